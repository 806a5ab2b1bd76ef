/*
 * Shows a warm-up routine of fifteen stretches and runs a short countdown before it starts.
 * onCreate fills public static title, description, GIF and video fields for the fifteen slots,
 * puts them into the row views and wires each row to open DetailActCls. It also decides from
 * subscription flags whether the banner is shown. A play button starts a CountdownTimer from
 * timeLeftMillis, and the pause, row, back and info handlers stop it by setting the paused or
 * finished flags, which the timer checks on every tick. When the countdown ends without being
 * stopped, it beeps and speaks according to the default preferences, opens ActivityFrags and
 * closes this task's activities. onPause and onResume use restartOnResume to carry a running
 * countdown across the screen going away.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09;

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

import androidx.annotation.NonNull;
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

import image.ImageLoader;

import java.util.Arrays;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.WarmUpAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class WaEnt09 extends AppCompatActivity {
    private TextView timerText, timerText2;
    private ProgressBar progressBar;
    /**
     * Created and initialised near the end of onCreate; it stays null until then, so
     * startCountdown and the pause handler rely on being reached only through clicks after
     * onCreate returns.
     */
    private TtsSpeaker voicePlayer = null;
    /**
     * Default shared preferences holding the "pito" beep flag and the "voz" voice flag, both read
     * with a default of true. This is a different store from the one getPrefs opens for
     * subscription flags.
     */
    private SharedPreferences prefs;
    /**
     * Fifteen numbered slots of title, description, GIF URL and video token, overwritten each time
     * onCreate runs. Slot N feeds row N of the layout and the extras for its detail screen.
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
    public static String video01;
    public static String video02;
    public static String video03;
    public static String video04;
    public static String video05;
    public static String video06;
    public static String video07;
    public static String video08;
    public static String video09;
    public static String video10;
    public static String video11;
    public static String video12;
    public static String video13;
    public static String video14;
    public static String video15;
    /**
     * Display-only strings; the countdown below does not read them and runs from timeLeftMillis
     * instead.
     */
    public static String exerciseSecs;
    public static String restSecs;
    /**
     * Resource ids for the header image, title, description and coach line, shared with
     * InfoDialog.
     */
    public static int imageRes;
    public static int titleRes;
    public static int descRes;
    public static int coachRes;

    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Works out an anchored adaptive banner size in dp from the container width. For example, a
     * container 1080 px wide at density 2.75 gives (int)(1080 / 2.75) = 392 dp.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // The container reports width 0 until it has been laid out, so the full screen width in
        // pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens the private "MyPrf2023_1" store on every call; the subscription checks in onCreate
     * read their flags from here.
     */
    private android.content.SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", android.content.Context.MODE_PRIVATE);
    }

    /**
     * Runs from the Runnable posted in onCreate. Each call builds a fresh AdView and clears the
     * container first, so the container never holds more than one banner.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed only after the view is in the container, so buildAdSize reads the
        // container's current width.
        AdSize adSize = buildAdSize();

        adView.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        adView.loadAd(adRequest);
    }

    /**
     * Milliseconds still left on the countdown, starting at 10 seconds. Each tick stores the
     * latest value here, so a paused countdown restarts from where it stopped rather than from 10
     * seconds.
     */
    private long timeLeftMillis = 10000;
    /**
     * paused means the user or a navigation step stopped the countdown; finished means the screen
     * is being left. Either flag makes the next tick cancel the timer and makes onFinish do
     * nothing.
     */
    private boolean paused = false;
    private boolean finished = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Clears both flags and replaces any running timer with a new one that counts down from
     * timeLeftMillis. Play, and onResume after restartOnResume was set, are the two callers.
     */
    private void startCountdown() {
        paused = false;
        finished = false;

        // Cancelling the old timer first keeps a second play press from leaving two timers
        // updating the same views.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(timeLeftMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer is stopped from inside its own callback. A pause therefore takes
                // effect on the next tick, and timeLeftMillis keeps the value from the tick before
                // it.
                if (paused || finished) {
                    cancel(); return;
                }
                // Integer division floors the value: 9950 ms shows "9", and anything under 1000 ms
                // shows "0".
                timerText.setText(String.valueOf((millisUntilFinished / 1000)));  // seconds
                // Clears the "start" prompt that onCreate placed in the second timer view.
                timerText2.setText("");
                // One progress unit per 100 ms, so 10000 ms gives 100 and 6600 ms gives 66. The
                // bar's maximum is set in the layout.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                timeLeftMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A countdown that was paused or abandoned must not beep, speak or open the next
                // screen.
                if (paused || finished) return;
                if (prefs.getBoolean("pito", true)) { AlertSound.playAlert(getApplicationContext()); }
                if (prefs.getBoolean("voz",true)) {
                    // The spoken cue at the end is the first exercise's title, read from the
                    // static slot filled in onCreate.
                    String cadena = title01;
                    voicePlayer.speak(cadena);
                }
                progressBar.setProgress(0);  // progress = zero

                // Moves on to ActivityFrags with no transition animation. finishAffinity then
                // finishes this activity and the activities below it in the task that share its
                // affinity, so back does not return here.
                Intent intent = new Intent(WaEnt09.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0,0);
                finishAffinity();
            }
        }.start();

        // Announce start
        if (prefs.getBoolean("voz", true)) {
            // Spoken right after the timer starts, on every call, including a restart from
            // onResume.
            String cadena = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.start2);
            voicePlayer.speak(cadena);
        }
    }

    /**
     * Returns false when the key was never stored, so a missing flag counts as not subscribed.
     */
    public boolean isPrefEnabled(String prefKey) {
        return getPrefs().getBoolean(prefKey, false);
    }

    /**
     * Reads the same store with the same default as isPrefEnabled.
     */
    public boolean hasPrefFlag(String prefKey) {
        return getPrefs().getBoolean(prefKey, false);
    }

    @Override
    public void onBackPressed() {
        // Lets a timer that is still running cancel itself on its next tick instead of firing
        // onFinish after this screen is gone.
        finished = true;
        finish();
        // Back always leads to WarmUpAct, whatever screen opened this one.
        Intent intent = new Intent(this, WarmUpAct.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so the activity is not recreated by rotation and the timer
        // state is not lost that way.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(stretch.exercise.flexibility.stretchingexercises.R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is empty; nothing in this class waits for initialisation before
        // the banner is requested.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {}
        });

        // Marks the listed device id as a test device for every ad request the SDK makes after
        // this point.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();

        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);

        // Hide the banner for subscribers and buyers
        int visibility = hasPrefFlag(SubsActivity.firstSubscriptionKey)
                || hasPrefFlag(SubsActivity.secondSubscriptionKey)
                || hasPrefFlag(SubsActivity.thirdSubscriptionKey)
                || isPrefEnabled(SubsActivity.fourthSubscriptionKey)
                ? View.GONE
                : View.VISIBLE;

        // Only the container's visibility depends on the subscription flags; the post below runs
        // in both cases.
        adContainer.setVisibility(visibility);

        // Posting defers loadBannerAd until the container has been through layout, which gives
        // buildAdSize a measured width when one is available.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // These four ids are stored in static fields because InfoDialog reads them again when the
        // info button is tapped.
        imageRes = R.drawable.clases_08;
        titleRes = R.string.est_preWorkout_09;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_03_coach;

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        TextView textView = findViewById(R.id.titulo);
        textView.setText(titleRes);

        TextView textView2 = findViewById(R.id.desc);
        textView2.setText(descRes);

        // The same 30 is shown in every row and, with the 15, in the info dialog.
        exerciseSecs = "30";
        restSecs = "15";

        // Calentamiento
        title01 = getResources().getString(R.string.est_49);
        // Each slot takes its title and description from one numbered resource pair, plus the GIF
        // URL and token with the same number.
        desc01 = getResources().getString(R.string.Desc_est_49);
        gifUrl01 = ExerciseGifUrls.gifEst49Url;
        video01 = OpaqueTokens.tokenEst49;

        title02 = getResources().getString(R.string.est_59);
        desc02 = getResources().getString(R.string.Desc_est_59);
        gifUrl02 = ExerciseGifUrls.gifEst59Url;
        video02 = OpaqueTokens.tokenEst59;

        title03 = getResources().getString(R.string.est_19);
        desc03 = getResources().getString(R.string.Desc_est_19);
        gifUrl03 = ExerciseGifUrls.gifEst19Url;
        video03 = OpaqueTokens.tokenEst19;

        title04 = getResources().getString(R.string.est_20);
        desc04 = getResources().getString(R.string.Desc_est_20);
        gifUrl04 = ExerciseGifUrls.gifEst20Url;
        video04 = OpaqueTokens.tokenEst20;

        title05 = getResources().getString(R.string.est_61);
        desc05 = getResources().getString(R.string.Desc_est_61);
        gifUrl05 = ExerciseGifUrls.gifEst61Url;
        video05 = OpaqueTokens.tokenEst61;

        title06 = getResources().getString(R.string.est_60);
        desc06 = getResources().getString(R.string.Desc_est_60);
        gifUrl06 = ExerciseGifUrls.gifEst60Url;
        video06 = OpaqueTokens.tokenEst60;

        title07 = getResources().getString(R.string.est_48);
        desc07 = getResources().getString(R.string.Desc_est_48);
        gifUrl07 = ExerciseGifUrls.gifEst48Url;
        video07 = OpaqueTokens.tokenEst48;

        title08 = getResources().getString(R.string.est_22);
        desc08 = getResources().getString(R.string.Desc_est_22);
        gifUrl08 = ExerciseGifUrls.gifEst22Url;
        video08 = OpaqueTokens.tokenEst22;

        title09 = getResources().getString(R.string.est_04);
        desc09 = getResources().getString(R.string.Desc_est_04);
        gifUrl09 = ExerciseGifUrls.gifEst04Url;
        video09 = OpaqueTokens.tokenEst04;

        // Slot 10 repeats slot 1's stretch, so its row and detail screen match row 1.
        title10 = getResources().getString(R.string.est_49);
        desc10 = getResources().getString(R.string.Desc_est_49);
        gifUrl10 = ExerciseGifUrls.gifEst49Url;
        video10 = OpaqueTokens.tokenEst49;

        title11 = getResources().getString(R.string.est_63);
        desc11 = getResources().getString(R.string.Desc_est_63);
        gifUrl11 = ExerciseGifUrls.gifEst63Url;
        video11 = OpaqueTokens.tokenEst63;

        title12 = getResources().getString(R.string.est_75);
        desc12 = getResources().getString(R.string.Desc_est_75);
        gifUrl12 = ExerciseGifUrls.gifEst75Url;
        video12 = OpaqueTokens.tokenEst75;

        title13 = getResources().getString(R.string.est_76);
        desc13 = getResources().getString(R.string.Desc_est_76);
        gifUrl13 = ExerciseGifUrls.gifEst76Url;
        video13 = OpaqueTokens.tokenEst76;

        // Slots 14 and 15 repeat the stretches of slots 5 and 6.
        title14 = getResources().getString(R.string.est_61);
        desc14 = getResources().getString(R.string.Desc_est_61);
        gifUrl14 = ExerciseGifUrls.gifEst61Url;
        video14 = OpaqueTokens.tokenEst61;

        title15 = getResources().getString(R.string.est_60);
        desc15 = getResources().getString(R.string.Desc_est_60);
        gifUrl15 = ExerciseGifUrls.gifEst60Url;
        video15 = OpaqueTokens.tokenEst60;

        // Row labels are set from the static titles, so they follow whatever was just assigned to
        // the slots above.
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

        // Each GIF view gets its animation from the URL in the matching slot through ImageLoader,
        // bound to this activity.
        GifImageView gif01 = findViewById(R.id.gif01);
        ImageLoader.with(this)
                .load(gifUrl01)
                .into(gif01);

        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this)
                .load(gifUrl02)
                .into(gif02);

        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this)
                .load(gifUrl03)
                .into(gif03);

        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this)
                .load(gifUrl04)
                .into(gif04);

        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this)
                .load(gifUrl05)
                .into(gif05);

        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this)
                .load(gifUrl06)
                .into(gif06);

        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this)
                .load(gifUrl07)
                .into(gif07);

        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this)
                .load(gifUrl08)
                .into(gif08);

        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this)
                .load(gifUrl09)
                .into(gif09);

        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this)
                .load(gifUrl10)
                .into(gif10);

        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this)
                .load(gifUrl11)
                .into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this)
                .load(gifUrl12)
                .into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this)
                .load(gifUrl13)
                .into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this)
                .load(gifUrl14)
                .into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this)
                .load(gifUrl15)
                .into(gif15);

        // Every row shows the same exerciseSecs value; there is no per-exercise duration.
        TextView time01 = findViewById(R.id.secs01);
        time01.setText(exerciseSecs);
        TextView time02 = findViewById(R.id.secs02);
        time02.setText(exerciseSecs);
        TextView time03 = findViewById(R.id.secs03);
        time03.setText(exerciseSecs);
        TextView time04 = findViewById(R.id.secs04);
        time04.setText(exerciseSecs);
        TextView time05 = findViewById(R.id.secs05);
        time05.setText(exerciseSecs);
        TextView time06 = findViewById(R.id.secs06);
        time06.setText(exerciseSecs);
        TextView time07 = findViewById(R.id.secs07);
        time07.setText(exerciseSecs);
        TextView time08 = findViewById(R.id.secs08);
        time08.setText(exerciseSecs);
        TextView time09 = findViewById(R.id.secs09);
        time09.setText(exerciseSecs);
        TextView time10 = findViewById(R.id.secs10);
        time10.setText(exerciseSecs);
        TextView time11 = findViewById(R.id.secs11);
        time11.setText(exerciseSecs);
        TextView time12 = findViewById(R.id.secs12);
        time12.setText(exerciseSecs);
        TextView time13 = findViewById(R.id.secs13);
        time13.setText(exerciseSecs);
        TextView time14 = findViewById(R.id.secs14);
        time14.setText(exerciseSecs);
        TextView time15 = findViewById(R.id.secs15);
        time15.setText(exerciseSecs);

        // The fifteen row containers serve as tap targets for opening an exercise's detail screen.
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

        // Setting paused before startActivity means onPause finds the timer already stopped and
        // leaves restartOnResume false. On return, the countdown stays stopped until play is
        // pressed. The four extras are read by their keys "titulo", "desc", "gif" and "video".
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gifUrl01);
                intent.putExtra("video", video01);
                startActivity(intent);
            }
        });

        // Rows 2 to 15 repeat row 1's handler with their own slot's fields.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video", video02);
                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video", video03);
                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video", video04);
                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video", video05);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video", video06);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video", video07);
                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video", video08);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video", video09);
                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", video10);
                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", video11);
                startActivity(intent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", video12);
                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                finished = true;  // Set finished to true to stop all timers
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });

        // Found here, after the rows are wired and before any timer can run, since onTick writes
        // to these three views.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180); // Invierte la barra de progreso
        timerText = findViewById(R.id.timer);
        timerText2 = findViewById(R.id.timer2);
        // The prompt stays in the view until the first tick of a countdown clears it.
        timerText2.setText(stretch.exercise.flexibility.stretchingexercises.R.string.start);

        // TTS Engine
        voicePlayer = new TtsSpeaker();
        // Initialised with this activity as the context, before any handler that might speak can
        // be triggered.
        voicePlayer.init(this);

        // Close
        ImageView bs = findViewById(R.id.buttonClose);
        bs.setOnClickListener(new View.OnClickListener() {
            // The close button goes through the same path as system back, so it also marks the
            // countdown finished.
            public void onClick(View v) { onBackPressed(); }
        });

        // Menu
        ImageView bm = findViewById(R.id.buttonMenu);
        bm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening the menu sets no flag, so a running countdown keeps going behind it.
                MenuDialog mp = new MenuDialog(WaEnt09.this);
            }
        });

        // Edit user settings
        ImageView be = findViewById(R.id.buttonEditar);
        be.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, so a running countdown stops on its next tick and does not
                // resume automatically when this screen returns.
                paused = true;
                Intent i = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(i);
            }
        });

        // Preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Info
        ImageView bi = findViewById(R.id.buttonInfo);
        bi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The countdown is stopped while the info dialog is open and is not restarted when
                // the dialog is dismissed.
                paused = true;
                InfoDialog mp = new InfoDialog(WaEnt09.this);
            }
        });

        // Continuar
        ImageView imageViewPlay = findViewById(R.id.continuar);
        imageViewPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Resumes from the stored timeLeftMillis. A press while the timer is already
                // running cancels it and starts again from the last tick's value.
                startCountdown();
            }
        });

        // Pausar
        ImageView imageViewPausa = findViewById(R.id.pausa);
        imageViewPausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Speak paused
                if (prefs.getBoolean("voz", true)) {
                    String cadena = getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(cadena);
                }
                // The timer is left running until its next tick sees this flag and cancels itself,
                // so the display can advance by at most one more tick.
                paused = true;
            }
        });

        Intent intent = getIntent();
        // Passes the launching intent to onNewIntent, which this class does not override.
        onNewIntent(intent);
    }

    /**
     * Inner class whose constructor builds, fills and shows the dialog in one step; the created
     * object keeps no state of its own. It reads the static header resources and the second counts
     * set in onCreate.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(stretch.exercise.flexibility.stretchingexercises.R.layout.dialog_info);
            // Full width and wrap-content height, anchored to the bottom with a custom animation
            // style. The transparent background lets the layout's own shape show.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = stretch.exercise.flexibility.stretchingexercises.R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(titleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            // setText is given the String fields, not resource ids, so the seconds appear exactly
            // as stored, for example "30" and "15".
            textTimeEx.setText(exerciseSecs);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSecs);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);

            // Dismissing only closes the dialog; the paused flag set by the info button stays set.
            Button aceptar = dialog.findViewById(R.id.buttonOk);
            aceptar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // setCancelable(true) also lets back or an outside tap close the dialog without the OK
            // button.
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // adView is null if the posted loadBannerAd never ran before the activity was destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finished) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting so that a later resume does not start the
        // countdown a second time. startCountdown also speaks the start announcement again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
