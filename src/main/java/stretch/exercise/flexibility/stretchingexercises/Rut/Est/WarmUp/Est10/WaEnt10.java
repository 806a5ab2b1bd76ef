/*
 * Shows a warm-up routine screen with a header, fifteen exercise rows built from six repeating
 * exercises, and a countdown. When the countdown runs out it opens ActivityFrags and finishes this
 * activity along with those below it that share its affinity. The timer callbacks, the buttons and
 * the lifecycle methods share the paused and leavingScreen flags and remainingMillis. A tick that
 * sees either flag cancels the timer, and the next startCountdown resumes from the saved time.
 * onPause and onResume pair through restartOnResume, so a running countdown survives the screen
 * going away. A banner ad loads after layout unless a subscription or purchase flag is stored.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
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

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.WarmUpAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Static fields hold the routine's content so that it outlives any one instance, and the instance
 * fields drive the countdown and the banner. Everything is wired in onCreate. The countdown itself
 * starts only from the continue button or from onResume.
 */
public class WaEnt10 extends AppCompatActivity {

    /**
     * Per-exercise slots 1 to 15, each with a GIF URL and a video reference, filled in onCreate
     * from ExerciseGifUrls and ExerciseVideos. Because they are static, every instance shares them
     * and they stay set after this screen finishes, while each onCreate overwrites them.
     */
    public static String exercise1Gif;
    public static String exercise1Video;
    public static String exercise2Gif;
    public static String exercise2Video;
    public static String exercise3Gif;
    public static String exercise3Video;
    public static String exercise4Gif;
    public static String exercise4Video;
    public static String exercise5Gif;
    public static String exercise5Video;
    public static String exercise6Gif;
    public static String exercise6Video;
    public static String exercise7Gif;
    public static String exercise7Video;
    public static String exercise8Gif;
    public static String exercise8Video;
    public static String exercise9Gif;
    public static String exercise9Video;
    public static String exercise10Gif;
    public static String exercise10Video;
    public static String exercise11Gif;
    public static String exercise11Video;
    public static String exercise12Gif;
    public static String exercise12Video;
    public static String exercise13Gif;
    public static String exercise13Video;
    public static String exercise14Gif;
    public static String exercise14Video;
    public static String exercise15Gif;
    public static String exercise15Video;
    /**
     * Titles, and the descriptions below them, are read from string resources in onCreate, so they
     * follow the device language in effect when this screen was created.
     */
    public static String exercise1Title;
    public static String exercise2Title;
    public static String exercise3Title;
    public static String exercise4Title;
    public static String exercise5Title;
    public static String exercise6Title;
    public static String exercise7Title;
    public static String exercise8Title;
    public static String exercise9Title;
    public static String exercise10Title;
    public static String exercise11Title;
    public static String exercise12Title;
    public static String exercise13Title;
    public static String exercise14Title;
    public static String exercise15Title;
    public static String exercise1Desc;
    public static String exercise2Desc;
    public static String exercise3Desc;
    public static String exercise4Desc;
    public static String exercise5Desc;
    public static String exercise6Desc;
    public static String exercise7Desc;
    public static String exercise8Desc;
    public static String exercise9Desc;
    public static String exercise10Desc;
    public static String exercise11Desc;
    public static String exercise12Desc;
    public static String exercise13Desc;
    public static String exercise14Desc;
    public static String exercise15Desc;
    /**
     * Durations are kept as strings because they go straight into TextViews: every row's seconds
     * label and the info dialog's exercise and rest fields.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Resource ids for the header image, title, description and coach name. onCreate sets them
     * once, and InfoDialog reads them again.
     */
    public static int exerciseImageRes;
    public static int exerciseTitleRes;
    public static int exerciseDescRes;
    public static int coachNameRes;
    /**
     * timerText shows the whole seconds left, and timerLabel shows the start text until the first
     * tick clears it.
     */
    private TextView timerText;
    private TextView timerLabel;
    /**
     * Created and initialised in onCreate and null before that, so nothing may speak earlier.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Set by the pause, edit and info buttons and by the row taps. A tick or finish that sees it
     * does nothing more, and onPause schedules no restart while it is set. Only startCountdown
     * clears it.
     */
    private boolean paused = false;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Set by the row taps and by onBackPressed. It has the same effect on the timer as paused and
     * also marks that the user is going to another screen.
     */
    private boolean leavingScreen = false;
    /**
     * The most recent timer, or null if the countdown has never been started. A cancelled timer
     * stays referenced here.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in the countdown, starting at 10 seconds. Only onTick writes it, so after a pause
     * startCountdown continues from the last tick rather than from the start.
     */
    private long remainingMillis = 10000;
    /**
     * Holds the banner. onCreate decides its visibility from the stored purchase flags.
     */
    private FrameLayout adContainer;
    /**
     * Null until the posted loadBannerAd runs, which is why each lifecycle method checks it first.
     */
    private AdView adView;

