/*
 * Runs one day of a stretching plan. onCreate fills public static fields with the day's labels and
 * fifteen exercises, then lists their titles, animated images and durations, and each row opens a
 * detail screen. A single countdown, started by the continue button, ticks every 100 ms from
 * remainingMillis and writes seconds and progress to the screen. When it ends, it can beep and
 * speak, then moves on to ActFrags. The paused and leaving flags are the shared stop signals:
 * taps, back navigation and the pause button set them, and the timer cancels itself on the next
 * tick that sees either. onPause stops a count still running with both flags clear, and onResume
 * starts it again.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias;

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
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * Timer state lives in instance fields and routine data in static fields, so the routine data
 * outlives a finished screen and is replaced by the next onCreate.
 */
public class Dia05 extends AppCompatActivity  {

    /**
     * Found in onCreate; the countdown writes to these three views on each tick.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    private TextView timerStatusText;
    /**
     * Default shared preferences, assigned in onCreate before any listener can run; read for the
     * "pito" and "voz" keys, both of which count as true when unset.
     */
    private SharedPreferences preferences;
    /**
     * Created and initialised in onCreate before the continue and pause listeners that speak are
     * attached.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause, info and settings buttons and by exercise-row taps; the timer cancels
     * itself on the next tick that sees it, and onFinish does nothing while it is set.
     */
    private boolean paused = false;
    /**
     * Set by back navigation and by exercise-row taps; the timer treats it like paused, and
     * onPause checks both before scheduling a restart.
     */
    private boolean leaving = false;
    /**
     * The live timer; startCountdown cancels the previous instance before replacing it, so two
     * timers started there do not tick at once.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left, 10000 at first; each tick stores the value it shows, so a later start
     * resumes from there. Example: stopped after a tick at 4300, continue starts a new 4300 ms
     * timer.
     */
    private long remainingMillis = 10000;

    /**
     * Fifteen groups of title, description, image URL and video token, one group per list row, all
     * overwritten in onCreate; row listeners read them on tap and onFinish speaks title01.
     */
    public static String title01;
    public static String desc01;
    public static String gifUrl01;
    public static String videoUrl01;

    public static String title02;
    public static String desc02;
    public static String gifUrl02;
    public static String videoUrl02;

    public static String title03;
    public static String desc03;
    public static String gifUrl03;
    public static String videoUrl03;

    public static String title04;
    public static String desc04;
    public static String gifUrl04;
    public static String videoUrl04;

    public static String title05;
    public static String desc05;
    public static String gifUrl05;
    public static String videoUrl05;

    public static String title06;
    public static String desc06;
    public static String gifUrl06;
    public static String videoUrl06;

    public static String title07;
    public static String desc07;
    public static String gifUrl07;
    public static String videoUrl07;

    public static String title08;
    public static String desc08;
    public static String gifUrl08;
    public static String videoUrl08;

    public static String title09;
    public static String desc09;
    public static String gifUrl09;
    public static String videoUrl09;

    public static String title10;
    public static String desc10;
    public static String gifUrl10;
    public static String videoUrl10;

    public static String title11;
    public static String desc11;
    public static String gifUrl11;
    public static String videoUrl11;

    public static String title12;
    public static String desc12;
    public static String gifUrl12;
    public static String videoUrl12;

    public static String title13;
    public static String desc13;
    public static String gifUrl13;
    public static String videoUrl13;

    public static String title14;
    public static String desc14;
    public static String gifUrl14;
    public static String videoUrl14;

    public static String title15;
    public static String desc15;
    public static String gifUrl15;
    public static String videoUrl15;

    /**
     * Day values set in onCreate and read by both onCreate and InfoDialog; exerciseSeconds and
     * restSeconds are only displayed as text and do not set the countdown length.
     */
    public static int dayResId;
    public static int planesResId;
    public static int routineTitleResId;
    public static int descResId;
    public static int coachResId;
    public static int imageResId;
    public static String exerciseSeconds;
    public static String restSeconds;
    public static String dayNumber;

