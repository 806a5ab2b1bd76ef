/*
 * Shows day three of a stretching plan. It fills shared static fields with the day's labels and
 * fifteen exercise entries, shows them as a list, and runs a lead-in countdown that starts at ten
 * seconds and then hands over to ActFrags. Tapping a row opens DetailActCls with that exercise's
 * title, description, gif and video extras. The countdown state is held in paused, leaving,
 * restartOnResume and remainingMillis. The buttons, the lifecycle callbacks and the timer's own
 * callbacks all read or write these fields, so pausing, continuing and leaving the screen all stop
 * or restart the same timer. A banner ad is loaded after layout, and its container is hidden when
 * any of four stored flags is set.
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

import java.util.Arrays;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Activity for one plan day. Its public static fields are rewritten on every onCreate, so they
 * hold the values of the instance created most recently.
 */
public class Dia03 extends AppCompatActivity {

    /**
     * planNameRes, titleRes, descRes and coachTextRes are string resource ids that InfoDialog
     * passes to setText(int). dayNumber is a plain String that is shown both in the header and in
     * the dialog.
     */
    public static int dayLabelRes;
    public static String dayNumber;
    public static int planNameRes;
    public static int planImageRes;
    public static int titleRes;
    public static int descRes;
    public static int coachTextRes;

    /**
     * The durations are stored as strings because they are placed straight into TextViews.
     * exerciseSeconds fills every row's seconds label and the dialog; restSeconds is used only in
     * the dialog.
     */
    public static String exerciseSeconds;
    public static String restSeconds;

    /**
     * Each exercise slot, 01 to 15, has four parallel values. The row listener for slot N sends
     * exactly these four as the titulo, desc, gif and video extras. Slots 12, 13 and 15 repeat the
     * content of slots 09, 10 and 01.
     */
    public static String exerciseTitle01, exerciseDesc01, exerciseGif01, exerciseVideo01;
    public static String exerciseTitle02, exerciseDesc02, exerciseGif02, exerciseVideo02;
    public static String exerciseTitle03, exerciseDesc03, exerciseGif03, exerciseVideo03;
    public static String exerciseTitle04, exerciseDesc04, exerciseGif04, exerciseVideo04;
    public static String exerciseTitle05, exerciseDesc05, exerciseGif05, exerciseVideo05;
    public static String exerciseTitle06, exerciseDesc06, exerciseGif06, exerciseVideo06;
    public static String exerciseTitle07, exerciseDesc07, exerciseGif07, exerciseVideo07;
    public static String exerciseTitle08, exerciseDesc08, exerciseGif08, exerciseVideo08;
    public static String exerciseTitle09, exerciseDesc09, exerciseGif09, exerciseVideo09;
    public static String exerciseTitle10, exerciseDesc10, exerciseGif10, exerciseVideo10;
    public static String exerciseTitle11, exerciseDesc11, exerciseGif11, exerciseVideo11;
    public static String exerciseTitle12, exerciseDesc12, exerciseGif12, exerciseVideo12;
    public static String exerciseTitle13, exerciseDesc13, exerciseGif13, exerciseVideo13;
    public static String exerciseTitle14, exerciseDesc14, exerciseGif14, exerciseVideo14;
    public static String exerciseTitle15, exerciseDesc15, exerciseGif15, exerciseVideo15;

    /**
     * Created and initialised in onCreate. It speaks the pause, start and first-exercise prompts
     * when the voz preference is on.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * paused and leaving stop the countdown; a restart cancels it. The timer checks them on every
     * tick and cancels itself when either is true.
     */
    private boolean paused = false;
    private boolean leaving = false;
    /**
     * Only one timer runs at a time, because startCountdown cancels the previous timer before it
     * creates a new one.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * timerText shows the whole seconds left. statusText shows the start prompt until the first
     * active tick clears it.
     */
    private TextView timerText;
    private TextView statusText;
    private ProgressBar progressBar;
    /**
     * Milliseconds left in the lead-in countdown. It starts at 10000 and is updated on every
     * active tick, so continue and resume restart from the last tick's value rather than from ten
     * seconds.
     */
    private long remainingMillis = 10000;
    /**
     * Default preferences. voz turns the spoken prompts on and pito turns the beep on; both
     * default to true when unset.
     */
    private SharedPreferences settingsPrefs;

