/*
 * Shows one day of a stretching plan: a fixed list of fifteen exercises with titles, animated
 * previews and work seconds, plus a ten-second countdown that opens ActFrags when it runs out.
 * onCreate fills the public static fields with the day's texts, resource ids and media references,
 * writes them into the layout, and wires each exercise row to DetailActCls and the control buttons
 * to the countdown. The paused and leaving flags are the state shared by the listeners, the
 * lifecycle callbacks and the timer callbacks: setting either one makes the next tick cancel the
 * timer and stops onFinish from navigating. The remaining time lives in countdownMillis, so
 * pausing and then starting again resumes where the countdown stopped. A banner ad is loaded after
 * layout, and its container is hidden when the private preferences record a subscription or a
 * purchase.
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

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Keeps the day's content in public static fields rather than instance fields, so the values
 * stored by the latest onCreate can be read without an instance, as InfoDialog and the timer's
 * onFinish do here.
 */
public class Dia07 extends AppCompatActivity {
    /**
     * Status line under the timer. It starts with the R.string.start text set in onCreate, and
     * every normal tick blanks it.
     */
    private TextView keepStatusText;
    /**
     * Shows whole seconds left, from integer division of the remaining milliseconds, so 9950 ms
     * shows as 9.
     */
    private TextView timerText;
    /**
     * Filled with the remaining time as millis / 100, so 10000 ms gives 100. onCreate rotates it
     * by 180 degrees, so it is drawn turned around.
     */
    private ProgressBar progressBar;
    /**
     * Default shared preferences. "pito" gates the alert sound and "voz" gates every spoken text,
     * and both read as true when unset. It is assigned near the end of onCreate, before any
     * listener or timer callback can read it.
     */
    private SharedPreferences prefs;
    /**
     * Speech helper, created and initialised in onCreate. Every speak call in this class is gated
     * by the "voz" preference.
     */
    private TtsSpeaker voiceHelper = null;

    /**
     * Set by the pause button, the exercise rows and the edit and info buttons, and cleared only
     * by startCountdown. While it is true, the next tick cancels the timer and onFinish does
     * nothing.
     */
    private boolean paused = false;
    /**
     * Set by back and by opening an exercise's detail. Like paused, it stops the timer on its next
     * tick and keeps onPause from scheduling a restart.
     */
    private boolean leaving = false;
    /**
     * The most recently started timer, if any. startCountdown replaces it, and onPause cancels it
     * while it is still active.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Remaining countdown time in milliseconds, starting at ten seconds. After that, only onTick
     * writes it, so a later startCountdown resumes from the last tick. For example, a pause at
     * 6400 ms restarts as a 6.4 s countdown that shows 6 with progress 64.
     */
    private long countdownMillis = 10000;

