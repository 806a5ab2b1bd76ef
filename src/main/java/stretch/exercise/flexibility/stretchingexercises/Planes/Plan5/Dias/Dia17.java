/*
 * Runs one workout-day screen. onCreate stores the day's labels and fifteen exercise entries in
 * public static fields, fills the list views from them and wires every button. Tapping a row opens
 * a detail screen with that row's title, description, GIF URL and video token, while the continue
 * button starts a ten-second countdown that ticks every 100 ms. The paused and leaving flags are
 * the state shared by the click handlers, the timer callbacks and the lifecycle methods: setting
 * either one makes the next tick cancel the timer. When the countdown ends unpaused it may beep
 * and speak, then opens ActFrags and finishes the task's activities.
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

/**
 * Screen for day 17. It only shows the list and the countdown, and leaves the exercises themselves
 * to the activity it opens when the countdown ends.
 */
public class Dia17 extends AppCompatActivity {
    private ProgressBar progressBar;
    private TextView timerText, statusText;
    /**
     * Static, so their values outlive this instance and are reachable without one; each onCreate
     * overwrites them. Entries 10 to 15 are filled with the same resources as entries 1 to 6.
     */
    public static String exerciseTitle1, exerciseDesc1, workSeconds, restSeconds, exerciseGif1, exerciseVideo1,
    exerciseTitle2, exerciseDesc2, exerciseGif2, exerciseVideo2, exerciseTitle3, exerciseDesc3, exerciseGif3, exerciseVideo3,
    exerciseTitle4, exerciseDesc4, exerciseGif4, exerciseVideo4, exerciseTitle5, exerciseDesc5, exerciseGif5, exerciseVideo5, exerciseTitle6,
    exerciseDesc6, exerciseGif6, exerciseVideo6, exerciseTitle7, exerciseDesc7, exerciseGif7, exerciseVideo7, exerciseTitle8, exerciseDesc8,
    exerciseGif8, exerciseVideo8, exerciseTitle9, exerciseDesc9, exerciseGif9, exerciseVideo9, exerciseTitle10, exerciseDesc10, exerciseGif10, exerciseVideo10,
    exerciseTitle11, exerciseDesc11, exerciseGif11, exerciseVideo11, exerciseTitle12, exerciseDesc12, exerciseGif12, exerciseVideo12, exerciseTitle13,
    exerciseDesc13, exerciseGif13, exerciseVideo13, exerciseTitle14, exerciseDesc14, exerciseGif14, exerciseVideo14, exerciseTitle15, exerciseDesc15,
    exerciseGif15, exerciseVideo15, dayText;
    /**
     * Resource ids rather than strings; they are passed to the int overload of setText, which
     * looks the text up, both in onCreate and in InfoDialog.
     */
    public static int dayTitleRes, planesRes, routineRes, descRes, coachRes, imageRes;

    private TtsSpeaker voiceHelper = null;
    /**
     * Set by pause, info, edit and row taps. It is cleared only by startCountdown, so the timer
     * stays stopped until continue is pressed or onResume restarts it.
     */
    private boolean paused = false;
    /**
     * Set by back and row taps. onPause and onResume treat it like paused, because leaving is not
     * a lifecycle stop that should restart the countdown.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left on the countdown. Every tick overwrites it, so a restart continues from the last
     * tick instead of from ten seconds, e.g. a pause after the tick at 6,300 ms restarts with
     * 6,300.
     */
    private long countdownMillis = 10_000;
    /**
     * Read for the "pito" (beep) and "voz" (voice) switches. Both default to true when the key is
     * absent.
     */
    private SharedPreferences sp;

