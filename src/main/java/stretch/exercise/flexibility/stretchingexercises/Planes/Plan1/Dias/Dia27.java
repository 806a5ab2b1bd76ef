/*
 * Shows one day of a stretching plan: onCreate fills fifteen exercise rows (title, animated GIF,
 * seconds) from string resources and shared URL tables, and each row opens a detail screen. The
 * continue button starts a countdown that shows the seconds left and a shrinking progress bar,
 * then opens ActFrags and closes the task's activities. The paused and leaving flags are shared by
 * the timer callbacks, the click handlers and the lifecycle methods. onPause stops a running
 * countdown and onResume restarts it. The static fields hold the day's data for InfoDialog, and a
 * banner ad is shown unless a subscription flag is stored.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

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

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Day 27 screen. Its static fields are rewritten on every onCreate, so they hold whatever the last
 * created instance wrote.
 */
public class Dia27 extends AppCompatActivity {

    /**
     * Stays null until onCreate creates and initialises it, so speak calls are only valid once
     * onCreate has run.
     */
    private TtsSpeaker voiceHelper = null;
    private SharedPreferences preferences;
    private TextView timerText;  // Declara el TextView como una variable de instancia
    private TextView statusText;
    private ProgressBar progressBar;
    /**
     * When true, the next onTick cancels the timer and onFinish returns early. The pause, info and
     * edit buttons set it, as does opening an exercise row, and startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Stops ticks in the same way as paused. It is also set by back navigation and by opening an
     * exercise row, and startCountdown clears it.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Milliseconds left on the countdown. Each tick overwrites it, so a restart continues from the
     * last tick's value instead of from 10 seconds.
     */
    private long countdownMillis = 10000; // Inicializar con 10 segundos

    /**
     * Day data as strings. exerciseSeconds and restSeconds are shown as text, not parsed as
     * numbers.
     */
    public static String dayNumber,
            exerciseSeconds,
            exerciseTitle1, exerciseTitle2,
            exerciseTitle3, exerciseTitle04, exerciseTitle05, exerciseTitle06, exerciseTitle07,
            exerciseTitle08, exerciseTitle09, exerciseTitle10, exerciseTitle11, exerciseTitle12,
            exerciseTitle13, exerciseTitle14, exerciseTitle15, restSeconds;

    /**
     * Resource ids, not text. InfoDialog passes them to TextView.setText(int).
     */
    public static int coachRes, planRes, descRes, titleRes, dayTitleRes;


    public static String exerciseDesc01, exerciseDesc02,
            exerciseDesc03, exerciseDesc04, exerciseDesc05, exerciseDesc06, exerciseDesc07,
            exerciseDesc08, exerciseDesc09, exerciseDesc10, exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;

    public static String exerciseGif01, exerciseGif02,
            exerciseGif03, exerciseGif04, exerciseGif05, exerciseGif06, exerciseGif07,
            exerciseGif08, exerciseGif09, exerciseGif10, exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15;

    public static String exerciseVideo01, exerciseVideo02,
            exerciseVideo03, exerciseVideo04, exerciseVideo05, exerciseVideo06, exerciseVideo07,
            exerciseVideo08, exerciseVideo09, exerciseVideo10, exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;

    /**
     * Drawable resource id for the header image set in onCreate.
     */
    public static int planImageRes;

