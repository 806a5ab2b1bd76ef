/*
 * Shows day 2 of a stretching plan: it fills fifteen exercise rows with titles, gifs and
 * durations, opens a detail screen for any tapped row, and runs a ten-second lead-in countdown
 * before moving on to the exercise flow. onCreate writes the day's data into public static fields,
 * and the rows, the click handlers, InfoDialog and the countdown all read those fields afterwards.
 * Two flags, interrupted and leaving, control the countdown: any tick that sees either one set
 * cancels the timer, and onFinish does nothing while either is set. startCountdown clears both
 * flags and resumes from remainingMillis, which each live tick updates, so pausing and continuing
 * keeps the time left. onPause and onResume use restartOnResume to stop and restart a countdown
 * that was running when the screen went away.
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
 * Nothing starts the countdown in onCreate. The first timer is created only by the Continue
 * button, or by onResume after onPause has cancelled a live timer, so the flags and
 * remainingMillis matter only from that point on.
 */
public class Dia02 extends AppCompatActivity {
    private TextView timerText, timerSubText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate. It speaks the start, pause and first-exercise prompts
     * whenever the "voz" preference is on, and that preference defaults to true when unset.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause, info and edit buttons and by row taps. A running timer sees it on its next
     * tick and cancels itself, leaving remainingMillis at the last ticked value. Only
     * startCountdown clears it.
     */
    private boolean interrupted = false;
    /**
     * Set by the back button and by row taps. Like interrupted, it stops the timer on its next
     * tick and blocks onFinish. Either flag being set also keeps onPause from arming
     * restartOnResume.
     */
    private boolean leaving = false;
    /**
     * startCountdown cancels any previous instance before creating the next, so a second Continue
     * press does not leave an older timer updating the same views.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Length in milliseconds of the next countdown: 10000 on a fresh screen, and after that the
     * last millisUntilFinished seen by a live tick. For example, if the timer is paused with 6,350
     * ms left, Continue starts a new 6,350 ms countdown.
     */
    private long remainingMillis = 10000;

    /**
     * These fields are public static, so they outlive this instance and can be read by name from
     * other classes. onCreate overwrites them each time it runs. The title, desc, gif and video
     * fields with the same number describe the same exercise.
     */
    public static String title01, title02, title03, title04, title05;
    public static String title06, title07, title08, title09, title10;
    public static String title11, title12, title13, title14, title15;
    
    /**
     * These hold resource ids, not text. onCreate and InfoDialog pass them straight to setText or
     * setImageResource.
     */
    public static int titleRes;
    public static int descRes;
    public static String desc01, desc02, desc03, desc04, desc05;
    public static String desc06, desc07, desc08, desc09, desc10;
    public static String desc11, desc12, desc13, desc14, desc15;
    /**
     * Durations kept as display text. exerciseSecs fills every row's seconds label and the dialog,
     * while restSecs appears only in the dialog. Neither sets the countdown length, which comes
     * from remainingMillis.
     */
    public static String exerciseSecs, restSecs;
    public static int coachDescRes;
    public static int dayRes;
    public static int planesRes;
    /**
     * Day number as text, "2", shown in the header and in InfoDialog.
     */
    public static String dayLabel;
    /**
     * Gif strings from ExerciseGifUrls. They are loaded into the row images and passed to the
     * detail screen.
     */
    public static String gif01, gif02, gif03, gif04, gif05;
    public static String gif06, gif07, gif08, gif09, gif10;
    public static String gif11, gif12, gif13, gif14, gif15;
    public static int imageRes;
    /**
     * Values from OpaqueTokens, passed unchanged to the detail screen under the "video" key. This
     * class never reads them itself.
     */
    public static String video01, video02, video03, video04, video05;
    public static String video06, video07, video08, video09, video10;
    public static String video11, video12, video13, video14, video15;

    /**
     * Marks the screen as leaving, so a running timer cancels on its next tick, a pending onFinish
     * does nothing and onPause does not arm a restart. It then closes this screen and opens
     * Plan4Est in its place.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish(); /* RETORNO CON BOTON "Atras" */
        startActivity(new Intent(this, Plan4Est.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so turning the device does not recreate the activity and reset the
        // countdown state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); /* MANTENER POSICION VERTICAL */
        setContentView(R.layout.activity_clase_est_planes);

        // The day and routine fields are set before the views below read them. InfoDialog reads
        // the same resource ids later.
        dayLabel = String.valueOf(2);
        dayRes = R.string.dia2;
        titleRes = R.string.est_warm_02;
        coachDescRes = R.string.est_plans_04_desc;
        descRes = R.string.Desc_estiramientoa;
        planesRes = R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;

        // The header image, title, description and day label come from the fields assigned just
        // above.
        ImageView imgArray = findViewById(R.id.image);
        imgArray.setImageResource(imageRes);

        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(titleRes);

        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);

        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayLabel);

