/*
 * Shows one day of a stretching plan as a portrait screen. It fills a routine header and fifteen
 * exercise rows, then runs a countdown that starts from 10,000 ms when the play button is pressed.
 * When the countdown ends, it plays an alert, speaks the first exercise title, opens ActFrags and
 * calls finishAffinity. onCreate writes the day's data into public static fields, which the rows,
 * their click handlers and InfoDialog then read. The timer, the buttons and the lifecycle methods
 * share two flags, paused and leaving: the timer cancels itself on a tick that sees either flag,
 * and onPause/onResume restart only a countdown that neither flag had stopped.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;

import app.data.images.MenuDialog;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

public class Dia23 extends AppCompatActivity {

    /**
     * Static, so one value is shared by every instance of this class and stays set after onCreate
     * returns; dayNumber and the two second counts are display strings, not numbers the timer
     * uses.
     */
    public static String dayNumber, exerciseSecs, restSecs;
    /**
     * Resource ids rather than text, handed straight to setText or setImageResource, here and in
     * InfoDialog.
     */
    public static int dayTitleRes, routineTitleRes, routineDescRes, coachTipRes, plansTitleRes, imageRes;
    /**
     * Fifteen exercise slots, each with four fields: title and desc hold resolved strings, gif
     * holds a value from ExerciseGifUrls and video holds a value from OpaqueTokens. All four are
     * passed on unchanged as intent extras when the row is tapped.
     */
    public static String title01, desc01, video01, gif01, title02, desc02, video02, gif02, title03, desc03, video03, gif03;
    public static String title04, desc04, video04, gif04, title05, desc05, video05, gif05, title06, desc06, video06, gif06;
    public static String title07, desc07, video07, gif07, title08, desc08, video08, gif08, title09, desc09, video09, gif09;
    public static String title10, desc10, video10, gif10, title11, desc11, video11, gif11, title12, desc12, video12, gif12;
    public static String title13, desc13, video13, gif13, title14, desc14, video14, gif14, title15, desc15, video15, gif15;


    //Variables para el contador
    private TextView timerText, timerLabel;
    /**
     * Updated on every tick from the remaining time and reset to 0 when the countdown finishes.
     */
    private ProgressBar progressBar;
    /**
     * Set by pause, info, edit and row taps; the timer checks it on each tick and cancels itself,
     * so stopping takes effect at the next tick rather than at once.
     */
    private boolean paused = false;
    /**
     * Set when the user leaves the screen through back, close or a row tap; it also makes onFinish
     * return without doing anything if the timer still fires.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Length of the next countdown. onTick overwrites it with the remaining time, so a stopped
     * countdown continues from where it was: paused at 6,400 ms, the next start runs 6,400 ms and
     * shows "6".
     */
    private long timeLeftMillis = 10000;

    /**
     * Read with the keys "pito" (alert sound) and "voz" (spoken text), both defaulting to true, so
     * a missing key means the feature is on.
     */
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate before any button can start the timer.
     */
    private TtsSpeaker voiceSpeaker = null;

    /**
     * Starts, or restarts, the countdown from timeLeftMillis. It clears both stop flags first;
     * otherwise the new timer would cancel itself on its first tick.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        // The kept old timer is cancelled first; after that the paused and leaving flags are the
        // only way to stop it, besides onPause.
        if (countdownTimer != null) countdownTimer.cancel();
        // Built with the remaining time and 100 as the tick argument; the anonymous subclass holds
        // the screen logic for each tick and for the end.
        countdownTimer = new CountdownTimer(timeLeftMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stopping is cooperative: the buttons only set a flag, and this branch cancels
                // the timer from inside its own tick, leaving timeLeftMillis at the previous
                // tick's value.
                if (paused || leaving) {
                    cancel();

                } else {
                    // Integer division truncates, so 9,950 ms shows "9" and the last second before
                    // the end shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the label text that onCreate set before the first start.
                    timerLabel.setText("");
                    // One unit per 100 ms: 10,000 ms gives 100 and 4,300 ms gives 43.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    timeLeftMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A timer that was stopped or left must not play sounds or change screens.
                if (paused || leaving) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise title, the one the user reaches next.
                    String descrip = title01;
                    voiceSpeaker.speak(descrip);
                }

                progressBar.setProgress(0);

                // No transition animation is used, and finishAffinity closes this activity along
                // with those below it that share its affinity, so back cannot return here.
                Intent intent = new Intent(Dia23.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // Spoken right after the timer starts, so it overlaps the first ticks.
        if (prefs.getBoolean("voz", true)) {
            String descrip = getResources().getString(R.string.start2);
            voiceSpeaker.speak(descrip);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before finishing so a running timer cancels itself on its next tick, and so onPause
        // does not schedule a restart.
        leaving = true;
        finish();
        // Back always goes to Plan5Est; the close button calls this method too.
        Intent myIntent = new Intent(Dia23.this, Plan5Est.class);
        startActivity(myIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Portrait is requested before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);

        // The static fields are overwritten on each onCreate, so they always hold this day's
        // values while the screen is open.
        dayNumber = "23";

        dayTitleRes = R.string.dia23;
        routineTitleRes = R.string.est_warm_09;
        coachTipRes = R.string.est_plans_05_desc;
        routineDescRes = R.string.Desc_estiramientob;
        plansTitleRes = R.string.est_plans_05;
        // All six header values are assigned here; the header views below and InfoDialog read
        // them.
        imageRes = R.drawable.est_plans_05;

        final ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);

        final TextView textTit = findViewById(R.id.titulo);
        textTit.setText(routineTitleRes);
        final TextView textDesc = findViewById(R.id.desc);
        textDesc.setText(routineDescRes);
        final TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // Only shown in the rows and in InfoDialog; the countdown length comes from timeLeftMillis
        // instead.
        exerciseSecs = "20";
        restSecs = "15";

        //Puedes añadir hasta 15 ejercicios (está hecho con LinearLayouts en el xml)

        //***Copiar desde aqui***
        title01 = getResources().getString(R.string.est_69);
        desc01 = getResources().getString(R.string.Desc_est_69);
        gif01 = app.data.images.ExerciseGifUrls.gifEst69Url;
        video01 = app.data.images.OpaqueTokens.tokenEst69;

        title02 = getResources().getString(R.string.est_63);
        desc02 = getResources().getString(R.string.Desc_est_63);
        gif02 = app.data.images.ExerciseGifUrls.gifEst63Url;
        video02 = app.data.images.OpaqueTokens.tokenEst63;

        title03 = getResources().getString(R.string.est_75);
        desc03 = getResources().getString(R.string.Desc_est_75);
        gif03 = app.data.images.ExerciseGifUrls.gifEst75Url;
        video03 = app.data.images.OpaqueTokens.tokenEst75;

        title04 = getResources().getString(R.string.est_76);
        desc04 = getResources().getString(R.string.Desc_est_76);
        gif04 = app.data.images.ExerciseGifUrls.gifEst76Url;
        video04 = app.data.images.OpaqueTokens.tokenEst76;

        title05 = getResources().getString(R.string.est_19);
        desc05 = getResources().getString(R.string.Desc_est_19);
        gif05 = app.data.images.ExerciseGifUrls.gifEst19Url;
        video05 = app.data.images.OpaqueTokens.tokenEst19;

        title06 = getResources().getString(R.string.est_20);
        desc06 = getResources().getString(R.string.Desc_est_20);
        gif06 = app.data.images.ExerciseGifUrls.gifEst20Url;
        video06 = app.data.images.OpaqueTokens.tokenEst20;

        title07 = getResources().getString(R.string.est_10);
        desc07 = getResources().getString(R.string.Desc_est_10);
        gif07 = app.data.images.ExerciseGifUrls.gifEst10Url;
        video07 = app.data.images.OpaqueTokens.tokenEst10;

        title08 = getResources().getString(R.string.est_11);
        desc08 = getResources().getString(R.string.Desc_est_11);
        gif08 = app.data.images.ExerciseGifUrls.gifEst11Url;
        video08 = app.data.images.OpaqueTokens.tokenEst11;

        title09 = getResources().getString(R.string.est_26);
        desc09 = getResources().getString(R.string.Desc_est_26);
        gif09 = app.data.images.ExerciseGifUrls.gifEst26Url;
        video09 = app.data.images.OpaqueTokens.tokenEst26;

        title10 = getResources().getString(R.string.est_27);
        desc10 = getResources().getString(R.string.Desc_est_27);
        gif10 = app.data.images.ExerciseGifUrls.gifEst27Url;
        video10 = app.data.images.OpaqueTokens.tokenEst27;

        title11 = getResources().getString(R.string.est_02);
        desc11 = getResources().getString(R.string.Desc_est_02);
        gif11 = app.data.images.ExerciseGifUrls.gifEst02Url;
        video11 = app.data.images.OpaqueTokens.tokenEst02;

        // Slots 12 and 13 use the same exercise resources as slots 9 and 10.
        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gif12 = app.data.images.ExerciseGifUrls.gifEst26Url;
        video12 = app.data.images.OpaqueTokens.tokenEst26;

        title13 = getResources().getString(R.string.est_27);
        desc13 = getResources().getString(R.string.Desc_est_27);
        gif13 = app.data.images.ExerciseGifUrls.gifEst27Url;
        video13 = app.data.images.OpaqueTokens.tokenEst27;

        title14 = getResources().getString(R.string.est_14);
        desc14 = getResources().getString(R.string.Desc_est_14);
        gif14 = app.data.images.ExerciseGifUrls.gifEst14Url;
        video14 = app.data.images.OpaqueTokens.tokenEst14;

        // Slot 15 uses the same exercise resources as slot 1.
        title15 = getResources().getString(R.string.est_69);
        desc15 = getResources().getString(R.string.Desc_est_69);
        gif15 = app.data.images.ExerciseGifUrls.gifEst69Url;
        video15 = app.data.images.OpaqueTokens.tokenEst69;
        //***a aqui***

        TextView textEjer01 = findViewById(R.id.text01);
        // Row titles come from the static fields filled above, so slot n's title appears in row n.
        textEjer01.setText(title01);

        TextView textEjer02 = findViewById(R.id.text02);
        textEjer02.setText(title02);

        TextView textEjer03 = findViewById(R.id.text03);
        textEjer03.setText(title03);

        TextView textEjer04 = findViewById(R.id.text04);
        textEjer04.setText(title04);

        TextView textEjer05 = findViewById(R.id.text05);
        textEjer05.setText(title05);

        TextView textEjer06 = findViewById(R.id.text06);
        textEjer06.setText(title06);

        TextView textEjer07 = findViewById(R.id.text07);
        textEjer07.setText(title07);

        TextView textEjer08 = findViewById(R.id.text08);
        textEjer08.setText(title08);

        TextView textEjer09 = findViewById(R.id.text09);
        textEjer09.setText(title09);

        TextView textEjer10 = findViewById(R.id.text10);
        textEjer10.setText(title10);

        TextView textEjer11 = findViewById(R.id.text11);
        textEjer11.setText(title11);

        TextView textEjer12 = findViewById(R.id.text12);
        textEjer12.setText(title12);

        TextView textEjer13 = findViewById(R.id.text13);
        textEjer13.setText(title13);

        TextView textEjer14 = findViewById(R.id.text14);
        textEjer14.setText(title14);

        TextView textEjer15 = findViewById(R.id.text15);
        textEjer15.setText(title15);

        GifImageView gifEjer01 = findViewById(R.id.gif01);
        // Each row's animation is requested through ImageLoader, using the gif value of the same
        // slot.
        ImageLoader.with(this).load(gif01).into(gifEjer01);

        GifImageView gifEjer02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gif02).into(gifEjer02);

        GifImageView gifEjer03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gif03).into(gifEjer03);

        GifImageView gifEjer04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gif04).into(gifEjer04);

        GifImageView gifEjer05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gif05).into(gifEjer05);

        GifImageView gifEjer06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gif06).into(gifEjer06);

        GifImageView gifEjer07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gif07).into(gifEjer07);

        GifImageView gifEjer08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gif08).into(gifEjer08);

        GifImageView gifEjer09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gif09).into(gifEjer09);

        GifImageView gifEjer10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gif10).into(gifEjer10);

        GifImageView gifEjer11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gif11).into(gifEjer11);

        GifImageView gifEjer12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gif12).into(gifEjer12);

        GifImageView gifEjer13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gif13).into(gifEjer13);

        GifImageView gifEjer14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gif14).into(gifEjer14);

        GifImageView gifEjer15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gif15).into(gifEjer15);

        TextView secsEjer01 = findViewById(R.id.secs01);
        // Every row shows the same exercise duration.
        secsEjer01.setText(exerciseSecs);

        TextView secsEjer02 = findViewById(R.id.secs02);
        secsEjer02.setText(exerciseSecs);

        TextView secsEjer03 = findViewById(R.id.secs03);
        secsEjer03.setText(exerciseSecs);

        TextView secsEjer04 = findViewById(R.id.secs04);
        secsEjer04.setText(exerciseSecs);

        TextView secsEjer05 = findViewById(R.id.secs05);
        secsEjer05.setText(exerciseSecs);

        TextView secsEjer06 = findViewById(R.id.secs06);
        secsEjer06.setText(exerciseSecs);

        TextView secsEjer07 = findViewById(R.id.secs07);
        secsEjer07.setText(exerciseSecs);

        TextView secsEjer08 = findViewById(R.id.secs08);
        secsEjer08.setText(exerciseSecs);

        TextView secsEjer09 = findViewById(R.id.secs09);
        secsEjer09.setText(exerciseSecs);

        TextView secsEjer10 = findViewById(R.id.secs10);
        secsEjer10.setText(exerciseSecs);

        TextView secsEjer11 = findViewById(R.id.secs11);
        secsEjer11.setText(exerciseSecs);

        TextView secsEjer12 = findViewById(R.id.secs12);
        secsEjer12.setText(exerciseSecs);

        TextView secsEjer13 = findViewById(R.id.secs13);
        secsEjer13.setText(exerciseSecs);

        TextView secsEjer14 = findViewById(R.id.secs14);
        secsEjer14.setText(exerciseSecs);

        TextView secsEjer15 = findViewById(R.id.secs15);
        secsEjer15.setText(exerciseSecs);

        // Looked up only to attach the tap handlers below.
        LinearLayout ejer01Layout = findViewById(R.id.layoutEjer01);
        LinearLayout ejer02Layout = findViewById(R.id.layoutEjer02);
        LinearLayout ejer03Layout = findViewById(R.id.layoutEjer03);
        LinearLayout ejer04Layout = findViewById(R.id.layoutEjer04);
        LinearLayout ejer05Layout = findViewById(R.id.layoutEjer05);
        LinearLayout ejer06Layout = findViewById(R.id.layoutEjer06);
        LinearLayout ejer07Layout = findViewById(R.id.layoutEjer07);
        LinearLayout ejer08Layout = findViewById(R.id.layoutEjer08);
        LinearLayout ejer09Layout = findViewById(R.id.layoutEjer09);
        LinearLayout ejer10Layout = findViewById(R.id.layoutEjer10);
        LinearLayout ejer11Layout = findViewById(R.id.layoutEjer11);
        LinearLayout ejer12Layout = findViewById(R.id.layoutEjer12);
        LinearLayout ejer13Layout = findViewById(R.id.layoutEjer13);
        LinearLayout ejer14Layout = findViewById(R.id.layoutEjer14);
        LinearLayout ejer15Layout = findViewById(R.id.layoutEjer15);

        ejer01Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags stops a running countdown at its next tick and stops onPause
                // from scheduling a restart, so after returning from the detail screen the
                // countdown stays stopped until play is pressed.
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // The detail screen receives the slot's four values under the keys "titulo",
                // "desc", "gif" and "video".
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gif01);
                intent.putExtra("video", video01);
                startActivity(intent);
            }
        });
        // Rows 2 to 15 repeat row 1's handler, each using its own slot's fields.
        ejer02Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gif02);
                intent.putExtra("video", video02);
                startActivity(intent);
            }
        });
        ejer03Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gif03);
                intent.putExtra("video", video03);
                startActivity(intent);
            }
        });
        ejer04Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gif04);
                intent.putExtra("video", video04);
                startActivity(intent);
            }
        });
        ejer05Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gif05);
                intent.putExtra("video", video05);
                startActivity(intent);
            }
        });
        ejer06Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gif06);
                intent.putExtra("video", video06);
                startActivity(intent);
            }
        });
        ejer07Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gif07);
                intent.putExtra("video", video07);
                startActivity(intent);
            }
        });
        ejer08Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gif08);
                intent.putExtra("video", video08);
                startActivity(intent);
            }
        });
        ejer09Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gif09);
                intent.putExtra("video", video09);
                startActivity(intent);
            }
        });
        ejer10Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gif10);
                intent.putExtra("video", video10);
                startActivity(intent);
            }
        });
        ejer11Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gif11);
                intent.putExtra("video", video11);
                startActivity(intent);
            }
        });
        ejer12Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gif12);
                intent.putExtra("video", video12);
                startActivity(intent);
            }
        });
        ejer13Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gif13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }
        });
        ejer14Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });
        ejer15Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });

        // These views are looked up before any handler can run, since taps are only dispatched
        // after onCreate returns.
        progressBar = findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar is drawn upside down and its filled part starts from the
        // opposite end.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // The start prompt stays until the first tick clears it.
        timerLabel.setText(R.string.start);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(this);

        final ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so closing sets leaving and opens Plan5Est in the
                // same way.
                Dia23.this.onBackPressed();
            }
        });

        final ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu dialog does not touch paused or leaving, so a running countdown keeps
                // going behind it.
                new MenuDialog(Dia23.this);
            }
        });

        final ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set: the timer stops at its next tick, and because onPause then
                // sees paused, returning from settings does not restart it.
                paused = true;
                Intent intent = new Intent(Dia23.this.getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Assigned after the handlers are registered but before any of them can run;
        // startCountdown and the pause handler both read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        final ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the info dialog stops the countdown, and closing the dialog does not
                // restart it.
                paused = true;
                new InfoDialog(Dia23.this);
            }
        });

        final ImageView buttonPlay = findViewById(R.id.continuar);
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press cancels any kept timer and starts a fresh one from timeLeftMillis, so
                // pressing twice restarts from the last tick's value.
                startCountdown();
            }
        });

        final ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken notice comes first; the timer itself stops only at its next tick,
                // when onTick sees the flag.
                if (prefs.getBoolean("voz", true)) {
                    String descrip = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(descrip);
                }
                paused = true;
            }
        });

        // Calls the inherited onNewIntent with the launching intent; this class does not override
        // it.
        onNewIntent(getIntent());
    }//Oncreate_End

    /**
     * Inner class, so it reads the activity's static fields directly; constructing it builds and
     * shows the dialog, and nothing keeps the instance.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            // A cancelable, untitled dialog with a transparent background, full width and content
            // height, pinned to the bottom with the DialogAnimation style.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            final TextView textDia = dialog.findViewById(R.id.textDia);
            // These fields are set in onCreate, which runs before the info button can be pressed.
            textDia.setText(dayNumber);

            final TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(plansTitleRes);

            final TextView rutinaName = dialog.findViewById(R.id.textRutina);
            rutinaName.setText(routineTitleRes);

            final TextView rutinaDesc = dialog.findViewById(R.id.textDesc);
            rutinaDesc.setText(routineDescRes);

            final TextView ejercicioTiempo = dialog.findViewById(R.id.textTimeEx);
            // Shows the same display strings as the rows, not the countdown length.
            ejercicioTiempo.setText(exerciseSecs);

            final TextView descansoTiempo = dialog.findViewById(R.id.textTimeRest);
            descansoTiempo.setText(restSecs);

            final TextView coachTip = dialog.findViewById(R.id.textCoach);
            coachTip.setText(coachTipRes);

            final Button buttonOk = dialog.findViewById(R.id.buttonOk);
            // The OK button only dismisses; it does not clear paused or restart the countdown.
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // timeLeftMillis still holds the last tick's value, so the restart in onResume
            // continues from that point.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so one pause gives at most one restart; a
        // countdown stopped by a button or by leaving never sets it.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
