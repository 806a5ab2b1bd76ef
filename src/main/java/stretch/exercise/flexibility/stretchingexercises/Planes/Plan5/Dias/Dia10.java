/*
 * Runs the screen for one day of a fifteen-exercise stretching routine. onCreate stores each
 * exercise's title, description, GIF address and video token in static fields, shows them in
 * fifteen rows, and makes a tap on a row open a detail screen that receives those four values. A
 * ten-second countdown drives a progress bar and a seconds label; only the Continue button or
 * onResume starts it. When the countdown ends it can beep and speak the first exercise's title,
 * depending on the "pito" and "voz" preferences, then opens ActFrags and calls finishAffinity. The
 * click handlers, the countdown callbacks and the lifecycle methods share two flags, isPaused and
 * isActivityInBackground: any handler that sets one makes the next tick cancel the countdown, and
 * timeLeftInMillis keeps the last remaining time so the next startTimer resumes from there.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias;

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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * Activity for day 10 of the fifth plan; its countdown state is held in instance fields, while the
 * routine data sits in public static fields further down.
 */
public class Dia10 extends AppCompatActivity {

    /**
     * Shows millisUntilFinished / 100, so a 10,000 ms countdown moves it from 100 down to 0;
     * onCreate rotates it 180 degrees.
     */
    private ProgressBar progressBar;
    /**
     * timerText holds whole seconds left; statusText shows the start prompt until the first
     * running tick clears it.
     */
    private TextView timerText, statusText;
    /**
     * Assigned in onCreate before any click can reach startTimer; both keys read from it, "pito"
     * and "voz", default to true.
     */
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate; it is asked to speak only when the "voz" preference is
     * true.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the Pause, Info and Edit buttons and by row taps; only startTimer clears it.
     */
    private boolean isPaused = false;
    /**
     * Set by the back path and by row taps; only startTimer clears it. While true it also blocks
     * onFinish and stops onPause from scheduling a restart.
     */
    private boolean isActivityInBackground = false;
    /**
     * Null until the first startTimer, so onPause does nothing before the countdown has ever run.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Full length of the countdown, 10,000 ms. Each running tick overwrites it and nothing in this
     * class resets it, so pressing Continue after a pause at 6,400 ms resumes from 6,400 ms rather
     * than starting over.
     */
    private long timeLeftInMillis = 10000;

