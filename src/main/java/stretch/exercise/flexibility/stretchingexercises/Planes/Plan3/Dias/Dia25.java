/*
 * Runs the screen for day 25 of a stretching plan. onCreate writes fifteen exercise entries and
 * the day's resource ids into public static fields, shows them as a list with GIFs, and hides the
 * banner when any of four purchase flags is stored. The continue button starts a countdown that
 * writes the time left into a text and a progress bar. When it finishes, it beeps and speaks if
 * those switches are on, then opens ActFrags and finishes the affinity. startCountdown and onPause
 * cancel activeTimer directly, and every other stop goes through the interrupted and leaving
 * flags, which the next tick checks. remainingMillis carries the time left from one countdown run
 * to the next.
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * An activity that holds its day data in statics and its countdown state in instance fields. All
 * views and listeners are set up in onCreate, and no timer can run until a click or onResume
 * starts one.
 */
public class Dia25 extends AppCompatActivity {

    /**
     * Resource ids for the routine title, description, day heading, plan title, header image and
     * coach text. onCreate assigns every one of them and InfoDialog reads several back. Because
     * they are static, they hold the values written by the latest onCreate of any instance of this
     * class.
     */
    public static int titleRes;
    public static int descRes;
    public static int dayTitleRes;
    /**
     * A String rather than a resource id, so setText shows it exactly as assigned ("25").
     */
    public static String dayNumber;
    public static int planesTitleRes;
    public static int imageRes;
    public static int coachTextRes;


    /**
     * These only feed labels. exerciseSeconds ("30") fills every secsNN view and the info dialog,
     * while restSeconds ("15") appears only in the dialog. The countdown on this screen never
     * reads them and runs from remainingMillis instead.
     */
    public static String restSeconds;
    public static String exerciseSeconds;

    /**
     * Each numbered group of four strings describes one list row. Title and description come from
     * string resources, and the GIF URL and video token come from ExerciseGifUrls and
     * OpaqueTokens. A tap on row N sends group N to DetailActCls, so the group number has to match
     * the row's view ids.
     */
    public static String exerciseTitle1;
    public static String exerciseDesc1;
    public static String exerciseVideo1;
    public static String exerciseGif1;

    public static String exerciseTitle2;
    public static String exerciseDesc2;
    public static String exerciseVideo2;
    public static String exerciseGif2;

    public static String exerciseTitle3;
    public static String exerciseDesc3;
    public static String exerciseVideo3;
    public static String exerciseGif3;

    public static String exerciseTitle4;
    public static String exerciseDesc4;
    public static String exerciseVideo4;
    public static String exerciseGif4;

    public static String exerciseTitle5;
    public static String exerciseDesc5;
    public static String exerciseVideo5;
    public static String exerciseGif5;

    public static String exerciseTitle6;
    public static String exerciseDesc6;
    public static String exerciseVideo6;
    public static String exerciseGif6;

    public static String exerciseTitle7;
    public static String exerciseDesc7;
    public static String exerciseVideo7;
    public static String exerciseGif7;

    public static String exerciseTitle8;
    public static String exerciseDesc8;
    public static String exerciseVideo8;
    public static String exerciseGif8;

    public static String exerciseTitle9;
    public static String exerciseDesc9;
    public static String exerciseVideo9;
    public static String exerciseGif9;

    public static String exerciseTitle10;
    public static String exerciseDesc10;
    public static String exerciseVideo10;
    public static String exerciseGif10;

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

