/*
 * Shows day three of a stretching plan as one screen. onCreate fills public static fields with the
 * day number, the exercise and rest seconds, and for each of fifteen exercises a title,
 * description, GIF URL and video token, then copies them into the layout's rows and GIF views.
 * Tapping a row opens DetailActCls with that exercise's four values as extras. The continue button
 * starts a pre-start countdown that updates a timer label and a progress bar; when it ends, it
 * starts ActFrags and finishes the task's matching activities. The isPaused and isLeaving flags,
 * together with currentMillis and restartOnResume, let pausing, leaving and the lifecycle
 * callbacks stop and resume that countdown.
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
 * Activity for one plan day. Everything it displays is set in onCreate; its only changing state is
 * the countdown and the flags that control it.
 */
public class Dia03 extends AppCompatActivity

{

    /**
     * Created and initialised in onCreate; gives the spoken cues that the 'voz' preference gates.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Receives whole seconds left on every countdown tick.
     */
    private TextView timerText;
    /**
     * Holds the start prompt until the first tick clears it.
     */
    private TextView statusText;
    private ProgressBar progressBar;
    // Either flag makes the running countdown cancel itself on its next tick
    private boolean isPaused = false;
    /**
     * The exercise rows set both flags, back sets only isLeaving, and the pause, settings and info
     * buttons set only isPaused; startTimer clears both.
     */
    private boolean isLeaving = false;
    /**
     * Null until the continue button is first pressed; startTimer cancels the previous instance
     * before replacing it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    // Remaining countdown time, kept so a paused countdown resumes where it stopped
    private long currentMillis = 10 * 1000;
    /**
     * Default shared preferences, read for the 'voz' and 'pito' switches when buttons are tapped
     * and when the countdown ends.
     */
    private SharedPreferences prefs;

    /**
     * Static, so these values outlive this instance and each onCreate overwrites them; InfoDialog
     * reads them back from here.
     */
    public static String dayNumber, exerciseSeconds, restSeconds;
    /**
     * Title, description, GIF and video fields that share a number belong to the same exercise,
     * and row n of the layout uses all four fields numbered n.
     */
    public static String exercise1Title, exercise2Title, exercise3Title, exercise4Title, exercise5Title, exercise6Title, exercise7Title, exercise8Title, exercise9Title, exercise10Title, exercise11Title, exercise12Title, exercise13Title, exercise14Title, exercise15Title;
    public static String exercise1Desc, exercise2Desc, exercise3Desc, exercise4Desc, exercise5Desc, exercise6Desc, exercise7Desc, exercise8Desc, exercise9Desc, exercise10Desc, exercise11Desc, exercise12Desc, exercise13Desc, exercise14Desc, exercise15Desc;
    public static String exercise1Gif, exercise2Gif, exercise3Gif, exercise4Gif, exercise5Gif, exercise6Gif, exercise7Gif, exercise8Gif, exercise9Gif, exercise10Gif, exercise11Gif, exercise12Gif, exercise13Gif, exercise14Gif, exercise15Gif;
    public static String exercise1Video, exercise2Video, exercise3Video, exercise4Video, exercise5Video, exercise6Video, exercise7Video, exercise8Video, exercise9Video, exercise10Video, exercise11Video, exercise12Video, exercise13Video, exercise14Video, exercise15Video;

    /**
     * These hold resource ids, not text; setText and setImageResource resolve them when they are
     * applied.
     */
    public static int dayTitleRes, routineTitleRes, coachTextRes, descriptionRes, planTitleRes, imageRes;


    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView (R.layout.activity_clase_est_planes);

        // Kept as a String because it goes straight into setText, which would treat an int as a
        // resource id.
        dayNumber = "3";

        dayTitleRes = R.string.dia3;
        routineTitleRes = R.string.est_warm_02;

        coachTextRes = R.string.est_plans_04_desc;
        descriptionRes = R.string.Desc_estiramientoa;

        planTitleRes = R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;

        ImageView imageView = findViewById (R.id.image);
        imageView.setImageResource (imageRes);


        TextView titulo = findViewById (R.id.titulo);
        titulo.setText (routineTitleRes);

