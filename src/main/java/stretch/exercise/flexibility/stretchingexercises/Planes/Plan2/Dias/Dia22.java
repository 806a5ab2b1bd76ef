/*
 * Shows day 22 of the second stretching plan. onCreate fills public static fields with the day's
 * fifteen exercises, binds their titles, GIFs and durations to the layout, and links each exercise
 * row to a detail screen. One countdown is started by startCountdown and stopped through the
 * paused and isExiting flags. It saves its remaining milliseconds in timeMs, so Continue and
 * onResume restart from where it stopped. If the countdown ends without interruption, it plays an
 * alert and speech as the default shared preferences allow, then replaces the task with the
 * exercise runner. A banner ad is sized after layout and hidden when a subscription or ad-free
 * flag is set in a separate private preferences file.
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

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Holds per-instance timer state plus public static plan data that InfoDialog reads. Each onCreate
 * overwrites the statics, so they always describe the most recently created instance.
 */
public class Dia22 extends AppCompatActivity {

    /**
     * timerText shows whole seconds left. timerHintText shows the start prompt until the first
     * live tick clears it.
     */
    private TextView timerText, timerHintText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * Created and initialised in onCreate, then used by the pause button, startCountdown and
     * onFinish. It is null before onCreate runs.
     */
    private TtsSpeaker speech = null;
    /**
     * Set by the pause, info and edit buttons and by row taps, and cleared only by startCountdown.
     * While it is set, the next tick cancels the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set when leaving through a row tap or onBackPressed. Like paused, it stops ticks and blocks
     * onFinish from navigating. It also stops onPause from scheduling a restart.
     */
    private boolean isExiting = false;
    /**
     * The timer currently in use, kept so that startCountdown and onPause can cancel it. It is not
     * cleared when the timer finishes or is cancelled, so non-null does not mean running.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Only ticks that pass the flag check overwrite this value, so a restart resumes from the last
     * accepted tick, not the exact moment of the stop. For example, with a last tick at 6500 and a
     * pause shortly after, Continue starts a new 6500 ms countdown. It is never reset to 10000
     * within this instance.
     */
    private long timeMs = 10000; // initialize your remaining time here
    /**
     * Resource ids set in onCreate. Because they are static, InfoDialog can read them without a
     * reference to the activity.
     */
    public static int dayTitleRes, titleRes, coachDescriptionRes, descriptionRes, planesRes;
    /**
     * These hold display text only. The countdown length comes from timeMs, not from
     * exerciseSeconds or restSeconds.
     */
    public static String dayNumber, exerciseSeconds, restSeconds;
    /**
     * Each exercise has four values: title, description, GIF source and video token. All four are
     * passed as intent extras when its row is tapped. Exercise N maps to the views textN, gifN,
     * secsN and layoutEjerN.
     */
    public static String exercise1Title, exercise1Description, exercise1Gif, exercise1Video;
    public static String exercise2Title, exercise2Description, exercise2Gif, exercise2Video;
    public static String exercise3Title, exercise3Description, exercise3Gif, exercise3Video;
    public static String exercise4Title, exercise4Description, exercise4Gif, exercise4Video;
    public static String exercise5Title, exercise5Description, exercise5Gif, exercise5Video;
    public static String exercise6Title, exercise6Description, exercise6Gif, exercise6Video;
    public static String exercise7Title, exercise7Description, exercise7Gif, exercise7Video;
    public static String exercise8Title, exercise8Description, exercise8Gif, exercise8Video;
    public static String exercise9Title, exercise9Description, exercise9Gif, exercise9Video;
    public static String exercise10Title, exercise10Description, exercise10Gif, exercise10Video;
    public static String exercise11Title, exercise11Description, exercise11Gif, exercise11Video;
    public static String exercise12Title, exercise12Description, exercise12Gif, exercise12Video;
    public static String exercise13Title, exercise13Description, exercise13Gif, exercise13Video;
    public static String exercise14Title, exercise14Description, exercise14Gif, exercise14Video;
    public static String exercise15Title, exercise15Description, exercise15Gif, exercise15Video;
    public static int imageRes;                    // <--- Id de la imagen

