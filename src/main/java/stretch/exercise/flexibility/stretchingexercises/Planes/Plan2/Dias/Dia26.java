/*
 * Shows one day of a stretching plan: a header image, title, description and day number, fifteen
 * exercises each with a name, animated GIF and duration, a start countdown, and a banner ad unless
 * a purchase flag is stored. onCreate fills the public static day and exercise fields, copies them
 * into the views, wires every button, and posts the ad load to run after layout. The countdown is
 * steered by the paused and finished flags: buttons set them and the timer cancels itself on its
 * next tick. onPause and onResume use restartOnResume to stop a running countdown and restart it
 * from remainingMillis. When the countdown ends it may play an alert and speak, then starts
 * ActFrags and finishes this activity with those below it of the same affinity; tapping an
 * exercise opens DetailActCls with that exercise's details.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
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
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia26 extends AppCompatActivity {
    /**
     * Stays null until onCreate creates and initializes it, so the countdown must not be started
     * before onCreate has run.
     */
    private TtsSpeaker speech = null;

    /**
     * Most callers stop the countdown by setting these flags rather than cancelling it; each tick
     * checks them and cancels itself, and startCountdown clears both.
     */
    private boolean paused = false;
    private boolean finished = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Carries the countdown across pauses: each tick writes the time still left, and
     * startCountdown always restarts from this value, so the first start runs 10 seconds.
     */
    private long remainingMillis = 10000L;

    private TextView timerText, statusText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Public static, so these values belong to the class rather than to one screen; onCreate
     * overwrites all of them each time, and InfoDialog reads them.
     */
    public  static  int dayTitleResId, titleResId, descriptionResId,   planesResId, exerciseImageResId, coachTextResId;
    public static String dayNumber, exerciseSeconds, restSeconds;
    /**
     * Each exercise gets four values: a title and description read from string resources, a GIF
     * address, and a video reference, all filled in onCreate.
     */
    public static  String exercise1Title, exercise1Description, exercise1Gif, exercise1Video;
    public static String exercise2Title,    exercise2Description, exercise2Gif, exercise2Video;
    public static String exercise3Title,    exercise3Description, exercise3Gif, exercise3Video;
    public static String exercise4Title,    exercise4Description, exercise4Gif, exercise4Video;
    public static String exercise5Title,    exercise5Description, exercise5Gif, exercise5Video;
    public static String exercise6Title,    exercise6Description, exercise6Gif, exercise6Video;
    public static String exercise7Title,    exercise7Description, exercise7Gif, exercise7Video;
    public static String exercise8Title,    exercise8Description, exercise8Gif, exercise8Video;
    public static String exercise9Title,    exercise9Description, exercise9Gif, exercise9Video;
    public static String exercise10Title,    exercise10Description, exercise10Gif, exercise10Video;
    public static String exercise11Title,    exercise11Description, exercise11Gif, exercise11Video;
    public static String exercise12Title,    exercise12Description, exercise12Gif, exercise12Video;
    public static String exercise13Title,    exercise13Description, exercise13Gif, exercise13Video;
    public static String exercise14Title,    exercise14Description, exercise14Gif, exercise14Video;
    public static String exercise15Title,    exercise15Description, exercise15Gif, exercise15Video;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Converts the ad container's pixel width to dp, which the adaptive banner size needs. For
     * example, 1080 px / 2.625 density gives a 411 dp banner width.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // Before layout, or while the container is hidden, its width is 0, so the full screen
        // width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Example: 1080 px at density 3.0 gives an ad width of 360 dp; the cast drops any
        // fraction.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    // Estado de compra
    private SharedPreferences getAppPrefs() {
        // A named preferences file kept apart from the default preferences that hold the sound and
        // voice settings.
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first means a second call swaps the banner instead of stacking
        // two.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is worked out after the view is added, from the container's current width.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void startCountdown() {
        paused = false;
        finished = false;

        // Cancelling the old timer stops two timers from running at once and both writing
        // remainingMillis.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This is where a pause, back press or exercise tap actually halts the countdown,
                // so the stop takes effect one tick late.
                if (paused || finished) {
                    cancel();
                    return;
                }
                // Example: 7450 ms left shows "7" (integer division) and sets progress to 74; at
                // the full 10000 ms, progress is 100.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Clears the start prompt that onCreate put in statusText.
                statusText.setText("");
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                // Saved so a later start or resume continues from the last tick rather than from
                // 10 seconds.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A countdown that was paused or abandoned just before its end must not move on to
                // the next screen.
                if (paused || finished) return;
                // Both preference keys default to true, so sound and speech stay on until the user
                // stores false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {

                    // What gets spoken here is the first exercise's title.
                    String cancel = exercise1Title;
                    speech.speak(cancel);
                }

                progressBar.setProgress(0);
                Intent intent = new Intent(Dia26.this, ActFrags.class);
                startActivity(intent);
                // Passing 0 for both animations makes the switch to ActFrags happen with no
                // transition.
                overridePendingTransition(0, 0);
                // Finishes this activity and those below it with the same affinity, so back does
                // not return here.
                finishAffinity();
            }
        }.start();


        // Runs right after the timer starts, so the start announcement plays as the countdown
        // begins, and again each time onResume restarts it.
        if (prefs.getBoolean("voz", true)) {
            Resources res = getResources();
            String cancel = res.getString(R.string.start2);
            speech.speak(cancel);
        }
    }
    // Verifica si una compra premium fue realizada
    public boolean hasPremiumFlag(String premiumFlag) {
        // A missing key counts as false, so nothing is treated as bought until the flag has been
        // stored as true.
        SharedPreferences prefs = getAppPrefs();
        return prefs.getBoolean(premiumFlag, false);
    }

    // Verifica si una compra premium fue realizada
    public boolean hasSubscriptionFlag(String premiumFlag) {
        // Same lookup as hasPremiumFlag in the same preferences file; the two names only tell the
        // callers' flags apart.
        SharedPreferences prefs = getAppPrefs();
        return prefs.getBoolean(premiumFlag, false);
    }
    @Override
    public  void onBackPressed() {
        // Setting finished before leaving makes the countdown cancel on its next tick and keeps
        // onPause from scheduling a restart.
        finished = true;

        // The superclass is not called; this activity is finished and Plan2Est is started in its
        // place.
        finish();
        Intent intent = new Intent(this, Plan2Est.class);
        startActivity(intent);
    }
    @Override


    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so the screen does not rebuild and restart the timer on rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The listener is empty, and nothing waits for it: the ad request goes out whenever the
        // posted loadAd runs.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });



        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        // Set here, before the posted loadAd builds its request, so that request already carries
        // the configuration.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);


        // Any one of the three subscription flags or the premium flag hides the banner container.
        if (hasSubscriptionFlag(SubsActivity.subscriptionFlagA) || hasSubscriptionFlag(SubsActivity.subscriptionFlagB) ||hasSubscriptionFlag(SubsActivity.subscriptionFlagC) ||hasPremiumFlag(SubsActivity.premiumFlag) )    {adContainer.setVisibility(View.GONE);}
        else{
            adContainer.setVisibility(View.VISIBLE);}

        // Posting defers loadAd until the view is attached and usually measured, so computeAdSize
        // can read a real width; if it is still 0, the fallback applies.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // These static day values must be set before the info dialog opens, since it reads them
        // directly.
        dayNumber = "26";
        dayTitleResId = R.string.dia26;
        titleResId = R.string.HeightIncrease;
        descriptionResId = R.string.Desc_estiramientoa;
        coachTextResId = R.string.est_plans_02_desc;
        planesResId =R.string.est_plans_02 ;
        exerciseSeconds = "30";
        restSeconds = "15";
        exerciseImageResId = R.drawable.est_plans_02;
