/*
 * Shows one day of a stretching plan as a list of fifteen exercises and runs a ten-second
 * countdown before handing over to ActFrags. onCreate fills public static fields with the day's
 * titles, descriptions, GIF URLs, video tokens and resource IDs. It draws the list from those
 * fields and wires each row to DetailActCls, and InfoDialog reads the same fields. The countdown
 * depends on the paused and leaving flags and on remainingMillis. startCountdown clears both flags
 * and starts from remainingMillis, each tick stores the time left, and any tick that finds a flag
 * set cancels the timer, so the last value is kept for the next start. onPause and onResume stop
 * and restart a countdown that was running, and a banner ad goes into a container that is hidden
 * when any of four subscription flags is set.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Per-screen state is held in the instance fields for the views, timer and flags. The day's
 * content is held in the static fields at the end of the class: each onCreate overwrites them, and
 * they stay set after the activity finishes.
 */
public class Dia13 extends AppCompatActivity {

    /**
     * Bound in onCreate; each tick writes the whole seconds left into it.
     */
    private TextView timerText;
    /**
     * Starts out showing the start prompt set in onCreate; the first tick clears it, and every
     * later tick keeps it empty.
     */
    private TextView statusText;
    private ProgressBar progressBar;
    /**
     * Null until onCreate creates and initialises it. startCountdown, onFinish and the pause
     * button speak through it only when the voz preference is on.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Set by the pause, edit and info buttons and by every exercise row. The timer notices it on
     * its next tick and cancels itself, and remainingMillis keeps the last value for the next
     * start.
     */
    private boolean paused = false;
    /**
     * Set when the user leaves the day screen by back, close or an exercise row. Like paused, it
     * stops the timer at the next tick, and it also makes onFinish return without launching the
     * workout.
     */
    private boolean leaving = false;
    /**
     * Only the latest timer is kept; startCountdown cancels the previous one before replacing this
     * reference.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in the countdown. It starts at 10 000 ms, each tick overwrites it, and
     * startCountdown always starts from it, so a stopped countdown continues where it stopped
     * rather than from ten seconds.
     */
    private long remainingMillis = 1000 * 10;
    /**
     * The default shared preferences, holding the pito and voz switches. It is assigned in
     * onCreate before any click or resume can start the timer that reads it.
     */
    private SharedPreferences prefs;
    /**
     * Replaced by a fresh view on each loadAd call; it is paused, resumed and destroyed along with
     * the activity.
     */
    private AdView adView;
    /**
     * Holds the banner. onCreate hides it for subscribers, and loadAd fills it whether it is
     * visible or not.
     */
    private FrameLayout adContainer;
    /**
     * Turns the container width into density-independent pixels for the anchored adaptive banner.
     * A container that has not been laid out yet reports width 0, so the full screen width is used
     * instead. Example: 1080 px at density 2.75 gives 392.7, and the int cast truncates it to 392
     * dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = adContainer.getWidth();
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A named, private preferences file, separate from the default preferences held in prefs; the
     * subscription flags are read from here.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new banner each time it runs and makes it the container's only child, so a second
     * call replaces the first banner instead of stacking a second one. The size is computed after
     * the view is added, from the container's current width.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Starts or restarts the countdown from remainingMillis, ticking every 100 ms. Clearing paused
     * and leaving first is what lets the new timer's ticks update the screen. Both the continue
     * button and onResume (after onPause stopped a running countdown) call this.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;


        final long millisInput = remainingMillis;

        // Cancelling the old timer first keeps two timers from ticking and writing remainingMillis
        // at the same time, for example when continue is pressed twice.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(millisInput, 100) {


            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !leaving) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    int progressValue = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                } else {
                    // Pausing works only through this check. The flag is set elsewhere, and the
                    // timer stops at its next tick, at most one 100 ms interval later, with
                    // remainingMillis still holding the last value it showed.
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || leaving) return;
                // Both pito and voz read as on when they have never been written.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // Speaks the first exercise's title, read from the static field filled in
                    // onCreate.
                    String start = exerciseTitle1;
                    speechHelper.speak(start);
                }

                progressBar.setProgress(0);
                Intent intent = new Intent(Dia13.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity, so back from ActFrags does not lead back to this countdown.
                finishAffinity();
            }
        }.start();

        // Runs on every start, including a restart after a pause, so the start phrase is spoken
        // again each time.
        if (prefs.getBoolean("voz", true)) {
            String start = getResources().getString(R.string.start2);
            speechHelper.speak(start);
        }
    }

    /**
     * Reads a flag from the named preferences file; a key that was never written reads as false.
     */
    public boolean isPrefEnabled(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Same lookup as isPrefEnabled: the named file, with absent keys read as false.
     */
    public boolean isPrefSet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }


    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent intent = new Intent(this, Plan2Est.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        // Locks the screen to portrait, so rotation does not recreate the activity and restart the
        // day from its ten-second countdown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is empty; loadAd is not made to wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Devices in this list receive test ads. The configuration is set globally on MobileAds,
        // so it applies to every later ad request.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration.Builder requestConfigurationBuilder = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds);
        RequestConfiguration requestConfiguration = requestConfigurationBuilder.build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);
        // Any one of the four flags in the named preferences file hides the banner. If none of
        // them was ever written, all four read as false and the banner shows.
        adContainer.setVisibility(isPrefSet(SubsActivity.a0) || isPrefSet(SubsActivity.b0) || isPrefSet(SubsActivity.c0)
                || isPrefEnabled(SubsActivity.g0) ? View.GONE : View.VISIBLE);
        // Posting delays loadAd until after onCreate returns, which gives the container a chance
        // to be measured. If it still reads 0 wide, computeAdSize falls back to the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // These static day fields are read by InfoDialog and by the header views below; they are
        // set before any click handler can run.
        dayNumber = "13";
        dayTitleRes = R.string.dia13;
        routineTitleRes = R.string.HeightIncrease;
        coachTextRes = R.string.est_plans_02_desc;
        descRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_02;

