/*
 * Shows day 10 of a stretching plan. onCreate fills public static fields with the day's resource
 * ids and fifteen exercise slots (title, description, GIF URL, video value), puts them into the
 * list rows, and wires buttons that open exercise details, settings, a menu and an info dialog. A
 * single countdown, started by startCountdown, runs from remainingMillis down to zero while
 * updating a text and a progress ring. When it ends, it opens ActFrags and finishes this activity
 * and those below it with the same affinity. Every row handler, the tick callback and onPause read
 * the shared flags paused and navigating, which decide whether the timer stops, stays stopped or
 * restarts on resume. A banner ad loads after layout, and its container is hidden when any of four
 * subscription or access flags is true.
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

import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Every field set in onCreate is static, so any reader, inside or outside this class, sees the
 * values from the most recent onCreate of any instance rather than a per-instance copy.
 */
public class Dia10 extends AppCompatActivity {

    // Variavles de tiempo
    public static String exerciseSecs;
    /**
     * Both durations are held as text and in this class are only shown in labels and the info
     * dialog. The countdown never parses them; it starts from remainingMillis instead.
     */
    public static String restSecs;

    // Variables de gifs y videos
    public static String gif01Url;
    /**
     * Each numbered slot pairs with the title, desc and video fields of the same number. onCreate
     * fills all four per slot, and the row with that number sends them together.
     */
    public static String gif02Url;
    public static String gif03Url;
    public static String gif04Url;
    public static String gif05Url;
    public static String gif06Url;
    public static String gif07Url;
    public static String gif08Url;
    public static String gif09Url;
    public static String gif10Url;
    public static String gif11Url;
    public static String gif12Url;
    public static String gif13Url;
    public static String gif14Url;
    public static String gif15Url;
    /**
     * Video values come from OpaqueTokens and are only forwarded as the "video" extra; nothing in
     * this class loads or plays them.
     */
    public static String video01Url;
    public static String video02Url;
    public static String video03Url;
    public static String video04Url;
    public static String video05Url;
    public static String video06Url;
    public static String video07Url;
    public static String video08Url;
    public static String video09Url;
    public static String video10Url;
    public static String video11Url;
    public static String video12Url;
    public static String video13Url;
    public static String video14Url;
    public static String video15Url;

    // Variables de actividad
    public static String title01;
    public static String title02;
    public static String title03;
    public static String title04;
    public static String title05;
    public static String title06;
    public static String title07;
    public static String title08;
    public static String title09;
    public static String title10;
    public static String title11;
    public static String title12;
    public static String title13;
    public static String title14;
    public static String title15;
    public static String desc01;
    public static String desc02;
    public static String desc03;
    public static String desc04;
    public static String desc05;
    public static String desc06;
    public static String desc07;
    public static String desc08;
    public static String desc09;
    public static String desc10;
    public static String desc11;
    public static String desc12;
    public static String desc13;
    public static String desc14;
    public static String desc15;

    /**
     * dayNumber is a String passed to setText(CharSequence), while the ints below are resource ids
     * passed to setText(int) or setImageResource. Putting a plain number into one of the int
     * fields would make the resource lookup throw.
     */
    public static String dayNumber;
    public static int dayTitleRes;
    public static int planesRes;
    public static int titleRes;
    public static int coachDescRes;
    public static int descRes;
    public static int imageRes;

    // Otras variables
    private TextView timerText, statusText;
    /**
     * Each tick sets its progress to the remaining milliseconds divided by 100, so 10000 ms gives
     * 100 and 7350 ms gives 73.
     */
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreate. startCountdown, onFinish and the pause button call
     * speak on it without a null check, which holds because none of them can run before onCreate
     * returns.
     */
    private TtsSpeaker voiceHelper = null;

