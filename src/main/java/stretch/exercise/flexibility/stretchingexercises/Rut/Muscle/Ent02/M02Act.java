/*
 * Runs one routine screen: a header with image, title and description, fifteen exercise rows with
 * an animated preview, a title and a duration label, a countdown bar, and a banner ad that is
 * hidden when any subscription or purchase flag is set at the time onCreate runs. onCreate fills
 * public static fields with the routine's resource ids and each exercise's title, description, GIF
 * address and video token, then binds the rows, buttons and timer views. The Continuar button
 * starts a countdown from countdownMillis. The paused and exiting flags, set by the pause, row,
 * edit, info and back actions, make the next tick cancel that countdown, and the remaining time
 * stays in countdownMillis so Continuar resumes from there. When the countdown finishes, it plays
 * the optional beep and voice cue and hands over to ActivityFrags. onPause and onResume stop and
 * restart a running countdown and forward the same events to the banner.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02;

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

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.fragment.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Rutina de estiramientos con temporizador y acceso al detalle de cada ejercicio.
 */
public class M02Act extends AppCompatActivity {

    /**
     * Text-to-speech helper created in onCreate. startCountdown, onFinish and the pause button
     * speak through it only when the "voz" preference is on, which is true when unset.
     */
    private TtsSpeaker voice = null;
    /**
     * Default shared preferences holding the "pito" and "voz" sound switches. This is a different
     * file from the one getPrefs returns, which holds the subscription flags. It is assigned late
     * in onCreate, but every reader runs from a click or a later lifecycle callback, so it is set
     * by then.
     */
    private SharedPreferences prefs;
    /**
     * Countdown bar. Its progress is the remaining time in tenths of a second, set by onTick and
     * zeroed by onFinish.
     */
    private ProgressBar progressBar;
    /**
     * timerText shows the remaining whole seconds. statusText starts with the R.string.start
     * prompt and is cleared on each running tick.
     */
    private TextView timerText, statusText;
    /**
     * Remaining countdown time in milliseconds. It starts at 10000 and each running tick
     * overwrites it, so after a pause startCountdown resumes from the last ticked value rather
     * than from the start. Nothing in this class resets it to 10000.
     */
    private long countdownMillis = 10000;
    /**
     * Either flag makes the next tick cancel the timer and makes onFinish return without acting.
     * paused is set by the pause, edit, info and row clicks; exiting is set by the row clicks and
     * by back navigation; startCountdown clears both.
     */
    private boolean paused = false, exiting = false;
    /**
     * The single live timer. startCountdown cancels the previous one before replacing it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Banner created by loadBanner. It stays null until the posted load runs, which is why the
     * lifecycle methods check it.
     */
    private AdView adView;
    /**
     * Layout slot that hosts the banner. Its width decides the ad size, and onCreate chooses its
     * visibility from the purchase flags.
     */
    private FrameLayout adContainer;

    /**
     * Per-exercise text and media for the fifteen rows, filled in onCreate. Because they are
     * public static, other classes can read them without an instance, and they keep the values
     * written by the most recent onCreate. The numeric suffix follows the exercise resource names,
     * not the row order: row 01 uses 03 and row 15 uses 40.
     */
    public static String
            exerciseTitle03, exerciseDesc03, exerciseGif03, exerciseVideo03,
            exerciseTitle04, exerciseDesc04, exerciseGif04, exerciseVideo04,
            exerciseTitle05, exerciseDesc05, exerciseGif05, exerciseVideo05,
            exerciseTitle07, exerciseDesc07, exerciseGif07, exerciseVideo07,
            exerciseTitle14, exerciseDesc14, exerciseGif14, exerciseVideo14,
            exerciseTitle28, exerciseDesc28, exerciseGif28, exerciseVideo28,
            exerciseTitle29, exerciseDesc29, exerciseGif29, exerciseVideo29,
            exerciseTitle30, exerciseDesc30, exerciseGif30, exerciseVideo30,
            exerciseTitle33, exerciseDesc33, exerciseGif33, exerciseVideo33,
            exerciseTitle34, exerciseDesc34, exerciseGif34, exerciseVideo34,
            exerciseTitle35, exerciseDesc35, exerciseGif35, exerciseVideo35,
            exerciseTitle36, exerciseDesc36, exerciseGif36, exerciseVideo36,
            exerciseTitle37, exerciseDesc37, exerciseGif37, exerciseVideo37,
            exerciseTitle38, exerciseDesc38, exerciseGif38, exerciseVideo38,
            exerciseTitle40, exerciseDesc40, exerciseGif40, exerciseVideo40;

