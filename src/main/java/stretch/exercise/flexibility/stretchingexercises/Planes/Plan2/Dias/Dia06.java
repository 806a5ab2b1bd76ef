/*
 * Shows one day of a stretching plan: a header, fifteen exercise rows with a title, animated GIF
 * and hold time, an optional adaptive banner ad, and a countdown that leads into the exercise
 * player. onCreate fills public static fields with the day's texts, URLs and durations, binds them
 * to the views, and wires each row to a detail screen. The start button calls startCountdown,
 * which runs a timer from remainingMillis and, if it reaches zero undisturbed, opens ActFrags and
 * closes this screen's task stack below it. The paused and finished flags act as a shared stop
 * signal: buttons that pause or leave the screen set them, the tick handler cancels the timer when
 * it sees them, and onPause/onResume use them to decide whether to restart.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

import com.bumptech.glide.Glide;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Activity locked to portrait; at most one countdown runs per instance, because startCountdown
 * cancels any earlier timer before it creates a new one.
 */
public class Dia06 extends AppCompatActivity {
    /**
     * Default shared preferences, read for the "voz" switch that gates tts.speak and the "pito"
     * switch that gates AlertSound.playAlert, both defaulting to true; this is a different file
     * from the "MyPrf2023_1" file that getPrefs opens for subscription flags.
     */
    private SharedPreferences prefs;
    private ProgressBar progressBar;
    private TextView timerText, statusText;
    private TtsSpeaker tts = null;