        TextView desc = (TextView) findViewById (R.id.desc);
        desc.setText (descriptionRes);

        TextView dia = (TextView) findViewById (R.id.textDia);
        dia.setText (dayNumber);


        // Strings for setText as well; the 30 appears beside every exercise, and the 15 appears
        // only in the info dialog.
        exerciseSeconds = "30";
        restSeconds = "15";


        // The slots do not follow resource number order: slot 1 takes est_50 and slot 3 takes
        // est_37. The slot number, not the resource number, decides the row, the extras a tap
        // sends and, for slot 1, the name spoken when the countdown ends.
        exercise1Title = getResources ().getString (R.string.est_50);
        exercise1Desc = getResources ().getString (R.string.Desc_est_50);
        exercise1Gif = ExerciseGifUrls.gifEst50Url;
        exercise1Video = OpaqueTokens.tokenEst50;

        exercise2Title = getResources ().getString (R.string.est_51);
        exercise2Desc = getResources ().getString (R.string.Desc_est_51);
        exercise2Gif = ExerciseGifUrls.gifEst51Url;
        exercise2Video = OpaqueTokens.tokenEst51;

        exercise3Title = getResources ().getString (R.string.est_37);
        exercise3Desc = getResources ().getString (R.string.Desc_est_37);
        exercise3Gif = ExerciseGifUrls.gifEst37Url;
        exercise3Video = OpaqueTokens.tokenEst37;

        exercise4Title = getResources ().getString (R.string.est_38);
        exercise4Desc = getResources ().getString (R.string.Desc_est_38);
        exercise4Gif = ExerciseGifUrls.gifEst38Url;
        exercise4Video = OpaqueTokens.tokenEst38;

        exercise5Title = getResources ().getString (R.string.est_75);
        exercise5Desc = getResources ().getString (R.string.Desc_est_75);
        exercise5Gif = ExerciseGifUrls.gifEst75Url;
        exercise5Video = OpaqueTokens.tokenEst75;

        exercise6Title = getResources ().getString (R.string.est_76);
        exercise6Desc = getResources ().getString (R.string.Desc_est_76);
        exercise6Gif = ExerciseGifUrls.gifEst76Url;
        exercise6Video = OpaqueTokens.tokenEst76;

        exercise7Title = getResources ().getString (R.string.est_06);
        exercise7Desc = getResources ().getString (R.string.Desc_est_06);
        exercise7Gif = ExerciseGifUrls.gifEst06Url;
        exercise7Video = OpaqueTokens.tokenEst06;

        exercise8Title = getResources ().getString (R.string.est_07);
        exercise8Desc = getResources ().getString (R.string.Desc_est_07);
        exercise8Gif = ExerciseGifUrls.gifEst07Url;
        exercise8Video = OpaqueTokens.tokenEst07;

        exercise9Title = getResources ().getString (R.string.est_35);
        exercise9Desc = getResources ().getString (R.string.Desc_est_35);
        exercise9Gif = ExerciseGifUrls.gifEst35Url;
        exercise9Video = OpaqueTokens.tokenEst35;

        exercise10Title = getResources ().getString (R.string.est_36);
        exercise10Desc = getResources ().getString (R.string.Desc_est_36);
        exercise10Gif = ExerciseGifUrls.gifEst36Url;
        exercise10Video = OpaqueTokens.tokenEst36;

        exercise11Title = getResources ().getString (R.string.est_40);
        exercise11Desc = getResources ().getString (R.string.Desc_est_40);
        exercise11Gif = ExerciseGifUrls.gifEst40Url;
        exercise11Video = OpaqueTokens.tokenEst40;

        exercise12Title = getResources ().getString (R.string.est_63);
        exercise12Desc = getResources ().getString (R.string.Desc_est_63);
        exercise12Gif = ExerciseGifUrls.gifEst63Url;
        exercise12Video = OpaqueTokens.tokenEst63;

        exercise13Title = getResources ().getString (R.string.est_39);
        exercise13Desc = getResources ().getString (R.string.Desc_est_39);
        exercise13Gif = ExerciseGifUrls.gifEst39Url;
        exercise13Video = OpaqueTokens.tokenEst39;

