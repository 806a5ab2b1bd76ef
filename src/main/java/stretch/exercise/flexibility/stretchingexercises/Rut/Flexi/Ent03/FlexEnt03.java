/*
 * Runs the pre-start screen of a stretching routine: it fills fifteen exercise rows with titles,
 * GIFs and a shared duration, shows a banner ad only when no stored plan flag is set, and counts
 * down from 10 seconds before moving on to ActivityFrags. Two flags, paused and finished, control
 * the countdown. Click handlers set them and the timer's callbacks read them. remainingMillis is
 * updated on each running tick, so a restart continues from the last tick. Routine data lives in
 * public static fields filled in onCreate, which InfoDialog and the row click handlers read later.
 * Sound and voice cues read the default preferences each time they are used, while plan flags come
 * from a separate named preferences file.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03;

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
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.FlexiAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Activity for one routine screen. The countdown does not start in onCreate; it starts only when
 * the continue button is tapped, or from onResume after onPause stopped a running countdown.
 */
public class FlexEnt03 extends AppCompatActivity {

    /**
     * Created and initialised in onCreate. It is used by the start, pause and finish paths to
     * speak cues when the "voz" preference allows it.
     */
    private TtsSpeaker voiceSpeaker = null;
    private TextView timerText;
    /**
     * Shows the start string from onCreate until the first running tick clears it to an empty
     * string.
     */
    private TextView subtitleText;
    private ProgressBar progressBar;
    /**
     * True once pause, edit, info, a row tap or back has been used. The running timer sees it on
     * its next tick and cancels itself, and onFinish returns early while it is set.
     */
    private boolean paused = false;
    /**
     * Set by row taps and back. It has the same effect on the timer as paused. The pause-style
     * buttons leave it false, but the next startCountdown clears both flags.
     */
    private boolean finished = false;
    /**
     * Holds the current timer so startCountdown can cancel the previous one before creating a new
     * one, and so onPause can stop it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * The default shared preferences, which hold the "pito" and "voz" switches. This is a
     * different store from the "MyPrf2023_1" file read by getSharedPrefs.
     */
    private SharedPreferences prefs;
    /**
     * Written only by running ticks and never reset within the activity, so each restart begins at
     * the last stored tick value.
     */
    private long remainingMillis = 10000; // Initial time in milliseconds
    /**
     * Fifteen numbered slots of routine data. Slot n feeds row n's title, GIF, seconds label and
     * the extras of its click handler. Being public static, the values outlive this instance and
     * are overwritten by each onCreate.
     */
    public static String exerciseTitle1,exerciseTitle2,exerciseTitle3,exerciseTitle4,exerciseTitle5,exerciseTitle6,exerciseTitle7,exerciseTitle8,
            exerciseTitle9,exerciseTitle10,exerciseTitle11,exerciseTitle12,exerciseTitle13,exerciseTitle14,exerciseTitle15;
    public static String exerciseDesc1,exerciseDesc2,exerciseDesc3,exerciseDesc4,exerciseDesc5,exerciseDesc6,exerciseDesc7,exerciseDesc8,
            exerciseDesc9,exerciseDesc10,exerciseDesc11,exerciseDesc12,exerciseDesc13,exerciseDesc14,exerciseDesc15;
    public static String exerciseGif1,exerciseGif2,exerciseGif3,exerciseGif4,exerciseGif5,exerciseGif6,exerciseGif7,exerciseGif8,
            exerciseGif9,exerciseGif10,exerciseGif11,exerciseGif12,exerciseGif13,exerciseGif14,exerciseGif15;
    public static String exerciseVideo1,exerciseVideo2,exerciseVideo3,exerciseVideo4,exerciseVideo5,exerciseVideo6,exerciseVideo7,exerciseVideo8,
            exerciseVideo9,exerciseVideo10,exerciseVideo11,exerciseVideo12,exerciseVideo13,exerciseVideo14,exerciseVideo15;
    /**
     * Kept as strings because they go straight into TextViews: the seconds label of every row and
     * the two time fields of InfoDialog.
     */
    public static String exerciseSeconds,restSeconds;
    /**
     * Resource ids set in onCreate. InfoDialog reads titleRes, descRes and coachRes from here
     * rather than taking them as constructor arguments.
     */
    public static int imageRes;
    public static int titleRes,descRes,coachRes;
    /**
     * Layout container that holds the banner. Its width sizes the ad, and its visibility depends
     * on the stored plan flags.
     */
    private FrameLayout adContainer;
    /**
     * Created by loadAd inside a posted runnable, so it can still be null when the lifecycle
     * methods below run. That is why each of them checks it.
     */
    private AdView adView;



