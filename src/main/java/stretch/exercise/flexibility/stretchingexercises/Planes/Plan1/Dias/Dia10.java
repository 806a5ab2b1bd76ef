/*
 * Shows day 10 of a stretching plan. onCreate writes fifteen exercises and the plan's labels into
 * public static fields, fills the list rows from them, and lets each row open a detail screen. A
 * 10-second countdown is started by the continue button and restarted from timeLeft after onPause
 * cancels it; it updates a text and a rotated progress bar, and the paused and navigating flags
 * stop it on its next tick. When it ends undisturbed it may beep and speak the first title, then
 * opens the next screen. A banner ad, hidden by any of four subscription preferences, is sized to
 * its container.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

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

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.Glide;

import app.sound.AlertSound;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Holds instance state for the countdown and the banner, plus static exercise and plan data. The
 * statics are overwritten each time onCreate runs, so the most recently created instance decides
 * their values.
 */
public class Dia10 extends AppCompatActivity {


    /**
     * Returns an anchored adaptive banner size for the current orientation, with the width in dp.
     * It takes the container's width in pixels and falls back to the full display width when the
     * container still reports 0. The pixels are divided by density and truncated: a 1080 px
     * display at density 2.75 gives 392.7, cast to 392 dp. It reads adContainer, so it must run
     * after onCreate has assigned it.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = widthPixels;
        }
        adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Opens the private preferences file named here on every call, without caching it. This is a
     * different store from the default preferences held in prefs.
     */
    private SharedPreferences getPrefs() {
        return this.getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Reads a boolean from that file, and an absent key yields false. isPrefSet below does the
     * same read, and onCreate uses both when deciding whether the ad container is shown.
     */
    public boolean isFlagSet(String key) {
        return getPrefs().getBoolean(key, false);
    }
    public boolean isPrefSet(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Builds a fresh AdView on each call and clears the container first, so repeated calls leave a
     * single banner in it. The size is taken after the view is added, from the container's current
     * width. The AdView is kept in adView for the pause, resume and destroy calls in the lifecycle
     * methods.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only onPause sets this flag, and only for a countdown that was running with neither stop
        // flag set. A countdown stopped by pause, a row tap, settings, info or back stays stopped
        // here until continue is tapped. startTimer picks up from timeLeft and speaks the start
        // prompt again if voz is on.
        if (restartOnResume) {
            restartOnResume = false;
            startTimer();
        }
        // adView stays null until the posted loadAd has run, so an early onResume may find no
        // banner to resume.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !navigating) {
            // Cancelling here stops the run at once instead of waiting for a tick to see a flag.
            // timeLeft keeps the value written by the last tick, which is where the restart will
            // begin.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before the posted loadAd has created the
        // banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private TextView timerView;
    private TextView timerHintView;
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreate. startTimer, onFinish and the pause button speak through
     * it whenever the voz preference is on.
     */
    private TtsSpeaker voice = null;
    /**
     * paused is set by the pause, settings, info and row buttons, and navigating by the rows and
     * back. Both are cleared only in startTimer. Either one makes onTick cancel, onFinish do
     * nothing and onPause skip the restart.
     */
    private boolean paused = false;
    private boolean navigating = false;
    /**
     * Holds at most one live countdown, because startTimer cancels the old one before replacing
     * this reference.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * The default shared preferences that hold pito and voz. It is assigned late in onCreate, but
     * before any click or resume path can reach startTimer.
     */
    private SharedPreferences prefs;
    /**
     * Milliseconds still left to count. It starts at 10 s and each tick overwrites it, so a
     * restart continues from the last shown value rather than from 10 s.
     */
    private long timeLeft = 10000L;

    /**
     * Clears both stop flags, which makes this method the resume path after a pause as well as the
     * first start. It then replaces any running countdown with a new one starting from timeLeft,
     * so tapping continue twice restarts the countdown instead of running two. The start prompt is
     * spoken on every call when voz is on, and voz defaults to true.
     */
    private void startTimer() {
        paused = false;
        navigating = false;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(timeLeft, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stopping is cooperative, except in onPause: the flags are checked here. A run is
                // cancelled on its next tick, and until then the views can still change once.
                if (paused || navigating) {
                    cancel();
                }else {
                    // Shows whole seconds, truncated: 9950 ms shows 9 and 999 ms shows 0.
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    timerHintView.setText("");
                    // Progress is measured in tenths of a second: 10000 ms gives 100 and 4500 ms
                    // gives 45. The bar is rotated 180 degrees in onCreate, so it is drawn
                    // flipped.
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    // Saved so that a later startTimer resumes from this point. Only the branch
                    // that is not cancelling updates it.
                    timeLeft = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                // A run that ends while stopped does nothing, so no sound, speech or navigation
                // follows a pause or leaving the screen.
                if (paused || navigating) return;

                // Both pito and voz default to true when they are unset, so without saved settings
                // the screen beeps and speaks.
                if(prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if(prefs.getBoolean("voz", true)) {
                    // Speaks the title of slot 1, the first row in the list.
                    String sound = exerciseTitle1;
                    voice.speak(sound);
                }
                progressBar.setProgress(0);
                // Opens the next screen with no transition animation. finishAffinity then finishes
                // this activity and the ones below it in the task that share its affinity, so back
                // from the next screen does not return here.
                Intent detailIntent = new Intent(Dia10.this, ActFrags.class);
                startActivity(detailIntent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        if(prefs.getBoolean("voz", true)) {
            String texto = getResources().getString(R.string.start2);
            voice.speak(texto);
        }

    }
    /**
     * Setting navigating makes a live countdown cancel on its next tick, silences onFinish, and
     * keeps onPause from scheduling a restart. The close button also routes here. The plan screen
     * can still be started after finish(), because finish only schedules the teardown.
     */
    @Override
    public void onBackPressed() {
        // Finalizar la actividad actual
        navigating = true;
        finish();

        // Iniciar la segunda actividad
        Intent secondActivityIntent = new Intent(this, Plan1Est.class);
        startActivity(secondActivityIntent);
    }




    private AdView adView;
    /**
     * These are plain strings, not resources. onCreate sets them to 30 and 15, and they are shown
     * as they are by the rows and by InfoDialog.
     */
    public static String restSeconds;
    public static String exerciseSeconds;
    private FrameLayout adContainer;

    /**
     * Shown in the header and in the info dialog.
     */
    public static String diaNumber;
    /**
     * Fifteen exercise slots, numbered by list position. Slot n fills the text, gif, secs and
     * layoutEjer views that carry the same two digits. The gif string is handed to Glide, and the
     * video string is passed on unchanged as the detail screen's video extra.
     */
    public static String exerciseTitle1, exerciseDesc1, exerciseGif1, exerciseVideo1;
    public static String exerciseTitle2, exerciseDesc2, exerciseGif2, exerciseVideo2;
    public static String exerciseTitle3, exerciseDesc3, exerciseGif3, exerciseVideo3;
    public static String exerciseTitle4, exerciseDesc4, exerciseGif4, exerciseVideo4;
    public static String exerciseTitle5, exerciseDesc5, exerciseGif5, exerciseVideo5;
    public static String exerciseTitle6, exerciseDesc6, exerciseGif6, exerciseVideo6;
    public static String exerciseTitle7, exerciseDesc7, exerciseGif7, exerciseVideo7;
    public static String exerciseTitle8, exerciseDesc8, exerciseGif8, exerciseVideo8;
    public static String exerciseTitle9, exerciseDesc9, exerciseGif9, exerciseVideo9;
    public static String exerciseTitle10, exerciseDesc10, exerciseGif10, exerciseVideo10;
    public static String exerciseTitle11, exerciseDesc11, exerciseGif11, exerciseVideo11;
    public static String exerciseTitle12, exerciseDesc12, exerciseGif12, exerciseVideo12;
    public static String exerciseTitle13, exerciseDesc13, exerciseGif13, exerciseVideo13;
    public static String exerciseTitle14, exerciseDesc14, exerciseGif14, exerciseVideo14;
    public static String exerciseTitle15, exerciseDesc15, exerciseGif15, exerciseVideo15;
    // Declare resource IDs
    public static int diaNameRes;
    /**
     * Resource ids used through setText(int). planImageRes below is a drawable id.
     */
    public static int titleRes;
    public static int coachRes;
    public static int descRes;
    public static int planesRes;
    public static int planImageRes;

    /**
     * Constructing an instance is what shows the dialog, and the instance is not kept afterwards.
     * It is a full-width, bottom-anchored, cancelable sheet with a transparent window background.
     * Plan, title, description and coach are set from resource ids; the day and both times are set
     * as plain strings read from the statics. The statics must already be set, which onCreate does
     * before the info button can be tapped. Tapping OK or cancelling dismisses it.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The window layout is applied after setContentView: the width fills the screen and
            // the height wraps the content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dialog.findViewById(R.id.textDia)).setText(diaNumber);

            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);


            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Every view lookup and listener is set up before prefs is assigned. That order holds because
     * no listener reads prefs until it is clicked, and onResume calls startTimer only after
     * onPause has set the restart flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Portrait orientation
        setContentView(R.layout.activity_clase_est_planes);

                Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

                // The completion callback is empty. The banner load is posted separately and does
                // not wait for it.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

                // The listed test device ids are applied globally through MobileAds before any ad
                // request is built.
                List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
                RequestConfiguration configuration =
                        new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                MobileAds.setRequestConfiguration(configuration);


        adContainer = findViewById(R.id.ad_view_container);
        // Hidden when any of the three subscription keys or the flag key is true in MyPrf2023_1;
        // absent keys count as false. Only the visibility changes, and the load below is posted
        // either way.
        adContainer.setVisibility(isPrefSet(SubsActivity.firstSubsKey) || isPrefSet(SubsActivity.secondSubsKey) || isPrefSet(SubsActivity.thirdSubsKey)|| isFlagSet(SubsActivity.subsFlagKey) ? View.GONE : View.VISIBLE);

        // Posting queues loadAd on the UI thread after onCreate returns, by which time the
        // container may have a width. If it still reads 0, getAdSize uses the display width
        // instead.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
        // These values overwrite whatever an earlier instance stored in the shared statics.
        diaNumber = "10";
        diaNameRes = R.string.dia10;
        titleRes = R.string.est_flex_01;
        coachRes = R.string.est_flexibility;
        descRes = R.string.Desc_estiramientoa;
        planesRes = R.string.est_plans_01;

        // The plan image is stored in a static and also applied directly to the header image.
        Dia10.planImageRes = R.drawable.est_plans_01;



        ImageView rutinaImage = (ImageView)findViewById(R.id.image);
        rutinaImage.setImageResource(Dia10.planImageRes);

        TextView diaName = (TextView) findViewById(R.id.titulo);
        diaName.setText(titleRes);
        TextView diaDesc = (TextView) findViewById(R.id.desc);
        diaDesc.setText(descRes);
        TextView textDia = (TextView) findViewById(R.id.textDia);
        textDia.setText(diaNumber);

        // Every row shows the same exercise time, while restSeconds is shown only in InfoDialog.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Slot order is the list order and does not follow the resource numbers: slot 1 is est_10
        // and slot 3 is est_06.
        exerciseTitle1 = getResources().getString(R.string.est_10);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_10);
        exerciseGif1 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo1 = OpaqueTokens.tokenEst10;


        exerciseTitle2 = getResources().getString(R.string.est_11);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_11);
        exerciseGif2 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo2 = OpaqueTokens.tokenEst11;

        exerciseTitle3 = getResources().getString(R.string.est_06);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_06);
        exerciseGif3 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo3 = OpaqueTokens.tokenEst06;

        exerciseTitle4 = getResources().getString(R.string.est_04);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_04);
        exerciseGif4 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo4 = OpaqueTokens.tokenEst04;

        exerciseTitle5 = getResources().getString(R.string.est_23);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_23);
        exerciseGif5 = ExerciseGifUrls.gifEst23Url;
        exerciseVideo5 = OpaqueTokens.tokenEst23;

        exerciseTitle6 = getResources().getString(R.string.est_37);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_37);
        exerciseGif6 = ExerciseGifUrls.gifEst37Url;
        exerciseVideo6 = OpaqueTokens.tokenEst37;

        exerciseTitle7 = getResources().getString(R.string.est_38);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_38);
        exerciseGif7 = ExerciseGifUrls.gifEst38Url;
        exerciseVideo7 = OpaqueTokens.tokenEst38;

        exerciseTitle8 = getResources().getString(R.string.est_67);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_67);
        exerciseGif8 = ExerciseGifUrls.gifEst67Url;
        exerciseVideo8 = OpaqueTokens.tokenEst67;

        exerciseTitle9 = getResources().getString(R.string.est_68);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_68);
        exerciseGif9 = ExerciseGifUrls.gifEst68Url;
        exerciseVideo9 = OpaqueTokens.tokenEst68;

        exerciseTitle10 = getResources().getString(R.string.est_65);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_65);
        exerciseGif10 = ExerciseGifUrls.gifEst65Url;
        exerciseVideo10 = OpaqueTokens.tokenEst65;

        exerciseTitle11 = getResources().getString(R.string.est_66);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_66);
        exerciseGif11 = ExerciseGifUrls.gifEst66Url;
        exerciseVideo11 = OpaqueTokens.tokenEst66;

        exerciseTitle12 = getResources().getString(R.string.est_63);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_63);
        exerciseGif12 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo12 = OpaqueTokens.tokenEst63;

        exerciseTitle13 = getResources().getString(R.string.est_02);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_02);
        exerciseGif13 = ExerciseGifUrls.gifEst02Url;
        exerciseVideo13 = OpaqueTokens.tokenEst02;

        exerciseTitle14 = getResources().getString(R.string.est_27);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_27);
        exerciseGif14 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo14 = OpaqueTokens.tokenEst27;

        exerciseTitle15 = getResources().getString(R.string.est_26);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_26);
        exerciseGif15 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo15 = OpaqueTokens.tokenEst26;





        // Titles go to text01 through text15 in slot order.
        TextView tx1 = (TextView) findViewById(R.id.text01);
        tx1.setText(exerciseTitle1);

        TextView tx2 = (TextView) findViewById(R.id.text02);
        tx2.setText(exerciseTitle2);

        TextView tx3 = (TextView) findViewById(R.id.text03);
        tx3.setText(exerciseTitle3);

        TextView tx4 = (TextView) findViewById(R.id.text04);
        tx4.setText(exerciseTitle4);

        TextView tx5 = (TextView) findViewById(R.id.text05);
        tx5.setText(exerciseTitle5);
        TextView tx6 = (TextView) findViewById(R.id.text06);
        tx6.setText(exerciseTitle6);
        TextView tx7 = (TextView) findViewById(R.id.text07);
        tx7.setText(exerciseTitle7);
        TextView tx8 = (TextView) findViewById(R.id.text08);
        tx8.setText(exerciseTitle8);
        TextView tx9 = (TextView) findViewById(R.id.text09);
        tx9.setText(exerciseTitle9);
        TextView tx10 = (TextView) findViewById(R.id.text10);
        tx10.setText(exerciseTitle10);
        TextView tx11 = (TextView) findViewById(R.id.text11);
        tx11.setText(exerciseTitle11);
        TextView tx12 = (TextView) findViewById(R.id.text12);
        tx12.setText(exerciseTitle12);
        TextView tx13 = (TextView) findViewById(R.id.text13);
        tx13.setText(exerciseTitle13);
        TextView tx14 = (TextView) findViewById(R.id.text14);
        tx14.setText(exerciseTitle14);
        TextView tx15 = (TextView) findViewById(R.id.text15);
        tx15.setText(exerciseTitle15);

        // Glide.with(this) ties each load to this activity's lifecycle, so pending loads end when
        // the activity is destroyed.
        GifImageView gif01 = (GifImageView) findViewById(R.id.gif01);
        Glide.with(this)
                .load(exerciseGif1)
                .into(gif01);

        GifImageView gif02 = (GifImageView) findViewById(R.id.gif02);
        Glide.with(this)
                .load(exerciseGif2)
                .into(gif02);

        GifImageView gif03 = (GifImageView) findViewById(R.id.gif03);
        Glide.with(this)
                .load(exerciseGif3)
                .into(gif03);

        GifImageView gif04 = (GifImageView) findViewById(R.id.gif04);
        Glide.with(this)
                .load(exerciseGif4)
                .into(gif04);

        GifImageView gif05 = (GifImageView) findViewById(R.id.gif05);
        Glide.with(this)
                .load(exerciseGif5)
                .into(gif05);

        GifImageView gif06 = (GifImageView) findViewById(R.id.gif06);
        Glide.with(this)
                .load(exerciseGif6)
                .into(gif06);

        GifImageView gif07 = (GifImageView) findViewById(R.id.gif07);
        Glide.with(this)
                .load(exerciseGif7)
                .into(gif07);

        GifImageView gif08 = (GifImageView) findViewById(R.id.gif08);
        Glide.with(this)
                .load(exerciseGif8)
                .into(gif08);

        GifImageView gif09 = (GifImageView) findViewById(R.id.gif09);
        Glide.with(this)
                .load(exerciseGif9)
                .into(gif09);

        GifImageView gif10 = (GifImageView) findViewById(R.id.gif10);
        Glide.with(this)
                .load(exerciseGif10)
                .into(gif10);

        GifImageView gif11 = (GifImageView) findViewById(R.id.gif11);
        Glide.with(this)
                .load(exerciseGif11)
                .into(gif11);

        GifImageView gif12 = (GifImageView) findViewById(R.id.gif12);
        Glide.with(this)
                .load(exerciseGif12)
                .into(gif12);

        GifImageView gif13 = (GifImageView) findViewById(R.id.gif13);
        Glide.with(this)
                .load(exerciseGif13)
                .into(gif13);

        GifImageView gif14 = (GifImageView) findViewById(R.id.gif14);
        Glide.with(this)
                .load(exerciseGif14)
                .into(gif14);

        GifImageView gif15 = (GifImageView) findViewById(R.id.gif15);
        Glide.with(this)
                .load(exerciseGif15)
                .into(gif15);


        // All fifteen duration labels show the same exerciseSeconds string.
        TextView secs01 = (TextView) findViewById(R.id.secs01);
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

        // The rows are looked up in slot order so that each listener below sends the matching
        // slot's fields.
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

        // Each row sets both stop flags before opening the detail screen. A running countdown then
        // cancels on its next tick, onFinish does nothing, and onPause schedules no restart, so on
        // return the timer waits for continue. The extras titulo, desc, gif and video carry the
        // slot's four fields. The other fourteen listeners differ only in the slot number.
        layoutEjer01.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle1);
                detailIntent.putExtra("desc",exerciseDesc1);
                detailIntent.putExtra("gif",exerciseGif1);
                detailIntent.putExtra("video",exerciseVideo1);
                startActivity(detailIntent);
            }
        });

        layoutEjer02.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle2);
                detailIntent.putExtra("desc",exerciseDesc2);
                detailIntent.putExtra("gif",exerciseGif2);
                detailIntent.putExtra("video",exerciseVideo2);
                startActivity(detailIntent);
            }
        });

        layoutEjer03.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle3);
                detailIntent.putExtra("desc",exerciseDesc3);
                detailIntent.putExtra("gif",exerciseGif3);
                detailIntent.putExtra("video",exerciseVideo3);
                startActivity(detailIntent);
            }
        });

        layoutEjer04.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle4);
                detailIntent.putExtra("desc",exerciseDesc4);
                detailIntent.putExtra("gif",exerciseGif4);
                detailIntent.putExtra("video",exerciseVideo4);
                startActivity(detailIntent);
            }
        });

        layoutEjer05.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle5);
                detailIntent.putExtra("desc",exerciseDesc5);
                detailIntent.putExtra("gif",exerciseGif5);
                detailIntent.putExtra("video",exerciseVideo5);
                startActivity(detailIntent);
            }
        });

        layoutEjer06.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle6);
                detailIntent.putExtra("desc",exerciseDesc6);
                detailIntent.putExtra("gif",exerciseGif6);
                detailIntent.putExtra("video",exerciseVideo6);
                startActivity(detailIntent);
            }
        });

        layoutEjer07.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle7);
                detailIntent.putExtra("desc",exerciseDesc7);
                detailIntent.putExtra("gif",exerciseGif7);
                detailIntent.putExtra("video",exerciseVideo7);
                startActivity(detailIntent);
            }
        });

        layoutEjer08.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle8);
                detailIntent.putExtra("desc",exerciseDesc8);
                detailIntent.putExtra("gif",exerciseGif8);
                detailIntent.putExtra("video",exerciseVideo8);
                startActivity(detailIntent);
            }
        });

        layoutEjer09.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle9);
                detailIntent.putExtra("desc",exerciseDesc9);
                detailIntent.putExtra("gif",exerciseGif9);
                detailIntent.putExtra("video",exerciseVideo9);
                startActivity(detailIntent);
            }
        });

        layoutEjer10.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle10);
                detailIntent.putExtra("desc",exerciseDesc10);
                detailIntent.putExtra("gif",exerciseGif10);
                detailIntent.putExtra("video",exerciseVideo10);
                startActivity(detailIntent);
            }
        });

        layoutEjer11.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle11);
                detailIntent.putExtra("desc",exerciseDesc11);
                detailIntent.putExtra("gif",exerciseGif11);
                detailIntent.putExtra("video",exerciseVideo11);
                startActivity(detailIntent);
            }
        });

        layoutEjer12.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle12);
                detailIntent.putExtra("desc",exerciseDesc12);
                detailIntent.putExtra("gif",exerciseGif12);
                detailIntent.putExtra("video",exerciseVideo12);
                startActivity(detailIntent);
            }
        });

        layoutEjer13.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle13);
                detailIntent.putExtra("desc",exerciseDesc13);
                detailIntent.putExtra("gif",exerciseGif13);
                detailIntent.putExtra("video",exerciseVideo13);
                startActivity(detailIntent);
            }
        });
        layoutEjer14.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle14);
                detailIntent.putExtra("desc",exerciseDesc14);
                detailIntent.putExtra("gif",exerciseGif14);
                detailIntent.putExtra("video",exerciseVideo14);
                startActivity(detailIntent);
            }
        });
        layoutEjer15.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo",exerciseTitle15);
                detailIntent.putExtra("desc",exerciseDesc15);
                detailIntent.putExtra("gif",exerciseGif15);
                detailIntent.putExtra("video",exerciseVideo15);
                startActivity(detailIntent);
            }
        });


        // The bar is turned 180 degrees, so onTick's falling progress is drawn from the opposite
        // end. The hint shows the start text until the first tick clears it.
        progressBar=(ProgressBar) findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerView=(TextView) findViewById(R.id.timer);
        timerHintView=(TextView) findViewById(R.id.timer2);
        timerHintView.setText(R.string.start);
        // voice must be non-null before startTimer or the pause button calls speak on it, and it
        // is set here during onCreate.
        voice = new TtsSpeaker();
        voice.init(this);


        ImageView buttonclose =(ImageView)findViewById(R.id.buttonClose);
        buttonclose.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) {
                // Close takes the same path as back: set the stop flag, finish, then start the
                // plan screen.
                onBackPressed();
            }
        });


        // open/close menu button
        ImageView openMenuButton = (ImageView)findViewById(R.id.buttonMenu);
        openMenuButton.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                // Constructing MenuDialog with this activity is the whole action, and the
                // reference is not used afterwards.
                MenuDialog menu =new MenuDialog(Dia10.this);
            }
        });

        // edit settings button
        ImageView buttonedit = (ImageView)findViewById(R.id.buttonEditar);
        buttonedit.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View arg0)
            {
                // Only paused is set here, but that alone cancels the countdown on its next tick
                // and keeps onPause from scheduling a restart. Returning from settings therefore
                // leaves the timer stopped.
                paused = true;
                final Intent intent =new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });
        // pito and voz are read from these default preferences, not from MyPrf2023_1.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttoninfo = (ImageView)findViewById(R.id.buttonInfo);
        buttoninfo.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening info stops the countdown on its next tick. Dismissing the dialog does
                // not restart it; continue does.
                paused = true;
                new InfoDialog(Dia10.this);
            }
        });

        ImageView cont = (ImageView) findViewById(R.id.continuar);
        cont.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Also resumes after a pause, from timeLeft, since startTimer clears the flags.
                startTimer();
            }
        });

        ImageView pause = (ImageView) findViewById(R.id.pausa);
        pause.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The prompt is spoken at once, while the countdown stops only at its next tick,
                // so one more tick can still update the views.
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    voice.speak(texto);
                }
                paused = true;
            }
        });


        // Hands the launching intent to onNewIntent as the last step of setup.
        onNewIntent(getIntent());
    }
}
