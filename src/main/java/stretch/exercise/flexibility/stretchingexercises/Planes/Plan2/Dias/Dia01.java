/*
 * Shows day one of a stretching plan and a short countdown before it begins. onCreate writes the
 * day's header resources and fifteen exercises (title, description, GIF URL, video token) into
 * public static fields, then binds them to the list rows, GIF views and duration labels. Tapping a
 * row opens DetailActCls with that exercise's four values as extras. The continue button starts a
 * ten-second countdown that drives a progress bar and label, then may beep and speak the first
 * exercise title, opens ActFrags and calls finishAffinity. Two flags, suspended and leaving, make
 * a running countdown cancel itself on its next tick; onPause and onResume stop and restart a live
 * one, and an adaptive banner is loaded, its container hidden when a subscription flag is set.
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

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

//primera declaracion de las variables, clase y constructores.
public class Dia01 extends AppCompatActivity {
    /**
     * Numbered 01 to 15 in list order; onCreate overwrites every slot each time it runs, and the
     * row with the same number shows and sends them. Being static, the values belong to the class
     * rather than to one screen instance and stay set after this activity finishes.
     */
    public static String exerciseTitle01, exerciseTitle02, exerciseTitle03;
    public static String exerciseTitle04, exerciseTitle05, exerciseTitle06, exerciseTitle07;
    public static String exerciseTitle08, exerciseTitle09, exerciseTitle10, exerciseTitle11, exerciseTitle12;
    public static String exerciseTitle13, exerciseTitle14, exerciseTitle15;
    /**
     * Descriptions are not displayed on this screen; they only travel as the "desc" extra to
     * DetailActCls.
     */
    public static String exerciseDesc01, exerciseDesc02, exerciseDesc03;
    public static String exerciseDesc04, exerciseDesc05, exerciseDesc06, exerciseDesc07;
    public static String exerciseDesc08, exerciseDesc09, exerciseDesc10, exerciseDesc11, exerciseDesc12;
    public static String exerciseDesc13, exerciseDesc14, exerciseDesc15;
    /**
     * Each GIF URL is both loaded by Glide into the matching gif view and sent as the "gif" extra.
     */
    public static String exerciseGif01, exerciseGif02, exerciseGif03;
    public static String exerciseGif04, exerciseGif05, exerciseGif06, exerciseGif07;
    public static String exerciseGif08, exerciseGif09, exerciseGif10, exerciseGif11, exerciseGif12;
    public static String exerciseGif13, exerciseGif14, exerciseGif15;
    /**
     * exerciseSeconds and restSeconds are display text for the row labels and the info dialog; the
     * countdown does not read them. The video slots are only forwarded as the "video" extra.
     */
    public static String exerciseSeconds, restSeconds, exerciseVideo01, exerciseVideo02, exerciseVideo03;
    public static String exerciseVideo04, exerciseVideo05, exerciseVideo06, exerciseVideo07;
    public static String exerciseVideo08, exerciseVideo09, exerciseVideo10, exerciseVideo11, exerciseVideo12;
    public static String exerciseVideo13, exerciseVideo14, exerciseVideo15;
    /**
     * Text, not a number: onCreate sets it to "1" for the header and the info dialog.
     */
    public static String dayNumber;
    /**
     * These hold resource IDs, not strings; setText and setImageResource resolve them when the
     * views are filled, so the current locale's text is used.
     */
    public static int imageResId;
    public static int routineTitleResId;
    public static int routineDescResId;
    public static int coachTextResId;
    public static int dayTitleResId;
    public static int planesTitleResId;
    /**
     * Bound near the end of onCreate; the countdown writes to them on every tick, so it must not
     * start before they are found.
     */
    private TextView timerText, countdownLabel;
    private ProgressBar progressBar;

    //timer//
    private SharedPreferences prefs;

    /**
     * Created and initialised in onCreate; startCountdown, onFinish and the pause button speak
     * through it only when the "voz" setting is on.
     */
    private TtsSpeaker voice = null;
    /**
     * Set by the pause, info and edit buttons and by row taps. A running countdown checks it on
     * its next tick and cancels itself, leaving remainingMillis at the last value for the next
     * start.
     */
    private boolean suspended = false;
    /**
     * startCountdown clears it together with suspended, so after returning from a detail screen
     * the count stays stopped until continue is pressed.
     */
    private boolean leaving = false; // true al abrir un ejercicio o al volver atrás
    /**
     * Null until the first start; startCountdown replaces it each time, and onPause uses the null
     * check to tell whether a countdown was ever started.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Where the next countdown starts, in milliseconds: 10000 (ten seconds) at first, then the
     * last value a tick reported, so a stopped count resumes near where it stopped instead of from
     * ten seconds.
     */
    private long remainingMillis = 10000;
    /**
     * Created in loadAd, which runs from a posted task; until then it is null, hence the null
     * checks in onPause, onResume and onDestroy.
     */
    private AdView adView;

    // Tamaño adaptable del banner según el ancho del contenedor
    private com.google.android.gms.ads.AdSize buildAdSize() {
        // Converts the container width from pixels to density-independent pixels, the unit the
        // adaptive banner call takes.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float density = metrics.density;
        // Zero when the container has not been measured yet.
        float adWidthPixels = adContainer.getWidth();
        // Falls back to the full screen width so the banner still gets a usable size.
        if (adWidthPixels == 0) {
            adWidthPixels = metrics.widthPixels;
        }
        // Truncating division, e.g. a 1080 px width at density 2.625 gives 411.4, stored as 411
        // dp.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the banner height for this width in the current orientation.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Dia01.this, adWidth);
    }

    /**
     * Found in onCreate before the loadAd task is posted; loadAd and buildAdSize both rely on it
     * being set.
     */
    private FrameLayout adContainer;

    /**
     * Named app-private store holding the subscription flags read in onCreate; it is separate from
     * prefs, the default store with the "pito" and "voz" settings.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView on each call and puts it in the container. The size has to be set on
     * the view before loadAd is called on it, so the request is built last.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); // tu ID de banner
        // Clears any earlier banner so repeated calls do not stack views in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        com.google.android.gms.ads.AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        com.google.android.gms.ads.AdRequest request =
                new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(request);
    }

    // ---- Helpers de preferencias ----
    public boolean isPrefEnabled(String key) {
        // Reads a boolean from getPrefs with false as the default, so a key that was never written
        // counts as not set.
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Same lookup and default as isPrefEnabled; onCreate combines both in the premium check.
     */
    public boolean isPrefSet(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Starts or restarts the countdown from remainingMillis. Reached from the continue button and
     * from onResume; it clears both stop flags first, otherwise the new timer's first tick would
     * see them and cancel at once.
     */
    private void startCountdown() {
        suspended = false;
        leaving = false;

        // Captured once, since ticks overwrite remainingMillis while the timer runs.
        long startMillis = remainingMillis;

        // Cancelling the previous timer keeps two timers from updating the views together and from
        // both reaching onFinish, which would open ActFrags twice.
        if (countdownTimer != null) countdownTimer.cancel();
        // The second argument, 100, matches the tenth-of-second steps the progress bar is given
        // below.
        countdownTimer = new CountdownTimer(startMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stop flags are not pushed to the timer from outside; it notices them here and
                // cancels itself, so a stop takes effect on the next tick.
                if (!suspended && !leaving) {
                    // Integer division: at 7350 ms the label shows 7 and the bar gets 73; at the
                    // initial 10000 ms the bar would get 100.
                    long seconds = millisUntilFinished / 1000L;
                    long tenths = millisUntilFinished / 100L;

                    timerText.setText(String.valueOf(seconds));
                    // Clears the start prompt that onCreate put in this label.
                    countdownLabel.setText("");
                    progressBar.setProgress((int) tenths);

                    // Saved so that a later startCountdown continues from here.
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A stop that arrives after the last tick still blocks the sound, speech and
                // navigation.
                if (suspended || leaving) return;
                // Both settings live in the default preferences and count as on when never stored.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // Announces the first list entry's title, as stored in onCreate.
                    String text = exerciseTitle01; // anuncia el primer ejercicio
                    voice.speak(text);
                }

                progressBar.setProgress(0);

                //avanza a la siguiente actividad
                Intent intent = new Intent(Dia01.this, ActFrags.class);
                // ActFrags is started without extras; finishAffinity then finishes this activity
                // along with the activities below it in the task that share its affinity, and the
                // zero transition removes the animation.
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

        }.start();

        // The start prompt is spoken on every start, including the automatic restart from
        // onResume.
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            voice.speak(text);
        }
    }

    /**
     * Constructing an InfoDialog builds and shows the dialog immediately; the instance is not
     * kept. Its text comes from the static day fields, so it shows whatever onCreate last stored.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so a back press dismisses it as well as the OK button.
            dialog.setCancelable(true);

            // A transparent window background lets the layout's own background show;
            // requireNonNull throws at once if the dialog has no window.
            Objects.requireNonNull(dialog.getWindow())
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.dialog_info_planes_rutina);

            // Forzar ancho completo y altura automática
            dialog.getWindow().setLayout(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Forzar que se pegue a la parte inferior
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Gives the dialog window the DialogAnimation style, and bottom gravity places it
            // along the screen's lower edge.
            params.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(android.view.Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            // dayNumber, exerciseSeconds and restSeconds are strings; planesTitleResId,
            // routineTitleResId, routineDescResId and coachTextResId are resource IDs and use the
            // int overload of setText.
            textDia.setText(dayNumber);
            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planesTitleResId);
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineTitleResId);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(routineDescResId);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachTextResId);

            Button dialogButton = dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Closing the dialog does not restart the countdown; the info button already set
            // suspended, so the user resumes with continue.
            dialog.show();
        }
    }

    /**
     * Also reached from the close button. Setting leaving makes a running countdown cancel itself
     * on its next tick and makes onFinish return early, so it cannot open ActFrags afterwards;
     * Plan2Est is then opened in place of plain back navigation.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();

        Intent intent = new Intent(Dia01.this, Plan2Est.class);
        startActivity(intent);
    }

    /**
     * Order matters: the layout is set, the day data is written to the static fields and shown,
     * and then the timer views, voice and prefs are bound, all of which exist before the continue
     * button listener is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotating the device does not recreate the activity mid-count.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Starts the ads SDK; the completion callback is empty, so nothing here waits for it.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Registers the listed device IDs as test devices for every later ad request.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        com.google.android.gms.ads.RequestConfiguration configuration =
                new com.google.android.gms.ads.RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        // Contenedor del banner y control de visibilidad según suscripción
        adContainer = findViewById(R.id.ad_view_container);

        // Any one of the four subscription flags counts as premium; a missing key reads as false.
        boolean hasPremium =
                isPrefSet(SubsActivity.a0) ||
                        isPrefSet(SubsActivity.b0) ||
                        isPrefSet(SubsActivity.c0) ||
                        isPrefEnabled(SubsActivity.g0);

        // GONE also removes the container's space from the layout, not just its drawing.
        adContainer.setVisibility(hasPremium ? View.GONE : View.VISIBLE);

        // Cargar banner cuando el contenedor ya esté renderizado
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Runs from the container's post queue, after it is attached and laid out, so
                // buildAdSize can read a real width.
                loadAd();
            }
        });

        // Day one's header values; InfoDialog shows these same fields.
        dayNumber = "1";
        dayTitleResId = R.string.dia1;
        routineTitleResId = R.string.HeightIncrease;
        coachTextResId = R.string.est_plans_02_desc;
        routineDescResId = R.string.Desc_estiramientoa;
        planesTitleResId = R.string.est_plans_02;
        imageResId = R.drawable.est_plans_02;
        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageResId);
        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(routineTitleResId);
        TextView desc = findViewById(R.id.desc);
        desc.setText(routineDescResId);
        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // Shown as text on every row and in the info dialog; the countdown keeps its own
        // ten-second start in remainingMillis.
        exerciseSeconds = "30";
        restSeconds = "15";

        /////// seccion lista//////////

        exerciseTitle01 = getResources().getString(R.string.est_06);
        // Each block takes the title and description from string resources and the GIF URL and
        // video token from the two constant classes; in every block the four values refer to the
        // same exercise.
        exerciseDesc01 = getResources().getString(R.string.Desc_est_06);
        exerciseGif01 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo01 = OpaqueTokens.videoEst06;

        exerciseTitle02 = getResources().getString(R.string.est_30);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_30);
        exerciseGif02 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo02 = OpaqueTokens.videoEst30;

        exerciseTitle03 = getResources().getString(R.string.est_39);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_39);
        exerciseGif03 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo03 = OpaqueTokens.videoEst39;

        exerciseTitle04 = getResources().getString(R.string.est_40);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_40);
        exerciseGif04 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo04 = OpaqueTokens.videoEst40;

        exerciseTitle05 = getResources().getString(R.string.est_41);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_41);
        exerciseGif05 = ExerciseGifUrls.gifEst41Url;
        exerciseVideo05 = OpaqueTokens.videoEst41;

        exerciseTitle06 = getResources().getString(R.string.est_42);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_42);
        exerciseGif06 = ExerciseGifUrls.gifEst42Url;
        exerciseVideo06 = OpaqueTokens.videoEst42;

        exerciseTitle07 = getResources().getString(R.string.est_14);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_14);
        exerciseGif07 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo07 = OpaqueTokens.videoEst14;

        exerciseTitle08 = getResources().getString(R.string.est_65);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_65);
        exerciseGif08 = ExerciseGifUrls.gifEst65Url;
        exerciseVideo08 = OpaqueTokens.videoEst65;

        exerciseTitle09 = getResources().getString(R.string.est_66);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_66);
        exerciseGif09 = ExerciseGifUrls.gifEst66Url;
        exerciseVideo09 = OpaqueTokens.videoEst66;

        // Slots 10 to 15 repeat the exercises of slots 1 to 6 in the same order, so the list runs
        // through that group twice.
        exerciseTitle10 = getResources().getString(R.string.est_06);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_06);
        exerciseGif10 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo10 = OpaqueTokens.videoEst06;

        exerciseTitle11 = getResources().getString(R.string.est_30);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_30);
        exerciseGif11 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo11 = OpaqueTokens.videoEst30;

        exerciseTitle12 = getResources().getString(R.string.est_39);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_39);
        exerciseGif12 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo12 = OpaqueTokens.videoEst39;

        exerciseTitle13 = getResources().getString(R.string.est_40);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_40);
        exerciseGif13 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo13 = OpaqueTokens.videoEst40;

        exerciseTitle14 = getResources().getString(R.string.est_41);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_41);
        exerciseGif14 = ExerciseGifUrls.gifEst41Url;
        exerciseVideo14 = OpaqueTokens.videoEst41;

        exerciseTitle15 = getResources().getString(R.string.est_42);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_42);
        exerciseGif15 = ExerciseGifUrls.gifEst42Url;
        exerciseVideo15 = OpaqueTokens.videoEst42;

        ///// SetText////

        TextView estActSahara = findViewById(R.id.text01);
        // The view IDs follow the field numbering; the local variable names do not.
        estActSahara.setText(exerciseTitle01);
        TextView estPlan1 = findViewById(R.id.text02);
        estPlan1.setText(exerciseTitle02);
        TextView estPlan10 = findViewById(R.id.text03);
        estPlan10.setText(exerciseTitle03);
        TextView estPlan11 = findViewById(R.id.text04);
        estPlan11.setText(exerciseTitle04);
        TextView estPlan15 = findViewById(R.id.text05);
        estPlan15.setText(exerciseTitle05);
        TextView estPlan16 = findViewById(R.id.text06);
        estPlan16.setText(exerciseTitle06);
        TextView estPlan07 = findViewById(R.id.text07);
        estPlan07.setText(exerciseTitle07);
        TextView estPlan08 = findViewById(R.id.text08);
        estPlan08.setText(exerciseTitle08);
        TextView estPlan09 = findViewById(R.id.text09);
        estPlan09.setText(exerciseTitle09);
        TextView estPlan17 = findViewById(R.id.text10);
        estPlan17.setText(exerciseTitle10);
        TextView estPlan18 = findViewById(R.id.text11);
        estPlan18.setText(exerciseTitle11);
        TextView estPlan12 = findViewById(R.id.text12);
        estPlan12.setText(exerciseTitle12);
        TextView estPlan13 = findViewById(R.id.text13);
        estPlan13.setText(exerciseTitle13);
        TextView estPlan14 = findViewById(R.id.text14);
        estPlan14.setText(exerciseTitle14);
        TextView estPlan19 = findViewById(R.id.text15);
        estPlan19.setText(exerciseTitle15);

        ///// SetGif
        GifImageView gif01 = findViewById(R.id.gif01);
        // Glide loads each URL asynchronously and ties the request to this activity's lifecycle,
        // so loads still pending are dropped when it is destroyed.
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif01).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif02).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif03).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif04).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif05).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif06).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif07).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif08).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif09).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif10).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif11).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif12).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif13).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif14).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(Dia01.this).load(exerciseGif15).into(gif15);

        TextView secs01 = findViewById(R.id.secs01);
        // Every row shows the same exerciseSeconds value.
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

        //////click///
        LinearLayout clic = findViewById(R.id.layoutEjer01);
        LinearLayout clic2 = findViewById(R.id.layoutEjer02);
        LinearLayout clic3 = findViewById(R.id.layoutEjer03);
        LinearLayout clic4 = findViewById(R.id.layoutEjer04);
        LinearLayout clic5 = findViewById(R.id.layoutEjer05);
        LinearLayout clic6 = findViewById(R.id.layoutEjer06);
        LinearLayout clic7 = findViewById(R.id.layoutEjer07);
        LinearLayout clic8 = findViewById(R.id.layoutEjer08);
        LinearLayout clic9 = findViewById(R.id.layoutEjer09);
        LinearLayout clic10 = findViewById(R.id.layoutEjer10);
        LinearLayout clic11 = findViewById(R.id.layoutEjer11);
        LinearLayout clic12 = findViewById(R.id.layoutEjer12);
        LinearLayout clic13 = findViewById(R.id.layoutEjer13);
        LinearLayout clic14 = findViewById(R.id.layoutEjer14);
        LinearLayout clic15 = findViewById(R.id.layoutEjer15);

        // Every row handler sets both stop flags, so a running countdown stops and stays stopped
        // after returning, because onPause then finds it stopped and leaves restartOnResume false.
        // The four extras use the keys "titulo", "desc", "gif" and "video".
        clic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);
                startActivity(intent);
            }
        });
        clic2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video", exerciseVideo02);
                startActivity(intent);
            }
        });
        clic3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);
                startActivity(intent);
            }
        });
        clic4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);
                startActivity(intent);
            }
        });
        clic5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);
                startActivity(intent);
            }
        });
        clic6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video", exerciseVideo06);
                startActivity(intent);
            }
        });
        clic7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);
                startActivity(intent);
            }
        });
        clic8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);
                startActivity(intent);
            }
        });
        clic9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);
                startActivity(intent);
            }
        });
        clic10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        clic11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        clic12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        clic13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        clic14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });
        clic15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // marcar como salida a otra actividad
                suspended = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);

            }
        });

//////click///
        progressBar = findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn mirrored and its filled part is anchored at the
        // opposite end as progress falls.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        countdownLabel = findViewById(R.id.timer2);
        // Start prompt shown until the first tick clears it.
        countdownLabel.setText(R.string.start);
        // init gets this activity as context; startCountdown and the pause button then speak
        // through it.
        voice = new TtsSpeaker();
        voice.init(this);

        //click sobre la X --> pausa/cierra actividad//
        ImageView closeButton = findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows onBackPressed's path, including the stop flag and the jump to Plan2Est.
                onBackPressed();
            }
        });

        //click sobre el menu
        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu without touching the stop flags, so a running countdown keeps
                // going behind it.
                new MenuDialog(Dia01.this);

            }
        });

        //click sobre Editar// abandona la actividad//
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only suspended is set: the countdown stops on its next tick, and coming back
                // from settings does not restart it because onPause found it suspended.
                suspended = true;

                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned before any listener that can start the countdown, since startCountdown and
        // onFinish read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown while the info dialog is open.
                suspended = true;

                new InfoDialog(Dia01.this);
            }
        });

        ImageView continua = findViewById(R.id.continuar);
        continua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues from remainingMillis, or starts the full ten seconds if nothing has
                // run yet.
                startCountdown();
            }
        });

        ImageView pause = findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sets suspended; the running timer cancels itself on its next tick and
                // remainingMillis keeps the time left for continue.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
                suspended = true;
            }
        });

        // Passes the launch intent to onNewIntent; this class does not override it.
        onNewIntent(getIntent());
    }

    /**
     * Releases the banner before the activity is torn down; adView is still null if the posted
     * loadAd never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only a countdown that is actually counting is stopped and marked for restart; a paused or
     * never-started one is left alone, so onResume will not restart a count the user paused. The
     * timer is cancelled directly because no flag changes here for a tick to notice.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !suspended && !leaving) {
            countdownTimer.cancel();
            // For example, leaving with about 6200 ms left sets this flag, and onResume restarts
            // the count from remainingMillis near 6200 ms and speaks the start prompt again.
            restartOnResume = true;
        }
        if (adView != null) {
            // Pauses the banner with the activity; onResume resumes it.
            adView.pause();
        }
        super.onPause();

        // El cronómetro en marcha se cancela arriba y onResume lo reanuda.
        // Aparte de eso, la pausa y reanudación del contador se controlan únicamente con:
        // - botón "pause" -> suspended/voz
        // - botón "continuar" -> startCountdown()
    }

    /**
     * Restarts at most once per pause: the flag is cleared before startCountdown, so a later
     * resume without a new pause does nothing.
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

}
