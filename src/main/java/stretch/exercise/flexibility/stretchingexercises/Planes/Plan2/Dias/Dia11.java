/*
 * Builds the screen for one routine day: onCreate fills the public static fields with the day's
 * labels and fifteen exercise entries, binds them to the rows, and wires each row to DetailActCls.
 * It also drives a start countdown that, when it reaches zero, plays a sound, speaks the first
 * exercise's title, opens ActFrags and finishes the task's activities. Two flags, paused and
 * leaving, are shared by the listeners, the timer callbacks and the lifecycle methods; whichever
 * sets one makes the next tick cancel the timer. onPause and onResume stop and restart a countdown
 * that was still running. A banner ad loads after the first layout, and its container is hidden
 * when any of four purchase flags in a private preferences file is true.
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

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Pantalla de rutina:
 * - Muestra ejercicios y tiempos.
 * - Carga los GIF de los ejercicios con Glide (GifImageView).
 * - Controla el cronómetro y la navegación a detalle y siguiente pantalla.
 */

public class Dia11 extends AppCompatActivity {
    /**
     * Holds the banner; its laid-out width sets the adaptive ad size, and it is shown or hidden
     * from the purchase flags in onCreate.
     */
    private FrameLayout adContainer;
    /**
     * Created only by loadBannerAd, which runs from a posted runnable, so it can still be null in
     * the lifecycle methods; that is why each of them checks it.
     */
    private AdView adView;
    //Variables y entorno
    // Variables para los datos de la rutina y ejercicios (se rellenan en onCreate)
    public static String dayNumber, exerciseTitle1, exerciseDesc1, exerciseTitle2, exerciseDesc2, exerciseTitle3, exerciseDesc3, exerciseTitle4, exerciseDesc4, exerciseTitle5, exerciseDesc5, exerciseTitle6, exerciseDesc6,
            exerciseTitle7, exerciseDesc7, exerciseTitle8, exerciseDesc8, exerciseTitle9, exerciseDesc9, exerciseTitle10, exerciseDesc10, exerciseTitle11, exerciseDesc11, exerciseTitle12, exerciseDesc12, exerciseTitle13, exerciseDesc13, exerciseTitle14, exerciseDesc14, exerciseTitle15, exerciseDesc15, workSeconds, restSeconds;

    /**
     * Resource ids set in onCreate and read back by InfoDialog; they are static, so the last
     * screen to assign them decides what the dialog shows.
     */
    public static int dayRes, titleRes, coachRes, descRes, planRes, imageRes;

    /**
     * GIF URLs from ExerciseGifUrls go to Glide and, with the OpaqueTokens video values, into the
     * extras sent to DetailActCls; entries 10 to 15 repeat entries 1 to 6.
     */
    public static String exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5, exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9, exerciseGif10,
            exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15, exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5,
            exerciseVideo6, exerciseVideo7, exerciseVideo8, exerciseVideo9, exerciseVideo10, exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;

    /**
     * timerText shows whole seconds left; statusText shows the start label until the first tick
     * clears it.
     */
    private TextView timerText, statusText;            // Texto del temporizador (contador)
    /**
     * Progress is counted in tenths of a second, so a 10000 ms countdown begins near 100 and falls
     * toward 0.
     */
    private ProgressBar progressBar;            // Barra que indica el progreso del temporizador
    /**
     * Checked on every tick and in onFinish: either flag being true cancels the countdown on its
     * next tick and makes onFinish do nothing. Only startCountdown sets both back to false.
     */
    private boolean paused = false, leaving = false;            // Indica si el temporizador está pausado
    /**
     * The one countdown owned by this screen; startCountdown cancels the previous one before
     * replacing it, so repeated taps on play never leave two timers ticking.
     */
    private CountdownTimer activeTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at 10000 and is overwritten on every tick, so a later startCountdown continues from
     * where the last one stopped; for example, a pause at 6400 ms resumes from 6400 ms. Nothing in
     * this class sets it back to 10000.
     */
    private long countdownMillis = 10000;                              // Tiempo restante del temporizador en milisegundos
    /**
     * Created and initialised in onCreate before any listener or timer callback can call speak.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Default shared preferences holding the "pito" and "voz" switches; it is a different store
     * from the private file read by getPrefs.
     */
    private SharedPreferences preferences;

