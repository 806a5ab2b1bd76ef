/*
 * Shows a workout-day screen: it labels the day "15", lists fifteen exercises with titles,
 * animated GIFs and one shared duration, and runs a short countdown that opens ActFrags when it
 * ends. onCreate fills the public static fields with the day's resources and strings and binds
 * them to the layout. InfoDialog and the countdown's finish handler read those fields later. The
 * interrupted and leaving flags let pause, navigation and lifecycle handlers stop the countdown,
 * and startCountdown is the only place that clears them. remainingMillis carries the countdown's
 * position between restarts, and a banner ad is loaded after layout into a container hidden when
 * any purchase or subscription flag is set.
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
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia15 extends AppCompatActivity{
    private TextView timerText, statusText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Stays null until onCreate creates and initialises it; startCountdown, the countdown's finish
     * handler and the pause button all call speak on it without a null check.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Set by the pause, settings, info and exercise-row handlers; the next tick then cancels the
     * timer and onFinish returns early. Only startCountdown sets it back to false.
     */
    private boolean interrupted = false;
    /**
     * Set by back navigation and exercise-row clicks. It has the same effect on the timer as
     * interrupted, and it also keeps onPause from scheduling a restart.
     */
    private boolean leaving = false;
    /**
     * Holds the most recent timer; startCountdown cancels it before replacing it so only the
     * newest one drives the views.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Countdown length in milliseconds, starting at ten seconds. Each tick overwrites it with the
     * time still left, so a later startCountdown continues from there instead of from ten seconds.
     */
    private long remainingMillis = 10000L;
    /**
     * Computes an anchored adaptive banner size for the current orientation from the container
     * width in density-independent pixels.
     */
    private AdSize adSize() {
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        // Width is 0 when the container has not been laid out or is GONE, so the full screen width
        // is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, truncating: a 1080 px container at density 2.75 gives 392.7,
        // which is cast to 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * A private preferences file that is separate from the default preferences held in prefs. Only
     * the purchase and subscription flags are read from it.
     */
    private SharedPreferences sharedPrefs() {
        return getSharedPreferences(
                "MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Builds a new AdView on each call and makes it the container's only child. Because the size
     * comes from adSize, this needs the container laid out, which is why onCreate posts it.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = adSize();

        // Step 3 - Dynamically set the ad size.
        adView.setAdSize(adSize);

        // Step 4 - Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Step 5 - Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    /**
     * Starts or restarts the countdown from remainingMillis, ticking every 100 ms. The flags are
     * cleared first, because a true flag would make the first tick cancel the new timer at once.
     */
    private void startCountdown() {
        interrupted = false;
        leaving = false;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // A timer stopped by pause or navigation must not play sounds or open the next
                // screen.
                if (interrupted || leaving) return;
                // "pito" and "voz" are read from the default preferences and count as enabled when
                // they have never been stored.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)){
                    // title1 is the first exercise's name, loaded in onCreate, so the voice
                    // announces the exercise that comes next.
                    String text1 = title1;
                    speechHelper.speak(text1);
                }
                progressBar.setProgress(0);
                Intent i = new Intent(Dia15.this, ActFrags.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and the ones below it in the task with the
                // same affinity, so back from ActFrags does not return here.
                finishAffinity();
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (!interrupted && !leaving) {
                    // Shows whole seconds left, truncated: at 7350 ms the text is "7" and the
                    // progress is 73. The status text is cleared on each tick so the initial start
                    // message disappears once counting begins.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    int progress = (int)(millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // A flag was set since the last tick, so the timer stops itself. Its position
                    // stays in remainingMillis for the next startCountdown.
                    cancel();
                }
            }
        }.start();
        // Spoken after the timer is started, so the spoken start announcement overlaps the first
        // ticks.
        if (prefs.getBoolean("voz", true)){
            String text = getResources().getString(R.string.start2);
            speechHelper.speak(text);
        }
    }
    /**
     * Reads a boolean from the private preferences file, false when absent. isPlanFlagEnabled
     * below reads the same file in the same way.
     */
    public boolean isFlagEnabled(String flag) {
        return sharedPrefs().getBoolean(flag, false);
    }
    public boolean isPlanFlagEnabled(String flag) {
        return sharedPrefs().getBoolean(flag, false);
    }
    /**
     * Marks the screen as leaving before finishing, so a running timer cancels on its next tick
     * and onPause schedules no restart. It then opens Plan2Est.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent i = new Intent(this, Plan2Est.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so the layout and the ad width never have to handle a
        // rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Step 1 - Initialize the Mobile Ads SDK.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Requests from the listed device IDs are treated as test ad requests by the Mobile Ads
        // SDK.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        adContainer = findViewById(R.id.ad_view_container);
        // Any one of the three subscription keys or the purchase key hides the banner container;
        // otherwise it is shown.
        if(isPlanFlagEnabled(SubsActivity.firstSubscriptionKey) ||isPlanFlagEnabled(SubsActivity.secondSubscriptionKey)
                ||isPlanFlagEnabled(SubsActivity.thirdSubscriptionKey) ||isFlagEnabled(SubsActivity.purchaseKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers loadAd until after the first layout pass, when the container has a
        // measured width. This runs whether the container is visible or GONE.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
        // These static fields are read again by InfoDialog, so they must be set before the info
        // button can be pressed.
        dayText = "15";
        dayRes = R.string.dia15;
        titleRes = R.string.HeightIncrease;
        coachRes = R.string.est_plans_02_desc;
        descRes = R.string.Desc_estiramientoa;
        planRes = R.string.est_plans_02;
        imageRes = R.drawable.est_plans_02;
        ImageView imgRut = findViewById(R.id.image);
        imgRut.setImageResource(imageRes);
        TextView titleRut = findViewById(R.id.titulo);
        titleRut.setText(titleRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);
        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayText);
        // Kept as strings because they go straight into TextViews: every row's seconds label and
        // the info dialog's exercise and rest times.
        exerciseTime = "30";
        restTime = "15";
        // Each exercise index n shares titleN, descN, gifN and videoN. Row n's text, GIF and click
        // handler all read that same index.
        title1 = getResources().getString(R.string.est_24);
        desc1 = getResources().getString(R.string.Desc_est_24);
        gif1 = ExerciseGifUrls.gifEst24Url;
        video1 = OpaqueTokens.videoEst24;
        title2 = getResources().getString(R.string.est_25);
        desc2 = getResources().getString(R.string.Desc_est_25);
        gif2 = ExerciseGifUrls.gifEst25Url;
        video2 = OpaqueTokens.videoEst25;
        title3 = getResources().getString(R.string.est_41);
        desc3 = getResources().getString(R.string.Desc_est_41);
        gif3 = ExerciseGifUrls.gifEst41Url;
        video3 = OpaqueTokens.videoEst41;
        title4 = getResources().getString(R.string.est_42);
        desc4 = getResources().getString(R.string.Desc_est_42);
        gif4 = ExerciseGifUrls.gifEst42Url;
        video4 = OpaqueTokens.videoEst42;
        title5 = getResources().getString(R.string.est_43);
        desc5 = getResources().getString(R.string.Desc_est_43);
        gif5 = ExerciseGifUrls.gifEst43Url;
        video5 = OpaqueTokens.videoEst43;
        title6 = getResources().getString(R.string.est_44);
        desc6 = getResources().getString(R.string.Desc_est_44);
        gif6 = ExerciseGifUrls.gifEst44Url;
        video6 = OpaqueTokens.videoEst44;
        title7 = getResources().getString(R.string.est_47);
        desc7 = getResources().getString(R.string.Desc_est_47);
        gif7 = ExerciseGifUrls.gifEst47Url;
        video7 = OpaqueTokens.videoEst47;
        title8 = getResources().getString(R.string.est_48);
        desc8 = getResources().getString(R.string.Desc_est_48);
        gif8 = ExerciseGifUrls.gifEst48Url;
        video8 = OpaqueTokens.videoEst48;
        title9 = getResources().getString(R.string.est_49);
        desc9 = getResources().getString(R.string.Desc_est_49);
        gif9 = ExerciseGifUrls.gifEst49Url;
        video9 = OpaqueTokens.videoEst49;
        title10 = getResources().getString(R.string.est_52);
        desc10 = getResources().getString(R.string.Desc_est_52);
        gif10 = ExerciseGifUrls.gifEst52Url;
        video10 = OpaqueTokens.videoEst52;
        title11 = getResources().getString(R.string.est_53);
        desc11 = getResources().getString(R.string.Desc_est_53);
        gif11 = ExerciseGifUrls.gifEst53Url;
        video11 = OpaqueTokens.videoEst53;
        title12 = getResources().getString(R.string.est_54);
        desc12 = getResources().getString(R.string.Desc_est_54);
        gif12 = ExerciseGifUrls.gifEst54Url;
        video12 = OpaqueTokens.videoEst54;
        title13 = getResources().getString(R.string.est_58);
        desc13 = getResources().getString(R.string.Desc_est_58);
        gif13 = ExerciseGifUrls.gifEst58Url;
        video13 = OpaqueTokens.videoEst58;
        title14 = getResources().getString(R.string.est_59);
        desc14 = getResources().getString(R.string.Desc_est_59);
        gif14 = ExerciseGifUrls.gifEst59Url;
        video14 = OpaqueTokens.videoEst59;
        title15 = getResources().getString(R.string.est_30);
        desc15 = getResources().getString(R.string.Desc_est_30);
        gif15 = ExerciseGifUrls.gifEst30Url;
        video15 = OpaqueTokens.videoEst30;
        TextView text1 = findViewById(R.id.text01);
        text1.setText(title1);
        TextView text2 = findViewById(R.id.text02);
        text2.setText(title2);
        TextView text3 = findViewById(R.id.text03);
        text3.setText(title3);
        TextView text4 = findViewById(R.id.text04);
        text4.setText(title4);
        TextView text5 = findViewById(R.id.text05);
        text5.setText(title5);
        TextView text6 = findViewById(R.id.text06);
        text6.setText(title6);
        TextView text7 = findViewById(R.id.text07);
        text7.setText(title7);
        TextView text8 = findViewById(R.id.text08);
        text8.setText(title8);
        TextView text9 = findViewById(R.id.text09);
        text9.setText(title9);
        TextView text10 = findViewById(R.id.text10);
        text10.setText(title10);
        TextView text11 = findViewById(R.id.text11);
        text11.setText(title11);
        TextView text12 = findViewById(R.id.text12);
        text12.setText(title12);
        TextView text13 = findViewById(R.id.text13);
        text13.setText(title13);
        TextView text14 = findViewById(R.id.text14);
        text14.setText(title14);
        TextView text15 = findViewById(R.id.text15);
        text15.setText(title15);
        // Glide loads each GIF address asynchronously into its view, tied to this activity's
        // lifecycle.
        GifImageView GifImageView1 = (GifImageView) findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(gif1).into(GifImageView1);
        GifImageView GifImageView2 = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(gif2).into(GifImageView2);
        GifImageView GifImageView3 = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(gif3).into(GifImageView3);
        GifImageView GifImageView4 = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(gif4).into(GifImageView4);
        GifImageView GifImageView5 = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(gif5).into(GifImageView5);
        GifImageView GifImageView6 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(gif6).into(GifImageView6);
        GifImageView GifImageView7 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(gif7).into(GifImageView7);
        GifImageView GifImageView8 = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(gif8).into(GifImageView8);
        GifImageView GifImageView9 = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(gif9).into(GifImageView9);
        GifImageView GifImageView10 = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(gif10).into(GifImageView10);
        GifImageView GifImageView11 = (GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(gif11).into(GifImageView11);
        GifImageView GifImageView12 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(gif12).into(GifImageView12);
        GifImageView GifImageView13 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(gif13).into(GifImageView13);
        GifImageView GifImageView14 = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(gif14).into(GifImageView14);
        GifImageView GifImageView15 = (GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(gif15).into(GifImageView15);
        TextView secs01 = findViewById(R.id.secs01);
        secs01.setText(exerciseTime);
        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(exerciseTime);
        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(exerciseTime);
        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(exerciseTime);
        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(exerciseTime);
        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(exerciseTime);
        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(exerciseTime);
        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(exerciseTime);
        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(exerciseTime);
        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(exerciseTime);
        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(exerciseTime);
        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(exerciseTime);
        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseTime);
        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseTime);
        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseTime);
        // Each row layout is the tap target that opens the detail screen for its exercise.
        LinearLayout layoutE01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layoutE02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layoutE03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layoutE04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layoutE05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layoutE06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layoutE07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layoutE08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layoutE09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layoutE10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layoutE11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layoutE12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layoutE13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layoutE14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layoutE15 = (LinearLayout) findViewById(R.id.layoutEjer15);
        // Opening the detail screen sets both flags, so a running countdown stops at its next tick
        // and does not restart on return. The user must press continue. The extras pass the
        // exercise's title, description, GIF address and video value under the keys "titulo",
        // "desc", "gif" and "video".
        layoutE01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title1);
                i.putExtra("desc",desc1);
                i.putExtra("gif",gif1);
                i.putExtra("video",video1);
                startActivity(i);
            }
        });
        // Rows 2 to 15 repeat the first row's handler with their own index, so a new exercise
        // needs its fields, text, GIF, seconds label and handler added in the same pattern.
        layoutE02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title2);
                i.putExtra("desc",desc2);
                i.putExtra("gif",gif2);
                i.putExtra("video",video2);
                startActivity(i);
            }
        });
        layoutE03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title3);
                i.putExtra("desc",desc3);
                i.putExtra("gif",gif3);
                i.putExtra("video",video3);
                startActivity(i);
            }
        });
        layoutE04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title4);
                i.putExtra("desc",desc4);
                i.putExtra("gif",gif4);
                i.putExtra("video",video4);
                startActivity(i);
            }
        });
        layoutE05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title5);
                i.putExtra("desc",desc5);
                i.putExtra("gif",gif5);
                i.putExtra("video",video5);
                startActivity(i);
            }
        });
        layoutE06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title6);
                i.putExtra("desc",desc6);
                i.putExtra("gif",gif6);
                i.putExtra("video",video6);
                startActivity(i);
            }
        });
        layoutE07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title7);
                i.putExtra("desc",desc7);
                i.putExtra("gif",gif7);
                i.putExtra("video",video7);
                startActivity(i);
            }
        });
        layoutE08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title8);
                i.putExtra("desc",desc8);
                i.putExtra("gif",gif8);
                i.putExtra("video",video8);
                startActivity(i);
            }
        });
        layoutE09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title9);
                i.putExtra("desc",desc9);
                i.putExtra("gif",gif9);
                i.putExtra("video",video9);
                startActivity(i);
            }
        });
        layoutE10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title10);
                i.putExtra("desc",desc10);
                i.putExtra("gif",gif10);
                i.putExtra("video",video10);
                startActivity(i);
            }
        });
        layoutE11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title11);
                i.putExtra("desc",desc11);
                i.putExtra("gif",gif11);
                i.putExtra("video",video11);
                startActivity(i);
            }
        });
        layoutE12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title12);
                i.putExtra("desc",desc12);
                i.putExtra("gif",gif12);
                i.putExtra("video",video12);
                startActivity(i);
            }
        });
        layoutE13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title13);
                i.putExtra("desc",desc13);
                i.putExtra("gif",gif13);
                i.putExtra("video",video13);
                startActivity(i);
            }
        });
        layoutE14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title14);
                i.putExtra("desc",desc14);
                i.putExtra("gif",gif14);
                i.putExtra("video",video14);
                startActivity(i);
            }
        });
        layoutE15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo",title15);
                i.putExtra("desc",desc15);
                i.putExtra("gif",gif15);
                i.putExtra("video",video15);
                startActivity(i);
            }
        });
        progressBar =  findViewById(R.id.progressBar);
        // The bar is drawn rotated by 180 degrees, so as the progress value falls the filled part
        // shrinks toward the opposite end from an unrotated bar.
        progressBar.setRotation(180);
        timerText =  findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Shown until the first tick clears it.
        statusText.setText(R.string.start);
        // Inicializa el helper de TTS
        speechHelper = new TtsSpeaker();
        // Must run before any speak call; the countdown can only start through a click or
        // onResume, both after this point.
        speechHelper.init(this);
        ImageView fabClose = findViewById(R.id.buttonClose);
        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button shares the back-button path, including setting leaving and
                // opening Plan2Est.
                onBackPressed();
            }
        });
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Constructing the dialog is all this handler does; it leaves the countdown flags
                // untouched.
                MenuDialog dialog = new MenuDialog(Dia15.this);
            }
        });
        ImageView settingsButton = findViewById(R.id.buttonEditar);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only interrupted is set: the countdown halts at the next tick, and since onPause
                // then finds it interrupted, it is not restarted on return.
                interrupted = true;
                Intent i = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(i);
            }
        });
        // prefs is assigned before onCreate returns. Every reader of it is a click or timer
        // callback or onResume, and none can run until then.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView fabInfo = findViewById(R.id.buttonInfo);
        fabInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the info dialog halts the countdown, and it stays halted after the
                // dialog is dismissed until continue is pressed.
                interrupted = true;
                 Dia15.InfoDialog dialog = new Dia15.InfoDialog(Dia15.this);
            }
        });
        ImageView buttonContinuar = findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resumes from remainingMillis; pressing it while a timer runs cancels that timer
                // and starts a fresh one from the last ticked position.
                startCountdown();
            }
        });
        ImageView buttonPausar = findViewById(R.id.pausa);
        buttonPausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing only sets the flag, so the running timer stops at its next tick, within
                // about 100 ms, and remainingMillis keeps the last tick's value.
                if (prefs.getBoolean("voz", true)){
                    String text = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(text);
                }
                interrupted = true;
            }
        });
            Intent intent = getIntent();
            // Hands the launching intent to onNewIntent, as if it had been delivered to a running
            // instance.
            onNewIntent(intent);
    }
    @Override
    public void onDestroy() {
        // The AdView exists only once the posted loadAd has run, so it may still be null here.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            // The checks skip a timer already halted by pause or navigation, so returning to the
            // screen does not restart a countdown the user stopped.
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
        // The flag is cleared before restarting, so a later onResume without a new pause does not
        // start a second countdown.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Its constructor builds, fills and shows the dialog in one step, so creating an instance is
     * enough to display it. It reads the static day fields set in onCreate.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own shape show, and the full
            // width with bottom gravity makes the dialog appear as a sheet along the bottom edge.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            TextView textDia = dialog.findViewById(R.id.textDia);
            textDia.setText(dayText);
            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planRes);
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(titleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);
            TextView textTimeEx =  dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseTime);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restTime);
            TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(coachRes);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing does not restart the countdown the info button halted.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    //Ejercicios
    /*Plan 2, 15

    */
    public static String title1, title2, title3, title4, title5, title6, title7, title8,
            title9, title10, title11, title12, title13, title14, title15;
    /**
     * Written by onCreate. Being static, they are shared by all instances of this activity, and
     * the newest onCreate's values win.
     */
    public static String desc1, desc2, desc3, desc4, desc5, desc6, desc7, desc8,
            desc9, desc10, desc11, desc12, desc13, desc14, desc15;
    /**
     * GIF addresses that Glide loads into the rows and that are sent as the "gif" extra.
     */
    public static String gif1, gif2, gif3, gif4, gif5, gif6, gif7, gif8,
            gif9, gif10, gif11, gif12, gif13, gif14, gif15;
    /**
     * Passed unchanged as the "video" extra to the detail screen and not otherwise used here.
     */
    public static String video1, video2, video3, video4, video5, video6, video7, video8,
            video9, video10, video11, video12, video13, video14, video15;
    /**
     * Both are shown in the info dialog; only exerciseTime also fills the per-row seconds labels.
     */
    public static String exerciseTime, restTime;
    public static String dayText;
    /**
     * Android resource IDs passed to setText or setImageResource. dayRes is assigned but not read
     * in this class.
     */
    public static int coachRes, imageRes, titleRes, descRes, dayRes, planRes;
}
