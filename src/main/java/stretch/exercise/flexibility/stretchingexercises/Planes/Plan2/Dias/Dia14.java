/*
 * Shows day 14 of a stretching plan: fifteen exercise rows, each with a title, an animated image
 * and the same time label, plus one start countdown that opens the exercise sequence when it ends.
 * onCreate writes the day's texts, resource IDs and per-exercise media into public static fields,
 * binds them to views, attaches click handlers and initializes text-to-speech, and InfoDialog
 * later reads the same statics. Countdown state lives in isPaused, isLeavingActivity,
 * restartOnResume and remainingMillis. Buttons and navigation set the flags, each tick checks them
 * and cancels itself, and onPause/onResume stop and restart the timer. A banner ad is shown unless
 * a stored purchase flag is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import image.ImageLoader;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Activity whose setup is done entirely in onCreate; after that the running logic is the
 * countdown, started by the continue button or by onResume, and the banner.
 */
public class Dia14 extends AppCompatActivity {

    /**
     * timerText shows whole seconds left, and statusText shows the start prompt until the first
     * tick clears it; both are assigned in onCreate before any countdown can start.
     */
    private TextView timerText, statusText;
    private ProgressBar progressBar;

    /**
     * Day data written in onCreate. dayNumber is plain text, while titleRes, descRes,
     * plansLabelRes and coachTextRes are string resource IDs that InfoDialog passes to
     * setText(int).
     */
    public static String dayNumber;
    public static int dayLabelRes;
    public static int titleRes;
    public static int coachTextRes;
    public static int descRes;
    public static int plansLabelRes;

    /**
     * Drawable resource ID placed in the header image.
     */
    public static int imageRes;

    /**
     * Kept as strings because they go straight into TextViews: exerciseSeconds into every row and
     * into the info dialog, restSeconds into the info dialog. Neither value drives the countdown,
     * whose length comes from remainingMillis.
     */
    public static String exerciseSeconds;
    public static String restSeconds;


    /**
     * Per-exercise media in numbered pairs. gifUrlNN is loaded into the gifNN view, and both
     * gifUrlNN and videoUrlNN are sent to the detail screen when row NN is tapped.
     */
    public static String gifUrl01;
    public static String videoUrl01;
    public static String gifUrl02;
    public static String videoUrl02;
    public static String gifUrl03;
    public static String videoUrl03;
    public static String gifUrl04;
    public static String videoUrl04;
    public static String gifUrl05;
    public static String videoUrl05;
    public static String gifUrl06;
    public static String videoUrl06;
    public static String gifUrl07;
    public static String videoUrl07;
    public static String gifUrl08;
    public static String videoUrl08;
    public static String gifUrl09;
    public static String videoUrl09;
    public static String gifUrl10;
    public static String videoUrl10;
    public static String gifUrl11;
    public static String videoUrl11;
    public static String gifUrl12;
    public static String videoUrl12;
    public static String gifUrl13;
    public static String videoUrl13;
    public static String gifUrl14;
    public static String videoUrl14;
    public static String gifUrl15;
    public static String videoUrl15;

    /**
     * Per-exercise texts resolved from string resources in onCreate. titleNN labels row NN and
     * goes to the detail screen with descNN; title01 is also spoken when the countdown finishes.
     */
    public static String title01;
    public static String desc01;
    public static String title02;
    public static String desc02;
    public static String title03;
    public static String desc03;
    public static String title04;
    public static String desc04;
    public static String title05;
    public static String desc05;
    public static String title06;
    public static String desc06;
    public static String title07;
    public static String desc07;
    public static String title08;
    public static String desc08;
    public static String title09;
    public static String desc09;
    public static String title10;
    public static String desc10;
    public static String title11;
    public static String desc11;
    public static String title12;
    public static String desc12;
    public static String title13;
    public static String desc13;
    public static String title14;
    public static String desc14;
    public static String title15;
    public static String desc15;


