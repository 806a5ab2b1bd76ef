/*
 * Shows one day of a stretching plan: fifteen exercises, each with a title, an animated image and
 * a fixed time, plus a short countdown that opens the ActFrags screen when it runs out. onCreate
 * fills public static fields with each exercise's strings and the day's resource ids, then binds
 * them to the views. The click handlers and the nested InfoDialog read those same fields. The
 * countdown is steered by two flags: startCountdown clears paused and exiting, and every path that
 * halts or leaves the screen sets one, so the running timer cancels itself on its next tick.
 * onPause and onResume stop and restart a countdown that was running when the screen went away,
 * continuing from remainingMillis.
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
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * onCreate assigns the static fields below on every creation, so they hold the values of the most
 * recently created instance and are shared across the process rather than kept per screen.
 */
public class Dia16 extends AppCompatActivity {

    // Ejercicio1
    public static String title01;
    /**
     * Each exercise N has four static strings: a title and a description from string resources,
     * the value handed to ImageLoader for its image, and a value from OpaqueTokens sent under the
     * extra key video. The number N matches the row ids in the layout (text01, gif01, secs01,
     * layoutEjer01, and so on).
     */
    public static String desc01;
    public static String gif01;
    public static String video01;

    // Ejercicio2
    public static String title02;
    public static String desc02;
    public static String gif02;
    public static String video02;

    // Ejercicio3
    public static String title03;
    public static String desc03;
    public static String gif03;
    public static String video03;

    // Ejercicio4
    public static String title04;
    public static String desc04;
    public static String gif04;
    public static String video04;

    // Ejercicio5
    public static String title05;
    public static String desc05;
    public static String gif05;
    public static String video05;

    // Ejercicio6
    public static String title06;
    public static String desc06;
    public static String gif06;
    public static String video06;

    // Ejercicio7
    public static String title07;
    public static String desc07;
    public static String gif07;
    public static String video07;

    // Ejercicio8
    public static String title08;
    public static String desc08;
    public static String gif08;
    public static String video08;

    // Ejercicio9
    public static String title09;
    public static String desc09;
    public static String gif09;
    public static String video09;

    // Ejercicio10
    public static String title10;
    public static String desc10;
    public static String gif10;
    public static String video10;

    // Ejercicio11
    public static String title11;
    public static String desc11;
    public static String gif11;
    public static String video11;

    // Ejercicio12
    public static String title12;
    public static String desc12;
    public static String gif12;
    public static String video12;

    // Ejercicio13
    public static String title13;
    public static String desc13;
    public static String gif13;
    public static String video13;

    // Ejercicio14
    public static String title14;
    public static String desc14;
    public static String gif14;
    public static String video14;

    // Ejercicio15
    public static String title15;
    public static String desc15;
    public static String gif15;
    public static String video15;

    //Resources
    public static String exerciseSeconds, restSeconds, dayNumber;
    /**
     * These are resource ids chosen in onCreate for the header and the InfoDialog. setText
     * receives them as ids, so all but imageRes must name string resources; imageRes names a
     * drawable.
     */
    public static int dayRes, routineTitleRes, coachRes, descriptionRes, plansRes, imageRes;
    private ProgressBar progressBar;
    private TextView timerText, statusText;
    /**
     * Read for two keys, both treated as on when unset: voz gates every speaker.speak call and
     * pito gates the alert sound at the end of the countdown.
     */
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * paused marks a stop requested from this screen and exiting a departure from it. Either one
     * makes the next onTick cancel the timer and makes onFinish return without doing anything.
     * Only startCountdown sets them back to false.
     */
    private boolean paused = false, exiting = false;
    /**
     * At most one timer is kept, because startCountdown cancels the previous one before replacing
     * it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left on the countdown. onTick overwrites it on every tick, so a new timer built by
     * startCountdown continues where the last one stopped instead of starting over at ten seconds.
     */
    private long remainingMillis = 10000; // 10 segundos iniciales

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must contain every id looked up below. findViewById returns null for a
        // missing id, and the next call on that view would throw.
        setContentView(R.layout.activity_clase_est_planes);