    /**
     * Builds an adaptive banner size for the current orientation from the container's width in dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The display density. Dividing pixels by it gives dp, for
        // example 1080 px / 2.625 = 411 dp.
        float density = outMetrics.density;
        // Width in pixels. It is 0 before the container has been laid out, or while it is GONE.
        float adWidthPixels = adContainer.getWidth();

        // Falls back to the full screen width so the ad size is never computed from a zero width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates, so a width of 411.4 dp becomes 411.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A private store, separate from the default preferences that hold the "voz" and "pito"
     * switches.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Replaces the container's content with a new AdView, sizes it and starts loading. The adView
     * field it sets is the one onPause, onResume and onDestroy act on.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first means it holds just the new AdView, even if this method
        // runs more than once.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size must be set before loadAd. It depends on adContainer's width, which is why
        // onCreate posts this method instead of calling it directly.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or resumes the countdown from countdownMillis: 10000 ms the first time, or the value
     * from the last tick after a pause.
     */
    private void startCountdown() {
        // Establecer el estado en reproducción antes de comenzar la cuenta regresiva
        paused = false;

        // Both flags are cleared first, because a timer that sees either of them cancels itself on
        // its next tick.
        leaving = false;

        // Iniciar el temporizador nuevamente con el tiempo restante
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms. Cancelling any previous timer first keeps a double press of continue
        // from running two timers at once.
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onFinish() {
                // A timer already marked paused or leaving must not announce the exercise or
                // navigate away.
                if (paused || leaving) return;
                // The alert sound and the spoken title each default to on when their preference
                // was never stored.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Announces the first exercise's title as the routine begins.
                    String title = exerciseTitle1;
                    voiceHelper.speak(title);
                }
                // Empties the bar, since the last tick can leave it slightly above zero.
                progressBar.setProgress(0);
                // Ir a la nueva actividad
                Intent intent = new Intent(Dia27.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // Closes this activity and the ones below it in the task, so back from ActFrags
                // does not return here.
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Only a live countdown updates the views. Otherwise the timer cancels itself from
                // inside its own tick, which is how the pause button stops it.
                if (!paused && !leaving) {
                    // Whole seconds, truncated: 9950 ms shows 9 and 999 ms shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start prompt that onCreate put in statusText.
                    statusText.setText("");

                    // One unit per 100 ms left: 10000 ms gives 100 and 6300 ms gives 63.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);

                    // Guardar el tiempo restante en milisegundos
                    countdownMillis = millisUntilFinished;
                } else {
                    // Si la cuenta regresiva está pausada o se está dejando la actividad, cancelar el temporizador
                    cancel();
                }
            }
        }.start();

