/*
 * Runs the day-13 screen of plan 5: it shows fifteen exercise rows, plan and day headers, and a
 * ten-second countdown that leads into the exercise sequence. onCreate fills public static fields
 * with titles, descriptions, GIF URLs and video tokens, and then wires each row to open a detail
 * screen with that slot's values. startCountdown drives the timer. The paused and leaving flags,
 * set by the buttons and by navigation, make the next tick cancel it. When the countdown finishes
 * it plays the sound or voice cues the settings allow, opens ActFrags and clears this task.
 * onPause and onResume stop a running countdown and restart it from the last remaining time.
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
import android.view.WindowManager;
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
 * Countdown state lives in instance fields, while the plan data sits in static fields that
 * InfoDialog reads through the class name.
 */
public class Dia13 extends AppCompatActivity {

    /**
     * Strings rather than ints because they go straight into TextView.setText; each is set in
     * onCreate, so it holds whatever the most recently created instance wrote.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Slot n of each of these four groups describes the same exercise: row n, its GIF view and its
     * detail intent all read index n.
     */
    public static String exerciseTitle01, exerciseTitle02, exerciseTitle03, exerciseTitle04, exerciseTitle05, exerciseTitle06, exerciseTitle07, exerciseTitle08, exerciseTitle09, exerciseTitle10, exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;
    public static String exerciseDesc01, exerciseDesc02, exerciseDesc03, exerciseDesc04, exerciseDesc05, exerciseDesc06, exerciseDesc07, exerciseDesc08, exerciseDesc09, exerciseDesc10, exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;
    public static String exerciseGif01, exerciseGif02, exerciseGif03, exerciseGif04, exerciseGif05, exerciseGif06, exerciseGif07, exerciseGif08, exerciseGif09, exerciseGif10, exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15;
    public static String exerciseVideo01, exerciseVideo02, exerciseVideo03, exerciseVideo04, exerciseVideo05, exerciseVideo06, exerciseVideo07, exerciseVideo08, exerciseVideo09, exerciseVideo10, exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;
    /**
     * Day label shown in the header and again in InfoDialog.
     */
    public static String dayText;

    /**
     * String and drawable resource ids set in onCreate; InfoDialog passes the plan, title,
     * description and coach ids to setText as resources.
     */
    public static int exerciseImageRes;
    public static int exerciseTitleRes;
    public static int exerciseDescRes;
    public static int coachDescRes;
    public static int dayRes;
    public static int planRes;

    /**
     * Assigned near the end of onCreate and only used by the countdown, which starts only from a
     * click after onCreate has returned.
     */
    private TextView timerText;
    private TextView statusText;
    private ProgressBar progressBar;

    //Objects general
    private TtsSpeaker voice = null;

    /**
     * Default shared preferences; the "pito" and "voz" keys are read with a default of true, so
     * the sound and voice cues are on until a setting turns them off.
     */
    private SharedPreferences preferences;

    /**
     * Set by the pause, edit and info buttons; the running timer cancels itself on its next tick,
     * and onFinish does nothing while it is set.
     */
    private boolean paused = false;
    /**
     * Set when navigating away (back or a row click); also stops the timer at the next tick, and
     * makes onPause skip scheduling a restart.
     */
    private boolean leaving = false;
    /**
     * The one live timer; startCountdown cancels any earlier one before replacing it, so two
     * timers never tick at once.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in the countdown, in milliseconds; it starts at 10,000 and is overwritten on every
     * tick, so a pause at 6,400 ms and a later start build a new 6,400 ms timer instead of a full
     * ten-second one.
     */
    private long remainingMillis = 10_000;

