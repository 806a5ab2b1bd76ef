/*
 * Runs the screen for day 18 of a stretching plan. It lists fifteen exercises with titles, GIF
 * previews and durations, and drives a restartable countdown. When the countdown runs out, it
 * plays an alert, speaks the first exercise's title and hands over to ActFrags. onCreate first
 * fills public static fields with the day's resources and exercise data, then wires every view;
 * the countdown, the dialogs and the navigation read those fields later. The countdown's position
 * lives in remainingMillis, and stop requests live in the interrupted and finished flags, which
 * buttons, navigation and lifecycle callbacks set and startCountdown clears. A banner ad is sized
 * from its container and loaded after layout; the container is hidden when any of four
 * subscription preferences is true.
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

import image.ImageLoader;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia18 extends AppCompatActivity {
    // Recursos del plan y del día
    public static int planesRes;
    /**
     * These day-level fields, like the exercise fields below, are public static and assigned in
     * onCreate. InfoDialog reads them back, and they keep their values on the class after
     * finishAffinity closes this activity.
     */
    public static int coachDescRes;
    public static int routineTitleRes;
    public static int routineDescRes;
    public static int imageRes;
    public static int dayTitleRes;
    /**
     * Held as text rather than a resource id, because it is passed straight to setText both here
     * and in InfoDialog.
     */
    public static String dayNumber;

    // Atributos para cada ejercicio
    public static String exerciseTitle1, exerciseDesc1, exerciseGif1, exerciseVideo1, exerciseTitle2, exerciseDesc2, exerciseGif2, exerciseVideo2, exerciseTitle3, exerciseDesc3, exerciseGif3, exerciseVideo3, exerciseTitle4, exerciseDesc4, exerciseGif4, exerciseVideo4, exerciseTitle5, exerciseDesc5, exerciseGif5, exerciseVideo5, exerciseTitle6, exerciseDesc6, exerciseGif6, exerciseVideo6, exerciseTitle7, exerciseDesc7, exerciseGif7, exerciseVideo7, exerciseTitle8, exerciseDesc8, exerciseGif8, exerciseVideo8, exerciseTitle9, exerciseDesc9, exerciseGif9, exerciseVideo9, exerciseTitle10, exerciseDesc10, exerciseGif10, exerciseVideo10, exerciseTitle11, exerciseDesc11, exerciseGif11, exerciseVideo11, exerciseTitle12, exerciseDesc12, exerciseGif12, exerciseVideo12, exerciseTitle13, exerciseDesc13, exerciseGif13, exerciseVideo13, exerciseTitle14, exerciseDesc14, exerciseGif14, exerciseVideo14, exerciseTitle15, exerciseDesc15, exerciseGif15, exerciseVideo15, exerciseSecs, restSecs;

    // Elementos de la UI
    private TextView timerText;
    /**
     * timerText shows whole seconds left. timerLabel shows the start string until the first tick
     * clears it.
     */
    private TextView timerLabel;
    private ProgressBar progressBar;
    /**
     * Created and initialised near the end of onCreate. startCountdown and the pause button call
     * speak on it, and both run only after onCreate has returned.
     */
    private TtsSpeaker voice = null;

    // Flags de control
    private boolean interrupted = false;
    /**
     * Every check in this class tests interrupted or finished together, so setting either one
     * stops a running countdown at its next tick. startCountdown clears both.
     */
    private boolean finished = false;
    /**
     * Holds the latest timer. Each start replaces it rather than reusing it, and it stays non-null
     * after stopping, which is why onPause also checks the flags before treating it as running.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in milliseconds, 10000 at first, which gives a 10 second countdown. Each tick
     * overwrites it, so a stopped countdown restarts from the last tick's value instead of from
     * the top; the shown code never sets it back to 10000.
     */
    private long remainingMillis = 10000;

    // Anuncios y preferencias
    private SharedPreferences prefs;
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Converts the container width from pixels to density-independent pixels, the unit the
     * adaptive banner size takes. Example: a 1080 px container at density 2.75 gives (int)(1080 /
     * 2.75) = 392 dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A width of 0 means the container has not been laid out yet, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The cast truncates toward zero, so the banner is never requested wider than the measured
        // space.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //SharedPreferences2
    private SharedPreferences getPrefs() {
        // Subscription flags are read from this named store, which is separate from the default
        // store in prefs that holds the alert and voice settings.
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    //Anuncio
    private void loadAd() {
        // A new AdView is built on every call, and removeAllViews leaves it as the container's
        // only child.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is computed after the view is attached. Because loadAd runs from a posted
        // Runnable, the container has normally been through layout by then.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or resumes the countdown from remainingMillis. Both flags are cleared first, because
     * a flag left true would make the first tick cancel the new timer. Any previous timer is
     * cancelled, so two timers never write to the same views.
     */
    private void startCountdown() {
        interrupted = false;
        finished = false;

        long duration = remainingMillis;

        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Apart from a restart's cancel and onPause, the two flags are the only way to
                // stop it from outside. The stop takes effect at the next tick, up to 100 ms
                // later, and no further ticks or onFinish follow.
                if (interrupted || finished) {
                    this.cancel();
                } else {
                    // Integer division truncates: 9950 ms shows 9, so the display reads 0 during
                    // the final second.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000L));
                    timerLabel.setText("");
                    // Progress is measured in tenths of a second: 10000 ms gives 100, and 4350 ms
                    // gives 43.
                    progressBar.setProgress((int)(millisUntilFinished / 100));
                    // Stored on every tick so a later start resumes from here. After a stop, this
                    // value lags the real time by less than one tick interval.
                    remainingMillis = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                // A stop requested after the last tick still suppresses the alert, the speech and
                // the navigation.
                if (interrupted || finished) return;
                // Both settings default to true, so the alert and the voice play unless the user
                // has turned them off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the title of exercise 1, read from the static field set in onCreate.
                    String titulo = Dia18.exerciseTitle1;
                    voice.speak(titulo);
                }
                progressBar.setProgress(0);
                // The Intent carries no extras. finishAffinity then closes this activity and those
                // below it in the task with the same affinity, and overridePendingTransition(0, 0)
                // suppresses the transition animation.
                Intent intent = new Intent(Dia18.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // The start phrase is spoken after the timer is started. It plays on every start,
        // including resumes from onResume and repeated presses of the continue button.
        if (prefs.getBoolean("voz", true)) {
            String start = getResources().getString(R.string.start2);
            voice.speak(start);
        }
    }

    /**
     * Reads a boolean from the getPrefs store and returns false when the key is absent.
     * isPrimaryPrefSet below has the same body and differs only in the keys onCreate passes to it.
     */
    public boolean isSecondaryPrefSet(String secondary) {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean(secondary, false);
    }

    /**
     * Same lookup as isSecondaryPrefSet; onCreate passes it three of the four subscription keys.
     */
    public boolean isPrimaryPrefSet(String primary) {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean(primary, false);
    }

    // Volver atras
    @Override
    public void onBackPressed() {
        // Replaces the default back handling. It marks the countdown finished so the next tick
        // cancels it, closes this activity and opens Plan3Est. The close button routes through
        // here too.
        finished = true;
        Dia18.this.finish();
        Intent intent = new Intent(Dia18.this, Plan3Est.class);
        startActivity(intent);
    }

    // Metodos del ciclo de vida
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the whole screen once: ads, day data, exercise rows, timer views and buttons. The
        // countdown does not start here; it starts only from the continue button, or from onResume
        // after onPause has stopped a running timer.
        super.onCreate(savedInstanceState);
        // Locks portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion listener is empty, and nothing below waits for initialisation to finish
        // before requesting an ad.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Registers the listed id as a test device for every later ad request. The string is
        // passed as given.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(new String[] {"ABCDEF012345"})).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);
        // If any one of the four keys is true, the container is hidden. The posted loadAd below
        // still runs in both cases.
        if (isPrimaryPrefSet (SubsActivity.a0) || isPrimaryPrefSet (SubsActivity.b0) ||
                isPrimaryPrefSet (SubsActivity.c0) || isSecondaryPrefSet (SubsActivity.g0)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers loadAd until after the container's layout pass, so that computeAdSize can
        // read a real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Atributos Dia
        Dia18.dayNumber = "18";
        // These are resource ids. setText resolves them to text here, and InfoDialog resolves them
        // again.
        Dia18.dayTitleRes = R.string.dia18;
        Dia18.routineTitleRes = R.string.est_warm_01;
        Dia18.coachDescRes = R.string.est_plans_03_desc;
        Dia18.routineDescRes = R.string.Desc_estiramientoa;
        Dia18.planesRes = R.string.est_plans_03;

        // The same drawable id is kept in a static field as well as shown in the image view.
        Dia18.imageRes = R.drawable.est_plans_03;
        ImageView image = findViewById(R.id.image);
        image.setImageResource(Dia18.imageRes);

        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(Dia18.routineTitleRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(Dia18.routineDescRes);
        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(Dia18.dayNumber);

        // These strings are only displayed, in every row's seconds view and in InfoDialog. The
        // countdown length comes from remainingMillis, not from these values.
        Dia18.exerciseSecs = "30";
        Dia18.restSecs = "15";

        // Atributos para cada ejercicio
        Dia18.exerciseTitle1 = getResources().getString(R.string.z02);
        // Each exercise slot gets a title, a description, a GIF URL from ExerciseGifUrls and a
        // value from OpaqueTokens. Its row listener passes all four to DetailActCls.
        Dia18.exerciseDesc1 = getResources().getString(R.string.Desc_z02);
        Dia18.exerciseGif1 = ExerciseGifUrls.gifZ02Url;
        Dia18.exerciseVideo1 = OpaqueTokens.z02Token;

        Dia18.exerciseTitle2 = getResources().getString(R.string.z03);
        Dia18.exerciseDesc2 = getResources().getString(R.string.Desc_z03);
        Dia18.exerciseGif2 = ExerciseGifUrls.gifZ03Url;
        Dia18.exerciseVideo2 = OpaqueTokens.z03Token;

        Dia18.exerciseTitle3 = getResources().getString(R.string.z04);
        Dia18.exerciseDesc3 = getResources().getString(R.string.Desc_z04);
        Dia18.exerciseGif3 = ExerciseGifUrls.gifZ04Url;
        Dia18.exerciseVideo3 = OpaqueTokens.z04Token;

        Dia18.exerciseTitle4 = getResources().getString(R.string.z78);
        Dia18.exerciseDesc4 = getResources().getString(R.string.Desc_z78);
        Dia18.exerciseGif4 = ExerciseGifUrls.gifZ78Url;
        Dia18.exerciseVideo4 = OpaqueTokens.z78Token;

        Dia18.exerciseTitle5= getResources().getString(R.string.z15);
        Dia18.exerciseDesc5 = getResources().getString(R.string.Desc_z15);
        Dia18.exerciseGif5 = ExerciseGifUrls.gifZ15Url;
        Dia18.exerciseVideo5 = OpaqueTokens.z15Token;

        Dia18.exerciseTitle6 = getResources().getString(R.string.z33);
        Dia18.exerciseDesc6 = getResources().getString(R.string.Desc_z33);
        Dia18.exerciseGif6 = ExerciseGifUrls.gifZ33Url;
        Dia18.exerciseVideo6 = OpaqueTokens.z33Token;

        // Exercises 7 to 12 repeat exercises 1 to 6 in the same order, and 13 to 15 repeat 4 to 6.
        // Each slot still has its own fields and its own row.
        Dia18.exerciseTitle7 = getResources().getString(R.string.z02);
        Dia18.exerciseDesc7 = getResources().getString(R.string.Desc_z02);
        Dia18.exerciseGif7 = ExerciseGifUrls.gifZ02Url;
        Dia18.exerciseVideo7 = OpaqueTokens.z02Token;

        Dia18.exerciseTitle8 = getResources().getString(R.string.z03);
        Dia18.exerciseDesc8 = getResources().getString(R.string.Desc_z03);
        Dia18.exerciseGif8 = ExerciseGifUrls.gifZ03Url;
        Dia18.exerciseVideo8 = OpaqueTokens.z03Token;

        Dia18.exerciseTitle9 = getResources().getString(R.string.z04);
        Dia18.exerciseDesc9 = getResources().getString(R.string.Desc_z04);
        Dia18.exerciseGif9 = ExerciseGifUrls.gifZ04Url;
        Dia18.exerciseVideo9 = OpaqueTokens.z04Token;

        Dia18.exerciseTitle10 = getResources().getString(R.string.z78);
        Dia18.exerciseDesc10 = getResources().getString(R.string.Desc_z78);
        Dia18.exerciseGif10 = ExerciseGifUrls.gifZ78Url;
        Dia18.exerciseVideo10 = OpaqueTokens.z78Token;

        Dia18.exerciseTitle11= getResources().getString(R.string.z15);
        Dia18.exerciseDesc11 = getResources().getString(R.string.Desc_z15);
        Dia18.exerciseGif11 = ExerciseGifUrls.gifZ15Url;
        Dia18.exerciseVideo11 = OpaqueTokens.z15Token;

        Dia18.exerciseTitle12 = getResources().getString(R.string.z33);
        Dia18.exerciseDesc12 = getResources().getString(R.string.Desc_z33);
        Dia18.exerciseGif12 = ExerciseGifUrls.gifZ33Url;
        Dia18.exerciseVideo12 = OpaqueTokens.z33Token;

        Dia18.exerciseTitle13 = getResources().getString(R.string.z78);
        Dia18.exerciseDesc13 = getResources().getString(R.string.Desc_z78);
        Dia18.exerciseGif13 = ExerciseGifUrls.gifZ78Url;
        Dia18.exerciseVideo13 = OpaqueTokens.z78Token;

        Dia18.exerciseTitle14 = getResources().getString(R.string.z15);
        Dia18.exerciseDesc14 = getResources().getString(R.string.Desc_z15);
        Dia18.exerciseGif14 = ExerciseGifUrls.gifZ15Url;
        Dia18.exerciseVideo14 = OpaqueTokens.z15Token;

        Dia18.exerciseTitle15 = getResources().getString(R.string.z33);
        Dia18.exerciseDesc15 = getResources().getString(R.string.Desc_z33);
        Dia18.exerciseGif15 = ExerciseGifUrls.gifZ33Url;
        Dia18.exerciseVideo15 = OpaqueTokens.z33Token;

        TextView text01 = findViewById(R.id.text01);
        // Row n shows exerciseTitle n. The ids text01 to text15 must exist in the inflated layout,
        // or findViewById returns null and setText throws.
        text01.setText(Dia18.exerciseTitle1);
        TextView text02 = findViewById(R.id.text02);
        text02.setText(Dia18.exerciseTitle2);
        TextView text03 = findViewById(R.id.text03);
        text03.setText(Dia18.exerciseTitle3);
        TextView text04 = findViewById(R.id.text04);
        text04.setText(Dia18.exerciseTitle4);
        TextView text05 = findViewById(R.id.text05);
        text05.setText(Dia18.exerciseTitle5);
        TextView text06 = findViewById(R.id.text06);
        text06.setText(Dia18.exerciseTitle6);
        TextView text07 = findViewById(R.id.text07);
        text07.setText(Dia18.exerciseTitle7);
        TextView text08 = findViewById(R.id.text08);
        text08.setText(Dia18.exerciseTitle8);
        TextView text09 = findViewById(R.id.text09);
        text09.setText(Dia18.exerciseTitle9);
        TextView text10 = findViewById(R.id.text10);
        text10.setText(Dia18.exerciseTitle10);
        TextView text11 = findViewById(R.id.text11);
        text11.setText(Dia18.exerciseTitle11);
        TextView text12 = findViewById(R.id.text12);
        text12.setText(Dia18.exerciseTitle12);
        TextView text13 = findViewById(R.id.text13);
        text13.setText(Dia18.exerciseTitle13);
        TextView text14 = findViewById(R.id.text14);
        text14.setText(Dia18.exerciseTitle14);
        TextView text15 = findViewById(R.id.text15);
        text15.setText(Dia18.exerciseTitle15);

        final GifImageView gif01 = (GifImageView) findViewById(R.id.gif01);
        // Each GIF URL is handed to ImageLoader for its own view. Repeated exercises pass the same
        // URL again to separate views.
        ImageLoader.with(this).load(Dia18.exerciseGif1).into(gif01);
        final GifImageView gif02 = (GifImageView) findViewById(R.id.gif02);
        ImageLoader.with(this).load(Dia18.exerciseGif2).into(gif02);
        final GifImageView gif03 = (GifImageView) findViewById(R.id.gif03);
        ImageLoader.with(this).load(Dia18.exerciseGif3).into(gif03);
        final GifImageView gif04 = (GifImageView) findViewById(R.id.gif04);
        ImageLoader.with(this).load(Dia18.exerciseGif4).into(gif04);
        final GifImageView gif05 = (GifImageView) findViewById(R.id.gif05);
        ImageLoader.with(this).load(Dia18.exerciseGif5).into(gif05);
        final GifImageView gif06 = (GifImageView) findViewById(R.id.gif06);
        ImageLoader.with(this).load(Dia18.exerciseGif6).into(gif06);
        final GifImageView gif07 = (GifImageView) findViewById(R.id.gif07);
        ImageLoader.with(this).load(Dia18.exerciseGif7).into(gif07);
        final GifImageView gif08 = (GifImageView) findViewById(R.id.gif08);
        ImageLoader.with(this).load(Dia18.exerciseGif8).into(gif08);
        final GifImageView gif09 = (GifImageView) findViewById(R.id.gif09);
        ImageLoader.with(this).load(Dia18.exerciseGif9).into(gif09);
        final GifImageView gif10 = (GifImageView) findViewById(R.id.gif10);
        ImageLoader.with(this).load(Dia18.exerciseGif10).into(gif10);
        final GifImageView gif11 = (GifImageView) findViewById(R.id.gif11);
        ImageLoader.with(this).load(Dia18.exerciseGif11).into(gif11);
        final GifImageView gif12 = (GifImageView) findViewById(R.id.gif12);
        ImageLoader.with(this).load(Dia18.exerciseGif12).into(gif12);
        final GifImageView gif13 = (GifImageView) findViewById(R.id.gif13);
        ImageLoader.with(this).load(Dia18.exerciseGif13).into(gif13);
        final GifImageView gif14 = (GifImageView) findViewById(R.id.gif14);
        ImageLoader.with(this).load(Dia18.exerciseGif14).into(gif14);
        final GifImageView gif15 = (GifImageView) findViewById(R.id.gif15);
        ImageLoader.with(this).load(Dia18.exerciseGif15).into(gif15);

        TextView secs01 = findViewById(R.id.secs01);
        // Every row shows the same exerciseSecs value, 30.
        secs01.setText(Dia18.exerciseSecs);
        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(Dia18.exerciseSecs);
        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(Dia18.exerciseSecs);
        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(Dia18.exerciseSecs);
        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(Dia18.exerciseSecs);
        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(Dia18.exerciseSecs);
        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(Dia18.exerciseSecs);
        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(Dia18.exerciseSecs);
        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(Dia18.exerciseSecs);
        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(Dia18.exerciseSecs);
        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(Dia18.exerciseSecs);
        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(Dia18.exerciseSecs);
        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(Dia18.exerciseSecs);
        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(Dia18.exerciseSecs);
        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(Dia18.exerciseSecs);

        // Each row layout becomes the tap target that opens the detail screen for its exercise.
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

        // Both flags are set before leaving. This stops the countdown at its next tick, and
        // because onPause then sees a flag set, onResume does not restart it. remainingMillis is
        // kept, so the continue button later resumes where the countdown stopped. The extras use
        // the keys titulo, desc, gif and video.
        layout01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle1);
                open_i2.putExtra("desc", Dia18.exerciseDesc1);
                open_i2.putExtra("gif", Dia18.exerciseGif1);
                open_i2.putExtra("video", Dia18.exerciseVideo1);
                startActivity(open_i2);
            }
        });

        // Same as row 1, but for exercise 2's fields.
        layout02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle2);
                open_i2.putExtra("desc", Dia18.exerciseDesc2);
                open_i2.putExtra("gif", Dia18.exerciseGif2);
                open_i2.putExtra("video", Dia18.exerciseVideo2);
                startActivity(open_i2);
            }
        });

        layout03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle3);
                open_i2.putExtra("desc", Dia18.exerciseDesc3);
                open_i2.putExtra("gif", Dia18.exerciseGif3);
                open_i2.putExtra("video", Dia18.exerciseVideo3);
                startActivity(open_i2);
            }
        });

        layout04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle4);
                open_i2.putExtra("desc", Dia18.exerciseDesc4);
                open_i2.putExtra("gif", Dia18.exerciseGif4);
                open_i2.putExtra("video", Dia18.exerciseVideo4);
                startActivity(open_i2);
            }
        });

        // Same pattern for exercise 5. Rows 11 and 14 carry the same data under their own fields.
        layout05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle5);
                open_i2.putExtra("desc", Dia18.exerciseDesc5);
                open_i2.putExtra("gif", Dia18.exerciseGif5);
                open_i2.putExtra("video", Dia18.exerciseVideo5);
                startActivity(open_i2);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle6);
                open_i2.putExtra("desc", Dia18.exerciseDesc6);
                open_i2.putExtra("gif", Dia18.exerciseGif6);
                open_i2.putExtra("video", Dia18.exerciseVideo6);
                startActivity(open_i2);
            }
        });

        layout07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle7);
                open_i2.putExtra("desc", Dia18.exerciseDesc7);
                open_i2.putExtra("gif", Dia18.exerciseGif7);
                open_i2.putExtra("video", Dia18.exerciseVideo7);
                startActivity(open_i2);
            }
        });

        layout08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle8);
                open_i2.putExtra("desc", Dia18.exerciseDesc8);
                open_i2.putExtra("gif", Dia18.exerciseGif8);
                open_i2.putExtra("video", Dia18.exerciseVideo8);
                startActivity(open_i2);
            }
        });

        layout09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle9);
                open_i2.putExtra("desc", Dia18.exerciseDesc9);
                open_i2.putExtra("gif", Dia18.exerciseGif9);
                open_i2.putExtra("video", Dia18.exerciseVideo9);
                startActivity(open_i2);
            }
        });

        // Same pattern for exercise 10, whose data repeats exercises 4 and 13.
        layout10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle10);
                open_i2.putExtra("desc", Dia18.exerciseDesc10);
                open_i2.putExtra("gif", Dia18.exerciseGif10);
                open_i2.putExtra("video", Dia18.exerciseVideo10);
                startActivity(open_i2);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle11);
                open_i2.putExtra("desc", Dia18.exerciseDesc11);
                open_i2.putExtra("gif", Dia18.exerciseGif11);
                open_i2.putExtra("video", Dia18.exerciseVideo11);
                startActivity(open_i2);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle12);
                open_i2.putExtra("desc", Dia18.exerciseDesc12);
                open_i2.putExtra("gif", Dia18.exerciseGif12);
                open_i2.putExtra("video", Dia18.exerciseVideo12);
                startActivity(open_i2);
            }
        });

        layout13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle13);
                open_i2.putExtra("desc", Dia18.exerciseDesc13);
                open_i2.putExtra("gif", Dia18.exerciseGif13);
                open_i2.putExtra("video", Dia18.exerciseVideo13);
                startActivity(open_i2);
            }
        });

        layout14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle14);
                open_i2.putExtra("desc", Dia18.exerciseDesc14);
                open_i2.putExtra("gif", Dia18.exerciseGif14);
                open_i2.putExtra("video", Dia18.exerciseVideo14);
                startActivity(open_i2);
            }
        });

        // The last row follows the same pattern for exercise 15, which repeats exercise 6's data.
        layout15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Class NewActivity = DetailActCls.class;
                Intent open_i2 = new Intent(getApplicationContext(), NewActivity);
                open_i2.putExtra("titulo", Dia18.exerciseTitle15);
                open_i2.putExtra("desc", Dia18.exerciseDesc15);
                open_i2.putExtra("gif", Dia18.exerciseGif15);
                open_i2.putExtra("video", Dia18.exerciseVideo15);
                startActivity(open_i2);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so its filled part is drawn from the opposite
        // end to the layout's default.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // Shows the start string until the first tick clears it.
        timerLabel.setText(R.string.start);

        // Created after the row listeners are attached, but before any click can run, so speak
        // always has an initialised speaker.
        voice = new TtsSpeaker();
        voice.init(this);

        ImageView bClose = findViewById(R.id.buttonClose);
        // The close button behaves exactly like the back key.
        bClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView bMenu = findViewById(R.id.buttonMenu);
        bMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the construction happens here; the instance is not kept.
                MenuDialog menu = new MenuDialog(Dia18.this);
            }
        });

        ImageView bEdit = findViewById(R.id.buttonEditar);
        bEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only interrupted is set, which stops the countdown just as finished would.
                // onPause therefore does not arm a restart, so after returning from settings the
                // user presses continue.
                interrupted = true;
                Intent open_i = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(open_i);
            }
        });

        // Sound and voice settings come from the default store. It is assigned before onCreate
        // returns, so startCountdown and every click handler see it as non-null.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView bInfo = findViewById(R.id.buttonInfo);
        bInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown at its next tick. Dismissing the dialog does not restart it;
                // the continue button does.
                interrupted = true;
                InfoDialog info = new InfoDialog(Dia18.this);
            }
        });

        ImageView bContinuar = findViewById(R.id.continuar);
        bContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from remainingMillis, so after a pause the countdown continues from
                // there. Pressing it while running cancels and replaces the timer from the last
                // tick's value and speaks the start phrase again.
                startCountdown();
            }
        });

        ImageView bPausa = findViewById(R.id.pausa);
        bPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause phrase is spoken first. The flag then stops the timer at its next tick
                // and keeps remainingMillis for the continue button.
                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    voice.speak(pausa);
                }
                interrupted = true;
            }
        });

        // The launching Intent is passed through onNewIntent. This class does not override that
        // method, so the superclass handling applies.
        Intent intent = getIntent();
        onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        // adView is set only once the posted loadAd has run, so it can still be null if the
        // activity is destroyed first.
        if(adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !finished) {
            countdownTimer.cancel();
            // Set only here, so a countdown already stopped by a flag is not re-armed. Stops
            // caused by pause, navigation or dialogs therefore survive the trip away from the
            // screen and back.
            restartOnResume = true;
        }
        // Pauses the banner together with the activity; onResume resumes it.
        if(adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // startCountdown clears both flags and continues from remainingMillis, the value at the
        // last tick before onPause.
        if (restartOnResume) {
            // Cleared before the restart, so one onPause leads to at most one restart.
            restartOnResume = false;
            startCountdown();
        }
        // Resumes the banner that onPause paused, if loadAd has already created it.
        if(adView != null) {
            adView.resume();
        }
    }

    // Dialog Info
    public class InfoDialog {
        /**
         * Constructing an InfoDialog shows the dialog at once, so callers need not keep the
         * instance. As an inner class it holds the enclosing Dia18 and reads the static day
         * fields, which onCreate sets before any click can open it.
         */
        InfoDialog(Context c) {
            final Dialog dialog = new Dialog(c);
            // The no-title feature is requested before setContentView, as Dialog requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and content height, applied after setContentView. Together with bottom
            // gravity, this places the dialog as a sheet along the bottom edge.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The enter and exit animations come from the DialogAnimation style, set directly on
            // the window attributes.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            textDia.setText(Dia18.dayNumber);
            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            // setText takes the resource-id overload for the int fields and the text overload for
            // dayNumber and the seconds strings.
            textPlanes.setText(Dia18.planesRes);
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(Dia18.routineTitleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(Dia18.routineDescRes);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(Dia18.exerciseSecs);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(Dia18.restSecs);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(Dia18.coachDescRes);

            // OK dismisses the dialog. Because the dialog is cancelable, the back key also closes
            // it.
            Button bOk = dialog.findViewById(R.id.buttonOk);
            bOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Shown last, after every view has been filled.
            dialog.show();
        }
    }
}
