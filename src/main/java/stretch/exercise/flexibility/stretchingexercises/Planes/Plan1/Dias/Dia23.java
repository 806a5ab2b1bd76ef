/*
 * Shows one day of a stretching plan. onCreate fills static fields with the day number, resource
 * ids and fifteen exercises' titles, descriptions, GIF URLs and video tokens, binds them to the
 * list views, and makes each row open a detail screen. A single countdown, started by the continue
 * button, updates a text and a progress bar on every tick. When it ends, it can play an alert and
 * speak, then moves to ActFrags and closes the task's activities. Two flags, pantallaPausada and
 * pantallaPausadaPublicidad, are shared by the click handlers, the tick callback and onPause, and
 * only startCountdown clears them. A banner ad is loaded after layout and hidden when any of four
 * subscription keys is true in a private preferences file.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Activity for day 23. Its state is split between instance fields (views, timer, pause flags) and
 * public static fields that describe the routine; the static ones are written again on every
 * onCreate and read later by the click listeners and InfoDialog.
 */
public class Dia23 extends AppCompatActivity {

    /**
     * timerText shows whole seconds left; statusText shows the start prompt until the first tick
     * clears it.
     */
    private TextView timerText, statusText;
    private ProgressBar progressBar;
    /**
     * Remaining countdown time in milliseconds. It starts at 10000 and each active tick overwrites
     * it, so a new countdown built by startCountdown continues from where the last one stopped
     * rather than from ten seconds.
     */
    private long countdownMillis = 10000L;

    //sonido
    private SharedPreferences preferences;
    /**
     * Created and initialised in onCreate before any handler can call speak, because the pause
     * button and startCountdown both use it.
     */
    private TtsSpeaker voiceHelper = null;

    //pausa del ejercicio y publi
    private boolean pantallaPausadaPublicidad = false, pantallaPausada = false;
    /**
     * Only one countdown is kept; startCountdown cancels this one before replacing it, so two
     * never tick together.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Holds the banner; its visibility is decided in onCreate and its child view is replaced by
     * loadAd.
     */
    private FrameLayout adContainerView;
    private AdView adView;

    /**datos para inflar la rutina**/
    public static String dayNumber, exerciseSecs, restSecs,
            title1, video1, gif1, desc1, title2, video2, gif2, desc2,
            title3, video3, gif3, desc3, title4, video4, gif4, desc4, title5, video5, gif5, desc5,
            title6, video6, gif6, desc6, title7, video7, gif7, desc7, title8, video8, gif8, desc8,
            title9, video9, gif9, desc9, title10, video10, gif10, desc10, title11, video11, gif11, desc11,
            title12, video12, gif12, desc12, title13, video13, gif13, desc13, title14, video14, gif14, desc14,
            title15, video15, gif15, desc15;