    /**
     * paused stops the countdown at its next tick without leaving the screen. The pause, settings
     * and info buttons set it, as does every exercise row, and only startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * navigating also cancels the timer at its next tick. Like paused, it keeps onPause from
     * scheduling a restart, so a screen left through a row click or back comes back with the timer
     * stopped.
     */
    private boolean navigating = false;
    /**
     * Holds only the latest timer so startCountdown and onPause can cancel it; a new one is built
     * on every start.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Time left in milliseconds, carried across stops. Only onTick writes it, and a tick that sees
     * a flag cancels without writing. So if pause is pressed after the tick reporting 6400, the
     * next start resumes from 6400 rather than 10000.
     */
    private long remainingMillis = 10000; // 10 segundos
    /**
     * Default shared preferences, holding the "pito" and "voz" switches; this is a different store
     * from the named file read by getPrefs. It is assigned late in onCreate, after the listeners
     * that read it are registered, which works because no listener runs before onCreate returns.
     */
    private SharedPreferences prefs;
    /**
     * loadAd recreates it on every call. onPause, onResume and onDestroy only forward to it when
     * it exists, because loadAd runs from a posted Runnable and may not have run yet.
     */
    private AdView adView;
    /**
     * Its visibility depends on the subscription flags, but loadAd fills it either way.
     */
    private FrameLayout adContainer;

