/*
 * Shows a fifteen-exercise warm-up routine: onCreate fills the list rows with titles, animated
 * GIFs and per-exercise seconds, and each row opens a detail screen. A lead-in countdown starts
 * ActivityFrags and closes this activity with finishAffinity when it reaches zero. Routine data
 * lives in public static fields that onCreate writes and that the row listeners and InfoDialog
 * read. The flags paused and finished are the shared stop signals: button handlers set them, the
 * timer's onTick cancels itself when either is true, and onFinish then does nothing. onPause and
 * onResume stop and restart a running countdown through restartOnResume and remainingMillis, and a
 * banner ad is loaded after layout, hidden when a subscription or purchase flag is stored.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.WarmUpAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class WaEnt06 extends AppCompatActivity {
    private TextView countdownText;
    private TextView statusText;
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreate, then used by the pause button, by startCountdown for
     * the start prompt and by onFinish; each of these speaks only when the "voz" preference is
     * true, which is the default.
     */
    private TtsSpeaker speech = null;
    /**
     * Stop request for the countdown, set by the pause, info and edit buttons and by every
     * exercise row. The timer only notices it on its next tick, when it cancels itself;
     * startCountdown is the only place that clears it.
     */
    private boolean paused = false;
    /**
     * Second stop flag, set by back navigation and by the exercise rows. It also makes onFinish
     * return early, so a leaving screen never launches ActivityFrags; onPause treats it like
     * paused and does not arm a restart.
     */
    private boolean finished = false;
    /**
     * At most one timer is live, because startCountdown cancels the previous one before replacing
     * this reference; it stays null until the first start.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in milliseconds, 10000 before any tick. Each live tick overwrites it, so a later
     * startCountdown continues from the last shown value instead of from the full ten seconds. A
     * recreated activity starts again at 10000, because this value is not saved in the instance
     * state.
     */
    private long remainingMillis = 10000;
    private AdView adView;
    /**
     * Default shared preferences, which hold the "voz" and "pito" switches. These are separate
     * from the named file read by getPrefs for subscription flags.
     */
    private SharedPreferences prefs;
    /**
     * Holder for the banner; its measured width sizes the ad, and its visibility depends on the
     * subscription flags.
     */
    private FrameLayout adContainer;

    /**
     * Ad unit id given to each AdView that loadBannerAd creates.
     */
    private static final String UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Static, so the values belong to the class rather than this instance and are reassigned on
     * every onCreate; exerciseSeconds and restSeconds are kept as strings because they go straight
     * into TextViews.
     */
    public static String exerciseSeconds, restSeconds, ex01Gif, ex02Gif, ex03Gif, ex04Gif, ex05Gif, ex06Gif, ex07Gif, ex08Gif, ex09Gif, ex10Gif, ex11Gif, ex12Gif, ex13Gif, ex14Gif, ex15Gif;
    public static String ex01Title, ex02Title, ex03Title, ex04Title, ex05Title, ex06Title, ex07Title, ex08Title, ex09Title, ex10Title,
            ex11Title, ex12Title, ex13Title, ex14Title, ex15Title;
    /**
     * Resource ids for the routine image, title, description and coach text, which InfoDialog
     * reads back through these fields rather than taking them as arguments.
     */
    public static int imageRes, titleRes, descRes, coachRes;
    public static String ex01Desc, ex02Desc, ex03Desc, ex04Desc, ex05Desc, ex06Desc, ex07Desc, ex08Desc, ex09Desc, ex10Desc,
            ex11Desc, ex12Desc, ex13Desc, ex14Desc, ex15Desc;
    public static String ex01Video, ex02Video, ex03Video, ex04Video, ex05Video, ex06Video, ex07Video, ex08Video, ex09Video, ex10Video,
            ex11Video, ex12Video, ex13Video, ex14Video, ex15Video;



    @Override
    public void onBackPressed() {

        // Marking the run as finished first means a timer still pending sees the flag on its next
        // tick and cancels, and onPause does not arm a restart; the warm-up list screen is then
        // opened in place of this one.
        finished = true;
        finish();
        Intent intent = new Intent(this, WarmUpAct.class);
        startActivity(intent);


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking to portrait avoids the rotation-driven recreation that would discard the
        // countdown state kept in instance fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is empty, so nothing here waits for initialisation before the
        // banner request in loadBannerAd.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Establecer ID de dispositivo de prueba
        RequestConfiguration requestConfiguration = new RequestConfiguration
                .Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        // Applies the test device list to all later ad requests; it must come before loadBannerAd,
        // which runs later from the posted task.
        MobileAds.setRequestConfiguration(requestConfiguration);


        adContainer = findViewById(R.id.ad_view_container);
        // Hidden when any of the three subscription keys or the purchase key is true in the named
        // preferences file; all four default to false, so a user with no stored flags sees the
        // container.
        adContainer.setVisibility(isPrefSet(SubsActivity.firstSubscriptionKey) || isPrefSet(SubsActivity.secondSubscriptionKey) || isPrefSet(SubsActivity.thirdSubscriptionKey) || isPrefEnabled(SubsActivity.purchaseKey)? View.GONE : View.VISIBLE);
        // Posting defers the banner load until after the first layout pass, so
        // adContainer.getWidth() in buildAdSize returns a measured width. The load runs even when
        // the container is GONE; in that case the width is 0 and the screen width is used instead.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });



        //seteando info de la rutina completa
        imageRes = R.drawable.clases_11;
        // The routine header uses resource ids directly, while InfoDialog later resolves the same
        // ids into text.
        titleRes = R.string.est_preWorkout_06;
        descRes = R.string.Desc_estiramientoa;;
        coachRes = R.string.est_plans_03_coach;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        // Per-exercise and rest durations as display strings. Every row shows exerciseSeconds,
        // while restSeconds appears only in InfoDialog.
        exerciseSeconds = "30";
        restSeconds = "15";
        //seteando los textos de cada actividad

        ex01Title = getResources().getString(R.string.z02);
        // Each exercise slot gets four parallel values: a localised title and description, a GIF
        // address from ExerciseGifUrls and a token from OpaqueTokens that the row later sends as
        // the "video" extra. The slots must stay aligned by number, since the row listeners read
        // them by that number.
        ex01Desc = getResources().getString(R.string.Desc_z02);
        ex01Gif = ExerciseGifUrls.gifZ02Url;
        ex01Video = OpaqueTokens.tokenZ02;

        ex02Title = getResources().getString(R.string.z03);
        ex02Desc = getResources().getString(R.string.Desc_z03);
        ex02Gif = ExerciseGifUrls.gifZ03Url;
        ex02Video = OpaqueTokens.tokenZ03;

        ex03Title = getResources().getString(R.string.est_04);
        ex03Desc = getResources().getString(R.string.Desc_est_04);
        ex03Gif = ExerciseGifUrls.gifEst04Url;
        ex03Video = OpaqueTokens.tokenEst04;

        ex04Title = getResources().getString(R.string.z15);
        ex04Desc = getResources().getString(R.string.Desc_z15);
        ex04Gif = ExerciseGifUrls.gifZ15Url;
        ex04Video = OpaqueTokens.tokenZ15;

        ex05Title = getResources().getString(R.string.z18);
        ex05Desc = getResources().getString(R.string.Desc_z18);
        ex05Gif = ExerciseGifUrls.gifZ18Url;
        ex05Video = OpaqueTokens.tokenZ18;

        // Slots 6 to 13 reuse earlier exercises: slot 6 repeats slot 1, 7 repeats 2, 9 and 10
        // repeat 1 and 2, and 11 to 13 repeat 3 to 5, with slot 8 the only new one among them.
        ex06Title = getResources().getString(R.string.z02);
        ex06Desc = getResources().getString(R.string.Desc_z02);
        ex06Gif = ExerciseGifUrls.gifZ02Url;
        ex06Video = OpaqueTokens.tokenZ02;

        ex07Title = getResources().getString(R.string.z03);
        ex07Desc = getResources().getString(R.string.Desc_z03);
        ex07Gif = ExerciseGifUrls.gifZ03Url;
        ex07Video = OpaqueTokens.tokenZ03;

        ex08Title = getResources().getString(R.string.est_32);
        ex08Desc = getResources().getString(R.string.Desc_est_32);
        ex08Gif = ExerciseGifUrls.gifEst32Url;
        ex08Video = OpaqueTokens.tokenEst32;

        ex09Title = getResources().getString(R.string.z02);
        ex09Desc = getResources().getString(R.string.Desc_z02);
        ex09Gif = ExerciseGifUrls.gifZ02Url;
        ex09Video = OpaqueTokens.tokenZ02;

        ex10Title = getResources().getString(R.string.z03);
        ex10Desc = getResources().getString(R.string.Desc_z03);
        ex10Gif = ExerciseGifUrls.gifZ03Url;
        ex10Video = OpaqueTokens.tokenZ03;

        ex11Title = getResources().getString(R.string.est_04);
        ex11Desc = getResources().getString(R.string.Desc_est_04);
        ex11Gif = ExerciseGifUrls.gifEst04Url;
        ex11Video = OpaqueTokens.tokenEst04;

        ex12Title = getResources().getString(R.string.z15);
        ex12Desc = getResources().getString(R.string.Desc_z15);
        ex12Gif = ExerciseGifUrls.gifZ15Url;
        ex12Video = OpaqueTokens.tokenZ15;

        ex13Title = getResources().getString(R.string.z18);
        ex13Desc = getResources().getString(R.string.Desc_z18);
        ex13Gif = ExerciseGifUrls.gifZ18Url;
        ex13Video = OpaqueTokens.tokenZ18;

        ex14Title = getResources().getString(R.string.est_63);
        ex14Desc = getResources().getString(R.string.Desc_est_63);
        ex14Gif = ExerciseGifUrls.gifEst63Url;
        ex14Video = OpaqueTokens.tokenEst63;

        // Slot 15 is the last; the layout ids text01..text15, gif01..gif15, secs01..secs15 and
        // layoutEjer01..15 must match these fifteen slots one for one.
        ex15Title = getResources().getString(R.string.z38);
        ex15Desc = getResources().getString(R.string.Desc_z38);
        ex15Gif = ExerciseGifUrls.gifZ38Url;
        ex15Video = OpaqueTokens.tokenZ38;



        //INICIO SETEANDO RECURSOS
        ((TextView) findViewById(R.id.text01)).setText(ex01Title);
        ((TextView) findViewById(R.id.text02)).setText(ex02Title);
        ((TextView) findViewById(R.id.text03)).setText(ex03Title);
        ((TextView) findViewById(R.id.text04)).setText(ex04Title);
        ((TextView) findViewById(R.id.text05)).setText(ex05Title);
        ((TextView) findViewById(R.id.text06)).setText(ex06Title);
        ((TextView) findViewById(R.id.text07)).setText(ex07Title);
        ((TextView) findViewById(R.id.text08)).setText(ex08Title);
        ((TextView) findViewById(R.id.text09)).setText(ex09Title);
        ((TextView) findViewById(R.id.text10)).setText(ex10Title);
        ((TextView) findViewById(R.id.text11)).setText(ex11Title);
        ((TextView) findViewById(R.id.text12)).setText(ex12Title);
        ((TextView) findViewById(R.id.text13)).setText(ex13Title);
        ((TextView) findViewById(R.id.text14)).setText(ex14Title);
        ((TextView) findViewById(R.id.text15)).setText(ex15Title);

        // Glide fetches each GIF address asynchronously and is tied to this activity's lifecycle
        // through with(this), so loads stop when the screen is destroyed.
        GifImageView gifImageView1 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this)
                .load(ex01Gif)
                .into(gifImageView1);

        GifImageView gifImageView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(ex02Gif)
                .into(gifImageView2);

        GifImageView gifImageView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(ex03Gif)
                .into(gifImageView3);

        GifImageView gifImageView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(ex04Gif)
                .into(gifImageView4);

        GifImageView gifImageView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(ex05Gif)
                .into(gifImageView5);

        GifImageView gifImageView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(ex06Gif)
                .into(gifImageView6);

        GifImageView gifImageView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(ex07Gif)
                .into(gifImageView7);

        GifImageView gifImageView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(ex08Gif)
                .into(gifImageView8);

        GifImageView gifImageView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(ex09Gif)
                .into(gifImageView9);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(ex10Gif)
                .into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(ex11Gif)
                .into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(ex12Gif)
                .into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(ex13Gif)
                .into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(ex14Gif)
                .into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(ex15Gif)
                .into(gifImageView15);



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

        // Each row is the whole clickable area of one exercise; the listeners below read the
        // static slot of the same number at click time, not at setup time.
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

        // Opening a detail screen sets both flags, so a running countdown cancels on its next tick
        // and onPause does not arm a restart. When the user comes back, the timer stays stopped
        // until the continue button is pressed.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // The extras carry the four slot values under the keys "titulo", "desc", "gif" and
                // "video".
                intent.putExtra("titulo", ex01Title);
                intent.putExtra("desc", ex01Desc);
                intent.putExtra("gif", ex01Gif);
                intent.putExtra("video", ex01Video);
                startActivity(intent);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex02Title);
                intent.putExtra("desc", ex02Desc);
                intent.putExtra("gif", ex02Gif);
                intent.putExtra("video", ex02Video);
                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex03Title);
                intent.putExtra("desc", ex03Desc);
                intent.putExtra("gif", ex03Gif);
                intent.putExtra("video", ex03Video);
                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex04Title);
                intent.putExtra("desc", ex04Desc);
                intent.putExtra("gif", ex04Gif);
                intent.putExtra("video", ex04Video);
                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex05Title);
                intent.putExtra("desc", ex05Desc);
                intent.putExtra("gif", ex05Gif);
                intent.putExtra("video", ex05Video);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex06Title);
                intent.putExtra("desc", ex06Desc);
                intent.putExtra("gif", ex06Gif);
                intent.putExtra("video", ex06Video);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex07Title);
                intent.putExtra("desc", ex07Desc);
                intent.putExtra("gif", ex07Gif);
                intent.putExtra("video", ex07Video);
                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex08Title);
                intent.putExtra("desc", ex08Desc);
                intent.putExtra("gif", ex08Gif);
                intent.putExtra("video", ex08Video);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex09Title);
                intent.putExtra("desc", ex09Desc);
                intent.putExtra("gif", ex09Gif);
                intent.putExtra("video", ex09Video);
                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex10Title);
                intent.putExtra("desc", ex10Desc);
                intent.putExtra("gif", ex10Gif);
                intent.putExtra("video", ex10Video);
                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex11Title);
                intent.putExtra("desc", ex11Desc);
                intent.putExtra("gif", ex11Gif);
                intent.putExtra("video", ex11Video);
                startActivity(intent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex12Title);
                intent.putExtra("desc", ex12Desc);
                intent.putExtra("gif", ex12Gif);
                intent.putExtra("video", ex12Video);
                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex13Title);
                intent.putExtra("desc", ex13Desc);
                intent.putExtra("gif", ex13Gif);
                intent.putExtra("video", ex13Video);
                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex14Title);
                intent.putExtra("desc", ex14Desc);
                intent.putExtra("gif", ex14Gif);
                intent.putExtra("video", ex14Video);
                startActivity(intent);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex15Title);
                intent.putExtra("desc", ex15Desc);
                intent.putExtra("gif", ex15Gif);
                intent.putExtra("video", ex15Video);
                startActivity(intent);
            }
        });





        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar mirrored, so as onTick lowers the progress value
        // the filled part shrinks from the opposite end.
        progressBar.setRotation(180);

        countdownText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // The start hint stays until the first live tick clears it.
        statusText.setText(R.string.start);
        speech = new TtsSpeaker();
        // Initialised once here; later speak calls depend on this having run before any button or
        // timer callback.
        speech.init(this);

        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
                                           public void onClick(View view) {
                                               // The close icon follows the same path as the system
                                               // back action, including the finished flag and the
                                               // return to the warm-up list.
                                               onBackPressed();
                                           }
                                       }
        );

        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
                                          public void onClick(View view) {
                                              // Unlike info and edit, the menu button leaves
                                              // paused untouched, so a running countdown keeps
                                              // going while the menu is open.
                                              MenuDialog dialog = new MenuDialog(WaEnt06.this);
                                          }
                                      }
        );

        ImageView buttonEditar = (ImageView) findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View view) {
                                                // Only paused is set here. onPause therefore sees a
                                                // stopped countdown and arms no restart, and after
                                                // returning from settings the user has to press
                                                // continue.
                                                paused = true;
                                                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                                                startActivity(intent);
                                            }
                                        }
        );

        // Assigned after the listeners are registered, which is safe because they read prefs only
        // when clicked and onResume runs after onCreate.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
                                          public void onClick(View view) {
                                              // Constructing InfoDialog shows it at once. The
                                              // paused flag stops the timer at its next tick, and
                                              // dismissing the dialog does not restart it.
                                              paused = true;
                                              InfoDialog idialog = new InfoDialog(WaEnt06.this);
                                          }
                                      }
        );


        ImageView buttoncontinuar = findViewById(R.id.continuar);
        buttoncontinuar.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // Continue resumes from remainingMillis; pressing it
                                                   // while a countdown runs replaces the timer rather
                                                   // than adding a second one.
                                                   startCountdown();
                                               }
                                           });


        ImageView buttonpausa = findViewById(R.id.pausa);
        buttonpausa.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // The spoken notice comes first; the flag then stops
                                               // the timer on its next tick, so up to one tick can
                                               // still update the display.
                                               if (prefs.getBoolean("voz", true)) {
                                                   String tts2 = getResources().getString(R.string.sn_pause);
                                                   speech.speak(tts2);
                                               }
                                               paused = true;

                                           }
                                       });
        // Passes the launch intent through onNewIntent; this class does not override it, so any
        // handling is the superclass's.
        onNewIntent(getIntent());
    }


    /**
     * Converts the available width from pixels to density-independent pixels for an anchored
     * adaptive banner; for example, 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A width of 0 means the container has no measured size yet or is GONE, so the full
        // display width in pixels is used.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates toward zero, so the requested width never exceeds the real space.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Named private preferences file holding the subscription and purchase flags, distinct from
     * the default preferences in the prefs field.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView on each call; clearing the container first keeps only one banner in
     * it.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(UNIT_ID);
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = buildAdSize();
        // The size has to be set before loadAd; it is computed here, after layout, because
        // buildAdSize reads the container width.
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Reads a boolean flag from the named file, defaulting to false when the key is absent.
     */
    public boolean isPrefSet(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Same lookup as isPrefSet, on the same file and with the same false default.
     */
    public boolean isPrefEnabled(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Clears both stop flags, replaces any previous timer and starts a new one from
     * remainingMillis, passing 100 as the interval argument. Callers are the continue button and
     * onResume.
     */
    private void startCountdown() {
        paused = false;
        finished = false;

        // Cancelling first prevents two timers from writing the display and remainingMillis at
        // once.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick after a stop request cancels the timer instead of updating, so
                // remainingMillis keeps the last value shown before the stop.
                if (!paused && !finished) {
                    // Whole seconds, truncated: 9950 ms shows "9" and 999 ms shows "0".
                    countdownText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Progress is counted in tenths of a second: 10000 ms gives 100 and 4500 ms
                    // gives 45, so the bar's scale depends on the full 10000 ms start.
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Completion is ignored once either flag is set, so a stop request close to the
                // end cannot still open the next screen.
                if (paused || finished) return;
                if (prefs.getBoolean("pito", true)) {
                    // The sound is played when the "pito" switch is on, which is the default,
                    // before the spoken cue.
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the first exercise's title as the countdown ends.
                    speech.speak(ex01Title);
                }
                progressBar.setProgress(0);

                Intent intent = new Intent(WaEnt06.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // ActivityFrags starts without a transition animation, and finishAffinity then
                // closes this activity together with the activities below it in the task that
                // share its affinity, so back from there does not return here.
                finishAffinity();
            }
        }.start();
        // The start prompt is spoken after the timer is already running, so speech does not delay
        // the countdown.
        if (prefs.getBoolean("voz", true)) {
            String tts2 = this.getResources().getString(R.string.start2);
            speech.speak(tts2);
        }
    }




    //ventana de informacion version personalizada
    public class InfoDialog {
        /**
         * Builds and shows a bottom-anchored, full-width dialog with no title and a transparent
         * window background, filled from the static routine fields; OK or a tap outside closes it
         * because it is cancelable.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(d);
            dialog.setContentView(R.layout.dialog_info);

            //agregar las animaciones
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The attributes object is changed in place, so setting windowAnimations here applies
            // the dialog's enter and exit animation.
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textRutina = (TextView) dialog.findViewById(R.id.textRutina);
            // titleRes, descRes and coachRes are resource ids, resolved by setText; the two time
            // fields are already plain strings.
            textRutina.setText(titleRes);

            TextView textDesc = (TextView) dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);

            TextView textTimeEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);

            TextView textTimeRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);

            TextView textCoach = (TextView) dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);


            Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);

            buttonOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // show is called inside the constructor, so creating an InfoDialog is enough to
            // display it, and callers do not keep the object.
            dialog.show();
        }
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finished) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The ad is paused after the countdown is handled, and both happen before super.onPause.
        if (adView != null) {
            adView.pause(); // Pausar adView
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later onResume that follows no running
        // countdown does not start one.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }

        if (adView != null) {
            adView.resume(); // Reanudar adView
        }
    }

    @Override
    public void onDestroy() {
        // The AdView is destroyed before super.onDestroy so its resources are released while the
        // activity is still valid.
        if (adView != null) {
            adView.destroy(); // Destruir adView
        }
        super.onDestroy();
    }


}
