/*
 * Drives a stretching-routine screen that lists fifteen exercises, each with a title, an animated
 * GIF loaded by Glide and a per-exercise seconds label. Tapping a row opens a detail screen with
 * that exercise's data. A single countdown, starting from ten seconds, drives the timer text and
 * progress bar; the pause, exit and info actions only raise the paused or exiting flags, and the
 * running timer sees them on its next tick and cancels itself. When the countdown ends unpaused,
 * it optionally plays a sound and speaks, then opens ActivityFrags and closes the task's
 * activities. A banner ad is shown unless a subscription flag is set in a private preferences
 * file.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09;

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
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Routine data lives in public static fields filled in onCreate, so the values stay readable from
 * the static scope and from the inner InfoDialog for as long as the class is loaded. The countdown
 * state (remainingMillis, paused, exiting, restartOnResume) is instance state shared by
 * startCountdown, the button listeners and the lifecycle callbacks.
 */
public class WEnt09 extends AppCompatActivity {

    /**
     * Set to the remaining time divided by 100 on each tick, so a full ten-second countdown starts
     * at a progress value of 100.
     */
    private ProgressBar progressBar;
    private TextView timerText, statusText;
    /**
     * Created and initialised in onCreate before any listener can speak through it; every speak
     * call is gated on the "voz" preference.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Raised by the pause, info, edit and exercise-row actions and cleared only by startCountdown;
     * the countdown checks it on every tick and in onFinish.
     */
    private boolean paused = false;
    /**
     * Default shared preferences, holding the "voz" (speech) and "pito" (alert sound) switches,
     * both read with a default of true.
     */
    private SharedPreferences prefs;
    /**
     * Exercise titles resolved from string resources in onCreate; slot 01 is also the text spoken
     * when the countdown finishes.
     */
    public static String exerciseTitle01,exerciseTitle02, exerciseTitle03, exerciseTitle04, exerciseTitle05,exerciseTitle06, exerciseTitle07,exerciseTitle08,exerciseTitle09,exerciseTitle10,exerciseTitle11,exerciseTitle12,exerciseTitle13,exerciseTitle14,exerciseTitle15;
    /**
     * Kept as strings because they are written straight into TextViews: exerciseSeconds into every
     * row's seconds label and the info dialog, restSeconds only into the info dialog.
     */
    public static String exerciseSeconds, restSeconds;
    /**
     * Exercise descriptions, sent as the "desc" extra when a row is tapped.
     */
    public static String exerciseDesc01, exerciseDesc02, exerciseDesc03, exerciseDesc04, exerciseDesc05, exerciseDesc06, exerciseDesc07, exerciseDesc08, exerciseDesc09, exerciseDesc10, exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;
    /**
     * Resource ids for the routine header image, title, description and coach text; onCreate sets
     * them and InfoDialog reads them to fill its layout.
     */
    public static int imageResId, titleResId, descResId, coachResId;
    /**
     * GIF addresses taken from ExerciseGifUrls; Glide loads each into its row and the same value
     * is sent as the "gif" extra.
     */
    public static String exerciseGifUrl01,exerciseGifUrl02, exerciseGifUrl03, exerciseGifUrl04, exerciseGifUrl05,exerciseGifUrl06, exerciseGifUrl07, exerciseGifUrl08, exerciseGifUrl09,exerciseGifUrl10,exerciseGifUrl11,exerciseGifUrl12,exerciseGifUrl13,exerciseGifUrl14,exerciseGifUrl15;
    /**
     * Video references taken from ExerciseVideos, used only as the "video" extra of the detail
     * intent.
     */
    public static String exerciseVideoUrl01, exerciseVideoUrl02, exerciseVideoUrl03,exerciseVideoUrl04, exerciseVideoUrl05, exerciseVideoUrl06, exerciseVideoUrl07,exerciseVideoUrl08,exerciseVideoUrl09,exerciseVideoUrl10, exerciseVideoUrl11, exerciseVideoUrl12, exerciseVideoUrl13, exerciseVideoUrl14,exerciseVideoUrl15 ;
    private boolean exiting = false; // evita que onTick/onFinish del countdown anterior siga vivo mientras la Activity está en Finishing
    /**
     * Holds at most one live timer: startCountdown cancels the previous one before replacing it,
     * and onPause cancels it directly.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in milliseconds. It starts at ten seconds and is updated on each tick, so a new
     * countdown built from it resumes where the last one stopped instead of restarting from ten.
     */
    private long remainingMillis = 10_000;
    /**
     * Layout slot for the banner. It is hidden when a subscription flag is on, and loadAd replaces
     * its children each time it runs.
     */
    private FrameLayout adContainer;
    /**
     * Null until loadAd runs from the posted runnable, which is why the lifecycle callbacks check
     * it before pausing, resuming or destroying it.
     */
    private com.google.android.gms.ads.AdView adView;
    /**
     * Computes an anchored adaptive banner size in density-independent pixels for the current
     * orientation, based on the container's measured width.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        // Reads the container's measured width, which is zero before layout and also stays zero
        // while the container is GONE.
        float adWidthPixels = adContainer.getWidth();

        // FALLBACK si aún no se ha layout-eado
        if (adWidthPixels == 0) {
            // Falls back to the full screen width. Example: 1080 px at density 2.625 gives 1080 /
            // 2.625 ≈ 411 dp.
            adWidthPixels = outMetrics.widthPixels;
        }

        // The float result is truncated by the cast, so a width of 411.4 dp becomes 411.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Private preferences file that holds the subscription flags read by isPrefOn and
     * isPrefEnabled; it is separate from the default preferences kept in prefs.
     */
    private SharedPreferences getPrefs() {return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Creates a fresh AdView on each call, sizes it from the container, and requests an ad.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clears the container first so that a repeated call leaves only the newest banner inside
        // it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is set after the view is attached, so buildAdSize reads the container width at
        // the moment it runs.
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Sets up ads, fills the routine header and all fifteen exercise rows, wires every button, and
     * prepares the timer views and speech. The countdown itself does not start here: it starts
     * from the continue button or from onResume after an interrupted run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait regardless of how the device is held.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        String version = MobileAds.getVersionString();
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + version);

