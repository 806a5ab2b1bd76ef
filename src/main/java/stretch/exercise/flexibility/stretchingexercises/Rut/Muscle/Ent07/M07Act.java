/*
 * Shows one stretching routine: a header image, a title and a description, fifteen exercise rows
 * with a title, an animated GIF and a duration, and a start countdown. onCreate fills public
 * static fields with the routine's resources, binds them to views and wires every button; tapping
 * a row opens DetailActCls with that row's data as extras. The countdown starts only from the
 * continue button, and the flags navegando and detenido, checked inside each tick, stop it. When
 * it runs out unstopped it may beep and speak, then opens ActivityFrags and closes this screen. A
 * banner ad is loaded once the layout is measured.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07;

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

import image.ImageLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Exercise data lives in public static fields, so every instance shares it and it outlives this
 * one; each onCreate overwrites all of it, so a value read elsewhere reflects the last M07Act
 * created.
 */
public class M07Act extends AppCompatActivity {
    /**
     * Titles of the fifteen rows, loaded from string resources in onCreate; exerciseTitle01 is
     * also what onFinish speaks aloud.
     */
    public static String exerciseTitle01, exerciseTitle02, exerciseTitle03, exerciseTitle04, exerciseTitle05,
            exerciseTitle06, exerciseTitle07, exerciseTitle08, exerciseTitle09, exerciseTitle10,
            exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;
    /**
     * Descriptions of the fifteen rows, passed as the "desc" extra when a row is tapped.
     */
    public static String exerciseDesc01, exerciseDesc02, exerciseDesc03, exerciseDesc04, exerciseDesc05,
            exerciseDesc06, exerciseDesc07, exerciseDesc08, exerciseDesc09, exerciseDesc10,
            exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;
    /**
     * GIF addresses taken from ExerciseGifUrls; each one is loaded into its row's GifImageView and
     * sent as the "gif" extra.
     */
    public static String exerciseGif01, exerciseGif02, exerciseGif03, exerciseGif04, exerciseGif05,
            exerciseGif06, exerciseGif07, exerciseGif08, exerciseGif09, exerciseGif10,
            exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15;
    /**
     * Values taken from OpaqueTokens and passed unchanged as the "video" extra; this class never
     * reads their content.
     */
    public static String exerciseVideo01, exerciseVideo02, exerciseVideo03, exerciseVideo04, exerciseVideo05,
            exerciseVideo06, exerciseVideo07, exerciseVideo08, exerciseVideo09, exerciseVideo10,
            exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;
    /**
     * Durations kept as text, because they go straight into TextViews: exerciseSecs into every row
     * and the info dialog, restSecs only into the info dialog.
     */
    public static String exerciseSecs, restSecs;
    /**
     * Resource ids for the header image, routine title, routine description and coach text;
     * InfoDialog reads three of them, so they must be set before the info button can be used.
     */
    public static int imageRes, routineTitleRes, routineDescRes, coachRes;
    private TextView timerText, timerHintText;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Stop flag set by Edit, Info, Pause and the exercise rows; startCountdown clears it.
     */
    private boolean navegando = false;
    /**
     * Second stop flag, set only by Back and the exercise rows; onPause treats either flag as
     * "already stopped" and then does not arrange a restart.
     */
    private boolean detenido = false;
    /**
     * Holds the newest timer so that startCountdown and onPause can cancel it; it stays non-null
     * after the timer is cancelled or finishes.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left on the countdown, starting at 10000 (10 seconds); each tick updates it, so
     * a later startCountdown resumes from where the last timer stopped, not from 10 seconds.
     */
    private long tiempoRestante = 10000;
    /**
     * Default shared preferences, assigned in onCreate before any click can run; "pito" and "voz"
     * both default to true when absent.
     */
    private SharedPreferences prefs;

