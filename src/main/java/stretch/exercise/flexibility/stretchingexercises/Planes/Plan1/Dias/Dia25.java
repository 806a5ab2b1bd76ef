/*
 * Shows one day of a stretching plan: a header, fifteen exercise rows with title, animated preview
 * and work time, a ten-second start countdown and a banner ad. onCreate fills the public static
 * routine fields, binds them to the layout, and wires the row, toolbar and timer controls; when
 * the countdown runs out, it carries the user on to ActFrags. Two flags, pausado and salir, are
 * shared by every handler and by the timer callbacks: setting either one makes the next tick
 * cancel the timer and makes onFinish do nothing. The remaining time lives in milis, so a stopped
 * countdown restarts from where it stopped rather than from ten seconds. onPause and onResume stop
 * and restart a running countdown, and together with onDestroy pass pause, resume and destroy on
 * to the ad view.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Keeps per-instance timer and view state in private fields and the day's routine data in public
 * static fields that outlive the instance.
 */
public class Dia25 extends AppCompatActivity {

    /**
     * Routine data for day 25, written in onCreate: work and rest seconds and the day number as
     * text, plus a title, description, GIF address and video token for each of fifteen exercises.
     * Being static, these values stay set after the activity finishes and hold whatever the last
     * run of onCreate wrote; InfoDialog and the row click handlers read them from here.
     */
    public static String workSeconds, restSeconds, dayText, exerciseTitle1, exerciseDesc1, exerciseGif1, exerciseVideo1, exerciseTitle2, exerciseDesc2, exerciseGif2, exerciseVideo2,
            exerciseTitle3, exerciseDesc3, exerciseGif3, exerciseVideo3, exerciseTitle4, exerciseDesc4, exerciseGif4, exerciseVideo4, exerciseTitle5, exerciseDesc5, exerciseGif5, exerciseVideo5,
            exerciseTitle6, exerciseDesc6, exerciseGif6, exerciseVideo6, exerciseTitle7, exerciseDesc7, exerciseGif7, exerciseVideo7, exerciseTitle8, exerciseDesc8, exerciseGif8, exerciseVideo8,
            exerciseTitle9, exerciseDesc9, exerciseGif9, exerciseVideo9, exerciseTitle10, exerciseDesc10, exerciseGif10, exerciseVideo10, exerciseTitle11, exerciseDesc11, exerciseGif11, exerciseVideo11,
            exerciseTitle12, exerciseDesc12, exerciseGif12, exerciseVideo12, exerciseTitle13, exerciseDesc13, exerciseGif13, exerciseVideo13, exerciseTitle14, exerciseDesc14, exerciseGif14, exerciseVideo14,
            exerciseTitle15, exerciseDesc15, exerciseGif15, exerciseVideo15;
    /**
     * String and drawable resource ids for the header and the info dialog, assigned in onCreate
     * before any view or dialog reads them.
     */
    public static int titleRes, routineRes, descRes, coachRes, planRes, imageRes;

    /**
     * Bound in onCreate; the timer callbacks write to it on every tick, so it must be set before
     * the countdown can start.
     */
    private ProgressBar progressBar;
    /**
     * Shows whole seconds left, written on each tick.
     */
    private TextView timerText;
    /**
     * Starts with the "start" text and is cleared on each tick once the countdown runs.
     */
    private TextView statusText;
    /**
     * Created and initialised in onCreate before any listener that speaks is attached, so the
     * timer and the pause button find it ready.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by the pause button, the info and settings buttons and every row tap; only
     * startCountdown clears it. While it is true the next tick cancels the timer, onFinish returns
     * early, and onPause does not mark the countdown for restart.
     */
    private boolean pausado = false;
    /**
     * Set by back and by row taps. It has the same effect as pausado on ticks and onFinish, and
     * startCountdown clears it too.
     */
    private boolean salir = false;
    /**
     * The only countdown this class keeps a handle to; startCountdown cancels it before replacing
     * it, and onPause cancels it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Remaining countdown time in ms. It starts at 10000 (ten seconds) and is overwritten on each
     * tick, so a restart continues from the last tick. Example: after a pause following a tick at
     * 6400 ms, Continue starts a new 6400 ms timer.
     */
    private long milis = 10000;
    /**
     * Default shared preferences, read for the "pito" and "voz" switches. Both count as on when
     * the key is absent. Assigned in onCreate, so it is set before any tap or timer callback reads
     * it.
     */
    private SharedPreferences prefs;

