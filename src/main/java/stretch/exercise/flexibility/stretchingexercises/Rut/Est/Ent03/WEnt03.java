/*
 * Runs the start screen of a fixed 15-exercise stretching routine: onCreate fills static fields
 * with each exercise's title, description, GIF address and video token, shows them in numbered
 * rows, and wires the close, menu, settings, info, continue and pause buttons. The continue button
 * starts a ten-second countdown that drives the circular progress bar and timer text. The paused
 * and leaving flags are checked on every tick to stop it, and onPause and onResume use
 * restartOnResume to stop it and start it again. When it ends, it plays an alert and speaks
 * according to preferences, then opens ActivityFrags and closes the task's activities.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03;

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
import java.util.List;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Keeps the routine's data in public static fields, so the values written by the latest onCreate
 * belong to the class rather than to one instance and stay there after the activity finishes.
 */
public class WEnt03 extends AppCompatActivity {

    //----------------------------------------
    //Variables para ejercicios y rutinas
    //----------------------------------------

    private ProgressBar progressBar;
    /**
     * Shows the whole seconds left while the countdown runs.
     */
    private TextView timerText;
    /**
     * Shows the start label from onCreate until the first live tick clears it.
     */
    private TextView statusText;
    /**
     * Default shared preferences, read for the "voz" and "pito" keys, both defaulting to true,
     * which turn the spoken messages and the alert sound on or off.
     */
    private SharedPreferences preferences;
    /**
     * Null until onCreate creates and initialises it; every speak call happens after that point.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by the pause button, by the row, settings and info clicks, and cleared only in
     * startCountdown. While it is true, the next tick cancels the timer, onFinish does nothing and
     * onPause does not schedule a restart.
     */
    private boolean paused = false;
    /**
     * Set by back and by row clicks and cleared only in startCountdown. Its effect on the
     * countdown is the same as paused.
     */
    private boolean leaving = false;
    /**
     * The current countdown. startCountdown cancels and replaces it on each call, and it stays
     * non-null after being cancelled, so onPause also checks the flags.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at 10000 and is overwritten with the remaining time on each live tick, so the next
     * start resumes where the display stopped; for example, pausing at 6300 ms left makes the next
     * start a 6300 ms countdown whose first progress value is 63.
     */
    private long countdownMillis = 10000;

    //Variables para Banner flotante

    private AdView adView;
    /**
     * Holds the banner view; getAdSize measures its width and loadBanner replaces its children.
     */
    private FrameLayout adContainer;

    //Metodos para Banner
    private AdSize getAdSize() {
        // Converts the container's width from pixels to density-independent units and asks for an
        // anchored adaptive banner of that width for the current orientation.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // Before layout the container reports a width of 0, so the full screen width in pixels is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates; for example, 1080 pixels at density 2.75 gives 392.7, which becomes
        // 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //Metodos para revisar compras o suscripciones
    private SharedPreferences getPrefs(){ return  this.getSharedPreferences("MyPrf2023_1",MODE_PRIVATE); }
    /**
     * Reads a boolean from the private preferences file returned by getPrefs; a key that was never
     * written gives false, so a missing flag counts as not set.
     */
    public boolean isSubscriptionFlagSet(String s){
        SharedPreferences prefs = getPrefs();
        boolean defValue = false;
        return prefs.getBoolean(s, defValue);
    }

    /**
     * Does the same lookup as isSubscriptionFlagSet, with the same false default.
     */
    public boolean isPurchaseFlagSet(String s){
        SharedPreferences prefs = getPrefs();
        boolean defValue = false;
        return prefs.getBoolean(s, defValue);
    }

    //Metodo finalizar Actividad
    @Override
    public void onBackPressed() {
        // Setting leaving first makes any running countdown cancel on its next tick and stops
        // onPause from scheduling a restart. startActivity still works after finish, because
        // finish only marks the activity to close.
        leaving = true;
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so the layout is never rebuilt by rotation during a
        // countdown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_efect);
        //-----------------------------------------------------
        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        //-----------------------------------------------------
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
        });

