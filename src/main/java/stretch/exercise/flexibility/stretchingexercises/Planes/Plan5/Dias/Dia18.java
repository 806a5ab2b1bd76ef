/*
 * One day of a stretching plan: onCreate fills public static fields with the day's details and
 * fifteen exercises, shows them as rows with GIFs, and waits without starting any timer. Tapping
 * continue runs a countdown from remainingMillis, which is 10 s at first. Each 100 ms tick updates
 * the seconds text and the progress bar. At zero it can beep and speak the first exercise's title,
 * then opens ActFrags and finishes. The paused and leaving flags are shared by the tick callback,
 * the click handlers and the lifecycle methods; setting either one stops the timer at its next
 * tick. remainingMillis keeps the last tick, so a restart continues from there, and onPause and
 * onResume stop and restart a countdown that is running.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * Its data lives in public static fields that each onCreate overwrites, so they always hold the
 * values of the most recently created instance.
 */
public class Dia18 extends AppCompatActivity {

    /**
     * Resource ids set in onCreate; the header shows some of them and InfoDialog shows the rest.
     */
    static public int routineTitleResId, routineDescResId, coachResId, dayNameResId;
    static public int planNameResId, imageResId;

    /**
     * Slot n of each group belongs to row n (layoutEjerNN, textNN, gifNN, secsNN); exerciseTitle1
     * is also the name spoken when the countdown ends.
     */
    static public String exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5, exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10;
    static public String exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;

    /**
     * Descriptions are not shown here; they only travel to the detail screen as the "desc" extra.
     */
    static public String exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5, exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10;
    static public String exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14;
    static public String exerciseDesc15;

    /**
     * GIF URLs go into each row's GifImageView and also travel to the detail screen as the "gif"
     * extra.
     */
    static public String exerciseGif1,exerciseGif2,exerciseGif3,exerciseGif4,exerciseGif5,exerciseGif6,exerciseGif7,exerciseGif8,exerciseGif9,exerciseGif10;
    static public String exerciseGif11,exerciseGif12,exerciseGif13,exerciseGif14,exerciseGif15;

    /**
     * Video references are used only as the "video" extra for the detail screen.
     */
    static public String exerciseVideo1,exerciseVideo2,exerciseVideo3,exerciseVideo4,exerciseVideo5,exerciseVideo6,exerciseVideo7,exerciseVideo8,exerciseVideo9,exerciseVideo10;
    static public String exerciseVideo11,exerciseVideo12,exerciseVideo13,exerciseVideo14,exerciseVideo15;

    /**
     * Display text only, shown in InfoDialog; nothing here parses it.
     */
    static public String restTime;
    /**
     * Shown beside every row and in InfoDialog; the countdown does not read it and runs on
     * remainingMillis instead.
     */
    static public String exerciseTime;
    /**
     * Kept as text because it goes straight into TextViews, both in the header and in the dialog.
     */
    static public String dayNumber;
    /**
     * timerView shows whole seconds left; statusView shows the start prompt until the first tick
     * clears it.
     */
    private TextView timerView;
    private TextView statusView;
    private ProgressBar progressBar;