    /**
     * adContainer holds the banner. adView stays null until loadBanner runs, which is why
     * onDestroy, onPause and onResume check it for null.
     */
    private FrameLayout adContainer;
    private AdView adView;

    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        startActivity(new Intent(Dia03.this, Plan2Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking to portrait avoids the recreate on rotation, which would rebuild the screen and
        // drop the timer held in instance fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Initialises the ads SDK with an empty completion callback. Nothing in this method waits
        // for that callback before the banner is requested.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Registers the listed device ids as test devices for every ad request made after this
        // call.
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList(new String[]{"ABCDEF012345"}))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The four keys are read from the private preferences file returned by getPrefs. A missing
        // key counts as false, and any one key that is true hides the ad container.
        boolean subscribed = isFlagEnabled(SubsActivity.exerciseTitle4)
                || isFlagEnabled(SubsActivity.exerciseTitle5)
                || isFlagEnabled(SubsActivity.exerciseTitle6)
                || isFlagSet(SubsActivity.exerciseTitle10);
        adContainer.setVisibility(subscribed ? View.GONE : View.VISIBLE);
        // Posting defers loadBanner until after the first layout pass, so adSize can normally read
        // the container's real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        // The day metadata is written into the static fields first, because the header views below
        // and InfoDialog read them.
        dayNumber = "3";
        dayLabelRes = R.string.dia3;
        titleRes = R.string.HeightIncrease;
        coachTextRes = R.string.est_plans_02_desc;
        descRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_02;
        planImageRes = R.drawable.est_plans_02;

        ImageView img = findViewById(R.id.image);
        img.setImageResource(planImageRes);

        TextView title = findViewById(R.id.titulo);
        title.setText(titleRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);

        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // Every exercise in this day uses the same values: 30 seconds of work and 15 seconds of
        // rest.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Each slot takes its title and description from string resources, and its gif and video
        // values from ExerciseGifUrls and OpaqueTokens. The order of the slots here is the order
        // of the rows on screen.
        exerciseTitle01 = getResources().getString(R.string.est_69);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_69);
        exerciseGif01 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo01 = OpaqueTokens.tokenEst69;

