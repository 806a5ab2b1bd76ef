/*
 * Runs the day-24 screen of a stretching plan. onCreate fills public static fields with the day's
 * resource IDs and fifteen exercise entries. It lists each entry's title, GIF and seconds, and
 * opens a detail screen for a tapped row. The continuar button starts a ten-second countdown that
 * drives the timer text and progress bar, then speaks the first title and moves on to ActFrags.
 * Click handlers, timer callbacks and lifecycle methods share the suspended and finished flags.
 * Setting either flag stops the timer at its next tick, and remainingMillis lets a restart resume
 * where it stopped.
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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;

import image.ImageLoader;

import java.util.Arrays;
import java.util.List;

import app.sound.AlertSound;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Ad sizing, the countdown and the lifecycle hooks work through the instance fields below, while
 * the static fields are rewritten by each onCreate.
 */
public class Dia24 extends AppCompatActivity {
    /**
     * Turned 180 degrees in onCreate. Each live tick sets its progress to the remaining
     * milliseconds divided by 100, so a full 10000 ms countdown starts at 100, and onFinish sets
     * it to 0.
     */
    private ProgressBar progressBar;
    /**
     * Shows whole seconds left, computed as millisUntilFinished / 1000 on each live tick.
     */
    private  TextView timerText;
    /**
     * Holds the start prompt set in onCreate until the first live tick blanks it.
     */
    private  TextView statusText;
    /**
     * Banner host: its laid-out width sizes the ad. onCreate sets it to GONE when a subscription
     * or purchase flag is stored.
     */
    private FrameLayout adContainer;

    /**
     * Created anew by each loadAd and null until the posted load has run, so onPause, onResume and
     * onDestroy check it before use.
     */
    private AdView adView;
    /**
     * Text-to-speech helper, initialised in onCreate before any button can reach it. It is used
     * for the pause, start and first-exercise announcements when the voz preference is on.
     */
    private TtsSpeaker speaker = null;

    /**
     * Default shared preferences, read for the voz and pito switches, both defaulting to true.
     * This is a different store from the MyPrf2023_1 file opened by getPrefs.
     */
    private SharedPreferences prefs;
    /**
     * Set by the pause button and by the row, settings and info taps. While true, onTick cancels
     * the timer and onFinish returns early, and onPause does not arm a restart. Only
     * startCountdown sets it back to false.
     */
    private boolean suspended = false;
    /**
     * The single timer this activity drives. startCountdown cancels the previous instance before
     * replacing it, so an older timer does not keep ticking alongside the new one.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Set by onBackPressed and the row taps. The timer callbacks and onPause treat it like
     * suspended, and startCountdown clears it.
     */
    private boolean finished = false;
    /**
     * Countdown length in milliseconds, 10000 at first. onTick writes the latest
     * millisUntilFinished back here. So if the timer is stopped after a tick reporting 6300 ms,
     * the next startCountdown builds a timer for 6300 ms.
     */
    private long remainingMillis = 10000;
    /**
     * Opens the private MyPrf2023_1 store, where the subscription and purchase flags are read.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored boolean for the key, or false when the key is absent.
     */
    public boolean isFlagSet(String flag) {
        return getPrefs().getBoolean(flag, false);
    }

    /**
     * Performs the same read as isFlagSet. onCreate uses it for the three subscription keys and
     * isFlagSet for the purchase key.
     */
    public boolean isFlagOn(String flag) {
        return getPrefs().getBoolean(flag, false);
    }

    /**
     * Builds an anchored adaptive banner size for the current orientation. The width is the
     * container's width converted from pixels to density-independent pixels.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp: a 1080 px container at density 2.75 gives 392.7, truncated to 392
        // by the int cast.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Replaces whatever the container holds with a fresh AdView, then sizes it and requests an ad.
     * It runs from a post in onCreate so that getAdSize sees a laid-out container.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is set after the view is attached and before loadAd, because the SDK needs a
        // size before a request.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Day data, rewritten on every onCreate. The exercise and rest seconds are display strings.
     * Each of the fifteen slots holds a title and description from string resources plus GIF and
     * video values from ExerciseGifUrls and ExerciseVideos. Being static, the fields hold whatever
     * the last onCreate set. The row handlers, the timer and InfoDialog read them from here.
     */
    public static String dayNumber,
            exerciseSeconds,
            restSeconds,