        exercise14Title = getResources ().getString (R.string.est_14);
        exercise14Desc = getResources ().getString (R.string.Desc_est_14);
        exercise14Gif = ExerciseGifUrls.gifEst14Url;
        exercise14Video = OpaqueTokens.tokenEst14;

        exercise15Title = getResources ().getString (R.string.est_30);
        exercise15Desc = getResources ().getString (R.string.Desc_est_30);
        exercise15Gif = ExerciseGifUrls.gifEst30Url;
        exercise15Video = OpaqueTokens.tokenEst30;


        // Row n's label shows exercise n's title; if an id from text01 to text15 were missing from
        // activity_clase_est_planes, findViewById would return null and setText would throw.
        TextView exText01 = (TextView) findViewById (R.id.text01);
        exText01.setText (exercise1Title);

        TextView exText02 = (TextView) findViewById (R.id.text02);
        exText02.setText (exercise2Title);

        TextView exText03 = (TextView) findViewById (R.id.text03);
        exText03.setText (exercise3Title);

        TextView exText04 = (TextView) findViewById (R.id.text04);
        exText04.setText (exercise4Title);

        TextView exText05 = (TextView) findViewById (R.id.text05);
        exText05.setText (exercise5Title);

        TextView exText06 = (TextView) findViewById (R.id.text06);
        exText06.setText (exercise6Title);

        TextView exText07 = (TextView) findViewById (R.id.text07);
        exText07.setText (exercise7Title);

        TextView exText08 = (TextView) findViewById (R.id.text08);
        exText08.setText (exercise8Title);

        TextView exText09 = (TextView) findViewById (R.id.text09);
        exText09.setText (exercise9Title);

        TextView exText10 = (TextView) findViewById (R.id.text10);
        exText10.setText (exercise10Title);

        TextView exText11 = (TextView) findViewById (R.id.text11);
        exText11.setText (exercise11Title);

        TextView exText12 = (TextView) findViewById (R.id.text12);
        exText12.setText (exercise12Title);

        TextView exText13 = (TextView) findViewById (R.id.text13);
        exText13.setText (exercise13Title);

        TextView exText14 = (TextView) findViewById (R.id.text14);
        exText14.setText (exercise14Title);

        TextView exText15 = (TextView) findViewById (R.id.text15);
        exText15.setText (exercise15Title);


        // Each GIF view loads its exercise's URL through ImageLoader bound to this activity.
        GifImageView gifView01 = findViewById (R.id.gif01);
        ImageLoader.with (this).load (exercise1Gif).into (gifView01);

        GifImageView gifView02 = findViewById (R.id.gif02);
        ImageLoader.with (this).load (exercise2Gif).into (gifView02);

        GifImageView gifView03 = findViewById (R.id.gif03);
        ImageLoader.with (this).load (exercise3Gif).into (gifView03);

        GifImageView gifView04 = findViewById (R.id.gif04);
        ImageLoader.with (this).load (exercise4Gif).into (gifView04);

        GifImageView gifView05 = findViewById (R.id.gif05);
        ImageLoader.with (this).load (exercise5Gif).into (gifView05);

        GifImageView gifView06 = findViewById (R.id.gif06);
        ImageLoader.with (this).load (exercise6Gif).into (gifView06);

        GifImageView gifView07 = findViewById (R.id.gif07);
        ImageLoader.with (this).load (exercise7Gif).into (gifView07);

        GifImageView gifView08 = findViewById (R.id.gif08);
        ImageLoader.with (this).load (exercise8Gif).into (gifView08);

        GifImageView gifView09 = findViewById (R.id.gif09);
        ImageLoader.with (this).load (exercise9Gif).into (gifView09);

        GifImageView gifView10 = findViewById (R.id.gif10);
        ImageLoader.with (this).load (exercise10Gif).into (gifView10);

        GifImageView gifView11 = findViewById (R.id.gif11);
        ImageLoader.with (this).load (exercise11Gif).into (gifView11);

        GifImageView gifView12 = findViewById (R.id.gif12);
        ImageLoader.with (this).load (exercise12Gif).into (gifView12);

