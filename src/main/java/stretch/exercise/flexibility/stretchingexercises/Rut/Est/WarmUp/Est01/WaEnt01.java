/*
 * Shows one stretching routine's warm-up screen: it fills a fifteen-row exercise list with names,
 * looping gifs and durations, opens a detail screen for the tapped row, and runs a countdown that
 * hands over to the exercise screen when it reaches zero. The routine data lives in public static
 * fields that onCreate assigns before any view or the info dialog reads them. The countdown is
 * steered by two flags, paused and leaving, which every tick and onFinish check; setting either
 * one stops the countdown on its next tick. startTimer clears both flags and restarts from the
 * remaining time kept in countdownMillis. A banner ad is built after layout, its container is
 * hidden when a stored subscription or purchase flag is true, and the ad view follows the
 * activity's pause, resume and destroy calls.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01;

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
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.WarmUpAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Screen state is split between instance fields for the countdown and views, and static fields for
 * the routine content shared with the nested InfoDialog.
 */
public class WaEnt01 extends AppCompatActivity {

    /**
     * Default preferences, read for the "voz" (spoken cues) and "pito" (alert sound) switches,
     * both defaulting to true when unset; assigned in onCreate before any listener that reads them
     * can fire.
     */
    private SharedPreferences preferences;

    /**
     * Found in onCreate; after that only the countdown's tick and finish callbacks change them.
     */
    private ProgressBar progressBar;
    private TextView timerText, statusText;
    /**
     * Initialised once in onCreate, before the pause button or startTimer can call speak on it.
     */
    private TtsSpeaker voiceHelper = null;

    /**
     * Set by the pause, info and edit buttons and by every row tap; only startTimer clears it.
     */
    private boolean paused = false;
    /**
     * Set by every row tap and by onBackPressed; like paused, only startTimer clears it.
     */
    private boolean leaving = false;
    /**
     * The most recent countdown, kept so startTimer and onPause can cancel it; it stays non-null
     * once the first countdown is created.
     */
    private CountdownTimer activeTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Length of the next countdown in milliseconds: 10 seconds at first, then overwritten by every
     * live tick with the time still left, so a restart continues where the last tick stopped
     * instead of starting over.
     */
    private long countdownMillis = 10000;
/**
 * Null until the posted loadAd has run, which is why every lifecycle method checks it first.
 */
private AdView adView;
/**
 * Holder for the banner; its visibility is chosen in onCreate from the subscription flags.
 */
private FrameLayout adContainer;

    /**
     * Only a countdown that is still live is stopped and marked for restart; when paused or
     * leaving is already true, the countdown has stopped or will stop at its next tick, so it
     * stays stopped after the screen returns.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (activeTimer != null && !paused && !leaving) {
            activeTimer.cancel();
            restartOnResume = true;
        }
        // The ad view can still be null here if the activity pauses before the posted loadAd has
        // run.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * The flag is cleared before startTimer so the restart happens once per stop; startTimer
     * resumes from the remaining time in countdownMillis.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startTimer();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * The banner is released before the activity finishes its own teardown.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


// Médodos necesarios para los anuncios
    private SharedPreferences getPrefs() {
        // Subscription and purchase flags come from this separate private preferences file, not
        // from the default preferences used for the voice and sound switches.
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns false for a key that was never written, so a fresh install counts as not subscribed.
     */
    public boolean isSubscribed(String key) {
        return getPrefs().getBoolean(key,
                false);
    }

    /**
     * Same lookup, same file and same false default as isSubscribed; onCreate uses it for the
     * purchase key.
     */
    public boolean isPrefTrue(String key) {
        return getPrefs().getBoolean(key,
                false);
    }

