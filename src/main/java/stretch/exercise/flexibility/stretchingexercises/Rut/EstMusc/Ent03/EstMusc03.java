/*
 * Shows a muscle-stretch routine before it begins: image and texts, fifteen exercise rows, and a
 * ten-second countdown whose end opens Ent03's ActivityFrags and finishes this screen and those
 * below it. onCreate fills the public static exercise fields and copies them into local arrays
 * that each row's listener uses to open DetailActCls. Every tick checks two flags, interrupted and
 * leaving, which pause, info, settings, rows and Back set to stop the countdown; remainingMillis
 * keeps the time left, so startCountdown resumes instead of restarting. onPause and onResume stop
 * and restart a countdown that is running when the screen goes away.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;
import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.w.ActivityFrags;

/**
 * The third muscle-stretch routine, opened from the workouts tab, like EstMusc01 and EstMusc02:
 * fifteen exercise rows (a row opens the exercise detail), info, settings, menu, a banner, and a
 * 10 s start countdown that opens its ActivityFrags; Back returns to MainActivity. The tree holds
 * no exercise list for this routine, so onCreate assigns the library's stretches est_01 to est_15 in
 * order, with their descriptions, GIFs and videos from the fields EstMusc01 reads; the times and
 * texts are those both sibling routines use.
 */
public class EstMusc03 extends AppCompatActivity {
    /**
     * Exercise N's title, description, GIF string and video string, set in onCreate; static, so
     * other classes can read them without a reference to this activity, and null until onCreate
     * has run once.
     */
    public static String exerciseTitle1, exerciseDesc1, exerciseGif1, exerciseVideo1;
    public static String exerciseTitle2, exerciseDesc2, exerciseGif2, exerciseVideo2;
    public static String exerciseTitle3, exerciseDesc3, exerciseGif3, exerciseVideo3;
    public static String exerciseTitle4, exerciseDesc4, exerciseGif4, exerciseVideo4;
    public static String exerciseTitle5, exerciseDesc5, exerciseGif5, exerciseVideo5;
    public static String exerciseTitle6, exerciseDesc6, exerciseGif6, exerciseVideo6;
    public static String exerciseTitle7, exerciseDesc7, exerciseGif7, exerciseVideo7;
    public static String exerciseTitle8, exerciseDesc8, exerciseGif8, exerciseVideo8;
    public static String exerciseTitle9, exerciseDesc9, exerciseGif9, exerciseVideo9;
    public static String exerciseTitle10, exerciseDesc10, exerciseGif10, exerciseVideo10;
    public static String exerciseTitle11, exerciseDesc11, exerciseGif11, exerciseVideo11;
    public static String exerciseTitle12, exerciseDesc12, exerciseGif12, exerciseVideo12;
    public static String exerciseTitle13, exerciseDesc13, exerciseGif13, exerciseVideo13;
    public static String exerciseTitle14, exerciseDesc14, exerciseGif14, exerciseVideo14;
    public static String exerciseTitle15, exerciseDesc15, exerciseGif15, exerciseVideo15;
    /**
     * Times as Strings ("30" and "15" after onCreate), shown as they are in the rows and the info
     * dialog.
     */
    public static String exerciseSecs, restSecs;
    /**
     * Resource ids for the header image, title, description and coach text; InfoDialog reads them,
     * so they must be assigned before it is built.
     */
    public static int imageRes, titleRes, descRes, coachRes;

