/*
 * Shows day 18 of stretching plan 1 as a list of 15 exercise rows, and runs a 10-second countdown
 * that leads into the exercise screen. onCreate fills public static fields with this day's titles,
 * descriptions, GIF URLs, video tokens, timings and resource ids, then binds them to rows, and to
 * the info dialog when it is opened. Tapping a row opens DetailActCls with that row's data. Play,
 * pause, back, edit, info and the lifecycle callbacks all steer one CountdownTimer through two
 * shared flags, halted and exiting, plus remainingMillis, the time left, so a paused countdown
 * resumes where it stopped. When the countdown ends it can sound an alert and speak the first
 * exercise, then opens ActFrags and closes this task's stack. An adaptive banner ad is loaded into
 * a container that is hidden when any of four purchase flags is set.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

import android.app.ActionBar;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The static fields below are rewritten on every onCreate and keep the values of the latest run;
 * row N on screen uses exerciseTitleN, exerciseDescN, exerciseGifN and exerciseVideoN, so the four
 * lists must stay aligned by index.
 */
public class Dia18 extends AppCompatActivity {

    // Textos principales
    public static int dayNameRes;
    /**
     * String resource ids rather than text: they are passed to the int overload of
     * TextView.setText, which resolves them as resources.
     */
    public static int routineNameRes;
    public static int coachNameRes;
    public static int routineDescRes;
    public static int plansNameRes;
    /**
     * Held as a String, so setText shows it literally instead of treating it as a resource id.
     */
    public static String dayNumber;
    /**
     * Exercise and rest lengths in seconds, as text for display only; the countdown length comes
     * from remainingMillis, not from these.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    public static int exerciseImageRes;

    // Nombres ejercicios
    public static String exerciseTitle1;
    /**
     * Resolved strings rather than ids, because they are sent as Intent extras and spoken by the
     * TTS speaker.
     */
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

    // Descripciones ejercicios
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

    // Gifs de ejercicios
    public static String exerciseGif1;
    /**
     * URLs handed both to Glide for the row thumbnails and to DetailActCls as the "gif" extra.
     */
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

    // Vídeos de ejercicios
    public static String exerciseVideo1;
    /**
     * Only forwarded as the "video" extra; nothing in this class reads their content.
     */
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

    private TextView timerText;
    private ProgressBar progressBar;
    private TextView startLabel;
    /**
     * Created in onCreate; the pause button, startCountdown and onFinish all call it, so it must
     * exist before the user can press play.
     */
    private TtsSpeaker speaker = null;
    /**
     * Default shared preferences, read for the "voz" (speech) and "pito" (alert sound) switches;
     * both count as on when the key is absent.
     */
    private SharedPreferences prefs;
    /**
     * Set by pause, edit, info and row taps; the running timer checks it on each 100 ms tick and
     * cancels itself, so the pause takes effect within one tick.
     */
    private boolean halted = false;
    /**
     * Set when leaving through back or a row tap; it cancels the timer like halted and also keeps
     * onPause from scheduling a restart.
     */
    private boolean exiting = false;
    /**
     * Only one instance is kept; startCountdown cancels the previous one before replacing it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Time left in the countdown, updated on every tick, so the next startCountdown continues from
     * the last value shown; it starts at 10000 ms, a 10-second lead-in.
     */
    private long remainingMillis = 10000;