//titulo y descripccion
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(exerciseImageResId);
        TextView titleTextView = findViewById(R.id.titulo);
        titleTextView.setText(titleResId);
        TextView descriptionTextView = findViewById(R.id.desc);
        descriptionTextView.setText(descriptionResId);
        TextView dayNumberTextView = findViewById(R.id.textDia);
        dayNumberTextView.setText(dayNumber);
//ACTIVIDAD GIF Y NOMBRES:
        exercise1Gif = ExerciseGifUrls.gifEst54Url;
        exercise1Video = ExerciseVideos.videoEst54;
        exercise1Title = getResources().getString(R.string.est_54);
        exercise1Description = getResources().getString(R.string.Desc_est_54);


        exercise2Gif = ExerciseGifUrls.gifEst58Url;
        exercise2Video = ExerciseVideos.videoEst58;
        exercise2Title = getResources().getString(R.string.est_58);
        exercise2Description = getResources().getString(R.string.Desc_est_58);
        exercise3Gif = ExerciseGifUrls.gifEst59Url;
        exercise3Video = ExerciseVideos.videoEst59;
        exercise3Title = getResources().getString(R.string.est_59);
        exercise3Description = getResources().getString(R.string.Desc_est_59);
        exercise4Gif = ExerciseGifUrls.gifEst30Url;
        exercise4Video = ExerciseVideos.videoEst30;
        exercise4Title = getResources().getString(R.string.est_30);
        exercise4Description = getResources().getString(R.string.Desc_est_30);


        exercise5Gif = ExerciseGifUrls.gifEst61Url;
        exercise5Video = ExerciseVideos.videoEst61;
        exercise5Title = getResources().getString(R.string.est_61);
        exercise5Description = getResources().getString(R.string.Desc_est_61);
        exercise6Gif = ExerciseGifUrls.gifEst62Url;
        exercise6Video = ExerciseVideos.videoEst62;
        exercise6Title = getResources().getString(R.string.est_62);
        exercise6Description = getResources().getString(R.string.Desc_est_62);
        exercise7Gif = ExerciseGifUrls.gifEst64Url;
        exercise7Video = ExerciseVideos.videoEst64;
        exercise7Title = getResources().getString(R.string.est_64);
        exercise7Description = getResources().getString(R.string.Desc_est_64);
        exercise8Gif = ExerciseGifUrls.gifEst65Url;
        exercise8Video = ExerciseVideos.videoEst65;
        exercise8Title = getResources().getString(R.string.est_65);
        exercise8Description = getResources().getString(R.string.Desc_est_65);
        exercise9Gif = ExerciseGifUrls.gifEst66Url;
        exercise9Video = ExerciseVideos.videoEst66;
        exercise9Title = getResources().getString(R.string.est_66);
        exercise9Description = getResources().getString(R.string.Desc_est_66);
        exercise10Gif = ExerciseGifUrls.gifEst69Url;
        exercise10Video = ExerciseVideos.videoEst69;
        exercise10Title = getResources().getString(R.string.est_69);
        exercise10Description = getResources().getString(R.string.Desc_est_69);
        exercise11Gif = ExerciseGifUrls.gifEst75Url;
        exercise11Video = ExerciseVideos.videoEst75;
        exercise11Title = getResources().getString(R.string.est_75);
        exercise11Description = getResources().getString(R.string.Desc_est_75);
        exercise12Gif = ExerciseGifUrls.gifEst76Url;
        exercise12Video = ExerciseVideos.videoEst76;
        exercise12Title = getResources().getString(R.string.est_76);
        exercise12Description = getResources().getString(R.string.Desc_est_76);
        exercise13Gif = ExerciseGifUrls.gifEst77Url;
        exercise13Video = ExerciseVideos.videoEst77;
        exercise13Title = getResources().getString(R.string.est_77);
        exercise13Description = getResources().getString(R.string.Desc_est_77);
        exercise14Gif = ExerciseGifUrls.gifEst78Url;
        exercise14Video = ExerciseVideos.videoEst78;
        exercise14Title = getResources().getString(R.string.est_78);
        exercise14Description = getResources().getString(R.string.Desc_est_78);
        exercise15Gif = ExerciseGifUrls.gifEst79Url;
        exercise15Video = ExerciseVideos.videoEst79;
        exercise15Title = getResources().getString(R.string.est_79);
        exercise15Description = getResources().getString(R.string.Desc_est_79);