        // Spoken right after the timer starts, including each time onResume restarts it.
        if (preferences.getBoolean("voz", true)) {
            String semn = getResources().getString(R.string.start2);
            voiceHelper.speak(semn);

        }
    }

    /**
     * Reads a flag from the private store, defaulting to false when it is missing.
     */
    public boolean isPrefEnabled(String prefKey) {
        return (getPrefs().getBoolean(prefKey, false));
    }

    /**
     * Same lookup and default as isPrefEnabled. onCreate uses it for three of the four
     * subscription flags.
     */
    public boolean isPrefSet(String prefsKey) {
        return (getPrefs().getBoolean(prefsKey, false));
    }

    @Override
    public void onBackPressed() {
        // leaving is set before finishing so any pending tick cancels the timer and onFinish
        // cannot navigate.
        leaving = true;
        finish();

        // Back navigation always lands on Plan1Est, started explicitly after finish().
        Intent goToActA = new Intent(this, Plan1Est.class);
        startActivity(goToActA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait, so the activity is not recreated by rotation and the
        // countdown state is not lost that way.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the ads SDK. The empty completion callback means nothing here waits for
        // initialisation before loadBanner.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Registers a test device id with the ads SDK, so requests from that device are served
        // test ads.
        RequestConfiguration requestConfiguration1
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration1);

        adContainer = findViewById(R.id.ad_view_container);
        // Any one of the four stored subscription flags hides the ad container.
        boolean adsDisabled = isPrefSet(SubsActivity.subKeyA)
                || isPrefSet(SubsActivity.subKeyB) || isPrefSet(SubsActivity.subKeyC) ||
                isPrefEnabled(SubsActivity.subKeyG);
        adContainer.setVisibility(adsDisabled ? View.GONE : View.VISIBLE);


        // Posting defers loadBanner until after layout, so getAdSize usually sees the container's
        // measured width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        // Static day data. InfoDialog reads these through the class name.
        dayNumber = "27";
        dayTitleRes = R.string.dia27;
        coachRes = R.string.est_flexibility;
        planRes = R.string.est_plans_01;
        descRes = R.string.Desc_estiramientoa;
        titleRes = R.string.musculo_6;
        planImageRes = R.drawable.est_plans_01;

        ImageView planImage =  findViewById(R.id.image);
        planImage.setImageResource(planImageRes);

        TextView title = findViewById(R.id.titulo);
        title.setText(titleRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);
        TextView dia = findViewById(R.id.textDia);
        dia.setText(dayNumber);

        // Every row shows the same exercise time. restSeconds is only shown in the info dialog.
        exerciseSeconds = "30";
        restSeconds = "15";
        // Each slot gets a title, description, GIF URL and video token. Slot N feeds views textN,
        // gifN, secsN and layoutEjerN.
        exerciseTitle1 = getResources().getString(R.string.est_07);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_07);
        exerciseGif01 = ExerciseGifUrls.gifEst07Url;
        exerciseVideo01 = OpaqueTokens.videoEst07;

        exerciseTitle2 = getResources().getString(R.string.est_28);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_28);
        exerciseGif02 = ExerciseGifUrls.gifEst28Url;
        exerciseVideo02 = OpaqueTokens.videoEst28;

        exerciseTitle3 = getResources().getString(R.string.est_29);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_29);
        exerciseGif03 = ExerciseGifUrls.gifEst29Url;
        exerciseVideo03 = OpaqueTokens.videoEst29;

        exerciseTitle04 = getResources().getString(R.string.est_33);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_33);
        exerciseGif04 = ExerciseGifUrls.gifEst33Url;
        exerciseVideo04 = OpaqueTokens.videoEst33;

        exerciseTitle05 = getResources().getString(R.string.est_34);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_34);
        exerciseGif05 = ExerciseGifUrls.gifEst34Url;
        exerciseVideo05 = OpaqueTokens.videoEst34;

        exerciseTitle06 = getResources().getString(R.string.est_35);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_35);
        exerciseGif06 = ExerciseGifUrls.gifEst35Url;
        exerciseVideo06 = OpaqueTokens.videoEst35;

        exerciseTitle07 = getResources().getString(R.string.est_36);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_36);
        exerciseGif07 = ExerciseGifUrls.gifEst36Url;
        exerciseVideo07 = OpaqueTokens.videoEst36;

        exerciseTitle08 = getResources().getString(R.string.est_37);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_37);
        exerciseGif08 = ExerciseGifUrls.gifEst37Url;
        exerciseVideo08 = OpaqueTokens.videoEst37;

        exerciseTitle09 = getResources().getString(R.string.est_38);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_38);
        exerciseGif09 = ExerciseGifUrls.gifEst38Url;
        exerciseVideo09 = OpaqueTokens.videoEst38;

        exerciseTitle10 = getResources().getString(R.string.est_43);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_43);
        exerciseGif10 = ExerciseGifUrls.gifEst43Url;
        exerciseVideo10 = OpaqueTokens.videoEst43;

        exerciseTitle11 = getResources().getString(R.string.est_44);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_44);
        exerciseGif11 = ExerciseGifUrls.gifEst44Url;
        exerciseVideo11 = OpaqueTokens.videoEst44;

        exerciseTitle12 = getResources().getString(R.string.est_56);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_56);
        exerciseGif12 = ExerciseGifUrls.gifEst56Url;
        exerciseVideo12 = OpaqueTokens.videoEst56;

        exerciseTitle13 = getResources().getString(R.string.est_57);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_57);
        exerciseGif13 = ExerciseGifUrls.gifEst57Url;
        exerciseVideo13 = OpaqueTokens.videoEst57;

        exerciseTitle14 = getResources().getString(R.string.est_63);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_63);
        exerciseGif14 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo14 = OpaqueTokens.videoEst63;

        // Slot 15 reuses the same string resources, GIF and video as slot 1.
        exerciseTitle15 = getResources().getString(R.string.est_07);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_07);
        exerciseGif15 = ExerciseGifUrls.gifEst07Url;
        exerciseVideo15 = OpaqueTokens.videoEst07;


        // Each title view takes the title of its matching slot.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(exerciseTitle1);

        TextView text02 = findViewById(R.id.text02);
        text02.setText(exerciseTitle2);

        TextView text03 = findViewById(R.id.text03);
        text03.setText(exerciseTitle3);

        TextView text04 = findViewById(R.id.text04);
        text04.setText(exerciseTitle04);

        TextView text05 = findViewById(R.id.text05);
        text05.setText(exerciseTitle05);

        TextView text06 = findViewById(R.id.text06);
        text06.setText(exerciseTitle06);

        TextView text07 = findViewById(R.id.text07);
        text07.setText(exerciseTitle07);

        TextView text08 = findViewById(R.id.text08);
        text08.setText(exerciseTitle08);

        TextView text09 = findViewById(R.id.text09);
        text09.setText(exerciseTitle09);

        TextView text10 = findViewById(R.id.text10);
        text10.setText(exerciseTitle10);

        TextView text11 = findViewById(R.id.text11);
        text11.setText(exerciseTitle11);

        TextView text12 = findViewById(R.id.text12);
        text12.setText(exerciseTitle12);

        TextView text13 = findViewById(R.id.text13);
        text13.setText(exerciseTitle13);

        TextView text14 = findViewById(R.id.text14);
        text14.setText(exerciseTitle14);

        TextView text15 = findViewById(R.id.text15);
        text15.setText(exerciseTitle15);

        // Glide loads each GIF URL asynchronously into its view, tied to this activity's
        // lifecycle.
        GifImageView gif01 = findViewById(R.id.gif01);
        Glide.with(this).load(exerciseGif01).into(gif01);

        GifImageView gif02 = findViewById(R.id.gif02);
        Glide.with(this).load(exerciseGif02).into(gif02);

        GifImageView gif03 = findViewById(R.id.gif03);
        Glide.with(this).load(exerciseGif03).into(gif03);

        GifImageView gif04 = findViewById(R.id.gif04);
        Glide.with(this).load(exerciseGif04).into(gif04);

        GifImageView gif05 = findViewById(R.id.gif05);
        Glide.with(this).load(exerciseGif05).into(gif05);

        GifImageView gif06 = findViewById(R.id.gif06);
        Glide.with(this).load(exerciseGif06).into(gif06);

        GifImageView gif07 = findViewById(R.id.gif07);
        Glide.with(this).load(exerciseGif07).into(gif07);

        GifImageView gif08 = findViewById(R.id.gif08);
        Glide.with(this).load(exerciseGif08).into(gif08);

        GifImageView gif09 = findViewById(R.id.gif09);
        Glide.with(this).load(exerciseGif09).into(gif09);

        GifImageView gif10 = findViewById(R.id.gif10);
        Glide.with(this).load(exerciseGif10).into(gif10);

        GifImageView gif11 = findViewById(R.id.gif11);
        Glide.with(this).load(exerciseGif11).into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);
        Glide.with(this).load(exerciseGif12).into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);
        Glide.with(this).load(exerciseGif13).into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);
        Glide.with(this).load(exerciseGif14).into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);
        Glide.with(this).load(exerciseGif15).into(gif15);

        // Each row shows exerciseSeconds ("30").
        TextView secs01 = findViewById(R.id.secs01);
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

        // The whole row is the click target that opens the exercise details.
        LinearLayout layout01 = findViewById(R.id.layoutEjer01);
        LinearLayout layout02 = findViewById(R.id.layoutEjer02);
        LinearLayout layout03 = findViewById(R.id.layoutEjer03);
        LinearLayout layout04 = findViewById(R.id.layoutEjer04);
        LinearLayout layout05 = findViewById(R.id.layoutEjer05);
        LinearLayout layout06 = findViewById(R.id.layoutEjer06);
        LinearLayout layout07 = findViewById(R.id.layoutEjer07);
        LinearLayout layout08 = findViewById(R.id.layoutEjer08);
        LinearLayout layout09 = findViewById(R.id.layoutEjer09);
        LinearLayout layout10 = findViewById(R.id.layoutEjer10);
        LinearLayout layout11 = findViewById(R.id.layoutEjer11);
        LinearLayout layout12 = findViewById(R.id.layoutEjer12);
        LinearLayout layout13 = findViewById(R.id.layoutEjer13);
        LinearLayout layout14 = findViewById(R.id.layoutEjer14);
        LinearLayout layout15 = findViewById(R.id.layoutEjer15);

        // Sets both flags before leaving: a running countdown cancels on its next tick, and
        // onPause does not mark it for restart. When the user comes back, continue resumes it from
        // countdownMillis. The extras go to DetailActCls under the keys "titulo", "desc", "gif"
        // and "video".
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle1);
                goToDetail.putExtra("desc", exerciseDesc01);
                goToDetail.putExtra("gif", exerciseGif01);
                goToDetail.putExtra("video", exerciseVideo01);
                startActivity(goToDetail);
            }
        });

        // Rows 2 to 15 repeat row 1's handler, each with its own slot's values.
        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle2);
                goToDetail.putExtra("desc", exerciseDesc02);
                goToDetail.putExtra("gif", exerciseGif02);
                goToDetail.putExtra("video", exerciseVideo02);
                startActivity(goToDetail);
            }
        });

        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle3);
                goToDetail.putExtra("desc", exerciseDesc03);
                goToDetail.putExtra("gif", exerciseGif03);
                goToDetail.putExtra("video", exerciseVideo03);
                startActivity(goToDetail);
            }
        });

        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle04);
                goToDetail.putExtra("desc", exerciseDesc04);
                goToDetail.putExtra("gif", exerciseGif04);
                goToDetail.putExtra("video", exerciseVideo04);
                startActivity(goToDetail);
            }
        });

        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle05);
                goToDetail.putExtra("desc", exerciseDesc05);
                goToDetail.putExtra("gif", exerciseGif05);
                goToDetail.putExtra("video", exerciseVideo05);
                startActivity(goToDetail);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle06);
                goToDetail.putExtra("desc", exerciseDesc06);
                goToDetail.putExtra("gif", exerciseGif06);
                goToDetail.putExtra("video", exerciseVideo06);
                startActivity(goToDetail);
            }
        });

        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle07);
                goToDetail.putExtra("desc", exerciseDesc07);
                goToDetail.putExtra("gif", exerciseGif07);
                goToDetail.putExtra("video", exerciseVideo07);
                startActivity(goToDetail);
            }
        });

        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle08);
                goToDetail.putExtra("desc", exerciseDesc08);
                goToDetail.putExtra("gif", exerciseGif08);
                goToDetail.putExtra("video", exerciseVideo08);
                startActivity(goToDetail);
            }
        });

        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle09);
                goToDetail.putExtra("desc", exerciseDesc09);
                goToDetail.putExtra("gif", exerciseGif09);
                goToDetail.putExtra("video", exerciseVideo09);
                startActivity(goToDetail);
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle10);
                goToDetail.putExtra("desc", exerciseDesc10);
                goToDetail.putExtra("gif", exerciseGif10);
                goToDetail.putExtra("video", exerciseVideo10);
                startActivity(goToDetail);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle11);
                goToDetail.putExtra("desc", exerciseDesc11);
                goToDetail.putExtra("gif", exerciseGif11);
                goToDetail.putExtra("video", exerciseVideo11);
                startActivity(goToDetail);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle12);
                goToDetail.putExtra("desc", exerciseDesc12);
                goToDetail.putExtra("gif", exerciseGif12);
                goToDetail.putExtra("video", exerciseVideo12);
                startActivity(goToDetail);
            }
        });

        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle13);
                goToDetail.putExtra("desc", exerciseDesc13);
                goToDetail.putExtra("gif", exerciseGif13);
                goToDetail.putExtra("video", exerciseVideo13);
                startActivity(goToDetail);
            }
        });

        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle14);
                goToDetail.putExtra("desc", exerciseDesc14);
                goToDetail.putExtra("gif", exerciseGif14);
                goToDetail.putExtra("video", exerciseVideo14);
                startActivity(goToDetail);
            }
        });

        // Because slot 15 holds slot 1's data, this row opens the same details as row 1.
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent goToDetail = new Intent(getApplicationContext(), DetailActCls.class);
                goToDetail.putExtra("titulo", exerciseTitle15);
                goToDetail.putExtra("desc", exerciseDesc15);
                goToDetail.putExtra("gif", exerciseGif15);
                goToDetail.putExtra("video", exerciseVideo15);
                startActivity(goToDetail);
            }
        });

        // Inicializar la ProgressBar y los TextView
        progressBar = findViewById(R.id.progressBar);
        // A half-turn rotation makes the fill run from the opposite end of the bar.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);

        // The prompt stays until the first tick clears it.
        statusText.setText(R.string.start);
        // Must be initialised before startCountdown or the pause button can call speak.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        ImageView close = (findViewById(R.id.buttonClose));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the close button also flags leaving and opens
                // Plan1Est.
                onBackPressed();
            }
        });

        ImageView buttonMenu = (findViewById(R.id.buttonMenu));
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu dialog leaves the countdown running.
                new MenuDialog(Dia27.this);
            }
        });

        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only paused is set. The tick cancels the timer, and onPause skips the restart
                // flag because paused is true.
                paused = true;
                Intent goToSettings = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(goToSettings);
            }
        });

        // The default preference store holds "voz" and "pito". It is assigned after the listeners,
        // which is fine because no listener can fire before onCreate returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView info = (findViewById(R.id.buttonInfo));
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the info dialog stops the countdown, and dismissing it does not restart
                // it: the user must press continue.
                paused = true;
                new InfoDialog(Dia27.this);
            }
        });

        // Inicia la cuenta regresiva al hacer clic en el botón "continuar"
        ImageView cont = (findViewById(R.id.continuar));
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first press counts down from 10 s, and later presses continue from the
                // remaining time.
                startCountdown();
            }
        });

        ImageView caut = findViewById(R.id.pausa);
        caut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause message is spoken first. The timer itself stops at its next tick,
                // within about 100 ms, keeping the last remaining time in countdownMillis.
                if (preferences.getBoolean("voz", true)) {
                    String pic = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(pic);
                }
                paused = true;
            }
        });

        // Hands the launching intent to onNewIntent. This class does not override that method, so
        // the inherited handling applies.
        onNewIntent(getIntent());
    }

    /**
     * An inner class, so it can be built from the click handler with Dia27.this. The constructor
     * builds and shows a bottom-anchored dialog and keeps no reference to it.
     */
    public class InfoDialog {

        InfoDialog(Context context) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background and shape show
            // through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width, with the height fitting the content.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Sets the dialog's animation style through the window attributes obtained here.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.windowAnimations = R.style.DialogAnimation; // Aplica tu animación personalizada aquí
            dialog.getWindow().setGravity(Gravity.BOTTOM); // Establece la posición del cuadro de diálogo en la parte inferior
            TextView textDia = dialog.findViewById(R.id.textDia);
            // dayNumber, exerciseSeconds and restSeconds are strings and set directly. The other
            // values are resource ids resolved by setText(int). All of them are the statics
            // written in onCreate.
            textDia.setText(Dia27.dayNumber);
            TextView textPlan = dialog.findViewById(R.id.textPlanes);
            textPlan.setText(Dia27.planRes);
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(Dia27.titleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(Dia27.descRes);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(Dia27.exerciseSeconds);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(Dia27.restSeconds);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(Dia27.coachRes);

            Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only closes the dialog, and the countdown stays paused.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down. It is null if loadBanner never
        // ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Only a countdown that is actually running is marked for restart. One stopped by
            // pause, info, edit or a row click is not.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // Pauses the banner along with the activity, resuming it in onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting so a later resume does not start a second time.
        // Paused at 6300 ms, the countdown restarts from 6300 ms and speaks the start message
        // again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
