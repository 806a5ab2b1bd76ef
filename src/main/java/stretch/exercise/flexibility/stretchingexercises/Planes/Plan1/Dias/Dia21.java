/*
 * Shows the day 21 screen of a stretching plan: a list of fifteen exercises with titles, animated
 * GIFs and durations, a ten-second countdown that launches the exercise screen, and a banner ad
 * that is hidden when any purchase flag is set. onCreate fills public static fields with the day's
 * resources, binds them to the views and wires every button. The countdown, the pause button, the
 * row clicks and the lifecycle callbacks coordinate through the paused, leaving and
 * restartOnResume flags plus remainingMillis, so a stopped countdown resumes from its last tick.
 * Voice and beep cues are gated by the "voz" and "pito" default preferences, while purchase flags
 * come from a separate preference file.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia21 extends AppCompatActivity {
    /**
     * Full countdown length in milliseconds, which is 10 seconds. Both the first run and the
     * starting value of remainingMillis use it.
     */
    private static final int COUNTDOWN_DURATION = 10000;
    /**
     * Tick period in milliseconds. It also scales the progress value: dividing the remaining time
     * by it turns 10000 ms into 100 steps.
     */
    private static final int COUNTDOWN_INTERVAL = 100;

    /**
     * Holds the time left as of the last tick, so a restarted countdown picks up where the
     * previous one stopped instead of starting again from 10 s.
     */
    private long remainingMillis = COUNTDOWN_DURATION;

    private TextView timerView;
    private TextView startLabelView;
    private ProgressBar progressBar;
    private TtsSpeaker speech = null;

    private SharedPreferences prefs;

    /**
     * Set by the pause, edit, info and exercise-row actions. A running timer checks it on every
     * tick and cancels itself when it is set.
     */
    private boolean paused = false;
    /**
     * Set when the user navigates away, whether by back or by an exercise row. Like paused, it
     * makes the timer cancel itself and suppresses onFinish. onPause also reads it to decide
     * whether to arm a restart.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Computes an anchored adaptive banner size from the container width, converted from pixels to
     * dp. For example, 1080 px at density 2.75 gives 392.7, which truncates to 392 dp.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float widthPixels = adContainer.getWidth();

        // The container reports 0 before layout, and also while it is GONE because a purchase flag
        // is set. In that case the full screen width in pixels is used instead.
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Purchase and subscription flags are read from this named private file. The voice and beep
     * settings come from the default preferences assigned in onCreate, which is a different store.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView, places it in the container and requests an ad sized by buildAdSize.
     * It runs from a posted Runnable, so the container has been through layout by the time its
     * width is read.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clears any earlier children so that a second call does not stack two banners in the
        // container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        // A default request. The test-device configuration set in onCreate through
        // MobileAds.setRequestConfiguration applies to it.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Only this method and onPause cancel the timer directly. Pause, leave and detail actions
     * only set flags, and the timer cancels itself at its next tick, at most 100 ms later. This
     * method clears both flags first, or the new timer would cancel itself on its first tick.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;

        // Cancels any timer that is still running, so that pressing continue twice does not leave
        // two timers ticking and racing to write remainingMillis.
        if (countdownTimer != null) countdownTimer.cancel();
        // The new timer runs for remainingMillis rather than the full duration. A countdown paused
        // at 6300 ms therefore restarts as a 6300 ms timer and shows 6.
        countdownTimer = new CountdownTimer(remainingMillis, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This is how pause, leave and detail actions actually stop the countdown: they
                // only set flags, and the next tick sees them and cancels the timer.
                // remainingMillis keeps the value from the last tick that ran.
                if (paused || leaving) {
                    cancel();
                    return;
                }

                // Integer division truncates to whole seconds, so a tick at 9950 ms shows 9.
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                // Clears the start prompt set in onCreate once the countdown is visibly running.
                startLabelView.setText("");
                // Remaining tenths of a second: 9950 / 100 gives 99, and 500 gives 5. The bar is
                // rotated 180 degrees in onCreate.
                int progress = (int) (millisUntilFinished / COUNTDOWN_INTERVAL);
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Guards against a finish that arrives after a pause or a leave was requested,
                // which would otherwise open the exercise screen anyway.
                if (paused || leaving) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the title of the first exercise slot.
                    speech.speak(title01);
                }

                progressBar.setProgress(0);
                // Opens the exercise screen without a transition animation. finishAffinity then
                // closes this activity along with the activities below it in the task, so back
                // from the next screen does not return here.
                Intent intent = new Intent(Dia21.this, stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // The spoken start cue is issued after the timer starts, and only when the "voz"
        // preference is on. That preference defaults to on when it has never been set.
        if (prefs.getBoolean("voz", true)) {
            String message = getResources().getString(R.string.start2);
            speech.speak(message);
        }
    }

    /**
     * Reads a purchase flag from the named preference file. A key that was never written counts as
     * false.
     */
    public boolean isPrefEnabled(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Same lookup as isPrefEnabled: it reads the named file and defaults to false.
     */
    public boolean isPrefActive(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Does not call super. Instead it sets leaving so that any running timer cancels at its next
     * tick and never fires onFinish, then closes this screen and opens Plan1Est.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        startActivity(new Intent(this, Plan1Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Starts the ads SDK with an empty completion callback. The banner is not waited on here;
        // it is requested separately through the posted loadBannerAd.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Registers the listed device IDs as test devices for every ad request made after this
        // point.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // The banner is shown only when all four purchase flags are false. Any single one being
        // true sets the container to GONE.
        boolean premiumAds = isPrefActive(SubsActivity.subscriptionKey1);
        boolean premiumAutodraw = isPrefActive(SubsActivity.subscriptionKey2);
        boolean premiumNoAds = isPrefActive(SubsActivity.subscriptionKey3);
        boolean proDownloads = isPrefEnabled(SubsActivity.purchaseKey);
        int adVisibility = (premiumAds || premiumAutodraw || premiumNoAds || proDownloads) ? View.GONE : View.VISIBLE;
        adContainer.setVisibility(adVisibility);
        // Posting defers loadBannerAd until after the first layout pass, so that the container has
        // a measured width. The ad is still requested while the container is hidden.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });


        // These assignments overwrite public static fields. InfoDialog and the countdown's
        // onFinish read them later, and any other class that reads them sees the values from the
        // most recent onCreate.
        dayNumber = "21";
        dayRes = R.string.dia21;
        routineRes = R.string.est_musc_01;
        coachRes = R.string.est_flexibility;
        descRes = R.string.Desc_estiramientoa;
        planRes = R.string.est_plans_01 ;
        imageRes= R.drawable.est_plans_01;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Display text only: these values fill the per-row labels and the info dialog. The
        // countdown on this screen always uses COUNTDOWN_DURATION.
        exerciseSeconds = "30";
        restSeconds = "15";


        // Each slot takes its title and description from string resources and its GIF and video
        // values from the shared data classes. All four values are later placed into the detail
        // intent for that row.
        title01 = getResources().getString(R.string.est_69);
        desc01 = getResources().getString(R.string.Desc_est_69);
        gif01 = ExerciseGifUrls.gifEst69Url;
        video01 = OpaqueTokens.videoEst69;

        title02 = getResources().getString(R.string.est_63);
        desc02 = getResources().getString(R.string.Desc_est_63);
        gif02 = ExerciseGifUrls.gifEst63Url;
        video02 = OpaqueTokens.videoEst63;

        title03 = getResources().getString(R.string.est_75);
        desc03 = getResources().getString(R.string.Desc_est_75);
        gif03 = ExerciseGifUrls.gifEst75Url;
        video03 = OpaqueTokens.videoEst75;

        title04 = getResources().getString(R.string.est_76);
        desc04 = getResources().getString(R.string.Desc_est_76);
        gif04 = ExerciseGifUrls.gifEst76Url;
        video04 = OpaqueTokens.videoEst76;

        title05 = getResources().getString(R.string.est_19);
        desc05 = getResources().getString(R.string.Desc_est_19);
        gif05 = ExerciseGifUrls.gifEst19Url;
        video05 = OpaqueTokens.videoEst19;

        title06 = getResources().getString(R.string.est_20);
        desc06 = getResources().getString(R.string.Desc_est_20);
        gif06 = ExerciseGifUrls.gifEst20Url;
        video06 = OpaqueTokens.videoEst20;

        title07 = getResources().getString(R.string.est_10);
        desc07 = getResources().getString(R.string.Desc_est_10);
        gif07 = ExerciseGifUrls.gifEst10Url;
        video07 = OpaqueTokens.videoEst10;

        title08 = getResources().getString(R.string.est_11);
        desc08 = getResources().getString(R.string.Desc_est_11);
        gif08 = ExerciseGifUrls.gifEst11Url;
        video08 = OpaqueTokens.videoEst11;

        title09 = getResources().getString(R.string.est_26);
        desc09 = getResources().getString(R.string.Desc_est_26);
        gif09 = ExerciseGifUrls.gifEst26Url;
        video09 = OpaqueTokens.videoEst26;

        title10 = getResources().getString(R.string.est_27);
        desc10 = getResources().getString(R.string.Desc_est_27);
        gif10 = ExerciseGifUrls.gifEst27Url;
        video10 = OpaqueTokens.videoEst27;

        title11 = getResources().getString(R.string.est_02);
        desc11 = getResources().getString(R.string.Desc_est_02);
        gif11 = ExerciseGifUrls.gifEst02Url;
        video11 = OpaqueTokens.videoEst02;

        // Slots 12 and 13 reuse the resources of slots 09 and 10, and slot 15 below reuses slot
        // 01.
        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gif12 = ExerciseGifUrls.gifEst26Url;
        video12 = OpaqueTokens.videoEst26;

        title13 = getResources().getString(R.string.est_27);
        desc13 = getResources().getString(R.string.Desc_est_27);
        gif13 = ExerciseGifUrls.gifEst27Url;
        video13 = OpaqueTokens.videoEst27;

        title14 = getResources().getString(R.string.est_14);
        desc14 = getResources().getString(R.string.Desc_est_14);
        gif14 = ExerciseGifUrls.gifEst14Url;
        video14 = OpaqueTokens.videoEst14;

        title15 = getResources().getString(R.string.est_69);
        desc15 = getResources().getString(R.string.Desc_est_69);
        gif15 = ExerciseGifUrls.gifEst69Url;
        video15 = OpaqueTokens.videoEst69;



        ((TextView) findViewById(R.id.text01)).setText(title01);
        ((TextView) findViewById(R.id.text02)).setText(title02);
        ((TextView) findViewById(R.id.text03)).setText(title03);
        ((TextView) findViewById(R.id.text04)).setText(title04);
        ((TextView) findViewById(R.id.text05)).setText(title05);
        ((TextView) findViewById(R.id.text06)).setText(title06);
        ((TextView) findViewById(R.id.text07)).setText(title07);
        ((TextView) findViewById(R.id.text08)).setText(title08);
        ((TextView) findViewById(R.id.text09)).setText(title09);
        ((TextView) findViewById(R.id.text10)).setText(title10);
        ((TextView) findViewById(R.id.text11)).setText(title11);
        ((TextView) findViewById(R.id.text12)).setText(title12);
        ((TextView) findViewById(R.id.text13)).setText(title13);
        ((TextView) findViewById(R.id.text14)).setText(title14);
        ((TextView) findViewById(R.id.text15)).setText(title15);

        // Glide loads each GIF URL into its matching view and ties the request to this activity's
        // lifecycle.
        GifImageView imageView01 = this.findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(gif01).into(imageView01);
        GifImageView imageView02 = this.findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(gif02).into(imageView02);
        GifImageView imageView03 = this.findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(gif03).into(imageView03);
        GifImageView imageView04 = this.findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(gif04).into(imageView04);
        GifImageView imageView05 = this.findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(gif05).into(imageView05);
        GifImageView imageView06 = this.findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(gif06).into(imageView06);
        GifImageView imageView07 = this.findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(gif07).into(imageView07);
        GifImageView imageView08 = this.findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(gif08).into(imageView08);
        GifImageView imageView09 = this.findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(gif09).into(imageView09);
        GifImageView imageView10 = this.findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(gif10).into(imageView10);
        GifImageView imageView11 = this.findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(gif11).into(imageView11);
        GifImageView imageView12 = this.findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(gif12).into(imageView12);
        GifImageView imageView13 = this.findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(gif13).into(imageView13);
        GifImageView imageView14 = this.findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(gif14).into(imageView14);
        GifImageView imageView15 = this.findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(gif15).into(imageView15);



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

        // The fifteen rows are found by ID and each one opens the detail screen for its own slot.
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


        // Each row click sets both paused and leaving before it opens DetailActCls. The running
        // timer stops at its next tick, and onPause does not arm restartOnResume, so after
        // returning the countdown stays stopped until continue is pressed.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // The extras keys "titulo", "desc", "gif" and "video" must match what DetailActCls
                // reads, and all fifteen row listeners use the same four keys.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gif01);
                intent.putExtra("video", video01);
                startActivity(intent);
            }});
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gif02);
                intent.putExtra("video", video02);
                startActivity(intent);
            }});
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gif03);
                intent.putExtra("video", video03);
                startActivity(intent);
            }});
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc",desc04);
                intent.putExtra("gif",gif04);
                intent.putExtra("video",video04);
                startActivity(intent);
            }});
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gif05);
                intent.putExtra("video", video05);
                startActivity(intent);
            }});
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",title06);
                intent.putExtra("desc",desc06);
                intent.putExtra("gif",gif06);
                intent.putExtra("video",video06);
                startActivity(intent);
            }});
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gif07);
                intent.putExtra("video", video07);
                startActivity(intent);
            }});
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gif08);
                intent.putExtra("video", video08);
                startActivity(intent);
            }});
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gif09);
                intent.putExtra("video", video09);
                startActivity(intent);
            }});
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gif10);
                intent.putExtra("video", video10);
                startActivity(intent);
            }});
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",title11);
                intent.putExtra("desc",desc11);
                intent.putExtra("gif",gif11);
                intent.putExtra("video",video11);
                startActivity(intent);
            }});
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gif12);
                intent.putExtra("video", video12);
                startActivity(intent);
            }});
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gif13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }});
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }});
        // The last row shows slot 15, which holds the same exercise data as slot 01.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }});


        progressBar = findViewById(R.id.progressBar);
        // The bar is rotated 180 degrees, which flips its fill direction for the shrinking
        // progress value.
        progressBar.setRotation(180);
        timerView = findViewById(R.id.timer);
        startLabelView = findViewById(R.id.timer2);
        // The start prompt stays on screen until the first tick clears it.
        startLabelView.setText(R.string.start);

        // The speaker is created before any control can start the countdown. startCountdown,
        // onFinish and the pause button all call it.
        speech = new TtsSpeaker();
        speech.init(this);


        ImageView buttonClose = this.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageView buttonMenu = this.findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the info and edit buttons, this one leaves the flags untouched, so a
                // running countdown keeps ticking while the menu dialog is open.
                new MenuDialog(Dia21.this);
            }
        });

        ImageView buttonEditar = this.findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets only paused, so the countdown stops. Because leaving stays false, onPause
                // also skips arming a restart, and after the settings screen closes the user must
                // press continue.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners are wired. This is safe because none of the listeners or
        // the countdown read prefs until they are actually invoked.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = this.findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Pauses first, so the countdown does not run behind the dialog. Dismissing the
                // dialog does not resume it.
                new InfoDialog(Dia21.this);
            }
        });

        ImageView continuar = this.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both flags and restarts from remainingMillis. If a countdown is already
                // running, it is replaced rather than joined by a second one.
                startCountdown();
            }
        });

        ImageView pausa = this.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks the pause cue when voice is on, then sets paused. The timer actually
                // stops at its next tick, within one interval.
                if (prefs.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    speech.speak(message);
                }
                paused = true;
            }
        });
        // Passes the launching intent to onNewIntent. This class does not override that method.
        onNewIntent(getIntent());
    }

    /**
     * An inner class, so it can read the activity's static day fields. Its constructor builds,
     * fills and shows the dialog, which means a bare new InfoDialog(...) is all that callers need.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background and the bottom gravity make the dialog layout sit
            // as a full-width sheet along the bottom edge, animated with DialogAnimation.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);

            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView tddia = (TextView) dialog.findViewById(R.id.textDia);
            tddia.setText(dayNumber);
            TextView tdplan = (TextView) dialog.findViewById(R.id.textPlanes);
            tdplan.setText(planRes);
            TextView tdrutina = (TextView) dialog.findViewById(R.id.textRutina);
            tdrutina.setText(routineRes);
            TextView tdesc = (TextView) dialog.findViewById(R.id.textDesc);
            tdesc.setText(descRes);

            TextView ttiempo = (TextView) dialog.findViewById(R.id.textTimeEx);
            // Shows the day's exercise and rest times as text. These are the static strings set in
            // onCreate, not values taken from the countdown.
            ttiempo.setText(exerciseSeconds);
            TextView tdescanso = (TextView) dialog.findViewById(R.id.textTimeRest);
            tdescanso.setText(restSeconds);
            TextView ttipo = (TextView) dialog.findViewById(R.id.textCoach);
            ttipo.setText(coachRes);

            Button ok = dialog.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing only closes the dialog. paused stays set, so the countdown
                    // remains stopped.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later resume without a matching pause does
        // not restart the countdown again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // The AdView only exists once the posted loadBannerAd has run, so it can still be null on
        // the first resume.
        if(adView != null){
            adView.resume();}
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if(adView != null){
            // The ad is paused before super.onPause, matching the resume order used in onResume.
            adView.pause();}
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if(adView != null){
            // Releases the banner before the activity is torn down. The null check covers the case
            // where loadBannerAd never ran.
            adView.destroy();}
        super.onDestroy();
    }
    /**
     * Static, so these values outlive this instance and are replaced on each onCreate. The fifteen
     * title, description, GIF and video groups map one-to-one onto the rows with matching numbers.
     */
    public static String
    title01, title02, title03, title04 , title05, title06, title07, title08, title09, title10, title11, title12, title13, title14, title15,
            desc01, desc02 , desc03, desc04, desc05, desc06, desc07, desc08, desc09, desc10, desc11, desc12, desc13, desc14, desc15,
            gif01, gif02 , gif03, gif04, gif05, gif06, gif07, gif08, gif09, gif10, gif11, gif12, gif13, gif14, gif15,
            video01, video02 , video03, video04, video05, video06, video07, video08, video09, video10, video11, video12, video13, video14, video15, exerciseSeconds, restSeconds, dayNumber;
    /**
     * String and drawable resource IDs for the day header and the info dialog, all assigned in
     * onCreate.
     */
    public static int
            imageRes, routineRes, descRes, coachRes, dayRes, planRes;
}