    /**
     * Converts the container width from pixels to dp for the adaptive banner; for example 1080 px
     * at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // Width is 0 until the container has been laid out, so the full screen width is used as a
        // fallback.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Named preference file holding the purchase and ad-removal flags, kept apart from the default
     * preferences used for voice and sound.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView each call and clears the container first, so a repeated call replaces
     * the banner instead of stacking a second one.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Size is computed after the view is attached and the container measured, because
        // getAdSize reads the container's width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so getAdSize's orientation-based banner is always sized for
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty; ad loading below does not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Applies to every ad request made after this call, including the one in loadAd.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        adContainer = findViewById(R.id.ad_view_container);
        // Any one of the four flags is enough to hide the banner; each missing key reads as false
        // through getPrefs.
        boolean adsDisabled = isEnabledFlag(SubsActivity.firstSubscriptionKey) || isEnabledFlag(SubsActivity.secondSubscriptionKey) || isEnabledFlag(SubsActivity.thirdSubscriptionKey) || isEnabledInPrefs(SubsActivity.removeAdsKey);
        adContainer.setVisibility(adsDisabled? View.GONE : View.VISIBLE);
        // Posting defers loadAd until the container has been laid out and has a real width for
        // getAdSize.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Texto Dia, Rutina, Entrenador, Duración, Desc:
        dayNameRes = R.string.dia18;
        dayNumber = "18";
        routineNameRes = R.string.musculo_13;
        coachNameRes = R.string.est_flexibility;
        plansNameRes = R.string.est_plans_01;
        routineDescRes = R.string.Desc_estiramientoa;
        exerciseImageRes = R.drawable.est_plans_01;
        // Header block: plan image, routine name and description, and the day number.
        ImageView imagen = (ImageView) findViewById(R.id.image);
        imagen.setImageResource(exerciseImageRes);
        TextView textTitulo = findViewById(R.id.titulo);
        textTitulo.setText(routineNameRes);
        TextView textDesc = findViewById(R.id.desc);
        textDesc.setText(routineDescRes);
        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);
        // These two values appear on every row's seconds label and in the info dialog.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Nombres ejercicios:
        exerciseTitle1 = getResources().getString(R.string.est_10);
        exerciseTitle2 = getResources().getString(R.string.est_11);
        exerciseTitle3 = getResources().getString(R.string.est_19);
        exerciseTitle4 = getResources().getString(R.string.est_20);
        exerciseTitle5 = getResources().getString(R.string.est_30);
        exerciseTitle6 = getResources().getString(R.string.est_39);
        exerciseTitle7 = getResources().getString(R.string.est_40);
        exerciseTitle8 = getResources().getString(R.string.est_67);
        exerciseTitle9 = getResources().getString(R.string.est_68);
        exerciseTitle10 = getResources().getString(R.string.est_10);
        exerciseTitle11 = getResources().getString(R.string.est_11);
        exerciseTitle12 = getResources().getString(R.string.est_19);
        exerciseTitle13 = getResources().getString(R.string.est_20);
        exerciseTitle14 = getResources().getString(R.string.est_30);
        exerciseTitle15 = getResources().getString(R.string.est_39);
        
        //Descripción ejercicios:
        exerciseDesc1 = getResources().getString(R.string.Desc_est_10);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_11);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_19);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_20);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_30);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_39);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_40);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_67);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_68);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_10);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_11);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_19);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_20);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_30);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_39);

        // Gifs:
        exerciseGif1 = ExerciseGifUrls.gifEst10Url;
        exerciseGif2 = ExerciseGifUrls.gifEst11Url;
        exerciseGif3 = ExerciseGifUrls.gifEst19Url;
        exerciseGif4 = ExerciseGifUrls.gifEst20Url;
        exerciseGif5 = ExerciseGifUrls.gifEst30Url;
        exerciseGif6 = ExerciseGifUrls.gifEst39Url;
        exerciseGif7 = ExerciseGifUrls.gifEst40Url;
        exerciseGif8 = ExerciseGifUrls.gifEst67Url;
        exerciseGif9 = ExerciseGifUrls.gifEst68Url;
        exerciseGif10 = ExerciseGifUrls.gifEst10Url;
        exerciseGif11 = ExerciseGifUrls.gifEst11Url;
        exerciseGif12 = ExerciseGifUrls.gifEst19Url;
        exerciseGif13 = ExerciseGifUrls.gifEst20Url;
        exerciseGif14 = ExerciseGifUrls.gifEst30Url;
        exerciseGif15 = ExerciseGifUrls.gifEst39Url;
        
        // Vídeos:
        exerciseVideo1 = OpaqueTokens.videoEst10;
        exerciseVideo2 = OpaqueTokens.videoEst11;
        exerciseVideo3 = OpaqueTokens.videoEst19;
        exerciseVideo4 = OpaqueTokens.videoEst20;
        exerciseVideo5 = OpaqueTokens.videoEst30;
        exerciseVideo6 = OpaqueTokens.videoEst39;
        exerciseVideo7 = OpaqueTokens.videoEst40;
        exerciseVideo8 = OpaqueTokens.videoEst67;
        exerciseVideo9 = OpaqueTokens.videoEst68;
        exerciseVideo10 = OpaqueTokens.videoEst10;
        exerciseVideo11 = OpaqueTokens.videoEst11;
        exerciseVideo12 = OpaqueTokens.videoEst19;
        exerciseVideo13 = OpaqueTokens.videoEst20;
        exerciseVideo14 = OpaqueTokens.videoEst30;
        exerciseVideo15 = OpaqueTokens.videoEst39;
        
        //Set textView Título ejercicios:
        TextView text01 = findViewById(R.id.text01);
        text01.setText(exerciseTitle1);
        TextView text02 = findViewById(R.id.text02);
        text02.setText(exerciseTitle2);
        TextView text03 = findViewById(R.id.text03);
        text03.setText(exerciseTitle3);
        TextView text04 = findViewById(R.id.text04);
        text04.setText(exerciseTitle4);
        TextView text05 = findViewById(R.id.text05);
        text05.setText(exerciseTitle5);
        TextView text06 = findViewById(R.id.text06);
        text06.setText(exerciseTitle6);
        TextView text07 = findViewById(R.id.text07);
        text07.setText(exerciseTitle7);
        TextView text08 = findViewById(R.id.text08);
        text08.setText(exerciseTitle8);
        TextView text09 = findViewById(R.id.text09);
        text09.setText(exerciseTitle9);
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
        
        //Set textView Segundos ejercicios:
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

        // Each row's whole layout is the tap target for opening its exercise details.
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

        //set layout click listener ejercicios:
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            // Acción al hacer clic
            halted=true;
            exiting=true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            // DetailActCls receives the row's data under the four keys "titulo", "desc", "gif" and
            // "video"; every row uses the same keys with its own index.
            i.putExtra("titulo", exerciseTitle1);
            i.putExtra("desc", exerciseDesc1);
            i.putExtra("gif", exerciseGif1);
            i.putExtra("video", exerciseVideo1);
            startActivity(i);

            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle2);
                i.putExtra("desc", exerciseDesc2);
                i.putExtra("gif", exerciseGif2);
                i.putExtra("video", exerciseVideo2);
                startActivity(i);

            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle3);
                i.putExtra("desc", exerciseDesc3);
                i.putExtra("gif", exerciseGif3);
                i.putExtra("video", exerciseVideo3);
                startActivity(i);

            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle4);
                i.putExtra("desc", exerciseDesc4);
                i.putExtra("gif", exerciseGif4);
                i.putExtra("video", exerciseVideo4);
                startActivity(i);

            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle5);
                i.putExtra("desc", exerciseDesc5);
                i.putExtra("gif", exerciseGif5);
                i.putExtra("video", exerciseVideo5);
                startActivity(i);

            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle6);
                i.putExtra("desc", exerciseDesc6);
                i.putExtra("gif", exerciseGif6);
                i.putExtra("video", exerciseVideo6);
                startActivity(i);

            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle7);
                i.putExtra("desc", exerciseDesc7);
                i.putExtra("gif", exerciseGif7);
                i.putExtra("video", exerciseVideo7);
                startActivity(i);

            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle8);
                i.putExtra("desc", exerciseDesc8);
                i.putExtra("gif", exerciseGif8);
                i.putExtra("video", exerciseVideo8);
                startActivity(i);

            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle9);
                i.putExtra("desc", exerciseDesc9);
                i.putExtra("gif", exerciseGif9);
                i.putExtra("video", exerciseVideo9);
                startActivity(i);

            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle10);
                i.putExtra("desc", exerciseDesc10);
                i.putExtra("gif", exerciseGif10);
                i.putExtra("video", exerciseVideo10);
                startActivity(i);

            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle11);
                i.putExtra("desc", exerciseDesc11);
                i.putExtra("gif", exerciseGif11);
                i.putExtra("video", exerciseVideo11);
                startActivity(i);

            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle12);
                i.putExtra("desc", exerciseDesc12);
                i.putExtra("gif", exerciseGif12);
                i.putExtra("video", exerciseVideo12);
                startActivity(i);

            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle13);
                i.putExtra("desc", exerciseDesc13);
                i.putExtra("gif", exerciseGif13);
                i.putExtra("video", exerciseVideo13);
                startActivity(i);

            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle14);
                i.putExtra("desc", exerciseDesc14);
                i.putExtra("gif", exerciseGif14);
                i.putExtra("video", exerciseVideo14);
                startActivity(i);

            }
        });
        // Last row; it reuses the data of row 6.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acción al hacer clic
                halted=true;
                exiting=true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle15);
                i.putExtra("desc", exerciseDesc15);
                i.putExtra("gif", exerciseGif15);
                i.putExtra("video", exerciseVideo15);
                startActivity(i);

            }
        });

        // Load gifs:
        GifImageView gif01 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gif15);

        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so it fills from the opposite end as the
        // progress value falls.
        progressBar.setRotation(180);

        timerText = (TextView) findViewById(R.id.timer);
        // Shows the start label until the first tick clears it.
        startLabel = (TextView) findViewById(R.id.timer2);
        startLabel.setText(R.string.start);

        // Inicializa Text To Speech
        speaker = new TtsSpeaker();
        // Initialized once here; later speak calls rely on this.
        speaker.init(this);

        ImageView mCloseButton = (ImageView) findViewById(R.id.buttonClose);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Uses the same path as the system back button, including setting exiting and
                // opening Plan1Est.
                onBackPressed();
            }
        });

        ImageView mMenuButton = (ImageView) findViewById(R.id.buttonMenu);
        mMenuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final MenuDialog custom = new MenuDialog(Dia18.this);
            }
        });

        ImageView mEditButton = (ImageView) findViewById(R.id.buttonEditar);
        mEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only halted is set, so the countdown stops and onPause will not restart it;
                // returning from settings leaves it paused until play is pressed.
                halted=true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Acceso a info Dialog:
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView mInfoButton = (ImageView) findViewById(R.id.buttonInfo);
        mInfoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opening the info dialog pauses the countdown; dismissing the dialog does not
                // resume it.
                halted=true;
                InfoDialog custom = new InfoDialog( Dia18.this );
            }
        });

        //set play button listener:
        ImageView mPlayButton = (ImageView) findViewById(R.id.continuar);
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Restarts from remainingMillis, so after a pause the countdown continues instead
                // of starting again from 10 s.
                startCountdown();
            }
        });
        //set pause button listener:
        ImageView mPauseButton = (ImageView) findViewById(R.id.pausa);
        mPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The spoken notice depends only on the "voz" switch; the pause itself always
                // happens.
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause); }
                halted=true;
            }
        });

        onNewIntent(getIntent());
    }

    /**
     * Both helpers read the same named file with a false default, so a key that was never written
     * counts as disabled.
     */
    public boolean isEnabledInPrefs(String key) {
        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(key, false);
    }