    /**
     * Returns an anchored adaptive banner size for the current orientation, computed in dp from
     * the container width. Example: 1080 px wide at density 2.75 gives 392 dp, because the cast
     * truncates 392.7.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float density = dm.density;
        float width = adContainer.getWidth();
        // Before layout, or while the container is GONE, its width is 0, so the full screen width
        // in pixels is used instead.
        if (width == 0f) width = dm.widthPixels;
        int widthDp = (int) (width / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp);
    }

    /**
     * Private file holding the purchase flags read by isAdFreeUnlocked and isPremiumUnlocked.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView each time it is called; clearing the container first keeps only one
     * banner inside it.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is computed after the view is added and is set before loadAd, because the
        // AdView needs a size before it can load.
        AdSize size = buildAdSize();
        adView.setAdSize(size);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // Método para iniciar el temporizador con el tiempo restante (10 segundos al principio)
    private void startCountdown() {
        // Código para configurar el temporizador
        paused = false;
        // Clearing both flags here is what lets play restart the countdown after a pause, a dialog
        // or a return from the detail screen.
        leaving = false;
        // Counts down from the remaining time saved in countdownMillis, ticking every 100 ms.
        CountdownTimer countdownTimer = new CountdownTimer(countdownMillis, 100) {
            // Método para manejar el evento de cada tick del temporizador
            @Override
            public void onTick(long millisUntilFinished) {
                // Actualiza el texto, la barra de progreso y el tiempo restante
                if (!paused && !leaving) {
                    // Integer division floors the value: 9950 ms shows as 9, and the text reaches
                    // 0 during the last second.
                    timerText.setText(String.valueOf((millisUntilFinished / 1000)));
                    statusText.setText("");
                    // 9950 ms gives progress 99; the final tick before onFinish leaves a small
                    // value, and onFinish then sets the bar to 0.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saving the remaining time is what lets a later start resume from it instead
                    // of from the full ten seconds.
                    countdownMillis = millisUntilFinished;
                } else {
                    // A flag set between ticks is only acted on here, so the timer stops up to 100
                    // ms later and the display keeps its last value. countdownMillis is not
                    // updated on this path.
                    cancel();
                }
            }

            // Método para manejar el evento de finalización del temporizador
            @Override
            public void onFinish() {
                // A countdown whose flags were set after its last tick must not open the next
                // screen.
                if (paused || leaving) return;
                // Aviso sonoro y de voz, y reinicio de la barra de progreso
                if (preferences.getBoolean("pito", true)) {
                    // The sound plays when "pito" is true or has never been stored, since the
                    // default is true.
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Always announces exerciseTitle1, the first row, because the next screen
                    // starts the routine from its beginning.
                    String ej = exerciseTitle1;
                    voiceHelper.speak(ej);
                }
                progressBar.setProgress(0);
                // Iniciar nueva actividad
                Intent exercise = new Intent(Dia11.this, ActFrags.class);
                // No extras are attached to this intent.
                startActivity(exercise);
                // Sin animación de transición
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so pressing back in ActFrags does not return here.
                finishAffinity();
            }
        };

        // Inicia la cuenta regresiva
        if (activeTimer != null) activeTimer.cancel();
        // The field is replaced before start, so a lifecycle callback that runs after this point
        // always cancels this timer and not an older one.
        activeTimer = countdownTimer;
        countdownTimer.start();
        // The start phrase is spoken on every call, including the restart from onResume and each
        // tap on play.
        if (preferences.getBoolean("voz", true)) {
            String start = getResources().getString(R.string.start2);
            voiceHelper.speak(start);
        }
    }

    /**
     * Returns false when the key is absent, so a device with no stored purchase still sees ads.
     */
    public boolean isAdFreeUnlocked(String baseId){
        SharedPreferences p = getPrefs();
        return p.getBoolean(baseId, false);
    }

    /**
     * Same lookup as isAdFreeUnlocked in the same file; the two names are only used for different
     * subscription ids.
     */
    public boolean isPremiumUnlocked(String productId) {
        SharedPreferences p = getPrefs();
        return p.getBoolean(productId, false);
    }