        // "30" appears on every row and in the info dialog; "15" appears only in the dialog.
        exerciseSecs = "30";
        restSecs = "15";

        // Exercise slot 01 of 15: its title and description come from string resources, its gif
        // from ExerciseGifUrls and its video value from OpaqueTokens. Slots 02 to 15 repeat the
        // same four assignments for other exercises. To change this day's routine, edit the
        // matching slot here, because the rows, the click handlers and onFinish all read these
        // fields.
        title01 = getResources().getString(R.string.est_06);
        desc01 = getResources().getString(R.string.Desc_est_06);
        gif01 = ExerciseGifUrls.gifEst06Url;
        video01 = OpaqueTokens.tokenEst06;

        title02 = getResources().getString(R.string.est_72);
        desc02 = getResources().getString(R.string.Desc_est_72);
        gif02 = ExerciseGifUrls.gifEst72Url;
        video02 = OpaqueTokens.tokenEst72;

        title03 = getResources().getString(R.string.est_71);
        desc03 = getResources().getString(R.string.Desc_est_71);
        gif03 = ExerciseGifUrls.gifEst71Url;
        video03 = OpaqueTokens.tokenEst71;

        title04 = getResources().getString(R.string.est_70);
        desc04 = getResources().getString(R.string.Desc_est_70);
        gif04 = ExerciseGifUrls.gifEst70Url;
        video04 = OpaqueTokens.tokenEst70;

        title05 = getResources().getString(R.string.est_63);
        desc05 = getResources().getString(R.string.Desc_est_63);
        gif05 = ExerciseGifUrls.gifEst63Url;
        video05 = OpaqueTokens.tokenEst63;

        title06 = getResources().getString(R.string.est_52);
        desc06 = getResources().getString(R.string.Desc_est_52);
        gif06 = ExerciseGifUrls.gifEst52Url;
        video06 = OpaqueTokens.tokenEst52;

        title07 = getResources().getString(R.string.est_32);
        desc07 = getResources().getString(R.string.Desc_est_32);
        gif07 = ExerciseGifUrls.gifEst32Url;
        video07 = OpaqueTokens.tokenEst32;

        title08 = getResources().getString(R.string.est_30);
        desc08 = getResources().getString(R.string.Desc_est_30);
        gif08 = ExerciseGifUrls.gifEst30Url;
        video08 = OpaqueTokens.tokenEst30;

        title09 = getResources().getString(R.string.est_29);
        desc09 = getResources().getString(R.string.Desc_est_29);
        gif09 = ExerciseGifUrls.gifEst29Url;
        video09 = OpaqueTokens.tokenEst29;

        title10 = getResources().getString(R.string.est_28);
        desc10 = getResources().getString(R.string.Desc_est_28);
        gif10 = ExerciseGifUrls.gifEst28Url;
        video10 = OpaqueTokens.tokenEst28;

        title11 = getResources().getString(R.string.est_27);
        desc11 = getResources().getString(R.string.Desc_est_27);
        gif11 = ExerciseGifUrls.gifEst27Url;
        video11 = OpaqueTokens.tokenEst27;

        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gif12 = ExerciseGifUrls.gifEst26Url;
        video12 = OpaqueTokens.tokenEst26;

        title13 = getResources().getString(R.string.est_22);
        desc13 = getResources().getString(R.string.Desc_est_22);
        gif13 = ExerciseGifUrls.gifEst22Url;
        video13 = OpaqueTokens.tokenEst22;

        title14 = getResources().getString(R.string.est_09);
        desc14 = getResources().getString(R.string.Desc_est_09);
        gif14 = ExerciseGifUrls.gifEst09Url;
        video14 = OpaqueTokens.tokenEst09;

        title15 = getResources().getString(R.string.est_08);
        desc15 = getResources().getString(R.string.Desc_est_08);
        gif15 = ExerciseGifUrls.gifEst08Url;
        video15 = OpaqueTokens.tokenEst08;

        // Row nn shows titlenn. The ids text01 to text15 must exist in activity_clase_est_planes;
        // otherwise findViewById returns null and setText throws.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(title01);

        TextView text02 = findViewById(R.id.text02);
        text02.setText(title02);

        TextView text03 = findViewById(R.id.text03);
        text03.setText(title03);

        TextView text04 = findViewById(R.id.text04);
        text04.setText(title04);

