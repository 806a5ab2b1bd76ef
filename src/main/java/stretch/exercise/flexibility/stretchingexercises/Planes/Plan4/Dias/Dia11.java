/*
 * Runs day 11 of a stretching plan. onCreate fills static fields with fifteen exercise titles,
 * descriptions, GIF addresses and video tokens, shows them in the list rows, and makes each row
 * open a detail screen with those four values. Pressing continue starts a short countdown, ten
 * seconds at first. When it ends, it plays the sound and voice cues the preferences allow, then
 * hands over to ActFrags and closes this screen and the ones below it. The paused and stopped
 * flags are shared by the buttons, the timer callbacks and the lifecycle methods. Any of them can
 * halt the countdown, and only startCountdown clears the flags again.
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
import android.view.ViewGroup;
import android.view.Window;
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
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * Timer state lives in instance fields. The day and exercise data live in statics that onCreate
 * rewrites each time the activity is created, so they keep the values from the most recent
 * creation.
 */
public class Dia11 extends AppCompatActivity {

    /**
     * timerText shows whole seconds left. statusText shows the start prompt until the first
     * running tick clears it.
     */
    private TextView timerText, statusText;
    private ProgressBar progressBar;

    /**
     * dayNumber and the resource ids below are read again by InfoDialog, so they must be set
     * before that dialog can be opened.
     */
    public static String dayNumber;
    public static int dayTitleRes;
    /**
     * Both durations are strings because they go straight into setText on every row and in the
     * info dialog. The countdown does not read them.
     */
    public static String exerciseSeconds ,  restSeconds ;
    /**
     * Each numbered group describes one row: title and description come from string resources, the
     * GIF address from ExerciseGifUrls, and the value sent as the "video" extra from OpaqueTokens.
     */
    public static String title01, desc01, gifUrl01, videoUrl01;
    public static String title02, desc02, gifUrl02, videoUrl02;
    public static String title03, desc03, gifUrl03, videoUrl03;
    public static String title04, desc04, gifUrl04, videoUrl04;
    public static String title05, desc05, gifUrl05, videoUrl05;
    public static String title06, desc06, gifUrl06, videoUrl06;
    public static String title07, desc07, gifUrl07, videoUrl07;
    public static String title08, desc08, gifUrl08, videoUrl08;
    public static String title09, desc09, gifUrl09, videoUrl09;
    public static String title10, desc10, gifUrl10, videoUrl10;
    public static String title11, desc11, gifUrl11, videoUrl11;
    public static String title12, desc12, gifUrl12, videoUrl12;
    public static String title13, desc13, gifUrl13, videoUrl13;
    public static String title14, desc14, gifUrl14, videoUrl14;
    public static String title15, desc15, gifUrl15, videoUrl15;

    /**
     * String and drawable resource ids, passed to setText or setImageResource as ids rather than
     * as resolved text.
     */
    public static int imageRes, routineTitleRes, routineDescRes, coachRes, plansTitleRes;

    private SharedPreferences prefs ;
    /**
     * Created and initialised in onCreate before any button that speaks can be clicked.
     */
    private TtsSpeaker voice = null;

    /**
     * paused is set by the pause, edit, info and row buttons. stopped is set by the row buttons
     * and by leaving through back. Either one makes the running timer cancel itself on its next
     * tick and keeps onFinish from moving on.
     */
    private boolean paused = false, stopped = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds still to count. It starts at 10000 and each running tick overwrites it, so a
     * new timer continues from the last value shown. For example, pausing at 6400 ms and pressing
     * continue starts a new 6400 ms countdown.
     */
    private long timeLeftInMillis = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate must run before setContentView and the findViewById lookups
        // below.
        super.onCreate(savedInstanceState);
        //bloquear orientación horizontal
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //layout
        setContentView(R.layout.activity_clase_est_planes);

        // Set before the text views and the info dialog read it.
        dayNumber = "11";

        dayTitleRes = R.string.dia11;
        routineTitleRes = R.string.est_warm_02;
        coachRes = R.string.est_plans_04_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        plansTitleRes = R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // opcional días
        exerciseSeconds = "20";
        // The two durations only label the rows and the info dialog; changing them does not change
        // the countdown length.
        restSeconds = "15";

