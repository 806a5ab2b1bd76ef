/*
 * Shows one day's stretching routine. onCreate fills static fields with the day number, resource
 * ids and fifteen entries of title, description, GIF URL and video token, then binds them to list
 * rows whose taps open DetailActCls with those values as extras. The paused and leaving flags
 * guard a ten-second countdown from startCountdown, which updates the timer text and progress bar.
 * When it ends it may beep and speak the first exercise, then opens ActFrags and finishes this
 * activity and those below it with the same affinity. Voice and beep choices come from the default
 * shared preferences, while subscription flags come from a separate named file and decide whether
 * the adaptive banner is shown.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias;

import android.annotation.SuppressLint;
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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Screen for day 10 of plan 3. It lists fifteen timed exercises and runs a start countdown that
 * opens ActFrags when it ends. The countdown only starts from the continue button, never from
 * onCreate; onResume restarts it only after onPause stopped it.
 */
public class Dia10 extends AppCompatActivity {

    /**
     * Static, so the values outlive this instance and every Dia10 instance shares them. They hold
     * this day's data only after onCreate has assigned them, and InfoDialog and the countdown read
     * them from here.
     */
    public static String dayNumber;
    public static int dayTitleRes;
    public static int dayImageRes;
    /**
     * Both are kept as strings because they go straight into TextViews. The exercise time fills
     * every row's seconds label and the info dialog, and the rest time appears only in the info
     * dialog.
     */
    public static String exerciseTimeSeconds;
    public static String restTimeSeconds;
    /**
     * Each title and description pair is read from string resources in onCreate. Pair n labels row
     * n and becomes the "titulo" and "desc" extras when row n is tapped.
     */
    public static String exerciseTitle1;
    public static String exerciseDesc01;
    public static String exerciseTitle2;
    public static String exerciseDesc02;
    public static String exerciseTitle3;
    public static String exerciseDesc03;
    public static String exerciseTitle04;
    public static String exerciseDesc04;
    public static String exerciseTitle05;
    public static String exerciseDesc05;
    public static String exerciseTitle06;
    public static String exerciseDesc06;
    public static String exerciseTitle07;
    public static String exerciseDesc07;
    public static String exerciseTitle08;
    public static String exerciseDesc08;
    public static String exerciseTitle09;
    public static String exerciseDesc09;
    public static String exerciseTitle10;
    public static String exerciseDesc10;
    public static String exerciseTitle11;
    public static String exerciseDesc11;
    public static String exerciseTitle12;
    public static String exerciseDesc12;
    public static String exerciseTitle13;
    public static String exerciseDesc13;
    public static String exerciseTitle14;
    public static String exerciseDesc14;
    public static String exerciseTitle15;
    public static String exerciseDesc15;
    /**
     * GIF URLs are copied from ExerciseGifUrls. Glide loads each one into its row and it also
     * travels as the "gif" extra.
     */
    public static String exerciseGif01;
    public static String exerciseGif02;
    public static String exerciseGif03;
    public static String exerciseGif04;
    public static String exerciseGif05;
    public static String exerciseGif06;
    public static String exerciseGif07;
    public static String exerciseGif08;
    public static String exerciseGif09;
    public static String exerciseGif10;
    public static String exerciseGif11;
    public static String exerciseGif12;
    public static String exerciseGif13;
    public static String exerciseGif14;
    public static String exerciseGif15;
    /**
     * Tokens from OpaqueTokens are passed unchanged as the "video" extra. This class never
     * interprets them.
     */
    public static String exerciseVideo01;
    public static String exerciseVideo02;
    public static String exerciseVideo03;
    public static String exerciseVideo04;
    public static String exerciseVideo05;
    public static String exerciseVideo06;
    public static String exerciseVideo07;
    public static String exerciseVideo08;
    public static String exerciseVideo09;
    public static String exerciseVideo10;
    public static String exerciseVideo11;
    public static String exerciseVideo12;
    public static String exerciseVideo13;
    public static String exerciseVideo14;
    public static String exerciseVideo15;
    /**
     * String resource ids, set in onCreate, used by the header views and by InfoDialog through
     * setText(int).
     */
    public static int routineTitleRes;
    public static int coachTextRes;
    public static int routineDescRes;
    public static int plansTitleRes;
    /**
     * Shows the start prompt until the first countdown tick replaces it with an empty string.
     */
    private  TextView statusText;
    /**
     * Default shared preferences, holding the "voz" (speech) and "pito" (beep) switches; both
     * default to true when absent. This file is separate from getPrefs, which holds the
     * subscription flags.
     */
    private SharedPreferences preferences;
    /**
     * Receives remaining milliseconds divided by 100 on every tick, so it counts down from 100
     * toward 0.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    private  FrameLayout adContainer;
    private AdView adView;
    private  TtsSpeaker voiceHelper = null;
    /**
     * Set by the pause button, the edit and info buttons and the exercise rows. While true, the
     * next tick cancels the timer and onFinish does nothing. Only startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Like paused, stops the countdown on its next tick and blocks onFinish. It is also set by
     * onBackPressed, and it keeps onPause from scheduling a restart.
     */
    private boolean leaving = false;
    /**
     * The timer object stays referenced after it finishes or is cancelled. onPause therefore
     * decides whether it is running from the two flags, not from null.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Overwritten on each live tick with the time left. A later startCountdown resumes from that
     * value instead of ten seconds: a countdown paused at 6400 ms restarts at 6400 ms.
     */
    private long countdownMillis = 10000L; // 10 segundos en milisegundos

