/*
 * Shows one day of a stretching plan as a list of fifteen exercises and runs a short countdown
 * that opens ActFrags when it reaches zero. onCreate fills the public static title, description,
 * GIF and video fields and the resource ids, binds them to the layout, and sets each exercise row
 * to open DetailActCls with that exercise's extras. startCountdown runs the timer from
 * remainingMillis. The paused and finished flags are set by the pause button, the row clicks, the
 * settings and info buttons and back navigation; when either is set, the running timer cancels
 * itself on its next tick and onFinish does not navigate. onPause and onResume use restartOnResume
 * to stop a running timer and start it again, and speech and the alert sound follow the "voz" and
 * "pito" preferences, each on by default.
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

import image.ImageLoader;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * All exercise data sits in the static fields below, and every onCreate assigns them again.
 */
public class Dia16 extends AppCompatActivity {

    /**
     * timerText shows the whole seconds left; statusText shows the start prompt until the first
     * active tick clears it.
     */
    private TextView timerText, statusText;
    private ProgressBar progressBar;
    /**
     * Text-to-speech helper, created and initialised in onCreate; it speaks the start, pause and
     * finish prompts when the "voz" preference is on.
     */
    private TtsSpeaker speech = null;
    /**
     * Default shared preferences, read for the "voz" flag that gates speech and the "pito" flag
     * that gates the alert sound. onCreate assigns it before any listener, and timer callbacks
     * only run after a start from a click or onResume.
     */
    private SharedPreferences prefs;

    /**
     * Set by the pause button, the row clicks, and the settings and info buttons. While it is
     * true, the next tick cancels the timer and onFinish returns early, and remainingMillis keeps
     * the last ticked value so the continue button resumes from there.
     */
    private boolean paused = false;
    /**
     * Set when a row opens an exercise's details or when the user goes back. It stops the timer
     * the same way paused does, and it also stops onPause from scheduling a restart.
     * startCountdown clears both flags.
     */
    private boolean finished = false;
    /**
     * Holds the live timer; startCountdown cancels the one it holds before creating a replacement.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Milliseconds still to count. It starts at 10000 (10 s) and each active tick overwrites it,
     * so a tick reporting 6400 stores 6400. The exercise and rest seconds shown on screen do not
     * feed into it.
     */
    private long remainingMillis = 10000;

    /**
     * Per-exercise data for the fifteen rows, numbered 01 to 15 in display order, plus the day
     * number and the exercise and rest seconds as text. Because they are public static, they keep
     * their values after this activity is gone and any class can read them.
     */
    public static String dayNumber, exerciseSeconds, restSeconds, desc01, desc02, desc03, desc04, desc05, desc06, desc07, desc08,
            desc09, desc10, desc11, desc12, desc13, desc14, desc15,title01, title02, title03, title04, title05, title06, title07,
            title08, title09, title10, title11, title12, title13, title14, title15, gifUrl01, gifUrl02, gifUrl03, gifUrl04, gifUrl05, gifUrl06, gifUrl07,
            gifUrl08, gifUrl09, gifUrl10, gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15, videoUrl01, videoUrl02, videoUrl03, videoUrl04, videoUrl05, videoUrl06, videoUrl07,
            videoUrl08, videoUrl09, videoUrl10, videoUrl11, videoUrl12, videoUrl13, videoUrl14, videoUrl15;


    /**
     * Resource ids for the header, the image and the info dialog texts, set in onCreate and read
     * again by InfoDialog.
     */
    public static int routineTitleRes, dayTitleRes, descRes, coachRes, planesTitleRes, imageRes;

