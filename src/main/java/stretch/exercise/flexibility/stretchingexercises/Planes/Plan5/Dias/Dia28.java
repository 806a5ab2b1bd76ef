/*
 * Shows day 28 of a stretching plan. onCreate stores the title, description, GIF URL and video
 * value of fifteen exercises in public static fields and fills the list rows from them; tapping a
 * row opens DetailActCls with that row's data. The continue button starts a countdown from
 * remainingMillis in 100 ms ticks, which updates the digit text and the progress bar. When the
 * countdown reaches zero it may beep and speak the first title, then launches ActFrags and closes
 * the stack below it. Click handlers, timer callbacks and lifecycle methods share the paused and
 * finishing flags: setting either one makes the next tick cancel the timer and keeps onFinish from
 * advancing.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Every onCreate overwrites the static fields with this day's values, so any reader sees what the
 * most recently created instance stored. The instance fields hold the timer widgets and the
 * countdown state.
 */
public class Dia28 extends AppCompatActivity {
    //Nombrar Titulo,descripcion y URL de las imagenes y tiempos
    public static String title01;
    public static String title02;
    public static String title03;
    public static String title04;
    public static String title05;
    public static String title06;
    public static String title07;
    public static String title08;
    public static String title09;
    public static String title10;
    public static String title11;
    public static String title12;
    public static String title13;
    public static String title14;
    public static String title15;
    /**
     * Descriptions use the same 01 to 15 order as the titles; each one is sent as the "desc" extra
     * when its row is tapped.
     */
    public static String desc01;
    public static String desc02;
    public static String desc03;
    public static String desc04;
    public static String desc05;
    public static String desc06;
    public static String desc07;
    public static String desc08;
    public static String desc09;
    public static String desc10;
    public static String desc11;
    public static String desc12;
    public static String desc13;
    public static String desc14;
    public static String desc15;
    /**
     * GIF addresses copied from ExerciseGifUrls; each is loaded into its row image and also
     * forwarded as the "gif" extra.
     */
    public static String gifUrl01;
    public static String gifUrl02;
    public static String gifUrl03;
    public static String gifUrl04;
    public static String gifUrl05;
    public static String gifUrl06;
    public static String gifUrl07;
    public static String gifUrl08;
    public static String gifUrl09;
    public static String gifUrl10;
    public static String gifUrl11;
    public static String gifUrl12;
    public static String gifUrl13;
    public static String gifUrl14;
    public static String gifUrl15;
    /**
     * Video values copied from OpaqueTokens and forwarded unchanged as the "video" extra; nothing
     * in this class reads their content.
     */
    public static String video01;
    public static String video02;
    public static String video03;
    public static String video04;
    public static String video05;
    public static String video06;
    public static String video07;
    public static String video08;
    public static String video09;
    public static String video10;
    public static String video11;
    public static String video12;
    public static String video13;
    public static String video14;
    public static String video15;
    /**
     * Exercise and rest lengths in seconds, kept as strings because they are only set as TextView
     * text (row labels and info dialog); the countdown itself runs from remainingMillis, not from
     * these.
     */
    public static String exerciseSecs;
    public static String restSecs;
    /**
     * Day label shown in the header and again in the info dialog.
     */
    public static String dayNumber;
    /**
     * Resource IDs, not text: setImageResource and setText(int) resolve them, so each must hold a
     * real drawable or string ID or the lookup throws.
     */
    public static int planImageRes;
    public static int routineTitleRes;
    public static int routineDescRes;
    public static int coachTextRes;
    public static int dayTitleRes;
    public static int planTitleRes;
    /**
     * timerText shows whole seconds left; timerLabel shows the start prompt until the first
     * running tick clears it.
     */
    private TextView timerText;
    private TextView timerLabel;
    private ProgressBar progressBar;
    /**
     * Read for "voz" (speech) and "pito" (beep); both count as on when the key is absent, because
     * every lookup defaults to true.
     */
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate, before any handler that calls speak can run.
     */
    private TtsSpeaker speechPlayer = null;
    /**
     * Set by the pause, edit and info buttons and by row taps; startCountdown clears it. While
     * true, the next tick cancels the timer and onFinish returns without advancing.
     */
    private boolean paused = false;
    /**
     * Set by back press and row taps; it stops the timer the same way paused does, and it also
     * keeps onPause from arming a restart.
     */
    private boolean finishing = false;
    /**
     * Replaced on each startCountdown after the old one is cancelled, so at most one countdown
     * ticks at a time.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in milliseconds, starting at 10000. Every running tick stores its
     * millisUntilFinished here, so a restart continues from the last tick: paused at 6,300 ms,
     * continue builds a 6,300 ms timer.
     */
    private long remainingMillis = 10000;

