/*
 * Shows one stretching day's routine of fifteen exercises and runs a short countdown that then
 * opens ActFrags. onCreate fills public static routine fields from string resources and helper
 * constants. It binds them into the list rows, loads each exercise's animation with Glide, and
 * wires each row to open DetailActCls with that exercise's data. The countdown is controlled by
 * startCountdown and the shared flags suspended and leaving: handlers only set the flags, the
 * running timer sees them on its next tick and cancels itself, and remainingMillis carries the
 * time left into the next start. onPause and onResume stop and restart a running countdown through
 * restartOnResume. A banner ad is requested from a posted runnable, and its container is hidden
 * when any of four subscription flags in a private preferences file is true.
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

import androidx.appcompat.app.AppCompatActivity;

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

public class Dia05 extends AppCompatActivity  {

    /**
     * Shows the whole seconds left during a countdown; each tick writes millisUntilFinished /
     * 1000, so 9950 ms shows "9" and 10000 ms shows "10".
     */
    private TextView timerText;
    /**
     * Holds the start prompt set in onCreate until the first tick of a countdown blanks it.
     */
    private TextView statusText;


    /**
     * Its value runs from remainingMillis / 100 down toward 0, so a 10000 ms countdown starts at
     * 100.
     */
    private ProgressBar progressBar;

    /**
     * Default shared preferences, read for the "pito" and "voz" sound switches, both defaulting to
     * true; this is a different store from the file returned by getPrefs.
     */
    private SharedPreferences prefs;

    /**
     * Created and initialised in onCreate; startCountdown, the finish callback and the pause
     * handler call speak on it when "voz" is on.
     */
    private TtsSpeaker speaker = null;

    /**
     * Set by the pause, info, settings and exercise-row handlers; the timer cancels itself on its
     * next tick and onFinish returns early. Only startCountdown clears it.
     */
    private boolean suspended = false;
    /**
     * Set by exercise-row taps and by onBackPressed; like suspended it stops the timer at its next
     * tick and blocks onFinish, and it also keeps onPause from scheduling a restart.
     */
    private boolean leaving = false;
    /**
     * The timer most recently started, or null before the first start; startCountdown cancels it
     * before replacing it, and onPause checks it for null.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Holder for the banner; hidden in onCreate for subscribers and emptied before each banner is
     * added.
     */
    private FrameLayout adContainer;
    /**
     * Null until the posted loadBannerAd runs, which is why the lifecycle methods check it.
     */
    private AdView adView;


    //campos que definen un entrenamiento
    public static int planNameRes;
    /**
     * These routine fields are public static, so they hold whatever the latest onCreate wrote;
     * InfoDialog reads them. The fields ending in Res are resource ids passed to setText(int).
     */
    public static int routineTitleRes;
    public static int routineDescRes;
    public static int coachTextRes; // recurso de string
    public static String dayNumber;
    public static int dayNameRes;
    /**
     * Kept as strings because they are only shown as text, in every row's seconds label and in the
     * info dialog.
     */
    public static String exerciseSeconds;
    public static String restSeconds;

    public static int imageResId;

    /**
     * Each numbered group of four holds one exercise's title, description, animation URL and the
     * value sent as the "video" extra; row N's click listener sends group N to DetailActCls. Group
     * 15 names its description exerciseDesc15.
     */
    public static String title01;
    public static String desc01;
    public static String videoUrl01;
    public static String gifUrl01;
    public static String title02;
    public static String desc02;
    public static String videoUrl02;
    public static String gifUrl02;
    public static String title03;
    public static String desc03;
    public static String videoUrl03;
    public static String gifUrl03;
    public static String title04;
    public static String desc04;
    public static String videoUrl04;
    public static String gifUrl04;
    public static String title05;
    public static String desc05;
    public static String videoUrl05;
    public static String gifUrl05;
    public static String title06;
    public static String desc06;
    public static String videoUrl06;
    public static String gifUrl06;
    public static String title07;
    public static String desc07;
    public static String videoUrl07;
    public static String gifUrl07;
    public static String title08;
    public static String desc08;
    public static String videoUrl08;
    public static String gifUrl08;
    public static String title09;
    public static String desc09;
    public static String videoUrl09;
    public static String gifUrl09;
    public static String title10;
    public static String desc10;
    public static String videoUrl10;
    public static String gifUrl10;
    public static String title11;
    public static String desc11;
    public static String videoUrl11;
    public static String gifUrl11;
    public static String title12;
    public static String desc12;
    public static String videoUrl12;
    public static String gifUrl12;
    public static String title13;
    public static String desc13;
    public static String videoUrl13;
    public static String gifUrl13;
    public static String title14;
    public static String desc14;
    public static String videoUrl14;
    public static String gifUrl14;
    public static String title15;
    public static String exerciseDesc15;
    public static String videoUrl15;
    public static String gifUrl15;


    /**
     * Time left in the countdown, in ms. It starts at 10000, which is a 10 s countdown with
     * progress 100, and every unsuspended tick overwrites it, so startCountdown resumes from the
     * last tick. For example, pausing with 6400 ms left makes the next start run a 6400 ms
     * countdown.
     */
    private long remainingMillis = 10000;

    /**
     * Returns an anchored adaptive banner size for the container's width, measured in
     * density-independent pixels.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // Before the container is laid out its width is 0, so the full screen width is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp with truncation: 1080 px at density 2.75 gives 392.7, which
        // becomes 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each call creates a fresh AdView, makes it the container's only child, sizes it from
     * computeAdSize and requests an ad.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first stops a repeated call from stacking banners in it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }





    /**
     * Starts the countdown, or resumes it from remainingMillis. Both flags are cleared first
     * because the tick and finish callbacks check them, so a start after a pause, info, settings
     * or row tap runs normally again.
     */
    private void startCountdown() {
        suspended = false;
        leaving = false;
        long tiempoExec = remainingMillis;
        // Cancelling the previous timer stops a second tap on continue from running two countdowns
        // that would both write the views and both reach onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        // The 100 matches the progress scale, which is one progress unit per 100 ms remaining.
        countdownTimer = new CountdownTimer(tiempoExec, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stopping works by flags: handlers only set suspended or leaving, and the timer
                // cancels itself here on its next tick.
                if (!suspended && !leaving) {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");

                    // 10000 ms gives 100 and 6450 ms gives 64; because the bar is rotated in
                    // onCreate, it shrinks toward the other side.
                    int currentProgress = (int) ((millisUntilFinished) / 100);
                    progressBar.setProgress(currentProgress);
                    // Saving the time left here lets a later startCountdown continue where this
                    // one stopped. Ticks after a stop take the else branch and never reach this
                    // line.
                    remainingMillis = millisUntilFinished; // Actualizar el tiempo restante

                } else {
                    // remainingMillis keeps the value from the last running tick.
                    cancel(); // Si se pauso o se navego, cancelamos el temporizador
                }
            }

            @Override
            public void onFinish() {
                // A timer that runs out after being stopped must not play sounds or navigate away.
                if (suspended || leaving) return;
                // "pito" controls the alert sound and "voz" the spoken text; both are on unless
                // the preference is stored as false.
                if (prefs.getBoolean("pito", true) ) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // Speaks the title of exercise 1.
                    String textToSpeak = title01;
                    speaker.speak(textToSpeak);
                }

                progressBar.setProgress(0);

                    // Opens ActFrags with no transition animation. finishAffinity then closes this
                    // screen and the activities below it in the task that share its affinity, so
                    // pressing back in ActFrags does not return here.
                    Intent intent = new Intent(Dia05.this, ActFrags.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finishAffinity();
            }
        }.
                start();
        // The start prompt is spoken right after start() on every start, including the automatic
        // restart from onResume.
        if (prefs.getBoolean("voz", true)) {
            String textToSpeak = getResources().getString(R.string.start2);
            speaker.speak(textToSpeak);
        }
    }

    /**
     * Reads a flag from the private file returned by getPrefs, defaulting to false. It behaves
     * exactly like isPrefActive, and both feed the subscription check in onCreate.
     */
    public boolean isPrefEnabled(String key) {
        return getPrefs().getBoolean(key, false);
    }
    public boolean isPrefActive(String key) { return getPrefs().getBoolean(key, false);
    }


    @Override
    public void onBackPressed() {
        // Setting leaving before finishing stops the timer at its next tick and makes onFinish
        // return early, so a countdown cannot open ActFrags after the user has gone back to
        // Plan1Est.
        leaving = true;
        finish();
        Intent intent = new Intent(this, Plan1Est.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        //Anuncios
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Nothing waits for initialisation to finish; the listener is empty, and the banner is
        // requested later from a posted runnable.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Registers the listed device id as a test device for ad requests made after this call.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);


        adContainer = findViewById(R.id.ad_view_container);
        // If any of the four subscription flags is true in the private preferences file, the
        // banner area is hidden; if all are missing or false, it is shown.
        if (isPrefActive(SubsActivity.firstSubscriptionKey) || isPrefActive(SubsActivity.secondSubscriptionKey) || isPrefActive(SubsActivity.thirdSubscriptionKey) || isPrefEnabled(SubsActivity.seventhSubscriptionKey)){
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);

        }


            // Posting delays the ad load until after onCreate, when the container usually has a
            // measured width; computeAdSize falls back to the screen width otherwise.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });



        // Fills the day's static routine fields; the header views below and InfoDialog read them.
        dayNumber = "5";
        dayNameRes=R.string.dia5;
        routineTitleRes = R.string.musculo_2; // de aqui jalo los titulos
        coachTextRes = R.string.est_flexibility; // de aqui saco el coach
        routineDescRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_01;
        imageResId =R.drawable.est_plans_01;
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageResId);

        TextView titlePlan = findViewById(R.id.titulo);
        titlePlan.setText(routineTitleRes);
        TextView descPlan = findViewById(R.id.desc);
        descPlan.setText(routineDescRes);
        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // These values are shown in every row and in the info dialog. The countdown does not use
        // them; it runs from remainingMillis.
        exerciseSeconds = "30";
        restSeconds = "15";


        // Exercise 1 of 15: its texts come from string resources, the animation URL from
        // ExerciseGifUrls and the "video" extra from OpaqueTokens. Groups 2 to 15 follow the same
        // pattern.
        title01 = getResources().getString(R.string.est_03);
        desc01 = getResources().getString(R.string.Desc_est_03);
        gifUrl01 = ExerciseGifUrls.gifEst03Url;
        videoUrl01 = OpaqueTokens.tokenEst03;

        title02 = getResources().getString(R.string.est_04);
        desc02 = getResources().getString(R.string.Desc_est_04);
        gifUrl02 = ExerciseGifUrls.gifEst04Url;
        videoUrl02 = OpaqueTokens.tokenEst04;


        title03 = getResources().getString(R.string.est_05);
        desc03 = getResources().getString(R.string.Desc_est_05);
        gifUrl03 = ExerciseGifUrls.gifEst05Url;
        videoUrl03 =OpaqueTokens.tokenEst05;


        title04 = getResources().getString(R.string.est_07);
        desc04 = getResources().getString(R.string.Desc_est_07);
        gifUrl04 = ExerciseGifUrls.gifEst07Url;
        videoUrl04 = OpaqueTokens.tokenEst07;


        title05 = getResources().getString(R.string.est_14);
        desc05 = getResources().getString(R.string.Desc_est_14);
        gifUrl05 = ExerciseGifUrls.gifEst14Url;
        videoUrl05 = OpaqueTokens.tokenEst14;


        title06 = getResources().getString(R.string.est_28);
        desc06 = getResources().getString(R.string.Desc_est_28);
        gifUrl06 = ExerciseGifUrls.gifEst28Url;
        videoUrl06 = OpaqueTokens.tokenEst28;

        title07 = getResources().getString(R.string.est_29);
        desc07 = getResources().getString(R.string.Desc_est_29);
        gifUrl07 = ExerciseGifUrls.gifEst29Url;
        videoUrl07 = OpaqueTokens.tokenEst29;


        title08 = getResources().getString(R.string.est_30);
        desc08 = getResources().getString(R.string.Desc_est_30);
        gifUrl08 = ExerciseGifUrls.gifEst30Url;
        videoUrl08 = OpaqueTokens.tokenEst30;


        title09 = getResources().getString(R.string.est_33);
        desc09 = getResources().getString(R.string.Desc_est_33);
        gifUrl09 = ExerciseGifUrls.gifEst33Url;
        videoUrl09 = OpaqueTokens.tokenEst33;


        title10 = getResources().getString(R.string.est_34);
        desc10 = getResources().getString(R.string.Desc_est_34);
        gifUrl10 = ExerciseGifUrls.gifEst34Url;
        videoUrl10 = OpaqueTokens.tokenEst34;


        title11 = getResources().getString(R.string.est_35);
        desc11 = getResources().getString(R.string.Desc_est_35);
        gifUrl11 = ExerciseGifUrls.gifEst35Url;
        videoUrl11 = OpaqueTokens.tokenEst35;


        title12 = getResources().getString(R.string.est_36);
        desc12 = getResources().getString(R.string.Desc_est_36);
        gifUrl12 = ExerciseGifUrls.gifEst36Url;
        videoUrl12 = OpaqueTokens.tokenEst36;


        title13 = getResources().getString(R.string.est_37);
        desc13 = getResources().getString(R.string.Desc_est_37);
        gifUrl13 = ExerciseGifUrls.gifEst37Url;
        videoUrl13 = OpaqueTokens.tokenEst37;


        title14 = getResources().getString(R.string.est_38);
        desc14 = getResources().getString(R.string.Desc_est_38);
        gifUrl14 = ExerciseGifUrls.gifEst38Url;
        videoUrl14 = OpaqueTokens.tokenEst38;


        title15 = getResources().getString(R.string.est_40);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_40);
        gifUrl15 = ExerciseGifUrls.gifEst40Url;
        videoUrl15 = OpaqueTokens.tokenEst40;



        //vistas de ejercicios dentro de la rutina

        TextView textEx01 = findViewById(R.id.text01);
        // Each row's title view shows the title of its own exercise.
        textEx01.setText(title01);

        TextView textEx02 = findViewById(R.id.text02);
        textEx02.setText(title02);

        TextView textEx03 = findViewById(R.id.text03);
        textEx03.setText(title03);

        TextView textEx04 = findViewById(R.id.text04);
        textEx04.setText(title04);

        TextView textEx05 = findViewById(R.id.text05);
        textEx05.setText(title05);

        TextView textEx06 = findViewById(R.id.text06);
        textEx06.setText(title06);

        TextView textEx07 = findViewById(R.id.text07);
        textEx07.setText(title07);

        TextView textEx08 = findViewById(R.id.text08);
        textEx08.setText(title08);

        TextView textEx09 = findViewById(R.id.text09);
        textEx09.setText(title09);

        TextView textEx10 = findViewById(R.id.text10);
        textEx10.setText(title10);

        TextView textEx11 = findViewById(R.id.text11);
        textEx11.setText(title11);

        TextView textEx12 = findViewById(R.id.text12);
        textEx12.setText(title12);

        TextView textEx13 = findViewById(R.id.text13);
        textEx13.setText(title13);

        TextView textEx14 = findViewById(R.id.text14);
        textEx14.setText(title14);

        TextView textEx15 = findViewById(R.id.text15);
        textEx15.setText(title15);

        //carga de gifs
        GifImageView gifImageView = findViewById(R.id.gif01);
        // Glide loads each animation URL into its row's GifImageView without blocking, and the
        // request is tied to this activity's lifecycle.
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl01)
                .into(gifImageView);

        GifImageView gifImageView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl02)
                .into(gifImageView2);

        GifImageView gifImageView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl03)
                .into(gifImageView3);

        GifImageView gifImageView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl04)
                .into(gifImageView4);

        GifImageView gifImageView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl05)
                .into(gifImageView5);

        GifImageView gifImageView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl06)
                .into(gifImageView6);

        GifImageView gifImageView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl07)
                .into(gifImageView7);

        GifImageView gifImageView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl08)
                .into(gifImageView8);

        GifImageView gifImageView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl09)
                .into(gifImageView9);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl10)
                .into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl11)
                .into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl12)
                .into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl13)
                .into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl14)
                .into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl15)
                .into(gifImageView15);

        //texto de los segundos

        TextView textEj01 = findViewById(R.id.secs01);
        // Every row shows the same exerciseSeconds value.
        textEj01.setText(exerciseSeconds);

        TextView textEj02 = findViewById(R.id.secs02);
        textEj02.setText(exerciseSeconds);

        TextView textEj03 = findViewById(R.id.secs03);
        textEj03.setText(exerciseSeconds);

        TextView textEj04 = findViewById(R.id.secs04);
        textEj04.setText(exerciseSeconds);

        TextView textEj05 = findViewById(R.id.secs05);
        textEj05.setText(exerciseSeconds);

        TextView textEj06 = findViewById(R.id.secs06);
        textEj06.setText(exerciseSeconds);

        TextView textEj07 = findViewById(R.id.secs07);
        textEj07.setText(exerciseSeconds);

        TextView textEj08 = findViewById(R.id.secs08);
        textEj08.setText(exerciseSeconds);

        TextView textEj09 = findViewById(R.id.secs09);
        textEj09.setText(exerciseSeconds);

        TextView textEj10 = findViewById(R.id.secs10);
        textEj10.setText(exerciseSeconds);

        TextView textEj11 = findViewById(R.id.secs11);
        textEj11.setText(exerciseSeconds);

        TextView textEj12 = findViewById(R.id.secs12);
        textEj12.setText(exerciseSeconds);

        TextView textEj13 = findViewById(R.id.secs13);
        textEj13.setText(exerciseSeconds);

        TextView textEj14 = findViewById(R.id.secs14);
        textEj14.setText(exerciseSeconds);

        TextView textEj15 = findViewById(R.id.secs15);
        textEj15.setText(exerciseSeconds);



        //aqui inician la acciones de los layouts que embeben cada act
        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
        // Each whole row is the tap target for its exercise.
        LinearLayout layoutEjer02 = findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03= findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05= findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 = findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07= findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09= findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = findViewById(R.id.layoutEjer14);

        LinearLayout layoutEjer15 = findViewById(R.id.layoutEjer15);

        // Tapping a row stops any running countdown through both flags and opens DetailActCls,
        // passing the exercise under the keys "titulo", "desc", "gif" and "video". The flags are
        // set before startActivity, so onPause schedules no restart, and after coming back the
        // user must press continue.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gifUrl01);
                intent.putExtra("video", videoUrl01);

                startActivity(intent);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video", videoUrl02);

                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video", videoUrl03);

                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video", videoUrl04);

                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video", videoUrl05);

                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video", videoUrl06);

                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video", videoUrl07);

                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video", videoUrl08);

                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video", videoUrl09);

                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);

                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);

                startActivity(intent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12);

                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);

                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);

                startActivity(intent);
            }
        });

        // Row 15 sends exerciseDesc15 as its "desc" extra.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving= true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);

                startActivity(intent);
            }
        });



        progressBar = findViewById(R.id.progressBar);
        // The progress value falls as time runs out, and the 180 degree rotation draws the bar
        // from the opposite end.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);

        // This text stays until the first tick of a countdown clears it.
        statusText.setText(R.string.start);
        // The speaker must exist before any start or pause tap, because those handlers speak
        // through it.
        speaker = new TtsSpeaker();
        speaker.init(this);



        ImageView buttonClose = findViewById(R.id.buttonClose);
        // Close goes through onBackPressed, so it sets the same leaving flag and also navigates to
        // Plan1Est.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        // Unlike info and settings, opening the menu sets no flag, so a running countdown keeps
        // going behind it.
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Creating the instance of MenuDialog
                //And passing a reference of this activity to it
                new MenuDialog(Dia05.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only suspended is set, so the countdown stops at its next tick and onPause will
                // not restart it. After returning from settings it stays stopped until continue is
                // pressed.
                suspended = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners are registered but before any of them can run, so
        // startCountdown and the pause handler always find it set.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Detener el temporizador y mostrar el diálogo
                suspended = true;

                // The dialog builds and shows itself in its constructor, so no reference is kept.
                new InfoDialog(Dia05.this);
            }
        });



        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh countdown, or resumes a stopped one from remainingMillis.
                startCountdown();

            }
        });

        ImageView pausa = findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Announces the pause when "voz" is on; the flag below then stops the timer at its
                // next tick, and remainingMillis keeps the last tick's value.
                if (prefs.getBoolean("voz", true) ) {
                    String textToSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(textToSpeak);
                }

                suspended = true;
            }
        });



        // Obtener el Intent y llamar al método onNewIntent
        Intent intent = getIntent();
        onNewIntent(intent);


    }
    @Override
    public void onDestroy() {
        // adView is still null if the posted load never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !suspended && !leaving) {
            // The timer is cancelled directly instead of through suspended, so the flags stay
            // clear and onResume can restart from remainingMillis. A countdown already stopped by
            // a flag is skipped and stays stopped.
            countdownTimer.cancel();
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
        // The flag is cleared before restarting so that a later resume without a new pause does
        // not restart again; the restart speaks the start prompt again if "voz" is on.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Private preferences file that holds the subscription flags; it is separate from the default
     * preferences in prefs.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences(
                "MyPrf2023_1", Context.MODE_PRIVATE);
    }



    /**
     * An inner class, so its constructor can use the activity's context. Each instance builds,
     * fills and shows one bottom-anchored dialog with the routine's day, plan, title, description,
     * exercise and rest seconds, and coach text.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog infoDialog = new Dialog(context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Tapping outside the dialog or pressing back dismisses it, as does the OK button.
            infoDialog.setCancelable(true);
            (infoDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The content is set first because the findViewById lookups below search this layout.
            infoDialog.setContentView(R.layout.dialog_info_planes_rutina);
            (infoDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            (infoDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
            //Defines the position of dialog on the bottom
            (infoDialog.getWindow()).setGravity(Gravity.BOTTOM);


            // Filled from the static routine fields; dayNumber and the two seconds fields are
            // strings, and the others are string resource ids.
            TextView dayName = infoDialog.findViewById(R.id.textDia);
            dayName.setText(dayNumber);
            TextView planes = infoDialog.findViewById(R.id.textPlanes);
            planes.setText(planNameRes);

            TextView exercises = infoDialog.findViewById(R.id.textRutina);
            exercises.setText(routineTitleRes);

            TextView desc  =infoDialog.findViewById(R.id.textDesc);
            desc.setText(routineDescRes);

            TextView secsEx = infoDialog.findViewById(R.id.textTimeEx);
            secsEx.setText(exerciseSeconds);

            TextView secsDesc = infoDialog.findViewById(R.id.textTimeRest);
            secsDesc.setText(restSeconds);

            TextView coach = infoDialog.findViewById(R.id.textCoach);
            coach.setText(coachTextRes);

            Button btnOk = infoDialog.findViewById(R.id.buttonOk);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing leaves suspended set, so the countdown stays stopped until
                    // continue is pressed.
                    infoDialog.dismiss();

                }

            });
            //Showing the dialog
            infoDialog.show();
        }


    }



}
