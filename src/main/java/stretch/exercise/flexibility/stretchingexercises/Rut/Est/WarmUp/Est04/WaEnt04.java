/*
 * Shows a warm-up routine screen. It loads fifteen exercise entries into static fields and the
 * layout, then runs a countdown that, on reaching zero, opens ActivityFrags and calls
 * finishAffinity. The paused and leaving flags are the shared state: buttons, exercise taps and
 * back press set them, and the countdown's tick and finish callbacks check them to stop.
 * startCountdown restarts from remainingMillis, the value saved by the last tick, so continue
 * resumes where the countdown stopped. onPause and onResume cancel and restart a countdown that
 * was running. An adaptive banner goes into a container that is hidden when any subscription flag
 * is set, and the banner's pause, resume and destroy follow the activity.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04;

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

import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

import java.util.Arrays;
import java.util.List;

import app.sound.AlertSound;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.WarmUpAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class WaEnt04 extends AppCompatActivity {

    /**
     * timerText shows whole seconds left. statusText shows the start prompt until the first tick
     * clears it.
     */
    private TextView timerText, statusText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate, before any click or timer callback that calls speak can
     * run.
     */
    private TtsSpeaker speech = null;

    /**
     * paused is set by the pause, edit and info buttons and by exercise taps. leaving is set by
     * back and by exercise taps. Only startCountdown clears them. While either is true, the next
     * tick cancels the timer, onFinish does nothing, and onPause schedules no restart.
     */
    private boolean paused = false, leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starting length in milliseconds, ten seconds. Each tick overwrites it, and it is never set
     * back to 10000 within an instance, so every restart continues from the last tick's value.
     */
    private long remainingMillis = 10000;

    /**
     * Static, so these outlive this instance and keep whatever the last onCreate of any instance
     * wrote. Each row holds one exercise's title, description, gif URL and video token, used by
     * the list rows and the detail intents.
     */
    public static String title1 , desc1 , gif1 , video1 ;
    public static String title2 , desc2 , gif2 , video2 ;
    public static String title3 , desc3 , gif3 , video3 ;
    public static String title4 , desc4 , gif4 , video4 ;
    public static String title5 , desc5 , gif5 , video5 ;
    public static String title6 , desc6 , gif6 , video6 ;
    public static String title7 , desc7 , gif7 , video7 ;
    public static String title8 , desc8 , gif8 , video8 ;
    public static String title9 , desc9 , gif9 , video9 ;
    public static String title10, desc10, gif10, video10;
    public static String title11, desc11, gif11, video11;
    public static String title12, desc12, gif12, video12;
    public static String title13, desc13, gif13, video13;
    public static String title14, desc14, gif14, video14;
    public static String title15, desc15, gif15, video15;

    /**
     * Shown only as text in the rows and the info dialog. The countdown length comes from
     * remainingMillis, not from these.
     */
    public static String secsExercise, secsRest;
    /**
     * Resource ids that onCreate sets and InfoDialog reads each time it is opened.
     */
    public static int titleRes, descRes, coachRes;
    public static int imageRes;

    // === ANUNCIO (Adaptive Banner) ===
    private FrameLayout adContainer;
    private AdView adView;

    // Calcula AdSize adaptativo según el ancho del contenedor
private com.google.android.gms.ads.AdSize getAdSize() {
    Display display = getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);

    float density   = outMetrics.density;
    // The container's width in pixels is 0 until layout has run. In that case the full screen
    // width is used instead.
    float widthPx   = adContainer.getWidth();
    if (widthPx == 0) widthPx = outMetrics.widthPixels;

    // Converts pixels to dp for the ad size call. For example, 1080 px at density 2.75 gives
    // 392.7, which is truncated to 392.
    int adWidth = (int) (widthPx / density);
    return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
}
    // Shortcut para SharedPreferences
private SharedPreferences getPrefs() {
    // Subscription flags come from this named private file. This store is separate from the
    // default preferences in prefs, which hold "pito" and "voz".
    return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
}

    // Carga el Adaptive Banner (única vez)
