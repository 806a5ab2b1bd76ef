/*
 * Shows one day of a stretching plan as fifteen exercise rows, runs a ten-second start countdown
 * that opens ActFrags when it ends, and shows an adaptive banner ad only when no purchase flag is
 * set. onCreate fills public static fields with the day's labels and each stretch's title,
 * description, animation URL and video token, binds them to fifteen numbered rows, and wires the
 * buttons. startCountdown drives the timer, and it shares two flags, paused and leaving, with the
 * row clicks, the pause button, onPause and onBackPressed. Those flags decide whether ticks keep
 * running, whether onFinish moves on, and whether onResume restarts the count. The count resumes
 * from remainingMillis rather than from ten seconds.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Everything the screen shows is also kept in public static fields, so the values live on after
 * the activity is gone and are overwritten each time onCreate runs.
 */
public class Dia16 extends AppCompatActivity {

    /**
     * String resource id shown as the coach text in InfoDialog. Like the other static fields, it
     * is zero or null until onCreate assigns it.
     */
    public static int coachTextRes;

    /**
     * Each stretch has four fields tied to the number in its name: a localized title and
     * description read from resources, an animation URL that Glide loads into the matching row,
     * and a video token passed on unchanged to the detail screen.
     */
    public static String titleEst54;
    public static String descEst54;
    public static String gifEst54;
    public static String videoEst54;
    public static String titleEst58;
    public static String descEst58;
    public static String gifEst58;
    public static String videoEst58;
    public static String titleEst59;
    public static String descEst59;
    public static String gifEst59;
    public static String videoEst59;
    public static String titleEst30;
    public static String descEst30;
    public static String gifEst30;
    public static String videoEst30;
    public static String titleEst61;
    public static String descEst61;
    public static String gifEst61;
    public static String videoEst61;
    public static String titleEst62;
    public static String descEst62;
    public static String gifEst62;
    public static String videoEst62;
    public static String titleEst64;
    public static String descEst64;
    public static String gifEst64;
    public static String videoEst64;
    public static String titleEst65;
    public static String descEst65;
    public static String gifEst65;
    public static String videoEst65;
    public static String titleEst66;
    public static String descEst66;
    public static String gifEst66;
    public static String videoEst66;
    public static String titleEst69;
    public static String descEst69;
    public static String gifEst69;
    public static String videoEst69;
    public static String titleEst75;
    public static String descEst75;
    public static String gifEst75;
    public static String videoEst75;
    public static String titleEst76;
    public static String descEst76;
    public static String gifEst76;
    public static String videoEst76;
    public static String titleEst77;
    public static String descEst77;
    public static String gifEst77;
    public static String videoEst77;
    public static String titleEst78;
    public static String descEst78;
    public static String gifEst78;
    public static String videoEst78;
    public static String titleEst79;
    public static String descEst79;
    public static String gifEst79;
    public static String videoEst79;
    /**
     * These are display text only, shown beside every row and in InfoDialog. The countdown below
     * never reads them and runs from remainingMillis instead.
     */
    public static String timeExercise;
    public static String timeRest;


    /**
     * Holds the single banner. onCreate sets its visibility from the purchase flags, and
     * loadBannerAd replaces its contents.
     */
    private  FrameLayout adContainer;
    private AdView adView;



    /**
     * The adaptive banner API takes a width in dp, so pixels are divided by the screen density and
     * truncated by the int cast. When the container width is 0, the screen width is used instead;
     * that happens before layout and also whenever the container is GONE, since a GONE view is
     * never measured.
     */
    private com.google.android.gms.ads.AdSize buildAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth;

