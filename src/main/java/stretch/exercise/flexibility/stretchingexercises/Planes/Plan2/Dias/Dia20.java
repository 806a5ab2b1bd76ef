/*
 * Shows day 20 of a stretching plan as a list of fifteen exercises, and runs a short countdown
 * that then opens ActFrags. onCreate writes the day's texts and each exercise's title,
 * description, GIF address and token into public static fields, puts them into the layout, and
 * wires each row to open DetailActCls with that row's values as extras. The countdown is built in
 * startCountdown and watches two shared flags, interrupted and leaving; the row, pause, info, edit
 * and back actions set them so the timer cancels itself on its next tick. remainingMillis keeps
 * the last tick, so a later start resumes from there. onPause and onResume stop and restart a
 * countdown that is still running, and the banner ad is visible only when none of four stored
 * subscription flags is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The static fields below are written in onCreate and read by InfoDialog and by the row click
 * handlers, so they hold this day's values only after onCreate has run.
 */
public class Dia20 extends AppCompatActivity {
    /**
     * Default shared preferences, read for "voz" (gates every spoken prompt) and "pito" (gates the
     * alert sound); both default to true when the key is absent. Assigned in onCreate before any
     * listener that reads it can fire.
     */
    private SharedPreferences prefs;
    /**
     * Day label kept as a String, so setText shows it literally, unlike the int fields, which are
     * resource ids resolved by setText(int).
     */
    public static String dayNumber;
    public static int dayTitleRes;
    /**
     * True once the screen is being left (row tap, close or back). While it is set, the
     * countdown's onTick cancels and its onFinish returns early, and onPause skips the restart
     * bookkeeping. Only startCountdown clears it.
     */
    private boolean leaving;
    /**
     * String resource ids for the routine title, coach text, description and plan title. They are
     * set in onCreate and shown by InfoDialog.
     */
    public static int titleRes;
    public static int coachRes;
    public static int descRes;
    public static int planTitleRes;
    /**
     * Seconds shown as text beside every row and in InfoDialog. The countdown length comes from
     * remainingMillis, not from these strings.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Rotated 180 degrees in onCreate, so the bar is drawn flipped while its progress falls from
     * 100 toward 0.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    private TextView statusText;
    /**
     * Created and initialised in onCreate; each speak call in this class is guarded by the "voz"
     * preference.
     */
    private TtsSpeaker speechSynthesizer = null;
    /**
     * Set by the pause, info, edit and row actions. Like leaving, it makes a running countdown
     * cancel itself on its next tick. Because onPause also checks it, a countdown stopped this way
     * stays stopped after the user returns, until the continue button is pressed.
     */
    private boolean interrupted = false;
    /**
     * The latest countdown. startCountdown cancels any previous instance before it creates a new
     * one, so two timers are not left writing to the same views.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left in the countdown, starting at 10000 (10 s). It is overwritten on every
     * tick, so a restart resumes from the last reported value: paused at 6420 ms, the next start
     * builds a 6420 ms timer that shows "6".
     */
    private long remainingMillis = 10000;

    /**
     * Builds and shows a bottom-anchored dialog with the day's static fields as soon as it is
     * constructed, so callers need not keep the instance. It depends on onCreate having filled
     * those fields.
     */
    public class InfoDialog {
        // Constructor
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // requestWindowFeature has to run before setContentView, or Android throws; that is
            // why the title bar is removed first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own shape show. Full width and
            // wrap-content height, together with bottom gravity, make the dialog a bottom sheet.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView dayTextView = dialog.findViewById(R.id.textDia);
            // dayNumber goes through setText(CharSequence); the int fields below go through
            // setText(int) and are looked up as string resources.
            dayTextView.setText(dayNumber);

            TextView planTitleTextView = dialog.findViewById(R.id.textPlanes);
            planTitleTextView.setText(planTitleRes);

            TextView titleTextView = dialog.findViewById(R.id.textRutina);
            titleTextView.setText(titleRes);

            TextView descTextView = dialog.findViewById(R.id.textDesc);
            descTextView.setText(descRes);

