/*
 * Shows one day's routine of fifteen stretches, with a header, a banner ad and a ten-second start
 * countdown, and when that countdown runs out it moves on to ActFrags. onCreate writes the day's
 * texts and all fifteen exercises into public static fields, fills the list rows from them and
 * wires every button. The countdown is driven by two flags, Pause and Exit, which the buttons, the
 * rows and the back action set and which each tick and the finish callback check. startCountdown
 * clears both flags and starts a new timer from the time left. onPause and onResume use
 * restartOnResume to stop a running countdown and start it again, and they also pause, resume and
 * destroy the ad view.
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

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Lists the stretches, lets the user open each one's detail screen, and runs a countdown with
 * voice and sound cues that hands off to ActFrags when it ends unless it was paused or left first.
 */
public class Dia16 extends AppCompatActivity {

    /**
     * Slot N of each of these arrays of fields holds the title, description, GIF address or video
     * token of exercise N (1 to 15). They are static, so any code can read them without an
     * instance, and every onCreate writes them again.
     */
    public static String exerciseDuration, exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5, exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10, exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;
    public static String exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5, exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10, exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;
    public static String exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5, exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9, exerciseGif10, exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15;
    public static String exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5, exerciseVideo6, exerciseVideo7, exerciseVideo8, exerciseVideo9, exerciseVideo10, exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;
    public static String restDuration;
    /**
     * String and drawable resource ids for the day, set in onCreate and read by InfoDialog and the
     * header views.
     */
    public static int planNameRes, titleRes, descRes, dayNameRes, coachDescRes;
    public static int headerImageRes;
    public static String dayNumber;
    /**
     * timerText shows whole seconds left; statusText shows the start prompt until the first tick
     * clears it.
     */
    private TextView timerText, statusText;
    private ProgressBar progressBar;
    /**
     * Default shared preferences, holding the "pito" (alert sound) and "voz" (speech) switches,
     * both read with a default of true.
     */
    private SharedPreferences prefs;
    private AdView adView2;
    private FrameLayout adContainerView;
    /**
     * Built and initialised in onCreate before any control can call speak on it.
     */
    private TtsSpeaker voice = null;

    /**
     * Set by the pause button, the info and edit buttons and any exercise row; the next tick then
     * cancels the timer and onFinish does nothing.
     */
    private boolean Pause = false;
    /**
     * Set by the back action and the exercise rows; it has the same effect on the timer as Pause,
     * and onPause also checks it to skip the restart.
     */
    private boolean Exit = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Bottom sheet that shows the day number, plan, routine title, description, exercise and rest
     * times and coach text. It reads the static fields, so it must only be built after onCreate
     * has filled them.
     */
    public class InfoDialog {
        /**
         * Builds the dialog and shows it at once; callers only need to construct it. The title bar
         * is removed and the background is transparent, so only the layout's own shape shows. The
         * sheet fills the width and sits at the bottom with the slide animation style. Tapping OK,
         * or cancelling it, dismisses it.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView view0 = dialog.findViewById(R.id.textDia);
            view0.setText(dayNumber);

            TextView view1 = dialog.findViewById(R.id.textPlanes);
            view1.setText(planNameRes);

            TextView view2 = dialog.findViewById(R.id.textRutina);
            view2.setText(titleRes);

            TextView view3 = dialog.findViewById(R.id.textDesc);
            view3.setText(descRes);

            TextView view4 = dialog.findViewById(R.id.textTimeEx);
            view4.setText(exerciseDuration);

            TextView view5 = dialog.findViewById(R.id.textTimeRest);
            view5.setText(restDuration);

            TextView view6 = dialog.findViewById(R.id.textCoach);
            view6.setText(coachDescRes);

            Button btnOk = dialog.findViewById(R.id.buttonOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Time left on the countdown. It starts at 10 s and each tick overwrites it, so a stopped
     * countdown starts again from its last tick and not from 10 s. Nothing in this class sets it
     * back to 10000.
     */
    private long timeCountInMilliSeconds = 10000;

