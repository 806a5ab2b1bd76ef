/*
 * Shows one day of a stretching plan as a list of fifteen exercises, with a start countdown and a
 * banner ad that can be hidden. onCreate writes the day's texts, resource ids, durations and each
 * exercise's title, description, GIF URL and video token into public static fields, binds them to
 * the layout, and makes each row open a detail screen. startCountdown and the lifecycle methods
 * share the flags navigating and leaving plus remainingMillis. Setting either flag makes the next
 * tick cancel the timer, and remainingMillis lets a later start continue from the last tick. An
 * undisturbed countdown ends by opening ActFrags and finishing the task's activities, while
 * InfoDialog reads the static fields back.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias;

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
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia07 extends AppCompatActivity {
    /**
     * Created only in loadAd, so it is null until the posted load runs; onPause, onResume and
     * onDestroy check for null before using it.
     */
    private AdView adView;
    private FrameLayout adContainer;
    private ProgressBar progressBar;
    private TextView timerText, startText;
    /**
     * Built and initialised in onCreate, then used by the pause button, by startCountdown and by
     * onFinish to speak when the "voz" preference allows it.
     */
    private TtsSpeaker speaker = null;
    /**
     * Default shared preferences holding the "voz" and "pito" toggles, both read with a default of
     * true. It is assigned in onCreate and only read inside click and timer callbacks, which run
     * after onCreate returns.
     */
    private SharedPreferences prefs;
    /**
     * Set true by the row, edit, info and pause clicks, and reset only by startCountdown. While it
     * or leaving is true, onTick cancels the timer, onFinish does nothing and onPause does not
     * arrange a restart.
     */
    private boolean navigating = false;
    /**
     * Set true by the row clicks and by onBackPressed, and cleared only by startCountdown; it has
     * the same effect on the timer as navigating.
     */
    private boolean leaving = false;
    /**
     * The latest timer started; startCountdown cancels the previous one before replacing it, so
     * only one countdown is running at a time.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at 10 seconds and is overwritten on every tick with the time left, so each
     * startCountdown continues from the last tick. No shown code sets it back to 10_000.
     */
    private long remainingMillis = 10_000;

    /**
     * Static so InfoDialog and other classes can read the day's data without an instance. Values
     * written by the last onCreate stay after the activity closes.
     */
    public static String dayText;
    public static int dayTitleRes;
    public static int routineTitleRes;
    public static int coachTextRes;
    public static int routineDescRes;
    public static int planesTitleRes;
    public static int imageRes;
    /**
     * Kept as strings because they go straight into TextViews; the exercise time fills every row,
     * and the rest time is only shown in InfoDialog.
     */
    public static String timeExerciseSecs;
    public static String timeRestSecs;

    /**
     * Fifteen parallel groups: gifN, videoN, descN and titleN together describe row N of the list
     * and are sent together when that row is clicked.
     */
    public static String gif1, gif2, gif3, gif4, gif5, gif6, gif7, gif8, gif9, gif10, gif11, gif12, gif13, gif14, gif15;
    public static String video1, video2, video3, video4, video5, video6, video7, video8, video9, video10, video11, video12, video13, video14, video15;
    public static String desc1, desc2, desc3, desc4, desc5, desc6, desc7, desc8, desc9, desc10, desc11, desc12, desc13, desc14, desc15;
    public static String title1, title2, title3, title4, title5, title6, title7, title8, title9, title10, title11, title12, title13, title14, title15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed to portrait, so the activity is not recreated by rotation while a countdown runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion listener is empty, and loadAd does not wait for initialisation to finish.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
            }
        });

        // setRequestConfiguration applies to every later ad request in the process, not only to
        // this screen's banner.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Ads stay hidden once any purchase flag is stored
        boolean hideAds = readBoolPrefAlt(SubsActivity.firstSubscriptionKey) ||
                readBoolPrefAlt(SubsActivity.secondSubscriptionKey) ||
                readBoolPrefAlt(SubsActivity.thirdSubscriptionKey) ||
                readBoolPref(SubsActivity.purchaseKey);

        // A stored purchase flag removes the container from layout; without any such flag it stays
        // visible.
        adContainer.setVisibility(hideAds ? View.GONE : View.VISIBLE);

        // Posted so it runs after the first layout pass, when adContainer may already have a width
        // for createAdSize. It is posted whether or not the ads are hidden.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Filled before the views below read them and before InfoDialog can be opened, since the
        // dialog reads only these statics.
        dayText = "7";
        dayTitleRes = R.string.dia7;
        routineTitleRes = R.string.est_warm_01;
        coachTextRes = R.string.est_plans_03_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        planesTitleRes = R.string.est_plans_03;
        imageRes = R.drawable.est_plans_03;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayText);

        // The same exercise time is shown on all fifteen rows below.
        timeExerciseSecs = "30";
        timeRestSecs = "15";

        // Each title and description is resolved once from resources in the current locale and
        // stored as plain text, so the detail screen receives text rather than resource ids.
        title1 = getResources().getString(R.string.est_19);
        desc1 = getResources().getString(R.string.Desc_est_19);
        gif1 = ExerciseGifUrls.gifEst19Url;
        video1 = OpaqueTokens.videoEst19;

        title2 = getResources().getString(R.string.est_20);
        desc2 = getResources().getString(R.string.Desc_est_20);
        gif2 = ExerciseGifUrls.gifEst20Url;
        video2 = OpaqueTokens.videoEst20;

        title3 = getResources().getString(R.string.est_26);
        desc3 = getResources().getString(R.string.Desc_est_26);
        gif3 = ExerciseGifUrls.gifEst26Url;
        video3 = OpaqueTokens.videoEst26;

        title4 = getResources().getString(R.string.est_27);
        desc4 = getResources().getString(R.string.Desc_est_27);
        gif4 = ExerciseGifUrls.gifEst27Url;
        video4 = OpaqueTokens.videoEst27;

        title5 = getResources().getString(R.string.est_32);
        desc5 = getResources().getString(R.string.Desc_est_32);
        gif5 = ExerciseGifUrls.gifEst32Url;
        video5 = OpaqueTokens.videoEst32;

        title6 = getResources().getString(R.string.est_49);
        desc6 = getResources().getString(R.string.Desc_est_49);
        gif6 = ExerciseGifUrls.gifEst49Url;
        video6 = OpaqueTokens.videoEst49;

        title7 = getResources().getString(R.string.est_61);
        desc7 = getResources().getString(R.string.Desc_est_61);
        gif7 = ExerciseGifUrls.gifEst61Url;
        video7 = OpaqueTokens.videoEst61;

        title8 = getResources().getString(R.string.est_47);
        desc8 = getResources().getString(R.string.Desc_est_47);
        gif8 = ExerciseGifUrls.gifEst47Url;
        video8 = OpaqueTokens.videoEst47;

        title9 = getResources().getString(R.string.est_63);
        desc9 = getResources().getString(R.string.Desc_est_63);
        gif9 = ExerciseGifUrls.gifEst63Url;
        video9 = OpaqueTokens.videoEst63;

        // Rows 10 to 12 hold the z02, z03 and z04 exercises.
        title10 = getResources().getString(R.string.z02);
        desc10 = getResources().getString(R.string.Desc_z02);
        gif10 = ExerciseGifUrls.gifZ02Url;
        video10 = OpaqueTokens.videoZ02;

        title11 = getResources().getString(R.string.z03);
        desc11 = getResources().getString(R.string.Desc_z03);
        gif11 = ExerciseGifUrls.gifZ03Url;
        video11 = OpaqueTokens.videoZ03;

        title12 = getResources().getString(R.string.z04);
        desc12 = getResources().getString(R.string.Desc_z04);
        gif12 = ExerciseGifUrls.gifZ04Url;
        video12 = OpaqueTokens.videoZ04;

        // Rows 13 to 15 reuse exactly the resources of rows 10 to 12, so the list shows those
        // three exercises twice in the same order.
        title13 = getResources().getString(R.string.z02);
        desc13 = getResources().getString(R.string.Desc_z02);
        gif13 = ExerciseGifUrls.gifZ02Url;
        video13 = OpaqueTokens.videoZ02;

        title14 = getResources().getString(R.string.z03);
        desc14 = getResources().getString(R.string.Desc_z03);
        gif14 = ExerciseGifUrls.gifZ03Url;
        video14 = OpaqueTokens.videoZ03;

        title15 = getResources().getString(R.string.z04);
        desc15 = getResources().getString(R.string.Desc_z04);
        gif15 = ExerciseGifUrls.gifZ04Url;
        video15 = OpaqueTokens.videoZ04;

        ((TextView) findViewById(R.id.text01)).setText(title1);
        ((TextView) findViewById(R.id.text02)).setText(title2);
        ((TextView) findViewById(R.id.text03)).setText(title3);
        ((TextView) findViewById(R.id.text04)).setText(title4);
        ((TextView) findViewById(R.id.text05)).setText(title5);
        ((TextView) findViewById(R.id.text06)).setText(title6);
        ((TextView) findViewById(R.id.text07)).setText(title7);
        ((TextView) findViewById(R.id.text08)).setText(title8);
        ((TextView) findViewById(R.id.text09)).setText(title9);
        ((TextView) findViewById(R.id.text10)).setText(title10);
        ((TextView) findViewById(R.id.text11)).setText(title11);
        ((TextView) findViewById(R.id.text12)).setText(title12);
        ((TextView) findViewById(R.id.text13)).setText(title13);
        ((TextView) findViewById(R.id.text14)).setText(title14);
        ((TextView) findViewById(R.id.text15)).setText(title15);

        // Glide loads each URL into its GifImageView and is tied to this activity through
        // with(this).
        com.bumptech.glide.Glide.with(this).load(gif1).into((GifImageView) findViewById(R.id.gif01));
        com.bumptech.glide.Glide.with(this).load(gif2).into((GifImageView) findViewById(R.id.gif02));
        com.bumptech.glide.Glide.with(this).load(gif3).into((GifImageView) findViewById(R.id.gif03));
        com.bumptech.glide.Glide.with(this).load(gif4).into((GifImageView) findViewById(R.id.gif04));
        com.bumptech.glide.Glide.with(this).load(gif5).into((GifImageView) findViewById(R.id.gif05));
        com.bumptech.glide.Glide.with(this).load(gif6).into((GifImageView) findViewById(R.id.gif06));
        com.bumptech.glide.Glide.with(this).load(gif7).into((GifImageView) findViewById(R.id.gif07));
        com.bumptech.glide.Glide.with(this).load(gif8).into((GifImageView) findViewById(R.id.gif08));
        com.bumptech.glide.Glide.with(this).load(gif9).into((GifImageView) findViewById(R.id.gif09));
        com.bumptech.glide.Glide.with(this).load(gif10).into((GifImageView) findViewById(R.id.gif10));
        com.bumptech.glide.Glide.with(this).load(gif11).into((GifImageView) findViewById(R.id.gif11));
        com.bumptech.glide.Glide.with(this).load(gif12).into((GifImageView) findViewById(R.id.gif12));
        com.bumptech.glide.Glide.with(this).load(gif13).into((GifImageView) findViewById(R.id.gif13));
        com.bumptech.glide.Glide.with(this).load(gif14).into((GifImageView) findViewById(R.id.gif14));
        com.bumptech.glide.Glide.with(this).load(gif15).into((GifImageView) findViewById(R.id.gif15));

        ((TextView) findViewById(R.id.secs01)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs02)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs03)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs04)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs05)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs06)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs07)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs08)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs09)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs10)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs11)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs12)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs13)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs14)).setText(timeExerciseSecs);
        ((TextView) findViewById(R.id.secs15)).setText(timeExerciseSecs);

        // Each row layout gets a listener below that reads the matching static fields when it is
        // clicked, not when it is registered.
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

        // Both flags are set before the detail screen starts. A running countdown then cancels
        // itself on its next tick, and onPause does not schedule a restart, so the user must press
        // continue on return. The exercise data goes across under the keys titulo, desc, gif and
        // video.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title1);
                intent.putExtra("desc", desc1);
                intent.putExtra("gif", gif1);
                intent.putExtra("video", video1);
                startActivity(intent);
            }
        });

        // Same as row 1, sending the second exercise's fields; rows 3 to 15 follow the same
        // pattern with their own index.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title2);
                intent.putExtra("desc", desc2);
                intent.putExtra("gif", gif2);
                intent.putExtra("video", video2);
                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title3);
                intent.putExtra("desc", desc3);
                intent.putExtra("gif", gif3);
                intent.putExtra("video", video3);
                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title4);
                intent.putExtra("desc", desc4);
                intent.putExtra("gif", gif4);
                intent.putExtra("video", video4);
                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title5);
                intent.putExtra("desc", desc5);
                intent.putExtra("gif", gif5);
                intent.putExtra("video", video5);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title6);
                intent.putExtra("desc", desc6);
                intent.putExtra("gif", gif6);
                intent.putExtra("video", video6);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title7);
                intent.putExtra("desc", desc7);
                intent.putExtra("gif", gif7);
                intent.putExtra("video", video7);
                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title8);
                intent.putExtra("desc", desc8);
                intent.putExtra("gif", gif8);
                intent.putExtra("video", video8);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title9);
                intent.putExtra("desc", desc9);
                intent.putExtra("gif", gif9);
                intent.putExtra("video", video9);
                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gif10);
                intent.putExtra("video", video10);
                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gif11);
                intent.putExtra("video", video11);
                startActivity(intent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gif12);
                intent.putExtra("video", video12);
                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gif13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });

        // The last row sends the group 15 fields, which match those of row 12.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotated by 180 degrees, so the bar is drawn reversed while its progress falls from tick
        // to tick.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        startText = findViewById(R.id.timer2);
        // The start prompt stays until the first tick clears it and shows the seconds in timerText
        // instead.
        startText.setText(R.string.start);

        // Set up here so it is ready before any click or timer callback asks it to speak.
        speaker = new TtsSpeaker();
        speaker.init(this);

        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through onBackPressed, so it also sets leaving and returns to
                // Plan3Est.
                Dia07.this.onBackPressed();
            }
        });

        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu sets neither flag, so a running countdown keeps ticking while the menu
                // is open.
                new MenuDialog(Dia07.this);
            }
        });

        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only navigating is set, so the countdown stops on its next tick and onPause does
                // not restart it. The user resumes it with continue after editing.
                navigating = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigating = true;
                // Opening the info sheet sets navigating, so a running countdown stops at its next
                // tick even though the activity stays in front.
                new InfoDialog(Dia07.this);
            }
        });

        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both flags and starts from remainingMillis, so after a pause it continues
                // instead of starting again from 10 seconds.
                startCountdown();
            }
        });

        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause notice is spoken only when "voz" is on, and on by default.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                // The timer is not cancelled here: the next onTick sees navigating and cancels
                // itself. remainingMillis keeps the last tick value, so if the last tick held
                // 6_300, continue restarts from 6_300 ms.
                navigating = true;
            }
        });

        // Passes the launching intent to onNewIntent once every view and listener is set up.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner created in loadAd before the activity is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !navigating && !leaving) {
            // Cancelled only when no flag is set, that is when the screen goes away without a
            // click or back press. restartOnResume records that this stop was automatic.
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
        // The flag is cleared before restarting so a later resume without a new pause does not
        // start again. The restart uses remainingMillis from the last tick before the pause.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Each call builds a new AdView; the shown code calls it once, from the post in onCreate.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // The container is emptied first so only this banner is inside it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size depends on the container width, which is why this runs after layout rather than
        // in onCreate.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // Banner width in dp: the container's width, or the screen's before layout
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A container that has not been laid out, or is GONE, reports 0, so the full screen width
        // is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixels become dp by dividing by density, and the cast truncates. For example, 1080
        // pixels at density 2.625 give 411.4, so 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the anchored banner height for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void startCountdown() {
        // The flags must be cleared first, or the new timer's first tick would see them and cancel
        // at once.
        navigating = false;
        leaving = false;
        // Stops any earlier timer so two countdowns cannot both tick, update the views and finish.
        if (countdownTimer != null) countdownTimer.cancel();
        // Starts from the remaining time, with 100 as the second argument, matching the
        // tenth-of-a-second units used for the progress below.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Paused or left: stop here, remainingMillis keeps the point to resume from
                if (navigating || leaving) {
                    cancel();
                    return;
                }
                // Shown seconds are whole seconds, truncated, and progress counts tenths of a
                // second. For example, 7_450 ms shows "7" with progress 74, and 10_000 ms shows
                // "10" with progress 100.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                startText.setText("");
                int progress = (int)(millisUntilFinished / 100);
                progressBar.setProgress(progress);
                // Stored after the views are updated; only this line changes remainingMillis after
                // creation.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A countdown stopped by a click or back press must not sound, speak or move on to
                // the next screen.
                if (navigating || leaving) return;
                // The alert sound plays only when the "pito" preference is on, and on by default.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise's title as the session begins.
                    String finishText = Dia07.title1;
                    speaker.speak(finishText);
                }
                progressBar.setProgress(0);
                // ActFrags is started with no extras, and overridePendingTransition(0, 0) removes
                // the switch animation.
                Intent intent = new Intent(Dia07.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // Finishes this activity and the ones below it in the task with the same affinity,
                // so back from ActFrags cannot return here.
                finishAffinity();
            }
        }.start();

        // Spoken each time a countdown starts, including a restart from onResume or continue,
        // after the timer has been started.
        if (prefs.getBoolean("voz", true)) {
            String startTextSpeech = getResources().getString(R.string.start2);
            speaker.speak(startTextSpeech);
        }
    }

    @Override
    public void onBackPressed() {
        // leaving stops any running countdown at its next tick and keeps onPause from arranging a
        // restart. Instead of the default back handling, this activity finishes and Plan3Est is
        // opened.
        leaving = true;
        finish();
        Intent intent = new Intent(this, Plan3Est.class);
        startActivity(intent);
    }

    /**
     * A private preferences file separate from the default one that holds "voz" and "pito";
     * purchase flags are read from here.
     */
    private SharedPreferences getPrefs() {
        SharedPreferences savePrefs = getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
        return savePrefs;
    }

    /**
     * A missing key reads as false, so ads stay visible until a purchase flag is stored as true.
     */
    public boolean readBoolPref(String text) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(text, false);
    }

    /**
     * Reads the same file with the same default as readBoolPref; onCreate uses it for the three
     * subscription keys.
     */
    public boolean readBoolPrefAlt(String text) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(text, false);
    }

    /**
     * Building an instance creates and shows the dialog straight away, and the callers keep no
     * reference to it. Its content comes only from Dia07's static fields.
     */
    public class InfoDialog {
        InfoDialog(Context c) {
            final Dialog dialog = new Dialog(c);
            // The no-title feature is requested before setContentView, as Android requires window
            // features to be set before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // With a transparent window background, the layout's own background is what shows. The
            // sheet spans the width, sits at the bottom and uses the DialogAnimation style.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView infoDia = dialog.findViewById(R.id.textDia);
            infoDia.setText(Dia07.dayText);

            TextView infoPlanes = dialog.findViewById(R.id.textPlanes);
            // The int fields go through setText(int), which looks up string resources, while
            // dayText and the duration strings are shown as they are.
            infoPlanes.setText(Dia07.planesTitleRes);

            TextView infoTitulo = dialog.findViewById(R.id.textRutina);
            infoTitulo.setText(Dia07.routineTitleRes);

            TextView infoDesc = dialog.findViewById(R.id.textDesc);
            infoDesc.setText(Dia07.routineDescRes);

            TextView infoTimeEx = dialog.findViewById(R.id.textTimeEx);
            infoTimeEx.setText(Dia07.timeExerciseSecs);

            TextView infoTimeEnd = dialog.findViewById(R.id.textTimeRest);
            infoTimeEnd.setText(Dia07.timeRestSecs);

            TextView infoText = dialog.findViewById(R.id.textCoach);
            infoText.setText(Dia07.coachTextRes);

            Button okButton = dialog.findViewById(R.id.buttonOk);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The OK button only dismisses; setCancelable(true) also lets back or an
                    // outside tap close the sheet.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}