    /**
     * adContainer is looked up in onCreate. adView stays null until loadAd runs from the posted
     * runnable, which is why every lifecycle method checks it for null.
     */
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Returns an anchored adaptive banner size for the current orientation, using the banner width
     * in density-independent pixels. For example, a container 1080 px wide at density 2.75 gives
     * (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // The container reports 0 width until it has been laid out. In that case the full screen
        // width in pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, truncating. The adaptive size API expects dp, not pixels.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so a rotation cannot recreate the activity and lose the
        // in-memory timer state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        // Log the Mobile Ads SDK version.
        Log.d(
                "MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the ads SDK with an empty completion callback. loadAd is posted separately and
        // does not wait for initialisation to complete.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });

        // Registers the listed id as a test device. The setting applies to every ad request made
        // after setRequestConfiguration.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(
                                Arrays.asList(
                                        "ABCDEF012345"))
                        .build();

        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);
        // Hides the banner area when any of the three subscription keys or the ad-free key is true
        // in the private store from getPrefs. Missing keys read as false, so the banner is shown
        // by default.
        adContainer.setVisibility(isSubscriptionPrefEnabled(SubsActivity.firstSubscriptionKey)
                || isSubscriptionPrefEnabled(SubsActivity.secondSubscriptionKey)
                || isSubscriptionPrefEnabled(SubsActivity.thirdSubscriptionKey)
                || isPrefEnabled(SubsActivity.adFreeKey)
                ? View.GONE : View.VISIBLE);
        // Posting defers loadAd until after the container's first layout pass. That way getAdSize
        // usually sees a real width rather than 0.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });

        // Plan data for this day. InfoDialog reads these statics and the header views below show
        // them.
        dayNumber = "22";
        dayTitleRes = R.string.dia22;
        titleRes = R.string.HeightIncrease;
        coachDescriptionRes = R.string.est_plans_02_desc;
        descriptionRes = R.string.Desc_estiramientoa;
        planesRes = R.string.est_plans_02;
        imageRes = R.drawable.est_plans_02;
        ImageView image = (ImageView) findViewById(R.id.image);
        image.setImageResource(imageRes);
        TextView titulo = (TextView) findViewById(R.id.titulo);
        titulo.setText(titleRes);
        TextView desc = (TextView) findViewById(R.id.desc);
        desc.setText(descriptionRes);
        TextView textDia = (TextView) findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // Each row shows exerciseSeconds as text. The countdown itself still runs from timeMs.
        exerciseSeconds = "30"; restSeconds = "15";
        // Titles and descriptions are resolved from resources once, at creation, into the static
        // strings. Because they are resolved here, the row tap listeners and onFinish can use them
        // later without touching resources again.
        exercise1Title = getResources().getString(R.string.est_65);
        exercise1Description = getResources().getString(R.string.Desc_est_65);
        exercise1Gif = ExerciseGifUrls.gifEst65Url;
        exercise1Video = OpaqueTokens.videoEst65;
        exercise2Title = getResources().getString(R.string.est_66);
        exercise2Description = getResources().getString(R.string.Desc_est_66);
        exercise2Gif = ExerciseGifUrls.gifEst66Url;
        exercise2Video = OpaqueTokens.videoEst66;
        exercise3Title = getResources().getString(R.string.est_02);
        exercise3Description = getResources().getString(R.string.Desc_est_02);
        exercise3Gif = ExerciseGifUrls.gifEst02Url;
        exercise3Video = OpaqueTokens.videoEst02;
        exercise4Title = getResources().getString(R.string.est_03);
        exercise4Description = getResources().getString(R.string.Desc_est_03);
        exercise4Gif = ExerciseGifUrls.gifEst03Url;
        exercise4Video = OpaqueTokens.videoEst03;
        exercise5Title = getResources().getString(R.string.est_04);
        exercise5Description = getResources().getString(R.string.Desc_est_04);
        exercise5Gif = ExerciseGifUrls.gifEst04Url;
        exercise5Video = OpaqueTokens.videoEst04;
        exercise6Title = getResources().getString(R.string.est_05);
        exercise6Description = getResources().getString(R.string.Desc_est_05);
        exercise6Gif = ExerciseGifUrls.gifEst05Url;
        exercise6Video = OpaqueTokens.videoEst05;
        exercise7Title = getResources().getString(R.string.est_06);
        exercise7Description = getResources().getString(R.string.Desc_est_06);
        exercise7Gif = ExerciseGifUrls.gifEst06Url;
        exercise7Video = OpaqueTokens.videoEst06;
        exercise8Title = getResources().getString(R.string.est_07);
        exercise8Description = getResources().getString(R.string.Desc_est_07);
        exercise8Gif = ExerciseGifUrls.gifEst07Url;
        exercise8Video = OpaqueTokens.videoEst07;
        exercise9Title = getResources().getString(R.string.est_08);
        exercise9Description = getResources().getString(R.string.Desc_est_08);
        exercise9Gif = ExerciseGifUrls.gifEst08Url;
        exercise9Video = OpaqueTokens.videoEst08;
        exercise10Title = getResources().getString(R.string.est_09);
        exercise10Description = getResources().getString(R.string.Desc_est_09);
        exercise10Gif = ExerciseGifUrls.gifEst09Url;
        exercise10Video = OpaqueTokens.videoEst09;
        exercise11Title = getResources().getString(R.string.est_10);
        exercise11Description = getResources().getString(R.string.Desc_est_10);
        exercise11Gif = ExerciseGifUrls.gifEst10Url;
        exercise11Video = OpaqueTokens.videoEst10;
        exercise12Title = getResources().getString(R.string.est_11);
        exercise12Description = getResources().getString(R.string.Desc_est_11);
        exercise12Gif = ExerciseGifUrls.gifEst11Url;
        exercise12Video = OpaqueTokens.videoEst11;
        exercise13Title = getResources().getString(R.string.est_12);
        exercise13Description = getResources().getString(R.string.Desc_est_12);
        exercise13Gif = ExerciseGifUrls.gifEst12Url;
        exercise13Video = OpaqueTokens.videoEst12;
        exercise14Title = getResources().getString(R.string.est_14);
        exercise14Description = getResources().getString(R.string.Desc_est_14);
        exercise14Gif = ExerciseGifUrls.gifEst14Url;
        exercise14Video = OpaqueTokens.videoEst14;
        exercise15Title = getResources().getString(R.string.est_15);
        exercise15Description = getResources().getString(R.string.Desc_est_15);
        exercise15Gif = ExerciseGifUrls.gifEst15Url;
        exercise15Video = OpaqueTokens.videoEst15;

        TextView text01 = (TextView) findViewById(R.id.text01);
        text01.setText(exercise1Title);
        TextView text02 = (TextView) findViewById(R.id.text02);
        text02.setText(exercise2Title);
        TextView text03 = (TextView) findViewById(R.id.text03);
        text03.setText(exercise3Title);
        TextView text04 = (TextView) findViewById(R.id.text04);
        text04.setText(exercise4Title);
        TextView text05 = (TextView) findViewById(R.id.text05);
        text05.setText(exercise5Title);
        TextView text06 = (TextView) findViewById(R.id.text06);
        text06.setText(exercise6Title);
        TextView text07 = (TextView) findViewById(R.id.text07);
        text07.setText(exercise7Title);
        TextView text08 = (TextView) findViewById(R.id.text08);
        text08.setText(exercise8Title);
        TextView text09 = (TextView) findViewById(R.id.text09);
        text09.setText(exercise9Title);
        TextView text10 = (TextView) findViewById(R.id.text10);
        text10.setText(exercise10Title);
        TextView text11 = (TextView) findViewById(R.id.text11);
        text11.setText(exercise11Title);
        TextView text12 = (TextView) findViewById(R.id.text12);
        text12.setText(exercise12Title);
        TextView text13 = (TextView) findViewById(R.id.text13);
        text13.setText(exercise13Title);
        TextView text14 = (TextView) findViewById(R.id.text14);
        text14.setText(exercise14Title);
        TextView text15 = (TextView) findViewById(R.id.text15);
        text15.setText(exercise15Title);

