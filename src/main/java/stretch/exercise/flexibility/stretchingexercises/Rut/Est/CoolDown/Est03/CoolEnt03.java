package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03;

import android.annotation.SuppressLint;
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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.CoolDownAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Entry screen of a cool-down routine. It lists fifteen exercises, opens each one's details on
 * tap, and runs a short start countdown that hands over to ActivityFrags when it reaches zero.
 */
public class CoolEnt03 extends AppCompatActivity {

    private TextView timerText;
    private TextView statusText;
    private ProgressBar progressBar;
    private TtsSpeaker voiceHelper = null;

    /**
     * Either flag stops a running countdown at its next tick. interrupted is set by pause, info,
     * edit and the exercise rows. leaving is set by back, close and the exercise rows.
     * startCountdown clears both.
     */
    private boolean interrupted = false;
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Remaining countdown time in milliseconds. It starts at 10 s and is overwritten on every
     * tick, so pressing play again resumes from where the last countdown stopped instead of from
     * 10 s.
     */
    private long countdownMillis = 10000;

    private SharedPreferences preferences;

    /**
     * Static, so these values belong to the class rather than this instance, and each onCreate
     * overwrites them. Exercise N has four matching fields: title, description, GIF URL and video
     * token. They are used together in row N's click handler.
     */
    public static String exerciseTitle1;
    public static String exerciseDesc1;
    public static String exerciseGif1;
    public static String exerciseVideo1;

    public static String exerciseTitle2;
    public static String exerciseDesc2;
    public static String exerciseGif2;
    public static String exerciseVideo2;

    public static String exerciseTitle3;
    public static String exerciseDesc3;
    public static String exerciseGif3;
    public static String exerciseVideo3;

    public static String exerciseTitle4;
    public static String exerciseDesc4;
    public static String exerciseGif4;
    public static String exerciseVideo4;

    public static String exerciseTitle5;
    public static String exerciseDesc5;
    public static String exerciseGif5;
    public static String exerciseVideo5;

    public static String exerciseTitle6;
    public static String exerciseDesc6;
    public static String exerciseGif6;
    public static String exerciseVideo6;

    public static String exerciseTitle7;
    public static String exerciseDesc7;
    public static String exerciseGif7;
    public static String exerciseVideo7;

    public static String exerciseTitle8;
    public static String exerciseDesc8;
    public static String exerciseGif8;
    public static String exerciseVideo8;

    public static String exerciseTitle9;
    public static String exerciseDesc9;
    public static String exerciseGif9;
    public static String exerciseVideo9;

    public static String exerciseTitle10;
    public static String exerciseDesc10;
    public static String exerciseGif10;
    public static String exerciseVideo10;

    public static String exerciseTitle11;
    public static String exerciseDesc11;
    public static String exerciseGif11;
    public static String exerciseVideo11;

    public static String exerciseTitle12;
    public static String exerciseDesc12;
    public static String exerciseGif12;
    public static String exerciseVideo12;

    public static String exerciseTitle13;
    public static String exerciseDesc13;
    public static String exerciseGif13;
    public static String exerciseVideo13;

    public static String exerciseTitle14;
    public static String exerciseDesc14;
    public static String exerciseGif14;
    public static String exerciseVideo14;

    public static String exerciseTitle15;
    public static String exerciseDesc15;
    public static String exerciseGif15;
    public static String exerciseVideo15;

    /**
     * These two are strings because they go straight into TextView.setText; an int there would be
     * looked up as a resource ID. The ...ResId fields are resource IDs and must go through the int
     * overload.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    public static int titleResId;
    public static int descResId;
    public static int coachResId;
    public static int imageResId;

    private FrameLayout adContainer;
    private AdView adView;



    // Agregar ******** ADS ********
    private AdSize getAdSize() {
        // Width for the ad in density-independent pixels. Before layout the container reports 0,
        // so the full screen width is used instead. For example, 1080 px at density 2.75 gives
        // 392, since 1080 / 2.75 = 392.7 and the cast truncates.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidth = adContainer.getWidth();

        if (adWidth == 0) {
            adWidth = outMetrics.widthPixels;
        }
        int adWidthPixels = (int) (adWidth / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthPixels);
    }

    /**
     * This is a separate file from the default preferences that hold "pito" and "voz". Both
     * readers below look their keys up here.
     */
    private SharedPreferences getAppPrefs() {
        return getSharedPreferences("MyPrf2023_1",
                Context.MODE_PRIVATE);
    }