    /**
     * Starts or resumes the countdown from countdownMillis. Clearing both flags first is what lets
     * a paused or left timer run again. The start phrase is spoken after start(), and only when
     * "voz" is on.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
// Cuenta atrás antes de empezar
        if (countdownTimer != null) countdownTimer.cancel();
        // Any earlier timer was cancelled just above, so only this new one writes to the views. It
        // runs from the remaining time with a 100 ms interval, which matches the progress scale of
        // one unit per 100 ms.
        countdownTimer = new CountdownTimer(countdownMillis, 100) {

            // Runs when the countdown reaches zero and moves the user on to ActFrags.
            @Override
            public void onFinish() {
                // A timer that ends after pause or back must not start the workout, so it returns
                // with no sound and no navigation.
                if (paused || leaving) return;
                // The alert sound plays unless "pito" has been stored as false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(Dia07.this.getApplicationContext());
                }
                // Solo se reproducirá el efecto de voz si el usuario quiere escuchar la voz
                if(prefs.getBoolean("voz",true)){
                    // Announces exerciseTitle1, the first entry of the day's list as set in
                    // onCreate.
                    String nombreEjercicio = exerciseTitle1;
                    voiceHelper.speak(nombreEjercicio);
                }
                // Shows an empty bar before the screen is replaced.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia07.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0); // No transition
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity, so going back from ActFrags does not land here.
                finishAffinity(); // Cierra todas las actividades de la tarea
            }

            // Called each interval with the remaining time. A pause takes effect here, because the
            // flags are checked only here and in onFinish. After a cancel, countdownMillis keeps
            // the value from the last normal tick.
            @Override
            public void onTick(long millisUntilFinished) {


                // Timer en pausa o saliendo: cancelar
                if (paused || leaving)
                    cancel();
                else {
                    // Actualizar el valor del temporizador en el TextView
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Blankear KeepStatus
                    keepStatusText.setText("");

                    // Actualizar el progreso del ProgressBar en función de los segundos restantes
                    int progress = (int) (millisUntilFinished / 100);
                    // Example: with 7350 ms left, progress is 73 and the label shows 7.
                    progressBar.setProgress(progress);

                    // Guardar los milisegundos restantes del temporizador en la variable global
                    countdownMillis = millisUntilFinished;
                }
            }

        }.start();

        // Spoken right after the timer starts, each time startCountdown runs. That includes the
        // automatic restart from onResume.
        if(prefs.getBoolean("voz",true)){
            String textoALeer = getResources().getString(R.string.start2);
            voiceHelper.speak(textoALeer);
        }


    }
    /**
     * Stops a running countdown while the activity is not in front, and pauses the banner. A
     * countdown the user has already paused or left is not marked for restart, so it stays stopped
     * when the user returns.
     */
    @Override
    public void onPause(){
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            // countdownMillis already holds the time left, so onResume continues from that point.
            restartOnResume = true;
        }
        // adView stays null until the posted loadBannerAd has run, so each lifecycle call checks
        // for null first.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Restarts the countdown only if onPause stopped it. The flag is cleared first, so a later
     * resume without a new pause does not start another countdown.
     */
    @Override
    public void onResume(){
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Sets leaving before finishing, so a running timer cancels on its next tick and onFinish
     * cannot open the workout afterwards. It then opens Plan2Est directly instead of returning
     * through the back stack. The close button calls this method too.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent intent = new Intent(Dia07.this, Plan2Est.class);
        startActivity(intent);
    }
    /**
     * Resource ids of the day's texts and header image, set in onCreate and read again by
     * InfoDialog. titleRes holds a drawable id and the others hold string ids.
     */
    public static int coachRes;
    public static int dayTitleRes;
    public static int titleRes;
    public static int planTitleRes;
    public static int planDescRes;
    public static int descRes;

    /**
     * A String, not an id. It is shown as literal text in textDia, both in the layout and in
     * InfoDialog.
     */
    public static String imageRes;

    /**
     * Seconds kept as text. workSeconds fills every secsNN label and the dialog, while restSeconds
     * appears only in the dialog.
     */
    public static String workSeconds;
    public static String restSeconds;

    /**
     * Titles of the fifteen rows, loaded from string resources in onCreate. exerciseTitle1 is also
     * spoken by onFinish.
     */
    public static String exerciseTitle1;
    public static String exerciseTitle2;
    public static String exerciseTitle3;
    public static String exerciseTitle4;
    public static String exerciseTitle5;
    public static String exerciseTitle6;
    public static String exerciseTitle7;
    public static String exerciseTitle8;
    public static String exerciseTitle9;
    public static String exerciseTitle10;
    public static String exerciseTitle11;
    public static String exerciseTitle12;
    public static String exerciseTitle13;
    public static String exerciseTitle14;
    public static String exerciseTitle15;

    /**
     * Values from OpaqueTokens, passed unchanged to DetailActCls as the "video" extra of the
     * matching row.
     */
    public static String exerciseVideo1;
    public static String exerciseVideo2;
    public static String exerciseVideo3;
    public static String exerciseVideo4;
    public static String exerciseVideo5;
    public static String exerciseVideo6;
    public static String exerciseVideo7;
    public static String exerciseVideo8;
    public static String exerciseVideo9;
    public static String exerciseVideo10;
    public static String exerciseVideo11;
    public static String exerciseVideo12;
    public static String exerciseVideo13;
    public static String exerciseVideo14;
    public static String exerciseVideo15;

    /**
     * Description strings, passed to DetailActCls as the "desc" extra of the matching row.
     */
    public static String exerciseDesc1;
    public static String exerciseDesc2;
    public static String exerciseDesc3;
    public static String exerciseDesc4;
    public static String exerciseDesc5;
    public static String exerciseDesc6;
    public static String exerciseDesc7;
    public static String exerciseDesc8;
    public static String exerciseDesc9;
    public static String exerciseDesc10;
    public static String exerciseDesc11;
    public static String exerciseDesc12;
    public static String exerciseDesc13;
    public static String exerciseDesc14;
    public static String exerciseDesc15;

