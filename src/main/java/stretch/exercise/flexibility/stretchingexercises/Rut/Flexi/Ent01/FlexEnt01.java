/*
 * Shows one flexibility routine as a list of fifteen exercises under a short start countdown, with
 * a bottom banner ad that is visible only when none of four preference flags is set. onCreate
 * fills the public static title, description, GIF and token fields from string resources and from
 * two other classes, binds them into the list rows, and wires each row to open DetailActCls with
 * that exercise's four values. The countdown starts at 10 seconds when the continue button calls
 * startCountdown. The paused and leaving flags make a running timer cancel itself on its next tick
 * and keep onFinish from acting. When the countdown runs out it can beep and speak the first
 * exercise's title, then it opens ActivityFrags and closes this task's activities, while onPause
 * and onResume stop and restart a countdown that is still running.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01;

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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.FlexiAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FlexEnt01 extends AppCompatActivity{

    /**
     * Each exercise has four public static fields: title, description, GIF URL and an opaque token
     * that is sent as the "video" extra. The number in each name matches its R.string.est_NN
     * resource, not its row position. Because the fields are static, they hold the values from the
     * most recent onCreate and are shared by every instance of this activity.
     */
    public static String exTitle04;
    public static String exDesc04;
    public static String exGif04;
    public static String exVideo04;

    public static String exTitle06;
    public static String exDesc06;
    public static String exGif06;
    public static String exVideo06;


    public static String exTitle12;
    public static String exDesc12;
    public static String exGif12;
    public static String exVideo12;


    public static String exTitle13;
    public static String exDesc13;
    public static String exGif13;
    public static String exVideo13;


    public static String exTitle65;
    public static String exDesc65;
    public static String exGif65;
    public static String exVideo65;


    public static String exTitle66;
    public static String exDesc66;
    public static String exGif66;
    public static String exVideo66;


    public static String exTitle52;
    public static String exDesc52;
    public static String exGif52;
    public static String exVideo52;


    public static String exTitle35;
    public static String exDesc35;
    public static String exGif35;
    public static String exVideo35;


    public static String exTitle36;
    public static String exDesc36;
    public static String exGif36;
    public static String exVideo36;


    public static String exTitle30;
    public static String exDesc30;
    public static String exGif30;
    public static String exVideo30;


    public static String exTitle41;
    public static String exDesc41;
    public static String exGif41;
    public static String exVideo41;


    public static String exTitle42;
    public static String exDesc42;
    public static String exGif42;
    public static String exVideo42;


    public static String exTitle24;
    public static String exDesc24;
    public static String exGif24;
    public static String exVideo24;


    public static String exTitle25;
    public static String exDesc25;
    public static String exGif25;
    public static String exVideo25;


    public static String exTitle14;
    public static String exDesc14;
    public static String exGif14;
    public static String exVideo14;



    /**
     * These two strings are display text only: exerciseSeconds fills every row's time and both
     * appear in the info dialog. The countdown's length comes from remainingMillis and not from
     * these.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Resource ids for the routine's header image, title, description and coach text. They are set
     * in onCreate before the header and the info dialog read them.
     */
    public static int exerciseImageRes;
    public static int routineTitleRes;
    public static int routineDescRes;
    public static int coachTextRes;

    private TextView timerText,statusText;
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreate. Every speak call (in startCountdown, onFinish and the
     * pause button) runs from a click or a timer that can only start after that, so the field is
     * set by then.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * paused stops the display and lets startCountdown continue from remainingMillis. leaving is
     * set when a row or back takes the user to another activity. Either flag makes the next onTick
     * cancel the timer and makes onFinish return without navigating.
     */
    private boolean paused = false;
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left in the countdown. It starts at 10000 (10 s), is updated on every tick that
     * is neither paused nor leaving, and becomes the length of each new CountdownTimer. Because of
     * that, continuing after a pause resumes from the last tick's value instead of starting over.
     */
    private long remainingMillis = 10000;
    private SharedPreferences prefs;

        /**
         * Null until the posted loadAd runs, which is why onPause, onResume and onDestroy check it
         * before use. Each call to loadAd replaces it with a new AdView.
         */
        private AdView adView;
        private FrameLayout adContainer;

    /**
     * Returns an anchored adaptive banner size for the current orientation, at the ad container's
     * width expressed in dp.
     */
    private AdSize getAdSize() {
        // Use the container width, or the screen width while the container has no width yet.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp for the adaptive AdSize. For example, 1080 px at density 2.75 gives 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);}

    /**
     * Opens a private named preference file that is separate from the default preferences held in
     * prefs. hasPrefFlag and getBooleanPref both look up their keys here.
     */
    private SharedPreferences getPreferences() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a new AdView, makes it the container's only child, sizes it through getAdSize and
     * requests an ad. removeAllViews runs first so that a repeated call does not stack a second
     * banner in the container.
     */
    private void loadAd() {
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            adContainer.removeAllViews();
            adContainer.addView(adView);

            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);

            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
    }

    /**
     * Clears both flags and replaces any existing timer with a new one that lasts remainingMillis
     * and ticks every 100 ms. Cancelling first keeps two timers from writing to the same views.
     * For example, if the user paused at 7350 ms, continue starts a 7350 ms timer whose first tick
     * shows about 7 and sets the bar near 73.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;

        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick that arrives after paused or leaving was set cancels this timer without
                // touching the views or remainingMillis. remainingMillis therefore keeps the value
                // from the last normal tick, which is where the next startCountdown resumes.
                if (!paused && !leaving) {
                    // Integer division truncates, so 7350 ms shows "7" and the final second before
                    // finishing shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the "start" prompt that onCreate put in the status line, on the first
                    // running tick and on each tick after it.
                    statusText.setText("");

                    // Progress is measured in tenths of a second: the full 10000 ms start gives
                    // 100, and 7350 gives 73.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
            @Override
            public void onFinish() {
            // If the user paused or left just before the end, the routine does not jump ahead to
            // the next screen.
            if (paused || leaving) return;
            // pito and voz are read from the default preferences with true as the default, so both
            // the beep and the spoken title are on until those keys are stored as false.
            if (prefs.getBoolean("pito", true)) {
                AlertSound.playAlert(getApplicationContext());
            }
            if (prefs.getBoolean("voz", true)) {
                // Speaks the title of the first row's exercise, loaded from est_04.
                String text = FlexEnt01.exTitle04;
                voiceHelper.speak(text);
            }
            progressBar.setProgress(0);
            // Opens ActivityFrags with no transition animation. finishAffinity then closes this
            // activity and the activities below it in the task that share its affinity, so back
            // from the next screen does not return here.
            Intent intent = new Intent(FlexEnt01.this, ActivityFrags.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finishAffinity();
            }
        }.start();

            // Announces the start each time a countdown begins, including the restart triggered
            // from onResume and every press of continue.
            if (prefs.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.start2);
                voiceHelper.speak(text);
            }
    }

    /**
     * Reads a key from the getPreferences file with false as the default, so a missing key counts
     * as unset. hasPrefFlag below performs the same lookup on the same file.
     */
    public boolean getBooleanPref(String key) {
        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean(key, false);
    }

    public boolean hasPrefFlag(final String flag) {
        return getPreferences().getBoolean(flag, false);
    }

    @Override
    public void onBackPressed() {
        leaving = true;
        this.finish();
        startActivity(new Intent(FlexEnt01.this, FlexiAct.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The initialization callback is empty, and loadAd does not wait for initialization to
        // complete. The test device list is registered before any ad request is built.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        List<String> deviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(deviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // The container is shown only when all four flags are false or missing. SubsActivity.g0 is
        // read through getBooleanPref and the other three through hasPrefFlag, and both methods
        // read the same file with the same default.
        if (!hasPrefFlag(SubsActivity.a0) && !hasPrefFlag(SubsActivity.b0) && !hasPrefFlag(SubsActivity.c0) && !getBooleanPref(SubsActivity.g0)) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // loadAd is deferred through post instead of being called directly, so the container is
        // attached before getAdSize reads its width. The call happens whatever the visibility set
        // above; a width of 0, as with a GONE container, falls back to the screen width.
        adContainer.post(new Runnable() {
        @Override
        public void run() {
                loadAd();
        }
        });

        // The header image, title and description use these ids, and the info dialog reads the
        // same fields later.
        exerciseImageRes = R.drawable.est_flex_01;
        routineTitleRes = R.string.est_flex_01;
        routineDescRes = R.string.Desc_estiramientoa;
        coachTextRes = R.string.est_flexibility;

            ((ImageView) findViewById(R.id.image)).setImageResource(exerciseImageRes);
            ((TextView) findViewById(R.id.titulo)).setText(FlexEnt01.routineTitleRes);
            ((TextView) findViewById(R.id.desc)).setText(routineDescRes);

            // Every row shows the same exercise time. The rest time appears only in the info
            // dialog.
            exerciseSeconds = "30";
            restSeconds = "15";

        // Each group of four lines loads one exercise: the title and description come from string
        // resources, and the GIF URL and token come from static fields of two other classes. All
        // groups must run before the row titles and GIFs below are set, because those read these
        // fields.
        exTitle04 = getResources().getString(R.string.est_04);
        exDesc04 = getResources().getString(R.string.Desc_est_04);
        exGif04 = ExerciseGifUrls.gifEst04Url;
        exVideo04 = OpaqueTokens.tokenEst04;

        exTitle06 = getResources().getString(R.string.est_06);
        exDesc06 = getResources().getString(R.string.Desc_est_06);
        exGif06 = ExerciseGifUrls.gifEst06Url;
        exVideo06 = OpaqueTokens.tokenEst06;

        exTitle12 = getResources().getString(R.string.est_12);
        exDesc12 = getResources().getString(R.string.Desc_est_12);
        exGif12 = ExerciseGifUrls.gifEst12Url;
        exVideo12 = OpaqueTokens.tokenEst12;

        exTitle13 = getResources().getString(R.string.est_13);
        exDesc13 = getResources().getString(R.string.Desc_est_13);
        exGif13 = ExerciseGifUrls.gifEst13Url;
        exVideo13 = OpaqueTokens.tokenEst13;

        exTitle65 = getResources().getString(R.string.est_65);
        exDesc65 = getResources().getString(R.string.Desc_est_65);
        exGif65 = ExerciseGifUrls.gifEst65Url;
        exVideo65 = OpaqueTokens.tokenEst65;

        exTitle66 = getResources().getString(R.string.est_66);
        exDesc66 = getResources().getString(R.string.Desc_est_66);
        exGif66 = ExerciseGifUrls.gifEst66Url;
        exVideo66 = OpaqueTokens.tokenEst66;

        exTitle52 = getResources().getString(R.string.est_52);
        exDesc52 = getResources().getString(R.string.Desc_est_52);
        exGif52 = ExerciseGifUrls.gifEst52Url;
        exVideo52 = OpaqueTokens.tokenEst52;

        exTitle35 = getResources().getString(R.string.est_35);
        exDesc35 = getResources().getString(R.string.Desc_est_35);
        exGif35 = ExerciseGifUrls.gifEst35Url;
        exVideo35 = OpaqueTokens.tokenEst35;

        exTitle36 = getResources().getString(R.string.est_36);
        exDesc36 = getResources().getString(R.string.Desc_est_36);
        exGif36 = ExerciseGifUrls.gifEst36Url;
        exVideo36 = OpaqueTokens.tokenEst36;

        exTitle30 = getResources().getString(R.string.est_30);
        exDesc30 = getResources().getString(R.string.Desc_est_30);
        exGif30 = ExerciseGifUrls.gifEst30Url;
        exVideo30 = OpaqueTokens.tokenEst30;

        exTitle41 = getResources().getString(R.string.est_41);
        exDesc41 = getResources().getString(R.string.Desc_est_41);
        exGif41 = ExerciseGifUrls.gifEst41Url;
        exVideo41 = OpaqueTokens.tokenEst41;

        exTitle42 = getResources().getString(R.string.est_42);
        exDesc42 = getResources().getString(R.string.Desc_est_42);
        exGif42 = ExerciseGifUrls.gifEst42Url;
        exVideo42 = OpaqueTokens.tokenEst42;

        exTitle24 = getResources().getString(R.string.est_24);
        exDesc24 = getResources().getString(R.string.Desc_est_24);
        exGif24 = ExerciseGifUrls.gifEst24Url;
        exVideo24 = OpaqueTokens.tokenEst24;

        exTitle25 = getResources().getString(R.string.est_25);
        exDesc25 = getResources().getString(R.string.Desc_est_25);
        exGif25 = ExerciseGifUrls.gifEst25Url;
        exVideo25 = OpaqueTokens.tokenEst25;

        exTitle14 = getResources().getString(R.string.est_14);
        exDesc14 = getResources().getString(R.string.Desc_est_14);
        exGif14 = ExerciseGifUrls.gifEst14Url;
        exVideo14 = OpaqueTokens.tokenEst14;


        ((TextView) findViewById(R.id.text01)).setText(exTitle04);
        ((TextView) findViewById(R.id.text02)).setText(exTitle06);
        ((TextView) findViewById(R.id.text03)).setText(exTitle12);
        ((TextView) findViewById(R.id.text04)).setText(exTitle13);
        ((TextView) findViewById(R.id.text05)).setText(exTitle65);
        ((TextView) findViewById(R.id.text06)).setText(exTitle66);
        ((TextView) findViewById(R.id.text07)).setText(exTitle52);
        ((TextView) findViewById(R.id.text08)).setText(exTitle35);
        ((TextView) findViewById(R.id.text09)).setText(exTitle36);
        ((TextView) findViewById(R.id.text10)).setText(exTitle30);
        ((TextView) findViewById(R.id.text11)).setText(exTitle41);
        ((TextView) findViewById(R.id.text12)).setText(exTitle42);
        ((TextView) findViewById(R.id.text13)).setText(exTitle24);
        ((TextView) findViewById(R.id.text14)).setText(exTitle25);
        ((TextView) findViewById(R.id.text15)).setText(exTitle14);

        // Row n's title above, its GIF here and its click listener below all use the same
        // exercise, in the order 04, 06, 12, 13, 65, 66, 52, 35, 36, 30, 41, 42, 24, 25, 14.
        // Changing the order means changing it in all three places.
        GifImageView gif01 = findViewById(R.id.gif01);
        // Glide loads each GIF URL asynchronously into the row's GifImageView, tied to this
        // activity's lifecycle.
        Glide.with(FlexEnt01.this).load(exGif04).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        Glide.with(FlexEnt01.this).load(exGif06).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        Glide.with(FlexEnt01.this).load(exGif12).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        Glide.with(FlexEnt01.this).load(exGif13).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        Glide.with(FlexEnt01.this).load(exGif65).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        Glide.with(FlexEnt01.this).load(exGif66).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        Glide.with(FlexEnt01.this).load(exGif52).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        Glide.with(FlexEnt01.this).load(exGif35).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        Glide.with(FlexEnt01.this).load(exGif36).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        Glide.with(FlexEnt01.this).load(exGif30).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        Glide.with(FlexEnt01.this).load(exGif41).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        Glide.with(FlexEnt01.this).load(exGif42).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        Glide.with(FlexEnt01.this).load(exGif24).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        Glide.with(FlexEnt01.this).load(exGif25).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        Glide.with(FlexEnt01.this).load(exGif14).into(gif15);

        ((TextView) findViewById(R.id.secs01)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs02)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs03)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs04)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs05)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs06)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs07)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs08)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs09)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs10)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs11)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs12)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs13)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs14)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs15)).setText(exerciseSeconds);

        // These are the row containers: a click anywhere on a row opens that exercise's details.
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


        // Each row listener sets both flags, so the countdown cancels on its next tick and
        // onFinish cannot navigate. It then opens DetailActCls with the exercise's title,
        // description, GIF and token under the keys titulo, desc, gif and video. Because paused is
        // already true when onPause runs, no restart is marked, and on return the user presses
        // continue to resume.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle04);
                    intent.putExtra("desc", FlexEnt01.exDesc04);
                    intent.putExtra("gif", FlexEnt01.exGif04);
                    intent.putExtra("video", FlexEnt01.exVideo04);
                    startActivity(intent);
            }
        });
        // Same pattern as row 1, for exercise 06.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle06);
                    intent.putExtra("desc", FlexEnt01.exDesc06);
                    intent.putExtra("gif", FlexEnt01.exGif06);
                    intent.putExtra("video", FlexEnt01.exVideo06);
                    startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle12);
                    intent.putExtra("desc", FlexEnt01.exDesc12);
                    intent.putExtra("gif", FlexEnt01.exGif12);
                    intent.putExtra("video", FlexEnt01.exVideo12);
                    startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle13);
                    intent.putExtra("desc", FlexEnt01.exDesc13);
                    intent.putExtra("gif", FlexEnt01.exGif13);
                    intent.putExtra("video", FlexEnt01.exVideo13);
                    startActivity(intent);
            }
        });

        // Row 5 carries exercise 65 under the same four keys as row 1.
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle65);
                    intent.putExtra("desc", FlexEnt01.exDesc65);
                    intent.putExtra("gif", FlexEnt01.exGif65);
                    intent.putExtra("video", FlexEnt01.exVideo65);
                    startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle66);
                    intent.putExtra("desc", FlexEnt01.exDesc66);
                    intent.putExtra("gif", FlexEnt01.exGif66);
                    intent.putExtra("video", FlexEnt01.exVideo66);
                    startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle52);
                    intent.putExtra("desc", FlexEnt01.exDesc52);
                    intent.putExtra("gif", FlexEnt01.exGif52);
                    intent.putExtra("video", FlexEnt01.exVideo52);
                    startActivity(intent);
            }
        });

        // Row 8 carries exercise 35. The numbers do not follow the row order, so check the order
        // list above when editing.
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle35);
                    intent.putExtra("desc", FlexEnt01.exDesc35);
                    intent.putExtra("gif", FlexEnt01.exGif35);
                    intent.putExtra("video", FlexEnt01.exVideo35);
                    startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle36);
                    intent.putExtra("desc", FlexEnt01.exDesc36);
                    intent.putExtra("gif", FlexEnt01.exGif36);
                    intent.putExtra("video", FlexEnt01.exVideo36);
                    startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle30);
                    intent.putExtra("desc", FlexEnt01.exDesc30);
                    intent.putExtra("gif", FlexEnt01.exGif30);
                    intent.putExtra("video", FlexEnt01.exVideo30);
                    startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle41);
                    intent.putExtra("desc", FlexEnt01.exDesc41);
                    intent.putExtra("gif", FlexEnt01.exGif41);
                    intent.putExtra("video", FlexEnt01.exVideo41);
                    startActivity(intent);
            }
        });
        // Row 12 carries exercise 42.
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle42);
                    intent.putExtra("desc", FlexEnt01.exDesc42);
                    intent.putExtra("gif", FlexEnt01.exGif42);
                    intent.putExtra("video", FlexEnt01.exVideo42);
                    startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle24);
                    intent.putExtra("desc", FlexEnt01.exDesc24);
                    intent.putExtra("gif", FlexEnt01.exGif24);
                    intent.putExtra("video", FlexEnt01.exVideo24);
                    startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle25);
                    intent.putExtra("desc", FlexEnt01.exDesc25);
                    intent.putExtra("gif", FlexEnt01.exGif25);
                    intent.putExtra("video", FlexEnt01.exVideo25);
                    startActivity(intent);
            }
        });
        // Row 15, the last row, carries exercise 14, the final entry in the order list.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", FlexEnt01.exTitle14);
                    intent.putExtra("desc", FlexEnt01.exDesc14);
                    intent.putExtra("gif", FlexEnt01.exGif14);
                    intent.putExtra("video", FlexEnt01.exVideo14);
                    startActivity(intent);
            }
        });

        // Receives tenths of a second from startCountdown. The bar's maximum comes from the
        // layout, and rotating it 180 degrees makes the fill grow from the opposite end.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);

            timerText = findViewById(R.id.timer);
            statusText = findViewById(R.id.timer2);
            statusText.setText(R.string.start);
            // The speaker is created and initialised here, before any countdown or pause click can
            // reach speak.
            voiceHelper = new TtsSpeaker();
            voiceHelper.init(this);

        // Reuses onBackPressed, so closing also sets leaving and goes to FlexiAct.
        ImageView buttonCerrar = findViewById(R.id.buttonClose);
        buttonCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    ImageView buttonMenu= findViewById(R.id.buttonMenu);
            buttonMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu dialog is built with this activity, and the countdown keeps running
                    // while it is open.
                    new MenuDialog(FlexEnt01.this);
                }
            });

        ImageView buttonEditar= findViewById(R.id.buttonEditar);
            buttonEditar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only paused is set here, so the timer stops on its next tick and onPause
                    // does not mark a restart. The user resumes with continue after coming back.
                    paused = true;
                    startActivity(new Intent(FlexEnt01.this.getApplication(),  UserSettingsActivity.class));
                }
            });

        // The default preference file, read for pito and voz. It is distinct from the file
        // getPreferences opens. It must be assigned before startCountdown or the pause button use
        // it, and that holds because clicks arrive only after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView buttonInfo= findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // The countdown is paused before the dialog opens, and closing the dialog does not
                // resume it.
                new InfoDialog(FlexEnt01.this);
            }
        });

        ImageView buttonContinuar = findViewById(R.id.continuar);
            buttonContinuar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is also the resume path after any pause, starting again from
                    // remainingMillis. Pressing it while a timer runs cancels that timer and
                    // starts a new one from the last tick's value.
                    startCountdown();
                }
            });

        ImageView buttonPause = findViewById(R.id.pausa);
            buttonPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Speaks before setting paused. The next tick then cancels the timer, and the
                    // displayed number and remainingMillis stay at the last tick's value.
                    if (prefs.getBoolean("voz", true)) {
                        String text = getResources().getString(R.string.sn_pause);
                        voiceHelper.speak(text);
                    }
                    paused = true;
                }
            });
        // Passes the launching intent to onNewIntent, which this class does not override.
        onNewIntent(getIntent());
    }

    /**
     * Builds and shows a full-width dialog anchored to the bottom of the screen as soon as it is
     * constructed, and the instance itself is not kept. It fills in the routine title,
     * description, exercise time, rest time and coach text from the static fields that onCreate
     * set.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // The title bar is removed and the window background made transparent, so only the
            // dialog_info layout is drawn.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);

            // The window size is set after setContentView, making the dialog as wide as the screen
            // and as tall as its content.
            dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textRutina)).setText(FlexEnt01.routineTitleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(FlexEnt01.routineDescRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(FlexEnt01.exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(FlexEnt01.restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(FlexEnt01.coachTextRes);

            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                // OK only dismisses the dialog. The countdown that was paused when it opened stays
                // paused until continue is pressed.
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused and resumed together with the activity. The null check covers a
        // pause that arrives before the posted loadAd has run.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first means one onPause leads to at most one restart. startCountdown
        // also speaks the start prompt again when voz is on.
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
        // Destroys the banner, if one was created, before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
