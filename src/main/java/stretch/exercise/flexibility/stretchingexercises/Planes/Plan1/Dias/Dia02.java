/*
 * Runs one day of a stretching plan. onCreate fills the screen with fifteen exercise rows and a
 * routine header, shows an adaptive banner to non-subscribers, and sets up a countdown with voice
 * and sound cues. The routine labels and each exercise's title, description, GIF URL and video
 * token go into public static fields, which the rows, the info dialog and the detail-screen
 * intents all read. The countdown shares its state through remainingMillis and two flags,
 * interrupted and finished: buttons and lifecycle callbacks set the flags, and the running timer
 * cancels itself on its next tick. When the count reaches zero the screen opens ActFrags and
 * closes itself along with the activities beneath it in its affinity.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia02 extends AppCompatActivity {

    /**
     * timerText shows the whole seconds left. timer2 shows the start prompt until the first tick
     * clears it.
     */
    private TextView timerText, timer2;
    private ProgressBar progressBar;
    /**
     * The numeric suffixes follow the string resource names (est_12, est_13, …), not row
     * positions. For example, row 12 on screen shows title02 and row 01 shows title12.
     */
    public static String title12, title13, title15, title16, title17, title18,
            title65, title66, title22, title30, title52, title02, title47, title41, title42;
    /**
     * GIF URLs copied from ExerciseGifUrls in onCreate. Glide loads them into the rows, and they
     * are passed to the detail screen under the "gif" extra.
     */
    public static String gif12, gif13, gif15, gif16, gif17, gif18,
            gif65, gif66, gif22, gif30, gif52, gif02, gif47, gif41, gif42;
    /**
     * Video tokens copied from OpaqueTokens and only forwarded to the detail screen under the
     * "video" extra.
     */
    public static String video12, video13, video15, video16, video17, video18,
            video65, video66, video22, video30, video52, video02, video47, video41, video42;
    /**
     * Description strings resolved in onCreate and forwarded under the "desc" extra.
     */
    public static String desc12, desc13, desc15, desc16, desc17, desc18,
            desc65, desc66, desc22, desc30, desc52, desc02, desc47, desc41, desc42;
    /**
     * Display-only strings shown in every row and in the info dialog. The countdown length comes
     * from remainingMillis, not from these values.
     */
    public static String exerciseSeconds, restSeconds;
    /**
     * Set by pause, settings, info and row taps. The running timer's next tick sees it and
     * cancels, and onPause then leaves restartOnResume false.
     */
    private boolean interrupted = false;
    /**
     * Set by row taps and by back, with the same effect on the timer as interrupted.
     * startCountdown clears both flags.
     */
    private boolean finished = false;
    /**
     * The one live timer. startCountdown cancels the previous instance before replacing it, so two
     * timers never update the same views.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Static routine metadata, written in onCreate and read by InfoDialog. A later onCreate of
     * this class overwrites it.
     */
    public static String dayNumber;
    /**
     * String and drawable resource ids. They are passed to setText(int) and setImageResource, so
     * they must be valid ids, not raw numbers.
     */
    public static int routineTitleRes;
    public static int routineDescRes;
    public static int imageRes;
    public static int dayRes;
    public static int coachRes;
    public static int plansRes;

    /**
     * Created and initialised in onCreate before any button listener can run, so speak calls below
     * assume it is non-null.
     */
    private TtsSpeaker voicePlayer = null;

    /**
     * Time left in milliseconds. A first start counts from 10 s. Each tick stores the latest
     * value, so a later startCountdown continues from where the previous timer stopped.
     */
    private long remainingMillis = 10000;
    /**
     * Default shared preferences holding the "voz" (speech) and "pito" (beep) switches. Both are
     * read with a default of true, so cues play until the user turns them off.
     */
    private SharedPreferences prefs;


    //ADMOB
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Works out the banner size in density-independent pixels from the container's measured width.
     * The result is an anchored adaptive size for the current orientation.
     */
    private AdSize adSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        // The width is 0 before layout, and also when the container is GONE for subscribers.
        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            // Fallback to the full screen width in pixels, so the ad still gets a usable size.
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp. For example, 1080 px at density 2.625 gives 411 dp, truncated by
        // the int cast.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Private preference file where the subscription flags are looked up. It is separate from the
     * default preferences in prefs.
     */
    private SharedPreferences sharedPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }
    /**
     * Builds a new AdView each time it is called and swaps it into adContainer. The previous view
     * is removed without being destroyed here.
     */
    private void loadAd() {
        // Create a banner ad.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Size the banner to the container width.
        AdSize adSize = adSize();
        // The size must be set before loadAd. adSize() needs adContainer already assigned, which
        // onCreate does before posting this call.
        adView.setAdSize(adSize);

        // Build the ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Begin loading the ad.
        adView.loadAd(adRequest);
    }


    /**
     * Both this method and isPrefSet read the same boolean from the named preference file. A
     * missing key counts as false, so a fresh install is treated as not subscribed.
     */
    public boolean isPrefChecked(String key) {
        final SharedPreferences sp = sharedPrefs();
        return sp.getBoolean(key, false);
    }
    public boolean isPrefSet(String key) {
        final SharedPreferences sp = sharedPrefs();
        return sp.getBoolean(key, false);
    }

    /**
     * Silences the lint warning about fixing the orientation in code rather than in the manifest.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced before the layout is inflated, so the screen is built once in that
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // Nothing waits for initialisation to complete. The banner request is made later from
            // the posted Runnable.
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {}
        });

        // Marks the listed device ID as a test device for every ad request made after this call.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build());

        //admob
        adContainer = findViewById(R.id.ad_view_container);

        // Subscribers get no banner.
        if (isPrefChecked(SubsActivity.PREMIUM_PREF_KEY) ||
                isPrefChecked(SubsActivity.PLUS_PREF_KEY) ||
                isPrefChecked(SubsActivity.PRO_PREF_KEY) ||
                isPrefSet(SubsActivity.SUBSCRIBE_PREF_KEY)) {

            // If any one of the four subscription flags is true, the banner slot takes no space.
            // The posted loadAd below still runs in both cases.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Wait for Layout Transition.
        adContainer.post(
                new Runnable() {
                    // Posting to the container defers loadAd until after the first layout pass, so
                    // adContainer.getWidth() can return the real width.
                    @Override
                    public void run() {
                        // Load the banner ad.
                        loadAd();
                    }
                });

        // Day label shown in the header and in the info dialog. It is a plain string, while the
        // other values below are resource ids.
        dayNumber = "2";
        dayRes = R.string.dia2;
        routineTitleRes = R.string.est_flex_02;
        coachRes = R.string.est_flexibility;
        routineDescRes = R.string.Desc_estiramientoa;
        plansRes = R.string.est_plans_01;
        imageRes = R.drawable.est_plans_01;

        // Header image, title, description and day number all come from the static fields set just
        // above.
        ImageView imageView1 = findViewById(R.id.image);
        imageView1.setImageResource(imageRes);

        TextView titulo1 = findViewById(R.id.titulo);
        titulo1.setText(routineTitleRes);

        TextView desc1 = findViewById(R.id.desc);
        desc1.setText(routineDescRes);

        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // Shown as 30 and 15 in the rows and in the info dialog.
        exerciseSeconds ="30";
        restSeconds = "15";

        // Each block of four fills one exercise: title and description from resources, GIF URL and
        // video token from shared constant classes. The fifteen blocks must all run before the
        // rows and click listeners below read these fields.
        title12 = getResources().getString(R.string.est_12);
        desc12 = getResources().getString(R.string.Desc_est_12);
        gif12 = ExerciseGifUrls.gifEst12Url;
        video12 = OpaqueTokens.videoEst12;

        title13 = getResources().getString(R.string.est_13);
        desc13 = getResources().getString(R.string.Desc_est_13);
        gif13 = ExerciseGifUrls.gifEst13Url;
        video13 = OpaqueTokens.videoEst13;

        title15 = getResources().getString(R.string.est_15);
        desc15 = getResources().getString(R.string.Desc_est_15);
        gif15 = ExerciseGifUrls.gifEst15Url;
        video15 = OpaqueTokens.videoEst15;

        title16 = getResources().getString(R.string.est_16);
        desc16 = getResources().getString(R.string.Desc_est_16);
        gif16 = ExerciseGifUrls.gifEst16Url;
        video16 = OpaqueTokens.videoEst16;

        title17 = getResources().getString(R.string.est_17);
        desc17 = getResources().getString(R.string.Desc_est_17);
        gif17 = ExerciseGifUrls.gifEst17Url;
        video17 = OpaqueTokens.videoEst17;

        title18 = getResources().getString(R.string.est_18);
        desc18 = getResources().getString(R.string.Desc_est_18);
        gif18 = ExerciseGifUrls.gifEst18Url;
        video18 = OpaqueTokens.videoEst18;

        title65 = getResources().getString(R.string.est_65);
        desc65 = getResources().getString(R.string.Desc_est_65);
        gif65 = ExerciseGifUrls.gifEst65Url;
        video65 = OpaqueTokens.videoEst65;

        title66 = getResources().getString(R.string.est_66);
        desc66 = getResources().getString(R.string.Desc_est_66);
        gif66 = ExerciseGifUrls.gifEst66Url;
        video66 = OpaqueTokens.videoEst66;

        title22 = getResources().getString(R.string.est_22);
        desc22 = getResources().getString(R.string.Desc_est_22);
        gif22 = ExerciseGifUrls.gifEst22Url;
        video22 = OpaqueTokens.videoEst22;

        title30 = getResources().getString(R.string.est_30);
        desc30 = getResources().getString(R.string.Desc_est_30);
        gif30 = ExerciseGifUrls.gifEst30Url;
        video30 = OpaqueTokens.videoEst30;

        title52 = getResources().getString(R.string.est_52);
        desc52 = getResources().getString(R.string.Desc_est_52);
        gif52 = ExerciseGifUrls.gifEst52Url;
        video52 = OpaqueTokens.videoEst52;

        title02 = getResources().getString(R.string.est_02);
        desc02 = getResources().getString(R.string.Desc_est_02);
        gif02 = ExerciseGifUrls.gifEst02Url;
        video02 = OpaqueTokens.videoEst02;

        title47 = getResources().getString(R.string.est_47);
        desc47 = getResources().getString(R.string.Desc_est_47);
        gif47 = ExerciseGifUrls.gifEst47Url;
        video47 = OpaqueTokens.videoEst47;

        title41 = getResources().getString(R.string.est_41);
        desc41 = getResources().getString(R.string.Desc_est_41);
        gif41 = ExerciseGifUrls.gifEst41Url;
        video41 = OpaqueTokens.videoEst41;

        title42 = getResources().getString(R.string.est_42);
        desc42 = getResources().getString(R.string.Desc_est_42);
        gif42 = ExerciseGifUrls.gifEst42Url;
        video42 = OpaqueTokens.videoEst42;

        // Rows text01 to text15 receive the titles in the plan's order 12, 13, 15, 16, 17, 18, 65,
        // 66, 22, 30, 52, 02, 47, 41, 42. The same order is used for the GIFs and the click
        // handlers.
        TextView titleTv01 = findViewById(R.id.text01);
        titleTv01.setText(title12);
        TextView titleTv02 = findViewById(R.id.text02);
        titleTv02.setText(title13);
        TextView titleTv03 = findViewById(R.id.text03);
        titleTv03.setText(title15);
        TextView titleTv04 = findViewById(R.id.text04);
        titleTv04.setText(title16);
        TextView titleTv05 = findViewById(R.id.text05);
        titleTv05.setText(title17);
        TextView titleTv06 = findViewById(R.id.text06);
        titleTv06.setText(title18);
        TextView titleTv07 = findViewById(R.id.text07);
        titleTv07.setText(title65);
        TextView titleTv08 = findViewById(R.id.text08);
        titleTv08.setText(title66);
        TextView titleTv09 = findViewById(R.id.text09);
        titleTv09.setText(title22);
        TextView titleTv10 = findViewById(R.id.text10);
        titleTv10.setText(title30);
        TextView titleTv11 = findViewById(R.id.text11);
        titleTv11.setText(title52);
        TextView titleTv12 = findViewById(R.id.text12);
        titleTv12.setText(title02);
        TextView titleTv13 = findViewById(R.id.text13);
        titleTv13.setText(title47);
        TextView titleTv14 = findViewById(R.id.text14);
        titleTv14.setText(title41);
        TextView titleTv15 = findViewById(R.id.text15);
        titleTv15.setText(title42);

        // Glide loads each URL into the matching row view and ties the request to this activity's
        // lifecycle.
        GifImageView gifView01 = findViewById(R.id.gif01);
        Glide.with(this).load(gif12).into(gifView01);
        GifImageView gifView02 = findViewById(R.id.gif02);
        Glide.with(this).load(gif13).into(gifView02);
        GifImageView gifView03 = findViewById(R.id.gif03);
        Glide.with(this).load(gif15).into(gifView03);
        GifImageView gifView04 = findViewById(R.id.gif04);
        Glide.with(this).load(gif16).into(gifView04);
        GifImageView gifView05 = findViewById(R.id.gif05);
        Glide.with(this).load(gif17).into(gifView05);
        GifImageView gifView06 = findViewById(R.id.gif06);
        Glide.with(this).load(gif18).into(gifView06);
        GifImageView gifView07 = findViewById(R.id.gif07);
        Glide.with(this).load(gif65).into(gifView07);
        GifImageView gifView08 = findViewById(R.id.gif08);
        Glide.with(this).load(gif66).into(gifView08);
        GifImageView gifView09 = findViewById(R.id.gif09);
        Glide.with(this).load(gif22).into(gifView09);
        GifImageView gifView10 = findViewById(R.id.gif10);
        Glide.with(this).load(gif30).into(gifView10);
        GifImageView gifView11 = findViewById(R.id.gif11);
        Glide.with(this).load(gif52).into(gifView11);
        GifImageView gifView12 = findViewById(R.id.gif12);
        Glide.with(this).load(gif02).into(gifView12);
        GifImageView gifView13 = findViewById(R.id.gif13);
        Glide.with(this).load(gif47).into(gifView13);
        GifImageView gifView14 = findViewById(R.id.gif14);
        Glide.with(this).load(gif41).into(gifView14);
        GifImageView gifView15 = findViewById(R.id.gif15);
        Glide.with(this).load(gif42).into(gifView15);

        // Every row shows the same exercise duration.
        TextView secsTv01 = findViewById(R.id.secs01);
        secsTv01.setText(exerciseSeconds);
        TextView secsTv02 = findViewById(R.id.secs02);
        secsTv02.setText(exerciseSeconds);
        TextView secsTv03 = findViewById(R.id.secs03);
        secsTv03.setText(exerciseSeconds);
        TextView secsTv04 = findViewById(R.id.secs04);
        secsTv04.setText(exerciseSeconds);
        TextView secsTv05 = findViewById(R.id.secs05);
        secsTv05.setText(exerciseSeconds);
        TextView secsTv06 = findViewById(R.id.secs06);
        secsTv06.setText(exerciseSeconds);
        TextView secsTv07 = findViewById(R.id.secs07);
        secsTv07.setText(exerciseSeconds);
        TextView secsTv08 = findViewById(R.id.secs08);
        secsTv08.setText(exerciseSeconds);
        TextView secsTv09 = findViewById(R.id.secs09);
        secsTv09.setText(exerciseSeconds);
        TextView secsTv10 = findViewById(R.id.secs10);
        secsTv10.setText(exerciseSeconds);
        TextView secsTv11 = findViewById(R.id.secs11);
        secsTv11.setText(exerciseSeconds);
        TextView secsTv12 = findViewById(R.id.secs12);
        secsTv12.setText(exerciseSeconds);
        TextView secsTv13 = findViewById(R.id.secs13);
        secsTv13.setText(exerciseSeconds);
        TextView secsTv14 = findViewById(R.id.secs14);
        secsTv14.setText(exerciseSeconds);
        TextView secsTv15 = findViewById(R.id.secs15);
        secsTv15.setText(exerciseSeconds);

        // Each layout is the tappable container of one row. Its listener below sends that row's
        // exercise to the detail screen.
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

        // Setting both flags makes a running countdown cancel itself on its next tick. It also
        // keeps onPause from marking the countdown for restart, so coming back from the detail
        // screen leaves the timer stopped at remainingMillis.
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                // The detail screen receives the four values under the keys "titulo", "desc",
                // "gif" and "video". The other fourteen handlers differ only in which exercise's
                // fields they send.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gif12);
                intent.putExtra("video", video12);
                startActivity(intent);
            }
        });
        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gif13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }
        });
        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });
        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title16);
                intent.putExtra("desc", desc16);
                intent.putExtra("gif", gif16);
                intent.putExtra("video", video16);
                startActivity(intent);
            }
        });
        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title17);
                intent.putExtra("desc", desc17);
                intent.putExtra("gif", gif17);
                intent.putExtra("video", video17);
                startActivity(intent);
            }
        });
        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title18);
                intent.putExtra("desc", desc18);
                intent.putExtra("gif", gif18);
                intent.putExtra("video", video18);
                startActivity(intent);
            }
        });
        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title65);
                intent.putExtra("desc", desc65);
                intent.putExtra("gif", gif65);
                intent.putExtra("video", video65);
                startActivity(intent);
            }
        });
        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title66);
                intent.putExtra("desc", desc66);
                intent.putExtra("gif", gif66);
                intent.putExtra("video", video66);
                startActivity(intent);
            }
        });
        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title22);
                intent.putExtra("desc", desc22);
                intent.putExtra("gif", gif22);
                intent.putExtra("video", video22);
                startActivity(intent);
            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title30);
                intent.putExtra("desc", desc30);
                intent.putExtra("gif", gif30);
                intent.putExtra("video", video30);
                startActivity(intent);
            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title52);
                intent.putExtra("desc", desc52);
                intent.putExtra("gif", gif52);
                intent.putExtra("video", video52);
                startActivity(intent);
            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gif02);
                intent.putExtra("video", video02);
                startActivity(intent);
            }
        });
        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title47);
                intent.putExtra("desc", desc47);
                intent.putExtra("gif", gif47);
                intent.putExtra("video", video47);
                startActivity(intent);
            }
        });
        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title41);
                intent.putExtra("desc", desc41);
                intent.putExtra("gif", gif41);
                intent.putExtra("video", video41);
                startActivity(intent);
            }
        });
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title42);
                intent.putExtra("desc", desc42);
                intent.putExtra("gif", gif42);
                intent.putExtra("video", video42);
                startActivity(intent);
            }
        });

        // Cache progress bar reference and rotate it
        progressBar = findViewById(R.id.progressBar);
        // Turning the bar 180 degrees makes it drain from the other end as progress falls.
        progressBar.setRotation(180);

        // Cache timer text views references
        timerText = findViewById(R.id.timer);
        timer2 = findViewById(R.id.timer2);
        // The start prompt stays until the first tick replaces it with an empty string.
        timer2.setText(R.string.start);

        // The speaker must be initialised before startCountdown, the pause button or onFinish call
        // speak on it.
        voicePlayer = new TtsSpeaker();
        voicePlayer.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon takes the same path as the system back button, so the finished
                // flag is set and the plan screen opens.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other header buttons, the menu leaves both countdown flags untouched,
                // so a running countdown keeps ticking.
                new MenuDialog(Dia02.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only interrupted is set here. That is still enough to stop the timer on its next
                // tick and to keep onPause from scheduling a restart.
                interrupted = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned here, after the listeners above are created but before any of them can run,
        // since clicks arrive only after onCreate returns.
        prefs  = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                // Opening the info sheet pauses the countdown through the interrupted flag.
                // Dismissing it does not restart the timer.
                new InfoDialog(Dia02.this);
            }
        });

        ImageView buttonCont = findViewById(R.id.continuar);
        buttonCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes from remainingMillis. On the first press that is 10 s; after a pause it
                // is the value stored by the last tick.
                startCountdown();
            }
        });

        ImageView buttonPausa = findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause prompt is spoken only when "voz" is on. The flag is set either way,
                // and the timer stops on its next tick.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(text);
                }
                interrupted = true;
            }
        });

        // The launching intent is passed to onNewIntent so that any handling placed there also
        // runs on first creation.
        onNewIntent(getIntent());
    }

    /**
     * Starts a fresh countdown from remainingMillis and speaks the start prompt. It is called by
     * the continue button and by onResume after onPause stopped a running countdown.
     */
    private void startCountdown() {

        // Both flags must be cleared before the timer starts. Otherwise the first tick would see a
        // flag left over from a pause and cancel at once.
        interrupted = false;
        finished = false;
        // Counts down the remaining time, ticking every 100 ms
        if (countdownTimer != null) countdownTimer.cancel();
        // remainingMillis is read only once here. Later changes to it do not affect this timer;
        // only a new startCountdown picks them up.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Pause, back and the detail, settings and info buttons all stop the countdown
                // only by setting these flags. The timer then cancels itself on its next tick, up
                // to 100 ms later. Any new way of leaving the screen needs to set one of them too,
                // or onResume restarts the countdown on return.
                if (interrupted || finished) {
                    // Cancelling from inside the tick stops later ticks and onFinish.
                    // remainingMillis keeps the last stored value for the next start.
                    cancel();
                } else {
                    // Integer division truncates. For example, 7340 ms shows "7", and the whole
                    // last second shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timer2.setText("");

                    // Progress is the time left in tenths of a second. For example, 7340 ms gives
                    // 73 and the 10 s start gives 100.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);

                    // This is stored only on live ticks, so a resume after pause or after onPause
                    // continues from the last displayed time.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // This guard covers a flag set after the last tick, so leaving the screen at the
                // very end skips the cues and the navigation.
                if (interrupted || finished) return;
                if (prefs.getBoolean("pito", true)) {
                    // On finish play a short sound
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // The spoken text is the title of the first exercise row, exercise 12.
                    String text = title12;
                    voicePlayer.speak(text);
                }

                // Reset progress
                progressBar.setProgress(0);

                // Opens the exercise screen with no transition animation.
                Intent i = new Intent(Dia02.this, ActFrags.class);
                startActivity(i);
                overridePendingTransition(0,0);
                // Closes this activity and those directly below it in the task with the same
                // affinity, so back from ActFrags does not return here.
                finishAffinity();
            }
        }.start();

        // The start prompt is spoken after the timer has been started, and only when "voz" is on.
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            voicePlayer.speak(text);
        }
    }

    /**
     * Back ends this day screen and opens the plan screen instead of returning to whatever was
     * below.
     */
    @Override
    public void onBackPressed() {
        // Setting finished before finish() means onPause sees it and does not set restartOnResume,
        // and the timer cancels on its next tick.
        finished = true;
        finish();
        startActivity(new Intent(Dia02.this, Plan1Est.class));
    }

    /**
     * Bottom sheet summarising the routine: day, plan, routine name, description, exercise and
     * rest seconds, and coach. It reads the static fields set in onCreate and is shown as soon as
     * the constructor runs.
     */
    public class InfoDialog {
        InfoDialog(Context context) {

            // setCancelable(true) lets the back key dismiss the sheet, as the OK button does.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own shape show at the edges.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // setLayout is called after setContentView so that the full-width setting applies to
            // the inflated dialog window.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView text1 = dialog.findViewById(R.id.textDia);
            // dayNumber is a String, while the plan, routine and coach values below are resource
            // ids passed to setText(int).
            text1.setText(dayNumber);

            TextView text2 = dialog.findViewById(R.id.textPlanes);
            text2.setText(plansRes);

            TextView text3 = dialog.findViewById(R.id.textRutina);
            text3.setText(routineTitleRes);

            TextView text4 = dialog.findViewById(R.id.textDesc);
            text4.setText(routineDescRes);

            TextView text5 = dialog.findViewById(R.id.textTimeEx);
            text5.setText(exerciseSeconds);

            TextView text6 = dialog.findViewById(R.id.textTimeRest);
            text6.setText(restSeconds);

            TextView text7 = dialog.findViewById(R.id.textCoach);
            text7.setText(coachRes);

            // OK only dismisses the sheet. The countdown stays interrupted until continue is
            // pressed.
            Button ok = dialog.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Releases the banner before the activity is torn down. adView is null only if the posted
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
     * Pausing the banner along with the countdown stops ad work while the screen is not visible.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !finished) {
            // Only a countdown that was actually running is stopped and marked for restart. One
            // already stopped by a button or by back stays stopped on return.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    /**
     * super.onResume runs first, then the countdown restarts from remainingMillis if onPause
     * stopped it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            // The restart flag is cleared before starting, so a later resume without a running
            // countdown does not start another timer.
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
