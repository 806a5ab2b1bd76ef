/*
 * Shows one day of a stretching plan: a header, fifteen exercise rows each with a title, GIF and
 * duration, an info sheet, and a countdown that leads into the exercise screen. onCreate writes
 * the day's data into public static fields, binds them into the views and wires every button. The
 * countdown is started by the continue button, and it is stopped by flags that pause, back,
 * settings, info and row clicks set. It shares the paused and exiting flags, timeLeftMillis and
 * countdownTimer with those handlers and with onPause and onResume. When it finishes, it can beep
 * and speak, then opens ActFrags and finishes the task's activities. A banner ad is loaded after
 * layout and hidden when a premium or purchase flag is set.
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
 * Day data sits in public static fields that onCreate rewrites each time the activity is created,
 * so the values outlive this instance. Countdown state (the two flags, the remaining time and the
 * current timer) is held per instance.
 */
public class Dia27 extends AppCompatActivity {

    // Exercise titles, descriptions, GIFs and videos of the day
    public static String exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5,
            exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10,
            exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;
    /**
     * Slot n of the title, description, GIF and video groups describes one exercise, and a row
     * click sends the four values of its slot together.
     */
    public static String exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5,
            exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10,
            exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;
    public static String gifUrl1, gifUrl2, gifUrl3, gifUrl4, gifUrl5,
            gifUrl6, gifUrl7, gifUrl8, gifUrl9, gifUrl10,
            gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15;
    /**
     * Filled from OpaqueTokens and forwarded unchanged as the "video" extra of a row click.
     */
    public static String videoUrl1, videoUrl2, videoUrl3, videoUrl4, videoUrl5,
            videoUrl6, videoUrl7, videoUrl8, videoUrl9, videoUrl10,
            videoUrl11, videoUrl12, videoUrl13, videoUrl14, videoUrl15;
    /**
     * Kept as strings because they go straight into TextViews; every row shows the same
     * exerciseSeconds, and InfoDialog shows both.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    public static String dayNumber;
    /**
     * String and drawable resource ids set in onCreate; InfoDialog reads them again and passes
     * them to setText(int).
     */
    public static int imageResId;
    public static int titleResId;
    public static int descResId;
    public static int coachResId;
    public static int dayNameResId;
    public static int planResId;

    /**
     * timerLabel holds the start prompt until the first tick clears it; timerText shows whole
     * seconds left.
     */
    private TextView timerText, timerLabel;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate; startCountdown, onFinish and the pause button call
     * speak on it without a null check.
     */
    private TtsSpeaker voice = null;
    /**
     * The running timer checks these flags on its next tick, so stopping can take up to one
     * 100 ms interval. startCountdown clears both.
     */
    private boolean paused = false;
    private boolean exiting = false;
    /**
     * The latest timer, kept so startCountdown can cancel it before starting another and onPause
     * can stop it directly.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Remaining countdown time, 10 s before any run; each tick overwrites it, so a later start
     * continues from the last tick instead of from 10 s. Example: stop after a tick at 6400 ms and
     * the next startCountdown counts down from 6400.
     */
    private long timeLeftMillis = 10000;

    // AdMob
    private AdView adView;
    /**
     * Host for the banner; onCreate sets its visibility from the premium check and getAdSize reads
     * its width.
     */
    private FrameLayout adContainer;
    // End of AdMob