    // Agregar ******** ADS ********
    private void loadAd() {
        // Called from the Runnable posted in onCreate, so the container has been measured when
        // getAdSize reads its width. A new AdView is made on every call.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clearing the container first means a second call replaces the previous ad view instead
        // of adding another one beside it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    // Función para controlar el temporizador
    private void startCountdown() {
        // Both flags must be cleared before the timer starts. A leftover true from a pause or a
        // detail visit would cancel the new timer on its first tick.
        interrupted = false;
        leaving = false;
        // Ticks every 100 ms, which is also the size of one progress step below.
        CountdownTimer countDownTimer = new CountdownTimer(countdownMillis,100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Si se presiona el botón de pausa o se sale de la pantalla, detener el temporizador
                if (interrupted || leaving) {
                    // Cancelling happens only here, so the countdown can run up to one more tick
                    // (100 ms) after a flag is set.
                    cancel();
                } else {
                    // Integer division truncates: 9999 to 9000 ms show 9, and the final second
                    // shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText(""); // Limpiar el texto de "START" cuando comienza el conteo
                    // One step per 100 ms: 10000 ms gives 100 and 6400 ms gives 64. A bar whose
                    // maximum is 100 therefore starts full.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saving the remainder here is what lets a later play press continue rather
                    // than restart. It is saved only while no flag is set.
                    countdownMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (interrupted || leaving) return;
                // "pito" and "voz" come from the default shared preferences and count as on when
                // they have never been set.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Reproducir voz
                    String textToSpeech = exerciseTitle1;
                    // Speaks the title of exercise 1, which is whichever block comes first in
                    // onCreate.
                    voiceHelper.speak(textToSpeech);
                }
                progressBar.setProgress(0);

                // No transition animation is used. finishAffinity then closes this activity and
                // those below it in the task that share its affinity, so back from ActivityFrags
                // does not return here.
                Intent intent = new Intent(CoolEnt03.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0,0);
                finishAffinity();
            }
        };
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = countDownTimer;
        countDownTimer.start();
        // Reproducir voz
        if (preferences.getBoolean("voz", true)) {
            // The start cue is spoken right after the timer starts, on every play press, including
            // resumes.
            String textToSpeech = getResources().getString(R.string.start2);
            voiceHelper.speak(textToSpeech);
        }
    }

    /**
     * Returns false when the key is missing. It gives the same result as isPrefSet; both read the
     * "MyPrf2023_1" file.
     */
    public boolean isPrefEnabled(String key) {
        boolean isEnabled = false;
        SharedPreferences preferences = getAppPrefs();
        isEnabled = preferences.getBoolean(key, false);
        return isEnabled;
    }

    public boolean isPrefSet(String key) {
        return getAppPrefs().getBoolean(key, false);
    }
    // Método para controlar las interrupciones del backButton
    @Override
    public void onBackPressed() {
        // Setting leaving lets a running countdown cancel itself at its next tick, so it does not
        // reach onFinish after this screen closes. The base back handling is not called;
        // CoolDownAct is opened explicitly.
        leaving = true;
        finish();
        Intent intent = new Intent(this, CoolDownAct.class);
        startActivity(intent);
    }

    // Clase para controlar los diálogos
    @SuppressLint("NonConstantResourceId")
    public class InfoDialog {