    /**
     * TEXT_IDS, GIF_IDS, SECS_IDS and ROW_IDS are parallel: index i names the views of exercise i
     * + 1, e.g. index 0 is text01, gif01, secs01 and layoutEjer01. The row loop is bounded by
     * ROW_IDS.length, so all four must keep fifteen entries.
     */
    private static final int[] TEXT_IDS = {R.id.text01, R.id.text02, R.id.text03, R.id.text04, R.id.text05,
            R.id.text06, R.id.text07, R.id.text08, R.id.text09, R.id.text10, R.id.text11, R.id.text12, R.id.text13,
            R.id.text14, R.id.text15};
    private static final int[] GIF_IDS = {R.id.gif01, R.id.gif02, R.id.gif03, R.id.gif04, R.id.gif05, R.id.gif06,
            R.id.gif07, R.id.gif08, R.id.gif09, R.id.gif10, R.id.gif11, R.id.gif12, R.id.gif13, R.id.gif14, R.id.gif15};
    private static final int[] SECS_IDS = {R.id.secs01, R.id.secs02, R.id.secs03, R.id.secs04, R.id.secs05,
            R.id.secs06, R.id.secs07, R.id.secs08, R.id.secs09, R.id.secs10, R.id.secs11, R.id.secs12, R.id.secs13,
            R.id.secs14, R.id.secs15};
    private static final int[] ROW_IDS = {R.id.layoutEjer01, R.id.layoutEjer02, R.id.layoutEjer03, R.id.layoutEjer04,
            R.id.layoutEjer05, R.id.layoutEjer06, R.id.layoutEjer07, R.id.layoutEjer08, R.id.layoutEjer09,
            R.id.layoutEjer10, R.id.layoutEjer11, R.id.layoutEjer12, R.id.layoutEjer13, R.id.layoutEjer14,
            R.id.layoutEjer15};