    /**
     * These are looked up near the end of onCreate and written by onTick, which can only run after
     * onCreate has returned.
     */
    private TextView timerText;
    private TextView timerLabel;
    private ProgressBar progressBar;
    /**
     * Pause, settings, info and exercise taps set this. onTick, onFinish and onPause read it, and
     * only startCountdown clears it.
     */
    private boolean interrupted = false;
    /**
     * Back and exercise taps set this. It has the same effect on the timer as interrupted, and
     * startCountdown clears both flags together.
     */
    private boolean leaving = false;
    /**
     * Holds the countdown this screen owns, or null before the first start. It is kept so that a
     * new start or onPause can cancel it, and it stays non-null after the timer finishes or is
     * cancelled.
     */
    private CountdownTimer activeTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Time left in ms, starting at 10000 (10 s). Each tick overwrites it, so a later
     * startCountdown continues from the last value seen rather than from 10 s. For example, a
     * count stopped after a tick that reported 6400 ms restarts at 6400 ms.
     */
    private long remainingMillis=10000;
    /**
     * Assigned in onCreate. startCountdown and the pause tap call it, and both can only run after
     * onCreate returns.
     */
    private TtsSpeaker voice = null;
    /**
     * Default shared preferences, read for the "pito" switch that gates AlertSound and the "voz"
     * switch that gates speech. Both read as true when unset. This is a different store from
     * getPrefs, which holds the purchase flags.
     */
    private SharedPreferences prefs;



    /**
     * Returns an anchored adaptive banner size for the current orientation. The width passed in is
     * in dp: container pixels divided by screen density, then truncated by the int cast. For
     * example, 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens, on every call, the named private store that holds the purchase flags. It is separate
     * from the prefs field.
     */
    private SharedPreferences getPrefs(){
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Creates a fresh AdView on each call, makes it the only child of adContainer, sizes it and
     * requests an ad. It is called only from the Runnable posted in onCreate. adView keeps the
     * latest instance for onPause, onResume and onDestroy.
     */
    private void loadAd() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.

        adView = new AdView(this);

        // The ad unit id is set before the size and before loadAd, which the ads SDK expects.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clearing the container first keeps only one AdView in it if this runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);


        // A default request with nothing added; the test device list set in onCreate applies to
        // it.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Clears both stop flags, then starts a countdown from remainingMillis in 100 ms steps. Any
     * earlier timer is cancelled before the new one is stored, so two timers never tick together
     * and onPause always reaches the live one. This runs from the continue tap and from onResume.
     */
    private void startCountdown() {
        // Clearing the flags here is what lets a stopped countdown run again. Left set, they would
        // make the new timer cancel on its first tick.
        interrupted=false;
        leaving = false;
        long inicio = remainingMillis;
        CountdownTimer countdownTimer = new CountdownTimer(inicio, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A set flag stops the timer only from here, on the first tick after it is set.
                // Pause, settings, info, an exercise tap or back can therefore let at most one
                // more 100 ms interval pass before it cancels.
                if (interrupted || leaving) {
                    cancel();
                } else {
                    // Actualizar vistas con el tiempo restante
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start prompt that onCreate set, on every tick.
                    timerLabel.setText("");
                    // Actualizar progreso
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    // Saved only from an unflagged tick, so a later startCountdown resumes from
                    // the last value this timer reported.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A timer flagged by a tap does nothing on reaching zero, so stopping the count
                // near its end does not still move on to ActFrags.
                if (interrupted || leaving) return;

                // Both switches default to true, so the beep and the speech happen when the keys
                // were never written.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces exerciseTitle1, the title assigned to row 1.
                    voice.speak(exerciseTitle1);
                }
                // The last tick leaves the bar at the value for the time it saw, such as 1 at 150
                // ms, so it is set to 0 here.
                progressBar.setProgress(0);
                // Navegar al siguiente ejercicio
                Intent intent = new Intent(Dia25.this, ActFrags.class);
                startActivity(intent);
                // Zero for both animations makes the switch to ActFrags instant.
                overridePendingTransition(0, 0);
                // Finishes this activity and those below it in the task that share its affinity,
                // so back from ActFrags does not return to this screen.
                finishAffinity();

            }
        };

        if (activeTimer != null) activeTimer.cancel();
        activeTimer = countdownTimer;
        countdownTimer.start();
        // This announcement also plays when onResume restarts a paused count, because that path
        // goes through here too.
        if (prefs.getBoolean("voz", true)) {
            voice.speak(getResources().getString(R.string.start2));
        }
    }