private void loadBanner() {
    // 1. Crear el AdView
    adView = new AdView(this);

    // 2. ID del bloque de anuncios
    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

    // 3. Limpiar contenedor y añadir banner
    adContainer.removeAllViews();
    // The container is emptied before the add, so a second call replaces the banner instead of
    // stacking another one.
    adContainer.addView(adView);

    // 4. AdSize adaptativo
    com.google.android.gms.ads.AdSize adSize = getAdSize();
    // Computed after the view is added. getAdSize reads the container width, which is known
    // because onCreate runs loadBanner through post.
    adView.setAdSize(adSize);

    // 5. AdRequest
    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();


    // 7. Cargar anuncio
    adView.loadAd(adRequest);
}
    // === FIN ANUNCIO ===

    private void startCountdown() {
        // Clearing both flags here is what lets continue resume after a pause, an info or edit
        // tap, or an exercise tap.
        paused = false;
        leaving = false;

        // Each call starts a fresh timer from remainingMillis. A timer that is already running is
        // cancelled here first; the paused or leaving flags also stop it.
        if (countdownTimer != null) countdownTimer.cancel();
        // Starts from whatever the last tick saved. For example, after a pause at 6400 ms,
        // continue starts a new 6400 ms countdown.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
@Override
public void onTick(long millisUntilFinished) {
    // The flags cancel it only here, so a pause, back press or exercise tap takes effect at the
    // next tick. remainingMillis keeps the value from the last tick that ran.
    if (paused || leaving) {
        this.cancel();
        return;
    }

    // Integer division truncates: 9999 shows 9 and 999 shows 0, so the display reads 0 for the
    // whole final second.
    long number = millisUntilFinished / 1000;
    timerText.setText(String.valueOf(number));
    // Clears the start prompt that onCreate put in this view.
    statusText.setText("");

    // One unit per 100 ms: 10000 gives 100 and 4567 gives 45. The bar was rotated 180 degrees in
    // onCreate.
    int progress = (int) (millisUntilFinished / 100);
    progressBar.setProgress(progress);

    // Saved after the views are updated. Any later startCountdown uses this value.
    remainingMillis = millisUntilFinished;
}

            @Override
            public void onFinish() {
                // Checked again here, because a flag set after the last tick would otherwise still
                // play the alerts and open the next screen.
                if (paused || leaving) return;
                // ------ 1.  PITIDO ------
                if (prefs.getBoolean("pito", true)) {
                    // Both preferences default to true, so the beep and the voice run unless the
                    // user has turned them off.
                    AlertSound.playAlert(getApplicationContext());
                }

                // ------ 2.  VOZ ------
                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise, the title that onCreate loaded into title1.
                    speech.speak(title1);
                }

                progressBar.setProgress(0);

                // ------ 3.  PRÓXIMA ACTIVITY ------
                Intent intent = new Intent(WaEnt04.this, ActivityFrags.class);
                // The intent carries no extras.
                startActivity(intent);
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity, so back from the next screen does not return here.
                finishAffinity();
            }
        }.start();

        // Voz de inicio
        if (prefs.getBoolean("voz", true)) {
            // Spoken right after the timer starts, on every call, including the automatic restart
            // from onResume.
            speech.speak(getResources().getString(R.string.start2));
        }
    }

    /**
     * Reads a boolean from the named preference file, returning false when the key is absent.
     */
    public boolean isPrefEnabled(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Same lookup as isPrefEnabled. onCreate uses it for three of the four subscription keys.
     */
    public boolean isPrefEnabledAlt(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Constructing an InfoDialog builds and shows the dialog at once, and no reference to it is
     * kept. It reads the static resource ids and seconds, so it needs onCreate to have set them
     * first.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            Dialog dialog = new Dialog(context);
            // The title feature has to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the shape of the dialog's own layout show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            // Full width and wrapped height. With the bottom gravity below, the dialog sits as a
            // sheet at the bottom of the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(secsExercise);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(secsRest);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);

            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // OK only dismisses the dialog. paused stays set, so the countdown stays
                    // stopped until continue is pressed.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Setting leaving stops the timer at its next tick and makes onFinish return, so it cannot
        // open ActivityFrags after this screen has closed.
        leaving = true;
        finish();
        // Opens WarmUpAct explicitly rather than relying on the back stack.
        Intent intent = new Intent(this, WarmUpAct.class);
        startActivity(intent);
    }
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The screen is locked to portrait.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.activity_clase);


    Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is empty, so the banner load does not wait for initialisation.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {    }
            
        });

                    // The test device configuration applies to requests made after this call.
                    // loadBanner runs later through post, so its request uses this configuration.
                    List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
            com.google.android.gms.ads.RequestConfiguration configuration =
                    new com.google.android.gms.ads.RequestConfiguration.Builder()
                            .setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);

    // Contenedor para el banner
    adContainer = findViewById(R.id.ad_view_container);

    // Any one true flag hides the banner container. All four lookups default to false.
    boolean allAccessEnabled = isPrefEnabledAlt(SubsActivity.firstSubscriptionKey) ||
                               isPrefEnabledAlt(SubsActivity.secondSubscriptionKey) ||
                               isPrefEnabledAlt(SubsActivity.thirdSubscriptionKey) ||
                               isPrefEnabled   (SubsActivity.extraSubscriptionKey);

    adContainer.setVisibility(allAccessEnabled ? View.GONE : View.VISIBLE);
    // post queues loadBanner until after the view is attached and measured, so getAdSize can read
    // a real width. It runs whatever visibility was set above.
    adContainer.post(this::loadBanner);

    // These statics feed both this screen's header and InfoDialog.
    imageRes = R.drawable.est_pain_06;
    titleRes = R.string.est_preWorkout_04;
    descRes = R.string.Desc_estiramientoa;
    coachRes = R.string.est_plans_03_coach;

    ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
    ((TextView) findViewById(R.id.titulo)).setText(titleRes);
    ((TextView) findViewById(R.id.desc)).setText(descRes);

    // Both values are shown in all fifteen rows and in the info dialog.
    secsExercise = "30";
    secsRest     = "15";

    // 15 títulos
    title1  = getResources().getString(R.string.est_19);
    // Each entry takes its title and description from string resources, and its gif URL and video
    // token from static fields.
    desc1   = getResources().getString(R.string.Desc_est_19);
    gif1    = ExerciseGifUrls.gifEst19Url;
    video1  = OpaqueTokens.videoEst19;

    title2  = getResources().getString(R.string.est_20);
    desc2   = getResources().getString(R.string.Desc_est_20);
    gif2    = ExerciseGifUrls.gifEst20Url;
    video2  = OpaqueTokens.videoEst20;

    title3  = getResources().getString(R.string.est_26);
    desc3   = getResources().getString(R.string.Desc_est_26);
    gif3    = ExerciseGifUrls.gifEst26Url;
    video3  = OpaqueTokens.videoEst26;

    title4  = getResources().getString(R.string.est_27);
    desc4   = getResources().getString(R.string.Desc_est_27);
    gif4    = ExerciseGifUrls.gifEst27Url;
    video4  = OpaqueTokens.videoEst27;

    title5  = getResources().getString(R.string.est_32);
    desc5   = getResources().getString(R.string.Desc_est_32);
    gif5    = ExerciseGifUrls.gifEst32Url;
    video5  = OpaqueTokens.videoEst32;

    title6  = getResources().getString(R.string.est_49);
    desc6   = getResources().getString(R.string.Desc_est_49);
    gif6    = ExerciseGifUrls.gifEst49Url;
    video6  = OpaqueTokens.videoEst49;

    title7  = getResources().getString(R.string.est_61);
    desc7   = getResources().getString(R.string.Desc_est_61);
    gif7    = ExerciseGifUrls.gifEst61Url;
    video7  = OpaqueTokens.videoEst61;

    title8  = getResources().getString(R.string.est_47);
    desc8   = getResources().getString(R.string.Desc_est_47);
    gif8    = ExerciseGifUrls.gifEst47Url;
    video8  = OpaqueTokens.videoEst47;

    title9  = getResources().getString(R.string.est_63);
    desc9   = getResources().getString(R.string.Desc_est_63);
    gif9    = ExerciseGifUrls.gifEst63Url;
    video9  = OpaqueTokens.videoEst63;

    title10 = getResources().getString(R.string.z02);
    desc10  = getResources().getString(R.string.Desc_z02);
    gif10   = ExerciseGifUrls.gifZ02Url;
    video10 = OpaqueTokens.videoZ02;

    title11 = getResources().getString(R.string.z03);
    desc11  = getResources().getString(R.string.Desc_z03);
    gif11   = ExerciseGifUrls.gifZ03Url;
    video11 = OpaqueTokens.videoZ03;

    title12 = getResources().getString(R.string.z04);
    desc12  = getResources().getString(R.string.Desc_z04);
    gif12   = ExerciseGifUrls.gifZ04Url;
    video12 = OpaqueTokens.videoZ04;

    // Entries 13 to 15 load the same resources as entries 10 to 12, so those rows show and open
    // the same content.
    title13 = getResources().getString(R.string.z02);
    desc13  = getResources().getString(R.string.Desc_z02);
    gif13   = ExerciseGifUrls.gifZ02Url;
    video13 = OpaqueTokens.videoZ02;

    title14 = getResources().getString(R.string.z03);
    desc14  = getResources().getString(R.string.Desc_z03);
    gif14   = ExerciseGifUrls.gifZ03Url;
    video14 = OpaqueTokens.videoZ03;

    title15 = getResources().getString(R.string.z04);
    desc15  = getResources().getString(R.string.Desc_z04);
    gif15   = ExerciseGifUrls.gifZ04Url;
    video15 = OpaqueTokens.videoZ04;

    // Títulos
    ((TextView) findViewById(R.id.text01)).setText(title1);
    ((TextView) findViewById(R.id.text02)).setText(title2);
    ((TextView) findViewById(R.id.text03)).setText(title3);
    ((TextView) findViewById(R.id.text04)).setText(title4);
    ((TextView) findViewById(R.id.text05)).setText(title5);
    ((TextView) findViewById(R.id.text06)).setText(title6);
    ((TextView) findViewById(R.id.text07)).setText(title7);
    ((TextView) findViewById(R.id.text08)).setText(title8);
    ((TextView) findViewById(R.id.text09)).setText(title9);
    ((TextView) findViewById(R.id.text10)).setText(title10);
    ((TextView) findViewById(R.id.text11)).setText(title11);
    ((TextView) findViewById(R.id.text12)).setText(title12);
    ((TextView) findViewById(R.id.text13)).setText(title13);
    ((TextView) findViewById(R.id.text14)).setText(title14);
    ((TextView) findViewById(R.id.text15)).setText(title15);

    // GIFs
    GifImageView gif01 = findViewById(R.id.gif01);
    // Glide loads the gif URL into the view asynchronously, and the request is tied to this
    // activity's lifecycle.
    com.bumptech.glide.Glide.with(this).load(gif1).into(gif01);

    GifImageView gif02 = findViewById(R.id.gif02);
    com.bumptech.glide.Glide.with(this).load(gif2).into(gif02);

    GifImageView gif03 = findViewById(R.id.gif03);
    com.bumptech.glide.Glide.with(this).load(gif3).into(gif03);

    GifImageView gif04 = findViewById(R.id.gif04);
    com.bumptech.glide.Glide.with(this).load(gif4).into(gif04);

    GifImageView gif05 = findViewById(R.id.gif05);
    com.bumptech.glide.Glide.with(this).load(gif5).into(gif05);

    GifImageView gif06 = findViewById(R.id.gif06);
    com.bumptech.glide.Glide.with(this).load(gif6).into(gif06);

    GifImageView gif07 = findViewById(R.id.gif07);
    com.bumptech.glide.Glide.with(this).load(gif7).into(gif07);

    GifImageView gif08 = findViewById(R.id.gif08);
    com.bumptech.glide.Glide.with(this).load(gif8).into(gif08);

    GifImageView gif09 = findViewById(R.id.gif09);
    com.bumptech.glide.Glide.with(this).load(gif9).into(gif09);

    GifImageView gifView10 = findViewById(R.id.gif10);
    com.bumptech.glide.Glide.with(this).load(gif10).into(gifView10);

    GifImageView gifView11 = findViewById(R.id.gif11);
    com.bumptech.glide.Glide.with(this).load(gif11).into(gifView11);

    GifImageView gifView12 = findViewById(R.id.gif12);
    com.bumptech.glide.Glide.with(this).load(gif12).into(gifView12);

    GifImageView gifView13 = findViewById(R.id.gif13);
    com.bumptech.glide.Glide.with(this).load(gif13).into(gifView13);

    GifImageView gifView14 = findViewById(R.id.gif14);
    com.bumptech.glide.Glide.with(this).load(gif14).into(gifView14);

    GifImageView gifView15 = findViewById(R.id.gif15);
    com.bumptech.glide.Glide.with(this).load(gif15).into(gifView15);

    // Tiempos
    ((TextView) findViewById(R.id.secs01)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs02)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs03)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs04)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs05)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs06)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs07)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs08)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs09)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs10)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs11)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs12)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs13)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs14)).setText(secsExercise);
    ((TextView) findViewById(R.id.secs15)).setText(secsExercise);

    // LinearLayouts
    LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
    // Each of the fifteen rows gets a click listener below that opens the matching exercise's
    // detail.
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

    // Altas de LinearLayouts
    layoutEjer01.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both flags are set, so the countdown stops at its next tick, onFinish is suppressed
            // and onPause schedules no restart. After the user comes back, continue must be
            // pressed. The four extras carry row 1's content, and rows 2 to 15 repeat this with
            // their own fields.
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title1);
            intent.putExtra("desc",   desc1);
            intent.putExtra("gif",    gif1);
            intent.putExtra("video",  video1);
            startActivity(intent);
        }
    });
    layoutEjer02.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title2);
            intent.putExtra("desc",   desc2);
            intent.putExtra("gif",    gif2);
            intent.putExtra("video",  video2);
            startActivity(intent);
        }
    });
    layoutEjer03.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title3);
            intent.putExtra("desc",   desc3);
            intent.putExtra("gif",    gif3);
            intent.putExtra("video",  video3);
            startActivity(intent);
        }
    });
    layoutEjer04.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title4);
            intent.putExtra("desc",   desc4);
            intent.putExtra("gif",    gif4);
            intent.putExtra("video",  video4);
            startActivity(intent);
        }
    });
    layoutEjer05.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title5);
            intent.putExtra("desc",   desc5);
            intent.putExtra("gif",    gif5);
            intent.putExtra("video",  video5);
            startActivity(intent);
        }
    });
    layoutEjer06.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title6);
            intent.putExtra("desc",   desc6);
            intent.putExtra("gif",    gif6);
            intent.putExtra("video",  video6);
            startActivity(intent);
        }
    });
    layoutEjer07.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title7);
            intent.putExtra("desc",   desc7);
            intent.putExtra("gif",    gif7);
            intent.putExtra("video",  video7);
            startActivity(intent);
        }
    });
    layoutEjer08.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title8);
            intent.putExtra("desc",   desc8);
            intent.putExtra("gif",    gif8);
            intent.putExtra("video",  video8);
            startActivity(intent);
        }
    });
    layoutEjer09.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title9);
            intent.putExtra("desc",   desc9);
            intent.putExtra("gif",    gif9);
            intent.putExtra("video",  video9);
            startActivity(intent);
        }
    });
    layoutEjer10.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title10);
            intent.putExtra("desc",   desc10);
            intent.putExtra("gif",    gif10);
            intent.putExtra("video",  video10);
            startActivity(intent);
        }
    });
    layoutEjer11.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title11);
            intent.putExtra("desc",   desc11);
            intent.putExtra("gif",    gif11);
            intent.putExtra("video",  video11);
            startActivity(intent);
        }
    });
    layoutEjer12.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title12);
            intent.putExtra("desc",   desc12);
            intent.putExtra("gif",    gif12);
            intent.putExtra("video",  video12);
            startActivity(intent);
        }
    });
    layoutEjer13.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title13);
            intent.putExtra("desc",   desc13);
            intent.putExtra("gif",    gif13);
            intent.putExtra("video",  video13);
            startActivity(intent);
        }
    });
    layoutEjer14.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title14);
            intent.putExtra("desc",   desc14);
            intent.putExtra("gif",    gif14);
            intent.putExtra("video",  video14);
            startActivity(intent);
        }
    });
    layoutEjer15.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title15);
            intent.putExtra("desc",   desc15);
            intent.putExtra("gif",    gif15);
            intent.putExtra("video",  video15);
            startActivity(intent);
        }
    });

    // These views are assigned here, and the countdown that uses them can only start later, from a
    // click or onResume.
    progressBar    = findViewById(R.id.progressBar);
    // Rotating by 180 degrees makes the bar fill and drain from the opposite side.
    progressBar.setRotation(180);
    timerText      = findViewById(R.id.timer);
    statusText     = findViewById(R.id.timer2);
    // The start prompt stays until the first tick clears it.
    statusText.setText(R.string.start);

    // Every speak call comes from a listener or a timer callback, and these run only after this
    // init.
    speech = new TtsSpeaker();
    speech.init(this);

    ImageView buttonClose = findViewById(R.id.buttonClose);
    buttonClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The close icon takes the same path as back, including setting leaving.
            onBackPressed();
        }
    });