    /**
     * Exercise and rest durations as display text, shown in the row labels and the info dialog.
     * They do not drive the countdown, which uses countdownMillis.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Resource ids for the header image, title, description and coach text. onCreate sets them and
     * InfoDialog reads them again.
     */
    public static int imageRes;
    public static int titleRes;
    public static int descRes;
    public static int coachRes;


    /**
     * Computes the anchored adaptive banner size for the current orientation. It takes the
     * container width in pixels and converts it to density-independent units.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A width of 0 means the container has no measured width yet, for example before layout or
        // while it is GONE, so the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Example: a 1080-pixel container at density 3.0 gives 360. The cast truncates, so 1000
        // pixels at density 2.75 gives 363.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Private preferences file holding the subscription and purchase flags read by isFlagOn and
     * isFlagEnabled. It is not the default file held in prefs.
     */
    private SharedPreferences getPrefs() {

        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Load a banner ad.
     */
    private void loadBanner() {
        // Runs from the Runnable posted in onCreate, after onCreate returns, so getAdSize can
        // usually read a laid-out container width. Each call builds a fresh AdView.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first keeps a repeated call from stacking a second banner beside
        // the first.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        // The size is set before loadAd is called on this AdView.
        adView.setAdSize(adSize);

        // A plain request with no extras. The test device list set in onCreate applies to it
        // through the global request configuration.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or resumes the countdown from countdownMillis. It is called by the Continuar button
     * and by onResume after onPause stopped a running timer. It reads prefs and voice, which
     * onCreate has set before either caller can run.
     */
    private void startCountdown() {
        paused = false; // Reiniciar la bandera de pausa
        exiting = false; // Reiniciar la bandera de salida

        // Cancels any earlier timer, so a restart after a pause or a second Continuar tap does not
        // leave an older timer updating the same views.
        if (countdownTimer != null) countdownTimer.cancel();
        // The first argument is the remaining time, so a resumed countdown covers only what was
        // left. The 100 matches the tenth-of-a-second scale that onTick uses for the bar.
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onFinish() {
                // Without this check, a pause or exit that happened after the last tick would
                // still run the cues and leave the screen.
                if (paused || exiting) return;

                // The "pito" switch defaults to true, so the beep plays unless the user turned it
                // off.
                if (prefs.getBoolean("pito", true)) {
                    // Reproducir el aviso sonoro
                    AlertSound.playAlert(getApplicationContext());
                }

                // Announces the first exercise, exerciseTitle03, which is shown in row 01.
                if (prefs.getBoolean("voz", true)) {
                    String message = exerciseTitle03;
                    voice.speak(message);
                }
                progressBar.setProgress(0); // Asegurarse de que la barra esté vacía

                // Iniciar la nueva actividad
                Intent intent = new Intent(M02Act.this, ActivityFrags.class);
                // ActivityFrags is started before finishAffinity, which then finishes this
                // activity, so this screen is not left beneath the new one.
                startActivity(intent);

                // Sin animación de transición
                overridePendingTransition(0, 0);

                // Terminar todas las actividades en la pila
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick either updates the display or, once a flag is set, cancels the timer.
                // This is how the pause and exit actions take effect, within one tick of being
                // set.
                if (!paused && !exiting) {
                    // Integer division drops the fraction: 9950 ms shows "9", and the last second
                    // shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");

                    // Tenths of a second remaining: 7350 ms gives 73, and a full 10000 ms
                    // countdown maps to 100.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saved only while running, so after a pause the kept value is the last tick
                    // before it. A resumed countdown may therefore repeat up to one tick of time.
                    countdownMillis = millisUntilFinished;
                } else {
                    // Cancelling here leaves countdownMillis and the views as they were at the
                    // last running tick.
                    cancel(); // Detener temporizador si está pausado o se está saliendo
                }
            }
        }.start();

        // Spoken on every start, including each resume by Continuar and each restart from
        // onResume.
        if (prefs.getBoolean("voz", true)) {
            String message2 = getResources().getString(R.string.start2);
            voice.speak(message2);
        }
    }

    /**
     * Reads one flag from the getPrefs file. A key that was never written reads as false, so the
     * banner stays visible by default.
     */
    public boolean isFlagOn(String suscripcion) {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean(suscripcion, false); // false por defecto
    }

    /**
     * Same lookup as isFlagOn, against the same file with the same default. onCreate uses this one
     * for the three subscription keys and isFlagOn for the purchase key.
     */
    public boolean isFlagEnabled(String suscripcion) {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean(suscripcion, false); // false por defecto
    }

    /**
     * Leaves through MainActivity; super.onBackPressed is not called. Setting exiting first makes
     * a running timer cancel at its next tick. It also keeps onPause, which finish triggers, from
     * arming a restart.
     */
    @Override
    public void onBackPressed() {
        // Establecer la bandera de salida para detener el temporizador
        exiting = true;
        // finish only schedules the close, so the MainActivity start below still runs from this
        // instance.
        finish(); // Cerrar esta actividad

        Intent intent = new Intent(this, MainActivity.class);
        M02Act.this.startActivity(intent);

    }


    /**
     * Builds the whole screen in one pass: ads setup, routine header, the fifteen exercise rows,
     * the timer views and the buttons. The countdown does not start here; it waits for Continuar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixed portrait orientation, so turning the device does not recreate the activity and
        // lose countdownMillis.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase);

        // Logs the Mobile Ads SDK version under the MyActivity tag.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    // The completion callback does nothing, so the banner load posted below does
                    // not wait for initialization to finish.
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        // Optional: This is a good place to verify that all adapters have been
                        // initialized correctly.
                    }
                });

        // Registers a test device id globally before any request is built, so requests from that
        // device are served as test ads.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);
        // Hides the banner when any of the three subscription flags or the purchase flag is true
        // in the getPrefs file. The banner load is posted on the container in either case, so it
        // runs after onCreate returns.
        adContainer.setVisibility(
                isFlagEnabled(SubsActivity.PREF_SUBSCRIPTION_1) ||
                isFlagEnabled(SubsActivity.PREF_SUBSCRIPTION_2) ||
                isFlagEnabled(SubsActivity.PREF_SUBSCRIPTION_3) ||
                isFlagOn(SubsActivity.PREF_PURCHASE) ? View.GONE : View.VISIBLE);
        // Post a Runnable to load the banner.
        adContainer.post(() -> loadBanner());

        // Obtener la imagen y el título de la rutina seleccionada
        imageRes = R.drawable.hiit_04;
        // Static ids for this routine. InfoDialog reads titleRes, descRes and coachRes later, so
        // they must be set before the info button can be used.
        titleRes = R.string.musculo_2;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_01_coach;

        // The header views take the ids just assigned.
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        TextView titleView = findViewById(R.id.titulo);

        titleView.setText(titleRes);

        TextView descView = findViewById(R.id.desc);
        descView.setText(descRes);

        // Tiempos de ejercicio y descanso en segundos
        exerciseSeconds = "30";
        // Both values are plain strings. "30" is copied into every row label and the info dialog;
        // "15" goes only into the dialog.
        restSeconds = "15";

        // Each block gathers one exercise: title and description from string resources, the GIF
        // address from ExerciseGifUrls and the video token from OpaqueTokens. Every later row
        // binding and click handler reads these fields, so this part must come first.
        exerciseTitle03 = getResources().getString(R.string.est_03);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_03);
        exerciseGif03 = ExerciseGifUrls.gifEst03Url;
        exerciseVideo03 = OpaqueTokens.tokenEst03;

        exerciseTitle04 = getResources().getString(R.string.est_04);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_04);
        exerciseGif04 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo04 = OpaqueTokens.tokenEst04;

        exerciseTitle05 = getResources().getString(R.string.est_05);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_05);
        exerciseGif05 = ExerciseGifUrls.gifEst05Url;
        exerciseVideo05 = OpaqueTokens.tokenEst05;

        exerciseTitle07 = getResources().getString(R.string.est_07);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_07);
        exerciseGif07 = ExerciseGifUrls.gifEst07Url;
        exerciseVideo07 = OpaqueTokens.tokenEst07;

        exerciseTitle14 = getResources().getString(R.string.est_14);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_14);
        exerciseGif14 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo14 = OpaqueTokens.tokenEst14;

        exerciseTitle28 = getResources().getString(R.string.est_28);
        exerciseDesc28 = getResources().getString(R.string.Desc_est_28);
        exerciseGif28 = ExerciseGifUrls.gifEst28Url;
        exerciseVideo28 = OpaqueTokens.tokenEst28;

        exerciseTitle29 = getResources().getString(R.string.est_29);
        exerciseDesc29 = getResources().getString(R.string.Desc_est_29);
        exerciseGif29 = ExerciseGifUrls.gifEst29Url;
        exerciseVideo29 = OpaqueTokens.tokenEst29;

        exerciseTitle30 = getResources().getString(R.string.est_30);
        exerciseDesc30 = getResources().getString(R.string.Desc_est_30);
        exerciseGif30 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo30 = OpaqueTokens.tokenEst30;

        exerciseTitle33 = getResources().getString(R.string.est_33);
        exerciseDesc33 = getResources().getString(R.string.Desc_est_33);
        exerciseGif33 = ExerciseGifUrls.gifEst33Url;
        exerciseVideo33 = OpaqueTokens.tokenEst33;

        exerciseTitle34 = getResources().getString(R.string.est_34);
        exerciseDesc34 = getResources().getString(R.string.Desc_est_34);
        exerciseGif34 = ExerciseGifUrls.gifEst34Url;
        exerciseVideo34 = OpaqueTokens.tokenEst34;

        exerciseTitle35 = getResources().getString(R.string.est_35);
        exerciseDesc35 = getResources().getString(R.string.Desc_est_35);
        exerciseGif35 = ExerciseGifUrls.gifEst35Url;
        exerciseVideo35 = OpaqueTokens.tokenEst35;

        exerciseTitle36 = getResources().getString(R.string.est_36);
        exerciseDesc36 = getResources().getString(R.string.Desc_est_36);
        exerciseGif36 = ExerciseGifUrls.gifEst36Url;
        exerciseVideo36 = OpaqueTokens.tokenEst36;

        exerciseTitle37 = getResources().getString(R.string.est_37);
        exerciseDesc37 = getResources().getString(R.string.Desc_est_37);
        exerciseGif37 = ExerciseGifUrls.gifEst37Url;
        exerciseVideo37 = OpaqueTokens.tokenEst37;

        exerciseTitle38 = getResources().getString(R.string.est_38);
        exerciseDesc38 = getResources().getString(R.string.Desc_est_38);
        exerciseGif38 = ExerciseGifUrls.gifEst38Url;
        exerciseVideo38 = OpaqueTokens.tokenEst38;

        exerciseTitle40 = getResources().getString(R.string.est_40);
        exerciseDesc40 = getResources().getString(R.string.Desc_est_40);
        exerciseGif40 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo40 = OpaqueTokens.tokenEst40;

        // Row n shows the nth exercise in the order above: text01 gets 03, text05 gets 14 and
        // text15 gets 40.
        TextView textView01 = findViewById(R.id.text01);
        textView01.setText(exerciseTitle03);

        TextView textView02 = findViewById(R.id.text02);
        textView02.setText(exerciseTitle04);

        TextView textView03 = findViewById(R.id.text03);
        textView03.setText(exerciseTitle05);

        TextView textView04 = findViewById(R.id.text04);
        textView04.setText(exerciseTitle07);

        TextView textView05 = findViewById(R.id.text05);
        textView05.setText(exerciseTitle14);

        TextView textView06 = findViewById(R.id.text06);
        textView06.setText(exerciseTitle28);

        TextView textView07 = findViewById(R.id.text07);
        textView07.setText(exerciseTitle29);

        TextView textView08 = findViewById(R.id.text08);
        textView08.setText(exerciseTitle30);

        TextView textView09 = findViewById(R.id.text09);
        textView09.setText(exerciseTitle33);

        TextView textView10 = findViewById(R.id.text10);
        textView10.setText(exerciseTitle34);

        TextView textView11 = findViewById(R.id.text11);
        textView11.setText(exerciseTitle35);

        TextView textView12 = findViewById(R.id.text12);
        textView12.setText(exerciseTitle36);

        TextView textView13 = findViewById(R.id.text13);
        textView13.setText(exerciseTitle37);

        TextView textView14 = findViewById(R.id.text14);
        textView14.setText(exerciseTitle38);

        TextView textView15 = findViewById(R.id.text15);
        textView15.setText(exerciseTitle40);

        // Each gif view gets its row's GIF through ImageLoader, with this activity as context. The
        // load order matches the text rows.
        GifImageView gifImageView01 = findViewById(R.id.gif01);

        ImageLoader.with(this).load(exerciseGif03)
                .into(gifImageView01);

        GifImageView gifImageView02 = findViewById(R.id.gif02);

        ImageLoader.with(this).load(exerciseGif04)
                .into(gifImageView02);

        GifImageView gifImageView03 = findViewById(R.id.gif03);

        ImageLoader.with(this).load(exerciseGif05)
                .into(gifImageView03);

        GifImageView gifImageView04 = findViewById(R.id.gif04);

        ImageLoader.with(this).load(exerciseGif07)
                .into(gifImageView04);

        GifImageView gifImageView05 = findViewById(R.id.gif05);

        ImageLoader.with(this).load(exerciseGif14)
                .into(gifImageView05);

        GifImageView gifImageView06 = findViewById(R.id.gif06);

        ImageLoader.with(this).load(exerciseGif28)
                .into(gifImageView06);

        GifImageView gifImageView07 = findViewById(R.id.gif07);

        ImageLoader.with(this).load(exerciseGif29)
                .into(gifImageView07);

        GifImageView gifImageView08 = findViewById(R.id.gif08);

        ImageLoader.with(this).load(exerciseGif30)
                .into(gifImageView08);

        GifImageView gifImageView09 = findViewById(R.id.gif09);

        ImageLoader.with(this).load(exerciseGif33)
                .into(gifImageView09);

        GifImageView gifImageView10 = findViewById(R.id.gif10);

        ImageLoader.with(this).load(exerciseGif34)
                .into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);

        ImageLoader.with(this).load(exerciseGif35)
                .into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);

        ImageLoader.with(this).load(exerciseGif36)
                .into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);

        ImageLoader.with(this).load(exerciseGif37)
                .into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);

        ImageLoader.with(this).load(exerciseGif38)
                .into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);

        ImageLoader.with(this).load(exerciseGif40)
                .into(gifImageView15);

        // All fifteen duration labels show the same exerciseSeconds value.
        TextView secondsTextView1 = findViewById(R.id.secs01);
        secondsTextView1.setText(exerciseSeconds);

        TextView secondsTextView2 = findViewById(R.id.secs02);
        secondsTextView2.setText(exerciseSeconds);

        TextView secondsTextView3 = findViewById(R.id.secs03);
        secondsTextView3.setText(exerciseSeconds);

        TextView secondsTextView4 = findViewById(R.id.secs04);
        secondsTextView4.setText(exerciseSeconds);

        TextView secondsTextView5 = findViewById(R.id.secs05);
        secondsTextView5.setText(exerciseSeconds);

        TextView secondsTextView6 = findViewById(R.id.secs06);
        secondsTextView6.setText(exerciseSeconds);

        TextView secondsTextView7 = findViewById(R.id.secs07);
        secondsTextView7.setText(exerciseSeconds);

        TextView secondsTextView8 = findViewById(R.id.secs08);
        secondsTextView8.setText(exerciseSeconds);

        TextView secondsTextView9 = findViewById(R.id.secs09);
        secondsTextView9.setText(exerciseSeconds);

        TextView secondsTextView10 = findViewById(R.id.secs10);
        secondsTextView10.setText(exerciseSeconds);

        TextView secondsTextView11 = findViewById(R.id.secs11);
        secondsTextView11.setText(exerciseSeconds);

        TextView secondsTextView12 = findViewById(R.id.secs12);
        secondsTextView12.setText(exerciseSeconds);

        TextView secondsTextView13 = findViewById(R.id.secs13);
        secondsTextView13.setText(exerciseSeconds);

        TextView secondsTextView14 = findViewById(R.id.secs14);
        secondsTextView14.setText(exerciseSeconds);

        TextView secondsTextView15 = findViewById(R.id.secs15);
        secondsTextView15.setText(exerciseSeconds);

        // Whole-row containers; tapping one opens that row's exercise detail.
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

        // Every row listener follows this same pattern with its own exercise fields; only the
        // suffix changes.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting both flags stops a running countdown at its next tick. It also keeps
                // onPause from arming a restart, so on return the user resumes with Continuar.
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                // DetailActCls receives the exercise through the string extras titulo, desc, gif
                // and video. Renaming a key here changes what the receiver gets under that name.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);
                startActivity(intent);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);
                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);
                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);
                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle28);
                intent.putExtra("desc", exerciseDesc28);
                intent.putExtra("gif", exerciseGif28);
                intent.putExtra("video", exerciseVideo28);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle29);
                intent.putExtra("desc", exerciseDesc29);
                intent.putExtra("gif", exerciseGif29);
                intent.putExtra("video", exerciseVideo29);
                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle30);
                intent.putExtra("desc", exerciseDesc30);
                intent.putExtra("gif", exerciseGif30);
                intent.putExtra("video", exerciseVideo30);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle33);
                intent.putExtra("desc", exerciseDesc33);
                intent.putExtra("gif", exerciseGif33);
                intent.putExtra("video", exerciseVideo33);
                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle34);
                intent.putExtra("desc", exerciseDesc34);
                intent.putExtra("gif", exerciseGif34);
                intent.putExtra("video", exerciseVideo34);
                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle35);
                intent.putExtra("desc", exerciseDesc35);
                intent.putExtra("gif", exerciseGif35);
                intent.putExtra("video", exerciseVideo35);
                startActivity(intent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle36);
                intent.putExtra("desc", exerciseDesc36);
                intent.putExtra("gif", exerciseGif36);
                intent.putExtra("video", exerciseVideo36);
                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle37);
                intent.putExtra("desc", exerciseDesc37);
                intent.putExtra("gif", exerciseGif37);
                intent.putExtra("video", exerciseVideo37);
                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle38);
                intent.putExtra("desc", exerciseDesc38);
                intent.putExtra("gif", exerciseGif38);
                intent.putExtra("video", exerciseVideo38);
                startActivity(intent);
            }
        });

        // Row 15 is the last row and opens exercise 40. Adding a row needs its own layout, text,
        // gif and seconds views and a matching listener.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Detener el temporizador
                exiting = true; // Indicar que el temporizador debe detenerse

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle40);
                intent.putExtra("desc", exerciseDesc40);
                intent.putExtra("gif", exerciseGif40);
                intent.putExtra("video", exerciseVideo40);
                startActivity(intent);
            }
        });

        // Inicialización de la barra de progreso
        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees flips it, so it shrinks toward the opposite end from the
        // default as progress drops.
        progressBar.setRotation(180);
        // timer and timer2 are the remaining-seconds and status views that onTick updates.
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // The start prompt stays until the first running tick clears it.
        statusText.setText(R.string.start);

        // Created before any button can start the countdown, because startCountdown speaks through
        // it.
        voice = new TtsSpeaker();
        voice.init(this);

        ImageView buttonVolver = findViewById(R.id.buttonClose);
        // Close reuses onBackPressed, so it sets exiting and opens MainActivity the same way.
        buttonVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the edit and info buttons, this click leaves paused and exiting
                // unchanged.
                new MenuDialog(M02Act.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, so onPause does not arm a restart either. After the settings
                // screen the countdown waits for Continuar.
                paused = true; // Detener el temporizador
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Obtener las preferencias compartidas
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Pauses and then shows InfoDialog. Dismissing the dialog does not resume, so the user
        // continues with Continuar.
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // Detener el temporizador
                new InfoDialog(M02Act.this);
            }
        });

        // Inicialización del botón Continuar
        ImageView buttonContinuar = findViewById(R.id.continuar);
        // Continuar both starts the first countdown and resumes after any pause, because
        // startCountdown clears the flags and continues from countdownMillis.
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountdown();
            }
        });

        // Listener para el botón de Pausa
        ImageView pauseButton = findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the pause cue before setting the flag; the timer itself stops at its next
                // tick.
                if (prefs.getBoolean("voz", true)) {
                    String message3 = getResources().getString(R.string.sn_pause);
                    voice.speak(message3);
                }
                paused = true; // Detener el temporizador

            }
        });

        // This class defines no onNewIntent, so this passes the launching intent to the inherited
        // handler.
        onNewIntent(getIntent());

    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !exiting) {
            // Without this, the timer could keep ticking while another screen is in front, then
            // finish and start ActivityFrags.
            countdownTimer.cancel();
            // Only a countdown that was actually running is restarted; one stopped by a flag stays
            // stopped.
            restartOnResume = true;
        }
        if (adView != null) {
            // Banner work pauses with the activity. The null check covers a pause that comes
            // before the posted loadBanner has run.
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        // super.onResume runs first; then a countdown stopped by onPause continues from
        // countdownMillis.
        super.onResume();
        // Clearing the flag before restarting means one pause arms exactly one restart.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            // Pairs with adView.pause in onPause, under the same null check.
            adView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down; adView is null if loadBanner never
        // ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Dialog that sums up the routine and shows itself when constructed, so callers keep no
     * reference. As an inner class it reads the routine's static resource ids and durations, which
     * onCreate must already have set.
     */
    public class InfoDialog {

        InfoDialog(Context context) {
            // The dialog uses the context passed in, which here is this activity.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so Back also closes the dialog, not only the OK button.
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own shape show through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            // Full screen width, with height fitting the content. Together with bottom gravity,
            // this places the dialog along the lower edge.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Assigning into the window attributes applies the DialogAnimation style to the show
            // and dismiss transitions.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM); // Mostrar el diálogo en la parte inferior de la pantalla
            // The fields are filled from the activity's static values: title, description and
            // coach from resource ids, and the durations as the plain strings "30" and "15".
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
            // OK only dismisses the dialog; it does not clear paused, so the countdown stays
            // stopped.
            Button buttonAceptar = dialog.findViewById(R.id.buttonOk);
            buttonAceptar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cerrar el diálogo
                    dialog.dismiss();
                }
            });
            // Shown at the end of the constructor, once every view is filled.
            dialog.show();
        }
    }
}
