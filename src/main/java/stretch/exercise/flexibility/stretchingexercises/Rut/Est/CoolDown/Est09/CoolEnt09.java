/*
 * Shows a fixed cool-down routine of fifteen stretches before the workout starts, with a
 * ten-second countdown that leads into it. onCreate fills the public static routine and slot
 * fields with titles, descriptions, GIF URLs and tokens. It binds them to the list rows, loads the
 * GIFs through Glide and sets up a bottom banner that is hidden when a subscription flag is
 * stored. The countdown starts only from the Continue button, or from onResume after onPause
 * stopped a running one. The paused and leaving flags decide whether ticks continue and whether
 * onFinish may launch ActivityFrags. When it finishes, it may beep and speak the first exercise
 * title, then opens ActivityFrags and closes this screen with finishAffinity.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09;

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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.CoolDownAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.workout.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * startCountdown reads preferences and voiceHelper, so onCreate must assign both before any path
 * can call it; clicks and onResume both come after onCreate returns.
 */
public class CoolEnt09 extends AppCompatActivity {



    /**
     * These routine resource ids are assigned in onCreate and read back by InfoDialog; being
     * static, they hold whatever the most recent instance wrote.
     */
    public static int routineTitleRes;
    public static int routineDescRes;
    public static int routineCoachRes;

    // Ad banner
    private FrameLayout adContainer;
    /**
     * Null until the posted loadBannerAd runs and replaced on every call, which is why onPause,
     * onResume and onDestroy check it before use.
     */
    private AdView adView;

    // Timer UI
    private TextView timerText;
    /**
     * Shows the start prompt set in onCreate until the first tick clears it to an empty string.
     */
    private TextView statusText;
    /**
     * Receives the remaining time in tenths of a second on each tick; onCreate rotates it 180
     * degrees.
     */
    private ProgressBar progressBar;

    /**
     * Default shared preferences that hold the "pito" (alert sound) and "voz" (voice) settings,
     * both read with a default of true; this is a different store from the file getPrefs opens.
     */
    private SharedPreferences preferences;

    /**
     * Created and initialised in onCreate; startCountdown, onFinish and the Pause button all call
     * speak on it.
     */
    private TtsSpeaker voiceHelper = null;

    // State
    private boolean paused = false;
    /**
     * paused (set by Pause, Info, Edit and the rows) and leaving (set by the rows and back) each
     * make the next tick cancel the timer, make onFinish do nothing, and stop onPause from
     * scheduling a restart; only startCountdown clears them.
     */
    private boolean leaving = false;
    /**
     * Replaced on each startCountdown call, and the previous instance is cancelled first, so only
     * the newest countdown from this activity keeps ticking.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Overwritten with the remaining milliseconds on every tick, so the next startCountdown
     * continues from there; for example, a pause at 6400 ms restarts a 6400 ms countdown rather
     * than 10000.
     */
    private long countdownMillis = 10000L; // 10 seconds initial

    // Exercise data
    public static String exerciseSeconds, restSeconds;
    /**
     * Slot NN of each group (title, desc, gif, video) belongs to the row with ids textNN, gifNN,
     * secsNN and layoutEjerNN; all are static, so they keep the values written by the latest
     * onCreate.
     */
    public static String
            video01, video02, video03, video04, video05,
            video06, video07, video08, video09, video10,
            video11, video12, video13, video14, video15;
    public static String
            desc01, desc02, desc03, desc04, desc05,
            desc06, desc07, desc08, desc09, desc10,
            desc11, desc12, desc13, desc14, desc15;
    public static String
            gif01, gif02, gif03, gif04, gif05,
            gif06, gif07, gif08, gif09, gif10,
            gif11, gif12, gif13, gif14, gif15;
    public static String
            title01, title02, title03, title04, title05,
            title06, title07, title08, title09, title10,
            title11, title12, title13, title14, title15;

    /**
     * Drawable shown in the header image; set in onCreate together with the routine text ids.
     */
    public static int
            routineImageRes;

