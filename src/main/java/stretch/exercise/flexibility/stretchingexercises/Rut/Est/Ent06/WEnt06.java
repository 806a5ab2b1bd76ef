/*
 * Lists a fixed set of fifteen stretching exercises under a warm-up header, runs a short start
 * countdown and then opens the exercise sequence screen. onCreate fills the public static title,
 * description, GIF and video fields from string resources, ExerciseGifUrls and OpaqueTokens, binds
 * them to fifteen rows and wires the buttons; tapping a row opens DetailActCls with that row's
 * four values as extras. startCountdown, onPause and onResume share the paused, exiting,
 * restartOnResume and remainingMillis fields, so a countdown can be stopped, resumed from its last
 * tick and restarted when the screen comes back. When the countdown finishes while neither flag is
 * set, it can beep and speak, then opens ActivityFrags and calls finishAffinity. An adaptive
 * banner is loaded into the ad container after layout, and the container is shown only when none
 * of four purchase flags in a private preferences file is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06;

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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.sound.AlertSound;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class WEnt06 extends AppCompatActivity {
    /**
     * These are public static, so the values written by the latest onCreate stay visible to any
     * code that reads them, and every instance of this screen writes the same values.
     */
    public static String exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5,
            exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10,
            exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;
    public static String exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5,
            exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10,
            exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;
    public static String exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5,
            exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9, exerciseGif10,
            exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15;
    public static String exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5,
            exerciseVideo6, exerciseVideo7, exerciseVideo8, exerciseVideo9, exerciseVideo10,
            exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;
    public static String exerciseSeconds, restSeconds;
    /**
     * These hold resource ids, not text: setImageResource and setText(int) resolve them, and
     * InfoDialog reads the same ids again when it is opened.
     */
    public static int warmUpImage, warmUpTitle, warmUpDesc, coachNote;

    /**
     * Stays null until the runnable posted in onCreate calls loadAd, which is why onPause,
     * onResume and onDestroy all check it before use.
     */
    private AdView adView;
    /**
     * Its laid-out width, not the adView's width, sets the banner width in buildAdSize.
     */
    private FrameLayout adContainer;

    // Cuando se crea la actividad pídele que obtenga la referencia al FrameLayout y llame a loadAd()
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Locking portrait keeps buildAdSize's current-orientation banner size matching the only
        // orientation this screen uses.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);


        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion listener is empty, and the posted loadAd does not wait for it, so ad
        // loading can start before initialization reports back.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Set the test devices.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build());

        // Must be found before the post below, because both the runnable and buildAdSize read this
        // field.
        adContainer = (FrameLayout)findViewById(R.id.ad_view_container);

        // Each flag is read from the getPrefs file with a default of false, so a missing key
        // counts as not purchased; a single true flag is enough to hide the container.
        if(isPrefSet(SubsActivity.firstSubscriptionKey) || isPrefSet(SubsActivity.secondSubscriptionKey) || isPrefSet(SubsActivity.thirdSubscriptionKey) ||
                isPrefEnabled(SubsActivity.adFreeKey)){

            adContainer.setVisibility(View.GONE);   // SI YA PAGO NO MUESTRA PUBLICIDAD
        } else{

            adContainer.setVisibility(View.VISIBLE);   // SI NO HA PAGO MUESTRA PUBLICIDAD
        }

        // Since we're loading the banner based on the adContainer size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Runs whether or not the container was hidden; a GONE container gets no width, so
                // buildAdSize then falls back to the full screen width.
                loadAd();
            }
        });


        //-----------------------------------------------------------------------------------------------------------


        warmUpImage = stretch.exercise.flexibility.stretchingexercises.R.drawable.est_warm_06;
        // Only ids are stored here, so the text shown later in InfoDialog follows the device
        // language at the time the dialog is built.
        warmUpTitle = stretch.exercise.flexibility.stretchingexercises.R.string.est_warm_06;
        warmUpDesc = stretch.exercise.flexibility.stretchingexercises.R.string.Desc_estiramientoa;
        coachNote = stretch.exercise.flexibility.stretchingexercises.R.string.est_plans_03_coach;

        ImageView image = (ImageView) findViewById(R.id.image);
        TextView textTitulo = (TextView) findViewById(R.id.titulo);
        TextView textDesc = (TextView) findViewById(R.id.desc);

        // setText with an int looks up the string resource, so warmUpTitle and warmUpDesc must be
        // string ids and warmUpImage a drawable id.
        image.setImageResource(warmUpImage);
        textTitulo.setText(warmUpTitle);
        textDesc.setText(warmUpDesc);

        //---------------------------------------------------------------------

        // ex1-------------------------------------------------------------------------------
        exerciseSeconds = "30";
        // Both second counts are strings because they are only put into TextViews and the info
        // dialog; the countdown itself runs from remainingMillis and never reads either value.
        restSeconds = "15";
        // Titles and descriptions are resolved to Strings here, not kept as ids, because they
        // travel as intent extras and the countdown speaks the first title aloud. Exercise number
        // n feeds row n, text n, gif n and the click handler of row n.
        exerciseTitle1 = getResources().getString(R.string.est_53);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_53);
        // The GIF value serves twice: Glide loads it into gif01, and the row 1 click passes it to
        // DetailActCls under "gif". The video token is only passed on, under "video".
        exerciseGif1 = ExerciseGifUrls.gifEst53Url;
        exerciseVideo1 = OpaqueTokens.videoEst53;

        // ex2-------------------------------------------------------------------------------
        exerciseTitle2 = getResources().getString(R.string.est_54);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_54);
        exerciseGif2 = ExerciseGifUrls.gifEst54Url;
        exerciseVideo2 = OpaqueTokens.videoEst54;

        // ex3-------------------------------------------------------------------------------
        exerciseTitle3 = getResources().getString(R.string.est_23);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_23);
        exerciseGif3 = ExerciseGifUrls.gifEst23Url;
        exerciseVideo3 = OpaqueTokens.videoEst23;

        // ex4-------------------------------------------------------------------------------
        exerciseTitle4 = getResources().getString(R.string.est_17);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_17);
        exerciseGif4 = ExerciseGifUrls.gifEst17Url;
        exerciseVideo4 = OpaqueTokens.videoEst17;

        // ex5-------------------------------------------------------------------------------
        exerciseTitle5 = getResources().getString(R.string.est_18);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_18);
        exerciseGif5 = ExerciseGifUrls.gifEst18Url;
        exerciseVideo5 = OpaqueTokens.videoEst18;

        // ex6-------------------------------------------------------------------------------
        exerciseTitle6 = getResources().getString(R.string.est_65);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_65);
        exerciseGif6 = ExerciseGifUrls.gifEst65Url;
        exerciseVideo6 = OpaqueTokens.videoEst65;

        // ex7-------------------------------------------------------------------------------
        exerciseTitle7 = getResources().getString(R.string.est_66);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_66);
        exerciseGif7 = ExerciseGifUrls.gifEst66Url;
        exerciseVideo7 = OpaqueTokens.videoEst66;

        // ex8-------------------------------------------------------------------------------
        exerciseTitle8 = getResources().getString(R.string.est_24);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_24);
        exerciseGif8 = ExerciseGifUrls.gifEst24Url;
        exerciseVideo8 = OpaqueTokens.videoEst24;

        // ex9-------------------------------------------------------------------------------
        exerciseTitle9 = getResources().getString(R.string.est_25);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_25);
        exerciseGif9 = ExerciseGifUrls.gifEst25Url;
        exerciseVideo9 = OpaqueTokens.videoEst25;

        // ex10-------------------------------------------------------------------------------
        exerciseTitle10 = getResources().getString(R.string.est_37);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_37);
        exerciseGif10 = ExerciseGifUrls.gifEst37Url;
        exerciseVideo10 = OpaqueTokens.videoEst37;

        // ex11-------------------------------------------------------------------------------
        exerciseTitle11 = getResources().getString(R.string.est_38);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_38);
        exerciseGif11 = ExerciseGifUrls.gifEst38Url;
        exerciseVideo11 = OpaqueTokens.videoEst38;

        // ex12------------------------------------------------------------------------------
        exerciseTitle12 = getResources().getString(R.string.est_52);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_52);
        exerciseGif12 = ExerciseGifUrls.gifEst52Url;
        exerciseVideo12 = OpaqueTokens.videoEst52;

        // ex13-------------------------------------------------------------------------------
        exerciseTitle13 = getResources().getString(R.string.est_15);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_15);
        exerciseGif13 = ExerciseGifUrls.gifEst15Url;
        exerciseVideo13 = OpaqueTokens.videoEst15;

        // ex14-------------------------------------------------------------------------------
        exerciseTitle14 = getResources().getString(R.string.est_16);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_16);
        exerciseGif14 = ExerciseGifUrls.gifEst16Url;
        exerciseVideo14 = OpaqueTokens.videoEst16;

        // ex15-------------------------------------------------------------------------------
        exerciseTitle15 = getResources().getString(R.string.est_69);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_69);
        exerciseGif15 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo15 = OpaqueTokens.videoEst69;
        //-------------------------------------------------------------------------------------------

        TextView textEx01 = (TextView) findViewById(R.id.text01);
        // findViewById returns null when the layout lacks the id, and the setText calls below
        // would then throw, so the fifteen ids must exist in activity_clase.
        TextView textEx02 = (TextView) findViewById(R.id.text02);
        TextView textEx03 = (TextView) findViewById(R.id.text03);
        TextView textEx04 = (TextView) findViewById(R.id.text04);
        TextView textEx05 = (TextView) findViewById(R.id.text05);
        TextView textEx06 = (TextView) findViewById(R.id.text06);
        TextView textEx07 = (TextView) findViewById(R.id.text07);
        TextView textEx08 = (TextView) findViewById(R.id.text08);
        TextView textEx09 = (TextView) findViewById(R.id.text09);
        TextView textEx10 = (TextView) findViewById(R.id.text10);
        TextView textEx11 = (TextView) findViewById(R.id.text11);
        TextView textEx12 = (TextView) findViewById(R.id.text12);
        TextView textEx13 = (TextView) findViewById(R.id.text13);
        TextView textEx14 = (TextView) findViewById(R.id.text14);
        TextView textEx15 = (TextView) findViewById(R.id.text15);

        // Each row text takes the title string resolved above for the same index.
        textEx01.setText(exerciseTitle1);
        textEx02.setText(exerciseTitle2);
        textEx03.setText(exerciseTitle3);
        textEx04.setText(exerciseTitle4);
        textEx05.setText(exerciseTitle5);
        textEx06.setText(exerciseTitle6);
        textEx07.setText(exerciseTitle7);
        textEx08.setText(exerciseTitle8);
        textEx09.setText(exerciseTitle9);
        textEx10.setText(exerciseTitle10);
        textEx11.setText(exerciseTitle11);
        textEx12.setText(exerciseTitle12);
        textEx13.setText(exerciseTitle13);
        textEx14.setText(exerciseTitle14);
        textEx15.setText(exerciseTitle15);

        GifImageView gif01 = (GifImageView) findViewById(R.id.gif01);
        // Glide.with(this) ties the load to this activity's lifecycle, so the fifteen GIF requests
        // are dropped when the activity is destroyed.
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gif01);

        GifImageView gif02 = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(gif02);

        GifImageView gif03 = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(gif03);

        GifImageView gif04 = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(gif04);

        GifImageView gif05 = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(gif05);

        GifImageView gif06 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(gif06);

        GifImageView gif07 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(gif07);

        GifImageView gif08 = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(gif08);

        GifImageView gif09 = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(gif09);

        GifImageView gif10 = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gif10);

        GifImageView gif11 = (GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gif11);

        GifImageView gif12 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gif12);

        GifImageView gif13 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gif13);

        GifImageView gif14 = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gif14);

        GifImageView gif15 = (GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gif15);

        // One variable is reused for all fifteen seconds labels, and every label shows the same
        // exerciseSeconds value.
        TextView Secs = (TextView) findViewById(R.id.secs01);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs02);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs03);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs04);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs05);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs06);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs07);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs08);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs09);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs10);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs11);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs12);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs13);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs14);
        Secs.setText(exerciseSeconds);

        Secs = (TextView) findViewById(R.id.secs15);
        Secs.setText(exerciseSeconds);

        // These rows are the click targets; each one opens the detail screen for its own exercise.
        LinearLayout layoutEjr01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjr02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjr03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjr04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjr05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjr06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjr07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjr08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjr09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjr10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjr11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjr12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjr13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjr14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjr15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // LLAMA A INTENT-----------------------------------------------------
        layoutEjr01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Setting both flags makes a running countdown cancel itself on its next tick. It
                // also keeps onPause from arming a restart, so coming back from the detail screen
                // leaves the countdown stopped until continuar is pressed.
                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                // The extra keys are fixed strings, so the receiving screen must read exactly
                // "titulo", "desc", "gif" and "video".
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle1);
                myIntent.putExtra("desc", exerciseDesc1);
                myIntent.putExtra("gif", exerciseGif1);
                myIntent.putExtra("video", exerciseVideo1);
                startActivity(myIntent);
            }
        });

        // Rows 2 to 15 repeat row 1's handler with their own index, setting the same flags and the
        // same four extra keys.
        layoutEjr02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle2);
                myIntent.putExtra("desc", exerciseDesc2);
                myIntent.putExtra("gif", exerciseGif2);
                myIntent.putExtra("video", exerciseVideo2);
                startActivity(myIntent);
            }
        });

        layoutEjr03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle3);
                myIntent.putExtra("desc", exerciseDesc3);
                myIntent.putExtra("gif", exerciseGif3);
                myIntent.putExtra("video", exerciseVideo3);
                startActivity(myIntent);
            }
        });

        layoutEjr04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle4);
                myIntent.putExtra("desc", exerciseDesc4);
                myIntent.putExtra("gif", exerciseGif4);
                myIntent.putExtra("video", exerciseVideo4);
                startActivity(myIntent);
            }
        });

        layoutEjr05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle5);
                myIntent.putExtra("desc", exerciseDesc5);
                myIntent.putExtra("gif", exerciseGif5);
                myIntent.putExtra("video", exerciseVideo5);
                startActivity(myIntent);
            }
        });

        layoutEjr06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle6);
                myIntent.putExtra("desc", exerciseDesc6);
                myIntent.putExtra("gif", exerciseGif6);
                myIntent.putExtra("video", exerciseVideo6);
                startActivity(myIntent);
            }
        });

        layoutEjr07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle7);
                myIntent.putExtra("desc", exerciseDesc7);
                myIntent.putExtra("gif", exerciseGif7);
                myIntent.putExtra("video", exerciseVideo7);
                startActivity(myIntent);
            }
        });

        layoutEjr08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle8);
                myIntent.putExtra("desc", exerciseDesc8);
                myIntent.putExtra("gif", exerciseGif8);
                myIntent.putExtra("video", exerciseVideo8);
                startActivity(myIntent);
            }
        });

        layoutEjr09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle9);
                myIntent.putExtra("desc", exerciseDesc9);
                myIntent.putExtra("gif", exerciseGif9);
                myIntent.putExtra("video", exerciseVideo9);
                startActivity(myIntent);
            }
        });

        layoutEjr10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle10);
                myIntent.putExtra("desc", exerciseDesc10);
                myIntent.putExtra("gif", exerciseGif10);
                myIntent.putExtra("video", exerciseVideo10);
                startActivity(myIntent);
            }
        });

        layoutEjr11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle11);
                myIntent.putExtra("desc", exerciseDesc11);
                myIntent.putExtra("gif", exerciseGif11);
                myIntent.putExtra("video", exerciseVideo11);
                startActivity(myIntent);
            }
        });

        layoutEjr12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle12);
                myIntent.putExtra("desc", exerciseDesc12);
                myIntent.putExtra("gif", exerciseGif12);
                myIntent.putExtra("video", exerciseVideo12);
                startActivity(myIntent);
            }
        });

        layoutEjr13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle13);
                myIntent.putExtra("desc", exerciseDesc13);
                myIntent.putExtra("gif", exerciseGif13);
                myIntent.putExtra("video", exerciseVideo13);
                startActivity(myIntent);
            }
        });

        layoutEjr14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle14);
                myIntent.putExtra("desc", exerciseDesc14);
                myIntent.putExtra("gif", exerciseGif14);
                myIntent.putExtra("video", exerciseVideo14);
                startActivity(myIntent);
            }
        });

        layoutEjr15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // activity navigation
                Intent myIntent;
                myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle15);
                myIntent.putExtra("desc", exerciseDesc15);
                myIntent.putExtra("gif", exerciseGif15);
                myIntent.putExtra("video", exerciseVideo15);
                startActivity(myIntent);
            }
        });

        //-----------------------------------------------------------------------------------------------------
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The bar is turned 180 degrees, so the shrinking progress value from onTick drains it
        // toward the opposite end.
        progressBar.setRotation(180);
        // timerText shows whole seconds left. statusText shows the start prompt until the first
        // tick clears it.
        timerText = (TextView) findViewById(R.id.timer);
        statusText = (TextView)findViewById(R.id.timer2);
        statusText.setText(stretch.exercise.flexibility.stretchingexercises.R.string.start);

        // Created once per onCreate. The pause button, startCountdown and onFinish all speak
        // through this same instance.
        voice = new TtsSpeaker();
        voice.init(this);

        ImageView button_close = (ImageView) findViewById(R.id.buttonClose);
        button_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reuses onBackPressed, so closing also sets exiting and reopens MainActivity.
                onBackPressed();
            }
        });

        ImageView button_menu = (ImageView) findViewById(R.id.buttonMenu);
        button_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                new MenuDialog(WEnt06.this);
            }
        });

        ImageView button_editar = (ImageView) findViewById(R.id.buttonEditar);
        button_editar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Only paused is set here, not exiting: the countdown cancels on its next tick,
                // and onPause sees paused and does not arm a restart, so the countdown stays
                // stopped after returning.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));

            }
        });

        //------------------------------------------------------------------------------------------------------
        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        ImageView button_info = (ImageView) findViewById(R.id.buttonInfo);
        button_info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A dialog does not leave the activity, so the countdown keeps ticking until its
                // next tick sees paused and cancels. It then waits for continuar.
                paused = true;
                new InfoDialog(WEnt06.this);
            }
        });

        ImageView button_continuar = (ImageView) findViewById(R.id.continuar);
        button_continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // startCountdown resumes from remainingMillis: 10000 on the first press, or the
                // value saved at the last tick after a pause, for example 6300.
                startCountdown();
            }
        });

        ImageView button_pausa = (ImageView) findViewById(R.id.pausa);
        button_pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "voz" is read from the default preferences, not from the getPrefs purchase file,
                // and counts as on when the key is missing.
                if (prefs.getBoolean("voz", true)) {

                    String pausamnsj = getResources().getString(R.string.sn_pause);
                    voice.speak(pausamnsj);
                }
                // Nothing is cancelled here directly; the running timer cancels itself on its next
                // onTick, and remainingMillis keeps the last tick's value for the next start.
                paused = true;
            }
        });

        // This class does not override onNewIntent, so the launching intent goes to the inherited
        // implementation.
        onNewIntent(getIntent());
    }
    //---------------------------------------------COUNTDOWN----------------------------------------------------

    private TextView timerText, statusText;
    private ProgressBar progressBar;
    /**
     * Null until onCreate runs; the click handlers and timer callbacks that use it can only fire
     * after that.
     */
    private TtsSpeaker voice = null;
    /**
     * Set by the pause, edit, info and row handlers and cleared only by startCountdown. While it
     * is true, onTick cancels the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set by row taps and onBackPressed and cleared only by startCountdown. It blocks the
     * countdown in the same way as paused, so leaving the screen never launches ActivityFrags.
     */
    private boolean exiting = false;
    /**
     * Holds the latest countdown so that startCountdown can cancel it before replacing it, and
     * onPause can cancel it when the screen goes away.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at 10000 ms, which is ten seconds. Each tick overwrites it, so every later start
     * continues from where the last tick stopped instead of from ten seconds.
     */
    private long remainingMillis = 10000;
    /**
     * Assigned in onCreate before any of the buttons that read it can be pressed; it holds the
     * "voz" and "pito" switches.
     */
    private SharedPreferences prefs;



    /**
     * Reads a boolean from the getPrefs file and returns false when the key is absent.
     */
    public boolean isPrefEnabled(String preferenceid) {
        return getPrefs().getBoolean(preferenceid, false);
    }

    /**
     * Performs the same lookup as isPrefEnabled, with the same false default; only the method name
     * differs.
     */
    public boolean isPrefSet(String preferenceid) {
        return getPrefs().getBoolean(preferenceid, false);
    }

    /**
     * A separate, named private preferences file holds the purchase flags. The sound and voice
     * switches come from the default preferences instead.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }


    /**
     * Sets exiting so a running countdown cancels on its next tick, finishes this screen and opens
     * MainActivity. super is not called, so the default back handling does not run.
     */
    @Override
    public void onBackPressed() {
        exiting = true;
        this.finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Starts or resumes the countdown from remainingMillis; it is called by continuar and by
     * onResume after onPause stopped a running timer.
     */
    private void startCountdown() {
        // Both flags are cleared before the new timer starts; otherwise its first tick would
        // cancel it straight away.
        paused = false;
        exiting = false;
        // Cancelling the previous timer keeps two timers from updating the same views or both
        // reaching onFinish and opening ActivityFrags twice.
        if (countdownTimer != null) countdownTimer.cancel();
        // The first argument is the remaining time in milliseconds. The 100 matches the
        // divide-by-100 used for the progress value in onTick.
        countdownTimer = new CountdownTimer(remainingMillis, 100L) {
            @Override
            public void onFinish() {
                // A countdown that reaches its end after the user paused or left must not beep,
                // speak or change screens.
                if (paused || exiting) return;
                // "pito" counts as on when the key is missing from the default preferences.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());     //PITO
                }

                if (prefs.getBoolean("voz", true)) {            //VOZ
                    // The voice announces the first row's title, whatever exercise is shown there.
                    String nombreActivity = exerciseTitle1;
                    voice.speak(nombreActivity);
                }


                // The bar is reset before navigation, because onTick may not have reported the
                // final zero.
                progressBar.setProgress(0);
                Intent intent = new Intent(WEnt06.this, ActivityFrags.class);
                startActivity(intent);
                // Passing 0 for both animations switches to ActivityFrags without a transition.
                overridePendingTransition(0,0);
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, so back from ActivityFrags does not return here.
                finishAffinity();   //CIERRA EL ACTIVITY ACTUAL
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The timer cancels itself on the first tick after a flag is set. It returns
                // before updating remainingMillis, so the value from the previous tick is kept.
                if(paused || exiting) {
                    cancel();
                    return;
                }
                // Integer division drops the fraction: 9950 ms shows 9 and 999 ms shows 0, so the
                // display reads 0 for the whole last second.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                statusText.setText("");
                // Progress is measured in tenths of a second: 10000 ms gives 100 and 4500 ms gives
                // 45, so the bar's range has to fit that scale.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                // Saving the value on every tick is what lets continuar and onResume continue from
                // here.
                remainingMillis = millisUntilFinished;
            }
        }.start();
        // The start message plays on every start, including the automatic restart from onResume.
        if(prefs.getBoolean("voz", true)) {
            String iniciarmnsj = getResources().getString(R.string.start2);
            voice.speak(iniciarmnsj);
        }
    }

    //--------INFO-----------------------------------------------------------------
    public class InfoDialog {

        /**
         * Builds and shows a bottom-anchored dialog with the warm-up title, description, exercise
         * and rest seconds, and the coach note, all taken from the static fields set in onCreate.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the dialog_info layout draw its own shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            // Full width and content height, together with bottom gravity, make the dialog a
            // bottom sheet that uses the DialogAnimation style.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textTitulo = (TextView) dialog.findViewById(R.id.textRutina);
            // warmUpTitle, warmUpDesc and coachNote are resource ids resolved by setText(int). The
            // two seconds values are plain strings.
            textTitulo.setText(warmUpTitle);

            TextView textDesc = (TextView) dialog.findViewById(R.id.textDesc);
            textDesc.setText(warmUpDesc);

            TextView textSeconds = (TextView) dialog.findViewById(R.id.textTimeEx);
            textSeconds.setText(exerciseSeconds);

            textSeconds = (TextView) dialog.findViewById(R.id.textTimeRest);
            textSeconds.setText(restSeconds);

            TextView textCoach = (TextView) dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachNote);

            Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            // Shown only after all content and the OK listener are set. OK and a tap outside both
            // dismiss it, because the dialog is cancelable.
            dialog.show();
        }
    }



    /**
     * Converts the container's pixel width to density-independent pixels and asks for an anchored
     * adaptive banner of that width.
     */
    private AdSize buildAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The width is 0 when the container has not been laid out yet or is GONE.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Dividing by density gives dp; for example, 1080 px at density 2.625 gives 411.4, which
        // the cast cuts to 411.
        int adWidth = (int) (adWidthPixels / density);

        // The size is computed for the current orientation, which onCreate locks to portrait.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(WEnt06.this, adWidth);
    }


    /**
     * Cancels a running countdown and pauses the banner before super.onPause. Both are skipped
     * when their object is null.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !exiting) {
            // Cancelling here stops onFinish from opening ActivityFrags while the screen is
            // hidden. remainingMillis keeps the last tick for the restart.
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
        // The flag is cleared first, so a later resume does not restart twice. startCountdown also
        // speaks the start message again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // adView is null when the posted loadAd has not run yet.
        if (adView != null) {
            adView.resume();
        }
    }



    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy. It is null when loadAd never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }



    /**
     * Creates a new AdView on each call and places it in the container. In this class the only
     * caller is the runnable posted in onCreate.
     */
    private void loadAd() {

        adView = new AdView(WEnt06.this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        // removeAllViews first means the container never holds more than one banner. Size is
        // computed after adding, from the container's width.
        adContainer.addView(adView);

        // Calculate the adaptive ad size.
        AdSize adSize = buildAdSize();

        // Apply the adaptive ad size.
        adView.setAdSize(adSize);

        // Load the adaptive ad.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // A plain request with no extra targeting. Results and failures are not observed here,
        // because no ad listener is set.
        adView.loadAd(adRequest);
    }
    //-------------------------------------------------------------
}
