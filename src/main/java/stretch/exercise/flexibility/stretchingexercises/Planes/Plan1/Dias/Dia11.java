/*
 * Shows one day of a stretching plan: fifteen exercises with titles, animated images and
 * durations, a ten-second countdown, and an optional banner ad. onCreate fills public static
 * fields with the day's plan and exercise data, and both the screen and InfoDialog read them.
 * Tapping an exercise row opens a detail screen with that exercise's extras. startCountdown, the
 * pause button, the lifecycle methods and the exercise taps share the interrupted, finishing and
 * countdownMillis fields. When the countdown finishes, the task moves to ActFrags and the
 * activities beneath are closed.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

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

import com.bumptech.glide.Glide;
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
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Activity for day 11 of plan 1. Its public static fields hold the current day's content, so code
 * can read them without an instance of this activity, and each onCreate overwrites them.
 */
public class Dia11 extends AppCompatActivity {

    /**
     * Reversed progress bar whose value follows the remaining countdown time in tenths of a
     * second.
     */
    private ProgressBar progressBar;
    /**
     * Shows the whole seconds left while the countdown runs.
     */
    private TextView timerText;
    /**
     * Shows the start prompt until the first tick, then is cleared.
     */
    private TextView timerHint;
    /**
     * Text-to-speech helper, created and initialised in onCreate before any button can call speak
     * on it.
     */
    private TtsSpeaker voice = null;
    /**
     * Set by pause and by taps that leave the screen; onTick cancels the timer when it sees it
     * set, and startCountdown clears it.
     */
    private boolean interrupted = false;
    /**
     * Set when the user leaves toward another screen or back; like interrupted, it stops the timer
     * and blocks onFinish from navigating.
     */
    private boolean finishing = false;
    /**
     * Current timer; startCountdown cancels any previous one before creating the next, so at most
     * one runs at a time.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Remaining countdown time in milliseconds; it starts at ten seconds and each tick overwrites
     * it, so a restart continues from the last shown value.
     */
    private long countdownMillis = 10000L;
    /**
     * Holder for the banner; onCreate hides it when any subscription flag is set.
     */
    private FrameLayout adContainer;
    /**
     * Created in loadBannerAd; the null checks in the lifecycle methods cover the time before the
     * posted load has run.
     */
    private AdView adView;
    /**
     * Works out an anchored adaptive banner size for the current orientation from the container
     * width in dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // Before layout the container can still report a width of 0, so the full screen width is
        // used instead.
        int adWidth = adContainer.getWidth() == 0 ? outMetrics.widthPixels : adContainer.getWidth();
        // Converts pixels to dp; for example, 1080 px at density 2.75 gives 392 dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidth / density));

    }
    //PREFRERENCES/AJUSTES----------------------------------------------------------------------
    private SharedPreferences prefs;
    /**
     * Opens the private preference file that holds the subscription flags, separate from the
     * default preferences used for sound settings.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }
    /**
     * Builds a new AdView, puts it in the container and requests an ad; it runs after layout
     * through the post call in onCreate.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clears any earlier view so the container holds only this banner.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is set after the view is added and before loadAd, because the request needs it.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);


        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    //DAY/DIA--------------------------------------------------------------------------------
    public static String dayNumber;
    /**
     * String resource ids for the plan texts; the screen and InfoDialog pass them to setText as
     * resources.
     */
    public static int planTitleResId;
    public static int routineTitleResId;
    public static int routineDescResId;
    public static int dayTitleResId;
    public static int coachLabelResId;

