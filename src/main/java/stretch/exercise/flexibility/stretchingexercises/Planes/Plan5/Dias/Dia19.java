/*
 * Runs day 19 of plan 5 of a stretching app as an Android screen. onCreate fills fifteen exercise
 * rows with a title, a GIF and a duration, and gives each row a tap that opens a detail screen.
 * The start button runs a countdown of at most ten seconds that fills a progress bar, and when it
 * ends the screen opens ActFrags. Two flags, mPauseBackCount and flag, are shared by the buttons,
 * the timer callbacks and onPause; if either is true, the countdown cancels itself on its next
 * tick. The remaining time is kept in i, so a new start carries on from where the last one
 * stopped.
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

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * Exercise data goes into public static fields, so any class can read it after onCreate has run,
 * and each launch of this screen overwrites it.
 */
public class Dia19 extends AppCompatActivity {

    /**
     * Moves from about 100 toward 0 as the countdown runs, and is set to 0 when it finishes.
     */
    private ProgressBar progressBar;
    /**
     * Shows the start prompt until the first tick clears it.
     */
    private TextView rest_progress;
    private TextView timer_progress;
    private SharedPreferences prs;
    /**
     * The field has the same name as its class. In expressions such as TtsSpeaker.speak(...), Java
     * resolves the name to this field rather than the type.
     */
    private TtsSpeaker TtsSpeaker = null;
    /**
     * One title, description and video value for each exercise. The number matches the row it
     * fills (text01, layoutEjer01 and so on) and the order in which the exercises are listed.
     */
    public static String title12, desc12, video12;
    public static String title14, desc14, video14;
    public static String title15, desc15, video15;
    public static String title13, desc13, video13;
    public static String title10, desc10, video10;
    public static String title11, desc11, video11;
    public static String title08, desc08, video08;
    public static String title09, desc09, video09;
    public static String title06, desc06, video06;
    public static String title07, desc07, video07;
    public static String title04, desc04, video04;
    public static String title05, desc05, video05;
    public static String title02, desc02, video02;
    public static String title03, desc03, video03;
    public static String title01, desc01, video01;
    /**
     * Text shown on screen only. The length of the countdown comes from i, not from these values.
     */
    public static String dayNumber, exerciseSeconds, restSeconds;
    /**
     * Loaded by Glide into the GIF view of the matching row and passed to the detail screen as the
     * "gif" extra.
     */
    public static String gifUrl1, gifUrl2, gifUrl3, gifUrl4, gifUrl5, gifUrl6, gifUrl7, gifUrl8, gifUrl9, gifUrl10, gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15;
    /**
     * String and drawable resource ids, resolved wherever setText or setImageResource receives
     * them.
     */
    public static int imageRes, routineTitleRes, routineDescRes, dayNameRes, planTitleRes, coachTextRes;
    /**
     * mPauseBackCount is set by the pause, info and edit buttons and by the row taps; flag is set
     * by the row taps and by going back. Either one stops the countdown and makes onFinish do
     * nothing, and startCountdown clears both.
     */
    private boolean mPauseBackCount = false, flag = false;
    /**
     * Holds the most recent timer, which is replaced on every start. It stays non-null after a
     * cancel, so onPause also checks the flags.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Remaining countdown time in milliseconds. Only the initial value and onTick assign it, so a
     * restart resumes instead of beginning again at ten seconds. Example: a pause at 3700 ms
     * leaves i = 3700, and the next start counts down from 3.7 s.
     */
    private long i = 10000; // 50000 = 50 segundos

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so rotation never recreates the activity while the timer
        // runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        /* Nommbre del entreno, titulos, descripciones, y modo entreno */

        dayNumber = "19";
        // Set with the other day details, alongside the values the info dialog shows.
        dayNameRes = R.string.dia19;
        routineTitleRes = R.string.est_warm_09;
        coachTextRes = R.string.est_plans_05_desc;
        routineDescRes = R.string.Desc_estiramientob;
        planTitleRes = R.string.est_plans_05;

        // Header image, followed by the routine title, description and day number at the top of
        // the screen.
        imageRes = R.drawable.est_plans_05;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        /* *************************** Datos de cada ejercicio ************************************** */

        exerciseSeconds = "20";
        // Appears only in the info dialog, while exerciseSeconds appears in every row and in the
        // dialog.
        restSeconds = "15";
        /* *********************************** Text *********************************** */

        title01 = getResources().getString(R.string.est_06);
        // Titles and descriptions are resolved once here, in the locale active when the screen is
        // created.
        desc01 = getResources().getString(R.string.Desc_est_06);
        gifUrl1 = ExerciseGifUrls.gifEst06Url; // GIF
        // The video value is passed on unchanged as the "video" extra of the detail screen.
        video01 = OpaqueTokens.videoEst06; //cambiar aqui vid

