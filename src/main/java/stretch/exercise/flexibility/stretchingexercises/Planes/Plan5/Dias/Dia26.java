/*
 * Shows one day of a stretching plan and runs a short countdown before the routine screen opens.
 * onCreate fills public static fields with the day's labels and fifteen exercise titles,
 * descriptions, animation URLs and video tokens, copies them into the layout, and wires one click
 * handler per exercise row to a detail screen. The continue button starts a countdown that drives
 * a text counter and a progress bar from remainingMillis; at zero it may beep and speak, opens
 * ActFrags and calls finishAffinity. The paused and leaving flags make the next tick cancel the
 * timer and make onFinish do nothing, while restartOnResume lets onPause and onResume stop and
 * restart a running countdown. The "voz" and "pito" preferences switch speech and beep, and both
 * count as on when absent.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias;

import android.annotation.SuppressLint;
import android.app.ActionBar;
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
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Timer state lives in instance fields, while the static fields below are shared by every Dia26
 * instance and rewritten by each onCreate.
 */
public class Dia26 extends AppCompatActivity {
    /**
     * Default shared preferences, assigned near the end of onCreate and read for the "voz" and
     * "pito" switches.
     */
    private SharedPreferences preferences;
    /**
     * Text-to-speech helper created in onCreate and used for the pause, start and finish cues.
     */
    private TtsSpeaker voice = null;
    /**
     * Set by the pause, info, settings and exercise-row handlers. A timer that sees it on its next
     * tick cancels itself and keeps remainingMillis at the last shown value. startCountdown clears
     * it.
     */
    private boolean paused = false;
    /**
     * Set when navigating to a detail screen or back. It blocks onFinish and keeps onPause from
     * scheduling a restart.
     */
    private boolean leaving = false;
    /**
     * Latest timer made by startCountdown. It stays null until the first start, which is why
     * onPause checks for null.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds the next startCountdown counts from. It is 10000 on a fresh instance and
     * updated on every active tick, so pausing and then pressing continue resumes near the last
     * shown value. Example: a tick at 6420 stores 6420, and a later continue starts from 6420.
     */
    private long remainingMillis = 10000;
    private ProgressBar progressBar;
    /**
     * Shows the whole seconds left, as computed in onTick.
     */
    private TextView timerText;
    /**
     * Shows the start prompt until the first active tick blanks it.
     */
    private TextView statusText;
    /**
     * Resource ids for the day's labels. Because they are public static, InfoDialog and any other
     * class can read them, and the most recently created instance's values are the ones held.
     */
    public static int routineTitleRes, routineDescRes, dayRes, coachTextRes, planesTextRes, imageRes;
    /**
     * Day text, per-exercise seconds, and fifteen slots each of titles, descriptions, animation
     * URLs and video tokens. Slots are numbered 01 to 15 in list order and are shared statically
     * like the ids above.
     */
    public static String dayText, exerciseSeconds, restSeconds, desc01, desc02, desc03, desc04,
            desc05, desc06,
            desc07, desc08, desc09, desc10, desc11, desc12, desc13, desc14, desc15, title01, title02, title03,
            title04, title05, title06, title07, title08, title09, title10, title11, title12, title13, title14,
            title15,
            gifUrl01, gifUrl02, gifUrl03, gifUrl04, gifUrl05, gifUrl06, gifUrl07, gifUrl08, gifUrl09, gifUrl10,
            gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15,
            videoUrl01, videoUrl02, videoUrl03, videoUrl04, videoUrl05, videoUrl06, videoUrl07, videoUrl08,
            videoUrl09, videoUrl10, videoUrl11, videoUrl12, videoUrl13, videoUrl14,
            videoUrl15;