    /**
     * Returns a banner size for the container's width in density-independent pixels, for example a
     * 1080 px wide container at density 2.75 gives 1080 / 2.75 = 392 dp.
     */
    private AdSize calculateAdSize() {
        // Get current display dimensions
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Calculate adaptive width
        float density = metrics.density;
        // A width of 0 means the container has not been measured or is GONE; the full screen width
        // in pixels is used in that case.
        float widthPx = adContainer.getWidth() == 0
                ? metrics.widthPixels
                : adContainer.getWidth();
        // The cast truncates, so 392.7 dp becomes 392.
        int adWidth = (int) (widthPx / density);

        // Return adaptive banner size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Creates the banner and puts it in the container, then sets its size, then loads it; the size
     * is computed after the view is attached and must be set before loadAd is called.
     */
    private void loadAd() {

        // Crear el AdView
        adView = new AdView(this);

        // ID del bloque de anuncios
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

// Remover la vista existente
        adContainer.removeAllViews();
        // Any earlier banner is removed first, so the container holds one ad view even if this
        // runs again.
        adContainer.addView(adView);
// Calcula el tamaño adaptativo y establece en adView
        AdSize adSize = calculateAdSize();
        adView.setAdSize(adSize);

        // Cargar en el adView
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Building an instance shows the dialog at once; nothing keeps the instance afterwards. It
     * reads the static routine fields, so it relies on onCreate having assigned them. The int
     * fields go through setText(int) as string resource ids, and the two time fields are shown as
     * plain text.
     */
    public class InfoDialog {
        InfoDialog(Context context) {

            // Configuración del Dialog
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // With a transparent window background, the dialog layout itself is the only
            // background drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);

            //Animaciones y posición (deslizar desde abajo)
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The animation style and the bottom gravity are applied to the window before show, so
            // the dialog appears at the bottom edge across the full width.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Se setea la información de la rutina
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitle);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDesc);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseTime);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restTime);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(routineCoach);

            // Botón OK para cerrar el Dialog
            Button myBtn = dialog.findViewById(R.id.buttonOk);
            // The OK button only dismisses; because the dialog is cancelable, the back key closes
            // it too.
            myBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Se muestra el Dialog
            dialog.show();

        }
    }

//aquí almacenaremos la imagen, el título y la descripción de la rutina
    public static int routineImage;
    /**
     * Resource ids, not text: the image id goes to setImageResource, and the title and description
     * ids go to setText(int) here and in InfoDialog.
     */
    public static int routineTitle;
    public static int routineDesc;

// aquí almacenaremos los nombres de los ejercicios
    public static String exerciseName01;
    /**
     * Numbers 01 to 15 pair each field with the layout row of the same number (text, gif, secs and
     * layoutEjer ids), and with the same number in the desc, gif and video groups below.
     */
    public static String exerciseName02;
    public static String exerciseName03;
    public static String exerciseName04;
    public static String exerciseName05;
    public static String exerciseName06;
    public static String exerciseName07;
    public static String exerciseName08;
    public static String exerciseName09;
    public static String exerciseName10;
    public static String exerciseName11;
    public static String exerciseName12;
    public static String exerciseName13;
    public static String exerciseName14;
    public static String exerciseName15;

// aquí se almacenan las descripciones de los ejercicios
    public static String exerciseDesc01;
    /**
     * Resolved from string resources in onCreate and sent as the "desc" extra when its row is
     * tapped.
     */
    public static String exerciseDesc02;
    public static String exerciseDesc03;
    public static String exerciseDesc04;
    public static String exerciseDesc05;
    public static String exerciseDesc06;
    public static String exerciseDesc07;
    public static String exerciseDesc08;
    public static String exerciseDesc09;
    public static String exerciseDesc10;
    public static String exerciseDesc11;
    public static String exerciseDesc12;
    public static String exerciseDesc13;
    public static String exerciseDesc14;
    public static String exerciseDesc15;

//aquí se almacenan los gif de cada ejercicio de la rutina
    public static String exerciseGif01;
    /**
     * Gif addresses taken from ExerciseGifUrls; ImageLoader draws each one into the gif view of
     * the same number, and the same value is sent as the "gif" extra.
     */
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

//aquí se almacenan los videos de cada ejercicio
    public static String exerciseVideo01;
    /**
     * Values taken from OpaqueTokens and passed on unchanged as the "video" extra; this screen
     * does not read them itself.
     */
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

//aquí se almacenan el tiempo y descanso de la rutina
    public static String exerciseTime;
    /**
     * Both times are seconds kept as text. Only the info dialog shows restTime; exerciseTime also
     * fills every row's seconds label. The countdown does not use either value, since it runs from
     * countdownMillis.
     */
    public static String restTime;