    /**
     * Returns an anchored adaptive banner size for the container width in density-independent
     * pixels. For example, a 1080-pixel-wide container at density 2.75 gives 1080 / 2.75 = 392.7,
     * which the cast turns into 392 dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth is in pixels and is 0 while the view has not been measured, which includes
        // while it is GONE.
        float adWidthPixels = adContainer.getWidth();

        // The container has no width before layout, so fall back to the screen width
        if ((double) adWidthPixels == 0.0) {
            adWidthPixels = (float) outMetrics.widthPixels;
        }

        // The cast truncates, so the requested width never exceeds the available width.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A private preferences file, separate from the default preferences held in prefs. The
     * purchase checks read this one.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView on each call and swaps it into the container, so a second call
     * replaces the banner rather than stacking another on top. It must run after layout so that
     * computeAdSize sees the real container width, which is why onCreate posts it.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clearing first keeps exactly one child in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is set after the view is attached and before loadAd, because an AdView needs a
        // size before a request is made.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or resumes the countdown from remainingMillis. It clears both stop flags, dropping
     * any earlier pause request, and replaces the timer. It must not run before onCreate has set
     * prefs, voiceSpeaker and the timer views.
     */
    private void startCountdown() {
        paused = false;
        leavingScreen = false;
        // Captured before the timer exists, because the timer then lowers remainingMillis on every
        // tick. For example, if the last tick before a pause saw 6400 ms, this run counts down
        // from 6400.
        long timeToRun = remainingMillis;
        // Each call builds a new timer. The previous one ends only by cancelling itself on a tick
        // that sees paused or leavingScreen, or when cancelled here or in onPause.
        if (countdownTimer != null) countdownTimer.cancel();
        // The callbacks are inner code of this activity, so they read the live flags and write
        // remainingMillis directly. The second argument, 100, matches the tenths of a second that
        // the progress bar counts in.
        countdownTimer = new CountdownTimer(timeToRun, 100) {

            @Override
            public void onFinish() {
                // A timer that reaches its end after a pause or exit request must not move on to
                // the workout.
                if (paused || leavingScreen) return;
                // Both sound options count as on when their key was never written to the default
                // preferences.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the title in slot 1, which is the first row in the list.
                    String announcement = exercise1Title;
                    voiceSpeaker.speak(announcement);
                }
                // Empties the bar before leaving, since the last tick may have left it above zero.
                progressBar.setProgress(0);
                Intent i = new Intent(WaEnt10.this, ActivityFrags.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                // finishAffinity finishes this activity and those below it with the same affinity,
                // so pressing back on the next screen cannot reach this one.
                finishAffinity();
            }

            @Override
            public void onTick(long millisRemaining) {
                // Stop counting once paused or leaving the screen; the remaining time is kept
                if (paused || leavingScreen) {
                    // cancel runs before remainingMillis is written, so the saved time comes from
                    // the previous tick, at most one interval more than now.
                    cancel();
                    return;
                }
                // Integer division truncates: 7450 ms shows 7, and anything under 1000 ms shows 0
                // for the final second.
                timerText.setText(String.valueOf(millisRemaining / 1000));
                // Clears the start text on every tick, though only the first clear changes
                // anything.
                timerLabel.setText("");
                // Progress is counted in tenths of a second: 7450 ms gives 74, and the full 10000
                // ms would give 100.
                int totalTenths = (int) (millisRemaining / 100);
                progressBar.setProgress(totalTenths);
                // Saved last, so that onPause, the pause button and the next startCountdown all
                // see the time of this tick.
                remainingMillis = millisRemaining;
            }
        }.start();

        // Speaks on every start, including restarts from onResume and presses of continue after a
        // pause.
        if (prefs.getBoolean("voz", true)) {
            String startText = getResources().getString(R.string.start2);
            voiceSpeaker.speak(startText);
        }
    }

