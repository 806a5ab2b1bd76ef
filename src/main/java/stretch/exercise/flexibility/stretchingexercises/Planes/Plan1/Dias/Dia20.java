/*
 * Shows day 20 of a stretching plan as a list of fifteen exercises, with a short start countdown.
 * When the countdown reaches zero it opens ActFrags and calls finishAffinity. onCreate fills
 * public static fields with the day's texts, GIF addresses and video tokens, binds them to the
 * rows and buttons, and each row opens DetailActCls with that exercise's data. The countdown is
 * controlled by two flags, interrupted and leaving, which clicks, the back press and the pause
 * button set and which the timer checks on each tick, while countdownMillis keeps the remaining
 * time so a restart continues where it stopped. onPause and onResume stop and restart a countdown
 * that is still counting, through restartOnResume, and a banner ad is sized to its container after
 * layout and hidden when a stored purchase flag is true.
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
import android.view.ViewGroup;
import android.view.Window;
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
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia20 extends AppCompatActivity {

    /**
     * Speaks prompts when the "voz" preference is on. It is created and initialised in onCreate,
     * before any of the click handlers that start the countdown are registered.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * timerText shows the whole seconds left. statusText holds the start prompt set in onCreate
     * until the first tick clears it.
     */
    private TextView timerText, statusText;

    /**
     * Rotated 180 degrees in onCreate and set on each tick to the remaining milliseconds divided
     * by 100.
     */
    private ProgressBar progressBar;

    /**
     * Default preferences, read for the "pito" and "voz" switches. They are separate from the
     * named file returned by getPrefs, which holds the purchase flags.
     */
    private SharedPreferences preferences;

    /**
     * Set by the pause button, the exercise rows and the info and edit buttons; a tick that finds
     * it true cancels the timer. Only startCountdown clears this flag and leaving.
     */
    private boolean interrupted = false;
    /**
     * Set by the back press and by the exercise rows; it stops the countdown exactly as
     * interrupted does.
     */
    private boolean leaving = false;
    /**
     * The timer last started, kept so that a new start or onPause can cancel it. It is not cleared
     * when the timer finishes or cancels itself.
     */
    private CountdownTimer activeTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Milliseconds still to count, starting at 10 seconds. Each tick writes the remaining time
     * back, so a stopped countdown resumes from it: stopping at 6,400 ms makes the next start run
     * 6,400 ms and show 6.
     */
    private long countdownMillis = 10000;

    /**
     * Day data kept in static fields, set in onCreate and read by the timer, the row listeners and
     * InfoDialog. Because they are static, they belong to the class rather than to one instance,
     * and each new instance overwrites them.
     */
    public static String dayNumber, restSeconds, exerciseSeconds, ex4Title, ex5Title, ex6Title, ex7Title, ex8Title, ex9Title, ex10Title, ex11Title, ex12Title, ex13Title, ex14Title,ex15Title, ex1Gif, ex2Gif, ex3Gif, ex4Gif, ex5Gif, ex6Gif, ex7Gif, ex8Gif, ex9Gif, ex10Gif, ex11Gif, ex12Gif, ex13Gif, ex14Gif,ex15Gif, ex1Video, ex2Video, ex3Video, ex4Video, ex5Video, ex6Video, ex7Video, ex8Video, ex9Video, ex10Video, ex11Video, ex12Video, ex13Video, ex14Video,ex15Video;
    public static String ex1Description, ex2Description, ex3Description,ex4Description, ex5Description, ex6Description, ex7Description, ex8Description, ex9Description, ex10Description, ex11Description, ex12Description,ex13Description, ex14Description, ex15Description;
    /**
     * These hold resource ids, not text; the views resolve them through setText(int) and
     * setImageResource.
     */
    public static int descriptionRes, titleRes, plansRes, coachRes, imageRes,routineTitleRes;

    /**
     * exerciseTitle1 is also the title spoken when the countdown ends.
     */
    public static String exerciseTitle1, exerciseTitle2, exerciseTitle3;

    /**
     * Created anew by each loadAd call and released in onDestroy.
     */
    private AdView adView;

    /**
     * Hidden in onCreate when any purchase flag is set.
     */
    private FrameLayout adContainer;

    /**
     * Returns an anchored adaptive banner size for the container's width in density-independent
     * pixels.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // Before layout, or while the container is GONE, its width reads 0, so the screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp and truncates: a 1080 px width at density 2.75 gives 392.7, cast
        // to 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Private preference file holding the purchase flags read by readFlagPref and readBooleanPref.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a new banner, puts it in the container and requests an ad. It runs from a post in
     * onCreate, so the container normally has a measured width by then.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Emptied first so repeated calls leave exactly one ad view in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is read after the view is added; getAdSize reads the container's width, not the
        // ad view's.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Starts the countdown, or restarts it from countdownMillis. Both stop flags are cleared
     * first, because a flag left set would make the new timer cancel itself on its first tick.
     */
    private void startCountdown() {

        interrupted = false;
        leaving = false;

        CountdownTimer countdownTimer = new CountdownTimer(countdownMillis, 100) {

            // Each tick either cancels the timer or updates the display and countdownMillis.
            @Override
            public void onTick(long millisUntilFinished) {
                // Stopping works through these flags; only a restart or onPause cancels the kept
                // timer. A pause, a back press or opening an exercise takes effect on the next
                // tick, up to 100 ms later, and cancel is then called from inside the timer
                // itself.
                if (interrupted || leaving) {
                    this.cancel();
                } else {
                    // Integer division truncates: 9,950 ms shows 9, and the final second shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start prompt that onCreate put in this view.
                    statusText.setText("");

                    // One progress unit per 100 ms: 10,000 ms gives 100 and 3,250 ms gives 32.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);

                    // Saved so that a later start, whether from continuar or onResume, resumes
                    // from this point rather than from 10 s.
                    countdownMillis = millisUntilFinished;
                }
            }

            // Runs when the count reaches zero. The flag check drops a finish that arrives after a
            // stop was requested but before any tick saw it.
            @Override
            public void onFinish() {
                if (interrupted || leaving) return;
                // "pito" and "voz" both count as on when the key has never been stored.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                // Mensaje por voz con el primer ejercicio
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeech = exerciseTitle1;
                    // Announces the first exercise's title.
                    voiceHelper.speak(textToSpeech);
                }

                // Empties the bar, because the last tick can leave a small value above zero.
                progressBar.setProgress(0);

                // Iniciar la siguiente actividad
                Intent intent = new Intent(Dia20.this, ActFrags.class);
                // Opens the exercise screen before finishing, so the task does not end up without
                // a screen.
                startActivity(intent);

                // Turns off the transition animation for this switch.
                overridePendingTransition(0, 0);
                // Finishes this activity and the activities below it in the task that share its
                // affinity, so back from ActFrags does not return here.
                finishAffinity();
            }
        };

        // Cancels the previous timer first. Since the flags were just cleared, an old timer would
        // otherwise keep ticking beside the new one, and both would reach onFinish.
        if (activeTimer != null) activeTimer.cancel();
        activeTimer = countdownTimer;
        countdownTimer.start();

        // Spoken on every start, so a restart from onResume repeats the prompt.
        if (preferences.getBoolean("voz", true)) {
            String textToSpeak = getResources().getString(R.string.start2);
            voiceHelper.speak(textToSpeak);
        }
    }
    /**
     * Returns false for a key that is absent, so with no stored purchase the banner stays visible.
     * readBooleanPref below does the same.
     */
    public boolean readFlagPref(String str) {
        return getPrefs().getBoolean(str, false);
    }

    public boolean readBooleanPref(String str) {
        return getPrefs().getBoolean(str, false);
    }

    /**
     * Does not call super. It sets leaving so the countdown cancels on its next tick, finishes
     * this screen and opens Plan1Est.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        startActivity(new Intent(this, Plan1Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so rotation does not recreate the activity while the
        // countdown runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);


        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty; the banner loads through the post below without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Applies a test device list to later ad requests.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        com.google.android.gms.ads.MobileAds.setRequestConfiguration(configuration);


        adContainer = findViewById(R.id.ad_view_container);
        // The container is hidden when any of the four purchase keys in the getPrefs file is true.
        // loadAd still runs, and a GONE container makes getAdSize fall back to the screen width.
        adContainer.setVisibility(readBooleanPref(SubsActivity.firstSubscriptionKey) || readBooleanPref(SubsActivity.secondSubscriptionKey) || readBooleanPref(SubsActivity.thirdSubscriptionKey) || readFlagPref(SubsActivity.purchaseKey) ? View.GONE : View.VISIBLE);

        // Queued on the view, so loadAd runs after onCreate returns, normally once the container
        // has been laid out.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Numero de dias
        dayNumber = "20";

        // Estilo de la rutina
        titleRes = R.string.dia20;
        // routineTitleRes, coachRes and descriptionRes are read again by InfoDialog.
        routineTitleRes = R.string.est_musc_01;
        coachRes = R.string.est_flexibility;
        descriptionRes = R.string.Desc_estiramientoa;

        // Nombre del día en la actividad
        plansRes = R.string.est_plans_01;
        imageRes = R.drawable.est_plans_01;

        // Seteo de datos
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(descriptionRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Seguno de duración de cada ejercicio
        exerciseSeconds = "30";

        // Seguno de descanso entre ejercicios
         restSeconds = "15";



        /* EJERCICIOS */

             /*EJERCICIO 1*/
        exerciseTitle1 = getResources().getString(R.string.est_69);
        // Each block sets a title, a description, a GIF address and a video token; the row
        // listeners pass these four as extras.
        ex1Description = getResources().getString(R.string.Desc_est_69);
        ex1Gif = ExerciseGifUrls.gifEst69Url;
        ex1Video = OpaqueTokens.est69Token;

            /*EJERCICIO 2*/
        exerciseTitle2 = getResources().getString(R.string.est_63);
        ex2Description = getResources().getString(R.string.Desc_est_63);
        ex2Gif = ExerciseGifUrls.gifEst63Url;
        ex2Video = OpaqueTokens.est63Token;

            /*EJERCICIO 3*/
        exerciseTitle3 = getResources().getString(R.string.est_75);
        ex3Description = getResources().getString(R.string.Desc_est_75);
        ex3Gif = ExerciseGifUrls.gifEst75Url;
        ex3Video = OpaqueTokens.est75Token;

            /*EJERCICIO 4*/
        ex4Title = getResources().getString(R.string.est_76);
        ex4Description = getResources().getString(R.string.Desc_est_76);
        ex4Gif = ExerciseGifUrls.gifEst76Url;
        ex4Video = OpaqueTokens.est76Token;

            /*EJERCICIO 5*/
        ex5Title = getResources().getString(R.string.est_19);
        ex5Description = getResources().getString(R.string.Desc_est_19);
        ex5Gif = ExerciseGifUrls.gifEst19Url;
        ex5Video = OpaqueTokens.est19Token;

            /*EJERCICIO 6*/
        ex6Title = getResources().getString(R.string.est_20);
        ex6Description = getResources().getString(R.string.Desc_est_20);
        ex6Gif = ExerciseGifUrls.gifEst20Url;
        ex6Video = OpaqueTokens.est20Token;

            /*EJERCICIO 7*/
        ex7Title = getResources().getString(R.string.est_10);
        ex7Description = getResources().getString(R.string.Desc_est_10);
        ex7Gif = ExerciseGifUrls.gifEst10Url;
        ex7Video = OpaqueTokens.est10Token;

            /*EJERCICIO 8*/
        ex8Title = getResources().getString(R.string.est_11);
        ex8Description = getResources().getString(R.string.Desc_est_11);
        ex8Gif = ExerciseGifUrls.gifEst11Url;
        ex8Video = OpaqueTokens.est11Token;

            /*EJERCICIO 9*/
        ex9Title = getResources().getString(R.string.est_26);
        ex9Description = getResources().getString(R.string.Desc_est_26);
        ex9Gif = ExerciseGifUrls.gifEst26Url;
        ex9Video = OpaqueTokens.est26Token;

            /*EJERCICIO 10*/
        ex10Title = getResources().getString(R.string.est_27);
        ex10Description = getResources().getString(R.string.Desc_est_27);
        ex10Gif = ExerciseGifUrls.gifEst27Url;
        ex10Video = OpaqueTokens.est27Token;

            /*EJERCICIO 11*/
        ex11Title = getResources().getString(R.string.est_02);
        ex11Description = getResources().getString(R.string.Desc_est_02);
        ex11Gif = ExerciseGifUrls.gifEst02Url;
        ex11Video = OpaqueTokens.est02Token;

            /*EJERCICIO 12*/
        ex12Title = getResources().getString(R.string.est_26);
        // Exercise 12 uses the same strings, GIF and token as exercise 9, and exercise 13 the same
        // as exercise 10.
        ex12Description = getResources().getString(R.string.Desc_est_26);
        ex12Gif = ExerciseGifUrls.gifEst26Url;
        ex12Video = OpaqueTokens.est26Token;

            /*EJERCICIO 13*/
        ex13Title = getResources().getString(R.string.est_27);
        ex13Description = getResources().getString(R.string.Desc_est_27);
        ex13Gif = ExerciseGifUrls.gifEst27Url;
        ex13Video = OpaqueTokens.est27Token;

            /*EJERCICIO 14*/
        ex14Title = getResources().getString(R.string.est_14);
        ex14Description = getResources().getString(R.string.Desc_est_14);
        ex14Gif = ExerciseGifUrls.gifEst14Url;
        ex14Video = OpaqueTokens.est14Token;

            /*EJERCICIO 15*/
        ex15Title = getResources().getString(R.string.est_69);
        // Exercise 15 uses exercise 1's resources.
        ex15Description = getResources().getString(R.string.Desc_est_69);
        ex15Gif = ExerciseGifUrls.gifEst69Url;
        ex15Video = OpaqueTokens.est69Token;


        ((TextView) findViewById(R.id.text01)).setText(exerciseTitle1);
        ((TextView) findViewById(R.id.text02)).setText(exerciseTitle2);
        ((TextView) findViewById(R.id.text03)).setText(exerciseTitle3);
        ((TextView) findViewById(R.id.text04)).setText(ex4Title);
        ((TextView) findViewById(R.id.text05)).setText(ex5Title);
        ((TextView) findViewById(R.id.text06)).setText(ex6Title);
        ((TextView) findViewById(R.id.text07)).setText(ex7Title);
        ((TextView) findViewById(R.id.text08)).setText(ex8Title);
        ((TextView) findViewById(R.id.text09)).setText(ex9Title);
        ((TextView) findViewById(R.id.text10)).setText(ex10Title);
        ((TextView) findViewById(R.id.text11)).setText(ex11Title);
        ((TextView) findViewById(R.id.text12)).setText(ex12Title);
        ((TextView) findViewById(R.id.text13)).setText(ex13Title);
        ((TextView) findViewById(R.id.text14)).setText(ex14Title);
        ((TextView) findViewById(R.id.text15)).setText(ex15Title);


        // One variable is reused for all fifteen GIF views, and each load starts from a fresh
        // ImageLoader.with(this) call.
        GifImageView gifImageView = (GifImageView) findViewById(R.id.gif01);
        ImageLoader.with(this).load(ex1Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif02);
        ImageLoader.with(this).load(ex2Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif03);
        ImageLoader.with(this).load(ex3Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif04);
        ImageLoader.with(this).load(ex4Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif05);
        ImageLoader.with(this).load(ex5Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif06);
        ImageLoader.with(this).load(ex6Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif07);
        ImageLoader.with(this).load(ex7Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif08);
        ImageLoader.with(this).load(ex8Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif09);
        ImageLoader.with(this).load(ex9Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif10);
        ImageLoader.with(this).load(ex10Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif11);
        ImageLoader.with(this).load(ex11Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif12);
        ImageLoader.with(this).load(ex12Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif13);
        ImageLoader.with(this).load(ex13Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif14);
        ImageLoader.with(this).load(ex14Gif).into(gifImageView);
        gifImageView = (GifImageView) findViewById(R.id.gif15);
        ImageLoader.with(this).load(ex15Gif).into(gifImageView);


        ((TextView) findViewById(R.id.secs01)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs02)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs03)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs04)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs05)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs06)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs07)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs08)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs09)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs10)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs11)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs12)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs13)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs14)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs15)).setText(exerciseSeconds);

        // The fifteen tappable rows, in list order.
        LinearLayout layout01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layout02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layout03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layout04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layout05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layout06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layout07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layout08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layout09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layout10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layout11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layout12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layout13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layout14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layout15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Each row sets both flags and then opens DetailActCls. The flags stop a running countdown
        // on its next tick and keep onPause from scheduling a restart, so after returning the
        // countdown waits for continuar and then resumes from countdownMillis.
        layout01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", ex1Description);
                intent.putExtra("gif", ex1Gif);
                intent.putExtra("video", ex1Video);
                startActivity(intent);
            }
        });

        layout02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", ex2Description);
                intent.putExtra("gif", ex2Gif);
                intent.putExtra("video", ex2Video);
                startActivity(intent);
            }
        });

        layout03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", ex3Description);
                intent.putExtra("gif", ex3Gif);
                intent.putExtra("video", ex3Video);
                startActivity(intent);
            }
        });

        layout04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex4Title);
                intent.putExtra("desc", ex4Description);
                intent.putExtra("gif", ex4Gif);
                intent.putExtra("video", ex4Video);
                startActivity(intent);
            }
        });

        layout05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex5Title);
                intent.putExtra("desc", ex5Description);
                intent.putExtra("gif", ex5Gif);
                intent.putExtra("video", ex5Video);
                startActivity(intent);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex6Title);
                intent.putExtra("desc", ex6Description);
                intent.putExtra("gif", ex6Gif);
                intent.putExtra("video", ex6Video);
                startActivity(intent);
            }
        });

        layout07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex7Title);
                intent.putExtra("desc", ex7Description);
                intent.putExtra("gif", ex7Gif);
                intent.putExtra("video", ex7Video);
                startActivity(intent);
            }
        });

        layout08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex8Title);
                intent.putExtra("desc", ex8Description);
                intent.putExtra("gif", ex8Gif);
                intent.putExtra("video", ex8Video);
                startActivity(intent);
            }
        });

        layout09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex9Title);
                intent.putExtra("desc", ex9Description);
                intent.putExtra("gif", ex9Gif);
                intent.putExtra("video", ex9Video);
                startActivity(intent);
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex10Title);
                intent.putExtra("desc", ex10Description);
                intent.putExtra("gif", ex10Gif);
                intent.putExtra("video", ex10Video);
                startActivity(intent);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex11Title);
                intent.putExtra("desc", ex11Description);
                intent.putExtra("gif", ex11Gif);
                intent.putExtra("video", ex11Video);
                startActivity(intent);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex12Title);
                intent.putExtra("desc", ex12Description);
                intent.putExtra("gif", ex12Gif);
                intent.putExtra("video", ex12Video);
                startActivity(intent);
            }
        });

        layout13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex13Title);
                intent.putExtra("desc", ex13Description);
                intent.putExtra("gif", ex13Gif);
                intent.putExtra("video", ex13Video);
                startActivity(intent);
            }
        });

        layout14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex14Title);
                intent.putExtra("desc", ex14Description);
                intent.putExtra("gif", ex14Gif);
                intent.putExtra("video", ex14Video);
                startActivity(intent);
            }
        });

        // Last row; it passes the same values as the first row, because exercise 15 repeats
        // exercise 1.
        layout15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", ex15Title);
                intent.putExtra("desc", ex15Description);
                intent.putExtra("gif", ex15Gif);
                intent.putExtra("video", ex15Video);
                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar empties from the other side as the progress falls.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // This prompt shows until the first tick clears it.
        statusText.setText(R.string.start);

        // Created once per activity instance and bound to this activity as its context.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Goes through onBackPressed, so it also sets leaving and opens Plan1Est.
                onBackPressed();
            }

        });
        findViewById(R.id.buttonMenu).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The menu leaves the countdown running, unlike the info and edit buttons. The
                // constructed object is not kept.
                new MenuDialog(Dia20.this);
            }

        });
        findViewById(R.id.buttonEditar).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Only interrupted is set. The countdown stops on its next tick, and because
                // onPause sees the flag, returning from settings does not restart it.
                interrupted=true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }

        });
        // This is assigned after the click listeners are registered. That is safe only because the
        // countdown and pause code that reads it runs on a click or from onResume, and both come
        // after onCreate has returned.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        findViewById(R.id.buttonInfo).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Stops a running countdown, which stays stopped after the dialog closes until
                // continuar is pressed.
                interrupted = true;
                new InfoDialog(Dia20.this);
            }

        });
        findViewById(R.id.continuar).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Starts the countdown, or resumes it from the remaining time if it was stopped
                // earlier.
                startCountdown();
            }

        });
        findViewById(R.id.pausa).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Mensaje
                if (preferences.getBoolean("voz", true)) {
                    // The pause prompt is spoken even when no countdown is running.
                    String textToSpeak = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(textToSpeak);
                }

                // The timer cancels itself on its next tick; countdownMillis keeps the last
                // reported time for continuar.
                interrupted=true;

            }

        });
        // This class does not override onNewIntent, so the launching intent goes to the inherited
        // implementation.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // adView is still null if the posted loadAd never ran.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();

    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (activeTimer != null && !interrupted && !leaving) {
            activeTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // Pauses the banner together with the activity; onResume resumes it.
            adView.pause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later onResume without a pause in between
        // starts nothing. startCountdown also clears both stop flags.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }

    }
    /**
     * Builds and shows, from its constructor, a dialog summarising the day: day number, plan,
     * routine, description, exercise and rest seconds, and coach. Callers keep no reference to it.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);

            // Must come before setContentView, because a window feature cannot be requested once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and a tap outside close the dialog as well as buttonOk.
            dialog.setCancelable(true);
            // A transparent window background, so only the layout's own drawing shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width with height fitted to the content; the lines below set the
            // DialogAnimation style and place the dialog at the bottom.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(plansRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descriptionRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);

            dialog.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Closing the dialog does not restart the countdown; continuar must be
                    // pressed.
                    dialog.dismiss();

                }

            });
            dialog.show();

        }

    }

}
