/*
 * Day 15 screen of this stretching plan: it shows fifteen exercises and a countdown that, when it
 * runs out, opens the exercise sequence in ActFrags and closes this screen's task stack. onCreate
 * fills the public static day fields and per-slot title, description, GIF and video strings, binds
 * them to the layout and wires every button. startCountdown drives the timer from remainingMillis,
 * which each tick updates, so pausing and restarting resumes where it stopped. The paused and
 * stoppedFlag fields are shared by the ticks, the click handlers and onPause, and together decide
 * whether the timer keeps running, stops, or restarts in onResume.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import com.google.android.gms.ads.RequestConfiguration;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

//Clase planes

public class Dia15 extends AppCompatActivity {

    /**
     * Shown as plain text in the header and in InfoDialog; set to "15" in onCreate before either
     * reads it.
     */
    public static String dayNumber; // número del día
    /**
     * Hold string resource ids, not text, so they go straight to TextView.setText(int); InfoDialog
     * reads four of them after onCreate has assigned them.
     */
    public static int dayTitleRes, routineTitleRes, coachDescRes,  routineDescRes, planesTitleRes; // Ints de los datos

    public static int  dayImageRes; // imagen del día
    public static String exerciseSeconds; // segundos por ejercicio
    public static String restSeconds; // segundos de descanso


    /**
     * One title, description, GIF URL and video token per exercise slot 01–15. They are static, so
     * they outlive this instance; onCreate overwrites all of them, and each slot's click handler
     * forwards the four values of its slot to DetailActCls as extras.
     */
    public static String title01,title02,title03,title04,title05,title06,title07,title08,title09,title10,title11,title12,title13,title14,title15,
            desc01,desc02,desc03,desc04,desc05,desc06,desc07,desc08,desc09,desc10,desc11,desc12,desc13,desc14,desc15,
            gif01,gif02,gif03,gif04,gif05,gif06,gif07,gif08,gif09,gif10,gif11,gif12,gif13,gif14,gif15,
            video01,video02,video03,video04,video05,video06,video07,video08,video09,video10,video11,video12,video13,video14,video15;
    /**
     * Default shared preferences: holds the "voz" (speech) and "pito" (alert sound) switches, both
     * read with a default of true. Purchase flags live in a separate store, see getPrefs.
     */
    private SharedPreferences prefs;
    private FrameLayout adContainer; // Container to hold adView
    private com.google.android.gms.ads.AdView adView; // AdView created in loadAd
    private TextView timerText;
    private TextView timerSubText;
    private ProgressBar progressBar;

    /**
     * Set by the pause button, the edit, info and exercise buttons; a running countdown checks it
     * on the next tick and cancels itself, leaving remainingMillis at the last value shown.
     */
    private boolean paused = false; // pausa el temporizador
    /**
     * Unlike paused alone, this also stops onPause from arranging an automatic restart, because
     * onPause tests both flags; set on back navigation and when an exercise is opened.
     */
    private boolean stoppedFlag = false; // bandera que detiene el temporizador al salir o al abrir un ejercicio
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Starting value gives a 10 second countdown; onTick replaces it with the latest remaining
     * time so the next startCountdown continues from there instead of from 10 s.
     */
    private long remainingMillis = 10000; // Guarda el tiempo restante para saber cuando reanudar (10 segundos iniciales)

    private TtsSpeaker voiceHelper = null; // motor de voz (TTS)

    /**
     * Raising stoppedFlag before finish() means the onPause that follows will not cancel and queue
     * a restart, and any pending tick cancels itself; the plan overview Plan3Est is then opened
     * explicitly.
     */
    @Override
    public void onBackPressed() { // boton atras

        stoppedFlag = true; // detiene el temporizador
        finish();
        Intent intent = new Intent(Dia15.this,  Plan3Est.class);
        startActivity(intent);

    } // boton atras

    /**
     * Returns an adaptive banner size for the current orientation whose width is the container
     * width converted from pixels to density-independent units.
     */
    private com.google.android.gms.ads.AdSize buildAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Reads zero until the container has been laid out, which is why loadAd is posted to the
        // container rather than called directly in onCreate.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixel width divided by density gives dp; for example 1080 px at density 2.75 gives
        // 392.7, truncated to 392.
        int adWidth = (int) (adWidthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Named private preference store that holds the purchase flags read by hasPref and
     * hasStoredFlag; separate from the default preferences in prefs.
     */
    private SharedPreferences getPrefs(){ // moda para esconder los ads

        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);

    } // moda para esconder los ads


    /**
     * Builds a new AdView, replaces whatever the container held with it, sizes it from buildAdSize
     * and requests an ad; adView is then paused, resumed and destroyed by the lifecycle methods.
     */
    private void loadAd() { // Method to load ad

        // Create an ad.
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing first keeps the container holding exactly one AdView if loadAd runs more than
        // once.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        com.google.android.gms.ads.AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        com.google.android.gms.ads.AdRequest adRequest = new  com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * If the countdown is live (neither paused nor stopped) it is cancelled and restartOnResume is
     * set, so time does not run while the screen is hidden; remainingMillis keeps the last ticked
     * value for the restart.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !stoppedFlag) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Restarts only a countdown that onPause interrupted; a countdown the user paused, or one
     * stopped by leaving or opening an exercise, stays stopped until the start button is pressed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            // Cleared before starting so a later pause and resume cycle decides afresh.
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Releases the banner before the activity is torn down; adView stays null if the posted loadAd
     * never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }



    /**
     * Locks portrait, sets up ads, fills the static day and exercise data, binds it to the views
     * and wires all listeners. The order matters: the static slot fields must be assigned before
     * the text, GIF and click bindings read them, and prefs and voiceHelper must exist before the
     * start or pause buttons can be pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);


        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Starts the Mobile Ads SDK; the completion callback is empty, so nothing here waits for
        // initialization before loading the banner.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Registers the listed test device id with the SDK before any ad request is built.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(configuration);

        // Load an ad into the AdMob banner view.
        adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
        // Hides the banner container when any of the four purchase keys is stored as true; three
        // are read through hasStoredFlag and one through hasPref, both of which read the same
        // store with a false default.
        adContainer.setVisibility(hasStoredFlag(SubsActivity.firstPurchaseKey) || hasStoredFlag(SubsActivity.secondPurchaseKey) || hasStoredFlag(SubsActivity.thirdPurchaseKey) || hasPref(SubsActivity.fourthPurchaseKey) ? View.GONE : View.VISIBLE);
        // Posting defers loadAd until after the first layout pass, so adContainer.getWidth() in
        // buildAdSize returns the real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // botones texto arriba

        dayNumber = "15";
        // Resource ids for the header and for InfoDialog; the image, title and description views
        // below use them immediately.
        dayTitleRes = R.string.dia15;

        // botones imagenes
        routineTitleRes = R.string.est_warm_01;
        coachDescRes = R.string.est_plans_03_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        planesTitleRes = R.string.est_plans_03;
        dayImageRes = R.drawable.est_plans_03;

        ImageView ejercicio5 = (ImageView) findViewById(R.id.image);
        ejercicio5.setImageResource(dayImageRes);

        TextView titulo_actividad = (TextView) findViewById(R.id.titulo);
        titulo_actividad.setText(routineTitleRes);

        TextView desc_actividad = (TextView) findViewById(R.id.desc);
        desc_actividad.setText(routineDescRes);

        TextView nomDia = (TextView) findViewById(R.id.textDia);
        nomDia.setText(dayNumber);


        // botones texto tiempo y descanso

        exerciseSeconds = "30";
        // Kept as strings because they are only displayed, under each exercise and in InfoDialog;
        // the countdown itself runs from remainingMillis, not from these values.
        restSeconds = "15";

        //ejercicios texto
        title01 = getResources().getString(R.string.est_59);
        // Slot 1's title is also what the voice announces when the countdown ends.
        desc01 = getResources().getString(R.string.Desc_est_59);
        gif01 = ExerciseGifUrls.gifEst59Url;
        video01 = OpaqueTokens.videoEst59;

        title02 = getResources().getString(R.string.est_61);
        desc02 = getResources().getString(R.string.Desc_est_61);
        gif02 = ExerciseGifUrls.gifEst61Url;
        video02 = OpaqueTokens.videoEst61;

        title03 = getResources().getString(R.string.est_49);
        desc03 = getResources().getString(R.string.Desc_est_49);
        gif03 = ExerciseGifUrls.gifEst49Url;
        video03 = OpaqueTokens.videoEst49;

        title04 = getResources().getString(R.string.est_06);
        desc04 = getResources().getString(R.string.Desc_est_06);
        gif04 = ExerciseGifUrls.gifEst06Url;
        video04 = OpaqueTokens.videoEst06;

        title05 = getResources().getString(R.string.est_63);
        desc05 = getResources().getString(R.string.Desc_est_63);
        gif05 = ExerciseGifUrls.gifEst63Url;
        video05 = OpaqueTokens.videoEst63;

        title06 = getResources().getString(R.string.est_06);
        desc06 = getResources().getString(R.string.Desc_est_06);
        gif06 = ExerciseGifUrls.gifEst06Url;
        video06 = OpaqueTokens.videoEst06;

        title07 = getResources().getString(R.string.est_73);
        desc07 = getResources().getString(R.string.Desc_est_73);
        gif07 = ExerciseGifUrls.gifEst73Url;
        video07 = OpaqueTokens.videoEst73;

        title08 = getResources().getString(R.string.est_74);
        desc08 = getResources().getString(R.string.Desc_est_74);
        gif08 = ExerciseGifUrls.gifEst74Url;
        video08 = OpaqueTokens.videoEst74;

        title09 = getResources().getString(R.string.est_12);
        desc09 = getResources().getString(R.string.Desc_est_12);
        gif09 = ExerciseGifUrls.gifEst12Url;
        video09 = OpaqueTokens.videoEst12;

        title10 = getResources().getString(R.string.est_12);
        desc10 = getResources().getString(R.string.Desc_est_12);
        gif10 = ExerciseGifUrls.gifEst12Url;
        video10 = OpaqueTokens.videoEst12;

        // Slots 11 to 15 reuse exactly the resources of slots 1 to 5, and slots 6 and 14 repeat
        // slot 4 while slot 10 repeats slot 9, so the list holds repeated exercises.
        title11 = getResources().getString(R.string.est_59);
        desc11 = getResources().getString(R.string.Desc_est_59);
        gif11 = ExerciseGifUrls.gifEst59Url;
        video11 = OpaqueTokens.videoEst59;

        title12 = getResources().getString(R.string.est_61);
        desc12 = getResources().getString(R.string.Desc_est_61);
        gif12 = ExerciseGifUrls.gifEst61Url;
        video12 = OpaqueTokens.videoEst61;

        title13 = getResources().getString(R.string.est_49);
        desc13 = getResources().getString(R.string.Desc_est_49);
        gif13 = ExerciseGifUrls.gifEst49Url;
        video13 = OpaqueTokens.videoEst49;

        title14 = getResources().getString(R.string.est_06);
        desc14 = getResources().getString(R.string.Desc_est_06);
        gif14 = ExerciseGifUrls.gifEst06Url;
        video14 = OpaqueTokens.videoEst06;

        title15 = getResources().getString(R.string.est_63);
        desc15 = getResources().getString(R.string.Desc_est_63);
        gif15 = ExerciseGifUrls.gifEst63Url;
        video15 = OpaqueTokens.videoEst63;



        // Each numbered text view shows the title of the slot with the same number; ids and slots
        // must stay paired or the list and the detail screens disagree.
        TextView Ejercicio_Texto01 = (TextView) findViewById(R.id.text01);
        Ejercicio_Texto01.setText(title01);

        TextView Ejercicio_Texto02 = (TextView) findViewById(R.id.text02);
        Ejercicio_Texto02.setText(title02);

        TextView Ejercicio_Texto03 = (TextView) findViewById(R.id.text03);
        Ejercicio_Texto03.setText(title03);

        TextView Ejercicio_Texto04 = (TextView) findViewById(R.id.text04);
        Ejercicio_Texto04.setText(title04);

        TextView Ejercicio_Texto05 = (TextView) findViewById(R.id.text05);
        Ejercicio_Texto05.setText(title05);

        TextView Ejercicio_Texto06 = (TextView) findViewById(R.id.text06);
        Ejercicio_Texto06.setText(title06);

        TextView Ejercicio_Texto07 = (TextView) findViewById(R.id.text07);
        Ejercicio_Texto07.setText(title07);

        TextView Ejercicio_Texto08 = (TextView) findViewById(R.id.text08);
        Ejercicio_Texto08.setText(title08);

        TextView Ejercicio_Texto09 = (TextView) findViewById(R.id.text09);
        Ejercicio_Texto09.setText(title09);

        TextView Ejercicio_Texto10 = (TextView) findViewById(R.id.text10);
        Ejercicio_Texto10.setText(title10);

        TextView Ejercicio_Texto11 = (TextView) findViewById(R.id.text11);
        Ejercicio_Texto11.setText(title11);

        TextView Ejercicio_Texto12 = (TextView) findViewById(R.id.text12);
        Ejercicio_Texto12.setText(title12);

        TextView Ejercicio_Texto13 = (TextView) findViewById(R.id.text13);
        Ejercicio_Texto13.setText(title13);

        TextView Ejercicio_Texto14 = (TextView) findViewById(R.id.text14);
        Ejercicio_Texto14.setText(title14);

        TextView Ejercicio_Texto15 = (TextView) findViewById(R.id.text15);
        Ejercicio_Texto15.setText(title15);


        // Glide loads each slot's GIF URL into its view asynchronously, tied to this activity's
        // lifecycle.
        GifImageView mGifImageView1 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(gif01).into(mGifImageView1);

        GifImageView mGifImageView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(gif02).into(mGifImageView2);

        GifImageView mGifImageView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(gif03).into(mGifImageView3);

        GifImageView mGifImageView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(gif04).into(mGifImageView4);

        GifImageView mGifImageView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(gif05).into(mGifImageView5);

        GifImageView mGifImageView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(gif06).into(mGifImageView6);

        GifImageView mGifImageView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(gif07).into(mGifImageView7);

        GifImageView mGifImageView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(gif08).into(mGifImageView8);

        GifImageView mGifImageView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(gif09).into(mGifImageView9);

        GifImageView mGifImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(gif10).into(mGifImageView10);

        GifImageView mGifImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(gif11).into(mGifImageView11);

        GifImageView mGifImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(gif12).into(mGifImageView12);

        GifImageView mGifImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(gif13).into(mGifImageView13);

        GifImageView mGifImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(gif14).into(mGifImageView14);

        GifImageView mGifImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(gif15).into(mGifImageView15);


        // Every slot shows the same per-exercise duration.
        TextView seg01 = (TextView) findViewById(R.id.secs01);
        seg01.setText(exerciseSeconds);

        TextView seg02 = (TextView) findViewById(R.id.secs02);
        seg02.setText(exerciseSeconds);

        TextView seg03 = (TextView) findViewById(R.id.secs03);
        seg03.setText(exerciseSeconds);

        TextView seg04 = (TextView) findViewById(R.id.secs04);
        seg04.setText(exerciseSeconds);

        TextView seg05 = (TextView) findViewById(R.id.secs05);
        seg05.setText(exerciseSeconds);

        TextView seg06 = (TextView) findViewById(R.id.secs06);
        seg06.setText(exerciseSeconds);

        TextView seg07 = (TextView) findViewById(R.id.secs07);
        seg07.setText(exerciseSeconds);

        TextView seg08 = (TextView) findViewById(R.id.secs08);
        seg08.setText(exerciseSeconds);

        TextView seg09 = (TextView) findViewById(R.id.secs09);
        seg09.setText(exerciseSeconds);

        TextView seg10 = (TextView) findViewById(R.id.secs10);
        seg10.setText(exerciseSeconds);

        TextView seg11 = (TextView) findViewById(R.id.secs11);
        seg11.setText(exerciseSeconds);

        TextView seg12 = (TextView) findViewById(R.id.secs12);
        seg12.setText(exerciseSeconds);

        TextView seg13 = (TextView) findViewById(R.id.secs13);
        seg13.setText(exerciseSeconds);

        TextView seg14 = (TextView) findViewById(R.id.secs14);
        seg14.setText(exerciseSeconds);

        TextView seg15 = (TextView) findViewById(R.id.secs15);
        seg15.setText(exerciseSeconds);



        // Each row layout is the tap target for its exercise slot.
        LinearLayout l1 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout l2 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout l3 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout l4 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout l5 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout l6 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout l7 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout l8 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout l9 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout l10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout l11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout l12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout l13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout l14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout l15 = (LinearLayout) findViewById(R.id.layoutEjer15);




        // Each row handler follows the same pattern: stop the countdown, then open DetailActCls
        // with the slot's title, description, GIF and video under the keys "titulo", "desc", "gif"
        // and "video".
        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags are raised, so the countdown cancels on its next tick and onPause
                // does not queue a restart; back on this screen the user must press start again.
                paused = true;
                stoppedFlag = true;

                // The application context is used here, while the close, menu and info buttons use
                // the activity itself.
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);

                intent1.putExtra("titulo", title01);
                intent1.putExtra("desc", desc01);
                intent1.putExtra("gif", gif01);
                intent1.putExtra("video", video01);
                startActivity(intent1);
            }
        });

        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title02);
                intent1.putExtra("desc", desc02);
                intent1.putExtra("gif", gif02);
                intent1.putExtra("video", video02);
                startActivity(intent1);
            }
        });

        l3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title03);
                intent1.putExtra("desc", desc03);
                intent1.putExtra("gif", gif03);
                intent1.putExtra("video", video03);
                startActivity(intent1);
            }
        });

        l4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                stoppedFlag = true;

                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);

                intent1.putExtra("titulo", title04);
                intent1.putExtra("desc", desc04);
                intent1.putExtra("gif", gif04);
                intent1.putExtra("video", video04);
                startActivity(intent1);
            }
        });

        l5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title05);
                intent1.putExtra("desc", desc05);
                intent1.putExtra("gif", gif05);
                intent1.putExtra("video", video05);
                startActivity(intent1);
            }
        });

        l6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title06);
                intent1.putExtra("desc", desc06);
                intent1.putExtra("gif", gif06);
                intent1.putExtra("video", video06);
                startActivity(intent1);
            }
        });

        l7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title07);
                intent1.putExtra("desc", desc07);
                intent1.putExtra("gif", gif07);
                intent1.putExtra("video", video07);
                startActivity(intent1);
            }
        });

        l8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title08);
                intent1.putExtra("desc", desc08);
                intent1.putExtra("gif", gif08);
                intent1.putExtra("video", video08);
                startActivity(intent1);
            }
        });

        l9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title09);
                intent1.putExtra("desc", desc09);
                intent1.putExtra("gif", gif09);
                intent1.putExtra("video", video09);
                startActivity(intent1);
            }
        });

        l10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title10);
                intent1.putExtra("desc", desc10);
                intent1.putExtra("gif", gif10);
                intent1.putExtra("video", video10);
                startActivity(intent1);
            }
        });

        l11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title11);
                intent1.putExtra("desc", desc11);
                intent1.putExtra("gif", gif11);
                intent1.putExtra("video", video11);
                startActivity(intent1);
            }
        });

        l12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title12);
                intent1.putExtra("desc", desc12);
                intent1.putExtra("gif", gif12);
                intent1.putExtra("video", video12);
                startActivity(intent1);
            }
        });

        l13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title13);
                intent1.putExtra("desc", desc13);
                intent1.putExtra("gif", gif13);
                intent1.putExtra("video", video13);
                startActivity(intent1);
            }
        });

        l14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title14);
                intent1.putExtra("desc", desc14);
                intent1.putExtra("gif", gif14);
                intent1.putExtra("video", video14);
                startActivity(intent1);
            }
        });

        l15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stoppedFlag = true;
                Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                intent1.putExtra("titulo", title15);
                intent1.putExtra("desc", desc15);
                intent1.putExtra("gif", gif15);
                intent1.putExtra("video", video15);
                startActivity(intent1);
            }
        });



        // The bar value is set from the ticks as remaining milliseconds divided by 100; for the
        // initial 10 s that is 100.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180); // Gira el ProgressBar 180 grados (hacia atrás)
        timerText = findViewById(R.id.timer); // Inicializamos el TextView para el contador regresivo, obteniéndolo desde su ID en el layout
        timerSubText = findViewById(R.id.timer2);
        timerSubText.setText(R.string.start); // mensaje de inicio
        // Created once per activity and used for the start, pause and finish announcements; each
        // announcement is gated by the "voz" preference.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this); // crea el ayudante de voz e inicia el motor de TTS


        ImageView boton1 = (ImageView) findViewById(R.id.buttonClose);
        boton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Routed through onBackPressed so the close button gets the same
                // stop-and-return-to-plan handling as the system back key.
                Dia15.this.onBackPressed();

            }
        });

        ImageView boton2 = (ImageView) findViewById(R.id.buttonMenu);
        boton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                  // Constructed with this activity; no reference to it is kept.
                  new MenuDialog(Dia15.this);

            }
        });

        ImageView boton3 = (ImageView) findViewById(R.id.buttonEditar);
        boton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Only paused is set, so a running countdown stops at its next tick, and onPause
                // afterwards does not schedule a restart because it checks paused.
                paused = true;

                Intent intent1 = new Intent(getApplication(), UserSettingsActivity.class);
                Dia15.this.startActivity(intent1);
            }
        });

        // Inicializar SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInf = (ImageView) findViewById(R.id.buttonInfo);
        buttonInf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Stops the countdown before showing the day details; it does not resume when the
                // dialog is dismissed.
                paused = true; // Pausar el temporizador


                new InfoDialog(Dia15.this);

            }
        });

        ImageView btnStart = (ImageView) findViewById(R.id.continuar);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Also serves as resume: startCountdown continues from remainingMillis, so
                // pressing start after a pause continues the remaining time rather than restarting
                // at 10 s.
                startCountdown(); // Toda la lógica del temporizador ahora está centralizada aquí

            }
        });

        // vínculo al boton pause
        ImageView btnpausa = (ImageView) findViewById(R.id.pausa);
        btnpausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Announcement comes before the flag is set; the countdown then cancels itself on
                // its next tick and keeps remainingMillis for the next start.
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(texto);

                }
                paused = true;

            }
        });

        // Passes the launching intent through onNewIntent once at the end of creation, after all
        // views and listeners exist.
        onNewIntent(getIntent()); // ejecuta metodo

    } // termina protected void onCreate


    /**
     * Clears both stop flags, cancels any existing countdown and starts a new one for
     * remainingMillis, then speaks the start phrase when voice is enabled. Called by the start
     * button and by onResume after an interrupted run.
     */
    private void startCountdown() {
        paused = false;
        stoppedFlag = false;


        // Captured before the timer is built; a value of 0 would only occur if a tick reported 0
        // before onFinish.
        long durationMs = remainingMillis;
        // Cancelling the previous instance stops two timers from running at once when start is
        // pressed repeatedly.
        if (countdownTimer != null) countdownTimer.cancel();
        // Built with the remaining duration and a step of 100. Each tick records the time left,
        // and onFinish acts only if nothing stopped the run in between.
        countdownTimer = new CountdownTimer(durationMs, 100) {
            // cuando llega a cero
            @Override
            public void onFinish() {
                // A pause or stop that lands between the last tick and the finish call must not
                // still launch the exercise sequence.
                if (paused || stoppedFlag) return;

                // The alert sound is on unless the "pito" preference has been switched off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());


                }

                // Announces slot 1's title when voice is enabled, as the name of the first
                // exercise about to start.
                if (prefs.getBoolean("voz", true)) {
                    String texto = title01;
                    voiceHelper.speak(texto);

                }


                // Resets the bar explicitly, since the last tick usually leaves it above zero.
                progressBar.setProgress(0);

                // Zero transition durations make the switch to the exercise sequence instant.
                Intent intent2 = new Intent(Dia15.this, ActFrags.class);
                Dia15.this.startActivity(intent2);
                Dia15.this.overridePendingTransition(0, 0);
                // Closing the whole affinity stack means back from ActFrags does not return to
                // this countdown or the screens before it.
                Dia15.this.finishAffinity(); // Cierra todas las actividades anteriores

            }

            // cada tick del temporizador
            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are rechecked on every tick because the pause and exercise buttons
                // only set them and do not cancel the timer themselves.
                if (!paused && !stoppedFlag) {
                    // Integer division floors the seconds; 9950 ms shows 9.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerSubText.setText("");
                    // Remaining time in tenths of a second, e.g. 5400 ms gives 54 out of a
                    // starting 100.
                    int progressInt = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progressInt);
                    // This is the only place remainingMillis changes, so a restart resumes from
                    // the last tick that was actually displayed.
                    remainingMillis= millisUntilFinished; // recuerda por si se pauso

                }
                else {
                    // Self-cancel on the first tick after a pause; the text, bar and
                    // remainingMillis are left as they were so the paused state stays on screen.
                    cancel(); // Cancela el timer actual si se pauso
                    // No reiniciar el timer ni limpiar el progreso aquí
                }
            }

        }.start();

        // Spoken after the timer starts, on the first start and on every resume, including the
        // automatic one from onResume.
        if (prefs.getBoolean("voz", true)) {
            String texto2 = getResources().getString(R.string.start2);
            voiceHelper.speak(texto2);
        }

    }

    /**
     * True only when the key is stored as true in the purchase store; a missing key reads as
     * false, so the banner stays visible.
     */
    public boolean hasPref(String pref){ // para esconder los ads si hay compras

        return getPrefs().getBoolean(pref, false);

    }


    /**
     * Same lookup as hasPref: reads the flag from the purchase store with a false default.
     */
    public boolean hasStoredFlag(String flag) {// para esconder los ads si hay compras
        boolean valor =false;
        valor = getPrefs().getBoolean(flag, false);
        return  valor;

    }

     // DIALOGO INICIO

    // diálogo con la información del día

    public class InfoDialog {

        /**
         * Builds, fills and shows the dialog in one step, so creating an InfoDialog is enough to
         * display it; nothing keeps a reference to it.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // With a transparent window background, only the layout's own drawn shape is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // hace que el fondo del diálogo sea transparente
            int dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
            int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.setContentView(R.layout.dialog_info_planes_rutina); // llama a otro layout para el dialogo
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);
            // Animation and bottom gravity make the dialog appear as a full-width sheet anchored
            // to the bottom of the screen.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);



            TextView Info_Text1 = (TextView) dialog.findViewById(R.id.textDia);
            // All values come from the outer activity's static fields, which onCreate has set
            // before the info button can be pressed.
            Info_Text1.setText(dayNumber);

            TextView Info_Text2 = (TextView) dialog.findViewById(R.id.textPlanes);
            Info_Text2.setText(planesTitleRes);

            TextView Info_Text3 = (TextView) dialog.findViewById(R.id.textRutina);
            Info_Text3.setText(routineTitleRes);

            TextView Info_Text4  = (TextView) dialog.findViewById(R.id.textDesc); // agrega
            Info_Text4.setText(routineDescRes);

            TextView Info_Text6 = (TextView) dialog.findViewById(R.id.textTimeEx);
            Info_Text6.setText(exerciseSeconds);

            TextView Info_Text7 = (TextView) dialog.findViewById(R.id.textTimeRest);
            Info_Text7.setText(restSeconds);

            TextView Info_Text8 = (TextView) dialog.findViewById(R.id.textCoach);
            Info_Text8.setText(coachDescRes);


            // The OK button dismisses the dialog; because it is cancelable, back or an outside tap
            // also closes it, and none of these restart the countdown.
            Button Bok = (Button) dialog.findViewById(R.id.buttonOk);
            Bok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
            dialog.dismiss();
                }
            });

            // Shown immediately at the end of construction.
            dialog.show();
        }

    }








}