    /**
     * Sets finishing first, so a running countdown cancels itself on its next tick and onPause
     * does not arm a restart. Then it closes this screen and opens Plan5Est.
     */
    @Override
    public void onBackPressed() {
        finishing = true;
        finish();
        startActivity(new Intent(Dia28.this, Plan5Est.class));
    }

    /**
     * Order matters here: the static fields must be assigned before the rows and images read them.
     * The listeners only run after onCreate returns, so prefs and speechPlayer being assigned
     * below some of them is enough.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so rotation never recreates the activity and resets the
        // countdown state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Header values for day 28; the info dialog reads these same fields later.
        dayNumber = "28";
        dayTitleRes = R.string.dia28;
        routineTitleRes = R.string.est_warm_09;
        coachTextRes = R.string.est_plans_05_desc;
        routineDescRes = R.string.Desc_estiramientob;
        planTitleRes = R.string.est_plans_05;
        planImageRes = R.drawable.est_plans_05;

        ((ImageView) findViewById(R.id.image)).setImageResource(planImageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        //Tiempo de ejercicios y descanso
        exerciseSecs = "20";
        // restSecs is shown only in the info dialog; no row or timer uses it.
        restSecs = "15";

        //Ejer 01 - Nombre,Descripción,URL,video
        title01 = getResources().getString(R.string.est_74);
        // Each of the fifteen blocks follows one pattern: a localized title and description from
        // string resources, and a GIF URL and video value from shared constant holders. The 01 to
        // 15 suffix decides which row shows the exercise.
        desc01 = getResources().getString(R.string.Desc_est_74);
        gifUrl01 = ExerciseGifUrls.gifEst74Url;
        video01 = OpaqueTokens.videoEst74;


        //Ejer 02 - Nombre,Descripción,URL,video
        title02 = getResources().getString(R.string.est_73);
        desc02 = getResources().getString(R.string.Desc_est_73);
        gifUrl02 = ExerciseGifUrls.gifEst73Url;
        video02 = OpaqueTokens.videoEst73;


        //Ejer 03 - Nombre,Descripción,URL,video
        title03 = getResources().getString(R.string.est_72);
        desc03 = getResources().getString(R.string.Desc_est_72);
        gifUrl03 = ExerciseGifUrls.gifEst72Url;
        video03 = OpaqueTokens.videoEst72;


        //Ejer 04 - Nombre,Descripción,URL,video
        title04 = getResources().getString(R.string.est_71);
        desc04 = getResources().getString(R.string.Desc_est_71);
        gifUrl04 = ExerciseGifUrls.gifEst71Url;
        video04 = OpaqueTokens.videoEst71;


        //Ejer 05 - Nombre,Descripción,URL,video
        title05 = getResources().getString(R.string.est_70);
        desc05 = getResources().getString(R.string.Desc_est_70);
        gifUrl05 = ExerciseGifUrls.gifEst70Url;
        video05 = OpaqueTokens.videoEst70;


        //Ejer 06 - Nombre,Descripción,URL,video
        title06 = getResources().getString(R.string.est_63);
        desc06 = getResources().getString(R.string.Desc_est_63);
        gifUrl06 = ExerciseGifUrls.gifEst63Url;
        video06 = OpaqueTokens.videoEst63;


        //Ejer 07 - Nombre,Descripción,URL,video
        title07 = getResources().getString(R.string.est_46);
        desc07 = getResources().getString(R.string.Desc_est_46);
        gifUrl07 = ExerciseGifUrls.gifEst46Url;
        video07 = OpaqueTokens.videoEst46;


        //Ejer 08 - Nombre,Descripción,URL,video
        title08 = getResources().getString(R.string.est_45);
        desc08 = getResources().getString(R.string.Desc_est_45);
        gifUrl08 = ExerciseGifUrls.gifEst45Url;
        video08 = OpaqueTokens.videoEst45;


        //Ejer 09 - Nombre,Descripción,URL,video
        title09 = getResources().getString(R.string.est_32);
        desc09 = getResources().getString(R.string.Desc_est_32);
        gifUrl09 = ExerciseGifUrls.gifEst32Url;
        video09 = OpaqueTokens.videoEst32;


        //Ejer 10 - Nombre,Descripción,URL,video
        title10 = getResources().getString(R.string.est_30);
        desc10 = getResources().getString(R.string.Desc_est_30);
        gifUrl10 = ExerciseGifUrls.gifEst30Url;
        video10 = OpaqueTokens.videoEst30;


        //Ejer 11 - Nombre,Descripción,URL,video
        title11 = getResources().getString(R.string.est_27);
        desc11 = getResources().getString(R.string.Desc_est_27);
        gifUrl11 = ExerciseGifUrls.gifEst27Url;
        video11 = OpaqueTokens.videoEst27;


        //Ejer 12 - Nombre,Descripción,URL,video
        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gifUrl12 = ExerciseGifUrls.gifEst26Url;
        video12 = OpaqueTokens.videoEst26;


        //Ejer 13 - Nombre,Descripción,URL,video
        title13 = getResources().getString(R.string.est_20);
        desc13 = getResources().getString(R.string.Desc_est_20);
        gifUrl13 = ExerciseGifUrls.gifEst20Url;
        video13 = OpaqueTokens.videoEst20;


        //Ejer 14 - Nombre,Descripción,URL,video
        title14 = getResources().getString(R.string.est_19);
        desc14 = getResources().getString(R.string.Desc_est_19);
        gifUrl14 = ExerciseGifUrls.gifEst19Url;
        video14 = OpaqueTokens.videoEst19;


        //Ejer 15 - Nombre,Descripción,URL,video
        title15 = getResources().getString(R.string.est_06);
        // Exercise 15 is the last; its row container is looked up and wired after the other
        // fourteen, further down.
        desc15 = getResources().getString(R.string.Desc_est_06);
        gifUrl15 = ExerciseGifUrls.gifEst06Url;
        video15 = OpaqueTokens.videoEst06;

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

        // Pairs are fixed by suffix, gif01 with gifUrl01 and so on; a mismatched pair would show
        // the wrong animation next to a title.
        GifImageView gif1 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(gifUrl01).into(gif1);
        GifImageView gif2 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifUrl02).into(gif2);
        GifImageView gif3 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifUrl03).into(gif3);
        GifImageView gif4 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifUrl04).into(gif4);
        GifImageView gif5 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifUrl05).into(gif5);
        GifImageView gif6 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifUrl06).into(gif6);
        GifImageView gif7 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifUrl07).into(gif7);
        GifImageView gif8 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifUrl08).into(gif8);
        GifImageView gif9 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifUrl09).into(gif9);
        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gifUrl10).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gifUrl11).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gifUrl12).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gifUrl13).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gifUrl14).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gifUrl15).into(gif15);

        ((TextView) findViewById(R.id.secs01)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs02)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs03)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs04)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs05)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs06)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs07)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs08)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs09)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs10)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs11)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs12)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs13)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs14)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs15)).setText(exerciseSecs);


        // Row containers; each listener below sends its own exercise's four values, so the title,
        // desc, gifUrl and video suffixes must match the row's suffix.
        final LinearLayout linearL1 = findViewById(R.id.layoutEjer01);
        final LinearLayout linearL2 = findViewById(R.id.layoutEjer02);
        final LinearLayout linearL3 = findViewById(R.id.layoutEjer03);
        final LinearLayout linearL4 = findViewById(R.id.layoutEjer04);
        final LinearLayout linearL5 = findViewById(R.id.layoutEjer05);
        final LinearLayout linearL6 = findViewById(R.id.layoutEjer06);
        final LinearLayout linearL7 = findViewById(R.id.layoutEjer07);
        final LinearLayout linearL8 = findViewById(R.id.layoutEjer08);
        final LinearLayout linearL9 = findViewById(R.id.layoutEjer09);
        final LinearLayout linearL10 = findViewById(R.id.layoutEjer10);
        final LinearLayout linearL11 = findViewById(R.id.layoutEjer11);
        final LinearLayout linearL12 = findViewById(R.id.layoutEjer12);
        final LinearLayout linearL13 = findViewById(R.id.layoutEjer13);
        final LinearLayout linearL14 = findViewById(R.id.layoutEjer14);
        linearL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set, so a running countdown cancels on its next tick and onPause
                // does not arm a restart. After coming back from the detail screen the user must
                // press continue.
                paused = true;
                finishing = true;
                // The extras go under the keys titulo, desc, gif and video; the detail screen gets
                // the values under those names.
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title01);
                mostrar.putExtra("desc", desc01);
                mostrar.putExtra("gif", gifUrl01);
                mostrar.putExtra("video", video01);
                startActivity(mostrar);
            }
        });
        // Same as row 1, with exercise 2's values.
        linearL2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title02);
                mostrar.putExtra("desc", desc02);
                mostrar.putExtra("gif", gifUrl02);
                mostrar.putExtra("video", video02);
                startActivity(mostrar);
            }
        });
        // Same pattern for row 3; rows 4 to 14 below repeat it with their own suffix.
        linearL3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title03);
                mostrar.putExtra("desc", desc03);
                mostrar.putExtra("gif", gifUrl03);
                mostrar.putExtra("video", video03);
                startActivity(mostrar);
            }
        });
        linearL4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title04);
                mostrar.putExtra("desc", desc04);
                mostrar.putExtra("gif", gifUrl04);
                mostrar.putExtra("video", video04);
                startActivity(mostrar);
            }
        });
        linearL5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title05);
                mostrar.putExtra("desc", desc05);
                mostrar.putExtra("gif", gifUrl05);
                mostrar.putExtra("video", video05);
                startActivity(mostrar);
            }
        });
        linearL6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title06);
                mostrar.putExtra("desc", desc06);
                mostrar.putExtra("gif", gifUrl06);
                mostrar.putExtra("video", video06);
                startActivity(mostrar);
            }
        });
        linearL7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title07);
                mostrar.putExtra("desc", desc07);
                mostrar.putExtra("gif", gifUrl07);
                mostrar.putExtra("video", video07);
                startActivity(mostrar);
            }
        });
        linearL8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title08);
                mostrar.putExtra("desc", desc08);
                mostrar.putExtra("gif", gifUrl08);
                mostrar.putExtra("video", video08);
                startActivity(mostrar);
            }
        });
        linearL9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title09);
                mostrar.putExtra("desc", desc09);
                mostrar.putExtra("gif", gifUrl09);
                mostrar.putExtra("video", video09);
                startActivity(mostrar);
            }
        });
        linearL10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title10);
                mostrar.putExtra("desc", desc10);
                mostrar.putExtra("gif", gifUrl10);
                mostrar.putExtra("video", video10);
                startActivity(mostrar);
            }
        });
        linearL11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title11);
                mostrar.putExtra("desc", desc11);
                mostrar.putExtra("gif", gifUrl11);
                mostrar.putExtra("video", video11);
                startActivity(mostrar);
            }
        });
        linearL12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title12);
                mostrar.putExtra("desc", desc12);
                mostrar.putExtra("gif", gifUrl12);
                mostrar.putExtra("video", video12);
                startActivity(mostrar);
            }
        });
        linearL13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title13);
                mostrar.putExtra("desc", desc13);
                mostrar.putExtra("gif", gifUrl13);
                mostrar.putExtra("video", video13);
                startActivity(mostrar);
            }
        });
        linearL14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title14);
                mostrar.putExtra("desc", desc14);
                mostrar.putExtra("gif", gifUrl14);
                mostrar.putExtra("video", video14);
                startActivity(mostrar);
            }
        });
        // Row 15 is found here instead of with the others; its handler works exactly like rows 1
        // to 14.
        final LinearLayout linearL15 = findViewById(R.id.layoutEjer15);
        linearL15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent mostrar = new Intent(getApplicationContext(), DetailActCls.class);
                mostrar.putExtra("titulo", title15);
                mostrar.putExtra("desc", desc15);
                mostrar.putExtra("gif", gifUrl15);
                mostrar.putExtra("video", video15);
                startActivity(mostrar);
            }
        });
        progressBar = findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn mirrored end to end and its fill shrinks toward
        // the opposite side as progress falls.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // Shows the start prompt until the first running tick replaces it with an empty string.
        timerLabel.setText(R.string.start);
        speechPlayer = new TtsSpeaker();
        // Speech is set up once here; every later speak call uses this instance.
        speechPlayer.init(this);

        ImageView closeb = findViewById(R.id.buttonClose);
        closeb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close reuses the back behaviour, so it also stops the countdown and opens
                // Plan5Est.
                onBackPressed();
            }
        });

        ImageView menub = findViewById(R.id.buttonMenu);
        menub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu does not set paused, so a running countdown keeps going behind it and
                // may still advance to ActFrags.
                new MenuDialog(Dia28.this);
            }
        });

        ImageView editb = findViewById(R.id.buttonEditar);
        editb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set: the countdown stops on its next tick, and onPause then skips
                // the restart, so coming back from settings leaves it stopped.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned before any listener can fire; the pause handler and the timer callbacks read
        // it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView infob = findViewById(R.id.buttonInfo);
        infob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses before showing the dialog; dismissing it does not resume, so the user
                // presses continue.
                paused = true;
                new InfoDialog(Dia28.this);
            }
        });

        ImageView continuarb = findViewById(R.id.continuar);
        continuarb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Used both for the first start and to resume after a pause, because
                // startCountdown always builds the timer from remainingMillis.
                startCountdown();
            }
        });

        ImageView pausab = findViewById(R.id.pausa);
        pausab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken cue depends on "voz" (on by default). The timer is not cancelled
                // here; it cancels itself on its next tick, about 100 ms later, and
                // remainingMillis keeps the value of the last running tick.
                if (prefs.getBoolean("voz", true)) {
                    String pa = getResources().getString(R.string.sn_pause);
                    speechPlayer.speak(pa);
                }
                paused = true;
            }
        });

        onNewIntent(getIntent());

    }

    /**
     * Built and shown entirely in its constructor, so `new InfoDialog(...)` is the whole use and
     * no reference is kept. It reads the outer static fields, so it shows whatever onCreate stored
     * last.
     */
    public class InfoDialog {

        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // The title bar is removed before setContentView, because window features must be
            // requested before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent background lets the layout's own shape show. The window is then made
            // full width and content height, gets the DialogAnimation style and is anchored to the
            // bottom.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            TextView datos0 = dialog.findViewById(R.id.textDia);
            datos0.setText(dayNumber);
            TextView datos1 = dialog.findViewById(R.id.textPlanes);
            // These three calls and the coach text pass int resource IDs, which setText(int)
            // resolves to strings.
            datos1.setText(planTitleRes);
            TextView datos2 = dialog.findViewById(R.id.textRutina);
            datos2.setText(routineTitleRes);
            TextView datos3 = dialog.findViewById(R.id.textDesc);
            datos3.setText(routineDescRes);
            TextView datos4 = dialog.findViewById(R.id.textTimeEx);
            // exerciseSecs and restSecs are Strings and use the CharSequence overload; turning
            // them into an int would make setText treat the number as a resource ID.
            datos4.setText(exerciseSecs);
            TextView datos5 = dialog.findViewById(R.id.textTimeRest);
            datos5.setText(restSecs);
            TextView datos6 = dialog.findViewById(R.id.textCoach);
            datos6.setText(coachTextRes);