ImageView buttonMenu = findViewById(R.id.buttonMenu);
buttonMenu.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // The menu dialog is constructed with this activity, and nothing else happens here.
        new MenuDialog(WaEnt04.this);
    }
});

ImageView buttonEditar = findViewById(R.id.buttonEditar);
buttonEditar.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Sets only paused, so onPause skips its restart and the countdown stays stopped after the
        // settings screen closes.
        paused = true;
        Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
        startActivity(intent);
    }
});

    // The default preferences hold "pito" and "voz". They are read only inside listeners and
    // callbacks, which run after this assignment.
    prefs = PreferenceManager.getDefaultSharedPreferences(this);

    ImageView buttonInfo = findViewById(R.id.buttonInfo);
    buttonInfo.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stops the countdown at its next tick while the info dialog is open.
            paused = true;
            new InfoDialog(WaEnt04.this);
        }
    });

    ImageView buttonOk = findViewById(R.id.continuar);
    buttonOk.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts the countdown or resumes it from remainingMillis. A timer that is already
            // running is replaced.
            startCountdown();
        }
    });

    ImageView buttonPausa = findViewById(R.id.pausa);
    buttonPausa.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The pause announcement is spoken only when voice is enabled.
            if (prefs.getBoolean("voz", true)) {
                String guideText = getResources().getString(R.string.sn_pause);
                speech.speak(guideText);
            }
            // The timer is not cancelled here. It stops at its next tick, and remainingMillis
            // keeps that tick's value.
            paused = true;
        }
    });

    Intent intent = getIntent();
    // Hands the launching intent to onNewIntent.
    onNewIntent(intent);
}
// ---- FIN onCreate ----


    @Override
    public void onDestroy() {
        // adView is null until loadBanner has run, for example if the activity is destroyed before
        // the posted load.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Runs only for a countdown that no flag has stopped. For example, if the screen turns
            // off at 5200 ms, the timer is cancelled here and onResume starts it again from the
            // last saved value, close to 5200.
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
        // The flag is cleared before restarting, so one onPause leads to at most one automatic
        // restart.
        if (restartOnResume) {
            restartOnResume = false;
            // startCountdown also clears both flags and speaks the start prompt again if voice is
            // on.
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