    /**
     * Converts the container's width in pixels to dp for an anchored adaptive banner. For example,
     * a width of 1080 px at a density of 2.75 gives (int) 392.7, so 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        // Fall back to the screen width while the container is not laid out yet
        float adWidthPixels = adContainerView.getWidth();
        // getWidth returns 0 before the container has been laid out.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Named private preferences file where the purchase and subscription flags are read; it is a
     * different store from the default preferences held in prefs.
     */
    private SharedPreferences getSharedPreferences() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Each call creates a new AdView and replaces adView2. Clearing the container first keeps one
     * banner in it, not a stack of them.
     */
    private void loadBanner() {
        adView2 = new AdView(this);
        adView2.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainerView.removeAllViews();
        adContainerView.addView(adView2);
        // The size is read after the view has been added, so getAdSize can use the container's
        // width when it is known.
        AdSize adSize = getAdSize();
        adView2.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView2.loadAd(adRequest);
    }


    /**
     * Starts, or starts again, the countdown from timeCountInMilliSeconds, with a tick every 100
     * ms. Clearing both flags here is what lets a paused or left countdown run again.
     */
    private void startCountdown() {
        Pause = false;
        Exit = false;
        // Cancels any earlier timer, so repeated taps on start never leave two timers running at
        // once.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(timeCountInMilliSeconds, 100) {

            @Override
            public void onFinish() {
                // A timer that was stopped by pausing or leaving must not alert, speak or move to
                // the next screen.
                if (Pause || Exit) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the title of exercise 1, the first entry in the list.
                    String msg = exerciseTitle1;
                    voice.speak(msg);
                }
                progressBar.setProgress(0);
                // Opens ActFrags with no transition animation. finishAffinity then closes this
                // activity together with the ones below it in the task that share its affinity.
                Intent clIntent = new Intent(Dia16.this, ActFrags.class);
                startActivity(clIntent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Stop ticking once paused or leaving; the remaining time is kept for resuming
                if (Pause || Exit) {
                    cancel();
                } else {
                    // Whole seconds are cut down, not rounded: 9950 ms left shows "9" and sets the
                    // progress to 9950 / 100 = 99. A full 10 s gives a progress of 100.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    timeCountInMilliSeconds = millisUntilFinished;
                }
            }
        }.start();

