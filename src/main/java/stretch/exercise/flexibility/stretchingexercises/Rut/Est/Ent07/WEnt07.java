/*
 * Runs one stretching routine screen: it shows a header, fifteen exercise rows (title, animated
 * GIF, work seconds) and a countdown that, when it runs out, plays an alert, speaks, and moves on
 * to ActivityFrags. The countdown keeps its state in paused, cancelled and remainingMillis. Every
 * tick checks the two flags, so any button that sets them stops the timer at its next tick, and
 * startCountdown clears them and resumes from the last remaining time. Tapping a row opens
 * DetailActCls with that row's title, description, GIF and video values, which onCreate stores in
 * public static fields that InfoDialog also reads. A banner ad is built after layout, and its
 * container is hidden when any purchase or subscription flag in a private preferences file is
 * true.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07;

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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class WEnt07 extends AppCompatActivity {

    /**
     * Found in onCreate and written only by the countdown's onTick and onFinish.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    private TextView timerLabel;

    /**
     * Created and initialised in onCreate before any button can be tapped. It speaks the start,
     * pause and finish messages when the "voz" preference allows.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause, info, edit and row taps and cleared only by startCountdown; a true value
     * makes the next tick cancel the timer.
     */
    private  boolean paused = false;
    /**
     * Set by back and by row taps. Besides stopping ticks, it also makes onFinish return without
     * sound or navigation.
     */
    private boolean cancelled = false;
    /**
     * Holds the latest timer only; startCountdown cancels the previous one before replacing it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starting budget of 10000 ms, overwritten on every tick. A restart therefore runs only what
     * was left: paused at 6200 ms, continue runs a 6200 ms timer.
     */
    private long remainingMillis = 10000; // Milisegundos iniciales

    /**
     * Default shared preferences, assigned late in onCreate. The "pito" (alert) and "voz" (speech)
     * keys are read with a default of true, so both are on until the user turns them off.
     */
    private SharedPreferences prefs;


    /**
     * Resource ids for the routine's header image, title, description and coach text; onCreate
     * sets them, and InfoDialog reads the last three.
     */
    public static int imageRes;
    public static int titleRes;
    public static int descRes;
    public static int coachRes;
    /**
     * Kept as text and shown as-is in every row and in InfoDialog; the countdown does not read
     * them, it runs from remainingMillis.
     */
    public static String workSeconds;
    public static String restSeconds;
    /**
     * Row titles 01 to 15, filled in onCreate; onFinish speaks exerciseTitle01 whatever row is
     * current.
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
     * GIF addresses taken from ExerciseGifUrls, loaded by Glide into the row images and passed to
     * DetailActCls under "gif".
     */
    public static String exerciseGifUrl01;
    public static String exerciseGifUrl02;
    public static String exerciseGifUrl03;
    public static String exerciseGifUrl04;

    /**
     * Row descriptions, used only as the "desc" extra of the details screen.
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
     * Continues the GIF series from 05 to 15, with the same use as 01 to 04.
     */
    public static String exerciseGifUrl05;
    public static String exerciseGifUrl06;
    public static String exerciseGifUrl07;
    public static String exerciseGifUrl08;
    public static String exerciseGifUrl09;
    public static String exerciseGifUrl10;
    public static String exerciseGifUrl11;
    public static String exerciseGifUrl12;
    public static String exerciseGifUrl13;
    public static String exerciseGifUrl14;
    public static String exerciseGifUrl15;

    /**
     * Values taken from OpaqueTokens and passed unchanged to DetailActCls under the "video" key.
     */
    public static String exerciseVideoUrl01;
    public static String exerciseVideoUrl02;
    public static String exerciseVideoUrl03;
    public static String exerciseVideoUrl04;
    public static String exerciseVideoUrl05;
    public static String exerciseVideoUrl06;
    public static String exerciseVideoUrl07;
    public static String exerciseVideoUrl08;
    public static String exerciseVideoUrl09;
    public static String exerciseVideoUrl10;
    public static String exerciseVideoUrl11;
    public static String exerciseVideoUrl12;
    public static String exerciseVideoUrl13;
    public static String exerciseVideoUrl14;
    public static String exerciseVideoUrl15;

    /**
     * adView stays null until the posted runnable runs bannerAdMobClose, which is why the
     * lifecycle methods check it before use.
     */
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Computes an anchored adaptive banner size from the container width in dp. The width is the
     * pixel width divided by the screen density.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // Before layout the container reports width 0, so the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Worked example: a 1080 px wide container at density 2.75 gives 392 dp after the cast
        // truncates 392.7.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Private preferences file holding the purchase and subscription flags that readFlag and
     * readSecondFlag read.
     */
    private SharedPreferences dbMyPref2(){
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView, puts it in the container as its only child, sizes it and requests an
     * ad.
     */
    private void bannerAdMobClose(){
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clearing the container first means a repeated call replaces the banner instead of
        // stacking a second one.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Sized after being attached; getAdSize reads the container's width, which is known by the
        // time the posted runnable calls this.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);


        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

    }

    /**
     * Starts or resumes the countdown from remainingMillis. It first clears both stop flags, so it
     * works after a pause, a row tap or a settings visit.
     */
    private void startCountdown() {

        // Reiniciar las banderas de pausa y cancelación
        paused = false;
        cancelled = false;
        long duration = remainingMillis;

        // Without this cancel, tapping continue twice would leave two timers writing to the same
        // views.
        if (countdownTimer != null) countdownTimer.cancel();
        // The 100 ms interval is the unit the progress value below is counted in.
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The flags are only read here, so a pause takes effect at the next tick and not
                // at once.
                if (!paused && !cancelled) {

                    // Whole seconds, truncated: 7350 ms left shows "7", and anything under 1000 ms
                    // shows "0".
                    long seconds = millisUntilFinished / 1000;
                    String timeFormatted = String.valueOf(seconds);

                    timerText.setText(timeFormatted);
                    // Clears the "start" label that onCreate put under the timer once counting has
                    // begun.
                    timerLabel.setText((""));

                    // Progress equals tenths of a second left: 7350 ms gives 73, and the starting
                    // 10000 ms gives at most 100.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);

                    // Saved so that a later startCountdown resumes from the value last shown.
                    remainingMillis = millisUntilFinished;
                } else {
                    // Stopping from inside the tick keeps remainingMillis at the last running
                    // value and prevents onFinish for this timer.
                    cancel(); // pausado o cancelado: se detiene el contador
                }
            }



            @Override
            public void onFinish() {
                // A timer that ran out after a stop request must not play sound or leave the
                // screen.
                if (paused || cancelled) return;

                // The alert plays unless the "pito" preference is set to false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                // Speaks the first row's title when the "voz" preference is on.
                if (prefs.getBoolean("voz", true)) {
                    String textFin = exerciseTitle01;
                    speaker.speak(textFin);
                }

                // The last tick usually leaves a small nonzero value, so the bar is emptied
                // explicitly.
                progressBar.setProgress(0);

                // Cambia a la siguiente actividad
                Intent intent = new Intent(WEnt07.this, ActivityFrags.class);

                startActivity(intent);
                overridePendingTransition(0, 0); // Sin animación
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so back from ActivityFrags does not return to this screen.
                finishAffinity();
            }

        }.start();

        // Spoken right after the timer starts, on a first start and on every resume after a pause.
        if (prefs.getBoolean("voz", true)) {
            String textStart = getResources().getString(R.string.start2);
            speaker.speak(textStart);
        }


    }




    /**
     * Reads one boolean from the private purchase file; a missing key counts as false, so the ads
     * stay visible.
     */
    public boolean readFlag(String prefKey) {
        SharedPreferences sp = dbMyPref2();
        return sp.getBoolean(prefKey, false);
    }

    /**
     * Same lookup and same default as readFlag, used by onCreate for the three subscription keys.
     */
    public boolean readSecondFlag(String prefKey) {
        SharedPreferences sp = dbMyPref2();
        return sp.getBoolean(prefKey, false);
    }


    /**
     * Shared by the system back key and the close button.
     */
    @Override
    public void onBackPressed() {
        // Set before leaving, so any pending tick cancels the timer and onFinish cannot open
        // ActivityFrags after MainActivity.
        cancelled = true;
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Builds the whole screen: ad setup and visibility, the static routine data, row views and
     * listeners, the timer views, the speaker and the control buttons.
     */
    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Portrait is locked, so the layout and the adaptive banner size do not change with
        // rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase); // Carga el activity_clase.xml

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the Mobile Ads SDK; the completion callback is empty, and the banner request
        // happens later from the posted runnable.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // The request configuration applies to every ad request made after this call, including
        // the banner below.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Any of these four flags being true is enough to hide the ad container.
        boolean InitialAuth = readSecondFlag(SubsActivity.firstSubscriptionKey);
        boolean InstantAccess = readSecondFlag(SubsActivity.secondSubscriptionKey);
        boolean RenewalofTickets = readSecondFlag(SubsActivity.thirdSubscriptionKey);
        boolean OnlyOnce = readFlag(SubsActivity.purchaseKey);

        adContainer.setVisibility(
                (InitialAuth || InstantAccess || RenewalofTickets ||OnlyOnce) ? View.GONE : View.VISIBLE
        );

        // This is an ad
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posting to the container delays this until after the first layout pass, so
                // getAdSize can normally use the container's real width.
                bannerAdMobClose();
            }
        });




        // Valores iniciales de la rutina
        imageRes = R.drawable.est_warm_07;
        // Header resources for this routine, also read later by InfoDialog.
        titleRes = R.string.est_warm_07;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_03_coach;

        // The header image, title and description are set once from the resource ids above.
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        TextView titleView = findViewById(R.id.titulo);
        titleView.setText(titleRes);

        TextView descView = findViewById(R.id.desc);
        descView.setText(descRes);


        // Thirty and fifteen are shown as text; every row uses the same work time.
        workSeconds = "30";
        restSeconds = "15";

        // TODOS LOS VALORES

        exerciseTitle01 = getResources().getString(R.string.est_49);
        // The fifteen rows cycle through seven exercises in a fixed order: est_49, 61, 59, 60, 63,
        // 12, 13, then the same again.
        exerciseDesc01 = getResources().getString(R.string.Desc_est_49);
        exerciseGifUrl01 = ExerciseGifUrls.gifEst49Url;
        exerciseVideoUrl01 = OpaqueTokens.tokenEst49;

        exerciseTitle02 = getResources().getString(R.string.est_61);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_61);
        exerciseGifUrl02 = ExerciseGifUrls.gifEst61Url;
        exerciseVideoUrl02 = OpaqueTokens.tokenEst61;


        exerciseTitle03 = getResources().getString(R.string.est_59);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_59);
        exerciseGifUrl03 = ExerciseGifUrls.gifEst59Url;
        exerciseVideoUrl03 = OpaqueTokens.tokenEst59;


        exerciseTitle04 = getResources().getString(R.string.est_60);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_60);
        exerciseGifUrl04 = ExerciseGifUrls.gifEst60Url;
        exerciseVideoUrl04 = OpaqueTokens.tokenEst60;


        exerciseTitle05 = getResources().getString(R.string.est_63);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_63);
        exerciseGifUrl05 = ExerciseGifUrls.gifEst63Url;
        exerciseVideoUrl05 = OpaqueTokens.tokenEst63;


        exerciseTitle06 = getResources().getString(R.string.est_12);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_12);
        exerciseGifUrl06 = ExerciseGifUrls.gifEst12Url;
        exerciseVideoUrl06 = OpaqueTokens.tokenEst12;


        exerciseTitle07 = getResources().getString(R.string.est_13);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_13);
        exerciseGifUrl07 = ExerciseGifUrls.gifEst13Url;
        exerciseVideoUrl07 = OpaqueTokens.tokenEst13;


        // Row 8 starts the second cycle and holds exactly the same values as row 1.
        exerciseTitle08 = getResources().getString(R.string.est_49);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_49);
        exerciseGifUrl08 = ExerciseGifUrls.gifEst49Url;
        exerciseVideoUrl08 = OpaqueTokens.tokenEst49;


        exerciseTitle09 = getResources().getString(R.string.est_61);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_61);
        exerciseGifUrl09 = ExerciseGifUrls.gifEst61Url;
        exerciseVideoUrl09 = OpaqueTokens.tokenEst61;

        exerciseTitle10 = getResources().getString(R.string.est_59);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_59);
        exerciseGifUrl10 = ExerciseGifUrls.gifEst59Url;
        exerciseVideoUrl10 = OpaqueTokens.tokenEst59;


        exerciseTitle11 = getResources().getString(R.string.est_60);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_60);
        exerciseGifUrl11 = ExerciseGifUrls.gifEst60Url;
        exerciseVideoUrl11 = OpaqueTokens.tokenEst60;


        exerciseTitle12 = getResources().getString(R.string.est_63);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_63);
        exerciseGifUrl12 = ExerciseGifUrls.gifEst63Url;
        exerciseVideoUrl12 = OpaqueTokens.tokenEst63;


        exerciseTitle13 = getResources().getString(R.string.est_12);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_12);
        exerciseGifUrl13 = ExerciseGifUrls.gifEst12Url;
        exerciseVideoUrl13 = OpaqueTokens.tokenEst12;


        exerciseTitle14 = getResources().getString(R.string.est_13);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_13);
        exerciseGifUrl14 = ExerciseGifUrls.gifEst13Url;
        exerciseVideoUrl14 = OpaqueTokens.tokenEst13;

        // Row 15 starts a third cycle, so it repeats row 1 and row 8.
        exerciseTitle15 = getResources().getString(R.string.est_49);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_49);
        exerciseGifUrl15 = ExerciseGifUrls.gifEst49Url;
        exerciseVideoUrl15 = OpaqueTokens.tokenEst49;


       //TODAS LAS SECCIONES

        TextView tx1 = findViewById(R.id.text01);
        // Each row title view, text01 to text15, gets the title of the same number.
        tx1.setText(exerciseTitle01);

        TextView tx2 = findViewById(R.id.text02);
        tx2.setText(exerciseTitle02);

        TextView tx3 = findViewById(R.id.text03);
        tx3.setText(exerciseTitle03);

        TextView tx4 = findViewById(R.id.text04);
        tx4.setText(exerciseTitle04);

        TextView tx5 = findViewById(R.id.text05);
        tx5.setText(exerciseTitle05);

        TextView tx6 = findViewById(R.id.text06);
        tx6.setText(exerciseTitle06);

        TextView tx7 = findViewById(R.id.text07);
        tx7.setText(exerciseTitle07);

        TextView tx8 = findViewById(R.id.text08);
        tx8.setText(exerciseTitle08);

        TextView tx9 = findViewById(R.id.text09);
        tx9.setText(exerciseTitle09);

        TextView tx10 = findViewById(R.id.text10);
        tx10.setText(exerciseTitle10);

        TextView tx11 = findViewById(R.id.text11);
        tx11.setText(exerciseTitle11);

        TextView tx12 = findViewById(R.id.text12);
        tx12.setText(exerciseTitle12);

        TextView tx13 = findViewById(R.id.text13);
        tx13.setText(exerciseTitle13);

        TextView tx14 = findViewById(R.id.text14);
        tx14.setText(exerciseTitle14);

        TextView tx15 = findViewById(R.id.text15);
        tx15.setText(exerciseTitle15);

        GifImageView gif1 = findViewById(R.id.gif01);
        // Glide.with(this) ties each load to this activity's lifecycle, so loads still pending
        // when the screen is destroyed are dropped.
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl01).into(gif1);

        GifImageView gif2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl02).into(gif2);

        GifImageView gif3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl03).into(gif3);

        GifImageView gif4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl04).into(gif4);

        GifImageView gif5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl05).into(gif5);

        GifImageView gif6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl06).into(gif6);

        GifImageView gif7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl07).into(gif7);

        GifImageView gif8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl08).into(gif8);

        GifImageView gif9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl09).into(gif9);

        GifImageView gif10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl10).into(gif10);

        GifImageView gif11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl11).into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl12).into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl13).into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl14).into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl15).into(gif15);


        TextView secs01 = findViewById(R.id.secs01);
        // All fifteen seconds labels show the same workSeconds value.
        secs01.setText(workSeconds);

        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(workSeconds);

        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(workSeconds);

        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(workSeconds);

        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(workSeconds);

        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(workSeconds);

        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(workSeconds);

        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(workSeconds);

        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(workSeconds);

        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(workSeconds);

        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(workSeconds);

        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(workSeconds);

        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(workSeconds);

        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(workSeconds);

        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(workSeconds);


        // These are the tappable row containers; each gets a listener that opens that row's
        // details.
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


        // Configurar click listeners:
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both flags are set, so the countdown stops at its next tick and onPause does not
                // mark it for restart; when the user returns, continue must be tapped.
                paused = true;
                cancelled = true;

                // DetailActCls receives the row's values under the keys "titulo", "desc", "gif"
                // and "video".
                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle01);
                info.putExtra("desc", exerciseDesc01);
                info.putExtra("gif", exerciseGifUrl01);
                info.putExtra("video", exerciseVideoUrl01);

                startActivity(info);

            }
        });

        // Rows 02 to 15 repeat this listener with their own numbered fields, so rows 8 to 14 open
        // the same details as rows 1 to 7, and row 15 the same as row 1.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle02);
                info.putExtra("desc", exerciseDesc02);
                info.putExtra("gif", exerciseGifUrl02);
                info.putExtra("video", exerciseVideoUrl02);

                startActivity(info);

            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle03);
                info.putExtra("desc", exerciseDesc03);
                info.putExtra("gif", exerciseGifUrl03);
                info.putExtra("video", exerciseVideoUrl03);

                startActivity(info);

            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle04);
                info.putExtra("desc", exerciseDesc04);
                info.putExtra("gif", exerciseGifUrl04);
                info.putExtra("video", exerciseVideoUrl04);

                startActivity(info);

            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle05);
                info.putExtra("desc", exerciseDesc05);
                info.putExtra("gif", exerciseGifUrl05);
                info.putExtra("video", exerciseVideoUrl05);

                startActivity(info);

            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle06);
                info.putExtra("desc", exerciseDesc06);
                info.putExtra("gif", exerciseGifUrl06);
                info.putExtra("video", exerciseVideoUrl06);

                startActivity(info);

            }
        });


        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle07);
                info.putExtra("desc", exerciseDesc07);
                info.putExtra("gif", exerciseGifUrl07);
                info.putExtra("video", exerciseVideoUrl07);

                startActivity(info);

            }
        });


        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle08);
                info.putExtra("desc", exerciseDesc08);
                info.putExtra("gif", exerciseGifUrl08);
                info.putExtra("video", exerciseVideoUrl08);

                startActivity(info);

            }
        });


        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle09);
                info.putExtra("desc", exerciseDesc09);
                info.putExtra("gif", exerciseGifUrl09);
                info.putExtra("video", exerciseVideoUrl09);

                startActivity(info);

            }
        });


        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle10);
                info.putExtra("desc", exerciseDesc10);
                info.putExtra("gif", exerciseGifUrl10);
                info.putExtra("video", exerciseVideoUrl10);

                startActivity(info);

            }
        });


        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle11);
                info.putExtra("desc", exerciseDesc11);
                info.putExtra("gif", exerciseGifUrl11);
                info.putExtra("video", exerciseVideoUrl11);

                startActivity(info);

            }
        });


        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle12);
                info.putExtra("desc", exerciseDesc12);
                info.putExtra("gif", exerciseGifUrl12);
                info.putExtra("video", exerciseVideoUrl12);

                startActivity(info);

            }
        });


        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle13);
                info.putExtra("desc", exerciseDesc13);
                info.putExtra("gif", exerciseGifUrl13);
                info.putExtra("video", exerciseVideoUrl13);

                startActivity(info);

            }
        });


        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle14);
                info.putExtra("desc", exerciseDesc14);
                info.putExtra("gif", exerciseGifUrl14);
                info.putExtra("video", exerciseVideoUrl14);

                startActivity(info);

            }
        });


        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                cancelled = true;

                Intent info = new Intent(getApplicationContext(), DetailActCls.class);

                info.putExtra("titulo", exerciseTitle15);
                info.putExtra("desc", exerciseDesc15);
                info.putExtra("gif", exerciseGifUrl15);
                info.putExtra("video", exerciseVideoUrl15);

                startActivity(info);

            }
        });


        progressBar = findViewById(R.id.progressBar);
        // A half-turn rotation makes the bar fill from the opposite end from its default.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // Shown until the first tick clears it.
        timerLabel.setText(R.string.start); //Start

        speaker = new TtsSpeaker();
        // Set up before any listener can call speak, because the buttons only respond after
        // onCreate returns.
        speaker.init(this);

        // Botón Cerrar
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so that closing cancels the countdown in the same
                // way the back key does.
                onBackPressed();
            }
        });

        // Botón Opciones
        ImageView buttonOpc = findViewById(R.id.buttonMenu);
        buttonOpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor is called only for its effect and the instance is not kept; this
                // button does not set paused, so a running countdown keeps going.
                MenuDialog optionsDialog = new MenuDialog(WEnt07.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set. The next tick stops the timer, and onPause then sees paused
                // and does not mark it for restart, so after settings the user taps continue.
                paused = true;

                startActivity(new Intent(getApplication(), UserSettingsActivity.class));

            }
        });



       // Assigned here, after the listeners are wired. No listener or timer that reads prefs can
       // run before onCreate finishes.
       prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Botón Info
        ImageView infoButton = findViewById(R.id.buttonInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the info sheet stops the countdown at its next tick; closing the sheet
                // does not resume it.
                paused = true;

                // The constructor builds and shows the dialog; the reference is not used
                // afterwards.
                final InfoDialog dialog = new InfoDialog(WEnt07.this);


            }
        });



        // Botón Continuar
        ImageView buttonStart = findViewById(R.id.continuar);
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also serves as resume: it restarts from remainingMillis after a pause or a row
                // tap.
                startCountdown();
            }
        });


        // Botón Pausa
        ImageView buttonPausa = findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The pause message is spoken before the flag is set, and only when the "voz"
                // preference is on.
                if (prefs.getBoolean("voz", true)) {
                    String textP = getResources().getString(R.string.sn_pause);
                    speaker.speak(textP);
                }


                // The next tick cancels the timer, leaving remainingMillis at the last value
                // shown, ready for continue.
                paused = true;
            }
        });



        // Hands the launching intent to onNewIntent as the last step of setup.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // adView is null if the activity is destroyed before the posted banner runnable has run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !cancelled) {
            // Only the timer is cancelled and the flags stay false, so onResume can call
            // startCountdown, which resumes from remainingMillis.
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
        // The flag is cleared before restarting, so a later pause and resume without a running
        // timer does not start one.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Bottom sheet with the routine's name, description, work and rest times and coach text.
     * Building an instance shows it immediately; as an inner class it reads the activity's static
     * routine fields.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            Dialog dialogC1 = new Dialog(context);
            dialogC1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogC1.setCancelable(true);
            // A transparent window background lets the dialog_info layout's own background and
            // shape show.
            dialogC1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialogC1.setContentView(R.layout.dialog_info);
            // Applied after setContentView so the window spans the full screen width and wraps its
            // content height.
            dialogC1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogC1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Anchored to the bottom edge, using the DialogAnimation style for its enter and exit.
            dialogC1.getWindow().setGravity(Gravity.BOTTOM);

            // Referenciar los TextViews
            TextView textRutina = dialogC1.findViewById(R.id.textRutina);
            TextView textDesc = dialogC1.findViewById(R.id.textDesc);
            TextView textTimeEx = dialogC1.findViewById(R.id.textTimeEx);
            TextView textTimeRest = dialogC1.findViewById(R.id.textTimeRest);
            TextView textCoach = dialogC1.findViewById(R.id.textCoach);

            // Asignar los valores a los TextViews
            textRutina.setText(titleRes);
            textDesc.setText(descRes);
            // Work and rest are Strings and use the text overload, while title, description and
            // coach are resource ids passed to the int overload.
            textTimeEx.setText(workSeconds);
            textTimeRest.setText(restSeconds);
            textCoach.setText(coachRes);


            Button buttonOK = dialogC1.findViewById(R.id.buttonOk);
            // OK only dismisses; setCancelable(true) lets the back key dismiss it too. Neither
            // restarts the countdown.
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogC1.dismiss();
                }
            });

            // Shown at the end of the constructor, after all views are filled.
            dialogC1.show();
        }
    }

}