        TextView text05 = findViewById(R.id.text05);
        text05.setText(title05);

        TextView text06 = findViewById(R.id.text06);
        text06.setText(title06);

        TextView text07 = findViewById(R.id.text07);
        text07.setText(title07);

        TextView text08 = findViewById(R.id.text08);
        text08.setText(title08);

        TextView text09 = findViewById(R.id.text09);
        text09.setText(title09);

        TextView text10 = findViewById(R.id.text10);
        text10.setText(title10);

        TextView text11 = findViewById(R.id.text11);
        text11.setText(title11);

        TextView text12 = findViewById(R.id.text12);
        text12.setText(title12);

        TextView text13 = findViewById(R.id.text13);
        text13.setText(title13);

        TextView text14 = findViewById(R.id.text14);
        text14.setText(title14);

        TextView text15 = findViewById(R.id.text15);
        text15.setText(title15);

        // Each row's GifImageView receives its gif string through ImageLoader, bound to this
        // activity.
        GifImageView gif01P = findViewById(R.id.gif01);
        ImageLoader.with(this).load(gif01).into(gif01P);

        GifImageView gif02P = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gif02).into(gif02P);

        GifImageView gif03P = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gif03).into(gif03P);

        GifImageView gif04P = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gif04).into(gif04P);

        GifImageView gif05P = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gif05).into(gif05P);

        GifImageView gif06P = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gif06).into(gif06P);

        GifImageView gif07P = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gif07).into(gif07P);

        GifImageView gif08P = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gif08).into(gif08P);

        GifImageView gif09P = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gif09).into(gif09P);

        GifImageView gif10P = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gif10).into(gif10P);

        GifImageView gif11P = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gif11).into(gif11P);

        GifImageView gif12P = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gif12).into(gif12P);

        GifImageView gif13P = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gif13).into(gif13P);

        GifImageView gif14P = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gif14).into(gif14P);

        GifImageView gif15P = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gif15).into(gif15P);

        // Every row shows the same duration, exerciseSecs; no exercise has its own length here.
        TextView secs01Txt = findViewById(R.id.secs01);
        secs01Txt.setText(exerciseSecs);

        TextView secs02Txt = findViewById(R.id.secs02);
        secs02Txt.setText(exerciseSecs);

        TextView secs03Txt = findViewById(R.id.secs03);
        secs03Txt.setText(exerciseSecs);

        TextView secs04Txt = findViewById(R.id.secs04);
        secs04Txt.setText(exerciseSecs);

        TextView secs05Txt = findViewById(R.id.secs05);
        secs05Txt.setText(exerciseSecs);

        TextView secs06Txt = findViewById(R.id.secs06);
        secs06Txt.setText(exerciseSecs);

        TextView secs07Txt = findViewById(R.id.secs07);
        secs07Txt.setText(exerciseSecs);

        TextView secs08Txt = findViewById(R.id.secs08);
        secs08Txt.setText(exerciseSecs);

        TextView secs09Txt = findViewById(R.id.secs09);
        secs09Txt.setText(exerciseSecs);

        TextView secs10Txt = findViewById(R.id.secs10);
        secs10Txt.setText(exerciseSecs);

        TextView secs11Txt = findViewById(R.id.secs11);
        secs11Txt.setText(exerciseSecs);

        TextView secs12Txt = findViewById(R.id.secs12);
        secs12Txt.setText(exerciseSecs);

        TextView secs13Txt = findViewById(R.id.secs13);
        secs13Txt.setText(exerciseSecs);

        TextView secs14Txt = findViewById(R.id.secs14);
        secs14Txt.setText(exerciseSecs);

        TextView secs15Txt = findViewById(R.id.secs15);
        secs15Txt.setText(exerciseSecs);

        // Tapping row nn opens DetailActCls for exercise nn, using the handlers set below.
        final LinearLayout ejer01 = findViewById(R.id.layoutEjer01);
        final LinearLayout ejer02 = findViewById(R.id.layoutEjer02);
        final LinearLayout ejer03 = findViewById(R.id.layoutEjer03);
        final LinearLayout ejer04 = findViewById(R.id.layoutEjer04);
        final LinearLayout ejer05 = findViewById(R.id.layoutEjer05);
        final LinearLayout ejer06 = findViewById(R.id.layoutEjer06);
        final LinearLayout ejer07 = findViewById(R.id.layoutEjer07);
        final LinearLayout ejer08 = findViewById(R.id.layoutEjer08);
        final LinearLayout ejer09 = findViewById(R.id.layoutEjer09);
        final LinearLayout ejer10 = findViewById(R.id.layoutEjer10);
        final LinearLayout ejer11 = findViewById(R.id.layoutEjer11);
        final LinearLayout ejer12 = findViewById(R.id.layoutEjer12);
        final LinearLayout ejer13 = findViewById(R.id.layoutEjer13);
        final LinearLayout ejer14 = findViewById(R.id.layoutEjer14);
        final LinearLayout ejer15 = findViewById(R.id.layoutEjer15);

        // Both flags are set before leaving, so a running countdown stops on its next tick and
        // onPause does not schedule a restart. On return the timer stays paused at remainingMillis
        // until Continue is pressed.
        ejer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                // The detail screen receives the extras "titulo", "desc", "gif" and "video". The
                // other fourteen handlers send the same keys with their own slot's values.
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title01);
                i.putExtra("desc", desc01);
                i.putExtra("gif", gif01);
                i.putExtra("video", video01);
                startActivity(i);
            }
        });

        ejer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title02);
                i.putExtra("desc", desc02);
                i.putExtra("gif", gif02);
                i.putExtra("video", video02);
                startActivity(i);
            }
        });

        ejer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title03);
                i.putExtra("desc", desc03);
                i.putExtra("gif", gif03);
                i.putExtra("video", video03);
                startActivity(i);
            }
        });

        ejer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title04);
                i.putExtra("desc", desc04);
                i.putExtra("gif", gif04);
                i.putExtra("video", video04);
                startActivity(i);
            }
        });

        ejer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title05);
                i.putExtra("desc", desc05);
                i.putExtra("gif", gif05);
                i.putExtra("video", video05);
                startActivity(i);
            }
        });

        ejer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title06);
                i.putExtra("desc", desc06);
                i.putExtra("gif", gif06);
                i.putExtra("video", video06);
                startActivity(i);
            }
        });

        ejer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title07);
                i.putExtra("desc", desc07);
                i.putExtra("gif", gif07);
                i.putExtra("video", video07);
                startActivity(i);
            }
        });

        ejer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title08);
                i.putExtra("desc", desc08);
                i.putExtra("gif", gif08);
                i.putExtra("video", video08);
                startActivity(i);
            }
        });

        ejer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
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
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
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
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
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
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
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
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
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
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title14);
                i.putExtra("desc", desc14);
                i.putExtra("gif", gif14);
                i.putExtra("video", video14);
                startActivity(i);
            }
        });

        // Last row. Like every other row, it leaves onFinish unchanged, because onFinish always
        // announces title01.
        ejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent i = new Intent(getApplicationContext(), DetailActCls.class);
                i.putExtra("titulo", title15);
                i.putExtra("desc", desc15);
                i.putExtra("gif", gif15);
                i.putExtra("video", video15);
                startActivity(i);
            }
        });

        /* BARRA DE PROGRESO INVERTIDA */
        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees flips it, so as progress falls during the countdown the
        // filled part shrinks toward the opposite end from an unrotated bar.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        timerSubText = findViewById(R.id.timer2);
        // Before any countdown, the sub-text shows the start prompt. The first live tick clears it
        // and replaces the main text with seconds.
        timerSubText.setText(R.string.start);

        // Built here so the pause button and startCountdown, both of which call speak, find it
        // already initialised.
        speaker = new TtsSpeaker();
        speaker.init(this); /* Voz TTS */

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Close goes through onBackPressed, so it gets the same flag setting and the same
                // navigation to Plan4Est.
                onBackPressed();
            }
        });

        ImageView buttoLogo = findViewById(R.id.buttonMenu);
        buttoLogo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The menu dialog is created with this activity. It does not pause the countdown.
                new MenuDialog(Dia02.this);
            }
        });
        
        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only interrupted is set. The timer cancels on its next tick, and because
                // interrupted is set, onPause does not arm a restart. After returning from
                // settings, the user must press Continue.
                interrupted = true; /* Pause countdown */
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        /* Leer de datos de usuario */
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // prefs is assigned just above, before any reader can run: clicks and timer callbacks fire
        // only after onCreate returns.
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                interrupted = true;
                // Pauses the countdown while the info dialog is open. Dismissing the dialog does
                // not resume it.
                new InfoDialog(Dia02.this);
            }
        });


        /* Empezar / Continuar cuenta atrás */
        ImageView buttonContinue = findViewById(R.id.continuar);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh countdown, or continues a paused one from remainingMillis.
                startCountdown();
            }
        });

        /* Pausa */
        ImageView btnPause = findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause only speaks and sets the flag. The timer itself stops on its next tick, up
                // to one 100 ms step later, and remainingMillis keeps that tick's value.
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }
                interrupted = true;
            }
        });

        // Passes the launching intent to onNewIntent, the same method that receives intents
        // delivered later.
        onNewIntent(getIntent());
    }

    /**
     * Builds and shows a dialog anchored to the bottom of the screen, with the day, plan, routine,
     * description, both durations and the coach text. As a non-static inner class, it reads the
     * static fields set in onCreate, so it is only meaningful after onCreate has run.
     */
    public class InfoDialog {
        InfoDialog(final Context context) {

            final Dialog dialog = new Dialog(context);
            // requestWindowFeature must come before setContentView, or Android throws. The
            // transparent window background lets only the layout's own background show.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The window is set to full width, with its height wrapping the content, the
            // DialogAnimation style for its animations and bottom gravity.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Views are looked up on the dialog, not the activity, so each id must exist in
            // dialog_info_planes_rutina.
            TextView textDia = dialog.findViewById(R.id.textDia );
            textDia.setText(dayLabel);

            TextView textPlanes = dialog.findViewById(R.id.textPlanes );
            textPlanes.setText(planesRes);

            TextView textRutina = dialog.findViewById( R.id.textRutina );
            textRutina.setText(titleRes);

            TextView textDesc = dialog.findViewById(R.id.textDesc );
            textDesc.setText(descRes);

            TextView textTimeEx = dialog.findViewById( R.id.textTimeEx );
            // The duration strings are shown as given, here "30" and "15", with no unit added by
            // this code.
            textTimeEx.setText(exerciseSecs);

            TextView textTimeRest = dialog.findViewById( R.id.textTimeRest );
            textTimeRest.setText(restSecs);

            TextView textCoach = dialog.findViewById( R.id.textCoach );
            textCoach.setText(coachDescRes);

            Button btnOk = dialog.findViewById(R.id.buttonOk );
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setCancelable(true) also lets the back button close the dialog. Neither way
                    // of closing it restarts the countdown.
                    dialog.dismiss();
                }
            });

            // show is called from the constructor, so creating an InfoDialog is enough to display
            // it.
            dialog.show();
        }
    }

    /**
     * Clears both stop flags, so the tick and finish callbacks act, then starts a countdown of
     * remainingMillis with a 100 ms step. Afterwards it speaks the start prompt if voice is on.
     */
    private void startCountdown() {
        interrupted = false;
        leaving = false;

        long timerLength;
        timerLength = remainingMillis;

        // The previous timer is cancelled first, so pressing Continue twice does not leave two
        // timers writing to the same views.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(timerLength, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Stops on the first tick after either flag is raised. The views and
                // remainingMillis keep their last values, so Continue resumes from there.
                if(interrupted || leaving) {
                    cancel();
                }
                else {
                    // Integer division shows whole seconds left, rounded down: 9,950 ms shows 9
                    // and 999 ms shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerSubText.setText("");
                    // One progress unit per 100 ms: 10,000 ms gives 100 and 4,550 ms gives 45, so
                    // a full lead-in starts the bar at 100.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saved only on live ticks. This is what lets a later startCountdown pick up
                    // where this one stopped.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A finish after pausing or leaving is ignored: no sound, speech or navigation
                // happens.
                if (interrupted || leaving) return;
                // The alert sound plays when "pito" is on, which is the default when unset.
                if(prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces title01, the first exercise in this day's list, when voice is on.
                    String tts = title01;
                    speaker.speak(tts);
                }

                progressBar.setProgress(0);
                // Moves on to ActFrags, with the transition animation turned off by
                // overridePendingTransition(0, 0).
                final Intent i = new Intent(Dia02.this, ActFrags.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so Back from ActFrags does not land on this screen.
                finishAffinity(); /* CIERRA TODAS LAS ACTIVIDADES */
            }
        }.start();

        if (prefs.getBoolean("voz", true)) {
            String start = getResources().getString(R.string.start2);
            speaker.speak(start);
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            // Cancels only a live timer, meaning neither flag is set. Setting restartOnResume
            // makes onResume start again from remainingMillis. For example, pressing home at 7,200
            // ms left resumes the countdown from the last ticked value, about 7,200 ms, when the
            // screen returns.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // super.onPause runs after the cancel, since Android requires the super call.
        super.onPause();
    }

    @Override
    protected void onResume() {
        // super.onResume is called before any restart, as Android requires.
        super.onResume();
        if (restartOnResume) {
            // The flag is cleared before restarting, so a later resume without a new pause does
            // not start another timer. The restart also speaks the start prompt again.
            restartOnResume = false;
            startCountdown();
        }
    }
}
