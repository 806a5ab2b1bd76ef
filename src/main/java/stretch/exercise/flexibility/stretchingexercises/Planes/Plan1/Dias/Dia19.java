/*
 * Shows day 19 of a stretching plan. The screen has fifteen exercise rows, each with a title, a
 * GIF and a duration, plus a start countdown of ten seconds at first and a banner ad that is
 * hidden for subscribers. onCreate fills the public static day and exercise fields, binds them to
 * the rows and wires every button; each row opens DetailActCls with the data of its own slot.
 * startCountdown runs a timer over remainingMillis, and the interrupted and leaving flags, set by
 * clicks and by back, are checked on every tick, so a stop keeps the time left for the next start.
 * When the countdown completes, it may play a sound and speech and then opens ActFrags; onPause
 * and onResume stop and restart a running countdown and pause and resume the banner.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.Glide;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * One screen per plan day; the layout ids it binds (text01..text15, gif01..gif15, secs01..secs15,
 * layoutEjer01..layoutEjer15) must all exist in activity_clase_est_planes, or findViewById returns
 * null and the following setText or setOnClickListener throws.
 */
public class Dia19 extends AppCompatActivity {



    /**
     * Public static, so the values are shared by every instance and visible to any class; onCreate
     * overwrites them each time this screen is created, and InfoDialog reads dayNumber,
     * exerciseSeconds and restSeconds from here.
     */
    public static String dayNumber, exerciseSeconds, restSeconds;
    /**
     * Fifteen exercise slots; slot N is shown in row N (text N, gif N, secs N) and is sent by the
     * click on layoutEjer N.
     */
    public static String exerciseTitle01, exerciseTitle02, exerciseTitle03, exerciseTitle04, exerciseTitle05;
    public static String exerciseTitle06, exerciseTitle07, exerciseTitle08, exerciseTitle09, exerciseTitle10;
    public static String exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;

    /**
     * Descriptions are not shown on this screen; they travel only as the "desc" extra when a row
     * is clicked.
     */
    public static String exerciseDesc01, exerciseDesc02, exerciseDesc03, exerciseDesc04, exerciseDesc05;
    public static String exerciseDesc06, exerciseDesc07, exerciseDesc08, exerciseDesc09, exerciseDesc10;
    public static String exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;

    /**
     * GIF addresses taken from ExerciseGifUrls; Glide loads each into its row and the same value
     * goes out as the "gif" extra.
     */
    public static String exerciseGif01, exerciseGif02, exerciseGif03, exerciseGif04, exerciseGif05;
    public static String exerciseGif06, exerciseGif07, exerciseGif08, exerciseGif09, exerciseGif10;
    public static String exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15;

    /**
     * Values copied from OpaqueTokens and passed untouched as the "video" extra; nothing in this
     * class reads them.
     */
    public static String exerciseVideo01, exerciseVideo02, exerciseVideo03, exerciseVideo04, exerciseVideo05;
    public static String exerciseVideo06, exerciseVideo07, exerciseVideo08, exerciseVideo09, exerciseVideo10;
    public static String exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;

    /**
     * Resource ids, not text: they go to setText(int) and setImageResource, which resolve them
     * against the app resources.
     */
    public static int dayNameResId, planeNameResId;
    /**
     * Set together in onCreate; routineTitleResId and routineDescResId feed both the header views
     * and InfoDialog, while coachResId is used only by InfoDialog.
     */
    public static int routineTitleResId, routineDescResId, coachResId, imageResId;

    private ProgressBar progressBar;
    private TextView timerView;
    private TextView startLabelView;

    /**
     * Stays null until onCreate calls init, so startCountdown and the pause button must not run
     * before onCreate has finished.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by a row click, the edit, info and pause buttons; the running timer checks it on every
     * tick and cancels itself, and onFinish returns early while it is true.
     */
    private boolean interrupted = false;
    /**
     * Set by row clicks and by back; it has the same effect on the timer as interrupted, and
     * startCountdown clears both flags.
     */
    private boolean leaving = false;
    /**
     * The one active timer, null until the first start; onPause uses it to tell whether a
     * countdown exists.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Time left in the countdown; it starts at 10000 ms and every tick stores the current value,
     * so a stopped countdown resumes from there instead of from the start.
     */
    private long remainingMillis = 10000;