    /**
     * Converts the container width from pixels to density-independent units, because the adaptive
     * banner size is requested in dp for the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The width is 0 before layout or while the container is GONE, so the screen width is used
        // in that case.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392
        // dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Named private file that holds only the subscription and purchase flags read by hasPreference
     * and hasPreferenceFlag.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Clears both stop flags, replaces any earlier timer, and starts a new one from
     * countdownMillis with 100 ms ticks. When speech is on it then announces the start. It relies
     * on preferences and voiceHelper, both set in onCreate before any button can call this.
     */
    private void startCountdown() {
        paused = false; // Reactiva el temporizador
        leaving = false; // Asegura que no estés en un estado de salida
        // Cancelling the old timer keeps two timers from ticking at once and writing
        // countdownMillis concurrently.
        if (countdownTimer != null) countdownTimer.cancel();
        // A 100 ms interval gives ten ticks per second, which keeps the progress bar smooth while
        // the seconds text changes once per second.
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are checked on every tick because the buttons only set flags and never
                // cancel the timer directly.
                if (!paused && !leaving) {
                    // Integer division truncates, so 4350 ms left shows as 4 and the last second
                    // shows as 0.
                    long emilis = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(emilis));
                    statusText.setText(""); // Restaurar el texto
                    // For example, 4350 ms left gives progress 43, and a full 10000 ms gives 100.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saved only while running, so a pause keeps the value from the last live
                    // tick.
                    countdownMillis = millisUntilFinished; // Guarda el tiempo restante
                } else {
                    // The timer cancels itself from inside its own tick once either flag is set,
                    // so a paused countdown stops within about 100 ms.
                    cancel(); // Cancela el temporizador si se pausa
                }
            }

            @Override
            public void onFinish() {
                // A countdown stopped by a flag must not open the next screen even if this
                // callback still arrives.
                if (paused || leaving) return;
                // Verificar si las notificaciones están habilitadas
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext()); // Pasamos el contexto
                }
                // Verificar si la notificación de voz está habilitada
                if (preferences.getBoolean("voz", true)) {
                    // Announces the first exercise, the one the next screen begins with.
                    String _text = exerciseTitle1; // Obtener el texto del ejercicio
                    voiceHelper.speak(_text); // Usar VoiceHelper para hablar
                }
                progressBar.setProgress(0);
                // ActFrags gets no extras. Any day data it needs has to come from the static
                // fields filled in onCreate.
                Intent intent = new Intent(Dia10.this, ActFrags.class);
                startActivity(intent);
                // Passing 0 for both animations switches off the transition for this screen
                // change.
                Dia10.this.overridePendingTransition(0, 0);
                // finishAffinity closes this activity and those below it with the same affinity,
                // so Back from ActFrags cannot return here.
                finishAffinity();

            }
        }.start();
        // The announcement is spoken after the timer has started, so speech and countdown run
        // together.
        if (preferences.getBoolean("voz", true)) {
            String _text = getResources().getString(R.string.start2); // Obtener el texto
            voiceHelper.speak(_text); // Usar VoiceHelper para hablar
        }
    }

    /**
     * Returns the stored boolean from getPrefs, or false when the key is absent. hasPreferenceFlag
     * reads the same file with the same default.
     */
    public boolean hasPreference(String key) {

        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }
    /**
     * Same lookup as hasPreference. onCreate uses both to build the subscription test.
     */
    public boolean hasPreferenceFlag(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Overrides back navigation without calling super. It sets leaving so a running countdown
     * cancels on its next tick and cannot launch ActFrags, then replaces this screen with
     * Plan3Est.
     */
    @SuppressLint("SetTextI18n")
    public void onBackPressed() {
        // Cancelar cualquier temporizador en curso
        leaving = true; // Indica que se está saliendo
        // finish only marks the activity for closing. startActivity on the next line still runs in
        // this same call.
        Dia10.this.finish();
        Intent intent = new Intent(Dia10.this, Plan3Est.class);
        startActivity(intent);
    }

    /**
     * The order matters. Views and ad setup come first, then the static day data, then the rows
     * that read that data. Timer views, speech and preferences are set before any listener that
     * uses them can fire, because clicks are delivered only after onCreate returns.
     */
    protected void onCreate(Bundle _instanceState) {
        super.onCreate(_instanceState);
        // Locks the screen to portrait, so the layout and the banner width are always measured in
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);
        // Configura el SDK Mobile Ads si aún no lo has hecho
        String version = String.valueOf(MobileAds.getVersion());
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + version);

        // The completion callback is empty. Nothing here waits for initialization before the
        // banner is requested.
        MobileAds.initialize(
                this,
                new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
                });

        // Establece la configuración de solicitud con dispositivos de prueba
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        // Ad requests from devices whose IDs appear in this list are served as test ads.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);
        // Oculta el contenedor del anuncio si el usuario está suscrito
        boolean isSubscribed = hasPreferenceFlag(SubsActivity.subscriptionFlagA)
                || hasPreferenceFlag(SubsActivity.subscriptionFlagB)
                || hasPreferenceFlag(SubsActivity.subscriptionFlagC)
                || hasPreference(SubsActivity.purchaseFlag);

        // A true value for any one of the four keys hides the banner. Keys that are absent count
        // as false, so by default the banner is shown.
        adContainer.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
        // Usa un post para cargar el anuncio después de la disposición del layout
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posting delays loadAd until after the first layout pass, so getAdSize can read a
                // real container width. It runs even when the container is GONE, and then the
                // width falls back to the screen width.
                loadAd();
            }
        });

        // The header and InfoDialog show these day values. They must be assigned before the views
        // below read them.
        dayNumber = "10";
        dayTitleRes = R.string.dia10;
        routineTitleRes = R.string.est_warm_01;
        coachTextRes = R.string.est_plans_03_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        plansTitleRes = R.string.est_plans_03;
        dayImageRes = R.drawable.est_plans_03;

        ImageView imageturno = findViewById(R.id.image);
        imageturno.setImageResource(dayImageRes);
        TextView tituloRutina = findViewById(R.id.titulo);
        tituloRutina.setText(routineTitleRes);
        TextView descRutina = findViewById(R.id.desc);
        descRutina.setText(routineDescRes);
        TextView txtDia = findViewById(R.id.textDia);
        txtDia.setText(dayNumber);

        // These are the values shown in the rows and in the info dialog. The countdown always uses
        // its own 10000 ms start.
        exerciseTimeSeconds = "30";
        restTimeSeconds = "15";


        // Fifteen entries are filled the same way: title and description from resources, GIF from
        // ExerciseGifUrls, video token from OpaqueTokens.
        exerciseTitle1 = getResources().getString(R.string.z02);
        exerciseDesc01 = getResources().getString(R.string.Desc_z02);
        exerciseGif01 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo01 = OpaqueTokens.videoZ02;

        exerciseTitle2 = getResources().getString(R.string.z03);
        exerciseDesc02 = getResources().getString(R.string.Desc_z03);
        exerciseGif02 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo02 = OpaqueTokens.videoZ03;

        exerciseTitle3 = getResources().getString(R.string.z04);
        exerciseDesc03 = getResources().getString(R.string.Desc_z04);
        exerciseGif03 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo03 = OpaqueTokens.videoZ04;

        exerciseTitle04 = getResources().getString(R.string.z05);
        exerciseDesc04 = getResources().getString(R.string.Desc_z05);
        exerciseGif04 = ExerciseGifUrls.gifZ05Url;
        exerciseVideo04 = OpaqueTokens.videoZ05;

        exerciseTitle05 = getResources().getString(R.string.z06);
        exerciseDesc05 = getResources().getString(R.string.Desc_z06);
        exerciseGif05 = ExerciseGifUrls.gifZ06Url;
        exerciseVideo05 = OpaqueTokens.videoZ06;

        exerciseTitle06 = getResources().getString(R.string.z78);
        exerciseDesc06 = getResources().getString(R.string.Desc_z78);
        exerciseGif06 = ExerciseGifUrls.gifZ78Url;
        exerciseVideo06 = OpaqueTokens.videoZ78;

        // Entries 7 to 12 reuse the same six exercises as entries 1 to 6, in the same order, so
        // the set runs twice.
        exerciseTitle07 = getResources().getString(R.string.z02);
        exerciseDesc07 = getResources().getString(R.string.Desc_z02);
        exerciseGif07 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo07 = OpaqueTokens.videoZ02;

        exerciseTitle08 =  getResources().getString(R.string.z03);
        exerciseDesc08 = getResources().getString(R.string.Desc_z03);
        exerciseGif08 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo08 = OpaqueTokens.videoZ03;

        exerciseTitle09 = getResources().getString(R.string.z04);
        exerciseDesc09 =getResources().getString(R.string.Desc_z04) ;
        exerciseGif09 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo09 = OpaqueTokens.videoZ04;

        exerciseTitle10 =getResources().getString(R.string.z05) ;
        exerciseDesc10 = getResources().getString(R.string.Desc_z05);
        exerciseGif10 = ExerciseGifUrls.gifZ05Url;
        exerciseVideo10 = OpaqueTokens.videoZ05;

        exerciseTitle11 = getResources().getString(R.string.z06);
        exerciseDesc11 = getResources().getString(R.string.Desc_z06);
        exerciseGif11 = ExerciseGifUrls.gifZ06Url;
        exerciseVideo11 = OpaqueTokens.videoZ06;

        exerciseTitle12 = getResources().getString(R.string.z78);
        exerciseDesc12 = getResources().getString(R.string.Desc_z78);
        exerciseGif12 = ExerciseGifUrls.gifZ78Url;
        exerciseVideo12 = OpaqueTokens.videoZ78;

        // The last three entries use resources not used elsewhere in this routine.
        exerciseTitle13 =getResources().getString(R.string.est_06);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_06);
        exerciseGif13 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo13 = OpaqueTokens.videoEst06;

        exerciseTitle14 = getResources().getString(R.string.est_63);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_63);
        exerciseGif14 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo14 = OpaqueTokens.videoEst63;

        exerciseTitle15 = getResources().getString(R.string.est_49);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_49);
        exerciseGif15 = ExerciseGifUrls.gifEst49Url;
        exerciseVideo15 = OpaqueTokens.videoEst49;



        // Establece los textos para cada ejercicio
        TextView textViewEjer01 = findViewById(R.id.text01);
        // Each row's title view gets the title of the matching entry; view text01 takes entry 1,
        // and so on through text15.
        textViewEjer01.setText(exerciseTitle1);
        TextView textViewEjer02 = findViewById(R.id.text02);
        textViewEjer02.setText(exerciseTitle2);
        TextView textViewEjer03 = findViewById(R.id.text03);
        textViewEjer03.setText(exerciseTitle3);
        TextView textViewEjer04 = findViewById(R.id.text04);
        textViewEjer04.setText(exerciseTitle04);
        TextView textViewEjer05 = findViewById(R.id.text05);
        textViewEjer05.setText(exerciseTitle05);
        TextView textViewEjer06 = findViewById(R.id.text06);
        textViewEjer06.setText(exerciseTitle06);
        TextView textViewEjer07 = findViewById(R.id.text07);
        textViewEjer07.setText(exerciseTitle07);
        TextView textViewEjer08 = findViewById(R.id.text08);
        textViewEjer08.setText(exerciseTitle08);
        TextView textViewEjer09 = findViewById(R.id.text09);
        textViewEjer09.setText(exerciseTitle09);
        TextView textViewEjer10 = findViewById(R.id.text10);
        textViewEjer10.setText(exerciseTitle10);
        TextView textViewEjer11 = findViewById(R.id.text11);
        textViewEjer11.setText(exerciseTitle11);
        TextView textViewEjer12 = findViewById(R.id.text12);
        textViewEjer12.setText(exerciseTitle12);
        TextView textViewEjer13 = findViewById(R.id.text13);
        textViewEjer13.setText(exerciseTitle13);
        TextView textViewEjer14 = findViewById(R.id.text14);
        textViewEjer14.setText(exerciseTitle14);
        TextView textViewEjer15 = findViewById(R.id.text15);
        textViewEjer15.setText(exerciseTitle15);

        // Configura los GIFs
        GifImageView gifImageViewEjer01 = findViewById(R.id.gif01);

        // Glide ties each request to this activity's lifecycle, so loads stop when the activity is
        // destroyed. Each GifImageView is filled through Glide, not through the view's own
        // methods.
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif01).into(gifImageViewEjer01);
        GifImageView gifImageViewEjer02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif02).into(gifImageViewEjer02);
        GifImageView gifImageViewEjer03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif03).into(gifImageViewEjer03);
        GifImageView gifImageViewEjer04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif04).into(gifImageViewEjer04);
        GifImageView gifImageViewEjer05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif05).into(gifImageViewEjer05);
        GifImageView gifImageViewEjer06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif06).into(gifImageViewEjer06);

        GifImageView gifImageViewEjer07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif07).into(gifImageViewEjer07);
        GifImageView gifImageViewEjer08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif08).into(gifImageViewEjer08);
        GifImageView gifImageViewEjer09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif09).into(gifImageViewEjer09);
        GifImageView gifImageViewEjer10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif10).into(gifImageViewEjer10);
        GifImageView gifImageViewEjer11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif11).into(gifImageViewEjer11);
        GifImageView gifImageViewEjer12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif12).into(gifImageViewEjer12);

        GifImageView gifImageViewEjer13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif13).into(gifImageViewEjer13);
        GifImageView gifImageViewEjer14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif14).into(gifImageViewEjer14);
        GifImageView gifImageViewEjer15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(Dia10.this).load(exerciseGif15).into(gifImageViewEjer15);

       // Asigna el tiempo de ejercicio a cada TextView de tiempo
        TextView textViewTimeEjer01ef = findViewById(R.id.secs01);
        // Every row shows the same exercise time. No per-exercise duration exists here.
        textViewTimeEjer01ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer02ef = findViewById(R.id.secs02);
        textViewTimeEjer02ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer03ef = findViewById(R.id.secs03);
        textViewTimeEjer03ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer04ef = findViewById(R.id.secs04);
        textViewTimeEjer04ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer05ef = findViewById(R.id.secs05);
        textViewTimeEjer05ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer06ef = findViewById(R.id.secs06);
        textViewTimeEjer06ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer07ef = findViewById(R.id.secs07);
        textViewTimeEjer07ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer08ef = findViewById(R.id.secs08);
        textViewTimeEjer08ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer09ef = findViewById(R.id.secs09);
        textViewTimeEjer09ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer10ef = findViewById(R.id.secs10);
        textViewTimeEjer10ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer11ef = findViewById(R.id.secs11);
        textViewTimeEjer11ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer12ef = findViewById(R.id.secs12);
        textViewTimeEjer12ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer13ef = findViewById(R.id.secs13);
        textViewTimeEjer13ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer14ef = findViewById(R.id.secs14);
        textViewTimeEjer14ef.setText(exerciseTimeSeconds);
        TextView textViewTimeEjer15ef = findViewById(R.id.secs15);
        textViewTimeEjer15ef.setText(exerciseTimeSeconds);

