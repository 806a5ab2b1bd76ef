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

//Clase: Día 9 del Plan 3

public class Dia09 extends AppCompatActivity {

    // VARIABLES PUBLIC STATIC
    public static int imageRes;
    /**
     * These public static fields are written in onCreate and live as long as the process does.
     * InfoDialog reads them, and every new onCreate overwrites them, so they hold nothing
     * meaningful before this activity has been created.
     */
    public static int titleRes;
    public static int descRes;
    public static int coachRes;
    public static int dayTitleRes;
    public static int planRes;
    public static String exerciseGif1; //URL GIF
    public static String exerciseGif2; //URL GIF
    public static String exerciseGif3; //URL GIF
    public static String exerciseGif4; //URL GIF
    public static String exerciseGif5; //URL GIF
    public static String exerciseGif6; //URL GIF
    public static String exerciseGif7; //URL GIF
    public static String exerciseGif8; //URL GIF
    public static String exerciseGif9; //URL GIF
    public static String exerciseGif10; //URL GIF
    public static String exerciseGif11; //URL GIF
    public static String exerciseGif12; //URL GIF
    public static String exerciseGif13; //URL GIF
    public static String exerciseGif14; //URL GIF
    public static String exerciseGif15; //URL GIF
    public static String exerciseVideo1; //URL VIDEO
    public static String exerciseVideo2; //URL VIDEO
    public static String exerciseVideo3; //URL VIDEO
    public static String exerciseVideo4; //URL VIDEO
    public static String exerciseVideo5; //URL VIDEO
    public static String exerciseVideo6; //URL VIDEO
    public static String exerciseVideo7; //URL VIDEO
    public static String exerciseVideo8; //URL VIDEO
    public static String exerciseVideo9; //URL VIDEO
    public static String exerciseVideo10; //URL VIDEO
    public static String exerciseVideo11; //URL VIDEO
    public static String exerciseVideo12; //URL VIDEO
    public static String exerciseVideo13; //URL VIDEO
    public static String exerciseVideo14; //URL VIDEO
    public static String exerciseVideo15; //URL VIDEO
    public static String exerciseTitle1; //Título descripción ejercicio
    public static String exerciseTitle2; //Título descripción ejercicio
    public static String exerciseTitle3; //Título descripción ejercicio
    public static String exerciseTitle4; //Título descripción ejercicio
    public static String exerciseTitle5; //Título descripción ejercicio
    public static String exerciseTitle6; //Título descripción ejercicio
    public static String exerciseTitle7; //Título descripción ejercicio
    public static String exerciseTitle8; //Título descripción ejercicio
    public static String exerciseTitle9; //Título descripción ejercicio
    public static String exerciseTitle10; //Título descripción ejercicio
    public static String exerciseTitle11; //Título descripción ejercicio
    public static String exerciseTitle12; //Título descripción ejercicio
    public static String exerciseTitle13; //Título descripción ejercicio
    public static String exerciseTitle14; //Título descripción ejercicio
    public static String exerciseTitle15; //Título descripción ejercicio
    public static String exerciseDesc1; //Descripción ejercicio
    public static String exerciseDesc2; //Descripción ejercicio
    public static String exerciseDesc3; //Descripción ejercicio
    public static String exerciseDesc4; //Descripción ejercicio
    public static String exerciseDesc5; //Descripción ejercicio
    public static String exerciseDesc6; //Descripción ejercicio
    public static String exerciseDesc7; //Descripción ejercicio
    public static String exerciseDesc8; //Descripción ejercicio
    public static String exerciseDesc9; //Descripción ejercicio
    public static String exerciseDesc10; //Descripción ejercicio
    public static String exerciseDesc11; //Descripción ejercicio
    public static String exerciseDesc12; //Descripción ejercicio
    public static String exerciseDesc13; //Descripción ejercicio
    public static String exerciseDesc14; //Descripción ejercicio
    public static String exerciseDesc15; //Descripción ejercicio
    /**
     * Kept as text because it is put directly into the secsNN views and the info dialog. onCreate
     * sets it to "30" and sets restSeconds to "15".
     */
    public static String workSeconds; //Tiempo ejercicio
    public static String restSeconds; //Descanso
    public static String dayText;
    // VARIABLES PRIVATE BOOLEAN
    private boolean isPaused         = false; //Flag si está pausado contador
    private boolean leaving = false; //Flag si se abandona la clase
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    // VARIABLES PRIVATE
    private ProgressBar  progressBar; //Barra de progreso
    private TextView     timerText; //Texto del contador
    private TextView     statusText; //Texto de estado del contador
    /**
     * Starts at 10000 ms and only shrinks as live ticks are recorded. A new instance of the
     * activity starts again from 10000.
     */
    private long         countdownMillis = 10000; //Tiempo Countdown milisegundos
    private TtsSpeaker voiceHelper = null; //Ayudante de voz