    /**
     * Preview sources from ExerciseGifUrls. Glide loads them into the gifNN views, and they are
     * also passed as the "gif" extra.
     */
    public static String exerciseGif1;
    public static String exerciseGif2;
    public static String exerciseGif3;
    public static String exerciseGif4;
    public static String exerciseGif5;
    public static String exerciseGif6;
    public static String exerciseGif7;
    public static String exerciseGif8;
    public static String exerciseGif9;
    public static String exerciseGif10;
    public static String exerciseGif11;
    public static String exerciseGif12;
    public static String exerciseGif13;
    public static String exerciseGif14;
    public static String exerciseGif15;

    /**
     * Builds the whole screen in one pass: ads setup, the day's content into the static fields and
     * the layout, row and button listeners, then the timer views, speech and preferences. The
     * countdown is not started here. It starts from the continue button, or from onResume after
     * onPause interrupted a running one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait at runtime.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
// Initialize the Mobile Ads SDK.

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty, and the banner request is made later from the posted
        // runnable whether or not initialisation has finished.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

// Set your test devices from logcat
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        // Applied before any ad is requested, because loadBannerAd only runs later through post.
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);

        // Hidden when any of the three subscription keys or the purchase key reads true in the
        // private preferences. Missing keys count as false. The banner is still created and loaded
        // below in both cases.
        adContainer.setVisibility(
                hasSubscription(SubsActivity.firstSubscriptionKey)||
                        hasSubscription(SubsActivity.secondSubscriptionKey)||
                        hasSubscription(SubsActivity.thirdSubscriptionKey)||
                        hasPurchase(SubsActivity.purchaseKey)
                        ? View.GONE : View.VISIBLE
        );
        // Posted so the ad is built after the container has been laid out, letting buildAdSize
        // read its real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // The day label and resource ids set here are the values InfoDialog shows later.
        imageRes  = "7";

        dayTitleRes = R.string.dia7;
        descRes = R.string.HeightIncrease;
        planDescRes = R.string.est_plans_02_desc;
        coachRes = R.string.Desc_estiramientoa;
        planTitleRes = R.string.est_plans_02;


        // Cambiar la imagen del ImageView dinámicamente
        titleRes = R.drawable.est_plans_02;
        ImageView imageView = findViewById(R.id.image);
        // titleRes is a drawable id, used for the header image.
        imageView.setImageResource(titleRes);

        TextView titleTextView = findViewById(R.id.titulo);
        // The titulo view gets descRes and the desc view gets coachRes, and InfoDialog shows the
        // same two ids.
        titleTextView.setText(descRes);

        TextView descTextView = findViewById(R.id.desc);
        descTextView.setText(coachRes);

        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(imageRes);

        // Modifique el nombre de cada ejercicio y su gif en esta sección

        workSeconds  = "30";
        // Both values are set as text. Only workSeconds is shown on each row.
        restSeconds = "15";

        // Each slot sets four parallel values from matching keys: title string, description
        // string, preview source and video token. Slots 12, 13 and 15 reuse the keys of slots 9,
        // 10 and 1.
        exerciseTitle1 = getResources().getString(R.string.est_69);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_69);
        exerciseGif1 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo1 = OpaqueTokens.tokenEst69;

        exerciseTitle2 = getResources().getString(R.string.est_63);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_63);
        exerciseGif2 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo2 = OpaqueTokens.tokenEst63;

        exerciseTitle3 = getResources().getString(R.string.est_75);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_75);
        exerciseGif3 = ExerciseGifUrls.gifEst75Url;
        exerciseVideo3 = OpaqueTokens.tokenEst75;

        exerciseTitle4 = getResources().getString(R.string.est_76);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_76);
        exerciseGif4 = ExerciseGifUrls.gifEst76Url;
        exerciseVideo4 = OpaqueTokens.tokenEst76;

        exerciseTitle5 = getResources().getString(R.string.est_19);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_19);
        exerciseGif5 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo5 = OpaqueTokens.tokenEst19;

        exerciseTitle6 = getResources().getString(R.string.est_20);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_20);
        exerciseGif6 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo6 = OpaqueTokens.tokenEst20;

        exerciseTitle7 = getResources().getString(R.string.est_10);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_10);
        exerciseGif7 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo7 = OpaqueTokens.tokenEst10;

        exerciseTitle8 = getResources().getString(R.string.est_11);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_11);
        exerciseGif8 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo8 = OpaqueTokens.tokenEst11;

        exerciseTitle9 = getResources().getString(R.string.est_26);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_26);
        exerciseGif9 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo9 = OpaqueTokens.tokenEst26;

        exerciseTitle10 = getResources().getString(R.string.est_27);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_27);
        exerciseGif10 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo10 = OpaqueTokens.tokenEst27;

        exerciseTitle11 = getResources().getString(R.string.est_02);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_02);
        exerciseGif11 = ExerciseGifUrls.gifEst02Url;
        exerciseVideo11 = OpaqueTokens.tokenEst02;

        exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_26);
        exerciseGif12 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo12 = OpaqueTokens.tokenEst26;

        exerciseTitle13 = getResources().getString(R.string.est_27);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_27);
        exerciseGif13 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo13 = OpaqueTokens.tokenEst27;

        exerciseTitle14 = getResources().getString(R.string.est_14);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_14);
        exerciseGif14 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo14 = OpaqueTokens.tokenEst14;

        exerciseTitle15 = getResources().getString(R.string.est_69);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_69);
        exerciseGif15 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo15 = OpaqueTokens.tokenEst69;

        // Obtener los TextViews y establecer los nombres de los ejercicios
        TextView text01 = findViewById(R.id.text01);
        // Rows are filled by index, so textNN, gifNN and secsNN all belong to slot NN.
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

        // Carga de gifs para cada ejercicio
        GifImageView gifImageView01 = findViewById(R.id.gif01);
        // Glide loads each preview asynchronously into its view, with the request tied to this
        // activity's lifecycle.
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif1)
                .into(gifImageView01);

        GifImageView gifImageView02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif2)
                .into(gifImageView02);

        GifImageView gifImageView03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif3)
                .into(gifImageView03);

        GifImageView gifImageView04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif4)
                .into(gifImageView04);

        GifImageView gifImageView05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif5)
                .into(gifImageView05);

        GifImageView gifImageView06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif6)
                .into(gifImageView06);

        GifImageView gifImageView07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif7)
                .into(gifImageView07);

        GifImageView gifImageView08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif8)
                .into(gifImageView08);

        GifImageView gifImageView09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif9)
                .into(gifImageView09);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif10)
                .into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif11)
                .into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif12)
                .into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif13)
                .into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif14)
                .into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif15)
                .into(gifImageView15);

        // Modificar cantidad de segundos para cada ejercicio
        TextView secs01 = findViewById(R.id.secs01);
        // Every row shows the same workSeconds value.
        secs01.setText(workSeconds);

        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(workSeconds);

        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(workSeconds);

        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(workSeconds);

        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(workSeconds);

        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(workSeconds);

        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(workSeconds);

        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(workSeconds);

        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(workSeconds);

        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(workSeconds);

        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(workSeconds);

        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(workSeconds);

        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(workSeconds);

        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(workSeconds);

        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(workSeconds);


        // Each row layout opens the detail screen for its own slot.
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

        // Sets both flags before leaving, so a running countdown cancels on its next tick and
        // onPause does not schedule a restart. On return, the user resumes with the continue
        // button. The four extras carry this slot's values under fixed keys.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);

                startActivity(intent);
            }
        });

        // Same handling as row 1, with slot 2's values.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);;

                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);

                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);

                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);

                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);

                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);

                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);

                startActivity(intent);
            }
        });


        // Same handling, with slot 9's values.
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video",exerciseVideo9);

                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);

                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);

                startActivity(intent);
            }
        });

        // Sends the same extras as slot 9, because both slots were filled from the same keys.
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);

                startActivity(intent);
            }
        });

        // Sends the same extras as slot 10, for the same reason.
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);

                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);

                startActivity(intent);
            }
        });

        // Sends the same extras as slot 1.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);

                startActivity(intent);
            }
        });

        // progressBar, timerText and keepStatusText must be found before startCountdown can run,
        // because every tick writes to all three.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);

        keepStatusText = findViewById(R.id.timer2);
        // Shows the start prompt until the first tick clears it.
        keepStatusText.setText(R.string.start);
        // Created before any control that speaks can be pressed.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(Dia07.this);

        ImageView buttonCerrar = findViewById(R.id.buttonClose);
        buttonCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close behaves exactly like the back key, including setting leaving.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuDialog buttonPressed = new MenuDialog(Dia07.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only paused is set, not leaving. Either flag keeps onPause from scheduling a
                // restart, so the countdown stays stopped on return until continue is pressed.
                paused = true;
                Intent intent = new Intent(Dia07.this.getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Values are read at each check rather than cached, so a change to "voz" or "pito" applies
        // at the next speak or finish.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the info dialog pauses the countdown. Dismissing it does not resume it.
                paused = true;
                new InfoDialog(Dia07.this);
            }
        });

        ImageView continuarButton = findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a fresh countdown from the remaining time, or resumes one stopped by any
                // pausing control.
                startCountdown();
            }
        });

        ImageView pausarButton = findViewById(R.id.pausa);
        pausarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause phrase is spoken first. The flag then takes effect on the next tick,
                // and the time left stays in countdownMillis.
                if(prefs.getBoolean("voz",true)){
                    String textoALeer = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(textoALeer);
                }
                // Only the flag changes here. The timer object keeps running until its next tick
                // sees the flag and cancels itself.
                paused = true;
            }
        });

        //Llamar al método onNewIntent
        onNewIntent(getIntent());
    }
    /**
     * Created by loadBannerAd, and null until the posted runnable has run.
     */
    private AdView adView;
    /**
     * Holds the banner. Its visibility is decided once in onCreate from the stored subscription
     * and purchase flags.
     */
    private FrameLayout adContainer;