            TextView timerTextView = dialog.findViewById(R.id.textTimeEx);
            // exerciseSeconds and restSeconds are plain strings such as "30" and "15", shown
            // unchanged.
            timerTextView.setText(exerciseSeconds);

            TextView timerRestTextView = dialog.findViewById(R.id.textTimeRest);
            timerRestTextView.setText(restSeconds);

            TextView coachTextView = dialog.findViewById(R.id.textCoach);
            coachTextView.setText(coachRes);

            // OK only dismisses. setCancelable(true) also lets the back key close the dialog, and
            // no other state changes either way.
            Button okButton = dialog.findViewById(R.id.buttonOk);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // show is called last, after every view has its text, so the dialog never appears half
            // filled.
            dialog.show();
        }
    }
    /**
     * Drawable id for the header image, set in onCreate before the ImageView uses it.
     */
    public static int imageRes;

    /**
     * Each slot of four strings is numbered 01 to 015. The title and desc come from string
     * resources, gif holds an address from ExerciseGifUrls that Glide loads, and est holds a value
     * from OpaqueTokens that is sent as the "video" extra.
     */
    public static String title01;
    public static String desc01;
    public static String est01;
    public static String gif01;


    public static String title02;
    public static String desc02;
    public static String est02;
    public static String gif02;


    public static String title03;
    public static String desc03;
    public static String est03;
    public static String gif03;


    public static String title04;
    public static String desc04;
    public static String est04;
    public static String gif04;


    public static String title05;
    public static String desc05;
    public static String est05;
    public static String gif05;


    public static String title06;
    public static String desc06;
    public static String est06;
    public static String gif06;

    public static String title07;
    public static String desc07;
    public static String est07;
    public static String gif07;

    public static String title08;
    public static String desc08;
    public static String est08;
    public static String gif08;

    public static String title09;
    public static String desc09;
    public static String est09;
    public static String gif09;

    public static String title010;
    public static String desc010;
    public static String est010;
    public static String gif010;

    public static String title011;
    public static String desc011;
    public static String est011;
    public static String gif011;

    public static String title012;
    public static String desc012;
    public static String est012;
    public static String gif012;

    public static String title013;
    public static String desc013;
    public static String est013;
    public static String gif013;

    public static String title014;
    public static String desc014;
    public static String est014;
    public static String gif014;

    public static String title015;
    public static String desc015;
    public static String est015;
    public static String gif015;

    /**
     * Order matters here: setContentView runs before any findViewById, and the static day and slot
     * fields are assigned before the views and listeners that read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait, so rotation does not recreate the activity and reset the
        // countdown fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);

        // AdMob
        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: "
                + MobileAds.getVersion());

        // The completion callback is empty; the banner load below does not wait for initialisation
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });

        // Configure app to only receive test ads on the device with following ID
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        // Applies the request configuration globally before loadBannerAd builds any ad request.
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Load an ad into the AdMob banner view.
        adContainer = findViewById(R.id.ad_view_container);
        // The four flags are read from the "MyPrf2023_1" file with a default of false, so a device
        // that has stored none of them shows the ad container. Only visibility depends on them;
        // the posted banner load runs in both cases.
        if (isStoredFlagEnabled(SubsActivity.firstSubscriptionKey)
                || isStoredFlagEnabled(SubsActivity.secondSubscriptionKey)
                || isStoredFlagEnabled(SubsActivity.thirdSubscriptionKey)
                || isStoredFlagSet(SubsActivity.fourthSubscriptionKey)) {
            // GONE removes the container from layout, so its width later reads as 0 and
            // buildAdSize falls back to the screen width.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers the load until after layout, so adContainer.getWidth() holds a measured
        // width when buildAdSize reads it.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Day 20 values shared through static fields; InfoDialog reads them later, when it is
        // opened.
        dayNumber = "20";
        dayTitleRes = R.string.dia20;
        titleRes = R.string.HeightIncrease;
        coachRes = R.string.est_plans_02_desc;
        descRes = R.string.Desc_estiramientoa;
        planTitleRes = R.string.est_plans_02;
        imageRes = R.drawable.est_plans_02;

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        TextView titleTextView = findViewById(R.id.titulo);
        titleTextView.setText(titleRes);

        TextView descTextView1 = findViewById(R.id.desc);
        descTextView1.setText(descRes);

        TextView dayTextView = findViewById(R.id.textDia);
        dayTextView.setText(dayNumber);

        // Display-only strings, shown in every row's seconds field and in InfoDialog.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Each line fills one slot, and row N, its title and its GIF all read slot N, so an
        // exercise is changed by editing its line here. Slot 015 uses the same resources as slot
        // 01.
        title01 = getResources().getString(R.string.est_07);                            desc01 = getResources().getString(R.string.Desc_est_07);                                     gif01 = ExerciseGifUrls.gifEst07Url;                 est01 = OpaqueTokens.tokenEst07;
        title02 = getResources().getString(R.string.est_28);                            desc02 = getResources().getString(R.string.Desc_est_28);                                     gif02 = ExerciseGifUrls.gifEst28Url;                 est02 = OpaqueTokens.tokenEst28;
        title03 = getResources().getString(R.string.est_29);                            desc03 = getResources().getString(R.string.Desc_est_29);                                     gif03 = ExerciseGifUrls.gifEst29Url;                 est03 = OpaqueTokens.tokenEst29;
        title04 = getResources().getString(R.string.est_33);                            desc04 = getResources().getString(R.string.Desc_est_33);                                     gif04 = ExerciseGifUrls.gifEst33Url;                 est04 = OpaqueTokens.tokenEst33;
        title05 = getResources().getString(R.string.est_34);                            desc05 = getResources().getString(R.string.Desc_est_34);                                     gif05 = ExerciseGifUrls.gifEst34Url;                 est05 = OpaqueTokens.tokenEst34;
        title06 = getResources().getString(R.string.est_35);                            desc06 = getResources().getString(R.string.Desc_est_35);                                     gif06 = ExerciseGifUrls.gifEst35Url;                 est06 = OpaqueTokens.tokenEst35;
        title07 = getResources().getString(R.string.est_36);                            desc07 = getResources().getString(R.string.Desc_est_36);                                     gif07 = ExerciseGifUrls.gifEst36Url;                 est07 = OpaqueTokens.tokenEst36;
        title08 = getResources().getString(R.string.est_37);                            desc08 = getResources().getString(R.string.Desc_est_37);                                     gif08 = ExerciseGifUrls.gifEst37Url;                 est08 = OpaqueTokens.tokenEst37;
        title09 = getResources().getString(R.string.est_38);                            desc09 = getResources().getString(R.string.Desc_est_38);                                     gif09 = ExerciseGifUrls.gifEst38Url;                 est09 = OpaqueTokens.tokenEst38;
        title010 = getResources().getString(R.string.est_43);                           desc010 = getResources().getString(R.string.Desc_est_43);                                    gif010 = ExerciseGifUrls.gifEst43Url;                est010 = OpaqueTokens.tokenEst43;
        title011 = getResources().getString(R.string.est_44);                           desc011 = getResources().getString(R.string.Desc_est_44);                                    gif011 = ExerciseGifUrls.gifEst44Url;                est011 = OpaqueTokens.tokenEst44;
        title012 = getResources().getString(R.string.est_56);                           desc012 = getResources().getString(R.string.Desc_est_56);                                    gif012 = ExerciseGifUrls.gifEst56Url;                est012 = OpaqueTokens.tokenEst56;
        title013 = getResources().getString(R.string.est_57);                           desc013 = getResources().getString(R.string.Desc_est_57);                                    gif013 = ExerciseGifUrls.gifEst57Url;                est013 = OpaqueTokens.tokenEst57;
        title014 = getResources().getString(R.string.est_63);                           desc014 = getResources().getString(R.string.Desc_est_63);                                    gif014 = ExerciseGifUrls.gifEst63Url;                est014 = OpaqueTokens.tokenEst63;
        title015 = getResources().getString(R.string.est_07);                           desc015 = getResources().getString(R.string.Desc_est_07);                                    gif015 = ExerciseGifUrls.gifEst07Url;                est015 = OpaqueTokens.tokenEst07;



        // Actualiza los TextViews de los títulos en la actividad
        TextView titulo01 = findViewById(R.id.text01);                                 titulo01.setText(title01);
        // Title views text01 to text15 map to slots 01 to 015; from the tenth on, the view id
        // drops the leading zero (text10 shows title010).
        TextView titulo02 = findViewById(R.id.text02);                                 titulo02.setText(title02);
        TextView titulo03 = findViewById(R.id.text03);                                 titulo03.setText(title03);
        TextView titulo04 = findViewById(R.id.text04);                                 titulo04.setText(title04);
        TextView titulo05 = findViewById(R.id.text05);                                 titulo05.setText(title05);
        TextView titulo06 = findViewById(R.id.text06);                                 titulo06.setText(title06);
        TextView titulo07 = findViewById(R.id.text07);                                 titulo07.setText(title07);
        TextView titulo08 = findViewById(R.id.text08);                                 titulo08.setText(title08);
        TextView titulo09 = findViewById(R.id.text09);                                 titulo09.setText(title09);
        TextView titulo010 = findViewById(R.id.text10);                                titulo010.setText(title010);
        TextView titulo011 = findViewById(R.id.text11);                                titulo011.setText(title011);
        TextView titulo012 = findViewById(R.id.text12);                                titulo012.setText(title012);
        TextView titulo013 = findViewById(R.id.text13);                                titulo013.setText(title013);
        TextView titulo014 = findViewById(R.id.text14);                                titulo014.setText(title014);
        TextView titulo015 = findViewById(R.id.text15);                                titulo015.setText(title015);

        // Glide.with(this) ties each load to this activity's lifecycle, so pending loads stop when
        // it is destroyed. Each GifImageView gets the address from its own slot.
        GifImageView gifImageView01 = findViewById(R.id.gif01);                         com.bumptech.glide.Glide.with(this).load(gif01).into(gifImageView01);
        GifImageView gifImageView02 = findViewById(R.id.gif02);                         com.bumptech.glide.Glide.with(this).load(gif02).into(gifImageView02);
        GifImageView gifImageView03 = findViewById(R.id.gif03);                         com.bumptech.glide.Glide.with(this).load(gif03).into(gifImageView03);
        GifImageView gifImageView04 = findViewById(R.id.gif04);                         com.bumptech.glide.Glide.with(this).load(gif04).into(gifImageView04);
        GifImageView gifImageView05 = findViewById(R.id.gif05);                         com.bumptech.glide.Glide.with(this).load(gif05).into(gifImageView05);
        GifImageView gifImageView06 = findViewById(R.id.gif06);                         com.bumptech.glide.Glide.with(this).load(gif06).into(gifImageView06);
        GifImageView gifImageView07 = findViewById(R.id.gif07);                         com.bumptech.glide.Glide.with(this).load(gif07).into(gifImageView07);
        GifImageView gifImageView08 = findViewById(R.id.gif08);                         com.bumptech.glide.Glide.with(this).load(gif08).into(gifImageView08);
        GifImageView gifImageView09 = findViewById(R.id.gif09);                         com.bumptech.glide.Glide.with(this).load(gif09).into(gifImageView09);
        GifImageView gifImageView010 = findViewById(R.id.gif10);                        com.bumptech.glide.Glide.with(this).load(gif010).into(gifImageView010);
        GifImageView gifImageView011 = findViewById(R.id.gif11);                        com.bumptech.glide.Glide.with(this).load(gif011).into(gifImageView011);
        GifImageView gifImageView012 = findViewById(R.id.gif12);                        com.bumptech.glide.Glide.with(this).load(gif012).into(gifImageView012);
        GifImageView gifImageView013 = findViewById(R.id.gif13);                        com.bumptech.glide.Glide.with(this).load(gif013).into(gifImageView013);
        GifImageView gifImageView014 = findViewById(R.id.gif14);                        com.bumptech.glide.Glide.with(this).load(gif014).into(gifImageView014);
        GifImageView gifImageView015 = findViewById(R.id.gif15);                        com.bumptech.glide.Glide.with(this).load(gif015).into(gifImageView015);

        // Every row shows the same exerciseSeconds value; no row has its own duration.
        TextView secs01 = findViewById(R.id.secs01);           secs01.setText(exerciseSeconds);
        TextView secs02 = findViewById(R.id.secs02);           secs02.setText(exerciseSeconds);
        TextView secs03 = findViewById(R.id.secs03);           secs03.setText(exerciseSeconds);
        TextView secs04 = findViewById(R.id.secs04);           secs04.setText(exerciseSeconds);
        TextView secs05 = findViewById(R.id.secs05);           secs05.setText(exerciseSeconds);
        TextView secs06 = findViewById(R.id.secs06);           secs06.setText(exerciseSeconds);
        TextView secs07 = findViewById(R.id.secs07);           secs07.setText(exerciseSeconds);
        TextView secs08 = findViewById(R.id.secs08);           secs08.setText(exerciseSeconds);
        TextView secs09 = findViewById(R.id.secs09);           secs09.setText(exerciseSeconds);
        TextView secs10 = findViewById(R.id.secs10);           secs10.setText(exerciseSeconds);
        TextView secs11 = findViewById(R.id.secs11);           secs11.setText(exerciseSeconds);
        TextView secs12 = findViewById(R.id.secs12);           secs12.setText(exerciseSeconds);
        TextView secs13 = findViewById(R.id.secs13);           secs13.setText(exerciseSeconds);
        TextView secs14 = findViewById(R.id.secs14);           secs14.setText(exerciseSeconds);
        TextView secs15 = findViewById(R.id.secs15);           secs15.setText(exerciseSeconds);

        // Obtén las instancias de las LinearLayout de cada ejercicio
        LinearLayout ejercicio01Layout = findViewById(R.id.layoutEjer01);                                  LinearLayout ejercicio02Layout = findViewById(R.id.layoutEjer02);
        LinearLayout ejercicio03Layout = findViewById(R.id.layoutEjer03);                                  LinearLayout ejercicio04Layout = findViewById(R.id.layoutEjer04);
        LinearLayout ejercicio05Layout = findViewById(R.id.layoutEjer05);                                  LinearLayout ejercicio06Layout = findViewById(R.id.layoutEjer06);
        LinearLayout ejercicio07Layout = findViewById(R.id.layoutEjer07);                                  LinearLayout ejercicio08Layout = findViewById(R.id.layoutEjer08);
        LinearLayout ejercicio09Layout = findViewById(R.id.layoutEjer09);                                  LinearLayout ejercicio10Layout = findViewById(R.id.layoutEjer10);
        LinearLayout ejercicio11Layout = findViewById(R.id.layoutEjer11);                                  LinearLayout ejercicio12Layout = findViewById(R.id.layoutEjer12);
        LinearLayout ejercicio13Layout = findViewById(R.id.layoutEjer13);                                  LinearLayout ejercicio14Layout = findViewById(R.id.layoutEjer14);
        LinearLayout ejercicio15Layout = findViewById(R.id.layoutEjer15);

        // Establece el OnClickListener en cada instancia de LinearLayout
        ejercicio01Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            // Setting both flags makes a running countdown cancel on its next tick and makes
            // onPause skip restartOnResume, so after DetailActCls returns, the countdown stays
            // stopped at remainingMillis. The extras "titulo", "desc", "gif" and "video" carry
            // slot 01. The fifteen handlers differ only in which slot they send.
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title01);
            intent.putExtra("desc", desc01);
            intent.putExtra("gif", gif01);
            intent.putExtra("video", est01);
            startActivity(intent);
        }
        });
        ejercicio02Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title02);
            intent.putExtra("desc", desc02);
            intent.putExtra("gif", gif02);
            intent.putExtra("video", est02);
            startActivity(intent);
        }
        });
        ejercicio03Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title03);
            intent.putExtra("desc", desc03);
            intent.putExtra("gif", gif03);
            intent.putExtra("video", est03);
            startActivity(intent);
        }
        });
        ejercicio04Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title04);
            intent.putExtra("desc", desc04);
            intent.putExtra("gif", gif04);
            intent.putExtra("video", est04);
            startActivity(intent);
        }
        });
        ejercicio05Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title05);
            intent.putExtra("desc", desc05);
            intent.putExtra("gif", gif05);
            intent.putExtra("video", est05);
            startActivity(intent);
        }
        });
        ejercicio06Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title06);
            intent.putExtra("desc", desc06);
            intent.putExtra("gif", gif06);
            intent.putExtra("video", est06);
            startActivity(intent);
        }
        });
        ejercicio07Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title07);
            intent.putExtra("desc", desc07);
            intent.putExtra("gif", gif07);
            intent.putExtra("video", est07);
            startActivity(intent);
        }
        });
        ejercicio08Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title08);
            intent.putExtra("desc", desc08);
            intent.putExtra("gif", gif08);
            intent.putExtra("video", est08);
            startActivity(intent);
        }
        });
        ejercicio09Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title09);
            intent.putExtra("desc", desc09);
            intent.putExtra("gif", gif09);
            intent.putExtra("video", est09);
            startActivity(intent);
        }
        });
        ejercicio10Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title010);
            intent.putExtra("desc", desc010);
            intent.putExtra("gif", gif010);
            intent.putExtra("video", est010);
            startActivity(intent);
        }
        });
        ejercicio11Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title011);
            intent.putExtra("desc", desc011);
            intent.putExtra("gif", gif011);
            intent.putExtra("video", est011);
            startActivity(intent);
        }
        });
        ejercicio12Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title012);
            intent.putExtra("desc", desc012);
            intent.putExtra("gif", gif012);
            intent.putExtra("video", est012);
            startActivity(intent);
        }
        });
        ejercicio13Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title013);
            intent.putExtra("desc", desc013);
            intent.putExtra("gif", gif013);
            intent.putExtra("video", est013);
            startActivity(intent);
        }
        });
        ejercicio14Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title014);
            intent.putExtra("desc", desc014);
            intent.putExtra("gif", gif014);
            intent.putExtra("video", est014);
            startActivity(intent);
        }
        });
        // Row 15 sends slot 015, which holds the same title, description, GIF and token as slot
        // 01.
        ejercicio15Layout.setOnClickListener(new View.OnClickListener() {                       @Override
        public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", title015);
            intent.putExtra("desc", desc015);
            intent.putExtra("gif", gif015);
            intent.putExtra("video", est015);
            startActivity(intent);
        }
        });

        // The bar is flipped so it is drawn from the other side as onTick lowers its progress.
        progressBar = findViewById(R.id.progressBar);
        // Girar el ProgressBar 180 grados
        progressBar.setRotation(180f);

        // timerText shows whole seconds on each tick. statusText shows the start prompt until the
        // first tick clears it.
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        statusText.setText(R.string.start);

        // init gets this activity as context and runs before any listener or timer callback can
        // call speak.
        speechSynthesizer = new TtsSpeaker();
        speechSynthesizer.init(this);

        ImageView closeButton = findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses onBackPressed, so closing also sets leaving and opens Plan2Est.
                onBackPressed();
            }
        });

        ImageView menuButton = findViewById(R.id.buttonMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MenuDialog is built with this activity, and the instance is not kept. This
                // button does not touch the countdown flags.
                MenuDialog menuDialog = new MenuDialog(Dia20.this);
            }
        });

        ImageView editButton = findViewById(R.id.buttonEditar);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets interrupted but not leaving. onPause then leaves restartOnResume false, so
                // the countdown does not restart on its own after settings.
                interrupted = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Assigned here, after the listeners above are set; those listeners only run after
        // onCreate returns, so prefs is ready by then.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView infoButton = findViewById(R.id.buttonInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Dialog does not pause the activity, so the interrupted flag is the only thing
                // that stops a running countdown while the info sheet is open.
                interrupted = true;
                InfoDialog dialog = new InfoDialog(Dia20.this);
            }
        });

        ImageView continuarButton = findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts or resumes the countdown from remainingMillis. Pressing it while a timer
                // runs cancels that timer and starts a fresh one from the last tick's value.
                startCountdown();
            }
        });

        ImageView pauseButton = findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause
                if (prefs.getBoolean("voz", true)) {
                    // The pause prompt is spoken only when "voz" is on; the flag below is set
                    // whether or not it is spoken.
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speechSynthesizer.speak(sn_pause);
                }
                // The timer is not cancelled here. Its next onTick, at most 100 ms later, sees the
                // flag and cancels, and remainingMillis keeps the value from the tick before.
                interrupted = true;
            }
        });
        onNewIntent(getIntent());
    }

    /**
     * Makes a new AdView each call and clears the container first, so the container never holds
     * more than one banner. The size is computed only after the view is added, when the container
     * width is known.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp for an adaptive anchored banner. Example:
     * 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = adContainer.getWidth();
        // A width of 0 means the container is not laid out or is GONE, so the full screen width is
        // used instead.
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A private preference file, separate from the default preferences that hold "voz" and "pito".
     * It is opened anew on each call.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }
    /**
     * Returns the stored boolean, or false when the key is missing. It reads exactly as
     * isStoredFlagEnabled does.
     */
    public boolean isStoredFlagSet(String key) {
        return getPrefs().getBoolean(key, false);
    }
    /**
     * Same lookup as isStoredFlagSet: the stored boolean, or false when the key is absent.
     */
    public boolean isStoredFlagEnabled(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Clears both flags first, so the new timer's ticks are not cancelled by a flag left from an
     * earlier pause or row tap. The new timer runs for the current remainingMillis and ticks every
     * 100 ms.
     */
    private void startCountdown() {
        interrupted = false;
        leaving = false;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are checked on every tick, so a stop takes effect within one interval.
                // remainingMillis is not updated on the cancelling tick.
                if (interrupted || leaving) {
                    cancel();
                } else {
                    // Integer division gives whole seconds: 9950 ms shows "9", and 999 ms shows
                    // "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Progress is counted in tenths of a second: 10000 ms gives 100 and 9950 ms
                    // gives 99.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saved on each tick so that a pause, or a trip through onPause, can resume
                    // from this point.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Guards the case where a flag was set after the last tick but before the timer
                // ended.
                if (interrupted || leaving) return;
                // "pito" defaults to true, so the alert plays unless the preference is stored as
                // false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext()); // Use the playAlert function from the AlertSound class
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise's title, title01, as the countdown ends.
                    String start_txt = title01;
                    speechSynthesizer.speak(start_txt);
                }
                // Empties the bar before the screen changes.
                progressBar.setProgress(0);

                // Opens ActFrags without a transition. finishAffinity then closes this activity
                // together with the activities below it in the task that share its affinity.
                Intent intent = new Intent(Dia20.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // "start2" is spoken on every start, including the automatic restart from onResume.
        if (prefs.getBoolean("voz", true)) {
            String start_txt = getResources().getString(R.string.start2);
            speechSynthesizer.speak(start_txt);
        }
    }
    @Override
    public void onBackPressed() {
        // leaving is set before finish so a running timer cancels on its next tick. The default
        // back behaviour is replaced: this screen closes and Plan2Est is opened.
        leaving = true;
        finish();
        Intent intent = new Intent(this, Plan2Est.class);
        startActivity(intent);
    }

    /**
     * Found in onCreate before the load is posted. adView stays null until the posted runnable
     * runs loadBannerAd.
     */
    private FrameLayout adContainer;
    private AdView adView;

    @Override
    public void onDestroy() {
        // adView can still be null if the activity is destroyed before the posted load runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Only a timer that is still counting is stopped here. If interrupted or leaving is set, the
     * timer is already cancelling itself and must not restart when the activity resumes.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            countdownTimer.cancel();
            // Records that onResume should restart from remainingMillis.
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
        // The flag is cleared before restarting so a later resume does not start the timer again.
        // startCountdown also speaks the start prompt again when "voz" is on.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
