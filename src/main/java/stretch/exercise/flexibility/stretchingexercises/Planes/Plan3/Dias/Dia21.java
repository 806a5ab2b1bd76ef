/*
 * Shows one day of a stretching plan: a list of fifteen exercises with titles, animated GIFs and
 * durations, a 10-second start countdown, and an adaptive banner that is hidden when a purchase
 * flag is set. onCreate writes the day's labels and each exercise's title, description, GIF and
 * video into public static fields, then fills the rows from them and wires the buttons; the row
 * taps and InfoDialog read those same fields back. The countdown starts only when the continue
 * button or onResume calls startCountdown, and it stops when a handler sets isPaused or isExiting,
 * which the timer checks on every tick. When the countdown completes, it optionally beeps and
 * speaks, opens ActFrags, and closes this activity along with the activities below it that share
 * its affinity. onPause, onResume and onDestroy forward to the banner and carry a running
 * countdown across the activity leaving the screen.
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

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The activity for day 21; everything it shows is set up in onCreate, and the countdown is the
 * only part whose state changes after that.
 */
public class Dia21 extends AppCompatActivity {

    /**
     * Stays null until the posted loadBanner call runs, so every lifecycle method checks it before
     * use.
     */
    private AdView adView;
    /**
     * Holds the banner; it is hidden or shown from the purchase flags in onCreate.
     */
    private FrameLayout adContainerView;


    /**
     * Shows the whole seconds left while the countdown runs.
     */
    private TextView countdownText;
    /**
     * Shows the start prompt until the first live tick clears it.
     */
    private TextView countdownLabel;
    /**
     * Holds tenths of a second left, so a full 10 s run starts at 100.
     */
    private ProgressBar progressBar;

    /**
     * A drawable id set in onCreate and shown in the header image; being static, it stays set
     * after this activity is gone.
     */
    public  static int imageRes;
    /**
     * Created and initialised late in onCreate; startCountdown, onFinish and the pause button
     * speak through it.
     */
    private TtsSpeaker voice = null;

    /**
     * Set by the pause, info and edit buttons and by the row taps; cleared only by startCountdown.
     */
    private boolean isPaused = false;
    /**
     * Set by back, close and the row taps; once either flag is set, the timer cancels itself on
     * its next tick and onFinish does nothing.
     */
    private boolean isExiting = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * The per-exercise fields come in groups of four for exercises 1 to 15, and each onCreate
     * overwrites them. Being public static, they can be read as Dia21.name without an instance,
     * and they keep the last values written.
     */
    public static String exerciseTitle1;
    public static String exerciseDesc1;
    public static String exerciseGifUrl1;
    public static String exerciseVideoUrl1;
    public static String exerciseTitle2;
    public static String exerciseDesc2;
    public static String exerciseGifUrl2;
    public static String exerciseVideoUrl2;
    public static String exerciseTitle3;
    public static String exerciseDesc3;
    public static String exerciseGifUrl3;
    public static String exerciseVideoUrl3;
    public static String exerciseTitle4;
    public static String exerciseDesc4;
    public static String exerciseGifUrl4;
    public static String exerciseVideoUrl4;
    public static String exerciseTitle5;
    public static String exerciseDesc5;
    public static String exerciseGifUrl5;
    public static String exerciseVideoUrl5;
    public static String exerciseTitle6;
    public static String exerciseDesc6;
    public static String exerciseGifUrl6;
    public static String exerciseVideoUrl6;
    public static String exerciseTitle7;
    public static String exerciseDesc7;
    public static String exerciseGifUrl7;
    public static String exerciseVideoUrl7;
    public static String exerciseTitle8;
    public static String exerciseDesc8;
    public static String exerciseGifUrl8;
    public static String exerciseVideoUrl8;
    public static String exerciseTitle9;
    public static String exerciseDesc9;
    public static String exerciseGifUrl9;
    public static String exerciseVideoUrl9;
    public static String exerciseTitle10;
    public static String exerciseDesc10;
    public static String exerciseGifUrl10;
    public static String exerciseVideoUrl10;
    public static String exerciseTitle11;
    public static String exerciseDesc11;
    public static String exerciseGifUrl11;
    public static String exerciseVideoUrl11;
    public static String exerciseTitle12;
    public static String exerciseDesc12;
    public static String exerciseGifUrl12;
    public static String exerciseVideoUrl12;
    public static String exerciseTitle13;
    public static String exerciseDesc13;
    public static String exerciseGifUrl13;
    public static String exerciseVideoUrl13;
    public static String exerciseTitle14;
    public static String exerciseDesc14;
    public static String exerciseGifUrl14;
    public static String exerciseVideoUrl14;
    public static String exerciseTitle15;
    public static String exerciseDesc15;
    public static String exerciseGifUrl15;
    public static String exerciseVideoUrl15;
    /**
     * These are display strings only, shown in every row and in InfoDialog; the countdown itself
     * runs from remainingTime, not from these values.
     */
    public static String exerciseSeconds;
    public static String restSeconds;

