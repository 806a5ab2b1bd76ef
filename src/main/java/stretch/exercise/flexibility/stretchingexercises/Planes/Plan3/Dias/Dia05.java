/*
 * Shows day five of a stretching routine as a list of fifteen exercises, each with a title, a
 * looping GIF and a time, above a countdown that starts only when the continue button is pressed.
 * onCreate writes the day's data into public static fields, fills the rows from them, and wires
 * each row to a detail screen. The paused and leaving flags are shared by the click handlers, the
 * lifecycle callbacks and the running timer, and they decide whether the timer stops, restarts or
 * moves on. When the countdown ends, it can beep and speak the first exercise's name, then opens
 * ActFrags and closes this task's stack. A banner ad is requested after layout, and its container
 * is hidden when a stored subscription or premium flag is set.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias;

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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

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

public class Dia05 extends AppCompatActivity {

    /**
     * The fifteen exercises each use four strings (video, title, description, GIF), and the same
     * index is used across text01..text15, gif01..gif15, secs01..secs15 and
     * layoutEjer01..layoutEjer15. Because the fields are static, they keep the values written by
     * the most recently created instance of this activity.
     */
    public static String ex01Video;
    public static String ex02Video;
    public static String ex03Video;
    public static String ex04Video;
    public static String ex05Video;
    public static String ex06Video;
    public static String ex07Video;
    public static String ex08Video;
    public static String ex09Video;
    public static String ex10Video;
    public static String ex11Video;
    public static String ex12Video;
    public static String ex13Video;
    public static String ex14Video;
    public static String ex15Video;
    public static String ex01Title;
    public static String ex02Title;
    public static String ex03Title;
    public static String ex04Title;
    public static String ex05Title;
    public static String ex06Title;
    public static String ex07Title;
    public static String ex08Title;
    public static String ex09Title;
    public static String ex10Title;
    public static String ex11Title;
    public static String ex12Title;
    public static String ex13Title;
    public static String ex14Title;
    public static String ex15Title;
    public static String ex01Desc;
    public static String ex02Desc;
    public static String ex03Desc;
    public static String ex04Desc;
    public static String ex05Desc;
    public static String ex06Desc;
    public static String ex07Desc;
    public static String ex08Desc;
    public static String ex09Desc;
    public static String ex10Desc;
    public static String ex11Desc;
    public static String ex12Desc;
    public static String ex13Desc;
    public static String ex14Desc;
    public static String ex15Desc;
    public static String ex01Gif;
    public static String ex02Gif;
    public static String ex03Gif;
    public static String ex04Gif;
    public static String ex05Gif;
    public static String ex06Gif;
    public static String ex07Gif;
    public static String ex08Gif;
    public static String ex09Gif;
    public static String ex10Gif;
    public static String ex11Gif;
    public static String ex12Gif;
    public static String ex13Gif;
    public static String ex14Gif;
    public static String ex15Gif;
    /**
     * Both are display strings that onCreate sets to "30" and "15". The countdown length comes
     * from remainingMillis, not from these values.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    public static String dayNumber;
    /**
     * These are Android resource ids, set in onCreate. InfoDialog and the header views pass them
     * to the int overload of setText, so they must be set before a dialog is built.
     */
    public static int routineTitleRes;
    public static int dayNameRes;
    public static int planNameRes;
    public static int routineDescRes;
    public static int coachTextRes;
    public static int imageRes;

    /**
     * The timer views are looked up near the end of onCreate. That happens before any click can
     * reach startCountdown, which writes to them on every tick.
     */
    private TextView timerText;
    private TextView timerLabel;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Stays null until onCreate creates it and calls init. Every speak call happens in a click
     * handler or timer callback, which can only run after that.
     */
    private TtsSpeaker voice = null;
    /**
     * Set by the pause, info, edit and exercise-row handlers and cleared by startCountdown.
     * Setting it does not stop the timer at once: the next onTick sees it and cancels, and
     * onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Set by back navigation and the exercise rows. Like paused, it makes the timer cancel itself,
     * and it also keeps onPause from scheduling an automatic restart.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Holds the countdown's remaining time and starts at 10 000 ms (10 s). Each tick overwrites
     * it, so a restart continues from where the timer stopped. For example, pausing after a tick
     * at 6 300 ms makes the next start run for 6.3 s.
     */
    private long remainingMillis = 10000;
    /**
     * Assigned in onCreate before the post that calls loadAd, so createAdSize can read its width.
     */
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Converts the container width from pixels to density-independent units and passes it to
     * AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize.
     */
    private AdSize createAdSize() {
        // Screen metrics supply the pixel density and a fallback width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // A container that has not been laid out reports width 0. In that case the full screen
        // width in pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels are divided by density and truncated to whole dp. For example, 1080 px at density
        // 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens a private, named preference file that holds the subscription flags. This is a
     * different store from the default preferences in the prefs field, which hold the "pito" and
     * "voz" settings.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView each time it is called. removeAllViews keeps the container down to
     * that one child, and the size is computed only after the view is added, so the container's
     * measured width is used.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or resumes the countdown from remainingMillis after clearing both stop flags, so the
     * flags a paused or left timer set no longer apply. Called by the continue button and by
     * onResume after onPause cancelled a running timer.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        // Captures the remaining time before a new timer is built. After this point, ticks from
        // the new timer are the only writers of remainingMillis.
        long milliseconds = remainingMillis;

        // The kept previous timer is cancelled here. Otherwise onPause and the paused and leaving
        // flags checked in onTick are the only ways to stop it.
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms. The anonymous subclass reads and writes this activity's fields
        // directly.
        countdownTimer = new CountdownTimer(milliseconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pause, info, edit, back and the exercise rows only raise flags. This check is
                // where the timer actually stops, at most one tick after the flag is set.
                if (paused || leaving) {
                    cancel();
                    return;
                }

                // Integer division truncates to whole seconds. For example, 9 950 ms shows "9",
                // and anything under 1 000 ms shows "0".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Clears the start text that onCreate put in this label, leaving only the seconds
                // on screen.
                timerLabel.setText("");
                // Maps the remaining time to hundreds of milliseconds. For example, 9 950 ms gives
                // 99 and 450 ms gives 4, so the starting 10 000 ms corresponds to 100.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                // Saving the time on every tick is what lets a later startCountdown resume rather
                // than restart from 10 s.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A timer that was flagged to stop does nothing on finish, so it neither beeps nor
                // navigates.
                if (paused || leaving) return;
                // "pito" and "voz" are read from the default preferences, and each is treated as
                // on when it has never been stored.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the title of the first exercise in the list.
                    String mText = ex01Title;
                    voice.speak(mText);
                }

                progressBar.setProgress(0);
                // Opens ActFrags with no extras and no transition animation. finishAffinity then
                // closes this activity together with the activities below it in the same task
                // affinity.
                Intent i = new Intent(Dia05.this, ActFrags.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // Runs right after the timer starts, so the start phrase is spoken on every start: the
        // first one, each resume by the continue button, and each automatic resume from onResume.
        if (prefs.getBoolean("voz", true)) {
            String mText = getResources().getString(R.string.start2);
            voice.speak(mText);
        }
    }

    /**
     * Reads a boolean from the named preference file, with false when the key is absent.
     * isStoredFlagSet behaves the same way.
     */
    public boolean isPrefSet(String key_pref) {
        return getPrefs().getBoolean(key_pref, false);
    }

    public boolean isStoredFlagSet(String key_pref) {
        return getPrefs().getBoolean(key_pref, false);
    }

    /**
     * A bottom sheet that summarises the routine. Its constructor shows the dialog itself, so
     * callers only need to create it. It reads the static fields, so it assumes onCreate has
     * already assigned them.
     */
    public class InfoDialog {
        Dialog dialog;

        InfoDialog(Context context) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full screen width and content height. Together with the transparent background and
            // bottom gravity, the layout's own shape sits along the bottom edge.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView dia = dialog.findViewById(R.id.textDia);
            // dayNumber and the two time strings go through the CharSequence overload of setText.
            // The three resource-id fields go through the int overload, which looks the text up in
            // resources.
            dia.setText(dayNumber);

            TextView j = dialog.findViewById(R.id.textPlanes);
            j.setText(planNameRes);

            TextView k = dialog.findViewById(R.id.textRutina);
            k.setText(routineTitleRes);

            TextView l = dialog.findViewById(R.id.textDesc);
            l.setText(routineDescRes);

            TextView m = dialog.findViewById(R.id.textTimeEx);
            m.setText(exerciseSeconds);

            TextView n = dialog.findViewById(R.id.textTimeRest);
            n.setText(restSeconds);

            TextView o = dialog.findViewById(R.id.textCoach);
            o.setText(coachTextRes);

            Button button = dialog.findViewById(R.id.buttonOk);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is also cancelable by back or outside touch, so this button is
                    // not the only way to close it.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a timer that onPause itself cancelled. A timer stopped by the user or by
        // navigation waits for the continue button.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // adView stays null until the posted loadAd has run, so the lifecycle forwards check for
        // it first.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Forwards the pause to the ad view after the timer has been handled, before the
        // activity's own pause.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The ad view is released before the superclass tears down the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Raising leaving first makes any running timer cancel on its next tick and skip onFinish.
        // It also stops the onPause that follows from scheduling a restart.
        leaving = true;
        finish();
        // Finishing this activity and then starting Plan3Est replaces this day's screen with the
        // plan screen.
        Intent i = new Intent(this, Plan3Est.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_clase_est_planes);

        // AdMob

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Inicializar el SDK.

        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Marks the listed device ids as test devices for every later ad request.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();

        // The configuration applies to the whole Mobile Ads SDK, so it is set before the first ad
        // request made by loadAd.
        MobileAds.setRequestConfiguration(configuration);

        // contenedor de la publicidad
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Mostrar o no la publicidad
        if (isStoredFlagSet(SubsActivity.firstSubscriptionKey) || isStoredFlagSet(SubsActivity.secondSubscriptionKey) || isStoredFlagSet(SubsActivity.thirdSubscriptionKey) || isPrefSet(SubsActivity.premiumKey)) {
            // The container is hidden when any one of the three subscription flags or the premium
            // flag is true in the named preference file. Any one of them is enough.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Create an ad
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posting to the container delays loadAd until after the first layout pass, so
                // createAdSize usually sees the container's real width and not 0.
                loadAd();
            }
        });