        exerciseTitle02 = getResources().getString(R.string.est_63);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_63);
        exerciseGif02 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo02 = OpaqueTokens.tokenEst63;

        exerciseTitle03 = getResources().getString(R.string.est_75);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_75);
        exerciseGif03 = ExerciseGifUrls.gifEst75Url;
        exerciseVideo03 = OpaqueTokens.tokenEst75;

        exerciseTitle04 = getResources().getString(R.string.est_76);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_76);
        exerciseGif04 = ExerciseGifUrls.gifEst76Url;
        exerciseVideo04 = OpaqueTokens.tokenEst76;

        exerciseTitle05 = getResources().getString(R.string.est_19);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_19);
        exerciseGif05 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo05 = OpaqueTokens.tokenEst19;

        exerciseTitle06 = getResources().getString(R.string.est_20);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_20);
        exerciseGif06 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo06 = OpaqueTokens.tokenEst20;

        exerciseTitle07 = getResources().getString(R.string.est_10);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_10);
        exerciseGif07 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo07 = OpaqueTokens.tokenEst10;

        exerciseTitle08 = getResources().getString(R.string.est_11);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_11);
        exerciseGif08 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo08 = OpaqueTokens.tokenEst11;

        exerciseTitle09 = getResources().getString(R.string.est_26);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_26);
        exerciseGif09 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo09 = OpaqueTokens.tokenEst26;

        exerciseTitle10 = getResources().getString(R.string.est_27);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_27);
        exerciseGif10 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo10 = OpaqueTokens.tokenEst27;

        exerciseTitle11 = getResources().getString(R.string.est_02);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_02);
        exerciseGif11 = ExerciseGifUrls.gifEst02Url;
        exerciseVideo11 = OpaqueTokens.tokenEst02;

        exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_26);
        exerciseGif12 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo12 = OpaqueTokens.tokenEst26;

        exerciseTitle13 = getResources().getString(R.string.est_27);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_27);
        exerciseGif13 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo13 = OpaqueTokens.tokenEst27;

        exerciseTitle14 = getResources().getString(R.string.est_14);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_14);
        exerciseGif14 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo14 = OpaqueTokens.tokenEst14;

        exerciseTitle15 = getResources().getString(R.string.est_69);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_69);
        exerciseGif15 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo15 = OpaqueTokens.tokenEst69;

        // Row N's title label shows exerciseTitleN. The ids text01 to text15 must exist in the
        // layout; otherwise findViewById returns null and setText throws.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(exerciseTitle01);
        TextView text02 = findViewById(R.id.text02);
        text02.setText(exerciseTitle02);
        TextView text03 = findViewById(R.id.text03);
        text03.setText(exerciseTitle03);
        TextView text04 = findViewById(R.id.text04);
        text04.setText(exerciseTitle04);
        TextView text05 = findViewById(R.id.text05);
        text05.setText(exerciseTitle05);
        TextView text06 = findViewById(R.id.text06);
        text06.setText(exerciseTitle06);
        TextView text07 = findViewById(R.id.text07);
        text07.setText(exerciseTitle07);
        TextView text08 = findViewById(R.id.text08);
        text08.setText(exerciseTitle08);
        TextView text09 = findViewById(R.id.text09);
        text09.setText(exerciseTitle09);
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

        // ImageLoader loads each slot's gif into that row's GifImageView. Repeated slots request
        // the same gif value again for their own view.
        GifImageView gif = findViewById(R.id.gif01);
        ImageLoader.with(this).load(exerciseGif01).into(gif);
        GifImageView gif2 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif02).into(gif2);
        GifImageView gif3 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif03).into(gif3);
        GifImageView gif4 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif04).into(gif4);
        GifImageView gif5 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif05).into(gif5);
        GifImageView gif6 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif06).into(gif6);
        GifImageView gif7 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif07).into(gif7);
        GifImageView gif8 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif08).into(gif8);
        GifImageView gif9 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif09).into(gif9);
        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gif15);

        // All fifteen seconds labels show the same exerciseSeconds value.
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

        // Each row layout becomes the tap target for its slot.
        final LinearLayout layoutEjercicio01 = findViewById(R.id.layoutEjer01);
        final LinearLayout layoutEjercicio02 = findViewById(R.id.layoutEjer02);
        final LinearLayout layoutEjercicio03 = findViewById(R.id.layoutEjer03);
        final LinearLayout layoutEjercicio04 = findViewById(R.id.layoutEjer04);
        final LinearLayout layoutEjercicio05 = findViewById(R.id.layoutEjer05);
        final LinearLayout layoutEjercicio06 = findViewById(R.id.layoutEjer06);
        final LinearLayout layoutEjercicio07 = findViewById(R.id.layoutEjer07);
        final LinearLayout layoutEjercicio08 = findViewById(R.id.layoutEjer08);
        final LinearLayout layoutEjercicio09 = findViewById(R.id.layoutEjer09);
        final LinearLayout layoutEjercicio10 = findViewById(R.id.layoutEjer10);
        final LinearLayout layoutEjercicio11 = findViewById(R.id.layoutEjer11);
        final LinearLayout layoutEjercicio12 = findViewById(R.id.layoutEjer12);
        final LinearLayout layoutEjercicio13 = findViewById(R.id.layoutEjer13);
        final LinearLayout layoutEjercicio14 = findViewById(R.id.layoutEjer14);
        final LinearLayout layoutEjercicio15 = findViewById(R.id.layoutEjer15);

        // Opening a detail sets both paused and leaving. The countdown then cancels itself on its
        // next tick, and onPause leaves restartOnResume unset. After returning, the user must
        // press continue to go on from remainingMillis. Every row listener below follows this same
        // pattern.
        layoutEjercicio01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle01);
                intent1.putExtra("desc", exerciseDesc01);
                intent1.putExtra("gif", exerciseGif01);
                intent1.putExtra("video", exerciseVideo01);
                startActivity(intent1);
            }
        });
        layoutEjercicio02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle02);
                intent1.putExtra("desc", exerciseDesc02);
                intent1.putExtra("gif", exerciseGif02);
                intent1.putExtra("video", exerciseVideo02);
                startActivity(intent1);
            }
        });
        layoutEjercicio03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle03);
                intent1.putExtra("desc", exerciseDesc03);
                intent1.putExtra("gif", exerciseGif03);
                intent1.putExtra("video", exerciseVideo03);
                startActivity(intent1);
            }
        });
        layoutEjercicio04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle04);
                intent1.putExtra("desc", exerciseDesc04);
                intent1.putExtra("gif", exerciseGif04);
                intent1.putExtra("video", exerciseVideo04);
                startActivity(intent1);
            }
        });
        layoutEjercicio05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle05);
                intent1.putExtra("desc", exerciseDesc05);
                intent1.putExtra("gif", exerciseGif05);
                intent1.putExtra("video", exerciseVideo05);
                startActivity(intent1);
            }
        });
        layoutEjercicio06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle06);
                intent1.putExtra("desc", exerciseDesc06);
                intent1.putExtra("gif", exerciseGif06);
                intent1.putExtra("video", exerciseVideo06);
                startActivity(intent1);
            }
        });
        layoutEjercicio07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle07);
                intent1.putExtra("desc", exerciseDesc07);
                intent1.putExtra("gif", exerciseGif07);
                intent1.putExtra("video", exerciseVideo07);
                startActivity(intent1);
            }
        });
        layoutEjercicio08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle08);
                intent1.putExtra("desc", exerciseDesc08);
                intent1.putExtra("gif", exerciseGif08);
                intent1.putExtra("video", exerciseVideo08);
                startActivity(intent1);
            }
        });
        layoutEjercicio09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle09);
                intent1.putExtra("desc", exerciseDesc09);
                intent1.putExtra("gif", exerciseGif09);
                intent1.putExtra("video", exerciseVideo09);
                startActivity(intent1);
            }
        });
        layoutEjercicio10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle10);
                intent1.putExtra("desc", exerciseDesc10);
                intent1.putExtra("gif", exerciseGif10);
                intent1.putExtra("video", exerciseVideo10);
                startActivity(intent1);
            }
        });
        layoutEjercicio11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle11);
                intent1.putExtra("desc", exerciseDesc11);
                intent1.putExtra("gif", exerciseGif11);
                intent1.putExtra("video", exerciseVideo11);
                startActivity(intent1);
            }
        });
        layoutEjercicio12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle12);
                intent1.putExtra("desc", exerciseDesc12);
                intent1.putExtra("gif", exerciseGif12);
                intent1.putExtra("video", exerciseVideo12);
                startActivity(intent1);
            }
        });
        layoutEjercicio13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle13);
                intent1.putExtra("desc", exerciseDesc13);
                intent1.putExtra("gif", exerciseGif13);
                intent1.putExtra("video", exerciseVideo13);
                startActivity(intent1);
            }
        });
        layoutEjercicio14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle14);
                intent1.putExtra("desc", exerciseDesc14);
                intent1.putExtra("gif", exerciseGif14);
                intent1.putExtra("video", exerciseVideo14);
                startActivity(intent1);
            }
        });
        layoutEjercicio15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", exerciseTitle15);
                intent1.putExtra("desc", exerciseDesc15);
                intent1.putExtra("gif", exerciseGif15);
                intent1.putExtra("video", exerciseVideo15);
                startActivity(intent1);
            }
        });

        // Rotating the bar by 180 degrees makes it fill from the opposite end. onTick sets its
        // progress in tenths of a second left; for example, 7350 ms gives 73.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = (TextView) findViewById(R.id.timer);
        statusText = (TextView) findViewById(R.id.timer2);
        statusText.setText(R.string.start);

        // The speaker is created and initialised once here, then reused by the pause button and
        // the timer callbacks.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(this);

        // Close goes through onBackPressed, so it also sets leaving and returns to Plan2Est.
        ImageView salirButton = findViewById(R.id.buttonClose);
        salirButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This listener only shows MenuDialog with this activity as context. It does not touch
        // paused or leaving.
        ImageView menuButton = findViewById(R.id.buttonMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(Dia03.this);
            }
        });
        // Settings sets only paused, not leaving. The timer cancels on its next tick, so onPause
        // finds paused true and resume does not restart the countdown.
        ImageView editarButton = findViewById(R.id.buttonEditar);
        editarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                Intent prefIntent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(prefIntent);
            }
        });

        // settingsPrefs must be assigned before the pause and continue listeners run, since both
        // read it through the voz check or through startCountdown.
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(Dia03.this);
        // Info pauses the countdown. Dismissing InfoDialog does not clear paused, so the user
        // resumes with continue.
        ImageView infoButton = findViewById(R.id.buttonInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                new InfoDialog(Dia03.this);
            }
        });
        // Continue starts a new timer from remainingMillis and clears both flags. Pressing it
        // while a timer is running cancels that timer and replaces it, also starting from the last
        // tick's value.
        ImageView continuarButton = findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startCountdown();
            }
        });
        // Pause only sets the flag. The running timer notices it on its next 100 ms tick and
        // cancels itself, and remainingMillis keeps the last displayed value. When voz is on, the
        // spoken prompt is issued before the flag is set.
        ImageView pausarButton = findViewById(R.id.pausa);
        pausarButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (settingsPrefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(str);
                }
                paused = true;
            }
        });
        onNewIntent(getIntent());
    }

    /**
     * Creates a new AdView, replaces whatever the container held, and requests an ad sized by
     * adSize. It is called from the runnable posted in onCreate.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = adSize();
        adView.setAdSize(adSize);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        adView.loadAd(adRequest);
    }
    /**
     * Returns an anchored adaptive banner size for the container's width in dp, which is the width
     * in pixels divided by the density. For example, 1080 px at density 2.75 gives 392.7, which
     * truncates to 392 dp.
     */
    private AdSize adSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // Before layout the container has no width yet, so the screen width is used
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Clears paused and leaving, cancels any previous timer, and starts a new one for
     * remainingMillis with a 100 ms interval. It then speaks the start prompt if voz is on. Both
     * start paths, from the continue button and from onResume, go through here.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // While neither flag is set, each tick updates the views and remainingMillis. For
                // example, at 4250 ms the text shows 4 (integer division) and the progress is 42.
                // A tick after pause or leaving cancels the timer instead, so remainingMillis
                // keeps the last active value.
                if (!paused && !leaving) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    remainingMillis = millisUntilFinished;
                }
                else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A finish after pause or leaving does nothing. Otherwise it beeps if pito is on,
                // and announces the first slot's title if voz is on. It then opens ActFrags with
                // no transition animation, and finishAffinity closes this activity and the ones
                // below it in the task that share its affinity.
                if (paused || leaving) return;
                if (settingsPrefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());// Reproducción del sonido de pitidos
                }
                if (settingsPrefs.getBoolean("voz", true)) {
                    String str = exerciseTitle01;// Reproducción ejercicio en voz
                    voiceSpeaker.speak(str);
                }
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia03.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        if (settingsPrefs.getBoolean("voz", true)) {
            String str = getResources().getString(R.string.start2);// Reproducción del mensaje de inicio en voz
            voiceSpeaker.speak(str);
        }
    }

    /**
     * The flags live in their own private preferences file, separate from the default preferences
     * used for voz and pito.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * isFlagSet and isFlagEnabled read the same file in the same way, and both return false for a
     * missing key.
     */
    public boolean isFlagSet(String flagName) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flagName, false);
    }
    public boolean isFlagEnabled(String flag) {
        return getPrefs().getBoolean(flag, false);
    }
    /**
     * The constructor builds and shows an untitled, full-width dialog anchored to the bottom, so
     * callers only need to create it. Its texts come from the static day fields, so onCreate must
     * have set them first.
     */
    public class InfoDialog { // Dialog info
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background means only the layout's own drawing shows, instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // dayNumber, exerciseSeconds and restSeconds are set as plain text. The other values
            // are resource ids, which setText(int) looks up in the string resources.
            TextView textDia = dialog.findViewById(R.id.textDia);
            textDia.setText(dayNumber);
            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planNameRes);
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(titleRes);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);
            TextView textTiempo = dialog.findViewById(R.id.textTimeEx);
            textTiempo.setText(exerciseSeconds);
            TextView textTiempoDescanso = dialog.findViewById(R.id.textTimeRest);
            textTiempoDescanso.setText(restSeconds);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachTextRes);

            // The accept button only dismisses the dialog. It does not restart the countdown that
            // the info button paused.
            Button acceptButton = dialog.findViewById(R.id.buttonOk);
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Destroys the banner before the activity goes away. adView is still null if the posted
     * loadBanner never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * A restart is scheduled only when a timer exists and neither flag is set. A timer stopped by
     * pause, settings, info, close or a row tap therefore stays stopped after returning. The
     * banner is paused as well.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    /**
     * super.onResume runs first. A scheduled restart is used only once and restarts from
     * remainingMillis; then the banner resumes.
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
}
