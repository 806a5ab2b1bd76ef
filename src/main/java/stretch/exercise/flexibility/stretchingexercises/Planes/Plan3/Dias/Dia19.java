/*
 * Shows one day of a stretching plan: it fills fifteen exercise rows with titles, animated images
 * and a seconds label, and runs a countdown before the routine starts. The continue button starts
 * the countdown from remainingMillis. The paused and finished flags stop it at its next tick, and
 * onPause and onResume stop and restart it through restartOnResume. When it runs out it may beep
 * and speak the first title, then opens ActFrags and finishes this activity. Day data sits in
 * public static fields filled in onCreate and read by InfoDialog and the row listeners, and a
 * banner ad loads after layout.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias;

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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;
import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.bumptech.glide.Glide;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Each instance rewrites the shared static fields in onCreate, so they hold this day's data only
 * once this screen has been created.
 */
public class Dia19 extends AppCompatActivity {

    /**
     * Public static, so every instance and any other class share one copy. onCreate fills them,
     * and the row listeners and InfoDialog read them afterwards, so they are null until the first
     * onCreate runs. The title, description, GIF URL and video URL that share a suffix describe
     * one row.
     */
    public static String dayNumber,
            exerciseGifUrl01, exerciseGifUrl02, exerciseGifUrl03, exerciseGifUrl04, exerciseGifUrl05, exerciseGifUrl06, exerciseGifUrl07, exerciseGifUrl08, exerciseGifUrl09, exerciseGifUrl10,
            exerciseGifUrl11, exerciseGifUrl12, exerciseGifUrl13, exerciseGifUrl14, exerciseGifUrl15,
            exerciseSeconds, restSeconds, exerciseTitle01, exerciseDesc01, exerciseVideoUrl01, exerciseTitle02, exerciseDesc02, exerciseVideoUrl02, exerciseTitle03, exerciseDesc03, exerciseVideoUrl03, exerciseTitle04, exerciseDesc04, exerciseVideoUrl04,
            exerciseTitle05, exerciseDesc05, exerciseVideoUrl05, exerciseTitle06, exerciseDesc06, exerciseVideoUrl06, exerciseTitle07, exerciseDesc07, exerciseVideoUrl07, exerciseTitle08, exerciseDesc08, exerciseVideoUrl08, exerciseTitle09,
            exerciseDesc09, exerciseVideoUrl09, exerciseTitle10, exerciseDesc10, exerciseVideoUrl10, exerciseTitle11, exerciseDesc11, exerciseVideoUrl11, exerciseTitle12, exerciseDesc12, exerciseVideoUrl12, exerciseTitle13, exerciseDesc13, exerciseVideoUrl13,
            exerciseTitle14, exerciseDesc14, exerciseVideoUrl14, exerciseTitle15, exerciseDesc15, exerciseVideoUrl15;

    /**
     * Android resource IDs, not text. onCreate and InfoDialog pass them to setText(int) or
     * setImageResource, which look the ID up, so an ID of the wrong resource type fails at that
     * call.
     */
    public static int planeTitleRes, exerciseImageRes, exerciseTitleRes, exerciseDescRes, dayTitleRes, coachDescRes;
    /**
     * Countdown views bound in onCreate. The tick callback writes whole seconds here and clears
     * statusText.
     */
    private TextView timerText;
    private TextView statusText;
    private ProgressBar progressBar;
    /**
     * Default shared preferences, assigned late in onCreate and read for the "pito" and "voz"
     * switches. They are a different store from the file returned by getPrefs.
     */
    private SharedPreferences prefs;
    /**
     * Text-to-speech helper created and initialised in onCreate. The countdown start, its finish
     * and the pause button speak through it when "voz" is on.
     */
    private TtsSpeaker speech = null;
    /**
     * Set by the pause, info, edit and exercise-row actions. While it is true, the running timer
     * cancels itself at its next tick and its finish does nothing. startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Set by the exercise rows and by back navigation. It acts on a running timer the same way
     * paused does, and it also keeps onPause from scheduling a restart.
     */
    private boolean finished = false;
    /**
     * At most one live timer, because startCountdown cancels the previous one before replacing it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Start point of each countdown and resume point after a pause. Each unpaused tick stores the
     * time left, so continuing starts from the last tick seen. The seconds label shown in the rows
     * does not feed this value.
     */
    private long remainingMillis = 10000; // 10 segundos default

