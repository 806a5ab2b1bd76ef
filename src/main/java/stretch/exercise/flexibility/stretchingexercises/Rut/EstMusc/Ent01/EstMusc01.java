/*
 * Runs the start screen of one stretching routine: it fills a header and a fifteen-row exercise
 * list from string resources, GIF URLs and video tokens, shows or hides a banner ad based on
 * stored subscription flags, and drives a short countdown whose end opens the workout screen. The
 * countdown state is held in remainingMillis, paused, exiting, activeTimer and restartOnResume.
 * startCountdown builds a fresh timer from remainingMillis, and each tick saves the time left. Any
 * handler that sets paused or exiting makes the next tick cancel the timer. onPause and onResume
 * stop and restart a running countdown and also pause, resume and destroy the ad view, while the
 * routine's data sits in public static fields set during onCreate.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01;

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
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.workout.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;


public class EstMusc01 extends AppCompatActivity {

    /**
     * timerText shows the whole seconds left on each tick; timerLabel shows the start prompt until
     * the first tick clears it.
     */
    private TextView timerText, timerLabel;
    /**
     * Resource ids for the routine's header image, title, description and coach text; being
     * static, InfoDialog and any other class read whatever the most recent onCreate stored.
     */
    public static int imageRes, titleRes, descRes, coachRes;
    /**
     * Per-routine strings shared as statics: the exercise and rest seconds, and for each of the
     * fifteen list positions a title, description, GIF URL and video token, numbered in display
     * order rather than by the resource each comes from.
     */
    public static String exerciseSeconds, restSeconds, exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5, exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10, exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15, exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5, exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10, exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15, exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5, exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9, exerciseGif10, exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15, exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5, exerciseVideo6, exerciseVideo7, exerciseVideo8, exerciseVideo9, exerciseVideo10, exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;
    /**
     * Created and initialised in onCreate; every spoken prompt is gated on the "voz" preference,
     * which counts as on when it was never stored.
     */
    private TtsSpeaker voice = null;

    /**
     * Default shared preferences holding the sound settings "voz" and "pito"; the subscription
     * flags come from a separate private file through getPrefs.
     */
    private SharedPreferences prefs;

    private ProgressBar progressBar;
    /**
     * Set by the pause, info and edit buttons and by list-row taps; a running timer cancels itself
     * on its next tick while this is true, and onPause then schedules no restart.
     */
    private boolean paused = false;
    /**
     * Set when leaving for a detail screen or going back; like paused it stops the timer at its
     * next tick and makes onFinish return early, and only startCountdown clears it.
     */
    private boolean exiting = false;
    /**
     * The timer currently in use, kept so a new start can cancel the old one and onPause can stop
     * it.
     */
    private CountdownTimer activeTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left on the countdown, ten seconds at first; each drawn tick overwrites it, so a
     * restart continues from the last shown value instead of from ten seconds, for as long as this
     * instance lives.
     */
    private long remainingMillis = 10000; // milliseconds

    private AdView adView;
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait before the layout is set, so rotating the device does not switch
        // layouts here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty, so nothing in this screen waits for the SDK to finish
        // starting before loadAd runs.
        MobileAds.initialize(EstMusc01.this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Marks the listed device ids as test devices for the ad requests that follow.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build());

        // The container serves both the visibility choice below and the width measured in
        // computeAdSize.
        adContainer = findViewById(R.id.ad_view_container); // Bind the View



        // Any one of the four subscription flags hides the ad area; a flag missing from the
        // preference file reads as false, so with none stored the ad is shown. The ad is still
        // requested in both cases.
        if (isPrefEnabled(SubsActivity.subsPrefKey1) || (isPrefEnabled(SubsActivity.subsPrefKey2)) || isPrefEnabled(SubsActivity.subsPrefKey3) || isPrefSet(SubsActivity.subsPrefKey4)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Load the ad once the container has been laid out, so that its width is known.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });


        // These four ids identify this routine; InfoDialog reads them back when the info button is
        // tapped.
        imageRes = R.drawable.est_musc_01;
        titleRes = R.string.est_musc_01;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_01_coach;


        //Set it on your view
        ImageView mImageView = findViewById(R.id.image);
        mImageView.setImageResource(imageRes);
        TextView mTitulo = findViewById(R.id.titulo);
        mTitulo.setText(titleRes);
        TextView mDesc = findViewById(R.id.desc);
        mDesc.setText(descRes);

        // Durations are strings because they are only placed in text views: the exercise time
        // fills every row's seconds label and the info dialog, and the rest time only the dialog.
        exerciseSeconds = "30";
        restSeconds = "15";


        // Each block fills one list position with the title, description, GIF URL and video token
        // of the same exercise; this position order is the order of the rows and of the detail
        // extras, and position 1's title is also spoken when the countdown ends.
        exerciseTitle1 = getResources().getString(R.string.est_03);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_03);
        exerciseGif1 = ExerciseGifUrls.gifEst03Url;
        exerciseVideo1 = OpaqueTokens.tokenEst03;

        exerciseTitle2 = getResources().getString(R.string.est_06);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_06);
        exerciseGif2 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo2 = OpaqueTokens.tokenEst06;

        exerciseTitle3 = getResources().getString(R.string.est_04);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_04);
        exerciseGif3 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo3 = OpaqueTokens.tokenEst04;

        exerciseTitle4 = getResources().getString(R.string.est_26);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_26);
        exerciseGif4 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo4 = OpaqueTokens.tokenEst26;

        exerciseTitle5 = getResources().getString(R.string.est_27);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_27);
        exerciseGif5 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo5 = OpaqueTokens.tokenEst27;

        exerciseTitle6 = getResources().getString(R.string.est_52);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_52);
        exerciseGif6 = ExerciseGifUrls.gifEst52Url;
        exerciseVideo6 = OpaqueTokens.tokenEst52;

        exerciseTitle7 = getResources().getString(R.string.est_70);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_70);
        exerciseGif7 = ExerciseGifUrls.gifEst70Url;
        exerciseVideo7 = OpaqueTokens.tokenEst70;

        exerciseTitle8 = getResources().getString(R.string.est_77);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_77);
        exerciseGif8 = ExerciseGifUrls.gifEst77Url;
        exerciseVideo8 = OpaqueTokens.tokenEst77;

        exerciseTitle9 = getResources().getString(R.string.est_78);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_78);
        exerciseGif9 = ExerciseGifUrls.gifEst78Url;
        exerciseVideo9 = OpaqueTokens.tokenEst78;

        exerciseTitle10 = getResources().getString(R.string.est_65);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_65);
        exerciseGif10 = ExerciseGifUrls.gifEst65Url;
        exerciseVideo10 = OpaqueTokens.tokenEst65;

        exerciseTitle11 = getResources().getString(R.string.est_66);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_66);
        exerciseGif11 = ExerciseGifUrls.gifEst66Url;
        exerciseVideo11 = OpaqueTokens.tokenEst66;

        exerciseTitle12 = getResources().getString(R.string.est_37);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_37);
        exerciseGif12 = ExerciseGifUrls.gifEst37Url;
        exerciseVideo12 = OpaqueTokens.tokenEst37;

        exerciseTitle13 = getResources().getString(R.string.est_38);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_38);
        exerciseGif13 = ExerciseGifUrls.gifEst38Url;
        exerciseVideo13 = OpaqueTokens.tokenEst38;

        exerciseTitle14 = getResources().getString(R.string.est_41);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_41);
        exerciseGif14 = ExerciseGifUrls.gifEst41Url;
        exerciseVideo14 = OpaqueTokens.tokenEst41;

        exerciseTitle15 = getResources().getString(R.string.est_42);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_42);
        exerciseGif15 = ExerciseGifUrls.gifEst42Url;
        exerciseVideo15 = OpaqueTokens.tokenEst42;


        // =====GIFS=====================================================

        TextView mEjer01 = findViewById(R.id.text01);
        TextView mEjer02 = findViewById(R.id.text02);
        TextView mEjer03 = findViewById(R.id.text03);
        TextView mEjer04 = findViewById(R.id.text04);
        TextView mEjer05 = findViewById(R.id.text05);
        TextView mEjer06 = findViewById(R.id.text06);
        TextView mEjer07 = findViewById(R.id.text07);
        TextView mEjer08 = findViewById(R.id.text08);
        TextView mEjer09 = findViewById(R.id.text09);
        TextView mEjer10 = findViewById(R.id.text10);
        TextView mEjer11 = findViewById(R.id.text11);
        TextView mEjer12 = findViewById(R.id.text12);
        TextView mEjer13 = findViewById(R.id.text13);
        TextView mEjer14 = findViewById(R.id.text14);
        TextView mEjer15 = findViewById(R.id.text15);

        // Row n shows exerciseTitle n; if these ids and fields fell out of step, one exercise's
        // name would sit beside another's GIF and detail.
        mEjer01.setText(exerciseTitle1);
        mEjer02.setText(exerciseTitle2);
        mEjer03.setText(exerciseTitle3);
        mEjer04.setText(exerciseTitle4);
        mEjer05.setText(exerciseTitle5);
        mEjer06.setText(exerciseTitle6);
        mEjer07.setText(exerciseTitle7);
        mEjer08.setText(exerciseTitle8);
        mEjer09.setText(exerciseTitle9);
        mEjer10.setText(exerciseTitle10);
        mEjer11.setText(exerciseTitle11);
        mEjer12.setText(exerciseTitle12);
        mEjer13.setText(exerciseTitle13);
        mEjer14.setText(exerciseTitle14);
        mEjer15.setText(exerciseTitle15);


        //Set GIF
        GifImageView gifImageView1 = findViewById(R.id.gif01);
        // Glide loads each GIF asynchronously and ties the request to this activity's lifecycle;
        // the same local variable is reused for all fifteen views.
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gifImageView1);

        gifImageView1 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gifImageView1);

        // =====SECS=====================================================
        TextView secs01 = findViewById(R.id.secs01);
        TextView secs02 = findViewById(R.id.secs02);
        TextView secs03 = findViewById(R.id.secs03);
        TextView secs04 = findViewById(R.id.secs04);
        TextView secs05 = findViewById(R.id.secs05);
        TextView secs06 = findViewById(R.id.secs06);
        TextView secs07 = findViewById(R.id.secs07);
        TextView secs08 = findViewById(R.id.secs08);
        TextView secs09 = findViewById(R.id.secs09);
        TextView secs10 = findViewById(R.id.secs10);
        TextView secs11 = findViewById(R.id.secs11);
        TextView secs12 = findViewById(R.id.secs12);
        TextView secs13 = findViewById(R.id.secs13);
        TextView secs14 = findViewById(R.id.secs14);
        TextView secs15 = findViewById(R.id.secs15);

        // All fifteen rows show the same exercise time, so the labels are gathered and set in one
        // loop.
        TextView[] secsViews = new TextView[]{secs01, secs02, secs03, secs04, secs05, secs06, secs07, secs08, secs09, secs10, secs11, secs12, secs13, secs14, secs15};

        for (TextView secsView : secsViews) {
            secsView.setText(exerciseSeconds);
        }

        // =====Detalle=====================================================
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

        // A row tap sets both paused and exiting, so a running countdown cancels on its next tick
        // and onPause schedules no restart; on return the start button resumes from
        // remainingMillis. The row's four values travel to DetailActCls as the "titulo", "desc",
        // "gif" and "video" extras.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;

                exiting = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);

                startActivity(intent);
            }
        });

        // Rows two to fifteen repeat the first row's handler with their own position's fields.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;

                exiting = true;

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
                paused = true;

                exiting = true;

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
                paused = true;

                exiting = true;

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
                paused = true;

                exiting = true;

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
                paused = true;

                exiting = true;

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
                paused = true;

                exiting = true;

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
                paused = true;

                exiting = true;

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
                paused = true;

                exiting = true;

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
                paused = true;

                exiting = true;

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
                paused = true;

                exiting = true;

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
                paused = true;

                exiting = true;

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
                paused = true;

                exiting = true;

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
                paused = true;

                exiting = true;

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
                paused = true;

                exiting = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });


        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Invertir el orden de la barra de progreso
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);

        timerLabel = findViewById(R.id.timer2);
        // The prompt stays until the first tick of a countdown replaces it with an empty string.
        timerLabel.setText(R.string.start);

        // Text-to-Speech
        voice = new TtsSpeaker();
        voice.init(this);


        // botones
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon takes the same path as the back action: this screen ends and
                // MainActivity opens.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // This handler sets neither paused nor exiting, so a running countdown keeps going
                // while the menu is shown.
                MenuDialog menu = new MenuDialog(EstMusc01.this);

            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, so leaving for settings stops a running countdown at its
                // next tick without scheduling a restart; the start button continues it on return.
                paused = true;

                Intent intent = new Intent(EstMusc01.this.getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        // SharedPreferences Ajustes
        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;

                // paused is set first, so the countdown stops while the routine details are read,
                // and closing the dialog does not restart it.
                InfoDialog info = new InfoDialog(EstMusc01.this);
            }
        });

        // start
        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new timer from remainingMillis and replaces any timer still
                // held in activeTimer.
                startCountdown();
            }
        });

        ImageView pausa = findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause prompt is spoken before paused is set; the timer itself is cancelled
                // only at its next tick, and remainingMillis keeps the last value saved before
                // that.
                if (prefs.getBoolean("voz", true)) {
                    String sentencia = getResources().getString(R.string.sn_pause);
                    voice.speak(sentencia);
                }
                paused = true;
            }
        });

        // onNewIntent is not overridden in this class, so handing it the launch intent runs only
        // the inherited handling.
        onNewIntent(getIntent());

    }

    @Override
    public void onBackPressed() {

        // exiting stops a running countdown at its next tick and keeps onFinish from opening the
        // workout screen later; super.onBackPressed is not called, so finish and the explicit
        // MainActivity start decide where back leads.
        exiting = true;

        finish();
        Intent intent = new Intent(EstMusc01.this, MainActivity.class);
        startActivity(intent);
    }

    private void startCountdown() {
        // Both flags are cleared first because the new timer's onTick and onFinish check them, and
        // a pause or exit left over from before would cancel it at once.
        paused = false;

        exiting = false;

        CountdownTimer countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick after pause or exit cancels this timer instead of drawing, so the display
                // and remainingMillis keep the values from just before the stop.
                if (!paused && !exiting) {
                    // Integer division truncates: 9950 ms left shows 9, and the final second shows
                    // 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerLabel.setText("");

                    // Actualiza la barra de progreso
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);

                    // Saved on every drawn tick so that startCountdown can continue from here
                    // after a pause, a detail screen or onPause.
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A timer that reaches its end after a pause or exit does nothing, so it cannot
                // open the workout screen behind another screen.
                if (paused || exiting) return;
                // Beep and voice are separate settings, each on unless stored as false; the voice
                // announces the title at list position 1.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    String sentencia = exerciseTitle1;
                    voice.speak(sentencia);
                }

                progressBar.setProgress(0);

                // ActivityFrags starts without a transition animation, and finishAffinity then
                // finishes this activity along with the activities below it in the task that share
                // its affinity, so back from the workout does not return here.
                Intent intent = new Intent(EstMusc01.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        };

        // The old timer is cancelled before it is replaced, so two timers never tick at once and
        // take turns overwriting remainingMillis.
        if (activeTimer != null) activeTimer.cancel();
        activeTimer = countdownTimer;
        countdownTimer.start();

        // The start prompt is spoken only when "voz" is on, which it is unless stored as false.
        if (prefs.getBoolean("voz", true)) {
            String sentencia = getResources().getString(R.string.start2);
            voice.speak(sentencia);
        }

    }


    /**
     * isPrefSet and isPrefEnabled read the same private preference file the same way and return
     * false for any key never stored; the subscription check in onCreate uses both.
     */
    public boolean isPrefSet(String key) {
        SharedPreferences preferences = getPrefs();

        return preferences.getBoolean(key, false);
    }

    public boolean isPrefEnabled(String key) {
        SharedPreferences preferences = getPrefs();

        return preferences.getBoolean(key, false);
    }

    /**
     * Subscription flags live in this named private file, apart from the default preferences that
     * hold the sound settings.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }



    private void loadAd() {
        // Create a new ad view.
        adView = new AdView(this);
        // Each call builds a new AdView, and the container is emptied before the view is added, so
        // the container never holds more than one banner.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Calculate the ad size from the container width.
        com.google.android.gms.ads.AdSize adSize = computeAdSize();

        // Set the ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build(); // Ad request object.
        // The size is set on the view before loadAd is called; the request is built with no extra
        // options.
        adView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a countdown that onPause stopped while it was running restarts here; one stopped by
        // pause, settings, info or a detail screen waits for the start button.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // adView stays null until the posted loadAd has run, which is why this method, onPause and
        // onDestroy all check for it.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (activeTimer != null && !paused && !exiting) {
            // The countdown is cancelled here because a timer left running in the background would
            // reach onFinish with both flags false and open the workout screen while the user is
            // elsewhere.
            activeTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // destroy releases the banner before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private com.google.android.gms.ads.AdSize computeAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The container width is in pixels and is 0 when it has not been laid out, which includes
        // the case where it is GONE for subscribers.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;

        // Pixels become density-independent units for the adaptive size: 1080 px at density 2.625
        // gives 411 dp, with the fraction dropped.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the adaptive banner's height for this width in the current orientation.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(EstMusc01.this, adWidth);
    }

    /**
     * Shows the routine's details in a dismissible dialog pinned to the bottom of the screen; the
     * constructor builds and shows it in one step, reading titleRes, descRes, exerciseSeconds,
     * restSeconds and coachRes.
     */
    public class InfoDialog {
        InfoDialog(final Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            // A transparent window background leaves only the layout's own background visible;
            // full width, wrapped height, bottom gravity and the animation style are all set on
            // the window before show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView nombre = (TextView) dialog.findViewById(R.id.textRutina);
            // setText with an int treats titleRes, descRes and coachRes as string resource ids,
            // while the two durations are plain strings.
            nombre.setText(titleRes);
            TextView desc = (TextView) dialog.findViewById(R.id.textDesc);
            desc.setText(descRes);
            TextView timeEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            timeEx.setText(exerciseSeconds);
            TextView timeRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            timeRest.setText(restSeconds);
            TextView coach = (TextView) dialog.findViewById(R.id.textCoach);
            coach.setText(coachRes);

            Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The OK button dismisses the dialog; because it is cancelable, the back
                    // action also closes it.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}
