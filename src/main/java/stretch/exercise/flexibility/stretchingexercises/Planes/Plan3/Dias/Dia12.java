/*
 * Shows day 12 of a stretching plan: a list of fifteen exercises, each row opening a detail
 * screen, and a countdown that hands off to ActFrags when it runs out. onCreate fills public
 * static fields with the day's titles, descriptions, GIF and video references and durations, binds
 * them to views and wires the buttons. startCountdown drives the timer and reads the shared paused
 * and stopped flags on every tick, so any handler that sets them halts it. timeRemaining carries
 * the time left across restarts, and onPause/onResume stop and restart a running count. A banner
 * ad is loaded after layout, and its container is hidden when a stored subscription or purchase
 * flag is true.
 */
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
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The activity object owns the timer state, but the exercise data lives in static fields, so each
 * run of onCreate replaces whatever an earlier instance stored there.
 */
public class Dia12 extends AppCompatActivity {
    /**
     * timerText shows whole seconds left; timerLabel shows the start prompt until the first
     * running tick clears it.
     */
    private TextView timerText, timerLabel;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause, info and edit buttons and by every exercise row. It is read on each tick
     * and in onFinish, and only startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Set by the exercise rows and by back. It halts the timer just as paused does, and it also
     * keeps onPause from scheduling a restart.
     */
    private boolean stopped = false;
    /**
     * Holds the timer from the latest startCountdown. The previous one is cancelled before it is
     * replaced, so only the newest timer this code started keeps updating the views.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds for the next countdown. It starts at 10000 (10 s) and each running tick
     * overwrites it, so pausing at 6300 ms and pressing start builds a new 6300 ms timer instead
     * of starting again from 10 s.
     */
    private long timeRemaining = 10000;// tiempo
    /**
     * Default shared preferences. The "voz" (speech) and "pito" (alert sound) switches are read
     * from here, and both default to true when absent.
     */
    private SharedPreferences prefs;
    /**
     * Resource ids, stored statically so that InfoDialog can read them after onCreate has set
     * them.
     */
    public static int imageRes,dayTitleRes,planTitleRes,routineTitleRes,coachDescRes,routineDescRes;
    /**
     * Text values for the day. The durations are whole seconds stored as strings and shown as they
     * are; slots 1 to 15 hold each exercise's title, description, GIF address and video reference.
     */
    public static String exerciseSeconds, restSeconds,
            exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5, exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10, exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15,
            exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5, exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10, exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15,
            exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5, exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9, exerciseGif10, exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15,
            exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5, exerciseVideo6, exerciseVideo7, exerciseVideo8, exerciseVideo9, exerciseVideo10, exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15,dayNumber;