    // ADS
    private FrameLayout adContainer;
    /**
     * Created anew by each loadAd call and released in onDestroy. It is paused and resumed along
     * with the activity.
     */
    private AdView adView;

    /**
     * Works out an anchored adaptive banner size from the container's width, so the ad fits the
     * space it is placed in.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Dividing by the display density gives adWidth in dp. For
        // example, 1080 px / 2.625 = 411 dp.
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // getWidth is zero before the container has been laid out. The full display width in
        // pixels is then used instead, which sizes the banner for the whole screen.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates, so 411.4 dp becomes 411.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reads the app's private preferences file, which is separate from the default preferences
     * held in prefs.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a fresh banner in the container. It must run after layout so createAdSize can read
     * the real container width, which is why onCreate posts it.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clears any earlier banner so the container holds one AdView at a time.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = createAdSize();
        // The size is set before loadAd because the ads library needs a banner size before a
        // request is made.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Starts or restarts the countdown from remainingMillis; the continue button and onResume call
     * it. Clearing both flags first matters: the tick and finish callbacks check them, and a stale
     * flag would cancel the new timer at its first tick.
     */
    private void startCountdown() {

        paused = false;
        finished = false;
        long duration = remainingMillis;

        // Cancels any timer still alive, so two timers never update the views or both reach
        // onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(duration, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Pausing happens here rather than at the button. The flag set there is seen at
                // the next tick, which cancels this timer without storing the time, so
                // remainingMillis keeps the last unpaused value.
                if (paused || finished) {
                    cancel();
                } else {
                    // Integer division drops the fraction. With 7350 ms left the text shows "7"
                    // and progress is 73; the default 10000 ms starts at "10" and 100.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    remainingMillis = millisUntilFinished;
                }

            }

