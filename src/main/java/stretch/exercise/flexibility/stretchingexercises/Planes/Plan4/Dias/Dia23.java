/*
 * Shows the day-23 screen of plan 4: a card with the routine name, description, image and day
 * number, and a list of fifteen stretching exercises, each with a title, a GIF and its seconds.
 * onCreate first fills the public static fields with the day's data and then paints the card and
 * list from them, so those fields must be set before any row or dialog reads them. A ten-second
 * countdown runs through startCountdown, started by the continue button or by onResume. The pause,
 * settings, info and row buttons set the paused or stopped flags, and the timer's next tick then
 * cancels itself. When the countdown ends unpaused, the screen announces the first exercise, opens
 * ActFrags and finishes itself together with the activities below it that share its affinity.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias;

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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * The day's data sits in public static fields, so it outlives this instance and holds whatever the
 * last onCreate stored; the countdown state further down belongs to each instance.
 */
public class Dia23 extends AppCompatActivity {

    // ==== TARJETA ====
    public static int dayNameRes;            // R.string.diaX
    /**
     * Used as the card title and again in the info dialog.
     */
    public static int routineNameRes;        // R.string.* de la rutina (según día)
    /**
     * Shown only inside InfoDialog in this class.
     */
    public static int coachTextRes;          // R.string.* con el texto del entrenador
    /**
     * Read only by InfoDialog in this class.
     */
    public static int planNameRes;
    /**
     * Shown both as the card description and in the info dialog.
     */
    public static int descRes;
    public static int imageRes;              // **este es el drawable que SÍ se muestra**

    // ---- Rutina ----
    public static String dayNumber;
    /**
     * Kept as text rather than numbers: in this class they are only displayed, in every list row
     * and in the info dialog, and they play no part in the countdown.
     */
    public static String exerciseSeconds;     // tiempo por ejercicio
    public static String restSeconds;         // descanso entre ejercicios

    // ---- Ejercicios (título y gif) ----
    public static String exerciseTitle01;     public static String exerciseGif01;
    /**
     * Slot numbers, not resource numbers, set the row order, e.g. slot 01 holds est_50 and slot 03
     * holds est_37. Title 01 is also the text spoken when the countdown ends.
     */
    public static String exerciseTitle02;     public static String exerciseGif02;
    public static String exerciseTitle03;     public static String exerciseGif03;
    public static String exerciseTitle04;     public static String exerciseGif04;
    public static String exerciseTitle05;     public static String exerciseGif05;
    public static String exerciseTitle06;     public static String exerciseGif06;
    public static String exerciseTitle07;     public static String exerciseGif07;
    public static String exerciseTitle08;     public static String exerciseGif08;
    public static String exerciseTitle09;     public static String exerciseGif09;
    public static String exerciseTitle10;     public static String exerciseGif10;
    public static String exerciseTitle11;     public static String exerciseGif11;
    public static String exerciseTitle12;     public static String exerciseGif12;
    public static String exerciseTitle13;     public static String exerciseGif13;
    public static String exerciseTitle14;     public static String exerciseGif14;
    public static String exerciseTitle15;     public static String exerciseGif15;

    /**
     * Sent as the "desc" extra when the matching row is tapped; not shown on this screen.
     */
    public static String exerciseDesc01;
    public static String exerciseDesc02;
    public static String exerciseDesc03;
    public static String exerciseDesc04;
    public static String exerciseDesc05;
    public static String exerciseDesc06;
    public static String exerciseDesc07;
    public static String exerciseDesc08;
    public static String exerciseDesc09;
    public static String exerciseDesc10;
    public static String exerciseDesc11;
    public static String exerciseDesc12;
    public static String exerciseDesc13;
    public static String exerciseDesc14;
    public static String exerciseDesc15;

