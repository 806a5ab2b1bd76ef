/*
 * Shows one day of a stretching plan. onCreate fills static day and exercise fields from string
 * resources and from the image and token holders, binds them to fifteen rows showing a title, an
 * animated image and a duration, and wires the close, menu, edit, info, play and pause buttons.
 * Tapping a row opens the detail screen with that exercise's values as extras. Play runs a
 * countdown through startCountdown, and most other handlers only set the paused or stopped flags,
 * which the tick callback checks so the timer cancels itself. A countdown that finishes with no
 * flag set may beep and speak, then opens the exercise sequence screen and calls finishAffinity.
 * onPause and onResume stop a running countdown and restart it from its last saved remaining time.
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

public class Dia17 extends AppCompatActivity {
    /**
     * Rotated 180 degrees in onCreate, so as the progress value falls during the countdown the bar
     * shrinks from the opposite end to an unrotated bar.
     */
    private ProgressBar progressBar;
    /**
     * Read for the keys "voz" (speech) and "pito" (alert sound), and each read defaults to true
     * when the key is absent.
     */
    private SharedPreferences prefs;
    /**
     * Shows whole seconds left, truncated from the tick's milliseconds.
     */
    private TextView timerText;
    /**
     * Shows the start prompt until the first tick that is not paused or stopped clears it.
     */
    private TextView statusText;
    /**
     * Set by the pause, info and edit buttons and by every row tap. Only startCountdown clears it,
     * so closing a dialog or returning from another screen leaves the countdown halted until play
     * is pressed.
     */
    private boolean paused = false;
    /**
     * Set by row taps and by onBackPressed, and cleared by startCountdown. Either flag set makes
     * the tick cancel and makes onFinish return early.
     */
    private boolean stopped = false;
    /**
     * Null until the first startCountdown. Each later call cancels the old instance before
     * replacing it, so two timers never tick at once.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Static, so these keep whatever the most recent onCreate assigned and outlive this instance.
     * InfoDialog reads the day fields from here.
     */
    public static int titleRes, planesRes, descRes, coachRes, dayNameRes,
            imageRes;
    /**
     * Held as strings because they go straight into setText on the rows and in the info dialog.
     */
    public static String dayNumber, exerciseSeconds, restSeconds;
    /**
     * Index n of each group belongs to row n of the layout. A row tap sends the four values with
     * the same index as extras.
     */
    public static String exercise1Title, exercise2Title, exercise3Title,
            exercise4Title, exercise5Title, exercise6Title, exercise7Title, exercise8Title,
            exercise9Title, exercise10Title, exercise11Title, exercise12Title, exercise13Title,
            exercise14Title, exercise15Title, exercise1Desc, exercise2Desc, exercise3Desc,
            exercise4Desc, exercise5Desc, exercise6Desc, exercise7Desc, exercise8Desc,
            exercise9Desc, exercise10Desc, exercise11Desc, exercise12Desc, exercise13Desc,
            exercise14Desc, exercise15Desc, exercise1Gif, exercise2Gif, exercise3Gif, exercise4Gif, exercise5Gif,
            exercise6Gif, exercise7Gif,
            exercise8Gif, exercise9Gif, exercise10Gif, exercise11Gif, exercise12Gif,
            exercise13Gif, exercise14Gif, exercise15Gif,
            /* Valores del extra "video" de cada ejercicio */
            exercise1Video, exercise2Video, exercise3Video, exercise4Video, exercise5Video,
            exercise6Video, exercise7Video, exercise8Video,
            exercise9Video, exercise10Video, exercise11Video, exercise12Video,
            exercise13Video, exercise14Video, exercise15Video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed to portrait, which also avoids recreating the activity on rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        dayNumber = "17";
        dayNameRes = R.string.dia17;
        titleRes = R.string.est_warm_02;
        coachRes = R.string.est_plans_04_desc;
        descRes = R.string.Desc_estiramientoa;
        planesRes = R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;

        // Header image, title, description and day number come from the static day fields just
        // assigned.
        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);

        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(titleRes);

        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);
        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