        /**
         * The constructor builds and shows the dialog. Callers create an instance only for this
         * effect and keep no reference. It reads the static fields, so it shows whatever the
         * latest onCreate wrote.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The back key dismisses it as well as OK.
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background show. Full width
            // plus bottom gravity makes the dialog sit along the bottom edge.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Set before show() so the style's animations are used when the window appears.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            //dialog text
            final TextView textRutina = dialog.findViewById(R.id.textRutina);
            // Int overload: titleResId is looked up as a string resource, and an ID that is not
            // one throws Resources.NotFoundException. The same applies to descResId and
            // coachResId.
            textRutina.setText(titleResId);

            final TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descResId);

            final TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            // String overload: the text is shown as is.
            textTimeEx.setText(exerciseSeconds);

            final TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);

            final TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachResId);

            //dialog button
            final Button btnOk = dialog.findViewById(R.id.buttonOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Sets up ads, the exercise list, the countdown controls and their listeners. The content view
     * must be set before any findViewById below, or those calls return null.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed to portrait, so rotation never recreates this screen and the countdown state stays
        // in this instance.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        // Agregar ******** ADS **********
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
        });

        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);


        adContainer = findViewById(R.id.ad_view_container);

        // The ad container is hidden when any of these four keys is true in the "MyPrf2023_1"
        // file. Missing keys count as false, so by default it is visible.
        if (isPrefSet(SubsActivity.a0) || isPrefSet(SubsActivity.b0) || isPrefSet(SubsActivity.c0) || isPrefEnabled(SubsActivity.g0)){
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posted rather than called directly so it runs after the first layout pass, when
        // adContainer has a width. It is posted whether or not the container is hidden. A GONE
        // container reports width 0, and getAdSize then uses the screen width.
        adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            });


        //Según el ejercicio, colocar imagenes y variables *****************************
        imageResId = R.drawable.est_warm_02; // cambiar imagen que aparece en la entrada
        // InfoDialog reads these IDs, so they must be set before the info button can be tapped.
        // Clicks are not handled until onCreate returns.
        titleResId = R.string.est_posWorkout_03; // cambiar titulo que aparece en la entrada
        descResId = R.string.Desc_estiramientoa; // cambiar descripción que aparece en la entrada
        coachResId = R.string.est_plans_04_coach; // cambiar texto coach que aparece en la entrada

        // Poner imagen de portada
        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageResId);

        // Poner titulo
        TextView textView = findViewById(R.id.titulo);
        textView.setText(titleResId);

        // Poner descripcion
        TextView textView2 = findViewById(R.id.desc);
        textView2.setText(descResId);

        // Generar los Strings que van en cada layout que simula una activity ***************************

        // Colocal el tiempo
        exerciseSeconds = "30"; //deja así
        // 30 and 15 are only display text for the list and the info dialog. The countdown's own
        // length is countdownMillis.
        restSeconds = "15"; // deja así

        // Ejercicio 1 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle1 = getResources().getString(R.string.est_10); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        // The order of these fifteen blocks sets the list order; the resource suffixes do not
        // follow it (10, 11, 06, 04, ...). Exercise 1's title is also the one spoken when the
        // countdown finishes.
        exerciseDesc1 = getResources().getString(R.string.Desc_est_10); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif1 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo1 = OpaqueTokens.tokenEst10;

        // Ejercicio 2 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle2 = getResources().getString(R.string.est_11); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc2 = getResources().getString(R.string.Desc_est_11); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif2 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo2 = OpaqueTokens.tokenEst11;

        //Ejercicio 3 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle3 = getResources().getString(R.string.est_06); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc3 = getResources().getString(R.string.Desc_est_06); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif3 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo3 = OpaqueTokens.tokenEst06;

        //Ejercicio 4 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle4 = getResources().getString(R.string.est_04); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc4 = getResources().getString(R.string.Desc_est_04); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif4 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo4 = OpaqueTokens.tokenEst04;

        //Ejercicio 5 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle5 = getResources().getString(R.string.est_23); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc5 = getResources().getString(R.string.Desc_est_23); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif5 = ExerciseGifUrls.gifEst23Url;
        exerciseVideo5 = OpaqueTokens.tokenEst23;

        //Ejercicio 6 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle6 = getResources().getString(R.string.est_37); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc6 = getResources().getString(R.string.Desc_est_37); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif6 = ExerciseGifUrls.gifEst37Url;
        exerciseVideo6 = OpaqueTokens.tokenEst37;

        //Ejercicio 7 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle7 = getResources().getString(R.string.est_38); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc7 = getResources().getString(R.string.Desc_est_38); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif7 = ExerciseGifUrls.gifEst38Url;
        exerciseVideo7 = OpaqueTokens.tokenEst38;

        //Ejercicio 8 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle8 = getResources().getString(R.string.est_67); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc8 = getResources().getString(R.string.Desc_est_67); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif8 = ExerciseGifUrls.gifEst67Url;
        exerciseVideo8 = OpaqueTokens.tokenEst67;

        //Ejercicio 9 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle9 = getResources().getString(R.string.est_68); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc9 = getResources().getString(R.string.Desc_est_68); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif9 = ExerciseGifUrls.gifEst68Url;
        exerciseVideo9 = OpaqueTokens.tokenEst68;

        //Ejercicio 10 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle10 = getResources().getString(R.string.est_65); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc10 = getResources().getString(R.string.Desc_est_65); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif10 = ExerciseGifUrls.gifEst65Url;
        exerciseVideo10 = OpaqueTokens.tokenEst65;

        //Ejercicio 11 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle11 = getResources().getString(R.string.est_66); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc11 = getResources().getString(R.string.Desc_est_66); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif11 = ExerciseGifUrls.gifEst66Url;
        exerciseVideo11 = OpaqueTokens.tokenEst66;

        //Ejercicio 12 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle12 = getResources().getString(R.string.est_15); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc12 = getResources().getString(R.string.Desc_est_15); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif12 = ExerciseGifUrls.gifEst15Url;
        exerciseVideo12 = OpaqueTokens.tokenEst15;

        //Ejercicio 13 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle13 = getResources().getString(R.string.est_16); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc13 = getResources().getString(R.string.Desc_est_16); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif13 = ExerciseGifUrls.gifEst16Url;
        exerciseVideo13 = OpaqueTokens.tokenEst16;

        //Ejercicio 14 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle14 = getResources().getString(R.string.est_17); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc14 = getResources().getString(R.string.Desc_est_17); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif14 = ExerciseGifUrls.gifEst17Url;
        exerciseVideo14 = OpaqueTokens.tokenEst17;

        //Ejercicio 15 ************************************
        // Colocar información que aparecera en el ejercicio
        exerciseTitle15 = getResources().getString(R.string.est_18); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseDesc15 = getResources().getString(R.string.Desc_est_18); // cambiar nombre, hasta el fondo cambiar por cada ejercicio
        exerciseGif15 = ExerciseGifUrls.gifEst18Url;
        exerciseVideo15 = OpaqueTokens.tokenEst18;

        // Colocar texto en el nombre del ejercicio **************************************************
        TextView text1 = findViewById(R.id.text01);
        // Row N of the layout shows exercise N. The ids text01 to text15 pair with the numbered
        // fields.
        text1.setText(exerciseTitle1);
        TextView text2 = findViewById(R.id.text02);
        text2.setText(exerciseTitle2);
        TextView text3 = findViewById(R.id.text03);
        text3.setText(exerciseTitle3);
        TextView text4 = findViewById(R.id.text04);
        text4.setText(exerciseTitle4);
        TextView text5 = findViewById(R.id.text05);
        text5.setText(exerciseTitle5);
        TextView text6 = findViewById(R.id.text06);
        text6.setText(exerciseTitle6);
        TextView text7 = findViewById(R.id.text07);
        text7.setText(exerciseTitle7);
        TextView text8 = findViewById(R.id.text08);
        text8.setText(exerciseTitle8);
        TextView text9 = findViewById(R.id.text09);
        text9.setText(exerciseTitle9);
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

        // Colocar planes atraves de ImageView (GIF) **************************************************
        GifImageView gifImageView1 = findViewById(R.id.gif01);
        // Each GIF view gets the URL of the same-numbered exercise. A mismatch here would show one
        // exercise's animation beside another's title.
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gifImageView1);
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

        // Colocar segundos por cada ejercicio ********************************************************
        TextView secs1 = findViewById(R.id.secs01);
        // Every row shows the same duration.
        secs1.setText (exerciseSeconds);

        TextView secs2 = findViewById(R.id.secs02);
        secs2.setText (exerciseSeconds);

        TextView secs3 = findViewById(R.id.secs03);
        secs3.setText (exerciseSeconds);

        TextView secs4 = findViewById(R.id.secs04);
        secs4.setText (exerciseSeconds);

        TextView secs5 = findViewById(R.id.secs05);
        secs5.setText (exerciseSeconds);

        TextView secs6 = findViewById(R.id.secs06);
        secs6.setText (exerciseSeconds);

        TextView secs7 = findViewById(R.id.secs07);
        secs7.setText (exerciseSeconds);

        TextView secs8 = findViewById(R.id.secs08);
        secs8.setText (exerciseSeconds);

        TextView secs9 = findViewById(R.id.secs09);
        secs9.setText (exerciseSeconds);

        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText (exerciseSeconds);

        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText (exerciseSeconds);

        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText (exerciseSeconds);

        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText (exerciseSeconds);

        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText (exerciseSeconds);

        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText (exerciseSeconds);

        // identificamos los layouts de cada ejercicio para abrir los detalles ********************************************
        LinearLayout ejer1Layout = findViewById(R.id.layoutEjer01);
        LinearLayout ejer2Layout = findViewById(R.id.layoutEjer02);
        LinearLayout ejer3Layout = findViewById(R.id.layoutEjer03);
        LinearLayout ejer4Layout = findViewById(R.id.layoutEjer04);
        LinearLayout ejer5Layout = findViewById(R.id.layoutEjer05);
        LinearLayout ejer6Layout = findViewById(R.id.layoutEjer06);
        LinearLayout ejer7Layout = findViewById(R.id.layoutEjer07);
        LinearLayout ejer8Layout = findViewById(R.id.layoutEjer08);
        LinearLayout ejer9Layout = findViewById(R.id.layoutEjer09);
        LinearLayout ejer10Layout = findViewById(R.id.layoutEjer10);
        LinearLayout ejer11Layout = findViewById(R.id.layoutEjer11);
        LinearLayout ejer12Layout = findViewById(R.id.layoutEjer12);
        LinearLayout ejer13Layout = findViewById(R.id.layoutEjer13);
        LinearLayout ejer14Layout = findViewById(R.id.layoutEjer14);
        LinearLayout ejer15Layout = findViewById(R.id.layoutEjer15);


        // colocar action para que aparezcan los detalles del ejercicio 1 según lo generado ******************************
        ejer1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both flags are set so a running countdown cancels at its next tick.
                // countdownMillis keeps the remainder, so play resumes from there on return.
                interrupted = true;
                leaving = true;

                // The application context only names the target, and startActivity is the
                // activity's own, so no new-task flag is needed. The extras go under the literal
                // keys "titulo", "desc", "gif" and "video", and the receiving screen has to read
                // these same names.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 1 ***********************************
                intent.putExtra("titulo",exerciseTitle1);
                intent.putExtra("desc",exerciseDesc1);
                intent.putExtra("gif",exerciseGif1);
                intent.putExtra("video",exerciseVideo1);

                startActivity(intent);
            }
        });

        // Colocar action para que aparezcan los detalles del ejercicio 2 según lo generado ******************************
        ejer2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 2 ***********************************
                intent.putExtra("titulo",exerciseTitle2);
                intent.putExtra("desc",exerciseDesc2);
                intent.putExtra("gif",exerciseGif2);
                intent.putExtra("video",exerciseVideo2);

                startActivity(intent);
            }
        });

        // colocar action para que aparezcan los detalles del ejercicio 3 según lo generado ******************************
        ejer3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 3 ***********************************
                intent.putExtra("titulo",exerciseTitle3);
                intent.putExtra("desc",exerciseDesc3);
                intent.putExtra("gif",exerciseGif3);
                intent.putExtra("video",exerciseVideo3);

                startActivity(intent);
            }
        });

        // colocar action para que aparezcan los detalles del ejercicio 4 según lo generado ******************************
        ejer4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 4 ***********************************
                intent.putExtra("titulo",exerciseTitle4);
                intent.putExtra("desc",exerciseDesc4);
                intent.putExtra("gif",exerciseGif4);
                intent.putExtra("video",exerciseVideo4);

                startActivity(intent);
            }
        });

        // colocar action para que aparezcan los detalles del ejercicio 5 según lo generado ******************************
        ejer5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 5 ***********************************
                intent.putExtra("titulo",exerciseTitle5);
                intent.putExtra("desc",exerciseDesc5);
                intent.putExtra("gif",exerciseGif5);
                intent.putExtra("video",exerciseVideo5);

                startActivity(intent);
            }
        });

        // colocar action para que aparezcan los detalles del ejercicio 6 según lo generado ******************************
        ejer6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 6 ***********************************
                intent.putExtra("titulo",exerciseTitle6);
                intent.putExtra("desc",exerciseDesc6);
                intent.putExtra("gif",exerciseGif6);
                intent.putExtra("video",exerciseVideo6);

                startActivity(intent);
            }
        });

        // colocar action para que aparezcan los detalles del ejercicio 7 según lo generado ******************************
        ejer7Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 7 ***********************************
                intent.putExtra("titulo",exerciseTitle7);
                intent.putExtra("desc",exerciseDesc7);
                intent.putExtra("gif",exerciseGif7);
                intent.putExtra("video",exerciseVideo7);

                startActivity(intent);
            }
        });

        // colocar action para que aparezcan los detalles del ejercicio 8 según lo generado ******************************
        ejer8Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 8 ***********************************
                intent.putExtra("titulo",exerciseTitle8);
                intent.putExtra("desc",exerciseDesc8);
                intent.putExtra("gif",exerciseGif8);
                intent.putExtra("video",exerciseVideo8);

                startActivity(intent);
            }
        });

        // colocar action para que aparezcan los detalles del ejercicio 9 según lo generado ******************************
        ejer9Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 9 ***********************************
                intent.putExtra("titulo",exerciseTitle9);
                intent.putExtra("desc",exerciseDesc9);
                intent.putExtra("gif",exerciseGif9);
                intent.putExtra("video",exerciseVideo9);

                startActivity(intent);
            }
        });

        // colocar action para que aparezcan los detalles del ejercicio 10 según lo generado ******************************
        ejer10Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 10 ***********************************
                intent.putExtra("titulo",exerciseTitle10);
                intent.putExtra("desc",exerciseDesc10);
                intent.putExtra("gif",exerciseGif10);
                intent.putExtra("video",exerciseVideo10);

                startActivity(intent);
            }
        });

        // colocar action para que aparezcan los detalles del ejercicio 11 según lo generado ******************************
        ejer11Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 11 ***********************************
                intent.putExtra("titulo",exerciseTitle11);
                intent.putExtra("desc",exerciseDesc11);
                intent.putExtra("gif",exerciseGif11);
                intent.putExtra("video",exerciseVideo11);

                startActivity(intent);
            }
        });

        // colocar action para que aparezcan los detalles del ejercicio 12 según lo generado ******************************
        ejer12Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 12 ***********************************
                intent.putExtra("titulo",exerciseTitle12);
                intent.putExtra("desc",exerciseDesc12);
                intent.putExtra("gif",exerciseGif12);
                intent.putExtra("video",exerciseVideo12);

                startActivity(intent);
            }
        });

        // colocar action para que aparezcan los detalles del ejercicio 13 según lo generado ******************************
        ejer13Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 13 ***********************************
                intent.putExtra("titulo",exerciseTitle13);
                intent.putExtra("desc",exerciseDesc13);
                intent.putExtra("gif",exerciseGif13);
                intent.putExtra("video",exerciseVideo13);

                startActivity(intent);
            }
        });

        // colocar action para que aparezcan los detalles del ejercicio 14 según lo generado ******************************
        ejer14Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 14 ***********************************
                intent.putExtra("titulo",exerciseTitle14);
                intent.putExtra("desc",exerciseDesc14);
                intent.putExtra("gif",exerciseGif14);
                intent.putExtra("video",exerciseVideo14);

                startActivity(intent);
            }
        });

        // colocar action para que aparezcan los detalles del ejercicio 15 según lo generado ******************************
        ejer15Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Pasar los datos que requiere detalles del ejercicio 15 ***********************************
                intent.putExtra("titulo",exerciseTitle15);
                intent.putExtra("desc",exerciseDesc15);
                intent.putExtra("gif",exerciseGif15);
                intent.putExtra("video",exerciseVideo15);

                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotated half a turn so the filled part sits at the opposite end. As progress falls with
        // the remaining time, the filled part shrinks toward that end.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Replaced by an empty string at the first tick.
        statusText.setText(R.string.start); // Colocar el texto "START" en vez del tiempo
        // Created here before play can be pressed. startCountdown, onFinish and the pause handler
        // all call it and rely on it being set.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose); // parte final
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares onBackPressed, so the close icon also sets leaving and opens CoolDownAct.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuDialog menuDialog = new MenuDialog(CoolEnt03.this);
            }
        });

        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only interrupted is set. That is enough to stop the countdown, and the remaining
                // time is kept.
                interrupted = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Assigned after the listeners above are registered. The handlers read it only on a click
        // or a tick, and neither can happen before onCreate returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;

                InfoDialog infoDialog = new InfoDialog(CoolEnt03.this);
            }
        });

        ImageView buttonPlay = findViewById(R.id.continuar);
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountdown();
            }
        });

        ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause cue is spoken whether or not a countdown is running.
                if (preferences.getBoolean("voz", true)) {
                    // Reproducir voz
                    String textToSpeech = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(textToSpeech);
                }
                // Pressing play after this resumes from the saved remainder.
                interrupted = true;
            }
        });
        // This class does not override onNewIntent, so the launch intent goes to the inherited
        // handler.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // adView is created only in the posted loadAd, so it is still null if the activity is
        // destroyed before that Runnable runs. The ad call comes before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Same null case as in onDestroy. The ad call comes before super.onPause.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // Same null case. Here the ad call comes after super.onResume, the reverse of onPause.
        if (adView != null) {
            adView.resume();
        }
    }
}