            Button dialogButton = dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismiss only closes the dialog; paused stays true until continue is pressed.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Both flags are cleared first; otherwise the new timer's first tick would see them and cancel
     * itself. Any previous timer is cancelled so two never tick together.
     */
    private void startCountdown() {
        paused = false;
        finishing = false;
        if (countdownTimer != null) countdownTimer.cancel();
        // A tick every 100 ms from the stored remaining time: at 7,450 ms left the text reads "7"
        // (integer division by 1000) and the bar value is 74.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // A timer that runs out after a pause, row tap or back press must not move on to
                // the next screen.
                if (paused || finishing) return;
                // Beep only when "pito" is on or unset.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // The first exercise's title is announced before the next screen opens, so the
                    // user hears what comes first.
                    speechPlayer.speak(title01);
                }
                // The bar is cleared because a final tick may have left it above zero.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia28.this, ActFrags.class);
                startActivity(intent);
                // Suppresses the transition animation between this screen and ActFrags.
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, so back from ActFrags does not land here.
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Only running ticks update the display and the saved time. Otherwise the else
                // branch cancels, which is how the flags actually stop the timer.
                if (!paused && !finishing) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerLabel.setText("");
                    // Progress is counted in 100 ms steps: 10000 ms gives 100 at the start and
                    // falls toward 0; the bar's maximum comes from the layout.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saved on running ticks only, so a paused countdown resumes from the last
                    // shown value.
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
        }.start();
        // The start cue plays on every startCountdown, including the automatic restart from
        // onResume.
        if (prefs.getBoolean("voz", true)) {
            String so = getResources().getString(R.string.start2);
            speechPlayer.speak(so);
        }
    }

    /**
     * The flag checks keep a countdown already stopped by pause, a row tap, the edit button or
     * back from being revived; only one the user left running is restarted.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finishing) {
            countdownTimer.cancel();
            // Remembered here because the activity cannot tell in onResume whether the timer had
            // been running.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later resume without a running countdown
        // does not start one. The restart continues from remainingMillis and repeats the start
        // cue.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }

}
