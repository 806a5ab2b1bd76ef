/*
 * Shows day 6 of a stretching plan. onCreate fills public static fields with the day's labels and
 * with fifteen exercise GIF addresses, tokens, titles and descriptions, then copies them into the
 * layout and loads each GIF with Glide. Tapping an exercise row opens DetailActCls with that
 * exercise's values. The play button runs a countdown from timeLeftInMillis that updates a timer
 * text and a progress bar, and when it runs out it opens ActFrags. The paused and fin flags are
 * shared by the click handlers, the lifecycle methods and the timer callbacks: setting either one
 * makes the timer cancel itself on its next tick and skip its finish work, while onPause and
 * onResume use restartOnResume to continue an interrupted countdown. An adaptive Mobile Ads banner
 * is sized after layout and hidden when any stored subscription or purchase flag is true, and
 * speech and the alert sound depend on the 'voz' and 'pito' preferences.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Keeps its display data in public static fields, so the values outlive each instance and can be
 * read from any class; inside this class they are written only in onCreate.
 */
public class Dia06 extends AppCompatActivity {
    /**
     * Shows the whole seconds left, rewritten on each tick that runs while neither paused nor fin
     * is set.
     */
    private TextView textoTiempoDef;
    /**
     * Holds the start prompt until the first running tick clears it to an empty string.
     */
    private TextView textoTiempo2;
    /**
     * Countdown bar; onCreate turns it half a turn, and each running tick sets it to the remaining
     * time in tenths of a second.
     */
    private ProgressBar PR;

    /**
     * Default shared preferences: 'voz' gates every speak call and 'pito' gates AlertSound, and
     * both count as true when the key is absent.
     */
    private SharedPreferences prefs;

    /**
     * Banner container; its measured width sets the ad width, and it is hidden when a subscription
     * or purchase flag is stored.
     */
    private FrameLayout adContainerView;
    /**
     * Created in loadAd, so it stays null until the posted layout callback runs; onPause, onResume
     * and onDestroy check for null before touching it.
     */
    private AdView adView;

    //VOZ SPEAKER
    private TtsSpeaker mSpeaker = null;


    /*DIA*/
    public static String dayLabel;
    public static int dayTitleResId;

    /*CONTEN*/
    public static int planTitleResId;
    /**
     * Drawable shown in the header image view.
     */
    public static int imageResId;
    /**
     * String resource used both for the screen title and for the routine line in the info dialog.
     */
    public static int routineTitleResId;
    /**
     * Read only by the info dialog's coach text.
     */
    public static int coachTextResId;
    /**
     * Routine description, set on the screen and again in the info dialog.
     */
    public static int routineDescResId;

    /*TIEMPO*/
    public static String exerciseSeconds;
    /**
     * Display text only, shown in the info dialog; the countdown length comes from
     * timeLeftInMillis, not from this value or exerciseSeconds.
     */
    public static String restSeconds;
    /**
     * Converts the banner container's width from pixels to density-independent units for an
     * anchored adaptive banner. For example, a container 1080 px wide on a display with density
     * 3.0 gives 1080 / 3.0 = 360, and the int cast drops any fraction.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // The library picks the banner height from the given width and the current orientation.
        return com.google.android.gms.ads.AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



    /**
     * Opens the private preference file that holds the subscription and purchase flags; both flag
     * readers go through it.
     */
    private SharedPreferences getFlagPrefs() {
        String MyPrefsFile = "MyPrf2023_1";
        SharedPreferences myPrefs = this.getSharedPreferences(MyPrefsFile, MODE_PRIVATE);
        return myPrefs;
    }