    /**
     * Marks the screen finished, so a running countdown cancels on its next tick, cannot open
     * ActFrags, and is not restarted by onPause and onResume. It then closes this activity and
     * opens Plan5Est. The close button also comes through here.
     */
    @Override
    public void onBackPressed() {
        finished = true;
        finish();
        startActivity(new Intent(Dia16.this, Plan5Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // TEXTOS

        dayNumber = "16";
        // dayNumber is shown as literal text, while the other header values are resource ids that
        // setText and setImageResource resolve.
        dayTitleRes = R.string.dia16;
        routineTitleRes = R.string.est_warm_09;
        coachRes = R.string.est_plans_05_desc;
        descRes = R.string.Desc_estiramientob;

        planesTitleRes = R.string.est_plans_05;
        imageRes = R.drawable.est_plans_05;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // SETUPS Tiempo por Ejercicio

        exerciseSeconds = "20";
        // These durations are only displayed. exerciseSeconds fills every row's seconds label, and
        // together with restSeconds it fills the info dialog; neither one changes the countdown
        // length.
        restSeconds = "15";

        // Ejercicios EST
        title01 = getResources().getString(R.string.est_70);
        // Each slot takes its title and description from string resources and its GIF and video
        // from ExerciseGifUrls and ExerciseVideos. The slot number sets the display order, not the
        // resource number, so slot 06 holds est_45 right after est_74.
        desc01 = getResources().getString(R.string.Desc_est_70);
        gifUrl01 = ExerciseGifUrls.gifEst70Url;
        videoUrl01 = ExerciseVideos.videoEst70;

        title02 = getResources().getString(R.string.est_71);
        desc02 = getResources().getString(R.string.Desc_est_71);
        gifUrl02 = ExerciseGifUrls.gifEst71Url;
        videoUrl02 = ExerciseVideos.videoEst71;

        title03 = getResources().getString(R.string.est_72);
        desc03 = getResources().getString(R.string.Desc_est_72);
        gifUrl03 = ExerciseGifUrls.gifEst72Url;
        videoUrl03 = ExerciseVideos.videoEst72;

        title04 = getResources().getString(R.string.est_73);
        desc04 = getResources().getString(R.string.Desc_est_73);
        gifUrl04 = ExerciseGifUrls.gifEst73Url;
        videoUrl04 = ExerciseVideos.videoEst73;

        title05 = getResources().getString(R.string.est_74);
        desc05 = getResources().getString(R.string.Desc_est_74);
        gifUrl05 = ExerciseGifUrls.gifEst74Url;
        videoUrl05 = ExerciseVideos.videoEst74;

        title06 = getResources().getString(R.string.est_45);
        desc06 = getResources().getString(R.string.Desc_est_45);
        gifUrl06 = ExerciseGifUrls.gifEst45Url;
        videoUrl06 = ExerciseVideos.videoEst45;

        title07 = getResources().getString(R.string.est_46);
        desc07 = getResources().getString(R.string.Desc_est_46);
        gifUrl07 = ExerciseGifUrls.gifEst46Url;
        videoUrl07 = ExerciseVideos.videoEst46;

        title08 = getResources().getString(R.string.est_40);
        desc08 = getResources().getString(R.string.Desc_est_40);
        gifUrl08 = ExerciseGifUrls.gifEst40Url;
        videoUrl08 = ExerciseVideos.videoEst40;

        title09 = getResources().getString(R.string.est_32);
        desc09 = getResources().getString(R.string.Desc_est_32);
        gifUrl09 = ExerciseGifUrls.gifEst32Url;
        videoUrl09 = ExerciseVideos.videoEst32;

        title10 = getResources().getString(R.string.est_30);
        desc10 = getResources().getString(R.string.Desc_est_30);
        gifUrl10 = ExerciseGifUrls.gifEst30Url;
        videoUrl10 = ExerciseVideos.videoEst30;

        title11 = getResources().getString(R.string.est_27);
        desc11 = getResources().getString(R.string.Desc_est_27);
        gifUrl11 = ExerciseGifUrls.gifEst27Url;
        videoUrl11 = ExerciseVideos.videoEst27;

        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gifUrl12 = ExerciseGifUrls.gifEst26Url;
        videoUrl12 = ExerciseVideos.videoEst26;

        title13 = getResources().getString(R.string.est_20);
        desc13 = getResources().getString(R.string.Desc_est_20);
        gifUrl13 = ExerciseGifUrls.gifEst20Url;
        videoUrl13 = ExerciseVideos.videoEst20;

        title14 = getResources().getString(R.string.est_19);
        desc14 = getResources().getString(R.string.Desc_est_19);
        gifUrl14 = ExerciseGifUrls.gifEst19Url;
        videoUrl14 = ExerciseVideos.videoEst19;

        title15 = getResources().getString(R.string.est_06);
        desc15 = getResources().getString(R.string.Desc_est_06);
        gifUrl15 = ExerciseGifUrls.gifEst06Url;
        videoUrl15 = ExerciseVideos.videoEst06;

        // ASIGNAR TITULOS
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

        // cargar gifs
        GifImageView g01 = findViewById(R.id.gif01);
        // Each GIF view is filled by ImageLoader from the matching gifUrl field, and view ids pair
        // with slots 01 to 15.
        ImageLoader.with(this).load(gifUrl01).into(g01);

        GifImageView g02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifUrl02).into(g02);

        GifImageView g03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifUrl03).into(g03);

        GifImageView g04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifUrl04).into(g04);

