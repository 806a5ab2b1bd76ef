/*
 * Shows one day of a stretching plan. onCreate writes fifteen exercise entries (title,
 * description, GIF URL, video token) and the day's display data into public static fields, then
 * fills the matching list rows and loads each GIF. Each row tap opens DetailActCls with that
 * entry's values. A countdown, started by the continue button, runs from remainingMillis in 100 ms
 * ticks and updates a seconds label and a progress bar; when it ends it may beep and speak, then
 * starts ActFrags and calls finishAffinity. The buttons, row taps, lifecycle callbacks and timer
 * all share the paused and leaving flags: any tick that sees either flag set cancels the
 * countdown, and remainingMillis keeps its last value so a later start resumes from there. A
 * banner ad is loaded after layout and hidden when a subscription flag is stored in the private
 * preference file.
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

import image.ImageLoader;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia28 extends AppCompatActivity {
    /**
     * Holds the banner. Its visibility is decided once in onCreate from the subscription flags,
     * and loadAd replaces its children with a new AdView.
     */
    private FrameLayout adContainer;
    /**
     * Created in loadAd and null until that posted runnable runs, which is why onPause, onResume
     * and onDestroy check it before use.
     */
    private AdView adView;
    /**
     * Text-to-speech helper, initialized in onCreate; every speak call here is guarded by the
     * default preference voz, which counts as true when absent.
     */
    private TtsSpeaker speech = null;
    /**
     * Shows remaining time in tenths of a second; onCreate rotates it 180 degrees, so its fill
     * sits at the opposite end from an unrotated bar.
     */
    private ProgressBar progressBar;
    /**
     * paused is set by the pause, info and edit buttons and by row taps; leaving is set by row
     * taps and the back path. Only startTimer clears them, and onPause arms an automatic restart
     * only when both are false.
     */
    private boolean paused = false, leaving = false;
    /**
     * Null until the first startTimer; each later start cancels and replaces it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * timerText shows whole seconds left; timerLabel shows the start prompt until the first tick
     * empties it.
     */
    private TextView timerText, timerLabel;
    /**
     * Default preference store that holds voz and pito. It is a different store from the one
     * getPrefs opens, which holds the subscription flags.
     */
    private SharedPreferences prefs;
    /**
     * Milliseconds the next startTimer counts from. Each tick overwrites it and nothing resets it,
     * so a countdown stopped at 6400 ms restarts for 6400 ms.
     */
    private long remainingMillis = 10000; // por defecto

    /**
     * Static, so the values are reachable outside this instance; onCreate overwrites all fifteen
     * of each group every time, and slot n feeds row n, GIF view n and the extras of row n's tap.
     */
    public static String exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5,
            exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10,
            exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;
    public static String exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5,
            exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10,
            exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;
    public static String exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5,
            exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9, exerciseGif10,
            exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15;
    public static String exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5,
            exerciseVideo6, exerciseVideo7, exerciseVideo8, exerciseVideo9, exerciseVideo10,
            exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;
    /**
     * The seconds are text shown in every row and in InfoDialog; the countdown length comes from
     * remainingMillis, not from these strings.
     */
    public static String exerciseSeconds, restSeconds, dayNumber;

    /**
     * String and drawable resource ids for this day, set in onCreate and read by the header views
     * and InfoDialog.
     */
    public static int imageRes, routineTitleRes, routineDescRes, coachDescRes, dayTitleRes, planesTitleRes;

    /**
     * Opens the private preference file that holds the subscription flags; isPrefEnabled and
     * isPrefSet both read through it.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    @Override
    public void onBackPressed() {
        // leaving is set before finish so that onPause arms no restart and a running countdown
        // cancels itself on its next tick; Plan3Est is then started.
        leaving = true;
        finish();
        startActivity(new Intent(Dia28.this, Plan3Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fija orientación vertical
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // All findViewById calls below depend on this layout; an id missing from it returns null,
        // and the call that follows throws.
        setContentView(R.layout.activity_clase_est_planes);

// --- AdMob: initialize SDK and configure test devices
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts SDK initialization with an empty completion callback, so nothing waits for it and
        // the banner request is not gated on it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });

        // Registers the listed test device id for later ad requests; it is in place before loadAd,
        // which runs only after layout.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build()
        );


        // --- AdMob: setup container and request a banner after layout
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is hidden when the monthly, biyearly or yearly key, or the pro key, reads
        // true in the private store. All four reads default to false, so when none of the keys is
        // stored the banner shows.
        adContainer.setVisibility(
                isPrefSet(SubsActivity.monthlySku)
                        || isPrefSet(SubsActivity.biyearlySku)
                        || isPrefSet(SubsActivity.yearlySku)
                        || isPrefEnabled(SubsActivity.proSku) ? View.GONE : View.VISIBLE);
        // Posting defers loadAd until the container has been laid out, so getAdSize can read a
        // real width. The ad is loaded even when the container is GONE; its width then stays 0,
        // and getAdSize uses the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Cargo la info del día
        dayNumber = "28";
        // Resource ids for this day's header and info sheet; dayNumber is the text shown in both.
        dayTitleRes = R.string.dia28;
        routineTitleRes = R.string.est_warm_01;
        coachDescRes = R.string.est_plans_03_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        planesTitleRes = R.string.est_plans_03;
        imageRes = R.drawable.est_plans_03;
        ImageView img = (ImageView) findViewById(R.id.image);
        img.setImageResource(imageRes);

        TextView tv = (TextView) findViewById(R.id.titulo);
        tv.setText(routineTitleRes);
        tv = (TextView) findViewById(R.id.desc);
        tv.setText(routineDescRes);
        tv = (TextView) findViewById(R.id.textDia);
        tv.setText(dayNumber);

        // Hold and rest times as text, shown in each row and in the info sheet.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Slots 1 to 6 hold z02, z03, z04, z78, z15 and z33 in that order, slots 7 to 12 repeat
        // the same six, and slots 13 to 15 hold z78, z15 and z33 again. Each slot takes its title,
        // description, GIF URL and token from the same key, so swapping an exercise means editing
        // all four lines of every slot that uses it.
        exerciseTitle1 = getResources().getString(R.string.z02);
        exerciseDesc1 = getResources().getString(R.string.Desc_z02);
        exerciseGif1 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo1 = OpaqueTokens.tokenZ02;

        exerciseTitle2 = getResources().getString(R.string.z03);
        exerciseDesc2 = getResources().getString(R.string.Desc_z03);
        exerciseGif2 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo2 = OpaqueTokens.tokenZ03;

        exerciseTitle3 = getResources().getString(R.string.z04);
        exerciseDesc3 = getResources().getString(R.string.Desc_z04);
        exerciseGif3 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo3 = OpaqueTokens.tokenZ04;

        exerciseTitle4 = getResources().getString(R.string.z78);
        exerciseDesc4 = getResources().getString(R.string.Desc_z78);
        exerciseGif4 = ExerciseGifUrls.gifZ78Url;
        exerciseVideo4 = OpaqueTokens.tokenZ78;

        exerciseTitle5 = getResources().getString(R.string.z15);
        exerciseDesc5 = getResources().getString(R.string.Desc_z15);
        exerciseGif5 = ExerciseGifUrls.gifZ15Url;
        exerciseVideo5 = OpaqueTokens.tokenZ15;

        exerciseTitle6 = getResources().getString(R.string.z33);
        exerciseDesc6 = getResources().getString(R.string.Desc_z33);
        exerciseGif6 = ExerciseGifUrls.gifZ33Url;
        exerciseVideo6 = OpaqueTokens.tokenZ33;

        exerciseTitle7 = getResources().getString(R.string.z02);
        exerciseDesc7 = getResources().getString(R.string.Desc_z02);
        exerciseGif7 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo7 = OpaqueTokens.tokenZ02;

        exerciseTitle8 = getResources().getString(R.string.z03);
        exerciseDesc8 = getResources().getString(R.string.Desc_z03);
        exerciseGif8 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo8 = OpaqueTokens.tokenZ03;

        exerciseTitle9 = getResources().getString(R.string.z04);
        exerciseDesc9 = getResources().getString(R.string.Desc_z04);
        exerciseGif9 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo9 = OpaqueTokens.tokenZ04;

        exerciseTitle10 = getResources().getString(R.string.z78);
        exerciseDesc10 = getResources().getString(R.string.Desc_z78);
        exerciseGif10 = ExerciseGifUrls.gifZ78Url;
        exerciseVideo10 = OpaqueTokens.tokenZ78;

        exerciseTitle11 = getResources().getString(R.string.z15);
        exerciseDesc11 = getResources().getString(R.string.Desc_z15);
        exerciseGif11 = ExerciseGifUrls.gifZ15Url;
        exerciseVideo11 = OpaqueTokens.tokenZ15;

        exerciseTitle12 = getResources().getString(R.string.z33);
        exerciseDesc12 = getResources().getString(R.string.Desc_z33);
        exerciseGif12 = ExerciseGifUrls.gifZ33Url;
        exerciseVideo12 = OpaqueTokens.tokenZ33;

        exerciseTitle13 = getResources().getString(R.string.z78);
        exerciseDesc13 = getResources().getString(R.string.Desc_z78);
        exerciseGif13 = ExerciseGifUrls.gifZ78Url;
        exerciseVideo13 = OpaqueTokens.tokenZ78;

        exerciseTitle14 = getResources().getString(R.string.z15);
        exerciseDesc14 = getResources().getString(R.string.Desc_z15);
        exerciseGif14 = ExerciseGifUrls.gifZ15Url;
        exerciseVideo14 = OpaqueTokens.tokenZ15;

        exerciseTitle15 = getResources().getString(R.string.z33);
        exerciseDesc15 = getResources().getString(R.string.Desc_z33);
        exerciseGif15 = ExerciseGifUrls.gifZ33Url;
        exerciseVideo15 = OpaqueTokens.tokenZ33;

        // Enlazo los textos

        tv = (TextView) findViewById(R.id.text01);
        // Ids text01 to text15 map one-to-one to slots 1 to 15.
        tv.setText(exerciseTitle1);

        tv = (TextView) findViewById(R.id.text02);
        tv.setText(exerciseTitle2);

        tv = (TextView) findViewById(R.id.text03);
        tv.setText(exerciseTitle3);

        tv = (TextView) findViewById(R.id.text04);
        tv.setText(exerciseTitle4);

        tv = (TextView) findViewById(R.id.text05);
        tv.setText(exerciseTitle5);

        tv = (TextView) findViewById(R.id.text06);
        tv.setText(exerciseTitle6);

        tv = (TextView) findViewById(R.id.text07);
        tv.setText(exerciseTitle7);

        tv = (TextView) findViewById(R.id.text08);
        tv.setText(exerciseTitle8);

        tv = (TextView) findViewById(R.id.text09);
        tv.setText(exerciseTitle9);

        tv = (TextView) findViewById(R.id.text10);
        tv.setText(exerciseTitle10);

        tv = (TextView) findViewById(R.id.text11);
        tv.setText(exerciseTitle11);

        tv = (TextView) findViewById(R.id.text12);
        tv.setText(exerciseTitle12);

        tv = (TextView) findViewById(R.id.text13);
        tv.setText(exerciseTitle13);

        tv = (TextView) findViewById(R.id.text14);
        tv.setText(exerciseTitle14);

        tv = (TextView) findViewById(R.id.text15);
        tv.setText(exerciseTitle15);

        //*****************************************************************//

    // ************** Enlazo los gifs *********************************** //

    GifImageView iv = (GifImageView) findViewById(R.id.gif01);
        // ImageLoader loads each slot's GIF URL into gif01 to gif15 in turn; slots that share a
        // key get the same URL.
        ImageLoader.with(this)
        .load(exerciseGif1)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif02);
        ImageLoader.with(this)
        .load(exerciseGif2)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif03);
        ImageLoader.with(this)
        .load(exerciseGif3)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif04);
        ImageLoader.with(this)
        .load(exerciseGif4)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif05);
        ImageLoader.with(this)
        .load(exerciseGif5)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif06);
        ImageLoader.with(this)
        .load(exerciseGif6)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif07);
        ImageLoader.with(this)
        .load(exerciseGif7)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif08);
        ImageLoader.with(this)
        .load(exerciseGif8)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif09);
        ImageLoader.with(this)
        .load(exerciseGif9)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif10);
        ImageLoader.with(this)
        .load(exerciseGif10)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif11);
        ImageLoader.with(this)
        .load(exerciseGif11)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif12);
        ImageLoader.with(this)
        .load(exerciseGif12)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif13);
        ImageLoader.with(this)
        .load(exerciseGif13)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif14);
        ImageLoader.with(this)
        .load(exerciseGif14)
        .into(iv);

    iv = (GifImageView) findViewById(R.id.gif15);
        ImageLoader.with(this)
        .load(exerciseGif15)
        .into(iv);

    // Enlazo los timer

        TextView tp = (TextView) findViewById(R.id.secs01);
        // Every row shows the same exerciseSeconds value.
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs02);
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs03);
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs04);
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs05);
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs06);
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs07);
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs08);
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs09);
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs10);
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs11);
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs12);
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs13);
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs14);
        tp.setText(exerciseSeconds);

        tp = (TextView) findViewById(R.id.secs15);
        tp.setText(exerciseSeconds);

