/*
 * Shows day 28 of a stretching plan as a list of fifteen exercise rows, each with a title, a gif
 * and a duration, and runs a ten-second start countdown that opens the workout screen when it
 * ends. onCreate fills the public static fields with the day's resource ids, texts, gif URLs and
 * video references, then copies them into the views and wires every button. The countdown is
 * started by the continue button or by onResume. The pause, edit, info and row buttons and the
 * back press set the paused or exiting flags, and the timer checks those flags on each tick and at
 * finish. When a flag is set, the timer cancels itself, while remainingMillis keeps the point to
 * resume from. On finish, the "pito" and "voz" preferences decide whether a sound plays and the
 * first exercise is spoken, then ActFrags opens and this activity closes.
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
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;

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
 * The day's data lives in public static fields, so it can be read through the class without an
 * instance. Values written by one onCreate stay until the next onCreate overwrites them.
 */
public class Dia28 extends AppCompatActivity {

    /**
     * Gif URLs for rows two to fifteen. The row number is the field number plus one, because the
     * first row uses exercise01Gif15.
     */
    public static String exercise01Gif;
    public static String exercise02Gif;
    public static String exercise03Gif;
    public static String exercise04Gif;
    public static String exercise05Gif;
    public static String exercise06Gif;
    public static String exercise07Gif;
    public static String exercise08Gif;
    public static String exercise09Gif;
    public static String exercise10Gif;
    public static String exercise11Gif;
    public static String exercise12Gif;
    public static String exercise13Gif;
    public static String exercise14Gif;
    /**
     * Video reference for the first row. The exercise01Video to exercise14Video fields that follow
     * belong to rows two to fifteen, with the same offset as the titles and gifs.
     */
    public static String exercise15Video;
    public static String exercise01Video;
    public static String exercise02Video;
    public static String exercise03Video;
    public static String exercise04Video;
    public static String exercise05Video;
    public static String exercise06Video;
    public static String exercise07Video;
    public static String exercise08Video;
    public static String exercise09Video;
    public static String exercise10Video;
    public static String exercise11Video;
    public static String exercise12Video;
    public static String exercise13Video;
    public static String exercise14Video;
    /**
     * Kept as strings because they are only ever shown in TextViews. setText with a String prints
     * the value as it is.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Shown in the header view textDia and again in the info dialog.
     */
    public static String dayNumber;
    /**
     * Title of the first row. It is also the text spoken when the countdown finishes.
     */
    public static String exercise15Title;
    public static String exercise01Title;
    public static String exercise02Title;
    public static String exercise03Title;
    public static String exercise04Title;
    public static String exercise05Title;
    public static String exercise06Title;
    public static String exercise07Title;
    public static String exercise08Title;
    public static String exercise09Title;
    public static String exercise10Title;
    public static String exercise11Title;
    public static String exercise12Title;
    public static String exercise13Title;
    public static String exercise14Title;
    /**
     * These ints hold R.drawable and R.string ids, not values, and are set in onCreate.
     */
    public static int imageRes;
    public static int titleRes;
    public static int descRes;
    public static int coachDescRes;
    public static int dayNameRes;
    public static int planNameRes;
    /**
     * Description of the first row, sent to the detail screen with exercise15Title.
     */
    public static String exercise15Desc;
    public static String exercise01Desc;
    public static String exercise02Desc;
    public static String exercise03Desc;
    public static String exercise04Desc;
    public static String exercise05Desc;
    public static String exercise06Desc;
    public static String exercise07Desc;
    public static String exercise08Desc;
    public static String exercise09Desc;
    public static String exercise10Desc;
    public static String exercise11Desc;
    public static String exercise12Desc;
    public static String exercise13Desc;
    public static String exercise14Desc;
    /**
     * Gif URL of the first row, paired with exercise15Title, exercise15Desc and exercise15Video.
     */
    public static String exercise01Gif15;
    private TextView timerText;
    private TextView timerSubText;
    private ProgressBar progressBar;
    /**
     * Default shared preferences. The "pito" key gates AlertSound.playAlert and the "voz" key
     * gates every voice.speak call, and both count as true when unset. This field is assigned in
     * onCreate before any click can reach startCountdown.
     */
    private SharedPreferences preferences;
    /**
     * Created and initialised in onCreate before any listener can run. Every speak call here is
     * preceded by a "voz" check.
     */
    private TtsSpeaker voice = null;
    /**
     * Set by the pause, edit, info and row buttons, and cleared only by startCountdown. A running
     * timer sees it on its next tick and cancels itself.
     */
    private boolean paused = false;
    /**
     * Set by the back press and by the row buttons. It keeps a timer that is still running from
     * reaching onFinish and opening the workout screen after the user has left this screen.
     */
    private boolean exiting = false;
    /**
     * The current timer, or null before the first start. startCountdown cancels the old timer
     * before replacing it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left in the start countdown. It begins at 10000 and is lowered by each tick,
     * and nothing in this class sets it back to 10000, so every restart continues from the last
     * value shown.
     */
    private long remainingMillis = 10000;