    /**
     * Set by the pause button and by actions that open another screen; the running timer checks it
     * on each tick and cancels itself, so a pause takes effect within one 100 ms interval.
     */
    private boolean paused = false;
    /**
     * Set when the user opens an exercise detail or goes back; like paused it stops the timer at
     * its next tick, and it also makes onFinish return early so no sound or navigation happens
     * after the user has left.
     */
    private boolean finished = false;
    /**
     * Null until the first start; kept so that a restart, onPause or another press of the start
     * button can cancel it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left in the countdown, 10000 at first; each running tick stores the latest
     * value, so a stop at 6400 followed by continue or a pause/resume cycle starts a new 6.4 s
     * countdown.
     */
    private long remainingMillis = 10000;
    /**
     * Public static, so the values belong to the class rather than this instance and are
     * overwritten by each onCreate; these ints hold resource IDs, and InfoDialog reads several of
     * them back.
     */
    public static int imageRes, dayTitleRes, routineTitleRes, descRes, coachTextRes, plansTitleRes;
    /**
     * Per-exercise data for slots 1 to 15 plus the day number and the exercise and rest seconds,
     * all as strings; slot n pairs with the views whose IDs end in the two-digit n, e.g. title3
     * goes to text03 and the layoutEjer03 click.
     */
    public static String dayNumber,title1,title2,title3,title4,title5,title6,title7,title8,title9,title10,title11,title12,title13,title14,title15,
            exerciseSecs,restSecs,desc1,desc2,desc3,desc4,desc5,desc6,desc7,desc8,desc9,desc10,desc11,desc12,desc13,desc14,
            desc15,video1,video2,video3,video4,video5,
            video6,video7, video8,video9,video10, video11, video12,video13,video14,video15,gif1,gif2,gif3,gif4,gif5,gif6,gif7,gif8,gif9,gif10,gif11,gif12,gif13,gif14,gif15;

    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Computes an anchored adaptive banner size for the current orientation from a width in dp.
     * The width comes from the ad container once it has been laid out, else from the display
     * width; for example a 1080 px container at density 2.75 gives 392 dp, since the cast
     * truncates 392.7. A container set to GONE keeps width 0, so the display width is used then.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth;
        if (adContainer.getWidth() != 0) {
            adWidth = (int) ((float) adContainer.getWidth() / density);
        } else {
            adWidth = (int) (widthPixels / density);
        }

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens the private preferences file that holds the subscription and premium flags;
     * isPrefEnabled and isSubscribed both read through it.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView on each call and replaces whatever the container held, so a repeat
     * call still leaves one banner. The size has to be set before loadAd, and getAdSize needs
     * adContainer, which onCreate assigns before posting this call.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so turning the device does not rebuild the activity in the
        // middle of a countdown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Starts the Mobile Ads SDK; the completion callback does nothing, and loadAd does not
        // wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Initialization complete
            }
        });

        // Devices listed here by ID receive test ads; the setting applies to requests made after
        // this call, which includes the posted loadAd.
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Ads show only when none of the three subscription flags and not the premium flag is true
        // in the private preferences file; a missing key reads as false, so a fresh install shows
        // ads.
        boolean showAds = !isSubscribed(SubsActivity.firstSubscriptionKey)
                && !isSubscribed(SubsActivity.secondSubscriptionKey)
                && !isSubscribed(SubsActivity.thirdSubscriptionKey)
                && !isPrefEnabled(SubsActivity.premiumKey);
        adContainer.setVisibility(showAds ? View.VISIBLE : View.GONE);

        // Defers loadAd until queued UI work, normally including the first layout pass, has run,
        // so getAdSize can usually read the container's real width instead of falling back to the
        // display.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Day-specific header values go into static fields before the views read them; InfoDialog
        // later reads the same fields.
        imageRes = R.drawable.est_plans_02; dayTitleRes = R.string.dia6;
        routineTitleRes = R.string.HeightIncrease; descRes = R.string.Desc_estiramientoa;
        coachTextRes = R.string.est_plans_02_desc; dayNumber = "6";
        plansTitleRes = R.string.est_plans_02;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Shown as text on every row and in InfoDialog only; the countdown length comes from
        // remainingMillis, not from these strings.
        exerciseSecs = "30";
        restSecs = "15";

        // Fifteen slots, each filled with a localized title and description, a GIF URL and a video
        // token; the order here fixes the row order on screen and the detail each row opens, and
        // title1 is also what onFinish speaks.
        title1 = getResources().getString(R.string.est_54);
        desc1 = getResources().getString(R.string.Desc_est_54);
        gif1 = ExerciseGifUrls.gifEst54Url;
        video1 = OpaqueTokens.videoEst54;

        title2 = getResources().getString(R.string.est_58);
        desc2 = getResources().getString(R.string.Desc_est_58);
        gif2 = ExerciseGifUrls.gifEst58Url;
        video2 = OpaqueTokens.videoEst58;

        title3 = getResources().getString(R.string.est_59);
        desc3 = getResources().getString(R.string.Desc_est_59);
        gif3 = ExerciseGifUrls.gifEst59Url;
        video3 = OpaqueTokens.videoEst59;

        title4 = getResources().getString(R.string.est_30);
        desc4 = getResources().getString(R.string.Desc_est_30);
        gif4 = ExerciseGifUrls.gifEst30Url;
        video4 = OpaqueTokens.videoEst30;

        title5 = getResources().getString(R.string.est_61);
        desc5 = getResources().getString(R.string.Desc_est_61);
        gif5 = ExerciseGifUrls.gifEst61Url;
        video5 = OpaqueTokens.videoEst61;

        title6 = getResources().getString(R.string.est_62);
        desc6 = getResources().getString(R.string.Desc_est_62);
        gif6 = ExerciseGifUrls.gifEst62Url;
        video6 = OpaqueTokens.videoEst62;

        title7 = getResources().getString(R.string.est_64);
        desc7 = getResources().getString(R.string.Desc_est_64);
        gif7 = ExerciseGifUrls.gifEst64Url;
        video7 = OpaqueTokens.videoEst64;

        title8 = getResources().getString(R.string.est_65);
        desc8 = getResources().getString(R.string.Desc_est_65);
        gif8 = ExerciseGifUrls.gifEst65Url;
        video8 = OpaqueTokens.videoEst65;

        title9 = getResources().getString(R.string.est_66);
        desc9 = getResources().getString(R.string.Desc_est_66);
        gif9 = ExerciseGifUrls.gifEst66Url;
        video9 = OpaqueTokens.videoEst66;

        title10 = getResources().getString(R.string.est_69);
        desc10 = getResources().getString(R.string.Desc_est_69);
        gif10 = ExerciseGifUrls.gifEst69Url;
        video10 = OpaqueTokens.videoEst69;

        title11 = getResources().getString(R.string.est_75);
        desc11 = getResources().getString(R.string.Desc_est_75);
        gif11 = ExerciseGifUrls.gifEst75Url;
        video11 = OpaqueTokens.videoEst75;

        title12 = getResources().getString(R.string.est_76);
        desc12 = getResources().getString(R.string.Desc_est_76);
        gif12 = ExerciseGifUrls.gifEst76Url;
        video12 = OpaqueTokens.videoEst76;

        title13 = getResources().getString(R.string.est_77);
        desc13 = getResources().getString(R.string.Desc_est_77);
        gif13 = ExerciseGifUrls.gifEst77Url;
        video13 = OpaqueTokens.videoEst77;

        title14 = getResources().getString(R.string.est_78);
        desc14 = getResources().getString(R.string.Desc_est_78);
        gif14 = ExerciseGifUrls.gifEst78Url;
        video14 = OpaqueTokens.videoEst78;

        title15 = getResources().getString(R.string.est_79);
        desc15 = getResources().getString(R.string.Desc_est_79);
        gif15 = ExerciseGifUrls.gifEst79Url;
        video15 = OpaqueTokens.videoEst79;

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

        // Glide fetches each GIF URL and shows it in the matching row; the requests are tied to
        // this activity's lifecycle and are cleared when it is destroyed.
        GifImageView gifImageView1 = findViewById(R.id.gif01);
        Glide.with(this)
                .load(gif1)
                .into(gifImageView1);

        GifImageView gifImageView2 = findViewById(R.id.gif02);
        Glide.with(this)
                .load(gif2)
                .into(gifImageView2);

        GifImageView gifImageView3 = findViewById(R.id.gif03);
        Glide.with(this)
                .load(gif3)
                .into(gifImageView3);

        GifImageView gifImageView4 = findViewById(R.id.gif04);
        Glide.with(this)
                .load(gif4)
                .into(gifImageView4);

        GifImageView gifImageView5 = findViewById(R.id.gif05);
        Glide.with(this)
                .load(gif5)
                .into(gifImageView5);

        GifImageView gifImageView6 = findViewById(R.id.gif06);
        Glide.with(this)
                .load(gif6)
                .into(gifImageView6);

        GifImageView gifImageView7 = findViewById(R.id.gif07);
        Glide.with(this)
                .load(gif7)
                .into(gifImageView7);

        GifImageView gifImageView8 = findViewById(R.id.gif08);
        Glide.with(this)
                .load(gif8)
                .into(gifImageView8);

        GifImageView gifImageView9 = findViewById(R.id.gif09);
        Glide.with(this)
                .load(gif9)
                .into(gifImageView9);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        Glide.with(this)
                .load(gif10)
                .into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        Glide.with(this)
                .load(gif11)
                .into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        Glide.with(this)
                .load(gif12)
                .into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        Glide.with(this)
                .load(gif13)
                .into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        Glide.with(this)
                .load(gif14)
                .into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        Glide.with(this)
                .load(gif15)
                .into(gifImageView15);

        ((TextView) findViewById(R.id.secs01)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs02)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs03)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs04)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs05)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs06)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs07)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs08)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs09)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs10)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs11)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs12)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs13)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs14)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs15)).setText(exerciseSecs);

        // Row containers; each gets a listener that opens the detail screen for its own slot.
        LinearLayout EjercicioLinearLayout1 = findViewById(R.id.layoutEjer01);
        LinearLayout EjercicioLinearLayout2 = findViewById(R.id.layoutEjer02);
        LinearLayout EjercicioLinearLayout3 = findViewById(R.id.layoutEjer03);
        LinearLayout EjercicioLinearLayout4 = findViewById(R.id.layoutEjer04);
        LinearLayout EjercicioLinearLayout5 = findViewById(R.id.layoutEjer05);
        LinearLayout EjercicioLinearLayout6 = findViewById(R.id.layoutEjer06);
        LinearLayout EjercicioLinearLayout7 = findViewById(R.id.layoutEjer07);
        LinearLayout EjercicioLinearLayout8 = findViewById(R.id.layoutEjer08);
        LinearLayout EjercicioLinearLayout9 = findViewById(R.id.layoutEjer09);
        LinearLayout EjercicioLinearLayout10 = findViewById(R.id.layoutEjer10);
        LinearLayout EjercicioLinearLayout11 = findViewById(R.id.layoutEjer11);
        LinearLayout EjercicioLinearLayout12 = findViewById(R.id.layoutEjer12);
        LinearLayout EjercicioLinearLayout13 = findViewById(R.id.layoutEjer13);
        LinearLayout EjercicioLinearLayout14 = findViewById(R.id.layoutEjer14);
        LinearLayout EjercicioLinearLayout15 = findViewById(R.id.layoutEjer15);

        // Configura el OnClickListener para cada LinearLayout
        EjercicioLinearLayout1.setOnClickListener(new View.OnClickListener() {
            // Sets both flags before leaving so the timer cancels at its next tick and onPause
            // does not arm a restart; on return the countdown stays stopped until the start button
            // is pressed. Any rename of the titulo, desc, gif or video keys has to be mirrored
            // where DetailActCls reads them.
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title1);
                intent.putExtra("desc", desc1);
                intent.putExtra("gif", gif1);
                intent.putExtra("video", video1);
                startActivity(intent);
            }
        });
        // Configura el OnClickListener para cada LinearLayout
        EjercicioLinearLayout2.setOnClickListener(new View.OnClickListener() {
            // Same handling as the first row with slot 2's data; the title, desc, gif and video
            // passed here must all come from one slot or the detail screen mixes exercises.
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title2);
                intent.putExtra("desc", desc2);
                intent.putExtra("gif", gif2);
                intent.putExtra("video", video2);
                startActivity(intent);
            }
        });
        // Configura el OnClickListener para cada LinearLayout
        EjercicioLinearLayout3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title3);
                intent.putExtra("desc", desc3);
                intent.putExtra("gif", gif3);
                intent.putExtra("video", video3);
                startActivity(intent);
            }
        });
        // Configura el OnClickListener para cada LinearLayout
        EjercicioLinearLayout4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title4);
                intent.putExtra("desc", desc4);
                intent.putExtra("gif", gif4);
                intent.putExtra("video", video4);
                startActivity(intent);
            }
        });
        // Configura el OnClickListener para cada LinearLayout
        EjercicioLinearLayout5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title5);
                intent.putExtra("desc", desc5);
                intent.putExtra("gif", gif5);
                intent.putExtra("video", video5);
                startActivity(intent);
            }
        });
        // Configura el OnClickListener para cada LinearLayout
        EjercicioLinearLayout6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title6);
                intent.putExtra("desc", desc6);
                intent.putExtra("gif", gif6);
                intent.putExtra("video", video6);
                startActivity(intent);
            }
        });
        // Configura el OnClickListener para cada LinearLayout
        EjercicioLinearLayout7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title7);
                intent.putExtra("desc", desc7);
                intent.putExtra("gif", gif7);
                intent.putExtra("video", video7);
                startActivity(intent);
            }
        });
        EjercicioLinearLayout8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title8);
                intent.putExtra("desc", desc8);
                intent.putExtra("gif", gif8);
                intent.putExtra("video", video8);
                startActivity(intent);
            }
        });
        // Configura el OnClickListener para cada LinearLayout
        EjercicioLinearLayout9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title9);
                intent.putExtra("desc", desc9);
                intent.putExtra("gif", gif9);
                intent.putExtra("video", video9);
                startActivity(intent);
            }
        });
        // Configura el OnClickListener para cada LinearLayout
        EjercicioLinearLayout10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gif10);
                intent.putExtra("video", video10);
                startActivity(intent);
            }
        });
        // Configura el OnClickListener para cada LinearLayout
        EjercicioLinearLayout11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gif11);
                intent.putExtra("video", video11);
                startActivity(intent);
            }
        });
        EjercicioLinearLayout12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gif12);
                intent.putExtra("video", video12);
                startActivity(intent);
            }
        });
        // Configura el OnClickListener para cada LinearLayout
        EjercicioLinearLayout13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gif13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }
        });
        // Configura el OnClickListener para cada LinearLayout
        EjercicioLinearLayout14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });
        // Configura el OnClickListener para cada LinearLayout
        EjercicioLinearLayout15.setOnClickListener(new View.OnClickListener() {
            // Last row; adding a row needs a new entry in every parallel list: the title, desc,
            // gif and video fields and the text, gif, secs and layoutEjer views.
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the bar fill from the opposite end; since progress is set
        // from the time left, the visible part shrinks as the countdown runs.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        statusText.setText(R.string.start);
        // One speaker per activity, initialised before any button handler can call speak.
        tts = new TtsSpeaker();
        tts.init(this);

        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(v -> onBackPressed());
        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(v -> new MenuDialog(Dia06.this));
        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(v -> {
            // Because paused is set before leaving, onPause will not arm a restart, so a running
            // countdown stays stopped when the user returns from settings.
            paused = true;
            startActivity(new Intent(getApplication(), UserSettingsActivity.class));
        });

        // Has to be assigned before any button handler or startCountdown reads it; clicks can only
        // arrive after onCreate returns, so this order holds.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(v -> {
            // Opening the info dialog stops the countdown at its next tick; dismissing the dialog
            // does not restart it.
            paused = true;
            new InfoDialog(Dia06.this);
        });
        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(v -> startCountdown());
        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(v -> {
            // Speaks the pause prompt only when the voz switch is on. Setting paused does not
            // cancel the timer directly: the next onTick sees the flag, cancels, and leaves
            // remainingMillis at its last stored value.
            if (prefs.getBoolean("voz", true)) {
                String sn_pause = getResources().getString(R.string.sn_pause);
                tts.speak(sn_pause);
            }
            paused = true;
        });

        // Runs the intent-handling path once with the launch intent; this class does not override
        // onNewIntent, so the base activity handling applies.
        onNewIntent(getIntent());
    }

    /**
     * Starts or restarts the countdown from remainingMillis, ticking every 100 ms. Clearing both
     * flags first is required, because onTick cancels the timer whenever either one is set. Any
     * earlier timer is cancelled so two timers never write to the same views, and the start prompt
     * is spoken after the timer begins when the voz switch is on.
     */
    private void startCountdown() {
        paused = false;
        finished = false;
        long countdownDuration = remainingMillis;
        long interval = 100;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(countdownDuration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !finished) {
                    // Integer division truncates: 9950 ms shows 9, and anything under 1000 shows
                    // 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Progress counts the 100 ms steps left, e.g. 7350 ms gives 73 and a fresh
                    // 10000 ms countdown gives 100.
                    int progress = (int) (millisUntilFinished / interval);
                    progressBar.setProgress(progress);
                    // Stored only while running, so a pause keeps the last shown value and the
                    // next start resumes from it.
                    remainingMillis = millisUntilFinished;
                } else {
                    // A set flag cancels from inside the tick, so the stop lands within one
                    // interval of the button press or screen change.
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                // Skips everything if the user paused or left during the last interval, so no
                // sound, speech or navigation follows a stop.
                if (paused || finished) return;
                // The alert sound plays unless the pito switch is off; a missing key counts as on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise's title as the player opens.
                    tts.speak(title1);
                }
                // The final tick can leave a small value such as 1 on the bar, so it is cleared
                // here.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia06.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0); // Desactivar animacion
                // Finishes this activity and the ones below it with the same affinity, so going
                // back from ActFrags does not return to this list.
                finishAffinity();
            }
        }.start();
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            tts.speak(text);
        }
    }

    /**
     * Bottom-anchored full-width dialog with the plan, routine, day, timings and coach text; the
     * constructor builds and shows it at once, so new InfoDialog(...) is used only for that
     * effect. It reads the static fields set in onCreate, which are filled before any button can
     * create it.
     */
    public class InfoDialog {
        InfoDialog (Context c) {
            final Dialog alertDialog = new Dialog(c);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setCancelable(true);
            // Transparent window background so only the layout's own drawing is visible around its
            // edges.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and content height, slid in with DialogAnimation and pinned to the bottom
            // edge of the screen.
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            alertDialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) alertDialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) alertDialog.findViewById(R.id.textPlanes)).setText(plansTitleRes);
            ((TextView) alertDialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView) alertDialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) alertDialog.findViewById(R.id.textTimeEx)).setText(exerciseSecs);
            ((TextView) alertDialog.findViewById(R.id.textTimeRest)).setText(restSecs);
            ((TextView) alertDialog.findViewById(R.id.textCoach)).setText(coachTextRes);

            // OK only dismisses; the countdown, stopped when the dialog opened, stays stopped
            // until the start button is pressed.
            Button yesBtn = alertDialog.findViewById(R.id.buttonOk);
            yesBtn.setOnClickListener(v -> {
                alertDialog.dismiss();
            });

            alertDialog.show();
        }
    }

    /**
     * Reads a boolean flag from the private preferences file, false when the key is absent;
     * onCreate uses it for the premium flag.
     */
    public boolean isPrefEnabled(String value) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(value, false);
    }

    /**
     * Same lookup as isPrefEnabled, used for the three subscription keys; absent keys count as not
     * subscribed.
     */
    public boolean isSubscribed(String type) {
        SharedPreferences prefs = getPrefs();
        boolean isSubbed = prefs.getBoolean(type, false);
        return isSubbed;
    }

    @Override
    public void onBackPressed() {
        finished = true;
        finish();
        Intent intent = new Intent(this, Plan2Est.class);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finished) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // Pauses the banner while the activity is not in front; onResume resumes it.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // super runs first, then the countdown restarts from the remainingMillis saved by the last
        // tick before onPause.
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down; adView is still null if the posted
        // loadAd never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
