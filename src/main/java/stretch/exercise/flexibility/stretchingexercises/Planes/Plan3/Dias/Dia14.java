/*
 * Shows day 14 of a stretching plan. onCreate fills public static fields with the day's text,
 * resource ids and fifteen exercise entries, binds them to titles, GIFs and time labels, and wires
 * each row to a detail screen. The continue button runs a ten-second countdown, and each tick
 * updates a number and a rotated progress bar. When the countdown ends with neither the pause nor
 * the exit flag set, it may beep and speak, then opens ActFrags and closes this activity and those
 * below it in the task. The paused and exitRequested flags, together with countdownMillis, let the
 * countdown stop on its next tick and later resume from where it stopped; a banner ad shows only
 * when no subscription or no-banner preference is set, and InfoDialog shows a day summary from the
 * same static fields.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias;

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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.List;

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia14 extends AppCompatActivity {

    /**
     * These fields are static, so every value outlives the instance and is overwritten by the next
     * onCreate of this class. The click listeners and InfoDialog read these fields, not instance
     * state, so onCreate must fill them before any of those can run.
     */
    public static String dayText;
    /**
     * Each of these is a string resource id passed to setText(int) in onCreate and in InfoDialog.
     * The exception is imageResId, which is a drawable id set on the header image.
     */
    public static int routineNameResId;
    public static int coachDescResId;
    public static int descResId;
    public static int planesResId;
    public static int titleResId;
    public static int imageResId;
    /**
     * These are display labels only. The countdown length comes from countdownMillis, so changing
     * these texts does not change any timing.
     */
    public static String exerciseTimeText;
    public static String restTimeText;
    /**
     * onCreate fills fifteen title and description pairs as three rounds of the same five
     * exercises. onFinish also speaks ex01Title.
     */
    public static String ex01Title;
    public static String ex01Desc;
    public static String ex02Title;
    public static String ex02Desc;
    public static String ex03Title;
    public static String ex03Desc;
    public static String ex04Title;
    public static String ex04Desc;
    public static String ex05Title;
    public static String ex05Desc;
    public static String ex06Title;
    public static String ex06Desc;
    public static String ex07Title;
    public static String ex07Desc;
    public static String ex08Title;
    public static String ex08Desc;
    public static String ex09Title;
    public static String ex09Desc;
    public static String ex10Title;
    public static String ex10Desc;
    public static String ex11Title;
    public static String ex11Desc;
    public static String ex12Title;
    public static String ex12Desc;
    public static String ex13Title;
    public static String ex13Desc;
    public static String ex14Title;
    public static String ex14Desc;
    public static String ex15Title;
    public static String ex15Desc;

    /**
     * Each GIF URL is loaded into its gifNN view through Glide. Each GIF and video URL is also
     * sent to DetailActCls as the gif and video extras when its row is tapped.
     */
    public static String ex01GifUrl;
    public static String ex02GifUrl;
    public static String ex03GifUrl;
    public static String ex04GifUrl;
    public static String ex05GifUrl;
    public static String ex06GifUrl;
    public static String ex07GifUrl;
    public static String ex08GifUrl;
    public static String ex09GifUrl;
    public static String ex10GifUrl;
    public static String ex11GifUrl;
    public static String ex12GifUrl;
    public static String ex13GifUrl;
    public static String ex14GifUrl;
    public static String ex15GifUrl;
    public static String ex01VideoUrl;
    public static String ex02VideoUrl;
    public static String ex03VideoUrl;
    public static String ex04VideoUrl;
    public static String ex05VideoUrl;
    public static String ex06VideoUrl;
    public static String ex07VideoUrl;
    public static String ex08VideoUrl;
    public static String ex09VideoUrl;
    public static String ex10VideoUrl;
    public static String ex11VideoUrl;
    public static String ex12VideoUrl;
    public static String ex13VideoUrl;
    public static String ex14VideoUrl;
    public static String ex15VideoUrl;

    /**
     * Holds the banner. Its measured width sets the adaptive ad size, and its visibility follows
     * the subscription check in onCreate.
     */
    private FrameLayout adContainer;
    private AdView adView;
    private TextView timerText;
    private TextView timerSecondsText;
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreate before any button can start the countdown.
     * startCountdown, onFinish and the pause button all speak through it.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Default preferences that hold the pito and voz switches. The field is assigned near the end
     * of onCreate, which is still before any click can reach startCountdown.
     */
    private SharedPreferences prefs;
    /**
     * Read on every tick and in onFinish; true stops the countdown on its next tick. The pause,
     * info, edit and exercise-row buttons set it, and only startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Has the same effect on the countdown as paused and is set by onBackPressed and the exercise
     * rows. It also stops onPause from scheduling an automatic restart.
     */
    private boolean exitRequested = false;
    /**
     * The current timer. startCountdown cancels it and replaces it, so only the newest one keeps
     * ticking.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Countdown length in milliseconds, 10 s at first. Each tick overwrites it with the time left,
     * so a later startCountdown resumes from there and not from 10 s.
     */
    private long countdownMillis = 10000;


    /**
     * A private preferences file under a fixed name, separate from the default preferences in
     * prefs. The subscription and no-banner flags are read from here.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Returns false when the key is missing, so an absent subscription flag counts as not
     * subscribed.
     */
    public boolean isPrefSet(String preference) {
        SharedPreferences getPrf = getPrefs();
        return getPrf.getBoolean(preference, false);
    }

    /**
     * Does the same lookup with the same false default as isPrefSet. onCreate uses it for the
     * three subscription keys.
     */
    public boolean isPrefEnabled(String pref) {
        SharedPreferences getPref = getPrefs();
        return getPref.getBoolean(pref, false);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // This width is zero until the container has been laid out, and it stays zero while the
        // container is GONE.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The adaptive size takes its width in dp, so pixels are divided by density. For example,
        // 1080 px at density 2.75 gives 392.7, which the cast truncates to 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a fresh AdView on each call and replaces whatever the container held. adView keeps
     * the newest one, so onPause, onResume and onDestroy act on that view.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is set after the view is attached and before loadAd, because the request needs
        // a size already set on the view.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or resumes the countdown. It clears both flags, cancels any earlier timer so two
     * never tick at once, and builds a new timer from countdownMillis with a 100 ms tick.
     */
    private void startCountdown() {
        paused = false;
        exitRequested = false;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are checked here, so a pause or exit takes effect on the next
                // tick, up to 100 ms later. countdownMillis keeps the value from the last tick
                // that ran. Both flags lead to the same cancel, and neither is cleared until
                // startCountdown runs again.
                if (paused || exitRequested) {
                    this.cancel();
                } else {
                    // Integer division truncates, so 7450 ms left shows 7 and the display reads 0
                    // during the final second.
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));
                    timerSecondsText.setText("");
                    // Tenths of a second left: 7450 ms gives 74. A full run from 10000 ms
                    // therefore sets values from about 100 down toward 0.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    countdownMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // When a flag stopped the countdown, there is no sound, no speech and no
                // navigation.
                if (paused || exitRequested) return;
                // Both pito and voz default to true when the user has never set them.
                if (prefs.getBoolean("pito", true)) {
                    // La opción "pito" está seleccionada, reproduce el sonido de aviso
                    AlertSound.playAlert(Dia14.this.getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the title of the first exercise slot.
                    String speak = Dia14.ex01Title;
                    voiceHelper.speak(speak);
                }
                // La cuenta regresiva ha finalizado
                progressBar.setProgress(0);
                // Opens ActFrags with no transition animation. finishAffinity then closes this
                // activity and those below it in the task that share its affinity, so back does
                // not return here.
                Intent intent = new Intent(Dia14.this, ActFrags.class);
                Dia14.this.startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // Preparar y reproducir el texto a voz si es necesario
        if (prefs.getBoolean("voz", true)) {
            // Si la opción "voz" está seleccionada, utiliza el recurso de cadena correspondiente y envíalo al método "speak".

            String speak = getResources().getString(R.string.start2);
            // This runs on every call, so resuming after a pause also speaks the start phrase.
            voiceHelper.speak(speak);
        }
    }





    /**
     * Sets the exit flag so a running countdown cancels on its next tick, then closes this screen
     * and opens Plan3Est.
     */
    @Override
    public void onBackPressed() {
        exitRequested = true;
        finish();
        Intent intent = new Intent(this, Plan3Est.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        //---------------------------BANNER PUBLICIDAD--------------------------------------

        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion listener is empty, so nothing here waits for initialisation before the
        // banner request is made.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        // This is registered before the posted loadBannerAd runs, so the configuration applies to
        // that request.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Comprueba si alguna de las opciones está activada
        if (!(isPrefEnabled(SubsActivity.totalSubscriptionKey) || isPrefEnabled(SubsActivity.partialSubscriptionKey) || isPrefEnabled(SubsActivity.passSubscriptionKey) || isPrefSet(SubsActivity.noBannerKey))) {
            // Si ninguna de las opciones está activada, muestra el banner
            adContainer.setVisibility(View.VISIBLE);
        } else {
            // Si alguna de las opciones está activada, oculta el banner
            adContainer.setVisibility(View.GONE);
        }

        // Posted so the ad is built after layout, when adContainer may have a real width. It runs
        // whichever visibility was chosen above, and getAdSize falls back to screen width when the
        // width is zero.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        //----------------------------------------------------------------------------

        dayText = "14";
        // These ids are set before any view or listener reads them, and InfoDialog reuses them
        // later.
        titleResId = R.string.dia14;
        routineNameResId = R.string.est_warm_01;
        coachDescResId = R.string.est_plans_03_desc;
        descResId = R.string.Desc_estiramientoa;
        planesResId = R.string.est_plans_03;
        imageResId = R.drawable.est_plans_03;

        TextView titulo = findViewById(R.id.titulo);
        TextView desc = findViewById(R.id.desc);
        TextView dia = findViewById(R.id.textDia);
        ImageView image = findViewById(R.id.image);

        image.setImageResource(imageResId);
        titulo.setText(routineNameResId);
        desc.setText(descResId);
        dia.setText(dayText);

        // Plain-text labels. Each row shows exerciseTimeText, and InfoDialog shows both values.
        exerciseTimeText = "30";
        restTimeText = "15";

        // Slots 1 to 5 are z02, z03, z04, est_49 and est_61, and every slot copies its title,
        // description, GIF and video from the same resource group.
        ex01Title = getResources().getString(R.string.z02);
        ex01Desc = getResources().getString(R.string.Desc_z02);
        ex01GifUrl = ExerciseGifUrls.gifZ02Url;
        ex01VideoUrl = ExerciseVideos.videoZ02;
        ex02Title = getResources().getString(R.string.z03);
        ex02Desc = getResources().getString(R.string.Desc_z03);
        ex02GifUrl = ExerciseGifUrls.gifZ03Url;
        ex02VideoUrl = ExerciseVideos.videoZ03;
        ex03Title = getResources().getString(R.string.z04);
        ex03Desc = getResources().getString(R.string.Desc_z04);
        ex03GifUrl = ExerciseGifUrls.gifZ04Url;
        ex03VideoUrl = ExerciseVideos.videoZ04;
        ex04Title = getResources().getString(R.string.est_49);
        ex04Desc = getResources().getString(R.string.Desc_est_49);
        ex04GifUrl = ExerciseGifUrls.gifEst49Url;
        ex04VideoUrl = ExerciseVideos.videoEst49;
        ex05Title = getResources().getString(R.string.est_61);
        ex05Desc = getResources().getString(R.string.Desc_est_61);
        ex05GifUrl = ExerciseGifUrls.gifEst61Url;
        ex05VideoUrl = ExerciseVideos.videoEst61;

        // Second round, identical to slots 1 to 5.
        ex06Title = getResources().getString(R.string.z02);
        ex06Desc = getResources().getString(R.string.Desc_z02);
        ex06GifUrl = ExerciseGifUrls.gifZ02Url;
        ex06VideoUrl = ExerciseVideos.videoZ02;
        ex07Title = getResources().getString(R.string.z03);
        ex07Desc = getResources().getString(R.string.Desc_z03);
        ex07GifUrl = ExerciseGifUrls.gifZ03Url;
        ex07VideoUrl = ExerciseVideos.videoZ03;
        ex08Title = getResources().getString(R.string.z04);
        ex08Desc = getResources().getString(R.string.Desc_z04);
        ex08GifUrl = ExerciseGifUrls.gifZ04Url;
        ex08VideoUrl = ExerciseVideos.videoZ04;
        ex09Title = getResources().getString(R.string.est_49);
        ex09Desc = getResources().getString(R.string.Desc_est_49);
        ex09GifUrl = ExerciseGifUrls.gifEst49Url;
        ex09VideoUrl = ExerciseVideos.videoEst49;
        ex10Title = getResources().getString(R.string.est_61);
        ex10Desc = getResources().getString(R.string.Desc_est_61);
        ex10GifUrl = ExerciseGifUrls.gifEst61Url;
        ex10VideoUrl = ExerciseVideos.videoEst61;

        // Third round, again identical to slots 1 to 5, so each exercise appears three times in
        // the list.
        ex11Title = getResources().getString(R.string.z02);
        ex11Desc = getResources().getString(R.string.Desc_z02);
        ex11GifUrl = ExerciseGifUrls.gifZ02Url;
        ex11VideoUrl = ExerciseVideos.videoZ02;
        ex12Title = getResources().getString(R.string.z03);
        ex12Desc = getResources().getString(R.string.Desc_z03);
        ex12GifUrl = ExerciseGifUrls.gifZ03Url;
        ex12VideoUrl = ExerciseVideos.videoZ03;
        ex13Title = getResources().getString(R.string.z04);
        ex13Desc = getResources().getString(R.string.Desc_z04);
        ex13GifUrl = ExerciseGifUrls.gifZ04Url;
        ex13VideoUrl = ExerciseVideos.videoZ04;
        ex14Title = getResources().getString(R.string.est_49);
        ex14Desc = getResources().getString(R.string.Desc_est_49);
        ex14GifUrl = ExerciseGifUrls.gifEst49Url;
        ex14VideoUrl = ExerciseVideos.videoEst49;
        ex15Title = getResources().getString(R.string.est_61);
        ex15Desc = getResources().getString(R.string.Desc_est_61);
        ex15GifUrl = ExerciseGifUrls.gifEst61Url;
        ex15VideoUrl = ExerciseVideos.videoEst61;

        //---------------------titulo ejercicios---------------------------------

        TextView textEjer01 = findViewById(R.id.text01);
        // Row titles follow slot order: textNN shows exNNTitle. A change to a slot above shows up
        // here without further edits.
        textEjer01.setText(ex01Title);
        TextView textEjer02 = findViewById(R.id.text02);
        textEjer02.setText(ex02Title);
        TextView textEjer03 = findViewById(R.id.text03);
        textEjer03.setText(ex03Title);
        TextView textEjer04 = findViewById(R.id.text04);
        textEjer04.setText(ex04Title);
        TextView textEjer05 = findViewById(R.id.text05);
        textEjer05.setText(ex05Title);
        TextView textEjer06 = findViewById(R.id.text06);
        textEjer06.setText(ex06Title);
        TextView textEjer07 = findViewById(R.id.text07);
        textEjer07.setText(ex07Title);
        TextView textEjer08 = findViewById(R.id.text08);
        textEjer08.setText(ex08Title);
        TextView textEjer09 = findViewById(R.id.text09);
        textEjer09.setText(ex09Title);
        TextView textEjer10 = findViewById(R.id.text10);
        textEjer10.setText(ex10Title);
        TextView textEjer11 = findViewById(R.id.text11);
        textEjer11.setText(ex11Title);
        TextView textEjer12 = findViewById(R.id.text12);
        textEjer12.setText(ex12Title);
        TextView textEjer13 = findViewById(R.id.text13);
        textEjer13.setText(ex13Title);
        TextView textEjer14 = findViewById(R.id.text14);
        textEjer14.setText(ex14Title);
        TextView textEjer15 = findViewById(R.id.text15);
        textEjer15.setText(ex15Title);

        //----------------------------------gifs--------------------------

        GifImageView gif01 = findViewById(R.id.gif01);

        // Glide loads each GIF URL into its view, and the request is tied to this activity's
        // lifecycle.
        com.bumptech.glide.Glide.with(this)
                .load(ex01GifUrl)
                .into(gif01);

        GifImageView gif02 = findViewById(R.id.gif02);

        com.bumptech.glide.Glide.with(this)
                .load(ex02GifUrl)
                .into(gif02);

        GifImageView gif03 = findViewById(R.id.gif03);

        com.bumptech.glide.Glide.with(this)
                .load(ex03GifUrl)
                .into(gif03);

        GifImageView gif04 = findViewById(R.id.gif04);


        com.bumptech.glide.Glide.with(this)
                .load(ex04GifUrl)
                .into(gif04);

        GifImageView gif05 = findViewById(R.id.gif05);


        com.bumptech.glide.Glide.with(this)
                .load(ex05GifUrl)
                .into(gif05);

        GifImageView gif06 = findViewById(R.id.gif06);

        com.bumptech.glide.Glide.with(this)
                .load(ex06GifUrl)
                .into(gif06);

        GifImageView gif07 = findViewById(R.id.gif07);

        com.bumptech.glide.Glide.with(this)
                .load(ex07GifUrl)
                .into(gif07);

        GifImageView gif08 = findViewById(R.id.gif08);

        com.bumptech.glide.Glide.with(this)
                .load(ex08GifUrl)
                .into(gif08);

        GifImageView gif09 = findViewById(R.id.gif09);

        com.bumptech.glide.Glide.with(this)
                .load(ex09GifUrl)
                .into(gif09);

        GifImageView gif10 = findViewById(R.id.gif10);

        com.bumptech.glide.Glide.with(this)
                .load(ex10GifUrl)
                .into(gif10);

        GifImageView gif11 = findViewById(R.id.gif11);

        com.bumptech.glide.Glide.with(this)
                .load(ex11GifUrl)
                .into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);

        com.bumptech.glide.Glide.with(this)
                .load(ex12GifUrl)
                .into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);

        com.bumptech.glide.Glide.with(this)
                .load(ex13GifUrl)
                .into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);

        com.bumptech.glide.Glide.with(this)
                .load(ex14GifUrl)
                .into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);

        com.bumptech.glide.Glide.with(this)
                .load(ex15GifUrl)
                .into(gif15);

        //----------------------------------tiempos-------------------------
        TextView secs01 = findViewById(R.id.secs01);
        // Every row shows the same 30-second label taken from exerciseTimeText.
        secs01.setText(exerciseTimeText);
        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(exerciseTimeText);
        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(exerciseTimeText);
        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(exerciseTimeText);
        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(exerciseTimeText);
        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(exerciseTimeText);
        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(exerciseTimeText);
        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(exerciseTimeText);
        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(exerciseTimeText);
        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(exerciseTimeText);
        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(exerciseTimeText);
        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(exerciseTimeText);
        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseTimeText);
        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseTimeText);
        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseTimeText);

        //-------------------------intent a detalle---------------------------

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

        // Every row sets both flags, so a running countdown cancels on its next tick and onPause
        // schedules no restart. It then opens DetailActCls with the slot's title, desc, gif and
        // video extras.
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                // The application context here only names the target class. The launch itself goes
                // through this activity's startActivity.
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex01Title);
                intent.putExtra("desc", Dia14.ex01Desc);
                intent.putExtra("gif", Dia14.ex01GifUrl);
                intent.putExtra("video", Dia14.ex01VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex02Title);
                intent.putExtra("desc", Dia14.ex02Desc);
                intent.putExtra("gif", Dia14.ex02GifUrl);
                intent.putExtra("video", Dia14.ex02VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex03Title);
                intent.putExtra("desc", Dia14.ex03Desc);
                intent.putExtra("gif", Dia14.ex03GifUrl);
                intent.putExtra("video", Dia14.ex03VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex04Title);
                intent.putExtra("desc", Dia14.ex04Desc);
                intent.putExtra("gif", Dia14.ex04GifUrl);
                intent.putExtra("video", Dia14.ex04VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex05Title);
                intent.putExtra("desc", Dia14.ex05Desc);
                intent.putExtra("gif", Dia14.ex05GifUrl);
                intent.putExtra("video", Dia14.ex05VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex06Title);
                intent.putExtra("desc", Dia14.ex06Desc);
                intent.putExtra("gif", Dia14.ex06GifUrl);
                intent.putExtra("video", Dia14.ex06VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex07Title);
                intent.putExtra("desc", Dia14.ex07Desc);
                intent.putExtra("gif", Dia14.ex07GifUrl);
                intent.putExtra("video", Dia14.ex07VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex08Title);
                intent.putExtra("desc", Dia14.ex08Desc);
                intent.putExtra("gif", Dia14.ex08GifUrl);
                intent.putExtra("video", Dia14.ex08VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex09Title);
                intent.putExtra("desc", Dia14.ex09Desc);
                intent.putExtra("gif", Dia14.ex09GifUrl);
                intent.putExtra("video", Dia14.ex09VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex10Title);
                intent.putExtra("desc", Dia14.ex10Desc);
                intent.putExtra("gif", Dia14.ex10GifUrl);
                intent.putExtra("video", Dia14.ex10VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex11Title);
                intent.putExtra("desc", Dia14.ex11Desc);
                intent.putExtra("gif", Dia14.ex11GifUrl);
                intent.putExtra("video", Dia14.ex11VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex12Title);
                intent.putExtra("desc", Dia14.ex12Desc);
                intent.putExtra("gif", Dia14.ex12GifUrl);
                intent.putExtra("video", Dia14.ex12VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex13Title);
                intent.putExtra("desc", Dia14.ex13Desc);
                intent.putExtra("gif", Dia14.ex13GifUrl);
                intent.putExtra("video", Dia14.ex13VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex14Title);
                intent.putExtra("desc", Dia14.ex14Desc);
                intent.putExtra("gif", Dia14.ex14GifUrl);
                intent.putExtra("video", Dia14.ex14VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        // The last row follows the same pattern with slot 15. A returning user must press continue
        // to resume the countdown.
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exitRequested = true;
                Intent intent = new Intent(Dia14.this.getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", Dia14.ex15Title);
                intent.putExtra("desc", Dia14.ex15Desc);
                intent.putExtra("gif", Dia14.ex15GifUrl);
                intent.putExtra("video", Dia14.ex15VideoUrl);
                Dia14.this.startActivity(intent);
            }
        });

        // The countdown views are found after the listeners are wired. This is fine because every
        // handler that touches them runs only after onCreate returns.
        progressBar = findViewById(R.id.progressBar);
        // Rotated so that the bar drains from the opposite side as its progress value falls.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerSecondsText = findViewById(R.id.timer2);
        // Shows the start label until the first tick sets this view to empty text.
        timerSecondsText.setText(R.string.start); // Establecer el texto de timer2

        // This must be initialised before startCountdown or the pause button can call speak.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu dialog is built with this activity and does not touch the countdown
                // flags.
                new MenuDialog(Dia14.this);

            }
        });