// Timing
        exerciseSeconds = "20";
        restSeconds = "15";

// Ejercicio 1
        exercise1Title = getResources().getString(R.string.est_27);
        exercise1Desc = getResources().getString(R.string.Desc_est_27);
        exercise1Gif = ExerciseGifUrls.gifEst27Url;
        exercise1Video = OpaqueTokens.tokenEst27;

// Ejercicio 2
        exercise2Title = getResources().getString(R.string.est_26);
        exercise2Desc = getResources().getString(R.string.Desc_est_26);
        exercise2Gif = ExerciseGifUrls.gifEst26Url;
        exercise2Video = OpaqueTokens.tokenEst26;

// Ejercicio 3
        exercise3Title = getResources().getString(R.string.est_20);
        exercise3Desc = getResources().getString(R.string.Desc_est_20);
        exercise3Gif = ExerciseGifUrls.gifEst20Url;
        exercise3Video = OpaqueTokens.tokenEst20;

// Ejercicio 4
        exercise4Title = getResources().getString(R.string.est_19);
        exercise4Desc = getResources().getString(R.string.Desc_est_19);
        exercise4Gif = ExerciseGifUrls.gifEst19Url;
        exercise4Video = OpaqueTokens.tokenEst19;

// Ejercicio 5
        exercise5Title = getResources().getString(R.string.est_11);
        exercise5Desc = getResources().getString(R.string.Desc_est_11);
        exercise5Gif = ExerciseGifUrls.gifEst11Url;
        exercise5Video = OpaqueTokens.tokenEst11;

// Ejercicio 6
        exercise6Title = getResources().getString(R.string.est_10);
        exercise6Desc = getResources().getString(R.string.Desc_est_10);
        exercise6Gif = ExerciseGifUrls.gifEst10Url;
        exercise6Video = OpaqueTokens.tokenEst10;

// Ejercicio 7
        exercise7Title = getResources().getString(R.string.est_46);
        exercise7Desc = getResources().getString(R.string.Desc_est_46);
        exercise7Gif = ExerciseGifUrls.gifEst46Url;
        exercise7Video = OpaqueTokens.tokenEst46;

// Ejercicio 8
        exercise8Title = getResources().getString(R.string.est_45);
        exercise8Desc = getResources().getString(R.string.Desc_est_45);
        exercise8Gif = ExerciseGifUrls.gifEst45Url;
        exercise8Video = OpaqueTokens.tokenEst45;

// Ejercicio 9
        exercise9Title = getResources().getString(R.string.est_30);
        exercise9Desc = getResources().getString(R.string.Desc_est_30);
        exercise9Gif = ExerciseGifUrls.gifEst30Url;
        exercise9Video = OpaqueTokens.tokenEst30;

// Ejercicio 10
        exercise10Title = getResources().getString(R.string.est_27);
        exercise10Desc = getResources().getString(R.string.Desc_est_27);
        exercise10Gif = ExerciseGifUrls.gifEst27Url;
        exercise10Video = OpaqueTokens.tokenEst27;

// Ejercicio 11
        exercise11Title = getResources().getString(R.string.est_26);
        exercise11Desc = getResources().getString(R.string.Desc_est_26);
        exercise11Gif = ExerciseGifUrls.gifEst26Url;
        exercise11Video = OpaqueTokens.tokenEst26;

// Ejercicio 12
        exercise12Title = getResources().getString(R.string.est_20);
        exercise12Desc = getResources().getString(R.string.Desc_est_20);
        exercise12Gif = ExerciseGifUrls.gifEst20Url;
        exercise12Video = OpaqueTokens.tokenEst20;

// Ejercicio 13
        exercise13Title = getResources().getString(R.string.est_19);
        exercise13Desc = getResources().getString(R.string.Desc_est_19);
        exercise13Gif = ExerciseGifUrls.gifEst19Url;
        exercise13Video = OpaqueTokens.tokenEst19;

