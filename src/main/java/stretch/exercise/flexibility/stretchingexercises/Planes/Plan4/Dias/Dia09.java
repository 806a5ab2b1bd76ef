/*
 * Runs the day-9 screen of a stretching plan: a list of fifteen exercises, each with a title,
 * animated image and seconds label, and a 10-second lead-in countdown that opens ActFrags when it
 * runs out. onCreate fills public static fields with the day's texts, image URLs and tokens, binds
 * them to views and wires every button. The countdown, the pause, detail, settings and info
 * buttons, and onPause/onResume all coordinate through the paused, leaving, restartOnResume and
 * remainingMillis fields. That lets the timer stop and later resume from the value it last ticked.
 * InfoDialog reads the same static fields to summarize the routine.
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

import com.felipecsl.gifimageview.library.GifImageView;

import androidx.appcompat.app.AppCompatActivity;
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

public class Dia09 extends AppCompatActivity {

    /**
     * Routine metadata, assigned on every onCreate. The *Res fields hold resource ids that are
     * later passed to setText(int) or setImageResource, so each must name a real resource.
     * dayNumber and the two seconds fields are plain text shown as-is. Being static, the values
     * outlive the activity until the next onCreate overwrites them.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    public static String dayNumber;
    public static int exerciseImageRes;
    public static int routineTitleRes;
    public static int routineDescRes;
    public static int coachDescRes;
    public static int dayNameRes;
    public static int planesNameRes;

    /**
     * Fifteen slots of title, description, image URL and token, one per list row. Slot N feeds row
     * N's title view, image view and click extras. Only slot 01's title is also spoken when the
     * countdown ends.
     */
    public static String exerciseTitle01;
    public static String exerciseDesc01;
    public static String gifUrl01;
    public static String videoUrl01;
    public static String exerciseTitle02;
    public static String exerciseDesc02;
    public static String gifUrl02;
    public static String videoUrl02;
    public static String exerciseTitle03;
    public static String exerciseDesc03;
    public static String gifUrl03;
    public static String videoUrl03;
    public static String exerciseTitle04;
    public static String exerciseDesc04;
    public static String gifUrl04;
    public static String videoUrl04;
    public static String exerciseTitle05;
    public static String exerciseDesc05;
    public static String gifUrl05;
    public static String videoUrl05;
    public static String exerciseTitle06;
    public static String exerciseDesc06;
    public static String gifUrl06;
    public static String videoUrl06;
    public static String exerciseTitle07;
    public static String exerciseDesc07;
    public static String gifUrl07;
    public static String videoUrl07;
    public static String exerciseTitle08;
    public static String exerciseDesc08;
    public static String gifUrl08;
    public static String videoUrl08;
    public static String exerciseTitle09;
    public static String exerciseDesc09;
    public static String gifUrl09;
    public static String videoUrl09;
    public static String exerciseTitle10;
    public static String exerciseDesc10;
    public static String gifUrl10;
    public static String videoUrl10;
    public static String exerciseTitle11;
    public static String exerciseDesc11;
    public static String gifUrl11;
    public static String videoUrl11;
    public static String exerciseTitle12;
    public static String exerciseDesc12;
    public static String gifUrl12;
    public static String videoUrl12;
    public static String exerciseTitle13;
    public static String exerciseDesc13;
    public static String gifUrl13;
    public static String videoUrl13;
    public static String exerciseTitle14;
    public static String exerciseDesc14;
    public static String gifUrl14;
    public static String videoUrl14;
    public static String exerciseTitle15;
    public static String exerciseDesc15;
    public static String gifUrl15;
    public static String videoUrl15;

    /**
     * Bound in onCreate and used by the countdown callbacks and button listeners, so they must be
     * set before startCountdown first runs.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    private TextView timerSubtitleText;
    private TtsSpeaker voicePrompter = null;
    private SharedPreferences preferences;

    /**
     * paused and leaving are read on each timer tick. Setting either one stops the
     * countdown within about 100 ms, and onFinish does nothing after that.
     */
    private boolean paused = false;
    private boolean leaving = false;
    /**
     * Only the latest timer is kept. startCountdown cancels it before replacing it, so two timers
     * never update the views at the same time.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left in the lead-in. It starts at 10 s, is overwritten on each tick, and is the
     * start value for the next startCountdown. Example: pausing after a tick at 6420 ms and
     * pressing continue starts a new timer at 6420 ms, not at 10000.
     */
    private long remainingMillis = 10000;
    /**
     * Clears both stop flags first; otherwise the new timer's first tick would see a stale paused
     * or leaving and cancel itself at once. The start prompt is spoken on every call, including
     * automatic restarts from onResume.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms counting down from remainingMillis; the progress math below depends
        // on that 100 ms step.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || leaving) return;
                // 'pito' and 'voz' are boolean preferences read with a default of true, so before
                // the user changes them the end of the countdown both beeps and speaks.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Announces the title stored in slot 01.
                    String text = exerciseTitle01;
                    voicePrompter.speak(text);
                }
                // Empties the bar before the screen is replaced.
                progressBar.setProgress(0);
                // ActFrags starts with no transition animation. finishAffinity then finishes this
                // activity and those below it in the task that share its affinity, so Back from
                // ActFrags does not return to this countdown.
                Intent i = new Intent(Dia09.this, ActFrags.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || leaving) {
                    cancel();
                } else {
                    // Integer division floors the value: at 9950 ms left the label shows 9, and
                    // during the final second it shows 0.
                    long val = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(val));
                    // Clears the 'start' subtitle set in onCreate once counting has begun.
                    timerSubtitleText.setText("");
                    // One progress unit per 100 ms: 10000 ms gives 100 and 2500 ms gives 25. A
                    // full bar at the start therefore needs the bar's maximum to be 100.
                    int progresValue = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progresValue);
                    // Saved so that a later startCountdown continues from this point.
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.start2);
            voicePrompter.speak(text);
        }
    }

    /**
     * Does not call super. It sets leaving so a running timer cancels on its next tick and onPause
     * does not schedule a restart. It then finishes this screen and opens Plan4Est. The close
     * button also routes here.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent i = new Intent(Dia09.this, Plan4Est.class);
        startActivity(i);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes the screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // ------ INFORMACIÓN DE RUTINA ------
        dayNumber = "9";
        dayNameRes = R.string.dia9;
        routineTitleRes = R.string.est_warm_02;
        coachDescRes = R.string.est_plans_04_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        planesNameRes = R.string.est_plans_04;
        exerciseImageRes = R.drawable.est_plans_04;
        // Header views show the routine image, title, description and day number from the fields
        // just set.
        final ImageView imageRutina = findViewById(R.id.image);
        final TextView textRutinaTitulo = findViewById(R.id.titulo);
        final TextView textRutinaDesc = findViewById(R.id.desc);
        final TextView textNumDia = findViewById(R.id.textDia);
        imageRutina.setImageResource(exerciseImageRes);
        textRutinaTitulo.setText(routineTitleRes);
        textRutinaDesc.setText(routineDescRes);
        textNumDia.setText(dayNumber);

        // Establecer los segundos tanto en ejercicio y descanso.
        exerciseSeconds = "30";
        // The rest length appears only in InfoDialog; every row label below shows exerciseSeconds.
        restSeconds = "15";


        // Each slot takes its title and description from string resources, and its image URL and
        // token from shared constant tables.
        exerciseTitle01 = getResources().getString(R.string.est_10);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_10);
        gifUrl01 = ExerciseGifUrls.gifEst10Url;
        videoUrl01 = OpaqueTokens.tokenEst10;
        exerciseTitle02 = getResources().getString(R.string.est_11);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_11);
        gifUrl02 = ExerciseGifUrls.gifEst11Url;
        videoUrl02 = OpaqueTokens.tokenEst11;
        exerciseTitle03 = getResources().getString(R.string.est_19);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_19);
        gifUrl03 = ExerciseGifUrls.gifEst19Url;
        videoUrl03 = OpaqueTokens.tokenEst19;
        exerciseTitle04 = getResources().getString(R.string.est_20);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_20);
        gifUrl04 = ExerciseGifUrls.gifEst20Url;
        videoUrl04 = OpaqueTokens.tokenEst20;
        exerciseTitle05 = getResources().getString(R.string.est_30);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_30);
        gifUrl05 = ExerciseGifUrls.gifEst30Url;
        videoUrl05 = OpaqueTokens.tokenEst30;
        exerciseTitle06 = getResources().getString(R.string.est_39);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_39);
        gifUrl06 = ExerciseGifUrls.gifEst39Url;
        videoUrl06 = OpaqueTokens.tokenEst39;
        exerciseTitle07 = getResources().getString(R.string.est_40);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_40);
        gifUrl07 = ExerciseGifUrls.gifEst40Url;
        videoUrl07 = OpaqueTokens.tokenEst40;
        exerciseTitle08 = getResources().getString(R.string.est_67);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_67);
        gifUrl08 = ExerciseGifUrls.gifEst67Url;
        videoUrl08 = OpaqueTokens.tokenEst67;
        exerciseTitle09 = getResources().getString(R.string.est_68);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_68);
        gifUrl09 = ExerciseGifUrls.gifEst68Url;
        videoUrl09 = OpaqueTokens.tokenEst68;
        // Slots 10 to 15 reuse the resources of slots 01 to 06, so the second half of the list
        // repeats the first six exercises in the same order.
        exerciseTitle10 = getResources().getString(R.string.est_10);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_10);
        gifUrl10 = ExerciseGifUrls.gifEst10Url;
        videoUrl10 = OpaqueTokens.tokenEst10;
        exerciseTitle11 = getResources().getString(R.string.est_11);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_11);
        gifUrl11 = ExerciseGifUrls.gifEst11Url;
        videoUrl11 = OpaqueTokens.tokenEst11;
        exerciseTitle12 = getResources().getString(R.string.est_19);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_19);
        gifUrl12 = ExerciseGifUrls.gifEst19Url;
        videoUrl12 = OpaqueTokens.tokenEst19;
        exerciseTitle13 = getResources().getString(R.string.est_20);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_20);
        gifUrl13 = ExerciseGifUrls.gifEst20Url;
        videoUrl13 = OpaqueTokens.tokenEst20;
        exerciseTitle14 = getResources().getString(R.string.est_30);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_30);
        gifUrl14 = ExerciseGifUrls.gifEst30Url;
        videoUrl14 = OpaqueTokens.tokenEst30;
        exerciseTitle15 = getResources().getString(R.string.est_39);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_39);
        gifUrl15 = ExerciseGifUrls.gifEst39Url;
        videoUrl15 = OpaqueTokens.tokenEst39;

        // Row N's title view receives slot N's title. If an id is missing from the layout,
        // findViewById returns null and the setText below would throw.
        final TextView titulo001 = findViewById(R.id.text01);
        final TextView titulo002 = findViewById(R.id.text02);
        final TextView titulo003 = findViewById(R.id.text03);
        final TextView titulo004 = findViewById(R.id.text04);
        final TextView titulo005 = findViewById(R.id.text05);
        final TextView titulo006 = findViewById(R.id.text06);
        final TextView titulo007 = findViewById(R.id.text07);
        final TextView titulo008 = findViewById(R.id.text08);
        final TextView titulo009 = findViewById(R.id.text09);
        final TextView titulo010 = findViewById(R.id.text10);
        final TextView titulo011 = findViewById(R.id.text11);
        final TextView titulo012 = findViewById(R.id.text12);
        final TextView titulo013 = findViewById(R.id.text13);
        final TextView titulo014 = findViewById(R.id.text14);
        final TextView titulo015 = findViewById(R.id.text15);

        titulo001.setText(exerciseTitle01);
        titulo002.setText(exerciseTitle02);
        titulo003.setText(exerciseTitle03);
        titulo004.setText(exerciseTitle04);
        titulo005.setText(exerciseTitle05);
        titulo006.setText(exerciseTitle06);
        titulo007.setText(exerciseTitle07);
        titulo008.setText(exerciseTitle08);
        titulo009.setText(exerciseTitle09);
        titulo010.setText(exerciseTitle10);
        titulo011.setText(exerciseTitle11);
        titulo012.setText(exerciseTitle12);
        titulo013.setText(exerciseTitle13);
        titulo014.setText(exerciseTitle14);
        titulo015.setText(exerciseTitle15);

        // Loads each slot's image URL into the GifImageView of the matching row.
        GifImageView gifView01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(gifUrl01).into(gifView01);
        GifImageView gifView02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifUrl02).into(gifView02);
        GifImageView gifView03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifUrl03).into(gifView03);
        GifImageView gifView04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifUrl04).into(gifView04);
        GifImageView gifView05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifUrl05).into(gifView05);
        GifImageView gifView06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifUrl06).into(gifView06);
        GifImageView gifView07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifUrl07).into(gifView07);
        GifImageView gifView08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifUrl08).into(gifView08);
        GifImageView gifView09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifUrl09).into(gifView09);
        GifImageView gifView10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gifUrl10).into(gifView10);
        GifImageView gifView11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gifUrl11).into(gifView11);
        GifImageView gifView12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gifUrl12).into(gifView12);
        GifImageView gifView13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gifUrl13).into(gifView13);
        GifImageView gifView14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gifUrl14).into(gifView14);
        GifImageView gifView15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gifUrl15).into(gifView15);

        // Every row shows the same exercise length, the exerciseSeconds string.
        final TextView segs001 = findViewById(R.id.secs01);
        final TextView segs002 = findViewById(R.id.secs02);
        final TextView segs003 = findViewById(R.id.secs03);
        final TextView segs004 = findViewById(R.id.secs04);
        final TextView segs005 = findViewById(R.id.secs05);
        final TextView segs006 = findViewById(R.id.secs06);
        final TextView segs007 = findViewById(R.id.secs07);
        final TextView segs008 = findViewById(R.id.secs08);
        final TextView segs009 = findViewById(R.id.secs09);
        final TextView segs010 = findViewById(R.id.secs10);
        final TextView segs011 = findViewById(R.id.secs11);
        final TextView segs012 = findViewById(R.id.secs12);
        final TextView segs013 = findViewById(R.id.secs13);
        final TextView segs014 = findViewById(R.id.secs14);
        final TextView segs015 = findViewById(R.id.secs15);

        segs001.setText(exerciseSeconds);
        segs002.setText(exerciseSeconds);
        segs003.setText(exerciseSeconds);
        segs004.setText(exerciseSeconds);
        segs005.setText(exerciseSeconds);
        segs006.setText(exerciseSeconds);
        segs007.setText(exerciseSeconds);
        segs008.setText(exerciseSeconds);
        segs009.setText(exerciseSeconds);
        segs010.setText(exerciseSeconds);
        segs011.setText(exerciseSeconds);
        segs012.setText(exerciseSeconds);
        segs013.setText(exerciseSeconds);
        segs014.setText(exerciseSeconds);
        segs015.setText(exerciseSeconds);

        final LinearLayout layout_ejercicio01 = findViewById(R.id.layoutEjer01);
        final LinearLayout layout_ejercicio02 = findViewById(R.id.layoutEjer02);
        final LinearLayout layout_ejercicio03 = findViewById(R.id.layoutEjer03);
        final LinearLayout layout_ejercicio04 = findViewById(R.id.layoutEjer04);
        final LinearLayout layout_ejercicio05 = findViewById(R.id.layoutEjer05);
        final LinearLayout layout_ejercicio06 = findViewById(R.id.layoutEjer06);
        final LinearLayout layout_ejercicio07 = findViewById(R.id.layoutEjer07);
        final LinearLayout layout_ejercicio08 = findViewById(R.id.layoutEjer08);
        final LinearLayout layout_ejercicio09 = findViewById(R.id.layoutEjer09);
        final LinearLayout layout_ejercicio10 = findViewById(R.id.layoutEjer10);
        final LinearLayout layout_ejercicio11 = findViewById(R.id.layoutEjer11);
        final LinearLayout layout_ejercicio12 = findViewById(R.id.layoutEjer12);
        final LinearLayout layout_ejercicio13 = findViewById(R.id.layoutEjer13);
        final LinearLayout layout_ejercicio14 = findViewById(R.id.layoutEjer14);
        final LinearLayout layout_ejercicio15 = findViewById(R.id.layoutEjer15);

        // Tapping a row sets both flags, so a running countdown cancels on its next tick. Because
        // paused is already true when onPause runs, restartOnResume stays false. After returning,
        // the user must press continue, which resumes from remainingMillis.
        layout_ejercicio01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                // The receiving side looks these values up by the same four string keys, and a key
                // it asks for that is absent yields null there.
                i.putExtra("titulo", exerciseTitle01);
                i.putExtra("desc", exerciseDesc01);
                i.putExtra("gif", gifUrl01);
                i.putExtra("video", videoUrl01);
                startActivity(i);
            }
        });
        // Same behaviour as row 01, using slot 02's data. The fifteen row listeners differ only in
        // the slot they read.
        layout_ejercicio02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle02);
                i.putExtra("desc", exerciseDesc02);
                i.putExtra("gif", gifUrl02);
                i.putExtra("video", videoUrl02);
                startActivity(i);
            }
        });
        layout_ejercicio03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle03);
                i.putExtra("desc", exerciseDesc03);
                i.putExtra("gif", gifUrl03);
                i.putExtra("video", videoUrl03);
                startActivity(i);
            }
        });
        layout_ejercicio04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle04);
                i.putExtra("desc", exerciseDesc04);
                i.putExtra("gif", gifUrl04);
                i.putExtra("video", videoUrl04);
                startActivity(i);
            }
        });
        layout_ejercicio05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle05);
                i.putExtra("desc", exerciseDesc05);
                i.putExtra("gif", gifUrl05);
                i.putExtra("video", videoUrl05);
                startActivity(i);
            }
        });
        layout_ejercicio06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle06);
                i.putExtra("desc", exerciseDesc06);
                i.putExtra("gif", gifUrl06);
                i.putExtra("video", videoUrl06);
                startActivity(i);
            }
        });
        layout_ejercicio07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle07);
                i.putExtra("desc", exerciseDesc07);
                i.putExtra("gif", gifUrl07);
                i.putExtra("video", videoUrl07);
                startActivity(i);
            }
        });
        layout_ejercicio08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle08);
                i.putExtra("desc", exerciseDesc08);
                i.putExtra("gif", gifUrl08);
                i.putExtra("video", videoUrl08);
                startActivity(i);
            }
        });
        layout_ejercicio09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle09);
                i.putExtra("desc", exerciseDesc09);
                i.putExtra("gif", gifUrl09);
                i.putExtra("video", videoUrl09);
                startActivity(i);
            }
        });
        layout_ejercicio10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle10);
                i.putExtra("desc", exerciseDesc10);
                i.putExtra("gif", gifUrl10);
                i.putExtra("video", videoUrl10);
                startActivity(i);
            }
        });
        layout_ejercicio11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle11);
                i.putExtra("desc", exerciseDesc11);
                i.putExtra("gif", gifUrl11);
                i.putExtra("video", videoUrl11);
                startActivity(i);
            }
        });
        layout_ejercicio12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle12);
                i.putExtra("desc", exerciseDesc12);
                i.putExtra("gif", gifUrl12);
                i.putExtra("video", videoUrl12);
                startActivity(i);
            }
        });
        layout_ejercicio13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle13);
                i.putExtra("desc", exerciseDesc13);
                i.putExtra("gif", gifUrl13);
                i.putExtra("video", videoUrl13);
                startActivity(i);
            }
        });
        layout_ejercicio14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle14);
                i.putExtra("desc", exerciseDesc14);
                i.putExtra("gif", gifUrl14);
                i.putExtra("video", videoUrl14);
                startActivity(i);
            }
        });
        layout_ejercicio15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext() , DetailActCls.class);
                i.putExtra("titulo", exerciseTitle15);
                i.putExtra("desc", exerciseDesc15);
                i.putExtra("gif", gifUrl15);
                i.putExtra("video", videoUrl15);
                startActivity(i);
            }
        });

        // Rotated 180 degrees so the bar is anchored at the opposite end and drains in that
        // direction as the value falls.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = (TextView) findViewById(R.id.timer);
        timerSubtitleText = (TextView)findViewById(R.id.timer2);
        // The subtitle shows the 'start' text until the first tick clears it.
        timerSubtitleText.setText(stretch.exercise.flexibility.stretchingexercises.R.string.start);
        // Initialized here, before any speak call. startCountdown, onFinish and the pause button
        // all use it.
        voicePrompter = new TtsSpeaker();
        voicePrompter.init(Dia09.this);
        ImageView btnClose = (ImageView)findViewById(R.id.buttonClose);
        ImageView btnInfo = (ImageView)findViewById(R.id.buttonInfo);
        ImageView btnMenu = (ImageView)findViewById(R.id.buttonMenu);
        ImageView btnContinuar = (ImageView)findViewById(R.id.continuar);
        ImageView btnPausa = (ImageView)findViewById(R.id.pausa);
        ImageView btnEdit = (ImageView)findViewById(R.id.buttonEditar);
        // Opening settings sets only paused. The countdown stops on its next tick, and because
        // onPause then sees paused, it is not restarted on return.
        btnEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                Intent config = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(config);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only constructs MenuDialog with this activity. No flag changes, so a running
                // countdown keeps going.
                new MenuDialog(Dia09.this);
            }
        });
        // Assigned after the listeners are attached but still inside onCreate. That is before any
        // click or onResume can call startCountdown, which reads it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausing before building the dialog stops the countdown while it is open.
                // Dismissing it does not restart the countdown; continue does.
                paused = true;
                new InfoDialog(Dia09.this);
            }
        });
        // Starts a fresh timer from remainingMillis. Pressing it while a timer is running cancels
        // and replaces that timer and repeats the spoken start prompt.
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startCountdown();
            }
        });
        // Speaks the pause prompt, then sets the flag. The timer stops on its next tick, keeping
        // the last remainingMillis for continue. The prompt is spoken even when no countdown is
        // running.
        btnPausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    voicePrompter.speak(text);
                }
                paused = true;
            }
        });
        onNewIntent(getIntent());
    }
    /**
     * Inner class so it can read the activity's fields. The constructor builds, fills and shows
     * the dialog, and the instance itself is not kept anywhere.
     */
    public class InfoDialog {
        InfoDialog(Context mContext) {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own background show. Full width,
            // wrapped height, bottom gravity and the DialogAnimation style make it slide in as a
            // bottom sheet.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(stretch.exercise.flexibility.stretchingexercises.R.layout.dialog_info_planes_rutina);
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.getAttributes().windowAnimations = stretch.exercise.flexibility.stretchingexercises.R.style.DialogAnimation;
            window.setGravity(Gravity.BOTTOM);
            final Button text_button_Ok = (Button)dialog.findViewById(R.id.buttonOk);
            final TextView num_dia = dialog.findViewById(R.id.textDia);
            final TextView name_planes = dialog.findViewById(R.id.textPlanes);
            final TextView name_day = dialog.findViewById(R.id.textRutina);
            final TextView desc_day = dialog.findViewById(R.id.textDesc);
            final TextView secs_ejercicio = dialog.findViewById(R.id.textTimeEx);
            final TextView secs_intermedio = dialog.findViewById(R.id.textTimeRest);
            final TextView textCoach = dialog.findViewById(R.id.textCoach);
            // planesNameRes, routineTitleRes, routineDescRes and coachDescRes go through
            // setText(int), which looks them up as string resources and throws if an id is not
            // one. dayNumber and both seconds strings are shown as plain text.
            num_dia.setText(dayNumber);
            name_planes.setText(planesNameRes);
            name_day.setText(routineTitleRes);
            desc_day.setText(routineDescRes);
            secs_ejercicio.setText(exerciseSeconds);
            secs_intermedio.setText(restSeconds);
            textCoach.setText(coachDescRes);
            // OK only dismisses the dialog. It does not restart the countdown that opening the
            // dialog paused.
            text_button_Ok.setOnClickListener(new View.OnClickListener() {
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
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            // Only a running timer is marked for restart. A countdown already stopped by paused or
            // leaving stays stopped, and before the first start countdownTimer is null, so nothing
            // happens.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only when onPause stopped a running timer. The flag is cleared first so a later
        // onResume cannot start it twice. startCountdown resumes from remainingMillis and speaks
        // the start prompt again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
