/*
 * Shows one stretching routine: a header image, title and description, fifteen exercise rows with
 * animated previews, and a shared countdown that opens ActivityFrags when it runs out. onCreate
 * fills public static fields with the routine's resources and strings, binds them to views, and
 * makes each row open a detail screen with that row's title, description, GIF and video values.
 * Click handlers and lifecycle callbacks set two flags, suspended and leaving, and each timer tick
 * checks them. countdownMillis carries the time left from one timer run to the next. A bottom
 * banner ad is sized to its container after layout and is hidden when any stored subscription flag
 * is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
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
import java.util.List;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The lifecycle callbacks and the countdown share state through suspended, leaving,
 * restartOnResume and countdownMillis, so changing the flags one handler sets changes how the
 * others behave.
 */
public class M06Act extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView timerText, timerLabel;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * suspended stops the countdown at its next tick while the screen stays open (pause, edit,
     * info, rows), and leaving also marks that the screen is being left (back, rows).
     * startCountdown clears both, and onPause uses them to tell a running timer from a stopped
     * one.
     */
    private boolean suspended = false, leaving=false;
    /**
     * startCountdown cancels the previous timer before replacing it here, so a second press of
     * play does not leave two timers writing to the same views.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left in the countdown, starting at 10 s. Each live tick overwrites it, so a
     * restart continues from the last tick: paused at 6200 ms, play starts a new 6200 ms timer.
     */
    private long countdownMillis=10000;


    /**
     * These are public static so the inner InfoDialog and other classes can read them. Each
     * onCreate of this screen overwrites them, so they hold the values of the most recently
     * created instance.
     */
    public static int drawableRes, titleRes, descRes, coachRes;

    /**
     * Each title slot pairs with the description, GIF and video slots of the same number. Slots 11
     * to 15 receive the same strings as slots 1 to 5.
     */
    public static String exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5, exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10;
    public static String exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;
    public static String exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5, exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10;
    public static String exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;
    /**
     * GIF addresses that Glide loads into the row previews and that are also passed on as the
     * "gif" extra.
     */
    public static String exerciseGifUrl1, exerciseGifUrl2, exerciseGifUrl3, exerciseGifUrl4, exerciseGifUrl5, exerciseGifUrl6, exerciseGifUrl7, exerciseGifUrl8, exerciseGifUrl9, exerciseGifUrl10;
    public static String exerciseGifUrl11, exerciseGifUrl12, exerciseGifUrl13, exerciseGifUrl14, exerciseGifUrl15;
    /**
     * Values taken from OpaqueTokens and passed unchanged as the "video" extra of the detail
     * screen.
     */
    public static String exerciseVideoUrl1, exerciseVideoUrl2, exerciseVideoUrl3, exerciseVideoUrl4, exerciseVideoUrl5, exerciseVideoUrl6, exerciseVideoUrl7, exerciseVideoUrl8, exerciseVideoUrl9, exerciseVideoUrl10;
    public static String exerciseVideoUrl11, exerciseVideoUrl12, exerciseVideoUrl13, exerciseVideoUrl14, exerciseVideoUrl15;
    /**
     * Shown as text in every row and in InfoDialog. The countdown length comes from
     * countdownMillis, not from these strings.
     */
    public static String exerciseSeconds, restSeconds;

    //Ads
    private AdView adView;
    /**
     * Holds the banner. Its laid-out width decides the ad size, and its visibility hides the ad
     * for subscribers.
     */
    private FrameLayout adContainer;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must contain every view id looked up below, because findViewById returns null
        // for a missing id and the following setText or listener call would then throw.
        setContentView(R.layout.activity_clase);

        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialization runs asynchronously and this completion listener does nothing, so nothing
        // here waits for it before loadBanner requests an ad.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
        });

        // Devices in this list receive test ads from requests made after setRequestConfiguration.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer = this.findViewById(R.id.ad_view_container);
        // Each flag is read from the MyPrf2023_1 store with default false, so a missing key counts
        // as not subscribed. Any one flag being true hides the container with GONE, which also
        // frees its space in the layout.
        adContainer.setVisibility((getBooleanPrefCopy(SubsActivity.firstSubscriptionKey) || getBooleanPrefCopy(SubsActivity.secondSubscriptionKey) || getBooleanPrefCopy(SubsActivity.thirdSubscriptionKey) || getBooleanPref(SubsActivity.extraSubscriptionKey)) ? View.GONE : View.VISIBLE);
        // Posting delays loadBanner until after the first layout pass, when adContainer has a
        // width. computeAdSize still falls back to the screen width if it reads 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        //**************************************************************************************************************************

        drawableRes = R.drawable.clases_02;
        // These are resource ids, not text. They are bound to the header here and resolved again
        // by InfoDialog through setText(int).
        titleRes = R.string.musculo_7;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_01_coach;

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(drawableRes);
        TextView titleView = findViewById(R.id.titulo);
        titleView.setText(titleRes);
        TextView textView = findViewById(R.id.desc);
        textView.setText(descRes);

        //**************************************************************************************************************************

        exerciseSeconds = "30"; restSeconds = "15";

        //TITLE
        exerciseTitle1 = getResources().getString(R.string.est_06);
        exerciseTitle2 = getResources().getString(R.string.est_26);
        exerciseTitle3 = getResources().getString(R.string.est_27);
        exerciseTitle4 = getResources().getString(R.string.est_31);
        exerciseTitle5 = getResources().getString(R.string.est_32);
        exerciseTitle6 = getResources().getString(R.string.est_39);
        exerciseTitle7 = getResources().getString(R.string.est_45);
        exerciseTitle8 = getResources().getString(R.string.est_46);
        exerciseTitle9 = getResources().getString(R.string.est_58);
        exerciseTitle10 = getResources().getString(R.string.est_64);

        exerciseTitle11 = getResources().getString(R.string.est_06);
        exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseTitle13 = getResources().getString(R.string.est_27);
        exerciseTitle14 = getResources().getString(R.string.est_31);
        exerciseTitle15 = getResources().getString(R.string.est_32);

        //DESC
        exerciseDesc1 = getResources().getString(R.string.Desc_est_06);
        // Descriptions follow the same order as the titles, so row n shows title n and opens the
        // detail screen with description n.
        exerciseDesc2 = getResources().getString(R.string.Desc_est_26);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_27);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_31);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_32);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_39);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_45);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_46);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_58);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_64);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_06);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_26);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_27);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_31);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_32);

        //GIFs
        exerciseGifUrl1 = ExerciseGifUrls.gifEst06Url;
        exerciseGifUrl2 = ExerciseGifUrls.gifEst26Url;
        exerciseGifUrl3 = ExerciseGifUrls.gifEst27Url;
        exerciseGifUrl4 = ExerciseGifUrls.gifEst31Url;
        exerciseGifUrl5 = ExerciseGifUrls.gifEst32Url;
        exerciseGifUrl6 = ExerciseGifUrls.gifEst39Url;
        exerciseGifUrl7 = ExerciseGifUrls.gifEst45Url;
        exerciseGifUrl8 = ExerciseGifUrls.gifEst46Url;
        exerciseGifUrl9 = ExerciseGifUrls.gifEst58Url;
        exerciseGifUrl10 = ExerciseGifUrls.gifEst64Url;
        exerciseGifUrl11 = ExerciseGifUrls.gifEst06Url;
        exerciseGifUrl12 = ExerciseGifUrls.gifEst26Url;
        exerciseGifUrl13 = ExerciseGifUrls.gifEst27Url;
        exerciseGifUrl14 = ExerciseGifUrls.gifEst31Url;
        exerciseGifUrl15 = ExerciseGifUrls.gifEst32Url;

        //VIDEOs
        exerciseVideoUrl1 = OpaqueTokens.videoEst06;
        exerciseVideoUrl2 = OpaqueTokens.videoEst26;
        exerciseVideoUrl3 = OpaqueTokens.videoEst27;
        exerciseVideoUrl4 = OpaqueTokens.videoEst31;
        exerciseVideoUrl5 = OpaqueTokens.videoEst32;
        exerciseVideoUrl6 = OpaqueTokens.videoEst39;
        exerciseVideoUrl7 = OpaqueTokens.videoEst45;
        exerciseVideoUrl8 = OpaqueTokens.videoEst46;
        exerciseVideoUrl9 = OpaqueTokens.videoEst58;
        exerciseVideoUrl10 = OpaqueTokens.videoEst64;
        exerciseVideoUrl11 = OpaqueTokens.videoEst06;
        exerciseVideoUrl12 = OpaqueTokens.videoEst26;
        exerciseVideoUrl13 = OpaqueTokens.videoEst27;
        exerciseVideoUrl14 = OpaqueTokens.videoEst31;
        exerciseVideoUrl15 = OpaqueTokens.videoEst32;

        //**************************************************************************************************************************

        //TITLEs
        TextView textViewTitle1 = findViewById(R.id.text01); textViewTitle1.setText(exerciseTitle1);
        // Each row's title view, ids text01 to text15, is filled from the static slot with the
        // same number.
        TextView textViewTitle2 = findViewById(R.id.text02); textViewTitle2.setText(exerciseTitle2);
        TextView textViewTitle3 = findViewById(R.id.text03); textViewTitle3.setText(exerciseTitle3);
        TextView textViewTitle4 = findViewById(R.id.text04); textViewTitle4.setText(exerciseTitle4);
        TextView textViewTitle5 = findViewById(R.id.text05); textViewTitle5.setText(exerciseTitle5);
        TextView textViewTitle6 = findViewById(R.id.text06); textViewTitle6.setText(exerciseTitle6);
        TextView textViewTitle7 = findViewById(R.id.text07); textViewTitle7.setText(exerciseTitle7);
        TextView textViewTitle8 = findViewById(R.id.text08); textViewTitle8.setText(exerciseTitle8);
        TextView textViewTitle9 = findViewById(R.id.text09); textViewTitle9.setText(exerciseTitle9);
        TextView textViewTitle10 = findViewById(R.id.text10); textViewTitle10.setText(exerciseTitle10);
        TextView textViewTitle11 = findViewById(R.id.text11); textViewTitle11.setText(exerciseTitle11);
        TextView textViewTitle12 = findViewById(R.id.text12); textViewTitle12.setText(exerciseTitle12);
        TextView textViewTitle13 = findViewById(R.id.text13); textViewTitle13.setText(exerciseTitle13);
        TextView textViewTitle14 = findViewById(R.id.text14); textViewTitle14.setText(exerciseTitle14);
        TextView textViewTitle15 = findViewById(R.id.text15); textViewTitle15.setText(exerciseTitle15);

        //GIFs
        GifImageView imageViewGif01 = findViewById(R.id.gif01); Glide.with(this).load(exerciseGifUrl1).into(imageViewGif01);
        // Glide loads each GIF asynchronously from its address and ties the load to this activity,
        // so pending loads stop when the activity is destroyed.
        GifImageView imageViewGif02 = findViewById(R.id.gif02); Glide.with(this).load(exerciseGifUrl2).into(imageViewGif02);
        GifImageView imageViewGif03 = findViewById(R.id.gif03); Glide.with(this).load(exerciseGifUrl3).into(imageViewGif03);
        GifImageView imageViewGif04 = findViewById(R.id.gif04); Glide.with(this).load(exerciseGifUrl4).into(imageViewGif04);
        GifImageView imageViewGif05 = findViewById(R.id.gif05); Glide.with(this).load(exerciseGifUrl5).into(imageViewGif05);
        GifImageView imageViewGif06 = findViewById(R.id.gif06); Glide.with(this).load(exerciseGifUrl6).into(imageViewGif06);
        GifImageView imageViewGif07 = findViewById(R.id.gif07); Glide.with(this).load(exerciseGifUrl7).into(imageViewGif07);
        GifImageView imageViewGif08 = findViewById(R.id.gif08); Glide.with(this).load(exerciseGifUrl8).into(imageViewGif08);
        GifImageView imageViewGif09 = findViewById(R.id.gif09); Glide.with(this).load(exerciseGifUrl9).into(imageViewGif09);
        GifImageView imageViewGif10 = findViewById(R.id.gif10); Glide.with(this).load(exerciseGifUrl10).into(imageViewGif10);
        GifImageView imageViewGif11 = findViewById(R.id.gif11); Glide.with(this).load(exerciseGifUrl11).into(imageViewGif11);
        GifImageView imageViewGif12 = findViewById(R.id.gif12); Glide.with(this).load(exerciseGifUrl12).into(imageViewGif12);
        GifImageView imageViewGif13 = findViewById(R.id.gif13); Glide.with(this).load(exerciseGifUrl13).into(imageViewGif13);
        GifImageView imageViewGif14 = findViewById(R.id.gif14); Glide.with(this).load(exerciseGifUrl14).into(imageViewGif14);
        GifImageView imageViewGif15 = findViewById(R.id.gif15); Glide.with(this).load(exerciseGifUrl15).into(imageViewGif15);

        //SECONDs
        TextView textViewSecs01 = findViewById(R.id.secs01); textViewSecs01.setText(exerciseSeconds);
        // Every row shows the same exerciseSeconds text.
        TextView textViewSecs02 = findViewById(R.id.secs02); textViewSecs02.setText(exerciseSeconds);
        TextView textViewSecs03 = findViewById(R.id.secs03); textViewSecs03.setText(exerciseSeconds);
        TextView textViewSecs04 = findViewById(R.id.secs04); textViewSecs04.setText(exerciseSeconds);
        TextView textViewSecs05 = findViewById(R.id.secs05); textViewSecs05.setText(exerciseSeconds);
        TextView textViewSecs06 = findViewById(R.id.secs06); textViewSecs06.setText(exerciseSeconds);
        TextView textViewSecs07 = findViewById(R.id.secs07); textViewSecs07.setText(exerciseSeconds);
        TextView textViewSecs08 = findViewById(R.id.secs08); textViewSecs08.setText(exerciseSeconds);
        TextView textViewSecs09 = findViewById(R.id.secs09); textViewSecs09.setText(exerciseSeconds);
        TextView textViewSecs10 = findViewById(R.id.secs10); textViewSecs10.setText(exerciseSeconds);
        TextView textViewSecs11 = findViewById(R.id.secs11); textViewSecs11.setText(exerciseSeconds);
        TextView textViewSecs12 = findViewById(R.id.secs12); textViewSecs12.setText(exerciseSeconds);
        TextView textViewSecs13 = findViewById(R.id.secs13); textViewSecs13.setText(exerciseSeconds);
        TextView textViewSecs14 = findViewById(R.id.secs14); textViewSecs14.setText(exerciseSeconds);
        TextView textViewSecs15 = findViewById(R.id.secs15); textViewSecs15.setText(exerciseSeconds);

        //**************************************************************************************************************************

        final LinearLayout exerciceLayout1 = findViewById(R.id.layoutEjer01);
        // Each row layout is the tap target that opens the detail screen for its exercise.
        final LinearLayout exerciceLayout2 = findViewById(R.id.layoutEjer02);
        final LinearLayout exerciceLayout3 = findViewById(R.id.layoutEjer03);
        final LinearLayout exerciceLayout4 = findViewById(R.id.layoutEjer04);
        final LinearLayout exerciceLayout5 = findViewById(R.id.layoutEjer05);
        final LinearLayout exerciceLayout6 = findViewById(R.id.layoutEjer06);
        final LinearLayout exerciceLayout7 = findViewById(R.id.layoutEjer07);
        final LinearLayout exerciceLayout8 = findViewById(R.id.layoutEjer08);
        final LinearLayout exerciceLayout9 = findViewById(R.id.layoutEjer09);
        final LinearLayout exerciceLayout10 = findViewById(R.id.layoutEjer10);
        final LinearLayout exerciceLayout11 = findViewById(R.id.layoutEjer11);
        final LinearLayout exerciceLayout12 = findViewById(R.id.layoutEjer12);
        final LinearLayout exerciceLayout13 = findViewById(R.id.layoutEjer13);
        final LinearLayout exerciceLayout14 = findViewById(R.id.layoutEjer14);
        final LinearLayout exerciceLayout15 = findViewById(R.id.layoutEjer15);

        // Both flags are set before startActivity. A running countdown then cancels at its next
        // tick, and onPause does not mark it for restart, so after returning from the detail
        // screen the timer stays stopped until play is pressed. The extras use the keys titulo,
        // desc, gif and video.
        exerciceLayout1.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle1); intent.putExtra("desc", exerciseDesc1); intent.putExtra("gif", exerciseGifUrl1); intent.putExtra("video", exerciseVideoUrl1);
            startActivity(intent);}});

        exerciceLayout2.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle2); intent.putExtra("desc", exerciseDesc2); intent.putExtra("gif", exerciseGifUrl2); intent.putExtra("video", exerciseVideoUrl2);
            startActivity(intent);}});

        exerciceLayout3.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle3); intent.putExtra("desc", exerciseDesc3); intent.putExtra("gif", exerciseGifUrl3); intent.putExtra("video", exerciseVideoUrl3);
            startActivity(intent);}});

        exerciceLayout4.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle4); intent.putExtra("desc", exerciseDesc4); intent.putExtra("gif", exerciseGifUrl4); intent.putExtra("video", exerciseVideoUrl4);
            startActivity(intent);}});

        exerciceLayout5.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle5); intent.putExtra("desc", exerciseDesc5); intent.putExtra("gif", exerciseGifUrl5); intent.putExtra("video", exerciseVideoUrl5);
            startActivity(intent);}});

        exerciceLayout6.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle6); intent.putExtra("desc", exerciseDesc6); intent.putExtra("gif", exerciseGifUrl6); intent.putExtra("video", exerciseVideoUrl6);
            startActivity(intent);}});

        exerciceLayout7.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle7); intent.putExtra("desc", exerciseDesc7); intent.putExtra("gif", exerciseGifUrl7); intent.putExtra("video", exerciseVideoUrl7);
            startActivity(intent);}});

        exerciceLayout8.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle8); intent.putExtra("desc", exerciseDesc8); intent.putExtra("gif", exerciseGifUrl8); intent.putExtra("video", exerciseVideoUrl8);
            startActivity(intent);}});

        exerciceLayout9.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle9); intent.putExtra("desc", exerciseDesc9); intent.putExtra("gif", exerciseGifUrl9); intent.putExtra("video", exerciseVideoUrl9);
            startActivity(intent);}});

        exerciceLayout10.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle10); intent.putExtra("desc", exerciseDesc10); intent.putExtra("gif", exerciseGifUrl10); intent.putExtra("video", exerciseVideoUrl10);
            startActivity(intent);}});

        exerciceLayout11.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle11); intent.putExtra("desc", exerciseDesc11); intent.putExtra("gif", exerciseGifUrl11); intent.putExtra("video", exerciseVideoUrl11);
            startActivity(intent);}});

        exerciceLayout12.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle12); intent.putExtra("desc", exerciseDesc12); intent.putExtra("gif", exerciseGifUrl12); intent.putExtra("video", exerciseVideoUrl12);
            startActivity(intent);}});

        exerciceLayout13.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle13); intent.putExtra("desc", exerciseDesc13); intent.putExtra("gif", exerciseGifUrl13); intent.putExtra("video", exerciseVideoUrl13);
            startActivity(intent);}});

        exerciceLayout14.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle14); intent.putExtra("desc", exerciseDesc14); intent.putExtra("gif", exerciseGifUrl14); intent.putExtra("video", M06Act.exerciseVideoUrl14);
            startActivity(intent);}});

        exerciceLayout15.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; leaving = true;
            final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle15); intent.putExtra("desc", exerciseDesc15); intent.putExtra("gif", exerciseGifUrl15); intent.putExtra("video", exerciseVideoUrl15);
            startActivity(intent);}});

        //**************************************************************************************************************************

        progressBar = findViewById(R.id.progressBar); progressBar.setRotation(180);
        // timerText shows the whole seconds left. timerLabel starts with the start prompt and is
        // cleared by the first live tick.
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2); timerLabel.setText(R.string.start);

        // The speaker is created once per activity. Pause, startCountdown and onFinish use it, and
        // each speaks only when the voz preference is on.
        speaker = new TtsSpeaker(); speaker.init(M06Act.this);

        // CONFIG.

        final ImageView buttonClose = findViewById(R.id.buttonClose);
        // The close button goes through onBackPressed, so it also sets leaving and opens
        // MainActivity.
        buttonClose.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {onBackPressed();}});

        final ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {new MenuDialog(M06Act.this);}});

        final ImageView buttonEditar = findViewById(R.id.buttonEditar);
        // Only suspended is set, so the countdown stops at its next tick. Because onPause then
        // finds it suspended, coming back from the settings screen does not restart it.
        buttonEditar.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; startActivity(new Intent(getApplication(), UserSettingsActivity.class));}});

        // The default preference store, read for voz and pito. It is separate from the MyPrf2023_1
        // store used for the subscription checks.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        final ImageView buttonInfo = findViewById(R.id.buttonInfo);
        // Opening the info sheet stops the countdown at its next tick, and dismissing the sheet
        // does not start it again.
        buttonInfo.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {suspended = true; new InfoDialog(M06Act.this);}});

        final ImageView buttonPlay = findViewById(R.id.continuar);
        // Play always goes through startCountdown, which continues from countdownMillis rather
        // than from the full 10 s.
        buttonPlay.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {startCountdown();}});

        final ImageView buttonPausa = findViewById(R.id.pausa);
        // Pause speaks its prompt only when voz is on (default true) and otherwise just sets
        // suspended. The timer notices the flag on its next tick, and countdownMillis keeps the
        // last ticked value for the next play.
        buttonPausa.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {final Boolean sonvoz = prefs.getBoolean("voz", true); if (sonvoz) {
            final String text = getResources().getString(R.string.sn_pause); speaker.speak(text);} suspended = true;}});

        onNewIntent(getIntent());
    }

    /**
     * Back and the close button set leaving first, so a running countdown cancels at its next tick
     * and its onFinish returns early instead of opening ActivityFrags.
     */
    @Override public void onBackPressed(){
        leaving=true;
        finish();
        // finish only schedules the end of this activity, so the next call can still start
        // MainActivity from this context.
        startActivity(new Intent(this, MainActivity.class));
    }

    //Función tiempo
    private void startCountdown() {
        // Both flags are cleared first, because a stale flag would make the new timer cancel
        // itself on its first tick.
        suspended=false;
        leaving=false;
        // Cancelling the old timer keeps repeated play presses, or a restart from onResume, from
        // leaving two timers running.
        if (countdownTimer != null) countdownTimer.cancel();
        // The new timer is built from the time left. The 100 ms step passed here matches the
        // tenths-of-a-second progress scale used below.
        countdownTimer = new CountdownTimer(countdownMillis,100) {
            @Override
            public void onTick(long millisLeft) {
                // Pause, the detail rows, edit, info and back only set flags. The running timer
                // notices them here on its next tick and cancels itself, so nothing else has to
                // cancel it for a pause.
                if (!suspended && !leaving) {
                    // Seconds are truncated: 9450 ms left shows 9, and 950 ms left shows 0.
                    timerText.setText(String.valueOf(millisLeft / 1000));
                    timerLabel.setText("");
                    // Progress counts tenths of a second left, so 9450 ms gives 94 and the full
                    // 10000 ms gives 100.
                    int progress = (int) (millisLeft / 100);
                    progressBar.setProgress(progress);
                    // Saved on every live tick so that a later startCountdown resumes from here.
                    countdownMillis = millisLeft;
                }else{cancel();}
            }

            @Override
            public void onFinish() {
                // A timer stopped by a flag must not play the alert or leave the screen, even if a
                // finish arrives after cancelling.
                if (suspended || leaving) return;
                // The alert sound and the spoken cue each follow their own preference, and both
                // are on unless stored as false.
                final Boolean pitito = prefs.getBoolean("pito", true);
                if(pitito) {AlertSound.playAlert(getApplicationContext());}
                final Boolean sonvoz = prefs.getBoolean("voz", true);
                if (sonvoz) {
                    final String text = exerciseTitle1;
                    speaker.speak(text);
                }
                progressBar.setProgress(0);
                // ActivityFrags is started before finishAffinity, and overridePendingTransition(0,
                // 0) turns off the transition animation.
                Intent intentActivityNew = new Intent(M06Act.this, ActivityFrags.class);
                startActivity(intentActivityNew);
                overridePendingTransition(0, 0);
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity, so back from ActivityFrags does not return here.
                finishAffinity();
            }
        }.start();

        // The start cue is spoken after the timer starts, on every call, including restarts from
        // onResume.
        final Boolean sonvoz = prefs.getBoolean("voz", true);
        if (sonvoz) {Resources res = getResources(); final String text = res.getString(R.string.start2); speaker.speak(text);}
    }

    // CONFIG. ////////////////////////////////////////////////////////////////////////

    public boolean getBooleanPref(String var) {
        // Reads from the MyPrf2023_1 store, and a missing key yields false.
        SharedPreferences prefs = getPrefs();
        boolean value = prefs.getBoolean(var, false);
        return value;
    }

    /**
     * Uses the same store and default as getBooleanPref. onCreate uses both for the subscription
     * keys.
     */
    public boolean getBooleanPrefCopy(String var) {
        SharedPreferences prefs = getPrefs();
        boolean value = prefs.getBoolean(var, false);
        return value;
    }

    private SharedPreferences getPrefs() {
        // A private, app-only store named MyPrf2023_1, separate from the default preferences held
        // in prefs.
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    // INFO DIALOG ////////////////////////////////////////////////////////////////////////

    public class InfoDialog {

        /**
         * Constructing the object shows the dialog at once and callers keep no reference. The
         * dialog closes through the OK button or, because it is cancelable, through back.
         */
        InfoDialog(Context context) {

            final Dialog dialog = new Dialog(context);
            // The title bar is removed before setContentView, because requestWindowFeature has to
            // be called before content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets only the layout's own background show. The
            // window then spans the full width, animates with DialogAnimation and sits at the
            // bottom.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textViewTitulo = dialog.findViewById(R.id.textRutina);
            // titleRes, descRes and coachRes are resource ids, so setText(int) looks up their
            // strings. The two time fields take the seconds strings as plain text.
            textViewTitulo.setText(titleRes);

            TextView textViewDesc = dialog.findViewById(R.id.textDesc);
            textViewDesc.setText(descRes);

            TextView textViewTimeEx = dialog.findViewById(R.id.textTimeEx);
            textViewTimeEx.setText(exerciseSeconds);

            TextView textViewTimeRest = dialog.findViewById(R.id.textTimeRest);
            textViewTimeRest.setText(restSeconds);

            TextView textViewCoach = dialog.findViewById(R.id.textCoach);
            textViewCoach.setText(coachRes);

            Button dialogButton = dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }

    // ADS ////////////////////////////////////////////////////////////////////////////////

    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !suspended && !leaving) {
            // Only a running timer is cancelled and marked for restart. A timer already stopped by
            // a flag stays stopped when the user returns.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // adView stays null until the posted loadBanner runs, so onPause, onResume and onDestroy
        // all check it first.
        if (adView != null) {adView.pause();} super.onPause();
    }

    /** Called when returning to the activity. */
    @Override
    public void onResume() {
        // The flag is cleared before restarting so each pause triggers one restart. The next
        // onPause sets it again if the new timer is still running.
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {adView.resume();}
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {adView.destroy();}
        super.onDestroy();
    }

    /**
     * Converts the container width from pixels to dp, since the anchored adaptive banner takes its
     * width in dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // Before layout the container reports a width of 0, so the full screen width is used
        // instead.
        if (adWidthPixels == 0) {adWidthPixels = outMetrics.widthPixels;}
        // For example, 1080 px at density 2.625 gives 411.43, which truncates to 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK chooses the banner height for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBanner() {
        // A new AdView is built on each call, and removeAllViews below leaves only this one in the
        // container.
        adView = new AdView(this);

        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is set before loadAd because an AdView needs its size before it can load.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        // A default request, to which the test device list set in onCreate applies.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

}
