/*
 * Shows one cool-down stretching routine: a header image, title and description, fifteen exercise
 * rows each with a name, an animated GIF and a seconds label, a short start countdown and an
 * optional banner ad. onCreate fills public static fields with the routine's text, GIF and video
 * references and its work and rest times, then binds them to views and wires the buttons;
 * InfoDialog and other classes can read those fields once onCreate has run. The countdown is
 * steered by the paused and leaving flags: startCountdown clears both, any handler that sets one
 * makes the next tick cancel the timer, and countdownMillis keeps the remaining time so a later
 * start resumes from it. When the countdown ends with neither flag set, the screen plays an alert
 * and a spoken cue, opens ActivityFrags and closes itself with finishAffinity. onPause and
 * onResume stop and restart a countdown that was running on its own, and pass the same lifecycle
 * calls on to the ad view.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10;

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

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.CoolDownAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CoolEnt10 extends AppCompatActivity
{

    /**
     * Work time per exercise as text, shown in every row's seconds label and in the info dialog;
     * onCreate sets it to 30.
     */
    public static String workSeconds;
    /**
     * Resource ids for the routine header and the info dialog; they are assigned in onCreate, so
     * InfoDialog must only be built after onCreate has run.
     */
    public static int titleRes, descRes, coachRes, imageRes;
    /**
     * Display names of the fifteen exercise slots; slot n feeds row n's text view and the titulo
     * extra of row n's detail screen.
     */
    public static String exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4,
            exerciseTitle5, exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10,
            exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;
    /**
     * Exercise descriptions; they are not shown on this screen, only passed to the detail screen
     * as the desc extra.
     */
    public static String exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5,
            exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10, exerciseDesc11,
            exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;
    /**
     * GIF sources that Glide loads into each row and that are also passed on as the gif extra.
     */
    public static String exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5,
            exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9, exerciseGif10, exerciseGif11,
            exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15;

    /**
     * Video references per slot, only passed to the detail screen as the video extra.
     */
    public static String exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5,
            exerciseVideo6, exerciseVideo7, exerciseVideo8, exerciseVideo9, exerciseVideo10, exerciseVideo11,
            exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;

    public static String  restSeconds;

    private TextView statusText;
    private TtsSpeaker voiceHelper = null;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    /**
     * Set by the pause, info, edit and row handlers; the next tick of a running countdown sees it
     * and cancels the timer, and onPause then leaves the countdown stopped instead of scheduling a
     * restart.
     */
    private boolean paused = false;
    /**
     * Set when a row opens its detail screen or the user leaves with back; like paused it stops
     * the countdown, and it also keeps onFinish from navigating.
     */
    private boolean leaving = false;
    /**
     * The one live timer; startCountdown cancels the previous one before replacing it, and onPause
     * cancels it when it was running on its own.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Remaining countdown time in ms, 10 s at first; each tick overwrites it, so a restarted
     * countdown continues from the last tick rather than from 10 s. Example: paused after the tick
     * that reported 6400 ms, the next start runs for 6400 ms.
     */
    private long countdownMillis = 10000;

    private FrameLayout adContainer;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotating the device does not recreate the activity and reset the
        // countdown fields to 10 s.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the ads SDK; the completion callback is empty, so nothing waits on it, and the ad
        // request is made separately by the posted loadAd.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Applies to every later ad request, so it has to be set before loadAd builds its request;
        // the runnable posted below runs only after onCreate returns.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Any one of the three subscription flags or the purchase flag hides the ad container;
        // with none set (each read defaults to false) the container stays visible.
        if (hasSubscription(SubsActivity.subscriptionKey1) || hasSubscription(SubsActivity.subscriptionKey2) ||
                hasSubscription(SubsActivity.subscriptionKey3) || hasPurchase(SubsActivity.purchaseKey))

        {adContainer.setVisibility(View.GONE);
        }
        else{adContainer.setVisibility(View.VISIBLE);}

        // Posted so loadAd runs after the container has been laid out and getWidth returns its
        // real width; buildAdSize falls back to the screen width if it is still 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Header image plus the title, description and coach resources that InfoDialog reads
        // later.
        imageRes = R.drawable.est_pain_05;
        titleRes = R.string.est_posWorkout_10; // AQUI: modificar
        descRes = R.string.Desc_estiramientoa; // AQUI: modificar
        coachRes = R.string.est_plans_04_coach; // AQUI: modificar

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        TextView titleView = findViewById(R.id.titulo);
        titleView.setText(titleRes);

        TextView descView = findViewById(R.id.desc);
        descView.setText(descRes);

        // The times are kept as strings for the text views: each row's seconds label and the info
        // dialog. restSeconds is shown only in the dialog; the pause screens count it down.
        workSeconds = String.valueOf(30);
        restSeconds = String.valueOf(15);

        // PARA EJERCICIOS

        exerciseTitle1 = getResources().getString(R.string.est_06); // AQUI: modificar
        exerciseDesc1 = getResources().getString(R.string.Desc_est_06); // AQUI: modificar
        exerciseGif1 = ExerciseGifUrls.gifEst06Url; // AQUI: modificar
        exerciseVideo1 = ExerciseVideos.videoEst06;

        exerciseTitle2 = getResources().getString(R.string.est_26); // AQUI: modificar
        exerciseDesc2 = getResources().getString(R.string.Desc_est_26); // AQUI: modificar
        exerciseGif2 = ExerciseGifUrls.gifEst26Url; // AQUI: modificar
        exerciseVideo2 = ExerciseVideos.videoEst26;

        exerciseTitle3 = getResources().getString(R.string.est_27); // AQUI: modificar
        exerciseDesc3 = getResources().getString(R.string.Desc_est_27); // AQUI: modificar
        exerciseGif3 = ExerciseGifUrls.gifEst27Url; // AQUI: modificar
        exerciseVideo3 = ExerciseVideos.videoEst27;

        exerciseTitle4 = getResources().getString(R.string.est_31); // AQUI: modificar
        exerciseDesc4 = getResources().getString(R.string.Desc_est_31); // AQUI: modificar
        exerciseGif4 = ExerciseGifUrls.gifEst31Url; // AQUI: modificar
        exerciseVideo4 = ExerciseVideos.videoEst31;

        exerciseTitle5 = getResources().getString(R.string.est_32); // AQUI: modificar
        exerciseDesc5 = getResources().getString(R.string.Desc_est_32); // AQUI: modificar
        exerciseGif5 = ExerciseGifUrls.gifEst32Url; // AQUI: modificar
        exerciseVideo5 = ExerciseVideos.videoEst32;

        exerciseTitle6 = getResources().getString(R.string.est_39); // AQUI: modificar
        exerciseDesc6 = getResources().getString(R.string.Desc_est_39); // AQUI: modificar
        exerciseGif6 = ExerciseGifUrls.gifEst39Url; // AQUI: modificar
        exerciseVideo6 = ExerciseVideos.videoEst39;

        exerciseTitle7 = getResources().getString(R.string.est_45); // AQUI: modificar
        exerciseDesc7 = getResources().getString(R.string.Desc_est_45); // AQUI: modificar
        exerciseGif7 = ExerciseGifUrls.gifEst45Url; // AQUI: modificar
        exerciseVideo7 = ExerciseVideos.videoEst45;

        exerciseTitle8 = getResources().getString(R.string.est_46); // AQUI: modificar
        exerciseDesc8 = getResources().getString(R.string.Desc_est_46); // AQUI: modificar
        exerciseGif8 = ExerciseGifUrls.gifEst46Url; // AQUI: modificar
        exerciseVideo8 = ExerciseVideos.videoEst46;

        exerciseTitle9 = getResources().getString(R.string.est_58); // AQUI: modificar
        exerciseDesc9 = getResources().getString(R.string.Desc_est_58); // AQUI: modificar
        exerciseGif9 = ExerciseGifUrls.gifEst58Url; // AQUI: modificar
        exerciseVideo9 = ExerciseVideos.videoEst58;

        exerciseTitle10 = getResources().getString(R.string.est_64); // AQUI: modificar
        exerciseDesc10 = getResources().getString(R.string.Desc_est_64); // AQUI: modificar
        exerciseGif10 = ExerciseGifUrls.gifEst64Url; // AQUI: modificar
        exerciseVideo10 = ExerciseVideos.videoEst64;

        // Slots 11 to 15 take the title, description, GIF and video of slots 1 to 5 in the same
        // order, so rows 11 to 15 show those exercises again.
        exerciseTitle11 = getResources().getString(R.string.est_06); // AQUI: modificar
        exerciseDesc11 = getResources().getString(R.string.Desc_est_06); // AQUI: modificar
        exerciseGif11 = ExerciseGifUrls.gifEst06Url; // AQUI: modificar
        exerciseVideo11 = ExerciseVideos.videoEst06;

        exerciseTitle12 = getResources().getString(R.string.est_26); // AQUI: modificar
        exerciseDesc12 = getResources().getString(R.string.Desc_est_26); // AQUI: modificar
        exerciseGif12 = ExerciseGifUrls.gifEst26Url; // AQUI: modificar
        exerciseVideo12 = ExerciseVideos.videoEst26;

        exerciseTitle13 = getResources().getString(R.string.est_27); // AQUI: modificar
        exerciseDesc13 = getResources().getString(R.string.Desc_est_27); // AQUI: modificar
        exerciseGif13 = ExerciseGifUrls.gifEst27Url; // AQUI: modificar
        exerciseVideo13 = ExerciseVideos.videoEst27;

        exerciseTitle14 = getResources().getString(R.string.est_31); // AQUI: modificar
        exerciseDesc14 = getResources().getString(R.string.Desc_est_31); // AQUI: modificar
        exerciseGif14 = ExerciseGifUrls.gifEst31Url; // AQUI: modificar
        exerciseVideo14 = ExerciseVideos.videoEst31;

        exerciseTitle15 = getResources().getString(R.string.est_32); // AQUI: modificar
        exerciseDesc15 = getResources().getString(R.string.Desc_est_32); // AQUI: modificar
        exerciseGif15 = ExerciseGifUrls.gifEst32Url; // AQUI: modificar
        exerciseVideo15 = ExerciseVideos.videoEst32;

        // Each slot's title goes to its row; the ids text01 to text15 must exist in
        // activity_clase, or findViewById returns null and setText throws.
        TextView textView1 = findViewById(R.id.text01);
        textView1.setText(exerciseTitle1);

        TextView textView2 = findViewById(R.id.text02);
        textView2.setText(exerciseTitle2);

        TextView textView3 = findViewById(R.id.text03);
        textView3.setText(exerciseTitle3);

        TextView textView4 = findViewById(R.id.text04);
        textView4.setText(exerciseTitle4);

        TextView textView5 = findViewById(R.id.text05);
        textView5.setText(exerciseTitle5);

        TextView textView6 = findViewById(R.id.text06);
        textView6.setText(exerciseTitle6);

        TextView textView7 = findViewById(R.id.text07);
        textView7.setText(exerciseTitle7);

        TextView textView8 = findViewById(R.id.text08);
        textView8.setText(exerciseTitle8);

        TextView textView9 = findViewById(R.id.text09);
        textView9.setText(exerciseTitle9);

        TextView textView10 = findViewById(R.id.text10);
        textView10.setText(exerciseTitle10);

        TextView textView11 = findViewById(R.id.text11);
        textView11.setText(exerciseTitle11);

        TextView textView12 = findViewById(R.id.text12);
        textView12.setText(exerciseTitle12);

        TextView textView13 = findViewById(R.id.text13);
        textView13.setText(exerciseTitle13);

        TextView textView14 = findViewById(R.id.text14);
        textView14.setText(exerciseTitle14);

        TextView textView15 = findViewById(R.id.text15);
        textView15.setText(exerciseTitle15);

        // Glide loads each GIF asynchronously and ties the request to this activity's lifecycle,
        // so the loads stop when the activity is destroyed.
        GifImageView gifImageView1 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif1)
                .into(gifImageView1);

        GifImageView gifImageView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif2)
                .into(gifImageView2);

        GifImageView gifImageView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif3)
                .into(gifImageView3);

        GifImageView gifImageView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif4)
                .into(gifImageView4);

        GifImageView gifImageView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif5)
                .into(gifImageView5);

        GifImageView gifImageView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif6)
                .into(gifImageView6);

        GifImageView gifImageView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif7)
                .into(gifImageView7);

        GifImageView gifImageView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif8)
                .into(gifImageView8);

        GifImageView gifImageView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif9)
                .into(gifImageView9);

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

        // Every row shows the same workSeconds value; no exercise has its own time.
        TextView textReps1 = findViewById(R.id.secs01);
        textReps1.setText(workSeconds);

        TextView textReps2 = findViewById(R.id.secs02);
        textReps2.setText(workSeconds);

        TextView textReps3 = findViewById(R.id.secs03);
        textReps3.setText(workSeconds);

        TextView textReps4 = findViewById(R.id.secs04);
        textReps4.setText(workSeconds);

        TextView textReps5 = findViewById(R.id.secs05);
        textReps5.setText(workSeconds);

        TextView textReps6 = findViewById(R.id.secs06);
        textReps6.setText(workSeconds);

        TextView textReps7 = findViewById(R.id.secs07);
        textReps7.setText(workSeconds);

        TextView textReps8 = findViewById(R.id.secs08);
        textReps8.setText(workSeconds);

        TextView textReps9 = findViewById(R.id.secs09);
        textReps9.setText(workSeconds);

        TextView textReps10 = findViewById(R.id.secs10);
        textReps10.setText(workSeconds);

        TextView textReps11 = findViewById(R.id.secs11);
        textReps11.setText(workSeconds);

        TextView textReps12 = findViewById(R.id.secs12);
        textReps12.setText(workSeconds);

        TextView textReps13 = findViewById(R.id.secs13);
        textReps13.setText(workSeconds);

        TextView textReps14 = findViewById(R.id.secs14);
        textReps14.setText(workSeconds);

        TextView textReps15 = findViewById(R.id.secs15);
        textReps15.setText(workSeconds);

        // The whole row containers are the tap targets that open the detail screens.
        LinearLayout ejercicio1 = findViewById(R.id.layoutEjer01);
        LinearLayout ejercicio2 = findViewById(R.id.layoutEjer02);
        LinearLayout ejercicio3 = findViewById(R.id.layoutEjer03);
        LinearLayout ejercicio4 = findViewById(R.id.layoutEjer04);
        LinearLayout ejercicio5 = findViewById(R.id.layoutEjer05);
        LinearLayout ejercicio6 = findViewById(R.id.layoutEjer06);
        LinearLayout ejercicio7 = findViewById(R.id.layoutEjer07);
        LinearLayout ejercicio8 = findViewById(R.id.layoutEjer08);
        LinearLayout ejercicio9 = findViewById(R.id.layoutEjer09);
        LinearLayout ejercicio10 = findViewById(R.id.layoutEjer10);
        LinearLayout ejercicio11 = findViewById(R.id.layoutEjer11);
        LinearLayout ejercicio12 = findViewById(R.id.layoutEjer12);
        LinearLayout ejercicio13 = findViewById(R.id.layoutEjer13);
        LinearLayout ejercicio14 = findViewById(R.id.layoutEjer14);
        LinearLayout ejercicio15 = findViewById(R.id.layoutEjer15);

        // Every row handler sets paused and leaving before opening DetailActCls, so a running
        // countdown cancels itself on its next tick and onPause schedules no restart; after coming
        // back, the countdown stays stopped until continue is pressed. Only the index of the
        // static fields differs between the fifteen handlers.
        ejercicio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video",exerciseVideo1);
                startActivity(intent);
            }
        });
        ejercicio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video",exerciseVideo2);
                startActivity(intent);
            }
        });
        ejercicio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video",exerciseVideo3);
                startActivity(intent);
            }
        });
        ejercicio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video",exerciseVideo4);
                startActivity(intent);
            }
        });
        ejercicio5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video",exerciseVideo5);
                startActivity(intent);
            }
        });
        ejercicio6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video",exerciseVideo6);
                startActivity(intent);
            }
        });
        ejercicio7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video",exerciseVideo7);
                startActivity(intent);
            }
        });
        ejercicio8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video",exerciseVideo8);
                startActivity(intent);
            }
        });
        ejercicio9.setOnClickListener(new View.OnClickListener() {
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
        ejercicio10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video",exerciseVideo10);
                startActivity(intent);
            }
        });
        ejercicio11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video",exerciseVideo11);
                startActivity(intent);
            }
        });
        ejercicio12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video",exerciseVideo12);
                startActivity(intent);
            }
        });
        ejercicio13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video",exerciseVideo13);
                startActivity(intent);
            }
        });
        ejercicio14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video",exerciseVideo14);
                startActivity(intent);
            }
        });
        ejercicio15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video",exerciseVideo15);
                startActivity(intent);
            }
        });

        // PARA EJERCICIOS

        progressBar = findViewById(R.id.progressBar);
        // The bar is drawn rotated by 180 degrees; onTick sets its progress in tenths of a second.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Until the first tick the status line shows the start prompt; onTick clears it and takes
        // over the timer text.
        statusText.setText(R.string.start);
        // Created once per activity; every spoken cue below goes through this instance and is
        // gated by the voz preference.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        // INICIO Y FIN

        ImageView buttonCerrar = findViewById(R.id.buttonClose);
        // Close takes the same path as the system back press: leaving is set, this screen finishes
        // and the routine list opens.
        buttonCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView buttonPrincipal = findViewById(R.id.buttonMenu);
        buttonPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu dialog gets this activity as its context; the countdown is not paused
                // for it.
                new MenuDialog(CoolEnt10.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, so on the way to settings onPause leaves the countdown
                // cancelled instead of scheduling a restart.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // Default preferences hold the user settings read here, voz for spoken cues and pito for
        // the alert sound, both true when unset; handlers read it only after onCreate has assigned
        // it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // The dialog shows routine info from the static fields; closing it does not
                // restart the countdown.
                new InfoDialog(CoolEnt10.this);
            }
        });
        ImageView buttonCont = findViewById(R.id.continuar);
        buttonCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every first start comes from here, since onResume only restarts a countdown that
                // onPause cancelled; each press builds a new timer from countdownMillis.
                startCountdown(); // Continue the countdown
            }
        });
        ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause cue is spoken at once, but the timer only stops at its next tick, when
                // onTick sees paused.
                if (preferences.getBoolean("voz", true)) {
                    String countDown = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(countDown);
                }
                paused = true;
            }
        });

        onNewIntent(getIntent());
    }

    /**
     * Reads a purchase flag from the private preferences file; false when the key was never
     * written.
     */
    public boolean hasPurchase(String sku){
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(sku, false);
    }
    /**
     * Reads the same file in the same way as hasPurchase; only the key passed in differs.
     */
    public boolean hasSubscription(String sku){
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(sku, false);
    }

    /**
     * A named file separate from the default preferences that hold voz and pito.
     */
    private SharedPreferences getPrefs(){
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    @Override
    public void onPause()
    {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving)
        {
            // Only a countdown running on its own gets here; after a user pause or a row tap
            // restartOnResume stays false and the timer is already cancelling itself.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null)
        {
            // The banner is paused with the activity and resumed again in onResume.
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume()
    {

        super.onResume();
        // Clearing the flag before restarting keeps a later resume from starting yet another
        // countdown; startCountdown also clears paused and leaving and continues from
        // countdownMillis.
        if (restartOnResume)
        {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null)
        {
            adView.resume();
        }
    }

    @Override
    public void onDestroy()
    {
        // adView stays null until the posted loadAd has run, so each ad call in the lifecycle
        // methods is guarded.
        if (adView != null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void loadAd()
    {
        // A new AdView replaces whatever the container held before, so only one banner is ever
        // attached.
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size depends on the container width, which is why loadAd is posted until after
        // layout.
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private AdSize buildAdSize()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // Width in pixels, which is 0 if the container has not been laid out yet.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0)
        {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to the density-independent width the adaptive size expects. Example: a
        // 1080 px container at density 2.625 gives 411.4, truncated by the cast to 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK picks the banner height for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void startCountdown()
    {
         // Both flags are cleared first, so the new timer's first tick does not cancel it at once.
         paused = false;
        leaving = false;
        // Runs for the remaining countdownMillis with a tick interval argument of 100 ms.
        CountdownTimer timer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // A pause or a row tap takes effect only here: the timer cancels itself from
                // inside its own tick, so up to one tick interval passes before it stops.
                if (paused || leaving)
                {
                    cancel();
                    return;
                }

                // Whole seconds left, truncated: 9950 ms shows 9, and any value under 1000 ms
                // shows 0.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                statusText.setText("");
                // Progress in tenths of a second: 10000 ms gives 100 and 2500 ms gives 25.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress); // Update progress
                // Saved on every tick so a later start resumes from here; a timer cancelled
                // between ticks repeats at most the time since its last tick.
                countdownMillis = millisUntilFinished; // Save the remaining time

            }

            @Override
            public void onFinish()
            {
                // A timer that ends after a pause or a row tap does nothing, so only an
                // uninterrupted countdown opens the next screen.
                if (paused || leaving) return;
                if (preferences.getBoolean("pito", true))
                {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (preferences.getBoolean("voz", true))
                {
                    // The spoken cue is always slot 1's title.
                    String countDown = exerciseTitle1;
                    voiceHelper.speak(countDown);
                }
                progressBar.setProgress(0);
                // Opens the next screen with no transition animation, then finishAffinity closes
                // this activity and the ones below it in the task that share its affinity, so back
                // from ActivityFrags does not land here.
                Intent intent = new Intent(CoolEnt10.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        };

        // Cancelling the old timer before replacing it keeps two timers from ticking at once and
        // both writing countdownMillis.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();

        // The start cue is spoken on every start, including continue presses and restarts from
        // onResume.
        if (preferences.getBoolean("voz", true))
        {
            String countDown = getResources().getString(R.string.start2);
            voiceHelper.speak(countDown);
        }
    }

    @Override
    public void onBackPressed()
    {
        // leaving stops a running countdown at its next tick, keeps onFinish from opening
        // ActivityFrags and keeps onPause from scheduling a restart; the inherited back handling
        // is not called, and the routine list opens instead.
        leaving = true;
        finish();
        startActivity(new Intent(CoolEnt10.this, CoolDownAct.class));

    }
    //InfoDialog-----------------------------------------------------------------------------

    public class InfoDialog
    {
        /**
         * Builds, fills and shows the dialog in one step, so callers only construct it; as an
         * inner class it reads the outer static fields set in onCreate.
         */
        InfoDialog(Context context)
        {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A back press or a tap outside closes it just like the OK button.
            dialog.setCancelable(true);
            // Transparent window background, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            // Full width and content height; with the bottom gravity below, the dialog sits along
            // the bottom edge of the screen.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // Sets the style used for the window's enter and exit animation.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textTitle = dialog.findViewById(R.id.textRutina);
            textTitle.setText(titleRes);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);

            TextView textTime = dialog.findViewById(R.id.textTimeEx);
            // Both times are the strings set in onCreate, shown as they are, without units.
            textTime.setText(workSeconds);

            TextView textRest = dialog.findViewById(R.id.textTimeRest);
            textRest.setText(restSeconds);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);

            Button button = dialog.findViewById(R.id.buttonOk);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Only closes the dialog; paused stays true, so the countdown waits for
                    // continue.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}