    private AdSize getAdSize() {
        // Builds an anchored adaptive banner size from the container width in dp. An unlaid-out or
        // GONE container reports width 0, and then the full screen width is used. Example: 1080 px
        // at density 2.75 gives (int)(1080 / 2.75) = 392 dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Named private preference file holding the premium and purchase flags; the sound and voice
     * options live in the default preferences held by prefs, a separate store.
     */
    private SharedPreferences getPrefs() {
        return this.getSharedPreferences(
                "MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new AdView, makes it the container's only child and requests an ad sized from the
     * container width, so it has to run after layout; onCreate posts it for that reason. The new
     * view replaces any earlier one in adView, which onPause, onResume and onDestroy act on.
     */
    private void loadAd() {
        // Create an ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Get an ad size according to the container's width.
        AdSize adSize = getAdSize();

        // Set the ad view's ad size.
        adView.setAdSize(adSize);

        // Start loading the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts the countdown from timeLeftMillis. Both flags are cleared first, or the new timer
     * would cancel itself on its first tick. Other handlers never cancel the timer directly,
     * except onPause; they only set flags, and the next tick calls cancel. Reads prefs, which
     * onCreate assigns before any click can reach this method.
     */
    private void startCountdown() {
        paused = false;
        exiting = false;
        // Interval of 100 ms, so the progress bar moves in tenths of a second.
        CountdownTimer mainTimer = new CountdownTimer(timeLeftMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Check if the activity is paused
                if (paused || exiting) {
                    // Returning before the update below leaves timeLeftMillis at the last tick's
                    // value, which is where the next start resumes.
                    cancel();
                    return;
                }

                // Update the text views with the current remaining time
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Clears the start prompt set in onCreate. The progress value set next counts
                // tenths, for example 10000 ms gives 100 and 6400 ms gives 64.
                timerLabel.setText("");

                // Progress is counted in tenths of a second
                int secondsRemaining = (int) (millisUntilFinished / 100);
                // Update the progress bar
                progressBar.setProgress(secondsRemaining);
                // Update the timeLeftMillis variable with the current remaining time
                timeLeftMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Covers a finish that arrives after a flag was set but before a tick could
                // cancel, so pausing or leaving never opens the exercise screen.
                if (paused || exiting) return;
                // Check if the sound preference is enabled
                if (prefs.getBoolean("pito", true)) {
                    // "pito" and "voz" default to true when the default preferences have no value,
                    // so sound and voice are on for a new user; the spoken text is slot 1's title.
                    AlertSound.playAlert(getApplicationContext());
                }
                // Check if the voice preference is enabled
                if (prefs.getBoolean("voz", true)) {
                    String text = exerciseTitle1;
                    voice.speak(text);
                }

                // Reset the progress bar and open the exercise screen
                progressBar.setProgress(0);
                // Opens ActFrags with no transition animation. finishAffinity then finishes this
                // activity and the ones below it in the task with the same affinity, so back from
                // the next screen does not return here. The static fields set in onCreate stay
                // set.
                Intent i = new Intent(Dia27.this, ActFrags.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finishAffinity(); //Destroy all activities
            }
        };
        // Both flags were just cleared, so an older timer would keep running; cancelling it here
        // stops two timers from ticking at once and both reaching onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = mainTimer;
        mainTimer.start();
        // Voice cue spoken on every start, including a restart from onResume.
        if (prefs.getBoolean("voz", true)) {
            String prep = getResources().getString(R.string.start2);
            voice.speak(prep);
        }
    }


    @Override
    public void onBackPressed() {
        // exiting makes a running timer cancel on its next tick and makes onFinish return early,
        // so the countdown cannot open ActFrags after the user has gone to Plan3Est.
        exiting = true;
        finish();
        startActivity(new Intent(this, Plan3Est.class));
    }

    /**
     * Reads a flag from the named preference file; a missing key counts as false.
     */
    public boolean isPrefSet(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Same lookup as isPrefSet; the premium check in onCreate calls both.
     */
    public boolean isPrefEnabled(String p)
    {
        SharedPreferences pref = this.getPrefs();
        boolean x = pref.getBoolean(p, false);
        return x;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Devices listed here receive test ads from the SDK.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        // Gets a reference to the ad container.
        adContainer = findViewById(R.id.ad_view_container);
        // The banner is hidden if any of the three premium keys or the purchase key is true; a
        // missing key reads false, so the banner shows by default. Only visibility changes: the
        // posted loadAd still runs when hidden.
        if (isPrefEnabled(SubsActivity.premiumKey1) || isPrefEnabled(SubsActivity.premiumKey2) || isPrefEnabled(SubsActivity.premiumKey3) || isPrefSet(SubsActivity.purchaseKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Post a Runnable to the adContainer view
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Load the ad once the container is laid out.
                        loadAd();
                    }
                });

        // InfoDialog shows these values later; the title and description ids also fill the header
        // just below.
        dayNumber = "27";
        dayNameResId = R.string.dia27;
        titleResId = R.string.est_warm_01;
        coachResId = R.string.est_plans_03_desc;
        descResId = R.string.Desc_estiramientoa;
        planResId = R.string.est_plans_03;
        imageResId = R.drawable.est_plans_03;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageResId);
        ((TextView) findViewById(R.id.titulo)).setText(titleResId);
        ((TextView) findViewById(R.id.desc)).setText(descResId);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Each slot takes its title and description from resources, and its GIF URL and token from
        // constant classes. Slots 13 to 15 take the same four values as slots 10 to 12.
        exerciseSeconds = "30";
        restSeconds = "15";
        exerciseTitle1 = getResources().getString(R.string.est_19);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_19);
        gifUrl1 = ExerciseGifUrls.gifEst19Url;
        videoUrl1 = OpaqueTokens.tokenEst19;
        exerciseTitle2 = getResources().getString(R.string.est_20);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_20);
        gifUrl2 = ExerciseGifUrls.gifEst20Url;
        videoUrl2 = OpaqueTokens.tokenEst20;
        exerciseTitle3 = getResources().getString(R.string.est_26);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_26);
        gifUrl3 = ExerciseGifUrls.gifEst26Url;
        videoUrl3 = OpaqueTokens.tokenEst26;
        exerciseTitle4 = getResources().getString(R.string.est_27);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_27);
        gifUrl4 = ExerciseGifUrls.gifEst27Url;
        videoUrl4 = OpaqueTokens.tokenEst27;
        exerciseTitle5 = getResources().getString(R.string.est_32);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_32);
        gifUrl5 = ExerciseGifUrls.gifEst32Url;
        videoUrl5 = OpaqueTokens.tokenEst32;
        exerciseTitle6 = getResources().getString(R.string.est_49);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_49);
        gifUrl6 = ExerciseGifUrls.gifEst49Url;
        videoUrl6 = OpaqueTokens.tokenEst49;
        exerciseTitle7 = getResources().getString(R.string.est_61);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_61);
        gifUrl7 = ExerciseGifUrls.gifEst61Url;
        videoUrl7 = OpaqueTokens.tokenEst61;
        exerciseTitle8 = getResources().getString(R.string.est_47);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_47);
        gifUrl8 = ExerciseGifUrls.gifEst47Url;
        videoUrl8 = OpaqueTokens.tokenEst47;
        exerciseTitle9 = getResources().getString(R.string.est_63);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_63);
        gifUrl9 = ExerciseGifUrls.gifEst63Url;
        videoUrl9 = OpaqueTokens.tokenEst63;
        exerciseTitle10 = getResources().getString(R.string.z02);
        exerciseDesc10 = getResources().getString(R.string.Desc_z02);
        gifUrl10 = ExerciseGifUrls.gifZ02Url;
        videoUrl10 = OpaqueTokens.tokenZ02;
        exerciseTitle11 = getResources().getString(R.string.z03);
        exerciseDesc11 = getResources().getString(R.string.Desc_z03);
        gifUrl11 = ExerciseGifUrls.gifZ03Url;
        videoUrl11 = OpaqueTokens.tokenZ03;
        exerciseTitle12 = getResources().getString(R.string.z04);
        exerciseDesc12 = getResources().getString(R.string.Desc_z04);
        gifUrl12 = ExerciseGifUrls.gifZ04Url;
        videoUrl12 = OpaqueTokens.tokenZ04;
        exerciseTitle13 = getResources().getString(R.string.z02);
        exerciseDesc13 = getResources().getString(R.string.Desc_z02);
        gifUrl13 = ExerciseGifUrls.gifZ02Url;
        videoUrl13 = OpaqueTokens.tokenZ02;
        exerciseTitle14 = getResources().getString(R.string.z03);
        exerciseDesc14 = getResources().getString(R.string.Desc_z03);
        gifUrl14 = ExerciseGifUrls.gifZ03Url;
        videoUrl14 = OpaqueTokens.tokenZ03;
        exerciseTitle15 = getResources().getString(R.string.z04);
        exerciseDesc15 = getResources().getString(R.string.Desc_z04);
        gifUrl15 = ExerciseGifUrls.gifZ04Url;
        videoUrl15 = OpaqueTokens.tokenZ04;

        // Set the text of the TextViews to the exercises string variables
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

        // Load the exercise GIFs into the GifImageViews
        GifImageView gifView1 = findViewById(R.id.gif01);
        // ImageLoader loads each slot's GIF URL into its view; gif01 to gif15 match slots 1 to 15.
        ImageLoader.with(this).load(gifUrl1).into(gifView1);
        GifImageView gifView2 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifUrl2).into(gifView2);
        GifImageView gifView3 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifUrl3).into(gifView3);
        GifImageView gifView4 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifUrl4).into(gifView4);
        GifImageView gifView5 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifUrl5).into(gifView5);
        GifImageView gifView6 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifUrl6).into(gifView6);
        GifImageView gifView7 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifUrl7).into(gifView7);
        GifImageView gifView8 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifUrl8).into(gifView8);
        GifImageView gifView9 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifUrl9).into(gifView9);
        GifImageView gifView10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gifUrl10).into(gifView10);
        GifImageView gifView11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gifUrl11).into(gifView11);
        GifImageView gifView12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gifUrl12).into(gifView12);
        GifImageView gifView13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gifUrl13).into(gifView13);
        GifImageView gifView14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gifUrl14).into(gifView14);
        GifImageView gifView15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gifUrl15).into(gifView15);

        // Set the text of the TextViews to the seconds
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

        // Row containers; each listener below sends its own slot's title, description, GIF and
        // video.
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

        // A row click sets both flags, so a running countdown stops on its next tick and onPause
        // leaves restartOnResume false. On return the user taps continue to resume from
        // timeLeftMillis. Extras are keyed "titulo", "desc", "gif" and "video".
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", gifUrl1);
                intent.putExtra("video", videoUrl1);
                startActivity(intent);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", gifUrl2);
                intent.putExtra("video", videoUrl2);
                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", gifUrl3);
                intent.putExtra("video", videoUrl3);
                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", gifUrl4);
                intent.putExtra("video", videoUrl4);
                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", gifUrl5);
                intent.putExtra("video", videoUrl5);
                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", gifUrl6);
                intent.putExtra("video", videoUrl6);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", gifUrl7);
                intent.putExtra("video", videoUrl7);
                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", gifUrl8);
                intent.putExtra("video", videoUrl8);
                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", gifUrl9);
                intent.putExtra("video", videoUrl9);
                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);
                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);
                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12);
                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);
                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);
                startActivity(intent);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);
                startActivity(intent);
            }
        });

        // Initialize the progress bar
        progressBar = findViewById(R.id.progressBar);
        // A 180 degree rotation draws the bar mirrored, so it empties from the opposite end as
        // progress falls.
        progressBar.setRotation(180); // Rotate the progress bar by 180 degrees
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // Stays until the first tick of a countdown clears it.
        timerLabel.setText(R.string.start);

        // Initialize the text-to-speech engine
        voice = new TtsSpeaker();
        // Must be ready before startCountdown, onFinish or the pause button call speak.
        voice.init(this);

        // Set click listeners for various ImageViews
        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close acts exactly like back, including setting exiting.
                onBackPressed();
            }
        });
        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Building the MenuDialog is the whole action; the object is not kept.
                new MenuDialog(Dia27.this);
            }
        });
        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, so a running countdown stops on its next tick, and onPause
                // then leaves restartOnResume false. Coming back from settings does not resume the
                // countdown until continue is tapped.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // Default preferences, read for "pito" and "voz". They are assigned after several
        // listeners are attached, but before any click can run them.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // The InfoDialog constructor builds and shows the dialog. paused stops a running
                // countdown on its next tick, and it stays stopped after the dialog closes until
                // continue is tapped.
                new InfoDialog(Dia27.this);
            }
        });

        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a pause this resumes from timeLeftMillis; a tap while running restarts
                // from the last tick, and the old timer is cancelled.
                startCountdown();
            }
        });

        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check if the voice preference is enabled
                if (prefs.getBoolean("voz", true)) {
                    // The cue is spoken even when no countdown is running. Setting paused below
                    // does not cancel at once; the next tick does, up to 100 ms later.
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
                // Pause the main timer
                paused = true;
            }
        });

        // Passes the launching intent to onNewIntent, which this class does not override.
        final Intent intent = getIntent();
        onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        // adView stays null only if the posted loadAd has not run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !exiting) {
            // Cancels directly instead of through the flags, so the timer stops at once while
            // timeLeftMillis keeps the last tick. The flag check skips a timer already stopped by
            // pause, a row click, settings, info or back, so those are not restarted on return.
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
        // Restarts only what onPause stopped, clearing the flag first so a later resume does not
        // start it again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    //custom dialogs
    public class InfoDialog {

        /**
         * Constructing the object builds and shows the dialog. It is a title-less, cancelable
         * sheet, full width and anchored to the bottom, filled from the outer statics: day number,
         * plan, routine, description, exercise and rest seconds, and coach text.
         */
        InfoDialog(Context context) {

            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // With a transparent window background, only the layout's own background is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            //Animate the view
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planResId);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleResId);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descResId);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachResId);
            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // OK only dismisses; the countdown state is left as it was.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
