/*
 * Shows the day 23 routine of plan 2: fifteen exercise tiles, a banner ad, a countdown and the
 * buttons that run it. onCreate fills public static fields with this day's labels, exercise texts,
 * GIF addresses and video tokens, binds them to the layout, and wires every click handler. The
 * countdown runs only after the continuar button or onResume calls startTimer. Its ticks redraw
 * the timer and save the time left, and its finish opens ActFrags and closes this task's
 * activities. The interrupted and leaving flags, shared by the click handlers, the timer and the
 * lifecycle methods, decide whether a running countdown keeps going, stops on its next tick, or
 * restarts on resume.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

import image.ImageLoader;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.sound.AlertSound;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Per-day data lives in public static fields, so it is shared by every instance and readable by
 * other classes. Each onCreate overwrites it, and it keeps its values after the activity is gone.
 */
public class Dia23 extends AppCompatActivity {

    // Preference key that enables the voice coach
    private static final String coach = "voz";

    /**
     * Exercise names for the fifteen slots, read from string resources in onCreate. Slot N feeds
     * tile N, its detail screen, and for slot 01 also the spoken line at the end of the countdown.
     */
    public static String title01;
    public static String title02;
    public static String title03;
    public static String title04;
    public static String title05;
    public static String title06;
    public static String title07;
    public static String title08;
    public static String title09;
    public static String title10;
    public static String title11;
    public static String title12;
    public static String title13;
    public static String title14;
    public static String title15;

    /**
     * Exercise descriptions for the fifteen slots, passed to the detail screen as the "desc"
     * extra.
     */
    public static String desc01;
    public static String desc02;
    public static String desc03;
    public static String desc04;
    public static String desc05;
    public static String desc06;
    public static String desc07;
    public static String desc08;
    public static String desc09;
    public static String desc10;
    public static String desc11;
    public static String desc12;
    public static String desc13;
    public static String desc14;
    public static String desc15;

    /**
     * GIF addresses for the fifteen slots, loaded into the tile images and passed on as the "gif"
     * extra.
     */
    public static String gifUrl01;
    public static String gifUrl02;
    public static String gifUrl03;
    public static String gifUrl04;
    public static String gifUrl05;
    public static String gifUrl06;
    public static String gifUrl07;
    public static String gifUrl08;
    public static String gifUrl09;
    public static String gifUrl10;
    public static String gifUrl11;
    public static String gifUrl12;
    public static String gifUrl13;
    public static String gifUrl14;
    public static String gifUrl15;

    /**
     * Video tokens from OpaqueTokens for the fifteen slots, passed unchanged as the "video" extra.
     */
    public static String videoUrl01;
    public static String videoUrl02;
    public static String videoUrl03;
    public static String videoUrl04;
    public static String videoUrl05;
    public static String videoUrl06;
    public static String videoUrl07;
    public static String videoUrl08;
    public static String videoUrl09;
    public static String videoUrl10;
    public static String videoUrl11;
    public static String videoUrl12;
    public static String videoUrl13;
    public static String videoUrl14;
    public static String videoUrl15;

    /**
     * Seconds shown as text only: exerciseSecs fills every tile's seconds label and the info
     * dialog, restSecs only the dialog. Neither sets the countdown length, which comes from
     * remainingMillis.
     */
    public static String exerciseSecs;
    public static String restSecs;
    /**
     * Day number shown in the header and the info dialog; set to "23" in onCreate.
     */
    public static String dayLabel;

    /**
     * Resource ids for this day's illustration, titles and descriptions. InfoDialog reads them
     * again, so they must be set before that dialog opens.
     */
    public static int illustrationRes;
    public static int titleRes;
    public static int descRes;
    public static int coachRes;
    public static int dayNameRes;
    public static int planRes;

