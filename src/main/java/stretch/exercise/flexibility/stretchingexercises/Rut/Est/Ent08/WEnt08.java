/*
 * Shows one routine of fifteen stretching exercises with a start countdown, and opens
 * ActivityFrags when the countdown runs out. onCreate fills public static fields with each
 * exercise's title, description, GIF address and video token, binds them to fifteen list rows, and
 * wires the start, pause, info, settings, menu and close buttons. startCountdown runs a
 * CountdownTimer that ticks every 100 ms, updating the countdown text, the progress bar and
 * remainingMillis. The paused and finishing flags are shared by the timer callbacks, the click
 * handlers and the lifecycle methods, and they decide whether a tick stops the timer and whether
 * onFinish goes on. A banner ad is loaded into a container that is hidden when any subscription or
 * purchase key in the private preferences file is true, and the ad's pause, resume and destroy
 * follow the activity lifecycle.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08;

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
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public
class WEnt08 extends AppCompatActivity {
    
    /**
     * Holds the banner. onCreate sets it to GONE or VISIBLE from the subscription keys, and
     * computeAdSize reads its width.
     */
    private FrameLayout adContainer;
    /**
     * Stays null until the runnable posted in onCreate calls loadBannerAd, so onPause, onResume
     * and onDestroy check it before use.
     */
    private AdView adView;
    
    /**
     * Shows whole seconds left; it is written only from onTick.
     */
    private TextView timerText;
    /**
     * Shows the start text from onCreate until the first tick clears it.
     */
    private TextView timerLabel;
    /**
     * Created and initialised in onCreate before any button can be tapped; startCountdown,
     * onFinish and the pause button speak through it when the "voz" preference is on.
     */
    private TtsSpeaker speech = null;
    /**
     * Gets tenths of a second left on each tick and 0 when the countdown finishes.
     */
    private ProgressBar progressBar;
    /**
     * Default shared preferences, a different store from the SHARED_PREF_NAME file. It is assigned
     * late in onCreate, but the timer and button callbacks that read it can only run after
     * onCreate returns.
     */
    private SharedPreferences prefs;
    
    /**
     * When true, the next onTick cancels the timer and onFinish returns early. The pause, info,
     * settings and row-click handlers set it, and only startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Same effect on the timer as paused. onBackPressed and the row clicks set it so that a
     * pending onFinish cannot open ActivityFrags after the user has left this screen.
     */
    private boolean finishing = false;
    /**
     * At most one live timer: startCountdown cancels the old one before making a new one, so two
     * timers never write the views or both reach onFinish.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds still to count, 10000 (ten seconds) at first. onTick saves the latest value, so
     * a restart continues where the last tick stopped; for example, pausing with 6,400 ms left
     * makes the next start count down from 6,400 ms.
     */
    private long remainingMillis = 10000;
    
    
    /**
     * Public and static, so the values are not tied to one instance of this activity; onCreate
     * writes all of them on every creation. Exercises 8 to 14 repeat exercises 1 to 7 in the same
     * order, and only exercise 15 adds a new one.
     */
    public static String
            exerciseSeconds, restSeconds, exerciseTitle1, exerciseDesc1, exerciseGif1, exerciseVideo1,
            exerciseTitle2, exerciseDesc2, exerciseGif2, exerciseVideo2, exerciseTitle3, exerciseDesc3,
            exerciseGif3, exerciseVideo3, exerciseTitle4, exerciseDesc4, exerciseGif4, exerciseVideo4,
            exerciseTitle5, exerciseDesc5, exerciseGif5, exerciseVideo5, exerciseTitle6, exerciseDesc6,
            exerciseGif6, exerciseVideo6, exerciseTitle7, exerciseDesc7, exerciseGif7, exerciseVideo7,
            exerciseTitle8, exerciseDesc8, exerciseGif8, exerciseVideo8, exerciseTitle9, exerciseDesc9,
            exerciseGif9, exerciseVideo9, exerciseTitle10, exerciseDesc10, exerciseGif10, exerciseVideo10,
            exerciseTitle11, exerciseDesc11, exerciseGif11, exerciseVideo11, exerciseTitle12, exerciseDesc12,
            exerciseGif12, exerciseVideo12, exerciseTitle13, exerciseDesc13, exerciseGif13, exerciseVideo13,
            exerciseTitle14, exerciseDesc14, exerciseGif14, exerciseVideo14, exerciseTitle15, exerciseDesc15,
            exerciseGif15, exerciseVideo15;
    
    /**
     * Resource ids for the routine's image, title, description and coach text, set in onCreate and
     * read again by InfoDialog.
     */
    public static
    int imageRes, titleRes, descRes, coachRes;
    
    
    
    /**
     * Name of the private preferences file that holds the subscription and purchase flags.
     */
    public static final String SHARED_PREF_NAME="MyPrf2023_1";
    /**
     * Looks the file up on each call; both key checks below go through here.
     */
    private  SharedPreferences getPrefs() {

        return getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }
    
    
    
    /**
     * Reads a boolean key from the private file; a missing key counts as not subscribed.
     */
    public boolean isSubscribed(String key) {
        
        return getPrefs().getBoolean(key, false);
    }
    
    /**
     * Same lookup as isSubscribed. onCreate uses it for the purchase flag key.
     */
    public boolean isFlagSet(String key) {
        
        return getPrefs().getBoolean(key, false);
    }
    
    /**
     * Converts the banner width from pixels to density-independent units for the adaptive anchored
     * banner. Example: a width of 1080 px at density 2.75 gives 1080 / 2.75 = 392.7, which the int
     * cast truncates to 392.
     */
    private AdSize computeAdSize() {
        
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // Before layout the container reports width 0, so the full screen width in pixels is used
        // instead.
        if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;
        
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    
    /**
     * Builds a fresh AdView, puts it in the container and requests an ad; it runs from the
     * runnable posted in onCreate.
     */
    private void loadBannerAd() {
        
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Removing the old children first means a repeated call swaps the banner instead of
        // stacking a second one.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        
        // The size is set after the view is in the container and before loadAd, because an AdView
        // needs its size before it can load.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    
    /**
     * Starts or resumes the countdown from remainingMillis. It is called from the start button and
     * from onResume.
     */
    private void startCountdown() {
        
        // Both flags must be cleared before the new timer starts, or its first tick would cancel
        // it at once.
        paused = false;
        finishing = false;
        
        if (countdownTimer != null) countdownTimer.cancel();
        // Counts down from remainingMillis with a tick every 100 ms; start() is chained, so the
        // timer runs as soon as it is built.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            
            @Override
            public void onFinish() {
                // A pause or exit that came after the last tick must not play the alert or open
                // the next screen.
                if (paused || finishing) return;
                // The alert sound plays unless "pito" is stored as false; a missing key means on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the title of exercise 1 at the end of the countdown.
                    final String finalText = exerciseTitle1;
                    speech.speak(finalText);
                }
                progressBar.setProgress(0);
                
                // Opens ActivityFrags with no transition animation, then finishAffinity closes
                // this activity and any below it in the task with the same affinity.
                Intent intent = new Intent(WEnt08.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
            
            @Override
            public void onTick(long millisUntilFinished) {
                
                // The timer stops itself on the first tick after a pause. Since remainingMillis
                // keeps the value from the tick before, the next start resumes from there.
                if (paused || finishing) {
                    
                    cancel();
                    
                } else {
                    
                    // Integer division rounds down; with 9,950 ms left the text reads "9".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerLabel.setText("");
                    // Progress is counted in tenths of a second: 10,000 ms gives 100, and 6,400 ms
                    // gives 64.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        
        // The start announcement is spoken after the timer has already begun.
        if (prefs.getBoolean("voz", true)) {
            
            final String voice = getResources().getString(R.string.start2);
            speech.speak(voice);
        }
    }
    
    /**
     * Handles both the back key and the close button. finishing is set first so that a pending
     * tick or finish does nothing; then this activity ends and MainActivity opens.
     */
    @Override
    public void onBackPressed() {
        
        finishing = true;
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // Portrait only, which also keeps the layout from being rebuilt on rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        setContentView(R.layout.activity_clase);
        
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        
        // The completion callback is empty, and the banner load does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        
        // Marks one device as a test device for all later ad requests.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);
        
        adContainer = findViewById(R.id.ad_view_container);
        // The banner area is hidden if any of the three subscription keys or the purchase flag is
        // true; the ad load posted below runs in either case.
        adContainer.setVisibility(
                isSubscribed(SubsActivity.firstSubscriptionKey) ||
                        isSubscribed(SubsActivity.secondSubscriptionKey) ||
                        isSubscribed(SubsActivity.thirdSubscriptionKey) ||
                        isFlagSet(SubsActivity.purchaseFlagKey)
                        ? View.GONE : View.VISIBLE
        );
        // Posting waits until the container has been laid out, so computeAdSize can read its real
        // width; the zero-width fallback covers the case where it has not.
        adContainer.post(new Runnable() {
            
            @Override
            public void run() {
                
                loadBannerAd();
            }
        });
        
        // The static ids are written before InfoDialog can read them, since a dialog opens only
        // from a click after onCreate.
        imageRes = R.drawable.est_warm_08;
        titleRes = R.string.est_warm_08;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_03_coach;
        
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);
        
        TextView txtTitle = findViewById(R.id.titulo);
        txtTitle.setText(titleRes);
        
        TextView txtDesc = findViewById(R.id.desc);
        txtDesc.setText(descRes);
        
        // Stores the exercise and rest lengths as the strings "30" and "15", for direct use in
        // setText.
        exerciseSeconds = 30 + "";
        restSeconds = 15 + "";
        
        // Each of the fifteen sets is a title and description from string resources, a GIF address
        // and a video token. They go together to DetailActCls when the matching row is tapped.
        exerciseTitle1 = getResources().getString(R.string.est_53);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_53);
        exerciseGif1 = ExerciseGifUrls.gifEst53Url;
        exerciseVideo1 = OpaqueTokens.tokenEst53;
        
        exerciseTitle2 = getResources().getString(R.string.est_54);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_54);
        exerciseGif2 = ExerciseGifUrls.gifEst54Url;
        exerciseVideo2 = OpaqueTokens.tokenEst54;
        
        exerciseTitle3 = getResources().getString(R.string.est_52);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_52);
        exerciseGif3 = ExerciseGifUrls.gifEst52Url;
        exerciseVideo3 = OpaqueTokens.tokenEst52;
        
        exerciseTitle4 = getResources().getString(R.string.est_22);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_22);
        exerciseGif4 = ExerciseGifUrls.gifEst22Url;
        exerciseVideo4 = OpaqueTokens.tokenEst22;
        
        exerciseTitle5 = getResources().getString(R.string.est_15);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_15);
        exerciseGif5 = ExerciseGifUrls.gifEst15Url;
        exerciseVideo5 = OpaqueTokens.tokenEst15;
        
        exerciseTitle6 = getResources().getString(R.string.est_16);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_16);
        exerciseGif6 = ExerciseGifUrls.gifEst16Url;
        exerciseVideo6 = OpaqueTokens.tokenEst16;
        
        exerciseTitle7 = getResources().getString(R.string.est_79);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_79);
        exerciseGif7 = ExerciseGifUrls.gifEst79Url;
        exerciseVideo7 = OpaqueTokens.tokenEst79;
        
        exerciseTitle8 = getResources().getString(R.string.est_53);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_53);
        exerciseGif8 = ExerciseGifUrls.gifEst53Url;
        exerciseVideo8 = OpaqueTokens.tokenEst53;
        
        exerciseTitle9 = getResources().getString(R.string.est_54);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_54);
        exerciseGif9 = ExerciseGifUrls.gifEst54Url;
        exerciseVideo9 = OpaqueTokens.tokenEst54;
        
        exerciseTitle10 = getResources().getString(R.string.est_52);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_52);
        exerciseGif10 = ExerciseGifUrls.gifEst52Url;
        exerciseVideo10 = OpaqueTokens.tokenEst52;
        
        exerciseTitle11 = getResources().getString(R.string.est_22);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_22);
        exerciseGif11 = ExerciseGifUrls.gifEst22Url;
        exerciseVideo11 = OpaqueTokens.tokenEst22;
        
        exerciseTitle12 = getResources().getString(R.string.est_15);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_15);
        exerciseGif12 = ExerciseGifUrls.gifEst15Url;
        exerciseVideo12 = OpaqueTokens.tokenEst15;
        
        exerciseTitle13 = getResources().getString(R.string.est_16);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_16);
        exerciseGif13 = ExerciseGifUrls.gifEst16Url;
        exerciseVideo13 = OpaqueTokens.tokenEst16;
        
        exerciseTitle14 = getResources().getString(R.string.est_79);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_79);
        exerciseGif14 = ExerciseGifUrls.gifEst79Url;
        exerciseVideo14 = OpaqueTokens.tokenEst79;
        
        exerciseTitle15 = getResources().getString(R.string.est_69);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_69);
        exerciseGif15 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo15 = OpaqueTokens.tokenEst69;
        
        
        // Row n shows exerciseTitle n; the view ids text01 to text15 match the field numbers.
        TextView textViewExercise01 = findViewById(R.id.text01);
        textViewExercise01.setText(exerciseTitle1);
        TextView textViewExercise02 = findViewById(R.id.text02);
        textViewExercise02.setText(exerciseTitle2);
        TextView textViewExercise03 = findViewById(R.id.text03);
        textViewExercise03.setText(exerciseTitle3);
        TextView textViewExercise04 = findViewById(R.id.text04);
        textViewExercise04.setText(exerciseTitle4);
        TextView textViewExercise05 = findViewById(R.id.text05);
        textViewExercise05.setText(exerciseTitle5);
        TextView textViewExercise06 = findViewById(R.id.text06);
        textViewExercise06.setText(exerciseTitle6);
        TextView textViewExercise07 = findViewById(R.id.text07);
        textViewExercise07.setText(exerciseTitle7);
        TextView textViewExercise08 = findViewById(R.id.text08);
        textViewExercise08.setText(exerciseTitle8);
        TextView textViewExercise09 = findViewById(R.id.text09);
        textViewExercise09.setText(exerciseTitle9);
        TextView textViewExercise10 = findViewById(R.id.text10);
        textViewExercise10.setText(exerciseTitle10);
        TextView textViewExercise11 = findViewById(R.id.text11);
        textViewExercise11.setText(exerciseTitle11);
        TextView textViewExercise12 = findViewById(R.id.text12);
        textViewExercise12.setText(exerciseTitle12);
        TextView textViewExercise13 = findViewById(R.id.text13);
        textViewExercise13.setText(exerciseTitle13);
        TextView textViewExercise14 = findViewById(R.id.text14);
        textViewExercise14.setText(exerciseTitle14);
        TextView textViewExercise15 = findViewById(R.id.text15);
        textViewExercise15.setText(exerciseTitle15);
        
        // Glide loads each GIF address into its row's image view, and its requests are tied to
        // this activity's lifecycle.
        GifImageView gifExercise01 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gifExercise01);
        GifImageView gifExercise02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(gifExercise02);
        GifImageView gifExercise03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(gifExercise03);
        GifImageView gifExercise04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(gifExercise04);
        GifImageView gifExercise05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(gifExercise05);
        GifImageView gifExercise06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(gifExercise06);
        GifImageView gifExercise07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(gifExercise07);
        GifImageView gifExercise08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(gifExercise08);
        GifImageView gifExercise09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(gifExercise09);
        GifImageView gifExercise10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gifExercise10);
        GifImageView gifExercise11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gifExercise11);
        GifImageView gifExercise12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gifExercise12);
        GifImageView gifExercise13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gifExercise13);
        GifImageView gifExercise14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gifExercise14);
        GifImageView gifExercise15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gifExercise15);
        
        // Every row shows the same exercise length.
        TextView secs1 = findViewById(R.id.secs01);
        secs1.setText(exerciseSeconds);
        TextView secs2 = findViewById(R.id.secs02);
        secs2.setText(exerciseSeconds);
        TextView secs3 = findViewById(R.id.secs03);
        secs3.setText(exerciseSeconds);
        TextView secs4 = findViewById(R.id.secs04);
        secs4.setText(exerciseSeconds);
        TextView secs5 = findViewById(R.id.secs05);
        secs5.setText(exerciseSeconds);
        TextView secs6 = findViewById(R.id.secs06);
        secs6.setText(exerciseSeconds);
        TextView secs7 = findViewById(R.id.secs07);
        secs7.setText(exerciseSeconds);
        TextView secs8 = findViewById(R.id.secs08);
        secs8.setText(exerciseSeconds);
        TextView secs9 = findViewById(R.id.secs09);
        secs9.setText(exerciseSeconds);
        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(exerciseSeconds);
        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(exerciseSeconds);
        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(exerciseSeconds);
        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseSeconds);
        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseSeconds);
        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseSeconds);
        
        LinearLayout ll1 = findViewById(R.id.layoutEjer01);
        LinearLayout ll2 = findViewById(R.id.layoutEjer02);
        LinearLayout ll3 = findViewById(R.id.layoutEjer03);
        LinearLayout ll4 = findViewById(R.id.layoutEjer04);
        LinearLayout ll5 = findViewById(R.id.layoutEjer05);
        LinearLayout ll6 = findViewById(R.id.layoutEjer06);
        LinearLayout ll7 = findViewById(R.id.layoutEjer07);
        LinearLayout ll8 = findViewById(R.id.layoutEjer08);
        LinearLayout ll9 = findViewById(R.id.layoutEjer09);
        LinearLayout ll10 = findViewById(R.id.layoutEjer10);
        LinearLayout ll11 = findViewById(R.id.layoutEjer11);
        LinearLayout ll12 = findViewById(R.id.layoutEjer12);
        LinearLayout ll13 = findViewById(R.id.layoutEjer13);
        LinearLayout ll14 = findViewById(R.id.layoutEjer14);
        LinearLayout ll15 = findViewById(R.id.layoutEjer15);
        
        
        // Opening the details sets both flags, so a running countdown stops on its next tick, and
        // onPause does not set restartOnResume because paused is already true. After returning,
        // only the start button runs the countdown again. Rows 2 to 15 below do the same with
        // their own set of fields.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle1);
                i.putExtra("desc", exerciseDesc1);
                i.putExtra("gif", exerciseGif1);
                i.putExtra("video", exerciseVideo1);
                startActivity(i);
            }
        });
        
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle2);
                i.putExtra("desc", exerciseDesc2);
                i.putExtra("gif", exerciseGif2);
                i.putExtra("video", exerciseVideo2);
                startActivity(i);
            }
        });
        
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle3);
                i.putExtra("desc", exerciseDesc3);
                i.putExtra("gif", exerciseGif3);
                i.putExtra("video", exerciseVideo3);
                startActivity(i);
            }
        });
        
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle4);
                i.putExtra("desc", exerciseDesc4);
                i.putExtra("gif", exerciseGif4);
                i.putExtra("video", exerciseVideo4);
                startActivity(i);
            }
        });
        
        ll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle5);
                i.putExtra("desc", exerciseDesc5);
                i.putExtra("gif", exerciseGif5);
                i.putExtra("video", exerciseVideo5);
                startActivity(i);
            }
        });
        
        ll6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle6);
                i.putExtra("desc", exerciseDesc6);
                i.putExtra("gif", exerciseGif6);
                i.putExtra("video", exerciseVideo6);
                startActivity(i);
            }
        });
        
        ll7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle7);
                i.putExtra("desc", exerciseDesc7);
                i.putExtra("gif", exerciseGif7);
                i.putExtra("video", exerciseVideo7);
                startActivity(i);
            }
        });
        
        ll8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle8);
                i.putExtra("desc", exerciseDesc8);
                i.putExtra("gif", exerciseGif8);
                i.putExtra("video", exerciseVideo8);
                startActivity(i);
            }
        });
        
        ll9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle9);
                i.putExtra("desc", exerciseDesc9);
                i.putExtra("gif", exerciseGif9);
                i.putExtra("video", exerciseVideo9);
                startActivity(i);
            }
        });
        
        ll10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle10);
                i.putExtra("desc", exerciseDesc10);
                i.putExtra("gif", exerciseGif10);
                i.putExtra("video", exerciseVideo10);
                startActivity(i);
            }
        });
        
        ll11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle11);
                i.putExtra("desc", exerciseDesc11);
                i.putExtra("gif", exerciseGif11);
                i.putExtra("video", exerciseVideo11);
                startActivity(i);
            }
        });
        
        ll12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle12);
                i.putExtra("desc", exerciseDesc12);
                i.putExtra("gif", exerciseGif12);
                i.putExtra("video", exerciseVideo12);
                startActivity(i);
            }
        });
        
        ll13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle13);
                i.putExtra("desc", exerciseDesc13);
                i.putExtra("gif", exerciseGif13);
                i.putExtra("video", exerciseVideo13);
                startActivity(i);
            }
        });
        
        ll14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle14);
                i.putExtra("desc", exerciseDesc14);
                i.putExtra("gif", exerciseGif14);
                i.putExtra("video", exerciseVideo14);
                startActivity(i);
            }
        });
        
        ll15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle15);
                i.putExtra("desc", exerciseDesc15);
                i.putExtra("gif", exerciseGif15);
                i.putExtra("video", exerciseVideo15);
                startActivity(i);
            }
        });
        
        
        // Rotated 180 degrees so the bar fills from the opposite side, shrinking as progress goes
        // down.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        timerLabel.setText(R.string.start);
        
        // Created here so that startCountdown and the pause button always find it non-null.
        speech = new TtsSpeaker();
        speech.init(WEnt08.this);
        
        
        ImageView buttonClose = findViewById(R.id.buttonClose);
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        ImageView buttonStart = findViewById(R.id.continuar);
        ImageView buttonPause = findViewById(R.id.pausa);
        
        // Uses the same path as the back key, so finishing is set before leaving.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the constructor is called; the instance is not kept.
                MenuDialog menuDialog = new MenuDialog(WEnt08.this);
            }
        });
        
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only paused. The timer stops on its next tick, and onPause then sees paused
                // and schedules no restart, so the countdown stays stopped after returning from
                // settings.
                paused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });
        
        // Assigned here, after the listeners above are created, which works because none of them
        // can run until onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown stops on its next tick; the dialog builds and shows itself in its
                // constructor.
                paused = true;
                WEnt08.InfoDialog infoDialog = new WEnt08.InfoDialog(WEnt08.this);
            }
        });
        
        // Continues from remainingMillis, the full ten seconds the first time and the saved value
        // after a pause.
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountdown();
            }
        });
        
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause is spoken first, then paused is set; the timer cancels itself on its
                // next tick, within about 100 ms.
                if (prefs.getBoolean("voz", true)) {
                    final String voice = getResources().getString(R.string.sn_pause);
                    speech.speak(voice);
                }
                paused = true;
            }
        });
        
        // Passes the launch intent through onNewIntent once setup is complete.
        onNewIntent(getIntent());
    }
    
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finishing) {
            // Cancelling here keeps the timer from finishing, and so opening ActivityFrags, while
            // the activity is not in the foreground.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        
        // Null when the activity pauses before the posted loadBannerAd has run.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    
    /**
     * Runs after every return to the foreground, including the first start, when restartOnResume
     * is false and nothing restarts.
     */
    @Override
    public void onResume() {
        
        super.onResume();
        if (restartOnResume) {
            // The flag is cleared before the restart, so one onPause leads to at most one
            // automatic restart.
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
    
    /**
     * Releases the banner before the activity is torn down; the null check covers an activity
     * destroyed before the ad was created.
     */
    @Override
    public void onDestroy() {
        
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    
    
    /**
     * Builds and shows the routine info dialog entirely in its constructor, reading the static
     * resource ids and durations set in onCreate. It is an inner class, so each instance refers to
     * the enclosing activity.
     */
    public class InfoDialog {
        
        InfoDialog(final Context context) {
            
            // No title bar, a transparent background, full width and content height, anchored to
            // the bottom with the DialogAnimation style. The layout attributes are set after
            // setContentView.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            
            TextView textViewRutina = dialog.findViewById(R.id.textRutina);
            // titleRes, descRes and coachRes are resource ids, so setText looks up the strings.
            textViewRutina.setText(titleRes);
            
            TextView textViewDesc = dialog.findViewById(R.id.textDesc);
            textViewDesc.setText(descRes);
            
            TextView textViewTimeEx = dialog.findViewById(R.id.textTimeEx);
            // Shows the duration strings "30" and "15" written in onCreate.
            textViewTimeEx.setText(exerciseSeconds);
            
            TextView textViewTimeRest = dialog.findViewById(R.id.textTimeRest);
            textViewTimeRest.setText(restSeconds);
            
            TextView textViewCoach = dialog.findViewById(R.id.textCoach);
            textViewCoach.setText(coachRes);
            
            Button dialogButton = dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the dialog leaves paused true, so the countdown stays stopped until
                    // start is tapped again.
                    dialog.dismiss();
                }
            });
            
            // Shown straight away; the caller does not need to keep a reference.
            dialog.show();
            
        }
    }
    
}
