/*
 * Shows one stretching routine made of fifteen exercises, with a header, a tappable row per
 * exercise, a countdown before the routine starts and a bottom banner ad. onCreate fills public
 * static fields with each exercise's title, description, GIF URL and video, then builds the rows
 * from them, and each row opens DetailActCls with that slot's data. The countdown is shared by
 * startTimer, the lifecycle callbacks and the buttons through the paused, isExiting,
 * restartOnResume and timeLeftMs fields. When the countdown finishes it opens ActivityFrags and
 * closes this task's stack. The banner is hidden when any subscription flag in the private
 * preference file is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04;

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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.PainAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class PainEnt04 extends AppCompatActivity {

    /**
     * Big seconds readout, rewritten on every tick of the countdown.
     */
    private TextView timerText;
    /**
     * Label under the readout; shows the start text until the first tick clears it.
     */
    private TextView timerLabel;
    /**
     * Rotated in onCreate and set on each tick to the remaining time in tenths of a second.
     */
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read for the "voz" (speech) and "pito" (alert sound) flags, each
     * of which defaults to true when absent.
     */
    private SharedPreferences prefs;
    /**
     * Created and initialised once in onCreate; startTimer, onFinish and the pause button use it
     * to speak.
     */
    private TtsSpeaker voice=null;
    /**
     * Set by the pause, settings, info and row buttons; the running countdown cancels itself on
     * its next tick when it sees true. Only startTimer clears it.
     */
    private boolean paused = false;
    /**
     * Set by back navigation and by row taps so a running countdown stops and onPause does not
     * arrange a restart; startTimer clears it.
     */
    private boolean isExiting = false;
    /**
     * The countdown that is running now, kept so startTimer can cancel it before replacing it and
     * onPause can stop it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Fifteen exercise slots, numbered in row order; onCreate fills them and the row handlers and
     * onFinish read them. Being static, the values outlive this instance.
     */
    public static String title01,title02,title03,title04,title05,title06,title07,title08,title09,title10,title11,title12,title13,title14,title15;
    public static String desc01,desc02,desc03,desc04,desc05,desc06,desc07,desc08,desc09,desc10,desc11,desc12,desc13,desc14,desc15;
    /**
     * GIF URLs loaded into the rows by Glide and passed to DetailActCls.
     */
    public static String gif01, gif02, gif03,gif04,gif05,gif06,gif07,gif08,gif09,gif10,gif11,gif12,gif13,gif14,gif15;
    public static String video01, video02, video03,video04,video05,video06,video07,video08,video09,video10,video11,video12,video13,video14,video15;
    /**
     * Kept as strings because they go straight into TextViews: exerciseSecs on every row and in
     * the info dialog, restSecs only in the info dialog.
     */
    public static String exerciseSecs, restSecs;
    /**
     * Remaining countdown time in milliseconds: 10000 at first, then the last value reported by
     * onTick. A new countdown starts from it, so a stopped countdown continues where it stopped.
     */
    private long timeLeftMs = 10000;
    /**
     * Holds the banner; its visibility follows the subscription flags.
     */
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Resource ids of the routine header, set in onCreate and read again by InfoDialog.
     */
    public static int imageRes,titleRes,descRes,coachRes;

    /**
     * Computes an anchored adaptive banner size from the container width converted to
     * density-independent pixels, for the current orientation.
     */
    private AdSize createAdSize() {
        // Determine the width to use for the ad.
        Display display = getWindowManager().getDefaultDisplay();
        // Fills metrics with the default display's size and density.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Read after layout because onCreate posts loadAd; before a layout pass, or while the
        // container is GONE, this is 0.
        float adWidthPixels = adContainer.getWidth();

        // Fall back to the screen width if the container has no width yet.
        if (adWidthPixels == 0) {
            // Example of the fallback: a 1080 px wide screen is used as the ad width when the
            // container reports 0.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels to dp: 1080 px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (adWidthPixels / density);

        // The library picks a banner height that suits this width and orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /** Returns the Preferences stored in a file called "MyPrf2023_1"
     * located inside the private data area allocated to this application.
     */
    private SharedPreferences getPrefs() {
        // Holds the subscription flags read by isPrefSet and isPrefActive. It is a separate file
        // from the default preferences in prefs, which hold the speech and sound settings.
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new AdView, puts it in the container, sizes it and requests an ad. Needs
     * adContainer to be set, and its size is only right after layout, which is why onCreate posts
     * it.
     */
    private void loadAd() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing first keeps the container to a single banner if this runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Request an ad.
        AdSize adSize = createAdSize();
        // The size is set before loadAd is called.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Marks the exit so a running countdown cancels on its next tick and onPause does not
        // schedule a restart.
        isExiting = true;
        finish(); // Finaliza esta activity
        // Inicia PainAct
        Intent intent = new Intent(PainEnt04.this, PainAct.class);
        // Back always returns to the PainAct screen through a fresh start, not by popping the
        // stack, since this activity is finished first.
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase);

        // Logs the ads SDK version for debugging.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // Nothing waits for initialisation to complete; loadAd is posted separately below.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Setup test devices.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build());

        // Obtener la referencia a ad_view_container
        adContainer = findViewById(R.id.ad_view_container);

        // Determinar la visibilidad basada en las preferencias de suscripción
        int adVisibility = (isPrefActive(SubsActivity.firstPlanKey) || isPrefActive(SubsActivity.secondPlanKey)
                || isPrefActive(SubsActivity.thirdPlanKey) || isPrefSet(SubsActivity.fourthPlanKey)) ? View.GONE : View.VISIBLE;
        // Every flag defaults to false when absent, so the banner shows until one of the four
        // subscription keys is stored as true.
        adContainer.setVisibility(adVisibility);

        // Deferred until the container has been laid out, so createAdSize can read its real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd(); // Cargar el anuncio después de establecer el tamaño del contenedor
            }
        });

        //CONTENIDO DE A ACTIVIDAD EJERCICIOS
        //Imagen
        imageRes = R.drawable.est_pain_04;
        // Header content for this routine; the same ids feed InfoDialog later.
        titleRes = R.string.est_pain_04;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_reliefPain;

        ImageView imageView = (ImageView) findViewById(R.id.image);
        // Header image, title and description come straight from resource ids.
        imageView.setImageResource(imageRes);

        TextView titulo = (TextView) findViewById(R.id.titulo);
        titulo.setText(titleRes);

        TextView desc = (TextView) findViewById(R.id.desc);
        desc.setText(descRes);

        //Segundos
        exerciseSecs="30"; restSecs="15";

        //Ejercicios
        title01 = getResources().getString(R.string.est_12);
        // Each slot takes its title and description from string resources and its GIF URL and
        // video from ExerciseGifUrls and ExerciseVideos. The slot order here fixes the row order
        // and which title onFinish speaks. The times above are 30 seconds of exercise and 15 of
        // rest.
        desc01 = getResources().getString(R.string.Desc_est_12);
        gif01 = ExerciseGifUrls.gifEst12Url; video01 = ExerciseVideos.videoEst12;

        title02 = getResources().getString(R.string.est_13);
        desc02 = getResources().getString(R.string.Desc_est_13);
        gif02 = ExerciseGifUrls.gifEst13Url; video02 = ExerciseVideos.videoEst13;

        title03 = getResources().getString(R.string.est_15);
        desc03 = getResources().getString(R.string.Desc_est_15);
        gif03 = ExerciseGifUrls.gifEst15Url; video03 = ExerciseVideos.videoEst15;

        title04 = getResources().getString(R.string.est_16);
        desc04 = getResources().getString(R.string.Desc_est_16);
        gif04 = ExerciseGifUrls.gifEst16Url; video04 = ExerciseVideos.videoEst16;

        title05 = getResources().getString(R.string.est_17);
        desc05 = getResources().getString(R.string.Desc_est_17);
        gif05 = ExerciseGifUrls.gifEst17Url; video05 = ExerciseVideos.videoEst17;

        title06 = getResources().getString(R.string.est_18);
        desc06 = getResources().getString(R.string.Desc_est_18);
        gif06 = ExerciseGifUrls.gifEst18Url; video06 = ExerciseVideos.videoEst18;

        title07 = getResources().getString(R.string.est_02);
        desc07 = getResources().getString(R.string.Desc_est_02);
        gif07 = ExerciseGifUrls.gifEst02Url; video07 = ExerciseVideos.videoEst02;

        title08 = getResources().getString(R.string.est_53);
        desc08 = getResources().getString(R.string.Desc_est_53);
        gif08 = ExerciseGifUrls.gifEst53Url; video08 = ExerciseVideos.videoEst53;

        title09 = getResources().getString(R.string.est_54);
        desc09 = getResources().getString(R.string.Desc_est_54);
        gif09 = ExerciseGifUrls.gifEst54Url; video09 = ExerciseVideos.videoEst54;

        title10 = getResources().getString(R.string.est_65);
        desc10 = getResources().getString(R.string.Desc_est_65);
        gif10 = ExerciseGifUrls.gifEst65Url; video10 = ExerciseVideos.videoEst65;

        title11 = getResources().getString(R.string.est_66);
        desc11 = getResources().getString(R.string.Desc_est_66);
        gif11 = ExerciseGifUrls.gifEst66Url; video11 = ExerciseVideos.videoEst66;

        title12 = getResources().getString(R.string.est_52);
        desc12 = getResources().getString(R.string.Desc_est_52);
        gif12 = ExerciseGifUrls.gifEst52Url; video12 = ExerciseVideos.videoEst52;

        title13 = getResources().getString(R.string.est_24);
        desc13 = getResources().getString(R.string.Desc_est_24);
        gif13 = ExerciseGifUrls.gifEst24Url; video13 = ExerciseVideos.videoEst24;

        title14 = getResources().getString(R.string.est_25);
        desc14 = getResources().getString(R.string.Desc_est_25);
        gif14 = ExerciseGifUrls.gifEst25Url; video14 = ExerciseVideos.videoEst25;

        title15 = getResources().getString(R.string.est_69);
        desc15 = getResources().getString(R.string.Desc_est_69);
        gif15 = ExerciseGifUrls.gifEst69Url; video15 = ExerciseVideos.videoEst69;

        // Repetitivo
        TextView textView1 = findViewById(R.id.text01);
        // Each row text view text01 to text15 shows the title of the slot with the same number.
        textView1.setText(title01);
        TextView textView2 = findViewById(R.id.text02);
        textView2.setText(title02);
        TextView textView3 = findViewById(R.id.text03);
        textView3.setText(title03);
        TextView textView4 = findViewById(R.id.text04);
        textView4.setText(title04);
        TextView textView5 = findViewById(R.id.text05);
        textView5.setText(title05);
        TextView textView6 = findViewById(R.id.text06);
        textView6.setText(title06);
        TextView textView7 = findViewById(R.id.text07);
        textView7.setText(title07);
        TextView textView8 = findViewById(R.id.text08);
        textView8.setText(title08);
        TextView textView9 = findViewById(R.id.text09);
        textView9.setText(title09);
        TextView textView10 = findViewById(R.id.text10);
        textView10.setText(title10);
        TextView textView11 = findViewById(R.id.text11);
        textView11.setText(title11);
        TextView textView12 = findViewById(R.id.text12);
        textView12.setText(title12);
        TextView textView13 = findViewById(R.id.text13);
        textView13.setText(title13);
        TextView textView14 = findViewById(R.id.text14);
        textView14.setText(title14);
        TextView textView15 = findViewById(R.id.text15);
        textView15.setText(title15);

        // Cargar GIFs usando Glide
        GifImageView gifImageView1 = findViewById(R.id.gif01);
        // Glide loads each slot's GIF URL asynchronously into the row's GifImageView and ties the
        // request to this activity's lifecycle.
        Glide.with(this)
                .load(gif01)
                .into(gifImageView1);

        GifImageView gifImageView2 = findViewById(R.id.gif02);
        Glide.with(this)
                .load(gif02)
                .into(gifImageView2);

        GifImageView gifImageView3 = findViewById(R.id.gif03);
        Glide.with(this)
                .load(gif03)
                .into(gifImageView3);

        GifImageView gifImageView4 = findViewById(R.id.gif04);
        Glide.with(this)
                .load(gif04)
                .into(gifImageView4);

        GifImageView gifImageView5 = findViewById(R.id.gif05);
        Glide.with(this)
                .load(gif05)
                .into(gifImageView5);

        GifImageView gifImageView6 = findViewById(R.id.gif06);
        Glide.with(this)
                .load(gif06)
                .into(gifImageView6);

        GifImageView gifImageView7 = findViewById(R.id.gif07);
        Glide.with(this)
                .load(gif07)
                .into(gifImageView7);

        GifImageView gifImageView8 = findViewById(R.id.gif08);
        Glide.with(this)
                .load(gif08)
                .into(gifImageView8);

        GifImageView gifImageView9 = findViewById(R.id.gif09);
        Glide.with(this)
                .load(gif09)
                .into(gifImageView9);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        Glide.with(this)
                .load(gif10)
                .into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        Glide.with(this)
                .load(gif11)
                .into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        Glide.with(this)
                .load(gif12)
                .into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        Glide.with(this)
                .load(gif13)
                .into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        Glide.with(this)
                .load(gif14)
                .into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        Glide.with(this)
                .load(gif15)
                .into(gifImageView15);

        //Segundos
        TextView textView51 = findViewById(R.id.secs01);
        // Every row shows the same exercise time, "30"; the rest time is not shown per row.
        textView51.setText(exerciseSecs);
        TextView textView52 = findViewById(R.id.secs02);
        textView52.setText(exerciseSecs);
        TextView textView53 = findViewById(R.id.secs03);
        textView53.setText(exerciseSecs);
        TextView textView54 = findViewById(R.id.secs04);
        textView54.setText(exerciseSecs);
        TextView textView55 = findViewById(R.id.secs05);
        textView55.setText(exerciseSecs);
        TextView textView56 = findViewById(R.id.secs06);
        textView56.setText(exerciseSecs);
        TextView textView57 = findViewById(R.id.secs07);
        textView57.setText(exerciseSecs);
        TextView textView58 = findViewById(R.id.secs08);
        textView58.setText(exerciseSecs);
        TextView textView59 = findViewById(R.id.secs09);
        textView59.setText(exerciseSecs);
        TextView textView510 = findViewById(R.id.secs10);
        textView510.setText(exerciseSecs);
        TextView textView511 = findViewById(R.id.secs11);
        textView511.setText(exerciseSecs);
        TextView textView512 = findViewById(R.id.secs12);
        textView512.setText(exerciseSecs);
        TextView textView513 = findViewById(R.id.secs13);
        textView513.setText(exerciseSecs);
        TextView textView514 = findViewById(R.id.secs14);
        textView514.setText(exerciseSecs);
        TextView textView515 = findViewById(R.id.secs15);
        textView515.setText(exerciseSecs);

        // Botones
        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
        // Each row layout is the tap target that opens that exercise's detail screen.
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

        // Sets both flags so a running countdown cancels on its next tick and onPause does not
        // restart it. The four extras go to DetailActCls under the keys titulo, desc, gif and
        // video.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isExiting = true;
                //Pasa los datos
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gif01);
                intent.putExtra("video", video01);
                startActivity(intent);

            }
        });

        // Rows 02 to 15 repeat the first handler with their own slot. A new row needs its layout
        // id, its four slot fields and a handler like this one.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isExiting = true;
                //Pasa los datos
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gif02);
                intent.putExtra("video", video02);
                startActivity(intent);

            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isExiting = true;
                //Pasa los datos
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gif03);
                intent.putExtra("video", video03);
                startActivity(intent);

            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isExiting = true;
                //Pasa los datos
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gif04);
                intent.putExtra("video", video04);
                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isExiting = true;
                //Pasa los datos
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gif05);
                intent.putExtra("video", video05);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isExiting = true;
                //Pasa los datos
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gif06);
                intent.putExtra("video", video06);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isExiting = true;
                //Pasa los datos
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gif07);
                intent.putExtra("video", video07);
                startActivity(intent);

            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isExiting = true;
                //Pasa los datos
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gif08);
                intent.putExtra("video", video08);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isExiting = true;
                //Pasa los datos
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gif09);
                intent.putExtra("video", video09);
                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isExiting = true;
                //Pasa los datos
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
                paused = true;
                isExiting = true;
                //Pasa los datos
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
                paused = true;
                isExiting = true;
                //Pasa los datos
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
                paused = true;
                isExiting = true;
                //Pasa los datos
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
                paused = true;
                isExiting = true;
                //Pasa los datos
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });

        // Last row; same flags and extras as the others, with slot 15.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isExiting = true;
                //Pasa los datos
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });

        //TEMPORIZADOR

            // XML ids
            progressBar = findViewById(R.id.progressBar);
            // Rotating by 180 degrees turns the bar around, so it drains from the opposite end as
            // progress falls.
            progressBar.setRotation(180);
            timerText  = findViewById(R.id.timer);
            timerLabel = findViewById(R.id.timer2);
            // The label shows the start text until the first tick clears it.
            timerLabel.setText(R.string.start);


                // One speaker per activity instance, initialised with this activity as its context
                // before any button can use it.
                this.voice=new TtsSpeaker();
                this.voice.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon goes through the same exit path as the back key.
                onBackPressed();
            }
        });

        //Mensaje flotante en Boton Menu
        ImageView imageMenu = findViewById(R.id.buttonMenu);
        imageMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu dialog for this activity. Unlike the info and settings buttons it
                // leaves paused alone, so a running countdown keeps going.
                new MenuDialog(PainEnt04.this);
            }
        });

        //Botón Configuración de Usuario
        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Stops the countdown on its next tick without setting isExiting; the user resumes
                // with the continue button. The speech and sound flags are read from prefs on each
                // use, not cached, so values in the default preferences are seen at their next
                // read.
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        //Obtención de preferencias de usuario (Ajustes)
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        //Información del Ejercicio
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Pauses before showing the dialog; closing the dialog does not resume, so the
                // continue button is needed.
                new InfoDialog(PainEnt04.this); // Create an instance of InfoDialog
            }
        });

        // Botón continuar
        ImageView buttonContinuar = findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new countdown from timeLeftMs: 10 seconds the first time, or the
                // remainder after a pause.
                startTimer();
            }
        });

        //Botón pausa
        ImageView buttonPausa = findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the pause message when the "voz" flag is on or absent.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
                // The countdown notices this on its next tick, within about 100 ms, and cancels.
                // timeLeftMs keeps the last reported value: for example 6400 after a pause at 6.4
                // s, so continue restarts at 6 on the readout.
                paused = true;
            }
        });

        // Hands the launching intent to onNewIntent; this class declares no override of it, so
        // only the inherited handling runs.
        onNewIntent(getIntent());

    } //Cierre onCreate

    /**
     * Clears both stop flags, builds a countdown over timeLeftMs with 100 ms ticks, replaces any
     * previous one and announces the start. It is called from the continue button and from
     * onResume.
     */
    private void startTimer() {
        paused = false;
        isExiting = false;
        // The tick callback stops its own countdown when a stop flag is set; otherwise it updates
        // the readout, progress and saved remaining time.
        CountdownTimer timer = new CountdownTimer(timeLeftMs, 100 /*tick*/) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || isExiting) {
                    // Stopping from inside the tick means a pause takes effect without any other
                    // code holding a reference to this timer.
                    cancel();
                    return;
                }
                // Whole seconds, truncated: 9950 ms shows 9 and 999 ms shows 0.
                int seconds = (int) (millisUntilFinished / 1000);
                timerText.setText(String.valueOf(seconds));
                timerLabel.setText("");
                // Tenths of a second: 10000 ms gives 100 and 9950 ms gives 99.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                timeLeftMs = millisUntilFinished; // Guarda el tiempo restante
            }

            @Override
            public void onFinish() {
                // A countdown that was stopped must not move to the next screen.
                if (paused || isExiting) return;
                if (prefs.getBoolean("pito", true)) {
                    // Alert sound when "pito" is on or absent.
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise's title, the one the next screen starts with.
                    String text = title01;
                    voice.speak(text);
                }
                progressBar.setProgress(0);
                // Opens ActivityFrags with no transition animation. finishAffinity then closes
                // this activity and those below it in the task that share its affinity, so back
                // does not return here.
                Intent intent = new Intent(PainEnt04.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        };
        // Cancelling the old timer keeps a second tap on continue from leaving two countdowns
        // writing to the same views.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();
        // The start announcement is spoken after the timer is started, under the same "voz" flag.
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            voice.speak(text);
        }
    }

    /**
     * Inner class whose constructor builds and shows a bottom sheet-style dialog describing the
     * routine: header title and description from the static resource ids, the exercise and rest
     * seconds and the coach text.
     */
    public class InfoDialog {

        InfoDialog(Context context) {

            final Dialog dialog = new Dialog(context);
            // Drops the title bar before setting the content view, which the dialog requires in
            // this order.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            // A transparent window background lets the dialog_info layout draw its own shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.dialog_info);

            // Full width, content height, anchored to the bottom, with the DialogAnimation style
            // for entering and leaving; the layout is set after setContentView so it applies to
            // the inflated window.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textRutina = dialog.findViewById(R.id.textRutina);
            // setText with an int treats it as a string resource id, as with descRes and coachRes
            // below.
            textRutina.setText(titleRes);

            // Asigna el texto de descripción a textDesc
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);

            // Asigna el texto de tiempo a textTimeEx
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            // exerciseSecs and restSecs are plain strings, so they are shown as they are.
            textTimeEx.setText(exerciseSecs);

            // Asigna el texto de tiempo a textTimeRest
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSecs);

            TextView textcoach = dialog.findViewById(R.id.textCoach);
            textcoach.setText(coachRes);

            // Asigna el botón OK y define su evento de clic
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss(); // Cierra el diálogo al hacer clic en OK
                }
            });

            // Cancelable, so back or an outside tap also closes it, like the OK button.
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // adView is null if the posted loadAd never ran, hence the check.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !isExiting) {
            // Only a countdown the user left running is stopped here. If paused or isExiting is
            // set, the timer is already stopping and no restart is recorded, so a paused countdown
            // stays paused after returning.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // Pauses the banner while the screen is away.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so each onPause stop leads to one restart.
        // startTimer continues from timeLeftMs.
        if (restartOnResume) {
            restartOnResume = false;
            startTimer();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Used for the fourth plan key. It reads the same file with the same false default as
     * isPrefActive, so both give the same result for a given key.
     */
    public boolean isPrefSet(String prefName) {
        // Lee el valor de la preferencia; lo devuelve true si existe y
        // si su valor es "true" o false en caso contrario.
        return getPrefs().getBoolean(prefName, false);
    }

    /**
     * Used for the first three plan keys; a key that was never written counts as not active.
     */
    public boolean isPrefActive(String prefName) {
        // Lee el valor de la preferencia; lo devuelve true si existe y
        // si su valor es "true" o false en caso contrario.
        return getPrefs().getBoolean(prefName, false);
    }

}
