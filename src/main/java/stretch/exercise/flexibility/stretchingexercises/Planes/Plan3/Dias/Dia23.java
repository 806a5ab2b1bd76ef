/*
 * Shows one day's stretching routine, a list of fifteen exercises with titles, animated GIFs and
 * durations, together with an info dialog, an optional adaptive banner ad and a short start
 * countdown. onCreate fills public static fields with the day's texts, resource ids and media
 * URLs, binds them to the layout rows and wires the buttons. Those statics belong to the class, so
 * they stay readable from anywhere in the process after this screen closes. The countdown is
 * steered by the flags interrupted and leaving, which clicks and back set and each timer tick
 * checks, while onPause and onResume stop and restart it through restartOnResume. When it ends it
 * may beep and speak the first exercise's title, then opens ActFrags and closes this screen's task
 * stack.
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
import app.data.images.ExerciseVideoUrls;
import app.data.images.MenuDialog;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia23 extends AppCompatActivity {

    /**
     * Day data kept in static fields: each onCreate overwrites them, so any reader sees the values
     * written by the most recently created instance of this screen.
     */
    public static String diaNumber;
    public static int planesRes;
    public static int titleRes;
    public static int coachRes;
    public static int descRes;
    public static int diaNameRes;
    public static int imageRes;
    public static String timeExercise;
    public static String timeRest;

    /**
     * Fifteen numbered slots; slot n feeds row view text0n, gif0n, secs0n and layoutEjer0n, and
     * its tap sends the same slot's title, desc, gif and video to DetailActCls.
     */
    public static String title1;
    public static String title2;
    public static String title3;
    public static String title4;
    public static String title5;
    public static String title6;
    public static String title7;
    public static String title8;
    public static String title9;
    public static String title10;
    public static String title11;
    public static String title12;
    public static String title13;
    public static String title14;
    public static String title15;

    public static String desc1;
    public static String desc2;
    public static String desc3;
    public static String desc4;
    public static String desc5;
    public static String desc6;
    public static String desc7;
    public static String desc8;
    public static String desc9;
    public static String desc10;
    public static String desc11;
    public static String desc12;
    public static String desc13;
    public static String desc14;
    public static String desc15;

    /**
     * GIF URLs are loaded into the list rows with Glide and also forwarded as the "gif" extra;
     * video URLs are only forwarded as the "video" extra.
     */
    public static String gifUrl1;
    public static String gifUrl2;
    public static String gifUrl3;
    public static String gifUrl4;
    public static String gifUrl5;
    public static String gifUrl6;
    public static String gifUrl7;
    public static String gifUrl8;
    public static String gifUrl9;
    public static String gifUrl10;
    public static String gifUrl11;
    public static String gifUrl12;
    public static String gifUrl13;
    public static String gifUrl14;
    public static String gifUrl15;

    public static String videoUrl1;
    public static String videoUrl2;
    public static String videoUrl3;
    public static String videoUrl4;
    public static String videoUrl5;
    public static String videoUrl6;
    public static String videoUrl7;
    public static String videoUrl8;
    public static String videoUrl9;
    public static String videoUrl10;
    public static String videoUrl11;
    public static String videoUrl12;
    public static String videoUrl13;
    public static String videoUrl14;
    public static String videoUrl15;

    private TextView timerText;
    private TextView statusText;
    private ProgressBar progressBar;

    private TtsSpeaker voice = null;
    /**
     * Both flags are read by the timer callbacks: if either is true, the next tick cancels the
     * timer and onFinish does nothing. Only startCountdown clears them, so after a row tap, back
     * press or pause the countdown stays stopped until the continue button is pressed.
     */
    private boolean interrupted = false;
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * The countdown starts from 10 s. Each tick stores the time left here, so after a pause the
     * continue button resumes from that value instead of going back to 10 s; for example, pausing
     * at 6_420 ms resumes a 6.42 s countdown.
     */
    private long remainingMillis = 10_000;

    /**
     * prefs is the default preferences file and holds the "pito" and "voz" switches. Subscription
     * flags are read through getPrefs, which opens a different named file.
     */
    private SharedPreferences prefs;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Width for the adaptive banner, in dp. It uses the container's laid-out width and falls back
     * to the full screen width while that width is still 0.
     */
    private AdSize createAdSize() {

        // getMetrics fills outMetrics with the screen size in pixels and the density factor used
        // below to convert pixels to dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPx = adContainer.getWidth();

        // Before layout the container reports 0 px, and a 0 dp banner width would give no usable
        // size, so the screen width is used instead.
        if (adWidthPx == 0) {
            adWidthPx = outMetrics.widthPixels;
        }

        // Pixels to dp, truncated: a 1080 px width at density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (adWidthPx / density);

        // The library chooses a banner height suited to this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Each call builds a fresh AdView. The container is emptied first so that it only ever holds
     * the newest banner. The size is computed after the view is attached and before the request is
     * sent.
     */
    private void loadAd() {

        adView = new AdView(this);

        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = createAdSize();

        // The banner size must be set before loadAd is called. It is computed here rather than
        // earlier because createAdSize reads the container's current width.
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

    }

    /**
     * Starts or restarts the countdown from remainingMillis. It clears both stop flags, replaces
     * any timer already running so that repeated taps never leave two timers ticking, and
     * announces the start when voice is enabled.
     */
    private void startCountdown() {
        interrupted = false;
        leaving = false;
        // The start time is captured once. remainingMillis keeps changing on every tick, but the
        // new timer's length is fixed at creation.
        final long total = remainingMillis;


        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms, which limits how late a flag-based stop can take effect and sets the
        // progress resolution.
        countdownTimer = new CountdownTimer(total, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Apart from onPause, stopping is cooperative: pausing, leaving or opening another
                // screen only sets a flag, and the timer is cancelled here on its next tick, at
                // most about 100 ms later.
                if (interrupted || leaving) {
                    cancel();
                    return;
                }

                // Integer division truncates, so 7_350 ms shows "7" and the last second before
                // finish shows "0".
                long s = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(s));
                // Clears the start prompt set in onCreate as soon as the first tick arrives.
                statusText.setText("");

                // Progress is counted in tenths of a second left: 10_000 ms gives 100 and 7_350 ms
                // gives 73. The bar drains toward zero as time runs out.
                int progress = (int) (millisUntilFinished / 100L);
                progressBar.setProgress(progress);

                // Saved every tick, so a cancel from pause, onPause or leaving keeps the latest
                // remaining time for the next startCountdown.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A timer that finishes after a stop was requested, but before a tick could cancel
                // it, must not start the next screen.
                if (interrupted || leaving) return;
                // "pito" and "voz" default to true, so the beep and the speech are on until the
                // user turns them off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise of the list, because the session moves on to
                    // the exercise screen next.
                    String textToSpeak = title1;
                    voice.speak(textToSpeak);
                }

                // Resets the bar, since the last tick usually leaves a small nonzero value before
                // onFinish runs.
                progressBar.setProgress(0);

                Intent intent = new Intent(Dia23.this, ActFrags.class);

                startActivity(intent);
                // A transition of 0, 0 switches to ActFrags without an animation.
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so pressing back from ActFrags does not return here.
                finishAffinity();
            }
        }.start();

        // This runs right after the timer starts, each time startCountdown is called, including
        // the automatic restart from onResume.
        if (prefs.getBoolean("voz", true)) {
            String textToSpeak = getResources().getString(R.string.start2);
            voice.speak(textToSpeak);
        }

    }

    /**
     * Both this method and isPrefEnabled read a flag from the named preferences file, and a
     * missing key counts as false, meaning not subscribed.
     */
    public boolean isPrefTrue(String prefName) {
        return getPrefs().getBoolean(prefName, false);
    }

    public boolean isPrefEnabled(String prefName) {
        return this.getPrefs().getBoolean(prefName, false);
    }

    @Override
    public void onBackPressed() {
        // Set before finishing, so a countdown still running cancels itself on its next tick, and
        // onPause does not schedule a restart for a screen that is closing.
        leaving = true;
        finish();
        startActivity(new Intent(Dia23.this, Plan3Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Portrait is requested before the layout is inflated, so the screen is built in that
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Ad requests from the listed device ids receive test ads rather than live ones.
        RequestConfiguration config = new RequestConfiguration.Builder()

                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))

                .build();

        MobileAds.setRequestConfiguration(config);

        adContainer = findViewById(R.id.ad_view_container);

        // Ads are hidden once any subscription or purchase is active
        adContainer.setVisibility(!isPrefEnabled(SubsActivity.firstSubscriptionKey) &&

                        !isPrefEnabled(SubsActivity.secondSubscriptionKey) &&

                        !isPrefEnabled(SubsActivity.thirdSubscriptionKey) &&

                        !isPrefTrue(SubsActivity.fourthSubscriptionKey)

                ? View.VISIBLE : View.GONE);

        // post delays loadAd until after the first layout pass, so createAdSize can read the
        // container's real width instead of 0.
        adContainer.post(new Runnable() {
            @Override

            public void run() {
                loadAd();

            }
        });
        // Screen-wide values that the header, the info dialog and the rows all read. They must be
        // assigned before the findViewById calls below use them.
        diaNumber = "23";
        diaNameRes = R.string.dia23;

        titleRes = R.string.est_warm_01;
        coachRes = R.string.est_plans_03_desc;
        descRes = R.string.Desc_estiramientoa;

        planesRes = R.string.est_plans_03;
        imageRes = R.drawable.est_plans_03;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(diaNumber);

        // Kept as strings because they are only displayed, in each row's seconds label and in the
        // info dialog. The countdown length comes from remainingMillis, not from these values.
        timeExercise = "30";
        timeRest = "15";

        // Each slot pairs a localized title and description with the GIF and video URL constants
        // of the same exercise. The slot number sets the exercise's position in the list.
        title1 = getResources().getString(R.string.est_70);
        desc1 = getResources().getString(R.string.Desc_est_70);
        gifUrl1 = ExerciseGifUrls.est70;
        videoUrl1 = ExerciseVideoUrls.est70;

        title2 = getResources().getString(R.string.est_71);
        desc2 = getResources().getString(R.string.Desc_est_71);
        gifUrl2 = ExerciseGifUrls.est71;
        videoUrl2 = ExerciseVideoUrls.est71;

        title3 = getResources().getString(R.string.est_72);
        desc3 = getResources().getString(R.string.Desc_est_72);
        gifUrl3 = ExerciseGifUrls.est72;
        videoUrl3 = ExerciseVideoUrls.est72;

        title4 = getResources().getString(R.string.est_73);
        desc4 = getResources().getString(R.string.Desc_est_73);
        gifUrl4 = ExerciseGifUrls.est73;
        videoUrl4 = ExerciseVideoUrls.est73;

        title5 = getResources().getString(R.string.est_74);
        desc5 = getResources().getString(R.string.Desc_est_74);
        gifUrl5 = ExerciseGifUrls.est74;
        videoUrl5 = ExerciseVideoUrls.est74;

        title6 = getResources().getString(R.string.est_75);
        desc6 = getResources().getString(R.string.Desc_est_75);
        gifUrl6 = ExerciseGifUrls.est75;
        videoUrl6 = ExerciseVideoUrls.est75;

        title7 = getResources().getString(R.string.est_76);
        desc7 = getResources().getString(R.string.Desc_est_76);
        gifUrl7 = ExerciseGifUrls.est76;
        videoUrl7 = ExerciseVideoUrls.est76;

        title8 = getResources().getString(R.string.est_77);
        desc8 = getResources().getString(R.string.Desc_est_77);
        gifUrl8 = ExerciseGifUrls.est77;
        videoUrl8 = ExerciseVideoUrls.est77;

        title9 = getResources().getString(R.string.est_78);
        desc9 = getResources().getString(R.string.Desc_est_78);
        gifUrl9 = ExerciseGifUrls.est78;
        videoUrl9 = ExerciseVideoUrls.est78;

        title10 = getResources().getString(R.string.est_06);
        desc10 = getResources().getString(R.string.Desc_est_06);
        gifUrl10 = ExerciseGifUrls.est06;
        videoUrl10 = ExerciseVideoUrls.est06;

        title11 = getResources().getString(R.string.est_07);
        desc11 = getResources().getString(R.string.Desc_est_07);
        gifUrl11 = ExerciseGifUrls.est07;
        videoUrl11 = ExerciseVideoUrls.est07;

        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gifUrl12 = ExerciseGifUrls.est26;
        videoUrl12 = ExerciseVideoUrls.est26;

        title13 = getResources().getString(R.string.est_27);
        desc13 = getResources().getString(R.string.Desc_est_27);
        gifUrl13 = ExerciseGifUrls.est27;
        videoUrl13 = ExerciseVideoUrls.est27;

        title14 = getResources().getString(R.string.est_14);
        desc14 = getResources().getString(R.string.Desc_est_14);
        gifUrl14 = ExerciseGifUrls.est14;
        videoUrl14 = ExerciseVideoUrls.est14;

        title15 = getResources().getString(R.string.est_61);
        desc15 = getResources().getString(R.string.Desc_est_61);
        gifUrl15 = ExerciseGifUrls.est61;
        videoUrl15 = ExerciseVideoUrls.est61;

        ((TextView) findViewById(R.id.text01)).setText(title1);
        ((TextView) findViewById(R.id.text02)).setText(title2);
        ((TextView) findViewById(R.id.text03)).setText(title3);
        ((TextView) findViewById(R.id.text04)).setText(title4);
        ((TextView) findViewById(R.id.text05)).setText(title5);
        ((TextView) findViewById(R.id.text06)).setText(title6);
        ((TextView) findViewById(R.id.text07)).setText(title7);
        ((TextView) findViewById(R.id.text08)).setText(title8);
        ((TextView) findViewById(R.id.text09)).setText(title9);
        ((TextView) findViewById(R.id.text10)).setText(title10);
        ((TextView) findViewById(R.id.text11)).setText(title11);
        ((TextView) findViewById(R.id.text12)).setText(title12);
        ((TextView) findViewById(R.id.text13)).setText(title13);
        ((TextView) findViewById(R.id.text14)).setText(title14);
        ((TextView) findViewById(R.id.text15)).setText(title15);

        // Glide.with(this activity) ties each load to the activity's lifecycle, so pending loads
        // stop when the screen is destroyed.
        GifImageView gifImageView1 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl1).into(gifImageView1);

        GifImageView gifImageView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl2).into(gifImageView2);

        GifImageView gifImageView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl3).into(gifImageView3);

        GifImageView gifImageView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl4).into(gifImageView4);

        GifImageView gifImageView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl5).into(gifImageView5);

        GifImageView gifImageView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl6).into(gifImageView6);

        GifImageView gifImageView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl7).into(gifImageView7);

        GifImageView gifImageView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl8).into(gifImageView8);

        GifImageView gifImageView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl9).into(gifImageView9);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl10).into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl11).into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl12).into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl13).into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl14).into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(Dia23.this).load(gifUrl15).into(gifImageView15);

        ((TextView) findViewById(R.id.secs01)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs02)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs03)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs04)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs05)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs06)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs07)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs08)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs09)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs10)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs11)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs12)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs13)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs14)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs15)).setText(timeExercise);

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

        // Every row tap sets both flags before leaving, so a running countdown cancels on its next
        // tick and onPause, seeing the flags, does not restart it. After returning from
        // DetailActCls the countdown stays stopped until continue is pressed.
        layout01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                // The detail screen receives the slot's data under the keys "titulo", "desc",
                // "gif" and "video". Rows 2 to 15 below repeat this with their own slot.
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title1);
                intent1.putExtra("desc", desc1);
                intent1.putExtra("gif", gifUrl1);
                intent1.putExtra("video", videoUrl1);
                startActivity(intent1);
            }
        });

        layout02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title2);
                intent1.putExtra("desc", desc2);
                intent1.putExtra("gif", gifUrl2);
                intent1.putExtra("video", videoUrl2);
                startActivity(intent1);
            }
        });

        layout03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title3);
                intent1.putExtra("desc", desc3);
                intent1.putExtra("gif", gifUrl3);
                intent1.putExtra("video", videoUrl3);
                startActivity(intent1);
            }
        });

        layout04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title4);
                intent1.putExtra("desc", desc4);
                intent1.putExtra("gif", gifUrl4);
                intent1.putExtra("video", videoUrl4);
                startActivity(intent1);
            }
        });

        layout05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title5);
                intent1.putExtra("desc", desc5);
                intent1.putExtra("gif", gifUrl5);
                intent1.putExtra("video", videoUrl5);
                startActivity(intent1);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title6);
                intent1.putExtra("desc", desc6);
                intent1.putExtra("gif", gifUrl6);
                intent1.putExtra("video", videoUrl6);
                startActivity(intent1);
            }
        });

        layout07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title7);
                intent1.putExtra("desc", desc7);
                intent1.putExtra("gif", gifUrl7);
                intent1.putExtra("video", videoUrl7);
                startActivity(intent1);
            }
        });

        layout08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title8);
                intent1.putExtra("desc", desc8);
                intent1.putExtra("gif", gifUrl8);
                intent1.putExtra("video", videoUrl8);
                startActivity(intent1);
            }
        });

        layout09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title9);
                intent1.putExtra("desc", desc9);
                intent1.putExtra("gif", gifUrl9);
                intent1.putExtra("video", videoUrl9);
                startActivity(intent1);
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title10);
                intent1.putExtra("desc", desc10);
                intent1.putExtra("gif", gifUrl10);
                intent1.putExtra("video", videoUrl10);
                startActivity(intent1);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title11);
                intent1.putExtra("desc", desc11);
                intent1.putExtra("gif", gifUrl11);
                intent1.putExtra("video", videoUrl11);
                startActivity(intent1);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title12);
                intent1.putExtra("desc", desc12);
                intent1.putExtra("gif", gifUrl12);
                intent1.putExtra("video", videoUrl12);
                startActivity(intent1);
            }
        });

        layout13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title13);
                intent1.putExtra("desc", desc13);
                intent1.putExtra("gif", gifUrl13);
                intent1.putExtra("video", videoUrl13);
                startActivity(intent1);
            }
        });

        layout14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title14);
                intent1.putExtra("desc", desc14);
                intent1.putExtra("gif", gifUrl14);
                intent1.putExtra("video", videoUrl14);
                startActivity(intent1);
            }
        });

        layout15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title15);
                intent1.putExtra("desc", desc15);
                intent1.putExtra("gif", gifUrl15);
                intent1.putExtra("video", videoUrl15);
                startActivity(intent1);
            }
        });

        // Looked up before the timer can run, because onTick writes to it on every 100 ms tick.
        progressBar = findViewById(R.id.progressBar);

        // Voltea el ProgressBar horizontalmente
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);

        // Start prompt shown until the first tick clears it.
        statusText.setText(R.string.start);

        // Speech is set up once here. The first speak call can only come from a tap on continue or
        // pause, after onCreate has returned.
        voice = new TtsSpeaker();
        voice.init(this);

        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The close button behaves the same as the back key, so the flags are set and
                // Plan3Est opens.
                onBackPressed();
            }
        });

        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No flag is set here, so a running countdown keeps going while the menu is open.
                new MenuDialog(Dia23.this);
            }
        });

        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only interrupted is set, which is enough: the timer cancels on its next tick and
                // onPause skips the restart, so the countdown stays stopped after returning.
                interrupted = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners are installed, but before any of them can fire, because
        // clicks are delivered only after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening the info dialog stops the countdown; closing the dialog does not restart
                // it.
                interrupted = true;
                new InfoDialog(Dia23.this);
            }
        });

        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Resumes from remainingMillis, which is 10 s before the first start or the value
                // saved at the last tick.
                startCountdown();
            }
        });

        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The pause announcement is spoken even when no countdown is running.
                if (prefs.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_pause);
                    voice.speak(textToSpeak);
                }

                // The timer cancels on its next tick and remainingMillis keeps the last tick's
                // value, so continue picks up from there.
                interrupted = true;

            }
        });

        Intent intent = getIntent();
        // Hands the launching intent to onNewIntent, as if it had been delivered again.
        onNewIntent(intent);

    }

    /**
     * Bottom sheet style dialog that shows the day's summary from the static fields. Building an
     * instance shows it at once.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // No title bar and a transparent window background, so only the dialog layout's own
            // background is drawn.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full screen width, with height fitted to the content. Together with bottom gravity
            // this pins the dialog to the bottom edge.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(diaNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(timeExercise);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(timeRest);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);

            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The dialog can be closed with the OK button or, since it is cancelable, with back or
            // an outside touch.
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {

        // The banner is released before the activity is torn down. adView is null if loadAd has
        // not run yet.
        if (adView != null) adView.destroy();

        super.onDestroy();

    }

    @Override

    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }

        // The banner is paused after the timer handling, and before the superclass pause as the
        // library recommends.
        if (adView != null) adView.pause();

        super.onPause();

    }

    @Override

    public void onResume() {

        super.onResume();
        // The flag is cleared first so that a later onResume without a fresh cancel in onPause
        // does not start a second countdown.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }

        // The banner resumes after the countdown restart; adView is null until loadAd has run.
        if (adView != null) adView.resume();
    }
}
