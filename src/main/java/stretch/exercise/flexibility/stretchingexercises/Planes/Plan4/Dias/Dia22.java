/*
 * Runs one day of a stretching plan. onCreate fills static fields with fifteen exercise titles,
 * descriptions, GIF URLs and video tokens, shows them as tappable rows, and wires the toolbar
 * buttons. The continue button calls startCountdown, which counts down timeLeftInMillis. Unless
 * stopped, the countdown ends by opening ActFrags and finishing this activity together with those
 * below it of the same affinity. The click handlers and the timer callbacks share the flags
 * isPause and isActivity, and the timer sees them only at its next tick or at finish. onPause and
 * onResume stop a running countdown and start it again through restartOnResume, while speech and
 * the alert sound follow the "voz" and "pito" preferences.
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

public class Dia22 extends AppCompatActivity {

    /**
     * timerText shows whole seconds left, and textoPartida shows the start label until the first
     * tick clears it.
     */
    private TextView timerText, textoPartida;
    /**
     * Set once per tick to the remaining time in tenths of a second, and set to 0 when the
     * countdown finishes.
     */
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * Created and initialised in onCreate before any listener can run, then used by the pause
     * button, startCountdown and onFinish whenever the "voz" preference is true.
     */
    private TtsSpeaker voz = null;
    /**
     * Either flag being true makes onTick cancel the countdown and makes onFinish return early.
     * isPause comes from the pause, edit and info buttons. isActivity comes from the exercise rows
     * and the back path. startCountdown clears both.
     */
    private boolean isPause = false, isActivity = false;
    /**
     * At most one countdown is kept here, because startCountdown cancels the previous one before
     * it replaces it. It stays null until continue is first pressed, and onPause checks for that.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    //para timer
    private long timeLeftInMillis = 10000; //tiempo restante en milisegundos
    /**
     * Static, so these values belong to the class rather than to one screen. Each onCreate
     * overwrites them, and InfoDialog reads them when it is built.
     */
    public static int imageId, tituloId, descId, coachId, diaId, plansId;
    /**
     * TS is the exercise time shown on every row and in the info dialog, and T is the rest time in
     * that dialog. Both are labels only; the countdown length comes from timeLeftInMillis, which
     * starts at 10000 ms.
     */
    public static String T, TS, desc1, desc2, desc3, desc4, desc5, desc6, desc7, desc8, desc9, desc10, desc11, desc12, desc13, desc14, desc15;
    /**
     * gifN is loaded into row N's GifImageView and also sent to the detail screen as the "gif"
     * extra.
     */
    public static String gif1, gif2, gif3, gif4, gif5, gif6, gif7, gif8, gif9, gif10, gif11, gif12, gif13, gif14, gif15;
    /**
     * videoN is copied from OpaqueTokens and only sent on as the "video" extra; this class does
     * nothing else with it.
     */
    public static String video1, video2, video3, video4, video5, video6, video7, video8, video9, video10, video11, video12, video13, video14, video15;
    /**
     * Row titles. Index N matches layoutEjerN, textN, gifN and secsN, and onFinish speaks t1.
     */
    public static String t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14, t15;
    /**
     * Day number as text, shown in the header and in the info dialog.
     */
    public static String TxtD;


    /**
     * The close button also comes here, so both paths leave the same way.
     */
    @Override
    public void onBackPressed() {
        // Setting isActivity first makes a running countdown cancel itself at its next tick. It
        // also makes a late onFinish return without opening ActFrags after this screen is gone.
        isActivity = true;
        finish();
        // Calling startActivity after finish still works here, because finish only schedules the
        // close, so the plan screen opens in its place.
        startActivity(new Intent(this, Plan4Est.class));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is fixed, so a rotation never rebuilds the activity and the countdown is not
        // lost that way.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //referencio a layouts
        setContentView(R.layout.activity_clase_est_planes);
        //instancio mis recursos..
        TxtD = "22";
        // These resource ids are plain ints. The text views below and InfoDialog resolve them
        // through setText(int).
        diaId = R.string.dia22;
        tituloId = R.string.est_warm_02;
        coachId = R.string.est_plans_04_desc;
        descId = R.string.Desc_estiramientoa;
        plansId = R.string.est_plans_04;
        imageId = R.drawable.est_plans_04;

        ImageView ctxImage = findViewById(R.id.image);
        // The plan banner comes from the drawable chosen just above.
        ctxImage.setImageResource(imageId);

        //para referenciar obj relacionadas a mis vistas
        TextView textView1 = findViewById(R.id.titulo);
        textView1.setText(tituloId);
        TextView textViewDesc = findViewById(R.id.desc);
        textViewDesc.setText(descId);
        TextView textViewDiaA = findViewById(R.id.textDia);
        // TxtD is a String, so this uses setText(CharSequence) rather than a resource lookup.
        textViewDiaA.setText(TxtD);


        //INSTANCIA DE MIS STRINGS...
        TS = "30";
        // TS was set to "30" on the line above, and these two values feed the row labels and the
        // info dialog only.
        T = "15";


        // Each block of four fills one exercise: a title and description from string resources, a
        // GIF URL constant and a video token. The resource numbers do not follow the row order (65
        // and 66 come after 18), so row position comes only from the index in t1..t15.
        t1= getResources().getString(R.string.est_12);
        desc1=getResources().getString(R.string.Desc_est_12);
        // Constants from ExerciseGifUrls are used as they stand, with no check that they resolve.
        gif1= ExerciseGifUrls.GIF_EST_12_URL;
        video1=OpaqueTokens.VIDEO_EST_12;

        t2= getResources().getString(R.string.est_13);
        desc2=getResources().getString(R.string.Desc_est_13);
        gif2= ExerciseGifUrls.GIF_EST_13_URL;
        video2=OpaqueTokens.VIDEO_EST_13;

        t3= getResources().getString(R.string.est_15);
        desc3=getResources().getString(R.string.Desc_est_15);
        gif3= ExerciseGifUrls.GIF_EST_15_URL;
        video3=OpaqueTokens.VIDEO_EST_15;

        t4= getResources().getString(R.string.est_16);
        desc4=getResources().getString(R.string.Desc_est_16);
        gif4= ExerciseGifUrls.GIF_EST_16_URL;
        video4=OpaqueTokens.VIDEO_EST_16;

        t5= getResources().getString(R.string.est_17);
        desc5=getResources().getString(R.string.Desc_est_17);
        gif5= ExerciseGifUrls.GIF_EST_17_URL;
        video5=OpaqueTokens.VIDEO_EST_17;

        t6= getResources().getString(R.string.est_18);
        desc6=getResources().getString(R.string.Desc_est_18);
        gif6= ExerciseGifUrls.GIF_EST_18_URL;
        video6=OpaqueTokens.VIDEO_EST_18;

        // Exercises 7 and 8 take est_65 and est_66. Changing which exercise a row shows means
        // editing all four lines of its block together.
        t7= getResources().getString(R.string.est_65);
        desc7=getResources().getString(R.string.Desc_est_65);
        gif7= ExerciseGifUrls.GIF_EST_65_URL;
        video7=OpaqueTokens.VIDEO_EST_65;

        t8= getResources().getString(R.string.est_66);
        desc8=getResources().getString(R.string.Desc_est_66);
        gif8= ExerciseGifUrls.GIF_EST_66_URL;
        video8=OpaqueTokens.VIDEO_EST_66;

        t9= getResources().getString(R.string.est_22);
        desc9=getResources().getString(R.string.Desc_est_22);
        gif9= ExerciseGifUrls.GIF_EST_22_URL;
        video9=OpaqueTokens.VIDEO_EST_22;

        t10= getResources().getString(R.string.est_30);
        desc10=getResources().getString(R.string.Desc_est_30);
        gif10= ExerciseGifUrls.GIF_EST_30_URL;
        video10=OpaqueTokens.VIDEO_EST_30;

        t11= getResources().getString(R.string.est_52);
        desc11= getResources().getString(R.string.Desc_est_52);
        gif11= ExerciseGifUrls.GIF_EST_52_URL;
        video11=OpaqueTokens.VIDEO_EST_52;

        t12= getResources().getString(R.string.est_02);
        desc12=getResources().getString(R.string.Desc_est_02);
        gif12= ExerciseGifUrls.GIF_EST_02_URL;
        video12=OpaqueTokens.VIDEO_EST_02;

        t13= getResources().getString(R.string.est_47);
        desc13=getResources().getString(R.string.Desc_est_47);
        gif13= ExerciseGifUrls.GIF_EST_47_URL;
        video13=OpaqueTokens.VIDEO_EST_47;

        t14= getResources().getString(R.string.est_41);
        desc14=getResources().getString(R.string.Desc_est_41);
        gif14= ExerciseGifUrls.GIF_EST_41_URL;
        video14=OpaqueTokens.VIDEO_EST_41;

        t15= getResources().getString(R.string.est_42);
        desc15=getResources().getString(R.string.Desc_est_42);
        gif15= ExerciseGifUrls.GIF_EST_42_URL;
        video15=OpaqueTokens.VIDEO_EST_42;



        //Titulos de Rutina **************************************************************************************.........


        //referencio a cada titulo
        TextView text01 = findViewById(R.id.text01);
        // textN gets tN, so the visible list order equals the index order used by the click
        // listeners.
        text01.setText(t1);
        TextView text02 = findViewById(R.id.text02);
        text02.setText(t2);
        TextView text03 = findViewById(R.id.text03);
        text03.setText(t3);
        TextView text04 = findViewById(R.id.text04);
        text04.setText(t4);
        TextView text05 = findViewById(R.id.text05);
        text05.setText(t5);
        TextView text06 = findViewById(R.id.text06);
        text06.setText(t6);
        TextView text07 = findViewById(R.id.text07);
        text07.setText(t7);
        TextView text08 = findViewById(R.id.text08);
        text08.setText(t8);
        TextView text09 = findViewById(R.id.text09);
        text09.setText(t9);
        TextView text10 = findViewById(R.id.text10);
        text10.setText(t10);
        TextView text11 = findViewById(R.id.text11);
        text11.setText(t11);
        TextView text12 = findViewById(R.id.text12);
        text12.setText(t12);
        TextView text13 = findViewById(R.id.text13);
        text13.setText(t13);
        TextView text14 = findViewById(R.id.text14);
        text14.setText(t14);
        TextView text15 = findViewById(R.id.text15);
        text15.setText(t15);

        //referencio a IDs gifs

        GifImageView GifImageView1 = findViewById(R.id.gif01);
        // Row 1's GIF view is handed to ImageLoader with gif1. The same call repeats for rows 2 to
        // 15 with their own URL and view.
        ImageLoader.with(this).load(gif1).into(GifImageView1);

        GifImageView GifImageView2 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gif2).into(GifImageView2);

        GifImageView GifImageView3 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gif3).into(GifImageView3);

        GifImageView GifImageView4 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gif4).into(GifImageView4);

        GifImageView GifImageView5 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gif5).into(GifImageView5);

        GifImageView GifImageView6 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gif6).into(GifImageView6);

        GifImageView GifImageView7 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gif7).into(GifImageView7);

        GifImageView GifImageView8 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gif8).into(GifImageView8);

        GifImageView GifImageView9 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gif9).into(GifImageView9);

        GifImageView GifImageView10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gif10).into(GifImageView10);

        GifImageView GifImageView11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gif11).into(GifImageView11);

        GifImageView GifImageView12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gif12).into(GifImageView12);

        GifImageView GifImageView13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gif13).into(GifImageView13);

        GifImageView GifImageView14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gif14).into(GifImageView14);

        GifImageView GifImageView15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gif15).into(GifImageView15);


         //referencio a cada valor tiempo
        TextView secsEx01 = findViewById(R.id.secs01);
        // Every row shows the same TS text. Changing TS changes these labels and the dialog, but
        // not how long the countdown runs.
        secsEx01.setText(TS);
        TextView secsEx02 = findViewById(R.id.secs02);
        secsEx02.setText(TS);
        TextView secsEx03 = findViewById(R.id.secs03);
        secsEx03.setText(TS);
        TextView secsEx04 = findViewById(R.id.secs04);
        secsEx04.setText(TS);
        TextView secsEx05 = findViewById(R.id.secs05);
        secsEx05.setText(TS);
        TextView secsEx06 = findViewById(R.id.secs06);
        secsEx06.setText(TS);
        TextView secsEx07 = findViewById(R.id.secs07);
        secsEx07.setText(TS);
        TextView secsEx08 = findViewById(R.id.secs08);
        secsEx08.setText(TS);
        TextView secsEx09 = findViewById(R.id.secs09);
        secsEx09.setText(TS);
        TextView secsEx10 = findViewById(R.id.secs10);
        secsEx10.setText(TS);
        TextView secsEx11 = findViewById(R.id.secs11);
        secsEx11.setText(TS);
        TextView secsEx12 = findViewById(R.id.secs12);
        secsEx12.setText(TS);
        TextView secsEx13 = findViewById(R.id.secs13);
        secsEx13.setText(TS);
        TextView secsEx14 = findViewById(R.id.secs14);
        secsEx14.setText(TS);
        TextView secsEx15 = findViewById(R.id.secs15);
        secsEx15.setText(TS);



        // Whole-row containers, so a tap anywhere on a row opens that exercise's details.
        LinearLayout layoutEjer1 = findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer2 = findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer3 = findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer4 = findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer5 = findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer6 = findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer7 = findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer8 = findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer9 = findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = findViewById(R.id.layoutEjer15);

        // Row 1 opens the details for exercise 1. Both flags go up, so a running countdown cancels
        // at its next tick, and onPause does not set restartOnResume. Coming back therefore leaves
        // the timer stopped until continue is pressed.
        layoutEjer1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                // The target class is named explicitly, so the application context is enough to
                // resolve it.
                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                //enviar string al otro activity
                intent2.putExtra("titulo", t1);
                // The keys "titulo", "desc", "gif" and "video" are what this screen sends. Any
                // screen reading them must use the same names.
                intent2.putExtra("desc", desc1);
                intent2.putExtra("gif", gif1);
                intent2.putExtra("video", video1);
                startActivity(intent2);

            }
        });


        // Row 2 follows the row 1 pattern with the index-2 values; rows 3 to 15 below repeat it
        // with their own index.
        layoutEjer2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                //enviar string al otro activity
                intent2.putExtra("titulo", t2);
                intent2.putExtra("desc", desc2);
                intent2.putExtra("gif", gif2);
                intent2.putExtra("video", video2);
                startActivity(intent2);
            }
        });

        layoutEjer3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);

                //enviar string al otro activity
                intent2.putExtra("titulo", t3);
                intent2.putExtra("desc", desc3);
                intent2.putExtra("gif", gif3);
                intent2.putExtra("video", video3);
                startActivity(intent2);
            }
        });

        layoutEjer4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);

                //enviar string al otro activity
                intent2.putExtra("titulo", t4);
                intent2.putExtra("desc", desc4);
                intent2.putExtra("gif", gif4);
                intent2.putExtra("video", video4);
                startActivity(intent2);
            }
        });

        layoutEjer5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                //enviar string al otro activity
                intent2.putExtra("titulo", t5);
                intent2.putExtra("desc", desc5);
                intent2.putExtra("gif", gif5);
                intent2.putExtra("video", video5);
                startActivity(intent2);
            }
        });

        layoutEjer6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                //enviar string al otro activity
                intent2.putExtra("titulo", t6);
                intent2.putExtra("desc", desc6);
                intent2.putExtra("gif", gif6);
                intent2.putExtra("video", video6);
                startActivity(intent2);
            }
        });

        layoutEjer7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                //enviar string al otro activity
                intent2.putExtra("titulo", t7);
                intent2.putExtra("desc", desc7);
                intent2.putExtra("gif", gif7);
                intent2.putExtra("video", video7);
                startActivity(intent2);
            }
        });

        layoutEjer8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                //enviar string al otro activity
                intent2.putExtra("titulo", t8);
                intent2.putExtra("desc", desc8);
                intent2.putExtra("gif", gif8);
                intent2.putExtra("video", video8);
                startActivity(intent2);


            }
        });

        // Row 9 sends the est_22 exercise, since the index, not the resource number, picks the
        // values.
        layoutEjer9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                //enviar string al otro activity
                intent2.putExtra("titulo", t9);
                intent2.putExtra("desc", desc9);
                intent2.putExtra("gif", gif9);
                intent2.putExtra("video", video9);
                startActivity(intent2);

            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                //enviar string al otro activity
                intent2.putExtra("titulo", t10);
                intent2.putExtra("desc", desc10);
                intent2.putExtra("gif", gif10);
                intent2.putExtra("video", video10);
                startActivity(intent2);
            }
        });


        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                //enviar string al otro activity
                intent2.putExtra("titulo", t11);
                intent2.putExtra("desc", desc11);
                intent2.putExtra("gif", gif11);
                intent2.putExtra("video", video11);
                startActivity(intent2);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                //enviar string al otro activity
                intent2.putExtra("titulo", t12);
                intent2.putExtra("desc", desc12);
                intent2.putExtra("gif", gif12);
                intent2.putExtra("video", video12);
                startActivity(intent2);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                //enviar string al otro activity
                intent2.putExtra("titulo", t13);
                intent2.putExtra("desc", desc13);
                intent2.putExtra("gif", gif13);
                intent2.putExtra("video", video13);
                startActivity(intent2);

            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;

                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                //enviar string al otro activity
                intent2.putExtra("titulo", t14);
                intent2.putExtra("desc", desc14);
                intent2.putExtra("gif", gif14);
                intent2.putExtra("video", video14);
                startActivity(intent2);

            }
        });

        // The last row, and the pattern is unchanged: both flags are set, then the row's four
        // extras are sent.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPause = true;
                isActivity = true;
                Intent intent2 = new Intent(getApplicationContext(), DetailActCls.class);
                //enviar string al otro activity
                intent2.putExtra("titulo", t15);
                intent2.putExtra("desc", desc15);
                intent2.putExtra("gif", gif15);
                intent2.putExtra("video", video15);
                startActivity(intent2);
            }
        });

        //instancia de countdown...
        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes it drain from the other side as progress falls.
        // Progress starts near 100 for the 10000 ms start, and the maximum comes from the layout.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        textoPartida = findViewById(R.id.timer2);//mostrar el texto start

        // This stays visible until the first tick that is not cancelled sets it to an empty
        // string.
        textoPartida.setText(R.string.start);

        //PARA TTS (TEXT TO SPEECH)
        voz = new TtsSpeaker();
        // The speaker is set up with this activity before any button can ask it to speak.
        voz.init(this);


        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses onBackPressed, so closing also sets isActivity and opens Plan4Est.
                onBackPressed();
            }
        });
        //para abrir menu dialogo o discardar...
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Building MenuDialog is the whole action. No flag changes here, so a running
                // countdown keeps going behind the menu.
                new MenuDialog(Dia22.this);
            }
        });
        //para ir a activity settings y editar..
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only isPause is set, so the countdown stops at its next tick. onPause then sees
                // isPause and does not mark it for restart, and the saved timeLeftInMillis waits
                // for continue.
                isPause = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));

            }
        });

        // Assigned after the listeners are registered. That works only because every use of
        // preferences runs from a click, a timer callback or onResume, and none of those can fire
        // before onCreate returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        //para mostrar info
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing before the dialog keeps the countdown from reaching onFinish and leaving
                // the screen while the info is open.
                isPause = true;
                // The InfoDialog constructor builds and shows the dialog itself, so nothing more
                // is done with the reference.
                InfoDialog dialog = new InfoDialog(Dia22.this);

            }
        });
        //para segir reanudar
        ImageView continuarButton = findViewById(R.id.continuar);
        // Pressing continue while a countdown is already running does not stack timers:
        // startCountdown cancels the old one and restarts from the last saved remaining time.
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1. tengo que partir timer
                startCountdown();

            }
        });

        //para  pausa
        ImageView pause = findViewById(R.id.pausa);
        // Pause does not cancel the countdown directly. It sets isPause, and onTick cancels within
        // one tick, or onFinish returns early if the end comes first.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "voz" preference defaults to true, so speech is on unless the user has
                // turned it off.
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    voz.speak(pausa);
                }
                isPause = true;
            }
        });

        // Dia22 does not override onNewIntent, so the launching intent goes to the inherited
        // implementation only.
        onNewIntent(getIntent());
    }

    /**
     * Clears both flags, replaces any running countdown with one of length timeLeftInMillis, then
     * speaks the start phrase. Starting from 10000 ms, ticks show 9, 8 and so on, and progress
     * falls from about 99. After a pause at 6420 ms, the next call runs a 6420 ms countdown.
     */
    private void startCountdown() {
        // The flags must be cleared before the new countdown starts, or its first onTick would see
        // a stale flag and cancel it at once.
        isPause = false;
        isActivity = false;
        //inicializo nuevo
        if (countdownTimer != null) countdownTimer.cancel();
        // Built from the remaining time saved by the last tick, so resuming continues from where
        // it stopped instead of starting over.
        countdownTimer = new CountdownTimer(timeLeftInMillis, 100) {

            @Override
            public void onFinish() {
                // A pause or a screen change that arrives after the last tick still stops the move
                // to ActFrags here.
                if (isPause || isActivity) return;
                // The "pito" preference defaults to true, and it controls only the alert sound.
                if (preferences.getBoolean("pito", true)) {

                    AlertSound.playAlert(getApplicationContext());
                    //pito
                }
                if (preferences.getBoolean("voz", true)) {
                    // The spoken text is always the first exercise title, t1, whichever exercise
                    // the list is on.
                    String cuenta = t1;
                    voz.speak(cuenta);
                    //mensaje de voz TTS
                }


                // The bar is emptied, then ActFrags opens with no transition animation.
                // finishAffinity then finishes this activity and those below it of the same
                // affinity. ActFrags was started above them, so it stays open.
                progressBar.setProgress(0);
                Intent AConfigEntreDias = new Intent(Dia22.this, ActFrags.class);
                startActivity(AConfigEntreDias);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Apart from onPause, stopping is checked only here, so a pause or a screen change
                // takes effect at the next tick, up to 100 ms later. The countdown keeps the last
                // remaining time it saw.
                if (isPause || isActivity) {
                    // Cancels this countdown object. timeLeftInMillis keeps the value from the
                    // last tick that was not cancelled, so continue resumes from there.
                    cancel();
                } else {

                    // Integer division truncates, so 9950 ms shows "9" and any value under 1000 ms
                    // shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Clearing on every tick costs little, and it keeps the start label gone after
                    // any restart.
                    textoPartida.setText("");

                    // Tenths of a second, for example 9950 / 100 = 99. Casting to int is safe
                    // because the value never exceeds the starting time.
                    progressBar.setProgress((int) (millisUntilFinished / 100));

                    // This is the only place the remaining time is saved, and startCountdown and a
                    // restart after onResume both read it.
                    timeLeftInMillis = millisUntilFinished;
                }
            }
        }.start();
        //PARA APLICAR TTS
        if (preferences.getBoolean("voz", true)) {

            // Spoken right after the countdown starts, and only if "voz" is on.
            String start = getResources().getString(R.string.start2);
            voz.speak(start);
        }
    }



    //para cards info de rutina


    public class InfoDialog {

        /**
         * Everything happens in the constructor. The dialog is built from the outer class's static
         * fields, shown at once, and closed by OK or by cancelling.
         */
        InfoDialog(Context ctx) {
            final Dialog dialog = new Dialog(ctx);
            // The title feature has to be requested before setContentView, or the window rejects
            // it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Cancelable, so back or a tap outside also closes it. In every case isPause stays set
            // and the countdown stays stopped.
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background shape show instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The size is set after setContentView so the window spans the full width and wraps
            // the content height.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Combined with the animation style, this makes the dialog rise from the bottom edge.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView tedia = (TextView) dialog.findViewById(R.id.textDia);
            // These fields take the day, plan, routine and description from the values onCreate
            // stored.
            tedia.setText(TxtD);
            TextView tePlanes = (TextView) dialog.findViewById(R.id.textPlanes);
            tePlanes.setText(plansId);
            TextView taRutina = (TextView) dialog.findViewById(R.id.textRutina);
            taRutina.setText(tituloId);
            TextView txDesc = (TextView) dialog.findViewById(R.id.textDesc);
            txDesc.setText(descId);
            TextView teTimeEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            // TS fills the exercise-time field and T fills the rest-time field.
            teTimeEx.setText(TS);
            TextView teTimeEx2 = (TextView) dialog.findViewById(R.id.textTimeRest);
            teTimeEx2.setText(T);
            TextView teCoach = (TextView) dialog.findViewById(R.id.textCoach);
            // The coach text comes from coachId, which is set in onCreate.
            teCoach.setText(coachId);

            Button bOk = (Button) dialog.findViewById(R.id.buttonOk);
            bOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only closes the dialog. It does not clear isPause, so continue is
                    // still needed to resume.
                    dialog.dismiss();
                }

            });
            // Shown from inside the constructor, which is why the caller only has to create the
            // object.
            dialog.show();
        }
    }

    /**
     * The restart is needed only when a countdown was actually running. If either flag is set, it
     * has already been told to stop, and resuming is left to the continue button.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !isPause && !isActivity) {
            // Cancelling here stops the timer straight away while the screen is hidden. Otherwise
            // it could finish and open ActFrags in the background.
            countdownTimer.cancel();
            // This marks the countdown so that onResume knows to start it again.
            restartOnResume = true;
        }
        // super.onPause is called after the timer is dealt with; it does not depend on the
        // countdown state.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mark is used once: it is cleared before the restart, and a countdown that is still
        // running will set it again at the next onPause.
        if (restartOnResume) {
            restartOnResume = false;
            // Restarts from timeLeftInMillis, the remaining time saved by the last tick before
            // onPause cancelled the countdown.
            startCountdown();
        }
    }
}
