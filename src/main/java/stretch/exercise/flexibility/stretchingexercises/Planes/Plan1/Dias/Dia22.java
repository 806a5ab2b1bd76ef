/*
 * Shows the day-22 routine of a stretching plan. onCreate fills fifteen exercise rows from string
 * resources, GIF URLs and video tokens kept in public static fields, then waits for the play
 * button. startCountdown runs a countdown with a 100 ms tick from remainingMillis, updating a
 * number and a progress bar. When it ends it may beep and speak the first exercise, then opens
 * ActFrags and finishes this activity and those below it with the same affinity. The paused,
 * finishing and restartOnResume flags, shared by click handlers, timer callbacks and
 * onPause/onResume, decide whether the countdown stops, stays stopped or restarts.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * No instance state is saved: remainingMillis and the flags live only in fields, and each run of
 * onCreate rebuilds every view and rewrites every static value below.
 */
public class Dia22 extends AppCompatActivity {

    /**
     * Slot N of the four static groups describes one exercise. Row text0N shows title N, gif0N
     * shows GIF N, and a tap on layoutEjer0N sends title, desc, gif and video N to DetailActCls.
     * Being static, the values are shared by every Dia22 instance and keep what onCreate last
     * wrote after the activity finishes.
     */
    public static String exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5,
            exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10,
            exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;
    /**
     * Read only when building the extras for DetailActCls; no view on this screen shows them.
     */
    public static String exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5,
            exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10,
            exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;
    /**
     * Each holds a URL from ExerciseGifUrls. Glide loads it into the matching row, and it is also
     * passed on as the gif extra.
     */
    public static String exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5,
            exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9, exerciseGif10,
            exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15;
    /**
     * Values from OpaqueTokens, passed unread to DetailActCls as the video extra.
     */
    public static String exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5,
            exerciseVideo6, exerciseVideo7, exerciseVideo8, exerciseVideo9, exerciseVideo10,
            exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;
    /**
     * Text shown in every secs row and in the info dialog. The countdown on this screen does not
     * read it; it runs from remainingMillis instead.
     */
    public static String exerciseSeconds;
    /**
     * Shown only in the info dialog.
     */
    public static String restSeconds;
    /**
     * A String, not a resource ID, so both onCreate and InfoDialog pass it straight to
     * setText(CharSequence).
     */
    public static String dayNumber;
    /**
     * Drawable ID set on the header image in onCreate.
     */
    public static int imageRes;
    /**
     * These int fields are resource IDs, so setText(int) looks them up as strings. Storing a plain
     * number here would make that lookup throw a missing-resource error.
     */
    public static int titleRes;
    public static int descRes;
    public static int coachRes;
    public static int dayNameRes;
    public static int planesRes;

    /**
     * Hosts the AdView created by loadAd. Its measured width decides the banner width.
     */
    private FrameLayout adContainer;
    /**
     * Length of the next countdown in milliseconds, 10000 = 10 s at first. onTick stores each new
     * value, so a countdown stopped at 6230 ms continues from 6230 when play or onResume starts it
     * again, not from 10 s.
     */
    private long remainingMillis= 10000;
    /**
     * Shows whole seconds left, written on every tick.
     */
    private TextView timerView;
    private AdView adView;
    /**
     * Default shared preferences holding the "pito" and "voz" switches, a different file from the
     * one getPrefs opens. It is assigned near the end of onCreate, which still comes before any
     * click or onResume can call startCountdown.
     */
    private SharedPreferences prefs;
    /**
     * Rotated 180 degrees in onCreate, so the bar is drawn flipped; onTick sets its progress and
     * onFinish sets it to 0.
     */
    private ProgressBar progressBar;
    /**
     * Shows R.string.start until the first tick clears it.
     */
    private TextView startLabel;
    /**
     * paused and finishing are only read by onPause and by the timer, where either one stops it.
     * startCountdown clears both.
     */
    private boolean paused = false;
    /**
     * Set by the back key and by every row tap; play clears it again through startCountdown.
     */
    private boolean finishing = false;
    /**
     * The most recent timer. startCountdown cancels it before replacing it, so two quick taps on
     * play still leave one countdown running. It stays non-null after the countdown ends.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Created and initialised in onCreate before any handler that speaks can run. When "voz" is
     * false only the speech is skipped, never the timer.
     */
    private TtsSpeaker voiceSpeaker = null;

