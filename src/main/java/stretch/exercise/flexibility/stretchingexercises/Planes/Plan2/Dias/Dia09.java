/*
 * Shows the ninth day of the second stretching plan. onCreate fills the class's public static
 * fields with the day's resource ids and fifteen exercise slots (title, description, gif address,
 * video token), binds them to the layout, and sets each row to open its slot in the detail screen.
 * Pressing Continuar runs a 10 second countdown. When it ends, unless a tap or the back press has
 * raised the interacted or cancelled flag, it plays the alert and voice cues switched on in the
 * default preferences and replaces this screen with ActFrags. The timer, the click listeners and
 * onPause/onResume share those two flags, remainingMillis and restartOnResume, so a stopped
 * countdown can carry on from the time it had left. A bottom banner ad is requested once the
 * layout is done, and its container is hidden when a purchase flag is stored.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Activity que muestra, al abrir, la descripción general
 * Después, cuando se presiona el Continuar.
 * se inicia el temporizador y si se acaba se pasa
 * a la clase ActFrags.class
 **/
public class Dia09 extends AppCompatActivity {

    /**
     * Default app preferences holding the "pito" switch, checked before the alert sound, and the
     * "voz" switch, checked before each spoken cue. It is assigned late in onCreate, after the
     * listeners that read it are registered but before any of them can fire.
     */
    private SharedPreferences prefs;
    /**
     * Speech helper created and initialised in onCreate before Continuar can start a countdown, so
     * every speak call below finds it set.
     */
    private TtsSpeaker voice = null;

    /**
     * Raised by the pause, edit, info and exercise-row taps; the next timer tick then cancels the
     * countdown, and onFinish skips the transition. startCountdown clears it.
     */
    private boolean interacted = false;
    /**
     * Raised by the back press and the exercise rows, with the same effect on the timer as
     * interacted, and likewise cleared by startCountdown.
     */
    private boolean cancelled = false;
    /**
     * At most one countdown runs at a time, because startCountdown cancels the previous one before
     * replacing it. It stays null until Continuar is first pressed, which is how onPause tells
     * that no countdown has run yet.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Public static, so these day settings outlive the activity instance and are visible to other
     * classes. onCreate overwrites them each time this screen opens, and InfoDialog reads them
     * back.
     */
    public static String dayNumber;
    public static int dayTitleResId, titleResId, coachResId, descResId, planesResId, imageResId;

    /**
     * Slot n of the gif, video, title and desc fields describes exercise row n, for n from 1 to
     * 15; each row's tap handler sends its slot's four values to DetailActCls.
     */
    public static String gif1, gif2, gif3, gif4, gif5, gif6, gif7, gif8, gif9, gif10, gif11;
    public static String gif12, gif13, gif14, gif15;

    public static String video1, video2, video3, video4, video5, video6, video7, video8, video9;
    public static String video10, video11, video12, video13, video14, video15;
    public static String title1, title2, title3, title4, title5, title6, title7, title8, title9, title10;
    public static String title11, title12, title13, title14, title15;
    public static String desc1, desc2, desc3, desc4, desc5, desc6, desc7, desc8, desc9, desc10;
    /**
     * exerciseSeconds and restSeconds are strings because this class only ever passes them to
     * setText.
     */
    public static String desc11, desc12, desc13, desc14, desc15, exerciseSeconds, restSeconds;

    private ProgressBar progressBar;
    private TextView timerText, timerLabel;
    /**
     * Milliseconds left on the pre-start countdown; each tick stores the latest value, and
     * startCountdown starts every new timer from it.
     */
    private long remainingMillis = 10000; // 10 segundos iniciales

    // ads
    private AdView adView;
    /**
     * Holds the banner; its laid-out width sets the ad size, and onCreate hides it when a purchase
     * flag is found.
     */
    private FrameLayout adContainer;