    /**
     * Marks the screen as leaving so a running countdown stops on its next tick and its onFinish
     * returns early. It then finishes this screen and opens Plan2Est instead of calling the
     * superclass.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent mainActivity = new Intent(this, Plan2Est.class);
        startActivity(mainActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up ads, fills the static routine data, binds it to the fifteen rows, and registers
        // every listener; the countdown starts only when play is tapped.
        super.onCreate(savedInstanceState);
        // Fijar en modo vertical
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Establecer el contenido de la vista desde el archivo XML
        setContentView(R.layout.activity_clase_est_planes);
        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        //Anuncio
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    // The listener is empty, so the banner request does not wait for the SDK to
                    // finish initialising.
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
        // Marks the listed device id as a test device for ad requests made after this
        // configuration is set.
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(configuration);
        adContainer = findViewById(R.id.ad_view_container);
        boolean adsPlanOwned = isPremiumUnlocked(SubsActivity.SUB_ADS_PLANES);
        boolean premiumPlanOwned = isPremiumUnlocked(SubsActivity.SUB_PREMIUM_PLANES);
        boolean yearPlanOwned = isPremiumUnlocked(SubsActivity.SUB_ANO_PREMIUM);
        boolean liftAds = isAdFreeUnlocked(SubsActivity.SUB_QUITAR_ADS);
        // One true flag out of the four is enough to hide the container; GONE also removes its
        // space from the layout.
        adContainer.setVisibility((adsPlanOwned || premiumPlanOwned || yearPlanOwned || liftAds) ? View.GONE : View.VISIBLE);

        // Cargar publicidad en esta rutina después del primer layout
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the load until after the first layout pass, when the container
                // has a width. It runs even when the container is GONE; buildAdSize then falls
                // back to the screen width.
                loadBannerAd();
            }
        });
        // Asignar valores a día, título, descripción, coach y plan
        dayNumber = "11";
        dayRes = R.string.dia11;
        titleRes = R.string.HeightIncrease;
        coachRes = R.string.est_plans_02_desc;
        descRes = R.string.Desc_estiramientoa;
        planRes = R.string.est_plans_02;
        // Header image for the plan; the ids above feed the header and the info dialog.
        imageRes = R.drawable.est_plans_02;
        // Configurar imagen del ejercicio
        ImageView imageEx = findViewById(R.id.image);
        imageEx.setImageResource(imageRes);

        // Configurar título y descripción del ejercicio
        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(titleRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);

        // Configurar el número de día
        TextView textDay = findViewById(R.id.textDia);
        textDay.setText(dayNumber);

        //Asigno el valor a los segundos.
        workSeconds = "30";
        // Both are display strings only: workSeconds fills every row and the dialog, restSeconds
        // only the dialog, and neither affects the countdown.
        restSeconds = "15";
        // Asignación de valores a variables de ejercicio
        exerciseTitle1 = getResources().getString(R.string.est_06);
        // Each exercise has four parts kept in step by index: title, description, GIF URL and
        // video value. A row's listener sends all four together.
        exerciseDesc1 = getResources().getString(R.string.Desc_est_06);
        exerciseGif1 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo1 = OpaqueTokens.videoEst06;

        exerciseTitle2 = getResources().getString(R.string.est_30);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_30);
        exerciseGif2 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo2 = OpaqueTokens.videoEst30;

        exerciseTitle3 = getResources().getString(R.string.est_39);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_39);
        exerciseGif3 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo3 = OpaqueTokens.videoEst39;

        exerciseTitle4 = getResources().getString(R.string.est_40);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_40);
        exerciseGif4 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo4 = OpaqueTokens.videoEst40;

        exerciseTitle5 = getResources().getString(R.string.est_41);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_41);
        exerciseGif5 = ExerciseGifUrls.gifEst41Url;
        exerciseVideo5 = OpaqueTokens.videoEst41;

        exerciseTitle6 = getResources().getString(R.string.est_42);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_42);
        exerciseGif6 = ExerciseGifUrls.gifEst42Url;
        exerciseVideo6 = OpaqueTokens.videoEst42;

        exerciseTitle7 = getResources().getString(R.string.est_14);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_14);
        exerciseGif7 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo7 = OpaqueTokens.videoEst14;

        // Entries 7 to 9 are the only exercises in this list that do not appear twice.
        exerciseTitle8 = getResources().getString(R.string.est_65);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_65);
        exerciseGif8 = ExerciseGifUrls.gifEst65Url;
        exerciseVideo8 = OpaqueTokens.videoEst65;

        exerciseTitle9 = getResources().getString(R.string.est_66);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_66);
        exerciseGif9 = ExerciseGifUrls.gifEst66Url;
        exerciseVideo9 = OpaqueTokens.videoEst66;

        // Entries 10 to 15 repeat entries 1 to 6 in the same order, giving a second round of the
        // same stretches.
        exerciseTitle10 = getResources().getString(R.string.est_06);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_06);
        exerciseGif10 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo10 = OpaqueTokens.videoEst06;

        exerciseTitle11 = getResources().getString(R.string.est_30);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_30);
        exerciseGif11 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo11 = OpaqueTokens.videoEst30;

        exerciseTitle12 = getResources().getString(R.string.est_39);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_39);
        exerciseGif12 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo12 = OpaqueTokens.videoEst39;

        exerciseTitle13 = getResources().getString(R.string.est_40);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_40);
        exerciseGif13 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo13 = OpaqueTokens.videoEst40;

        exerciseTitle14 = getResources().getString(R.string.est_41);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_41);
        exerciseGif14 = ExerciseGifUrls.gifEst41Url;
        exerciseVideo14 = OpaqueTokens.videoEst41;

        exerciseTitle15 = getResources().getString(R.string.est_42);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_42);
        exerciseGif15 = ExerciseGifUrls.gifEst42Url;
        exerciseVideo15 = OpaqueTokens.videoEst42;

        // Configurar títulos de los ejercicios
        TextView title1 = findViewById(R.id.text01);
        // Row n shows exerciseTitlen; the text01 to text15 ids must match the layout or
        // findViewById returns null and setText throws.
        title1.setText(exerciseTitle1);
        TextView title2 = findViewById(R.id.text02);
        title2.setText(exerciseTitle2);
        TextView title3 = findViewById(R.id.text03);
        title3.setText(exerciseTitle3);
        TextView title4 = findViewById(R.id.text04);
        title4.setText(exerciseTitle4);
        TextView title5 = findViewById(R.id.text05);
        title5.setText(exerciseTitle5);
        TextView title6 = findViewById(R.id.text06);
        title6.setText(exerciseTitle6);
        TextView title7 = findViewById(R.id.text07);
        title7.setText(exerciseTitle7);
        TextView title8 = findViewById(R.id.text08);
        title8.setText(exerciseTitle8);
        TextView title9 = findViewById(R.id.text09);
        title9.setText(exerciseTitle9);
        TextView title10 = findViewById(R.id.text10);
        title10.setText(exerciseTitle10);
        TextView title11 = findViewById(R.id.text11);
        title11.setText(exerciseTitle11);
        TextView title12 = findViewById(R.id.text12);
        title12.setText(exerciseTitle12);
        TextView title13 = findViewById(R.id.text13);
        title13.setText(exerciseTitle13);
        TextView title14 = findViewById(R.id.text14);
        title14.setText(exerciseTitle14);
        TextView title15 = findViewById(R.id.text15);
        title15.setText(exerciseTitle15);

        // Configurar imágenes de los ejercicios
        GifImageView imageViewEx1 = findViewById(R.id.gif01);
        // Glide loads each GIF from its URL asynchronously into the GifImageView, tied to this
        // activity's lifecycle.
        Glide.with(this).load(exerciseGif1).into(imageViewEx1);
        GifImageView imageViewEx2 = findViewById(R.id.gif02);
        Glide.with(this).load(exerciseGif2).into(imageViewEx2);
        GifImageView imageViewEx3 = findViewById(R.id.gif03);
        Glide.with(this).load(exerciseGif3).into(imageViewEx3);
        GifImageView imageViewEx4 = findViewById(R.id.gif04);
        Glide.with(this).load(exerciseGif4).into(imageViewEx4);
        GifImageView imageViewEx5 = findViewById(R.id.gif05);
        Glide.with(this).load(exerciseGif5).into(imageViewEx5);
        GifImageView imageViewEx6 = findViewById(R.id.gif06);
        Glide.with(this).load(exerciseGif6).into(imageViewEx6);
        GifImageView imageViewEx7 = findViewById(R.id.gif07);
        Glide.with(this).load(exerciseGif7).into(imageViewEx7);
        GifImageView imageViewEx8 = findViewById(R.id.gif08);
        Glide.with(this).load(exerciseGif8).into(imageViewEx8);
        GifImageView imageViewEx9 = findViewById(R.id.gif09);
        Glide.with(this).load(exerciseGif9).into(imageViewEx9);
        GifImageView imageViewEx10 = findViewById(R.id.gif10);
        Glide.with(this).load(exerciseGif10).into(imageViewEx10);
        GifImageView imageViewEx11 = findViewById(R.id.gif11);
        Glide.with(this).load(exerciseGif11).into(imageViewEx11);
        GifImageView imageViewEx12 = findViewById(R.id.gif12);
        Glide.with(this).load(exerciseGif12).into(imageViewEx12);
        GifImageView imageViewEx13 = findViewById(R.id.gif13);
        Glide.with(this).load(exerciseGif13).into(imageViewEx13);
        GifImageView imageViewEx14 = findViewById(R.id.gif14);
        Glide.with(this).load(exerciseGif14).into(imageViewEx14);
        GifImageView imageViewEx15 = findViewById(R.id.gif15);
        Glide.with(this).load(exerciseGif15).into(imageViewEx15);

        // Configurar tiempo (en segundos) de los ejercicios
        TextView waitEx1 = findViewById(R.id.secs01);
        // Every row shows the same work time string.
        waitEx1.setText(workSeconds);
        TextView waitEx2 = findViewById(R.id.secs02);
        waitEx2.setText(workSeconds);
        TextView waitEx3 = findViewById(R.id.secs03);
        waitEx3.setText(workSeconds);
        TextView waitEx4 = findViewById(R.id.secs04);
        waitEx4.setText(workSeconds);
        TextView waitEx5 = findViewById(R.id.secs05);
        waitEx5.setText(workSeconds);
        TextView waitEx6 = findViewById(R.id.secs06);
        waitEx6.setText(workSeconds);
        TextView waitEx7 = findViewById(R.id.secs07);
        waitEx7.setText(workSeconds);
        TextView waitEx8 = findViewById(R.id.secs08);
        waitEx8.setText(workSeconds);
        TextView waitEx9 = findViewById(R.id.secs09);
        waitEx9.setText(workSeconds);
        TextView waitEx10 = findViewById(R.id.secs10);
        waitEx10.setText(workSeconds);
        TextView waitEx11 = findViewById(R.id.secs11);
        waitEx11.setText(workSeconds);
        TextView waitEx12 = findViewById(R.id.secs12);
        waitEx12.setText(workSeconds);
        TextView waitEx13 = findViewById(R.id.secs13);
        waitEx13.setText(workSeconds);
        TextView waitEx14 = findViewById(R.id.secs14);
        waitEx14.setText(workSeconds);
        TextView waitEx15 = findViewById(R.id.secs15);
        waitEx15.setText(workSeconds);

        // Obtener el layout de cada ejercicio
        LinearLayout ej01 = findViewById(R.id.layoutEjer01);
        // Row containers whose taps open the detail screen for the exercise with the same index.
        LinearLayout ej02 = findViewById(R.id.layoutEjer02);
        LinearLayout ej03 = findViewById(R.id.layoutEjer03);
        LinearLayout ej04 = findViewById(R.id.layoutEjer04);
        LinearLayout ej05 = findViewById(R.id.layoutEjer05);
        LinearLayout ej06 = findViewById(R.id.layoutEjer06);
        LinearLayout ej07 = findViewById(R.id.layoutEjer07);
        LinearLayout ej08 = findViewById(R.id.layoutEjer08);
        LinearLayout ej09 = findViewById(R.id.layoutEjer09);
        LinearLayout ej10 = findViewById(R.id.layoutEjer10);
        LinearLayout ej11 = findViewById(R.id.layoutEjer11);
        LinearLayout ej12 = findViewById(R.id.layoutEjer12);
        LinearLayout ej13 = findViewById(R.id.layoutEjer13);
        LinearLayout ej14 = findViewById(R.id.layoutEjer14);
        LinearLayout ej15 = findViewById(R.id.layoutEjer15);

        // Configurar listener para cada ejercicio
        ej01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags stops the countdown on its next tick. onPause then sees the
                // flags and does not mark a restart, so after coming back the user must tap play,
                // which resumes from countdownMillis.
                paused = true;
                leaving = true;
                // The application context only names the target component; the activity's own
                // startActivity launches it. The extra keys must match what DetailActCls reads.
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle1);
                rut8.putExtra("desc", exerciseDesc1);
                rut8.putExtra("gif", exerciseGif1);
                rut8.putExtra("video", exerciseVideo1);
                startActivity(rut8);
            }
        });
        // Same pattern as row 1, sending exercise 2's fields.
        ej02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle2);
                rut8.putExtra("desc", exerciseDesc2);
                rut8.putExtra("gif", exerciseGif2);
                rut8.putExtra("video", exerciseVideo2);
                startActivity(rut8);
            }
        });
        // Same pattern, exercise 3.
        ej03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle3);
                rut8.putExtra("desc", exerciseDesc3);
                rut8.putExtra("gif", exerciseGif3);
                rut8.putExtra("video", exerciseVideo3);
                startActivity(rut8);
            }
        });
        // Same pattern, exercise 4.
        ej04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle4);
                rut8.putExtra("desc", exerciseDesc4);
                rut8.putExtra("gif", exerciseGif4);
                rut8.putExtra("video", exerciseVideo4);
                startActivity(rut8);
            }
        });
        // Same pattern, exercise 5.
        ej05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle5);
                rut8.putExtra("desc", exerciseDesc5);
                rut8.putExtra("gif", exerciseGif5);
                rut8.putExtra("video", exerciseVideo5);
                startActivity(rut8);
            }
        });
        // Same pattern, exercise 6.
        ej06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle6);
                rut8.putExtra("desc", exerciseDesc6);
                rut8.putExtra("gif", exerciseGif6);
                rut8.putExtra("video", exerciseVideo6);
                startActivity(rut8);
            }
        });
        // Same pattern, exercise 7.
        ej07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle7);
                rut8.putExtra("desc", exerciseDesc7);
                rut8.putExtra("gif", exerciseGif7);
                rut8.putExtra("video", exerciseVideo7);
                startActivity(rut8);
            }
        });
        // Same pattern, exercise 8.
        ej08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle8);
                rut8.putExtra("desc", exerciseDesc8);
                rut8.putExtra("gif", exerciseGif8);
                rut8.putExtra("video", exerciseVideo8);
                startActivity(rut8);
            }
        });
        // Same pattern, exercise 9.
        ej09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle9);
                rut8.putExtra("desc", exerciseDesc9);
                rut8.putExtra("gif", exerciseGif9);
                rut8.putExtra("video", exerciseVideo9);
                startActivity(rut8);
            }
        });
        // Same pattern, exercise 10, which carries the same data as exercise 1.
        ej10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle10);
                rut8.putExtra("desc", exerciseDesc10);
                rut8.putExtra("gif", exerciseGif10);
                rut8.putExtra("video", exerciseVideo10);
                startActivity(rut8);
            }
        });
        // Same pattern, exercise 11, matching exercise 2.
        ej11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle11);
                rut8.putExtra("desc", exerciseDesc11);
                rut8.putExtra("gif", exerciseGif11);
                rut8.putExtra("video", exerciseVideo11);
                startActivity(rut8);
            }
        });
        // Same pattern, exercise 12, matching exercise 3.
        ej12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle12);
                rut8.putExtra("desc", exerciseDesc12);
                rut8.putExtra("gif", exerciseGif12);
                rut8.putExtra("video", exerciseVideo12);
                startActivity(rut8);
            }
        });
        // Same pattern, exercise 13, matching exercise 4.
        ej13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle13);
                rut8.putExtra("desc", exerciseDesc13);
                rut8.putExtra("gif", exerciseGif13);
                rut8.putExtra("video", exerciseVideo13);
                startActivity(rut8);
            }
        });
        // Same pattern, exercise 14, matching exercise 5.
        ej14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle14);
                rut8.putExtra("desc", exerciseDesc14);
                rut8.putExtra("gif", exerciseGif14);
                rut8.putExtra("video", exerciseVideo14);
                startActivity(rut8);
            }
        });
        // Same pattern, exercise 15, matching exercise 6.
        ej15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent rut8 = new Intent(getApplicationContext(), DetailActCls.class);
                rut8.putExtra("titulo", exerciseTitle15);
                rut8.putExtra("desc", exerciseDesc15);
                rut8.putExtra("gif", exerciseGif15);
                rut8.putExtra("video", exerciseVideo15);
                startActivity(rut8);
            }
        });
        // Obtener referencia a la barra de progreso circular
        progressBar = findViewById(R.id.progressBar);
        // La coloca de una manera distinta
        progressBar.setRotation(180f);
        // Obtener referencia al texto del temporizador
        timerText = findViewById(R.id.timer);
        // The status line shows the start label until the first tick blanks it.
        statusText = findViewById(R.id.timer2);
        statusText.setText(R.string.start);
        // Crear instancia de TTS
        voiceHelper = new TtsSpeaker();
        // Initialising here means later speak calls from listeners and timer callbacks use an
        // already prepared helper.
        voiceHelper.init(this);

        // Agrega listeners a los botones
        ImageView exitBtn = findViewById(R.id.buttonClose);
        // Closing goes through onBackPressed, so it sets leaving and navigates to Plan2Est the
        // same way the back key does.
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {onBackPressed();}});

        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the menu sets no flag, so a running countdown keeps going behind it.
                new MenuDialog(Dia11.this);
            }
        });

        ImageView editBtn = findViewById(R.id.buttonEditar);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set. The countdown stops on its next tick, and onPause will not
                // mark a restart, so returning from settings leaves it stopped until play is
                // tapped.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // Carga de preferencias
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // preferences was assigned just above; listeners registered earlier read it only when
        // clicked, which can only happen after onCreate returns.
        ImageView dialog = findViewById(R.id.buttonInfo);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays inside this activity, so onPause is not involved; setting
                // paused stops the countdown and the user resumes it with play.
                paused = true;
                new InfoDialog(Dia11.this);
            }
        });
        ImageView playBtn = findViewById(R.id.continuar);
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {startCountdown();}});
        ImageView pauseBtn = findViewById(R.id.pausa);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping pause with no timer running still speaks and sets the flag, which the
                // next startCountdown clears.
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(pause);
                }
                paused = true;
            }
        });
        // Passes the launching intent to onNewIntent, which this class does not override.
        onNewIntent(getIntent());
    }

    // Diálogo con información adicional de la rutina
    public class InfoDialog {
        // Constructor del diálogo de información
        InfoDialog(Context context) {
            // Crear un diálogo en el contexto dado
            final Dialog dialog = new Dialog(context);
            // Eliminar el título predeterminado del diálogo
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Permitir que se pueda cancelar el diálogo
            dialog.setCancelable(true);
            // Establecer el fondo transparente del diálogo
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Establecer el contenido de la vista del diálogo
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Establecer el ancho del diálogo
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Establecer la animación del diálogo
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Establecer la gravedad del diálogo
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            //Poner los TextView
            TextView day = dialog.findViewById(R.id.textDia);
            // Fills the dialog from the static fields and resource ids assigned in onCreate, so it
            // shows this day's values only when opened from this screen after onCreate.
            day.setText(dayNumber);
            TextView plan = dialog.findViewById(R.id.textPlanes);
            plan.setText(planRes);
            TextView rut = dialog.findViewById(R.id.textRutina);
            rut.setText(titleRes);
            TextView desc = dialog.findViewById(R.id.textDesc);
            desc.setText(descRes);
            TextView timeEx = dialog.findViewById(R.id.textTimeEx);
            // Work and rest times appear as the same plain strings used in the rows.
            timeEx.setText(workSeconds);
            TextView timeRest = dialog.findViewById(R.id.textTimeRest);
            timeRest.setText(restSeconds);
            TextView seneca = dialog.findViewById(R.id.textCoach);
            // The coach text comes from coachRes, assigned alongside the other header ids.
            seneca.setText(coachRes);
            // Obtener referencia al botón "Ok" en el diálogo
            Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
            // Establecer el listener para el botón "Ok"
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Si se hace clic en el botón "Ok", cerrar el diálogo
                    dialog.dismiss();
                }
            });
            // Mostrar el diálogo
            dialog.show();
        }
    }
    /**
     * A countdown that is running with neither flag set is cancelled and marked for restart;
     * countdownMillis keeps the last ticked value. Example: leaving the app at 4200 ms remaining
     * makes onResume start again from 4200 ms.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (activeTimer != null && !paused && !leaving) {
            activeTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused alongside the activity and resumed in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the mark first means a single interruption causes one restart; startCountdown
        // also clears both flags and speaks the start phrase.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // Resumes the banner paused in onPause; this is skipped if it was never created.
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public void onDestroy() {
        // Releases the banner's resources; activeTimer is not touched here.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