    /**
     * Resource ids, not text; setText and the InfoDialog resolve them, so they must hold valid
     * string or drawable ids before either runs.
     */
    public static int
            routineTitleRes, routineDescRes, plansRes, dayTitleRes, coachRes, imageRes;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle state) {
        // The base onCreate must run before setContentView and any findViewById below.
        super.onCreate(state);
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        setContentView(R.layout.activity_clase_est_planes);

        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}});
        // Set the test devices.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build());

        adContainerView = findViewById(R.id.ad_view_container);
        // The banner is shown only when all four subscription keys read false; hasFlag and hasPref
        // both read the same private preferences file and default to false, so a fresh install
        // shows the ad.
        if (!hasFlag( SubsActivity.firstSubsKey ) && !hasFlag( SubsActivity.secondSubsKey ) && !hasFlag( SubsActivity.thirdSubsKey ) && !hasPref( SubsActivity.fourthSubsKey ) ) {
            adContainerView.setVisibility(View.VISIBLE);
        }
        else {
            adContainerView.setVisibility(View.GONE);
        }
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {@Override public void run() {loadAd();}});

        /**
        Dia de la rutina**/
        dayNumber = "23";

        /**
        Inflado de datos**/
        dayTitleRes = R.string.dia23;
        // These ids feed both the header views just below and InfoDialog, which reads the same
        // static fields when it opens.
        routineTitleRes = R.string.est_warm_02;
        coachRes = R.string.est_flexibility;
        routineDescRes = R.string.Desc_estiramientoa;
        plansRes = R.string.est_plans_01;
        imageRes = R.drawable.est_plans_01;

        //interfaz
        ((ImageView) findViewById(R.id.image)).setImageResource( imageRes );
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        /**
        Interfaz interna*/
        exerciseSecs = "30";
        // Exercise and rest times are kept as text because they go straight into TextViews; every
        // row shows exerciseSecs, and restSecs is only shown in InfoDialog.
        restSecs = "15";
        // Titles and descriptions are resolved now, so they are fixed in the locale active at
        // creation; GIF and video values come from constants in ExerciseGifUrls and OpaqueTokens
        // and are passed on unchanged.
        title1 = getResources().getString(R.string.est_50);
        desc1 = getResources().getString(R.string.Desc_est_50);
        gif1 = ExerciseGifUrls.gifEst50Url;
        video1 = OpaqueTokens.tokenEst50;

        title2 = getResources().getString(R.string.est_51);
        desc2 = getResources().getString(R.string.Desc_est_51);
        gif2 = ExerciseGifUrls.gifEst51Url;
        video2 = OpaqueTokens.tokenEst51;

        title3 = getResources().getString(R.string.est_37);
        desc3 = getResources().getString(R.string.Desc_est_37);
        gif3 = ExerciseGifUrls.gifEst37Url;
        video3 = OpaqueTokens.tokenEst37;

        title4 = getResources().getString(R.string.est_38);
        desc4 = getResources().getString(R.string.Desc_est_38);
        gif4 = ExerciseGifUrls.gifEst38Url;
        video4 = OpaqueTokens.tokenEst38;

        title5 = getResources().getString(R.string.est_75);
        desc5 = getResources().getString(R.string.Desc_est_75);
        gif5 = ExerciseGifUrls.gifEst75Url;
        video5 = OpaqueTokens.tokenEst75;

        title6 = getResources().getString(R.string.est_76);
        desc6 = getResources().getString(R.string.Desc_est_76);
        gif6 = ExerciseGifUrls.gifEst76Url;
        video6 = OpaqueTokens.tokenEst76;

        title7 = getResources().getString(R.string.est_06);
        desc7 = getResources().getString(R.string.Desc_est_06);
        gif7 = ExerciseGifUrls.gifEst06Url;
        video7 = OpaqueTokens.tokenEst06;

        title8 = getResources().getString(R.string.est_07);
        desc8 = getResources().getString(R.string.Desc_est_07);
        gif8 = ExerciseGifUrls.gifEst07Url;
        video8 = OpaqueTokens.tokenEst07;

        title9 = getResources().getString(R.string.est_35);
        desc9 = getResources().getString(R.string.Desc_est_35);
        gif9 = ExerciseGifUrls.gifEst35Url;
        video9 = OpaqueTokens.tokenEst35;

        title10 = getResources().getString(R.string.est_36);
        desc10 = getResources().getString(R.string.Desc_est_36);
        gif10 = ExerciseGifUrls.gifEst36Url;
        video10 = OpaqueTokens.tokenEst36;

        title11 = getResources().getString(R.string.est_40);
        desc11 = getResources().getString(R.string.Desc_est_40);
        gif11 = ExerciseGifUrls.gifEst40Url;
        video11 = OpaqueTokens.tokenEst40;

        title12 = getResources().getString(R.string.est_63);
        desc12 = getResources().getString(R.string.Desc_est_63);
        gif12 = ExerciseGifUrls.gifEst63Url;
        video12 = OpaqueTokens.tokenEst63;

        title13 = getResources().getString(R.string.est_39);
        desc13 = getResources().getString(R.string.Desc_est_39);
        gif13 = ExerciseGifUrls.gifEst39Url;
        video13 = OpaqueTokens.tokenEst39;

        title14 = getResources().getString(R.string.est_14);
        desc14 = getResources().getString(R.string.Desc_est_14);
        gif14 = ExerciseGifUrls.gifEst14Url;
        video14 = OpaqueTokens.tokenEst14;

        title15 = getResources().getString(R.string.est_30);
        desc15 = getResources().getString(R.string.Desc_est_30);
        gif15 = ExerciseGifUrls.gifEst30Url;
        video15 = OpaqueTokens.tokenEst30;

        /**
        Flujo para facilitar el inflado **/
        //ejercicios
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

        //demos
        com.bumptech.glide.Glide.with(this).load(gif1).into((GifImageView) findViewById(R.id.gif01));
        // Glide.with(this) ties each image request to this activity's lifecycle, so the loads stop
        // when the activity is destroyed.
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

        //tiempos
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


        /*EN EL LINEARLAYOUT SE ESTABLECE EL INTENT*/
        LinearLayout showExerciseButton1 = findViewById(R.id.layoutEjer01);
        // Rows are looked up by fixed ids; a layout missing any of them makes the
        // setOnClickListener below throw a NullPointerException.
        LinearLayout showExerciseButton2 = findViewById(R.id.layoutEjer02);
        LinearLayout showExerciseButton3 = findViewById(R.id.layoutEjer03);
        LinearLayout showExerciseButton4 = findViewById(R.id.layoutEjer04);
        LinearLayout showExerciseButton5 = findViewById(R.id.layoutEjer05);
        LinearLayout showExerciseButton6 = findViewById(R.id.layoutEjer06);
        LinearLayout showExerciseButton7 = findViewById(R.id.layoutEjer07);
        LinearLayout showExerciseButton8 = findViewById(R.id.layoutEjer08);
        LinearLayout showExerciseButton9 = findViewById(R.id.layoutEjer09);
        LinearLayout showExerciseButton10 = findViewById(R.id.layoutEjer10);
        LinearLayout showExerciseButton11 = findViewById(R.id.layoutEjer11);
        LinearLayout showExerciseButton12 = findViewById(R.id.layoutEjer12);
        LinearLayout showExerciseButton13 = findViewById(R.id.layoutEjer13);
        LinearLayout showExerciseButton14 = findViewById(R.id.layoutEjer14);
        LinearLayout showExerciseButton15 = findViewById(R.id.layoutEjer15);

        // Each of the fifteen row listeners works the same way: it sets both pause flags so a
        // running countdown cancels itself on its next tick and onPause does not schedule a
        // restart. It then opens DetailActCls with extras keyed titulo, desc, gif and video. The
        // static fields are read at click time, so they carry whatever the last onCreate stored.
        showExerciseButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title1);
                intent.putExtra("desc", desc1);
                intent.putExtra("gif", gif1);
                intent.putExtra("video", video1);

                startActivity(intent);
            }
        });

        showExerciseButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title2);
                intent.putExtra("desc", desc2);
                intent.putExtra("gif", gif2);
                intent.putExtra("video", video2);

                startActivity(intent);
            }
        });

        showExerciseButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title3);
                intent.putExtra("desc", desc3);
                intent.putExtra("gif", gif3);
                intent.putExtra("video", video3);

                startActivity(intent);
            }
        });

        showExerciseButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title4);
                intent.putExtra("desc", desc4);
                intent.putExtra("gif", gif4);
                intent.putExtra("video", video4);

                startActivity(intent);
            }
        });

        showExerciseButton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title5);
                intent.putExtra("desc", desc5);
                intent.putExtra("gif", gif5);
                intent.putExtra("video", video5);

                startActivity(intent);
            }
        });

        showExerciseButton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title6);
                intent.putExtra("desc", desc6);
                intent.putExtra("gif", gif6);
                intent.putExtra("video", video6);

                startActivity(intent);
            }
        });

        showExerciseButton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title7);
                intent.putExtra("desc", desc7);
                intent.putExtra("gif", gif7);
                intent.putExtra("video", video7);

                startActivity(intent);
            }
        });

        showExerciseButton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title8);
                intent.putExtra("desc", desc8);
                intent.putExtra("gif", gif8);
                intent.putExtra("video", video8);

                startActivity(intent);
            }
        });

        showExerciseButton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title9);
                intent.putExtra("desc", desc9);
                intent.putExtra("gif", gif9);
                intent.putExtra("video", video9);

                startActivity(intent);
            }
        });

        showExerciseButton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gif10);
                intent.putExtra("video", video10);

                startActivity(intent);
            }
        });

        showExerciseButton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gif11);
                intent.putExtra("video", video11);

                startActivity(intent);
            }
        });

        showExerciseButton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gif12);
                intent.putExtra("video", video12);

                startActivity(intent);
            }
        });

        showExerciseButton13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gif13);
                intent.putExtra("video", video13);

                startActivity(intent);
            }
        });

        showExerciseButton14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);

                startActivity(intent);
            }
        });

        showExerciseButton15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pantallaPausadaPublicidad = true;
                pantallaPausada = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);

                startActivity(intent);
            }
        });

        /**
         Finaliza la intent**/

        /**
        Se inicializa el timer normativo**/
        progressBar = findViewById(R.id.progressBar);
        // The rotation flips the bar so its fill runs the other way, which matches counting down
        // from a full bar.
        progressBar.setRotation(180);//para que empiece desde arriba
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        statusText.setText(R.string.start);

        // init needs this activity as its context and must run before the first speak call.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        /**
        * INICIA AQUI LA LOGICA DE LA INTERFACZ**/
        //botones
        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {onBackPressed();}
        }  );

        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {new MenuDialog(Dia23.this);}
        } );


        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing before leaving means the countdown stops at its next tick and is not
                // restarted by onResume; the user has to press continue again after changing
                // settings.
                pantallaPausada = true;
                startActivity( new Intent(getApplication(), UserSettingsActivity.class) );
            }
        });

        // Assigned after the listeners are set but before any of them can fire, since clicks are
        // only delivered after onCreate returns; the pause handler and startCountdown read it on
        // every use, so changes made in UserSettingsActivity take effect at once.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {pantallaPausada = true; new InfoDialog(Dia23.this);}
        } );

        //temporizador
        ((ImageView) findViewById(R.id.continuar)).setOnClickListener( new View.OnClickListener() {
            // Starts a countdown from countdownMillis, which is ten seconds the first time and the
            // time left after a pause.
            @Override
            public void onClick(View view) {startCountdown();
            }
        } );

        //pausa el contador:
        ((ImageView) findViewById(R.id.pausa)).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "voz" key defaults to true, so speech is on until a setting turns it off.
                if( preferences.getBoolean("voz", true )   ){
                    String message = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(message);
                }
               // Only the flag changes here; the countdown stops itself on its next tick, which
               // also stores the last remaining time for the next start.
               pantallaPausada = true;
            }
        } );

        onNewIntent(getIntent());
    }

    /**
     * Builds an adaptive banner size from the container width in density-independent pixels, for
     * example a 1080 px container at density 2.75 gives 392 dp.
     */
    private AdSize computeAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // getWidth returns 0 before layout, which is why onCreate posts loadAd to run after the
        // container is laid out.
        float adWidthPixels = adContainerView.getWidth();
        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) { adWidthPixels = outMetrics.widthPixels; }
        // The cast truncates, so 1080 / 2.75 = 392.7 becomes 392.
        int adWidth = (int) (adWidthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth); }
    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Releases the banner's resources; adView stays null if loadAd never ran, hence the check.
        if (adView != null) {adView.destroy();}
        super.onDestroy();
    }
    /**
     * The countdown is cancelled here only if no pause flag is set; a countdown already stopped by
     * a flag is left alone, so onResume will not restart something the user paused.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !pantallaPausada && !pantallaPausadaPublicidad) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {adView.pause();}
        super.onPause();
    }
    /**
     * restartOnResume is cleared before startCountdown, so each onPause that cancelled a countdown
     * causes at most one restart.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {adView.resume();}}

    /**
     * Setting the ad flag makes any running countdown cancel at its next tick and keeps onPause
     * from scheduling a restart; the activity then finishes and opens Plan1Est instead of
     * returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        pantallaPausadaPublicidad = true;
            finish();
            startActivity( new Intent(this, Plan1Est.class ) );
    }


    /**
     * Creates a new AdView on each call and clears the container first, so only one banner is
     * attached at a time.
     */
    private void loadAd(){
        // Create the ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The size is computed after the view is added and set before loadAd, because an AdView
        // needs its size before a request is loaded.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Clears both pause flags, replaces any earlier countdown with one that runs for
     * countdownMillis, and announces the start if voice is enabled. It is the only place the flags
     * are cleared, so every resume path goes through it.
     */
    private void startCountdown() {
        pantallaPausada = false;
        pantallaPausadaPublicidad = false;
        // Configura el contador regresivo:
        if (countdownTimer != null) countdownTimer.cancel();
        // Each tick either updates the display or, if a flag was set since the last tick, cancels
        // this countdown, so a pause takes effect within one tick interval.
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Worked tick: 9870 ms left shows "9" (integer division by 1000), sets progress to
                // 98 (division by 100) and stores 9870 in countdownMillis.
                if (!pantallaPausada && !pantallaPausadaPublicidad) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Actualiza el texto con los segundos restantes
                    statusText.setText("");

                    // Convierte los milisegundos a progreso para el ProgressBar
                    int progress = (int) (millisUntilFinished / 100);
                    // The progress scale is tenths of a second, so a full ten-second countdown
                    // starts at 100 and falls toward 0.
                    progressBar.setProgress(progress);

                    // Saving the value here is what lets a later startCountdown resume from the
                    // paused point instead of starting over.
                    countdownMillis = millisUntilFinished;
                } else {
                    // Cancelling from inside the tick stops the countdown without clearing
                    // countdownTimer, so onPause's flag check is what prevents a restart.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // If a pause flag was set after the last tick, finishing is skipped, so no sound,
                // speech or navigation happens.
                if (pantallaPausada || pantallaPausadaPublicidad) return;
                // The "pito" key also defaults to true, so the alert plays unless a setting turns
                // it off.
                if( preferences.getBoolean("pito", true )   ) {
                    // Reproduce el sonido de la alerta
                    AlertSound.playAlert(getApplicationContext());
                }
                if( preferences.getBoolean("voz", true )   ) {
                    // The spoken text is the first exercise's title, taken from the static field
                    // set in onCreate.
                    String message = title1;
                    voiceHelper.speak(message);
                }
                progressBar.setProgress(0);

                // Moves on to ActFrags with no transition; finishAffinity then finishes this
                // activity and the others below it in the same task, so back does not return here.
                Intent intent = new Intent( Dia23.this, ActFrags.class);

                startActivity(intent);
                // Sin animación de transición
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // This speech runs right after start, so the start prompt is spoken each time the
        // countdown starts or resumes.
        if( preferences.getBoolean("voz", true )   ) {
            String message = getResources().getString(R.string.start2);
            voiceHelper.speak(message);
        }

    }
    /**
     * Returns the boolean stored under the key in the private preferences file, or false when the
     * key is absent.
     */
    public boolean hasPref(String SHAREDKEY) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(SHAREDKEY, false);
    }
    /**
     * Reads exactly as hasPref does: same file, same false default.
     */
    public boolean hasFlag(String SHAREDKEY) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(SHAREDKEY, false);
    }
    /**
     * Opens the app-private preferences file by a fixed name on each call; the four subscription
     * keys are read from it.
     */
    private SharedPreferences getPrefs() {return getSharedPreferences(    "MyPrf2023_1",        Context.MODE_PRIVATE   );}

    /**
     * Inner class, so it can read this activity's static routine fields; the constructor builds,
     * fills and shows the dialog, and no reference to it is kept.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // A window feature must be requested before setContentView, so this order cannot
            // change.
            dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);

            //tamaño del dialog
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            //animación
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            //gravedad
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            //inflado
            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(plansRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSecs);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSecs);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);

            //botones
            Button btnCancel = dialog.findViewById(R.id.buttonOk);
            // Dismissing the dialog does not clear pantallaPausada, so the countdown stays stopped
            // until continue is pressed.
            btnCancel.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { dialog.dismiss(); }});

            // setCancelable(true) above also lets the back key close the dialog without pressing
            // OK.
            dialog.show();
        }
    }


}
