/*
 * Runs the screen for day 5 of a stretching plan. onCreate fills public static fields with the
 * day's texts and fifteen exercises, shows them in the layout, and links each row to DetailActCls.
 * It also sets up a banner ad that is hidden when any stored subscription or ad-free flag is true.
 * The play button starts a countdown that ticks every 100 ms and keeps its remaining time in
 * remainingMillis; when time runs out it plays an alert and speaks, depending on the "pito" and
 * "voz" preferences, then opens ActFrags and calls finishAffinity. The paused and stopped flags
 * are shared by the buttons, the rows, the back action and the timer callbacks: setting either
 * makes the next tick cancel the timer, and startCountdown clears both. onPause and onResume stop
 * and restart a running countdown through restartOnResume.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia05 extends AppCompatActivity {


    /**
     * Shows the whole seconds left and is updated on every tick.
     */
    private TextView timerText;
    /**
     * Shows the start prompt set in onCreate until the first tick clears it.
     */
    private TextView hintText;
    /**
     * Receives remainingMillis / 100 on every tick and is set back to 0 when the countdown ends.
     */
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read for the "pito" and "voz" switches, both treated as true
     * when missing. It is assigned only near the end of onCreate, so startCountdown and the pause
     * handler can read it only because they run from clicks after onCreate has returned.
     */
    private SharedPreferences prefs;

    /**
     * Speech helper, created and initialised in onCreate and used for the start, pause and end
     * announcements.
     */
    private TtsSpeaker tts = null;
    /**
     * Set by the pause, edit and info buttons and by every exercise row. The next tick then
     * cancels the timer, and onPause will not schedule a restart.
     */
    private boolean paused = false;
    /**
     * Set by the back action and by every exercise row. It has the same effect on ticks as paused,
     * and onFinish also returns early when it is set.
     */
    private boolean stopped = false;
    /**
     * The countdown that startCountdown started most recently. It is kept so that a new start can
     * cancel it and onPause can stop it, and it is null until the first start.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left, starting at 10000. Each tick stores the timer's current value here, so a
     * start after a pause resumes from the last tick instead of from 10 seconds. For example, if
     * paused at 6230 ms, the next start builds a 6230 ms timer.
     */
    private long remainingMillis = 10000;

    // * ========== BANNER ADS ==========
    private static final int adLocationId = R.id.ad_view_container;
    /**
     * The current banner view, replaced by each loadAd call. It is null until the posted loadAd
     * has run, which is why the lifecycle methods check it before use.
     */
    private AdView adView;
    /**
     * Holds the banner; onCreate sets its visibility from the stored subscription flags.
     */
    private FrameLayout adContainer;
    /**
     * Returns an anchored adaptive banner size for the current orientation, given a width in
     * density-independent pixels. It uses the container's measured width, or the full screen width
     * if that is still 0, as it is before layout. For example, 1080 px at density 2.75 gives (int)
     * 392.7 = 392 dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Dia05.this, adWidth);
    }

    /**
     * Opens the private preferences file that holds the subscription and ad-free flags read by
     * isPrefTrue and isPrefSet.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView, makes it the container's only child and requests an ad. It is posted
     * from onCreate so the container has been laid out when computeAdSize reads its width. The
     * unit id and size are both set before loadAd, as the Mobile Ads SDK requires.
     */
    private void loadAd() {
        adView = new AdView(Dia05.this);

        // ID de la unidad de anuncio
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");

        // Obtén la vista de contenedor donde se mostrará el anuncio
        FrameLayout adContainerView = adContainer;
        // Drops any earlier banner, so repeated calls never stack views in the container.
        adContainer.removeAllViews();
        // Agrega el nuevo AdView a la vista de contenedor
        adContainerView.addView(adView);

        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

        // * ========== TIMER ==========
        private void startCountdown() {
            // Both flags must be cleared first: the new timer's ticks check them, and a leftover
            // true value would cancel it on its first tick.
            paused = false;
            stopped = false;
            // Counts down from the saved remainingMillis in 100 ms steps; the anonymous subclass
            // supplies the tick and finish handlers.
            CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {

                @Override
                public void onTick(long remainingMillis) {
                    // Pause and stop are checked on the next tick, so the timer can run for
                    // up to one more 100 ms interval after the flag is set.
                    if (paused || stopped) {
                        cancel();
                    } else {
                        // Integer division truncates, so 7450 ms shows 7 and the last second shows
                        // 0.
                        timerText.setText(String.valueOf(remainingMillis / 1000));
                        hintText.setText("");

                        // One progress unit per 100 ms: 7450 ms gives 74 and 10000 ms gives 100.
                        int timerProgress = (int) (remainingMillis / 100);
                        progressBar.setProgress(timerProgress);

                        // Needs Dia05.this because the parameter shadows the field. Saving the
                        // value here is what lets a later start resume from this point.
                        Dia05.this.remainingMillis = remainingMillis;
                    }
                }

                @Override
                public void onFinish() {
                    // When a pause or stop flag is already set as the timer runs out, the method
                    // ends with no sound, speech or navigation.
                    if (paused || stopped) return;
                    // Suena el gong al acabar el reloj
                    if (prefs.getBoolean("pito", true)) {
                        AlertSound.playAlert(getApplicationContext());
                    }

                    // TTS
                    String tiempoFinalizado = null;
                    if (prefs.getBoolean("voz", true)) {
                        // Speaks the first exercise's title, read from the static field filled in
                        // onCreate.
                        tiempoFinalizado = title1;
                        tts.speak(tiempoFinalizado);
                    }

                    // Reinicia la barra de progreso al final del tiempo
                    progressBar.setProgress(0);

                    // Pasar a la actividad de siguiente ejercicio
                    Intent intentNextDetail = new Intent(Dia05.this, ActFrags.class);

                    // Opens ActFrags with no transition animation. finishAffinity then closes this
                    // activity together with the activities below it in the task that share its
                    // affinity, so back does not return here.
                    startActivity(intentNextDetail);
                    Dia05.this.overridePendingTransition(0, 0);
                    finishAffinity();
                }
            };
            // Cancels any earlier timer before replacing the reference, so pressing play twice
            // never leaves two timers ticking.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = timer;
            timer.start();

        // The start announcement is spoken after the timer has started, and only when "voz" is on
        // or unset.
        if (prefs.getBoolean("voz", true)) {
            String empezamos = getResources().getString(R.string.start2);
            tts.speak(empezamos);
        }
    }

    /**
     * Reads a boolean from the subscription preferences file, returning false when the key is
     * absent.
     */
    public boolean isPrefTrue(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Does the same read as isPrefTrue: both return the stored boolean for the key, or false when
     * it is missing.
     */
    public boolean isPrefSet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    @Override
    public void onBackPressed() {
        // Setting stopped before leaving makes a running countdown cancel on its next tick, keeps
        // onFinish from opening ActFrags, and stops onPause from scheduling a restart.
        stopped = true;
        finish();
        // Returns to Plan2Est by starting it again; this screen has already been asked to finish,
        // so it is not kept underneath.
        Intent intent = new Intent(this, Plan2Est.class);
        startActivity(intent);
    }

    // !ESTILO DIALOG INFO
    public class InfoDialog {

        /**
         * Creating the object builds and shows the dialog at once, and no reference to it is kept.
         * It reads the static day fields, so it must only be created after onCreate has filled
         * them.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);

            // The title feature must be requested before setContentView, as Dialog requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background means only the layout's own drawing is visible. The
            // window is then sized to full width and content height, given DialogAnimation, and
            // placed at the bottom.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            textDia.setText(dayNumber);

            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            // plansRes, titleRes, descRes and coachRes are resource ids, so setText(int) looks up
            // the string. dayNumber, exerciseSecs and restSecs are plain strings.
            textPlanes.setText(plansRes);

            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(titleRes);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);

            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSecs);

            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSecs);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);

            Button buttonOK = dialog.findViewById(R.id.buttonOk);
            // OK only dismisses the dialog. The paused flag set by the info button stays set, so
            // play must be pressed to continue the countdown.
            buttonOK.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
    }


    // * ========== DETAIl ACT ==========
    public static String title1;
    /**
     * These are per-exercise fields numbered 1 to 15: title and desc hold resolved strings, gif
     * holds a URL string for Glide, and video holds a token passed on to DetailActCls. Because
     * they are public static, any class can read them, and every onCreate of this activity
     * overwrites them.
     */
    public static String desc1;
    public static String gif1;
    public static String video1;

    public static String title2;
    public static String desc2;
    public static String gif2;
    public static String video2;

    public static String title3;
    public static String desc3;
    public static String gif3;
    public static String video3;

    public static String title4;
    public static String desc4;
    public static String gif4;
    public static String video4;

    public static String title5;
    public static String desc5;
    public static String gif5;
    public static String video5;

    public static String title6;
    public static String desc6;
    public static String gif6;
    public static String video6;

    public static String title7;
    public static String desc7;
    public static String gif7;
    public static String video7;

    public static String title8;
    public static String desc8;
    public static String gif8;
    public static String video8;

    public static String title9;
    public static String desc9;
    public static String gif9;
    public static String video9;

    public static String title10;
    public static String desc10;
    public static String gif10;
    public static String video10;

    public static String title11;
    public static String desc11;
    public static String gif11;
    public static String video11;

    public static String title12;
    public static String desc12;
    public static String gif12;
    public static String video12;

    public static String title13;
    public static String desc13;
    public static String gif13;
    public static String video13;

    public static String title14;
    public static String desc14;
    public static String gif14;
    public static String video14;

    public static String title15;
    public static String desc15;
    public static String gif15;
    public static String video15;

    /**
     * These are shown as text only, in the row labels and the info dialog; the countdown's length
     * comes from remainingMillis, not from these.
     */
    public static String exerciseSecs;
    public static String restSecs;

    // * ========== DIA ==========
    public static String dayNumber;
    /**
     * Resource ids, not strings; onCreate and InfoDialog pass them to setText or setImageResource.
     */
    public static int dayRes;
    public static int titleRes;
    public static int descRes;
    public static int coachRes;
    public static int plansRes;
    public static int imageRes;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // *=================================== ADS =====================================
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // * Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });

        // * Registers the test device IDs
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        // Applies the test-device list to ad requests made after this point.
        MobileAds.setRequestConfiguration(configuration);

        // * ADS INITIALIZE & AD
        adContainer = findViewById(adLocationId);
        // The container is hidden when the monthly, yearly or lifetime subscription key or the
        // ad-free key is true; a missing key counts as false.
        if (isPrefSet(SubsActivity.subscriptionKeyMonthly) ||
                isPrefSet(SubsActivity.subscriptionKeyYearly) ||
                isPrefSet(SubsActivity.subscriptionKeyLifetime) ||
                isPrefTrue(SubsActivity.adFreeKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // * Carga el anuncio cuando el contenedor ya se ha dispuesto.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // * Now that the container has been laid out and we have a width, we can load the ad.
                loadAd();
            }
        });

        // *=============================== CLASE EST2 ===================================
        dayNumber = "5";
        // These statics feed both the header views below and InfoDialog, so they are assigned
        // before either of them reads them.
        dayRes = R.string.dia5;
        titleRes = R.string.HeightIncrease;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_02_desc;
        plansRes = R.string.est_plans_02;
        imageRes = R.drawable.est_plans_02;

        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);

        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(titleRes);

        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);

        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // The same 30-second text is written into all fifteen row labels below.
        exerciseSecs = "30";
        restSecs = "15";

        // *TITULOS
          title1 = getResources().getString(R.string.est_24);
          // Titles are resolved to strings here in the current configuration's language, so the
          // stored values do not change if the locale changes later.
          title2 = getResources().getString(R.string.est_25);
          title3 = getResources().getString(R.string.est_41);
          title4 = getResources().getString(R.string.est_42);
          title5 = getResources().getString(R.string.est_43);
          title6 = getResources().getString(R.string.est_44);
          title7 = getResources().getString(R.string.est_47);
          title8 = getResources().getString(R.string.est_48);
          title9 = getResources().getString(R.string.est_49);
          title10 = getResources().getString(R.string.est_52);
          title11 = getResources().getString(R.string.est_53);
          title12 = getResources().getString(R.string.est_54);
          title13 = getResources().getString(R.string.est_58);
          title14 = getResources().getString(R.string.est_59);
          title15 = getResources().getString(R.string.est_30);

        // *DESCRIPCION
        desc1 = getResources().getString(R.string.Desc_est_24);
        desc2 = getResources().getString(R.string.Desc_est_25);
        desc3 = getResources().getString(R.string.Desc_est_41);
        desc4 = getResources().getString(R.string.Desc_est_42);
        desc5 = getResources().getString(R.string.Desc_est_43);
        desc6 = getResources().getString(R.string.Desc_est_44);
        desc7 = getResources().getString(R.string.Desc_est_47);
        desc8 = getResources().getString(R.string.Desc_est_48);
        desc9 = getResources().getString(R.string.Desc_est_49);
        desc10 = getResources().getString(R.string.Desc_est_52);
        desc11 = getResources().getString(R.string.Desc_est_53);
        desc12 = getResources().getString(R.string.Desc_est_54);
        desc13 = getResources().getString(R.string.Desc_est_58);
        desc14 = getResources().getString(R.string.Desc_est_59);
        desc15 = getResources().getString(R.string.Desc_est_30);

        //*GIF
        gif1 = ExerciseGifUrls.gifEst24Url;
        // URLs from ExerciseGifUrls; each one is loaded by Glide into its matching gif view below.
        gif2 = ExerciseGifUrls.gifEst25Url;
        gif3 = ExerciseGifUrls.gifEst41Url;
        gif4 = ExerciseGifUrls.gifEst42Url;
        gif5 = ExerciseGifUrls.gifEst43Url;
        gif6 = ExerciseGifUrls.gifEst44Url;
        gif7 = ExerciseGifUrls.gifEst47Url;
        gif8 = ExerciseGifUrls.gifEst48Url;
        gif9 = ExerciseGifUrls.gifEst49Url;
        gif10 = ExerciseGifUrls.gifEst52Url;
        gif11 = ExerciseGifUrls.gifEst53Url;
        gif12 = ExerciseGifUrls.gifEst54Url;
        gif13 = ExerciseGifUrls.gifEst58Url;
        gif14 = ExerciseGifUrls.gifEst59Url;
        gif15 = ExerciseGifUrls.gifEst30Url;

        // *VIDEOS
        video1 = OpaqueTokens.tokenEst24;
        // Tokens from OpaqueTokens, forwarded only as the "video" extra to DetailActCls.
        video2 = OpaqueTokens.tokenEst25;
        video3 = OpaqueTokens.tokenEst41;
        video4 = OpaqueTokens.tokenEst42;
        video5 = OpaqueTokens.tokenEst43;
        video6 = OpaqueTokens.tokenEst44;
        video7 = OpaqueTokens.tokenEst47;
        video8 = OpaqueTokens.tokenEst48;
        video9 = OpaqueTokens.tokenEst49;
        video10 = OpaqueTokens.tokenEst52;
        video11 = OpaqueTokens.tokenEst53;
        video12 = OpaqueTokens.tokenEst54;
        video13 = OpaqueTokens.tokenEst58;
        video14 = OpaqueTokens.tokenEst59;
        video15 = OpaqueTokens.tokenEst30;

        TextView ejSelec1 = findViewById(R.id.text01);
        // Row n shows title n; the view ids text01 to text15 must exist in the layout.
        ejSelec1.setText(title1);
        TextView ejSelec2 = findViewById(R.id.text02);
        ejSelec2.setText(title2);
        TextView ejSelec3 = findViewById(R.id.text03);
        ejSelec3.setText(title3);
        TextView ejSelec4 = findViewById(R.id.text04);
        ejSelec4.setText(title4);
        TextView ejSelec5 = findViewById(R.id.text05);
        ejSelec5.setText(title5);
        TextView ejSelec6 = findViewById(R.id.text06);
        ejSelec6.setText(title6);
        TextView ejSelec7 = findViewById(R.id.text07);
        ejSelec7.setText(title7);
        TextView ejSelec8 = findViewById(R.id.text08);
        ejSelec8.setText(title8);
        TextView ejSelec9 = findViewById(R.id.text09);
        ejSelec9.setText(title9);
        TextView ejSelec10 = findViewById(R.id.text10);
        ejSelec10.setText(title10);
        TextView ejSelec11 = findViewById(R.id.text11);
        ejSelec11.setText(title11);
        TextView ejSelec12 = findViewById(R.id.text12);
        ejSelec12.setText(title12);
        TextView ejSelec13 = findViewById(R.id.text13);
        ejSelec13.setText(title13);
        TextView ejSelec14 = findViewById(R.id.text14);
        ejSelec14.setText(title14);
        TextView ejSelec15 = findViewById(R.id.text15);
        ejSelec15.setText(title15);

        GifImageView gifImageView1 = findViewById(R.id.gif01);
        // Glide loads each URL asynchronously and ties the request to this activity's lifecycle.
        com.bumptech.glide.Glide.with(this).load(gif1).into(gifImageView1);
        GifImageView gifImageView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(gif2).into(gifImageView2);
        GifImageView gifImageView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(gif3).into(gifImageView3);
        GifImageView gifImageView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(gif4).into(gifImageView4);
        GifImageView gifImageView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(gif5).into(gifImageView5);
        GifImageView gifImageView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(gif6).into(gifImageView6);
        GifImageView gifImageView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(gif7).into(gifImageView7);
        GifImageView gifImageView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(gif8).into(gifImageView8);
        GifImageView gifImageView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(gif9).into(gifImageView9);
        GifImageView gifImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(gif10).into(gifImageView10);
        GifImageView gifImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(gif11).into(gifImageView11);
        GifImageView gifImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(gif12).into(gifImageView12);
        GifImageView gifImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(gif13).into(gifImageView13);
        GifImageView gifImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(gif14).into(gifImageView14);
        GifImageView gifImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(gif15).into(gifImageView15);

        TextView textSecs1 = findViewById(R.id.secs01);
        textSecs1.setText(exerciseSecs);
        TextView textSecs2 = findViewById(R.id.secs02);
        textSecs2.setText(exerciseSecs);
        TextView textSecs3 = findViewById(R.id.secs03);
        textSecs3.setText(exerciseSecs);
        TextView textSecs4 = findViewById(R.id.secs04);
        textSecs4.setText(exerciseSecs);
        TextView textSecs5 = findViewById(R.id.secs05);
        textSecs5.setText(exerciseSecs);
        TextView textSecs6 = findViewById(R.id.secs06);
        textSecs6.setText(exerciseSecs);
        TextView textSecs7 = findViewById(R.id.secs07);
        textSecs7.setText(exerciseSecs);
        TextView textSecs8 = findViewById(R.id.secs08);
        textSecs8.setText(exerciseSecs);
        TextView textSecs9 = findViewById(R.id.secs09);
        textSecs9.setText(exerciseSecs);
        TextView textSecs10 = findViewById(R.id.secs10);
        textSecs10.setText(exerciseSecs);
        TextView textSecs11 = findViewById(R.id.secs11);
        textSecs11.setText(exerciseSecs);
        TextView textSecs12 = findViewById(R.id.secs12);
        textSecs12.setText(exerciseSecs);
        TextView textSecs13 = findViewById(R.id.secs13);
        textSecs13.setText(exerciseSecs);
        TextView textSecs14 = findViewById(R.id.secs14);
        textSecs14.setText(exerciseSecs);
        TextView textSecs15 = findViewById(R.id.secs15);
        textSecs15.setText(exerciseSecs);

        // The fifteen exercise rows; each gets a listener below that opens its exercise in
        // DetailActCls.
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


        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both flags are set before leaving the screen. The running countdown cancels on
                // its next tick, and because paused is true, onPause does not schedule a restart
                // when DetailActCls covers this screen. The extras use the keys "titulo", "desc",
                // "gif" and "video".
                paused = true;
                stopped = true;

                Intent dos = new Intent(getApplicationContext(), DetailActCls.class);
                dos.putExtra("titulo", title1);
                dos.putExtra("desc", desc1);
                dos.putExtra("gif", gif1);
                dos.putExtra("video", video1);
                startActivity(dos);
            }
        });

        // Same steps as row 1, using exercise 2's fields; rows 3 to 15 repeat this with their own
        // numbered fields.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent dos = new Intent(getApplicationContext(), DetailActCls.class);
                dos.putExtra("titulo", title2);
                dos.putExtra("desc", desc2);
                dos.putExtra("gif", gif2);
                dos.putExtra("video", video2);
                startActivity(dos);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent tres = new Intent(getApplicationContext(), DetailActCls.class);
                tres.putExtra("titulo", title3);
                tres.putExtra("desc", desc3);
                tres.putExtra("gif", gif3);
                tres.putExtra("video", video3);
                startActivity(tres);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent cuatro = new Intent(getApplicationContext(), DetailActCls.class);
                cuatro.putExtra("titulo", title4);
                cuatro.putExtra("desc", desc4);
                cuatro.putExtra("gif", gif4);
                cuatro.putExtra("video", video4);
                startActivity(cuatro);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent cinco = new Intent(getApplicationContext(), DetailActCls.class);
                cinco.putExtra("titulo", title5);
                cinco.putExtra("desc", desc5);
                cinco.putExtra("gif", gif5);
                cinco.putExtra("video", video5);
                startActivity(cinco);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent seis = new Intent(getApplicationContext(), DetailActCls.class);
                seis.putExtra("titulo", title6);
                seis.putExtra("desc", desc6);
                seis.putExtra("gif", gif6);
                seis.putExtra("video", video6);
                startActivity(seis);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent siete = new Intent(getApplicationContext(), DetailActCls.class);
                siete.putExtra("titulo", title7);
                siete.putExtra("desc", desc7);
                siete.putExtra("gif", gif7);
                siete.putExtra("video", video7);
                startActivity(siete);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent ocho = new Intent(getApplicationContext(), DetailActCls.class);
                ocho.putExtra("titulo", title8);
                ocho.putExtra("desc", desc8);
                ocho.putExtra("gif", gif8);
                ocho.putExtra("video", video8);
                startActivity(ocho);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent nueve = new Intent(getApplicationContext(), DetailActCls.class);
                nueve.putExtra("titulo", title9);
                nueve.putExtra("desc", desc9);
                nueve.putExtra("gif", gif9);
                nueve.putExtra("video", video9);
                startActivity(nueve);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent diez = new Intent(getApplicationContext(), DetailActCls.class);
                diez.putExtra("titulo", title10);
                diez.putExtra("desc", desc10);
                diez.putExtra("gif", gif10);
                diez.putExtra("video", video10);
                startActivity(diez);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent once = new Intent(getApplicationContext(), DetailActCls.class);
                once.putExtra("titulo", title11);
                once.putExtra("desc", desc11);
                once.putExtra("gif", gif11);
                once.putExtra("video", video11);
                startActivity(once);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent doce = new Intent(getApplicationContext(), DetailActCls.class);
                doce.putExtra("titulo", title12);
                doce.putExtra("desc", desc12);
                doce.putExtra("gif", gif12);
                doce.putExtra("video", video12);
                startActivity(doce);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent trece = new Intent(getApplicationContext(), DetailActCls.class);
                trece.putExtra("titulo", title13);
                trece.putExtra("desc", desc13);
                trece.putExtra("gif", gif13);
                trece.putExtra("video", video13);
                startActivity(trece);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent catorce = new Intent(getApplicationContext(), DetailActCls.class);
                catorce.putExtra("titulo", title14);
                catorce.putExtra("desc", desc14);
                catorce.putExtra("gif", gif14);
                catorce.putExtra("video", video14);
                startActivity(catorce);
            }
        });

        // The last row carries exercise 15's fields under the same four extra keys.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                stopped = true;

                Intent cinMenos = new Intent(getApplicationContext(), DetailActCls.class);
                cinMenos.putExtra("titulo", title15);
                cinMenos.putExtra("desc", desc15);
                cinMenos.putExtra("gif", gif15);
                cinMenos.putExtra("video", video15);
                startActivity(cinMenos);
            }
        });

        // *=============================== TIMER UI ===================================
        progressBar = findViewById(R.id.progressBar);
        // Rotated 180 degrees about its centre, so it is drawn flipped.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        hintText = findViewById(R.id.timer2);
        // Shows the start prompt until the first tick replaces the text with an empty string.
        hintText.setText(R.string.start);

        // Created before any button can start the countdown, because startCountdown and the pause
        // handler call speak on it.
        tts = new TtsSpeaker();
        tts.init(this);

        // * ========== BUTT - SALIR ==========
        final ImageView imageCerrar = findViewById(R.id.buttonClose);
        imageCerrar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The close button follows the same path as back: it stops the timer, finishes and
                // opens Plan2Est.
                onBackPressed();
            }
        });

        // * ========== BUTT - MENU ==========
        final ImageView imageMenu = findViewById(R.id.buttonMenu);
        imageMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This handler sets no flag, so a running countdown is not paused here.
                new MenuDialog(Dia05.this);
            }
        });

        // * ========== BUTT - EDITAR ==========
        final ImageView imageEditar = findViewById(R.id.buttonEditar);
        imageEditar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only paused is set, so the timer cancels on its next tick and onPause does not
                // restart it; play must be pressed again after returning.
                paused = true;
                startActivity(new Intent(Dia05.this.getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned only here, after the listeners above; the handlers that read it run on clicks,
        // by which time this line has run.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // * ========== BUTT - INFO ==========
        final ImageView imageInfo = findViewById(R.id.buttonInfo);
        imageInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                // paused is set first, so the countdown holds while the info dialog is shown.
                new Dia05.InfoDialog(Dia05.this);
            }
        });

        // * ========== BUTT REPRODUCIR ==========
        final ImageView imageButton = findViewById(R.id.continuar);
        imageButton.setOnClickListener(new View.OnClickListener() {

            // Each press starts a new timer from remainingMillis: 10 s on the first press, or the
            // last ticked value after a pause.
            public void onClick(View v) {

                // * Iniciar la cuenta atrás
                startCountdown();

            }
        });

        // * ========== BUTT PAUSA ==========
        final ImageView imageButton2 = findViewById(R.id.pausa);
        imageButton2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // TTS
                String pausa = null;
                // The pause announcement is spoken even if no countdown is running. The flag stops
                // a running timer at its next tick, and remainingMillis keeps the last ticked
                // value for the next press of play.
                if (prefs.getBoolean("voz", true)) {
                    pausa = getResources().getString(R.string.sn_pause);
                    tts.speak(pausa);
                }
                paused = true;
            }

        });

        Intent intent = getIntent();
        // Passes the launching intent to onNewIntent; this class does not override it, so only the
        // inherited handling runs.
        onNewIntent(intent);

    }

    @Override
    public void onDestroy() {
        // adView is null if the posted loadAd has not run, so it is checked before destroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !stopped) {
            countdownTimer.cancel();
            // The timer was cancelled while paused and stopped were still false, so only this flag
            // tells onResume to start it again; its ticks have already saved remainingMillis.
            restartOnResume = true;
        }
        // The banner's pause and resume follow the activity's lifecycle, as the Mobile Ads SDK
        // expects.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    // * AdMob
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting so a later resume does not restart again.
        // startCountdown also clears paused and stopped and speaks the start prompt again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

}
