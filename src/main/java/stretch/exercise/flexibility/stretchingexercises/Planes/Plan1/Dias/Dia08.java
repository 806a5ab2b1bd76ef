/*
 * Shows the day 8 screen of a stretching plan. It has a header image and text from string
 * resources, a list of fifteen exercises with animated previews and a fixed 30-second duration, an
 * optional banner ad, and a countdown that leads into the exercise session. onCreate fills the
 * static routine and exercise fields, binds them into the layout and wires the header buttons. The
 * countdown only begins when the continue button calls startCountdown, or when onResume restarts
 * one that onPause stopped. Handlers share the suspended and leaving flags, remainingMillis and
 * countdownTimer, and they stop a running countdown only by setting a flag that the next tick
 * reads. At zero, the finish callback plays the enabled alerts, opens ActFrags and closes the
 * activities of the task.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import image.ImageLoader;

import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Actividad de rutina - Plan 1, Día 08
 * Muestra los ejercicios (gifs, títulos y segundos) en lista y controla el temporizador.
 */
public class Dia08 extends AppCompatActivity {

    /** Datos de la rutina */
    public static String dayNumber;
    /**
     * Resource ids for the day name, routine name, coach, description, plan name and header
     * drawable. onCreate assigns them and InfoDialog reads several of them back, so the dialog
     * must only be built after onCreate has run.
     */
    public static int dayNameRes;
    public static int routineNameRes;
    public static int coachRes;
    public static int routineDescRes;
    public static int plansNameRes;
    public static int imageRes;

    /** Segundos de ejercicio y de descanso */
    public static String exerciseSeconds;
    /**
     * Both are strings because they go straight into TextView.setText. Neither value feeds the
     * countdown, which runs from remainingMillis instead.
     */
    public static String restSeconds;

    /** Título, descripción, gif y video de cada ejercicio */
    public static String exerciseTitle1, exerciseDesc1, exerciseGif1, exerciseVideo1;
    /**
     * Row n of the layout and its click handler use the fields with suffix n. Rows 11 to 15
     * receive the same resources as rows 1 to 5, so their titles, gifs and detail extras match.
     */
    public static String exerciseTitle2, exerciseDesc2, exerciseGif2, exerciseVideo2;
    public static String exerciseTitle3, exerciseDesc3, exerciseGif3, exerciseVideo3;
    public static String exerciseTitle4, exerciseDesc4, exerciseGif4, exerciseVideo4;
    public static String exerciseTitle5, exerciseDesc5, exerciseGif5, exerciseVideo5;
    public static String exerciseTitle6, exerciseDesc6, exerciseGif6, exerciseVideo6;
    public static String exerciseTitle7, exerciseDesc7, exerciseGif7, exerciseVideo7;
    public static String exerciseTitle8, exerciseDesc8, exerciseGif8, exerciseVideo8;
    public static String exerciseTitle9, exerciseDesc9, exerciseGif9, exerciseVideo9;
    public static String exerciseTitle10, exerciseDesc10, exerciseGif10, exerciseVideo10;
    public static String exerciseTitle11, exerciseDesc11, exerciseGif11, exerciseVideo11;
    public static String exerciseTitle12, exerciseDesc12, exerciseGif12, exerciseVideo12;
    public static String exerciseTitle13, exerciseDesc13, exerciseGif13, exerciseVideo13;
    public static String exerciseTitle14, exerciseDesc14, exerciseGif14, exerciseVideo14;
    public static String exerciseTitle15, exerciseDesc15, exerciseGif15, exerciseVideo15;

    /**
     * Progress bar, big countdown number and the caption below it. All three are found in onCreate
     * and written on every tick that does not cancel, so a countdown must not start before
     * onCreate has bound them.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    private TextView subtitleText;
    // Guía de voz
    private TtsSpeaker voiceGuide = null;

    /** Referencias a controles de publicidad */
    private FrameLayout adContainer;
    /**
     * Each loadAd call creates a new one. onPause, onResume and onDestroy check it for null
     * because loadAd runs from a posted Runnable, which can still be pending when those callbacks
     * arrive.
     */
    private AdView adView;