        GifImageView gifView13 = findViewById (R.id.gif13);
        ImageLoader.with (this).load (exercise13Gif).into (gifView13);

        GifImageView gifView14 = findViewById (R.id.gif14);
        ImageLoader.with (this).load (exercise14Gif).into (gifView14);

        GifImageView gifView15 = findViewById (R.id.gif15);
        ImageLoader.with (this).load (exercise15Gif).into (gifView15);


        // Every row shows the same length, exerciseSeconds, rather than a per-exercise value.
        TextView secs01 = (TextView) findViewById (R.id.secs01);
        secs01.setText (exerciseSeconds);

        TextView secs02 = (TextView) findViewById (R.id.secs02);
        secs02.setText (exerciseSeconds);

        TextView secs03 = (TextView) findViewById (R.id.secs03);
        secs03.setText (exerciseSeconds);

        TextView secs04 = (TextView) findViewById (R.id.secs04);
        secs04.setText (exerciseSeconds);

        TextView secs05 = (TextView) findViewById (R.id.secs05);
        secs05.setText (exerciseSeconds);

        TextView secs06 = (TextView) findViewById (R.id.secs06);
        secs06.setText (exerciseSeconds);

        TextView secs07 = (TextView) findViewById (R.id.secs07);
        secs07.setText (exerciseSeconds);

        TextView secs08 = (TextView) findViewById (R.id.secs08);
        secs08.setText (exerciseSeconds);

        TextView secs09 = (TextView) findViewById (R.id.secs09);
        secs09.setText (exerciseSeconds);

        TextView secs10 = (TextView) findViewById (R.id.secs10);
        secs10.setText (exerciseSeconds);

        TextView secs11 = (TextView) findViewById (R.id.secs11);
        secs11.setText (exerciseSeconds);

        TextView secs12 = (TextView) findViewById (R.id.secs12);
        secs12.setText (exerciseSeconds);

        TextView secs13 = (TextView) findViewById (R.id.secs13);
        secs13.setText (exerciseSeconds);

        TextView secs14 = (TextView) findViewById (R.id.secs14);
        secs14.setText (exerciseSeconds);

        TextView secs15 = (TextView) findViewById (R.id.secs15);
        secs15.setText (exerciseSeconds);


        // Containers for the fifteen rows, each given a click listener below.
        LinearLayout layoutEj01 = findViewById (R.id.layoutEjer01);
        LinearLayout layoutEj02 = findViewById (R.id.layoutEjer02);
        LinearLayout layoutEj03 = findViewById (R.id.layoutEjer03);
        LinearLayout layoutEj04 = findViewById (R.id.layoutEjer04);
        LinearLayout layoutEj05 = findViewById (R.id.layoutEjer05);
        LinearLayout layoutEj06 = findViewById (R.id.layoutEjer06);
        LinearLayout layoutEj07 = findViewById (R.id.layoutEjer07);
        LinearLayout layoutEj08 = findViewById (R.id.layoutEjer08);
        LinearLayout layoutEj09 = findViewById (R.id.layoutEjer09);
        LinearLayout layoutEj10 = findViewById (R.id.layoutEjer10);
        LinearLayout layoutEj11 = findViewById (R.id.layoutEjer11);
        LinearLayout layoutEj12 = findViewById (R.id.layoutEjer12);
        LinearLayout layoutEj13 = findViewById (R.id.layoutEjer13);
        LinearLayout layoutEj14 = findViewById (R.id.layoutEjer14);
        LinearLayout layoutEj15 = findViewById (R.id.layoutEjer15);

        // Opens the detail screen for this row's exercise; the fifteen listeners differ only in
        // which numbered fields they send.
        layoutEj01.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                // Both flags are set, so a running countdown cancels on its next tick and onPause,
                // which skips the restart when either flag is set, leaves it stopped. After coming
                // back, the user restarts it with the continue button.
                isPaused = true;
                isLeaving = true;

