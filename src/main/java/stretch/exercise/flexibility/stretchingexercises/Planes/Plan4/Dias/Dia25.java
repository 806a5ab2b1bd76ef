/*
 * Runs the day-25 screen of stretching plan 4, which lists fifteen exercises and drives a short
 * start countdown before moving on to the exercise pager ActFrags. onCreate fills public static
 * fields with the day's resource ids and each exercise's title, description, GIF address and video
 * value, and then binds the views from those fields. The flags paused and stopped are shared by
 * every click handler, the timer callbacks and the lifecycle methods. A handler sets a flag, and
 * the running timer checks it on its next tick and cancels itself. remainingMillis keeps the time
 * left, so startCountdown can continue from where the last run stopped.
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
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

public class Dia25 extends AppCompatActivity {

    /**
     * Per-slot exercise data, numbered 1 to 15 in list order. The fields are public static, so
     * they belong to the class rather than to one screen. Each onCreate overwrites them with this
     * day's values, and the row click handlers and InfoDialog read them back later.
     */
    public static String title1, desc1, gifUrl1, videoUrl1;
    public static String title2, desc2, gifUrl2, videoUrl2;
    public static String title3, desc3, gifUrl3, videoUrl3;
    public static String title4, desc4, gifUrl4, videoUrl4;
    public static String title5, desc5, gifUrl5, videoUrl5;
    public static String title6, desc6, gifUrl6, videoUrl6;
    public static String title7, desc7, gifUrl7, videoUrl7;
    public static String title8, desc8, gifUrl8, videoUrl8_;
    public static String title9, desc9, gifUrl9, videoUrl9_;
    public static String title10, desc10, gifUrl10, videoUrl10_;
    public static String title11, desc11, gifUrl11, videoUrl11_;
    public static String title12, desc12, gifUrl12, videoUrl12_;
    public static String title13, desc13, gifUrl13, videoUrl13;
    public static String title14, desc14, gifUrl14, videoUrl14;
    public static String title15, desc15, gifUrl15, videoUrl15;

    /**
     * Kept as strings because they go straight into TextView.setText. exerciseSeconds labels every
     * row and the info dialog, while restSeconds appears only in the info dialog.
     */
    public static String exerciseSeconds, restSeconds,dayNumber;
    /**
     * Resource ids for the day's header and info dialog; diaRes is assigned in onCreate but is not
     * read anywhere in this class.
     */
    public static int imageRes,titleRes,descRes,coachRes,diaRes,planesRes;

    /**
     * timerText shows the whole seconds left, and timerTextSecondary holds the start prompt until
     * the first running tick blanks it.
     */
    private TextView timerText,timerTextSecondary;
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read for the "voz" (spoken cues) and "pito" (alert sound)
     * switches, both of which default to true when unset.
     */
    private SharedPreferences preferences;

    /**
     * Created and initialised in onCreate before any button can use it; the pause button,
     * startCountdown and onFinish all speak through it.
     */
    private TtsSpeaker speech = null;
    /**
     * Set by the pause, info and settings buttons and by the row clicks; it makes the next tick
     * cancel the timer, and only startCountdown clears it again.
     */
    private boolean paused = false;
    /**
     * Set by the row clicks and by back navigation; like paused, it stops the timer and suppresses
     * onFinish, and it also keeps onPause from scheduling a restart.
     */
    private boolean stopped = false;
    /**
     * Holds the one live timer, so startCountdown and onPause can cancel it before another run
     * starts or the screen goes away.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Time left on the countdown, 10 000 ms at first. It is fixed here and does not depend on
     * exerciseSeconds. Running ticks lower it, and each new startCountdown call begins from the
     * stored value.
     */
    private long remainingMillis = 10*1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait, so no rotation rebuilds the activity and discards the
        // timer fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // The header fields must be set before the views below read them; InfoDialog reads the
        // same statics later, when it opens.
        dayNumber = "25";
        diaRes = R.string.dia25;
        titleRes = R.string.est_warm_02;
        coachRes = R.string.est_plans_04_desc;
        descRes = R.string.Desc_estiramientoa;
        planesRes =  R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;

        ImageView imageView=(ImageView) findViewById(R.id.image);
        imageView.setImageResource(imageRes);
        ((TextView)findViewById(R.id.titulo)).setText(titleRes);
        ((TextView)findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Only these labels use the two values; the countdown length comes from remainingMillis.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Slot 1 fills the first row. Its title is also the phrase spoken when the countdown
        // finishes.
        title1 = getResources().getString(R.string.est_03);
        desc1 = getResources().getString(R.string.Desc_est_03);
        gifUrl1 = ExerciseGifUrls.gifEst03Url;
        videoUrl1 = OpaqueTokens.videoEst03;

        title2 = getResources().getString(R.string.est_04);
        desc2 = getResources().getString(R.string.Desc_est_04);
        gifUrl2 = ExerciseGifUrls.gifEst04Url;
        videoUrl2 = OpaqueTokens.videoEst04;


        title3 = getResources().getString(R.string.est_05);
        desc3 = getResources().getString(R.string.Desc_est_05);
        gifUrl3 = ExerciseGifUrls.gifEst05Url;
        videoUrl3 = OpaqueTokens.videoEst05;


        title4 = getResources().getString(R.string.est_07);
        desc4 = getResources().getString(R.string.Desc_est_07);
        gifUrl4 = ExerciseGifUrls.gifEst07Url;
        videoUrl4 = OpaqueTokens.videoEst07;


        title5 = getResources().getString(R.string.est_14);
        desc5 = getResources().getString(R.string.Desc_est_14);
        gifUrl5 = ExerciseGifUrls.gifEst14Url;
        videoUrl5 = OpaqueTokens.videoEst14;


        title6 = getResources().getString(R.string.est_28);
        desc6 = getResources().getString(R.string.Desc_est_28);
        gifUrl6 = ExerciseGifUrls.gifEst28Url;
        videoUrl6 = OpaqueTokens.videoEst28;


        title7 = getResources().getString(R.string.est_29);
        desc7 = getResources().getString(R.string.Desc_est_29);
        gifUrl7 = ExerciseGifUrls.gifEst29Url;
        videoUrl7 = OpaqueTokens.videoEst29;


        title8 = getResources().getString(R.string.est_30);
        desc8 = getResources().getString(R.string.Desc_est_30);
        gifUrl8 = ExerciseGifUrls.gifEst30Url;
        videoUrl8_ = OpaqueTokens.videoEst30;


        title9 = getResources().getString(R.string.est_33);
        desc9 = getResources().getString(R.string.Desc_est_33);
        gifUrl9 = ExerciseGifUrls.gifEst33Url;
        videoUrl9_ = OpaqueTokens.videoEst33;


        title10 = getResources().getString(R.string.est_34);
        desc10 = getResources().getString(R.string.Desc_est_34);
        gifUrl10 = ExerciseGifUrls.gifEst34Url;
        videoUrl10_ = OpaqueTokens.videoEst34;


        title11 = getResources().getString(R.string.est_35);
        desc11 = getResources().getString(R.string.Desc_est_35);
        gifUrl11 = ExerciseGifUrls.gifEst35Url;
        videoUrl11_ = OpaqueTokens.videoEst35;


        title12 = getResources().getString(R.string.est_36);
        desc12 = getResources().getString(R.string.Desc_est_36);
        gifUrl12 = ExerciseGifUrls.gifEst36Url;
        videoUrl12_= OpaqueTokens.videoEst36;


        title13 = getResources().getString(R.string.est_37);
        desc13 = getResources().getString(R.string.Desc_est_37);
        gifUrl13 = ExerciseGifUrls.gifEst37Url;
        videoUrl13 = OpaqueTokens.videoEst37;


        title14 = getResources().getString(R.string.est_38);
        desc14 = getResources().getString(R.string.Desc_est_38);
        gifUrl14 = ExerciseGifUrls.gifEst38Url;
        videoUrl14 = OpaqueTokens.videoEst38;

        // Slot 15 is the last one; the text, GIF, seconds and row views below are wired one to one
        // with slots 1 to 15.
        title15 = getResources().getString(R.string.est_40);
        desc15 = getResources().getString(R.string.Desc_est_40);
        gifUrl15 = ExerciseGifUrls.gifEst40Url;
        videoUrl15 = OpaqueTokens.videoEst40;


        ((TextView)findViewById(R.id.text01)).setText(title1);
        ((TextView)findViewById(R.id.text02)).setText(title2);
        ((TextView)findViewById(R.id.text03)).setText(title3);
        ((TextView)findViewById(R.id.text04)).setText(title4);
        ((TextView)findViewById(R.id.text05)).setText(title5);
        ((TextView)findViewById(R.id.text06)).setText(title6);
        ((TextView)findViewById(R.id.text07)).setText(title7);
        ((TextView)findViewById(R.id.text08)).setText(title8);
        ((TextView)findViewById(R.id.text09)).setText(title9);
        ((TextView)findViewById(R.id.text10)).setText(title10);
        ((TextView)findViewById(R.id.text11)).setText(title11);
        ((TextView)findViewById(R.id.text12)).setText(title12);
        ((TextView)findViewById(R.id.text13)).setText(title13);
        ((TextView)findViewById(R.id.text14)).setText(title14);
        ((TextView)findViewById(R.id.text15)).setText(title15);

        // Each row's GIF comes from its slot's URL through the ImageLoader builder (with, load,
        // into), one request per row.
        GifImageView gif01 =(GifImageView)findViewById(R.id.gif01);
        (ImageLoader.with(this).load(gifUrl1)).into(gif01);
        GifImageView gif02 =(GifImageView)findViewById(R.id.gif02);
        (ImageLoader.with(this).load(gifUrl2)).into(gif02);
        GifImageView gif03 =(GifImageView)findViewById(R.id.gif03);
        (ImageLoader.with(this).load(gifUrl3)).into(gif03);
        GifImageView gif04 =(GifImageView)findViewById(R.id.gif04);
        (ImageLoader.with(this).load(gifUrl4)).into(gif04);
        GifImageView gif05 =(GifImageView)findViewById(R.id.gif05);
        (ImageLoader.with(this).load(gifUrl5)).into(gif05);
        GifImageView gif06 =(GifImageView)findViewById(R.id.gif06);
        (ImageLoader.with(this).load(gifUrl6)).into(gif06);
        GifImageView gif07 =(GifImageView)findViewById(R.id.gif07);
        (ImageLoader.with(this).load(gifUrl7)).into(gif07);
        GifImageView gif08 =(GifImageView)findViewById(R.id.gif08);
        (ImageLoader.with(this).load(gifUrl8)).into(gif08);
        GifImageView gif9 =(GifImageView)findViewById(R.id.gif09);
        (ImageLoader.with(this).load(gifUrl9)).into(gif9);
        GifImageView gif10 =(GifImageView)findViewById(R.id.gif10);
        (ImageLoader.with(this).load(gifUrl10)).into(gif10);
        GifImageView gif11 =(GifImageView)findViewById(R.id.gif11);
        (ImageLoader.with(this).load(gifUrl11)).into(gif11);
        GifImageView gif12 =(GifImageView)findViewById(R.id.gif12);
        (ImageLoader.with(this).load(gifUrl12)).into(gif12);
        GifImageView gif13 =(GifImageView)findViewById(R.id.gif13);
        (ImageLoader.with(this).load(gifUrl13)).into(gif13);
        GifImageView gif14 =(GifImageView)findViewById(R.id.gif14);
        (ImageLoader.with(this).load(gifUrl14)).into(gif14);
        GifImageView gif15 =(GifImageView)findViewById(R.id.gif15);
        (ImageLoader.with(this).load(gifUrl15)).into(gif15);

        ((TextView)findViewById(R.id.secs01)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs02)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs03)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs04)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs05)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs06)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs07)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs08)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs09)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs10)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs11)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs12)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs13)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs14)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs15)).setText(exerciseSeconds);


        // The fifteen row containers are the click targets that open an exercise's detail screen.
        LinearLayout layoutEjercicio1 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjercicio2 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjercicio3 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjercicio4 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjercicio5 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjercicio6 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjercicio7 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjercicio8 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjercicio9 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjercicio10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjercicio11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjercicio12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjercicio13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjercicio14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjercicio15 = (LinearLayout) findViewById(R.id.layoutEjer15);



        // Every row handler follows the same pattern: set both flags, then open DetailActCls with
        // that slot's four values.
        layoutEjercicio1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both flags are set before leaving. The countdown then cancels itself on its
                    // next tick, and onPause sees stopped and schedules no restart, so after
                    // returning the user must press continue.
                    paused = true;
                    stopped = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    // The detail screen reads these extras by the keys "titulo", "desc", "gif" and
                    // "video".
                    intent.putExtra("titulo", title1);
                    intent.putExtra("desc", desc1);
                    intent.putExtra("gif", gifUrl1);
                    intent.putExtra("video", videoUrl1);
                    startActivity(intent);
                }
        });
        layoutEjercicio2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    paused = true;
                    stopped = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", title2);
                    intent.putExtra("desc", desc2);
                    intent.putExtra("gif", gifUrl2);
                    intent.putExtra("video", videoUrl2);
                    startActivity(intent);
                }
        });
        layoutEjercicio3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    paused = true;
                    stopped = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", title3);
                    intent.putExtra("desc", desc3);
                    intent.putExtra("gif", gifUrl3);
                    intent.putExtra("video", videoUrl3);
                    startActivity(intent);
                }
        });
        layoutEjercicio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title4);
                intent.putExtra("desc", desc4);
                intent.putExtra("gif", gifUrl4);
                intent.putExtra("video", videoUrl4);
                startActivity(intent);
            }
        });
        layoutEjercicio5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title5);
                intent.putExtra("desc", desc5);
                intent.putExtra("gif", gifUrl5);
                intent.putExtra("video", videoUrl5);
                startActivity(intent);
            }
        });
        layoutEjercicio6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title6);
                intent.putExtra("desc", desc6);
                intent.putExtra("gif", gifUrl6);
                intent.putExtra("video", videoUrl6);
                startActivity(intent);
            }
        });
        layoutEjercicio7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title7);
                intent.putExtra("desc", desc7);
                intent.putExtra("gif", gifUrl7);
                intent.putExtra("video", videoUrl7);
                startActivity(intent);
            }
        });
        layoutEjercicio8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title8);
                intent.putExtra("desc", desc8);
                intent.putExtra("gif", gifUrl8);
                intent.putExtra("video", videoUrl8_);
                startActivity(intent);
            }
        });
        layoutEjercicio9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title9);
                intent.putExtra("desc", desc9);
                intent.putExtra("gif", gifUrl9);
                intent.putExtra("video", videoUrl9_);
                startActivity(intent);
            }
        });
        layoutEjercicio10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10_);
                startActivity(intent);
            }
        });
        layoutEjercicio11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11_);
                startActivity(intent);
            }
        });
        layoutEjercicio12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12_);
                startActivity(intent);
            }
        });
        layoutEjercicio13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);
                startActivity(intent);
            }
        });
        layoutEjercicio14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);
                startActivity(intent);
            }
        });
        layoutEjercicio15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);
                startActivity(intent);
            }
        });



        // Rotating the bar by 180 degrees mirrors it, so the falling progress values from onTick
        // shrink it from the opposite edge.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerTextSecondary = findViewById(R.id.timer2);
        // The start prompt stays until the first running tick replaces the secondary text with an
        // empty string.
        timerTextSecondary.setText(R.string.start);

        speech = new TtsSpeaker();
        // The speaker is initialised here, so each later speak call in this screen happens after
        // init.
        speech.init(this);
        ImageView closeButton = findViewById(R.id.buttonClose);
        // The close icon goes through onBackPressed, so it also marks the countdown stopped and
        // returns to Plan4Est.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView menuButton = findViewById(R.id.buttonMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating the menu dialog is the whole action; unlike the info button, it leaves
                // the countdown flags unchanged.
                new MenuDialog(Dia25.this);
            }
        });

        ImageView editarButton = findViewById(R.id.buttonEditar);
        editarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, which is enough to halt the timer. Because paused is already
                // true when onPause runs, no automatic restart is scheduled.
                paused = true;
                Intent i = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(i);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView infoButton = findViewById(R.id.buttonInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info dialog halts the countdown, and closing it does not restart it; the
                // continue button does that.
                paused = true;
                new InfoDialog(Dia25.this);
            }
        });

        ImageView continueButton = findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue starts or resumes the countdown from remainingMillis, for example from
                // 6 300 ms if the last running tick reported that.
                startCountdown();
            }
        });


        ImageView pauseButton = findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken "pause" cue comes first; the timer itself stops on the next tick,
                // after paused is set.
                if (preferences.getBoolean("voz", true)) {
                    String snd = getResources().getString(R.string.sn_pause);
                    speech.speak(snd);
                }
                paused = true;
            }
        });
        // The launching intent is passed to onNewIntent, which this class does not override.
        onNewIntent(getIntent());
    }

    // Counts down the remaining time; a pause or stop cancels the timer and keeps the time left.
    private void startCountdown() {
        // Both flags must be cleared before the timer starts, or its first tick would find them
        // set and cancel it straight away.
        paused = false;
        stopped = false;

        // Any earlier timer is cancelled first, so that two timers never update the same views and
        // remainingMillis at once.
        if (countdownTimer != null) countdownTimer.cancel();
        // The timer ticks every 100 ms, starting from the saved time left.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !stopped) {
                    // Integer division drops the fraction: 4 500 ms shows "4", and anything under
                    // 1 000 ms shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerTextSecondary.setText("");
                    // One progress unit is 100 ms, so 10 000 ms gives 100 and 4 500 ms gives 45.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // The time left is saved only on running ticks. After a pause it keeps the
                    // last value seen while running, and the next run starts from there.
                    remainingMillis = millisUntilFinished;
                }
                else {
                    // A pause or stop is only seen here, so the timer cancels itself on the first
                    // tick after the flag is set.
                    this.cancel();
                }
            }
            @Override
            public void onFinish() {
                // A timer that reaches its end while paused or stopped does nothing, so the screen
                // is neither left nor announced.
                if (paused || stopped) return;
                if (preferences.getBoolean("pito", true)){
                    // The alert plays when the "pito" preference is on or unset.
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true) ) {
                    // The first exercise's title is spoken, as the one that comes up next.
                    String nam = title1;
                    speech.speak(nam);
                }
                progressBar.setProgress(0);
                // Moving on to ActFrags without an animation.
                Intent intent = new Intent(Dia25.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, so back from ActFrags does not return here.
                finishAffinity();
            }
        }.start();
        // The "start" phrase is spoken after the timer is started, and on every call, including a
        // resume from onResume.
        if (preferences.getBoolean("voz", true)) {
            String go = getResources().getString(R.string.start2);
            speech.speak(go);
        }
    }

    @Override
    public void onBackPressed() {
        // stopped is set so that a timer still running cancels on its next tick and never reaches
        // onFinish's navigation.
        stopped = true;
        finish();
        // Back leads explicitly to the plan 4 overview Plan4Est, rather than to whatever screen
        // came before.
        startActivity(new Intent(this, Plan4Est.class));
    }

    /**
     * Builds and shows the day summary dialog in its constructor; callers just create it and keep
     * no reference.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // The title bar must be removed before setContentView, and the window gets a
            // transparent background so the layout draws its own shape.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The dialog spans the full width, sits at the bottom of the screen and uses the
            // DialogAnimation style.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);
            // OK only dismisses the dialog; paused stays true, so the countdown remains halted
            // until continue is pressed.
            Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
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
        if (countdownTimer != null && !paused && !stopped) {
            countdownTimer.cancel();
            // The last saved remainingMillis is kept, so the run resumes from the time left at the
            // last tick.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so that later resumes do not start the countdown
        // again unless onPause sets it anew.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }

}
