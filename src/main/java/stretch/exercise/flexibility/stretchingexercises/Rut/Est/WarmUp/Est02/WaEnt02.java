/*
 * Shows one warm-up routine of fifteen stretching exercises and runs a short countdown that opens
 * the ActivityFrags screen when it reaches zero. onCreate fills the header and stores each
 * exercise's title, description, gif and video in public static fields. It then fills the fifteen
 * rows and wires every button, and tapping a row opens DetailActCls with that exercise's four
 * values as extras. startTimer drives the countdown, and the shared paused and leaving flags stop
 * it: row taps, the pause, info and edit buttons, and onBackPressed set them, and the next tick
 * cancels the timer. onPause and onResume stop and restart a running countdown through
 * restartOnResume. A banner ad loads after layout and is hidden when a stored subscription or
 * purchase flag is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02;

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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.WarmUpAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class WaEnt02 extends AppCompatActivity {

    /**
     * Header resource ids plus the exercise and rest durations shown in the info dialog. These
     * fields are static, so every instance of the class shares them, and each onCreate overwrites
     * them before InfoDialog can read them.
     */
    public static int titleRes, descRes, coachRes, imageRes;
    /**
     * Kept as strings because they go straight into setText. exerciseSecs fills every row's
     * seconds label and the dialog, while restSecs appears only in the dialog.
     */
    public static String exerciseSecs, restSecs;

    /**
     * Text and media for exercise slots 01 to 15, in list order. Slot 15's description is held in
     * exerciseDesc15 because no desc15 field exists, so code that addresses fields by slot number
     * must treat slot 15 apart. All are static and stay null until the first onCreate assigns
     * them.
     */
    public static String title01, videoUrl01, title02, videoUrl02, title03, videoUrl03, title04, videoUrl04, title05, videoUrl05,
            title06, videoUrl06, title07, videoUrl07, title08, videoUrl08, title09, videoUrl09, title10, videoUrl10, title11, videoUrl11,
            title12, videoUrl12, title13, videoUrl13, title14, videoUrl14, title15, videoUrl15,
            gifUrl01, gifUrl02, gifUrl03, gifUrl04, gifUrl05, gifUrl06, gifUrl07, gifUrl08, gifUrl09, gifUrl10,
            gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15,
            exerciseDesc15, desc01, desc02, desc03, desc04, desc05, desc06, desc07, desc08, desc09,
            desc10, desc11, desc12, desc13, desc14;

    /**
     * Shows the whole seconds left, and is written only on live ticks.
     */
    private TextView timerText;

    /**
     * Shows the start prompt until the first live tick blanks it.
     */
    private TextView timerSubText;

    /**
     * Speaks prompts only while the "voz" preference is true. onCreate creates and initializes it
     * before any handler that speaks can be tapped.
     */
    private TtsSpeaker speech = null;

    private ProgressBar progressBar;
    /**
     * startTimer is the only place that clears both flags. A tick that sees either flag set
     * cancels the countdown, and onFinish returns early on either. Only row taps and onBackPressed
     * set leaving.
     */
    private boolean paused = false, leaving = false;
    /**
     * The current countdown, or null before the first start. startTimer cancels any previous
     * instance before replacing it, so the class never holds two live timers.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * The remaining milliseconds the next countdown starts from: 10000 at first, so the first
     * start counts 10 seconds. Each live tick stores the remaining time here, so a later start
     * resumes from the last tick rather than from 10 seconds. Nothing in this class resets it.
     */
    private long timeLeft = 10000;

    /**
     * The default shared preferences, read for the "voz" and "pito" keys. These gate the spoken
     * prompts and the alert sound, and both count as true when missing.
     */
    private SharedPreferences prefs;

    /**
     * Holds the banner. Its visibility is set from the stored purchase flags in onCreate.
     */
    private FrameLayout adContainer;
    /**
     * Replaced by each loadAd call, and paused, resumed and destroyed alongside this activity's
     * lifecycle. It stays null until the posted load has run.
     */
    private AdView adView;
    /**
     * The ad unit id given to each AdView this class creates.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Computes an anchored adaptive banner size from the container width converted to dp. The
     * container reports width 0 until it has been laid out, and then the screen width is used
     * instead. For example, 1080 px at density 2.75 gives 392.7, and the int cast truncates it to
     * 392 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A separate, private preferences file that holds the subscription and purchase flags. It is
     * distinct from the default preferences kept in prefs.
     */
    private SharedPreferences getPrefs(){
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Reads a boolean from that file with false as the default, so a missing key counts as not
     * set.
     */
    public boolean isVoiceFlagSet(String key) {
        return getPrefs().getBoolean(key, false);
    }
    /**
     * Same lookup as isVoiceFlagSet. onCreate calls it for the three subscription keys.
     */
    public boolean isSubscriptionFlagSet(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Builds a fresh AdView, replaces whatever the container held, and requests a banner. The unit
     * id and the size are both set before loadAd, and the size is computed only after the view is
     * attached so that the container can be measured.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + com.google.android.gms.ads.MobileAds.getVersion());
        // Starts the ads SDK. The callback is empty, so nothing waits for initialization, and the
        // banner request below goes out either way.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Here, the Google Mobile Ads SDK is initialized if necessary.
            }
        });
        // Registers the listed id as a test device for ad requests made after this call.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);

        // Hides the banner when any of the three subscription flags or the purchase flag is true,
        // and shows it otherwise.
        if (isSubscriptionFlagSet(SubsActivity.firstSubscriptionKey) || isSubscriptionFlagSet(SubsActivity.secondSubscriptionKey)
                || isSubscriptionFlagSet(SubsActivity.thirdSubscriptionKey)
                || isVoiceFlagSet(SubsActivity.purchaseKey))
            adContainer.setVisibility(View.GONE);
        else adContainer.setVisibility(View.VISIBLE);

        // Start loading the ad.
        adContainer.post(new Runnable() {
            // The post defers the load until the view has been attached, so createAdSize normally
            // sees a measured width. The runnable runs whether or not the container was hidden
            // above.
            @Override
            public void run() {
                loadAd();
            }
        });

        // Cabecera de la rutina: imagen, título, descripción y coach.
        imageRes = R.drawable.hiit_03;
        // These header ids are also read later by InfoDialog.
        titleRes = R.string.est_preWorkout_02;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_03_coach;

        ImageView img = (ImageView) findViewById(R.id.image);
        img.setImageResource(imageRes);
        TextView tv2 = (TextView) findViewById(R.id.titulo);
        tv2.setText(titleRes);
        TextView tv3 = (TextView) findViewById(R.id.desc);
        tv3.setText(descRes);

        // exerciseSecs, restSecs son variables para el texto de abajo, o sea, para que diga
        // cuantos segundos dura cada ejercicio, y cuanto descanso hay entre los ejercicios.
        exerciseSecs = "30";
        // These are fixed values here. The countdown itself always runs from timeLeft and never
        // from these strings.
        restSecs = "15";

        // Título, descripción, gif y video de cada uno de los 15 ejercicios.
        title01 = getResources().getString(R.string.z02);
        // Several slots repeat exercises: slots 07, 08, 10, 11 and 12 use the same resources as
        // slots 01, 02, 04, 05 and 06. Changing one of those string resources therefore changes
        // two rows.
        desc01 = getResources().getString(R.string.Desc_z02);
        gifUrl01 = ExerciseGifUrls.gifZ02Url;
        videoUrl01 = ExerciseVideos.videoZ02;

        title02 = getResources().getString(R.string.z03);
        desc02 = getResources().getString(R.string.Desc_z03);
        gifUrl02 = ExerciseGifUrls.gifZ03Url;
        videoUrl02 = ExerciseVideos.videoZ03;

        title03 = getResources().getString(R.string.z04);
        desc03 = getResources().getString(R.string.Desc_z04);
        gifUrl03 = ExerciseGifUrls.gifZ04Url;
        videoUrl03 = ExerciseVideos.videoZ04;

        title04 = getResources().getString(R.string.z05);
        desc04 = getResources().getString(R.string.Desc_z05);
        gifUrl04 = ExerciseGifUrls.gifZ05Url;
        videoUrl04 = ExerciseVideos.videoZ05;

        title05 = getResources().getString(R.string.z06);
        desc05 = getResources().getString(R.string.Desc_z06);
        gifUrl05 = ExerciseGifUrls.gifZ06Url;
        videoUrl05 = ExerciseVideos.videoZ06;

        title06 = getResources().getString(R.string.z78);
        desc06 = getResources().getString(R.string.Desc_z78);
        gifUrl06 = ExerciseGifUrls.gifZ78Url;
        videoUrl06 = ExerciseVideos.videoZ78;

        title07 = getResources().getString(R.string.z02);
        desc07 = getResources().getString(R.string.Desc_z02);
        gifUrl07 = ExerciseGifUrls.gifZ02Url;
        videoUrl07 = ExerciseVideos.videoZ02;

        title08 = getResources().getString(R.string.z03);
        desc08 = getResources().getString(R.string.Desc_z03);
        gifUrl08 = ExerciseGifUrls.gifZ03Url;
        videoUrl08 = ExerciseVideos.videoZ03;

        title09 = getResources().getString(R.string.z11);
        desc09 = getResources().getString(R.string.Desc_z11);
        gifUrl09 = ExerciseGifUrls.gifZ11Url;
        videoUrl09 = ExerciseVideos.videoZ11;

        title10 = getResources().getString(R.string.z05);
        desc10 = getResources().getString(R.string.Desc_z05);
        gifUrl10 = ExerciseGifUrls.gifZ05Url;
        videoUrl10 = ExerciseVideos.videoZ05;

        title11 = getResources().getString(R.string.z06);
        desc11 = getResources().getString(R.string.Desc_z06);
        gifUrl11 = ExerciseGifUrls.gifZ06Url;
        videoUrl11 = ExerciseVideos.videoZ06;

        title12 = getResources().getString(R.string.z78);
        desc12 = getResources().getString(R.string.Desc_z78);
        gifUrl12 = ExerciseGifUrls.gifZ78Url;
        videoUrl12 = ExerciseVideos.videoZ78;

        title13 = getResources().getString(R.string.est_06);
        desc13 = getResources().getString(R.string.Desc_est_06);
        gifUrl13 = ExerciseGifUrls.gifEst06Url;
        videoUrl13 = ExerciseVideos.videoEst06;

        title14 = getResources().getString(R.string.est_63);
        desc14 = getResources().getString(R.string.Desc_est_63);
        gifUrl14 = ExerciseGifUrls.gifEst63Url;
        videoUrl14 = ExerciseVideos.videoEst63;

        title15 = getResources().getString(R.string.est_49);
        // Slot 15 keeps its description in exerciseDesc15, and the row 15 handler reads it from
        // there.
        exerciseDesc15 = getResources().getString(R.string.Desc_est_49);
        gifUrl15 = ExerciseGifUrls.gifEst49Url;
        videoUrl15 = ExerciseVideos.videoEst49;


        // Aquí se rellenan los cuadros de texto con el nombre de cada ejercicio
        TextView tv01 = (TextView) findViewById(R.id.text01);
        // Each text view textNN shows slot NN's title. The layout must contain all fifteen ids, or
        // findViewById returns null and the setText call throws.
        tv01.setText(title01);
        TextView tv02 = (TextView) findViewById(R.id.text02);
        tv02.setText(title02);
        TextView tv03 = (TextView) findViewById(R.id.text03);
        tv03.setText(title03);
        TextView tv04 = (TextView) findViewById(R.id.text04);
        tv04.setText(title04);
        TextView tv05 = (TextView) findViewById(R.id.text05);
        tv05.setText(title05);
        TextView tv06 = (TextView) findViewById(R.id.text06);
        tv06.setText(title06);
        TextView tv07 = (TextView) findViewById(R.id.text07);
        tv07.setText(title07);
        TextView tv08 = (TextView) findViewById(R.id.text08);
        tv08.setText(title08);
        TextView tv09 = (TextView) findViewById(R.id.text09);
        tv09.setText(title09);
        TextView tv10 = (TextView) findViewById(R.id.text10);
        tv10.setText(title10);
        TextView tv11 = (TextView) findViewById(R.id.text11);
        tv11.setText(title11);
        TextView tv12 = (TextView) findViewById(R.id.text12);
        tv12.setText(title12);
        TextView tv13 = (TextView) findViewById(R.id.text13);
        tv13.setText(title13);
        TextView tv14 = (TextView) findViewById(R.id.text14);
        tv14.setText(title14);
        TextView tv15 = (TextView) findViewById(R.id.text15);
        tv15.setText(title15);

        // Aquí se mostrará los gifs, se asignan a las variables.
        GifImageView gf1 = (GifImageView) findViewById(R.id.gif01);
        // Glide loads each gif URL asynchronously into its view and ties the request to this
        // activity's lifecycle, so the loads stop when the activity is destroyed.
        com.bumptech.glide.Glide.with(this).load(gifUrl01).into(gf1);
        GifImageView gf2 = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(gifUrl02).into(gf2);
        GifImageView gf3 = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(gifUrl03).into(gf3);
        GifImageView gf4 = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(gifUrl04).into(gf4);
        GifImageView gf5 = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(gifUrl05).into(gf5);
        GifImageView gf6 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(gifUrl06).into(gf6);
        GifImageView gf7 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(gifUrl07).into(gf7);
        GifImageView gf8 = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(gifUrl08).into(gf8);
        GifImageView gf9 = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(gifUrl09).into(gf9);
        GifImageView gf10 = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(gifUrl10).into(gf10);
        GifImageView gf11 = (GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(gifUrl11).into(gf11);
        GifImageView gf12 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(gifUrl12).into(gf12);
        GifImageView gf13 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(gifUrl13).into(gf13);
        GifImageView gf14 = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(gifUrl14).into(gf14);
        GifImageView gf15 = (GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(gifUrl15).into(gf15);

        // Aquí es donde se rellenan los textos de abajo para saber durante cuantos segundos
        // se estará ejecutando cada ejercicio
        TextView tv01secs = (TextView) findViewById(R.id.secs01);
        // Every row shows the same exerciseSecs value, 30.
        tv01secs.setText(exerciseSecs);
        TextView tv02secs = (TextView) findViewById(R.id.secs02);
        tv02secs.setText(exerciseSecs);
        TextView tv03secs = (TextView) findViewById(R.id.secs03);
        tv03secs.setText(exerciseSecs);
        TextView tv04secs = (TextView) findViewById(R.id.secs04);
        tv04secs.setText(exerciseSecs);
        TextView tv05secs = (TextView) findViewById(R.id.secs05);
        tv05secs.setText(exerciseSecs);
        TextView tv06secs = (TextView) findViewById(R.id.secs06);
        tv06secs.setText(exerciseSecs);
        TextView tv07secs = (TextView) findViewById(R.id.secs07);
        tv07secs.setText(exerciseSecs);
        TextView tv08secs = (TextView) findViewById(R.id.secs08);
        tv08secs.setText(exerciseSecs);
        TextView tv09secs = (TextView) findViewById(R.id.secs09);
        tv09secs.setText(exerciseSecs);
        TextView tv10secs = (TextView) findViewById(R.id.secs10);
        tv10secs.setText(exerciseSecs);
        TextView tv11secs = (TextView) findViewById(R.id.secs11);
        tv11secs.setText(exerciseSecs);
        TextView tv12secs = (TextView) findViewById(R.id.secs12);
        tv12secs.setText(exerciseSecs);
        TextView tv13secs = (TextView) findViewById(R.id.secs13);
        tv13secs.setText(exerciseSecs);
        TextView tv14secs = (TextView) findViewById(R.id.secs14);
        tv14secs.setText(exerciseSecs);
        TextView tv15secs = (TextView) findViewById(R.id.secs15);
        tv15secs.setText(exerciseSecs);

        // Each layoutEjerNN row is the tap target for slot NN, wired below.
        LinearLayout li1 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout li2 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout li3 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout li4 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout li5 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout li6 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout li7 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout li8 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout li9 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout li10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout li11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout li12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout li13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout li14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout li15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Aquí será cada función para su respectivo click en cada ejercicio
        li1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                // Both flags are set before leaving. A running countdown then cancels at its next
                // tick, and onFinish cannot open ActivityFrags while the detail screen is up.
                // onPause also skips the restart, so after the user returns the countdown stays
                // stopped until continuar is tapped.
                leaving = true;
                // DetailActCls receives the extras "titulo", "desc", "gif" and "video". The other
                // fourteen row handlers differ from this one only in which slot's fields they
                // pass.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gifUrl01);
                intent.putExtra("video", videoUrl01);
                startActivity(intent);
            }
        });

        li2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Same as row 01, with slot 02's fields.
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video", videoUrl02);
                startActivity(intent);
            }
        });

        li3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video", videoUrl03);
                startActivity(intent);
            }
        });

        li4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video", videoUrl04);
                startActivity(intent);
            }
        });

        li5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video", videoUrl05);
                startActivity(intent);
            }
        });

        li6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video", videoUrl06);
                startActivity(intent);
            }
        });

        li7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video", videoUrl07);
                startActivity(intent);
            }
        });

        li8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video", videoUrl08);
                startActivity(intent);
            }
        });

        li9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video", videoUrl09);
                startActivity(intent);
            }
        });

        li10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);
                startActivity(intent);
            }
        });

        li11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);
                startActivity(intent);
            }
        });

        li12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12);
                startActivity(intent);
            }
        });

        li13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);
                startActivity(intent);
            }
        });

        li14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);
                startActivity(intent);
            }
        });

        li15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a diferent Activity
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                // Slot 15 passes exerciseDesc15 under the "desc" key.
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);
                startActivity(intent);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the bar fill and drain from the opposite end. Each live
        // tick sets its progress to the remaining milliseconds divided by 100, so 10000 ms writes
        // 100 and 4500 ms writes 45.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        timerSubText = findViewById(R.id.timer2);
        // The prompt stays until the first live tick clears it.
        timerSubText.setText(R.string.start);

        // The speaker must exist before the pause, continuar and timer callbacks run, because they
        // call it directly.
        speech = new TtsSpeaker();
        speech.init(this);

        ImageView close = (ImageView) findViewById(R.id.buttonClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through onBackPressed, so it also sets leaving and opens WarmUpAct.
                onBackPressed();
            }
        });

        ImageView sett = findViewById(R.id.buttonMenu);
        sett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the menu leaves the flags unchanged, so a running countdown keeps going
                // behind the dialog.
                new MenuDialog(WaEnt02.this);
            }
        });

        ImageView ed = findViewById(R.id.buttonEditar);
        ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only paused is set. A running countdown stops at its next tick, and onPause will
                // not schedule a restart, so the user resumes with continuar.
                paused = true;
                Intent settingsIntent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(settingsIntent);
            }
        });

        // Assigned after the handlers are registered, but those handlers read it only when tapped,
        // which can happen only after onCreate has returned.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the edit button, the info button stops a running countdown at its next
                // tick. Dismissing the dialog does not restart it.
                paused = true;
                new InfoDialog(WaEnt02.this);
            }
        });

        ImageView ko = findViewById(R.id.continuar);
        ko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts down from timeLeft: a first tap runs 10 seconds, and a tap after a pause
                // resumes from the last live tick. A tap while the countdown is running cancels it
                // and starts again from the latest stored value.
                startTimer();
            }
        });

        ImageView po = findViewById(R.id.pausa);
        po.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause prompt is spoken first. The timer is not cancelled here but by its own
                // next tick, which sees the flag, so timeLeft keeps the value from the tick
                // before. For example, a last live tick at 6300 ms leaves 6 on screen, and
                // continuar resumes from 6300.
                if (prefs.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    speech.speak(message);
                }
                // Only paused is set, so leaving keeps its value and onPause will not schedule a
                // restart.
                paused = true;
            }
        });

        // Passes the launch intent to onNewIntent once the screen is wired.
        onNewIntent(getIntent());
    }

    /**
     * The constructor alone builds and shows the dialog, so creating an instance is all a caller
     * does. It reads the static header and duration fields, so onCreate must have set them first.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background means only the layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);

            // Full width and content height, anchored to the bottom with the DialogAnimation
            // style.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView rut = dialog.findViewById(R.id.textRutina);
            // titleRes, descRes and coachRes are resource ids resolved by setText(int). The two
            // durations are plain strings.
            rut.setText(titleRes);
            TextView d = dialog.findViewById(R.id.textDesc);
            d.setText(descRes);
            TextView ext = dialog.findViewById(R.id.textTimeEx);
            ext.setText(exerciseSecs);
            TextView rst = dialog.findViewById(R.id.textTimeRest);
            rst.setText(restSecs);
            TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(coachRes);

            Button ok = dialog.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing only closes the dialog. The paused flag set by the info button
                    // stays true, so the countdown stays stopped.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // leaving is set before finish so that a running countdown cancels at its next tick and
        // its onFinish cannot open ActivityFrags after this screen has gone. WarmUpAct is then
        // started explicitly.
        leaving = true;
        finish();
        Intent intent = new Intent(this, WarmUpAct.class);
        startActivity(intent);
    }

    /**
     * Starts or resumes the countdown from timeLeft. Both flags are cleared first because onTick
     * and onFinish check them, and a stale flag would cancel the new timer on its first tick.
     */
    private void startTimer() {
        paused = false;
        leaving = false;
        // The old timer is cancelled first. Otherwise two timers could tick against the same views
        // and timeLeft, and both could reach onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        // Built with timeLeft as the remaining time and 100 as the second argument. onTick
        // receives the remaining milliseconds.
        countdownTimer = new CountdownTimer(timeLeft, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only a live tick updates the views and timeLeft. A tick after a pause or a leave
                // cancels the timer from inside its own callback, so the screen keeps the last
                // live values. Integer division shows whole seconds rounded down: 9950 ms shows 9.
                if (!paused && !leaving) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerSubText.setText("");

                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    // This stored value is what the next startTimer resumes from.
                    timeLeft = millisUntilFinished;
                } else {
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                // Guards against a timer that runs out after the user paused or left, so it does
                // not beep, speak or navigate.
                if (paused || leaving) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // Announces the title of slot 01, the first exercise in the list.
                    String message = title01;
                    speech.speak(message);
                }


                progressBar.setProgress(0);
                // Opens ActivityFrags without a transition. finishAffinity then finishes this
                // activity and the activities below it in the task that share its affinity, so
                // back from the next screen does not return here.
                Intent intent = new Intent(WaEnt02.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                WaEnt02.this.finishAffinity();
            }
        }.start();

        // The start message is spoken after the timer starts, on every call, including the restart
        // from onResume.
        if (prefs.getBoolean("voz", true)) {
            // Habla el mensaje de inicio
            String message = getResources().getString(R.string.start2);
            speech.speak(message);
        }
    }

    @Override
    public void onDestroy() {
        // adView is created only inside the posted runnable, so it is still null if the activity
        // is destroyed before that runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Because of the paused and leaving check, a countdown the user already stopped, or
            // left through a row or back, is not flagged for restart.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // Pauses the ad's own activity while the screen is away.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before startTimer so each pause gives one restart. startTimer resets
        // both flags, resumes from the last tick's timeLeft and speaks the start message again.
        if (restartOnResume) {
            restartOnResume = false;
            startTimer();
        }
        if (adView != null) {
            // Resumes the ad after the countdown has been restarted.
            adView.resume();
        }
    }

}