        title02 = getResources().getString(R.string.est_72);
        desc02 = getResources().getString(R.string.Desc_est_72);
        gifUrl2 = ExerciseGifUrls.gifEst72Url; // GIF
        video02 = OpaqueTokens.videoEst72; //cambiar aqui vid

        title03 = getResources().getString(R.string.est_71);
        desc03 = getResources().getString(R.string.Desc_est_71);
        gifUrl3 = ExerciseGifUrls.gifEst71Url; // GIF
        video03 = OpaqueTokens.videoEst71; //cambiar aqui vid

        title04 = getResources().getString(R.string.est_70);
        desc04 = getResources().getString(R.string.Desc_est_70);
        gifUrl4 = ExerciseGifUrls.gifEst70Url; // GIF
        video04 = OpaqueTokens.videoEst70; //cambiar aqui vid

        title05 = getResources().getString(R.string.est_63);
        desc05 = getResources().getString(R.string.Desc_est_63);
        gifUrl5 = ExerciseGifUrls.gifEst63Url; // GIF
        video05 = OpaqueTokens.videoEst63; //cambiar aqui vid

        title06 = getResources().getString(R.string.est_52);
        desc06 = getResources().getString(R.string.Desc_est_52);
        gifUrl6 = ExerciseGifUrls.gifEst52Url; // GIF
        video06 = OpaqueTokens.videoEst52; //cambiar aqui vid

        title07 = getResources().getString(R.string.est_32);
        desc07 = getResources().getString(R.string.Desc_est_32);
        gifUrl7 = ExerciseGifUrls.gifEst32Url; // GIF
        video07 = OpaqueTokens.videoEst32; //cambiar aqui vid

        title08 = getResources().getString(R.string.est_30);
        desc08 = getResources().getString(R.string.Desc_est_30);
        gifUrl8 = ExerciseGifUrls.gifEst30Url; // GIF
        video08 = OpaqueTokens.videoEst30; //cambiar aqui vid

        title09 = getResources().getString(R.string.est_29);
        desc09 = getResources().getString(R.string.Desc_est_29);
        gifUrl9 = ExerciseGifUrls.gifEst29Url; // GIF
        video09 = OpaqueTokens.videoEst29; //cambiar aqui vid

        title10 = getResources().getString(R.string.est_28);
        desc10 = getResources().getString(R.string.Desc_est_28);
        gifUrl10 = ExerciseGifUrls.gifEst28Url; // GIF
        video10 = OpaqueTokens.videoEst28; //cambiar aqui vid

        title11 = getResources().getString(R.string.est_27);
        desc11 = getResources().getString(R.string.Desc_est_27);
        gifUrl11 = ExerciseGifUrls.gifEst27Url; // GIF
        video11 = OpaqueTokens.videoEst27; //cambiar aqui vid

        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gifUrl12 = ExerciseGifUrls.gifEst26Url; // GIF
        video12 = OpaqueTokens.videoEst26; //cambiar aqui vid

        title13 = getResources().getString(R.string.est_22);
        desc13 = getResources().getString(R.string.Desc_est_22);
        gifUrl13 = ExerciseGifUrls.gifEst22Url; // GIF
        video13 = OpaqueTokens.videoEst22; //cambiar aqui vid

        title14 = getResources().getString(R.string.est_09);
        desc14 = getResources().getString(R.string.Desc_est_09);
        gifUrl14 = ExerciseGifUrls.gifEst09Url; // GIF
        video14 = OpaqueTokens.videoEst09; //cambiar aqui vid

        title15 = getResources().getString(R.string.est_08);
        desc15 = getResources().getString(R.string.Desc_est_08);
        gifUrl15 = ExerciseGifUrls.gifEst08Url; // GIF
        video15 = OpaqueTokens.videoEst08; //cambiar aqui vid

        ((TextView) findViewById(R.id.text01)).setText(title01);
        ((TextView) findViewById(R.id.text02)).setText(title02);
        ((TextView) findViewById(R.id.text03)).setText(title03);
        ((TextView) findViewById(R.id.text04)).setText(title04);
        ((TextView) findViewById(R.id.text05)).setText(title05);
        ((TextView) findViewById(R.id.text06)).setText(title06);
        ((TextView) findViewById(R.id.text07)).setText(title07);
        ((TextView) findViewById(R.id.text08)).setText(title08);
        ((TextView) findViewById(R.id.text09)).setText(title09);
        ((TextView) findViewById(R.id.text10)).setText(title10);
        ((TextView) findViewById(R.id.text11)).setText(title11);
        ((TextView) findViewById(R.id.text12)).setText(title12);
        ((TextView) findViewById(R.id.text13)).setText(title13);
        ((TextView) findViewById(R.id.text14)).setText(title14);
        ((TextView) findViewById(R.id.text15)).setText(title15);