// Configura el click listener para cada ejercicio
        LinearLayout linearEjer01 = findViewById(R.id.layoutEjer01);
        LinearLayout linearEjer02 = findViewById(R.id.layoutEjer02);
        LinearLayout linearEjer03 = findViewById(R.id.layoutEjer03);
        LinearLayout linearEjer04 = findViewById(R.id.layoutEjer04);
        LinearLayout linearEjer05 = findViewById(R.id.layoutEjer05);
        LinearLayout linearEjer06 = findViewById(R.id.layoutEjer06);
        LinearLayout linearEjer07 = findViewById(R.id.layoutEjer07);
        LinearLayout linearEjer08 = findViewById(R.id.layoutEjer08);
        LinearLayout linearEjer09 = findViewById(R.id.layoutEjer09);
        LinearLayout linearEjer10 = findViewById(R.id.layoutEjer10);
        LinearLayout linearEjer11 = findViewById(R.id.layoutEjer11);
        LinearLayout linearEjer12 = findViewById(R.id.layoutEjer12);
         LinearLayout linearEjer13 = findViewById(R.id.layoutEjer13);
        LinearLayout linearEjer14 = findViewById(R.id.layoutEjer14);
        LinearLayout linearEjer15 = findViewById(R.id.layoutEjer15);


        // Each row listener stops the countdown by setting both flags, then opens the detail
        // screen with that row's four values. Because leaving is set, onPause does not schedule a
        // restart, and on return the countdown stays stopped until continue is pressed.
        linearEjer01.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle1);
            intent.putExtra("desc", exerciseDesc01);
            intent.putExtra("gif", exerciseGif01);
            intent.putExtra("video", exerciseVideo01);
            startActivity(intent);
        });

        linearEjer02.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle2);
            intent.putExtra("desc", exerciseDesc02);
            intent.putExtra("gif", exerciseGif02);
            intent.putExtra("video", exerciseVideo02);
            startActivity(intent);
        });

        linearEjer03.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle3);
            intent.putExtra("desc", exerciseDesc03);
            intent.putExtra("gif", exerciseGif03);
            intent.putExtra("video", exerciseVideo03);
            startActivity(intent);
        });

        linearEjer04.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle04);
            intent.putExtra("desc", exerciseDesc04);
            intent.putExtra("gif", exerciseGif04);
            intent.putExtra("video", exerciseVideo04);
            startActivity(intent);
        });

        linearEjer05.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle05);
            intent.putExtra("desc", exerciseDesc05);
            intent.putExtra("gif", exerciseGif05);
            intent.putExtra("video", exerciseVideo05);
            startActivity(intent);
        });

        linearEjer06.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle06);
            intent.putExtra("desc", exerciseDesc06);
            intent.putExtra("gif", exerciseGif06);
            intent.putExtra("video", exerciseVideo06);
            startActivity(intent);
        });

        linearEjer07.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle07);
            intent.putExtra("desc", exerciseDesc07);
            intent.putExtra("gif", exerciseGif07);
            intent.putExtra("video", exerciseVideo07);
            startActivity(intent);
        });

        linearEjer08.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle08);
            intent.putExtra("desc", exerciseDesc08);
            intent.putExtra("gif", exerciseGif08);
            intent.putExtra("video", exerciseVideo08);
            startActivity(intent);
        });

        linearEjer09.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle09);
            intent.putExtra("desc", exerciseDesc09);
            intent.putExtra("gif", exerciseGif09);
            intent.putExtra("video", exerciseVideo09);
            startActivity(intent);
        });


        linearEjer10.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle10);
            intent.putExtra("desc", exerciseDesc10);
            intent.putExtra("gif", exerciseGif10);
            intent.putExtra("video", exerciseVideo10);
            startActivity(intent);
        });

        linearEjer11.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle11);
            intent.putExtra("desc", exerciseDesc11);
            intent.putExtra("gif", exerciseGif11);
            intent.putExtra("video", exerciseVideo11);
            startActivity(intent);
        });

        linearEjer12.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle12);
            intent.putExtra("desc", exerciseDesc12);
            intent.putExtra("gif", exerciseGif12);
            intent.putExtra("video", exerciseVideo12);
            startActivity(intent);
        });

        linearEjer13.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle13);
            intent.putExtra("desc", exerciseDesc13);
            intent.putExtra("gif", exerciseGif13);
            intent.putExtra("video", exerciseVideo13);
            startActivity(intent);
        });

        linearEjer14.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle14);
            intent.putExtra("desc", exerciseDesc14);
            intent.putExtra("gif", exerciseGif14);
            intent.putExtra("video", exerciseVideo14);
            startActivity(intent);
        });

        linearEjer15.setOnClickListener(view -> {
            paused = true;
            leaving = true;
            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle15);
            intent.putExtra("desc", exerciseDesc15);
            intent.putExtra("gif", exerciseGif15);
            intent.putExtra("video", exerciseVideo15);
            startActivity(intent);
        });

        // The timer views are looked up after the exercise setup. startCountdown can only run
        // later, from a click.
        progressBar = findViewById(R.id.progressBar);
        // The 180-degree rotation flips the bar, so it fills and empties from the opposite side.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        // Establece el texto inicial en el TextView
        statusText = findViewById(R.id.timer2);
        // The first live tick clears this prompt, and a stopped timer leaves the prompt or the
        // last shown state in place.
        statusText.setText(R.string.start);
        // Inicializa la voz
        voiceHelper = new TtsSpeaker();
        // The speaker is set up once here and reused by startCountdown, onFinish and the pause
        // button.
        voiceHelper.init(this);
        // Botón de cerrar
        ImageView close = findViewById(R.id.buttonClose);
        // The close icon goes through the same path as the back key, including setting leaving.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Lógica para pausar el temporizador y lanzar la otra actividad
                onBackPressed();
            }
        });
        // MENU
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Constructing MenuDialog is all this listener does. It does not change the
                // countdown flags.
                new MenuDialog(Dia10.this);
            }
        });

         ImageView editButton = findViewById(R.id.buttonEditar);
        editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only paused is set. onPause then skips the restart, so the countdown stays
                // stopped after returning from settings.
                paused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });
        // This is assigned before onCreate returns, so the continue and pause listeners, which
        // read it, never see it null.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Setting paused stops a running countdown while the dialog is open. Dismissing
                // the dialog does not clear the flag.
                paused = true;
                new InfoDialog(Dia10.this);
            }
        });
        ImageView imgBtnContinuar = findViewById(R.id.continuar);
        imgBtnContinuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This is the only caller of startCountdown apart from onResume. Pressing it again
                // after a pause resumes from the saved remaining time.
                startCountdown();
            }
        });
        // BOTON PAUSA
        ImageView pausaButton = findViewById(R.id.pausa);
        pausaButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Verificar si las notificaciones de voz están activadas
                if (preferences.getBoolean("voz", true)) {
                    String _text = getResources().getString(R.string.sn_pause); // Obtener el texto
                    voiceHelper.speak(_text); // Usar VoiceHelper para hablar
                }
                // The flag is set after speaking. The running timer cancels itself on its next
                // tick and keeps the remaining time in countdownMillis.
                paused = true;
            }
        });

        // Passes the launching intent through onNewIntent, so this first launch goes through the
        // same handler as a later redelivered intent.
        onNewIntent(getIntent());

    }

    // INFO DIALOG
    public class InfoDialog {
        /**
         * The constructor builds and shows the dialog, so creating an instance is enough to
         * display it. It reads the outer static day fields, so it must run after onCreate has set
         * them.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // The dialog stretches across the full width and sits at the bottom, with its enter
            // and exit set by the DialogAnimation style.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView txtDayInfo = dialog.findViewById(R.id.textDia);
            // The int fields set below go through setText(int), which treats them as string
            // resource ids and not as numbers.
            txtDayInfo.setText(dayNumber);
            TextView txtPlanInfo = dialog.findViewById(R.id.textPlanes);
            txtPlanInfo.setText(plansTitleRes);
            TextView txtRutValue = dialog.findViewById(R.id.textRutina);
            txtRutValue.setText(routineTitleRes);
            TextView txtDescValue = dialog.findViewById(R.id.textDesc);
            txtDescValue.setText(routineDescRes);
            TextView txtTimeEjValue = dialog.findViewById(R.id.textTimeEx);
            txtTimeEjValue.setText(exerciseTimeSeconds);
            TextView txtTimeRestValue = dialog.findViewById(R.id.textTimeRest);
            txtTimeRestValue.setText(restTimeSeconds);
            TextView txtIaditionInfoValue = dialog.findViewById(R.id.textCoach);
            txtIaditionInfoValue.setText(coachTextRes);

            Button buttonContinuar = dialog.findViewById(R.id.buttonOk);
            buttonContinuar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // Dismissing does not restart the countdown. The paused flag set before
                    // opening the dialog remains true.
                    dialog.dismiss();
                }
            });
            // The dialog is also cancelable by Back or an outside tap, which skips this button.
            dialog.show();
        }
    }

    /**
     * Each call builds a fresh AdView, puts it in the container and requests an adaptive banner.
     * The adView field holds the latest view for the lifecycle methods.
     */
    private void loadAd() {
        // Crea un AdView
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); // Reemplaza con tu ID de recurso de banner adaptable
        // Elimina cualquier anuncio anterior y agrega el nuevo AdView
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Obtiene el tamaño del anuncio y crea una solicitud
        AdSize adSize = getAdSize();
        // The size must be set before loadAd. It is computed after the view is added, from the
        // container's current width.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Carga el anuncio
        adView.loadAd(adRequest);
    }

/**
 * A countdown that is running (timer present and neither flag set) is cancelled and marked for
 * restart. A countdown already stopped by a flag stays stopped.
 */
@Override
public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Cancelling here stops ticks while the screen is away. countdownMillis keeps the last
            // live value, so the restart continues from there.
            countdownTimer.cancel();
            restartOnResume = true;
        }
    // The banner is paused with the activity and resumed in onResume.
    if (adView != null) {
        adView.pause();
    }
    super.onPause();
}

    /**
     * super.onResume runs first. A countdown that onPause stopped then starts again from its saved
     * remaining time, with both flags cleared by startCountdown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            // The flag is cleared before restarting, so one pause leads to exactly one restart.
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * The banner is destroyed before super.onDestroy, while the activity is still valid.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