//aquí se almacena el coach de la rutina
    public static int routineCoach;


// aquí asignamos los nombres, descripciones, gifs, videos, tiempo y descanso, etc de cada ejercicio de la rutina.
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout has to be set before any findViewById below, or each lookup would return
        // null.
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        // Logs the version of the ads SDK.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        //Inicializa el SDK de Google Mobile Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //Dispositivos de prueba para los anuncios
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        // The test device list is set here, before the posted loadAd builds its request, so that
        // request already uses this configuration.
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Logica necesaria para habilitar los anuncios
        adContainer = findViewById(R.id.ad_view_container);

        // Any one of the three subscription flags or the purchase flag hides the container; all
        // four default to false, so with nothing stored the banner is shown.
        if (isSubscribed(SubsActivity.firstSubscriptionKey) || isSubscribed(SubsActivity.secondSubscriptionKey) || isSubscribed(SubsActivity.thirdSubscriptionKey) || isPrefTrue(SubsActivity.purchaseKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadAd until the container has been through layout, so getWidth returns
        // its measured width; a container set to GONE still measures 0 and falls back to the
        // screen width. The post is made whichever visibility was chosen.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // The routine's image, title, description and coach are set first, because the views just
        // below and InfoDialog read them.
        routineImage = R.drawable.tabata_03;
        routineTitle = R.string.est_preWorkout_01;
        routineDesc = R.string.Desc_estiramientoa;
        routineCoach = R.string.est_plans_03_coach;

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(routineImage);

        TextView textView = findViewById(R.id.titulo);
        textView.setText(routineTitle);

        TextView textViewDesc = findViewById(R.id.desc);
        textViewDesc.setText(routineDesc);

        // Every exercise in this routine gets the same 30-second time and 15-second rest.
        exerciseTime = "30";
        restTime = "15";

// aquí agregamos los nombres, descripciones, gifs, videos de cada ejercicio de la rutina.

        exerciseName01 = getResources().getString(R.string.z02);
        exerciseDesc01 = getResources().getString(R.string.Desc_z02);

        // Each exercise takes four values under one resource suffix: the name and description
        // strings, the gif address and the video value.
        exerciseGif01 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo01 = OpaqueTokens.videoZ02;
        exerciseName02 = getResources().getString(R.string.z03);
        exerciseDesc02 = getResources().getString(R.string.Desc_z03);

        exerciseGif02 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo02 = OpaqueTokens.videoZ03;
        exerciseName03 = getResources().getString(R.string.z04);
        exerciseDesc03 = getResources().getString(R.string.Desc_z04);

        exerciseGif03 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo03 = OpaqueTokens.videoZ04;
        exerciseName04 = getResources().getString(R.string.z78);
        exerciseDesc04 = getResources().getString(R.string.Desc_z78);

        exerciseGif04 = ExerciseGifUrls.gifZ78Url;
        exerciseVideo04 = OpaqueTokens.videoZ78;
        exerciseName05 = getResources().getString(R.string.z15);
        exerciseDesc05 = getResources().getString(R.string.Desc_z15);

        exerciseGif05 = ExerciseGifUrls.gifZ15Url;
        exerciseVideo05 = OpaqueTokens.videoZ15;
        exerciseName06 = getResources().getString(R.string.z11);
        exerciseDesc06 = getResources().getString(R.string.Desc_z11);

        exerciseGif06 = ExerciseGifUrls.gifZ11Url;
        exerciseVideo06 = OpaqueTokens.videoZ11;
        // Entries 7 to 11 reuse the same five suffixes as entries 1 to 5, so those exercises
        // appear twice in the list; entries 13 and 14 repeat 4 and 5 again, and 15 repeats 12.
        exerciseName07 = getResources().getString(R.string.z02);
        exerciseDesc07 = getResources().getString(R.string.Desc_z02);

        exerciseGif07 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo07 = OpaqueTokens.videoZ02;
        exerciseName08 = getResources().getString(R.string.z03);
        exerciseDesc08 = getResources().getString(R.string.Desc_z03);

        exerciseGif08 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo08 = OpaqueTokens.videoZ03;
        exerciseName09 = getResources().getString(R.string.z04);
        exerciseDesc09 = getResources().getString(R.string.Desc_z04);

        exerciseGif09 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo09 = OpaqueTokens.videoZ04;
        exerciseName10 = getResources().getString(R.string.z78);
        exerciseDesc10 = getResources().getString(R.string.Desc_z78);

        exerciseGif10 = ExerciseGifUrls.gifZ78Url;
        exerciseVideo10 = OpaqueTokens.videoZ78;
        exerciseName11 = getResources().getString(R.string.z15);
        exerciseDesc11 = getResources().getString(R.string.Desc_z15);

        exerciseGif11 = ExerciseGifUrls.gifZ15Url;
        exerciseVideo11 = OpaqueTokens.videoZ15;
        // Entry 12 brings in the one suffix not used earlier in the list.
        exerciseName12 = getResources().getString(R.string.z33);
        exerciseDesc12 = getResources().getString(R.string.Desc_z33);

        exerciseGif12 = ExerciseGifUrls.gifZ33Url;
        exerciseVideo12 = OpaqueTokens.videoZ33;
        exerciseName13 = getResources().getString(R.string.z78);
        exerciseDesc13 = getResources().getString(R.string.Desc_z78);

        exerciseGif13 = ExerciseGifUrls.gifZ78Url;
        exerciseVideo13 = OpaqueTokens.videoZ78;
        exerciseName14 = getResources().getString(R.string.z15);
        exerciseDesc14 = getResources().getString(R.string.Desc_z15);

        exerciseGif14 = ExerciseGifUrls.gifZ15Url;
        exerciseVideo14 = OpaqueTokens.videoZ15;
        exerciseName15 = getResources().getString(R.string.z33);
        exerciseDesc15 = getResources().getString(R.string.Desc_z33);

        exerciseGif15 = ExerciseGifUrls.gifZ33Url;
        exerciseVideo15 = OpaqueTokens.videoZ33;

// el textview de los 15 ejercicios

        TextView textV01 = findViewById(R.id.text01);
        // Each row's label shows its exercise name; the ids text01 to text15 must exist in
        // activity_clase or setText fails on a null view.
        textV01.setText(exerciseName01);

        TextView textV02 = findViewById(R.id.text02);
        textV02.setText(exerciseName02);

        TextView textV03 = findViewById(R.id.text03);
        textV03.setText(exerciseName03);

        TextView textV04 = findViewById(R.id.text04);
        textV04.setText(exerciseName04);

        TextView textV05 = findViewById(R.id.text05);
        textV05.setText(exerciseName05);

        TextView textV06 = findViewById(R.id.text06);
        textV06.setText(exerciseName06);

        TextView textV07 = findViewById(R.id.text07);
        textV07.setText(exerciseName07);

        TextView textV08 = findViewById(R.id.text08);
        textV08.setText(exerciseName08);

        TextView textV09 = findViewById(R.id.text09);
        textV09.setText(exerciseName09);

        TextView textV10 = findViewById(R.id.text10);
        textV10.setText(exerciseName10);

        TextView textV11 = findViewById(R.id.text11);
        textV11.setText(exerciseName11);

        TextView textV12 = findViewById(R.id.text12);
        textV12.setText(exerciseName12);

        TextView textV13 = findViewById(R.id.text13);
        textV13.setText(exerciseName13);

        TextView textV14 = findViewById(R.id.text14);
        textV14.setText(exerciseName14);

        TextView textV15 = findViewById(R.id.text15);
        textV15.setText(exerciseName15);

// los gif de cada ejercicio

        GifImageView gifImageView01 = findViewById(R.id.gif01);
        // Each gif is loaded by address into the row's GifImageView, with this activity passed to
        // ImageLoader.with; the same three-step chain repeats for every row.
        ImageLoader.with(this)
                .load(exerciseGif01)
                .into(gifImageView01);

        GifImageView gifImageView02 = findViewById(R.id.gif02);
        ImageLoader.with(this)
                .load(exerciseGif02)
                .into(gifImageView02);

        GifImageView gifImageView03 = findViewById(R.id.gif03);
        ImageLoader.with(this)
                .load(exerciseGif03)
                .into(gifImageView03);

        GifImageView gifImageView04 = findViewById(R.id.gif04);
        ImageLoader.with(this)
                .load(exerciseGif04)
                .into(gifImageView04);

        GifImageView gifImageView05 = findViewById(R.id.gif05);
        ImageLoader.with(this)
                .load(exerciseGif05)
                .into(gifImageView05);

        GifImageView gifImageView06 = findViewById(R.id.gif06);
        ImageLoader.with(this)
                .load(exerciseGif06)
                .into(gifImageView06);

        GifImageView gifImageView07 = findViewById(R.id.gif07);
        ImageLoader.with(this)
                .load(exerciseGif07)
                .into(gifImageView07);

        GifImageView gifImageView08 = findViewById(R.id.gif08);
        ImageLoader.with(this)
                .load(exerciseGif08)
                .into(gifImageView08);

        GifImageView gifImageView09 = findViewById(R.id.gif09);
        ImageLoader.with(this)
                .load(exerciseGif09)
                .into(gifImageView09);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        ImageLoader.with(this)
                .load(exerciseGif10)
                .into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        ImageLoader.with(this)
                .load(exerciseGif11)
                .into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        ImageLoader.with(this)
                .load(exerciseGif12)
                .into(gifImageView12);

        GifImageView gifImageView13= findViewById(R.id.gif13);
        ImageLoader.with(this)
                .load(exerciseGif13)
                .into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        ImageLoader.with(this)
                .load(exerciseGif14)
                .into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        ImageLoader.with(this)
                .load(exerciseGif15)
                .into(gifImageView15);

// el tiempo de cada ejercicio
        TextView textView01S01 = findViewById(R.id.secs01);
        // All fifteen seconds labels show the same exerciseTime string.
        textView01S01.setText(exerciseTime);

        TextView textView02S01 = findViewById(R.id.secs02);
        textView02S01.setText(exerciseTime);

        TextView textView03S01 = findViewById(R.id.secs03);
        textView03S01.setText(exerciseTime);

        TextView textView04S01 = findViewById(R.id.secs04);
        textView04S01.setText(exerciseTime);

        TextView textView05S01 = findViewById(R.id.secs05);
        textView05S01.setText(exerciseTime);

        TextView textView06S01 = findViewById(R.id.secs06);
        textView06S01.setText(exerciseTime);

        TextView textView07S01 = findViewById(R.id.secs07);
        textView07S01.setText(exerciseTime);

        TextView textView08S01 = findViewById(R.id.secs08);
        textView08S01.setText(exerciseTime);

        TextView textView09S01 = findViewById(R.id.secs09);
        textView09S01.setText(exerciseTime);

        TextView textView10S01 = findViewById(R.id.secs10);
        textView10S01.setText(exerciseTime);

        TextView textView11S01 = findViewById(R.id.secs11);
        textView11S01.setText(exerciseTime);

        TextView textView12S01 = findViewById(R.id.secs12);
        textView12S01.setText(exerciseTime);

        TextView textView13S01 = findViewById(R.id.secs13);
        textView13S01.setText(exerciseTime);

        TextView textView14S01 = findViewById(R.id.secs14);
        textView14S01.setText(exerciseTime);

        TextView textView15S01 = findViewById(R.id.secs15);
        textView15S01.setText(exerciseTime);

//Creamos objetos LinearLayout para que al hacer clic sobre uno de ellos, se abra la clase DetailActCls y se muestre la información de ese ejercicio
        LinearLayout itemLayout1  = findViewById(R.id.layoutEjer01);
        // Row containers; a tap on one opens the detail screen with the values of the same number.
        LinearLayout itemLayout2  = findViewById(R.id.layoutEjer02);
        LinearLayout itemLayout3  = findViewById(R.id.layoutEjer03);
        LinearLayout itemLayout4  = findViewById(R.id.layoutEjer04);
        LinearLayout itemLayout5  = findViewById(R.id.layoutEjer05);
        LinearLayout itemLayout6  = findViewById(R.id.layoutEjer06);
        LinearLayout itemLayout7 = findViewById(R.id.layoutEjer07);
        LinearLayout itemLayout8 = findViewById(R.id.layoutEjer08);
        LinearLayout itemLayout9 = findViewById(R.id.layoutEjer09);
        LinearLayout itemLayout10 = findViewById(R.id.layoutEjer10);
        LinearLayout itemLayout11 = findViewById(R.id.layoutEjer11);
        LinearLayout itemLayout12 = findViewById(R.id.layoutEjer12);
        LinearLayout itemLayout13 = findViewById(R.id.layoutEjer13);
        LinearLayout itemLayout14 = findViewById(R.id.layoutEjer14);
        LinearLayout itemLayout15 = findViewById(R.id.layoutEjer15);

// Establecemos OnClickListener para un ejercicio
//cuando hagamos clic sobre un item de la lista de ejercicios, se ejecutara la clase DetailActCls.class
        itemLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting both flags before startActivity makes onPause skip the restart mark and
                // makes the next tick cancel the countdown; after returning from the detail screen
                // it stays stopped until PLAY is tapped.
                paused = true;
                leaving = true;

                // The extras carry this row's name, description, gif and video under the keys
                // "titulo", "desc", "gif" and "video".
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);

                startActivity(intent);
            }
        });

        // Rows 2 to 15 repeat the row 1 listener with their own number; a row id and the fields it
        // sends must keep the same number.
        itemLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video", exerciseVideo02);

                startActivity(intent);
            }
        });

        itemLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);

                startActivity(intent);
            }
        });

        itemLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);

                startActivity(intent);
            }
        });

        itemLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);

                startActivity(intent);
            }
        });

        itemLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video", exerciseVideo06);

                startActivity(intent);
            }
        });

        itemLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);

                startActivity(intent);
            }
        });

        itemLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);

                startActivity(intent);
            }
        });

        itemLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);

                startActivity(intent);
            }
        });

        itemLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);

                startActivity(intent);
            }
        });

        itemLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);

                startActivity(intent);
            }
        });

        itemLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);

                startActivity(intent);
            }
        });

        itemLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);

                startActivity(intent);
            }
        });

        itemLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);

                startActivity(intent);
            }
        });

        itemLayout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo", exerciseName15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);

                startActivity(intent);
            }
        });

        // Drives the countdown bar; each tick sets its progress from the remaining time.
        progressBar = findViewById(R.id.progressBar);

        // Rotating the bar 180 degrees mirrors it, so the filled part shrinks toward the opposite
        // end from where it would without the rotation.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);

        statusText = findViewById(R.id.timer2);
        // Shows the start text until the first live tick clears it.
        statusText.setText(R.string.start);

        // One speaker serves the start cue, the pause cue and the exercise name spoken at the
        // finish.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        // Si el usuario hace clic encima del botón CLOSE para cerrar esta actividad lo llevará a la actividad previa
        final ImageView closeButton = findViewById(R.id.buttonClose);
        // The close button goes through onBackPressed, so it sets leaving and opens WarmUpAct just
        // as the back key does.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        //Si se hace clic en el botón de menú llama a clase MenuDialog
        final ImageView menuButton = findViewById(R.id.buttonMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu dialog is given this activity as its context; nothing here keeps a
                // reference to it.
                new MenuDialog(WaEnt01.this);
            }
        });

        //Si se hace clic en el botón para editar, llama a UserSettings activity mediante Intent.
        final ImageView editButton = findViewById(R.id.buttonEditar);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Se llama a UserSettingsActivity por medio de un Intent.
                paused = true;
                // Only paused is set, so onPause does not mark a restart; the countdown stops on
                // its next tick and stays stopped on return until PLAY.
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        //Preferencias predeterminadas de la aplicación
        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        //Si se hace clic en infoButton muestra el InfoDialog
        final ImageView infoButton = findViewById(R.id.buttonInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The countdown stops while the dialog is open and does not restart when the
                // dialog is dismissed.
                paused = true;
                new InfoDialog(WaEnt01.this);

            }
        });

        //Si se hace clic en el botón PLAY, empieza el timer
        final ImageView playButton = findViewById(R.id.continuar);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping PLAY while a countdown runs replaces it with a new one built from the
                // current remaining time.
                startTimer();
            }
        });

        //Si se hace clic en el botón pausa, se pausa el timer
        final ImageView pauseButton = findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause cue is spoken only when the voice switch is on, which it is by
                // default.
                if (preferences.getBoolean("voz", true)) {

                    String text = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(text);
                }

                // The countdown cancels itself on its next tick; countdownMillis keeps the value
                // from the last live tick, and PLAY resumes from there.
                paused = true;
            }
        });

        // Passes the launching intent to onNewIntent once all views and listeners above are in
        // place.
        onNewIntent(getIntent());
    }