        //Numero del dia
        dayNumber = "16";

        //Resourcer para el dialog
        dayRes = R.string.dia16;
        routineTitleRes = R.string.est_warm_02;
        coachRes = R.string.est_plans_04_desc;
        descriptionRes = R.string.Desc_estiramientoa;
        plansRes = R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;

        //Mostrar en el clases
        ImageView imgDia = findViewById(R.id.image);
        imgDia.setImageResource(imageRes);
        TextView titleDia = findViewById(R.id.titulo);
        titleDia.setText(routineTitleRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descriptionRes);
        TextView day = findViewById(R.id.textDia);
        day.setText(dayNumber);

        // Valores para el tiempo fijo
        exerciseSeconds = "20";
        // Both values are only displayed as text, in the rows and in the InfoDialog. The countdown
        // length comes from remainingMillis, not from these.
        restSeconds = "15";

        // Exercises 1 to 15 take these string and image entries in this order. Changing an entry
        // changes the list row and the detail screen; for exercise 1 it also changes the text
        // spoken when the countdown ends.
        title01 = getResources().getString(R.string.est_70);
        desc01 = getResources().getString(R.string.Desc_est_70);
        gif01 = ExerciseGifUrls.est70;
        video01 = OpaqueTokens.est70;

        title02 = getResources().getString(R.string.est_71);
        desc02 = getResources().getString(R.string.Desc_est_71);
        gif02 = ExerciseGifUrls.est71;
        video02 = OpaqueTokens.est71;

        title03 = getResources().getString(R.string.est_72);
        desc03 = getResources().getString(R.string.Desc_est_72);
        gif03 = ExerciseGifUrls.est72;
        video03 = OpaqueTokens.est72;

        title04 = getResources().getString(R.string.est_73);
        desc04 = getResources().getString(R.string.Desc_est_73);
        gif04 = ExerciseGifUrls.est73;
        video04 = OpaqueTokens.est73;

        title05 = getResources().getString(R.string.est_74);
        desc05 = getResources().getString(R.string.Desc_est_74);
        gif05 = ExerciseGifUrls.est74;
        video05 = OpaqueTokens.est74;

        title06 = getResources().getString(R.string.est_45);
        desc06 = getResources().getString(R.string.Desc_est_45);
        gif06 = ExerciseGifUrls.est45;
        video06 = OpaqueTokens.est45;

        title07 = getResources().getString(R.string.est_46);
        desc07 = getResources().getString(R.string.Desc_est_46);
        gif07 = ExerciseGifUrls.est46;
        video07 = OpaqueTokens.est46;

        title08 = getResources().getString(R.string.est_40);
        desc08 = getResources().getString(R.string.Desc_est_40);
        gif08 = ExerciseGifUrls.est40;
        video08 = OpaqueTokens.est40;

        title09 = getResources().getString(R.string.est_32);
        desc09 = getResources().getString(R.string.Desc_est_32);
        gif09 = ExerciseGifUrls.est32;
        video09 = OpaqueTokens.est32;

        title10 = getResources().getString(R.string.est_30);
        desc10 = getResources().getString(R.string.Desc_est_30);
        gif10 = ExerciseGifUrls.est30;
        video10 = OpaqueTokens.est30;

        title11 = getResources().getString(R.string.est_27);
        desc11 = getResources().getString(R.string.Desc_est_27);
        gif11 = ExerciseGifUrls.est27;
        video11 = OpaqueTokens.est27;

        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gif12 = ExerciseGifUrls.est26;
        video12 = OpaqueTokens.est26;

        title13 = getResources().getString(R.string.est_20);
        desc13 = getResources().getString(R.string.Desc_est_20);
        gif13 = ExerciseGifUrls.est20;
        video13 = OpaqueTokens.est20;

