/*
 * Shows a fixed stretching routine of fifteen exercises and runs a countdown that, when it
 * completes, opens ActivityFrags and ends this task's activities. onCreate fills public static
 * fields with the routine's titles, descriptions, GIF URLs and video tokens, binds them to the
 * layout and wires every button. The countdown is controlled by two flags, paused and leaving:
 * buttons that halt or leave the screen only set them, onTick cancels the timer when it sees
 * either, and startCountdown clears both and restarts from remainingMillis. onPause and onResume
 * use restartOnResume so that a countdown stopped only because the screen went away starts again
 * on return. An AdMob banner follows the same lifecycle, and its container is hidden when any of
 * four subscription flags is set.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.bumptech.glide.Glide;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Holds the routine screen's timer state and view references. The static fields are shared with
 * InfoDialog and any other class that reads them.
 */
public class WEnt04 extends AppCompatActivity {

    /**
     * timerText shows whole seconds left. statusText shows the start prompt until the first tick
     * clears it.
     */
    private TextView timerText, statusText;
    private ProgressBar progressBar;

    // Inicializar Text To Speech
    private TtsSpeaker speech = null;

    // Acceder a datos del usuario
    private SharedPreferences prefs;

    // Incializar variables
    private boolean paused = false, leaving = false;
    /**
     * The running timer, if any. startCountdown cancels the previous one before replacing it, so
     * this class never leaves two of its own timers running at once.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Each tick overwrites this value, and every restart counts down from it. A pause therefore
     * resumes near where it stopped instead of from the full 10 seconds.
     */
    private long remainingMillis = 10000; // tiempo restante del temporizador en milisegundos
    /**
     * These are static and assigned in each onCreate, so they outlive this instance and are
     * overwritten whenever the screen is created again. InfoDialog reads the four resource ids and
     * both second counts from here.
     */
    public static int imageRes, titleRes, descRes, coachRes;
    /**
     * Kept as strings because they are only put into TextViews, never used to time anything. The
     * countdown length comes from remainingMillis.
     */
    public static String exerciseSeconds, restSeconds;
    /**
     * Numbered 1 to 15 in the order the exercises appear. Index n fills text view n, and row n's
     * click sends titleN as the "titulo" extra.
     */
    public  static String title1, title2, title3, title4, title5, title6, title7, title8, title9, title10, title11, title12, title13, title14, title15;
    /**
     * Index n is sent as the "desc" extra when row n is tapped; nothing on this screen displays
     * it.
     */
    public  static String desc1, desc2, desc3, desc4, desc5, desc6, desc7, desc8, desc9, desc10, desc11, desc12, desc13, desc14, desc15;
    /**
     * Index n is loaded by Glide into gif view n and also passed as the "gif" extra for that row.
     */
    public static String gif1, gif2, gif3, gif4, gif5, gif6, gif7, gif8, gif9, gif10, gif11, gif12, gif13, gif14, gif15;
    /**
     * Passed through unchanged as the "video" extra for the matching row; this class does nothing
     * else with them.
     */
    public static String video1, video2, video3, video4, video5, video6, video7, video8, video9, video10, video11, video12, video13, video14, video15;

    // AdMob Banner
    private AdView adView;
    /**
     * Parent of the banner. Its visibility is set from the subscription check in onCreate, and its
     * measured width sizes the ad.
     */
    private FrameLayout adContainer;