// end ad

// CONTENIDO DIARIO

        // número del día
        dayNumber = "5";

        // título nombre del día
        dayNameRes = R.string.dia5;

        // rutina a desarrollar: título - desc - imagen
        routineTitleRes = R.string.est_warm_01;
        // These ids are shown by InfoDialog, and the title, description and image are also shown
        // in the screen header below.
        coachTextRes = R.string.est_plans_03_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_03;
        imageRes = R.drawable.est_plans_03;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // tiempo de los ejercicios - descansos
        exerciseSeconds = "30";
        // The rest time appears only in InfoDialog. The list rows below show exerciseSeconds only.
        restSeconds = "15";

        // Ejercicios: título - desc - gif - video
        ex01Title = getResources().getString(R.string.est_59);
        // Titles and descriptions are resolved to strings now, so the rows, the detail extras and
        // the spoken title in onFinish all use this locale's text. GIFs come from ExerciseGifUrls
        // and videos from OpaqueTokens constants.
        ex01Desc = getResources().getString(R.string.Desc_est_59);
        ex01Gif = ExerciseGifUrls.gifEst59Url;
        ex01Video = OpaqueTokens.videoEst59;

        ex02Title = getResources().getString(R.string.est_61);
        ex02Desc = getResources().getString(R.string.Desc_est_61);
        ex02Gif = ExerciseGifUrls.gifEst61Url;
        ex02Video = OpaqueTokens.videoEst61;

        ex03Title = getResources().getString(R.string.est_49);
        ex03Desc = getResources().getString(R.string.Desc_est_49);
        ex03Gif = ExerciseGifUrls.gifEst49Url;
        ex03Video = OpaqueTokens.videoEst49;

        ex04Title = getResources().getString(R.string.est_06);
        ex04Desc = getResources().getString(R.string.Desc_est_06);
        ex04Gif = ExerciseGifUrls.gifEst06Url;
        ex04Video = OpaqueTokens.videoEst06;

        ex05Title = getResources().getString(R.string.est_63);
        ex05Desc = getResources().getString(R.string.Desc_est_63);
        ex05Gif = ExerciseGifUrls.gifEst63Url;
        ex05Video = OpaqueTokens.videoEst63;

        // Exercise 6 uses the same entry as exercise 4.
        ex06Title = getResources().getString(R.string.est_06);
        ex06Desc = getResources().getString(R.string.Desc_est_06);
        ex06Gif = ExerciseGifUrls.gifEst06Url;
        ex06Video = OpaqueTokens.videoEst06;

        ex07Title = getResources().getString(R.string.est_73);
        ex07Desc = getResources().getString(R.string.Desc_est_73);
        ex07Gif = ExerciseGifUrls.gifEst73Url;
        ex07Video = OpaqueTokens.videoEst73;

        ex08Title = getResources().getString(R.string.est_74);
        ex08Desc = getResources().getString(R.string.Desc_est_74);
        ex08Gif = ExerciseGifUrls.gifEst74Url;
        ex08Video = OpaqueTokens.videoEst74;

        ex09Title = getResources().getString(R.string.est_12);
        ex09Desc = getResources().getString(R.string.Desc_est_12);
        ex09Gif = ExerciseGifUrls.gifEst12Url;
        ex09Video = OpaqueTokens.videoEst12;

        // Exercise 10 uses the same entry as exercise 9.
        ex10Title = getResources().getString(R.string.est_12);
        ex10Desc = getResources().getString(R.string.Desc_est_12);
        ex10Gif = ExerciseGifUrls.gifEst12Url;
        ex10Video = OpaqueTokens.videoEst12;

        // Exercises 11 to 15 repeat exercises 1 to 5 in the same order.
        ex11Title = getResources().getString(R.string.est_59);
        ex11Desc = getResources().getString(R.string.Desc_est_59);
        ex11Gif = ExerciseGifUrls.gifEst59Url;
        ex11Video = OpaqueTokens.videoEst59;

        ex12Title = getResources().getString(R.string.est_61);
        ex12Desc = getResources().getString(R.string.Desc_est_61);
        ex12Gif = ExerciseGifUrls.gifEst61Url;
        ex12Video = OpaqueTokens.videoEst61;

        ex13Title = getResources().getString(R.string.est_49);
        ex13Desc = getResources().getString(R.string.Desc_est_49);
        ex13Gif = ExerciseGifUrls.gifEst49Url;
        ex13Video = OpaqueTokens.videoEst49;

        ex14Title = getResources().getString(R.string.est_06);
        ex14Desc = getResources().getString(R.string.Desc_est_06);
        ex14Gif = ExerciseGifUrls.gifEst06Url;
        ex14Video = OpaqueTokens.videoEst06;

        ex15Title = getResources().getString(R.string.est_63);
        ex15Desc = getResources().getString(R.string.Desc_est_63);
        ex15Gif = ExerciseGifUrls.gifEst63Url;
        ex15Video = OpaqueTokens.videoEst63;

        // Enviar los textos a los views
        ((TextView) findViewById(R.id.text01)).setText(ex01Title);
        ((TextView) findViewById(R.id.text02)).setText(ex02Title);
        ((TextView) findViewById(R.id.text03)).setText(ex03Title);
        ((TextView) findViewById(R.id.text04)).setText(ex04Title);
        ((TextView) findViewById(R.id.text05)).setText(ex05Title);
        ((TextView) findViewById(R.id.text06)).setText(ex06Title);
        ((TextView) findViewById(R.id.text07)).setText(ex07Title);
        ((TextView) findViewById(R.id.text08)).setText(ex08Title);
        ((TextView) findViewById(R.id.text09)).setText(ex09Title);
        ((TextView) findViewById(R.id.text10)).setText(ex10Title);
        ((TextView) findViewById(R.id.text11)).setText(ex11Title);
        ((TextView) findViewById(R.id.text12)).setText(ex12Title);
        ((TextView) findViewById(R.id.text13)).setText(ex13Title);
        ((TextView) findViewById(R.id.text14)).setText(ex14Title);
        ((TextView) findViewById(R.id.text15)).setText(ex15Title);

        // Enviar el gif a las images.
        GifImageView gifImageView01 = findViewById(R.id.gif01);
        // Glide.with(this) ties each load to this activity's lifecycle, so requests are paused and
        // cleared along with the activity.
        com.bumptech.glide.Glide.with(this)
                .load(ex01Gif)
                .into(gifImageView01);

        GifImageView gifImageView02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(ex02Gif)
                .into(gifImageView02);

        GifImageView gifImageView03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(ex03Gif)
                .into(gifImageView03);

        GifImageView gifImageView04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(ex04Gif)
                .into(gifImageView04);

        GifImageView gifImageView05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(ex05Gif)
                .into(gifImageView05);

        GifImageView gifImageView06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(ex06Gif)
                .into(gifImageView06);

        GifImageView gifImageView07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(ex07Gif)
                .into(gifImageView07);

        GifImageView gifImageView08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(ex08Gif)
                .into(gifImageView08);

        GifImageView gifImageView09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(ex09Gif)
                .into(gifImageView09);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(ex10Gif)
                .into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(ex11Gif)
                .into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(ex12Gif)
                .into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(ex13Gif)
                .into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(ex14Gif)
                .into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(ex15Gif)
                .into(gifImageView15);

        // Enviar los tiempos a los views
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

