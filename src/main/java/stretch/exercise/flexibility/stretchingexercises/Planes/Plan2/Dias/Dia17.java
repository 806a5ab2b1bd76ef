/*
 * Shows one day of a stretching plan and runs a short countdown before its workout. onCreate fills
 * public static fields with the day's number, timings, resource ids and fifteen exercise slots,
 * then writes them into the layout's fifteen rows. Tapping a row opens DetailActCls with that
 * slot's four values as extras. The start button runs a countdown from remainingMillis that, when
 * it finishes, announces the first exercise and replaces this task's activities with ActFrags. The
 * paused and stopped flags are shared by the click handlers, the timer callbacks and onPause, and
 * decide whether the countdown keeps ticking, ends silently or restarts on resume.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * State is split between instance fields for the countdown and the views, and static fields that
 * describe the day; the static fields outlive any one instance, and each onCreate overwrites them.
 */
public class Dia17 extends AppCompatActivity {


    /**
     * timerText shows whole seconds left; timerLabel holds the start text set in onCreate, and the
     * first tick clears it.
     */
    private TextView timerText;
    private TextView timerLabel;
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreate before any click handler can run, so startTimer,
     * onFinish and the pause button can call speak on it.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause, edit and info buttons and by every row tap; only startTimer clears it.
     * onTick cancels the timer while it is true, onFinish returns early, and onPause will not
     * schedule a restart.
     */
    private boolean paused = false;
    /**
     * Set only by back and by row taps, and cleared only by startTimer; inside the timer and
     * onPause it has the same effect as paused.
     */
    private boolean stopped = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at 10,000 ms and is overwritten by every tick, so after a cancel the next startTimer
     * continues from the last tick's value. For example, if the countdown is paused at 6,300 ms,
     * the next start runs for 6,300 ms.
     */
    private long remainingMillis = 10 * 1000;
    /**
     * Default shared preferences, assigned late in onCreate; the keys "pito" and "voz" are read
     * with a default of true, so sound and speech stay on until they are set to false.
     */
    private SharedPreferences preferences;
    /**
     * Holds the single banner view; its visibility is chosen in onCreate from the purchase and
     * subscription flags.
     */
    private FrameLayout adContainer;
    /**
     * Fifteen slots of four parallel values each, where slot NN is titleNN, descNN, gifNN and
     * videoNN. onCreate fills them, the row with the same number sends them to DetailActCls, and
     * onFinish speaks title01.
     */
    public static String title01, title02, title03, title04, title05, title06, title07, title08, title09, title10, title11, title12, title13, title14, title15, desc01, desc02, desc03, desc04, desc05, desc06, desc07, desc08, desc09, desc10, desc11, desc12, desc13, desc14, desc15, gif01, gif02, gif03, gif04, gif05, gif06, gif07, gif08, gif09, gif10, gif11, gif12, gif13, gif14, gif15, video01, video02, video03, video04, video05, video06, video07, video08, video09, video10, video11, video12, video13, video14, video15;
    private AdView adView;
    /**
     * Kept as strings because they are only shown as text, in the rows and in InfoDialog; the
     * countdown does not read them.
     */
    public static  String exerciseSeconds,restSeconds,dayNumber;
    /**
     * Resource ids rather than text, passed to setImageResource and to the setText(int) overload,
     * which looks up the string.
     */
    public static int imageRes,routineTitleRes,descriptionRes,coachRes,dayTitleRes,planRes;


    /**
     * Converts the container's width from pixels to dp for the adaptive banner. For example, 1080
     * px at density 2.75 gives (int) 392.7, which is 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // The width is 0 before the first layout pass or while the container is GONE, so the full
        // screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the banner height for this width and the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The purchase and subscription flags live in this private file, separate from the default
     * preferences that hold "pito" and "voz".
     */
    private SharedPreferences getSubscriptionPreferences() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView on each call, makes it the only child of the container, sizes it and
     * requests an ad.
     */
    private void loadBanner() {


        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing first keeps exactly one AdView in the container even if this runs more than
        // once.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed after the view is attached, using the container's measured width
        // when layout has already happened.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


    }