    /**
     * Builds the banner size from the container's width in dp. It must run after layout so
     * getWidth returns a real value, which is why setupAd is posted rather than called directly.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // Before layout, or when the container is GONE, its width is 0, so the full screen width
        // in pixels is used instead.
        if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;
        // This converts pixels to dp by dividing by the screen density. For
        // example, 1080 px at density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the banner height for this width and the current orientation; the activity
        // is locked to portrait.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reads the "MyPrf2023_1" file. This is a different store from prefs, which uses the default
     * preferences, so subscription keys and the "pito"/"voz" settings live in separate files.
     */
    private SharedPreferences getPrefs () {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Creates a new AdView, places it in the container, sizes it and requests an ad. The view must
     * be added before getAdSize runs, and the size must be set before loadAd.
     */
    private void setupAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clears the container first so a repeated call replaces the banner instead of stacking a
        // second one.
        adContainer.removeAllViews(); 
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts, or restarts, the countdown from remainingMillis and announces the start by voice if
     * "voz" is on. It is called by the continue button and by onResume.
     */
    private void startCountdown() {

        // Both flags must be cleared before start(). Otherwise the new timer's first onTick would
        // see a stale flag and cancel itself immediately.
        paused = false;
        leaving = false;

        // Stops any timer still running, so tapping continue during a countdown replaces it
        // instead of running two timers that both write remainingMillis.
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms. This interval decides how late a flag is noticed and sets the
        // resolution of the progress bar.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Pausing, leaving and opening another screen only set flags, so the timer stops
                // at its next tick, up to 100 ms later. Apart from startCountdown's and onPause's
                // cancels, this check is the only way it stops.
                if (paused || leaving) {
                    cancel();
                    return;
                }

                // Integer division truncates. For example, 7350 ms shows "7", and the final 999 ms
                // show "0".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                statusText.setText("");
                // One progress step per 100 ms. The first run starts near 100 (from 10000 ms), and
                // 7350 ms gives 73, so the bar falls as time runs out.
                int progress = (int) ((millisUntilFinished) / 100);
                progressBar.setProgress(progress);
                // Saving the value only while neither flag is set means a paused timer keeps the
                // last value it showed, which continue later resumes from.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A flag set during the last tick interval still blocks the sound, speech and
                // navigation below.
                if (paused || leaving) return;
                // El temporizador ha finalizado, reproduce el sonido
                if(prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if(prefs.getBoolean("voz", true)) {
                    // Announces the first exercise's title, which the next screen presumably
                    // starts with. This also requires speech to be initialized in onCreate.
                    speech.speak(title1);
                }
                progressBar.setProgress(0);
                // Opens ActivityFrags without an animation, then finishes this activity together
                // with the activities below it that share its affinity, so Back does not return
                // here.
                Intent intent = new Intent(WEnt04.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // Runs right after start(), so the spoken prompt and the first tick happen together. "voz"
        // defaults to on.
        if(prefs.getBoolean("voz", true)) {
            String startMessage = getResources().getString(R.string.start2);
            speech.speak(startMessage);
        }
    }

    // Función para verificar si una preferencia está configurada
    public boolean isPrefSet(String key) {

        // Returns true only if the key is stored as true in "MyPrf2023_1". A missing key gives
        // false.
        return getPrefs().getBoolean(key, false);
    }

    // Función para verificar si una preferencia está encendida
    public boolean isPrefEnabled(String prefKey) {

        // Same lookup and default as isPrefSet. The subscription check in onCreate uses this one
        // for the first three keys.
        return getPrefs().getBoolean(prefKey, false);
    }

    // Si el botón físico Back es presionado
    @Override
    public void onBackPressed() {

        // Setting leaving stops the timer at its next tick. Without it, the timer would keep
        // running after finish until onPause and could reach onFinish, which opens ActivityFrags.
        leaving = true; // Activar bandera para detener el timer del ejercicio
        // The activity finishes and then MainActivity is started. The timer is halted by the
        // leaving flag at its next tick, not cancelled here.
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fijar vista solo en modo vertical
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Every view looked up below belongs to this layout, so it must be set before any
        // findViewById call.
        setContentView(R.layout.activity_clase);

        // AdMob Banner
        Log.d( "MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Starts the ads SDK without waiting for it. The completion callback is empty, and loading
        // is driven by the posted setupAd instead.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Requests from the listed device id are treated as test requests by the ads SDK.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // If any of the four keys is true in "MyPrf2023_1", the banner container is hidden.
        // Missing keys read as false, so a new install shows the banner.
        if (isPrefEnabled(SubsActivity.firstSubscriptionKey) || isPrefEnabled(SubsActivity.secondSubscriptionKey) || isPrefEnabled(SubsActivity.thirdSubscriptionKey) || isPrefSet((SubsActivity.fourthSubscriptionKey))) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers setupAd until the container has gone through layout, so getAdSize can
        // read its measured width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                setupAd();
            }
        });

        // Imagen, títulos y ejercicios de esta rutina
        imageRes = R.drawable.est_warm_04; exerciseSeconds = "30"; restSeconds = "15"; titleRes = R.string.est_warm_04; descRes = R.string.Desc_estiramientoa; coachRes = R.string.est_plans_03_coach; // Estiramiento
        // Each row pairs a localized title and description with a GIF URL and a video token for
        // one exercise, in display order. To change the routine, edit these rows; the views and
        // click handlers below pick up the change through the numbered fields.
        title1 = getResources().getString(R.string.est_06); desc1 = getResources().getString(R.string.Desc_est_06); gif1 = ExerciseGifUrls.gifEst06Url; video1 = OpaqueTokens.videoEst06;
        title2 = getResources().getString(R.string.est_07); desc2 = getResources().getString(R.string.Desc_est_07); gif2 = ExerciseGifUrls.gifEst07Url; video2 = OpaqueTokens.videoEst07;
        title3 = getResources().getString(R.string.est_08); desc3 = getResources().getString(R.string.Desc_est_08); gif3 = ExerciseGifUrls.gifEst08Url; video3 = OpaqueTokens.videoEst08;
        title4 = getResources().getString(R.string.est_09); desc4 = getResources().getString(R.string.Desc_est_09); gif4 = ExerciseGifUrls.gifEst09Url; video4 = OpaqueTokens.videoEst09;
        title5 = getResources().getString(R.string.est_65); desc5 = getResources().getString(R.string.Desc_est_65); gif5 = ExerciseGifUrls.gifEst65Url; video5 = OpaqueTokens.videoEst65;
        title6 = getResources().getString(R.string.est_66); desc6 = getResources().getString(R.string.Desc_est_66); gif6 = ExerciseGifUrls.gifEst66Url; video6 = OpaqueTokens.videoEst66;
        title7 = getResources().getString(R.string.est_39); desc7 = getResources().getString(R.string.Desc_est_39); gif7 = ExerciseGifUrls.gifEst39Url; video7 = OpaqueTokens.videoEst39;
        title8 = getResources().getString(R.string.est_63); desc8 = getResources().getString(R.string.Desc_est_63); gif8 = ExerciseGifUrls.gifEst63Url; video8 = OpaqueTokens.videoEst63;
        title9 = getResources().getString(R.string.est_03); desc9 = getResources().getString(R.string.Desc_est_03); gif9 = ExerciseGifUrls.gifEst03Url; video9 = OpaqueTokens.videoEst03;
        title10 = getResources().getString(R.string.est_04); desc10 = getResources().getString(R.string.Desc_est_04); gif10 = ExerciseGifUrls.gifEst04Url; video10 = OpaqueTokens.videoEst04;
        title11 = getResources().getString(R.string.est_05); desc11 = getResources().getString(R.string.Desc_est_05); gif11 = ExerciseGifUrls.gifEst05Url; video11 = OpaqueTokens.videoEst05;
        title12 = getResources().getString(R.string.est_75); desc12 = getResources().getString(R.string.Desc_est_75); gif12 = ExerciseGifUrls.gifEst75Url; video12 = OpaqueTokens.videoEst75;
        title13 = getResources().getString(R.string.est_76); desc13 = getResources().getString(R.string.Desc_est_76); gif13 = ExerciseGifUrls.gifEst76Url; video13 = OpaqueTokens.videoEst76;
        title14 = getResources().getString(R.string.est_14); desc14 = getResources().getString(R.string.Desc_est_14); gif14 = ExerciseGifUrls.gifEst14Url; video14 = OpaqueTokens.videoEst14;
        title15 = getResources().getString(R.string.est_02); desc15 = getResources().getString(R.string.Desc_est_02); gif15 = ExerciseGifUrls.gifEst02Url; video15 = OpaqueTokens.videoEst02;

        // Mostrar imagen y títulos
        ImageView image = findViewById(R.id.image);
        // Header image, routine title and description, taken from the resource ids set just above.
        image.setImageResource(imageRes);
        TextView tituloView = findViewById(R.id.titulo);
        tituloView.setText(titleRes);
        TextView descview = findViewById(R.id.desc);
        descview.setText(descRes);
        TextView textViewT01 = findViewById(R.id.text01);
        // Fills the fifteen title views in the same order as the numbered fields. Swapping a row
        // above changes both the label and the tapped details.
        textViewT01.setText(title1);
        TextView textViewT02 = findViewById(R.id.text02);
        textViewT02.setText(title2);
        TextView textViewT03 = findViewById(R.id.text03);
        textViewT03.setText(title3);
        TextView textViewT04 = findViewById(R.id.text04);
        textViewT04.setText(title4);
        TextView textViewT05 = findViewById(R.id.text05);
        textViewT05.setText(title5);
        TextView textViewT06 = findViewById(R.id.text06);
        textViewT06.setText(title6);
        TextView textViewT07 = findViewById(R.id.text07);
        textViewT07.setText(title7);
        TextView textViewT08 = findViewById(R.id.text08);
        textViewT08.setText(title8);
        TextView textViewT09 = findViewById(R.id.text09);
        textViewT09.setText(title9);
        TextView textViewT10 = findViewById(R.id.text10);
        textViewT10.setText(title10);
        TextView textViewT11 = findViewById(R.id.text11);
        textViewT11.setText(title11);
        TextView textViewT12 = findViewById(R.id.text12);
        textViewT12.setText(title12);
        TextView textViewT13 = findViewById(R.id.text13);
        textViewT13.setText(title13);
        TextView textViewT14 = findViewById(R.id.text14);
        textViewT14.setText(title14);
        TextView textViewT15 = findViewById(R.id.text15);
        textViewT15.setText(title15);

        // Cargar los GIFs
        GifImageView gifImageView1 = findViewById(R.id.gif01);
        // Glide loads each remote GIF asynchronously into its view and ties the request to this
        // activity's lifecycle.
        Glide.with(this).load(gif1).into(gifImageView1);
        GifImageView gifImageView2 = findViewById(R.id.gif02);
        Glide.with(this).load(gif2).into(gifImageView2);
        GifImageView gifImageView3 = findViewById(R.id.gif03);
        Glide.with(this).load(gif3).into(gifImageView3);
        GifImageView gifImageView4 = findViewById(R.id.gif04);
        Glide.with(this).load(gif4).into(gifImageView4);
        GifImageView gifImageView5 = findViewById(R.id.gif05);
        Glide.with(this).load(gif5).into(gifImageView5);
        GifImageView gifImageView6 = findViewById(R.id.gif06);
        Glide.with(this).load(gif6).into(gifImageView6);
        GifImageView gifImageView7 = findViewById(R.id.gif07);
        Glide.with(this).load(gif7).into(gifImageView7);
        GifImageView gifImageView8 = findViewById(R.id.gif08);
        Glide.with(this).load(gif8).into(gifImageView8);
        GifImageView gifImageView9 = findViewById(R.id.gif09);
        Glide.with(this).load(gif9).into(gifImageView9);
        GifImageView gifImageView10 = findViewById(R.id.gif10);
        Glide.with(this).load(gif10).into(gifImageView10);
        GifImageView gifImageView11 = findViewById(R.id.gif11);
        Glide.with(this).load(gif11).into(gifImageView11);
        GifImageView gifImageView12 = findViewById(R.id.gif12);
        Glide.with(this).load(gif12).into(gifImageView12);
        GifImageView gifImageView13 = findViewById(R.id.gif13);
        Glide.with(this).load(gif13).into(gifImageView13);
        GifImageView gifImageView14 = findViewById(R.id.gif14);
        Glide.with(this).load(gif14).into(gifImageView14);
        GifImageView gifImageView15 = findViewById(R.id.gif15);
        Glide.with(this).load(gif15).into(gifImageView15);

        // Establecer los segundos en la Activity
        TextView secs01 = findViewById(R.id.secs01);
        // All fifteen rows show the same exerciseSeconds value, so a single assignment above
        // changes every row.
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

        // Agregar el detector de eventos para clic en los contenedores
        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
        // Each row container opens the details of its matching exercise number.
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

        // Acción click Layout
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags stops the countdown at its next tick. Because leaving is set,
                // onPause does not schedule a restart, so the timer stays stopped after returning
                // until continue is tapped.
                paused = true; leaving = true;
                // DetailActCls receives the exercise as four string extras: "titulo", "desc",
                // "gif" and "video". These keys must match what that screen reads.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title1); intent.putExtra("desc", desc1);
                intent.putExtra("gif", gif1); intent.putExtra("video", video1);
                startActivity(intent);
            }
        });
        // Rows 2 to 15 repeat row 1's handler with their own numbered fields. A change to the
        // extras or flags has to be made in all fifteen.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title2); intent.putExtra("desc", desc2);
                intent.putExtra("gif", gif2); intent.putExtra("video", video2);
                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title3); intent.putExtra("desc", desc3);
                intent.putExtra("gif", gif3); intent.putExtra("video", video3);
                startActivity(intent);            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title4); intent.putExtra("desc", desc4);
                intent.putExtra("gif", gif4); intent.putExtra("video", video4);
                startActivity(intent);            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title5); intent.putExtra("desc", desc5);
                intent.putExtra("gif", gif5); intent.putExtra("video", video5);
                startActivity(intent);           }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title6); intent.putExtra("desc", desc6);
                intent.putExtra("gif", gif6); intent.putExtra("video", video6);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title7); intent.putExtra("desc", desc7);
                intent.putExtra("gif", gif7); intent.putExtra("video", video7);
                startActivity(intent);            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title8); intent.putExtra("desc", desc8);
                intent.putExtra("gif", gif8); intent.putExtra("video", video8);
                startActivity(intent);            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title9); intent.putExtra("desc", desc9);
                intent.putExtra("gif", gif9); intent.putExtra("video", video9);
                startActivity(intent);            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10); intent.putExtra("desc", desc10);
                intent.putExtra("gif", gif10); intent.putExtra("video", video10);
                startActivity(intent);            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11); intent.putExtra("desc", desc11);
                intent.putExtra("gif", gif11); intent.putExtra("video", video11);
                startActivity(intent);            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12); intent.putExtra("desc", desc12);
                intent.putExtra("gif", gif12); intent.putExtra("video", video12);
                startActivity(intent);            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13); intent.putExtra("desc", desc13);
                intent.putExtra("gif", gif13); intent.putExtra("video", video13);
                startActivity(intent);            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14); intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14); intent.putExtra("video", video14);
                startActivity(intent);            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15); intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15); intent.putExtra("video", video15);
                startActivity(intent);            }
        });


        // The timer views are looked up here, before any tick can write to them.
        progressBar = findViewById(R.id.progressBar);
        // Drawn rotated 180 degrees, so the bar empties from the opposite end from a default bar.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        // Shows the start prompt until the first tick clears it.
        statusText = findViewById(R.id.timer2); statusText.setText(R.string.start);
        // Created before any code path can call speak. Both startCountdown and the pause button
        // depend on it.
        speech = new TtsSpeaker(); speech.init(this);

        // Acción al botón Home o salir
        ImageView buttonHome = findViewById(R.id.buttonClose);
        // Reuses the Back logic, so the flag is set, the activity finishes and MainActivity opens.
        buttonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Acción al botón Menu
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu dialog without touching the flags, so the countdown keeps running
                // behind it.
                new MenuDialog(WEnt04.this);
            }
        });


        // Acción para boton editar datos usuario
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only paused. onPause therefore skips its cancel and does not set
                // restartOnResume, so the timer stops at the next tick and stays stopped after
                // returning from settings.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Acceder a datos de usuario
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // Acción al botón Info
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        // Opens the routine info dialog.
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown at the next tick. Closing the dialog does not restart it;
                // continue must be tapped.
                paused = true;
                // The dialog shows itself in its constructor, so the new instance is not kept.
                new WEnt04.InfoDialog(WEnt04.this);
            }
        });


        // Acción boton continuar
        ImageView continuar = findViewById(R.id.continuar);
        // Resumes from remainingMillis. If tapped while already counting, it restarts from the
        // last tick's value and repeats the start announcement.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reanudar el temporizador desde donde se pausó
                startCountdown();
            }
        });

        // Acción boton pausa // Pausar el temporizador
        ImageView pausa = findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken pause message depends on "voz", but the pause itself happens
                // regardless.
                if(prefs.getBoolean("voz", true)) {
                    String startMessage = getResources().getString(R.string.sn_pause);
                    speech.speak(startMessage);
                }
                // Only a flag. The timer cancels itself within about 100 ms and keeps
                // remainingMillis for continue.
                paused = true;
            }
        });

        // Llamar al intent
        onNewIntent(getIntent());

    }

    // Dialog Info button show
    public class InfoDialog {
        /**
         * Builds, fills and shows a bottom-anchored, full-width info dialog with a transparent
         * background, listing the routine's title, description, times and coach text from the
         * static fields.
         */
        InfoDialog(Context context) {

            // Inicialiar dialog box
            final Dialog dialog = new Dialog(context);
            // The title feature has to be dropped before setContentView for it to take effect.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            // These window settings are applied after setContentView and before show, so the
            // dialog opens full width at the bottom with the DialogAnimation style.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Cargar datos a dialog box
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            // The static fields set in onCreate, so the dialog matches the routine currently
            // loaded on screen.
            textRutina.setText(titleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);

            // Botón Ok para cerrar el dialog box
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            // Ok only dismisses the dialog. Tapping outside also closes it, since it is
            // cancelable.
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Mostrar el dialog box
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner. adView is null if the screen is destroyed before the posted setupAd
        // has run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Cancels only a timer stopped by the screen going away, not one stopped by a flag.
            // The flag saves the need to restart in onResume.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // Pauses banner activity while the screen is not in the foreground.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before startCountdown, so a later onResume without a new onPause
        // does not restart the timer again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            // Resumes the banner that onPause paused. The null check covers a resume that happens
            // before setupAd has run.
            adView.resume();
        }
    }
}