    /**
     * Read for "pito" (beep) and "voz" (speech), both defaulting to true; it is read on each use,
     * so a change made in settings applies from the next use.
     */
    private SharedPreferences preferences;
    private TtsSpeaker speechHelper = null;
    /**
     * Set by pause, info, settings and row taps; only startCountdown clears it, so a stopped
     * countdown stays stopped until continue is tapped or the screen resumes after a flagged
     * restart.
     */
    private boolean paused = false;
    /**
     * Set by back and row taps; like paused, it makes the next tick cancel and onFinish return,
     * and it stops onPause from arranging a restart.
     */
    private boolean leaving = false;
    /**
     * At most one timer is live, because startCountdown cancels the old one before replacing it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left, starting at 10000 (10 s); each tick stores its value here, so stopping at
     * a tick of 6300 and then continuing restarts a 6.3 s countdown that first shows 6.
     */
    private long remainingMillis = 10000L;
    /**
     * Clears both flags, replaces the timer with one starting from remainingMillis, and announces
     * the start; continue and onResume both come through here.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;

        // Taken before the timer exists, so the length is fixed at the time left when this call
        // was made.
        long totalMillis = remainingMillis;

        // Without this cancel, a second tap on continue would leave the earlier timer running too,
        // and both would update the views and reach onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        // The 100 ms interval gives the tenth-of-a-second steps used for the progress value below.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !leaving) {
                    // Integer division truncates, so 9950 ms shows "9" and the whole last second
                    // shows "0".
                    timerView.setText(String.valueOf  (millisUntilFinished / 1000));
                    // Clears the start prompt set in onCreate on the first tick.
                    statusView.setText("");

                    // One progress step per 100 ms: 10000 ms gives 100 and 6300 ms gives 63;
                    // rotating the bar in onCreate makes it shrink from the other end.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);

                    // Saved on every tick, so a stop loses at most the last 100 ms.
                    remainingMillis = millisUntilFinished;
                } else {
                    // The timer cancels itself from its own callback, so a flag set by a click
                    // stops it within one tick, and remainingMillis keeps the last shown value.
                    cancel();
                }
            }

            // Reached when the time runs out. It returns at once if either flag is set.
            @Override
            public void onFinish() {
                // A countdown that was paused or left on its last tick must not open the next
                // screen.
                if (paused || leaving) return;

                // Both the beep and the speech below are on by default when the preference was
                // never saved.
                if (preferences.getBoolean("pito", true)) AlertSound.playAlert(getApplicationContext());
                // Announces the first exercise, which the next screen presumably starts with.
                if (preferences.getBoolean("voz", true)) { String sName = exerciseTitle1; speechHelper.speak(sName);}
                // Empties the bar, since the last tick leaves it just above zero.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia18.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity along with those below it in the task, so
                // back from ActFrags does not return here; overridePendingTransition(0, 0) makes
                // the switch instant.
                finishAffinity();
            }
        }.start();

        // Spoken right after start(), so every restart, including one from onResume, announces the
        // start again.
        if (preferences.getBoolean("voz", true)) { String sName = getResources().getString(R.string.start2); speechHelper.speak(sName);}
    }

    /**
     * leaving is set first so a running tick cancels, onFinish returns and onPause skips the
     * restart; super is not called, and Plan5Est opens after this activity is finished.
     */
    @Override
    public void onBackPressed() {

        leaving = true;
        finish();
        startActivity(new Intent(this, Plan5Est.class));
    }

