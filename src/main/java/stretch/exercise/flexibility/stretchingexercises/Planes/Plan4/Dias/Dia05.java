/*
 * Shows one day of a stretching plan: a header, fifteen exercise rows and a countdown that opens
 * ActFrags when it runs out. onCreate fills static fields with the day's texts, resource ids, GIF
 * URLs and video values, binds them to the layout and wires the buttons. The row listeners,
 * InfoDialog and the timer read those statics again later. startTimer runs a countdown from
 * remainingMillis; the countdown cancels itself on its next tick once paused or navigating is set,
 * and it saves the time left so the next start resumes from there. onPause and onResume stop and
 * restart a running countdown while the screen is away, and row clicks, back, edit and info set
 * flags that block that restart.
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

/**
 * One screen per plan day; the day's content is hard-coded in onCreate, while the timer, dialog
 * and lifecycle handling below only use fields.
 */
public class Dia05 extends AppCompatActivity {

    /**
     * Receives whole seconds left, computed in onTick by integer division of the milliseconds.
     */
    private TextView timerText;

    /**
     * Holds the start prompt set in onCreate until the first tick of a countdown blanks it.
     */
    private TextView statusText;

    /**
     * Set to tenths of a second left on each tick and to zero when the countdown finishes.
     */
    private ProgressBar progressBar;

    /**
     * Default shared preferences; the keys "voz" (spoken prompts) and "pito" (alert sound) both
     * count as on when absent.
     */
    private SharedPreferences preferences;

    /**
     * Created and initialised once in onCreate; pause, start and finish speak through it when
     * "voz" is on.
     */
    private TtsSpeaker voiceSpeaker = null;

    /**
     * Stop flag polled by each tick rather than a direct cancel. Pause, the info and edit buttons
     * and row clicks set it, and startTimer clears it.
     */
    private boolean paused = false;

    /**
     * Second stop flag, set when leaving for another screen (back, close, a row's detail view).
     * Like paused, it also keeps onPause from scheduling a restart.
     */
    private boolean navigating = false;
    /**
     * Most recent countdown; startTimer cancels it before replacing it, and onPause cancels it
     * when it is running.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Time left in milliseconds, and the length of the next countdown. It starts at 10000 and is
     * overwritten on every tick. For example, pausing when a tick reported 6300 makes the next
     * start run 6300 ms from there.
     */
    private long remainingMillis = 10000;

    /**
     * Static so that the inner dialog, the anonymous listeners and the timer can read them without
     * a reference; each onCreate overwrites them, so the latest Dia05 instance's values win.
     */
    public static String exerciseSeconds, restSeconds, dayLabel, exerciseName01, exerciseDesc01, exerciseName02, exerciseDesc02, exerciseName03, exerciseDesc03, exerciseName04, exerciseDesc04, exerciseName05, exerciseDesc05, exerciseName06, exerciseDesc06, exerciseName07, exerciseDesc07, exerciseName08, exerciseDesc08, exerciseName09, exerciseDesc09, exerciseName10, exerciseDesc10, exerciseName11, exerciseDesc11, exerciseName12, exerciseDesc12, exerciseName13, exerciseDesc13, exerciseName14, exerciseDesc14, exerciseName15, exerciseDesc15, gifUrl01, gifUrl02, gifUrl03, gifUrl04, gifUrl05, gifUrl06, gifUrl07, gifUrl08, gifUrl09, gifUrl10, gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15, videoUrl01, videoUrl02, videoUrl03, videoUrl04, videoUrl05, videoUrl06, videoUrl07, videoUrl08, videoUrl09, videoUrl10, videoUrl11, videoUrl12, videoUrl13, videoUrl14, videoUrl15;

    /**
     * String and drawable resource ids, passed straight to setText or setImageResource rather than
     * resolved to text here.
     */
    public static int plansNameRes, imageRes, routineTitleRes, coachTextRes, descriptionRes, dayTitleRes;