    /**
     * Returns false when the key was never stored, so an absent purchase key leaves the banner
     * visible.
     */
    public boolean readFlag(String key){
        SharedPreferences sharedPreferences = getFlagPrefs();
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Same lookup and false default as readFlag; onCreate uses it for the three subscription keys.
     */
    public boolean readFlagValue(String key){
        SharedPreferences sharedPreferences = getFlagPrefs();
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * fin is set before finishing, so a running countdown cancels itself on its next tick,
     * onFinish skips its sound and navigation, and onPause does not mark the timer for restart;
     * Plan1Est is then started in this screen's place.
     */
    @Override
    public void onBackPressed() {
        this.fin = true;
        finish();
        startActivity(new Intent(Dia06.this,Plan1Est.class));
    }

    //GIF
    public static String exerciseGif1;
    /**
     * Slots 1 to 15 of the GIF, video, title and description groups all describe the same
     * exercise, so a change to one slot has to be made in all four groups.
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

    //VIDEO
    public static String exerciseVideo1;
    /**
     * Values copied from OpaqueTokens and passed unread to DetailActCls under the 'video' extra.
     */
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

    //TITLE
    public static String exerciseTitle1;
    /**
     * Localized titles; slot 1 is also the text that onFinish speaks.
     */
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

    //DESC
    public static String exerciseDesc1;
    /**
     * Localized descriptions, used only as the 'desc' extra for DetailActCls.
     */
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
     * Builds the whole screen in one pass: layout, ad setup, static data, view text, click
     * handlers, timer views and speaker. The static fields are assigned before the views that read
     * them are filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the Mobile Ads SDK with a completion listener that does nothing; loadAd does not
        // wait for this completion.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}

        });

        // Configurer éventuel : appareils de test (si nécessaire)
        com.google.android.gms.ads.RequestConfiguration configuration = new com.google.android.gms.ads.RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        // The test device list applies to the ad requests made after this call, including the one
        // in loadAd.
        MobileAds.setRequestConfiguration(configuration);