        imageRes = R.drawable.est_plans_02;
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(routineTitleRes);

        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);

        TextView dia = findViewById(R.id.textDia);
        dia.setText(dayNumber);

        // Display strings only, shown beside every exercise and in InfoDialog; the countdown takes
        // its length from remainingMillis instead.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Each exercise slot takes a title and description from string resources, plus a GIF URL
        // and a video token. Slots 12, 13 and 15 repeat the content of slots 9, 10 and 1.
        exerciseTitle1 = getResources().getString(R.string.est_69);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_69);
        exerciseGif1 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo1 = OpaqueTokens.videoEst69;

        exerciseTitle2 = getResources().getString(R.string.est_63);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_63);
        exerciseGif2 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo2 = OpaqueTokens.videoEst63;

        exerciseTitle3 = getResources().getString(R.string.est_75);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_75);
        exerciseGif3 = ExerciseGifUrls.gifEst75Url;
        exerciseVideo3 = OpaqueTokens.videoEst75;

        exerciseTitle4 = getResources().getString(R.string.est_76);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_76);
        exerciseGif4 = ExerciseGifUrls.gifEst76Url;
        exerciseVideo4 = OpaqueTokens.videoEst76;

        exerciseTitle5 = getResources().getString(R.string.est_19);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_19);
        exerciseGif5 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo5 = OpaqueTokens.videoEst19;

        exerciseTitle6 = getResources().getString(R.string.est_20);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_20);
        exerciseGif6 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo6 = OpaqueTokens.videoEst20;

        exerciseTitle7 = getResources().getString(R.string.est_10);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_10);
        exerciseGif7 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo7 = OpaqueTokens.videoEst10;

        exerciseTitle8 = getResources().getString(R.string.est_11);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_11);
        exerciseGif8 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo8 = OpaqueTokens.videoEst11;

        exerciseTitle9 = getResources().getString(R.string.est_26);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_26);
        exerciseGif9 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo9 = OpaqueTokens.videoEst26;

        exerciseTitle10 = getResources().getString(R.string.est_27);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_27);
        exerciseGif10 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo10 = OpaqueTokens.videoEst27;

        exerciseTitle11 = getResources().getString(R.string.est_02);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_02);
        exerciseGif11 = ExerciseGifUrls.gifEst02Url;
        exerciseVideo11 = OpaqueTokens.videoEst02;

        exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_26);
        exerciseGif12 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo12 = OpaqueTokens.videoEst26;

        exerciseTitle13 = getResources().getString(R.string.est_27);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_27);
        exerciseGif13 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo13 = OpaqueTokens.videoEst27;

        exerciseTitle14 = getResources().getString(R.string.est_14);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_14);
        exerciseGif14 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo14 = OpaqueTokens.videoEst14;

        exerciseTitle15 = getResources().getString(R.string.est_69);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_69);
        exerciseGif15 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo15 = OpaqueTokens.videoEst69;

        // Rows are filled by index: textNN, gifNN and secsNN all show exercise NN.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(exerciseTitle1);

        TextView text02 = findViewById(R.id.text02);
        text02.setText(exerciseTitle2);

        TextView text03 = findViewById(R.id.text03);
        text03.setText(exerciseTitle3);

        TextView text04 = findViewById(R.id.text04);
        text04.setText(exerciseTitle4);

        TextView text05 = findViewById(R.id.text05);
        text05.setText(exerciseTitle5);

        TextView text06 = findViewById(R.id.text06);
        text06.setText(exerciseTitle6);

        TextView text07 = findViewById(R.id.text07);
        text07.setText(exerciseTitle7);

        TextView text08 = findViewById(R.id.text08);
        text08.setText(exerciseTitle8);

        TextView text09 = findViewById(R.id.text09);
        text09.setText(exerciseTitle9);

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

        // Glide fetches each GIF from its URL into the matching view. Because the request is bound
        // to this activity, a load still running when the activity is destroyed is cancelled.
        GifImageView gif01 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif1)
                .into(gif01);

       GifImageView gif02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif2)
                .into(gif02);

       GifImageView gif03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif3)
                .into(gif03);

       GifImageView gif04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif4)
                .into(gif04);

       GifImageView gif05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif5)
                .into(gif05);

       GifImageView gif06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif6)
                .into(gif06);

       GifImageView gif07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif7)
                .into(gif07);

       GifImageView gif08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif8)
                .into(gif08);

       GifImageView gif09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif9)
                .into(gif09);

       GifImageView gif10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif10)
                .into(gif10);

       GifImageView gif11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif11)
                .into(gif11);

       GifImageView gif12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif12)
                .into(gif12);

       GifImageView gif13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif13)
                .into(gif13);

       GifImageView gif14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif14)
                .into(gif14);

       GifImageView gif15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif15)
                .into(gif15);

        // Every row shows the same exerciseSeconds value.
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

        // Each layout is one clickable row that opens the detail screen for the exercise with the
        // same number.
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

        // Opening a detail screen sets both flags. The timer cancels itself, and onPause sees the
        // flags and does not schedule a restart, so on return the countdown stays stopped until
        // continue is pressed.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // The extras titulo, desc, gif and video carry the exercise's four static fields.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle1);
                intent.putExtra("desc", Dia13.exerciseDesc1);
                intent.putExtra("gif", Dia13.exerciseGif1);
                intent.putExtra("video", Dia13.exerciseVideo1);
                startActivity(intent);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle2);
                intent.putExtra("desc", Dia13.exerciseDesc2);
                intent.putExtra("gif", Dia13.exerciseGif2);
                intent.putExtra("video", Dia13.exerciseVideo2);
                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle3);
                intent.putExtra("desc", Dia13.exerciseDesc3);
                intent.putExtra("gif", Dia13.exerciseGif3);
                intent.putExtra("video", Dia13.exerciseVideo3);
                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle4);
                intent.putExtra("desc", Dia13.exerciseDesc4);
                intent.putExtra("gif", Dia13.exerciseGif4);
                intent.putExtra("video", Dia13.exerciseVideo4);
                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle5);
                intent.putExtra("desc", Dia13.exerciseDesc5);
                intent.putExtra("gif", Dia13.exerciseGif5);
                intent.putExtra("video", Dia13.exerciseVideo5);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle6);
                intent.putExtra("desc", Dia13.exerciseDesc6);
                intent.putExtra("gif", Dia13.exerciseGif6);
                intent.putExtra("video", Dia13.exerciseVideo6);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle7);
                intent.putExtra("desc", Dia13.exerciseDesc7);
                intent.putExtra("gif", Dia13.exerciseGif7);
                intent.putExtra("video", Dia13.exerciseVideo7);
                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle8);
                intent.putExtra("desc", Dia13.exerciseDesc8);
                intent.putExtra("gif", Dia13.exerciseGif8);
                intent.putExtra("video", Dia13.exerciseVideo8);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle9);
                intent.putExtra("desc", Dia13.exerciseDesc9);
                intent.putExtra("gif", Dia13.exerciseGif9);
                intent.putExtra("video", Dia13.exerciseVideo9);
                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle10);
                intent.putExtra("desc", Dia13.exerciseDesc10);
                intent.putExtra("gif", Dia13.exerciseGif10);
                intent.putExtra("video", Dia13.exerciseVideo10);
                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle11);
                intent.putExtra("desc", Dia13.exerciseDesc11);
                intent.putExtra("gif", Dia13.exerciseGif11);
                intent.putExtra("video", Dia13.exerciseVideo11);
                startActivity(intent);
            }
        });

        // Row 12 opens the same content as row 9, because onCreate filled both slots from the same
        // resources.
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle12);
                intent.putExtra("desc", Dia13.exerciseDesc12);
                intent.putExtra("gif", Dia13.exerciseGif12);
                intent.putExtra("video", Dia13.exerciseVideo12);
                startActivity(intent);
            }
        });

        // Row 13 opens the same content as row 10.
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle13);
                intent.putExtra("desc", Dia13.exerciseDesc13);
                intent.putExtra("gif", Dia13.exerciseGif13);
                intent.putExtra("video", Dia13.exerciseVideo13);
                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle14);
                intent.putExtra("desc", Dia13.exerciseDesc14);
                intent.putExtra("gif", Dia13.exerciseGif14);
                intent.putExtra("video", Dia13.exerciseVideo14);
                startActivity(intent);
            }
        });

        // Row 15 opens the same content as row 1.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia13.exerciseTitle15);
                intent.putExtra("desc", Dia13.exerciseDesc15);
                intent.putExtra("gif", Dia13.exerciseGif15);
                intent.putExtra("video", Dia13.exerciseVideo15);
                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so as the ticks lower the progress, the filled
        // part shrinks toward the opposite end.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Stays until the first tick of a started countdown clears it.
        statusText.setText(R.string.start);

        // Created before any button can start the countdown, because startCountdown speaks through
        // it when voz is on.
        speechHelper = new TtsSpeaker();
        speechHelper.init(this);
        ImageView botonCerrar = findViewById(R.id.buttonClose);
        botonCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so close also sets leaving and opens Plan2Est.
                onBackPressed();
            }
        });
        ImageView botonMenu = findViewById(R.id.buttonMenu);
        botonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the info button, this sets neither paused nor leaving before opening the
                // menu.
                new MenuDialog(Dia13.this);
            }
        });
        ImageView editar = findViewById(R.id.buttonEditar);
        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only paused is set. The timer stops at its next tick, and onPause does not
                // schedule a restart, so returning from settings leaves the countdown stopped
                // until continue is pressed.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // Assigned after the listeners are registered but before onCreate returns, so it is set
        // before any of them, or any tick, can read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView botonInfo = findViewById(R.id.buttonInfo);
        botonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing first keeps the countdown from finishing and launching the workout while
                // the dialog is open.
                paused = true;
                new InfoDialog(Dia13.this);
            }
        });

        ImageView contin = findViewById(R.id.continuar);
        contin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Doubles as resume: startCountdown clears both flags and continues from
                // remainingMillis, or from ten seconds if no tick has run yet.
                startCountdown();
            }
        });

        ImageView paus = findViewById(R.id.pausa);
        paus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks before setting the flag. The running timer stops on its next tick and
                // keeps the time left for continue.
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(pause);
                }
                paused = true;
            }
        });
        onNewIntent(getIntent());
    }


    /**
     * Creating an instance builds and shows the dialog immediately; the dialog is held only in a
     * constructor local, and the callers discard the instance. It reads the static day fields that
     * onCreate set.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            Dialog dialog = new Dialog(context);
            // Must come before setContentView, since Android accepts window feature requests only
            // before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the shape drawn by the dialog layout show
            // without the default frame behind it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// full transparency
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and only as tall as its content, anchored to the bottom edge with the
            // slide style applied as its window animation.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView dia = dialog.findViewById(R.id.textDia);
            // dayNumber is a string, so setText shows it as it is; the other fields below are
            // resource IDs that setText resolves itself.
            dia.setText(dayNumber);

            TextView plan = dialog.findViewById(R.id.textPlanes);
            plan.setText(planNameRes);

            TextView rut = dialog.findViewById(R.id.textRutina);
            rut.setText(routineTitleRes);

            TextView desc = dialog.findViewById(R.id.textDesc);
            desc.setText(descRes);

            TextView exerciseTime = dialog.findViewById(R.id.textTimeEx);
            // Both times are the display strings set in onCreate, not values derived from the
            // countdown.
            exerciseTime.setText(exerciseSeconds);

            TextView restTime = dialog.findViewById(R.id.textTimeRest);
            restTime.setText(restSeconds);

            TextView coachText = dialog.findViewById(R.id.textCoach);
            coachText.setText(coachTextRes);

            Button dialogButton = dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing does not restart the countdown that the info button paused;
                    // continue has to be pressed.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }


    /**
     * The checks pick out only a countdown that is actually running. One already stopped by paused
     * or leaving is left alone, so leaving the screen and returning does not bring it back.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            // remainingMillis already holds the last tick's value, so the restart in onResume
            // continues from there.
            restartOnResume = true;
        }
        if (adView != null) {
            // The banner stops its work while the activity is in the background and is resumed in
            // onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before starting means each later onPause decides afresh whether a
        // restart is needed.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            // The resume call is skipped when loadAd has not run yet.
            adView.resume();
        }
    }


    @Override
    public void onDestroy() {
        // Releases the banner before the activity goes away. The static fields are not cleared and
        // keep this day's content.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Resource IDs set in onCreate. Being static, they outlive the activity, and the next onCreate
     * of this class overwrites them.
     */
    public static int dayTitleRes;
    public static int routineTitleRes;
    public static int imageRes;
    public static int descRes;
    public static int coachTextRes;
    public static int planNameRes;

    /**
     * Strings for exercises 1 to 15, four per exercise: title, description, GIF URL and video
     * token. The click handlers and onFinish read them through the class name.
     */
    public static String exerciseTitle1;
    public static String exerciseDesc1;
    public static String exerciseGif1;
    /**
     * exerciseSeconds and restSeconds hold text for display, not numbers used for timing.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Shown as text both in the header view and in InfoDialog.
     */
    public static String dayNumber;
    public static String exerciseVideo1;

    public static String exerciseTitle2;
    public static String exerciseDesc2;
    public static String exerciseGif2;
    public static String exerciseVideo2;
    public static String exerciseTitle3;
    public static String exerciseDesc3;
    public static String exerciseGif3;
    public static String exerciseVideo3;
    public static String exerciseTitle4;
    public static String exerciseDesc4;
    public static String exerciseGif4;
    public static String exerciseVideo4;
    public static String exerciseTitle5;
    public static String exerciseDesc5;
    public static String exerciseGif5;
    public static String exerciseVideo5;
    public static String exerciseTitle6;
    public static String exerciseDesc6;
    public static String exerciseGif6;
    public static String exerciseVideo6;
    public static String exerciseTitle7;
    public static String exerciseDesc7;
    public static String exerciseGif7;
    public static String exerciseVideo7;
    public static String exerciseTitle8;
    public static String exerciseDesc8;
    public static String exerciseGif8;
    public static String exerciseVideo8;
    public static String exerciseTitle9;
    public static String exerciseDesc9;
    public static String exerciseGif9;
    public static String exerciseVideo9;
    public static String exerciseTitle10;
    public static String exerciseDesc10;
    public static String exerciseGif10;
    public static String exerciseVideo10;
    public static String exerciseTitle11;
    public static String exerciseDesc11;
    public static String exerciseGif11;
    public static String exerciseVideo11;
    public static String exerciseTitle12;
    public static String exerciseDesc12;
    public static String exerciseGif12;
    public static String exerciseVideo12;
    public static String exerciseTitle13;
    public static String exerciseDesc13;
    public static String exerciseGif13;
    public static String exerciseVideo13;
    public static String exerciseTitle14;
    public static String exerciseDesc14;
    public static String exerciseGif14;
    public static String exerciseVideo14;
    public static String exerciseTitle15;
    public static String exerciseDesc15;
    public static String exerciseGif15;
    public static String exerciseVideo15;

}
