/*
 * Shows day 25 of a stretching plan. It fills fifteen exercise rows, each with a title, a duration
 * and an animated image, and runs a short start countdown that then opens ActFrags. onCreate
 * writes the day's resource ids and exercise data into public static fields before building the
 * views, so RoutineInfoDialog reads this day's values. The paused and leaving flags are shared by
 * the click handlers, the countdown callbacks and onPause: handlers set the flags, the running
 * timer cancels itself at its next tick, and onPause arranges a restart only when neither flag is
 * set. A banner ad is loaded into a container that is hidden when any stored subscription or
 * purchase flag is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import java.util.Arrays;

import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Every public static field below is overwritten in each onCreate, so a later reader sees the
 * values of the most recently created instance.
 */
public class Dia25 extends AppCompatActivity {

    /**
     * The plan image, title, coach text and description ids are assigned in onCreate. The dialog
     * shows titleRes, coachRes and descRes through setText(int), which resolves them as string
     * resources.
     */
    public static int imageRes;
    public static int titleRes;
    public static int coachRes;
    public static int descRes;
    public static int dayTitleRes;

    /**
     * The info dialog shows this string resource in its textPlanes view.
     */
    public static int planNameRes;

    /**
     * progressBar holds the remaining countdown time divided by 100. It stays null until onCreate
     * binds it near its end.
     */
    private ProgressBar progressBar;
    /**
     * The countdown callbacks write the remaining whole seconds into timerText.
     */
    private TextView timerText;
    /**
     * startLabel shows the start prompt from onCreate until the first tick clears it.
     */
    private TextView startLabel;
    private TtsSpeaker speaker = null;
    /**
     * These are the default shared preferences, a different store from the file that getPrefs
     * opens. They hold the "pito" (alert sound) and "voz" (speech) toggles, and both are read with
     * a default of true, so a missing key means on.
     */
    private SharedPreferences prefs;
    /**
     * The pause, info, settings and exercise-row clicks set paused. The running timer checks it on
     * every tick and cancels itself, and startCountdown clears it again.
     */
    private boolean paused = false;
    /**
     * leaving is set when navigating away (back, close, exercise rows). Like paused, it stops the
     * timer. It also makes onFinish skip opening ActFrags, and it makes onPause skip the restart.
     */
    private boolean leaving = false;
    /**
     * startCountdown replaces this timer, cancelling the old one first, so only one timer ever
     * updates the views.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Each tick overwrites this value with the time left, so a later startCountdown resumes from
     * the last tick instead of the full length. Starting at 10000, the bar begins at 10000 / 100 =
     * 100.
     */
    private long remainingMillis = 10000; // 10 segundos

    /**
     * These strings are shown as they are. exerciseSeconds appears in every row and in the info
     * dialog; restSeconds appears only in the dialog.
     */
    public static String dayNumber, exerciseSeconds, restSeconds;

    /**
     * Slots 01 to 15 follow the row order on screen: row N uses exNNTitle, exNNDesc, exNNGif and
     * exNNVideo. ex01Title is also spoken when the countdown finishes.
     */
    public static String ex01Title, ex02Title, ex03Title, ex04Title, ex05Title, ex06Title, ex07Title, ex08Title, ex09Title, ex10Title;
    public static String ex11Title, ex12Title, ex13Title, ex14Title, ex15Title;

    public static String ex01Desc, ex02Desc, ex03Desc, ex04Desc, ex05Desc, ex06Desc, ex07Desc, ex08Desc, ex09Desc, ex10Desc;
    public static String ex11Desc, ex12Desc, ex13Desc, ex14Desc, ex15Desc;

    /**
     * Glide receives each of these values as the image source for its row.
     */
    public static String ex01Gif, ex02Gif, ex03Gif, ex04Gif, ex05Gif, ex06Gif, ex07Gif, ex08Gif, ex09Gif, ex10Gif;
    public static String ex11Gif, ex12Gif, ex13Gif, ex14Gif, ex15Gif;

    /**
     * Each video value is passed unchanged to DetailActCls under the "video" extra.
     */
    public static String ex01Video, ex02Video, ex03Video, ex04Video, ex05Video, ex06Video, ex07Video, ex08Video, ex09Video, ex10Video;
    public static String ex11Video, ex12Video, ex13Video, ex14Video, ex15Video;