    /**
     * Computes an anchored adaptive banner size for the current orientation from the container
     * width converted to density-independent pixels.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // getWidth is 0 until the container has been laid out, and it stays 0 when the container
        // is GONE, so the screen width is used as a fallback.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) { adWidthPixels = outMetrics.widthPixels; }
        // Converts pixels to dp by dividing by density and truncating, e.g. 1080 px at density
        // 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Separate private preferences store read by both flag checks; it is not the default store
     * held in prefs.
     */
    private SharedPreferences getSubsPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }
    /**
     * Creates a fresh AdView on each call and replaces whatever the container held, so only the
     * newest AdView is shown; the adView field, used by the lifecycle methods, also points to the
     * newest one.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Sizing happens after the view is added to the container, and loadAd runs from a posted
        // Runnable, so the container normally has its measured width by now.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Starts a new countdown from tiempoRestante, ticking every 100 ms, and announces the start by
     * voice if "voz" is on.
     */
    private void startCountdown() {
        // Clearing both flags first lets a countdown stopped by pause, info, edit or a row tap be
        // resumed; otherwise the first tick would cancel the new timer at once.
        navegando = false;
        detenido = false;
        // Only one timer may drive the views: without this cancel, a second press of continue
        // would leave two timers writing to the same text and progress bar.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(tiempoRestante, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Flags stop the timer only from inside a tick, so a stop request takes effect up
                // to 100 ms later. Either flag is enough: Edit, Info and Pause set only navegando,
                // while Back and the exercise rows set both.
                if (navegando || detenido) {
                    cancel();
                } else {
                    // Whole seconds left, rounded down by integer division: 7345 ms shows "7", and
                    // the last second shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerHintText.setText("");
                    // Progress is in tenths of a second: 10000 ms gives 100 and 7345 ms gives 73,
                    // so the bar falls by 1 on each 100 ms tick.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saved on every tick so that continue can resume; after a stop, the value is
                    // the one from the last tick before the cancel.
                    tiempoRestante = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                // A timer that reached its end after being flagged must not beep, speak or leave
                // the screen.
                if (navegando || detenido) return;
                // The beep and the voice are independent, and each is on unless the user has
                // turned it off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if(prefs.getBoolean("voz", true)) {
                    // The first row's title is spoken when the countdown ends, whichever row was
                    // tapped before.
                    String textToSpeak = exerciseTitle01;
                    speaker.speak(textToSpeak);
                }
                progressBar.setProgress(0);
                // Moves on to ActivityFrags with no transition animation, then finishAffinity
                // closes this activity and those below it in the task with the same affinity, so
                // Back cannot return to this screen.
                Intent intent = new Intent(M07Act.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // The start phrase is spoken on every call, including a resume after pause, not only on
        // the first start.
        if(prefs.getBoolean("voz", true)) {
            String textToSpeak = getResources().getString(R.string.start2);
            speaker.speak(textToSpeak);
        }
    }
    /**
     * Reads a boolean from the private store; an absent key counts as false.
     */
    public boolean isFlagSet(String flagName) {
        return getSubsPrefs().getBoolean(flagName, false);
    }
    /**
     * Reads the same store with the same false default as isFlagSet; onCreate uses both in the
     * ad-visibility test.
     */
    public boolean isFlagEnabled(String flagName) {
        return getSubsPrefs().getBoolean(flagName, false);
    }
    /**
     * Back and the close button both end here: the countdown is stopped, this screen is finished
     * and MainActivity is started fresh.
     */
    @Override
    public void onBackPressed() {
        // Setting detenido makes the next tick cancel the timer and makes onFinish do nothing if
        // the timer is already at its end.
        detenido = true;
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is locked to portrait, so a rotation does not recreate the activity or
        // restart the countdown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The initialization callback is empty; loadAd is posted separately and does not wait for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The test device ids are applied before the first ad request, which is posted later in
        // onCreate.
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(configuration);
        adContainer = findViewById(R.id.ad_view_container);
        // The container is hidden if any one of the four stored flags is true, and shown only when
        // all four are false or absent.
        if (isFlagEnabled(SubsActivity.a0) || isFlagEnabled(SubsActivity.b0) ||
                isFlagEnabled(SubsActivity.c0) || isFlagSet(SubsActivity.g0)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // post defers loadAd until after the first layout pass, so getAdSize can read a measured
        // container width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // These resource ids are stored in static fields, not only shown, because InfoDialog reads
        // them later.
        imageRes = R.drawable.clases_06;
        routineTitleRes = R.string.musculo_13;
        routineDescRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_01_coach;

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);
        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(routineTitleRes);
        TextView descripcion = findViewById(R.id.desc);
        descripcion.setText(routineDescRes);
        // Every row gets the same exercise duration, and only the info dialog shows the rest time.
        exerciseSecs = "30";
        restSecs = "15";
        // Each row takes four values: a title and description from resources, a GIF address and a
        // video value; the row number in the field name matches the view ids and the click
        // listener below.
        exerciseTitle01 = getResources().getString(R.string.est_10);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_10);
        exerciseGif01 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo01 = OpaqueTokens.videoEst10;
        exerciseTitle02 = getResources().getString(R.string.est_11);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_11);
        exerciseGif02 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo02 = OpaqueTokens.videoEst11;
        exerciseTitle03 = getResources().getString(R.string.est_19);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_19);
        exerciseGif03 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo03 = OpaqueTokens.videoEst19;
        exerciseTitle04 = getResources().getString(R.string.est_20);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_20);
        exerciseGif04 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo04 = OpaqueTokens.videoEst20;
        exerciseTitle05 = getResources().getString(R.string.est_30);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_30);
        exerciseGif05 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo05 = OpaqueTokens.videoEst30;
        exerciseTitle06 = getResources().getString(R.string.est_39);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_39);
        exerciseGif06 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo06 = OpaqueTokens.videoEst39;
        exerciseTitle07 = getResources().getString(R.string.est_40);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_40);
        exerciseGif07 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo07 = OpaqueTokens.videoEst40;
        exerciseTitle08 = getResources().getString(R.string.est_67);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_67);
        exerciseGif08 = ExerciseGifUrls.gifEst67Url;
        exerciseVideo08 = OpaqueTokens.videoEst67;
        exerciseTitle09 = getResources().getString(R.string.est_68);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_68);
        exerciseGif09 = ExerciseGifUrls.gifEst68Url;
        exerciseVideo09 = OpaqueTokens.videoEst68;
        // Rows 10 to 15 load the same string resources, GIF addresses and video values as rows 1
        // to 6, in the same order.
        exerciseTitle10 = getResources().getString(R.string.est_10);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_10);
        exerciseGif10 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo10 = OpaqueTokens.videoEst10;
        exerciseTitle11 = getResources().getString(R.string.est_11);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_11);
        exerciseGif11 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo11 = OpaqueTokens.videoEst11;
        exerciseTitle12 = getResources().getString(R.string.est_19);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_19);
        exerciseGif12 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo12 = OpaqueTokens.videoEst19;
        exerciseTitle13 = getResources().getString(R.string.est_20);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_20);
        exerciseGif13 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo13 = OpaqueTokens.videoEst20;
        exerciseTitle14 = getResources().getString(R.string.est_30);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_30);
        exerciseGif14 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo14 = OpaqueTokens.videoEst30;
        exerciseTitle15 = getResources().getString(R.string.est_39);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_39);
        exerciseGif15 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo15 = OpaqueTokens.videoEst39;

        // Each title view is filled from the static field with the same number, so changing a row
        // means changing both its field and its view id together.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(exerciseTitle01);
        TextView text02 = findViewById(R.id.text02);
        text02.setText(exerciseTitle02);
        TextView text03 = findViewById(R.id.text03);
        text03.setText(exerciseTitle03);
        TextView text04 = findViewById(R.id.text04);
        text04.setText(exerciseTitle04);
        TextView text05 = findViewById(R.id.text05);
        text05.setText(exerciseTitle05);
        TextView text06 = findViewById(R.id.text06);
        text06.setText(exerciseTitle06);
        TextView text07 = findViewById(R.id.text07);
        text07.setText(exerciseTitle07);
        TextView text08 = findViewById(R.id.text08);
        text08.setText(exerciseTitle08);
        TextView text09 = findViewById(R.id.text09);
        text09.setText(exerciseTitle09);
        TextView text10 = findViewById(R.id.text10);
        text10.setText(exerciseTitle10);
        TextView text11 = findViewById(R.id.text11);
        text11.setText(exerciseTitle11);
        TextView text12 = findViewById(R.id.text12);
        text12.setText(exerciseTitle12);
        TextView text13 = findViewById(R.id.text13);
        text13.setText(exerciseTitle13);
        TextView text14 = findViewById(R.id.text14);
        text14.setText(exerciseTitle14);
        TextView text15 = findViewById(R.id.text15);
        text15.setText(exerciseTitle15);

        // Each GIF is loaded into its own view through ImageLoader, using the address stored above
        // for that row.
        GifImageView gif01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(exerciseGif01).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif02).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif03).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif04).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif05).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif06).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif07).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif08).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif09).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gif15);

        // All fifteen duration labels show the shared exerciseSecs value.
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

        // Each row layout acts as one large tap target for its exercise.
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

        // Every row listener has the same shape: it stops the countdown, then opens DetailActCls
        // with four extras taken from the static fields that share the row's number.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set, so the countdown stops at its next tick and onPause does not
                // arrange a restart; after returning from the detail screen the user must press
                // continue.
                navegando = true;
                detenido = true;
                // The extra keys "titulo", "desc", "gif" and "video" must match what DetailActCls
                // reads.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);
                startActivity(intent);
            }
        });
        // Row 2 works like row 1, and so does each listener down to row 15, each using its own
        // numbered fields.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video", exerciseVideo02);
                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);
                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);
                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);
                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video", exerciseVideo06);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);
                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);
                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);
                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegando = true;
                detenido = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        // The timer views and the speaker are set up only after the rows, but before any click can
        // call startCountdown, which uses all of them.
        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees mirrors it, so as progress falls the filled part shrinks
        // toward the other end.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerHintText = findViewById(R.id.timer2);
        timerHintText.setText(R.string.start);
        // The speaker is created and initialised once per activity, and every speak call in this
        // class goes through it.
        speaker = new TtsSpeaker();
        speaker.init(this);

        // The close icon takes the same path as the system Back action.
        ImageView closeButton = findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The menu sets neither flag, so a running countdown keeps going while the menu is shown.
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The MenuDialog is built with this activity as its context, and the reference is
                // not kept.
                MenuDialog menuDialog = new MenuDialog(M07Act.this);
            }
        });
        // Opening the settings screen stops the countdown through navegando alone; since onPause
        // then sees a flag set, onResume does not restart it.
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navegando = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // prefs is assigned here, after the listeners that use it are registered; this is enough
        // because no click can be delivered before onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The info dialog stops the countdown, and closing the dialog does not start it
                // again.
                navegando = true;
                InfoDialog infoDialog = new InfoDialog(M07Act.this);
            }
        });
        // Continue is the only control that starts the countdown; nothing in onCreate starts it.
        ImageView continueButton = findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every press starts another timer from the saved remaining time, whether or not
                // one is already running; startCountdown cancels the old one.
                startCountdown();
            }
        });
        // Pause only speaks and sets navegando: the timer stops at its next tick, and
        // tiempoRestante keeps the last ticked value for continue.
        ImageView pauseButton = findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause phrase is spoken before the flag is set and follows the same "voz"
                // preference as the other spoken messages.
                if(prefs.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(textToSpeak);
                }
                navegando = true;
            }
        });

        // Passes the launch intent through onNewIntent at the end of setup; this class does not
        // override onNewIntent.
        onNewIntent(getIntent());

    }

    /**
     * The banner is released before the activity is torn down; adView is null if the posted loadAd
     * never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * A countdown stopped by a flag is left as it is, so only a timer that was still running is
     * restarted on return.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !navegando && !detenido) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Ad pause and resume are paired with the activity lifecycle and skipped while no AdView
        // exists yet.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    /**
     * super.onResume runs first, then a countdown cancelled by onPause is started again from
     * tiempoRestante.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before startCountdown so that one pause leads to at most one
        // restart.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // Resumes the banner paused in onPause.
        if (adView != null) {
            adView.resume();
        }
    }


    /**
     * Inner class, so it reads the outer activity's static routine fields; its constructor builds
     * and shows the dialog straight away, so creating it is the whole call.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // The title feature must be requested before setContentView, which is why this call
            // comes before the layout is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own shape show through; full width
            // with wrap-content height and bottom gravity make it appear as a bottom sheet.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Text views are looked up after setContentView; setText receives resource ids for the
            // title, description and coach, and plain strings for the two durations.
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineTitleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(routineDescRes);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            // Both durations show the static strings set in onCreate, so the dialog reflects the
            // last routine loaded.
            textTimeEx.setText(exerciseSecs);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSecs);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);
            // OK dismisses the dialog, and because setCancelable is true, Back or a tap outside
            // dismisses it too.
            Button btnOk = dialog.findViewById(R.id.buttonOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // The dialog is shown from the constructor itself, so creating an InfoDialog is enough
            // to display it.
            dialog.show();
        }
    }
}
