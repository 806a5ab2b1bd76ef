/*
 * Shows one fixed stretching routine as a list of fifteen exercise slots with a short start
 * countdown, and moves on to the exercise sequence screen when that countdown ends. onCreate fills
 * the public static title, description, GIF and video fields, copies them into the list rows, and
 * wires each row to a detail screen with those values as extras. The countdown is steered by two
 * flags, paused and navigating: click handlers set them, each tick checks them and cancels itself,
 * and onPause and onResume use them to decide whether to restart from the saved remaining time. A
 * banner ad is loaded after layout and is hidden when the private preference file records any
 * subscription or purchase.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06;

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

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.PainAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class PainEnt06 extends AppCompatActivity {

    /**
     * Title strings for slots 01 to 15; they are static, so every onCreate overwrites them, and
     * the list rows, the detail intents and the finish announcement (which uses slot 01) all read
     * them.
     */
    public static String titleEx01, titleEx02, titleEx03, titleEx04, titleEx05;
    public static String titleEx06, titleEx07, titleEx08, titleEx09, titleEx10;
    public static String titleEx11, titleEx12, titleEx13,titleEx14, titleEx15;
    /**
     * Description strings per slot; here they only travel to the detail screen as the "desc"
     * extra.
     */
    public static String descEx01, descEx02, descEx03, descEx04, descEx05;
    public static String descEx06, descEx07, descEx08, descEx09, descEx10;
    public static String descEx11, descEx12, descEx13,descEx14, descEx15;
    /**
     * GIF URLs per slot, loaded by Glide into the row images and also passed on as the "gif"
     * extra.
     */
    public static String gifEx01,gifEx02,gifEx03,gifEx04,gifEx05,gifEx06,gifEx07;
    public static String gifEx08,gifEx09,gifEx10,gifEx11,gifEx12,gifEx13,gifEx14,gifEx15;
    /**
     * Video values per slot, copied from OpaqueTokens and passed on unchanged as the "video"
     * extra.
     */
    public static String videoEx01,videoEx02,videoEx03,videoEx04,videoEx05;
    public static String videoEx06,videoEx07,videoEx08,videoEx09,videoEx10;
    public static String videoEx11,videoEx12,videoEx13,videoEx14,videoEx15;
    /**
     * Kept as text because it is put straight into TextViews: each row's seconds label and the
     * info dialog show it, but the countdown below does not use it.
     */
    public static String exerciseSeconds;
    //Admob Banner
    private AdView adView;
    /**
     * Holds the banner; its measured width sizes the ad, and it is set to GONE for users with a
     * recorded subscription or purchase.
     */
    private FrameLayout adContainer;

    /**
     * Rest time as text, shown only in the info dialog in this class.
     */
    public static String restSeconds;
    /**
     * These are resource IDs (drawable and string), not text, so they are passed to
     * setImageResource and setText(int).
     */
    public static int routineTitle, routineDesc, coachText,  routineImage;

    private TextView timerText;
    private TextView statusText;
    private ProgressBar progressBar;

    /**
     * Created and initialised in onCreate before any button can call speak.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Default shared preferences, read for the "voz" (voice) and "pito" (beep) switches, both
     * defaulting to true; the subscription flags live in a different file, see getPrefs.
     */
    private SharedPreferences prefs;

    /**
     * Set by the pause, edit, info and row handlers; the running timer cancels itself on its next
     * tick while this is true, and startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Marks that the user is leaving for another screen; it also stops ticks and keeps onPause
     * from arming an automatic restart.
     */
    private boolean navigating = false;
    /**
     * The timer currently counting, replaced on each startCountdown; null until Continue is first
     * pressed.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Remaining countdown time, starting at 10 s; every tick stores the time left, so a later
     * startCountdown continues instead of starting over, e.g. paused at 6400 ms, the next run
     * counts 6400 ms.
     */
    private long countdownMillis = 10000L;

    /**
     * Private preference file that holds the subscription and purchase flags, separate from the
     * default preferences in prefs.
     */
    private SharedPreferences getPrefs() { return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);}

    /**
     * Works out the anchored adaptive banner size from the container width in dp, for the current
     * orientation.
     */
    private AdSize createAdSize() {
        Display d = getWindowManager().getDefaultDisplay();
        DisplayMetrics out = new DisplayMetrics();
        d.getMetrics(out);
        float density = out.density;
        float width = adContainer.getWidth();
        // Before the container is laid out its width is 0, so the full screen width in pixels is
        // used instead.
        if (width == 0) width = out.widthPixels;
        // Pixels are turned into dp and truncated, e.g. 1080 px at density 2.75 gives 392.7, so
        // 392 dp.
        int adWidth = (int) (width / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        //Ads
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Starts the ads SDK with an empty completion listener; nothing here waits for it before
        // the banner is requested.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Registers test device IDs so requests from those devices are handled as test traffic.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Configura condicion desactiva anuncios si usuario compra cualquier suscripcion.
        adContainer = findViewById(R.id.ad_view_container);
        // Hides the banner when any of the three subscription keys or the purchase key is true in
        // the private file; each missing key reads as false, so by default the banner is visible.
        adContainer.setVisibility(isPrefEnabled2(SubsActivity.firstSubscriptionKey) || isPrefEnabled2(SubsActivity.secondSubscriptionKey) || isPrefEnabled2(SubsActivity.thirdSubscriptionKey) || isPrefEnabled(SubsActivity.purchaseKey)? View.GONE : View.VISIBLE);
        // Posting defers loadAdBanner until after the first layout pass, so the container width
        // read by createAdSize is normally already measured.
        adContainer.post(new Runnable() {@Override public void run() { loadAdBanner(); }});

        // Declaracion de info Rutina
        PainEnt06.routineImage = R.drawable.est_pain_06;
        // Routine header data shared through static fields; InfoDialog reads these through the
        // class name.
        PainEnt06.routineTitle = R.string.est_pain_06;
        PainEnt06.routineDesc = R.string.Desc_estiramientoa;
        PainEnt06.coachText = R.string.est_reliefPain;

        // build dynamic exercise
        ((ImageView)findViewById(R.id.image)).setImageResource(routineImage);
        ((TextView)findViewById(R.id.titulo)).setText(routineTitle);
        ((TextView)findViewById(R.id.desc)).setText(routineDesc);

        //////////////////////////////////////////   1er Recurso  ///////////////////////////////
        PainEnt06.exerciseSeconds = "30";
        // Both times are fixed strings for this routine, "30" seconds of exercise and "15" of
        // rest.
        PainEnt06.restSeconds = "15";

        // Slots 1 to 7 use seven different exercises in the order 04, 40, 03, 14, 37, 38, 39;
        // slots 8 to 14 repeat the same order and slot 15 is 04 again, so changing one exercise
        // means editing every slot that repeats it.
        titleEx01 = getResources().getString(R.string.est_04);
        descEx01 = getResources().getString(R.string.Desc_est_04);
        gifEx01 = ExerciseGifUrls.gifEst04Url;
        videoEx01 = OpaqueTokens.tokenEst04;

        titleEx02 = getResources().getString(R.string.est_40);
        descEx02 = getResources().getString(R.string.Desc_est_40);
        gifEx02 = ExerciseGifUrls.gifEst40Url;
        videoEx02 = OpaqueTokens.tokenEst40;

        titleEx03 = getResources().getString(R.string.est_03);
        descEx03 = getResources().getString(R.string.Desc_est_03);
        gifEx03 = ExerciseGifUrls.gifEst03Url;
        videoEx03 = OpaqueTokens.tokenEst03;

        titleEx04 = getResources().getString(R.string.est_14);
        descEx04 = getResources().getString(R.string.Desc_est_14);
        gifEx04 = ExerciseGifUrls.gifEst14Url;
        videoEx04 = OpaqueTokens.tokenEst14;

        titleEx05 = getResources().getString(R.string.est_37);
        descEx05 = getResources().getString(R.string.Desc_est_37);
        gifEx05 = ExerciseGifUrls.gifEst37Url;
        videoEx05 = OpaqueTokens.tokenEst37;

        titleEx06 = getResources().getString(R.string.est_38);
        descEx06 = getResources().getString(R.string.Desc_est_38);
        gifEx06 = ExerciseGifUrls.gifEst38Url;
        videoEx06 = OpaqueTokens.tokenEst38;

        titleEx07 = getResources().getString(R.string.est_39);
        descEx07 = getResources().getString(R.string.Desc_est_39);
        gifEx07 = ExerciseGifUrls.gifEst39Url;
        videoEx07 = OpaqueTokens.tokenEst39;

        // Second round starts here, reusing the same resources as slot 01.
        titleEx08 = getResources().getString(R.string.est_04);
        descEx08 = getResources().getString(R.string.Desc_est_04);
        gifEx08 = ExerciseGifUrls.gifEst04Url;
        videoEx08 = OpaqueTokens.tokenEst04;

        titleEx09 = getResources().getString(R.string.est_40);
        descEx09 = getResources().getString(R.string.Desc_est_40);
        gifEx09 = ExerciseGifUrls.gifEst40Url;
        videoEx09 = OpaqueTokens.tokenEst40;

        titleEx10 = getResources().getString(R.string.est_03);
        descEx10 = getResources().getString(R.string.Desc_est_03);
        gifEx10 = ExerciseGifUrls.gifEst03Url;
        videoEx10 = OpaqueTokens.tokenEst03;

        titleEx11 = getResources().getString(R.string.est_14);
        descEx11 = getResources().getString(R.string.Desc_est_14);
        gifEx11 = ExerciseGifUrls.gifEst14Url;
        videoEx11 = OpaqueTokens.tokenEst14;

        titleEx12 = getResources().getString(R.string.est_37);
        descEx12 = getResources().getString(R.string.Desc_est_37);
        gifEx12 = ExerciseGifUrls.gifEst37Url;
        videoEx12 = OpaqueTokens.tokenEst37;

        titleEx13 = getResources().getString(R.string.est_38);
        descEx13 = getResources().getString(R.string.Desc_est_38);
        gifEx13 = ExerciseGifUrls.gifEst38Url;
        videoEx13 = OpaqueTokens.tokenEst38;

        titleEx14 = getResources().getString(R.string.est_39);
        descEx14 = getResources().getString(R.string.Desc_est_39);
        gifEx14 = ExerciseGifUrls.gifEst39Url;
        videoEx14 = OpaqueTokens.tokenEst39;

        // Slot 15 closes the list with the first exercise once more.
        titleEx15 = getResources().getString(R.string.est_04);
        descEx15 = getResources().getString(R.string.Desc_est_04);
        gifEx15 = ExerciseGifUrls.gifEst04Url;
        videoEx15 = OpaqueTokens.tokenEst04;

        //////////////////  Titulos actividades //////////////
        ((TextView)findViewById(R.id.text01)).setText(titleEx01);
        ((TextView)findViewById(R.id.text02)).setText(titleEx02);
        ((TextView)findViewById(R.id.text03)).setText(titleEx03);
        ((TextView)findViewById(R.id.text04)).setText(titleEx04);
        ((TextView)findViewById(R.id.text05)).setText(titleEx05);

        ((TextView)findViewById(R.id.text06)).setText(titleEx06);
        ((TextView)findViewById(R.id.text07)).setText(titleEx07);
        ((TextView)findViewById(R.id.text08)).setText(titleEx08);
        ((TextView)findViewById(R.id.text09)).setText(titleEx09);
        ((TextView)findViewById(R.id.text10)).setText(titleEx10);

        ((TextView)findViewById(R.id.text11)).setText(titleEx11);
        ((TextView)findViewById(R.id.text12)).setText(titleEx12);
        ((TextView)findViewById(R.id.text13)).setText(titleEx13);
        ((TextView)findViewById(R.id.text14)).setText(titleEx14);
        ((TextView)findViewById(R.id.text15)).setText(titleEx15);

        //////////////////  GIFs ////////////
        GifImageView gifImageView01 = findViewById(R.id.gif01);
        // Glide is given the activity, so each load follows this activity's lifecycle; all fifteen
        // rows follow the same pattern.
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx01).into(gifImageView01);
        GifImageView gifImageView02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx02).into(gifImageView02);
        GifImageView gifImageView03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx03).into(gifImageView03);
        GifImageView gifImageView04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx04).into(gifImageView04);
        GifImageView gifImageView05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx05).into(gifImageView05);
        GifImageView gifImageView06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx06).into(gifImageView06);
        GifImageView gifImageView07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx07).into(gifImageView07);
        GifImageView gifImageView08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx08).into(gifImageView08);
        GifImageView gifImageView09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx09).into(gifImageView09);
        GifImageView gifImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx10).into(gifImageView10);
        GifImageView gifImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx11).into(gifImageView11);
        GifImageView gifImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx12).into(gifImageView12);
        GifImageView gifImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx13).into(gifImageView13);
        GifImageView gifImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx14).into(gifImageView14);
        GifImageView gifImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(PainEnt06.this).load(gifEx15).into(gifImageView15);

        ///////////////    textos ejercicios segundos  /////////////////////
        ((TextView)findViewById(R.id.secs01)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs02)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs03)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs04)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs05)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs06)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs07)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs08)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs09)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs10)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs11)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs12)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs13)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs14)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs15)).setText(exerciseSeconds);

        // Declaracion de vistas layouts de cada entrenamiento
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

        // Every row handler sets both flags before opening the detail screen: the running timer
        // cancels at its next tick and onPause does not arm a restart, so after coming back the
        // user has to press Continue. The four extra keys "titulo", "desc", "gif" and "video" are
        // the same in all fifteen handlers.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx01);
                intent.putExtra("desc", descEx01);
                intent.putExtra("gif", gifEx01);
                intent.putExtra("video", videoEx01);
                startActivity(intent);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx02);
                intent.putExtra("desc", descEx02);
                intent.putExtra("gif", gifEx02);
                intent.putExtra("video", videoEx02);
                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx03);
                intent.putExtra("desc", descEx03);
                intent.putExtra("gif", gifEx03);
                intent.putExtra("video", videoEx03);
                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx04);
                intent.putExtra("desc", descEx04);
                intent.putExtra("gif", gifEx04);
                intent.putExtra("video", videoEx04);
                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx05);
                intent.putExtra("desc", descEx05);
                intent.putExtra("gif", gifEx05);
                intent.putExtra("video", videoEx05);
                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx06);
                intent.putExtra("desc", descEx06);
                intent.putExtra("gif", gifEx06);
                intent.putExtra("video", videoEx06);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx07);
                intent.putExtra("desc", descEx07);
                intent.putExtra("gif", gifEx07);
                intent.putExtra("video", videoEx07);
                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx08);
                intent.putExtra("desc", descEx08);
                intent.putExtra("gif", gifEx08);
                intent.putExtra("video", videoEx08);
                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx09);
                intent.putExtra("desc", descEx09);
                intent.putExtra("gif", gifEx09);
                intent.putExtra("video", videoEx09);
                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx10);
                intent.putExtra("desc", descEx10);
                intent.putExtra("gif", gifEx10);
                intent.putExtra("video", videoEx10);
                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx11);
                intent.putExtra("desc", descEx11);
                intent.putExtra("gif", gifEx11);
                intent.putExtra("video", videoEx11);
                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx12);
                intent.putExtra("desc", descEx12);
                intent.putExtra("gif", gifEx12);
                intent.putExtra("video", videoEx12);
                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx13);
                intent.putExtra("desc", descEx13);
                intent.putExtra("gif", gifEx13);
                intent.putExtra("video", videoEx13);
                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx14);
                intent.putExtra("desc", descEx14);
                intent.putExtra("gif", gifEx14);
                intent.putExtra("video", videoEx14);
                startActivity(intent);
            }
        });
        // Last row, same contract as the others, with slot 15's values.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; navigating = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx15);
                intent.putExtra("desc", descEx15);
                intent.putExtra("gif", gifEx15);
                intent.putExtra("video", videoEx15);
                startActivity(intent);
            }
        });

        // Progress is later set to the remaining time in tenths of a second, so the 10 s start
        // gives 100 and the value falls to 0.
        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar flipped, so it fills from the opposite end.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        // Show the TextView
        statusText = findViewById(R.id.timer2);
        // Initial prompt; the first tick replaces it with an empty string.
        statusText.setText(R.string.start);

        // The helper is initialised with this activity before it is used in any handler or in the
        // countdown.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        // Close X
        ImageView buttonclose = findViewById(R.id.buttonClose);
        buttonclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onBackPressed, so it also sets navigating and reopens
                // PainAct.
                onBackPressed();
            }
        });
        // Boton Menu
        ImageView buttonmenu = findViewById(R.id.buttonMenu);
        buttonmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuDialog menuDialog = new MenuDialog(PainEnt06.this);
            }
        });
        // Boton Editar
        ImageView ButtonEditar = (ImageView) findViewById(R.id.buttonEditar);
        ButtonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only paused, not navigating: the timer stops at its next tick, and because
                // paused is true onPause will not arm a restart while the settings screen is open.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // Assigned at the end of setup; handlers that read prefs only run once the user clicks,
        // which happens after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        //Boton Info
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing before the dialog opens stops the countdown while the routine info is
                // shown.
                paused = true;
                InfoDialog infoDialog = new InfoDialog(PainEnt06.this);
            }
        });
        // Continue button
        ImageView buttonContinuar = (ImageView) findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts or resumes the countdown from countdownMillis and clears both flags.
                startCountdown();
            }
        });
        // Pause button
        ImageView buttonpause = (ImageView) findViewById(R.id.pausa);
        buttonpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice prompt is spoken only when the "voz" preference is on (default true).
                if (prefs.getBoolean("voz", true)) {
                    String value = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(value);
                }
                // Only the flag is set here; the timer cancels itself on its next tick, so up to
                // one 100 ms interval may still pass, and countdownMillis keeps the value from the
                // last tick.
                paused = true;
            }
        });

        // Hands the launching intent to onNewIntent at the end of setup, after all views and
        // handlers exist.
        onNewIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        // Set before finishing so that any running tick cancels and onPause does not arm a
        // restart.
        navigating = true;
        finish();
        // Instead of only returning to whatever screen is below, the PainAct list is started again
        // explicitly after this activity is finished.
        Intent a = new Intent(this, PainAct.class);
        startActivity(a);
    }

    /** Obtain AdSize and load the ad. */
    private void loadAdBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing first ensures the container holds only this new AdView.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is computed after the view is attached and inside the posted runnable, when the
        // container width is normally known.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // adView stays null until the posted load runs, hence the check; the ad is destroyed
        // before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so one pause leads to at most one automatic
        // restart, and the countdown continues from the time saved by the last tick.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // Resumes the banner that onPause paused.
        if (adView != null) {
            adView.resume();
        }
    }
    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !navigating) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Pauses the banner while the activity is not in front; onResume resumes it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    private void startCountdown() {
            // Clearing both flags first is needed, or the first tick of the new timer would cancel
            // it at once.
            paused = false; navigating = false;

            // Cancelling the old timer keeps two timers from ticking and writing countdownMillis
            // at the same time.
            if (countdownTimer != null) countdownTimer.cancel();
            // Runs for the remaining time with a 100 ms tick interval.
            countdownTimer = new CountdownTimer(countdownMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Pausing or leaving is honoured here, on the timer's own tick, rather than by
                    // the handlers cancelling it.
                    if (paused || navigating) { cancel(); return; }
                    // Integer division shows whole seconds, rounded down, e.g. 9950 ms shows 9.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Remaining tenths of a second, e.g. 6400 ms gives 64.
                    progressBar.setProgress((int)(millisUntilFinished / 100));
                    // Saving the time left is what lets a later startCountdown continue from this
                    // point.
                    countdownMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // A timer that ends while paused or leaving does nothing, so no sound and no
                    // screen change happen.
                    if (paused || navigating) return;
                    // The beep and the voice are each controlled by their own preference, both on
                    // by default.
                    if (prefs.getBoolean("pito", true)) {
                        AlertSound.playAlert(getApplicationContext());
                    }
                    if (prefs.getBoolean("voz", true)) {
                        // Announces the first exercise of the routine, slot 01's title.
                        String value = titleEx01;
                        voiceHelper.speak(value);
                    }
                    progressBar.setProgress(0);
                    // Opens the exercise sequence screen without a transition animation, then
                    // finishAffinity finishes this activity and the ones below it in the task, so
                    // Back does not return to this list.
                    Intent intent = new Intent(PainEnt06.this, ActivityFrags.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finishAffinity();
                }
            }.start();

            // Spoken right after the timer starts, when the voice preference is on.
            if (prefs.getBoolean("voz", true)) { String value = getResources().getString(R.string.start2);
                voiceHelper.speak(value);}
    }

    /**
     * Reads a flag from the private file returned by getPrefs, false when the key is missing.
     */
    public boolean isPrefEnabled(String key) { SharedPreferences prefs = getPrefs(); return prefs.getBoolean(key, false); }

    /**
     * Same lookup as isPrefEnabled, on the same file and with the same false default; onCreate
     * uses it for the three subscription keys.
     */
    public boolean isPrefEnabled2(String key) { SharedPreferences prefs = getPrefs(); return prefs.getBoolean(key, false); }

    /**
     * Constructing it builds and shows a bottom sheet style dialog with the routine's title,
     * description, times and coach text; the caller keeps no handle, and the dialog closes itself.
     */
    public class InfoDialog {
        InfoDialog(final Context context) {
            final Dialog dialog = new Dialog(context);
            // The title feature must be requested before setContentView, which is why this comes
            // first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // Transparent window background, so only the layout's own shape is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            // Full width with height fitted to the content; set after the content view so the
            // window uses these sizes.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Applies the entry and exit animation style to the dialog window.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Anchors the dialog to the bottom edge of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // update the data in the dialog
            ((TextView)dialog.findViewById(R.id.textRutina)).setText(PainEnt06.routineTitle);
            ((TextView)dialog.findViewById(R.id.textDesc)).setText(PainEnt06.routineDesc);
            ((TextView)dialog.findViewById(R.id.textTimeEx)).setText(PainEnt06.exerciseSeconds);
            ((TextView)dialog.findViewById(R.id.textTimeRest)).setText(PainEnt06.restSeconds);
            ((TextView)dialog.findViewById(R.id.textCoach)).setText(PainEnt06.coachText);
            // The OK button only dismisses; closing the dialog does not restart the countdown, so
            // the user presses Continue again.
            Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { dialog.dismiss(); }
            });
            // The dialog is shown from the constructor itself, so creating an InfoDialog is enough
            // to display it.
            dialog.show();
        }
    }
}
