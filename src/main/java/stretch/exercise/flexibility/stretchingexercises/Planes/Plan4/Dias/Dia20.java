/*
 * Presents one day of a stretching plan: a list of fifteen exercises with titles, animated images
 * and a fixed exercise time, plus a short countdown that leads into ActFrags when it runs out.
 * onCreate fills the static day and exercise fields, binds them to the layout, and wires each row
 * to DetailActCls and each icon to close, menu, settings, info, pause or continue. startCountdown
 * builds the timer from millisOnPause, and every tick writes the remaining time back there, so
 * pausing and continuing resume where the count stopped. The flags pausado and volviendo stop
 * ticks and suppress the finish, while onPause and onResume pair through restartOnResume.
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
 * No saved instance state is restored, so a new instance starts from the default millisOnPause of
 * 10000 and waits for continue again.
 */
public class Dia20 extends AppCompatActivity {

    /**
     * Day label and resource ids for the headers; being static, they are shared by every instance
     * in the process, reassigned by each onCreate, and read again by InfoDialog when it is shown.
     */
    public static String dayNumber;
    public static int dayTitleRes;
    public static int routineTitleRes;
    public static int descRes;
    public static int coachDescRes;
    public static int planesTitleRes;
    public static int gifDrawableRes;
    /**
     * One title, description, image URL and video token per exercise, named by the exercise number
     * used in the string resources; the fifteen sets fill rows 01 to 15 in the order declared
     * here, so title19 goes to the first row and title74 to the last.
     */
    public static String title19, desc19, gif19, video19;
    public static String title20, desc20, gif20, video20;
    public static String title21, desc21, gif21, video21;
    public static String title26, desc26, gif26, video26;
    public static String title27, desc27, gif27, video27;
    public static String title30, desc30, gif30, video30;
    public static String title32, desc32, gif32, video32;
    public static String title40, desc40, gif40, video40;
    public static String title45, desc45, gif45, video45;
    public static String title46, desc46, gif46, video46;
    public static String title70, desc70, gif70, video70;
    public static String title71, desc71, gif71, video71;
    public static String title72, desc72, gif72, video72;
    public static String title73, desc73, gif73, video73;
    public static String title74, desc74, gif74, video74;

    /**
     * Exercise and rest times as text in seconds; they are only displayed, in the secs views and
     * InfoDialog, and the countdown does not read them.
     */
    public static String timeExercise;
    public static String timeRest;

    /**
     * timerText shows whole seconds left; statusText shows the start prompt until the first tick
     * clears it.
     */
    private TextView timerText, statusText;
    private ProgressBar progressBar;

    /**
     * Created and initialised in onCreate; startCountdown, onFinish and the pause button speak
     * through it, so they rely on onCreate having run first.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * pausado marks a count the user stopped (pause, settings, info, an exercise row); volviendo
     * marks the screen being left (back or an exercise row). Either one makes the next tick cancel
     * the timer and makes onFinish return early; startCountdown clears both.
     */
    private boolean pausado = false;
    private boolean volviendo = false;
    /**
     * Only one timer is kept: startCountdown cancels the previous one before replacing it, so
     * repeated taps on continue do not run two counts at once.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Duration for the next startCountdown: 10000 at first, then overwritten by each tick.
     * Example: pausing after a tick reported 6300 leaves 6300, and continue then counts 6300 ms,
     * showing 6 first.
     */
    private long millisOnPause = 10000; // 10 segundos

    /**
     * Default shared preferences; the keys pito and voz gate the alert sound and the speech, each
     * treated as on when absent. Assigned in onCreate before any click can reach startCountdown.
     */
    private SharedPreferences preferencias;