    //EJERCICIOS--------------------------------------------------------------------------------
    public static int imageResId;
    /**
     * Per-exercise data in fixed slots 1 to 15, each with the image URL, video, title and
     * description that a tap on that row passes on.
     */
    public static String exercise1Gif, exercise1Video, exercise1Title, exercise1Desc;
    public static String exercise2Gif, exercise2Video, exercise2Title, exercise2Desc;
    public static String exercise3Gif, exercise3Video, exercise3Title, exercise3Desc;
    public static String exercise4Gif, exercise4Video, exercise4Title, exercise4Desc;
    public static String exercise5Gif, exercise5Video, exercise5Title, exercise5Desc;
    public static String exercise6Gif, exercise6Video, exercise6Title, exercise6Desc;
    public static String exercise7Gif, exercise7Video, exercise7Title, exercise7Desc;
    public static String exercise8Gif, exercise8Video, exercise8Title, exercise8Desc;
    public static String exercise9Gif, exercise9Video, exercise9Title, exercise9Desc;
    public static String exercise10Gif, exercise10Video, exercise10Title, exercise10Desc;
    public static String exercise11Gif, exercise11Video, exercise11Title, exercise11Desc;
    public static String exercise12Gif, exercise12Video, exercise12Title, exercise12Desc;
    public static String exercise13Gif, exercise13Video, exercise13Title, exercise13Desc;
    public static String exercise14Gif, exercise14Video, exercise14Title, exercise14Desc;
    public static String exercise15Gif, exercise15Video, exercise15Title, exercise15Desc;
    public static String exerciseSeconds; // Seconds for each exercise
    public static String restSeconds;     // Rest time between exercises

//----------------------------------------------------
protected void onCreate(Bundle b) {
    // Portrait is requested right after super so the layout below is built in that orientation.
    super.onCreate(b);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


    // The layout must be set before any findViewById below, or those lookups return null.
    setContentView(R.layout.activity_clase_est_planes);

    // Log the Mobile Ads SDK version.
    Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

    // [START] -- Initialize the SDK and register the test device ids
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
        }
    });
    // Registers a list of test device ids for ad requests made after this call.
    MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
            .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
            .build());
    // [END]

    adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
    // Subscription flags are read from the private file with default false, so when no flag is
    // stored the banner stays visible.
    adContainer.setVisibility(isPrefEnabled(SubsActivity.firstPlanKey) || isPrefEnabled(SubsActivity.secondPlanKey) || isPrefEnabled(SubsActivity.thirdPlanKey) || isPrefTrue(SubsActivity.fourthPlanKey) ? View.GONE : View.VISIBLE);  // hides the banner if any subscription flag is set
    // Posting defers the load until after layout, when the container has a measured width for
    // getAdSize.
    adContainer.post(new Runnable() {
        @Override
        public void run() {
            loadBannerAd();
        }
    });
    //==== [START] -------------------------- NEW DAY/DIA--------------------------------------
    dayNumber = "11";
    // Day values are assigned before the views below display them and before InfoDialog can read
    // them.
    dayTitleResId = R.string.dia11;

    //PLAN
    planTitleResId = R.string.est_plans_01;
    // The routine title and description ids set here are used both on this screen and in
    // InfoDialog.
    routineTitleResId = R.string.est_flex_02;
    coachLabelResId = R.string.est_flexibility;
    routineDescResId = R.string.Desc_estiramientoa;
    //IMAGEN
    imageResId = R.drawable.est_plans_01;
    ((ImageView) findViewById(R.id.image)).setImageResource(imageResId);
    //TEXTOS PLAN
    ((TextView) findViewById(R.id.titulo)).setText(routineTitleResId);
    ((TextView) findViewById(R.id.desc)).setText(routineDescResId);
    ((TextView) findViewById(R.id.textDia)).setText(dayNumber);
    //==== [END] ---------------------------- NEW DAY/DIA-----------------------------------------

    // Initialize exercise data
    exerciseSeconds = "30";  // Seconds for each exercise
    // Both durations are strings because they go straight into TextViews; the countdown itself
    // does not use them.
    restSeconds = "15";      // Rest time between exercises

    //---- DAY/----------------------------------------------------------------------
    exercise1Title = getResources().getString(R.string.est_12);
    // Titles and descriptions come from string resources, so they follow the device language;
    // image and video values come from shared lookup classes.
    exercise1Desc = getResources().getString(R.string.Desc_est_12);
    exercise1Gif = ExerciseGifUrls.gifEst12Url;
    exercise1Video = ExerciseVideos.videoEst12;

    exercise2Title = getResources().getString(R.string.est_13);
    exercise2Desc = getResources().getString(R.string.Desc_est_13);
    exercise2Gif = ExerciseGifUrls.gifEst13Url;
    exercise2Video = ExerciseVideos.videoEst13;

    exercise3Title = getResources().getString(R.string.est_15);
    exercise3Desc = getResources().getString(R.string.Desc_est_15);
    exercise3Gif = ExerciseGifUrls.gifEst15Url;
    exercise3Video = ExerciseVideos.videoEst15;

    exercise4Title = getResources().getString(R.string.est_16);
    exercise4Desc = getResources().getString(R.string.Desc_est_16);
    exercise4Gif = ExerciseGifUrls.gifEst16Url;
    exercise4Video = ExerciseVideos.videoEst16;

    exercise5Title = getResources().getString(R.string.est_17);
    exercise5Desc = getResources().getString(R.string.Desc_est_17);
    exercise5Gif = ExerciseGifUrls.gifEst17Url;
    exercise5Video = ExerciseVideos.videoEst17;

    exercise6Title = getResources().getString(R.string.est_18);
    exercise6Desc = getResources().getString(R.string.Desc_est_18);
    exercise6Gif = ExerciseGifUrls.gifEst18Url;
    exercise6Video = ExerciseVideos.videoEst18;

    exercise7Title = getResources().getString(R.string.est_65);
    exercise7Desc = getResources().getString(R.string.Desc_est_65);
    exercise7Gif = ExerciseGifUrls.gifEst65Url;
    exercise7Video = ExerciseVideos.videoEst65;

    exercise8Title = getResources().getString(R.string.est_66);
    exercise8Desc = getResources().getString(R.string.Desc_est_66);
    exercise8Gif = ExerciseGifUrls.gifEst66Url;
    exercise8Video = ExerciseVideos.videoEst66;

    exercise9Title = getResources().getString(R.string.est_22);
    exercise9Desc = getResources().getString(R.string.Desc_est_22);
    exercise9Gif = ExerciseGifUrls.gifEst22Url;
    exercise9Video = ExerciseVideos.videoEst22;

    exercise10Title = getResources().getString(R.string.est_30);
    exercise10Desc = getResources().getString(R.string.Desc_est_30);
    exercise10Gif = ExerciseGifUrls.gifEst30Url;
    exercise10Video = ExerciseVideos.videoEst30;

    exercise11Title = getResources().getString(R.string.est_52);
    exercise11Desc = getResources().getString(R.string.Desc_est_52);
    exercise11Gif = ExerciseGifUrls.gifEst52Url;
    exercise11Video = ExerciseVideos.videoEst52;

    exercise12Title = getResources().getString(R.string.est_02);
    exercise12Desc = getResources().getString(R.string.Desc_est_02);
    exercise12Gif = ExerciseGifUrls.gifEst02Url;
    exercise12Video = ExerciseVideos.videoEst02;

    exercise13Title = getResources().getString(R.string.est_47);
    exercise13Desc = getResources().getString(R.string.Desc_est_47);
    exercise13Gif = ExerciseGifUrls.gifEst47Url;
    exercise13Video = ExerciseVideos.videoEst47;

    exercise14Title = getResources().getString(R.string.est_41);
    exercise14Desc = getResources().getString(R.string.Desc_est_41);
    exercise14Gif = ExerciseGifUrls.gifEst41Url;
    exercise14Video = ExerciseVideos.videoEst41;

    exercise15Title = getResources().getString(R.string.est_42);
    exercise15Desc = getResources().getString(R.string.Desc_est_42);
    exercise15Gif = ExerciseGifUrls.gifEst42Url;
    exercise15Video = ExerciseVideos.videoEst42;

    //TITULO DE EJERCICIOS----------------------------------------------------------------------
    ((TextView) findViewById(R.id.text01)).setText(exercise1Title);
    ((TextView) findViewById(R.id.text02)).setText(exercise2Title);
    ((TextView) findViewById(R.id.text03)).setText(exercise3Title);
    ((TextView) findViewById(R.id.text04)).setText(exercise4Title);
    ((TextView) findViewById(R.id.text05)).setText(exercise5Title);
    ((TextView) findViewById(R.id.text06)).setText(exercise6Title);
    ((TextView) findViewById(R.id.text07)).setText(exercise7Title);
    ((TextView) findViewById(R.id.text08)).setText(exercise8Title);
    ((TextView) findViewById(R.id.text09)).setText(exercise9Title);
    ((TextView) findViewById(R.id.text10)).setText(exercise10Title);
    ((TextView) findViewById(R.id.text11)).setText(exercise11Title);
    ((TextView) findViewById(R.id.text12)).setText(exercise12Title);
    ((TextView) findViewById(R.id.text13)).setText(exercise13Title);
    ((TextView) findViewById(R.id.text14)).setText(exercise14Title);
    ((TextView) findViewById(R.id.text15)).setText(exercise15Title);

    //---- GIF CLASE -----
    GifImageView gifImageView1 = (GifImageView) findViewById(R.id.gif01);
    // Glide loads each image URL into its row view with this activity as the lifecycle owner, so
    // loads are tied to this screen.
    Glide.with(this).load(exercise1Gif).into(gifImageView1);
    GifImageView gifImageView2 = (GifImageView) findViewById(R.id.gif02);
    Glide.with(this).load(exercise2Gif).into(gifImageView2);
    GifImageView gifImageView3 = (GifImageView) findViewById(R.id.gif03);
    Glide.with(this).load(exercise3Gif).into(gifImageView3);
    GifImageView gifImageView4 = (GifImageView) findViewById(R.id.gif04);
    Glide.with(this).load(exercise4Gif).into(gifImageView4);
    GifImageView gifImageView5 = (GifImageView) findViewById(R.id.gif05);
    Glide.with(this).load(exercise5Gif).into(gifImageView5);
    GifImageView gifImageView6 = (GifImageView) findViewById(R.id.gif06);
    Glide.with(this).load(exercise6Gif).into(gifImageView6);
    GifImageView gifImageView7 = (GifImageView) findViewById(R.id.gif07);
    Glide.with(this).load(exercise7Gif).into(gifImageView7);
    GifImageView gifImageView8 = (GifImageView) findViewById(R.id.gif08);
    Glide.with(this).load(exercise8Gif).into(gifImageView8);
    GifImageView gifImageView9 = (GifImageView) findViewById(R.id.gif09);
    Glide.with(this).load(exercise9Gif).into(gifImageView9);
    GifImageView gifImageView10 = (GifImageView) findViewById(R.id.gif10);
    Glide.with(this).load(exercise10Gif).into(gifImageView10);
    GifImageView gifImageView11 = (GifImageView) findViewById(R.id.gif11);
    Glide.with(this).load(exercise11Gif).into(gifImageView11);
    GifImageView gifImageView12 = (GifImageView) findViewById(R.id.gif12);
    Glide.with(this).load(exercise12Gif).into(gifImageView12);
    GifImageView gifImageView13 = (GifImageView) findViewById(R.id.gif13);
    Glide.with(this).load(exercise13Gif).into(gifImageView13);
    GifImageView gifImageView14 = (GifImageView) findViewById(R.id.gif14);
    Glide.with(this).load(exercise14Gif).into(gifImageView14);
    GifImageView gifImageView15 = (GifImageView) findViewById(R.id.gif15);
    Glide.with(this).load(exercise15Gif).into(gifImageView15);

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

    //SI TOCA EL LAYOUT EJECICIOS
    //----ABRE: Detalles del Ejecicio------
    LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
    // Each row layout, when tapped, opens the details of the exercise in the same slot.
    LinearLayout layoutEjer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
    LinearLayout layoutEjer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
    LinearLayout layoutEjer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
    LinearLayout layoutEjer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
    LinearLayout layoutEjer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
    LinearLayout layoutEjer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
    LinearLayout layoutEjer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
    LinearLayout layoutEjer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
    LinearLayout layoutEjer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
    LinearLayout layoutEjer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
    LinearLayout layoutEjer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
    LinearLayout layoutEjer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
    LinearLayout layoutEjer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
    LinearLayout layoutEjer15 = (LinearLayout) findViewById(R.id.layoutEjer15);

    // Every row listener follows the same pattern: it stops the countdown, then opens DetailActCls
    // with the slot's four values.
    layoutEjer01.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Setting both flags makes the next onTick cancel the timer and keeps onPause from
            // scheduling a restart, so the countdown stays stopped after returning.
            interrupted = true;
            finishing = true;
            // The extra keys titulo, desc, gif and video are what the detail screen receives.
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise1Title);
            intent.putExtra("desc", exercise1Desc);
            intent.putExtra("gif", exercise1Gif);
            intent.putExtra("video", exercise1Video);

            // This activity stays open beneath the detail screen, so going back returns here with
            // the countdown stopped.
            Dia11.this.startActivity(intent);
        }
    });
    // Slot 2: same flow as slot 1 with the second exercise's data.
    layoutEjer02.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise2Title);
            intent.putExtra("desc", exercise2Desc);
            intent.putExtra("gif", exercise2Gif);
            intent.putExtra("video", exercise2Video);

            Dia11.this.startActivity(intent);
        }
    });
    // Slot 3: same flow with the third exercise's data.
    layoutEjer03.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise3Title);
            intent.putExtra("desc", exercise3Desc);
            intent.putExtra("gif", exercise3Gif);
            intent.putExtra("video", exercise3Video);

            Dia11.this.startActivity(intent);
        }
    });
    // Slot 4: same flow with the fourth exercise's data.
    layoutEjer04.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise4Title);
            intent.putExtra("desc", exercise4Desc);
            intent.putExtra("gif", exercise4Gif);
            intent.putExtra("video", exercise4Video);

            Dia11.this.startActivity(intent);
        }
    });
    // Slot 5: same flow with the fifth exercise's data.
    layoutEjer05.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise5Title);
            intent.putExtra("desc", exercise5Desc);
            intent.putExtra("gif", exercise5Gif);
            intent.putExtra("video", exercise5Video);

            Dia11.this.startActivity(intent);
        }
    });
    // Slot 6: same flow with the sixth exercise's data.
    layoutEjer06.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise6Title);
            intent.putExtra("desc", exercise6Desc);
            intent.putExtra("gif", exercise6Gif);
            intent.putExtra("video", exercise6Video);

            Dia11.this.startActivity(intent);
        }
    });
    // Slot 7: same flow with the seventh exercise's data.
    layoutEjer07.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise7Title);
            intent.putExtra("desc", exercise7Desc);
            intent.putExtra("gif", exercise7Gif);
            intent.putExtra("video", exercise7Video);

            Dia11.this.startActivity(intent);
        }
    });
    // Slot 8: same flow with the eighth exercise's data.
    layoutEjer08.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise8Title);
            intent.putExtra("desc", exercise8Desc);
            intent.putExtra("gif", exercise8Gif);
            intent.putExtra("video", exercise8Video);

            Dia11.this.startActivity(intent);
        }
    });
    // Slot 9: same flow with the ninth exercise's data.
    layoutEjer09.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise9Title);
            intent.putExtra("desc", exercise9Desc);
            intent.putExtra("gif", exercise9Gif);
            intent.putExtra("video", exercise9Video);

            Dia11.this.startActivity(intent);
        }
    });
    // Slot 10: same flow with the tenth exercise's data.
    layoutEjer10.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise10Title);
            intent.putExtra("desc", exercise10Desc);
            intent.putExtra("gif", exercise10Gif);
            intent.putExtra("video", exercise10Video);

            Dia11.this.startActivity(intent);
        }
    });
    // Slot 11: same flow with the eleventh exercise's data.
    layoutEjer11.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise11Title);
            intent.putExtra("desc", exercise11Desc);
            intent.putExtra("gif", exercise11Gif);
            intent.putExtra("video", exercise11Video);

            Dia11.this.startActivity(intent);
        }
    });
    // Slot 12: same flow with the twelfth exercise's data.
    layoutEjer12.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise12Title);
            intent.putExtra("desc", exercise12Desc);
            intent.putExtra("gif", exercise12Gif);
            intent.putExtra("video", exercise12Video);

            Dia11.this.startActivity(intent);
        }
    });
    // Slot 13: same flow with the thirteenth exercise's data.
    layoutEjer13.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise13Title);
            intent.putExtra("desc", exercise13Desc);
            intent.putExtra("gif", exercise13Gif);
            intent.putExtra("video", exercise13Video);

            Dia11.this.startActivity(intent);
        }
    });
    // Slot 14: same flow with the fourteenth exercise's data.
    layoutEjer14.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise14Title);
            intent.putExtra("desc", exercise14Desc);
            intent.putExtra("gif", exercise14Gif);
            intent.putExtra("video", exercise14Video);

            Dia11.this.startActivity(intent);
        }
    });
    // Slot 15: same flow with the fifteenth exercise's data.
    layoutEjer15.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interrupted = true;
            finishing = true;
            Intent intent = new Intent(Dia11.this.getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise15Title);
            intent.putExtra("desc", exercise15Desc);
            intent.putExtra("gif", exercise15Gif);
            intent.putExtra("video", exercise15Video);

            Dia11.this.startActivity(intent);
        }
    });

    //COUNTDOWN-------------------------------------------------------------------
    progressBar = findViewById(R.id.progressBar);
    // Turning the bar half a turn draws it from the opposite side.
    progressBar.setRotation(180);
    timerText = (TextView) findViewById(R.id.timer);
    timerHint = (TextView) findViewById(R.id.timer2);
    timerHint.setText(R.string.start);
    // The speaker is ready before the continue, pause and finish paths, which all may call speak.
    voice = new TtsSpeaker();
    voice.init(this);
    ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            // The close button takes the same path as the system back action, including the jump
            // to the plan screen.
            onBackPressed();
        }
    });

    // --- [MENU|info dialog]
    ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            // The menu dialog gets only the activity as context; it does not touch the countdown
            // flags.
            new MenuDialog(Dia11.this);
        }
    });

    // --- [MIS AJUSTES/Editar]
    ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            // Only interrupted is set, so a running timer cancels on its next tick and does not
            // restart when this screen resumes.
            interrupted = true;
            startActivity(new Intent(getApplication(), UserSettingsActivity.class));
        }
    });
    // Default preferences hold the sound settings read here: voz for spoken cues and pito for the
    // alert sound, both on when unset.
    prefs = PreferenceManager.getDefaultSharedPreferences(this);

    // --- [DESC/info dialog]
    ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            // Opening the info dialog stops the countdown, and dismissing the dialog does not
            // restart it.
            interrupted = true;
            new InfoDialog(Dia11.this);
        }
    });

    // --- [CONTINUAR/inicia o reanuda el countdown]
    ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            // Starts or resumes from countdownMillis; pressing it again while running restarts
            // from the latest tick value.
            startCountdown();
        }
    });

    // --- [PAUSAR/detiene el countdown pero se guarda el tiempo para continuar desde ahi]
    ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            // The spoken pause cue is only given when voice is enabled, and that check does not
            // affect the pause itself.
            if (prefs.getBoolean("voz", true)) {
                String stop;
                stop = Dia11.this.getResources().getString(R.string.sn_pause);
                voice.speak(stop);
            }
            // The flag alone pauses: the timer cancels itself on its next tick, at most 100 ms
            // later, and countdownMillis keeps the last shown value.
            interrupted = true;

        }
    });
    // Passes the launching intent on to onNewIntent once setup is complete.
    onNewIntent(getIntent());

}

    /**
     * Creates a timer from the saved remaining time with 100 ms ticks; the ticks update the views
     * and remaining time, and the finish leads to the next screen.
     */
    private void startCountdown() {
        // Both flags are cleared first, or the new timer's first tick would cancel it at once.
        interrupted = false;
        finishing = false;
            if (countdownTimer != null) countdownTimer.cancel();
            // Because countdownMillis holds the remaining time, for example 6400 after a pause,
            // the new timer runs only those 6.4 seconds.
            countdownTimer = new CountdownTimer(countdownMillis, 100) {

            @Override
            public void onTick(long tiempo) {
                // Each tick checks the flags, which is how pause and leaving the screen stop a
                // timer that holds no other stop signal.
                if (!interrupted && !finishing) {
                    // Integer division truncates, so 9950 ms shows as 9.
                    timerText.setText(String.valueOf(tiempo / 1000));
                    timerHint.setText("");
                    // Progress counts tenths of a second: 10000 ms gives 100 and 4300 ms gives 43.
                    int progress = (int) (tiempo / 100);
                    progressBar.setProgress(progress);
                    // Saving each tick lets a later startCountdown continue from here.
                    countdownMillis = tiempo;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Guard for a timer that ends after a pause or exit began, so it neither plays
                // sounds nor navigates.
                if (interrupted || finishing) return;
                // The alert sound is played only when the pito setting is on, which is the
                // default.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // The spoken name is always that of the first exercise slot.
                    String name = exercise1Title;
                    voice.speak(name);
                }
                progressBar.setProgress(0);
                // Next screen after the countdown; overridePendingTransition(0, 0) right after
                // removes the switch animation.
                Intent intent = new Intent(Dia11.this, ActFrags.class);
                Dia11.this.startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();  // This will close all the activities in the current task
            }
        }.start();
            // The start cue is spoken right after the timer starts, and again on every restart
            // including onResume.
            if (prefs.getBoolean("voz", true)) {
                String ready = "";
                ready = getResources().getString(R.string.start2);
                voice.speak(ready);
            }
}

    //---- [PREFERENCE|Ajustes de comprobacion]
    public boolean isPrefTrue(String s) {
        // Reads a flag from the subscription preference file; a missing key counts as false.
        return this.getPrefs().getBoolean(s, false);
    }
    //---- [PREFERENCE|Ajustes de comprobacion]
    public boolean isPrefEnabled(String key) {
        // Same lookup as isPrefTrue: the flag from the private file, with false when absent.
        SharedPreferences prefs;
        return (prefs = this.getPrefs()).getBoolean(key, false);
    }

    /**
     * Back closes this day screen and opens the plan screen, instead of returning to whatever was
     * below.
     */
    @Override
    public void onBackPressed() {
        // Set before finish so any pending tick cancels the timer and onFinish cannot navigate
        // after leaving.
        finishing = true;
        finish();
        startActivity(new Intent(Dia11.this, Plan1Est.class));
    }

    //---- [DESC | INFO]
    public class InfoDialog {
        /**
         * Builds and shows a bottom sheet-style dialog with the day's plan, routine, timings and
         * coach label from the static fields.
         */
        InfoDialog(Context context) {
            Dialog dialog;
            (dialog = new Dialog(context)).requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

             // A transparent window background lets only the layout's own shape show.
             dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Layout size is set after setContentView so the dialog spans the full width and wraps
            // its height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Anchoring to the bottom, together with the animation style, shows the dialog as a
            // panel from the screen's lower edge.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planTitleResId);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleResId);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescResId);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachLabelResId);

            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismissing only closes the dialog; the countdown stopped when the info
                    // button was pressed stays stopped.
                    dialog.dismiss();
                }
            });
            // Shown last, after all views and window settings are in place.
            dialog.show();
        }
    } //---- [DESC | INFO]

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !finishing) {
            // Cancelling here keeps the timer from finishing and navigating while the screen is
            // not visible; countdownMillis keeps the remaining time.
            countdownTimer.cancel();
            // Set only when the timer was running, so a pause the user chose is not undone on
            // resume.
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        // The banner is paused before super.onPause, in the same call as the countdown stop.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the restart so a later resume without a new pause does not
        // start the timer again.
        if (restartOnResume) {
            restartOnResume = false;
            // Restarts from the saved remaining time and clears both stop flags.
            startCountdown();
        }
        // The banner resumes only if loadBannerAd has already created it.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is released before super.onDestroy; the null check covers an activity
        // destroyed before the posted load ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