// ********** Enlazo los ejercicios
        LinearLayout lay1 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout lay2 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout lay3 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout lay4 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout lay5 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout lay6 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout lay7 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout lay8 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout lay9 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout lay10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout lay11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout lay12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout lay13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout lay14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout lay15 = (LinearLayout) findViewById(R.id.layoutEjer15);

            // Each tap sets paused and leaving, so a running countdown cancels on its next tick
            // and onPause schedules no restart; after returning, the user must press continue. The
            // extras titulo, desc, gif and video carry the slot's values to DetailActCls.
            lay1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle1);
            intent.putExtra("desc", exerciseDesc1);
            intent.putExtra("gif", exerciseGif1);
            intent.putExtra("video", exerciseVideo1);
            startActivity(intent);
        }
    });

            // Same as row 1 with slot 2's values; rows 3 to 15 below follow this pattern with
            // their own index.
            lay2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle2);
            intent.putExtra("desc", exerciseDesc2);
            intent.putExtra("gif", exerciseGif2);
            intent.putExtra("video", exerciseVideo2);
            startActivity(intent);
        }
    });

            lay3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle3);
            intent.putExtra("desc", exerciseDesc3);
            intent.putExtra("gif", exerciseGif3);
            intent.putExtra("video", exerciseVideo3);
            startActivity(intent);
        }
    });

            lay4.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle4);
            intent.putExtra("desc", exerciseDesc4);
            intent.putExtra("gif", exerciseGif4);
            intent.putExtra("video", exerciseVideo4);
            startActivity(intent);
        }
    });

            lay5.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle5);
            intent.putExtra("desc", exerciseDesc5);
            intent.putExtra("gif", exerciseGif5);
            intent.putExtra("video", exerciseVideo5);
            startActivity(intent);
        }
    });

            lay6.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle6);
            intent.putExtra("desc", exerciseDesc6);
            intent.putExtra("gif", exerciseGif6);
            intent.putExtra("video", exerciseVideo6);
            startActivity(intent);
        }
    });

            lay7.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle7);
            intent.putExtra("desc", exerciseDesc7);
            intent.putExtra("gif", exerciseGif7);
            intent.putExtra("video", exerciseVideo7);
            startActivity(intent);
        }
    });

            lay8.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle8);
            intent.putExtra("desc", exerciseDesc8);
            intent.putExtra("gif", exerciseGif8);
            intent.putExtra("video", exerciseVideo8);
            startActivity(intent);
        }
    });

            lay9.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle9);
            intent.putExtra("desc", exerciseDesc9);
            intent.putExtra("gif", exerciseGif9);
            intent.putExtra("video", exerciseVideo9);
            startActivity(intent);
        }
    });

            lay10.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle10);
            intent.putExtra("desc", exerciseDesc10);
            intent.putExtra("gif", exerciseGif10);
            intent.putExtra("video", exerciseVideo10);
            startActivity(intent);
        }
    });

            lay11.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle11);
            intent.putExtra("desc", exerciseDesc11);
            intent.putExtra("gif", exerciseGif11);
            intent.putExtra("video", exerciseVideo11);
            startActivity(intent);
        }
    });

            lay12.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle12);
            intent.putExtra("desc", exerciseDesc12);
            intent.putExtra("gif", exerciseGif12);
            intent.putExtra("video", exerciseVideo12);
            startActivity(intent);
        }
    });

            lay13.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle13);
            intent.putExtra("desc", exerciseDesc13);
            intent.putExtra("gif", exerciseGif13);
            intent.putExtra("video", exerciseVideo13);
            startActivity(intent);
        }
    });

            lay14.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle14);
            intent.putExtra("desc", exerciseDesc14);
            intent.putExtra("gif", exerciseGif14);
            intent.putExtra("video", exerciseVideo14);
            startActivity(intent);
        }
    });

            // Slot 15 holds z33, as do slots 6 and 12, so these three rows open identical detail
            // content.
            lay15.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle15);
            intent.putExtra("desc", exerciseDesc15);
            intent.putExtra("gif", exerciseGif15);
            intent.putExtra("video", exerciseVideo15);
            startActivity(intent);
        }
    });


        // 🔹 === Referencias UI ===
        progressBar = findViewById(R.id.progressBar);
        // Flipped, the bar's fill runs toward the other end as the progress value falls each tick.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // The start prompt stays until the first tick clears this label.
        timerLabel.setText(R.string.start);
        // The speaker is created and initialized here, before any button handler or timer callback
        // calls speak.
        speech = new TtsSpeaker();
        speech.init(this);
        // 🔹 === Botón cerrar ===
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close goes through onBackPressed, so it also sets leaving and starts Plan3Est.
                onBackPressed();
            }
        });

        // 🔹 === Botón menú ===
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built by its constructor; this activity keeps no reference to it.
                new MenuDialog(Dia28.this);
            }
        });

        // 🔹 === Botón editar ===
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paused stops the countdown on its next tick. leaving stays false, but onPause
                // still skips the restart because paused is true, so returning from settings needs
                // continue.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // 🔹 === Preferencias ===
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // 🔹 === Botón info ===
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the info sheet pauses the countdown; dismissing the sheet does not
                // restart it, only continue does.
                paused = true;
                new InfoDialog(Dia28.this);
            }
        });

        // 🔹 === Botón continuar ===
        ImageView buttonContinuar = findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts or resumes from remainingMillis. Pressing it while a countdown runs
                // cancels that timer and starts a new one from the last tick's value.
                startTimer();
            }
        });

        // 🔹 === Botón pausa ===
        ImageView buttonPausa = findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken cue plays only when voz is true or absent. Setting paused does not
                // cancel here; the timer cancels itself at its next tick.
                if (prefs.getBoolean("voz", true)) {
                    String pausar = getResources().getString(R.string.sn_pause);
                    speech.speak(pausar);
                }
                paused = true;
            }
        });

        // Hands the launch intent to onNewIntent once all views and listeners are set up.
        onNewIntent(getIntent());
    }


    @Override
    public void onDestroy() {
        // adView is still null if the activity is destroyed before the posted loadAd ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a countdown that onPause stopped. The flag is cleared first so that later
        // resumes do not start it again.
        if (restartOnResume) {
            restartOnResume = false;
            startTimer();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Cancelling here leaves remainingMillis at the last tick's value, so the restart in
            // onResume continues from it.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Computes the banner size from the container width
     */
    private AdSize getAdSize() {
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

        // Converts the pixel width to dp; for example, a 1080 px container at density 2.75 gives
        // 392.7, and the cast truncates it to 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // The anchored adaptive banner's height is derived from this width for the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Builds a fresh AdView on each call; removeAllViews leaves only this banner in the container,
     * and the unit id and the width-based size are set before loadAd is called.
     */
    private void loadAd() {
        // Create an ad.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        //creo el adSize y asigno el tamaño del adview.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // 🔹 === Timer función ===
    private void startTimer() {
        // Both flags are cleared first because the new timer's ticks cancel themselves while
        // either is set.
        paused = false;
        leaving = false;
        // 10000 ms on a first run, otherwise whatever the last tick stored.
        long duration = remainingMillis;
        // Cancelling the earlier timer keeps two timers from ticking into the same views.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // remainingMillis is not updated on this tick, so the next start counts from the
                // previous tick's value.
                if (paused || leaving) {
                    cancel();
                    return;
                }
                // Integer division truncates: 9950 ms shows 9, and 999 ms shows 0.
                int secondsLeft = (int) (millisUntilFinished / 1000);
                timerText.setText(String.valueOf(secondsLeft));
                timerLabel.setText("");

                // Tenths of a second left: 10000 ms gives 100, and 4370 ms gives 43.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                // A finish after a pause or a move away does nothing, so ActFrags is started only
                // by an uninterrupted run.
                if (paused || leaving) return;
                // Beeps when pito is true or absent; then, when voz allows, speaks the first
                // slot's title.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String dia = exerciseTitle1;
                    speech.speak(dia);
                }
                progressBar.setProgress(0);
                // ActFrags opens with no transition animation. finishAffinity then finishes this
                // activity and those below it in the task that share its affinity.
                Intent intent = new Intent(Dia28.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // The start cue is spoken right after the timer starts, on every start, including resumes.
        if (prefs.getBoolean("voz", true)) {
            String tituloActual = getResources().getString(R.string.start2);
            speech.speak(tituloActual);
        }
    }

    // ================== DIALOGOS ==================

    public class InfoDialog {
        /**
         * Constructing an InfoDialog shows it at once: a full-width bottom sheet on a transparent
         * window, filled from this day's static fields. Resource ids go through setText(int) and
         * the seconds strings through setText(CharSequence). OK dismisses it, and because it is
         * cancelable the back key does too; neither restarts the countdown that the info button
         * paused.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // requestWindowFeature has to come before setContentView, so the title bar is dropped
            // first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The window layout is set after setContentView, so the sheet spans the screen width
            // and wraps its content height.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView tv = dialog.findViewById(R.id.textDia);
            tv.setText(dayNumber);
            tv = dialog.findViewById(R.id.textPlanes);
            tv.setText(planesTitleRes);
            tv = dialog.findViewById(R.id.textRutina);
            tv.setText(routineTitleRes);
            tv = dialog.findViewById(R.id.textDesc);
            tv.setText(routineDescRes);
            tv = dialog.findViewById(R.id.textTimeEx);
            tv.setText(exerciseSeconds);
            tv = dialog.findViewById(R.id.textTimeRest);
            tv.setText(restSeconds);
            tv = dialog.findViewById(R.id.textCoach);
            tv.setText(coachDescRes);

            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * @param key shared preference key
     * @return true if the key points to a true value
     */
    public boolean isPrefEnabled(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Reads the same store with the same false default as isPrefEnabled, so the two return the
     * same result for any key.
     */
    public boolean isPrefSet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }



}