    /**
     * Starts or resumes the count from remainingMillis, clearing both stop flags first so the new
     * timer's first tick is not cancelled straight away.
     */
    private void startCountdown(){
        paused = false;
        leaving = false;
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms; each callback either draws the remaining time or, once a stop flag
        // is set, cancels this timer from inside its own tick.
        countdownTimer = new CountdownTimer(remainingMillis, 100){
            @Override
            public void onTick(long millisUntilFinished) {
                // Both flags are checked on every tick because the stop buttons only set flags and
                // never cancel the timer themselves.
                if (!paused && !leaving) {
                    // Whole seconds by integer division: 7350 ms shows 7, and the last 999 ms show
                    // 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerStatusText.setText("");
                    // Tenths of a second as progress: 10000 ms gives 100 and 7350 ms gives 73.
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    // Stored after drawing, so a stop keeps the last shown value for the next
                    // start.
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                // A stop flag set after the last tick keeps the finish from beeping, speaking or
                // navigating.
                if (paused || leaving) return;
                // Sound and speech are switched separately by "pito" and "voz"; a missing key
                // counts as on.
                if(preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if(preferences.getBoolean("voz", true)) {
                    // Announces the title of the first exercise in the list.
                    String alert01=title01;
                    speaker.speak(alert01);
                }
                // Clears the bar, since the last tick may have left it above zero.
                progressBar.setProgress(0);

                // The next screen is started with no extras.
                Intent segunda = new Intent(Dia05.this, ActFrags.class);
                startActivity(segunda);
                overridePendingTransition(0, 0);
                // Closes this activity and those beneath it in the task that share its affinity,
                // so back from the next screen does not come here.
                finishAffinity();
            }
        }.start();
        // Spoken on every call, including restarts from onResume and continue after a pause.
        if(preferences.getBoolean("voz", true)) {
            String alert02 = getResources().getString(R.string.start2);
            speaker.speak(alert02);
        }
    }

    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        startActivity(new Intent(this, Plan5Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the layout for this class
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);


        // Day-specific values go into the static fields before the views below and InfoDialog read
        // them.
        dayNumber = "5";
        dayResId = R.string.dia5;
        routineTitleResId = R.string.est_warm_09;
        coachResId = R.string.est_plans_05_desc;
        descResId = R.string.Desc_estiramientob;
        planesResId = R.string.est_plans_05;
        imageResId = R.drawable.est_plans_05;
        ImageView image1 = findViewById(R.id.image);
        // Picture, title, description and day number are shown from the fields just set.
        image1.setImageResource(imageResId);
        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(routineTitleResId);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descResId);
        TextView dia = findViewById(R.id.textDia);
        dia.setText(dayNumber);
        // Display-only durations, shown beside each row and in InfoDialog.
        exerciseSeconds = "20";
        restSeconds = "15";


        // Asignar elementos a la lista
        title01 = getResources().getString(R.string.est_06);
        desc01 = getResources().getString(R.string.Desc_est_06);
        gifUrl01 = ExerciseGifUrls.gifEst06Url;
        videoUrl01 = OpaqueTokens.tokenEst06;

        title02 = getResources().getString(R.string.est_07);
        desc02 = getResources().getString(R.string.Desc_est_07);
        gifUrl02 = ExerciseGifUrls.gifEst07Url;
        videoUrl02 = OpaqueTokens.tokenEst07;

        title03 = getResources().getString(R.string.est_08);
        desc03 = getResources().getString(R.string.Desc_est_08);
        gifUrl03 = ExerciseGifUrls.gifEst08Url;
        videoUrl03 = OpaqueTokens.tokenEst08;

        title04 = getResources().getString(R.string.est_09);
        desc04 = getResources().getString(R.string.Desc_est_09);
        gifUrl04 = ExerciseGifUrls.gifEst09Url;
        videoUrl04 = OpaqueTokens.tokenEst09;

        title05 = getResources().getString(R.string.est_10);
        desc05 = getResources().getString(R.string.Desc_est_10);
        gifUrl05 = ExerciseGifUrls.gifEst10Url;
        videoUrl05 = OpaqueTokens.tokenEst10;

        title06 = getResources().getString(R.string.est_11);
        desc06 = getResources().getString(R.string.Desc_est_11);
        gifUrl06 = ExerciseGifUrls.gifEst11Url;
        videoUrl06 = OpaqueTokens.tokenEst11;

        // Each group takes its title, description, image URL and token under one exercise suffix;
        // from row seven the suffixes jump, so changing a row means editing all four lines
        // together.
        title07 = getResources().getString(R.string.est_26);
        desc07 = getResources().getString(R.string.Desc_est_26);
        gifUrl07 = ExerciseGifUrls.gifEst26Url;
        videoUrl07 = OpaqueTokens.tokenEst26;

        title08 = getResources().getString(R.string.est_27);
        desc08 = getResources().getString(R.string.Desc_est_27);
        gifUrl08 = ExerciseGifUrls.gifEst27Url;
        videoUrl08 = OpaqueTokens.tokenEst27;

        title09 = getResources().getString(R.string.est_30);
        desc09 = getResources().getString(R.string.Desc_est_30);
        gifUrl09 = ExerciseGifUrls.gifEst30Url;
        videoUrl09 = OpaqueTokens.tokenEst30;

        title10 = getResources().getString(R.string.est_31);
        desc10 = getResources().getString(R.string.Desc_est_31);
        gifUrl10 = ExerciseGifUrls.gifEst31Url;
        videoUrl10 = OpaqueTokens.tokenEst31;

        title11 = getResources().getString(R.string.est_63);
        desc11 = getResources().getString(R.string.Desc_est_63);
        gifUrl11 = ExerciseGifUrls.gifEst63Url;
        videoUrl11 = OpaqueTokens.tokenEst63;

        title12 = getResources().getString(R.string.est_70);
        desc12 = getResources().getString(R.string.Desc_est_70);
        gifUrl12 = ExerciseGifUrls.gifEst70Url;
        videoUrl12 = OpaqueTokens.tokenEst70;

        title13 = getResources().getString(R.string.est_71);
        desc13 = getResources().getString(R.string.Desc_est_71);
        gifUrl13 = ExerciseGifUrls.gifEst71Url;
        videoUrl13 = OpaqueTokens.tokenEst71;

        title14 = getResources().getString(R.string.est_72);
        desc14 = getResources().getString(R.string.Desc_est_72);
        gifUrl14 = ExerciseGifUrls.gifEst72Url;
        videoUrl14 = OpaqueTokens.tokenEst72;

        title15 = getResources().getString(R.string.est_69);
        desc15 = getResources().getString(R.string.Desc_est_69);
        gifUrl15 = ExerciseGifUrls.gifEst69Url;
        videoUrl15 = OpaqueTokens.tokenEst69;

        //FIN

        // Mostrar los cuadros de los nombres
        TextView textView01 = findViewById(R.id.text01);
        // Titles come from the static fields filled above, so this block must stay after those
        // assignments.
        textView01.setText(title01);

        TextView textView02 = findViewById(R.id.text02);
        textView02.setText(title02);

        TextView textView03 = findViewById(R.id.text03);
        textView03.setText(title03);

        TextView textView04 = findViewById(R.id.text04);
        textView04.setText(title04);

        TextView textView05 = findViewById(R.id.text05);
        textView05.setText(title05);

        TextView textView06 = findViewById(R.id.text06);
        textView06.setText(title06);

        TextView textView07 = findViewById(R.id.text07);
        textView07.setText(title07);

        TextView textView08 = findViewById(R.id.text08);
        textView08.setText(title08);

        TextView textView09 = findViewById(R.id.text09);
        textView09.setText(title09);

        TextView textView10 = findViewById(R.id.text10);
        textView10.setText(title10);

        TextView textView11 = findViewById(R.id.text11);
        textView11.setText(title11);

        TextView textView12 = findViewById(R.id.text12);
        textView12.setText(title12);

        TextView textView13 = findViewById(R.id.text13);
        textView13.setText(title13);

        TextView textView14 = findViewById(R.id.text14);
        textView14.setText(title14);

        TextView textView15 = findViewById(R.id.text15);
        textView15.setText(title15);


        //GIFS
        // Mostrar gifs referenciados en las variables
        GifImageView imageView01 = findViewById(R.id.gif01);
        // Each image is fetched from its URL by ImageLoader bound to this activity.
        ImageLoader
                .with(this)
                .load(gifUrl01)
                .into(imageView01);

        GifImageView imageView02 = findViewById(R.id.gif02);
        ImageLoader
                .with(this)
                .load(gifUrl02)
                .into(imageView02);

        GifImageView imageView03 = findViewById(R.id.gif03);
        ImageLoader
                .with(this)
                .load(gifUrl03)
                .into(imageView03);

        GifImageView imageView04 = findViewById(R.id.gif04);
        ImageLoader
                .with(this)
                .load(gifUrl04)
                .into(imageView04);

        GifImageView imageView05 = findViewById(R.id.gif05);
        ImageLoader
                .with(this)
                .load(gifUrl05)
                .into(imageView05);

        GifImageView imageView06 = findViewById(R.id.gif06);
        ImageLoader
                .with(this)
                .load(gifUrl06)
                .into(imageView06);

        GifImageView imageView07 = findViewById(R.id.gif07);
        ImageLoader
                .with(this)
                .load(gifUrl07)
                .into(imageView07);

        GifImageView imageView08 = findViewById(R.id.gif08);
        ImageLoader
                .with(this)
                .load(gifUrl08)
                .into(imageView08);

        GifImageView imageView09 = findViewById(R.id.gif09);
        ImageLoader
                .with(this)
                .load(gifUrl09)
                .into(imageView09);

        GifImageView imageView10 = findViewById(R.id.gif10);
        ImageLoader
                .with(this)
                .load(gifUrl10)
                .into(imageView10);

        GifImageView imageView11 = findViewById(R.id.gif11);
        ImageLoader
                .with(this)
                .load(gifUrl11)
                .into(imageView11);

        GifImageView imageView12 = findViewById(R.id.gif12);
        ImageLoader
                .with(this)
                .load(gifUrl12)
                .into(imageView12);

        GifImageView imageView13 = findViewById(R.id.gif13);
        ImageLoader
                .with(this)
                .load(gifUrl13)
                .into(imageView13);

        GifImageView imageView14 = findViewById(R.id.gif14);
        ImageLoader
                .with(this)
                .load(gifUrl14)
                .into(imageView14);

        GifImageView imageView15 = findViewById(R.id.gif15);
        ImageLoader
                .with(this)
                .load(gifUrl15)
                .into(imageView15);

        //FIN GIFS

        //SECONDS
        // Secundos en cada ejercicio
        TextView secs01 = findViewById(R.id.secs01);
        // Every row shows the same exerciseSeconds text.
        secs01.setText(exerciseSeconds);

        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(exerciseSeconds);

        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(exerciseSeconds);

        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(exerciseSeconds);

        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(exerciseSeconds);

        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(exerciseSeconds);

        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(exerciseSeconds);

        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(exerciseSeconds);

        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(exerciseSeconds);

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
        //FIN

        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer02 = findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = findViewById(R.id.layoutEjer05);

        LinearLayout layoutEjer06 = findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = findViewById(R.id.layoutEjer10);

        LinearLayout layoutEjer11 = findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = findViewById(R.id.layoutEjer15);

        // Cuando se presiona boton del ejercicio
        // title01
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                // Extras are keyed "titulo", "desc", "gif" and "video"; the other fourteen
                // listeners repeat this with their own group's fields.
                novogif.putExtra("titulo",title01);
                novogif.putExtra("desc",desc01);
                novogif.putExtra("gif", gifUrl01);
                novogif.putExtra("video", videoUrl01);
                startActivity(novogif);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title02);
                novogif.putExtra("desc",desc02);
                novogif.putExtra("gif", gifUrl02);
                novogif.putExtra("video", videoUrl02);
                startActivity(novogif);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title03);
                novogif.putExtra("desc",desc03);
                novogif.putExtra("gif", gifUrl03);
                novogif.putExtra("video", videoUrl03);
                startActivity(novogif);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title04);
                novogif.putExtra("desc",desc04);
                novogif.putExtra("gif", gifUrl04);
                novogif.putExtra("video", videoUrl04);
                startActivity(novogif);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title05);
                novogif.putExtra("desc",desc05);
                novogif.putExtra("gif", gifUrl05);
                novogif.putExtra("video", videoUrl05);
                startActivity(novogif);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title06);
                novogif.putExtra("desc",desc06);
                novogif.putExtra("gif", gifUrl06);
                novogif.putExtra("video", videoUrl06);
                startActivity(novogif);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title07);
                novogif.putExtra("desc",desc07);
                novogif.putExtra("gif", gifUrl07);
                novogif.putExtra("video", videoUrl07);
                startActivity(novogif);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title08);
                novogif.putExtra("desc",desc08);
                novogif.putExtra("gif", gifUrl08);
                novogif.putExtra("video", videoUrl08);
                startActivity(novogif);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title09);
                novogif.putExtra("desc",desc09);
                novogif.putExtra("gif", gifUrl09);
                novogif.putExtra("video", videoUrl09);
                startActivity(novogif);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title10);
                novogif.putExtra("desc",desc10);
                novogif.putExtra("gif", gifUrl10);
                novogif.putExtra("video", videoUrl10);
                startActivity(novogif);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title11);
                novogif.putExtra("desc",desc11);
                novogif.putExtra("gif", gifUrl11);
                novogif.putExtra("video", videoUrl11);
                startActivity(novogif);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title12);
                novogif.putExtra("desc",desc12);
                novogif.putExtra("gif", gifUrl12);
                novogif.putExtra("video", videoUrl12);
                startActivity(novogif);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title13);
                novogif.putExtra("desc",desc13);
                novogif.putExtra("gif", gifUrl13);
                novogif.putExtra("video", videoUrl13);
                startActivity(novogif);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title14);
                novogif.putExtra("desc",desc14);
                novogif.putExtra("gif", gifUrl14);
                novogif.putExtra("video", videoUrl14);
                startActivity(novogif);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent novogif = new Intent(getApplicationContext(), DetailActCls.class);
                novogif.putExtra("titulo",title15);
                novogif.putExtra("desc",desc15);
                novogif.putExtra("gif", gifUrl15);
                novogif.putExtra("video", videoUrl15);
                startActivity(novogif);
            }
        });

        //FIN de detectar cada etiqueta

        progressBar = findViewById(R.id.progressBar);
        // Rotated half a turn so the bar fills from the opposite end.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        timerStatusText = findViewById(R.id.timer2);
        // Shown until the first tick, which clears it.
        timerStatusText.setText(R.string.start);
        speaker = new TtsSpeaker();
        speaker.init(this);

