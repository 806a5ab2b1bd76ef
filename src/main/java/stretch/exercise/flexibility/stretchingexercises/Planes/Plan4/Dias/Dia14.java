/*
 * Shows day 14 of a stretching plan as fifteen exercise rows, with a start countdown that opens
 * the guided workout when it runs out. onCreate fills public static fields with the day's texts,
 * timings, GIF URLs and video tokens, then binds them to the rows; tapping a row opens
 * DetailActCls with that row's values. The play button calls startCountdown, which builds a
 * CountdownTimer from remainingMillis; each tick checks the shared paused and stopped flags, so
 * controls halt the count just by setting a flag. When the count ends unflagged it may beep and
 * speak, starts ActFrags and finishes this activity with its affinity; onPause and onResume stop
 * and restart a running count through restartOnResume.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias;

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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class Dia14 extends AppCompatActivity {

    // TEXTOS
    public static int dayTitleRes, plansTitleRes, routineTitleRes, descRes, coachDescRes, imageRes;
    /**
     * Created and initialised in onCreate, then used by the pause button, startCountdown and
     * onFinish; those paths assume onCreate has already run so it is not null.
     */
    private TtsSpeaker speaker = null;

    /**
     * timerText shows whole seconds left, and timerLabel shows the start prompt until the first
     * tick clears it.
     */
    private TextView timerText, timerLabel;
    private ProgressBar progressBar;
    /**
     * paused is set by the pause, info and edit buttons; stopped by back and close; a row tap sets
     * both. Only startCountdown clears them. Any one of them being true makes the next tick cancel
     * the timer and makes onFinish do nothing.
     */
    private boolean paused = false, stopped = false;
    /**
     * The timer currently in use, kept so startCountdown can cancel the old one before replacing
     * it and onPause can cancel a running one.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at 10000 ms, so the first count lasts 10 seconds; each tick overwrites it, which lets
     * a later press of play continue from where the count halted instead of starting over.
     */
    private long remainingMillis = 10000;
    /**
     * Read for the keys voz (spoken prompts) and pito (alert sound), both treated as on when not
     * yet stored.
     */
    private SharedPreferences preferences;

    // TIEMPOS
    public static String dayNumber, exerciseSeconds, restSeconds;

    // TITULOS
    public static String exercise1Title, exercise2Title, exercise3Title, exercise4Title, exercise5Title;
    /**
     * Titles, descriptions, GIF URLs and video tokens are public static, so they stay set after
     * this instance is gone and are overwritten each time onCreate runs.
     */
    public static String exercise6Title, exercise7Title, exercise8Title, exercise9Title, exercise10Title;
    public static String exercise11Title, exercise12Title, exercise13Title, exercise14Title, exercise15Title;

    // DESCRIPCIONES
    public static String exercise1Desc, exercise2Desc, exercise3Desc, exercise4Desc, exercise5Desc;
    public static String exercise6Desc, exercise7Desc, exercise8Desc, exercise9Desc, exercise10Desc;
    public static String exercise11Desc, exercise12Desc, exercise13Desc, exercise14Desc, exercise15Desc;

    // GIFS
    public static String exercise1Gif, exercise2Gif, exercise3Gif, exercise4Gif, exercise5Gif;
    public static String exercise6Gif, exercise7Gif, exercise8Gif, exercise9Gif, exercise10Gif;
    public static String exercise11Gif, exercise12Gif, exercise13Gif, exercise14Gif, exercise15Gif;

    // VIDEOS
    public static String exercise1Video, exercise2Video, exercise3Video, exercise4Video, exercise5Video;
    public static String exercise6Video, exercise7Video, exercise8Video, exercise9Video, exercise10Video;
    public static String exercise11Video, exercise12Video, exercise13Video, exercise14Video, exercise15Video;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, which also keeps rotation from recreating the activity
        // while a count runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // orientacion vertical
        setContentView(R.layout.activity_clase_est_planes);

        // The day number is kept as a string because it is only ever placed in text views, here
        // and in the info dialog.
        dayNumber = "14";
        // These hold resource ids, not texts; the header uses some now and InfoDialog resolves the
        // rest when it opens.
        dayTitleRes = R.string.dia14;
        routineTitleRes = R.string.est_warm_02;        // TITULO
        coachDescRes = R.string.est_plans_04_desc;        // DESCRIPCIÓN COACH
        descRes = R.string.Desc_estiramientoa;        // DESCRIPCIÓN
        plansTitleRes = R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;                    // IMAGEN DE CABECERA

        // findViewById returns null when an id is missing from the layout, so each lookup here
        // needs a matching view in activity_clase_est_planes or the following call throws.
        ImageView image = (ImageView) findViewById(R.id.image);
        image.setImageResource(imageRes);

        TextView titulo = (TextView) findViewById(R.id.titulo);
        titulo.setText(routineTitleRes);

        TextView desc = (TextView) findViewById(R.id.desc);
        desc.setText(descRes);

        TextView day = (TextView) findViewById(R.id.textDia);
        day.setText(dayNumber);

        // TIEMPOS
        exerciseSeconds = "20";                                     // 20 SEGUNDOS PARA CADA EJERCICIO
        restSeconds = "15";                                         // 15 SEGUNDOS DESCANSO ENTRE EJERCICIOS

        // TITULOS DE LOS EJERCICIOS
        exercise1Title = getResources().getString(R.string.est_26);
        exercise2Title = getResources().getString(R.string.est_27);
        exercise3Title = getResources().getString(R.string.est_19);
        exercise4Title = getResources().getString(R.string.est_20);
        exercise5Title = getResources().getString(R.string.est_10);
        exercise6Title = getResources().getString(R.string.est_11);
        exercise7Title = getResources().getString(R.string.est_04);
        exercise8Title = getResources().getString(R.string.est_40);
        exercise9Title = getResources().getString(R.string.est_45);
        exercise10Title = getResources().getString(R.string.est_46);
        exercise11Title = getResources().getString(R.string.est_63);
        exercise12Title = getResources().getString(R.string.est_73);
        exercise13Title = getResources().getString(R.string.est_74);
        exercise14Title = getResources().getString(R.string.est_70);
        exercise15Title = getResources().getString(R.string.est_71);

        // DESCRIPCIONES DE LOS EJERCICIOS
        exercise1Desc = getResources().getString(R.string.Desc_est_26);
        exercise2Desc = getResources().getString(R.string.Desc_est_27);
        exercise3Desc = getResources().getString(R.string.Desc_est_19);
        exercise4Desc = getResources().getString(R.string.Desc_est_20);
        exercise5Desc = getResources().getString(R.string.Desc_est_10);
        exercise6Desc = getResources().getString(R.string.Desc_est_11);
        exercise7Desc = getResources().getString(R.string.Desc_est_04);
        exercise8Desc = getResources().getString(R.string.Desc_est_40);
        exercise9Desc = getResources().getString(R.string.Desc_est_45);
        exercise10Desc = getResources().getString(R.string.Desc_est_46);
        exercise11Desc = getResources().getString(R.string.Desc_est_63);
        exercise12Desc = getResources().getString(R.string.Desc_est_73);
        exercise13Desc = getResources().getString(R.string.Desc_est_74);
        exercise14Desc = getResources().getString(R.string.Desc_est_70);
        exercise15Desc = getResources().getString(R.string.Desc_est_71);

        // GIF DE LOS EJERCICIOS
        exercise1Gif = ExerciseGifUrls.gifEst26Url;
        exercise2Gif = ExerciseGifUrls.gifEst27Url;
        exercise3Gif = ExerciseGifUrls.gifEst19Url;
        exercise4Gif = ExerciseGifUrls.gifEst20Url;
        exercise5Gif = ExerciseGifUrls.gifEst10Url;
        exercise6Gif = ExerciseGifUrls.gifEst11Url;
        exercise7Gif = ExerciseGifUrls.gifEst04Url;
        exercise8Gif = ExerciseGifUrls.gifEst40Url;
        exercise9Gif = ExerciseGifUrls.gifEst45Url;
        exercise10Gif = ExerciseGifUrls.gifEst46Url;
        exercise11Gif = ExerciseGifUrls.gifEst63Url;
        exercise12Gif = ExerciseGifUrls.gifEst73Url;
        exercise13Gif = ExerciseGifUrls.gifEst74Url;
        exercise14Gif = ExerciseGifUrls.gifEst70Url;
        exercise15Gif = ExerciseGifUrls.gifEst71Url;

        // VIDEOS DE LOS EJERCICIOS
        exercise1Video = OpaqueTokens.tokenEst26;
        exercise2Video = OpaqueTokens.tokenEst27;
        exercise3Video = OpaqueTokens.tokenEst19;
        exercise4Video = OpaqueTokens.tokenEst20;
        exercise5Video = OpaqueTokens.tokenEst10;
        exercise6Video = OpaqueTokens.tokenEst11;
        exercise7Video = OpaqueTokens.tokenEst04;
        exercise8Video = OpaqueTokens.tokenEst40;
        exercise9Video = OpaqueTokens.tokenEst45;
        exercise10Video = OpaqueTokens.tokenEst46;
        exercise11Video = OpaqueTokens.tokenEst63;
        exercise12Video = OpaqueTokens.tokenEst73;
        exercise13Video = OpaqueTokens.tokenEst74;
        exercise14Video = OpaqueTokens.tokenEst70;
        exercise15Video = OpaqueTokens.tokenEst71;

        // PONEMOS LOS TITULOS DE LOS EJERCICIOS
        TextView text01 = (TextView) findViewById(R.id.text01);
        text01.setText(exercise1Title);
        TextView text02 = (TextView) findViewById(R.id.text02);
        text02.setText(exercise2Title);
        TextView text03 = (TextView) findViewById(R.id.text03);
        text03.setText(exercise3Title);
        TextView text04 = (TextView) findViewById(R.id.text04);
        text04.setText(exercise4Title);
        TextView text05 = (TextView) findViewById(R.id.text05);
        text05.setText(exercise5Title);
        TextView text06 = (TextView) findViewById(R.id.text06);
        text06.setText(exercise6Title);
        TextView text07 = (TextView) findViewById(R.id.text07);
        text07.setText(exercise7Title);
        TextView text08 = (TextView) findViewById(R.id.text08);
        text08.setText(exercise8Title);
        TextView text09 = (TextView) findViewById(R.id.text09);
        text09.setText(exercise9Title);
        TextView text10 = (TextView) findViewById(R.id.text10);
        text10.setText(exercise10Title);
        TextView text11 = (TextView) findViewById(R.id.text11);
        text11.setText(exercise11Title);
        TextView text12 = (TextView) findViewById(R.id.text12);
        text12.setText(exercise12Title);
        TextView text13 = (TextView) findViewById(R.id.text13);
        text13.setText(exercise13Title);
        TextView text14 = (TextView) findViewById(R.id.text14);
        text14.setText(exercise14Title);
        TextView text15 = (TextView) findViewById(R.id.text15);
        text15.setText(exercise15Title);


        // PONEMOS LOS GIF DE LOS EJERCICIOS
        GifImageView gif01 = (GifImageView)findViewById(R.id.gif01);
        ImageLoader.with(this).load(exercise1Gif).into(gif01);
        GifImageView gif02 = (GifImageView)findViewById(R.id.gif02);
        ImageLoader.with(this).load(exercise2Gif).into(gif02);
        GifImageView gif03 = (GifImageView)findViewById(R.id.gif03);
        ImageLoader.with(this).load(exercise3Gif).into(gif03);
        GifImageView gif04 = (GifImageView)findViewById(R.id.gif04);
        ImageLoader.with(this).load(exercise4Gif).into(gif04);
        GifImageView gif05 = (GifImageView)findViewById(R.id.gif05);
        ImageLoader.with(this).load(exercise5Gif).into(gif05);
        GifImageView gif06 = (GifImageView)findViewById(R.id.gif06);
        ImageLoader.with(this).load(exercise6Gif).into(gif06);
        GifImageView gif07 = (GifImageView)findViewById(R.id.gif07);
        ImageLoader.with(this).load(exercise7Gif).into(gif07);
        GifImageView gif08 = (GifImageView)findViewById(R.id.gif08);
        ImageLoader.with(this).load(exercise8Gif).into(gif08);
        GifImageView gif09 = (GifImageView)findViewById(R.id.gif09);
        ImageLoader.with(this).load(exercise9Gif).into(gif09);
        GifImageView gif10 = (GifImageView)findViewById(R.id.gif10);
        ImageLoader.with(this).load(exercise10Gif).into(gif10);
        GifImageView gif11 = (GifImageView)findViewById(R.id.gif11);
        ImageLoader.with(this).load(exercise11Gif).into(gif11);
        GifImageView gif12 = (GifImageView)findViewById(R.id.gif12);
        ImageLoader.with(this).load(exercise12Gif).into(gif12);
        GifImageView gif13 = (GifImageView)findViewById(R.id.gif13);
        ImageLoader.with(this).load(exercise13Gif).into(gif13);
        GifImageView gif14 = (GifImageView)findViewById(R.id.gif14);
        ImageLoader.with(this).load(exercise14Gif).into(gif14);
        GifImageView gif15 = (GifImageView)findViewById(R.id.gif15);
        ImageLoader.with(this).load(exercise15Gif).into(gif15);

        // PONEMOS LOS TIEMPOS DE LOS EJERCICIOS
        TextView segs01 = (TextView) findViewById(R.id.secs01);
        segs01.setText(exerciseSeconds);
        TextView segs02 = (TextView) findViewById(R.id.secs02);
        segs02.setText(exerciseSeconds);
        TextView segs03 = (TextView) findViewById(R.id.secs03);
        segs03.setText(exerciseSeconds);
        TextView segs04 = (TextView) findViewById(R.id.secs04);
        segs04.setText(exerciseSeconds);
        TextView segs05 = (TextView) findViewById(R.id.secs05);
        segs05.setText(exerciseSeconds);
        TextView segs06 = (TextView) findViewById(R.id.secs06);
        segs06.setText(exerciseSeconds);
        TextView segs07 = (TextView) findViewById(R.id.secs07);
        segs07.setText(exerciseSeconds);
        TextView segs08 = (TextView) findViewById(R.id.secs08);
        segs08.setText(exerciseSeconds);
        TextView segs09 = (TextView) findViewById(R.id.secs09);
        segs09.setText(exerciseSeconds);
        TextView segs10 = (TextView) findViewById(R.id.secs10);
        segs10.setText(exerciseSeconds);
        TextView segs11 = (TextView) findViewById(R.id.secs11);
        segs11.setText(exerciseSeconds);
        TextView segs12 = (TextView) findViewById(R.id.secs12);
        segs12.setText(exerciseSeconds);
        TextView segs13 = (TextView) findViewById(R.id.secs13);
        segs13.setText(exerciseSeconds);
        TextView segs14 = (TextView) findViewById(R.id.secs14);
        segs14.setText(exerciseSeconds);
        TextView segs15 = (TextView) findViewById(R.id.secs15);
        segs15.setText(exerciseSeconds);

        // OBTENEMOS LOS LAYOUTS DE LOS EJERCICIOS     EN CADA UNO PONEMOS UN LISTENER PARA QUE EJECUTE UNA FUNCION
        LinearLayout ejer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout ejer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout ejer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout ejer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout ejer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout ejer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout ejer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout ejer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout ejer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout ejer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout ejer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout ejer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout ejer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout ejer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout ejer15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // METODOS PARA MOSTRAR LA INFORMACION DE LOS EJERCICIOS    PONEMOS PAUSED Y STOPPED A TRUE PARA DETENER LA CUENTA ATRAS
        ejer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise1Title);
                intent.putExtra("desc", exercise1Desc);
                intent.putExtra("gif", exercise1Gif);
                intent.putExtra("video", exercise1Video);
                startActivity(intent);
            }
        });
        // Same behaviour as row 1, with the index 2 values; the remaining rows follow the same
        // pattern up to 15.
        ejer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise2Title);
                intent.putExtra("desc", exercise2Desc);
                intent.putExtra("gif", exercise2Gif);
                intent.putExtra("video", exercise2Video);
                startActivity(intent);
            }
        });
        ejer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise3Title);
                intent.putExtra("desc", exercise3Desc);
                intent.putExtra("gif", exercise3Gif);
                intent.putExtra("video", exercise3Video);
                startActivity(intent);
            }
        });
        ejer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise4Title);
                intent.putExtra("desc", exercise4Desc);
                intent.putExtra("gif", exercise4Gif);
                intent.putExtra("video", exercise4Video);
                startActivity(intent);
            }
        });
        ejer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise5Title);
                intent.putExtra("desc", exercise5Desc);
                intent.putExtra("gif", exercise5Gif);
                intent.putExtra("video", exercise5Video);
                startActivity(intent);
            }
        });
        ejer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise6Title);
                intent.putExtra("desc", exercise6Desc);
                intent.putExtra("gif", exercise6Gif);
                intent.putExtra("video", exercise6Video);
                startActivity(intent);
            }
        });
        ejer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise7Title);
                intent.putExtra("desc", exercise7Desc);
                intent.putExtra("gif", exercise7Gif);
                intent.putExtra("video", exercise7Video);
                startActivity(intent);
            }
        });
        ejer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise8Title);
                intent.putExtra("desc", exercise8Desc);
                intent.putExtra("gif", exercise8Gif);
                intent.putExtra("video", exercise8Video);
                startActivity(intent);
            }
        });
        ejer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise9Title);
                intent.putExtra("desc", exercise9Desc);
                intent.putExtra("gif", exercise9Gif);
                intent.putExtra("video", exercise9Video);
                startActivity(intent);
            }
        });
        ejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise10Title);
                intent.putExtra("desc", exercise10Desc);
                intent.putExtra("gif", exercise10Gif);
                intent.putExtra("video", exercise10Video);
                startActivity(intent);
            }
        });
        ejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise11Title);
                intent.putExtra("desc", exercise11Desc);
                intent.putExtra("gif", exercise11Gif);
                intent.putExtra("video", exercise11Video);
                startActivity(intent);
            }
        });
        ejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise12Title);
                intent.putExtra("desc", exercise12Desc);
                intent.putExtra("gif", exercise12Gif);
                intent.putExtra("video", exercise12Video);
                startActivity(intent);
            }
        });
        ejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise13Title);
                intent.putExtra("desc", exercise13Desc);
                intent.putExtra("gif", exercise13Gif);
                intent.putExtra("video", exercise13Video);
                startActivity(intent);
            }
        });
        ejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise14Title);
                intent.putExtra("desc", exercise14Desc);
                intent.putExtra("gif", exercise14Gif);
                intent.putExtra("video", exercise14Video);
                startActivity(intent);
            }
        });
        // Last row; a new exercise would need its own static fields, view ids in the layout and a
        // listener like this one.
        ejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",  exercise15Title);
                intent.putExtra("desc", exercise15Desc);
                intent.putExtra("gif", exercise15Gif);
                intent.putExtra("video", exercise15Video);
                startActivity(intent);
            }
        });

        // Rotated 180 degrees, the bar is drawn mirrored, so as the count drops its fill shrinks
        // toward the opposite end.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = (TextView) findViewById(R.id.timer);
        timerLabel = (TextView) findViewById(R.id.timer2);
        // This prompt stays until the first tick, which blanks it and starts showing the seconds
        // in timerText.
        timerLabel.setText(R.string.start);
        // The speaker is set up here, before any button can be tapped, because the pause button
        // and startCountdown speak through it.
        speaker = new TtsSpeaker();
        speaker.init(this);
        ImageView cerrar = (ImageView)findViewById(R.id.buttonClose);
        cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button goes through onBackPressed, so it also sets stopped and returns
                // to the plan screen.
                onBackPressed();
            }
        });
        ImageView menu = (ImageView)findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the info and edit buttons, the menu sets no flag, so a running count
                // keeps going while the menu is open.
                new MenuDialog(Dia14.this);
            }
        });
        ImageView editar = (ImageView)findViewById(R.id.buttonEditar);
        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, but that is enough: the tick cancels the timer, and onPause
                // sees paused and does not mark a restart, so coming back from settings leaves the
                // count halted.
                paused = true;
                Intent intent = new Intent( getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });
        // Loaded during onCreate, before any listener or onResume can reach startCountdown, which
        // reads it on every call.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView info = (ImageView)findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens over this activity, so the count is halted by the flag rather
                // than by onPause.
                paused = true; // PAUSAMOS EL ENTRENO
                new InfoDialog(Dia14.this);
            }
        });
        ImageView play = (ImageView)findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing play while a count already runs replaces that timer with a new one that
                // starts from the last saved remainingMillis.
                startCountdown();
            }
        });
        ImageView pausa = (ImageView)findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken notice depends on the voz setting, but the pause itself always
                // happens; remainingMillis keeps the last ticked value, so play resumes from
                // there.
                if(preferences.getBoolean("voz", true)) {  // si la voz esta activada
                    String start2 = getResources().getString(R.string.sn_pause); // obtenemos el texto a leer
                    speaker.speak(start2);  // decimos el texto
                }
                paused = true; // pausamos el ejercicio
            }
        });

        onNewIntent(getIntent());
    }

    /**
     * Clears both flags, builds a new timer from remainingMillis, cancels and replaces any
     * previous one, starts it and then announces the start by voice if enabled. Each call runs
     * from the saved time, never from the original 10000 ms unless no tick has happened yet.
     */
    private void startCountdown(){  // FUNCION PARA LA CUENTA ATRAS

        // QUITAMOS LA PAUSA Y LA PARADA PARA QUE CORRA LA CUENTA ATRAS
        paused = false;
        stopped = false;

        // Apart from a later play or onPause, the paused and stopped flags are the only way to
        // stop it. A stop takes effect at the next tick, up to 100 ms later. Each press of play
        // builds a new timer that starts from the saved remainingMillis.
        CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {  // 100 milisegundos intervalos
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || stopped) { // si es pausado o parado cancelamos
                    cancel();
                } else {
                    // Integer division drops the fraction: 9850 ms left shows 9, and anything
                    // under 1000 ms shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); // mostramos el tiempo restante
                    timerLabel.setText(""); // limpiamos el label
                    // One progress step per 100 ms: 10000 ms gives 100, 7350 ms gives 73, matching
                    // the 100 ms tick interval.
                    int progress = (int) (millisUntilFinished / 100);   // calculamos el progreso
                    progressBar.setProgress(progress); // Actualizamos el progreso
                    // Saved on every unflagged tick, so a halt loses at most one interval of
                    // counted time.
                    remainingMillis = millisUntilFinished; // guardamos el tiempo restante
                }
            }

            @Override
            public void onFinish() { // cuando acaba la cuenta atras
                // A flag set after the last tick would otherwise still launch the workout; this
                // return keeps a halted count from moving on.
                if (paused || stopped) return;

                // The beep depends on pito and the spoken name on voz; both default to on, and
                // either can be off without affecting the screen change that follows.
                if (preferences.getBoolean("pito", true) ){  // si el sonido esta activado
                    AlertSound.playAlert(getApplicationContext());  // Reproduce el sonido de alerta
                }
                if (preferences.getBoolean("voz", true) ){ // si la voz esta activada
                    // Announces exercise 1 because the workout starts with the first row of the
                    // list.
                    speaker.speak(exercise1Title);  // decimos el nombre del primer ejercicio
                }
                progressBar.setProgress(0); // ponemos el progreso a 0
                Intent intent = new Intent(Dia14.this, ActFrags.class);  // SALTAMOS AL ENTRENO REAL
                startActivity(intent);
                // Zero for both animations switches to the workout screen without a transition.
                overridePendingTransition(0, 0);
                // Finishes this activity and the ones below it in the task that share its
                // affinity, so back from the workout does not return to this list or the plan
                // screen.
                finishAffinity();
            }
        };

        // Without this cancel, a second press of play would leave two timers ticking and both
        // writing remainingMillis and the progress bar.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = countDownTimer;
        countDownTimer.start();  // empezamos el countdown

        // Spoken after the timer has started, so the voice prompt does not delay the count.
        if(preferences.getBoolean("voz", true)) {  // si la voz esta activada
            String start2 = getResources().getString(R.string.start2); // obtenemos el texto a leer
            speaker.speak(start2);  // decimos el texto
        }
    }

    /**
     * Inner class so it can reach this activity's static day fields; constructing it builds the
     * dialog and shows it at once, and nothing keeps a reference afterwards.
     */
    public class InfoDialog{  // INTERFAZ PARA SABER LA INFORMACION DE LA RUTINA

        InfoDialog(Context context){

            // Final so the OK listener can dismiss this same dialog.
            final Dialog show = new Dialog(context);
            show.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so back or a tap outside also closes it; either way paused stays set and
            // the count waits for play.
            show.setCancelable(true);
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            show.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            show.setContentView(R.layout.dialog_info_planes_rutina);
            // Full screen width, and only as tall as its content.
            show.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            show.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Pinned to the bottom edge, where the DialogAnimation style set above animates it.
            show.getWindow().setGravity(Gravity.BOTTOM);

            // These lookups are on the dialog's view tree, not the activity's, which is why the
            // dialog also has a textDia id of its own.
            TextView diaInfo = (TextView)show.findViewById(R.id.textDia);
            diaInfo.setText(dayNumber);

            TextView planInfo = (TextView)show.findViewById(R.id.textPlanes);
            // plansTitleRes, routineTitleRes, descRes and coachDescRes are resource ids, so
            // setText resolves them into text here.
            planInfo.setText(plansTitleRes);

            TextView titleInfo = (TextView)show.findViewById(R.id.textRutina);
            titleInfo.setText(routineTitleRes);

            TextView descInfo = (TextView)show.findViewById(R.id.textDesc);
            descInfo.setText(descRes);

            TextView timeExInfo = (TextView)show.findViewById(R.id.textTimeEx);
            // Shows the exercise and rest lengths as set in onCreate, 20 and 15.
            timeExInfo.setText(exerciseSeconds);

            TextView timeRestInfo = (TextView)show.findViewById(R.id.textTimeRest);
            timeRestInfo.setText(restSeconds);

            TextView coachInfo = (TextView)show.findViewById(R.id.textCoach);
            coachInfo.setText(coachDescRes);

            Button ok = (Button)show.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only closes the dialog; it does not clear paused, so the count
                    // resumes only through play.
                    show.dismiss();
                }
            });
            // Shown from the constructor, so creating the object is all that opening the dialog
            // needs.
            show.show();
        }
    }

    @Override
    public void onBackPressed(){  // BOTON HACIA ATRAS
        // Setting stopped first makes any running timer cancel on its next tick and makes a late
        // onFinish return without launching the workout.
        stopped = true;
        finish();
        // A new plan screen is started rather than relying on one below this activity in the back
        // stack.
        Intent intent = new Intent(this, Plan4Est.class);  // VOLVEMOS AL PLAN
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !stopped) {
            countdownTimer.cancel();
            // The cancel leaves remainingMillis at its last ticked value, so the restart continues
            // from there instead of starting over.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting so a later resume does not start a second count by
        // itself.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
