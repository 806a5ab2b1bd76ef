/*
 * Shows one cool-down stretching routine in portrait: a header image, title and description,
 * fifteen exercise rows with name, animated GIF and duration, a banner ad area, and a countdown
 * before the routine starts. onCreate fills public static fields with the routine's text, GIF
 * addresses and tokens, binds them to views and wires the buttons. The countdown runs from
 * remainingMillis and updates the timer text and progress bar on each tick. The pause, info and
 * settings buttons and row taps stop it through the paused and finished flags, and the continue
 * button restarts it from the last remaining time. When it runs out it may beep and speak, then
 * opens ActivityFrags and finishes this activity together with those below it in the task that
 * share its affinity. onPause and onResume stop and restart a running countdown and pause and
 * resume the ad view.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.CoolDownAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Per-screen state is kept in instance fields, while the routine data lives in static fields that
 * every instance overwrites in onCreate.
 */
public class CoolEnt07 extends AppCompatActivity {

    /**
     * A new AdView is created on each loadBannerAd call. This stays null until the posted load
     * runs, which is why the lifecycle methods check it before pause, resume and destroy.
     */
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Created and initialised in onCreate. startCountdown and the pause button speak through it,
     * and they only run later, from clicks or onResume.
     */
    private TtsSpeaker speaker = null;

    /**
     * timerView shows the whole seconds left. startLabel holds the start prompt until the first
     * tick blanks it.
     */
    private TextView timerView, startLabel;
    private ProgressBar progressBar;
    /**
     * The default shared preferences, which hold the flags that gate the alert sound ("pito") and
     * spoken messages ("voz"). This is a different store from the named file that getPrefs opens
     * for purchase flags.
     */
    private SharedPreferences prefs;
    /**
     * Set by the pause, info and settings buttons and by row taps. The timer checks it on each
     * tick and cancels itself, so stopping takes effect at the next tick rather than at once.
     */
    private boolean paused = false;
    /**
     * Set by back and by row taps. It stops the timer like paused does, and it also keeps onFinish
     * from launching the next screen and keeps onPause from arranging a restart. startCountdown
     * clears both flags.
     */
    private boolean finished = false;
    /**
     * Holds the current timer, which is replaced on each startCountdown after the old one is
     * cancelled.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in the countdown, 10 s at first. Each tick stores the latest value, so a restart
     * after a pause continues from there, to within one 100 ms step.
     */
    private long remainingMillis = 10000;

    /**
     * These are public static so the routine data outlives this instance and can be read without a
     * reference to it; onCreate overwrites all of them. The seconds values are strings because
     * they go straight into setText, where an int would be taken as a resource id.
     */
    public static String title01, title02, title03, title04, title05, title06, title07, title08,
            title09, title10, title11, title12, title13, title14, title15,
            desc01, desc02, desc03, desc04, desc05, desc06, desc07, desc08,
            desc09, desc10, desc11, desc12, desc13, desc14, desc15,
            gifUrl01, gifUrl02, gifUrl03, gifUrl04, gifUrl05, gifUrl06, gifUrl07, gifUrl08,
            gifUrl09, gifUrl10, gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15,
            video01, video02, video03, video04, video05, video06, video07, video08,
            video09, video10, video11, video12, video13, video14, video15,
            exerciseSecs, restSecs;

    /**
     * Resource ids for the header image, routine title, description and coach text. InfoDialog
     * also reads them.
     */
    public static int imageRes, routineTitleRes, routineDescRes, coachRes;

