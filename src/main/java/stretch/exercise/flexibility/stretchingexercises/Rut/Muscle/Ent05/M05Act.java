/*
 * Shows one stretching routine as fifteen exercise rows, each with a title, a GIF loaded by Glide
 * and a fixed seconds label, and runs a start countdown that hands over to ActivityFrags when it
 * expires. onCreate fills public static fields with the routine's resource ids, titles,
 * descriptions, GIF URLs and video tokens; the row click handlers pass these to DetailActCls as
 * intent extras, and InfoDialog reads them back. Two flags, interrupted and finished, are shared
 * by the click handlers, the lifecycle callbacks and the timer's onTick, which cancels itself once
 * either flag is set. startCountdown clears both flags and resumes from remainingMillis, the value
 * saved on the last tick. A banner ad is built once the container has been laid out, and the
 * container is hidden when any subscription or purchase flag in the private preferences is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Activity for the routine screen. Its instance fields hold the views and the timer state, while
 * its public static fields keep the routine's content, holding whatever the most recent onCreate
 * of this class stored.
 */
public class M05Act extends AppCompatActivity {
    /**
     * Banner created by loadBanner. It stays null until that posted call runs, which is why
     * onPause, onResume and onDestroy check it before use.
     */
    private AdView adView;
    /**
     * Holder for the banner. Its visibility follows the subscription flags, and its measured width
     * sets the banner size.
     */
    private FrameLayout adContainer;
    /**
     * timerText shows the whole seconds left; timerLabel shows the start prompt until the first
     * tick blanks it.
     */
    private TextView timerText,timerLabel;
    /**
     * Drawn rotated by 180 degrees and set to the remaining tenths of a second on each tick.
     */
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read for the voz and pito switches; both are treated as on when
     * unset.
     */
    private SharedPreferences prefs;
    /**
     * Text-to-speech helper, set up in onCreate before any handler that speaks can be clicked.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, edit and the exercise rows. The next onTick then cancels the timer, and
     * onPause leaves it stopped, so only the continue button restarts it.
     */
    private boolean interrupted = false;
    /**
     * Set by the exercise rows and by back press. It stops onTick and onFinish just as interrupted
     * does, and startCountdown clears both flags.
     */
    private boolean finished = false;
    /**
     * The running timer, kept so that a new start or onPause can cancel it; null until the first
     * startCountdown.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * 2000 * 5 is 10,000 ms, so the first run lasts ten seconds. Each tick overwrites this value,
     * and later runs start from the last saved one.
     */
    private long remainingMillis = 2000 * 5; // Tiempo restante

    /**
     * Display strings set to 30 and 15 in onCreate and shown on the rows and in InfoDialog; the
     * countdown does not read them.
     */
    public static java.lang.String secondsExercise;
    public static java.lang.String secondsRest;

    /**
     * Resource ids for the header image, title, description and coach text, set in onCreate and
     * read again by InfoDialog.
     */
    public static int imageResId;
    public static int titleResId;
    public static int descResId;
    public static int coachResId;

    /**
     * GIF URLs for the fifteen rows, loaded into the row images and passed on as the gif extra.
     */
    public static java.lang.String exercise1Gif;
    public static java.lang.String exercise2Gif;
    public static java.lang.String exercise3Gif;
    public static java.lang.String exercise4Gif;
    public static java.lang.String exercise5Gif;
    public static java.lang.String exercise6Gif;
    public static java.lang.String exercise7Gif;
    public static java.lang.String exercise8Gif;
    public static java.lang.String exercise9Gif;
    public static java.lang.String exercise10Gif;
    public static java.lang.String exercise11Gif;
    public static java.lang.String exercise12Gif;
    public static java.lang.String exercise13Gif;
    public static java.lang.String exercise14Gif;
    public static java.lang.String exercise15Gif;

    /**
     * Values from OpaqueTokens, passed unchanged as the video extra to DetailActCls.
     */
    public static java.lang.String exercise1Video;
    public static java.lang.String exercise2Video;
    public static java.lang.String exercise3Video;
    public static java.lang.String exercise4Video;
    public static java.lang.String exercise5Video;
    public static java.lang.String exercise6Video;
    public static java.lang.String exercise7Video;
    public static java.lang.String exercise8Video;
    public static java.lang.String exercise9Video;
    public static java.lang.String exercise10Video;
    public static java.lang.String exercise11Video;
    public static java.lang.String exercise12Video;
    public static java.lang.String exercise13Video;
    public static java.lang.String exercise14Video;
    public static java.lang.String exercise15Video;