    /**
     * Sets navigating first, so a running countdown cancels on its next tick and onPause does not
     * mark it for restart. It then finishes this screen and opens the plan's day list instead of
     * the default back behaviour.
     */
    @Override
    public void onBackPressed() {

        navigating = true;
        super.finish();
        super.startActivity(new Intent(this, Plan4Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotation never recreates the activity and resets remainingMillis
        // to its initial value.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.setContentView(R.layout.activity_clase_est_planes);

        // Plain text shown as is, unlike the resource ids below, which setText resolves.
        dayLabel = "5";

        //// Informacion de la actividad ////

        dayTitleRes = R.string.dia5;

        routineTitleRes = R.string.est_warm_02;

        coachTextRes = R.string.est_plans_04_desc;

        descriptionRes = R.string.Desc_estiramientoa;

        plansNameRes = R.string.est_plans_04;

        imageRes = R.drawable.est_plans_04;

        // Header: image, routine title, description and day number, taken from the fields just
        // set.
        final ImageView imageView = super.findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        final TextView titulo = super.findViewById(R.id.titulo);
        titulo.setText(routineTitleRes);

        final TextView descripcion = super.findViewById(R.id.desc);
        descripcion.setText(descriptionRes);

        final TextView descDia = super.findViewById(R.id.textDia);
        descDia.setText(dayLabel);

        //// Ejercicios ////

        exerciseSeconds = "30";

        // restSeconds and exerciseSeconds are display strings only: they fill the rows and the
        // info dialog, while the countdown length comes from remainingMillis.
        restSeconds = "15";

        // Slots 01 to 15 each get a name and description from resources, a GIF URL and a video
        // value. The slot number, not the resource suffix, decides the display order and which
        // textNN, gifNN, secsNN and layoutEjerNN view it fills.
        exerciseName01 = this.getResources().getString(R.string.est_03);

        exerciseDesc01 = this.getResources().getString(R.string.Desc_est_03);

        gifUrl01 = ExerciseGifUrls.gifEst03Url;

        // Taken unchanged from OpaqueTokens and only passed on as the "video" extra of the detail
        // screen.
        videoUrl01 = OpaqueTokens.videoEst03;

        exerciseName02 = this.getResources().getString(R.string.est_04);

        exerciseDesc02 = this.getResources().getString(R.string.Desc_est_04);

        gifUrl02 = ExerciseGifUrls.gifEst04Url;

        videoUrl02 = OpaqueTokens.videoEst04;

        exerciseName03 = this.getResources().getString(R.string.est_05);

        exerciseDesc03 = this.getResources().getString(R.string.Desc_est_05);

        gifUrl03 = ExerciseGifUrls.gifEst05Url;

        videoUrl03 = OpaqueTokens.videoEst05;

        exerciseName04 = this.getResources().getString(R.string.est_07);

        exerciseDesc04 = this.getResources().getString(R.string.Desc_est_07);

        gifUrl04 = ExerciseGifUrls.gifEst07Url;

        videoUrl04 = OpaqueTokens.videoEst07;

        exerciseName05 = this.getResources().getString(R.string.est_14);

        exerciseDesc05 = this.getResources().getString(R.string.Desc_est_14);

        gifUrl05 = ExerciseGifUrls.gifEst14Url;

        videoUrl05 = OpaqueTokens.videoEst14;

        exerciseName06 = this.getResources().getString(R.string.est_28);

        exerciseDesc06 = this.getResources().getString(R.string.Desc_est_28);

        gifUrl06 = ExerciseGifUrls.gifEst28Url;

        videoUrl06 = OpaqueTokens.videoEst28;

        exerciseName07 = this.getResources().getString(R.string.est_29);

        exerciseDesc07 = this.getResources().getString(R.string.Desc_est_29);

        gifUrl07 = ExerciseGifUrls.gifEst29Url;

        videoUrl07 = OpaqueTokens.videoEst29;

        exerciseName08 = this.getResources().getString(R.string.est_30);

        exerciseDesc08 = this.getResources().getString(R.string.Desc_est_30);

        gifUrl08 = ExerciseGifUrls.gifEst30Url;

        videoUrl08 = OpaqueTokens.videoEst30;

        exerciseName09 = this.getResources().getString(R.string.est_33);

        exerciseDesc09 = this.getResources().getString(R.string.Desc_est_33);

        gifUrl09 = ExerciseGifUrls.gifEst33Url;

        videoUrl09 = OpaqueTokens.videoEst33;

        exerciseName10 = this.getResources().getString(R.string.est_34);

        exerciseDesc10 = this.getResources().getString(R.string.Desc_est_34);

        gifUrl10 = ExerciseGifUrls.gifEst34Url;

        videoUrl10 = OpaqueTokens.videoEst34;

        exerciseName11 = this.getResources().getString(R.string.est_35);

        exerciseDesc11 = this.getResources().getString(R.string.Desc_est_35);

        gifUrl11 = ExerciseGifUrls.gifEst35Url;

        videoUrl11 = OpaqueTokens.videoEst35;

        exerciseName12 = this.getResources().getString(R.string.est_36);

        exerciseDesc12 = this.getResources().getString(R.string.Desc_est_36);

        gifUrl12 = ExerciseGifUrls.gifEst36Url;

        videoUrl12 = OpaqueTokens.videoEst36;

        exerciseName13 = this.getResources().getString(R.string.est_37);

        exerciseDesc13 = this.getResources().getString(R.string.Desc_est_37);

        gifUrl13 = ExerciseGifUrls.gifEst37Url;

        videoUrl13 = OpaqueTokens.videoEst37;

        exerciseName14 = this.getResources().getString(R.string.est_38);

        exerciseDesc14 = this.getResources().getString(R.string.Desc_est_38);

        gifUrl14 = ExerciseGifUrls.gifEst38Url;

        videoUrl14 = OpaqueTokens.videoEst38;

        exerciseName15 = this.getResources().getString(R.string.est_40);

        exerciseDesc15 = this.getResources().getString(R.string.Desc_est_40);

        gifUrl15 = ExerciseGifUrls.gifEst40Url;

        videoUrl15 = OpaqueTokens.videoEst40;

        //// Textview de los ejercicios ////

        final TextView textoEjer01 = super.findViewById(R.id.text01);
        // Each row title shows the slot's name, fetched once above with getString.
        textoEjer01.setText(exerciseName01);

        final TextView textoEjer02 = super.findViewById(R.id.text02);
        textoEjer02.setText(exerciseName02);

        final TextView textoEjer03 = super.findViewById(R.id.text03);
        textoEjer03.setText(exerciseName03);

        final TextView textoEjer04 = super.findViewById(R.id.text04);
        textoEjer04.setText(exerciseName04);

        final TextView textoEjer05 = super.findViewById(R.id.text05);
        textoEjer05.setText(exerciseName05);

        final TextView textoEjer06 = super.findViewById(R.id.text06);
        textoEjer06.setText(exerciseName06);

        final TextView textoEjer07 = super.findViewById(R.id.text07);
        textoEjer07.setText(exerciseName07);

        final TextView textoEjer08 = super.findViewById(R.id.text08);
        textoEjer08.setText(exerciseName08);

        final TextView textoEjer09 = super.findViewById(R.id.text09);
        textoEjer09.setText(exerciseName09);

        final TextView textoEjer10 = super.findViewById(R.id.text10);
        textoEjer10.setText(exerciseName10);

        final TextView textoEjer11 = super.findViewById(R.id.text11);
        textoEjer11.setText(exerciseName11);

        final TextView textoEjer12 = super.findViewById(R.id.text12);
        textoEjer12.setText(exerciseName12);

        final TextView textoEjer13 = super.findViewById(R.id.text13);
        textoEjer13.setText(exerciseName13);

        final TextView textoEjer14 = super.findViewById(R.id.text14);
        textoEjer14.setText(exerciseName14);

        final TextView textoEjer15 = super.findViewById(R.id.text15);
        textoEjer15.setText(exerciseName15);

        //// Imagenes de los ejercicios ////

        final GifImageView gifView01 = super.findViewById(R.id.gif01);
        // Each GIF view gets its image by URL through ImageLoader bound to this activity, one
        // request per slot.
        ImageLoader.with(this).load(gifUrl01).into(gifView01);

        final GifImageView gifView02 = super.findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifUrl02).into(gifView02);

        final GifImageView gifView03 = super.findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifUrl03).into(gifView03);

        final GifImageView gifView04 = super.findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifUrl04).into(gifView04);

