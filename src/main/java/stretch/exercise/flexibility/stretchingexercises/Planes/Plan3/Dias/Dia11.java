/*
 * Shows day 11 of plan 3. It fills fifteen exercise rows with titles, looping GIFs and a fixed
 * seconds label, and any row opens a detail screen with that exercise's title, description, GIF
 * and video token. The continue button starts a single countdown that drains a progress bar from
 * timerInterval. When it runs out, the app beeps and speaks the first exercise title, as the
 * "pito" and "voz" preferences allow, then opens ActFrags and closes the task below it. The flags
 * isPopupVisible and stopTimer are shared by the click handlers, the lifecycle callbacks and the
 * timer: setting either makes the next tick cancel the countdown, while timerInterval keeps the
 * remaining time for a later restart. An adaptive banner goes into a container that is hidden when
 * any stored subscription or purchase flag is true.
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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import app.sound.AlertSound;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

public class Dia11 extends AppCompatActivity {

    /**
     * Shows the remaining whole seconds while the countdown runs. Each tick writes
     * millisUntilFinished / 1000, so 9950 ms shows "9" because of integer division.
     */
    private TextView progressBarText;
    /**
     * Holds the start prompt set in onCreate until the first running tick blanks it.
     */
    private TextView progressBarTextRest;
    /**
     * Progress is tenths of a second left: 10000 ms gives 100 and 4500 ms gives 45. onCreate
     * rotates it 180 degrees, so it is drawn mirrored from its layout direction.
     */
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read for the "pito" and "voz" toggles, which default to true
     * when absent. It is assigned in onCreate after the click handlers are registered, and those
     * handlers only read it later when tapped.
     */
    private SharedPreferences preferences;

    /**
     * Parent of the banner: loadAd clears it and adds a new AdView, and getAdSize reads its width.
     */
    private FrameLayout adContainerView;
    /**
     * Stays null until the posted loadAd runs, which is why the lifecycle methods check it before
     * pause, resume or destroy.
     */
    private AdView adView;

    /**
     * Created and initialised near the end of onCreate. It speaks the start, pause and finish
     * announcements.
     */
    private TtsSpeaker ttsSpeaker = null;
    /**
     * Set by pause, info, edit and every exercise row. While it is true, each tick cancels the
     * countdown, onFinish does nothing and onPause arranges no restart. Only startCountdownTimer
     * clears it, so closing the info dialog leaves the timer stopped until continue is tapped.
     */
    private boolean isPopupVisible = false;
    /**
     * Set by back navigation and by the exercise rows. It has the same effect on the timer as
     * isPopupVisible, and it is likewise cleared only by startCountdownTimer.
     */
    private boolean stopTimer = false;
    /**
     * The live countdown. startCountdownTimer cancels the previous instance before replacing it,
     * so two timers never drive the bar at once.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Length in milliseconds of the next countdown. Each running tick overwrites it with the time
     * left, so after a pause at 6400 ms the next start runs for 6400 ms rather than the full
     * 10000.
     */
    private long timerInterval = 10000;

    /**
     * Converts the banner width from pixels to density-independent pixels for an anchored adaptive
     * size. If the container has not been laid out yet, its width is 0 and the full screen width
     * is used instead. For example, 1080 px at density 2.75 gives (int) 392.7, which is 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens a private named preferences file where the subscription and purchase flags are stored,
     * separate from the default preferences held in preferences.
     */
    private SharedPreferences getDefaultPreferences() {
        return getSharedPreferences("MyPrf2023_1", Context. MODE_PRIVATE);
    }

    /**
     * Returns the stored flag for key from that file. A key that was never written counts as not
     * subscribed.
     */
    public boolean isSubscribed(String key) {
        return getDefaultPreferences().getBoolean(key, false);
    }

    /**
     * Does the same lookup as isSubscribed on the same file, and a missing key likewise gives
     * false.
     */
    public boolean isExerciseEnabled(String exerciseKey) {
        return getDefaultPreferences().getBoolean(exerciseKey, false);
    }

    /**
     * Builds a fresh AdView on each call and replaces whatever the container held. It then sizes
     * the banner to the container's current width before requesting it. onCreate posts this call
     * to the container so that it runs after the pending layout pass.
     */
    private void loadAd() {

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clearing the container first keeps repeated calls from stacking several banners.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdSize();

        // Step 3 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Step 4 - Create an AdRequest for the adaptive banner ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Step 5 - Start loading the adaptive banner ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Sets stopTimer before leaving, so a countdown still running cancels on its next tick and its
     * onFinish returns early instead of opening ActFrags after this screen has already gone to
     * Plan3Est.
     */
    @Override
    public void onBackPressed() {
        stopTimer = true;
        finish();
        Intent goback = new Intent(this, Plan3Est.class);
        startActivity(goback);
    }

    /**
     * Releases the banner before the activity is torn down, and is skipped when no banner was ever
     * created.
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
        if (countdownTimer != null && !isPopupVisible && !stopTimer) {
            // Only a countdown that is actually running is stopped here. One already halted by a
            // popup, a row tap or back navigation leaves restartOnResume false, so it stays halted
            // when the screen comes back.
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
        // Restarts from timerInterval, the time left at the last tick. startCountdownTimer also
        // clears both stop flags and speaks the start phrase again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdownTimer();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Clears both stop flags, cancels any previous countdown and starts a new one of timerInterval
     * ms that ticks every 100 ms, then announces the start when voice is on. It is called from the
     * continue button and from onResume after an interrupted run.
     */
    private void startCountdownTimer() {
        isPopupVisible = false;
        stopTimer = false;

        if (countdownTimer != null) countdownTimer.cancel();
        // The 100 ms tick matches the progress scale, so each tick moves the bar by about one
        // step.
        countdownTimer = new CountdownTimer(timerInterval, 100) {

            @Override
            public void onFinish() {
                // Keeps a countdown halted by a popup, pause or back press from beeping, speaking
                // or leaving the screen.
                if (isPopupVisible || stopTimer) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Speaks the static exerciseTitle1 set in onCreate.
                    String next = exerciseTitle1;
                    ttsSpeaker.speak(next);
                }
                progressBar.setProgress(0);

                // Opens ActFrags with no transition animation, then finishAffinity closes this
                // activity and those below it in the same task.
                Intent goback = new Intent(Dia11.this, ActFrags.class);
                startActivity(goback);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks update the display only while neither flag is set. The first tick after a
                // flag is set cancels the countdown from inside, which leaves timerInterval at the
                // last running value.
                if (!isPopupVisible && !stopTimer) {
                    progressBarText.setText(""+ millisUntilFinished / 1000);
                    progressBarTextRest.setText("");
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    // Saving the remaining time here is what lets pause and continue, or onPause
                    // and onResume, resume mid-countdown.
                    timerInterval = millisUntilFinished;

                } else {
                    cancel();

                }

            }
        }.start();

        // The start phrase plays on every call, including restarts after a pause or a resume.
        if (preferences.getBoolean("voz", true)) {
            String gratitude = getResources().getString(R.string.start2);
            ttsSpeaker.speak(gratitude);
        }
    }

    /**
     * Exercise data lives in public static fields, which belong to the class rather than to an
     * instance. onCreate overwrites them, and the timer, the row handlers and InfoDialog read them
     * from there.
     */
    public static String dayLabel, restSeconds, exerciseSeconds,
            exerciseTitle1, exerciseTitle2, exerciseTitle3,
            ex1Desc, ex2Desc, ex3Desc, ex4Desc, ex5Desc, ex6Desc,
            ex7Desc, ex8Desc, ex9Desc, ex10Desc, ex11Desc,
            ex12Desc, ex13Desc, ex14Desc, ex15Desc, ex15Title2;

    /**
     * String and drawable resource ids used by the header views and by InfoDialog.
     */
    public static int imageRes, dayTitleRes, planesRes, titleRes, descRes, coachRes;

    /**
     * GIF addresses per row. Row 11 has no field in this list, and its GIF address is kept in
     * ex15Title instead.
     */
    public static  String ex1Gif, ex2Gif, ex3Gif, ex4Gif,
            ex5Gif, ex6Gif, ex7Gif, ex8Gif, ex9Gif, ex10Gif,
            ex12Gif, ex13Gif, ex14Gif, ex15Gif;

    /**
     * Video tokens per row, passed to the detail screen under the "video" key.
     */
    public static String ex1Video, ex2Video, ex3Video, ex4Video, ex5Video,
            ex6Video, ex7Video, ex8Video, ex9Video, ex10Video, ex11Video,
            ex12Video, ex13Video, ex14Video, ex15Video;

    /**
     * Titles for rows 4 to 14. Rows 1 to 3 use exerciseTitle1 to exerciseTitle3, row 15's title is
     * in ex15Title2, and ex15Title holds row 11's GIF address.
     */
    public static String ex4Title, ex5Title, ex6Title, ex7Title, ex8Title, ex9Title,
            ex10Title, ex11Title, ex12Title, ex13Title, ex14Title , ex15Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // === Ad === Start ===
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the Mobile Ads SDK. The completion callback is empty, so nothing here waits for
        // initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Registers the listed id as a test device for ad requests made from it.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();

        MobileAds.setRequestConfiguration(configuration);

        adContainerView = findViewById(R.id.ad_view_container);

        // Determine whether the user is subscribed and adjust visibility accordingly
        boolean isUserSubscribed = isSubscribed(SubsActivity.subscriptionKey1) || isSubscribed(SubsActivity.subscriptionKey2) || isSubscribed(SubsActivity.subscriptionKey3) || isExerciseEnabled(SubsActivity.purchaseKey);
        // GONE removes the container from the layout entirely, not just from view.
        adContainerView.setVisibility(isUserSubscribed ? View.GONE : View.VISIBLE);

        // Post loadAd to the message queue
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the layout pass that is already queued, so getAdSize normally reads a
                // measured width rather than 0.
                loadAd();
            }
        });

        // The day label is plain text shown in both the header and InfoDialog.
        dayLabel = "11";
        dayTitleRes = R.string.dia11;

        planesRes = R.string.est_plans_03;
        titleRes = R.string.est_warm_01;
        coachRes = R.string.est_plans_03_desc;
        descRes = R.string.Desc_estiramientoa;
        imageRes = R.drawable.est_plans_03;

        ImageView imagen = findViewById(R.id.image);
        imagen.setImageResource(imageRes);

        TextView rutina = findViewById(R.id.titulo);
        rutina.setText(titleRes);

        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);

        TextView dia = findViewById(R.id.textDia);
        dia.setText(dayLabel);

        // Both durations are display strings only. The countdown itself runs from timerInterval,
        // not from these values.
        exerciseSeconds = "30";
        restSeconds = "15";

        // exerciseTitle1 is also what onFinish speaks when the countdown ends.
        exerciseTitle1 = getResources().getString(R.string.est_49);
        ex1Desc = getResources().getString(R.string.Desc_est_49);
        ex1Gif = ExerciseGifUrls.gifEst49Url;
        ex1Video = OpaqueTokens.videoEst49;

        exerciseTitle2 = getResources().getString(R.string.est_61);
        ex2Desc = getResources().getString(R.string.Desc_est_61);
        ex2Gif = ExerciseGifUrls.gifEst61Url;
        ex2Video = OpaqueTokens.videoEst61;

        exerciseTitle3 = getResources().getString(R.string.est_63);
        ex3Desc = getResources().getString(R.string.Desc_est_63);
        ex3Gif = ExerciseGifUrls.gifEst63Url;
        ex3Video = OpaqueTokens.videoEst63;

        ex4Title = getResources().getString(R.string.est_70);
        ex4Desc = getResources().getString(R.string.Desc_est_70);
        ex4Gif = ExerciseGifUrls.gifEst70Url;
        ex4Video = OpaqueTokens.videoEst70;

        ex5Title = getResources().getString(R.string.est_71);
        ex5Desc = getResources().getString(R.string.Desc_est_71);
        ex5Gif = ExerciseGifUrls.gifEst71Url;
        ex5Video = OpaqueTokens.videoEst71;

        ex6Title = getResources().getString(R.string.est_72);
        ex6Desc = getResources().getString(R.string.Desc_est_72);
        ex6Gif = ExerciseGifUrls.gifEst72Url;
        ex6Video = OpaqueTokens.videoEst72;

        ex7Title = getResources().getString(R.string.est_75);
        ex7Desc = getResources().getString(R.string.Desc_est_75);
        ex7Gif = ExerciseGifUrls.gifEst75Url;
        ex7Video = OpaqueTokens.videoEst75;

        ex8Title = getResources().getString(R.string.est_76);
        ex8Desc = getResources().getString(R.string.Desc_est_76);
        ex8Gif = ExerciseGifUrls.gifEst76Url;
        ex8Video = OpaqueTokens.videoEst76;

        ex9Title = getResources().getString(R.string.est_04);
        ex9Desc = getResources().getString(R.string.Desc_est_04);
        ex9Gif = ExerciseGifUrls.gifEst04Url;
        ex9Video = OpaqueTokens.videoEst04;

        ex10Title = getResources().getString(R.string.est_19);
        ex10Desc = getResources().getString(R.string.Desc_est_19);
        ex10Gif = ExerciseGifUrls.gifEst19Url;
        ex10Video = OpaqueTokens.videoEst19;

        ex11Title = getResources().getString(R.string.est_20);
        ex11Desc = getResources().getString(R.string.Desc_est_20);
        // ex15Title receives the GIF address for exercise 11. Both the g11 image and row 11's
        // detail intent read it from this field.
        ex15Title = ExerciseGifUrls.gifEst20Url;
        ex11Video = OpaqueTokens.videoEst20;

        ex12Title = getResources().getString(R.string.z02);
        ex12Desc = getResources().getString(R.string.Desc_z02);
        ex12Gif = ExerciseGifUrls.gifZ02Url;
        ex12Video = OpaqueTokens.videoZ02;

        ex13Title = getResources().getString(R.string.z03);
        ex13Desc = getResources().getString(R.string.Desc_z03);
        ex13Gif = ExerciseGifUrls.gifZ03Url;
        ex13Video = OpaqueTokens.videoZ03;

        ex14Title = getResources().getString(R.string.z04);
        ex14Desc = getResources().getString(R.string.Desc_z04);
        ex14Gif = ExerciseGifUrls.gifZ04Url;
        ex14Video = OpaqueTokens.videoZ04;

        // Row 15 repeats exercise 1's title, description, GIF and video.
        ex15Title2 = getResources().getString(R.string.est_49);
        ex15Desc = getResources().getString(R.string.Desc_est_49);
        ex15Gif = ExerciseGifUrls.gifEst49Url;
        ex15Video = OpaqueTokens.videoEst49;

        // Each title view pairs with the exercise row of the same number.
        TextView et1 = findViewById(R.id.text01);
        et1.setText(exerciseTitle1);
        TextView et2 = findViewById(R.id.text02);
        et2.setText(exerciseTitle2);
        TextView et3 = findViewById(R.id.text03);
        et3.setText(exerciseTitle3);
        TextView et4 = findViewById(R.id.text04);
        et4.setText(ex4Title);
        TextView et5 = findViewById(R.id.text05);
        et5.setText(ex5Title);
        TextView et6 = findViewById(R.id.text06);
        et6.setText(ex6Title);

        TextView et7 = findViewById(R.id.text07);
        et7.setText(ex7Title);
        TextView et8 = findViewById(R.id.text08);
        et8.setText(ex8Title);
        TextView et9 = findViewById(R.id.text09);
        et9.setText(ex9Title);
        TextView et10 = findViewById(R.id.text10);
        et10.setText(ex10Title);
        TextView et11 = findViewById(R.id.text11);
        et11.setText(ex11Title);
        TextView et12 = findViewById(R.id.text12);
        et12.setText(ex12Title);

        TextView et13 = findViewById(R.id.text13);
        et13.setText(ex13Title);
        TextView et14 = findViewById(R.id.text14);
        et14.setText(ex14Title);
        TextView et15 = findViewById(R.id.text15);
        et15.setText(ex15Title2);

        // Glide.with(this) ties each load to this activity's lifecycle, so pending requests stop
        // when the activity is destroyed.
        GifImageView g1 = (GifImageView) findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(ex1Gif).into(g1);

        GifImageView g2 = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(ex2Gif).into(g2);

        GifImageView g3 = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(ex3Gif).into(g3);

        GifImageView g4 = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(ex4Gif).into(g4);

        GifImageView g5 = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(ex5Gif).into(g5);

        GifImageView g6 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(ex6Gif).into(g6);

        GifImageView g7 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(ex7Gif).into(g7);

        GifImageView g8 = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(ex8Gif).into(g8);

        GifImageView g9 = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(ex9Gif).into(g9);

        GifImageView g10 = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(ex10Gif).into(g10);

        GifImageView g11 = (GifImageView) findViewById(R.id.gif11);
        // Row 11's image loads from ex15Title, which holds its GIF address.
        com.bumptech.glide.Glide.with(this).load(ex15Title).into(g11);

        GifImageView g12 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(ex12Gif).into(g12);

        GifImageView g13 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(ex13Gif).into(g13);

        GifImageView g14 = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(ex14Gif).into(g14);

        GifImageView g15 = (GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(ex15Gif).into(g15);

        // Every row shows the same exerciseSeconds value, "30".
        TextView te1 = findViewById(R.id.secs01);
        te1.setText(exerciseSeconds);
        TextView te2 = findViewById(R.id.secs02);
        te2.setText(exerciseSeconds);
        TextView te3 = findViewById(R.id.secs03);
        te3.setText(exerciseSeconds);
        TextView te4 = findViewById(R.id.secs04);
        te4.setText(exerciseSeconds);
        TextView te5 = findViewById(R.id.secs05);
        te5.setText(exerciseSeconds);
        TextView te6 = findViewById(R.id.secs06);
        te6.setText(exerciseSeconds);

        TextView te7 = findViewById(R.id.secs07);
        te7.setText(exerciseSeconds);
        TextView te8 = findViewById(R.id.secs08);
        te8.setText(exerciseSeconds);
        TextView te9 = findViewById(R.id.secs09);
        te9.setText(exerciseSeconds);
        TextView te10 = findViewById(R.id.secs10);
        te10.setText(exerciseSeconds);
        TextView te11 = findViewById(R.id.secs11);
        te11.setText(exerciseSeconds);
        TextView te12 = findViewById(R.id.secs12);
        te12.setText(exerciseSeconds);

        TextView te13 = findViewById(R.id.secs13);
        te13.setText(exerciseSeconds);
        TextView te14 = findViewById(R.id.secs14);
        te14.setText(exerciseSeconds);
        TextView te15 = findViewById(R.id.secs15);
        te15.setText(exerciseSeconds);

        // Each layout is the tappable row for the exercise with the same number.
        LinearLayout l1 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout l2 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout l3 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout l4 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout l5 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout l6 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout l7 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout l8 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout l9 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout l10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout l11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout l12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout l13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout l14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout l15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Every row handler follows the same pattern. It first sets both flags, so a running
        // countdown cancels on its next tick and onPause will not restart it. It then opens
        // DetailActCls with the row's data under "titulo", "desc", "gif" and "video". After coming
        // back, the user restarts the timer with continue.
        l1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", exerciseTitle1);
                detailActivity.putExtra("desc", ex1Desc);
                detailActivity.putExtra("gif", ex1Gif);
                detailActivity.putExtra("video", ex1Video);
                startActivity(detailActivity);
            }
        });

        l2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", exerciseTitle2);
                detailActivity.putExtra("desc", ex2Desc);
                detailActivity.putExtra("gif", ex2Gif);
                detailActivity.putExtra("video", ex2Video);
                startActivity(detailActivity);
            }
        });

        l3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", exerciseTitle3);
                detailActivity.putExtra("desc", ex3Desc);
                detailActivity.putExtra("gif", ex3Gif);
                detailActivity.putExtra("video", ex3Video);
                startActivity(detailActivity);
            }
        });

        l4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", ex4Title);
                detailActivity.putExtra("desc", ex4Desc);
                detailActivity.putExtra("gif", ex4Gif);
                detailActivity.putExtra("video", ex4Video);
                startActivity(detailActivity);
            }
        });

        l5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", ex5Title);
                detailActivity.putExtra("desc", ex5Desc);
                detailActivity.putExtra("gif", ex5Gif);
                detailActivity.putExtra("video", ex5Video);
                startActivity(detailActivity);
            }
        });

        l6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", ex6Title);
                detailActivity.putExtra("desc", ex6Desc);
                detailActivity.putExtra("gif", ex6Gif);
                detailActivity.putExtra("video", ex6Video);
                startActivity(detailActivity);
            }
        });

        l7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", ex7Title);
                detailActivity.putExtra("desc", ex7Desc);
                detailActivity.putExtra("gif", ex7Gif);
                detailActivity.putExtra("video", ex7Video);
                startActivity(detailActivity);
            }
        });

        l8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", ex8Title);
                detailActivity.putExtra("desc", ex8Desc);
                detailActivity.putExtra("gif", ex8Gif);
                detailActivity.putExtra("video", ex8Video);
                startActivity(detailActivity);
            }
        });

        l9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", ex9Title);
                detailActivity.putExtra("desc", ex9Desc);
                detailActivity.putExtra("gif", ex9Gif);
                detailActivity.putExtra("video", ex9Video);
                startActivity(detailActivity);
            }
        });

        l10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", ex10Title);
                detailActivity.putExtra("desc", ex10Desc);
                detailActivity.putExtra("gif", ex10Gif);
                detailActivity.putExtra("video", ex10Video);
                startActivity(detailActivity);
            }
        });

        l11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", ex11Title);
                detailActivity.putExtra("desc", ex11Desc);
                // Row 11 sends ex15Title as its "gif" extra, the same address loaded into g11.
                detailActivity.putExtra("gif", ex15Title);
                detailActivity.putExtra("video", ex11Video);
                startActivity(detailActivity);
            }
        });

        l12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", ex12Title);
                detailActivity.putExtra("desc", ex12Desc);
                detailActivity.putExtra("gif", ex12Gif);
                detailActivity.putExtra("video", ex12Video);
                startActivity(detailActivity);
            }
        });

        l13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", ex13Title);
                detailActivity.putExtra("desc", ex13Desc);
                detailActivity.putExtra("gif", ex13Gif);
                detailActivity.putExtra("video", ex13Video);
                startActivity(detailActivity);
            }
        });

        l14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                detailActivity.putExtra("titulo", ex14Title);
                detailActivity.putExtra("desc", ex14Desc);
                detailActivity.putExtra("gif", ex14Gif);
                detailActivity.putExtra("video", ex14Video);
                startActivity(detailActivity);
            }
        });

        l15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupVisible = true;
                stopTimer = true;

                Intent detailActivity = new Intent(getApplicationContext(), DetailActCls.class);
                // Row 15 sends ex15Title2 as its title.
                detailActivity.putExtra("titulo", ex15Title2);
                detailActivity.putExtra("desc", ex15Desc);
                detailActivity.putExtra("gif", ex15Gif);
                detailActivity.putExtra("video", ex15Video);
                startActivity(detailActivity);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The 180-degree rotation draws the bar mirrored.
        progressBar.setRotation(180);
        progressBarText = (TextView) findViewById(R.id.timer);
        progressBarTextRest = (TextView) findViewById(R.id.timer2);

        // The start prompt stays until the first running tick replaces it with an empty string.
        progressBarTextRest.setText(R.string.start);

        // Must be initialised before startCountdownTimer or the pause handler can call speak.
        ttsSpeaker = new TtsSpeaker();                           // voz
        ttsSpeaker.init(this);

        // === salir ===
        ImageView close = (ImageView) findViewById  (R.id.buttonClose);
        // Close reuses the back handling, so any countdown stops and Plan3Est opens.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // === menu ===
        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Neither flag is touched here, so a running countdown keeps going behind the
                // menu.
                new MenuDialog(Dia11.this);
            }
        });

        // === editar ===
        ImageView edit = (ImageView) findViewById  (R.id.buttonEditar);
        edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sets only isPopupVisible. That is enough for the next tick to cancel the
                // countdown and for onPause to skip the restart, so the timer stays stopped after
                // returning until continue is tapped.
                isPopupVisible = true;
                Intent EditIntent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(EditIntent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // === info ===
        ImageView info = (ImageView) findViewById  (R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Halts the countdown while the info dialog is up. Dismissing the dialog does not
                // clear the flag, so the timer resumes only through continue.
                isPopupVisible = true;
                new InfoDialog(Dia11.this);
            }
        });

        // === continue ===
        ImageView continuar = (ImageView) findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts the countdown, or resumes it from the time saved in timerInterval after a
                // pause.
                startCountdownTimer();
            }
        });

        // === pause ===
        ImageView pause = (ImageView) findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Speaks the pause phrase when voice is on, then sets isPopupVisible. The next
                // tick cancels the countdown and the remaining time stays in timerInterval.
                if (preferences.getBoolean("voz", true)) {
                    String gratitude = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(gratitude);
                }
                isPopupVisible = true;
            }
        });

        // Hands the launching intent to onNewIntent. This class does not override it, so the
        // inherited handling runs.
        onNewIntent(getIntent());
    }

    /* === Info === */
    public class InfoDialog
    {
        /**
         * The constructor builds and shows the dialog, so creating the object is all a caller
         * needs to do. The texts come from the static fields set in onCreate.
         */
        InfoDialog(Context context)
        {
            final Dialog dialog = new Dialog(context);
            // requestWindowFeature has to come before setContentView, or Android rejects the
            // request.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A cancelable dialog also closes on back or an outside tap. Neither path touches the
            // timer flags.
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own background shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The dialog spans the full width, wraps its content height, sits at the bottom of the
            // screen and uses the DialogAnimation style.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView dia = dialog.findViewById(R.id.textDia);
            dia.setText(dayLabel);

            TextView planes = dialog.findViewById(R.id.textPlanes);
            planes.setText(planesRes);

            TextView rutina = dialog.findViewById(R.id.textRutina);
            rutina.setText(titleRes);

            TextView desc = dialog.findViewById(R.id.textDesc);
            desc.setText(descRes);

            // Shows the exercise and rest durations as the display strings "30" and "15".
            TextView secs = dialog.findViewById(R.id.textTimeEx);
            secs.setText(exerciseSeconds);

            TextView secsDescanso = dialog.findViewById(R.id.textTimeRest);
            secsDescanso.setText(restSeconds);

            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Dismissing only closes the dialog, so isPopupVisible stays set and the
                    // countdown stays halted.
                    dialog.dismiss();
                }
            });

            TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(coachRes);

            dialog.show();
        }
    }

}