    // Calcula tamaño para banner adaptativo
    private AdSize buildAdSize() {
        // Works out the banner width in density-independent pixels, because the adaptive banner
        // size API takes a dp width and not a pixel width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A container that has not been laid out yet, or that was set to GONE, reports width 0, so
        // the full screen width in pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixel width divided by density gives dp and is truncated; for example, 1080 px at
        // density 2.75 gives 392.7, stored as 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens the app-private preferences file in which the subscription flags are looked up by key,
     * with false as the default.
     */
    private SharedPreferences getPrefs() {
        return this.getSharedPreferences(
                "MyPrf2023_1", Context.MODE_PRIVATE);
    }

    // Carga banner adaptativo
    private void loadBannerAd() {
        // A new AdView is built on each call and the container is emptied first, so it never holds
        // more than one banner.
        adView = new AdView(this);
        adView.setAdUnitId(
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed after the view is attached, so buildAdSize reads the container's
        // current width.
        AdSize size = buildAdSize();
        adView.setAdSize(size);

        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

    }

    private void startCountdown() {
        // Clearing both flags here is what lets a countdown run again after Pause, Info, Edit, a
        // row click or back had stopped the previous one.
        paused = false;
        leaving = false;

        // The countdown length is taken from the saved remainder, so this method both starts a
        // fresh countdown and resumes a stopped one.
        final long total = countdownMillis;
        final long interval = 100L;

        // Cancelling first keeps a second tap on Continue from leaving two timers running side by
        // side.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(total, interval) {
            @Override
            public void onFinish() {
                // If the user paused or navigated away, the end of the countdown neither sounds,
                // speaks nor moves on to the workout.
                if (paused || leaving) return;
                // Pito de alerta
                if (preferences.getBoolean("pito",true)){
                    AlertSound.playAlert(getApplicationContext());
                }
                // Anuncia el primer ejercicio
                if (preferences.getBoolean("voz",true)){

                    // Announces slot 1, because the countdown leads straight into the first
                    // exercise.
                    String strActivity = title01;

                    voiceHelper.speak(strActivity);
                }
                progressBar.setProgress(0);
                // Inicia actividad siguiente
                Intent intent = new Intent(CoolEnt09.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and the ones beneath it that share its
                // affinity, so going back from ActivityFrags does not return to this countdown
                // screen.
                finishAffinity();
            }

            @Override
            public void onTick(long msLeft) {
                // The flags do not cancel the timer directly; the stop takes effect at the next
                // tick, up to 100 ms later, and countdownMillis keeps the value from the last tick
                // that ran.
                if (paused || leaving) {
                    cancel();
                    return;
                }
                // Actualiza textos
                long secs = msLeft / 1000;
                timerText.setText(String.valueOf(secs));
                statusText.setText("");
                // One progress step is 100 ms: 10000 ms gives 100 and 7350 ms gives 73.
                int prog = (int) (msLeft / 100);
                progressBar.setProgress(prog);

                // Saved so that a later startCountdown, from Continue or onResume, continues from
                // this point.
                countdownMillis = msLeft;
            }
        }.start();
        // This runs on every start, including the automatic restart in onResume, so the start
        // phrase is spoken again each time.
        if (preferences.getBoolean("voz", true)){

            String strActivity = CoolEnt09.this.getResources().getString(R.string.start2);

            voiceHelper.speak(strActivity);
        }

    }

    /**
     * Reads the same file and key default as hasPrefFlag, so onCreate gets the same answer from
     * either method.
     */
    public boolean hasStoredFlag(String id) {
        return getPrefs().getBoolean(id, false);
    }


    /**
     * Returns true only when the key is stored as true in the getPrefs file; an absent key counts
     * as false.
     */
    public boolean hasPrefFlag(String id) {
        return getPrefs().getBoolean(id, false);
    }

    @Override
    public void onBackPressed() {
        // Setting leaving before finish keeps onPause from scheduling a restart and makes any
        // pending tick cancel the timer.
        leaving = true;
        finish();
        // Back goes explicitly to the CoolDownAct screen rather than to whatever is below this
        // activity.
        startActivity(new Intent(CoolEnt09.this, CoolDownAct.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so the layout does not need a landscape form.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        // 0) Log SDK version
        final String TAG = "MyActivity";
        // Writes the Mobile Ads SDK version to the debug log under the tag MyActivity.
        Log.d(TAG, "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // 1) Init SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Init no-op callback
            }
        });
        // Registers a test device id with the SDK before any banner request is made from this
        // screen.
        RequestConfiguration testConfig = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(testConfig);
        // Must be found before the visibility choice and before loadBannerAd, which both use it.
        adContainer = findViewById(R.id.ad_view_container);
        // 1) Ocultar o mostrar banner según SKU
        boolean hide = hasPrefFlag(SubsActivity.subscriptionKey1)
                || hasPrefFlag(SubsActivity.subscriptionKey2)
                || hasPrefFlag(SubsActivity.subscriptionKey3)
                || hasStoredFlag(SubsActivity.subscriptionKey4);
        // Any one of the four subscription keys being true hides the banner; GONE also removes the
        // space it takes in the layout.
        adContainer.setVisibility(hide ? View.GONE : View.VISIBLE);

        // Posting defers the load until the container has been laid out, so its width can be read;
        // the post runs whichever visibility was set above.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Routine-level resources; InfoDialog reads these static fields when it is opened.
        CoolEnt09.routineImageRes = R.drawable.est_plans_03;
        CoolEnt09.routineTitleRes = R.string.est_posWorkout_09;
        CoolEnt09.routineDescRes = R.string.Desc_estiramientoa;
        CoolEnt09.routineCoachRes = R.string.est_plans_04_coach;

        ImageView imgImagenActividad = findViewById(R.id.image);
        imgImagenActividad.setImageResource(routineImageRes);
        TextView txtTitulo = findViewById(R.id.titulo);
        txtTitulo.setText(routineTitleRes);
        TextView txtDescripcion = findViewById(R.id.desc);
        txtDescripcion.setText(routineDescRes);

        // Both are strings because they go straight into TextViews: every row shows the exercise
        // time, and InfoDialog shows both values.
        CoolEnt09.exerciseSeconds = "30";
        CoolEnt09.restSeconds = "15";

        // Each slot takes its title and description from string resources, its GIF from
        // ExerciseGifUrls and its video token from OpaqueTokens.
        title01 = CoolEnt09.this.getResources().getString(R.string.est_02);
        desc01 = CoolEnt09.this.getResources().getString(R.string.Desc_est_02);
        CoolEnt09.gif01 = ExerciseGifUrls.gifEst02Url;
        CoolEnt09.video01 = OpaqueTokens.tokenEst02;

        title02 = CoolEnt09.this.getResources().getString(R.string.est_17);
        desc02 = CoolEnt09.this.getResources().getString(R.string.Desc_est_17);
        CoolEnt09.gif02 = ExerciseGifUrls.gifEst17Url;
        CoolEnt09.video02 = OpaqueTokens.tokenEst17;


        title03 = CoolEnt09.this.getResources().getString(R.string.est_18);
        desc03 = CoolEnt09.this.getResources().getString(R.string.Desc_est_18);
        CoolEnt09.gif03 = ExerciseGifUrls.gifEst18Url;
        CoolEnt09.video03 = OpaqueTokens.tokenEst18;


        title04 = CoolEnt09.this.getResources().getString(R.string.est_22);
        desc04 = CoolEnt09.this.getResources().getString(R.string.Desc_est_22);
        CoolEnt09.gif04 = ExerciseGifUrls.gifEst22Url;
        CoolEnt09.video04 = OpaqueTokens.tokenEst22;


        title05 = CoolEnt09.this.getResources().getString(R.string.est_23);
        desc05 = CoolEnt09.this.getResources().getString(R.string.Desc_est_23);
        CoolEnt09.gif05 = ExerciseGifUrls.gifEst23Url;
        CoolEnt09.video05 = OpaqueTokens.tokenEst23;


        title06 = CoolEnt09.this.getResources().getString(R.string.est_53);
        desc06 = CoolEnt09.this.getResources().getString(R.string.Desc_est_53);
        CoolEnt09.gif06 = ExerciseGifUrls.gifEst53Url;
        CoolEnt09.video06 = OpaqueTokens.tokenEst53;


        title07 = CoolEnt09.this.getResources().getString(R.string.est_54);
        desc07 = CoolEnt09.this.getResources().getString(R.string.Desc_est_54);
        CoolEnt09.gif07 = ExerciseGifUrls.gifEst54Url;
        CoolEnt09.video07 = OpaqueTokens.tokenEst54;


        title08 = CoolEnt09.this.getResources().getString(R.string.est_65);
        desc08 = CoolEnt09.this.getResources().getString(R.string.Desc_est_65);
        CoolEnt09.gif08 = ExerciseGifUrls.gifEst65Url;
        CoolEnt09.video08 = OpaqueTokens.tokenEst65;


        title09 = CoolEnt09.this.getResources().getString(R.string.est_66);
        desc09 = CoolEnt09.this.getResources().getString(R.string.Desc_est_66);
        CoolEnt09.gif09 = ExerciseGifUrls.gifEst66Url;
        CoolEnt09.video09 = OpaqueTokens.tokenEst66;


        title10 = CoolEnt09.this.getResources().getString(R.string.est_75);
        desc10 = CoolEnt09.this.getResources().getString(R.string.Desc_est_75);
        CoolEnt09.gif10 = ExerciseGifUrls.gifEst75Url;
        CoolEnt09.video10 = OpaqueTokens.tokenEst75;


        title11 = CoolEnt09.this.getResources().getString(R.string.est_76);
        desc11 = CoolEnt09.this.getResources().getString(R.string.Desc_est_76);
        CoolEnt09.gif11 = ExerciseGifUrls.gifEst76Url;
        CoolEnt09.video11 = OpaqueTokens.tokenEst76;


        // Slots 12 to 14 reuse the same resources as slots 1 to 3, so those exercises appear twice
        // in the list.
        title12 = CoolEnt09.this.getResources().getString(R.string.est_02);
        desc12 = CoolEnt09.this.getResources().getString(R.string.Desc_est_02);
        CoolEnt09.gif12 = ExerciseGifUrls.gifEst02Url;
        CoolEnt09.video12 = OpaqueTokens.tokenEst02;


        title13 = CoolEnt09.this.getResources().getString(R.string.est_17);
        desc13 = CoolEnt09.this.getResources().getString(R.string.Desc_est_17);
        CoolEnt09.gif13 = ExerciseGifUrls.gifEst17Url;
        CoolEnt09.video13 = OpaqueTokens.tokenEst17;


        title14 = CoolEnt09.this.getResources().getString(R.string.est_18);
        desc14 = CoolEnt09.this.getResources().getString(R.string.Desc_est_18);
        CoolEnt09.gif14 = ExerciseGifUrls.gifEst18Url;
        CoolEnt09.video14 = OpaqueTokens.tokenEst18;


        // The last slot uses a resource set that no earlier slot uses.
        title15 = CoolEnt09.this.getResources().getString(R.string.est_69);
        desc15 = CoolEnt09.this.getResources().getString(R.string.Desc_est_69);
        CoolEnt09.gif15 = ExerciseGifUrls.gifEst69Url;
        CoolEnt09.video15 = OpaqueTokens.tokenEst69;



        // UI references
        TextView sdt1 = findViewById(R.id.text01);
        // Fills the fifteen row titles in slot order.
        sdt1.setText(title01);
        TextView sdt2 = findViewById(R.id.text02);
        sdt2.setText(title02);
        TextView sdt3 = findViewById(R.id.text03);
        sdt3.setText(title03);
        TextView sdt4 = findViewById(R.id.text04);
        sdt4.setText(title04);
        TextView sdt5= findViewById(R.id.text05);
        sdt5.setText(title05);
        TextView sdt6 = findViewById(R.id.text06);
        sdt6.setText(title06);
        TextView sdt7 = findViewById(R.id.text07);
        sdt7.setText(title07);
        TextView sdt8 = findViewById(R.id.text08);
        sdt8.setText(title08);
        TextView sdt9 = findViewById(R.id.text09);
        sdt9.setText(title09);
        TextView sdt10 = findViewById(R.id.text10);
        sdt10.setText(title10);
        TextView sdt11 = findViewById(R.id.text11);
        sdt11.setText(title11);
        TextView sdt12 = findViewById(R.id.text12);
        sdt12.setText(title12);
        TextView sdt13 = findViewById(R.id.text13);
        sdt13.setText(title13);
        TextView sdt14 = findViewById(R.id.text14);
        sdt14.setText(title14);
        TextView sdt15 = findViewById(R.id.text15);
        sdt15.setText(title15);



        // GIFs en 15 GifImageView
        GifImageView gifA = findViewById(R.id.gif01);
        // Glide loads each GIF URL into its row's GifImageView, tied to this activity's lifecycle.
        com.bumptech.glide.Glide.with(this)
                .load(gif01)
                .into(gifA);
        GifImageView gifB = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(gif02)
                .into(gifB);
        GifImageView gifC = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(gif03)
                .into(gifC);
        GifImageView gificD = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(gif04)
                .into(gificD);
        GifImageView gifE = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(gif05)
                .into(gifE);
        GifImageView gifF = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(gif06)
                .into(gifF);
        GifImageView gifG = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(gif07)
                .into(gifG);
        GifImageView gifH = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(gif08)
                .into(gifH);
        GifImageView gifI = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(gif09)
                .into(gifI);
        GifImageView gifJ = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(gif10)
                .into(gifJ);
        GifImageView gifK = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(gif11)
                .into(gifK);
        GifImageView gifL = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(gif12)
                .into(gifL);
        GifImageView gifM = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(gif13)
                .into(gifM);
        GifImageView gifN = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(gif14)
                .into(gifN);
        GifImageView gifO = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(gif15)
                .into(gifO);


        // Tiempos de ejercicio en 15 TextView
        TextView secs01 = findViewById(R.id.secs01);
        // Each row shows the same exercise time, so changing exerciseSeconds changes all fifteen
        // rows.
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
        TextView secs09= findViewById(R.id.secs09);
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

        /** Abre el Clic en los Ejercicios ***************************************************************************/
        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer02 = findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05= findViewById(R.id.layoutEjer05);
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

        // Each row marks the screen as paused and leaving before it opens DetailActCls with extras
        // "titulo", "desc", "gif" and "video". Because paused is set, onPause does not schedule a
        // restart, so the countdown stays stopped after return until Continue is pressed.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gif01);
                intent.putExtra("video", video01);

                startActivity(intent);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gif02);
                intent.putExtra("video", video02);

                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gif03);
                intent.putExtra("video", video03);

                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gif04);
                intent.putExtra("video", video04);

                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gif05);
                intent.putExtra("video", video05);

                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gif06);
                intent.putExtra("video", video06);

                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gif07);
                intent.putExtra("video", video07);

                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gif08);
                intent.putExtra("video", video08);

                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gif09);
                intent.putExtra("video", video09);

                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gif10);
                intent.putExtra("video", video10);

                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gif11);
                intent.putExtra("video", video11);

                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gif12);
                intent.putExtra("video", video12);

                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gif13);
                intent.putExtra("video", video13);

                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);

                startActivity(intent);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);

                startActivity(intent);
            }
        });


        /** Cierra el Clic en los Ejercicios ***************************************************************************/


        // Una vez que inicializas las vistas:
        progressBar = findViewById(R.id.progressBar);
        // The rotation makes the bar drain in the opposite direction as the progress value falls.
        progressBar.setRotation(180f);

        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);

        // Initial prompt; the first tick replaces it with an empty string.
        statusText.setText(R.string.start);

        // Text To Speech
        voiceHelper = new TtsSpeaker();
        // TTS must be initialised before startCountdown or the Pause button can call speak.
        voiceHelper.init(this);

        // Botón “Cerrar”
        ImageView btnClose = findViewById(R.id.buttonClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close shares the back behaviour: it sets leaving, finishes and opens
                // CoolDownAct.
                onBackPressed();
            }
        });

        // Botón “Menú”
        ImageView btnMenu = findViewById(R.id.buttonMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the menu does not set paused, so a running countdown keeps going behind
                // the dialog.
                new MenuDialog(CoolEnt09.this);
            }
        });

        // Botón “Editar”
        ImageView btnEdit = findViewById(R.id.buttonEditar);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, so the countdown stops at its next tick and is not restarted
                // on return until Continue is pressed.
                paused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);

            }
        });



        // Preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Botón “Info”
        ImageView btnInfo = findViewById(R.id.buttonInfo);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // The countdown stops while the info dialog is shown; dismissing the dialog does
                // not restart it.
                new InfoDialog(CoolEnt09.this);
            }
        });

        // Botón “Continuar”
        ImageView btnContin = findViewById(R.id.continuar);
        // Continue and the onResume restart are the only callers of startCountdown; onCreate
        // itself does not start the countdown.
        btnContin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pressing Continue while a countdown is running cancels it and starts another from
                // the last saved remainder.
                startCountdown();
            }
        });

        // Botón “Pausa”
        ImageView btnPausa = findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken pause phrase depends on the "voz" setting, but the pause itself
                // happens regardless of it.
                if (preferences.getBoolean("voz", true)){
                    String str = CoolEnt09.this.getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(str);
                }

                // The running timer is cancelled at its next tick; countdownMillis keeps the
                // remainder for Continue.
                paused = true;
            }
        });

        // Handle the launching intent
        onNewIntent(getIntent());
    }

    // Info Dialog
    public class InfoDialog {
        /**
         * Builds and shows a dialog in its constructor, so creating an instance is enough to
         * display it; the object is not kept by the caller.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the shape drawn by the dialog_info layout show
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            // Full screen width, height fitted to the content, attached to the bottom with the
            // DialogAnimation style.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textRutina = dialog.findViewById(R.id.textRutina);
            // Values come from the static fields written in onCreate, so the dialog shows the
            // routine that screen set up.
            textRutina.setText(CoolEnt09.routineTitleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(CoolEnt09.routineDescRes);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            // These are the same strings set in onCreate: "30" for the exercise time and "15" for
            // the rest time.
            textTimeEx.setText(exerciseSeconds );
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(CoolEnt09.routineCoachRes);

            Button okButton = dialog.findViewById(R.id.buttonOk);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK only dismisses the dialog; paused stays set, so the countdown stays
                    // stopped.
                    dialog.dismiss();
                }
            });
            // The dialog is also cancelable by back or by touching outside it, as set above.
            dialog.show();
        }
    }

    // Lifecycle
    @Override
    public void onDestroy() {
        // Releases the banner when the activity is destroyed; the check covers the case where the
        // posted load never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            // Only a countdown stopped here is restarted on resume; one stopped by a user action
            // stays stopped.
            restartOnResume = true;
        }
        if (adView != null) {
            // Pauses the banner together with the activity; onResume resumes it.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            // The flag is cleared before restarting, so a later resume without a new onPause does
            // not start the countdown again; the restart continues from countdownMillis.
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            // Resumes the banner that onPause paused, if one was created.
            adView.resume();
        }
    }
}