    /**
     * Creating an InfoDialog builds and shows the dialog at once; the instance keeps nothing. As
     * an inner class it reads the static day fields, which onCreate sets before the info button
     * can be tapped.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // Must come before setContentView, because Android rejects requestWindowFeature once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Removing Title bar of Dialog box
            // Lets the back key close the dialog as well as the OK button.
            dialog.setCancelable(true);
            // A transparent window background, so only the layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //Full width, height wraps the content
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            // Sets the enter and exit animation style on this dialog window's attributes.
            wmlp.windowAnimations = R.style.DialogAnimation;
            // Anchors the full-width dialog to the bottom of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            // dayNumber, exerciseSeconds and restSeconds are Strings and go to
            // setText(CharSequence). planesRes, titleRes, descRes and coachRes are resource IDs
            // and go to setText(int).
            textDia.setText(dayNumber);
            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planesRes);
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(titleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);
            ///////////////////////////////////////////////////////////////////
            Button textHideMenu = dialog.findViewById(R.id.buttonOk);
            // OK only dismisses. paused stays true, so closing the dialog does not restart the
            // countdown the info button stopped.
            textHideMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    // Creador AdSize
    private AdSize createAdSize() {
        // Works out the banner width in dp. The container's width in pixels is used once it has
        // been laid out. A width of 0, as before layout or when the container is GONE, falls back
        // to the full screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // Si el ancho es 0, usamos el ancho total
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        //Devolvemos el tamaño con el ancho en dp
        int adWidth = (int) (adWidthPixels / density);
        // Example: 1080 px at density 2.75 gives (int) 392.7 = 392 dp, and the anchored adaptive
        // size for 392 dp in the current orientation is returned.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //Preferencias shared
    private SharedPreferences getPrefs (){
        // A named private preferences file, separate from the default file held in prefs. Only
        // isPrefEnabled and isPrefOn read it.
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    //Anuncios//////////////////////////////
    private void loadAd() {
        // A new AdView on each call. removeAllViews drops any earlier view from the container
        // before the new one is added.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Sized after attaching. createAdSize reads adContainer's width, which only has a real
        // value after layout, so onCreate posts this method instead of calling it directly.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The request carries no extras; the test device list set in onCreate applies to it.
        adView.loadAd(adRequest);
    }


    /* LINEAR - COUNTDOWN TIMER*/
    //////////////////////////////////////////////////////////////////////////////////
    private void startCountdown() {
        // Both flags must be cleared first. The new timer's callbacks read them, and a flag left
        // set by pause, a row tap or the info button would make the new timer cancel itself on its
        // first tick.
        paused = false;
        finishing = false;

        // Without this cancel, a second tap on play would leave the old timer ticking beside the
        // new one, both writing to remainingMillis and the views.
        if (countdownTimer != null) countdownTimer.cancel();
        // Counts down from remainingMillis with a 100 ms tick, so a restart continues from the
        // last value a tick stored.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {

            @Override
            public void onFinish() {
                // A stop flagged between the last tick and the end must not beep, speak or
                // navigate away.
                if (paused || finishing) return;
                // "pito" and "voz" default to true when never set, so sound and speech stay on
                // until a setting turns them off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)){
                    // Announces the first exercise in the list, exerciseTitle1.
                    String end = exerciseTitle1;
                    voiceSpeaker.speak(end);
                }

                progressBar.setProgress(0);

                // Opens ActFrags with no transition animation. finishAffinity then finishes this
                // activity and those below it with the same affinity, so back from ActFrags does
                // not return here.
                Intent nextActivity = new Intent(Dia22.this, ActFrags.class);
                startActivity(nextActivity);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Only startCountdown and onPause cancel it from outside; pausing, leaving or
                // opening another screen only sets a flag, and the countdown stops itself here on
                // its next tick, at most about 100 ms later. Without this check the old timer would
                // keep running and reach onFinish.
                if (paused || finishing) {
                    cancel(); //“Matamos” el contador actual
                    return;
                }
                // Integer division, so 9850 ms shows 9 and the last second shows 0.
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                startLabel.setText("");
                // Time Progress With Progress Bar
                int timeProgress;
                // One progress step per 100 ms: 9850 ms gives 98, so a fresh 10 s run starts near
                // 100 and falls toward 0.
                timeProgress = (int)(millisUntilFinished / 100);
                progressBar.setProgress(timeProgress);

                // Stored so the next startCountdown resumes from here. A stopped timer leaves
                // behind the value of the last tick it displayed.
                remainingMillis = millisUntilFinished;
            }

        }.start();
        // Spoken after start() returns, so the speech does not delay the first tick.
        if (prefs.getBoolean("voz", true)) {
            String start = getResources().getString(R.string.start2);
            voiceSpeaker.speak(start);
        }
    }



    /**
     * Returns false when the key is missing, so a fresh install keeps the ad container visible.
     */
    public  boolean isPrefEnabled (String key){
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Reads the same file with the same false default as isPrefEnabled, so either can be used for
     * the ad check.
     */
    public  boolean isPrefOn (String key){
        return getPrefs().getBoolean(key, false);
    }

    @Override
    public void onBackPressed() {
        // Set first so a running countdown cancels itself on its next tick, and onFinish cannot
        // open ActFrags after the user has left.
        finishing = true;
        finish();
        // super.onBackPressed is not called. The default back behaviour is replaced by finish plus
        // an explicit start of Plan1Est.
        Intent intent = new Intent(this, Plan1Est.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Cambia la orientación a vertical por defecto
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // With orientation locked to portrait, rotating the device does not recreate the activity,
        // which would otherwise reset remainingMillis to 10 s because nothing is saved.
        setContentView(R.layout.activity_clase_est_planes);

        // Logs the Mobile Ads SDK version for debugging.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion callback is empty; loadAd does not wait for initialisation to finish.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Configura IDs de dispositivos de prueba si quieres probar anuncios
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        // Applies to every later ad request, including the one loadAd builds.
        MobileAds.setRequestConfiguration(configuration);

        //Vincula y carga el frame layout
        adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
        // Hidden when any of the four keys from SubsActivity is true in the getPrefs file. loadAd
        // is still posted below. A GONE container measures 0 wide, so createAdSize then falls back
        // to the screen width.
        adContainer.setVisibility(
                (isPrefOn(SubsActivity.a0) || isPrefOn(SubsActivity.b0)
                        || isPrefOn(SubsActivity.c0) || isPrefEnabled(SubsActivity.g0))
                        ? View.GONE : View.VISIBLE);

        //Anuncio en el frame layout
        //Carga en el frames
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the first layout pass, when adContainer has its real width.
                loadAd();
            }
        });

        // Written before any button can open InfoDialog, which reads these static values.
        dayNumber = "22";
        dayNameRes= R.string.dia22;
        titleRes= R.string.est_flex_02;
        coachRes= R.string.est_flexibility;
        descRes= R.string.Desc_estiramientoa;
        planesRes= R.string.est_plans_01;
        imageRes=R.drawable.est_plans_01;

        // The header shows the day's image, title, description and number from the fields just
        // set.
        ImageView image = (ImageView) findViewById(R.id.image);
        image.setImageResource(imageRes);
        TextView titulo = (TextView) findViewById(R.id.titulo);
        titulo.setText(titleRes);
        TextView desc = (TextView) findViewById(R.id.desc);
        desc.setText(descRes);
        TextView textDia = (TextView) findViewById(R.id.textDia);
        textDia.setText(dayNumber);
        /////////Actualización de este layout


        //Estos valores se tienen que cambiar en base a la rutina
        //Segundos
        exerciseSeconds = "30";
        // Only the info dialog shows this value.
        restSeconds = "15";
        //Títulos
        exerciseTitle1 = getResources().getString(R.string.est_12);
        // Each block of four fills one slot. Changing the routine means editing the R.string,
        // ExerciseGifUrls and OpaqueTokens names here; the row text, GIF, detail extras and
        // end-of-countdown speech all follow from the slot.
        exerciseDesc1 = getResources().getString(R.string.Desc_est_12);
        exerciseGif1 = ExerciseGifUrls.gifEst12Url;
        exerciseVideo1 = OpaqueTokens.videoEst12;

        exerciseTitle2 = getResources().getString(R.string.est_13);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_13);
        exerciseGif2 = ExerciseGifUrls.gifEst13Url;
        exerciseVideo2 = OpaqueTokens.videoEst13;


        exerciseTitle3 = getResources().getString(R.string.est_15);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_15);
        exerciseGif3 = ExerciseGifUrls.gifEst15Url;
        exerciseVideo3 = OpaqueTokens.videoEst15;


        exerciseTitle4 = getResources().getString(R.string.est_16);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_16);
        exerciseGif4 = ExerciseGifUrls.gifEst16Url;
        exerciseVideo4 = OpaqueTokens.videoEst16;


        exerciseTitle5 = getResources().getString(R.string.est_17);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_17);
        exerciseGif5 = ExerciseGifUrls.gifEst17Url;
        exerciseVideo5 = OpaqueTokens.videoEst17;


        exerciseTitle6 = getResources().getString(R.string.est_18);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_18);
        exerciseGif6 = ExerciseGifUrls.gifEst18Url;
        exerciseVideo6 = OpaqueTokens.videoEst18;


        exerciseTitle7 = getResources().getString(R.string.est_65);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_65);
        exerciseGif7 = ExerciseGifUrls.gifEst65Url;
        exerciseVideo7 = OpaqueTokens.videoEst65;


        exerciseTitle8 = getResources().getString(R.string.est_66);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_66);
        exerciseGif8 = ExerciseGifUrls.gifEst66Url;
        exerciseVideo8 = OpaqueTokens.videoEst66;


        exerciseTitle9 = getResources().getString(R.string.est_22);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_22);
        exerciseGif9 = ExerciseGifUrls.gifEst22Url;
        exerciseVideo9 = OpaqueTokens.videoEst22;


        exerciseTitle10 = getResources().getString(R.string.est_30);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_30);
        exerciseGif10 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo10 = OpaqueTokens.videoEst30;


        exerciseTitle11 = getResources().getString(R.string.est_52);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_52);
        exerciseGif11 = ExerciseGifUrls.gifEst52Url;
        exerciseVideo11 = OpaqueTokens.videoEst52;


        exerciseTitle12 = getResources().getString(R.string.est_02);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_02);
        exerciseGif12 = ExerciseGifUrls.gifEst02Url;
        exerciseVideo12 = OpaqueTokens.videoEst02;


        exerciseTitle13 = getResources().getString(R.string.est_47);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_47);
        exerciseGif13 = ExerciseGifUrls.gifEst47Url;
        exerciseVideo13 = OpaqueTokens.videoEst47;


        exerciseTitle14 = getResources().getString(R.string.est_41);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_41);
        exerciseGif14 = ExerciseGifUrls.gifEst41Url;
        exerciseVideo14 = OpaqueTokens.videoEst41;


        exerciseTitle15 = getResources().getString(R.string.est_42);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_42);
        exerciseGif15 = ExerciseGifUrls.gifEst42Url;
        exerciseVideo15= OpaqueTokens.videoEst42;



        //////////////////////////////////////////////
        TextView textExercise01 = (TextView) findViewById(R.id.text01);
        // Titles go to rows in slot order. text01 to text15 must exist in
        // activity_clase_est_planes, otherwise findViewById returns null and setText throws.
        textExercise01.setText(exerciseTitle1);
        TextView textExercise02 = (TextView) findViewById(R.id.text02);
        textExercise02.setText(exerciseTitle2);
        TextView textExercise03 = (TextView) findViewById(R.id.text03);
        textExercise03.setText(exerciseTitle3);
        TextView textExercise04 = (TextView) findViewById(R.id.text04);
        textExercise04.setText(exerciseTitle4);
        TextView textExercise05 = (TextView) findViewById(R.id.text05);
        textExercise05.setText(exerciseTitle5);
        TextView textExercise06 = (TextView) findViewById(R.id.text06);
        textExercise06.setText(exerciseTitle6);
        TextView textExercise07 = (TextView) findViewById(R.id.text07);
        textExercise07.setText(exerciseTitle7);
        TextView textExercise08 = (TextView) findViewById(R.id.text08);
        textExercise08.setText(exerciseTitle8);
        TextView textExercise09 = (TextView) findViewById(R.id.text09);
        textExercise09.setText(exerciseTitle9);
        TextView textExercise10 = (TextView) findViewById(R.id.text10);
        textExercise10.setText(exerciseTitle10);
        TextView textExercise11 = (TextView) findViewById(R.id.text11);
        textExercise11.setText(exerciseTitle11);
        TextView textExercise12 = (TextView) findViewById(R.id.text12);
        textExercise12.setText(exerciseTitle12);
        TextView textExercise13 = (TextView) findViewById(R.id.text13);
        textExercise13.setText(exerciseTitle13);
        TextView textExercise14 = (TextView) findViewById(R.id.text14);
        textExercise14.setText(exerciseTitle14);
        TextView textExercise15 = (TextView) findViewById(R.id.text15);
        textExercise15.setText(exerciseTitle15);
        //Cambiar los gifs
        GifImageView gif01 = (GifImageView) findViewById(R.id.gif01);
        // Glide loads each URL asynchronously and ties the request to this activity's lifecycle.
        // GifImageView is used here only as the ImageView target.
        Glide.with(this)
                .load(exerciseGif1)
                .into(gif01);
        //Cambiar los gifs
        GifImageView gif02 = (GifImageView) findViewById(R.id.gif02);
        Glide.with(this)
                .load(exerciseGif2)
                .into(gif02);
        //Cambiar los gifs
        GifImageView gif03 = (GifImageView) findViewById(R.id.gif03);
        Glide.with(this)
                .load(exerciseGif3)
                .into(gif03);
        //Cambiar los gifs
        GifImageView gif04 = (GifImageView) findViewById(R.id.gif04);
        Glide.with(this)
                .load(exerciseGif4)
                .into(gif04);
        //Cambiar los gifs
        GifImageView gif05 = (GifImageView) findViewById(R.id.gif05);
        Glide.with(this)
                .load(exerciseGif5)
                .into(gif05);
        //Cambiar los gifs
        GifImageView gif06 = (GifImageView) findViewById(R.id.gif06);
        Glide.with(this)
                .load(exerciseGif6)
                .into(gif06);
        //Cambiar los gifs
        GifImageView gif07 = (GifImageView) findViewById(R.id.gif07);
        Glide.with(this)
                .load(exerciseGif7)
                .into(gif07);
        //Cambiar los gifs
        GifImageView gif08 = (GifImageView) findViewById(R.id.gif08);
        Glide.with(this)
                .load(exerciseGif8)
                .into(gif08);
        //Cambiar los gifs
        GifImageView gif09 = (GifImageView) findViewById(R.id.gif09);
        Glide.with(this)
                .load(exerciseGif9)
                .into(gif09);
        //Cambiar los gifs
        GifImageView gif10 = (GifImageView) findViewById(R.id.gif10);
        Glide.with(this)
                .load(exerciseGif10)
                .into(gif10);
        //Cambiar los gifs
        GifImageView gif11 = (GifImageView) findViewById(R.id.gif11);
        Glide.with(this)
                .load(exerciseGif11)
                .into(gif11);
        //Cambiar los gifs
        GifImageView gif12 = (GifImageView) findViewById(R.id.gif12);
        Glide.with(this)
                .load(exerciseGif12)
                .into(gif12);
        //Cambiar los gifs
        GifImageView gif13 = (GifImageView) findViewById(R.id.gif13);
        Glide.with(this)
                .load(exerciseGif13)
                .into(gif13);
        //Cambiar los gifs
        GifImageView gif14 = (GifImageView) findViewById(R.id.gif14);
        Glide.with(this)
                .load(exerciseGif14)
                .into(gif14);
        //Cambiar los gifs
        GifImageView gif15 = (GifImageView) findViewById(R.id.gif15);
        Glide.with(this)
                .load(exerciseGif15)
                .into(gif15);

        //Cargamos los tiempos
        TextView secs01 = (TextView) findViewById(R.id.secs01);
        // Every row shows the same exerciseSeconds text.
        secs01.setText(exerciseSeconds);
        TextView secs02 = (TextView) findViewById(R.id.secs02);
        secs02.setText(exerciseSeconds);
        TextView secs03 = (TextView) findViewById(R.id.secs03);
        secs03.setText(exerciseSeconds);
        TextView secs04 = (TextView) findViewById(R.id.secs04);
        secs04.setText(exerciseSeconds);
        TextView secs05 = (TextView) findViewById(R.id.secs05);
        secs05.setText(exerciseSeconds);
        TextView secs06 = (TextView) findViewById(R.id.secs06);
        secs06.setText(exerciseSeconds);
        TextView secs07 = (TextView) findViewById(R.id.secs07);
        secs07.setText(exerciseSeconds);
        TextView secs08 = (TextView) findViewById(R.id.secs08);
        secs08.setText(exerciseSeconds);
        TextView secs09 = (TextView) findViewById(R.id.secs09);
        secs09.setText(exerciseSeconds);
        TextView secs10 = (TextView) findViewById(R.id.secs10);
        secs10.setText(exerciseSeconds);
        TextView secs11 = (TextView) findViewById(R.id.secs11);
        secs11.setText(exerciseSeconds);
        TextView secs12 = (TextView) findViewById(R.id.secs12);
        secs12.setText(exerciseSeconds);
        TextView secs13 = (TextView) findViewById(R.id.secs13);
        secs13.setText(exerciseSeconds);
        TextView secs14 = (TextView) findViewById(R.id.secs14);
        secs14.setText(exerciseSeconds);
        TextView secs15 = (TextView) findViewById(R.id.secs15);
        secs15.setText(exerciseSeconds);




        // One clickable row per slot. The handlers below differ only in which slot's static values
        // they send.
        LinearLayout layoutEjer01 = (LinearLayout)findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer02 = (LinearLayout)findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = (LinearLayout)findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = (LinearLayout)findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = (LinearLayout)findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 = (LinearLayout)findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = (LinearLayout)findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = (LinearLayout)findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = (LinearLayout)findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = (LinearLayout)findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = (LinearLayout)findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = (LinearLayout)findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = (LinearLayout)findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = (LinearLayout)findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = (LinearLayout)findViewById(R.id.layoutEjer15);
        // A row tap stops the countdown through flags only. With finishing set, onPause does not
        // arm restartOnResume, so after returning from DetailActCls the timer stays stopped until
        // play is tapped, and then continues from remainingMillis.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                // DetailActCls receives the slot's values under these four keys; the other
                // fourteen handlers use the same keys.
                i.putExtra("titulo", exerciseTitle1);
                i.putExtra("desc",exerciseDesc1);
                i.putExtra("gif",exerciseGif1);
                i.putExtra("video", exerciseVideo1);
                startActivity(i);

            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle2);
                i.putExtra("desc",exerciseDesc2);
                i.putExtra("gif",exerciseGif2);
                i.putExtra("video", exerciseVideo2);
                startActivity(i);

            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle3);
                i.putExtra("desc",exerciseDesc3);
                i.putExtra("gif",exerciseGif3);
                i.putExtra("video", exerciseVideo3);
                startActivity(i);

            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle4);
                i.putExtra("desc",exerciseDesc4);
                i.putExtra("gif",exerciseGif4);
                i.putExtra("video", exerciseVideo4);
                startActivity(i);

            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle5);
                i.putExtra("desc",exerciseDesc5);
                i.putExtra("gif",exerciseGif5);
                i.putExtra("video", exerciseVideo5);
                startActivity(i);

            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle6);
                i.putExtra("desc",exerciseDesc6);
                i.putExtra("gif",exerciseGif6);
                i.putExtra("video", exerciseVideo6);
                startActivity(i);

            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle7);
                i.putExtra("desc",exerciseDesc7);
                i.putExtra("gif",exerciseGif7);
                i.putExtra("video", exerciseVideo7);
                startActivity(i);

            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle8);
                i.putExtra("desc",exerciseDesc8);
                i.putExtra("gif",exerciseGif8);
                i.putExtra("video", exerciseVideo8);
                startActivity(i);

            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle9);
                i.putExtra("desc",exerciseDesc9);
                i.putExtra("gif",exerciseGif9);
                i.putExtra("video", exerciseVideo9);
                startActivity(i);

            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle10);
                i.putExtra("desc",exerciseDesc10);
                i.putExtra("gif",exerciseGif10);
                i.putExtra("video", exerciseVideo10);
                startActivity(i);

            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle11);
                i.putExtra("desc",exerciseDesc11);
                i.putExtra("gif",exerciseGif11);
                i.putExtra("video", exerciseVideo11);
                startActivity(i);

            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle12);
                i.putExtra("desc",exerciseDesc12);
                i.putExtra("gif",exerciseGif12);
                i.putExtra("video", exerciseVideo12);
                startActivity(i);

            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle13);
                i.putExtra("desc",exerciseDesc13);
                i.putExtra("gif",exerciseGif13);
                i.putExtra("video", exerciseVideo13);
                startActivity(i);

            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle14);
                i.putExtra("desc",exerciseDesc14);
                i.putExtra("gif",exerciseGif14);
                i.putExtra("video", exerciseVideo14);
                startActivity(i);

            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exerciseTitle15);
                i.putExtra("desc",exerciseDesc15);
                i.putExtra("gif",exerciseGif15);
                i.putExtra("video", exerciseVideo15);
                startActivity(i);

            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////////
        // progress bar
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        // Rotation progressbar
        progressBar.setRotation(180);
        // text views
        timerView = (TextView) findViewById(R.id.timer);
        //text de start
        startLabel = (TextView) findViewById(R.id.timer2);
        // Cleared by the first tick, so it stays visible until play is tapped.
        startLabel.setText(R.string.start);


        //Voz
        voiceSpeaker = new TtsSpeaker();
        // Initialised with this activity before any speak call can happen.
        voiceSpeaker.init(this);

        // The close icon takes the same path as the back key, including setting finishing.
        ImageView cerrar = (ImageView) findViewById(R.id.buttonClose);
        cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What to do on button click
                onBackPressed();
            }
        });
        //MENU
        ImageView menu = (ImageView) findViewById(R.id.buttonMenu);
        // Opens MenuDialog without touching the flags, so a running countdown keeps going while it
        // is open.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What to do on button click
                new MenuDialog(Dia22.this);
            }
        });

        //CONFIGURAR
        ImageView config = (ImageView) findViewById(R.id.buttonEditar);
        // Only paused is set. The timer stops on its next tick, and onPause then sees paused, so
        // returning from UserSettingsActivity leaves the countdown stopped until play is tapped.
        // prefs is queried on each use, not cached in fields.
        config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausa de animación
                paused = true;
                // Abre la configuración del usuario
                startActivity(
                        new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        //////////////////////////////////////////////////////////////////////////

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        //INFORMACIÓN

        ImageView info = (ImageView) findViewById(R.id.buttonInfo);
        // Setting paused stops a running countdown on its next tick, and closing the dialog does
        // not restart it.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What to do on button click
                // Pausa de animación
                paused = true;
                new InfoDialog(Dia22.this);
            }
        });
        //CLICKS DE PLAY Y PAUSA TIMER
        ImageView start = (ImageView) findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts or continues from remainingMillis. A tap while running replaces the timer
                // without losing time, because remainingMillis holds the last tick.
                startCountdown();
            }
        });
        ImageView pausa = (ImageView) findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speech comes before the flag. The countdown stops at its next tick, and
                // remainingMillis keeps the last shown value for the next play.
                if (prefs.getBoolean("voz", true)){
                    String music = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(music);
                }
                paused = true;
            }
        });
        // Dia22 declares no onNewIntent of its own, so this hands the launching intent to the
        // inherited implementation.
        onNewIntent(getIntent());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finishing) {
            // Cancelling directly, instead of setting paused, keeps both flags clear so onResume
            // can restart the timer. A countdown already stopped by a flag is left alone and is
            // not restarted later.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // adView is still null when the posted loadAd has not run yet.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        // super.onResume runs first, so the activity is fully resumed before the timer restarts.
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            // startCountdown clears the flags and continues from the remainingMillis stored by the
            // last tick before onPause.
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            // Releases the AdView before the superclass tears down the activity; it is null if
            // loadAd never ran.
            adView.destroy();
        }
        super.onDestroy();
    }
}
