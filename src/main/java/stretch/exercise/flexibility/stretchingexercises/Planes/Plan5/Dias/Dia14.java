/*
 * Shows day 14 of a stretching plan as a screen listing fifteen exercises, and runs a short start
 * countdown before switching to the ActFrags activity. onCreate fills public static fields with
 * each exercise's title, description, GIF URL and video token, plus the day's timing strings and
 * resource ids, then binds them to the rows and wires the buttons. startCountdown builds a
 * CountdownTimer from remainingMillis. The pause, row, settings, info and back actions set the
 * suspended or leaving flags, which make the running timer cancel itself on its next tick and keep
 * onFinish from switching screens. onPause and onResume stop and restart a countdown that was
 * neither paused nor left; when the countdown ends undisturbed, the screen plays the enabled cues,
 * opens ActFrags and closes this activity together with those below it in the task that share its
 * affinity.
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

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class Dia14 extends AppCompatActivity {

    /**
     * Per-exercise data for slots 01 to 15, all assigned in onCreate; the same number in each of
     * the four groups belongs to one exercise. videoNN comes from OpaqueTokens and is only passed
     * on here, as the "video" extra of a row click. Being public static, these fields belong to
     * the class and can be read without an instance.
     */
    public static String video01,video02,video03,video04,video05,video06,video07,video08,
            video09,video10,video11,video12,video13,video14,video15;
    /**
     * titleNN is shown in row label textNN, sent as the "titulo" extra, and title01 is also spoken
     * when the countdown finishes.
     */
    public static String title01,title02,title03,title04,title05,title06,title07,title08,
            title09,title10,title11,title12,title13,title14,title15;
    /**
     * descNN is not shown on this screen; it is only sent as the "desc" extra when row NN is
     * clicked.
     */
    public static String desc01,desc02,desc03,desc04,desc05,desc06,desc07,desc08,
            desc09,desc10,desc11,desc12,desc13,desc14,desc15;
    /**
     * gifNN comes from ExerciseGifUrls and is both loaded into GifImageView gifNN and sent as the
     * "gif" extra.
     */
    public static String gif01,gif02,gif03,gif04,gif05,gif06,gif07,gif08,
            gif09,gif10,gif11,gif12,gif13,gif14,gif15;
    /**
     * exerciseSeconds and restSeconds are display text for the rows and the info dialog; the start
     * countdown does not read them and runs from remainingMillis instead. dayNumber feeds both the
     * day label and the dialog.
     */
    public static String exerciseSeconds, restSeconds, dayNumber;
    /**
     * Resource ids rather than resolved strings, handed straight to setText or setImageResource,
     * which look them up when the view is filled.
     */
    public static int planNameRes, routineTitleRes, routineDescRes, coachDescRes, dayTitleRes, planImageRes;
    /**
     * timerText shows whole seconds left, statusText shows the start prompt until the first tick
     * clears it.
     */
    private TextView timerText;
    private TextView statusText;
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreate; speak is called only when the "voz" preference is on,
     * and that preference defaults to true.
     */
    private TtsSpeaker voice = null;
    /**
     * Pause flag, set by the pause button, the settings and info buttons and any row click. Every
     * tick checks it, so a running timer cancels itself at its next tick and remainingMillis keeps
     * the last tick's value.
     */
    private boolean suspended = false;
    /**
     * Leave flag, set by back and by row clicks; it stops the timer just as suspended does, and
     * only startCountdown clears it.
     */
    private boolean leaving = false;
    /**
     * The one live timer; startCountdown cancels the previous instance before replacing it, so two
     * timers do not both update the same views.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Default shared preferences; the "pito" key gates AlertSound and the "voz" key gates every
     * speak call, each defaulting to true when unset.
     */
    private SharedPreferences preferences;
    /**
     * Countdown length in milliseconds, starting at 10000 (10 s). Each tick overwrites it with the
     * time left, so pausing at 6430 ms and pressing continuar starts a new 6430 ms timer.
     */
    private long remainingMillis = 10000;


    /**
     * Clears both flags, replaces any existing timer with one for remainingMillis that ticks every
     * 100 ms, then announces the start by voice. It serves the first start, resuming after a
     * pause, and the automatic restart from onResume.
     */
    private void startCountdown() {
        suspended = false;
        leaving = false;
        // Needed when continuar is pressed while a timer still runs: the flags were just cleared,
        // so without this the old timer would keep ticking alongside the new one.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // A timer started before a pause keeps ticking until it sees a flag; rather than
                // touching the views it stops itself here.
                if (!suspended && !leaving) {
                    // Integer division floors to whole seconds: 9950 ms shows 9 and 999 ms shows
                    // 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // One progress unit per 100 ms, matching the tick interval: 10000 ms gives 100
                    // and 5430 ms gives 54.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saved so the next startCountdown resumes from this point instead of the full
                    // 10000 ms.
                    remainingMillis = millisUntilFinished; // save remaining time
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A paused or departing screen must not play cues or open the next activity, even
                // if the timer reaches its end.
                if (suspended || leaving) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Speaks the first exercise's title just before switching screens.
                    voice.speak(title01);
                }
                progressBar.setProgress(0);

                // Opens ActFrags without extras; the zero animation ids suppress the transition,
                // and finishAffinity closes this screen and those below it that share its
                // affinity, so back from ActFrags does not return here.
                Intent i = new Intent(Dia14.this, ActFrags.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // Spoken right after the timer starts, before its first tick updates the views.
        if (preferences.getBoolean("voz", true)) {
            voice.speak(getResources().getString(R.string.start2));
        }
    }


    /**
     * Setting leaving makes a running timer cancel itself on its next tick and stops onFinish from
     * opening ActFrags; the screen then closes and Plan5Est opens. The close button also routes
     * here.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        startActivity(new Intent(this, Plan5Est.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With portrait locked, turning the device does not recreate the activity, so instance
        // fields such as remainingMillis stay as they are.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Day-specific values; the info dialog reads these statics, so they must be set before it
        // can be opened.
        dayNumber = "14";
        dayTitleRes = R.string.dia14;
        routineTitleRes = R.string.est_warm_09;
        coachDescRes = R.string.est_plans_05_desc;
        routineDescRes = R.string.Desc_estiramientob;
        planNameRes = R.string.est_plans_05;
        planImageRes = R.drawable.est_plans_05;

        // routineTitleRes fills the view with id titulo and routineDescRes the view with id desc;
        // planNameRes appears only in the info dialog.
        ImageView image = findViewById(R.id.image);
        image.setImageResource(planImageRes);
        TextView planName = findViewById(R.id.titulo);
        planName.setText(routineTitleRes);
        TextView planDesc = findViewById(R.id.desc);
        planDesc.setText(routineDescRes);
        TextView dia = findViewById(R.id.textDia);
        dia.setText(dayNumber);

        // Both are plain display strings; exerciseSeconds fills every row's seconds label and
        // neither drives the countdown.
        exerciseSeconds = "20";
        restSeconds = "15";

        // Slot 01: title and description from string resources, GIF URL and video token from
        // constants. Slots 02 to 15 repeat the same four steps with other exercises, and each slot
        // NN is bound to the views whose ids end in NN.
        title01 = getResources().getString(R.string.est_26);
        desc01 = getResources().getString(R.string.Desc_est_26);
        gif01 = ExerciseGifUrls.gifEst26Url;
        video01 = OpaqueTokens.videoEst26;

        title02 = getResources().getString(R.string.est_27);
        desc02 = getResources().getString(R.string.Desc_est_27);
        gif02 = ExerciseGifUrls.gifEst27Url;
        video02 = OpaqueTokens.videoEst27;

        title03 = getResources().getString(R.string.est_19);
        desc03 = getResources().getString(R.string.Desc_est_19);
        gif03 = ExerciseGifUrls.gifEst19Url;
        video03 = OpaqueTokens.videoEst19;

        title04 = getResources().getString(R.string.est_20);
        desc04 = getResources().getString(R.string.Desc_est_20);
        gif04 = ExerciseGifUrls.gifEst20Url;
        video04 = OpaqueTokens.videoEst20;

        title05 = getResources().getString(R.string.est_10);
        desc05 = getResources().getString(R.string.Desc_est_10);
        gif05 = ExerciseGifUrls.gifEst10Url;
        video05 = OpaqueTokens.videoEst10;

        title06 = getResources().getString(R.string.est_11);
        desc06 = getResources().getString(R.string.Desc_est_11);
        gif06 = ExerciseGifUrls.gifEst11Url;
        video06 = OpaqueTokens.videoEst11;

        title07 = getResources().getString(R.string.est_04);
        desc07 = getResources().getString(R.string.Desc_est_04);
        gif07 = ExerciseGifUrls.gifEst04Url;
        video07 = OpaqueTokens.videoEst04;

        title08 = getResources().getString(R.string.est_40);
        desc08 = getResources().getString(R.string.Desc_est_40);
        gif08 = ExerciseGifUrls.gifEst40Url;
        video08 = OpaqueTokens.videoEst40;

        title09 = getResources().getString(R.string.est_45);
        desc09 = getResources().getString(R.string.Desc_est_45);
        gif09 = ExerciseGifUrls.gifEst45Url;
        video09 = OpaqueTokens.videoEst45;

        title10 = getResources().getString(R.string.est_46);
        desc10 = getResources().getString(R.string.Desc_est_46);
        gif10 = ExerciseGifUrls.gifEst46Url;
        video10 = OpaqueTokens.videoEst46;

        title11 = getResources().getString(R.string.est_63);
        desc11 = getResources().getString(R.string.Desc_est_63);
        gif11 = ExerciseGifUrls.gifEst63Url;
        video11 = OpaqueTokens.videoEst63;

        title12 = getResources().getString(R.string.est_73);
        desc12 = getResources().getString(R.string.Desc_est_73);
        gif12 = ExerciseGifUrls.gifEst73Url;
        video12 = OpaqueTokens.videoEst73;

        title13 = getResources().getString(R.string.est_74);
        desc13 = getResources().getString(R.string.Desc_est_74);
        gif13 = ExerciseGifUrls.gifEst74Url;
        video13 = OpaqueTokens.videoEst74;

        title14 = getResources().getString(R.string.est_70);
        desc14 = getResources().getString(R.string.Desc_est_70);
        gif14 = ExerciseGifUrls.gifEst70Url;
        video14 = OpaqueTokens.videoEst70;

        title15 = getResources().getString(R.string.est_71);
        desc15 = getResources().getString(R.string.Desc_est_71);
        gif15 = ExerciseGifUrls.gifEst71Url;
        video15 = OpaqueTokens.videoEst71;

        // Row labels: textNN receives titleNN, so ids and fields must stay paired by number when a
        // slot is changed.
        TextView Text = findViewById(R.id.text01);
        Text.setText(title01);
        TextView Text2 = findViewById(R.id.text02);
        Text2.setText(title02);
        TextView Text3 = findViewById(R.id.text03);
        Text3.setText(title03);
        TextView Text4 = findViewById(R.id.text04);
        Text4.setText(title04);
        TextView Text5 = findViewById(R.id.text05);
        Text5.setText(title05);
        TextView Text6 = findViewById(R.id.text06);
        Text6.setText(title06);
        TextView Text7 = findViewById(R.id.text07);
        Text7.setText(title07);
        TextView Text8 = findViewById(R.id.text08);
        Text8.setText(title08);
        TextView Text9 = findViewById(R.id.text09);
        Text9.setText(title09);
        TextView Text10 = findViewById(R.id.text10);
        Text10.setText(title10);
        TextView Text11 = findViewById(R.id.text11);
        Text11.setText(title11);
        TextView Text12 = findViewById(R.id.text12);
        Text12.setText(title12);
        TextView Text13 = findViewById(R.id.text13);
        Text13.setText(title13);
        TextView Text14 = findViewById(R.id.text14);
        Text14.setText(title14);
        TextView Text15 = findViewById(R.id.text15);
        Text15.setText(title15);

        // Each row's GifImageView receives its slot's GIF URL through ImageLoader; the fifteen
        // calls differ only in the number.
        GifImageView exerciseGif01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(gif01).into(exerciseGif01);

        GifImageView exerciseGif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gif02).into(exerciseGif02);

        GifImageView exerciseGif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gif03).into(exerciseGif03);

        GifImageView exerciseGif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gif04).into(exerciseGif04);

        GifImageView exerciseGif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gif05).into(exerciseGif05);

        GifImageView exerciseGif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gif06).into(exerciseGif06);

        GifImageView exerciseGif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gif07).into(exerciseGif07);

        GifImageView exerciseGif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gif08).into(exerciseGif08);

        GifImageView exerciseGif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gif09).into(exerciseGif09);

        GifImageView exerciseGif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gif10).into(exerciseGif10);

        GifImageView exerciseGif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gif11).into(exerciseGif11);

        GifImageView exerciseGif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gif12).into(exerciseGif12);

        GifImageView exerciseGif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gif13).into(exerciseGif13);

        GifImageView exerciseGif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gif14).into(exerciseGif14);

        GifImageView exerciseGif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gif15).into(exerciseGif15);

        // Every row shows the same exerciseSeconds value; this day sets no per-exercise durations.
        TextView Time01 = findViewById(R.id.secs01);
        Time01.setText(exerciseSeconds);
        TextView Time02 = findViewById(R.id.secs02);
        Time02.setText(exerciseSeconds);
        TextView Time03 = findViewById(R.id.secs03);
        Time03.setText(exerciseSeconds);
        TextView Time04 = findViewById(R.id.secs04);
        Time04.setText(exerciseSeconds);
        TextView Time05 = findViewById(R.id.secs05);
        Time05.setText(exerciseSeconds);
        TextView Time06 = findViewById(R.id.secs06);
        Time06.setText(exerciseSeconds);
        TextView Time07 = findViewById(R.id.secs07);
        Time07.setText(exerciseSeconds);
        TextView Time08 = findViewById(R.id.secs08);
        Time08.setText(exerciseSeconds);
        TextView Time09 = findViewById(R.id.secs09);
        Time09.setText(exerciseSeconds);
        TextView Time10 = findViewById(R.id.secs10);
        Time10.setText(exerciseSeconds);
        TextView Time11 = findViewById(R.id.secs11);
        Time11.setText(exerciseSeconds);
        TextView Time12 = findViewById(R.id.secs12);
        Time12.setText(exerciseSeconds);
        TextView Time13 = findViewById(R.id.secs13);
        Time13.setText(exerciseSeconds);
        TextView Time14 = findViewById(R.id.secs14);
        Time14.setText(exerciseSeconds);
        TextView Time15 = findViewById(R.id.secs15);
        Time15.setText(exerciseSeconds);

        // Whole-row containers, used as the click targets that open each exercise's detail screen.
        LinearLayout Ejer01 = findViewById(R.id.layoutEjer01);
        LinearLayout Ejer02 = findViewById(R.id.layoutEjer02);
        LinearLayout Ejer03 = findViewById(R.id.layoutEjer03);
        LinearLayout Ejer04 = findViewById(R.id.layoutEjer04);
        LinearLayout Ejer05 = findViewById(R.id.layoutEjer05);

        LinearLayout Ejer06 = findViewById(R.id.layoutEjer06);
        LinearLayout Ejer07 = findViewById(R.id.layoutEjer07);
        LinearLayout Ejer08 = findViewById(R.id.layoutEjer08);
        LinearLayout Ejer09 = findViewById(R.id.layoutEjer09);
        LinearLayout Ejer10 = findViewById(R.id.layoutEjer10);

        LinearLayout Ejer11 = findViewById(R.id.layoutEjer11);
        LinearLayout Ejer12 = findViewById(R.id.layoutEjer12);
        LinearLayout Ejer13 = findViewById(R.id.layoutEjer13);
        LinearLayout Ejer14 = findViewById(R.id.layoutEjer14);
        LinearLayout Ejer15 = findViewById(R.id.layoutEjer15);

        // Row click: both flags stop the countdown (the timer cancels itself on its next tick),
        // then DetailActCls opens with the slot's titulo, desc, gif and video extras. Because the
        // flags are set, onPause arranges no restart, so on return the user presses continuar,
        // which resumes from remainingMillis.
        Ejer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                // The application context is enough for an explicit-component Intent;
                // startActivity itself is called on this activity.
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title01);
                i.putExtra("desc", desc01);
                i.putExtra("gif", gif01);
                i.putExtra("video", video01);
                startActivity(i);
            }
        });

        Ejer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title02);
                i.putExtra("desc", desc02);
                i.putExtra("gif", gif02);
                i.putExtra("video", video02);
                startActivity(i);
            }
        });

        Ejer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title03);
                i.putExtra("desc", desc03);
                i.putExtra("gif", gif03);
                i.putExtra("video", video03);
                startActivity(i);
            }
        });

        Ejer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title04);
                i.putExtra("desc", desc04);
                i.putExtra("gif", gif04);
                i.putExtra("video", video04);
                startActivity(i);
            }
        });

        Ejer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title05);
                i.putExtra("desc", desc05);
                i.putExtra("gif", gif05);
                i.putExtra("video", video05);
                startActivity(i);
            }
        });

        Ejer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title06);
                i.putExtra("desc", desc06);
                i.putExtra("gif", gif06);
                i.putExtra("video", video06);
                startActivity(i);
            }
        });

        Ejer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title07);
                i.putExtra("desc", desc07);
                i.putExtra("gif", gif07);
                i.putExtra("video", video07);
                startActivity(i);
            }
        });

        Ejer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title08);
                i.putExtra("desc", desc08);
                i.putExtra("gif", gif08);
                i.putExtra("video", video08);
                startActivity(i);
            }
        });

        Ejer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title09);
                i.putExtra("desc", desc09);
                i.putExtra("gif", gif09);
                i.putExtra("video", video09);
                startActivity(i);
            }
        });

        Ejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title10);
                i.putExtra("desc", desc10);
                i.putExtra("gif", gif10);
                i.putExtra("video", video10);
                startActivity(i);
            }
        });

        Ejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title11);
                i.putExtra("desc", desc11);
                i.putExtra("gif", gif11);
                i.putExtra("video", video11);
                startActivity(i);
            }
        });

        Ejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title12);
                i.putExtra("desc", desc12);
                i.putExtra("gif", gif12);
                i.putExtra("video", video12);
                startActivity(i);
            }
        });

        Ejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title13);
                i.putExtra("desc", desc13);
                i.putExtra("gif", gif13);
                i.putExtra("video", video13);
                startActivity(i);
            }
        });

        Ejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title14);
                i.putExtra("desc", desc14);
                i.putExtra("gif", gif14);
                i.putExtra("video", video14);
                startActivity(i);
            }
        });

        // Last row, slot 15; each of the fifteen listeners differs only in which numbered fields
        // it sends.
        Ejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suspended = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title15);
                i.putExtra("desc", desc15);
                i.putExtra("gif", gif15);
                i.putExtra("video", video15);
                startActivity(i);
            }
        });

        // Rotating the view by 180 degrees mirrors it, so the fill starts from the opposite edge
        // while progress drops from tick to tick.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Start prompt shown until the first tick replaces it with an empty string.
        statusText.setText(R.string.start);

        // Must be initialised before any speak call; startCountdown and onFinish run only from
        // clicks or onResume, all after onCreate returns.
        voice = new TtsSpeaker();
        voice.init(this);

        ImageView close = findViewById(R.id.buttonClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MenuDialog; unlike the info button, this sets no flag and leaves a running
                // countdown going.
                new MenuDialog(Dia14.this);
            }
        });

        ImageView editar = findViewById(R.id.buttonEditar);
        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses the countdown before opening settings; suspended alone keeps onPause from
                // arranging a restart, so the user presses continuar after returning.
                suspended = true;
              startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners are registered, but before any of them can run, because
        // clicks are delivered only after onCreate returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView infoDialog = findViewById(R.id.buttonInfo);
        infoDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the dialog does not clear suspended, so the countdown stays stopped
                // until continuar is pressed.
                suspended = true;
                new InfoDialog(Dia14.this);
            }
        });

        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Starts the countdown and also resumes it after any pause, because both use
              // remainingMillis. A second press while a timer is running replaces that timer.
              startCountdown();
            }
        });

        ImageView pausa = findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sets suspended after the spoken cue; the timer stops at its next tick and
                // remainingMillis keeps the time left for continuar.
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(getResources().getString(R.string.sn_pause));
                }
                suspended = true;
            }
        });

        onNewIntent(getIntent());
    }

    /**
     * Builds and shows the routine info dialog inside its constructor, so creating an instance is
     * all a caller does. It reads the static day fields set in onCreate.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // Dialog requires the title feature to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // Transparent window background so only the layout's own shapes show; the window is
            // then stretched to full width, anchored at the bottom and given the DialogAnimation
            // style.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            textDia.setText(dayNumber);

            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            // These setText calls take resource ids, not strings.
            textPlanes.setText(planNameRes);

            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineTitleRes);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(routineDescRes);

            // Exercise and rest lengths are the same display strings that the rows show.
            TextView textTime1 = dialog.findViewById(R.id.textTimeEx);
            textTime1.setText(exerciseSeconds);

            TextView textTime2 = dialog.findViewById(R.id.textTimeRest);
            textTime2.setText(restSeconds);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachDescRes);

            // Cancelable is true, so back also closes the dialog; OK dismisses it explicitly.
            // Neither path restarts the countdown.
            Button ok = dialog.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener() {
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
        if (countdownTimer != null && !suspended && !leaving) {
            // Skipped when the user paused or left, so onResume does not undo a deliberate pause.
            // remainingMillis already holds the last tick's value to resume from.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    /**
     * On first launch restartOnResume is false, so the countdown waits for the continuar button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later onResume without a fresh onPause does
        // nothing.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
