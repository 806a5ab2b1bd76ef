/*
 * Shows one day of a stretching routine with fifteen exercise rows, then runs a 10-second
 * countdown that opens ActFrags. onCreate fills public static fields with the day's titles,
 * descriptions, GIF addresses and video values and copies them into the layout. It also wires each
 * exercise row to a detail screen, which receives that row's four values as extras. The countdown
 * is shared state: each tick writes the time left into remainingMillis, and the paused and stopped
 * flags cancel the timer at its next tick. Those flags are set by the pause button, row taps,
 * back, and the edit and info buttons. Because remainingMillis survives a cancel, continuar and
 * onResume restart from where it stopped. When the timer finishes with neither flag set, it sounds
 * and speaks according to two preference switches, starts ActFrags and calls finishAffinity.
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

import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * Activity for a single day: the day's content is set in onCreate, and the countdown is driven by
 * startCountdown, onPause and onResume.
 */
public class Dia01 extends AppCompatActivity {

    private TextView timerText;
    private TextView timerLabel;
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read whenever a spoken or sounded cue is due. It is assigned in
     * onCreate, before any button can be tapped and before onResume, so neither the listeners nor
     * the timer callbacks see it unset.
     */
    private SharedPreferences prefs;

    /**
     * Per-day values, static so they can be read without an instance of this activity. Each run of
     * onCreate overwrites them, and InfoDialog reads them when it is opened.
     */
    public static String dayText;
    public static int dayTitleRes;
    public static int routineTitleRes;
    public static int descRes;
    public static int planesTitleRes;

    /**
     * Drawable resource ID for the header image, set into the image view in onCreate.
     */
    public static int imageRes;

    public static int coachDescRes;

    /**
     * Stretch and rest lengths are kept as text because they go straight into TextView.setText,
     * where an int would be taken as a string resource ID. Both are only displayed; the countdown
     * does not read them.
     */
    public static String exerciseSeconds;
    public static String restSeconds;

    /**
     * Slot 1 of 15. The title and description come from string resources, the gif value is handed
     * to ImageLoader and to the detail screen, and the video value is only passed on as an extra.
     */
    public static String title01;
    public static String desc01;
    public static String gif01;
    public static String video01;

    public static String title02;
    public static String desc02;
    public static String gif02;
    public static String video02;

    public static String title03;
    public static String desc03;
    public static String gif03;
    public static String video03;

    public static String title04;
    public static String desc04;
    public static String gif04;
    public static String video04;

    public static String title05;
    public static String desc05;
    public static String gif05;
    public static String video05;

    public static String title06;
    public static String desc06;
    public static String gif06;
    public static String video06;

    public static String title07;
    public static String desc07;
    public static String gif07;
    public static String video07;

    public static String title08;
    public static String desc08;
    public static String gif08;
    public static String video08;

    public static String title09;
    public static String desc09;
    public static String gif09;
    public static String video09;

    public static String title10;
    public static String desc10;
    public static String gif10;
    public static String video10;

    public static String title11;
    public static String desc11;
    public static String gif11;
    public static String video11;

    public static String title12;
    public static String desc12;
    public static String gif12;
    public static String video12;

    public static String title13;
    public static String desc13;
    public static String gif13;
    public static String video13;

    public static String title14;
    public static String desc14;
    public static String gif14;
    public static String video14;

    public static String title15;
    public static String desc15;
    public static String gif15;
    public static String video15;

    /**
     * Speech helper, created and initialised in onCreate and then used for the start, pause and
     * first-exercise announcements.
     */
    private TtsSpeaker voice = null;

    /**
     * Set by the pause button, the exercise rows, and the edit and info buttons. The running timer
     * checks it on every tick and again on finish.
     */
    private boolean paused = false;
    /**
     * Set by back and by exercise-row taps. It has the same effect on the timer as paused, and
     * startCountdown clears both.
     */
    private boolean stopped = false;
    /**
     * The timer most recently started, kept so that it can be cancelled by a new start or by
     * onPause.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in the countdown. It begins at 10000 ms, each tick overwrites it and nothing
     * resets it, so a restart continues from the last value written rather than from ten seconds.
     */
    private long remainingMillis = 10000; // 10 segundos