    // Runs the start countdown shown in the progress bar; when it ends the exercise screen opens.
    private void startCountdown() {
        // Both flags are cleared first, so a start after a pause, a row tap or a back press runs
        // normally instead of cancelling itself on its first tick.
        paused = false;
        exiting = false;
        // Cancelling the previous timer means repeated taps on continue never leave two timers
        // writing the views and both able to open the workout screen.
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms for the time remaining. For example, a fresh start at 10000 that gets
        // a tick with 7350 left shows "7" and sets progress to 73.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // A pause or exit that lands between the last tick and the finish must not open
                // the workout screen.
                if (paused || exiting) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(exercise15Title);
                }
                progressBar.setProgress(0);
                // Opens the workout screen with no transition animation. finishAffinity then
                // finishes this activity along with the activities below it in the task that share
                // its affinity, so this screen is gone afterwards.
                Intent intent = new Intent(Dia28.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !exiting) {
                    // Integer division truncates, so with 950 ms left the text already reads "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerSubText.setText("");
                    // Progress counts tenths of a second: 10000 ms gives 100 and 100 ms gives 1.
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    // kept so that a resumed countdown continues from here
                    remainingMillis = millisUntilFinished;
                } else {
                    // Apart from onPause, a pause or exit only takes effect here, on the next
                    // tick, up to 100 ms later. remainingMillis keeps the last value shown, so
                    // startCountdown resumes from there instead of going back to 10 seconds.
                    cancel();
                }
            }
        }.start();
        // Spoken right after start(), on every call, so each resume repeats the start cue, not
        // just the first start.
        if (preferences.getBoolean("voz", true)) {
            voice.speak(getResources().getString(R.string.start2));
        }
    }

    @Override
    public void onBackPressed() {
        // exiting is set before finishing, so a timer still running cancels itself on its next
        // tick instead of opening the workout screen. Plan4Est is started in place of the
        // inherited back handling, which is never called.
        exiting = true;
        finish();
        startActivity(new Intent(this, Plan4Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Written on every onCreate before any view reads them, so the header and the info dialog
        // always show this day's values.
        dayNumber = "28";
        dayNameRes = R.string.dia28;
        titleRes = R.string.est_warm_02;
        coachDescRes = R.string.est_plans_04_desc;
        descRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Every row shows exerciseSeconds. restSeconds appears only in the info dialog.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Each row takes four values from the same exercise: a string-resource title, a
        // string-resource description, the matching ExerciseGifUrls entry and the matching
        // ExerciseVideos entry. When an exercise is swapped, all four need to change together.
        exercise15Title = getResources().getString(R.string.est_06);
        exercise15Desc = getResources().getString(R.string.Desc_est_06);
        exercise01Gif15 = ExerciseGifUrls.gifEst06Url;
        exercise15Video = ExerciseVideos.videoEst06;
        exercise01Title = getResources().getString(R.string.est_26);
        exercise01Desc = getResources().getString(R.string.Desc_est_26);
        exercise01Gif = ExerciseGifUrls.gifEst26Url;
        exercise01Video = ExerciseVideos.videoEst26;
        exercise02Title = getResources().getString(R.string.est_27);
        exercise02Desc = getResources().getString(R.string.Desc_est_27);
        exercise02Gif = ExerciseGifUrls.gifEst27Url;
        exercise02Video = ExerciseVideos.videoEst27;
        exercise03Title = getResources().getString(R.string.est_31);
        exercise03Desc = getResources().getString(R.string.Desc_est_31);
        exercise03Gif = ExerciseGifUrls.gifEst31Url;
        exercise03Video = ExerciseVideos.videoEst31;
        exercise04Title = getResources().getString(R.string.est_32);
        exercise04Desc = getResources().getString(R.string.Desc_est_32);
        exercise04Gif = ExerciseGifUrls.gifEst32Url;
        exercise04Video = ExerciseVideos.videoEst32;
        exercise05Title = getResources().getString(R.string.est_39);
        exercise05Desc = getResources().getString(R.string.Desc_est_39);
        exercise05Gif = ExerciseGifUrls.gifEst39Url;
        exercise05Video = ExerciseVideos.videoEst39;
        exercise06Title = getResources().getString(R.string.est_45);
        exercise06Desc = getResources().getString(R.string.Desc_est_45);
        exercise06Gif = ExerciseGifUrls.gifEst45Url;
        exercise06Video = ExerciseVideos.videoEst45;
        exercise07Title = getResources().getString(R.string.est_46);
        exercise07Desc = getResources().getString(R.string.Desc_est_46);
        exercise07Gif = ExerciseGifUrls.gifEst46Url;
        exercise07Video = ExerciseVideos.videoEst46;
        exercise08Title = getResources().getString(R.string.est_58);
        exercise08Desc = getResources().getString(R.string.Desc_est_58);
        exercise08Gif = ExerciseGifUrls.gifEst58Url;
        exercise08Video = ExerciseVideos.videoEst58;
        exercise09Title = getResources().getString(R.string.est_64);
        exercise09Desc = getResources().getString(R.string.Desc_est_64);
        exercise09Gif = ExerciseGifUrls.gifEst64Url;
        exercise09Video = ExerciseVideos.videoEst64;
        // Rows eleven to fifteen reuse the exercises of rows one to five (est_06, est_26, est_27,
        // est_31, est_32), so the list shows those five twice.
        exercise10Title = getResources().getString(R.string.est_06);
        exercise10Desc = getResources().getString(R.string.Desc_est_06);
        exercise10Gif = ExerciseGifUrls.gifEst06Url;
        exercise10Video = ExerciseVideos.videoEst06;
        exercise11Title = getResources().getString(R.string.est_26);
        exercise11Desc = getResources().getString(R.string.Desc_est_26);
        exercise11Gif = ExerciseGifUrls.gifEst26Url;
        exercise11Video = ExerciseVideos.videoEst26;
        exercise12Title = getResources().getString(R.string.est_27);
        exercise12Desc = getResources().getString(R.string.Desc_est_27);
        exercise12Gif = ExerciseGifUrls.gifEst27Url;
        exercise12Video = ExerciseVideos.videoEst27;
        exercise13Title = getResources().getString(R.string.est_31);
        exercise13Desc = getResources().getString(R.string.Desc_est_31);
        exercise13Gif = ExerciseGifUrls.gifEst31Url;
        exercise13Video = ExerciseVideos.videoEst31;
        exercise14Title = getResources().getString(R.string.est_32);
        exercise14Desc = getResources().getString(R.string.Desc_est_32);
        exercise14Gif = ExerciseGifUrls.gifEst32Url;
        exercise14Video = ExerciseVideos.videoEst32;

        ((TextView) findViewById(R.id.text01)).setText(exercise15Title);
        ((TextView) findViewById(R.id.text02)).setText(exercise01Title);
        ((TextView) findViewById(R.id.text03)).setText(exercise02Title);
        ((TextView) findViewById(R.id.text04)).setText(exercise03Title);
        ((TextView) findViewById(R.id.text05)).setText(exercise04Title);
        ((TextView) findViewById(R.id.text06)).setText(exercise05Title);
        ((TextView) findViewById(R.id.text07)).setText(exercise06Title);
        ((TextView) findViewById(R.id.text08)).setText(exercise07Title);
        ((TextView) findViewById(R.id.text09)).setText(exercise08Title);
        ((TextView) findViewById(R.id.text10)).setText(exercise09Title);
        ((TextView) findViewById(R.id.text11)).setText(exercise10Title);
        ((TextView) findViewById(R.id.text12)).setText(exercise11Title);
        ((TextView) findViewById(R.id.text13)).setText(exercise12Title);
        ((TextView) findViewById(R.id.text14)).setText(exercise13Title);
        ((TextView) findViewById(R.id.text15)).setText(exercise14Title);
        // Each gif is loaded by URL into its row's GifImageView, and the first view gets
        // exercise01Gif15.
        GifImageView gif01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(exercise01Gif15).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exercise01Gif).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exercise02Gif).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exercise03Gif).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exercise04Gif).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exercise05Gif).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exercise06Gif).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exercise07Gif).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exercise08Gif).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exercise09Gif).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exercise10Gif).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exercise11Gif).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exercise12Gif).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exercise13Gif).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exercise14Gif).into(gif15);

        ((TextView) findViewById(R.id.secs01)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs02)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs03)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs04)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs05)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs06)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs07)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs08)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs09)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs10)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs11)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs12)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs13)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs14)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs15)).setText(exerciseSeconds);

        LinearLayout layout01 = findViewById(R.id.layoutEjer01);
        LinearLayout layout02 = findViewById(R.id.layoutEjer02);
        LinearLayout layout03 = findViewById(R.id.layoutEjer03);
        LinearLayout layout04 = findViewById(R.id.layoutEjer04);
        LinearLayout layout05 = findViewById(R.id.layoutEjer05);
        LinearLayout layout06 = findViewById(R.id.layoutEjer06);
        LinearLayout layout07 = findViewById(R.id.layoutEjer07);
        LinearLayout layout08 = findViewById(R.id.layoutEjer08);
        LinearLayout layout09 = findViewById(R.id.layoutEjer09);
        LinearLayout layout10 = findViewById(R.id.layoutEjer10);
        LinearLayout layout11 = findViewById(R.id.layoutEjer11);
        LinearLayout layout12 = findViewById(R.id.layoutEjer12);
        LinearLayout layout13 = findViewById(R.id.layoutEjer13);
        LinearLayout layout14 = findViewById(R.id.layoutEjer14);
        LinearLayout layout15 = findViewById(R.id.layoutEjer15);

        // Each row opens DetailActCls with that row's four values. paused and exiting are set
        // first, so a running countdown stops on its next tick. Because paused is true, onPause
        // does not mark the countdown for restart, and the user has to press continue after coming
        // back.
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // Extras are looked up by key, so "titulo", "desc", "gif" and "video" have to stay
                // the names the receiving activity reads.
                intent.putExtra("titulo", exercise15Title);
                intent.putExtra("desc", exercise15Desc);
                intent.putExtra("gif", exercise01Gif15);
                intent.putExtra("video", exercise15Video);
                startActivity(intent);
            }
        });
        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise01Title);
                intent.putExtra("desc", exercise01Desc);
                intent.putExtra("gif", exercise01Gif);
                intent.putExtra("video", exercise01Video);
                startActivity(intent);
            }
        });
        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise02Title);
                intent.putExtra("desc", exercise02Desc);
                intent.putExtra("gif", exercise02Gif);
                intent.putExtra("video", exercise02Video);
                startActivity(intent);
            }
        });
        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise03Title);
                intent.putExtra("desc", exercise03Desc);
                intent.putExtra("gif", exercise03Gif);
                intent.putExtra("video", exercise03Video);
                startActivity(intent);
            }
        });
        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise04Title);
                intent.putExtra("desc", exercise04Desc);
                intent.putExtra("gif", exercise04Gif);
                intent.putExtra("video", exercise04Video);
                startActivity(intent);
            }
        });
        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise05Title);
                intent.putExtra("desc", exercise05Desc);
                intent.putExtra("gif", exercise05Gif);
                intent.putExtra("video", exercise05Video);
                startActivity(intent);
            }
        });
        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise06Title);
                intent.putExtra("desc", exercise06Desc);
                intent.putExtra("gif", exercise06Gif);
                intent.putExtra("video", exercise06Video);
                startActivity(intent);
            }
        });
        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise07Title);
                intent.putExtra("desc", exercise07Desc);
                intent.putExtra("gif", exercise07Gif);
                intent.putExtra("video", exercise07Video);
                startActivity(intent);
            }
        });
        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise08Title);
                intent.putExtra("desc", exercise08Desc);
                intent.putExtra("gif", exercise08Gif);
                intent.putExtra("video", exercise08Video);
                startActivity(intent);
            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise09Title);
                intent.putExtra("desc", exercise09Desc);
                intent.putExtra("gif", exercise09Gif);
                intent.putExtra("video", exercise09Video);
                startActivity(intent);
            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise10Title);
                intent.putExtra("desc", exercise10Desc);
                intent.putExtra("gif", exercise10Gif);
                intent.putExtra("video", exercise10Video);
                startActivity(intent);
            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise11Title);
                intent.putExtra("desc", exercise11Desc);
                intent.putExtra("gif", exercise11Gif);
                intent.putExtra("video", exercise11Video);
                startActivity(intent);
            }
        });
        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise12Title);
                intent.putExtra("desc", exercise12Desc);
                intent.putExtra("gif", exercise12Gif);
                intent.putExtra("video", exercise12Video);
                startActivity(intent);
            }
        });
        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise13Title);
                intent.putExtra("desc", exercise13Desc);
                intent.putExtra("gif", exercise13Gif);
                intent.putExtra("video", exercise13Video);
                startActivity(intent);
            }
        });
        // Last row, bound to the exercise14 fields.
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise14Title);
                intent.putExtra("desc", exercise14Desc);
                intent.putExtra("gif", exercise14Gif);
                intent.putExtra("video", exercise14Video);
                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Turned by 180 degrees, so the bar is drawn from the opposite end and shrinks toward it
        // as the progress value falls.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerSubText = findViewById(R.id.timer2);
        // The start prompt stays visible until the first tick clears it.
        timerSubText.setText(R.string.start);

        // Initialised here, before any button that may call speak can be tapped.
        voice = new TtsSpeaker();
        voice.init(this);

        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button goes through onBackPressed, so it sets exiting and opens
                // Plan4Est in the same way.
                onBackPressed();
            }
        });
        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built with this activity as its context, and the reference is not kept.
                new MenuDialog(Dia28.this);
            }
        });
        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, so a running timer stops on its next tick and onPause will
                // not schedule a restart. After returning from settings, the countdown waits for
                // continue.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // Assigned after the listeners are created but still inside onCreate, so it is ready
        // before any of them can run.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Creates the inner class through the outer instance. Its constructor builds and
                // shows the dialog, so the object itself is not kept. paused stays set after the
                // dialog closes, so continue is needed to resume.
                Dia28.this.new InfoDialog(Dia28.this);
            }
        });
        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides onResume, this is the only caller of startCountdown. It resumes from
                // remainingMillis, or starts at 10000 ms if no countdown has run yet.
                startCountdown();
            }
        });
        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken cue plays even when no countdown is running.
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(getResources().getString(R.string.sn_pause));
                }
                // The timer only cancels on its next tick, up to 100 ms later, and remainingMillis
                // keeps the value last shown for continue.
                paused = true;
            }
        });
        // Hands the launching intent to onNewIntent. This class does not override it, so only the
        // inherited handling runs.
        onNewIntent(getIntent());
    }

    // Bottom dialog with the day's plan details.
    public class InfoDialog {
        /**
         * Builds a title-less, cancelable dialog with a transparent background, full width and
         * content height, anchored to the bottom with the DialogAnimation style. It then fills the
         * dialog from the static fields and shows it.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planNameRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachDescRes);
            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing leaves paused as it is, so a countdown stopped by the info button
                    // stays stopped.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !exiting) {
            // Only a countdown the user has not paused or left is cancelled and marked. Cancelling
            // keeps it from finishing and opening the workout screen while this screen is away,
            // and remainingMillis keeps its place.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later resume with no new onPause cancel does
        // not start the countdown again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
