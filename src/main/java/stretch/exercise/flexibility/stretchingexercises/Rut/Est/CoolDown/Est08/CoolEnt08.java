/*
 * Runs one cool-down routine screen. It fills fifteen exercise rows with titles, animated previews
 * and durations, shows an adaptive banner ad unless a stored subscription or purchase flag is set,
 * and runs a ten-second start countdown. Rows, buttons and onBackPressed do not cancel the timer
 * directly: they set the paused and leaving flags, and the next tick cancels the timer when either
 * is set. startCountdown rebuilds the timer from countdownMillis, which every tick overwrites with
 * the time left, so a restart continues where the countdown stopped. onPause and onResume stop and
 * restart a countdown that was running on its own. When the countdown finishes, the screen opens
 * ActivityFrags and closes itself along with the activities below it that share its affinity.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08;

import android.annotation.SuppressLint;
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

import java.util.Arrays;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.CoolDownAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CoolEnt08 extends AppCompatActivity {

    /**
     * Preview addresses for the fifteen rows, taken from ExerciseGifUrls in onCreate. Being
     * static, they hold whatever the most recent onCreate of this class wrote, and they stay set
     * after the screen closes.
     */
    public static String exercise01Gif, exercise02Gif, exercise03Gif, exercise04Gif,
            exercise05Gif, exercise06Gif, exercise07Gif, exercise08Gif, exercise09Gif, exercise10Gif,
            exercise11Gif, exercise12Gif, exercise13Gif, exercise14Gif, exercise15Gif;

    /**
     * One value per row from OpaqueTokens, passed unchanged as the "video" extra when that row is
     * tapped.
     */
    public static String exercise01Video, exercise02Video, exercise03Video, exercise04Video,
            exercise05Video, exercise06Video, exercise07Video, exercise08Video, exercise09Video, exercise10Video,
            exercise11Video, exercise12Video, exercise13Video, exercise14Video, exercise15Video;

    /**
     * Localized exercise names resolved in onCreate. exercise01Title is also the text the voice
     * reads out when the countdown finishes.
     */
    public static String exercise01Title, exercise02Title, exercise03Title, exercise04Title,
            exercise05Title, exercise06Title, exercise07Title, exercise08Title,
            exercise09Title, exercise10Title, exercise11Title,
            exercise12Title, exercise13Title, exercise14Title, exercise15Title;

    /**
     * Descriptions sent as the "desc" extra to DetailActCls when a row is tapped.
     */
    public static String exercise01Desc, exercise02Desc, exercise03Desc, exercise04Desc, exercise05Desc,
            exercise06Desc, exercise07Desc, exercise08Desc, exercise09Desc,
            exercise10Desc, exercise11Desc, exercise12Desc, exercise13Desc, exercise14Desc, exercise15Desc;

    /**
     * Resource ids for the header image, the routine title, the routine description and the coach
     * text. InfoDialog reads titleRes, descRes and coachRes back from these fields.
     */
    public static int imageRes, titleRes, descRes, coachRes;

    /**
     * Kept as strings because they go straight into TextViews. workSeconds fills every row's
     * duration, and both values appear in InfoDialog.
     */
    public static String workSeconds, restSeconds;

    /**
     * Created and initialised in onCreate. startCountdown, onFinish and the pause button call
     * speak only when the "voz" preference is on.
     */
    private TtsSpeaker voiceHelper = null;
    private TextView timerText, statusText;
    /**
     * paused marks a stop asked for by the user or by another screen, and leaving marks that the
     * screen is being left. Either one makes the next tick cancel the timer and makes onFinish do
     * nothing. Only startCountdown clears them.
     */
    private boolean paused = false, leaving = false;
    /**
     * The current timer. startCountdown cancels the previous one before replacing it, so an
     * earlier timer is not left ticking alongside the new one.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at ten seconds and is overwritten on every tick with the time left. A restarted
     * countdown therefore continues from the remaining time rather than from 10000; for example, a
     * stop at the 6400 tick restarts at 6400.
     */
    private long countdownMillis = 10000; // ms
    /**
     * Default shared preferences, assigned in onCreate. The "pito" and "voz" keys switch the alert
     * sound and the spoken prompts, and both count as true when absent.
     */
    private SharedPreferences preferences;
    /**
     * Set from onTick to the remaining time in tenths of a second.
     */
    private ProgressBar progressBar;

    private AdView adView;
    /**
     * Layout container that holds the banner. Its visibility comes from the purchase flags, and
     * its width sizes the ad.
     */
    private FrameLayout adContainer;

    /**
     * Computes a banner size from the container width, converted to density-independent pixels.
     */
    private AdSize adSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidth = adContainer.getWidth();
        // Before layout the container reports a width of 0, so the full screen width is used
        // instead.
        if (adWidth == 0) {
            adWidth = outMetrics.widthPixels;
        }

        // Converts pixels to dp, truncating the result. For example, a 1080 px container at
        // density 2.75 gives 392 dp.
        int adWidthDp = (int) (adWidth / density);

        // The Mobile Ads SDK turns that dp width into an anchored adaptive size for the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);
    }

    /**
     * Private preference file that holds the flags read by isPurchased and isSubscribed. It is
     * separate from the default preferences kept in the preferences field.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView on each call, makes it the container's only child, sizes it and
     * requests an ad. The view is kept in adView so the lifecycle methods can pause, resume and
     * destroy it.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clearing first keeps a repeat call from stacking a second banner in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Sized after the view is attached and, through the post in onCreate, after layout, so
        // adSize can read a real container width.
        AdSize currentAdSize = adSize();
        adView.setAdSize(currentAdSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Clears both stop flags and replaces any existing timer with a new one that runs for
     * countdownMillis and ticks every 100 ms. It then announces the start by voice when "voz" is
     * on. Both the continue button and onResume call it.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        // Without this cancel, a second tap on continue would leave the old timer running beside
        // the new one.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onFinish() {
                // A finish that arrives after the user paused or left must not move the routine
                // on.
                if (paused || leaving) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Reads out the name of the first exercise before moving to the next screen.
                    String exercise = exercise01Title;
                    voiceHelper.speak(exercise);
                }
                progressBar.setProgress(0);

                // ActivityFrags opens with no transition animation. finishAffinity then closes
                // this activity and those below it that share its affinity, so back does not
                // return here.
                Intent intent = new Intent(CoolEnt08.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // The flags set by a tap or by onBackPressed take effect here, at the next 100 ms
                // tick.
                if (paused || leaving) {
                    cancel();
                    return;
                }
                // Integer division shows whole seconds, so 7350 ms left displays 7.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Clears the start prompt set in onCreate once the countdown is running.
                statusText.setText("");
                // Tenths of a second left: 7350 ms gives 73, and the full 10000 ms gives 100.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                // Saving the remaining time here is what lets a later startCountdown resume from
                // it.
                countdownMillis = millisUntilFinished;
            }
        }.start();

        if (preferences.getBoolean("voz", true)) {
            String exercise = getResources().getString(R.string.start2);
            voiceHelper.speak(exercise);
        }
    }

    /**
     * Reads the flag for skuKey from the private preference file and returns false when it was
     * never stored.
     */
    public boolean isPurchased(String skuKey) {
        final SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(skuKey, false);
    }

    /**
     * Same lookup as isPurchased, used for the subscription keys. An absent key counts as not
     * subscribed, which keeps the banner visible.
     */
    public boolean isSubscribed(String groupKey) {
        final SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(groupKey, false);
    }

    /**
     * Sets leaving, so a running countdown stops at its next tick and the following onPause
     * schedules no restart. Then it closes this screen and opens CoolDownAct.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent intent = new Intent(this, CoolDownAct.class);
        startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixed to portrait for this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    // The completion callback is empty. The banner is requested by the posted
                    // loadAd without waiting for this callback.
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        // Devices listed here receive test ads. The configuration is set globally on MobileAds
        // before the posted ad request runs.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        // Hide the ad banner for subscribers and buyers
        adContainer = findViewById(R.id.ad_view_container);
        // Any of the three subscription flags or the purchase flag hides the banner. With none
        // stored, all four read false and the banner stays visible.
        int visibility = isSubscribed(SubsActivity.firstSubscriptionKey)
                || isSubscribed(SubsActivity.secondSubscriptionKey)
                || isSubscribed(SubsActivity.thirdSubscriptionKey)
                || isPurchased(SubsActivity.purchaseKey)
                ?
                View.GONE
                :
                View.VISIBLE;
        adContainer.setVisibility(visibility);
        // Posting defers loadAd until the container has been laid out, so adSize can use its
        // measured width instead of the screen-width fallback.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });

        // Stored in the static fields so InfoDialog can show the same title, description and coach
        // text later.
        imageRes = R.drawable.est_flex_01;
        titleRes = R.string.est_posWorkout_08;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_04_coach;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);

        // Every row shows the same 30-second work time. The 15-second rest appears only in
        // InfoDialog.
        workSeconds="30";
        restSeconds="15";

        // Each row takes its title, description, preview and video value from the same exercise
        // key.
        exercise01Title = getResources().getString(R.string.est_10);
        exercise01Desc = getResources().getString(R.string.Desc_est_10);
        exercise01Gif = ExerciseGifUrls.est10; //Gif
        exercise01Video = OpaqueTokens.est10; //Video

        exercise02Title = getResources().getString(R.string.est_11);
        exercise02Desc = getResources().getString(R.string.Desc_est_11);
        exercise02Gif = ExerciseGifUrls.est11;
        exercise02Video = OpaqueTokens.est11;

        exercise03Title = getResources().getString(R.string.est_30);
        exercise03Desc = getResources().getString(R.string.Desc_est_30);
        exercise03Gif = ExerciseGifUrls.est30;
        exercise03Video = OpaqueTokens.est30;

        exercise04Title = getResources().getString(R.string.est_39);
        exercise04Desc = getResources().getString(R.string.Desc_est_39);
        exercise04Gif = ExerciseGifUrls.est39;
        exercise04Video = OpaqueTokens.est39;

        exercise05Title = getResources().getString(R.string.est_40);
        exercise05Desc = getResources().getString(R.string.Desc_est_40);
        exercise05Gif = ExerciseGifUrls.est40;
        exercise05Video = OpaqueTokens.est40;

        exercise06Title = getResources().getString(R.string.est_67);
        exercise06Desc = getResources().getString(R.string.Desc_est_67);
        exercise06Gif = ExerciseGifUrls.est67;
        exercise06Video = OpaqueTokens.est67;

        exercise07Title = getResources().getString(R.string.est_68);
        exercise07Desc = getResources().getString(R.string.Desc_est_68);
        exercise07Gif = ExerciseGifUrls.est68;
        exercise07Video = OpaqueTokens.est68;

        // Rows 8 to 14 repeat the exercises of rows 1 to 7 in the same order.
        exercise08Title = getResources().getString(R.string.est_10);
        exercise08Desc = getResources().getString(R.string.Desc_est_10);
        exercise08Gif = ExerciseGifUrls.est10;
        exercise08Video = OpaqueTokens.est10;

        exercise09Title = getResources().getString(R.string.est_11);
        exercise09Desc = getResources().getString(R.string.Desc_est_11);
        exercise09Gif = ExerciseGifUrls.est11;
        exercise09Video = OpaqueTokens.est11;

        exercise10Title = getResources().getString(R.string.est_30);
        exercise10Desc = getResources().getString(R.string.Desc_est_30);
        exercise10Gif = ExerciseGifUrls.est30;
        exercise10Video = OpaqueTokens.est30;

        exercise11Title = getResources().getString(R.string.est_39);
        exercise11Desc = getResources().getString(R.string.Desc_est_39);
        exercise11Gif = ExerciseGifUrls.est39;
        exercise11Video = OpaqueTokens.est39;

        exercise12Title = getResources().getString(R.string.est_40);
        exercise12Desc = getResources().getString(R.string.Desc_est_40);
        exercise12Gif = ExerciseGifUrls.est40;
        exercise12Video = OpaqueTokens.est40;

        exercise13Title = getResources().getString(R.string.est_67);
        exercise13Desc = getResources().getString(R.string.Desc_est_67);
        exercise13Gif = ExerciseGifUrls.est67;
        exercise13Video = OpaqueTokens.est67;

        exercise14Title = getResources().getString(R.string.est_68);
        exercise14Desc = getResources().getString(R.string.Desc_est_68);
        exercise14Gif = ExerciseGifUrls.est68;
        exercise14Video = OpaqueTokens.est68;

        // Row 15 repeats the exercise of rows 3 and 10.
        exercise15Title = getResources().getString(R.string.est_30);
        exercise15Desc = getResources().getString(R.string.Desc_est_30);
        exercise15Gif = ExerciseGifUrls.est30;
        exercise15Video = OpaqueTokens.est30;

        ((TextView) findViewById(R.id.text01)).setText(exercise01Title);
        ((TextView) findViewById(R.id.text02)).setText(exercise02Title);
        ((TextView) findViewById(R.id.text03)).setText(exercise03Title);
        ((TextView) findViewById(R.id.text04)).setText(exercise04Title);
        ((TextView) findViewById(R.id.text05)).setText(exercise05Title);
        ((TextView) findViewById(R.id.text06)).setText(exercise06Title);
        ((TextView) findViewById(R.id.text07)).setText(exercise07Title);
        ((TextView) findViewById(R.id.text08)).setText(exercise08Title);
        ((TextView) findViewById(R.id.text09)).setText(exercise09Title);
        ((TextView) findViewById(R.id.text10)).setText(exercise10Title);
        ((TextView) findViewById(R.id.text11)).setText(exercise11Title);
        ((TextView) findViewById(R.id.text12)).setText(exercise12Title);
        ((TextView) findViewById(R.id.text13)).setText(exercise13Title);
        ((TextView) findViewById(R.id.text14)).setText(exercise14Title);
        ((TextView) findViewById(R.id.text15)).setText(exercise15Title);
        // Each preview address is handed to ImageLoader together with its target GifImageView, one
        // row after another.
        GifImageView gif01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(exercise01Gif).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exercise02Gif).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exercise03Gif).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exercise04Gif).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exercise05Gif).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exercise06Gif).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exercise07Gif).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exercise08Gif).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exercise09Gif).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exercise10Gif).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exercise11Gif).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exercise12Gif).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exercise13Gif).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exercise14Gif).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exercise15Gif).into(gif15);

        ((TextView) findViewById(R.id.secs01)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs02)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs03)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs04)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs05)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs06)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs07)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs08)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs09)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs10)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs11)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs12)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs13)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs14)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs15)).setText(workSeconds);

        LinearLayout entrMM01 = findViewById(R.id.layoutEjer01);
        LinearLayout entrMM02 = findViewById(R.id.layoutEjer02);
        LinearLayout entrMM03 = findViewById(R.id.layoutEjer03);
        LinearLayout entrMM04 = findViewById(R.id.layoutEjer04);
        LinearLayout entrMM05 = findViewById(R.id.layoutEjer05);
        LinearLayout entrMM06 = findViewById(R.id.layoutEjer06);
        LinearLayout entrMM07 = findViewById(R.id.layoutEjer07);
        LinearLayout entrMM08 = findViewById(R.id.layoutEjer08);
        LinearLayout entrMM09 = findViewById(R.id.layoutEjer09);
        LinearLayout entrMM10 = findViewById(R.id.layoutEjer10);
        LinearLayout entrMM11 = findViewById(R.id.layoutEjer11);
        LinearLayout entrMM12 = findViewById(R.id.layoutEjer12);
        LinearLayout entrMM13 = findViewById(R.id.layoutEjer13);
        LinearLayout entrMM14 = findViewById(R.id.layoutEjer14);
        LinearLayout entrMM15 = findViewById(R.id.layoutEjer15);

        // Each row opens DetailActCls with that row's four values as the "titulo", "desc", "gif"
        // and "video" extras. Setting both flags first stops a running countdown at its next tick
        // and keeps onPause from scheduling a restart, so on return the countdown stays stopped
        // until continue is tapped.
        entrMM01.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise01Title);
            intent.putExtra("desc", exercise01Desc);
            intent.putExtra("gif", exercise01Gif);
            intent.putExtra("video", exercise01Video);
            startActivity(intent);
        });

        entrMM02.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise02Title);
            intent.putExtra("desc", exercise02Desc);
            intent.putExtra("gif", exercise02Gif);
            intent.putExtra("video", exercise02Video);
            startActivity(intent);
        });

        entrMM03.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise03Title);
            intent.putExtra("desc", exercise03Desc);
            intent.putExtra("gif", exercise03Gif);
            intent.putExtra("video", exercise03Video);
            startActivity(intent);
        });

        entrMM04.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise04Title);
            intent.putExtra("desc", exercise04Desc);
            intent.putExtra("gif", exercise04Gif);
            intent.putExtra("video", exercise04Video);
            startActivity(intent);
        });

        entrMM05.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise05Title);
            intent.putExtra("desc", exercise05Desc);
            intent.putExtra("gif", exercise05Gif);
            intent.putExtra("video", exercise05Video);
            startActivity(intent);
        });

        entrMM06.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise06Title);
            intent.putExtra("desc", exercise06Desc);
            intent.putExtra("gif", exercise06Gif);
            intent.putExtra("video", exercise06Video);
            startActivity(intent);
        });

        entrMM07.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise07Title);
            intent.putExtra("desc", exercise07Desc);
            intent.putExtra("gif", exercise07Gif);
            intent.putExtra("video", exercise07Video);
            startActivity(intent);
        });

        entrMM08.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise08Title);
            intent.putExtra("desc", exercise08Desc);
            intent.putExtra("gif", exercise08Gif);
            intent.putExtra("video", exercise08Video);
            startActivity(intent);
        });

        entrMM09.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise09Title);
            intent.putExtra("desc", exercise09Desc);
            intent.putExtra("gif", exercise09Gif);
            intent.putExtra("video", exercise09Video);
            startActivity(intent);
        });

        entrMM10.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise10Title);
            intent.putExtra("desc", exercise10Desc);
            intent.putExtra("gif", exercise10Gif);
            intent.putExtra("video", exercise10Video);
            startActivity(intent);
        });

        entrMM11.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise11Title);
            intent.putExtra("desc", exercise11Desc);
            intent.putExtra("gif", exercise11Gif);
            intent.putExtra("video", exercise11Video);
            startActivity(intent);
        });

        entrMM12.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise12Title);
            intent.putExtra("desc", exercise12Desc);
            intent.putExtra("gif", exercise12Gif);
            intent.putExtra("video", exercise12Video);
            startActivity(intent);
        });

        entrMM13.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise13Title);
            intent.putExtra("desc", exercise13Desc);
            intent.putExtra("gif", exercise13Gif);
            intent.putExtra("video", exercise13Video);
            startActivity(intent);
        });

        entrMM14.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise14Title);
            intent.putExtra("desc", exercise14Desc);
            intent.putExtra("gif", exercise14Gif);
            intent.putExtra("video", exercise14Video);
            startActivity(intent);
        });

        entrMM15.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exercise15Title);
            intent.putExtra("desc", exercise15Desc);
            intent.putExtra("gif", exercise15Gif);
            intent.putExtra("video", exercise15Video);
            startActivity(intent);
        });

        //Progress Bar
        progressBar = findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar is drawn mirrored as onTick lowers the progress value.
        progressBar.setRotation(0 + 180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Start prompt that stays shown until the first tick clears it.
        statusText.setText(R.string.start);
        // The speaker must exist before startCountdown or the pause button can call speak.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close goes through onBackPressed, so it sets leaving and returns to CoolDownAct
                // the same way as the back key.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tap sets neither countdown flag.
                new MenuDialog(CoolEnt08.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set. The countdown stops at its next tick and onPause schedules
                // no restart, so after the settings screen the user resumes with continue, which
                // picks up from the saved remaining time.
                paused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Must be assigned before startCountdown or the pause button reads it. Both can run only
        // after onCreate returns, from taps or onResume.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses before showing the dialog. Closing the dialog does not resume the
                // countdown.
                paused = true;
                new InfoDialog(CoolEnt08.this);
            }
        });

        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also resumes after a pause, because startCountdown reuses the remaining time in
                // countdownMillis and clears both flags.
                startCountdown();
            }
        });

        ImageView pausa = findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken notice plays first. The timer itself stops at its next tick once
                // paused is set.
                if (preferences.getBoolean("voz", true)) {
                    String exercise = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(exercise);
                }
                paused = true;
            }
        });

        onNewIntent(getIntent());
    }

    /**
     * Building an InfoDialog shows it at once, and callers discard the instance. As an inner
     * class, it reads the routine resource ids and times from the static fields set in onCreate.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so back or a tap outside also closes it, besides the OK button.
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background show through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(workSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);
            // Full screen width, height fitted to its content, anchored to the bottom, and
            // animated in and out with the DialogAnimation style.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Called before the activity is destroyed. Clean up any references to the Google Mobile Ads SDK
     * to avoid leaking this activity.
     */
    @Override
    public void onDestroy() {
        // adView stays null if the posted loadAd never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called when the activity is in the paused state. Pause the ad view to save resources.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Cancelling leaves countdownMillis at the last tick's remaining time, which onResume
            // restarts from.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when a previously paused activity is being shown again. Resume the ad view.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before startCountdown, so the next onPause decides afresh whether to
        // schedule a restart.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }

        if (adView != null) {
            adView.resume();
        }
    }
}