        // ejercicio 01
        title01 = getResources().getString(R.string.est_10);
        desc01 = getResources().getString(R.string.Desc_est_10);
        gifUrl01 = ExerciseGifUrls.gifEst10Url;
        videoUrl01 = OpaqueTokens.tokenEst10;

        // ejercicio 02
        title02 = getResources().getString(R.string.est_11);
        desc02 = getResources().getString(R.string.Desc_est_11);
        gifUrl02 = ExerciseGifUrls.gifEst11Url;
        videoUrl02 = OpaqueTokens.tokenEst11;

        // ejercicio 03
        title03 = getResources().getString(R.string.est_19);
        desc03 = getResources().getString(R.string.Desc_est_19);
        gifUrl03 = ExerciseGifUrls.gifEst19Url;
        videoUrl03 = OpaqueTokens.tokenEst19;

        // ejercicio 04
        title04 = getResources().getString(R.string.est_20);
        desc04 = getResources().getString(R.string.Desc_est_20);
        gifUrl04 = ExerciseGifUrls.gifEst20Url;
        videoUrl04 = OpaqueTokens.tokenEst20;

        // ejercicio 05
        title05 = getResources().getString(R.string.est_26);
        desc05 = getResources().getString(R.string.Desc_est_26);
        gifUrl05 = ExerciseGifUrls.gifEst26Url;
        videoUrl05 = OpaqueTokens.tokenEst26;

        // ejercicio 06
        title06 = getResources().getString(R.string.est_27);
        desc06 = getResources().getString(R.string.Desc_est_27);
        gifUrl06 = ExerciseGifUrls.gifEst27Url;
        videoUrl06 = OpaqueTokens.tokenEst27;

        // ejercicio 07
        title07 = getResources().getString(R.string.est_30);
        desc07 = getResources().getString(R.string.Desc_est_30);
        gifUrl07 = ExerciseGifUrls.gifEst30Url;
        videoUrl07 = OpaqueTokens.tokenEst30;

        // ejercicio 08
        title08 = getResources().getString(R.string.est_45);
        desc08 = getResources().getString(R.string.Desc_est_45);
        gifUrl08 = ExerciseGifUrls.gifEst45Url;
        videoUrl08 = OpaqueTokens.tokenEst45;

        // ejercicio 09
        title09 = getResources().getString(R.string.est_46);
        desc09 = getResources().getString(R.string.Desc_est_46);
        gifUrl09 = ExerciseGifUrls.gifEst46Url;
        videoUrl09 = OpaqueTokens.tokenEst46;

        // ejercicio 010
        title10 = getResources().getString(R.string.est_10);
        desc10 = getResources().getString(R.string.Desc_est_10);
        gifUrl10 = ExerciseGifUrls.gifEst10Url;
        videoUrl10 = OpaqueTokens.tokenEst10;

        // ejercicio 011
        title11 = getResources().getString(R.string.est_11);
        desc11 = getResources().getString(R.string.Desc_est_11);
        gifUrl11 = ExerciseGifUrls.gifEst11Url;
        videoUrl11 = OpaqueTokens.tokenEst11;

        // ejercicio 012
        title12 = getResources().getString(R.string.est_19);
        desc12 = getResources().getString(R.string.Desc_est_19);
        gifUrl12 = ExerciseGifUrls.gifEst19Url;
        videoUrl12 = OpaqueTokens.tokenEst19;

        // ejercicio 013
        title13 = getResources().getString(R.string.est_20);
        desc13 = getResources().getString(R.string.Desc_est_20);
        gifUrl13 = ExerciseGifUrls.gifEst20Url;
        videoUrl13 = OpaqueTokens.tokenEst20;

        // ejercicio 014
        title14 = getResources().getString(R.string.est_26);
        desc14 = getResources().getString(R.string.Desc_est_26);
        gifUrl14 = ExerciseGifUrls.gifEst26Url;
        videoUrl14 = OpaqueTokens.tokenEst26;

