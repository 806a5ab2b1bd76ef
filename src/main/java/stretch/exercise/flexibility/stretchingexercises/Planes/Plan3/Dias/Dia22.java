/*
 * Shows day 22 of a stretching plan as fifteen exercise rows, each with a title, an animated image
 * and a duration, plus a countdown that leads into the exercise run. onCreate fills the public
 * static title, description, image, video and timing fields, and the rows and the info dialog read
 * them. startCountdown runs a CountdownTimer from remainingMillis. Every other control stops it by
 * setting pausedFlag or stoppedFlag, which the next tick checks. onPause and onResume stop and
 * restart a running countdown. When it finishes, it signals by sound and voice, opens ActFrags and
 * closes this task's activities. A banner ad is loaded after layout unless a subscription or
 * purchase flag is stored.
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
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia22 extends AppCompatActivity {

    /**
     * Holds the banner. Its measured width sets the ad size in computeAdSize.
     */
    private FrameLayout adContainer;
    /**
     * Stays null until the posted loadAd runs, so every lifecycle call on it checks for null
     * first.
     */
    private AdView adView;
    private ProgressBar progressBar;
    private TextView timerText, timer2Text;
    /**
     * pausedFlag and stoppedFlag are read only by the running countdown and onPause. Setting
     * either one is how every other control halts the timer.
     */
    private boolean pausedFlag = false, stoppedFlag = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Being static, these keep the values from the last onCreate that ran and can be read without
     * an instance. Each slot from 1 to 15 matches one exercise row.
     */
    public static String title1, title2, title3,title4, title5, title6, title7, title8, title9, title10, title11, title12, title13, title14, title15, gif1, gif2, gif3, gif4, gif5, gif6, gif7, gif8, gif9, gif10, gif11, gif12, gif13, gif14, gif15, desc1, desc2, desc3, desc4, desc5, desc6, desc7, desc8, desc9, desc10, desc11, desc12, desc13, desc14, desc15, exerciseSeconds, restSeconds, dayNumber, video1, video2, video3, video4, video5, video6, video7, video8, video9, video10, video11, video12, video13, video14, video15;
    /**
     * Starting length of the countdown in milliseconds. Each running tick overwrites it, so after
     * a pause it holds what is left and the next start resumes from there.
     */
    private long remainingMillis = 10000;
    private TtsSpeaker voiceHelper = null;
    /**
     * These hold resource ids, not text. They are passed to setText(int) and setImageResource,
     * which look up the resource, so a plain number that is not a valid id would fail at lookup.
     */
    public static int dayNameRes, routineTitleRes, coachRes, descRes, planesRes, imageRes;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Logs the ads library version under the tag "MyActivity".
        Log.d("MyActivity" , "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the mobile ads library. The completion callback is empty, so nothing here waits
        // for initialization before loading.
        MobileAds.initialize( this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) { }});


        // Requests from the device ids listed here are served test ads by the ads library.
        com.google.android.gms.ads.RequestConfiguration configuration =
                new com.google.android.gms.ads.RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);
        // The ad banner is hidden when any subscription or purchase flag is set
        adContainer.setVisibility((hasPrefFlag(SubsActivity.subscriptionFlag1) || hasPrefFlag(SubsActivity.subscriptionFlag2) || hasPrefFlag(SubsActivity.subscriptionFlag3) || getPrefBool(SubsActivity.purchaseFlag) ? View.GONE : View.VISIBLE));
        // Posting defers loadAd until the container has been laid out, so computeAdSize can read a
        // real width instead of zero.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Day label and number, shown in the header and read again by InfoDialog.
        dayNameRes = R.string.dia22;
        dayNumber = "22";

        // Routine title, description, coach text, plan name and header image for this day, all as
        // resource ids.
        routineTitleRes = R.string.est_warm_01;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_03_desc;
        planesRes = R.string.est_plans_03;
        imageRes = R.drawable.est_plans_03;

        // Header: image, routine title, description and day number.
        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);
        TextView text = findViewById(R.id.titulo);
        text.setText(routineTitleRes);
        TextView text2 = findViewById(R.id.desc);
        text2.setText(descRes);
        TextView text3 = findViewById(R.id.textDia);
        text3.setText(dayNumber);

        // These are display strings for the rows and the info dialog. The countdown length comes
        // from remainingMillis, not from these.
        exerciseSeconds = "30";
        restSeconds = "15";

        // The fifteen slots cycle through four exercises in order (z02, z03, z04, z40). Rows 1, 5,
        // 9 and 13 share the first, and the cycle stops at z04 in row 15.
        title1 = getResources().getString(R.string.z02);
        desc1 = getResources().getString(R.string.Desc_z02);
        gif1 = ExerciseGifUrls.gifZ02Url;
        video1 = ExerciseVideos.videoZ02;

        title2 = getResources().getString(R.string.z03);
        desc2 = getResources().getString(R.string.Desc_z03);
        gif2 = ExerciseGifUrls.gifZ03Url;
        video2 = ExerciseVideos.videoZ03;

        title3 = getResources().getString(R.string.z04);
        desc3 = getResources().getString(R.string.Desc_z04);
        gif3 = ExerciseGifUrls.gifZ04Url;
        video3 = ExerciseVideos.videoZ04;

        title4 = getResources().getString(R.string.z40);
        desc4 = getResources().getString(R.string.Desc_z40);
        gif4 = ExerciseGifUrls.gifZ40Url;
        video4 = ExerciseVideos.videoZ40;

        title5 = getResources().getString(R.string.z02);
        desc5 = getResources().getString(R.string.Desc_z02);
        gif5 = ExerciseGifUrls.gifZ02Url;
        video5 = ExerciseVideos.videoZ02;

        title6 = getResources().getString(R.string.z03);
        desc6 = getResources().getString(R.string.Desc_z03);
        gif6 = ExerciseGifUrls.gifZ03Url;
        video6 = ExerciseVideos.videoZ03;

        title7 = getResources().getString(R.string.z04);
        desc7 = getResources().getString(R.string.Desc_z04);
        gif7 = ExerciseGifUrls.gifZ04Url;
        video7 = ExerciseVideos.videoZ04;

        title8 = getResources().getString(R.string.z40);
        desc8 = getResources().getString(R.string.Desc_z40);
        gif8 = ExerciseGifUrls.gifZ40Url;
        video8 = ExerciseVideos.videoZ40;

        title9 = getResources().getString(R.string.z02);
        desc9 = getResources().getString(R.string.Desc_z02);
        gif9 = ExerciseGifUrls.gifZ02Url;
        video9 = ExerciseVideos.videoZ02;

        title10 = getResources().getString(R.string.z03);
        desc10 = getResources().getString(R.string.Desc_z03);
        gif10 = ExerciseGifUrls.gifZ03Url;
        video10 = ExerciseVideos.videoZ03;

        title11 = getResources().getString(R.string.z04);
        desc11 = getResources().getString(R.string.Desc_z04);
        gif11 = ExerciseGifUrls.gifZ04Url;
        video11 = ExerciseVideos.videoZ04;

        title12 = getResources().getString(R.string.z40);
        desc12 = getResources().getString(R.string.Desc_z40);
        gif12 = ExerciseGifUrls.gifZ40Url;
        video12 = ExerciseVideos.videoZ40;

        title13 = getResources().getString(R.string.z02);
        desc13 = getResources().getString(R.string.Desc_z02);
        gif13 = ExerciseGifUrls.gifZ02Url;
        video13 = ExerciseVideos.videoZ02;

        title14 = getResources().getString(R.string.z03);
        desc14 = getResources().getString(R.string.Desc_z03);
        gif14 = ExerciseGifUrls.gifZ03Url;
        video14 = ExerciseVideos.videoZ03;

        title15 = getResources().getString(R.string.z04);
        desc15 = getResources().getString(R.string.Desc_z04);
        gif15 = ExerciseGifUrls.gifZ04Url;
        video15 = ExerciseVideos.videoZ04;

        // Row titles: view text01 to text15 gets title1 to title15, in the same order.
        TextView textTitle1, textTitle2, textTitle3, textTitle4, textTitle5, textTitle6, textTitle7, textTitle8, textTitle9, textTitle10, textTitle11, textTitle12, textTitle13, textTitle14, textTitle15;

        textTitle1 = (TextView) findViewById(R.id.text01);
        textTitle1.setText(title1);
        textTitle2 = (TextView) findViewById(R.id.text02);
        textTitle2.setText(title2);
        textTitle3 = (TextView) findViewById(R.id.text03);
        textTitle3.setText(title3);
        textTitle4 = (TextView) findViewById(R.id.text04);
        textTitle4.setText(title4);
        textTitle5 = (TextView) findViewById(R.id.text05);
        textTitle5.setText(title5);
        textTitle6 = (TextView) findViewById(R.id.text06);
        textTitle6.setText(title6);
        textTitle7 = (TextView) findViewById(R.id.text07);
        textTitle7.setText(title7);
        textTitle8 = (TextView) findViewById(R.id.text08);
        textTitle8.setText(title8);
        textTitle9 = (TextView) findViewById(R.id.text09);
        textTitle9.setText(title9);
        textTitle10 = (TextView) findViewById(R.id.text10);
        textTitle10.setText(title10);
        textTitle11 = (TextView) findViewById(R.id.text11);
        textTitle11.setText(title11);
        textTitle12 = (TextView) findViewById(R.id.text12);
        textTitle12.setText(title12);
        textTitle13 = (TextView) findViewById(R.id.text13);
        textTitle13.setText(title13);
        textTitle14 = (TextView) findViewById(R.id.text14);
        textTitle14.setText(title14);
        textTitle15 = (TextView) findViewById(R.id.text15);
        textTitle15.setText(title15);

        // Glide loads each image address into its row's GifImageView without blocking. Binding to
        // this activity lets Glide stop the loads when the activity is destroyed.
        GifImageView gifView1 = (GifImageView) findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(gif1).into(gifView1);
        GifImageView gifView2 = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(gif2).into(gifView2);
        GifImageView gifView3 = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(gif3).into(gifView3);
        GifImageView gifView4 = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(gif4).into(gifView4);
        GifImageView gifView5 = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(gif5).into(gifView5);
        GifImageView gifView6 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(gif6).into(gifView6);
        GifImageView gifView7 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(gif7).into(gifView7);
        GifImageView gifView8 = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(gif8).into(gifView8);
        GifImageView gifView9 = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(gif9).into(gifView9);
        GifImageView gifView10 = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(gif10).into(gifView10);
        GifImageView gifView11 = (GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(gif11).into(gifView11);
        GifImageView gifView12 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(gif12).into(gifView12);
        GifImageView gifView13 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(gif13).into(gifView13);
        GifImageView gifView14 = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(gif14).into(gifView14);
        GifImageView gifView15 = (GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(gif15).into(gifView15);

        // All fifteen rows show the same exerciseSeconds value.
        TextView textSecs1, textSecs2, textSecs3, textSecs4, textSecs5, textSecs6, textSecs7, textSecs8, textSecs9, textSecs10, textSecs11, textSecs12, textSecs13, textSecs14, textSecs15;

        textSecs1 = (TextView) findViewById(R.id.secs01);
        textSecs1.setText(exerciseSeconds);
        textSecs2 = (TextView) findViewById(R.id.secs02);
        textSecs2.setText(exerciseSeconds);
        textSecs3 = (TextView) findViewById(R.id.secs03);
        textSecs3.setText(exerciseSeconds);
        textSecs4 = (TextView) findViewById(R.id.secs04);
        textSecs4.setText(exerciseSeconds);
        textSecs5 = (TextView) findViewById(R.id.secs05);
        textSecs5.setText(exerciseSeconds);
        textSecs6 = (TextView) findViewById(R.id.secs06);
        textSecs6.setText(exerciseSeconds);
        textSecs7 = (TextView) findViewById(R.id.secs07);
        textSecs7.setText(exerciseSeconds);
        textSecs8 = (TextView) findViewById(R.id.secs08);
        textSecs8.setText(exerciseSeconds);
        textSecs9 = (TextView) findViewById(R.id.secs09);
        textSecs9.setText(exerciseSeconds);
        textSecs10 = (TextView) findViewById(R.id.secs10);
        textSecs10.setText(exerciseSeconds);
        textSecs11 = (TextView) findViewById(R.id.secs11);
        textSecs11.setText(exerciseSeconds);
        textSecs12 = (TextView) findViewById(R.id.secs12);
        textSecs12.setText(exerciseSeconds);
        textSecs13 = (TextView) findViewById(R.id.secs13);
        textSecs13.setText(exerciseSeconds);
        textSecs14 = (TextView) findViewById(R.id.secs14);
        textSecs14.setText(exerciseSeconds);
        textSecs15 = (TextView) findViewById(R.id.secs15);
        textSecs15.setText(exerciseSeconds);

        // Each row's container is what takes the tap. Its listener opens the detail screen for
        // that slot.
        LinearLayout layout1 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layout2 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layout3 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layout4 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layout5 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layout6 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layout7 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layout8 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layout9 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layout10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layout11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layout12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layout13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layout14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layout15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Each row listener sets both flags before leaving. A running countdown cancels on its
        // next tick, and onPause then finds the flags set and does not mark a restart. After
        // returning, the countdown stays stopped until continue is pressed, and it resumes from
        // remainingMillis.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                // The four extras "titulo", "desc", "gif" and "video" carry this slot's values to
                // DetailActCls. Renaming a key here changes what that screen is given.
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title1);
                callDetActivity.putExtra("desc", desc1);
                callDetActivity.putExtra("gif", gif1);
                callDetActivity.putExtra("video", video1);
                startActivity(callDetActivity);
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title2);
                callDetActivity.putExtra("desc", desc2);
                callDetActivity.putExtra("gif", gif2);
                callDetActivity.putExtra("video", video2);
                startActivity(callDetActivity);
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title3);
                callDetActivity.putExtra("desc", desc3);
                callDetActivity.putExtra("gif", gif3);
                callDetActivity.putExtra("video", video3);
                startActivity(callDetActivity);
            }
        });

        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title4);
                callDetActivity.putExtra("desc", desc4);
                callDetActivity.putExtra("gif", gif4);
                callDetActivity.putExtra("video", video4);
                startActivity(callDetActivity);
            }
        });

        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title5);
                callDetActivity.putExtra("desc", desc5);
                callDetActivity.putExtra("gif", gif5);
                callDetActivity.putExtra("video", video5);
                startActivity(callDetActivity);
            }
        });

        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title6);
                callDetActivity.putExtra("desc", desc6);
                callDetActivity.putExtra("gif", gif6);
                callDetActivity.putExtra("video", video6);
                startActivity(callDetActivity);
            }
        });

        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title7);
                callDetActivity.putExtra("desc", desc7);
                callDetActivity.putExtra("gif", gif7);
                callDetActivity.putExtra("video", video7);
                startActivity(callDetActivity);
            }
        });

        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title8);
                callDetActivity.putExtra("desc", desc8);
                callDetActivity.putExtra("gif", gif8);
                callDetActivity.putExtra("video", video8);
                startActivity(callDetActivity);
            }
        });

        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title9);
                callDetActivity.putExtra("desc", desc9);
                callDetActivity.putExtra("gif", gif9);
                callDetActivity.putExtra("video", video9);
                startActivity(callDetActivity);
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title10);
                callDetActivity.putExtra("desc", desc10);
                callDetActivity.putExtra("gif", gif10);
                callDetActivity.putExtra("video", video10);
                startActivity(callDetActivity);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title11);
                callDetActivity.putExtra("desc", desc11);
                callDetActivity.putExtra("gif", gif11);
                callDetActivity.putExtra("video", video11);
                startActivity(callDetActivity);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title12);
                callDetActivity.putExtra("desc", desc12);
                callDetActivity.putExtra("gif", gif12);
                callDetActivity.putExtra("video", video12);
                startActivity(callDetActivity);
            }
        });

        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title13);
                callDetActivity.putExtra("desc", desc13);
                callDetActivity.putExtra("gif", gif13);
                callDetActivity.putExtra("video", video13);
                startActivity(callDetActivity);
            }
        });

        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title14);
                callDetActivity.putExtra("desc", desc14);
                callDetActivity.putExtra("gif", gif14);
                callDetActivity.putExtra("video", video14);
                startActivity(callDetActivity);
            }
        });

        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                stoppedFlag = true;
                Intent callDetActivity = new Intent(getApplicationContext(), DetailActCls.class);
                callDetActivity.putExtra("titulo", title15);
                callDetActivity.putExtra("desc", desc15);
                callDetActivity.putExtra("gif", gif15);
                callDetActivity.putExtra("video", video15);
                startActivity(callDetActivity);
            }
        });



        // The countdown drives this bar, the seconds text and the start label.
        progressBar = findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar is drawn from the opposite side.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timer2Text = findViewById(R.id.timer2);
        // Shows the start label until the first running tick clears it.
        timer2Text.setText(R.string.start);

        // One speaker is created and initialised here. The pause button, startCountdown and
        // onFinish all speak through it.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        // Close uses the same path as the back key, so both stop the countdown and go to Plan3Est.
        ImageView close = findViewById(R.id.buttonClose);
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
                // Only the constructor is called, and the reference is not kept.
                MenuDialog menu = new MenuDialog(Dia22.this);
            }
        });

        ImageView edit = findViewById(R.id.buttonEditar);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting only pausedFlag is enough: a running countdown cancels on its next tick,
                // and onPause will not mark a restart, so the countdown waits for continue after
                // the settings screen closes.
                pausedFlag = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // The default preferences hold the "voz" (voice) and "pito" (beep) switches. They are
        // assigned before onCreate returns, which is before any click can reach the listeners that
        // read them.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedFlag = true;
                // Constructing InfoDialog is enough, since its constructor builds and shows the
                // dialog. Pausing first cancels a running countdown on its next tick.
                InfoDialog InfoDialog = new InfoDialog(Dia22.this);
            }
        });

        ImageView continuar = findViewById(R.id.continuar);

        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new countdown from remainingMillis. That is the full 10000 ms the first
                // time, or what was left after a pause.
                startCountdown();
            }
        });

        ImageView pause = findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voice feedback is on unless "voz" has been stored as false. The flag is set
                // afterwards, and the timer stops on its next tick, within about 100 ms.
                if (prefs.getBoolean("voz", true)) {
                    String snPause = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(snPause);
                }
                pausedFlag = true;
            }
        });

        Intent intent = getIntent();
        onNewIntent(intent);
    }

    /**
     * A private preferences file, separate from the default preferences in prefs, holds the
     * subscription and purchase flags.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so an unknown flag counts as unset and the ad stays visible.
     */
    public boolean hasPrefFlag(String prefName) {
        return getPrefs().getBoolean(prefName, false);
    }


    @Override
    public void onBackPressed() {
        // stoppedFlag is set before finishing so that a running countdown cancels on its next tick
        // and onFinish returns early instead of opening ActFrags. onPause then sees the flag and
        // does not mark a restart.
        stoppedFlag = true;
        this.finish();
        // Opens the plan screen after this one is finished.
        startActivity(new Intent(this, Plan3Est.class));
    }


    /**
     * Both flags must be cleared first: with either still set, the first tick would cancel the new
     * timer at once.
     */
    private void startCountdown() {
        pausedFlag = false;
        stoppedFlag = false;
        // Cancelling the previous timer keeps two countdowns from running at once, for example if
        // continue is pressed twice or onResume restarts one.
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms, starting from remainingMillis.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // If a pause or stop came after the last tick, the finish does nothing, and no
                // sound or screen change follows.
                if (pausedFlag || stoppedFlag) return;
                // "pito" and "voz" both default to true, so sound and voice play unless turned
                // off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // The first exercise's title is announced as the run begins.
                    String ejercicio = title1;
                    voiceHelper.speak(ejercicio);
                }
                progressBar.setProgress(0);

                // Opens the exercise run with no transition animation. finishAffinity then closes
                // this activity and those below it in the task that share its affinity, so back
                // does not return here.
                Intent intent = new Intent(Dia22.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinishedParams) {
                // A pause or a stop cancels the countdown on the next tick
                if (!pausedFlag && !stoppedFlag) {
                    // Integer division floors the seconds: 7350 ms left shows "7", and 999 ms
                    // shows "0".
                    timerText.setText(String.valueOf(millisUntilFinishedParams / 1000));
                    timer2Text.setText("");
                    // Progress counts tenths of a second: 7350 ms gives 73.5, cast to 73. The
                    // starting 10000 ms gives 100.
                    float countdown2 = (float) millisUntilFinishedParams / 100;
                    progressBar.setProgress((int) countdown2);
                    // Saved only while running, so after a pause remainingMillis holds the last
                    // tick's value, at most about 100 ms more than was really left.
                    remainingMillis = millisUntilFinishedParams;
                } else {
                    cancel();
                }
            }
        }.start();

        // The start phrase is spoken right after the timer starts, so speech and countdown
        // overlap.
        if (prefs.getBoolean("voz", true)) {
            String comenzar = getResources().getString(R.string.start2);
            voiceHelper.speak(comenzar);
        }
    }

    /**
     * A new AdView is built on each call. The container is emptied first so only one banner is
     * attached, and the size is set before loadAd, which needs it.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        com.google.android.gms.ads.AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Turns the container width in pixels into density-independent units. For example, 1080 px at
     * density 2.75 gives 392.7, truncated to 392.
     */
    private com.google.android.gms.ads.AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // A width of zero means the container is not laid out yet, so the full screen width is
        // used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Asks for an anchored adaptive banner sized for the current orientation at that width.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Reads the same private file as hasPrefFlag with the same false default. Here it reads the
     * purchase flag.
     */
    public boolean getPrefBool(String prefName) {
        return getPrefs().getBoolean(prefName, false);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later resume does not start the countdown
        // again unless onPause has set it once more.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // Resumes the banner paused in onPause.
        if (adView != null) {
            adView.resume();
        }

    }
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !pausedFlag && !stoppedFlag) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused together with the countdown and resumed in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the banner's resources. This is skipped if loadAd never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Inner class, so it reads this activity's static fields directly. All its work is in the
     * constructor, which builds, fills and shows a dialog and then returns. Back or the OK button
     * closes it.
     */
    public class InfoDialog {
        InfoDialog(Context activity) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);

            // Full width and bottom gravity make a bottom sheet, which slides in with the
            // DialogAnimation style.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // These fields are set in onCreate, and the info button only exists after it, so they
            // are filled when the dialog opens.
            TextView text4 = (TextView) dialog.findViewById(R.id.textDia);
            text4.setText(dayNumber);

            TextView text3 = (TextView) dialog.findViewById(R.id.textPlanes);
            // planesRes is a resource id, so the setText(int) overload loads the plan name string.
            text3.setText(planesRes);

            TextView textTitle = dialog.findViewById(R.id.textRutina);
            textTitle.setText(routineTitleRes);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);

            // The two durations are plain strings, so they are shown exactly as stored: "30" and
            // "15".
            TextView textEx = dialog.findViewById(R.id.textTimeEx);
            textEx.setText(exerciseSeconds);

            TextView textRest = dialog.findViewById(R.id.textTimeRest);
            textRest.setText(restSeconds);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);

            final Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the dialog does not restart the countdown. pausedFlag stays set
                    // until continue is pressed.
                    dialog.dismiss();

                }
            });

            dialog.show();
        }
    }
}
