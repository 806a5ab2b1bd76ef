/*
 * Runs the screen for one cool-down routine. It fills a list of fifteen stretches with titles,
 * animated GIFs and a fixed duration label, and shows a banner ad unless a saved subscription or
 * purchase flag is set. It then runs a short countdown before moving on to the exercise flow. The
 * buttons, the row clicks, onPause and onBackPressed stop the countdown by setting the shared
 * flags paused and finished; the timer checks these flags on each tick and cancels itself.
 * remainingMillis carries the time left from one timer to the next, so a stopped countdown
 * continues where it stopped. When the countdown completes without a stop, the screen plays an
 * alert, may speak, opens ActivityFrags and calls finishAffinity.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05;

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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.CoolDownAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Holds the static data for the routine, which each onCreate overwrites, and the countdown state
 * of each instance. The countdown never starts by itself: only the Continue button, or a resume
 * after onPause stopped it, calls startCountdown.
 */
public class CoolEnt05 extends AppCompatActivity {

    /**
     * These are resource ids, not text. onCreate and InfoDialog pass them to setImageResource or
     * setText(int), which look them up, so they must stay valid resource ids.
     */
    public static int exerciseImageRes;
    public static int exerciseTitleRes;
    public static int exerciseDescRes;
    public static int coachHintRes;

    /**
     * Title and description text for the fifteen rows, resolved from string resources in onCreate.
     * Because the fields are static, they keep the values set by the most recently created
     * instance.
     */
    public static String exerciseTitle01;
    public static String exerciseDesc01;
    public static String exerciseTitle02;
    public static String exerciseDesc02;
    public static String exerciseTitle03;
    public static String exerciseDesc03;
    public static String exerciseTitle04;
    public static String exerciseDesc04;
    public static String exerciseTitle05;
    public static String exerciseDesc05;
    public static String exerciseTitle06;
    public static String exerciseDesc06;
    public static String exerciseTitle07;
    public static String exerciseDesc07;
    public static String exerciseTitle08;
    public static String exerciseDesc08;
    public static String exerciseTitle09;
    public static String exerciseDesc09;
    public static String exerciseTitle10;
    public static String exerciseDesc10;
    public static String exerciseTitle11;
    public static String exerciseDesc11;
    public static String exerciseTitle12;
    public static String exerciseDesc12;
    public static String exerciseTitle13;
    public static String exerciseDesc13;
    public static String exerciseTitle14;
    public static String exerciseDesc14;
    public static String exerciseTitle15;
    public static String exerciseDesc15;

    /**
     * The GIF address for each row, taken from ExerciseGifUrls. It is loaded into that row's
     * GifImageView and also passed to the detail screen.
     */
    public static String exerciseGif01;
    public static String exerciseGif02;
    public static String exerciseGif03;
    public static String exerciseGif04;
    public static String exerciseGif05;
    public static String exerciseGif06;
    public static String exerciseGif07;
    public static String exerciseGif08;
    public static String exerciseGif09;
    public static String exerciseGif10;
    public static String exerciseGif11;
    public static String exerciseGif12;
    public static String exerciseGif13;
    public static String exerciseGif14;
    public static String exerciseGif15;

    /**
     * A value from OpaqueTokens for each row. The code here only forwards it to the detail screen
     * under the "video" extra.
     */
    public static String exerciseVideo01;
    public static String exerciseVideo02;
    public static String exerciseVideo03;
    public static String exerciseVideo04;
    public static String exerciseVideo05;
    public static String exerciseVideo06;
    public static String exerciseVideo07;
    public static String exerciseVideo08;
    public static String exerciseVideo09;
    public static String exerciseVideo10;
    public static String exerciseVideo11;
    public static String exerciseVideo12;
    public static String exerciseVideo13;
    public static String exerciseVideo14;
    public static String exerciseVideo15;

    /**
     * Display strings. exerciseSeconds fills every row's seconds label and the info dialog;
     * restSeconds is shown only in the info dialog. The countdown itself runs from remainingMillis
     * and does not read either of them.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Created once in onCreate and reused by the pause button and by startCountdown. It is null
     * until then.
     */
    private TtsSpeaker voiceSpeaker = null;