    /** Indica si la cuenta debe pausarse */
    private boolean suspended = false;
    /** Indica si se está saliendo de la actividad */
    private boolean leaving = false;
    /**
     * The timer currently in charge. startCountdown cancels the previous one before replacing it,
     * and onPause uses a non-null value to tell whether a countdown was ever started.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /** Tiempo restante en milisegundos (se mantiene al pausar) */
    private long remainingMillis = 10000;
    /** Preferencias de usuario (sonido y voz) */
    private SharedPreferences prefs;


    /**
     * Converts the available width from pixels to density-independent units, because the adaptive
     * banner size is requested in dp. Example: a container still at width 0 on a 1080-pixel screen
     * with density 2.625 falls back to 1080 and yields (int) 411.43 = 411 dp. The result is the
     * anchored adaptive banner size for the current orientation.
     */
    private AdSize getAdSize() {
        // Usa el ancho del contenedor, o el de la pantalla si aún no tiene tamaño.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Opens the private preferences file that holds the purchase and subscription flags read by
     * isPrefSet and isPrefEnabled. It is a separate store from the default preferences in prefs,
     * which hold the sound and voice switches.
     */
    private SharedPreferences getPrefs(){
        return this.getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }


    /**
     * Realiza la carga del banner de publicidad.
     */
    private void loadAd() {
        // A new AdView replaces whatever the container held, so repeated calls leave only one
        // banner in the layout. The size is set after the view is attached and before loadAd,
        // because a banner needs its size before a request is made.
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
     * Inicia o reanuda el temporizador de cuenta regresiva.
     * Reproduce sonido y voz de alerta al finalizar y lanza la siguiente actividad.
     */
    private void startCountdown() {
        // Both flags are cleared first. A pause, detail or settings action leaves them set, and
        // without this reset the new timer would cancel itself on its first tick. The new timer
        // runs for remainingMillis, so a pause at 6420 ms later builds a 6420 ms timer that ticks
        // every 100 ms.
        suspended = false;
        leaving = false;

        long duration = remainingMillis;             // duración total en ms
        long interval = 100;               // intervalo de actualización en ms
        // An anonymous subclass, so the tick and finish callbacks can read and write this
        // activity's flags, views and remainingMillis directly.
        CountdownTimer timer = new CountdownTimer(duration, interval) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Only startCountdown and onPause cancel it directly. Pause, back, detail and
                // settings only set these flags, and the countdown cancels itself on its next tick,
                // up to 100 ms later. That tick does not update remainingMillis, so a resume
                // restarts from the last value shown.
                if( suspended || leaving) {
                    this.cancel();
                } else {
                    // Integer division truncates, so 9950 ms shows 9 and the last second before
                    // finishing shows 0.
                    long secondsUntilFinished = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(secondsUntilFinished));
                    subtitleText.setText("");
                    // One progress unit per 100 ms remaining: the default 10000 ms start gives 100
                    // and 7350 ms gives 73. The maximum of the bar comes from the layout.
                    int progress = (int)(millisUntilFinished / 100);
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished; // Update saved remaining time for resuming
                }
            }

            @Override
            public void onFinish() {
                // A timer that reaches zero while a flag is set must not launch the exercise
                // session, because the user has paused, left or opened another screen.
                if (suspended || leaving) return;
                // Comprueba preferencia para emitir sonido final
                SharedPreferences prefs = Dia08.this.prefs;
                // The sound and voice switches default to true, so with nothing stored both play.
                // They come from the default preferences assigned in onCreate.
                boolean isSound = prefs.getBoolean("pito", true);
                if (isSound) {
                    AlertSound.playAlert(getApplicationContext());
                }

                // Comprueba preferencia para reproducir voz de alerta
                boolean isVoz = prefs.getBoolean("voz", true);
                if (isVoz) {
                    // Guía de voz: usa el título del primer ejercicio
                    String vozAlerta = exerciseTitle1;
                    // Announces the title of the first exercise, which is also the first row of
                    // the list.
                    voiceGuide.speak(vozAlerta);
                }
                // Resets the bar, because the last tick before finishing can leave it at a small
                // non-zero value.
                progressBar.setProgress(0);

                // Inicia actividad principal de ejercicios
                Intent myIntent = new Intent(Dia08.this, ActFrags.class);
                // ActFrags is started first. Clearing this activity afterwards leaves the session
                // as the visible screen.
                startActivity(myIntent);

                // Elimina transición entre actividades
                Dia08.this.overridePendingTransition(0, 0);
                // finishAffinity closes this activity and the ones below it that share its
                // affinity, so going back from the session does not return here or to the plan
                // screens.
                finishAffinity();
            }
        };

