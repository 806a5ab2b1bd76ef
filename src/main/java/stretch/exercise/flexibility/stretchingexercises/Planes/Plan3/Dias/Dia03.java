/*
 * Shows one day of a stretching plan: a header, fifteen exercise rows with a title, an animated
 * image and a duration, an optional adaptive banner, and a ten-second countdown that opens
 * ActFrags when it runs out. onCreate writes the day's data into public static fields, fills the
 * views from those fields and wires the buttons. The exercise rows, the info dialog and the
 * timer's finish all read those statics back. Apart from startCountdown and onPause, which cancel
 * the timer directly, it is stopped through two flags, suspended and leaving: buttons, back and
 * dialogs set them, and the timer cancels itself on its next tick. onPause and onResume stop and
 * restart a countdown that was live, and the remaining time is kept in countdownMillis.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias;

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
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Portrait-only activity. Nothing here reads the saved instance state, so a recreated instance
 * rebuilds everything from resources and starts its countdown again from the field default.
 */
public class Dia03 extends AppCompatActivity {

    /**
     * Fifteen slots of exercise data, one per row. Title and description come from string
     * resources; gif and video come from ExerciseGifUrls and OpaqueTokens. Because they are
     * static, they hold whatever the last onCreate of this class wrote and stay readable after the
     * activity ends, as long as the process lives.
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

    /**
     * Resource ids set in onCreate. titleRes holds a drawable id and the others hold string ids;
     * InfoDialog reads several of them back to fill its text views.
     */
    public static int titleRes,descRes,coachRes,planDescRes,dayTitleRes,planesRes;
    /**
     * Plain text values. workSeconds labels every row and the dialog, restSeconds appears only in
     * the dialog, and imageRes is shown in the day-number views of both the screen and the dialog.
     */
    public static String workSeconds,restSeconds,imageRes;