// Ejercicio 14
        exercise14Title = getResources().getString(R.string.est_11);
        exercise14Desc = getResources().getString(R.string.Desc_est_11);
        exercise14Gif = ExerciseGifUrls.gifEst11Url;
        exercise14Video = OpaqueTokens.tokenEst11;

// Ejercicio 15
        exercise15Title = getResources().getString(R.string.est_10);
        exercise15Desc = getResources().getString(R.string.Desc_est_10);
        exercise15Gif = ExerciseGifUrls.gifEst10Url;
        exercise15Video = OpaqueTokens.tokenEst10;

        // Row n's title view receives exerciseNTitle. The ids text01 to text15 must exist in the
        // layout, or findViewById returns null and setText throws.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(exercise1Title);
        TextView text02 = findViewById(R.id.text02);
        text02.setText(exercise2Title);
        TextView text03 = findViewById(R.id.text03);
        text03.setText(exercise3Title);
        TextView text04 = findViewById(R.id.text04);
        text04.setText(exercise4Title);
        TextView text05 = findViewById(R.id.text05);
        text05.setText(exercise5Title);
        TextView text06 = findViewById(R.id.text06);
        text06.setText(exercise6Title);
        TextView text07 = findViewById(R.id.text07);
        text07.setText(exercise7Title);
        TextView text08 = findViewById(R.id.text08);
        text08.setText(exercise8Title);
        TextView text09 = findViewById(R.id.text09);
        text09.setText(exercise9Title);
        TextView text10 = findViewById(R.id.text10);
        text10.setText(exercise10Title);
        TextView text11 = findViewById(R.id.text11);
        text11.setText(exercise11Title);
        TextView text12 = findViewById(R.id.text12);
        text12.setText(exercise12Title);
        TextView text13 = findViewById(R.id.text13);
        text13.setText(exercise13Title);
        TextView text14 = findViewById(R.id.text14);
        text14.setText(exercise14Title);
        TextView text15 = findViewById(R.id.text15);
        text15.setText(exercise15Title);

        /* GIFS ======================================================== */
        GifImageView gif1 = findViewById(R.id.gif01);
        // Each row's animated view is loaded from the image value with the same index. Rows 10 to
        // 15 load the same sources as rows 1 to 6.
        ImageLoader.with(this).load(exercise1Gif).into(gif1);

        GifImageView gif2 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exercise2Gif).into(gif2);

        GifImageView gif3 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exercise3Gif).into(gif3);

        GifImageView gif4 = findViewById(R.id.gif04);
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


        // Every row shows the same duration, because all fifteen read the single exerciseSeconds
        // value.
        TextView secs1 = findViewById(R.id.secs01);
        secs1.setText(exerciseSeconds);
        TextView secs2 = findViewById(R.id.secs02);
        secs2.setText(exerciseSeconds);
        TextView secs3 = findViewById(R.id.secs03);
        secs3.setText(exerciseSeconds);
        TextView secs4 = findViewById(R.id.secs04);
        secs4.setText(exerciseSeconds);
        TextView secs5 = findViewById(R.id.secs05);
        secs5.setText(exerciseSeconds);
        TextView secs6 = findViewById(R.id.secs06);
        secs6.setText(exerciseSeconds);
        TextView secs7 = findViewById(R.id.secs07);
        secs7.setText(exerciseSeconds);
        TextView secs8 = findViewById(R.id.secs08);
        secs8.setText(exerciseSeconds);
        TextView secs9 = findViewById(R.id.secs09);
        secs9.setText(exerciseSeconds);
        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(exerciseSeconds);
        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(exerciseSeconds);
        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(exerciseSeconds);
        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseSeconds);
        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseSeconds);
        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseSeconds);

        // Each row's whole layout is the tap target, not just its title or image.
        LinearLayout layout1 = findViewById(R.id.layoutEjer01);
        LinearLayout layout2 = findViewById(R.id.layoutEjer02);
        LinearLayout layout3 = findViewById(R.id.layoutEjer03);
        LinearLayout layout4 = findViewById(R.id.layoutEjer04);
        LinearLayout layout5 = findViewById(R.id.layoutEjer05);
        LinearLayout layout6 = findViewById(R.id.layoutEjer06);
        LinearLayout layout7 = findViewById(R.id.layoutEjer07);
        LinearLayout layout8 = findViewById(R.id.layoutEjer08);
        LinearLayout layout9 = findViewById(R.id.layoutEjer09);
        LinearLayout layout10 = findViewById(R.id.layoutEjer10);
        LinearLayout layout11 = findViewById(R.id.layoutEjer11);
        LinearLayout layout12 = findViewById(R.id.layoutEjer12);
        LinearLayout layout13 = findViewById(R.id.layoutEjer13);
        LinearLayout layout14 = findViewById(R.id.layoutEjer14);
        LinearLayout layout15 = findViewById(R.id.layoutEjer15);

        // Sets both flags before leaving, so a running countdown cancels on its next tick and
        // onPause leaves restartOnResume false. After returning, the countdown stays halted until
        // play is pressed. The detail screen receives the extras "titulo", "desc", "gif" and
        // "video".
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise1Title);
                i.putExtra("desc", exercise1Desc);
                i.putExtra("gif", exercise1Gif);
                i.putExtra("video", exercise1Video);
                startActivity(i);
            }
        });

        // Same as row 1, with exercise 2's values. Rows 3 to 15 below follow the same pattern for
        // their own index.
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise2Title);
                i.putExtra("desc", exercise2Desc);
                i.putExtra("gif", exercise2Gif);
                i.putExtra("video", exercise2Video);
                startActivity(i);
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise3Title);
                i.putExtra("desc", exercise3Desc);
                i.putExtra("gif", exercise3Gif);
                i.putExtra("video", exercise3Video);
                startActivity(i);
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise4Title);
                i.putExtra("desc", exercise4Desc);
                i.putExtra("gif", exercise4Gif);
                i.putExtra("video", exercise4Video);
                startActivity(i);
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise5Title);
                i.putExtra("desc", exercise5Desc);
                i.putExtra("gif", exercise5Gif);
                i.putExtra("video", exercise5Video);
                startActivity(i);
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise6Title);
                i.putExtra("desc", exercise6Desc);
                i.putExtra("gif", exercise6Gif);
                i.putExtra("video", exercise6Video);
                startActivity(i);
            }
        });
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise7Title);
                i.putExtra("desc", exercise7Desc);
                i.putExtra("gif", exercise7Gif);
                i.putExtra("video", exercise7Video);
                startActivity(i);
            }
        });
        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise8Title);
                i.putExtra("desc", exercise8Desc);
                i.putExtra("gif", exercise8Gif);
                i.putExtra("video", exercise8Video);
                startActivity(i);
            }
        });
        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise9Title);
                i.putExtra("desc", exercise9Desc);
                i.putExtra("gif", exercise9Gif);
                i.putExtra("video", exercise9Video);
                startActivity(i);
            }
        });
        // Row 10 sends the same values as row 1, because exercise 10 was filled from the same
        // resources.
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise10Title);
                i.putExtra("desc", exercise10Desc);
                i.putExtra("gif", exercise10Gif);
                i.putExtra("video", exercise10Video);
                startActivity(i);
            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise11Title);
                i.putExtra("desc", exercise11Desc);
                i.putExtra("gif", exercise11Gif);
                i.putExtra("video", exercise11Video);
                startActivity(i);
            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise12Title);
                i.putExtra("desc", exercise12Desc);
                i.putExtra("gif", exercise12Gif);
                i.putExtra("video", exercise12Video);
                startActivity(i);
            }
        });
        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise13Title);
                i.putExtra("desc", exercise13Desc);
                i.putExtra("gif", exercise13Gif);
                i.putExtra("video", exercise13Video);
                startActivity(i);
            }
        });
        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise14Title);
                i.putExtra("desc", exercise14Desc);
                i.putExtra("gif", exercise14Gif);
                i.putExtra("video", exercise14Video);
                startActivity(i);
            }
        });
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", exercise15Title);
                i.putExtra("desc", exercise15Desc);
                i.putExtra("gif", exercise15Gif);
                i.putExtra("video", exercise15Video);
                startActivity(i);
            }
        });


        // Progress is set to remainingMillis / 100 on each tick, so the initial 10000 ms maps to
        // 100 and the bar empties toward 0.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        statusText.setText(R.string.start);

        // Assigned here after construction. The field's "= null" initializer runs when the
        // instance is constructed, before onCreate, so it does not overwrite this.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(this);
        ImageView close = findViewById(R.id.buttonClose);
        // Goes through onBackPressed, so the close button also sets stopped and opens the plan
        // screen.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //menu
        ImageView menu = findViewById(R.id.buttonMenu);
        // No countdown flag is set here, so a running countdown keeps going while the menu is
        // shown.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(Dia17.this);
            }
        });