    /**
     * The day's labels; apart from dayLabel these are resource ids, which InfoDialog passes to
     * setText(int) so that the string is looked up then.
     */
    public static String dayLabel;
    public static int routineTitleRes;
    public static int routineDescRes;
    public static int coachTextRes;
    public static int dayTitleRes;
    public static int plansLabelRes;



    /**
     * The default preferences, read for the "pito" and "voz" keys; they are assigned near the end
     * of onCreate.
     */
    private SharedPreferences sharedPref;
    /**
     * Works out the banner width in dp. Before layout the container width is 0, so the screen
     * width is used instead. For example, a 1080 px container at density 2.625 gives (int) 411.4 =
     * 411 dp, and the anchored adaptive size for that width and the current orientation is
     * returned.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * A private, named preferences file, separate from the default preferences in sharedPref; the
     * purchase flags are read from here.
     */
    private SharedPreferences getPreferences() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Each call builds a new AdView and removes any child already in the container before adding
     * it, so the container never holds two banners. The size is taken after the view has been
     * added, so getAdSize can use the container's measured width.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // A plain request with no extras; any test-device setting comes from the global
        // configuration set in onCreate.
        AdRequest adRequest = new AdRequest.Builder().build();


        adView.loadAd(adRequest);
    }
    /**
     * Starts or resumes the countdown from remainingTime, ticking every 100 ms. Both flags are
     * cleared first, so a countdown halted by any handler continues from where it stopped rather
     * than from 10 s. sharedPref and voice are assigned late in onCreate, which is safe because
     * this runs only from a click or onResume, after onCreate has returned.
     */
    private void startCountdown() {
        isPaused = false;
        isExiting = false;
        // Cancelling the old timer first means repeated taps on continue never leave two timers
        // ticking and speaking at once.
        if (countdownTimer != null) countdownTimer.cancel();
        // remainingTime is 10000 on the first start and the last live tick's value after a halt,
        // so a countdown stopped at 6.4 s continues from 6400 ms.
        countdownTimer = new CountdownTimer(remainingTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only a restart or onPause cancels a running timer directly. Pause, back, an
                // exercise tap, the info button and the edit button only set isPaused or
                // isExiting, and the timer cancels itself here on its next tick, at most about
                // 100 ms later. remainingTime keeps the value from the last live tick, so that
                // short gap is replayed on resume.
                if (!isPaused && !isExiting) {
                    // Integer division floors the value: 9950 ms shows "9" and 999 ms shows "0".
                    countdownText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start prompt that onCreate put in this label.
                    countdownLabel.setText("");
                    // At 100 ms per step, 7350 ms gives progress 73; the bar is rotated in
                    // onCreate, so it visibly drains from the other side.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saved only while the countdown is live, so a halted countdown resumes from
                    // the last value shown on screen.
                    remainingTime = millisUntilFinished;
                } else {
                    // This is the self-cancel that the flags depend on; without it the timer would
                    // keep running in the background after a pause.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A halt that happens just before completion must not still beep, speak or open
                // the next screen.
                if (isPaused || isExiting) return;
                // Both sound preferences default to true, so the beep and the speech play when the
                // user has never set them.
                if (sharedPref.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (sharedPref.getBoolean("voz", true)) {
                    // Announces the first exercise as the countdown hands over to ActFrags.
                    String text = Dia21.exerciseTitle1;
                    voice.speak(text);
                }
                // Resets the bar so it does not show a leftover step when it is seen again.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia21.this, ActFrags.class);
                startActivity(intent);
                // The zero animations make ActFrags replace this screen with no transition.
                overridePendingTransition(0, 0);
                // Finishes this activity and the activities below it in the task that share its
                // affinity, so pressing back in ActFrags does not come back here.
                finishAffinity();
            }
        }.start();

        // Spoken on every start, including a continue tap and a restart from onResume, right after
        // the timer begins.
        if (sharedPref.getBoolean("voz", true)) {
            String voiceText = getResources().getString(R.string.start2);
            voice.speak(voiceText);
        }
    }
    /**
     * Returns false when the key is absent, so a flag that was never written counts as not
     * purchased.
     */
    public boolean readBoolPref(String key) {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(key, false);
    }
    /**
     * Reads the same preferences file with the same default of false.
     */
    public boolean readBoolPrefAlt(String key) {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(key, false);
    }
    /**
     * Initialised once per instance; startCountdown reads it, and each live tick overwrites it.
     */
    private long remainingTime = 10000;

    /**
     * Setting isExiting first makes a running timer cancel itself and keeps onPause from
     * scheduling a restart. Finishing before starting Plan3Est means this day screen is not left
     * in the back stack.
     */
    @Override
    public void onBackPressed() {
        isExiting = true;
        finish();
        startActivity(new Intent(this, Plan3Est.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the activity in portrait whatever the device's orientation is.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        // Logs the ads library version under the "MyActivity" tag.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty; banner loading below does not wait for initialisation
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Registers this device id for test ads; requests from a listed device are served as test
        // requests.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainerView = findViewById(R.id.ad_view_container);
// Hide the banner container when any purchase flag is set; the banner is loaded either way.
        boolean premiumA = readBoolPrefAlt(SubsActivity.premiumKeyA);
        if (premiumA || readBoolPrefAlt(SubsActivity.premiumKeyB) || readBoolPrefAlt(SubsActivity.premiumKeyC)
                || readBoolPref(SubsActivity.purchaseFlagG)) {
            // A purchase flag is set, so hide the banner
            adContainerView.setVisibility(View.GONE);
        } else {
            // No purchase flag is set, so show the banner
            adContainerView.setVisibility(View.VISIBLE);
        }
        // Posting runs loadBanner after the container has been laid out, so getAdSize sees its
        // real width instead of 0. This also leaves adView null during the rest of onCreate.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        // These static labels are what InfoDialog displays, so they must be set before the info
        // button can be tapped.
        dayLabel = "21";
        dayTitleRes = R.string.dia21;
        routineTitleRes = R.string.est_warm_01;
        coachTextRes = R.string.est_plans_03_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        plansLabelRes = R.string.est_plans_03;
        imageRes = R.drawable.est_plans_03;

        // The header shows the plan image, followed by the routine title, the description and the
        // day number.
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        TextView Ejer = findViewById(R.id.titulo);
        Ejer.setText(routineTitleRes);

        TextView Desc = findViewById(R.id.desc);
        Desc.setText(routineDescRes);

        TextView Dia = findViewById(R.id.textDia);
        Dia.setText(dayLabel);

        // Every row and the info dialog show 30 s of exercise and 15 s of rest.
        exerciseSeconds = "30";
        restSeconds = "15";
        // Each exercise's title and description are resolved from resources here, in the current
        // locale, and cached in the static fields; the GIF and video values are copied from
        // ExerciseGifUrls and ExerciseVideos.
        String strExerciseTitle1 = getResources().getString(R.string.est_49);
        exerciseTitle1 = strExerciseTitle1;
        String strExerciseDesc1 = getResources().getString(R.string.Desc_est_49);
        exerciseDesc1 = strExerciseDesc1;
        exerciseGifUrl1 = ExerciseGifUrls.gifEst49Url;
        exerciseVideoUrl1 = ExerciseVideos.videoEst49;

        String strExerciseTitle2 = getResources().getString(R.string.est_61);
        exerciseTitle2 = strExerciseTitle2;
        String strExerciseDesc2 = getResources().getString(R.string.Desc_est_61);
        exerciseDesc2 = strExerciseDesc2;
        exerciseGifUrl2 = ExerciseGifUrls.gifEst61Url;
        exerciseVideoUrl2 = ExerciseVideos.videoEst61;

        String strExerciseTitle3 = getResources().getString(R.string.est_63);
        exerciseTitle3 = strExerciseTitle3;
        String strExerciseDesc3 = getResources().getString(R.string.Desc_est_63);
        exerciseDesc3 = strExerciseDesc3;
        exerciseGifUrl3 = ExerciseGifUrls.gifEst63Url;
        exerciseVideoUrl3 = ExerciseVideos.videoEst63;

        String strExerciseTitle4 = getResources().getString(R.string.est_70);
        exerciseTitle4 = strExerciseTitle4;
        String strExerciseDesc4 = getResources().getString(R.string.Desc_est_70);
        exerciseDesc4 = strExerciseDesc4;
        exerciseGifUrl4 = ExerciseGifUrls.gifEst70Url;
        exerciseVideoUrl4 = ExerciseVideos.videoEst70;

        String strExerciseTitle5 = getResources().getString(R.string.est_71);
        exerciseTitle5 = strExerciseTitle5;
        String strExerciseDesc5 = getResources().getString(R.string.Desc_est_71);
        exerciseDesc5 = strExerciseDesc5;
        exerciseGifUrl5 = ExerciseGifUrls.gifEst71Url;
        exerciseVideoUrl5 = ExerciseVideos.videoEst71;

        String strExerciseTitle6 = getResources().getString(R.string.est_72);
        exerciseTitle6 = strExerciseTitle6;
        String strExerciseDesc6 = getResources().getString(R.string.Desc_est_72);
        exerciseDesc6 = strExerciseDesc6;
        exerciseGifUrl6 = ExerciseGifUrls.gifEst72Url;
        exerciseVideoUrl6 = ExerciseVideos.videoEst72;

        String strExerciseTitle7 = getResources().getString(R.string.est_75);
        exerciseTitle7 = strExerciseTitle7;
        String strExerciseDesc7 = getResources().getString(R.string.Desc_est_75);
        exerciseDesc7 = strExerciseDesc7;
        exerciseGifUrl7 = ExerciseGifUrls.gifEst75Url;
        exerciseVideoUrl7 = ExerciseVideos.videoEst75;

        String strExerciseTitle8 = getResources().getString(R.string.est_76);
        exerciseTitle8 = strExerciseTitle8;
        String strExerciseDesc8 = getResources().getString(R.string.Desc_est_76);
        exerciseDesc8 = strExerciseDesc8;
        exerciseGifUrl8 = ExerciseGifUrls.gifEst76Url;
        exerciseVideoUrl8 = ExerciseVideos.videoEst76;

        String strExerciseTitle9 = getResources().getString(R.string.est_04);
        exerciseTitle9 = strExerciseTitle9;
        String strExerciseDesc9 = getResources().getString(R.string.Desc_est_04);
        exerciseDesc9 = strExerciseDesc9;
        exerciseGifUrl9 = ExerciseGifUrls.gifEst04Url;
        exerciseVideoUrl9 = ExerciseVideos.videoEst04;

        String strExerciseTitle10 = getResources().getString(R.string.est_19);
        exerciseTitle10 = strExerciseTitle10;
        String strExerciseDesc10 = getResources().getString(R.string.Desc_est_19);
        exerciseDesc10 = strExerciseDesc10;
        exerciseGifUrl10 = ExerciseGifUrls.gifEst19Url;
        exerciseVideoUrl10 = ExerciseVideos.videoEst19;

        String strExerciseTitle11 = getResources().getString(R.string.est_20);
        exerciseTitle11 = strExerciseTitle11;
        String strExerciseDesc11 = getResources().getString(R.string.Desc_est_20);
        exerciseDesc11 = strExerciseDesc11;
        exerciseGifUrl11 = ExerciseGifUrls.gifEst20Url;
        exerciseVideoUrl11 = ExerciseVideos.videoEst20;

        String strExerciseTitle12 = getResources().getString(R.string.z02);
        exerciseTitle12 = strExerciseTitle12;
        String strExerciseDesc12 = getResources().getString(R.string.Desc_z02);
        exerciseDesc12 = strExerciseDesc12;
        exerciseGifUrl12 = ExerciseGifUrls.gifZ02Url;
        exerciseVideoUrl12 = ExerciseVideos.videoZ02;

        String strExerciseTitle13 = getResources().getString(R.string.z03);
        exerciseTitle13 = strExerciseTitle13;
        String strExerciseDesc13 = getResources().getString(R.string.Desc_z03);
        exerciseDesc13 = strExerciseDesc13;
        exerciseGifUrl13 = ExerciseGifUrls.gifZ03Url;
        exerciseVideoUrl13 = ExerciseVideos.videoZ03;

        String strExerciseTitle14 = getResources().getString(R.string.z04);
        exerciseTitle14 = strExerciseTitle14;
        String strExerciseDesc14 = getResources().getString(R.string.Desc_z04);
        exerciseDesc14 = strExerciseDesc14;
        exerciseGifUrl14 = ExerciseGifUrls.gifZ04Url;
        exerciseVideoUrl14 = ExerciseVideos.videoZ04;

        // Exercise 15 uses the same title, description, GIF and video as exercise 1, so the list
        // opens and closes with the same stretch.
        String strExerciseTitle15 = getResources().getString(R.string.est_49);
        exerciseTitle15 = strExerciseTitle15;
        String strExerciseDesc15 = getResources().getString(R.string.Desc_est_49);
        exerciseDesc15 = strExerciseDesc15;
        exerciseGifUrl15 = ExerciseGifUrls.gifEst49Url;
        exerciseVideoUrl15 = ExerciseVideos.videoEst49;

        // Row n shows exerciseTitle n, so this order must match the order of the static fields
        // above.
        TextView nombre_Ejer1 = findViewById(R.id.text01);
        nombre_Ejer1.setText(exerciseTitle1);

        TextView nombre_Ejer2 = findViewById(R.id.text02);
        nombre_Ejer2.setText(exerciseTitle2);

        TextView nombre_Ejer3 = findViewById(R.id.text03);
        nombre_Ejer3.setText(exerciseTitle3);

        TextView nombre_Ejer4 = findViewById(R.id.text04);
        nombre_Ejer4.setText(exerciseTitle4);

        TextView nombre_Ejer5 = findViewById(R.id.text05);
        nombre_Ejer5.setText(exerciseTitle5);

        TextView nombre_Ejer6 = findViewById(R.id.text06);
        nombre_Ejer6.setText(exerciseTitle6);

        TextView nombre_Ejer7 = findViewById(R.id.text07);
        nombre_Ejer7.setText(exerciseTitle7);

        TextView nombre_Ejer8 = findViewById(R.id.text08);
        nombre_Ejer8.setText(exerciseTitle8);

        TextView nombre_Ejer9= findViewById(R.id.text09);
        nombre_Ejer9.setText(exerciseTitle9);

        TextView nombre_Ejer10 = findViewById(R.id.text10);
        nombre_Ejer10.setText(exerciseTitle10);

        TextView nombre_Ejer11 = findViewById(R.id.text11);
        nombre_Ejer11.setText(exerciseTitle11);

        TextView nombre_Ejer12 = findViewById(R.id.text12);
        nombre_Ejer12.setText(exerciseTitle12);

        TextView nombre_Ejer13= findViewById(R.id.text13);
        nombre_Ejer13.setText(exerciseTitle13);

        TextView nombre_Ejer14 = findViewById(R.id.text14);
        nombre_Ejer14.setText(exerciseTitle14);

        TextView nombre_Ejer15 = findViewById(R.id.text15);
        nombre_Ejer15.setText(exerciseTitle15);


        // Glide loads each GIF address into its view, with requests tied to this activity's
        // lifecycle; the rows fill in as the loads complete, after onCreate has returned.
        GifImageView gifView1 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl1).into(gifView1);

        GifImageView gifView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl2).into(gifView2);

        GifImageView gifView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl3).into(gifView3);

        GifImageView gifView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl4).into(gifView4);

        GifImageView gifView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl5).into(gifView5);

        GifImageView gifView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl6).into(gifView6);

        GifImageView gifView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl7).into(gifView7);

        GifImageView gifView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl8).into(gifView8);

        GifImageView gifView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl9).into(gifView9);

        GifImageView gifView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl10).into(gifView10);

        GifImageView gifView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl11).into(gifView11);

        GifImageView gifView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl12).into(gifView12);

        GifImageView gifView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl13).into(gifView13);

        GifImageView gifView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl14).into(gifView14);

        GifImageView gifView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGifUrl15).into(gifView15);

        // Every row shows the same duration string.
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

        TextView secs06= findViewById(R.id.secs06);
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

        TextView secs12= findViewById(R.id.secs12);
        secs12.setText(exerciseSeconds);

        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseSeconds);

        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseSeconds);

        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseSeconds);

        // Each whole row is clickable, not only its title or GIF.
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

        // Tapping a row sets both flags, so a running countdown stops within a tick, and opens
        // DetailActCls for that exercise. Because the flags are already set, onPause does not
        // schedule a restart, and after returning the user must tap continue.
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                // DetailActCls receives the exercise through the extras titulo, desc, gif and
                // video.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle1);
                intent.putExtra("desc", Dia21.exerciseDesc1);
                intent.putExtra("gif", Dia21.exerciseGifUrl1);
                intent.putExtra("video", Dia21.exerciseVideoUrl1);
                startActivity(intent);
            }
        });

        // The same as row 1, for exercise 2; rows 3 to 15 below repeat this pattern with their own
        // fields.
        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle2);
                intent.putExtra("desc", Dia21.exerciseDesc2);
                intent.putExtra("gif", Dia21.exerciseGifUrl2);
                intent.putExtra("video", Dia21.exerciseVideoUrl2);
                startActivity(intent);
            }
        });

        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle3);
                intent.putExtra("desc", Dia21.exerciseDesc3);
                intent.putExtra("gif", Dia21.exerciseGifUrl3);
                intent.putExtra("video", Dia21.exerciseVideoUrl3);
                startActivity(intent);
            }
        });

        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle4);
                intent.putExtra("desc", Dia21.exerciseDesc4);
                intent.putExtra("gif", Dia21.exerciseGifUrl4);
                intent.putExtra("video", Dia21.exerciseVideoUrl4);
                startActivity(intent);
            }
        });

        // Row 5: the same flags and extras, from the exercise 5 fields.
        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle5);
                intent.putExtra("desc", Dia21.exerciseDesc5);
                intent.putExtra("gif", Dia21.exerciseGifUrl5);
                intent.putExtra("video", Dia21.exerciseVideoUrl5);
                startActivity(intent);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle6);
                intent.putExtra("desc", Dia21.exerciseDesc6);
                intent.putExtra("gif", Dia21.exerciseGifUrl6);
                intent.putExtra("video", Dia21.exerciseVideoUrl6);
                startActivity(intent);
            }
        });

        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle7);
                intent.putExtra("desc", Dia21.exerciseDesc7);
                intent.putExtra("gif", Dia21.exerciseGifUrl7);
                intent.putExtra("video", Dia21.exerciseVideoUrl7);
                startActivity(intent);
            }
        });

        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle8);
                intent.putExtra("desc", Dia21.exerciseDesc8);
                intent.putExtra("gif", Dia21.exerciseGifUrl8);
                intent.putExtra("video", Dia21.exerciseVideoUrl8);
                startActivity(intent);
            }
        });

        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle9);
                intent.putExtra("desc", Dia21.exerciseDesc9);
                intent.putExtra("gif", Dia21.exerciseGifUrl9);
                intent.putExtra("video", Dia21.exerciseVideoUrl9);
                startActivity(intent);
            }
        });

        // Row 10: the same flags and extras, from the exercise 10 fields.
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle10);
                intent.putExtra("desc", Dia21.exerciseDesc10);
                intent.putExtra("gif", Dia21.exerciseGifUrl10);
                intent.putExtra("video", Dia21.exerciseVideoUrl10);
                startActivity(intent);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle11);
                intent.putExtra("desc", Dia21.exerciseDesc11);
                intent.putExtra("gif", Dia21.exerciseGifUrl11);
                intent.putExtra("video", Dia21.exerciseVideoUrl11);
                startActivity(intent);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle12);
                intent.putExtra("desc", Dia21.exerciseDesc12);
                intent.putExtra("gif", Dia21.exerciseGifUrl12);
                intent.putExtra("video", Dia21.exerciseVideoUrl12);
                startActivity(intent);
            }
        });

        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle13);
                intent.putExtra("desc", Dia21.exerciseDesc13);
                intent.putExtra("gif", Dia21.exerciseGifUrl13);
                intent.putExtra("video", Dia21.exerciseVideoUrl13);
                startActivity(intent);
            }
        });

        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle14);
                intent.putExtra("desc", Dia21.exerciseDesc14);
                intent.putExtra("gif", Dia21.exerciseGifUrl14);
                intent.putExtra("video", Dia21.exerciseVideoUrl14);
                startActivity(intent);
            }
        });

        // Row 15 sends the fields of exercise 15, which hold the same values as those of exercise
        // 1.
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia21.exerciseTitle15);
                intent.putExtra("desc", Dia21.exerciseDesc15);
                intent.putExtra("gif", Dia21.exerciseGifUrl15);
                intent.putExtra("video", Dia21.exerciseVideoUrl15);
                startActivity(intent);
            }
        });

        // These views must be found before any startCountdown call, because the ticks write to
        // them unchecked.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // A 180-degree rotation mirrors the bar, so it fills and drains from the opposite end.
        progressBar.setRotation(180);
        countdownText = (TextView) findViewById(R.id.timer);
        countdownLabel = (TextView) findViewById(R.id.timer2);
        // Shows the start prompt until the first tick replaces it with seconds.
        countdownLabel.setText(R.string.start);
        // Created after the rows are wired but before the continue and pause buttons, which speak
        // through it.
        voice = new TtsSpeaker();
        voice.init(this);

