/*
 * An Android screen for day 17 of a stretching plan. onCreate fills public static fields with the
 * day's labels and fifteen exercise slots, shows them as rows with GIFs, and wires each row to a
 * detail screen. A single countdown starts from the continue button and ticks every 100 ms from
 * remainingMillis, updating the timer text and progress bar. At zero it may beep and speak, then
 * opens ActFrags and finishes the task's stack. Handlers halt the count through the interrupted
 * and stopped flags, and onPause and onResume cancel and restart a running count. A banner ad is
 * sized to its container and hidden when any of four subscription flags is true.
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
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The day data sits in public static fields, so it outlives this instance and stays readable after
 * the activity closes until something writes it again. Each onCreate overwrites it with day 17's
 * values.
 */
public class Dia17 extends AppCompatActivity {

    /**
     * Fifteen exercise slots, each with a title, description, GIF address and video value that
     * share one two-digit suffix. onCreate fills all fifteen before any row or tap handler can
     * read them, so a tap always sends four values from the same slot.
     */
    public static String exerciseTitle01;
    public static String exerciseTitle02;
    public static String exerciseTitle03;
    public static String exerciseTitle04;
    public static String exerciseTitle05;
    public static String exerciseTitle06;
    public static String exerciseTitle07;
    public static String exerciseTitle08;
    public static String exerciseTitle09;
    public static String exerciseTitle10;
    public static String exerciseTitle11;
    public static String exerciseTitle12;
    public static String exerciseTitle13;
    public static String exerciseTitle14;
    public static String exerciseTitle15;
    public static String exerciseDesc01;
    public static String exerciseDesc02;
    public static String exerciseDesc03;
    public static String exerciseDesc04;
    public static String exerciseDesc05;
    public static String exerciseDesc06;
    public static String exerciseDesc07;
    public static String exerciseDesc08;
    public static String exerciseDesc09;
    public static String exerciseDesc10;
    public static String exerciseDesc11;
    public static String exerciseDesc12;
    public static String exerciseDesc13;
    public static String exerciseDesc14;
    public static String exerciseDesc15;
    public static String exerciseGif01;
    public static String exerciseGif02;
    public static String exerciseGif03;
    public static String exerciseGif04;
    public static String exerciseGif05;
    public static String exerciseGif06;
    public static String exerciseGif07;
    public static String exerciseGif08;
    public static String exerciseGif09;
    public static String exerciseGif10;
    public static String exerciseGif11;
    public static String exerciseGif12;
    public static String exerciseGif13;
    public static String exerciseGif14;
    public static String exerciseGif15;
    public static String exerciseVideo01;
    public static String exerciseVideo02;
    public static String exerciseVideo03;
    public static String exerciseVideo04;
    public static String exerciseVideo05;
    public static String exerciseVideo06;
    public static String exerciseVideo07;
    public static String exerciseVideo08;
    public static String exerciseVideo09;
    public static String exerciseVideo10;
    public static String exerciseVideo11;
    public static String exerciseVideo12;
    public static String exerciseVideo13;
    public static String exerciseVideo14;
    public static String exerciseVideo15;
    /**
     * Kept as text because they go straight into TextViews; the countdown does not use them, since
     * its length comes from remainingMillis.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    public static String dayNumber;
    /**
     * Resource ids set in onCreate; the header and InfoDialog pass them to setText and
     * setImageResource, which resolve them, so they must hold valid ids before either runs.
     */
    public static int routineNameRes;
    public static int descRes;
    public static int coachRes;
    public static int dayTitleRes;
    public static int plansRes;
    public static int imageRes;

    /**
     * Written on every tick: timerText shows the whole seconds left, and statusText loses its
     * start label on the first tick.
     */
    private TextView timerText;
    private TextView statusText;
    private ProgressBar progressBar;

    /**
     * Created and initialised in onCreate before any handler that speaks can fire; startCountdown,
     * onFinish and the pause button all speak through it when the voz preference is on.
     */
    private TtsSpeaker speech = null;

