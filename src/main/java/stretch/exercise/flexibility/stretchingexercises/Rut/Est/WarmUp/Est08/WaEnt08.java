/*
 * Shows one warm-up routine page: fifteen exercise rows with titles, animated GIFs and a seconds
 * label, a banner ad unless a stored flag hides it, and a start countdown with optional voice and
 * beep cues. onCreate fills public static fields with the routine's text, GIF and video values,
 * binds them to views, and wires each row to open a detail screen with that row's values as
 * extras. The countdown is driven by three shared values, the paused and leaving flags and
 * countdownMillis. Buttons and navigation only set the flags, the timer's own tick then cancels
 * it, and startCountdown builds a fresh timer from the remaining milliseconds. When the countdown
 * runs out it plays the enabled cues, opens ActivityFrags and finishes this screen together with
 * the screens of the same affinity below it.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08;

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
import com.google.android.gms.ads.AdRequest;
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

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.WarmUpAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Activity for a single routine page; its static fields carry the page data so the inner
 * InfoDialog and the row click handlers can read it by class name.
 */
public class WaEnt08 extends AppCompatActivity {

    /**
     * Big remaining-seconds number, rewritten on every tick that is not cancelled.
     */
    private TextView timerText;
    /**
     * Status line; it shows the start string until the first live tick blanks it.
     */
    private TextView statusText;
    /**
     * Countdown bar; each tick sets its progress to the remaining milliseconds divided by 100.
     */
    private ProgressBar progressBar;
    /**
     * Speech helper created and initialised once in onCreate, then shared by the pause button, the
     * start cue and the finish cue.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by the pause, info, settings and row buttons. A running timer checks it on each tick and
     * cancels itself; only startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Set when the user leaves this screen by back, close or an exercise row. Like paused, it
     * makes the next tick cancel the timer and makes onFinish return early. startCountdown clears
     * it.
     */
    private boolean leaving = false;
    /**
     * The single live timer. It stays null until the first startCountdown, so onPause has nothing
     * to stop before then.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at 10000 ms and is overwritten with the remaining time on every live tick. A later
     * startCountdown therefore resumes from where the last tick left off instead of from the full
     * ten seconds.
     */
    private long countdownMillis = 10000;
    /**
     * Default shared preferences, read for the "voz" speech switch and the "pito" beep switch.
     * Both default to true when unset.
     */
    private SharedPreferences preferences;