        // Glide loads each GIF source into its view in the background, tied to this activity's
        // lifecycle. A null or failing source leaves that view without an image and does not
        // affect the other rows.
        GifImageView gif01 = (GifImageView) findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exercise1Gif).into(gif01);
        GifImageView gif02 = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exercise2Gif).into(gif02);
        GifImageView gif03 = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exercise3Gif).into(gif03);
        GifImageView gif04 = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exercise4Gif).into(gif04);
        GifImageView gif05 = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exercise5Gif).into(gif05);
        GifImageView gif06 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exercise6Gif).into(gif06);
        GifImageView gif07 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exercise7Gif).into(gif07);
        GifImageView gif08 = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exercise8Gif).into(gif08);
        GifImageView gif09 = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exercise9Gif).into(gif09);
        GifImageView gif10 = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exercise10Gif).into(gif10);
        GifImageView gif11 = (GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exercise11Gif).into(gif11);
        GifImageView gif12 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exercise12Gif).into(gif12);
        GifImageView gif13 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exercise13Gif).into(gif13);
        GifImageView gif14 = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exercise14Gif).into(gif14);
        GifImageView gif15 = (GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exercise15Gif).into(gif15);

        TextView secs01 = (TextView) findViewById(R.id.secs01);
        secs01.setText(exerciseSeconds);
        TextView secs02 = (TextView) findViewById(R.id.secs02);
        secs02.setText(exerciseSeconds);
        TextView secs03 = (TextView) findViewById(R.id.secs03);
        secs03.setText(exerciseSeconds);
        TextView secs04 = (TextView) findViewById(R.id.secs04);
        secs04.setText(exerciseSeconds);
        TextView secs05 = (TextView) findViewById(R.id.secs05);
        secs05.setText(exerciseSeconds);
        TextView secs06 = (TextView) findViewById(R.id.secs06);
        secs06.setText(exerciseSeconds);
        TextView secs07 = (TextView) findViewById(R.id.secs07);
        secs07.setText(exerciseSeconds);
        TextView secs08 = (TextView) findViewById(R.id.secs08);
        secs08.setText(exerciseSeconds);
        TextView secs09 = (TextView) findViewById(R.id.secs09);
        secs09.setText(exerciseSeconds);
        TextView secs10 = (TextView) findViewById(R.id.secs10);
        secs10.setText(exerciseSeconds);
        TextView secs11 = (TextView) findViewById(R.id.secs11);
        secs11.setText(exerciseSeconds);
        TextView secs12 = (TextView) findViewById(R.id.secs12);
        secs12.setText(exerciseSeconds);
        TextView secs13 = (TextView) findViewById(R.id.secs13);
        secs13.setText(exerciseSeconds);
        TextView secs14 = (TextView) findViewById(R.id.secs14);
        secs14.setText(exerciseSeconds);
        TextView secs15 = (TextView) findViewById(R.id.secs15);
        secs15.setText(exerciseSeconds);

        LinearLayout ejer01 = findViewById(R.id.layoutEjer01);
        LinearLayout ejer02 = findViewById(R.id.layoutEjer02);
        LinearLayout ejer03 = findViewById(R.id.layoutEjer03);
        LinearLayout ejer04 = findViewById(R.id.layoutEjer04);
        LinearLayout ejer05 = findViewById(R.id.layoutEjer05);
        LinearLayout ejer06 = findViewById(R.id.layoutEjer06);
        LinearLayout ejer07 = findViewById(R.id.layoutEjer07);
        LinearLayout ejer08 = findViewById(R.id.layoutEjer08);
        LinearLayout ejer09 = findViewById(R.id.layoutEjer09);
        LinearLayout ejer10 = findViewById(R.id.layoutEjer10);
        LinearLayout ejer11 = findViewById(R.id.layoutEjer11);
        LinearLayout ejer12 = findViewById(R.id.layoutEjer12);
        LinearLayout ejer13 = findViewById(R.id.layoutEjer13);
        LinearLayout ejer14 = findViewById(R.id.layoutEjer14);
        LinearLayout ejer15 = findViewById(R.id.layoutEjer15);

        // Each row tap sets both flags before opening the detail screen. Any running countdown
        // then cancels on its next tick, and onPause will not schedule a restart. After returning,
        // the user must tap Continue to resume from timeMs. The extra keys "titulo", "desc", "gif"
        // and "video" are the contract with DetailActCls.
        ejer01.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise1Title);
                intent.putExtra("desc",exercise1Description);
                intent.putExtra("gif",exercise1Gif);
                intent.putExtra("video",exercise1Video);
                startActivity(intent);
            }
        });
        ejer02.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise2Title);
                intent.putExtra("desc",exercise2Description);
                intent.putExtra("gif",exercise2Gif);
                intent.putExtra("video",exercise2Video);
                startActivity(intent);
            }
        });
        ejer03.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise3Title);
                intent.putExtra("desc",exercise3Description);
                intent.putExtra("gif",exercise3Gif);
                intent.putExtra("video",exercise3Video);
                startActivity(intent);
            }
        });
        ejer04.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise4Title);
                intent.putExtra("desc",exercise4Description);
                intent.putExtra("gif",exercise4Gif);
                intent.putExtra("video",exercise4Video);
                startActivity(intent);
            }
        });
        ejer05.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise5Title);
                intent.putExtra("desc",exercise5Description);
                intent.putExtra("gif",exercise5Gif);
                intent.putExtra("video",exercise5Video);
                startActivity(intent);
            }
        });
        ejer06.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise6Title);
                intent.putExtra("desc",exercise6Description);
                intent.putExtra("gif",exercise6Gif);
                intent.putExtra("video",exercise6Video);
                startActivity(intent);
            }
        });
        ejer07.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise7Title);
                intent.putExtra("desc",exercise7Description);
                intent.putExtra("gif",exercise7Gif);
                intent.putExtra("video",exercise7Video);
                startActivity(intent);
            }
        });
        ejer08.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise8Title);
                intent.putExtra("desc",exercise8Description);
                intent.putExtra("gif",exercise8Gif);
                intent.putExtra("video",exercise8Video);
                startActivity(intent);
            }
        });
        ejer09.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise9Title);
                intent.putExtra("desc",exercise9Description);
                intent.putExtra("gif",exercise9Gif);
                intent.putExtra("video",exercise9Video);
                startActivity(intent);
            }
        });
        ejer10.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise10Title);
                intent.putExtra("desc",exercise10Description);
                intent.putExtra("gif",exercise10Gif);
                intent.putExtra("video",exercise10Video);
                startActivity(intent);
            }
        });
        ejer11.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise11Title);
                intent.putExtra("desc",exercise11Description);
                intent.putExtra("gif",exercise11Gif);
                intent.putExtra("video",exercise11Video);
                startActivity(intent);
            }
        });
        ejer12.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise12Title);
                intent.putExtra("desc",exercise12Description);
                intent.putExtra("gif",exercise12Gif);
                intent.putExtra("video",exercise12Video);
                startActivity(intent);
            }
        });
        ejer13.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise13Title);
                intent.putExtra("desc",exercise13Description);
                intent.putExtra("gif",exercise13Gif);
                intent.putExtra("video",exercise13Video);
                startActivity(intent);
            }
        });
        ejer14.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise14Title);
                intent.putExtra("desc",exercise14Description);
                intent.putExtra("gif",exercise14Gif);
                intent.putExtra("video",exercise14Video);
                startActivity(intent);
            }
        });
        ejer15.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {paused = true; isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exercise15Title);
                intent.putExtra("desc",exercise15Description);
                intent.putExtra("gif",exercise15Gif);
                intent.putExtra("video",exercise15Video);
                startActivity(intent);
            }
        });

        // Inicializa el temporizador y el TextView
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar's fill is drawn from the opposite end, mirrored. The
        // countdown still sets its value, which falls as time runs out.
        progressBar.setRotation(180);
        timerText = (TextView) findViewById(R.id.timer);
        timerHintText = (TextView) findViewById(R.id.timer2);
        // Shows the start prompt until the countdown's first live tick replaces it with an empty
        // string.
        timerHintText.setText(R.string.start);

        // Inicializa el objeto TextToSpeech
        speech = new TtsSpeaker();
        // Must run before any speak call; every speak call is reached only through later clicks or
        // timer callbacks.
        speech.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            // Close shares onBackPressed's exit path: the isExiting flag, finish, and the return
            // to Plan2Est.
            public void onClick(View v) { onBackPressed();
            }});

        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new ImageView.OnClickListener()
        {public void onClick(View arg0){new MenuDialog(Dia22.this);}});

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }});

        // The default shared preferences hold the "voz" (speech) and "pito" (alert) switches. This
        // store is separate from getPrefs, and both switches default to true when absent. It is
        // assigned before onCreate returns, so it is set before any click or timer callback can
        // read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {paused = true;
                new InfoDialog(Dia22.this);
            }});

        // Continue just starts a new countdown from the remaining time; it is the only way to
        // resume after any pause that sets a flag. onResume restarts it after the screen was away.
        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            // The new countdown starts from the current timeMs, so repeated taps restart from the
            // latest saved tick instead of stacking timers.
            public void onClick(View v) {startCountdown();
            }});

        ImageView pausa = findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Announces the pause first, if speech is enabled, then sets paused. The timer
                // cancels itself on its next tick, and timeMs keeps the value from the last
                // accepted tick.
                if (preferences.getBoolean("voz",true)) {String ttsString = getResources().getString(R.string.sn_pause);speech.speak(ttsString);}
                paused = true;
            }});

        // Passes the launching intent to onNewIntent once the whole screen is set up.
        onNewIntent(this.getIntent());

    } //Fin on create

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !isExiting) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Pauses the banner with the activity. adView is null if the posted loadAd has not run
        // yet.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later resume without a new pause does not
        // start a second countdown.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // Resumes the banner paused in onPause.
        if (adView != null) {
            adView.resume();
        }

    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void loadAd() {

        // Create the adView.
        adView = new AdView(this);
        // The ad unit id must be set before loadAd is called on this view.
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clearing the container first ensures it holds exactly this one banner view.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is computed after the view is added, from the container width measured by then.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // A default request with no extra targeting. The test-device configuration set in onCreate
        // still applies to it.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Private named preferences file that holds the subscription and ad-free flags. It is distinct
     * from the default preferences that hold "voz" and "pito".
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Clears both flags before building the new timer, since onTick and onFinish stop as soon as
     * either flag is set. The timer counts down from a copy of timeMs with a 100 ms interval. Any
     * previous timer is cancelled before the new one starts, so only one timer drives the views.
     * Finally it announces the start if speech is enabled.
     */
    private void startCountdown() {
        paused = false;
        isExiting = false;
        // Captured once, so later ticks that overwrite timeMs do not change this timer's starting
        // length.
        final long milis = timeMs;
        final CountdownTimer timer = new CountdownTimer(milis, 100)  {
            @Override
            public void onTick(long millisUntilFinished) {
                // Checked on every tick. A pause or exit takes effect on the first tick after the
                // flag is set, not at the moment the button is pressed.
                if(!paused && !isExiting) {
                    //Displays the timer in Text
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    timerHintText.setText("");

                    // Tenths of a second. The initial 10000 ms gives 100, 7350 gives 73 and 50
                    // gives 0.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saving only on live ticks means a stopped timer never overwrites the value
                    // that Continue and onResume restart from.
                    timeMs = millisUntilFinished; // save the remaining time when paused
                }else{
                    // Cancels from inside the timer's own callback, so no further ticks update the
                    // views after a pause or exit.
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                // Checks the flags again, so a timer that reaches zero just as the user pauses or
                // leaves does not navigate away.
                if (paused || isExiting) return;
                // Plays the alert when "pito" is enabled, which it is when the key is missing.
                if (preferences.getBoolean("pito",true)) {AlertSound.playAlert(getApplicationContext());}//Reproduce el somido acabar
                // Announces the first exercise's title as the runner screen opens.
                if (preferences.getBoolean("voz",true)) {String ttsString = exercise1Title;speech.speak(ttsString);}//Reproduce el texto a hablar
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia22.this, ActFrags.class);
                // Starts the runner with no transition animation, then finishAffinity closes this
                // activity and the activities below it in the task that share its affinity. Back
                // from the runner therefore cannot return to this screen.
                startActivity(intent); overridePendingTransition(0, 0); finishAffinity();
            }
        };	//Starts the countdown
        // Prevents two timers from ticking at once when Continue is tapped while one is already
        // running.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();
        // Spoken after the timer starts, so speech does not delay the countdown.
        if (preferences.getBoolean("voz",true)) {
            String ttsString = getResources().getString(R.string.start2);
            speech.speak(ttsString);}
    }

    /**
     * Building an instance is enough to show the sheet, as the info button does. It reads only the
     * static plan fields set in onCreate.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so the back key also closes the sheet. Closing it never resumes the
            // countdown.
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The sheet spans the full width, is anchored to the bottom and uses the
            // DialogAnimation style.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            TextView textDia = dialog.findViewById(R.id.textDia);
            // Ids such as planesRes and titleRes go through setText's resource-id overload, while
            // dayNumber and the seconds values are plain strings.
            textDia.setText(dayNumber);
            TextView textPlan = dialog.findViewById(R.id.textPlanes);
            textPlan.setText(planesRes);
            TextView textTitulo = dialog.findViewById(R.id.textRutina);
            textTitulo.setText(titleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descriptionRes);
            TextView textTime = dialog.findViewById(R.id.textTimeEx);
            textTime.setText(exerciseSeconds);
            TextView textRest = dialog.findViewById(R.id.textTimeRest);
            textRest.setText(restSeconds);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachDescriptionRes);
            Button dialogButtonOk = dialog.findViewById(R.id.buttonOk);
            dialogButtonOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Reads from the getPrefs file and returns false when the key is absent.
     */
    public boolean isSubscriptionPrefEnabled(String key) {
        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(key, false);
    }

    /**
     * Uses the same store and false default as isSubscriptionPrefEnabled. onCreate uses it for the
     * ad-free key.
     */
    public boolean isPrefEnabled(String key) {
        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(key, false);
    }

    @Override
    public void onBackPressed() {
        // Setting isExiting first makes any running timer cancel on its next tick and stops
        // onFinish from navigating. The screen then finishes and opens Plan2Est instead of calling
        // the default back behaviour.
        isExiting = true;
        finish();
        startActivity(new Intent(this, Plan2Est.class));
    }
}