    /**
     * Starts or resumes the countdown from millisOnPause. Both flags are cleared first because a
     * tick or onFinish that sees either one set would cancel or do nothing; then any earlier timer
     * is cancelled, the new one is started and, with voice on, the start2 string is spoken on
     * every call, resumes included.
     */
    private void startCountdown() {
        pausado = false;
        volviendo = false;
        long duration = millisOnPause;

        if (countdownTimer != null) countdownTimer.cancel();
        // Built with the remaining duration and 100 as the second argument; onTick receives the
        // milliseconds still left, which the tick stores and converts for display.
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are checked on every tick because pause, settings, info and the row
                // clicks only set them and never cancel the timer themselves; the first tick after
                // a flag is set cancels it.
                if (!pausado && !volviendo) {
                    // Integer division truncates to whole seconds: 6300 ms shows 6, and anything
                    // under 1000 ms shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Progress in tenths of a second: the default 10000 ms gives 100 and 2500 ms
                    // gives 25, so the value falls as time runs out.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Storing the remaining time here is what lets continue resume rather than
                    // restart, since the next startCountdown uses it as its duration.
                    millisOnPause = millisUntilFinished;
                } else {
                    // This branch does not write millisOnPause, so it keeps the value from the
                    // last unflagged tick.
                    this.cancel();
                }

            }

            @Override
            public void onFinish() {
                // A back press or row click can set the flags after the last tick, so they are
                // checked again here; returning early keeps sound, speech and navigation from
                // running for a screen being left or paused.
                if (pausado || volviendo) return;
                // The alert plays unless pito is stored as false; the speech below likewise runs
                // unless voz is false.
                if (preferencias.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferencias.getBoolean("voz", true)) {
                    // Speaks title19, the first exercise in the list, as the countdown ends.
                    String text = title19;
                    voiceHelper.speak(text);
                }
                progressBar.setProgress(0);

                // Opens ActFrags with no transition animation; finishAffinity then closes this
                // activity together with the activities below it in the task that share its
                // affinity.
                Intent launch = new Intent(Dia20.this, ActFrags.class);
                startActivity(launch);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // Spoken right after the timer starts, so a resume through continue or onResume repeats
        // the start prompt too.
        if (preferencias.getBoolean("voz", true)) {
            String text = Dia20.this.getResources().getString(R.string.start2);
            voiceHelper.speak(text);
        }
    }

    /**
     * Sets volviendo before finishing so a running tick cancels the timer and onFinish does not
     * launch ActFrags; it then finishes and opens Plan4Est instead of calling super.onBackPressed.
     * The close icon also comes here.
     */
    @Override
    public void onBackPressed() {
        volviendo = true;
        super.finish();
        startActivity(new Intent(this, Plan4Est.class));
    }

