/*
 * Shows a routine of fifteen exercises, each with its name, animated GIF and work seconds, and
 * lets the user open any of them in DetailActCls. It also runs a 10-second countdown that hands
 * over to ActivityFrags when it ends. onCreate fills the public static exercise fields and the
 * routine's resource ids, then binds them to the list, wires the buttons, prepares the timer views
 * and queues an adaptive banner that is visible only to users without a stored subscription or
 * purchase flag. The countdown is steered by the paused and leaving flags: each tick cancels the
 * timer when either is set, and startCountdown clears both and resumes from the time left in
 * countdownMillis. onPause and onResume stop and restart a countdown the user did not stop, and
 * they forward pause, resume and destroy to the banner.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07;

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

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideoIds;
import app.data.images.MenuDialog;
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

import image.ImageLoader;

import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.WarmUpAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class WaEnt07 extends AppCompatActivity {

    /**
     * Shows the whole seconds left in the countdown; every tick rewrites it.
     */
    private TextView timerText;
    /**
     * Holds the start prompt set in onCreate; each tick clears it.
     */
    private TextView statusText;
    /**
     * Shows the time left in tenths of a second (millis / 100), drawn rotated by 180 degrees as
     * set in onCreate.
     */
    private ProgressBar progressBar;
    /**
     * Speaks the start, pause and first-exercise prompts. It stays null until onCreate calls init,
     * so startCountdown and the pause button depend on onCreate having run.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by the pause, info and settings buttons and by every exercise row. The next tick then
     * cancels the timer, onFinish ignores a finish, and onPause schedules no restart. Only
     * startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Set by onBackPressed and by every exercise row. It has the same effect on the timer,
     * onFinish and onPause as paused, and startCountdown clears it too.
     */
    private boolean leaving = false;
    /**
     * The most recently started timer, if any. startCountdown cancels it before replacing it, and
     * onPause cancels it when it is still running.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in the countdown. It starts at 10000 ms and each tick overwrites it, so a restart
     * continues from where it stopped; for example, stopping at 6300 ms makes the next start build
     * a 6300 ms timer.
     */
    private long countdownMillis = 10000;
    /**
     * Default shared preferences, assigned in onCreate: "pito" gates the alert sound and "voz" the
     * spoken prompts, and both default to true when unset.
     */
    private SharedPreferences preferences;

    // declara value's de actividad
    public static String exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5, exerciseTitle6, exerciseTitle7;
    public static String exerciseTitle8, exerciseTitle9, exerciseTitle10, exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;
    public static String exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5, exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9;
    public static String exerciseDesc10, exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;
    public static String exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5, exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9;
    public static String exerciseGif10, exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15;
    public static String exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5, exerciseVideo6, exerciseVideo7;
    public static String exerciseVideo8, exerciseVideo9, exerciseVideo10, exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;
    /**
     * Work and rest times stored as display strings. They appear in every row's seconds view and
     * in InfoDialog, but the countdown length comes from countdownMillis, not from these.
     */
    public static String workSeconds;
    public static String restSeconds;
    /**
     * Resource ids of the routine's header image, title, description and coach text. onCreate sets
     * them and InfoDialog reads them again.
     */
    public static int imageRes;
    public static int titleRes;
    public static int descRes;
    public static int coachRes;
    // ADS GOOGLE
    private FrameLayout adContainer;
    /**
     * Created only when the posted setupAd runs, so the lifecycle methods check it for null.
     */
    private AdView adView;
    // ADS GOOGLE  adaptable banner
    private AdSize adSize1() {
        // Reads the display metrics for the pixel density and, as a fallback, the screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to density-independent pixels, which the adaptive size call expects; for
        // example, 1080 px at density 2.625 gives 411 dp, because the cast truncates 411.4.
        int adWidth = (int) (adWidthPixels / density);

        // Asks the ads library for an anchored adaptive banner size that fits this width in the
        // current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        return adSize;

    }

    /**
     * Private preferences file read by the subscription and purchase checks.
     */
    private SharedPreferences sharedPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh banner on each call and makes it the container's only child, so
     * removeAllViews keeps a repeated call from stacking banners. It needs adContainer to be
     * assigned, and it sizes the banner from the container's current width.
     */
    private void setupAd() {

        // The request built below carries no extras, and the test-device configuration set in
        // onCreate applies to it.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = adSize1();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * Starts the countdown, or resumes it from countdownMillis, with a tick every 100 ms. Both
     * flags must be cleared first, otherwise the first tick after a pause or a return would cancel
     * the new timer at once.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;

        CountdownTimer timer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stopping happens inside the timer: pause, info, settings, back and row clicks
                // only set flags, and the stop takes effect on the following tick.
                if (paused || leaving) {
                    cancel();
                } else {
                    // Integer division truncates, so 5400 ms shows 5 and anything under 1000 ms
                    // shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Tenths of a second left: 10000 ms gives 100 and 5400 ms gives 54.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saved so that a later startCountdown continues from this point rather than
                    // from the start.
                    countdownMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A finish after pausing or leaving does nothing, so there is no sound, speech or
                // navigation once the user has stopped or left.
                if (paused || leaving) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    // Announces the first exercise in the list.
                    String str = exerciseTitle1;
                    voiceHelper.speak(str);
                }
                // The last tick can leave a small value, such as 1 for 150 ms left, so the bar is
                // set to 0 explicitly.
                progressBar.setProgress(0);
                // Inicia la nueva actividad
                Intent intent = new Intent(WaEnt07.this, ActivityFrags.class);
                // Opens ActivityFrags without animation. finishAffinity then closes this activity
                // together with the activities below it in the task that share its affinity, so
                // going back from ActivityFrags does not return here.
                startActivity(intent);
                overridePendingTransition(0, 0); // Desactiva la animación de entrada y salida
                finishAffinity();
            }
        };
        // Cancelling the old timer before replacing the reference means pressing continue twice
        // does not leave two timers ticking and both writing countdownMillis.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();

        // The start prompt is spoken each time the countdown starts or resumes, including the
        // automatic restart from onResume.
        if (preferences.getBoolean("voz", true)) {
            String str = getResources().getString(R.string.start2);
            voiceHelper.speak(str);
        }
    }

    /**
     * Both checks read the same private file with a default of false, so a key that was never
     * written counts as not owned.
     */
    public boolean isFlagSet(String str) {
        return sharedPrefs().getBoolean(str, false);
    }

    public boolean hasSubscription(String str) {
        return sharedPrefs().getBoolean(str, false);
    }

    /**
     * Marks the screen as leaving, so a running timer cancels itself and its finish is ignored,
     * then closes this screen and opens WarmUpAct. The close button calls this method too.
     */
    @Override
    public void onBackPressed() {

        leaving = true;
        WaEnt07.this.finish();
        startActivity(new Intent(this, WarmUpAct.class));
    }

    /**
     * Locks the screen to portrait, sets up ads, fills the static routine and exercise fields,
     * binds them to the views and wires the buttons. The countdown itself starts only from the
     * continue button, or from onResume after an interruption.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the ads library; the completion callback is empty, so nothing here waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Registers the listed ids as test devices for the ad requests made after this call.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // ADS GOOGLE
        adContainer = findViewById(R.id.ad_view_container);

        // COMPRAS
        if (!hasSubscription(SubsActivity.firstSubscriptionKey) &&
                !hasSubscription(SubsActivity.secondSubscriptionKey) &&
                !hasSubscription(SubsActivity.thirdSubscriptionKey) &&
                !isFlagSet(SubsActivity.purchaseFlagKey)) {
            // The banner container is visible only when the private file holds none of the three
            // subscription keys and no purchase flag as true.
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // ADS GOOGLE
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posting queues setupAd on the container's message queue, so it runs after
                // onCreate returns, usually once the container has a width. If the width is still
                // zero, adSize1 falls back to the screen width.
                setupAd();
            }

        });

        // asignar value's de actividad
        imageRes = R.drawable.clases_06;
        // Kept in static fields because InfoDialog reads them again when the info button is
        // pressed.
        titleRes = R.string.est_preWorkout_07;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_03_coach;

        // establecer el valor de imagen
        ImageView imageViewImage = findViewById(R.id.image);
        imageViewImage.setImageResource(imageRes);

        // establecer el valor de titulo
        TextView descripTextView = findViewById(R.id.titulo);
        // The title resource goes into the titulo view and the description resource into the desc
        // view.
        descripTextView.setText(titleRes);

        // establecer el valor de  descripcion
        TextView tituTextView = findViewById(R.id.desc);
        tituTextView.setText(descRes);

        // establecer el valor de  tiempo ejercicio
        workSeconds = "30";
        // establecer el valor de tiempo descanso
        restSeconds = "15";


        //titulos de los ejercicios
        exerciseTitle1 = getResources().getString(R.string.est_59);
        // Each exercise slot N gets its title and description from string resources, and its GIF
        // address and video id from ExerciseGifUrls and ExerciseVideoIds. The same four values go
        // into the intent when row N is tapped. Slots 14 and 15 reuse the entries of slots 6 and
        // 5.
        exerciseDesc1 = getResources().getString(R.string.Desc_est_59);
        exerciseGif1 = ExerciseGifUrls.gifEst59Url;
        exerciseVideo1 = ExerciseVideoIds.videoEst59Id;

        exerciseTitle2 = getResources().getString(R.string.est_61);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_61);
        exerciseGif2 = ExerciseGifUrls.gifEst61Url;
        exerciseVideo2= ExerciseVideoIds.videoEst61Id;

        exerciseTitle3 = getResources().getString(R.string.est_49);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_49);
        exerciseGif3 = ExerciseGifUrls.gifEst49Url;
        exerciseVideo3= ExerciseVideoIds.videoEst49Id;

        exerciseTitle4 = getResources().getString(R.string.est_40);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_40);
        exerciseGif4 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo4= ExerciseVideoIds.videoEst40Id;

        exerciseTitle5 = getResources().getString(R.string.est_63);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_63);
        exerciseGif5 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo5= ExerciseVideoIds.videoEst63Id;

        exerciseTitle6 = getResources().getString(R.string.est_06);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_06);
        exerciseGif6 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo6 = ExerciseVideoIds.videoEst06Id;

        exerciseTitle7 = getResources().getString(R.string.est_73);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_73);
        exerciseGif7 = ExerciseGifUrls.gifEst73Url;
        exerciseVideo7= ExerciseVideoIds.videoEst73Id;

        exerciseTitle8 = getResources().getString(R.string.est_74);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_74);
        exerciseGif8 = ExerciseGifUrls.gifEst74Url;
        exerciseVideo8= ExerciseVideoIds.videoEst74Id;

        exerciseTitle9 = getResources().getString(R.string.z11);
        exerciseDesc9 = getResources().getString(R.string.Desc_z11);
        exerciseGif9 = ExerciseGifUrls.gifZ11Url;
        exerciseVideo9= ExerciseVideoIds.videoZ11Id;

        exerciseTitle10 = getResources().getString(R.string.z02);
        exerciseDesc10 = getResources().getString(R.string.Desc_z02);
        exerciseGif10= ExerciseGifUrls.gifZ02Url;
        exerciseVideo10= ExerciseVideoIds.videoZ02Id;

        exerciseTitle11 = getResources().getString(R.string.z03);
        exerciseDesc11 = getResources().getString(R.string.Desc_z03);
        exerciseGif11= ExerciseGifUrls.gifZ03Url;
        exerciseVideo11= ExerciseVideoIds.videoZ03Id;

        exerciseTitle12 = getResources().getString(R.string.est_14);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_14);
        exerciseGif12= ExerciseGifUrls.gifEst14Url;
        exerciseVideo12 = ExerciseVideoIds.videoEst14Id;

        exerciseTitle13 = getResources().getString(R.string.est_04);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_04);
        exerciseGif13= ExerciseGifUrls.gifEst04Url;
        exerciseVideo13= ExerciseVideoIds.videoEst04Id;

        exerciseTitle14 = getResources().getString(R.string.est_06);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_06);
        exerciseGif14= ExerciseGifUrls.gifEst06Url;
        exerciseVideo14 = ExerciseVideoIds.videoEst06Id;

        exerciseTitle15 = getResources().getString(R.string.est_63);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_63);
        exerciseGif15= ExerciseGifUrls.gifEst63Url;
        exerciseVideo15= ExerciseVideoIds.videoEst63Id;

    /* ***************************VALUES PAGINA
    TITULO****************************************************************************************** */
        TextView textView01 = findViewById(R.id.text01);
        // Row N of the list shows exerciseTitleN, and the view ids text01 to text15 follow the
        // same numbering.
        textView01.setText(exerciseTitle1);
        TextView textView02 = findViewById(R.id.text02);
        textView02.setText(exerciseTitle2);
        TextView textView03 = findViewById(R.id.text03);
        textView03.setText(exerciseTitle3);
        TextView textView04 = findViewById(R.id.text04);
        textView04.setText(exerciseTitle4);
        TextView textView05 = findViewById(R.id.text05);
        textView05.setText(exerciseTitle5);
        TextView textView06 = findViewById(R.id.text06);
        textView06.setText(exerciseTitle6);
        TextView textView07 = findViewById(R.id.text07);
        textView07.setText(exerciseTitle7);
        TextView textView08 = findViewById(R.id.text08);
        textView08.setText(exerciseTitle8);
        TextView textView09 = findViewById(R.id.text09);
        textView09.setText(exerciseTitle9);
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

        /* ****************************GIF PAGINA****************************************************************************************

         * Carga el archivo GIF en el GifImageView*/

        GifImageView gifImageView01 = findViewById(R.id.gif01);
        // ImageLoader loads each exercise's GIF address into the GifImageView of the same row.
        ImageLoader.with(this)
                .load(exerciseGif1)
                .into(gifImageView01);
        GifImageView gifImageView02 = findViewById(R.id.gif02);
        ImageLoader.with(this)
                .load(exerciseGif2)
                .into(gifImageView02);
        GifImageView gifImageView03 = findViewById(R.id.gif03);
        ImageLoader.with(this)
                .load(exerciseGif3)
                .into(gifImageView03);
        GifImageView gifImageView04 = findViewById(R.id.gif04);
        ImageLoader.with(this)
                .load(exerciseGif4)
                .into(gifImageView04);
        GifImageView gifImageView05 = findViewById(R.id.gif05);
        ImageLoader.with(this)
                .load(exerciseGif5)
                .into(gifImageView05);
        GifImageView gifImageView06 = findViewById(R.id.gif06);
        ImageLoader.with(this)
                .load(exerciseGif6)
                .into(gifImageView06);
        GifImageView gifImageView07 = findViewById(R.id.gif07);
        ImageLoader.with(this)
                .load(exerciseGif7)
                .into(gifImageView07);
        GifImageView gifImageView08 = findViewById(R.id.gif08);
        ImageLoader.with(this)
                .load(exerciseGif8)
                .into(gifImageView08);
        GifImageView gifImageView09 = findViewById(R.id.gif09);
        ImageLoader.with(this)
                .load(exerciseGif9)
                .into(gifImageView09);
        GifImageView gifImageView10 = findViewById(R.id.gif10);
        ImageLoader.with(this)
                .load(exerciseGif10)
                .into(gifImageView10);
        GifImageView gifImageView11 = findViewById(R.id.gif11);
        ImageLoader.with(this)
                .load(exerciseGif11)
                .into(gifImageView11);
        GifImageView gifImageView12 = findViewById(R.id.gif12);
        ImageLoader.with(this)
                .load(exerciseGif12)
                .into(gifImageView12);
        GifImageView gifImageView13 = findViewById(R.id.gif13);
        ImageLoader.with(this)
                .load(exerciseGif13)
                .into(gifImageView13);
        GifImageView gifImageView14 = findViewById(R.id.gif14);
        ImageLoader.with(this)
                .load(exerciseGif14)
                .into(gifImageView14);
        GifImageView gifImageView15 = findViewById(R.id.gif15);
        ImageLoader.with(this)
                .load(exerciseGif15)
                .into(gifImageView15);

    /* ******************************SEGUNDOS PAGINA**************************************************************************************/
        TextView textView01s = findViewById(R.id.secs01);
        // Every row shows the same workSeconds value.
        textView01s.setText(workSeconds);
        TextView textView02s = findViewById(R.id.secs02);
        textView02s.setText(workSeconds);
        TextView textView03s = findViewById(R.id.secs03);
        textView03s.setText(workSeconds);
        TextView textView04s = findViewById(R.id.secs04);
        textView04s.setText(workSeconds);
        TextView textView05s = findViewById(R.id.secs05);
        textView05s.setText(workSeconds);
        TextView textView06s = findViewById(R.id.secs06);
        textView06s.setText(workSeconds);
        TextView textView07s = findViewById(R.id.secs07);
        textView07s.setText(workSeconds);
        TextView textView08s = findViewById(R.id.secs08);
        textView08s.setText(workSeconds);
        TextView textView09s = findViewById(R.id.secs09);
        textView09s.setText(workSeconds);
        TextView textView10s = findViewById(R.id.secs10);
        textView10s.setText(workSeconds);
        TextView textView11s = findViewById(R.id.secs11);
        textView11s.setText(workSeconds);
        TextView textView12s = findViewById(R.id.secs12);
        textView12s.setText(workSeconds);
        TextView textView13s = findViewById(R.id.secs13);
        textView13s.setText(workSeconds);
        TextView textView14s = findViewById(R.id.secs14);
        textView14s.setText(workSeconds);
        TextView textView15s = findViewById(R.id.secs15);
        textView15s.setText(workSeconds);
        /* ********************** Obtenemos una referencia a cada Layout mediante su ID*********************/

        LinearLayout layout01 = findViewById(R.id.layoutEjer01);
        LinearLayout layout02 = findViewById(R.id.layoutEjer02);
        LinearLayout layout03 = findViewById(R.id.layoutEjer03);
        LinearLayout layout04 = findViewById(R.id.layoutEjer04);
        LinearLayout layout05 = findViewById(R.id.layoutEjer05);
        LinearLayout layout06 = findViewById(R.id.layoutEjer06);
        LinearLayout layout07 = findViewById(R.id.layoutEjer07);
        LinearLayout layout08 = findViewById(R.id.layoutEjer08);
        LinearLayout layout09 = findViewById(R.id.layoutEjer09);
        LinearLayout layout10 = findViewById(R.id.layoutEjer10);
        LinearLayout layout11 = findViewById(R.id.layoutEjer11);
        LinearLayout layout12 = findViewById(R.id.layoutEjer12);
        LinearLayout layout13 = findViewById(R.id.layoutEjer13);
        LinearLayout layout14 = findViewById(R.id.layoutEjer14);
        LinearLayout layout15 = findViewById(R.id.layoutEjer15);

	   /*Enviar datos de ACTIVIDAD */

        layout01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening an exercise sets both flags, so the countdown stops on its next tick and
                // onPause schedules no restart. This screen stays underneath, so on return the
                // user presses continue to resume from countdownMillis.
                paused = true;
                leaving = true;
                // The detail screen receives the exercise's title, description, GIF address and
                // video id under the keys titulo, desc, gif and video. The other fourteen rows do
                // the same with their own index.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                startActivity(intent);

            }
        });

        layout02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);
                startActivity(intent);

            }
        });
        layout03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);
                startActivity(intent);

            }
        });
        layout04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);
                startActivity(intent);

            }
        });
        layout05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);
                startActivity(intent);

            }
        });
        layout06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);
                startActivity(intent);

            }
        });
        layout07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);
                startActivity(intent);
            }
        });
        layout08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);
                startActivity(intent);

            }
        });
        layout09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);
                startActivity(intent);

            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);

            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);

            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);

            }
        });
        layout13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);

            }
        });
        layout14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);

            }
        });
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);

            }
        });
 // fin
        /* *************************************TEMPORIZADOR****************************************************************************************/
        progressBar = findViewById(R.id.progressBar);
        // Rotated by 180 degrees, so the fill is drawn from the opposite end of the bar.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // The start prompt stays until the first tick clears statusText.
        statusText.setText(R.string.start);
        // Must be ready before any button can start the countdown, because startCountdown and the
        // pause button call speak on it.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);
 /* ************************************ DIALOG CERRAR ACTIVITY****************************************************************************************/
        ImageView imageButton = findViewById(R.id.buttonClose);
        // The close button behaves exactly like the system back action.
        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
  /* ************************************ BOTONES DIALOG MENU****************************************************************************************/
        ImageView warmButton = findViewById(R.id.buttonMenu);
        warmButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Builds a MenuDialog for this activity. Unlike the info and settings buttons, it
                // does not set paused, so a running countdown keeps going.
                new MenuDialog(WaEnt07.this);

            }
        });

		/* ************************************BOTON CONFIGURACIONES****************************************************************************************/
        warmButton = findViewById(R.id.buttonEditar);
        warmButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Only paused is set, so the countdown stops on its next tick and onResume does
                // not restart it; the user resumes it with continue. The "pito" and "voz" values
                // are read at each use, so changes made in settings apply to the next prompt.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // preferences sonido
        preferences = PreferenceManager.getDefaultSharedPreferences(WaEnt07.this);
        /*  ********************************************* INFO DIALOG ************************************************************************************* */
        warmButton = findViewById(R.id.buttonInfo);
        warmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Pauses the countdown while the dialog is open. Dismissing the dialog does not
                // resume it; that takes the continue button.
                paused = true;
                InfoDialog alert = new InfoDialog(WaEnt07.this);
            }
        });
         /* ****************************************** BOTON CONTINUAR - INICIAR ACTIVIDAD ****************************************************************************************/
        ImageView imageButtonOk = findViewById(R.id.continuar);
        imageButtonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts the countdown, or resumes it from countdownMillis after a pause or after
                // returning from another screen.
                startCountdown();
            }
        });
        /* ************************************* BOTON PAUSA *****************************************************************************************/
        imageButtonOk = findViewById(R.id.pausa);
        imageButtonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Speaks the pause prompt when voice is on, then sets paused. The running timer
                // cancels itself on its next tick, and countdownMillis keeps the last tick's value
                // for resuming.
                if (preferences.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(str);
                }
                paused = true;

            }
        });
        onNewIntent(getIntent());
    }
    /**
     * Builds and shows, from its constructor, a full-width dialog at the bottom of the screen with
     * the routine's title, description, work and rest seconds and coach text, all taken from the
     * static fields filled in onCreate. Its OK button only dismisses it. As an inner class it
     * holds this activity, and it uses the given Context to build the Dialog.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog1 = new Dialog(context);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setCancelable(true);
            // A transparent window background leaves visible only what the dialog_info layout
            // itself draws.
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog1.setContentView(R.layout.dialog_info);

            // Makes the dialog span the screen width, with a height that follows its content.
            dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog1.getWindow().getAttributes().windowAnimations =
                    R.style.DialogAnimation;

            // Anchors the dialog to the bottom of the screen.
            dialog1.getWindow().setGravity(Gravity.BOTTOM);
            // ponemos los valores a las vistas
            TextView textoTituloView = (TextView) dialog1.findViewById(R.id.textRutina);
            // titleRes, descRes and coachRes are resource ids that setText resolves, while
            // workSeconds and restSeconds are strings shown as they are.
            textoTituloView.setText(titleRes);

            TextView textoDescView = (TextView) dialog1.findViewById(R.id.textDesc);
            textoDescView.setText(descRes);

            TextView textoTTEjerView = (TextView) dialog1.findViewById(R.id.textTimeEx);
            textoTTEjerView.setText(workSeconds);

            TextView textoTTdescView = (TextView) dialog1.findViewById(R.id.textTimeRest);
            textoTTdescView.setText(restSeconds);

            TextView textoCoachView = (TextView) dialog1.findViewById(R.id.textCoach);
            textoCoachView.setText(coachRes);

            final Button dialogButton = (Button) dialog1.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.dismiss();
                }
            });
            // Shown right away, and the info button keeps no reference to it. Because
            // setCancelable(true) was called, the back key also closes it.
            dialog1.show();

        }
    }
    /**
     * Releases the banner; adView is still null if the posted setupAd never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only a countdown the user did not stop is marked for restart. When paused or leaving is set,
     * the timer already cancels itself and should stay stopped after the user returns.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // adView stays null until setupAd has run, hence the check.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * onResume also runs on first start, when restartOnResume is still false, so the countdown
     * never starts on its own.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so one interruption causes only one restart.
        // startCountdown then resumes from countdownMillis and speaks the start prompt again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