    @Override
    public void onBackPressed() {
        // Setting stopped makes a running countdown cancel itself at its next tick, instead of
        // opening ActFrags after this screen is gone.
        stopped = true;
        finish();
        // Goes to Plan4Est rather than to the screen beneath. super.onBackPressed is not called,
        // so the finish call above is what closes this activity.
        startActivity(new Intent(this, Plan4Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a fixed orientation, turning the device does not recreate the activity, so the
        // timer and its flags are not rebuilt.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        /* -------------------------------------------------------------------------------------
                                     NOMBRE DEL DIA Y DE LA RUTINA
        --------------------------------------------------------------------------------------- */
        dayText = "1";
        // These are resource IDs; the setText calls below and in InfoDialog use setText(int),
        // which looks up the text.
        dayTitleRes = R.string.dia1;
        routineTitleRes = R.string.est_warm_02;
        coachDescRes = R.string.est_plans_04_desc;
        descRes = R.string.Desc_estiramientoa;
        planesTitleRes = R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;

        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);

        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(routineTitleRes);

        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);

        TextView textDay = findViewById(R.id.textDia);
        textDay.setText(dayText);

        /* -------------------------------------------------------------------------------------
                                      TÍTULOS, DESCRIPCIÓN Y VIDEO
        --------------------------------------------------------------------------------------- */

        //Tiempo de estiramiento y descanso
        exerciseSeconds = "30";
        // restSeconds appears only in InfoDialog; no row shows it.
        restSeconds = "15";

        //1
        title01 = getResources().getString(R.string.est_06);
        // getString resolves the text at this point, so the static fields hold plain strings that
        // can be put into Intent extras.
        desc01 = getResources().getString(R.string.Desc_est_06);
        gif01 = ExerciseGifUrls.gifEst06Url;
        // Passed to the detail screen unchanged; nothing in this class reads it.
        video01 = OpaqueTokens.videoEst06;

        //2
        title02 = getResources().getString(R.string.est_07);
        desc02 = getResources().getString(R.string.Desc_est_07);
        gif02 = ExerciseGifUrls.gifEst07Url;
        video02 = OpaqueTokens.videoEst07;

        //3
        title03 = getResources().getString(R.string.est_08);
        desc03 = getResources().getString(R.string.Desc_est_08);
        gif03 = ExerciseGifUrls.gifEst08Url;
        video03 = OpaqueTokens.videoEst08;

        //4
        title04 = getResources().getString(R.string.est_09);
        desc04 = getResources().getString(R.string.Desc_est_09);
        gif04 = ExerciseGifUrls.gifEst09Url;
        video04 = OpaqueTokens.videoEst09;

        //5
        title05 = getResources().getString(R.string.est_10);
        desc05 = getResources().getString(R.string.Desc_est_10);
        gif05 = ExerciseGifUrls.gifEst10Url;
        video05 = OpaqueTokens.videoEst10;

        //6
        title06 = getResources().getString(R.string.est_11);
        desc06 = getResources().getString(R.string.Desc_est_11);
        gif06 = ExerciseGifUrls.gifEst11Url;
        video06 = OpaqueTokens.videoEst11;

        //7
        title07 = getResources().getString(R.string.est_26);
        desc07 = getResources().getString(R.string.Desc_est_26);
        gif07 = ExerciseGifUrls.gifEst26Url;
        video07 = OpaqueTokens.videoEst26;

        //8
        title08 = getResources().getString(R.string.est_27);
        desc08 = getResources().getString(R.string.Desc_est_27);
        gif08 = ExerciseGifUrls.gifEst27Url;
        video08 = OpaqueTokens.videoEst27;

        //9
        title09 = getResources().getString(R.string.est_30);
        desc09 = getResources().getString(R.string.Desc_est_30);
        gif09 = ExerciseGifUrls.gifEst30Url;
        video09 = OpaqueTokens.videoEst30;

        //10
        title10 = getResources().getString(R.string.est_31);
        desc10 = getResources().getString(R.string.Desc_est_31);
        gif10 = ExerciseGifUrls.gifEst31Url;
        video10 = OpaqueTokens.videoEst31;

        //11
        title11 = getResources().getString(R.string.est_63);
        desc11 = getResources().getString(R.string.Desc_est_63);
        gif11 = ExerciseGifUrls.gifEst63Url;
        video11 = OpaqueTokens.videoEst63;

        //12
        title12 = getResources().getString(R.string.est_70);
        desc12 = getResources().getString(R.string.Desc_est_70);
        gif12 = ExerciseGifUrls.gifEst70Url;
        video12 = OpaqueTokens.videoEst70;

        //13
        title13 = getResources().getString(R.string.est_71);
        desc13 = getResources().getString(R.string.Desc_est_71);
        gif13 = ExerciseGifUrls.gifEst71Url;
        video13 = OpaqueTokens.videoEst71;

        //14
        title14 = getResources().getString(R.string.est_72);
        desc14 = getResources().getString(R.string.Desc_est_72);
        gif14 = ExerciseGifUrls.gifEst72Url;
        video14 = OpaqueTokens.videoEst72;

        //15
        title15 = getResources().getString(R.string.est_69);
        // Slot 15 takes entry 69 after entry 72 in slot 14: the slot number fixes the row on
        // screen, not the resource number.
        desc15 = getResources().getString(R.string.Desc_est_69);
        gif15 = ExerciseGifUrls.gifEst69Url;
        video15 = OpaqueTokens.videoEst69;

        /* -------------------------------------------------------------------------------------
                                        NOMBRES DE LOS EJERCICIOS
        --------------------------------------------------------------------------------------- */
        TextView txt01 = findViewById(R.id.text01);
        // Each row label gets the title with the same slot number. If an ID is missing from
        // activity_clase_est_planes, findViewById returns null and setText throws.
        txt01.setText(title01);
        TextView txt02 = findViewById(R.id.text02);
        txt02.setText(title02);
        TextView txt03 = findViewById(R.id.text03);
        txt03.setText(title03);
        TextView txt04 = findViewById(R.id.text04);
        txt04.setText(title04);
        TextView txt05 = findViewById(R.id.text05);
        txt05.setText(title05);
        TextView txt06 = findViewById(R.id.text06);
        txt06.setText(title06);
        TextView txt07 = findViewById(R.id.text07);
        txt07.setText(title07);
        TextView txt08 = findViewById(R.id.text08);
        txt08.setText(title08);
        TextView txt09 = findViewById(R.id.text09);
        txt09.setText(title09);
        TextView txt10 = findViewById(R.id.text10);
        txt10.setText(title10);
        TextView txt11 = findViewById(R.id.text11);
        txt11.setText(title11);
        TextView txt12 = findViewById(R.id.text12);
        txt12.setText(title12);
        TextView txt13 = findViewById(R.id.text13);
        txt13.setText(title13);
        TextView txt14 = findViewById(R.id.text14);
        txt14.setText(title14);
        TextView txt15 = findViewById(R.id.text15);
        txt15.setText(title15);

        /* -------------------------------------------------------------------------------------
                                   IMAGENES DE LOS EJERCIOS GIFS
        --------------------------------------------------------------------------------------- */
        GifImageView imageView01 = findViewById(R.id.gif01);
        // Each GIF view is filled from the matching gif field; fetching and decoding the address
        // is left to ImageLoader.
        ImageLoader.with(this)
                .load(gif01)
                .into(imageView01);

        GifImageView imageView02 = findViewById(R.id.gif02);
        ImageLoader.with(this)
                .load(gif02)
                .into(imageView02);

        GifImageView imageView03 = findViewById(R.id.gif03);
        ImageLoader.with(this)
                .load(gif03)
                .into(imageView03);

        GifImageView imageView04 = findViewById(R.id.gif04);
        ImageLoader.with(this)
                .load(gif04)
                .into(imageView04);

        GifImageView imageView05 = findViewById(R.id.gif05);
        ImageLoader.with(this)
                .load(gif05)
                .into(imageView05);

        GifImageView imageView06 = findViewById(R.id.gif06);
        ImageLoader.with(this)
                .load(gif06)
                .into(imageView06);

        GifImageView imageView07 = findViewById(R.id.gif07);
        ImageLoader.with(this)
                .load(gif07)
                .into(imageView07);

        GifImageView imageView08 = findViewById(R.id.gif08);
        ImageLoader.with(this)
                .load(gif08)
                .into(imageView08);

        GifImageView imageView09 = findViewById(R.id.gif09);
        ImageLoader.with(this)
                .load(gif09)
                .into(imageView09);

        GifImageView imageView10 = findViewById(R.id.gif10);
        ImageLoader.with(this)
                .load(gif10)
                .into(imageView10);

        GifImageView imageView11 = findViewById(R.id.gif11);
        ImageLoader.with(this)
                .load(gif11)
                .into(imageView11);

        GifImageView imageView12 = findViewById(R.id.gif12);
        ImageLoader.with(this)
                .load(gif12)
                .into(imageView12);

        GifImageView imageView13 = findViewById(R.id.gif13);
        ImageLoader.with(this)
                .load(gif13)
                .into(imageView13);

        GifImageView imageView14 = findViewById(R.id.gif14);
        ImageLoader.with(this)
                .load(gif14)
                .into(imageView14);

        GifImageView imageView15 = findViewById(R.id.gif15);
        ImageLoader.with(this)
                .load(gif15)
                .into(imageView15);

        /* -------------------------------------------------------------------------------------
                                    TIEMPO DE LOS EJERCIOS
        --------------------------------------------------------------------------------------- */
        TextView time01 = findViewById(R.id.secs01);
        // All fifteen rows show the same stretch length, exerciseSeconds.
        time01.setText(exerciseSeconds);
        TextView time02 = findViewById(R.id.secs02);
        time02.setText(exerciseSeconds);
        TextView time03 = findViewById(R.id.secs03);
        time03.setText(exerciseSeconds);
        TextView time04 = findViewById(R.id.secs04);
        time04.setText(exerciseSeconds);
        TextView time05 = findViewById(R.id.secs05);
        time05.setText(exerciseSeconds);
        TextView time06 = findViewById(R.id.secs06);
        time06.setText(exerciseSeconds);
        TextView time07 = findViewById(R.id.secs07);
        time07.setText(exerciseSeconds);
        TextView time08 = findViewById(R.id.secs08);
        time08.setText(exerciseSeconds);
        TextView time09 = findViewById(R.id.secs09);
        time09.setText(exerciseSeconds);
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

        /* -------------------------------------------------------------------------------------
                                    INICIALIZAR EJERCICIOS POR SEPARADO
         --------------------------------------------------------------------------------------- */
        LinearLayout ejer01 = findViewById(R.id.layoutEjer01);
        // Each row layout is the tap target for its slot. The fifteen listeners below differ only
        // in which slot's fields they send.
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

        ejer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before leaving, so the countdown stops at its next tick.
                // Because they are already set when onPause runs, restartOnResume stays false, and
                // on return continuar must be pressed again.
                paused = true;
                stopped = true;

                // The detail screen gets the slot's values under the keys titulo, desc, gif and
                // video; whatever reads them must use these exact strings.
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title01);
                detalle.putExtra("desc",desc01);
                detalle.putExtra("gif",gif01);
                detalle.putExtra("video",video01);
                startActivity(detalle);
            }
        });

        ejer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title02);
                detalle.putExtra("desc",desc02);
                detalle.putExtra("gif",gif02);
                detalle.putExtra("video",video02);
                startActivity(detalle);
            }
        });

        ejer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title03);
                detalle.putExtra("desc",desc03);
                detalle.putExtra("gif",gif03);
                detalle.putExtra("video",video03);
                startActivity(detalle);
            }
        });

        ejer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title04);
                detalle.putExtra("desc",desc04);
                detalle.putExtra("gif",gif04);
                detalle.putExtra("video",video04);
                startActivity(detalle);
            }
        });

        ejer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title05);
                detalle.putExtra("desc",desc05);
                detalle.putExtra("gif",gif05);
                detalle.putExtra("video",video05);
                startActivity(detalle);
            }
        });

        ejer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title06);
                detalle.putExtra("desc",desc06);
                detalle.putExtra("gif",gif06);
                detalle.putExtra("video",video06);
                startActivity(detalle);
            }
        });

        ejer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title07);
                detalle.putExtra("desc",desc07);
                detalle.putExtra("gif",gif07);
                detalle.putExtra("video",video07);
                startActivity(detalle);
            }
        });

        ejer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title08);
                detalle.putExtra("desc",desc08);
                detalle.putExtra("gif",gif08);
                detalle.putExtra("video",video08);
                startActivity(detalle);
            }
        });

        ejer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title09);
                detalle.putExtra("desc",desc09);
                detalle.putExtra("gif",gif09);
                detalle.putExtra("video",video09);
                startActivity(detalle);
            }
        });

        ejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title10);
                detalle.putExtra("desc",desc10);
                detalle.putExtra("gif",gif10);
                detalle.putExtra("video",video10);
                startActivity(detalle);
            }
        });

        ejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title11);
                detalle.putExtra("desc",desc11);
                detalle.putExtra("gif",gif11);
                detalle.putExtra("video",video11);
                startActivity(detalle);
            }
        });

        ejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title12);
                detalle.putExtra("desc",desc12);
                detalle.putExtra("gif",gif12);
                detalle.putExtra("video",video12);
                startActivity(detalle);
            }
        });

        ejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title13);
                detalle.putExtra("desc",desc13);
                detalle.putExtra("gif",gif13);
                detalle.putExtra("video",video13);
                startActivity(detalle);
            }
        });

        ejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title14);
                detalle.putExtra("desc",desc14);
                detalle.putExtra("gif",gif14);
                detalle.putExtra("video",video14);
                startActivity(detalle);
            }
        });

        ejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",title15);
                detalle.putExtra("desc",desc15);
                detalle.putExtra("gif",gif15);
                detalle.putExtra("video",video15);
                startActivity(detalle);
            }
        });

        /* -------------------------------------------------------------------------------------
                                     TIMER DE CUENTA ATRÁS
         --------------------------------------------------------------------------------------- */
        progressBar = findViewById(R.id.progressBar);
        // Turned by 180 degrees so the fill is drawn from the other end. Progress is set from the
        // time left, so the fill shrinks as the countdown runs.
        progressBar.setRotation(180f);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // The start text stays until the first tick clears this label.
        timerLabel.setText(R.string.start);

        // Inicializar TTS
        voice = new TtsSpeaker();
        // Initialised here, before any listener that speaks can be tapped and before the timer can
        // start.
        voice.init(this);

        /* -------------------------------------------------------------------------------------
                                    ICONO CERRAR
         --------------------------------------------------------------------------------------- */
        ImageView close = findViewById(R.id.buttonClose);
        // Closing takes the same path as back, including setting stopped and opening Plan4Est.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        /* -------------------------------------------------------------------------------------
                                    MENU DIALOG
         --------------------------------------------------------------------------------------- */
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Constructing MenuDialog is the whole action; the countdown flags are left as
                // they are.
                new MenuDialog(Dia01.this);

            }
        });
        /* -------------------------------------------------------------------------------------
                                    MODIFICAR RUTINA
         --------------------------------------------------------------------------------------- */
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausar antes de entrar a editar
                paused = true;
                // Only paused is set. onPause then sees it and arranges no restart, so the
                // countdown stays stopped after returning from the settings screen.
                Intent showUserSettings = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(showUserSettings);
            }
        });
        /* -------------------------------------------------------------------------------------
                                    INFORMACIÓN RUTINA
         --------------------------------------------------------------------------------------- */
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        // paused is set before the dialog appears, so the countdown stops at its next tick and
        // does not start again when the dialog is dismissed.
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                // Constructing InfoDialog shows it; no reference is kept.
                new InfoDialog(Dia01.this);
            }
        });

        /* -------------------------------------------------------------------------------------
                                    BOTONES DE CONTROL
         --------------------------------------------------------------------------------------- */
        // Botón continuar
        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts or resumes from remainingMillis; for example, after a pause at 6400 ms it
                // runs from 6400 ms, not from 10000.
                startCountdown();
            }
        });

        ImageView pause = findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // voz defaults to true, so a missing preference still gives spoken cues.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
                // Only the flag is set: the timer cancels itself at its next tick, and its last
                // onTick has already stored the time left. With no countdown running, pause just
                // speaks and sets the flag.
                paused = true;
            }
        });

        // This class does not override onNewIntent, so the launching intent goes to the inherited
        // implementation.
        onNewIntent(getIntent());
    }

    /* -------------------------------------------------------------------------------------
                                        TIMER CONTADOR ATRAS
     --------------------------------------------------------------------------------------- */
    //Metodo que realiza la cuenta regresiva antes de los ejercicios
    private void startCountdown() {
        // Both flags are cleared before the new timer exists. Otherwise its first tick would see a
        // flag left by a pause or a row tap and cancel it at once.
        paused = false;
        stopped = false;

        // Cancelling the old timer first means a second tap on continuar does not leave two
        // timers, each writing remainingMillis and each able to reach onFinish and open ActFrags.
        if (countdownTimer != null) countdownTimer.cancel();
        // Runs for whatever time remains, with 100 as the interval argument; on a first start that
        // is 10000 ms.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {

            // Se ejecuta cada "tick" de tiempo
            @Override
            public void onTick(long millisUntilFinished) {
                // Apart from a restart or onPause cancelling it, these flags are the only way to
                // stop it. It stops at the first tick after a flag is set, up to 100 ms later.
                if (paused || stopped) {
                    cancel();
                    return;
                }
                // Integer division truncates: with 7350 ms left the label shows 7, and during the
                // last second it shows 0.
                long secsLeft = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(secsLeft));
                timerLabel.setText("");

                // One progress unit per 100 ms: 10000 ms left gives 100, and 7350 ms gives 73.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);

                // A later restart, from continuar or onResume, picks up from this value.
                remainingMillis = millisUntilFinished; // guardar progreso
            }

            // Se ejecuta cuando el tiempo ha llegado a cero
            @Override
            public void onFinish() {
                // A flag set after the last tick still blocks the sound, the speech and the screen
                // change.
                if (paused || stopped) return;
                // pito defaults to true, so the alert plays unless the preference is false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the title of slot 1, the first exercise in the list.
                    String text = title01;
                    voice.speak(text);
                }

                // The last tick can leave a small value, such as 1 for 150 ms left, so the bar is
                // emptied here.
                progressBar.setProgress(0);

                Intent etapa1 = new Intent(Dia01.this, ActFrags.class);
                startActivity(etapa1);
                // Zero for both animations makes the switch to ActFrags immediate.
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so back from ActFrags does not land here.
                finishAffinity();
            }
        }.start();   // arrancamos la cuenta regresiva
        // The start cue is spoken right after start is called, on every start, including a restart
        // from onResume.
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            voice.speak(text);
        }
    }

    /**
     * Builds and shows the day's info sheet entirely in its constructor. It reads only the static
     * fields, so it shows what the last onCreate set.
     */
    public class InfoDialog {
        InfoDialog(Context mContext) {
            final Dialog dialog;
            dialog = new Dialog(mContext);
            // Android refuses window feature requests once content has been added, so this call
            // has to come before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back or a tap outside dismisses the dialog, as buttonOk does.
            dialog.setCancelable(true);
            // The transparent window background leaves only the layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and content height, combined with the bottom gravity set below, place the
            // dialog as a strip along the bottom of the screen.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView Tdia = (TextView) (dialog.findViewById(R.id.textDia));
            // dayText is a String and is set directly, while the resource IDs below are looked up
            // by setText(int).
            Tdia.setText(dayText);

            TextView Tplanes = (TextView) (dialog.findViewById(R.id.textPlanes));
            Tplanes.setText(planesTitleRes);

            TextView Trutina = (TextView) (dialog.findViewById(R.id.textRutina));
            Trutina.setText(routineTitleRes);

            TextView Tdesc = (TextView) (dialog.findViewById(R.id.textDesc));
            Tdesc.setText(descRes);

            TextView Time = (TextView) (dialog.findViewById(R.id.textTimeEx));
            // exerciseSeconds and restSeconds are text, so they appear exactly as assigned in
            // onCreate, 30 and 15.
            Time.setText(exerciseSeconds);

            TextView Time2 = (TextView) (dialog.findViewById(R.id.textTimeRest));
            Time2.setText(restSeconds);

            TextView Coach = (TextView) (dialog.findViewById(R.id.textCoach));
            Coach.setText(coachDescRes);

            Button buttonok = dialog.findViewById(R.id.buttonOk);
            buttonok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Shown only after every view and the button listener have been set.
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !stopped) {
            // A timer is cancelled here only if neither flag is set. If one is set, the timer has
            // cancelled itself or will at its next tick, and no restart is arranged.
            countdownTimer.cancel();
            // remainingMillis already holds the last tick's value, so the restart in onResume
            // continues from there.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before startCountdown, so each cancel in onPause leads to exactly one restart.
        if (restartOnResume) {
            restartOnResume = false;
            // startCountdown clears both flags and, when voz is on, speaks the start cue again.
            startCountdown();
        }
    }
}
