/*
 * Shows day 2 of a stretching plan. onCreate fills public static fields with the day's labels,
 * resource ids and fifteen exercises (title, description, GIF URL, video value), renders them, and
 * wires each exercise row to open DetailActCls with that exercise's data. A countdown that starts
 * at 10 s is run by startCountdown from the continue button. When it ends it may beep and speak
 * the first exercise's title, then opens ActFrags and closes this activity and those below it with
 * the same affinity. The flags suspended and leaving are shared by the click handlers, the timer
 * callbacks and onPause: setting either makes the running timer cancel itself on its next tick,
 * and only a timer stopped by onPause is restarted in onResume. An adaptive banner is loaded after
 * layout and hidden when a subscription or purchase flag is stored.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia02 extends AppCompatActivity {

    /**
     * Drawable id of the day's header image; public static, so it keeps the last value set by any
     * instance of this activity.
     */
    public static int imageRes;
    /**
     * timerText shows whole seconds left; timerLabel shows the start prompt until the first
     * accepted tick clears it.
     */
    private TextView timerText, timerLabel;
    private ProgressBar progressBar;
    /**
     * Text-to-speech helper created and initialised in onCreate, so every speak call in the
     * handlers and timer callbacks relies on onCreate having run.
     */
    private TtsSpeaker speech = null;
    /**
     * Default shared preferences, read for the voz and pito switches (both default to true), which
     * gate speech and the alert sound; the subscription flags live in the separate private file
     * from getPrefs.
     */
    private SharedPreferences prefs;
    /**
     * Either flag stops the countdown: onTick cancels the timer when one is set, and onFinish then
     * does nothing. suspended is set by pause, info, edit and the exercise rows, and leaving by
     * back and the exercise rows. Only startCountdown clears them, and onPause flags no restart
     * while either is set.
     */
    private boolean suspended = false, leaving = false;
    /**
     * Timer most recently built by startCountdown, kept so that a new start or onPause can cancel
     * it; it is not cleared after cancel or finish.
     */
    private CountdownTimer activeTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds the next countdown starts from: 10000 at first, then the value of each accepted
     * tick, so a paused or interrupted countdown resumes where it stopped rather than from 10 s.
     */
    private long remainingMillis = 10000;

    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Per-exercise data for slots 1 to 15, set in onCreate and read by the row click handlers and
     * onFinish. exerciseSeconds and restSeconds are strings because they go straight into
     * TextViews. Being static, the values outlive the activity and are overwritten by the next
     * onCreate.
     */
    public static String video1, gif1, title1, desc1, video2, gif2, title2, desc2, video3, gif3, title3, desc3, video4, gif4, title4, desc4, video5, gif5, title5, desc5,
            video6, gif6, title6, desc6, video7, gif7, title7, desc7, video8, gif8, title8, desc8, video9, gif9, title9, desc9, video10, gif10, title10, desc10,
            video11, gif11, title11, desc11, video12, gif12, title12, desc12, video13, gif13, title13, desc13, video14, gif14, title14, desc14, video15, gif15, title15, desc15,
            exerciseSeconds, restSeconds;

    /**
     * Resource ids, not text. planRes, titleRes, descRes and coachTextRes are passed to
     * TextView.setText(int), which resolves them and throws Resources.NotFoundException for an id
     * that is not a string.
     */
    public static int planRes, dayRes, coachTextRes, titleRes, descRes;

    /**
     * Day number as plain text, shown through setText(CharSequence) on the screen and in
     * InfoDialog.
     */
    public static String dayText;

    /**
     * Asks the ads library for an anchored adaptive banner size that matches the container's
     * current width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // The width is 0 before layout, and also while the container is GONE, as it is for
        // subscribers; both cases take the full-screen-width fallback below.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels to density-independent pixels, the unit the adaptive size call expects. Example:
        // 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        // The library picks the height for this width and the current orientation, which onCreate
        // locks to portrait.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Private preference file holding the subscription and purchase flags, distinct from the
     * default preferences held in prefs.
     */
    private SharedPreferences getPrefs(){
        return this.getSharedPreferences("MyPrf2023_1",MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView on each call; removeAllViews empties the container first, so repeated
     * calls never stack banners.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        // Step 4 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Step 5 - Start loading the ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id and the size are both set above, as the AdView needs them before a
        // request is loaded.
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so the banner width, the layout and the running countdown
        // never go through a rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The initialisation result is ignored; the ad load posted below does not wait for this
        // callback.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {

            }
        });

        // Example of how to set a request configuration:

        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();

        // Marks the listed device id as a test device for later ad requests; this runs before the
        // posted loadAd does.
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);

        //Vaariable de suscripción aquí

        // Si SubsPref es falsa, la aplicación mostrará el AdView; de lo contrario, estará oculto.
        if (isPrefSet(SubsActivity.firstSubscriptionKey) || isPrefSet(SubsActivity.secondSubscriptionKey) ||
                isPrefSet(SubsActivity.thirdSubscriptionKey) || isPrefEnabled(SubsActivity.purchaseKey)) {
            // The four flags are read from the private file of getPrefs; if any is true the
            // container leaves the layout, though the posted loadAd below still runs.
            adContainer.setVisibility(View.GONE);
        } else adContainer.setVisibility(View.VISIBLE);

        // Step 3 - Call the function to get the adaptive ad size.
        adContainer.post(new Runnable() {
            // post defers loadAd to the container's message queue, after the current layout pass,
            // so getAdSize can usually read a real width.
            @Override
            public void run() {
                //AdapitiveBanner
                loadAd();
            }
        });

        // These static assignments run on every onCreate and overwrite values left by an earlier
        // instance.
        dayText = "2"; dayRes = R.string.dia2; // Este es el texto que se muestra al usuario referente al número de día de rutina
        titleRes = R.string.HeightIncrease; // Título de la RUTINA.

        coachTextRes = R.string.est_plans_02_desc; //Texto de guía
        descRes = R.string.Desc_estiramientoa; //Descripción de rutina
        planRes = R.string.est_plans_02; //Nombre del plan
        imageRes = R.drawable.est_plans_02; // ID de la imagen
        // Establecer el texto y la imagen de la actividad
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        TextView titleText = findViewById(R.id.titulo);
        // titleRes and descRes are ids, so the setText(int) overload looks the strings up.
        titleText.setText(titleRes);

        TextView descText = findViewById(R.id.desc);
        descText.setText(descRes);

        TextView diaText = findViewById(R.id.textDia);
        // dayText is a String, so it is shown exactly as assigned.
        diaText.setText(dayText);


        //Segundos de ejercicio y descanso
        exerciseSeconds = "30"; restSeconds = "15";

        //Aqui todos los datos de los videos y ejercicios...
        //Ejercicio 1
        title1 = getResources().getString(R.string.est_65);
        // Each slot takes its title, its description, its GIF URL and its video value from the
        // same suffix. Slots 1 and 2 use 65 and 66, slots 3 to 13 use 02 to 12, and slots 14 and
        // 15 use 14 and 15.
        desc1 = getResources().getString(R.string.Desc_est_65);
        gif1 = ExerciseGifUrls.gifEst65Url;
        video1 = OpaqueTokens.videoEst65;

        //Ejercicio 2
        title2 = getResources().getString(R.string.est_66);
        desc2 = getResources().getString(R.string.Desc_est_66);
        gif2 = ExerciseGifUrls.gifEst66Url;
        video2 = OpaqueTokens.videoEst66;

        //Ejercicio 3
        title3 = getResources().getString(R.string.est_02);
        desc3 = getResources().getString(R.string.Desc_est_02);
        gif3 = ExerciseGifUrls.gifEst02Url;
        video3 = OpaqueTokens.videoEst02;

        //Ejercicio 4
        title4 = getResources().getString(R.string.est_03);
        desc4 = getResources().getString(R.string.Desc_est_03);
        gif4 = ExerciseGifUrls.gifEst03Url;
        video4 = OpaqueTokens.videoEst03;

        //Ejercicio 5
        title5 = getResources().getString(R.string.est_04);
        desc5 = getResources().getString(R.string.Desc_est_04);
        gif5 = ExerciseGifUrls.gifEst04Url;
        video5 = OpaqueTokens.videoEst04;

        //Ejercicio 6
        title6 = getResources().getString(R.string.est_05);
        desc6 = getResources().getString(R.string.Desc_est_05);
        gif6 = ExerciseGifUrls.gifEst05Url;
        video6 = OpaqueTokens.videoEst05;

        //Ejercicio 7
        title7 = getResources().getString(R.string.est_06);
        desc7 = getResources().getString(R.string.Desc_est_06);
        gif7 = ExerciseGifUrls.gifEst06Url;
        video7 = OpaqueTokens.videoEst06;

        //Ejercicio 8
        title8 = getResources().getString(R.string.est_07);
        desc8 = getResources().getString(R.string.Desc_est_07);
        gif8 = ExerciseGifUrls.gifEst07Url;
        video8 = OpaqueTokens.videoEst07;

        //Ejercicio 9
        title9 = getResources().getString(R.string.est_08);
        desc9 = getResources().getString(R.string.Desc_est_08);
        gif9 = ExerciseGifUrls.gifEst08Url;
        video9 = OpaqueTokens.videoEst08;

        //Ejercicio 10
        title10 = getResources().getString(R.string.est_09);
        desc10 = getResources().getString(R.string.Desc_est_09);
        gif10 = ExerciseGifUrls.gifEst09Url;
        video10 = OpaqueTokens.videoEst09;

        //Ejercicio 11
        title11 = getResources().getString(R.string.est_10);
        desc11 = getResources().getString(R.string.Desc_est_10);
        gif11 = ExerciseGifUrls.gifEst10Url;
        video11 = OpaqueTokens.videoEst10;

        //Ejercicio 12
        title12 = getResources().getString(R.string.est_11);
        desc12 = getResources().getString(R.string.Desc_est_11);
        gif12 = ExerciseGifUrls.gifEst11Url;
        video12 = OpaqueTokens.videoEst11;

        //Ejercicio 13
        title13 = getResources().getString(R.string.est_12);
        desc13 = getResources().getString(R.string.Desc_est_12);
        gif13 = ExerciseGifUrls.gifEst12Url;
        video13 = OpaqueTokens.videoEst12;

        //Ejercicio 14
        title14 = getResources().getString(R.string.est_14);
        desc14 = getResources().getString(R.string.Desc_est_14);
        gif14 = ExerciseGifUrls.gifEst14Url;
        video14 = OpaqueTokens.videoEst14;

        //Ejercicio 15
        title15 = getResources().getString(R.string.est_15);
        desc15 = getResources().getString(R.string.Desc_est_15);
        gif15 = ExerciseGifUrls.gifEst15Url;
        video15 = OpaqueTokens.videoEst15;

        //Titulo de Videos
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

        //GIFs de Los videos
        com.bumptech.glide.Glide.with(this).load(gif1).into((GifImageView) findViewById(R.id.gif01));
        // Glide, tied to this activity, loads each GIF URL into its view asynchronously and stops
        // the loads when the activity is destroyed.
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

        //Tiempo del ejercicio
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

        //Abrir VIDEOS por vez!!!
        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
        // Fifteen row layouts, one per exercise slot; the click handlers below differ only in
        // which slot's fields they send.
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


        // Opening an exercise stops the countdown until continue is pressed. Both flags make the
        // next tick cancel the timer and keep onPause from flagging a restart, so on return from
        // the detail screen the timer stays stopped at remainingMillis.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                // The extra keys titulo, desc, gif and video are repeated word for word in all
                // fifteen handlers, so renaming a key means changing each one.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title1);
                intent.putExtra("desc", desc1);
                intent.putExtra("gif", gif1);
                intent.putExtra("video", video1);
                startActivity(intent);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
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
            public void onClick(View v) {
                suspended = true;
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
            public void onClick(View v) {
                suspended = true;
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
            public void onClick(View v) {
                suspended = true;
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
            public void onClick(View v) {
                suspended = true;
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
            public void onClick(View v) {
                suspended = true;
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
            public void onClick(View v) {
                suspended = true;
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
            public void onClick(View v) {
                suspended = true;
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
            public void onClick(View v) {
                suspended = true;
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
            public void onClick(View v) {
                suspended = true;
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
            public void onClick(View v) {
                suspended = true;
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
            public void onClick(View v) {
                suspended = true;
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
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });

        //Empezar contador
        progressBar = findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn mirrored and shrinks from the opposite side as
        // progress falls.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // The start prompt stays until the first accepted tick replaces it with an empty string.
        timerLabel.setText(R.string.start);

        //Inicializar audio
        speech = new TtsSpeaker();
        // speech has to be initialised here, before any handler or timer callback can call speak.
        speech.init(this);

        //Cerrar actividad
        ImageView closeButton = findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so closing sets leaving, finishes the
                // activity and opens Plan2Est rather than just popping the stack.
                onBackPressed();
            }
        });

        //Menu
        ImageView Menu = findViewById(R.id.buttonMenu);
        Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the menu touches neither flag, so the countdown keeps running behind the
                // dialog.
                new MenuDialog(Dia02.this);
            }
        });

        //Editar opción de rutina
        ImageView editarButton = findViewById(R.id.buttonEditar);
        editarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only suspended is set: onTick cancels the timer, and because the flag stays set,
                // onPause flags no restart, so the user resumes with continue on return.
                suspended = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners that read it; that is fine, since none of them can run
        // before onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        //Abrir informacion de la calse
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Dialog does not pause the activity, so suspended is what stops the countdown,
                // and it stays stopped after the dialog closes.
                suspended = true;
                new InfoDialog(Dia02.this);
            }
        });

        //Onclic botón continuar tiempo rutinas
        ImageView buttonSkip = findViewById(R.id.continuar);
        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts from remainingMillis. If a timer is already running it is
                // cancelled and a new one carries on from the last tick, and the start phrase is
                // spoken again.
                startCountdown();
            }
        });

        //Onclic botón pausa rutinas
        ImageView pauseButton = findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Obtener opción y reporducir audio
                if (prefs.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    speech.speak(message);
                }
                // The next tick sees the flag, cancels the timer and leaves remainingMillis at its
                // last value. Example: pausing with 6300 ms left lets continue build a new 6300 ms
                // timer.
                suspended = true;
            }
        });

        onNewIntent(getIntent());
    }

    /**
     * Starts or resumes the rest countdown from remainingMillis and clears both stop flags so the
     * new timer's ticks take effect. Each call builds a new timer and cancels the previous one.
     */
    private void startCountdown() {
        // A flag left set here would make the new timer cancel itself on its very first tick.
        suspended = false;
        leaving = false;
        // Built from the saved remaining time with an interval argument of 100, which matches the
        // millisUntilFinished / 100 progress scale below.
        CountdownTimer countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Checked on every tick, so a flag set anywhere else stops this timer within one
                // tick, with no need to hold a reference to it.
                if (!suspended && !leaving) {
                    // Integer division shows whole seconds rounded down: 9950 ms displays 9.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerLabel.setText("");
                    // One progress unit per 100 ms: 10000 ms gives 100, and 4350 ms gives 43.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Store the remaining time
                    remainingMillis = millisUntilFinished;
                } else cancel();
            }

            @Override
            public void onFinish() {
                // A stopped countdown must not run the end actions, or the next screen would open
                // after the user paused or left.
                if (suspended || leaving) return;
                // Handle what should happen when the timer finishes
                if (prefs.getBoolean("pito", true)) {
                    // Reached only when the pito switch is on, which it is by default.
                    AlertSound.playAlert(getApplicationContext());
                }
                //Obtener opción y reproducir audio
                if (prefs.getBoolean("voz", true)) {
                    // Speaks slot 1's title, taken from the static field set in onCreate.
                    String message = title1;
                    speech.speak(message);
                }
                progressBar.setProgress(0);
                // Opens ActFrags with no transition animation. finishAffinity then closes this
                // activity and those below it in the task with the same affinity, so back from the
                // next screen does not return here.
                Intent intent = new Intent(Dia02.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        };
        // Cancelling the previous timer keeps two timers from updating remainingMillis and the
        // views at once.
        if (activeTimer != null) activeTimer.cancel();
        activeTimer = countdownTimer;
        countdownTimer.start();


        //Obtener opción y reproducir audio
        if (prefs.getBoolean("voz", true)) {
            // Spoken after every start, so it also plays when onResume restarts the timer.
            String message = getResources().getString(R.string.start2);
            speech.speak(message);
        }
    }

    /**
     * Reads a boolean from the private file of getPrefs, returning false when the key is missing;
     * it is the same lookup as isPrefSet and is used for the purchase key.
     */
    public boolean isPrefEnabled(String pref) {
        boolean value = getPrefs().getBoolean(pref, false);
        return value;
    }

    /**
     * Same lookup as isPrefEnabled, used for the three subscription keys.
     */
    public boolean isPrefSet(String pref) {
        boolean value = getPrefs().getBoolean(pref, false);
        return value;
    }

    @Override
    public void onBackPressed() {
        // leaving is set before finish, so any tick still delivered cancels the timer and onFinish
        // cannot open ActFrags after Plan2Est.
        leaving = true;
        finish();
        startActivity(new Intent(this, Plan2Est.class));
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (activeTimer != null && !suspended && !leaving) {
            // Cancels without touching the flags, so nothing blocks the restart in onResume; a
            // timer already stopped by pause, info, edit or leaving is not flagged.
            activeTimer.cancel();
            restartOnResume = true;
        }
        // adView stays null until the posted loadAd has run, hence the null checks here, in
        // onResume and in onDestroy.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        // Example: the screen goes off with 7400 ms left at the last tick, and this builds a new
        // 7400 ms timer and speaks the start phrase again. The flag is cleared first, so a later
        // resume with no pause in between starts nothing.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Building an instance builds, fills and shows the dialog inside the constructor; callers keep
     * no reference to it.
     */
    public class InfoDialog {
        InfoDialog(final Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The back key dismisses the dialog; the countdown stays stopped because suspended was
            // set when the dialog was opened.
            dialog.setCancelable(true);
            // With a transparent window background and no title bar, only the layout's own
            // background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and wrapped height; together with bottom gravity and the DialogAnimation
            // style, this makes the dialog sit along the bottom edge.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView dialogText1 = dialog.findViewById(R.id.textDia);
            // dayText, exerciseSeconds and restSeconds are Strings shown exactly as stored, while
            // planRes, titleRes, descRes and coachTextRes are ids resolved by setText(int).
            dialogText1.setText(dayText);
            TextView dialogText2 = dialog.findViewById(R.id.textPlanes);
            dialogText2.setText(planRes);
            TextView dialogText3 = dialog.findViewById(R.id.textRutina);
            dialogText3.setText(titleRes);
            TextView dialogText4 = dialog.findViewById(R.id.textDesc);
            dialogText4.setText(descRes);
            TextView dialogText5 = dialog.findViewById(R.id.textTimeEx);
            dialogText5.setText(exerciseSeconds);
            TextView dialogText6 = dialog.findViewById(R.id.textTimeRest);
            dialogText6.setText(restSeconds);
            TextView dialogText7 = dialog.findViewById(R.id.textCoach);
            dialogText7.setText(coachTextRes);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes only the dialog; the countdown resumes only through the continue
                    // button.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
