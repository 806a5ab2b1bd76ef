/*
 * Runs one day of a stretching plan. onCreate fills a header and fifteen exercise rows (title,
 * duration text, animated image), chooses whether to show the banner ad from stored purchase
 * flags, and wires the toolbar, row and timer buttons. Tapping continue starts a countdown from
 * remainingMillis, ten seconds at first, which updates the timer text and progress bar on each
 * tick; when it completes it plays an alert, speaks, opens ActFrags and closes this screen. The
 * paused and finishing flags are the shared stop signal: listeners set them, the timer callbacks
 * check them, and onPause and onResume use them to decide whether to restart. Row data sits in
 * public static fields, so InfoDialog and the row listeners read whatever onCreate last wrote.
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
import android.view.View.OnClickListener;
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

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia20 extends AppCompatActivity {

    /**
     * These three views are looked up in onCreate and used only by the timer callbacks; the
     * continue button is wired after they are assigned, so no tick can reach them while they are
     * still null.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    private TextView statusText;
    /**
     * Default shared preferences holding the "voz" and "pito" toggles. This is a different store
     * from the named file that getPrefs opens for purchase flags. It is assigned in onCreate
     * before any listener that reads it can fire.
     */
    private SharedPreferences prefs;

    /**
     * Opens the app-private preferences file with the fixed name on every call; the framework
     * caches one instance per name, so repeated calls return the same object. Only the
     * purchase-flag checks use this store.
     */
    private SharedPreferences getPrefs() {
        String PREFS_NAME = "MyPrf2023_1";
        return this.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored boolean for the key, or false when the key is absent, so a device with
     * nothing saved counts as not purchased. onCreate uses this method only for purchaseKey.
     */
    public boolean isPrefEnabled(String preferenceName){
        SharedPreferences settings = getPrefs();
        return settings.getBoolean(preferenceName, false);
    }

    /**
     * Performs the same lookup as isPrefEnabled against the same file with the same false default;
     * onCreate uses it for the three subscription keys.
     */
    public boolean isPrefFlagSet(String preferenceName){
        SharedPreferences settings = getPrefs();
        return settings.getBoolean(preferenceName, false);
    }

    /**
     * Stays null until onCreate creates and initializes it. The pause button and the timer speak
     * through this single instance.
     */
    private TtsSpeaker voiceSynth = null;
    /**
     * Created only inside loadBanner, which runs from a posted Runnable after the first layout.
     * The first onResume can run before that, which is why the lifecycle methods check for null.
     */
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Either flag makes a running countdown cancel itself at its next tick and makes onFinish do
     * nothing. paused is set by the pause, edit and info buttons; finishing is set by back and by
     * row taps. startCountdown is the only place that clears them.
     */
    private boolean paused = false, finishing = false;
    /**
     * The most recently started timer, kept so that startCountdown can cancel it before replacing
     * it and onPause can cancel it directly. It is null until continue is first tapped, and
     * onPause checks for that.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at 10000, which is ten seconds. Each accepted tick overwrites it, and it is not reset
     * when the countdown stops, so the next startCountdown resumes from the last tick instead of
     * from ten seconds. For example, a pause at 6200 resumes with a 6200 ms timer.
     */
    private long remainingMillis = 10000L; //milisegundos

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Locking to portrait means rotating the device does not recreate the activity. A
        // recreation would rebuild the views and drop the running timer object.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            // The completion callback is empty, so nothing waits for initialization; the banner
            // load below is scheduled independently of it.
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // The request configuration is set globally before any ad request, so it applies to the
        // banner that loadBanner requests later.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        com.google.android.gms.ads.RequestConfiguration configuration =
                new com.google.android.gms.ads.RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = (FrameLayout) this.findViewById(R.id.ad_view_container);
        // hideAds is true when any one of the three subscription flags or the purchase flag is
        // stored as true. All four default to false, so the ads show unless a flag was saved.
        boolean hideAds = isPrefFlagSet(SubsActivity.firstSubscriptionKey) ||
                isPrefFlagSet(SubsActivity.secondSubscriptionKey) ||
                isPrefFlagSet(SubsActivity.thirdSubscriptionKey) ||
                isPrefEnabled(SubsActivity.purchaseKey);
        if (hideAds) {

            // GONE removes the container from layout, not just from view. The posted loadBanner
            // still runs in both branches; with a zero-width container, getAdSize falls back to
            // the screen width.
            adContainer.setVisibility(View.GONE);
        } else {

            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadBanner until after the container's first layout pass, so getAdSize
        // usually reads a real width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        // These header values go into static fields because InfoDialog reads them later. dayNumber
        // is a String shown as is, while the other values are resource ids that setText resolves.
        dayNumber = "20";//numero day
        dayRes = R.string.dia20;
        titleRes = R.string.est_warm_01;//titulo day
        coachDescRes = R.string.est_plans_03_desc;//description plans
        descRes = R.string.Desc_estiramientoa;//descript day
        planesRes = R.string.est_plans_03;//titulo plans
        imageRes = R.drawable.est_plans_03;

        ImageView image = (ImageView) findViewById(R.id.image);
        image.setImageResource(imageRes);
        TextView tituloRut = (TextView) findViewById(R.id.titulo);
        tituloRut.setText(titleRes);
        TextView desc = (TextView) findViewById(R.id.desc);
        desc.setText(descRes);
        TextView textDia = (TextView) findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // Both values are display strings only. exerciseSecs appears in every row and in the info
        // dialog, and restSecs appears only in the dialog. The countdown length does not come from
        // them; it comes from remainingMillis.
        exerciseSecs = "30";//--------segundos ejercicio
        restSecs = "15";//tiempo de descanso

        //----Ejercicio 1
        exerciseTitle1 = getResources().getString(R.string.z02);
        // Each slot holds four values: a title and description read from resources, plus a gif URL
        // and a video token taken from static holders. Glide loads the gif into the row, and all
        // four values go as extras to DetailActCls when the row is tapped.
        exerciseDesc1 = getResources().getString(R.string.Desc_z02);
        exerciseGif1 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo1 = OpaqueTokens.videoZ02;
        //----Ejercicio 2
        exerciseTitle2 = getResources().getString(R.string.z03);
        exerciseDesc2 = getResources().getString(R.string.Desc_z03);
        exerciseGif2 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo2 = OpaqueTokens.videoZ03;

        //----Ejercicio 3
        exerciseTitle3 = getResources().getString(R.string.z04);
        exerciseDesc3 = getResources().getString(R.string.Desc_z04);
        exerciseGif3 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo3 = OpaqueTokens.videoZ04;

        //----Ejercicio 4
        exerciseTitle4 = getResources().getString(R.string.z05);
        exerciseDesc4 = getResources().getString(R.string.Desc_z05);
        exerciseGif4 = ExerciseGifUrls.gifZ05Url;
        exerciseVideo4 = OpaqueTokens.videoZ05;
        //----Ejercicio 5
        exerciseTitle5 = getResources().getString(R.string.z06);
        exerciseDesc5 = getResources().getString(R.string.Desc_z06);
        exerciseGif5 = ExerciseGifUrls.gifZ06Url;
        exerciseVideo5 = OpaqueTokens.videoZ06;

        //----Ejercicio 6
        exerciseTitle6 = getResources().getString(R.string.z78);
        exerciseDesc6 = getResources().getString(R.string.Desc_z78);
        exerciseGif6 = ExerciseGifUrls.gifZ78Url;
        exerciseVideo6 = OpaqueTokens.videoZ78;
        //----Ejercicio 7
        exerciseTitle7 = getResources().getString(R.string.z02);
        // Slots 7 to 12 use the same resources as slots 1 to 6, in the same order. The list
        // therefore shows that sequence twice before the three distinct slots 13 to 15.
        exerciseDesc7 = getResources().getString(R.string.Desc_z02);
        exerciseGif7 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo7 = OpaqueTokens.videoZ02;
        //----Ejercicio 8
        exerciseTitle8 = getResources().getString(R.string.z03);
        exerciseDesc8 = getResources().getString(R.string.Desc_z03);
        exerciseGif8 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo8 = OpaqueTokens.videoZ03;
        //----Ejercicio 9
        exerciseTitle9 = getResources().getString(R.string.z04);
        exerciseDesc9 = getResources().getString(R.string.Desc_z04);
        exerciseGif9 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo9 = OpaqueTokens.videoZ04;
        //----Ejercicio 10
        exerciseTitle10 = getResources().getString(R.string.z05);
        exerciseDesc10 = getResources().getString(R.string.Desc_z05);
        exerciseGif10 = ExerciseGifUrls.gifZ05Url;
        exerciseVideo10 = OpaqueTokens.videoZ05;
        //----Ejercicio 11
        exerciseTitle11 = getResources().getString(R.string.z06);
        exerciseDesc11 = getResources().getString(R.string.Desc_z06);
        exerciseGif11 = ExerciseGifUrls.gifZ06Url;
        exerciseVideo11 = OpaqueTokens.videoZ06;
        //----Ejercicio 12
        exerciseTitle12 = getResources().getString(R.string.z78);
        exerciseDesc12 = getResources().getString(R.string.Desc_z78);
        exerciseGif12 = ExerciseGifUrls.gifZ78Url;
        exerciseVideo12 = OpaqueTokens.videoZ78;
        //----Ejercicio 13
        exerciseTitle13 = getResources().getString(R.string.est_06);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_06);
        exerciseGif13 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo13 = OpaqueTokens.videoEst06;
        //----Ejercicio 14
        exerciseTitle14 = getResources().getString(R.string.est_63);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_63);
        exerciseGif14 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo14 = OpaqueTokens.videoEst63;
        //----Ejercicio 15
        exerciseTitle15 = getResources().getString(R.string.est_49);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_49);
        exerciseGif15 = ExerciseGifUrls.gifEst49Url;
        exerciseVideo15 = OpaqueTokens.videoEst49;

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

        GifImageView img1 = (GifImageView) findViewById(R.id.gif01);
        // Glide fetches each URL asynchronously and binds the request to this activity's
        // lifecycle, so loads still in flight are dropped when the activity is destroyed.
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(img1);

        GifImageView img2 = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(img2);

        GifImageView img3 = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(img3);

        GifImageView img4 = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(img4);

        GifImageView img5 = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(img5);

        GifImageView img6 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(img6);

        GifImageView img7 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(img7);

        GifImageView img8 = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(img8);

        GifImageView img9 = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(img9);

        GifImageView img10 = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(img10);

        GifImageView img11 = (GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(img11);

        GifImageView img12 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(img12);

        GifImageView img13 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(img13);

        GifImageView img14 = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(img14);

        GifImageView img15 = (GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(img15);

        ((TextView) findViewById(R.id.secs01)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs02)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs03)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs04)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs05)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs06)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs07)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs08)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs09)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs10)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs11)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs12)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs13)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs14)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs15)).setText(exerciseSecs);

        // Each of the fifteen row layouts is looked up once here, and each gets a listener bound
        // to its own slot's static fields.
        LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags before leaving makes a running countdown cancel itself at its
                // next tick. It also stops onPause from arming restartOnResume. On return the
                // timer stays stopped, with remainingMillis intact, until continue is tapped.
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                // The keys "titulo", "desc", "gif" and "video" form the contract with
                // DetailActCls. All fifteen row listeners use these same four keys.
                Empezar.putExtra("titulo", exerciseTitle1);
                Empezar.putExtra("desc", exerciseDesc1);
                Empezar.putExtra("gif", exerciseGif1);
                Empezar.putExtra("video", exerciseVideo1);
                startActivity(Empezar);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle2);
                Empezar.putExtra("desc", exerciseDesc2);
                Empezar.putExtra("gif", exerciseGif2);
                Empezar.putExtra("video", exerciseVideo2);
                startActivity(Empezar);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle3);
                Empezar.putExtra("desc", exerciseDesc3);
                Empezar.putExtra("gif", exerciseGif3);
                Empezar.putExtra("video", exerciseVideo3);
                startActivity(Empezar);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle4);
                Empezar.putExtra("desc", exerciseDesc4);
                Empezar.putExtra("gif", exerciseGif4);
                Empezar.putExtra("video", exerciseVideo4);
                startActivity(Empezar);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle5);
                Empezar.putExtra("desc", exerciseDesc5);
                Empezar.putExtra("gif", exerciseGif5);
                Empezar.putExtra("video", exerciseVideo5);
                startActivity(Empezar);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle6);
                Empezar.putExtra("desc", exerciseDesc6);
                Empezar.putExtra("gif", exerciseGif6);
                Empezar.putExtra("video", exerciseVideo6);
                startActivity(Empezar);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle7);
                Empezar.putExtra("desc", exerciseDesc7);
                Empezar.putExtra("gif", exerciseGif7);
                Empezar.putExtra("video", exerciseVideo7);
                startActivity(Empezar);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle8);
                Empezar.putExtra("desc", exerciseDesc8);
                Empezar.putExtra("gif", exerciseGif8);
                Empezar.putExtra("video", exerciseVideo8);
                startActivity(Empezar);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle9);
                Empezar.putExtra("desc", exerciseDesc9);
                Empezar.putExtra("gif", exerciseGif9);
                Empezar.putExtra("video", exerciseVideo9);
                startActivity(Empezar);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle10);
                Empezar.putExtra("desc", exerciseDesc10);
                Empezar.putExtra("gif", exerciseGif10);
                Empezar.putExtra("video", exerciseVideo10);
                startActivity(Empezar);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle11);
                Empezar.putExtra("desc", exerciseDesc11);
                Empezar.putExtra("gif", exerciseGif11);
                Empezar.putExtra("video", exerciseVideo11);
                startActivity(Empezar);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle12);
                Empezar.putExtra("desc", exerciseDesc12);
                Empezar.putExtra("gif", exerciseGif12);
                Empezar.putExtra("video", exerciseVideo12);
                startActivity(Empezar);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle13);
                Empezar.putExtra("desc", exerciseDesc13);
                Empezar.putExtra("gif", exerciseGif13);
                Empezar.putExtra("video", exerciseVideo13);
                startActivity(Empezar);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle14);
                Empezar.putExtra("desc", exerciseDesc14);
                Empezar.putExtra("gif", exerciseGif14);
                Empezar.putExtra("video", exerciseVideo14);
                startActivity(Empezar);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent Empezar = new Intent(getApplicationContext(), DetailActCls.class);
                Empezar.putExtra("titulo", exerciseTitle15);
                Empezar.putExtra("desc", exerciseDesc15);
                Empezar.putExtra("gif", exerciseGif15);
                Empezar.putExtra("video", exerciseVideo15);
                startActivity(Empezar);
            }
        });