            exercise1Title,
            exercise1Description,
            exercise1Gif,
            exercise1Video,
            exercise2Title,
            exercise2Description,
            exercise2Gif,
            exercise2Video,
            exercise3Title,
            exercise3Description,
            exercise3Gif,
            exercise3Video,
            exercise4Title,
            exercise4Description,
            exercise4Gif,
            exercise4Video,
            exercise5Title,
            exercise5Description,
            exercise5Gif,
            exercise5Video,
            exercise6Title,
            exercise6Description,
            exercise6Gif,
            exercise6Video,
            exercise7Title,
            exercise7Description,
            exercise7Gif,
            exercise7Video,
            exercise8Title,
            exercise8Description,
            exercise8Gif,
            exercise8Video,
            exercise9Title,
            exercise9Description,
            exercise9Gif,
            exercise9Video,
            exercise10Title,
            exercise10Description,
            exercise10Gif,
            exercise10Video,
            exercise11Title,
            exercise11Description,
            exercise11Gif,
            exercise11Video,
            exercise12Title,
            exercise12Description,
            exercise12Gif,
            exercise12Video,
            exercise13Title,
            exercise13Description,
            exercise13Gif,
            exercise13Video,
            exercise14Title,
            exercise14Description,
            exercise14Gif,
            exercise14Video,
            exercise15Title,
            exercise15Description,
            exercise15Gif,
            exercise15Video;

    /**
     * String and drawable resource IDs set in onCreate. Most are shown by the header views or by
     * InfoDialog.
     */
    public static int titleResId,
            descriptionResId,
            imageResId,
            coachResId,
            planNameResId,
            dayNameResId;


    /**
     * Setting finished first makes a running timer cancel on its next tick and skip onFinish, so
     * leaving does not later launch ActFrags. It also keeps onPause from arming a restart. The
     * method then closes this screen and opens Plan1Est.
     */
    @Override
    public void onBackPressed() {
        finished = true;
        finish();
        startActivity(new Intent(this, Plan1Est.class));
    }


