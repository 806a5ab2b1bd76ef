/*
 * Drives a single stretching-routine screen. onCreate fills the public static exercise fields and
 * header resource ids, shows fifteen exercise rows with titles and animated images, and shows or
 * hides an adaptive banner depending on subscription flags kept in a private preferences file.
 * Tapping a row opens DetailActCls with that exercise's title, description, image URL and video
 * value as extras. The continue button starts a countdown from remainingMillis that updates the
 * timer text and progress bar; when it completes it can beep and speak, then launches
 * ActivityFrags and calls finishAffinity. The interrupted and finished flags are shared by the
 * buttons, the countdown callbacks and onPause: either one makes the next tick cancel the timer
 * and makes onFinish return early, and only startCountdown clears them.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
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

import com.bumptech.glide.Glide;

import java.util.Arrays;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Portrait-only activity. Its static fields are written in onCreate and read later by InfoDialog,
 * the row click listeners and onFinish, so they must be filled before any of those run.
 */
public class M04Act extends AppCompatActivity {

    private TextView timerView; // contador
    private TextView timerLabel; // texto de inicio
    /**
     * Rotated 180 degrees in onCreate and set to remainingMillis / 100 on every tick, so a 10000
     * ms run starts at 100.
     */
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read for the "voz" key (gates every speaker.speak call) and the
     * "pito" key (gates the alert sound); both read as true when the key is absent. This is a
     * different store from the private file behind getPrefs.
     */
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate, then used for the start, pause and end phrases.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause, info, edit and row buttons. While it is true, the next tick cancels the
     * countdown, onFinish returns early and onPause does not arm a restart.
     */
    private boolean interrupted = false;
    /**
     * Set by back navigation and by the row buttons; it has the same effect on the countdown as
     * interrupted.
     */
    private boolean finished = false;
    /**
     * Replaced on each startCountdown, which cancels the previous instance first.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds the next startCountdown runs for. It starts at 10000 (10 s) and is overwritten
     * with the remaining time on every tick, so a stopped run resumes from its last tick: a run
     * paused at 6400 ms restarts from 6400.
     */
    private long remainingMillis = 10000;

    // Banner
    private FrameLayout adContainer;
    /**
     * Created in loadBanner and null until then; onPause, onResume and onDestroy forward lifecycle
     * calls to it only when it is non-null.
     */
    private AdView adView;



    /**
     * Filled from string resources in onCreate. Titles label the fifteen rows and go out as the
     * "titulo" extra; exerciseTitle1 is also the phrase spoken when the countdown ends.
     */
    public static String exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5,
            exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10,
            exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;

    /**
     * Sent as the "desc" extra of the matching row and not shown on this screen.
     */
    public static String exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5,
            exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10,
            exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;

    /**
     * Image URLs taken from ExerciseGifUrls. Glide loads them into the row views, and each one is
     * sent as the "gif" extra.
     */
    public static String exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5,
            exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9, exerciseGif10,
            exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15;

    /**
     * Values from OpaqueTokens, passed unchanged as the "video" extra.
     */
    public static String exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5,
            exerciseVideo6, exerciseVideo7, exerciseVideo8, exerciseVideo9, exerciseVideo10,
            exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;

    /**
     * Shown as text in InfoDialog; onCreate ends with them set to "30" and "15", and the exercise
     * value also labels every row's seconds field.
     */
    public static String defaultExerciseSecs, defaultRestSecs;


    /**
     * titleRes, descRes and coachRes are string resource ids passed to setText(int), and
     * exerciseImageRes is a drawable id for the header image; none of them holds text itself.
     */
    public static int exerciseImageRes, titleRes, descRes, coachRes;

    /**
     * A bottom-anchored dialog summarising the routine. Constructing it is enough, because the
     * constructor builds and shows the dialog and no reference is kept.
     */
    public  class InfoDialog {
        /**
         * Reads the static fields at call time, so it shows whatever onCreate last stored in them.
         */
        InfoDialog(Context ctx) {

            final Dialog dialog = new Dialog(ctx);
            // The title feature has to be requested before setContentView below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // With a transparent window background, only the dialog_info layout's own background
            // is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            // Full width, as tall as its content, with the window animation style from
            // DialogAnimation and gravity set to the bottom of the screen.
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            TextView textRutina = (TextView) dialog.findViewById(R.id.textRutina);
            // The int overload looks the id up as a string resource.
            textRutina.setText(titleRes);

            TextView textDesc = (TextView) dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);