    /**
     * Clears both flags first, because otherwise the new countdown's first tick would see a stale
     * flag and cancel itself. The previous countdown is cancelled before being replaced: its
     * onTick checks the same flags, now false, so it would otherwise keep updating the views
     * alongside the new one.
     */
    private void startTimer() {
        isPaused = false;
        isActivityInBackground = false;
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms, starting from whatever time remains.
        countdownTimer = new CountdownTimer(timeLeftInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stop this countdown when paused or leaving; startTimer resumes from timeLeftInMillis
                if (isPaused || isActivityInBackground) {
                    // timeLeftInMillis keeps the value from the last running tick, which is where
                    // the next startTimer resumes.
                    cancel();
                } else {
                    // Integer division truncates: 6,450 ms shows 6, and the label reads 0 for the
                    // last 999 ms.
                    int seconds = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(seconds));
                    statusText.setText("");
                    // For example 6,450 / 100 = 64, and 10,000 gives 100.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Stored only while the countdown runs, so after a pause it holds the
                    // remaining time from the last tick before the cancel.
                    timeLeftInMillis = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                // If the time runs out while paused or leaving, nothing plays and no screen opens.
                // This screen stays, and Continue restarts from the last stored time.
                if (isPaused || isActivityInBackground) return;
                if (prefs.getBoolean("pito", true)) {
                    // Beep only when the "pito" preference is true (default true).
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the first exercise's title, read from the static field set in
                    // onCreate.
                    String text = exerciseTitle1;
                    speaker.speak(text);
                }
                // Empties the bar, since the last tick may have left it a step above zero.
                progressBar.setProgress(0);
                // Opens ActFrags without a transition animation, then finishAffinity closes this
                // activity along with those below it in the task that share its affinity, so Back
                // from ActFrags does not come back to this day screen.
                Intent intent = new Intent(Dia10.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // The start announcement is spoken on every startTimer call, including a restart from
        // onResume or a second press of Continue.
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            speaker.speak(text);
        }
    }

    /**
     * Sets the background flag before leaving so a running countdown cancels at its next tick
     * instead of reaching onFinish and opening ActFrags. The following onPause also sees the flag
     * and does not schedule a restart. The activity finishes and Plan5Est opens in its place.
     */
    @Override
    public void onBackPressed() {
        isActivityInBackground = true;
        this.finish();
        Intent intent = new Intent(this, Plan5Est.class);
        startActivity(intent);
    }

    /**
     * Locks portrait and builds the screen. It does not start the countdown: that waits for the
     * Continue button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // These static values are written on every onCreate and read later by InfoDialog and
        // onFinish; being static, they outlive this activity instance.
        dayNumber = "10";
        dayTitleRes = R.string.dia10;
        routineTitleRes = R.string.est_warm_09;
        coachTextRes = R.string.est_plans_05_desc;
        descriptionRes = R.string.Desc_estiramientob;
        planTitleRes = R.string.est_plans_05;
        imageRes = R.drawable.est_plans_05;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(descriptionRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Display text only, shown in each row and in the info dialog; the countdown length comes
        // from timeLeftInMillis, not from these.
        exerciseSeconds = "20";
        restSeconds = "15";

        // Each block fills four static values for one exercise; index n matches the views textNN,
        // gifNN, secsNN and layoutEjerNN below.
        exerciseTitle1 = getResources().getString(R.string.est_19);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_19);
        exerciseGif1 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo1 = OpaqueTokens.videoEst19;

        exerciseTitle2 = getResources().getString(R.string.est_20);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_20);
        exerciseGif2 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo2 = OpaqueTokens.videoEst20;

        exerciseTitle3 = getResources().getString(R.string.est_21);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_21);
        exerciseGif3 = ExerciseGifUrls.gifEst21Url;
        exerciseVideo3 = OpaqueTokens.videoEst21;

        exerciseTitle4 = getResources().getString(R.string.est_26);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_26);
        exerciseGif4 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo4 = OpaqueTokens.videoEst26;

        exerciseTitle5 = getResources().getString(R.string.est_27);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_27);
        exerciseGif5 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo5 = OpaqueTokens.videoEst27;

        exerciseTitle6 = getResources().getString(R.string.est_30);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_30);
        exerciseGif6 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo6 = OpaqueTokens.videoEst30;

        exerciseTitle7 = getResources().getString(R.string.est_32);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_32);
        exerciseGif7 = ExerciseGifUrls.gifEst32Url;
        exerciseVideo7 = OpaqueTokens.videoEst32;

        exerciseTitle8 = getResources().getString(R.string.est_40);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_40);
        exerciseGif8 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo8 = OpaqueTokens.videoEst40;

        exerciseTitle9 = getResources().getString(R.string.est_45);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_45);
        exerciseGif9 = ExerciseGifUrls.gifEst45Url;
        exerciseVideo9 = OpaqueTokens.videoEst45;

        exerciseTitle10 = getResources().getString(R.string.est_46);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_46);
        exerciseGif10 = ExerciseGifUrls.gifEst46Url;
        exerciseVideo10 = OpaqueTokens.videoEst46;

        exerciseTitle11 = getResources().getString(R.string.est_70);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_70);
        exerciseGif11 = ExerciseGifUrls.gifEst70Url;
        exerciseVideo11 = OpaqueTokens.videoEst70;

        exerciseTitle12 = getResources().getString(R.string.est_71);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_71);
        exerciseGif12 = ExerciseGifUrls.gifEst71Url;
        exerciseVideo12 = OpaqueTokens.videoEst71;

        exerciseTitle13 = getResources().getString(R.string.est_72);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_72);
        exerciseGif13 = ExerciseGifUrls.gifEst72Url;
        exerciseVideo13 = OpaqueTokens.videoEst72;

        exerciseTitle14 = getResources().getString(R.string.est_73);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_73);
        exerciseGif14 = ExerciseGifUrls.gifEst73Url;
        exerciseVideo14 = OpaqueTokens.videoEst73;

        exerciseTitle15 = getResources().getString(R.string.est_74);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_74);
        exerciseGif15 = ExerciseGifUrls.gifEst74Url;
        exerciseVideo15 = OpaqueTokens.videoEst74;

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

        // Hands each exercise's GIF address to ImageLoader, which puts the image into that row's
        // GifImageView.
        GifImageView gif1 = (GifImageView)findViewById(R.id.gif01);
        ImageLoader.with(this).load(exerciseGif1).into(gif1);

        GifImageView gif2 = (GifImageView)findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif2).into(gif2);

        GifImageView gif3 = (GifImageView)findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif3).into(gif3);

        GifImageView gif4 = (GifImageView)findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif4).into(gif4);

        GifImageView gif5 = (GifImageView)findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif5).into(gif5);

        GifImageView gif6 = (GifImageView)findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif6).into(gif6);

        GifImageView gif7 = (GifImageView)findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif7).into(gif7);

        GifImageView gif8 = (GifImageView)findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif8).into(gif8);

        GifImageView gif9 = (GifImageView)findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif9).into(gif9);

        GifImageView gif10 = (GifImageView)findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gif10);

        GifImageView gif11 = (GifImageView)findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gif11);

        GifImageView gif12 = (GifImageView)findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gif12);

        GifImageView gif13 = (GifImageView)findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gif13);

        GifImageView gif14 = (GifImageView)findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gif14);

        GifImageView gif15 = (GifImageView)findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gif15);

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

        // Tappable containers for the fifteen rows; the listeners below are attached to these.
        LinearLayout layout1 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layout2 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layout3 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layout4 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layout5 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layout6 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layout7 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layout8 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layout9 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layout10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layout11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layout12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layout13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layout14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layout15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Each row tap sets both flags, so the countdown stops at its next tick and onPause does
        // not schedule a restart. After coming back from the detail screen, the user must press
        // Continue. The extras use the keys "titulo", "desc", "gif" and "video".
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                startActivity(intent);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);
                startActivity(intent);
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);
                startActivity(intent);
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);
                startActivity(intent);
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);
                startActivity(intent);
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);
                startActivity(intent);
            }
        });
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);
                startActivity(intent);
            }
        });
        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);
                startActivity(intent);
            }
        });
        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);
                startActivity(intent);
            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isActivityInBackground = true;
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
                isPaused = true;
                isActivityInBackground = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        // The rotation flips the bar's direction on screen; its value still falls from 100 to 0.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Shown until the first running tick clears it.
        statusText.setText(R.string.start);
        // init receives this activity before any speak call can happen, because speaking only
        // occurs from startTimer, onFinish or Pause, all of which follow onCreate.
        speaker = new TtsSpeaker();
        speaker.init(this);

        // Close follows the same path as the back button, including setting the background flag.
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Leaves both flags alone, so a running countdown keeps going behind the menu.
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(Dia10.this);
            }
        });
        // Sets only isPaused: the countdown stops at its next tick, and onPause then skips the
        // restart, so returning from settings leaves it stopped until Continue.
        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // Assigned here; no listener that reads prefs can run until onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView btnInfo = findViewById(R.id.buttonInfo);
        // Pauses the countdown, then shows the info dialog. Dismissing the dialog does not resume
        // it.
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                new InfoDialog(Dia10.this);
            }
        });
        // Both the first start and every resume go through here. Pressing it while the countdown
        // is already running cancels that countdown and starts a new one from the same remaining
        // time, and repeats the start announcement.
        ImageView buttonContinue = findViewById(R.id.continuar);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimer();
            }
        });
        // Announces the pause before setting the flag. The countdown actually stops at its next
        // tick, up to one 100 ms interval later, and that tick's time is what Continue resumes
        // from.
        ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                isPaused = true;
            }
        });
        // Passes the launching intent to onNewIntent, which this class does not override.
        onNewIntent(getIntent());
    }

    /**
     * Constructing one builds and shows the dialog straight away. It reads the static day fields,
     * so it must be created after onCreate has set them.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // Removes the title bar; cancelable lets the back key dismiss the dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background show. The window is
            // full width with wrapped height, sits at the bottom of the screen, and uses the
            // DialogAnimation style.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView)dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView)dialog.findViewById(R.id.textPlanes)).setText(planTitleRes);
            ((TextView)dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView)dialog.findViewById(R.id.textDesc)).setText(descriptionRes);
            ((TextView)dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView)dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView)dialog.findViewById(R.id.textCoach)).setText(coachTextRes);

            ((Button)dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                // OK only dismisses the dialog; the countdown stays paused until Continue is
                // pressed.
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Called last, after every view in the dialog has been filled.
            dialog.show();
        }
    }

    /**
     * Public static routine data written in onCreate, fifteen entries of each kind, indexed 1 to
     * 15 to match the rows. onFinish speaks exerciseTitle1, and the row taps pass the matching
     * four values to DetailActCls; the video values from OpaqueTokens are passed on unchanged
     * under the "video" key.
     */
    public static String exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5,
            exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10,
            exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15,
            exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5,
            exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10,
            exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15,
            exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5,
            exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9, exerciseGif10,
            exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15,
            exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5,
            exerciseVideo6, exerciseVideo7, exerciseVideo8, exerciseVideo9, exerciseVideo10,
            exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;

    /**
     * String, drawable and layout-text resource ids for the day header and the info dialog, set in
     * onCreate.
     */
    public static int dayTitleRes, routineTitleRes, coachTextRes, descriptionRes, planTitleRes, imageRes;
    /**
     * Display strings: the day number, plus the exercise and rest seconds shown in the rows and
     * the dialog.
     */
    public static String dayNumber, exerciseSeconds, restSeconds;

    /**
     * The restart is scheduled only when the countdown exists and neither flag is set, so a pause
     * by the user or a planned leave stays stopped.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !isPaused && !isActivityInBackground) {
            // timeLeftInMillis keeps the last tick's value, which is where onResume restarts.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The superclass call comes after the countdown is handled.
        super.onPause();
    }

    /**
     * Restarts only a countdown that onPause itself stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            // The flag is cleared before restarting, so a later resume without a new onPause does
            // not start a second countdown.
            restartOnResume = false;
            // startTimer clears both flags, resumes from timeLeftInMillis and speaks the start
            // announcement again if "voz" is on.
            startTimer();
        }
    }
}