    /**
     * Clears both flags, replaces any existing timer with one that counts down from
     * remainingMillis in 100 ms steps, and then speaks the start phrase if voice is enabled.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A pause cannot stop the timer from outside, so the flag is checked here;
                // cancelling can lag a flag change by up to one 100 ms interval, and
                // remainingMillis keeps the last value written before it.
                if (paused || leaving) {
                    cancel();
                } else {
                    // Integer division truncates to whole seconds: 6,950 ms left shows "6".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Progress counts tenths of a second: 6,950 ms gives 69, and a fresh 10,000 ms
                    // countdown starts at 100.
                    int contador = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(contador);
                    // Saving every tick is what lets a pause followed by start, or onPause
                    // followed by onResume, continue from this point.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Without this guard, a timer that finished just after the user paused or left
                // would still launch ActFrags.
                if (paused || leaving) return;
                if (preferences.getBoolean("pito", true))
                    AlertSound.playAlert(getApplicationContext());
                if (preferences.getBoolean("voz", true)) {
                    String textoLeido = exerciseTitle01;
                    voice.speak(textoLeido);
                }
                // Reset so the bar is empty when the next screen takes over.
                progressBar.setProgress(0);
                // Opens the exercise sequence with no transition animation; finishAffinity then
                // finishes this activity and those below it in the task, so back does not return
                // to this countdown.
                Intent intent = new Intent(Dia13.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // Spoken on every call, including the restart from onResume, so returning to the screen
        // repeats the start phrase.
        if (preferences.getBoolean("voz", true)) {
            String textoLeido = getResources().getString(R.string.start2);
            voice.speak(textoLeido);
        }
    }

    @Override
    public void onBackPressed() {
        // Setting leaving first makes a running timer cancel at its next tick and keeps onFinish
        // from opening ActFrags; the screen then returns to Plan5Est.
        leaving = true;
        finish();
        startActivity(new Intent(this, Plan5Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before any findViewById, and the views and speaker
        // are bound before the countdown can be started from a click.
        super.onCreate(savedInstanceState);
        // Locked to portrait, so a rotation does not recreate the activity and lose the timer
        // fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        //PLAN DATOS
        dayText = "13";
        // These ids fill the header views below and are read again by InfoDialog.
        dayRes = R.string.dia13;
        exerciseTitleRes = R.string.est_warm_09;
        coachDescRes = R.string.est_plans_05_desc;
        exerciseDescRes = R.string.Desc_estiramientob;
        planRes = R.string.est_plans_05;
        exerciseImageRes = R.drawable.est_plans_05;

        ((ImageView) findViewById(R.id.image)).setImageResource(exerciseImageRes);
        ((TextView) findViewById(R.id.titulo)).setText(exerciseTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(exerciseDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayText);

        //ACTIVITY_DATOS
        exerciseSeconds = "20"; //Segundos del ejercicio
        // Shown only in InfoDialog here; exerciseSeconds also fills each row's seconds label.
        restSeconds = "15"; // Segundos de descanso
        // Slots 9 and 12, slots 10 and 13, and slots 1 and 15 use the same resources, so those
        // rows repeat an exercise.
        exerciseTitle01 = getResources().getString(R.string.est_69);
        exerciseTitle02 = getResources().getString(R.string.est_63);
        exerciseTitle03 = getResources().getString(R.string.est_75);
        exerciseTitle04 = getResources().getString(R.string.est_76);
        exerciseTitle05 = getResources().getString(R.string.est_19);
        exerciseTitle06 = getResources().getString(R.string.est_20);
        exerciseTitle07 = getResources().getString(R.string.est_10);
        exerciseTitle08 = getResources().getString(R.string.est_11);
        exerciseTitle09 = getResources().getString(R.string.est_26);
        exerciseTitle10 = getResources().getString(R.string.est_27);
        exerciseTitle11 = getResources().getString(R.string.est_02);
        exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseTitle13 = getResources().getString(R.string.est_27);
        exerciseTitle14 = getResources().getString(R.string.est_14);
        exerciseTitle15 = getResources().getString(R.string.est_69);
        // Each description uses the same resource suffix as its title, which keeps slot n's text
        // and detail intent matched.
        exerciseDesc01 = getResources().getString(R.string.Desc_est_69);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_63);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_75);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_76);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_19);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_20);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_10);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_11);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_26);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_27);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_02);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_26);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_27);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_14);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_69);
        // URLs come from a shared table; slots 9 and 12, 10 and 13, and 1 and 15 repeat in the
        // same way as the titles.
        exerciseGif01 = ExerciseGifUrls.gifEst69Url;
        exerciseGif02 = ExerciseGifUrls.gifEst63Url;
        exerciseGif03 = ExerciseGifUrls.gifEst75Url;
        exerciseGif04 = ExerciseGifUrls.gifEst76Url;
        exerciseGif05 = ExerciseGifUrls.gifEst19Url;
        exerciseGif06 = ExerciseGifUrls.gifEst20Url;
        exerciseGif07 = ExerciseGifUrls.gifEst10Url;
        exerciseGif08 = ExerciseGifUrls.gifEst11Url;
        exerciseGif09 = ExerciseGifUrls.gifEst26Url;
        exerciseGif10 = ExerciseGifUrls.gifEst27Url;
        exerciseGif11 = ExerciseGifUrls.gifEst02Url;
        exerciseGif12 = ExerciseGifUrls.gifEst26Url;
        exerciseGif13 = ExerciseGifUrls.gifEst27Url;
        exerciseGif14 = ExerciseGifUrls.gifEst14Url;
        exerciseGif15 = ExerciseGifUrls.gifEst69Url;
        // Opaque tokens passed unchanged to the detail screen as the "video" extra.
        exerciseVideo01 = OpaqueTokens.tokenEst69; // Exercies01
        exerciseVideo02 = OpaqueTokens.tokenEst63; // Exercies02
        exerciseVideo03 = OpaqueTokens.tokenEst75; // Exercies03
        exerciseVideo04 = OpaqueTokens.tokenEst76; // Exercies04
        exerciseVideo05 = OpaqueTokens.tokenEst19; // Exercies05
        exerciseVideo06 = OpaqueTokens.tokenEst20; // Exercies06
        exerciseVideo07 = OpaqueTokens.tokenEst10; // Exercies07
        exerciseVideo08 = OpaqueTokens.tokenEst11; // Exercies08
        exerciseVideo09 = OpaqueTokens.tokenEst26; // Exercies09
        exerciseVideo10 = OpaqueTokens.tokenEst27; // Exercies10
        exerciseVideo11 = OpaqueTokens.tokenEst02;
        exerciseVideo12 = OpaqueTokens.tokenEst26;
        exerciseVideo13 = OpaqueTokens.tokenEst27;
        exerciseVideo14 = OpaqueTokens.tokenEst14;
        exerciseVideo15 = OpaqueTokens.tokenEst69;

        ((TextView) findViewById(R.id.text01)).setText(exerciseTitle01);
        ((TextView) findViewById(R.id.text02)).setText(exerciseTitle02);
        ((TextView) findViewById(R.id.text03)).setText(exerciseTitle03);
        ((TextView) findViewById(R.id.text04)).setText(exerciseTitle04);
        ((TextView) findViewById(R.id.text05)).setText(exerciseTitle05);
        ((TextView) findViewById(R.id.text06)).setText(exerciseTitle06);
        ((TextView) findViewById(R.id.text07)).setText(exerciseTitle07);
        ((TextView) findViewById(R.id.text08)).setText(exerciseTitle08);
        ((TextView) findViewById(R.id.text09)).setText(exerciseTitle09);
        ((TextView) findViewById(R.id.text10)).setText(exerciseTitle10);
        ((TextView) findViewById(R.id.text11)).setText(exerciseTitle11);
        ((TextView) findViewById(R.id.text12)).setText(exerciseTitle12);
        ((TextView) findViewById(R.id.text13)).setText(exerciseTitle13);
        ((TextView) findViewById(R.id.text14)).setText(exerciseTitle14);
        ((TextView) findViewById(R.id.text15)).setText(exerciseTitle15);

        // Each row's GIF is handed to ImageLoader with this activity as its context; loading
        // happens through that library, not on this method's path.
        GifImageView gifImageView01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(exerciseGif01).into(gifImageView01);
        GifImageView gifImageView02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif02).into(gifImageView02);
        GifImageView gifImageView03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif03).into(gifImageView03);
        GifImageView gifImageView04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif04).into(gifImageView04);
        GifImageView gifImageView05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif05).into(gifImageView05);
        GifImageView gifImageView06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif06).into(gifImageView06);
        GifImageView gifImageView07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif07).into(gifImageView07);
        GifImageView gifImageView08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif08).into(gifImageView08);
        GifImageView gifImageView09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif09).into(gifImageView09);
        GifImageView gifImageView10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gifImageView10);
        GifImageView gifImageView11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gifImageView11);
        GifImageView gifImageView12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gifImageView12);
        GifImageView gifImageView13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gifImageView13);
        GifImageView gifImageView14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gifImageView14);
        GifImageView gifImageView15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gifImageView15);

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

        //BOTONES
        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
        // Every row container is clickable; the listeners below map row n to the slot-n title,
        // description, GIF and video.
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

        // Sets both flags before leaving, so a running countdown cancels at its next tick and
        // onPause does not schedule a restart. On return the countdown stays stopped until start
        // is pressed, and then it resumes from remainingMillis.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                // The detail screen receives exactly four extras: "titulo", "desc", "gif" and
                // "video".
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);
                startActivity(intent);
            }
        });
        // Rows 2 through 15 repeat the row-1 handler with their own slot's fields.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video", exerciseVideo02);
                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);
                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);
                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);
                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video", exerciseVideo06);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);
                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);
                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);
                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        //INICIA PANTALLA
        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees makes it fill from the opposite end, so the draining
        // countdown shrinks in that direction.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Shows the start prompt until the first tick clears it.
        statusText.setText(R.string.start);

        // Must be initialised before startCountdown or the pause button can call speak.
        voice = new TtsSpeaker();
        voice.init(this);

        ImageView btnCerrar = findViewById(R.id.buttonClose);
        btnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon shares the back path, so it also sets leaving and returns to
                // Plan5Est.
                onBackPressed();
            }
        });

        ImageView btnMenu = findViewById(R.id.buttonMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is built from a constructor call that receives this activity; nothing
                // here pauses the countdown for it.
                new MenuDialog(Dia13.this);
            }
        });

        ImageView btnEditar = findViewById(R.id.buttonEditar);
        btnEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, so the timer stops at its next tick, and onPause sees paused
                // and does not schedule a restart; start must be pressed again after the settings
                // screen.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned here, after the click listeners are registered but before any of them can run,
        // since clicks only arrive after onCreate returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        ImageView btnInfo = findViewById(R.id.buttonInfo);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses the countdown while the dialog is open; dismissing the dialog does not
                // restart it.
                paused = true;
                new InfoDialog(Dia13.this);
            }
        });

        ImageView btnStart = findViewById(R.id.continuar);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing start while a timer is running cancels it and restarts from the last
                // saved remainingMillis, which also repeats the start phrase.
                startCountdown();
            }
        });

        ImageView btnPausa = findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause phrase is spoken first, then the flag is set; the timer stops on its
                // next tick, and start later resumes from the saved time.
                if (preferences.getBoolean("voz", true)) {
                    String textoLeido = getResources().getString(R.string.sn_pause);
                    voice.speak(textoLeido);
                }
                paused = true;
            }
        });
        // Hands the launching intent to onNewIntent as the last step of setup.
        onNewIntent(getIntent());
    }

    /**
     * Bottom-anchored info sheet; everything happens in its constructor, which fills the views
     * from Dia13's static fields and shows the dialog.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // Android requires requestWindowFeature to be called before setContentView, so this
            // order must stay.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background shape be the
            // visible edge.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and content height, then bottom gravity with the dialog animation, so it
            // appears as a sheet rising from the bottom.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dialog.findViewById(R.id.textDia)).setText(Dia13.dayText);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(Dia13.planRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(Dia13.exerciseTitleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(Dia13.exerciseDescRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(Dia13.exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(Dia13.restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(Dia13.coachDescRes);
            // OK dismisses the dialog; setCancelable(true) also lets back or an outside touch
            // dismiss it.
            Button dialogButton = dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Shown immediately, so creating an InfoDialog is enough to display it; no reference
            // is kept.
            dialog.show();
        }
    }

    /**
     * Only a countdown stopped here is restarted later; one stopped by the user or by navigation
     * stays stopped.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Cancelling here freezes remainingMillis at the last tick, and the flag below marks
            // the countdown for onResume.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Clears the flag before restarting, so each pause and resume cycle restarts at most once,
        // continuing from remainingMillis and repeating the start phrase when voice is on.
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