// Acceder a la configuración de la actividad
        ImageView edit = findViewById(R.id.buttonEditar);
        // Sets paused before leaving, so the timer cancels itself and onPause does not arm a
        // restart. On return, play resumes from the last saved remainingMillis.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                Intent configIntent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(configIntent);
            }
        });
        // Assigned after the handlers that read prefs are registered. Those handlers cannot fire
        // until onCreate returns, so prefs is set by then.
        prefs = PreferenceManager.getDefaultSharedPreferences(this); // Obtener las preferencias del usuario

        ImageView info = findViewById(R.id.buttonInfo);
        // Pauses the countdown while the info dialog is up. Dismissing the dialog does not clear
        // paused, so the user must press play.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                new InfoDialog(Dia17.this);
            }
        });
        ImageView play = findViewById(R.id.continuar);
        // startCountdown also works as a restart: pressing play while running cancels the current
        // timer and starts again from the last saved tick value.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCountdown();
            }
        });
        ImageView pause = findViewById(R.id.pausa);
        // Speaks the pause text only when "voz" is on. Setting paused stops the timer at its next
        // tick, and remainingMillis holds the time to resume from.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String ps = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(ps);
                }
                paused = true;
            }
        }); // fin PAUSE
        // This class does not override onNewIntent, so the launch intent is passed to the
        // inherited handler.
        onNewIntent(getIntent());
    }

    /**
     * Starting length of the countdown, overwritten on each tick that is neither paused nor
     * stopped. For example, a pause right after a tick at 6420 makes the next play run for 6420
     * ms.
     */
    private long remainingMillis = 10000; // 10 segundos

    /**
     * Created in onCreate and used for the start, pause and finish announcements.
     */
    private TtsSpeaker voiceSpeaker = null;
