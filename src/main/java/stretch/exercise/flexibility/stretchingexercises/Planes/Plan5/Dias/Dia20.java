/*
 * Shows one day's stretching routine: a header, fifteen exercise rows with name, animation and
 * seconds, and a countdown that moves on to ActFrags when it ends. onCreate fills the public
 * static fields with this day's values, writes them into the views and wires every button. The
 * start button calls startCountdown, whose ticks update the digits and progress bar and store the
 * time left in remainingMillis. The paused and leaving flags are the shared stop signal: a tick or
 * finish that sees either one set stops without moving on. onPause and onResume use
 * restartOnResume to stop a running countdown while the screen is away and start it again on
 * return.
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

import com.felipecsl.gifimageview.library.GifImageView;

import androidx.appcompat.app.AppCompatActivity;
import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * An activity for one day of the plan; its onCreate is the only place the static fields below get
 * this day's values.
 */
public class Dia20 extends AppCompatActivity {
    /**
     * Timer views, looked up in onCreate; only the countdown callbacks write to them after that.
     */
    private TextView timerText;
    private TextView timerLabel;
    private ProgressBar progressBar;
    /**
     * Text-to-speech helper, set up in onCreate before any button can call speak on it.
     */
    private TtsSpeaker voice = null;
    /**
     * Set by the pause, info and edit buttons and by the exercise rows; the next tick then cancels
     * the countdown, and onPause skips its own restart logic.
     */
    private boolean paused = false;
    /**
     * Set by the back path and the exercise rows; it stops the countdown the same way as paused,
     * and startCountdown clears both flags.
     */
    private boolean leaving = false;
    /**
     * The timer last started, kept so that a second start or onPause can cancel it before it would
     * run alongside another.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds still to run, starting at 10000 (ten seconds); each tick overwrites it, so a
     * restart continues from the last tick, e.g. 6400 left gives a new 6400 ms countdown.
     */
    private long remainingMillis = 10000;
    /**
     * Default shared preferences, read for the "pito" (beep) and "voz" (speech) switches, both on
     * when unset; assigned near the end of onCreate.
     */
    private SharedPreferences prefs;

    /**
     * String and drawable resource IDs for the day's header and info dialog; being public static,
     * code outside this activity can read them, and each onCreate overwrites them.
     */
    public static int routineDescResId, coachTipResId, routineTitleResId, dayNameResId, plansResId, imageResId;
    /**
     * Day number and the exercise and rest lengths as display strings; the countdown does not read
     * them, it runs from remainingMillis.
     */
    public static String dayNumber, exerciseSeconds, restSeconds;
    /**
     * Animation URLs for the fifteen slots, taken from ExerciseGifUrls in onCreate and passed on
     * unchanged to the rows and the detail screen.
     */
    public static String exercise01Gif, exercise02Gif, exercise03Gif, exercise04Gif, exercise05Gif, exercise06Gif, exercise07Gif, exercise08Gif, exercise09Gif, exercise10Gif, exercise11Gif, exercise12Gif, exercise13Gif, exercise14Gif, exercise15Gif;
    /**
     * Exercise names per slot; exercise01Title is also the text spoken when the countdown ends.
     */
    public static String exercise01Title, exercise02Title, exercise03Title, exercise04Title, exercise05Title, exercise06Title, exercise07Title, exercise08Title, exercise09Title, exercise10Title, exercise11Title, exercise12Title, exercise13Title, exercise14Title, exercise15Title;
    /**
     * Exercise descriptions per slot, only forwarded to the detail screen under the "desc" extra.
     */
    public static String exercise01Desc, exercise02Desc, exercise03Desc, exercise04Desc, exercise05Desc, exercise06Desc, exercise07Desc, exercise08Desc, exercise09Desc, exercise10Desc, exercise11Desc, exercise12Desc, exercise13Desc, exercise14Desc, exercise15Desc;
    /**
     * Video values per slot, copied from OpaqueTokens and forwarded to the detail screen under the
     * "video" extra without being read here.
     */
    public static String exercise01Video, exercise02Video, exercise03Video, exercise04Video, exercise05Video, exercise06Video, exercise07Video, exercise08Video, exercise09Video, exercise10Video, exercise11Video, exercise12Video, exercise13Video, exercise14Video, exercise15Video;