            @Override
            public void onFinish() {
                // A pause or exit that arrived after the last tick still keeps the routine from
                // advancing.
                if (paused || finished) return;

                // Both switches default to true, so a missing key means the beep plays and the
                // title is spoken.
                boolean pito = prefs.getBoolean("pito", true);
                if (pito) {
                    Context context = getApplicationContext();
                    AlertSound.playAlert(context);
                }
                boolean voz = prefs.getBoolean("voz", true);
                if (voz) {
                    speech.speak(exerciseTitle01);
                }
                progressBar.setProgress(0);
                // Opens the next screen with no transition animation. finishAffinity then finishes
                // this activity together with the activities below it in the task that share its
                // affinity, so going back does not return here.
                Intent intent = new Intent(Dia19.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();


            }
        }.start();
        // The start prompt is spoken right after the timer starts, so every restart, from onResume
        // or the continue button, announces it again.
        boolean voz = prefs.getBoolean("voz", true);
        if (voz) {
            String start = this.getResources().getString(R.string.start2);
            speech.speak(start);
        }

    }

    /**
     * Same lookup as isPrefSet: a boolean from getPrefs, false when the key is absent. onCreate
     * uses both methods to decide whether the banner container is shown.
     */
    public boolean isPrefEnabled(String prefKey) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(prefKey, false);
    }

    /**
     * Returns false for a missing key, so when none of the four keys is stored the ad container
     * stays visible.
     */
    public boolean isPrefSet(String prefKey) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(prefKey, false);
    }

    /**
     * Replaces the default back handling. Setting finished stops a running timer at its next tick
     * and blocks its finish, then this screen closes and Plan3Est opens in its place.
     */
    @Override
    public void onBackPressed() {

        finished = true;
        finish();
        Intent intent = new Intent(this, Plan3Est.class);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Inicializar Anuncios
        Log.d("MyActivity", "Google Mobile Ads SDK Version: "+ MobileAds.getVersion());

        // Initialises the ads SDK. The completion callback is empty, and the banner load does not
        // wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Marks the listed device as a test device for every later ad request.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);

        // Reads four keys named by SubsActivity from getPrefs. Any one of them set to true hides
        // the banner container.
        boolean bol0 = isPrefSet(SubsActivity.a0);
        boolean bol1 = isPrefSet(SubsActivity.b0);
        boolean bol2 = isPrefSet(SubsActivity.c0);
        boolean bol3 = isPrefEnabled(SubsActivity.g0);

        // GONE also removes the space the banner would otherwise take in the layout.
        adContainer.setVisibility(bol0||bol1||bol2||bol3 ? View.GONE : View.VISIBLE);

        // Posting defers loadAd until the container has been through layout, so createAdSize gets
        // its measured width rather than zero.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // day info
        dayNumber = "19";
        // These resource IDs are read again by InfoDialog. The day number above stays a String
        // because it goes straight into setText.
        dayTitleRes = R.string.dia19;
        exerciseTitleRes = R.string.est_warm_01;
        coachDescRes = R.string.est_plans_03_desc;
        exerciseDescRes = R.string.Desc_estiramientoa;
        planeTitleRes = R.string.est_plans_03;
        exerciseImageRes = R.drawable.est_plans_03;

        ImageView exerciseImage = (ImageView) findViewById(R.id.image);
        // Reads back through the static fields just written, so the header shows the same values
        // InfoDialog will show.
        exerciseImage.setImageResource(Dia19.exerciseImageRes);

        TextView exerciseTitle = (TextView) findViewById(R.id.titulo);
        exerciseTitle.setText(Dia19.exerciseTitleRes);

        TextView exerciseDesc = (TextView) findViewById(R.id.desc);
        exerciseDesc.setText(Dia19.exerciseDescRes);

        TextView textDia = (TextView) findViewById(R.id.textDia);
        textDia.setText(Dia19.dayNumber);

        // Display-only strings for the row labels and InfoDialog. The countdown length comes from
        // remainingMillis instead.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Ejercicios de la rutina
        exerciseTitle01 = this.getResources().getString(R.string.est_01);
        // Each exercise takes its title and description from string resources and its GIF and
        // video from ExerciseGifUrls and ExerciseVideos. The four values with one suffix are
        // handed over together by the matching row listener.
        exerciseDesc01 = this.getResources().getString(R.string.Desc_est_01);
        exerciseGifUrl01 = ExerciseGifUrls.gifEst01Url;
        exerciseVideoUrl01 = ExerciseVideos.videoEst01;

        exerciseTitle02 = this.getResources().getString(R.string.est_02);
        exerciseDesc02 = this.getResources().getString(R.string.Desc_est_02);
        exerciseGifUrl02 = ExerciseGifUrls.gifEst02Url;
        exerciseVideoUrl02 = ExerciseVideos.videoEst02;

        exerciseTitle03 = this.getResources().getString(R.string.est_03);
        exerciseDesc03 = this.getResources().getString(R.string.Desc_est_03);
        exerciseGifUrl03 = ExerciseGifUrls.gifEst03Url;
        exerciseVideoUrl03 = ExerciseVideos.videoEst03;

        exerciseTitle04 = this.getResources().getString(R.string.est_04);
        exerciseDesc04 = this.getResources().getString(R.string.Desc_est_04);
        exerciseGifUrl04 = ExerciseGifUrls.gifEst04Url;
        exerciseVideoUrl04 = ExerciseVideos.videoEst04;

        exerciseTitle05 = this.getResources().getString(R.string.est_05);
        exerciseDesc05 = this.getResources().getString(R.string.Desc_est_05);
        exerciseGifUrl05 = ExerciseGifUrls.gifEst05Url;
        exerciseVideoUrl05 = ExerciseVideos.videoEst05;

        exerciseTitle06 = this.getResources().getString(R.string.est_06);
        exerciseDesc06 = this.getResources().getString(R.string.Desc_est_06);
        exerciseGifUrl06 = ExerciseGifUrls.gifEst06Url;
        exerciseVideoUrl06 = ExerciseVideos.videoEst06;

        exerciseTitle07 = this.getResources().getString(R.string.est_07);
        exerciseDesc07 = this.getResources().getString(R.string.Desc_est_07);
        exerciseGifUrl07 = ExerciseGifUrls.gifEst07Url;
        exerciseVideoUrl07 = ExerciseVideos.videoEst07;

        exerciseTitle08 = this.getResources().getString(R.string.est_08);
        exerciseDesc08 = this.getResources().getString(R.string.Desc_est_08);
        exerciseGifUrl08 = ExerciseGifUrls.gifEst08Url;
        exerciseVideoUrl08 = ExerciseVideos.videoEst08;

        exerciseTitle09 = this.getResources().getString(R.string.est_09);
        exerciseDesc09 = this.getResources().getString(R.string.Desc_est_09);
        exerciseGifUrl09 = ExerciseGifUrls.gifEst09Url;
        exerciseVideoUrl09 = ExerciseVideos.videoEst09;

        exerciseTitle10 = this.getResources().getString(R.string.est_10);
        exerciseDesc10 = this.getResources().getString(R.string.Desc_est_10);
        exerciseGifUrl10 = ExerciseGifUrls.gifEst10Url;
        exerciseVideoUrl10 = ExerciseVideos.videoEst10;

        exerciseTitle11 = this.getResources().getString(R.string.est_11);
        exerciseDesc11 = this.getResources().getString(R.string.Desc_est_11);
        exerciseGifUrl11 = ExerciseGifUrls.gifEst11Url;
        exerciseVideoUrl11 = ExerciseVideos.videoEst11;

        exerciseTitle12 = this.getResources().getString(R.string.est_12);
        exerciseDesc12 = this.getResources().getString(R.string.Desc_est_12);
        exerciseGifUrl12 = ExerciseGifUrls.gifEst12Url;
        exerciseVideoUrl12 = ExerciseVideos.videoEst12;

        exerciseTitle13 = this.getResources().getString(R.string.est_13);
        exerciseDesc13 = this.getResources().getString(R.string.Desc_est_13);
        exerciseGifUrl13 = ExerciseGifUrls.gifEst13Url;
        exerciseVideoUrl13 = ExerciseVideos.videoEst13;

        // Slots 14 and 15 take the est_49 and est_61 sets, so from here on the slot number and the
        // catalogue number differ.
        exerciseTitle14 = this.getResources().getString(R.string.est_49);
        exerciseDesc14 = this.getResources().getString(R.string.Desc_est_49);
        exerciseGifUrl14 = ExerciseGifUrls.gifEst49Url;
        exerciseVideoUrl14 = ExerciseVideos.videoEst49;

        exerciseTitle15 = this.getResources().getString(R.string.est_61);
        exerciseDesc15 = this.getResources().getString(R.string.Desc_est_61);
        exerciseGifUrl15 = ExerciseGifUrls.gifEst61Url;
        exerciseVideoUrl15 = ExerciseVideos.videoEst61;



        // TITULOS

        TextView text01 = (TextView) findViewById(R.id.text01);
        // Row titles follow slot order: text01 to text15 show exerciseTitle01 to exerciseTitle15.
        text01.setText(exerciseTitle01);

        TextView text02 = (TextView) findViewById(R.id.text02);
        text02.setText(exerciseTitle02);

        TextView text03 = (TextView) findViewById(R.id.text03);
        text03.setText(exerciseTitle03);

        TextView text04 = (TextView) findViewById(R.id.text04);
        text04.setText(exerciseTitle04);

        TextView text05 = (TextView) findViewById(R.id.text05);
        text05.setText(exerciseTitle05);

        TextView text06 = (TextView) findViewById(R.id.text06);
        text06.setText(exerciseTitle06);

        TextView text07 = (TextView) findViewById(R.id.text07);
        text07.setText(exerciseTitle07);

        TextView text08 = (TextView) findViewById(R.id.text08);
        text08.setText(exerciseTitle08);

        TextView text09 = (TextView) findViewById(R.id.text09);
        text09.setText(exerciseTitle09);

        TextView text10 = (TextView) findViewById(R.id.text10);
        text10.setText(exerciseTitle10);

        TextView text11 = (TextView) findViewById(R.id.text11);
        text11.setText(exerciseTitle11);

        TextView text12 = (TextView) findViewById(R.id.text12);
        text12.setText(exerciseTitle12);

        TextView text13 = (TextView) findViewById(R.id.text13);
        text13.setText(exerciseTitle13);

        TextView text14 = (TextView) findViewById(R.id.text14);
        text14.setText(exerciseTitle14);

        TextView text15 = (TextView) findViewById(R.id.text15);
        text15.setText(exerciseTitle15);

        // GIFS
        GifImageView gif01 = (GifImageView) findViewById(R.id.gif01);
        // Glide loads each URL in the background and ties the request to this activity's
        // lifecycle, so pending loads stop when it is destroyed.
        Glide.with(this).load(exerciseGifUrl01).into(gif01);

        GifImageView gif02 = (GifImageView) findViewById(R.id.gif02);
        Glide.with(this).load(exerciseGifUrl02).into(gif02);

        GifImageView gif03 = (GifImageView) findViewById(R.id.gif03);
        Glide.with(this).load(exerciseGifUrl03).into(gif03);

        GifImageView gif04 = (GifImageView) findViewById(R.id.gif04);
        Glide.with(this).load(exerciseGifUrl04).into(gif04);

        GifImageView gif05 = (GifImageView) findViewById(R.id.gif05);
        Glide.with(this).load(exerciseGifUrl05).into(gif05);

        GifImageView gif06 = (GifImageView) findViewById(R.id.gif06);
        Glide.with(this).load(exerciseGifUrl06).into(gif06);

        GifImageView gif07 = (GifImageView) findViewById(R.id.gif07);
        Glide.with(this).load(exerciseGifUrl07).into(gif07);

        GifImageView gif08 = (GifImageView) findViewById(R.id.gif08);
        Glide.with(this).load(exerciseGifUrl08).into(gif08);

        GifImageView gif09 = (GifImageView) findViewById(R.id.gif09);
        Glide.with(this).load(exerciseGifUrl09).into(gif09);

        GifImageView gif10 = (GifImageView) findViewById(R.id.gif10);
        Glide.with(this).load(exerciseGifUrl10).into(gif10);

        GifImageView gif11 = (GifImageView) findViewById(R.id.gif11);
        Glide.with(this).load(exerciseGifUrl11).into(gif11);

        GifImageView gif12 = (GifImageView) findViewById(R.id.gif12);
        Glide.with(this).load(exerciseGifUrl12).into(gif12);

        GifImageView gif13 = (GifImageView) findViewById(R.id.gif13);
        Glide.with(this).load(exerciseGifUrl13).into(gif13);

        GifImageView gif14 = (GifImageView) findViewById(R.id.gif14);
        Glide.with(this).load(exerciseGifUrl14).into(gif14);

        GifImageView gif15 = (GifImageView) findViewById(R.id.gif15);
        Glide.with(this).load(exerciseGifUrl15).into(gif15);

        // TIEMPOS
        TextView secs01 = (TextView) findViewById(R.id.secs01);
        // Every row shows the same exerciseSeconds value.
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

        // The fifteen row containers are the tap targets that open each exercise's detail screen.
        LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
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


        // Each row sets both flags, so a running countdown cancels at its next tick and onPause
        // does not restart it; the timer then waits for the continue button. DetailActCls receives
        // the values under the extras keys "titulo", "desc", "gif" and "video".
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle01);
                myIntent.putExtra("desc", exerciseDesc01);
                myIntent.putExtra("gif", exerciseGifUrl01);
                myIntent.putExtra("video", exerciseVideoUrl01);
                startActivity(myIntent);

            }
        });


        // Same pattern as the first row with the second set of fields. The remaining rows differ
        // only in their suffix.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle02);
                myIntent.putExtra("desc", exerciseDesc02);
                myIntent.putExtra("gif", exerciseGifUrl02);
                myIntent.putExtra("video", exerciseVideoUrl02);
                startActivity(myIntent);

            }
        });


        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle03);
                myIntent.putExtra("desc", exerciseDesc03);
                myIntent.putExtra("gif", exerciseGifUrl03);
                myIntent.putExtra("video", exerciseVideoUrl03);
                startActivity(myIntent);

            }
        });


        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle04);
                myIntent.putExtra("desc", exerciseDesc04);
                myIntent.putExtra("gif", exerciseGifUrl04);
                myIntent.putExtra("video", exerciseVideoUrl04);
                startActivity(myIntent);

            }
        });


        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle05);
                myIntent.putExtra("desc", exerciseDesc05);
                myIntent.putExtra("gif", exerciseGifUrl05);
                myIntent.putExtra("video", exerciseVideoUrl05);
                startActivity(myIntent);

            }
        });


        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle06);
                myIntent.putExtra("desc", exerciseDesc06);
                myIntent.putExtra("gif", exerciseGifUrl06);
                myIntent.putExtra("video", exerciseVideoUrl06);
                startActivity(myIntent);

            }
        });


        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle07);
                myIntent.putExtra("desc", exerciseDesc07);
                myIntent.putExtra("gif", exerciseGifUrl07);
                myIntent.putExtra("video", exerciseVideoUrl07);
                startActivity(myIntent);

            }
        });


        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle08);
                myIntent.putExtra("desc", exerciseDesc08);
                myIntent.putExtra("gif", exerciseGifUrl08);
                myIntent.putExtra("video", exerciseVideoUrl08);
                startActivity(myIntent);

            }
        });


        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle09);
                myIntent.putExtra("desc", exerciseDesc09);
                myIntent.putExtra("gif", exerciseGifUrl09);
                myIntent.putExtra("video", exerciseVideoUrl09);
                startActivity(myIntent);

            }
        });


        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle10);
                myIntent.putExtra("desc", exerciseDesc10);
                myIntent.putExtra("gif", exerciseGifUrl10);
                myIntent.putExtra("video", exerciseVideoUrl10);
                startActivity(myIntent);

            }
        });


        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle11);
                myIntent.putExtra("desc", exerciseDesc11);
                myIntent.putExtra("gif", exerciseGifUrl11);
                myIntent.putExtra("video", exerciseVideoUrl11);
                startActivity(myIntent);

            }
        });


        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle12);
                myIntent.putExtra("desc", exerciseDesc12);
                myIntent.putExtra("gif", exerciseGifUrl12);
                myIntent.putExtra("video", exerciseVideoUrl12);
                startActivity(myIntent);

            }
        });


        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle13);
                myIntent.putExtra("desc", exerciseDesc13);
                myIntent.putExtra("gif", exerciseGifUrl13);
                myIntent.putExtra("video", exerciseVideoUrl13);
                startActivity(myIntent);

            }
        });


        // Slot 14 hands over the est_49 set stored under that suffix.
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle14);
                myIntent.putExtra("desc", exerciseDesc14);
                myIntent.putExtra("gif", exerciseGifUrl14);
                myIntent.putExtra("video", exerciseVideoUrl14);
                startActivity(myIntent);

            }
        });


        // The last row carries the est_61 set stored in slot 15.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle15);
                myIntent.putExtra("desc", exerciseDesc15);
                myIntent.putExtra("gif", exerciseGifUrl15);
                myIntent.putExtra("video", exerciseVideoUrl15);
                startActivity(myIntent);

            }
        });


        // The views the tick callback writes to are bound here, before any listener can run.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Drawn turned half a circle, so the bar's fill appears mirrored as progress falls.
        progressBar.setRotation(180);
        timerText = (TextView) findViewById(R.id.timer);
        statusText = (TextView) findViewById(R.id.timer2);
        // Shows the start prompt until the first tick clears it.
        statusText.setText(R.string.start);

        // startCountdown and the pause button speak through this helper, so it has to be set up
        // here before either can be tapped.
        speech = new TtsSpeaker();
        speech.init(this);

        final ImageView btnSalir = (ImageView) findViewById(R.id.buttonClose);
        btnSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes through onBackPressed so the close button and the system back key share the
                // same timer shutdown and navigation.
                onBackPressed();
            }
        });

        final ImageView btnMenu = (ImageView) findViewById(R.id.buttonMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the menu without setting paused, so a running countdown keeps going behind
                // it.
                new MenuDialog(Dia19.this);
            }
        });


        final ImageView btneditar = (ImageView) findViewById(R.id.buttonEditar);
        btneditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only paused is set. If the timer was running, onPause then finds it paused and
                // schedules no restart, so coming back needs the continue button.
                paused = true;

                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners are registered. Listeners fire only after onCreate returns,
        // so prefs is set by the time startCountdown or the pause button reads it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        final ImageView btnInfo = (ImageView) findViewById(R.id.buttonInfo);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pauses before showing the dialog. Dismissing the dialog does not resume the
                // countdown.
                paused = true;
                new InfoDialog(Dia19.this);
            }
        });


        final ImageView btnContinuar = (ImageView) findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continues from remainingMillis, or runs the 10-second default the first time.
                startCountdown();
            }
        });


        final ImageView btnPause = (ImageView) findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag set below takes effect only at the next tick, when the timer cancels
                // itself.
                boolean voz = prefs.getBoolean("voz", true);
                if (voz) {
                    String start = getResources().getString(R.string.sn_pause);
                    speech.speak(start);
                }
                paused = true;

            }
        });

        // Hands the launching intent to onNewIntent. This class does not override it, so the
        // inherited handling applies.
        onNewIntent(getIntent());
    }


    // ADS

    @Override
    public void onDestroy() {
        // Releases the banner. adView stays null if the posted loadAd never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finished) {
            // Only a timer that was really counting is flagged. One already stopped by a flag
            // stays stopped when the screen returns.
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
        // The flag is cleared first so a later resume does not restart twice. startCountdown
        // resets both flags, speaks the start prompt again and continues from the last stored
        // remainingMillis.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Inner class whose constructor builds, fills and shows the day's info sheet in one step, and
     * callers keep no reference to it. It reads the static day fields, so it relies on onCreate
     * having filled them.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background and shape show
            // through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Together with the full-width size and the animation style, this places the sheet
            // along the bottom edge of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = (TextView) dialog.findViewById(R.id.textDia);
            // dayNumber and the two seconds strings are plain text. The other fields shown here
            // are resource IDs that setText(int) resolves.
            textDia.setText(dayNumber);

            TextView textPlanes = (TextView) dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planeTitleRes);

            TextView textRutina = (TextView) dialog.findViewById(R.id.textRutina);
            textRutina.setText(exerciseTitleRes);

            TextView textDesc = (TextView) dialog.findViewById(R.id.textDesc);
            textDesc.setText(exerciseDescRes);

            TextView textTimeEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);

            TextView textTimeRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);

            TextView textCoach = (TextView) dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachDescRes);


            Button btnok = (Button) dialog.findViewById(R.id.buttonOk);
            btnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only closes the sheet; the countdown stays paused until continue is tapped.
                    dialog.dismiss();
                }
            });
            // Shown from the constructor, so creating an InfoDialog is enough to display it.
            dialog.show();
        }
    }
}