    private ProgressBar progressBar;
    private TextView timerText;
    private TextView timerSubText;
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate; speak is only reached after that, from the countdown
     * and the pause button.
     */
    private TtsSpeaker voice = null;
    /**
     * interrupted marks a stop by the user (pause, info, settings, a row); leaving marks the
     * screen being left (Back, a row). Either one makes the next tick cancel the timer and keeps
     * onFinish from opening the workout.
     */
    private boolean interrupted = false;
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in milliseconds; it starts at 10000 for a ten-second countdown and is updated on
     * every tick, so a new timer continues from the last tick rather than from 10 s.
     */
    private long remainingMillis = 10000L;
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Reads a boolean from a private preferences file separate from the default one used for sound
     * settings; a missing key counts as false.
     */
    private boolean isFlagSet(String flagName) {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE).getBoolean(flagName, false);
    }

    private void loadBanner() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The container's width is 0 if it has not been laid out yet; the display width is used
        // then.
        float widthPixels = adContainer.getWidth();
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clears the container first, so a second call leaves only the new banner in it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The adaptive size takes a width in dp: e.g. 1080 px at density 2.75 gives (int) 392.7 =
        // 392.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / outMetrics.density)));
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Setting leaving before finish makes a running timer cancel at its next tick and keeps
        // onPause from scheduling a restart.
        leaving = true;
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    private void startCountdown() {
        // Clearing both flags here is what lets a stopped countdown run again; the old timer is
        // cancelled first, so repeated taps on continuar never leave two timers running.
        interrupted = false;
        leaving = false;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // A countdown stopped by pause, a dialog, a row or Back does not open the workout
                // even if it reaches its end.
                if (interrupted || leaving) return;
                // The beep and the spoken first-exercise title are on unless the "pito" or "voz"
                // setting is false; a missing key counts as on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    voice.speak(exerciseTitle1);
                }
                progressBar.setProgress(0);
                // Opens the workout without an animation; finishAffinity then finishes this
                // activity and those below it in the task with the same affinity, so Back from the
                // workout does not return here.
                startActivity(new Intent(EstMusc03.this, ActivityFrags.class));
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @Override
            public void onTick(long ms) {
                if (interrupted || leaving) {
                    // Cancels from inside the tick, so a stop takes effect within one 100 ms tick
                    // and remainingMillis keeps the last value written.
                    cancel();
                    return;
                }
                // Integer division truncates to whole seconds: 9950 ms shows "9" and sets progress
                // to 99; the sub-label, "start" before the first tick, is cleared.
                timerText.setText(String.valueOf(ms / 1000L));
                timerSubText.setText("");
                progressBar.setProgress((int) (ms / 100L));
                remainingMillis = ms;
            }
        }.start();
        if (prefs.getBoolean("voz", true)) {
            voice.speak(getResources().getString(R.string.start2));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);
        adContainer = findViewById(R.id.ad_view_container);
        if (isFlagSet(SubsActivity.monthlySku) || isFlagSet(SubsActivity.biyearlySku) || isFlagSet(SubsActivity.yearlySku)
                || isFlagSet(SubsActivity.proSku)) {
            adContainer.setVisibility(View.GONE);
        } else {
            // Posting waits until the container has been laid out, so loadBanner usually sees its
            // real width.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBanner();
                }
            });
        }
        // Set here, before InfoDialog can be opened, since it reads these static ids.
        imageRes = R.drawable.est_musc_03;
        titleRes = R.string.est_musc_03;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_01_coach;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        exerciseSecs = "30";
        restSecs = "15";
        // Exercise N gets the string est_N, its Desc_est_N text, and its GIF and video entries;
        // because the fields are static, these assignments replace any values left by an earlier
        // instance.
        exerciseTitle1 = getResources().getString(R.string.est_01); exerciseDesc1 = getResources().getString(R.string.Desc_est_01); exerciseGif1 = ExerciseGifUrls.gifEst01Url; exerciseVideo1 = OpaqueTokens.tokenEst01;
        exerciseTitle2 = getResources().getString(R.string.est_02); exerciseDesc2 = getResources().getString(R.string.Desc_est_02); exerciseGif2 = ExerciseGifUrls.gifEst02Url; exerciseVideo2 = OpaqueTokens.tokenEst02;
        exerciseTitle3 = getResources().getString(R.string.est_03); exerciseDesc3 = getResources().getString(R.string.Desc_est_03); exerciseGif3 = ExerciseGifUrls.gifEst03Url; exerciseVideo3 = OpaqueTokens.tokenEst03;
        exerciseTitle4 = getResources().getString(R.string.est_04); exerciseDesc4 = getResources().getString(R.string.Desc_est_04); exerciseGif4 = ExerciseGifUrls.gifEst04Url; exerciseVideo4 = OpaqueTokens.tokenEst04;
        exerciseTitle5 = getResources().getString(R.string.est_05); exerciseDesc5 = getResources().getString(R.string.Desc_est_05); exerciseGif5 = ExerciseGifUrls.gifEst05Url; exerciseVideo5 = OpaqueTokens.tokenEst05;
        exerciseTitle6 = getResources().getString(R.string.est_06); exerciseDesc6 = getResources().getString(R.string.Desc_est_06); exerciseGif6 = ExerciseGifUrls.gifEst06Url; exerciseVideo6 = OpaqueTokens.tokenEst06;
        exerciseTitle7 = getResources().getString(R.string.est_07); exerciseDesc7 = getResources().getString(R.string.Desc_est_07); exerciseGif7 = ExerciseGifUrls.gifEst07Url; exerciseVideo7 = OpaqueTokens.tokenEst07;
        exerciseTitle8 = getResources().getString(R.string.est_08); exerciseDesc8 = getResources().getString(R.string.Desc_est_08); exerciseGif8 = ExerciseGifUrls.gifEst08Url; exerciseVideo8 = OpaqueTokens.tokenEst08;
        exerciseTitle9 = getResources().getString(R.string.est_09); exerciseDesc9 = getResources().getString(R.string.Desc_est_09); exerciseGif9 = ExerciseGifUrls.gifEst09Url; exerciseVideo9 = OpaqueTokens.tokenEst09;
        exerciseTitle10 = getResources().getString(R.string.est_10); exerciseDesc10 = getResources().getString(R.string.Desc_est_10); exerciseGif10 = ExerciseGifUrls.gifEst10Url; exerciseVideo10 = OpaqueTokens.tokenEst10;
        exerciseTitle11 = getResources().getString(R.string.est_11); exerciseDesc11 = getResources().getString(R.string.Desc_est_11); exerciseGif11 = ExerciseGifUrls.gifEst11Url; exerciseVideo11 = OpaqueTokens.tokenEst11;
        exerciseTitle12 = getResources().getString(R.string.est_12); exerciseDesc12 = getResources().getString(R.string.Desc_est_12); exerciseGif12 = ExerciseGifUrls.gifEst12Url; exerciseVideo12 = OpaqueTokens.tokenEst12;
        exerciseTitle13 = getResources().getString(R.string.est_13); exerciseDesc13 = getResources().getString(R.string.Desc_est_13); exerciseGif13 = ExerciseGifUrls.gifEst13Url; exerciseVideo13 = OpaqueTokens.tokenEst13;
        exerciseTitle14 = getResources().getString(R.string.est_14); exerciseDesc14 = getResources().getString(R.string.Desc_est_14); exerciseGif14 = ExerciseGifUrls.gifEst14Url; exerciseVideo14 = OpaqueTokens.tokenEst14;
        exerciseTitle15 = getResources().getString(R.string.est_15); exerciseDesc15 = getResources().getString(R.string.Desc_est_15); exerciseGif15 = ExerciseGifUrls.gifEst15Url; exerciseVideo15 = OpaqueTokens.tokenEst15;


        // Local copies taken after the assignments above; the row listeners read these arrays, not
        // the static fields, so later changes to the fields do not alter what a row opens.
        final String[] titles = {exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5,
                exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10,
                exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15};
        final String[] descs = {exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5,
                exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10,
                exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15};
        final String[] gifs = {exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5,
                exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9, exerciseGif10,
                exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15};
        final String[] videos = {exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5,
                exerciseVideo6, exerciseVideo7, exerciseVideo8, exerciseVideo9, exerciseVideo10,
                exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15};
        // Fills each of the fifteen rows: title text, animated GIF, the same exerciseSecs for
        // every row, and a click listener.
        for (int i = 0; i < ROW_IDS.length; i++) {
            final int row = i;
            ((TextView) findViewById(TEXT_IDS[row])).setText(titles[row]);
            ImageLoader.with(this).load(gifs[row]).into((GifImageView) findViewById(GIF_IDS[row]));
            ((TextView) findViewById(SECS_IDS[row])).setText(exerciseSecs);
            findViewById(ROW_IDS[row]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both flags stop a running countdown at its next tick and keep onPause from
                    // scheduling a restart, so the countdown stays stopped after the detail screen
                    // closes until continuar is pressed.
                    interrupted = true;
                    leaving = true;
                    Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                    // The detail screen gets the row's entries from the four parallel arrays under
                    // the keys titulo, desc, gif and video.
                    nextScreen.putExtra("titulo", titles[row]);
                    nextScreen.putExtra("desc", descs[row]);
                    nextScreen.putExtra("gif", gifs[row]);
                    nextScreen.putExtra("video", videos[row]);
                    startActivity(nextScreen);
                }
            });
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setRotation(180.0F);
        timerText = (TextView) findViewById(R.id.timer);
        timerSubText = (TextView) findViewById(R.id.timer2);
        timerSubText.setText(R.string.start);
        voice = new TtsSpeaker();
        voice.init(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.buttonMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu does not touch the flags, so a running countdown keeps going under it.
                new MenuDialog(EstMusc03.this);
            }
        });
        findViewById(R.id.buttonEditar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown without setting leaving; because interrupted is set, onPause
                // does not schedule a restart, and the user resumes with continuar.
                interrupted = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        findViewById(R.id.buttonInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info sheet also stops the countdown; dismissing it does not resume it.
                interrupted = true;
                new InfoDialog(EstMusc03.this);
            }
        });
        findViewById(R.id.continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the countdown, or resumes it from remainingMillis after a stop.
                startCountdown();
            }
        });
        findViewById(R.id.pausa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    voice.speak(getResources().getString(R.string.sn_pause));
                }
                // The timer keeps running until its next tick sees this flag and cancels itself,
                // within about one 100 ms tick.
                interrupted = true;
            }
        });
    }

    /** The routine's info sheet: title, description, times and coach text. */
    public class InfoDialog {
        /**
         * Builds and shows the sheet at once; its texts come from the static resource ids and
         * times set in onCreate.
         */
        InfoDialog(Context ctx) {
            Dialog dlg = new Dialog(ctx);
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setCancelable(true);
            // A transparent window background lets the layout's own shape show; the window then
            // spans the full width at the bottom of the screen.
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dlg.setContentView(R.layout.dialog_info);
            dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dlg.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dlg.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dlg.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dlg.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dlg.findViewById(R.id.textTimeEx)).setText(exerciseSecs);
            ((TextView) dlg.findViewById(R.id.textTimeRest)).setText(restSecs);
            ((TextView) dlg.findViewById(R.id.textCoach)).setText(coachRes);
            ((Button) dlg.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            dlg.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            // Cancelling here, instead of waiting for a tick, stops the timer at once;
            // remainingMillis still holds the value from the last tick.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startCountdown clears both flags and runs from remainingMillis, e.g. a countdown stopped
        // at 6400 ms resumes at 6.4 s.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