        final GifImageView gifView05 = super.findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifUrl05).into(gifView05);

        final GifImageView gifView06 = super.findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifUrl06).into(gifView06);

        final GifImageView gifView07 = super.findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifUrl07).into(gifView07);

        final GifImageView gifView08 = super.findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifUrl08).into(gifView08);

        final GifImageView gifView09 = super.findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifUrl09).into(gifView09);

        final GifImageView gifView10 = super.findViewById(R.id.gif10);
        ImageLoader.with(this).load(gifUrl10).into(gifView10);

        final GifImageView gifView11 = super.findViewById(R.id.gif11);
        ImageLoader.with(this).load(gifUrl11).into(gifView11);

        final GifImageView gifView12 = super.findViewById(R.id.gif12);
        ImageLoader.with(this).load(gifUrl12).into(gifView12);

        final GifImageView gifView13 = super.findViewById(R.id.gif13);
        ImageLoader.with(this).load(gifUrl13).into(gifView13);

        final GifImageView gifView14 = super.findViewById(R.id.gif14);
        ImageLoader.with(this).load(gifUrl14).into(gifView14);

        final GifImageView gifView15 = super.findViewById(R.id.gif15);
        ImageLoader.with(this).load(gifUrl15).into(gifView15);

        //// Segundos de los ejercicios ////

        final TextView segundosEjer01 = super.findViewById(R.id.secs01);
        // Every row shows the same duration text, exerciseSeconds.
        segundosEjer01.setText(exerciseSeconds);

        final TextView segundosEjer02 = super.findViewById(R.id.secs02);
        segundosEjer02.setText(exerciseSeconds);

        final TextView segundosEjer03 = super.findViewById(R.id.secs03);
        segundosEjer03.setText(exerciseSeconds);

        final TextView segundosEjer04 = super.findViewById(R.id.secs04);
        segundosEjer04.setText(exerciseSeconds);

        final TextView segundosEjer05 = super.findViewById(R.id.secs05);
        segundosEjer05.setText(exerciseSeconds);

        final TextView segundosEjer06 = super.findViewById(R.id.secs06);
        segundosEjer06.setText(exerciseSeconds);

        final TextView segundosEjer07 = super.findViewById(R.id.secs07);
        segundosEjer07.setText(exerciseSeconds);

        final TextView segundosEjer08 = super.findViewById(R.id.secs08);
        segundosEjer08.setText(exerciseSeconds);

        final TextView segundosEjer09 = super.findViewById(R.id.secs09);
        segundosEjer09.setText(exerciseSeconds);

        final TextView segundosEjer10 = super.findViewById(R.id.secs10);
        segundosEjer10.setText(exerciseSeconds);

        final TextView segundosEjer11 = super.findViewById(R.id.secs11);
        segundosEjer11.setText(exerciseSeconds);

        final TextView segundosEjer12 = super.findViewById(R.id.secs12);
        segundosEjer12.setText(exerciseSeconds);

        final TextView segundosEjer13 = super.findViewById(R.id.secs13);
        segundosEjer13.setText(exerciseSeconds);

        final TextView segundosEjer14 = super.findViewById(R.id.secs14);
        segundosEjer14.setText(exerciseSeconds);

        final TextView segundosEjer15 = super.findViewById(R.id.secs15);
        segundosEjer15.setText(exerciseSeconds);

        //// Detalles del ejercicio ////

        final LinearLayout layout01 = super.findViewById(R.id.layoutEjer01);
        // Each of these row containers opens the detail screen for its own slot.
        final LinearLayout layout02 = super.findViewById(R.id.layoutEjer02);
        final LinearLayout layout03 = super.findViewById(R.id.layoutEjer03);
        final LinearLayout layout04 = super.findViewById(R.id.layoutEjer04);
        final LinearLayout layout05 = super.findViewById(R.id.layoutEjer05);
        final LinearLayout layout06 = super.findViewById(R.id.layoutEjer06);
        final LinearLayout layout07 = super.findViewById(R.id.layoutEjer07);
        final LinearLayout layout08 = super.findViewById(R.id.layoutEjer08);
        final LinearLayout layout09 = super.findViewById(R.id.layoutEjer09);
        final LinearLayout layout10 = super.findViewById(R.id.layoutEjer10);
        final LinearLayout layout11 = super.findViewById(R.id.layoutEjer11);
        final LinearLayout layout12 = super.findViewById(R.id.layoutEjer12);
        final LinearLayout layout13 = super.findViewById(R.id.layoutEjer13);
        final LinearLayout layout14 = super.findViewById(R.id.layoutEjer14);
        final LinearLayout layout15 = super.findViewById(R.id.layoutEjer15);

        // Sets both flags before leaving, so a running countdown cancels on its next tick and
        // onPause leaves restartOnResume false; on return the user has to press start again. The
        // four extras use the keys "titulo", "desc", "gif" and "video".
        layout01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                // Built from the application context but started from the activity, so the detail
                // screen opens on this activity's task.
                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", gifUrl01);
                intent.putExtra("video", videoUrl01);

                Dia05.this.startActivity(intent);
            }
        });

        layout02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video", videoUrl02);

                Dia05.this.startActivity(intent);
            }
        });

        layout03.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video", videoUrl03);

                Dia05.this.startActivity(intent);
            }
        });

        layout04.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video", videoUrl04);

                Dia05.this.startActivity(intent);
            }
        });

        layout05.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video", videoUrl05);

                Dia05.this.startActivity(intent);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video", videoUrl06);

                Dia05.this.startActivity(intent);
            }
        });

        layout07.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video", videoUrl07);

                Dia05.this.startActivity(intent);
            }
        });

        layout08.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video", videoUrl08);

                Dia05.this.startActivity(intent);
            }
        });

        layout09.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video", videoUrl09);

                Dia05.this.startActivity(intent);
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);

                Dia05.this.startActivity(intent);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);

                Dia05.this.startActivity(intent);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12);

                Dia05.this.startActivity(intent);
            }
        });

        layout13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);

                Dia05.this.startActivity(intent);
            }
        });

        layout14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);

                Dia05.this.startActivity(intent);
            }
        });

        // Last slot; slots 02 to 15 follow the same pattern as slot 01, differing only in the
        // fields they pass.
        layout15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;

                final Intent intent = new Intent(Dia05.this.getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseName15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);

                Dia05.this.startActivity(intent);
            }
        });

        this.progressBar = super.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar is drawn mirrored and shrinks toward the opposite side
        // as progress falls.
        this.progressBar.setRotation(180f);

        this.timerText = super.findViewById(R.id.timer);
        this.statusText = super.findViewById(R.id.timer2);
        // Shown until the first tick of a countdown replaces it with an empty string.
        this.statusText.setText(R.string.start);

        this.voiceSpeaker = new TtsSpeaker();
        // Must run before any speak call; the pause and start listeners depend on it because they
        // can only fire after onCreate returns.
        this.voiceSpeaker.init(this);

        final ImageView buttonClose = super.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Routes through onBackPressed, so closing sets navigating and lands on the same
                // plan screen as the back key.
                onBackPressed();
            }
        });

        final ImageView buttonMenu = super.findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Leaves both flags untouched, so a running countdown keeps going behind the menu.
                new MenuDialog(Dia05.this);
            }
        });

        final ImageView buttonEdit = super.findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Only paused is set. The countdown stops on its next tick, onPause then sees
                // paused and schedules no restart, and the user resumes with the start button.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners are attached but still in time, because pause and
        // startTimer, which read it, can only run once onCreate has returned.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);

        final ImageView buttonInfo = super.findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                paused = true;
                // Showing the dialog stops the countdown on its next tick; closing the dialog does
                // not restart it.
                new InfoDialog(Dia05.this);
            }
        });

        final ImageView startButton = super.findViewById(R.id.continuar);
        startButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Also resumes after any stop, since startTimer clears both flags and runs from
                // the saved remainingMillis.
                startTimer();
            }
        });

        final ImageView pauseButton = super.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The spoken prompt depends on "voz", which defaults to true; setting the flag
                // below does not.
                if (Dia05.this.preferences.getBoolean("voz", true)) {

                    final String voiceText = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(voiceText);
                }

                // Does not cancel directly. The running countdown sees the flag on its next tick,
                // about 100 ms later, cancels itself and keeps the last saved remainingMillis.
                paused = true;
            }
        });

        super.onNewIntent(super.getIntent());
    }

    /**
     * Builds and shows the plan-day info sheet in its constructor; callers create it and drop the
     * reference. It reads the static fields, so it reflects the most recent onCreate.
     */
    public class InfoDialog {

        InfoDialog(Context mContext) {

            final Dialog dialog = new Dialog(mContext);
            // requestWindowFeature has to come before setContentView, because Android rejects
            // window features once content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // With a transparent window background, full width, content height and bottom gravity,
            // the layout sits as a sheet along the bottom edge.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            final TextView tvInfoDia = dialog.findViewById(R.id.textDia);
            // dayLabel is a String and is shown verbatim; the int fields that follow are resolved
            // as string resources by setText.
            tvInfoDia.setText(dayLabel);

            final TextView tvInfoPlan = dialog.findViewById(R.id.textPlanes);
            tvInfoPlan.setText(plansNameRes);

            final TextView tvInfoNombre = dialog.findViewById(R.id.textRutina);
            tvInfoNombre.setText(routineTitleRes);

            final TextView tvInfoDesc = dialog.findViewById(R.id.textDesc);
            tvInfoDesc.setText(descriptionRes);

            final TextView tvInfoTiempoEjercicio = dialog.findViewById(R.id.textTimeEx);
            // Same strings the rows and onCreate use, so the sheet shows the exercise and rest
            // durations exactly as typed.
            tvInfoTiempoEjercicio.setText(exerciseSeconds);

            final TextView tvInfoTiempoDescanso = dialog.findViewById(R.id.textTimeRest);
            tvInfoTiempoDescanso.setText(restSeconds);

            final TextView tvInfoDescCoach = dialog.findViewById(R.id.textCoach);
            tvInfoDescCoach.setText(coachTextRes);

            final Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // Dismissing leaves paused set, so the countdown stays stopped until start is
                    // pressed.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Clears both stop flags and starts a new countdown from the remaining time. Each call creates
     * its own timer and cancels the previous one; a timer also stops itself through the flags.
     */
    private void startTimer() {

        // Both flags must be false before the new countdown's first tick, or it would see a stale
        // flag and cancel itself straight away.
        paused = false;

        navigating = false;

        // Without this, a second press of start would leave two countdowns ticking, both writing
        // remainingMillis and the views.
        if (countdownTimer != null) countdownTimer.cancel();
        // Runs for the time left with a 100 ms tick; onTick's parameter hides the field of the
        // same name.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {

            @Override
            public void onTick(long remainingMillis) {

                // The only place a pause or navigation actually stops the countdown; cancelling
                // here means later ticks and onFinish do not run for this countdown.
                if (paused || navigating) {

                    this.cancel();

                } else {

                    // Integer division truncates: 4500 ms shows "4", and anything under 1000 ms
                    // shows "0".
                    timerText.setText(String.valueOf(remainingMillis / 1000));
                    statusText.setText("");

                    // Progress in tenths of a second: 10000 ms gives 100, and 4500 ms gives 45.
                    final int progress = (int) (remainingMillis / 100);
                    progressBar.setProgress(progress);

                    // Qualified with Dia05.this because the parameter shadows the field; this
                    // saved value is what a later start or onResume continues from.
                    Dia05.this.remainingMillis = remainingMillis;
                }
            }

            @Override
            public void onFinish() {
                // A countdown that ends just as a flag is set does nothing, so a paused or
                // departing screen never jumps to ActFrags.
                if (paused || navigating) return;

                // The alert plays unless "pito" is explicitly turned off.
                if (preferences.getBoolean("pito", true)) AlertSound.playAlert(getApplicationContext());

                if (preferences.getBoolean("voz", true)) {

                    // Announces the first slot's name, the exercise the next screen opens with.
                    final String voiceText = exerciseName01;
                    voiceSpeaker.speak(voiceText);
                }

                // Cleared to zero because the last tick left some small value on the bar.
                progressBar.setProgress(0);

                final Intent intent = new Intent(Dia05.this, ActFrags.class);

                // Opens ActFrags with no transition animation and then calls finishAffinity, which
                // also closes this activity and those below it in the same affinity, so back from
                // ActFrags does not return here.
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // Spoken right after the countdown starts, on every call including resumes from onResume.
        if (preferences.getBoolean("voz", true)) {

            final String voiceText = this.getResources().getString(R.string.start2);
            voiceSpeaker.speak(voiceText);
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !navigating) {
            // Only a countdown that is actually running, with neither flag set, is cancelled here
            // and marked; its last saved remainingMillis is where onResume restarts it.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set only by onPause, so the first onResume after onCreate, and a return from a screen
        // that set a flag, start nothing.
        if (restartOnResume) {
            // Cleared before restarting so that a later resume without a new qualifying onPause
            // does not start a second countdown.
            restartOnResume = false;
            startTimer();
        }
    }
}