        // AdView (Banner) container
        adContainerView = findViewById(R.id.ad_view_container);
        // AdView (Banner) configuration
        if (readFlagValue(SubsActivity.firstSubscriptionKey) || readFlagValue(SubsActivity.secondSubscriptionKey)
                || readFlagValue(SubsActivity.thirdSubscriptionKey) || readFlag(SubsActivity.purchaseKey)) {
            // A true value for any of the three subscription keys or the purchase key removes the
            // banner from the layout; all four read false when unset.
            adContainerView.setVisibility(View.GONE);
        } else {
            adContainerView.setVisibility(View.VISIBLE);
        }
        // Post in the parent's message queue to make sure the parent lays
        // out its children before we call getWidth()
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the queued layout pass, so getAdSize can read the container's
                // measured width.
                loadAd();
            }
        });


        /*DIA*/

        int dia = 6;

        // dia is 6, so the label reads "6"; it fills the day text here and again in the info
        // dialog.
        dayLabel = String.valueOf(dia);
        dayTitleResId = R.string.dia6;

        /*CONTEN*/
        planTitleResId = R.string.est_plans_01;
        imageResId = R.drawable.est_plans_01;
        routineTitleResId = R.string.musculo_12;
        coachTextResId = R.string.est_flexibility;
        routineDescResId = R.string.Desc_estiramientoa;

        /*TIEMPO*/
        exerciseSeconds = "30";
        restSeconds = "15";




        /*CONTEN*/
        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageResId);


        TextView titulo = findViewById(R.id.titulo);
        // setText with an int is taken as a string resource id, so the resource fields must hold
        // R.string values, not plain numbers.
        titulo.setText(routineTitleResId);

        TextView desc = findViewById(R.id.desc);
        desc.setText(routineDescResId);

        TextView txtDia = findViewById(R.id.textDia);
        txtDia.setText(dayLabel);



        /*GIF*/
        exerciseGif1=ExerciseGifUrls.gifEst01Url;
        // Slot 3 of each group holds exercise est 08 and slot 4 holds est 09, skipping the est
        // numbers this day does not use; the token, title and description blocks below follow the
        // same order.
        exerciseGif2=ExerciseGifUrls.gifEst02Url;
        exerciseGif3=ExerciseGifUrls.gifEst08Url;
        exerciseGif4=ExerciseGifUrls.gifEst09Url;
        exerciseGif5=ExerciseGifUrls.gifEst12Url;
        exerciseGif6=ExerciseGifUrls.gifEst13Url;
        exerciseGif7=ExerciseGifUrls.gifEst15Url;
        exerciseGif8=ExerciseGifUrls.gifEst16Url;
        exerciseGif9=ExerciseGifUrls.gifEst17Url;
        exerciseGif10=ExerciseGifUrls.gifEst18Url;
        exerciseGif11=ExerciseGifUrls.gifEst19Url;
        exerciseGif12=ExerciseGifUrls.gifEst20Url;
        exerciseGif13=ExerciseGifUrls.gifEst21Url;
        exerciseGif14=ExerciseGifUrls.gifEst22Url;
        exerciseGif15=ExerciseGifUrls.gifEst23Url;


        /*VIDEO*/
        exerciseVideo1 = OpaqueTokens.tokenEst01;
        exerciseVideo2 = OpaqueTokens.tokenEst02;
        exerciseVideo3 = OpaqueTokens.tokenEst08;
        exerciseVideo4 = OpaqueTokens.tokenEst09;
        exerciseVideo5 = OpaqueTokens.tokenEst12;
        exerciseVideo6 = OpaqueTokens.tokenEst13;
        exerciseVideo7 = OpaqueTokens.tokenEst15;
        exerciseVideo8 = OpaqueTokens.tokenEst16;
        exerciseVideo9 = OpaqueTokens.tokenEst17;
        exerciseVideo10 = OpaqueTokens.tokenEst18;
        exerciseVideo11 = OpaqueTokens.tokenEst19;
        exerciseVideo12 = OpaqueTokens.tokenEst20;
        exerciseVideo13 = OpaqueTokens.tokenEst21;
        exerciseVideo14 = OpaqueTokens.tokenEst22;
        exerciseVideo15 = OpaqueTokens.tokenEst23;


        /*TITLE*/
        exerciseTitle1=getResources().getString(R.string.est_01);
        // getString resolves each title once for the current configuration, so these static copies
        // change with the language only when onCreate runs again.
        exerciseTitle2=getResources().getString(R.string.est_02);
        exerciseTitle3=getResources().getString(R.string.est_08);
        exerciseTitle4=getResources().getString(R.string.est_09);
        exerciseTitle5=getResources().getString(R.string.est_12);
        exerciseTitle6=getResources().getString(R.string.est_13);
        exerciseTitle7=getResources().getString(R.string.est_15);
        exerciseTitle8=getResources().getString(R.string.est_16);
        exerciseTitle9=getResources().getString(R.string.est_17);
        exerciseTitle10=getResources().getString(R.string.est_18);
        exerciseTitle11=getResources().getString(R.string.est_19);
        exerciseTitle12=getResources().getString(R.string.est_20);
        exerciseTitle13=getResources().getString(R.string.est_21);
        exerciseTitle14=getResources().getString(R.string.est_22);
        exerciseTitle15=getResources().getString(R.string.est_23);

        /*DESC*/
        exerciseDesc1=getResources().getString(R.string.Desc_est_01);
        exerciseDesc2=getResources().getString(R.string.Desc_est_02);
        exerciseDesc3=getResources().getString(R.string.Desc_est_08);
        exerciseDesc4=getResources().getString(R.string.Desc_est_09);
        exerciseDesc5=getResources().getString(R.string.Desc_est_12);
        exerciseDesc6=getResources().getString(R.string.Desc_est_13);
        exerciseDesc7=getResources().getString(R.string.Desc_est_15);
        exerciseDesc8=getResources().getString(R.string.Desc_est_16);
        exerciseDesc9=getResources().getString(R.string.Desc_est_17);
        exerciseDesc10=getResources().getString(R.string.Desc_est_18);
        exerciseDesc11=getResources().getString(R.string.Desc_est_19);
        exerciseDesc12=getResources().getString(R.string.Desc_est_20);
        exerciseDesc13=getResources().getString(R.string.Desc_est_21);
        exerciseDesc14=getResources().getString(R.string.Desc_est_22);
        exerciseDesc15=getResources().getString(R.string.Desc_est_23);



        /*TITULO*/
        TextView titulo1 = findViewById(R.id.text01);
        // Row views text01 to text15 match slots 1 to 15 by number.
        titulo1.setText(exerciseTitle1);

        TextView titulo2 = findViewById(R.id.text02);
        titulo2.setText(exerciseTitle2);

        TextView titulo3 = findViewById(R.id.text03);
        titulo3.setText(exerciseTitle3);

        TextView titulo4 = findViewById(R.id.text04);
        titulo4.setText(exerciseTitle4);

        TextView titulo5 = findViewById(R.id.text05);
        titulo5.setText(exerciseTitle5);

        TextView titulo6 = findViewById(R.id.text06);
        titulo6.setText(exerciseTitle6);

        TextView titulo7 = findViewById(R.id.text07);
        titulo7.setText(exerciseTitle7);

        TextView titulo8 = findViewById(R.id.text08);
        titulo8.setText(exerciseTitle8);

        TextView titulo9 = findViewById(R.id.text09);
        titulo9.setText(exerciseTitle9);

        TextView titulo10 = findViewById(R.id.text10);
        titulo10.setText(exerciseTitle10);

        TextView titulo11 = findViewById(R.id.text11);
        titulo11.setText(exerciseTitle11);

        TextView titulo12 = findViewById(R.id.text12);
        titulo12.setText(exerciseTitle12);

        TextView titulo13 = findViewById(R.id.text13);
        titulo13.setText(exerciseTitle13);

        TextView titulo14 = findViewById(R.id.text14);
        titulo14.setText(exerciseTitle14);

        TextView titulo15 = findViewById(R.id.text15);
        titulo15.setText(exerciseTitle15);


        /*IMAGE*/
        GifImageView image1 = findViewById(R.id.gif01);
        // Glide loads each GIF address asynchronously and ties the request to this Activity's
        // lifecycle, so the loads stop once it is destroyed.
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(image1);


        GifImageView image2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(image2);


        GifImageView image3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(image3);


        GifImageView image4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(image4);


        GifImageView image5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(image5);


        GifImageView image6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(image6);


        GifImageView image7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(image7);


        GifImageView image8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(image8);


        GifImageView image9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(image9);


        GifImageView image10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(image10);


        GifImageView image11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(image11);


        GifImageView image12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(image12);


        GifImageView image13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(image13);


        GifImageView image14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(image14);


        GifImageView image15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(image15);


        /*TIEMPO*/
        TextView secs1 = findViewById(R.id.secs01);
        // Every row shows the same exercise length string.
        secs1.setText(exerciseSeconds);


        TextView secs2 = findViewById(R.id.secs02);
        secs2.setText(exerciseSeconds);


        TextView secs3 = findViewById(R.id.secs03);
        secs3.setText(exerciseSeconds);


        TextView secs4 = findViewById(R.id.secs04);
        secs4.setText(exerciseSeconds);


        TextView secs5 = findViewById(R.id.secs05);
        secs5.setText(exerciseSeconds);


        TextView secs6 = findViewById(R.id.secs06);
        secs6.setText(exerciseSeconds);


        TextView secs7 = findViewById(R.id.secs07);
        secs7.setText(exerciseSeconds);


        TextView secs8 = findViewById(R.id.secs08);
        secs8.setText(exerciseSeconds);


        TextView secs9 = findViewById(R.id.secs09);
        secs9.setText(exerciseSeconds);


        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(exerciseSeconds);


        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(exerciseSeconds);


        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(exerciseSeconds);


        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseSeconds);


        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseSeconds);


        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseSeconds);




        //EJERCICIOS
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


        // Each row handler sets both paused and fin. A running countdown then cancels itself on
        // its next tick, and onPause does not mark it for restart. When the user comes back, the
        // timer stays stopped until play is pressed, and it then continues from timeLeftInMillis.
        Ejer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Dia06.this.paused = true;
                    Dia06.this.fin = true;
                    // The chosen exercise reaches DetailActCls only through the four extras
                    // titulo, desc, gif and video, each taken from the same slot.
                    Intent intent1 = new Intent(getApplicationContext(), DetailActCls.class);
                    intent1.putExtra("titulo", exerciseTitle1);
                    intent1.putExtra("desc", exerciseDesc1);
                    intent1.putExtra("gif", exerciseGif1);
                    intent1.putExtra("video", exerciseVideo1);
                    startActivity(intent1);
                }
            });


        // Same steps as row 1 with slot 2's values; rows 3 to 15 repeat the pattern with their own
        // slot numbers.
        Ejer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Dia06.this.paused = true;
                    Dia06.this.fin = true;
                    Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                    intent2.putExtra("titulo", exerciseTitle2);
                    intent2.putExtra("desc", exerciseDesc2);
                    intent2.putExtra("gif", exerciseGif2);
                    intent2.putExtra("video", exerciseVideo2);
                    startActivity(intent2);
                }
            });


        Ejer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Dia06.this.paused = true;
                    Dia06.this.fin = true;
                    Intent intent3 = new Intent(getApplicationContext(), DetailActCls.class);
                    intent3.putExtra("titulo", exerciseTitle3);
                    intent3.putExtra("desc", exerciseDesc3);
                    intent3.putExtra("gif", exerciseGif3);
                    intent3.putExtra("video", exerciseVideo3);
                    startActivity(intent3);
                }
            });


        Ejer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dia06.this.paused = true;
                Dia06.this.fin = true;
                Intent intent4 = new Intent(getApplicationContext(), DetailActCls.class);
                intent4.putExtra("titulo", exerciseTitle4);
                intent4.putExtra("desc", exerciseDesc4);
                intent4.putExtra("gif", exerciseGif4);
                intent4.putExtra("video", exerciseVideo4);
                startActivity(intent4);
            }
        });

        // Row 5 carries slot 5, which holds exercise est 12 in all four groups.
        Ejer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Dia06.this.paused = true;
                    Dia06.this.fin = true;
                    Intent intent5 = new Intent(getApplicationContext(), DetailActCls.class);
                    intent5.putExtra("titulo", exerciseTitle5);
                    intent5.putExtra("desc", exerciseDesc5);
                    intent5.putExtra("gif", exerciseGif5);
                    intent5.putExtra("video", exerciseVideo5);
                    startActivity(intent5);

            }
        });

        Ejer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Dia06.this.paused = true;
                    Dia06.this.fin = true;
                    Intent intent6 = new Intent(getApplicationContext(), DetailActCls.class);
                    intent6.putExtra("titulo", exerciseTitle6);
                    intent6.putExtra("desc", exerciseDesc6);
                    intent6.putExtra("gif", exerciseGif6);
                    intent6.putExtra("video", exerciseVideo6);
                    startActivity(intent6);

            }
        });

        Ejer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dia06.this.paused = true;
                Dia06.this.fin = true;
                Intent intent7 = new Intent(getApplicationContext(), DetailActCls.class);
                intent7.putExtra("titulo", exerciseTitle7);
                intent7.putExtra("desc", exerciseDesc7);
                intent7.putExtra("gif", exerciseGif7);
                intent7.putExtra("video", exerciseVideo7);
                startActivity(intent7);
            }
        });

        Ejer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dia06.this.paused = true;
                Dia06.this.fin = true;
                Intent intent8 = new Intent(getApplicationContext(), DetailActCls.class);
                intent8.putExtra("titulo", exerciseTitle8);
                intent8.putExtra("desc", exerciseDesc8);
                intent8.putExtra("gif", exerciseGif8);
                intent8.putExtra("video", exerciseVideo8);
                startActivity(intent8);
            }
        });

        Ejer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dia06.this.paused = true;
                Dia06.this.fin = true;
                Intent intent9 = new Intent(getApplicationContext(), DetailActCls.class);
                intent9.putExtra("titulo", exerciseTitle9);
                intent9.putExtra("desc", exerciseDesc9);
                intent9.putExtra("gif", exerciseGif9);
                intent9.putExtra("video", exerciseVideo9);
                startActivity(intent9);
            }
        });

        // Row 10 carries slot 10, which holds exercise est 18.
        Ejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dia06.this.paused = true;
                Dia06.this.fin = true;
                Intent intent10 = new Intent(getApplicationContext(), DetailActCls.class);
                intent10.putExtra("titulo", exerciseTitle10);
                intent10.putExtra("desc", exerciseDesc10);
                intent10.putExtra("gif", exerciseGif10);
                intent10.putExtra("video", exerciseVideo10);
                startActivity(intent10);
            }
        });

        Ejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dia06.this.paused = true;
                Dia06.this.fin = true;
                Intent intent11 = new Intent(getApplicationContext(), DetailActCls.class);
                intent11.putExtra("titulo", exerciseTitle11);
                intent11.putExtra("desc", exerciseDesc11);
                intent11.putExtra("gif", exerciseGif11);
                intent11.putExtra("video", exerciseVideo11);
                startActivity(intent11);
            }
        });

        Ejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dia06.this.paused = true;
                Dia06.this.fin = true;
                Intent intent12 = new Intent(getApplicationContext(), DetailActCls.class);
                intent12.putExtra("titulo", exerciseTitle12);
                intent12.putExtra("desc", exerciseDesc12);
                intent12.putExtra("gif", exerciseGif12);
                intent12.putExtra("video", exerciseVideo12);
                startActivity(intent12);
            }
        });

        Ejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dia06.this.paused = true;
                Dia06.this.fin = true;
                Intent intent13 = new Intent(getApplicationContext(), DetailActCls.class);
                intent13.putExtra("titulo", exerciseTitle13);
                intent13.putExtra("desc", exerciseDesc13);
                intent13.putExtra("gif", exerciseGif13);
                intent13.putExtra("video", exerciseVideo13);
                startActivity(intent13);
            }
        });

        Ejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dia06.this.paused = true;
                Dia06.this.fin = true;
                Intent intent14 = new Intent(getApplicationContext(), DetailActCls.class);
                intent14.putExtra("titulo", exerciseTitle14);
                intent14.putExtra("desc", exerciseDesc14);
                intent14.putExtra("gif", exerciseGif14);
                intent14.putExtra("video", exerciseVideo14);
                startActivity(intent14);
            }
        });

        // Last row; slot 15 holds exercise est 23.
        Ejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dia06.this.paused = true;
                Dia06.this.fin = true;
                Intent intent15 = new Intent(getApplicationContext(), DetailActCls.class);
                intent15.putExtra("titulo", exerciseTitle15);
                intent15.putExtra("desc", exerciseDesc15);
                intent15.putExtra("gif", exerciseGif15);
                intent15.putExtra("video", exerciseVideo15);
                startActivity(intent15);
            }
        });




        PR = findViewById(R.id.progressBar);

        // A half turn flips the bar, so its fill is drawn from the opposite end to the default.
        PR.setRotation(180f);

        textoTiempoDef = findViewById(R.id.timer);

        textoTiempo2 = findViewById(R.id.timer2);
        textoTiempo2.setText(R.string.start);

        // The speaker is created and given this Activity before any handler that calls speak can
        // run.
        mSpeaker = new TtsSpeaker();
        mSpeaker.init(this);

        ImageView buttonCerrar = findViewById(R.id.buttonClose);
        buttonCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onBackPressed, so it shares the fin flag and the move to
                // Plan1Est.
                onBackPressed();
            }
        });


        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Building MenuDialog with this Activity is the whole action; the reference is not
                // kept.
                MenuDialog menu = new MenuDialog(Dia06.this);
            }
        });


        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, so the countdown stops on its next tick and onPause does not
                // mark it for restart, while fin stays false.
                Dia06.this.paused = true;
                Intent intent8;
                intent8 =new Intent (getApplication(), UserSettingsActivity.class);
                startActivity(intent8);
            }

        });

        // Assigned before onCreate returns, so every click handler and timer callback that reads
        // it finds it set.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown stops before the dialog opens, and dismissing the dialog does not
                // restart it.
                Dia06.this.paused = true;
                // InfoDialog shows itself from its constructor, so nothing keeps the reference.
                InfoDialog info = new InfoDialog(Dia06.this);
            }
        });

        ImageView playButton = findViewById(R.id.continuar);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press builds a new timer from the saved remaining time, replacing any
                // earlier one.
                startCountdown();
            }
        });


        //PARAR
        ImageView pauseButton = findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The spoken pause cue needs 'voz', which is true when absent; the timer itself
                // stops on the next tick after paused is set.
                if (prefs.getBoolean("voz", true)){

                    String text = getResources().getString(R.string.sn_pause);
                    mSpeaker.speak(text);

                }
                Dia06.this.paused = true;

            }
        });

        Intent intent = getIntent();
        onNewIntent(intent);
    }

    //PAUSA
    private boolean paused = false;
    //SALIR
    private boolean fin = false;
    /**
     * Most recent timer started by startCountdown, kept so a new start or onPause can cancel it;
     * cancelling leaves timeLeftInMillis at the last running tick's value.
     */
    private CountdownTimer activeTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    //CONTADOR
    private long timeLeftInMillis = 10000;

    /**
     * Clears paused and fin, then starts a timer for the remaining timeLeftInMillis, which begins
     * at 10000. After a pause the new run continues from the last saved tick, for example 6400 ms
     * if that was the last stored value.
     */
    private void startCountdown() {
        paused = false;
        fin = false;

        // Built with the remaining time and 100; the callbacks check the shared flags themselves,
        // because the pause code only sets flags and never cancels the timer directly.
        CountdownTimer countdownTimer = new CountdownTimer(timeLeftInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // At 6400 ms left the bar gets 6400 / 100 = 64 and the text shows 6400 / 1000 = 6,
                // since integer division drops the fraction. Saving millisUntilFinished here is
                // what lets a later start resume.
                if (!paused && !fin) {
                    int progressValue = (int) (millisUntilFinished / 100);
                    textoTiempoDef.setText(String.valueOf(millisUntilFinished / 1000));
                    textoTiempo2.setText("");
                    PR.setProgress(progressValue);
                    timeLeftInMillis = millisUntilFinished;
                } else {
                    // A set flag stops the timer from inside its own tick, which leaves
                    // timeLeftInMillis at the previous tick's value.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A flag set after the last tick still blocks the sound, speech and navigation.
                if (paused || fin) return;

                // 'pito', true when absent, controls the alert sound.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {

                    // Speech uses slot 1's title from the static fields.
                    String text = exerciseTitle1;

                    mSpeaker.speak(text);

                }
                PR.setProgress(0);

                Intent intent = new Intent(Dia06.this, ActFrags.class);
                startActivity(intent);
                // With no transition animation the switch to ActFrags is immediate. finishAffinity
                // then finishes this Activity and the ones below it in the task with the same
                // affinity, so back does not return here.
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        };
        // Cancelling the previous timer keeps two timers from writing the views and firing
        // onFinish twice when play is pressed again.
        if (activeTimer != null) activeTimer.cancel();
        activeTimer = countdownTimer;
        countdownTimer.start();
        // The start cue is spoken after the timer has started, gated by 'voz'.
        if (prefs.getBoolean("voz", true)) {

            Resources resources = this.getResources();
            String text = resources.getString(R.string.start2);

            mSpeaker.speak(text);

        }
    }

    /*INFO*/

    public class InfoDialog {
        /**
         * Builds and shows a full-width dialog anchored to the bottom that repeats the day's data
         * from the static fields, so it must be opened after onCreate has assigned them.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // No title bar, and a transparent window background so only the layout's own shapes
            // show.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The back key can dismiss it, as well as the OK button.
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Window size, animation style and gravity are applied after setContentView, giving a
            // full-width dialog pinned to the bottom edge.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            // dayLabel, exerciseSeconds and restSeconds are Strings shown as is; the other fields
            // are resource ids passed to the int overload of setText.
            textDia.setText(dayLabel);

            TextView textPlan = dialog.findViewById(R.id.textPlanes);
            textPlan.setText(planTitleResId);

            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineTitleResId);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(routineDescResId);


            TextView textEjercicio = dialog.findViewById(R.id.textTimeEx);
            textEjercicio.setText(exerciseSeconds);

            TextView textDescanso = dialog.findViewById(R.id.textTimeRest);
            textDescanso.setText(restSeconds);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachTextResId);

            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Releases the banner before the Activity goes away; adView is still null if loadAd never ran.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only a countdown that is neither paused nor left with fin set gets marked, so a countdown
     * the user paused stays paused after the Activity comes back. The banner is paused before
     * super.onPause.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (activeTimer != null && !paused && !fin) {
            activeTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * restartOnResume is cleared before startCountdown runs, so each interruption restarts the
     * timer at most once; the new run continues from the time saved at the last tick.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Builds a new banner each time it runs, and removeAllViews leaves only that one in the
     * container. The size is computed after the view is added, from the container's measured
     * width, and is set before the request.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Determine the screen width (less decorations) to use for the ad width.
        com.google.android.gms.ads.AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }
}