        title14 = getResources().getString(R.string.est_19);
        desc14 = getResources().getString(R.string.Desc_est_19);
        gif14 = ExerciseGifUrls.est19;
        video14 = OpaqueTokens.est19;

        title15 = getResources().getString(R.string.est_06);
        desc15 = getResources().getString(R.string.Desc_est_06);
        gif15 = ExerciseGifUrls.est06;
        video15 = OpaqueTokens.est06;

        // -------------------------------------------------------------------

        //Agregar titulos a los ejercicios

        TextView ejerTitle = findViewById(R.id.text01);
        // Row N's title view takes titleN. Ids and fields must stay paired, or a row shows another
        // exercise's name while its click still opens its own details.
        ejerTitle.setText(title01);
        TextView ejerTitle2 = findViewById(R.id.text02);
        ejerTitle2.setText(title02);
        TextView ejerTitle3 = findViewById(R.id.text03);
        ejerTitle3.setText(title03);
        TextView ejerTitle4 = findViewById(R.id.text04);
        ejerTitle4.setText(title04);
        TextView ejerTitle5 = findViewById(R.id.text05);
        ejerTitle5.setText(title05);
        TextView ejerTitle6 = findViewById(R.id.text06);
        ejerTitle6.setText(title06);
        TextView ejerTitle7 = findViewById(R.id.text07);
        ejerTitle7.setText(title07);
        TextView ejerTitle8 = findViewById(R.id.text08);
        ejerTitle8.setText(title08);
        TextView ejerTitle9 = findViewById(R.id.text09);
        ejerTitle9.setText(title09);
        TextView ejerTitle10 = findViewById(R.id.text10);
        ejerTitle10.setText(title10);
        TextView ejerTitle11 = findViewById(R.id.text11);
        ejerTitle11.setText(title11);
        TextView ejerTitle12 = findViewById(R.id.text12);
        ejerTitle12.setText(title12);
        TextView ejerTitle13 = findViewById(R.id.text13);
        ejerTitle13.setText(title13);
        TextView ejerTitle14 = findViewById(R.id.text14);
        ejerTitle14.setText(title14);
        TextView ejerTitle15 = findViewById(R.id.text15);
        ejerTitle15.setText(title15);

        /////////////////////////////
        //AGREGAR GIFs a los ejes

        GifImageView gifImageView = findViewById(R.id.gif01);
        // ImageLoader gets this activity as context, and each row's image view receives the image
        // value stored for that exercise.
        ImageLoader.with(this).load(gif01).into(gifImageView);

