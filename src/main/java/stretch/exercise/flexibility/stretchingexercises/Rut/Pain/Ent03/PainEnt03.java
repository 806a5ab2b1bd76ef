/*
 * Runs one stretching-routine screen. It fills fifteen exercise rows from string resources and
 * media references, runs a countdown that plays cues and opens the next exercise screen when it
 * ends, and shows a banner ad unless a purchase flag is stored. onCreate only builds views,
 * preferences and speech. The countdown is created by startCountdown, which is reached from the
 * Continuar button or from onResume, and its callbacks read the paused and finished flags that
 * buttons, row taps and back set. onPause and onResume pass a running countdown across through
 * restartOnResume and remainingMs, so it resumes from the last tick's value. Routine and exercise
 * data sit in public static fields that onCreate overwrites and the info dialog reads back.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03;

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
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.PainAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class PainEnt03 extends AppCompatActivity {

    // Timer
    private ProgressBar progressBar;
    /**
     * Shows the whole seconds left, rewritten on every tick.
     */
    private TextView timerText;
    /**
     * Holds the start prompt until the first tick blanks it.
     */
    private TextView timerLabel;
    /**
     * paused and finished are read only by the countdown's callbacks and onPause. Setting either
     * one stops the timer at its next tick, up to 100 ms later, not at once.
     */
    private boolean paused = false;
    private boolean finished = false;
    /**
     * The only live timer. startCountdown cancels it before replacing it, so two timers never tick
     * at once.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds the next startCountdown runs for: 10000 at first, then the last tick's
     * millisUntilFinished, so a stop followed by a restart resumes rather than starting over.
     * exerciseSecs is only displayed and does not feed this value.
     */
    private long remainingMs = 10000;

    // SharedPreferences
    private SharedPreferences prefs;

    // Sonido y voz
    private TtsSpeaker speech = null;

    // Google Ads
    private AdView adView;
    /**
     * Looked up in onCreate and hidden there when a purchase flag is set. loadAd fills it either
     * way.
     */
    private FrameLayout adContainer;

    // Estáticos comunes
    public static int imageRes;
    /**
     * The routine-level resources and times are public static, so they outlive this instance. Each
     * onCreate overwrites them, and InfoDialog reads them back.
     */
    public static int titleRes;
    public static int descRes;
    public static int coachRes;
    /**
     * Second counts kept as text. exerciseSecs fills every row's secs view and the dialog, while
     * restSecs appears only in the dialog.
     */
    public static String exerciseSecs;
    public static String restSecs;

    // 15 ejercicios -> títulos, descripciones, videos, gifs

    public static String titleEx01;
    /**
     * Each exercise n owns titleExn, descExn, videoExn and gifExn, all assigned in onCreate. A row
     * tap sends its four values as extras, and onFinish speaks titleEx01.
     */
    public static String descEx01;
    public static String videoEx01;
    public static String gifEx01;
    public static String titleEx02;
    public static String descEx02;
    public static String videoEx02;
    public static String gifEx02;
    public static String titleEx03;
    public static String descEx03;
    public static String videoEx03;
    public static String gifEx03;
    public static String titleEx04;
    public static String descEx04;
    public static String videoEx04;
    public static String gifEx04;
    public static String titleEx05;
    public static String descEx05;
    public static String videoEx05;
    public static String gifEx05;
    public static String titleEx06;
    public static String descEx06;
    public static String videoEx06;
    public static String gifEx06;
    public static String titleEx07;
    public static String descEx07;
    public static String videoEx07;
    public static String gifEx07;
    public static String titleEx08;
    public static String descEx08;
    public static String videoEx08;
    public static String gifEx08;
    public static String titleEx09;
    public static String descEx09;
    public static String videoEx09;
    public static String gifEx09;
    public static String titleEx10;
    public static String descEx10;
    public static String videoEx10;
    public static String gifEx10;
    public static String titleEx11;
    public static String descEx11;
    public static String videoEx11;
    public static String gifEx11;
    public static String titleEx12;
    public static String descEx12;
    public static String videoEx12;
    public static String gifEx12;
    public static String titleEx13;
    public static String descEx13;
    public static String videoEx13;
    public static String gifEx13;
    public static String titleEx14;
    public static String descEx14;
    public static String videoEx14;
    public static String gifEx14;
    public static String titleEx15;
    public static String descEx15;
    public static String videoEx15;
    public static String gifEx15;

    /**
     * Opens the named private preference file that holds the purchase flags. The voice and beep
     * switches live instead in the default preferences held by prefs.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Reads one boolean from that file. An absent key counts as false, so with no stored purchase
     * the banner stays visible.
     */
    public boolean isPremiumFlagSet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Performs the same read as isPremiumFlagSet and is used for the subscription keys; a missing
     * key again gives false.
     */
    public boolean isBillingFlagSet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Leaves for PainAct. Setting finished first makes the countdown's next tick cancel, makes its
     * onFinish return early, and keeps onPause from arming restartOnResume.
     */
    @Override
    public void onBackPressed() {
        // make sure the countdown timer stops
        finished = true;
        // finish only schedules the close, so the startActivity that follows still runs and opens
        // PainAct.
        finish();
        // go to PainAct when the back button is pressed
        startActivity(new Intent(this, PainAct.class));
    }

    /**
     * Sets up views, listeners and speech only. The countdown starts solely from the Continuar
     * button and onResume, so prefs and speech are assigned before any timer code reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After the parent's setup, the screen is locked to portrait, so turning the device does
        // not recreate the activity and lose the timer fields. The layout is then inflated before
        // any findViewById runs.
        super.onCreate(savedInstanceState);

        //  Rotación
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 1) Inflar el layout
        setContentView(R.layout.activity_clase);

        // Logs the ads library version under the MyActivity tag.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Inicializar Google Mobile Ads
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    // The initialisation result is ignored, and loadAd does not wait for this
                    // callback.
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
        // Applied here, before any ad request, because loadAd only runs later from the posted
        // runnable.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        // 2) Configurar Google Ads
        adContainer = findViewById(R.id.ad_view_container);
        // según la compra, ocultar/mostrar adContainer
        if (isBillingFlagSet(SubsActivity.a0) || isBillingFlagSet(SubsActivity.b0)
                || isBillingFlagSet(SubsActivity.c0) || isPremiumFlagSet(SubsActivity.g0)) {
            // Any of the three subscription flags, or the premium flag, hides the banner area.
            // GONE also releases the space it took in the layout.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posted so that loadAd runs after the current message. By then the container has usually
        // been laid out, and computeAdSize can read its real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Runs once per onCreate, and each call builds a new AdView.
                loadAd();
            }
        });

        // 3) Asignar título, descripción, etc.
        imageRes = R.drawable.est_pain_03;
        // The routine image, title, description and coach text are fixed resource ids for this
        // screen, written into the header views just below.
        titleRes = R.string.est_pain_03;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_reliefPain;

        ((ImageView) findViewById(R.id.image))
                .setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo))
                .setText(titleRes);
        ((TextView) findViewById(R.id.desc))
                .setText(descRes);

        // Tiempos generales
        exerciseSecs = "30";
        restSecs = "15";

        // 4) Cargar datos de los 15 ejercicios
        titleEx01 = getResources().getString(R.string.est_32);
        // Each exercise takes its title and description from resources and its gif and video
        // references from static holders. Rows 1 and 8 use the same entries, as do rows 4 and 14
        // and rows 9 and 15.
        descEx01 = getResources().getString(R.string.Desc_est_32);
        gifEx01 = ExerciseGifUrls.gifEst32Url;
        videoEx01 = OpaqueTokens.tokenEst32;

        titleEx02 = getResources().getString(R.string.est_45);
        descEx02 = getResources().getString(R.string.Desc_est_45);
        gifEx02 = ExerciseGifUrls.gifEst45Url;
        videoEx02 = OpaqueTokens.tokenEst45;

        titleEx03 = getResources().getString(R.string.est_46);
        descEx03 = getResources().getString(R.string.Desc_est_46);
        gifEx03 = ExerciseGifUrls.gifEst46Url;
        videoEx03 = OpaqueTokens.tokenEst46;

        titleEx04 = getResources().getString(R.string.est_06);
        descEx04 = getResources().getString(R.string.Desc_est_06);
        gifEx04 = ExerciseGifUrls.gifEst06Url;
        videoEx04 = OpaqueTokens.tokenEst06;

        titleEx05 = getResources().getString(R.string.est_73);
        descEx05 = getResources().getString(R.string.Desc_est_73);
        gifEx05 = ExerciseGifUrls.gifEst73Url;
        videoEx05 = OpaqueTokens.tokenEst73;

        titleEx06 = getResources().getString(R.string.est_74);
        descEx06 = getResources().getString(R.string.Desc_est_74);
        gifEx06 = ExerciseGifUrls.gifEst74Url;
        videoEx06 = OpaqueTokens.tokenEst74;

        titleEx07 = getResources().getString(R.string.est_03);
        descEx07 = getResources().getString(R.string.Desc_est_03);
        gifEx07 = ExerciseGifUrls.gifEst03Url;
        videoEx07 = OpaqueTokens.tokenEst03;

        titleEx08 = getResources().getString(R.string.est_32);
        descEx08 = getResources().getString(R.string.Desc_est_32);
        gifEx08 = ExerciseGifUrls.gifEst32Url;
        videoEx08 = OpaqueTokens.tokenEst32;

        titleEx09 = getResources().getString(R.string.est_70);
        descEx09 = getResources().getString(R.string.Desc_est_70);
        gifEx09 = ExerciseGifUrls.gifEst70Url;
        videoEx09 = OpaqueTokens.tokenEst70;

        titleEx10 = getResources().getString(R.string.est_71);
        descEx10 = getResources().getString(R.string.Desc_est_71);
        gifEx10 = ExerciseGifUrls.gifEst71Url;
        videoEx10 = OpaqueTokens.tokenEst71;

        titleEx11 = getResources().getString(R.string.est_72);
        descEx11 = getResources().getString(R.string.Desc_est_72);
        gifEx11 = ExerciseGifUrls.gifEst72Url;
        videoEx11 = OpaqueTokens.tokenEst72;

        titleEx12 = getResources().getString(R.string.est_26);
        descEx12 = getResources().getString(R.string.Desc_est_26);
        gifEx12 = ExerciseGifUrls.gifEst26Url;
        videoEx12 = OpaqueTokens.tokenEst26;

        titleEx13 = getResources().getString(R.string.est_27);
        descEx13 = getResources().getString(R.string.Desc_est_27);
        gifEx13 = ExerciseGifUrls.gifEst27Url;
        videoEx13 = OpaqueTokens.tokenEst27;

        titleEx14 = getResources().getString(R.string.est_06);
        descEx14 = getResources().getString(R.string.Desc_est_06);
        gifEx14 = ExerciseGifUrls.gifEst06Url;
        videoEx14 = OpaqueTokens.tokenEst06;

        titleEx15 = getResources().getString(R.string.est_70);
        descEx15 = getResources().getString(R.string.Desc_est_70);
        gifEx15 = ExerciseGifUrls.gifEst70Url;
        videoEx15 = OpaqueTokens.tokenEst70;

        // 1) Asignar textos a los TextView
        ((TextView) findViewById(R.id.text01)).setText(titleEx01);
        ((TextView) findViewById(R.id.text02)).setText(titleEx02);
        ((TextView) findViewById(R.id.text03)).setText(titleEx03);
        ((TextView) findViewById(R.id.text04)).setText(titleEx04);
        ((TextView) findViewById(R.id.text05)).setText(titleEx05);
        ((TextView) findViewById(R.id.text06)).setText(titleEx06);
        ((TextView) findViewById(R.id.text07)).setText(titleEx07);
        ((TextView) findViewById(R.id.text08)).setText(titleEx08);
        ((TextView) findViewById(R.id.text09)).setText(titleEx09);
        ((TextView) findViewById(R.id.text10)).setText(titleEx10);
        ((TextView) findViewById(R.id.text11)).setText(titleEx11);
        ((TextView) findViewById(R.id.text12)).setText(titleEx12);
        ((TextView) findViewById(R.id.text13)).setText(titleEx13);
        ((TextView) findViewById(R.id.text14)).setText(titleEx14);
        ((TextView) findViewById(R.id.text15)).setText(titleEx15);

// 2) Cargar GIF en cada GifImageView (usando tu librería ImageLoader)
        GifImageView gif01 = findViewById(R.id.gif01);
        // ImageLoader fetches each exercise gif into its row's view; all fifteen calls follow the
        // same pattern.
        ImageLoader.with(this).load(gifEx01).into(gif01);

        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifEx02).into(gif02);

        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifEx03).into(gif03);

        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifEx04).into(gif04);

        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifEx05).into(gif05);

        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifEx06).into(gif06);

        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifEx07).into(gif07);

        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifEx08).into(gif08);

        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifEx09).into(gif09);

        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gifEx10).into(gif10);

        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gifEx11).into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gifEx12).into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gifEx13).into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gifEx14).into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gifEx15).into(gif15);

// 3) Mostrar los segundos en cada TextView secs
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

        // Detectar clicks en los 15 layoutEjerXX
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

        // Every row listener sets paused and finished, so a running countdown cancels on its next
        // tick. It then opens DetailActCls with the exercise's four strings under titulo, desc,
        // gif and video. Because both flags are set, onPause arms no restart, so after returning
        // the user taps Continuar, which resumes from remainingMs.
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx01);
                i.putExtra("desc", descEx01);
                i.putExtra("gif", gifEx01);
                i.putExtra("video", videoEx01);
                startActivity(i);
            }
        });
        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx02);
                i.putExtra("desc", descEx02);
                i.putExtra("gif", gifEx02);
                i.putExtra("video", videoEx02);
                startActivity(i);
            }
        });
        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx03);
                i.putExtra("desc", descEx03);
                i.putExtra("gif", gifEx03);
                i.putExtra("video", videoEx03);
                startActivity(i);
            }
        });
        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx04);
                i.putExtra("desc", descEx04);
                i.putExtra("gif", gifEx04);
                i.putExtra("video", videoEx04);
                startActivity(i);
            }
        });
        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx05);
                i.putExtra("desc", descEx05);
                i.putExtra("gif", gifEx05);
                i.putExtra("video", videoEx05);
                startActivity(i);
            }
        });
        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx06);
                i.putExtra("desc", descEx06);
                i.putExtra("gif", gifEx06);
                i.putExtra("video", videoEx06);
                startActivity(i);
            }
        });
        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx07);
                i.putExtra("desc", descEx07);
                i.putExtra("gif", gifEx07);
                i.putExtra("video", videoEx07);
                startActivity(i);
            }
        });
        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx08);
                i.putExtra("desc", descEx08);
                i.putExtra("gif", gifEx08);
                i.putExtra("video", videoEx08);
                startActivity(i);
            }
        });
        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx09);
                i.putExtra("desc", descEx09);
                i.putExtra("gif", gifEx09);
                i.putExtra("video", videoEx09);
                startActivity(i);
            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx10);
                i.putExtra("desc", descEx10);
                i.putExtra("gif", gifEx10);
                i.putExtra("video", videoEx10);
                startActivity(i);
            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx11);
                i.putExtra("desc", descEx11);
                i.putExtra("gif", gifEx11);
                i.putExtra("video", videoEx11);
                startActivity(i);
            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx12);
                i.putExtra("desc", descEx12);
                i.putExtra("gif", gifEx12);
                i.putExtra("video", videoEx12);
                startActivity(i);
            }
        });
        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx13);
                i.putExtra("desc", descEx13);
                i.putExtra("gif", gifEx13);
                i.putExtra("video", videoEx13);
                startActivity(i);
            }
        });
        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx14);
                i.putExtra("desc", descEx14);
                i.putExtra("gif", gifEx14);
                i.putExtra("video", videoEx14);
                startActivity(i);
            }
        });
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused  = true;
                finished = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", titleEx15);
                i.putExtra("desc", descEx15);
                i.putExtra("gif", gifEx15);
                i.putExtra("video", videoEx15);
                startActivity(i);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotated half a turn so the bar fills from the opposite end. onTick drives it with
        // millisUntilFinished / 100.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // Shows the start prompt, which the first tick clears.
        timerLabel.setText(R.string.start);

        // Inicializar TTS
        speech = new TtsSpeaker();
        // Speech is set up here, before any path that can call speak: Pausa, startCountdown and
        // onFinish.
        speech.init(this);

        // 6) Botones (cerrar, menú, editar, info, continuar, pausa)
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the back path, so the countdown stops and PainAct opens.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            // MenuDialog is built with this activity and leaves the countdown flags untouched.
            @Override
            public void onClick(View v) {
                // Mostrar el menú
                new MenuDialog(PainEnt03.this);
            }
        });

        ImageView ButtonEditar = findViewById(R.id.buttonEditar);
        ButtonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set. onPause therefore leaves the stopping to the next tick and
                // arms no restart, so returning from settings needs Continuar.
                paused = true;
                Intent i = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(i);
            }
        });

        // The default preferences hold the voz and pito switches, both read with true as the
        // default. They are assigned here, before any listener or timer callback can run.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView ButtonInfo = findViewById(R.id.buttonInfo);
        ButtonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog does not pause the activity, so this flag alone stops the countdown, on
                // its next tick. Dismissing the dialog leaves the countdown stopped.
                paused = true;
                // Constructing InfoDialog shows it at once; its texts come from the static routine
                // fields.
                new InfoDialog(PainEnt03.this);
            }
        });

        ImageView Continuar = findViewById(R.id.continuar);
        Continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts or resumes from remainingMs. Tapping again while the timer runs replaces
                // it with a fresh timer from the last tick's value.
                startCountdown();
            }
        });

        ImageView Pausa = findViewById(R.id.pausa);
        Pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the pause cue only when voz is on or was never saved, then sets paused.
                // The timer stops on its next tick and keeps remainingMs for Continuar.
                if (prefs.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_pause);
                    speech.speak(msg);
                }
                paused = true;
            }
        });

        // 7) Procesar el intent de arranque
        onNewIntent(getIntent());
    }

    /**
     * Método para cargar AdMob
     */
    private void loadAd() {
        // Builds a fresh AdView on each call, replaces whatever the container held, and sets the
        // banner size before the request, because an AdView needs its size before loadAd.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size comes from computeAdSize, which reads the container's width at this moment.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);

        // A plain request with no extras; the request configuration set in onCreate applies to it.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Calcula el tamaño adaptativo del banner según el ancho disponible
     */
    private AdSize computeAdSize() {
        // Derives the banner width in density-independent pixels. It takes the container's width
        // in pixels, or the screen width when the container reports 0 (not yet laid out, or GONE),
        // then divides by density and truncates. For example, 1080 px at density 2.625 gives
        // 411.43, which the cast makes 411.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        // The library returns an anchored adaptive banner size for that width in the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Inicia el countdown
     */
    private void startCountdown() {
        // Both flags are cleared first; otherwise the new timer's first tick would cancel it at
        // once.
        paused  = false;
        finished = false;
        // Starts from the last saved remaining time, which is 10000 ms on the first run.
        long ms = (remainingMs);

        if (countdownTimer != null) countdownTimer.cancel();
        // The timer is built with 100 as its tick interval. The start cue below is spoken after
        // start() returns.
        countdownTimer = new CountdownTimer(ms, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stopping is cooperative except in onPause: pause, back and row taps only set
                // flags, and the timer cancels here on its next tick. remainingMs is not updated
                // on that tick, so it holds the previous tick's value.
                if (paused  || finished ) {
                    cancel();
                    return;
                }
                // Actualizar textview y progressbar
                int secs = (int) (millisUntilFinished / 1000);
                // Integer division floors the value: 9950 ms shows 9, and every tick under 1000 ms
                // shows 0.
                timerText.setText(String.valueOf(secs));
                timerLabel.setText("");
                // One progress unit per 100 ms, so 10000 ms maps to 100 and 4560 ms to 45.
                int progress = (int) (millisUntilFinished / 100);
                // setProgress clamps to the bar's range, so a value above the bar's maximum shows
                // as a full bar.
                progressBar.setProgress(progress);

                // Guardar el tiempo restante para reanudar
                remainingMs = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A timer stopped by a flag ends here without cues or navigation.
                if (paused || finished) return;
                // Beep and voice each default to on when the preference was never saved.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // The spoken cue is the first exercise's title.
                    String cue1 = titleEx01;
                    speech.speak(cue1);
                }
                // Empties the bar before leaving, since the last tick need not land exactly on 0.
                progressBar.setProgress(0);

                // Iniciar la siguiente activity
                Intent i = new Intent(PainEnt03.this, ActivityFrags.class);
                // Opens ActivityFrags with no transition animation. finishAffinity then closes
                // this activity together with those below it in the task that share its affinity.
                startActivity(i);

                // animación
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // The start cue follows every start, including the restart that onResume triggers.
        if (prefs.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.start2);
            speech.speak(msg);
        }
    }

    // Limpieza
    @Override
    public void onDestroy() {
        // Releases the banner if loadAd created one.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only a countdown that is actually running is cancelled here. One already stopped by a flag
     * is left alone, so coming back from settings, details or back does not restart it. The banner
     * is paused in step with the activity.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finished) {
            countdownTimer.cancel();
            // Marks the restart; remainingMs already holds the last tick's value to resume from.
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Restarts a countdown that onPause cancelled, from remainingMs. The marker is cleared first
     * so that a later resume does not start the countdown again. The banner resumes afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    // INFO DIALOG
    public class InfoDialog {
        /**
         * Builds and shows the routine info sheet as soon as it is constructed, so callers only
         * write new InfoDialog(context). requestWindowFeature must come before setContentView. The
         * window is then made full width, anchored to the bottom with a transparent background,
         * and given the DialogAnimation style. Its texts come from the static routine fields that
         * onCreate set.
         */
        InfoDialog(final Context dialogContext) {
            final Dialog dialog = new Dialog(dialogContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSecs);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSecs);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);

            // OK only dismisses the dialog; the countdown stays stopped until Continuar is tapped.
            Button ok = dialog.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Shown last, after every view is filled and the listener is set.
            dialog.show();
        }
    }
}