        GifImageView g05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifUrl05).into(g05);

        GifImageView g06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifUrl06).into(g06);

        GifImageView g07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifUrl07).into(g07);

        GifImageView g08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifUrl08).into(g08);

        GifImageView g09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifUrl09).into(g09);

        GifImageView g10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gifUrl10).into(g10);

        GifImageView g11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gifUrl11).into(g11);

        GifImageView g12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gifUrl12).into(g12);

        GifImageView g13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gifUrl13).into(g13);

        GifImageView g14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gifUrl14).into(g14);

        GifImageView g15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gifUrl15).into(g15);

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

        // Layouts
        LinearLayout ejer01 = findViewById(R.id.layoutEjer01);
        // Row containers; clicking a row opens that exercise's detail screen with its slot's data.
        LinearLayout ejer02 = findViewById(R.id.layoutEjer02);
        LinearLayout ejer03 = findViewById(R.id.layoutEjer03);
        LinearLayout ejer04 = findViewById(R.id.layoutEjer04);
        LinearLayout ejer05 = findViewById(R.id.layoutEjer05);
        LinearLayout ejer06 = findViewById(R.id.layoutEjer06);
        LinearLayout ejer07 = findViewById(R.id.layoutEjer07);
        LinearLayout ejer08 = findViewById(R.id.layoutEjer08);
        LinearLayout ejer09 = findViewById(R.id.layoutEjer09);
        LinearLayout ejer10 = findViewById(R.id.layoutEjer10);
        LinearLayout ejer11 = findViewById(R.id.layoutEjer11);
        LinearLayout ejer12 = findViewById(R.id.layoutEjer12);
        LinearLayout ejer13 = findViewById(R.id.layoutEjer13);
        LinearLayout ejer14 = findViewById(R.id.layoutEjer14);
        LinearLayout ejer15 = findViewById(R.id.layoutEjer15);

        // LISTENERS
        ejer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before leaving, so a running countdown cancels on its next
                // tick and onPause leaves restartOnResume false. On return the timer stays stopped
                // until continue is pressed. The other fourteen rows do the same with their own
                // slot.
                paused = true;
                finished = true;
                // The extras use the keys "titulo", "desc", "gif" and "video", and the receiving
                // screen has to read the same keys.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gifUrl01);
                intent.putExtra("video", videoUrl01);
                startActivity(intent);
            }
        });

        ejer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video", videoUrl02);
                startActivity(intent);
            }
        });

        ejer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video", videoUrl03);
                startActivity(intent);
            }
        });

        ejer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video", videoUrl04);
                startActivity(intent);
            }
        });

        ejer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video", videoUrl05);
                startActivity(intent);
            }
        });

        ejer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video", videoUrl06);
                startActivity(intent);
            }
        });

        ejer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video", videoUrl07);
                startActivity(intent);
            }
        });

        ejer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video", videoUrl08);
                startActivity(intent);
            }
        });

        ejer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video", videoUrl09);
                startActivity(intent);
            }
        });

        ejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);
                startActivity(intent);
            }
        });

        ejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);
                startActivity(intent);
            }
        });

        ejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12);
                startActivity(intent);
            }
        });

        ejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);
                startActivity(intent);
            }
        });

        ejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);
                startActivity(intent);
            }
        });

        ejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finished = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);
                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar runs from the opposite side. Progress is set to
        // millis/100, which gives 100 at the 10000 ms start.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // This start prompt stays visible until the first active tick sets the status text to
        // empty.
        statusText.setText(R.string.start);

        speech = new TtsSpeaker();
        // Initialised here, before any button or timer callback can ask it to speak.
        speech.init(Dia16.this);

        ImageView close = findViewById(R.id.buttonClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the back path, so the countdown stops the same way it does on the system
                // back action.
                onBackPressed();
            }
        });

        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the settings and info buttons, the menu does not set paused, so a running
                // countdown keeps going behind it.
                new MenuDialog(Dia16.this);
            }
        });

        ImageView settings = findViewById(R.id.buttonEditar);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting paused first makes the timer cancel on its next tick and stops onPause
                // from scheduling a restart. After returning from settings the countdown waits for
                // continue.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // The countdown is paused while the dialog shows, and closing the dialog does not
                // resume it.
                new InfoDialog(Dia16.this);
            }
        });

        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press cancels the kept timer and starts another from remainingMillis.
                startCountdown();
            }
        });

        ImageView pause = findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause prompt is spoken before the flag is set. The timer itself stops on its
                // next tick, about 100 ms later, not here.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speech.speak(text);
                }
                // remainingMillis is left at the last ticked value, which continue then uses as
                // the new start.
                paused = true;
            }
        });

        // Hands the launching intent to onNewIntent. This class does not override it, so the
        // inherited version receives it.
        onNewIntent(getIntent());
    }

    /**
     * Starts or resumes the countdown from remainingMillis. A first press counts the full 10000
     * ms, and a press after a pause picks up where the last active tick stopped. Both flags are
     * cleared first, because a set flag would make the new timer's first tick cancel it.
     */
    private void startCountdown() {
        paused = false;
        finished = false;
        // The replaced timer is cancelled so it cannot keep ticking or reach onFinish alongside
        // the new one.
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms, which matches the millis/100 progress scale, so each tick moves the
        // bar about one step.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick checks the flags again. This is how pause, row clicks, settings, info
                // and back stop the timer without touching it directly.
                if (!paused && !finished) {
                    // Integer division drops the fraction, so 9950 ms shows 9 and the final second
                    // shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // One progress step per 100 ms; 9950 ms gives 99 and 50 ms gives 0.
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    // Saved on every active tick, so the next startCountdown resumes from this
                    // value.
                    remainingMillis = millisUntilFinished;
                } else {
                    // The timer cancels itself here; remainingMillis keeps the value from the last
                    // active tick.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A timer that reaches its end after a flag was set does nothing, which keeps a
                // paused or abandoned screen from navigating.
                if (paused || finished) return;
                // The alert sound and the voice each follow their own preference, and both count
                // as on when the key is unset.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // The announcement is the title of slot 01.
                    String text = title01;
                    speech.speak(text);
                }
                progressBar.setProgress(0);
                // Opens ActFrags with no transition animation. finishAffinity then closes this
                // activity and the ones below it in the task that share its affinity, so going
                // back from ActFrags does not return here.
                Intent intent = new Intent(Dia16.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // The start prompt comes after the timer starts and is spoken on every start, including
        // the automatic restart from onResume.
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            speech.speak(text);
        }
    }

    /**
     * Inner class, so it can read the activity's fields. Constructing it builds and shows the
     * dialog straight away, and callers keep no reference to it.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so the back action closes it as well as the OK button.
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and content height, anchored to the bottom with DialogAnimation. These
            // window settings follow setContentView.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesTitleRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);

            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only dismisses the dialog; paused stays set, so the countdown waits for
                    // continue.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finished) {
            // Only a timer that is actually running is cancelled and flagged. One already stopped
            // by a flag stays stopped when the screen comes back.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            // The flag is cleared before restarting, so only one resume restarts the timer, and it
            // continues from remainingMillis.
            startCountdown();
        }
    }
}