    /**
     * Locks portrait, fills the static day data, pushes it into the layout, wires every click
     * handler, creates the speaker and reads preferences. No timer starts here; only the continue
     * button or a resume after an interrupted countdown starts one.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(stretch.exercise.flexibility.stretchingexercises.R.layout.activity_clase_est_planes);

        // The day number as literal text, while dayRes holds the string resource id for the same
        // day.
        dayText = "26";
        dayRes = stretch.exercise.flexibility.stretchingexercises.R.string.dia26;
        // Title and description ids appear on the main screen and again in InfoDialog;
        // coachTextRes and planesTextRes appear only in the dialog.
        routineTitleRes = stretch.exercise.flexibility.stretchingexercises.R.string.est_warm_09;
        coachTextRes = stretch.exercise.flexibility.stretchingexercises.R.string.est_plans_05_desc;
        routineDescRes = stretch.exercise.flexibility.stretchingexercises.R.string.Desc_estiramientob;
        planesTextRes = stretch.exercise.flexibility.stretchingexercises.R.string.est_plans_05;
        ((ImageView)

                findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.image)).setImageResource(imageRes =
                stretch.exercise.flexibility.stretchingexercises.R.drawable.est_plans_05);
        ((TextView)
                findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo)).setText(routineTitleRes);
        ((TextView)
                findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.desc)).setText(routineDescRes);

        ((TextView)
                findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textDia)).setText(dayText);

        // Kept as text only, to label each row and the info dialog. The countdown does not read
        // these; its length comes from remainingMillis.
        exerciseSeconds = "20";
        restSeconds = "15";

        // Each block fills one slot from string resources plus a URL and a token constant. Slot
        // order here is the on-screen order and the order the row handlers use.
        title01 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_70);
        desc01 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_70);
        // The URL is handed to ImageLoader for the row's GifImageView, and the token beside it is
        // passed unchanged to the detail screen under the key "video".
        gifUrl01 = ExerciseGifUrls.gifEst70Url;
        videoUrl01 = OpaqueTokens.videoEst70;

        title02 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_71);
        desc02 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_71);
        gifUrl02 = ExerciseGifUrls.gifEst71Url;
        videoUrl02 = OpaqueTokens.videoEst71;

        title03 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_72);
        desc03 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_72);
        gifUrl03 = ExerciseGifUrls.gifEst72Url;
        videoUrl03 = OpaqueTokens.videoEst72;

        title04 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_73);
        desc04 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_73);
        gifUrl04 = ExerciseGifUrls.gifEst73Url;
        videoUrl04 = OpaqueTokens.videoEst73;

        title05 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_74);
        desc05 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_74);
        gifUrl05 = ExerciseGifUrls.gifEst74Url;
        videoUrl05 = OpaqueTokens.videoEst74;

        title06 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_45);
        desc06 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_45);
        gifUrl06 = ExerciseGifUrls.gifEst45Url;
        videoUrl06 = OpaqueTokens.videoEst45;

        title07 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_46);
        desc07 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_46);
        gifUrl07 = ExerciseGifUrls.gifEst46Url;
        videoUrl07 = OpaqueTokens.videoEst46;


        title08 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_40);
        desc08 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_40);
        gifUrl08 = ExerciseGifUrls.gifEst40Url;
        videoUrl08 = OpaqueTokens.videoEst40;

        title09 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_32);
        desc09 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_32);
        gifUrl09 = ExerciseGifUrls.gifEst32Url;
        videoUrl09 = OpaqueTokens.videoEst32;

        title10 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_30);
        desc10 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_30);
        gifUrl10 = ExerciseGifUrls.gifEst30Url;
        videoUrl10 = OpaqueTokens.videoEst30;

        title11 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_27);
        desc11 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_27);
        gifUrl11 = ExerciseGifUrls.gifEst27Url;
        videoUrl11 = OpaqueTokens.videoEst27;

        title12 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_26);
        desc12 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_26);
        gifUrl12 = ExerciseGifUrls.gifEst26Url;
        videoUrl12 = OpaqueTokens.videoEst26;

        title13 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_20);
        desc13 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_20);
        gifUrl13 = ExerciseGifUrls.gifEst20Url;
        videoUrl13 = OpaqueTokens.videoEst20;

        title14 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_19);
        desc14 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_19);
        gifUrl14 = ExerciseGifUrls.gifEst19Url;
        videoUrl14 = OpaqueTokens.videoEst19;

        title15 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.est_06);
        desc15 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_06);
        gifUrl15 = ExerciseGifUrls.gifEst06Url;
        videoUrl15 = OpaqueTokens.videoEst06;

        //-----------------------------------------------------------------------------------------------------------//

        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text01)).setText(title01);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text02)).setText(title02);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text03)).setText(title03);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text04)).setText(title04);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text05)).setText(title05);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text06)).setText(title06);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text07)).setText(title07);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text08)).setText(title08);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text09)).setText(title09);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text10)).setText(title10);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text11)).setText(title11);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text12)).setText(title12);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text13)).setText(title13);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text14)).setText(title14);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.text15)).setText(title15);

        // Each row's animation is requested through ImageLoader bound to this activity. The chain
        // only passes the URL and the target view; nothing here waits for or checks the result.
        GifImageView visor01 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif01);
        ImageLoader.with(this).load(gifUrl01).into(visor01);
        GifImageView visor02 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif02);
        ImageLoader.with(this).load(gifUrl02).into(visor02);
        GifImageView visor03 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif03);
        ImageLoader.with(this).load(gifUrl03).into(visor03);
        GifImageView visor04 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif04);
        ImageLoader.with(this).load(gifUrl04).into(visor04);
        GifImageView visor05 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif05);
        ImageLoader.with(this).load(gifUrl05).into(visor05);
        GifImageView visor06 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif06);
        ImageLoader.with(this).load(gifUrl06).into(visor06);
        GifImageView visor07 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif07);
        ImageLoader.with(this).load(gifUrl07).into(visor07);
        GifImageView visor08 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif08);
        ImageLoader.with(this).load(gifUrl08).into(visor08);
        GifImageView visor09 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif09);
        ImageLoader.with(this).load(gifUrl09).into(visor09);
        GifImageView visor10 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif10);
        ImageLoader.with(this).load(gifUrl10).into(visor10);
        GifImageView visor11 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif11);
        ImageLoader.with(this).load(gifUrl11).into(visor11);
        GifImageView visor12 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif12);
        ImageLoader.with(this).load(gifUrl12).into(visor12);
        GifImageView visor13 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif13);
        ImageLoader.with(this).load(gifUrl13).into(visor13);
        GifImageView visor14 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif14);
        ImageLoader.with(this).load(gifUrl14).into(visor14);
        GifImageView visor15 = (GifImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gif15);
        ImageLoader.with(this).load(gifUrl15).into(visor15);

        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs01)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs02)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs03)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs04)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs05)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs06)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs07)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs08)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs09)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs10)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs11)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs12)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs13)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs14)).setText(exerciseSeconds);
        ((TextView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.secs15)).setText(exerciseSeconds);

        //-----------------------------------------------------------------------------------------------------------//

        LinearLayout ejer01 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer01);
        // Row containers. Their handlers read the static fields when clicked, not when wired, so a
        // click sends whatever values those fields hold at that moment.
        LinearLayout ejer02 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer02);
        LinearLayout ejer03 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer03);
        LinearLayout ejer04 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer04);
        LinearLayout ejer05 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer05);
        LinearLayout ejer06 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer06);
        LinearLayout ejer07 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer07);
        LinearLayout ejer08 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer08);
        LinearLayout ejer09 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer09);
        LinearLayout ejer10 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer10);
        LinearLayout ejer11 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer11);
        LinearLayout ejer12 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer12);
        LinearLayout ejer13 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer13);
        LinearLayout ejer14 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer14);
        LinearLayout ejer15 = (LinearLayout) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.layoutEjer15);

        // A row tap sets both flags, so a running countdown cancels on its next tick. Because
        // paused is set, onPause also skips the restart, and after returning the user has to press
        // continue.
        ejer01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                // Built from the application context. The four extras use the keys "titulo",
                // "desc", "gif" and "video", and DetailActCls has to read them under the same
                // names.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gifUrl01);
                intent.putExtra("video", videoUrl01);
                startActivity(intent);
            }

        });

        // Same pattern as the first row, sending slot 02's title, description, URL and token.
        ejer02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video", videoUrl02);
                startActivity(intent);
            }

        });

        ejer03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video", videoUrl03);
                startActivity(intent);
            }

        });

        ejer04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video", videoUrl04);
                startActivity(intent);
            }

        });

        ejer05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video", videoUrl05);
                startActivity(intent);
            }

        });

        // Slot 06 handler, with the same flag and extras pattern as the other rows.
        ejer06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video", videoUrl06);
                startActivity(intent);
            }

        });

        ejer07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video", videoUrl07);
                startActivity(intent);
            }

        });

        ejer08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video", videoUrl08);
                startActivity(intent);
            }

        });

        ejer09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video", videoUrl09);
                startActivity(intent);
            }

        });

        ejer10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);
                startActivity(intent);
            }

        });
        ejer11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);
                startActivity(intent);
            }

        });
        ejer12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12);
                startActivity(intent);
            }

        });
        ejer13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);
                startActivity(intent);
            }

        });
        ejer14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);
                startActivity(intent);
            }

        });
        // Last row handler, for slot 15. Its title is not the one spoken at the end of the
        // countdown; onFinish always speaks title01.
        ejer15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);
                startActivity(intent);
            }

        });

        // Progress is written as the remaining milliseconds divided by 100, so the bar moves in
        // 100 ms steps and a fresh 10000 ms start sets 100.
        progressBar = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);
        progressBar.setRotation(180); // Starts from bottom

        timerText = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);
        // Second label, used as a status line beside the seconds counter.
        statusText = findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer2);

        // The prompt stays until the first active tick blanks it and is not restored after a
        // pause.
        statusText.setText(stretch.exercise.flexibility.stretchingexercises.R.string.start);

        // Initialize TTS
        voice = new TtsSpeaker();
        // Created before any handler can run. The pause handler, startCountdown and onFinish all
        // call voice.speak without a null check.
        voice.init(this);

        //-----------------------------------------------------------------------------------------------------------//

        //Boton cerrar actividad
        ((ImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, so closing sets leaving and returns to Plan5Est in
                // the same way as the back key.
                onBackPressed();
            }
        });

        //Boton menu
        ((ImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The menu dialog leaves paused untouched, so a running countdown keeps going
                // while it is open.
                new MenuDialog(Dia26.this);
            }
        });

        //Boton editar ajustes
        ((ImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses but does not set leaving. onPause still skips the restart because paused
                // is true, and the countdown stays stopped at remainingMillis after returning.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Read only by click handlers, timer callbacks and onResume, none of which can run until
        // onCreate returns, so assigning it here is early enough.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Boton ver info completa
        ((ImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses first; InfoDialog then shows itself from its constructor. Dismissing it
                // does not resume the countdown.
                paused = true;
                new InfoDialog(Dia26.this);
            }
        });

        //Boton continuar
        ((ImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from remainingMillis. Pressing it while a timer runs replaces that timer
                // instead of adding a second one.
                startCountdown();
            }
        });

        //Boton pausar
        ((ImageView) findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause phrase is spoken only when "voz" is on (default true). The timer is
                // not cancelled here; its next onTick sees paused and cancels itself.
                if (preferences.getBoolean("voz", true)) {
                    String fraseFinal29 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    voice.speak(fraseFinal29);
                }
                paused = true;
            }
        });

        //-----------------------------------------------------------------------------------------------------------/


        onNewIntent(getIntent());

    }

    /**
     * Clears both flags, replaces any previous timer with one counting from remainingMillis, and
     * speaks the start phrase when "voz" is on. It is called by the continue button and by
     * onResume after onPause stopped a running countdown, and each call speaks the start phrase
     * again.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        // Cancelling first keeps a single live timer. Otherwise the old timer would keep updating
        // the views and remainingMillis, and its onFinish could open the next screen a second
        // time.
        if (countdownTimer != null) countdownTimer.cancel();
        // Counts from the last stored remaining time. The second argument, 100, matches the
        // divide-by-100 scaling used for the progress bar.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Both flags are checked on every tick. Once either is set, the tick changes
                // nothing and cancels, leaving remainingMillis at the previous tick's value.
                if (!paused && !leaving) {
                    // Integer division truncates: 6999 ms shows 6 and 999 ms shows 0, so the label
                    // reads 0 during the final second.
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));
                    statusText.setText("");

                    // One progress unit per 100 ms: 6420 ms gives 64, and 10000 ms gives 100.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);

                    // Saved only on active ticks, so this is the point a later startCountdown
                    // resumes from.
                    remainingMillis = millisUntilFinished;

                } else {
                    cancel(); // Safely stop timer when paused
                }

            }

            @Override
            public void onFinish() {
                // A timer that ends while paused or leaving does nothing, so no beep, speech or
                // navigation follows once the user has stopped or left.
                if (paused || leaving) return;
                // The beep plays only when "pito" is on, which is the default when the key is
                // absent.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Announces the first exercise's title, not this day's label.
                    String fraseFinal = title01;
                    voice.speak(fraseFinal);
                }
                // Empties the bar before leaving, whatever value the last tick set.
                progressBar.setProgress(0);

                // The next screen starts first, with its transition animation turned off.
                // finishAffinity then finishes this activity and those below it in the task with
                // the same affinity, so back from ActFrags does not return to this list.
                Intent intent = new Intent(Dia26.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0); // Sin animación
                finishAffinity();
            }

        }.start();

        // Runs right after start(), so the start phrase is spoken as counting begins, on every
        // call including resumes.
        if (preferences.getBoolean("voz", true)) {
            String fraseFinal7 = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.start2);
            voice.speak(fraseFinal7);
        }

    }

    //-----------------------------------------------------------------------------------------------------------//


    //Dialogo Info
    public class InfoDialog {
        /**
         * Constructing the object shows the dialog; nothing keeps a reference to it. As an inner
         * class it can reach the activity, though it reads only static fields.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);

            // The title feature must be requested before setContentView, as Dialog requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so the back key also dismisses it without pressing OK.
            dialog.setCancelable(true);
            // A transparent window background, so only the layout's own drawing shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(stretch.exercise.flexibility.stretchingexercises.R.layout.dialog_info_planes_rutina);

            // Full width and content height, anchored to the bottom and animated with the
            // DialogAnimation style.
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = stretch.exercise.flexibility.stretchingexercises.R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textDia)).setText(dayText);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textPlanes)).setText(planesTextRes);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textDesc)).setText(routineDescRes);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textCoach)).setText(coachTextRes);


            // The fields above fill the dialog from the static day data: int values are passed as
            // string resource ids and String values as literal text. OK only dismisses the dialog
            // and does not resume the countdown.
            Button  buttonOk = dialog.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.buttonOk);

            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Sets leaving before finishing, so onPause skips the restart and a running timer cancels on
     * its next tick, then opens Plan5Est. super is not called; finish() does the closing.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        startActivity(new Intent(Dia26.this, Plan5Est.class));

    }

    /**
     * Only a countdown that is actually running is stopped and marked for restart. One already
     * stopped by paused or leaving stays stopped.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Cancels now, because nothing else would stop the ticks while the screen is away.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    /**
     * The restart goes through startCountdown, which resumes from remainingMillis, clears both
     * flags and speaks the start phrase again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            // Cleared first, so a later resume without a new interruption does not start another
            // timer.
            restartOnResume = false;
            startCountdown();
        }
    }

}