    /**
     * Computes an anchored adaptive banner size from the available width in dp. It uses the
     * container's width in pixels when that is nonzero and falls back to the full screen width
     * when the container reports 0. Example: 1080 px at density 2.75 gives an ad width of 392 dp
     * after the int cast.
     */
    private AdSize buildAdSize() {
// Determine the screen width (less decorations) to use for the ad width.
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
    private SharedPreferences getPrefs() {
        // A private preferences file, separate from the default preferences that hold "voz" and
        // "pito".
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * True only when the key is stored as true. A missing key reads as false.
     */
    public boolean hasSubscription(String productId) {
        return getPrefs().getBoolean(productId, false);
    }

    /**
     * Same lookup in the same file as hasSubscription. The two differ only in name.
     */
    public boolean hasPurchase(String productId) {
        return getPrefs().getBoolean(productId, false);
    }
    /**
     * Creates a new AdView, puts it in place of whatever the container held, sizes it and starts
     * the request. It must run after the container is laid out, which the post in onCreate
     * ensures, so that buildAdSize sees the real width.
     */
    private void loadBannerAd() {
// Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first leaves exactly one banner in it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

// Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = buildAdSize();

// Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

// Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request runs in the background. Nothing here listens for success or failure.
        adView.loadAd(adRequest);
    }

    // Dialogos
    public class InfoDialog {
        /**
         * Building an InfoDialog shows it at once, and no reference to it is kept. It closes
         * through the OK button or, being cancelable, through back. It shows the day's static
         * values, so it reflects what the latest onCreate stored.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // The title bar is removed and the window background made transparent, so only the
            // layout's own content is drawn.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and content height, pinned to the bottom of the screen and animated with
            // the DialogAnimation style.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // The dialog layout has its own textDia id, so lookups go through the dialog and not
            // through the activity.
            TextView infoRutinaText = (TextView) dialog.findViewById(R.id.textDia);
            // setText with a String shows literal text. The int calls below resolve string
            // resource ids.
            infoRutinaText.setText(imageRes);

            TextView infoRutinaPlanes = (TextView) dialog.findViewById(R.id.textPlanes);
            infoRutinaPlanes.setText(planTitleRes);

            TextView infoRutina = (TextView) dialog.findViewById(R.id.textRutina);
            infoRutina.setText(descRes);

            TextView infoRutinaDesc = (TextView) dialog.findViewById(R.id.textDesc);
            infoRutinaDesc.setText(coachRes);

            TextView textTimeEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(workSeconds);

            TextView textTimeRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);

            TextView infoCoachText = (TextView) dialog.findViewById(R.id.textCoach);
            // The coach field gets planDescRes, while the description field above gets coachRes.
            infoCoachText.setText(planDescRes);

            Button okButton = (Button) dialog.findViewById(R.id.buttonOk);
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Cerrar el dialogo
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}