    /**
     * Both flags are read by the timer's onTick and onFinish; either makes it stop. Pause,
     * settings and info set only interrupted. Back sets only stopped. An exercise tap sets both.
     * startCountdown clears both.
     */
    private boolean interrupted = false;
    private boolean stopped = false;
    /**
     * Holds the one live countdown; startCountdown cancels the old one before replacing it, and
     * onPause cancels it but keeps the field set.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Time left in the count, in milliseconds. It starts at 10000, each tick lowers it, and
     * startCountdown always begins from it, so pause then continue goes on from where the count
     * stopped rather than from the start. Nothing in this class raises it again once it falls.
     */
    private long remainingMillis = 10000;

    /**
     * The default preference store, read for the sound and voice switches; the subscription flags
     * live in the separate named store that getPrefs opens.
     */
    private SharedPreferences prefs;

    /**
     * Holds the banner; onCreate sets its visibility from the subscription flags, and loadAd
     * replaces its children.
     */
    private FrameLayout adContainer;
    /**
     * The banner placed by the latest loadAd; it is paused, resumed and destroyed along with the
     * activity.
     */
    private AdView adView;
    /**
     * Builds and shows a one-off dialog with the day's details. All work happens in the
     * constructor, the instance keeps no reference to the dialog, and the dialog closes itself
     * from its OK button.
     */
    public class InfoDialog
    {
        /**
         * Reads the static day fields, so it must run after onCreate has set them; the day number
         * and the two second counts are plain strings, and the rest are resource ids.
         */
        InfoDialog(Context context)
        {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Besides the OK button, the back key can also close the dialog.
            dialog.setCancelable(true);
            // With a transparent window background only the layout's own drawing shows; the window
            // then spans the full screen width, anchors to the bottom and uses the DialogAnimation
            // style.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView)dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView)dialog.findViewById(R.id.textPlanes)).setText(plansRes);
            ((TextView)dialog.findViewById(R.id.textRutina)).setText(routineNameRes);
            ((TextView)dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView)dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView)dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView)dialog.findViewById(R.id.textCoach)).setText(coachRes);

            // The click listener captures the final local dialog, which is how OK can dismiss this
            // particular instance.
            Button ok = (Button) dialog.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
    /**
     * Returns an anchored adaptive banner size for the current orientation. Width is read in
     * pixels from the container, or from the whole screen when the container reports 0 as it does
     * before layout, then turned into density-independent pixels. For example, 1080 px at density
     * 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0)
        {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast drops the fraction, so the requested width never exceeds the measured one.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Named private store for the subscription flags read by isPrefTrue and isPrefEnabled; it is a
     * different file from the default preferences held in prefs.
     */
    private SharedPreferences getPrefs()
    {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Creates a fresh AdView on each call and makes it the container's only child, since
     * removeAllViews keeps repeated calls from stacking banners. The size is set before the
     * request is sent, because AdView needs it before loadAd.
     */
    private void loadAd()
    {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or restarts the count from remainingMillis. Both flags are cleared first so the new
     * timer's ticks do not cancel it at once. Any older timer is cancelled, so only one timer can
     * update the views and reach onFinish. The start phrase is spoken after start() whenever voz
     * is on or was never set.
     */
    private void startCountdown()
    {
        interrupted = false;
        stopped = false;
        long millis = remainingMillis;

        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(millis, 100)  // Actualiza cada 100ms
        {

            @Override
            public void onTick(long millisUntilFinished)
            {
                // The flags cancel it only here, so a pause, a back press or a tap on an exercise
                // takes effect at the next tick, up to 100 ms later. remainingMillis keeps the
                // value from the last tick that got through.
                if(interrupted || stopped)
                {
                    cancel(); // Detiene el timer
                }
                else
                {
                    // Actualiza el texto
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start label set in onCreate. The seconds above come from integer
                    // division, so 9950 ms shows 9 and the final second shows 0.
                    statusText.setText("");

                    // Actualiza la barra de progreso
                    int progress = (int)(millisUntilFinished / 100);
                    // One step per 100 ms: 10000 ms gives 100 and 4350 ms gives 43, so a full
                    // count walks the value down from 100 towards 0.
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                }

            }

            @Override
            public void onFinish()
            {
                // A flag set after the last tick still blocks the finish actions, so a pause or
                // back press in that gap keeps ActFrags from opening.
                if (interrupted || stopped) return;
                // Both the alert and the speech default to on when their preference was never
                // written.
                if (prefs.getBoolean("pito", true))
                    AlertSound.playAlert(getApplicationContext());

                if (prefs.getBoolean("voz", true))
                {
                    // The spoken text is the first slot's title, set in onCreate.
                    String textoHablado = exerciseTitle01;
                    speech.speak(textoHablado);
                }

                // The last tick left the bar at that tick's value, so it is emptied here by hand.
                progressBar.setProgress(0);

                Intent goToPlan = new Intent(Dia17.this, ActFrags.class);
                startActivity(goToPlan);

                // Zero enter and exit animations make the switch to ActFrags instant.
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and those beneath it in the task with the
                // same affinity, so back from ActFrags does not return to this screen.
                finishAffinity();

            }
        }.start();

        // Runs right after start(), so the start phrase is spoken while the first ticks are
        // already counting.
        if (prefs.getBoolean("voz", true))
        {
            String textoHablado = getResources().getString(R.string.start2);
            speech.speak(textoHablado);
        }
    }

    /**
     * Reads one subscription flag from the named store; a key that was never written counts as
     * false.
     */
    public boolean isPrefTrue(String key)
    {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Same read as isPrefTrue: the named store, with false when the key is missing.
     */
    public boolean isPrefEnabled(String key)
    {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Setting stopped makes the running timer cancel itself on its next tick. Without it, the
     * timer would keep ticking after finish() until onPause, and its onFinish could still open
     * ActFrags over Plan1Est.
     */
    @Override
    public void onBackPressed()
    {
        stopped = true;

        // super.onBackPressed is not called. Instead the screen closes itself and opens Plan1Est
        // as a new activity, which is also what the close button does through this method.
        finish();

        Intent goToPlan = new Intent(this, Plan1Est.class);
        startActivity(goToPlan);
    }

    /**
     * Sets up the whole screen in one pass: portrait lock, ads, day data, the fifteen rows, timer
     * views, speech and the button handlers. The countdown is not started here; statusText keeps
     * the start label until continue is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // With orientation fixed, turning the device does not recreate the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The initialisation result is ignored; loadAd requests an ad later whatever the outcome.
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
            }
        });

        // Registers the listed ids as test devices for every later ad request in the process.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = (FrameLayout)findViewById(R.id.ad_view_container);

        // Ads show only when all four subscription flags are false or missing, and any one true
        // hides the container. loadAd is still posted below in both cases.
        if (isPrefEnabled(SubsActivity.firstSubscriptionKey) || isPrefEnabled(SubsActivity.secondSubscriptionKey) || isPrefEnabled(SubsActivity.thirdSubscriptionKey) || isPrefTrue(SubsActivity.fourthSubscriptionKey))
            adContainer.setVisibility(View.GONE);
        else
            adContainer.setVisibility(View.VISIBLE);

        // Posting delays loadAd until the container is attached and usually measured, so getAdSize
        // can use the container's own width instead of the screen fallback.
        adContainer.post(new Runnable()
        {
            @Override
            public void run()
            {
                loadAd();
            }
        });

        // The day's header values; they must be set before the views below and InfoDialog read
        // them.
        dayNumber = "17";
        dayTitleRes = R.string.dia17;
        routineNameRes = R.string.musculo_7;
        coachRes = R.string.est_flexibility;
        descRes = R.string.Desc_estiramientoa;
        plansRes = R.string.est_plans_01;
        imageRes = R.drawable.est_plans_01;

        ImageView imageView = ((ImageView)findViewById(R.id.image));
        imageView.setImageResource(imageRes);

        ((TextView)findViewById(R.id.titulo)).setText(routineNameRes);
        ((TextView)findViewById(R.id.desc)).setText(descRes);
        ((TextView)findViewById(R.id.textDia)).setText(dayNumber);

        // Every row shows 30, and the info dialog shows 30 and 15; these strings are only
        // displayed.
        exerciseSeconds = "30";
        restSeconds = "15";

        //region Exercises
        exerciseTitle01 = getResources().getString(R.string.est_06);
        // Each slot takes its title and description from string resources and its GIF and video
        // values from static fields of ExerciseGifUrls and OpaqueTokens; getString resolves the
        // text now, in the current locale.
        exerciseDesc01 = getResources().getString(R.string.Desc_est_06);
        exerciseGif01 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo01 = OpaqueTokens.videoEst06;

        exerciseTitle02 = getResources().getString(R.string.est_26);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_26);
        exerciseGif02 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo02 = OpaqueTokens.videoEst26;

        exerciseTitle03 = getResources().getString(R.string.est_27);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_27);
        exerciseGif03 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo03 = OpaqueTokens.videoEst27;

        exerciseTitle04 = getResources().getString(R.string.est_31);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_31);
        exerciseGif04 = ExerciseGifUrls.gifEst31Url;
        exerciseVideo04 = OpaqueTokens.videoEst31;

        exerciseTitle05 = getResources().getString(R.string.est_32);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_32);
        exerciseGif05 = ExerciseGifUrls.gifEst32Url;
        exerciseVideo05 = OpaqueTokens.videoEst32;

        exerciseTitle06 = getResources().getString(R.string.est_39);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_39);
        exerciseGif06 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo06 = OpaqueTokens.videoEst39;

        exerciseTitle07 = getResources().getString(R.string.est_45);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_45);
        exerciseGif07 = ExerciseGifUrls.gifEst45Url;
        exerciseVideo07 = OpaqueTokens.videoEst45;

        exerciseTitle08 = getResources().getString(R.string.est_46);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_46);
        exerciseGif08 = ExerciseGifUrls.gifEst46Url;
        exerciseVideo08 = OpaqueTokens.videoEst46;

        exerciseTitle09 = getResources().getString(R.string.est_58);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_58);
        exerciseGif09 = ExerciseGifUrls.gifEst58Url;
        exerciseVideo09 = OpaqueTokens.videoEst58;

        exerciseTitle10 = getResources().getString(R.string.est_64);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_64);
        exerciseGif10 = ExerciseGifUrls.gifEst64Url;
        exerciseVideo10 = OpaqueTokens.videoEst64;

        // Slots 11 to 15 repeat the resources of slots 1 to 5 in the same order (est_06, 26, 27,
        // 31, 32), so the list runs through those five stretches a second time.
        exerciseTitle11 = getResources().getString(R.string.est_06);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_06);
        exerciseGif11 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo11 = OpaqueTokens.videoEst06;

        exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_26);
        exerciseGif12 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo12 = OpaqueTokens.videoEst26;

        exerciseTitle13 = getResources().getString(R.string.est_27);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_27);
        exerciseGif13 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo13 = OpaqueTokens.videoEst27;

        exerciseTitle14 = getResources().getString(R.string.est_31);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_31);
        exerciseGif14 = ExerciseGifUrls.gifEst31Url;
        exerciseVideo14 = OpaqueTokens.videoEst31;

        exerciseTitle15 = getResources().getString(R.string.est_32);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_32);
        exerciseGif15 = ExerciseGifUrls.gifEst32Url;
        exerciseVideo15 = OpaqueTokens.videoEst32;
        //endregion

        //region Titulo acciones
        ((TextView)findViewById(R.id.text01)).setText(exerciseTitle01);
        ((TextView)findViewById(R.id.text02)).setText(exerciseTitle02);
        ((TextView)findViewById(R.id.text03)).setText(exerciseTitle03);
        ((TextView)findViewById(R.id.text04)).setText(exerciseTitle04);
        ((TextView)findViewById(R.id.text05)).setText(exerciseTitle05);
        ((TextView)findViewById(R.id.text06)).setText(exerciseTitle06);
        ((TextView)findViewById(R.id.text07)).setText(exerciseTitle07);
        ((TextView)findViewById(R.id.text08)).setText(exerciseTitle08);
        ((TextView)findViewById(R.id.text09)).setText(exerciseTitle09);
        ((TextView)findViewById(R.id.text10)).setText(exerciseTitle10);
        ((TextView)findViewById(R.id.text11)).setText(exerciseTitle11);
        ((TextView)findViewById(R.id.text12)).setText(exerciseTitle12);
        ((TextView)findViewById(R.id.text13)).setText(exerciseTitle13);
        ((TextView)findViewById(R.id.text14)).setText(exerciseTitle14);
        ((TextView)findViewById(R.id.text15)).setText(exerciseTitle15);
        //endregion

        //region Gif acciones
        GifImageView gif01 = (GifImageView) this.findViewById(R.id.gif01);
        // Glide loads each GIF address into its view in the background and ties the request to
        // this activity, so the request ends with the activity.
        com.bumptech.glide.Glide.with(this).load(exerciseGif01).into(gif01);

        GifImageView gif02 = (GifImageView) this.findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif02).into(gif02);

        GifImageView gif03 = (GifImageView) this.findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif03).into(gif03);

        GifImageView gif04 = (GifImageView) this.findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif04).into(gif04);

        GifImageView gif05 = (GifImageView) this.findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif05).into(gif05);

        GifImageView gif06 = (GifImageView) this.findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif06).into(gif06);

        GifImageView gif07 = (GifImageView) this.findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif07).into(gif07);

        GifImageView gif08 = (GifImageView) this.findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif08).into(gif08);

        GifImageView gif09 = (GifImageView) this.findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif09).into(gif09);

        GifImageView gif10 = (GifImageView) this.findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gif10);

        GifImageView gif11 = (GifImageView) this.findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gif11);

        GifImageView gif12 = (GifImageView) this.findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gif12);

        GifImageView gif13 = (GifImageView) this.findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gif13);

        GifImageView gif14 = (GifImageView) this.findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gif14);

        GifImageView gif15 = (GifImageView) this.findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gif15);
        //endregion

        //region Tiempo Acciones
        ((TextView)findViewById(R.id.secs01)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs02)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs03)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs04)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs05)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs06)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs07)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs08)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs09)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs10)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs11)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs12)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs13)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs14)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs15)).setText(exerciseSeconds);
        //endregion

        //region Links acciones
        LinearLayout layoutEjer01 = (LinearLayout)findViewById(R.id.layoutEjer01);
        // Rows 1 to 15 map to slots 1 to 15 by their suffix; each row's handler sends only its own
        // slot's values.
        LinearLayout layoutEjer02 = (LinearLayout)findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = (LinearLayout)findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = (LinearLayout)findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = (LinearLayout)findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 = (LinearLayout)findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = (LinearLayout)findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = (LinearLayout)findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = (LinearLayout)findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = (LinearLayout)findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = (LinearLayout)findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = (LinearLayout)findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = (LinearLayout)findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = (LinearLayout)findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = (LinearLayout)findViewById(R.id.layoutEjer15);

        // A tap sets both flags, so a running count cancels at its next tick and onPause does not
        // mark it for restart; on return the count stays where it was until continue is pressed.
        // DetailActCls gets the slot's title, description, GIF and video under the keys titulo,
        // desc, gif and video.
        layoutEjer01.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle01);
                goToDet.putExtra("desc", exerciseDesc01);
                goToDet.putExtra("gif", exerciseGif01);
                goToDet.putExtra("video", exerciseVideo01);
                startActivity(goToDet);
            }
        });

        // Same steps as row 1 with slot 2's values; every row uses the same four extra keys, and
        // rows 3 to 15 follow the same pattern.
        layoutEjer02.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle02);
                goToDet.putExtra("desc", exerciseDesc02);
                goToDet.putExtra("gif", exerciseGif02);
                goToDet.putExtra("video", exerciseVideo02);
                startActivity(goToDet);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle03);
                goToDet.putExtra("desc", exerciseDesc03);
                goToDet.putExtra("gif", exerciseGif03);
                goToDet.putExtra("video", exerciseVideo03);
                startActivity(goToDet);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle04);
                goToDet.putExtra("desc", exerciseDesc04);
                goToDet.putExtra("gif", exerciseGif04);
                goToDet.putExtra("video", exerciseVideo04);
                startActivity(goToDet);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle05);
                goToDet.putExtra("desc", exerciseDesc05);
                goToDet.putExtra("gif", exerciseGif05);
                goToDet.putExtra("video", exerciseVideo05);
                startActivity(goToDet);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle06);
                goToDet.putExtra("desc", exerciseDesc06);
                goToDet.putExtra("gif", exerciseGif06);
                goToDet.putExtra("video", exerciseVideo06);
                startActivity(goToDet);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle07);
                goToDet.putExtra("desc", exerciseDesc07);
                goToDet.putExtra("gif", exerciseGif07);
                goToDet.putExtra("video", exerciseVideo07);
                startActivity(goToDet);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle08);
                goToDet.putExtra("desc", exerciseDesc08);
                goToDet.putExtra("gif", exerciseGif08);
                goToDet.putExtra("video", exerciseVideo08);
                startActivity(goToDet);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle09);
                goToDet.putExtra("desc", exerciseDesc09);
                goToDet.putExtra("gif", exerciseGif09);
                goToDet.putExtra("video", exerciseVideo09);
                startActivity(goToDet);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle10);
                goToDet.putExtra("desc", exerciseDesc10);
                goToDet.putExtra("gif", exerciseGif10);
                goToDet.putExtra("video", exerciseVideo10);
                startActivity(goToDet);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle11);
                goToDet.putExtra("desc", exerciseDesc11);
                goToDet.putExtra("gif", exerciseGif11);
                goToDet.putExtra("video", exerciseVideo11);
                startActivity(goToDet);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle12);
                goToDet.putExtra("desc", exerciseDesc12);
                goToDet.putExtra("gif", exerciseGif12);
                goToDet.putExtra("video", exerciseVideo12);
                startActivity(goToDet);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle13);
                goToDet.putExtra("desc", exerciseDesc13);
                goToDet.putExtra("gif", exerciseGif13);
                goToDet.putExtra("video", exerciseVideo13);
                startActivity(goToDet);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle14);
                goToDet.putExtra("desc", exerciseDesc14);
                goToDet.putExtra("gif", exerciseGif14);
                goToDet.putExtra("video", exerciseVideo14);
                startActivity(goToDet);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                stopped = true;

                Intent goToDet = new Intent(getApplicationContext(), DetailActCls.class);
                goToDet.putExtra("titulo", exerciseTitle15);
                goToDet.putExtra("desc", exerciseDesc15);
                goToDet.putExtra("gif", exerciseGif15);
                goToDet.putExtra("video", exerciseVideo15);
                startActivity(goToDet);
            }
        });
        //endregion

        progressBar = findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar is drawn from the opposite end as its value falls.
        progressBar.setRotation(180f); // Rotar 180 grados

        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        statusText.setText(R.string.start);

        speech = new TtsSpeaker();
        speech.init(this);

        ((ImageView)findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener()
        {
            // Routes through onBackPressed, so closing also sets stopped and goes to Plan1Est.
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        ((ImageView)findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener()
        {
            // The menu leaves both flags alone, so a running count keeps going while it is open.
            @Override
            public void onClick(View view)
            {
                new MenuDialog(Dia17.this);
            }
        });

        ((ImageView)findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener()
        {
            // Only interrupted is set, so the count halts at its next tick. Because onPause then
            // sees interrupted, returning from settings leaves the count paused until continue is
            // pressed.
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the handlers are attached but still inside onCreate, so it is set before
        // any click or tick can read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ((ImageView)findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener()
        {
            // The dialog stays inside this activity, so onPause does not run. interrupted alone
            // stops the count, and it stays stopped after the dialog closes until continue is
            // pressed.
            @Override
            public void onClick(View view)
            {
                interrupted = true;
                new InfoDialog(Dia17.this);
            }
        });

        ((ImageView)findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The countdown starts only from this button, or from onResume after the screen
                // was away. Each press calls startCountdown and so also speaks the start phrase
                // again.
                startCountdown();
            }
        });

        ((ImageView)findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener()
        {
            // Speaks the pause phrase even when no count is running; interrupted then stops a
            // running count at its next tick, and remainingMillis is kept for continue.
            @Override
            public void onClick(View view)
            {
                if (prefs.getBoolean("voz", true))
                {
                    String textoHablado = getResources().getString(R.string.sn_pause);
                    speech.speak(textoHablado);
                }

                interrupted = true;
            }
        });

        // Hands the launch intent to onNewIntent; this class does not override it, so the
        // inherited handling applies.
        onNewIntent(getIntent());
    }

    /**
     * Destroys only the AdView made by the latest loadAd, before the activity's own teardown.
     */
    @Override
    public void onDestroy()
    {
        if (adView != null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Also pauses the banner. The countdown test fails whenever interrupted or stopped is set, so
     * a user pause, an exercise tap, settings, info or back never lead to an automatic restart.
     */
    @Override
    public void onPause()
    {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !stopped)
        {
            // Cancelled at once rather than through the flags, so the flags stay clear and no tick
            // runs while the screen is away.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Restarts the count from remainingMillis only when onPause stopped a running one. The flag is
     * cleared first so a second resume does not start it again, and startCountdown speaks the
     * start phrase once more.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (restartOnResume)
        {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null)
        {
            adView.resume();
        }
    }
}