    private TextView timerText;
    private TextView statusText;
    private ProgressBar progressBar;
    /**
     * The default shared preferences, assigned in onCreate. The "voz" and "pito" switches are read
     * from here with true as the default. The subscription flags live in a separate file that
     * getPreferences opens.
     */
    private SharedPreferences preferences;
    /**
     * A cooperative stop request. The pause, info, settings and row handlers set it; onTick,
     * onFinish and onPause check it; only startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Works like paused, but onBackPressed and the row handlers also set it to mark that the
     * screen is being left. Only startCountdown clears it.
     */
    private boolean finished = false;
    /**
     * The timer that was started most recently. startCountdown cancels it before replacing it, so
     * the old timer stops before the new one takes over, and onPause cancels it directly.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left, in milliseconds. It starts at 10000, a ten-second countdown that maps to a
     * progress value near 10000 / 100 = 100, and it is updated on every running tick.
     */
    private long remainingMillis = 10000;

    /**
     * A new AdView is created on each loadAd call. When it is not null, it is paused, resumed and
     * destroyed together with the activity lifecycle.
     */
    private AdView adView;
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so turning the device does not switch the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Starts the Mobile Ads SDK. The completion callback is empty, so nothing here waits for
        // it, and loadAd makes its request on its own schedule.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
        });

        // Registers the listed device id as a test device, so the SDK serves test ads to that
        // device. The configuration applies to ad requests made after setRequestConfiguration.
        com.google.android.gms.ads.RequestConfiguration requestConfiguration=new com.google.android.gms.ads.RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Any one of the four saved flags hides the banner. Each read defaults to false, so an
        // install with no saved keys shows the banner.
        adContainer = findViewById(R.id.ad_view_container);
        // Subscribers do not see ads
        adContainer.setVisibility(hasSubscriptionFlag(SubsActivity.flagSubscriptionA) || hasSubscriptionFlag(SubsActivity.flagSubscriptionB) || hasSubscriptionFlag(SubsActivity.flagSubscriptionC) || hasSavedFlag(SubsActivity.flagPurchase) ? View.GONE : View.VISIBLE);

        // post queues loadAd on the UI thread to run after onCreate returns. This gives the
        // container a chance to be laid out, so buildAdSize can read a non-zero width. loadAd runs
        // whatever visibility was chosen above.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Header data for this routine, stored in static fields that InfoDialog reads later.
        exerciseImageRes = R.drawable.est_musc_03;
        exerciseTitleRes = R.string.est_posWorkout_05;
        exerciseDescRes = R.string.Desc_estiramientoa;
        coachHintRes = R.string.est_plans_04_coach;

        ImageView exerciseImageView = findViewById(R.id.image);
        exerciseImageView.setImageResource(exerciseImageRes);
        TextView exerciseTitleView = findViewById(R.id.titulo);
        exerciseTitleView.setText(exerciseTitleRes);
        TextView exerciseDescView = findViewById(R.id.desc);
        exerciseDescView.setText(exerciseDescRes);

        // The durations are kept as text; this code shows them as they are and never parses them.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Each of the fifteen slots gets a title, a description, a GIF address and a token from
        // the same exercise key. Slots 13 and 14 reuse the entries of slots 5 and 6, so those two
        // exercises appear twice in the list.
        exerciseTitle01 = getResources().getString(R.string.est_01);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_01);
        exerciseGif01 = ExerciseGifUrls.gifEst01Url;
        exerciseVideo01 = OpaqueTokens.tokenEst01;

        exerciseTitle02 = getResources().getString(R.string.est_02);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_02);
        exerciseGif02 = ExerciseGifUrls.gifEst02Url;
        exerciseVideo02 = OpaqueTokens.tokenEst02;

        exerciseTitle03 = getResources().getString(R.string.est_47);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_47);
        exerciseGif03 = ExerciseGifUrls.gifEst47Url;
        exerciseVideo03 = OpaqueTokens.tokenEst47;

        exerciseTitle04 = getResources().getString(R.string.est_23);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_23);
        exerciseGif04 = ExerciseGifUrls.gifEst23Url;
        exerciseVideo04 = OpaqueTokens.tokenEst23;

        exerciseTitle05 = getResources().getString(R.string.est_12);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_12);
        exerciseGif05 = ExerciseGifUrls.gifEst12Url;
        exerciseVideo05 = OpaqueTokens.tokenEst12;

        exerciseTitle06 = getResources().getString(R.string.est_13);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_13);
        exerciseGif06 = ExerciseGifUrls.gifEst13Url;
        exerciseVideo06 = OpaqueTokens.tokenEst13;

        exerciseTitle07 = getResources().getString(R.string.est_15);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_15);
        exerciseGif07 = ExerciseGifUrls.gifEst15Url;
        exerciseVideo07 = OpaqueTokens.tokenEst15;

        exerciseTitle08 = getResources().getString(R.string.est_16);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_16);
        exerciseGif08 = ExerciseGifUrls.gifEst16Url;
        exerciseVideo08 = OpaqueTokens.tokenEst16;

        exerciseTitle09 = getResources().getString(R.string.est_17);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_17);
        exerciseGif09 = ExerciseGifUrls.gifEst17Url;
        exerciseVideo09 = OpaqueTokens.tokenEst17;

        exerciseTitle10 = getResources().getString(R.string.est_18);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_18);
        exerciseGif10 = ExerciseGifUrls.gifEst18Url;
        exerciseVideo10 = OpaqueTokens.tokenEst18;

        exerciseTitle11 = getResources().getString(R.string.est_41);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_41);
        exerciseGif11 = ExerciseGifUrls.gifEst41Url;
        exerciseVideo11 = OpaqueTokens.tokenEst41;

        exerciseTitle12 = getResources().getString(R.string.est_42);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_42);
        exerciseGif12 = ExerciseGifUrls.gifEst42Url;
        exerciseVideo12 = OpaqueTokens.tokenEst42;

        exerciseTitle13 = getResources().getString(R.string.est_12);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_12);
        exerciseGif13 = ExerciseGifUrls.gifEst12Url;
        exerciseVideo13 = OpaqueTokens.tokenEst12;

        exerciseTitle14 = getResources().getString(R.string.est_13);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_13);
        exerciseGif14 = ExerciseGifUrls.gifEst13Url;
        exerciseVideo14 = OpaqueTokens.tokenEst13;

        exerciseTitle15 = getResources().getString(R.string.est_22);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_22);
        exerciseGif15 = ExerciseGifUrls.gifEst22Url;
        exerciseVideo15 = OpaqueTokens.tokenEst22;

        // Row views are found by the fixed ids text01..text15, gif01..gif15, secs01..secs15 and
        // layoutEjer01..layoutEjer15. If an id is missing, findViewById returns null and the
        // following setText or setOnClickListener call throws.
        TextView detailTitleView1 = findViewById(R.id.text01);
        detailTitleView1.setText(exerciseTitle01);
        TextView detailTitleView2 = findViewById(R.id.text02);
        detailTitleView2.setText(exerciseTitle02);
        TextView detailTitleView3 = findViewById(R.id.text03);
        detailTitleView3.setText(exerciseTitle03);
        TextView detailTitleView4 = findViewById(R.id.text04);
        detailTitleView4.setText(exerciseTitle04);
        TextView detailTitleView5 = findViewById(R.id.text05);
        detailTitleView5.setText(exerciseTitle05);
        TextView detailTitleView6 = findViewById(R.id.text06);
        detailTitleView6.setText(exerciseTitle06);
        TextView detailTitleView7 = findViewById(R.id.text07);
        detailTitleView7.setText(exerciseTitle07);
        TextView detailTitleView8 = findViewById(R.id.text08);
        detailTitleView8.setText(exerciseTitle08);
        TextView detailTitleView9 = findViewById(R.id.text09);
        detailTitleView9.setText(exerciseTitle09);
        TextView detailTitleView10 = findViewById(R.id.text10);
        detailTitleView10.setText(exerciseTitle10);
        TextView detailTitleView11 = findViewById(R.id.text11);
        detailTitleView11.setText(exerciseTitle11);
        TextView detailTitleView12 = findViewById(R.id.text12);
        detailTitleView12.setText(exerciseTitle12);
        TextView detailTitleView13 = findViewById(R.id.text13);
        detailTitleView13.setText(exerciseTitle13);
        TextView detailTitleView14 = findViewById(R.id.text14);
        detailTitleView14.setText(exerciseTitle14);
        TextView detailTitleView15 = findViewById(R.id.text15);
        detailTitleView15.setText(exerciseTitle15);

        GifImageView detailImageView1 = findViewById(R.id.gif01);
        // Glide loads each GIF asynchronously and ties the request to this activity's lifecycle
        // through with(this), so onCreate does not wait for any download.
        com.bumptech.glide.Glide.with(this).load(exerciseGif01).into(detailImageView1);
        GifImageView detailImageView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif02).into(detailImageView2);
        GifImageView detailImageView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif03).into(detailImageView3);
        GifImageView detailImageView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif04).into(detailImageView4);
        GifImageView detailImageView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif05).into(detailImageView5);
        GifImageView detailImageView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif06).into(detailImageView6);
        GifImageView detailImageView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif07).into(detailImageView7);
        GifImageView detailImageView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif08).into(detailImageView8);
        GifImageView detailImageView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif09).into(detailImageView9);
        GifImageView detailImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(detailImageView10);
        GifImageView detailImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(detailImageView11);
        GifImageView detailImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(detailImageView12);
        GifImageView detailImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(detailImageView13);
        GifImageView detailImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(detailImageView14);
        GifImageView detailImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(detailImageView15);

        // Every row shows the same duration, exerciseSeconds.
        TextView detailSecsView1 = findViewById(R.id.secs01);
        detailSecsView1.setText(exerciseSeconds);
        TextView detailSecsView2 = findViewById(R.id.secs02);
        detailSecsView2.setText(exerciseSeconds);
        TextView detailSecsView3 = findViewById(R.id.secs03);
        detailSecsView3.setText(exerciseSeconds);
        TextView detailSecsView4 = findViewById(R.id.secs04);
        detailSecsView4.setText(exerciseSeconds);
        TextView detailSecsView5 = findViewById(R.id.secs05);
        detailSecsView5.setText(exerciseSeconds);
        TextView detailSecsView6 = findViewById(R.id.secs06);
        detailSecsView6.setText(exerciseSeconds);
        TextView detailSecsView7 = findViewById(R.id.secs07);
        detailSecsView7.setText(exerciseSeconds);
        TextView detailSecsView8 = findViewById(R.id.secs08);
        detailSecsView8.setText(exerciseSeconds);
        TextView detailSecsView9 = findViewById(R.id.secs09);
        detailSecsView9.setText(exerciseSeconds);
        TextView detailSecsView10 = findViewById(R.id.secs10);
        detailSecsView10.setText(exerciseSeconds);
        TextView detailSecsView11 = findViewById(R.id.secs11);
        detailSecsView11.setText(exerciseSeconds);
        TextView detailSecsView12 = findViewById(R.id.secs12);
        detailSecsView12.setText(exerciseSeconds);
        TextView detailSecsView13 = findViewById(R.id.secs13);
        detailSecsView13.setText(exerciseSeconds);
        TextView detailSecsView14 = findViewById(R.id.secs14);
        detailSecsView14.setText(exerciseSeconds);
        TextView detailSecsView15 = findViewById(R.id.secs15);
        detailSecsView15.setText(exerciseSeconds);

        LinearLayout detailLayout1 = findViewById(R.id.layoutEjer01);
        LinearLayout detailLayout2 = findViewById(R.id.layoutEjer02);
        LinearLayout detailLayout3 = findViewById(R.id.layoutEjer03);
        LinearLayout detailLayout4 = findViewById(R.id.layoutEjer04);
        LinearLayout detailLayout5 = findViewById(R.id.layoutEjer05);
        LinearLayout detailLayout6 = findViewById(R.id.layoutEjer06);
        LinearLayout detailLayout7 = findViewById(R.id.layoutEjer07);
        LinearLayout detailLayout8 = findViewById(R.id.layoutEjer08);
        LinearLayout detailLayout9 = findViewById(R.id.layoutEjer09);
        LinearLayout detailLayout10 = findViewById(R.id.layoutEjer10);
        LinearLayout detailLayout11 = findViewById(R.id.layoutEjer11);
        LinearLayout detailLayout12 = findViewById(R.id.layoutEjer12);
        LinearLayout detailLayout13 = findViewById(R.id.layoutEjer13);
        LinearLayout detailLayout14 = findViewById(R.id.layoutEjer14);
        LinearLayout detailLayout15 = findViewById(R.id.layoutEjer15);

        // Each row opens the detail screen for its exercise. Setting both flags makes a running
        // timer cancel itself on its next tick and keeps onPause from scheduling a restart. On
        // return, the countdown stays stopped until Continue is pressed.
        detailLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                // The extras carry the row's title, description, GIF address and token under the
                // keys "titulo", "desc", "gif" and "video". The receiving screen must read the
                // same key names.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);
                startActivity(intent);
            }
        });
        // Rows 2 to 15 repeat the same handler, each using its own slot's fields. Adding a row
        // needs a view id, four static fields and a matching handler.
        detailLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video", exerciseVideo02);
                startActivity(intent);
            }
        });
        detailLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);
                startActivity(intent);
            }
        });
        detailLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);
                startActivity(intent);
            }
        });
        detailLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);
                startActivity(intent);
            }
        });
        detailLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video", exerciseVideo06);
                startActivity(intent);
            }
        });
        detailLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);
                startActivity(intent);
            }
        });
        detailLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);
                startActivity(intent);
            }
        });
        detailLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);
                startActivity(intent);
            }
        });
        detailLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        detailLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        detailLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        detailLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        detailLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });
        detailLayout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        // Rotated 180 degrees, so the bar is drawn mirrored and its filled part grows from the
        // opposite end.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Shows the start prompt until the first running tick clears it.
        statusText.setText(R.string.start);

        // The speaker exists before any handler that uses it can run, because clicks are only
        // delivered after onCreate has returned.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the close button through onBackPressed, so closing also marks the
                // countdown finished and opens CoolDownAct.
                CoolEnt05.this.onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared menu dialog. Unlike the info button, this handler does not
                // pause the countdown.
                new MenuDialog(CoolEnt05.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only paused, not finished. onPause then sees paused and schedules no
                // restart, so after returning from settings the countdown waits for Continue.
                paused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing before the dialog opens makes the countdown stop on its next tick.
                // Closing the dialog does not restart it.
                paused = true;
                new InfoDialog(CoolEnt05.this);
            }
        });

        ImageView buttonContinue = findViewById(R.id.continuar);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts or continues the countdown from remainingMillis. Pressing Continue while
                // a timer runs replaces that timer, which then continues from the last tick's
                // value.
                startCountdown();
            }
        });

        ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the pause prompt only when the "voz" preference is on; it counts as on
                // when it was never set.
                if (preferences.getBoolean("voz", true)) {
                    String speechText = CoolEnt05.this.getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(speechText);
                }
                // This only requests the stop; the timer carries it out on its next tick.
                paused = true;
            }
        });

        // Passes the launching intent to onNewIntent. This class does not override that method, so
        // only the inherited handling runs.
        onNewIntent(getIntent());
    }

    /**
     * Computes an anchored adaptive banner size for the current orientation from the container
     * width in dp. getWidth returns 0 before layout, so the full screen width is used in that
     * case.
     */
    private com.google.android.gms.ads.AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Dividing by density converts pixels to dp, and the cast truncates. For example, 1080 px
        // at density 2.75 gives (int)(1080 / 2.75) = 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Having no parameter, this overloads Activity.getPreferences(int) rather than overriding it.
     * It opens one private named file that holds the subscription and purchase flags, separate
     * from the default preferences.
     */
    private SharedPreferences getPreferences() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Each call creates a new AdView and clears the container first, so only one banner is
     * attached at a time. The unit id and ad size are set before loadAd, because the SDK needs
     * both before it can make a request.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        com.google.android.gms.ads.AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Returns false when the key was never saved. It reads the same file as hasSubscriptionFlag.
     */
    public boolean hasSavedFlag(String key) {
        return getPreferences().getBoolean(key, false);
    }

    /**
     * Does the same lookup as hasSavedFlag, in the same file and with the same default. onCreate
     * uses it for the three subscription keys.
     */
    public boolean hasSubscriptionFlag(String key) {
        return getPreferences().getBoolean(key, false);
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finished) {
            countdownTimer.cancel();
            // Only a countdown stopped here gets restarted. A countdown already stopped by a flag
            // is left for the Continue button.
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // super.onResume runs first. A countdown that onPause stopped then restarts from
        // remainingMillis, which also speaks the start prompt again when "voz" is on.
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Clears both stop flags and builds a new timer for remainingMillis with a 100 ms tick. It
     * then cancels any previous timer, starts the new one and announces the start. After a stop,
     * it continues from the value saved by the last running tick.
     */
    private void startCountdown() {
        paused = false;
        finished = false;

        CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stopping is cooperative except in onPause. Setting paused or finished only takes
                // effect on the next tick, up to 100 ms later, when the timer cancels itself.
                // remainingMillis keeps the value from the last running tick, so the next
                // startCountdown continues from there.
                if (!paused && !finished) {
                    // For example, millisUntilFinished 7350 shows 7, because integer division
                    // drops the 350, and sets the progress to 7350 / 100 = 73.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    int progressValue = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A stop request that arrives after the last tick still blocks the alert, the
                // speech and the move to the next screen.
                if (paused || finished) return;
                // The alert sound and the speech each depend on their own preference, "pito" and
                // "voz", and both are on by default.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    // Speaks the first row's title, read from the static field as the latest
                    // onCreate set it.
                    String speechText = CoolEnt05.exerciseTitle01;
                    voiceSpeaker.speak(speechText);
                }

                progressBar.setProgress(0);

                // Opens ActivityFrags with no transition animation. finishAffinity then finishes
                // this activity and the ones below it in the task that share its affinity.
                Intent intent = new Intent(CoolEnt05.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        };
        // The old timer is cancelled before the field is replaced, so it cannot keep ticking
        // against the shared flags.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();

        // The start prompt is spoken after the timer starts, on every call, including restarts
        // from onResume.
        if (preferences.getBoolean("voz", true)) {
            String speechText = getResources().getString(R.string.start2);
            voiceSpeaker.speak(speechText);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finished = true;
        // finish comes before startActivity, and CoolDownAct still opens, because finish only
        // schedules this activity's close.
        finish();
        Intent intent = new Intent(this, CoolDownAct.class);
        startActivity(intent);
    }

    /**
     * Builds and shows a full-width dialog anchored to the bottom, with the routine's title,
     * description, durations and coach hint. Constructing it is enough, because the constructor
     * calls show itself.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets only the layout's own drawing show, and the
            // feature requested above removes the title bar.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);

            // The size, animation and gravity are set after setContentView, so they apply to the
            // dialog's configured window.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView infoText1 = dialog.findViewById(R.id.textRutina);
            // exerciseTitleRes, exerciseDescRes and coachHintRes go through setText(int) as
            // resource ids, while the two durations are plain strings.
            infoText1.setText(exerciseTitleRes);
            TextView infoText2 = dialog.findViewById(R.id.textDesc);
            infoText2.setText(exerciseDescRes);
            TextView infoText3 = dialog.findViewById(R.id.textTimeEx);
            infoText3.setText(exerciseSeconds);
            TextView infoText4 = dialog.findViewById(R.id.textTimeRest);
            infoText4.setText(restSeconds);
            TextView infoText5 = dialog.findViewById(R.id.textCoach);
            infoText5.setText(coachHintRes);

            Button okButton = dialog.findViewById(R.id.buttonOk);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing only closes the dialog; the countdown that the info button paused
                    // stays stopped.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
