/*
 * Shows day 3 of a stretching plan: a header, fifteen exercise rows and a short lead-in countdown
 * that, when it runs out, opens ActFrags and closes this task's activities. onCreate fills the
 * public static exercise and routine fields and draws them into the layout. It also wires the row,
 * toolbar and timer buttons and posts the banner-ad load, hiding the ad container for subscribers
 * and premium users. The countdown is steered by two flags, interrupted and leaving: the rows,
 * back, close, edit, info and pause controls set them, startCountdown clears them, and the timer
 * checks them on each tick and stops itself. remainingMillis carries the time left across stops,
 * and onPause and onResume stop and restart a running countdown and forward the lifecycle to the
 * ad view.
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
import android.view.ViewGroup;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia03 extends AppCompatActivity {

    /**
     * Per-exercise data for the fifteen rows, four strings each: title and description from string
     * resources, a GIF URL and a video token. Being public static, they are shared by every
     * instance of this activity, hold the values of the last onCreate and stay null until onCreate
     * runs; the row click handlers read them back as Dia03.exNN fields.
     */
    public static String ex01Title;
    public static String ex01Desc;
    public static String ex01Gif;
    public static String ex01Video;
    public static String ex02Title;
    public static String ex02Desc;
    public static String ex02Gif;
    public static String ex02Video;
    public static String ex03Title;
    public static String ex03Desc;
    public static String ex03Gif;
    public static String ex03Video;
    public static String ex04Title;
    public static String ex04Desc;
    public static String ex04Gif;
    public static String ex04Video;
    public static String ex05Title;
    public static String ex05Desc;
    public static String ex05Gif;
    public static String ex05Video;
    public static String ex06Title;
    public static String ex06Desc;
    public static String ex06Gif;
    public static String ex06Video;
    public static String ex07Title;
    public static String ex07Desc;
    public static String ex07Gif;
    public static String ex07Video;
    public static String ex08Title;
    public static String ex08Desc;
    public static String ex08Gif;
    public static String ex08Video;
    public static String ex09Title;
    public static String ex09Desc;
    public static String ex09Gif;
    public static String ex09Video;
    public static String ex10Title;
    public static String ex10Desc;
    public static String ex10Gif;
    public static String ex10Video;
    public static String ex11Title;
    public static String ex11Desc;
    public static String ex11Gif;
    public static String ex11Video;
    public static String ex12Title;
    public static String ex12Desc;
    public static String ex12Gif;
    public static String ex12Video;
    public static String ex13Title;
    public static String ex13Desc;
    public static String ex13Gif;
    public static String ex13Video;
    public static String ex14Title;
    public static String ex14Desc;
    public static String ex14Gif;
    public static String ex14Video;
    public static String ex15Title;
    public static String ex15Desc;
    public static String ex15Gif;
    public static String ex15Video;

    /**
     * Day and routine header data, set in onCreate and read again by InfoDialog. In this class
     * exerciseSeconds and restSeconds are display text only: they fill each row's seconds label
     * and the info dialog, while the countdown length comes from remainingMillis.
     */
    public static String dayNumber;
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Resource ids, passed straight to setText or setImageResource, which resolve them; they are 0
     * until onCreate assigns them.
     */
    public static int routineImageRes;
    public static int routineTitleRes;
    public static int routineDescRes;
    public static int coachNameRes;
    public static int dayTitleRes;
    public static int planNameRes;

    /**
     * timerText shows whole seconds left; countdownLabel shows the start prompt until the first
     * tick clears it.
     */
    private TextView timerText;
    private TextView countdownLabel;

    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    private SharedPreferences prefs;
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * interrupted marks a pause-like stop (pause, info, edit or a row tap); leaving marks that the
     * screen is being left (back, close or a row tap). Either one makes the running timer cancel
     * itself on its next tick and makes onFinish return without moving on, and either one keeps
     * onPause from scheduling a restart.
     */
    private boolean interrupted = false;
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left in the lead-in countdown, starting at 10 s. onTick writes it on every tick
     * and startCountdown reads it, so stopping and starting again resumes from the last tick
     * rather than from the full 10 s.
     */
    private long remainingMillis = 10000;


    /**
     * Works out an anchored adaptive banner size for the current orientation from the container
     * width in dp. A container that is not yet laid out, or is GONE, reports width 0, and the full
     * screen width in pixels is used instead.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixels to dp, truncated: for example a 1080 px width at density 2.75 gives 392.7, cast
        // to 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Opens a named private preferences file, separate from the default preferences held in prefs;
     * isPremium and isSubscribed read entitlement flags from it.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1" , Context.MODE_PRIVATE);
    }


    /**
     * Creates a new AdView on each call and replaces whatever the container held, keeping the
     * reference for onDestroy, onPause and onResume. It runs whether the container is visible or
     * GONE.
     */
    private void loadBannerAd() {
        adView = new AdView(this);

        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Add the AdView to the layout
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Set the adSize
        AdSize adSize = computeAdSize();
        // The size must be set before loadAd is called.
        adView.setAdSize(adSize);
        // Load the ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }


    /**
     * Starts, or restarts, the lead-in countdown from remainingMillis with a 100 ms tick. Clearing
     * both flags first lets a timer stopped by pause, info, edit, a row tap or onPause run again.
     */
    private void startCountdown() {
        interrupted = false;
        leaving   = false;

        long tickInterval = 100;
        long totalTime = remainingMillis; // Start from stored value

        // Cancelling any earlier timer keeps a single one alive, so tapping continue while it runs
        // just restarts it from the last stored value.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(totalTime, tickInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Apart from onPause, the flags are read only here, so a pause, a detail tap or
                // back stops this timer on its next tick, up to 100 ms later, not at once.
                if (interrupted || leaving) {
                    cancel();  // Cancel timer if stopped or left
                } else {
                    // Example: 4300 ms left shows "4" (integer division) and sets progress to 43,
                    // one unit per 100 ms tick, so the starting 10 s maps to 100.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start prompt set in onCreate once ticking begins.
                    countdownLabel.setText("");
                    progressBar.setProgress((int)(millisUntilFinished / tickInterval));
                    remainingMillis = millisUntilFinished; // Update stored value
                }
            }

            @Override
            public void onFinish() {
                // Guard so a countdown that was stopped or abandoned never plays the sound, speaks
                // or opens the next screen.
                if (interrupted || leaving) return;

                // Both pito and voz default to true, so the beep and the voice stay on unless
                // those keys are stored as false in the default preferences.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise by name before handing over.
                    speaker.speak(ex01Title);
                }

                progressBar.setProgress(0);
                // ActFrags is launched first, then finishAffinity finishes this activity and the
                // ones below it in the task with the same affinity, so back from ActFrags does not
                // land here.
                Intent intent = new Intent(Dia03.this, ActFrags.class);
                startActivity(intent);
                // Remove transitions
                overridePendingTransition(0, 0);


                finishAffinity();

            }
        }.start();

        // The start phrase is spoken right after the timer starts, on every start, including the
        // restart from onResume.
        if (prefs.getBoolean("voz", true)) {
            String comienza = getResources().getString(R.string.start2);
            speaker.speak(comienza);
        }
    }



    /**
     * Both checks read a boolean under the given key from getPrefs and give false when the key is
     * absent; the keys come from SubsActivity.
     */
    public boolean isPremium(String PREMIUM) {

        return getPrefs().getBoolean(PREMIUM, false);
    }

    public boolean isSubscribed(String SUBSCRIBED) {
        return getPrefs().getBoolean(SUBSCRIBED, false);
    }

    @Override
    public void onBackPressed() {
        // Marks the screen as left so a running timer cancels on its next tick; super is not
        // called, and Plan1Est is opened explicitly in place of the default back handling.
        leaving = true;
       finish();
        Intent prior = new Intent(this, Plan1Est.class);
        startActivity(prior);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        setContentView(R.layout.activity_clase_est_planes);


        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());


        // Starts the ads SDK; the completion callback does nothing, and the banner load does not
        // wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        // Ad requests from the listed test device id are served test ads; the configuration is
        // applied globally through MobileAds.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();


        MobileAds.setRequestConfiguration(requestConfiguration);

        // Find the adContainer view in the layout
        adContainer = findViewById(R.id.ad_view_container);


        // Any one of the three subscriptions or the premium flag is enough to hide the banner
        // container.
        if (isSubscribed(SubsActivity.firstSubscriptionKey) ||
            isSubscribed(SubsActivity.secondSubscriptionKey) ||
            isSubscribed(SubsActivity.thirdSubscriptionKey) ||
            isPremium(SubsActivity.premiumKey))
        {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }


        // Posted to the container so the load runs after this onCreate pass, once the view is
        // attached and usually measured, letting computeAdSize read a real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Header values for this day; InfoDialog reads the same static fields when opened.
        dayNumber = "3";

        dayTitleRes = R.string.dia3;
        routineTitleRes = R.string.est_warm_02;
        coachNameRes = R.string.est_flexibility;
        routineDescRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_01;
        routineImageRes = R.drawable.est_plans_01;



        ImageView imageCabecera = findViewById(R.id.image);
        imageCabecera.setImageResource(routineImageRes);

        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(routineTitleRes);

        TextView desc = findViewById(R.id.desc);
        desc.setText(routineDescRes);

        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);



        // Display-only durations, shown on every row and in the info dialog.
        exerciseSeconds = "30";
        restSeconds     = "15";

        // Each exercise takes its title and description from string resources and its GIF URL and
        // video token from shared constant classes; exNN here becomes row NN below.
        ex01Title = getResources().getString(R.string.est_50);
        ex01Desc = getResources().getString(R.string.Desc_est_50);
        ex01Gif = ExerciseGifUrls.gifEst50Url;
        ex01Video = OpaqueTokens.est50Token;

        ex02Title = getResources().getString(R.string.est_51);
        ex02Desc = getResources().getString(R.string.Desc_est_51);
        ex02Gif = ExerciseGifUrls.gifEst51Url;
        ex02Video = OpaqueTokens.est51Token;


        ex03Title = getResources().getString(R.string.est_37);
        ex03Desc = getResources().getString(R.string.Desc_est_37);
        ex03Gif = ExerciseGifUrls.gifEst37Url;
        ex03Video = OpaqueTokens.est37Token;


        ex04Title = getResources().getString(R.string.est_38);
        ex04Desc = getResources().getString(R.string.Desc_est_38);
        ex04Gif = ExerciseGifUrls.gifEst38Url;
        ex04Video = OpaqueTokens.est38Token;


        ex05Title = getResources().getString(R.string.est_75);
        ex05Desc = getResources().getString(R.string.Desc_est_75);
        ex05Gif = ExerciseGifUrls.gifEst75Url;
        ex05Video = OpaqueTokens.est75Token;

        ex06Title = getResources().getString(R.string.est_76);
        ex06Desc = getResources().getString(R.string.Desc_est_76);
        ex06Gif = ExerciseGifUrls.gifEst76Url;
        ex06Video = OpaqueTokens.est76Token;

        ex07Title = getResources().getString(R.string.est_06);
        ex07Desc = getResources().getString(R.string.Desc_est_06);
        ex07Gif = ExerciseGifUrls.gifEst06Url;
        ex07Video = OpaqueTokens.est06Token;

        ex08Title = getResources().getString(R.string.est_07);
        ex08Desc = getResources().getString(R.string.Desc_est_07);
        ex08Gif = ExerciseGifUrls.gifEst07Url;
        ex08Video = OpaqueTokens.est07Token;

        ex09Title = getResources().getString(R.string.est_35);
        ex09Desc = getResources().getString(R.string.Desc_est_35);
        ex09Gif = ExerciseGifUrls.gifEst35Url;
        ex09Video = OpaqueTokens.est35Token;

        ex10Title = getResources().getString(R.string.est_36);
        ex10Desc = getResources().getString(R.string.Desc_est_36);
        ex10Gif = ExerciseGifUrls.gifEst36Url;
        ex10Video =  OpaqueTokens.est36Token;


        ex11Title = getResources().getString(R.string.est_40);
        ex11Desc = getResources().getString(R.string.Desc_est_40);
        ex11Gif = ExerciseGifUrls.gifEst40Url;
        ex11Video =  OpaqueTokens.est40Token;

        ex12Title = getResources().getString(R.string.est_63);
        ex12Desc = getResources().getString(R.string.Desc_est_63);
        ex12Gif = ExerciseGifUrls.gifEst63Url;
        ex12Video =  OpaqueTokens.est63Token;

        ex13Title = getResources().getString(R.string.est_39);
        ex13Desc = getResources().getString(R.string.Desc_est_39);
        ex13Gif = ExerciseGifUrls.gifEst39Url;
        ex13Video =  OpaqueTokens.est39Token;


        ex14Title = getResources().getString(R.string.est_14);
        ex14Desc = getResources().getString(R.string.Desc_est_14);
        ex14Gif = ExerciseGifUrls.gifEst14Url;
        ex14Video =  OpaqueTokens.est14Token;


        ex15Title = getResources().getString(R.string.est_30);
        ex15Desc = getResources().getString(R.string.Desc_est_30);
        ex15Gif = ExerciseGifUrls.gifEst30Url;
        ex15Video =  OpaqueTokens.est30Token;



        // Row n shows exNNTitle; each id from text01 to text15 must exist in
        // activity_clase_est_planes, or findViewById returns null and setText throws.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(ex01Title);

        TextView text02 = findViewById(R.id.text02);
        text02.setText(ex02Title);

        TextView text03 = findViewById(R.id.text03);
        text03.setText(ex03Title);

        TextView text04 = findViewById(R.id.text04);
        text04.setText(ex04Title);

        TextView text05 = findViewById(R.id.text05);
        text05.setText(ex05Title);

        TextView text06 = findViewById(R.id.text06);
        text06.setText(ex06Title);

        TextView text07 = findViewById(R.id.text07);
        text07.setText(ex07Title);

        TextView text08 = findViewById(R.id.text08);
        text08.setText(ex08Title);

        TextView text09 = findViewById(R.id.text09);
        text09.setText(ex09Title);

        TextView text10 = findViewById(R.id.text10);
        text10.setText(ex10Title);

        TextView text11 = findViewById(R.id.text11);
        text11.setText(ex11Title);

        TextView text12 = findViewById(R.id.text12);
        text12.setText(ex12Title);

        TextView text13 = findViewById(R.id.text13);
        text13.setText(ex13Title);

        TextView text14 = findViewById(R.id.text14);
        text14.setText(ex14Title);

        TextView text15 = findViewById(R.id.text15);
        text15.setText(ex15Title);


        // Glide fetches each GIF URL asynchronously into its row, with the requests bound to this
        // activity's lifecycle.
        GifImageView imageGif01 = findViewById(R.id.gif01);
        Glide.with(this).load(ex01Gif).into(imageGif01);

        GifImageView imageGif02 = findViewById(R.id.gif02);
        Glide.with(this).load(ex02Gif).into(imageGif02);

        GifImageView imageGif03 = findViewById(R.id.gif03);
        Glide.with(this).load(ex03Gif).into(imageGif03);

        GifImageView imageGif04 = findViewById(R.id.gif04);
        Glide.with(this).load(ex04Gif).into(imageGif04);

        GifImageView imageGif05 = findViewById(R.id.gif05);
        Glide.with(this).load(ex05Gif).into(imageGif05);

        GifImageView imageGif06 = findViewById(R.id.gif06);
        Glide.with(this).load(ex06Gif).into(imageGif06);

        GifImageView imageGif07 = findViewById(R.id.gif07);
        Glide.with(this).load(ex07Gif).into(imageGif07);

        GifImageView imageGif08 = findViewById(R.id.gif08);
        Glide.with(this).load(ex08Gif).into(imageGif08);

        GifImageView imageGif09 = findViewById(R.id.gif09);
        Glide.with(this).load(ex09Gif).into(imageGif09);

        GifImageView imageGif10 = findViewById(R.id.gif10);
        Glide.with(this).load(ex10Gif).into(imageGif10);

        GifImageView imageGif11 = findViewById(R.id.gif11);
        Glide.with(this).load(ex11Gif).into(imageGif11);

        GifImageView imageGif12 = findViewById(R.id.gif12);
        Glide.with(this).load(ex12Gif).into(imageGif12);

        GifImageView imageGif13 = findViewById(R.id.gif13);
        Glide.with(this).load(ex13Gif).into(imageGif13);

        GifImageView imageGif14 = findViewById(R.id.gif14);
        Glide.with(this).load(ex14Gif).into(imageGif14);

        GifImageView imageGif15 = findViewById(R.id.gif15);
        Glide.with(this).load(ex15Gif).into(imageGif15);


        // Every row shows the same exerciseSeconds label.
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


        // Row containers, each wired below to open the detail screen for its exercise.
        LinearLayout layoutEjer01 =  findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer02 =  findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 =  findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 =  findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 =  findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 =  findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 =  findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 =  findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 =  findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 =  findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 =  findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 =  findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 =  findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 =  findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 =  findViewById(R.id.layoutEjer15);



        // Tapping any of the fifteen rows sets both flags, so a running countdown cancels on its
        // next tick and onPause does not schedule a restart. It then opens DetailActCls with that
        // row's title, description, GIF URL and video token under the keys titulo, desc, gif and
        // video. The fourteen handlers that follow repeat this with their own index.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex01Title);
                intent.putExtra("desc", Dia03.ex01Desc);
                intent.putExtra("gif", Dia03.ex01Gif);
                intent.putExtra("video", Dia03.ex01Video);
                startActivity(intent);
            }
        });


        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex02Title);
                intent.putExtra("desc", Dia03.ex02Desc);
                intent.putExtra("gif", Dia03.ex02Gif);
                intent.putExtra("video", Dia03.ex02Video);
                startActivity(intent);
            }
        });


        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex03Title);
                intent.putExtra("desc", Dia03.ex03Desc);
                intent.putExtra("gif", Dia03.ex03Gif);
                intent.putExtra("video", Dia03.ex03Video);
                startActivity(intent);
            }
        });


        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex04Title);
                intent.putExtra("desc", Dia03.ex04Desc);
                intent.putExtra("gif", Dia03.ex04Gif);
                intent.putExtra("video", Dia03.ex04Video);
                startActivity(intent);
            }
        });


        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex05Title);
                intent.putExtra("desc", Dia03.ex05Desc);
                intent.putExtra("gif", Dia03.ex05Gif);
                intent.putExtra("video", Dia03.ex05Video);
                startActivity(intent);
            }
        });


        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex06Title);
                intent.putExtra("desc", Dia03.ex06Desc);
                intent.putExtra("gif", Dia03.ex06Gif);
                intent.putExtra("video", Dia03.ex06Video);
                startActivity(intent);
            }
        });


        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex07Title);
                intent.putExtra("desc", Dia03.ex07Desc);
                intent.putExtra("gif", Dia03.ex07Gif);
                intent.putExtra("video", Dia03.ex07Video);
                startActivity(intent);
            }
        });


        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex08Title);
                intent.putExtra("desc", Dia03.ex08Desc);
                intent.putExtra("gif", Dia03.ex08Gif);
                intent.putExtra("video", Dia03.ex08Video);
                startActivity(intent);
            }
        });


        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex09Title);
                intent.putExtra("desc", Dia03.ex09Desc);
                intent.putExtra("gif", Dia03.ex09Gif);
                intent.putExtra("video", Dia03.ex09Video);
                startActivity(intent);
            }
        });


        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex10Title);
                intent.putExtra("desc", Dia03.ex10Desc);
                intent.putExtra("gif", Dia03.ex10Gif);
                intent.putExtra("video", Dia03.ex10Video);
                startActivity(intent);
            }
        });


        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex11Title);
                intent.putExtra("desc", Dia03.ex11Desc);
                intent.putExtra("gif", Dia03.ex11Gif);
                intent.putExtra("video", Dia03.ex11Video);
                startActivity(intent);
            }
        });


        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex12Title);
                intent.putExtra("desc", Dia03.ex12Desc);
                intent.putExtra("gif", Dia03.ex12Gif);
                intent.putExtra("video", Dia03.ex12Video);
                startActivity(intent);
            }
        });


        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex13Title);
                intent.putExtra("desc", Dia03.ex13Desc);
                intent.putExtra("gif", Dia03.ex13Gif);
                intent.putExtra("video", Dia03.ex13Video);
                startActivity(intent);
            }
        });


        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex14Title);
                intent.putExtra("desc", Dia03.ex14Desc);
                intent.putExtra("gif", Dia03.ex14Gif);
                intent.putExtra("video", Dia03.ex14Video);
                startActivity(intent);
            }
        });


        // Last row; a further exercise would need its own field group plus text, gif, secs and
        // layout ids in the same pattern.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted   = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia03.ex15Title);
                intent.putExtra("desc", Dia03.ex15Desc);
                intent.putExtra("gif", Dia03.ex15Gif);
                intent.putExtra("video", Dia03.ex15Video);
                startActivity(intent);
            }
        });


        // The bar is turned 180 degrees, so it draws mirrored; as onTick lowers the progress, the
        // filled part shrinks toward the other end.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        countdownLabel = findViewById(R.id.timer2);
        // Start prompt, shown until the first tick clears it.
        countdownLabel.setText(R.string.start);

        // The speaker is initialised here and used only from startCountdown, onFinish and the
        // pause button, all of which run after onCreate has returned.
        speaker = new TtsSpeaker();
        speaker.init(this);

        ImageView buttonClose =  findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close behaves exactly like back, including setting leaving.
                onBackPressed(); // Delegate to the back logic
            }
        });

        ImageView buttonM =  findViewById(R.id.buttonMenu);
        buttonM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Menu leaves the flags alone, so a running countdown keeps going; the MenuDialog
                 // instance is not kept.
                 MenuDialog menu = new MenuDialog(Dia03.this);
            }
        });

        ImageView buttonE =  findViewById(R.id.buttonEditar);
        buttonE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Stops a running countdown on its next tick before opening settings; because
                 // interrupted is set, onPause does not schedule a restart, so on return the user
                 // restarts with continue.
                 interrupted   = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });


        // Assigned after the click handlers are registered. This order works only because those
        // handlers, and startCountdown, read prefs when clicked or from onResume, after onCreate
        // has returned.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        ImageView buttonI =  findViewById(R.id.buttonInfo);
        buttonI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same stop as edit: dismissing the dialog does not restart the countdown.
                interrupted   = true;
                InfoDialog infoDia = new InfoDialog(Dia03.this);
            }
        });


        ImageView continuar =  findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue starts from remainingMillis, which after a stop holds the last tick's
                // value.
                startCountdown();
            }
        });


        ImageView pausa =  findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken pause cue follows the voz setting; the local String named pausa
                // shadows the ImageView of the same name.
                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    speaker.speak(pausa);
                }
                // Only the flag is set; the timer cancels itself on its next tick, leaving
                // remainingMillis at that tick's value for continue.
                interrupted = true;
            }
        });




        // Hands the launch intent to onNewIntent, which this class does not override.
        Intent intent = getIntent();
        onNewIntent(intent);


    }

    /**
     * Builds and shows a bottom-aligned, full-width sheet about the day as soon as it is
     * constructed, filled from the static header fields; callers do not keep the instance.
     */
    public class InfoDialog {

        InfoDialog(Context context) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Back dismisses it, as does the OK button below.
            dialog.setCancelable(true);
            // With a transparent window background, only the layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Enter and exit animation comes from the DialogAnimation style, set on the window's
            // attributes; bottom gravity anchors the sheet to the screen's lower edge.
            WindowManager.LayoutParams wmlp = dialog.getWindow()
                    .getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // dayNumber and the resource ids are set in onCreate, which runs before the info
            // button can be tapped.
            TextView txtDia = (TextView) dialog.findViewById(R.id.textDia);
            txtDia.setText(dayNumber);

            TextView txtPlan = (TextView) dialog.findViewById(R.id.textPlanes);
            txtPlan.setText(planNameRes);

            TextView txtTitulo = (TextView) dialog.findViewById(R.id.textRutina);
            txtTitulo.setText(routineTitleRes);

            TextView txtDesc = (TextView) dialog.findViewById(R.id.textDesc);
            txtDesc.setText(routineDescRes);

            TextView txtTimeEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            txtTimeEx.setText(exerciseSeconds);

            TextView txtTimeRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            txtTimeRest.setText(restSeconds);

            TextView txtCoach = (TextView) dialog.findViewById(R.id.textCoach);
            txtCoach.setText(coachNameRes);


            Button dialogButtonOk = (Button) dialog.findViewById(R.id.buttonOk);
            dialogButtonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            dialog.show();
        }
    }



    /**
     * Releases the AdView; it is null if the posted loadBannerAd has not run yet.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Forwarding pause lets the ad view stop its work while the activity is in the background.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later resume with no new pause does not
        // start the timer again; on first launch it is false and the countdown waits for continue.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

}