        // ejercicio 015
        title15 = getResources().getString(R.string.est_27);
        desc15 = getResources().getString(R.string.Desc_est_27);
        gifUrl15 = ExerciseGifUrls.gifEst27Url;
        videoUrl15 = OpaqueTokens.tokenEst27;


        ((TextView) findViewById(R.id.text01)).setText(title01) ;
        ((TextView) findViewById(R.id.text02)).setText(title02) ;
        ((TextView) findViewById(R.id.text03)).setText(title03) ;
        ((TextView) findViewById(R.id.text04)).setText(title04) ;
        ((TextView) findViewById(R.id.text05)).setText(title05) ;
        ((TextView) findViewById(R.id.text06)).setText(title06) ;
        ((TextView) findViewById(R.id.text07)).setText(title07) ;
        ((TextView) findViewById(R.id.text08)).setText(title08) ;
        ((TextView) findViewById(R.id.text09)).setText(title09) ;
        ((TextView) findViewById(R.id.text10)).setText(title10) ;
        ((TextView) findViewById(R.id.text11)).setText(title11) ;
        ((TextView) findViewById(R.id.text12)).setText(title12) ;
        ((TextView) findViewById(R.id.text13)).setText(title13) ;
        ((TextView) findViewById(R.id.text14)).setText(title14) ;
        ((TextView) findViewById(R.id.text15)).setText(title15) ;

        //gifs ejercicios
        ImageLoader.from(this).load(gifUrl01).into((GifImageView) findViewById(R.id.gif01)) ;
        // Row n's GifImageView gets gifUrl n, so rows 10 to 15 load the same addresses as rows 1
        // to 6.
        ImageLoader.from(this).load(gifUrl02).into((GifImageView) findViewById(R.id.gif02)) ;
        ImageLoader.from(this).load(gifUrl03).into((GifImageView) findViewById(R.id.gif03)) ;
        ImageLoader.from(this).load(gifUrl04).into((GifImageView) findViewById(R.id.gif04)) ;
        ImageLoader.from(this).load(gifUrl05).into((GifImageView) findViewById(R.id.gif05)) ;
        ImageLoader.from(this).load(gifUrl06).into((GifImageView) findViewById(R.id.gif06)) ;
        ImageLoader.from(this).load(gifUrl07).into((GifImageView) findViewById(R.id.gif07)) ;
        ImageLoader.from(this).load(gifUrl08).into((GifImageView) findViewById(R.id.gif08)) ;
        ImageLoader.from(this).load(gifUrl09).into((GifImageView) findViewById(R.id.gif09)) ;
        ImageLoader.from(this).load(gifUrl10).into((GifImageView) findViewById(R.id.gif10)) ;
        ImageLoader.from(this).load(gifUrl11).into((GifImageView) findViewById(R.id.gif11)) ;
        ImageLoader.from(this).load(gifUrl12).into((GifImageView) findViewById(R.id.gif12)) ;
        ImageLoader.from(this).load(gifUrl13).into((GifImageView) findViewById(R.id.gif13)) ;
        ImageLoader.from(this).load(gifUrl14).into((GifImageView) findViewById(R.id.gif14)) ;
        ImageLoader.from(this).load(gifUrl15).into((GifImageView) findViewById(R.id.gif15)) ;