    /**
     * Builds the whole screen without starting the countdown. Order matters for later reads: the
     * exercise fields are filled before the rows use them, and preferencias and voiceHelper are
     * set before any handler can reach startCountdown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed to portrait, so device rotation does not change the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        // Day header values, shown on the main screen and read again by InfoDialog.
        dayNumber = "20";
        dayTitleRes = R.string.dia20;
        routineTitleRes = R.string.est_warm_02;
        coachDescRes = R.string.est_plans_04_desc;
        descRes = R.string.Desc_estiramientoa;
        planesTitleRes = R.string.est_plans_04;
        gifDrawableRes = R.drawable.est_plans_04;
        ImageView gifImageView0 = (ImageView) findViewById(R.id.image);
        gifImageView0.setImageResource(gifDrawableRes);
        TextView textViewroutineTitle = (TextView) findViewById(R.id.titulo);
        textViewroutineTitle.setText(routineTitleRes);
        TextView textViewidescTitle = (TextView) findViewById(R.id.desc);
        textViewidescTitle.setText(descRes);
        TextView textViewdayNumber = (TextView) findViewById(R.id.textDia);
        textViewdayNumber.setText(dayNumber);
        // Seconds as text; timeExercise fills all fifteen secs views, and both values appear in
        // InfoDialog.
        timeExercise = "20";
        timeRest = "15";

        // Exercise data in list order; title, description, image URL and video token for each
        // number stay together, and the row handlers below send exactly these four.
        title19 = getResources().getString(R.string.est_19);
        desc19 = getResources().getString(R.string.Desc_est_19);
        gif19 = ExerciseGifUrls.gifEst19Url;
        video19 = OpaqueTokens.videoEst19;

        title20 = getResources().getString(R.string.est_20);
        desc20 = getResources().getString(R.string.Desc_est_20);
        gif20 = ExerciseGifUrls.gifEst20Url;
        video20 = OpaqueTokens.videoEst20;

        title21 = getResources().getString(R.string.est_21);
        desc21 = getResources().getString(R.string.Desc_est_21);
        gif21 = ExerciseGifUrls.gifEst21Url;
        video21 = OpaqueTokens.videoEst21;

        title26 = getResources().getString(R.string.est_26);
        desc26 = getResources().getString(R.string.Desc_est_26);
        gif26 = ExerciseGifUrls.gifEst26Url;
        video26 = OpaqueTokens.videoEst26;

        title27 = getResources().getString(R.string.est_27);
        desc27 = getResources().getString(R.string.Desc_est_27);
        gif27 = ExerciseGifUrls.gifEst27Url;
        video27 = OpaqueTokens.videoEst27;

        title30 = getResources().getString(R.string.est_30);
        desc30 = getResources().getString(R.string.Desc_est_30);
        gif30 = ExerciseGifUrls.gifEst30Url;
        video30 = OpaqueTokens.videoEst30;

        title32 = getResources().getString(R.string.est_32);
        desc32 = getResources().getString(R.string.Desc_est_32);
        gif32 = ExerciseGifUrls.gifEst32Url;
        video32 = OpaqueTokens.videoEst32;

        title40 = getResources().getString(R.string.est_40);
        desc40 = getResources().getString(R.string.Desc_est_40);
        gif40 = ExerciseGifUrls.gifEst40Url;
        video40 = OpaqueTokens.videoEst40;

        title45 = getResources().getString(R.string.est_45);
        desc45 = getResources().getString(R.string.Desc_est_45);
        gif45 = ExerciseGifUrls.gifEst45Url;
        video45 = OpaqueTokens.videoEst45;

        title46 = getResources().getString(R.string.est_46);
        desc46 = getResources().getString(R.string.Desc_est_46);
        gif46 = ExerciseGifUrls.gifEst46Url;
        video46 = OpaqueTokens.videoEst46;

        title70 = getResources().getString(R.string.est_70);
        desc70 = getResources().getString(R.string.Desc_est_70);
        gif70 = ExerciseGifUrls.gifEst70Url;
        video70 = OpaqueTokens.videoEst70;

        title71 = getResources().getString(R.string.est_71);
        desc71 = getResources().getString(R.string.Desc_est_71);
        gif71 = ExerciseGifUrls.gifEst71Url;
        video71 = OpaqueTokens.videoEst71;

        title72 = getResources().getString(R.string.est_72);
        desc72 = getResources().getString(R.string.Desc_est_72);
        gif72 = ExerciseGifUrls.gifEst72Url;
        video72 = OpaqueTokens.videoEst72;

        title73 = getResources().getString(R.string.est_73);
        desc73 = getResources().getString(R.string.Desc_est_73);
        gif73 = ExerciseGifUrls.gifEst73Url;
        video73 = OpaqueTokens.videoEst73;

        title74 = getResources().getString(R.string.est_74);
        desc74 = getResources().getString(R.string.Desc_est_74);
        gif74 = ExerciseGifUrls.gifEst74Url;
        video74 = OpaqueTokens.videoEst74;

        // Row n shows the nth exercise in the order set above: text01 gets title19 and text15 gets
        // title74.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(title19);
        TextView text02 = findViewById(R.id.text02);
        text02.setText(title20);
        TextView text03 = findViewById(R.id.text03);
        text03.setText(title21);
        TextView text04 = findViewById(R.id.text04);
        text04.setText(title26);
        TextView text05 = findViewById(R.id.text05);
        text05.setText(title27);
        TextView text06 = findViewById(R.id.text06);
        text06.setText(title30);
        TextView text07 = findViewById(R.id.text07);
        text07.setText(title32);
        TextView text08 = findViewById(R.id.text08);
        text08.setText(title40);
        TextView text09 = findViewById(R.id.text09);
        text09.setText(title45);
        TextView text10 = findViewById(R.id.text10);
        text10.setText(title46);
        TextView text11 = findViewById(R.id.text11);
        text11.setText(title70);
        TextView text12 = findViewById(R.id.text12);
        text12.setText(title71);
        TextView text13 = findViewById(R.id.text13);
        text13.setText(title72);
        TextView text14 = findViewById(R.id.text14);
        text14.setText(title73);
        TextView text15 = findViewById(R.id.text15);
        text15.setText(title74);

        // Each row image loads its exercise's URL through ImageLoader bound to this activity, in
        // the same row order as the titles.
        GifImageView gif01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(gif19).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gif20).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gif21).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gif26).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gif27).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gif30).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gif32).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gif40).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gif45).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gif46).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gif70).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gif71).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gif72).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gif73).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gif74).into(gif15);

        // Every row shows the same exercise time.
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

        // Row containers; clicking one opens the detail screen for its exercise.
        LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Opening a detail sets both flags, so the count stops on its next tick and onPause does
        // not mark it for restart; after returning, the user resumes with continue. Extras titulo,
        // desc, gif and video carry the four fields of this row, and the other fourteen handlers
        // do the same with their own exercise.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title19);
                launch.putExtra("desc", desc19);
                launch.putExtra("gif", gif19);
                launch.putExtra("video", video19);
                startActivity(launch);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title20);
                launch.putExtra("desc", desc20);
                launch.putExtra("gif", gif20);
                launch.putExtra("video", video20);
                startActivity(launch);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title21);
                launch.putExtra("desc", desc21);
                launch.putExtra("gif", gif21);
                launch.putExtra("video", video21);
                startActivity(launch);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title26);
                launch.putExtra("desc", desc26);
                launch.putExtra("gif", gif26);
                launch.putExtra("video", video26);
                startActivity(launch);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title27);
                launch.putExtra("desc", desc27);
                launch.putExtra("gif", gif27);
                launch.putExtra("video", video27);
                startActivity(launch);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title30);
                launch.putExtra("desc", desc30);
                launch.putExtra("gif", gif30);
                launch.putExtra("video", video30);
                startActivity(launch);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title32);
                launch.putExtra("desc", desc32);
                launch.putExtra("gif", gif32);
                launch.putExtra("video", video32);
                startActivity(launch);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title40);
                launch.putExtra("desc", desc40);
                launch.putExtra("gif", gif40);
                launch.putExtra("video", video40);
                startActivity(launch);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title45);
                launch.putExtra("desc", desc45);
                launch.putExtra("gif", gif45);
                launch.putExtra("video", video45);
                startActivity(launch);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title46);
                launch.putExtra("desc", desc46);
                launch.putExtra("gif", gif46);
                launch.putExtra("video", video46);
                startActivity(launch);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title70);
                launch.putExtra("desc", desc70);
                launch.putExtra("gif", gif70);
                launch.putExtra("video", video70);
                startActivity(launch);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title71);
                launch.putExtra("desc", desc71);
                launch.putExtra("gif", gif71);
                launch.putExtra("video", video71);
                startActivity(launch);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title72);
                launch.putExtra("desc", desc72);
                launch.putExtra("gif", gif72);
                launch.putExtra("video", video72);
                startActivity(launch);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title73);
                launch.putExtra("desc", desc73);
                launch.putExtra("gif", gif73);
                launch.putExtra("video", video73);
                startActivity(launch);
            }
        });

        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausado = true;
                volviendo = true;
                Intent launch = new Intent(getApplicationContext(), DetailActCls.class);
                launch.putExtra("titulo", title74);
                launch.putExtra("desc", desc74);
                launch.putExtra("gif", gif74);
                launch.putExtra("video", video74);
                startActivity(launch);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn mirrored; its value comes only from the ticks.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Shows the start prompt until the first tick clears the text.
        statusText.setText(R.string.start);

        // Initialised here, before any handler or timer callback can speak through it.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        // Close behaves the same as the system back button.
        ImageView button1 = findViewById(R.id.buttonClose);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageView button2 = findViewById(R.id.buttonMenu);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler leaves the timer flags as they are, so a running count keeps going
                // while the menu opens.
                new MenuDialog(Dia20.this);
            }
        });

        ImageView button3 = findViewById(R.id.buttonEditar);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only pausado is set, so the count stops on its next tick and onPause does not
                // ask for a restart; continue resumes it after the settings screen closes.
                pausado = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the handlers are created but before any can run, since clicks are handled
        // only once onCreate has returned.
        preferencias = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView button4 = findViewById(R.id.buttonInfo);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses the count while the info sheet is open; dismissing the sheet does not
                // resume it, only continue does.
                pausado = true;
                new InfoDialog(Dia20.this);
            }
        });

        ImageView button5 = findViewById(R.id.continuar);
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown starts only from this button, never on its own when the screen
                // opens; onResume only restarts a countdown that onPause stopped.
                startCountdown();
            }
        });

        ImageView button6 = findViewById(R.id.pausa);
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Announces the pause when voice is on, then sets pausado; the timer stops at its
                // next tick, keeping the last stored remaining time.
                if (preferencias.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(text);
                }
                pausado = true;
            }
        });

        // Passes the launch intent to onNewIntent, which this class does not override.
        onNewIntent(getIntent());
    }

    /**
     * Bottom sheet with the day's details; constructing it builds and shows the dialog at once, so
     * callers only use new. Its text comes from the static fields filled in onCreate.
     */
    public class InfoDialog {

