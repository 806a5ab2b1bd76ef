/*
 * Shows one day of a stretching plan. The screen lists fifteen exercises, each with a title, an
 * animated image and a seconds value, and adds a short start countdown, an ad banner and two
 * dialogs. onCreate fills public static fields with the day's texts, resource ids and media links,
 * binds them to the views and wires every click. The start button runs startTimer, whose countdown
 * shows the seconds left and the progress on each tick; at zero it plays an alert, speaks the
 * first exercise's title and opens ActFrags. isPaused and isStopped are the shared state that
 * pauses, row taps, the back press and the lifecycle hooks use to stop the countdown, while
 * remainingMillis keeps the time left so the next start continues from there.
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
import android.view.Window;
import android.view.WindowManager;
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

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideoIds;
import app.data.images.MenuDialog;
import com.bumptech.glide.Glide;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia24 extends AppCompatActivity {
    /**
     * Created and initialised in onCreate. speak is only reached from clicks and from the
     * countdown, and both of those come after onCreate has run.
     */
    private TtsSpeaker speaker = null;
    /**
     * isPaused and isStopped are checked in onTick and onPause. Setting either one cancels the
     * running countdown on its next tick, up to 100 ms later.
     */
    private boolean isPaused = false;
    /**
     * Unlike isPaused, the pause button never sets this flag. The back press and the row taps set
     * it, and startTimer clears it.
     */
    private boolean isStopped = false;
    /**
     * The latest countdown. startTimer cancels it before replacing it, and onPause cancels it
     * while it is running.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    private TextView timerText, timerLabel;
    private ProgressBar progressBar;
    /**
     * Time left in ms for the next countdown. It starts at 10000, and afterwards only onTick
     * writes it, so it holds the last tick's value: pausing at about 6.3 s leaves roughly 6300,
     * and the next start runs from there. It lives only in this field and is not put in the
     * Bundle.
     */
    private long remainingMillis = 10000;
    /**
     * Default shared preferences, read for the "pito" and "voz" switches, both defaulting to true.
     * onCreate assigns it after the listeners are set, but only clicks and the countdown read it,
     * and those run after onCreate returns.
     */
    private android.content.SharedPreferences prefs;
    private FrameLayout adContainer;
    /**
     * Stays null until the posted loadBanner runs, which is why onResume, onPause and onDestroy
     * check it first.
     */
    private AdView adView;

    /**
     * Public static, so the values outlive this instance and any class can read them. Each
     * onCreate overwrites all of them, and InfoDialog and the row listeners read them back.
     */
    public static String dayNumber,exerciseSeconds,restSeconds,
            exercise01Title,exercise02Title,exercise03Title,exercise04Title,exercise05Title,
            exercise06Title,exercise07Title,exercise08Title,exercise09Title,exercise10Title,
            exercise11Title,exercise12Title,exercise13Title,exercise14Title,exercise15Title,
            exercise01Desc,exercise02Desc,exercise03Desc,exercise04Desc,exercise05Desc,
            exercise06Desc,exercise07Desc,exercise08Desc,exercise09Desc,exercise10Desc,
            exercise11Desc,exercise12Desc,exercise13Desc,exercise14Desc,exercise15Desc,
            exercise01Gif,exercise02Gif,exercise03Gif,exercise04Gif,exercise05Gif,
            exercise06Gif,exercise07Gif,exercise08Gif,exercise09Gif,exercise10Gif,
            exercise11Gif,exercise12Gif,exercise13Gif,exercise14Gif,exercise15Gif,
            exercise01Video,exercise02Video,exercise03Video,exercise04Video,exercise05Video,
            exercise06Video,exercise07Video,exercise08Video,exercise09Video,exercise10Video,
            exercise11Video,exercise12Video,exercise13Video,exercise14Video,exercise15Video;
    /**
     * String and drawable resource ids, not text. They are passed to setText(int) and
     * setImageResource, which resolve the ids.
     */
    public static int planImageRes,routineTitleRes,routineDescRes,coachTextRes,dayTitleRes,planNameRes;

    /**
     * A private preferences file named by the literal, holding the purchase and subscription flags
     * that onCreate checks.
     */
    private SharedPreferences getPurchasePrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);

    }

    /**
     * Reads the flag stored under key and gives false when the key was never written.
     */
    public boolean isPurchased(String key) {
        return getPurchasePrefs().getBoolean(key, false);
    }

    /**
     * Performs the same read as isPurchased on the same file. Only the name differs, matching the
     * subscription keys it is called with.
     */
    public boolean isSubscribed(String key) {
        return getPurchasePrefs().getBoolean(key, false);
    }

    /**
     * Banner width in dp is the container width in pixels divided by the density. For example, 1080
     * px at density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {
        // Screen metrics give the density used to turn pixels into dp, and the screen width used
        // as a fallback.
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // The width is 0 when the container has not been measured or is GONE, so the full screen
        // width in pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The cast truncates, so 1080 px at density 2.625 gives 411.43 and then 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a new AdView on each call and makes it the only child of adContainer. It runs from
     * the runnable posted in onCreate, so getAdSize normally sees the measured container width.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clears earlier children so a repeated call leaves a single banner in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        // The size is set before loadAd, as the ads library requires the ad size to be set before
        // a request is made.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts a countdown from remainingMillis, first cancelling any earlier one, and speaks the
     * start phrase when voice is on. The start button and onResume call it.
     */
    private void startTimer() {
        // Both flags must be cleared first; otherwise the new countdown's first tick would see
        // them set and cancel itself at once.
        isPaused = false;
        isStopped = false;
        // -----------------CLASE TIMER------------------
        CountdownTimer tmr01 = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Cancelling here, not at the click, is what lets a pause, a row tap or a back
                // press stop the countdown while remainingMillis keeps the last value shown.
                if (!isPaused && !isStopped) {
                    // Integer division truncates, so 6300 ms shows "6" and 999 ms shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start label that onCreate set, so only the number remains on
                    // screen once the countdown runs.
                    timerLabel.setText("");
                    // Progress is time left in tenths of a second: 10000 ms gives 100 and 6300 ms
                    // gives 63.
                    int progress = (int) (millisUntilFinished / (100));
                    progressBar.setProgress(progress);
                    // Storing the tick value is what lets a later startTimer continue rather than
                    // restart from 10 s.
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            //cuando finaliza el contador
            @Override
            public void onFinish() {
                // A flag set after the last tick never reached the cancel in onTick, so this check
                // keeps a paused or stopped countdown from moving on to ActFrags.
                if (isPaused || isStopped) return;

                // --------------PITOS CONTADOR
                if ((prefs).getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if ((prefs).getBoolean("voz", true)) {
                    // The first exercise's title is spoken as the countdown ends and ActFrags
                    // opens.
                    String toSpeak = exercise01Title;
                    speaker.speak(toSpeak);
                }
                // The last tick can leave the bar above zero, for example at 1 for 100 ms left, so
                // it is emptied explicitly.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia24.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity, so going back from ActFrags does not return here.
                finishAffinity();
            }
        };
        // Without this cancel, pressing start twice would leave two countdowns writing the same
        // views and remainingMillis.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = tmr01;
        tmr01.start();
        // -----------------FIN CLASE TIMER------------------
        if ((prefs).getBoolean("voz", true)) {
            String toSpeak = this.getResources().getString(R.string.start2);
            speaker.speak(toSpeak);
        }
    }
    //-----------------------BACKPRESS-------------

    @Override
    public void onBackPressed() {
        // Setting isStopped makes a running countdown cancel on its next tick, and the onFinish
        // guard stops it from opening ActFrags after this screen is gone.
        isStopped = true;
        finish();

        // Leaves for Plan2Est instead of calling super, so the back action always lands on that
        // screen.
        Intent intent = new Intent(Dia24.this, Plan2Est.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixed portrait keeps rotation from recreating the activity, which would lose
        // remainingMillis and the flags, since they are not saved.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);



        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion listener is empty, so nothing below waits for initialization; the banner
        // load only waits for layout.
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Ad requests from devices whose ids are in this list are served as test ads.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);


        adContainer = findViewById(R.id.ad_view_container);

            // The banner container is hidden when any of the three subscription flags or the
            // ad-free purchase flag is true. The posted loadBanner below still runs in both cases.
            if (isSubscribed(SubsActivity.firstSubscriptionKey)
                    || isSubscribed(SubsActivity.secondSubscriptionKey)
                    || isSubscribed(SubsActivity.thirdSubscriptionKey)
                    || isPurchased(SubsActivity.adFreeKey)) {
                adContainer.setVisibility(View.GONE);
            } else {
                adContainer.setVisibility(View.VISIBLE);
            }

            // Posting to the container defers loadBanner until after layout, so
            // adContainer.getWidth has its measured value.
            adContainer.post(new Runnable() {
                public void run() {
                    loadBanner();
                }
            });

        // -----------------------------------------INFO PLAN---------------------------
        dayNumber = "24";//DIA ACTUAL
        dayTitleRes = R.string.dia24;
        routineTitleRes = R.string.HeightIncrease;
        coachTextRes = R.string.est_plans_02_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_02;
        planImageRes = R.drawable.est_plans_02;
        // Binds the plan image, the routine title, the description and the day number to the
        // header views.
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(planImageRes);
        TextView tit = findViewById(R.id.titulo);
        tit.setText(routineTitleRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(routineDescRes);
        TextView dia = findViewById(R.id.textDia);
        dia.setText(dayNumber);

        // ---------------------------------FIN INFO PLAN------------------------------

        // ---------------- SEGUNDOS DE EJERCICIO ---------------
        exerciseSeconds = "30";
        restSeconds = "15";
        // --------------FIN SEGUNDOS DE EJERCICIO-------------

        // ---------------- EJERCICIOS ---------------
        exercise01Title = this.getResources().getString(R.string.est_01);
        exercise01Desc = this.getResources().getString(R.string.Desc_est_01);
        exercise01Gif = ExerciseGifUrls.gifEst01Url;
        exercise01Video = ExerciseVideoIds.videoEst01Id;

        exercise02Title = this.getResources().getString(R.string.est_02);
        exercise02Desc = this.getResources().getString(R.string.Desc_est_02);
        exercise02Gif = ExerciseGifUrls.gifEst02Url;
        exercise02Video = ExerciseVideoIds.videoEst02Id;

        exercise03Title = this.getResources().getString(R.string.est_08);
        exercise03Desc = this.getResources().getString(R.string.Desc_est_08);
        exercise03Gif = ExerciseGifUrls.gifEst08Url;
        exercise03Video = ExerciseVideoIds.videoEst08Id;

        exercise04Title = this.getResources().getString(R.string.est_09);
        exercise04Desc = this.getResources().getString(R.string.Desc_est_09);
        exercise04Gif = ExerciseGifUrls.gifEst09Url;
        exercise04Video = ExerciseVideoIds.videoEst09Id;

        exercise05Title = this.getResources().getString(R.string.est_12);
        exercise05Desc = this.getResources().getString(R.string.Desc_est_12);
        exercise05Gif = ExerciseGifUrls.gifEst12Url;
        exercise05Video = ExerciseVideoIds.videoEst12Id;

        exercise06Title = this.getResources().getString(R.string.est_13);
        exercise06Desc = this.getResources().getString(R.string.Desc_est_13);
        exercise06Gif = ExerciseGifUrls.gifEst13Url;
        exercise06Video = ExerciseVideoIds.videoEst13Id;

        exercise07Title = this.getResources().getString(R.string.est_15);
        exercise07Desc = this.getResources().getString(R.string.Desc_est_15);
        exercise07Gif = ExerciseGifUrls.gifEst15Url;
        exercise07Video = ExerciseVideoIds.videoEst15Id;

        exercise08Title = this.getResources().getString(R.string.est_16);
        exercise08Desc = this.getResources().getString(R.string.Desc_est_16);
        exercise08Gif = ExerciseGifUrls.gifEst16Url;
        exercise08Video = ExerciseVideoIds.videoEst16Id;

        exercise09Title = this.getResources().getString(R.string.est_17);
        exercise09Desc = this.getResources().getString(R.string.Desc_est_17);
        exercise09Gif = ExerciseGifUrls.gifEst17Url;
        exercise09Video = ExerciseVideoIds.videoEst17Id;

        exercise10Title = this.getResources().getString(R.string.est_18);
        exercise10Desc = this.getResources().getString(R.string.Desc_est_18);
        exercise10Gif = ExerciseGifUrls.gifEst18Url;
        exercise10Video = ExerciseVideoIds.videoEst18Id;

        exercise11Title = this.getResources().getString(R.string.est_19);
        exercise11Desc = this.getResources().getString(R.string.Desc_est_19);
        exercise11Gif = ExerciseGifUrls.gifEst19Url;
        exercise11Video = ExerciseVideoIds.videoEst19Id;

        exercise12Title = this.getResources().getString(R.string.est_20);
        exercise12Desc = this.getResources().getString(R.string.Desc_est_20);
        exercise12Gif = ExerciseGifUrls.gifEst20Url;
        exercise12Video = ExerciseVideoIds.videoEst20Id;

        exercise13Title = this.getResources().getString(R.string.est_21);
        exercise13Desc = this.getResources().getString(R.string.Desc_est_21);
        exercise13Gif = ExerciseGifUrls.gifEst21Url;
        exercise13Video = ExerciseVideoIds.videoEst21Id;

        exercise14Title = this.getResources().getString(R.string.est_22);
        exercise14Desc = this.getResources().getString(R.string.Desc_est_22);
        exercise14Gif = ExerciseGifUrls.gifEst22Url;
        exercise14Video = ExerciseVideoIds.videoEst22Id;

        exercise15Title = this.getResources().getString(R.string.est_23);
        exercise15Desc = this.getResources().getString(R.string.Desc_est_23);
        exercise15Gif = ExerciseGifUrls.gifEst23Url;
        exercise15Video = ExerciseVideoIds.videoEst23Id;

        // Each row view textNN shows the title of slot NN.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(exercise01Title);

        TextView text02 = findViewById(R.id.text02);
        text02.setText(exercise02Title);

        TextView text03 = findViewById(R.id.text03);
        text03.setText(exercise03Title);

        TextView text04 = findViewById(R.id.text04);
        text04.setText(exercise04Title);

        TextView text05 = findViewById(R.id.text05);
        text05.setText(exercise05Title);

        TextView text06 = findViewById(R.id.text06);
        text06.setText(exercise06Title);

        TextView text07 = findViewById(R.id.text07);
        text07.setText(exercise07Title);

        TextView text08 = findViewById(R.id.text08);
        text08.setText(exercise08Title);

        TextView text09 = findViewById(R.id.text09);
        text09.setText(exercise09Title);

        TextView text10 = findViewById(R.id.text10);
        text10.setText(exercise10Title);

        TextView text11 = findViewById(R.id.text11);
        text11.setText(exercise11Title);

        TextView text12 = findViewById(R.id.text12);
        text12.setText(exercise12Title);

        TextView text13 = findViewById(R.id.text13);
        text13.setText(exercise13Title);

        TextView text14 = findViewById(R.id.text14);
        text14.setText(exercise14Title);

        TextView text15 = findViewById(R.id.text15);
        text15.setText(exercise15Title);

        // Glide loads each slot's image URL into the matching GifImageView.
        GifImageView gif01 = findViewById(R.id.gif01);
        Glide.with(this).load(exercise01Gif).into(gif01);

        GifImageView gif02 = findViewById(R.id.gif02);
        Glide.with(this).load(exercise02Gif).into(gif02);

        GifImageView gif03 = findViewById(R.id.gif03);
        Glide.with(this).load(exercise03Gif).into(gif03);

        GifImageView gif04 = findViewById(R.id.gif04);
        Glide.with(this).load(exercise04Gif).into(gif04);

        GifImageView gif05 = findViewById(R.id.gif05);
        Glide.with(this).load(exercise05Gif).into(gif05);

        GifImageView gif06 = findViewById(R.id.gif06);
        Glide.with(this).load(exercise06Gif).into(gif06);

        GifImageView gif07 = findViewById(R.id.gif07);
        Glide.with(this).load(exercise07Gif).into(gif07);

        GifImageView gif08 = findViewById(R.id.gif08);
        Glide.with(this).load(exercise08Gif).into(gif08);

        GifImageView gif09 = findViewById(R.id.gif09);
        Glide.with(this).load(exercise09Gif).into(gif09);

        GifImageView gif10 = findViewById(R.id.gif10);
        Glide.with(this).load(exercise10Gif).into(gif10);

        GifImageView gif11 = findViewById(R.id.gif11);
        Glide.with(this).load(exercise11Gif).into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);
        Glide.with(this).load(exercise12Gif).into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);
        Glide.with(this).load(exercise13Gif).into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);
        Glide.with(this).load(exercise14Gif).into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);
        Glide.with(this).load(exercise15Gif).into(gif15);

        // All fifteen rows show the same exerciseSeconds value.
        TextView secs01 = findViewById(R.id.secs01);
        secs01.setText(exerciseSeconds);

        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(exerciseSeconds);

        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(exerciseSeconds);

        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(exerciseSeconds);

        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(exerciseSeconds);

        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(exerciseSeconds);

        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(exerciseSeconds);

        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(exerciseSeconds);

        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(exerciseSeconds);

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
        // --------------FIN EJERCICIOS---------------

        // ---------------- ENLACES LISTENER ---------------
        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer02 = findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 = findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = findViewById(R.id.layoutEjer15);
        // --------------FIN ENLACES LISTENER---------------

        // ---------------- LISTENERS ---------------
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // The detail screen receives four extras, "titulo", "desc", "gif" and "video",
                // filled from the matching slot. Rows 02 to 15 below follow the same pattern with
                // their own slot.
                intent.putExtra("titulo", exercise01Title);
                intent.putExtra("desc", exercise01Desc);
                intent.putExtra("gif", exercise01Gif);
                intent.putExtra("video", exercise01Video);
                startActivity(intent);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise02Title);
                intent.putExtra("desc", exercise02Desc);
                intent.putExtra("gif", exercise02Gif);
                intent.putExtra("video", exercise02Video);
                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise03Title);
                intent.putExtra("desc", exercise03Desc);
                intent.putExtra("gif", exercise03Gif);
                intent.putExtra("video", exercise03Video);
                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise04Title);
                intent.putExtra("desc", exercise04Desc);
                intent.putExtra("gif", exercise04Gif);
                intent.putExtra("video", exercise04Video);
                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise05Title);
                intent.putExtra("desc", exercise05Desc);
                intent.putExtra("gif", exercise05Gif);
                intent.putExtra("video", exercise05Video);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise06Title);
                intent.putExtra("desc", exercise06Desc);
                intent.putExtra("gif", exercise06Gif);
                intent.putExtra("video", exercise06Video);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise07Title);
                intent.putExtra("desc", exercise07Desc);
                intent.putExtra("gif", exercise07Gif);
                intent.putExtra("video", exercise07Video);
                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise08Title);
                intent.putExtra("desc", exercise08Desc);
                intent.putExtra("gif", exercise08Gif);
                intent.putExtra("video", exercise08Video);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise09Title);
                intent.putExtra("desc", exercise09Desc);
                intent.putExtra("gif", exercise09Gif);
                intent.putExtra("video", exercise09Video);
                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise10Title);
                intent.putExtra("desc", exercise10Desc);
                intent.putExtra("gif", exercise10Gif);
                intent.putExtra("video", exercise10Video);
                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise11Title);
                intent.putExtra("desc", exercise11Desc);
                intent.putExtra("gif", exercise11Gif);
                intent.putExtra("video", exercise11Video);
                startActivity(intent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise12Title);
                intent.putExtra("desc", exercise12Desc);
                intent.putExtra("gif", exercise12Gif);
                intent.putExtra("video", exercise12Video);
                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise13Title);
                intent.putExtra("desc", exercise13Desc);
                intent.putExtra("gif", exercise13Gif);
                intent.putExtra("video", exercise13Video);
                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise14Title);
                intent.putExtra("desc", exercise14Desc);
                intent.putExtra("gif", exercise14Gif);
                intent.putExtra("video", exercise14Video);
                startActivity(intent);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isStopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise15Title);
                intent.putExtra("desc", exercise15Desc);
                intent.putExtra("gif", exercise15Gif);
                intent.putExtra("video", exercise15Video);
                startActivity(intent);
            }
        });
        // --------------FIN LISTENERS---------------

        //------------LOGICA TIMER----------------
        progressBar = findViewById(R.id.progressBar);
        // Rotating 180 degrees makes the bar fill from the opposite end.
        progressBar.setRotation(180f);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // The start label stays until the first tick clears it.
        timerLabel.setText(R.string.start);

        //------------FIN LOGICA TIMER----------------

        // ------------LOGICA TEXT A SPEECH-----------
        speaker = new TtsSpeaker();
        speaker.init(this);
        // ------------FIN LOGICA TEXT A SPEECH-----------

        // ------------LOGICA BOTONES --------------
        ImageView buttonClose = findViewById(R.id.buttonClose);
        // The close button goes through onBackPressed, so it stops the countdown and opens
        // Plan2Est in the same way.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The MenuDialog constructor gets this activity as its context; the reference is
                // not kept.
                MenuDialog m = new MenuDialog(Dia24.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only isPaused is set here, which is enough for the countdown to cancel itself
                // and for onPause not to schedule a restart, so the countdown stays stopped after
                // settings are closed.
                isPaused = true;
                Intent ii = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(ii);
            }
        });

        // Assigned here, after the listeners above are set, but those listeners only run after
        // onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A dialog does not leave the activity, so onPause is not involved; the countdown
                // cancels on its next tick instead.
                isPaused = true;
                // The InfoDialog constructor builds and shows the dialog itself, so creating the
                // object is the whole action.
                InfoDialog infoDialog = new InfoDialog(Dia24.this);
            }
        });

        ImageView buttonStart = findViewById(R.id.continuar);
        buttonStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Continues from remainingMillis: 10000 on the first press, or the last tick's
                // value after a pause.
                startTimer();
            }
        });

        ImageView buttonPausa = findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The pause phrase is spoken before the flag is set; the countdown then cancels on
                // its next tick, with remainingMillis holding the last value shown.
                if ((prefs).getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(toSpeak);
                }
                isPaused = true;
            }
        });

        // ------------ FIN LOGICA BOTONES -----------

        onNewIntent(getIntent());

    }

    /**
     * An inner class, so it can read the activity's static fields and resources. Its constructor
     * builds, fills and shows a bottom sheet style dialog, and no reference to it is needed
     * afterwards.
     */
    public class InfoDialog {
        InfoDialog(Context mContext) {

            final Dialog dialog;

            dialog = new Dialog(mContext);

            // requestWindowFeature has to come before setContentView, which is why the title bar
            // is removed first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and wrap height are applied after the content is set, with the window
            // anchored to the bottom and the animation style attached.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            //---plan
            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            // planNameRes, routineTitleRes, routineDescRes and coachTextRes are resource ids
            // resolved by setText(int), while dayNumber and the seconds fields are plain strings.
            textPlanes.setText(planNameRes);
            //---rutina
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineTitleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(routineDescRes);
            //---dia
            TextView textDia = dialog.findViewById(R.id.textDia);
            textDia.setText(dayNumber);
            //---tiempo
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            // Shows the exercise and rest seconds strings set in onCreate, 30 and 15 for this day.
            textTimeEx.setText(exerciseSeconds);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);
            //---coach
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachTextRes);
            //---boton ok
            final Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The OK button closes the dialog; since it is cancelable, back or an outside
                    // tap also closes it.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    //Called when the activity is about to be destroyed.
    @Override
    public void onDestroy() {
        // The banner, if one was built, is destroyed before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    //Called when returning to the activity
    @Override
    public void onResume() {
        // Restarts a countdown that onPause stopped and clears the flag so the next resume does
        // not restart it again. The banner is resumed if it exists.
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startTimer();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !isPaused && !isStopped) {
            countdownTimer.cancel();
            // The restart runs from remainingMillis, so leaving the screen at about 4.2 s restarts
            // at roughly 4200 ms. A countdown already paused or stopped by a click is left as it
            // is.
            restartOnResume = true;
        }
        if (adView != null) {
            // The banner is paused alongside the countdown and resumed in onResume.
            adView.pause();
        }
        super.onPause();
    }

}