// VOLVER AL PLAN

        ImageView close_icon = findViewById(R.id.buttonClose);
        // Routes through onBackPressed, so the close icon also sets isExiting and returns to
        // Plan3Est.
        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

// MENU

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the menu sets no flag, so a running countdown keeps going behind it.
                new MenuDialog(Dia21.this);
            }
        });

        ImageView editButton = findViewById(R.id.buttonEditar);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets only isPaused: the countdown stops on its next tick, onPause schedules no
                // restart, and continue is needed after returning from UserSettingsActivity.
                isPaused = true;                Intent intent = new Intent(Dia21.this.getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

// VOZ, PITO

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // Opening the info dialog halts the countdown, and dismissing it does not restart it.
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                new InfoDialog(Dia21.this);
            }
        });

        ImageView action_continuar= findViewById(R.id.continuar);
        // Each tap restarts the countdown from remainingTime, even while it is running, and
        // repeats the start announcement.
        action_continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View view) {
                startCountdown();
            }
        });

        // The pause phrase is spoken before the flag is set; the timer then stops on its next tick
        // with remainingTime at the last value shown.
        ImageView Pausa_icon = findViewById(R.id.pausa);
        Pausa_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharedPref.getBoolean("voz", true)) {
                    String voiceText = getResources().getString(R.string.sn_pause);
                    voice.speak(voiceText);
                }
                isPaused = true;
            }
        });

        // Passes the launching intent through onNewIntent, as a later intent delivered to this
        // activity would be.
        onNewIntent(getIntent());

    }
    /**
     * An inner class, so it can read the activity's static labels; a dialog is built and shown as
     * each one is constructed.
     */
    public class InfoDialog {
        /**
         * Nothing is kept after construction; the dialog is held only by the window system and the
         * OK listener.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so back or a tap outside the dialog also closes it.
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own background shape show
            // through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and only as tall as its content, so with bottom gravity it slides up as a
            // sheet.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            final TextView dia = dialog.findViewById(R.id.textDia);
            dia.setText(Dia21.dayLabel);
            final TextView planes = dialog.findViewById(R.id.textPlanes);
            // The resource ids are resolved here to strings in the current locale, while the day
            // label and the durations are set as plain strings.
            planes.setText(plansLabelRes);
            final TextView tituloEjer = dialog.findViewById(R.id.textRutina);
            tituloEjer.setText(routineTitleRes);
            final TextView descEjer = dialog.findViewById(R.id.textDesc);
            descEjer.setText(routineDescRes);
            final TextView timeEjer = dialog.findViewById(R.id.textTimeEx);
            // The same 30 and 15 strings that the rows show.
            timeEjer.setText(exerciseSeconds);
            final TextView timeDescanso = dialog.findViewById(R.id.textTimeRest);
            timeDescanso.setText(restSeconds);
            final TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachTextRes);

// Botón OK de Dialog / Cancelar

            Button ok_dialog = (Button) dialog.findViewById(R.id.buttonOk);
            // OK only dismisses the dialog; isPaused stays set, so a countdown halted by opening
            // the dialog waits for continue.
            ok_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !isPaused && !isExiting) {
            // With both flags false the timer would not stop on its own, so it is cancelled here,
            // and remainingTime keeps the last value shown.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // adView may still be null if the activity pauses before the posted loadBanner has run.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a second onResume without a pause in between
        // does not start the countdown again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // Resumes the banner that onPause paused.
        if (adView != null) {
            adView.resume();
        }
    }
}