    /**
     * Default shared preferences holding the "pito" (alert sound) and "voz" (speech) switches,
     * both read with default true; assigned in onCreate.
     */
    private SharedPreferences prefs;

    /**
     * A fresh AdView is made by each loadAd call; this field keeps the latest one for pause,
     * resume and destroy.
     */
    private AdView adView;
    private FrameLayout adContainer;


    /**
     * Returns an ad width in dp, which is the container's pixel width divided by screen density.
     * For example, 1080 px at density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // Metrics of the whole default display; widthPixels is the fallback when the container has
        // no width yet.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The cast drops the fraction, so the ad is never wider than the container.
        int adWidth = (int) (adWidthPixels / density);

        // Lets the SDK choose the banner height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A named private file, separate from the default preferences in prefs; only the subscription
     * flag reads use it.
     */
    private SharedPreferences getAppPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Called from the Runnable posted in onCreate, so the container has been through layout and
     * getAdSize can read its real width.
     */
    private void loadAd() {
        adView = new AdView(this);

        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first keeps at most one AdView inside it even if loading runs
        // again.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is built with no extra targeting; the banner fills in on its own when the
        // SDK returns an ad.
        adView.loadAd(adRequest);

    }


    /**
     * Used both for the first start and for resumes: it clears the stop flags and counts down
     * whatever remainingMillis holds. Example: stopped at 6400 ms, a new timer runs 6400 ms down
     * to 0 and its first ticks show 6 and progress near 64.
     */
    private void startCountdown() {
        interrupted = false;
        leaving = false;


        long totalTimeMillis = remainingMillis;
        // Ticks every 100 ms, so the progress value below changes by one step per tick.
        CountdownTimer timer = new CountdownTimer(totalTimeMillis, 100) {


            @Override
            public void onTick(long millisUntilFinished) {
                // The stop flags are only seen here, so the timer ends within one tick of a click
                // or back press.
                if (interrupted || leaving) {
                    this.cancel();
                } else {
                    // Integer division truncates: 9950 ms shows "9", so the number drops as soon
                    // as a second begins.
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start label set in onCreate once the count is running.
                    startLabelView.setText("");
                    // One progress unit per 100 ms: 10000 ms gives 100 and 2500 ms gives 25.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saving each tick is what lets startCountdown resume from the last shown
                    // point after a stop.
                    remainingMillis = millisUntilFinished;
                }

            }

            @Override
            public void onFinish() {
                // Guards against opening the next screen after the user paused, left or opened
                // another screen.
                if (interrupted || leaving) return;
                // Sonido de alerta
                if (prefs.getBoolean("pito", true)) {
                    // Plays only when the "pito" preference is true or missing.
                    AlertSound.playAlert(getApplicationContext());
                }

                // Texto a voz
                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise slot's title when "voz" allows it.
                    String phrase = exerciseTitle01;
                    speaker.speak(phrase);
                }
                progressBar.setProgress(0);

                Intent intent;
                // No extras are added; ActFrags gets nothing from this intent beyond its target
                // class.
                intent = new Intent(Dia19.this, ActFrags.class);
                startActivity(intent);
                // Zero resources turn off the switch animation between the two screens.
                overridePendingTransition(0, 0);
                // Closes this activity and those below it in the task with the same affinity, so
                // back from ActFrags does not land here.
                finishAffinity();
            }
        };
        // Cancels the earlier timer before replacing it, so pressing continue twice does not leave
        // two timers writing the views and both reaching onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();