    /**
     * Reads a boolean flag from the subscription file; a key that was never written gives false.
     */
    public boolean isPurchased (String KEY){
        return getSubscriptionPreferences().getBoolean(KEY, false);
    }

    /**
     * Same lookup as isPurchased, on the same file and with the same false default.
     */
    public boolean isSubscribed (String KEY){
        return getSubscriptionPreferences().getBoolean(KEY, false);
    }

    // Countdown before the first exercise; ticks every 100 ms and resumes from the remaining time
    private void startTimer () {
        paused = false;
        stopped = false;
        // A new timer is created on every call; the previous one is cancelled first.
        if (countdownTimer != null) countdownTimer.cancel();
        // Counts down from remainingMillis, not from 10 s, so a tap after a pause resumes where
        // the last tick left off.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // A pause or back press can land after the last tick and before the finish; this
                // check keeps the sound, speech and navigation from happening then.
                if (paused || stopped) return;

                // The alert plays unless "pito" has been set to false.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                // Speaks the first exercise's title, taken from the static slot filled in
                // onCreate.
                if (preferences.getBoolean("voz", true)) {
                    String GO = title01;
                    speaker.speak(GO);
                }

                // finishAffinity closes this activity and the ones below it in the task, so going
                // back from ActFrags does not return to this screen.
                progressBar.setProgress(0);
                Intent i = new Intent(Dia17.this, ActFrags.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finishAffinity();

            }

            @Override
            public void onTick(long l) {

                // A pause only takes effect on the next tick, up to 100 ms later. remainingMillis
                // keeps the previous tick's value because this branch does not write it.
                if (paused || stopped) {
                    cancel();
                } else {
                    // Integer division truncates, so 9,950 ms shows "9" and anything under 1,000
                    // ms shows "0".
                    timerText.setText(String.valueOf(l / 1000));
                    timerLabel.setText("");
                    // One progress step per 100 ms: 10,000 ms gives 100, and 4,250 ms gives 42.
                    int pr = (int) (l / 100);
                    progressBar.setProgress(pr);
                    remainingMillis = l;
                }

            }
        }.start();
        // The start announcement is spoken on every call, including the restart from onResume.
        if (preferences.getBoolean("voz", true)) {
            String LIST = getResources().getString(R.string.start2);
            speaker.speak(LIST);
        }
    }

    @Override
    public void onBackPressed () {
        stopped = true;
        finish();
        Intent i = new Intent(this, Plan2Est.class);
        startActivity(i);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so the ad size and the layout do not have to handle
        // rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion listener is empty, and loadBanner does not wait for it.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        // Applies the listed test device ids to every ad request made after this call.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);
        // Hide the banner for users with an active subscription or purchase
        if (isSubscribed(SubsActivity.firstSubscriptionKey) || isSubscribed(SubsActivity.secondSubscriptionKey)
                || isSubscribed(SubsActivity.thirdSubscriptionKey) || isPurchased(SubsActivity.purchaseKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadBanner until after the first layout pass, when getAdSize can read the
        // container's real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {

                loadBanner();
            }
        });


        // The day's descriptive fields are set before the views and InfoDialog read them.
        dayNumber = "17";

        dayTitleRes = R.string.dia17;
        routineTitleRes = R.string.HeightIncrease;
        coachRes = R.string.est_plans_02_desc;
        descriptionRes = R.string.Desc_estiramientoa;
        planRes = R.string.est_plans_02;

        imageRes = R.drawable.est_plans_02;
        ImageView img = (ImageView) findViewById(R.id.image);
        img.setImageResource(imageRes);
        TextView titulo = (TextView) findViewById(R.id.titulo);
        titulo.setText(routineTitleRes);
        TextView desc = (TextView) findViewById(R.id.desc);
        desc.setText(descriptionRes);
        TextView textDia = (TextView) findViewById(R.id.textDia);
        textDia.setText(dayNumber);


        // Shown on every row and in InfoDialog as plain text; every slot uses the same exercise
        // time.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Each slot takes its title and description from string resources, its GIF URL from
        // ExerciseGifUrls and its video value from OpaqueTokens.
        title01 = getResources().getString(R.string.est_69);
        desc01 = getResources().getString(R.string.Desc_est_69);
        gif01 = ExerciseGifUrls.gifEst69Url;
        video01 = OpaqueTokens.tokenEst69;

        title02 = getResources().getString(R.string.est_63);
        desc02 = getResources().getString(R.string.Desc_est_63);
        gif02 = ExerciseGifUrls.gifEst63Url;
        video02 = OpaqueTokens.tokenEst63;

        title03 = getResources().getString(R.string.est_75);
        desc03 = getResources().getString(R.string.Desc_est_75);
        gif03 = ExerciseGifUrls.gifEst75Url;
        video03 = OpaqueTokens.tokenEst75;

        title04 = getResources().getString(R.string.est_76);
        desc04 = getResources().getString(R.string.Desc_est_76);
        gif04 = ExerciseGifUrls.gifEst76Url;
        video04 = OpaqueTokens.tokenEst76;

        title05 = getResources().getString(R.string.est_19);
        desc05 = getResources().getString(R.string.Desc_est_19);
        gif05 = ExerciseGifUrls.gifEst19Url;
        video05 = OpaqueTokens.tokenEst19;

        title06 = getResources().getString(R.string.est_20);
        desc06 = getResources().getString(R.string.Desc_est_20);
        gif06 = ExerciseGifUrls.gifEst20Url;
        video06 = OpaqueTokens.tokenEst20;

        title07 = getResources().getString(R.string.est_10);
        desc07 = getResources().getString(R.string.Desc_est_10);
        gif07 = ExerciseGifUrls.gifEst10Url;
        video07 = OpaqueTokens.tokenEst10;

        title08 = getResources().getString(R.string.est_11);
        desc08 = getResources().getString(R.string.Desc_est_11);
        gif08 = ExerciseGifUrls.gifEst11Url;
        video08 = OpaqueTokens.tokenEst11;

        title09 = getResources().getString(R.string.est_26);
        desc09 = getResources().getString(R.string.Desc_est_26);
        gif09 = ExerciseGifUrls.gifEst26Url;
        video09 = OpaqueTokens.tokenEst26;

        title10 = getResources().getString(R.string.est_27);
        desc10 = getResources().getString(R.string.Desc_est_27);
        gif10 = ExerciseGifUrls.gifEst27Url;
        video10 = OpaqueTokens.tokenEst27;

        title11 = getResources().getString(R.string.est_02);
        desc11 = getResources().getString(R.string.Desc_est_02);
        gif11 = ExerciseGifUrls.gifEst02Url;
        video11 = OpaqueTokens.tokenEst02;

        // Slots 12 and 13 use the same resources as slots 09 and 10.
        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gif12 = ExerciseGifUrls.gifEst26Url;
        video12 = OpaqueTokens.tokenEst26;

        title13 = getResources().getString(R.string.est_27);
        desc13 = getResources().getString(R.string.Desc_est_27);
        gif13 = ExerciseGifUrls.gifEst27Url;
        video13 = OpaqueTokens.tokenEst27;

        title14 = getResources().getString(R.string.est_14);
        desc14 = getResources().getString(R.string.Desc_est_14);
        gif14 = ExerciseGifUrls.gifEst14Url;
        video14 = OpaqueTokens.tokenEst14;

        // Slot 15 uses the same resources as slot 01.
        title15 = getResources().getString(R.string.est_69);
        desc15 = getResources().getString(R.string.Desc_est_69);
        gif15 = ExerciseGifUrls.gifEst69Url;
        video15 = OpaqueTokens.tokenEst69;

        // Row N's title view gets titleN; the ids must exist in activity_clase_est_planes, or
        // findViewById returns null.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(title01);
        TextView text02 = findViewById(R.id.text02);
        text02.setText(title02);
        TextView text03 = findViewById(R.id.text03);
        text03.setText(title03);
        TextView text04 = findViewById(R.id.text04);
        text04.setText(title04);
        TextView text05 = findViewById(R.id.text05);
        text05.setText(title05);
        TextView text06 = findViewById(R.id.text06);
        text06.setText(title06);
        TextView text07 = findViewById(R.id.text07);
        text07.setText(title07);
        TextView text08 = findViewById(R.id.text08);
        text08.setText(title08);
        TextView text09 = findViewById(R.id.text09);
        text09.setText(title09);
        TextView text10 = findViewById(R.id.text10);
        text10.setText(title10);
        TextView text11 = findViewById(R.id.text11);
        text11.setText(title11);
        TextView text12 = findViewById(R.id.text12);
        text12.setText(title12);
        TextView text13 = findViewById(R.id.text13);
        text13.setText(title13);
        TextView text14 = findViewById(R.id.text14);
        text14.setText(title14);
        TextView text15 = findViewById(R.id.text15);
        text15.setText(title15);


        // Each of the fifteen GIF views gets the URL of the slot with the same number.
        ImageLoader.
                with(this)
                .load(gif01)
                .into((GifImageView) findViewById(R.id.gif01));

        ImageLoader.
                with(this)
                .load(gif02)
                .into((GifImageView) findViewById(R.id.gif02));

        ImageLoader.
                with(this)
                .load(gif03)
                .into((GifImageView) findViewById(R.id.gif03));

        ImageLoader.
                with(this)
                .load(gif04)
                .into((GifImageView) findViewById(R.id.gif04));

        ImageLoader.
                with(this)
                .load(gif05)
                .into((GifImageView) findViewById(R.id.gif05));

        ImageLoader.
                with(this)
                .load(gif06)
                .into((GifImageView) findViewById(R.id.gif06));

        ImageLoader.
                with(this)
                .load(gif07)
                .into((GifImageView) findViewById(R.id.gif07));

        ImageLoader.
                with(this)
                .load(gif08)
                .into((GifImageView) findViewById(R.id.gif08));

        ImageLoader.
                with(this)
                .load(gif09)
                .into((GifImageView) findViewById(R.id.gif09));

        ImageLoader.
                with(this)
                .load(gif10)
                .into((GifImageView) findViewById(R.id.gif10));

        ImageLoader.
                with(this)
                .load(gif11)
                .into((GifImageView) findViewById(R.id.gif11));

        ImageLoader.
                with(this)
                .load(gif12)
                .into((GifImageView) findViewById(R.id.gif12));

        ImageLoader.
                with(this)
                .load(gif13)
                .into((GifImageView) findViewById(R.id.gif13));

        ImageLoader.
                with(this)
                .load(gif14)
                .into((GifImageView) findViewById(R.id.gif14));

        ImageLoader.
                with(this)
                .load(gif15)
                .into((GifImageView) findViewById(R.id.gif15));

        // All fifteen duration labels show the same exerciseSeconds value.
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
// LISTA COMPONENTS LAYOUT /////////////////////////////////////////////////////////////////////////////////////////////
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


        // Every row handler sets both flags, so a running countdown cancels on its next tick and
        // onPause does not schedule a restart while the detail screen is open. The extras use the
        // keys "titulo", "desc", "gif" and "video".
        layout01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gif01);
                intent.putExtra("video", video01);
                startActivity(intent);

            }
        });
        layout02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gif02);
                intent.putExtra("video", video02);
                startActivity(intent);

            }
        });
        layout03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gif03);
                intent.putExtra("video", video03);
                startActivity(intent);

            }
        });
        layout04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gif04);
                intent.putExtra("video", video04);
                startActivity(intent);

            }
        });
        layout05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gif05);
                intent.putExtra("video", video05);
                startActivity(intent);

            }
        });
        layout06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gif06);
                intent.putExtra("video", video06);
                startActivity(intent);

            }
        });
        layout07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gif07);
                intent.putExtra("video", video07);
                startActivity(intent);

            }
        });
        layout08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gif08);
                intent.putExtra("video", video08);
                startActivity(intent);

            }
        });
        layout09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gif09);
                intent.putExtra("video", video09);
                startActivity(intent);

            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gif10);
                intent.putExtra("video", video10);
                startActivity(intent);

            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gif11);
                intent.putExtra("video", video11);
                startActivity(intent);

            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gif12);
                intent.putExtra("video", video12);
                startActivity(intent);

            }
        });
        layout13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gif13);
                intent.putExtra("video", video13);
                startActivity(intent);

            }
        });
        layout14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);
                startActivity(intent);

            }
        });
        layout15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);
                startActivity(intent);

            }
        });

        // The bar is turned half a turn, so its fill grows from the opposite end as the progress
        // values change.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // This text stays until the first tick replaces it with an empty string.
        timerLabel.setText(R.string.start);
        // Initialising the speaker here gives it the activity context before any handler asks it
        // to speak.
        speaker = new TtsSpeaker();
        speaker.init(this);

        ImageView close = findViewById(R.id.buttonClose);
        // Routes through onBackPressed so that closing also sets stopped and opens Plan2Est.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();

            }
        });

        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new MenuDialog(Dia17.this);

            }
        });

        ImageView editar = findViewById(R.id.buttonEditar);
        editar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sets only paused, so the countdown cancels on its next tick and stays stopped
                // after the settings screen returns; pressing start continues from
                // remainingMillis.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));

            }
        });

        // `startTimer` and the pause handler read `preferences`; both run only from clicks (and
        // `startTimer` from `onResume`), which cannot arrive before `onCreate` returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Like the edit button, opening the info sheet pauses the countdown without
                // setting stopped.
                paused = true;
                new InfoDialog(Dia17.this);

            }
        });

        ImageView start = (ImageView) findViewById(R.id.continuar);
        // Each tap cancels any running timer and starts a new one from the current
        // remainingMillis.
        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startTimer();
            }
        });

        ImageView pause = (ImageView) findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The pause announcement is spoken first; the timer then stops at its next tick
                // because paused is set.
                if (preferences.getBoolean("voz", true)) {
                    String OK = getResources().getString(R.string.sn_pause);
                    speaker.speak(OK);
                }

                paused = true;
            }
        });

        onNewIntent(getIntent());
    }


    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity is destroyed; the banner exists only
        // after the posted loadBanner has run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !stopped) {
            countdownTimer.cancel();
            // Only a countdown that was really running is marked, so a countdown the user paused
            // stays paused after the app returns.
            restartOnResume = true;
        }
        // Pauses the banner together with the activity; onResume resumes it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later resume with no pause in between does
        // not start a second countdown.
        if (restartOnResume) {
            restartOnResume = false;
            startTimer();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * An inner class, so it can read the activity's fields; building one builds and shows a bottom
     * sheet that summarises the day.
     */
    public class InfoDialog {

        InfoDialog(Context context) {

            Dialog dialog = new Dialog(context);
            // The window is untitled, transparent behind the layout, full width, anchored to the
            // bottom edge and uses DialogAnimation; back or an outside tap can dismiss it because
            // it is cancelable.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Number and seconds fields go in as strings, and the plan, routine, description and
            // coach fields as resource ids, all from the static fields set in onCreate.
            TextView textView3 = dialog.findViewById(R.id.textDia);
            textView3.setText(dayNumber);
            TextView textView4 = dialog.findViewById(R.id.textPlanes);
            textView4.setText(planRes);
            TextView textView7 = dialog.findViewById(R.id.textRutina);
            textView7.setText(routineTitleRes);
            TextView textView8 = dialog.findViewById(R.id.textDesc);
            textView8.setText(descriptionRes);
            TextView textView12 = dialog.findViewById(R.id.textTimeEx);
            textView12.setText(exerciseSeconds);
            TextView textView13 = dialog.findViewById(R.id.textTimeRest);
            textView13.setText(restSeconds);
            TextView textView14 = dialog.findViewById(R.id.textCoach);
            textView14.setText(coachRes);

            // The OK button only dismisses the sheet; it does not clear paused, so a countdown
            // paused by the info button stays paused.
            Button cerrar = dialog.findViewById(R.id.buttonOk);
            cerrar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });


            // The dialog is shown at once and no reference to it is kept, so it lives until it is
            // dismissed or the activity goes away.
            dialog.show();

        }
    }
}