    public boolean isEnabledFlag(String key) {
        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(key, false);
    }

    /**
     * The constructor builds and shows the dialog immediately, so creating an instance is the
     * whole action; the dialog reads the static fields set in onCreate.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // Must run before setContentView, because Android rejects window feature requests once
            // content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own shape and corners show instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width, with height following the content; set after setContentView so the
            // window already has its layout.
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Anchors the dialog to the bottom of the screen, with the animation style applied
            // above.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Asigna textos del día y la rutina.
            TextView textDia = dialog.findViewById(R.id.textDia);
            textDia.setText(dayNumber);
            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            // plansNameRes, routineNameRes, routineDescRes and coachNameRes are resource ids and
            // go through the int overload of setText; dayNumber and the two seconds strings are
            // shown literally.
            textPlanes.setText(plansNameRes);
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineNameRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(routineDescRes);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachNameRes);
            Button mButton = (Button) dialog.findViewById(R.id.buttonOk);
            mButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Closing only dismisses the dialog; halted stays true, so the countdown
                    // remains paused.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Starts or resumes the lead-in countdown from remainingMillis; the play button and onResume
     * both call it.
     */
    private void startCountdown() {
        // Both flags must be cleared before the new timer ticks, otherwise its first onTick would
        // see a stale true and cancel it at once.
        halted = false; exiting = false;
        long duration = remainingMillis;
        // Cancelling the old timer keeps two timers from ticking together, for example when play
        // is pressed twice.
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms, which matches the 1/100-second resolution of the progress value
        // below.
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A pause or exit does not cancel the timer directly; the next tick cancels it and
                // leaves remainingMillis at the last value shown.
                if (halted||exiting) {
                    this.cancel(); }
                else {
                    // Integer division truncates, so 9950 ms shows "9" and the text reads 0 during
                    // the last second.
                    timerText.setText(""+millisUntilFinished / 1000);
                    startLabel.setText(""); //Start
                    // Progress counts down in tenths of a second: 10000 ms gives 100, and 6400 ms
                    // gives 64.
                    int x=(int) (millisUntilFinished/100);
                    progressBar.setProgress(x);
                    // Saved on every tick so a later startCountdown resumes from here; for
                    // example, a pause at 6.4 s restarts from 6400 ms.
                    remainingMillis = millisUntilFinished;} }
            @Override
            public void onFinish() {
                // Guards against a pause or exit just before the end, when no tick may have run to
                // cancel the timer.
                if (halted||exiting) return;
                // The alert sound and the announcement are controlled separately, and both default
                // to on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext()); }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise of the day by reading the static title.
                    String start = Dia18.exerciseTitle1;
                    speaker.speak(start); }
                progressBar.setProgress(0);
                Intent i = new Intent(Dia18.this, ActFrags.class);
                startActivity(i);
                // Passing 0 for both animations makes the switch to ActFrags instant.
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and the ones below it in the task, so back
                // from ActFrags does not return to this list.
                finishAffinity();
            } }.start();
        //get preferences y let´s go
        if (prefs.getBoolean("voz", true)) {
            String start = getResources().getString(R.string.start2);
            speaker.speak(start); }
    }

    @Override
    public void onBackPressed() {
        exiting = true;
        finish();
        startActivity(new Intent(this, Plan1Est.class));
    }

    @Override
    public void onDestroy() {
        // adView is only set once the posted loadAd has run, so it can still be null if the
        // activity is destroyed first.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !halted && !exiting) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // The banner is paused together with the countdown and resumed in onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so the countdown resumes only once for each
        // pause, continuing from remainingMillis.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