    /**
     * Starts, or resumes, the countdown from remainingMillis; it is called by the start button and
     * by onResume, and clearing both flags first is what lets a paused or left countdown run
     * again.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        // The timer counts down from remainingMillis with 100 as its second argument; onTick
        // receives the time still left.
        CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stop the countdown once the user paused or left the screen
                if (paused || leaving) {
                    // Stopping happens here at the next tick, not at the moment a flag is set;
                    // remainingMillis keeps the previous tick's value, so the next start resumes
                    // close to where it stopped.
                    cancel();
                    return;
                }
                // Integer division shows whole seconds, e.g. 7850 ms shows "7", and the last
                // second shows "0".
                timerText.setText("" + millisUntilFinished / 1000);
                // Clears the start prompt that onCreate placed in the label.
                timerLabel.setText("");
                // Hundredths of the full ten seconds, e.g. 7850 ms gives progress 78 and 10000 ms
                // gives 100.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Covers a pause or exit during the final interval, when no further tick would
                // cancel the timer.
                if (paused || leaving) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // The first exercise's name is announced as the routine hands over to the
                    // exercise screen.
                    String speakString = exercise01Title;
                    voice.speak(speakString);
                }
                progressBar.setProgress(0);
                // Opens ActFrags with no transition animation, then finishAffinity closes this
                // activity and those below it in the same task, so back does not return here.
                Intent intent = new Intent(Dia20.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        };
        // Without this cancel, pressing start twice would leave two timers writing to the same
        // views and both reaching onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();

        // Spoken each time the countdown starts, including a restart from onResume.
        if (prefs.getBoolean("voz", true)) {
            String speakString = getResources().getString(R.string.start2);
            voice.speak(speakString);
        }
    }

    /**
     * Replaces the default back behaviour: it sets leaving so a running countdown stops at its
     * next tick and onPause does not schedule a restart, then closes this screen and opens
     * Plan5Est.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent intent = new Intent(this, Plan5Est.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed to portrait for this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Day header values; the info dialog reads the same fields later, so they must be set
        // before it can be opened.
        dayNumber = "20";
        dayNameResId = R.string.dia20;
        routineTitleResId = R.string.est_warm_09;
        coachTipResId = R.string.est_plans_05_desc;
        routineDescResId = R.string.Desc_estiramientob;
        plansResId = R.string.est_plans_05;
        imageResId = R.drawable.est_plans_05;
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageResId);
        TextView routineTitle = findViewById(R.id.titulo);
        routineTitle.setText(routineTitleResId);
        TextView routineDesc = findViewById(R.id.desc);
        routineDesc.setText(routineDescResId);
        TextView dayNumberView = findViewById(R.id.textDia);
        dayNumberView.setText(dayNumber);

        // Each row's seconds label and the info dialog show these strings as they are.
        exerciseSeconds = "20";
        restSeconds = "15";

        // Each slot gets four matching values (name, description, animation URL, video value); the
        // slot number, not the non-consecutive resource number, decides which row shows the
        // exercise.
        exercise01Title = getResources().getString(R.string.est_19);
        exercise01Desc = getResources().getString(R.string.Desc_est_19);
        exercise01Gif = ExerciseGifUrls.gifEst19Url;
        exercise01Video = OpaqueTokens.videoEst19;

        exercise02Title = getResources().getString(R.string.est_20);
        exercise02Desc = getResources().getString(R.string.Desc_est_20);
        exercise02Gif = ExerciseGifUrls.gifEst20Url;
        exercise02Video = OpaqueTokens.videoEst20;

        exercise03Title = getResources().getString(R.string.est_21);
        exercise03Desc = getResources().getString(R.string.Desc_est_21);
        exercise03Gif = ExerciseGifUrls.gifEst21Url;
        exercise03Video = OpaqueTokens.videoEst21;

        exercise04Title = getResources().getString(R.string.est_26);
        exercise04Desc = getResources().getString(R.string.Desc_est_26);
        exercise04Gif = ExerciseGifUrls.gifEst26Url;
        exercise04Video = OpaqueTokens.videoEst26;

        exercise05Title = getResources().getString(R.string.est_27);
        exercise05Desc = getResources().getString(R.string.Desc_est_27);
        exercise05Gif = ExerciseGifUrls.gifEst27Url;
        exercise05Video = OpaqueTokens.videoEst27;

        exercise06Title = getResources().getString(R.string.est_30);
        exercise06Desc = getResources().getString(R.string.Desc_est_30);
        exercise06Gif = ExerciseGifUrls.gifEst30Url;
        exercise06Video = OpaqueTokens.videoEst30;

        exercise07Title = getResources().getString(R.string.est_32);
        exercise07Desc = getResources().getString(R.string.Desc_est_32);
        exercise07Gif = ExerciseGifUrls.gifEst32Url;
        exercise07Video = OpaqueTokens.videoEst32;

        exercise08Title = getResources().getString(R.string.est_40);
        exercise08Desc = getResources().getString(R.string.Desc_est_40);
        exercise08Gif = ExerciseGifUrls.gifEst40Url;
        exercise08Video = OpaqueTokens.videoEst40;

        exercise09Title = getResources().getString(R.string.est_45);
        exercise09Desc = getResources().getString(R.string.Desc_est_45);
        exercise09Gif = ExerciseGifUrls.gifEst45Url;
        exercise09Video = OpaqueTokens.videoEst45;

        exercise10Title = getResources().getString(R.string.est_46);
        exercise10Desc = getResources().getString(R.string.Desc_est_46);
        exercise10Gif = ExerciseGifUrls.gifEst46Url;
        exercise10Video = OpaqueTokens.videoEst46;

        exercise11Title = getResources().getString(R.string.est_70);
        exercise11Desc = getResources().getString(R.string.Desc_est_70);
        exercise11Gif = ExerciseGifUrls.gifEst70Url;
        exercise11Video = OpaqueTokens.videoEst70;

        exercise12Title = getResources().getString(R.string.est_71);
        exercise12Desc = getResources().getString(R.string.Desc_est_71);
        exercise12Gif = ExerciseGifUrls.gifEst71Url;
        exercise12Video = OpaqueTokens.videoEst71;

        exercise13Title = getResources().getString(R.string.est_72);
        exercise13Desc = getResources().getString(R.string.Desc_est_72);
        exercise13Gif = ExerciseGifUrls.gifEst72Url;
        exercise13Video = OpaqueTokens.videoEst72;

        exercise14Title = getResources().getString(R.string.est_73);
        exercise14Desc = getResources().getString(R.string.Desc_est_73);
        exercise14Gif = ExerciseGifUrls.gifEst73Url;
        exercise14Video = OpaqueTokens.videoEst73;

        exercise15Title = getResources().getString(R.string.est_74);
        exercise15Desc = getResources().getString(R.string.Desc_est_74);
        exercise15Gif = ExerciseGifUrls.gifEst74Url;
        exercise15Video = OpaqueTokens.videoEst74;

        // Writes the fifteen names into their rows, in slot order.
        TextView exercise01 = findViewById(R.id.text01);
        exercise01.setText(exercise01Title);
        TextView exercise02 = findViewById(R.id.text02);
        exercise02.setText(exercise02Title);
        TextView exercise03 = findViewById(R.id.text03);
        exercise03.setText(exercise03Title);
        TextView exercise04 = findViewById(R.id.text04);
        exercise04.setText(exercise04Title);
        TextView exercise05 = findViewById(R.id.text05);
        exercise05.setText(exercise05Title);
        TextView exercise06 = findViewById(R.id.text06);
        exercise06.setText(exercise06Title);
        TextView exercise07 = findViewById(R.id.text07);
        exercise07.setText(exercise07Title);
        TextView exercise08 = findViewById(R.id.text08);
        exercise08.setText(exercise08Title);
        TextView exercise09 = findViewById(R.id.text09);
        exercise09.setText(exercise09Title);
        TextView exercise10 = findViewById(R.id.text10);
        exercise10.setText(exercise10Title);
        TextView exercise11 = findViewById(R.id.text11);
        exercise11.setText(exercise11Title);
        TextView exercise12 = findViewById(R.id.text12);
        exercise12.setText(exercise12Title);
        TextView exercise13 = findViewById(R.id.text13);
        exercise13.setText(exercise13Title);
        TextView exercise14 = findViewById(R.id.text14);
        exercise14.setText(exercise14Title);
        TextView exercise15 = findViewById(R.id.text15);
        exercise15.setText(exercise15Title);

        // Each row's animation is loaded by URL through ImageLoader into that row's GifImageView;
        // the lines after this give every row the same exerciseSeconds label.
        GifImageView gif01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(exercise01Gif).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exercise02Gif).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exercise03Gif).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exercise04Gif).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exercise05Gif).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exercise06Gif).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exercise07Gif).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exercise08Gif).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exercise09Gif).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exercise10Gif).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exercise11Gif).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exercise12Gif).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exercise13Gif).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exercise14Gif).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exercise15Gif).into(gif15);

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

        // Whole-row containers; a tap anywhere on a row opens that exercise's details.
        final LinearLayout exerciseLayout01 = findViewById(R.id.layoutEjer01);
        final LinearLayout exerciseLayout02 = findViewById(R.id.layoutEjer02);
        final LinearLayout exerciseLayout03 = findViewById(R.id.layoutEjer03);
        final LinearLayout exerciseLayout04 = findViewById(R.id.layoutEjer04);
        final LinearLayout exerciseLayout05 = findViewById(R.id.layoutEjer05);
        final LinearLayout exerciseLayout06 = findViewById(R.id.layoutEjer06);
        final LinearLayout exerciseLayout07 = findViewById(R.id.layoutEjer07);
        final LinearLayout exerciseLayout08 = findViewById(R.id.layoutEjer08);
        final LinearLayout exerciseLayout09 = findViewById(R.id.layoutEjer09);
        final LinearLayout exerciseLayout10 = findViewById(R.id.layoutEjer10);
        final LinearLayout exerciseLayout11 = findViewById(R.id.layoutEjer11);
        final LinearLayout exerciseLayout12 = findViewById(R.id.layoutEjer12);
        final LinearLayout exerciseLayout13 = findViewById(R.id.layoutEjer13);
        final LinearLayout exerciseLayout14 = findViewById(R.id.layoutEjer14);
        final LinearLayout exerciseLayout15 = findViewById(R.id.layoutEjer15);

        // Sets both flags so a running countdown stops at its next tick, and onPause then skips
        // its restart; back on this screen the countdown stays stopped until start is pressed,
        // which resumes from remainingMillis.
        exerciseLayout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // The extra keys "titulo", "desc", "gif" and "video" are what DetailActCls is
                // given; every row uses the same four keys, so a rename must be made in all
                // fifteen listeners.
                intent.putExtra("titulo", exercise01Title);
                intent.putExtra("desc", exercise01Desc);
                intent.putExtra("gif", exercise01Gif);
                intent.putExtra("video", exercise01Video);
                startActivity(intent);
            }
        });
        // Rows 02 to 15 repeat the first row's listener, each passing its own slot's four fields.
        exerciseLayout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise02Title);
                intent.putExtra("desc", exercise02Desc);
                intent.putExtra("gif", exercise02Gif);
                intent.putExtra("video", exercise02Video);
                startActivity(intent);
            }
        });
        exerciseLayout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise03Title);
                intent.putExtra("desc", exercise03Desc);
                intent.putExtra("gif", exercise03Gif);
                intent.putExtra("video", exercise03Video);
                startActivity(intent);
            }
        });
        exerciseLayout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise04Title);
                intent.putExtra("desc", exercise04Desc);
                intent.putExtra("gif", exercise04Gif);
                intent.putExtra("video", exercise04Video);
                startActivity(intent);
            }
        });
        exerciseLayout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise05Title);
                intent.putExtra("desc", exercise05Desc);
                intent.putExtra("gif", exercise05Gif);
                intent.putExtra("video", exercise05Video);
                startActivity(intent);
            }
        });
        exerciseLayout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise06Title);
                intent.putExtra("desc", exercise06Desc);
                intent.putExtra("gif", exercise06Gif);
                intent.putExtra("video", exercise06Video);
                startActivity(intent);
            }
        });
        exerciseLayout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise07Title);
                intent.putExtra("desc", exercise07Desc);
                intent.putExtra("gif", exercise07Gif);
                intent.putExtra("video", exercise07Video);
                startActivity(intent);
            }
        });
        exerciseLayout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise08Title);
                intent.putExtra("desc", exercise08Desc);
                intent.putExtra("gif", exercise08Gif);
                intent.putExtra("video", exercise08Video);
                startActivity(intent);
            }
        });
        exerciseLayout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise09Title);
                intent.putExtra("desc", exercise09Desc);
                intent.putExtra("gif", exercise09Gif);
                intent.putExtra("video", exercise09Video);
                startActivity(intent);
            }
        });
        exerciseLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise10Title);
                intent.putExtra("desc", exercise10Desc);
                intent.putExtra("gif", exercise10Gif);
                intent.putExtra("video", exercise10Video);
                startActivity(intent);
            }
        });
        exerciseLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise11Title);
                intent.putExtra("desc", exercise11Desc);
                intent.putExtra("gif", exercise11Gif);
                intent.putExtra("video", exercise11Video);
                startActivity(intent);
            }
        });
        exerciseLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise12Title);
                intent.putExtra("desc", exercise12Desc);
                intent.putExtra("gif", exercise12Gif);
                intent.putExtra("video", exercise12Video);
                startActivity(intent);
            }
        });
        exerciseLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise13Title);
                intent.putExtra("desc", exercise13Desc);
                intent.putExtra("gif", exercise13Gif);
                intent.putExtra("video", exercise13Video);
                startActivity(intent);
            }
        });
        exerciseLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise14Title);
                intent.putExtra("desc", exercise14Desc);
                intent.putExtra("gif", exercise14Gif);
                intent.putExtra("video", exercise14Video);
                startActivity(intent);
            }
        });
        // Last row, slot 15, built the same way as the others.
        exerciseLayout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise15Title);
                intent.putExtra("desc", exercise15Desc);
                intent.putExtra("gif", exercise15Gif);
                intent.putExtra("video", exercise15Video);
                startActivity(intent);
            }
        });

        // Turned half a round, the bar is drawn from the opposite end, and it shrinks as onTick
        // lowers progress.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // The start prompt shows until the first tick clears it.
        timerLabel.setText(R.string.start);

        voice = new TtsSpeaker();
        // Set up here, before any click can arrive, because startCountdown and the pause button
        // call speak without checking for null.
        voice.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon takes the same path as the back key, including the stop and the
                // move to Plan5Est.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu dialog with this activity as its context; unlike the info button
                // it does not pause the countdown.
                new MenuDialog(Dia20.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses only, without leaving; the timer stops at the next tick and the user
                // restarts it with the start button after returning from settings.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners, which is still in time because clicks can only arrive once
        // onCreate has returned.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView infoButton = findViewById(R.id.buttonInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses first so the countdown does not run out behind the dialog; closing the
                // dialog does not resume it.
                paused = true;
                new InfoDialog(Dia20.this);
            }
        });

        ImageView buttonStart = findViewById(R.id.continuar);
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh countdown, or resumes one after a pause from the remaining time;
                // pressing it while running replaces the timer and speaks the start phrase again.
                startCountdown();
            }
        });
        ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The announcement comes first; the countdown itself stops at its next tick once
                // paused is set, and onFinish is guarded too.
                if (prefs.getBoolean("voz", true)) {
                    String speakString = getResources().getString(R.string.sn_pause);
                    voice.speak(speakString);
                }
                paused = true;
            }
        });
        // Passes the launch intent to onNewIntent; this class does not override it, so the call
        // reaches the inherited implementation.
        onNewIntent(getIntent());
    }

    /**
     * Inner dialog that shows the day's summary, lengths and coach tip; creating it builds and
     * shows the dialog at once, so callers only call the constructor.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // Without a title bar and with back-key cancel allowed, as set on the next line.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background so only the layout's own drawn shape is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full screen width, content height, anchored to the bottom edge and using the
            // DialogAnimation style for its window animation.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Reads the static fields set in onCreate; the int ones are passed to setText as
            // string resource IDs.
            TextView getDia = dialog.findViewById(R.id.textDia);
            getDia.setText(dayNumber);

            TextView getPlanes = dialog.findViewById(R.id.textPlanes);
            getPlanes.setText(plansResId);

            TextView getRutina = dialog.findViewById(R.id.textRutina);
            getRutina.setText(routineTitleResId);

            TextView getRutinaDesc = dialog.findViewById(R.id.textDesc);
            getRutinaDesc.setText(routineDescResId);

            // Exercise and rest lengths as plain strings, e.g. "20" and "15" for this day.
            TextView getTimeEx = dialog.findViewById(R.id.textTimeEx);
            getTimeEx.setText(exerciseSeconds);

            TextView getTimeRest = dialog.findViewById(R.id.textTimeRest);
            getTimeRest.setText(restSeconds);

            TextView getCoach = dialog.findViewById(R.id.textCoach);
            getCoach.setText(coachTipResId);

            // OK only closes the dialog; the countdown stays paused until start is pressed.
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Shown only after all fields are filled, so the dialog never appears half empty.
            dialog.show();
        }
    }

    /**
     * The restart is scheduled only when a countdown exists and neither flag is set; a paused or
     * left countdown stays stopped through the screen change.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // cancel stops the timer at once, unlike the flags, which act only at the next tick;
            // remainingMillis keeps the last tick's value.
            countdownTimer.cancel();
            // Read once by onResume and cleared there, so a single pause gives a single restart.
            restartOnResume = true;
        }
        super.onPause();
    }

    /**
     * On return, a countdown cut off by onPause starts again from remainingMillis, e.g. 6400 ms,
     * and startCountdown speaks the start phrase again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            // Cleared before restarting so a later onResume with no new onPause does not start a
            // second countdown.
            restartOnResume = false;
            startCountdown();
        }
    }
}