    // Ads
    private AdView adView;
    /**
     * Holds the banner. It is hidden when any of four purchase flags is set, and computeAdSize
     * uses its width for the adaptive size.
     */
    private FrameLayout adContainer;

    /**
     * Building an instance shows the dialog at once: an untitled, full-width sheet anchored to the
     * bottom edge, filled from the static day fields. The caller keeps no reference. The OK button
     * dismisses it, and because it is cancelable, back or a tap outside also closes it.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // Must come before setContentView; Android rejects window feature requests after
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets only the layout's own background show around
            // its shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width, height following content; combined with bottom gravity this makes a
            // sheet along the lower edge.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Applies the enter and exit animation style to this dialog's window only.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Anchors the sheet to the bottom of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayText);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(workSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);
            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing does not clear pausado, so the countdown stays stopped until
                    // Continue is tapped.
                    dialog.dismiss();
                }
            });
            // Shown last so every text is filled in before the dialog appears.
            dialog.show();
        }
    }

    /**
     * Leaves the day screen for the plan overview instead of returning to whatever screen lies
     * below it.
     */
    @Override
    public void onBackPressed() {
        // Set first so a tick still pending cancels the timer and a pending onFinish returns
        // early; otherwise the countdown could still launch ActFrags after leaving.
        salir = true;
        // Finishes this screen before Plan1Est is opened explicitly.
        finish();
        // Opens Plan1Est as a new screen.
        startActivity(new Intent(Dia25.this, Plan1Est.class));
    }

