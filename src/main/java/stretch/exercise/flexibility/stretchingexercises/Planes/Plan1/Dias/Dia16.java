/*
 * Shows day 16 of a stretching plan: a header, fifteen exercise rows with title, animated image
 * and duration, and a lead-in countdown that opens the workout screen when it ends. onCreate fills
 * the public static fields with the day's texts, resource IDs and each exercise's title,
 * description, image URL and video value. It then binds these to the views and wires every button.
 * The countdown is steered by two flags, interrupted and leaving, which click handlers and
 * onBackPressed set and which onTick, onFinish and onPause read. remainingMillis keeps the last
 * ticked time, so a new start continues from it, and a banner ad is hidden when a subscription
 * flag is stored.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import image.ImageLoader;

import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia16 extends AppCompatActivity {

    // indicar URL gif, video, titulo, descripción de los ejercicios
    public static String gif01, title01, desc01, video01;
    public static String gif02, title02, desc02, video02;
    public static String gif03, title03, desc03, video03;
    public static String gif04, title04, desc04, video04;
    public static String gif05, title05, desc05, video05;
    public static String gif06, title06, desc06, video06;
    public static String gif07, title07, desc07, video07;
    public static String gif08, title08, desc08, video08;
    public static String gif09, title09, desc09, video09;
    public static String gif10, title10, desc10, video10;
    public static String gif11, title11, desc11, video11;
    public static String gif12, title12, desc12, video12;
    public static String gif13, title13, desc13, video13;
    public static String gif14, title14, desc14, video14;
    public static String gif15, title15, desc15, video15;
    /**
     * Both are display text, not numbers. secondsPerExercise fills every row's seconds label, and
     * both appear in the info dialog. The countdown does not read them; it runs from
     * remainingMillis.
     */
    public static String secondsPerExercise, secondsRest;

    /**
     * Shown as text in the header and in InfoDialog; being static, it keeps the last value any
     * onCreate wrote.
     */
    public static String dayNumber;
    /**
     * Android resource IDs passed to setText and setImageResource. They hold 0 until onCreate
     * assigns them, and InfoDialog reads them, so the dialog depends on onCreate having run first.
     */
    public static int routineNameRes, descRes, coachRes, imageRes, dayTitleRes, planesRes;

    /**
     * Default shared preferences holding the "pito" (beep) and "voz" (voice) switches. This store
     * is separate from the "MyPrf2023_1" file that getPrefs opens for subscription flags. It is
     * assigned in onCreate, which finishes before any click or timer callback can read it.
     */
    private SharedPreferences prefs;
    private TextView timerText, timerLabel;
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreate. startCountdown, onFinish and the pause handler call
     * speak on it only when "voz" is on.
     */
    private TtsSpeaker voiceSpeaker = null;

    private FrameLayout adContainer; // Banner
    /**
     * Stays null until the posted loadAd runs, which is why onResume, onPause and onDestroy check
     * it before use.
     */
    private AdView adView; // Banner

    /**
     * Set by the pause, info, edit and exercise-row handlers; only startCountdown clears it.
     */
    private boolean interrupted = false;
    /**
     * Set by onBackPressed and by the exercise-row handlers; only startCountdown clears it. With
     * either flag set, onPause does not arrange a restart.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts as a 10 s lead-in, which at 100 ms per progress unit gives an initial bar value of
     * 10000 / 100 = 100. Each tick overwrites it, and pausing does not reset it, so the next start
     * continues from the last shown time.
     */
    private long remainingMillis = 10000;

    // Banner
    private AdSize createAdSize() {
        // Works out the banner width in density-independent pixels, because the adaptive size call
        // takes dp, not raw pixels.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // The container reads 0 before it has been laid out; in that case the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp, for example 1080 px at density 2.625 gives 411.43, truncated to
        // 411.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK picks a banner height that suits this width and the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private SharedPreferences getPrefs() {
        // Private-mode file read by isPrefEnabled and isSubscribedPref; a key that was never
        // written reads as false.
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    // Banner
    private void loadAd() {

        // A new AdView is built on each call. removeAllViews clears the container first, so it
        // holds only this one view.
        adView = new AdView(this);
        // The SDK needs the unit ID and size set before loadAd is called, which the order below
        // keeps.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Measured after the view is added; because loadAd runs from adContainer.post, the
        // container usually has its laid-out width by now.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        // A plain request; the test-device list set in onCreate through RequestConfiguration
        // applies to it.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or continues the countdown from remainingMillis, and clears both stop flags so the
     * new timer's ticks are not cancelled at once.
     */
    private void startCountdown() {
        interrupted = false;
        leaving = false;
        // Cancels any earlier timer first, so tapping continue twice never leaves two timers
        // updating the same views.
        if (countdownTimer != null) countdownTimer.cancel();
        // Counts down from the remaining time with a 100 ms step. For example, after a pause at
        // 6400 ms, it restarts at 6400 instead of at 10000.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Apart from onPause, the stop flags are only read here, so pausing, leaving or
                // opening a detail screen takes effect on the next tick, up to 100 ms later, not
                // at once.
                if (!interrupted && !leaving) {
                    // Integer division truncates, so 9950 ms shows "9"; the label reads 0 during
                    // the last second.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start text that onCreate put in timerLabel, once the first tick
                    // arrives.
                    timerLabel.setText("");
                    // One progress unit per 100 ms, so 9950 ms gives 99 and the bar drains towards
                    // 0.
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    // Saved so that a later startCountdown, from continue or onResume, picks up
                    // from this point.
                    remainingMillis = millisUntilFinished;
                } else {
                    // Stops this timer. remainingMillis still holds the previous tick's value,
                    // which continue will restart from.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Guards against a stop flag set after the last tick; without it, the workout
                // screen could open after the user paused or left.
                if (interrupted || leaving) return;
                // The beep defaults to on: only a stored false for "pito" silences it.
                if(prefs.getBoolean("pito", true)){
                    AlertSound.playAlert(getApplicationContext());
                }
                if(prefs.getBoolean("voz", true)){
                    // Speaks the first exercise's title, the one the workout begins with.
                    String spoken_word = title01;
                    voiceSpeaker.speak(spoken_word);
                }
                // Resets the bar so no leftover fill shows while the next screen opens.
                progressBar.setProgress(0);
                // Opens the workout screen, ActFrags in the w package.
                Intent newintent01 = new Intent(Dia16.this, stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags.class);
                startActivity(newintent01);
                // Passing 0, 0 turns off the enter and exit animations for this switch.
                Dia16.this.overridePendingTransition(0, 0);
                // Finishes this activity together with those below it in the task that share its
                // affinity, so back does not return to this day screen.
                finishAffinity();
            }
        }.start();
        // Announces the start right after the timer starts. This happens on every start, including
        // restarts from onResume and continue.
        if (prefs.getBoolean("voz", true)) {
            String spoken_word = getResources().getString(R.string.start2);
            voiceSpeaker.speak(spoken_word);
        }
    }

    /**
     * Reads a flag from the "MyPrf2023_1" file, with false when the key is missing;
     * isSubscribedPref below reads the same way.
     */
    public boolean isPrefEnabled(String key) {
        boolean status = getPrefs().getBoolean(key, false);
        return status;
    }

    public boolean isSubscribedPref(String key) {
        boolean prefs = getPrefs().getBoolean(key, false);
        return prefs;
    }

    @Override
    public void onBackPressed() {
        // Set before finish, so the countdown's next tick cancels it, onFinish does nothing, and
        // onPause does not arrange a restart.
        leaving = true;
        finish();
        // Opens the plan screen explicitly, so the user lands there rather than on whatever the
        // back stack holds.
        Intent intent = new Intent(this, Plan1Est.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // ADMOB SDK
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion listener is empty, so nothing waits for the SDK to be ready; the banner
        // request is made from the posted loadAd instead.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // The SDK treats these device IDs as test devices. The configuration is set here, before
        // the posted loadAd builds its request.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // Banner
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The container is hidden when any of the four subscription flags in "MyPrf2023_1" is
        // true. loadAd is still posted either way; this line only decides whether the banner is
        // visible.
        adContainer.setVisibility(
                isSubscribedPref(SubsActivity.firstSubscriptionKey)
                        || isSubscribedPref(SubsActivity.secondSubscriptionKey)
                        || isSubscribedPref(SubsActivity.thirdSubscriptionKey)
                        || isPrefEnabled(SubsActivity.fourthSubscriptionKey)
                        ? View.GONE
                        : View.VISIBLE);
        // Posting the call makes loadAd run after layout, when adContainer.getWidth() can return
        // the real width that createAdSize needs.
        adContainer.post(
                new Runnable(){
                    @Override
                    public void run(){
                        loadAd();
                    }
                });

        ///////////////////////////// DIA, TITULO, IMAGEN, DESCRIPCION /////////////////////////////
        // indicar numero del dia
        dayNumber = "16";
        // Assigned before the views below and InfoDialog read them.
        dayTitleRes = R.string.dia16;
        routineNameRes = R.string.musculo_6;
        coachRes = R.string.est_flexibility;
        descRes = R.string.Desc_estiramientoa;
        planesRes = R.string.est_plans_01;
        imageRes = R.drawable.est_plans_01;
        // Fills the header: the plan image, the routine name, the description and the day number.
        ImageView image = (ImageView) findViewById(R.id.image);
        image.setImageResource(imageRes);
        TextView titulo = (TextView) findViewById(R.id.titulo);
        titulo.setText(routineNameRes);
        TextView txtDesc = (TextView) findViewById(R.id.desc);
        txtDesc.setText(descRes);
        TextView textDia = (TextView) findViewById(R.id.textDia);
        textDia.setText(dayNumber);
        // indicar tiempo que dura el ejercicio
        secondsPerExercise = "30";
        // indicar tiempo de descanso por ejercicio
        secondsRest = "15";

        ///////////////////////////// EJERCICIOS /////////////////////////////

        title01 = getResources().getString(R.string.est_07);
        // Each slot gets four values: title and description from string resources, the image URL
        // from ExerciseGifUrls, and the video value from OpaqueTokens.
        desc01 = getResources().getString(R.string.Desc_est_07);
        gif01 = ExerciseGifUrls.gifEst07Url;
        video01 = OpaqueTokens.videoEst07;
        title02 = getResources().getString(R.string.est_28);
        desc02 = getResources().getString(R.string.Desc_est_28);
        gif02 = ExerciseGifUrls.gifEst28Url;
        video02 = OpaqueTokens.videoEst28;
        title03 = getResources().getString(R.string.est_29);
        desc03 = getResources().getString(R.string.Desc_est_29);
        gif03 = ExerciseGifUrls.gifEst29Url;
        video03 = OpaqueTokens.videoEst29;
        title04 = getResources().getString(R.string.est_33);
        desc04 = getResources().getString(R.string.Desc_est_33);
        gif04 = ExerciseGifUrls.gifEst33Url;
        video04 = OpaqueTokens.videoEst33;
        title05 = getResources().getString(R.string.est_34);
        desc05 = getResources().getString(R.string.Desc_est_34);
        gif05 = ExerciseGifUrls.gifEst34Url;
        video05 = OpaqueTokens.videoEst34;
        title06 = getResources().getString(R.string.est_35);
        desc06 = getResources().getString(R.string.Desc_est_35);
        gif06 = ExerciseGifUrls.gifEst35Url;
        video06 = OpaqueTokens.videoEst35;
        title07 = getResources().getString(R.string.est_36);
        desc07 = getResources().getString(R.string.Desc_est_36);
        gif07 = ExerciseGifUrls.gifEst36Url;
        video07 = OpaqueTokens.videoEst36;
        title08 = getResources().getString(R.string.est_37);
        desc08 = getResources().getString(R.string.Desc_est_37);
        gif08 = ExerciseGifUrls.gifEst37Url;
        video08 = OpaqueTokens.videoEst37;
        title09 = getResources().getString(R.string.est_38);
        desc09 = getResources().getString(R.string.Desc_est_38);
        gif09 = ExerciseGifUrls.gifEst38Url;
        video09 = OpaqueTokens.videoEst38;
        title10 = getResources().getString(R.string.est_43);
        desc10 = getResources().getString(R.string.Desc_est_43);
        gif10 = ExerciseGifUrls.gifEst43Url;
        video10 = OpaqueTokens.videoEst43;
        title11 = getResources().getString(R.string.est_44);
        desc11 = getResources().getString(R.string.Desc_est_44);
        gif11 = ExerciseGifUrls.gifEst44Url;
        video11 = OpaqueTokens.videoEst44;
        title12 = getResources().getString(R.string.est_56);
        desc12 = getResources().getString(R.string.Desc_est_56);
        gif12 = ExerciseGifUrls.gifEst56Url;
        video12 = OpaqueTokens.videoEst56;
        title13 = getResources().getString(R.string.est_57);
        desc13 = getResources().getString(R.string.Desc_est_57);
        gif13 = ExerciseGifUrls.gifEst57Url;
        video13 = OpaqueTokens.videoEst57;
        title14 = getResources().getString(R.string.est_63);
        desc14 = getResources().getString(R.string.Desc_est_63);
        gif14 = ExerciseGifUrls.gifEst63Url;
        video14 = OpaqueTokens.videoEst63;
        // Slot 15 is filled from the same est_07 sources as slot 01, so the last row repeats the
        // first exercise.
        title15 = getResources().getString(R.string.est_07);
        desc15 = getResources().getString(R.string.Desc_est_07);
        gif15 = ExerciseGifUrls.gifEst07Url;
        video15 = OpaqueTokens.videoEst07;
        // Rows text01 to text15 show titles 01 to 15 in the same order.
        TextView tv01 = (TextView) findViewById(R.id.text01);
        tv01.setText(title01);
        TextView tv02 = (TextView) findViewById(R.id.text02);
        tv02.setText(title02);
        TextView tv03 = (TextView) findViewById(R.id.text03);
        tv03.setText(title03);
        TextView tv04 = (TextView) findViewById(R.id.text04);
        tv04.setText(title04);
        TextView tv05 = (TextView) findViewById(R.id.text05);
        tv05.setText(title05);
        TextView tv06 = (TextView) findViewById(R.id.text06);
        tv06.setText(title06);
        TextView tv07 = (TextView) findViewById(R.id.text07);
        tv07.setText(title07);
        TextView tv08 = (TextView) findViewById(R.id.text08);
        tv08.setText(title08);
        TextView tv09 = (TextView) findViewById(R.id.text09);
        tv09.setText(title09);
        TextView tv10 = (TextView) findViewById(R.id.text10);
        tv10.setText(title10);
        TextView tv11 = (TextView) findViewById(R.id.text11);
        tv11.setText(title11);
        TextView tv12 = (TextView) findViewById(R.id.text12);
        tv12.setText(title12);
        TextView tv13 = (TextView) findViewById(R.id.text13);
        tv13.setText(title13);
        TextView tv14 = (TextView) findViewById(R.id.text14);
        tv14.setText(title14);
        TextView tv15 = (TextView) findViewById(R.id.text15);
        tv15.setText(title15);
        GifImageView gif1 = (GifImageView) findViewById(R.id.gif01);
        // ImageLoader fetches each slot's URL into its row's GifImageView, using this activity as
        // the context.
        ImageLoader.with(this).load(gif01).into(gif1);
        GifImageView gif2 = (GifImageView) findViewById(R.id.gif02);
        ImageLoader.with(this).load(gif02).into(gif2);
        GifImageView gif3 = (GifImageView) findViewById(R.id.gif03);
        ImageLoader.with(this).load(gif03).into(gif3);
        GifImageView gif4 = (GifImageView) findViewById(R.id.gif04);
        ImageLoader.with(this).load(gif04).into(gif4);
        GifImageView gif5 = (GifImageView) findViewById(R.id.gif05);
        ImageLoader.with(this).load(gif05).into(gif5);
        GifImageView gif6 = (GifImageView) findViewById(R.id.gif06);
        ImageLoader.with(this).load(gif06).into(gif6);
        GifImageView gif7 = (GifImageView) findViewById(R.id.gif07);
        ImageLoader.with(this).load(gif07).into(gif7);
        GifImageView gif8 = (GifImageView) findViewById(R.id.gif08);
        ImageLoader.with(this).load(gif08).into(gif8);
        GifImageView gif9 = (GifImageView) findViewById(R.id.gif09);
        ImageLoader.with(this).load(gif09).into(gif9);
        GifImageView gifView10 = (GifImageView) findViewById(R.id.gif10);
        ImageLoader.with(this).load(gif10).into(gifView10);
        GifImageView gifView11 = (GifImageView) findViewById(R.id.gif11);
        ImageLoader.with(this).load(gif11).into(gifView11);
        GifImageView gifView12 = (GifImageView) findViewById(R.id.gif12);
        ImageLoader.with(this).load(gif12).into(gifView12);
        GifImageView gifView13 = (GifImageView) findViewById(R.id.gif13);
        ImageLoader.with(this).load(gif13).into(gifView13);
        GifImageView gifView14 = (GifImageView) findViewById(R.id.gif14);
        ImageLoader.with(this).load(gif14).into(gifView14);
        GifImageView gifView15 = (GifImageView) findViewById(R.id.gif15);
        ImageLoader.with(this).load(gif15).into(gifView15);
        // All fifteen rows show the same secondsPerExercise value.
        TextView secondsTW01 = (TextView) findViewById(R.id.secs01);
        secondsTW01.setText(secondsPerExercise);
        TextView secondsTW02 = (TextView) findViewById(R.id.secs02);
        secondsTW02.setText(secondsPerExercise);
        TextView secondsTW03 = (TextView) findViewById(R.id.secs03);
        secondsTW03.setText(secondsPerExercise);
        TextView secondsTW04 = (TextView) findViewById(R.id.secs04);
        secondsTW04.setText(secondsPerExercise);
        TextView secondsTW05 = (TextView) findViewById(R.id.secs05);
        secondsTW05.setText(secondsPerExercise);
        TextView secondsTW06 = (TextView) findViewById(R.id.secs06);
        secondsTW06.setText(secondsPerExercise);
        TextView secondsTW07 = (TextView) findViewById(R.id.secs07);
        secondsTW07.setText(secondsPerExercise);
        TextView secondsTW08 = (TextView) findViewById(R.id.secs08);
        secondsTW08.setText(secondsPerExercise);
        TextView secondsTW09 = (TextView) findViewById(R.id.secs09);
        secondsTW09.setText(secondsPerExercise);
        TextView secondsTW10 = (TextView) findViewById(R.id.secs10);
        secondsTW10.setText(secondsPerExercise);
        TextView secondsTW11 = (TextView) findViewById(R.id.secs11);
        secondsTW11.setText(secondsPerExercise);
        TextView secondsTW12 = (TextView) findViewById(R.id.secs12);
        secondsTW12.setText(secondsPerExercise);
        TextView secondsTW13 = (TextView) findViewById(R.id.secs13);
        secondsTW13.setText(secondsPerExercise);
        TextView secondsTW14 = (TextView) findViewById(R.id.secs14);
        secondsTW14.setText(secondsPerExercise);
        TextView secondsTW15 = (TextView) findViewById(R.id.secs15);
        secondsTW15.setText(secondsPerExercise);

        /////////////////////////// LAYOUT CLIC ///////////////////////////
        LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Opening an exercise's details sets both flags, so the countdown stops on its next tick
        // and onPause does not arrange a restart; back on this screen, the user has to tap
        // continue. The four extras use the keys "titulo", "desc", "gif" and "video".
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gif01);
                intent.putExtra("video", video01);
                startActivity(intent);
            }
        });

        // Same as row 1, but sends slot 02's values.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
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
            public void onClick(View v) {
                interrupted = true;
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
            public void onClick(View v) {
                interrupted = true;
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
            public void onClick(View v) {
                interrupted = true;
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
            public void onClick(View v) {
                interrupted = true;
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
            public void onClick(View v) {
                interrupted = true;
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
            public void onClick(View v) {
                interrupted = true;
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
            public void onClick(View v) {
                interrupted = true;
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
            public void onClick(View v) {
                interrupted = true;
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
            public void onClick(View v) {
                interrupted = true;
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
            public void onClick(View v) {
                interrupted = true;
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
            public void onClick(View v) {
                interrupted = true;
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
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });

        // Row 15 sends slot 15's values, which are the same exercise as row 1.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });

        ///////////////////// TEMPORIZADOR Y VOZ /////////////////////
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Flips the bar by 180 degrees, so its fill shrinks from the other side as the progress
        // falls from 100 to 0.
        progressBar.setRotation(180);
        timerText = (TextView) findViewById(R.id.timer);
        timerLabel = (TextView) findViewById(R.id.timer2);
        // This start text stays until the first tick clears it.
        timerLabel.setText(R.string.start);
        voiceSpeaker = new TtsSpeaker();
        // The speaker is ready before any button can call startCountdown.
        voiceSpeaker.init(this);

        ///////////////////////// BOTONES CANCELAR, MENU, EDITAR, INFO, CONTINUAR, PAUSA /////////////////////////
        // CERRAR
        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon takes the same path as the system back button, including setting
                // the leaving flag.
                onBackPressed();
            }
        });

        // MENU
        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dialog is created here. Neither stop flag is set, so a running
                // countdown keeps ticking behind the menu.
                new MenuDialog(Dia16.this);
            }
        });

        // EDITAR
        ImageView buttonEditar = (ImageView) findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only interrupted is set, which stops the countdown on its next tick. Because the
                // flag is already set, the onPause that follows does not arrange a restart, so the
                // user taps continue after editing.
                interrupted = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // TEMPORIZADOR
        prefs = PreferenceManager.getDefaultSharedPreferences(Dia16.this);

        // INFORMACION
        ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                // Setting interrupted first stops the countdown while the dialog is open. Closing
                // the dialog does not clear the flag, so the timer stays stopped until continue is
                // tapped.
                new InfoDialog(Dia16.this);
            }
        });

        // CONTINUAR
        ImageView continuar = (ImageView) findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the timer from 10 s the first time, or from the last shown time after any
                // stop.
                startCountdown();
            }
        });

        // PAUSA
        ImageView pausa = (ImageView) findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause is announced only when voice is on. The stop itself comes from the
                // flag, on the next tick, which keeps remainingMillis at the last shown value.
                if (prefs.getBoolean("voz", true)) {
                    String spoken_word = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(spoken_word);
                }
                interrupted = true;
            }
        });

        // This class does not override onNewIntent, so the launching intent goes to the handling
        // inherited from AppCompatActivity.
        onNewIntent(getIntent());
    }

    // diálogo de información
    public class InfoDialog {
        /**
         * Building the object is what shows the dialog; the callers do not keep the instance.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);

            // The Dialog API requires the no-title feature to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            // Removes the default window background, so only what the layout itself draws is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Width and height are applied after setContentView: the dialog spans the screen width
            // and is only as tall as its content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // With this animation style and bottom gravity, the dialog opens as a sheet at the
            // bottom of the screen.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // muestra nombre Dia
            TextView textDia = (TextView) dialog.findViewById(R.id.textDia);
            // These values come from the static fields set in onCreate, such as dayNumber "16" and
            // the planesRes and routineNameRes string IDs.
            textDia.setText(dayNumber);
            // muestra nombre del plan
            TextView textPlanes = (TextView) dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planesRes);
            TextView textRutina = (TextView) dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineNameRes);
            // muestra descripcion
            TextView textDesc = (TextView) dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);
            // muestra segundos por ejercicio
            TextView tET = (TextView) dialog.findViewById(R.id.textTimeEx);
            // Shows the texts "30" and "15" as they are; no conversion is done.
            tET.setText(secondsPerExercise);
            // muestra segundos por descanso
            TextView tRT = (TextView) dialog.findViewById(R.id.textTimeRest);
            tRT.setText(secondsRest);
            // muestra Coach
            TextView textCoach = (TextView) dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);

            Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only dismisses the dialog; the countdown stays stopped because the info
                    // button set interrupted.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    // Resume (paused)
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so the restart happens only once. startCountdown
        // continues from remainingMillis and speaks the start cue again when voice is on.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }

        // Resume the AdView.
        if (adView != null) {
            // Lets the banner resume the work it suspended in onPause.
            adView.resume();
        }
    }

    // Pause
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            // Only a countdown that is actually running is stopped here. A timer already stopped
            // by one of the flags is left alone, so it does not restart on return.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Pause the AdView.
        if (adView != null) {
            // The banner is paused before super.onPause, matching the order in which onResume
            // resumes it after super.onResume.
            adView.pause();
        }
        super.onPause();
    }

    // BANNER
    // onDestroy
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            // Releases the banner's resources. The null check covers an activity destroyed before
            // the posted loadAd ran.
            adView.destroy();
        }
        super.onDestroy();
    }

}
