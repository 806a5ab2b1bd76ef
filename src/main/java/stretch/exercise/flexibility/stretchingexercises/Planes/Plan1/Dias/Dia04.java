/*
 * Shows day 4 of a stretching plan: a header, fifteen exercise rows, a start countdown and a
 * banner ad that is hidden when any subscription or purchase flag is set. onCreate fills the
 * public static fields with this day's data and then builds the views and listeners from them;
 * InfoDialog reads the same statics. Play and onResume call startCountdown, which runs a timer
 * from remainingMillis. When the timer ends it opens ActFrags and finishes this task's affinity
 * stack. The pause, settings, info, back and row listeners set interruptedFlag and sometimes
 * finishedFlag, and the running timer checks these flags on each tick.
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

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia04 extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Default shared preferences, read for the "pito" and "voz" toggles. The field is only
     * assigned near the end of onCreate, so it must be set before startCountdown runs. That holds
     * because the countdown only starts from the play button or from onResume.
     */
    private SharedPreferences prefs;
    /**
     * Static, so one value is shared by every instance and is overwritten each time onCreate runs.
     * It is shown in the header and in InfoDialog.
     */
    public static String dayNumber;
    /**
     * Slot n of the fifteen rows: title text, row label and the "titulo" extra. exercise1Title is
     * also spoken when the countdown ends.
     */
    public static String exercise1Title;
    public static String exercise2Title;
    public static String exercise3Title;
    public static String exercise4Title;
    public static String exercise5Title;
    public static String exercise6Title;
    public static String exercise7Title;
    public static String exercise8Title;
    public static String exercise9Title;
    public static String exercise10Title;
    public static String exercise11Title;
    public static String exercise12Title;
    public static String exercise13Title;
    public static String exercise14Title;
    public static String exercise15Title;
    /**
     * Passed as the "desc" extra when the matching row is tapped; it is not shown on this screen.
     */
    public static String exercise1Description;
    public static String exercise2Description;
    public static String exercise3Description;
    public static String exercise4Description;
    public static String exercise5Description;
    public static String exercise6Description;
    public static String exercise7Description;
    public static String exercise8Description;
    public static String exercise9Description;
    public static String exercise10Description;
    public static String exercise11Description;
    public static String exercise12Description;
    public static String exercise13Description;
    public static String exercise14Description;
    public static String exercise15Description;
    /**
     * These are display strings only, for the row labels and the info dialog. The countdown length
     * comes from remainingMillis, not from these values.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Loaded into the row's GifImageView and passed as the "gif" extra.
     */
    public static String exercise1Gif;
    public static String exercise2Gif;
    public static String exercise3Gif;
    public static String exercise4Gif;
    public static String exercise5Gif;
    public static String exercise6Gif;
    public static String exercise7Gif;
    public static String exercise8Gif;
    public static String exercise9Gif;
    public static String exercise10Gif;
    public static String exercise11Gif;
    public static String exercise12Gif;
    public static String exercise13Gif;
    public static String exercise14Gif;
    public static String exercise15Gif;
    /**
     * Passed only as the "video" extra to the detail screen.
     */
    public static String exercise1Video;
    public static String exercise2Video;
    public static String exercise3Video;
    public static String exercise4Video;
    public static String exercise5Video;
    public static String exercise6Video;
    public static String exercise7Video;
    public static String exercise8Video;
    public static String exercise9Video;
    public static String exercise10Video;
    public static String exercise11Video;
    public static String exercise12Video;
    public static String exercise13Video;
    public static String exercise14Video;
    public static String exercise15Video;
    /**
     * Countdown length in milliseconds. Each tick overwrites it, so a restarted timer continues
     * from the last tick. For example, stopped at 6,450 ms, the next start builds a 6,450 ms
     * timer.
     */
    private long remainingMillis = 10000L;
    private TextView timerText;
    private TextView timerLabel;
    private ProgressBar progressBar;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Set by the pause, settings, info and row listeners, and cleared by startCountdown. While it
     * is set, onTick cancels the timer and onFinish does nothing.
     */
    private boolean interruptedFlag = false;
    /**
     * Set by back and by row taps. It has the same effect on the timer as interruptedFlag, and
     * startCountdown clears it too.
     */
    private boolean finishedFlag = false;
    /**
     * The most recent timer, kept so that onPause and a new start can cancel it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * String and drawable resource ids for the header and for InfoDialog; onCreate sets them.
     */
    public static int routineNameRes;
    public static int coachTextRes;
    public static int descriptionRes;
    public static int imageRes;
    public static int dayTitleRes;
    public static int planesRes;

    private FrameLayout adContainer;
    /**
     * Null until loadAd runs from the posted runnable, hence the null checks in the lifecycle
     * methods.
     */
    private AdView adView;

    @Override
    public void onDestroy() {
        // Releases the banner only if loadAd has already created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * The check stops two kinds of countdown from being restarted on return: one that was never
     * started (the timer is still null) and one already stopped by either flag.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interruptedFlag && !finishedFlag) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * startCountdown continues from remainingMillis and clears both flags. If "voz" is on, it also
     * speaks the start phrase again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            // Resumes any paused ad activity.
            adView.resume();
        }
    }

    /**
     * Returns an anchored adaptive banner size whose width is in dp and fits the ad container.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density     = outMetrics.density;

        // Calculate the optimal width of the ad view based on available space
        int optimalWidth = adContainer.getWidth();
        // If ad container width is zero, use the screen width instead
        if (optimalWidth == 0){

            optimalWidth = outMetrics.widthPixels;
        }

        // Convert optimal width from pixels to dp
        int adWidth = (int)(optimalWidth / density);

        // Return the optimal AdSize using the calculated width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * This private file is separate from the default preferences in prefs; the subscription and
     * purchase flags are read from here.
     */
    private SharedPreferences getPreferences() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView each call and makes it the container's only child.
     */
    private void loadAd() {

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed after the view is added, and getAdSize reads the container's
        // current width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }
    /**
     * Clears both stop flags and builds a timer from remainingMillis that ticks every 100 ms. It
     * replaces and cancels any earlier timer, starts the new one, and then speaks the start phrase
     * if "voz" is on (default true).
     */
    private void startCountdown() {

        interruptedFlag = false;
        finishedFlag = false;
        CountdownTimer timer = new CountdownTimer((remainingMillis), 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stopping is polled, except in onPause: a flag set elsewhere only cancels the
                // timer on its next 100 ms tick.
                if (interruptedFlag || finishedFlag) {
                    this.cancel();
                } else {
                    // Integer division drops the fraction, so 6,450 ms shows "6".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start label that onCreate set, once counting begins.
                    timerLabel.setText("");
                    // Tenths of a second: 6,450 ms gives 64, and the initial 10,000 ms gives 100.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saved so that a pause or lifecycle restart continues from here.
                    remainingMillis = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                // A timer already stopped by either flag ends without sound or navigation.
                if (interruptedFlag || finishedFlag) return;

                // "pito" defaults to true, so the alert plays unless it is turned off.
                if ( prefs.getBoolean("pito", true) ){ AlertSound.playAlert(getApplicationContext()); }

                // Announces the first exercise title when "voz" is on, which is its default.
                if ( prefs.getBoolean("voz", true) ){ String speakWords0 = exercise1Title; voiceSpeaker.speak(speakWords0);}

                progressBar.setProgress(0);

                // No extras are attached to this intent.
                Intent intent = new Intent(Dia04.this, ActFrags.class);
                startActivity(intent);
                // Zero animation ids switch off the transition animation.
                overridePendingTransition(0, 0);
                // Finishes this activity and those below it in the task with the same affinity, so
                // back from ActFrags does not return here.
                finishAffinity();
            }
        };
        // Without this cancel, repeated play taps would leave several timers running, and each
        // would update the views and open ActFrags.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();

        if ( prefs.getBoolean("voz", true) ) { String speakWords = this.getResources().getString(R.string.start2); voiceSpeaker.speak(speakWords); }

    }
    /**
     * Same lookup as hasPrefFlag: the private file with default false.
     */
    public boolean isPrefTrue(String preference) { return getPreferences().getBoolean(preference, false); }
    public boolean hasPrefFlag(String prefKey) { return getPreferences().getBoolean(prefKey, false); }

    /**
     * Setting finishedFlag makes a running timer cancel on its next tick and makes onFinish
     * return, so the countdown cannot open ActFrags after leaving. The method returns to Plan1Est
     * without calling super.
     */
    @Override
    public void onBackPressed() {

        finishedFlag = true;
        finish();
        Intent intent = new Intent(this, Plan1Est.class);
        startActivity(intent);
    }

    /**
     * Order here: ad SDK setup and ad visibility, the static day data, views and listeners, timer
     * views, TTS, preferences, then the launch intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prevent de screen used to rotate
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Basic AD
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty, and nothing waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus initializationStatus) {
            }
        });
        // Test device ids are applied before any ad request is made.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build());
        adContainer = findViewById(R.id.ad_view_container);



        // user subscribed no AD
        boolean weekly_Subscribed = hasPrefFlag(SubsActivity.weeklySubsKey);
        boolean monthly_Subscribed = hasPrefFlag(SubsActivity.monthlySubsKey);
        boolean yearly_Subscribed = hasPrefFlag(SubsActivity.yearlySubsKey);
        boolean purchased_UID = isPrefTrue(SubsActivity.purchasePrefKey);
        // Any one of the four flags hides the banner; all four must be false for it to show.
        if (weekly_Subscribed || monthly_Subscribed || yearly_Subscribed || purchased_UID) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Load the ad once the container is laid out, so its width is known.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Written on every creation, so the statics always hold day 4's data after this screen is
        // built.
        dayNumber = "4";
        dayTitleRes = R.string.dia4;
        routineNameRes = R.string.musculo_1;
        coachTextRes = R.string.est_flexibility;
        descriptionRes = R.string.Desc_estiramientoa;
        planesRes = R.string.est_plans_01;
        imageRes = R.drawable.est_plans_01;

        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);
        TextView title = findViewById(R.id.titulo);
        title.setText(routineNameRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descriptionRes);
        TextView textDia = findViewById(R.id.textDia); textDia.setText(dayNumber);

        // Every row and the info dialog show these same two values.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Rows 8 to 14 reuse the same seven resources as rows 1 to 7, in the same order, and row
        // 15 repeats row 1.
        exercise1Title = this.getResources().getString(R.string.est_04);
        exercise1Description = this.getResources().getString(R.string.Desc_est_04);
        exercise1Gif = ExerciseGifUrls.gifEst04Url;
        exercise1Video = ExerciseVideos.videoEst04;

        exercise2Title = this.getResources().getString(R.string.est_05);
        exercise2Description = this.getResources().getString(R.string.Desc_est_05);
        exercise2Gif = ExerciseGifUrls.gifEst05Url;
        exercise2Video = ExerciseVideos.videoEst05;

        exercise3Title = this.getResources().getString(R.string.est_30);
        exercise3Description = this.getResources().getString(R.string.Desc_est_30);
        exercise3Gif = ExerciseGifUrls.gifEst30Url;
        exercise3Video = ExerciseVideos.videoEst30;

        exercise4Title = this.getResources().getString(R.string.est_39);
        exercise4Description = this.getResources().getString(R.string.Desc_est_39);
        exercise4Gif = ExerciseGifUrls.gifEst39Url;
        exercise4Video = ExerciseVideos.videoEst39;

        exercise5Title = this.getResources().getString(R.string.est_40);
        exercise5Description = this.getResources().getString(R.string.Desc_est_40);
        exercise5Gif = ExerciseGifUrls.gifEst40Url;
        exercise5Video = ExerciseVideos.videoEst40;

        exercise6Title = this.getResources().getString(R.string.est_50);
        exercise6Description = this.getResources().getString(R.string.Desc_est_50);
        exercise6Gif = ExerciseGifUrls.gifEst50Url;
        exercise6Video = ExerciseVideos.videoEst50;

        exercise7Title = this.getResources().getString(R.string.est_51);
        exercise7Description = this.getResources().getString(R.string.Desc_est_51);
        exercise7Gif = ExerciseGifUrls.gifEst51Url;
        exercise7Video = ExerciseVideos.videoEst51;

        exercise8Title = this.getResources().getString(R.string.est_04);
        exercise8Description = this.getResources().getString(R.string.Desc_est_04);
        exercise8Gif = ExerciseGifUrls.gifEst04Url;
        exercise8Video = ExerciseVideos.videoEst04;

        exercise9Title = this.getResources().getString(R.string.est_05);
        exercise9Description = this.getResources().getString(R.string.Desc_est_05);
        exercise9Gif = ExerciseGifUrls.gifEst05Url;
        exercise9Video = ExerciseVideos.videoEst05;

        exercise10Title = this.getResources().getString(R.string.est_30);
        exercise10Description = this.getResources().getString(R.string.Desc_est_30);
        exercise10Gif = ExerciseGifUrls.gifEst30Url;
        exercise10Video = ExerciseVideos.videoEst30;

        exercise11Title = this.getResources().getString(R.string.est_39);
        exercise11Description = this.getResources().getString(R.string.Desc_est_39);
        exercise11Gif = ExerciseGifUrls.gifEst39Url;
        exercise11Video = ExerciseVideos.videoEst39;

        exercise12Title = this.getResources().getString(R.string.est_40);
        exercise12Description = this.getResources().getString(R.string.Desc_est_40);
        exercise12Gif = ExerciseGifUrls.gifEst40Url;
        exercise12Video = ExerciseVideos.videoEst40;

        exercise13Title = this.getResources().getString(R.string.est_50);
        exercise13Description = this.getResources().getString(R.string.Desc_est_50);
        exercise13Gif = ExerciseGifUrls.gifEst50Url;
        exercise13Video = ExerciseVideos.videoEst50;

        exercise14Title = this.getResources().getString(R.string.est_51);
        exercise14Description = this.getResources().getString(R.string.Desc_est_51);
        exercise14Gif = ExerciseGifUrls.gifEst51Url;
        exercise14Video = ExerciseVideos.videoEst51;

        exercise15Title = this.getResources().getString(R.string.est_04);
        exercise15Description = this.getResources().getString(R.string.Desc_est_04);
        exercise15Gif = ExerciseGifUrls.gifEst04Url;
        exercise15Video = ExerciseVideos.videoEst04;
        


        // Each label shows the title of the slot with the same number.
        TextView name_1 = findViewById(R.id.text01); name_1.setText(exercise1Title);
        TextView name_2 = findViewById(R.id.text02); name_2.setText(exercise2Title);
        TextView name_3 = findViewById(R.id.text03); name_3.setText(exercise3Title);
        TextView name_4 = findViewById(R.id.text04); name_4.setText(exercise4Title);
        TextView name_5 = findViewById(R.id.text05); name_5.setText(exercise5Title);
        TextView name_6 = findViewById(R.id.text06); name_6.setText(exercise6Title);
        TextView name_7 = findViewById(R.id.text07); name_7.setText(exercise7Title);
        TextView name_8 = findViewById(R.id.text08); name_8.setText(exercise8Title);
        TextView name_9 = findViewById(R.id.text09); name_9.setText(exercise9Title);
        TextView name_10 = findViewById(R.id.text10); name_10.setText(exercise10Title);
        TextView name_11 = findViewById(R.id.text11); name_11.setText(exercise11Title);
        TextView name_12 = findViewById(R.id.text12); name_12.setText(exercise12Title);
        TextView name_13 = findViewById(R.id.text13); name_13.setText(exercise13Title);
        TextView name_14 = findViewById(R.id.text14); name_14.setText(exercise14Title);
        TextView name_15 = findViewById(R.id.text15); name_15.setText(exercise15Title);

        // GIFS
        GifImageView gif01 = findViewById(R.id.gif01); ImageLoader.with(this).load(exercise1Gif).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02); ImageLoader.with(this).load(exercise2Gif).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03); ImageLoader.with(this).load(exercise3Gif).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04); ImageLoader.with(this).load(exercise4Gif).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05); ImageLoader.with(this).load(exercise5Gif).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06); ImageLoader.with(this).load(exercise6Gif).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07); ImageLoader.with(this).load(exercise7Gif).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08); ImageLoader.with(this).load(exercise8Gif).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09); ImageLoader.with(this).load(exercise9Gif).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10); ImageLoader.with(this).load(exercise10Gif).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11); ImageLoader.with(this).load(exercise11Gif).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12); ImageLoader.with(this).load(exercise12Gif).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13); ImageLoader.with(this).load(exercise13Gif).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14); ImageLoader.with(this).load(exercise14Gif).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15); ImageLoader.with(this).load(exercise15Gif).into(gif15);

        // Ejercicio Segundos
        TextView secondsEjer01 = findViewById(R.id.secs01); secondsEjer01.setText(exerciseSeconds);
        TextView secondsEjer02 = findViewById(R.id.secs02); secondsEjer02.setText(exerciseSeconds);
        TextView secondsEjer03 = findViewById(R.id.secs03); secondsEjer03.setText(exerciseSeconds);
        TextView secondsEjer04 = findViewById(R.id.secs04); secondsEjer04.setText(exerciseSeconds);
        TextView secondsEjer05 = findViewById(R.id.secs05); secondsEjer05.setText(exerciseSeconds);
        TextView secondsEjer06 = findViewById(R.id.secs06); secondsEjer06.setText(exerciseSeconds);
        TextView secondsEjer07 = findViewById(R.id.secs07); secondsEjer07.setText(exerciseSeconds);
        TextView secondsEjer08 = findViewById(R.id.secs08); secondsEjer08.setText(exerciseSeconds);
        TextView secondsEjer09 = findViewById(R.id.secs09); secondsEjer09.setText(exerciseSeconds);
        TextView secondsEjer10 = findViewById(R.id.secs10); secondsEjer10.setText(exerciseSeconds);
        TextView secondsEjer11 = findViewById(R.id.secs11); secondsEjer11.setText(exerciseSeconds);
        TextView secondsEjer12 = findViewById(R.id.secs12); secondsEjer12.setText(exerciseSeconds);
        TextView secondsEjer13 = findViewById(R.id.secs13); secondsEjer13.setText(exerciseSeconds);
        TextView secondsEjer14 = findViewById(R.id.secs14); secondsEjer14.setText(exerciseSeconds);
        TextView secondsEjer15 = findViewById(R.id.secs15); secondsEjer15.setText(exerciseSeconds);


        // Ejercicio Layout
        LinearLayout layoutEjercicio01 = findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjercicio02 = findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjercicio03 = findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjercicio04 = findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjercicio05 = findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjercicio06 = findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjercicio07 = findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjercicio08 = findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjercicio09 = findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjercicio10 = findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjercicio11 = findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjercicio12 = findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjercicio13 = findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjercicio14 = findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjercicio15 = findViewById(R.id.layoutEjer15);

        // Tapping a row sets both flags, so a running countdown cancels on its next tick. Because
        // onPause then sees interruptedFlag set, coming back from the detail screen does not
        // restart the timer; the user has to press play again.
        layoutEjercicio01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise1Title);
                detailIntent.putExtra("desc", exercise1Description);
                detailIntent.putExtra("gif", exercise1Gif);
                detailIntent.putExtra("video", exercise1Video);
                startActivity(detailIntent);
            }
        });
        // Rows 2 to 15 repeat row 1's pattern, each using the fields of its own slot.
        layoutEjercicio02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise2Title);
                detailIntent.putExtra("desc", exercise2Description);
                detailIntent.putExtra("gif", exercise2Gif);
                detailIntent.putExtra("video", exercise2Video);
                startActivity(detailIntent);
            }
        });
        layoutEjercicio03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise3Title);
                detailIntent.putExtra("desc", exercise3Description);
                detailIntent.putExtra("gif", exercise3Gif);
                detailIntent.putExtra("video", exercise3Video);
                startActivity(detailIntent);
            }
        });
        layoutEjercicio04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise4Title);
                detailIntent.putExtra("desc", exercise4Description);
                detailIntent.putExtra("gif", exercise4Gif);
                detailIntent.putExtra("video", exercise4Video);
                startActivity(detailIntent);
            }
        });
        layoutEjercicio05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise5Title);
                detailIntent.putExtra("desc", exercise5Description);
                detailIntent.putExtra("gif", exercise5Gif);
                detailIntent.putExtra("video", exercise5Video);
                startActivity(detailIntent);
            }
        });
        layoutEjercicio06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise6Title);
                detailIntent.putExtra("desc", exercise6Description);
                detailIntent.putExtra("gif", exercise6Gif);
                detailIntent.putExtra("video", exercise6Video);
                startActivity(detailIntent);
            }
        });
        layoutEjercicio07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise7Title);
                detailIntent.putExtra("desc", exercise7Description);
                detailIntent.putExtra("gif", exercise7Gif);
                detailIntent.putExtra("video", exercise7Video);
                startActivity(detailIntent);
            }
        });
        layoutEjercicio08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise8Title);
                detailIntent.putExtra("desc", exercise8Description);
                detailIntent.putExtra("gif", exercise8Gif);
                detailIntent.putExtra("video", exercise8Video);
                startActivity(detailIntent);
            }
        });
        layoutEjercicio09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise9Title);
                detailIntent.putExtra("desc", exercise9Description);
                detailIntent.putExtra("gif", exercise9Gif);
                detailIntent.putExtra("video", exercise9Video);
                startActivity(detailIntent);
            }
        });
        layoutEjercicio10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise10Title);
                detailIntent.putExtra("desc", exercise10Description);
                detailIntent.putExtra("gif", exercise10Gif);
                detailIntent.putExtra("video", exercise10Video);
                startActivity(detailIntent);
            }
        });
        layoutEjercicio11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise11Title);
                detailIntent.putExtra("desc", exercise11Description);
                detailIntent.putExtra("gif", exercise11Gif);
                detailIntent.putExtra("video", exercise11Video);
                startActivity(detailIntent);
            }
        });
        layoutEjercicio12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise12Title);
                detailIntent.putExtra("desc", exercise12Description);
                detailIntent.putExtra("gif", exercise12Gif);
                detailIntent.putExtra("video", exercise12Video);
                startActivity(detailIntent);
            }
        });
        layoutEjercicio13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise13Title);
                detailIntent.putExtra("desc", exercise13Description);
                detailIntent.putExtra("gif", exercise13Gif);
                detailIntent.putExtra("video", exercise13Video);
                startActivity(detailIntent);
            }
        });
        layoutEjercicio14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise14Title);
                detailIntent.putExtra("desc", exercise14Description);
                detailIntent.putExtra("gif", exercise14Gif);
                detailIntent.putExtra("video", exercise14Video);
                startActivity(detailIntent);
            }
        });
        layoutEjercicio15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                finishedFlag = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exercise15Title);
                detailIntent.putExtra("desc", exercise15Description);
                detailIntent.putExtra("gif", exercise15Gif);
                detailIntent.putExtra("video", exercise15Video);
                startActivity(detailIntent);
            }
        });

        // Progress bar
        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so it fills from the opposite side.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // Shown until the first tick clears it.
        timerLabel.setText(R.string.start);

        // Created before any speak call, since startCountdown, onFinish and the pause button all
        // use it.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(this);

        // close
        ImageView buttonClose = findViewById(R.id.buttonClose);
        // Close shares the back path, so it also stops the countdown and returns to Plan1Est.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // menu
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(Dia04.this);
            }
        });

        // settings
        ImageView config = findViewById(R.id.buttonEditar);
        // Only interruptedFlag is set here. The countdown stops on its next tick, and onPause will
        // not schedule a restart.
        config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                Intent configIntent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(configIntent);
            }
        });

        // Assigned after the listeners are set, but no listener can fire before onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        //Info
        ImageView info = findViewById(R.id.buttonInfo);
        // Opening the info dialog stops the countdown even though the screen stays in front, and
        // the dialog does not restart it.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interruptedFlag = true;
                new InfoDialog(Dia04.this);
            }
        });

        // Play
        ImageView continuar = findViewById(R.id.continuar);
        // After a pause or info tap, this resumes from the last tick value rather than from 10
        // seconds.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCountdown();
            }
        });

        // pausa
        ImageView buttonSilence = findViewById(R.id.pausa);
        // Speaks the pause phrase first, then sets the flag. The timer cancels within 100 ms, and
        // remainingMillis keeps the last tick's value.
        buttonSilence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String speakWords2 = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(speakWords2);
                }
                interruptedFlag = true;
            }
        });

        // Passes the launch intent to onNewIntent, which this class does not override.
        onNewIntent(getIntent());

    }

    /**
     * Builds and shows a bottom-anchored dialog in its constructor, so callers discard the
     * instance. It is an inner class and reads the activity's static day data: day, plan, routine,
     * description, exercise and rest seconds, and coach text.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // Android requires window features to be requested before content is set, so this call
            // comes before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Applied after the content is set: full width, height wrapped to content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView dia = dialog.findViewById(R.id.textDia); dia.setText(dayNumber);
            // The int overload of setText treats these values as string resource ids.
            TextView planes = dialog.findViewById(R.id.textPlanes); planes.setText(planesRes);
            TextView rutina = dialog.findViewById(R.id.textRutina); rutina.setText(routineNameRes);
            TextView desc = dialog.findViewById(R.id.textDesc); desc.setText(descriptionRes);
            TextView timeEx = dialog.findViewById(R.id.textTimeEx); timeEx.setText(exerciseSeconds);
            TextView timeRest = dialog.findViewById(R.id.textTimeRest); timeRest.setText(restSeconds);
            TextView coach = dialog.findViewById(R.id.textCoach); coach.setText(coachTextRes);

            Button ok = dialog.findViewById(R.id.buttonOk);
            // OK dismisses the dialog. Because it is cancelable, back and an outside tap also
            // close it.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

}