            TextView textTimeEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            // The String overload shows the value as-is.
            textTimeEx.setText(defaultExerciseSecs);

            TextView textTimeRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(defaultRestSecs);

            TextView textCoach = (TextView) dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);


            // OK only dismisses the dialog; setCancelable(true) above also lets back close it.
            Button button = (Button) dialog.findViewById(R.id.buttonOk);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    // Metodo para calcular el tamaño del banner
    private AdSize createAdSize() {
        // Returns the banner width in dp: the container's pixel width, or the screen width when
        // the container reports 0 (not yet laid out, or GONE), divided by density. For example,
        // 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        // The size fits the current orientation, which onCreate locks to portrait.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // Metodo accesor PREFS
    private SharedPreferences getPrefs() {
        // Private preferences file holding the subscription flags, kept separate from the default
        // preferences in prefs.
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }


    // Metodo para el booleano  de suscripcion (Accesores prefs de suscripciones)
    public boolean isPrefEnabled (String pref) {
        // A missing key reads as false, which means not subscribed.
        return getPrefs().getBoolean(pref, false);}

    /**
     * Same lookup and default as isPrefEnabled; onCreate uses the two on different keys.
     */
    public boolean isPrefChecked (String pref) {
        return getPrefs().getBoolean(pref, false);
    }


    // Metodo de los Banners
    private void loadBanner() {

        // A new AdView is created on each call; removeAllViews below drops any earlier child from
        // the container before this one is added.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Carga el Banner
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed after the view is attached and set before loadAd, because the ad
        // needs a size before it can load.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        // A default request; the test-device configuration set in onCreate applies to it.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Back does not call super. It marks finished so a running countdown stops at its next tick
     * and its onFinish cannot start ActivityFrags, then closes this screen and opens MainActivity.
     */
    @Override
    public void onBackPressed() {

        finished = true;
        finish();
        startActivity(new Intent(this, MainActivity.class));

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait before the content view is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase);

        // Banner
        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());


        // Inicializa el SDK  MobileAds
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The initialization result is ignored, and banner loading does not wait for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // ID's dispositivos de prueba
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();

        // Applied globally before loadBanner builds any ad request.
        MobileAds.setRequestConfiguration(configuration);

        // Ad Container Banner
        adContainer = findViewById(R.id.ad_view_container);
        // Eliminar Banners si estas suscrito
        if (isPrefChecked (SubsActivity.subscriptionKey1) || isPrefChecked (SubsActivity.subscriptionKey2) || isPrefChecked (SubsActivity.subscriptionKey3))
        {
            // Any of the first three subscription keys checked hides the banner; key 4 is tested
            // with isPrefEnabled, which reads the same way. With no flags stored, every lookup
            // returns false and the banner stays visible.
            adContainer.setVisibility(View.GONE);
        }else if (isPrefEnabled(SubsActivity.subscriptionKey4)) {
            adContainer.setVisibility(View.GONE);

        }else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posted so loadBanner runs after onCreate returns, which gives the container a chance to
        // be measured. It runs in every branch; when the container is GONE, createAdSize falls
        // back to the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {

                loadBanner();
            }
        });





        // Variables personalizadas para esta rutina

        exerciseImageRes = R.drawable.hiit_08;
        // Header data for this routine; InfoDialog reads these same static fields.
        titleRes = R.string.musculo_5;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_01_coach;



        // Images
        ImageView img = (ImageView) findViewById(R.id.image);
        img.setImageResource(exerciseImageRes);

        // Title
        TextView textTitle = (TextView) findViewById(R.id.titulo);
        textTitle.setText(titleRes);


        // Desc
        TextView textDesc = (TextView) findViewById(R.id.desc);
        textDesc.setText(descRes);




        // Every row gets the same "30", so defaultExerciseSecs stays "30" through the repeated
        // assignments.
        defaultExerciseSecs = "30";
        TextView secs1 = (TextView) findViewById(R.id.secs01);
        secs1.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs2 = (TextView) findViewById(R.id.secs02);
        secs2.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs3 = (TextView) findViewById(R.id.secs03);
        secs3.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs4 = (TextView) findViewById(R.id.secs04);
        secs4.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs5 = (TextView) findViewById(R.id.secs05);
        secs5.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs6 = (TextView) findViewById(R.id.secs06);
        secs6.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs7 = (TextView) findViewById(R.id.secs07);
        secs7.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs8 = (TextView) findViewById(R.id.secs08);
        secs8.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs9 = (TextView) findViewById(R.id.secs09);
        secs9.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs10 = (TextView) findViewById(R.id.secs10);
        secs10.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs11 = (TextView) findViewById(R.id.secs11);
        secs11.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs12 = (TextView) findViewById(R.id.secs12);
        secs12.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs13 = (TextView) findViewById(R.id.secs13);
        secs13.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs14 = (TextView) findViewById(R.id.secs14);
        secs14.setText(defaultExerciseSecs);

        defaultExerciseSecs = "30";
        TextView secs15 = (TextView) findViewById(R.id.secs15);
        secs15.setText(defaultExerciseSecs);

        // Datos de cada ejercicio
        defaultExerciseSecs = "30";
        // The rest length appears only in InfoDialog.
        defaultRestSecs = "15";

        // Row n uses the nth title, description, image URL and video value; the text, gif and
        // layout ids below must follow the same order.
        exerciseTitle1 = getResources().getString(R.string.est_02);
        exerciseDesc1  = getResources().getString(R.string.Desc_est_02);
        exerciseGif1   =ExerciseGifUrls.gifEst02Url;
        exerciseVideo1 = OpaqueTokens.tokenEst02;

        exerciseTitle2 = getResources().getString(R.string.est_12);
        exerciseDesc2  = getResources().getString(R.string.Desc_est_12);
        exerciseGif2   =ExerciseGifUrls.gifEst12Url;
        exerciseVideo2 = OpaqueTokens.tokenEst12;

        exerciseTitle3 = getResources().getString(R.string.est_13);
        exerciseDesc3  = getResources().getString(R.string.Desc_est_13);
        exerciseGif3   =ExerciseGifUrls.gifEst13Url;
        exerciseVideo3 = OpaqueTokens.tokenEst13;

        exerciseTitle4 = getResources().getString(R.string.est_15);
        exerciseDesc4  = getResources().getString(R.string.Desc_est_15);
        exerciseGif4  =ExerciseGifUrls.gifEst15Url;
        exerciseVideo4 = OpaqueTokens.tokenEst15;

        exerciseTitle5 = getResources().getString(R.string.est_16);
        exerciseDesc5  = getResources().getString(R.string.Desc_est_16);
        exerciseGif5  =ExerciseGifUrls.gifEst16Url;
        exerciseVideo5 = OpaqueTokens.tokenEst16;

        exerciseTitle6 = getResources().getString(R.string.est_22);
        exerciseDesc6  = getResources().getString(R.string.Desc_est_22);
        exerciseGif6  =ExerciseGifUrls.gifEst22Url;
        exerciseVideo6 = OpaqueTokens.tokenEst22;

        exerciseTitle7 = getResources().getString(R.string.est_24);
        exerciseDesc7  = getResources().getString(R.string.Desc_est_24);
        exerciseGif7  =ExerciseGifUrls.gifEst24Url;
        exerciseVideo7 = OpaqueTokens.tokenEst24;

        exerciseTitle8 = getResources().getString(R.string.est_25);
        exerciseDesc8  = getResources().getString(R.string.Desc_est_25);
        exerciseGif8  =ExerciseGifUrls.gifEst25Url;
        exerciseVideo8 = OpaqueTokens.tokenEst25;

        exerciseTitle9 = getResources().getString(R.string.est_60);
        exerciseDesc9  = getResources().getString(R.string.Desc_est_60);
        exerciseGif9   =ExerciseGifUrls.gifEst60Url;
        exerciseVideo9 = OpaqueTokens.tokenEst60;

        exerciseTitle10 = getResources().getString(R.string.est_62);
        exerciseDesc10  = getResources().getString(R.string.Desc_est_62);
        exerciseGif10   =ExerciseGifUrls.gifEst62Url;
        exerciseVideo10 = OpaqueTokens.tokenEst62;

        exerciseTitle11 = getResources().getString(R.string.est_65);
        exerciseDesc11  = getResources().getString(R.string.Desc_est_65);
        exerciseGif11   =ExerciseGifUrls.gifEst65Url;
        exerciseVideo11 = OpaqueTokens.tokenEst65;

        exerciseTitle12 = getResources().getString(R.string.est_66);
        exerciseDesc12  = getResources().getString(R.string.Desc_est_66);
        exerciseGif12   =ExerciseGifUrls.gifEst66Url;
        exerciseVideo12 = OpaqueTokens.tokenEst66;

        exerciseTitle13 = getResources().getString(R.string.est_75);
        exerciseDesc13  = getResources().getString(R.string.Desc_est_75);
        exerciseGif13   =ExerciseGifUrls.gifEst75Url;
        exerciseVideo13 = OpaqueTokens.tokenEst75;

        exerciseTitle14 = getResources().getString(R.string.est_76);
        exerciseDesc14  = getResources().getString(R.string.Desc_est_76);
        exerciseGif14  =ExerciseGifUrls.gifEst76Url;
        exerciseVideo14 = OpaqueTokens.tokenEst76;

        exerciseTitle15 = getResources().getString(R.string.est_77);
        exerciseDesc15  = getResources().getString(R.string.Desc_est_77);
        exerciseGif15  =ExerciseGifUrls.gifEst77Url;
        exerciseVideo15 = OpaqueTokens.tokenEst77;




        // Asignar string recuperado a TextViews
        TextView textTit1 = (TextView) findViewById(R.id.text01);
        textTit1.setText(exerciseTitle1);
        TextView textTit2 = (TextView) findViewById(R.id.text02);
        textTit2.setText(exerciseTitle2);
        TextView textTit3 = (TextView) findViewById(R.id.text03);
        textTit3.setText(exerciseTitle3);
        TextView textTit4 = (TextView) findViewById(R.id.text04);
        textTit4.setText(exerciseTitle4);
        TextView textTit5 = (TextView) findViewById(R.id.text05);
        textTit5.setText(exerciseTitle5);
        TextView textTit6 = (TextView) findViewById(R.id.text06);
        textTit6.setText(exerciseTitle6);
        TextView textTit7 = (TextView) findViewById(R.id.text07);
        textTit7.setText(exerciseTitle7);
        TextView textTit8 = (TextView) findViewById(R.id.text08);
        textTit8.setText(exerciseTitle8);
        TextView textTit9 = (TextView) findViewById(R.id.text09);
        textTit9.setText(exerciseTitle9);
        TextView textTit10 = (TextView) findViewById(R.id.text10);
        textTit10.setText(exerciseTitle10);
        TextView textTit11 = (TextView) findViewById(R.id.text11);
        textTit11.setText(exerciseTitle11);
        TextView textTit12 = (TextView) findViewById(R.id.text12);
        textTit12.setText(exerciseTitle12);
        TextView textTit13 = (TextView) findViewById(R.id.text13);
        textTit13.setText(exerciseTitle13);
        TextView textTit14 = (TextView) findViewById(R.id.text14);
        textTit14.setText(exerciseTitle14);
        TextView textTit15 = (TextView) findViewById(R.id.text15);
        textTit15.setText(exerciseTitle15);



        //Asignar string recuperado a Gif

        GifImageView  gif01 = (GifImageView) findViewById(R.id.gif01);
        // Glide.with(this) ties each load to this activity's lifecycle; each URL string is loaded
        // into a GifImageView, which is an ImageView.
        Glide.with(this)
                .load(exerciseGif1)

                .into(gif01);

        GifImageView  gif02 = (GifImageView) findViewById(R.id.gif02);
        Glide.with(this)
                .load(exerciseGif2)

                .into(gif02);

        GifImageView  gif03 = (GifImageView) findViewById(R.id.gif03);
        Glide.with(this)
                .load(exerciseGif3)

                .into(gif03);

        GifImageView  gif04 = (GifImageView) findViewById(R.id.gif04);
        Glide.with(this)
                .load(exerciseGif4)

                .into(gif04);

        GifImageView  gif05 = (GifImageView) findViewById(R.id.gif05);
        Glide.with(this)
                .load(exerciseGif5)

                .into(gif05);

        GifImageView  gif06 = (GifImageView) findViewById(R.id.gif06);
        Glide.with(this)
                .load(exerciseGif6)

                .into(gif06);

        GifImageView  gif07 = (GifImageView) findViewById(R.id.gif07);
        Glide.with(this)
                .load(exerciseGif7)

                .into(gif07);

        GifImageView  gif08 = (GifImageView) findViewById(R.id.gif08);
        Glide.with(this)
                .load(exerciseGif8)

                .into(gif08);

        GifImageView  gif09 = (GifImageView) findViewById(R.id.gif09);
        Glide.with(this)
                .load(exerciseGif9)

                .into(gif09);
        GifImageView  gif10 = (GifImageView) findViewById(R.id.gif10);
        Glide.with(this)
                .load(exerciseGif10)

               .into(gif10);
        GifImageView  gif11 = (GifImageView) findViewById(R.id.gif11);
        Glide.with(this)
                .load(exerciseGif11)

               .into(gif11);

        GifImageView  gif12 = (GifImageView) findViewById(R.id.gif12);
        Glide.with(this)
                .load(exerciseGif12)

                .into(gif12);

        GifImageView  gif13 = (GifImageView) findViewById(R.id.gif13);
        Glide.with(this)
                .load(exerciseGif13)

                .into(gif13);

        GifImageView  gif14 = (GifImageView) findViewById(R.id.gif14);
        Glide.with(this)
                .load(exerciseGif14)

                .into(gif14);
        GifImageView  gif15 = (GifImageView) findViewById(R.id.gif15);
        Glide.with(this)
                .load(exerciseGif15)

                .into(gif15);



        // Botones acceso a DetailActCls
        LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        // The whole row layout is the tap target that opens the detail screen.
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


        // Se define Intent para pasar datos a otro activity

        layoutEjer01.setOnClickListener(new OnClickListener() {

            // All fifteen rows follow the same pattern. Both flags are set before startActivity,
            // so a running countdown is cancelled on its next tick and onPause does not arm
            // restartOnResume; after returning, the continue button resumes from remainingMillis.
            public void onClick(View v) {

                 interrupted = true;
                 finished = true;

                // The extras carry this row's static values under the fixed keys "titulo", "desc",
                // "gif" and "video", used identically for all fifteen rows.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);

                startActivity(intent);

            }
        });
        layoutEjer02.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;
                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);


                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;

                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);


                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;

                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);


                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;

                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);


                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;

                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);


                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;

                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);


                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;

                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);


                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;

                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);


                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;

                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);


                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;

                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);


                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;

                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);


                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;

                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);


                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;

                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);


                startActivity(intent);
            }
        });

        layoutEjer15.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 interrupted = true;

                 finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Launching new screen with title, desc, gif and video
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);


                startActivity(intent);
            }
        });



       // The timer views are looked up before any button can start the countdown, which writes to
       // them.
       progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setRotation(180); // rotacion para hacer que vaya hacia abajo
        timerView = (TextView) findViewById(R.id.timer);
        timerLabel = (TextView) findViewById(R.id.timer2);
        // Shows the start prompt until the first tick clears it.
        timerLabel.setText(R.string.start);

        // Speaker voz
        speaker = new TtsSpeaker ();
        // Receives this activity as its context; later used by the pause button, startCountdown
        // and onFinish.
        speaker.init(this);


       ImageView buttonClose = (ImageView)findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close takes the same path as back, including setting the finished flag.
                onBackPressed();
            }
        });

        ImageView buttonMenu = (ImageView)findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // MenuDialog is given this activity, and the reference is not kept.
                MenuDialog menuDialog = new MenuDialog(M04Act.this);
            }
        });
        ImageView buttonEditar = (ImageView)findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                 // Set before leaving, so onPause sees interrupted and does not schedule a
                 // restart; after settings, the user resumes with continue.
                 interrupted = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });


        // Assigned before any button can run, because the pause button and the countdown callbacks
        // read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        ImageView buttonInfo = (ImageView)findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Showing a dialog does not pause the activity, so onPause does not stop the
                 // countdown here; the flag alone makes the next tick cancel it.
                 interrupted = true;

                new InfoDialog(M04Act.this);
            }
        });
        //==================================================================
        // COUNTDOWN
        //==================================================================

        ImageView buttonContinue = (ImageView)findViewById(R.id.continuar);
        buttonContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {


                // If a countdown is already running, this restarts it from remainingMillis,
                // because startCountdown cancels the old one first.
                startCountdown();

            }
        });

        //==================================================================
        // BUTTON PAUSA
        //==================================================================

        ImageView buttonPause = (ImageView)findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Speaks the pause phrase when "voz" is on (on by default), then stops the
                // countdown through the flag; remainingMillis keeps the last tick's value.
                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString (R.string.sn_pause);
                    speaker.speak(pausa);

                }
                 interrupted = true;
            }
        });

        //==================================================================
        // Intent
        //==================================================================

        onNewIntent(getIntent());
    }

    //==================================================================
    // TIMERS
    //==================================================================
    private void startCountdown() {

        // Variables para pausar y reanudar

        interrupted = false;
        // Clearing both flags here is what lets a countdown run again after a pause, a dialog, a
        // row tap or settings.
        finished = false;
        // Holds the value left by the last tick, or 10000 on the first run.
        long durationMillis = remainingMillis;


        // The replaced timer is cancelled before the new one is created.
        if (countdownTimer != null) countdownTimer.cancel();
        // Built with the remaining duration and 100L; onTick and onFinish below check the shared
        // flags on each call.
        countdownTimer = new CountdownTimer( durationMillis,100L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are polled rather than pushed: a pause or row tap takes effect at the
                // next tick, where this branch cancels the timer and leaves remainingMillis at the
                // previous tick's value.
                if ((interrupted) || (finished)) {
                    cancel();
                } else {


                    // Mostrar el tiempo restante en segundos

                    timerView.setText("" + millisUntilFinished / 1000);
                    // Integer division floors: 9950 ms shows "9" and 999 ms shows "0".
                    timerLabel.setText("");

                    // Calcular el progreso en funcion del tiempo restante

                    int progress = 0;

                    // One unit per 100 ms, so 10000 ms gives 100 and 6400 ms gives 64.
                    progress = (int) (millisUntilFinished / 100);

                    // Actualizar el progreso
                    progressBar.setProgress(progress);

                    // Update remaining time
                    remainingMillis = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                // With either flag set, onFinish returns before beeping, speaking or leaving the
                // screen.
                if ((interrupted) || (finished)) return;

                // "pito" reads as true when unset.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());

                }

                if (prefs.getBoolean("voz", true)) {

                    // The first exercise's title is spoken as the end phrase.
                    String dias = exerciseTitle1;
                    speaker.speak(dias);


                }

                // Empties the bar before the screen is replaced.
                progressBar.setProgress(0);


                // lanza una nueva actividad y cierra la que estamos ahora
                Intent intent = new Intent((Context) M04Act.this, ActivityFrags.class);
                // Opens ActivityFrags with no transition animation; finishAffinity then closes
                // this activity and those beneath it in the task that share its affinity, so back
                // from ActivityFrags does not return here.
                startActivity(intent);

                overridePendingTransition( 0, 0);
            finishAffinity();


            }


        }.start();
        // Frase continue
        if (prefs.getBoolean("voz", true)) {

            // The start phrase is spoken after start() returns, including when onResume restarts
            // the countdown.
            String comienzo = getResources().getString(R.string.start2);
            speaker.speak(comienzo);

        }}










    @Override
    public void onDestroy() {
        // Runs only if loadBanner created the view; the ad is destroyed before the activity is
        // torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !finished) {
            // Only a running countdown (timer non-null, neither flag set) is cancelled and armed
            // for restart. remainingMillis already holds the last tick, so onResume continues from
            // there, while paused or interrupted runs stay stopped.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused along with the activity.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }

    /** Called when returning to the activity. */
    @Override
    public void onResume() {
        super.onResume();
        // A restart armed by onPause runs once and clears the flag, so a later resume without a
        // new pause starts nothing.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
