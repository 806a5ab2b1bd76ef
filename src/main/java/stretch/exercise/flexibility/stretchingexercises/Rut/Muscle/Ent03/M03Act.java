/*
 * Shows one stretching routine of fifteen exercises and runs a short start countdown before moving
 * on to the exercise screen. onCreate fills public static fields with the routine's resource ids,
 * titles, descriptions, GIF addresses and video tokens. It binds these to the list rows and wires
 * each row to open a detail screen carrying that exercise's data. The countdown resumes from
 * remainingMillis and is stopped through the paused and leaving flags, which its own tick checks,
 * so the pause button, navigation and lifecycle callbacks all halt it the same way. When it
 * finishes it may beep and speak, then starts ActivityFrags and finishes this activity and those
 * below it with the same affinity. A banner ad is sized to its container after layout and hidden
 * when any of four stored purchase flags is set.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03;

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
import java.util.List;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.frags.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class M03Act extends AppCompatActivity {

    /**
     * The four resource ids are public and static, so any class can read them without a reference
     * to this activity. They hold whatever the most recent onCreate assigned, and InfoDialog reads
     * titleRes, descRes and coachRes from here when it is built.
     */
    public static int imageRes;
    public static int titleRes;
    public static int descRes;
    public static int coachRes;

    /**
     * Kept as strings because they go straight into TextView.setText. secondsExercise fills every
     * row's seconds label and the info dialog, and secondsRest appears only in the info dialog.
     */
    public static String secondsExercise;
    public static String secondsRest;

    /**
     * Each numbered group of four holds one list slot: display title, description text, GIF
     * address and video token. They are all filled in onCreate, and the matching row's click
     * listener reads them when it builds the detail intent.
     */
    public static String title01;
    public static String desc01;
    public static String video01;
    public static String gif01;

    public static String title02;
    public static String desc02;
    public static String video02;
    public static String gif02;

    public static String title03;
    public static String desc03;
    public static String video03;
    public static String gif03;


    public static String title04;
    public static String desc04;
    public static String video04;
    public static String gif04;

    public static String title05;
    public static String desc05;
    public static String video05;
    public static String gif05;

    public static String title06;
    public static String desc06;
    public static String video06;
    public static String gif06;

    public static String title07;
    public static String desc07;
    public static String video07;
    public static String gif07;
    
    public static String title08;
    public static String desc08;
    public static String video08;
    public static String gif08;

    public static String title09;
    public static String desc09;
    public static String video09;
    public static String gif09;

    public static String title10;
    public static String desc10;
    public static String video10;
    public static String gif10;

    public static String title11;
    public static String desc11;
    public static String video11;
    public static String gif11;

    public static String title12;
    public static String desc12;
    public static String video12;
    public static String gif12;

    public static String title13;
    public static String desc13;
    public static String video13;
    public static String gif13;

    public static String title14;
    public static String desc14;
    public static String video14;
    public static String gif14;

    public static String title15;
    public static String desc15;
    public static String video15;
    public static String gif15;

    /**
     * timerText shows whole seconds left, statusText shows the start prompt until the first tick
     * clears it, and progressBar shows the time left in tenths of a second.
     */
    private TextView timerText, statusText;
    private ProgressBar progressBar;
    private TtsSpeaker speech = null;


    /**
     * Set by the pause button, the info and settings buttons and every exercise row. A running
     * countdown cancels itself on its next tick when this is true. startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Works like paused for the countdown, but it marks that the screen is being left. It is set
     * by the back action and the exercise rows, and cleared again only by startCountdown.
     */
    private boolean leaving = false;
    /**
     * Rebuilt on each startCountdown after the previous instance is cancelled, so at most one
     * countdown from this activity is live at a time. It stays null until the start button is
     * first pressed.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * The default preferences, read for "voz" (spoken prompts) and "pito" (alert sound), each
     * treated as on when missing. These are separate from the store behind getPrefs.
     */
    private SharedPreferences prefs;


    //Anuncios----------------------------------
    private AdView adView;
    /**
     * Holds the banner. onCreate sets its visibility from the purchase flags, and loadAd replaces
     * its children with a fresh AdView.
     */
    private FrameLayout adContainer;

    /**
     * Converts the container width from pixels to density-independent units for an adaptive
     * anchored banner. For example, 1080 px at density 2.75 gives 392.7, which the int cast
     * truncates to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The width is 0 until the container has been laid out, and it is also 0 when the
        // container is GONE. In those cases the full screen width is used instead.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        // Step 2 - Determine the ad size for the banner
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Runs from a runnable posted to adContainer, so the container has normally been measured and
     * getAdSize can use its real width. The created AdView is kept in adView so the lifecycle
     * callbacks can pause, resume and destroy it.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clears any earlier banner so that repeated calls leave only one AdView in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Step 2 - Determine the ad size for the banner
        AdSize adSize = getAdSize();
        // The size must be set before loadAd is called on the view, which is why getAdSize runs
        // before the request is built.
        adView.setAdSize(adSize);

        // Step 3 - Build and send an Ad Request to load an ad into the AdView
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        adView.loadAd(adRequest);
    }

    //Dialog principal-------------------------------------------
    public class InfoDialog {

        /**
         * Builds and shows a bottom-anchored, full-width dialog as soon as it is constructed, so
         * callers only need to write new InfoDialog(context). The texts come from the static
         * fields, so titleRes, descRes, coachRes, secondsExercise and secondsRest must already be
         * set by onCreate.
         */
        InfoDialog(final Context context) {

            //defining dialog
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A cancelable dialog can also close through back or an outside touch. Neither path,
            // nor the OK button, clears paused, so a countdown stopped by the info button stays
            // stopped until start is pressed.
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);

            //setting layout parameters
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            //setting window animation
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            //getting widgets from layout
            TextView textRutina = (TextView) dialog.findViewById(R.id.textRutina);
            TextView textDesc = (TextView) dialog.findViewById(R.id.textDesc);
            TextView textTimeEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            TextView textTimeRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            TextView textCoach = (TextView) dialog.findViewById(R.id.textCoach);
            Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);

            //setting widget texts
            textRutina.setText(titleRes);
            // titleRes, descRes and coachRes are string resource ids and go to the int overload of
            // setText. The two seconds fields are plain strings.
            textDesc.setText(descRes);
            textTimeEx.setText(secondsExercise);
            textTimeRest.setText(secondsRest);
            textCoach.setText(coachRes);

            // The OK button only dismisses the dialog and does nothing else.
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
     * Reads a purchase flag from the store returned by getPrefs, with false when the key is
     * absent. It behaves the same as isSettingEnabled.
     */
    public boolean isSettingOn(String subsflag) {
        return getPrefs().getBoolean(subsflag, false);
    }

    /**
     * A private store separate from the default preferences in prefs. Only the purchase flags are
     * read from it here.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Same lookup as isSettingOn. onCreate uses this one for flags A, B and C and the other for
     * flag G.
     */
    public boolean isSettingEnabled(String subsFlag) {
        return getPrefs().getBoolean(subsFlag, false);
    }

    //PopBackActivity on close button click
    @Override
    public void onBackPressed() {
        // Setting leaving makes a running countdown cancel itself on its next tick, because
        // finish() alone does not stop it before onPause. MainActivity is started directly
        // instead of calling super.
        leaving = true;
        finish();
        // The new MainActivity is started after finish, so leaving this screen always lands on the
        // main screen rather than whatever was below it.
        Intent intent = new Intent(M03Act.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so ordinary rotation does not rebuild the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//peoramiento vertical
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is empty, so nothing here waits for initialization before the
        // banner request is sent.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Registers the listed device ids for test ads, then applies that configuration globally
        // through MobileAds.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Hide the banner when any subscription or purchase is active.
        boolean sino = !isSettingEnabled(SubsActivity.subsFlagA)
                && !isSettingEnabled(SubsActivity.subsFlagB)
                && !isSettingEnabled(SubsActivity.subsFlagC)
                && !isSettingOn(SubsActivity.subsFlagG);

        // The flags read above are true only when none of the four purchase flags is set. If, say,
        // flag B is stored true, the expression is false and the container becomes GONE.
        adContainer.setVisibility(sino ? View.VISIBLE : View.GONE);

        // Posting defers loadAd until after the current layout pass, which gives getAdSize a
        // measured container width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        //-----------Info Titulo-------

        imageRes = R.drawable.hiit_07;
        // Sets the header image, title and description ids before the header views are filled, and
        // InfoDialog reads the same ids later.
        titleRes = R.string.musculo_12;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_01_coach;

        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);

        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(titleRes);
        
        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);

        //----------Infor Ejercicio

        secondsExercise = "30";
        // Every row's seconds label is set from secondsExercise further down, so changing this
        // value changes all fifteen labels at once.
        secondsRest = "15";

        // Slots are not numbered like the resources. Slots 01 and 02 use est_01 and est_02, slot
        // 03 uses est_08, slot 04 uses est_09, slot 05 uses est_12, slot 06 uses est_13, and slots
        // 07 to 15 use est_15 to est_23. Each slot's title, description, GIF and video come from
        // the same resource number.
        title01 = getResources().getString(R.string.est_01);
        desc01 = getResources().getString(R.string.Desc_est_01);
        gif01 = ExerciseGifUrls.gifEst01Url;
        video01 = OpaqueTokens.videoEst01;

        title02 = getResources().getString(R.string.est_02);
        desc02 = getResources().getString(R.string.Desc_est_02);
        gif02 = ExerciseGifUrls.gifEst02Url;
        video02 = OpaqueTokens.videoEst02;


        title03 = getResources().getString(R.string.est_08);
        desc03 = getResources().getString(R.string.Desc_est_08);
        gif03 = ExerciseGifUrls.gifEst08Url;
        video03 = OpaqueTokens.videoEst08;

        title04 = getResources().getString(R.string.est_09);
        desc04 = getResources().getString(R.string.Desc_est_09);
        gif04 = ExerciseGifUrls.gifEst09Url;
        video04 = OpaqueTokens.videoEst09;

        title05 = getResources().getString(R.string.est_12);
        desc05 = getResources().getString(R.string.Desc_est_12);
        gif05 = ExerciseGifUrls.gifEst12Url;
        video05 = OpaqueTokens.videoEst12;

        title06 = getResources().getString(R.string.est_13);
        desc06 = getResources().getString(R.string.Desc_est_13);
        gif06 = ExerciseGifUrls.gifEst13Url;
        video06  = OpaqueTokens.videoEst13;

        title07 = getResources().getString(R.string.est_15);
        desc07 = getResources().getString(R.string.Desc_est_15);
        gif07 = ExerciseGifUrls.gifEst15Url;
        video07 = OpaqueTokens.videoEst15;

        title08 = getResources().getString(R.string.est_16);
        desc08 = getResources().getString(R.string.Desc_est_16);
        gif08 = ExerciseGifUrls.gifEst16Url;
        video08 = OpaqueTokens.videoEst16;

        title09 = getResources().getString(R.string.est_17);
        desc09 = getResources().getString(R.string.Desc_est_17);
        gif09 = ExerciseGifUrls.gifEst17Url;
        video09 = OpaqueTokens.videoEst17;

        title10 = getResources().getString(R.string.est_18);
        desc10 = getResources().getString(R.string.Desc_est_18);
        gif10 = ExerciseGifUrls.gifEst18Url;
        video10 = OpaqueTokens.videoEst18;

        title11 = getResources().getString(R.string.est_19);
        desc11 = getResources().getString(R.string.Desc_est_19);
        gif11 = ExerciseGifUrls.gifEst19Url;
        video11  = OpaqueTokens.videoEst19;

        title12 = getResources().getString(R.string.est_20);
        desc12 = getResources().getString(R.string.Desc_est_20);
        gif12= ExerciseGifUrls.gifEst20Url;
        video12 = OpaqueTokens.videoEst20;

        title13 = getResources().getString(R.string.est_21);
        desc13 = getResources().getString(R.string.Desc_est_21);
        gif13 = ExerciseGifUrls.gifEst21Url;
        video13  = OpaqueTokens.videoEst21;

        title14 = getResources().getString(R.string.est_22);
        desc14 = getResources().getString(R.string.Desc_est_22);
        gif14= ExerciseGifUrls.gifEst22Url;
        video14  = OpaqueTokens.videoEst22;

        title15 = getResources().getString(R.string.est_23);
        desc15 = getResources().getString(R.string.Desc_est_23);
        gif15= ExerciseGifUrls.gifEst23Url;
        video15  = OpaqueTokens.videoEst23;

        //Asignacion de textos e imagenes para botones
        TextView text01 = findViewById(R.id.text01);
        // Each row text is set from the title just loaded, so this block must follow the
        // assignments above.
        text01.setText(title01);

        TextView text02 = findViewById(R.id.text02);
        text02.setText(title02);

        TextView text03 = findViewById(R.id.text03);
        text03.setText(title03);

        TextView text04 = findViewById(R.id.text04);
        text04.setText(title04);

        TextView text05 = (TextView) findViewById(R.id.text05);
        text05.setText(title05);

        TextView text06 = (TextView) findViewById(R.id.text06);
        text06.setText(title06);

        TextView text07 = (TextView) findViewById(R.id.text07);
        text07.setText(title07);

        TextView text08 = (TextView) findViewById(R.id.text08);
        text08.setText(title08);

        TextView text09 = (TextView) findViewById(R.id.text09);
        text09.setText(title09);

        TextView text10 = (TextView) findViewById(R.id.text10);
        text10.setText(title10);

        TextView text11 = (TextView) findViewById(R.id.text11);
        text11.setText(title11);

        TextView text12 = (TextView) findViewById(R.id.text12);
        text12.setText(title12);

        TextView text13 = (TextView) findViewById(R.id.text13);
        text13.setText(title13);

        TextView text14 = (TextView) findViewById(R.id.text14);
        text14.setText(title14);

        TextView text15 = (TextView) findViewById(R.id.text15);
        text15.setText(title15);

        //Imagenes Gifs----------------

        GifImageView gif01e = (GifImageView) findViewById(R.id.gif01);
        // Glide loads each GIF address asynchronously into its view and is tied to this activity's
        // lifecycle through with(this).
        com.bumptech.glide.Glide.with(this).load(gif01).into(gif01e);

        GifImageView gif02e = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(gif02).into(gif02e);

        GifImageView gif03e = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(gif03).into(gif03e);

        GifImageView gif04e = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(gif04).into(gif04e);

        GifImageView gif05e = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(gif05).into(gif05e);
        
        GifImageView gif06e = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(gif06).into(gif06e);

        GifImageView gif07e = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(gif07).into(gif07e);

        GifImageView gif08e = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(gif08).into(gif08e);

        GifImageView gif09e = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(gif09).into(gif09e);

        GifImageView gif10e = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(gif10).into(gif10e);

        GifImageView gif11e = (GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(gif11).into(gif11e);

        GifImageView gif12e = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(gif12).into(gif12e);
        
        GifImageView gif13e = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(gif13).into(gif13e);

        GifImageView gif14e = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(gif14).into(gif14e);

        GifImageView gif15e = (GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(gif15).into(gif15e);

        //Segundos Textos
        TextView secs01 = findViewById(R.id.secs01);
        // All fifteen labels show the same exercise duration from secondsExercise.
        secs01.setText(secondsExercise);

        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(secondsExercise);

        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(secondsExercise);

        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(secondsExercise);

        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(secondsExercise);

        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(secondsExercise);

        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(secondsExercise);

        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(secondsExercise);

        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(secondsExercise);

        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(secondsExercise);

        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(secondsExercise);

        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(secondsExercise);

        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(secondsExercise);

        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(secondsExercise);

        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(secondsExercise);

        //Botones layouts de ejercicios

        LinearLayout exercise01Layout = findViewById(R.id.layoutEjer01);
        // Each layout is one tappable row, matched to its slot by number.
        LinearLayout exercise02Layout = findViewById(R.id.layoutEjer02);
        LinearLayout exercise03Layout  = findViewById(R.id.layoutEjer03);
        LinearLayout exercise04Layout  = findViewById(R.id.layoutEjer04);
        LinearLayout exercise05Layout  = findViewById(R.id.layoutEjer05);
        LinearLayout exercise06Layout  = (LinearLayout)findViewById(R.id.layoutEjer06);
        LinearLayout exercise07Layout  = (LinearLayout)findViewById(R.id.layoutEjer07);
        LinearLayout exercise08Layout  = (LinearLayout)findViewById(R.id.layoutEjer08);
        LinearLayout exercise09Layout  = (LinearLayout)findViewById(R.id.layoutEjer09);
        LinearLayout exercise10Layout  = (LinearLayout)findViewById(R.id.layoutEjer10);
        LinearLayout exercise11Layout  = (LinearLayout)findViewById(R.id.layoutEjer11);
        LinearLayout exercise12Layout  = (LinearLayout)findViewById(R.id.layoutEjer12);
        LinearLayout exercise13Layout  = (LinearLayout)findViewById(R.id.layoutEjer13);
        LinearLayout exercise14Layout  = (LinearLayout)findViewById(R.id.layoutEjer14);
        LinearLayout exercise15Layout  = (LinearLayout)findViewById(R.id.layoutEjer15);

        //Listeners de ejercicios clicks-------------------

        exercise01Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set so a running countdown cancels on its next tick. This also
                // means onPause will not mark a restart, so returning from the detail screen
                // leaves the countdown stopped.
                paused = true;
                leaving = true;
                // The extras use the keys "titulo", "desc", "gif" and "video", and every row uses
                // the same four keys.
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title01);
                exIntent.putExtra("desc", desc01);
                exIntent.putExtra("gif", gif01);
                exIntent.putExtra("video", video01);
                startActivity(exIntent);
            }
        });

        exercise02Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title02);
                exIntent.putExtra("desc", desc02);
                exIntent.putExtra("gif", gif02);
                exIntent.putExtra("video", video02);
                startActivity(exIntent);
            }
        });

        exercise03Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title03);
                exIntent.putExtra("desc", desc03);
                exIntent.putExtra("gif", gif03);
                exIntent.putExtra("video", video03);
                startActivity(exIntent);
            }
        });

        exercise04Layout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title04);
                exIntent.putExtra("desc", desc04);
                exIntent.putExtra("gif", gif04);
                exIntent.putExtra("video", video04);
                startActivity(exIntent);
            }
        });

        exercise05Layout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title05);
                exIntent.putExtra("desc", desc05);
                exIntent.putExtra("gif", gif05);
                exIntent.putExtra("video", video05);
                startActivity(exIntent);
            }
        });

        exercise06Layout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title06);
                exIntent.putExtra("desc", desc06);
                exIntent.putExtra("gif", gif06);
                exIntent.putExtra("video", video06);
                startActivity(exIntent);
            }
        });

        exercise07Layout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title07);
                exIntent.putExtra("desc", desc07);
                exIntent.putExtra("gif", gif07);
                exIntent.putExtra("video", video07);
                startActivity(exIntent);
            }
        });

        exercise08Layout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title08);
                exIntent.putExtra("desc", desc08);
                exIntent.putExtra("gif", gif08);
                exIntent.putExtra("video", video08);
                startActivity(exIntent);
            }
        });

        exercise09Layout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title09);
                exIntent.putExtra("desc", desc09);
                exIntent.putExtra("gif", gif09);
                exIntent.putExtra("video", video09);
                startActivity(exIntent);
            }
        });

        exercise10Layout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title10);
                exIntent.putExtra("desc", desc10);
                exIntent.putExtra("gif", gif10);
                exIntent.putExtra("video", video10);
                startActivity(exIntent);
            }
        });

        exercise11Layout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title11);
                exIntent.putExtra("desc", desc11);
                exIntent.putExtra("gif", gif11);
                exIntent.putExtra("video", video11);
                startActivity(exIntent);
            }
        });

        exercise12Layout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title12);
                exIntent.putExtra("desc", desc12);
                exIntent.putExtra("gif", gif12);
                exIntent.putExtra("video", video12);
                startActivity(exIntent);
            }
        });

        exercise13Layout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title13);
                exIntent.putExtra("desc", desc13);
                exIntent.putExtra("gif", gif13);
                exIntent.putExtra("video", video13);
                startActivity(exIntent);
            }
        });

        exercise14Layout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title14);
                exIntent.putExtra("desc", desc14);
                exIntent.putExtra("gif", gif14);
                exIntent.putExtra("video", video14);
                startActivity(exIntent);
            }
        });

        exercise15Layout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent exIntent = new Intent(getApplicationContext(), DetailActCls.class);
                exIntent.putExtra("titulo", title15);
                exIntent.putExtra("desc", desc15);
                exIntent.putExtra("gif", gif15);
                exIntent.putExtra("video", video15);
                startActivity(exIntent);
            }
        });

        //Barra de progreso animada
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Turning the bar 180 degrees mirrors it, so the bar appears to drain from the other side
        // as progress falls.
        progressBar.setRotation(180);

        timerText = (TextView) findViewById(R.id.timer);
        statusText = (TextView) findViewById(R.id.timer2);
        statusText.setText(R.string.start);
        // The speaker is created and initialised here, before the start or pause buttons can be
        // pressed, because both of those paths call speak on it.
        speech = new TtsSpeaker();
        speech.init(this);

        //Listener Boton de cancelacion-----------------------------------------------
        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        // Closing runs the same path as the system back action: set leaving, finish, then open
        // MainActivity.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //menu de rutina------------------------------------------------------------------------
        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        // Opens MenuDialog with this activity as its context, and the countdown flags are left
        // unchanged.
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(M03Act.this);
            }
        });

        // Listener de Editar Settings rutina
        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set here, so a running countdown stops on its next tick and
                // onPause does not mark a restart. The user must press start again after returning
                // from settings.
                paused = true;
                Intent settingsIntent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(settingsIntent);
            }
        });

        //------------------------------------


        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        //info de descripcion rutina------------------------------------------------------------------------
        ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
        // The info button halts any running countdown through paused before it shows the routine
        // details.
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                new InfoDialog(M03Act.this);
            }
        });

        //Listener del boton de inicio de ejercito
        ImageView continuar = (ImageView) findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountdown();//inicia el contador
            }
        });

        // Listener de pausa rutina------
        ImageView buttonPause = (ImageView) findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Announces the pause aloud when "voz" is on or unset. The countdown itself only
                // stops at its next tick, when it sees paused.
                if(prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speech.speak(pause);
                }
                // remainingMillis keeps the value from the last tick, so pressing start afterwards
                // continues from there rather than from ten seconds.
                paused = true;
            }
        });
        //------------------------------------
        onNewIntent(getIntent());
    }

    //Listener de contador general
    private void startCountdown() {
        // Both flags are cleared first, because the new countdown's first tick would otherwise
        // cancel it at once.
        paused = false;
        leaving = false;
        // Resumes from the time left when the countdown was last stopped
        if (countdownTimer != null) countdownTimer.cancel();
        // The countdown starts from remainingMillis, and 100 is passed as the tick interval in
        // milliseconds. Each tick records the time left, so a later restart resumes from that
        // point.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Checking the flags on every tick is how pause, navigation and back stop the
                // countdown, because those paths never call cancel themselves.
                if(paused || leaving){
                    cancel();
                    return;
                }
                statusText.setText("");
                // Integer division truncates, so 4500 ms shows as "4" and anything below 1000 ms
                // shows as "0".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Tenths of a second, so the starting 10000 ms gives 100 and 4500 ms gives 45. The
                // bar's maximum is taken from the layout.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                // Saved after the UI update so that startCountdown, whether from the start button
                // or onResume, picks up from here.
                remainingMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                // A countdown that was stopped must not move to the exercise screen.
                if (paused || leaving) return;
                // The alert sound and the voice prompt each follow their own preference, and both
                // count as on when the preference is missing.
                if(prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if(prefs.getBoolean("voz", true)) {
                    // The spoken text is title01, the title of the first list slot.
                    speech.speak(title01);
                }
                progressBar.setProgress(0);
                // The transition animation is disabled before finishAffinity, which finishes this
                // activity and those beneath it sharing its affinity. The user therefore cannot go
                // back to this list from ActivityFrags.
                Intent mainIntent = new Intent(M03Act.this, ActivityFrags.class);
                M03Act.this.startActivity(mainIntent);
                M03Act.this.overridePendingTransition(0, 0);
                M03Act.this.finishAffinity();
            }
        }.start();
        //Anuncio por voz del inicio
        if(prefs.getBoolean("voz", true)) {
            // The start prompt is spoken right after the countdown begins, and only when "voz" is
            // on or unset.
            String start = getResources().getString(R.string.start2);
            speech.speak(start);
        }
    }

    /**
     * The time left on the start countdown, initially 10 * 1000 = 10000 ms, which is ten seconds.
     * Ticks lower it, and it is never reset while this activity lives.
     */
    private long remainingMillis = 10 * 1000;

    //Events
    @Override
    public void onDestroy() {
        // adView is set only inside the posted loadAd, so it can still be null if the activity is
        // destroyed before that runnable runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // The countdown is stopped here and the restart is recorded, because ticks would
            // otherwise keep updating a screen the user cannot see. A countdown already stopped by
            // paused or leaving is left alone and is not restarted later.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused together with the activity and resumed in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so each onPause leads to at most one restart.
        // startCountdown then resumes from the remainingMillis saved on the last tick.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