//Nombres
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

// GIFs
        GifImageView gif01 = findViewById(R.id.gif01);
        // Each GIF view is handed its exercise's GIF address through ImageLoader.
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


//SEGUNDOS
        TextView secs01 = findViewById(R.id.secs01);
        // Every exercise shows the same duration, the day's exerciseSeconds ("30").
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

//IR A EJERCICIOS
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
        // Setting both flags makes a running countdown cancel on its next tick and keeps onPause
        // from restarting it; the next screen gets the exercise through the extras "titulo",
        // "desc", "gif" and "video".
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise1Title);
                intent.putExtra("desc", exercise1Description);
                intent.putExtra("gif", exercise1Gif);
                intent.putExtra("video", exercise1Video );
                startActivity(intent);

            }
        });
        // Same as the first row, with the second exercise's values; rows 3 to 15 follow the same
        // pattern.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise2Title);
                intent.putExtra("desc", exercise2Description);
                intent.putExtra("gif", exercise2Gif);
                intent.putExtra("video", exercise2Video );
                startActivity(intent);

            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise3Title);
                intent.putExtra("desc", exercise3Description);
                intent.putExtra("gif", exercise3Gif);
                intent.putExtra("video", exercise3Video );
                startActivity(intent);

            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise4Title);
                intent.putExtra("desc", exercise4Description);
                intent.putExtra("gif", exercise4Gif);
                intent.putExtra("video", exercise4Video );
                startActivity(intent);

            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise5Title);
                intent.putExtra("desc", exercise5Description);
                intent.putExtra("gif", exercise5Gif);
                intent.putExtra("video", exercise5Video );
                startActivity(intent);

            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise6Title);
                intent.putExtra("desc", exercise6Description);
                intent.putExtra("gif", exercise6Gif);
                intent.putExtra("video", exercise6Video );
                startActivity(intent);

            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise7Title);
                intent.putExtra("desc", exercise7Description);
                intent.putExtra("gif", exercise7Gif);
                intent.putExtra("video", exercise7Video );
                startActivity(intent);

            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise8Title);
                intent.putExtra("desc", exercise8Description);
                intent.putExtra("gif", exercise8Gif);
                intent.putExtra("video", exercise8Video );
                startActivity(intent);

            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise9Title);
                intent.putExtra("desc", exercise9Description);
                intent.putExtra("gif", exercise9Gif);
                intent.putExtra("video", exercise9Video );
                startActivity(intent);

            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise10Title);
                intent.putExtra("desc", exercise10Description);
                intent.putExtra("gif", exercise10Gif);
                intent.putExtra("video", exercise10Video );
                startActivity(intent);

            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise11Title);
                intent.putExtra("desc", exercise11Description);
                intent.putExtra("gif", exercise11Gif);
                intent.putExtra("video", exercise11Video );
                startActivity(intent);

            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise12Title);
                intent.putExtra("desc", exercise12Description);
                intent.putExtra("gif", exercise12Gif);
                intent.putExtra("video", exercise12Video );
                startActivity(intent);

            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise13Title);
                intent.putExtra("desc", exercise13Description);
                intent.putExtra("gif", exercise13Gif);
                intent.putExtra("video", exercise13Video );
                startActivity(intent);

            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise14Title);
                intent.putExtra("desc", exercise14Description);
                intent.putExtra("gif", exercise14Gif);
                intent.putExtra("video", exercise14Video );
                startActivity(intent);

            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise15Title);
                intent.putExtra("desc", exercise15Description);
                intent.putExtra("gif", exercise15Gif);
                intent.putExtra("video", exercise15Video );
                startActivity(intent);

            }
        });