//-----------------cerrar---------------------------------

        ImageView close = findViewById(R.id.buttonClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same exit path as the system back action, including the exit flag.
                onBackPressed();
            }
        });

//----------------------------editar----------------------------------------------

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set here. onPause then skips the restart, so after settings the
                // countdown stays stopped until continue is pressed.
                paused = true;

                Intent newGoalActivity = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(newGoalActivity);
            }
        });

//----------------------CLASE PREFERENCIAS------------------------------------------------------

        prefs = PreferenceManager.getDefaultSharedPreferences(this);


//--------------------------------INFORMACIÓN BOTON--------------------------------------------

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lógica para el botón "Info"
                paused = true;
                // The countdown stops on the next tick and stays stopped after the dialog is
                // dismissed, until continue is pressed.
                new InfoDialog(Dia14.this);
            }
        });

//---------------------------------BOTON CONTINUAR------------------------------------------------------

        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh countdown or resumes from countdownMillis. Pressing it while a
                // countdown is running cancels that timer and restarts from the time left.
                startCountdown();
            }
        });

//---------------------------------BOTON TTS-------------------------------------------------------

        ImageView buttonPausa = findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Iniciar el texto a voz si la opción "voz" está seleccionada
                if (prefs.getBoolean("voz", true)) {
                    // Si la opción "voz" está seleccionada, utiliza el recurso de cadena correspondiente y envíalo al método "speak".
                    String speak = getResources().getString(R.string.sn_pause);
                    // The pause phrase is spoken before the flag is set, and the timer can still
                    // tick once more, for up to 100 ms.
                    voiceHelper.speak(speak);
                }

                // Cambiar la variable "paused" a true
                paused = true;
            }
        });

        // Runs onNewIntent with the intent that started the activity, after every view and
        // listener exists.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // adView stays null until the posted loadBannerAd runs, so this check covers destruction
        // before that point.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !exitRequested) {
            countdownTimer.cancel();
            // Only a countdown that was actually running gets restarted. User pauses and exits
            // leave this false, and the check only needs countdownTimer to exist.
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
        // Cleared first so that a later onResume does not start the countdown again.
        if (restartOnResume) {
            restartOnResume = false;
            // Resumes from countdownMillis, the value from the last tick, and speaks the start
            // phrase again.
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

//--------------------------------CLASE DIALOGO INFO-------------------------------------------

    public class InfoDialog {
        /**
         * Builds the dialog and shows it at construction, and callers keep no reference to it. It
         * reads the outer class's static day fields, so onCreate must have filled them first.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets only the layout's own shape show, and
            // setCancelable(true) lets back or an outside tap close the dialog.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // Establecer el ancho de la ventana
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation; // Aplicar la animación de transición
            dialog.getWindow().setGravity(Gravity.BOTTOM); // Establecer la ubicación del diálogo en la parte inferior

            // Actualizar las vistas del diálogo con los datos de la clase
            TextView textDiaDia = dialog.findViewById(R.id.textDia);
            // The resource-id fields go through setText(int), while dayText and the two time texts
            // are set as plain strings.
            textDiaDia.setText(dayText);
            TextView textDiaPlanes = dialog.findViewById(R.id.textPlanes);
            textDiaPlanes.setText(planesResId);
            TextView textDiaRutina = dialog.findViewById(R.id.textRutina);
            textDiaRutina.setText(routineNameResId);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descResId);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseTimeText);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restTimeText);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachDescResId);

            // Configurar el botón "OK" en el diálogo
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            // Dismissing closes the dialog but does not reset paused, so the countdown stays
            // stopped.
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Mostrar el diálogo
            dialog.show();
        }
    }
}