    /**
     * Countdown digits in whole seconds, written on each tick that passes the flag check.
     */
    private TextView timerText;
    private TextView timerHint;
    private ProgressBar progressBar;
    /**
     * Default shared preferences, holding the "pito" and coach switches. This is a separate store
     * from the named one that prefs() returns, so the two hold different keys. It is null until
     * late in onCreate.
     */
    private SharedPreferences prefs;
    /**
     * Host view for the banner; loadAd replaces its children with a fresh AdView each time it
     * runs.
     */
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Created and initialised in onCreate. The timer and the pause button call speak on it, so
     * those paths assume onCreate has run.
     */
    private TtsSpeaker voiceCoach = null;

    /**
     * Set by the pause, info and settings buttons and by every exercise tile. While true, the next
     * tick cancels the countdown, and onPause leaves restartOnResume false.
     */
    private boolean interrupted = false;

    /**
     * Set by the back path and the exercise tiles; it has the same effect on the timer as
     * interrupted. startTimer clears both flags.
     */
    private boolean leaving = false;
    /**
     * The countdown currently started, kept so a new start or onPause can cancel it. It is null
     * until the first startTimer.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    // Time left on the countdown, kept so a paused timer resumes where it stopped
    private long remainingMillis = 10_000L;


    /**
     * Computes the anchored adaptive banner size for the container's width in dp. It reads
     * adContainer's measured width, so it gives the intended size only once layout has run.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics m = new DisplayMetrics();
        display.getMetrics(m);
        float density = m.density;
        float containerWidth = adContainer.getWidth();
        // A container not yet laid out, or hidden with GONE, reports width 0, so the full screen
        // width in pixels is used instead.
        if (containerWidth == 0) containerWidth = m.widthPixels; // fallback
        // Pixels are converted to dp, which the AdSize call expects. For example, 1080 px at
        // density 2.75 gives (int) 392.7 = 392 dp.
        int adWidth = (int) (containerWidth / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens the private named store that holds the purchase and subscription flags, separate from
     * the default preferences in the prefs field.
     */
    private SharedPreferences prefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a new banner view, puts it in the container and requests an ad. It runs from the
     * posted runnable in onCreate even when the container is GONE for paying users.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clears any earlier child, so the container holds only the new banner.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is computed after the view is attached and must be set before loadAd, since the
        // SDK needs a size to request an ad.
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts a countdown from remainingMillis with a 100 ms tick, so a paused run continues from
     * its last saved value rather than from ten seconds. It clears both stop flags first, so a
     * countdown cut short by pause or the info dialog can be resumed by calling this again.
     */
    private void startTimer() {
        interrupted = false;
        leaving = false;
        // Only the next startTimer or onPause cancels it from outside. Otherwise the only stop is
        // the flag check in onTick, which cancels on the first tick after interrupted or leaving
        // turns true, up to 100 ms later.
        CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Ticks update the screen only while neither flag is set; otherwise the countdown
                // stops itself here.
                if (!(interrupted || leaving)) {
                    // Integer division truncates, so 7450 ms shows "7" and anything under 1000 ms
                    // shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start hint that onCreate placed in timerHint.
                    timerHint.setText("");
                    // One progress step per 100 ms left. 10,000 ms gives 100 and 7450 ms gives 74;
                    // the bar is rotated in onCreate, so it drains in the mirrored direction.
                    int progressValue = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progressValue);
                    // Saved only on ticks that pass the flag check, so after a pause the next
                    // startTimer resumes from the last drawn value, at most one tick behind.
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                // A countdown that ends after being flagged does nothing, so leaving the screen or
                // pausing never triggers the navigation below.
                if (interrupted || leaving) return;

                String questionInfo;

                // The alert tone defaults to on when the "pito" key has never been stored.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                // With the coach on (the default), the first slot's exercise name is spoken before
                // moving to the next screen.
                if (prefs.getBoolean(coach, true)) {
                    questionInfo = title01;
                    voiceCoach.speak(questionInfo);
                }

                // Resets the bar before leaving, then opens ActFrags with no transition animation.
                progressBar.setProgress(0);
                Intent mainIntent = new Intent(Dia23.this, ActFrags.class);
                Dia23.this.startActivity(mainIntent);
                Dia23.this.overridePendingTransition(0, 0);
                // finishAffinity closes this activity and those below it in the same task that
                // share its affinity, so back from ActFrags does not return here.
                finishAffinity();
            }
        };
        // The earlier countdown is cancelled before the new one is kept and started, so two
        // countdowns never write the same views or remainingMillis at once.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = countDownTimer;
        countDownTimer.start();


        // Speaks the start prompt on every start, including the automatic restart from onResume.
        if (prefs.getBoolean(coach, true)) {
            String questionInfo = getResources().getString(R.string.start2);
            voiceCoach.speak(questionInfo);

        }
    }


    /**
     * Returns false for keys never stored, so a user with no saved purchase is treated as
     * non-paying and sees the banner.
     */
    public boolean hasPrefFlag(String preferenceKey) {
        return prefs().getBoolean(preferenceKey, false);
    }

    /**
     * Reads the same store with the same false default as hasPrefFlag; onCreate uses it for the
     * three subscription keys.
     */
    public boolean hasPrefFlagKey(String preferenceKeyFlag){
        return prefs().getBoolean(preferenceKeyFlag,false);
    }

    /**
     * Sets leaving before finishing, so a running countdown cancels on its next tick instead of
     * firing onFinish after this screen is gone.
     */
    @Override
    public void onBackPressed() {

        leaving = true;

        finish();
        // Opens Plan2Est after this activity is marked finishing, so back leads to the plan
        // screen, not to whatever was below.
        startActivity(new Intent(this, Plan2Est.class));
    }


    /**
     * Sets up ads, the per-day static data, all views and every click handler. It does not start
     * the countdown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the ads SDK with a listener that ignores the result; ad loading is scheduled
        // separately, below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Registers a test device id so that device gets test ads.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build());

        // The banner is hidden when any of the three subscription flags or the purchase flag is
        // true in the named store.
        adContainer = findViewById(R.id.ad_view_container);
        // Subscribers and buyers don't see the banner
        adContainer.setVisibility(
                hasPrefFlagKey(SubsActivity.firstSubscriptionKey) ||
                        hasPrefFlagKey(SubsActivity.secondSubscriptionKey) ||
                        hasPrefFlagKey(SubsActivity.thirdSubscriptionKey) ||
                        hasPrefFlag(SubsActivity.purchaseKey) ? View.GONE : View.VISIBLE
        );

        // Posting defers loadAd until the view has been attached and laid out, so buildAdSize can
        // read a real container width. A GONE container still yields 0, and buildAdSize then uses
        // the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });


        // These must be set before InfoDialog reads them; they are static, so they also replace
        // any other screen's values held in the same fields.
        dayLabel = "23";
        dayNameRes = R.string.dia23;
        titleRes = R.string.HeightIncrease;
        coachRes = R.string.est_plans_02_desc;
        descRes = R.string.Desc_estiramientoa;
        planRes = R.string.est_plans_02;
        illustrationRes = R.drawable.est_plans_02;

        ImageView imageDia = findViewById(R.id.image);
        imageDia.setImageResource(illustrationRes);
        TextView textView = findViewById(R.id.titulo);
        textView.setText(titleRes);

        TextView descripcion = findViewById(R.id.desc);
        descripcion.setText(descRes);
        TextView textViewDia1 = findViewById(R.id.textDia);
        textViewDia1.setText(dayLabel);

        exerciseSecs = "30";
        restSecs = "15";

        // Slot data is filled before the tiles below read it. Each slot takes a title and
        // description resource plus the GIF address and video token with the matching suffix.
        title01 = getResources().getString(R.string.est_69);
        desc01 = getResources().getString(R.string.Desc_est_69);
        gifUrl01 = ExerciseGifUrls.est69;
        videoUrl01 = OpaqueTokens.est69;

        title02 = getResources().getString(R.string.est_63);
        desc02 = getResources().getString(R.string.Desc_est_63);
        gifUrl02 = ExerciseGifUrls.est63;
        videoUrl02 = OpaqueTokens.est63;

        title03 = getResources().getString(R.string.est_75);
        desc03 = getResources().getString(R.string.Desc_est_75);
        gifUrl03 = ExerciseGifUrls.est75;
        videoUrl03 = OpaqueTokens.est75;

        title04 = getResources().getString(R.string.est_76);
        desc04 = getResources().getString(R.string.Desc_est_76);
        gifUrl04 = ExerciseGifUrls.est76;
        videoUrl04 = OpaqueTokens.est76;

        title05 = getResources().getString(R.string.est_19);
        desc05 = getResources().getString(R.string.Desc_est_19);
        gifUrl05 = ExerciseGifUrls.est19;
        videoUrl05 = OpaqueTokens.est19;

        title06 = getResources().getString(R.string.est_20);
        desc06 = getResources().getString(R.string.Desc_est_20);
        gifUrl06 = ExerciseGifUrls.est20;
        videoUrl06 = OpaqueTokens.est20;

        title07 = getResources().getString(R.string.est_10);
        desc07 = getResources().getString(R.string.Desc_est_10);
        gifUrl07 = ExerciseGifUrls.est10;
        videoUrl07 = OpaqueTokens.est10;

        title08 = getResources().getString(R.string.est_11);
        desc08 = getResources().getString(R.string.Desc_est_11);
        gifUrl08 = ExerciseGifUrls.est11;
        videoUrl08 = OpaqueTokens.est11;

        title09 = getResources().getString(R.string.est_26);
        desc09 = getResources().getString(R.string.Desc_est_26);
        gifUrl09 = ExerciseGifUrls.est26;
        videoUrl09 = OpaqueTokens.est26;

        title10 = getResources().getString(R.string.est_27);
        desc10 = getResources().getString(R.string.Desc_est_27);
        gifUrl10 = ExerciseGifUrls.est27;
        videoUrl10 = OpaqueTokens.est27;

        title11 = getResources().getString(R.string.est_02);
        desc11 = getResources().getString(R.string.Desc_est_02);
        gifUrl11 = ExerciseGifUrls.est02;
        videoUrl11 = OpaqueTokens.est02;

        // Slots 12 and 13 use the same resources as slots 9 and 10, and slot 15 the same as slot
        // 1, so those tiles show identical exercises.
        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gifUrl12 = ExerciseGifUrls.est26;
        videoUrl12 = OpaqueTokens.est26;

        title13 = getResources().getString(R.string.est_27);
        desc13 = getResources().getString(R.string.Desc_est_27);
        gifUrl13 = ExerciseGifUrls.est27;
        videoUrl13 = OpaqueTokens.est27;

        title14 = getResources().getString(R.string.est_14);
        desc14 = getResources().getString(R.string.Desc_est_14);
        gifUrl14 = ExerciseGifUrls.est14;
        videoUrl14 = OpaqueTokens.est14;

        title15 = getResources().getString(R.string.est_69);
        desc15 = getResources().getString(R.string.Desc_est_69);
        gifUrl15 = ExerciseGifUrls.est69;
        videoUrl15 = OpaqueTokens.est69;


        // Tile labels come from the static titles just assigned; moving these lines above the
        // assignments would show null.
        TextView textButton1 = findViewById(R.id.text01);
        textButton1.setText(title01);
        TextView textButton2 = findViewById(R.id.text02);
        textButton2.setText(title02);
        TextView textButton3 = findViewById(R.id.text03);
        textButton3.setText(title03);
        TextView textButton4 = findViewById(R.id.text04);
        textButton4.setText(title04);
        TextView textButton5 = findViewById(R.id.text05);
        textButton5.setText(title05);
        TextView textButton6 = findViewById(R.id.text06);
        textButton6.setText(title06);
        TextView textButton7 = findViewById(R.id.text07);
        textButton7.setText(title07);
        TextView textButton8 = findViewById(R.id.text08);
        textButton8.setText(title08);
        TextView textButton9 = findViewById(R.id.text09);
        textButton9.setText(title09);
        TextView textButton10 = findViewById(R.id.text10);
        textButton10.setText(title10);
        TextView textButton11 = findViewById(R.id.text11);
        textButton11.setText(title11);
        TextView textButton12 = findViewById(R.id.text12);
        textButton12.setText(title12);
        TextView textButton13 = findViewById(R.id.text13);
        textButton13.setText(title13);
        TextView textButton14 = findViewById(R.id.text14);
        textButton14.setText(title14);
        TextView textButton15 = findViewById(R.id.text15);
        textButton15.setText(title15);

        // Each GIF is loaded into its tile through ImageLoader bound to this activity.
        final GifImageView gifView1 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(gifUrl01).into(gifView1);
        final GifImageView gifView2 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifUrl02).into(gifView2);
        final GifImageView gifView3 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifUrl03).into(gifView3);
        final GifImageView gifView4 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifUrl04).into(gifView4);
        final GifImageView gifView5 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifUrl05).into(gifView5);
        final GifImageView gifView6 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifUrl06).into(gifView6);
        final GifImageView gifView7 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifUrl07).into(gifView7);
        final GifImageView gifView8 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifUrl08).into(gifView8);
        final GifImageView gifView9 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifUrl09).into(gifView9);
        final GifImageView gifView10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gifUrl10).into(gifView10);
        final GifImageView gifView11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gifUrl11).into(gifView11);
        final GifImageView gifView12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gifUrl12).into(gifView12);
        final GifImageView gifView13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gifUrl13).into(gifView13);
        final GifImageView gifView14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gifUrl14).into(gifView14);
        final GifImageView gifView15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gifUrl15).into(gifView15);

        // Every tile shows the same exerciseSecs value, "30".
        TextView textTimer1 = findViewById(R.id.secs01);
        textTimer1.setText(exerciseSecs);
        TextView textTimer2 = findViewById(R.id.secs02);
        textTimer2.setText(exerciseSecs);
        TextView textTimer3 = findViewById(R.id.secs03);
        textTimer3.setText(exerciseSecs);
        TextView textTimer4 = findViewById(R.id.secs04);
        textTimer4.setText(exerciseSecs);
        TextView textTimer5 = findViewById(R.id.secs05);
        textTimer5.setText(exerciseSecs);
        TextView textTimer6 = findViewById(R.id.secs06);
        textTimer6.setText(exerciseSecs);
        TextView textTimer7 = findViewById(R.id.secs07);
        textTimer7.setText(exerciseSecs);
        TextView textTimer8 = findViewById(R.id.secs08);
        textTimer8.setText(exerciseSecs);
        TextView textTimer9 = findViewById(R.id.secs09);
        textTimer9.setText(exerciseSecs);
        TextView textTimer10 = findViewById(R.id.secs10);
        textTimer10.setText(exerciseSecs);
        TextView textTimer11 = findViewById(R.id.secs11);
        textTimer11.setText(exerciseSecs);
        TextView textTimer12 = findViewById(R.id.secs12);
        textTimer12.setText(exerciseSecs);
        TextView textTimer13 = findViewById(R.id.secs13);
        textTimer13.setText(exerciseSecs);
        TextView textTimer14 = findViewById(R.id.secs14);
        textTimer14.setText(exerciseSecs);
        TextView textTimer15 = findViewById(R.id.secs15);
        textTimer15.setText(exerciseSecs);


        // Each tile's row layout becomes its click target below.
        LinearLayout linearLayout1 = findViewById(R.id.layoutEjer01);
        LinearLayout linearLayout2 = findViewById(R.id.layoutEjer02);
        LinearLayout linearLayout3 = findViewById(R.id.layoutEjer03);
        LinearLayout linearLayout4 = findViewById(R.id.layoutEjer04);
        LinearLayout linearLayout5 = findViewById(R.id.layoutEjer05);
        LinearLayout linearLayout6 = findViewById(R.id.layoutEjer06);
        LinearLayout linearLayout7 = findViewById(R.id.layoutEjer07);
        LinearLayout linearLayout8 = findViewById(R.id.layoutEjer08);
        LinearLayout linearLayout9 = findViewById(R.id.layoutEjer09);
        LinearLayout linearLayout10 = findViewById(R.id.layoutEjer10);
        LinearLayout linearLayout11 = findViewById(R.id.layoutEjer11);
        LinearLayout linearLayout12 = findViewById(R.id.layoutEjer12);
        LinearLayout linearLayout13 = findViewById(R.id.layoutEjer13);
        LinearLayout linearLayout14 = findViewById(R.id.layoutEjer14);
        LinearLayout linearLayout15 = findViewById(R.id.layoutEjer15);


        // A tile tap sets both flags, stopping a running countdown on its next tick and keeping
        // onPause from arming a restart. It then opens DetailActCls with this slot's four values.
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                // The extras use the keys "titulo", "desc", "gif" and "video"; the other fourteen
                // tiles repeat this handler with their own slot number.
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title01);
                nextScreen.putExtra("desc", desc01);
                nextScreen.putExtra("gif", gifUrl01);
                nextScreen.putExtra("video", videoUrl01);

                startActivity(nextScreen);
            }
        });

        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title02);
                nextScreen.putExtra("desc", desc02);
                nextScreen.putExtra("gif", gifUrl02);
                nextScreen.putExtra("video", videoUrl02);

                startActivity(nextScreen);
            }
        });

        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title03);
                nextScreen.putExtra("desc", desc03);
                nextScreen.putExtra("gif", gifUrl03);
                nextScreen.putExtra("video", videoUrl03);

                startActivity(nextScreen);
            }
        });

        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving=true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title04);
                nextScreen.putExtra("desc", desc04);
                nextScreen.putExtra("gif", gifUrl04);
                nextScreen.putExtra("video", videoUrl04);

                startActivity(nextScreen);
            }
        });

        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving=true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title05);
                nextScreen.putExtra("desc", desc05);
                nextScreen.putExtra("gif", gifUrl05);
                nextScreen.putExtra("video", videoUrl05);

                startActivity(nextScreen);
            }
        });

        linearLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title06);
                nextScreen.putExtra("desc", desc06);
                nextScreen.putExtra("gif", gifUrl06);
                nextScreen.putExtra("video", videoUrl06);

                startActivity(nextScreen);
            }
        });

        linearLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title07);
                nextScreen.putExtra("desc", desc07);
                nextScreen.putExtra("gif", gifUrl07);
                nextScreen.putExtra("video", videoUrl07);

                startActivity(nextScreen);
            }
        });

        linearLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title08);
                nextScreen.putExtra("desc", desc08);
                nextScreen.putExtra("gif", gifUrl08);
                nextScreen.putExtra("video", videoUrl08);

                startActivity(nextScreen);
            }
        });

        linearLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title09);
                nextScreen.putExtra("desc", desc09);
                nextScreen.putExtra("gif", gifUrl09);
                nextScreen.putExtra("video", videoUrl09);

                startActivity(nextScreen);
            }
        });

        linearLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title10);
                nextScreen.putExtra("desc", desc10);
                nextScreen.putExtra("gif", gifUrl10);
                nextScreen.putExtra("video", videoUrl10);

                startActivity(nextScreen);
            }
        });

        linearLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title11);
                nextScreen.putExtra("desc", desc11);
                nextScreen.putExtra("gif", gifUrl11);
                nextScreen.putExtra("video", videoUrl11);

                startActivity(nextScreen);
            }
        });

        linearLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title12);
                nextScreen.putExtra("desc", desc12);
                nextScreen.putExtra("gif", gifUrl12);
                nextScreen.putExtra("video", videoUrl12);

                startActivity(nextScreen);
            }
        });

        linearLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title13);
                nextScreen.putExtra("desc", desc13);
                nextScreen.putExtra("gif", gifUrl13);
                nextScreen.putExtra("video", videoUrl13);

                startActivity(nextScreen);
            }
        });

        linearLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title14);
                nextScreen.putExtra("desc", desc14);
                nextScreen.putExtra("gif", gifUrl14);
                nextScreen.putExtra("video", videoUrl14);

                startActivity(nextScreen);
            }
        });

        linearLayout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo",title15);
                nextScreen.putExtra("desc", desc15);
                nextScreen.putExtra("gif", gifUrl15);
                nextScreen.putExtra("video", videoUrl15);

                startActivity(nextScreen);
            }
        });


        // The timer views are looked up here, before any countdown can start from a click or
        // onResume.
        progressBar = findViewById(R.id.progressBar);
        // A 180-degree rotation mirrors the bar, so the filled part grows and shrinks from the
        // opposite edge.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerHint = findViewById(R.id.timer2);
        // The start hint shows until the first tick clears it.
        timerHint.setText(R.string.start);

        // Created before any click can reach startTimer or the pause button, both of which call
        // speak.
        voiceCoach = new TtsSpeaker();
        voiceCoach.init(this);
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button shares the back path, with the same flag, finish and navigation
                // to Plan2Est.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constructing MenuDialog with this activity is the whole call; the handler keeps
                // no reference to it.
                new MenuDialog(Dia23.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only interrupted is set here, so the countdown stops on its next tick and does
                // not restart after returning from settings.
                interrupted = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // This must be set before startTimer reads it. The timer starts only from the continuar
        // click or onResume, which come after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the info dialog stops a running countdown on its next tick; the user
                // must press continuar to go on.
                interrupted = true;
                new InfoDialog(Dia23.this);
            }
        });

        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calling startTimer again replaces any earlier countdown and resumes from the
                // saved remainingMillis.
                startTimer();
            }
        });

        ImageView pausa = findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pause prompt is spoken whenever the coach is on, even if no countdown is
                // running.
                if (prefs.getBoolean(coach, true)) {
                    String questionInfo = getResources().getString(R.string.sn_pause);
                    voiceCoach.speak(questionInfo);
                }

                // No direct cancel happens here; the running countdown stops on its next tick,
                // within 100 ms, keeping the last saved remainingMillis.
                interrupted = true;
            }
        });


        // Passes the launching intent to onNewIntent; no override is declared here, so the
        // inherited implementation handles it.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // adView stays null if the posted loadAd never ran, hence the null check before destroy.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    /**
     * An inner class, so it can read the activity's resources and static data. Constructing it
     * builds and shows the dialog at once.
     */
    public class InfoDialog {

        InfoDialog(Context context) {

            // The dialog can be dismissed by back or an outside tap, as well as by its OK button.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setCancelable(true);
            // The window background is fully transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The content view must be set before the findViewById calls below, or they return
            // null.
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and wrap-content height, then anchored to the bottom with the slide
            // style's animations.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            // Fills the dialog from the static day fields set in onCreate; exerciseSecs and
            // restSecs are plain strings, and the rest are resource ids.
            textDia.setText(dayLabel);
            TextView textName = dialog.findViewById(R.id.textPlanes);
            textName.setText(planRes);
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(titleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSecs);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSecs);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);

            // The button with id buttonOk only dismisses the dialog; it does not restart the
            // countdown stopped by the info button.
            Button buttonCancel = dialog.findViewById(R.id.buttonOk);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Shown at the end of the constructor, after every view is filled and wired.
            dialog.show();
        }
    }

    /**
     * A countdown already stopped by the flags is left as it is, so pausing the app after a manual
     * pause or a tile tap does not arm a restart.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused along with the activity and resumed in onResume.
        if (adView != null) adView.pause();
        super.onPause();
    }

    /**
     * On the first launch restartOnResume is false, so the countdown does not start by itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so each pause arms at most one restart.
        if (restartOnResume) {
            restartOnResume = false;
            startTimer();
        }
        // The same null check as onPause, since the banner may not have been created yet.
        if (adView != null) adView.resume();
    }
}
