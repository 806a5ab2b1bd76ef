/*
 * Runs one fixed day of a stretching plan. onCreate fills the public static fields with that day's
 * routine and its fifteen exercises, draws them into the layout, decides whether the banner ad is
 * shown, and wires the buttons. A ten-second countdown runs only after the start button calls
 * startCountdown. The paused and leaving flags are shared by every click handler, the lifecycle
 * methods and the countdown, and they decide whether a tick cancels the timer and whether onPause
 * arranges a restart. When the count reaches zero the activity may play a sound and speak, then
 * opens ActFrags and closes itself and the activities below it in the task.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

import java.util.Arrays;

import app.sound.AlertSound;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class Dia17 extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView timerView;
    private TextView statusView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * paused is set by the pause, edit and info buttons and by the exercise rows; leaving is set
     * by the rows and by back. Both are cleared only in startCountdown. While either is true, the
     * next tick cancels the timer, onFinish does nothing, and onPause neither cancels nor arranges
     * a restart.
     */
    private boolean paused = false, leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left on the countdown and the starting length of every new timer. It begins at
     * 10000, so the first start counts ten seconds. Ticks lower it, and a restart begins at the
     * last value shown: after a pause at 6300 ms, the next timer runs for 6300 ms.
     */
    private long remainingMillis = 10000;

    /**
     * These fields are public and static, so every instance shares them and each onCreate
     * overwrites them with this day's values. InfoDialog reads them to fill its view.
     */
    public static int imageRes;
    public static int dayTitleRes;
    public static String dayNumber;
    public static int routineTitleRes;
    public static int routineDescRes;
    public static int planesRes;
    /**
     * Both are kept as text only for display in the rows and in the info dialog. The countdown
     * does not read them; it uses remainingMillis.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Each exercise has four values: a localized title and description, a GIF URL, and a token
     * that is passed to DetailActCls under the "video" extra.
     */
    public static String exercise1Title; public static String exercise1Desc; public static String exercise1Gif; public static String exercise1Video;
    public static String exercise2Title; public static String exercise2Desc; public static String exercise2Gif; public static String exercise2Video;
    public static String exercise3Title; public static String exercise3Desc; public static String exercise3Gif; public static String exercise3Video;
    public static String exercise4Title; public static String exercise4Desc; public static String exercise4Gif; public static String exercise4Video;
    public static String exercise5Title; public static String exercise5Desc; public static String exercise5Gif; public static String exercise5Video;
    public static String exercise6Title; public static String exercise6Desc; public static String exercise6Gif; public static String exercise6Video;
    public static String exercise7Title; public static String exercise7Desc; public static String exercise7Gif; public static String exercise7Video;
    public static String exercise8Title; public static String exercise8Desc; public static String exercise8Gif; public static String exercise8Video;
    public static String exercise9Title; public static String exercise9Desc; public static String exercise9Gif; public static String exercise9Video;
    public static String exercise10Title; public static String exercise10Desc; public static String exercise10Gif; public static String exercise10Video;
    public static String exercise11Title; public static String exercise11Desc; public static String exercise11Gif; public static String exercise11Video;
    public static String exercise12Title; public static String exercise12Desc; public static String exercise12Gif; public static String exercise12Video;
    public static String exercise13Title; public static String exercise13Desc; public static String exercise13Gif; public static String exercise13Video;
    public static String exercise14Title; public static String exercise14Desc; public static String exercise14Gif; public static String exercise14Video;
    public static String exercise15Title; public static String exercise15Desc; public static String exercise15Gif; public static String exercise15Video;
    public static int coachTextRes;

    /**
     * The dialog is built and shown inside the constructor, so creating an instance is the whole
     * effect, and callers discard the object. As an inner class it can read the enclosing
     * activity's static day fields directly.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own background show. Together
            // with full width, wrapped height and bottom gravity, this makes the dialog a panel
            // along the bottom edge.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachTextRes);
            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // setCancelable(true) means back or a tap outside also closes the dialog. Neither path
            // restarts the countdown; the info button has already set paused, so the user must
            // press start again.
            dialog.show();
        }
    }

    /**
     * Converts the container width from pixels to density-independent pixels for the adaptive
     * banner. For example, 1080 px at density 2.625 gives (int) 411.43 = 411 dp. The cast
     * truncates, so the requested width never exceeds the real width.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // The container reports 0 before layout and whenever it is GONE. In that case the full
        // screen width in pixels is used.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reads a boolean from the named private preference file, with false when the key is absent.
     * This is a different file from the default preferences that hold the "voz" and "pito"
     * settings.
     */
    public boolean hasFlag(String flagKey) {
        return getPrefs().getBoolean(flagKey, false);
    }

    /**
     * Its body is the same as hasFlag's: the same file, the same false default.
     */
    public boolean hasFlagSet(String flagKey) {
        return getPrefs().getBoolean(flagKey, false);
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    @Override
    public void onBackPressed() {
        // leaving is set before finish so that onPause, which runs during finishing, does not
        // cancel the timer and arrange a restart, and so that the next tick stops the timer.
        leaving = true;
        finish();
        Intent intent = new Intent(this, Plan3Est.class);
        startActivity(intent);
    }

    /**
     * A fresh AdView is created on every call, and removeAllViews empties the container before the
     * new one is added, so the container never holds two banners. The ad size must be set before
     * loadAd is called on the view.
     */
    private void loadAd() {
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
     * restartOnResume is cleared before startCountdown so a later resume does not start a second
     * timer. startCountdown also clears paused and leaving and speaks the ready prompt again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // adView stays null until the posted loadAd runs, so the first onResume after onCreate may
        // find no view to resume.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The ad view's pause and resume follow the activity's, and the null check covers a pause
        // that arrives before loadAd has run.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Destroying the ad view before super.onDestroy releases it while the activity still exists.
     * It is null if loadAd never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is fixed to portrait before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion listener is empty, and loadAd is posted separately without waiting for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Builds a request configuration that marks the listed device id as a test device for the
        // ad requests this activity makes.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345")).build());

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner stays hidden when any of the purchase flags is stored
        int adVisibility;
        // The banner is GONE if the named preference file stores true under any of the three keys
        // read here, or under the fourth key checked next. Otherwise it is VISIBLE. The ad is
        // still loaded even when the container is hidden.
        if (hasFlagSet(SubsActivity.a0) || hasFlagSet(SubsActivity.b0) || hasFlagSet(SubsActivity.c0)) {
            adVisibility = View.GONE;
        } else {
            adVisibility = View.VISIBLE;
        }
        if (hasFlag(SubsActivity.g0)) {
            adVisibility = View.GONE;
        }
        adContainer.setVisibility(adVisibility);
        // Posting loadAd to the container's message queue delays it until after the current work
        // on the main thread, so the container has usually been laid out and has a width. If it
        // still reports 0, getAdSize falls back to the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // This block gives the day its identity. The static fields set here feed both the header
        // views below and InfoDialog.
        dayTitleRes = R.string.dia17;
        dayNumber = "17";
        routineTitleRes = R.string.est_warm_01;
        coachTextRes = R.string.est_plans_03_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        planesRes = R.string.est_plans_03;
        imageRes = R.drawable.est_plans_03;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);
        // The same exercise length is written into every row's seconds label below. Neither value
        // changes the countdown.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Titles and descriptions are resolved to strings now, in the current locale, because they
        // are stored as String and later passed as intent extras.
        exercise1Title = getResources().getString(R.string.est_19);
        exercise1Desc = getResources().getString(R.string.Desc_est_19);
        exercise1Gif = ExerciseGifUrls.gifEst19Url;
        exercise1Video = OpaqueTokens.est19Token;

        exercise2Title = getResources().getString(R.string.est_20);
        exercise2Desc = getResources().getString(R.string.Desc_est_20);
        exercise2Gif = ExerciseGifUrls.gifEst20Url;
        exercise2Video = OpaqueTokens.est20Token;

        exercise3Title = getResources().getString(R.string.est_26);
        exercise3Desc = getResources().getString(R.string.Desc_est_26);
        exercise3Gif = ExerciseGifUrls.gifEst26Url;
        exercise3Video = OpaqueTokens.est26Token;

        exercise4Title = getResources().getString(R.string.est_27);
        exercise4Desc = getResources().getString(R.string.Desc_est_27);
        exercise4Gif = ExerciseGifUrls.gifEst27Url;
        exercise4Video = OpaqueTokens.est27Token;

        exercise5Title = getResources().getString(R.string.est_32);
        exercise5Desc = getResources().getString(R.string.Desc_est_32);
        exercise5Gif = ExerciseGifUrls.gifEst32Url;
        exercise5Video = OpaqueTokens.est32Token;

        exercise6Title = getResources().getString(R.string.est_49);
        exercise6Desc = getResources().getString(R.string.Desc_est_49);
        exercise6Gif = ExerciseGifUrls.gifEst49Url;
        exercise6Video = OpaqueTokens.est49Token;

        exercise7Title = getResources().getString(R.string.est_61);
        exercise7Desc = getResources().getString(R.string.Desc_est_61);
        exercise7Gif = ExerciseGifUrls.gifEst61Url;
        exercise7Video = OpaqueTokens.est61Token;

        exercise8Title = getResources().getString(R.string.est_47);
        exercise8Desc = getResources().getString(R.string.Desc_est_47);
        exercise8Gif = ExerciseGifUrls.gifEst47Url;
        exercise8Video = OpaqueTokens.est47Token;

        exercise9Title = getResources().getString(R.string.est_63);
        exercise9Desc = getResources().getString(R.string.Desc_est_63);
        exercise9Gif = ExerciseGifUrls.gifEst63Url;
        exercise9Video = OpaqueTokens.est63Token;

        // From here on the exercises use the z-series resources instead of the est-series ones.
        exercise10Title = getResources().getString(R.string.z02);
        exercise10Desc = getResources().getString(R.string.Desc_z02);
        exercise10Gif = ExerciseGifUrls.gifZ02Url;
        exercise10Video = OpaqueTokens.z02Token;

        exercise11Title = getResources().getString(R.string.z03);
        exercise11Desc = getResources().getString(R.string.Desc_z03);
        exercise11Gif = ExerciseGifUrls.gifZ03Url;
        exercise11Video = OpaqueTokens.z03Token;

        exercise12Title = getResources().getString(R.string.z04);
        exercise12Desc = getResources().getString(R.string.Desc_z04);
        exercise12Gif = ExerciseGifUrls.gifZ04Url;
        exercise12Video = OpaqueTokens.z04Token;

        // Rows 13 to 15 use exactly the same resources as rows 10 to 12, so each of those three
        // exercises appears twice in the list.
        exercise13Title = getResources().getString(R.string.z02);
        exercise13Desc = getResources().getString(R.string.Desc_z02);
        exercise13Gif = ExerciseGifUrls.gifZ02Url;
        exercise13Video = OpaqueTokens.z02Token;

        exercise14Title = getResources().getString(R.string.z03);
        exercise14Desc = getResources().getString(R.string.Desc_z03);
        exercise14Gif = ExerciseGifUrls.gifZ03Url;
        exercise14Video = OpaqueTokens.z03Token;

        exercise15Title = getResources().getString(R.string.z04);
        exercise15Desc = getResources().getString(R.string.Desc_z04);
        exercise15Gif = ExerciseGifUrls.gifZ04Url;
        exercise15Video = OpaqueTokens.z04Token;

        ((TextView) findViewById(R.id.text01)).setText(exercise1Title);
        ((TextView) findViewById(R.id.text02)).setText(exercise2Title);
        ((TextView) findViewById(R.id.text03)).setText(exercise3Title);
        ((TextView) findViewById(R.id.text04)).setText(exercise4Title);
        ((TextView) findViewById(R.id.text05)).setText(exercise5Title);
        ((TextView) findViewById(R.id.text06)).setText(exercise6Title);
        ((TextView) findViewById(R.id.text07)).setText(exercise7Title);
        ((TextView) findViewById(R.id.text08)).setText(exercise8Title);
        ((TextView) findViewById(R.id.text09)).setText(exercise9Title);
        ((TextView) findViewById(R.id.text10)).setText(exercise10Title);
        ((TextView) findViewById(R.id.text11)).setText(exercise11Title);
        ((TextView) findViewById(R.id.text12)).setText(exercise12Title);
        ((TextView) findViewById(R.id.text13)).setText(exercise13Title);
        ((TextView) findViewById(R.id.text14)).setText(exercise14Title);
        ((TextView) findViewById(R.id.text15)).setText(exercise15Title);

        // Glide.with(this) ties each GIF load to this activity's lifecycle. Every view is filled
        // from the URL stored in the matching static field.
        GifImageView gifImageView01 = findViewById(R.id.gif01);
        Glide.with(this).load(exercise1Gif).into(gifImageView01);
        GifImageView gifImageView02 = findViewById(R.id.gif02);
        Glide.with(this).load(exercise2Gif).into(gifImageView02);
        GifImageView gifImageView03 = findViewById(R.id.gif03);
        Glide.with(this).load(exercise3Gif).into(gifImageView03);
        GifImageView gifImageView04 = findViewById(R.id.gif04);
        Glide.with(this).load(exercise4Gif).into(gifImageView04);
        GifImageView gifImageView05 = findViewById(R.id.gif05);
        Glide.with(this).load(exercise5Gif).into(gifImageView05);
        GifImageView gifImageView06 = findViewById(R.id.gif06);
        Glide.with(this).load(exercise6Gif).into(gifImageView06);
        GifImageView gifImageView07 = findViewById(R.id.gif07);
        Glide.with(this).load(exercise7Gif).into(gifImageView07);
        GifImageView gifImageView08 = findViewById(R.id.gif08);
        Glide.with(this).load(exercise8Gif).into(gifImageView08);
        GifImageView gifImageView09 = findViewById(R.id.gif09);
        Glide.with(this).load(exercise9Gif).into(gifImageView09);
        GifImageView gifImageView10 = findViewById(R.id.gif10);
        Glide.with(this).load(exercise10Gif).into(gifImageView10);
        GifImageView gifImageView11 = findViewById(R.id.gif11);
        Glide.with(this).load(exercise11Gif).into(gifImageView11);
        GifImageView gifImageView12 = findViewById(R.id.gif12);
        Glide.with(this).load(exercise12Gif).into(gifImageView12);
        GifImageView gifImageView13 = findViewById(R.id.gif13);
        Glide.with(this).load(exercise13Gif).into(gifImageView13);
        GifImageView gifImageView14 = findViewById(R.id.gif14);
        Glide.with(this).load(exercise14Gif).into(gifImageView14);
        GifImageView gifImageView15 = findViewById(R.id.gif15);
        Glide.with(this).load(exercise15Gif).into(gifImageView15);
        ((TextView) findViewById(R.id.secs01)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs02)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs03)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs04)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs05)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs06)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs07)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs08)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs09)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs10)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs11)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs12)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs13)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs14)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs15)).setText(exerciseSeconds);

        // Each row opens the detail screen for its own exercise. The fifteen listeners differ only
        // in which static fields they read.
        final LinearLayout layout1 = findViewById(R.id.layoutEjer01);
        final LinearLayout layout2 = findViewById(R.id.layoutEjer02);
        final LinearLayout layout3 = findViewById(R.id.layoutEjer03);
        final LinearLayout layout4 = findViewById(R.id.layoutEjer04);
        final LinearLayout layout5 = findViewById(R.id.layoutEjer05);
        final LinearLayout layout6 = findViewById(R.id.layoutEjer06);
        final LinearLayout layout7 = findViewById(R.id.layoutEjer07);
        final LinearLayout layout8 = findViewById(R.id.layoutEjer08);
        final LinearLayout layout9 = findViewById(R.id.layoutEjer09);
        final LinearLayout layout10 = findViewById(R.id.layoutEjer10);
        final LinearLayout layout11 = findViewById(R.id.layoutEjer11);
        final LinearLayout layout12 = findViewById(R.id.layoutEjer12);
        final LinearLayout layout13 = findViewById(R.id.layoutEjer13);
        final LinearLayout layout14 = findViewById(R.id.layoutEjer14);
        final LinearLayout layout15 = findViewById(R.id.layoutEjer15);

        // Every row listener works the same way. It sets both flags so the running timer cancels
        // itself on its next tick and onPause does not arrange a restart. It then sends the
        // exercise's title, description, GIF and token to DetailActCls. After returning, the
        // countdown stays stopped until start is pressed.
        layout1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise1Title);
                intent.putExtra("desc", exercise1Desc);
                intent.putExtra("gif", exercise1Gif);
                intent.putExtra("video", exercise1Video);
                startActivity(intent);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise2Title);
                intent.putExtra("desc", exercise2Desc);
                intent.putExtra("gif", exercise2Gif);
                intent.putExtra("video", exercise2Video);
                startActivity(intent);
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise3Title);
                intent.putExtra("desc", exercise3Desc);
                intent.putExtra("gif", exercise3Gif);
                intent.putExtra("video", exercise3Video);
                startActivity(intent);
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise4Title);
                intent.putExtra("desc", exercise4Desc);
                intent.putExtra("gif", exercise4Gif);
                intent.putExtra("video", exercise4Video);
                startActivity(intent);
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise5Title);
                intent.putExtra("desc", exercise5Desc);
                intent.putExtra("gif", exercise5Gif);
                intent.putExtra("video", exercise5Video);
                startActivity(intent);
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise6Title);
                intent.putExtra("desc", exercise6Desc);
                intent.putExtra("gif", exercise6Gif);
                intent.putExtra("video", exercise6Video);
                startActivity(intent);
            }
        });
        layout7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise7Title);
                intent.putExtra("desc", exercise7Desc);
                intent.putExtra("gif", exercise7Gif);
                intent.putExtra("video", exercise7Video);
                startActivity(intent);
            }
        });
        layout8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise8Title);
                intent.putExtra("desc", exercise8Desc);
                intent.putExtra("gif", exercise8Gif);
                intent.putExtra("video", exercise8Video);
                startActivity(intent);
            }
        });
        layout9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise9Title);
                intent.putExtra("desc", exercise9Desc);
                intent.putExtra("gif", exercise9Gif);
                intent.putExtra("video", exercise9Video);
                startActivity(intent);
            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise10Title);
                intent.putExtra("desc", exercise10Desc);
                intent.putExtra("gif", exercise10Gif);
                intent.putExtra("video", exercise10Video);
                startActivity(intent);
            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise11Title);
                intent.putExtra("desc", exercise11Desc);
                intent.putExtra("gif", exercise11Gif);
                intent.putExtra("video", exercise11Video);
                startActivity(intent);
            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise12Title);
                intent.putExtra("desc", exercise12Desc);
                intent.putExtra("gif", exercise12Gif);
                intent.putExtra("video", exercise12Video);
                startActivity(intent);
            }
        });
        layout13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise13Title);
                intent.putExtra("desc", exercise13Desc);
                intent.putExtra("gif", exercise13Gif);
                intent.putExtra("video", exercise13Video);
                startActivity(intent);
            }
        });
        layout14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise14Title);
                intent.putExtra("desc", exercise14Desc);
                intent.putExtra("gif", exercise14Gif);
                intent.putExtra("video", exercise14Video);
                startActivity(intent);
            }
        });
        layout15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise15Title);
                intent.putExtra("desc", exercise15Desc);
                intent.putExtra("gif", exercise15Gif);
                intent.putExtra("video", exercise15Video);
                startActivity(intent);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The bar is drawn turned by half a turn, so it runs in the opposite direction from its
        // unrotated form. Each tick sets its progress to tenths of a second left: 100 at the start
        // of a 10000 ms count.
        progressBar.setRotation(180.0f);
        timerView = (TextView) findViewById(R.id.timer);
        statusView = (TextView) findViewById(R.id.timer2);
        statusView.setText(R.string.start);
        // A single speaker is created and initialized here and reused for the pause, ready and
        // finish announcements.
        speaker = new TtsSpeaker();
        speaker.init(this);

        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            // The close button follows the same path as the system back button, including leaving
            // = true.
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The menu is shown by constructing MenuDialog with this activity; the countdown
                // flags are not touched.
                new MenuDialog(Dia17.this);
            }
        });
        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only paused is set, so the timer stops on its next tick. When the settings
                // screen is left, onPause arranges no restart, and the user resumes with the start
                // button.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // Default shared preferences hold the "voz" (speech) and "pito" (sound) switches, both
        // read with a default of true. This is assigned before onCreate returns, so it is set
        // before any click or the countdown can read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The timer stops on its next tick and stays stopped after the dialog closes.
                paused = true;
                new InfoDialog(Dia17.this);
            }
        });
        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Pressing start while a count is running cancels it and starts a new timer from
                // remainingMillis, that is, from the last value shown, and the ready prompt is
                // spoken again.
                startCountdown();
            }
        });
        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The spoken pause message depends only on the "voz" setting. The timer itself
                // stops on its next tick after paused is set.
                if (preferences.getBoolean("voz", true)) {
                    String pausedText = getResources().getString(R.string.sn_pause);
                    speaker.speak(pausedText);
                }
                paused = true;
            }
        });
        // The launching intent is passed to onNewIntent, which this class does not override.
        onNewIntent(getIntent());
    }

    /**
     * Starts a timer from remainingMillis that ticks every 100 ms. Clearing both flags first is
     * required: a tick that sees either one still set would cancel the new timer at once. The call
     * order matters to callers. The start button and onResume both come here, and onResume reaches
     * it only after onPause has arranged a restart.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        // duration is taken before the timer is built. The new timer owns this length while its
        // ticks keep lowering remainingMillis.
        final long duration = remainingMillis;
        // Any earlier timer is cancelled so that two timers never tick together and both write
        // remainingMillis and the views.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Apart from onPause, stopping is cooperative. Pause, the exercise rows, back and
                // the edit and info buttons only set flags, and the timer cancels itself on its
                // next tick, at most about 100 ms later. remainingMillis is not written on the
                // cancelling tick, so the stored value is the last one shown.
                if (paused || leaving) {
                    cancel();
                } else {
                    // The seconds label truncates: with 7450 ms left it shows 7, and under 1000 ms
                    // it shows 0. The status line is emptied to hide the initial start text.
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    statusView.setText("");
                    // Progress is the remaining time in tenths of a second. With 7450 ms left it
                    // is 74, and it falls by about one per tick.
                    int progressValue = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // If a flag is set when the count reaches zero, nothing else in onFinish runs: no
                // sound, no speech, no navigation.
                if (paused || leaving) return;
                // Sound and speech are checked separately, so either can play alone. When "voz" is
                // on, the spoken text is the first exercise's title.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String firstTitle = exercise1Title;
                    speaker.speak(firstTitle);
                }
                progressBar.setProgress(0);
                // ActFrags opens with no transition animation. finishAffinity then finishes this
                // activity and the activities below it in the task that share its affinity, so
                // back from ActFrags does not return here.
                Intent intent = new Intent(Dia17.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // The ready prompt is spoken after the timer has started, on every call, including
        // restarts from onResume and repeated presses of start.
        if (preferences.getBoolean("voz", true)) {
            String readyText = getResources().getString(R.string.start2);
            speaker.speak(readyText);
        }
    }
}
