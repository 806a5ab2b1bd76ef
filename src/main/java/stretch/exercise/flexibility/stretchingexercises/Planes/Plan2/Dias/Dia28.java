/*
 * Shows day 28 of a stretching plan. onCreate fills public static fields with the day's labels and
 * fifteen exercises, binds them into fixed rows of the layout and wires the buttons, and the
 * continue button starts a 10-second countdown that opens ActFrags when it ends. Three shared
 * flags control the countdown: paused and leaving are checked on every tick and in onFinish to
 * stop it, and restartOnResume lets onPause and onResume stop a running countdown and restart it
 * from the time left in countdownMillis. Tapping a row opens DetailActCls for that exercise and
 * stops the countdown, while back or close returns to Plan2Est. A banner ad is sized to its
 * container after layout and hidden when any of four SubsActivity flags is set in a private
 * preferences file.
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

import java.util.Arrays;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Instance fields drive the countdown and the banner. The static fields carry the day's content
 * for InfoDialog and are overwritten each time onCreate runs.
 */
public class Dia28 extends AppCompatActivity {

    /**
     * Default preferences, assigned near the end of onCreate. They are read for the sound ("pito")
     * and voice ("voz") switches, and both count as on when the key is unset.
     */
    private SharedPreferences preferences;
    /**
     * Created and initialised in onCreate before any countdown can start, since startCountdown and
     * onFinish speak through it.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Banner container. Its measured width sets the ad width in getAdSize.
     */
    private FrameLayout adContainer;
    /**
     * Milliseconds left on the countdown, starting at 10 s. Each shown tick writes the remaining
     * time here, so a later start continues from it: paused at 6400 ms, the next start runs a 6400
     * ms timer. Nothing in this class sets it back to 10 s.
     */
    private long countdownMillis = 10000;
    /**
     * timerText shows whole seconds left. statusText holds the start prompt until the first tick
     * clears it.
     */
    private TextView timerText, statusText;
    private ProgressBar progressBar;
    /**
     * Set by the pause, info and edit buttons and by row taps. Only startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Set by back and by row taps. Like paused, it also keeps onPause from scheduling a restart.
     */
    private boolean leaving = false;
    /**
     * Most recent timer. startCountdown cancels the previous one before replacing it. The field
     * stays non-null after the timer ends or is cancelled.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * A new AdView is made by each loadBannerAd call. onPause, onResume and onDestroy forward to
     * it when one exists.
     */
    private AdView adView;
    /**
     * Day labels plus, for each of fifteen slots, a title, description, gif URL and video token.
     * exerciseSeconds and restSeconds are only shown as text; the countdown length does not come
     * from them.
     */
    public static String dayNumber, exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5, exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10, exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15,
            exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5, exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10, exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15,
            exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5, exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9, exerciseGif10, exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15,
            exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5, exerciseVideo6, exerciseVideo7, exerciseVideo8, exerciseVideo9, exerciseVideo10, exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15,
            exerciseSeconds, restSeconds;
    /**
     * Image resource id for the day, set in onCreate before the image view is filled.
     */
    public static int imageRes;
    /**
     * String resource ids for the day, set in onCreate and read both there and by InfoDialog.
     */
    public static int dayTitleRes, routineTitleRes, coachTextRes, descriptionRes, plansTitleRes;