        //-----------------------------------------------------
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        // Registers the listed IDs as test devices for every ad request made after this point.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        //-----------------------------------------------------
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer = findViewById(R.id.ad_view_container);

        //Revision si es Cliente. No mostrar BANNER
        if (
                (isPurchaseFlagSet(SubsActivity.a0)) ||
                        (isPurchaseFlagSet(SubsActivity.b0)) ||
                        (isPurchaseFlagSet(SubsActivity.c0)) ||
                        (isSubscriptionFlagSet(SubsActivity.g0) )
        ){
            // Any one of the three purchase flags or the subscription flag hides the banner
            // container.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers loadBanner until the queued layout pass has run, so getAdSize usually
        // reads a real container width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        // -----------------------------------------------------------------------
        // Asignar recursos de la rutina para mostrar en pantalla
        // -----------------------------------------------------------------------

        imageRes = R.drawable.est_warm_03;
        titleRes = R.string.est_warm_03;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_03_coach;
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);
        TextView tituloT = findViewById(R.id.titulo);
        tituloT.setText(titleRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);

        // ------------------------------------------------------------------
        // Tiempo ejercicio y descanso
        // Guardar en la memoria los tiempos de ejercicio y de descanso
        // ------------------------------------------------------------------
        workSeconds = "30";
        restSeconds = "15";