        /* *********************************** GIF *********************************** */

        GifImageView gifImageView1 = (GifImageView) findViewById(R.id.gif01);
        // Glide.with(this) ties each load to this activity's lifecycle, so loads still pending are
        // dropped when the activity is destroyed.
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl1)
                .into(gifImageView1);

        GifImageView gifImageView2 = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl2)
                .into(gifImageView2);

        GifImageView gifImageView3 = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl3)
                .into(gifImageView3);

        GifImageView gifImageView4 = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl4)
                .into(gifImageView4);

        GifImageView gifImageView5 = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl5)
                .into(gifImageView5);

        GifImageView gifImageView6 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl6)
                .into(gifImageView6);

        GifImageView gifImageView7 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl7)
                .into(gifImageView7);

        GifImageView gifImageView8 = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl8)
                .into(gifImageView8);

        GifImageView gifImageView9 = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl9)
                .into(gifImageView9);

        GifImageView gifImageView10 = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl10)
                .into(gifImageView10);

        GifImageView gifImageView11 = (GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl11)
                .into(gifImageView11);

        GifImageView gifImageView12 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl12)
                .into(gifImageView12);

        GifImageView gifImageView13 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl13)
                .into(gifImageView13);

        GifImageView gifImageView14 = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl14)
                .into(gifImageView14);

        GifImageView gifImageView15 = (GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl15)
                .into(gifImageView15);

        /* ************************************ Secs ************************************* */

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

        /* ********************************* Layouts ****************************************** */

        LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        // The whole row is the tap target for its exercise's detail screen.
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

        /* ********************************* OnClickListener Detalle ****************************************** */

        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags makes the running countdown cancel on its next tick and keeps
                // onPause from arming a restart. After the detail screen closes, the timer stays
                // stopped until start is tapped again.
                mPauseBackCount = true;
                flag = true;
                // The detail screen receives the row's data under the keys "titulo", "desc", "gif"
                // and "video", so any receiver must read exactly these keys.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gifUrl1);
                intent.putExtra("video", video01);
                startActivity(intent);
            }
        });

        // Every row listener below matches the first one and differs only in which numbered fields
        // it sends.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl2);
                intent.putExtra("video", video02);
                startActivity(intent);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl3);
                intent.putExtra("video", video03);
                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl4);
                intent.putExtra("video", video04);
                startActivity(intent);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl5);
                intent.putExtra("video", video05);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl6);
                intent.putExtra("video", video06);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl7);
                intent.putExtra("video", video07);
                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl8);
                intent.putExtra("video", video08);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl9);
                intent.putExtra("video", video09);
                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", video10);
                startActivity(intent);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", video11);
                startActivity(intent);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", video12);
                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseBackCount = true;
                flag = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });

        /* ********************************* ProgressBar y Tiempo ****************************************** */

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setRotation(180); //Rota y cambia el sentido de giro porque por defecto es al revez
        timer_progress = (TextView) findViewById(R.id.timer); // Texto contador regresivo
        rest_progress = (TextView) findViewById(R.id.timer2); // Texto Descanso
        // Shown until the first tick replaces it with an empty string.
        rest_progress.setText(R.string.start);

        TtsSpeaker = new TtsSpeaker();
        // Set up with this activity inside onCreate; every speak call runs later, from a listener
        // or a timer callback.
        TtsSpeaker.init(Dia19.this);

        View cerrar = (ImageView) findViewById(R.id.buttonClose);
        cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The close button takes the same path as the system back button.
                onBackPressed();
            }
        });

        final ImageView menu = (ImageView) findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Does not touch either flag, so a running countdown keeps going while the menu is
                // open.
                new MenuDialog(Dia19.this);
            }
        });

        final ImageView editar = (ImageView) findViewById(R.id.buttonEditar);
        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only mPauseBackCount is set, which is enough to stop the countdown and to keep
                // onPause from setting restartOnResume. The user must tap start again after
                // returning.
                mPauseBackCount = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Assigned before any listener can fire, because the listeners that read prs run only
        // after onCreate returns. The keys "voz" (speech) and "pito" (beep) count as on when they
        // have never been saved.
        prs = PreferenceManager.getDefaultSharedPreferences(this);

        final ImageView info2 = (ImageView) findViewById(R.id.buttonInfo);
        info2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPauseBackCount = true;
                // Opening the info dialog stops the countdown, and dismissing it does not restart
                // it.
                new InfoDialog(Dia19.this);
            }
        });
        /* *************************** Inicia la secuencia del Ejercicio ******************************/

        final ImageView start = (ImageView) findViewById(R.id.continuar);
        // A tap also clears any pause left by the pause, info, edit or row buttons, because
        // startCountdown resets both flags.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap starts a new timer from the current i. A tap while one is already
                // running cancels it first, so only the new one keeps ticking.
                startCountdown();
            }
        });

        /* ***************************** Pausa el ejercicio *********************************/

        final ImageView pausa = (ImageView) findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause is announced only when speech is enabled, but the countdown stops in
                // every case.
                if (prs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    TtsSpeaker.speak(text);
                }
                // The live timer sees this within one 100 ms tick and cancels itself, and the last
                // remaining time is kept in i.
                mPauseBackCount = true;
            }
        });

        onNewIntent(getIntent());
    }

    /* **************************** Metodo boton Atras ************************************** */

    @Override
    public void onBackPressed() {
        // Setting flag first makes a running countdown cancel instead of firing onFinish. It also
        // keeps onPause, which finish() triggers, from arming a restart.
        flag = true;
        Intent intent = new Intent(Dia19.this, Plan5Est.class);
        // super.onBackPressed is not called, so back always leads to Plan5Est and never to
        // whatever screen came before.
        finish();
        startActivity(intent);
    }


    /* * ********************* Cuenta hacia atrás de 10 segundos contador ************************** */

    private void startCountdown() {
        // Both flags are cleared before the new timer exists, so its first tick is not cancelled
        // at once.
        mPauseBackCount = false;
        flag = false;
        // Cancelling the old timer prevents two timers from ticking together and both writing i.
        if (countdownTimer != null) countdownTimer.cancel();
        // Runs for the remaining i with a 100 ms tick interval, which sets how fast the progress
        // bar and i update.
        countdownTimer = new CountdownTimer(i, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!mPauseBackCount && !flag) {
                    // Integer division rounds down, so 9950 ms shows "9" and the last second shows
                    // "0".
                    timer_progress.setText((String.valueOf(millisUntilFinished / 1000)));
                    rest_progress.setText("");
                    // One progress step per 100 ms. Example: 3700 ms left gives progress 37, and a
                    // full 10000 ms gives 100.
                    int msds = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(msds);
                    // Saving the time on every tick is what lets a stopped countdown resume from
                    // here.
                    i = millisUntilFinished;
                } else cancel();

            }

            @Override
            public void onFinish() {
                // A flag set after the last tick must still stop the beep, the speech and the
                // screen change.
                if (mPauseBackCount || flag) return;
                if (prs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prs.getBoolean("voz", true)) {
                    // Announces the name of the first exercise just before the exercise screen
                    // opens.
                    String text = title01;
                    TtsSpeaker.speak(text);
                }
                progressBar.setProgress(0);
                // Opens the exercise screen with no transition animation.
                Intent intent = new Intent(Dia19.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // Ends this activity and those below it in the task that share its affinity, so
                // back from ActFrags cannot return to this countdown.
                finishAffinity();
            }
        }.start();

        // Runs after the timer has started, so a restart from onResume also announces the start
        // again.
        if (prs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            TtsSpeaker.speak(text);
        }

    }

    /* *************************** Info que muestra los datos del entreno *************************** */

    public class InfoDialog {

        /**
         * The constructor builds and shows the dialog itself, and the caller keeps no reference to
         * the object. As an inner class it reads this activity's static day fields.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background shape show at the
            // edges.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // The dialog spans the full width, sits at the bottom of the screen and keeps its
            // content height.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planTitleRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachTextRes);
            // Tapping outside the dialog or pressing back also closes it, because the dialog is
            // cancelable.
            final Button ok_button = (Button) dialog.findViewById(R.id.buttonOk);
            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog. The countdown that opening it stopped stays stopped.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !mPauseBackCount && !flag) {
            // Runs only for a live countdown, because either flag being true means it has already
            // stopped or will stop on its own.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The restart is armed before the superclass call, so the timer is stopped before the
        // activity leaves the foreground.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after onCreate on first launch, but restartOnResume starts out false, so
        // nothing starts until start is tapped.
        if (restartOnResume) {
            restartOnResume = false;
            // Resumes from the remaining time saved in i and announces the start again when speech
            // is enabled.
            startCountdown();
        }
    }
}
