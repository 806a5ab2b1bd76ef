/*
 * Shows day 13 of the third plan: a screen listing fifteen stretches with their titles, animated
 * previews and durations, plus a ten-second start countdown and an adaptive banner ad. onCreate
 * fills public static fields with the day's metadata and each exercise's title, description,
 * preview URL and video token, then binds them to views and wires the buttons. The countdown runs
 * through startCountdown, whose timer reads and writes remainingMillis and is stopped through the
 * shared interrupted and finished flags that the pause, detail, edit, info and back actions set.
 * When it runs out it may beep and speak the first title, then opens ActFrags and finishes this
 * activity and those below it with the same affinity. onPause and onResume stop and restart a
 * running countdown, and the ad view follows the same lifecycle.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias;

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

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia13 extends AppCompatActivity {
    /**
     * Day-level data shown on this screen and in InfoDialog. Being static, these values outlive
     * any one instance and are overwritten each time onCreate runs; the Res fields hold Android
     * resource IDs, not text, and the two Secs fields hold numbers as strings so they go straight
     * into TextViews.
     */
    public static String dayText;
    public static String timeExerciseSecs;
    public static String timeRestSecs;
    public static int diaRes;
    public static int titleRes;
    public static int coachRes;
    public static int planesRes;
    public static int descRes;
    public static int imageRes;

    /**
     * Fifteen groups of four values, one group per listed exercise in screen order: title and
     * description are resolved string resources, the gif value is the preview URL handed to Glide,
     * and the video value is passed on unchanged as the "video" extra to DetailActCls. Group n
     * feeds title row n, preview n, duration n and click handler n.
     */
    public static String title1;
    public static String desc1;
    public static String gif1;
    public static String video1;
    public static String title2;
    public static String desc2;
    public static String gif2;
    public static String video2;
    public static String title3;
    public static String desc3;
    public static String gif3;
    public static String video3;
    public static String title4;
    public static String desc4;
    public static String gif4;
    public static String video4;
    public static String title5;
    public static String desc5;
    public static String gif5;
    public static String video5;
    public static String title6;
    public static String desc6;
    public static String gif6;
    public static String video6;
    public static String title7;
    public static String desc7;
    public static String gif7;
    public static String video7;
    public static String title8;
    public static String desc8;
    public static String gif8;
    public static String video8;
    public static String title9;
    public static String desc9;
    public static String gif9;
    public static String video9;
    public static String title10;
    public static String desc10;
    public static String gif10;
    public static String video10;
    public static String title11;
    public static String desc11;
    public static String gif11;
    public static String video11;
    public static String title12;
    public static String desc12;
    public static String gif12;
    public static String video12;
    public static String title13;
    public static String desc13;
    public static String gif13;
    public static String video13;
    public static String title14;
    public static String desc14;
    public static String gif14;
    public static String video14;
    public static String title15;
    public static String desc15;
    public static String gif15;
    public static String video15;

    /**
     * Created anew by each loadAd call and torn down in onDestroy; it stays null until the posted
     * loadAd runs, which is why the lifecycle methods check it.
     */
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * timerText shows the whole seconds left; timer2Text shows the start prompt until the first
     * tick blanks it.
     */
    private TextView timerText;
    private TextView timer2Text;
    /**
     * Set in onCreate before any listener can fire; startCountdown and the pause button call speak
     * on it without a null check.
     */
    private TtsSpeaker voice = null;
    private ProgressBar progressBar;
    /**
     * Cooperative stop flags read by the timer callbacks. interrupted is set by pause, edit and
     * info; finished is set as well by opening an exercise and by back. Either one makes the next
     * tick cancel the timer and makes onFinish return early, and only startCountdown clears them.
     */
    private boolean interrupted = false;
    private boolean finished = false;
    /**
     * The single live timer; startCountdown cancels the previous one before replacing it, so two
     * timers never update the same views.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Budget handed to the next countdown. Each tick stores the time still left, so after a pause
     * the Continue button resumes from that point instead of from ten seconds.
     */
    private long remainingMillis = 10000; // 10 segundos
    /**
     * Default preferences: "pito" gates the alert sound and "voz" gates speech, and both are
     * treated as on when the key is absent. Assigned near the end of onCreate.
     */
    private SharedPreferences prefs;

    /**
     * Width for an anchored adaptive banner in density-independent pixels: the container's
     * laid-out width divided by screen density. For example a 1080-pixel container at density 2.75
     * gives (int) 392.7 = 392 dp, which the SDK turns into a banner size for the current
     * orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A named private store, separate from the default preferences in prefs; it holds the
     * subscription and ad-free flags read by isPrefEnabled and isPrefChecked.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView, makes it the container's only child and requests a banner. It must
     * run after the container is laid out, since getAdSize reads the container width, so onCreate
     * posts it to the container instead of calling it directly.
     */
    private void loadAd() {

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clearing first means repeated calls replace the banner rather than stacking a second
        // one.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed after the view is attached and set before loadAd, since the SDK
        // needs an ad size before a request is made.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or resumes the countdown from remainingMillis with a tick every 100 ms. Both flags
     * are cleared first so the new timer is not stopped at once by an earlier pause, info or
     * detail action; if speech is on, the start phrase is spoken right after the timer starts.
     */
    private void startCountdown() {
        interrupted = false;
        finished = false;

        CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shows whole seconds and sets the bar in tenths of a second: with 7350
                // ms left the text reads 7 (7350 / 1000 truncated) and the progress is 73 (7350 /
                // 100). A full ten-second run starts at about 100 and falls toward 0.
                if(!interrupted && !finished) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timer2Text.setText("");
                    int i = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(i);
                    remainingMillis = millisUntilFinished; // Actualizar el tiempo restante
                } else {
                    // A flag was raised since the last tick, so the timer stops itself here and
                    // remainingMillis keeps the last displayed value for the next startCountdown.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A stop requested within the last tick interval still suppresses the sound,
                // speech and navigation.
                if (interrupted || finished) return;

                if(prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if(prefs.getBoolean("voz", true)) {
                    // Speaks title1, the first exercise in the list.
                    String title = title1;
                    voice.speak(title);
                }

                progressBar.setProgress(0);

                // Zero transition animations make the switch to ActFrags instant; finishAffinity
                // then removes this activity and those beneath it with the same affinity, so back
                // from ActFrags does not land here.
                Intent i = new Intent(Dia13.this, ActFrags.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        };
        // Replaces any timer still running, for example when Continue is tapped twice, so only one
        // timer drives the views.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = countDownTimer;
        countDownTimer.start();

        if(prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            voice.speak(text);
        }
    }

    /**
     * Reads a flag from the named store, treating a missing key as false; isPrefChecked below does
     * the same read, and onCreate uses both for the subscription and ad-free keys.
     */
    public boolean isPrefEnabled(String pref) {
        final SharedPreferences prfs = getPrefs();
        return prfs.getBoolean(pref, false);
    }

    public boolean isPrefChecked(String pref) {
        final SharedPreferences prfs = getPrefs();
        return prfs.getBoolean(pref, false);
    }

    @Override
    public void onBackPressed() {
        // finished is set before leaving, so a pending tick cancels the timer and onFinish cannot
        // still open ActFrags; this activity then closes and Plan3Est is started in its place.
        finished = true;
        finish();
        startActivity(new Intent(this, Plan3Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());


        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    // Nothing waits for initialization; the banner request is issued from the
                    // posted runnable either way.
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });


        // The test device list is installed before any request is built; loadAd runs only later
        // from the posted runnable, so its request goes out under this configuration.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Any of the three subscription keys or the ad-free key, each read as false when missing,
        // hides the banner container; with none set it is shown.
        if (isPrefChecked(SubsActivity.firstSubscriptionKey) || isPrefChecked(SubsActivity.secondSubscriptionKey)
                || isPrefChecked(SubsActivity.thirdSubscriptionKey)
                || isPrefEnabled(SubsActivity.adFreeKey)){
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadAd until after the container has been through layout, so getAdSize
        // normally sees its real width; the ad is built and requested whichever visibility was
        // chosen above.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // The Res values are resource IDs reused later by InfoDialog, and dayText is shown both
        // here and in that dialog.
        dayText = "13";
        diaRes = R.string.dia13;
        titleRes = R.string.est_warm_01;
        coachRes = R.string.est_plans_03_desc;
        descRes = R.string.Desc_estiramientoa;
        planesRes = R.string.est_plans_03;
        imageRes = R.drawable.est_plans_03;

        ImageView planImage = findViewById(R.id.image);
        planImage.setImageResource(imageRes);

        TextView rutinaText = findViewById(R.id.titulo);
        rutinaText.setText(titleRes);

        TextView descText = findViewById(R.id.desc);
        descText.setText(descRes);

        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayText);

        // All exercises on this day share these durations in seconds; the exercise value fills all
        // fifteen duration labels below, and both appear in InfoDialog.
        timeExerciseSecs = "30";
        timeRestSecs = "15";

        // Each group takes its title, description, preview URL and video token from the same
        // exercise number, for example group 10 uses the 06 resources and fields, so the four
        // values describe one stretch.
        title1 = getResources().getString(R.string.est_70);
        desc1 = getResources().getString(R.string.Desc_est_70);
        gif1 = ExerciseGifUrls.gifEst70Url;
        video1 = OpaqueTokens.videoEst70;
        title2 = getResources().getString(R.string.est_71);
        desc2 = getResources().getString(R.string.Desc_est_71);
        gif2 = ExerciseGifUrls.gifEst71Url;
        video2 = OpaqueTokens.videoEst71;
        title3 = getResources().getString(R.string.est_72);
        desc3 = getResources().getString(R.string.Desc_est_72);
        gif3 = ExerciseGifUrls.gifEst72Url;
        video3 = OpaqueTokens.videoEst72;
        title4 = getResources().getString(R.string.est_73);
        desc4 = getResources().getString(R.string.Desc_est_73);
        gif4 = ExerciseGifUrls.gifEst73Url;
        video4 = OpaqueTokens.videoEst73;
        title5 = getResources().getString(R.string.est_74);
        desc5 = getResources().getString(R.string.Desc_est_74);
        gif5 = ExerciseGifUrls.gifEst74Url;
        video5 = OpaqueTokens.videoEst74;
        title6 = getResources().getString(R.string.est_75);
        desc6 = getResources().getString(R.string.Desc_est_75);
        gif6 = ExerciseGifUrls.gifEst75Url;
        video6 = OpaqueTokens.videoEst75;
        title7 = getResources().getString(R.string.est_76);
        desc7 = getResources().getString(R.string.Desc_est_76);
        gif7 = ExerciseGifUrls.gifEst76Url;
        video7 = OpaqueTokens.videoEst76;
        title8 = getResources().getString(R.string.est_77);
        desc8 = getResources().getString(R.string.Desc_est_77);
        gif8 = ExerciseGifUrls.gifEst77Url;
        video8 = OpaqueTokens.videoEst77;
        title9 = getResources().getString(R.string.est_78);
        desc9 = getResources().getString(R.string.Desc_est_78);
        gif9 = ExerciseGifUrls.gifEst78Url;
        video9 = OpaqueTokens.videoEst78;
        title10 = getResources().getString(R.string.est_06);
        desc10 = getResources().getString(R.string.Desc_est_06);
        gif10 = ExerciseGifUrls.gifEst06Url;
        video10 = OpaqueTokens.videoEst06;
        title11 = getResources().getString(R.string.est_07);
        desc11 = getResources().getString(R.string.Desc_est_07);
        gif11 = ExerciseGifUrls.gifEst07Url;
        video11 = OpaqueTokens.videoEst07;
        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gif12 = ExerciseGifUrls.gifEst26Url;
        video12 = OpaqueTokens.videoEst26;
        title13 = getResources().getString(R.string.est_27);
        desc13 = getResources().getString(R.string.Desc_est_27);
        gif13 = ExerciseGifUrls.gifEst27Url;
        video13 = OpaqueTokens.videoEst27;
        title14 = getResources().getString(R.string.est_14);
        desc14 = getResources().getString(R.string.Desc_est_14);
        gif14 = ExerciseGifUrls.gifEst14Url;
        video14 = OpaqueTokens.videoEst14;
        title15 = getResources().getString(R.string.est_61);
        desc15 = getResources().getString(R.string.Desc_est_61);
        gif15 = ExerciseGifUrls.gifEst61Url;
        video15 = OpaqueTokens.videoEst61;

        // The layout IDs text01 to text15 map one to one to the groups filled above.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(title1);

        TextView text02 = findViewById(R.id.text02);
        text02.setText(title2);

        TextView text03 = findViewById(R.id.text03);
        text03.setText(title3);

        TextView text04 = findViewById(R.id.text04);
        text04.setText(title4);

        TextView text05 = findViewById(R.id.text05);
        text05.setText(title5);

        TextView text06 = findViewById(R.id.text06);
        text06.setText(title6);

        TextView text07 = findViewById(R.id.text07);
        text07.setText(title7);

        TextView text08 = findViewById(R.id.text08);
        text08.setText(title8);

        TextView text09 = findViewById(R.id.text09);
        text09.setText(title9);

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

        // Glide loads each preview URL asynchronously into its GifImageView and ties the request
        // to this activity's lifecycle.
        GifImageView gifImageView01 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this)
                .load(gif1)
                .into(gifImageView01);

        GifImageView gifImageView02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(gif2)
                .into(gifImageView02);

        GifImageView gifImageView03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(gif3)
                .into(gifImageView03);

        GifImageView gifImageView04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(gif4)
                .into(gifImageView04);

        GifImageView gifImageView05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(gif5)
                .into(gifImageView05);

        GifImageView gifImageView06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(gif6)
                .into(gifImageView06);

        GifImageView gifImageView07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(gif7)
                .into(gifImageView07);

        GifImageView gifImageView08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(gif8)
                .into(gifImageView08);

        GifImageView gifImageView09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(gif9)
                .into(gifImageView09);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(gif10)
                .into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(gif11)
                .into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(gif12)
                .into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(gif13)
                .into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(gif14)
                .into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(gif15)
                .into(gifImageView15);

        // Every row shows the same duration string, timeExerciseSecs.
        TextView secs01 = findViewById(R.id.secs01);
        secs01.setText(timeExerciseSecs);

        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(timeExerciseSecs);

        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(timeExerciseSecs);

        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(timeExerciseSecs);

        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(timeExerciseSecs);

        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(timeExerciseSecs);

        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(timeExerciseSecs);

        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(timeExerciseSecs);

        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(timeExerciseSecs);

        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(timeExerciseSecs);

        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(timeExerciseSecs);

        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(timeExerciseSecs);

        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(timeExerciseSecs);

        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(timeExerciseSecs);

        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(timeExerciseSecs);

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

        // Opening an exercise raises both flags, so a running countdown stops on its next tick
        // and, because finished is set, onPause schedules no restart; the user must tap Continue
        // after returning. The group's four values travel as the titulo, desc, gif and video
        // extras.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title1);
                intent.putExtra("desc", desc1);
                intent.putExtra("gif", gif1);
                intent.putExtra("video", video1);

                startActivity(intent);
            }
        });

        // Same pattern as row one with group two; the later rows differ only in the group they
        // pass.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title2);
                intent.putExtra("desc", desc2);
                intent.putExtra("gif", gif2);
                intent.putExtra("video", video2);

                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title3);
                intent.putExtra("desc", desc3);
                intent.putExtra("gif", gif3);
                intent.putExtra("video", video3);

                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title4);
                intent.putExtra("desc", desc4);
                intent.putExtra("gif", gif4);
                intent.putExtra("video", video4);

                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title5);
                intent.putExtra("desc", desc5);
                intent.putExtra("gif", gif5);
                intent.putExtra("video", video5);

                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title6);
                intent.putExtra("desc", desc6);
                intent.putExtra("gif", gif6);
                intent.putExtra("video", video6);

                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title7);
                intent.putExtra("desc", desc7);
                intent.putExtra("gif", gif7);
                intent.putExtra("video", video7);

                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title8);
                intent.putExtra("desc", desc8);
                intent.putExtra("gif", gif8);
                intent.putExtra("video", video8);

                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title9);
                intent.putExtra("desc", desc9);
                intent.putExtra("gif", gif9);
                intent.putExtra("video", video9);

                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;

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
            public void onClick(View v) {
                interrupted = true;
                finished = true;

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
            public void onClick(View v) {
                interrupted = true;
                finished = true;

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
            public void onClick(View v) {
                interrupted = true;
                finished = true;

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
            public void onClick(View v) {
                interrupted = true;
                finished = true;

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
            public void onClick(View v) {
                interrupted = true;
                finished = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);

                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the filled part is drawn from the opposite end as the tick
        // values fall.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        timer2Text = findViewById(R.id.timer2);
        // The start prompt stays until the first tick clears timer2Text.
        timer2Text.setText(R.string.start);

        // Created before any listener can run startCountdown or pause, both of which speak through
        // it.
        voice = new TtsSpeaker();
        voice.init(this);

        ImageView closeButton = findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close icon takes the same path as the back key, including setting finished.
                onBackPressed();
            }
        });

        ImageView menuButton = findViewById(R.id.buttonMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the menu changes neither flag, so a running countdown keeps going behind
                // it.
                new MenuDialog(Dia13.this);
            }
        });

        ImageView editButton = findViewById(R.id.buttonEditar);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only interrupted is raised: the countdown stops on its next tick and, since the
                // flag stays set, onPause schedules no restart while the settings screen covers
                // this one.
                interrupted = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned before onCreate returns and so before any listener can fire; startCountdown and
        // the pause button read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView infoButton = findViewById(R.id.buttonInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the info sheet stops a running countdown, and dismissing it does not
                // restart it, so Continue is needed.
                interrupted = true;
                new InfoDialog(Dia13.this);
            }
        });

        ImageView continuarButton = findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh timer from remainingMillis: ten seconds the first time, the last
                // shown value after a pause.
                startCountdown();
            }
        });

        ImageView pausaButton = findViewById(R.id.pausa);
        pausaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause phrase is spoken before the flag is raised; the timer itself stops at
                // the next 100 ms tick, keeping the time left for Continue.
                if(prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
                interrupted = true;
            }
        });

        Intent intent = getIntent();
        onNewIntent(intent);
    }

    /**
     * Builds and shows a bottom-anchored dialog with the day's details as soon as it is
     * constructed, so callers keep no reference. As an inner class it reads the static day fields
     * set in onCreate; the dialog is cancelable, so the back key closes it as well as the OK
     * button.
     */
    public class InfoDialog {
        InfoDialog(final Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent background lets the layout's own shape show; the window is then
            // sized to full width and content height, given the DialogAnimation style and pinned
            // to the bottom.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            textDia.setText(dayText);
            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            // planesRes, titleRes, descRes and coachRes are resource IDs, so setText(int) resolves
            // them; dayText and the two time fields are plain strings.
            textPlanes.setText(planesRes);
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(titleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(timeExerciseSecs);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(timeRestSecs);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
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
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy while the activity is still valid; it is
        // null when loadAd never ran.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !finished) {
            // Only a countdown that is actually running is stopped and marked for restart; one
            // already paused, finished or never started is left alone, so it stays stopped after
            // resume.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The ad view is paused before super.onPause, mirroring its resume in onResume.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume runs first; a countdown stopped by onPause then restarts from
        // remainingMillis, which the last tick left at the time still shown, and the flag is
        // cleared so a later resume does not restart it again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // The ad view resumes last, after any countdown restart.
        if (adView != null) adView.resume();
    }
}