    /**
     * Converts the container width from pixels to dp and asks the ads SDK for an anchored adaptive
     * banner size for the current orientation. For example, a 1080 px wide container at density
     * 2.75 gives (int)(1080 / 2.75) = 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // This is 0 until the container has been laid out, which is why loadAd is posted from
        // onCreate instead of being called directly.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates toward zero, so a fractional dp width is rounded down and the banner
        // never asks for more width than the container has.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Private preferences file for the plan flags. Both isFlagStored and isKeyEnabled read from
     * it.
     */
    private SharedPreferences getSharedPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }


    /**
     * Returns false when the key was never written, so a new install shows the banner.
     */
    public boolean isFlagStored(String flagKey) {
        SharedPreferences sharedPrefs = getSharedPrefs();
        return sharedPrefs.getBoolean(flagKey, false);
    }

    /**
     * Builds a fresh AdView each time it runs. removeAllViews runs first so that repeated calls
     * replace the banner instead of stacking views. The unit id and size must be set before loadAd
     * is called, because the SDK needs both to make a request.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }



    /**
     * Starts or restarts the 10 s countdown from remainingMillis, and speaks the start cue when
     * voice is enabled. It is called by the continue button and by onResume.
     */
    private void startCountdown() {
        // Both flags are cleared here. Every path that stops the timer, except onPause, sets one
        // of them, so starting again is the only way the countdown resumes.
        paused = false;
        finished = false;

        // Ticks every 100 ms and always starts from remainingMillis, so tapping continue after a
        // pause resumes from the last tick rather than from 10 s. Pausing never stops the timer
        // directly. Instead, the next tick that sees paused or finished cancels it, so a pause
        // takes effect within about 100 ms.
        if (countdownTimer != null) countdownTimer.cancel();
        // The second argument is the tick interval in milliseconds. With the initial 10000 ms,
        // this gives about one hundred ticks before onFinish.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !finished) {
                    // Integer division floors the value. 9950 ms shows 9 and 7350 ms shows 7, so
                    // the label reads 9 right after the start and 0 during the last second.
                    int seconds = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(seconds));
                    subtitleText.setText("");

                    // Each point of progress is 100 ms. At 10000 the bar gets 100, and at 7350 it
                    // gets 73, so the bar shrinks by one point per tick.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Only running ticks store the value. A tick that finds the pause flag set
                    // cancels the timer without storing anything, so the next start repeats at
                    // most one interval of about 100 ms.
                    remainingMillis = millisUntilFinished;
                } else {
                    // Cancelling from inside the callback is how a pause takes effect. Nothing
                    // else stops the timer while paused or finished is set, apart from onPause and
                    // the next start.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A timer that ran out after a pause or a row tap must not end the screen, so
                // every cue and the navigation below are skipped.
                if (paused || finished) return;

                // The "pito" switch defaults to true when it has never been saved, so the alert
                // plays on a fresh install.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {

                    // Announces the title of slot 1, which onCreate set from the est_50 string.
                    String message = FlexEnt03.exerciseTitle1;

                    voiceSpeaker.speak(message);

                }

                progressBar.setProgress(0);

                // Moves on to ActivityFrags. The zero transition removes the animation, and
                // finishAffinity closes this activity together with the activities below it in the
                // task that share its affinity, so back from the next screen does not land here.
                Intent intent = new Intent(FlexEnt03.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();

            }
        }.start();



        // Runs on every start, including a continue after a pause and the restart from onResume,
        // so the start cue is heard each time.
        if (prefs.getBoolean("voz", true)) {
            String message = getResources().getString(R.string.start2);
            voiceSpeaker.speak(message);
        }

    }

    /**
     * Same lookup as isFlagStored: it reads the "MyPrf2023_1" file and returns false for a missing
     * key. It is used for otherPlanKey.
     */
    public boolean isKeyEnabled(String key2) {
        SharedPreferences sharedPref = getSharedPrefs();
        return sharedPref.getBoolean(key2, false);
    }


    /**
     * Replaces the default back behaviour. It stops any running countdown through the finished
     * flag, closes this screen and opens FlexiAct. The close button goes through this same path.
     */
    @Override
    public void onBackPressed() {
        // With finished set, the timer's next tick cancels it and onFinish returns early, so
        // ActivityFrags cannot open after the user has left.
        finished = true; // Set the finished flag to true
        finish(); // Finish the activity before navigating back
        Intent intent = new Intent(this, FlexiAct.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked, so rotation does not recreate the activity. The static fields and
        // the running timer are therefore not reset by an orientation change.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        // Logs the ads SDK version under the MyActivity tag. The initialisation listener below is
        // empty, so nothing waits for initialisation to finish before the banner loads.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize mobile ads
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        // Registers the listed id as a test device in the global request configuration. It applies
        // to every ad request made after this call, including the one loadAd makes.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();

        MobileAds.setRequestConfiguration(requestConfiguration);


        adContainer = findViewById(R.id.ad_view_container);

        // The banner is hidden (GONE, taking no space) if any one of the four plan keys is stored
        // as true. It is visible only when all four are false or missing.
        adContainer.setVisibility(
                (isFlagStored(SubsActivity.firstPlanKey) ||
                        isFlagStored(SubsActivity.secondPlanKey) ||
                        isFlagStored(SubsActivity.thirdPlanKey) ||
                        isKeyEnabled(SubsActivity.otherPlanKey)) ? View.GONE : View.VISIBLE);


        // Defers loadAd until after the current message, by which time the container has usually
        // been measured. If its width is still 0, getAdSize falls back to the full screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Sets the static resource ids for this routine. The header below and InfoDialog both read
        // them.
        imageRes = R.drawable.est_flex_03;
        titleRes = R.string.est_flex_03;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_flexibility;

        ImageView draweeView = findViewById(R.id.image);
        draweeView.setImageResource(imageRes);

        TextView titleView = findViewById(R.id.titulo);
        titleView.setText(FlexEnt03.titleRes);

        TextView descView = findViewById(R.id.desc);
        descView.setText(FlexEnt03.descRes);


            // Fills the fifteen slots in a fixed order. Titles and descriptions come from string
            // resources, GIF addresses from ExerciseGifUrls, and the video values from
            // OpaqueTokens, which are passed on unchanged as the "video" extra.
            exerciseSeconds = "30";
            restSeconds = "15";

            exerciseTitle1 = getResources().getString(R.string.est_50);
            exerciseDesc1 = getResources().getString(R.string.Desc_est_50);
            exerciseGif1 = ExerciseGifUrls.gifEst50Url;
            exerciseVideo1 = OpaqueTokens.videoEst50;

            exerciseTitle2 = getResources().getString(R.string.est_51);
            exerciseDesc2 = getResources().getString(R.string.Desc_est_51);
            exerciseGif2 = ExerciseGifUrls.gifEst51Url;
            exerciseVideo2 = OpaqueTokens.videoEst51;

            exerciseTitle3 = getResources().getString(R.string.est_37);
            exerciseDesc3 = getResources().getString(R.string.Desc_est_37);
            exerciseGif3 = ExerciseGifUrls.gifEst37Url;
            exerciseVideo3 = OpaqueTokens.videoEst37;

            exerciseTitle4 = getResources().getString(R.string.est_38);
            exerciseDesc4 = getResources().getString(R.string.Desc_est_38);
            exerciseGif4 = ExerciseGifUrls.gifEst38Url;
            exerciseVideo4 = OpaqueTokens.videoEst38;

            exerciseTitle5 = getResources().getString(R.string.est_75);
            exerciseDesc5 = getResources().getString(R.string.Desc_est_75);
            exerciseGif5 = ExerciseGifUrls.gifEst75Url;
            exerciseVideo5 = OpaqueTokens.videoEst75;

            exerciseTitle6 = getResources().getString(R.string.est_76);
            exerciseDesc6 = getResources().getString(R.string.Desc_est_76);
            exerciseGif6 = ExerciseGifUrls.gifEst76Url;
            exerciseVideo6 = OpaqueTokens.videoEst76;

            exerciseTitle7 = getResources().getString(R.string.est_06);
            exerciseDesc7 = getResources().getString(R.string.Desc_est_06);
            exerciseGif7 = ExerciseGifUrls.gifEst06Url;
            exerciseVideo7 = OpaqueTokens.videoEst06;

            exerciseTitle8 = getResources().getString(R.string.est_07);
            exerciseDesc8 = getResources().getString(R.string.Desc_est_07);
            exerciseGif8 = ExerciseGifUrls.gifEst07Url;
            exerciseVideo8 = OpaqueTokens.videoEst07;

            exerciseTitle9 = getResources().getString(R.string.est_35);
            exerciseDesc9 = getResources().getString(R.string.Desc_est_35);
            exerciseGif9 = ExerciseGifUrls.gifEst35Url;
            exerciseVideo9 = OpaqueTokens.videoEst35;

            exerciseTitle10 = getResources().getString(R.string.est_36);
            exerciseDesc10 = getResources().getString(R.string.Desc_est_36);
            exerciseGif10 = ExerciseGifUrls.gifEst36Url;
            exerciseVideo10 = OpaqueTokens.videoEst36;

            exerciseTitle11 = getResources().getString(R.string.est_40);
            exerciseDesc11 = getResources().getString(R.string.Desc_est_40);
            exerciseGif11 = ExerciseGifUrls.gifEst40Url;
            exerciseVideo11 = OpaqueTokens.videoEst40;

            exerciseTitle12 = getResources().getString(R.string.est_63);
            exerciseDesc12 = getResources().getString(R.string.Desc_est_63);
            exerciseGif12 = ExerciseGifUrls.gifEst63Url;
            exerciseVideo12 = OpaqueTokens.videoEst63;

            exerciseTitle13 = getResources().getString(R.string.est_39);
            exerciseDesc13 = getResources().getString(R.string.Desc_est_39);
            exerciseGif13 = ExerciseGifUrls.gifEst39Url;
            exerciseVideo13 = OpaqueTokens.videoEst39;

            exerciseTitle14 = getResources().getString(R.string.est_14);
            exerciseDesc14 = getResources().getString(R.string.Desc_est_14);
            exerciseGif14 = ExerciseGifUrls.gifEst14Url;
            exerciseVideo14 = OpaqueTokens.videoEst14;

            exerciseTitle15 = getResources().getString(R.string.est_30);
            exerciseDesc15 = getResources().getString(R.string.Desc_est_30);
            exerciseGif15 = ExerciseGifUrls.gifEst30Url;
            exerciseVideo15 = OpaqueTokens.videoEst30;


        // Row n's title view shows slot n's title. The view ids text01 to text15 must exist in
        // activity_clase, or setText throws on a null view.
        TextView textViewTitle1 = findViewById(R.id.text01);
        textViewTitle1.setText(exerciseTitle1);

        TextView textViewTitle2 = findViewById(R.id.text02);
        textViewTitle2.setText(exerciseTitle2);

        TextView textViewTitle3 = findViewById(R.id.text03);
        textViewTitle3.setText(exerciseTitle3);

        TextView textViewTitle4 = findViewById(R.id.text04);
        textViewTitle4.setText(exerciseTitle4);

        TextView textViewTitle5 = findViewById(R.id.text05);
        textViewTitle5.setText(exerciseTitle5);

        TextView textViewTitle6 = findViewById(R.id.text06);
        textViewTitle6.setText(exerciseTitle6);

        TextView textViewTitle7 = findViewById(R.id.text07);
        textViewTitle7.setText(exerciseTitle7);

        TextView textViewTitle8 = findViewById(R.id.text08);
        textViewTitle8.setText(exerciseTitle8);

        TextView textViewTitle9 = findViewById(R.id.text09);
        textViewTitle9.setText(exerciseTitle9);

        TextView textViewTitle10 = findViewById(R.id.text10);
        textViewTitle10.setText(exerciseTitle10);

        TextView textViewTitle11 = findViewById(R.id.text11);
        textViewTitle11.setText(exerciseTitle11);

        TextView textViewTitle12 = findViewById(R.id.text12);
        textViewTitle12.setText(exerciseTitle12);

        TextView textViewTitle13 = findViewById(R.id.text13);
        textViewTitle13.setText(exerciseTitle13);

        TextView textViewTitle14 = findViewById(R.id.text14);
        textViewTitle14.setText(exerciseTitle14);

        TextView textViewTitle15 = findViewById(R.id.text15);
        textViewTitle15.setText(exerciseTitle15);


        // Glide loads each GIF address into its row view. Because the request is tied to this
        // activity, it stops when the activity is destroyed.
        GifImageView gifImageView1 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif1)
                .into(gifImageView1);

        GifImageView gifImageView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif2)
                .into(gifImageView2);

        GifImageView gifImageView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif3)
                .into(gifImageView3);

        GifImageView gifImageView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif4)
                .into(gifImageView4);

        GifImageView gifImageView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif5)
                .into(gifImageView5);

        GifImageView gifImageView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif6)
                .into(gifImageView6);

        GifImageView gifImageView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif7)
                .into(gifImageView7);

        GifImageView gifImageView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif8)
                .into(gifImageView8);

        GifImageView gifImageView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif9)
                .into(gifImageView9);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif10)
                .into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif11)
                .into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif12)
                .into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif13)
                .into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif14)
                .into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif15)
                .into(gifImageView15);


        // Every row shows the same exerciseSeconds value, 30, because the routine uses one
        // duration for all exercises.
        TextView Seconds1 = findViewById(R.id.secs01);
        Seconds1.setText(exerciseSeconds);

        TextView Seconds2 = findViewById(R.id.secs02);
        Seconds2.setText(exerciseSeconds);

        TextView Seconds3 = findViewById(R.id.secs03);
        Seconds3.setText(exerciseSeconds);

        TextView Seconds4 = findViewById(R.id.secs04);
        Seconds4.setText(exerciseSeconds);

        TextView Seconds5 = findViewById(R.id.secs05);
        Seconds5.setText(exerciseSeconds);

        TextView Seconds6 = findViewById(R.id.secs06);
        Seconds6.setText(exerciseSeconds);

        TextView Seconds7 = findViewById(R.id.secs07);
        Seconds7.setText(exerciseSeconds);

        TextView Seconds8 = findViewById(R.id.secs08);
        Seconds8.setText(exerciseSeconds);

        TextView Seconds9 = findViewById(R.id.secs09);
        Seconds9.setText(exerciseSeconds);

        TextView Seconds10 = findViewById(R.id.secs10);
        Seconds10.setText(exerciseSeconds);

        TextView Seconds11 = findViewById(R.id.secs11);
        Seconds11.setText(exerciseSeconds);

        TextView Seconds12 = findViewById(R.id.secs12);
        Seconds12.setText(exerciseSeconds);

        TextView Seconds13 = findViewById(R.id.secs13);
        Seconds13.setText(exerciseSeconds);

        TextView Seconds14 = findViewById(R.id.secs14);
        Seconds14.setText(exerciseSeconds);

        TextView Seconds15 = findViewById(R.id.secs15);
        Seconds15.setText(exerciseSeconds);

        // The fifteen clickable row containers, in the same order as the slots.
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
        
        

        // Tapping a row opens its detail screen. Both flags are set first, so the countdown stays
        // stopped when the user returns, until continue is tapped.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With paused already true, onPause does not set restartOnResume, so returning
                // from the detail screen does not restart the timer by itself.
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                // Row 1 passes its four extras under the keys "titulo", "desc", "gif" and "video".
                // Every row below uses the same keys with its own slot.
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                
                startActivity(intent);
            }
        });

        // Row 2 follows the pattern of row 1, using slot 2. Rows 3 to 15 repeat it with their own
        // slot numbers.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);

                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);

                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);

                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);

                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);

                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);

                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);

                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);

                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);

                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);

                startActivity(intent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);

                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);

                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);

                startActivity(intent);
            }
        });

        // Last row, which uses slot 15. It works like row 1.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);

                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar mirrored, so the shrinking progress from onTick
        // empties it from the opposite side.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        // Second line under the timer. It shows the start string until the first running tick
        // blanks it.
        subtitleText = findViewById(R.id.timer2);
        subtitleText.setText(R.string.start);
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(this);

        // The close icon shares the back-button path, including the start of FlexiAct.
        ImageView closeButton = findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView menuButton = findViewById(R.id.buttonMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constructing MenuDialog is the whole action. Neither flag is set here, so a
                // running countdown keeps going behind the menu.
                new MenuDialog(FlexEnt03.this);
            }
        });

        ImageView editButton = findViewById(R.id.buttonEditar);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only paused is set, so returning from settings leaves the countdown stopped
                // until continue is tapped. Because prefs is read each time it is used, changed
                // "voz" or "pito" values take effect at the next start or finish.
                paused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);

            }
        });

        // Must be assigned before the countdown can start, because onFinish and the pause and
        // continue paths read it. Those paths only run from clicks or onResume, which arrive after
        // onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView infoButton = findViewById(R.id.buttonInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog pauses the countdown, and dismissing it does not resume it.
                paused = true;
                new InfoDialog(FlexEnt03.this);

            }
        });

        ImageView continueButton = findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Continue is the only button that starts the countdown. It clears both flags and
                // restarts from the last stored tick. Tapping it while already running cancels the
                // old timer and starts a new one, which speaks the start cue again.
                startCountdown();

            }
        });

        ImageView pauseButton = findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pause cue is spoken before the flag is set. The timer keeps running until
                // its next tick, up to about 100 ms later, which then cancels it.
                if (prefs.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(message);
                }

                paused = true;

            }
        });

        // Hands the launching intent to onNewIntent, so any handling in that method also covers
        // the first launch.
        onNewIntent(getIntent());

    }

    /**
     * Bottom-anchored dialog with the routine summary: title, description, exercise and rest
     * seconds, and coach. It is an inner class, so its constructor can read the activity's static
     * resource ids. Constructing it shows the dialog at once.
     */
    public class InfoDialog {

        InfoDialog(Context context) {

            final Dialog dialog = new Dialog(context);

            // Window features must be requested before setContentView, otherwise Android throws.
            // That is why this line comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Lets the back key cancel the dialog as well as the OK button.
            dialog.setCancelable(true);


            // A transparent window background means only the views of dialog_info are drawn, with
            // no default dialog frame behind them.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);

            // The window layout is set after setContentView, so that the full-width, content-high
            // size overrides the default dialog size.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Gravity BOTTOM pins the dialog to the bottom edge of the screen, and the
            // DialogAnimation style supplies its enter and exit animations.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView titleView = dialog.findViewById(R.id.textRutina);
            titleView.setText(titleRes);

            TextView descView = dialog.findViewById(R.id.textDesc);
            descView.setText(descRes);

            TextView secsView = dialog.findViewById(R.id.textTimeEx);
            // Shows the exercise duration, 30, and the rest duration, 15, that onCreate stored in
            // the static fields.
            secsView.setText(FlexEnt03.exerciseSeconds);

            TextView descansoView = dialog.findViewById(R.id.textTimeRest);
            descansoView.setText(restSeconds);

            TextView coachView = dialog.findViewById(R.id.textCoach);
            coachView.setText(coachRes);

            Button btnOk = dialog.findViewById(R.id.buttonOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dismissing only closes the dialog. paused stays set, so continue is still
                    // needed to restart the countdown.
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }


    /**
     * Releases the banner before the activity is destroyed. adView is null here if the posted
     * loadAd never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Runs when another screen covers this one. If the countdown was paused first, by pause, edit,
     * info or a row tap, nothing is cancelled here and the later return stays stopped.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finished) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Forwards the lifecycle to the banner so it stops its own activity while the screen is
        // hidden.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        // restartOnResume is cleared before the restart, so a second resume without a new pause
        // does not start another countdown.
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // Lets the banner continue after the pause forwarded in onPause.
        if (adView != null) {
            adView.resume();
        }
    }



}
