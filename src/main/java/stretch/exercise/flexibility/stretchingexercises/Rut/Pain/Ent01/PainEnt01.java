/*
 * Shows one stretching routine of fifteen exercises and runs a countdown before moving on to
 * ActivityFrags. onCreate fills public static fields with each exercise's title, description, GIF
 * address and video token, then binds them to fixed rows of the layout, and gives each row a tap
 * handler that opens DetailActCls. The paused and exiting flags are shared by the click handlers,
 * the lifecycle callbacks and the countdown callbacks. Setting either flag makes the running timer
 * cancel itself, and remainingMillis keeps the time left so that a later start continues from it.
 * The banner ad is hidden when a subscription or purchase flag is stored, and it is loaded only
 * after the first layout pass.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01;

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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.PainAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Activity for one fixed routine. Its statics are overwritten on every onCreate, so they always
 * describe the most recently created instance of this screen.
 */
public class PainEnt01 extends AppCompatActivity {

    /**
     * A new AdView is made on each loadAd call. onPause and onResume pause and resume it, and
     * onDestroy destroys it; each of these checks for null first, because the ad is only created
     * in a posted task.
     */
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Returns an anchored adaptive banner size for the width of adContainer, converted from pixels
     * to dp. For example, a 1080 px container at density 2.75 gives 392.7, which the int cast
     * truncates to 392 dp. It must run after layout, because the measured width is read directly.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The width is 0 before layout, and also when the container is GONE because ads are
        // hidden. Either case falls through to the full display width below.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Exercise data, indexed 1 to 15 to match the layout rows. They are public static, so any
     * class can reach them, and they keep their values after this instance is gone. The fifteenth
     * description lives in exerciseDesc15l, not in the list of descriptions below.
     */
    public static String
            exerciseDesc15l,
            exerciseGifUrl1, exerciseGifUrl2, exerciseGifUrl3, exerciseGifUrl4, exerciseGifUrl5, exerciseGifUrl6, exerciseGifUrl7, exerciseGifUrl8,
            exerciseGifUrl9, exerciseGifUrl10, exerciseGifUrl11, exerciseGifUrl12, exerciseGifUrl13, exerciseGifUrl14, exerciseGifUrl15;

    public static String
            exerciseVideoUrl1, exerciseVideoUrl2, exerciseVideoUrl3, exerciseVideoUrl4, exerciseVideoUrl5, exerciseVideoUrl6, exerciseVideoUrl7, exerciseVideoUrl8, exerciseVideoUrl9,
            exerciseVideoUrl10, exerciseVideoUrl11, exerciseVideoUrl12, exerciseVideoUrl13, exerciseVideoUrl14, exerciseVideoUrl15;

    public static String
            exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5, exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9,
            exerciseTitle10, exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;

    /**
     * These are display text only. They fill the per-row seconds labels and the info dialog, while
     * the countdown itself runs on remainingMillis.
     */
    public static String
            workSeconds,
            restSeconds;

    /**
     * Resource ids set in onCreate. InfoDialog reads them later, so the dialog must not be built
     * before onCreate has assigned them.
     */
    public static int imageResId, routineTitleResId, routineDescResId, coachTextResId;

    public static String
            exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5, exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9,
            exerciseDesc10, exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14;

    private TextView timerText, statusText;
    private ProgressBar progressBar;

    /**
     * When either flag is true, onTick cancels the timer and onFinish returns without advancing.
     * Only startCountdown resets both to false.
     */
    private boolean paused = false;
    private boolean exiting = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at 10 seconds. Every tick stores the time left, so a restart resumes from the last
     * tick. For example, if the timer stops with 6300 ms left, the next startCountdown runs for
     * 6.3 s.
     */
    private long remainingMillis = 10000;