// Nuestro timer estará controlado por la clase CountdownTimer
//  Aquí se controla no solo el texto que aparecerá en el display de la actividad sino también la orden
//  de iniciar la siguiente parte del timer.

    private void startTimer() {

        // Both flags are cleared so the new countdown's first tick does not cancel it straight
        // away. The previous countdown is cancelled below and does not restart.
        paused = false;
        leaving = false;

        // The previous countdown is cancelled first; otherwise it would also see both flags false
        // and keep updating the views, and both could reach onFinish and each open ActivityFrags.
        if (activeTimer != null) activeTimer.cancel();
        // The new countdown runs for whatever time is left: for example, if the last live tick
        // stored 6200 ms, the restart counts down from 6.2 seconds, not from 10.
        activeTimer = new CountdownTimer(countdownMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Cancelling from inside the tick stops the ticks that follow; the views keep the
                // values of the last live tick.
                if (paused || leaving) {
                    cancel();
                } else {

                    // Integer division drops the fraction, so 7350 ms shows 7, and the label reads
                    // 0 during the last second.
                    long seconds = millisUntilFinished / 1000;

                    timerText.setText(String.valueOf(seconds));
                    statusText.setText("");

// La duración inicial del countdownTimer es de 10,000 milisegundos
//  El progreso de la barra se expresa en décimas de segundo
                    int ms = (int) (millisUntilFinished / 100);
                    // For example, 7350 ms left sets the progress to 73.
                    progressBar.setProgress(ms);

                    // Storing the remaining time here is what lets a later startTimer resume from
                    // this point.
                    countdownMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Returns early when either flag is set, so a stopped countdown neither plays the
                // alert nor moves on to the next screen.
                if (paused || leaving) return;

                // Si el usuario no ha desactivado el conmutador para los avisos entonces sonará el aviso
                if (preferences.getBoolean("pito", true)) {
                    // The alert plays only while the "pito" switch is on, and it is on by default.
                    AlertSound.playAlert(getApplicationContext());

                }
                if (preferences.getBoolean("voz", true)) {

                    // The spoken text at the finish is the first exercise's name.
                    String text = exerciseName01;
                    voiceHelper.speak(text);
                }

                // al finalizar lo principal es asegurarse que la progres bar alcance su final
                progressBar.setProgress(0);
// En este punto se inicia la actividad ActivityFrags después de la cuenta regresiva
                // de CountdownTimer
                Intent intent = new Intent(WaEnt01.this, ActivityFrags.class);
                // ActivityFrags is started first; finishAffinity then finishes this activity and
                // the ones beneath it in the task with the same affinity, so back from the
                // exercise screen does not return here.
                startActivity(intent);
                overridePendingTransition(0, 0);//omitir animación
                finishAffinity();//cerrará todas las actividades en el back stack.

            }
        }.start();

        // The start cue is spoken once per startTimer call, right after the countdown begins,
        // whether it starts fresh or resumes.
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            voiceHelper.speak(text);
        }
    }

    /**
     * Setting leaving makes any live countdown cancel on its next tick, and makes onPause skip the
     * restart mark. super is not called, so back navigation always ends this screen and opens
     * WarmUpAct in its place.
     */
    @Override
    public void onBackPressed() {

        leaving = true;
        finish();
        Intent intent = new Intent(this, WarmUpAct.class);
        startActivity(intent);
    }

}