    /**
     * Reads a purchase flag from the private store. An unset key reads as false, which leaves the
     * ad container visible.
     */
    public boolean isPrefEnabled(String key) {
        return getPrefs().getBoolean(key, false);
    }
    /**
     * Same lookup as isPrefEnabled: the private store, false when the key is unset.
     */
    public boolean isPrefSet(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Sets leaving so that the running count stops on its next tick and onPause schedules no
     * restart. It then finishes this screen and opens Plan3Est. super is not called, so default
     * back handling does not also run. The close button routes here as well.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent intent = new Intent(this, Plan3Est.class);
        startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixed to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Nothing is done in the completion callback, and the ad request in loadAd is not tied to
        // it.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Registers the listed device ids as test devices for every ad request made after this
        // call.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);
        // Hidden when any of the four flags in the private store is true. When all of them are
        // unset, they read as false and the container is shown.
        adContainer.setVisibility(
                isPrefSet(SubsActivity.subscriptionFlag1) ||
                        isPrefSet(SubsActivity.subscriptionFlag2) ||
                        isPrefSet(SubsActivity.subscriptionFlag3) ||
                        isPrefEnabled(SubsActivity.purchaseFlag) ? View.GONE : View.VISIBLE);
        // Posting queues loadAd on the main thread to run after onCreate returns, so createAdSize
        // reads the container's width after it has had a chance to be laid out.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Fixed content for day 25. These statics are rewritten on every onCreate.
        dayNumber ="25";
        dayTitleRes=R.string.dia25;
        titleRes=R.string.est_warm_01;
        coachTextRes=R.string.est_plans_03_desc;
        descRes=R.string.Desc_estiramientoa;
        planesTitleRes=R.string.est_plans_03;
        imageRes=R.drawable.est_plans_03;

        // The header shows the image, routine title, description and day number taken from the
        // statics just set.
        ImageView imagenView = findViewById(R.id.image);
        imagenView.setImageResource(imageRes);
        TextView tituloView = findViewById(R.id.titulo);
        tituloView.setText(titleRes);
        TextView descView = findViewById(R.id.desc);
        descView.setText(descRes);
        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        exerciseSeconds="30";
        restSeconds="15";
        // Rows 11 to 15 repeat rows 1 to 5 (est_59, est_61, est_49, est_06, est_63). Rows 4, 6 and
        // 14 share est_06, and rows 9 and 10 share est_12.
        exerciseTitle1=getResources().getString(R.string.est_59);
        exerciseDesc1=getResources().getString(R.string.Desc_est_59);
        exerciseGif1= ExerciseGifUrls.gifEst59Url;
        exerciseVideo1= OpaqueTokens.videoEst59;

        exerciseTitle2=getResources().getString(R.string.est_61);
        exerciseDesc2=getResources().getString(R.string.Desc_est_61);
        exerciseGif2= ExerciseGifUrls.gifEst61Url;
        exerciseVideo2= OpaqueTokens.videoEst61;

        exerciseTitle3=getResources().getString(R.string.est_49);
        exerciseDesc3=getResources().getString(R.string.Desc_est_49);
        exerciseGif3= ExerciseGifUrls.gifEst49Url;
        exerciseVideo3= OpaqueTokens.videoEst49;

        exerciseTitle4=getResources().getString(R.string.est_06);
        exerciseDesc4=getResources().getString(R.string.Desc_est_06);
        exerciseGif4= ExerciseGifUrls.gifEst06Url;
        exerciseVideo4= OpaqueTokens.videoEst06;

        exerciseTitle5=getResources().getString(R.string.est_63);
        exerciseDesc5=getResources().getString(R.string.Desc_est_63);
        exerciseGif5= ExerciseGifUrls.gifEst63Url;
        exerciseVideo5= OpaqueTokens.videoEst63;

        exerciseTitle6=getResources().getString(R.string.est_06);
        exerciseDesc6=getResources().getString(R.string.Desc_est_06);
        exerciseGif6= ExerciseGifUrls.gifEst06Url;
        exerciseVideo6= OpaqueTokens.videoEst06;

        exerciseTitle7=getResources().getString(R.string.est_73);
        exerciseDesc7=getResources().getString(R.string.Desc_est_73);
        exerciseGif7= ExerciseGifUrls.gifEst73Url;
        exerciseVideo7= OpaqueTokens.videoEst73;

        exerciseTitle8=getResources().getString(R.string.est_74);
        exerciseDesc8=getResources().getString(R.string.Desc_est_74);
        exerciseGif8= ExerciseGifUrls.gifEst74Url;
        exerciseVideo8= OpaqueTokens.videoEst74;

        exerciseTitle9=getResources().getString(R.string.est_12);
        exerciseDesc9=getResources().getString(R.string.Desc_est_12);
        exerciseGif9= ExerciseGifUrls.gifEst12Url;
        exerciseVideo9= OpaqueTokens.videoEst12;

        exerciseTitle10=getResources().getString(R.string.est_12);
        exerciseDesc10=getResources().getString(R.string.Desc_est_12);
        exerciseGif10= ExerciseGifUrls.gifEst12Url;
        exerciseVideo10= OpaqueTokens.videoEst12;

        exerciseTitle11=getResources().getString(R.string.est_59);
        exerciseDesc11=getResources().getString(R.string.Desc_est_59);
        exerciseGif11= ExerciseGifUrls.gifEst59Url;
        exerciseVideo11= OpaqueTokens.videoEst59;

        exerciseTitle12=getResources().getString(R.string.est_61);
        exerciseDesc12=getResources().getString(R.string.Desc_est_61);
        exerciseGif12= ExerciseGifUrls.gifEst61Url;
        exerciseVideo12= OpaqueTokens.videoEst61;

        exerciseTitle13=getResources().getString(R.string.est_49);
        exerciseDesc13=getResources().getString(R.string.Desc_est_49);
        exerciseGif13= ExerciseGifUrls.gifEst49Url;
        exerciseVideo13= OpaqueTokens.videoEst49;

        exerciseTitle14=getResources().getString(R.string.est_06);
        exerciseDesc14=getResources().getString(R.string.Desc_est_06);
        exerciseGif14= ExerciseGifUrls.gifEst06Url;
        exerciseVideo14= OpaqueTokens.videoEst06;

        exerciseTitle15=getResources().getString(R.string.est_63);
        exerciseDesc15=getResources().getString(R.string.Desc_est_63);
        exerciseGif15= ExerciseGifUrls.gifEst63Url;
        exerciseVideo15= OpaqueTokens.videoEst63;



        // Titles, GIFs and durations are filled row by row. The NN suffix in each view id is what
        // ties a view to its numbered field group.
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



        // Glide.with(this) binds each load to this activity's lifecycle. The GIF strings are
        // loaded as URLs.
        GifImageView gif01= findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif1)
                .into(gif01);
        GifImageView gif02= findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif2)
                .into(gif02);
        GifImageView gif03= findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif3)
                .into(gif03);
        GifImageView gif04= findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif4)
                .into(gif04);
        GifImageView gif05= findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif5)
                .into(gif05);
        GifImageView gif06= findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif6)
                .into(gif06);
        GifImageView gif07= findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif7)
                .into(gif07);
        GifImageView gif08= findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif8)
                .into(gif08);
        GifImageView gif09= findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif9)
                .into(gif09);
        GifImageView gif10= findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif10)
                .into(gif10);
        GifImageView gif11= findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif11)
                .into(gif11);
        GifImageView gif12= findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif12)
                .into(gif12);
        GifImageView gif13= findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif13)
                .into(gif13);
        GifImageView gif14= findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif14)
                .into(gif14);
        GifImageView gif15= findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif15)
                .into(gif15);


        // Every row shows the same duration string, exerciseSeconds.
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

        LinearLayout ejercicio01 = findViewById(R.id.layoutEjer01);
        LinearLayout ejercicio02 = findViewById(R.id.layoutEjer02);
        LinearLayout ejercicio03 = findViewById(R.id.layoutEjer03);
        LinearLayout ejercicio04 = findViewById(R.id.layoutEjer04);
        LinearLayout ejercicio05 = findViewById(R.id.layoutEjer05);
        LinearLayout ejercicio06 = findViewById(R.id.layoutEjer06);
        LinearLayout ejercicio07 = findViewById(R.id.layoutEjer07);
        LinearLayout ejercicio08 = findViewById(R.id.layoutEjer08);
        LinearLayout ejercicio09 = findViewById(R.id.layoutEjer09);
        LinearLayout ejercicio10 = findViewById(R.id.layoutEjer10);
        LinearLayout ejercicio11 = findViewById(R.id.layoutEjer11);
        LinearLayout ejercicio12 = findViewById(R.id.layoutEjer12);
        LinearLayout ejercicio13 = findViewById(R.id.layoutEjer13);
        LinearLayout ejercicio14 = findViewById(R.id.layoutEjer14);
        LinearLayout ejercicio15 = findViewById(R.id.layoutEjer15);

        // Sets both flags, so a running count cancels on its next tick and onPause schedules no
        // restart. On returning from DetailActCls the count stays stopped until continue is
        // tapped. The row's four strings go out under the extras titulo, desc, gif and video.
        ejercicio01.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc",exerciseDesc1);
                intent.putExtra("gif",exerciseGif1);
                intent.putExtra("video",exerciseVideo1);
                startActivity(intent);
            }

        });
        // Rows 2 to 15 repeat the row 1 handler, and each passes its own numbered group.
        ejercicio02.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc",exerciseDesc2);
                intent.putExtra("gif",exerciseGif2);
                intent.putExtra("video",exerciseVideo2);
                startActivity(intent);
            }

        });
        ejercicio03.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc",exerciseDesc3);
                intent.putExtra("gif",exerciseGif3);
                intent.putExtra("video",exerciseVideo3);
                startActivity(intent);
            }
        });

        ejercicio04.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc",exerciseDesc4);
                intent.putExtra("gif",exerciseGif4);
                intent.putExtra("video",exerciseVideo4);
                startActivity(intent);
            }        });
        ejercicio05.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc",exerciseDesc5);
                intent.putExtra("gif",exerciseGif5);
                intent.putExtra("video",exerciseVideo5);
                startActivity(intent);
            }        });
        ejercicio06.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc",exerciseDesc6);
                intent.putExtra("gif",exerciseGif6);
                intent.putExtra("video",exerciseVideo6);
                startActivity(intent);
            }        });
        ejercicio07.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc",exerciseDesc7);
                intent.putExtra("gif",exerciseGif7);
                intent.putExtra("video",exerciseVideo7);
                startActivity(intent);
            }        });
        ejercicio08.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc",exerciseDesc8);
                intent.putExtra("gif",exerciseGif8);
                intent.putExtra("video",exerciseVideo8);
                startActivity(intent);
            }        });
        ejercicio09.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc",exerciseDesc9);
                intent.putExtra("gif",exerciseGif9);
                intent.putExtra("video",exerciseVideo9);
                startActivity(intent);
            }        });
        ejercicio10.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc",exerciseDesc10);
                intent.putExtra("gif",exerciseGif10);
                intent.putExtra("video",exerciseVideo10);
                startActivity(intent);
            }        });
        ejercicio11.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc",exerciseDesc11);
                intent.putExtra("gif",exerciseGif11);
                intent.putExtra("video",exerciseVideo11);
                startActivity(intent);
            }        });
        ejercicio12.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc",exerciseDesc12);
                intent.putExtra("gif",exerciseGif12);
                intent.putExtra("video",exerciseVideo12);
                startActivity(intent);
            }        });
        ejercicio13.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc",exerciseDesc13);
                intent.putExtra("gif",exerciseGif13);
                intent.putExtra("video",exerciseVideo13);
                startActivity(intent);
            }        });
        ejercicio14.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc",exerciseDesc14);
                intent.putExtra("gif",exerciseGif14);
                intent.putExtra("video",exerciseVideo14);
                startActivity(intent);
            }
        });
        ejercicio15.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                interrupted=true;
                leaving=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc",exerciseDesc15);
                intent.putExtra("gif",exerciseGif15);
                intent.putExtra("video",exerciseVideo15);
                startActivity(intent);
            }
        });


        progressBar = findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar fills and drains from the opposite end to its unrotated
        // form.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // A start prompt that the first tick replaces with an empty label.
        timerLabel.setText(R.string.start);
        // Set up with this activity before any listener can ask it to speak.
        voice = new TtsSpeaker();
        voice.init(this);
        // Close takes the same path as the system back key.
        ImageView buttonCerrar = findViewById(R.id.buttonClose);
        buttonCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the constructor is called, with this activity. No flag is set, so a running
                // countdown keeps going while the menu is open.
                MenuDialog menuDialog = new MenuDialog(Dia25.this);
            }
        });
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only interrupted is set. The count stops on its next tick, and because onPause
                // then sees the flag, coming back from settings does not restart it.
                interrupted=true;
                Intent settingsIntent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(settingsIntent);
            }
        });
        // Assigned after the listeners are set, yet before any of them can run. Clicks arrive only
        // after onCreate returns. The timer that reads prefs is started only from the continue
        // click and onResume.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stops on its next tick and stays stopped after the dialog closes,
                // until continue is tapped.
                interrupted=true;
                new InfoDialog(Dia25.this);
            }
        });
        ImageView boton_continuar = findViewById(R.id.continuar);
        // Starts a countdown from remainingMillis and replaces any running one. A tap during a
        // count restarts from the last tick's value and repeats the start announcement.
        boton_continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountdown();
            }
        });
        ImageView boton_pausa = findViewById(R.id.pausa);
        boton_pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks its phrase first and then sets interrupted. The countdown cancels on its
                // next tick and keeps remainingMillis for continue.
                if (prefs.getBoolean("voz", true)) {
                    voice.speak(getResources().getString(R.string.sn_pause));
                }
                interrupted=true;
            }
        });
        // onNewIntent is not overridden in this class, so the launch intent goes to the inherited
        // handler.
        onNewIntent(getIntent());

    }

    /**
     * An inner class whose only work is its constructor, which builds, fills and shows the day's
     * info dialog using the statics that onCreate set. It is created only from the info tap, which
     * comes after onCreate.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background means only the layout's own background is drawn. The
            // window then spans the full width at content height and sits at the bottom of the
            // screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // The labels mix Strings (dayNumber and the two second counts) with resource ids (the
            // other fields), each going through the matching setText overload.
            TextView textDia = dialog.findViewById(R.id.textDia);
            textDia.setText(dayNumber);

            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planesTitleRes);

            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(titleRes);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);

            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);

            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachTextRes);

            // Besides this button, setCancelable(true) above lets the back key dismiss the dialog.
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
     * Only a countdown that has not already been flagged is cancelled and marked for restart. A
     * flagged one is left to stop on its own tick and gets no automatic restart, so the user
     * resumes it with continue.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (activeTimer != null && !interrupted && !leaving) {
            // Cancelled directly rather than through a flag, so no further tick runs while the
            // screen is away, and remainingMillis keeps the last tick's value.
            activeTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    /**
     * super runs first. Then a countdown that onPause stopped restarts from remainingMillis, and
     * the marker is cleared first so a later resume does not start another one.
     */
    @Override
    public void onResume() {
        super.onResume();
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
        // Destroys the last AdView that loadAd created, before super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