    /**
     * adView is null until loadAd runs from the posted runnable. onResume can run before that,
     * which is why the lifecycle methods check for null.
     */
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Returns an anchored adaptive banner size for a width in dp: the container's pixel width, or
     * the screen width when the container measures 0, divided by the density. For example, 1080 px
     * at density 2.75 gives 392.7, which truncates to 392 dp.
     */
    private com.google.android.gms.ads.AdSize computeAdSize() {Display display = getWindowManager().getDefaultDisplay();DisplayMetrics outMetrics = new DisplayMetrics();display.getMetrics(outMetrics);float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();if (adWidthPixels == 0) {adWidthPixels = outMetrics.widthPixels;}int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);}
    /**
     * This named private file holds the subscription and purchase flags read by getBooleanPref and
     * isPrefEnabled.
     */
    private SharedPreferences getPrefs() {return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);}
    /**
     * Each call builds a new AdView and empties the container first, so the container holds only
     * that view. The size is set before loadAd because an AdView must have a size before it loads.
     */
    private void loadAd() {adView = new AdView(this);String adUnitId = ("ca-app-pub-0000000000000000/0000000000");
        adView.setAdUnitId(adUnitId);adContainer.removeAllViews();adContainer.addView(adView);com.google.android.gms.ads.AdSize adSize = computeAdSize();adView.setAdSize(adSize);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();adView.loadAd(adRequest);}

    /**
     * Starts or resumes the countdown from remainingMillis. It is called by the continue button
     * and by onResume after a lifecycle interruption.
     */
    private void startCountdown() {
        // Both flags are cleared first; a stale flag would make the new timer cancel itself on its
        // first tick.
        paused = false; leaving = false;
        // The previous timer is cancelled so two timers never tick together and never both reach
        // onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        // The interval of 100 matches the progress scale of ml / 100, so the bar moves one unit
        // per tick.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
        @Override
        public void onFinish() {
            // This guard covers a flag set after the last tick: sound, speech and navigation are
            // all skipped.
            if (paused || leaving) return;
            if(prefs.getBoolean("pito", true)) AlertSound.playAlert(getApplicationContext());
            if (prefs.getBoolean("voz", true)) speaker.speak(  ex01Title);
            progressBar.setProgress(0);
            Intent intent = new Intent(Dia25.this, ActFrags.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity, so going back from ActFrags does not return here.
            finishAffinity ();
        }
        @Override
        public void onTick(long ml) {
            // Pausing takes effect here, inside the timer's own callback. The flags are only read
            // on a tick, so the timer stops up to one interval after they are set.
            if (paused || leaving ){cancel();} else {
            // Worked example: at ml = 7350 the text shows "7", the bar is set to 73 and
            // remainingMillis becomes 7350. Integer division makes the text read 0 during the last
            // second.
            timerText.setText(String.valueOf(ml / 1000));
            startLabel.setText("");
            progressBar.setProgress((int) (ml / 100)); remainingMillis = ml;}
        }};countdownTimer.start();
        // The start prompt is spoken right after the timer starts, so each press of continue
        // repeats it.
        if (prefs.getBoolean("voz", true)) { String yo = getResources().getString(R.string.start2); speaker.speak(yo);}
    }

    /**
     * Reads a flag from the getPrefs file, returning false when the key is absent.
     */
    public boolean getBooleanPref(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Performs the same lookup as getBooleanPref against the same file, with the same false
     * default.
     */
    public boolean isPrefEnabled(String prefKey) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(prefKey, false);
    }

    /**
     * Constructing this class builds and shows the dialog; no reference to it is kept. The dialog
     * reads the static day fields at that moment.
     */
    public class RoutineInfoDialog {
        RoutineInfoDialog(Context context) {

            final Dialog dialog = new Dialog(context);
            // requestWindowFeature has to come before setContentView, or Android throws when the
            // feature is requested.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            // The transparent window background lets the layout's own shape show. setLayout is
            // called after setContentView so the full width applies to the inflated content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // The dialog slides in at the bottom of the screen using the DialogAnimation style.
            // Because it is cancelable, the back key also closes it.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView)dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView)dialog.findViewById(R.id.textPlanes)).setText(planNameRes);
            ((TextView)dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView)dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView)dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView)dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView)dialog.findViewById(R.id.textCoach)).setText(coachRes);
            // OK only dismisses the dialog; it does not resume a countdown stopped by the info
            // button.
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss(); }
            });dialog.show();
        }
    }

    /**
     * leaving is set first so that any running timer stops at its next tick, and onFinish cannot
     * open ActFrags after this screen has closed. The user is then sent to Plan2Est.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        this.finish();
        startActivity(new Intent(this, Plan2Est.class));
    }

    /**
     * The countdown is not started here; it begins only from the continue button or from an
     * onResume restart. prefs and speaker are assigned before onCreate returns, so every handler
     * that uses them finds them set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The initialization callback is empty; loadAd does not wait for it.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {@Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}});
        // The request configuration is applied here, before the posted loadAd makes the first ad
        // request.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(configuration);
        adContainer = findViewById( R.id.ad_view_container );
        // If any one of the four flags is true, the ad container is hidden.
        boolean deshabilitarPublicidad = isPrefEnabled(SubsActivity.firstSubscriptionKey) || isPrefEnabled(SubsActivity.secondSubscriptionKey) || isPrefEnabled(SubsActivity.thirdSubscriptionKey) || getBooleanPref(SubsActivity.purchaseKey);
        adContainer.setVisibility( deshabilitarPublicidad ? View.GONE : View.VISIBLE);
        // post defers loadAd until after the view is attached, so computeAdSize can read a
        // measured container width.
        adContainer.post(new Runnable() {
            @Override public void run() {loadAd();}});
        //=============================================================================================
        // el resto del activity

        dayNumber = "25";
        // The day fields are set before any listener is registered, so the info dialog can never
        // open without them.
        dayTitleRes = R.string.dia25;

        titleRes = R.string.HeightIncrease;
        coachRes = R.string.est_plans_02_desc ;
        descRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_02;
        imageRes = R.drawable.est_plans_02;

        // Aplicación imagen plan
        ImageView imageView = (ImageView) findViewById(R.id.image);
        // The header views take resource ids through setText(int) and setImageResource, while
        // dayNumber is a String and is shown as is.
        imageView.setImageResource(imageRes);

        // Aplicación del titulo del plan
        TextView title = (TextView)findViewById(R.id.titulo);
        title.setText(titleRes);

        // Aplicación la descripción del plan
        TextView moreinfo = (TextView)findViewById(R.id.desc);
        moreinfo.setText(descRes);

        // Aplicación día plan
        TextView numbreDia = (TextView)findViewById(R.id.textDia);
        numbreDia.setText(dayNumber);

        //=============================================================================================
        // datos de los ejercicios

        exerciseSeconds = "30";
        // restSeconds is shown only in the info dialog; the rows show exerciseSeconds alone.
        restSeconds = "15";

        // Titles and descriptions are resolved from string resources at this point, in the current
        // locale. The gif and video values are copied from static fields of ExerciseGifUrls and
        // OpaqueTokens.
        ex01Title = getResources().getString(R.string.est_24);
        ex01Desc = getResources().getString(R.string.Desc_est_24);
        ex01Gif = ExerciseGifUrls.gifEst24Url;
        ex01Video = OpaqueTokens.videoEst24;

        ex02Title = getResources().getString(R.string.est_25);
        ex02Desc = getResources().getString(R.string.Desc_est_25);
        ex02Gif = ExerciseGifUrls.gifEst25Url;
        ex02Video = OpaqueTokens.videoEst25;

        ex03Title = getResources().getString(R.string.est_41);
        ex03Desc = getResources().getString(R.string.Desc_est_41);
        ex03Gif = ExerciseGifUrls.gifEst41Url;
        ex03Video = OpaqueTokens.videoEst41;

        ex04Title = getResources().getString(R.string.est_42);
        ex04Desc = getResources().getString(R.string.Desc_est_42);
        ex04Gif = ExerciseGifUrls.gifEst42Url;
        ex04Video = OpaqueTokens.videoEst42;

        ex05Title = getResources().getString(R.string.est_43);
        ex05Desc = getResources().getString(R.string.Desc_est_43);
        ex05Gif = ExerciseGifUrls.gifEst43Url;
        ex05Video = OpaqueTokens.videoEst43;

        ex06Title = getResources().getString(R.string.est_44);
        ex06Desc = getResources().getString(R.string.Desc_est_44);
        ex06Gif = ExerciseGifUrls.gifEst44Url;
        ex06Video = OpaqueTokens.videoEst44;

        ex07Title = getResources().getString(R.string.est_47);
        ex07Desc = getResources().getString(R.string.Desc_est_47);
        ex07Gif = ExerciseGifUrls.gifEst47Url;
        ex07Video = OpaqueTokens.videoEst47;

        ex08Title = getResources().getString(R.string.est_48);
        ex08Desc = getResources().getString(R.string.Desc_est_48);
        ex08Gif = ExerciseGifUrls.gifEst48Url;
        ex08Video = OpaqueTokens.videoEst48;

        ex09Title = getResources().getString(R.string.est_49);
        ex09Desc = getResources().getString(R.string.Desc_est_49);
        ex09Gif = ExerciseGifUrls.gifEst49Url;
        ex09Video = OpaqueTokens.videoEst49;

        ex10Title = getResources().getString(R.string.est_52);
        ex10Desc = getResources().getString(R.string.Desc_est_52);
        ex10Gif = ExerciseGifUrls.gifEst52Url;
        ex10Video = OpaqueTokens.videoEst52;

        ex11Title = getResources().getString(R.string.est_53);
        ex11Desc = getResources().getString(R.string.Desc_est_53);
        ex11Gif = ExerciseGifUrls.gifEst53Url;
        ex11Video = OpaqueTokens.videoEst53;

        ex12Title = getResources().getString(R.string.est_54);
        ex12Desc = getResources().getString(R.string.Desc_est_54);
        ex12Gif = ExerciseGifUrls.gifEst54Url;
        ex12Video = OpaqueTokens.videoEst54;

        ex13Title = getResources().getString(R.string.est_58);
        ex13Desc = getResources().getString(R.string.Desc_est_58);
        ex13Gif = ExerciseGifUrls.gifEst58Url;
        ex13Video = OpaqueTokens.videoEst58;

        ex14Title = getResources().getString(R.string.est_59);
        ex14Desc = getResources().getString(R.string.Desc_est_59);
        ex14Gif = ExerciseGifUrls.gifEst59Url;
        ex14Video = OpaqueTokens.videoEst59;

        ex15Title = getResources().getString(R.string.est_30);
        ex15Desc = getResources().getString(R.string.Desc_est_30);
        ex15Gif = ExerciseGifUrls.gifEst30Url;
        ex15Video = OpaqueTokens.videoEst30;

        //=============================================================================================
        // Aplicación del nombre de los ejercicios

        TextView textLabel01 = (TextView)findViewById(R.id.text01);
        // Each row label shows the title that was resolved for its slot above.
        textLabel01.setText(ex01Title);

        TextView textLabel02 = (TextView)findViewById(R.id.text02);
        textLabel02.setText(ex02Title);

        TextView textLabel03 = (TextView)findViewById(R.id.text03);
        textLabel03.setText(ex03Title);

        TextView textLabel04 = (TextView)findViewById(R.id.text04);
        textLabel04.setText(ex04Title);

        TextView textLabel05 = (TextView)findViewById(R.id.text05);
        textLabel05.setText(ex05Title);

        TextView textLabel06 = (TextView)findViewById(R.id.text06);
        textLabel06.setText(ex06Title);

        TextView textLabel07 = (TextView)findViewById(R.id.text07);
        textLabel07.setText(ex07Title);

        TextView textLabel08 = (TextView)findViewById(R.id.text08);
        textLabel08.setText(ex08Title);

        TextView textLabel09 = (TextView)findViewById(R.id.text09);
        textLabel09.setText(ex09Title);

        TextView textLabel10 = (TextView)findViewById(R.id.text10);
        textLabel10.setText(ex10Title);

        TextView textLabel11 = (TextView)findViewById(R.id.text11);
        textLabel11.setText(ex11Title);

        TextView textLabel12 = (TextView)findViewById(R.id.text12);
        textLabel12.setText(ex12Title);

        TextView textLabel13 = (TextView)findViewById(R.id.text13);
        textLabel13.setText(ex13Title);

        TextView textLabel14 = (TextView)findViewById(R.id.text14);
        textLabel14.setText(ex14Title);

        TextView textLabel15= (TextView)findViewById(R.id.text15);
        textLabel15.setText(ex15Title);

        //=============================================================================================
        // Aplicación los gif

        GifImageView gif01 = findViewById( R.id.gif01);
        // Glide.with(this) ties each load to this activity's lifecycle, so pending loads stop when
        // the activity is destroyed.
        com.bumptech.glide.Glide
                .with(this)
                .load(ex01Gif)
                .into(gif01);

        GifImageView gif02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex02Gif)
                .into(gif02);

        GifImageView gif03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex03Gif)
                .into(gif03);

        GifImageView gif04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex04Gif)
                .into(gif04);

        GifImageView gif05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex05Gif)
                .into(gif05);

        GifImageView gif06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex06Gif)
                .into(gif06);

        GifImageView gif07 = findViewById( R.id.gif07);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex07Gif)
                .into(gif07);

        GifImageView gif08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex08Gif)
                .into(gif08);

        GifImageView gif09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex09Gif)
                .into(gif09);

        GifImageView gif10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex10Gif)
                .into(gif10);

        GifImageView gif11 = findViewById( R.id.gif11);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex11Gif)
                .into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex12Gif)
                .into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex13Gif)
                .into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex14Gif)
                .into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide
                .with(this)
                .load(ex15Gif)
                .into(gif15);

        //=============================================================================================
        // Aplicación el tiempo de los ejercicios

        TextView textSecs = (TextView)findViewById(R.id.secs01);
        // The same exerciseSeconds value fills all fifteen rows; textSecs is reused for each one.
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs02);
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs03);
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs04);
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs05);
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs06);
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs07);
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs08);
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs09);
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs10);
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs11);
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs12);
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs13);
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs14);
        textSecs.setText(exerciseSeconds);

        textSecs = (TextView)findViewById(R.id.secs15);
        textSecs.setText(exerciseSeconds);

        //=============================================================================================
        // Declara LinearLayout para poder dar funcionalidad al pulsar sobre los ejercicios

        LinearLayout exercise01Layout = (LinearLayout) findViewById(R.id.layoutEjer01);

        LinearLayout exercise02Layout = (LinearLayout) findViewById(R.id.layoutEjer02);

        LinearLayout exercise03Layout = (LinearLayout) findViewById(R.id.layoutEjer03);

        LinearLayout exercise04Layout = (LinearLayout) findViewById(R.id.layoutEjer04);

        LinearLayout exercise05Layout = (LinearLayout) findViewById(R.id.layoutEjer05);

        LinearLayout exercise06Layout = (LinearLayout) findViewById(R.id.layoutEjer06);

        LinearLayout exercise07Layout = (LinearLayout) findViewById(R.id.layoutEjer07);

        LinearLayout exercise08Layout = (LinearLayout) findViewById(R.id.layoutEjer08);

        LinearLayout exercise09Layout = (LinearLayout) findViewById(R.id.layoutEjer09);

        LinearLayout exercise10Layout = (LinearLayout) findViewById(R.id.layoutEjer10);

        LinearLayout exercise11Layout = (LinearLayout) findViewById(R.id.layoutEjer11);

        LinearLayout exercise12Layout = (LinearLayout) findViewById(R.id.layoutEjer12);

        LinearLayout exercise13Layout = (LinearLayout) findViewById(R.id.layoutEjer13);

        LinearLayout exercise14Layout = (LinearLayout) findViewById(R.id.layoutEjer14);

        LinearLayout exercise15Layout = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Creación funcionalidad para abrir la descripción del ejercicio en otra activity DetailActCls()

        exercise01Layout.setOnClickListener(new View.OnClickListener() {
            // Each row opens DetailActCls with the extras "titulo", "desc", "gif" and "video" for
            // its slot. Setting both flags stops the countdown at the next tick. Because onPause
            // skips the restart when either flag is set, the countdown stays stopped after
            // returning until continue is pressed.
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex01Title);
                intent.putExtra("desc", ex01Desc);
                intent.putExtra("gif", ex01Gif);
                intent.putExtra("video", ex01Video);
                startActivity(intent);
            }
        });

        exercise02Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex02Title);
                intent.putExtra("desc", ex02Desc);
                intent.putExtra("gif", ex02Gif);
                intent.putExtra("video", ex02Video);
                startActivity(intent);
            }
        });

        exercise03Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex03Title);
                intent.putExtra("desc", ex03Desc);
                intent.putExtra("gif", ex03Gif);
                intent.putExtra("video", ex03Video);
                startActivity(intent);
            }
        });

        exercise04Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex04Title);
                intent.putExtra("desc", ex04Desc);
                intent.putExtra("gif", ex04Gif);
                intent.putExtra("video", ex04Video);
                startActivity(intent);
            }
        });

        exercise05Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex05Title);
                intent.putExtra("desc", ex05Desc);
                intent.putExtra("gif", ex05Gif);
                intent.putExtra("video", ex05Video);
                startActivity(intent);
            }
        });

        exercise06Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex06Title);
                intent.putExtra("desc", ex06Desc);
                intent.putExtra("gif", ex06Gif);
                intent.putExtra("video", ex06Video);
                startActivity(intent);
            }
        });

        exercise07Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex07Title);
                intent.putExtra("desc", ex07Desc);
                intent.putExtra("gif", ex07Gif);
                intent.putExtra("video", ex07Video);
                startActivity(intent);
            }
        });

        exercise08Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex08Title);
                intent.putExtra("desc", ex08Desc);
                intent.putExtra("gif", ex08Gif);
                intent.putExtra("video", ex08Video);
                startActivity(intent);
            }
        });

        exercise09Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex09Title);
                intent.putExtra("desc", ex09Desc);
                intent.putExtra("gif", ex09Gif);
                intent.putExtra("video", ex09Video);
                startActivity(intent);
            }
        });

        exercise10Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex10Title);
                intent.putExtra("desc", ex10Desc);
                intent.putExtra("gif", ex10Gif);
                intent.putExtra("video", ex10Video);
                startActivity(intent);
            }
        });

        exercise11Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex11Title);
                intent.putExtra("desc", ex11Desc);
                intent.putExtra("gif", ex11Gif);
                intent.putExtra("video", ex11Video);
                startActivity(intent);
            }
        });

        exercise12Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex12Title);
                intent.putExtra("desc", ex12Desc);
                intent.putExtra("gif", ex12Gif);
                intent.putExtra("video", ex12Video);
                startActivity(intent);
            }
        });

        exercise13Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex13Title);
                intent.putExtra("desc", ex13Desc);
                intent.putExtra("gif", ex13Gif);
                intent.putExtra("video", ex13Video);
                startActivity(intent);
            }
        });

        exercise14Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex14Title);
                intent.putExtra("desc", ex14Desc);
                intent.putExtra("gif", ex14Gif);
                intent.putExtra("video", ex14Video);
                startActivity(intent);
            }
        });

        exercise15Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex15Title);
                intent.putExtra("desc", ex15Desc);
                intent.putExtra("gif", ex15Gif);
                intent.putExtra("video", ex15Video);
                startActivity(intent);
            }
        });

        //=============================================================================================
        // Barra de progreso y temporizador
        progressBar = findViewById(R.id.progressBar);
        // The bar is rotated 180 degrees, so its filled part is drawn mirrored as the value falls.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        startLabel = findViewById(R.id.timer2);
        startLabel.setText(R.string.start);

        //=============================================================================================
        // Incluimos la voz

        speaker = new TtsSpeaker();
        // speaker must exist before startCountdown or the pause button use it. Both are reachable
        // only by clicks (startCountdown also by onResume) after onCreate returns.
        speaker.init(this);

        //=============================================================================================
        // Botones de la aplicación

        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        // The close button shares the back-button path, including setting leaving.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {onBackPressed();}
        });

        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Constructing MenuDialog with this activity is the only thing this click does.
                // The countdown flags are untouched, so a running countdown keeps going.
                MenuDialog dialog = new MenuDialog(Dia25.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only paused is set here, but that is enough for onPause to skip the restart.
                // After returning from settings the countdown stays stopped until continue is
                // pressed.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // The "pito" and "voz" values are read live at each use, so changes made in
        // UserSettingsActivity apply on return.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            // Showing a Dialog does not pause the activity, so this flag is what stops the timer;
            // closing the dialog does not restart it.
            public void onClick(View v) {paused = true;
                RoutineInfoDialog dialog = new RoutineInfoDialog(Dia25.this);
            }
        });

        ImageView buttonContinuar = findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Continue resumes from the last tick, or from the initial 10000 on first use.
                startCountdown();
            }
        });

        ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The pause word is spoken when voice is on. The timer then cancels on its next
                // tick, and remainingMillis keeps the last tick's value for continue.
                if(prefs.getBoolean("voz", true)) { String pause = getResources().getString(R.string.sn_pause); speaker.speak(pause);
                }; paused = true;
            }
        });


        onNewIntent(getIntent());
    }

    /**
     * The ad view is destroyed, when it exists, before the activity's own teardown.
     */
    @Override public void onDestroy() {if (adView != null) {adView.destroy();}super.onDestroy();}
    // A running countdown stops while the screen is away; onResume starts it again.
    @Override public void onPause() {if (countdownTimer != null && !paused && !leaving) {countdownTimer.cancel(); restartOnResume = true;}if (adView != null) {adView.pause();}super.onPause();}
    /**
     * The restart flag is cleared before startCountdown runs, so a later onResume without an
     * interrupting onPause does not restart the countdown again.
     */
    @Override public void onResume() {super.onResume();if (restartOnResume) {restartOnResume = false; startCountdown();}if (adView != null) {adView.resume();}}
}