    /**
     * adContainer hosts the banner. adView stays null until loadAd runs, which is why the
     * lifecycle methods check it first.
     */
    private FrameLayout adContainer;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed portrait keeps the activity from being recreated on rotation, which would rebuild
        // the timer state from its initial values.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//bloquear orientacion
        setContentView(R.layout.activity_clase_est_planes);
        //****************************** INICIO ANUNCIOS ******************************
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty, so nothing in this class waits for initialization to
        // finish.
        MobileAds.initialize(
                this,
                new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                    }
                });

        // Registers one device id as a test device for the ad requests that follow. The
        // configuration is applied before the first request.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        adContainer = this.findViewById(R.id.ad_view_container);
        // The container is hidden when any of the three subscription flags or the purchase flag
        // reads true. loadAd below is posted either way; only visibility depends on the flags.
        if (isSubscribed(SubsActivity.subscriptionFlagA) || isSubscribed(SubsActivity.subscriptionFlagB) || isSubscribed(SubsActivity.subscriptionFlagC) || isPremiumFlagSet(SubsActivity.purchaseFlag)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // post defers loadAd until after the container's layout pass, so computeAdSize can read
        // its real width rather than 0.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });
        //***************************** FIN ANUNCIO BANNER *****************************

        dayNumber = "12";
        // These resource ids go into the static fields read by InfoDialog, as well as into the
        // header views set below.
        dayTitleRes = R.string.dia12;
        routineTitleRes = R.string.est_warm_01;
        coachDescRes = R.string.est_plans_03_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        planTitleRes =R.string.est_plans_03;
        imageRes = R.drawable.est_plans_03;
        ImageView avatar = findViewById(R.id.image);
        avatar.setImageResource(imageRes);
        TextView titulo;
        titulo = findViewById(R.id.titulo);
        titulo.setText(routineTitleRes);
        TextView desc;
        desc = findViewById(R.id.desc);
        desc.setText(routineDescRes);
        TextView textDia;
        textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // Inicializa la duración de ejercicio, descanso , titulos, decripciones, enlace al GIF y al VIDEO.
        exerciseSeconds = "30";//en segundos 70 para 1 min 10 seg.
        restSeconds = "15";

        // The fifteen slots cycle through four exercises in the order z02, z03, z04, z40, so slot
        // n uses entry (n-1) mod 4. For example, slot 13 gives 12 mod 4 = 0, which is z02, and
        // slot 15 gives 2, which is z04.
        exerciseTitle1 = getResources().getString(R.string.z02);
        exerciseDesc1 = getResources().getString(R.string.Desc_z02);
        exerciseGif1 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo1 = ExerciseVideos.videoZ02;

        exerciseTitle2 = getResources().getString(R.string.z03);
        exerciseDesc2 = getResources().getString(R.string.Desc_z03);
        exerciseGif2 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo2 = ExerciseVideos.videoZ03;

        exerciseTitle3 = getResources().getString(R.string.z04);
        exerciseDesc3 = getResources().getString(R.string.Desc_z04);
        exerciseGif3 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo3 = ExerciseVideos.videoZ04;

        exerciseTitle4 = getResources().getString(R.string.z40);
        exerciseDesc4 = getResources().getString(R.string.Desc_z40);
        exerciseGif4 = ExerciseGifUrls.gifZ40Url;
        exerciseVideo4 = ExerciseVideos.videoZ40;

        exerciseTitle5 = getResources().getString(R.string.z02);
        exerciseDesc5 = getResources().getString(R.string.Desc_z02);
        exerciseGif5 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo5 = ExerciseVideos.videoZ02;

        exerciseTitle6 = getResources().getString(R.string.z03);
        exerciseDesc6 = getResources().getString(R.string.Desc_z03);
        exerciseGif6 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo6 = ExerciseVideos.videoZ03;

        exerciseTitle7 = getResources().getString(R.string.z04);
        exerciseDesc7 = getResources().getString(R.string.Desc_z04);
        exerciseGif7 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo7 = ExerciseVideos.videoZ04;

        exerciseTitle8 = getResources().getString(R.string.z40);
        exerciseDesc8 = getResources().getString(R.string.Desc_z40);
        exerciseGif8 = ExerciseGifUrls.gifZ40Url;
        exerciseVideo8 = ExerciseVideos.videoZ40;

        exerciseTitle9 = getResources().getString(R.string.z02);
        exerciseDesc9 = getResources().getString(R.string.Desc_z02);
        exerciseGif9 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo9 = ExerciseVideos.videoZ02;

        exerciseTitle10 = getResources().getString(R.string.z03);
        exerciseDesc10 = getResources().getString(R.string.Desc_z03);
        exerciseGif10 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo10 = ExerciseVideos.videoZ03;

        exerciseTitle11 = getResources().getString(R.string.z04);
        exerciseDesc11 = getResources().getString(R.string.Desc_z04);
        exerciseGif11 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo11 = ExerciseVideos.videoZ04;

        exerciseTitle12 = getResources().getString(R.string.z40);
        exerciseDesc12 = getResources().getString(R.string.Desc_z40);
        exerciseGif12 = ExerciseGifUrls.gifZ40Url;
        exerciseVideo12 = ExerciseVideos.videoZ40;

        exerciseTitle13 = getResources().getString(R.string.z02);
        exerciseDesc13 = getResources().getString(R.string.Desc_z02);
        exerciseGif13 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo13 = ExerciseVideos.videoZ02;

        exerciseTitle14 = getResources().getString(R.string.z03);
        exerciseDesc14 = getResources().getString(R.string.Desc_z03);
        exerciseGif14 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo14 = ExerciseVideos.videoZ03;

        exerciseTitle15 = getResources().getString(R.string.z04);
        exerciseDesc15 = getResources().getString(R.string.Desc_z04);
        exerciseGif15 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo15 = ExerciseVideos.videoZ04;

        //Muestra el título de cada ejercicio
        TextView text01, text02, text03, text04, text05, text06, text07, text08, text09, text10,
                text11, text12, text13, text14, text15;
        // Each title view is filled from the slot with the same number, so row order matches slot
        // order.
        text01 = findViewById(R.id.text01);
        text01.setText(exerciseTitle1);
        text02 = findViewById(R.id.text02);
        text02.setText(exerciseTitle2);
        text03 = findViewById(R.id.text03);
        text03.setText(exerciseTitle3);
        text04 = findViewById(R.id.text04);
        text04.setText(exerciseTitle4);
        text05 = findViewById(R.id.text05);
        text05.setText(exerciseTitle5);
        text06 = findViewById(R.id.text06);
        text06.setText(exerciseTitle6);
        text07 = findViewById(R.id.text07);
        text07.setText(exerciseTitle7);
        text08 = findViewById(R.id.text08);
        text08.setText(exerciseTitle8);
        text09 = findViewById(R.id.text09);
        text09.setText(exerciseTitle9);
        text10 = findViewById(R.id.text10);
        text10.setText(exerciseTitle10);
        text11 = findViewById(R.id.text11);
        text11.setText(exerciseTitle11);
        text12 = findViewById(R.id.text12);
        text12.setText(exerciseTitle12);
        text13 = findViewById(R.id.text13);
        text13.setText(exerciseTitle13);
        text14 = findViewById(R.id.text14);
        text14.setText(exerciseTitle14);
        text15 = findViewById(R.id.text15);
        text15.setText(exerciseTitle15);
        // Muestra el GIF
        GifImageView gif01, gif02, gif03, gif04, gif05, gif06, gif07, gif08, gif09, gif10,
                gif11, gif12, gif13, gif14, gif15;
        gif01 = findViewById(R.id.gif01);
        // Glide.with(this) ties each GIF request to this activity's lifecycle, so loads stop when
        // the activity is destroyed.
        Glide.with(this).load(exerciseGif1).into(gif01);
        gif02 = findViewById(R.id.gif02);
        Glide.with(this).load(exerciseGif2).into(gif02);
        gif03 = findViewById(R.id.gif03);
        Glide.with(this).load(exerciseGif3).into(gif03);
        gif04 = findViewById(R.id.gif04);
        Glide.with(this).load(exerciseGif4).into(gif04);
        gif05 = findViewById(R.id.gif05);
        Glide.with(this).load(exerciseGif5).into(gif05);
        gif06 = findViewById(R.id.gif06);
        Glide.with(this).load(exerciseGif6).into(gif06);
        gif07 = findViewById(R.id.gif07);
        Glide.with(this).load(exerciseGif7).into(gif07);
        gif08 = findViewById(R.id.gif08);
        Glide.with(this).load(exerciseGif8).into(gif08);
        gif09 = findViewById(R.id.gif09);
        Glide.with(this).load(exerciseGif9).into(gif09);
        gif10 = findViewById(R.id.gif10);
        Glide.with(this).load(exerciseGif10).into(gif10);
        gif11 = findViewById(R.id.gif11);
        Glide.with(this).load(exerciseGif11).into(gif11);
        gif12 = findViewById(R.id.gif12);
        Glide.with(this).load(exerciseGif12).into(gif12);
        gif13 = findViewById(R.id.gif13);
        Glide.with(this).load(exerciseGif13).into(gif13);
        gif14 = findViewById(R.id.gif14);
        Glide.with(this).load(exerciseGif14).into(gif14);
        gif15 = findViewById(R.id.gif15);
        Glide.with(this).load(exerciseGif15).into(gif15);

        //Muestra los segundos que dura cada ejercicio
        TextView secs01, secs02, secs03, secs04, secs05, secs06, secs07, secs08, secs09,
                secs10, secs11, secs12, secs13, secs14, secs15;
        // Every row shows the same exerciseSeconds value, since all slots share one duration.
        secs01 = findViewById(R.id.secs01);
        secs01.setText(exerciseSeconds);
        secs02 = findViewById(R.id.secs02);
        secs02.setText(exerciseSeconds);
        secs03 = findViewById(R.id.secs03);
        secs03.setText(exerciseSeconds);
        secs04 = findViewById(R.id.secs04);
        secs04.setText(exerciseSeconds);
        secs05 = findViewById(R.id.secs05);
        secs05.setText(exerciseSeconds);
        secs06 = findViewById(R.id.secs06);
        secs06.setText(exerciseSeconds);
        secs07 = findViewById(R.id.secs07);
        secs07.setText(exerciseSeconds);
        secs08 = findViewById(R.id.secs08);
        secs08.setText(exerciseSeconds);
        secs09 = findViewById(R.id.secs09);
        secs09.setText(exerciseSeconds);
        secs10 = findViewById(R.id.secs10);
        secs10.setText(exerciseSeconds);
        secs11 = findViewById(R.id.secs11);
        secs11.setText(exerciseSeconds);
        secs12 = findViewById(R.id.secs12);
        secs12.setText(exerciseSeconds);
        secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseSeconds);
        secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseSeconds);
        secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseSeconds);

        // Abre el detalle de cada ejercicio.
        LinearLayout Ejer01 = findViewById(R.id.layoutEjer01);
        LinearLayout Ejer02 = findViewById(R.id.layoutEjer02);
        LinearLayout Ejer03 = findViewById(R.id.layoutEjer03);
        LinearLayout Ejer04 = findViewById(R.id.layoutEjer04);
        LinearLayout Ejer05 = findViewById(R.id.layoutEjer05);
        LinearLayout Ejer06 = findViewById(R.id.layoutEjer06);
        LinearLayout Ejer07 = findViewById(R.id.layoutEjer07);
        LinearLayout Ejer08 = findViewById(R.id.layoutEjer08);
        LinearLayout Ejer09 = findViewById(R.id.layoutEjer09);
        LinearLayout Ejer10 = findViewById(R.id.layoutEjer10);
        LinearLayout Ejer11 = findViewById(R.id.layoutEjer11);
        LinearLayout Ejer12 = findViewById(R.id.layoutEjer12);
        LinearLayout Ejer13 = findViewById(R.id.layoutEjer13);
        LinearLayout Ejer14 = findViewById(R.id.layoutEjer14);
        LinearLayout Ejer15 = findViewById(R.id.layoutEjer15);

        // Setting both flags makes a running countdown cancel itself on its next tick. Because
        // stopped is also set, onPause will not schedule a restart, and the user must press start
        // again after returning. The detail screen then receives the row's four values under the
        // keys "titulo", "desc", "gif" and "video".
        Ejer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                startActivity(intent);
            }
        });

        // Same handling as row 1, with slot 2's values; each remaining row follows this pattern
        // with its own slot.
        Ejer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);
                startActivity(intent);
            }
        });

        Ejer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);
                startActivity(intent);
            }
        });

        Ejer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);
                startActivity(intent);
            }
        });

        Ejer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);
                startActivity(intent);
            }
        });

        Ejer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);
                startActivity(intent);
            }
        });

        Ejer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);
                startActivity(intent);
            }
        });

        Ejer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);
                startActivity(intent);
            }
        });
        Ejer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);
                startActivity(intent);
            }
        });
        Ejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        Ejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        Ejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        Ejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        Ejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });
        Ejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                stopped=true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        // ProgressBar y cuenta atras
        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees reverses its direction on screen, which pairs with a
        // progress value that shrinks as time runs out.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        timerLabel.setText(R.string.start);//INICIAR TITULO CENTRAL MI RUTINA
        // Inicializa la voz
        speaker = new TtsSpeaker();// Setup the speaker
        // The speaker is set up before any click handler or the timer can call speak.
        speaker.init(this);
        // ClicListener de botones
        ImageView buttonSalir = findViewById(R.id.buttonClose);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon reuses onBackPressed, so it also stops the timer and returns to
                // Plan3Est.
                onBackPressed();
            }
        });
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu dialog is built with this activity and not kept; unlike info and edit,
                // opening it does not pause the timer.
                new MenuDialog(Dia12.this);
            }
        });
        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set here, but that alone makes onPause skip its restart, so the
                // count stays halted after returning from settings until start is pressed.
                paused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Assigned after the listeners are created but before any of them can run, because clicks
        // arrive only after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Dismissing the dialog does not clear paused, so the countdown stays halted until
                // start is pressed.
                new InfoDialog(Dia12.this);
            }
        });
        ImageView buttonStart = findViewById(R.id.continuar);
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start resumes from timeRemaining, whether that is the initial 10 s or the value
                // stored at the last pause.
                startCountdown();
            }
        });

        ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken cue is optional, but paused is set either way. The running timer
                // notices it on its next 100 ms tick and cancels itself.
                if (prefs.getBoolean("voz", true)) {
                    String textoVoz = getResources().getString(R.string.sn_pause);
                    speaker.speak(textoVoz);
                }
                paused = true;
            }
        });
        // This class does not override onNewIntent, so the launching intent goes to the inherited
        // handler.
        onNewIntent(this.getIntent());
    }

    // ProgressBar timer CountDownTimer
    private void startCountdown() {
        // Reset
        paused = false;
        // Both flags must be cleared before the new timer starts; otherwise its first tick would
        // see them and cancel it at once.
        stopped = false;
        // Cancelling the old timer first stops two timers from writing to the same views and to
        // timeRemaining.
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms, counting down from whatever timeRemaining holds at this moment.
        countdownTimer = new CountdownTimer(timeRemaining, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Views and timeRemaining change only while the flags are clear, so the value
                // saved at a pause is the last one that was actually shown.
                if (!paused && !stopped) {
                    // Integer division drops the fraction: 7450 ms displays as "7".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerLabel.setText("");
                    // One progress unit per 100 ms, so 7450 ms gives 74 and a full 10000 ms count
                    // starts at 100.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    timeRemaining = millisUntilFinished;
                } else {
                    // The timer cancels itself from inside its own tick. timeRemaining keeps the
                    // value from the previous running tick, so a later start picks up from there.
                    cancel(); // cancela el contador
                }
            }

            @Override
            public void onFinish() {
                // A pause or stop that lands just before the end prevents the alert, the speech
                // and the screen change.
                if (paused || stopped) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // The announcement always speaks slot 1's title, since the next screen opens
                    // on the day's first exercise.
                    String textoVoz = exerciseTitle1; // Texto del Ejercicio
                    speaker.speak(textoVoz);
                }
                progressBar.setProgress(0);
                // Moves on to ActFrags. The zero transition below suppresses the animation between
                // the two screens.
                Intent intent = new Intent(Dia12.this, ActFrags.class);
                startActivity(intent);//abre una nueva activity
                overridePendingTransition(0, 0);
                finishAffinity();//cierra esta activity y la anterior
            }
        }.start();

        // Dice por voz el texto de bienvenida con getResources
        if (prefs.getBoolean("voz", true)) {
            String textoVoz = getResources().getString(R.string.start2);
            speaker.speak(textoVoz); // Texto de bienvenida
        }
    }

    //************************* LECTURA DE SharedPreferences ***********************
    private SharedPreferences getAppPrefs() {
        // A named private preferences file, separate from the default preferences used for speech
        // and sound, holds the subscription and purchase flags.
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns false when the key is absent, so a device with no stored purchase shows ads.
     */
    public boolean isPremiumFlagSet(String subscriptionFlag) {
        // Verifica si purchaseFlag está activado
        return getAppPrefs().getBoolean(subscriptionFlag, false);
    }

    /**
     * Performs the same lookup as isPremiumFlagSet, also defaulting to false for missing keys.
     */
    public boolean isSubscribed(String subscriptionFlag) {
        return getAppPrefs().getBoolean(subscriptionFlag, false);
    }

    //*************************** FIN DE LECTURA DE SharedPreferences**********************

    // Clase de dialog muestra informaciones del día.
    public class InfoDialog {
        /**
         * The constructor builds and shows the dialog in one step, and callers do not keep the
         * instance. Its text comes from the static fields, so it shows whatever the last onCreate
         * stored.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable lets back dismiss the dialog without using the OK button.
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background show, without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and content height, combined with bottom gravity and the animation style
            // below, present the dialog as a panel at the bottom of the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            TextView text1 = dialog.findViewById(R.id.textDia);
            // dayNumber is plain text, while the fields that follow are resource ids that
            // setText(int) resolves to their strings.
            text1.setText(dayNumber);
            TextView text1a = dialog.findViewById(R.id.textPlanes);
            text1a.setText(planTitleRes);
            TextView text2 = dialog.findViewById(R.id.textRutina);
            text2.setText(routineTitleRes);
            TextView text3 = dialog.findViewById(R.id.textDesc);
            text3.setText(routineDescRes);
            TextView text4 = dialog.findViewById(R.id.textTimeEx);
            text4.setText(exerciseSeconds);
            TextView text5 = dialog.findViewById(R.id.textTimeRest);
            text5.setText(restSeconds);
            TextView text6 = dialog.findViewById(R.id.textCoach);
            text6.setText(coachDescRes);

            // OK only dismisses the dialog; the timer's paused flag is left as it is.
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }//Informacion

    //*******************INICIO ANUNCIO BANNER *******************************
    private void loadAd() {
        // A fresh AdView is created on each call, and removeAllViews drops any previous one before
        // the new one is added.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size must be set before loadAd is called, so it is computed first from the
        // container's width.
        AdSize adSize = computeAdSize();// Basado en el ancho del dispositivo.
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize computeAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Density converts between pixels and density-independent units; the ad size API expects
        // dp.
        float density = outMetrics.density;

        // After the posted layout pass this is usually the container's real width. A width of 0
        // means layout has not happened yet.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixels divided by density, truncated: a 1080 px width at density 2.75 gives 392.7, which
        // becomes 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        // Requests an anchored adaptive banner for the current orientation, which here is always
        // portrait.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    //******************** FIN ANUNCIO BANNER *******************************

    // Ciclo de vida del banner
    @Override
    public void onResume() {
        // A countdown stopped by onPause restarts from timeRemaining. The flag is cleared first so
        // that a later resume without a new pause does not restart it again.
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // Ad refresh resumes along with the activity; the null check covers the time before loadAd
        // has run.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !stopped) {
            // Cancels without setting paused or stopped, so startCountdown in onResume can run
            // with the flags already clear.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Ad refresh pauses while the activity is hidden, matching the resume call in onResume.
        if (adView != null) {
            adView.pause();
        }
        // The timer and ad are paused before the superclass runs its own pause handling.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down; it is skipped if loadAd never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    // ON BACK PRESSED
    @Override
    public void onBackPressed() {
        // Setting stopped makes any tick still in flight cancel the timer, and onFinish return
        // without opening ActFrags.
        stopped = true;
        // Finishes this screen and opens Plan3Est in its place, so back goes to the plan screen
        // rather than to whatever screen came before.
        finish();
        Intent i = new Intent(this, Plan3Est.class);
        startActivity(i);
    }
}