    /**
     * Starts or restarts the countdown from milis, ticking every 100 ms. Both flags are cleared
     * first because a tick that sees either one set would cancel the new timer at once. Called
     * from the Continue button and from onResume.
     */
    private void startCountdown() {
        pausado = false;
        salir = false;

        // Stops the previous timer so it cannot keep writing the same views and milis alongside
        // the new one.
        if (countdownTimer != null) countdownTimer.cancel();
        // The first argument is the remaining time, not a fixed ten seconds, which is how a
        // restart resumes mid-count.
        countdownTimer = new CountdownTimer(milis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Handlers stop the countdown by setting flags instead of cancelling the timer;
                // the flags take effect here on the next tick.
                if (!pausado && !salir) {
                    // Whole seconds by integer division: 6400 ms shows 6, and 999 ms shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the initial "start" text once ticks begin.
                    statusText.setText("");
                    // Progress in tenths of a second: 10000 ms gives 100 and 6400 ms gives 64. The
                    // bar is rotated 180 degrees in onCreate, so it is drawn mirrored.
                    int progress = (int) (millisUntilFinished / 100);
                    // Updates the bar to match the remaining time.
                    progressBar.setProgress(progress);
                    // Saving the remaining time here is what lets Continue and onResume pick up
                    // where this timer stopped.
                    milis = millisUntilFinished;
                } else {
                    // Cancelling from inside the tick stops a timer that a handler flagged; the
                    // saved milis keeps the last value written before the flag.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A finish that arrives after a pause or exit must not play sounds or navigate
                // away.
                if (pausado || salir) return;
                // Alert sound unless the "pito" preference is switched off.
                if (prefs.getBoolean("pito", true)) {
                    // Uses the application context because this activity finishes right after.
                    AlertSound.playAlert(getApplicationContext());
                }
                // Voice announcements unless "voz" is switched off.
                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise's title as the routine begins.
                    voiceHelper.speak(exerciseTitle1);
                }
                // Empties the bar at the end.
                progressBar.setProgress(0);
                // Opens the exercise run screen.
                Intent intent = new Intent(Dia25.this, ActFrags.class);
                Dia25.this.startActivity(intent);
                // Zero resources disable the transition animation between the two screens.
                overridePendingTransition(0, 0);
                // Finishes this activity and those immediately below it in the task that share its
                // affinity, so back from ActFrags does not land on this countdown again.
                finishAffinity();
            }
        }.start();
        // Announced on every start, including restarts from Continue and onResume, right after the
        // timer begins.
        if (prefs.getBoolean("voz", true)) {
            String texto = getResources().getString(R.string.start2);
            voiceHelper.speak(texto);
        }
    }

    /**
     * Reads a boolean from the private preference file, defaulting to false. It returns the same
     * as isPrefSet for any key.
     */
    public boolean isPrefEnabled(final String key) {
        return this.getPrefs().getBoolean(key, false);
    }

    /**
     * Both flag readers use this private file; it is separate from the default preferences in
     * prefs, so the sound and voice switches and the purchase flags never share a key space.
     */
    private SharedPreferences getPrefs() {
        return this.getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Same lookup as isPrefEnabled; onCreate uses it for three of the four flags.
     */
    public boolean isPrefSet(final String key) {
        return this.getPrefs().getBoolean(key, false);
    }

    /**
     * Order matters: the layout is set before any findViewById, the static routine fields are
     * filled before the views and listeners that read them, and the timer views and voice helper
     * are bound before the Continue button that starts the countdown is wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        // Logs the Mobile Ads SDK version under the "MyActivity" tag.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Initialisation runs asynchronously and its callback is empty; the banner request below
        // does not wait for it.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        // Registers one device id as a test device so requests from it receive test ads; it
        // applies to all later requests in the process.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        // Applies the test-device setting globally.
        MobileAds.setRequestConfiguration(configuration);
        // Bound here because both the visibility check and the posted size calculation need it.
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Any of the four flags being true hides the banner container; all absent or false show
        // it. Only visibility is decided here: the banner is still created and loaded afterward in
        // both cases.
        if (isPrefSet(SubsActivity.a0)
                || isPrefSet(SubsActivity.b0)
                || isPrefSet(SubsActivity.c0)
                || isPrefEnabled(SubsActivity.g0)
        ) {
            // GONE also removes the container from layout, so it takes up no space.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers loading until the container's first layout pass, so computeAdSize can
        // read a real width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after layout.
                loadAdBanner();
            }
        });

        // Day number shown in the header and the info dialog.
        dayText = "25";
        titleRes = R.string.dia25;
        routineRes = R.string.musculo_2;
        coachRes = R.string.est_flexibility;
        descRes = R.string.Desc_estiramientoa;
        planRes = R.string.est_plans_01;
        // The same drawable goes into the header image just below.
        imageRes = R.drawable.est_plans_01;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayText);

        //      definicion de la rutina ==================/
        //      ==========================================/
        workSeconds = "30";
        // Both values are display strings for the rows and the info dialog; the countdown length
        // comes from milis, not from them.
        restSeconds = "15";

        // ------------------------r1
        exerciseTitle1 = getResources().getString(R.string.est_03);
        // Each block r1 to r15 pairs a localised title and description with a GIF address and a
        // video token. The block number is the row number in the layout and the suffix on the
        // static fields. The resource numbers skip values: 03, 04, 05, 07, 14, 28 and on to 40.
        exerciseDesc1 = getResources().getString(R.string.Desc_est_03);
        // Address that Glide loads into this row's preview below and that is passed to the detail
        // screen as "gif".
        exerciseGif1 = ExerciseGifUrls.gifEst03Url;
        // Passed unchanged to DetailActCls under "video"; nothing in this class reads it.
        exerciseVideo1 = OpaqueTokens.videoEst03;
        // ------------------------r2
        exerciseTitle2 = getResources().getString(R.string.est_04);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_04);
        exerciseGif2 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo2 = OpaqueTokens.videoEst04;
        // ------------------------r3
        exerciseTitle3 = getResources().getString(R.string.est_05);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_05);
        exerciseGif3 = ExerciseGifUrls.gifEst05Url;
        exerciseVideo3 = OpaqueTokens.videoEst05;
        // ------------------------r4
        exerciseTitle4 = getResources().getString(R.string.est_07);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_07);
        exerciseGif4 = ExerciseGifUrls.gifEst07Url;
        // Row 4 uses exercise 07, not 06.
        exerciseVideo4 = OpaqueTokens.videoEst07;
        // ------------------------r5
        exerciseTitle5 = getResources().getString(R.string.est_14);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_14);
        exerciseGif5 = ExerciseGifUrls.gifEst14Url;
        // Row 5 jumps to exercise 14, and row 6 to 28.
        exerciseVideo5 = OpaqueTokens.videoEst14;
        // ------------------------r6
        exerciseTitle6 = getResources().getString(R.string.est_28);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_28);
        exerciseGif6 = ExerciseGifUrls.gifEst28Url;
        exerciseVideo6 = OpaqueTokens.videoEst28;
        // ------------------------r7
        exerciseTitle7 = getResources().getString(R.string.est_29);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_29);
        exerciseGif7 = ExerciseGifUrls.gifEst29Url;
        exerciseVideo7 = OpaqueTokens.videoEst29;
        // ------------------------r8
        exerciseTitle8 = getResources().getString(R.string.est_30);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_30);
        exerciseGif8 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo8 = OpaqueTokens.videoEst30;
        // ------------------------r9
        exerciseTitle9 = getResources().getString(R.string.est_33);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_33);
        exerciseGif9 = ExerciseGifUrls.gifEst33Url;
        exerciseVideo9 = OpaqueTokens.videoEst33;
        // ------------------------r10
        exerciseTitle10 = getResources().getString(R.string.est_34);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_34);
        exerciseGif10 = ExerciseGifUrls.gifEst34Url;
        exerciseVideo10 = OpaqueTokens.videoEst34;
        // ------------------------r11
        exerciseTitle11 = getResources().getString(R.string.est_35);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_35);
        exerciseGif11 = ExerciseGifUrls.gifEst35Url;
        exerciseVideo11 = OpaqueTokens.videoEst35;
        // ------------------------r12
        exerciseTitle12 = getResources().getString(R.string.est_36);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_36);
        exerciseGif12 = ExerciseGifUrls.gifEst36Url;
        exerciseVideo12 = OpaqueTokens.videoEst36;
        // ------------------------r13
        exerciseTitle13 = getResources().getString(R.string.est_37);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_37);
        exerciseGif13 = ExerciseGifUrls.gifEst37Url;
        exerciseVideo13 = OpaqueTokens.videoEst37;
        // ------------------------r14
        exerciseTitle14 = getResources().getString(R.string.est_38);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_38);
        exerciseGif14 = ExerciseGifUrls.gifEst38Url;
        exerciseVideo14 = OpaqueTokens.videoEst38;
        // ------------------------r15
        exerciseTitle15 = getResources().getString(R.string.est_40);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_40);
        exerciseGif15 = ExerciseGifUrls.gifEst40Url;
        // The last row uses exercise 40, skipping 39.
        exerciseVideo15 = OpaqueTokens.videoEst40;


        //      asignar info a los elementos XML ==========/
        //      ===========================================/
        ((TextView) findViewById(R.id.text01)).setText(exerciseTitle1);
        ((TextView) findViewById(R.id.text02)).setText(exerciseTitle2);
        ((TextView) findViewById(R.id.text03)).setText(exerciseTitle3);
        ((TextView) findViewById(R.id.text04)).setText(exerciseTitle4);
        ((TextView) findViewById(R.id.text05)).setText(exerciseTitle5);
        ((TextView) findViewById(R.id.text06)).setText(exerciseTitle6);
        ((TextView) findViewById(R.id.text07)).setText(exerciseTitle7);
        ((TextView) findViewById(R.id.text08)).setText(exerciseTitle8);
        ((TextView) findViewById(R.id.text09)).setText(exerciseTitle9);
        ((TextView) findViewById(R.id.text10)).setText(exerciseTitle10);
        ((TextView) findViewById(R.id.text11)).setText(exerciseTitle11);
        ((TextView) findViewById(R.id.text12)).setText(exerciseTitle12);
        ((TextView) findViewById(R.id.text13)).setText(exerciseTitle13);
        ((TextView) findViewById(R.id.text14)).setText(exerciseTitle14);
        ((TextView) findViewById(R.id.text15)).setText(exerciseTitle15);


        // Each preview is loaded by Glide into its row's GifImageView. The request is tied to this
        // activity, so Glide stops it when the activity is destroyed.
        GifImageView gifImageView01 = (GifImageView) findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gifImageView01);
        GifImageView gifImageView02 = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(gifImageView02);
        GifImageView gifImageView03 = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(gifImageView03);
        GifImageView gifImageView004 = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(gifImageView004);
        GifImageView gifImageView005 = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(gifImageView005);
        GifImageView gifImageView006 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(gifImageView006);
        GifImageView gifImageView007 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(gifImageView007);
        GifImageView gifImageView008 = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(gifImageView008);
        GifImageView gifImageView009 = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(gifImageView009);
        GifImageView gifImageView0010 = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gifImageView0010);
        GifImageView gifImageView0011 = (GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gifImageView0011);
        GifImageView gifImageView0012 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gifImageView0012);
        GifImageView gifImageView0013 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gifImageView0013);
        GifImageView gifImageView0014 = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gifImageView0014);
        GifImageView gifImageView0015 = (GifImageView) findViewById(R.id.gif15);
        // The last preview; every row's view id follows the gifNN pattern of its row number.
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gifImageView0015);

        ((TextView) findViewById(R.id.secs01)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs02)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs03)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs04)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs05)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs06)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs07)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs08)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs09)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs10)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs11)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs12)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs13)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs14)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs15)).setText(workSeconds);


        // The variable numbers are off by one from the rows: buttonLayout2 is row 01 and
        // buttonLayout16 is row 15. Go by the layout id, not the variable name, when editing.
        LinearLayout buttonLayout2 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout buttonLayout3 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout buttonLayout4 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout buttonLayout5 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout buttonLayout6 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout buttonLayout7 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout buttonLayout8 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout buttonLayout9 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout buttonLayout10 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout buttonLayout11 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout buttonLayout12 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout buttonLayout13 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout buttonLayout14 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout buttonLayout15 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout buttonLayout16 = (LinearLayout) findViewById(R.id.layoutEjer15);


        // Each row tap sets both flags, so the countdown stops on its next tick and onPause does
        // not mark it for restart on return. It then opens DetailActCls with that row's four
        // values under "titulo", "desc", "gif" and "video".
        buttonLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                // Started from the application context with no extra flags; the detail screen only
                // reads the four extras.
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                startActivity(intent);
            }
        });
        // Row 02, with the same pattern as row 01 and the second exercise's values.
        buttonLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);
                startActivity(intent);
            }
        });
        // Row 03; the same stop-then-open pattern with exercise 3's values.
        buttonLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);
                startActivity(intent);
            }
        });
        buttonLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);
                startActivity(intent);
            }
        });
        buttonLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);
                startActivity(intent);
            }
        });
        buttonLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);
                startActivity(intent);
            }
        });
        buttonLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);
                startActivity(intent);
            }
        });
        buttonLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);
                startActivity(intent);
            }
        });
        buttonLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);
                startActivity(intent);
            }
        });
        buttonLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        buttonLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        buttonLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        buttonLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        buttonLayout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });
        // Row 15, the last, with exercise 15's values.
        buttonLayout16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                salir = true;
                Intent intent = new Intent(getApplicationContext(),DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        // Timer views are bound here, after all static data is set and before Continue is wired,
        // because startCountdown writes to them.
        progressBar = findViewById(R.id.progressBar);
        // Rotated so the bar is drawn mirrored while progress falls from 100 toward 0.
        progressBar.setRotation(180);    // Progreso disminuye con el tiempo
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Shown until the first tick clears it.
        statusText.setText(R.string.start);

        // Created and initialised before the Continue and pause buttons are wired, since both
        // speak through it.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close reuses the back behaviour: it stops the countdown and opens Plan1Est.
                onBackPressed();
            }
        });

        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creating the MenuDialog is all that is needed; no reference is kept.
                new MenuDialog(Dia25.this);
            }
        });
        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets only pausado, not salir. The timer stops on its next tick, and on return
                // the countdown waits for Continue, resuming from the saved milis.
                pausado = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // Assigned before the Continue and pause listeners that read it; none of these listeners
        // can run until onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the info sheet pauses the countdown; dismissing the sheet does not
                // resume it.
                pausado = true;
                new InfoDialog(Dia25.this);
            }
        });

        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in onCreate starts the countdown; this tap is the first start and every
                // restart after a pause.
                startCountdown();
            }
        });

        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Announces the pause when "voz" is on, before setting the flag.
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(texto);
                }
                // The timer is not cancelled here; the next tick sees the flag and cancels itself,
                // keeping milis at that tick's value.
                pausado = true;
            }
        });

        // This class does not override onNewIntent, so only the inherited handling runs for the
        // launch intent.
        onNewIntent(getIntent());
    }

    /**
     * Cancels only a countdown that is actually running; a paused or exited one is left as it is
     * so it does not come back on resume. The restart flag is what onResume checks.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !pausado && !salir) {
            // Stops ticks while the screen is away; milis keeps the time of the last tick.
            countdownTimer.cancel();
            // Marks the countdown to start again from milis when the screen returns.
            restartOnResume = true;
        }
        // adView stays null until the posted loadAdBanner has run, so a very early pause skips
        // this.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * super runs first, as the framework requires, before the countdown restarts.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting so a later onResume without another onPause does
        // not start the countdown a second time.
        if (restartOnResume) {
            restartOnResume = false;
            // Clears both flags and starts a new timer from the saved milis.
            startCountdown();
        }
        if (adView != null) {
            // Resumes banner refresh paused in onPause.
            adView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity goes; guarded because loading may
        // never have run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds an anchored adaptive banner size for the current orientation from the container width
     * in dp. It relies on being called after layout; loadAdBanner runs from a posted runnable for
     * that reason.
     */
    private AdSize computeAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics with the display's density and width in pixels.
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // Width in pixels as laid out; 0 if the container has not been measured yet.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Falls back to the full display width in pixels.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, which is what the adaptive size call takes: 1080 px at density
        // 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (adWidthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Runs once, from the runnable posted in onCreate. It stores the new view in adView, which
     * onPause, onResume and onDestroy then pause, resume and destroy.
     */
    private void loadAdBanner() {
        // Create an ad view.
        adView = new AdView(this);
        // The ad unit id must be set before loadAd; the SDK does not allow changing it afterward.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        // The container is emptied first, so it holds only this view.
        adContainer.addView(adView);

        // Calculate the adaptive ad size.
        AdSize adSize = computeAdSize();

        // Step 4 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Step 5 - Start loading the ad in the background.
        AdRequest adRequest = (new AdRequest.Builder()).build();
        // Loading is asynchronous; no listener is attached, so nothing here reacts to success or
        // failure.
        adView.loadAd(adRequest);
    }
}