    /**
     * Created and initialised in onCreate. startCountdown, the timer's finish and the pause button
     * all speak through it, so none of them may run before onCreate has assigned it.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by pause, info, edit and every exercise row. When it is set, the timer cancels itself on
     * its next tick and onFinish returns without acting. Only startCountdown clears it.
     */
    private boolean suspended = false;
    /**
     * Set by back, by the close button through back, and by every exercise row, with the same
     * effect on the timer as suspended. onPause reads both flags to decide whether a live
     * countdown needs stopping. Only startCountdown clears it.
     */
    private boolean leaving = false;
    /**
     * The latest timer built by startCountdown, kept so that a new start or onPause can cancel it.
     * It stays null until the first start, which lets onPause tell that no countdown ever ran.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Reads a boolean from the private preference file returned by getPrefs, giving false for an
     * absent key; isFlagSet below reads the same way. onCreate combines them to decide whether the
     * banner container is shown.
     */
    public boolean isPurchaseFlagSet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    public boolean isFlagSet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * This is a separate private file from the default preferences held in the preferences field.
     * The subscription and purchase flags are read only from here.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences(
                "MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Replaced by each loadBannerAd call. It stays null until the posted load runs, which is why
     * onPause, onResume and onDestroy check it before use.
     */
    private AdView adView;
    /**
     * Driven by onTick and reset to 0 by onFinish.
     */
    private ProgressBar progressBar;
    /**
     * Shows the whole seconds left on each live tick.
     */
    private TextView timerText;
    /**
     * Holds the start prompt set in onCreate until the first live tick clears it.
     */
    private TextView statusText;
    /**
     * Holds the single AdView; its visibility depends on the subscription and purchase flags.
     */
    private FrameLayout adContainer;
    /**
     * Remaining countdown time in milliseconds. It starts at ten seconds, and each live tick
     * overwrites it, so a countdown started again after a pause, a detail screen or onResume
     * continues from the last tick rather than from ten. A new activity instance starts again at
     * ten.
     */
    private long countdownMillis = 10 * 1000;
    /**
     * Default shared preferences, read for the alert switch "pito" and the voice switch "voz";
     * both count as on when the key is absent.
     */
    private SharedPreferences preferences;

    /**
     * Converts the container width from pixels to density-independent pixels, the unit the
     * anchored adaptive size takes. For example, 1080 px at density 2.75 gives 392.7, and the int
     * cast truncates it to 392.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        // A container that has not been laid out yet reports width 0. In that case the full screen
        // width in pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a fresh AdView each call, clears anything already in the container, adds the new
     * view, then sizes it and requests an ad. It runs from a Runnable posted in onCreate, so the
     * container has normally been measured by the time createAdSize reads its width.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        // A default request with no extra targeting; the test-device list set in onCreate applies
        // to it.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or restarts the countdown from countdownMillis, with a tick every 100 ms, then
     * announces the start by voice. Both flags are cleared first; otherwise a flag left set by
     * pause, a dialog or a detail screen would make the new timer cancel itself on its first tick.
     */
    private void startCountdown() {
        suspended = false;
        leaving = false;
        CountdownTimer timer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onFinish() {
                // A finish that arrives after the user paused, left or opened another screen does
                // nothing, so ActFrags opens only after a countdown that ran out undisturbed.
                if (suspended || leaving) return;
                // The alert sound and the spoken text each follow their own switch. The spoken
                // text is always the first exercise's title, whichever slot the user last looked
                // at.
                boolean pitoEnabled = preferences.getBoolean("pito", true);
                if (pitoEnabled) {
                    AlertSound.playAlert(getApplicationContext());
                }
                boolean vozEnabled = preferences.getBoolean("voz", true);
                if (vozEnabled) {
                    String text = Dia03.exerciseTitle1;
                    voiceHelper.speak(text);
                }
                // Resets the bar, opens ActFrags with no transition animation, and then
                // finishAffinity closes this activity together with those below it in the task
                // that share its affinity, so back from ActFrags does not land here.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia03.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @Override
            public void onTick(long l) {

                // A pause, a detail screen, back, or a dialog sets one of these flags. The timer
                // stops itself here; only startCountdown and onPause cancel it from outside.
                if (suspended || leaving) {
                    cancel();
                } else {
                    // Integer division shows whole seconds rounded down: 9,999 ms left shows 9,
                    // and 999 ms shows 0.
                    timerText.setText(String.valueOf(l / 1000));
                    statusText.setText("");
                    // One progress unit per 100 ms: 10,000 ms left gives 100 and 4,500 ms gives
                    // 45. The bar's maximum comes from the layout.
                    int progress = (int) (l / 100);
                    progressBar.setProgress(progress);
                    // Saved only on live ticks, so after a self-cancel this holds the time left at
                    // the last live tick, which the continue button then resumes from.
                    countdownMillis = l;
                }
            }
        };

        // The previous timer is cancelled before the reference is replaced, so at most one timer
        // keeps ticking and only one can reach onFinish and open ActFrags.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();

        // The start announcement is spoken just after the timer has been started, not before it.
        boolean vozEnabled = preferences.getBoolean("voz", true);
        if (vozEnabled) {
            String text = getResources().getString(R.string.start2);
            voiceHelper.speak(text);
        }
    }

    /**
     * Bottom-anchored dialog describing the plan. Constructing an instance builds the dialog and
     * shows it at once. As an inner class, it is created with this activity as its enclosing
     * instance, while the context argument is the dialog's context.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // The no-title feature is requested before setContentView, which is the order a window
            // feature request needs.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // With a transparent window background, only the layout's own background is drawn.
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width, height fitted to the content, anchored to the bottom edge and animated
            // with the DialogAnimation style.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dialog.findViewById(R.id.textDia)).setText(Dia03.imageRes);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(Dia03.planesRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(Dia03.descRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(Dia03.coachRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(Dia03.workSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(Dia03.restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(Dia03.planDescRes);
            // OK only dismisses the dialog. It does not clear suspended, which the info button
            // set, so the countdown stays stopped until continue is tapped.
            Button button =  ((Button) dialog.findViewById(R.id.buttonOk));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Sets leaving so a running timer cancels on its next tick and cannot open ActFrags, then
     * finishes this screen and opens Plan3Est. The inherited back handling is not called.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish(); // Close the current activity

        Intent intent = new Intent(this, Plan3Est.class);
        startActivity(intent);
    }

    /**
     * Sets everything the other methods rely on: the static day data, the views, the voice helper
     * and the preferences. No timer starts here; the first countdown comes from the continue
     * button, and onResume only restarts one that onPause stopped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotation does not recreate the activity and reset the countdown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Logs the SDK version under the "MyActivity" tag.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The initialisation result is ignored. The banner is requested later, from the posted
        // Runnable.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Requests made from the listed test devices are served test ads.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);
        // The container is hidden when any of the three subscription flags or the purchase flag is
        // true. When none is set, or nothing is stored yet, it is shown.
        adContainer.setVisibility(
                isFlagSet(SubsActivity.firstSubscriptionKey) ||
                isFlagSet(SubsActivity.secondSubscriptionKey) ||
                isFlagSet(SubsActivity.thirdSubscriptionKey) ||
                isPurchaseFlagSet(SubsActivity.purchaseKey) ? View.GONE : View.VISIBLE);
        // Posting defers the load until the container has been through layout, so createAdSize can
        // usually read a real width instead of falling back to the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Day header data: the day-number text, a day title id, the routine name and description,
        // the plan image, and the ids the info dialog shows.
        imageRes = "3";
        dayTitleRes = R.string.dia3;

        descRes = R.string.est_warm_01;

        planDescRes = R.string.est_plans_03_desc;

        coachRes = R.string.Desc_estiramientoa; // Explanation
        planesRes = R.string.est_plans_03; // Name
        // titleRes is a drawable id, shown in the image view. descRes is shown as the heading and
        // coachRes as the description.
        titleRes = R.drawable.est_plans_03;
        ((ImageView)findViewById(R.id.image)).setImageResource(titleRes);
        ((TextView)findViewById(R.id.titulo)).setText(descRes); // Name
        ((TextView)findViewById(R.id.desc)).setText(coachRes); // Explanation
        ((TextView)findViewById(R.id.textDia)).setText(imageRes);

        // Each exercise lasts workSeconds; every row label and the dialog show this same value,
        // and restSeconds appears only in the dialog. Neither value drives the countdown, which
        // runs from countdownMillis.
        workSeconds = "30";
        restSeconds = "15";

        // Slots 1 to 15 are filled in row order. Row n's label, gif and click handler all read
        // slot n, so reordering the assignments here reorders the list and changes what each row
        // opens.
        exerciseTitle1 = getResources().getString(R.string.est_70);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_70);
        exerciseGif1 = ExerciseGifUrls.gifEst70Url;
        exerciseVideo1 = OpaqueTokens.tokenEst70;
        exerciseTitle2 = getResources().getString(R.string.est_71);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_71);
        exerciseGif2 = ExerciseGifUrls.gifEst71Url;
        exerciseVideo2 = OpaqueTokens.tokenEst71;
        exerciseTitle3 = getResources().getString(R.string.est_72);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_72);
        exerciseGif3 = ExerciseGifUrls.gifEst72Url;
        exerciseVideo3 = OpaqueTokens.tokenEst72;
        exerciseTitle4 = getResources().getString(R.string.est_73);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_73);
        exerciseGif4 = ExerciseGifUrls.gifEst73Url;
        exerciseVideo4 = OpaqueTokens.tokenEst73;
        exerciseTitle5 = getResources().getString(R.string.est_74);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_74);
        exerciseGif5 = ExerciseGifUrls.gifEst74Url;
        exerciseVideo5 = OpaqueTokens.tokenEst74;
        exerciseTitle6 = getResources().getString(R.string.est_75);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_75);
        exerciseGif6 = ExerciseGifUrls.gifEst75Url;
        exerciseVideo6 = OpaqueTokens.tokenEst75;
        exerciseTitle7 = getResources().getString(R.string.est_76);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_76);
        exerciseGif7 = ExerciseGifUrls.gifEst76Url;
        exerciseVideo7 = OpaqueTokens.tokenEst76;
        exerciseTitle8 = getResources().getString(R.string.est_77);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_77);
        exerciseGif8 = ExerciseGifUrls.gifEst77Url;
        exerciseVideo8 = OpaqueTokens.tokenEst77;
        exerciseTitle9 = getResources().getString(R.string.est_78);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_78);
        exerciseGif9 = ExerciseGifUrls.gifEst78Url;
        exerciseVideo9 = OpaqueTokens.tokenEst78;
        exerciseTitle10 = getResources().getString(R.string.est_06);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_06);
        exerciseGif10 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo10 = OpaqueTokens.tokenEst06;
        exerciseTitle11 = getResources().getString(R.string.est_07);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_07);
        exerciseGif11 = ExerciseGifUrls.gifEst07Url;
        exerciseVideo11 = OpaqueTokens.tokenEst07;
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
        exerciseTitle15 = getResources().getString(R.string.est_61);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_61);
        exerciseGif15 = ExerciseGifUrls.gifEst61Url;
        exerciseVideo15 = OpaqueTokens.tokenEst61;

        ((TextView)findViewById(R.id.text01)).setText(Dia03.exerciseTitle1);
        ((TextView)findViewById(R.id.text02)).setText(Dia03.exerciseTitle2);
        ((TextView)findViewById(R.id.text03)).setText(Dia03.exerciseTitle3);
        ((TextView)findViewById(R.id.text04)).setText(Dia03.exerciseTitle4);
        ((TextView)findViewById(R.id.text05)).setText(Dia03.exerciseTitle5);
        ((TextView)findViewById(R.id.text06)).setText(Dia03.exerciseTitle6);
        ((TextView)findViewById(R.id.text07)).setText(Dia03.exerciseTitle7);
        ((TextView)findViewById(R.id.text08)).setText(Dia03.exerciseTitle8);
        ((TextView)findViewById(R.id.text09)).setText((Dia03.exerciseTitle9));
        ((TextView)findViewById(R.id.text10)).setText(Dia03.exerciseTitle10);
        ((TextView)findViewById(R.id.text11)).setText(Dia03.exerciseTitle11);
        ((TextView)findViewById(R.id.text12)).setText(Dia03.exerciseTitle12);
        ((TextView)findViewById(R.id.text13)).setText(Dia03.exerciseTitle13);
        ((TextView)findViewById(R.id.text14)).setText(Dia03.exerciseTitle14);
        ((TextView)findViewById(R.id.text15)).setText(Dia03.exerciseTitle15);

        // Each gif view is given its slot's URL through ImageLoader, which does the loading and
        // display.
        GifImageView gifImageView1 = (GifImageView) findViewById(R.id.gif01);
        ImageLoader.with(this).load(Dia03.exerciseGif1).into(gifImageView1);
        GifImageView gifImageView2 = (GifImageView) findViewById(R.id.gif02);
        ImageLoader.with(this).load(Dia03.exerciseGif2).into(gifImageView2);
        GifImageView gifImageView3 = (GifImageView) findViewById(R.id.gif03);
        ImageLoader.with(this).load(Dia03.exerciseGif3).into(gifImageView3);
        GifImageView gifImageView4 = (GifImageView) findViewById(R.id.gif04);
        ImageLoader.with(this).load(Dia03.exerciseGif4).into(gifImageView4);
        GifImageView gifImageView5 = (GifImageView) findViewById(R.id.gif05);
        ImageLoader.with(this).load(Dia03.exerciseGif5).into(gifImageView5);
        GifImageView gifImageView6 = (GifImageView) findViewById(R.id.gif06);
        ImageLoader.with(this).load(Dia03.exerciseGif6).into(gifImageView6);
        GifImageView gifImageView7 = (GifImageView) findViewById(R.id.gif07);
        ImageLoader.with(this).load(Dia03.exerciseGif7).into(gifImageView7);
        GifImageView gifImageView8 = (GifImageView) findViewById(R.id.gif08);
        ImageLoader.with(this).load(Dia03.exerciseGif8).into(gifImageView8);
        GifImageView gifImageView9 = (GifImageView) findViewById(R.id.gif09);
        ImageLoader.with(this).load(Dia03.exerciseGif9).into(gifImageView9);
        GifImageView gifImageView10 = (GifImageView) findViewById(R.id.gif10);
        ImageLoader.with(this).load(Dia03.exerciseGif10).into(gifImageView10);
        GifImageView gifImageView11 = (GifImageView) findViewById(R.id.gif11);
        ImageLoader.with(this).load(Dia03.exerciseGif11).into(gifImageView11);
        GifImageView gifImageView12 = (GifImageView) findViewById(R.id.gif12);
        ImageLoader.with(this).load(Dia03.exerciseGif12).into(gifImageView12);
        GifImageView gifImageView13 = (GifImageView) findViewById(R.id.gif13);
        ImageLoader.with(this).load(Dia03.exerciseGif13).into(gifImageView13);
        GifImageView gifImageView14 = (GifImageView) findViewById(R.id.gif14);
        ImageLoader.with(this).load(Dia03.exerciseGif14).into(gifImageView14);
        GifImageView gifImageView15 = (GifImageView) findViewById(R.id.gif15);
        ImageLoader.with(this).load(Dia03.exerciseGif15).into(gifImageView15);

        ((TextView)findViewById(R.id.secs01)).setText(Dia03.workSeconds);
        ((TextView)findViewById(R.id.secs02)).setText(Dia03.workSeconds);
        ((TextView)findViewById(R.id.secs03)).setText(Dia03.workSeconds);
        ((TextView)findViewById(R.id.secs04)).setText(Dia03.workSeconds);
        ((TextView)findViewById(R.id.secs05)).setText(Dia03.workSeconds);
        ((TextView)findViewById(R.id.secs06)).setText(Dia03.workSeconds);
        ((TextView)findViewById(R.id.secs07)).setText(Dia03.workSeconds);
        ((TextView)findViewById(R.id.secs08)).setText(Dia03.workSeconds);
        ((TextView)findViewById(R.id.secs09)).setText((Dia03.workSeconds));
        ((TextView)findViewById(R.id.secs10)).setText(Dia03.workSeconds);
        ((TextView)findViewById(R.id.secs11)).setText(Dia03.workSeconds);
        ((TextView)findViewById(R.id.secs12)).setText(Dia03.workSeconds);
        ((TextView)findViewById(R.id.secs13)).setText(Dia03.workSeconds);
        ((TextView)findViewById(R.id.secs14)).setText(Dia03.workSeconds);
        ((TextView)findViewById(R.id.secs15)).setText(Dia03.workSeconds);

        // Each exercise row layout acts as a button that opens that exercise's details.
        LinearLayout btn1 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout btn2 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout btn3 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout btn4 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout btn5 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout btn6 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout btn7 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout btn8 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout btn9 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout btn10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout btn11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout btn12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout btn13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout btn14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout btn15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Each row handler follows the same pattern. It sets both flags, so a running countdown
        // cancels itself and cannot open ActFrags behind the detail screen. It then opens
        // DetailActCls with the slot's title, description, gif and video under the keys titulo,
        // desc, gif and video. On return, the countdown stays stopped until continue is tapped,
        // because onPause saw the flags and did not mark it for restart.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle1);
                intent.putExtra("desc", Dia03.exerciseDesc1);
                intent.putExtra("gif", Dia03.exerciseGif1);
                intent.putExtra("video", Dia03.exerciseVideo1);
                startActivity(intent);
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle2);
                intent.putExtra("desc", Dia03.exerciseDesc2);
                intent.putExtra("gif", Dia03.exerciseGif2);
                intent.putExtra("video", Dia03.exerciseVideo2);
                startActivity(intent);
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle3);
                intent.putExtra("desc", Dia03.exerciseDesc3);
                intent.putExtra("gif", Dia03.exerciseGif3);
                intent.putExtra("video", Dia03.exerciseVideo3);
                startActivity(intent);
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle4);
                intent.putExtra("desc", Dia03.exerciseDesc4);
                intent.putExtra("gif", Dia03.exerciseGif4);
                intent.putExtra("video", Dia03.exerciseVideo4);
                startActivity(intent);
            }
        });

        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle5);
                intent.putExtra("desc", Dia03.exerciseDesc5);
                intent.putExtra("gif", Dia03.exerciseGif5);
                intent.putExtra("video", Dia03.exerciseVideo5);
                startActivity(intent);
            }
        });

        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle6);
                intent.putExtra("desc", Dia03.exerciseDesc6);
                intent.putExtra("gif", Dia03.exerciseGif6);
                intent.putExtra("video", Dia03.exerciseVideo6);
                startActivity(intent);
            }
        });

        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle7);
                intent.putExtra("desc", Dia03.exerciseDesc7);
                intent.putExtra("gif", Dia03.exerciseGif7);
                intent.putExtra("video", Dia03.exerciseVideo7);
                startActivity(intent);
            }
        });

        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle8);
                intent.putExtra("desc", Dia03.exerciseDesc8);
                intent.putExtra("gif", Dia03.exerciseGif8);
                intent.putExtra("video", Dia03.exerciseVideo8);
                startActivity(intent);
            }
        });

        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle9);
                intent.putExtra("desc", Dia03.exerciseDesc9);
                intent.putExtra("gif", Dia03.exerciseGif9);
                intent.putExtra("video", Dia03.exerciseVideo9);
                startActivity(intent);
            }
        });

        btn10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle10);
                intent.putExtra("desc", Dia03.exerciseDesc10);
                intent.putExtra("gif", Dia03.exerciseGif10);
                intent.putExtra("video", Dia03.exerciseVideo10);
                startActivity(intent);
            }
        });

        btn11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle11);
                intent.putExtra("desc", Dia03.exerciseDesc11);
                intent.putExtra("gif", Dia03.exerciseGif11);
                intent.putExtra("video", Dia03.exerciseVideo11);
                startActivity(intent);
            }
        });

        btn12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle12);
                intent.putExtra("desc", Dia03.exerciseDesc12);
                intent.putExtra("gif", Dia03.exerciseGif12);
                intent.putExtra("video", Dia03.exerciseVideo12);
                startActivity(intent);
            }
        });

        btn13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle13);
                intent.putExtra("desc", Dia03.exerciseDesc13);
                intent.putExtra("gif", Dia03.exerciseGif13);
                intent.putExtra("video", Dia03.exerciseVideo13);
                startActivity(intent);
            }
        });

        btn14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle14);
                intent.putExtra("desc", Dia03.exerciseDesc14);
                intent.putExtra("gif", Dia03.exerciseGif14);
                intent.putExtra("video", Dia03.exerciseVideo14);
                startActivity(intent);
            }
        });

        // Row 15 reads slot 15. Adding a row needs a new slot, a new set of view ids in the layout
        // and a handler of its own, since nothing here loops over the rows.
        btn15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.exerciseTitle15);
                intent.putExtra("desc", Dia03.exerciseDesc15);
                intent.putExtra("gif", Dia03.exerciseGif15);
                intent.putExtra("video", Dia03.exerciseVideo15);
                startActivity(intent);
            }
        });

        // The views and helpers the timer uses are assigned here. This order works because no
        // timer can start until onCreate has returned: the continue button needs a tap, and
        // onResume restarts only when onPause flagged it.
        progressBar = findViewById(R.id.progressBar);
        // Rotated half a turn, so the filled part is anchored at the opposite end from the default
        // and recedes toward it as the time left falls.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // This prompt stays until the first live tick clears it.
        statusText.setText(R.string.start);

        // Initialised with this activity before any path that can call speak.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        ImageView buttonClose = (ImageView)findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close takes the same path as back, including setting leaving.
                onBackPressed();
            }
        });

        final ImageView buttonMenu = (ImageView)findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu dialog does not touch the flags, so a running countdown keeps going
                // while the menu is open.
                new MenuDialog(Dia03.this);
            }
        });

        ImageView buttonEdit = (ImageView)findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only suspended is set here. After returning from settings the countdown stays
                // stopped until continue is tapped, because onPause saw the flag.
                suspended = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Must be assigned before startCountdown can run, since it reads the voice switch from
        // here and the timer's finish reads both switches.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = (ImageView)findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown stops within one 100 ms tick of the dialog opening, and the
                // remaining time is kept for continue.
                suspended = true;
                new InfoDialog(Dia03.this);
            }
        });

        ImageView buttonContinue = (ImageView)findViewById(R.id.continuar);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting again while a timer is still running replaces it: startCountdown
                // cancels the kept one first.
                startCountdown();
            }
        });

        ImageView buttonStop = (ImageView)findViewById(R.id.pausa);
        buttonStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks the pause prompt if voice is on, then sets suspended. The timer stops on
                // its next tick, within 100 ms, and countdownMillis keeps the time left for
                // continue.
                boolean vozEnabled = preferences.getBoolean("voz", true);
                if (vozEnabled) {
                    String text = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(text);
                }
                suspended = true;
            }
        });

        // Hands the launching intent to the inherited onNewIntent, which this class does not
        // override.
        onNewIntent(getIntent());
    }

    /**
     * Releases the banner before the activity is torn down. The null check covers a destroy before
     * the posted load has run.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !suspended && !leaving) {
            // Marks the timer for restart only when it was live. A countdown already stopped by a
            // flag is left for the user to continue, and one that never started leaves
            // countdownTimer null.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused together with the activity and resumed in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before restarting, so the next onPause decides afresh whether a restart is due.
        if (restartOnResume) {
            restartOnResume = false;
            // Restarts from countdownMillis, the time left at the last tick before the pause.
            // startCountdown also clears both flags and speaks the start announcement again.
            startCountdown();
        }
        // Resumes the banner that onPause paused, if it has been created by now.
        if (adView != null) {
            adView.resume();
        }
    }
}
