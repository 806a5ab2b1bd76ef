/*
 * Shows one cool-down stretching routine as fifteen exercise rows, each with a title, an animated
 * image and a seconds label, above a countdown that starts at 10 seconds. onCreate fills public
 * static fields with the routine's strings and resource ids and binds them to the layout. It wires
 * the buttons and uses a separate preferences file to decide whether the banner ad container is
 * shown. The countdown runs through startCountdown, and the paused and stoppedFlag booleans are
 * shared by the click handlers, the lifecycle callbacks and the timer callbacks. Once either flag
 * is set, the timer cancels itself on its next tick. If the countdown ends with neither flag set,
 * it plays the optional cues and replaces the task's activities with ActivityFrags, while back
 * leads to CoolDownAct.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.CoolDownAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CoolEnt06 extends AppCompatActivity
{
    /**
     * Rotated 180 degrees in onCreate and set to millisUntilFinished / 100 on each accepted tick,
     * so 10000 ms left gives 100 and 2500 ms left gives 25.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Shows the start prompt until the first accepted tick clears it.
     */
    private TextView statusText;
    /**
     * Default shared preferences, read for the "voz" switch that gates speech and the "pito"
     * switch that gates the alert sound, both true when unset. It is assigned partway through
     * onCreate, after some listeners that use it are set but before any of them can run.
     */
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate before any handler or timer callback can call speak on
     * it.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause, info, settings and exercise-row handlers. The next onTick then cancels the
     * timer, and onFinish skips its actions. Only startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Set when the user opens an exercise detail or presses back. It has the same effect on the
     * timer callbacks as paused, and onPause checks both flags before scheduling a restart.
     */
    private boolean stoppedFlag = false;
    /**
     * Holds the current timer so onPause can cancel it. startCountdown cancels the previous one
     * before storing a new one, so tapping continue while a timer runs restarts from the current
     * remaining time.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in milliseconds, starting at 10000 and overwritten on every accepted tick. Each
     * new timer starts from this value, so pausing at 6400 and tapping continue starts a 6400 ms
     * timer instead of a fresh 10 seconds. Nothing in this class resets it.
     */
    private long remainingMillis = 10000;
    /**
     * Null until loadBanner runs, which is why the lifecycle methods check it before use.
     */
    private AdView adView;
    /**
     * Hidden when any subscription flag or the purchase key is true. It is still filled by
     * loadBanner either way.
     */
    private FrameLayout adContainer;
    /**
     * Public static so code outside this instance, such as the onFinish callback below, can read
     * the routine's data. The values are whatever the last onCreate of this class wrote.
     */
    public static String exerciseTitle01;
    public static String exerciseTitle02;
    public static String exerciseTitle03;
    public static String exerciseTitle04;
    public static String exerciseTitle05;
    public static String exerciseTitle06;
    public static String exerciseTitle07;
    public static String exerciseTitle08;
    public static String exerciseTitle09;
    public static String exerciseTitle10;
    public static String exerciseTitle11;
    public static String exerciseTitle12;
    public static String exerciseTitle13;
    public static String exerciseTitle14;
    public static String exerciseTitle15;
    /**
     * Descriptions are only forwarded to DetailActCls as the "desc" extra.
     */
    public static String exerciseDesc01;
    public static String exerciseDesc02;
    public static String exerciseDesc03;
    public static String exerciseDesc04;
    public static String exerciseDesc05;
    public static String exerciseDesc06;
    public static String exerciseDesc07;
    public static String exerciseDesc08;
    public static String exerciseDesc09;
    public static String exerciseDesc10;
    public static String exerciseDesc11;
    public static String exerciseDesc12;
    public static String exerciseDesc13;
    public static String exerciseDesc14;
    public static String exerciseDesc15;
    /**
     * Filled from OpaqueTokens and only forwarded to DetailActCls as the "video" extra.
     */
    public static String exerciseVideo01;
    public static String exerciseVideo02;
    public static String exerciseVideo03;
    public static String exerciseVideo04;
    public static String exerciseVideo05;
    public static String exerciseVideo06;
    public static String exerciseVideo07;
    public static String exerciseVideo08;
    public static String exerciseVideo09;
    public static String exerciseVideo10;
    public static String exerciseVideo11;
    public static String exerciseVideo12;
    public static String exerciseVideo13;
    public static String exerciseVideo14;
    public static String exerciseVideo15;
    /**
     * Filled from ExerciseGifUrls, loaded with Glide into the row images and forwarded as the
     * "gif" extra.
     */
    public static String exerciseGif01;
    public static String exerciseGif02;
    public static String exerciseGif03;
    public static String exerciseGif04;
    public static String exerciseGif05;
    public static String exerciseGif06;
    public static String exerciseGif07;
    public static String exerciseGif08;
    public static String exerciseGif09;
    public static String exerciseGif10;
    public static String exerciseGif11;
    public static String exerciseGif12;
    public static String exerciseGif13;
    public static String exerciseGif14;
    public static String exerciseGif15;
    /**
     * Display strings only, shown on the rows and in InfoDialog. The countdown length comes from
     * remainingMillis, not from these.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Header resource ids, set in onCreate and read again by InfoDialog.
     */
    public static int    titleResId;
    public static int    descResId;
    public static int    imageResId;
    public static int    coachResId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        //AdMob integration
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Starts the ads SDK. The completion callback is empty, so the banner request posted below
        // does not wait for initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Registers the listed device ids as test devices for every later ad request made through
        // MobileAds.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(configuration);
        adContainer = findViewById(R.id.ad_view_container);
        // Subscription state comes from the private file returned by getPrefs, not from the
        // default preferences in prefs. A missing key reads as false, so the container stays
        // visible until some flag has been stored as true.
        boolean flagA = readFlagPref(SubsActivity.flagKeyA);
        boolean flagB = readFlagPref(SubsActivity.flagKeyB);
        boolean flagC = readFlagPref(SubsActivity.flagKeyC);
        boolean purchased = readBooleanPref(SubsActivity.purchaseKey);
        if (flagA || flagB || flagC || purchased) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posted so loadBanner runs after the container has been laid out and has a width for
        // buildAdSize to measure.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        //Lo que devenimos en la parte superior
        imageResId = R.drawable.est_pain_06;
        // These header ids must be set before the info button can be tapped, because InfoDialog
        // reads them from the static fields.
        titleResId = R.string.est_posWorkout_06;
        descResId  = R.string.Desc_estiramientoa;
        coachResId = R.string.est_plans_04_coach;

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageResId);

        TextView tv = findViewById(R.id.titulo);
        tv.setText(titleResId);

        TextView descr = findViewById(R.id.desc);
        descr.setText(descResId);

        // The countdown does not use these values.
        exerciseSeconds = "30";
        restSeconds = "15";

        //Nombre de los ejercicios
        exerciseTitle01 = getResources().getString(R.string.est_03);
        // Entries 10 to 15 reuse the resources of entries 1 to 6. The fifteen rows therefore show
        // nine distinct exercises, with the first six appearing twice.
        exerciseDesc01 = getResources().getString(R.string.Desc_est_03);
        exerciseGif01 = ExerciseGifUrls.gifEst03Url;
        exerciseVideo01 = OpaqueTokens.tokenEst03;
        exerciseTitle02 = getResources().getString(R.string.est_04);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_04);
        exerciseGif02 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo02 = OpaqueTokens.tokenEst04;
        exerciseTitle03 = getResources().getString(R.string.est_14);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_14);
        exerciseGif03 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo03 = OpaqueTokens.tokenEst14;
        exerciseTitle04 = getResources().getString(R.string.est_37);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_37);
        exerciseGif04 = ExerciseGifUrls.gifEst37Url;
        exerciseVideo04 = OpaqueTokens.tokenEst37;
        exerciseTitle05 = getResources().getString(R.string.est_38);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_38);
        exerciseGif05 = ExerciseGifUrls.gifEst38Url;
        exerciseVideo05 = OpaqueTokens.tokenEst38;
        exerciseTitle06 = getResources().getString(R.string.est_52);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_52);
        exerciseGif06 = ExerciseGifUrls.gifEst52Url;
        exerciseVideo06 = OpaqueTokens.tokenEst52;
        exerciseTitle07 = getResources().getString(R.string.est_63);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_63);
        exerciseGif07 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo07 = OpaqueTokens.tokenEst63;
        exerciseTitle08 = getResources().getString(R.string.est_75);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_75);
        exerciseGif08 = ExerciseGifUrls.gifEst75Url;
        exerciseVideo08 = OpaqueTokens.tokenEst75;
        exerciseTitle09 = getResources().getString(R.string.est_76);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_76);
        exerciseGif09 = ExerciseGifUrls.gifEst76Url;
        exerciseVideo09 = OpaqueTokens.tokenEst76;
        exerciseTitle10 = getResources().getString(R.string.est_03);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_03);
        exerciseGif10 = ExerciseGifUrls.gifEst03Url;
        exerciseVideo10 = OpaqueTokens.tokenEst03;
        exerciseTitle11 = getResources().getString(R.string.est_04);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_04);
        exerciseGif11 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo11 = OpaqueTokens.tokenEst04;
        exerciseTitle12 = getResources().getString(R.string.est_14);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_14);
        exerciseGif12 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo12 = OpaqueTokens.tokenEst14;
        exerciseTitle13 = getResources().getString(R.string.est_37);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_37);
        exerciseGif13 = ExerciseGifUrls.gifEst37Url;
        exerciseVideo13 = OpaqueTokens.tokenEst37;
        exerciseTitle14 = getResources().getString(R.string.est_38);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_38);
        exerciseGif14 = ExerciseGifUrls.gifEst38Url;
        exerciseVideo14 = OpaqueTokens.tokenEst38;
        exerciseTitle15 = getResources().getString(R.string.est_52);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_52);
        exerciseGif15 = ExerciseGifUrls.gifEst52Url;
        exerciseVideo15 = OpaqueTokens.tokenEst52;

        // Row n shows exerciseTitle n. If an id such as text07 is missing from activity_clase,
        // findViewById returns null and setText throws.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(exerciseTitle01);
        TextView text02 = findViewById(R.id.text02);
        text02.setText(exerciseTitle02);
        TextView text03 = findViewById(R.id.text03);
        text03.setText(exerciseTitle03);
        TextView text04 = findViewById(R.id.text04);
        text04.setText(exerciseTitle04);
        TextView text05 = findViewById(R.id.text05);
        text05.setText(exerciseTitle05);
        TextView text06 = findViewById(R.id.text06);
        text06.setText(exerciseTitle06);
        TextView text07 = findViewById(R.id.text07);
        text07.setText(exerciseTitle07);
        TextView text08 = findViewById(R.id.text08);
        text08.setText(exerciseTitle08);
        TextView text09 = findViewById(R.id.text09);
        text09.setText(exerciseTitle09);
        TextView text10 = findViewById(R.id.text10);
        text10.setText(exerciseTitle10);
        TextView text11 = findViewById(R.id.text11);
        text11.setText(exerciseTitle11);
        TextView text12 = findViewById(R.id.text12);
        text12.setText(exerciseTitle12);
        TextView text13 = findViewById(R.id.text13);
        text13.setText(exerciseTitle13);
        TextView text14 = findViewById(R.id.text14);
        text14.setText(exerciseTitle14);
        TextView text15 = findViewById(R.id.text15);
        text15.setText(exerciseTitle15);

        GifImageView imgView01 = findViewById(R.id.gif01);
        // Glide.with(this) ties each image load to this activity's lifecycle, so pending loads are
        // dropped when it is destroyed.
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif01)
                .into(imgView01);
        GifImageView imgView02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif02)
                .into(imgView02);
        GifImageView imgView03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif03)
                .into(imgView03);
        GifImageView imgView04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif04)
                .into(imgView04);
        GifImageView imgView05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif05)
                .into(imgView05);
        GifImageView imgView06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif06)
                .into(imgView06);
        GifImageView imgView07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif07)
                .into(imgView07);
        GifImageView imgView08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif08)
                .into(imgView08);
        GifImageView imgView09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif09)
                .into(imgView09);
        GifImageView imgView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif10)
                .into(imgView10);
        GifImageView imgView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif11)
                .into(imgView11);
        GifImageView imgView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif12)
                .into(imgView12);
        GifImageView imgView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif13)
                .into(imgView13);
        GifImageView imgView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif14)
                .into(imgView14);
        GifImageView imgView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif15)
                .into(imgView15);

        // Every row shows the same exerciseSeconds value.
        TextView se01 = findViewById(R.id.secs01);
        se01.setText(exerciseSeconds);
        TextView se02 = findViewById(R.id.secs02);
        se02.setText(exerciseSeconds);
        TextView se03 = findViewById(R.id.secs03);
        se03.setText(exerciseSeconds);
        TextView se04 = findViewById(R.id.secs04);
        se04.setText(exerciseSeconds);
        TextView se05 = findViewById(R.id.secs05);
        se05.setText(exerciseSeconds);
        TextView se06 = findViewById(R.id.secs06);
        se06.setText(exerciseSeconds);
        TextView se07 = findViewById(R.id.secs07);
        se07.setText(exerciseSeconds);
        TextView se08 = findViewById(R.id.secs08);
        se08.setText(exerciseSeconds);
        TextView se09 = findViewById(R.id.secs09);
        se09.setText(exerciseSeconds);
        TextView se10 = findViewById(R.id.secs10);
        se10.setText(exerciseSeconds);
        TextView se11 = findViewById(R.id.secs11);
        se11.setText(exerciseSeconds);
        TextView se12 = findViewById(R.id.secs12);
        se12.setText(exerciseSeconds);
        TextView se13 = findViewById(R.id.secs13);
        se13.setText(exerciseSeconds);
        TextView se14 = findViewById(R.id.secs14);
        se14.setText(exerciseSeconds);
        TextView se15 = findViewById(R.id.secs15);
        se15.setText(exerciseSeconds);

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

        //Detalles de los ejercicios
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            // Setting both flags makes the countdown cancel itself on its next tick, and onPause
            // then schedules no restart. After returning from the detail screen the user must tap
            // continue. The four extras carry this row's title, description, image URL and video
            // value.
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);
                startActivity(intent);
            }
        });
        // Rows 2 to 15 repeat the row 1 handler with their own numbered fields.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video", exerciseVideo02);
                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);
                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);
                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);
                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video", exerciseVideo06);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);
                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);
                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);
                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        //Propiedades del contador
        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar makes it visually drain from the opposite side while its value falls
        // from 100 toward 0.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        statusText.setText(R.string.start);

        //Configuracion Texto a Voz
        speaker = new TtsSpeaker();
        // Initialised once here. The pause handler and the timer callbacks call speak without
        // checking speaker.
        speaker.init(this);

        //Boton cerrar pantalla
        ImageView ima1 = findViewById(R.id.buttonClose);
        // Routes through onBackPressed, so closing also stops the countdown and opens CoolDownAct.
        ima1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {onBackPressed();}
        });

        //Boton menu principal
        ImageView ima2 = findViewById(R.id.buttonMenu);
        ima2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constructing MenuDialog is all this handler does. Unlike the other buttons, it
                // sets no flag and leaves the countdown running.
                new MenuDialog(CoolEnt06.this);
            }
        });

        //Boton configuracion usuario
        ImageView ima3 = findViewById(R.id.buttonEditar);
        ima3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Only paused is set, so onPause sees a stopped countdown and schedules no
                // restart. The countdown stays paused after returning from settings.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        //Boton informacion
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The ima2 variable is reused for the info button. The menu button keeps the listener
        // already set on it.
        ima2 = findViewById(R.id.buttonInfo);
        ima2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening the info dialog pauses the countdown, and dismissing it does not resume.
                paused = true;
                new InfoDialog(CoolEnt06.this);}});

        //Boton continuar
        ImageView ima4 = findViewById(R.id.continuar);
        // Continue both starts the first countdown and resumes after any pause, in each case from
        // remainingMillis.
        ima4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {startCountdown();}
        });

        //Boton pausar
        ImageView ima7 = findViewById(R.id.pausa);
        ima7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The pause cue is spoken before the flag is set. The timer is not cancelled here:
                // its next onTick sees paused and cancels, leaving remainingMillis at the last
                // accepted tick.
                if (prefs.getBoolean("voz", true)){
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                paused = true;
            }
        });

        // Passes the launch intent to onNewIntent, which this class does not override.
        onNewIntent(getIntent());
    }

    /**
     * Opens the named private preferences file that holds the subscription flags. It is separate
     * from the default preferences kept in prefs.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView on each call and clears the container first, so the container holds
     * only the newest banner. The size from buildAdSize is set before loadAd because the SDK needs
     * a size before loading.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = buildAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container's pixel width to density-independent pixels for an anchored adaptive
     * banner. For example, 1080 px at density 2.75 gives (int) 392.7 = 392 dp. A zero width, as
     * before layout, falls back to the full display width.
     */
    private AdSize buildAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onDestroy() {
        // adView stays null when the posted loadBanner never ran before the activity was
        // destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !stoppedFlag) {
            // Only a countdown that is running and not already paused or stopped by the user is
            // cancelled here. restartOnResume records that the lifecycle stopped it, not a button.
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
        // Restarts from remainingMillis. startCountdown also clears both flags and speaks the
        // start cue again when voz is on.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Clears both flags, then builds a timer from remainingMillis with a 100 ms interval. Each
     * accepted tick stores the new remaining time, so a later call continues from it. With 10000
     * ms left, a tick at 7350 shows 7 and sets progress 73. The previous timer is cancelled before
     * the new one is stored and started, and the start cue is spoken last.
     */
    private void startCountdown()
    {
        paused = false;
        stoppedFlag = false;
        CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // A pause or stop that arrives after the last tick still prevents the sound,
                // speech and navigation below.
                if (paused || stoppedFlag) return;
                if (prefs.getBoolean("pito", true)){
                    AlertSound.playAlert(getApplicationContext());}
                if (prefs.getBoolean("voz", true)){
                    // Speaks the routine's first exercise title, read through the static field.
                    String text = CoolEnt06.exerciseTitle01;
                    speaker.speak(text);}

                progressBar.setProgress(0);
                // finishAffinity after startActivity closes this activity and those below it in
                // the task with the same affinity, so back from ActivityFrags does not return
                // here. The zero transition suppresses the switch animation.
                Intent intent = new Intent(CoolEnt06.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || stoppedFlag) { // Verificar si se presionó "Pausa" o el usuario cerró la actividad
                    // The timer cancels itself here instead of in the pause handler.
                    // remainingMillis therefore keeps the value from the last accepted tick.
                    this.cancel();
                } else {
                    // Integer division truncates, so 9950 ms shows 9 and the final second shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Actualizar el texto del temporizador
                    statusText.setText("");
                    progressBar.setProgress((int) (millisUntilFinished / 100)); // Actualizar la barra de progreso
                    remainingMillis = millisUntilFinished;
                }
            }
        };
        // A previous timer may still exist after a pause, because its own cancel happens only on a
        // later tick.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();

        if (prefs.getBoolean("voz", true)){
            String text = getResources().getString(R.string.start2);
            speaker.speak(text);}
    }

    /**
     * Inner class whose constructor builds and shows the dialog at once, so callers just construct
     * it and keep no reference. It reads the static header ids and seconds strings set in
     * onCreate. Being cancelable, it closes with back as well as with the OK button.
     */
    public class InfoDialog
    {
        InfoDialog(Context context)
        {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background leaves only the dialog_info layout visible. The
            // window spans the full width, is anchored at the bottom and uses the DialogAnimation
            // style.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView text1 = (TextView) dialog.findViewById(R.id.textRutina);
            text1.setText(titleResId);

            TextView text2 = (TextView) dialog.findViewById(R.id.textDesc);
            text2.setText(descResId);

            // setText with an int loads a string resource, as for the title, description and
            // coach, while the two time fields receive plain strings.
            TextView text3 = (TextView) dialog.findViewById(R.id.textTimeEx);
            text3.setText(exerciseSeconds);

            TextView text4 = (TextView) dialog.findViewById(R.id.textTimeRest);
            text4.setText(restSeconds);

            TextView text5 = (TextView) dialog.findViewById(R.id.textCoach);
            text5.setText(coachResId);

            Button okButton = (Button) dialog.findViewById(R.id.buttonOk);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {dialog.dismiss();}
            });
            dialog.show();
        }
    }

    /**
     * Reads a key from the getPrefs file, treating a missing key as false.
     */
    public boolean readBooleanPref(String key) {
        SharedPreferences p = getPrefs();
        return p.getBoolean(key, false);
    }

    /**
     * Same file and same false default as readBooleanPref. onCreate uses it for the three
     * subscription flags.
     */
    public boolean readFlagPref(String key) {
        SharedPreferences p = getPrefs();
        return p.getBoolean(key, false);
    }

    /**
     * Sets stoppedFlag first so any pending tick or finish callback does nothing. It then closes
     * this screen and opens CoolDownAct instead of returning to whatever was below, without
     * calling super.
     */
    @Override
    public void onBackPressed()
    {
        stoppedFlag = true;
        finish();
        startActivity(new Intent(this, CoolDownAct.class));
    }
}