    /**
     * Returns an anchored adaptive banner size for the container width in dp. Pixels are divided
     * by density and truncated: 1080 px at density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // Zero means the container has not been measured yet, so the full screen width is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Private preferences file holding the flags that isPrefEnabled and isPrefSet read.
     */
    private SharedPreferences getPrefs(){
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }
// banner load
    private void loadBannerAd(){
        // Each call builds a fresh AdView and swaps it into the container, dropping whatever was
        // there, then sizes and loads it. It runs from a post in onCreate, so the container has
        // normally been laid out by then.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The unit id and size must both be set before loadAd. The size is computed after the view
        // is added to the container.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Starts a countdown of countdownMillis with 100 ms ticks. It clears both stop flags first,
     * which is what lets it resume after a pause, a row tap or a return from another screen. When
     * "voz" is on it announces the start, so every restart, including one from onResume, speaks
     * the announcement again.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        CountdownTimer timer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Flags stop the timer only from inside a tick, so a pause takes effect on the
                // next tick, up to 100 ms later. A tick that sees paused or leaving cancels the
                // timer without updating countdownMillis, and onFinish never runs, so ActFrags is
                // not opened.
                if (!paused && !leaving) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Progress counts tenths of a second left: 10000 ms gives 100, and 4350 ms
                    // gives 43 while the label shows 4, because both divisions truncate.
                    int progressValue = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progressValue);
                    // The next startCountdown resumes from this value.
                    countdownMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Covers a stop flag set after the last tick, when no tick remains to cancel the
                // timer; without it, a pause in the final moment would still open the next screen.
                if (paused || leaving) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if(preferences.getBoolean("voz", true)) {
                    // Speaks the first exercise's title as the next screen opens.
                    String text = exerciseTitle1;
                    voiceHelper.speak(text);
                }
                progressBar.setProgress(0);
                // Opens ActFrags with no transition animation. finishAffinity then ends this
                // activity and those below it with the same affinity in the task, so going back
                // from ActFrags does not lead here.
                Intent intent = new Intent(Dia28.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        };
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();
        if(preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            voiceHelper.speak(text);
        }
    }
    /**
     * Reads the private file and treats a missing key as false. isPrefSet below does the same
     * lookup.
     */
    public boolean isPrefEnabled(String KEY_PREF) {
        return getPrefs().getBoolean(KEY_PREF, false);
    }
    public boolean isPrefSet(String KEY_PREF) {
        return getPrefs().getBoolean(KEY_PREF, false);
    }
    /**
     * Sets leaving so that a running countdown stops at its next tick and its finish does nothing,
     * then closes this screen and opens Plan2Est. The close button routes here as well.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent i = new Intent(Dia28.this, Plan2Est.class);
        this.startActivity(i);
    }
//CLASS DialogInfo_Exercise
    public class InfoDialog {
        /**
         * Building the object creates and shows the dialog at once; the instance is not kept. Its
         * content comes from the static day fields, which onCreate sets before the info button can
         * be tapped.
         */
        InfoDialog(Context context) {
            final Dialog DialogdInfo = new Dialog(context);
            DialogdInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogdInfo.setCancelable(true);
            // The transparent window background lets the layout draw its own shape. Full width,
            // bottom gravity and the DialogAnimation style anchor the dialog to the bottom of the
            // screen.
            DialogdInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogdInfo.setContentView(R.layout.dialog_info_planes_rutina);
            DialogdInfo.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            DialogdInfo.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            DialogdInfo.getWindow().setGravity(Gravity.BOTTOM);
            TextView btnmTitle = DialogdInfo.findViewById(R.id.textDia);
            btnmTitle.setText(dayNumber);
            TextView btnmTitle1 = DialogdInfo.findViewById(R.id.textPlanes);
            btnmTitle1.setText(plansTitleRes);
            TextView btnmTitle2 = DialogdInfo.findViewById(R.id.textRutina);
            btnmTitle2.setText(routineTitleRes);
            TextView btnmDes = DialogdInfo.findViewById(R.id.textDesc);
            btnmDes.setText(descriptionRes);
            TextView btnmTitle3 = DialogdInfo.findViewById(R.id.textTimeEx);
            // exerciseSeconds and restSeconds are Strings and show as given, while the other texts
            // here are resource ids.
            btnmTitle3.setText(exerciseSeconds);
            TextView btnmTitle4 = DialogdInfo.findViewById(R.id.textTimeRest);
            btnmTitle4.setText(restSeconds);
            TextView btnmTitle5 = DialogdInfo.findViewById(R.id.textCoach);
            btnmTitle5.setText(coachTextRes);
            // OK only dismisses the dialog. The info button already set paused, so the countdown
            // stays stopped until continue is tapped.
            Button ok = DialogdInfo.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DialogdInfo.dismiss();
                }
            });
            DialogdInfo.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fixed to portrait before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        //AD MOB

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + com.google.android.gms.ads.MobileAds.getVersion());
        // Starts the ads SDK. Nothing waits on the empty callback.
        com.google.android.gms.ads.MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {


            }
        });
        // Applies to ad requests made after it, including the banner load posted below.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        com.google.android.gms.ads.MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Same view as adContainer. It is hidden when any of the four flags is true, and because a
        // missing key reads false, the banner shows by default.
        FrameLayout adContainerView = adContainer.findViewById(R.id.ad_view_container);
        adContainerView.setVisibility(isPrefSet(SubsActivity.OneTime) || isPrefSet(SubsActivity.Subs) || isPrefSet(SubsActivity.Plans) || isPrefEnabled(SubsActivity.NoAds)?FrameLayout.GONE:FrameLayout.VISIBLE);
        // Posting defers the load until after the current layout pass, so getAdSize normally sees
        // a measured width rather than falling back to the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // The static day fields are filled here, before any view below or InfoDialog reads them.
        dayNumber = "28";
        dayTitleRes = R.string.dia28;
        routineTitleRes = R.string.HeightIncrease;
        coachTextRes = R.string.est_plans_02_desc;
        descriptionRes = R.string.Desc_estiramientoa;
        plansTitleRes = R.string.est_plans_02;
        imageRes = R.drawable.est_plans_02;
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);
        TextView titleTextRutina = findViewById(R.id.titulo);
        titleTextRutina.setText(routineTitleRes);
        TextView descTextClase = findViewById(R.id.desc);
        descTextClase.setText(descriptionRes);
        TextView titleTextDay = findViewById(R.id.textDia);
        titleTextDay.setText(dayNumber);

        //EJERCICIOS

        exerciseSeconds = "30"; restSeconds = "15";

        // Each slot gets a title and description from resources, a gif URL and an opaque video
        // token. All four go to DetailActCls together when that row is tapped.
        exerciseTitle1 = getResources().getString(R.string.est_10);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_10);
        exerciseGif1 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo1 = OpaqueTokens.tokenEst10;

        exerciseTitle2 = getResources().getString(R.string.est_11);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_11);
        exerciseGif2 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo2 = OpaqueTokens.tokenEst11;

        exerciseTitle3 = getResources().getString(R.string.est_19);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_19);
        exerciseGif3 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo3 = OpaqueTokens.tokenEst19;

        exerciseTitle4 = getResources().getString(R.string.est_20);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_20);
        exerciseGif4 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo4 = OpaqueTokens.tokenEst20;

        exerciseTitle5 = getResources().getString(R.string.est_30);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_30);
        exerciseGif5 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo5 = OpaqueTokens.tokenEst30;

        exerciseTitle6 = getResources().getString(R.string.est_39);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_39);
        exerciseGif6 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo6 = OpaqueTokens.tokenEst39;

        exerciseTitle7 = getResources().getString(R.string.est_40);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_40);
        exerciseGif7 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo7 = OpaqueTokens.tokenEst40;

        exerciseTitle8 = getResources().getString(R.string.est_67);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_67);
        exerciseGif8 = ExerciseGifUrls.gifEst67Url;
        exerciseVideo8 = OpaqueTokens.tokenEst67;

        exerciseTitle9 = getResources().getString(R.string.est_68);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_68);
        exerciseGif9 = ExerciseGifUrls.gifEst68Url;
        exerciseVideo9 = OpaqueTokens.tokenEst68;

        // Slots 10 to 15 reuse the resources of slots 1 to 6, in the same order.
        exerciseTitle10 = getResources().getString(R.string.est_10);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_10);
        exerciseGif10 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo10 = OpaqueTokens.tokenEst10;

        exerciseTitle11 = getResources().getString(R.string.est_11);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_11);
        exerciseGif11 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo11= OpaqueTokens.tokenEst11;

        exerciseTitle12 = getResources().getString(R.string.est_19);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_19);
        exerciseGif12 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo12 = OpaqueTokens.tokenEst19;

        exerciseTitle13 = getResources().getString(R.string.est_20);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_20);
        exerciseGif13 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo13= OpaqueTokens.tokenEst20;

        exerciseTitle14 = getResources().getString(R.string.est_30);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_30);
        exerciseGif14 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo14 = OpaqueTokens.tokenEst30;

        exerciseTitle15 = getResources().getString(R.string.est_39);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_39);
        exerciseGif15 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo15= OpaqueTokens.tokenEst39;

        // Slot n is bound to the views whose ids end in n: text, gif, secs and layoutEjer.
        TextView titleTextView01 = findViewById(R.id.text01); titleTextView01.setText(exerciseTitle1);
        TextView titleTextView02 = findViewById(R.id.text02); titleTextView02.setText(exerciseTitle2);
        TextView titleTextView03 = findViewById(R.id.text03); titleTextView03.setText(exerciseTitle3);
        TextView titleTextView04 = findViewById(R.id.text04); titleTextView04.setText(exerciseTitle4);
        TextView titleTextView05 = findViewById(R.id.text05); titleTextView05.setText(exerciseTitle5);
        TextView titleTextView06 = findViewById(R.id.text06); titleTextView06.setText(exerciseTitle6);
        TextView titleTextView07 = findViewById(R.id.text07); titleTextView07.setText(exerciseTitle7);
        TextView titleTextView08 = findViewById(R.id.text08); titleTextView08.setText(exerciseTitle8);
        TextView titleTextView09 = findViewById(R.id.text09); titleTextView09.setText(exerciseTitle9);
        TextView titleTextView10 = findViewById(R.id.text10); titleTextView10.setText(exerciseTitle10);
        TextView titleTextView11 = findViewById(R.id.text11); titleTextView11.setText(exerciseTitle11);
        TextView titleTextView12 = findViewById(R.id.text12); titleTextView12.setText(exerciseTitle12);
        TextView titleTextView13 = findViewById(R.id.text13); titleTextView13.setText(exerciseTitle13);
        TextView titleTextView14 = findViewById(R.id.text14); titleTextView14.setText(exerciseTitle14);
        TextView titleTextView15 = findViewById(R.id.text15); titleTextView15.setText(exerciseTitle15);

        // Glide loads each gif URL into its view with this activity as the lifecycle owner, so the
        // loads stop when the activity is destroyed.
        GifImageView gifView1 = findViewById(R.id.gif01); com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gifView1);
        GifImageView gifView2 = findViewById(R.id.gif02); com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(gifView2);
        GifImageView gifView3 = findViewById(R.id.gif03); com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(gifView3);
        GifImageView gifView4 = findViewById(R.id.gif04); com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(gifView4);
        GifImageView gifView5 = findViewById(R.id.gif05); com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(gifView5);
        GifImageView gifView6 = findViewById(R.id.gif06); com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(gifView6);
        GifImageView gifView7 = findViewById(R.id.gif07); com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(gifView7);
        GifImageView gifView8 = findViewById(R.id.gif08); com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(gifView8);
        GifImageView gifView9 = findViewById(R.id.gif09); com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(gifView9);
        GifImageView gifView10 = findViewById(R.id.gif10); com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gifView10);
        GifImageView gifView11 = findViewById(R.id.gif11); com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gifView11);
        GifImageView gifView12 = findViewById(R.id.gif12); com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gifView12);
        GifImageView gifView13 = findViewById(R.id.gif13); com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gifView13);
        GifImageView gifView14 = findViewById(R.id.gif14); com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gifView14);
        GifImageView gifView15 = findViewById(R.id.gif15); com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gifView15);

        // Every row shows the same exerciseSeconds value.
        TextView titleTextView61 = findViewById(R.id.secs01); titleTextView61.setText(exerciseSeconds);
        TextView titleTextView62 = findViewById(R.id.secs02); titleTextView62.setText(exerciseSeconds);
        TextView titleTextView63 = findViewById(R.id.secs03); titleTextView63.setText(exerciseSeconds);
        TextView titleTextView64 = findViewById(R.id.secs04); titleTextView64.setText(exerciseSeconds);
        TextView titleTextView65 = findViewById(R.id.secs05); titleTextView65.setText(exerciseSeconds);
        TextView titleTextView66 = findViewById(R.id.secs06); titleTextView66.setText(exerciseSeconds);
        TextView titleTextView67 = findViewById(R.id.secs07); titleTextView67.setText(exerciseSeconds);
        TextView titleTextView68 = findViewById(R.id.secs08); titleTextView68.setText(exerciseSeconds);
        TextView titleTextView69 = findViewById(R.id.secs09); titleTextView69.setText(exerciseSeconds);
        TextView titleTextView610 = findViewById(R.id.secs10); titleTextView610.setText(exerciseSeconds);
        TextView titleTextView611 = findViewById(R.id.secs11); titleTextView611.setText(exerciseSeconds);
        TextView titleTextView612 = findViewById(R.id.secs12); titleTextView612.setText(exerciseSeconds);
        TextView titleTextView613 = findViewById(R.id.secs13); titleTextView613.setText(exerciseSeconds);
        TextView titleTextView614 = findViewById(R.id.secs14); titleTextView614.setText(exerciseSeconds);
        TextView titleTextView = findViewById(R.id.secs15); titleTextView.setText(exerciseSeconds);

        LinearLayout layout01 = findViewById(R.id.layoutEjer01);
        LinearLayout layout02 = findViewById(R.id.layoutEjer02);
        LinearLayout layout03 = findViewById(R.id.layoutEjer03);
        LinearLayout layout04 = findViewById(R.id.layoutEjer04);
        LinearLayout layout05 = findViewById(R.id.layoutEjer05);
        LinearLayout layout06 = findViewById(R.id.layoutEjer06);
        LinearLayout layout07 = findViewById(R.id.layoutEjer07);
        LinearLayout layout08 = findViewById(R.id.layoutEjer08);
        LinearLayout layout09 = findViewById(R.id.layoutEjer09);
        LinearLayout layout10 = findViewById(R.id.layoutEjer10);
        LinearLayout layout11 = findViewById(R.id.layoutEjer11);
        LinearLayout layout12 = findViewById(R.id.layoutEjer12);
        LinearLayout layout13 = findViewById(R.id.layoutEjer13);
        LinearLayout layout14 = findViewById(R.id.layoutEjer14);
        LinearLayout layout15 = findViewById(R.id.layoutEjer15);

        // A row tap sets both flags before opening the detail screen. The running countdown
        // cancels at its next tick and onPause does not schedule a restart, so on return the timer
        // waits for continue, holding the time it had left.
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle1);
                i.putExtra("desc", exerciseDesc1);
                i.putExtra("gif", exerciseGif1);
                i.putExtra("video", exerciseVideo1);
                startActivity(i);

            }
        });
        // Same as row 1, for slot 2. Every remaining row follows this pattern with its own slot
        // fields.
        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle2);
                i.putExtra("desc", exerciseDesc2);
                i.putExtra("gif", exerciseGif2);
                i.putExtra("video", exerciseVideo2);
                startActivity(i);
            }
        });
        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle3);
                i.putExtra("desc", exerciseDesc3);
                i.putExtra("gif", exerciseGif3);
                i.putExtra("video", exerciseVideo3);
                startActivity(i);

            }
        });
        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle4);
                i.putExtra("desc", exerciseDesc4);
                i.putExtra("gif", exerciseGif4);
                i.putExtra("video", exerciseVideo4);
                startActivity(i);
            }
        });
        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle5);
                i.putExtra("desc", exerciseDesc5);
                i.putExtra("gif", exerciseGif5);
                i.putExtra("video", exerciseVideo5);
                startActivity(i);
            }
        });
        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle6);
                i.putExtra("desc", exerciseDesc6);
                i.putExtra("gif", exerciseGif6);
                i.putExtra("video", exerciseVideo6);
                startActivity(i);
            }
        });
        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle7);
                i.putExtra("desc", exerciseDesc7);
                i.putExtra("gif", exerciseGif7);
                i.putExtra("video", exerciseVideo7);
                startActivity(i);
            }
        });
        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle8);
                i.putExtra("desc", exerciseDesc8);
                i.putExtra("gif", exerciseGif8);
                i.putExtra("video", exerciseVideo8);
                startActivity(i);

            }
        });
        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle9);
                i.putExtra("desc", exerciseDesc9);
                i.putExtra("gif", exerciseGif9);
                i.putExtra("video", exerciseVideo9);
                startActivity(i);
            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle10);
                i.putExtra("desc", exerciseDesc10);
                i.putExtra("gif", exerciseGif10);
                i.putExtra("video", exerciseVideo10);
                startActivity(i);

            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle11);
                i.putExtra("desc", exerciseDesc11);
                i.putExtra("gif", exerciseGif11);
                i.putExtra("video", exerciseVideo11);
                startActivity(i);
            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle12);
                i.putExtra("desc", exerciseDesc12);
                i.putExtra("gif", exerciseGif12);
                i.putExtra("video", exerciseVideo12);
                startActivity(i);

            }
        });
        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle13);
                i.putExtra("desc", exerciseDesc13);
                i.putExtra("gif", exerciseGif13);
                i.putExtra("video", exerciseVideo13);
                startActivity(i);

            }
        });
        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle14);
                i.putExtra("desc", exerciseDesc14);
                i.putExtra("gif", exerciseGif14);
                i.putExtra("video", exerciseVideo14);
                startActivity(i);

            }
        });
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle15);
                i.putExtra("desc", exerciseDesc15);
                i.putExtra("gif", exerciseGif15);
                i.putExtra("video", exerciseVideo15);
                startActivity(i);
            }
        });

        // Bound after the row listeners but before any timer can tick. The half-turn rotation
        // anchors the fill at the opposite end from the default, so the bar shrinks toward that
        // end as time runs out.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Start prompt. The first tick replaces it with an empty string.
        statusText.setText(R.string.start);
        // Must be initialised before continue can be tapped, since startCountdown speaks through
        // it.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        //BUTTONS

        ImageView close = findViewById(R.id.buttonClose);
        // Close shares the back path: leaving is set, the screen finishes and Plan2Est opens.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu sets no flag, so a running countdown keeps going behind it.
                new MenuDialog(Dia28.this);
            }
        });
        ImageView editbutton = findViewById(R.id.buttonEditar);
        editbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, not leaving. onPause therefore schedules no restart, and the
                // countdown stays stopped after returning from settings until continue is tapped.
                paused = true;
                Intent i = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(i);
            }
        });
        // Assigned here, after the listeners that read it are attached. Those listeners,
        // startCountdown and the timer callbacks only run after onCreate returns, so it is set by
        // then.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView infobutton = findViewById(R.id.buttonInfo);
        infobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                new InfoDialog(Dia28.this);
            }
        });
        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes from the remaining countdownMillis rather than a fresh 10 s.
                startCountdown();
            }
        });
        ImageView pause = findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause announcement plays at once; the timer itself stops on its next tick,
                // up to 100 ms later.
                if(preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(text); // Habla el texto
                }
                paused = true;
            }
        });
        // Passes the launch intent to onNewIntent. This class declares no override, so the
        // inherited handler runs.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // Frees the current banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner pauses along with the activity.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting so that the next onPause decides afresh. The
        // restart runs from countdownMillis and repeats the start announcement.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // The banner resumes after any countdown restart.
        if (adView != null) {
            adView.resume();
        }
    }

}
