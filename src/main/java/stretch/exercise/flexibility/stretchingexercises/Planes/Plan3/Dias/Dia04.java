/*
 * Shows one day of a stretching plan as a list of fifteen exercise slots, each with a title, an
 * animated image and a duration, plus a countdown that leads into the workout screen. onCreate
 * fills public static fields with the day's resources and exercise data, binds them to the layout
 * and wires the click handlers; tapping a slot opens DetailActCls with that slot's data, and the
 * continue button starts the countdown. The paused and leaving flags are shared by every handler
 * and by the timer callbacks: setting either one makes the next tick cancel the timer and makes
 * onFinish do nothing. onPause and onResume use restartOnResume and pendingCountdownMs to stop a
 * running count and start it again at the remaining time. When the count ends, the screen plays
 * optional sound and speech, opens ActFrags and closes the task's activities, while a banner ad is
 * loaded once the container is laid out and is hidden when a purchase flag is stored.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias;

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

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The exercise data lives in static fields, so any later instance of this screen overwrites the
 * values an earlier one wrote.
 */
public class Dia04 extends AppCompatActivity {

    public Dia04() {
    }

    /**
     * Computes the banner width in density-independent pixels from the container's measured width,
     * or from the screen width before layout. For example, 1080 px at density 2.75 gives 392 dp
     * after truncation, and the SDK then chooses the matching banner height.
     */
    private com.google.android.gms.ads.AdSize buildAdSize(){
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        // getWidth is zero until the container has been laid out, which is why loadAd is posted to
        // the container instead of being called directly.
        float adWidthPixels = adContainer.getWidth();

        // Falls back to the full display width, so a banner can still be sized if it is requested
        // before layout.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The cast truncates, so 1079 px at density 3.0 gives 359 dp, not 360.
        int adWidth = (int) (adWidthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Drawable resource id of the plan picture, set in onCreate and shown in the header image.
     */
    public static int imageRes;

    /**
     * String resource ids, passed to setText(int), which looks up the resource instead of printing
     * the number; InfoDialog reads them as well.
     */
    public static int titleRes,descRes,coachDescRes,dayTitleRes,planTitleRes;
    /**
     * Descriptions for slots 1 to 15; each one is sent to DetailActCls as the "desc" extra by the
     * matching row handler.
     */
    public static String exerciseDesc1,exerciseDesc2,exerciseDesc3,exerciseDesc4,exerciseDesc5;
    public static String exerciseDesc6,exerciseDesc7,exerciseDesc8,exerciseDesc9,exerciseDesc10,exerciseDesc11;
    public static String exerciseDesc12,exerciseDesc13,exerciseDesc14,exerciseDesc15;

    /**
     * Kept as Strings because they go straight into setText(CharSequence); exerciseSeconds and
     * restSeconds are only displayed and do not drive the countdown length.
     */
    public static String dayNumber,exerciseSeconds,restSeconds,exerciseTitle1,exerciseTitle2,exerciseTitle3,
            exerciseTitle4,exerciseTitle5,exerciseTitle6,exerciseTitle7,exerciseTitle8,exerciseTitle9,
            exerciseTitle10,exerciseTitle11,exerciseTitle12,exerciseTitle13,exerciseTitle14,exerciseTitle15;

    /**
     * Gif URLs are loaded by Glide into the list, while the video values are only passed on as the
     * "video" extra and are never read here.
     */
    public static String exerciseGif1,exerciseGif2,exerciseGif3,exerciseGif4,exerciseGif5,
            exerciseGif6,exerciseGif7,exerciseGif8,exerciseGif9,exerciseGif10,
            exerciseGif11,exerciseGif12,exerciseGif13,exerciseGif14,exerciseGif15,
            exerciseVideo1,exerciseVideo2,exerciseVideo3,exerciseVideo4,exerciseVideo5,
            exerciseVideo6,exerciseVideo7,exerciseVideo8,exerciseVideo9,exerciseVideo10,
            exerciseVideo11,exerciseVideo12,exerciseVideo13,exerciseVideo14,exerciseVideo15;


    /**
     * timerText shows whole seconds left; timerSubText shows the start prompt until the first tick
     * clears it.
     */
    private TextView timerText,timerSubText;
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreate; the pause button and the timer callbacks both use it,
     * so it must exist before the countdown can start.
     */
    private TtsSpeaker tts=null;
    /**
     * paused is set when the user pauses or opens another screen from here, and leaving is set
     * when the user opens an exercise detail or goes back; startCountdown clears both.
     */
    private boolean paused = false, leaving = false;
    /**
     * Only the latest timer is kept; startCountdown cancels the previous one before replacing it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Remaining countdown time in milliseconds: 10000 at first, then overwritten on each tick so
     * that a restart resumes instead of beginning again.
     */
    private long pendingCountdownMs = 10000;
    /**
     * Default shared preferences, read for the "voz" (speech) and "pito" (beep) switches; both
     * default to true when they are absent.
     */
    private SharedPreferences prefs ;
    /**
     * Named private preferences file that holds the purchase flags; this is separate from prefs.
     */
    private SharedPreferences getPrefs() { return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE); }
    /**
     * Returns false when the key is missing, so a user with no stored flags sees ads.
     */
    public boolean hasStoredFlag(String k){ return getPrefs().getBoolean(k,false); }

    private FrameLayout adContainer;
    /**
     * Replaced by a new AdView on each loadAd call; the lifecycle methods forward pause, resume
     * and destroy to the current one.
     */
    private AdView adView;

    /**
     * Ad unit id given to every AdView that loadAd creates.
     */
    private final static String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Builds a fresh banner, swaps it into the container and requests an ad; the size must be set
     * before loadAd is called on the view.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        // Clearing the container first means a repeated call leaves only one banner in it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Depends on adContainer already having a width, as explained in buildAdSize.
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        AdRequest req = new AdRequest.Builder().build();
        adView.loadAd(req);
    }