        // -------------------------------------------------------
        // Asignar recursos de strings para los 15 ejercicios
        // -------------------------------------------------------
        //titles
        exerciseTitle1 = getResources().getString(R.string.est_04);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_04);
        // The GIF address is handed to Glide, and the video token is only passed on to
        // DetailActCls; this class never reads either one.
        exerciseGif1 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo1 = OpaqueTokens.tokenEst04;

        exerciseTitle2 = getResources().getString(R.string.est_10);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_10);
        exerciseGif2 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo2 = OpaqueTokens.tokenEst10;

        exerciseTitle3 = getResources().getString(R.string.est_11);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_11);
        exerciseGif3 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo3 = OpaqueTokens.tokenEst11;

        exerciseTitle4 = getResources().getString(R.string.est_12);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_12);
        exerciseGif4 = ExerciseGifUrls.gifEst12Url;
        exerciseVideo4 = OpaqueTokens.tokenEst12;

        exerciseTitle5 = getResources().getString(R.string.est_13);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_13);
        exerciseGif5 = ExerciseGifUrls.gifEst13Url;
        exerciseVideo5 = OpaqueTokens.tokenEst13;

        exerciseTitle6 = getResources().getString(R.string.z03);
        exerciseDesc6 = getResources().getString(R.string.Desc_z03);
        exerciseGif6 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo6 = OpaqueTokens.tokenZ03;

        exerciseTitle7 = getResources().getString(R.string.z04);
        exerciseDesc7 = getResources().getString(R.string.Desc_z04);
        exerciseGif7 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo7 = OpaqueTokens.tokenZ04;

        exerciseTitle8 = getResources().getString(R.string.est_70);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_70);
        exerciseGif8 = ExerciseGifUrls.gifEst70Url;
        exerciseVideo8 = OpaqueTokens.tokenEst70;

        exerciseTitle9 = getResources().getString(R.string.est_71);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_71);
        exerciseGif9 = ExerciseGifUrls.gifEst71Url;
        exerciseVideo9 = OpaqueTokens.tokenEst71;

        exerciseTitle10 = getResources().getString(R.string.est_72);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_72);
        exerciseGif10 = ExerciseGifUrls.gifEst72Url;
        exerciseVideo10 = OpaqueTokens.tokenEst72;

        exerciseTitle11 = getResources().getString(R.string.est_63);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_63);
        exerciseGif11 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo11 = OpaqueTokens.tokenEst63;

        exerciseTitle12 = getResources().getString(R.string.est_06);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_06);
        exerciseGif12 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo12 = OpaqueTokens.tokenEst06;

        exerciseTitle13 = getResources().getString(R.string.est_03);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_03);
        exerciseGif13 = ExerciseGifUrls.gifEst03Url;
        exerciseVideo13 = OpaqueTokens.tokenEst03;

        exerciseTitle14 = getResources().getString(R.string.est_05);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_05);
        exerciseGif14 = ExerciseGifUrls.gifEst05Url;
        exerciseVideo14 = OpaqueTokens.tokenEst05;

        exerciseTitle15 = getResources().getString(R.string.z105);
        exerciseDesc15 = getResources().getString(R.string.Desc_z105);
        exerciseGif15 = ExerciseGifUrls.gifZ105Url;
        exerciseVideo15 = OpaqueTokens.tokenZ105;

        // -----------------------------------
        // Mostrar en los TextView los titulos de los ejercicios
        // -----------------------------------
        TextView text_01 = findViewById(R.id.text01);
        text_01.setText(exerciseTitle1);
        TextView text_02 = findViewById(R.id.text02);
        text_02.setText(exerciseTitle2);
        TextView text_03 = findViewById(R.id.text03);
        text_03.setText(exerciseTitle3);
        TextView text_04 = findViewById(R.id.text04);
        text_04.setText(exerciseTitle4);
        TextView text_05 = findViewById(R.id.text05);
        text_05.setText(exerciseTitle5);
        TextView text_06 = findViewById(R.id.text06);
        text_06.setText(exerciseTitle6);
        TextView text_07 = findViewById(R.id.text07);
        text_07.setText(exerciseTitle7);
        TextView text_08 = findViewById(R.id.text08);
        text_08.setText(exerciseTitle8);
        TextView text_09 = findViewById(R.id.text09);
        text_09.setText(exerciseTitle9);
        TextView text_10 = findViewById(R.id.text10);
        text_10.setText(exerciseTitle10);
        TextView text_11 = findViewById(R.id.text11);
        text_11.setText(exerciseTitle11);
        TextView text_12 = findViewById(R.id.text12);
        text_12.setText(exerciseTitle12);
        TextView text_13 = findViewById(R.id.text13);
        text_13.setText(exerciseTitle13);
        TextView text_14 = findViewById(R.id.text14);
        text_14.setText(exerciseTitle14);
        TextView text_15 = findViewById(R.id.text15);
        text_15.setText(exerciseTitle15);


        // -----------------------------------
        // Mostrar GIFS
        // -----------------------------------

        GifImageView gif01 = findViewById(R.id.gif01);
        // Glide is bound to this activity, so each GIF request follows the activity's lifecycle.
        // Loads that are still running stop when it is destroyed.
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gif15);

        // ----------------------------------------------------
        // Mandar los TIEMPOS de cada EJERCICIO a los TextViews
        // ----------------------------------------------------
        TextView secs01 = findViewById(R.id.secs01);
        // Every row gets the same workSeconds text, because the routine uses one work time for all
        // fifteen exercises.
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


        //--------------------------------------------
        //Funcion invisible para cuando se de un CLICK
        //--------------------------------------------

        //Activar para obtener informacion sobre el ejercicio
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

        // A row click sets both flags, so a running countdown cancels on its next tick and onPause
        // does not schedule a restart. It then opens DetailActCls with that row's title,
        // description, GIF address and video token under the keys "titulo", "desc", "gif" and
        // "video". After returning, the countdown stays stopped until continue is pressed.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Same steps as row 1, with exercise 2's values.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);
                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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

        // Same steps as row 1, with exercise 5's values; each listener must use the index that
        // matches its layout.
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);
                startActivity(intent);
            }
        });

        // Same steps as row 1, with exercise 10's values.
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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

        // Same steps as row 1, with exercise 15's values; this is the last row wired.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // ---------------------------------------------
        // Voltear de giro la barra de progreso circular
        // ---------------------------------------------
        progressBar = findViewById(R.id.progressBar);
        // The ring is rotated half a turn, so its fill is drawn from the opposite side while
        // progress falls from 100 toward 0.
        progressBar.setRotation(180);

        // ---------------------------------------------
        // Asignar nombre por recursos a la barra de progreso
        // ---------------------------------------------
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // The start label stays visible until the first live tick replaces it with an empty
        // string.
        statusText.setText(R.string.start);

        // ---------------------------------------------
        // Iniciar Text To Speach para leer en voz alta
        // ---------------------------------------------
        voiceHelper = new TtsSpeaker();
        // Initialised with the activity, before any button can call speak.
        voiceHelper.init(this);

        // ---------------------------------------------
        // Asignar acciones con los botones dentro del layout
        // ---------------------------------------------

        // Salir de la actividad
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button reuses the back behaviour: it sets leaving, finishes and opens
                // MainActivity.
                onBackPressed();
            }
        });

        // Ir al menu de rutinas
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the constructor is called; the instance is not stored.
                MenuDialog menuDialog = new MenuDialog(WEnt03.this);
            }
        });

        // Ir a editar perfil el usuario
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only paused is set, leaving is not, and that is enough to stop the countdown on
                // its next tick and to keep onPause from scheduling a restart.
                paused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        //Habilitar preferencias
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting paused before the dialog opens stops a running countdown on its next
                // tick while the dialog is on screen.
                paused = true;

                InfoDialog menuDialog = new InfoDialog(WEnt03.this);
            }
        });

        // Iniciar el cronometro para comenzar con el entrenamiento
        ImageView buttonContinuar = findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press starts a fresh countdown from countdownMillis, and the previous timer
                // is cancelled first so two never run at once.
                startCountdown();
            }
        });

        // Pausar el cronometro para detener el entrenamiento
        ImageView buttonPausa = findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leer voz pausa
                if (preferences.getBoolean("voz", true)) {
                    // The pause message is spoken whenever the preference allows it, even when no
                    // countdown is running.
                    String msgStart = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(msgStart);
                }
                // The pause only sets the flag; the timer cancels itself on its next tick, and
                // countdownMillis keeps the value shown so continue can resume from there.
                paused = true;
            }
        });
        onNewIntent(getIntent());
    }

    /**
     * Builds a new AdView on each call. Removing the container's views first leaves it holding
     * only this one.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad loads in the background; this method returns without waiting for the result.
        adView.loadAd(adRequest);
    }

    //Metodo CUENTA REGRESIVA
    private void startCountdown() {

        //REINICIAR BANDERAS
        paused = false;
        // The flags are cleared before the new timer starts; otherwise its first tick would see
        // the old values and cancel it at once.
        leaving = false;

        //INICIAR CUENTA REGRESIVA
        if (countdownTimer != null) countdownTimer.cancel();
        // Counts down from countdownMillis with a 100 ms interval. From the default 10000, the
        // progress bar starts at 100 and falls by about one per tick.
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pausing or leaving never stops the timer directly. The flags are checked
                // here, so the countdown is cancelled on the next tick, up to 100 ms later, and
                // the screen keeps the last value it showed.
                if (!paused && !leaving) {
                    // Integer division truncates, so 9950 ms shows "9", and the last part of the
                    // final second shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Dividing by 100 maps the remaining time to 0 to 100; for example, 4200 ms
                    // left gives 42.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Stores the remaining time only on live ticks, so a cancelled countdown keeps
                    // the last value that was shown.
                    countdownMillis = millisUntilFinished;
                } else {
                    // Cancels from inside the tick; the text and bar keep their last values.
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                // If the user paused or left after the last tick, the timer ends without sound,
                // speech or moving on.
                if (paused || leaving) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Speaks the first exercise's title, the one the routine moves to next.
                    String mensaje = exerciseTitle1;
                    voiceHelper.speak(mensaje);
                }
                // The bar is reset to empty before switching screens, because the last tick
                // usually leaves it above 0.
                progressBar.setProgress(0);

                //Llamada a la siguiente Actividad de RUTINA
                Intent nuevaActividadRutina = new Intent(WEnt03.this, ActivityFrags.class);
                startActivity(nuevaActividadRutina);
                // Turns off the transition animation for the switch to ActivityFrags.
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, so back from ActivityFrags does not return here.
                finishAffinity();
            }
        }.start();

        // Leer voz iniciar Actividad
        if (preferences.getBoolean("voz", true)) {
            // The start message is spoken on every start, including the automatic restart in
            // onResume.
            String msgStart = getResources().getString(R.string.start2);
            voiceHelper.speak(msgStart);
        }
    }

    //Variables para los EJERCICIOS
    public static String exerciseGif1;
    /**
     * Static fields indexed 1 to 15, written in onCreate and null before the first onCreate. A new
     * instance overwrites the values of the previous one.
     */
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
     * Video tokens; this class only passes them to DetailActCls as the "video" extra.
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
     * Titles shown in the rows; exerciseTitle1 is also the text spoken when the countdown ends.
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
     * Resource IDs, 0 until onCreate sets them; InfoDialog passes them to setText, which treats an
     * int as a resource ID.
     */
    public static int imageRes;
    public static int titleRes;
    public static int descRes;
    /**
     * Kept as strings so they can be shown as they are, with no conversion.
     */
    public static String  workSeconds;
    public static String  restSeconds;
    public static int coachRes;

    // Inflar los dialog para que aparezca toda su informacion
    public class InfoDialog {
        /**
         * An inner class whose constructor builds, fills and shows the dialog in one step, reading
         * the outer class's static routine fields.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // Must be called before setContentView, because Android rejects window feature
            // requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background means only what the dialog layout itself draws is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            // Called after setContentView so the window spans the full width and wraps its
            // content's height.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Anchors the dialog to the bottom edge; the animation style set just above is applied
            // when it appears and closes.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView mtextTitleh = (TextView) dialog.findViewById(R.id.textRutina);
            // Title, description and coach are set from resource IDs, while the two times are set
            // as plain strings.
            mtextTitleh.setText(titleRes);
            TextView mtextDesc = (TextView) dialog.findViewById(R.id.textDesc);
            mtextDesc.setText(descRes);
            TextView mtextWork = (TextView) dialog.findViewById(R.id.textTimeEx);
            mtextWork.setText(workSeconds);
            TextView mtextRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            mtextRest.setText(restSeconds);
            TextView mtextCoach = (TextView) dialog.findViewById(R.id.textCoach);
            mtextCoach.setText(coachRes);

            Button ok = (Button) dialog.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK only dismisses the dialog; the countdown stays stopped because the info
                    // button already set paused.
                    dialog.dismiss();
                }
            });
            // Shown from the constructor, so creating an InfoDialog is enough to display it.
            dialog.show();
        }
    }

    //----------------------------------------
    //Metodos para Ciclo de vida para Banner
    //----------------------------------------
    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            // The banner is destroyed before super.onDestroy so it releases its resources while
            // the activity still exists.
            adView.destroy();
        }
        super.onDestroy();
    }
    /** Called when returning to the activity. */
    @Override
    public void onResume() {
        super.onResume();
        // True only if onPause stopped a live countdown. It is cleared before restarting so a
        // later resume does not start it again, and the restart resumes from countdownMillis.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            // Resumes the banner after the countdown decision; adView is null if loadBanner has
            // not run yet.
            adView.resume();
        }
    }
    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Stops a live countdown when the screen goes away. countdownMillis keeps the last
            // remaining time, which onResume uses to continue.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Pause the AdView.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
}