        // Set your test devices.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
        // The test-device list is applied globally through setRequestConfiguration, so it affects
        // every later ad request in the process.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        adContainer = findViewById(R.id.ad_view_container);
        // The banner is hidden if any of the four subscription keys is true in the private file;
        // missing keys read as false, so with no stored flags the banner is visible.
        adContainer.setVisibility(
                (isPrefOn(SubsActivity.subsPrefKey1)
                        || isPrefOn(SubsActivity.subsPrefKey2)
                        || isPrefOn(SubsActivity.subsPrefKey3)
                        || isPrefEnabled(SubsActivity.subsPrefKey4))
                        ? View.GONE
                        : View.VISIBLE);

        // Posting the load to the container defers it until after the pending layout pass, when
        // getWidth normally returns a real width. The post is queued whether or not the container
        // is visible.
        adContainer.post(
                new Runnable() {

                    @Override
                    public void run() {
                        loadAd();
                    }
                });
        // Datos para sincronizar valores

        imageResId = R.drawable.est_warm_09;
        // These ids are written to static fields so that InfoDialog, built later, can show the
        // same title, description and coach text.
        titleResId = R.string.est_warm_09;
        descResId = R.string.Desc_estiramientoa;
        coachResId = R.string.est_plans_03_coach;
        // The header image, title and description views are filled once here and are not changed
        // afterwards.
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageResId);
        TextView textView = findViewById(R.id.titulo);
        textView.setText(titleResId);
        TextView textView2 = findViewById(R.id.desc);
        textView2.setText(descResId);


        //Ejercicios con datos paramétricos.
        exerciseSeconds = "30";
        // Both durations are fixed strings here, and every row's seconds label shows the same
        // exerciseSeconds value.
        restSeconds = "15";


        // Datos por ejercicio para sincronizar valores

        exerciseTitle01 = getResources().getString(R.string.est_69);
        // Each exercise slot gets four matching values: a title and a description from resources,
        // plus a GIF address and a video reference from the shared catalog classes.
        exerciseDesc01 = getResources().getString(R.string.Desc_est_69);
        exerciseGifUrl01 = ExerciseGifUrls.gifEst69Url;
        exerciseVideoUrl01 = ExerciseVideos.videoEst69;

        exerciseTitle02 = getResources().getString(R.string.est_63);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_63);
        exerciseGifUrl02 = ExerciseGifUrls.gifEst63Url;
        exerciseVideoUrl02 = ExerciseVideos.videoEst63;

        exerciseTitle03 = getResources().getString(R.string.est_75);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_75);
        exerciseGifUrl03 = ExerciseGifUrls.gifEst75Url;
        exerciseVideoUrl03 = ExerciseVideos.videoEst75;


        exerciseTitle04 = getResources().getString(R.string.est_76);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_76);
        exerciseGifUrl04 = ExerciseGifUrls.gifEst76Url;
        exerciseVideoUrl04 = ExerciseVideos.videoEst76;

        exerciseTitle05 = getResources().getString(R.string.est_19);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_19);
        exerciseGifUrl05 = ExerciseGifUrls.gifEst19Url;
        exerciseVideoUrl05 = ExerciseVideos.videoEst19;

        exerciseTitle06 = getResources().getString(R.string.est_20);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_20);
        exerciseGifUrl06 = ExerciseGifUrls.gifEst20Url;
        exerciseVideoUrl06 = ExerciseVideos.videoEst20;

        exerciseTitle15 = getResources().getString(R.string.est_04);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_04);
        exerciseGifUrl15 = ExerciseGifUrls.gifEst04Url;
        exerciseVideoUrl15 = ExerciseVideos.videoEst04;

        exerciseTitle07 = getResources().getString(R.string.est_10);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_10);
        exerciseGifUrl07 = ExerciseGifUrls.gifEst10Url;
        exerciseVideoUrl07 = ExerciseVideos.videoEst10;

        exerciseTitle08 = getResources().getString(R.string.est_11);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_11);
        exerciseGifUrl08 = ExerciseGifUrls.gifEst11Url;
        exerciseVideoUrl08 = ExerciseVideos.videoEst11;


        exerciseTitle09 = getResources().getString(R.string.est_26);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_26);
        exerciseGifUrl09 = ExerciseGifUrls.gifEst26Url;
        exerciseVideoUrl09 = ExerciseVideos.videoEst26;

        exerciseTitle10 = getResources().getString(R.string.est_27);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_27);
        exerciseGifUrl10 = ExerciseGifUrls.gifEst27Url;
        exerciseVideoUrl10 = ExerciseVideos.videoEst27;


        exerciseTitle11 = getResources().getString(R.string.est_02);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_02);
        exerciseGifUrl11 = ExerciseGifUrls.gifEst02Url;
        exerciseVideoUrl11 = ExerciseVideos.videoEst02;

        exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_26);
        exerciseGifUrl12 = ExerciseGifUrls.gifEst26Url;
        exerciseVideoUrl12 = ExerciseVideos.videoEst26;

        exerciseTitle13 = getResources().getString(R.string.est_27);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_27);
        exerciseGifUrl13 = ExerciseGifUrls.gifEst27Url;
        exerciseVideoUrl13 = ExerciseVideos.videoEst27;


        exerciseTitle14 = getResources().getString(R.string.est_14);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_14);
        exerciseGifUrl14 = ExerciseGifUrls.gifEst14Url;
        exerciseVideoUrl14 = ExerciseVideos.videoEst14;

        exerciseTitle15 = getResources().getString(R.string.est_69);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_69);
        exerciseGifUrl15 = ExerciseGifUrls.gifEst69Url;
        exerciseVideoUrl15 = ExerciseVideos.videoEst69;



        // Establecer el título de cada ejercicio
        TextView textView01 = findViewById(R.id.text01);
        // Each row's title view is filled from the slot with the same number, so slot N appears in
        // the layout's text view N.
        textView01.setText(exerciseTitle01);
        TextView textView02 = findViewById(R.id.text02);
        textView02.setText(exerciseTitle02);
        TextView textView03 = findViewById(R.id.text03);
        textView03.setText(exerciseTitle03);
        TextView textView04 = findViewById(R.id.text04);
        textView04.setText(exerciseTitle04);
        TextView textView05 = findViewById(R.id.text05);
        textView05.setText(exerciseTitle05);
        TextView textView06 = findViewById(R.id.text06);
        textView06.setText(exerciseTitle06);
        TextView textView07 = findViewById(R.id.text07);
        textView07.setText(exerciseTitle07);
        TextView textView08 = findViewById(R.id.text08);
        textView08.setText(exerciseTitle08);
        TextView textView09 = findViewById(R.id.text09);
        textView09.setText(exerciseTitle09);
        TextView textView10 = findViewById(R.id.text10);
        textView10.setText(exerciseTitle10);
        TextView textView11 = findViewById(R.id.text11);
        textView11.setText(exerciseTitle11);
        TextView textView12 = findViewById(R.id.text12);
        textView12.setText(exerciseTitle12);
        TextView textView13 = findViewById(R.id.text13);
        textView13.setText(exerciseTitle13);
        TextView textView14 = findViewById(R.id.text14);
        textView14.setText(exerciseTitle14);
        TextView textView15 = findViewById(R.id.text15);
        textView15.setText(exerciseTitle15);


        // GifImageView
        GifImageView gifImageView01 = findViewById(R.id.gif01);
        // Glide is bound to this activity, so its loads follow the activity's lifecycle; each GIF
        // view gets the address from the slot with the same number.
        Glide.with(this)
                .load(exerciseGifUrl01) // a URL to a gif image
                .into(gifImageView01); // ImageView to set it in

        GifImageView gifImageView02 = findViewById(R.id.gif02);
        Glide.with(this)
                .load(exerciseGifUrl02) // a URL to a gif image
                .into(gifImageView02); // ImageView to set it in

        GifImageView gifImageView03 = findViewById(R.id.gif03);
        Glide.with(this)
                .load(exerciseGifUrl03) // a URL to a gif image
                .into(gifImageView03); // ImageView to set it in

        GifImageView gifImageView04 = findViewById(R.id.gif04);
        Glide.with(this)
                .load(exerciseGifUrl04) // a URL to a gif image
                .into(gifImageView04); // ImageView to set it in

        GifImageView gifImageView05 = findViewById(R.id.gif05);
        Glide.with(this)
                .load(exerciseGifUrl05) // a URL to a gif image
                .into(gifImageView05); // ImageView to set it in

        GifImageView gifImageView06 = findViewById(R.id.gif06);
        Glide.with(this)
                .load(exerciseGifUrl06) // a URL to a gif image
                .into(gifImageView06); // ImageView to set it in

        GifImageView gifImageView07 = findViewById(R.id.gif07);
        Glide.with(this)
                .load(exerciseGifUrl07) // a URL to a gif image
                .into(gifImageView07); // ImageView to set it in

        GifImageView gifImageView08 = findViewById(R.id.gif08);
        Glide.with(this)
                .load(exerciseGifUrl08) // a URL to a gif image
                .into(gifImageView08); // ImageView to set it in

        GifImageView gifImageView09 = findViewById(R.id.gif09);
        Glide.with(this)
                .load(exerciseGifUrl09) // a URL to a gif image
                .into(gifImageView09); // ImageView to set it in

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        Glide.with(this)
                .load(exerciseGifUrl10) // a URL to a gif image
                .into(gifImageView10); // ImageView to set it in

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        Glide.with(this)
                .load(exerciseGifUrl11) // a URL to a gif image
                .into(gifImageView11); // ImageView to set it in

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        Glide.with(this)
                .load(exerciseGifUrl12) // a URL to a gif image
                .into(gifImageView12); // ImageView to set it in

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        Glide.with(this)
                .load(exerciseGifUrl13) // a URL to a gif image
                .into(gifImageView13); // ImageView to set it in

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        Glide.with(this)
                .load(exerciseGifUrl14) // a URL to a gif image
                .into(gifImageView14); // ImageView to set it in

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        Glide.with(this)
                .load(exerciseGifUrl15) // a URL to a gif image
                .into(gifImageView15); // ImageView to set it in


        // Establecer el tiempo de cada ejercicio
        TextView textSecs01 = findViewById(R.id.secs01);
        // All fifteen seconds labels show the same exerciseSeconds value.
        textSecs01.setText(exerciseSeconds);
        TextView textSecs02 = findViewById(R.id.secs02);
        textSecs02.setText(exerciseSeconds);
        TextView textSecs03 = findViewById(R.id.secs03);
        textSecs03.setText(exerciseSeconds);
        TextView textSecs04 = findViewById(R.id.secs04);
        textSecs04.setText(exerciseSeconds);
        TextView textSecs05 = findViewById(R.id.secs05);
        textSecs05.setText(exerciseSeconds);
        TextView textSecs06 = findViewById(R.id.secs06);
        textSecs06.setText(exerciseSeconds);
        TextView textSecs07 = findViewById(R.id.secs07);
        textSecs07.setText(exerciseSeconds);
        TextView textSecs08 = findViewById(R.id.secs08);
        textSecs08.setText(exerciseSeconds);
        TextView textSecs09 = findViewById(R.id.secs09);
        textSecs09.setText(exerciseSeconds);
        TextView textSecs10 = findViewById(R.id.secs10);
        textSecs10.setText(exerciseSeconds);
        TextView textSecs11 = findViewById(R.id.secs11);
        textSecs11.setText(exerciseSeconds);
        TextView textSecs12 = findViewById(R.id.secs12);
        textSecs12.setText(exerciseSeconds);
        TextView textSecs13 = findViewById(R.id.secs13);
        textSecs13.setText(exerciseSeconds);
        TextView textSecs14 = findViewById(R.id.secs14);
        textSecs14.setText(exerciseSeconds);
        TextView textSecs15 = findViewById(R.id.secs15);
        textSecs15.setText(exerciseSeconds);

        // Each row container is looked up so the whole row, not just its title, acts as the tap
        // target for opening the detail screen.
        LinearLayout lejer01 = findViewById(R.id.layoutEjer01);
        LinearLayout lejer02 = findViewById(R.id.layoutEjer02);
        LinearLayout lejer03 = findViewById(R.id.layoutEjer03);
        LinearLayout lejer04 = findViewById(R.id.layoutEjer04);
        LinearLayout lejer05 = findViewById(R.id.layoutEjer05);
        LinearLayout lejer06 = findViewById(R.id.layoutEjer06);
        LinearLayout lejer07 = findViewById(R.id.layoutEjer07);
        LinearLayout lejer08 = findViewById(R.id.layoutEjer08);
        LinearLayout lejer09 = findViewById(R.id.layoutEjer09);
        LinearLayout lejer10 = findViewById(R.id.layoutEjer10);
        LinearLayout lejer11 = findViewById(R.id.layoutEjer11);
        LinearLayout lejer12 = findViewById(R.id.layoutEjer12);
        LinearLayout lejer13 = findViewById(R.id.layoutEjer13);
        LinearLayout lejer14 = findViewById(R.id.layoutEjer14);
        LinearLayout lejer15 = findViewById(R.id.layoutEjer15);

        lejer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                // Setting exiting as well as paused makes a running countdown cancel on its next
                // tick, and it stops onPause from marking the countdown for restart, so returning
                // from the detail screen leaves the timer stopped until continue is pressed.
                exiting = true;
                // The extras are keyed "titulo", "desc", "gif" and "video"; the detail activity
                // receives the four values of the tapped slot under these keys.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif",  exerciseGifUrl01);
                intent.putExtra("video",  exerciseVideoUrl01);
                // Rows 02 to 15 below repeat this listener, changing only the slot number of the
                // four values they send.
                startActivity(intent);
            }
        });

        lejer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif",  exerciseGifUrl02);
                intent.putExtra("video",  exerciseVideoUrl02);
                startActivity(intent);
            }
        });

        lejer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif",  exerciseGifUrl03);
                intent.putExtra("video",  exerciseVideoUrl03);
                startActivity(intent);
            }
        });

        lejer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif",  exerciseGifUrl04);
                intent.putExtra("video",  exerciseVideoUrl04);
                startActivity(intent);
            }
        });

        lejer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif",  exerciseGifUrl05);
                intent.putExtra("video",  exerciseVideoUrl05);
                startActivity(intent);
            }
        });

        lejer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif",  exerciseGifUrl06);
                intent.putExtra("video",  exerciseVideoUrl06);
                startActivity(intent);
            }
        });
        lejer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif",  exerciseGifUrl07);
                intent.putExtra("video",  exerciseVideoUrl07);
                startActivity(intent);
            }
        });
        lejer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif",  exerciseGifUrl08);
                intent.putExtra("video",  exerciseVideoUrl08);
                startActivity(intent);
            }
        });
        lejer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif",  exerciseGifUrl09);
                intent.putExtra("video",  exerciseVideoUrl09);
                startActivity(intent);
            }
        });
        lejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif",  exerciseGifUrl10);
                intent.putExtra("video",  exerciseVideoUrl10);
                startActivity(intent);
            }
        });
        lejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif",  exerciseGifUrl11);
                intent.putExtra("video",  exerciseVideoUrl11);
                startActivity(intent);
            }
        });
        lejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif",  exerciseGifUrl12);
                intent.putExtra("video",  exerciseVideoUrl12);
                startActivity(intent);
            }
        });
        lejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif",  exerciseGifUrl13);
                intent.putExtra("video",  exerciseVideoUrl13);
                startActivity(intent);
            }
        });
        lejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif",  exerciseGifUrl14);
                intent.putExtra("video",  exerciseVideoUrl14);
                startActivity(intent);
            }
        });
        lejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa el temporizador y lanza el intent
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif",  exerciseGifUrl15);
                intent.putExtra("video",  exerciseVideoUrl15);
                startActivity(intent);
            }
        });

        // Holds the bar in a field because every tick of the countdown updates it.
        progressBar = findViewById(R.id.progressBar);
        // The 180-degree rotation mirrors the bar, so its fill starts from the opposite end.
        progressBar.setRotation(180); // Rotate the progress bar 180 degrees

        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // The start prompt stays visible until the first tick clears the status text.
        statusText.setText(R.string.start);

        // Speech must be ready before startCountdown, the pause button or onFinish call speak.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(this);




        // The close icon goes through onBackPressed, so it takes the same exit path as the system
        // back action: exiting is set, this screen finishes and MainActivity opens.
        ImageView closeButton = findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close the activity when the close button is clicked
                        onBackPressed();
                    }
                });

        // The menu dialog is built with this activity as its context; the timer flags are left
        // unchanged when it opens.
        ImageView menuButton = findViewById(R.id.buttonMenu);
        menuButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Display the menu dialog when the menu button is clicked
                        new MenuDialog(WEnt09.this);
                    }
                });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only paused is raised, so a running countdown stops on its next tick;
                        // onPause then skips the restart, and the timer stays stopped after
                        // returning from settings.
                        paused = true;
                        Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                        startActivity(intent);
                    }
                });

        // Assigned before any listener or countdown can read it. Those reads happen on click, tick
        // or onResume, after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Pauses the countdown before opening the dialog, so the dialog does not interrupt a
        // running timer; continue must be pressed to resume.
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paused = true;
                        new InfoDialog(WEnt09.this);
                    }
                });

        // Continue builds a new countdown from remainingMillis, so after a pause it carries on
        // from the last ticked value.
        ImageView buttonContinuar = findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reanuda el temporizador cuando se hace clic en el botón correspondiente
                        startCountdown();

                    }
                });

        ImageView buttonPausa = findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pausa el temporizador y mantiene el valor remainingMillis al hacer clic en el
                        // botón de pausa

                        if (prefs.getBoolean("voz", true)) {
                            // The spoken pause message is gated on the same "voz" switch as every
                            // other speech call.
                            String m3 = getResources().getString(R.string.sn_pause);
                            voiceSpeaker.speak(m3);
                        }
                        // The timer is not cancelled here; its next tick sees the flag, cancels
                        // itself, and leaves remainingMillis at the last value it stored.
                        paused = true;
                    }
                });

        // This class does not override onNewIntent, so the launch intent is handed to the
        // inherited implementation.
        onNewIntent(getIntent());

    }
    /**
     * Clears both flags, replaces any previous timer with one that runs for remainingMillis, and
     * announces the start if speech is on. Ticks update the views and store the remaining time;
     * onFinish moves on to ActivityFrags.
     */
    private void startCountdown() {
        // Both flags must be cleared before the timer starts, otherwise its first tick would
        // cancel it again straight away.
        paused = false;
        exiting = false;
        // Cancelling first keeps a single timer writing to the views and to remainingMillis, even
        // if continue is pressed twice.
        if (countdownTimer != null) countdownTimer.cancel();
        // The timer is built from remainingMillis rather than a fixed length, which is what lets a
        // pause followed by continue or onResume resume instead of restart.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are checked on every tick because pause and exit only set them and
                // do not cancel the timer.
                if (paused || exiting) {
                    // Cancelling before any update leaves remainingMillis at the value stored on
                    // the previous tick, and that value is the resume point.
                    cancel();
                    return;
                }
                // Integer division truncates to whole seconds: 7,350 ms shows as "7", and anything
                // under 1,000 ms shows as "0".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                statusText.setText("");

                // Divides the remaining time by 100: 10,000 ms gives 100 and 7,350 ms gives 73.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                // Stores the remaining time on every tick so that pausing, leaving the screen or
                // onPause can resume from here.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A paused or exiting countdown ends silently and never navigates, so the flags
                // also guard the finish.
                if (paused || exiting) return;
                // The "pito" switch defaults to true, so the alert plays unless the user has
                // turned it off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // Speaks the first exercise's title as the finish announcement.
                    String notification = exerciseTitle01;
                    voiceSpeaker.speak(notification);
                }

                progressBar.setProgress(0);
                // Opens ActivityFrags without a transition animation, then finishAffinity finishes
                // this activity together with the activities below it that share its affinity, so
                // back does not return here.
                Intent intent = new Intent(WEnt09.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // The start announcement follows start(), so it is spoken on every start, including a
        // restart from onResume.
        if (prefs.getBoolean("voz", true)) {
            String m3 = getResources().getString(R.string.start2);
            voiceSpeaker.speak(m3);
        }



    }

    // Funciones para manejar preferencias de visibilidad en funciones
 public boolean isPrefEnabled(String key) {
     // Reads a subscription flag from the private file, treating a missing key as false.
     SharedPreferences prf3 = getPrefs();
     return prf3.getBoolean(key, false);
 }


    /**
     * Uses the same file and the same false default as isPrefEnabled, so the two give the same
     * answer for any key.
     */
    public boolean isPrefOn(String key) {
        SharedPreferences prfSubs = getPrefs();
        return prfSubs.getBoolean(key, false);
    }

    /**
     * Raises exiting before finishing, so a running countdown cancels on its next tick and
     * onFinish cannot navigate; MainActivity is then started as the new screen.
     */
    @Override
    public void onBackPressed() {
        // Set a flag to stop the timer and prevent further activity
        exiting = true;

        // Finish the activity
        finish();

        // Return to the main screen
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }


    /**
     * Building an InfoDialog shows it at once, so constructing one is all a caller needs to do. It
     * displays the routine's title, description, durations and coach text from the static fields
     * filled in onCreate.
     */
    public class InfoDialog {
        InfoDialog(Context context) {

            // The dialog's layout is inflated by setContentView, so every findViewById call below
            // must come after it.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            Window window = dialog.getWindow();
            // A transparent window background lets the dialog layout's own background shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.dialog_info);

            // The dialog fills the screen width, takes only the height of its content, and sits at
            // the bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
            window.setGravity(Gravity.BOTTOM);

            // Y ahora establecer los datos del xml
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            // titleResId, descResId and coachResId are resource ids and are passed as such to
            // setText, while the two durations are plain strings.
            textRutina.setText(titleResId);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descResId);

            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            // Shows the same exerciseSeconds string that is in every row's seconds label.
            textTimeEx.setText(exerciseSeconds);

            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachResId);

            // Botón para cerrar el diálogo
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Dismissing does not clear paused, so the countdown stays stopped
                            // until continue is pressed.
                            dialog.dismiss();
                        }
                    });


            // Showing the dialog is the constructor's last step, after all of its fields are
            // filled.
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // The ad view exists only once the posted loadAd has run, so it is null-checked before
        // being destroyed.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !exiting) {
            // Only a countdown that is actually running (not paused and not exiting) is cancelled
            // and marked, so a pause the user chose stays paused after returning.
            countdownTimer.cancel();
            // The remaining time is already held in remainingMillis from the last tick, so only
            // the restart itself needs remembering.
            restartOnResume = true;
        }
        // The banner is paused together with the activity and resumed in onResume.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting so a later resume restarts only if onPause marks
        // it again.
        if (restartOnResume) {
            restartOnResume = false;
            // Restarts from remainingMillis; because it goes through startCountdown, the start
            // announcement is spoken again when speech is on.
            startCountdown();
        }
        // Resumes the banner that onPause paused, if loadAd has already created it.
        if (adView != null) adView.resume();
    }
}
