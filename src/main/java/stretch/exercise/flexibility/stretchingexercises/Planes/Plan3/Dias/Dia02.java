/*
 * Runs day two of a stretching plan as a full screen. onCreate fills public static fields with the
 * day's header and fifteen exercise entries, copies them into the layout and wires its buttons,
 * and a countdown started from the continue button opens ActFrags when it runs out. The flags
 * paused and finished are the state shared between buttons, row taps, each tick, the finish
 * callback and onPause: setting either one stops the countdown, and startTimer clears both.
 * remainingMillis carries the time left from one countdown object to the next, so pausing and then
 * continuing resumes from the last tick. onPause and onResume stop and restart a running countdown
 * and keep the banner ad in step with the lifecycle, while onCreate hides the ad when a stored
 * subscription or no-ads flag is set.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

import image.ImageLoader;

import java.util.Arrays;

import app.sound.AlertSound;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class Dia02 extends AppCompatActivity {

    /**
     * Shows the whole seconds left, set on each tick by integer division, so 6420 ms left shows 6.
     */
    private TextView timerText;
    /**
     * Shows the start prompt set in onCreate until the first tick of a countdown clears it to
     * empty.
     */
    private TextView timerStatusText;
    /**
     * Each tick sets it to the time left in tenths of a second, and the finish callback sets it to
     * zero.
     */
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read for the "pito" alert and "voz" voice switches, both true
     * when absent; this is separate from the named file that getPrefs opens.
     */
    private SharedPreferences prefs;
    /**
     * Holds the banner; loadAd replaces its children, and onCreate sets it to GONE when a
     * subscription or no-ads flag is stored.
     */
    private FrameLayout adContainer;
    /**
     * Created by loadAd and null until the posted load has run, which is why each lifecycle method
     * checks it first.
     */
    private com.google.android.gms.ads.AdView adView;
    /**
     * Created and initialised in onCreate; startTimer, the finish callback and the pause button
     * speak through it, each only when "voz" is on or unset.
     */
    private TtsSpeaker voiceHelper = null;

    /**
     * Set by the pause, settings and info buttons and by row taps; a running countdown cancels
     * itself on its next tick once this is true, and startTimer clears it.
     */
    private boolean paused = false;
    /**
     * Set by the back action and by row taps; every check in this class treats it exactly like
     * paused, and startTimer clears it too.
     */
    private boolean finished = false;
    /**
     * Latest countdown; startTimer cancels it before replacing it, and onPause cancels it only
     * when neither flag is set. Once set by a start, it is never reset to null.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * The day fields are written in onCreate and read by InfoDialog; being public static, any
     * class can read the values the latest onCreate stored, and they are null or zero before that.
     */
    public static String dayNumber;
    public static int dayTitleRes;
    public static int routineTitleRes;
    public static int routineDescRes;
    public static int coachTextRes;
    public static int planesTitleRes;
    public static int headerImageRes;
    /**
     * Seconds as text, shown in every row's duration label and in the info dialog; nothing here
     * turns them into a countdown length.
     */
    public static String exerciseDurationSecs;
    /**
     * Shown only in the info dialog in this class.
     */
    public static String restDurationSecs;
    /**
     * Titles 1 to 15 hold resolved strings, not resource ids. onCreate fills them from four
     * exercises repeating in order, so entries 1, 5, 9 and 13 share one title. Row n's label and
     * the detail screen opened from row n use title n, and the finish callback speaks title 1.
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
    /**
     * Descriptions follow the same repeat of four as the titles and are only sent to the detail
     * screen as the "desc" extra.
     */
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
    /**
     * Copied from ExerciseGifUrls; each one is loaded into the row view of the same number and
     * sent as the "gif" extra.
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
    /**
     * Copied from OpaqueTokens and only passed on as the "video" extra of the detail screen.
     */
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
     * Time left for the next countdown: it starts at ten seconds, is overwritten on each tick and
     * is never reset in this class, so a new countdown picks up from the last tick. A pause at
     * 7350 ms left makes the next continue start a 7350 ms countdown.
     */
    private long remainingMillis = 10000;


    /**
     * Works out an anchored adaptive banner size for the current orientation from a width in
     * density-independent pixels, taken from the container or, when the container reports no
     * width, from the whole screen.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // Zero until the container has been measured, or while it is GONE; the screen width in
        // pixels is used then.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixels divided by density gives dp, truncated toward zero; a 1080 px width at density
        // 2.75 gives 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens the private preferences file under its fixed name on each call; onCreate reads the
     * subscription and no-ads flags from it through the two read methods below.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a fresh banner, makes it the container's only child, sizes it with buildAdSize and
     * starts the request. It runs from the runnable that onCreate posts to the container, not
     * during onCreate itself.
     */
    private void loadAd() {
        // Create a new ad view.
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        // Removing the old children first leaves this banner as the container's only view, even if
        // loadAd runs more than once.
        adContainer.addView(adView);

        // Calculate the adSize
        AdSize adSize = this.buildAdSize();

        // Start loading the ad in the background.
        adView.setAdSize(adSize);
        // The size is set on the view before loadAd is called on it, as the Mobile Ads library
        // requires.
        com.google.android.gms.ads.AdRequest adRequest3 = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest3);
    }

    /**
     * Both flags are cleared first, because either one being true makes the new timer cancel on
     * its first tick. Each call cancels the previous timer and creates a new one.
     */
    private void startTimer() {
        // Timer Config
        paused = false;
        finished = false;

        // Cancelling the old object first means a second press of continue leaves only one
        // countdown that can reach onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        // Counts down from remainingMillis, the value the previous countdown last ticked, with 100
        // passed as the tick interval.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // A flag set after the last tick still stops the alert, the voice and the screen
                // change, so leaving by back or opening a row near zero does not jump to ActFrags.
                if (paused || finished) return;
                // Play Alert sound
                if (prefs.getBoolean("pito", true)) {
                    // Reached when "pito" is on or has never been stored, since the default is
                    // true.
                    AlertSound.playAlert(getApplicationContext());
                }
                // Voice alert
                if (prefs.getBoolean("voz", true)) {
                    // Announces the title of the first exercise from the static field, when "voz"
                    // is on or unset.
                    String textToSay = Dia02.exerciseTitle1;
                    voiceHelper.speak(textToSay);
                }


                // Set to zero directly because the last tick seen can leave a small non-zero
                // value.
                progressBar.setProgress(0);
                // Opens ActFrags with no transition animation, then finishAffinity closes this
                // activity together with the activities below it in the task that share its
                // affinity.
                Intent intent = new Intent(Dia02.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();


            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Flags are only read here, so a pause takes effect on the tick after the button
                // press; a cancelled countdown leaves remainingMillis at the previous tick's
                // value.
                if (paused || finished) {
                    cancel();
                } else {
                    // Set value of Timer Text View
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start prompt that onCreate placed in the status text.
                    timerStatusText.setText("");

                    // Set value of Progress Bar
                    int i = (int) (millisUntilFinished / 100);
                    // Tenths of a second left, so 6420 ms gives 64; a countdown started from ten
                    // seconds never sets more than 100.
                    progressBar.setProgress(i);

                    // Saved on each tick so that pausing, leaving the screen or pressing continue
                    // restarts from here instead of from ten seconds.
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        // Spoken after the countdown has started, on every start including the automatic restart
        // from onResume.
        if (prefs.getBoolean("voz", true)) {
            String textToSay = getResources().getString(R.string.start2);
            voiceHelper.speak(textToSay);
        }
    }

    /**
     * Reads a flag from the getPrefs file, returning false when the key is absent.
     */
    public boolean readBooleanPref(String key) {
        SharedPreferences sp = getPrefs();
        return sp.getBoolean(key, false);
    }

    /**
     * Same lookup as readBooleanPref, false when absent; onCreate uses it for the three
     * subscription keys.
     */
    public boolean readSubscriptionFlag(String key) {
        SharedPreferences sp = getPrefs();
        return sp.getBoolean(key, false);
    }

    @Override
    public void onBackPressed() {

        // Setting finished makes a running countdown cancel on its next tick and return early from
        // onFinish, so ActFrags is not opened after leaving.
        finished = true;
        // Ends this screen and opens Plan3Est instead of running the default back handling; the
        // close button also comes here.
        finish();
        startActivity(new Intent(this, Plan3Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Para lock orientacion
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Starts the Mobile Ads SDK; the completion callback does nothing, and the ad load is not
        // chained to it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

		// Registers the listed device as a test device before any request, since loadAd only runs
		// later from the posted runnable.
		RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);
        adContainer = findViewById(R.id.ad_view_container);

		// Any one of the three subscription flags or the no-ads flag, each false when absent,
		// hides the banner; for example, only the second flag being true still gives GONE.
		boolean subsM = readSubscriptionFlag(SubsActivity.subMKey);
        boolean subsA = readSubscriptionFlag(SubsActivity.subAKey);
        boolean subsC = readSubscriptionFlag(SubsActivity.subCKey);
        boolean noAds = readBooleanPref(SubsActivity.noAdsKey);
        adContainer.setVisibility(subsM || subsA || subsC || noAds ? View.GONE : View.VISIBLE);
        // The load runs later from the container's message queue rather than inside onCreate, so
        // buildAdSize can use the container's measured width when it has one.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

		// Info del dia
        dayNumber = "2";
        // These resource ids feed the header below and are read again by InfoDialog.
        dayTitleRes = R.string.dia2;
        routineTitleRes = R.string.est_warm_01;
        coachTextRes = R.string.est_plans_03_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        planesTitleRes = R.string.est_plans_03;
        headerImageRes = R.drawable.est_plans_03;

		ImageView rutinaImageView;
        rutinaImageView = findViewById(R.id.image);
        rutinaImageView.setImageResource(headerImageRes);
        TextView rutinaTextView = findViewById(R.id.titulo);
        rutinaTextView.setText(routineTitleRes);
        TextView rutinaDescTextView = findViewById(R.id.desc);
        rutinaDescTextView.setText(routineDescRes);
        TextView diaTextView = findViewById(R.id.textDia);
        // dayNumber is a string, so it is set as text rather than looked up as a resource id.
        diaTextView.setText(dayNumber);

		// Info de los ejercicios
        exerciseDurationSecs = "30";
        // Both durations are stored as text for display only.
        restDurationSecs = "15";
        // 1
        exerciseTitle1 = getResources().getString(R.string.z02);
        // Each block of four lines sets one exercise: title and description from string resources,
        // gif and video from static fields of ExerciseGifUrls and OpaqueTokens.
        exerciseDesc1 = getResources().getString(R.string.Desc_z02);
        exerciseGif1 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo1 = OpaqueTokens.tokenZ02;
        // 2
        exerciseTitle2 = getResources().getString(R.string.z03);
        exerciseDesc2 = getResources().getString(R.string.Desc_z03);
        exerciseGif2 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo2 = OpaqueTokens.tokenZ03;
        // 3
        exerciseTitle3 = getResources().getString(R.string.z04);
        exerciseDesc3 = getResources().getString(R.string.Desc_z04);
        exerciseGif3 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo3 = OpaqueTokens.tokenZ04;
        // 4
        exerciseTitle4 = getResources().getString(R.string.z40);
        exerciseDesc4 = getResources().getString(R.string.Desc_z40);
        exerciseGif4 = ExerciseGifUrls.gifZ40Url;
        exerciseVideo4 = OpaqueTokens.tokenZ40;
        // 5
        exerciseTitle5 = getResources().getString(R.string.z02);
        // Entries repeat with period four from here, so entry 5 matches entry 1, entry 6 matches
        // entry 2, and so on up to entry 15, which matches entry 3.
        exerciseDesc5 = getResources().getString(R.string.Desc_z02);
        exerciseGif5 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo5 = OpaqueTokens.tokenZ02;
        // 6
        exerciseTitle6 = getResources().getString(R.string.z03);
        exerciseDesc6 = getResources().getString(R.string.Desc_z03);
        exerciseGif6 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo6 = OpaqueTokens.tokenZ03;
        // 7
        exerciseTitle7 = getResources().getString(R.string.z04);
        exerciseDesc7 = getResources().getString(R.string.Desc_z04);
        exerciseGif7 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo7 = OpaqueTokens.tokenZ04;
        // 8
        exerciseTitle8 = getResources().getString(R.string.z40);
        exerciseDesc8 = getResources().getString(R.string.Desc_z40);
        exerciseGif8 = ExerciseGifUrls.gifZ40Url;
        exerciseVideo8 = OpaqueTokens.tokenZ40;
        // 9
        exerciseTitle9 = getResources().getString(R.string.z02);
        exerciseDesc9 = getResources().getString(R.string.Desc_z02);
        exerciseGif9 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo9 = OpaqueTokens.tokenZ02;
        // 10
        exerciseTitle10 = getResources().getString(R.string.z03);
        exerciseDesc10 = getResources().getString(R.string.Desc_z03);
        exerciseGif10 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo10 = OpaqueTokens.tokenZ03;
        // 11
        exerciseTitle11 = getResources().getString(R.string.z04);
        exerciseDesc11 = getResources().getString(R.string.Desc_z04);
        exerciseGif11 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo11 = OpaqueTokens.tokenZ04;

        // 12
        exerciseTitle12 = getResources().getString(R.string.z40);
        exerciseDesc12 = getResources().getString(R.string.Desc_z40);
        exerciseGif12 = ExerciseGifUrls.gifZ40Url;
        exerciseVideo12 = OpaqueTokens.tokenZ40;
        // 13
        exerciseTitle13 = getResources().getString(R.string.z02);
        exerciseDesc13 = getResources().getString(R.string.Desc_z02);
        exerciseGif13 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo13 = OpaqueTokens.tokenZ02;
        // 14
        exerciseTitle14 = getResources().getString(R.string.z03);
        exerciseDesc14 = getResources().getString(R.string.Desc_z03);
        exerciseGif14 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo14 = OpaqueTokens.tokenZ03;
        // 15
        exerciseTitle15 = getResources().getString(R.string.z04);
        exerciseDesc15 = getResources().getString(R.string.Desc_z04);
        exerciseGif15 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo15 = OpaqueTokens.tokenZ04;

        // Set exercise data
        TextView textView1 = findViewById(R.id.text01);
        // Row labels take the titles in order, so row n shows exercise n.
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

        com.felipecsl.gifimageview.library.GifImageView gif01 = findViewById(R.id.gif01);
        // Each row's GifImageView gets the gif source of the same number through ImageLoader.
        ImageLoader.with(this).load(exerciseGif1).into(gif01);
        com.felipecsl.gifimageview.library.GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif2).into(gif02);
        com.felipecsl.gifimageview.library.GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif3).into(gif03);
        com.felipecsl.gifimageview.library.GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif4).into(gif04);
        com.felipecsl.gifimageview.library.GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif5).into(gif05);
        com.felipecsl.gifimageview.library.GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif6).into(gif06);
        com.felipecsl.gifimageview.library.GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif7).into(gif07);
        com.felipecsl.gifimageview.library.GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif8).into(gif08);
        com.felipecsl.gifimageview.library.GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif9).into(gif09);
        com.felipecsl.gifimageview.library.GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gif10);
        com.felipecsl.gifimageview.library.GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gif11);
        com.felipecsl.gifimageview.library.GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gif12);
        com.felipecsl.gifimageview.library.GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gif13);
        com.felipecsl.gifimageview.library.GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gif14);
        com.felipecsl.gifimageview.library.GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gif15);

        TextView textDur01 = findViewById(R.id.secs01);
        // Every row shows the same exercise duration text.
        textDur01.setText(exerciseDurationSecs);
        TextView textDur02 = findViewById(R.id.secs02);
        textDur02.setText(exerciseDurationSecs);
        TextView textDur03 = findViewById(R.id.secs03);
        textDur03.setText(exerciseDurationSecs);
        TextView textDur04 = findViewById(R.id.secs04);
        textDur04.setText(exerciseDurationSecs);
        TextView textDur05 = findViewById(R.id.secs05);
        textDur05.setText(exerciseDurationSecs);
        TextView textDur06 = findViewById(R.id.secs06);
        textDur06.setText(exerciseDurationSecs);
        TextView textDur07 = findViewById(R.id.secs07);
        textDur07.setText(exerciseDurationSecs);
        TextView textDur08 = findViewById(R.id.secs08);
        textDur08.setText(exerciseDurationSecs);
        TextView textDur09 = findViewById(R.id.secs09);
        textDur09.setText(exerciseDurationSecs);
        TextView textDur10 = findViewById(R.id.secs10);
        textDur10.setText(exerciseDurationSecs);
        TextView textDur11 = findViewById(R.id.secs11);
        textDur11.setText(exerciseDurationSecs);
        TextView textDur12 = findViewById(R.id.secs12);
        textDur12.setText(exerciseDurationSecs);
        TextView textDur13 = findViewById(R.id.secs13);
        textDur13.setText(exerciseDurationSecs);
        TextView textDur14 = findViewById(R.id.secs14);
        textDur14.setText(exerciseDurationSecs);
        TextView textDur15 = findViewById(R.id.secs15);
        textDur15.setText(exerciseDurationSecs);
        // Accion Ejerccios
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
        // Each of the fifteen row listeners does the same as this one with its own entry number.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                // Setting both flags stops a running countdown on its next tick and keeps onPause
                // from scheduling a restart, so on return the timer stays stopped until continue
                // is pressed.
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle1);
                infoIntent.putExtra("desc", exerciseDesc1);
                infoIntent.putExtra("gif", exerciseGif1);
                infoIntent.putExtra("video", exerciseVideo1);
                startActivity(infoIntent);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle2);
                infoIntent.putExtra("desc", exerciseDesc2);
                infoIntent.putExtra("gif", exerciseGif2);
                infoIntent.putExtra("video", exerciseVideo2);
                startActivity(infoIntent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle3);
                infoIntent.putExtra("desc", exerciseDesc3);
                infoIntent.putExtra("gif", exerciseGif3);
                infoIntent.putExtra("video", exerciseVideo3);
                startActivity(infoIntent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle4);
                infoIntent.putExtra("desc", exerciseDesc4);
                infoIntent.putExtra("gif", exerciseGif4);
                infoIntent.putExtra("video", exerciseVideo4);
                startActivity(infoIntent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle5);
                infoIntent.putExtra("desc", exerciseDesc5);
                infoIntent.putExtra("gif", exerciseGif5);
                infoIntent.putExtra("video", exerciseVideo5);
                startActivity(infoIntent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle6);
                infoIntent.putExtra("desc", exerciseDesc6);
                infoIntent.putExtra("gif", exerciseGif6);
                infoIntent.putExtra("video", exerciseVideo6);
                startActivity(infoIntent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle7);
                infoIntent.putExtra("desc", exerciseDesc7);
                infoIntent.putExtra("gif", exerciseGif7);
                infoIntent.putExtra("video", exerciseVideo7);
                startActivity(infoIntent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle8);
                infoIntent.putExtra("desc", exerciseDesc8);
                infoIntent.putExtra("gif", exerciseGif8);
                infoIntent.putExtra("video", exerciseVideo8);
                startActivity(infoIntent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle9);
                infoIntent.putExtra("desc", exerciseDesc9);
                infoIntent.putExtra("gif", exerciseGif9);
                infoIntent.putExtra("video", exerciseVideo9);
                startActivity(infoIntent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle10);
                infoIntent.putExtra("desc", exerciseDesc10);
                infoIntent.putExtra("gif", exerciseGif10);
                infoIntent.putExtra("video", exerciseVideo10);
                startActivity(infoIntent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle11);
                infoIntent.putExtra("desc", exerciseDesc11);
                infoIntent.putExtra("gif", exerciseGif11);
                infoIntent.putExtra("video", exerciseVideo11);
                startActivity(infoIntent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle12);
                infoIntent.putExtra("desc", exerciseDesc12);
                infoIntent.putExtra("gif", exerciseGif12);
                infoIntent.putExtra("video", exerciseVideo12);
                startActivity(infoIntent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle13);
                infoIntent.putExtra("desc", exerciseDesc13);
                infoIntent.putExtra("gif", exerciseGif13);
                infoIntent.putExtra("video", exerciseVideo13);
                startActivity(infoIntent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle14);
                infoIntent.putExtra("desc", exerciseDesc14);
                infoIntent.putExtra("gif", exerciseGif14);
                infoIntent.putExtra("video", exerciseVideo14);
                startActivity(infoIntent);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when detail screen open
                paused = true;
                finished = true;
                Intent infoIntent = new Intent(getApplicationContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", exerciseTitle15);
                infoIntent.putExtra("desc", exerciseDesc15);
                infoIntent.putExtra("gif", exerciseGif15);
                infoIntent.putExtra("video", exerciseVideo15);
                startActivity(infoIntent);
            }
        });

        // Load and set progressbar data
        progressBar = findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar's filled part is drawn from the opposite end.
        progressBar.setRotation(180);
        // Load text views into variables
        timerText = findViewById(R.id.timer);
        timerStatusText = findViewById(R.id.timer2);
        timerStatusText.setText(R.string.start);
        // Load sounds
        voiceHelper = new TtsSpeaker();
        // Initialised with this activity before any button can call speak.
        voiceHelper.init(this);

        // Close button
        ImageView close = findViewById(R.id.buttonClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the back button: stops the countdown and goes to Plan3Est.
                onBackPressed();
            }
        });

        // Menu mas
        ImageView menuM = findViewById(R.id.buttonMenu);
        menuM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu dialog for this activity; unlike the info button it leaves both
                // flags unchanged, so a running countdown keeps going.
                MenuDialog menu = new MenuDialog(Dia02.this);
            }
        });

        // edit preferences button
        ImageView edit = findViewById(R.id.buttonEditar);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when settings open
                paused = true;
                // Only paused is set, which also makes onPause skip the restart; the countdown
                // stays stopped after settings until continue, and that start reads "pito" and
                // "voz" again, so changes made there apply.
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // Assigned after the listeners are set but before any of them can run, since clicks and
        // onResume only come after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Info button
        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Prevent Timer countdown when dialog open
                paused = true;
                // The dialog only displays data and nothing in it clears paused, so the countdown
                // stays stopped after it closes until continue is pressed.
                InfoDialog info = new InfoDialog(Dia02.this);
            }
        });

        // Continue button
        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts or restarts the countdown from remainingMillis; pressing it while one
                // runs replaces that countdown and speaks the start phrase again.
                startTimer();
            }
        });


        // Pause button 
        ImageView pausa = findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause phrase is spoken when "voz" is on, then only the flag is set; the
                // countdown object stops itself on its next tick.
                if (prefs.getBoolean("voz", true)) {
                    String textToSay = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(textToSay);
                }
                paused = true;
            }
        });


        // Hands the launching intent to onNewIntent as the last step of setup.
        onNewIntent(getIntent());

    }

    @Override
    public void onDestroy() {
        // Null when the posted load never ran before destruction.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finished) {
            // Skipped when a flag is set: that countdown is already stopping itself, and
            // restartOnResume stays false, so the stop lasts until continue.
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
        if (restartOnResume) {
            restartOnResume = false;
            // startTimer clears both flags, starts from the last ticked remainingMillis and speaks
            // the start phrase again when "voz" is on.
            startTimer();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Builds and shows the dialog as soon as it is constructed, filled with the day's plan,
     * routine, description, timings and coach text; the instance keeps no state, and the dialog
     * closes from its OK button or the back key.
     */
    public class InfoDialog {
        InfoDialog(Context context) {

            //Create a new Dialog
            final Dialog dialog = new Dialog(context);
            // The no-title feature has to be requested before setContentView, which Android
            // enforces.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            // A transparent window background leaves only the layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Size, animation and gravity are set after setContentView, giving a full-width dialog
            // as tall as its content at the bottom of the screen.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Day
            TextView textDia = dialog.findViewById(R.id.textDia);
            // Reads the static fields, so it shows what the latest onCreate wrote.
            textDia.setText(dayNumber);
            // Plan name
            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planesTitleRes);
            // Routine name
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineTitleRes);
            // Routine description
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(routineDescRes);
            // Timings
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            // The timings are set as plain text, unlike the resource ids above, which are resolved
            // as string resources.
            textTimeEx.setText(Dia02.exerciseDurationSecs);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(Dia02.restDurationSecs);
            // Coach
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachTextRes);

            // OK
            Button dialogButton = dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing leaves paused as the info button set it.
                    dialog.dismiss();
                }
            });
            //Show the dialog
            dialog.show();

        }
    }

}