    /**
     * Converts the ad container's width from pixels to density-independent units for an adaptive
     * banner. For example, 1080 px at density 2.75 gives 392 dp, because the cast truncates 392.7.
     * Before layout the container width is 0, so the full screen width is used instead.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Purchase flags live in this private named preference file, not in the default preferences
     * held in prefs.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1",
                MODE_PRIVATE);
    }

    /**
     * Replaces anything in the container with a fresh AdView, sizes it from computeAdSize, then
     * requests an ad, so the size is in place before loadAd. It runs from the post in onCreate,
     * after the container has been laid out.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clears any earlier ad view, so repeated calls leave only one view in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or resumes the countdown from remainingMillis. Both stop flags are cleared first,
     * because a timer created while either is set would cancel itself on its first tick.
     */
    private void startCountdown() {

        paused = false;
        finished = false;

        // Cancels a timer that is still running, for example after a second tap on continue, so
        // two timers do not update the views at once.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stopping happens here. The tick that sees a flag cancels the timer and leaves
                // remainingMillis at the previous tick's value.
                if (paused || finished) {
                    cancel();
                    return;
                }
                // Integer division drops the fraction, so 7450 ms shows 7, and the display reads 0
                // during the final second.
                long segundos = millisUntilFinished / 1000L;           // entero
                timerView.setText(String.valueOf(segundos));
                startLabel.setText("");

                // One progress unit stands for 100 ms: the default 10000 ms starts at 100, and
                // 7450 ms gives 74.
                int progreso = (int) (millisUntilFinished / 100L);
                progressBar.setProgress(progreso);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A timer stopped by either flag does not move on to the next screen.
                if (paused || finished) return;
                // Both preference checks default to true, so the beep and the voice are on unless
                // a stored false turns them off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)){

                    // Announces the first exercise's name as the countdown ends.
                    String mensaje = title01;
                    speaker.speak(mensaje);

                }
                progressBar.setProgress(0);
                // Moves on to ActivityFrags with no transition animation. finishAffinity then ends
                // this activity and those below it in the task that share its affinity, so going
                // back from there does not return here.
                Intent intent = new Intent(CoolEnt07.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // Spoken right after the timer starts, on every start, including a restart from onResume.
        if (prefs.getBoolean("voz", true)){

            String mensaje = getResources().getString(R.string.start2);
            speaker.speak(mensaje);
        }
    }

    // Lee preferencia booleana (por defecto false si no existe)
    public boolean readFlagPref(String key) {
        // Reads from the named file returned by getPrefs, where the purchase flags are stored.
        SharedPreferences sharedPref = getPrefs();
        return sharedPref.getBoolean(key, false);
    }

    // Lee preferencia booleana (por defecto false si no existe)
    public boolean readBoolPref(String key) {
        // Same lookup as readFlagPref; onCreate uses both of them for the ad decision.
        SharedPreferences sharedPref = getPrefs();
        return sharedPref.getBoolean(key, false);
    }