        GifImageView gifImageView2 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gif02).into(gifImageView2);

        GifImageView gifImageView3 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gif03).into(gifImageView3);

        GifImageView gifImageView4 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gif04).into(gifImageView4);

        GifImageView gifImageView5 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gif05).into(gifImageView5);

        GifImageView gifImageView6 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gif06).into(gifImageView6);

        GifImageView gifImageView7 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gif07).into(gifImageView7);

        GifImageView gifImageView8 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gif08).into(gifImageView8);

        GifImageView gifImageView9 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gif09).into(gifImageView9);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gif10).into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gif11).into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gif12).into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gif13).into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gif14).into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gif15).into(gifImageView15);

        ///////////////////

        // TIEMPO CADA EJERCICIO

        TextView time1 = findViewById(R.id.secs01);
        // Every row shows the same exerciseSeconds text, because this day uses one fixed time for
        // all fifteen exercises.
        time1.setText(exerciseSeconds);
        TextView time2 = findViewById(R.id.secs02);
        time2.setText(exerciseSeconds);
        TextView time3 = findViewById(R.id.secs03);
        time3.setText(exerciseSeconds);
        TextView time4 = findViewById(R.id.secs04);
        time4.setText(exerciseSeconds);
        TextView time5 = findViewById(R.id.secs05);
        time5.setText(exerciseSeconds);
        TextView time6 = findViewById(R.id.secs06);
        time6.setText(exerciseSeconds);
        TextView time7 = findViewById(R.id.secs07);
        time7.setText(exerciseSeconds);
        TextView time8 = findViewById(R.id.secs08);
        time8.setText(exerciseSeconds);
        TextView time9 = findViewById(R.id.secs09);
        time9.setText(exerciseSeconds);
        TextView time10 = findViewById(R.id.secs10);
        time10.setText(exerciseSeconds);
        TextView time11 = findViewById(R.id.secs11);
        time11.setText(exerciseSeconds);
        TextView time12 = findViewById(R.id.secs12);
        time12.setText(exerciseSeconds);
        TextView time13 = findViewById(R.id.secs13);
        time13.setText(exerciseSeconds);
        TextView time14 = findViewById(R.id.secs14);
        time14.setText(exerciseSeconds);
        TextView time15 = findViewById(R.id.secs15);
        time15.setText(exerciseSeconds);


        // -----------------------------------------

        // CLICK EN EL EXERCISE

        LinearLayout ejer1 = findViewById(R.id.layoutEjer01);
        LinearLayout ejer2 = findViewById(R.id.layoutEjer02);
        LinearLayout ejer3 = findViewById(R.id.layoutEjer03);
        LinearLayout ejer4 = findViewById(R.id.layoutEjer04);
        LinearLayout ejer5 = findViewById(R.id.layoutEjer05);
        LinearLayout ejer6 = findViewById(R.id.layoutEjer06);
        LinearLayout ejer7 = findViewById(R.id.layoutEjer07);
        LinearLayout ejer8 = findViewById(R.id.layoutEjer08);
        LinearLayout ejer9 = findViewById(R.id.layoutEjer09);
        LinearLayout ejer10 = findViewById(R.id.layoutEjer10);
        LinearLayout ejer11 = findViewById(R.id.layoutEjer11);
        LinearLayout ejer12 = findViewById(R.id.layoutEjer12);
        LinearLayout ejer13 = findViewById(R.id.layoutEjer13);
        LinearLayout ejer14 = findViewById(R.id.layoutEjer14);
        LinearLayout ejer15 = findViewById(R.id.layoutEjer15);

        // Each row opens DetailActCls with its exercise's four strings under the keys titulo,
        // desc, gif and video; the other fourteen handlers below follow the same pattern with
        // their own fields.
        ejer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before leaving, so a running countdown cancels on its next
                // tick. onPause then sees paused and schedules no restart, so after returning the
                // countdown stays stopped until the continue button is pressed.
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title01);
                i.putExtra("desc", desc01);
                i.putExtra("gif", gif01);
                i.putExtra("video", video01);
                startActivity(i);
            }
        });
        ejer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title02);
                i.putExtra("desc", desc02);
                i.putExtra("gif", gif02);
                i.putExtra("video", video02);
                startActivity(i);
            }
        });
        ejer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title03);
                i.putExtra("desc", desc03);
                i.putExtra("gif", gif03);
                i.putExtra("video", video03);
                startActivity(i);
            }
        });
        ejer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title04);
                i.putExtra("desc", desc04);
                i.putExtra("gif", gif04);
                i.putExtra("video", video04);
                startActivity(i);
            }
        });
        ejer5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title05);
                i.putExtra("desc", desc05);
                i.putExtra("gif", gif05);
                i.putExtra("video", video05);
                startActivity(i);
            }
        });
        ejer6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title06);
                i.putExtra("desc", desc06);
                i.putExtra("gif", gif06);
                i.putExtra("video", video06);
                startActivity(i);
            }
        });
        ejer7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title07);
                i.putExtra("desc", desc07);
                i.putExtra("gif", gif07);
                i.putExtra("video", video07);
                startActivity(i);
            }
        });
        ejer8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title08);
                i.putExtra("desc", desc08);
                i.putExtra("gif", gif08);
                i.putExtra("video", video08);
                startActivity(i);
            }
        });
        ejer9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title09);
                i.putExtra("desc", desc09);
                i.putExtra("gif", gif09);
                i.putExtra("video", video09);
                startActivity(i);
            }
        });
        ejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title10);
                i.putExtra("desc", desc10);
                i.putExtra("gif", gif10);
                i.putExtra("video", video10);
                startActivity(i);
            }
        });
        ejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title11);
                i.putExtra("desc", desc11);
                i.putExtra("gif", gif11);
                i.putExtra("video", video11);
                startActivity(i);
            }
        });
        ejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title12);
                i.putExtra("desc", desc12);
                i.putExtra("gif", gif12);
                i.putExtra("video", video12);
                startActivity(i);
            }
        });
        ejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title13);
                i.putExtra("desc", desc13);
                i.putExtra("gif", gif13);
                i.putExtra("video", video13);
                startActivity(i);
            }
        });
        ejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title14);
                i.putExtra("desc", desc14);
                i.putExtra("gif", gif14);
                i.putExtra("video", video14);
                startActivity(i);
            }
        });
        // Like every row handler, this one sets paused and exiting before starting DetailActCls. A
        // new row needs the same steps, its own layout id and its own four fields.
        ejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title15);
                i.putExtra("desc", desc15);
                i.putExtra("gif", gif15);
                i.putExtra("video", video15);
                startActivity(i);
            }
        });

        // -----------------------------------------------
        progressBar = findViewById(R.id.progressBar);
        // Rotated by 180 degrees, so the fill is drawn from the opposite end as the progress value
        // falls.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // The start prompt stays visible until the first tick clears this view.
        statusText.setText(R.string.start); // Texto inicial

        // Created and initialised once here; every spoken prompt in this screen goes through this
        // instance.
        speaker = new TtsSpeaker();
        speaker.init(this);

        // Cerrar y volver al plan

        ImageView mBtnClose = findViewById(R.id.buttonClose);

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing goes through onBackPressed, so the close button and the system back key
                // leave the same way.
                onBackPressed();
            }

        });

        //MENU
        ImageView mBtnMenu = findViewById(R.id.buttonMenu);
        mBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler leaves paused and exiting as they are, so a running countdown is
                // not stopped by opening the menu.
                new MenuDialog(Dia16.this);
            }
        });

        // Ir a editar

        ImageView mBtnEdit = findViewById(R.id.buttonEditar);
        mBtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, not exiting. That is enough for the tick to cancel and for
                // onPause to skip the restart, so the countdown stays stopped after returning from
                // the settings screen.
                paused = true;
                Intent i = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(i);
            }
        });

        // Assigned after the listeners are attached, which works because they only read it when
        // clicked, and clicks arrive after onCreate returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        //INFO IMG

        ImageView imageView99 = findViewById(R.id.buttonInfo);
        imageView99.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not stop the timer itself; paused makes the next tick cancel it.
                // The user resumes with the continue button, which restarts from remainingMillis.
                paused = true;
                new InfoDialog(Dia16.this);
            }
        });

        /// CONTROLES TIEMPO

        ImageView continuarButton = findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts or resumes the countdown. Pressing it while a timer runs replaces that
                // timer, since startCountdown cancels the old one first, and the start prompt is
                // spoken again.
                startCountdown();
            }
        });

        ImageView pausaButton = findViewById(R.id.pausa);
        pausaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause prompt is spoken before paused is set. The timer itself stops on its
                // next tick, and remainingMillis keeps the value from the last completed tick.
                if (preferences.getBoolean("voz", true)) {
                    String f0 = getResources().getString(R.string.sn_pause);
                    speaker.speak(f0);
                }
                paused = true;
            }
        });
        onNewIntent(getIntent());

    }

    @Override
    public void onBackPressed() {

        // exiting is set first, so a timer that is still running cancels on its next tick and its
        // onFinish returns without opening ActFrags.
        exiting = true;
        finish();
        // The plan screen Plan4Est is started explicitly, so leaving lands there whatever lies
        // below this screen in the back stack.
        Intent i = new Intent(this, Plan4Est.class);
        startActivity(i);
    }

    ////// PAUSE CLOCK

    private void startCountdown() {
        // Both flags are cleared first because every tick and onFinish check them. Without this, a
        // countdown restarted after a pause would cancel itself on its first tick.
        paused = false;
        exiting = false;
        // Cancelling the old timer keeps two timers from ticking together and both reaching
        // onFinish, which would start ActFrags twice.
        if (countdownTimer != null) countdownTimer.cancel();
        // The new timer starts from remainingMillis, so after a pause it continues from the stored
        // time instead of going back to 10000.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // A timer that reaches its end after a pause or exit request does nothing, so
                // leaving the screen does not launch the session.
                if (paused || exiting) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // The first exercise's title is spoken as the session screen is opened.
                    String f1 = title01;
                    speaker.speak(f1);
                }

                progressBar.setProgress(0);

                // ActFrags opens with no transition animation. finishAffinity then closes this
                // activity together with the activities below it in the task that share its
                // affinity, so going back from the session does not return here.
                Intent intent = new Intent(Dia16.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // This is where pause and exit take effect: the timer cancels itself on the first
                // tick after a flag is set, and remainingMillis keeps the value from the previous
                // tick.
                if (paused || exiting) {
                    cancel();
                    return;
                }
                // Integer division truncates, so 9999 ms shows 9, and the last partial second
                // shows 0 before onFinish runs.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                statusText.setText("");

                // The progress value is the remaining time in tenths of a second: 10000 ms gives
                // 100 and 7350 ms gives 73.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                // Saved after the views are updated, so a later startCountdown, from the continue
                // button or from onResume, continues from this point.
                remainingMillis = millisUntilFinished;
            }
        }.start();

        // The start prompt is spoken after the timer starts, on every call, including the
        // automatic restart from onResume.
        if (preferences.getBoolean("voz", true)) {
            String f0 = getResources().getString(R.string.start2);
            speaker.speak(f0);
        }
    }

    // INFO TOOLTIP FINAL

    public class InfoDialog {
        /**
         * The constructor builds and shows the dialog, so creating an instance is all a caller
         * does. Its texts come from the static fields that onCreate set, and nothing here touches
         * the countdown.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The default window background is replaced by a transparent one so only the layout is
            // drawn. The next call makes the dialog as wide as the screen and as tall as its
            // content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
            // The animation style is written into the window's attributes object, and the dialog
            // is placed at the bottom of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Resources

            TextView consejo = dialog.findViewById(R.id.textDia);
            // dayNumber and the two second counts are strings and are shown as given. plansRes,
            // routineTitleRes, descriptionRes and coachRes are resource ids that setText resolves.
            consejo.setText(dayNumber);
            TextView consejo2 = dialog.findViewById(R.id.textPlanes);
            consejo2.setText(plansRes);
            TextView consejo3 = dialog.findViewById(R.id.textRutina);
            consejo3.setText(routineTitleRes);
            TextView consejo4 = dialog.findViewById(R.id.textDesc);
            consejo4.setText(descriptionRes);
            TextView consejo5 = dialog.findViewById(R.id.textTimeEx);
            consejo5.setText(exerciseSeconds);
            TextView consejo6 = dialog.findViewById(R.id.textTimeRest);
            consejo6.setText(restSeconds);
            TextView consejo7 = dialog.findViewById(R.id.textCoach);
            consejo7.setText(coachRes);

            Button okButton = dialog.findViewById(R.id.buttonOk);
            // OK only dismisses the dialog. The countdown stays stopped because the info button
            // already set paused, so the user has to press continue.
            okButton.setOnClickListener(new View.OnClickListener() {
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
        if (countdownTimer != null && !paused && !exiting) {
            countdownTimer.cancel();
            // Set only when the lifecycle, not a button, stopped the countdown. A timer the user
            // paused or left with is not restarted.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so one resume restarts at most once. For example,
        // if the last tick stored 6400, the new timer counts down from 6400 ms, shows 6 on its
        // first tick and speaks the start prompt again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }

}
