/*
 * Runs the screen for day 28 of a stretching plan. onCreate fills the public static fields with
 * the day's header resources and fifteen exercise entries, shows them as rows of titles, GIFs and
 * seconds, and wires the buttons. A ten-second countdown, driven by startCountdown and the two
 * flags pausado and sal, updates the timer text and progress bar; when it runs out it plays the
 * sound and voice cues and hands over to ActFrags. Pause, info, edit and row taps stop it through
 * those flags, Continue resumes it from timeLeftMs, and onPause/onResume restart it only if it was
 * running. An adaptive banner is loaded after layout, and InfoDialog shows the same static data in
 * a bottom-anchored dialog.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

import androidx.appcompat.app.AppCompatActivity;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.sound.AlertSound;
import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia28 extends AppCompatActivity {
    /**
     * Name of the private preferences file read by getPrefs; it holds the subscription and
     * purchase flags checked in onCreate. It is separate from the default preferences held in
     * prefs, which carry the sound and voice switches.
     */
    private static final String PREF_KEY = "MyPrf2023_1";

    /**
     * Resource ids for the day header and InfoDialog. Being public static, they are class-wide,
     * keep the values from the last onCreate, and can be read by other classes without an
     * instance.
     */
    public static int imageRes, routineTitleRes, descriptionRes, coachRes, dayNameRes, planNameRes;

    /**
     * Kept as strings because they go straight to setText. exerciseSeconds is shown on every row
     * and in InfoDialog, and restSeconds only in InfoDialog; neither sets the length of the
     * countdown, which starts from timeLeftMs.
     */
    public static String dayNumber, exerciseSeconds, restSeconds;
    /**
     * Fifteen slots per kind, numbered 01 to 15 in the same order as the layout's text, gif, secs
     * and layoutEjer views; the title, description, GIF address and video value with the same
     * number describe one exercise.
     */
    public static String exerciseTitle01, exerciseTitle02, exerciseTitle03, exerciseTitle04, exerciseTitle05, exerciseTitle06, exerciseTitle07, exerciseTitle08, exerciseTitle09, exerciseTitle10;
    public static String exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;

    public static String exerciseDesc01, exerciseDesc02, exerciseDesc03, exerciseDesc04, exerciseDesc05, exerciseDesc06, exerciseDesc07, exerciseDesc08, exerciseDesc09, exerciseDesc10;
    public static String exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;

    /**
     * GIF addresses taken from ExerciseGifUrls; each is loaded into its row view and also passed
     * as the "gif" extra to DetailActCls.
     */
    public static String exerciseGif01, exerciseGif02, exerciseGif03, exerciseGif04, exerciseGif05, exerciseGif06, exerciseGif07, exerciseGif08, exerciseGif09, exerciseGif10;
    public static String exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15;

    /**
     * Values from OpaqueTokens that are only forwarded, unchanged, as the "video" extra when a row
     * is tapped.
     */
    public static String exerciseVideo01, exerciseVideo02, exerciseVideo03, exerciseVideo04, exerciseVideo05, exerciseVideo06, exerciseVideo07, exerciseVideo08, exerciseVideo09, exerciseVideo10;
    public static String exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;

    /**
     * timerText shows whole seconds left; timerHint shows the start prompt until the first tick
     * clears it.
     */
    private TextView timerText, timerHint;
    private ProgressBar progressBar;

    /**
     * Created and initialised in onCreate before any listener exists, so every speak call from a
     * button or the countdown finds it ready.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * pausado marks a pause (Pause, info, edit or row tap) and sal marks leaving the screen.
     * Either one makes onTick cancel and onFinish do nothing, and either one keeps onPause from
     * arming a restart; startCountdown clears both.
     */
    private boolean pausado = false, sal = false;
    /**
     * The current countdown, or null before the first start. startCountdown cancels the previous
     * one before replacing it, so at most one runs at a time.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * adContainer holds the banner; adView is rebuilt on each loadAd and destroyed in onDestroy.
     */
    private FrameLayout adContainer;
    private AdView adView;

    // ====== countdown ======
    private long timeLeftMs = 10_000; // 10 segundos
    /**
     * Default shared preferences holding the "pito" switch that gates AlertSound and the "voz"
     * switch that gates speech, both read with a default of true. Assigned in onCreate before the
     * Continue listener is set, and every reader runs from a click or a restart, never before
     * onCreate returns.
     */
    private SharedPreferences prefs;

    /**
     * Returns an anchored adaptive banner size for the container width expressed in dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // Before layout the container reports width 0, so the full screen width in pixels is used
        // instead.
        if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;
        // Pixels are divided by density and truncated: 1080 px at density 2.75 gives 392.7, stored
        // as 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Both isPrefEnabled and hasPrefEnabled read through this file, so they see the same stored
     * flags.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
    }

    /** Banner */
    private void loadAd() {
        // A new AdView is created on every call; removeAllViews drops any earlier view first, so
        // the container never holds more than one banner.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is taken after the view is attached, from the container width; loadAd is posted
        // from onCreate so the container has normally been measured by now.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /** Countdown */
    private void startCountdown() {
        // Clearing both flags is what lets Continue resume after a pause or a row tap. The old
        // timer is cancelled before the new one is built, so repeated taps never leave two timers
        // ticking.
        pausado = false;
        sal = false;
        // Starts from the remaining time, not from ten seconds: after a pause at 4,350 ms the new
        // timer runs 4,350 ms. Only onTick lowers timeLeftMs, so a fresh screen starts at 10,000.
        long totalMs = timeLeftMs;
        if (countdownTimer != null) countdownTimer.cancel();
        // The second argument, 100 ms, sets how often onTick runs, and so how often the display
        // updates and how soon a set flag is noticed.
        countdownTimer = new CountdownTimer(totalMs, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Apart from a restart or onPause, the flags stop this timer. It cancels itself on
                // its next tick, up to 100 ms after pausado or sal is set, and timeLeftMs keeps
                // the last value.
                if (pausado || sal) { this.cancel(); return; }
                // Integer division drops the fraction, so 4,350 ms shows 4 and the final second
                // shows 0.
                long seconds = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(seconds));
                timerHint.setText("");
                // Progress is in tenths of a second: 10,000 ms gives 100 and 4,350 ms gives 43.
                // The bar was rotated 180 degrees in onCreate, so its fill is drawn mirrored.
                int progreso1 = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progreso1);
                // Saved on every tick so that a pause, onPause or Continue picks up from here; it
                // can trail the real remaining time by up to one tick.
                timeLeftMs = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A flag set after the last tick still blocks the hand-over, so a paused or
                // abandoned screen does not open ActFrags.
                if (pausado || sal) return;
                boolean pito = prefs.getBoolean("pito", true);
                if (pito) AlertSound.playAlert(Dia28.this.getApplicationContext());
                if (prefs.getBoolean("voz", true)) {
                    // The closing cue speaks the title of the first exercise in the list.
                    String speech = exerciseTitle01;
                    voiceHelper.speak(speech);
                }
                progressBar.setProgress(0);
                // The next activity is started with no extras.
                Intent start = new Intent(Dia28.this, ActFrags.class);
                startActivity(start);
                // Passing 0, 0 turns off the transition animation. finishAffinity then closes this
                // activity and the ones below it in the task that share its affinity, so this
                // screen is not left behind the next one.
                Dia28.this.overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // The start cue is spoken right after start() on every call, including a resume from
        // Continue or from onResume.
        boolean voz = prefs.getBoolean("voz", true);
        if (voz == true) {
            String speech = getResources().getString(R.string.start2);
            voiceHelper.speak(speech);
        }
    }

    /**
     * Reads a flag from the PREF_KEY file, returning false when it is missing; onCreate uses it
     * for the purchase key.
     */
    public boolean isPrefEnabled(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Performs the same read as isPrefEnabled; onCreate uses it for the three subscription keys.
     */
    public boolean hasPrefEnabled(String key) {
        return getPrefs().getBoolean(key, false);
    }

    @Override
    public void onBackPressed() {
        // sal is set first so that a countdown still ticking cancels itself instead of opening
        // ActFrags after the user has left.
        sal = true;
        finish();
        // Also reached from the close button. Plan1Est is started explicitly instead of depending
        // on what lies below this activity in the stack.
        Intent nextScreen = new Intent(this, Plan1Est.class);
        startActivity(nextScreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so turning the device does not change this screen's layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersionString());

        // Always initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Requests from the listed test device id get test ads. This configuration is set here,
        // before the posted loadAd sends its first request.
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList(new String[]{"ABCDEF012345"}))
                .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Ads are hidden when any of the three subscription flags or the purchase flag is true in
        // the PREF_KEY file; all four default to false.
        boolean isSubscribed =
                hasPrefEnabled(SubsActivity.subscriptionKeyA)
                        || hasPrefEnabled(SubsActivity.subscriptionKeyB)
                        || hasPrefEnabled(SubsActivity.subscriptionKeyC)
                        || isPrefEnabled(SubsActivity.purchaseKey);
        adContainer.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
        // Posted so that loadAd runs after the current layout pass, when getAdSize can read the
        // real container width.
        adContainer.post(new Runnable() {
            @Override
            public void run() { loadAd(); }
        });

        // ====== Datos del plan ======
        dayNumber = "28";
        // The header values go into the static fields rather than locals because InfoDialog reads
        // the same fields later.
        dayNameRes = R.string.dia28;
        routineTitleRes = R.string.musculo_7;
        coachRes = R.string.est_flexibility;
        descriptionRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_01;
        imageRes = R.drawable.est_plans_01;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(descriptionRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // ====== Datos de ejercicios ======
        exerciseSeconds = "30"; restSeconds = "15";
        // Titles and descriptions are turned into strings now, under the current configuration, so
        // the intent extras carry text rather than resource ids.
        exerciseTitle01 = getResources().getString(R.string.est_06);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_06);
        exerciseGif01 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo01 = OpaqueTokens.tokenEst06;
        exerciseTitle02 = getResources().getString(R.string.est_26);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_26);
        exerciseGif02 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo02 = OpaqueTokens.tokenEst26;
        exerciseTitle03 = getResources().getString(R.string.est_27);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_27);
        exerciseGif03 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo03 = OpaqueTokens.tokenEst27;
        exerciseTitle04 = getResources().getString(R.string.est_31);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_31);
        exerciseGif04 = ExerciseGifUrls.gifEst31Url;
        exerciseVideo04 = OpaqueTokens.tokenEst31;
        exerciseTitle05 = getResources().getString(R.string.est_32);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_32);
        exerciseGif05 = ExerciseGifUrls.gifEst32Url;
        exerciseVideo05 = OpaqueTokens.tokenEst32;
        exerciseTitle06 = getResources().getString(R.string.est_39);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_39);
        exerciseGif06 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo06 = OpaqueTokens.tokenEst39;
        exerciseTitle07 = getResources().getString(R.string.est_45);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_45);
        exerciseGif07 = ExerciseGifUrls.gifEst45Url;
        exerciseVideo07 = OpaqueTokens.tokenEst45;
        exerciseTitle08 = getResources().getString(R.string.est_46);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_46);
        exerciseGif08 = ExerciseGifUrls.gifEst46Url;
        exerciseVideo08 = OpaqueTokens.tokenEst46;
        exerciseTitle09 = getResources().getString(R.string.est_58);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_58);
        exerciseGif09 = ExerciseGifUrls.gifEst58Url;
        exerciseVideo09 = OpaqueTokens.tokenEst58;
        exerciseTitle10 = getResources().getString(R.string.est_64);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_64);
        exerciseGif10 = ExerciseGifUrls.gifEst64Url;
        exerciseVideo10 = OpaqueTokens.tokenEst64;
        // Entries 11 to 15 use the same resources as entries 1 to 5, in the same order, so those
        // five exercises appear twice in the list.
        exerciseTitle11 = getResources().getString(R.string.est_06);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_06);
        exerciseGif11 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo11 = OpaqueTokens.tokenEst06;
        exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_26);
        exerciseGif12 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo12 = OpaqueTokens.tokenEst26;
        exerciseTitle13 = getResources().getString(R.string.est_27);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_27);
        exerciseGif13 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo13 = OpaqueTokens.tokenEst27;
        exerciseTitle14 = getResources().getString(R.string.est_31);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_31);
        exerciseGif14 = ExerciseGifUrls.gifEst31Url;
        exerciseVideo14 = OpaqueTokens.tokenEst31;
        exerciseTitle15 = getResources().getString(R.string.est_32);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_32);
        exerciseGif15 = ExerciseGifUrls.gifEst32Url;
        exerciseVideo15 = OpaqueTokens.tokenEst32;

        // ====== Asignar títulos ======
        ((TextView) findViewById(R.id.text01)).setText(exerciseTitle01);
        ((TextView) findViewById(R.id.text02)).setText(exerciseTitle02);
        ((TextView) findViewById(R.id.text03)).setText(exerciseTitle03);
        ((TextView) findViewById(R.id.text04)).setText(exerciseTitle04);
        ((TextView) findViewById(R.id.text05)).setText(exerciseTitle05);
        ((TextView) findViewById(R.id.text06)).setText(exerciseTitle06);
        ((TextView) findViewById(R.id.text07)).setText(exerciseTitle07);
        ((TextView) findViewById(R.id.text08)).setText(exerciseTitle08);
        ((TextView) findViewById(R.id.text09)).setText(exerciseTitle09);
        ((TextView) findViewById(R.id.text10)).setText(exerciseTitle10);
        ((TextView) findViewById(R.id.text11)).setText(exerciseTitle11);
        ((TextView) findViewById(R.id.text12)).setText(exerciseTitle12);
        ((TextView) findViewById(R.id.text13)).setText(exerciseTitle13);
        ((TextView) findViewById(R.id.text14)).setText(exerciseTitle14);
        ((TextView) findViewById(R.id.text15)).setText(exerciseTitle15);

        // ====== Cargar GIFs ======
        com.felipecsl.gifimageview.library.GifImageView gifImageView01 = findViewById(R.id.gif01);
        // Each GIF address goes into the view with the same number, through ImageLoader with this
        // activity as the context.
        ImageLoader.with(this).load(exerciseGif01).into(gifImageView01);
        com.felipecsl.gifimageview.library.GifImageView gifImageView02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif02).into(gifImageView02);
        com.felipecsl.gifimageview.library.GifImageView gifImageView03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif03).into(gifImageView03);
        com.felipecsl.gifimageview.library.GifImageView gifImageView04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif04).into(gifImageView04);
        com.felipecsl.gifimageview.library.GifImageView gifImageView05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif05).into(gifImageView05);
        com.felipecsl.gifimageview.library.GifImageView gifImageView06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif06).into(gifImageView06);
        com.felipecsl.gifimageview.library.GifImageView gifImageView07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif07).into(gifImageView07);
        com.felipecsl.gifimageview.library.GifImageView gifImageView08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif08).into(gifImageView08);
        com.felipecsl.gifimageview.library.GifImageView gifImageView09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif09).into(gifImageView09);
        com.felipecsl.gifimageview.library.GifImageView gifImageView10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gifImageView10);
        com.felipecsl.gifimageview.library.GifImageView gifImageView11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gifImageView11);
        com.felipecsl.gifimageview.library.GifImageView gifImageView12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gifImageView12);
        com.felipecsl.gifimageview.library.GifImageView gifImageView13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gifImageView13);
        com.felipecsl.gifimageview.library.GifImageView gifImageView14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gifImageView14);
        com.felipecsl.gifimageview.library.GifImageView gifImageView15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gifImageView15);

        // ====== Asignar tiempos ======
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

        // ====== Listener de rows ======
        LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = (LinearLayout) findViewById(R.id.layoutEjer15);
        // Each row opens DetailActCls with the four values of its own number. Setting both flags
        // stops a running countdown and keeps onPause from arming a restart, so after returning
        // from the detail screen the timer stays stopped until Continue is tapped.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                // The extra keys "titulo", "desc", "gif" and "video" are the same for all fifteen
                // rows; only the numbered fields change.
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);
                startActivity(intent);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video", exerciseVideo02);
                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);
                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);
                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);
                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video", exerciseVideo06);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);
                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);
                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);
                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                sal = true;
                Context context = getApplicationContext();
                Intent intent = new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The rotation flips the direction in which the fill is drawn while onTick lowers the
        // progress.
        progressBar.setRotation(180);
        timerText = (TextView) findViewById(R.id.timer);
        timerHint = (TextView) findViewById(R.id.timer2);
        // The prompt stays until the first tick replaces it with an empty string.
        timerHint.setText(R.string.start);
        voiceHelper = new TtsSpeaker();
        // init receives the activity before any click listener is set, so speech requests only
        // ever reach an initialised helper.
        voiceHelper.init(this);
        ImageView closeButton = (ImageView) findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close takes the same path as Back, including setting sal.
                onBackPressed();
            }
        });
        ImageView menuButton = (ImageView) findViewById(R.id.buttonMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the info and edit buttons, opening the menu does not set pausado, so a
                // running countdown keeps going behind it.
                new MenuDialog(Dia28.this);
            }
        });
        ImageView editButton = (ImageView) findViewById(R.id.buttonEditar);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only pausado is set. The countdown stops on its next tick and onPause does not
                // schedule a restart, so Continue is needed afterwards.
                pausado = true;
                Intent intent = new Intent(Dia28.this.getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });
        ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausado = true;
                // Pausing first keeps the countdown from running out behind the dialog.
                new InfoDialog(Dia28.this);
            }
        });
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView buttonContinue = (ImageView) findViewById(R.id.continuar);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the countdown, or resumes it from timeLeftMs after a pause. Tapping while
                // it runs restarts from the same remaining time and speaks the start cue again.
                startCountdown();
            }
        });
        ImageView buttonPause = (ImageView) findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause cue is spoken before the flag is set; the timer itself stops on its
                // next tick.
                if (prefs.getBoolean("voz", true)) {
                    String speech = Dia28.this.getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(speech);
                }
                pausado = true;
            }
        });
        // reconsumir el intent después de asignar listeners
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // adView is still null if the posted loadAd never ran, for example when the activity is
        // destroyed right after creation.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !pausado && !sal) {
            // Cancelling here, instead of setting pausado, leaves the flags clear so that onResume
            // can restart from timeLeftMs.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused with the activity and resumed in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the restart so that a later onPause/onResume pair with no running timer
        // does not start one.
        if (restartOnResume) {
            restartOnResume = false;
            // Restarts from the last saved remaining time, which also speaks the start cue again.
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Inner class whose constructor builds and shows the dialog at once; creating an instance is
     * how it is used. It reads the outer static fields, so it shows the values the last onCreate
     * stored.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The window has no title, a transparent background, full width and content height,
            // and sits at the bottom of the screen with the DialogAnimation style. These settings
            // follow the content in this order: background, then content, then size, animation and
            // gravity.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = (TextView) dialog.findViewById(R.id.textDia);
            // dayNumber and the two seconds fields are strings; the other setText calls here pass
            // resource ids.
            textDia.setText(dayNumber);
            TextView textPlanes = (TextView) dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planNameRes);
            TextView textRutina = (TextView) dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineTitleRes);
            TextView textDesc = (TextView) dialog.findViewById(R.id.textDesc);
            textDesc.setText(descriptionRes);
            TextView textEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            textEx.setText(exerciseSeconds);
            TextView textRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            textRest.setText(restSeconds);
            TextView textCoach = (TextView) dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);
            Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing does not restart the countdown; pausado, set by the info button,
                    // stays true until Continue is tapped.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