//************************************BOTONES FLOTANTES
        // Cierra pagina actual
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the back logic, so closing also stops the timer and opens Plan5Est.
                onBackPressed();

            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither stop flag is set here.
                new MenuDialog(Dia05.this);
            }
        });

        // Abre configuración de la App
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set; onPause then sees it and schedules no restart, so after
                // settings the count waits for continue.
                paused = true;
                startActivity(new Intent(Dia05.this.getApplication(), UserSettingsActivity.class));
            }
        });


        // Assigned before onCreate returns, so it is ready for the first click and for onResume.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Abre informacion de la rutina
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info sheet is a dialog over this screen, so paused is what stops the count;
                // it stays stopped after the dialog closes until continue is pressed.
                paused=true;
                new InfoDialog(Dia05.this);
            }
        });


        ImageView btnContinuar = findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh count, or resumes from remainingMillis after any stop.
                startCountdown();
            }
        });

        ImageView btnPause = findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause prompt is spoken whether or not a count is running.
                if(preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }
                // The timer is not cancelled here; it cancels itself on its next tick, keeping
                // remainingMillis from the tick before.
                paused = true;
            }
        });

        // Passes the launching intent to onNewIntent; this class declares no override of it.
        onNewIntent(getIntent());
    }


    /**
     * Builds and shows the routine's info sheet in its constructor, reading the day fields Dia05
     * set in onCreate.
     */
    public class InfoDialog {
        InfoDialog(Context con) {
            // A cancellable, untitled dialog with a transparent window background, stretched to
            // full width and anchored to the bottom.
            final Dialog dialog = new Dialog(con);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Text comes from the same static fields onCreate set, so the sheet matches the screen
            // behind it.
            TextView dia = dialog.findViewById(R.id.textDia);
            dia.setText(dayNumber);
            TextView rutina = dialog.findViewById(R.id.textPlanes);
            rutina.setText(planesResId);
            TextView tipo = dialog.findViewById(R.id.textRutina);
            tipo.setText(routineTitleResId);
            TextView desc = dialog.findViewById(R.id.textDesc);
            desc.setText(descResId);
            TextView tiempos = dialog.findViewById(R.id.textTimeEx);
            tiempos.setText(exerciseSeconds);

            TextView timeRest = dialog.findViewById(R.id.textTimeRest);
            timeRest.setText(restSeconds);

            TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(coachResId);

            Button close = dialog.findViewById(R.id.buttonOk);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing does not clear paused; the count resumes only through continue.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Example: the screen turns off with 6200 ms left and both flags clear; the timer is cancelled
     * and the flag set, then onResume starts a 6200 ms timer and speaks the start prompt again
     * when "voz" is on.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            // Cleared before restarting, so each onPause leads to at most one restart.
            restartOnResume = false;
            startCountdown();
        }
    }
}