    /**
     * The default shared preferences, holding the "pito" and "voz" switches. It is assigned late
     * in onCreate. The handlers that read it only run from user taps or from the timer, which can
     * only start after onCreate returns.
     */
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * A separate named private preferences file, distinct from prefs. It holds the subscription
     * and purchase flags that decide whether ads show.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Builds a fresh banner each call. Clearing the container first keeps exactly one ad view
     * inside it. The size is computed after the view is attached, from the container's current
     * width.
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
     * Starts or restarts the countdown from remainingMillis with a 100 ms tick. Both flags are
     * cleared first; otherwise a timer started after a pause would cancel itself on its first
     * tick.
     */
    private void startCountdown() {
        paused = false;
        exiting = false;
        // Cancelling the previous timer keeps two timers from writing to the same views and racing
        // on remainingMillis when start is tapped twice.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This is how a stop takes effect. The flags are checked on each tick, so the
                // timer cancels itself within about 100 ms, and remainingMillis keeps its last
                // stored value for the next start.
                if (paused || exiting) {
                    cancel(); // Detener el temporizador
                }  else {
                    // Shows whole seconds, truncated: 6300 ms displays as "6". Clearing statusText
                    // removes the start prompt that was set in onCreate.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Progress is counted in tenths of a second: 6300 ms gives 63, and the full 10
                    // s start gives 100.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A stop that lands between the last tick and the finish must not trigger the
                // alert or the navigation.
                if (paused || exiting) return;
                // Both switches default to true when missing, so a fresh install gets the alert
                // sound and the spoken text.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the title of the first exercise in the list.
                    String name = exerciseTitle1;
                    speaker.speak(name);
                }
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity. After that, ActivityFrags is what remains, and the zero
                // transition makes the change instant.
                progressBar.setProgress(0);
                Intent intent = new Intent(PainEnt01.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition( 0, 0);
                finishAffinity();
            }
        }.start();
        // The start announcement is spoken after the timer has started, so the speech and the
        // countdown run at the same time.
        if (prefs.getBoolean("voz", true)) {
            String name = getResources().getString(R.string.start2);
            speaker.speak(name);
        }
    }
    /**
     * Reads a boolean from the named subscription file. A missing key counts as false, so ads show
     * by default.
     */
    public boolean isPrefEnabled(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }
    /**
     * Same lookup as isPrefEnabled: the named file, with false for a missing key.
     */
    public boolean isPrefSet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }
    /**
     * Setting exiting before finish has two effects: a running timer cancels on its next tick
     * without reaching ActivityFrags, and onPause does not arm a restart. The close button uses
     * this same path.
     */
    @Override
    public void onBackPressed() {
        exiting = true;
        finish();
        Intent in = new Intent(this, PainAct.class);
        startActivity(in);
    }
    // On create*****************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so a rotation does not recreate the activity and reset the static
        // data and the timer state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);
        String version = MobileAds.getVersionString();
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + version);

        // Inicializar Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");

        // Applies the listed test device ids to every later ad request, including the one made in
        // loadAd.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        // Inicializar el FrameLayout para el banner
        adContainer = findViewById(R.id.ad_view_container);
        // Ads are shown unless any of the three subscription keys or the purchase key is true in
        // the named file.
        boolean showAds = true;
        // Verificar si alguna de las preferencias de suscripción o compra está establecida
        if (isPrefSet(SubsActivity.subscriptionKeyA) || isPrefSet(SubsActivity.subscriptionKeyB) || isPrefSet(SubsActivity.subscriptionKeyC) ||
                isPrefEnabled(SubsActivity.purchaseKey)) {
            showAds = false;
        }
        adContainer.setVisibility(showAds ? View.VISIBLE : View.GONE);
        // Cargar el anuncio después de que el layout esté listo
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
        
        //Información general *************************************************************************************************************
        imageResId = R.drawable.est_pain_01;
        routineTitleResId = R.string.est_pain_01;
        routineDescResId = R.string.Desc_estiramientoa;
        coachTextResId = R.string.est_reliefPain;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageResId);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleResId);
        ((TextView) findViewById(R.id.desc)).setText(routineDescResId);
        
        //Ejercicios ************************************************************************************************************************************
        workSeconds = "30";
        restSeconds = "15";
        // Each entry takes its title and description from string resources, its GIF address from
        // ExerciseGifUrls and its video value from OpaqueTokens. Entry n feeds text n, gif n and
        // layoutEjer n.
        exerciseTitle1 = getResources().getString(R.string.est_37);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_37);
        exerciseGifUrl1 = ExerciseGifUrls.gifEst37Url;
        exerciseVideoUrl1 = OpaqueTokens.tokenEst37;
        exerciseTitle2 = getResources().getString(R.string.est_38);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_38);
        exerciseGifUrl2 = ExerciseGifUrls.gifEst38Url;
        exerciseVideoUrl2 = OpaqueTokens.tokenEst38;
        exerciseTitle3 = getResources().getString(R.string.est_40);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_40);
        exerciseGifUrl3 = ExerciseGifUrls.gifEst40Url;
        exerciseVideoUrl3 = OpaqueTokens.tokenEst40;
        exerciseTitle4 = getResources().getString(R.string.est_14);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_14);
        exerciseGifUrl4 = ExerciseGifUrls.gifEst14Url;
        exerciseVideoUrl4 = OpaqueTokens.tokenEst14;
        exerciseTitle5 = getResources().getString(R.string.est_58);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_58);
        exerciseGifUrl5 = ExerciseGifUrls.gifEst58Url;
        exerciseVideoUrl5 = OpaqueTokens.tokenEst58;
        exerciseTitle6 = getResources().getString(R.string.est_75);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_75);
        exerciseGifUrl6 = ExerciseGifUrls.gifEst75Url;
        exerciseVideoUrl6 = OpaqueTokens.tokenEst75;
        exerciseTitle7 = getResources().getString(R.string.est_03);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_03);
        exerciseGifUrl7 = ExerciseGifUrls.gifEst03Url;
        exerciseVideoUrl7 = OpaqueTokens.tokenEst03;
        exerciseTitle8 = getResources().getString(R.string.est_04);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_04);
        exerciseGifUrl8 = ExerciseGifUrls.gifEst04Url;
        exerciseVideoUrl8 = OpaqueTokens.tokenEst04;
        exerciseTitle9 = getResources().getString(R.string.est_05);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_05);
        exerciseGifUrl9 = ExerciseGifUrls.gifEst05Url;
        exerciseVideoUrl9 = OpaqueTokens.tokenEst05;
        exerciseTitle10 = getResources().getString(R.string.est_77);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_77);
        exerciseGifUrl10 = ExerciseGifUrls.gifEst77Url;
        exerciseVideoUrl10 = OpaqueTokens.tokenEst77;
        exerciseTitle11 = getResources().getString(R.string.est_78);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_78);
        exerciseGifUrl11 = ExerciseGifUrls.gifEst78Url;
        exerciseVideoUrl11 = OpaqueTokens.tokenEst78;
        exerciseTitle12 = getResources().getString(R.string.est_39);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_39);
        exerciseGifUrl12 = ExerciseGifUrls.gifEst39Url;
        exerciseVideoUrl12 = OpaqueTokens.tokenEst39;
        // Entry 13 uses the same resources as entry 3, so those two rows show the same exercise.
        exerciseTitle13 = getResources().getString(R.string.est_40);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_40);
        exerciseGifUrl13 = ExerciseGifUrls.gifEst40Url;
        exerciseVideoUrl13 = OpaqueTokens.tokenEst40;
        exerciseTitle14 = getResources().getString(R.string.est_02);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_02);
        exerciseGifUrl14 = ExerciseGifUrls.gifEst02Url;
        exerciseVideoUrl14 = OpaqueTokens.tokenEst02;
        exerciseTitle15 = getResources().getString(R.string.est_76);
        // The fifteenth description goes into exerciseDesc15l, which is the field the fifteenth
        // row's tap handler sends.
        exerciseDesc15l = getResources().getString(R.string.Desc_est_76);
        exerciseGifUrl15 = ExerciseGifUrls.gifEst76Url;
        exerciseVideoUrl15 = OpaqueTokens.tokenEst76;

        ((TextView) findViewById(R.id.text01)).setText(exerciseTitle1);
        ((TextView) findViewById(R.id.text02)).setText(exerciseTitle2);
        ((TextView) findViewById(R.id.text03)).setText(exerciseTitle3);
        ((TextView) findViewById(R.id.text04)).setText(exerciseTitle4);
        ((TextView) findViewById(R.id.text05)).setText(exerciseTitle5);
        ((TextView) findViewById(R.id.text06)).setText(exerciseTitle6);
        ((TextView) findViewById(R.id.text07)).setText(exerciseTitle7);
        ((TextView) findViewById(R.id.text08)).setText(exerciseTitle8);
        ((TextView) findViewById(R.id.text09)).setText(exerciseTitle9);
        ((TextView) findViewById(R.id.text10)).setText(exerciseTitle10);
        ((TextView) findViewById(R.id.text11)).setText(exerciseTitle11);
        ((TextView) findViewById(R.id.text12)).setText(exerciseTitle12);
        ((TextView) findViewById(R.id.text13)).setText(exerciseTitle13);
        ((TextView) findViewById(R.id.text14)).setText(exerciseTitle14);
        ((TextView) findViewById(R.id.text15)).setText(exerciseTitle15);

        // Glide.with(this) ties each GIF request to this activity's lifecycle, so loading stops
        // when the activity is destroyed.
        GifImageView gif01 = findViewById(R.id.gif01);
        Glide.with(this)
                .load(exerciseGifUrl1)
                .into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        Glide.with(this)
                .load(exerciseGifUrl2)
                .into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        Glide.with(this)
                .load(exerciseGifUrl3)
                .into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        Glide.with(this)
                .load(exerciseGifUrl4)
                .into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        Glide.with(this)
                .load(exerciseGifUrl5)
                .into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        Glide.with(this)
                .load(exerciseGifUrl6)
                .into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        Glide.with(this)
                .load(exerciseGifUrl7)
                .into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        Glide.with(this)
                .load(exerciseGifUrl8)
                .into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        Glide.with(this)
                .load(exerciseGifUrl9)
                .into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        Glide.with(this)
                .load(exerciseGifUrl10)
                .into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        Glide.with(this)
                .load(exerciseGifUrl11)
                .into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        Glide.with(this)
                .load(exerciseGifUrl12)
                .into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        Glide.with(this)
                .load(exerciseGifUrl13)
                .into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        Glide.with(this)
                .load(exerciseGifUrl14)
                .into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        Glide.with(this)
                .load(exerciseGifUrl15)
                .into(gif15);

        //Tiempos de los ejercicios *****************************************************************************************************************************************************
        ((TextView) findViewById(R.id.secs01)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs02)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs03)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs04)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs05)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs06)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs07)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs08)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs09)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs10)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs11)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs12)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs13)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs14)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs15)).setText(workSeconds);

        //Layout de ejercicios. al apretar los ejercicios *******************************************************************************************************************************************
        LinearLayout layoutEjercicio1 = findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjercicio2 = findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjercicio3 = findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjercicio4 = findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjercicio5 = findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjercicio6 = findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjercicio7 = findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjercicio8 = findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjercicio9 = findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjercicio10 = findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjercicio11 = findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjercicio12 = findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjercicio13 = findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjercicio14 = findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjercicio15 = findViewById(R.id.layoutEjer15);
        // Setting both flags stops a running countdown within one tick. Because exiting is true,
        // onPause does not arm a restart, so the timer stays stopped when the user comes back
        // until start is tapped again, and it then resumes from remainingMillis. The extras
        // "titulo", "desc", "gif" and "video" carry the exercise's four fields; the other fourteen
        // handlers follow the same pattern.
        layoutEjercicio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGifUrl1);
                intent.putExtra("video", exerciseVideoUrl1);
                startActivity(intent);
            }
        });
        layoutEjercicio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGifUrl2);
                intent.putExtra("video", exerciseVideoUrl2);
                startActivity(intent);
            }
        });
        layoutEjercicio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGifUrl3);
                intent.putExtra("video", exerciseVideoUrl3);
                startActivity(intent);
            }
        });
        layoutEjercicio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGifUrl4);
                intent.putExtra("video", exerciseVideoUrl4);
                startActivity(intent);
            }
        });
        layoutEjercicio5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGifUrl5);
                intent.putExtra("video", exerciseVideoUrl5);
                startActivity(intent);
            }
        });
        layoutEjercicio6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGifUrl6);
                intent.putExtra("video", exerciseVideoUrl6);
                startActivity(intent);
            }
        });
        layoutEjercicio7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGifUrl7);
                intent.putExtra("video", exerciseVideoUrl7);
                startActivity(intent);
            }
        });
        layoutEjercicio8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGifUrl8);
                intent.putExtra("video", exerciseVideoUrl8);
                startActivity(intent);
            }
        });
        layoutEjercicio9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGifUrl9);
                intent.putExtra("video", exerciseVideoUrl9);
                startActivity(intent);
            }
        });
        layoutEjercicio10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGifUrl10);
                intent.putExtra("video", exerciseVideoUrl10);
                startActivity(intent);
            }
        });
        layoutEjercicio11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGifUrl11);
                intent.putExtra("video", exerciseVideoUrl11);
                startActivity(intent);
            }
        });
        layoutEjercicio12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGifUrl12);
                intent.putExtra("video", exerciseVideoUrl12);
                startActivity(intent);
            }
        });
        layoutEjercicio13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGifUrl13);
                intent.putExtra("video", exerciseVideoUrl13);
                startActivity(intent);
            }
        });
        layoutEjercicio14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGifUrl14);
                intent.putExtra("video", exerciseVideoUrl14);
                startActivity(intent);
            }
        });
        layoutEjercicio15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                // The fifteenth row is the only one that reads its description from
                // exerciseDesc15l.
                intent.putExtra("desc", exerciseDesc15l);
                intent.putExtra("gif", exerciseGifUrl15);
                intent.putExtra("video", exerciseVideoUrl15);
                startActivity(intent);
            }
        });

        //Progres bar y texto del timer **************************************************************************************************************
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // This prompt stays until the first tick of a countdown clears it.
        statusText.setText(R.string.start);
        // Inicializar TtsSpeaker
        speaker = new TtsSpeaker();
        speaker.init(this);

        //Botones de la barra avanzada ***************************************************************************************************8****************************************
        //Boton cerrar
        ImageView buttonc = findViewById(R.id.buttonClose);
        // Closing shares the back path, including setting exiting and opening PainAct.
        buttonc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //Boton menu
        ImageView funciones = findViewById(R.id.buttonMenu);
        funciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog object is not kept. Unlike the info button, this tap leaves the
                // paused flag alone.
                new MenuDialog(PainEnt01.this);
            }
        });
        //Boton editar usuario
        ImageView editar = findViewById(R.id.buttonEditar);
        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only paused is set here. That is enough to stop the timer and to keep onPause
                // from arming a restart, so the countdown stays stopped on return.
                paused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });
        // Assigned after the listeners are registered but before any of them can fire, because
        // click events are only delivered after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        //Boton información rutina *******************************************************************************************************************************************************
        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the info dialog stops the countdown, and dismissing it does not restart
                // it; start must be tapped again.
                paused = true;
                new PainEnt01.InfoDialog(PainEnt01.this);
            }
        });
        //Boton start ************************************************************************************************************************************************
        ImageView start = findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Resumes from remainingMillis. The first time, that is 10 seconds.
                    startCountdown();
            }
        });
        //Boton pausar *******************************************************************************************************************************************************
        ImageView pausa = findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause phrase is spoken before the flag is set. The timer then cancels on its
                // next tick, with remainingMillis holding the last value it stored.
                if (prefs.getBoolean("voz", true)) {
                    String name = getResources().getString(R.string.sn_pause);
                    speaker.speak(name);
                }
                paused = true;
            }
        });
        onNewIntent(getIntent());
    }
    /**
     * Releases the banner before the activity is torn down. adView is null if the posted load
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
     * Only a countdown that is actually running gets cancelled and marked for restart. A timer
     * already stopped by paused or exiting stays stopped, so the restart never overrides a stop
     * the user made.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !exiting) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * The flag is cleared before the restart so that each pause produces at most one restart. The
     * restart continues from the value the last tick stored before onPause.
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

    // ******************************************************** INFORMACIÓN DEL EJERCICIO CLASE *******************************************************************************************************************************
    public class InfoDialog {
        InfoDialog(Context context) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Because the dialog is cancelable, the back key or a tap outside closes it as well as
            // the OK button. Neither path restarts the countdown.
            dialog.setCancelable(true);
            // A transparent window background lets the layout draw its own shape. Full width with
            // bottom gravity places the dialog at the bottom of the screen, spanning its width.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            );
            // The animation style must be set before show() for it to apply when the dialog opens.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleResId);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescResId);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(workSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachTextResId);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only closes the dialog; the paused flag set by the info button
                    // stays true.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