// El timer
        progressBar = findViewById(R.id.progressBar);
        // Turning the bar by 180 degrees makes its fill grow from the other end, so the bar drains
        // that way as progress falls.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Shows the start prompt until the first tick clears it.
        statusText.setText(R.string.start);
        speech = new TtsSpeaker();
        // Initialized before any button can be pressed, since the start and pause handlers speak
        // through it.
        speech.init(Dia26.this);
// Cancel
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon takes the same path as the back key.
                onBackPressed();
            }
        });
//Menú
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(Dia26.this);
            }
        });
//Editar
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, so the countdown cancels on its next tick and onPause does
                // not mark it for restart; the user presses start again to go on from
                // remainingMillis.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
//Prefer
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
//INfo
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the info dialog also pauses the countdown, which stops on its next tick.
                paused = true;
                new InfoDialog(Dia26.this);
            }
        });
//Start
        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also the resume path after a pause, since startCountdown clears paused and
                // restarts from remainingMillis.
                startCountdown();
            }
        });
//Pausa
        ImageView pausa = findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pause announcement plays first; the timer itself stops only when its next
                // tick sees paused.
                if (prefs.getBoolean("voz", true)) {
                    Resources res = getResources();
                    String cancel = res.getString(R.string.sn_pause);
                    speech.speak(cancel);
                }

                paused = true;

            }
        });

        onNewIntent(getIntent());

    }
//información sobre la rutina

    public class InfoDialog {
        /**
         * Builds and shows the dialog in one step, so creating the object is all a caller needs to
         * do; it is anchored to the bottom of the screen and stretched to full width.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);

            // Applied after setContentView, so the full width and wrapped height override the
            // dialog's default size.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            // Filled from the class's static day fields, so it shows whatever values onCreate set
            // last.
            textDia.setText(dayNumber);

            TextView textPlans = dialog.findViewById(R.id.textPlanes);
            // planesResId, titleResId, descriptionResId and coachTextResId are string resource
            // ids, so setText resolves them from resources.
            textPlans.setText(planesResId);

            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(titleResId);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descriptionResId);



            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            // exerciseSeconds and restSeconds are plain strings and are shown as they are.
            textTimeEx.setText(exerciseSeconds);

            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachTextResId);

            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only closes the dialog; the paused flag set when it opened stays
                    // on until start is pressed.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finished) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // adView stays null until the posted loadAd has run, so each lifecycle call checks it
        // first.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting so a later resume without a new pause does not
        // restart again; startCountdown also clears paused and finished.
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
        if (adView != null) {
            // Releases the banner before the activity is torn down; skipped if the ad was never
            // created.
            adView.destroy();
        }
        super.onDestroy();
    }
}