    /**
     * Title and description pairs taken from string resources. Each title labels its row, and the
     * pair is sent as the titulo and desc extras.
     */
    public static java.lang.String exercise1Title;
    public static java.lang.String exercise1Desc;

    public static java.lang.String exercise2Title;
    public static java.lang.String exercise2Desc;

    public static java.lang.String exercise3Title;
    public static java.lang.String exercise3Desc;

    public static java.lang.String exercise4Title;
    public static java.lang.String exercise4Desc;

    public static java.lang.String exercise5Title;
    public static java.lang.String exercise5Desc;

    public static java.lang.String exercise6Title;
    public static java.lang.String exercise6Desc;

    public static java.lang.String exercise7Title;
    public static java.lang.String exercise7Desc;

    public static java.lang.String exercise8Title;
    public static java.lang.String exercise8Desc;

    public static java.lang.String exercise9Title;
    public static java.lang.String exercise9Desc;

    public static java.lang.String exercise10Title;
    public static java.lang.String exercise10Desc;

    public static java.lang.String exercise11Title;
    public static java.lang.String exercise11Desc;

    public static java.lang.String exercise12Title;
    public static java.lang.String exercise12Desc;

    public static java.lang.String exercise13Title;
    public static java.lang.String exercise13Desc;

    public static java.lang.String exercise14Title;
    public static java.lang.String exercise14Desc;

