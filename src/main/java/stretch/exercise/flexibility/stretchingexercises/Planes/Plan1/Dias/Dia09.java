/*
 * Shows one day of a stretching plan: a header, fifteen exercise rows and a start countdown. Each
 * row opens DetailActCls with the title, description, gif and video for that exercise. When the
 * countdown finishes, it opens ActFrags and clears the task. onCreate fills public static fields
 * that the rows, the InfoDialog and the timer callbacks all read. Click handlers and lifecycle
 * callbacks stop or restart the countdown through the paused and isStopped flags, and
 * remainingMillis carries the time left from one start to the next. A banner ad is shown unless
 * any of four stored purchase flags is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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

import java.util.Arrays;

import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Portrait-only activity. All of its setup happens in onCreate, and the countdown is created only
 * when startCountdown runs.
 */
public class Dia09 extends AppCompatActivity {
    /* Duracion ejercicios*/
    public static String exerciseTime, restTime;
    /**
     * Day label, shown in the header and in the InfoDialog as plain text rather than as a resource
     * id.
     */
    public static String dayNumber;
    /**
     * String and drawable resource ids that InfoDialog reads each time it is shown. They are
     * static, so they hold whatever the most recent onCreate of this class wrote.
     */
    public static int planesResId, musculo, titleResId, descriptionResId, coachResId, imageResId;
    /**
     * Titles of the nine main exercises, loaded from string resources in onCreate, then used as
     * row labels and as the "titulo" extra.
     */
    public static String title10, title11, title19, title20, title30, title39, title40, title67, title68;
    /**
     * The Alt titles, descriptions, gifs and videos are loaded from the same resources as
     * exercises 10, 11, 19, 20, 30 and 39, so rows 10 to 15 repeat the content of rows 1 to 6.
     */
    public static String title10Alt, title11Alt, title19Alt, title20Alt, title30Alt, title39Alt;
    public static String description10, description11, description19, description20, description30,
            description39, description40, description67, description68;
    public static String description10Alt, description11Alt, description19Alt, description20Alt,
            description30Alt, description39Alt;
    /**
     * Gif addresses come from ExerciseGifUrls. Glide loads them into the row previews, and the row
     * handlers also send them as the "gif" extra.
     */
    public static String gifUrl10, gifUrl11, gifUrl19, gifUrl20, gifUrl30, gifUrl39, gifUrl40, gifUrl67, gifUrl68;
    public static String gifUrl10Alt, gifUrl11Alt, gifUrl19Alt, gifUrl20Alt, gifUrl30Alt, gifUrl39Alt;
    /**
     * Video values come from OpaqueTokens and are passed on unchanged as the "video" extra.
     */
    public static String videoUrl10, videoUrl11, videoUrl19, videoUrl20, videoUrl30, videoUrl39, videoUrl40,
            videoUrl67, videoUrl68;
    public static String videoUrl10Alt, videoUrl11Alt, videoUrl19Alt, videoUrl20Alt, videoUrl30Alt, videoUrl39Alt;
    /**
     * Created and initialised in onCreate. The pause button, startCountdown and onFinish speak
     * through it when the "voz" preference is on.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Set by the pause, info and settings buttons and by every exercise row; cleared only in
     * startCountdown. The running timer checks it on each tick and in onFinish.
     */
    private boolean paused = false;
    /**
     * Set by the exercise rows and by onBackPressed; cleared only in startCountdown. Besides
     * stopping ticks, it keeps onPause from marking the countdown for restart.
     */
    private boolean isStopped = false;
    /**
     * The countdown that is currently running, if any. Keeping the reference lets startCountdown
     * and onPause cancel it from outside.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Shows whole seconds left, updated on each tick.
     */
    private TextView timerText;
    private TextView timerTextSecondary;
    private ProgressBar progressBar;
    /**
     * Only this initializer and onTick assign it, so each start continues from the value of the
     * last tick that ran. For example, a pause at 6400 ms means the next play starts a 6400 ms
     * countdown.
     */
    private long remainingMillis = 10000; // set this to your timer duration initially
    /**
     * Default shared preferences, which hold the "voz" (voice) and "pito" (beep) switches. Both
     * default to true when unset.
     */
    private SharedPreferences prefs;
    /**
     * Holds the banner AdView. buildAdSize also uses its width to size the banner.
     */
    private FrameLayout adContainer;
    /**
     * Stays null until the posted loadAd runs, which is why onPause, onResume and onDestroy check
     * it first.
     */
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView and before any findViewById below, as usual for an
        // activity.
        super.onCreate(savedInstanceState);
        //Para dejar la pantalla en vertical
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every view id looked up below must exist in this layout, or findViewById returns null
        // and the next call on that view throws.
        setContentView(R.layout.activity_clase_est_planes);