    // Método para obtener el tamaño del banner según el ancho del contenedor
    private AdSize getAdSize() {
        // Obtener las dimensiones de la pantalla del dispositivo
        Display display = getWindowManager().getDefaultDisplay();
        // Converts the container width from pixels to density-independent units for an anchored
        // adaptive banner in the current orientation. Example: a 1080 px container at density
        // 2.625 gives 1080 / 2.625 = 411.4, cast down to 411.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Determinar el ancho de la pantalla del dispositivo en píxeles
        float scaleFactor = outMetrics.density;
        float adWidthPx = adContainer.getWidth();

        // A container that has not been laid out reports width 0, as happens when it was set to
        // GONE before the first layout. The full screen width is used instead so the banner still
        // gets a non-zero size.
        if (adWidthPx == 0) {
            adWidthPx = outMetrics.widthPixels;
        }

        // The int cast truncates toward zero, dropping any fraction of a unit.
        int adWidth = (int) (adWidthPx / scaleFactor);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Subscription and access flags live in this named private file, not in the default
     * preferences held by prefs.
     */
    private SharedPreferences getPrefs() {
        // Asegúrate de que coincida con el nombre de tu archivo de SharedPreferences
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Returns false when the key is absent, so a user with nothing stored keeps the ad container
     * visible.
     */
    public boolean isPrefEnabled(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Same lookup and same false default as isPrefEnabled. onCreate uses this one for the three
     * subscription keys and isPrefEnabled for the access key.
     */
    public boolean isPrefSet(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Builds a fresh AdView and replaces whatever the container held, leaving exactly one banner
     * child. It must run after the container is laid out so getAdSize reads a real width, which is
     * why onCreate posts it.
     */
    private void loadAd() {
        // Crear una nueva instancia de AdView
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Asegurar que adContainer no tenga vistas previas
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Configurar el tamaño del banner según el tamaño del contenedor
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is made whether or not the container is visible; when the container is GONE
        // its banner is simply not drawn.
        adView.loadAd(adRequest);
    }

    /**
     * Starts or resumes the countdown from remainingMillis. Clearing both flags first is required:
     * a tick that still saw either flag set would cancel the new timer at once. The continue
     * button calls it, and so does onResume after onPause stopped a running timer.
     */
    private void startCountdown() {

        paused = false; // resetear paused
        navigating = false; // resetear navigating

        // Siempre crear un nuevo CountdownTimer con remainingMillis como tiempo inicial
        if (countdownTimer != null) countdownTimer.cancel();
        // The earlier timer is cancelled above so two timers never write the same views and
        // remainingMillis at once.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Stopping happens here rather than in the button handlers. They only raise a
                // flag, and the timer cancels itself on its next tick without touching
                // remainingMillis, so the last shown value is kept for resuming.
                if (paused || navigating) {
                    cancel();
                } else {
                    // Whole seconds, truncated: 7350 ms shows "7" and 999 ms shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start prompt set in onCreate once ticks are arriving.
                    statusText.setText("");
                    // Milliseconds divided by 100 gives tenths of a second: 10000 gives 100, and
                    // 450 gives 4.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Guarda el tiempo restante en la variable global
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // The flags are checked again here so that a stop requested after the last tick
                // still prevents the sound, speech and navigation.
                if (paused || navigating) return;
                // "pito" switches the alert sound and counts as on when never stored.
                if (prefs.getBoolean("pito", true))
                    AlertSound.playAlert(getApplicationContext());
                // With voice on, the first exercise title is spoken as the countdown ends, just
                // before ActFrags opens.
                if (prefs.getBoolean("voz", true)) {
                    String _help = title01;
                    voiceHelper.speak(_help);
                }
                // The last tick left its own non-zero value, so the ring is emptied explicitly.
                progressBar.setProgress(0);

                // Navega a la actividad ActFrags
                Intent intent = new Intent(Dia10.this, ActFrags.class);
                // No extras are attached to this intent, and the transition animation is
                // suppressed right after.
                startActivity(intent);
                // Sin animación al cambiar de actividad.
                Dia10.this.overridePendingTransition(0, 0);
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity, so back from ActFrags does not return here.
                finishAffinity();
            }
        }.start();

        // The start prompt is spoken on every start, including resumes from the continue button
        // and from onResume.
        if (prefs.getBoolean("voz", true)) {
            // Traer texto strings
            String help = getResources().getString(R.string.start2);
            voiceHelper.speak(help);
        }
    }

    /**
     * Sets up ads, the day's static data, every row and button listener, the timer views and
     * speech. It does not start the countdown; that waits for the continue button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // AdMob
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The initialisation result is ignored; the banner load is posted separately and does not
        // wait for it.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // The request configuration is applied before any ad request exists, since loadAd runs
        // only from the Runnable posted further down.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Verificar si se deben mostrar anuncios
        boolean hasBasicSub = (isPrefSet(SubsActivity.basicSubKey)) ? true : false;
        boolean hasStandardSub = (isPrefSet(SubsActivity.standardSubKey)) ? true : false;
        boolean hasPremiumSub = (isPrefSet(SubsActivity.premiumSubKey)) ? true : false;
        boolean hasAccess = (isPrefEnabled(SubsActivity.accessKey)) ? true : false;

        if (hasBasicSub || hasStandardSub || hasPremiumSub || hasAccess) {
            // Si el usuario tiene suscripción o accesos especiales, ocultar el contenedor de anuncios
            adContainer.setVisibility(View.GONE);
        } else {
            // Mostrar el contenedor de anuncios
            adContainer.setVisibility(View.VISIBLE);
        }

        // Esperar a que el contenedor tenga dimensiones antes de cargar el anuncio
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the views are attached and laid out, so getAdSize can read the
                // container width.
                loadAd(); // Cargar el anuncio
            }
        });

        // Day-level values that InfoDialog reads later; the ints are string and drawable resource
        // ids.
        dayNumber = "10";
        dayTitleRes = R.string.dia10;
        titleRes = R.string.HeightIncrease;
        coachDescRes = R.string.est_plans_02_desc;
        descRes = R.string.Desc_estiramientoa;
        planesRes = R.string.est_plans_02;
        imageRes = R.drawable.est_plans_02;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Asignar valor segundos
        exerciseSecs = "30";
        // The rest time is shown only in the info dialog; the countdown never uses it.
        restSecs = "15";

        // Each slot takes its title and description from string resources and its GIF URL and
        // video value from static holders. Slot N fills titleN, descN, gifNUrl and videoNUrl.
        title01 = getResources().getString(R.string.est_07);
        desc01 = getResources().getString(R.string.Desc_est_07);
        gif01Url = ExerciseGifUrls.gifEst07Url;
        video01Url = OpaqueTokens.videoEst07;

        title02 = getResources().getString(R.string.est_28);
        desc02 = getResources().getString(R.string.Desc_est_28);
        gif02Url = ExerciseGifUrls.gifEst28Url;
        video02Url = OpaqueTokens.videoEst28;

        title03 = getResources().getString(R.string.est_29);
        desc03 = getResources().getString(R.string.Desc_est_29);
        gif03Url = ExerciseGifUrls.gifEst29Url;
        video03Url = OpaqueTokens.videoEst29;

        title04 = getResources().getString(R.string.est_33);
        desc04 = getResources().getString(R.string.Desc_est_33);
        gif04Url = ExerciseGifUrls.gifEst33Url;
        video04Url = OpaqueTokens.videoEst33;

        title05 = getResources().getString(R.string.est_34);
        desc05 = getResources().getString(R.string.Desc_est_34);
        gif05Url = ExerciseGifUrls.gifEst34Url;
        video05Url = OpaqueTokens.videoEst34;

        title06 = getResources().getString(R.string.est_35);
        desc06 = getResources().getString(R.string.Desc_est_35);
        gif06Url = ExerciseGifUrls.gifEst35Url;
        video06Url = OpaqueTokens.videoEst35;

        title07 = getResources().getString(R.string.est_36);
        desc07 = getResources().getString(R.string.Desc_est_36);
        gif07Url = ExerciseGifUrls.gifEst36Url;
        video07Url = OpaqueTokens.videoEst36;

        title08 = getResources().getString(R.string.est_37);
        desc08 = getResources().getString(R.string.Desc_est_37);
        gif08Url = ExerciseGifUrls.gifEst37Url;
        video08Url = OpaqueTokens.videoEst37;

        title09 = getResources().getString(R.string.est_38);
        desc09 = getResources().getString(R.string.Desc_est_38);
        gif09Url = ExerciseGifUrls.gifEst38Url;
        video09Url = OpaqueTokens.videoEst38;

        title10 = getResources().getString(R.string.est_43);
        desc10 = getResources().getString(R.string.Desc_est_43);
        gif10Url = ExerciseGifUrls.gifEst43Url;
        video10Url = OpaqueTokens.videoEst43;

        title11 = getResources().getString(R.string.est_44);
        desc11 = getResources().getString(R.string.Desc_est_44);
        gif11Url = ExerciseGifUrls.gifEst44Url;
        video11Url = OpaqueTokens.videoEst44;

        title12 = getResources().getString(R.string.est_56);
        desc12 = getResources().getString(R.string.Desc_est_56);
        gif12Url = ExerciseGifUrls.gifEst56Url;
        video12Url = OpaqueTokens.videoEst56;

        title13 = getResources().getString(R.string.est_57);
        desc13 = getResources().getString(R.string.Desc_est_57);
        gif13Url = ExerciseGifUrls.gifEst57Url;
        video13Url = OpaqueTokens.videoEst57;

        title14 = getResources().getString(R.string.est_63);
        desc14 = getResources().getString(R.string.Desc_est_63);
        gif14Url = ExerciseGifUrls.gifEst63Url;
        video14Url = OpaqueTokens.videoEst63;

        // Slot 15 takes the same four values as slot 1.
        title15 = getResources().getString(R.string.est_07);
        desc15 = getResources().getString(R.string.Desc_est_07);
        gif15Url = ExerciseGifUrls.gifEst07Url;
        video15Url = OpaqueTokens.videoEst07;

        ((TextView) findViewById(R.id.text01)).setText(title01);
        ((TextView) findViewById(R.id.text02)).setText(title02);
        ((TextView) findViewById(R.id.text03)).setText(title03);
        ((TextView) findViewById(R.id.text04)).setText(title04);
        ((TextView) findViewById(R.id.text05)).setText(title05);
        ((TextView) findViewById(R.id.text06)).setText(title06);
        ((TextView) findViewById(R.id.text07)).setText(title07);
        ((TextView) findViewById(R.id.text08)).setText(title08);
        ((TextView) findViewById(R.id.text09)).setText(title09);
        ((TextView) findViewById(R.id.text10)).setText(title10);
        ((TextView) findViewById(R.id.text11)).setText(title11);
        ((TextView) findViewById(R.id.text12)).setText(title12);
        ((TextView) findViewById(R.id.text13)).setText(title13);
        ((TextView) findViewById(R.id.text14)).setText(title14);
        ((TextView) findViewById(R.id.text15)).setText(title15);

        // Glide loads each URL into its GifImageView asynchronously and ties the request to this
        // activity's lifecycle.
        GifImageView gif01 = findViewById(R.id.gif01);
        Glide.with(this).load(gif01Url).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        Glide.with(this).load(gif02Url).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        Glide.with(this).load(gif03Url).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        Glide.with(this).load(gif04Url).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        Glide.with(this).load(gif05Url).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        Glide.with(this).load(gif06Url).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        Glide.with(this).load(gif07Url).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        Glide.with(this).load(gif08Url).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        Glide.with(this).load(gif09Url).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        Glide.with(this).load(gif10Url).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        Glide.with(this).load(gif11Url).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        Glide.with(this).load(gif12Url).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        Glide.with(this).load(gif13Url).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        Glide.with(this).load(gif14Url).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        Glide.with(this).load(gif15Url).into(gif15);

        ((TextView) findViewById(R.id.secs01)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs02)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs03)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs04)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs05)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs06)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs07)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs08)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs09)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs10)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs11)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs12)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs13)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs14)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs15)).setText(exerciseSecs);

        // Clicks
        LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Setting both flags makes a running timer cancel on its next tick and keeps onPause from
        // scheduling a restart. Returning from DetailActCls therefore leaves the timer stopped at
        // remainingMillis until continue is pressed. The extras "titulo", "desc", "gif" and
        // "video" carry the slot's values, and the other fourteen rows differ only in slot number.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title01);
                i.putExtra("desc", desc01);
                i.putExtra("gif", gif01Url);
                i.putExtra("video", video01Url);
                startActivity(i);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title02);
                i.putExtra("desc", desc02);
                i.putExtra("gif", gif02Url);
                i.putExtra("video", video02Url);
                startActivity(i);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title03);
                i.putExtra("desc", desc03);
                i.putExtra("gif", gif03Url);
                i.putExtra("video", video03Url);
                startActivity(i);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title04);
                i.putExtra("desc", desc04);
                i.putExtra("gif", gif04Url);
                i.putExtra("video", video04Url);
                startActivity(i);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title05);
                i.putExtra("desc", desc05);
                i.putExtra("gif", gif05Url);
                i.putExtra("video", video05Url);
                startActivity(i);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title06);
                i.putExtra("desc", desc06);
                i.putExtra("gif", gif06Url);
                i.putExtra("video", video06Url);
                startActivity(i);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title07);
                i.putExtra("desc", desc07);
                i.putExtra("gif", gif07Url);
                i.putExtra("video", video07Url);
                startActivity(i);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title08);
                i.putExtra("desc", desc08);
                i.putExtra("gif", gif08Url);
                i.putExtra("video", video08Url);
                startActivity(i);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title09);
                i.putExtra("desc", desc09);
                i.putExtra("gif", gif09Url);
                i.putExtra("video", video09Url);
                startActivity(i);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title10);
                i.putExtra("desc", desc10);
                i.putExtra("gif", gif10Url);
                i.putExtra("video", video10Url);
                startActivity(i);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title11);
                i.putExtra("desc", desc11);
                i.putExtra("gif", gif11Url);
                i.putExtra("video", video11Url);
                startActivity(i);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title12);
                i.putExtra("desc", desc12);
                i.putExtra("gif", gif12Url);
                i.putExtra("video", video12Url);
                startActivity(i);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title13);
                i.putExtra("desc", desc13);
                i.putExtra("gif", gif13Url);
                i.putExtra("video", video13Url);
                startActivity(i);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title14);
                i.putExtra("desc", desc14);
                i.putExtra("gif", gif14Url);
                i.putExtra("video", video14Url);
                startActivity(i);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title15);
                i.putExtra("desc", desc15);
                i.putExtra("gif", gif15Url);
                i.putExtra("video", video15Url);
                startActivity(i);
            }
        });

        // Inicializa el ProgressBar y el TextView para el tiempo en clase
        progressBar = findViewById(R.id.progressBar);
        // Turns the ring half a turn, so it grows and shrinks from the side opposite the one its
        // layout uses.
        progressBar.setRotation(180);      // angulo de círculo

        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // This prompt stays until the first tick clears it.
        statusText.setText(R.string.start);

        voiceHelper = new TtsSpeaker();
        // Speech is set up once here. Every speak call comes later, from a click or a timer
        // callback.
        voiceHelper.init(this); // Inicializa TextToSpeech


        // Agregar funcionalidades a los botones
        findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the system back key: it raises navigating, finishes and
                // opens the plan screen.
                onBackPressed();
            }
        });
        // Agregar la funcionalidad al botón del menú
        findViewById(R.id.buttonMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer flags are left untouched here, so a running countdown keeps going
                // while the menu is up.
                MenuDialog dialog = new MenuDialog(Dia10.this);
            }
        });
        findViewById(R.id.buttonEditar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, and that is enough for onPause to skip the restart. After
                // returning from settings, the timer stays stopped until continue is pressed.
                paused = true;

                Intent i = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(i);
            }
        });
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Agregar la funcionalidad al botón de información
        findViewById(R.id.buttonInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Dismissing the dialog does not clear paused, so the countdown stays stopped
                // until continue is pressed.
                new InfoDialog(Dia10.this);
            }
        });

        findViewById(R.id.continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press starts from 10000 ms, and later presses resume from the value
                // the last tick stored. A press while the timer is running cancels it, restarts it
                // from that value and speaks the prompt again.
                startCountdown();
            }
        });

        findViewById(R.id.pausa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken notice comes first; the timer itself stops only on its next tick,
                // after paused is set.
                if (prefs.getBoolean("voz", true)) {
                    // Traer texto strings
                    String help = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(help);
                }
                paused = true;
            }
        });

        // Llama a onNewIntent para manejar el Intent actual
        onNewIntent(getIntent());
    }

    /**
     * Raises navigating before finishing so a pending tick cancels the timer and onPause does not
     * ask for a restart. It then opens Plan2Est as a new activity instead of relying on the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        // Indica que se está navegando fuera de la actividad
        navigating = true;
        // Finaliza la actividad actual para destruir estado y liberar recursos
        finish();
        // Inicia una nueva instancia de la actividad anterior
        Intent i = new Intent(this, Plan2Est.class);
        startActivity(i);
    }

    /**
     * Releases the banner only if loadAd has run.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only a timer with neither flag set is stopped and marked. A timer the user paused, or left
     * through a row, settings or back, is not marked, so it stays stopped after resume.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !navigating) {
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
        // The mark is cleared before restarting so the next onPause decides afresh.
        if (restartOnResume) {
            restartOnResume = false;
            // startCountdown clears both flags and continues from remainingMillis, the value of
            // the last tick before onPause.
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    // Diálogo de información del plan
    public class InfoDialog {

        // Constructor de la clase
        InfoDialog(Context context) {

            // The constructor builds and shows the info sheet, so creating the object is the only
            // call needed. It reads the static day fields, so it shows whatever the latest
            // onCreate stored.
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so the back key also closes the sheet.
            dialog.setCancelable(true);

            // A transparent window background lets the layout's own background form the visible
            // shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);

            // Size and gravity are set after setContentView, making the sheet full width, as tall
            // as its content and anchored to the bottom.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Getter de vistas
            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSecs);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSecs);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachDescRes);

            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }
}