    public static java.lang.String exercise15Title;
    public static java.lang.String exercise15Desc;
    /**
     * Builds the screen in a fixed order: ads setup, header and rows, row click handlers, timer
     * views, speaker, buttons and preferences. The handlers read prefs only when clicked, so prefs
     * still has a value even though it is assigned after they are registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With portrait locked, rotation does not recreate the activity, which would otherwise
        // reset the timer fields to their initial values.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the ads library. The completion callback is empty, and loadBanner does not wait
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });

        // Registers the listed id as a test device, so ad requests from that device get test ads;
        // the setting applies to requests made after this call, including the banner's.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Each flag reads a boolean from the getPrefs file and is false when the key is missing,
        // so a new install with no stored keys shows the banner.
        boolean a = isSubscriptionFlag(SubsActivity.firstSubscriptionKey);
        boolean b = isSubscriptionFlag(SubsActivity.secondSubscriptionKey);
        boolean c = isSubscriptionFlag(SubsActivity.thirdSubscriptionKey);
        boolean z = isFlagEnabled(SubsActivity.purchaseFlagKey);

        // Any single true flag hides the container with GONE, which also removes its space from
        // the layout.
        adContainer.setVisibility((a || b || c || z) ? View.GONE : View.VISIBLE);
        // post runs loadBanner after layout, when adContainer has a width. It is posted whether
        // the container is visible or gone; a gone container has no laid-out width, so getAdSize
        // then uses the screen width.
        adContainer.post(() -> loadBanner());

        // Header content for this routine. The ids stay in static fields because InfoDialog reads
        // them later.
        imageResId = R.drawable.hiit_01;
        titleResId = R.string.musculo_6;
        descResId = R.string.Desc_estiramientoa;
        coachResId = R.string.est_plans_01_coach;


        ((ImageView) findViewById(R.id.image)).setImageResource(imageResId);
        ((TextView) findViewById(R.id.titulo)).setText(titleResId);
        ((TextView) findViewById(R.id.desc)).setText(descResId);

        // Stored as strings because they go straight into TextView.setText.
        secondsExercise = String.valueOf(30);
        secondsRest = String.valueOf(15);

        // Each block of four lines sets up one exercise: title and description from resources, GIF
        // URL and video token from the data classes. The block number matches the row's text, gif,
        // secs and layout ids.
        exercise1Title = getResources().getString(R.string.est_07);
        exercise1Desc = getResources().getString(R.string.Desc_est_07);
        exercise1Gif = ExerciseGifUrls.gifEst07Url;
        exercise1Video = OpaqueTokens.tokenEst07;

        exercise2Title = getResources().getString(R.string.est_28);
        exercise2Desc = getResources().getString(R.string.Desc_est_28);
        exercise2Gif = ExerciseGifUrls.gifEst28Url;
        exercise2Video = OpaqueTokens.tokenEst28;

        exercise3Title = getResources().getString(R.string.est_29);
        exercise3Desc = getResources().getString(R.string.Desc_est_29);
        exercise3Gif = ExerciseGifUrls.gifEst29Url;
        exercise3Video = OpaqueTokens.tokenEst29;

        exercise4Title = getResources().getString(R.string.est_33);
        exercise4Desc = getResources().getString(R.string.Desc_est_33);
        exercise4Gif = ExerciseGifUrls.gifEst33Url;
        exercise4Video = OpaqueTokens.tokenEst33;

        exercise5Title = getResources().getString(R.string.est_34);
        exercise5Desc = getResources().getString(R.string.Desc_est_34);
        exercise5Gif = ExerciseGifUrls.gifEst34Url;
        exercise5Video = OpaqueTokens.tokenEst34;

        exercise6Title = getResources().getString(R.string.est_35);
        exercise6Desc = getResources().getString(R.string.Desc_est_35);
        exercise6Gif = ExerciseGifUrls.gifEst35Url;
        exercise6Video = OpaqueTokens.tokenEst35;

        exercise7Title = getResources().getString(R.string.est_36);
        exercise7Desc = getResources().getString(R.string.Desc_est_36);
        exercise7Gif = ExerciseGifUrls.gifEst36Url;
        exercise7Video = OpaqueTokens.tokenEst36;

        exercise8Title = getResources().getString(R.string.est_37);
        exercise8Desc = getResources().getString(R.string.Desc_est_37);
        exercise8Gif = ExerciseGifUrls.gifEst37Url;
        exercise8Video = OpaqueTokens.tokenEst37;

        exercise9Title = getResources().getString(R.string.est_38);
        exercise9Desc = getResources().getString(R.string.Desc_est_38);
        exercise9Gif = ExerciseGifUrls.gifEst38Url;
        exercise9Video = OpaqueTokens.tokenEst38;

        exercise10Title = getResources().getString(R.string.est_43);
        exercise10Desc = getResources().getString(R.string.Desc_est_43);
        exercise10Gif = ExerciseGifUrls.gifEst43Url;
        exercise10Video = OpaqueTokens.tokenEst43;

        exercise11Title = getResources().getString(R.string.est_44);
        exercise11Desc = getResources().getString(R.string.Desc_est_44);
        exercise11Gif = ExerciseGifUrls.gifEst44Url;
        exercise11Video = OpaqueTokens.tokenEst44;

        exercise12Title = getResources().getString(R.string.est_56);
        exercise12Desc = getResources().getString(R.string.Desc_est_56);
        exercise12Gif = ExerciseGifUrls.gifEst56Url;
        exercise12Video = OpaqueTokens.tokenEst56;

        exercise13Title = getResources().getString(R.string.est_57);
        exercise13Desc = getResources().getString(R.string.Desc_est_57);
        exercise13Gif = ExerciseGifUrls.gifEst57Url;
        exercise13Video = OpaqueTokens.tokenEst57;

        exercise14Title = getResources().getString(R.string.est_63);
        exercise14Desc = getResources().getString(R.string.Desc_est_63);
        exercise14Gif = ExerciseGifUrls.gifEst63Url;
        exercise14Video = OpaqueTokens.tokenEst63;

        // The fifteenth row is filled from the same resources, GIF URL and token as the first.
        exercise15Title = getResources().getString(R.string.est_07);
        exercise15Desc = getResources().getString(R.string.Desc_est_07);
        exercise15Gif = ExerciseGifUrls.gifEst07Url;
        exercise15Video = OpaqueTokens.tokenEst07;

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

        // Glide loads each GIF URL asynchronously into its row view; the load is tied to this
        // activity's lifecycle, so it stops with the activity.
        GifImageView gifImageView = (GifImageView) findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this)
                .load(exercise1Gif)
                .into(gifImageView);

        GifImageView gifImageView2 = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(exercise2Gif)
                .into(gifImageView2);

        GifImageView gifImageView3 = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(exercise3Gif)
                .into(gifImageView3);

        GifImageView gifImageView4 = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(exercise4Gif)
                .into(gifImageView4);

        GifImageView gifImageView5 = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(exercise5Gif)
                .into(gifImageView5);

        GifImageView gifImageView6 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(exercise6Gif)
                .into(gifImageView6);

        GifImageView gifImageView7 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(exercise7Gif)
                .into(gifImageView7);

        GifImageView gifImageView8 = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(exercise8Gif)
                .into(gifImageView8);

        GifImageView gifImageView9 = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(exercise9Gif)
                .into(gifImageView9);

        GifImageView gifImageView10 = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(exercise10Gif)
                .into(gifImageView10);

        GifImageView gifImageView11 = (GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(exercise11Gif)
                .into(gifImageView11);

        GifImageView gifImageView12 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(exercise12Gif)
                .into(gifImageView12);

        GifImageView gifImageView13 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(exercise13Gif)
                .into(gifImageView13);

        GifImageView gifImageView14 = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(exercise14Gif)
                .into(gifImageView14);

        GifImageView gifImageView15 = (GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(exercise15Gif)
                .into(gifImageView15);

        ((TextView) findViewById(R.id.secs01)).setText(secondsExercise);
        ((TextView) findViewById(R.id.secs02)).setText(secondsExercise);
        ((TextView) findViewById(R.id.secs03)).setText(secondsExercise);
        ((TextView) findViewById(R.id.secs04)).setText(secondsExercise);
        ((TextView) findViewById(R.id.secs05)).setText(secondsExercise);

        ((TextView) findViewById(R.id.secs06)).setText(secondsExercise);
        ((TextView) findViewById(R.id.secs07)).setText(secondsExercise);
        ((TextView) findViewById(R.id.secs08)).setText(secondsExercise);
        ((TextView) findViewById(R.id.secs09)).setText(secondsExercise);
        ((TextView) findViewById(R.id.secs10)).setText(secondsExercise);

        ((TextView) findViewById(R.id.secs11)).setText(secondsExercise);
        ((TextView) findViewById(R.id.secs12)).setText(secondsExercise);
        ((TextView) findViewById(R.id.secs13)).setText(secondsExercise);
        ((TextView) findViewById(R.id.secs14)).setText(secondsExercise);
        ((TextView) findViewById(R.id.secs15)).setText(secondsExercise);

        // Each layout is a tappable row; its handler below opens the detail screen for the
        // exercise with the same number.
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

        // All row handlers follow one pattern. They set both flags, so any running countdown
        // cancels on its next tick and onPause schedules no restart, then pass the exercise's four
        // values to DetailActCls.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                // Every row uses the same four extra keys: titulo, desc, gif and video.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise1Title);
                intent.putExtra("desc", exercise1Desc);
                intent.putExtra("gif", exercise1Gif);
                intent.putExtra("video", exercise1Video);
                startActivity(intent);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise2Title);
                intent.putExtra("desc", exercise2Desc);
                intent.putExtra("gif", exercise2Gif);
                intent.putExtra("video", exercise2Video);
                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise3Title);
                intent.putExtra("desc", exercise3Desc);
                intent.putExtra("gif", exercise3Gif);
                intent.putExtra("video", exercise3Video);
                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise4Title);
                intent.putExtra("desc", exercise4Desc);
                intent.putExtra("gif", exercise4Gif);
                intent.putExtra("video", exercise4Video);
                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise5Title);
                intent.putExtra("desc", exercise5Desc);
                intent.putExtra("gif", exercise5Gif);
                intent.putExtra("video", exercise5Video);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise6Title);
                intent.putExtra("desc", exercise6Desc);
                intent.putExtra("gif", exercise6Gif);
                intent.putExtra("video", exercise6Video);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise7Title);
                intent.putExtra("desc", exercise7Desc);
                intent.putExtra("gif", exercise7Gif);
                intent.putExtra("video", exercise7Video);
                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise8Title);
                intent.putExtra("desc", exercise8Desc);
                intent.putExtra("gif", exercise8Gif);
                intent.putExtra("video", exercise8Video);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise9Title);
                intent.putExtra("desc", exercise9Desc);
                intent.putExtra("gif", exercise9Gif);
                intent.putExtra("video", exercise9Video);
                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise10Title);
                intent.putExtra("desc", exercise10Desc);
                intent.putExtra("gif", exercise10Gif);
                intent.putExtra("video", exercise10Video);
                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise11Title);
                intent.putExtra("desc", exercise11Desc);
                intent.putExtra("gif", exercise11Gif);
                intent.putExtra("video", exercise11Video);
                startActivity(intent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise12Title);
                intent.putExtra("desc", exercise12Desc);
                intent.putExtra("gif", exercise12Gif);
                intent.putExtra("video", exercise12Video);
                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise13Title);
                intent.putExtra("desc", exercise13Desc);
                intent.putExtra("gif", exercise13Gif);
                intent.putExtra("video", exercise13Video);
                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise14Title);
                intent.putExtra("desc", exercise14Desc);
                intent.putExtra("gif", exercise14Gif);
                intent.putExtra("video", exercise14Video);
                startActivity(intent);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise15Title);
                intent.putExtra("desc", exercise15Desc);
                intent.putExtra("gif", exercise15Gif);
                intent.putExtra("video", exercise15Video);
                startActivity(intent);
            }
        });

        // The timer views are looked up here, before any start can happen, because startCountdown
        // and its ticks write to them.
        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees flips the bar, so as progress drops it shrinks from the opposite
        // side.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // The start prompt stays until the first tick clears timerLabel.
        timerLabel.setText(R.string.start);

        // Created before the pause and continue handlers are set, since both paths may speak.
        speaker = new TtsSpeaker();
        speaker.init(this);

        // The close icon follows the same path as the system back button.
        ImageView close_button= (ImageView) findViewById(R.id.buttonClose);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Opens the menu dialog without touching the timer flags, so a running countdown keeps
        // going behind it.
        ImageView menu_button= (ImageView) findViewById(R.id.buttonMenu);
        menu_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(M05Act.this);
            }
        });

        // Only interrupted is set. The timer stops on its next tick and stays stopped on return,
        // because onPause sees the flag and schedules no restart.
        ImageView button_edit= (ImageView) findViewById(R.id.buttonEditar);
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // prefs is read only inside click handlers and timer callbacks, none of which can run
        // before onCreate returns, so assigning it here is early enough.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView button_info = (ImageView) findViewById(R.id.buttonInfo);
        button_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting interrupted halts the countdown while the dialog shows; closing the
                // dialog does not restart it.
                interrupted = true;

                new InfoDialog(M05Act.this);
            }
        });

        // Starts the countdown, or resumes it from remainingMillis; startCountdown cancels any
        // previous timer.
        ImageView continuar = (ImageView) findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountdown();
            }
        });

        // Pause does not cancel the timer itself. It sets interrupted, and the next onTick
        // cancels, leaving remainingMillis at the last tick's value.
        ImageView pause = (ImageView) findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pausa el temporizador
                // (opcional) anuncia en voz alta
                if (prefs.getBoolean("voz", true)) {
                    String phrase = getResources().getString(R.string.sn_pause);
                    speaker.speak(phrase);
                }

                // After this, continuar resumes from the saved time. For example, if the last tick
                // saved 6,300 ms, the next start begins at 6,300 ms and shows 6.
                interrupted = true;

            }
        });

        // Passes the launching intent through onNewIntent. This class does not override it, so the
        // inherited handler receives it.
        onNewIntent(getIntent());

    }

    /**
     * Returns an anchored adaptive banner size for the current orientation. Its dp width comes
     * from the container or, before layout, from the whole display.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();

        android.util.DisplayMetrics outMetrics = new android.util.DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;

        // If the ad hasn't been laid out, default to the full screen width
        if (adContainer.getWidth() != 0) {
            widthPixels = adContainer.getWidth();
        }

        // Converts pixels to dp; for example, 1080 px at density 2.625 gives 411 after truncation.
        int adWidth = (int) (widthPixels / outMetrics.density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a fresh AdView, replaces whatever the container held, sizes the view from getAdSize
     * and requests an ad. It is called only from the post in onCreate.
     */
    private void loadBanner() {

        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

// Step 1: Remove any previous ad views
       adContainer.removeAllViews();
// Step 2: Add ad view to layout
        adContainer.addView(adView);
// Step 3: Configure ad size
        AdSize adSize = getAdSize();
        // The size is set after the view is added and before loadAd, since an ad request needs a
        // size.
        adView.setAdSize(adSize);
// Step 4: Start loading the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Clears both flags, builds a new timer from remainingMillis with a 100 ms tick interval,
     * swaps it in for any previous timer and starts it, then announces the start if voice is on.
     */
    private void startCountdown() {
        // Clearing the flags first matters: onTick cancels itself whenever either flag is set, so
        // a leftover true value would stop the new timer at once.
        interrupted = false;
        finished = false;

        // Starting from remainingMillis turns a restart, after pause or after onPause, into a
        // resume.
        long startTime = remainingMillis;
        long interval = 100;

        CountdownTimer countDownTimer = new CountdownTimer(startTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Either flag stops the timer here rather than at the click, so a stop takes
                // effect within one tick interval.
                if (interrupted || finished) {
                    cancel();
                    return;
                }

                // Actualizar el tiempo restante
                String timeFormatted = String.valueOf(millisUntilFinished / 1000);

                // Actualizar el texto del temporizador
                timerText.setText(timeFormatted);
                // Clears the start prompt on the first tick and again on each later one.
                timerLabel.setText("");

                // Actualizar el progreso de la barra
                int progress = (int) (millisUntilFinished / 100);
                // Progress is tenths of a second left: 10,000 ms gives 100 and 7,450 ms gives 74.
                // The seconds text above uses integer division, so 7,450 ms shows 7.
                // remainingMillis then stores the value for the next start.
                progressBar.setProgress(progress);

                // Guardar el tiempo restante
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A flag set after the last tick still blocks the sound, the speech and the
                // hand-off.
                if (interrupted || finished) return;
                // Acción al finalizar el temporizador
                if (prefs.getBoolean("pito", true))
                    AlertSound.playAlert(getApplicationContext());
                // With voice on, the first exercise's title is spoken as the routine moves on.
                if (prefs.getBoolean("voz", true)) {
                    String phrase = exercise1Title;
                    speaker.speak(phrase);
                }
                progressBar.setProgress(0);

                // Opens ActivityFrags without a transition animation. finishAffinity then closes
                // this activity and the activities below it in the task that share its affinity,
                // so back does not return to this screen.
                Intent intent = new Intent(M05Act.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();

            }
        };

        // Iniciar la cuenta regresiva
        if (countdownTimer != null) countdownTimer.cancel();
        // The previous timer is cancelled before the swap. Without that, a second press of
        // continue would leave the old timer ticking, because its flags are cleared too, and both
        // timers would write remainingMillis and reach onFinish.
        countdownTimer = countDownTimer;
        countDownTimer.start();

        // The start phrase is spoken after the timer starts, with voz treated as on when unset.
        if (prefs.getBoolean("voz", true)) {
            String start2 = getResources().getString(R.string.start2);
            speaker.speak(start2);
        }

    }

    /**
     * Bottom-anchored dialog showing the routine's title, description, exercise and rest seconds
     * and coach text, all read from the static fields. Constructing it shows it.
     */
    public class InfoDialog {

        InfoDialog(Context context) {
            final Dialog infoDialog = new Dialog(context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infoDialog.setCancelable(true);
            // A transparent window background lets the layout's own background show without the
            // default dialog frame.
            infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            infoDialog.setContentView(R.layout.dialog_info);
            // Full screen width and the content's height, anchored to the bottom, with the
            // DialogAnimation style for entering and leaving.
            infoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            infoDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            infoDialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) infoDialog.findViewById(R.id.textRutina)).setText(titleResId);
            ((TextView) infoDialog.findViewById(R.id.textDesc)).setText(descResId);
            ((TextView) infoDialog.findViewById(R.id.textTimeEx)).setText(secondsExercise);
            ((TextView) infoDialog.findViewById(R.id.textTimeRest)).setText(secondsRest);
            ((TextView) infoDialog.findViewById(R.id.textCoach)).setText(coachResId);

            // OK only dismisses the dialog; a countdown stopped by the info button stays stopped.
            Button ibClose = (Button) infoDialog.findViewById(R.id.buttonOk);
            ibClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoDialog.dismiss();
                }
            });
            infoDialog.show();
        }
    }


    /**
     * Private preferences file holding the purchase and subscription booleans. It is separate from
     * prefs, which holds the voz and pito settings.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }


    /**
     * Returns false when the key is absent, so the banner is shown unless a stored true says
     * otherwise.
     */
    public boolean isFlagEnabled(String name) {
        return getPrefs().getBoolean(name, false);
    }


    /**
     * Same lookup as isFlagEnabled; the two differ only by name.
     */
    public boolean isSubscriptionFlag(String k) {
        return getPrefs().getBoolean(k, false);
    }


    /**
     * Sets finished, so any running countdown cancels on its next tick and onPause skips the
     * restart, then closes this screen and opens MainActivity.
     */
    @Override
    public void onBackPressed() {
        finished = true;
        finish();
        startActivity(new Intent(M05Act.this, MainActivity.class));

    }

    /**
     * Stopping the timer here and restarting it in onResume keeps the countdown from running while
     * the screen is hidden. A timer already stopped by a flag is left alone, so returning does not
     * restart it.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !finished) {
            // cancel is called directly because no flag is set; remainingMillis keeps the last
            // tick's value for the restart.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused along with the activity and resumed in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartOnResume is cleared before startCountdown, so the next pause decides afresh
        // whether to restart.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // destroy releases the banner before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
