/*
 * Shows one day of a stretching plan: fifteen exercise rows with titles, animated images and
 * durations, a banner ad area, and a countdown that starts ActFrags when it runs out. onCreate
 * fills the public static fields with the day's texts, resource ids and image addresses, binds
 * them to the views and wires every click handler. startCountdown, the pause button, onPause and
 * onResume share the interrupted, leaving and remainingMillis fields. A tick that sees either flag
 * set cancels the timer, and remainingMillis keeps the time left, so the next start continues from
 * there instead of from the full ten seconds. Tapping an exercise, the info or settings button, or
 * going back stops the countdown at its next tick.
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
import android.view.ViewGroup.LayoutParams;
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

import image.ImageLoader;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Portrait-only activity built on the activity_clase_est_planes layout; all views and handlers are
 * set up in onCreate, and the countdown state lives in the instance fields below.
 */
public class Dia19 extends AppCompatActivity {

    /**
     * Created and initialised in onCreate before any handler that speaks can run, so it is null
     * only while onCreate is still building the screen.
     */
    private TtsSpeaker speech = null;
    private ProgressBar progressBar;
    /**
     * timerText shows whole seconds left; timerText2 holds the start prompt until the first tick
     * clears it.
     */
    private TextView timerText, timerText2;

    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Set by the pause, exercise, info and settings taps; the next onTick then cancels the timer,
     * and startCountdown clears it again.
     */
    private boolean interrupted = false;
    /**
     * Set by back and by the exercise taps; onTick, onFinish and onPause all treat it the same way
     * as interrupted.
     */
    private boolean leaving = false;
    /**
     * The timer most recently started, kept so a new start or onPause can cancel it. It stays set
     * after the timer stops, which is why onPause also checks both flags before treating it as
     * running.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in milliseconds, starting at 10000 and overwritten on every tick. A countdown
     * stopped at 6400 ms therefore runs from 6400 ms on the next start, give or take the 100 ms
     * tick interval.
     */
    private long remainingMillis = 10000;