    // AD BANNER - Determina la anchura(width) del anuncio
    private AdSize createAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        // getWidth() returns 0 before layout, and also when the container is GONE, as it is once a
        // purchase flag is set. In those cases the full screen width in pixels is used instead.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = metrics.widthPixels;
        }
        // The width is passed in density-independent pixels. For example, a 1080 px container at
        // density 2.625 gives 411, since the cast truncates 411.4.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Two preference stores are in use. This field holds the default shared preferences, read for
     * "pito" and "voz". getPreferences() opens a separate private file that only holds the
     * purchase and subscription flags. This field is assigned in onCreate before any click can
     * reach startCountdown.
     */
    private SharedPreferences  preferences;
    private FrameLayout adContainer;
    private SharedPreferences getPreferences() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * A flag that was never written reads as false, so ads are shown until a purchase or
     * subscription flag is stored as true. The lookup is the same as in isPurchaseFlagSet.
     */
    public boolean isFlagSet(String flag)
    {
        return getPreferences().getBoolean(flag, false);
    }

    public boolean isPurchaseFlagSet(String flag)
    {
        return getPreferences().getBoolean(flag, false);
    }

    private AdView adView; //Configuaración Banner ADS



    // FINISH THE ACTIVITY WHEN BACK BUTTON
    @Override
    public void onBackPressed() {
        // Set before leaving so that a running countdown cancels on its next tick and does not
        // open ActFrags after the user has gone back.
        leaving = true;
        finish();
        //Vuelve a Plan3Est
        Intent startIntent = new Intent(this, Plan3Est.class);
        startActivity(startIntent);
    }
    // PRIVATE VOID - Cuenta el tiempo contador y empieza cuando se pulsa Play
    private void startCountdown() {
        //Establece isPaused como <false>
        isPaused = false;
        // Both flags are cleared so that a countdown cancelled by Pause, back, or an exercise
        // detail can be started again with Continue. Each call builds a new timer that starts from
        // countdownMillis, which is 10000 on the first start.
        leaving = false;

        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(countdownMillis, 100) { //countdownMillis, intervalo de 100 milisegundos
            //Cuando se completa el contador
            @Override
            public void onFinish() {
                if (isPaused || leaving) return;
                //Si la casilla sonido es verdadera
                if( preferences.getBoolean("pito", true) ) {
                    //Reproduce un sonido
                    AlertSound.playAlert(getApplicationContext());
                }
                //Si la casilla de voz es verdadera
                if( preferences.getBoolean("voz", true) ) {
                    // The spoken message is the first exercise's title, as stored in onCreate.
                    String mensajeVoz = exerciseTitle1;
                    //Habla el mensaje procedente de String mensajeVoz
                    voiceHelper.speak(mensajeVoz);
                }
                // The last tick processed can leave the bar at a small non-zero value, for example
                // 1 at 150 ms, so it is reset explicitly when the countdown completes.
                progressBar.setProgress(0); //Barra de progreso a 0
                //Inicia ActFrags
                Intent startIntent = new Intent(Dia09.this, ActFrags.class);
                startActivity(startIntent); //Inicia la clase
                // This has to follow startActivity directly so that the transition for this launch
                // is suppressed.
                overridePendingTransition(0, 0); //Quita la transicion entre activitys
                // Closes this activity and the ones below it in the same task, so going back from
                // ActFrags does not return to this screen.
                finishAffinity(); //Cierra todas las activitys

            }
            //Mientras contador activo
            @Override
            public void onTick(long millisUntilFinished) {
                //Si la variable isPaused y leaving son falsas continua el countdown
                if (!isPaused && !leaving) {
                    // Integer division truncates, so 4350 ms shows "4" and the last second before
                    // onFinish shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); //Texto muestra el contador
                    statusText.setText(""); //Vacía el texto de estado
                    // The bar moves one step per 100 ms interval: 10000 ms left gives 100, and
                    // 4350 ms left gives 43.
                    int progress = (int) (millisUntilFinished / 100); //Variable progreso
                    progressBar.setProgress(progress); //Barra de progreso va cambiando
                    // Stores the remaining time on every live tick. When a pause cancels this
                    // timer, the next startCountdown builds its timer from this value, so Continue
                    // resumes rather than restarts. For example, if it is paused with 6420 ms
                    // left, the next timer runs for 6420 ms.
                    countdownMillis = millisUntilFinished; //Guarda el tiempo restante
                } else {
                    // Setting a flag does not stop the timer at once, because the flags are
                    // checked here. The timer runs at most one more 100 ms interval and then
                    // cancels itself, leaving the display and countdownMillis as they were.
                    cancel(); //Se cancela el cuenta atrás
                }
            }
            //Se inicia Cuenta atrás
        }.start();
        //Si la casilla de "voz" es verdadera
        if( preferences.getBoolean("voz", true) ) {
            String mensajeVoz = getResources().getString(R.string.start2);
            //Habla el mensaje procedente de String mensajeVoz
            voiceHelper.speak(mensajeVoz);
        }
    }

    // VOID CREATE
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Bloquea la orientación de la pantalla a vertical del movil
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes); //XML de la activity

        // GOOGLE MOBILE ADS SDK VERSION
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
        });
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds)
                .build();
        MobileAds.setRequestConfiguration(configuration);


        // CONTENEDOR DE LOS ANUNCIOS DE GOOGLE
        adContainer =  findViewById(R.id.ad_view_container);

        //Si uno de los flags de compra está activo
        if(isPurchaseFlagSet(SubsActivity.purchaseFlag1)||isPurchaseFlagSet(SubsActivity.purchaseFlag2)||isPurchaseFlagSet(SubsActivity.purchaseFlag3)||isFlagSet(SubsActivity.subscriptionFlag))
        {
            //El contenedor de anuncios no se muestra
            adContainer.setVisibility(View.GONE);
        }

        //Si no hay ninguno de los flags de compra activo...
        else
        {
            //Se muestran los anuncios
            adContainer.setVisibility(View.VISIBLE);
        }

        //Configuración de Ads con ventana
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the container so the banner is built after the container has been laid
                // out and createAdSize can read a real width.
                loadBannerAd();
            }
        });


        dayText = "9"; // DÍA
        dayTitleRes = R.string.dia9; // TITULO DÍA
        // The resource ids stored here are passed to setText in InfoDialog, so they must refer to
        // string resources.
        titleRes = R.string.est_warm_01; // TÍTULO
        coachRes = R.string.est_plans_03_desc;
        descRes = R.string.Desc_estiramientoa; // DESCRIPCIÓN DEL PLAN
        planRes = R.string.est_plans_03; // NOMBRE DEL PLAN
        imageRes = R.drawable.est_plans_03; // IMAGEN DEL PLAN

        // MOSTRAR IMAGEN - TITULO - DESCRIPCIÓN - DÍA
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);

        ((TextView) findViewById(R.id.textDia)).setText(dayText); // DÍA


        workSeconds = "30"; // TIEMPO
        restSeconds = "15";

        // Titles and descriptions are resolved once here, in the locale active when the activity
        // is created.
        exerciseTitle1 = getResources().getString(R.string.est_01);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_01);
        exerciseGif1 = ExerciseGifUrls.EST_01; // URL gif
        exerciseVideo1 = OpaqueTokens.EST_01; // URL video

        exerciseTitle2 = getResources().getString(R.string.est_02);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_02);
        exerciseGif2 = ExerciseGifUrls.EST_02; // URL gif
        exerciseVideo2 = OpaqueTokens.EST_02; // URL video

        exerciseTitle3 = getResources().getString(R.string.est_03);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_03);
        exerciseGif3 = ExerciseGifUrls.EST_03; // URL gif
        exerciseVideo3 = OpaqueTokens.EST_03; // URL video

        exerciseTitle4 = getResources().getString(R.string.est_04);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_04);
        exerciseGif4 = ExerciseGifUrls.EST_04; // URL gif
        exerciseVideo4 = OpaqueTokens.EST_04; // URL video

        exerciseTitle5 = getResources().getString(R.string.est_05);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_05);
        exerciseGif5 = ExerciseGifUrls.EST_05; // URL gif
        exerciseVideo5 = OpaqueTokens.EST_05; // URL video

        exerciseTitle6 = getResources().getString(R.string.est_06);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_06);
        exerciseGif6 = ExerciseGifUrls.EST_06; // URL gif
        exerciseVideo6 = OpaqueTokens.EST_06; // URL video

        exerciseTitle7 = getResources().getString(R.string.est_07);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_07);
        exerciseGif7 = ExerciseGifUrls.EST_07; // URL gif
        exerciseVideo7 = OpaqueTokens.EST_07; // URL video

        exerciseTitle8 = getResources().getString(R.string.est_08);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_08);
        exerciseGif8 = ExerciseGifUrls.EST_08; // URL gif
        exerciseVideo8 = OpaqueTokens.EST_08; // URL video

        exerciseTitle9 = getResources().getString(R.string.est_09);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_09);
        exerciseGif9 = ExerciseGifUrls.EST_09; // URL gif
        exerciseVideo9 = OpaqueTokens.EST_09; // URL video

        exerciseTitle10 = getResources().getString(R.string.est_10);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_10);
        exerciseGif10 = ExerciseGifUrls.EST_10; // URL gif
        exerciseVideo10 = OpaqueTokens.EST_10; // URL video

        exerciseTitle11 = getResources().getString(R.string.est_11);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_11);
        exerciseGif11 = ExerciseGifUrls.EST_11; // URL gif
        exerciseVideo11 = OpaqueTokens.EST_11; // URL video

        exerciseTitle12 = getResources().getString(R.string.est_12);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_12);
        exerciseGif12 = ExerciseGifUrls.EST_12; // URL gif
        exerciseVideo12 = OpaqueTokens.EST_12; // URL video

        exerciseTitle13 = getResources().getString(R.string.est_13);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_13);
        exerciseGif13 = ExerciseGifUrls.EST_13; // URL gif
        exerciseVideo13 = OpaqueTokens.EST_13; // URL video

        // Slots 14 and 15 take the est_49 and est_61 resources, so the slot number and the
        // resource number differ from here on.
        exerciseTitle14 = getResources().getString(R.string.est_49);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_49);
        exerciseGif14 = ExerciseGifUrls.EST_49; // URL gif
        exerciseVideo14 = OpaqueTokens.EST_49; // URL video

        exerciseTitle15 = getResources().getString(R.string.est_61);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_61);
        exerciseGif15 = ExerciseGifUrls.EST_61; // URL gif
        exerciseVideo15 = OpaqueTokens.EST_61; // URL video


        // MOSTRAR TITULOS EJERCICIOS
        ((TextView) findViewById(R.id.text01)).setText(exerciseTitle1);
        ((TextView) findViewById(R.id.text02)).setText(exerciseTitle2);
        ((TextView) findViewById(R.id.text03)).setText(exerciseTitle3);
        ((TextView) findViewById(R.id.text04)).setText(exerciseTitle4);
        ((TextView) findViewById(R.id.text05)).setText(exerciseTitle5);
        ((TextView) findViewById(R.id.text06)).setText(exerciseTitle6);
        ((TextView) findViewById(R.id.text07)).setText(exerciseTitle7);
        ((TextView) findViewById(R.id.text08)).setText(exerciseTitle8);
        ((TextView) findViewById(R.id.text09)).setText(exerciseTitle9);
        ((TextView) findViewById(R.id.text10)).setText(exerciseTitle10);
        ((TextView) findViewById(R.id.text11)).setText(exerciseTitle11);
        ((TextView) findViewById(R.id.text12)).setText(exerciseTitle12);
        ((TextView) findViewById(R.id.text13)).setText(exerciseTitle13);
        ((TextView) findViewById(R.id.text14)).setText(exerciseTitle14);
        ((TextView) findViewById(R.id.text15)).setText(exerciseTitle15);

        // MOSTRAR GIFs EJERCICOS
        GifImageView gifImageView = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gifImageView);

        GifImageView gifImageView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(gifImageView2);

        GifImageView gifImageView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(gifImageView3);

        GifImageView gifImageView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(gifImageView4);

        GifImageView gifImageView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(gifImageView5);

        GifImageView gifImageView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(gifImageView6);

        GifImageView gifImageView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(gifImageView7);

        GifImageView gifImageView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(gifImageView8);

        GifImageView gifImageView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(gifImageView9);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gifImageView15);

        // MOSTRAR TEXTO SEGUNDOS EJERCICOES
        ((TextView) findViewById(R.id.secs01)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs02)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs03)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs04)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs05)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs06)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs07)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs08)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs09)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs10)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs11)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs12)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs13)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs14)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs15)).setText(workSeconds);


        LinearLayout layoutEjer01=findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer02=findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03=findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04=findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05=findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06=findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07=findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08=findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09=findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10=findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11=findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12=findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13=findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14=findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15=findViewById(R.id.layoutEjer15);



        // BOTON PARA VER EJERCICIO (CLICK EN LAYOUT EJERCICIO)
        layoutEjer01.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both flags are set so the countdown cancels on its next tick while the detail
                // screen is open. Continue clears them again.
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // DetailActCls receives the exercise under the keys "titulo", "desc", "gif" and
                // "video". All fifteen listeners use these same keys.
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                startActivity(intent);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);
                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);
                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);
                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);
                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);
                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPaused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        //REF TO THE progressBar
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees makes it fill and drain from the side opposite its layout
        // default.
        progressBar.setRotation(180); //Rota la barra 180 grados

        //RE TO THE TEXT
        timerText = (TextView) findViewById(R.id.timer);
        statusText = (TextView) findViewById(R.id.timer2);
        // This start text stays until the first live tick clears it.
        statusText.setText(R.string.start); //Comenzar!

        //PREPARA INPUTS - AYUDANTE DE VOZ
        voiceHelper = new TtsSpeaker();
        // The voice helper must be initialised before startCountdown or the Pause button can call
        // speak.
        voiceHelper.init(this);

        //BUTTON CLOSE - CIERRA LA CLASE
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close goes through onBackPressed, so it also sets leaving and returns to
                // Plan3Est.
                onBackPressed(); //Vuelve a la clase previa
            }
        });

        // BUTTON MENU - ABRE UNA VENTANA
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuDialog menuDialog = new MenuDialog(Dia09.this);
            }
        });

        // BUTTON SETTINGS - CONFIGURACIÓN
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only isPaused is set here, and that alone is enough to cancel the countdown on
                // the next tick. Returning from settings does not resume it; Continue does.
                isPaused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });


        // SHARED PREFERENCES
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // BUTTON INFORMACIÓN - ABRE UNA VENTANA
        ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                // All the work happens in the InfoDialog constructor, so the instance is not kept.
                // The countdown is paused here and stays paused after the dialog closes until
                // Continue is pressed.
                InfoDialog infoDialog = new InfoDialog(Dia09.this); // Crea una nueva ventana
            }
        });

        // BUTTON CONTINUE - CONTINÚA CONTEO CONTADOR
        ImageView buttonContinue = (ImageView) findViewById(R.id.continuar);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts a new timer from the current countdownMillis.
                startCountdown(); // Inicia la cuenta atrás
            }
        });

        // BUTTON PAUSE - PAUSA EL CONTEO DEL CONTADOR
        ImageView buttonPause = (ImageView) findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Si la casilla de voz es verdadera
                if( preferences.getBoolean("voz", true) ) {
                    String mensajeVoz = getResources().getString(R.string.sn_pause);
                    //Habla el mensaje procedente de String mensajeVoz
                    voiceHelper.speak(mensajeVoz);
                }
                // The message is spoken before the flag is set, and the countdown stops at its
                // next tick.
                isPaused = true;
            }
        });

        // ON NEW INTENT CLASS - trabajar con los datos adjuntos a la intent en el método onNewIntent()
        onNewIntent(getIntent());

    } // FIN VOID CREAATE *******************************************************








    // CREA VENTANA DESPLEGABLE INFORMACIÓN
    // ==========================================================================
    // EL CONTENIDO DE LA VENTANA SE PUEDE CAMBIAR EN dialog_info_planes_rutina.xml
    // ==========================================================================
    public class InfoDialog {

        // CONSTRUCTOR CLASE INFODIALOG
        InfoDialog(Context context) {

            // The dialog is built and shown entirely inside the constructor. requestWindowFeature
            // has to come before setContentView, as Android requires.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background means only the layout's own background is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The size is set after setContentView: full width, and height from the content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // MOSTRAR TEXTO


            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayText); // MOSTRAR DÍA
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planRes); // MOSTRAR NOMBRE PLAN

            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes); // MOSTRAR TÍTULO
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes); // MOSTRAR DESCRIPCIÓN

            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(workSeconds); // MOSTRAR TIEMPO EJERCICIO
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds); // MOSTRAR TIEMPO DESCANSO

            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);

            Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss(); // Cuando pulsas el botón OK, cierra la ventana
                }
            });
            // The dialog is cancelable, so it can also be dismissed without the OK button, and the
            // countdown stays paused either way.
            dialog.show();
        }
    }

    // ************************************
    // PRIVATE METHODS
    // ****************************************

    // BANNER
    private void loadBannerAd() {
        // Create an ad
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Add the adView to the view hierarchy
        adContainer.removeAllViews();
        // Clearing the container first keeps a single banner in it if this method runs again.
        adContainer.addView(adView);

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    // BANNER OVERRIFE METHODS
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume)
        {
            restartOnResume = false;
            startCountdown();
        }
        // adView stays null until the posted loadBannerAd has run, so lifecycle calls can arrive
        // before it exists.
        if (adView != null) {
            adView.resume();
        }
    }

    // BANNER OVERRIFE METHODS
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !isPaused && !leaving)
        {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // adView can still be null if the activity pauses before the posted banner load has run.
        // The call is made before super.onPause().
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    // BANNER OVERRIFE METHODS
    @Override
    public void onDestroy() {
        // This is the same null case as in onPause. The call is made before super.onDestroy().
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }



}
