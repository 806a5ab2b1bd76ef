/*
 * Shows one fixed cool-down routine screen: a header, fifteen exercise rows, an optional banner
 * ad, and a short countdown. When the countdown runs out, it opens ActivityFrags and finishes this
 * activity along with the ones below it that share its affinity. onCreate writes the routine's
 * data into public static fields: resource ids, display seconds, and each slot's title,
 * description, GIF URL and token. It then fills the rows from those fields and wires the buttons
 * and row taps. The countdown is driven by startCountdown and the fields paused, leaving,
 * countdownMillis and restartOnResume, which let a stopped timer later continue from the time it
 * had left. The ad container is hidden when a subscription or purchase flag in a private
 * preferences file is true, and sound and voice cues follow the "pito" and "voz" keys in the
 * default preferences.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04;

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

import java.util.Arrays;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.CoolDownAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CoolEnt04 extends AppCompatActivity {


    /**
     * Display strings in seconds, set in onCreate to "30" and "15". They are shown in every row
     * and in InfoDialog. The countdown's own length comes from countdownMillis, not from these.
     */
    public static String workSeconds, restSeconds;

    /**
     * Each line holds one exercise slot, numbered 1 to 15 to match rows text01..text15,
     * gif01..gif15, secs01..secs15 and layoutEjer01..layoutEjer15. Being static, the values are
     * held at class level and overwritten by each onCreate. A row tap sends its slot's four values
     * as intent extras, and onFinish speaks slot 1's title.
     */
    public static String exerciseTitle1, exerciseDesc1, exerciseGif1, exerciseVideo1;
    public static String exerciseTitle2, exerciseDesc2, exerciseGif2, exerciseVideo2;
    public static String exerciseTitle3, exerciseDesc3, exerciseGif3, exerciseVideo3;
    public static String exerciseTitle4, exerciseDesc4, exerciseGif4, exerciseVideo4;
    public static String exerciseTitle5, exerciseDesc5, exerciseGif5, exerciseVideo5;
    public static String exerciseTitle6, exerciseDesc6, exerciseGif6, exerciseVideo6;
    public static String exerciseTitle7, exerciseDesc7, exerciseGif7, exerciseVideo7;
    public static String exerciseTitle8, exerciseDesc8, exerciseGif8, exerciseVideo8;
    public static String exerciseTitle9, exerciseDesc9, exerciseGif9, exerciseVideo9;
    public static String exerciseTitle10, exerciseDesc10, exerciseGif10, exerciseVideo10;
    public static String exerciseTitle11, exerciseDesc11, exerciseGif11, exerciseVideo11;
    public static String exerciseTitle12, exerciseDesc12, exerciseGif12, exerciseVideo12;
    public static String exerciseTitle13, exerciseDesc13, exerciseGif13, exerciseVideo13;
    public static String exerciseTitle14, exerciseDesc14, exerciseGif14, exerciseVideo14;
    public static String exerciseTitle15, exerciseDesc15, exerciseGif15, exerciseVideo15;

    /**
     * Resource ids for the routine's image, title, description and coach text, assigned in
     * onCreate. InfoDialog reads them back through setText(int), so it must only be built after
     * onCreate has set them.
     */
    public static int titleRes;
    public static int descRes;
    public static int imageRes;
    public static int coachRes;

    /**
     * Null until onCreate creates and initialises it. Every speak call comes from a click or timer
     * callback, which can only run after that.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Assigned in onCreate and written on every onTick: the whole seconds left, a cleared status
     * line, and the progress value.
     */
    private TextView timerText;
    private TextView statusText;
    private ProgressBar progressBar;

    /**
     * paused is set by the pause, info, settings and row-tap handlers, and leaving by row taps and
     * onBackPressed. Either flag makes the next onTick cancel the timer and makes onFinish do
     * nothing. Only startCountdown clears them, so a stopped countdown stays stopped until it is
     * started again.
     */
    private boolean paused = false;
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Remaining countdown time in milliseconds, 10 s at first. Each tick overwrites it, so a later
     * startCountdown continues from what was left. For example, if the countdown is stopped when a
     * tick reported 6,300 ms, the next start runs a 6,300 ms timer.
     */
    private long countdownMillis = 10000;
    /**
     * Default shared preferences, assigned in onCreate before any button can be tapped. Only the
     * "pito" and "voz" flags are read, each treated as true when absent.
     */
    private SharedPreferences preferences;

    /**
     * The container's visibility is decided in onCreate. adView is replaced on each loadAd call
     * and stays null until the posted loadAd runs, which is why the lifecycle methods check it
     * before forwarding pause, resume and destroy.
     */
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Turns the container width from pixels into dp for the ad view. If the container has not been
     * measured yet, or is GONE, its width is 0 and the full screen width is used. Example: 1080 px
     * at density 2.625 gives 411 dp.
     */
    private com.google.android.gms.ads.AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        float adWidth = adContainer.getWidth();
        if (adWidth == 0) adWidth = metrics.widthPixels;

        int adWidthInDp = (int) (adWidth / density);
        // Asks the ads SDK for an anchored adaptive banner size for that dp width in the current
        // orientation; the SDK chooses the height.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthInDp);
    }

    /**
     * A named private preferences file, separate from the default one read through preferences. It
     * holds purchase and subscription flags as booleans keyed by SKU.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView, places it in the container, and requests an ad. The ad unit id and
     * size are both set on the view before loadAd, as the ads SDK requires.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clearing the container first keeps only one AdView in it, even if this method runs more
        // than once.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed from the container's current width; if the container is GONE or not
        // yet measured, buildAdSize falls back to the screen width.
        com.google.android.gms.ads.AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or resumes the countdown. It clears both stop flags, replaces any existing timer with
     * a new one running for countdownMillis, and speaks the start phrase when "voz" is on. It is
     * reached from the start button and from onResume, so both paths announce the start.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;

        // The current remaining time is copied before the timer is built, because onTick keeps
        // updating countdownMillis while the timer runs.
        long runFor = countdownMillis;

        // Cancelling the old timer first ensures two timers never tick into the same views and
        // field at once.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(runFor, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stop requests are handled here rather than at the source: the pause, info,
                // settings and row-tap handlers only set flags, and the timer cancels itself on
                // its next tick.
                if (paused || leaving) {
                    cancel();
                    return;
                }

                // Integer division drops the fraction, so 9,999 ms shows "9" and anything under
                // 1,000 ms shows "0".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                statusText.setText("");

                // The progress value is in tenths of a second: 7,450 ms gives 74, and the initial
                // 10,000 ms gives 100.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);

                // Saving the remaining time on each tick is what lets a later startCountdown or
                // onResume continue from this point instead of restarting at 10 s.
                countdownMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // If the activity was paused or left after the last tick, finishing must not play
                // sounds or switch screens.
                if (paused || leaving) return;
                // Both cue flags default to true, so a fresh install plays the alert and speaks.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voiceHelper.speak(exerciseTitle1);
                }
                // The bar is set to empty explicitly, because the last tick may have left a small
                // nonzero value.
                progressBar.setProgress(0);
                // Opens ActivityFrags with no transition animation. finishAffinity then finishes
                // this activity and the activities below it in the task that share its affinity,
                // so Back from ActivityFrags does not return here.
                Intent intent1 = new Intent(CoolEnt04.this, ActivityFrags.class);
                startActivity(intent1);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // This speech is queued right after start() returns, so it plays as the countdown begins,
        // including on restarts from onResume.
        if (preferences.getBoolean("voz", true)) {
            String speak = getResources().getString(R.string.start2);
            voiceHelper.speak(speak);
        }
    }

    /**
     * A bottom-anchored details dialog for the routine. Constructing it builds, fills and shows
     * the dialog, so callers just use new InfoDialog(context). It is an inner class and reads the
     * outer class's static fields.
     */
    public class InfoDialog {
        InfoDialog(Context context) {

            final Dialog infoDialog = new Dialog(context);

            // The no-title feature must be requested before setContentView, because window
            // features cannot be changed once content is added.
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infoDialog.setCancelable(true);
            // A transparent window background lets the layout's own background and shape show
            // without the default dialog frame.
            infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            infoDialog.setContentView(R.layout.dialog_info);

            // setLayout is applied after setContentView so the window spans the full width and
            // wraps its content height, with the bottom gravity and animation style set on the
            // same window.
            infoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            infoDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            infoDialog.getWindow().setGravity(Gravity.BOTTOM);

            // titleRes, descRes and coachRes are resource ids, so setText(int) loads the string;
            // the seconds fields are plain strings.
            TextView texto01 = infoDialog.findViewById(R.id.textRutina);
            texto01.setText(titleRes);
            TextView texto02 = infoDialog.findViewById(R.id.textDesc);
            texto02.setText(descRes);
            TextView texto03 = infoDialog.findViewById(R.id.textTimeEx);
            texto03.setText(workSeconds);
            TextView texto04 = infoDialog.findViewById(R.id.textTimeRest);
            texto04.setText(restSeconds);
            TextView texto05 = infoDialog.findViewById(R.id.textCoach);
            texto05.setText(coachRes);

            // OK only dismisses the dialog. The paused flag set by the caller stays true, so the
            // countdown stays stopped until the start button is pressed.
            Button buttonOkay = (Button) infoDialog.findViewById(R.id.buttonOk);
            buttonOkay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    infoDialog.dismiss();
                }
            });

            infoDialog.show();//show dialog
        }
    }

    /**
     * Returns the stored flag for the SKU, or false when the key is absent. No store or network
     * check happens here.
     */
    public boolean isPurchased(String sku) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(sku, false);
    }

    /**
     * Uses the same lookup as isPurchased on the same file; only the SKU keys passed in differ.
     */
    public boolean isSubscribed(String sku) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(sku, false);
    }

    @Override
    public void onBackPressed() {
        // leaving is set before finishing so that any pending tick cancels the timer and onFinish
        // does not start ActivityFrags.
        leaving = true;
        finish();
        // Starts the routine list explicitly rather than relying on the back stack to return to
        // it.
        Intent intent01 = new Intent(CoolEnt04.this, CoolDownAct.class);
        startActivity(intent01);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait, so a rotation never recreates the activity and resets
        // the countdown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The initialisation callback is empty. The ad request in loadAd does not wait for it.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Registers the listed device id as a test device, so requests from that device receive
        // test ads.
        com.google.android.gms.ads.RequestConfiguration requestConfiguration
                = new com.google.android.gms.ads.RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);

        // Short-circuit OR: checking stops at the first true flag, and the purchase SKU is read
        // only if all three subscription SKUs are false.
        boolean adsRemoved =
                isSubscribed(SubsActivity.firstSubscriptionSku) ||
                        isSubscribed(SubsActivity.secondSubscriptionSku) ||
                        isSubscribed(SubsActivity.thirdSubscriptionSku) ||
                        isPurchased(SubsActivity.purchaseSku);

        // This only sets visibility. loadAd is still posted below whether or not the container is
        // hidden.
        adContainer.setVisibility(adsRemoved ? View.GONE : View.VISIBLE);

        // Posting delays loadAd until after onCreate returns, by which point the container has
        // normally been measured and buildAdSize can use its real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // These static ids are set before the header views are filled and before InfoDialog can
        // read them.
        imageRes = R.drawable.est_plans_04;
        titleRes = R.string.est_posWorkout_04;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_04_coach;

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        TextView tituloView = findViewById(R.id.titulo);
        tituloView.setText(titleRes);

        TextView descView = findViewById(R.id.desc);
        descView.setText(descRes);

        // Every row shows the same work time, and InfoDialog shows both values.
        workSeconds = "30";
        restSeconds = "15";

        // Slot numbers set the row order, not the resource numbering: slot 1 uses est_10, slot 10
        // uses est_04, and so on.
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

        exerciseTitle10 = getResources().getString(R.string.est_04);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_04);
        exerciseGif10 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo10 = OpaqueTokens.tokenEst04;

        exerciseTitle11 = getResources().getString(R.string.est_63);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_63);
        exerciseGif11 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo11 = OpaqueTokens.tokenEst63;

        exerciseTitle12 = getResources().getString(R.string.est_14);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_14);
        exerciseGif12 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo12 = OpaqueTokens.tokenEst14;

        exerciseTitle13 = getResources().getString(R.string.est_75);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_75);
        exerciseGif13 = ExerciseGifUrls.gifEst75Url;
        exerciseVideo13 = OpaqueTokens.tokenEst75;

        exerciseTitle14 = getResources().getString(R.string.est_76);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_76);
        exerciseGif14 = ExerciseGifUrls.gifEst76Url;
        exerciseVideo14 = OpaqueTokens.tokenEst76;

        // Slot 15 loads the same title, description, GIF and token as slot 7.
        exerciseTitle15 = getResources().getString(R.string.est_40);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_40);
        exerciseGif15 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo15 = OpaqueTokens.tokenEst40;

        // Each titleNN view takes the title of the slot with the same number.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(exerciseTitle1);

        TextView text02 = findViewById(R.id.text02);
        text02.setText(exerciseTitle2);

        TextView text03 = findViewById(R.id.text03);
        text03.setText(exerciseTitle3);

        TextView text04 = findViewById(R.id.text04);
        text04.setText(exerciseTitle4);

        TextView text05 = findViewById(R.id.text05);
        text05.setText(exerciseTitle5);

        TextView text06 = findViewById(R.id.text06);
        text06.setText(exerciseTitle6);

        TextView text07 = findViewById(R.id.text07);
        text07.setText(exerciseTitle7);

        TextView text08 = findViewById(R.id.text08);
        text08.setText(exerciseTitle8);

        TextView text09 = findViewById(R.id.text09);
        text09.setText(exerciseTitle9);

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

        // Glide loads each slot's GIF URL into its view. Glide.with(this) ties the requests to
        // this activity's lifecycle, so they stop when it is destroyed.
        GifImageView gif01 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif1)
                .into(gif01);

        GifImageView gif02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif2)
                .into(gif02);

        GifImageView gif03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif3)
                .into(gif03);

        GifImageView gif04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif4)
                .into(gif04);

        GifImageView gif05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif5)
                .into(gif05);

        GifImageView gif06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif6)
                .into(gif06);

        GifImageView gif07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif7)
                .into(gif07);

        GifImageView gif08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif8)
                .into(gif08);

        GifImageView gif09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif9)
                .into(gif09);

        GifImageView gif10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif10)
                .into(gif10);

        GifImageView gif11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif11)
                .into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif12)
                .into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif13)
                .into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif14)
                .into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif15)
                .into(gif15);

        // The seconds column repeats workSeconds in all fifteen rows.
        TextView times01 = findViewById(R.id.secs01);
        times01.setText(workSeconds);

        TextView times02 = findViewById(R.id.secs02);
        times02.setText(workSeconds);

        TextView times03 = findViewById(R.id.secs03);
        times03.setText(workSeconds);

        TextView times04 = findViewById(R.id.secs04);
        times04.setText(workSeconds);

        TextView times05 = findViewById(R.id.secs05);
        times05.setText(workSeconds);

        TextView times06 = findViewById(R.id.secs06);
        times06.setText(workSeconds);

        TextView times07 = findViewById(R.id.secs07);
        times07.setText(workSeconds);

        TextView times08 = findViewById(R.id.secs08);
        times08.setText(workSeconds);

        TextView times09 = findViewById(R.id.secs09);
        times09.setText(workSeconds);

        TextView times10 = findViewById(R.id.secs10);
        times10.setText(workSeconds);

        TextView times11 = findViewById(R.id.secs11);
        times11.setText(workSeconds);

        TextView times12 = findViewById(R.id.secs12);
        times12.setText(workSeconds);

        TextView times13 = findViewById(R.id.secs13);
        times13.setText(workSeconds);

        TextView times14 = findViewById(R.id.secs14);
        times14.setText(workSeconds);

        TextView times15 = findViewById(R.id.secs15);
        times15.setText(workSeconds);

        // Each row layout becomes the tap target that opens that slot's detail screen.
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

        // Setting both flags stops a running countdown on its next tick and keeps onPause from
        // arranging a restart. On returning, the countdown stays stopped until the start button
        // continues it from countdownMillis. Detail extras use the keys "titulo", "desc", "gif"
        // and "video".
        layout01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                startActivity(intent);
            }
        });

        layout02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);
                startActivity(intent);
            }
        });

        layout03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);
                startActivity(intent);
            }
        });

        layout04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);
                startActivity(intent);
            }
        });

        layout05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);
                startActivity(intent);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);
                startActivity(intent);
            }
        });

        layout07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);
                startActivity(intent);
            }
        });

        layout08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);
                startActivity(intent);
            }
        });

        layout09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);
                startActivity(intent);
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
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

        layout11.setOnClickListener(new View.OnClickListener() {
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

        layout12.setOnClickListener(new View.OnClickListener() {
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

        layout13.setOnClickListener(new View.OnClickListener() {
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

        layout14.setOnClickListener(new View.OnClickListener() {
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

        // Same behaviour as the other rows, written as a lambda.
        layout15.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle15);
            intent.putExtra("desc", exerciseDesc15);
            intent.putExtra("gif", exerciseGif15);
            intent.putExtra("video", exerciseVideo15);
            startActivity(intent);
        });

        // Found here, after the listeners are attached; no listener can fire before onCreate
        // returns, so onTick always sees it assigned.
        progressBar = findViewById(R.id.progressBar);
        // Rotate the progress bar so it fills right-to-left
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);

        // The status line shows the start prompt until the first tick clears it.
        statusText = findViewById(R.id.timer2);
        statusText.setText(R.string.start);

        // init must run before any speak call; every call to speak comes later, from a click or
        // timer callback.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        // Close behaves exactly like Back: it sets leaving, finishes, and opens CoolDownAct.
        ImageView closeButton = findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Builds a MenuDialog for this activity without touching paused or leaving, so a running
        // countdown keeps going.
        ImageView menuButton = findViewById(R.id.buttonMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(CoolEnt04.this);
            }
        });

        // paused is set before the settings screen opens, so onPause does not arrange a restart
        // and the countdown stays stopped on return until start is pressed.
        ImageView settingsButton = findViewById(R.id.buttonEditar);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                startActivity(new Intent(CoolEnt04.this.getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned here, before any click or timer callback can read it in startCountdown,
        // onFinish or the pause handler.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Stops a running countdown on its next tick, then shows the routine details.
        ImageView infoButton = findViewById(R.id.buttonInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                new InfoDialog(CoolEnt04.this);
            }
        });

        // Starts or continues the countdown from countdownMillis. Pressing it while a timer runs
        // replaces that timer, continuing from the last tick's value.
        ImageView startButton = findViewById(R.id.continuar);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountdown();
            }
        });

        // Speaks the pause phrase when "voz" is on, then sets paused. The timer cancels on its
        // next tick, and countdownMillis keeps the last reported time for the next start.
        ImageView pauseButton = findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String speak = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(speak);
                }
                paused = true;
            }
        });

        // Runs last, after every view, listener and field has been set up, and passes the
        // launching intent to onNewIntent.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // The ad view is released before the superclass tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The restart flag is set only when a timer exists and no stop flag is on. If the user had
     * paused, opened settings or info, tapped a row, or pressed Back, the timer is already meant
     * to stay stopped, so nothing is arranged.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            // Cancelling directly here, rather than through paused, leaves the stop flags off, and
            // countdownMillis still holds the last tick's remaining time.
            restartOnResume = true;
        }
        // The ad view is paused while the screen is away.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before restarting ensures one onPause and onResume pair restarts the
        // countdown only once. startCountdown resumes from countdownMillis and speaks the start
        // phrase again when "voz" is on.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // Resumes the ad view paused in onPause.
        if (adView != null) {
            adView.resume();
        }
    }
}