        InfoDialog(Context paramContext) {
            final Dialog localDialog = new Dialog(paramContext);

            // No title bar and a transparent window background, so only the layout's own drawing
            // shows; being cancelable, the back key also closes it.
            localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            localDialog.setCancelable(true);
            localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            localDialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and the height of its content, anchored to the bottom and animated with
            // the DialogAnimation style.
            localDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            localDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            localDialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textViewdayNumber = localDialog.findViewById(R.id.textDia);
            textViewdayNumber.setText(dayNumber);
            TextView textViewplanesTitle = localDialog.findViewById(R.id.textPlanes);
            textViewplanesTitle.setText(planesTitleRes);
            TextView textViewroutineTitle = localDialog.findViewById(R.id.textRutina);
            textViewroutineTitle.setText(routineTitleRes);
            TextView textViewizcDescTitle = localDialog.findViewById(R.id.textDesc);
            textViewizcDescTitle.setText(descRes);
            TextView texttimeExercise = localDialog.findViewById(R.id.textTimeEx);
            texttimeExercise.setText(timeExercise);
            TextView texttimeRest = localDialog.findViewById(R.id.textTimeRest);
            texttimeRest.setText(timeRest);
            TextView textViewCoachDescTitle = localDialog.findViewById(R.id.textCoach);
            textViewCoachDescTitle.setText(coachDescRes);

            Button localButtonOK = localDialog.findViewById(R.id.buttonOk);
            localButtonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    // OK only dismisses; it does not resume a count that opening the info paused.
                    localDialog.dismiss();
                }
            });
            localDialog.show();
        }
    }

    /**
     * Skips the cancel when the user already paused or is leaving, since such a timer is already
     * stopping itself and must not be restarted.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !pausado && !volviendo) {
            countdownTimer.cancel();
            // The remaining time is already in millisOnPause from the last tick, so the restart
            // resumes from there.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag before restarting, so a later resume with no pause in between does not
        // start the count again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