    @Override
    public void onBackPressed() {
        // Setting finished before leaving makes a still-running timer cancel on its next tick and
        // keeps onFinish and onPause from acting. CoolDownAct is then opened in place of this
        // screen.
        finished = true;
        finish();
        startActivity(new Intent(this, CoolDownAct.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fixed to portrait, so turning the device does not recreate the activity and lose the
        // countdown state kept in fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersionString());

        // Initialisation starts with a listener that does nothing, and nothing here waits for it.
        // The banner request is made later, from the posted Runnable.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });

        // Configura dispositivos de prueba ANTES de cualquier request
        RequestConfiguration config = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(config);

        adContainer = findViewById(R.id.ad_view_container);

        // The banner area is hidden when any of the four purchase flags is true. A missing flag
        // counts as false, so the area shows by default.
        adContainer.setVisibility(
                readBoolPref(SubsActivity.firstPurchaseKey) ||
                        readBoolPref(SubsActivity.secondPurchaseKey) ||
                        readBoolPref(SubsActivity.thirdPurchaseKey) ||
                        readFlagPref(SubsActivity.fourthPurchaseKey)
                        ? View.GONE
                        : View.VISIBLE
        );

        // Posted so it runs after the first layout pass, when adContainer has a measured width for
        // computeAdSize.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Written to static fields so InfoDialog can read them later.
        imageRes = R.drawable.est_warm_09;
        routineTitleRes = R.string.est_posWorkout_07;
        routineDescRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_04_coach;

        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);

        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(routineTitleRes);

        TextView desc = findViewById(R.id.desc);
        desc.setText(routineDescRes);

        // Every row shows the exercise time; the rest time appears only in InfoDialog.
        exerciseSecs = "30";
        restSecs = "15";

        // Each of the 15 slots takes four matching values: name, description, GIF address and
        // token, all with the same exercise suffix.
        title01 = getResources().getString(R.string.est_04);
        desc01 = getResources().getString(R.string.Desc_est_04);
        gifUrl01 = ExerciseGifUrls.gifEst04Url;
        video01 = OpaqueTokens.tokenEst04;

        title02 = getResources().getString(R.string.est_05);
        desc02 = getResources().getString(R.string.Desc_est_05);
        gifUrl02 = ExerciseGifUrls.gifEst05Url;
        video02 = OpaqueTokens.tokenEst05;

        title03 = getResources().getString(R.string.est_30);
        desc03 = getResources().getString(R.string.Desc_est_30);
        gifUrl03 = ExerciseGifUrls.gifEst30Url;
        video03 = OpaqueTokens.tokenEst30;

        title04 = getResources().getString(R.string.est_39);
        desc04 = getResources().getString(R.string.Desc_est_39);
        gifUrl04 = ExerciseGifUrls.gifEst39Url;
        video04 = OpaqueTokens.tokenEst39;

        title05 = getResources().getString(R.string.est_40);
        desc05 = getResources().getString(R.string.Desc_est_40);
        gifUrl05 = ExerciseGifUrls.gifEst40Url;
        video05 = OpaqueTokens.tokenEst40;

        title06 = getResources().getString(R.string.est_50);
        desc06 = getResources().getString(R.string.Desc_est_50);
        gifUrl06 = ExerciseGifUrls.gifEst50Url;
        video06 = OpaqueTokens.tokenEst50;

        title07 = getResources().getString(R.string.est_51);
        desc07 = getResources().getString(R.string.Desc_est_51);
        gifUrl07 = ExerciseGifUrls.gifEst51Url;
        video07 = OpaqueTokens.tokenEst51;

        title08 = getResources().getString(R.string.est_67);
        desc08 = getResources().getString(R.string.Desc_est_67);
        gifUrl08 = ExerciseGifUrls.gifEst67Url;
        video08 = OpaqueTokens.tokenEst67;

        title09 = getResources().getString(R.string.est_68);
        desc09 = getResources().getString(R.string.Desc_est_68);
        gifUrl09 = ExerciseGifUrls.gifEst68Url;
        video09 = OpaqueTokens.tokenEst68;

        // Slots 10 to 15 take the same resources as slots 1 to 6, so those six exercises appear
        // twice in the list.
        title10 = getResources().getString(R.string.est_04);
        desc10 = getResources().getString(R.string.Desc_est_04);
        gifUrl10 = ExerciseGifUrls.gifEst04Url;
        video10 = OpaqueTokens.tokenEst04;

        title11 = getResources().getString(R.string.est_05);
        desc11 = getResources().getString(R.string.Desc_est_05);
        gifUrl11 = ExerciseGifUrls.gifEst05Url;
        video11 = OpaqueTokens.tokenEst05;

        title12 = getResources().getString(R.string.est_30);
        desc12 = getResources().getString(R.string.Desc_est_30);
        gifUrl12 = ExerciseGifUrls.gifEst30Url;
        video12 = OpaqueTokens.tokenEst30;

        title13 = getResources().getString(R.string.est_39);
        desc13 = getResources().getString(R.string.Desc_est_39);
        gifUrl13 = ExerciseGifUrls.gifEst39Url;
        video13 = OpaqueTokens.tokenEst39;

        title14 = getResources().getString(R.string.est_40);
        desc14 = getResources().getString(R.string.Desc_est_40);
        gifUrl14 = ExerciseGifUrls.gifEst40Url;
        video14 = OpaqueTokens.tokenEst40;

        title15 = getResources().getString(R.string.est_50);
        desc15 = getResources().getString(R.string.Desc_est_50);
        gifUrl15 = ExerciseGifUrls.gifEst50Url;
        video15 = OpaqueTokens.tokenEst50;

        // Row titles come from the static fields filled just above, so these lines must come after
        // them.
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

        // Each row's GIF is loaded from its address through ImageLoader into the matching view.
        GifImageView gif01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(gifUrl01).into(gif01);

        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifUrl02).into(gif02);

        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifUrl03).into(gif03);

        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifUrl04).into(gif04);

        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifUrl05).into(gif05);

        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifUrl06).into(gif06);

        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifUrl07).into(gif07);

        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifUrl08).into(gif08);

        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifUrl09).into(gif09);

        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gifUrl10).into(gif10);

        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gifUrl11).into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gifUrl12).into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gifUrl13).into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gifUrl14).into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gifUrl15).into(gif15);

        // All 15 duration labels show the same exerciseSecs value.
        TextView secs01 = findViewById(R.id.secs01);
        secs01.setText(exerciseSecs);

        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(exerciseSecs);

        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(exerciseSecs);

        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(exerciseSecs);

        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(exerciseSecs);

        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(exerciseSecs);

        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(exerciseSecs);

        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(exerciseSecs);

        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(exerciseSecs);

        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(exerciseSecs);

        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(exerciseSecs);

        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(exerciseSecs);

        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseSecs);

        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseSecs);

        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseSecs);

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

        // Tapping a row stops the countdown with both flags, so it neither finishes nor restarts
        // on resume. It then opens DetailActCls with the row's name, description, GIF address and
        // token under the keys titulo, desc, gif and video. After coming back, continue must be
        // pressed again.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gifUrl01);
                intent.putExtra("video", video01);
                startActivity(intent);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video", video02);
                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video", video03);
                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video", video04);
                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video", video05);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video", video06);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video", video07);
                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video", video08);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video", video09);
                startActivity(intent);
            }
        });

        // Row 10 sends the same extras as row 1, since its fields were filled from the same
        // resources.
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", video10);
                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", video11);
                startActivity(intent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", video12);
                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar drains toward the opposite edge as progress falls.
        progressBar.setRotation(180.0f);
        timerView = findViewById(R.id.timer);

        startLabel = findViewById(R.id.timer2);
        // Shows the start prompt until the first tick clears it.
        startLabel.setText(R.string.start);

        // Set up before any handler that speaks can run.
        speaker = new TtsSpeaker();
        speaker.init(this);

        // Closing goes through onBackPressed, so it gets the same finished flag and the same
        // return to CoolDownAct.
        ImageView buttonCerrar = findViewById(R.id.buttonClose);
        buttonCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu without touching the flags, so a running countdown keeps going
                // behind it.
                new MenuDialog(CoolEnt07.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set. onPause then sees it and arranges no restart, so the
                // countdown stays stopped after returning from settings until continue is pressed.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned here, after the handlers are set but before any of them can run, because clicks
        // only arrive once onCreate returns. startCountdown and the pause button both read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The countdown stops at its next tick and does not resume when the dialog closes.
                paused = true;

                new InfoDialog(CoolEnt07.this);
            }
        });

        ImageView buttonContinuar = findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the countdown, or resumes it from remainingMillis after a pause.
                startCountdown();
            }
        });

        ImageView buttonPausa = findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice message is spoken before pausing. The timer then stops at its next
                // tick and keeps the last remaining time.
                if (prefs.getBoolean("voz", true)){
                    String nameRes = getResources().getString(R.string.sn_pause);
                    speaker.speak(nameRes);
                }
                paused = true;
            }
        });

        onNewIntent(getIntent());
    }

    /**
     * Builds a full-width dialog anchored at the bottom that summarises the routine: title,
     * description, exercise and rest seconds, and coach text, all taken from the static fields set
     * in onCreate. Constructing the object shows the dialog, and no reference to it is kept.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background leaves only the layout's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineTitleRes);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(routineDescRes);

            TextView textTime = dialog.findViewById(R.id.textTimeEx);
            // The seconds are strings, so setText shows them as text rather than looking up a
            // resource.
            textTime.setText(exerciseSecs);

            TextView textTime2 = dialog.findViewById(R.id.textTimeRest);
            textTime2.setText(restSecs);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);

            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            // Dismissing only closes the dialog; the countdown that the info button paused stays
            // stopped.
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finished) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The ad view is paused along with the screen and resumed in onResume. It can still be
        // null if the posted load has not run yet.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so a later resume does not start the countdown again.
        // startCountdown also repeats the spoken start message.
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
        // Releases the ad view before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