// Método para iniciar o reanudar el conteo regresivo
    private void startCountdown() {
        paused = false;
        stopped = false;

        if (countdownTimer != null) countdownTimer.cancel();
        // Built from remainingMillis, with 100 as its step, the same unit the progress division
        // below uses.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only a restart or onPause cancels it from outside. Every other handler that
                // should halt it sets paused or stopped, and this check cancels it on the next
                // tick, up to 100 ms later. remainingMillis keeps the last tick's value, so
                // pressing play resumes from there.
                if (paused || stopped) {
                    // Detener el conteo si está pausado o detenido
                    cancel();
                } else {
                    // Actualizar el TextView con el tiempo restante
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start prompt once counting is visible.
                    statusText.setText("");
                    // Actualizar la barra de progreso
                    progressBar.setProgress((int) (millisUntilFinished / 100));

                    // Guardar el tiempo restante
                    remainingMillis = millisUntilFinished;
                }
            }

            // Método ejecutado al finalizar el conteo
            @Override
            public void onFinish() {
                // Covers a flag set after the last tick but before finish: the screen stays where
                // it is and nothing plays.
                if (paused || stopped) return;
                // Plays the alert unless "pito" is stored as false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                // Si la voz está habilitada, leer el texto
                if (prefs.getBoolean("voz", true)) {
                    // Announces exercise 1's title as the countdown hands over to the next screen.
                    String start = exercise1Title;
                    voiceSpeaker.speak(start);
                }
                // Reiniciar la barra de progreso
                progressBar.setProgress(0);
                // Opens the exercise sequence with no extras. The zero transition arguments remove
                // the animation, and finishAffinity finishes this activity and the ones below it
                // in the task, so back does not return here.
                Intent i = new Intent(Dia17.this, ActFrags.class);
                Dia17.this.startActivity(i);
                Dia17.this.overridePendingTransition(0, 0);
                finishAffinity();
            }

        }.start();
        // Anunciar el inicio del conteo con el sintetizador de texto a voz
        if (prefs.getBoolean("voz", true)) {
            // Spoken after start(), so the announcement overlaps the first ticks instead of
            // delaying them.
            String startText = getResources().getString(R.string.start2);
            voiceSpeaker.speak(startText);
        }
    }

    // Diálogo con la información del día
    public class InfoDialog {
        /**
         * Builds and shows a fresh dialog each time it is constructed. The text comes from the
         * static day fields, so it shows whatever the last onCreate stored.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // Must come before setContentView, because Android rejects window features requested
            // after the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background and shape show at
            // the edges.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //transparent background
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and content height, applied after setContentView so the layout's own
            // parameters do not override it.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //Width = full screen, Height = content fit
            // Set on the window attributes before show(), so the animation applies to both opening
            // and closing.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation; //animación para mostrar ventana
            // Anchors the sheet to the bottom of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Views are looked up on the dialog, not the activity, because they belong to the
            // dialog layout that shares ids such as textDia with the activity.
            final TextView textDia2 = dialog.findViewById(R.id.textDia);
            textDia2.setText(dayNumber);
            final TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planesRes);
            final TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(titleRes);
            final TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);
            final TextView textExSeg = dialog.findViewById(R.id.textTimeEx);
            // Exercise and rest durations are shown as the stored strings, with no unit added
            // here.
            textExSeg.setText(exerciseSeconds);
            final TextView textResSeg = dialog.findViewById(R.id.textTimeRest);
            textResSeg.setText(restSeconds);
            final TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);

            final Button btnOk = dialog.findViewById(R.id.buttonOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog. paused stays set, so the countdown does not resume
                    // by itself.
                    dialog.dismiss(); //cerrar diagolo INFO
                }
            });
            // Shown last, after every view and listener is set.
            dialog.show(); // Mostrar cuadro de diagolo INFO
        }
    }// fin Clase dialog INFO

    /* Al presionar atras, cerrar esta actividad y volver al plan */
    @Override
    public void onBackPressed() {
        // Set before finish so a running timer cancels on its next tick, its onFinish returns
        // early, and onPause does not arm a restart.
        stopped = true; // Establecer el estado en detenido
        // finish() only marks the activity for closing, so the plan screen below is still started.
        finish();
        Intent i = new Intent(Dia17.this, Plan4Est.class);
        startActivity(i);
    }


    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !stopped) {
            // Cancelled directly here because the tick check alone would keep the timer running in
            // the background. For example, leaving at 4300 ms remaining arms a restart for 4300
            // ms.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The superclass call comes after the cancel, and it runs whether or not a countdown was
        // active.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            // Cleared first so a later onResume without a new onPause does not start a second
            // countdown.
            restartOnResume = false;
            // startCountdown clears both flags and, with speech enabled, announces the start
            // again.
            startCountdown();
        }
    }

}