    /**
     * Created in loadAd. It stays null until the posted load runs, which is why every lifecycle
     * callback checks it for null.
     */
    private AdView adView;
    /**
     * Holder for the banner; its visibility depends on the stored flags checked in onCreate.
     */
    private FrameLayout adContainer;

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // The timer is stopped only when it is actually running, meaning not already paused
            // and not leaving. A countdown the user paused therefore stays paused after the screen
            // comes back.
            countdownTimer.cancel();
            // Records that the stop came from the lifecycle and not from the user, so onResume
            // knows to start the countdown again.
            restartOnResume = true;
        }
        // Forwards the activity pause to the banner.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a countdown that onPause interrupted is restarted. The flag is cleared first so a
        // later resume does not restart twice.
        if (restartOnResume) {
            restartOnResume = false;
            // Continues from countdownMillis, the last remaining time stored by a tick. Example:
            // stopped with 6400 ms left, a new 6400 ms timer starts, and the start cue is spoken
            // again.
            startCountdown();
        }
        if (adView != null) {
            // Forwards the resume to the banner after super.onResume has run.
            adView.resume();
        }
    }

    // Called before the activity is destroyed
    @Override
    public void onDestroy() {
        // The view may still be null if the activity is destroyed before the posted loadAd ever
        // ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Works out an adaptive banner size for the container's width in density-independent pixels,
     * in the current orientation.
     */
    private com.google.android.gms.ads.AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // The container's measured width in pixels. It reads 0 before layout, or when the
        // container is GONE.
        float adWidthPixels = adContainer.getWidth();
        // A zero width falls back to the full screen width. A hidden container therefore still
        // gets a full-width size.
        if (adWidthPixels == 0f) adWidthPixels = outMetrics.widthPixels;
        // Converts pixels to dp by dividing by the density and truncating. Example: 1080 px at
        // density 2.75 is 392.7, giving 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadAd() {
        // A new AdView is built on every call; the ad unit string is used as it stands.
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        // Clears any earlier banner so repeated loads never stack views inside the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is computed after the view is added, using the container's width at that
        // moment.
        com.google.android.gms.ads.AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests an ad with a default request. The test-device setting applied in onCreate is
        // already in effect by this point.
        adView.loadAd(adRequest);
    }

    /**
     * Opens the app's private named preference file. Its keys are separate from the default
     * preferences held in the preferences field.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Reads a boolean under the given key; a missing key yields false.
     */
    public boolean hasSubscription(String id) {
        return getPrefs().getBoolean(id, false);
    }

    /**
     * Performs exactly the same lookup as hasSubscription, on the same file with the same false
     * default.
     */
    public boolean hasPurchase(String id) {
        return getPrefs().getBoolean(id, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lock the screen to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The layout must be set before any findViewById below; every lookup depends on ids
        // defined in this layout.
        setContentView(R.layout.activity_clase);

        // 1) inicializa el SDK y registra el listener
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Starts the ads SDK asynchronously. The completion listener is empty, and loadAd does not
        // wait for it.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        // Called when loading is complete.
                    }
                });

        // 2) (opcional) define los device-IDs de prueba
        RequestConfiguration cfg = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        // Applied before the posted loadAd builds its request.
        MobileAds.setRequestConfiguration(cfg);

        // 3) toma el contenedor y ajusta su visibilidad
        adContainer = findViewById(R.id.ad_view_container);
        // Any one of the four stored flags being true hides the banner. All four are false when
        // unset, so a fresh install shows the container.
        if (hasSubscription(SubsActivity.a0) ||
                hasSubscription(SubsActivity.b0) ||
                hasSubscription(SubsActivity.c0) ||
                hasPurchase(SubsActivity.g0)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // 4) espera a que haya layout y carga
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // View.post runs this on a later main-thread turn, after the first layout pass, so
                // computeAdSize can usually read a real container width. The load runs whatever
                // visibility was chosen above.
                loadAd();
            }
        });

        // Set page data content
                imageRes = R.drawable.efective_02;
                // These resource ids are stored statically because InfoDialog reads titleRes,
                // descRes and coachRes again when it opens.
                titleRes = R.string.est_preWorkout_08;
                descRes = R.string.Desc_estiramientoa;
                coachRes = R.string.est_plans_03_coach;
        // The header image, title and description come from the resource ids just stored.
        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);
        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(titleRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);

        // Display strings only. workSeconds fills all fifteen seconds labels and the info dialog,
        // and restSeconds appears only in the info dialog. The countdown itself uses
        // countdownMillis, not these values.
        workSeconds = "30";
        restSeconds = "15";

                // Fifteen slots are filled from five exercises repeated in the same order. Slot n,
                // slot n+5 and slot n+10 hold the same exercise; for example, slots 1, 6 and 11
                // all use the z04 title, description, GIF and video.
                exerciseTitle1 = getResources().getString(R.string.z04);
                exerciseDesc1 = getResources().getString(R.string.Desc_z04);
                exerciseGif1 = ExerciseGifUrls.gifZ04Url;
                // The video value is copied unchanged into the row's intent extra as a plain
                // string.
                exerciseVideo1 = OpaqueTokens.videoZ04;
                // Slot 2 starts the second exercise of the five-item cycle.
                exerciseTitle2 = getResources().getString(R.string.z51);
                exerciseDesc2 = getResources().getString(R.string.Desc_z51);
                exerciseGif2 = ExerciseGifUrls.gifZ51Url;
                exerciseVideo2 = OpaqueTokens.videoZ51;
                exerciseTitle3 = getResources().getString(R.string.z45);
                exerciseDesc3 = getResources().getString(R.string.Desc_z45);
                exerciseGif3 = ExerciseGifUrls.gifZ45Url;
                exerciseVideo3 = OpaqueTokens.videoZ45;
                exerciseTitle4 = getResources().getString(R.string.est_49);
                exerciseDesc4 = getResources().getString(R.string.Desc_est_49);
                exerciseGif4 = ExerciseGifUrls.gifEst49Url;
                exerciseVideo4 = OpaqueTokens.videoEst49;
                exerciseTitle5 = getResources().getString(R.string.est_61);
                exerciseDesc5 = getResources().getString(R.string.Desc_est_61);
                exerciseGif5 = ExerciseGifUrls.gifEst61Url;
                exerciseVideo5 = OpaqueTokens.videoEst61;
                // Slot 6 begins the second pass over the same five exercises.
                exerciseTitle6 = getResources().getString(R.string.z04);
                exerciseDesc6 = getResources().getString(R.string.Desc_z04);
                exerciseGif6 = ExerciseGifUrls.gifZ04Url;
                exerciseVideo6 = OpaqueTokens.videoZ04;
                exerciseTitle7 = getResources().getString(R.string.z51);
                exerciseDesc7 = getResources().getString(R.string.Desc_z51);
                exerciseGif7 = ExerciseGifUrls.gifZ51Url;
                exerciseVideo7 = OpaqueTokens.videoZ51;
                exerciseTitle8 = getResources().getString(R.string.z45);
                exerciseDesc8 = getResources().getString(R.string.Desc_z45);
                exerciseGif8 = ExerciseGifUrls.gifZ45Url;
                exerciseVideo8 = OpaqueTokens.videoZ45;
                exerciseTitle9 = getResources().getString(R.string.est_49);
                exerciseDesc9 = getResources().getString(R.string.Desc_est_49);
                exerciseGif9 = ExerciseGifUrls.gifEst49Url;
                exerciseVideo9 = OpaqueTokens.videoEst49;
                exerciseTitle10 = getResources().getString(R.string.est_61);
                exerciseDesc10 = getResources().getString(R.string.Desc_est_61);
                exerciseGif10= ExerciseGifUrls.gifEst61Url;
                exerciseVideo10 = OpaqueTokens.videoEst61;
                // Slot 11 begins the third and last pass.
                exerciseTitle11 = getResources().getString(R.string.z04);
                exerciseDesc11 = getResources().getString(R.string.Desc_z04);
                exerciseGif11 = ExerciseGifUrls.gifZ04Url;
                exerciseVideo11 = OpaqueTokens.videoZ04;
                exerciseTitle12 = getResources().getString(R.string.z51);
                exerciseDesc12 = getResources().getString(R.string.Desc_z51);
                exerciseGif12 = ExerciseGifUrls.gifZ51Url;
                exerciseVideo12 = OpaqueTokens.videoZ51;
                exerciseTitle13 = getResources().getString(R.string.z45);
                exerciseDesc13 = getResources().getString(R.string.Desc_z45);
                exerciseGif13 = ExerciseGifUrls.gifZ45Url;
                exerciseVideo13 = OpaqueTokens.videoZ45;
                exerciseTitle14 = getResources().getString(R.string.est_49);
                exerciseDesc14 = getResources().getString(R.string.Desc_est_49);
                exerciseGif14 = ExerciseGifUrls.gifEst49Url;
                exerciseVideo14 = OpaqueTokens.videoEst49;
                exerciseTitle15 = getResources().getString(R.string.est_61);
                exerciseDesc15 = getResources().getString(R.string.Desc_est_61);
                exerciseGif15= ExerciseGifUrls.gifEst61Url;
                exerciseVideo15 = OpaqueTokens.videoEst61;


        // set exercise content
                TextView exerTitulo01 = findViewById(R.id.text01);
                // Each textNN id must exist in the layout; otherwise findViewById returns null and
                // setText throws.
                exerTitulo01.setText(exerciseTitle1);
                // Titles are assigned in slot order, text02 showing exerciseTitle2 and so on
                // through text15.
                TextView exerTitulo02 = findViewById(R.id.text02);
                exerTitulo02.setText(exerciseTitle2);
                TextView exerTitulo03 = findViewById(R.id.text03);
                exerTitulo03.setText(exerciseTitle3);
                TextView exerTitulo04 = findViewById(R.id.text04);
                exerTitulo04.setText(exerciseTitle4);
                TextView exerTitulo05 = findViewById(R.id.text05);
                exerTitulo05.setText(exerciseTitle5);
                TextView exerTitulo06 = findViewById(R.id.text06);
                exerTitulo06.setText(exerciseTitle6);
                TextView exerTitulo07 = findViewById(R.id.text07);
                exerTitulo07.setText(exerciseTitle7);
                TextView exerTitulo08 = findViewById(R.id.text08);
                exerTitulo08.setText(exerciseTitle8);
                TextView exerTitulo09 = findViewById(R.id.text09);
                exerTitulo09.setText(exerciseTitle9);
                TextView exerTitulo10 = findViewById(R.id.text10);
                exerTitulo10.setText(exerciseTitle10);
                TextView exerTitulo11 = findViewById(R.id.text11);
                exerTitulo11.setText(exerciseTitle11);
                TextView exerTitulo12 = findViewById(R.id.text12);
                exerTitulo12.setText(exerciseTitle12);
                TextView exerTitulo13 = findViewById(R.id.text13);
                exerTitulo13.setText(exerciseTitle13);
                TextView exerTitulo14 = findViewById(R.id.text14);
                exerTitulo14.setText(exerciseTitle14);
                TextView exerTitulo15 = findViewById(R.id.text15);
                exerTitulo15.setText(exerciseTitle15);

                // Each gifNN view gets the matching slot's GIF URL string.
                GifImageView exerGif01 = findViewById(R.id.gif01);
                // Glide.with(this) ties the image request to this activity's lifecycle. Each of
                // the fifteen views gets its own separate load, even where the same URL repeats.
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif1)
                        .into(exerGif01);
                GifImageView exerGif02 = findViewById(R.id.gif02);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif2)
                        .into(exerGif02);
                GifImageView exerGif03 = findViewById(R.id.gif03);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif3)
                        .into(exerGif03);
                GifImageView exerGif04 = findViewById(R.id.gif04);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif4)
                        .into(exerGif04);
                GifImageView exerGif05 = findViewById(R.id.gif05);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif5)
                        .into(exerGif05);
                GifImageView exerGif06 = findViewById(R.id.gif06);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif6)
                        .into(exerGif06);
                GifImageView exerGif07 = findViewById(R.id.gif07);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif7)
                        .into(exerGif07);
                GifImageView exerGif08 = findViewById(R.id.gif08);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif8)
                        .into(exerGif08);
                GifImageView exerGif09 = findViewById(R.id.gif09);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif9)
                        .into(exerGif09);
                GifImageView exerGif10 = findViewById(R.id.gif10);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif10)
                        .into(exerGif10);
                GifImageView exerGif11 = findViewById(R.id.gif11);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif11)
                        .into(exerGif11);
                GifImageView exerGif12 = findViewById(R.id.gif12);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif12)
                        .into(exerGif12);
                GifImageView exerGif13 = findViewById(R.id.gif13);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif13)
                        .into(exerGif13);
                GifImageView exerGif14 = findViewById(R.id.gif14);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif14)
                        .into(exerGif14);
                GifImageView exerGif15 = findViewById(R.id.gif15);
                com.bumptech.glide.Glide.with(this)
                        .load(exerciseGif15)
                        .into(exerGif15);

                // Every seconds label shows the same workSeconds value, "30", whatever the
                // exercise.
                TextView exerecise1 = findViewById(R.id.secs01);
                exerecise1.setText(workSeconds);
                TextView exerecise2 = findViewById(R.id.secs02);
                exerecise2.setText(workSeconds);
                TextView exerecise3 = findViewById(R.id.secs03);
                exerecise3.setText(workSeconds);
                TextView exerecise4 = findViewById(R.id.secs04);
                exerecise4.setText(workSeconds);
                TextView exerecise5 = findViewById(R.id.secs05);
                exerecise5.setText(workSeconds);
                TextView exerecise6 = findViewById(R.id.secs06);
                exerecise6.setText(workSeconds);
                TextView exerecise7 = findViewById(R.id.secs07);
                exerecise7.setText(workSeconds);
                TextView exerecise8 = findViewById(R.id.secs08);
                exerecise8.setText(workSeconds);
                TextView exerecise9 = findViewById(R.id.secs09);
                exerecise9.setText(workSeconds);
                TextView exerecise10 = findViewById(R.id.secs10);
                exerecise10.setText(workSeconds);
                TextView exerecise11 = findViewById(R.id.secs11);
                exerecise11.setText(workSeconds);
                TextView exerecise12 = findViewById(R.id.secs12);
                exerecise12.setText(workSeconds);
                TextView exerecise13 = findViewById(R.id.secs13);
                exerecise13.setText(workSeconds);
                TextView exerecise14 = findViewById(R.id.secs14);
                exerecise14.setText(workSeconds);
                TextView exerecise15 = findViewById(R.id.secs15);
                exerecise15.setText(workSeconds);

                // The fifteen row containers act as the tap targets that open each exercise's
                // detail screen.
                LinearLayout ejercicio01 = findViewById(R.id.layoutEjer01);
                LinearLayout ejercicio02 = findViewById(R.id.layoutEjer02);
                LinearLayout ejercicio03 = findViewById(R.id.layoutEjer03);
                LinearLayout ejercicio04 = findViewById(R.id.layoutEjer04);
                LinearLayout ejercicio05 = findViewById(R.id.layoutEjer05);
                LinearLayout ejercicio06 = findViewById(R.id.layoutEjer06);
                LinearLayout ejercicio07 = findViewById(R.id.layoutEjer07);
                LinearLayout ejercicio08 = findViewById(R.id.layoutEjer08);
                LinearLayout ejercicio09 = findViewById(R.id.layoutEjer09);
                LinearLayout ejercicio10 = findViewById(R.id.layoutEjer10);
                LinearLayout ejercicio11 = findViewById(R.id.layoutEjer11);
                LinearLayout ejercicio12 = findViewById(R.id.layoutEjer12);
                LinearLayout ejercicio13 = findViewById(R.id.layoutEjer13);
                LinearLayout ejercicio14 = findViewById(R.id.layoutEjer14);
                LinearLayout ejercicio15 = findViewById(R.id.layoutEjer15);

                        // Listener al presionar el botón
                        ejercicio01.setOnClickListener(new View.OnClickListener() {
                            // The other fourteen rows use this same handler with only the slot
                            // number changed.
                            @Override
                            public void onClick(View view) {
                                // Both flags are set before the new screen opens. A running timer
                                // then cancels itself on its next tick, and onPause does not arm
                                // restartOnResume. Coming back leaves the countdown stopped until
                                // continue is pressed.
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle1);
                                        // Any activity reading these extras has to use the same
                                        // four keys: titulo, desc, gif and video.
                                        intent.putExtra("desc", WaEnt08.exerciseDesc1);
                                        intent.putExtra("gif", WaEnt08.exerciseGif1);
                                        // The slot's video value is sent as a plain string extra.
                                        intent.putExtra("video", WaEnt08.exerciseVideo1);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 2 handler: the same flag setting and extras, reading the slot 2
                        // fields.
                        ejercicio02.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // paused and leaving are set before launching so the running
                                // countdown stops itself on its next tick.
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle2);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc2);
                                        intent.putExtra("gif", WaEnt08.exerciseGif2);
                                        intent.putExtra("video", WaEnt08.exerciseVideo2);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 3 handler, reading the slot 3 fields.
                        ejercicio03.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle3);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc3);
                                        intent.putExtra("gif", WaEnt08.exerciseGif3);
                                        intent.putExtra("video", WaEnt08.exerciseVideo3);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 4 handler, reading the slot 4 fields.
                        ejercicio04.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle4);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc4);
                                        intent.putExtra("gif", WaEnt08.exerciseGif4);
                                        intent.putExtra("video", WaEnt08.exerciseVideo4);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 5 handler; the slot 5 values match slots 10 and 15.
                        ejercicio05.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle5);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc5);
                                        intent.putExtra("gif", WaEnt08.exerciseGif5);
                                        intent.putExtra("video", WaEnt08.exerciseVideo5);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 6 handler; it sends the same exercise data as row 1 because of the
                        // repeated cycle.
                        ejercicio06.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle6);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc6);
                                        intent.putExtra("gif", WaEnt08.exerciseGif6);
                                        intent.putExtra("video", WaEnt08.exerciseVideo6);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 7 handler; its data matches row 2.
                        ejercicio07.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle7);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc7);
                                        intent.putExtra("gif", WaEnt08.exerciseGif7);
                                        intent.putExtra("video", WaEnt08.exerciseVideo7);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 8 handler; its data matches row 3.
                        ejercicio08.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle8);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc8);
                                        intent.putExtra("gif", WaEnt08.exerciseGif8);
                                        intent.putExtra("video", WaEnt08.exerciseVideo8);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 9 handler; its data matches row 4.
                        ejercicio09.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle9);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc9);
                                        intent.putExtra("gif", WaEnt08.exerciseGif9);
                                        intent.putExtra("video", WaEnt08.exerciseVideo9);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 10 handler; its data matches row 5.
                        ejercicio10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle10);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc10);
                                        intent.putExtra("gif", WaEnt08.exerciseGif10);
                                        intent.putExtra("video", WaEnt08.exerciseVideo10);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 11 handler; its data matches rows 1 and 6.
                        ejercicio11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle11);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc11);
                                        intent.putExtra("gif", WaEnt08.exerciseGif11);
                                        intent.putExtra("video", WaEnt08.exerciseVideo11);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 12 handler; its data matches rows 2 and 7.
                        ejercicio12.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle12);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc12);
                                        intent.putExtra("gif", WaEnt08.exerciseGif12);
                                        intent.putExtra("video", WaEnt08.exerciseVideo12);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 13 handler; its data matches rows 3 and 8.
                        ejercicio13.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle13);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc13);
                                        intent.putExtra("gif", WaEnt08.exerciseGif13);
                                        intent.putExtra("video", WaEnt08.exerciseVideo13);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 14 handler; its data matches rows 4 and 9.
                        ejercicio14.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle14);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc14);
                                        intent.putExtra("gif", WaEnt08.exerciseGif14);
                                        intent.putExtra("video", WaEnt08.exerciseVideo14);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });
                        // Row 15 handler, the last row; its data matches rows 5 and 10.
                        ejercicio15.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                paused = true;
                                leaving = true;
                                // Crear intent
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                                        // Pasar datos adicionales
                                        intent.putExtra("titulo", WaEnt08.exerciseTitle15);
                                        intent.putExtra("desc", WaEnt08.exerciseDesc15);
                                        intent.putExtra("gif", WaEnt08.exerciseGif15);
                                        intent.putExtra("video", WaEnt08.exerciseVideo15);

                                        // Iniciar la segunda actividad
                                        startActivity(intent);
                            }
                        });

        // get the progressBar, then set it up for using
        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees makes it fill from the opposite end. As progress falls from
        // 100 toward 0 over a full 10000 ms run, the filled part shrinks in that reversed
        // direction.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        // define timerStatus text which indicates to use, whether the timer is started or not at present
        statusText = findViewById(R.id.timer2);
        // The start text stays visible until the first live tick clears the status line.
        statusText.setText(R.string.start);
        voiceHelper = new TtsSpeaker();
        // Initialised here, once per activity instance, before any handler that speaks can run.
        voiceHelper.init(this);

        // OnCLickListener to Close button
        ImageView close = findViewById(R.id.buttonClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close goes through onBackPressed, so closing and pressing back take the same
                // path: set leaving, finish, open WarmUpAct.
                onBackPressed();
            }
        });
        // OnCLickListener to Menu button
        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu dialog is built with this activity as its context; the instance is not
                // kept.
                new MenuDialog(WaEnt08.this);
            }
        });

        // Agregar un OnClickListener al botón de editar
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set here, not leaving. The timer stops on its next tick, and
                // after returning from the settings screen onResume does not restart it, because
                // onPause saw paused set.
                paused = true;
                // Abrir la actividad de configuración
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned late in onCreate, but everything that reads it runs only after onCreate
        // returns: the click handlers, the timer and startCountdown.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // OnCLickListener to exercise Info button
        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the info dialog pauses the countdown. Dismissing the dialog does not
                // resume it; continue must be pressed.
                paused = true;
                // The dialog builds and shows itself in its constructor, so the returned object is
                // dropped.
                new InfoDialog(WaEnt08.this);
            }
        });

        // OnCLickListener to continue button
        ImageView reanudar = findViewById(R.id.continuar);
        reanudar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first press starts the full 10000 ms. After a pause, it resumes from the
                // remaining milliseconds that the last tick stored.
                startCountdown(); // Reanudar el temporizador
            }
        });

        // Pause button: it speaks the pause cue if voice is enabled, then only sets paused.
        ImageView dialogPause = findViewById(R.id.pausa);
        dialogPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speech is on unless the "voz" preference has been stored as false.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(text); // Usar TtsSpeaker para leer el texto
                }
                // Stopping happens later, inside the timer's onTick. Up to one tick interval may
                // pass, and countdownMillis keeps the value from the last live tick.
                paused = true;
            }
        });

        // Hands the launch intent to onNewIntent. This class does not override that method, so any
        // handling comes from the superclass.
        onNewIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        // Setting leaving makes a running timer cancel itself and keeps onFinish from opening
        // ActivityFrags after this screen is gone.
        leaving = true;
        // super.onBackPressed is not called; the back action is finishing this screen and opening
        // WarmUpAct instead.
        finish();
        // Iniciar la actividad de detalles del entrenamiento
        startActivity(new Intent(this, WarmUpAct.class));
    }

    /**
     * Restarts the countdown from countdownMillis. It clears both stop flags, replaces any
     * existing timer, and speaks the start cue when voice is enabled.
     */
    private void startCountdown() {
        // The flags must be cleared before the new timer starts; otherwise its first tick would
        // see them and cancel straight away.
        paused = false;
        leaving = false;
        // Cancelling the old timer keeps two timers from running at once, for example when
        // continue is tapped twice. Two timers would both write to the same views, and both could
        // reach onFinish and open ActivityFrags twice.
        if (countdownTimer != null) countdownTimer.cancel();
        // 100 is passed as the second argument, matching the divide-by-100 progress scale below.
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pause and leaving only set flags. It stops itself on the first tick after
                // paused or leaving becomes true, so the flags must be set before the user leaves
                // or pauses.
                if (paused || leaving) {
                    cancel(); // Cancelar si se pausa o deja el ejercicio
                } else {
                    // Integer division truncates. Example: 9950 ms shows 9, so the display drops
                    // below 10 almost at once and reads 0 during the final second.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Scales milliseconds to progress. Example: 10000 ms gives 100, and 4370 ms
                    // gives 43.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Actualizar los milisegundos restantes
                    countdownMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A timer that was paused or left must not beep, speak or navigate, even if it
                // reaches its end.
                if (paused || leaving) return;
                // Reproducir sonido si "pito" es true
                if (preferences.getBoolean("pito", true)) {
                    // Usar AlertSound para reproducir el sonido
                    AlertSound.playAlert(getApplicationContext());
                }

                // Mostrar el texto con voz si "voz" es true
                if (preferences.getBoolean("voz", true)) {
                    // Leer el texto usando TtsSpeaker
                    String text = WaEnt08.exerciseTitle1;
                    // The spoken text is always slot 1's title, whichever rows exist.
                    voiceHelper.speak(text);
                }

                // Empties the bar before the screen is replaced.
                progressBar.setProgress(0);
                // The next screen in the flow opens once the countdown has completed without
                // interruption.
                Intent intent = new Intent(WaEnt08.this, ActivityFrags.class);
                startActivity(intent);
                // Passing 0 for both animations suppresses the transition between the two screens.
                overridePendingTransition(0, 0);
                // Finishes this activity and the activities below it in the task with the same
                // affinity, so back from ActivityFrags does not come back to this countdown.
                finishAffinity();
            }
        }.start();
        // Mostrar el texto con voz si "voz" es true
        if (preferences.getBoolean("voz", true)) {
            // Leer el texto usando TtsSpeaker
            String text = getResources().getString(R.string.start2);
            // The start cue is spoken on every call, including the automatic restart from onResume
            // and each continue press.
            voiceHelper.speak(text);
        }
    }

    /**
     * Builds and shows the routine's info sheet entirely inside its constructor. As an inner class
     * it needs the enclosing activity instance, and it reads the static page fields set in
     * onCreate.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // The title feature must be removed before setContentView, which follows.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background means only what the dialog layout draws itself is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            // Full-width, content-height sizing is applied after the content is set, so it
            // overrides the dialog's default size.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Configurar la animación desde abajo
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Anchors the sheet to the bottom of the screen, where the animation style set above
            // brings it in.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView rutina = dialog.findViewById(R.id.textRutina);
            // setText with an int treats the value as a string resource id, so titleRes and
            // descRes must hold valid ids. They are set before any click can open this dialog.
            rutina.setText(WaEnt08.titleRes);
            TextView text = dialog.findViewById(R.id.textDesc);
            text.setText(WaEnt08.descRes);

            TextView ejercicios = dialog.findViewById(R.id.textTimeEx);
            // These are the literal strings "30" and "15" from onCreate, not resource ids.
            ejercicios.setText(WaEnt08.workSeconds);
            TextView slack = dialog.findViewById(R.id.textTimeRest);
            slack.setText(WaEnt08.restSeconds);
            TextView coach = dialog.findViewById(R.id.textCoach);
            // coachRes is another string resource id, resolved by setText.
            coach.setText(WaEnt08.coachRes);

            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ok only dismisses the dialog; the countdown stays paused, as the info button
                    // left it.
                    dialog.dismiss();
                }
            });
            // The dialog stays cancelable, so back or an outside tap also closes it without
            // pressing Ok.
            dialog.show();
        }
    }

    /**
     * Static, so they are shared by every instance of this activity and readable from any class.
     * They are null until the first onCreate assigns them, and each later onCreate writes them
     * again.
     */
    public static String exerciseTitle1;
    public static String exerciseTitle2;
    public static String exerciseTitle3;
    public static String exerciseTitle4;
    public static String exerciseTitle5;
    public static String exerciseTitle6;
    public static String exerciseTitle7;
    public static String exerciseTitle8;
    public static String exerciseTitle9;
    public static String exerciseTitle10;
    public static String exerciseTitle11;
    public static String exerciseTitle12;
    public static String exerciseTitle13;
    public static String exerciseTitle14;
    public static String exerciseTitle15;

    /**
     * Description strings per slot, sent as the desc extra when a row is tapped.
     */
    public static String exerciseDesc1;
    public static String exerciseDesc2;
    public static String exerciseDesc3;
    public static String exerciseDesc4;
    public static String exerciseDesc5;
    public static String exerciseDesc6;
    public static String exerciseDesc7;
    public static String exerciseDesc8;
    public static String exerciseDesc9;
    public static String exerciseDesc10;
    public static String exerciseDesc11;
    public static String exerciseDesc12;
    public static String exerciseDesc13;
    public static String exerciseDesc14;
    public static String exerciseDesc15;

    /**
     * Video values per slot, copied unchanged into the video extra.
     */
    public static String exerciseVideo1;
    public static String exerciseVideo2;
    public static String exerciseVideo3;
    public static String exerciseVideo4;
    public static String exerciseVideo5;
    public static String exerciseVideo6;
    public static String exerciseVideo7;
    public static String exerciseVideo8;
    public static String exerciseVideo9;
    public static String exerciseVideo10;
    public static String exerciseVideo11;
    public static String exerciseVideo12;
    public static String exerciseVideo13;
    public static String exerciseVideo14;
    public static String exerciseVideo15;

    /**
     * GIF URL strings per slot, loaded into the grid by Glide and also sent as the gif extra.
     */
    public static String exerciseGif1;
    public static String exerciseGif2;
    public static String exerciseGif3;
    public static String exerciseGif4;
    public static String exerciseGif5;
    public static String exerciseGif6;
    public static String exerciseGif7;
    public static String exerciseGif8;
    public static String exerciseGif9;
    public static String exerciseGif10;
    public static String exerciseGif11;
    public static String exerciseGif12;
    public static String exerciseGif13;
    public static String exerciseGif14;
    public static String exerciseGif15;

    // store the Image res ID of fitness activities
    public static int imageRes;
    // store the resource ID of this activity's name
    public static int titleRes;
    // store the resource ID of this activity's description
    public static int descRes;
    // store the resource ID of this activity's coach
    public static int coachRes;

    /**
     * Text for the seconds labels and the info dialog; changing it does not change the countdown
     * length.
     */
    public static String workSeconds;
    /**
     * Shown only by InfoDialog.
     */
    public static String restSeconds;
}