    /**
     * Builds the whole screen but never starts the countdown; the user starts it with the continue
     * button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotating the device does not recreate the activity and lose the
        // countdown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // These assignments overwrite the shared static values left by any earlier instance.
        dayNumber = "18";
        dayNameResId = R.string.dia18;
        routineTitleResId = R.string.est_warm_09;
        coachResId = R.string.est_plans_05_desc;
        routineDescResId = R.string.Desc_estiramientob;
        planNameResId = R.string.est_plans_05;
        imageResId = R.drawable.est_plans_05;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageResId);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleResId);
        ((TextView) findViewById(R.id.desc)).setText(routineDescResId);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Both are plain strings for display; changing them does not change how long the countdown
        // runs.
        exerciseTime = "20";
        restTime = "15";

        // Ejercicios
        exerciseTitle1 = getResources().getString(R.string.est_74);  exerciseDesc1 = getResources().getString(R.string.Desc_est_74);   exerciseGif1 = ExerciseGifUrls.gifEst74Url; exerciseVideo1 = ExerciseVideos.videoEst74;
        // Each line fills one slot from matching string resources and asset constants; the line
        // order sets the row order on screen and the data each row sends, and slot 1 is the one
        // announced at the end of the countdown.
        exerciseTitle2 = getResources().getString(R.string.est_73);  exerciseDesc2 = getResources().getString(R.string.Desc_est_73);   exerciseGif2 = ExerciseGifUrls.gifEst73Url; exerciseVideo2 = ExerciseVideos.videoEst73;
        exerciseTitle3 = getResources().getString(R.string.est_72);  exerciseDesc3 = getResources().getString(R.string.Desc_est_72);   exerciseGif3 = ExerciseGifUrls.gifEst72Url; exerciseVideo3 = ExerciseVideos.videoEst72;
        exerciseTitle4 = getResources().getString(R.string.est_71);  exerciseDesc4 = getResources().getString(R.string.Desc_est_71);   exerciseGif4 = ExerciseGifUrls.gifEst71Url; exerciseVideo4 = ExerciseVideos.videoEst71;
        exerciseTitle5 = getResources().getString(R.string.est_70);  exerciseDesc5 = getResources().getString(R.string.Desc_est_70);   exerciseGif5 = ExerciseGifUrls.gifEst70Url; exerciseVideo5 = ExerciseVideos.videoEst70;
        exerciseTitle6 = getResources().getString(R.string.est_63);  exerciseDesc6 = getResources().getString(R.string.Desc_est_63);   exerciseGif6 = ExerciseGifUrls.gifEst63Url; exerciseVideo6 = ExerciseVideos.videoEst63;
        exerciseTitle7 = getResources().getString(R.string.est_46);  exerciseDesc7 = getResources().getString(R.string.Desc_est_46);   exerciseGif7 = ExerciseGifUrls.gifEst46Url; exerciseVideo7 = ExerciseVideos.videoEst46;
        exerciseTitle8 = getResources().getString(R.string.est_45);  exerciseDesc8 = getResources().getString(R.string.Desc_est_45);   exerciseGif8 = ExerciseGifUrls.gifEst45Url; exerciseVideo8 = ExerciseVideos.videoEst45;
        exerciseTitle9 = getResources().getString(R.string.est_32);  exerciseDesc9 = getResources().getString(R.string.Desc_est_32);   exerciseGif9 = ExerciseGifUrls.gifEst32Url; exerciseVideo9 = ExerciseVideos.videoEst32;
        exerciseTitle10 = getResources().getString(R.string.est_30); exerciseDesc10 = getResources().getString(R.string.Desc_est_30);  exerciseGif10 = ExerciseGifUrls.gifEst30Url; exerciseVideo10 = ExerciseVideos.videoEst30;
        exerciseTitle11 = getResources().getString(R.string.est_27); exerciseDesc11 = getResources().getString(R.string.Desc_est_27);  exerciseGif11 = ExerciseGifUrls.gifEst27Url; exerciseVideo11 = ExerciseVideos.videoEst27;
        exerciseTitle12 = getResources().getString(R.string.est_26); exerciseDesc12 = getResources().getString(R.string.Desc_est_26);  exerciseGif12 = ExerciseGifUrls.gifEst26Url; exerciseVideo12 = ExerciseVideos.videoEst26;
        exerciseTitle13 = getResources().getString(R.string.est_20); exerciseDesc13 = getResources().getString(R.string.Desc_est_20);  exerciseGif13 = ExerciseGifUrls.gifEst20Url; exerciseVideo13 = ExerciseVideos.videoEst20;
        exerciseTitle14 = getResources().getString(R.string.est_19); exerciseDesc14 = getResources().getString(R.string.Desc_est_19);  exerciseGif14 = ExerciseGifUrls.gifEst19Url; exerciseVideo14 = ExerciseVideos.videoEst19;
        exerciseTitle15 = getResources().getString(R.string.est_06); exerciseDesc15 = getResources().getString(R.string.Desc_est_06);  exerciseGif15 = ExerciseGifUrls.gifEst06Url;  exerciseVideo15 = ExerciseVideos.videoEst06;

        ((TextView) findViewById(R.id.text01)).setText(exerciseTitle1); ((TextView) findViewById(R.id.text02)).setText(exerciseTitle2); ((TextView) findViewById(R.id.text03)).setText(exerciseTitle3);
        ((TextView) findViewById(R.id.text04)).setText(exerciseTitle4); ((TextView) findViewById(R.id.text05)).setText(exerciseTitle5); ((TextView) findViewById(R.id.text06)).setText(exerciseTitle6);
        ((TextView) findViewById(R.id.text07)).setText(exerciseTitle7); ((TextView) findViewById(R.id.text08)).setText(exerciseTitle8); ((TextView) findViewById(R.id.text09)).setText(exerciseTitle9);
        ((TextView) findViewById(R.id.text10)).setText(exerciseTitle10); ((TextView) findViewById(R.id.text11)).setText(exerciseTitle11); ((TextView) findViewById(R.id.text12)).setText(exerciseTitle12);
        ((TextView) findViewById(R.id.text13)).setText(exerciseTitle13); ((TextView) findViewById(R.id.text14)).setText(exerciseTitle14); ((TextView) findViewById(R.id.text15)).setText(exerciseTitle15);

        // Each slot's URL is handed to ImageLoader, bound to this activity, which puts the image
        // into the row's GifImageView.
        GifImageView gifImageView1 = (GifImageView) findViewById(R.id.gif01);
        ImageLoader.with(this).load(exerciseGif1).into(gifImageView1);

        GifImageView gifImageView2 = (GifImageView) findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif2).into(gifImageView2);

        GifImageView gifImageView3 = (GifImageView) findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif3).into(gifImageView3);

        GifImageView gifImageView4 = (GifImageView) findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif4).into(gifImageView4);

        GifImageView gifImageView5 = (GifImageView) findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif5).into(gifImageView5);

        GifImageView gifImageView6 = (GifImageView) findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif6).into(gifImageView6);

        GifImageView gifImageView7 = (GifImageView) findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif7).into(gifImageView7);

        GifImageView gifImageView8 = (GifImageView) findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif8).into(gifImageView8);

        GifImageView gifImageView9 = (GifImageView) findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif9).into(gifImageView9);

        GifImageView gifImageView10 = (GifImageView) findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gifImageView10);

        GifImageView gifImageView11 = (GifImageView) findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gifImageView11);

        GifImageView gifImageView12 = (GifImageView) findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gifImageView12);

        GifImageView gifImageView13 = (GifImageView) findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gifImageView13);

        GifImageView gifImageView14 = (GifImageView) findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gifImageView14);

        GifImageView gifImageView15 = (GifImageView) findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gifImageView15);

        ((TextView) findViewById(R.id.secs01)).setText(exerciseTime); ((TextView) findViewById(R.id.secs02)).setText(exerciseTime); ((TextView) findViewById(R.id.secs03)).setText(exerciseTime);
        ((TextView) findViewById(R.id.secs04)).setText(exerciseTime); ((TextView) findViewById(R.id.secs05)).setText(exerciseTime); ((TextView) findViewById(R.id.secs06)).setText(exerciseTime);
        ((TextView) findViewById(R.id.secs07)).setText(exerciseTime); ((TextView) findViewById(R.id.secs08)).setText(exerciseTime); ((TextView) findViewById(R.id.secs09)).setText(exerciseTime);
        ((TextView) findViewById(R.id.secs10)).setText(exerciseTime); ((TextView) findViewById(R.id.secs11)).setText(exerciseTime); ((TextView) findViewById(R.id.secs12)).setText(exerciseTime);
        ((TextView) findViewById(R.id.secs13)).setText(exerciseTime); ((TextView) findViewById(R.id.secs14)).setText(exerciseTime); ((TextView) findViewById(R.id.secs15)).setText(exerciseTime);

        // Each LinearLayout is a tappable exercise row that opens the detail screen for its own
        // slot.
        LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01); LinearLayout layoutEjer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = (LinearLayout) findViewById(R.id.layoutEjer03); LinearLayout layoutEjer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = (LinearLayout) findViewById(R.id.layoutEjer05); LinearLayout layoutEjer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = (LinearLayout) findViewById(R.id.layoutEjer07); LinearLayout layoutEjer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = (LinearLayout) findViewById(R.id.layoutEjer09); LinearLayout layoutEjer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = (LinearLayout) findViewById(R.id.layoutEjer11); LinearLayout layoutEjer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = (LinearLayout) findViewById(R.id.layoutEjer13); LinearLayout layoutEjer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Sets both flags, so the countdown stops at the next tick and onPause does not restart
        // it; when the user comes back the timer stays at the stored time until continue is
        // tapped. The four extra keys must match what DetailActCls reads.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle1);
                detailIntent.putExtra("desc", exerciseDesc1);
                detailIntent.putExtra("gif", exerciseGif1);
                detailIntent.putExtra("video", exerciseVideo1);
                startActivity(detailIntent);
            }
        });

        // Rows 2 to 15 repeat row 1 with their own slot; a row paired with the wrong fields would
        // show another exercise's details.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle2);
                detailIntent.putExtra("desc", exerciseDesc2);
                detailIntent.putExtra("gif", exerciseGif2);
                detailIntent.putExtra("video", exerciseVideo2);
                startActivity(detailIntent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle3);
                detailIntent.putExtra("desc", exerciseDesc3);
                detailIntent.putExtra("gif", exerciseGif3);
                detailIntent.putExtra("video", exerciseVideo3);
                startActivity(detailIntent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle4);
                detailIntent.putExtra("desc", exerciseDesc4);
                detailIntent.putExtra("gif", exerciseGif4);
                detailIntent.putExtra("video", exerciseVideo4);
                startActivity(detailIntent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle5);
                detailIntent.putExtra("desc", exerciseDesc5);
                detailIntent.putExtra("gif", exerciseGif5);
                detailIntent.putExtra("video", exerciseVideo5);
                startActivity(detailIntent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle6);
                detailIntent.putExtra("desc", exerciseDesc6);
                detailIntent.putExtra("gif", exerciseGif6);
                detailIntent.putExtra("video", exerciseVideo6);
                startActivity(detailIntent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle7);
                detailIntent.putExtra("desc", exerciseDesc7);
                detailIntent.putExtra("gif", exerciseGif7);
                detailIntent.putExtra("video", exerciseVideo7);
                startActivity(detailIntent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle8);
                detailIntent.putExtra("desc", exerciseDesc8);
                detailIntent.putExtra("gif", exerciseGif8);
                detailIntent.putExtra("video", exerciseVideo8);
                startActivity(detailIntent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle9);
                detailIntent.putExtra("desc", exerciseDesc9);
                detailIntent.putExtra("gif", exerciseGif9);
                detailIntent.putExtra("video", exerciseVideo9);
                startActivity(detailIntent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle10);
                detailIntent.putExtra("desc", exerciseDesc10);
                detailIntent.putExtra("gif", exerciseGif10);
                detailIntent.putExtra("video", exerciseVideo10);
                startActivity(detailIntent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle11);
                detailIntent.putExtra("desc", exerciseDesc11);
                detailIntent.putExtra("gif", exerciseGif11);
                detailIntent.putExtra("video", exerciseVideo11);
                startActivity(detailIntent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle12);
                detailIntent.putExtra("desc", exerciseDesc12);
                detailIntent.putExtra("gif", exerciseGif12);
                detailIntent.putExtra("video", exerciseVideo12);
                startActivity(detailIntent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle13);
                detailIntent.putExtra("desc", exerciseDesc13);
                detailIntent.putExtra("gif", exerciseGif13);
                detailIntent.putExtra("video", exerciseVideo13);
                startActivity(detailIntent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle14);
                detailIntent.putExtra("desc", exerciseDesc14);
                detailIntent.putExtra("gif", exerciseGif14);
                detailIntent.putExtra("video", exerciseVideo14);
                startActivity(detailIntent);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; leaving = true;
                Intent detailIntent = new Intent(getApplicationContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", exerciseTitle15);
                detailIntent.putExtra("desc", exerciseDesc15);
                detailIntent.putExtra("gif", exerciseGif15);
                detailIntent.putExtra("video", exerciseVideo15);
                startActivity(detailIntent);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Rotating 180 degrees mirrors the bar, so its filled part runs from the opposite side.
        progressBar.setRotation(180);
        timerView = (TextView) findViewById(R.id.timer);
        statusView = (TextView) findViewById(R.id.timer2);
        // Prompt shown before the first start; the first tick replaces it with an empty string.
        statusView.setText(R.string.start);

        // The speaker is set up here, before any click can reach startCountdown or the pause
        // button, which both may speak.
        speechHelper = new TtsSpeaker(); speechHelper.init(this);

        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Close takes the same path as the back button, including setting leaving.
                onBackPressed();
            }
        });

        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening the menu does not pause the countdown, unlike the info and settings
                // buttons.
                new MenuDialog(Dia18.this);
            }
        });

        ImageView buttonEditar = (ImageView) findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only paused is set, but that is enough to make onPause skip the restart, so
                // after settings the countdown stays stopped until continue is tapped; new "pito"
                // and "voz" values apply on their next read.
                paused = true; Intent settingsIntent = new Intent(getApplication(), UserSettingsActivity.class); startActivity(settingsIntent);
            }
        });

        // Assigned after the listeners are wired, which works because the listeners read it only
        // when clicked, after onCreate has finished.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing the dialog does not resume the countdown, because paused stays set.
                paused = true; new InfoDialog(Dia18.this);
            }
        });

        ImageView continuar = (ImageView) findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Resumes from remainingMillis; tapping it while a countdown is running restarts
                // from the last tick and repeats the spoken start.
                startCountdown();
            }
        });

        ImageView pausar = (ImageView) findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The pause is announced first, then the flag is set; the timer itself stops on
                // its next tick.
                if (preferences.getBoolean("voz", true)) { String sName = getResources().getString(R.string.sn_pause); speechHelper.speak(sName);}
                paused = true;
            }
        });

        // Passes the launch intent through onNewIntent, which this class does not override.
        onNewIntent(getIntent());

    }

    /**
     * Creating an instance builds and shows the dialog at once; the object is not kept. It reads
     * the static fields, so it shows the values set by the latest onCreate.
     */
    public class InfoDialog {

        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // requestWindowFeature has to come before setContentView, which Android requires for
            // window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The layout is set after setContentView: full width, wrapped height, and with the
            // gravity below the sheet sits at the bottom of the screen.
            dialog.getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity( Gravity.BOTTOM );

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planNameResId);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleResId);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescResId);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseTime);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restTime);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachResId);

            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Shown here by the constructor; the Ok button or a tap outside (the dialog is
            // cancelable) dismisses it, and neither restarts the countdown.
            dialog.show();
        }

    }

    /**
     * The cancel runs before super.onPause; for example, leaving the screen with 4.2 s left
     * cancels the timer here, and onResume restarts it from that stored time.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            // Only a countdown stopped here is restarted later; one stopped by a flag stays
            // stopped.
            restartOnResume = true;
        }
        super.onPause();
    }

    /**
     * The flag is cleared before restarting, so a later resume does not restart it again unless
     * onPause sets it anew; the restart also repeats the spoken start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }

}