//TIMER
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees mirrors it, so as the progress value falls during the
        // countdown the bar drains from the opposite end to the default.
        progressBar.setRotation(180);
        timerText = (TextView) findViewById(R.id.timer);
        statusText = (TextView) findViewById(R.id.timer2);
        // The start prompt stays visible until the first accepted tick clears statusText.
        statusText.setText(R.string.start);

        voiceSynth = new TtsSpeaker();
        voiceSynth.init(this);

        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon goes through onBackPressed, so it sets finishing and opens
                // Plan3Est exactly as the back key does.
                onBackPressed();
            }
        });

        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener sets neither flag, so opening the menu does not by itself stop a
                // running countdown.
                new MenuDialog(Dia20.this);
            }
        });

        ImageView buttonEditar = (ImageView) findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set here, not finishing. The timer cancels at its next tick, and
                // onPause sees paused and arms no restart, so after returning from settings the
                // user must tap continue to resume.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Both "voz" and "pito" are read with true as the default, so voice and the alert sound
        // are on until the user turns them off.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This pauses in the same way as the edit button. Dismissing the dialog does not
                // restart the countdown.
                paused = true;
                new InfoDialog(Dia20.this);
            }
        });

        ImageView buttonContin = (ImageView) findViewById(R.id.continuar);
        buttonContin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh timer from remainingMillis. Tapping while a countdown is
                // running cancels the old timer inside startCountdown, so only one timer ticks at
                // a time.
                startCountdown();
            }
        });

        ImageView buttonPausa = (ImageView) findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause phrase is spoken only when voice is enabled. Setting paused then stops
                // the timer at its next tick, and remainingMillis keeps the value from the last
                // accepted tick.
                if (prefs.getBoolean("voz", true)) {
                    String tvoz = Dia20.this.getResources().getString(R.string.sn_pause);
                    voiceSynth.speak(tvoz);
                }
                paused = true;
            }
        });

        onNewIntent(getIntent());
    }

    /**
     * This is called by the continue button and by onResume. It clears both stop flags, builds a
     * timer for the remaining time, swaps it into countdownTimer after cancelling any earlier
     * timer, starts it, and then speaks the start phrase.
     */
    private void startCountdown() {
        paused = false;
        finishing = false;

        // Start the timer
        CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long time) {
                // Checking the flags on every tick is how the pause, back, edit, info and row
                // actions stop the countdown; none of those listeners calls cancel itself. A
                // rejected tick leaves remainingMillis at the previous tick's value.
                if (paused || finishing) {
                    cancel();
                } else {

                    // Integer division truncates: 10000 shows "10", 9999 shows "9", and 999 shows
                    // "0", so the final second displays 0.
                    timerText.setText(String.valueOf(time/1000));
                    statusText.setText("");

                    // Dividing by 100 converts milliseconds to tenths of a second. For example,
                    // 10000 gives 100 and 4530 gives 45. The bar's maximum comes from the layout.
                    progressBar.setProgress((int) (time/100));
                    // Only ticks that pass the flag check store the time, so a stopped countdown
                    // later resumes from the last value shown.
                    remainingMillis = time;
                }
            }

            @Override
            public void onFinish() {
                // Without this guard, a timer that reached its end just as the user paused or left
                // would still play sounds and move to the next screen.
                if (paused || finishing) return;


                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // Announces the first slot's title, whatever row the user tapped before.
                    String text = exerciseTitle1;
                    voiceSynth.speak(text);
                }
                progressBar.setProgress(0);

                Intent siguienteIntent = new Intent(Dia20.this, ActFrags.class);

                startActivity(siguienteIntent);
                overridePendingTransition(0, 0);
                // The next screen opens with no transition animation. finishAffinity then closes
                // this activity and any activities below it in the task that share its affinity,
                // so pressing back on the next screen does not return here.
                finishAffinity();
            }
        };
        // Cancelling the previous timer before replacing it means a second tap on continue, or
        // onResume after a manual start, never leaves two timers updating the same views.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();

        // Speak the initial value
        if (prefs.getBoolean("voz", true)) {
            // The start phrase is spoken after timer.start(), so the countdown is already running
            // while it plays.
            String start = getResources().getString(R.string.start2);
            voiceSynth.speak(start);
        }
    }

    @Override
    public void onBackPressed() {
        // Setting finishing first makes a running timer cancel at its next tick and makes onFinish
        // skip navigation. Because it is set before onPause runs, no restart is armed either.
        // Plan3Est is started in place of the default back behaviour.
        finishing = true;
        finish();
        startActivity(new Intent(this, Plan3Est.class));
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finishing) {
            // Cancelling directly, without setting paused, keeps both flags false. startCountdown
            // in onResume then continues from the last stored remainingMillis.
            countdownTimer.cancel();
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
        // The flag is cleared before restarting, so each later pause and resume cycle has to arm
        // it again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is released before the activity is torn down. The null check covers a
        // destroy that happens before the posted loadBanner ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Reads adContainer's width, so it relies on onCreate having assigned the container. It is
     * called only from loadBanner, after the ad view has been attached.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // The ad width in dp is the container width in pixels divided by the screen density.
        // For example, 1080 px at density 2.75 gives 392 dp. A width
        // of 0 means the container has not been laid out yet, so the full screen width in pixels
        // is used instead.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }

    private void loadBanner() {
        // Each call creates a new AdView. removeAllViews drops any earlier one, so the container
        // holds at most one ad view. The unit id and size are both set before loadAd.
        adView = new AdView(this);
        String adId = "ca-app-pub-0000000000000000/0000000000";
        adView.setAdUnitId(adId);
        adContainer.removeAllViews();
        adContainer.addView(adView);

        com.google.android.gms.ads.AdSize adSize = getAdSize();

        // Set the adSize to the adView before loading the ad.
        adView.setAdSize(adSize);

        com.google.android.gms.ads.AdRequest adRequest =
                new com.google.android.gms.ads.AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Inner class whose constructor builds and shows the dialog immediately; callers create it and
     * keep no reference. The texts come from the static fields that onCreate set.
     */
    public class InfoDialog {//Info rutina dialog

        InfoDialog(Context context) {

            final Dialog dialog = new Dialog(context);
            // The window feature must be requested before setContentView. The window settings that
            // follow are applied after the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background show. The dialog is
            // full width, sits at the bottom of the screen, and uses the custom animation style.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = (TextView) dialog.findViewById(R.id.textDia);
            // dayNumber, exerciseSecs and restSecs are set as Strings. The other fields are
            // resource ids, which setText resolves to text.
            textDia.setText(dayNumber);

            TextView textPlanes = (TextView) dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planesRes);

            TextView textRutina = (TextView) dialog.findViewById(R.id.textRutina);
            textRutina.setText(titleRes);

            TextView textDesc = (TextView) dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);

            TextView textTimeEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSecs);

            TextView textTimeRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSecs);

            TextView textCoach = (TextView) dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachDescRes);

            Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only closes the dialog; a countdown paused by the info button
                    // stays stopped.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    //variables public strings
    public static int dayRes;
    /**
     * Header statics are assigned in onCreate and read by InfoDialog. Being static, they are
     * shared by every instance of this activity and keep the last values written.
     */
    public static String restSecs;
    public static String dayNumber;
    public static int titleRes;
    public static int descRes;
    public static String exerciseSecs;
    public static int planesRes;
    public static int coachDescRes;

    //Ejercicio 1
    public static String exerciseTitle1;
    /**
     * Each exercise slot is four static Strings filled in onCreate. The row listeners read them
     * when tapped, so the values are those from the most recent onCreate.
     */
    public static String exerciseDesc1;
    public static String exerciseGif1;
    public static String exerciseVideo1;
    //Ejercicio 2
    public static String exerciseTitle2;
    public static String exerciseDesc2;
    public static String exerciseGif2;
    public static String exerciseVideo2;
    //Ejercicio 3
    public static String exerciseTitle3;
    public static String exerciseDesc3;
    public static String exerciseGif3;
    public static String exerciseVideo3;
    //Ejercicio 4
    public static String exerciseTitle4;
    public static String exerciseDesc4;
    public static String exerciseGif4;
    public static String exerciseVideo4;
    //Ejercicio 5
    public static String exerciseTitle5;
    public static String exerciseDesc5;
    public static String exerciseGif5;
    public static String exerciseVideo5;
    //Ejercicio 6
    public static String exerciseTitle6;
    public static String exerciseDesc6;
    public static String exerciseGif6;
    public static String exerciseVideo6;
    //Ejercicio 7
    public static String exerciseTitle7;
    public static String exerciseDesc7;
    public static String exerciseGif7;
    public static String exerciseVideo7;
    //Ejercicio 8
    public static String exerciseTitle8;
    public static String exerciseDesc8;
    public static String exerciseGif8;
    public static String exerciseVideo8;
    //Ejercicio 9
    public static String exerciseTitle9;
    public static String exerciseDesc9;
    public static String exerciseGif9;
    public static String exerciseVideo9;
    //Ejercicio 10
    public static String exerciseTitle10;
    public static String exerciseDesc10;
    public static String exerciseGif10;
    public static String exerciseVideo10;
    //Ejercicio 11
    public static String exerciseTitle11;
    public static String exerciseDesc11;
    public static String exerciseGif11;
    public static String exerciseVideo11;
    //Ejercicio 12
    public static String exerciseTitle12;
    public static String exerciseDesc12;
    public static String exerciseGif12;
    public static String exerciseVideo12;
    //Ejercicio 13
    public static String exerciseTitle13;
    public static String exerciseDesc13;
    public static String exerciseGif13;
    public static String exerciseVideo13;
    //Ejercicio 14
    public static String exerciseTitle14;
    public static String exerciseDesc14;
    public static String exerciseGif14;
    public static String exerciseVideo14;
    //Ejercicio 15
    public static String exerciseTitle15;
    public static String exerciseDesc15;
    public static String exerciseGif15;
    public static String exerciseVideo15;

    /**
     * Drawable resource id for the header image, assigned in onCreate just before the header
     * ImageView displays it.
     */
    public static int imageRes;//imagen
}