        //Texto a voz
        if (prefs.getBoolean("voz",true)){
            // The start phrase is spoken right after the timer begins, and only when "voz" is true
            // or missing.
            int resourceId = R.string.start2;
            String phrase = getResources().getString(resourceId);
            speaker.speak(phrase);}
    }


    /**
     * Reads the named subscription file and defaults to false, so a flag never written counts as
     * not subscribed.
     */
    public boolean isPrefEnabled(String key) {
        return getAppPrefs().getBoolean(key, false);
    }

    /**
     * Reads the same file with the same default as isPrefEnabled.
     */
    public boolean isPrefEnabledAlt(String key) {
        return getAppPrefs().getBoolean(key, false);
    }

    @Override
    public void onBackPressed() {
        // Setting leaving makes a running timer cancel on its next tick and makes onPause skip the
        // restart.
        leaving = true;
        finish();
        // Plan1Est opens in place of this screen; the close button reaches here too.
        startActivity(new Intent(Dia19.this, Plan1Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixed to portrait, so the adaptive banner is always sized for portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        //Anuncios
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty; the ad load below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Requests from the listed device id are marked as test requests by the SDK.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Must be found before the visibility change and before the posted loadAd reads its width.
        adContainer = findViewById(R.id.ad_view_container);
        boolean isXSub = isPrefEnabledAlt(SubsActivity.xSubKey);
        boolean isXtSub = isPrefEnabledAlt(SubsActivity.xtSubKey);
        boolean isXsubMas = isPrefEnabledAlt(SubsActivity.xSubMasKey);
        boolean isPrivSub = isPrefEnabled(SubsActivity.privSubKey);
        // Any one of the four flags counts as a subscription and hides the banner.
        boolean isSubs = isXSub || isXtSub || isXsubMas || isPrivSub;

        // GONE also frees the banner's space in the layout, not just its pixels.
        adContainer.setVisibility(isSubs ? View.GONE : View.VISIBLE);
        // Posting runs loadAd after the container has been laid out. The load is posted whatever
        // the flags say; with the container GONE its width is 0, so getAdSize uses the screen
        // width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });


        // Iniciar variables
        dayNumber = "19";
        // These statics must be set before the header views and InfoDialog read them; the dialog
        // opens only by a click, so it comes after.
        dayNameResId = R.string.dia19;
        routineTitleResId = R.string.musculo_13;
        coachResId = R.string.est_flexibility;
        routineDescResId = R.string.Desc_estiramientoa;
        planeNameResId = R.string.est_plans_01;
        imageResId = R.drawable.est_plans_01;

        // Cargar imagen
        ImageView headerImage = findViewById(R.id.image);
        // setImageResource and the setText(int) calls below take resource ids, while textDia gets
        // the plain string dayNumber.
        headerImage.setImageResource(imageResId);
        // Título rutina
        TextView rutinaTitulo = findViewById(R.id.titulo);
        rutinaTitulo.setText(routineTitleResId);
        // Descripción rutina
        TextView rutinaDesc = findViewById(R.id.desc);
        rutinaDesc.setText(routineDescResId);
        // Día
        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // Segundos Ejercicio y reposo
        exerciseSeconds = "30";
        // Shown as text only; exerciseSeconds goes on every row and in the dialog, restSeconds
        // only in the dialog, and neither drives the countdown length.
        restSeconds = "15";

        //Nombre
        exerciseTitle01= getResources().getString(R.string.est_10);
        // Each slot takes four values from matching sources: title and description from strings,
        // GIF from ExerciseGifUrls, video from OpaqueTokens.
        exerciseDesc01= getResources().getString(R.string.Desc_est_10);
        //GIF
        exerciseGif01=ExerciseGifUrls.gifEst10Url;
        //Enlace del Ejercicio
        exerciseVideo01=OpaqueTokens.videoEst10;

        //Nombre
        exerciseTitle02 = getResources().getString(R.string.est_11);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_11);
        //GIF
       exerciseGif02 =ExerciseGifUrls.gifEst11Url;
        //Enlace del Ejercicio
       exerciseVideo02 =OpaqueTokens.videoEst11;

        //Nombre
        exerciseTitle03 = getResources().getString(R.string.est_19);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_19);
        //GIF
        exerciseGif03 =ExerciseGifUrls.gifEst19Url;
        //Enlace del Ejercicio
        exerciseVideo03 =OpaqueTokens.videoEst19;


        //Nombre
        exerciseTitle04 = getResources().getString(R.string.est_20);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_20);
        //GIF
        exerciseGif04 =ExerciseGifUrls.gifEst20Url;
        //Enlace del Ejercicio
        exerciseVideo04 =OpaqueTokens.videoEst20;

        //Nombre
        exerciseTitle05 = getResources().getString(R.string.est_30);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_30);
        //GIF
        exerciseGif05 =ExerciseGifUrls.gifEst30Url;
        //Enlace del Ejercicio
        exerciseVideo05 =OpaqueTokens.videoEst30;

        //Nombre
        exerciseTitle06 = getResources().getString(R.string.est_39);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_39);
        //GIF
        exerciseGif06 =ExerciseGifUrls.gifEst39Url;
        //Enlace del Ejercicio
        exerciseVideo06 =OpaqueTokens.videoEst39;

        //Nombre
        exerciseTitle07 = getResources().getString(R.string.est_40);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_40);
        //GIF
        exerciseGif07 =ExerciseGifUrls.gifEst40Url;
        //Enlace del Ejercicio
        exerciseVideo07 =OpaqueTokens.videoEst40;

        //Nombre
        exerciseTitle08 = getResources().getString(R.string.est_67);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_67);
        //GIF
        exerciseGif08 =ExerciseGifUrls.gifEst67Url;
        //Enlace del Ejercicio
        exerciseVideo08 =OpaqueTokens.videoEst67;

        //Nombre
        exerciseTitle09 = getResources().getString(R.string.est_68);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_68);
        //GIF
        exerciseGif09 =ExerciseGifUrls.gifEst68Url;
        //Enlace del Ejercicio
        exerciseVideo09 =OpaqueTokens.videoEst68;

        //Nombre
        exerciseTitle10 = getResources().getString(R.string.est_10);
        // Slots 10 to 15 reuse the resources of slots 1 to 6, so rows 10 to 15 repeat rows 1 to 6.
        exerciseDesc10 = getResources().getString(R.string.Desc_est_10);
        //GIF
        exerciseGif10 =ExerciseGifUrls.gifEst10Url;
        //Enlace del Ejercicio
        exerciseVideo10 =OpaqueTokens.videoEst10;

        //Nombre
        exerciseTitle11= getResources().getString(R.string.est_11);
        exerciseDesc11= getResources().getString(R.string.Desc_est_11);
        //GIF
        exerciseGif11=ExerciseGifUrls.gifEst11Url;
        //Enlace del Ejercicio
        exerciseVideo11=OpaqueTokens.videoEst11;

        //Nombre
        exerciseTitle12 = getResources().getString(R.string.est_19);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_19);
        //GIF
        exerciseGif12 =ExerciseGifUrls.gifEst19Url;
        //Enlace del Ejercicio
        exerciseVideo12 =OpaqueTokens.videoEst19;

        //Nombre
        exerciseTitle13 = getResources().getString(R.string.est_20);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_20);
        //GIF
        exerciseGif13 =ExerciseGifUrls.gifEst20Url;
        //Enlace del Ejercicio
        exerciseVideo13 =OpaqueTokens.videoEst20;

        //Nombre
        exerciseTitle14 = getResources().getString(R.string.est_30);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_30);
        //GIF
        exerciseGif14 =ExerciseGifUrls.gifEst30Url;
        //Enlace del Ejercicio
        exerciseVideo14 =OpaqueTokens.videoEst30;

        //Nombre
        exerciseTitle15 = getResources().getString(R.string.est_39);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_39);
        //GIF
        exerciseGif15 =ExerciseGifUrls.gifEst39Url;
        //Enlace del Ejercicio
        exerciseVideo15 =OpaqueTokens.videoEst39;
        // Título ejercicio
        TextView ejercicio = findViewById(R.id.text01);
        // Row N shows exerciseTitleN; a wrong pairing here would show one exercise and open
        // another on click.
        ejercicio.setText(exerciseTitle01);
        TextView ejercicio02 = findViewById(R.id.text02);
        ejercicio02.setText(exerciseTitle02);
        TextView ejercicio03 = findViewById(R.id.text03);
        ejercicio03.setText(exerciseTitle03);
        TextView ejercicio04 = findViewById(R.id.text04);
        ejercicio04.setText(exerciseTitle04);
        TextView ejercicio05 = findViewById(R.id.text05);
        ejercicio05.setText(exerciseTitle05);
        TextView ejercicio06 = findViewById(R.id.text06);
        ejercicio06.setText(exerciseTitle06);
        TextView ejercicio07 = findViewById(R.id.text07);
        ejercicio07.setText(exerciseTitle07);
        TextView ejercicio08 = findViewById(R.id.text08);
        ejercicio08.setText(exerciseTitle08);
        TextView ejercicio09 = findViewById(R.id.text09);
        ejercicio09.setText(exerciseTitle09);
        TextView ejercicio10 = findViewById(R.id.text10);
        ejercicio10.setText(exerciseTitle10);
        TextView ejercicio11 = findViewById(R.id.text11);
        ejercicio11.setText(exerciseTitle11);
        TextView ejercicio12 = findViewById(R.id.text12);
        ejercicio12.setText(exerciseTitle12);
        TextView ejercicio13 = findViewById(R.id.text13);
        ejercicio13.setText(exerciseTitle13);
        TextView ejercicio14 = findViewById(R.id.text14);
        ejercicio14.setText(exerciseTitle14);
        TextView ejercicio15 = findViewById(R.id.text15);
        ejercicio15.setText(exerciseTitle15);
        // GIFs
        GifImageView gimagen = findViewById(R.id.gif01);
        // Glide ties each load to this activity, and each GIF row is loaded the same way below.
        Glide.with(this).load(exerciseGif01).into(gimagen);
        GifImageView g1 = findViewById(R.id.gif02);
        Glide.with(this).load(exerciseGif02).into(g1);
        GifImageView g2 = findViewById(R.id.gif03);
        Glide.with(this).load(exerciseGif03).into(g2);
        GifImageView g3 = findViewById(R.id.gif04);
        Glide.with(this).load(exerciseGif04).into(g3);
        GifImageView g4 = findViewById(R.id.gif05);
        Glide.with(this).load(exerciseGif05).into(g4);
        GifImageView g5 = findViewById(R.id.gif06);
        Glide.with(this).load(exerciseGif06).into(g5);
        GifImageView g6 = findViewById(R.id.gif07);
        Glide.with(this).load(exerciseGif07).into(g6);
        GifImageView g7 = findViewById(R.id.gif08);
        Glide.with(this).load(exerciseGif08).into(g7);
        GifImageView g8 = findViewById(R.id.gif09);
        Glide.with(this).load(exerciseGif09).into(g8);
        GifImageView g9 = findViewById(R.id.gif10);
        Glide.with(this).load(exerciseGif10).into(g9);
        GifImageView g10 = findViewById(R.id.gif11);
        Glide.with(this).load(exerciseGif11).into(g10);
        GifImageView g11 = findViewById(R.id.gif12);
        Glide.with(this).load(exerciseGif12).into(g11);
        GifImageView g12 = findViewById(R.id.gif13);
        Glide.with(this).load(exerciseGif13).into(g12);
        GifImageView g13 = findViewById(R.id.gif14);
        Glide.with(this).load(exerciseGif14).into(g13);
        GifImageView g14 = findViewById(R.id.gif15);
        Glide.with(this).load(exerciseGif15).into(g14);
        // Tiempo de los ejercicios
        TextView tiempo = findViewById(R.id.secs01);
        // Every row shows the same exerciseSeconds value, 30 here.
        tiempo.setText(exerciseSeconds);
        TextView tiempo2 = findViewById(R.id.secs02);
        tiempo2.setText(exerciseSeconds);
        TextView tiempo3 = findViewById(R.id.secs03);
        tiempo3.setText(exerciseSeconds);
        TextView tiempo4 = findViewById(R.id.secs04);
        tiempo4.setText(exerciseSeconds);
        TextView tiempo5 = findViewById(R.id.secs05);
        tiempo5.setText(exerciseSeconds);
        TextView tiempo6 = findViewById(R.id.secs06);
        tiempo6.setText(exerciseSeconds);
        TextView tiempo7 = findViewById(R.id.secs07);
        tiempo7.setText(exerciseSeconds);
        TextView tiempo8 = findViewById(R.id.secs08);
        tiempo8.setText(exerciseSeconds);
        TextView tiempo9 = findViewById(R.id.secs09);
        tiempo9.setText(exerciseSeconds);
        TextView tiempo10 = findViewById(R.id.secs10);
        tiempo10.setText(exerciseSeconds);
        TextView tiempo11 = findViewById(R.id.secs11);
        tiempo11.setText(exerciseSeconds);
        TextView tiempo12 = findViewById(R.id.secs12);
        tiempo12.setText(exerciseSeconds);
        TextView tiempo13 = findViewById(R.id.secs13);
        tiempo13.setText(exerciseSeconds);
        TextView tiempo14 = findViewById(R.id.secs14);
        tiempo14.setText(exerciseSeconds);
        TextView tiempo15 = findViewById(R.id.secs15);
        tiempo15.setText(exerciseSeconds);

        // Botones
        LinearLayout boton = findViewById(R.id.layoutEjer01);
        // Row containers act as buttons; each listener below sends the data of its own slot.
        LinearLayout boton2 = findViewById(R.id.layoutEjer02);
        LinearLayout boton3 = findViewById(R.id.layoutEjer03);
        LinearLayout boton4 = findViewById(R.id.layoutEjer04);
        LinearLayout boton5 = findViewById(R.id.layoutEjer05);
        LinearLayout boton6 = findViewById(R.id.layoutEjer06);
        LinearLayout boton7 = findViewById(R.id.layoutEjer07);
        LinearLayout boton8 = findViewById(R.id.layoutEjer08);
        LinearLayout boton9 = findViewById(R.id.layoutEjer09);
        LinearLayout boton10 = findViewById(R.id.layoutEjer10);
        LinearLayout boton11 = findViewById(R.id.layoutEjer11);
        LinearLayout boton12 = findViewById(R.id.layoutEjer12);
        LinearLayout boton13 = findViewById(R.id.layoutEjer13);
        LinearLayout boton14 = findViewById(R.id.layoutEjer14);
        LinearLayout boton15 = findViewById(R.id.layoutEjer15);
        // Botón 01
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags stop a running countdown at its next tick, and because leaving is
                // set, onPause will not restart it; remainingMillis keeps the last tick, so
                // continue picks up from there on return.
                interrupted = true;
                leaving = true;
                // DetailActCls reads the extras under the keys titulo, desc, gif and video; each
                // row uses the same keys with its own slot's values.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle01); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video",exerciseVideo01);
                startActivity(intent); // Y lanzamos la otra actividad
            }
        });
        // Botón 02
        boton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as row 1, with slot 2 values.
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle02); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video",exerciseVideo02);
                startActivity(intent); // Y lanzamos la otra actividad
            }
        });
        // Botón 03
        boton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row 3: both flags on one line, with the same effect as the rows above.
                interrupted = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle03); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video",exerciseVideo03);
                startActivity(intent); // Y lanzamos la otra actividad
            }

        });
        // Botón 04
        boton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle04); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video",exerciseVideo04);
                startActivity(intent); // Y lanzamos la otra actividad
            }
        });
        // Botón 05
        boton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row 5 data: it shares resources with row 14.
                interrupted = true;  leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle05); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video",exerciseVideo05);
                startActivity(intent); // Y lanzamos la otra actividad
            }

        });
        // Botón 06
        boton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row 6 data: it shares resources with row 15.
                interrupted = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle06); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video",exerciseVideo06);
                startActivity(intent); // Y lanzamos la otra actividad
            }

        });
        // Botón 07
        boton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle07); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video",exerciseVideo07);
                startActivity(intent); // Y lanzamos la otra actividad
            }

        });
        // Botón 08
        boton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle08); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video",exerciseVideo08);
                startActivity(intent); // Y lanzamos la otra actividad
            }

        });
        // Botón 09
        boton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle09); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video",exerciseVideo09);
                startActivity(intent); // Y lanzamos la otra actividad
            }

        });
        // Botón 10
        boton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                // Row 10 sends the same title, GIF and video as row 1.
                intent.putExtra("titulo", exerciseTitle10); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video",exerciseVideo10);
                startActivity(intent); // Y lanzamos la otra actividad
            }

        });
        // Botón 11
        boton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true; leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle11); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video",exerciseVideo11);
                startActivity(intent); // Y lanzamos la otra actividad
            }

        });
        // Botón 12
        boton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle12); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video",exerciseVideo12);
                startActivity(intent); // Y lanzamos la otra actividad
            }

        });
        // Botón 13
        boton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle13); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video",exerciseVideo13);
                startActivity(intent); // Y lanzamos la otra actividad
            }

        });
        // Botón 14
        boton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle14); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video",exerciseVideo14);
                startActivity(intent); // Y lanzamos la otra actividad
            }

        });
        // Botón 15
        boton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Last row; a sixteenth row would need new static fields and new layout ids as
                // well.
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); // Creamos el Intent
                intent.putExtra("titulo", exerciseTitle15); // Añadimos los valores correspondientes al bundle.
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video",exerciseVideo15);
                startActivity(intent); // Y lanzamos la otra actividad
            }

        });

        // Barra de progreso y cuenta atrás
        progressBar = findViewById(R.id.progressBar);
        // Rotating by half a turn draws the bar mirrored, so its filled part shrinks toward the
        // other end.
        progressBar.setRotation(180);
        timerView = findViewById(R.id.timer);
        startLabelView = findViewById(R.id.timer2);
        // Stays visible until the first tick clears it.
        startLabelView.setText(R.string.start);

        //Texto a voz
        speaker = new TtsSpeaker() ;
        // Must run before startCountdown or the pause button call speak.
        speaker.init(Dia19.this);

        // Botón cerrar
        ImageView close = findViewById(R.id.buttonClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same path as the system back key: it marks leaving and opens Plan1Est.
                onBackPressed();
            }});

        // Botón menu
        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog object is not kept; creating it is the whole action.
                new MenuDialog(Dia19.this);
            }
        });

        // Botón editar
        ImageView menu_h01 = findViewById(R.id.buttonEditar);
        menu_h01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only interrupted is set, so a running countdown stops and, since the flag is
                // set, onPause does not schedule a restart; after returning, the user presses
                // continue to resume.
                interrupted = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Preferências
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Botón info
        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown stops while the info sheet is shown; closing the sheet does not
                // restart it.
                interrupted = true;
                new InfoDialog(Dia19.this);
            }
        });


        // Botón continuar
        ImageView start = findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Works for the first start and for resuming after any stop, because
                // startCountdown clears both flags.
                startCountdown();
            }
        });

        // Botón Pausa
        ImageView exit = findViewById(R.id.pausa);
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The pause phrase is spoken only when "voz" is true or missing.
                if (prefs.getBoolean("voz", true)) {
                    int pause = R.string.sn_pause;
                    String phrase = getResources().getString(pause);
                    speaker.speak(phrase);
                }
                // Stops the timer at its next tick; remainingMillis keeps the value for the next
                // continue.
                interrupted = true;
            }
        });

        // Passes the launching intent to onNewIntent; this class does not override that method, so
        // the inherited handler gets it.
        onNewIntent(getIntent());
    }


    /*CLASES: DIALOG */

    public class InfoDialog {
        /**
         * Everything happens in the constructor: it builds, fills and shows the sheet, so creating
         * an instance is enough.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width with height fitted to the content, so together with the bottom gravity
            // the dialog reads as a bottom sheet.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Enter and exit animations come from the DialogAnimation style.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Día
            TextView textDia = dialog.findViewById(R.id.textDia);
            // Nombre del Plan
            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            // Nombre del Título
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            // Descripción
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            // Tiempo Ejercicio y reposo
            TextView textTiempoEj = dialog.findViewById(R.id.textTimeEx);
            TextView textTiempoRe = dialog.findViewById(R.id.textTimeRest);
            // Coach
            TextView textCoach = dialog.findViewById(R.id.textCoach);

            // Asignación de valores
            textDia.setText(dayNumber);
            // These setText calls take resource ids set in onCreate; day and times are plain
            // strings.
            textPlanes.setText(planeNameResId);
            textRutina.setText(routineTitleResId);
            textDesc.setText(routineDescResId);
            textTiempoEj.setText(exerciseSeconds);
            textTiempoRe.setText(restSeconds);
            textCoach.setText(coachResId);

            //boton
            Button button = dialog.findViewById(R.id.buttonOk);
            // OK only dismisses; it does not touch the countdown flags, so the countdown stays
            // stopped.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * A click or back already set a flag, so only a running countdown that nothing else stopped is
     * restarted.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            // Cancel before setting the flag, so the old timer cannot tick on while the screen is
            // away.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // Pausing the banner stops its activity while the screen is not in front.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is used only once; startCountdown continues from remainingMillis, so a pause at
        // 4300 ms resumes with 4300 ms and progress near 43.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if(adView != null) {
            // Resumes the banner paused in onPause; nothing happens if no banner was made.
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Frees the banner made by the latest loadAd before the activity goes.
            adView.destroy();
        }
        super.onDestroy();
    }
}
