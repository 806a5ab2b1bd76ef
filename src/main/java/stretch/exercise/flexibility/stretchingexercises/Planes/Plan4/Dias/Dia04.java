/*
 * Shows day 4 of plan 4 as a list of fifteen stretching exercises and runs a short start countdown
 * before the routine itself. onCreate writes the routine and exercise data into public static
 * fields, fills the rows from them and wires every button. Tapping a row opens a detail screen,
 * and the header buttons pause, stop, edit settings or show the routine info dialog. The countdown
 * keeps its remaining time in milli and is stopped through the shared paused and stopped flags.
 * When it ends it opens ActFrags and closes this task's activities, while onPause and onResume
 * restart a countdown that was interrupted only by leaving the screen.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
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
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

public class Dia04 extends AppCompatActivity {
    /**
     * Read only for the "voz" (speech) and "pito" (alert sound) keys, each defaulting to true when
     * absent. It is assigned in onCreate before any click can reach startCountdown, which reads it
     * on every tick path and at start.
     */
    private SharedPreferences preferencias;
    /**
     * Created and initialised once in onCreate, then used for every spoken prompt: pause, start
     * and the first exercise's title when the countdown ends.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * paused and stopped are read only by the countdown's callbacks and onPause. Setting either one
     * cancels the running timer at its next tick, up to 100 ms later, not at once.
     */
    private boolean paused = false;
    private boolean stopped = false;
    /**
     * Holds the most recent timer only; startCountdown cancels and replaces it, and onPause checks
     * it for null because no countdown exists until Continue is first pressed.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Whole seconds left, written on each tick.
     */
    private TextView reloj; //reloj
    /**
     * Shows the start prompt until the first tick clears it.
     */
    private TextView sn; //texto continuar
    private ProgressBar barra;
    /**
     * Remaining countdown time in ms. It starts at 10000 and each tick overwrites it, so a later
     * startCountdown resumes from where the last tick left off instead of from the full ten
     * seconds.
     */
    private long milli = 10000;
    // Titulo rutina
    public static String dayNumber;
    public static int dayTitleRes;
    public static int routineTitleRes;
    public static int coachTextRes;
    public static int routineDescRes;
    public static int planTitleRes;
    public static int imageRes;
    public static String exerciseSeconds;
    public static String restSeconds;

    // Titulo Ejercicios
    public static String exercise1Title;
    public static String exercise2Title;
    public static String exercise3Title;
    public static String exercise4Title;
    public static String exercise5Title;
    public static String exercise6Title;
    public static String exercise7Title;
    public static String exercise8Title;
    public static String exercise9Title;
    public static String exercise10Title;
    public static String exercise11Title;
    public static String exercise12Title;
    public static String exercise13Title;
    public static String exercise14Title;
    public static String exercise15Title;

    // Description Ejercicios
    public static String exercise1Desc;
    public static String exercise2Desc;
    public static String exercise3Desc;
    public static String exercise4Desc;
    public static String exercise5Desc;
    public static String exercise6Desc;
    public static String exercise7Desc;
    public static String exercise8Desc;
    public static String exercise9Desc;
    public static String exercise10Desc;
    public static String exercise11Desc;
    public static String exercise12Desc;
    public static String exercise13Desc;
    public static String exercise14Desc;
    public static String exercise15Desc;

    // Ejercicios gifs
    public static String exercise1Gif;
    public static String exercise2Gif;
    public static String exercise3Gif;
    public static String exercise4Gif;
    public static String exercise5Gif;
    public static String exercise6Gif;
    public static String exercise7Gif;
    public static String exercise8Gif;
    public static String exercise9Gif;
    public static String exercise10Gif;
    public static String exercise11Gif;
    public static String exercise12Gif;
    public static String exercise13Gif;
    public static String exercise14Gif;
    public static String exercise15Gif;

    // Ejercicios Video
    public static String exercise1Video;
    public static String exercise2Video;
    public static String exercise3Video;
    public static String exercise4Video;
    public static String exercise5Video;
    public static String exercise6Video;
    public static String exercise7Video;
    public static String exercise8Video;
    public static String exercise9Video;
    public static String exercise10Video;
    public static String exercise11Video;
    public static String exercise12Video;
    public static String exercise13Video;
    public static String exercise14Video;
    public static String exercise15Video;

    @Override
    public void onBackPressed() {
        // Marks the countdown stopped so its next tick cancels it and a late onFinish returns
        // without opening ActFrags.
        stopped=true;
        finish();
        // Leaving goes to the plan overview screen instead of whatever is beneath this activity.
        startActivity(new Intent(this, Plan4Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotation does not recreate the activity and lose the running
        // countdown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

            // Datos de la rutina
            dayNumber = "4";
            dayTitleRes = R.string.dia4;
            routineTitleRes = R.string.est_warm_02;
            coachTextRes = R.string.est_plans_04_desc;
            routineDescRes = R.string.Desc_estiramientoa;
            planTitleRes = R.string.est_plans_04;
            imageRes = R.drawable.est_plans_04;

            //titulo
        ImageView display = (ImageView) findViewById(R.id.image);
        display.setImageResource(imageRes);
        TextView titulo = (TextView) findViewById(R.id.titulo);
        titulo.setText(routineTitleRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(routineDescRes);
        TextView Dia = findViewById(R.id.textDia);
        Dia.setText(dayNumber);

            // Tiempo y descanso
            exerciseSeconds = "30"; // seg
            restSeconds = "15"; // seg

        // Ejercicios titulos
            exercise1Title = getResources().getString(R.string.est_69);
            exercise2Title = getResources().getString(R.string.est_63);
            exercise3Title = getResources().getString(R.string.est_75);
            exercise4Title = getResources().getString(R.string.est_76);
            exercise5Title = getResources().getString(R.string.est_19);
            exercise6Title = getResources().getString(R.string.est_20);
            exercise7Title = getResources().getString(R.string.est_10);
            exercise8Title = getResources().getString(R.string.est_11);
            exercise9Title = getResources().getString(R.string.est_26);
            exercise10Title = getResources().getString(R.string.est_27);
            exercise11Title = getResources().getString(R.string.est_02);
            exercise12Title = getResources().getString(R.string.est_26);
            exercise13Title = getResources().getString(R.string.est_27);
            exercise14Title = getResources().getString(R.string.est_14);
            exercise15Title = getResources().getString(R.string.est_69);

        // Ejercicios Description
            exercise1Desc = getResources().getString(R.string.Desc_est_69);
            exercise2Desc = getResources().getString(R.string.Desc_est_63);
            exercise3Desc = getResources().getString(R.string.Desc_est_75);
            exercise4Desc = getResources().getString(R.string.Desc_est_76);
            exercise5Desc = getResources().getString(R.string.Desc_est_19);
            exercise6Desc = getResources().getString(R.string.Desc_est_20);
            exercise7Desc = getResources().getString(R.string.Desc_est_10);
            exercise8Desc = getResources().getString(R.string.Desc_est_11);
            exercise9Desc = getResources().getString(R.string.Desc_est_26);
            exercise10Desc = getResources().getString(R.string.Desc_est_27);
            exercise11Desc = getResources().getString(R.string.Desc_est_02);
            exercise12Desc = getResources().getString(R.string.Desc_est_26);
            exercise13Desc = getResources().getString(R.string.Desc_est_27);
            exercise14Desc = getResources().getString(R.string.Desc_est_14);
            exercise15Desc = getResources().getString(R.string.Desc_est_69);

        // Ejercicios Gif
            exercise1Gif = ExerciseGifUrls.gifEst69Url;
            exercise2Gif = ExerciseGifUrls.gifEst63Url;
            exercise3Gif = ExerciseGifUrls.gifEst75Url;
            exercise4Gif = ExerciseGifUrls.gifEst76Url;
            exercise5Gif = ExerciseGifUrls.gifEst19Url;
            exercise6Gif = ExerciseGifUrls.gifEst20Url;
            exercise7Gif = ExerciseGifUrls.gifEst10Url;
            exercise8Gif = ExerciseGifUrls.gifEst11Url;
            exercise9Gif = ExerciseGifUrls.gifEst26Url;
            exercise10Gif = ExerciseGifUrls.gifEst27Url;
            exercise11Gif = ExerciseGifUrls.gifEst02Url;
            exercise12Gif = ExerciseGifUrls.gifEst26Url;
            exercise13Gif = ExerciseGifUrls.gifEst27Url;
            exercise14Gif = ExerciseGifUrls.gifEst14Url;
            exercise15Gif = ExerciseGifUrls.gifEst69Url;

        // Ejercicios Video
            exercise1Video = OpaqueTokens.tokenEst69;
            exercise2Video = OpaqueTokens.tokenEst63;
            exercise3Video = OpaqueTokens.tokenEst75;
            exercise4Video = OpaqueTokens.tokenEst76;
            exercise5Video = OpaqueTokens.tokenEst19;
            exercise6Video = OpaqueTokens.tokenEst20;
            exercise7Video = OpaqueTokens.tokenEst10;
            exercise8Video = OpaqueTokens.tokenEst11;
            exercise9Video = OpaqueTokens.tokenEst26;
            exercise10Video = OpaqueTokens.tokenEst27;
            exercise11Video = OpaqueTokens.tokenEst02;
            exercise12Video = OpaqueTokens.tokenEst26;
            exercise13Video = OpaqueTokens.tokenEst27;
            exercise14Video = OpaqueTokens.tokenEst14;
            exercise15Video = OpaqueTokens.tokenEst69;

        // Ejercicios titles texts views
            ((TextView) findViewById(R.id.text01)).setText(exercise1Title);
            ((TextView) findViewById(R.id.text02)).setText(exercise2Title);
            ((TextView) findViewById(R.id.text03)).setText(exercise3Title);
            ((TextView) findViewById(R.id.text04)).setText(exercise4Title);
            ((TextView) findViewById(R.id.text05)).setText(exercise5Title);
            ((TextView) findViewById(R.id.text06)).setText(exercise6Title);
            ((TextView) findViewById(R.id.text07)).setText(exercise7Title);
            ((TextView) findViewById(R.id.text08)).setText(exercise8Title);
            ((TextView) findViewById(R.id.text09)).setText(exercise9Title);
            ((TextView) findViewById(R.id.text10)).setText(exercise10Title);
            ((TextView) findViewById(R.id.text11)).setText(exercise11Title);
            ((TextView) findViewById(R.id.text12)).setText(exercise12Title);
            ((TextView) findViewById(R.id.text13)).setText(exercise13Title);
            ((TextView) findViewById(R.id.text14)).setText(exercise14Title);
            ((TextView) findViewById(R.id.text15)).setText(exercise15Title);

        // Ejercicios Gif views
            GifImageView gif1 =  findViewById(R.id.gif01);
            // Each row's animation is fetched by ImageLoader into its GifImageView using the URL
            // set above for that row.
            ImageLoader.with(this).load(exercise1Gif).into(gif1);
            GifImageView gif2 =  findViewById(R.id.gif02);
            ImageLoader.with(this).load(exercise2Gif).into(gif2);
            GifImageView gif3 =  findViewById(R.id.gif03);
            ImageLoader.with(this).load(exercise3Gif).into(gif3);
            GifImageView gif4 =  findViewById(R.id.gif04);
            ImageLoader.with(this).load(exercise4Gif).into(gif4);
            GifImageView gif5 = findViewById(R.id.gif05);
            ImageLoader.with(this).load(exercise5Gif).into(gif5);
            GifImageView gif6 = findViewById(R.id.gif06);
            ImageLoader.with(this).load(exercise6Gif).into(gif6);
            GifImageView gif7 = findViewById(R.id.gif07);
            ImageLoader.with(this).load(exercise7Gif).into(gif7);
            GifImageView gif8 = findViewById(R.id.gif08);
            ImageLoader.with(this).load(exercise8Gif).into(gif8);
            GifImageView gif9 = findViewById(R.id.gif09);
            ImageLoader.with(this).load(exercise9Gif).into(gif9);
            GifImageView gif10 = findViewById(R.id.gif10);
            ImageLoader.with(this).load(exercise10Gif).into(gif10);
            GifImageView gif11 = findViewById(R.id.gif11);
            ImageLoader.with(this).load(exercise11Gif).into(gif11);
            GifImageView gif12 = findViewById(R.id.gif12);
            ImageLoader.with(this).load(exercise12Gif).into(gif12);
            GifImageView gif13 = findViewById(R.id.gif13);
            ImageLoader.with(this).load(exercise13Gif).into(gif13);
            GifImageView gif14 = findViewById(R.id.gif14);
            ImageLoader.with(this).load(exercise14Gif).into(gif14);
            GifImageView gif15 = findViewById(R.id.gif15);
            ImageLoader.with(this).load(exercise15Gif).into(gif15);

        // Ejercicios Segundos views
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

        // Tappable containers for the fifteen rows; each one opens the detail screen for its own
        // exercise.
        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01); //DETALLES EJRCICIO
        LinearLayout layoutEjer02 = findViewById(R.id.layoutEjer02); //DETALLES EJRCICIO
        LinearLayout layoutEjer03 = findViewById(R.id.layoutEjer03); //DETALLES EJRCICIO
        LinearLayout layoutEjer04 = findViewById(R.id.layoutEjer04); //DETALLES EJRCICIO
        LinearLayout layoutEjer05 = findViewById(R.id.layoutEjer05); //DETALLES EJRCICIO
        LinearLayout layoutEjer06 = findViewById(R.id.layoutEjer06); //DETALLES EJRCICIO
        LinearLayout layoutEjer07 = findViewById(R.id.layoutEjer07); //DETALLES EJRCICIO
        LinearLayout layoutEjer08 = findViewById(R.id.layoutEjer08); //DETALLES EJRCICIO
        LinearLayout layoutEjer09 = findViewById(R.id.layoutEjer09); //DETALLES EJRCICIO
        LinearLayout layoutEjer10 = findViewById(R.id.layoutEjer10); //DETALLES EJRCICIO
        LinearLayout layoutEjer11 = findViewById(R.id.layoutEjer11); //DETALLES EJRCICIO
        LinearLayout layoutEjer12 = findViewById(R.id.layoutEjer12); //DETALLES EJRCICIO
        LinearLayout layoutEjer13 = findViewById(R.id.layoutEjer13); //DETALLES EJRCICIO
        LinearLayout layoutEjer14 = findViewById(R.id.layoutEjer14); //DETALLES EJRCICIO
        LinearLayout layoutEjer15 = findViewById(R.id.layoutEjer15); //DETALLES EJRCICIO

            // The fifteen listeners differ only in the exercise fields they send, so a changed key
            // must be changed in all of them.
            layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting both flags makes the countdown cancel at its next tick. Because paused
                // is then true, onPause does not set restartOnResume, so after returning from the
                // detail screen the user must press Continue to go on.
                paused = true;
                stopped = true;
                // DetailActCls receives the row through the "titulo", "desc", "gif" and "video"
                // extras.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise1Title);
                intent.putExtra("desc", exercise1Desc);
                intent.putExtra("gif", exercise1Gif);
                intent.putExtra("video", exercise1Video);
                startActivity(intent);
            }
        });

            layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise2Title);
                intent.putExtra("desc", exercise2Desc);
                intent.putExtra("gif", exercise2Gif);
                intent.putExtra("video", exercise2Video);
                startActivity(intent);
            }
        });

            layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise3Title);
                intent.putExtra("desc", exercise3Desc);
                intent.putExtra("gif", exercise3Gif);
                intent.putExtra("video", exercise3Video);
                startActivity(intent);
            }
        });

            layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise4Title);
                intent.putExtra("desc", exercise4Desc);
                intent.putExtra("gif", exercise4Gif);
                intent.putExtra("video", exercise4Video);
                startActivity(intent);
            }
        });

            layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise5Title);
                intent.putExtra("desc", exercise5Desc);
                intent.putExtra("gif", exercise5Gif);
                intent.putExtra("video", exercise5Video);
                startActivity(intent);
            }
        });

            layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise6Title);
                intent.putExtra("desc", exercise6Desc);
                intent.putExtra("gif", exercise6Gif);
                intent.putExtra("video", exercise6Video);
                startActivity(intent);
            }
        });

            layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise7Title);
                intent.putExtra("desc", exercise7Desc);
                intent.putExtra("gif", exercise7Gif);
                intent.putExtra("video", exercise7Video);
                startActivity(intent);
            }
        });

            layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise8Title);
                intent.putExtra("desc", exercise8Desc);
                intent.putExtra("gif", exercise8Gif);
                intent.putExtra("video", exercise8Video);
                startActivity(intent);
            }
        });

            layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise9Title);
                intent.putExtra("desc", exercise9Desc);
                intent.putExtra("gif", exercise9Gif);
                intent.putExtra("video", exercise9Video);
                startActivity(intent);
            }
        });

            layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise10Title);
                intent.putExtra("desc", exercise10Desc);
                intent.putExtra("gif", exercise10Gif);
                intent.putExtra("video", exercise10Video);
                startActivity(intent);
            }
        });

            layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise11Title);
                intent.putExtra("desc", exercise11Desc);
                intent.putExtra("gif", exercise11Gif);
                intent.putExtra("video", exercise11Video);
                startActivity(intent);
            }
        });

            layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise12Title);
                intent.putExtra("desc", exercise12Desc);
                intent.putExtra("gif", exercise12Gif);
                intent.putExtra("video", exercise12Video);
                startActivity(intent);
            }
        });

            layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise13Title);
                intent.putExtra("desc", exercise13Desc);
                intent.putExtra("gif", exercise13Gif);
                intent.putExtra("video", exercise13Video);
                startActivity(intent);
            }
        });

            layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise14Title);
                intent.putExtra("desc", exercise14Desc);
                intent.putExtra("gif", exercise14Gif);
                intent.putExtra("video", exercise14Video);
                startActivity(intent);
            }
        });

            layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise15Title);
                intent.putExtra("desc", exercise15Desc);
                intent.putExtra("gif", exercise15Gif);
                intent.putExtra("video", exercise15Video);
                startActivity(intent);
            }
        });
            // With the first countdown of 10000 ms the tick writes values from just under 100 down
            // toward 0, one per 100 ms.
            barra = (ProgressBar) findViewById(R.id.progressBar);
            // Turned 180 degrees, so the bar is drawn mirrored and shrinks from the opposite side.
            barra.setRotation(180);
            reloj = (TextView) findViewById(R.id.timer);
            sn = (TextView) findViewById(R.id.timer2);
            sn.setText(R.string.start);
            // The speaker is set up before any listener that speaks can run.
            voiceHelper = new TtsSpeaker();
            voiceHelper.init(this);
        ImageView close = (ImageView) findViewById(R.id.buttonClose);
            // Close shares the back path, so it also stops the countdown and opens Plan4Est.
            close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ImageView menu = (ImageView) findViewById(R.id.buttonMenu);
            // The menu dialog does not touch the flags, so a running countdown keeps going behind
            // it.
            menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                new MenuDialog(Dia04.this);
            }
        });
        ImageView edit = (ImageView) findViewById(R.id.buttonEditar);
            // Only paused is set, so the countdown cancels at its next tick and is not restarted
            // on return; milli keeps the time left for Continue.
            edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

            preferencias = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
            // Pausing before the dialog keeps the countdown from ending and leaving the screen
            // while the info is open; dismissing it does not resume.
            buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                new RoutineInfoDialog(Dia04.this);
            }
        });
        ImageView cont = (ImageView) findViewById(R.id.continuar);
            // Continue starts a new countdown, or resumes one that was paused, using the ms left
            // in milli.
            cont.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startCountdown();
            }
        });
        ImageView pause = (ImageView) findViewById(R.id.pausa);
            pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The pause prompt is spoken only when the voice preference is on (default on);
                // the flag is set either way.
                if (preferencias.getBoolean("voz", true)) {
                    Resources res = getResources();
                    String text = res.getString(R.string.sn_pause);
                    voiceHelper.speak(text);
                }
                // Takes effect at the next tick, when onTick sees the flag and cancels the timer.
                paused = true;
            }
        });

            onNewIntent(getIntent());

        }

        /**
         * Clears both flags, cancels the kept timer and starts a new one from milli with 100 ms
         * ticks. Otherwise the two flags and onPause are the only way to stop it.
         */
        private void startCountdown() {
            // Both flags are cleared first, or the new timer would cancel itself on its first
            // tick.
            paused = false;
            stopped = false;
            // Cancelling the old timer keeps two timers from ticking at once, since both would
            // write milli and both could reach onFinish.
            if (countdownTimer != null) countdownTimer.cancel();
            // Counts down from the remaining milli with a 100 ms interval. Example: a fresh start
            // with 10000 ms ticks about a hundred times before onFinish.
            countdownTimer = new CountdownTimer(milli, 100) {
                @Override
                public void onFinish() {
                    // A pause or stop that lands after the last tick still blocks the transition
                    // here.
                    if (paused || stopped) return;
                    if (preferencias.getBoolean("pito", true)) {
                        AlertSound.playAlert(getApplicationContext());
                    }
                    if (preferencias.getBoolean("voz", true)) {
                        // The spoken cue when the countdown ends is the first exercise's title.
                        String text = exercise1Title;
                        voiceHelper.speak(text);
                    }
                    // The bar is cleared and ActFrags opens without an animation. finishAffinity
                    // then closes this activity and those below it in the task, so back from
                    // ActFrags does not return here.
                    barra.setProgress(0);
                    Intent intent = new Intent(Dia04.this, ActFrags.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finishAffinity();
                }

                @Override
                public void onTick(long millisUntilFinished) {

                    // Pausing and stopping both act here by cancelling the timer; milli keeps the
                    // value from the previous tick.
                    if (paused || stopped) {
                        cancel();
                    } else {
                        // Integer division drops the fraction. Example: 7450 ms left shows "7",
                        // and 999 ms shows "0".
                        reloj.setText(String.valueOf(millisUntilFinished / 1000));
                        sn.setText("");
                        // Tenths of a second left. Example: 7450 / 100 = 74, so with a 10000 ms
                        // start the bar reads 74.
                        int our = (int) (millisUntilFinished / 100);
                        barra.setProgress(our);
                        // Stored so that Continue or onResume restarts from this point.
                        milli = millisUntilFinished;
                    }
                }
            }.start();

            // The start prompt is spoken after the timer starts, so speech does not delay the
            // countdown.
            if (preferencias.getBoolean("voz", true)) {
                Resources res = getResources();
                String text = res.getString(R.string.start2);
                voiceHelper.speak(text);
            }
        }

        /**
         * Builds and shows a bottom-anchored info dialog from the static routine fields; creating
         * an instance is enough, and the object keeps no state.
         */
        public class RoutineInfoDialog {
            RoutineInfoDialog(Context context) {
                final Dialog dialog = new Dialog(context);
                // The title feature has to be removed before setContentView, because Android
                // rejects window feature requests once content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                // A transparent window background lets the layout's own background and corners
                // show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_info_planes_rutina);
                // Width and height are set after the content so the dialog spans the screen width
                // and wraps its height.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setGravity(Gravity.BOTTOM);

                // All values come from the static fields written in onCreate, so the dialog shows
                // whatever day last ran onCreate.
                TextView txtDia = (TextView) dialog.findViewById(R.id.textDia);
                txtDia.setText(dayNumber);

                TextView txtPlan = (TextView) dialog.findViewById(R.id.textPlanes);
                txtPlan.setText(planTitleRes);

                TextView t_rutina = (TextView) dialog.findViewById(R.id.textRutina);
                t_rutina.setText(routineTitleRes);

                TextView t_desc = (TextView) dialog.findViewById(R.id.textDesc);
                t_desc.setText(routineDescRes);

                TextView t_ejer = (TextView) dialog.findViewById(R.id.textTimeEx);
                t_ejer.setText(exerciseSeconds);

                TextView t_rest = (TextView) dialog.findViewById(R.id.textTimeRest);
                t_rest.setText(restSeconds);

                TextView t_coach = (TextView) dialog.findViewById(R.id.textCoach);
                t_coach.setText(coachTextRes);

                // Besides OK, the dialog is cancelable, so back or a tap outside closes it too;
                // neither restarts the countdown.
                Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
        
    /**
     * Only a countdown that is running and not paused or stopped by the user is cancelled here and
     * marked for restart, so an explicit pause stays paused across leaving and returning.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !stopped) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting so a later resume does not start a second
        // countdown; startCountdown resumes from milli.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