        // If the ad hasn't been laid out, default to the full screen width.
        if (adContainer.getWidth() != 0) {
            // Example: a container 1080 px wide at density 2.75 gives 392.7, which the cast
            // truncates to 392 dp.
            adWidth = (int) (adContainer.getWidth() / density);
            return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        } else {
            // Example: a screen 720 px wide at density 2.0 gives a 360 dp banner.
            adWidth = (int) (widthPixels / density);
            return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        }
    }

    /**
     * Private named store that holds only the purchase flags. Sound and voice settings live in the
     * separate default preferences kept in prefs.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences(
                "MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView on every call, so the earlier instance is dropped from the field.
     * Clearing the container first keeps repeated calls from stacking banners. The size is set
     * before loadAd, as the SDK requires.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();  //limpiar adds anteriores
        adContainer.addView(adView);

        com.google.android.gms.ads.AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * When paused or leaving is already set, the timer has stopped, or will stop itself on its
     * next tick, so no restart is scheduled. Coming back from a detail or settings screen
     * therefore leaves the count stopped until continuar is pressed.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // adView is still null if the posted load has not run yet, hence the check.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting so that one pause yields exactly one restart.
        // startCountdown continues from the remainingMillis saved on the last tick and repeats the
        // start announcement.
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
        // Releases the banner's resources. The null check covers a destroy that arrives before the
        // posted loadBannerAd has run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    
    
    /**
     * Day-level labels stored as static fields. InfoDialog reads them directly instead of
     * receiving them as arguments.
     */
    public static String dayNumber;
    public static int imageRes;
    public static int dayTitleRes;
    public  static int routineTitleRes;
    public  static int planesTitleRes;
    public static int routineDescRes;

    private TextView timerText;
    private TextView timerLabel;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    /**
     * Default shared preferences, holding the "pito" and "voz" switches. It is assigned late in
     * onCreate, which is fine because startCountdown, its only reader, can run only after onCreate
     * returns.
     */
    private SharedPreferences prefs;
    /**
     * Set by the pause button, the row clicks, and the edit and info buttons. Only startCountdown
     * clears it, and a running timer cancels itself on the first tick that sees it set.
     */
    private boolean paused = false;
    /**
     * Set by the row clicks and onBackPressed. It stops ticks the same way paused does, and it
     * also keeps onFinish from navigating.
     */
    private boolean leaving = false;
    /**
     * The most recent timer. startCountdown cancels it before creating a replacement, so two
     * timers never update the same widgets.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Written on every live tick, and never reset during the activity, so each restart continues
     * where the last one stopped. Example: pausing at 4350 ms makes continuar start a new 4350 ms
     * count that first shows 4.
     */
    private long remainingMillis = 10000L; //10 sec

    /**
     * isPrefOn and isPrefSet read the same store with the same default of false, so a key that was
     * never written counts as not purchased.
     */
    public boolean isPrefOn(String name2) {
        return ( getPrefs().getBoolean(name2, false));
    }
    public boolean isPrefSet(String name1) {
        return ( getPrefs().getBoolean(name1, false));
    }


    /**
     * leaving is set before finish so that onPause schedules no restart and any pending onFinish
     * returns without navigating. Plan2Est is then started explicitly instead of returning through
     * the back stack.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent intent = new Intent(this, Plan2Est.class);
        startActivity(intent);
    }

    // ⏱️ Countdown (10 segundos, reanuda desde remainingMillis)
    private void startCountdown() {
        // Clearing both flags here is what lets a countdown run again after a pause or after
        // returning from a detail screen. Each call creates a new timer, and an earlier one stops
        // only when it sees paused or leaving set on one of its ticks, or is cancelled below or in
        // onPause.
        paused = false;
        // Clearing leaving here also means a countdown started after a row click can still
        // navigate when it ends.
        leaving = false;

        // At a 100 ms interval the count ticks ten times a second, and the progress value is
        // millis / 100. A full 10000 ms count therefore starts the bar at 100 and drains it toward
        // 0.
        final long countDownInterval = 100L;

        // Without this cancel, a second press of continuar would leave the old timer ticking on
        // the same views alongside the new one.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, countDownInterval) {
            public void onTick(long millisUntilFinished) {
                if (!paused && !leaving) {
                    // Integer division truncates. Example: 4350 ms shows 4, and anything under
                    // 1000 ms shows 0 during the final second.
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));
                    // Clears the start label that onCreate sets, once real numbers are showing.
                    timerLabel.setText("");

                    // Example: 4350 / 100 gives 43, so the bar position follows the remaining time
                    // in tenths of a second.
                    int progress = (int) (millisUntilFinished / countDownInterval);
                    progressBar.setProgress(progress);
                    // Saved on every live tick so that a pause, onPause or continuar can resume
                    // from this point.
                    remainingMillis = millisUntilFinished;
                } else {
                    // A tick that arrives after a flag is set writes nothing, so remainingMillis
                    // keeps the value from the last tick before the pause.
                    cancel(); // ⚠️ Detener el timer si se ha pulsado "Pausa"
                }
            }

            public void onFinish() {
                // Covers a count that reaches zero after a flag was set but before a tick could
                // cancel it. In that case there is no sound, no speech and no navigation.
                if (paused || leaving) return;
                // Both switches default to true, so an absent key means the alert sound and the
                // voice are on.
                if (prefs.getBoolean("pito", true)) {

                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the title of the first row, the stretch that is listed first.
                    String topicText = titleEst54;
                    speaker.speak(topicText);
                }

                progressBar.setProgress(0); // reset visual

                // 🚀 Ir al siguiente activity
                Intent intent = new Intent(Dia16.this, ActFrags.class);
                startActivity(intent);
                // Passing 0 for both animations makes the switch to ActFrags happen without a
                // transition.
                overridePendingTransition(0, 0);
                // Closes this activity together with the activities beneath it in the task that
                // share its affinity, so Back from ActFrags does not return to this screen.
                finishAffinity();
            }
        }.start();

        // Spoken on every call, including restarts from continuar and onResume, so each resume
        // announces the start again.
        if (prefs.getBoolean("voz", true)) {
            String topicText = getResources().getString(R.string.start2);
            speaker.speak(topicText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);


        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion listener is empty, and loadBannerAd does not wait for initialization to
        // finish.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Applied before any ad request is built, so it governs the request made in loadBannerAd.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);



        // The banner is visible only when all four purchase flags are false; any single true flag
        // hides it. Example: only the second subscription key true gives GONE.
        adContainer = findViewById(R.id.ad_view_container);
        // ocultar anuncios si hay una compra activa
        adContainer.setVisibility(!isPrefSet(SubsActivity.firstSubKey)  &&
                !isPrefSet(SubsActivity.secondSubKey) && !isPrefSet(SubsActivity.thirdSubKey) &&  !isPrefOn(SubsActivity.purchasedKey)  ? View.VISIBLE : View.GONE);

        // post runs the load after onCreate returns, once the view hierarchy has had a chance to
        // be measured, so buildAdSize can usually use the container's real width. The ad is
        // requested even when the container is GONE.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Day-specific values that InfoDialog and the header views read.
        dayNumber = "16";

        dayTitleRes = R.string.dia16;
        routineTitleRes = R.string.HeightIncrease;
        coachTextRes = R.string.est_plans_02_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        planesTitleRes = R.string.est_plans_02;
        imageRes = R.drawable.est_plans_02;


        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);


        // Exercise and rest lengths in seconds, kept as strings because they are only displayed.
        timeExercise = "30";
        timeRest = "15";

        // The same four-step pattern repeats for each of the fifteen stretches, in the same order
        // as the rows text01 to text15 and gif01 to gif15.
        titleEst54 = getResources().getString(R.string.est_54);
        descEst54 = getResources().getString(R.string.Desc_est_54);
        gifEst54 = ExerciseGifUrls.gifEst54Url;
        videoEst54  = OpaqueTokens.tokenEst54;

        titleEst58 = getResources().getString(R.string.est_58);
        descEst58 = getResources().getString(R.string.Desc_est_58);
        gifEst58 = ExerciseGifUrls.gifEst58Url;
        videoEst58  = OpaqueTokens.tokenEst58;

        titleEst59 = getResources().getString(R.string.est_59);
        descEst59 = getResources().getString(R.string.Desc_est_59);
        gifEst59 = ExerciseGifUrls.gifEst59Url;
        videoEst59  = OpaqueTokens.tokenEst59;

        titleEst30 = getResources().getString(R.string.est_30);
        descEst30 = getResources().getString(R.string.Desc_est_30);
        gifEst30 = ExerciseGifUrls.gifEst30Url;
        videoEst30  = OpaqueTokens.tokenEst30;

        titleEst61 = getResources().getString(R.string.est_61);
        descEst61 = getResources().getString(R.string.Desc_est_61);
        gifEst61 = ExerciseGifUrls.gifEst61Url;
        videoEst61  = OpaqueTokens.tokenEst61;

        titleEst62 = getResources().getString(R.string.est_62);
        descEst62 = getResources().getString(R.string.Desc_est_62);
        gifEst62 = ExerciseGifUrls.gifEst62Url;
        videoEst62  = OpaqueTokens.tokenEst62;

        titleEst64 = getResources().getString(R.string.est_64);
        descEst64 = getResources().getString(R.string.Desc_est_64);
        gifEst64 = ExerciseGifUrls.gifEst64Url;
        videoEst64  = OpaqueTokens.tokenEst64;

        titleEst65 = getResources().getString(R.string.est_65);
        descEst65 = getResources().getString(R.string.Desc_est_65);
        gifEst65 = ExerciseGifUrls.gifEst65Url;
        videoEst65  = OpaqueTokens.tokenEst65;

        titleEst66 = getResources().getString(R.string.est_66);
        descEst66 = getResources().getString(R.string.Desc_est_66);
        gifEst66 = ExerciseGifUrls.gifEst66Url;
        videoEst66  =  OpaqueTokens.tokenEst66;

        titleEst69 = getResources().getString(R.string.est_69);
        descEst69 = getResources().getString(R.string.Desc_est_69);
        gifEst69 = ExerciseGifUrls.gifEst69Url;
        videoEst69  = OpaqueTokens.tokenEst69;

        titleEst75 = getResources().getString(R.string.est_75);
        descEst75 = getResources().getString(R.string.Desc_est_75);
        gifEst75 = ExerciseGifUrls.gifEst75Url;
        videoEst75  = OpaqueTokens.tokenEst75;

        titleEst76 = getResources().getString(R.string.est_76);
        descEst76 = getResources().getString(R.string.Desc_est_76);
        gifEst76 = ExerciseGifUrls.gifEst76Url;
        videoEst76  = OpaqueTokens.tokenEst76;

        titleEst77 = getResources().getString(R.string.est_77);
        descEst77 = getResources().getString(R.string.Desc_est_77);
        gifEst77 = ExerciseGifUrls.gifEst77Url;
        videoEst77  = OpaqueTokens.tokenEst77;

        titleEst78 = getResources().getString(R.string.est_78);
        descEst78 = getResources().getString(R.string.Desc_est_78);
        gifEst78 = ExerciseGifUrls.gifEst78Url;
        videoEst78  = OpaqueTokens.tokenEst78;

        titleEst79 = getResources().getString(R.string.est_79);
        descEst79 = getResources().getString(R.string.Desc_est_79);
        gifEst79 = ExerciseGifUrls.gifEst79Url;
        videoEst79  = OpaqueTokens.tokenEst79;

        ((TextView) findViewById(R.id.text01)).setText(titleEst54);
        ((TextView) findViewById(R.id.text02)).setText(titleEst58);
        ((TextView) findViewById(R.id.text03)).setText(titleEst59);
        ((TextView) findViewById(R.id.text04)).setText(titleEst30);
        ((TextView) findViewById(R.id.text05)).setText(titleEst61);
        ((TextView) findViewById(R.id.text06)).setText(titleEst62);
        ((TextView) findViewById(R.id.text07)).setText(titleEst64);
        ((TextView) findViewById(R.id.text08)).setText(titleEst65);
        ((TextView) findViewById(R.id.text09)).setText(titleEst66);
        ((TextView) findViewById(R.id.text10)).setText(titleEst69);
        ((TextView) findViewById(R.id.text11)).setText(titleEst75);
        ((TextView) findViewById(R.id.text12)).setText(titleEst76);
        ((TextView) findViewById(R.id.text13)).setText(titleEst77);
        ((TextView) findViewById(R.id.text14)).setText(titleEst78);
        ((TextView) findViewById(R.id.text15)).setText(titleEst79);

        //IMAGEN ANIMADA
        GifImageView gifImageViewA = findViewById(R.id.gif01);
        // Glide.with(this) ties each load to this activity's lifecycle. Loads are asynchronous, so
        // the animations may appear after the screen is already shown.
        com.bumptech.glide.Glide.with(this)
                .load(gifEst54)
                .into(gifImageViewA);

        //IMAGEN ANIMADA
        GifImageView gifImageViewB = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst58)
                .into(gifImageViewB);

        //IMAGEN ANIMADA
        GifImageView gifImageViewC = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst59)
                .into(gifImageViewC);

        //IMAGEN ANIMADA
        GifImageView gifImageViewD = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst30)
                .into(gifImageViewD);

        //IMAGEN ANIMADA
        GifImageView gifImageViewE = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst61)
                .into(gifImageViewE);

        //IMAGEN ANIMADA
        GifImageView gifImageViewF = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst62)
                .into(gifImageViewF);

        //IMAGEN ANIMADA
        GifImageView gifImageViewG = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst64)
                .into(gifImageViewG);

        //IMAGEN ANIMADA
        GifImageView gifImageViewH = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst65)
                .into(gifImageViewH);

        //IMAGEN ANIMADA
        GifImageView gifImageViewI = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst66)
                .into(gifImageViewI);

        //IMAGEN ANIMADA
        GifImageView gifImageViewJ = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst69)
                .into(gifImageViewJ);

        //IMAGEN ANIMADA
        GifImageView gifImageViewK = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst75)
                .into(gifImageViewK);

        //IMAGEN ANIMADA
        GifImageView gifImageViewL = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst76)
                .into(gifImageViewL);

        //IMAGEN ANIMADA
        GifImageView gifImageViewM = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst77)
                .into(gifImageViewM);

        //IMAGEN ANIMADA
        GifImageView gifImageViewN = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst78)
                .into(gifImageViewN);

        //IMAGEN ANIMADA
        GifImageView gifImageViewO = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(gifEst79)
                .into(gifImageViewO);

        //SEGUNDOS
        ((TextView) findViewById(R.id.secs01)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs02)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs03)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs04)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs05)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs06)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs07)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs08)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs09)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs10)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs11)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs12)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs13)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs14)).setText(timeExercise);
        ((TextView) findViewById(R.id.secs15)).setText(timeExercise);

        // layoutEjer01 to layoutEjer15 follow the same stretch order as the titles and animations
        // above, so row n opens the details of the nth stretch.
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

        // Setting both flags makes a running timer cancel itself on its next tick and keeps
        // onPause from scheduling a restart. After returning from the details, the count stays
        // stopped until continuar is pressed.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                // The four extras travel under the keys "titulo", "desc", "gif" and "video", so
                // the receiving screen must look them up by the same strings. Every row uses the
                // same keys.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst54);
                intent.putExtra("desc", descEst54);
                intent.putExtra("gif", gifEst54);
                intent.putExtra("video", videoEst54);
                startActivity(intent);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst58);
                intent.putExtra("desc", descEst58);
                intent.putExtra("gif", gifEst58);
                intent.putExtra("video", videoEst58);
                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst59);
                intent.putExtra("desc", descEst59);
                intent.putExtra("gif", gifEst59);
                intent.putExtra("video", videoEst59);
                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst30);
                intent.putExtra("desc", descEst30);
                intent.putExtra("gif", gifEst30);
                intent.putExtra("video", videoEst30);
                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst61);
                intent.putExtra("desc", descEst61);
                intent.putExtra("gif", gifEst61);
                intent.putExtra("video", videoEst61);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst62);
                intent.putExtra("desc", descEst62);
                intent.putExtra("gif", gifEst62);
                intent.putExtra("video", videoEst62);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst64);
                intent.putExtra("desc", descEst64);
                intent.putExtra("gif", gifEst64);
                intent.putExtra("video", videoEst64);
                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst65);
                intent.putExtra("desc", descEst65);
                intent.putExtra("gif", gifEst65);
                intent.putExtra("video", videoEst65);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst66);
                intent.putExtra("desc", descEst66);
                intent.putExtra("gif", gifEst66);
                intent.putExtra("video", videoEst66);
                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst69);
                intent.putExtra("desc", descEst69);
                intent.putExtra("gif", gifEst69);
                intent.putExtra("video", videoEst69);
                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst75);
                intent.putExtra("desc", descEst75);
                intent.putExtra("gif", gifEst75);
                intent.putExtra("video", videoEst75);
                startActivity(intent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst76);
                intent.putExtra("desc", descEst76);
                intent.putExtra("gif", gifEst76);
                intent.putExtra("video", videoEst76);
                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst77);
                intent.putExtra("desc", descEst77);
                intent.putExtra("gif", gifEst77);
                intent.putExtra("video", videoEst77);
                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst78);
                intent.putExtra("desc", descEst78);
                intent.putExtra("gif", gifEst78);
                intent.putExtra("video", videoEst78);
                startActivity(intent);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar el timer y abrir DetailActCls
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEst79);
                intent.putExtra("desc", descEst79);
                intent.putExtra("gif", gifEst79);
                intent.putExtra("video", videoEst79);
                startActivity(intent);
            }
        });

        // The countdown writes this bar on every tick and onFinish resets it to 0.
        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees draws its fill from the opposite end, so the drain runs
        // the other way visually.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);

        // This label stays until the first live tick clears it.
        timerLabel.setText(R.string.start);

        // startCountdown speaks through this object, so it must exist before the continuar button
        // can be pressed.
        speaker = new TtsSpeaker();
        speaker.init(this);

        // The close button reuses onBackPressed, so it gets the same flag handling and goes to
        // Plan2Est.
        findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.buttonMenu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is built only for its side effect, with this activity as its context,
                // and no reference to it is kept.
                new MenuDialog(Dia16.this);
            }
        });

        findViewById(R.id.buttonEditar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only paused is set, so the timer stops at its next tick and onPause schedules no
                // restart. leaving stays false.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        /*sharedpreferences */
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        findViewById(R.id.buttonInfo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The running count stops at its next tick. Dismissing the dialog does not restart
                // it; continuar does.
                paused = true;
                new InfoDialog(Dia16.this);
            }
        });



        findViewById(R.id.continuar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pressing it while a count is running cancels that count and starts a new one
                // from remainingMillis, repeating the start announcement.
                startCountdown(); // reinicia o reanuda según remainingMillis
            }
        });

        findViewById(R.id.pausa).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The pause announcement follows the same voice switch, with the same default of
                // true.
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    speaker.speak(pauseText);
                }
                // The timer notices this flag within one 100 ms tick and cancels itself, leaving
                // remainingMillis at the last live value.
                paused = true;
            }
        });

        // This class does not override onNewIntent, so the launching intent goes to the inherited
        // implementation.
        onNewIntent(getIntent());
    }
    /**
     * An inner class that builds and shows the dialog in its constructor and keeps nothing
     * afterwards. It reads the static day fields, so it is only meaningful after onCreate has
     * assigned them.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own background show through. The
            // next lines stretch the dialog to full width, set its animation style and anchor it
            // to the bottom.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);


            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);//texto
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesTitleRes);//texto
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);//texto
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescRes);//texto

            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(timeExercise);//texto
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(timeRest);//texto
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachTextRes);//texto

            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismissing only closes the dialog. paused stays set, so the countdown
                    // remains stopped until continuar.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}