    /**
     * Reads the same preferences file as hasStoredFlag, also with a default of false.
     */
    public boolean hasStoredFlagAlt(String k){ return getPrefs().getBoolean(k,false); }

    /**
     * Setting leaving makes a running timer cancel itself on its next tick and keeps onPause from
     * scheduling a restart.
     */
    @Override public void onBackPressed(){
        leaving = true;
        finish();
        // finish only schedules the close, so this activity can still launch the plan overview
        // afterwards.
        startActivity(new Intent(this, Plan3Est.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Portrait is requested before the layout is inflated.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_clase_est_planes);
            Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

            // The completion listener is empty, so nothing here waits for initialisation before
            // requesting an ad.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });
            // The test device list is installed before any request is built; the request comes
            // later from the posted loadAd.
            RequestConfiguration requestConfiguration = new RequestConfiguration
                    .Builder()
                    .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);

            // The container is looked up before the visibility decision and the posted ad load,
            // both of which use it.
            adContainer = findViewById(R.id.ad_view_container);

            // the banner is hidden when any purchase flag is stored
            boolean showAds =
                    !hasStoredFlagAlt(SubsActivity.firstSubscriptionKey) && !hasStoredFlagAlt(SubsActivity.subscribedKey) && !hasStoredFlagAlt(SubsActivity.thirdSubscriptionKey) &&
                            !hasStoredFlag(SubsActivity.adsRemovedKey);
            // GONE also removes the container's space from the layout, not only its content.
            adContainer.setVisibility(showAds ? View.VISIBLE : View.GONE);

        // carga el banner cuando el contenedor ya tiene tamaño
            adContainer.post(new Runnable() { @Override public void run() {
                // Runs after layout whatever the container's visibility is, so the banner is still
                // built when the container is hidden.
                loadAd();
            } });

            // Kept as a String so setText shows "4"; passing the int would be taken as a resource
            // id.
            dayNumber=Integer.toString(4);
            dayTitleRes=R.string.dia4;
            titleRes=R.string.est_warm_01;
            coachDescRes=R.string.est_plans_03_desc;
            descRes=R.string.Desc_estiramientoa;
            planTitleRes=R.string.est_plans_03;

            // The picture resource is set before the image view is filled just below.
            imageRes=R.drawable.est_plans_03;

            ImageView image = findViewById(R.id.image);
            image.setImageResource(imageRes);

            TextView titulo = findViewById(R.id.titulo);
            // These setText calls take resource ids and resolve them against the current locale.
            titulo.setText(titleRes);

            TextView desc = findViewById(R.id.desc);
            desc.setText(descRes);

            TextView Dia = findViewById(R.id.textDia);
            Dia.setText(dayNumber);

            // Every slot shows the same 30, and InfoDialog shows these two values as the exercise
            // and rest times.
            exerciseSeconds="30";
            restSeconds="15";

            // Slots 1 to 5 hold five different exercises; each slot draws its title and
            // description from string resources, its gif URL from ExerciseGifUrls and its video
            // value from OpaqueTokens.
            exerciseTitle1=getResources().getString(R.string.z02);
            exerciseDesc1=getResources().getString(R.string.Desc_z02);
            exerciseGif1= ExerciseGifUrls.gifZ02Url;
            exerciseVideo1=OpaqueTokens.tokenZ02;

            exerciseTitle2=getResources().getString(R.string.z03);
            exerciseDesc2=getResources().getString(R.string.Desc_z03);
            exerciseGif2= ExerciseGifUrls.gifZ03Url;
            exerciseVideo2=OpaqueTokens.tokenZ03;

            exerciseTitle3=getResources().getString(R.string.z04);
            exerciseDesc3=getResources().getString(R.string.Desc_z04);
            exerciseGif3= ExerciseGifUrls.gifZ04Url;
            exerciseVideo3=OpaqueTokens.tokenZ04;

            exerciseTitle4=getResources().getString(R.string.est_49);
            exerciseDesc4=getResources().getString(R.string.Desc_est_49);
            exerciseGif4= ExerciseGifUrls.gifEst49Url;
            exerciseVideo4=OpaqueTokens.tokenEst49;

            exerciseTitle5=getResources().getString(R.string.est_61);
            exerciseDesc5=getResources().getString(R.string.Desc_est_61);
            exerciseGif5= ExerciseGifUrls.gifEst61Url;
            exerciseVideo5=OpaqueTokens.tokenEst61;


            // Slots 6 to 10 repeat slots 1 to 5 in the same order.
            exerciseTitle6=getResources().getString(R.string.z02);
            exerciseDesc6=getResources().getString(R.string.Desc_z02);
            exerciseGif6= ExerciseGifUrls.gifZ02Url;
            exerciseVideo6=OpaqueTokens.tokenZ02;

            exerciseTitle7=getResources().getString(R.string.z03);
            exerciseDesc7=getResources().getString(R.string.Desc_z03);
            exerciseGif7= ExerciseGifUrls.gifZ03Url;
            exerciseVideo7=OpaqueTokens.tokenZ03;

            exerciseTitle8=getResources().getString(R.string.z04);
            exerciseDesc8=getResources().getString(R.string.Desc_z04);
            exerciseGif8= ExerciseGifUrls.gifZ04Url;
            exerciseVideo8=OpaqueTokens.tokenZ04;

            exerciseTitle9=getResources().getString(R.string.est_49);
            exerciseDesc9=getResources().getString(R.string.Desc_est_49);
            exerciseGif9= ExerciseGifUrls.gifEst49Url;
            exerciseVideo9=OpaqueTokens.tokenEst49;

            exerciseTitle10=getResources().getString(R.string.est_61);
            exerciseDesc10=getResources().getString(R.string.Desc_est_61);
            exerciseGif10= ExerciseGifUrls.gifEst61Url;
            exerciseVideo10=OpaqueTokens.tokenEst61;


            // Slots 11 to 15 repeat the same five exercises a third time.
            exerciseTitle11=getResources().getString(R.string.z02);
            exerciseDesc11=getResources().getString(R.string.Desc_z02);
            exerciseGif11= ExerciseGifUrls.gifZ02Url;
            exerciseVideo11=OpaqueTokens.tokenZ02;

            exerciseTitle12=getResources().getString(R.string.z03);
            exerciseDesc12=getResources().getString(R.string.Desc_z03);
            exerciseGif12= ExerciseGifUrls.gifZ03Url;
            exerciseVideo12=OpaqueTokens.tokenZ03;

            exerciseTitle13=getResources().getString(R.string.z04);
            exerciseDesc13=getResources().getString(R.string.Desc_z04);
            exerciseGif13= ExerciseGifUrls.gifZ04Url;
            exerciseVideo13=OpaqueTokens.tokenZ04;

            exerciseTitle14=getResources().getString(R.string.est_49);
            exerciseDesc14=getResources().getString(R.string.Desc_est_49);
            exerciseGif14= ExerciseGifUrls.gifEst49Url;
            exerciseVideo14=OpaqueTokens.tokenEst49;

            exerciseTitle15=getResources().getString(R.string.est_61);
            exerciseDesc15=getResources().getString(R.string.Desc_est_61);
            exerciseGif15= ExerciseGifUrls.gifEst61Url;
            exerciseVideo15=OpaqueTokens.tokenEst61;


            // Row N shows exerciseTitleN; the ids text01 to text15 must exist in the layout, or
            // findViewById returns null and setText throws.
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



            // Glide.with(this) ties each load to the activity lifecycle, so pending gif loads stop
            // when the activity is destroyed.
            GifImageView gif01 = findViewById(R.id.gif01);
            Glide.with(this)
                    .load(exerciseGif1)
                    .into(gif01);


            GifImageView gif02 = findViewById(R.id.gif02);
            Glide.with(this)
                    .load(exerciseGif2)
                    .into(gif02);


            GifImageView gif03 = findViewById(R.id.gif03);
            Glide.with(this)
                    .load(exerciseGif3)
                    .into(gif03);


            GifImageView gif04 = findViewById(R.id.gif04);
            Glide.with(this)
                    .load(exerciseGif4)
                    .into(gif04);


            GifImageView gif05 = findViewById(R.id.gif05);
            Glide.with(this)
                    .load(exerciseGif5)
                    .into(gif05);

            GifImageView gif06 = findViewById(R.id.gif06);
            Glide.with(this)
                    .load(exerciseGif6)
                    .into(gif06);

            GifImageView gif07 = findViewById(R.id.gif07);
            Glide.with(this)
                    .load(exerciseGif7)
                    .into(gif07);


            GifImageView gif08 = findViewById(R.id.gif08);
            Glide.with(this)
                    .load(exerciseGif8)
                    .into(gif08);


            GifImageView gif09 = findViewById(R.id.gif09);
            Glide.with(this)
                    .load(exerciseGif9)
                    .into(gif09);


            GifImageView gif10 = findViewById(R.id.gif10);
            Glide.with(this)
                    .load(exerciseGif10)
                    .into(gif10);

            GifImageView gif11 = findViewById(R.id.gif11);
            Glide.with(this)
                    .load(exerciseGif11)
                    .into(gif11);

            GifImageView gif12 = findViewById(R.id.gif12);
            Glide.with(this)
                    .load(exerciseGif12)
                    .into(gif12);

            GifImageView gif13 = findViewById(R.id.gif13);
            Glide.with(this)
                    .load(exerciseGif13)
                    .into(gif13);


            GifImageView gif14 = findViewById(R.id.gif14);
            Glide.with(this)
                    .load(exerciseGif14)
                    .into(gif14);


            GifImageView gif15= findViewById(R.id.gif15);
            Glide.with(this)
                    .load(exerciseGif15)
                    .into(gif15);


            // All fifteen duration labels share the single exerciseSeconds value.
            TextView secs01 = findViewById(R.id.secs01);
            secs01.setText(exerciseSeconds);

            TextView secs02 = findViewById(R.id.secs02);
            secs02.setText(exerciseSeconds);

            TextView secs03 = findViewById(R.id.secs03);
            secs03.setText(exerciseSeconds);

            TextView secs04 = findViewById(R.id.secs04);
            secs04.setText(exerciseSeconds);

            TextView secs05 = findViewById(R.id.secs05);
            secs05.setText(exerciseSeconds);

            TextView secs06 = findViewById(R.id.secs06);
            secs06.setText(exerciseSeconds);

            TextView secs07 = findViewById(R.id.secs07);
            secs07.setText(exerciseSeconds);

            TextView secs08 = findViewById(R.id.secs08);
            secs08.setText(exerciseSeconds);

            TextView secs09 = findViewById(R.id.secs09);
            secs09.setText(exerciseSeconds);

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



            //Navegador

            LinearLayout nav1 = findViewById(R.id.layoutEjer01);
            // Row layouts layoutEjer01 to layoutEjer15 match slots 1 to 15, and each one opens the
            // detail screen for its own slot.
            LinearLayout nav2 = findViewById(R.id.layoutEjer02);
            LinearLayout nav3= findViewById(R.id.layoutEjer03);
            LinearLayout nav4= findViewById(R.id.layoutEjer04);
            LinearLayout nav5 = findViewById(R.id.layoutEjer05);
            LinearLayout nav6= findViewById(R.id.layoutEjer06);
            LinearLayout nav7= findViewById(R.id.layoutEjer07);
            LinearLayout nav8= findViewById(R.id.layoutEjer08);
            LinearLayout nav9= findViewById(R.id.layoutEjer09);
            LinearLayout nav10 = findViewById(R.id.layoutEjer10);
            LinearLayout nav11= findViewById(R.id.layoutEjer11);
            LinearLayout nav12= findViewById(R.id.layoutEjer12);
            LinearLayout nav13= findViewById(R.id.layoutEjer13);
            LinearLayout nav14 = findViewById(R.id.layoutEjer14);
            LinearLayout nav15= findViewById(R.id.layoutEjer15);






            // Sets both flags before leaving, so a running countdown cancels on its next tick and
            // onPause does not arrange a restart. After returning, the user must press continue,
            // which resumes from pendingCountdownMs; DetailActCls receives the four extras under
            // the keys titulo, desc, gif and video.
            nav1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle1);
                    myIntent.putExtra("desc", exerciseDesc1);
                    myIntent.putExtra("gif", exerciseGif1);
                    myIntent.putExtra("video", exerciseVideo1);
                    startActivity(myIntent);



                }
            });

            // Same flow as slot 1, using slot 2's data.
            nav2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav2) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle2);
                    myIntent.putExtra("desc", exerciseDesc2);
                    myIntent.putExtra("gif", exerciseGif2);
                    myIntent.putExtra("video", exerciseVideo2);
                    startActivity(myIntent);


                }
            });
            nav3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav3) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle3);
                    myIntent.putExtra("desc", exerciseDesc3);
                    myIntent.putExtra("gif", exerciseGif3);
                    myIntent.putExtra("video", exerciseVideo3);
                    startActivity(myIntent);

                }
            });

            nav4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav4) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle4);
                    myIntent.putExtra("desc", exerciseDesc4);
                    myIntent.putExtra("gif", exerciseGif4);
                    myIntent.putExtra("video", exerciseVideo4);
                    startActivity(myIntent);


                }
            });
            // Same flow, using slot 5's data.
            nav5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav5) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle5);
                    myIntent.putExtra("desc", exerciseDesc5);
                    myIntent.putExtra("gif", exerciseGif5);
                    myIntent.putExtra("video", exerciseVideo5);
                    startActivity(myIntent);

                }
            });

            nav6.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav6) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle6);
                    myIntent.putExtra("desc", exerciseDesc6);
                    myIntent.putExtra("gif", exerciseGif6);
                    myIntent.putExtra("video", exerciseVideo6);
                    startActivity(myIntent);

                }
            });
            nav7.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav7) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle7);
                    myIntent.putExtra("desc", exerciseDesc7);
                    myIntent.putExtra("gif", exerciseGif7);
                    myIntent.putExtra("video", exerciseVideo7);
                    startActivity(myIntent);


                }
            });

            nav8.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav8) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle8);
                    myIntent.putExtra("desc", exerciseDesc8);
                    myIntent.putExtra("gif", exerciseGif8);
                    myIntent.putExtra("video", exerciseVideo8);
                    startActivity(myIntent);


                }
            });
            nav9.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav9) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle9);
                    myIntent.putExtra("desc", exerciseDesc9);
                    myIntent.putExtra("gif", exerciseGif9);
                    myIntent.putExtra("video", exerciseVideo9);
                    startActivity(myIntent);

                }
            });

            // Same flow, using slot 10's data; the slot data matches slot 5 because of the
            // repeated rounds.
            nav10.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav10) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle10);
                    myIntent.putExtra("desc", exerciseDesc10);
                    myIntent.putExtra("gif", exerciseGif10);
                    myIntent.putExtra("video", exerciseVideo10);
                    startActivity(myIntent);


                }
            });
            nav11.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav11) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle11);
                    myIntent.putExtra("desc", exerciseDesc11);
                    myIntent.putExtra("gif", exerciseGif11);
                    myIntent.putExtra("video", exerciseVideo11);
                    startActivity(myIntent);

                }
            });

            nav12.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav12) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle12);
                    myIntent.putExtra("desc", exerciseDesc12);
                    myIntent.putExtra("gif", exerciseGif12);
                    myIntent.putExtra("video", exerciseVideo12);
                    startActivity(myIntent);


                }
            });
            nav13.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav13) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle13);
                    myIntent.putExtra("desc", exerciseDesc13);
                    myIntent.putExtra("gif", exerciseGif13);
                    myIntent.putExtra("video", exerciseVideo13);
                    startActivity(myIntent);

                }
            });

            nav14.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav14) {
                    paused= true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle14);
                    myIntent.putExtra("desc", exerciseDesc14);
                    myIntent.putExtra("gif", exerciseGif14);
                    myIntent.putExtra("video", exerciseVideo14);
                    startActivity(myIntent);


                }
            });
            // The last row sends slot 15's data, which matches slots 5 and 10.
            nav15.setOnClickListener(new View.OnClickListener() {
                public void onClick(View nav15) {
                    paused = true;
                    leaving = true;
                    Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                    myIntent.putExtra("titulo", exerciseTitle15);
                    myIntent.putExtra("desc", exerciseDesc15);
                    myIntent.putExtra("gif", exerciseGif15);
                    myIntent.putExtra("video", exerciseVideo15);
                    startActivity(myIntent);


                }
            });








            progressBar = findViewById(R.id.progressBar);
            // Rotating by 180 degrees makes the bar shrink from the other end as the progress
            // value falls.
            progressBar.setRotation(180);

            timerText = findViewById(R.id.timer);
            timerSubText = findViewById(R.id.timer2);


            // Shows the start prompt until the first tick replaces it with an empty string.
            timerSubText.setText(R.string.start);

            //TtsSpeaker
            tts =new TtsSpeaker();
            // Initialised here with the activity, before any handler or timer can call speak.
            tts.init(this);





            ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
            buttonClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Close takes the same route as the back key, including setting leaving.
                    onBackPressed();

                }
            });
        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Built with this activity as its context, and no reference to it is kept here.
                new MenuDialog(Dia04.this);


            }
        });

            ImageView buttonEditar = (ImageView) findViewById(R.id.buttonEditar);
            buttonEditar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Sets paused but not leaving: the timer cancels on its next tick, and because
                    // paused is true, onPause does not arrange a restart either.
                    paused= true;
                    Intent settingsActivity = new Intent(getApplication(), UserSettingsActivity.class);
                    startActivity(settingsActivity);



                }
            });

            // Assigned here, after the handlers are created but before any of them can run, since
            // clicks and timer callbacks arrive only after onCreate returns.
            prefs = PreferenceManager.getDefaultSharedPreferences(this);


            ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
            buttonInfo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opening the info dialog also stops a running countdown on its next tick.
                    paused= true;

                    new InfoDialog(Dia04.this);



                }
            });

            ImageView continuar = (ImageView) findViewById(R.id.continuar);
            continuar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Continues from the last remaining time saved by onTick, or from 10 seconds
                    // if no tick has happened yet.
                    startCountdown();
                }
            });
            ImageView pausa = (ImageView) findViewById(R.id.pausa);
            pausa.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The pause announcement is spoken only when "voz" is on or missing.
                    if (prefs.getBoolean("voz",true))
                    {
                        String text = getResources().getString(R.string.sn_pause);
                        tts.speak(text);
                    }

                    // The timer is not cancelled directly; its next onTick sees the flag and
                    // cancels, and pendingCountdownMs keeps the value from the last tick.
                    paused = true;
                }
            });

            // Passes the launching intent to onNewIntent, which this class does not override.
            onNewIntent(getIntent());


    }
    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            // Tells onResume to start again from pendingCountdownMs.
            restartOnResume = true;
        }
        // The banner is paused along with the activity and resumed in onResume.
        if (adView != null) adView.pause();
        super.onPause();
    }

        @Override
        public void onResume(){
            super.onResume();
        // The flag is cleared first, so one pause leads to exactly one restart.
        if (restartOnResume) {
            restartOnResume = false;
            // For example, if the screen is left at 6,400 ms remaining, a new timer starts with
            // 6,400 ms.
            startCountdown();
        }
            if (adView != null) adView.resume();
        }

    /**
     * Inner, non-static class that builds and shows a bottom-sheet style summary of the day as
     * soon as it is constructed, reading the outer class's static fields.
     */
    public class InfoDialog {

        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // The title feature is removed before setContentView, which is the order Android
            // requires for window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            // A transparent window background lets the layout's own background and shape show
            // through.
            Drawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(backgroundDrawable);
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The layout size is applied after the content is set, so the dialog spans the full
            // width and wraps its height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Uses the DialogAnimation style for the enter and exit animations.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView dayText = dialog.findViewById(R.id.textDia);
            // dayNumber is a String and is shown as it is.
            dayText.setText(dayNumber);

            TextView planText = dialog.findViewById(R.id.textPlanes);
            // planTitleRes, titleRes, descRes and coachDescRes are resource ids and are resolved
            // by setText(int).
            planText.setText(planTitleRes);

            TextView rutText = dialog.findViewById(R.id.textRutina);
            rutText.setText(titleRes);

            TextView descText = dialog.findViewById(R.id.textDesc);
            descText.setText(descRes);

            TextView timeEx = dialog.findViewById(R.id.textTimeEx);
            // Shows the same second values as the list, "30" for exercise and "15" for rest.
            timeEx.setText(exerciseSeconds);

            TextView timeRest = dialog.findViewById(R.id.textTimeRest);
            timeRest.setText(restSeconds);

            TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(coachDescRes);




            Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismissing only closes the dialog; the paused flag set when it opened stays
                    // set until continue is pressed.
                    dialog.dismiss();
                }
            });


            // Shown right away, so creating an InfoDialog is enough to display it.
            dialog.show();
        }
    }

    /**
     * Clears both flags, replaces any running timer with one that starts at pendingCountdownMs,
     * and then announces the start when speech is enabled.
     */
    private void startCountdown(){
            paused=false;
            leaving=false;
            long countdownTime = pendingCountdownMs;

            // Cancelling first stops two timers from updating the same views and both reaching
            // onFinish.
            if (countdownTimer != null) countdownTimer.cancel();
            // Uses the saved remaining time, with 100 passed as the second argument; onTick
            // updates the display with each value it receives.
            countdownTimer = new CountdownTimer(countdownTime,100) {
                @Override public void onFinish() {
                    // A timer that was stopped by pause or navigation does nothing when it
                    // finishes.
                    if (paused || leaving) return;
                    // The beep plays when "pito" is on or missing.
                    if (prefs.getBoolean("pito",true)){
                        AlertSound.playAlert(getApplicationContext());
                    }
                    if (prefs.getBoolean("voz",true)) {
                        // Announces the first exercise's title, because the next screen begins
                        // with slot 1.
                        String voce = exerciseTitle1;
                        tts.speak(voce);
                    }

                    // Empties the bar before the screen changes.
                    progressBar.setProgress(0);

                    // Opens the workout screen with no transition animation, then finishAffinity
                    // closes this activity and the activities below it in the task that share its
                    // affinity.
                    Intent myIntent = new Intent(Dia04.this, ActFrags.class);
                    startActivity(myIntent);
                    overridePendingTransition(0,0);
                    finishAffinity();

                }
                @Override public void onTick(long millisUntilFinished) {
                    // The timer stops itself on the first tick after a pause or navigation,
                    // leaving the displayed values and pendingCountdownMs as they were on the tick
                    // before.
                    if(paused || leaving){
                        cancel();
                    }else {

                        // Integer division truncates, so 7,350 ms shows as 7 and the final second
                        // shows as 0.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        timerSubText.setText("");

                        // Progress is the remaining time in tenths of a second: 10,000 ms gives
                        // 100 and 7,350 ms gives 73.
                        int curr = (int) (millisUntilFinished / 100);
                        progressBar.setProgress(curr);

                        // remembered so that a restart continues from here
                        pendingCountdownMs = millisUntilFinished;
                    }
                }
            }.start();

            // The start phrase is requested after the timer has started, so speech does not hold
            // back the first tick.
            if (prefs.getBoolean("voz",true)) {
                String talk = getResources().getString(R.string.start2);
                tts.speak(talk);
            }
    }
}
