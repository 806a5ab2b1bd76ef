/*
 * Runs the screen for day 8 of a plan. onCreate fills public static fields with the day's labels
 * and fifteen exercise slots, shows them in the layout, and wires each row and button. The
 * continue button starts a countdown from remainingMillis that updates a text and a progress bar
 * on every tick. When it finishes it can beep and speak, then opens ActFrags and closes this
 * screen. The paused and leaving flags are shared by click handlers, lifecycle methods and timer
 * callbacks, and they make the timer cancel itself and ignore its finish. A banner ad is loaded
 * after layout and hidden when a subscription flag is stored.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia08 extends AppCompatActivity {
    /**
     * Resource ids for the day's image and texts. Being static, they keep the values from the most
     * recent onCreate of this class, and InfoDialog reads them again later.
     */
    public static int imageRes, routineTitleRes, descRes, coachTextRes, dayTitleRes, planesRes;
    /**
     * Fifteen exercise slots, each made of a title, a description, a gif URL and a video value.
     * onCreate fills them, and a row tap sends them as extras. As public statics they outlive any
     * single instance of this activity.
     */
    public static String titleExercise01, descExercise01, gifExercise01, videoExercise01;
    public static String titleExercise02, descExercise02, gifExercise02, videoExercise02;
    public static String titleExercise03, descExercise03, gifExercise03, videoExercise03;
    public static String titleExercise04, descExercise04, gifExercise04, videoExercise04;
    public static String titleExercise05, descExercise05, gifExercise05, videoExercise05;
    public static String titleExercise06, descExercise06, gifExercise06, videoExercise06;
    public static String titleExercise07, descExercise07, gifExercise07, videoExercise07;
    public static String titleExercise08, descExercise08, gifExercise08, videoExercise08;
    public static String titleExercise09, descExercise09, gifExercise09, videoExercise09;
    public static String titleExercise10, descExercise10, gifExercise10, videoExercise10;
    public static String titleExercise11, descExercise11, gifExercise11, videoExercise11;
    public static String titleExercise12, descExercise12, gifExercise12, videoExercise12;
    public static String titleExercise13, descExercise13, gifExercise13, videoExercise13;
    public static String titleExercise14, descExercise14, gifExercise14, videoExercise14;
    public static String titleExercise15, descExercise15, gifExercise15, videoExercise15;
    /**
     * These hold display text only and are never parsed. exerciseSeconds fills every row's seconds
     * label and the info dialog, restSeconds appears only in the dialog, and dayLabel appears in
     * the header and the dialog.
     */
    public static String exerciseSeconds, restSeconds, dayLabel;
    /**
     * timerText shows the whole seconds left. timerHintText shows the start prompt until the first
     * tick sets it to empty.
     */
    private TextView timerText, timerHintText;
    /**
     * Receives tenths of a second left on every tick. onCreate rotates it by 180 degrees.
     */
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreate. No handler or timer callback that speaks can run before
     * onCreate returns.
     */
    private TtsSpeaker voice = null;
    /**
     * Raised by the pause, info and edit buttons and by row taps. A running timer sees it at its
     * next tick and cancels itself, and onFinish then returns without doing anything.
     */
    private boolean paused = false;
    /**
     * Raised by row taps and by onBackPressed, and it acts on the timer just like paused. Either
     * flag also keeps onPause from scheduling a restart. Only startCountdown clears the two flags.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    // Time left on the countdown, kept so a paused countdown resumes where it stopped
    private long remainingMillis = 10 * 1000;
    /**
     * Default shared preferences, assigned in onCreate. They are read under the keys "pito" and
     * "voz", and an absent key counts as true.
     */
    private SharedPreferences prefs;
    /**
     * Replaced by each loadBannerAd call. It is paused, resumed and destroyed along with the
     * activity, and stays null until the posted load has run.
     */
    private AdView adView;
    /**
     * Holds the banner. Its measured width sets the ad size, and its visibility follows the
     * subscription flags.
     */
    private FrameLayout adContainer;

    /**
     * Determines the adaptive banner size from the container width.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // Before the container has been laid out, its width reads as 0, so the screen width is
        // used in its place.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to density-independent units, the unit the adaptive size call expects.
        // For example, a 1080 px container at density 2.75 gives 392.7, which the cast truncates
        // to 392.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK picks the banner height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Runs from a post in onCreate rather than inline, so the container has normally been measured
     * when getAdSize reads its width.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first means a second call replaces the banner instead of adding
        // another one.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is set after the view is attached and before loadAd, because the SDK needs a
        // size before it can load a banner.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts the pre-routine countdown, or resumes it, from remainingMillis. That value is 10 000
     * on first use and the last ticked value after any stop. Both flags are cleared first, because
     * the new timer's callbacks stop on either one. Any earlier timer is cancelled so two timers
     * never count at once.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        // Read once here. Ticks then overwrite remainingMillis, so a later call picks up from the
        // most recent tick.
        long durationMillis = this.remainingMillis;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A flag raised by a button takes effect only here, at the next tick. The timer
                // cancels itself, and remainingMillis keeps the value from the tick before.
                if (paused || leaving) {
                    this.cancel();
                } else {
                    // Whole seconds, truncated by integer division: 7450 ms left shows 7, and 999
                    // ms shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerHintText.setText("");
                    // Tenths of a second: 10 000 ms gives 100 at the start, and 7450 ms gives 74.
                    int value = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(value);
                    // Saved on every tick, so startCountdown can resume from this point after a
                    // pause, a detail screen or onPause.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // If a flag was raised after the last tick, the finish is ignored. Nothing sounds
                // and the screen does not change.
                if (paused || leaving) return;
                // The alert plays unless false has been stored under this key.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // When speech is on, the first exercise's title is spoken just before the
                    // switch to ActFrags.
                    String nombreT = Dia08.titleExercise01;
                    voice.speak(nombreT);
                }
                progressBar.setProgress(0);
                // No extras are attached here. The day's exercise data stays in this class's
                // public static fields.
                Intent intent = new Intent(Dia08.this, ActFrags.class);
                startActivity(intent);
                // Passing zero for both animations makes the switch immediate.
                overridePendingTransition(0, 0);
                // Finishes this activity together with the activities below it in the task that
                // share its affinity, so going back from ActFrags does not return to this screen.
                finishAffinity();
            }
        }.start();
        // The start phrase is spoken right after the timer is started. This happens on every call,
        // whether it comes from the continue button or from onResume.
        if (prefs.getBoolean("voz", true)) {
            String nombreT = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.start2);
            voice.speak(nombreT);
        }
    }

    /**
     * Reads a boolean from the private preferences file that getPrefs also opens, and an absent
     * key reads as false. onCreate uses it for the trial flag.
     */
    public boolean isFlagSet(String key) {
        SharedPreferences settings = getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }

    /**
     * Reads the same file with the same default as isFlagSet, by way of getPrefs, so both methods
     * return the same result for the same key. onCreate uses it for the three purchase flags.
     */
    public boolean isFlagStored(String flagName) {
        SharedPreferences settings = getPrefs();
        boolean isStored = settings.getBoolean(flagName, false);
        return isStored;
    }

    private SharedPreferences getPrefs() {
        SharedPreferences settings = getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
        return settings;
    }

    @Override
    public void onBackPressed() {
        // Raising leaving first makes a running timer cancel at its next tick and skip onFinish.
        // It also keeps onPause from scheduling a restart.
        leaving = true;
        finish();
        // Starting Plan2Est after finish still works, because finish only marks this activity to
        // close once the current call returns.
        Intent intent = new Intent(this, Plan2Est.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so turning the device does not recreate the activity while a
        // countdown is running.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(stretch.exercise.flexibility.stretchingexercises.R.layout.activity_clase_est_planes);

        // Initialize Mobile Ads SDK
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback does nothing. The posted banner load below goes ahead whether or
        // not initialisation has finished.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // no-op
            }
        });
        // Marks the listed device as a test device, so ad requests from it are served as test ads.
        RequestConfiguration config = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(config);

        // Setup adView container
        String premiumFlag = SubsActivity.firstSubscriptionKey;
        String adFreeFlag = SubsActivity.secondSubscriptionKey;
        String annualFlag = SubsActivity.annualFlag;
        String trialFlag = SubsActivity.trialFlag;
        adContainer = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ad_view_container);
        // Any single stored flag hides ads. For example, an annual flag stored as true on its own
        // makes showAds false and the container GONE. With no flags stored, all four read as false
        // and the banner shows.
        boolean showAds = !(isFlagStored(premiumFlag) ||
                isFlagStored(adFreeFlag) ||
                isFlagStored(annualFlag) ||
                isFlagSet(trialFlag));
        adContainer.setVisibility(showAds ? View.VISIBLE : View.GONE);

        // Posting defers loadBannerAd until the message queue reaches it, by which time the
        // container has usually been measured. If it has not, getAdSize falls back to the screen
        // width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // The day values are written into statics here and read again by InfoDialog whenever it is
        // opened.
        dayLabel = "8";
        dayTitleRes = stretch.exercise.flexibility.stretchingexercises.R.string.dia8;
        routineTitleRes = stretch.exercise.flexibility.stretchingexercises.R.string.HeightIncrease;
        coachTextRes = stretch.exercise.flexibility.stretchingexercises.R.string.est_plans_02_desc;
        descRes = stretch.exercise.flexibility.stretchingexercises.R.string.Desc_estiramientoa;
        planesRes = stretch.exercise.flexibility.stretchingexercises.R.string.est_plans_02;
        imageRes = stretch.exercise.flexibility.stretchingexercises.R.drawable.est_plans_02;

        ImageView imageView = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.image);
        imageView.setImageResource(imageRes);

        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.desc)).setText(descRes);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textDia)).setText(dayLabel);

        // These are display text only. The countdown never reads them, since its length comes from
        // remainingMillis.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Each slot pairs a title string and a description string with a gif URL and a video value
        // that belong to the same exercise.
        titleExercise01 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_10);
        descExercise01 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_10);
        gifExercise01 = ExerciseGifUrls.gifEst10Url;
        videoExercise01 = OpaqueTokens.videoEst10;

        titleExercise02 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_11);
        descExercise02 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_11);
        gifExercise02 = ExerciseGifUrls.gifEst11Url;
        videoExercise02 = OpaqueTokens.videoEst11;

        titleExercise03 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_19);
        descExercise03 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_19);
        gifExercise03 = ExerciseGifUrls.gifEst19Url;
        videoExercise03 = OpaqueTokens.videoEst19;

        titleExercise04 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_20);
        descExercise04 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_20);
        gifExercise04 = ExerciseGifUrls.gifEst20Url;
        videoExercise04 = OpaqueTokens.videoEst20;

        titleExercise05 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_30);
        descExercise05 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_30);
        gifExercise05 = ExerciseGifUrls.gifEst30Url;
        videoExercise05 = OpaqueTokens.videoEst30;

        titleExercise06 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_39);
        descExercise06 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_39);
        gifExercise06 = ExerciseGifUrls.gifEst39Url;
        videoExercise06 = OpaqueTokens.videoEst39;

        titleExercise07 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_40);
        descExercise07 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_40);
        gifExercise07 = ExerciseGifUrls.gifEst40Url;
        videoExercise07 = OpaqueTokens.videoEst40;

        // Slots 8 and 9 are the only exercises that appear once in this day.
        titleExercise08 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_67);
        descExercise08 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_67);
        gifExercise08 = ExerciseGifUrls.gifEst67Url;
        videoExercise08 = OpaqueTokens.videoEst67;

        titleExercise09 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_68);
        descExercise09 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_68);
        gifExercise09 = ExerciseGifUrls.gifEst68Url;
        videoExercise09 = OpaqueTokens.videoEst68;

        // Slots 10 to 15 repeat the resources of slots 1 to 6 in the same order, so rows 10 to 15
        // show the same content as rows 1 to 6.
        titleExercise10 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_10);
        descExercise10 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_10);
        gifExercise10 = ExerciseGifUrls.gifEst10Url;
        videoExercise10 = OpaqueTokens.videoEst10;

        titleExercise11 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_11);
        descExercise11 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_11);
        gifExercise11 = ExerciseGifUrls.gifEst11Url;
        videoExercise11 = OpaqueTokens.videoEst11;

        titleExercise12 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_19);
        descExercise12 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_19);
        gifExercise12 = ExerciseGifUrls.gifEst19Url;
        videoExercise12 = OpaqueTokens.videoEst19;

        titleExercise13 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_20);
        descExercise13 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_20);
        gifExercise13 = ExerciseGifUrls.gifEst20Url;
        videoExercise13 = OpaqueTokens.videoEst20;

        titleExercise14 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_30);
        descExercise14 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_30);
        gifExercise14 = ExerciseGifUrls.gifEst30Url;
        videoExercise14 = OpaqueTokens.videoEst30;

        titleExercise15 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_39);
        descExercise15 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_39);
        gifExercise15 = ExerciseGifUrls.gifEst39Url;
        videoExercise15 = OpaqueTokens.videoEst39;

        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text01)).setText(titleExercise01);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text02)).setText(titleExercise02);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text03)).setText(titleExercise03);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text04)).setText(titleExercise04);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text05)).setText(titleExercise05);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text06)).setText(titleExercise06);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text07)).setText(titleExercise07);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text08)).setText(titleExercise08);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text09)).setText(titleExercise09);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text10)).setText(titleExercise10);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text11)).setText(titleExercise11);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text12)).setText(titleExercise12);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text13)).setText(titleExercise13);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text14)).setText(titleExercise14);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text15)).setText(titleExercise15);

        // Load each exercise animation into its GifImageView
        GifImageView imageView1 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif01);
        // Glide loads each URL asynchronously into its view. The request is bound to this
        // activity's lifecycle, so it is dropped when the activity is destroyed.
        com.bumptech.glide.Glide.with(this).load(gifExercise01).into(imageView1);

        GifImageView imageView2 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(gifExercise02).into(imageView2);

        GifImageView imageView3 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(gifExercise03).into(imageView3);

        GifImageView imageView4 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(gifExercise04).into(imageView4);

        GifImageView imageView5 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(gifExercise05).into(imageView5);

        GifImageView imageView6 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(gifExercise06).into(imageView6);

        GifImageView imageView7 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(gifExercise07).into(imageView7);

        GifImageView imageView8 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(gifExercise08).into(imageView8);

        GifImageView imageView9 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(gifExercise09).into(imageView9);

        GifImageView imageView10 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(gifExercise10).into(imageView10);

        GifImageView imageView11 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(gifExercise11).into(imageView11);

        GifImageView imageView12 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(gifExercise12).into(imageView12);

        GifImageView imageView13 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(gifExercise13).into(imageView13);

        GifImageView imageView14 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(gifExercise14).into(imageView14);

        GifImageView imageView15 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif15);
        // Row 15 gets exercise 6's animation, because slot 15 was filled from the same resources.
        com.bumptech.glide.Glide.with(this).load(gifExercise15).into(imageView15);

        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs01)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs02)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs03)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs04)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs05)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs06)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs07)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs08)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs09)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs10)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs11)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs12)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs13)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs14)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs15)).setText(exerciseSeconds);

        // One tappable row per exercise. The fifteen listeners below differ only in which slot's
        // four values they send.
        LinearLayout linearLayout01 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer01);
        LinearLayout linearLayout02 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer02);
        LinearLayout linearLayout03 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer03);
        LinearLayout linearLayout04 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer04);
        LinearLayout linearLayout05 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer05);
        LinearLayout linearLayout06 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer06);
        LinearLayout linearLayout07 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer07);
        LinearLayout linearLayout08 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer08);
        LinearLayout linearLayout09 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer09);
        LinearLayout linearLayout10 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer10);
        LinearLayout linearLayout11 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer11);
        LinearLayout linearLayout12 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer12);
        LinearLayout linearLayout13 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer13);
        LinearLayout linearLayout14 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer14);
        LinearLayout linearLayout15 = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer15);

        // Tapping a row raises both flags, so a running countdown cancels itself at its next tick
        // and onPause schedules no restart. When the user comes back, the countdown stays stopped
        // until continue is pressed. The extras carry the slot's title, description, gif URL and
        // video value under the keys "titulo", "desc", "gif" and "video".
        linearLayout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise01);
                intent.putExtra("desc", descExercise01);
                intent.putExtra("gif", gifExercise01);
                intent.putExtra("video", videoExercise01);
                startActivity(intent);
            }
        });

        linearLayout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise02);
                intent.putExtra("desc", descExercise02);
                intent.putExtra("gif", gifExercise02);
                intent.putExtra("video", videoExercise02);
                startActivity(intent);
            }
        });

        linearLayout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise03);
                intent.putExtra("desc", descExercise03);
                intent.putExtra("gif", gifExercise03);
                intent.putExtra("video", videoExercise03);
                startActivity(intent);
            }
        });

        linearLayout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise04);
                intent.putExtra("desc", descExercise04);
                intent.putExtra("gif", gifExercise04);
                intent.putExtra("video", videoExercise04);
                startActivity(intent);
            }
        });

        linearLayout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise05);
                intent.putExtra("desc", descExercise05);
                intent.putExtra("gif", gifExercise05);
                intent.putExtra("video", videoExercise05);
                startActivity(intent);
            }
        });

        linearLayout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise06);
                intent.putExtra("desc", descExercise06);
                intent.putExtra("gif", gifExercise06);
                intent.putExtra("video", videoExercise06);
                startActivity(intent);
            }
        });

        linearLayout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise07);
                intent.putExtra("desc", descExercise07);
                intent.putExtra("gif", gifExercise07);
                intent.putExtra("video", videoExercise07);
                startActivity(intent);
            }
        });

        linearLayout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise08);
                intent.putExtra("desc", descExercise08);
                intent.putExtra("gif", gifExercise08);
                intent.putExtra("video", videoExercise08);
                startActivity(intent);
            }
        });

        linearLayout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise09);
                intent.putExtra("desc", descExercise09);
                intent.putExtra("gif", gifExercise09);
                intent.putExtra("video", videoExercise09);
                startActivity(intent);
            }
        });

        // Row 10 sends the same four values as row 1, because slot 10 was filled from the same
        // resources.
        linearLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise10);
                intent.putExtra("desc", descExercise10);
                intent.putExtra("gif", gifExercise10);
                intent.putExtra("video", videoExercise10);
                startActivity(intent);
            }
        });

        linearLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise11);
                intent.putExtra("desc", descExercise11);
                intent.putExtra("gif", gifExercise11);
                intent.putExtra("video", videoExercise11);
                startActivity(intent);
            }
        });

        linearLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise12);
                intent.putExtra("desc", descExercise12);
                intent.putExtra("gif", gifExercise12);
                intent.putExtra("video", videoExercise12);
                startActivity(intent);
            }
        });

        linearLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise13);
                intent.putExtra("desc", descExercise13);
                intent.putExtra("gif", gifExercise13);
                intent.putExtra("video", videoExercise13);
                startActivity(intent);
            }
        });

        linearLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise14);
                intent.putExtra("desc", descExercise14);
                intent.putExtra("gif", gifExercise14);
                intent.putExtra("video", videoExercise14);
                startActivity(intent);
            }
        });

        // Row 15 sends the values of slot 15, which match slot 6.
        linearLayout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExercise15);
                intent.putExtra("desc", descExercise15);
                intent.putExtra("gif", gifExercise15);
                intent.putExtra("video", videoExercise15);
                startActivity(intent);
            }
        });

        progressBar = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);
        // Rotating the bar by 180 degrees makes it fill from the opposite end, so the drawn length
        // shrinks from that side as progress falls tick by tick.
        progressBar.setRotation(180);
        timerText = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);
        timerHintText = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer2);
        // The start prompt stays until the first tick of a countdown sets this text to empty.
        timerHintText.setText(stretch.exercise.flexibility.stretchingexercises.R.string.start);

        voice = new TtsSpeaker();
        // Initialised here, before any handler or timer that speaks can run.
        voice.init(this);

        ImageView closeButton = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button takes the same path as back: both flags are raised, this screen
                // finishes and Plan2Est opens.
                onBackPressed();
            }
        });

        ImageView menuButton = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler leaves paused and leaving unchanged, unlike the info and edit
                // buttons.
                new MenuDialog(Dia08.this);
            }
        });

        ImageView editButton = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonEditar);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is raised. The timer stops at its next tick, and because paused is
                // set, onPause schedules no restart while the settings screen is on top. After
                // returning, the countdown stays stopped until continue is pressed.
                paused = true;
                startActivity(new Intent(Dia08.this.getApplication(), UserSettingsActivity.class));
            }
        });

        // prefs is read only in click handlers and timer callbacks, and none of these can run
        // before onCreate returns. Assigning it after the listeners are attached is therefore
        // enough.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView infoButton = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the info dialog stops the countdown at its next tick, and dismissing the
                // dialog does not restart it.
                paused = true;
                new InfoDialog(Dia08.this);
            }
        });

        ImageView continueButton = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the saved time left: a full 10 s at first, or wherever a pause, row
                // tap or dialog stopped it. Pressing again while a countdown runs cancels that
                // timer and starts a new one from the last tick.
                startCountdown();
            }
        });

        ImageView pauseButton = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause phrase is spoken whenever speech is on, even if no countdown is
                // running.
                if (prefs.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    voice.speak(sn_pause);
                }
                // The timer sees this at its next tick and cancels itself. remainingMillis keeps
                // the last ticked value, so continue resumes from that point.
                paused = true;
            }
        });

        Intent timedIntent = getIntent();
        // Passes the launching intent through onNewIntent, the same method that handles any later
        // intent delivered to this activity.
        onNewIntent(timedIntent);
    }

    @Override
    public void onDestroy() {
        // adView is still null if the posted loadBannerAd has not run yet.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Cancels at once rather than waiting for a tick. remainingMillis keeps the last
            // tick's value for the restart in onResume.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // The banner is paused here and resumed in onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only onPause sets this flag, and only while a timer runs with both flags clear. After a
        // row tap, pause, info or edit it stays false, and the countdown remains stopped.
        if (restartOnResume) {
            restartOnResume = false;
            // Restarting also speaks the start phrase again when speech is on, as every
            // startCountdown call does.
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    // Shows the day's plan details in a dialog anchored to the bottom of the screen
    public class InfoDialog {
        /**
         * The constructor builds and shows the dialog itself, so callers only write new
         * InfoDialog(context) and keep no reference to it.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // The title feature is removed before setContentView, because Android requires window
            // features to be requested before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent drawable replaces the default window background, so only the layout's
            // own drawing is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(stretch.exercise.flexibility.stretchingexercises.R.layout.dialog_info_planes_rutina);
            // The window spans the full width, and its height follows the content. This is set
            // after setContentView.
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = stretch.exercise.flexibility.stretchingexercises.R.style.DialogAnimation;
            // Bottom gravity combined with the DialogAnimation style places the panel at the foot
            // of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textDia)).setText(dayLabel);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textPlanes)).setText(planesRes);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textCoach)).setText(coachTextRes);

            // OK only dismisses the dialog. Because the dialog is cancelable, back closes it too,
            // and neither path restarts the countdown.
            Button okButton = dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonOk);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