// FIN - CONTENIDO DIARIO

// funcionalidad propia de la clase

        LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        // Each row is a LinearLayout whose click opens that exercise's detail screen.
        LinearLayout layoutEjer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Configurando los clicks de cada ejercicio.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising both flags stops a running countdown on its next tick. Because paused is
                // set, the onPause caused by the new screen does not schedule a restart, so
                // returning here needs the continue button.
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                // The detail screen receives the exercise's four fields under the keys "titulo",
                // "desc", "gif" and "video". Rows 02 to 15 below repeat this pattern, each with
                // its own index.
                i.putExtra("titulo", ex01Title);
                i.putExtra("desc", ex01Desc);
                i.putExtra("gif", ex01Gif);
                i.putExtra("video", ex01Video);
                startActivity(i);
            }
        });

        // Same pattern as row 01: stop the timer through the flags, then send exercise 02's data.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex02Title);
                i.putExtra("desc", ex02Desc);
                i.putExtra("gif", ex02Gif);
                i.putExtra("video", ex02Video);
                startActivity(i);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex03Title);
                i.putExtra("desc", ex03Desc);
                i.putExtra("gif", ex03Gif);
                i.putExtra("video", ex03Video);
                startActivity(i);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex04Title);
                i.putExtra("desc", ex04Desc);
                i.putExtra("gif", ex04Gif);
                i.putExtra("video", ex04Video);
                startActivity(i);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex05Title);
                i.putExtra("desc", ex05Desc);
                i.putExtra("gif", ex05Gif);
                i.putExtra("video", ex05Video);
                startActivity(i);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex06Title);
                i.putExtra("desc", ex06Desc);
                i.putExtra("gif", ex06Gif);
                i.putExtra("video", ex06Video);
                startActivity(i);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex07Title);
                i.putExtra("desc", ex07Desc);
                i.putExtra("gif", ex07Gif);
                i.putExtra("video", ex07Video);
                startActivity(i);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex08Title);
                i.putExtra("desc", ex08Desc);
                i.putExtra("gif", ex08Gif);
                i.putExtra("video", ex08Video);
                startActivity(i);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex09Title);
                i.putExtra("desc", ex09Desc);
                i.putExtra("gif", ex09Gif);
                i.putExtra("video", ex09Video);
                startActivity(i);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex10Title);
                i.putExtra("desc", ex10Desc);
                i.putExtra("gif", ex10Gif);
                i.putExtra("video", ex10Video);
                startActivity(i);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex11Title);
                i.putExtra("desc", ex11Desc);
                i.putExtra("gif", ex11Gif);
                i.putExtra("video", ex11Video);
                startActivity(i);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex12Title);
                i.putExtra("desc", ex12Desc);
                i.putExtra("gif", ex12Gif);
                i.putExtra("video", ex12Video);
                startActivity(i);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex13Title);
                i.putExtra("desc", ex13Desc);
                i.putExtra("gif", ex13Gif);
                i.putExtra("video", ex13Video);
                startActivity(i);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex14Title);
                i.putExtra("desc", ex14Desc);
                i.putExtra("gif", ex14Gif);
                i.putExtra("video", ex14Video);
                startActivity(i);
            }
        });

        // The last row, which sends exercise 15's data. This is the same entry as exercise 5.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // enviar los datos del ejercicio
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", ex15Title);
                i.putExtra("desc", ex15Desc);
                i.putExtra("gif", ex15Gif);
                i.putExtra("video", ex15Video);
                startActivity(i);
            }
        });

        // funcionalidad general de la clase

        // configurar el countdown-progressbar
        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes it fill and empty from the opposite end as the
        // progress value falls with each tick.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        // timer2 shows the start text until the first tick clears it.
        timerLabel = findViewById(R.id.timer2);
        // Set start string
        timerLabel.setText(R.string.start);

        // instancia text to speech
        voice = new TtsSpeaker();
        // The speaker is initialised with this activity before any handler can call speak.
        voice.init(this);

        // Configura el boton de cerrar
        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button shares the back path, so it sets leaving, finishes and opens
                // Plan3Est.
                onBackPressed();
            }
        });

        // Configura el boton menu
        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creating MenuDialog with this activity is the whole action of this button. The
                // timer flags are left unchanged, so a running countdown keeps going.
                MenuDialog m = new MenuDialog(Dia05.this);
            }
        });

        // Configura el boton editar
        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only paused is raised. That is still enough for the next tick to cancel the
                // timer and for the following onPause to skip the restart.
                paused = true;
                Intent ilintent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(ilintent);
            }
        });

        // obtener los datos guardados en preferencias
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Configura el boton info
        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses before the dialog appears. The countdown then waits on the continue
                // button, because closing the dialog does not restart it.
                paused = true;
                new InfoDialog(Dia05.this);
            }
        });

        // Configura el boton cont
        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts or resumes the countdown. prefs, voice and the timer views used inside it
                // were all assigned earlier in onCreate.
                startCountdown();
            }
        });

        // Configura el boton pau
        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Announces the pause when voice is enabled, then raises paused. remainingMillis
                // keeps the last tick's value, so the continue button resumes from there.
                if (prefs.getBoolean("voz", true)) {
                    String mText = getResources().getString(R.string.sn_pause);
                    voice.speak(mText);
                }
                paused = true;
            }
        });

        // llamar al metodo
        onNewIntent(getIntent());
    }
}