    /**
     * Tokens from OpaqueTokens, passed unchanged as the "video" extra of the row's detail intent;
     * this class does nothing else with them.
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
    // ---- Estado/recursos locales ----
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    /**
     * Holds the start prompt set in onCreate until the first tick blanks it.
     */
    private TextView timerTextSecondary;
    private TtsSpeaker voicePlayer = null;
    /**
     * The pause, settings, info and row buttons set paused; row taps and back set stopped. Either
     * flag makes the next tick cancel the timer and makes onFinish do nothing, and startCountdown
     * clears both.
     */
    private boolean paused = false;
    private boolean stopped = false;
    /**
     * The single timer this screen may run; kept so startCountdown can cancel an earlier one and
     * onPause can cancel the current one.
     */
    private CountdownTimer activeTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds still to count. It starts at 10,000, so the first run lasts ten seconds, and
     * each running tick lowers it, so a timer built after a pause resumes from the last tick
     * instead of from ten.
     */
    private long remainingMillis = 10_000;
    /**
     * Clears both stop flags and builds a new timer from remainingMillis. It runs only from the
     * continue button or onResume, so preferences and voicePlayer were already set in onCreate
     * before it can be called.
     */
    private void startCountdown() {
        paused = false;
        stopped = false;
        // Ticks every 100 ms. Every instance reads the shared flags, so a flag set anywhere in the
        // activity stops it within about one tick.
        CountdownTimer countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // Covers a flag set after the last tick, so a paused or abandoned screen never
                // moves on to the exercises.
                if (paused || stopped) return;
                // Señal de inicio del ejercicio
                if(preferences.getBoolean("pito", true)) AlertSound.playAlert(getApplicationContext());
                if(preferences.getBoolean("voz", true)) voicePlayer.speak(exerciseTitle01);

                // Empties the bar before leaving, since the last tick can leave it above zero.
                progressBar.setProgress(0);

                // The intent carries no extras; the day's data remains only in the static fields
                // set in onCreate.
                Intent intent = new Intent(Dia23.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // Closes this screen and those below it that share its affinity, so back from the
                // next screen does not return to this countdown.
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !stopped) {
                    // Integer division truncates: at 7,850 ms left this shows "7", sets progress
                    // to 78 and saves 7,850 as the resume point.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerTextSecondary.setText("");
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // Reached on the first tick after a flag is set; remainingMillis keeps the
                    // value from the previous running tick.
                    cancel();
                }
            }
        };
        // Cancelling first means repeated continue taps replace the timer instead of running two
        // at once.
        if (activeTimer != null) activeTimer.cancel();
        activeTimer = countdownTimer;
        countdownTimer.start();

        // Spoken after start() on every continue and every resume, since both go through this
        // method.
        if(preferences.getBoolean("voz",true)) {
            String textToSpeak = getResources().getString(R.string.start2);
            voicePlayer.speak(textToSpeak);
        }
    }

    @Override
    public void onBackPressed() {
        // Setting stopped makes a still-scheduled timer skip its tick work and its onFinish, so
        // leaving does not also open ActFrags.
        stopped = true;
        finish();
        Intent intent = new Intent(this, Plan4Est.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // ---------------- Metadatos del día (poblado tarjeta) ----------------
        dayNumber = "23";
        // All of these must be assigned before the card, the list and InfoDialog read them below.
        dayNameRes = R.string.dia23;
        routineNameRes = R.string.est_warm_02;
        coachTextRes = R.string.est_plans_04_desc;
        descRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;   // **imagen que se mostrará**
        // Pintar en la tarjeta que contiene el layout
        ImageView iconoPlan = findViewById(R.id.image);
        iconoPlan.setImageResource(imageRes);
        TextView textDia = findViewById(R.id.titulo);
        // The card's title is the routine name; the day shows only as the bare number in textDia.
        textDia.setText(routineNameRes);
        TextView descday = findViewById(R.id.desc);
        descday.setText(descRes);
        TextView outdia = findViewById(R.id.textDia);
        outdia.setText(dayNumber);


        // ---------------- Parámetros de rutina (día) ----------------
        exerciseSeconds = "30";
        restSeconds = "15";

        // ---------------- Definiciones de ejercicios (15) ----------------
        // Cada bloque: título, desc, gif y video.
        exerciseTitle01 = getResources().getString(R.string.est_50);
        // getString resolves in the locale active when the screen opens, and the static fields
        // keep that text afterwards.
        exerciseDesc01  = getResources().getString(R.string.Desc_est_50);
        exerciseGif01   = ExerciseGifUrls.gifEst50Url;
        exerciseVideo01 = OpaqueTokens.tokenEst50;

        exerciseTitle02 = getResources().getString(R.string.est_51);
        exerciseDesc02  = getResources().getString(R.string.Desc_est_51);
        exerciseGif02   = ExerciseGifUrls.gifEst51Url;
        exerciseVideo02 = OpaqueTokens.tokenEst51;

        exerciseTitle03 = getResources().getString(R.string.est_37);
        exerciseDesc03  = getResources().getString(R.string.Desc_est_37);
        exerciseGif03   = ExerciseGifUrls.gifEst37Url;
        exerciseVideo03 = OpaqueTokens.tokenEst37;

        exerciseTitle04 = getResources().getString(R.string.est_38);
        exerciseDesc04  = getResources().getString(R.string.Desc_est_38);
        exerciseGif04   = ExerciseGifUrls.gifEst38Url;
        exerciseVideo04 = OpaqueTokens.tokenEst38;

        exerciseTitle05 = getResources().getString(R.string.est_75);
        exerciseDesc05  = getResources().getString(R.string.Desc_est_75);
        exerciseGif05   = ExerciseGifUrls.gifEst75Url;
        exerciseVideo05 = OpaqueTokens.tokenEst75;

        exerciseTitle06 = getResources().getString(R.string.est_76);
        exerciseDesc06  = getResources().getString(R.string.Desc_est_76);
        exerciseGif06   = ExerciseGifUrls.gifEst76Url;
        exerciseVideo06 = OpaqueTokens.tokenEst76;

        exerciseTitle07 = getResources().getString(R.string.est_06);
        exerciseDesc07  = getResources().getString(R.string.Desc_est_06);
        exerciseGif07   = ExerciseGifUrls.gifEst06Url;
        exerciseVideo07 = OpaqueTokens.tokenEst06;

        exerciseTitle08 = getResources().getString(R.string.est_07);
        exerciseDesc08  = getResources().getString(R.string.Desc_est_07);
        exerciseGif08   = ExerciseGifUrls.gifEst07Url;
        exerciseVideo08 = OpaqueTokens.tokenEst07;

        exerciseTitle09 = getResources().getString(R.string.est_35);
        exerciseDesc09  = getResources().getString(R.string.Desc_est_35);
        exerciseGif09   = ExerciseGifUrls.gifEst35Url;
        exerciseVideo09 = OpaqueTokens.tokenEst35;

        exerciseTitle10 = getResources().getString(R.string.est_36);
        exerciseDesc10  = getResources().getString(R.string.Desc_est_36);
        exerciseGif10   = ExerciseGifUrls.gifEst36Url;
        exerciseVideo10 = OpaqueTokens.tokenEst36;

        exerciseTitle11 = getResources().getString(R.string.est_40);
        exerciseDesc11  = getResources().getString(R.string.Desc_est_40);
        exerciseGif11   = ExerciseGifUrls.gifEst40Url;
        exerciseVideo11 = OpaqueTokens.tokenEst40;

        exerciseTitle12 = getResources().getString(R.string.est_63);
        exerciseDesc12  = getResources().getString(R.string.Desc_est_63);
        exerciseGif12   = ExerciseGifUrls.gifEst63Url;
        exerciseVideo12 = OpaqueTokens.tokenEst63;

        exerciseTitle13 = getResources().getString(R.string.est_39);
        exerciseDesc13  = getResources().getString(R.string.Desc_est_39);
        exerciseGif13   = ExerciseGifUrls.gifEst39Url;
        exerciseVideo13 = OpaqueTokens.tokenEst39;

        exerciseTitle14 = getResources().getString(R.string.est_14);
        exerciseDesc14  = getResources().getString(R.string.Desc_est_14);
        exerciseGif14   = ExerciseGifUrls.gifEst14Url;
        exerciseVideo14 = OpaqueTokens.tokenEst14;

        exerciseTitle15 = getResources().getString(R.string.est_30);
        exerciseDesc15  = getResources().getString(R.string.Desc_est_30);
        exerciseGif15   = ExerciseGifUrls.gifEst30Url;
        exerciseVideo15 = OpaqueTokens.tokenEst30;
        // ---------------- Poblado de la LISTA (UI) ----------------
        // Textos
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

        // GIFs
        GifImageView gif01 = findViewById(R.id.gif01);
        // Each row's GIF is requested by URL into its own view, slot NN's URL going to gifNN.
        ImageLoader.with(this).load(exerciseGif01).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif02).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif03).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif04).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif05).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif06).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif07).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif08).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif09).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gif15);

        // Segundos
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

        // ---------------- Clicks a cada ítem ----------------
        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
        // These row layouts are the tap targets; their listeners are attached only after all
        // fifteen handlers are built.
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

        // Cada ítem detiene la cuenta atrás y abre el detalle del ejercicio
        View.OnClickListener go01 = v -> {
            // Both flags are set so the timer cancels on its next tick and onPause, which runs as
            // the detail screen covers this one, finds the flags set and does not mark a restart.
            // On return the user must press continue.
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            // Every row sends the same four keys; only the slot number of the fields changes.
            intent.putExtra("titulo", exerciseTitle01);
            intent.putExtra("desc",  exerciseDesc01);
            intent.putExtra("gif", exerciseGif01);
            intent.putExtra("video", exerciseVideo01);
            startActivity(intent);
        };
        View.OnClickListener go02 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle02);
            intent.putExtra("desc",  exerciseDesc02);
            intent.putExtra("gif", exerciseGif02);
            intent.putExtra("video", exerciseVideo02);
            startActivity(intent);
        };
        View.OnClickListener go03 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle03);
            intent.putExtra("desc",  exerciseDesc03);
            intent.putExtra("gif", exerciseGif03);
            intent.putExtra("video", exerciseVideo03);
            startActivity(intent);
        };
        View.OnClickListener go04 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle04);
            intent.putExtra("desc",  exerciseDesc04);
            intent.putExtra("gif", exerciseGif04);
            intent.putExtra("video", exerciseVideo04);
            startActivity(intent);
        };
        View.OnClickListener go05 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle05);
            intent.putExtra("desc",  exerciseDesc05);
            intent.putExtra("gif", exerciseGif05);
            intent.putExtra("video", exerciseVideo05);
            startActivity(intent);
        };
        View.OnClickListener go06 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle06);
            intent.putExtra("desc",  exerciseDesc06);
            intent.putExtra("gif", exerciseGif06);
            intent.putExtra("video", exerciseVideo06);
            startActivity(intent);
        };
        View.OnClickListener go07 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle07);
            intent.putExtra("desc",  exerciseDesc07);
            intent.putExtra("gif", exerciseGif07);
            intent.putExtra("video", exerciseVideo07);
            startActivity(intent);
        };
        View.OnClickListener go08 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle08);
            intent.putExtra("desc",  exerciseDesc08);
            intent.putExtra("gif", exerciseGif08);
            intent.putExtra("video", exerciseVideo08);
            startActivity(intent);
        };
        View.OnClickListener go09 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle09);
            intent.putExtra("desc",  exerciseDesc09);
            intent.putExtra("gif", exerciseGif09);
            intent.putExtra("video", exerciseVideo09);
            startActivity(intent);
        };
        View.OnClickListener go10 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle10);
            intent.putExtra("desc",  exerciseDesc10);
            intent.putExtra("gif", exerciseGif10);
            intent.putExtra("video", exerciseVideo10);
            startActivity(intent);
        };
        View.OnClickListener go11 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle11);
            intent.putExtra("desc",  exerciseDesc11);
            intent.putExtra("gif", exerciseGif11);
            intent.putExtra("video", exerciseVideo11);
            startActivity(intent);
        };
        View.OnClickListener go12 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle12);
            intent.putExtra("desc",  exerciseDesc12);
            intent.putExtra("gif", exerciseGif12);
            intent.putExtra("video", exerciseVideo12);
            startActivity(intent);
        };
        View.OnClickListener go13 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle13);
            intent.putExtra("desc",  exerciseDesc13);
            intent.putExtra("gif", exerciseGif13);
            intent.putExtra("video", exerciseVideo13);
            startActivity(intent);
        };
        View.OnClickListener go14 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle14);
            intent.putExtra("desc",  exerciseDesc14);
            intent.putExtra("gif", exerciseGif14);
            intent.putExtra("video", exerciseVideo14);
            startActivity(intent);
        };
        View.OnClickListener go15 = v -> {
            paused = true;
            stopped = true;

            Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle15);
            intent.putExtra("desc",  exerciseDesc15);
            intent.putExtra("gif", exerciseGif15);
            intent.putExtra("video", exerciseVideo15);
            startActivity(intent);
        };

        // Row NN gets goNN; a mismatched pair here would open the wrong exercise's details.
        layoutEjer01.setOnClickListener(go01);
        layoutEjer02.setOnClickListener(go02);
        layoutEjer03.setOnClickListener(go03);
        layoutEjer04.setOnClickListener(go04);
        layoutEjer05.setOnClickListener(go05);
        layoutEjer06.setOnClickListener(go06);
        layoutEjer07.setOnClickListener(go07);
        layoutEjer08.setOnClickListener(go08);
        layoutEjer09.setOnClickListener(go09);
        layoutEjer10.setOnClickListener(go10);
        layoutEjer11.setOnClickListener(go11);
        layoutEjer12.setOnClickListener(go12);
        layoutEjer13.setOnClickListener(go13);
        layoutEjer14.setOnClickListener(go14);
        layoutEjer15.setOnClickListener(go15);
        // ---------------- Progreso / Timer ----------------
        progressBar = findViewById(R.id.progressBar);
        // Turned half a turn so the bar draws from the opposite side as progress falls from its
        // starting value.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerTextSecondary = findViewById(R.id.timer2);
        timerTextSecondary.setText(R.string.start);

        // Created here, before any button can start the countdown that speaks through it.
        voicePlayer = new TtsSpeaker();
        voicePlayer.init(this);

        // =============== TOP BAR (cerrar / menu / configuraciones) ===============
        // Cerrar
        ImageView btnClose = findViewById(R.id.buttonClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing follows the same path as back: stop, finish, open Plan4Est.
                onBackPressed();
            }
        });

        // Menú
        ImageView btnMenu = findViewById(R.id.buttonMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike info and settings, the menu does not set paused, so a running countdown
                // keeps going behind it.
                new MenuDialog(Dia23.this);
            }
        });

        // Configuraciones
        ImageView editar = findViewById(R.id.buttonEditar);
        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing before settings opens also keeps onPause from marking a restart, so the
                // countdown stays halted on return.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Prefs
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // ---------------- Info (planes/rutina) ----------------
        ImageView btnInfo = findViewById(R.id.buttonInfo);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the dialog does not restart the countdown; continue is needed.
                paused = true;
                new InfoDialog(Dia23.this);
            }
        });

        // ---------------- Controles del temporizador ----------------
        ImageView buttonCont = findViewById(R.id.continuar);
        buttonCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also serves as resume after a pause, because startCountdown continues from
                // remainingMillis.
                startCountdown();
            }
        });

        ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The announcement plays even when no countdown is running.
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(textToSpeak);
                }
                // Only sets the flag; the live timer cancels itself at its next tick, within about
                // 100 ms.
                paused = true;
            }
        });

        onNewIntent(getIntent());
    }

    /**
     * Informative dialog for plans and routine.
     */
    public class InfoDialog {
        /**
         * Builds and shows the dialog inside the constructor, and callers keep no reference to it.
         * It reads the static day fields, so onCreate must have run first.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back closes it as well as the OK button.
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and only as tall as its content, anchored at the bottom and animated with
            // the DialogAnimation style.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView number = (TextView) dialog.findViewById(R.id.textDia);
            number.setText(dayNumber);

            TextView plan = (TextView) dialog.findViewById(R.id.textPlanes);
            plan.setText(planNameRes);

            TextView txt1 = (TextView) dialog.findViewById(R.id.textRutina);
            txt1.setText(routineNameRes);

            TextView txt2 = (TextView) dialog.findViewById(R.id.textDesc);
            txt2.setText(descRes);

            TextView time = (TextView) dialog.findViewById(R.id.textTimeEx);
            time.setText(exerciseSeconds);
            time = (TextView) dialog.findViewById(R.id.textTimeRest);
            time.setText(restSeconds);

            TextView txt4 = (TextView) dialog.findViewById(R.id.textCoach);
            txt4.setText(coachTextRes);

            Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (activeTimer != null && !paused && !stopped) {
            // Only a countdown that is actually running is cancelled and marked; one already
            // paused or stopped stays halted after return.
            activeTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before startCountdown so a later pause starts from false; the
        // resumed run continues from remainingMillis and speaks the start phrase again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