    /**
     * Converts the banner container's width from pixels to density-independent units and asks the
     * ads library for an anchored adaptive banner size for the current orientation at that width.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth is 0 until the container has been laid out; in that case the full screen width
        // is used instead.
        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Example: 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a fresh AdView on each call and makes it the container's only child. The size is read
     * after the view is added and set before loadAd, because the request needs the size already in
     * place.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clears any earlier child so repeated calls never stack several banners in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    /**
     * Private store, opened by name, that holds the subscription and purchase flags; the sound and
     * voice switches live in the default preferences held in prefs instead.
     */
    private SharedPreferences getPrefs() {
        return this.getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Returns false when the key has never been stored, so a fresh install reads every flag as
     * off. isFlagSet reads the same store the same way.
     */
    public boolean isFlagOn(String b) {
        SharedPreferences myPrefs = this.getPrefs();
        return myPrefs.getBoolean(b, false);

    }

    public boolean isFlagSet(String b) {
        SharedPreferences myPrefs = this.getPrefs();
        return myPrefs.getBoolean(b, false);
    }

    /**
     * Day data lives in public static fields: onCreate overwrites them on every launch, and their
     * values are shared by all instances of the class and outlive any one of them. Exercise n's
     * title, description, image address and video value share the suffix n.
     */
    public static String exerciseGif1;
    public static String exerciseGif2;
    public static String exerciseGif3;
    public static String exerciseGif4;
    public static String exerciseGif5;
    public static String exerciseGif6;
    public static String exerciseGif7;
    public static String exerciseGif8;
    public static String exerciseGif9;
    public static String exerciseGif10;
    public static String exerciseGif11;
    public static String exerciseGif12;
    public static String exerciseGif13;
    public static String exerciseGif14;
    public static String exerciseGif15;
    public static String exerciseVideo1;
    public static String exerciseVideo2;
    public static String exerciseVideo3;
    public static String exerciseVideo4;
    public static String exerciseVideo5;
    public static String exerciseVideo6;
    public static String exerciseVideo7;

    public static String exerciseTitle1;
    public static String exerciseVideo8;
    public static String exerciseTitle2;
    public static String exerciseVideo9;
    public static String exerciseTitle3;
    public static String exerciseVideo10;
    public static String exerciseTitle4;
    public static String exerciseVideo11;
    public static String exerciseTitle5;
    public static String exerciseVideo12;
    public static String exerciseTitle6;
    public static String exerciseVideo13;
    public static String exerciseTitle7;
    public static String exerciseVideo14;
    public static String exerciseTitle8;
    public static String exerciseVideo15;
    public static String exerciseTitle9;
    /**
     * Both durations are kept as strings because they are only ever shown in text views, never
     * used in any calculation here.
     */
    public static String secsExercise;
    public static String exerciseTitle10;
    public static String secsRest;
    public static String exerciseTitle11;
    public static String dayLabel;
    public static String exerciseTitle12;
    /**
     * The int fields hold resource ids for the header image and for the strings shown on screen
     * and in InfoDialog.
     */
    public static int imageRes;
    public static String exerciseTitle13;
    public static int titleRes;
    public static String exerciseTitle14;
    public static int descRes;
    public static String exerciseTitle15;
    public static int coachRes;
    public static String exerciseDesc1;
    public static int dayRes;
    public static String exerciseDesc2;
    public static int planRes;
    public static String exerciseDesc3;
    public static String exerciseDesc4;
    public static String exerciseDesc5;
    public static String exerciseDesc6;
    public static String exerciseDesc7;
    public static String exerciseDesc8;
    public static String exerciseDesc9;
    public static String exerciseDesc10;
    public static String exerciseDesc11;
    public static String exerciseDesc12;
    public static String exerciseDesc13;
    public static String exerciseDesc14;
    public static String exerciseDesc15;

    private SharedPreferences prefs;
    /**
     * Clears both stop flags, builds a timer from remainingMillis that ticks every 100 ms, cancels
     * the previous timer so two never run at once, starts the new one, then speaks the start
     * prompt when voice is on. Tapping continue while a countdown runs replaces it without losing
     * time, because remainingMillis already holds the last tick.
     */
    private void startCountdown() {
        interrupted = false;
        leaving = false;

        CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // A stop flag set after the last tick still blocks the sound, speech and
                // navigation below.
                if (interrupted || leaving) return;
                // prefs is assigned in onCreate, and the timer can only be started from a click or
                // onResume, which both run after onCreate returns, so prefs is set when this runs.
                SharedPreferences myPrefs = prefs;

                // The "pito" switch defaults to true, so the alert plays unless the user has
                // turned it off.
                if (myPrefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                // The "voz" switch also defaults to true; what is spoken is the first exercise's
                // title, the one the next screen begins with.
                if (myPrefs.getBoolean("voz", true)) {
                    String text = exerciseTitle1;
                    speech.speak(text);
                }

                progressBar.setProgress(0);

                // Starts ActFrags with no transition animation; finishAffinity then closes this
                // activity and those below it in the task that share its affinity, so back from
                // ActFrags does not return here.
                Intent it = new Intent(Dia19.this, ActFrags.class);
                startActivity(it);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @Override
            public void onTick(long timeRemaining) {
                // The timer is cancelled from inside its own tick. remainingMillis is not updated
                // on this path, so it keeps the previous tick's value for the next start.
                if (interrupted || leaving) {
                    cancel();
                    return;
                }

                // Integer division: 9950 ms shows "9" and 999 ms shows "0".
                timerText.setText(String.valueOf(timeRemaining / 1000));
                timerText2.setText("");

                // Progress counts tenths of a second: 9950 ms gives 99 and 10000 ms gives 100.
                int progress = (int) (timeRemaining / 100);
                progressBar.setProgress(progress);

                // Saved on every tick so a restart after a pause, a dialog or another screen
                // continues from here.
                remainingMillis = timeRemaining;
            }
        };
        // Cancelling before replacing matters because the old timer would otherwise keep ticking
        // and could still reach onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();

        // Spoken after the timer has started, so the speech does not hold up the first tick.
        if (prefs.getBoolean("voz", true)) {
            String textStart = getResources().getString(R.string.start2);
            speech.speak(textStart);
        }

    }

    /**
     * Setting leaving stops a running countdown at its next tick and keeps onPause from arranging
     * a restart. The activity then finishes and opens Plan2Est.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent i2 = new Intent(this, Plan2Est.class);
        startActivity(i2);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is empty, so nothing here waits for initialisation; the banner
        // load is posted separately below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Test device ids are registered before any ad request is built in loadBanner.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
        int adContainerVisibility;

        // Any one of the four stored flags hides the ad container; all four default to false, so
        // without stored purchases the container is visible.
        if (isFlagSet(SubsActivity.firstSubscriptionKey) ||
                isFlagSet(SubsActivity.subscriptionKeyAlt) ||
                isFlagSet(SubsActivity.subscriptionKeyExtra) ||
                isFlagOn(SubsActivity.purchaseKey)) {
            adContainerVisibility = View.GONE;
        } else {
            adContainerVisibility = View.VISIBLE;
        }

        // The banner load below is posted whatever visibility was chosen here.
        adContainer.setVisibility(adContainerVisibility);
        // post runs the load once the container is attached and laid out, so getAdSize normally
        // gets a real width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        // Header data for this day; the same fields feed both the header views and InfoDialog.
        dayLabel = "19";
        dayRes = R.string.dia19;
        titleRes = R.string.HeightIncrease;
        coachRes = R.string.est_plans_02_desc;
        descRes = R.string.Desc_estiramientoa;
        planRes = R.string.est_plans_02;
        imageRes = R.drawable.est_plans_02;

        // The header views are bound from the static fields just set, so these must be assigned
        // first.
        ImageView IducId = (ImageView)findViewById(R.id.image);
        IducId.setImageResource(imageRes);

        TextView TituloRutinaId = (TextView)findViewById(R.id.titulo);
        TituloRutinaId.setText(titleRes);

        TextView DescrId = (TextView)findViewById(R.id.desc);
        DescrId.setText(descRes);

        TextView NumDiaId = (TextView)findViewById(R.id.textDia);
        NumDiaId.setText(dayLabel);

        // All fifteen rows share these two durations.
        secsExercise = "30";
        secsRest = "15";

        //Ejercicio 1

        exerciseTitle1 = getResources().getString(R.string.est_06);
        // Each block takes one exercise's title and description from string resources, its image
        // address from ExerciseGifUrls and its video value from OpaqueTokens.
        exerciseDesc1 = getResources().getString(R.string.Desc_est_06);
        exerciseGif1   = ExerciseGifUrls.gifEst06Url;
        exerciseVideo1 = OpaqueTokens.videoEst06;

        //Ejercicio 2

        exerciseTitle2 = getResources().getString(R.string.est_26);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_26);
        exerciseGif2  =  ExerciseGifUrls.gifEst26Url;
        exerciseVideo2 = OpaqueTokens.videoEst26;

        //Ejercicio 3

        exerciseTitle3 = getResources().getString(R.string.est_27);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_27);
        exerciseGif3  = ExerciseGifUrls.gifEst27Url;
        exerciseVideo3 = OpaqueTokens.videoEst27;

        //Ejercicio 4

        exerciseTitle4 = getResources().getString(R.string.est_31);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_31);
        exerciseGif4  = ExerciseGifUrls.gifEst31Url;
        exerciseVideo4 = OpaqueTokens.videoEst31;

        //Ejercicio 5

        exerciseTitle5 = getResources().getString(R.string.est_32);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_32);
        exerciseGif5  =  ExerciseGifUrls.gifEst32Url;
        exerciseVideo5 = OpaqueTokens.videoEst32;

        //Ejercicio 6

        exerciseTitle6 = getResources().getString(R.string.est_39);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_39);
        exerciseGif6  =  ExerciseGifUrls.gifEst39Url;
        exerciseVideo6 = OpaqueTokens.videoEst39;

        //Ejercicio 7

        exerciseTitle7 = getResources().getString(R.string.est_45);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_45);
        exerciseGif7  =  ExerciseGifUrls.gifEst45Url;
        exerciseVideo7 = OpaqueTokens.videoEst45;

        //Ejercicio 8

        exerciseTitle8 = getResources().getString(R.string.est_46);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_46);
        exerciseGif8  = ExerciseGifUrls.gifEst46Url;
        exerciseVideo8 = OpaqueTokens.videoEst46;

        //Ejercicio 9

        exerciseTitle9 = getResources().getString(R.string.est_58);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_58);
        exerciseGif9  =  ExerciseGifUrls.gifEst58Url;
        exerciseVideo9 = OpaqueTokens.videoEst58;

        //Ejercicio 10

        exerciseTitle10 = getResources().getString(R.string.est_64);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_64);
        exerciseGif10  =  ExerciseGifUrls.gifEst64Url;
        exerciseVideo10 = OpaqueTokens.videoEst64;

        //Ejercicio 11

        exerciseTitle11 = getResources().getString(R.string.est_06);
        // Exercises 11 to 15 reuse the resources of exercises 1 to 5, in the same order.
        exerciseDesc11 = getResources().getString(R.string.Desc_est_06);
        exerciseGif11  = ExerciseGifUrls.gifEst06Url;
        exerciseVideo11 = OpaqueTokens.videoEst06;

        //Ejercicio 12

        exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_26);
        exerciseGif12  =  ExerciseGifUrls.gifEst26Url;
        exerciseVideo12 = OpaqueTokens.videoEst26;

        //Ejercicio 13

        exerciseTitle13 = getResources().getString(R.string.est_27);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_27);
        exerciseGif13  = ExerciseGifUrls.gifEst27Url;
        exerciseVideo13 = OpaqueTokens.videoEst27;

        //Ejercicio 14

        exerciseTitle14 = getResources().getString(R.string.est_31);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_31);
        exerciseGif14  =  ExerciseGifUrls.gifEst31Url;
        exerciseVideo14 = OpaqueTokens.videoEst31;

        //Ejercicio 15

        exerciseTitle15 = getResources().getString(R.string.est_32);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_32);
        exerciseGif15  =  ExerciseGifUrls.gifEst32Url;
        exerciseVideo15 = OpaqueTokens.videoEst32;

        // Title views text01 to text15 map one to one to exerciseTitle1 to exerciseTitle15.
        TextView Ejer01Id = (TextView)findViewById(R.id.text01);
        Ejer01Id.setText(exerciseTitle1);

        TextView Ejer02Id = (TextView)findViewById(R.id.text02);
        Ejer02Id.setText(exerciseTitle2);

        TextView Ejer03Id = (TextView)findViewById(R.id.text03);
        Ejer03Id.setText(exerciseTitle3);

        TextView Ejer04Id = (TextView)findViewById(R.id.text04);
        Ejer04Id.setText(exerciseTitle4);

        TextView Ejer05Id = (TextView)findViewById(R.id.text05);
        Ejer05Id.setText(exerciseTitle5);

        TextView Ejer06Id = (TextView)findViewById(R.id.text06);
        Ejer06Id.setText(exerciseTitle6);

        TextView Ejer07Id = (TextView)findViewById(R.id.text07);
        Ejer07Id.setText(exerciseTitle7);

        TextView Ejer08Id = (TextView)findViewById(R.id.text08);
        Ejer08Id.setText(exerciseTitle8);

        TextView Ejer09Id = (TextView)findViewById(R.id.text09);
        Ejer09Id.setText(exerciseTitle9);

        TextView Ejer10Id = (TextView)findViewById(R.id.text10);
        Ejer10Id.setText(exerciseTitle10);

        TextView Ejer11Id = (TextView)findViewById(R.id.text11);
        Ejer11Id.setText(exerciseTitle11);

        TextView Ejer12Id = (TextView)findViewById(R.id.text12);
        Ejer12Id.setText(exerciseTitle12);

        TextView Ejer13Id = (TextView)findViewById(R.id.text13);
        Ejer13Id.setText(exerciseTitle13);

        TextView Ejer14Id = (TextView)findViewById(R.id.text14);
        Ejer14Id.setText(exerciseTitle14);

        TextView Ejer15Id = (TextView)findViewById(R.id.text15);
        Ejer15Id.setText(exerciseTitle15);

        // Each image address is loaded into its matching GifImageView, gif01 to gif15.
        GifImageView gv01 = (GifImageView)findViewById(R.id.gif01);
        ImageLoader.with(this).load(exerciseGif1).into(gv01);

        GifImageView gv02 = (GifImageView)findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif2).into(gv02);

        GifImageView gv03 = (GifImageView)findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif3).into(gv03);

        GifImageView gv04 = (GifImageView)findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif4).into(gv04);

        GifImageView gv05 = (GifImageView)findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif5).into(gv05);

        GifImageView gv06 = (GifImageView)findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif6).into(gv06);

        GifImageView gv07 = (GifImageView)findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif7).into(gv07);

        GifImageView gv08 = (GifImageView)findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif8).into(gv08);

        GifImageView gv09 = (GifImageView)findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif9).into(gv09);

        GifImageView gv10 = (GifImageView)findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gv10);

        GifImageView gv11 = (GifImageView)findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gv11);

        GifImageView gv12 = (GifImageView)findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gv12);

        GifImageView gv13 = (GifImageView)findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gv13);

        GifImageView gv14 = (GifImageView)findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gv14);

        GifImageView gv15 = (GifImageView)findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gv15);

        // Every row shows the same exercise duration, secsExercise.
        TextView secs01 = (TextView)findViewById(R.id.secs01);
        secs01.setText(secsExercise);

        TextView secs02 = (TextView)findViewById(R.id.secs02);
        secs02.setText(secsExercise);

        TextView secs03 = (TextView)findViewById(R.id.secs03);
        secs03.setText(secsExercise);

        TextView secs04 = (TextView)findViewById(R.id.secs04);
        secs04.setText(secsExercise);

        TextView secs05 = (TextView)findViewById(R.id.secs05);
        secs05.setText(secsExercise);

        TextView secs06 = (TextView)findViewById(R.id.secs06);
        secs06.setText(secsExercise);

        TextView secs07 = (TextView)findViewById(R.id.secs07);
        secs07.setText(secsExercise);

        TextView secs08 = (TextView)findViewById(R.id.secs08);
        secs08.setText(secsExercise);

        TextView secs09 = (TextView)findViewById(R.id.secs09);
        secs09.setText(secsExercise);

        TextView secs10 = (TextView)findViewById(R.id.secs10);
        secs10.setText(secsExercise);

        TextView secs11 = (TextView)findViewById(R.id.secs11);
        secs11.setText(secsExercise);

        TextView secs12 = (TextView)findViewById(R.id.secs12);
        secs12.setText(secsExercise);

        TextView secs13 = (TextView)findViewById(R.id.secs13);
        secs13.setText(secsExercise);

        TextView secs14 = (TextView)findViewById(R.id.secs14);
        secs14.setText(secsExercise);

        TextView secs15 = (TextView)findViewById(R.id.secs15);
        secs15.setText(secsExercise);

        // The row layouts are the tap targets that open an exercise's detail screen.
        LinearLayout Ejer01ClickId = (LinearLayout)findViewById(R.id.layoutEjer01);
        LinearLayout Ejer02ClickId = (LinearLayout)findViewById(R.id.layoutEjer02);
        LinearLayout Ejer03ClickId = (LinearLayout)findViewById(R.id.layoutEjer03);
        LinearLayout Ejer04ClickId = (LinearLayout)findViewById(R.id.layoutEjer04);
        LinearLayout Ejer05ClickId = (LinearLayout)findViewById(R.id.layoutEjer05);
        LinearLayout Ejer06ClickId = (LinearLayout)findViewById(R.id.layoutEjer06);
        LinearLayout Ejer07ClickId = (LinearLayout)findViewById(R.id.layoutEjer07);
        LinearLayout Ejer08ClickId = (LinearLayout)findViewById(R.id.layoutEjer08);
        LinearLayout Ejer09ClickId = (LinearLayout)findViewById(R.id.layoutEjer09);
        LinearLayout Ejer10ClickId = (LinearLayout)findViewById(R.id.layoutEjer10);
        LinearLayout Ejer11ClickId = (LinearLayout)findViewById(R.id.layoutEjer11);
        LinearLayout Ejer12ClickId = (LinearLayout)findViewById(R.id.layoutEjer12);
        LinearLayout Ejer13ClickId = (LinearLayout)findViewById(R.id.layoutEjer13);
        LinearLayout Ejer14ClickId = (LinearLayout)findViewById(R.id.layoutEjer14);
        LinearLayout Ejer15ClickId = (LinearLayout)findViewById(R.id.layoutEjer15);

        // Each row handler sets both flags, so a running countdown is cancelled at its next tick
        // and onPause does not arrange a restart. It then opens DetailActCls with the "titulo",
        // "desc", "gif" and "video" extras. On return the countdown stays stopped until continue
        // is tapped.
        Ejer01ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle1);
                i.putExtra("desc", exerciseDesc1);
                i.putExtra("gif",  exerciseGif1);
                i.putExtra("video",  exerciseVideo1);
                startActivity(i);
            }
        });



        Ejer02ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle2);
                i.putExtra("desc", exerciseDesc2);
                i.putExtra("gif",  exerciseGif2);
                i.putExtra("video", exerciseVideo2);
                startActivity(i);
            }
        });

        Ejer03ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle3);
                i.putExtra("desc", exerciseDesc3);
                i.putExtra("gif",  exerciseGif3);
                i.putExtra("video", exerciseVideo3);
                startActivity(i);
            }
        });

        Ejer04ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle4);
                i.putExtra("desc", exerciseDesc4);
                i.putExtra("gif",  exerciseGif4);
                i.putExtra("video", exerciseVideo4);
                startActivity(i);
            }
        });

        Ejer05ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle5);
                i.putExtra("desc", exerciseDesc5);
                i.putExtra("gif",  exerciseGif5);
                i.putExtra("video", exerciseVideo5);
                startActivity(i);
            }
        });

        Ejer06ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle6);
                i.putExtra("desc", exerciseDesc6);
                i.putExtra("gif",  exerciseGif6);
                i.putExtra("video", exerciseVideo6);
                startActivity(i);
            }
        });

        Ejer07ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle7);
                i.putExtra("desc", exerciseDesc7);
                i.putExtra("gif",  exerciseGif7);
                i.putExtra("video", exerciseVideo7);
                startActivity(i);
            }
        });

        Ejer08ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle8);
                i.putExtra("desc", exerciseDesc8);
                i.putExtra("gif",  exerciseGif8);
                i.putExtra("video", exerciseVideo8);
                startActivity(i);
            }
        });

        Ejer09ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle9);
                i.putExtra("desc", exerciseDesc9);
                i.putExtra("gif",  exerciseGif9);
                i.putExtra("video", exerciseVideo9);
                startActivity(i);
            }
        });

        Ejer10ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle10);
                i.putExtra("desc", exerciseDesc10);
                i.putExtra("gif",  exerciseGif10);
                i.putExtra("video", exerciseVideo10);
                startActivity(i);
            }
        });

        Ejer11ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle11);
                i.putExtra("desc", exerciseDesc11);
                i.putExtra("gif",  exerciseGif11);
                i.putExtra("video", exerciseVideo11);
                startActivity(i);
            }
        });

        Ejer12ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle12);
                i.putExtra("desc", exerciseDesc12);
                i.putExtra("gif",  exerciseGif12);
                i.putExtra("video", exerciseVideo12);
                startActivity(i);
            }
        });

        Ejer13ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle13);
                i.putExtra("desc", exerciseDesc13);
                i.putExtra("gif",  exerciseGif13);
                i.putExtra("video", exerciseVideo13);
                startActivity(i);
            }
        });

        Ejer14ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle14);
                i.putExtra("desc", exerciseDesc14);
                i.putExtra("gif",  exerciseGif14);
                i.putExtra("video", exerciseVideo14);
                startActivity(i);
            }
        });

        Ejer15ClickId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle15);
                i.putExtra("desc", exerciseDesc15);
                i.putExtra("gif",  exerciseGif15);
                i.putExtra("video", exerciseVideo15);
                startActivity(i);
            }
        });

        // The 180-degree rotation flips the bar, so it drains from the opposite end as the
        // progress values fall.
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = (TextView)findViewById(R.id.timer);
        timerText2 = (TextView)findViewById(R.id.timer2);
        // The start prompt stays visible until the first tick clears it.
        timerText2.setText(R.string.start);

        // Initialised here, after every speaking handler has been registered but before any of
        // them can run.
        speech = new TtsSpeaker();
        speech.init(this);

        ImageView imgClose = (ImageView) findViewById(R.id.buttonClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the same path as the back button.
                onBackPressed();
            }
        });

        ImageView imgMenu = (ImageView) findViewById(R.id.buttonMenu);
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets neither stop flag, so opening the menu leaves a running countdown going.
                new MenuDialog(Dia19.this);
            }
        });

        ImageView buttonEditar = (ImageView) findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only interrupted is set. The countdown stops at its next tick, and because
                // onPause sees the flag, it does not restart when this screen comes back.
                interrupted = true;
                startActivity(new Intent(Dia19.this.getApplication(), UserSettingsActivity.class));
            }
        });

        // The handlers above read prefs only when they fire, which is after onCreate has returned,
        // so assigning it here is early enough.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        ImageView imginfo = (ImageView) findViewById(R.id.buttonInfo);
        imginfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown before showing the dialog; continue later resumes from
                // remainingMillis.
                interrupted = true;
                new InfoDialog(Dia19.this);
            }
        });

        ImageView imgc = (ImageView) findViewById(R.id.continuar);
        imgc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts or restarts the countdown from remainingMillis, which is 10000 ms on the
                // first tap.
                startCountdown();
            }
        });

        ImageView imgPause = (ImageView) findViewById(R.id.pausa);
        imgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pause prompt is spoken first; the timer itself cancels on its next tick,
                // within 100 ms of the flag being set.
                if (prefs.getBoolean("voz", true)) {
                    String stringRes = getResources().getString(R.string.sn_pause);
                    speech.speak(stringRes);
                }

                interrupted = true;
            }
        });
        // Passes the launch intent to onNewIntent, the same hook that later intents for this
        // activity arrive through.
        Intent intent = getIntent();
        onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        // adView is null only if the posted loadBanner has not run yet.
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
            // Only a countdown stopped here is restarted; one already halted by a flag stays
            // halted after the screen returns.
            restartOnResume = true;
        }
        // The banner is paused while the screen is away and resumed in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting so the restart happens once. startCountdown clears
        // both stop flags and continues from remainingMillis.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Inner class so it can read the day fields of the enclosing activity. The constructor builds
     * and shows the dialog at once, so creating an instance is all a caller needs to do.
     */
    public class InfoDialog {

        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout draw its own background;
            // cancelable lets back close the dialog.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);

            // The layout is set after setContentView, and it makes the dialog span the full width.
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            // Slides in with the DialogAnimation style and sits at the bottom of the screen; the
            // text views below are filled from the same static fields as the header.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayLabel);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(secsExercise);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(secsRest);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);

            // The Ok button only dismisses the dialog; the countdown stays stopped until continue
            // is tapped.
            Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


}
