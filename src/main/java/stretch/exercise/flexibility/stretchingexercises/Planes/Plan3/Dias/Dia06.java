/*
 * Shows day 6 of a stretching plan: a list of fifteen exercises with their animations and
 * durations, a short pre-start countdown, and an optional banner ad. onCreate fills the class's
 * public static fields with the day's routine, binds them to the layout, and wires every button.
 * startCountdown runs a 10-second timer that, on completion, beeps and speaks the first exercise's
 * name according to user preferences, opens ActFrags and closes this task's activities. Two flags,
 * interrupted and finishing, are shared by the timer, the click handlers and the lifecycle
 * methods. They decide whether a running countdown stops, whether it may finish, and whether
 * onResume starts it again.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Single screen for one day of the plan; it owns the countdown and ad state below, while the
 * routine itself is kept in static fields.
 */
public class Dia06 extends AppCompatActivity {

    /**
     * Created fresh by each loadAd call; it stays null if loadAd never ran, which is why onPause,
     * onResume and onDestroy check it before use.
     */
    private AdView adView;
    /**
     * Host for the banner; onCreate hides it when any purchase flag is set, but loadAd still fills
     * it.
     */
    private FrameLayout adContainer;

    /**
     * Shows the whole seconds left, written by onTick.
     */
    private TextView timerText;
    /**
     * Shows the start prompt until the first tick clears it.
     */
    private TextView countdownLabel;
    /**
     * Drawn rotated by 180 degrees and set to remaining tenths of a second, so it shrinks toward
     * the end the user sees as its start.
     */
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read for the keys "pito" (beep) and "voz" (voice), both true
     * when absent; it is assigned in onCreate before any click can reach startCountdown.
     */
    private SharedPreferences prefs;
    /**
     * Text-to-speech helper, created and initialised in onCreate before any button can start the
     * countdown.
     */
    private TtsSpeaker voiceGuide = null;
    /**
     * True once the user pauses, or opens info, settings or an exercise; a running timer then
     * cancels itself on its next tick. Only startCountdown clears it.
     */
    private boolean interrupted = false;
    /**
     * True when the screen is being left, through back, close or an exercise row; it blocks
     * onFinish and keeps onPause from scheduling a restart.
     */
    private boolean finishing = false;
    /**
     * Current timer, or null before the first start; startCountdown cancels the old one before
     * replacing it, so at most one runs.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time still to count, in milliseconds. Each tick overwrites it, so a restart continues from
     * where the last timer stopped instead of going back to 10 seconds.
     */
    private long countdownMillis = 10 * 1000L;
    /**
     * Works out the banner width in density-independent pixels for the adaptive banner size in the
     * current orientation, preferring the container's measured width over the full screen.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A container that is not laid out yet, or is GONE, reports width 0; the full screen width
        // is used then.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp, truncating: 1080 px at density 2.625 gives 411.43, so 411.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Separate named file in MODE_PRIVATE holding the purchase flags. Voice and beep
     * settings live in the default preferences instead (see prefs).
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new AdView, places it as the container's only child, sizes it and requests an ad.
     * It must run after the container has been laid out for getAdSize to see a real width, which
     * is why onCreate posts it.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clears any earlier banner so a repeated call leaves exactly one AdView in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is set after the view is attached, because getAdSize reads the container's
        // width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or resumes the pre-start countdown from countdownMillis with a 100 ms tick. It is
     * used by the play button and by onResume. The voice prompt is spoken on every call, so a
     * resumed countdown announces its start again.
     */
    private void startCountdown() {
        // Both flags are cleared first; otherwise a countdown started after a pause would cancel
        // itself on its first tick.
        interrupted = false;
        finishing = false;
        // Stops the previous timer so two timers cannot write to the same views or both run
        // onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(countdownMillis, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Apart from onPause, this is the only way a pause or a screen change stops the
                // timer: the flag is noticed on the next tick.
                if (interrupted || finishing) {
                    cancel();
                } else {
                    // Integer division floors the value: 9950 ms shows "9", and 950 ms shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000L));
                    countdownLabel.setText("");
                    // Tenths of a second left: 10000 ms gives 100 and 4350 ms gives 43, so the bar
                    // needs a maximum of 100 to start full.
                    int progress = (int) (millisUntilFinished / 100L);
                    progressBar.setProgress(progress);
                    // Saved so that pause, onPause or an exercise tap can resume from this point;
                    // after a pause at 4350 ms, play runs a 4.35 s timer.
                    countdownMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A countdown that was paused or left but still reached its end does nothing, so
                // ActFrags is never opened behind the user.
                if (interrupted || finishing) return;
                // A missing key counts as enabled for both the beep and the voice.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise, which is the one ActFrags is assumed to begin
                    // with; it reads the static field set in onCreate.
                    String ejer_siguiente = exerciseTitle1;
                    voiceGuide.speak(ejer_siguiente);
                }
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia06.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // Closes this activity and those below it in the task, so back from ActFrags does
                // not return to this list.
                finishAffinity();
            }
        }.start();
        if (prefs.getBoolean("voz", true)) {
            String start = getResources().getString(R.string.start2);
            voiceGuide.speak(start);
        }
    }

    /**
     * True only when the key is stored as true in the purchase preferences file; a missing key
     * gives false.
     */
    public boolean isPrefTrue(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Reads the same file with the same default as isPrefTrue, so the two return the same result
     * for any key.
     */
    public boolean isPrefSet(String key) {
        return getPrefs().getBoolean(key, false);
    }
    /**
     * Day routine kept in public static fields so other screens can read it without intent extras.
     * They hold whatever onCreate last assigned, and are null or 0 until it has run. The numbered
     * fields line up by index: title N, description N, gif N and video N describe the same
     * exercise.
     */
    public static String dayNumber;
    public static int dayTitleRes;
    public static int titleRes;
    public static int coachTextRes;
    public static int descRes;
    public static int imageRes;
    public static int planTitleRes;
    /**
     * Also spoken by onFinish as the first exercise of the session.
     */
    public static String exerciseTitle1;
    public static String exerciseTitle2;
    public static String exerciseTitle3;
    public static String exerciseTitle4;
    public static String exerciseTitle5;
    public static String exerciseTitle6;
    public static String exerciseTitle7;
    public static String exerciseTitle8;
    public static String exerciseTitle9;
    public static String exerciseTitle10;
    public static String exerciseTitle11;
    public static String exerciseTitle12;
    public static String exerciseTitle13;
    public static String exerciseTitle14;
    public static String exerciseTitle15;
    public static String exerciseDesc1;
    public static String exerciseDesc2;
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
    public static String exerciseVideo8;
    public static String exerciseVideo9;
    public static String exerciseVideo10;
    public static String exerciseVideo11;
    public static String exerciseVideo12;
    public static String exerciseVideo13;
    public static String exerciseVideo14;
    public static String exerciseVideo15;
    /**
     * Kept as text because they are only shown in TextViews; onCreate sets 30 seconds per exercise
     * and 15 of rest.
     */
    public static String exerciseSeconds;
    public static String restSeconds;

    /**
     * Leaves for the plan overview. The close button takes this same path.
     */
    @Override
    public void onBackPressed() {
        // Set before finish so that a running timer stops on its next tick, onFinish is ignored,
        // and onPause does not schedule a restart.
        finishing = true;
        finish();
        startActivity(new Intent(this, Plan3Est.class));
    }

    /**
     * Builds the whole screen in a fixed order: ads setup, routine data in the statics, the views
     * bound from those statics, click handlers, then the timer views and speech. The statics are
     * assigned before any view or dialog reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion listener is empty, so nothing waits for initialisation before loadAd
        // requests an ad.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Marks the listed device as a test device, so ads requested from it are served as test
        // ads.
        List<String> testDeviceIds = Arrays.asList(new String[]{"ABCDEF012345"});
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();

        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);
        // The banner is hidden when any of the three subscription flags or the purchase flag is
        // true; all four default to false when absent.
        adContainer.setVisibility(
                isPrefSet(SubsActivity.subscribedPref1) || isPrefSet(SubsActivity.subscribedPref2) ||
                        isPrefSet(SubsActivity.subscribedPref3) || isPrefTrue(SubsActivity.purchasePref)
                        ? View.GONE : View.VISIBLE
        );

        // Deferred until after layout so that getAdSize sees the container's real width. It runs
        // whether the container is visible or gone.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Asigna el valor a la variable de nivel de clase
        dayNumber = "6";
        dayTitleRes = R.string.dia6;

        titleRes = R.string.est_warm_01;
        coachTextRes = R.string.est_plans_03_desc;
        descRes = R.string.Desc_estiramientoa;
        planTitleRes = R.string.est_plans_03;
        imageRes = R.drawable.est_plans_03;

        // Configura la imagen
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        // Configura el texto de la rutina
        TextView titleTextView = findViewById(R.id.titulo);
        titleTextView.setText(titleRes);

        // Configura el texto de la descripción
        TextView descTextView = findViewById(R.id.desc);
        descTextView.setText(descRes);

        // Configura el número del día
        TextView dayTextView = findViewById(R.id.textDia);
        dayTextView.setText(dayNumber);

        // These values feed both the per-row duration labels and InfoDialog.
        exerciseSeconds = "30";
        restSeconds = "15";
        // Each exercise is a group of four: the localised title and description come from
        // resources, and the gif and video come from the shared URL tables.
        exerciseTitle1 = getResources().getString(R.string.z02);
        exerciseDesc1 = getResources().getString(R.string.Desc_z02);
        exerciseGif1 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo1 = ExerciseVideos.videoZ02;
        exerciseTitle2 = getResources().getString(R.string.z03);
        exerciseDesc2 = getResources().getString(R.string.Desc_z03);
        exerciseGif2 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo2 = ExerciseVideos.videoZ03;
        exerciseTitle3 = getResources().getString(R.string.z04);
        exerciseDesc3 = getResources().getString(R.string.Desc_z04);
        exerciseGif3 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo3 = ExerciseVideos.videoZ04;

        exerciseTitle4 = getResources().getString(R.string.z15);
        exerciseDesc4 = getResources().getString(R.string.Desc_z15);
        exerciseGif4 = ExerciseGifUrls.gifZ15Url;
        exerciseVideo4 = ExerciseVideos.videoZ15;

        exerciseTitle5 = getResources().getString(R.string.z18);
        exerciseDesc5 = getResources().getString(R.string.Desc_z18);
        exerciseGif5 = ExerciseGifUrls.gifZ18Url;
        exerciseVideo5 = ExerciseVideos.videoZ18;

        exerciseTitle6 = getResources().getString(R.string.z33);
        exerciseDesc6 = getResources().getString(R.string.Desc_z33);
        exerciseGif6 = ExerciseGifUrls.gifZ33Url;
        exerciseVideo6 = ExerciseVideos.videoZ33;

        exerciseTitle7 = getResources().getString(R.string.z38);
        exerciseDesc7 = getResources().getString(R.string.Desc_z38);
        exerciseGif7 = ExerciseGifUrls.gifZ38Url;
        exerciseVideo7 = ExerciseVideos.videoZ38;

        exerciseTitle8 = getResources().getString(R.string.z39);
        exerciseDesc8 = getResources().getString(R.string.Desc_z39);
        exerciseGif8 = ExerciseGifUrls.gifZ39Url;
        exerciseVideo8 = ExerciseVideos.videoZ39;

        // Slots 9 to 15 repeat slots 1 to 7 (z02, z03, z04, z15, z18, z33, z38), so the routine
        // runs that sequence twice with z39 in between.
        exerciseTitle9 = getResources().getString(R.string.z02);
        exerciseDesc9 = getResources().getString(R.string.Desc_z02);
        exerciseGif9 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo9 = ExerciseVideos.videoZ02;
        exerciseTitle10 = getResources().getString(R.string.z03);
        exerciseDesc10 = getResources().getString(R.string.Desc_z03);
        exerciseGif10 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo10 = ExerciseVideos.videoZ03;
        exerciseTitle11 = getResources().getString(R.string.z04);
        exerciseDesc11 = getResources().getString(R.string.Desc_z04);
        exerciseGif11 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo11 = ExerciseVideos.videoZ04;

        exerciseTitle12 = getResources().getString(R.string.z15);
        exerciseDesc12 = getResources().getString(R.string.Desc_z15);
        exerciseGif12 = ExerciseGifUrls.gifZ15Url;
        exerciseVideo12 = ExerciseVideos.videoZ15;
        exerciseTitle13 = getResources().getString(R.string.z18);
        exerciseDesc13 = getResources().getString(R.string.Desc_z18);
        exerciseGif13 = ExerciseGifUrls.gifZ18Url;
        exerciseVideo13 = ExerciseVideos.videoZ18;

        exerciseTitle14 = getResources().getString(R.string.z33);
        exerciseDesc14 = getResources().getString(R.string.Desc_z33);
        exerciseGif14 = ExerciseGifUrls.gifZ33Url;
        exerciseVideo14 = ExerciseVideos.videoZ33;

        exerciseTitle15 = getResources().getString(R.string.z38);
        exerciseDesc15 = getResources().getString(R.string.Desc_z38);
        exerciseGif15 = ExerciseGifUrls.gifZ38Url;
        exerciseVideo15 = ExerciseVideos.videoZ38;

        // Coloca los nombres de los ejercicios en sus respectivos TextView
        TextView textView1 = findViewById(R.id.text01);
        // Rows 1 to 15 in the layout show titles 1 to 15 in the same order.
        textView1.setText(exerciseTitle1);
        TextView textView2 = findViewById(R.id.text02);
        textView2.setText(exerciseTitle2);
        TextView textView3 = findViewById(R.id.text03);
        textView3.setText(exerciseTitle3);
        TextView textView4 = findViewById(R.id.text04);
        textView4.setText(exerciseTitle4);
        TextView textView5 = findViewById(R.id.text05);
        textView5.setText(exerciseTitle5);
        TextView textView6 = findViewById(R.id.text06);
        textView6.setText(exerciseTitle6);
        TextView textView7 = findViewById(R.id.text07);
        textView7.setText(exerciseTitle7);
        TextView textView8 = findViewById(R.id.text08);
        textView8.setText(exerciseTitle8);
        TextView textView9 = findViewById(R.id.text09);
        textView9.setText(exerciseTitle9);
        TextView textView10 = findViewById(R.id.text10);
        textView10.setText(exerciseTitle10);
        TextView textView11 = findViewById(R.id.text11);
        textView11.setText(exerciseTitle11);
        TextView textView12 = findViewById(R.id.text12);
        textView12.setText(exerciseTitle12);
        TextView textView13 = findViewById(R.id.text13);
        textView13.setText(exerciseTitle13);
        TextView textView14 = findViewById(R.id.text14);
        textView14.setText(exerciseTitle14);
        TextView textView15 = findViewById(R.id.text15);
        textView15.setText(exerciseTitle15);

        GifImageView gifImageView1 = findViewById(R.id.gif01);
        // Glide fetches each gif from its URL and shows it in the matching row; loading happens in
        // the background, so rows can appear before their animations.
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gifImageView1);
        GifImageView gifImageView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(gifImageView2);
        GifImageView gifImageView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(gifImageView3);
        GifImageView gifImageView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(gifImageView4);
        GifImageView gifImageView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(gifImageView5);
        GifImageView gifImageView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(gifImageView6);
        GifImageView gifImageView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(gifImageView7);
        GifImageView gifImageView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(gifImageView8);
        GifImageView gifImageView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(gifImageView9);
        GifImageView gifImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gifImageView10);
        GifImageView gifImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gifImageView11);
        GifImageView gifImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gifImageView12);
        GifImageView gifImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gifImageView13);
        GifImageView gifImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gifImageView14);
        GifImageView gifImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gifImageView15);


        // Every row shows the same exercise duration.
        TextView textView01 = findViewById(R.id.secs01);
        textView01.setText(exerciseSeconds);
        TextView textView02 = findViewById(R.id.secs02);
        textView02.setText(exerciseSeconds);
        TextView textView03 = findViewById(R.id.secs03);
        textView03.setText(exerciseSeconds);
        TextView textView04 = findViewById(R.id.secs04);
        textView04.setText(exerciseSeconds);
        TextView textView05 = findViewById(R.id.secs05);
        textView05.setText(exerciseSeconds);
        TextView textView06 = findViewById(R.id.secs06);
        textView06.setText(exerciseSeconds);
        TextView textView07 = findViewById(R.id.secs07);
        textView07.setText(exerciseSeconds);
        TextView textView08 = findViewById(R.id.secs08);
        textView08.setText(exerciseSeconds);
        TextView textView09 = findViewById(R.id.secs09);
        textView09.setText(exerciseSeconds);
        TextView textView010 = findViewById(R.id.secs10);
        textView010.setText(exerciseSeconds);
        TextView textView011 = findViewById(R.id.secs11);
        textView011.setText(exerciseSeconds);
        TextView textView012 = findViewById(R.id.secs12);
        textView012.setText(exerciseSeconds);
        TextView textView013 = findViewById(R.id.secs13);
        textView013.setText(exerciseSeconds);
        TextView textView014 = findViewById(R.id.secs14);
        textView014.setText(exerciseSeconds);
        TextView textView015 = findViewById(R.id.secs15);
        textView015.setText(exerciseSeconds);


        // Each row opens the detail screen for its own exercise index.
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

        // Each row handler stops the countdown and passes the exercise as intent extras under the
        // keys "titulo", "desc", "gif" and "video". Because finishing is also set, returning here
        // neither restarts nor completes the countdown until play is pressed again.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity so that the onPause it triggers sees the flags and does
                // not schedule an automatic restart.
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                startActivity(intent);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);
                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);
                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);
                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);
                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);
                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);
                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);
                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        // Obtener referencia al ProgressBar
        progressBar = findViewById(R.id.progressBar);
        // Flipped so that the bar empties in the opposite direction from its default fill.
        progressBar.setRotation(180);

        // Obtener referencia al TextView del temporizador de cuenta regresiva
        timerText = findViewById(R.id.timer);
        countdownLabel = findViewById(R.id.timer2);
        // Shown until the first tick of startCountdown clears it.
        countdownLabel.setText(R.string.start);

        voiceGuide = new TtsSpeaker();
        // Initialised with this activity before any click can call speak.
        voiceGuide.init(this);

        final ImageView boton_cerrar = findViewById(R.id.buttonClose);
        boton_cerrar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Goes through onBackPressed so the close button sets finishing and
                        // returns to the plan overview the same way.
                        onBackPressed();
                    }
                });
        final ImageView boton_menu = findViewById(R.id.buttonMenu);
        // Opening the menu sets no flag, so a running countdown keeps going behind the dialog and
        // can still finish.
        boton_menu.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Creates and displays the dialog
                        new MenuDialog(Dia06.this);
                    }
                });
        final ImageView boton_ajustes = findViewById(R.id.buttonEditar);
        boton_ajustes.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only interrupted is set. A running countdown stops on its next tick and
                        // is not restarted on return; the user resumes it with play, from the
                        // remaining time.
                        interrupted = true;
                        startActivity(new Intent(getApplication(), UserSettingsActivity.class));
                    }
                });
        // Assigned here, after the listeners are registered but before any of them can run, since
        // clicks are handled only after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        final ImageView boton_info = findViewById(R.id.buttonInfo);
        boton_info.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops a running countdown while the info dialog is open; dismissing the
                        // dialog does not start it again.
                        interrupted = true;
                        // Creates and displays the dialog
                        new InfoDialog(Dia06.this);
                    }
                });

        final ImageView boton_play = findViewById(R.id.continuar);
        boton_play.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Also acts as resume: startCountdown clears the flags and continues from
                        // countdownMillis.
                        startCountdown();
                    }
                });

        final ImageView boton_pausa = findViewById(R.id.pausa);
        boton_pausa.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pause is announced only when voice is enabled; stopping happens
                        // either way.
                        if (prefs.getBoolean("voz", true)) {
                            String mensaje = getResources().getString(R.string.sn_pause);
                            voiceGuide.speak(mensaje);
                        }
                        // The timer is not cancelled here; it cancels itself on its next tick, at
                        // most 100 ms later, and countdownMillis keeps the last remaining time.
                        interrupted = true;

                    }
                });

        // This class does not override onNewIntent, so the launch intent goes only to the
        // inherited implementation.
        onNewIntent(getIntent());

    }

    /**
     * Inner class whose constructor builds and shows, at once, a bottom sheet summarising the day,
     * filled from the static routine fields; creating an instance is the whole use.
     */
    public class InfoDialog {

        InfoDialog(Context context) {
            final Dialog DialogInfo = new Dialog(context);

            DialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Tapping outside or pressing back dismisses it, as the OK button does.
            DialogInfo.setCancelable(true);
            DialogInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogInfo.setContentView(R.layout.dialog_info_planes_rutina);
            // Layout and gravity are applied after setContentView so that they act on the dialog's
            // window with content; the sheet spans the full width and is only as tall as its
            // content.
            DialogInfo.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
            DialogInfo.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            DialogInfo.getWindow().setGravity(Gravity.BOTTOM);

            // Declaring views of DialogInfo
            TextView textDia = DialogInfo.findViewById(R.id.textDia);
            // The fields used with setText as integers are string resource ids, and the two
            // duration fields are plain text.
            textDia.setText(dayNumber);

            // Obtener referencia al TextView y configura el título del plan
            TextView textPlanes = DialogInfo.findViewById(R.id.textPlanes);
            textPlanes.setText(planTitleRes);

            // Configura el texto de la rutina
            TextView textTitulo = DialogInfo.findViewById(R.id.textRutina);
            textTitulo.setText(titleRes);

            // Configura el texto de la descripción
            TextView textDesc = DialogInfo.findViewById(R.id.textDesc);
            textDesc.setText(descRes);

            TextView textSeg = DialogInfo.findViewById(R.id.textTimeEx);
            textSeg.setText(exerciseSeconds);

            TextView textRest = DialogInfo.findViewById(R.id.textTimeRest);
            textRest.setText(restSeconds);

            // Configura el texto del coach
            TextView textInfo = DialogInfo.findViewById(R.id.textCoach);
            textInfo.setText(coachTextRes);

            Button buttonOk = DialogInfo.findViewById(R.id.buttonOk);

            buttonOk.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissal only closes the sheet; it does not restart a countdown
                            // that opening the info dialog interrupted.
                            DialogInfo.dismiss();
                        }
                    });

            // Called last, after every view is bound and the window is styled.
            DialogInfo.show();
        }
    }

    /**
     * Releases the banner when the screen is destroyed; the check is needed because the posted
     * loadAd may never have run.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Also pauses the banner. A countdown that the user paused, or that was stopped by leaving for
     * another screen, is left alone, so only a running one is restarted later.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !finishing) {
            countdownTimer.cancel();
            // Marks the restart for onResume; the remaining time is already in countdownMillis
            // from the last tick.
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Restarts a countdown that onPause stopped, then resumes the banner.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            // Cleared before restarting so that a later resume does not start the countdown a
            // second time.
            restartOnResume = false;
            // Continues from the saved remaining time, and speaks the start prompt again when
            // voice is enabled.
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

}
