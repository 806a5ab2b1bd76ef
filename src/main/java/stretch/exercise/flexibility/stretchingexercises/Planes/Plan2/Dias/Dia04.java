/*
 * Runs day 4 of a stretching plan: onCreate fills static fields with fifteen exercises' titles,
 * descriptions, gif URLs and video tokens, binds them into fifteen list rows, and wires each row
 * to a detail screen that receives that exercise's four values as extras. A countdown starts from
 * remainingMillis (10 seconds at first) when the continue button is pressed. Each 100 ms tick
 * updates a seconds label and a progress bar. When it finishes it may beep and speak, depending on
 * default preferences, then opens ActFrags and closes this task's activities. The paused and
 * leavingScreen flags are shared by the buttons, the timer callbacks and onPause/onResume; a set
 * flag makes the running timer cancel itself on its next tick. A banner ad is shown only when none
 * of four subscription flags in a private preferences file is set.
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

public class Dia04 extends AppCompatActivity {

    /**
     * Titles are numbered by exercise catalogue number, not by row, so row 3 shows
     * exerciseTitle08. Because the fields are static, every onCreate overwrites them, and any
     * later reader sees the last values written. Besides the rows, onFinish reads exerciseTitle01.
     */
    public static String exerciseTitle01, exerciseTitle02, exerciseTitle08, exerciseTitle09,
            exerciseTitle12, exerciseTitle13, exerciseTitle15, exerciseTitle16, exerciseTitle17,
            exerciseTitle18, exerciseTitle19, exerciseTitle20, exerciseTitle21, exerciseTitle22,
            exerciseTitle23;
    /**
     * Besides the descriptions, this holds three display strings: exerciseSeconds, restSeconds and
     * dayNumber. They are shown as plain text in the rows and in InfoDialog, and they play no part
     * in the countdown's length.
     */
    public static String exerciseDesc01, exerciseDesc02, exerciseDesc08, exerciseDesc09,
            exerciseDesc12, exerciseDesc13, exerciseDesc15, exerciseDesc16, exerciseDesc17,
            exerciseDesc18, exerciseDesc19, exerciseDesc20, exerciseDesc21, exerciseDesc22,
            exerciseDesc23, exerciseSeconds, restSeconds, dayNumber;
    /**
     * Each gif value is handed to Glide for its row and passed to the detail screen as the "gif"
     * extra.
     */
    public static String exerciseGif01, exerciseGif02, exerciseGif08, exerciseGif09, exerciseGif12,
            exerciseGif13, exerciseGif15, exerciseGif16, exerciseGif17, exerciseGif18,
            exerciseGif19, exerciseGif20, exerciseGif21, exerciseGif22, exerciseGif23;
    /**
     * Each video value is passed to the detail screen as the "video" extra and is not otherwise
     * used here.
     */
    public static String exerciseVideo01, exerciseVideo02, exerciseVideo08, exerciseVideo09,
            exerciseVideo12, exerciseVideo13, exerciseVideo15, exerciseVideo16, exerciseVideo17,
            exerciseVideo18, exerciseVideo19, exerciseVideo20, exerciseVideo21, exerciseVideo22,
            exerciseVideo23;

    /**
     * Resource ids set in onCreate. InfoDialog passes several of them to setText(int), so each
     * must name a string resource.
     */
    public static int planesTitleResId, dayTitleResId, titleResId, descResId, imageResId, coachTextResId;
    /**
     * timerText shows whole seconds left. startLabel shows the start prompt until the first tick
     * clears it.
     */
    private TextView timerText, startLabel;
    /**
     * Created and initialised in onCreate before any button that calls startCountdown is wired, so
     * speak is never reached while it is still null.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the row, edit, info and pause buttons, and cleared only by startCountdown. While it
     * is true, the next tick cancels the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Works like paused, but is set on back and row taps. Either flag alone stops the timer and
     * keeps onPause from flagging a restart.
     */
    private boolean leavingScreen = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Start value for the next countdown, in milliseconds. Each live tick overwrites it, so a
     * restart continues from where the timer stopped. For example, stopping at 6340 ms restarts
     * from 6340, not from 10000.
     */
    private long remainingMillis = 10000;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Converts the container width from pixels to dp for an anchored adaptive banner in the
     * current orientation. Before layout the container reports 0, so the screen width is used
     * instead. For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to
     * 392 dp.
     */
    private com.google.android.gms.ads.AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a fresh AdView on every call and clears the container first, so only one banner is
     * ever attached. Sizing happens after the view is added and before the request is sent.
     * onCreate posts this call whether the container was made visible or gone.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        com.google.android.gms.ads.AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * A private named file, separate from the default preferences held in the prefs field. Here it
     * is read only for the subscription flags.
     */
    private SharedPreferences getPrefs()

    {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Resets both stop flags before creating the timer; otherwise its first tick would see a stale
     * flag and cancel at once. Any earlier timer is cancelled first, so two timers never update
     * the views or both reach onFinish. The new timer counts down remainingMillis in 100 ms steps,
     * and the spoken start message comes after start().
     */
    private void startCountdown()

    {
        paused = false;
        leavingScreen = false;
        if (countdownTimer != null) countdownTimer.cancel();
        // Each tick re-checks the flags because the buttons that set them never touch the timer
        // themselves. The timer stops itself within about 100 ms of a flag being set.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millis) {
                if (!paused && !leavingScreen) {
                    // Integer division floors, so 9999 ms shows "9" and the last second shows "0".
                    timerText.setText(String.valueOf(millis / 1000));
                    startLabel.setText("");
                    // Despite its name, this holds tenths of a second: 7350 ms gives progress 73,
                    // and the full 10000 ms gives 100.
                    int seconds = (int) (millis / 100);
                    progressBar.setProgress(seconds);
                    // Written only on live ticks, so the saved value is the last time actually
                    // shown.
                    remainingMillis = millis;
                } else {
                    // remainingMillis keeps its last live value, so pressing continue resumes from
                    // there.
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                // Covers a flag set after the final tick but before the finish callback. In that
                // case there is no sound, no speech and no navigation.
                if (paused || leavingScreen) return;

                // Sonido de aviso cuando el temporizador termina
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the title of the first exercise in this day's list as ActFrags is
                    // opened.
                    String messageFinish = exerciseTitle01;
                    speaker.speak(messageFinish);
                }
                // Resets the bar, then opens ActFrags with no transition animation. finishAffinity
                // closes this activity and those below it in the task with the same affinity, so
                // Back from ActFrags does not return here.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia04.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // Runs right after the timer starts, so the prompt overlaps the first ticks. A missing
        // "voz" key counts as on.
        if (prefs.getBoolean("voz", true)) {
            String message = getResources().getString(R.string.start2);
            speaker.speak(message);
        }

    }

    /**
     * Reads from getPrefs() with false as the default, so a missing key means false.
     */
    public boolean isPrefTrue(String key)

    {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false); // Regresa false si no hay valor
    }

    /**
     * Same read as isPrefTrue: it returns the stored boolean from getPrefs() and false when the
     * key is missing.
     */
    public boolean isPrefSet(String key)

    {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Setting leavingScreen makes a running timer cancel on its next tick, so onFinish cannot open
     * ActFrags after the user has left. super is not called; the screen closes with finish and
     * Plan2Est is started explicitly.
     */
    @Override
    public void onBackPressed()

    {
        leavingScreen = true;
        finish();
        Intent intent = new Intent(this, Plan2Est.class);
        startActivity(intent);
    }

    /**
     * Building an instance shows the dialog at once, full width and anchored to the bottom, with a
     * transparent window background. It reads the static day fields, so it must be created after
     * onCreate has assigned them, which the info button guarantees. Dismissing it does not restart
     * the countdown; the info button has already set paused.
     */
    public class InfoDialog {
        InfoDialog(Context c) {
            final Dialog dialog = new Dialog(c);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = (TextView) dialog.findViewById(R.id.textDia);
            // dayNumber, exerciseSeconds and restSeconds are Strings and are shown literally. The
            // int fields passed below go to setText(int), which looks them up as string resources.
            textDia.setText(dayNumber);
            TextView textPlanes = (TextView) dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planesTitleResId);
            TextView textRutina = (TextView) dialog.findViewById(R.id.textRutina);
            textRutina.setText(titleResId);
            TextView textDesc = (TextView) dialog.findViewById(R.id.textDesc);
            textDesc.setText(descResId);
            TextView textTimeEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);
            TextView textTimeRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachTextResId);

            // The OK button only dismisses. setCancelable(true) also lets Back or an outside tap
            // close the dialog.
            Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Order matters: the layout is inflated, ads are set up, the static day and exercise fields
     * are filled, and only then are rows, timer views, the speaker, buttons and prefs wired. The
     * launch intent is passed to onNewIntent last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);
        // Portrait is requested in code, so this screen stays upright whatever the device
        // rotation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The empty listener means nothing waits for initialisation; the ad request is sent later
        // from the posted loadAd.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });


        // Registers test device ids globally before any ad request is built, so they apply to the
        // first request.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);
         // The banner is shown only when all four subscription flags are false or missing; any one
         // set to true hides it. isPrefSet and isPrefTrue perform the same read.
         if  (!isPrefSet(SubsActivity.firstSubscriptionKey) && !isPrefSet(SubsActivity.secondSubscriptionKey) && !isPrefSet(SubsActivity.thirdSubscriptionKey) && !isPrefTrue(SubsActivity.otherSubscriptionKey))

        {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // Posting defers loadAd until after the first layout pass, when the container has a real
        // width for buildAdSize.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });


        // Day 4's identifiers. These are also the values InfoDialog shows later.
        dayNumber = "4";
        dayTitleResId = R.string.dia4;
        titleResId = R.string.HeightIncrease;
        coachTextResId = R.string.est_plans_02_desc;
        descResId = R.string.Desc_estiramientoa;
        planesTitleResId = R.string.est_plans_02;
        imageResId = R.drawable.est_plans_02;

        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageResId);
        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(titleResId);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descResId);
        TextView dia = findViewById(R.id.textDia);
        dia.setText(dayNumber);


        // Shown in every row and in InfoDialog only; the timer length comes from remainingMillis.
        exerciseSeconds = "30";
        restSeconds = "15";
        
        // Each exercise takes four values: a title and a description from string resources, a gif
        // URL from ExerciseGifUrls and a token from OpaqueTokens. These must be set before the
        // rows and listeners below read them.
        exerciseTitle01 = getResources().getString(R.string.est_01);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_01);
        exerciseGif01 = ExerciseGifUrls.gifEst01Url;
        exerciseVideo01 = OpaqueTokens.tokenEst01;

        exerciseTitle02 = getResources().getString(R.string.est_02);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_02);
        exerciseGif02 = ExerciseGifUrls.gifEst02Url;
        exerciseVideo02 = OpaqueTokens.tokenEst02;

        exerciseTitle08 = getResources().getString(R.string.est_08);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_08);
        exerciseGif08 = ExerciseGifUrls.gifEst08Url;
        exerciseVideo08 = OpaqueTokens.tokenEst08;
        exerciseTitle09 = getResources().getString(R.string.est_09);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_09);
        exerciseGif09 = ExerciseGifUrls.gifEst09Url;
        exerciseVideo09 = OpaqueTokens.tokenEst09;
        exerciseTitle12 = getResources().getString(R.string.est_12);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_12);
        exerciseGif12 = ExerciseGifUrls.gifEst12Url;
        exerciseVideo12 = OpaqueTokens.tokenEst12;
        exerciseTitle13 = getResources().getString(R.string.est_13);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_13);
        exerciseGif13 = ExerciseGifUrls.gifEst13Url;
        exerciseVideo13 = OpaqueTokens.tokenEst13;
        exerciseTitle15 = getResources().getString(R.string.est_15);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_15);
        exerciseGif15 = ExerciseGifUrls.gifEst15Url;
        exerciseVideo15 = OpaqueTokens.tokenEst15;
        exerciseTitle16 = getResources().getString(R.string.est_16);
        exerciseDesc16 = getResources().getString(R.string.Desc_est_16);
        exerciseGif16 = ExerciseGifUrls.gifEst16Url;
        exerciseVideo16 = OpaqueTokens.tokenEst16;
        exerciseTitle17 = getResources().getString(R.string.est_17);
        exerciseDesc17 = getResources().getString(R.string.Desc_est_17);
        exerciseGif17 = ExerciseGifUrls.gifEst17Url;
        exerciseVideo17 = OpaqueTokens.tokenEst17;
        exerciseTitle18 = getResources().getString(R.string.est_18);
        exerciseDesc18 = getResources().getString(R.string.Desc_est_18);
        exerciseGif18 = ExerciseGifUrls.gifEst18Url;
        exerciseVideo18 = OpaqueTokens.tokenEst18;
        exerciseTitle19 = getResources().getString(R.string.est_19);
        exerciseDesc19 = getResources().getString(R.string.Desc_est_19);
        exerciseGif19 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo19 = OpaqueTokens.tokenEst19;
        exerciseTitle20 = getResources().getString(R.string.est_20);
        exerciseDesc20 = getResources().getString(R.string.Desc_est_20);
        exerciseGif20 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo20 = OpaqueTokens.tokenEst20;
        exerciseTitle21 = getResources().getString(R.string.est_21);
        exerciseDesc21 = getResources().getString(R.string.Desc_est_21);
        exerciseGif21 = ExerciseGifUrls.gifEst21Url;
        exerciseVideo21 = OpaqueTokens.tokenEst21;
        exerciseTitle22 = getResources().getString(R.string.est_22);
        exerciseDesc22 = getResources().getString(R.string.Desc_est_22);
        exerciseGif22 = ExerciseGifUrls.gifEst22Url;
        exerciseVideo22 = OpaqueTokens.tokenEst22;
        exerciseTitle23 = getResources().getString(R.string.est_23);
        exerciseDesc23 = getResources().getString(R.string.Desc_est_23);
        exerciseGif23 = ExerciseGifUrls.gifEst23Url;
        exerciseVideo23 = OpaqueTokens.tokenEst23;
        
        
        // Rows are numbered 1 to 15, but they show catalogue exercises 01, 02, 08, 09, 12, 13 and
        // 15 to 23 in that order. The same mapping must hold for the gif, secs and layoutEjer
        // rows, or a row will open a different exercise than it shows.
        final TextView text01 = (TextView) findViewById(R.id.text01);
        text01.setText(exerciseTitle01);
        final TextView text02 = (TextView) findViewById(R.id.text02);
        text02.setText(exerciseTitle02);
        final TextView text03 = (TextView) findViewById(R.id.text03);
        text03.setText(exerciseTitle08);
        final TextView text04 = (TextView) findViewById(R.id.text04);
        text04.setText(exerciseTitle09);
        final TextView text05 = (TextView) findViewById(R.id.text05);
        text05.setText(exerciseTitle12);
        final TextView text06 = (TextView) findViewById(R.id.text06);
        text06.setText(exerciseTitle13);
        final TextView text07 = (TextView) findViewById(R.id.text07);
        text07.setText(exerciseTitle15);
        final TextView text08 = (TextView) findViewById(R.id.text08);
        text08.setText(exerciseTitle16);
        final TextView text09 = (TextView) findViewById(R.id.text09);
        text09.setText(exerciseTitle17);
        final TextView text10 = (TextView) findViewById(R.id.text10);
        text10.setText(exerciseTitle18);
        final TextView text11 = (TextView) findViewById(R.id.text11);
        text11.setText(exerciseTitle19);
        final TextView text12 = (TextView) findViewById(R.id.text12);
        text12.setText(exerciseTitle20);
        final TextView text13 = (TextView) findViewById(R.id.text13);
        text13.setText(exerciseTitle21);
        final TextView text14 = (TextView) findViewById(R.id.text14);
        text14.setText(exerciseTitle22);
        final TextView text15 = (TextView) findViewById(R.id.text15);
        text15.setText(exerciseTitle23);
        
     
        // Glide.with(this) ties each request to this activity's lifecycle. gif03 loads exercise
        // 08's URL, following the row mapping above.
        final GifImageView gif01 = (GifImageView) findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exerciseGif01).into(gif01);
        final GifImageView gif02 = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif02).into(gif02);
        final GifImageView gif03 = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif08).into(gif03);
        final GifImageView gif04 = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif09).into(gif04);
        final GifImageView gif05 = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gif05);
        final GifImageView gif06 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gif06);
        final GifImageView gif07 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gif07);
        final GifImageView gif08 = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif16).into(gif08);
        final GifImageView gif09 = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif17).into(gif09);
        final GifImageView gif10 = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif18).into(gif10);
        final GifImageView gif11 = (GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif19).into(gif11);
        final GifImageView gif12 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif20).into(gif12);
        final GifImageView gif13 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif21).into(gif13);
        final GifImageView gif14 = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif22).into(gif14);
        final GifImageView gif15 = (GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif23).into(gif15);
        
        // Every row shows the same exerciseSeconds value.
        final TextView secs01 = (TextView) findViewById(R.id.secs01);
        secs01.setText(exerciseSeconds);
        final TextView secs02 = (TextView) findViewById(R.id.secs02);
        secs02.setText(exerciseSeconds);
        final TextView secs03 = (TextView) findViewById(R.id.secs03);
        secs03.setText(exerciseSeconds);
        final TextView secs04 = (TextView) findViewById(R.id.secs04);
        secs04.setText(exerciseSeconds);
        final TextView secs05 = (TextView) findViewById(R.id.secs05);
        secs05.setText(exerciseSeconds);
        final TextView secs06 = (TextView) findViewById(R.id.secs06);
        secs06.setText(exerciseSeconds);
        final TextView secs07 = (TextView) findViewById(R.id.secs07);
        secs07.setText(exerciseSeconds);
        final TextView secs08 = (TextView) findViewById(R.id.secs08);
        secs08.setText(exerciseSeconds);
        final TextView secs09 = (TextView) findViewById(R.id.secs09);
        secs09.setText(exerciseSeconds);
        final TextView secs10 = (TextView) findViewById(R.id.secs10);
        secs10.setText(exerciseSeconds);
        final TextView secs11 = (TextView) findViewById(R.id.secs11);
        secs11.setText(exerciseSeconds);
        final TextView secs12 = (TextView) findViewById(R.id.secs12);
        secs12.setText(exerciseSeconds);
        final TextView secs13 = (TextView) findViewById(R.id.secs13);
        secs13.setText(exerciseSeconds);
        final TextView secs14 = (TextView) findViewById(R.id.secs14);
        secs14.setText(exerciseSeconds);
        final TextView secs15 = (TextView) findViewById(R.id.secs15);
        secs15.setText(exerciseSeconds);
        
        // Row containers in the same order as text01 to text15. Tapping one opens that row's
        // exercise.
        final LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        final LinearLayout layoutEjer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        final LinearLayout layoutEjer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        final LinearLayout layoutEjer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        final LinearLayout layoutEjer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        final LinearLayout layoutEjer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        final LinearLayout layoutEjer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        final LinearLayout layoutEjer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        final LinearLayout layoutEjer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        final LinearLayout layoutEjer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        final LinearLayout layoutEjer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        final LinearLayout layoutEjer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        final LinearLayout layoutEjer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        final LinearLayout layoutEjer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        final LinearLayout layoutEjer15 = (LinearLayout) findViewById(R.id.layoutEjer15);
       
        // Each row tap sets both flags. A running countdown then cancels on its next tick, and
        // onPause does not flag a restart, so returning from the detail screen leaves the timer
        // stopped until continue is pressed. The extra keys "titulo", "desc", "gif" and "video"
        // are the same for every row.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);                
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);
                startActivity(intent);
            }
        });
        
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);                
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);                
                intent.putExtra("video", exerciseVideo02);
                startActivity(intent);
            }
        });

        // Row 3 sends exercise 08's values, matching text03 and gif03.
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);
                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);
                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle16);
                intent.putExtra("desc", exerciseDesc16);
                intent.putExtra("gif", exerciseGif16);
                intent.putExtra("video", exerciseVideo16);
                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle17);
                intent.putExtra("desc", exerciseDesc17);
                intent.putExtra("gif", exerciseGif17);
                intent.putExtra("video", exerciseVideo17);
                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle18);
                intent.putExtra("desc", exerciseDesc18);
                intent.putExtra("gif", exerciseGif18);
                intent.putExtra("video", exerciseVideo18);
                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle19);
                intent.putExtra("desc", exerciseDesc19);
                intent.putExtra("gif", exerciseGif19);
                intent.putExtra("video", exerciseVideo19);
                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle20);
                intent.putExtra("desc", exerciseDesc20);
                intent.putExtra("gif", exerciseGif20);
                intent.putExtra("video", exerciseVideo20);
                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle21);
                intent.putExtra("desc", exerciseDesc21);
                intent.putExtra("gif", exerciseGif21);
                intent.putExtra("video", exerciseVideo21);
                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle22);
                intent.putExtra("desc", exerciseDesc22);
                intent.putExtra("gif", exerciseGif22);
                intent.putExtra("video", exerciseVideo22);
                startActivity(intent);
            }
        });
        // Last row; it sends exercise 23, the last assigned above.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle23);
                intent.putExtra("desc", exerciseDesc23);
                intent.putExtra("gif", exerciseGif23);
                intent.putExtra("video", exerciseVideo23);
                startActivity(intent);
            }
        });


        // A 180-degree rotation flips the bar, so it drains toward the opposite end as progress
        // falls from 100.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = (TextView) findViewById(R.id.timer);
        startLabel = (TextView) findViewById(R.id.timer2);
        // The start prompt stays until the first tick replaces it with an empty string.
        startLabel.setText(R.string.start);

        // Initialised with the activity as context before any click handler can reach speak.
        speaker = new TtsSpeaker(); // Crear instancia
        speaker.init(this);

        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        // The close icon reuses onBackPressed, so it also sets leavingScreen and opens Plan2Est.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuDialog menu = new MenuDialog(Dia04.this);
            }
        });


        ImageView buttonEditar = (ImageView) findViewById(R.id.buttonEditar);
        // Only paused is set, so a running timer cancels itself and onPause does not flag a
        // restart. After returning from settings, continue must be pressed.
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners are wired but before any click can fire. startCountdown,
        // onFinish and the pause button all need it non-null.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing first stops the countdown while the dialog is open; the dialog itself
                // never restarts it.
                paused = true;
                new InfoDialog(Dia04.this);
            }
        });

        ImageView buttonContinuar = (ImageView) findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Starts or restarts from remainingMillis. Pressing it while running cancels
                    // the old timer, starts a new one from the last tick's value, and speaks the
                    // start message again.
                    startCountdown();
            }
        });


        ImageView buttonPause = (ImageView) findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The message is spoken before the flag is set. The timer then cancels at its next
            // tick, keeping the last shown remainingMillis.
            if (prefs.getBoolean("voz", true)) {
                String message = getResources().getString(R.string.sn_pause);
                speaker.speak(message);
            }
                paused = true;
            }
        });
        // The launch intent is handed to onNewIntent, which this class does not override.
        onNewIntent(getIntent());

    }

    @Override
    public void onDestroy() {
        // Destroys the banner before the activity is torn down. adView is null if the posted
        // loadAd never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leavingScreen) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused alongside the countdown and resumed in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so each pause causes at most one restart.
        // startCountdown also clears paused and leavingScreen.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

}
