/*
 * Shows day 12 of a stretching plan as a portrait screen. It lists the day's header and fifteen
 * exercise rows, each with a title, a GIF and a seconds value, and each row opens a detail screen.
 * A countdown then announces the first exercise, opens ActFrags and calls finishAffinity. The
 * exercise data lives in public static fields filled in onCreate, and InfoDialog reads them back.
 * The countdown is coordinated through paused, leaving and remainingMillis: buttons and navigation
 * set the flags, the next tick cancels the timer, and startTimer rebuilds a timer from the last
 * remaining time. Voice and beep cues follow the "voz" and "pito" preferences, and both default to
 * on.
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

public class Dia12 extends AppCompatActivity
{
    /**
     * timerText shows the whole seconds left. timerLabel starts with the start prompt and is
     * cleared on the first running tick.
     */
    private TextView timerText, timerLabel;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * Assigned and initialised in onCreate before any listener can fire, so the click handlers and
     * timer callbacks can call speak without a null check.
     */
    private TtsSpeaker speaker = null;
    // paused/leaving stop the running countdown on its next tick
    private boolean paused = false;
    /**
     * Set by the row listeners and onBackPressed when the user moves to another screen. For the
     * countdown it acts exactly like paused: ticks cancel and onFinish does nothing. Because
     * onPause also checks it, no automatic restart is scheduled when the user leaves this way.
     */
    private boolean leaving = false;
    /**
     * Holds at most one live countdown. startTimer cancels the previous instance before replacing
     * it, so repeated taps on continue never leave two timers ticking.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds still to count. It starts at 10000, a ten second lead-in, and each running tick
     * overwrites it. A stopped countdown therefore resumes from where it stopped rather than from
     * ten seconds.
     */
    private long remainingMillis = 10000;


    /**
     * Public static, so the values outlive this activity and are shared by every instance and by
     * any code in the process. They are valid only after onCreate has run. Entries with the same
     * number belong to the same exercise row.
     */
    public static String timeExercise, timeRest, dayNumber, videoUrl15,
            videoUrl01, videoUrl02, videoUrl03, videoUrl04, videoUrl05, videoUrl06, videoUrl07, videoUrl08,
            videoUrl09, videoUrl10, videoUrl11, videoUrl12,videoUrl13,videoUrl14,
            desc01, desc02, desc03, desc04, desc05, desc06, desc07, desc08, desc09, desc10, desc11,
            desc12, desc13, desc14, desc15,
            gifUrl01, gifUrl02, gifUrl03, gifUrl04, gifUrl05, gifUrl06, gifUrl07, gifUrl08,
            gifUrl09, gifUrl10, gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15;
    public static String title01, title02, title03, title04, title05, title06, title07, title08, title09, title10,
            title11, title12, title13, title14, title15;
    /**
     * Resource ids chosen in onCreate. They are kept static so that InfoDialog can show the same
     * texts as the screen header.
     */
    public static int imageRes, titleRes, descRes, coachDescRes, dayTitleRes, planesTitleRes;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait, so a rotation does not recreate the activity
        // mid-countdown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);



        // The day number is stored as text because it goes straight into setText here and in
        // InfoDialog.
        dayNumber = "12";
        dayTitleRes = R.string.dia12;

        titleRes = R.string.est_warm_09;

        coachDescRes = R.string.est_plans_05_desc;
        descRes = R.string.Desc_estiramientob;
        planesTitleRes = R.string.est_plans_05;
        imageRes = R.drawable.est_plans_05;


        ImageView imagen = findViewById(R.id.image);
        imagen.setImageResource(imageRes);

        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(titleRes);

        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);

        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);


        // Both values are seconds kept as strings for display. timeExercise fills every row's
        // seconds field, and timeRest appears only in the info dialog.
        timeExercise = "20";
        timeRest = "15";
        // Each block of four lines fills one exercise slot: a localized title and description from
        // resources, a GIF address and a value passed on as the video extra. The slot number must
        // match the row views and click listener that use it.
        title01 = getResources().getString(R.string.est_08);
        desc01 = getResources().getString(R.string.Desc_est_08);
        gifUrl01 = ExerciseGifUrls.gifEst08Url;
        videoUrl01 = OpaqueTokens.tokenEst08;

        title02 = getResources().getString(R.string.est_09);
        desc02 = getResources().getString(R.string.Desc_est_09);
        gifUrl02 = ExerciseGifUrls.gifEst09Url;
        videoUrl02 = OpaqueTokens.tokenEst09;

        title03 = getResources().getString(R.string.est_22);
        desc03 = getResources().getString(R.string.Desc_est_22);
        gifUrl03 = ExerciseGifUrls.gifEst22Url;
        videoUrl03 = OpaqueTokens.tokenEst22;

        title04 = getResources().getString(R.string.est_26);
        desc04 = getResources().getString(R.string.Desc_est_26);
        gifUrl04 = ExerciseGifUrls.gifEst26Url;
        videoUrl04 = OpaqueTokens.tokenEst26;

        title05 = getResources().getString(R.string.est_27);
        desc05 = getResources().getString(R.string.Desc_est_27);
        gifUrl05 = ExerciseGifUrls.gifEst27Url;
        videoUrl05 = OpaqueTokens.tokenEst27;

        title06 = getResources().getString(R.string.est_28);
        desc06 = getResources().getString(R.string.Desc_est_28);
        gifUrl06 = ExerciseGifUrls.gifEst28Url;
        videoUrl06 = OpaqueTokens.tokenEst28;

        title07 = getResources().getString(R.string.est_29);
        desc07 = getResources().getString(R.string.Desc_est_29);
        gifUrl07 = ExerciseGifUrls.gifEst29Url;
        videoUrl07 = OpaqueTokens.tokenEst29;

        title08 = getResources().getString(R.string.est_30);
        desc08 = getResources().getString(R.string.Desc_est_30);
        gifUrl08 = ExerciseGifUrls.gifEst30Url;
        videoUrl08 = OpaqueTokens.tokenEst30;

        title09 = getResources().getString(R.string.est_32);
        desc09 = getResources().getString(R.string.Desc_est_32);
        gifUrl09 = ExerciseGifUrls.gifEst32Url;
        videoUrl09 = OpaqueTokens.tokenEst32;

        title10 = getResources().getString(R.string.est_52);
        desc10 = getResources().getString(R.string.Desc_est_52);
        gifUrl10 = ExerciseGifUrls.gifEst52Url;
        videoUrl10 = OpaqueTokens.tokenEst52;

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

        title15 = getResources().getString(R.string.est_06);
        desc15 = getResources().getString(R.string.Desc_est_06);
        gifUrl15 = ExerciseGifUrls.gifEst06Url;
        videoUrl15 = OpaqueTokens.tokenEst06;

        // Row labels text01 to text15 show title01 to title15 in the same order. Changing the
        // exercise order above changes what the list shows.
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

        // Each row's GifImageView gets the slot's GIF through ImageLoader, bound to this activity
        // as the context.
        GifImageView gif01 = findViewById(R.id.gif01);
        ImageLoader.with(this)
                .load(gifUrl01)
                .into(gif01);

        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this)
                .load(gifUrl02)
                .into(gif02);

        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this)
                .load(gifUrl03)
                .into(gif03);

        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this)
                .load(gifUrl04)
                .into(gif04);

        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this)
                .load(gifUrl05)
                .into(gif05);

        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this)
                .load(gifUrl06)
                .into(gif06);

        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this)
                .load(gifUrl07)
                .into(gif07);

        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this)
                .load(gifUrl08)
                .into(gif08);

        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this)
                .load(gifUrl09)
                .into(gif09);

        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this)
                .load(gifUrl10)
                .into(gif10);

        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this)
                .load(gifUrl11)
                .into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this)
                .load(gifUrl12)
                .into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this)
                .load(gifUrl13)
                .into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this)
                .load(gifUrl14)
                .into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this)
                .load(gifUrl15)
                .into(gif15);

        // All fifteen rows show the same duration, since the plan uses a single exercise time for
        // every stretch.
        TextView secs01 = findViewById(R.id.secs01);
        secs01.setText(timeExercise);
        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(timeExercise);
        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(timeExercise);
        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(timeExercise);
        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(timeExercise);
        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(timeExercise);
        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(timeExercise);
        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(timeExercise);
        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(timeExercise);
        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(timeExercise);
        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(timeExercise);
        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(timeExercise);
        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(timeExercise);
        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(timeExercise);
        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(timeExercise);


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

        // Every row listener follows this pattern. It first sets paused and leaving, so a running
        // countdown cancels on its next tick and onPause does not schedule a restart. It then
        // opens DetailActCls with that slot's title, description, GIF and video under the keys
        // titulo, desc, gif and video. Back on this screen, the countdown stays stopped until
        // continue is tapped.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving=true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title01);
                mIntent.putExtra("desc", desc01);
                mIntent.putExtra("gif", gifUrl01);
                mIntent.putExtra("video", videoUrl01);
                startActivity(mIntent);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title02);
                mIntent.putExtra("desc", desc02);
                mIntent.putExtra("gif", gifUrl02);
                mIntent.putExtra("video", videoUrl02);
                startActivity(mIntent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title03);
                mIntent.putExtra("desc", desc03);
                mIntent.putExtra("gif", gifUrl03);
                mIntent.putExtra("video", videoUrl03);
                startActivity(mIntent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title04);
                mIntent.putExtra("desc", desc04);
                mIntent.putExtra("gif", gifUrl04);
                mIntent.putExtra("video", videoUrl04);
                startActivity(mIntent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title05);
                mIntent.putExtra("desc", desc05);
                mIntent.putExtra("gif", gifUrl05);
                mIntent.putExtra("video", videoUrl05);
                startActivity(mIntent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title06);
                mIntent.putExtra("desc", desc06);
                mIntent.putExtra("gif", gifUrl06);
                mIntent.putExtra("video", videoUrl06);
                startActivity(mIntent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title07);
                mIntent.putExtra("desc", desc07);
                mIntent.putExtra("gif", gifUrl07);
                mIntent.putExtra("video", videoUrl07);
                startActivity(mIntent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title08);
                mIntent.putExtra("desc", desc08);
                mIntent.putExtra("gif", gifUrl08);
                mIntent.putExtra("video", videoUrl08);
                startActivity(mIntent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title09);
                mIntent.putExtra("desc", desc09);
                mIntent.putExtra("gif", gifUrl09);
                mIntent.putExtra("video", videoUrl09);
                startActivity(mIntent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title10);
                mIntent.putExtra("desc", desc10);
                mIntent.putExtra("gif", gifUrl10);
                mIntent.putExtra("video", videoUrl10);
                startActivity(mIntent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title11);
                mIntent.putExtra("desc", desc11);
                mIntent.putExtra("gif", gifUrl11);
                mIntent.putExtra("video", videoUrl11);
                startActivity(mIntent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title12);
                mIntent.putExtra("desc", desc12);
                mIntent.putExtra("gif", gifUrl12);
                mIntent.putExtra("video", videoUrl12);
                startActivity(mIntent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title13);
                mIntent.putExtra("desc", desc13);
                mIntent.putExtra("gif", gifUrl13);
                mIntent.putExtra("video", videoUrl13);
                startActivity(mIntent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title14);
                mIntent.putExtra("desc", desc14);
                mIntent.putExtra("gif", gifUrl14);
                mIntent.putExtra("video", videoUrl14);
                startActivity(mIntent);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent mIntent = new Intent(getApplicationContext(), DetailActCls.class);
                mIntent.putExtra("titulo", title15);
                mIntent.putExtra("desc", desc15);
                mIntent.putExtra("gif", gifUrl15);
                mIntent.putExtra("video", videoUrl15);
                startActivity(mIntent);
            }
        });

        // Rotating the bar by 180 degrees draws it mirrored, so it shrinks from the opposite side
        // as the progress value falls toward zero.
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = (TextView)findViewById(R.id.timer);
        timerLabel = (TextView)findViewById(R.id.timer2);
        // The label shows the start prompt until the first tick of a running countdown clears it.
        timerLabel.setText(R.string.start);

        // init runs once here. speak is called later from the pause button and from startTimer,
        // which only happen after onCreate returns.
        speaker = new TtsSpeaker();
        speaker.init(this);



        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed, so the close icon stops the countdown and returns
                // to Plan5Est just like the system back key.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(Dia12.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only paused is set here. This is enough to stop the countdown and to stop
                // onPause from scheduling a restart, so after settings the user resumes with
                // continue.
                paused = true;

                startActivity(new Intent(Dia12.this.getApplication(), UserSettingsActivity.class));

            }
        });

        // Assigned after the listeners are attached but still inside onCreate. Clicks and timer
        // callbacks can only run after onCreate returns, so they always find it set.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The countdown stops while the info sheet is open. Dismissing the sheet does not
                // clear paused, so the count resumes only through continue.
                paused = true;
                new Dia12.InfoDialog(Dia12.this);

            }
        });

        ImageView buttonContinuar = findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue both starts and resumes. startTimer clears the flags and counts down
                // from remainingMillis.
                startTimer();
            }
        });

        ImageView buttonPausa = findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken pause cue is optional, but setting paused is not. The running timer
                // cancels on its next tick, at most 100 ms later, and remainingMillis keeps the
                // last ticked value.
                if(preferences.getBoolean("voz", true)){
                    String timerTts = getResources().getString(R.string.sn_pause);
                    speaker.speak(timerTts);
                }
                paused = true;

            }
        });


        // Passes the launching intent through onNewIntent as the last step of setup.
        onNewIntent(getIntent());


    }

    // Countdown before the routine; when it ends the exercise screen opens.
    private void startTimer() {
        // Both flags are cleared first. Otherwise the new timer's first tick would see a flag left
        // from a pause or a visit to another screen and cancel at once.
        paused = false;
        leaving = false;
        // A resume starts from the saved value. For example, a pause at a tick reading 6200 ms
        // gives a new six-second-range countdown of 6200 ms, not a fresh 10000.
        long longMillis = remainingMillis;

        if (countdownTimer != null) countdownTimer.cancel();
        // A tick every 100 ms keeps the number and the bar in step with the saved remaining time
        // to within one tick.
        countdownTimer = new CountdownTimer(longMillis,100) {
            @Override
            public void onFinish() {
                // A countdown stopped by a flag must not open the next screen. This guard covers a
                // finish that races with a pause or with leaving.
                if (paused || leaving) return;
                if(preferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getApplicationContext());
                }
                if(preferences.getBoolean("voz", true)){
                    // The voice cue names the first exercise, because the routine opened next
                    // begins with slot 01.
                    String timerTts  = title01;
                    speaker.speak(timerTts);
                }

                progressBar.setProgress(0);
                // Opens the routine with no transition animation. finishAffinity then removes this
                // screen and the activities below it in the task with the same affinity, so back
                // does not return to the lead-in.
                Intent intent = new Intent(Dia12.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if(!paused && !leaving) {

                    // Integer division truncates. At 9950 ms left the display shows 9, and during
                    // the last second it shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerLabel.setText("");
                    // Progress is tenths of a second left: 10000 ms gives 100, and 7350 ms gives
                    // 73.
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    // Saved only while running, so the value stays frozen at the last live tick
                    // after a stop.
                    remainingMillis = millisUntilFinished;
                } else {
                    // Here this is the countdown object. Cancelling from inside onTick stops
                    // further ticks and the finish callback of this instance.
                    this.cancel();
                }
            }
        }.start();
        // The spoken start cue plays on every call, including restarts from continue and from
        // onResume.
        if(preferences.getBoolean("voz", true)) {
            String timerTts = getResources().getString(R.string.start2);
            speaker.speak(timerTts);
        }
    }

    @Override
    public void onBackPressed() {
        // Setting leaving first stops a running countdown so it cannot open ActFrags after this
        // screen has closed. The default back handling is replaced by finishing here and opening
        // Plan5Est explicitly.
        leaving = true;
        Dia12.this.finish();
        Dia12.this.startActivity(new Intent(Dia12.this, Plan5Est.class));
    }


    /**
     * An inner class, so it reads the static fields and the outer activity's resource ids
     * directly. Constructing it builds and shows the dialog at once, so callers only need new.
     */
    public class InfoDialog {

        InfoDialog(Context context) {
            // The window is full width with a transparent background, anchored to the bottom with
            // the DialogAnimation style, so it shows as a bottom sheet.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so back or a tap outside also closes it, and neither path clears paused.
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);

            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Each field mirrors data set in onCreate. The day number and both times are strings,
            // while the plan, routine, description and coach texts are resource ids.
            TextView textDia = dialog.findViewById(R.id.textDia);
            textDia.setText(dayNumber);

            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planesTitleRes);

            TextView textrutina = dialog.findViewById(R.id.textRutina);
            textrutina.setText(titleRes);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);

            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(timeExercise);

            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(timeRest);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachDescRes);


            Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only closes the dialog and leaves the countdown state as it was.
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }





    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Only a live countdown, with neither flag set, is stopped and marked for restart. A
            // countdown already stopped by the user stays stopped after returning.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            // The flag is cleared before restarting so that a later resume does not start a second
            // countdown. startTimer picks up from remainingMillis.
            startTimer();
        }
    }

}
