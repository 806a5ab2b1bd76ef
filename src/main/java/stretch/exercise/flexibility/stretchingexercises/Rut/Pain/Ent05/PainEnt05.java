/*
 * Runs the pre-start screen of a stretching routine. onCreate fills public static slots with
 * fifteen exercises' titles, descriptions, GIF URLs and video references, lists them with their
 * seconds, and hides the banner ad when a subscription or purchase flag is set in a private
 * preferences file. Tapping a row opens DetailActCls for that slot. The continue button starts a
 * ten-second countdown whose onFinish opens ActivityFrags and finishes this activity together with
 * the activities below it that share its affinity. The pause, info, edit, row and back handlers
 * stop the countdown only by setting the isStop or goOut flag, which the timer checks on each
 * tick, while onPause cancels it directly and records restartOnResume. timeLeft carries the
 * remaining milliseconds from one timer to the next, so each startCountdown continues from there
 * rather than from ten seconds.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;

import java.util.Arrays;

import app.sound.AlertSound;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.PainAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class PainEnt05 extends AppCompatActivity {

    // Configuracion ejercicios

    public static int exerciseTitleRes; // Nombre de la rutina
    public static int exerciseImageRes; // Imagen en miniatura de la rutina
    public static int exerciseDescRes; // Descripcion de la rutina
    public static int coachTextRes; // Descripcion - referencia del entreno

    /**
     * Kept as strings because they are only put into TextViews: every row's seconds label and the
     * two time fields of InfoDialog.
     */
    public static String exerciseSeconds; // Segundos por ejercicio
    public static String restSeconds; // Segundos de descanso

    /**
     * Slot titles, set in onCreate from string resources. They are shown in rows text01 to text15
     * and sent as the "titulo" extra when a row is tapped. Being static, every onCreate overwrites
     * them for anything else that reads the class.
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
     * Slot descriptions. They are not displayed on this screen and are only sent as the "desc"
     * extra to DetailActCls.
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
     * Slot GIF URLs, loaded by Glide into gif01 to gif15 and also sent as the "gif" extra.
     */
    public static String exerciseGif1; // Gif ejercicio
    public static String exerciseGif2; // Gif ejercicio
    public static String exerciseGif3; // Gif ejercicio
    public static String exerciseGif4; // Gif ejercicio
    public static String exerciseGif5; // Gif ejercicio
    public static String exerciseGif6; // Gif ejercicio
    public static String exerciseGif7; // Gif ejercicio
    public static String exerciseGif8; // Gif ejercicio
    public static String exerciseGif9; // Gif ejercicio
    public static String exerciseGif10; // Gif ejercicio
    public static String exerciseGif11; // Gif ejercicio
    public static String exerciseGif12; // Gif ejercicio
    public static String exerciseGif13; // Gif ejercicio
    public static String exerciseGif14; // Gif ejercicio
    public static String exerciseGif15; // Gif ejercicio

    /**
     * Slot video references, used only as the "video" extra for DetailActCls.
     */
    public static String exerciseVideo1; // Video ejercicio
    public static String exerciseVideo2; // Video ejercicio
    public static String exerciseVideo3; // Video ejercicio
    public static String exerciseVideo4; // Video ejercicio
    public static String exerciseVideo5; // Video ejercicio
    public static String exerciseVideo6; // Video ejercicio
    public static String exerciseVideo7; // Video ejercicio
    public static String exerciseVideo8; // Video ejercicio
    public static String exerciseVideo9; // Video ejercicio
    public static String exerciseVideo10; // Video ejercicio
    public static String exerciseVideo11; // Video ejercicio
    public static String exerciseVideo12; // Video ejercicio
    public static String exerciseVideo13; // Video ejercicio
    public static String exerciseVideo14; // Video ejercicio
    public static String exerciseVideo15; // Video ejercicio

    // AdMob
    private com.google.android.gms.ads.AdView adView;
    /**
     * Hidden for subscribers in onCreate. Its measured width sets the banner width in buildAdSize.
     */
    private FrameLayout adContainer;

    // Resto configuraciones

    private TextView timerText;
    /**
     * Holds the start prompt from onCreate until the first tick of a countdown empties it.
     */
    private TextView statusText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate before any handler can call speak. Each speak call is
     * guarded by the "voz" preference, which defaults to true.
     */
    private TtsSpeaker voice = null;
    /**
     * Stop request checked by onTick and onFinish. It is set by pause, info, edit and the exercise
     * rows, and only startCountdown clears it. It also keeps onPause from scheduling a restart.
     */
    private boolean isStop = false;
    /**
     * Has the same effect as isStop in the shown code. It is set by the exercise rows and by
     * onBackPressed, and cleared only by startCountdown.
     */
    private boolean goOut = false;
    /**
     * The current timer. startCountdown cancels it and replaces it, so only the newest one is
     * meant to reach onFinish.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left in the countdown. It starts at 10,000 and is updated by each tick that is
     * not stopping. For example, pausing while 6,400 ms remain makes the next startCountdown run
     * 6,400 ms, not 10,000.
     */
    private long timeLeft = 10000;

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !isStop && !goOut) {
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
        // The flag is cleared before restarting so that a later resume without a new pause does
        // not start a second countdown. The restart runs from timeLeft and speaks the start phrase
        // again.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so a rotation does not recreate the activity and reset the
        // countdown state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        // AdMob
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty, and the banner load posted below does not wait for
        // initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(new String[]{"ABCDEF012345"})).build());

        adContainer = findViewById(R.id.ad_view_container);

        // Any one of the four boolean keys hides the ad container. The keys are read from getPrefs
        // with a default of false, so a missing key counts as not subscribed.
        if (isPrefSet(SubsActivity.subsPrefKey) || isPrefSet(SubsActivity.subsPrefKeyAlt) || isPrefSet(SubsActivity.subsPrefKeyExtra) || isPrefEnabled(SubsActivity.purchasePrefKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers the load until after layout, so adContainer.getWidth() in buildAdSize can
        // return a measured width. The load is posted whether the container is visible or gone.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Datos comunes

        exerciseImageRes = R.drawable.est_pain_05;
        // Resource ids for the routine header. They are kept in statics because InfoDialog reads
        // them again when it opens.
        exerciseTitleRes = R.string.est_pain_05;
        exerciseDescRes = R.string.Desc_estiramientoa;
        coachTextRes = R.string.est_reliefPain;

        ((ImageView) findViewById(R.id.image)).setImageResource(exerciseImageRes);
        ((TextView) findViewById(R.id.titulo)).setText(exerciseTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(exerciseDescRes);

        // Display-only durations. The countdown on this screen uses timeLeft, not these values.
        exerciseSeconds = "30";
        restSeconds = "15";
        // Each slot takes four values from matching resources: a title, a description, a GIF URL
        // and a video reference.
        exerciseTitle1 = getResources().getString(R.string.est_26);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_26);
        exerciseGif1 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo1 = ExerciseVideos.videoEst26;

        exerciseTitle2 = getResources().getString(R.string.est_27);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_27);
        exerciseGif2 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo2 = ExerciseVideos.videoEst27;

        exerciseTitle3 = getResources().getString(R.string.est_31);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_31);
        exerciseGif3 =ExerciseGifUrls.gifEst31Url;
        exerciseVideo3 = ExerciseVideos.videoEst31;

        exerciseTitle4 = getResources().getString(R.string.est_32);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_32);
        exerciseGif4 = ExerciseGifUrls.gifEst32Url;
        exerciseVideo4 = ExerciseVideos.videoEst32;

        exerciseTitle5 = getResources().getString(R.string.est_39);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_39);
        exerciseGif5 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo5 = ExerciseVideos.videoEst39;

        exerciseTitle6 = getResources().getString(R.string.est_45);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_45);
        exerciseGif6 = ExerciseGifUrls.gifEst45Url;
        exerciseVideo6 = ExerciseVideos.videoEst45;

        exerciseTitle7 = getResources().getString(R.string.est_46);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_46);
        exerciseGif7 = ExerciseGifUrls.gifEst46Url;
        exerciseVideo7 = ExerciseVideos.videoEst46;

        // Slots 8 to 14 reuse the resources of slots 1 to 7 in the same order, and slot 15 repeats
        // slot 1, so the seven exercises run twice and then the first once more.
        exerciseTitle8 = getResources().getString(R.string.est_26);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_26);
        exerciseGif8 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo8 = ExerciseVideos.videoEst26;

        exerciseTitle9 = getResources().getString(R.string.est_27);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_27);
        exerciseGif9 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo9 = ExerciseVideos.videoEst27;

        exerciseTitle10 = getResources().getString(R.string.est_31);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_31);
        exerciseGif10 =ExerciseGifUrls.gifEst31Url;
        exerciseVideo10 = ExerciseVideos.videoEst31;

        exerciseTitle11 = getResources().getString(R.string.est_32);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_32);
        exerciseGif11 = ExerciseGifUrls.gifEst32Url;
        exerciseVideo11 = ExerciseVideos.videoEst32;

        exerciseTitle12 = getResources().getString(R.string.est_39);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_39);
        exerciseGif12 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo12 = ExerciseVideos.videoEst39;

        exerciseTitle13 = getResources().getString(R.string.est_45);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_45);
        exerciseGif13 = ExerciseGifUrls.gifEst45Url;
        exerciseVideo13 = ExerciseVideos.videoEst45;

        exerciseTitle14 = getResources().getString(R.string.est_46);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_46);
        exerciseGif14 = ExerciseGifUrls.gifEst46Url;
        exerciseVideo14 = ExerciseVideos.videoEst46;

        exerciseTitle15 = getResources().getString(R.string.est_26);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_26);
        exerciseGif15 =ExerciseGifUrls.gifEst26Url;
        exerciseVideo15 = ExerciseVideos.videoEst26;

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

        // Glide.with(this) ties each load to this activity's lifecycle. A slow download therefore
        // fills its view later without blocking onCreate.
        com.felipecsl.gifimageview.library.GifImageView gifView1 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gifView1);
        com.felipecsl.gifimageview.library.GifImageView gifView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(gifView2);
        com.felipecsl.gifimageview.library.GifImageView gifView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(gifView3);
        com.felipecsl.gifimageview.library.GifImageView gifView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(gifView4);
        com.felipecsl.gifimageview.library.GifImageView gifView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(gifView5);
        com.felipecsl.gifimageview.library.GifImageView gifView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(gifView6);
        com.felipecsl.gifimageview.library.GifImageView gifView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(gifView7);
        com.felipecsl.gifimageview.library.GifImageView gifView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(gifView8);
        com.felipecsl.gifimageview.library.GifImageView gifView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(gifView9);
        com.felipecsl.gifimageview.library.GifImageView gifView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gifView10);
        com.felipecsl.gifimageview.library.GifImageView gifView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gifView11);
        com.felipecsl.gifimageview.library.GifImageView gifView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gifView12);
        com.felipecsl.gifimageview.library.GifImageView gifView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gifView13);
        com.felipecsl.gifimageview.library.GifImageView gifView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gifView14);
        com.felipecsl.gifimageview.library.GifImageView gifView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gifView15);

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

        // Whole-row layouts used as tap targets. Each one is bound to its own slot's fields below.
        LinearLayout ejer01 = findViewById(R.id.layoutEjer01);
        LinearLayout ejer02 = findViewById(R.id.layoutEjer02);
        LinearLayout ejer03 = findViewById(R.id.layoutEjer03);
        LinearLayout ejer04 = findViewById(R.id.layoutEjer04);
        LinearLayout ejer05 = findViewById(R.id.layoutEjer05);
        LinearLayout ejer06 = findViewById(R.id.layoutEjer06);
        LinearLayout ejer07 = findViewById(R.id.layoutEjer07);
        LinearLayout ejer08 = findViewById(R.id.layoutEjer08);
        LinearLayout ejer09 = findViewById(R.id.layoutEjer09);
        LinearLayout ejer10 = findViewById(R.id.layoutEjer10);
        LinearLayout ejer11 = findViewById(R.id.layoutEjer11);
        LinearLayout ejer12 = findViewById(R.id.layoutEjer12);
        LinearLayout ejer13 = findViewById(R.id.layoutEjer13);
        LinearLayout ejer14 = findViewById(R.id.layoutEjer14);
        LinearLayout ejer15 = findViewById(R.id.layoutEjer15);

        // Both flags are set before leaving, so a running countdown cancels itself on its next
        // tick. Because the flags are already set when onPause runs, no restart is scheduled
        // either. After coming back, the user must press continue, which resumes from timeLeft.
        ejer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                // DetailActCls receives the slot under four keys: "titulo", "desc", "gif" and
                // "video".
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);

                startActivity(intent);

            }
        });

        // Rows 2 to 15 repeat row 1's handler, each with its own slot number's fields.
        ejer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);

                startActivity(intent);

            }
        });

        ejer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);

                startActivity(intent);

            }
        });

        ejer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);

                startActivity(intent);

            }
        });

        ejer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);

                startActivity(intent);

            }
        });

        ejer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);

                startActivity(intent);

            }
        });

        ejer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);

                startActivity(intent);

            }
        });

        ejer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);

                startActivity(intent);

            }
        });

        ejer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);

                startActivity(intent);

            }
        });

        ejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);

                startActivity(intent);

            }
        });

        ejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);

                startActivity(intent);

            }
        });

        ejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);

                startActivity(intent);

            }
        });

        ejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);

                startActivity(intent);

            }
        });

        ejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);

                startActivity(intent);

            }
        });

        ejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStop = true;
                goOut = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);

                startActivity(intent);

            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar mirrored, so as ticks lower the progress the fill
        // shrinks from the opposite side.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Shown until the first tick of startCountdown clears it.
        statusText.setText(R.string.start);

        // Inicializamos la voz

        voice = new TtsSpeaker();
        voice.init(this);

        ImageView btn_Close = findViewById(R.id.buttonClose);

        btn_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so that goOut is set and PainAct is opened, just as
                // with the system back action.
                onBackPressed();
            }
        });

        ImageView btn_Menu = findViewById(R.id.buttonMenu);

        btn_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog object is only constructed here. The reference is not kept or used
                // afterwards.
                MenuDialog dialog = new MenuDialog(PainEnt05.this);

            }
        });

        ImageView btn_Editar = findViewById(R.id.buttonEditar);

        btn_Editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only isStop is set, which is enough to stop the countdown on its next tick and
                // to keep onPause from scheduling a restart. The user resumes with continue after
                // returning from the settings screen.
                isStop = true;
                Intent res = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(res);
            }
        });

        // Default preferences, holding "voz" and "pito". These are separate from the subscription
        // flags, which getPrefs reads from its own file.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView btn_Info = findViewById(R.id.buttonInfo);

        btn_Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The countdown stops while the dialog is up. Dismissing the dialog does not
                // restart it, because isStop stays set until continue is pressed.
                isStop = true;
                new InfoDialog(PainEnt05.this);

            }
        });

        ImageView btn_Continue = findViewById(R.id.continuar);

        btn_Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues from timeLeft. Pressing it while a countdown is already running
                // cancels that timer first, so two timers do not run side by side.
                startCountdown();
            }
        });

        ImageView btn_Pausa = findViewById(R.id.pausa);

        btn_Pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pause phrase is spoken before the flag is set. The timer itself stops on its
                // next tick, and timeLeft keeps the value it had on the previous tick.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }

                isStop = true;

            }
        });

        Intent intent = getIntent();
        // Hands the launching intent to onNewIntent, which this class does not override.
        onNewIntent(intent);

    }

    /**
     * Turns the container width from pixels into density-independent units for the adaptive
     * banner. For example, 1,080 px at a density of 2.75 gives (int) 392.7 = 392.
     */
    private com.google.android.gms.ads.AdSize buildAdSize() {
        android.view.Display display = getWindowManager().getDefaultDisplay();
        android.util.DisplayMetrics outMetrics = new android.util.DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A container that has not been laid out, for instance one set to GONE, reports 0. The
        // full screen width is used in that case.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        // The SDK chooses the banner height for this width and the current orientation.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private SharedPreferences getPrefs() {

        // A private file separate from the default preferences, read only for the subscription and
        // purchase flags.
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);

    }

    /**
     * Each call makes a new AdView. removeAllViews keeps the container down to that single view.
     * The unit id and size are set before loadAd, which needs both.
     */
    private void loadBannerAd() {
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        com.google.android.gms.ads.AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public boolean isPrefSet(String key) {

        // Returns false when the key is absent from the getPrefs file.
        return getPrefs().getBoolean(key, false);

    }

    public boolean isPrefEnabled(String key) {

        // Performs exactly the same lookup as isPrefSet. The two are only named differently at the
        // call site.
        return getPrefs().getBoolean(key, false);

    }

    /**
     * Starts or continues the countdown from timeLeft. Both the continue button and onResume call
     * it.
     */
    private void startCountdown() {

        // The flags are cleared before the new timer exists. Otherwise its first tick would see a
        // leftover stop request and cancel it at once. Clearing them also lets onPause schedule
        // restarts again.
        isStop = false;
        goOut = false;

        // Without this cancel, an older timer still counting could also reach onFinish and open
        // ActivityFrags a second time.
        if (countdownTimer != null) countdownTimer.cancel();
        // A 100 ms tick matches the progress scale used below, where milliseconds are divided by
        // 100.
        countdownTimer = new CountdownTimer(timeLeft, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Stopping works by polling, except in onPause. Pause, info, edit, the exercise
                // rows and leaving only raise a flag, and the timer cancels itself on its next
                // tick. Because timeLeft is not updated on that tick, it keeps the last value
                // shown.
                if (isStop || goOut) {
                    cancel();
                } else {
                    // Integer division drops the fraction. For example, 9,950 ms and 9,001 ms both
                    // show 9, and 950 ms shows 0.
                    timerText.setText("" + millisUntilFinished / 1000);
                    statusText.setText("");
                    // Progress is the remaining time in tenths of a second. For example, 7,450 ms
                    // gives 74, and the full 10,000 ms gives 100.
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    timeLeft = millisUntilFinished;
                }

            }

            @Override
            public void onFinish() {
                // Stops a timer that reached its end after a stop request from launching the
                // routine anyway.
                if (isStop || goOut) return;

                // The alert sound is played only when "pito" is on, which it is by default.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise, since the routine opened next begins with slot
                    // 1.
                    String text = exerciseTitle1;
                    voice.speak(text);
                }

                progressBar.setProgress(0);

                // The zero transition animations make the switch instant. finishAffinity then
                // finishes this activity and the ones below it with the same affinity, so going
                // back from the routine does not return here.
                Intent intentus = new Intent(PainEnt05.this, ActivityFrags.class);
                startActivity(intentus);
                overridePendingTransition(0, 0);
                finishAffinity();

            }

        }.start();

        // Spoken after the timer has started, on every start, including the restart made from
        // onResume.
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            voice.speak(text);
        }

    }

    @Override
    public void onBackPressed() {

        goOut = true;
        finish();

        startActivity(new Intent(this, PainAct.class));

    }

    /**
     * The constructor builds, fills and shows the dialog. The InfoDialog object itself is not kept
     * by its caller.
     */
    public class InfoDialog {

        InfoDialog(Context context) {

            final Dialog dialog = new Dialog(context);
            // Android requires window features to be requested before content is set, so this call
            // has to stay ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the shape of dialog_info's own layout show
            // without the default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            // Full width, sized to its content and anchored to the bottom of the screen, with the
            // slide style from DialogAnimation.
            dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textViewRut = (TextView) dialog.findViewById(R.id.textRutina);
            // These read the statics that onCreate set, so the values shown are those of the most
            // recently created PainEnt05.
            textViewRut.setText(exerciseTitleRes);

            TextView textViewDesc = (TextView) dialog.findViewById(R.id.textDesc);
            textViewDesc.setText(exerciseDescRes);

            TextView textViewEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            textViewEx.setText(exerciseSeconds);

            TextView textViewRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            textViewRest.setText(restSeconds);

            TextView textViewCoach = (TextView) dialog.findViewById(R.id.textCoach);
            textViewCoach.setText(coachTextRes);

            Button btnDialogOk = (Button) dialog.findViewById(R.id.buttonOk);
            btnDialogOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only dismisses the dialog. The countdown stays stopped until continue is
                    // pressed.
                    dialog.dismiss();
                }

            });

            dialog.show();

        }

    }

}