    /**
     * Starts or restarts the countdown from countdownMillis. The flags must be cleared first, or
     * the first tick would see them still set and cancel the new timer straight away.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        // Tick interval in ms. The progress step below divides by the same 100, so the bar moves
        // one unit per tick.
        long delay = 100;
        // Stops any earlier timer before replacing the reference. Two live timers would both
        // update the views and could both reach onFinish and open the next screen twice.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(countdownMillis, delay) {
            @Override
            public void onTick(long millisRemaining) {
                // Pausing does not cancel the timer. Instead the next tick, within about 100
                // ms, sees a flag and cancels from inside the callback.
                if (!paused && !leaving) {
                    // Whole seconds left, rounded down: 7,450 ms shows 7, and the last tick under
                    // 1,000 ms shows 0.
                    timerText.setText(String.valueOf(millisRemaining / 1000));
                    statusText.setText("");
                    // Remaining time in tenths of a second: 7,450 ms gives 74, and the full 10,000
                    // ms would give 100.
                    int step = (int) (millisRemaining / 100);
                    progressBar.setProgress(step);
                    // Remembering the remaining time is what lets pause and onResume resume from
                    // where the count stopped.
                    countdownMillis = millisRemaining;
                } else {
                    // stop once paused or leaving; the remaining time is kept for a restart
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A pause set after the last tick can still reach onFinish, because the timer was
                // not cancelled yet, so the flags are checked again here before moving on.
                if (paused || leaving) return;
                // Beep on finish unless the "pito" preference is switched off.
                if (sp.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (sp.getBoolean("voz", true)) {
                    // Speaks the title of exercise 1, the first entry in the list.
                    String text = exerciseTitle1;
                    voiceHelper.speak(text);
                }
                progressBar.setProgress(0);
                // No extras are put on this intent, so ActFrags gets nothing from it directly.
                Intent intent = new Intent(Dia17.this, ActFrags.class);
                startActivity(intent);
                // A zero transition makes the switch to the exercise screen happen without
                // animation.
                overridePendingTransition(0, 0);
                // Finishes this activity and those below it in the task that share its affinity,
                // so back from the next screen does not return to this list.
                finishAffinity();
            }
        }.start();

        // Spoken on every start, including the automatic restart from onResume, and not only on
        // the first press of continue.
        if (sp.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            voiceHelper.speak(text);
        }
    }

    @Override
    public void onBackPressed() {
        // Makes the next tick cancel a running countdown, so it cannot finish later and launch
        // ActFrags after the user has left.
        leaving = true;
        finish();
        // finish() only schedules this activity's end, so starting the plan screen afterwards
        // still works.
        Intent intent = new Intent(this, Plan5Est.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);

        // The shared day fields are written before the views below read them. InfoDialog reads the
        // same fields later.
        dayText = "17";
        dayTitleRes = R.string.dia17;
        routineRes = R.string.est_warm_09;
        coachRes = R.string.est_plans_05_desc;
        descRes = R.string.Desc_estiramientob;
        planesRes = R.string.est_plans_05;
        imageRes = R.drawable.est_plans_05;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayText);

        // Kept as strings because they go straight into TextViews. workSeconds labels every row,
        // while restSeconds appears only in InfoDialog.
        workSeconds = "20";
        restSeconds = "15";

        // Each exercise takes four values: a title and description from resources, a GIF URL and a
        // video token. Entry n fills the views ending in n and is what row n's click sends.
        exerciseTitle1 = getResources().getString(R.string.est_27);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_27);
        exerciseGif1 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo1 = OpaqueTokens.tokenEst27;

        exerciseTitle2 = getResources().getString(R.string.est_26);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_26);
        exerciseGif2 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo2 = OpaqueTokens.tokenEst26;

        exerciseTitle3 = getResources().getString(R.string.est_20);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_20);
        exerciseGif3 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo3 = OpaqueTokens.tokenEst20;

        exerciseTitle4 = getResources().getString(R.string.est_19);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_19);
        exerciseGif4 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo4 = OpaqueTokens.tokenEst19;

        exerciseTitle5 = getResources().getString(R.string.est_11);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_11);
        exerciseGif5 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo5 = OpaqueTokens.tokenEst11;

        exerciseTitle6 = getResources().getString(R.string.est_10);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_10);
        exerciseGif6 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo6 = OpaqueTokens.tokenEst10;

        exerciseTitle7 = getResources().getString(R.string.est_46);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_46);
        exerciseGif7 = ExerciseGifUrls.gifEst46Url;
        exerciseVideo7 = OpaqueTokens.tokenEst46;

        exerciseTitle8 = getResources().getString(R.string.est_45);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_45);
        exerciseGif8 = ExerciseGifUrls.gifEst45Url;
        exerciseVideo8 = OpaqueTokens.tokenEst45;

        exerciseTitle9 = getResources().getString(R.string.est_30);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_30);
        exerciseGif9 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo9 = OpaqueTokens.tokenEst30;

        // From here on the entries reuse exercises 1 to 6 in the same order: entry 10 repeats
        // entry 1, and so on up to entry 15, which repeats entry 6.
        exerciseTitle10 = getResources().getString(R.string.est_27);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_27);
        exerciseGif10 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo10 = OpaqueTokens.tokenEst27;

        exerciseTitle11 = getResources().getString(R.string.est_26);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_26);
        exerciseGif11 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo11 = OpaqueTokens.tokenEst26;

        exerciseTitle12 = getResources().getString(R.string.est_20);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_20);
        exerciseGif12 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo12 = OpaqueTokens.tokenEst20;

        exerciseTitle13 = getResources().getString(R.string.est_19);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_19);
        exerciseGif13 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo13 = OpaqueTokens.tokenEst19;

        exerciseTitle14 = getResources().getString(R.string.est_11);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_11);
        exerciseGif14 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo14 = OpaqueTokens.tokenEst11;

        exerciseTitle15 = getResources().getString(R.string.est_10);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_10);
        exerciseGif15 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo15 = OpaqueTokens.tokenEst10;


        ((TextView) findViewById(R.id.text01)).setText(exerciseTitle1);
        ((TextView) findViewById(R.id.text02)).setText(exerciseTitle2);
        ((TextView) findViewById(R.id.text03)).setText(exerciseTitle3);
        ((TextView) findViewById(R.id.text04)).setText(exerciseTitle4);
        ((TextView) findViewById(R.id.text05)).setText(exerciseTitle5);
        ((TextView) findViewById(R.id.text06)).setText(exerciseTitle6);
        ((TextView) findViewById(R.id.text07)).setText(exerciseTitle7);
        ((TextView) findViewById(R.id.text08)).setText(exerciseTitle8);
        ((TextView) findViewById(R.id.text09)).setText(exerciseTitle9);
        ((TextView) findViewById(R.id.text10)).setText(exerciseTitle10);
        ((TextView) findViewById(R.id.text11)).setText(exerciseTitle11);
        ((TextView) findViewById(R.id.text12)).setText(exerciseTitle12);
        ((TextView) findViewById(R.id.text13)).setText(exerciseTitle13);
        ((TextView) findViewById(R.id.text14)).setText(exerciseTitle14);
        ((TextView) findViewById(R.id.text15)).setText(exerciseTitle15);


        // Each row's GIF view gets the URL of the matching entry through ImageLoader.
        GifImageView gifImageView1 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(exerciseGif1).into(gifImageView1);

        GifImageView gifImageView2 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif2).into(gifImageView2);

        GifImageView gifImageView3 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif3).into(gifImageView3);

        GifImageView gifImageView4 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif4).into(gifImageView4);

        GifImageView gifImageView5 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif5).into(gifImageView5);

        GifImageView gifImageView6 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif6).into(gifImageView6);

        GifImageView gifImageView7 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif7).into(gifImageView7);

        GifImageView gifImageView8 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif8).into(gifImageView8);

        GifImageView gifImageView9 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif9).into(gifImageView9);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gifImageView15);

        ((TextView) findViewById(R.id.secs01)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs02)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs03)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs04)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs05)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs06)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs07)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs08)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs09)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs10)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs11)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs12)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs13)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs14)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs15)).setText(workSeconds);

        // Whole rows are clickable, not only their title or GIF.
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

        // Sets both flags, so the next tick cancels a running countdown. Because leaving is set,
        // onPause will not schedule a restart, and the user must press continue after coming back.
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                // The keys "titulo", "desc", "gif" and "video" are the extras this screen sends to
                // DetailActCls. The other rows use the same keys.
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                startActivity(intent);
            }
        });

        // Same pattern as row 1, using entry 2. Each row below uses its own numbered entry.
        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);
                startActivity(intent);
            }
        });

        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);
                startActivity(intent);
            }
        });

        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);
                startActivity(intent);
            }
        });

        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);
                startActivity(intent);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);
                startActivity(intent);
            }
        });

        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);
                startActivity(intent);
            }
        });

        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);
                startActivity(intent);
            }
        });

        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);
                startActivity(intent);
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });

        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });

        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });

        // The last row opens entry 15, which has the same content as entry 6.
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        // The timer views are looked up after the row listeners are attached. That is fine,
        // because the only code that uses them is startCountdown, which runs later.
        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so it drains from the opposite end as the
        // progress value falls.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);

        // The start prompt stays until the first tick clears statusText.
        statusText.setText(R.string.start);
        // The speaker is initialised here. Every speak call comes from a click, a timer
        // callback or onResume, which only run after onCreate.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        ImageView back = findViewById(R.id.buttonClose);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon goes through the same path as the system back key, so it also
                // sets leaving and returns to the plan screen.
                onBackPressed();
            }
        });

        ImageView menuButton = findViewById(R.id.buttonMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The object is built only to show the menu, and no reference to it is kept.
                new MenuDialog(Dia17.this);
            }
        });

        ImageView editButton = findViewById(R.id.buttonEditar);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set here, so the countdown stops and onPause will not restart it
                // when the settings screen opens.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // Assigned after the click handlers are attached but before any of them can fire. Every
        // reader of sp runs from a click, a timer callback or onResume.
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView infoButton = findViewById(R.id.buttonInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing first keeps the countdown from finishing behind the dialog. Dismissing
                // the dialog does not resume it.
                paused = true;
                new InfoDialog(Dia17.this);
            }
        });

        ImageView continueButton = findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press starts from 10,000 ms. Later presses continue from the last
                // saved tick, because startCountdown reads countdownMillis.
                startCountdown();
            }
        });

        ImageView pauseButton = findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken notice comes before the flag is set. The timer itself stops at its
                // next tick, within about 100 ms.
                if (sp.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(text);
                }
                paused = true;
            }
        });
        // Hands the launching intent to the onNewIntent implementation inherited by this class,
        // which it does not override.
        onNewIntent(getIntent());
    }

    /**
     * Non-static inner class, so it can read the activity's fields. The constructor builds and
     * shows the dialog, so creating an instance is all a caller does.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            // A new dialog is created on each tap and is not kept, so repeated taps can stack
            // several dialogs.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the dialog layout's own shape show instead of
            // the default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full screen width but only as tall as its content; together with bottom gravity it
            // sits at the bottom like a sheet.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayText);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(workSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);

            Button ok = dialog.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing only closes the dialog. paused stays set until continue is
                    // pressed.
                    dialog.dismiss();
                }
            });
            // setCancelable(true) above also lets the back key dismiss it.
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // super.onPause is called after the timer has been handled.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the restart, so a later resume does not start the countdown
        // again unless another onPause sets it.
        if (restartOnResume) {
            restartOnResume = false;
            // Continues from the remaining time in countdownMillis and speaks the start prompt
            // again if voice is on.
            startCountdown();
        }
    }
}