        // This cancel is required because the flags were just cleared. An old timer still running
        // would otherwise keep ticking beside the new one, and both would write remainingMillis
        // and the views.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();

        // Anuncia inicio con voz si está habilitado
        if(prefs.getBoolean("voz", true)) {
            // The start phrase is spoken on every call, including a resume after a pause and a
            // restart from onResume.
            String vozAlerta = getResources().getString(R.string.start2);
            voiceGuide.speak(vozAlerta);
        }
    }



    /**
     * Lee una preferencia booleana de SharedPreferences.
     * @param prefKey Clave de la preferencia.
     */
    public boolean isPrefEnabled(String prefKey) {
        // Missing keys count as false, so a user with nothing stored reads false for every key.
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(prefKey, false);
    }

    /**
     * Verifica si una preferencia booleana está activada.
     * @param prefKey Clave de la preferencia.
     */
    public boolean isPrefSet(String prefKey) {
        // Same file and same false default as isPrefEnabled. onCreate uses both to decide whether
        // the banner shows.
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(prefKey, false);
    }

    /**
     * Maneja la acción de “Atrás”: detiene la actividad y regresa a Plan1Est.
     */
    @Override
    public void onBackPressed() {
        // Setting leaving lets a running countdown cancel itself on its next tick and keeps
        // onFinish from opening the session. It also stops onPause from scheduling a restart.
        leaving = true;

        // The inherited back handling is not called. This activity finishes and Plan1Est is opened
        // explicitly, which also happens when the close button routes here.
        finish();   // fuerza el cierre de la actividad actual

        Intent myIntent = new Intent(this, Plan1Est.class);
        startActivity(myIntent);
    }




    /**
     * Método de inicialización de la actividad:
     *  - Configura layout y orientación
     *  - Inicializa AdMob y carga el banner
     *  - Rellena datos de rutina y ejercicios desde recursos
     *  - Prepara listeners de UI (botones, diálogos, temporizador)
     * @param savedInstanceState Estado de la instancia si se reconstruye.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is fixed to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // set portrait mode

        setContentView(R.layout.activity_clase_est_planes);

        // Añadir publicidad
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion listener is empty, so nothing waits for initialization. The banner
        // request from loadAd can therefore be issued before initialization completes.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Devices whose ids are in this list receive test ads. The configuration applies to all
        // later ad requests made through MobileAds.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
        // Oculta el banner si hay compras
        boolean isCompra =      isPrefSet(SubsActivity.firstSubscriptionKey)
                || isPrefSet(SubsActivity.secondSubscriptionKey)
                || isPrefSet(SubsActivity.thirdSubscriptionKey)
                || isPrefEnabled(SubsActivity.purchaseKey);
        // Any one of the three subscription flags or the one-time purchase flag hides the
        // container. With all four false or absent, the banner area is visible.
        adContainer.setVisibility(isCompra ? View.GONE : View.VISIBLE);
        // Carga el anuncio
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers loadAd to a later turn of the UI thread, after the view is
                // attached, when the container usually has a measured width. getAdSize falls back
                // to the screen width while the width is still 0, as it is while the container is
                // GONE.
                loadAd();
            }
        });

        // Variables de la RUTINA ------------------------------------------------------------
        dayNumber       = "8";
        // InfoDialog also shows these static values. dayNumber is a string that goes to setText as
        // text, while the others are resource ids that the TextView resolves.
        dayNameRes      = R.string.dia8;
        routineNameRes  = R.string.musculo_7;
        coachRes        = R.string.est_flexibility;
        routineDescRes  = R.string.Desc_estiramientoa;
        plansNameRes    = R.string.est_plans_01;
        imageRes = R.drawable.est_plans_01;

        ImageView image = (ImageView) findViewById(R.id.image);
        image.setImageResource(imageRes);

        TextView textTitulo = (TextView) findViewById(R.id.titulo);
        textTitulo.setText(routineNameRes);
        TextView textDesc = (TextView) findViewById(R.id.desc);
        textDesc.setText(routineDescRes);
        TextView textDia = (TextView) findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // Exercises ------------------------------------------------------------
        exerciseSeconds = "30";
        // Only the exercise duration reaches the list rows. Both values also appear in InfoDialog.
        restSeconds = "15";

        // Titles and descriptions are resolved to strings here. In that form they go into the
        // detail intent extras and, for the first title, into the voice guide.
        exerciseTitle1  = getResources().getString(R.string.est_06);
        exerciseDesc1   = getResources().getString(R.string.Desc_est_06);
        exerciseGif1    = ExerciseGifUrls.gifEst06Url;
        exerciseVideo1 = OpaqueTokens.videoEst06;

        exerciseTitle2  = getResources().getString(R.string.est_26);
        exerciseDesc2   = getResources().getString(R.string.Desc_est_26);
        exerciseGif2    = ExerciseGifUrls.gifEst26Url;
        exerciseVideo2 = OpaqueTokens.videoEst26;

        exerciseTitle3  = getResources().getString(R.string.est_27);
        exerciseDesc3   = getResources().getString(R.string.Desc_est_27);
        exerciseGif3    = ExerciseGifUrls.gifEst27Url;
        exerciseVideo3 = OpaqueTokens.videoEst27;

        exerciseTitle4  = getResources().getString(R.string.est_31);
        exerciseDesc4   = getResources().getString(R.string.Desc_est_31);
        exerciseGif4    = ExerciseGifUrls.gifEst31Url;
        exerciseVideo4 = OpaqueTokens.videoEst31;

        exerciseTitle5  = getResources().getString(R.string.est_32);
        exerciseDesc5   = getResources().getString(R.string.Desc_est_32);
        exerciseGif5    = ExerciseGifUrls.gifEst32Url;
        exerciseVideo5 = OpaqueTokens.videoEst32;

        exerciseTitle6  = getResources().getString(R.string.est_39);
        exerciseDesc6   = getResources().getString(R.string.Desc_est_39);
        exerciseGif6    = ExerciseGifUrls.gifEst39Url;
        exerciseVideo6 = OpaqueTokens.videoEst39;

        exerciseTitle7  = getResources().getString(R.string.est_45);
        exerciseDesc7   = getResources().getString(R.string.Desc_est_45);
        exerciseGif7    = ExerciseGifUrls.gifEst45Url;
        exerciseVideo7 = OpaqueTokens.videoEst45;

        exerciseTitle8  = getResources().getString(R.string.est_46);
        exerciseDesc8   = getResources().getString(R.string.Desc_est_46);
        exerciseGif8    = ExerciseGifUrls.gifEst46Url;
        exerciseVideo8 = OpaqueTokens.videoEst46;

        exerciseTitle9  = getResources().getString(R.string.est_58);
        exerciseDesc9   = getResources().getString(R.string.Desc_est_58);
        exerciseGif9    = ExerciseGifUrls.gifEst58Url;
        exerciseVideo9 = OpaqueTokens.videoEst58;

        exerciseTitle10 = getResources().getString(R.string.est_64);
        exerciseDesc10  = getResources().getString(R.string.Desc_est_64);
        exerciseGif10   = ExerciseGifUrls.gifEst64Url;
        exerciseVideo10 = OpaqueTokens.videoEst64;

        // Rows 11 to 15 repeat exercises 1 to 5 with identical resources, so the list runs the
        // first five exercises twice.
        exerciseTitle11 = getResources().getString(R.string.est_06);
        exerciseDesc11  = getResources().getString(R.string.Desc_est_06);
        exerciseGif11   = ExerciseGifUrls.gifEst06Url;
        exerciseVideo11 = OpaqueTokens.videoEst06;

        exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseDesc12  = getResources().getString(R.string.Desc_est_26);
        exerciseGif12   = ExerciseGifUrls.gifEst26Url;
        exerciseVideo12 = OpaqueTokens.videoEst26;

        exerciseTitle13 = getResources().getString(R.string.est_27);
        exerciseDesc13  = getResources().getString(R.string.Desc_est_27);
        exerciseGif13   = ExerciseGifUrls.gifEst27Url;
        exerciseVideo13 = OpaqueTokens.videoEst27;

        exerciseTitle14 = getResources().getString(R.string.est_31);
        exerciseDesc14  = getResources().getString(R.string.Desc_est_31);
        exerciseGif14   = ExerciseGifUrls.gifEst31Url;
        exerciseVideo14 = OpaqueTokens.videoEst31;

        exerciseTitle15 = getResources().getString(R.string.est_32);
        exerciseDesc15  = getResources().getString(R.string.Desc_est_32);
        exerciseGif15   = ExerciseGifUrls.gifEst32Url;
        exerciseVideo15 = OpaqueTokens.videoEst32;

        // Establece los títulos en la UI
        TextView text01 = (TextView) findViewById(R.id.text01);
        // Each row is bound by matching suffix: textNN, gifNN, secsNN and layoutEjerNN all take
        // exercise NN. If an id is missing from the layout, findViewById returns null and the call
        // on it throws.
        text01.setText(exerciseTitle1);
        TextView text02 = (TextView) findViewById(R.id.text02);
        text02.setText(exerciseTitle2);
        TextView text03 = (TextView) findViewById(R.id.text03);
        text03.setText(exerciseTitle3);
        TextView text04 = (TextView) findViewById(R.id.text04);
        text04.setText(exerciseTitle4);
        TextView text05 = (TextView) findViewById(R.id.text05);
        text05.setText(exerciseTitle5);
        TextView text06 = (TextView) findViewById(R.id.text06);
        text06.setText(exerciseTitle6);
        TextView text07 = (TextView) findViewById(R.id.text07);
        text07.setText(exerciseTitle7);
        TextView text08 = (TextView) findViewById(R.id.text08);
        text08.setText(exerciseTitle8);
        TextView text09 = (TextView) findViewById(R.id.text09);
        text09.setText(exerciseTitle9);
        TextView text10 = (TextView) findViewById(R.id.text10);
        text10.setText(exerciseTitle10);
        TextView text11 = (TextView) findViewById(R.id.text11);
        text11.setText(exerciseTitle11);
        TextView text12 = (TextView) findViewById(R.id.text12);
        text12.setText(exerciseTitle12);
        TextView text13 = (TextView) findViewById(R.id.text13);
        text13.setText(exerciseTitle13);
        TextView text14 = (TextView) findViewById(R.id.text14);
        text14.setText(exerciseTitle14);
        TextView text15 = (TextView) findViewById(R.id.text15);
        text15.setText(exerciseTitle15);

        GifImageView gif01 = (GifImageView) findViewById(R.id.gif01);
        // Each gif string from ExerciseGifUrls is handed to ImageLoader for the matching
        // GifImageView. All fifteen are requested here, including the repeated ones for rows 11 to
        // 15.
        ImageLoader.with(this).load(exerciseGif1).into(gif01);
        GifImageView gif02 = (GifImageView) findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif2).into(gif02);
        GifImageView gif03 = (GifImageView) findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif3).into(gif03);
        GifImageView gif04 = (GifImageView) findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif4).into(gif04);
        GifImageView gif05 = (GifImageView) findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif5).into(gif05);
        GifImageView gif06 = (GifImageView) findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif6).into(gif06);
        GifImageView gif07 = (GifImageView) findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif7).into(gif07);
        GifImageView gif08 = (GifImageView) findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif8).into(gif08);
        GifImageView gif09 = (GifImageView) findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif9).into(gif09);
        GifImageView gif10 = (GifImageView) findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gif10);
        GifImageView gif11 = (GifImageView) findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gif11);
        GifImageView gif12 = (GifImageView) findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gif12);
        GifImageView gif13 = (GifImageView) findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gif13);
        GifImageView gif14 = (GifImageView) findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gif14);
        GifImageView gif15 = (GifImageView) findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gif15);

        TextView secs01 = (TextView) findViewById(R.id.secs01);
        // Every row gets the same exerciseSeconds value.
        secs01.setText(exerciseSeconds);
        TextView secs02 = (TextView) findViewById(R.id.secs02);
        secs02.setText(exerciseSeconds);
        TextView secs03 = (TextView) findViewById(R.id.secs03);
        secs03.setText(exerciseSeconds);
        TextView secs04 = (TextView) findViewById(R.id.secs04);
        secs04.setText(exerciseSeconds);
        TextView secs05 = (TextView) findViewById(R.id.secs05);
        secs05.setText(exerciseSeconds);
        TextView secs06 = (TextView) findViewById(R.id.secs06);
        secs06.setText(exerciseSeconds);
        TextView secs07 = (TextView) findViewById(R.id.secs07);
        secs07.setText(exerciseSeconds);
        TextView secs08 = (TextView) findViewById(R.id.secs08);
        secs08.setText(exerciseSeconds);
        TextView secs09 = (TextView) findViewById(R.id.secs09);
        secs09.setText(exerciseSeconds);
        TextView secs10 = (TextView) findViewById(R.id.secs10);
        secs10.setText(exerciseSeconds);
        TextView secs11 = (TextView) findViewById(R.id.secs11);
        secs11.setText(exerciseSeconds);
        TextView secs12 = (TextView) findViewById(R.id.secs12);
        secs12.setText(exerciseSeconds);
        TextView secs13 = (TextView) findViewById(R.id.secs13);
        secs13.setText(exerciseSeconds);
        TextView secs14 = (TextView) findViewById(R.id.secs14);
        secs14.setText(exerciseSeconds);
        TextView secs15 = (TextView) findViewById(R.id.secs15);
        secs15.setText(exerciseSeconds);

        // Cuando se selecciona ejercicio en la lista. - - - - - - - - - -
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

        // Every row listener sets both flags before opening DetailActCls. suspended makes a
        // running countdown cancel itself on its next tick, and either flag keeps onPause from
        // scheduling a restart, so on return the countdown stays stopped until continue is
        // pressed.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                // The extras keys titulo, desc, gif and video carry the four exercise fields of
                // the row.
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle1);
                myIntent.putExtra("desc", exerciseDesc1);
                myIntent.putExtra("gif", exerciseGif1);
                myIntent.putExtra("video", exerciseVideo1);
                startActivity(myIntent);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle2);
                myIntent.putExtra("desc", exerciseDesc2);
                myIntent.putExtra("gif", exerciseGif2);
                myIntent.putExtra("video", exerciseVideo2);
                startActivity(myIntent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle3);
                myIntent.putExtra("desc", exerciseDesc3);
                myIntent.putExtra("gif", exerciseGif3);
                myIntent.putExtra("video", exerciseVideo3);
                startActivity(myIntent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle4);
                myIntent.putExtra("desc", exerciseDesc4);
                myIntent.putExtra("gif", exerciseGif4);
                myIntent.putExtra("video", exerciseVideo4);
                startActivity(myIntent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle5);
                myIntent.putExtra("desc", exerciseDesc5);
                myIntent.putExtra("gif", exerciseGif5);
                myIntent.putExtra("video", exerciseVideo5);
                startActivity(myIntent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle6);
                myIntent.putExtra("desc", exerciseDesc6);
                myIntent.putExtra("gif", exerciseGif6);
                myIntent.putExtra("video", exerciseVideo6);
                startActivity(myIntent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle7);
                myIntent.putExtra("desc", exerciseDesc7);
                myIntent.putExtra("gif", exerciseGif7);
                myIntent.putExtra("video", exerciseVideo7);
                startActivity(myIntent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle8);
                myIntent.putExtra("desc", exerciseDesc8);
                myIntent.putExtra("gif", exerciseGif8);
                myIntent.putExtra("video", exerciseVideo8);
                startActivity(myIntent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle9);
                myIntent.putExtra("desc", exerciseDesc9);
                myIntent.putExtra("gif", exerciseGif9);
                myIntent.putExtra("video", exerciseVideo9);
                startActivity(myIntent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle10);
                myIntent.putExtra("desc", exerciseDesc10);
                myIntent.putExtra("gif", exerciseGif10);
                myIntent.putExtra("video", exerciseVideo10);
                startActivity(myIntent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle11);
                myIntent.putExtra("desc", exerciseDesc11);
                myIntent.putExtra("gif", exerciseGif11);
                myIntent.putExtra("video", exerciseVideo11);
                startActivity(myIntent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle12);
                myIntent.putExtra("desc", exerciseDesc12);
                myIntent.putExtra("gif", exerciseGif12);
                myIntent.putExtra("video", exerciseVideo12);
                startActivity(myIntent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle13);
                myIntent.putExtra("desc", exerciseDesc13);
                myIntent.putExtra("gif", exerciseGif13);
                myIntent.putExtra("video", exerciseVideo13);
                startActivity(myIntent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle14);
                myIntent.putExtra("desc", exerciseDesc14);
                myIntent.putExtra("gif", exerciseGif14);
                myIntent.putExtra("video", exerciseVideo14);
                startActivity(myIntent);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle15);
                myIntent.putExtra("desc", exerciseDesc15);
                myIntent.putExtra("gif", exerciseGif15);
                myIntent.putExtra("video", exerciseVideo15);
                startActivity(myIntent);
            }
        });


        // Animación del Temporizador .........................................................
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the bar fill and drain from the opposite end. The ticks
        // write its progress in tenths of a second.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        subtitleText = findViewById(R.id.timer2);
        subtitleText.setText(R.string.start);
        // The speaker is initialised here with this activity, before any handler can call speak.
        voiceGuide=new TtsSpeaker();    // guía de voz
        voiceGuide.init(this);


        // Boton "Cerrar"  ...........................................................................
        ImageView button = (ImageView) findViewById(R.id.buttonClose);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close shares the back behaviour: the flag is set, the activity finishes and
                // Plan1Est opens.
                onBackPressed();
            }
        });
        // Boton "Menu"  .............................................................................
        button = (ImageView) findViewById(R.id.buttonMenu);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constructing MenuDialog is the whole action. The countdown flags are left
                // untouched, so a running countdown keeps going under the menu.
                new MenuDialog(Dia08.this);
            }
        });
        // Boton "Editar"  ...........................................................................
        button = (ImageView) findViewById(R.id.buttonEditar);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting only suspended is enough for the countdown to cancel itself and for
                // onPause not to schedule a restart.
                suspended = true; // para la actividad actual
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners are set but still inside onCreate, so it is non-null before
        // any click or onResume restart can read it.
        prefs=PreferenceManager.getDefaultSharedPreferences(this);

        // Boton "Informacion"  ......................................................................
        button = (ImageView) findViewById(R.id.buttonInfo);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the info dialog pauses a running countdown. Dismissing the dialog does
                // not clear suspended, so the count stays stopped until continue is pressed.
                suspended = true;
                new InfoDialog(Dia08.this);
            }
        });
        // Boton "Continuar"  ........................................................................
        button = (ImageView) findViewById(R.id.continuar);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts from remainingMillis: 10000 ms on the first press, or the
                // value left by the last tick after a pause. Pressing continue while a countdown
                // runs cancels that timer, starts a new one from the same remaining time and
                // repeats the start announcement.
                startCountdown();
            }
        });
        // Boton "Pausa"  ............................................................................
        button = (ImageView) findViewById(R.id.pausa);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = Dia08.this.prefs;
                boolean isVoz = prefs.getBoolean("voz", true);
                if (isVoz) {    // guía de voz Pausa
                    String vozAlerta = getResources().getString(R.string.sn_pause);
                    voiceGuide.speak(vozAlerta);
                }
                // The next tick carries out the pause: it cancels the timer without updating
                // remainingMillis. The announcement above is spoken even if no countdown is
                // running.
                suspended = true;
            }
        });

        // Hands the launching intent to onNewIntent. This class does not override it, so the
        // inherited handler receives it.
        onNewIntent(getIntent());
    }


    /**
     * Método de limpieza:
     * - Llamado por el sistema operativo cuando se elimina la actividad del estado.
     */
    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy. The null check covers an activity
        // destroyed before the posted loadAd ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Llamado por el sistema operativo cuando la actividad deja de estar en primer plano.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !suspended && !leaving) {
            // Only a countdown that is still meant to run is stopped and marked for restart.
            // Example: leaving the app with 4300 ms left stops the timer here, and onResume builds
            // a new 4300 ms timer. A countdown already flagged by pause, detail, settings or back
            // is left to cancel itself.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused with the activity and resumed again in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    /**
     * Llamado por el sistema operativo cuando vuelve a estar en primer plano.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before startCountdown, so a later resume does not restart again
        // unless onPause marks it anew. startCountdown also resets both flags and speaks the start
        // phrase again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }


    /**
     * Diálogo modal que muestra información de la rutina (día, plan, descripción, tiempos y entrenador).
     */
    public class InfoDialog {
        /**
         * Building an InfoDialog shows it at once. Every value comes from the static fields of the
         * enclosing activity, so onCreate must have set them.
         */
        InfoDialog(Context context){
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background leaves only the layout's own drawing visible. The
            // width is stretched to match the parent while the height follows the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The DialogAnimation style and bottom gravity place the dialog at the bottom edge of
            // the screen.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Establece textos con nombre de la rutina, descripción y tiempos
            TextView textDia = (TextView)dialog.findViewById(R.id.textDia);
            // dayNumber is set as plain text, while plansNameRes, routineNameRes, routineDescRes
            // and coachRes are resource ids that setText resolves.
            textDia.setText(dayNumber);
            TextView textPlanes = (TextView)dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(plansNameRes);
            TextView textRutina = (TextView)dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineNameRes);
            TextView textDesc = (TextView)dialog.findViewById(R.id.textDesc);
            textDesc.setText(routineDescRes);
            TextView textTimeEx = (TextView)dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);
            TextView textTimeRest = (TextView)dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);
            TextView textCoach = (TextView)dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);

            Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog local is effectively final, so the listener can capture and
                    // dismiss it. Because setCancelable(true) was called, the back key also closes
                    // the dialog.
                    dialog.dismiss();
                }
            });
            // Shown last, after every view in the dialog has its text.
            dialog.show();
        }
    }

}