        // Spoken on every call, including the restart from onResume, right after the timer starts.
        if (prefs.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.start2);
            voice.speak(msg);
        }
    }

    /**
     * Reads a boolean from the named preferences file; a missing key counts as false.
     */
    public boolean readPrefFlag(String flag) {
        boolean bAfter;
        SharedPreferences prefs = getSharedPreferences();
        bAfter = prefs.getBoolean(flag, false);
        return bAfter;
    }

    /**
     * Same lookup as readPrefFlag, used here for the three purchase flags.
     */
    public boolean readPrefFlagAlt(String flag) {
        boolean bAfter;
        SharedPreferences prefs = getSharedPreferences();
        bAfter = prefs.getBoolean(flag, false);
        return bAfter;
    }

    /**
     * Setting Exit makes the next tick cancel a running timer, so no hand-off to ActFrags follows.
     * This screen is then finished and Plan3Est is started in its place.
     */
    @Override
    public void onBackPressed() {
        Exit = true;
        finish();
        Intent clIntent = new Intent(this, Plan3Est.class);
        startActivity(clIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so a rotation does not recreate the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The initialization callback is empty; the banner load does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Marks the listed device id as a test device for every ad request made after this,
        // including the banner's.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);
        adContainerView = findViewById(R.id.ad_view_container);
        // No banner for users who bought or subscribed
        adContainerView.setVisibility(
                (readPrefFlagAlt(SubsActivity.purchaseFlagA) ||
                        readPrefFlagAlt(SubsActivity.purchaseFlagB) ||
                        readPrefFlagAlt(SubsActivity.purchaseFlagC) ||
                        readPrefFlag(SubsActivity.subscriptionFlag)) ? View.GONE : View.VISIBLE);
        // Posting defers loadBanner until after this pass of onCreate, so the container has
        // usually been measured when getAdSize reads it. The load also runs when the container is
        // hidden.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        // Values for this day. InfoDialog and the header views below read them, so they must be
        // set before either is used.
        dayNumber = "16";
        dayNameRes = R.string.dia16;
        titleRes = R.string.est_warm_01;
        coachDescRes = R.string.est_plans_03_desc;
        descRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_03;
        headerImageRes = R.drawable.est_plans_03;

        ImageView headerView = findViewById(R.id.image);
        headerView.setImageResource(headerImageRes);

        TextView tituloView = findViewById(R.id.titulo);
        tituloView.setText(titleRes);

        TextView descView = findViewById(R.id.desc);
        descView.setText(descRes);

        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // Shown as text only; the countdown's own length comes from timeCountInMilliSeconds.
        exerciseDuration = "30";
        restDuration = "15";

        // Fifteen slots are filled, and slots 9 to 15 reuse the resources of slots 1 to 7 in the
        // same order. Each slot takes a title, a description, a GIF URL from ExerciseGifUrls and a
        // video token from OpaqueTokens.
        exerciseTitle1 = getResources().getString(R.string.z02);
        exerciseDesc1 = getResources().getString(R.string.Desc_z02);
        exerciseGif1 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo1 = OpaqueTokens.videoZ02;
        exerciseTitle2 = getResources().getString(R.string.z03);
        exerciseDesc2 = getResources().getString(R.string.Desc_z03);
        exerciseGif2 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo2 = OpaqueTokens.videoZ03;
        exerciseTitle3 = getResources().getString(R.string.z04);
        exerciseDesc3 = getResources().getString(R.string.Desc_z04);
        exerciseGif3 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo3 = OpaqueTokens.videoZ04;
        exerciseTitle4 = getResources().getString(R.string.z15);
        exerciseDesc4 = getResources().getString(R.string.Desc_z15);
        exerciseGif4 = ExerciseGifUrls.gifZ15Url;
        exerciseVideo4 = OpaqueTokens.videoZ15;
        exerciseTitle5 = getResources().getString(R.string.z18);
        exerciseDesc5 = getResources().getString(R.string.Desc_z18);
        exerciseGif5 = ExerciseGifUrls.gifZ18Url;
        exerciseVideo5 = OpaqueTokens.videoZ18;
        exerciseTitle6 = getResources().getString(R.string.z33);
        exerciseDesc6 = getResources().getString(R.string.Desc_z33);
        exerciseGif6 = ExerciseGifUrls.gifZ33Url;
        exerciseVideo6 = OpaqueTokens.videoZ33;
        exerciseTitle7 = getResources().getString(R.string.z38);
        exerciseDesc7 = getResources().getString(R.string.Desc_z38);
        exerciseGif7 = ExerciseGifUrls.gifZ38Url;
        exerciseVideo7 = OpaqueTokens.videoZ38;
        exerciseTitle8 = getResources().getString(R.string.z39);
        exerciseDesc8 = getResources().getString(R.string.Desc_z39);
        exerciseGif8 = ExerciseGifUrls.gifZ39Url;
        exerciseVideo8 = OpaqueTokens.videoZ39;
        exerciseTitle9 = getResources().getString(R.string.z02);
        exerciseDesc9 = getResources().getString(R.string.Desc_z02);
        exerciseGif9 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo9 = OpaqueTokens.videoZ02;
        exerciseTitle10 = getResources().getString(R.string.z03);
        exerciseDesc10 = getResources().getString(R.string.Desc_z03);
        exerciseGif10 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo10 = OpaqueTokens.videoZ03;
        exerciseTitle11 = getResources().getString(R.string.z04);
        exerciseDesc11 = getResources().getString(R.string.Desc_z04);
        exerciseGif11 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo11 = OpaqueTokens.videoZ04;
        exerciseTitle12 = getResources().getString(R.string.z15);
        exerciseDesc12 = getResources().getString(R.string.Desc_z15);
        exerciseGif12 = ExerciseGifUrls.gifZ15Url;
        exerciseVideo12 = OpaqueTokens.videoZ15;
        exerciseTitle13 = getResources().getString(R.string.z18);
        exerciseDesc13 = getResources().getString(R.string.Desc_z18);
        exerciseGif13 = ExerciseGifUrls.gifZ18Url;
        exerciseVideo13 = OpaqueTokens.videoZ18;
        exerciseTitle14 = getResources().getString(R.string.z33);
        exerciseDesc14 = getResources().getString(R.string.Desc_z33);
        exerciseGif14 = ExerciseGifUrls.gifZ33Url;
        exerciseVideo14 = OpaqueTokens.videoZ33;
        exerciseTitle15 = getResources().getString(R.string.z38);
        exerciseDesc15 = getResources().getString(R.string.Desc_z38);
        exerciseGif15 = ExerciseGifUrls.gifZ38Url;
        exerciseVideo15 = OpaqueTokens.videoZ38;

        // Row N of the layout shows the title of exercise N.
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

        // Glide loads each exercise's GIF address into its matching GifImageView, tied to this
        // activity's lifecycle.
        GifImageView gifimageView1 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif1)
                .into(gifimageView1);

        GifImageView gifimageView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif2)
                .into(gifimageView2);

        GifImageView gifimageView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif3)
                .into(gifimageView3);

        GifImageView gifimageView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif4)
                .into(gifimageView4);

        GifImageView gifimageView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif5)
                .into(gifimageView5);

        GifImageView gifimageView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif6)
                .into(gifimageView6);

        GifImageView gifimageView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif7)
                .into(gifimageView7);

        GifImageView gifimageView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif8)
                .into(gifimageView8);

        GifImageView gifimageView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif9)
                .into(gifimageView9);

        GifImageView gifimageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif10)
                .into(gifimageView10);

        GifImageView gifimageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif11)
                .into(gifimageView11);

        GifImageView gifimageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif12)
                .into(gifimageView12);

        GifImageView gifimageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif13)
                .into(gifimageView13);

        GifImageView gifimageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif14)
                .into(gifimageView14);

        GifImageView gifimageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif15)
                .into(gifimageView15);

        // Every row shows the same exercise duration.
        TextView secs01 = findViewById(R.id.secs01);
        secs01.setText(exerciseDuration);

        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(exerciseDuration);

        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(exerciseDuration);

        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(exerciseDuration);

        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(exerciseDuration);

        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(exerciseDuration);

        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(exerciseDuration);

        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(exerciseDuration);

        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(exerciseDuration);

        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(exerciseDuration);

        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(exerciseDuration);

        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(exerciseDuration);

        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseDuration);

        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseDuration);

        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseDuration);

        // One clickable container per row, numbered to match the exercise slots.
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

        // Each row sets both flags, so a running timer cancels on its next tick and onPause does
        // not mark it for a restart. The user has to press start again after coming back. The
        // detail screen receives the slot's title, description, GIF and video under the keys
        // "titulo", "desc", "gif" and "video".
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                startActivity(intent);
            }
        });

        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);
                startActivity(intent);
            }
        });

        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);
                startActivity(intent);
            }
        });

        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);
                startActivity(intent);
            }
        });

        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);
                startActivity(intent);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);
                startActivity(intent);
            }
        });

        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);
                startActivity(intent);
            }
        });

        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);
                startActivity(intent);
            }
        });

        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);
                startActivity(intent);
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });

        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });

        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });

        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pause = true;
                Exit = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        // Drawn turned half around, so the bar shrinks from the other side as the progress falls.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);

        statusText = findViewById(R.id.timer2);
        // Stays visible until the first tick clears it.
        statusText.setText(R.string.start);

        voice = new TtsSpeaker();
        voice.init(this);

        // Closing runs the same path as the back action: it leaves, sets Exit and opens Plan3Est.
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MenuDialog menuDialog = new MenuDialog(Dia16.this);
            }
        });

        // Sets only Pause, not Exit. The countdown stops on its next tick, and because Pause is
        // already set, onPause does not schedule a restart.
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Pause = true;
                Intent clIntent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(clIntent);
            }
        });

        // Assigned here, after the handlers are wired but before any click can reach them, because
        // the handlers and the timer callbacks read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        // Sets Pause, as the edit button does, so a running countdown stops while the info sheet
        // is open.
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Pause = true;
                InfoDialog infoDialog = new InfoDialog(Dia16.this);
            }
        });

        ImageView start = findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // startCountdown starts again from the remaining time, so a pause followed by
                // start carries on where it stopped.
                startCountdown();
            }
        });

        ImageView pausa = findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The countdown stops on the next tick, at most 100 ms later. The time left stays
                // as the last tick wrote it, ready for the next start.
                if (prefs.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_pause);
                    voice.speak(msg);
                }
                Pause = true;
            }
        });
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // adView2 is only assigned once the posted loadBanner has run, so it can still be null
        // here.
        if (adView2 != null) {
            adView2.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !Pause && !Exit) {
            // For example, if the last tick stored 6300 ms, then onResume starts a new 6.3 s
            // countdown. The start message is spoken again as well.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView2 != null) {
            adView2.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before startCountdown runs, so one pause leads to at most one
        // restart.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // Resumes the banner that onPause paused; the null check covers the case where no banner
        // has been created yet.
        if (adView2 != null) {
            adView2.resume();
        }
    }
}