    /**
     * Converts the available width from pixels to density-independent pixels, the unit the
     * anchored adaptive banner size takes. Example: a container 1080 px wide at density 2.75 gives
     * (int)(1080 / 2.75) = 392 dp, the cast dropping the fraction.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // Before layout the container reports a width of 0, so the full screen width is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth
        );
    }

    // Return the application's SharedPreferences object.
    private SharedPreferences getPrefs() {
        // Purchase and subscription flags live in this separately named store, not in the default
        // preferences that hold the sound and voice switches.
        return getSharedPreferences(
                "MyPrf2023_1", MODE_PRIVATE
        );
    }

    /**
     * Builds a new AdView on each call, puts it in the container and requests an ad sized to the
     * container width. It needs adContainer to be set already, and the post in onCreate runs it
     * after layout so the real width is known.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clearing the container first keeps a repeated call from stacking a second banner next to
        // the old one.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = computeAdSize();

        // Step 3 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Step 4 - Create an ad request to load an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // Timer
    private void startCountdown() {
        // Clearing both flags first is what lets the new timer tick and finish; a flag left over
        // from an earlier pause or tap would otherwise cancel the new timer on its first tick.
        interacted = false;
        cancelled = false;

        // Cancelling the earlier timer keeps two timers from driving the same views and both
        // opening ActFrags, which pressing Continuar twice would otherwise cause.
        if (countdownTimer != null) countdownTimer.cancel();
        // Counts remainingMillis down with a 100 ms tick interval, the same unit the progress
        // value uses below.
        countdownTimer = new CountdownTimer(remainingMillis, 100) { // Usando CountdownTimer
            @Override
            public void onFinish() {
                // A flag raised after the last tick still blocks the transition, so a late tap
                // keeps the user on this screen.
                if (interacted || cancelled) return;
                // Both cue switches count as on when their key has never been stored.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the name held in exercise slot 1.
                    String text_voice = title1;
                    voice.speak(text_voice);
                }
                progressBar.setProgress(0);

                // The intent carries no extras.
                Intent intent = new Intent(Dia09.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity together with the activities below it in the
                // task that share its affinity, so none of them are left under ActFrags.
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The flags cancel it only here, so a tap that sets interacted or cancelled stops
                // this timer on its next tick, up to 100 ms later. remainingMillis keeps its last
                // value, so pressing Continuar again resumes from there instead of restarting at
                // 10 s.
                if (!interacted && !cancelled) {
                    // Integer division rounds down, so 9950 ms shows 9 and the last 999 ms show 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerLabel.setText("");

                    // One progress unit per 100 ms: 10000 ms left gives 100, and 4350 ms gives 43.
                    int progress = (int) (millisUntilFinished / 100); // Ajuste del progreso
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel(); // Usando el método cancel() de CountdownTimer
                }
            }
        }.start();

        // Runs right after the timer starts, so the start cue is spoken at the start of every
        // countdown, including one restarted by onResume.
        if (prefs.getBoolean("voz", true)) {
            String text_voice = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.start2);
            voice.speak(text_voice);
        }
    }

    /**
     * This lookup and the next both read the purchase store and treat a missing key as false; they
     * differ only in name.
     */
    public boolean isStoredTrue(String field) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(
                field, false);
    }
    public boolean isStoredFlag(String subId) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(
                subId, false);
    }

    /* Methods */
    @Override
    public void onBackPressed() {
        // Raising cancelled stops a running countdown at its next tick and keeps onFinish from
        // opening ActFrags after the user has left.
        cancelled = true;
        finish();
        // Back opens Plan2Est explicitly instead of returning to whatever activity sits below this
        // one.
        startActivity(new Intent(Dia09.this, Plan2Est.class));

    }

    /* Lifecycle */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(stretch.exercise.flexibility.stretchingexercises.R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Initialises the ads SDK with an empty completion callback, so loading the banner does
        // not wait for it.
        MobileAds.initialize(
                this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
        // Requests made from the listed device id are handled as test requests.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);
        adContainer = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ad_view_container);
        // The flags come from the purchase store, under keys named by SubsActivity. Only
        // visibility changes here: the banner is still created and requested whatever the result.
        adContainer.setVisibility(isStoredFlag(SubsActivity.firstSubscriptionKey) ||
                isStoredFlag(SubsActivity.secondSubscriptionKey) || isStoredFlag(SubsActivity.thirdSubscriptionKey) ||
                isStoredTrue(SubsActivity.purchaseKey) ? View.GONE : View.VISIBLE
        ); // Ads are hidden when any purchase is active.

        // Since we're loading the banner based on the adContainer size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                }
        );

        // Day settings that InfoDialog reads later; the resource-id fields go to setText(int),
        // which resolves them as string resources, except imageResId, which is a drawable.
        dayNumber = "9";
        dayTitleResId = stretch.exercise.flexibility.stretchingexercises.R.string.dia9;
        titleResId = stretch.exercise.flexibility.stretchingexercises.R.string.HeightIncrease;
        coachResId = stretch.exercise.flexibility.stretchingexercises.R.string.est_plans_02_desc;
        descResId = stretch.exercise.flexibility.stretchingexercises.R.string.Desc_estiramientoa;
        planesResId = stretch.exercise.flexibility.stretchingexercises.R.string.est_plans_02;
        imageResId = stretch.exercise.flexibility.stretchingexercises.R.drawable.est_plans_02;

        // Establecemos los valores en las vistas correspondientes
        ((ImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.image)).setImageResource(imageResId);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo)).setText(titleResId);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.desc)).setText(descResId);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textDia)).setText(dayNumber);

        // Seconds per exercise and per rest, shown on every row and in InfoDialog.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Each slot takes its name and description from string resources and its gif address and
        // video token from shared constant holders.
        title1 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_06);
        desc1 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_06);
        gif1 = ExerciseGifUrls.gifEst06Url;
        video1 = OpaqueTokens.tokenEst06;

        title2 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_26);
        desc2 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_26);
        gif2 = ExerciseGifUrls.gifEst26Url;
        video2 = OpaqueTokens.tokenEst26;

        title3 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_27);
        desc3 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_27);
        gif3 = ExerciseGifUrls.gifEst27Url;
        video3 = OpaqueTokens.tokenEst27;

        title4 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_31);
        desc4 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_31);
        gif4 = ExerciseGifUrls.gifEst31Url;
        video4 = OpaqueTokens.tokenEst31;

        title5 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_32);
        desc5 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_32);
        gif5 = ExerciseGifUrls.gifEst32Url;
        video5 = OpaqueTokens.tokenEst32;

        title6 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_39);
        desc6 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_39);
        gif6 = ExerciseGifUrls.gifEst39Url;
        video6 = OpaqueTokens.tokenEst39;

        title7 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_45);
        desc7 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_45);
        gif7 = ExerciseGifUrls.gifEst45Url;
        video7 = OpaqueTokens.tokenEst45;

        title8 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_46);
        desc8 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_46);
        gif8 = ExerciseGifUrls.gifEst46Url;
        video8 = OpaqueTokens.tokenEst46;

        title9 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_58);
        desc9 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_58);
        gif9 = ExerciseGifUrls.gifEst58Url;
        video9 = OpaqueTokens.tokenEst58;

        title10 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_64);
        desc10 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_64);
        gif10 = ExerciseGifUrls.gifEst64Url;
        video10 = OpaqueTokens.tokenEst64;

        // Slots 11 to 15 repeat the resources of slots 1 to 5, so those five exercises appear
        // twice in the list.
        title11 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_06);
        desc11 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_06);
        gif11 = ExerciseGifUrls.gifEst06Url;
        video11 = OpaqueTokens.tokenEst06;

        title12 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_26);
        desc12 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_26);
        gif12 = ExerciseGifUrls.gifEst26Url;
        video12 = OpaqueTokens.tokenEst26;

        title13 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_27);
        desc13 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_27);
        gif13 = ExerciseGifUrls.gifEst27Url;
        video13 = OpaqueTokens.tokenEst27;

        title14 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_31);
        desc14 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_31);
        gif14 = ExerciseGifUrls.gifEst31Url;
        video14 = OpaqueTokens.tokenEst31;

        title15 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_32);
        desc15 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_32);
        gif15 = ExerciseGifUrls.gifEst32Url;
        video15 = OpaqueTokens.tokenEst32;


        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text01)).setText(title1);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text02)).setText(title2);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text03)).setText(title3);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text04)).setText(title4);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text05)).setText(title5);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text06)).setText(title6);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text07)).setText(title7);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text08)).setText(title8);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text09)).setText(title9);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text10)).setText(title10);

        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text11)).setText(title11);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text12)).setText(title12);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text13)).setText(title13);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text14)).setText(title14);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text15)).setText(title15);

        // Usando ImageLoader para cargar GIFs
        GifImageView gifView01 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif01);
        // Each gif view is loaded from its own slot's address through the image loader.
        ImageLoader.with(this).load(gif1).into(gifView01);

        GifImageView gifView02 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif02);
        ImageLoader.with(this).load(gif2).into(gifView02);

        GifImageView gifView03 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif03);
        ImageLoader.with(this).load(gif3).into(gifView03);

        GifImageView gifView04 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif04);
        ImageLoader.with(this).load(gif4).into(gifView04);

        GifImageView gifView05 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif05);
        ImageLoader.with(this).load(gif5).into(gifView05);

        GifImageView gifView06 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif06);
        ImageLoader.with(this).load(gif6).into(gifView06);

        GifImageView gifView07 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif07);
        ImageLoader.with(this).load(gif7).into(gifView07);

        GifImageView gifView08 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif08);
        ImageLoader.with(this).load(gif8).into(gifView08);

        GifImageView gifView09 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif09);
        ImageLoader.with(this).load(gif9).into(gifView09);

        GifImageView gifView10 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif10);
        ImageLoader.with(this).load(gif10).into(gifView10);

        GifImageView gifView11 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif11);
        ImageLoader.with(this).load(gif11).into(gifView11);

        GifImageView gifView12 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif12);
        ImageLoader.with(this).load(gif12).into(gifView12);

        GifImageView gifView13 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif13);
        ImageLoader.with(this).load(gif13).into(gifView13);

        GifImageView gifView14 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif14);
        ImageLoader.with(this).load(gif14).into(gifView14);

        GifImageView gifView15 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif15);
        ImageLoader.with(this).load(gif15).into(gifView15);

        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs01)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs02)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs03)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs04)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs05)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs06)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs07)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs08)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs09)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs10)).setText(exerciseSeconds);

        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs11)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs12)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs13)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs14)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs15)).setText(exerciseSeconds);

        // The fifteen row handlers below differ only in the slot they read.
        LinearLayout layoutEjer01 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer01);
        LinearLayout layoutEjer02 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer02);
        LinearLayout layoutEjer03 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer03);
        LinearLayout layoutEjer04 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer04);
        LinearLayout layoutEjer05 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer05);
        LinearLayout layoutEjer06 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer06);
        LinearLayout layoutEjer07 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer07);
        LinearLayout layoutEjer08 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer08);
        LinearLayout layoutEjer09 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer09);
        LinearLayout layoutEjer10 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer10);

        LinearLayout layoutEjer11 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer11);
        LinearLayout layoutEjer12 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer12);
        LinearLayout layoutEjer13 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer13);
        LinearLayout layoutEjer14 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer14);
        LinearLayout layoutEjer15 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer15);

        // Click listeners for layoutEjer01 to layoutEjer15
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags go up so a running countdown stops on its next tick and cannot open
                // ActFrags while the detail screen is showing. onPause then leaves restartOnResume
                // unset, so on return the countdown stays stopped until Continuar is pressed.
                interacted = true;
                cancelled = true;
                // The detail screen gets the slot's values under the keys titulo, desc, gif and
                // video.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title1);
                intent.putExtra("desc", desc1);
                intent.putExtra("gif", gif1);
                intent.putExtra("video", video1);
                startActivity(intent);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title2);
                intent.putExtra("desc", desc2);
                intent.putExtra("gif", gif2);
                intent.putExtra("video", video2);
                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title3);
                intent.putExtra("desc", desc3);
                intent.putExtra("gif", gif3);
                intent.putExtra("video", video3);
                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title4);
                intent.putExtra("desc", desc4);
                intent.putExtra("gif", gif4);
                intent.putExtra("video", video4);
                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title5);
                intent.putExtra("desc", desc5);
                intent.putExtra("gif", gif5);
                intent.putExtra("video", video5);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title6);
                intent.putExtra("desc", desc6);
                intent.putExtra("gif", gif6);
                intent.putExtra("video", video6);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title7);
                intent.putExtra("desc", desc7);
                intent.putExtra("gif", gif7);
                intent.putExtra("video", video7);
                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title8);
                intent.putExtra("desc", desc8);
                intent.putExtra("gif", gif8);
                intent.putExtra("video", video8);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title9);
                intent.putExtra("desc", desc9);
                intent.putExtra("gif", gif9);
                intent.putExtra("video", video9);
                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gif10);
                intent.putExtra("video", video10);
                startActivity(intent);
            }
        });

        // Set listeners for layoutEjer11 to layoutEjer15 similarly


        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 11 carries the same values as slot 1, so this row opens the same detail
                // content as the first row.
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gif11);
                intent.putExtra("video", video11);
                startActivity(intent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gif12);
                intent.putExtra("video", video12);
                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gif13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });


        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interacted = true;
                cancelled = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });


        // The bar is drawn turned by 180 degrees, so its fill sits at the opposite end from the
        // unrotated view as the value shrinks on each tick.
        progressBar = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);
        timerLabel = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer2);
        // Holds the start prompt until the first tick blanks it and the seconds count shows in
        // timerText.
        timerLabel.setText(stretch.exercise.flexibility.stretchingexercises.R.string.start);
        // Created before Continuar can be pressed, so startCountdown and the pause button always
        // find it set.
        voice = new TtsSpeaker();
        voice.init(this);

        // Buttons:

        ImageView buttonClose = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close behaves exactly like Back, cancelling the countdown and opening Plan2Est.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu raises neither flag, so a running countdown keeps going behind it and
                // can still open ActFrags.
                new MenuDialog(
                        Dia09.this);
            }
        });

        ImageView buttonEditar = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only interacted is set. The countdown stops at its next tick, and since onPause
                // then skips the restart, it stays stopped after returning from settings until
                // Continuar is pressed again.
                interacted = true;
                Intent inToSettings;
                inToSettings = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(inToSettings);

            }
        });

        // Assigned after the listeners above are registered; none of them can run before onCreate
        // returns, so they all see it set.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown at its next tick while the info sheet is open; Continuar
                // later carries on from the time left.
                interacted = true;
                new InfoDialog(
                        Dia09.this);
            }
        });

        ImageView continuar = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new countdown from remainingMillis and cancels any earlier one. Pressed
                // during a run, it restarts the timer from the current time left and repeats the
                // spoken start cue.
                startCountdown();
            }
        });

        ImageView pausa = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause cue is spoken only when the voice switch is on.
                if (prefs.getBoolean("voz", true)) {
                    String text_voice = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    voice.speak(text_voice);
                }
                // Raising interacted alone is enough; the timer ends itself on its next tick.
                interacted = true;
            }
        });

        // Hands the launch intent to onNewIntent; this class does not override it, so the
        // inherited version runs.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // Releases the banner only if loadBanner has created one.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interacted && !cancelled) {
            // Example: a countdown with 6 s left when the screen goes away is cancelled here;
            // onResume calls startCountdown, which carries on from the last stored time of about 6
            // s and speaks the start cue again. A countdown already stopped by a flag is left
            // alone and not restarted.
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
        // The flag is cleared before the restart, so a later pause and resume with no countdown
        // running does not start one.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Bottom sheet showing the day's details, built and shown as soon as it is constructed. It
     * reads the static day fields, so it must be created only after onCreate has set them.
     */
    public class InfoDialog {
        InfoDialog(Context activity) {
            final Dialog dialog;
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own shape show;
            // setCancelable(true) lets Back dismiss the sheet.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            dialog.setContentView(stretch.exercise.flexibility.stretchingexercises.R.layout.dialog_info_planes_rutina);
            // Full width and content height, anchored to the bottom of the screen and animated
            // with the app's dialog style.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = stretch.exercise.flexibility.stretchingexercises.R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textPlanes)).setText(planesResId);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textRutina)).setText(titleResId);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textDesc)).setText(descResId);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textCoach)).setText(coachResId);

            // OK only dismisses the sheet; a countdown stopped by the info button stays stopped
            // until Continuar is pressed.
            Button buttonOk = dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonOk);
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