        //#############################################################################
        // Banners ad
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion listener is empty, so the ad request in loadAd does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
// Set your test devices.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build());

        // Must be assigned before the runnable posted below runs, because loadAd and buildAdSize
        // both use it.
        adContainer = findViewById(R.id.ad_view_container);

        // Each flag is read from the private preference file that getPrefs opens, and is false
        // when its key is absent.
        boolean technography = readSubscriptionFlag(SubsActivity.firstSubscriptionKey);
        boolean financial = readSubscriptionFlag(SubsActivity.secondSubscriptionKey);
        boolean health = readSubscriptionFlag(SubsActivity.thirdSubscriptionKey);
        boolean premium = readPrefFlag(SubsActivity.purchaseKey);

        // Any one true flag hides the banner. With all four false, it stays visible.
        if (technography || financial || health || premium) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers loadAd until the container has been laid out, so buildAdSize can read a
        // real width. loadAd is posted in both branches. When the container is GONE its width is
        // 0, so buildAdSize uses the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
        //### fin ad

        dayNumber = "2";
        // These resource ids feed the header views below and the InfoDialog.
        planesResId = R.string.dia2;
        musculo = R.string.musculo_13;
        titleResId = R.string.est_flexibility;
        descriptionResId = R.string.Desc_estiramientoa;
        coachResId = R.string.est_plans_01;
        imageResId = R.drawable.est_plans_01;
        // The header image takes the drawable whose id was just stored in imageResId.
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageResId);

        TextView titleTextView = findViewById(R.id.titulo);
        // The header title shows the musculo string; titleResId appears only in the InfoDialog
        // coach field.
        titleTextView.setText(musculo);
        TextView descriptionTextView = findViewById(R.id.desc);
        descriptionTextView.setText(descriptionResId);
        TextView dayTextView = findViewById(R.id.textDia);
        // Displays the plain dayNumber string.
        dayTextView.setText(dayNumber);

        // Display strings only: they fill the seconds labels and the InfoDialog. The countdown
        // length comes from remainingMillis, not from these values.
        exerciseTime = "30";
        restTime = "15";

        // Obtener los nombres de las actividades desde los recursos
        title10 = getResources().getString(R.string.est_10);
        // Each exercise block loads four values: title, description, gif and video.
        description10 = getResources().getString(R.string.Desc_est_10);
        gifUrl10 = ExerciseGifUrls.est10;
        videoUrl10 = OpaqueTokens.est10;

        title11 = getResources().getString(R.string.est_11);
        description11 = getResources().getString(R.string.Desc_est_11);
        gifUrl11 = ExerciseGifUrls.est11;
        videoUrl11 = OpaqueTokens.est11;

        title19 = getResources().getString(R.string.est_19);
        description19 = getResources().getString(R.string.Desc_est_19);
        gifUrl19 = ExerciseGifUrls.est19;
        videoUrl19 = OpaqueTokens.est19;

        title20 = getResources().getString(R.string.est_20);
        description20 = getResources().getString(R.string.Desc_est_20);
        gifUrl20 = ExerciseGifUrls.est20;
        videoUrl20 = OpaqueTokens.est20;

        title30 = getResources().getString(R.string.est_30);
        description30 = getResources().getString(R.string.Desc_est_30);
        gifUrl30 = ExerciseGifUrls.est30;
        videoUrl30 = OpaqueTokens.est30;

        title39 = getResources().getString(R.string.est_39);
        description39 = getResources().getString(R.string.Desc_est_39);
        gifUrl39 = ExerciseGifUrls.est39;
        videoUrl39 = OpaqueTokens.est39;

        title40 = getResources().getString(R.string.est_40);
        description40 = getResources().getString(R.string.Desc_est_40);
        gifUrl40 = ExerciseGifUrls.est40;
        videoUrl40 = OpaqueTokens.est40;

        title67 = getResources().getString(R.string.est_67);
        description67 = getResources().getString(R.string.Desc_est_67);
        gifUrl67 = ExerciseGifUrls.est67;
        videoUrl67 = OpaqueTokens.est67;

        title68 = getResources().getString(R.string.est_68);
        description68 = getResources().getString(R.string.Desc_est_68);
        gifUrl68 = ExerciseGifUrls.est68;
        videoUrl68 = OpaqueTokens.est68;

        // The alternate blocks repeat the resource ids and addresses used for exercises 10, 11,
        // 19, 20, 30 and 39.
        title10Alt = getResources().getString(R.string.est_10);
        description10Alt = getResources().getString(R.string.Desc_est_10);
        gifUrl10Alt = ExerciseGifUrls.est10;
        videoUrl10Alt = OpaqueTokens.est10;

        title11Alt = getResources().getString(R.string.est_11);
        description11Alt = getResources().getString(R.string.Desc_est_11);
        gifUrl11Alt = ExerciseGifUrls.est11;
        videoUrl11Alt = OpaqueTokens.est11;

        title19Alt = getResources().getString(R.string.est_19);
        description19Alt = getResources().getString(R.string.Desc_est_19);
        gifUrl19Alt = ExerciseGifUrls.est19;
        videoUrl19Alt = OpaqueTokens.est19;

        title20Alt = getResources().getString(R.string.est_20);
        description20Alt = getResources().getString(R.string.Desc_est_20);
        gifUrl20Alt = ExerciseGifUrls.est20;
        videoUrl20Alt = OpaqueTokens.est20;

        title30Alt = getResources().getString(R.string.est_30);
        description30Alt = getResources().getString(R.string.Desc_est_30);
        gifUrl30Alt = ExerciseGifUrls.est30;
        videoUrl30Alt = OpaqueTokens.est30;

        title39Alt = getResources().getString(R.string.est_39);
        description39Alt = getResources().getString(R.string.Desc_est_39);
        gifUrl39Alt = ExerciseGifUrls.est39;
        videoUrl39Alt = OpaqueTokens.est39;



        // Encontros los TextView en el layout
        TextView act1 = findViewById(R.id.text01);
        // text01 to text15 map, in order, to the nine main exercises followed by the six
        // alternates.
        TextView act2 = findViewById(R.id.text02);
        TextView act3 = findViewById(R.id.text03);
        TextView act4 = findViewById(R.id.text04);
        TextView act5 = findViewById(R.id.text05);
        TextView act6 = findViewById(R.id.text06);
        TextView act7 = findViewById(R.id.text07);
        TextView act8 = findViewById(R.id.text08);
        TextView act9 = findViewById(R.id.text09);
        TextView act10 = findViewById(R.id.text10);
        TextView act11 = findViewById(R.id.text11);
        TextView act12 = findViewById(R.id.text12);
        TextView act13 = findViewById(R.id.text13);
        TextView act14 = findViewById(R.id.text14);
        TextView act15 = findViewById(R.id.text15);

        // Establecer los nombres en los TextView
        act1.setText(title10);
        // The order must match the gif and row handler order below, so that each label sits with
        // its own preview and detail data.
        act2.setText(title11);
        act3.setText(title19);
        act4.setText(title20);
        act5.setText(title30);
        act6.setText(title39);
        act7.setText(title40);
        act8.setText(title67);
        act9.setText(title68);
        act10.setText(title10Alt);
        act11.setText(title11Alt);
        act12.setText(title19Alt);
        act13.setText(title20Alt);
        act14.setText(title30Alt);
        act15.setText(title39Alt);


        GifImageView gif01 = findViewById(R.id.gif01);
        // Glide.with(this) ties the load to this activity's lifecycle, and the gif at that address
        // is loaded into gif01.
        com.bumptech.glide.Glide.with(this).load(gifUrl10).into(gif01);

        GifImageView gif02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(gifUrl11).into(gif02);

        GifImageView gif03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(gifUrl19).into(gif03);

        GifImageView gif04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(gifUrl20).into(gif04);

        GifImageView gif05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(gifUrl30).into(gif05);

        GifImageView gif06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(gifUrl39).into(gif06);

        GifImageView gif07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(gifUrl40).into(gif07);

        GifImageView gif08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(gifUrl67).into(gif08);

        GifImageView gif09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(gifUrl68).into(gif09);

        /*Parte de ejercicios alternativos*/
        GifImageView gif10 = findViewById(R.id.gif10);
        // The six alternate previews use the Alt addresses, which are the same as those of rows 1
        // to 6.
        com.bumptech.glide.Glide.with(this).load(gifUrl10Alt).into(gif10);

        GifImageView gif11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(gifUrl11Alt).into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(gifUrl19Alt).into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(gifUrl20Alt).into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(gifUrl30Alt).into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(gifUrl39Alt).into(gif15);

        // Encontrar los TextView de los tiempos
        TextView time01 = findViewById(R.id.secs01);
        // secs01 to secs15 follow the same row order as the titles.
        TextView time02 = findViewById(R.id.secs02);
        TextView time03 = findViewById(R.id.secs03);
        TextView time04 = findViewById(R.id.secs04);
        TextView time05 = findViewById(R.id.secs05);
        TextView time06 = findViewById(R.id.secs06);
        TextView time07 = findViewById(R.id.secs07);
        TextView time08 = findViewById(R.id.secs08);
        TextView time09 = findViewById(R.id.secs09);
        TextView time10 = findViewById(R.id.secs10);
        TextView time11 = findViewById(R.id.secs11);
        TextView time12 = findViewById(R.id.secs12);
        TextView time13 = findViewById(R.id.secs13);
        TextView time14 = findViewById(R.id.secs14);
        TextView time15 = findViewById(R.id.secs15);

        // Establecer el tiempo de los ejercicios en los TextView
        time01.setText(exerciseTime);
        // Every row shows exerciseTime; restTime appears only in the InfoDialog.
        time02.setText(exerciseTime);
        time03.setText(exerciseTime);
        time04.setText(exerciseTime);
        time05.setText(exerciseTime);
        time06.setText(exerciseTime);
        time07.setText(exerciseTime);
        time08.setText(exerciseTime);
        time09.setText(exerciseTime);
        time10.setText(exerciseTime); //Alternate exercises
        time11.setText(exerciseTime);
        time12.setText(exerciseTime);
        time13.setText(exerciseTime);
        time14.setText(exerciseTime);
        time15.setText(exerciseTime);

        // Obtén referencias a cada LinearLayout
        LinearLayout linearLayout1 = findViewById(R.id.layoutEjer01);
        // Each layoutEjer view is the tappable row for the exercise with the same number.
        LinearLayout linearLayout2 = findViewById(R.id.layoutEjer02);
        LinearLayout linearLayout3 = findViewById(R.id.layoutEjer03);
        LinearLayout linearLayout4 = findViewById(R.id.layoutEjer04);
        LinearLayout linearLayout5 = findViewById(R.id.layoutEjer05);
        LinearLayout linearLayout6 = findViewById(R.id.layoutEjer06);
        LinearLayout linearLayout7 = findViewById(R.id.layoutEjer07);
        LinearLayout linearLayout8 = findViewById(R.id.layoutEjer08);
        LinearLayout linearLayout9 = findViewById(R.id.layoutEjer09);
        LinearLayout linearLayout10 = findViewById(R.id.layoutEjer10);//Alternate exercises
        LinearLayout linearLayout11 = findViewById(R.id.layoutEjer11);
        LinearLayout linearLayout12 = findViewById(R.id.layoutEjer12);
        LinearLayout linearLayout13 = findViewById(R.id.layoutEjer13);
        LinearLayout linearLayout14 = findViewById(R.id.layoutEjer14);
        LinearLayout linearLayout15 = findViewById(R.id.layoutEjer15);

        // Establece un OnClickListener para el LinearLayout
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting both flags makes a running countdown cancel on its next tick. They also
                // make onPause skip setting restartOnResume, so after returning from the detail
                // screen the user presses play to continue from remainingMillis.
                paused = true;
                isStopped = true;
                // Crea un Intent para iniciar la nueva actividad
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Agrega todos los datos que desees enviar como Extras en el Intent
                intent.putExtra("titulo", title10);
                // Rows 1 to 15 all send the same four keys, "titulo", "desc", "gif" and "video";
                // only the values change.
                intent.putExtra("desc", description10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);
                // Inicia la nueva actividad
                startActivity(intent);
            }
        });

        // Rows 2 to 9 repeat the row 1 handler with their own exercise's values.
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same stop rule as row 1: both flags are set before leaving the screen.
                paused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", description11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);
                startActivity(intent);
            }
        });

        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title19);
                intent.putExtra("desc", description19);
                intent.putExtra("gif", gifUrl19);
                intent.putExtra("video", videoUrl19);
                startActivity(intent);
            }
        });

        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title20);
                intent.putExtra("desc", description20);
                intent.putExtra("gif", gifUrl20);
                intent.putExtra("video", videoUrl20);
                startActivity(intent);
            }
        });

        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title30);
                intent.putExtra("desc", description30);
                intent.putExtra("gif", gifUrl30);
                intent.putExtra("video", videoUrl30);
                startActivity(intent);
            }
        });

        linearLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title39);
                intent.putExtra("desc", description39);
                intent.putExtra("gif", gifUrl39);
                intent.putExtra("video", videoUrl39);
                startActivity(intent);
            }
        });

        linearLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title40);
                intent.putExtra("desc", description40);
                intent.putExtra("gif", gifUrl40);
                intent.putExtra("video", videoUrl40);
                startActivity(intent);
            }
        });

        linearLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title67);
                intent.putExtra("desc", description67);
                intent.putExtra("gif", gifUrl67);
                intent.putExtra("video", videoUrl67);
                startActivity(intent);
            }
        });

        linearLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title68);
                intent.putExtra("desc", description68);
                intent.putExtra("gif", gifUrl68);
                intent.putExtra("video", videoUrl68);
                startActivity(intent);
            }
        });

        //Alternative exercises
        linearLayout10.setOnClickListener(new View.OnClickListener() {
            // Alternate rows 10 to 15 send the Alt values, which match those of rows 1 to 6.
            @Override
            public void onClick(View view) {
                // Same stop rule as the main rows, so the countdown is not restarted on return.
                paused = true;
                isStopped = true;
                // Crea un Intent para iniciar la nueva actividad
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Agrega todos los datos que desees enviar como Extras en el Intent
                intent.putExtra("titulo", title10Alt);
                intent.putExtra("desc", description10Alt);
                intent.putExtra("gif", gifUrl10Alt);
                intent.putExtra("video", videoUrl10Alt);
                // Inicia la nueva actividad
                startActivity(intent);
            }
        });

        linearLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11Alt);
                intent.putExtra("desc", description11Alt);
                intent.putExtra("gif", gifUrl11Alt);
                intent.putExtra("video", videoUrl11Alt);
                startActivity(intent);
            }
        });

        linearLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title19Alt);
                intent.putExtra("desc", description19Alt);
                intent.putExtra("gif", gifUrl19Alt);
                intent.putExtra("video", videoUrl19Alt);
                startActivity(intent);
            }
        });

        linearLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title20Alt);
                intent.putExtra("desc", description20Alt);
                intent.putExtra("gif", gifUrl20Alt);
                intent.putExtra("video", videoUrl20Alt);
                startActivity(intent);
            }
        });

        linearLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title30Alt);
                intent.putExtra("desc", description30Alt);
                intent.putExtra("gif", gifUrl30Alt);
                intent.putExtra("video", videoUrl30Alt);
                startActivity(intent);
            }
        });

        linearLayout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title39Alt);
                intent.putExtra("desc", description39Alt);
                intent.putExtra("gif", gifUrl39Alt);
                intent.putExtra("video", videoUrl39Alt);
                startActivity(intent);
            }
        });
        // Establece les rotacions 180 de la barra de progres
        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees mirrors it, so the fill shrinks toward the other end as
        // onTick lowers the progress.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        //Textview secundari per mostrar text quan el timer no funciona
        timerTextSecondary = findViewById(R.id.timer2);
        // This prompt stays until the first tick, which clears the secondary text.
        timerTextSecondary.setText(R.string.start);

        // Initialize TTS
        voiceSpeaker = new TtsSpeaker();
        // Initialised once here. The pause button, startCountdown and onFinish all use this one
        // instance.
        voiceSpeaker.init(this);

        // Afegeix el OnClickListener per sortir de la clase
        ImageView closeButton = findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, so closing and the system back action behave the
                // same: isStopped is set, this activity finishes and Plan1Est starts.
                onBackPressed();
            }
        });

        // Click que va al menu

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No reference to the MenuDialog object is kept here. The countdown flags are left
                // untouched, so a running countdown keeps going behind it.
                new MenuDialog(Dia09.this);
            }
        });


        // Add the OnClickListener
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        // Only paused is set here, not isStopped. A running countdown stops on its next tick, and
        // onPause then sees paused and does not mark it for restart.
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause the timer here
                paused = true;

                // Then, start the settings activity
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                // The Intent is built with the application context and started from this activity.
                startActivity(intent);
            }
        });

        //Preferencias para la voz y el pito
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // on the buttonInfo click listener
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        // Like the settings button, this sets only paused before showing the dialog.
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Builds and shows a new InfoDialog on each click; the constructor does all of the
                // work.
                new InfoDialog(Dia09.this);
            }
        });

        // Afegeix el OnClickListener al botó de play
        ImageView buttonPlay = findViewById(R.id.continuar);
        // prefs is assigned above, before this handler can run. startCountdown reads it right away
        // for the "voz" check.
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also used to resume, because startCountdown continues from remainingMillis
                // rather than from a fixed length.
                startCountdown();
            }
        });

        // Afegeix el OnClickListener al botó de pause
        ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comprueba si el parámetro 'voz' está activado (cierto)
                if (prefs.getBoolean("voz", true)) {
                    // Si es cierto, pronuncia el texto de pausa, usando TTS
                    String voz = getResources().getString(R.string.sn_pause);
                    // The pause phrase is spoken first, then the flag is set. The timer notices
                    // the flag on its next tick.
                    voiceSpeaker.speak(voz);
                }
                paused = true;
            }
        });

        // Comprova si hi ha intents pendent
        Intent intent = getIntent();
        // Passes the launching Intent to onNewIntent, which this class does not override, so the
        // inherited implementation handles it.
        onNewIntent(intent);
    }


    /**
     * metodo que renderiza la información del diálogo de ayuda
     */
    public class InfoDialog {
        /**
         * An inner class, so it can read the activity's static fields. Each construction creates,
         * fills and shows a new Dialog; nothing is cached between clicks.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // Window features must be requested before setContentView, which is why this comes
            // first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so the back key also dismisses the dialog, not only the OK button.
            dialog.setCancelable(true);

            // Set the background drawable to have transparent color
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // The ids looked up below must exist in this dialog layout.
            dialog.setContentView(R.layout.dialog_info_planes_rutina);

            // To set the dialog width and height
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Set animation
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            // Set gravity to bottom
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            // dayNumber and the two time values are plain strings; the other fields hold resource
            // ids and go through setText(int).
            textDia.setText(dayNumber);

            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            // The "planes" field shows coachResId, while the coach field further down shows
            // titleResId.
            textPlanes.setText(coachResId);

            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(musculo);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descriptionResId);

            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            // Shows the same exerciseTime string used by the row labels.
            textTimeEx.setText(exerciseTime);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restTime);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            // titleResId is used only here.
            textCoach.setText(titleResId);

            // Configuración del botón OK
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only dismisses the dialog. paused stays set, so the countdown waits for
                    // play.
                    dialog.dismiss();
                }
            });
            // Shown at the bottom of the screen with the animation set above.
            dialog.show();
        }
    }



    // Lee las preferencias compartidas
    private SharedPreferences getPrefs() {
        // A private preference file, separate from the default preferences that hold "voz" and
        // "pito". The subscription and purchase flags are read from here.
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    // Lee los valores de las variables utilizando la clase preferences
    public boolean readSubscriptionFlag(String variableName) {
        SharedPreferences sharedPrefs = getPrefs();
        // Returns false when the key is absent, so a device with no stored purchase shows the
        // banner.
        return sharedPrefs.getBoolean(variableName, false);
    }

    // Lee los valores de las variables utilizando la clase preferences
    public boolean readPrefFlag(String variableName) {
        SharedPreferences sharedPrefs = getPrefs();
        // Same lookup as readSubscriptionFlag; onCreate uses it for the purchase key.
        return sharedPrefs.getBoolean(variableName, false);
    }

    //Para banners ad
    private com.google.android.gms.ads.AdSize buildAdSize() {
        // Get the ad size.
        Display display = getWindowManager().getDefaultDisplay();
        // Display metrics supply the density and the fallback width used below.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // The width is 0 before layout or while the container is GONE; the check below handles
        // both cases.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Falls back to the full screen width in pixels.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, and the cast truncates. For example, 1080 px at density 2.75
        // gives 392.7, so the width is 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        // Asks for an anchored adaptive banner of that width for the current orientation.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadAd() {
        // A new AdView is created on each call, and the field then points to it for the lifecycle
        // methods below.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Removing old children first keeps only this AdView in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The unit id and size are both set before loadAd, as the ads library requires.
        com.google.android.gms.ads.AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // The request is built with default settings.
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // The null check covers an activity destroyed before the posted loadAd ran.
        if (adView != null) {
            adView.destroy();
        }
        // The ad is released first, then the activity's own teardown runs.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !isStopped) {
            // Cancelled from outside because onTick would not stop it on its own: neither flag is
            // set on this path.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // The ad is paused along with the screen and resumed in onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before startCountdown runs, so one pause causes at most one restart.
        if (restartOnResume) {
            restartOnResume = false;
            // Resumes from remainingMillis, the last tick value before onPause cancelled the
            // timer. For example, stopped at 4200 ms means it restarts with 4200 ms.
            startCountdown();
        }
        if (adView != null) {
            // Undoes the pause applied in onPause.
            adView.resume();
        }
    }

    /***************************************************************************/

    @Override
    public void onBackPressed() {
        // Set first, so a running countdown cancels on its next tick and onFinish returns early
        // instead of opening ActFrags.
        isStopped = true;
        finish();
        // Lanza Plan1Est
        Intent intent = new Intent(this, Plan1Est.class);
        // Starts Plan1Est after finish() has been requested; finish only schedules the close, so
        // the activity can still start this Intent.
        startActivity(intent);
    }


    // Método para iniciar o reanudar el temporizador
    private void startCountdown() {
        // Both flags are cleared before the timer starts, otherwise its first tick would cancel it
        // at once.
        paused = false;
        isStopped = false;
        // Starts at 10000 ms the first time, and later continues from wherever the last tick left
        // off.
        long timerDuration = remainingMillis; // Use the remaining time left when pausing

        // The 100 ms interval matches the progress scale in onTick, where one unit is 100 ms.
        CountdownTimer timer = new CountdownTimer(timerDuration, 100) {

            @Override
            public void onFinish() {
                // A flag set after the last tick could still be true here, so finishing is skipped
                // rather than moving on.
                if (paused || isStopped) return;
                // Beeps unless "pito" has been switched off; an unset key counts as on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                //Si lo hay, se pronuncia el nombre del primer ejercicio
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the first exercise's title as the session begins.
                    String textEx = title10;
                    voiceSpeaker.speak(textEx);
                }
                // Establece la progreso a 0, para que no deixi los 180 grados de marge
                progressBar.setProgress(0);

                // Opens ActFrags, which takes over once the countdown reaches zero.
                Intent intent = new Intent(Dia09.this, ActFrags.class);
                startActivity(intent);
                // Sin animación de transición
                overridePendingTransition(0, 0);
                // Finishes this activity and the ones below it in the task with the same affinity,
                // so back from ActFrags does not return here.
                finishAffinity(); // Terminar todas las actividades de la tarea
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Only play and onPause cancel the countdown from outside. Every other pause path
                // only sets a flag, and the timer checks it here on its next tick, so it stops up
                // to 100 ms later. remainingMillis keeps the value from the last tick that ran.
                if (paused || isStopped) {
                    // cancel() here stops this timer from within, so no onFinish follows; the
                    // flags stay set until the next startCountdown.
                    cancel();
                    return;
                }

                // Actualiza el texto del temporizador
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Clearing the secondary text hides the start prompt while seconds are counting.
                timerTextSecondary.setText("");

                // Actualiza el progreso
                int progress = (int) (millisUntilFinished / 100);  // Asumiendo que tu temporizador es de 10 segundos
                // One unit per 100 ms, so 10000 ms gives 100 and 7350 ms gives 73.
                progressBar.setProgress(progress);

                // Guarda el tiempo restante para cuando se reanude el temporizador
                remainingMillis = millisUntilFinished;
            }
        };
        // Any earlier timer is cancelled before the field is replaced. Pressing play twice then
        // leaves one countdown running, and onPause cancels the live one.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        // The timer starts before the start phrase is spoken, so speech does not delay the
        // countdown.
        timer.start();
        // The start phrase is spoken on every start, including a restart from onResume.
        if (prefs.getBoolean("voz", true)) {
            String startMessage = getResources().getString(R.string.start2);
            voiceSpeaker.speak(startMessage);
        }
    }

}
