/*
 * Fills a portrait screen with a routine of fifteen cards, copying each entry's title,
 * description, animated image address and video token into public static fields, and drives a
 * preparation countdown that hands control to ActivityFrags when it runs out. onCreate must finish
 * first: it binds the views, builds the speaker and assigns prefs, and every later path (clicks,
 * onResume, the countdown callbacks) reads those. The paused and leaving flags are shared by the
 * click listeners, the countdown callbacks and onPause; any of them may set a flag, and only
 * startCountdown clears both. A banner ad is built once the ad container has been posted to, and
 * it is hidden when any subscription or purchase flag is stored in the separate private
 * preferences file.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import androidx.appcompat.app.AppCompatActivity;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Lifecycle and clicks share its state: startCountdown makes a new timer, the flags stop it from
 * inside its own tick, onPause cancels it directly, and onResume restarts it only when onPause
 * armed restartOnResume.
 */
public class M01Act extends AppCompatActivity {

    private ProgressBar progressBar;
    /**
     * timerText shows whole seconds left; timerSubText shows the start prompt until the first tick
     * clears it.
     */
    private TextView  timerText,timerSubText;
    /**
     * paused is set by the pause, info, edit and card buttons; leaving is set by back and the
     * cards. A running timer stops itself on its next tick once either is true, and onPause leaves
     * restartOnResume unset.
     */
    private boolean paused = false, leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Holds the milliseconds still to count. 10000 makes the first run ten seconds; after a stop
     * it keeps the remaining time, so continue resumes rather than starting over, e.g. a stop at
     * 6300 ms restarts from 6300 and shows 6.
     */
    private long millisBeforePause = 10000;

    private SharedPreferences prefs;
    /**
     * Stays null until onCreate builds it, which is why startCountdown and the pause button can
     * only run after onCreate.
     */
    private TtsSpeaker speaker = null;
    private FrameLayout adContainer;
    private com.google.android.gms.ads.AdView adView;

    //Datos tipo Ejercicios
    public static String  exerciseSeconds, restSeconds,
            exerciseDesc15,exerciseDesc14,exerciseDesc13,exerciseDesc12,exerciseDesc11,exerciseDesc10,
            exerciseDesc09,exerciseDesc08,exerciseDesc07,exerciseDesc06,exerciseDesc05,exerciseDesc04,
            exerciseDesc03,exerciseDesc02,exerciseDesc01,
            exerciseTitle15,exerciseTitle14,exerciseTitle13,exerciseTitle12,exerciseTitle11,exerciseTitle10,
            exerciseTitle09,exerciseTitle08,exerciseTitle07,exerciseTitle06,exerciseTitle05,exerciseTitle04,
            exerciseTitle03,exerciseTitle02,exerciseTitle01,
            exerciseGif15,exerciseGif14,exerciseGif13,exerciseGif12,exerciseGif11,exerciseGif10,
            exerciseGif09,exerciseGif08,exerciseGif07,exerciseGif06,exerciseGif05,exerciseGif04,
            exerciseGif03,exerciseGif02,exerciseGif01,
            exerciseVideo15,exerciseVideo14,exerciseVideo13,exerciseVideo12,exerciseVideo11,exerciseVideo10,
            exerciseVideo09,exerciseVideo08,exerciseVideo07,exerciseVideo06,exerciseVideo05,exerciseVideo04,
            exerciseVideo03,exerciseVideo02,exerciseVideo01;

    //Datos tipo Info
    public static int  titleResId,descResId,imageResId,coachResId;