        ((TextView) findViewById(R.id.secs01)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs02)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs03)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs04)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs05)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs06)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs07)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs08)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs09)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs10)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs11)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs12)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs13)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs14)).setText(exerciseSeconds) ;
        ((TextView) findViewById(R.id.secs15)).setText(exerciseSeconds) ;

        //onclick layouts ejercicios
        LinearLayout layoutejer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        // Each layout must exist in activity_clase_est_planes; a missing id would give null and
        // the setOnClickListener call below would throw.
        LinearLayout layoutejer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layoutejer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layoutejer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layoutejer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layoutejer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layoutejer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layoutejer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layoutejer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layoutejer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layoutejer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layoutejer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layoutejer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layoutejer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layoutejer15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Setting both flags makes a running countdown cancel on its next tick and keeps onPause
        // from recording a restart. After the detail screen closes, the countdown stays halted
        // until continue is pressed. The four extra keys are what DetailActCls receives, so
        // renaming one means changing it where those extras are read too.
        layoutejer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gifUrl01);
                intent.putExtra("video", videoUrl01);
                startActivity(intent);
            }
        });
        // Same pattern as row 1, with the slot 2 values; every row handler below differs only in
        // its slot number.
        layoutejer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video", videoUrl02);
                startActivity(intent);
            }
        });
        layoutejer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video", videoUrl03);
                startActivity(intent);
            }
        });
        layoutejer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video", videoUrl04);
                startActivity(intent);
            }
        });
        layoutejer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video", videoUrl05);
                startActivity(intent);
            }
        });
        layoutejer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video", videoUrl06);
                startActivity(intent);
            }
        });
        layoutejer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video", videoUrl07);
                startActivity(intent);
            }
        });
        layoutejer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video", videoUrl08);
                startActivity(intent);
            }
        });
        layoutejer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video", videoUrl09);
                startActivity(intent);
            }
        });
        layoutejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);
                startActivity(intent);
            }
        });
        layoutejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);
                startActivity(intent);
            }
        });
        layoutejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12);
                startActivity(intent);
            }
        });
        layoutejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);
                startActivity(intent);
            }
        });
        layoutejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);
                startActivity(intent);
            }
        });
        layoutejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);
                startActivity(intent);
            }
        });


        progressBar = findViewById(R.id.progressBar);
        // Rotating the view by 180 degrees flips the bar, so it fills and empties from the
        // opposite side to its default.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Shown until the first running tick replaces it with an empty string.
        statusText.setText(R.string.start);

        //inicio voz
        voice = new TtsSpeaker();
        // init gets this activity as its context; speak is only called later from click handlers
        // and timer callbacks.
        voice.init(this);

        // Botón cerrar
        ImageView buttonclose = findViewById(R.id.buttonClose);
        buttonclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close goes through onBackPressed, so stopped is set and Plan4Est is opened,
                // exactly as with the back key.
                onBackPressed() ;
            }
        });

        // Botón menu
        ImageView buttonmenu = findViewById(R.id.buttonMenu);
        buttonmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog object gets this activity; nothing here keeps a reference to it or
                // touches the flags.
                new MenuDialog(Dia11.this) ;
            }
        });

        // Botón editar
        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, so a running timer cancels on its next tick and onPause
                // records no restart. After returning from settings, the user presses continue to
                // resume from timeLeftInMillis.
                paused = true ;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners are set but before any of them can run, because clicks are
        // only delivered once onCreate has returned. The pause handler and the timer callbacks
        // depend on it being non-null.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        // Botón Info
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the info dialog halts the countdown the same way; dismissing it does not
                // restart the timer.
                paused = true;
                new InfoDialog(Dia11.this) ;
            }
        });


        //Botón continuar
        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Used both for the first start and to resume after any pause, because
                // startCountdown always counts from timeLeftInMillis.
                startCountdown() ;
            }
        });

        // Botón pausa
        ImageView pause = findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "voz" preference defaults to true, so voice cues play unless the user turned
                // them off.
                if (prefs.getBoolean("voz",true)){
                    String txtpause = getResources().getString(R.string.sn_pause);
                    voice.speak(txtpause);}
                // The timer is not cancelled directly here. Its next onTick sees paused and
                // cancels itself, leaving timeLeftInMillis at the last value it wrote.
                paused = true ;
            }
        });

        onNewIntent(getIntent());

    }

    /**
     * Clears both flags, replaces any earlier timer with a fresh one counting from
     * timeLeftInMillis, and then speaks the start cue. Each press of continue and each resume
     * after onPause comes through here.
     */
    private void startCountdown() {
        paused = false;
        stopped = false;

        // Every call builds a new timer that starts from timeLeftInMillis, so pressing continue
        // after a pause resumes from the last value shown rather than from 10 seconds. An earlier
        // timer is cancelled here first; it also stops itself on its next tick, once paused or
        // stopped is set.
        if (countdownTimer != null) countdownTimer.cancel();
        // Built with the remaining milliseconds and 100 as its interval argument. onTick below
        // receives the milliseconds still left.
        countdownTimer = new CountdownTimer(timeLeftInMillis, 100) {
            @Override
            public void onFinish() {
                // If a pause or back press landed just before the end, nothing plays and the
                // screen stays, so a halted countdown never moves on to ActFrags.
                if (paused || stopped) return;
                //sound end
                if (prefs.getBoolean("pito",true)){
                    AlertSound.playAlert(getApplicationContext());}
                if (prefs.getBoolean("voz",true)){
                    // The cue spoken at the end is the first exercise's title, the one ActFrags
                    // follows with.
                    String txtend = title01;
                    voice.speak(txtend);}
                // Establecer el progreso a 0 al finalizar el temporizador
                progressBar.setProgress(0);
                //pasa a la actividad de ejercicio
                Intent intent = new Intent(Dia11.this, ActFrags.class);
                // The zero transition values that follow remove the animation between this screen
                // and ActFrags.
                startActivity(intent);
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and the ones below it in the task with the
                // same affinity, so back from ActFrags does not return to this list.
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The timer stops itself from inside its own callback. This is how the
                // flag-setting buttons halt it without holding a reference.
                if (paused || stopped) {
                    cancel();
                } else {
                    // Integer division drops the fraction, so 6999 ms shows "6" and 10000 ms shows
                    // "10".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Actualizar la barra de progreso con precisión de décimas de segundo
                    int progressValue = (int) (millisUntilFinished / 100);
                    // One progress step per tenth of a second: 10000 ms gives 100 and 6400 ms
                    // gives 64. How full the bar looks depends on the max set in the layout.
                    progressBar.setProgress(progressValue);
                    // Actualizar el tiempo restante en milisegundos
                    timeLeftInMillis = millisUntilFinished;
                }
            }
        }.start();

        //sound voz start
        if (prefs.getBoolean("voz",true)){
            // The start cue is spoken after the timer is started, on every call, including resumes
            // from onResume.
            String txt = getResources().getString(R.string.start2);
            voice.speak(txt);}
    }

    @Override
    public void onBackPressed() {
        // stopped makes the timer cancel on its next tick and makes onFinish do nothing if it
        // still fires. The screen then closes and Plan4Est is opened in its place.
        stopped = true;
        finish() ;
    Intent intent = new Intent(Dia11.this, Plan4Est.class);
    startActivity(intent);}

    /**
     * An inner class, so it can reach the outer statics. Constructing it builds and shows the
     * dialog at once, and no reference to it is kept.
     */
    public class InfoDialog {
        InfoDialog(Context context) {

            final Dialog dialog = new Dialog(context) ;

            // The no-title feature has to be requested before setContentView is called on the
            // dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A cancelable dialog can also be closed with the back key, not only through the OK
            // button.
            dialog.setCancelable(true);

            // A transparent window background lets the shape drawn by the layout itself show at
            // the edges.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The content view must be set before the findViewById calls below; otherwise they
            // find nothing to set text on.
            dialog.setContentView(R.layout.dialog_info_planes_rutina);

            // Full width and only as tall as its content, anchored to the bottom of the screen
            // with the DialogAnimation style.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            //Acciones dialog

            //día
            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber) ;

            //plan
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(plansTitleRes) ;

            //rutina
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes) ;

            //desc
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescRes) ;

            // Establecer el texto de "tiempo de ejercicio" y "tiempo de descanso"
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);

            //coach
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes) ;

            //button OK
            final Button buttonOK = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismissing does not clear paused, so the countdown stays halted until
                    // continue is pressed.
                    dialog.dismiss();
                }
            });

            //Show dialog
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !stopped) {
            countdownTimer.cancel();
            // The flags stay cleared. onResume only needs startCountdown, which continues from
            // timeLeftInMillis.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later resume that follows no running
        // countdown does not start one.
        if (restartOnResume) {
            restartOnResume = false;
            // The restart counts from the last tick recorded before onPause and speaks the start
            // cue again if voice is enabled.
            startCountdown();
        }
    }

}