    //Ads
    private FrameLayout mAdViewContainer;
    /**
     * Created in loadBanner, not in onCreate, so it stays null until the posted loadBanner runs;
     * onResume, onPause and onDestroy therefore check it for null.
     */
    private com.google.android.gms.ads.AdView mAdView;


    /**
     * Initialized in onCreate before any handler that speaks can fire; every spoken prompt in this
     * class goes through this instance.
     */
    private TtsSpeaker speaker = null;

    /**
     * Default shared preferences, read for the voice switch "voz" and the beep switch "pito", both
     * defaulting to true. Purchase flags come from a different file through getPrefs.
     */
    private android.content.SharedPreferences prefs;
    /**
     * isPaused and isLeavingActivity are stop requests, not stop actions: setting either takes
     * effect only when the next tick sees it and cancels the timer, and onPause skips its
     * auto-restart while either is set. startCountdown clears both.
     */
    private boolean isPaused = false;
    private boolean isLeavingActivity = false;
    /**
     * Latest timer, kept so startCountdown can cancel it before making a new one and so onPause
     * can cancel it; null until the countdown is first started.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    // Tiempo restante del countdown (para reanudar)
    private long remainingMillis = 10_000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(
                android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // RUTINA ESTIRAMIENTO-- DIA 14
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The initialization result is ignored; loadBanner requests the banner later whether or
        // not this has completed.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Registers the listed device ID as a test device for ad requests made after this call,
        // including the one in loadBanner.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Looked up before the purchase check and the posted loadBanner, which both use it.
        mAdViewContainer = findViewById(R.id.ad_view_container);


        // Ads are hidden when any of the four purchase flags is true in the getPrefs file. A
        // missing key reads as false, so with no stored flags the banner container stays visible.
        if (hasPreferenceValue(SubsActivity.firstPurchaseKey) || hasPreferenceValue(SubsActivity.secondPurchaseKey) ||
                hasPreferenceValue(SubsActivity.thirdPurchaseKey) || hasPreference(SubsActivity.fourthPurchaseKey)) {

            mAdViewContainer.setVisibility(View.GONE);

        } else {
            mAdViewContainer.setVisibility(View.VISIBLE); //va el mensaje--- no ha sido compradao
        }


        // Posting defers loadBanner until after layout, when the container can report its real
        // width. It runs whether or not the container is visible; a GONE container has width 0,
        // and getAdSize then falls back to the screen width.
        mAdViewContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });



        //DATOS PARA INFO DIALOG/////
        dayNumber = "14";
        // These statics outlive this instance and are overwritten each time onCreate runs.
        dayLabelRes = R.string.dia14;
        titleRes = R.string.HeightIncrease;
        coachTextRes = R.string.est_plans_02_desc;
        descRes = R.string.Desc_estiramientoa;
        plansLabelRes = R.string.est_plans_02;

        imageRes = R.drawable.est_plans_02;

        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);

        TextView textDesc = findViewById(R.id.titulo);
        textDesc.setText(titleRes);

        TextView tituloTexto = findViewById(R.id.desc);
        tituloTexto.setText(descRes);

        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);
        ///////////////////////////////////
        ///////////////////////////////////////

        exerciseSeconds = "30";
        restSeconds = "15";


        //URLS
        //EJERCICIO1
        title01 = getResources().getString(R.string.est_01);
        // Rows 01 to 15 use the string and media entries with suffixes 01, 02, 08, 09, 12, 13 and
        // 15 through 23, in that order. Row numbers are positions on this screen, not those
        // suffixes.
        desc01 = getResources().getString(R.string.Desc_est_01);
        gifUrl01 = ExerciseGifUrls.gifEst01Url;
        // videoUrlNN is taken as is from OpaqueTokens and only sent to the detail screen under
        // "video"; this screen does not use it.
        videoUrl01 = OpaqueTokens.videoEst01;
        //EJERCICIO2
        title02 = getResources().getString(R.string.est_02);
        desc02 = getResources().getString(R.string.Desc_est_02);
        gifUrl02 = ExerciseGifUrls.gifEst02Url;
        videoUrl02 = OpaqueTokens.videoEst02;
        //EJERCICIO3
        title03 = getResources().getString(R.string.est_08);
        desc03 = getResources().getString(R.string.Desc_est_08);
        gifUrl03 = ExerciseGifUrls.gifEst08Url;
        videoUrl03 = OpaqueTokens.videoEst08;
        //EJERCICIO4
        title04 = getResources().getString(R.string.est_09);
        desc04 = getResources().getString(R.string.Desc_est_09);
        gifUrl04 = ExerciseGifUrls.gifEst09Url;
        videoUrl04 = OpaqueTokens.videoEst09;
        //EJERCICIO5
        title05 = getResources().getString(R.string.est_12);
        desc05 = getResources().getString(R.string.Desc_est_12);
        gifUrl05 = ExerciseGifUrls.gifEst12Url;
        videoUrl05 = OpaqueTokens.videoEst12;
        //EJERCICIO6
        title06 = getResources().getString(R.string.est_13);
        desc06 = getResources().getString(R.string.Desc_est_13);
        gifUrl06 = ExerciseGifUrls.gifEst13Url;
        videoUrl06 = OpaqueTokens.videoEst13;
        //EJERCICIO7
        title07 = getResources().getString(R.string.est_15);
        desc07 = getResources().getString(R.string.Desc_est_15);
        gifUrl07 = ExerciseGifUrls.gifEst15Url;
        videoUrl07 = OpaqueTokens.videoEst15;
        //EJERCICIO8
        title08 = getResources().getString(R.string.est_16);
        desc08 = getResources().getString(R.string.Desc_est_16);
        gifUrl08 = ExerciseGifUrls.gifEst16Url;
        videoUrl08 = OpaqueTokens.videoEst16;
        //EJERCICIO9
        title09 = getResources().getString(R.string.est_17);
        desc09 = getResources().getString(R.string.Desc_est_17);
        gifUrl09 = ExerciseGifUrls.gifEst17Url;
        videoUrl09 = OpaqueTokens.videoEst17;
        //EJERCICIO10
        title10 = getResources().getString(R.string.est_18);
        desc10 = getResources().getString(R.string.Desc_est_18);
        gifUrl10 = ExerciseGifUrls.gifEst18Url;
        videoUrl10 = OpaqueTokens.videoEst18;
        //EJERCICIO11
        title11 = getResources().getString(R.string.est_19);
        desc11 = getResources().getString(R.string.Desc_est_19);
        gifUrl11 = ExerciseGifUrls.gifEst19Url;
        videoUrl11 = OpaqueTokens.videoEst19;
        //EJERCICIO12
        title12 = getResources().getString(R.string.est_20);
        desc12 = getResources().getString(R.string.Desc_est_20);
        gifUrl12 = ExerciseGifUrls.gifEst20Url;
        videoUrl12 = OpaqueTokens.videoEst20;
        //EJERCICIO13
        title13 = getResources().getString(R.string.est_21);
        desc13 = getResources().getString(R.string.Desc_est_21);
        gifUrl13 = ExerciseGifUrls.gifEst21Url;
        videoUrl13 = OpaqueTokens.videoEst21;
        //EJERCICIO14
        title14 = getResources().getString(R.string.est_22);
        desc14 = getResources().getString(R.string.Desc_est_22);
        gifUrl14 = ExerciseGifUrls.gifEst22Url;
        videoUrl14 = OpaqueTokens.videoEst22;
        //EJERCICIO15
        title15 = getResources().getString(R.string.est_23);
        desc15 = getResources().getString(R.string.Desc_est_23);
        gifUrl15 = ExerciseGifUrls.gifEst23Url;
        videoUrl15 = OpaqueTokens.videoEst23;


        // Each row's title view receives titleNN. The ids text01 to text15 must exist in the
        // layout, otherwise findViewById returns null and setText throws.
        TextView tvEj1 = findViewById(R.id.text01);
        tvEj1.setText(title01);
        TextView tvEj2 = findViewById(R.id.text02);
        tvEj2.setText(title02);
        TextView tvEj3 = findViewById(R.id.text03);
        tvEj3.setText(title03);
        TextView tvEj4 = findViewById(R.id.text04);
        tvEj4.setText(title04);
        TextView tvEj5 = findViewById(R.id.text05);
        tvEj5.setText(title05);
        TextView tvEj6 = findViewById(R.id.text06);
        tvEj6.setText(title06);
        TextView tvEj7 = findViewById(R.id.text07);
        tvEj7.setText(title07);
        TextView tvEj8 = findViewById(R.id.text08);
        tvEj8.setText(title08);
        TextView tvEj9 = findViewById(R.id.text09);
        tvEj9.setText(title09);
        TextView tvEj10 = findViewById(R.id.text10);
        tvEj10.setText(title10);
        TextView tvEj11 = findViewById(R.id.text11);
        tvEj11.setText(title11);
        TextView tvEj12 = findViewById(R.id.text12);
        tvEj12.setText(title12);
        TextView tvEj13 = findViewById(R.id.text13);
        tvEj13.setText(title13);
        TextView tvEj14 = findViewById(R.id.text14);
        tvEj14.setText(title14);
        TextView tvEj15 = findViewById(R.id.text15);
        tvEj15.setText(title15);

        // Each row's GIF view is filled from the matching gifUrlNN through ImageLoader bound to
        // this activity.
        GifImageView GifImageView = findViewById(R.id.gif01);
        ImageLoader.with(this).load(gifUrl01).into(GifImageView);
        GifImageView GifImageView2 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifUrl02).into(GifImageView2);
        GifImageView GifImageView3 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifUrl03).into(GifImageView3);
        GifImageView GifImageView4 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifUrl04).into(GifImageView4);
        GifImageView GifImageView5 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifUrl05).into(GifImageView5);
        GifImageView GifImageView6 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifUrl06).into(GifImageView6);
        GifImageView GifImageView7 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifUrl07).into(GifImageView7);
        GifImageView GifImageView8 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifUrl08).into(GifImageView8);
        GifImageView GifImageView9 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifUrl09).into(GifImageView9);
        GifImageView GifImageView10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gifUrl10).into(GifImageView10);
        GifImageView GifImageView11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gifUrl11).into(GifImageView11);
        GifImageView GifImageView12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gifUrl12).into(GifImageView12);
        GifImageView GifImageView13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gifUrl13).into(GifImageView13);
        GifImageView GifImageView14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gifUrl14).into(GifImageView14);
        GifImageView GifImageView15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gifUrl15).into(GifImageView15);


        // Every row shows the same exerciseSeconds value; this screen has no per-exercise
        // duration.
        TextView timesecs = findViewById(R.id.secs01);
        timesecs.setText(exerciseSeconds);
        TextView timesecs2 = findViewById(R.id.secs02);
        timesecs2.setText(exerciseSeconds);
        TextView timesecs3 = findViewById(R.id.secs03);
        timesecs3.setText(exerciseSeconds);
        TextView timesecs4 = findViewById(R.id.secs04);
        timesecs4.setText(exerciseSeconds);
        TextView timesecs5 = findViewById(R.id.secs05);
        timesecs5.setText(exerciseSeconds);
        TextView timesecs6 = findViewById(R.id.secs06);
        timesecs6.setText(exerciseSeconds);
        TextView timesecs7 = findViewById(R.id.secs07);
        timesecs7.setText(exerciseSeconds);
        TextView timesecs8 = findViewById(R.id.secs08);
        timesecs8.setText(exerciseSeconds);
        TextView timesecs9 = findViewById(R.id.secs09);
        timesecs9.setText(exerciseSeconds);
        TextView timesecs10 = findViewById(R.id.secs10);
        timesecs10.setText(exerciseSeconds);
        TextView timesecs11 = findViewById(R.id.secs11);
        timesecs11.setText(exerciseSeconds);
        TextView timesecs12 = findViewById(R.id.secs12);
        timesecs12.setText(exerciseSeconds);
        TextView timesecs13 = findViewById(R.id.secs13);
        timesecs13.setText(exerciseSeconds);
        TextView timesecs14 = findViewById(R.id.secs14);
        timesecs14.setText(exerciseSeconds);
        TextView timesecs15 = findViewById(R.id.secs15);
        timesecs15.setText(exerciseSeconds);




        // Each row layout opens the detail screen for its exercise when tapped.
        LinearLayout layoutEjer_01 = findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer_02 = findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer_03 = findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer_04 = findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer_05 = findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer_06 = findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer_07 = findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer_08 = findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer_09 = findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer_10 = findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer_11 = findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer_12 = findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer_13 = findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer_14 = findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer_15 = findViewById(R.id.layoutEjer15);


        //EJERCICIO1
        layoutEjer_01.setOnClickListener(new View.OnClickListener() {
            // Setting both flags before leaving makes a running countdown cancel at its next tick
            // and stops onPause from arming restartOnResume. On return the timer stays stopped at
            // remainingMillis until continue is pressed.
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                // Title, description, GIF URL and video value go out under the keys "titulo",
                // "desc", "gif" and "video"; the other fourteen rows repeat this with their own NN
                // fields.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gifUrl01);
                intent.putExtra("video",videoUrl01);

                startActivity(intent);
            }
        });
        //EJERCICIO2
        layoutEjer_02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video",videoUrl02);

                startActivity(intent);
            }
        });
        //EJERCICIO3
        layoutEjer_03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video",videoUrl03);

                startActivity(intent);
            }
        });
        //EJERCICIO4
        layoutEjer_04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video",videoUrl04);

                startActivity(intent);
            }
        });
        //EJERCICIO5
        layoutEjer_05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video",videoUrl05);

                startActivity(intent);
            }
        });
        //EJERCICIO6
        layoutEjer_06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video",videoUrl06);

                startActivity(intent);
            }
        });
        //EJERCICIO7
        layoutEjer_07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video",videoUrl07);

                startActivity(intent);
            }
        });
        //EJERCICIO8
        layoutEjer_08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video",videoUrl08);

                startActivity(intent);
            }
        });
        //EJERCICIO9
        layoutEjer_09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video",videoUrl09);

                startActivity(intent);
            }
        });
        //EJERCICIO10
        layoutEjer_10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video",videoUrl10);

                startActivity(intent);
            }
        });
        //EJERCICIO11
        layoutEjer_11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video",videoUrl11);

                startActivity(intent);
            }
        });
        //EJERCICIO12
        layoutEjer_12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video",videoUrl12);

                startActivity(intent);
            }
        });
        //EJERCICIO13
        layoutEjer_13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video",videoUrl13);

                startActivity(intent);
            }
        });
        //EJERCICIO14
        layoutEjer_14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video",videoUrl14);

                startActivity(intent);
            }
        });
        //EJERCICIO15
        layoutEjer_15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                isPaused = true;
                isLeavingActivity = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video",videoUrl15);

                startActivity(intent);
            }
        });



        // Turned 180 degrees so the bar runs from the opposite end as it drains; onTick sets its
        // progress in tenths of a second.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // The start prompt stays until the first tick, which clears statusText.
        statusText.setText(R.string.start);

        // Inicializa TTS
        speaker = new TtsSpeaker();
        // init gets this activity as its context before any handler that calls speak is attached.
        speaker.init(this);

        ImageView closeButton = findViewById(R.id.buttonClose);
        //BACK TO PLAN 2
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon goes through onBackPressed, so it gets the same stop flag, finish
                // and return to Plan2Est.
                onBackPressed();
            }
        });
        //RUTINA PLANES MENU
        ImageView MenuButton = findViewById(R.id.buttonMenu);
        MenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(Dia14.this);
            }
        });
        //EDITAR CONFIGURACIÓN
        ImageView Editar = findViewById(R.id.buttonEditar);
        Editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only isPaused is set here. A running timer cancels at its next tick, and onPause
                // leaves restartOnResume off, so after settings the user resumes with continue,
                // and changed "voz" or "pito" values are read on the next check.
                isPaused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        //CONFIGURACIÓN USUARIO Y DESHABILITADO DE VOZ
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        //INFO
        ImageView InfoButton = findViewById(R.id.buttonInfo);
        InfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog sits over this activity, which need not be paused by it. The flag
                // alone stops the timer at its next tick, and closing the dialog does not restart
                // it.
                isPaused = true;
                new InfoDialog(Dia14.this);
            }
        });
        //CONTINUAR
        ImageView continuarBtn = findViewById(R.id.continuar);
        continuarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Continue starts a fresh timer from remainingMillis; if one is already running,
              // startCountdown cancels it first, so only the newest timer is kept.
              startCountdown();
            }
        });
        //PAUSA
        ImageView pauseBtn = findViewById(R.id.pausa);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken pause prompt depends on the voice switch, but isPaused is set either
                // way. The timer stops at its next tick, and remainingMillis keeps the value from
                // the last tick that ran in full.
                if(prefs.getBoolean("voz", true)) {
                    String texto13 = getResources().getString(R.string.sn_pause);
                    speaker.speak(texto13);  // Leer instrucción en voz alta
                }
                isPaused = true;
            }
        });


        // Dia14 does not override onNewIntent, so the launch intent goes to the inherited handler.
        onNewIntent(getIntent());

    }

    /**
     * Converts the container width to dp for an anchored adaptive banner in the current
     * orientation. If the container has no width yet (0), the screen width is used; for example
     * 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {

        // The display metrics supply both the fallback width and the density for the px-to-dp
        // step.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Check if we have a valid layout width
        int containerWidth = mAdViewContainer.getWidth();
        if (containerWidth == 0) {
            containerWidth = (int) (widthPixels);
        }

        int containerWidthDp = (int) (containerWidth / density);

        // Calculate the adaptive ad size
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, containerWidthDp);
    }

    // Load banner
    private void loadBanner() {
        com.google.android.gms.ads.AdRequest adRequest;

        // A new AdView is made on each call, and the container is emptied before adding it, so it
        // holds only the current banner.
        mAdView = new com.google.android.gms.ads.AdView(this);

        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mAdViewContainer.removeAllViews();
        mAdViewContainer.addView(mAdView);

        // Size and unit ID are both set before loadAd, as AdView requires them before a request.
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);

        // A default request; the test-device configuration set in onCreate applies to it because
        // that configuration is global.
        adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }

    /**
     * Returns the boolean stored under key in the getPrefs file, or false when the key is absent.
     * SharedPreferences throws ClassCastException if the key holds another type.
     */
    public boolean hasPreference(String key) {
        return getPrefs().getBoolean(key, false);
    }
    /**
     * Reads the same file and key in the same way as hasPreference; onCreate uses it for three of
     * the four purchase keys.
     */
    public boolean hasPreferenceValue(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            // Releases the banner; mAdView is null if the posted loadBanner never ran.
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a countdown that onPause stopped itself. The flag is cleared first so a
        // later resume does not restart again, and startCountdown repeats the spoken start prompt.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (mAdView != null) {
            // Resumes the banner paused in onPause.
            mAdView.resume();
        }
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !isPaused && !isLeavingActivity) {
            // Unlike the flags, this cancels at once. remainingMillis keeps the last tick's value,
            // so the restart continues from there; for example, paused with 6,300 ms left,
            // onResume starts a new 6,300 ms timer.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    private SharedPreferences getPrefs() {
        // Purchase flags live in this named private file, not in the default preferences held in
        // prefs, so keys in one are never seen through the other.
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Starts a new timer from remainingMillis each time it is called and clears both stop flags
     * first, and cancels any earlier timer kept in countdownTimer.
     */
    private void startCountdown() {
        // Clearing both flags first lets ticks run again after a pause, a dialog or a
        // detail-screen visit.
        isPaused = false;
        isLeavingActivity = false;

        // Continues from the last saved tick; the first start uses the 10,000 ms default.
        long startMillis = remainingMillis;

        // Cancelling the stored timer before replacing it keeps at most one timer from this method
        // ticking.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(startMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A stop request is honoured here rather than where it is set, so a stopped timer
                // runs until its next tick. Returning before the updates leaves remainingMillis at
                // the previous tick.
                if (isPaused || isLeavingActivity) {
                    cancel(); // Cancela el timer si la clase fue dejada o pausada
                    return;
                }

                // Integer division truncates: 9,950 ms shows 9 and 999 ms shows 0.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                statusText.setText("");
                // Tenths of a second left: 10,000 ms gives 100 and 4,550 ms gives 45.
                int progress = (int) (millisUntilFinished / 100L);
                progressBar.setProgress(progress);

                // Saved on every tick so startCountdown and onResume can resume from this point.
                remainingMillis = millisUntilFinished;

            }

            @Override
            public void onFinish() {
                // A timer that ends after a stop request does nothing, so no sound, speech or
                // navigation follows.
                if (isPaused || isLeavingActivity) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                // Speaks the first exercise's title as the next step.
                if(prefs.getBoolean("voz", true)) {
                    String texto11 = title01;
                    speaker.speak(texto11);  // Leer instrucción en voz alta
                }


                progressBar.setProgress(0);
                // Opens the exercise sequence with no transition animation. finishAffinity then
                // finishes this activity and those below it in the task, so going back from
                // ActFrags does not land here.
                Intent intent = new Intent(Dia14.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // Spoken on every call, right after the timer starts, including the restart from onResume.
        if(prefs.getBoolean("voz", true)) {
            String texto10 = getResources().getString(R.string.start2);
            speaker.speak(texto10);  // Leer instrucción en voz alta
        }

    }

    @Override
    public void onBackPressed() {

        // Set before finishing so a running timer cancels at its next tick and onPause does not
        // arm a restart. super.onBackPressed is not called, so the default back handling is
        // replaced by this finish and the explicit start of Plan2Est.
        isLeavingActivity = true;

        // Aquí se usa startActivity y finish, NO finishAffinity
        finish();

        startActivity(new Intent(Dia14.this, Plan2Est.class));
    }

    // Information dialog
    public class InfoDialog {
        /**
         * The constructor builds, fills and shows the dialog, so new InfoDialog(...) is the whole
         * call. It reads the day's static fields directly.
         */
        InfoDialog(final Context context) {
            final Dialog dialog = new Dialog(context);
            // The title must be removed before setContentView, because Android requires window
            // features to be requested before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent background, full width, bottom gravity and the custom animation style
            // make the dialog a panel that rises from the bottom edge.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            // dayNumber and the two seconds strings go in as text, while plansLabelRes, titleRes,
            // descRes and coachTextRes are resource IDs resolved by setText(int).
            textDia.setText(dayNumber);

            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(plansLabelRes);

            TextView rutinas_i_textRutina = dialog.findViewById(R.id.textRutina);
            rutinas_i_textRutina.setText(titleRes);

            TextView rutinas_i_textDesc = dialog.findViewById(R.id.textDesc);
            rutinas_i_textDesc.setText(descRes);

            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);

            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);

            TextView rutinas_i_textCoach = dialog.findViewById(R.id.textCoach);
            rutinas_i_textCoach.setText(coachTextRes);

            Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // OK only dismisses. The countdown stays stopped because the Info button set
                    // isPaused, until continue is pressed.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }


}