    /**
     * Reads a named private preferences file. This is a different store from prefs, which holds
     * the default preferences where the "pito" and "voz" switches are read.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences(
                "MyPrf2023_1", AppCompatActivity.MODE_PRIVATE);
    }

    /**
     * Converts the container width from pixels to density-independent units for the adaptive
     * banner. For example, a 1080 px container at density 2.75 gives 1080 / 2.75 = 392.7, which is
     * cast down to 392.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = adContainer.getWidth();
        // A container that has not been laid out yet, or is GONE, reports width 0. In that case
        // the full screen width from the display metrics is used.
        if (widthPixels == 0) widthPixels = outMetrics.widthPixels;
        int adWidth = (int) (widthPixels / density);
        // Asks for an anchored adaptive size for the current orientation, which is portrait here
        // because onCreate locks it.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBanner() {
        // A fresh AdView is built on each call. Clearing the container first means a repeated call
        // still leaves one banner in it.
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is set after the view is added to the container, because computeAdSize reads
        // the container's width.
        AdSize size = computeAdSize();
        adView.setAdSize(size);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * Starts a new countdown from millisBeforePause with a 100 ms tick and, when the "voz" setting
     * allows, announces the start. It uses prefs and speaker, so it may only run after onCreate
     * has set both; here it is reached only from the continue button and onResume.
     */
    private void startCountdown() {
        paused = false; leaving = false;
        // Cancelling the old timer keeps two timers from writing the same text views and
        // millisBeforePause at once, for example when continue is pressed while one is already
        // running.
        if (countdownTimer != null) countdownTimer.cancel();
        // The 100 ms tick interval matches the progress scale below, where one progress step
        // equals 100 ms.
        countdownTimer = new CountdownTimer(millisBeforePause, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only a restart or onPause cancels it from outside; it stops itself on the first
                // tick after a pause, back press or card tap sets a flag. millisBeforePause then
                // holds the last value seen before the flag, at most one tick of 100 ms behind.
                if (!paused && !leaving) {
                    // Integer division floors the value, so 9950 ms shows "9" and anything under
                    // 1000 ms shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerSubText.setText("");
                    // One progress unit per 100 ms, so the initial 10000 ms is 100 units and 6300
                    // ms is 63.
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    millisBeforePause = millisUntilFinished;
                } else cancel();
            }

            @Override
            public void onFinish() {
                // A timer that was stopped by a flag must not play the alert or navigate, even if
                // its finish is still delivered.
                if (paused || leaving) return;
                // The sound and voice switches default to on when the key has never been stored.
                if (prefs.getBoolean("pito", true))
                    AlertSound.playAlert(getApplicationContext());
                if (prefs.getBoolean("voz", true))
                    speaker.speak(exerciseTitle01);
                progressBar.setProgress(0);

                Intent intent = new Intent(M01Act.this, ActivityFrags.class);
                startActivity(intent);
                // Passing 0 for both animations makes the switch to the next screen appear
                // instantly.
                overridePendingTransition( 0, 0);
                // Finishes this activity and those beneath it in the task with the same affinity,
                // so back from the next screen does not return here. The static fields keep their
                // values after this, since they belong to the class.
                finishAffinity();
            }
        }.start();
        // The start announcement is spoken after the timer starts, so speech does not delay the
        // first tick.
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            speaker.speak(text);
        }
    }
    /**
     * Returns false when the key is absent from the private file, so a device with nothing stored
     * counts as not purchased.
     */
    public boolean isPrefEnabled(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Same lookup and default as isPrefEnabled. onCreate uses it for the three subscription keys
     * and isPrefEnabled for the purchase key.
     */
    public boolean isOptionEnabled(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }
    @Override
    public void onBackPressed() {
        // Setting leaving before finishing makes a running timer cancel itself on its next tick
        // and skip onFinish's navigation. It also keeps onPause from arming a restart.
        leaving = true;
        finish();
        // Starts the main screen as a new activity after finishing this one, rather than relying
        // on what sits below in the back stack.
        startActivity(new Intent(M01Act.this, MainActivity.class));
    }

    //FUNCIONES de Cargar Datos y Carga del Layout a Pantalla Principal.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is fixed before the layout is inflated, so the views and the banner size are
        // only computed for that orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());


        // The completion listener is empty, and loadBanner is not held back until initialization
        // finishes.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ads SDK treats requests from device ids in this list as test requests.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);


        adContainer = findViewById(R.id.ad_view_container);
        // The banner is hidden if any of the three subscription keys or the purchase key is stored
        // as true, and shown otherwise. Because the default is false, a fresh install sees it.
        adContainer.setVisibility(
                isOptionEnabled(SubsActivity.firstSubscriptionKey)
                        || isOptionEnabled(SubsActivity.secondSubscriptionKey)
                        || isOptionEnabled(SubsActivity.thirdSubscriptionKey)
                        || isPrefEnabled(SubsActivity.purchaseKey) ? View.GONE : View.VISIBLE);
        // Posting to the container queues loadBanner until the view is attached. This gives layout
        // a chance to set a width before computeAdSize reads it.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        // These resource ids are kept in static fields because InfoDialog reads them when it
        // builds its text.
        imageResId = R.drawable.hiit_06;
        titleResId = R.string.musculo_1;
        descResId = R.string.Desc_estiramientoa;
        coachResId = R.string.est_plans_01_coach;
        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageResId);
        TextView title = findViewById(R.id.titulo);
        title.setText(titleResId);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descResId);

        //Aqui colocar los datos
        //Hace referencia s clase con datos Strings.xml
        //Revisar si es necesario la referencia a Statics Gif
        //Revisar datos entrenamiento
        exerciseTitle01 = getResources().getString(R.string.est_04);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_04);
        exerciseGif01 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo01 = OpaqueTokens.videoEst04;
        exerciseTitle02 = getResources().getString(R.string.est_05);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_05);
        exerciseGif02 = ExerciseGifUrls.gifEst05Url;
        exerciseVideo02 = OpaqueTokens.videoEst05;
        exerciseTitle03 = getResources().getString(R.string.est_30);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_30);
        exerciseGif03 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo03 = OpaqueTokens.videoEst30;
        exerciseTitle04 = getResources().getString(R.string.est_39);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_39);
        exerciseGif04 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo04 = OpaqueTokens.videoEst39;
        exerciseTitle05 = getResources().getString(R.string.est_40);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_40);
        exerciseGif05 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo05 = OpaqueTokens.videoEst40;
        exerciseTitle06 = getResources().getString(R.string.est_50);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_50);
        exerciseGif06 = ExerciseGifUrls.gifEst50Url;
        exerciseVideo06 = OpaqueTokens.videoEst50;
        exerciseTitle07 = getResources().getString(R.string.est_51);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_51);
        exerciseGif07 = ExerciseGifUrls.gifEst51Url;
        exerciseVideo07 = OpaqueTokens.videoEst51;
        // Entries 8 to 14 reuse the resources of entries 1 to 7 in the same order, and entry 15
        // reuses entry 1's. The fifteen cards therefore cycle through seven distinct exercises.
        exerciseTitle08 = getResources().getString(R.string.est_04);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_04);
        exerciseGif08 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo08 = OpaqueTokens.videoEst04;
        exerciseTitle09 = getResources().getString(R.string.est_05);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_05);
        exerciseGif09 = ExerciseGifUrls.gifEst05Url;
        exerciseVideo09 = OpaqueTokens.videoEst05;
        exerciseTitle10 = getResources().getString(R.string.est_30);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_30);
        exerciseGif10 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo10 = OpaqueTokens.videoEst30;
        exerciseTitle11 = getResources().getString(R.string.est_39);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_39);
        exerciseGif11 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo11 = OpaqueTokens.videoEst39;
        exerciseTitle12 = getResources().getString(R.string.est_40);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_40);
        exerciseGif12 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo12 = OpaqueTokens.videoEst40;
        exerciseTitle13 = getResources().getString(R.string.est_50);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_50);
        exerciseGif13 = ExerciseGifUrls.gifEst50Url;
        exerciseVideo13 = OpaqueTokens.videoEst50;
        exerciseTitle14 = getResources().getString(R.string.est_51);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_51);
        exerciseGif14 = ExerciseGifUrls.gifEst51Url;
        exerciseVideo14 = OpaqueTokens.videoEst51;
        exerciseTitle15 = getResources().getString(R.string.est_04);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_04);
        exerciseGif15 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo15 = OpaqueTokens.videoEst04;
        // Both values are plain strings shown on the cards and in InfoDialog. The countdown on
        // this screen does not read them; its length comes from millisBeforePause.
        exerciseSeconds = "30";
        restSeconds = "15";
        // Each title goes into the text view with the matching two-digit id, text01 to text15.
        TextView exercise_1 = findViewById(R.id.text01);
        exercise_1.setText(exerciseTitle01);
        TextView exercise_2 = findViewById(R.id.text02);
        exercise_2.setText(exerciseTitle02);
        TextView exercise_3 = findViewById(R.id.text03);
        exercise_3.setText(exerciseTitle03);
        TextView exercise_4 = findViewById(R.id.text04);
        exercise_4.setText(exerciseTitle04);
        TextView exercise_5 = findViewById(R.id.text05);
        exercise_5.setText(exerciseTitle05);
        TextView exercise_6 = findViewById(R.id.text06);
        exercise_6.setText(exerciseTitle06);
        TextView exercise_7 = findViewById(R.id.text07);
        exercise_7.setText(exerciseTitle07);
        TextView exercise_8 = findViewById(R.id.text08);
        exercise_8.setText(exerciseTitle08);
        TextView exercise_9 = findViewById(R.id.text09);
        exercise_9.setText(exerciseTitle09);
        TextView exercise_10 = findViewById(R.id.text10);
        exercise_10.setText(exerciseTitle10);
        TextView exercise_11 = findViewById(R.id.text11);
        exercise_11.setText(exerciseTitle11);
        TextView exercise_12 = findViewById(R.id.text12);
        exercise_12.setText(exerciseTitle12);
        TextView exercise_13 = findViewById(R.id.text13);
        exercise_13.setText(exerciseTitle13);
        TextView exercise_14 = findViewById(R.id.text14);
        exercise_14.setText(exerciseTitle14);
        TextView exercise_15 = findViewById(R.id.text15);
        exercise_15.setText(exerciseTitle15);
        GifImageView gifView_1 = findViewById(R.id.gif01);
        // The alias is the same view object, passed to Glide as its target.
        com.felipecsl.gifimageview.library.GifImageView gifImageView = gifView_1;
        // Glide loads the address string into the view, tied to this activity's lifecycle, so
        // loading for all fifteen cards is dropped when the activity is destroyed.
        com.bumptech.glide.Glide.with(this).load(exerciseGif01).into(gifImageView);
        GifImageView gifView_2 = findViewById(R.id.gif02);
        com.felipecsl.gifimageview.library.GifImageView gifImageView2 = gifView_2;
        com.bumptech.glide.Glide.with(this).load(exerciseGif02).into(gifImageView2);
        GifImageView gifView_3 = findViewById(R.id.gif03);
        com.felipecsl.gifimageview.library.GifImageView gifImageView3 = gifView_3;
        com.bumptech.glide.Glide.with(this).load(exerciseGif03).into(gifImageView3);
        GifImageView gifView_4 = findViewById(R.id.gif04);
        com.felipecsl.gifimageview.library.GifImageView gifImageView4 = gifView_4;
        com.bumptech.glide.Glide.with(this).load(exerciseGif04).into(gifImageView4);
        GifImageView gifView_5 = findViewById(R.id.gif05);
        com.felipecsl.gifimageview.library.GifImageView gifImageView5 = gifView_5;
        com.bumptech.glide.Glide.with(this).load(exerciseGif05).into(gifImageView5);
        GifImageView gifView_6 = findViewById(R.id.gif06);
        com.felipecsl.gifimageview.library.GifImageView gifImageView6 = gifView_6;
        com.bumptech.glide.Glide.with(this).load(exerciseGif06).into(gifImageView6);
        GifImageView gifView_7 = findViewById(R.id.gif07);
        com.felipecsl.gifimageview.library.GifImageView gifImageView7 = gifView_7;
        com.bumptech.glide.Glide.with(this).load(exerciseGif07).into(gifImageView7);
        GifImageView gifView_8 = findViewById(R.id.gif08);
        com.felipecsl.gifimageview.library.GifImageView gifImageView8 = gifView_8;
        com.bumptech.glide.Glide.with(this).load(exerciseGif08).into(gifImageView8);
        GifImageView gifView_9 = findViewById(R.id.gif09);
        com.felipecsl.gifimageview.library.GifImageView gifImageView9 = gifView_9;
        com.bumptech.glide.Glide.with(this).load(exerciseGif09).into(gifImageView9);
        GifImageView gifView_10 = findViewById(R.id.gif10);
        com.felipecsl.gifimageview.library.GifImageView gifImageView10 = gifView_10;
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gifImageView10);
        GifImageView gifView_11 = findViewById(R.id.gif11);
        com.felipecsl.gifimageview.library.GifImageView gifImageView11 = gifView_11;
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gifImageView11);
        GifImageView gifView_12 = findViewById(R.id.gif12);
        com.felipecsl.gifimageview.library.GifImageView gifImageView12 = gifView_12;
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gifImageView12);
        GifImageView gifView_13 = findViewById(R.id.gif13);
        com.felipecsl.gifimageview.library.GifImageView gifImageView13 = gifView_13;
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gifImageView13);
        GifImageView gifView_14 = findViewById(R.id.gif14);
        com.felipecsl.gifimageview.library.GifImageView gifImageView14 = gifView_14;
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gifImageView14);
        GifImageView gifView_15 = findViewById(R.id.gif15);
        com.felipecsl.gifimageview.library.GifImageView gifImageView15 = gifView_15;
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gifImageView15);
        // Every card shows the same exerciseSeconds value, since all entries share one duration.
        TextView exercise_sec_1 = findViewById(R.id.secs01);
        exercise_sec_1.setText(exerciseSeconds);
        TextView exercise_sec_2 = findViewById(R.id.secs02);
        exercise_sec_2.setText(exerciseSeconds);
        TextView exercise_sec_3 = findViewById(R.id.secs03);
        exercise_sec_3.setText(exerciseSeconds);
        TextView exercise_sec_4 = findViewById(R.id.secs04);
        exercise_sec_4.setText(exerciseSeconds);
        TextView exercise_sec_5 = findViewById(R.id.secs05);
        exercise_sec_5.setText(exerciseSeconds);
        TextView exercise_sec_6 = findViewById(R.id.secs06);
        exercise_sec_6.setText(exerciseSeconds);
        TextView exercise_sec_7 = findViewById(R.id.secs07);
        exercise_sec_7.setText(exerciseSeconds);
        TextView exercise_sec_8 = findViewById(R.id.secs08);
        exercise_sec_8.setText(exerciseSeconds);
        TextView exercise_sec_9 = findViewById(R.id.secs09);
        exercise_sec_9.setText(exerciseSeconds);
        TextView exercise_sec_10 = findViewById(R.id.secs10);
        exercise_sec_10.setText(exerciseSeconds);
        TextView exercise_sec_11 = findViewById(R.id.secs11);
        exercise_sec_11.setText(exerciseSeconds);
        TextView exercise_sec_12 = findViewById(R.id.secs12);
        exercise_sec_12.setText(exerciseSeconds);
        TextView exercise_sec_13 = findViewById(R.id.secs13);
        exercise_sec_13.setText(exerciseSeconds);
        TextView exercise_sec_14 = findViewById(R.id.secs14);
        exercise_sec_14.setText(exerciseSeconds);
        TextView exercise_sec_15 = findViewById(R.id.secs15);
        exercise_sec_15.setText(exerciseSeconds);
        // The card layouts with ids layoutEjer01 to layoutEjer15 line up with the entries 01 to 15
        // whose fields their click listeners send.
        LinearLayout card_1 = findViewById(R.id.layoutEjer01);
        LinearLayout card_2 = findViewById(R.id.layoutEjer02);
        LinearLayout card_3 = findViewById(R.id.layoutEjer03);
        LinearLayout card_4 = findViewById(R.id.layoutEjer04);
        LinearLayout card_5 = findViewById(R.id.layoutEjer05);
        LinearLayout card_6 = findViewById(R.id.layoutEjer06);
        LinearLayout card_7 = findViewById(R.id.layoutEjer07);
        LinearLayout card_8 = findViewById(R.id.layoutEjer08);
        LinearLayout card_9 = findViewById(R.id.layoutEjer09);
        LinearLayout card_10 = findViewById(R.id.layoutEjer10);
        LinearLayout card_11 = findViewById(R.id.layoutEjer11);
        LinearLayout card_12 = findViewById(R.id.layoutEjer12);
        LinearLayout card_13 = findViewById(R.id.layoutEjer13);
        LinearLayout card_14 = findViewById(R.id.layoutEjer14);
        LinearLayout card_15 = findViewById(R.id.layoutEjer15);

        card_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags makes a running timer cancel itself on its next tick. It also
                // stops onPause from arming restartOnResume, so on return the user has to press
                // continue to resume from the saved time.
                paused = true;
                leaving = true;
                // The detail screen receives the entry under the extra keys "titulo", "desc",
                // "gif" and "video". Every card uses these same keys, only the entry number
                // changes.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);
                startActivity(intent);
            }
        });
        // Same flow as the first card, sending entry 02's four fields.
        card_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video", exerciseVideo02);
                startActivity(intent);
            }
        });
        // Each remaining card repeats that flow with its own entry number, so changing the extra
        // keys means changing all fifteen listeners.
        card_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);
                startActivity(intent);
            }
        });
        card_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);
                startActivity(intent);
            }
        });
        card_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);
                startActivity(intent);
            }
        });
        card_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video", exerciseVideo06);
                startActivity(intent);
            }
        });
        card_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);
                startActivity(intent);
            }
        });
        card_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);
                startActivity(intent);
            }
        });
        card_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);
                startActivity(intent);
            }
        });
        card_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        card_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        card_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        card_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        card_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });
        // Entry 15's fields hold the same resources as entry 01, so this card opens the same
        // detail as the first card.
        card_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });


        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees mirrors it, so a falling progress value shrinks the bar
        // from the opposite end it would otherwise empty from.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerSubText = findViewById(R.id.timer2);
        // The start prompt stays visible until the first tick replaces it with an empty string.
        timerSubText.setText(R.string.start);

        speaker = new TtsSpeaker();
        // The speaker is initialised with this activity before any path that calls speak can run.
        speaker.init(this);

        ImageView btn_cerrar = findViewById(R.id.buttonClose);
        // Close goes through onBackPressed, so it sets leaving and opens the main screen in the
        // same way as the system back button.
        btn_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });

        ImageView btn_menud = findViewById(R.id.buttonMenu);
        btn_menud.setOnClickListener(new View.OnClickListener() {
            // The menu dialog does not touch the flags, so a running countdown keeps going while
            // it is open.
            @Override public void onClick(View v) { new MenuDialog(M01Act.this); }
        });

        ImageView btn_prein = findViewById(R.id.buttonEditar);
        btn_prein.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { paused = true; startActivity(new
                    Intent(M01Act.this.getApplication(), UserSettingsActivity.class));
            }
        });

        // prefs is only assigned here, after the listeners above are registered; every path that
        // reads it runs from a click or onResume, which can only happen after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView btn_rutinainfo = findViewById(R.id.buttonInfo);
        btn_rutinainfo.setOnClickListener(new View.OnClickListener() {
            // A dialog does not pause the activity, so here the flag alone stops the timer on its
            // next tick. After the dialog is dismissed, continue is needed to resume.
            @Override
            public void onClick(View v) { paused = true; new InfoDialog(M01Act.this); }
        });

        ImageView continuar = findViewById(R.id.continuar);
        // startCountdown clears both flags, so continue resumes from millisBeforePause after any
        // pause, info, edit or card stop.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { startCountdown(); }
        });

        ImageView pausar = findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause announcement follows the same "voz" switch, which defaults to on.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                // The flag takes effect on the next tick, which is at most 100 ms away. The last
                // value saved to millisBeforePause becomes the resume point.
                paused = true;
            }
        });

        onNewIntent(getIntent());
    }
    /**
     * Non-static inner class, so it reads the activity's static info ids and duration strings
     * directly. Building one shows the dialog immediately.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets only the layout's own drawn shape show, instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            // The size is applied after the content is set: full width, height wrapping the
            // content.
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // The animation style is written straight into the window attributes, and combined
            // with bottom gravity it makes the sheet enter and leave at the lower edge.
            dialog.getWindow().getAttributes().windowAnimations =
                    R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView title = dialog.findViewById(R.id.textRutina);
            // The title, description and coach come from the resource ids set in onCreate. The two
            // durations are the same strings shown on the cards.
            title.setText(titleResId);
            TextView desc = dialog.findViewById(R.id.textDesc);
            desc.setText(descResId);
            TextView time_ex = dialog.findViewById(R.id.textTimeEx);
            time_ex.setText(exerciseSeconds);
            TextView time_rest = dialog.findViewById(R.id.textTimeRest);
            time_rest.setText(restSeconds);
            TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(coachResId);

            Button btn_ok = dialog.findViewById(R.id.buttonOk);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is also cancelable, so back or a tap outside closes it in the
                    // same way as this button.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // adView is still null if the activity is destroyed before the posted loadBanner runs. The
        // check keeps that case from throwing.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Cancelling stops ticks while the screen is hidden. The remaining time stays in
            // millisBeforePause for the restart.
            countdownTimer.cancel();
            // Set only when the timer was actually running. A timer already stopped by a flag is
            // left for the user to resume.
            restartOnResume = true;
        }
        // The banner is paused along with the activity and resumed in onResume.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The superclass resume runs first, so the activity is fully resumed before the countdown
        // restarts.
        super.onResume();
        if (restartOnResume) {
            // The flag is cleared before restarting, so a later resume without a new pause does
            // not start a second run.
            restartOnResume = false;
            // Restarts from the remaining time saved in millisBeforePause, and also repeats the
            // start announcement when "voz" is on.
            startCountdown();
        }
        // Skipped when no banner has been built yet, as in the first resume after onCreate if the
        // posted load has not run.
        if (adView != null) adView.resume();
    }
}