                // Every row passes the same four extras keys, titulo, desc, gif and video, each
                // holding the matching numbered field.
                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise1Title);
                intent.putExtra ("desc", exercise1Desc);
                intent.putExtra ("gif", exercise1Gif);
                intent.putExtra ("video", exercise1Video);
                startActivity (intent);
            }
        });

        layoutEj02.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise2Title);
                intent.putExtra ("desc", exercise2Desc);
                intent.putExtra ("gif", exercise2Gif);
                intent.putExtra ("video", exercise2Video);
                startActivity (intent);
            }
        });

        layoutEj03.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise3Title);
                intent.putExtra ("desc", exercise3Desc);
                intent.putExtra ("gif", exercise3Gif);
                intent.putExtra ("video", exercise3Video);
                startActivity (intent);
            }
        });

        layoutEj04.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise4Title);
                intent.putExtra ("desc", exercise4Desc);
                intent.putExtra ("gif", exercise4Gif);
                intent.putExtra ("video", exercise4Video);
                startActivity (intent);
            }
        });

        layoutEj05.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise5Title);
                intent.putExtra ("desc", exercise5Desc);
                intent.putExtra ("gif", exercise5Gif);
                intent.putExtra ("video", exercise5Video);
                startActivity (intent);
            }
        });

        layoutEj06.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise6Title);
                intent.putExtra ("desc", exercise6Desc);
                intent.putExtra ("gif", exercise6Gif);
                intent.putExtra ("video", exercise6Video);
                startActivity (intent);
            }
        });

        layoutEj07.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise7Title);
                intent.putExtra ("desc", exercise7Desc);
                intent.putExtra ("gif", exercise7Gif);
                intent.putExtra ("video", exercise7Video);
                startActivity (intent);
            }
        });

        layoutEj08.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise8Title);
                intent.putExtra ("desc", exercise8Desc);
                intent.putExtra ("gif", exercise8Gif);
                intent.putExtra ("video", exercise8Video);
                startActivity (intent);
            }
        });

        layoutEj09.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise9Title);
                intent.putExtra ("desc", exercise9Desc);
                intent.putExtra ("gif", exercise9Gif);
                intent.putExtra ("video", exercise9Video);
                startActivity (intent);
            }
        });

        layoutEj10.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise10Title);
                intent.putExtra ("desc", exercise10Desc);
                intent.putExtra ("gif", exercise10Gif);
                intent.putExtra ("video", exercise10Video);
                startActivity (intent);
            }
        });

        layoutEj11.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise11Title);
                intent.putExtra ("desc", exercise11Desc);
                intent.putExtra ("gif", exercise11Gif);
                intent.putExtra ("video", exercise11Video);
                startActivity (intent);
            }
        });

        layoutEj12.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise12Title);
                intent.putExtra ("desc", exercise12Desc);
                intent.putExtra ("gif", exercise12Gif);
                intent.putExtra ("video", exercise12Video);
                startActivity (intent);
            }
        });

        layoutEj13.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise13Title);
                intent.putExtra ("desc", exercise13Desc);
                intent.putExtra ("gif", exercise13Gif);
                intent.putExtra ("video", exercise13Video);
                startActivity (intent);
            }
        });

        layoutEj14.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise14Title);
                intent.putExtra ("desc", exercise14Desc);
                intent.putExtra ("gif", exercise14Gif);
                intent.putExtra ("video", exercise14Video);
                startActivity (intent);
            }
        });

        layoutEj15.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                isLeaving = true;

                Intent intent = new Intent (getApplicationContext (), DetailActCls.class);
                intent.putExtra ("titulo", exercise15Title);
                intent.putExtra ("desc", exercise15Desc);
                intent.putExtra ("gif", exercise15Gif);
                intent.putExtra ("video", exercise15Video);
                startActivity (intent);
            }
        });

        progressBar = (ProgressBar) findViewById (R.id.progressBar);
        // Rotating the bar by 180 degrees draws it mirrored, so it fills and empties from the
        // opposite end.
        progressBar.setRotation (180);
        timerText = findViewById (R.id.timer);
        statusText = findViewById (R.id.timer2);
        // Start prompt, shown until the first countdown tick sets this label to empty.
        statusText.setText (R.string.start);
        // Initialised with this activity before any listener that calls speak can run.
        speechHelper = new TtsSpeaker ();
        speechHelper.init (this);


        ImageView cerrar = (ImageView) findViewById (R.id.buttonClose);
        cerrar.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                // Close takes the same path as the back key, so it also sets isLeaving and returns
                // to Plan4Est.
                onBackPressed ();
            }
        });

        ImageView menu = (ImageView) findViewById (R.id.buttonMenu);
        menu.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                // All the menu button does is construct this dialog with the activity; the object
                // is not kept.
                new MenuDialog (Dia03.this);
            }
        });

        ImageView configuracion = (ImageView) findViewById (R.id.buttonEditar);
        configuracion.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                // Only isPaused is set, so the countdown stops on its next tick and onPause does
                // not schedule a restart; after settings, the user presses continue again.
                isPaused = true;
                startActivity (new Intent (getApplication (), UserSettingsActivity.class));
            }
        });

        // Assigned before any listener can fire, since the continue and pause buttons, the only
        // ones that read it, respond only after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences (this);

        ImageView info = (ImageView) findViewById (R.id.buttonInfo);
        info.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                isPaused = true;
                // The dialog shows itself from its constructor; dismissing it does not resume the
                // countdown.
                new InfoDialog (Dia03.this);
            }
        });

        ImageView continuar = (ImageView) findViewById (R.id.continuar);
        continuar.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {
                // Resumes from currentMillis, so after a pause the countdown continues where it
                // stopped instead of starting again from ten seconds.
                startTimer ();
            }
        });

        ImageView pausa = (ImageView) findViewById (R.id.pausa);
        pausa.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick (View v)
            {

                // 'voz' defaults to true, so the spoken cue plays unless the setting has been
                // saved as false.
                if (prefs.getBoolean ("voz", true))
                {
                    String pause = getResources ().getString (R.string.sn_pause);
                    speechHelper.speak (pause);
                }
                // The countdown stops on its next tick (the interval is 100 ms), and currentMillis
                // keeps the remaining time from the last tick that ran.
                isPaused = true;
            }
        });

        // Passes the launching intent to onNewIntent; this class does not override that method, so
        // only the inherited handling applies.
        onNewIntent (getIntent ());
    }


    @Override
    public void onBackPressed ()
    {
        // Set before finishing so a countdown still running cancels on its next tick. Without it,
        // its onFinish could still start ActFrags and call finishAffinity after this screen was
        // closed.
        isLeaving = true;

        finish ();
        // finish only marks this activity for closing, so it can still start the Plan4Est screen
        // right afterwards.
        startActivity (new Intent (this, Plan4Est.class));
    }


    /**
     * Inner class, so it can read the outer fields. Creating an instance builds and shows the
     * dialog, and callers do nothing else with the object.
     */
    public class InfoDialog
    {

        InfoDialog (Context context)
        {
            // No title bar and a transparent window background, so only the layout's own
            // background shows; cancelable, so back closes it as well as OK.
            final Dialog dialog = new Dialog (context);
            dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
            dialog.setCancelable (true);
            dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
            dialog.setContentView (R.layout.dialog_info_planes_rutina);
            // Full width and content height, animated with DialogAnimation and anchored to the
            // bottom of the screen.
            dialog.getWindow ().setLayout (WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow ().getAttributes ().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow ().setGravity (Gravity.BOTTOM);

            // These ids are looked up in dialog_info_planes_rutina, not in the activity layout;
            // the values come from the static fields onCreate set.
            TextView dia = (TextView) dialog.findViewById (R.id.textDia);
            dia.setText (dayNumber);

            TextView plan = (TextView) dialog.findViewById (R.id.textPlanes);
            plan.setText (planTitleRes);

            TextView rutina = (TextView) dialog.findViewById (R.id.textRutina);
            rutina.setText (routineTitleRes);

            TextView desc = (TextView) dialog.findViewById (R.id.textDesc);
            desc.setText (descriptionRes);

            TextView tiempoejer = (TextView) dialog.findViewById (R.id.textTimeEx);
            // The exercise and rest seconds go in as Strings, so setText shows them as written
            // instead of resolving them as resource ids.
            tiempoejer.setText (exerciseSeconds);

            TextView descanso = (TextView) dialog.findViewById (R.id.textTimeRest);
            descanso.setText (restSeconds);

            TextView coach = (TextView) dialog.findViewById (R.id.textCoach);
            coach.setText (coachTextRes);

            Button ok = (Button) dialog.findViewById (R.id.buttonOk);
            ok.setOnClickListener (new View.OnClickListener ()
            {

                @Override
                public void onClick (View v)
                {
                    dialog.dismiss ();
                }
            });

            // Shown at once; the OK listener reaches the dialog through the final local.
            dialog.show ();
        }
    }


    /**
     * Starts or resumes the pre-start countdown from currentMillis with a 100 ms tick. The
     * continue button calls it, and so does onResume after onPause has stopped a running
     * countdown.
     */
    private void startTimer ()
    {
        // Both flags must be cleared first, because the new countdown's onTick cancels it while
        // either is true.
        isPaused = false;
        isLeaving = false;

        // Cancels the earlier countdown, so a second tap on continue does not leave two timers
        // writing to the same views.
        if (countdownTimer != null) countdownTimer.cancel();
        // Example: if a pause stopped the countdown when the last tick reported 6420 ms,
        // currentMillis is 6420 and the new countdown runs from there, not from 10000.
        countdownTimer = new CountdownTimer (currentMillis, 100)
        {

            @Override
            public void onTick (long millisUntilFinished)
            {
                // The flags are checked on every tick; once one is set, the countdown cancels and
                // the views and currentMillis stop changing.
                if (isPaused || isLeaving)
                {
                    cancel ();
                }
                else
                {
                    // Whole seconds, truncated: 7350 ms shows 7, and anything under 1000 ms shows
                    // 0.
                    long millis = millisUntilFinished / 1000;
                    timerText.setText (String.valueOf (millis));
                    statusText.setText ("");
                    // Tenths of a second: 10000 ms gives 100 and 7350 ms gives 73; the bar's scale
                    // comes from the layout.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress (progress);
                    // Saved on every tick so that the next startTimer can resume from this point.
                    currentMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish ()
            {
                // A countdown that was paused or left must not go on to the exercises, so this
                // returns before any sound or navigation.
                if (isPaused || isLeaving) return;
                // 'pito' defaults to true, so the alert sound plays unless the setting has been
                // saved as false.
                if (prefs.getBoolean ("pito", true))
                {
                    AlertSound.playAlert (getApplicationContext ());
                }
                if (prefs.getBoolean ("voz", true))
                {
                    // Announces exercise 1's title, the first row of the day.
                    String text = exercise1Title;
                    speechHelper.speak (text);
                }

                // Empties the bar before the screen changes.
                progressBar.setProgress (0);

                // Iniciar la Activity y desactivar las animaciones
                Intent intent = new Intent (Dia03.this, ActFrags.class);
                startActivity (intent);
                overridePendingTransition (0, 0);
                // Finishes this activity and those below it in the task with the same affinity, so
                // back from ActFrags does not land on this day screen.
                finishAffinity ();

            }
        }.start ();

        // The spoken start cue follows the timer start on every call, including the automatic
        // restart from onResume.
        if (prefs.getBoolean ("voz", true))
        {
            String start = getResources ().getString (R.string.start2);
            speechHelper.speak (start);
        }
    }

    /**
     * Runs whenever the screen leaves the foreground. A countdown already stopped by a flag is
     * left alone, so returning from the detail, settings or info screens does not restart it.
     */
    @Override
    protected void onPause ()
    {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !isPaused && !isLeaving)
        {
            countdownTimer.cancel ();
            // Records that the countdown was stopped by the lifecycle rather than by the user.
            restartOnResume = true;
        }
        super.onPause ();
    }

    @Override
    protected void onResume ()
    {
        super.onResume ();
        // Restarts only a countdown that onPause stopped. The flag is cleared first so a later
        // resume does not start it again, and startTimer speaks the start cue again when 'voz' is
        // on.
        if (restartOnResume)
        {
            restartOnResume = false;
            startTimer ();
        }
    }
}