    /**
     * Returns the flag stored under key in the private file, or false if the key is missing.
     * onCreate uses it for the purchase check.
     */
    public boolean isPrefTrue(String key) {
        SharedPreferences sp = getPrefs();
        return sp.getBoolean(key, false);
    }

    /**
     * Does the same lookup as isPrefTrue: the stored boolean under key, or false when the key is
     * absent.
     */
    public boolean isPrefFlagSet(String key) {
        SharedPreferences sp = getPrefs();
        return sp.getBoolean(key, false);
    }

    @Override
    public void onBackPressed() {
        // Set before finishing so a running countdown cancels on its next tick. Otherwise it could
        // reach onFinish before onPause cancels it and open the workout after the user has left.
        leavingScreen = true;
        // finish only marks the activity to close once this callback returns, so the startActivity
        // below still runs from a live context.
        finish();
        // Opens the warm-up list explicitly rather than relying on whatever sits below this screen
        // in the back stack.
        Intent i = new Intent(this, WarmUpAct.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so the banner size computed for the current orientation
        // stays valid.
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        );

        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is empty. Banner loading does not wait for it and runs from the
        // posted task instead.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                    }
                }
        );

        // Applies to ad requests built after this call. loadBannerAd runs later from a posted
        // task, so its request picks this configuration up.
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();

        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);
        // Users with a stored subscription or purchase flag see no banner
        boolean premiumUser = isPrefFlagSet(SubsActivity.prefSubA)
                || isPrefFlagSet(SubsActivity.prefSubB)
                || isPrefFlagSet(SubsActivity.prefSubC)
                || isPrefTrue(SubsActivity.prefPurchaseG);
        // GONE takes the container out of layout, so its width stays 0 and computeAdSize falls
        // back to the screen width.
        adContainer.setVisibility(premiumUser ? View.GONE : View.VISIBLE);

        // Posting defers the load until the view's message queue runs this task, normally after
        // the first layout pass, so the container width can be read.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // These four ids also feed InfoDialog, which reads the static copies rather than the
        // views.
        exerciseImageRes = R.drawable.efective_10;
        exerciseTitleRes = R.string.est_preWorkout_10;
        exerciseDescRes = R.string.Desc_estiramientoa;
        coachNameRes = R.string.est_plans_03_coach;

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(exerciseImageRes);
        TextView titleTextView = findViewById(R.id.titulo);
        titleTextView.setText(exerciseTitleRes);
        TextView descTextView = findViewById(R.id.desc);
        descTextView.setText(exerciseDescRes);

        // Stored as text because they are only ever displayed.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Slots 1 to 6 hold six different exercises. Slots 7 to 12 repeat them in the same order,
        // and slots 13 to 15 repeat the first three. For example, slot 9 and slot 15 both use
        // est_47, like slot 3.
        exercise1Title = getResources().getString(R.string.est_12);
        exercise1Desc = getResources().getString(R.string.Desc_est_12);
        exercise1Gif = ExerciseGifUrls.gifEst12Url;
        exercise1Video = ExerciseVideos.videoEst12;

        exercise2Title = getResources().getString(R.string.est_13);
        exercise2Desc = getResources().getString(R.string.Desc_est_13);
        exercise2Gif = ExerciseGifUrls.gifEst13Url;
        exercise2Video = ExerciseVideos.videoEst13;

        exercise3Title = getResources().getString(R.string.est_47);
        exercise3Desc = getResources().getString(R.string.Desc_est_47);
        exercise3Gif = ExerciseGifUrls.gifEst47Url;
        exercise3Video = ExerciseVideos.videoEst47;

        exercise4Title = getResources().getString(R.string.est_49);
        exercise4Desc = getResources().getString(R.string.Desc_est_49);
        exercise4Gif = ExerciseGifUrls.gifEst49Url;
        exercise4Video = ExerciseVideos.videoEst49;

        exercise5Title = getResources().getString(R.string.est_59);
        exercise5Desc = getResources().getString(R.string.Desc_est_59);
        exercise5Gif = ExerciseGifUrls.gifEst59Url;
        exercise5Video = ExerciseVideos.videoEst59;

        exercise6Title = getResources().getString(R.string.est_61);
        exercise6Desc = getResources().getString(R.string.Desc_est_61);
        exercise6Gif = ExerciseGifUrls.gifEst61Url;
        exercise6Video = ExerciseVideos.videoEst61;


        // Second round: each slot n here copies slot n minus 6.
        exercise7Title = getResources().getString(R.string.est_12);
        exercise7Desc = getResources().getString(R.string.Desc_est_12);
        exercise7Gif = ExerciseGifUrls.gifEst12Url;
        exercise7Video = ExerciseVideos.videoEst12;

        exercise8Title = getResources().getString(R.string.est_13);
        exercise8Desc = getResources().getString(R.string.Desc_est_13);
        exercise8Gif = ExerciseGifUrls.gifEst13Url;
        exercise8Video = ExerciseVideos.videoEst13;

        exercise9Title = getResources().getString(R.string.est_47);
        exercise9Desc = getResources().getString(R.string.Desc_est_47);
        exercise9Gif = ExerciseGifUrls.gifEst47Url;
        exercise9Video = ExerciseVideos.videoEst47;

        exercise10Title = getResources().getString(R.string.est_49);
        exercise10Desc = getResources().getString(R.string.Desc_est_49);
        exercise10Gif = ExerciseGifUrls.gifEst49Url;
        exercise10Video = ExerciseVideos.videoEst49;

        exercise11Title = getResources().getString(R.string.est_59);
        exercise11Desc = getResources().getString(R.string.Desc_est_59);
        exercise11Gif = ExerciseGifUrls.gifEst59Url;
        exercise11Video = ExerciseVideos.videoEst59;

        exercise12Title = getResources().getString(R.string.est_61);
        exercise12Desc = getResources().getString(R.string.Desc_est_61);
        exercise12Gif = ExerciseGifUrls.gifEst61Url;
        exercise12Video = ExerciseVideos.videoEst61;



        // Third round: slots 13 to 15 copy slots 1 to 3 only.
        exercise13Title = getResources().getString(R.string.est_12);
        exercise13Desc = getResources().getString(R.string.Desc_est_12);
        exercise13Gif = ExerciseGifUrls.gifEst12Url;
        exercise13Video = ExerciseVideos.videoEst12;

        exercise14Title = getResources().getString(R.string.est_13);
        exercise14Desc = getResources().getString(R.string.Desc_est_13);
        exercise14Gif = ExerciseGifUrls.gifEst13Url;
        exercise14Video = ExerciseVideos.videoEst13;

        exercise15Title = getResources().getString(R.string.est_47);
        exercise15Desc = getResources().getString(R.string.Desc_est_47);
        exercise15Gif = ExerciseGifUrls.gifEst47Url;
        exercise15Video = ExerciseVideos.videoEst47;

        // Each row's title view takes the matching slot, so row numbers and slot numbers line up
        // one to one.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(exercise1Title);
        TextView text02 = findViewById(R.id.text02);
        text02.setText(exercise2Title);
        TextView text03 = findViewById(R.id.text03);
        text03.setText(exercise3Title);
        TextView text04 = findViewById(R.id.text04);
        text04.setText(exercise4Title);
        TextView text05 = findViewById(R.id.text05);
        text05.setText(exercise5Title);
        TextView text06 = findViewById(R.id.text06);
        text06.setText(exercise6Title);
        TextView text07 = findViewById(R.id.text07);
        text07.setText(exercise7Title);
        TextView text08 = findViewById(R.id.text08);
        text08.setText(exercise8Title);
        TextView text09 = findViewById(R.id.text09);
        text09.setText(exercise9Title);
        TextView text10 = findViewById(R.id.text10);
        text10.setText(exercise10Title);
        TextView text11 = findViewById(R.id.text11);
        text11.setText(exercise11Title);
        TextView text12 = findViewById(R.id.text12);
        text12.setText(exercise12Title);
        TextView text13 = findViewById(R.id.text13);
        text13.setText(exercise13Title);
        TextView text14 = findViewById(R.id.text14);
        text14.setText(exercise14Title);
        TextView text15 = findViewById(R.id.text15);
        text15.setText(exercise15Title);

        // Glide loads each slot's GIF URL into its row. The loads are tied to this activity's
        // lifecycle, so they stop when it is destroyed.
        GifImageView gif01 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exercise1Gif).into(gif01);

        GifImageView gif02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exercise2Gif).into(gif02);

        GifImageView gif03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exercise3Gif).into(gif03);

        GifImageView gif04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exercise4Gif).into(gif04);

        GifImageView gif05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exercise5Gif).into(gif05);

        GifImageView gif06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exercise6Gif).into(gif06);

        GifImageView gif07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exercise7Gif).into(gif07);

        GifImageView gif08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exercise8Gif).into(gif08);

        GifImageView gif09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exercise9Gif).into(gif09);

        GifImageView gif10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exercise10Gif).into(gif10);

        GifImageView gif11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exercise11Gif).into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exercise12Gif).into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exercise13Gif).into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exercise14Gif).into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exercise15Gif).into(gif15);

        // Every row shows the same exerciseSeconds value, because no slot carries its own
        // duration.
        TextView secs01 = findViewById(R.id.secs01);
        secs01.setText(exerciseSeconds);
        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(exerciseSeconds);
        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(exerciseSeconds);
        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(exerciseSeconds);
        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(exerciseSeconds);
        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(exerciseSeconds);
        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(exerciseSeconds);
        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(exerciseSeconds);
        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(exerciseSeconds);
        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(exerciseSeconds);
        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(exerciseSeconds);
        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(exerciseSeconds);
        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseSeconds);
        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseSeconds);
        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseSeconds);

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

        // Each row listener sets both flags before opening DetailActCls, so the running countdown
        // cancels on its next tick and onPause schedules no restart. After returning, the user
        // must press continue. The extras carry the slot's title, description, GIF and video under
        // the keys titulo, desc, gif and video.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise1Title);
                i.putExtra("desc", exercise1Desc);
                i.putExtra("gif", exercise1Gif);
                i.putExtra("video", exercise1Video);
                startActivity(i);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise2Title);
                i.putExtra("desc", exercise2Desc);
                i.putExtra("gif", exercise2Gif);
                i.putExtra("video", exercise2Video);
                startActivity(i);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise3Title);
                i.putExtra("desc", exercise3Desc);
                i.putExtra("gif", exercise3Gif);
                i.putExtra("video", exercise3Video);
                startActivity(i);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise4Title);
                i.putExtra("desc", exercise4Desc);
                i.putExtra("gif", exercise4Gif);
                i.putExtra("video", exercise4Video);
                startActivity(i);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise5Title);
                i.putExtra("desc", exercise5Desc);
                i.putExtra("gif", exercise5Gif);
                i.putExtra("video", exercise5Video);
                startActivity(i);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise6Title);
                i.putExtra("desc", exercise6Desc);
                i.putExtra("gif", exercise6Gif);
                i.putExtra("video", exercise6Video);
                startActivity(i);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise7Title);
                i.putExtra("desc", exercise7Desc);
                i.putExtra("gif", exercise7Gif);
                i.putExtra("video", exercise7Video);
                startActivity(i);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise8Title);
                i.putExtra("desc", exercise8Desc);
                i.putExtra("gif", exercise8Gif);
                i.putExtra("video", exercise8Video);
                startActivity(i);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise9Title);
                i.putExtra("desc", exercise9Desc);
                i.putExtra("gif", exercise9Gif);
                i.putExtra("video", exercise9Video);
                startActivity(i);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise10Title);
                i.putExtra("desc", exercise10Desc);
                i.putExtra("gif", exercise10Gif);
                i.putExtra("video", exercise10Video);
                startActivity(i);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise11Title);
                i.putExtra("desc", exercise11Desc);
                i.putExtra("gif", exercise11Gif);
                i.putExtra("video", exercise11Video);
                startActivity(i);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise12Title);
                i.putExtra("desc", exercise12Desc);
                i.putExtra("gif", exercise12Gif);
                i.putExtra("video", exercise12Video);
                startActivity(i);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise13Title);
                i.putExtra("desc", exercise13Desc);
                i.putExtra("gif", exercise13Gif);
                i.putExtra("video", exercise13Video);
                startActivity(i);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise14Title);
                i.putExtra("desc", exercise14Desc);
                i.putExtra("gif", exercise14Gif);
                i.putExtra("video", exercise14Video);
                startActivity(i);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leavingScreen = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise15Title);
                i.putExtra("desc", exercise15Desc);
                i.putExtra("gif", exercise15Gif);
                i.putExtra("video", exercise15Video);
                startActivity(i);
            }
        });

        // Rotating by 180 degrees draws the bar mirrored, so the fill shrinks toward the other end
        // as the tenths fall.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // Shown until the first tick clears it.
        timerLabel.setText(R.string.start);
        // The speaker is created and initialised here, before any button can start the countdown
        // that uses it.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the same exit path as the system back action, including setting the
                // leavingScreen flag.
                onBackPressed();

            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog object is created with this activity and not stored. Unlike the info
                // button, this listener does not set paused.
                new MenuDialog(WaEnt10.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets only paused, so the countdown stops on its next tick and onPause schedules
                // no restart. Continue must be pressed after returning.
                paused = true;
                Intent i = new Intent(getApplication(),
                        UserSettingsActivity.class);
                startActivity(i);
            }
        });

        // Default preferences, read by the countdown callbacks and the pause button. They are
        // assigned here, after the listeners are attached but before any of them can run, since
        // clicks arrive only after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses before the dialog opens. Dismissing the dialog does not resume, so the
                // user presses continue.
                paused = true;
                new InfoDialog(WaEnt10.this);

            }
        });

        ImageView buttonContinuar = findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also acts as resume: startCountdown continues from remainingMillis and clears
                // both flags.
                startCountdown();
            }
        });

        ImageView buttonPausa = findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause announcement is spoken before the flag is set, and the timer itself
                // stops on its next tick. Pressing pause with no countdown running still speaks
                // and sets paused.
                if (prefs.getBoolean("voz", true)) {
                    String voiceText = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(voiceText);
                }
                paused = true;
            }
        });

        // Passes the launch intent to the inherited onNewIntent, since this class does not
        // override it.
        onNewIntent(getIntent());
    }

    /**
     * Inner class whose constructor builds and shows the routine info sheet at once, and callers
     * keep no reference to it. It reads the static resource ids and durations set in onCreate, so
     * it must be created after them.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so the back key also dismisses it, and that path does not restart the
            // countdown either.
            dialog.setCancelable(true);
            // A transparent window background leaves only the layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT)
            );
            dialog.setContentView(R.layout.dialog_info);
            // Full width and content height, anchored to the bottom and using the animation style
            // below.
            dialog.getWindow().setLayout(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            dialog.getWindow()
                    .getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Fields are filled from the static values that onCreate set: title, description and
            // coach from resource ids, and the times from the strings.
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(exerciseTitleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(exerciseDescRes);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachNameRes);

            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // adView is null if the posted load never ran before destruction.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leavingScreen) {
            countdownTimer.cancel();
            // Only a countdown that the lifecycle stopped is restarted. One stopped by a button or
            // a row tap waits for continue.
            restartOnResume = true;
        }
        if (adView != null) {
            // The banner pauses alongside the timer, and onResume resumes it.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later resume with no pause in between does
        // not start a second timer.
        if (restartOnResume) {
            restartOnResume = false;
            // Restarts from remainingMillis as saved by the last tick before onPause, and speaks
            // the start text again.
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