    /**
     * Order matters here. The layout is set before any findViewById, adContainer is found before
     * its visibility and post, and prefs and speaker are assigned before any click can reach
     * startCountdown or the pause handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so the adaptive banner is sized for portrait width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the ads SDK with a listener that ignores the result. The banner load is posted
        // separately and does not wait for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Registers the listed device ID as a test device for every ad request built afterwards,
        // including the one in loadAd.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Hides the banner when any of the three subscription flags or the purchase flag is true
        // in MyPrf2023_1. All four default to false, so with no stored flags the banner is
        // visible.
        adContainer.setVisibility(isFlagOn(SubsActivity.firstSubscriptionKey)
                || isFlagOn(SubsActivity.secondSubscriptionKey)
                || isFlagOn(SubsActivity.thirdSubscriptionKey)
                || isFlagSet(SubsActivity.purchaseKey) ? View.GONE : View.VISIBLE);

        // Posting defers loadAd until the container has been laid out, so getAdSize reads its real
        // width rather than 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Day-level values. The exercise and rest seconds below are only display strings; the
        // countdown length comes from remainingMillis.
        dayNumber = "24";
        dayNameResId = R.string.dia24;
        titleResId = R.string.musculo_1;
        coachResId = R.string.est_flexibility;
        descriptionResId = R.string.Desc_estiramientoa;
        planNameResId = R.string.est_plans_01;
        imageResId = R.drawable.est_plans_01;

        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageResId);

        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(titleResId);

        TextView desc = findViewById(R.id.desc);
        desc.setText(descriptionResId);

        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // Ejercicios
        exerciseSeconds = "30";
        restSeconds = "15";
        // The fifteen slots cycle through seven exercises (04, 05, 30, 39, 40, 50, 51) and then
        // repeat. Slots 8 to 14 match slots 1 to 7, and slot 15 matches slot 1.
        exercise1Title = getResources().getString(R.string.est_04);
        exercise1Description = getResources().getString(R.string.Desc_est_04);
        exercise1Gif = ExerciseGifUrls.gifEst04;
        exercise1Video = ExerciseVideos.videoEst04;
        exercise2Title = getResources().getString(R.string.est_05);
        exercise2Description = getResources().getString(R.string.Desc_est_05);
        exercise2Gif = ExerciseGifUrls.gifEst05;
        exercise2Video = ExerciseVideos.videoEst05;
        exercise3Title = getResources().getString(R.string.est_30);
        exercise3Description = getResources().getString(R.string.Desc_est_30);
        exercise3Gif = ExerciseGifUrls.gifEst30;
        exercise3Video = ExerciseVideos.videoEst30;
        exercise4Title = getResources().getString(R.string.est_39);
        exercise4Description = getResources().getString(R.string.Desc_est_39);
        exercise4Gif = ExerciseGifUrls.gifEst39;
        exercise4Video = ExerciseVideos.videoEst39;
        exercise5Title = getResources().getString(R.string.est_40);
        exercise5Description = getResources().getString(R.string.Desc_est_40);
        exercise5Gif = ExerciseGifUrls.gifEst40;
        exercise5Video = ExerciseVideos.videoEst40;
        exercise6Title = getResources().getString(R.string.est_50);
        exercise6Description = getResources().getString(R.string.Desc_est_50);
        exercise6Gif = ExerciseGifUrls.gifEst50;
        exercise6Video = ExerciseVideos.videoEst50;
        exercise7Title = getResources().getString(R.string.est_51);
        exercise7Description = getResources().getString(R.string.Desc_est_51);
        exercise7Gif = ExerciseGifUrls.gifEst51;
        exercise7Video = ExerciseVideos.videoEst51;
        exercise8Title = getResources().getString(R.string.est_04);
        exercise8Description = getResources().getString(R.string.Desc_est_04);
        exercise8Gif = ExerciseGifUrls.gifEst04;
        exercise8Video = ExerciseVideos.videoEst04;
        exercise9Title = getResources().getString(R.string.est_05);
        exercise9Description = getResources().getString(R.string.Desc_est_05);
        exercise9Gif = ExerciseGifUrls.gifEst05;
        exercise9Video = ExerciseVideos.videoEst05;
        exercise10Title = getResources().getString(R.string.est_30);
        exercise10Description = getResources().getString(R.string.Desc_est_30);
        exercise10Gif = ExerciseGifUrls.gifEst30;
        exercise10Video = ExerciseVideos.videoEst30;
        exercise11Title = getResources().getString(R.string.est_39);
        exercise11Description = getResources().getString(R.string.Desc_est_39);
        exercise11Gif = ExerciseGifUrls.gifEst39;
        exercise11Video = ExerciseVideos.videoEst39;
        exercise12Title = getResources().getString(R.string.est_40);
        exercise12Description = getResources().getString(R.string.Desc_est_40);
        exercise12Gif = ExerciseGifUrls.gifEst40;
        exercise12Video = ExerciseVideos.videoEst40;
        exercise13Title = getResources().getString(R.string.est_50);
        exercise13Description = getResources().getString(R.string.Desc_est_50);
        exercise13Gif = ExerciseGifUrls.gifEst50;
        exercise13Video = ExerciseVideos.videoEst50;
        exercise14Title = getResources().getString(R.string.est_51);
        exercise14Description = getResources().getString(R.string.Desc_est_51);
        exercise14Gif = ExerciseGifUrls.gifEst51;
        exercise14Video = ExerciseVideos.videoEst51;
        exercise15Title = getResources().getString(R.string.est_04);
        exercise15Description = getResources().getString(R.string.Desc_est_04);
        exercise15Gif = ExerciseGifUrls.gifEst04;
        exercise15Video = ExerciseVideos.videoEst04;

        // The row, title, GIF and seconds view IDs are numbered 01 to 15 in the same order as the
        // slots, and each title view gets its slot's title.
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


        // Loads each slot's GIF value into that row's GifImageView through ImageLoader.
        GifImageView gif01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(exercise1Gif).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exercise2Gif).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exercise3Gif).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exercise4Gif).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exercise5Gif).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exercise6Gif).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exercise7Gif).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exercise8Gif).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exercise9Gif).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exercise10Gif).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exercise11Gif).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exercise12Gif).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exercise13Gif).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exercise14Gif).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exercise15Gif).into(gif15);

        // Every row shows the same exercise seconds string, 30.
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

        // Each row tap sets both suspended and finished before leaving, so the running timer
        // cancels on its next tick and onPause does not arm restartOnResume. On return, the
        // countdown waits for continuar. The titulo, desc, gif and video extras carry that slot's
        // static values to DetailActCls; rows 2 to 15 follow the same pattern.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise1Title);
                intent.putExtra("desc", exercise1Description);
                intent.putExtra("gif", exercise1Gif);
                intent.putExtra("video", exercise1Video);
                startActivity(intent);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise2Title);
                intent.putExtra("desc", exercise2Description);
                intent.putExtra("gif", exercise2Gif);
                intent.putExtra("video", exercise2Video);
                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise3Title);
                intent.putExtra("desc", exercise3Description);
                intent.putExtra("gif", exercise3Gif);
                intent.putExtra("video", exercise3Video);
                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise4Title);
                intent.putExtra("desc", exercise4Description);
                intent.putExtra("gif", exercise4Gif);
                intent.putExtra("video", exercise4Video);
                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise5Title);
                intent.putExtra("desc", exercise5Description);
                intent.putExtra("gif", exercise5Gif);
                intent.putExtra("video", exercise5Video);
                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise6Title);
                intent.putExtra("desc", exercise6Description);
                intent.putExtra("gif", exercise6Gif);
                intent.putExtra("video", exercise6Video);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise7Title);
                intent.putExtra("desc", exercise7Description);
                intent.putExtra("gif", exercise7Gif);
                intent.putExtra("video", exercise7Video);
                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise8Title);
                intent.putExtra("desc", exercise8Description);
                intent.putExtra("gif", exercise8Gif);
                intent.putExtra("video", exercise8Video);
                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise9Title);
                intent.putExtra("desc", exercise9Description);
                intent.putExtra("gif", exercise9Gif);
                intent.putExtra("video", exercise9Video);
                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise10Title);
                intent.putExtra("desc", exercise10Description);
                intent.putExtra("gif", exercise10Gif);
                intent.putExtra("video", exercise10Video);
                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise11Title);
                intent.putExtra("desc", exercise11Description);
                intent.putExtra("gif", exercise11Gif);
                intent.putExtra("video", exercise11Video);
                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise12Title);
                intent.putExtra("desc", exercise12Description);
                intent.putExtra("gif", exercise12Gif);
                intent.putExtra("video", exercise12Video);
                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise13Title);
                intent.putExtra("desc", exercise13Description);
                intent.putExtra("gif", exercise13Gif);
                intent.putExtra("video", exercise13Video);
                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise14Title);
                intent.putExtra("desc", exercise14Description);
                intent.putExtra("gif", exercise14Gif);
                intent.putExtra("video", exercise14Video);
                startActivity(intent);
            }
        });
        // Row 15 opens the same exercise data as row 1, since slot 15 repeats slot 1.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise15Title);
                intent.putExtra("desc", exercise15Description);
                intent.putExtra("gif", exercise15Gif);
                intent.putExtra("video", exercise15Video);
                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);

        // Drawn from the opposite side; progress falls toward 0 as the countdown runs.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        statusText.setText(R.string.start);


        speaker = new TtsSpeaker();
        speaker.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close shares onBackPressed, so it also sets finished and opens Plan1Est.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu dialog does not set suspended, so a running countdown keeps ticking
                // behind it.
                new MenuDialog(Dia24.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting only suspended is enough to stop the timer at its next tick and to keep
                // onPause from arming a restart. Returning from settings therefore leaves the
                // countdown stopped at remainingMillis.
                suspended = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the countdown at its next tick while the info dialog is up. Dismissing the
                // dialog does not restart it; continuar does.
                suspended = true;
                new InfoDialog(Dia24.this);
            }
        });

        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts or resumes from remainingMillis. Tapping again while running cancels the
                // current timer and starts a new one from the last ticked value.
                startCountdown();
            }
        });

        ImageView pausa = findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause is announced only when voz is on. The flag then makes the running
                // timer cancel itself on its next tick, leaving remainingMillis at its last ticked
                // value.
                if (prefs.getBoolean("voz", true)) {
                    String speach = getResources().getString(R.string.sn_pause);
                    speaker.speak(speach);
                }
                suspended = true;
            }
        });
        onNewIntent(getIntent());
    }

    /**
     * Clears both stop flags, replaces any existing timer with one for remainingMillis, then
     * speaks start2 if voz is on. It is called by continuar and by onResume after onPause stopped
     * a live countdown.
     */
    private void startCountdown() {
        suspended = false;
        finished = false;

        if (countdownTimer != null) countdownTimer.cancel();
        // Only onPause and this method cancel the timer from outside. Pause, row taps, settings,
        // info and back all rely on the callbacks below seeing a flag.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // A stop requested after the last tick must not advance to the next screen.
                if (suspended || finished) return;
                // pito gates the alert sound and voz gates speaking the first exercise title; both
                // default to true.
                if (prefs.getBoolean("pito", true))
                    AlertSound.playAlert(getApplicationContext());

                if (prefs.getBoolean("voz", true)) {
                    String speech = exercise1Title;
                    speaker.speak(speech);
                }

                // Opens ActFrags with no transition animation. finishAffinity then closes this
                // activity and the activities beneath it in the task that share its affinity.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia24.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0,0);
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Cancelling from inside the callback is how a pause or exit takes effect. The
                // skipped tick leaves remainingMillis at the previous value.
                if (suspended || finished) {
                    this.cancel();
                } else {
                    // Example: with 7450 ms left, integer division shows 7 and the progress
                    // becomes 74.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();

        // The start announcement follows the timer start, including when onResume restarts the
        // countdown.
        if (prefs.getBoolean("voz", true)) {
            String speech = getResources().getString(R.string.start2);
            speaker.speak(speech);
        }
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !suspended && !finished) {
            // Only a live countdown is stopped and flagged. One already paused or finished stays
            // stopped after resume.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // The banner is paused while the screen is away and resumed in onResume.
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before restarting means a later resume without another pause does not
        // start a second countdown. startCountdown also clears suspended and finished and speaks
        // start2 again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }


    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Non-static inner class whose constructor builds, fills and shows a dialog anchored to the
     * bottom of the screen. The caller keeps no reference; it is created only for that effect.
     */
    public class InfoDialog {

        InfoDialog(Context ctx) {

            final Dialog dialog = new Dialog(ctx);
            // requestWindowFeature must run before setContentView, as Android requires. The window
            // then gets a transparent background, full width, content height, the DialogAnimation
            // style and bottom gravity.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);


            // Values come from the static day data set in onCreate. setText with an int treats it
            // as a string resource ID, while dayNumber and the seconds are plain strings.
            TextView tvDia = dialog.findViewById(R.id.textDia);
            tvDia.setText(dayNumber);

            TextView tvPlan = dialog.findViewById(R.id.textPlanes);
            tvPlan.setText(planNameResId);

            TextView tvRut = dialog.findViewById(R.id.textRutina);
            tvRut.setText(titleResId);

            TextView tvDes = dialog.findViewById(R.id.textDesc);
            tvDes.setText(descriptionResId);

            TextView tvExc = dialog.findViewById(R.id.textTimeEx);
            tvExc.setText(exerciseSeconds);

            TextView tvRet = dialog.findViewById(R.id.textTimeRest);
            tvRet.setText(restSeconds);

            TextView tvCoa = dialog.findViewById(R.id.textCoach);
            tvCoa.setText(coachResId);

            // OK only dismisses the dialog; back also closes it, because setCancelable(true) is
            // set.
            Button ok = dialog.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }

    }
}
