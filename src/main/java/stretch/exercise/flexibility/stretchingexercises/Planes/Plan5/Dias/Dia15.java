/*
 * Shows one day's routine before it starts: onCreate fills the public static day fields, builds
 * fifteen exercise rows and wires the header buttons. Tapping continuar runs a countdown whose
 * ticks update the timer text and the reversed progress bar. When it ends without being stopped,
 * it beeps and speaks if allowed, opens ActFrags and closes the task's activities. The interrupted
 * and leaving flags are shared by the buttons, row taps, lifecycle methods and the timer; they
 * make a running countdown cancel itself on its next tick. remainingMillis lets every restart pick
 * up where the last tick left off.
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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * The screen for day 15 of plan 5, like its sibling days: fifteen exercise rows with GIFs (a row
 * opens the exercise detail), info, settings, menu, and a 10 s start countdown that opens ActFrags.
 * Plan 5 repeats its days every ten (day 5, 15 and 25 alike), so the day holds day 5's and day 25's
 * exercises and times. The fields are public static because the workout fragments read them.
 */
public class Dia15 extends AppCompatActivity {
    /**
     * Each numbered group matches the row of the same number on screen; onCreate reassigns all of
     * them every time it runs.
     */
    public static String exerciseTitle1, exerciseDesc1, gifUrl1, videoUrl1;
    public static String exerciseTitle2, exerciseDesc2, gifUrl2, videoUrl2;
    public static String exerciseTitle3, exerciseDesc3, gifUrl3, videoUrl3;
    public static String exerciseTitle4, exerciseDesc4, gifUrl4, videoUrl4;
    public static String exerciseTitle5, exerciseDesc5, gifUrl5, videoUrl5;
    public static String exerciseTitle6, exerciseDesc6, gifUrl6, videoUrl6;
    public static String exerciseTitle7, exerciseDesc7, gifUrl7, videoUrl7;
    public static String exerciseTitle8, exerciseDesc8, gifUrl8, videoUrl8;
    public static String exerciseTitle9, exerciseDesc9, gifUrl9, videoUrl9;
    public static String exerciseTitle10, exerciseDesc10, gifUrl10, videoUrl10;
    public static String exerciseTitle11, exerciseDesc11, gifUrl11, videoUrl11;
    public static String exerciseTitle12, exerciseDesc12, gifUrl12, videoUrl12;
    public static String exerciseTitle13, exerciseDesc13, gifUrl13, videoUrl13;
    public static String exerciseTitle14, exerciseDesc14, gifUrl14, videoUrl14;
    public static String exerciseTitle15, exerciseDesc15, gifUrl15, videoUrl15;
    /**
     * Kept as strings because they go straight into TextViews: exerciseSeconds beside every row
     * and in the info sheet, restSeconds only in the info sheet.
     */
    public static String exerciseSeconds, restSeconds, dayNumber;
    /**
     * Resource ids, passed to setText or setImageResource rather than resolved to values here.
     */
    public static int imageRes, dayTitleRes, routineTitleRes, routineDescRes, coachTextRes, planNameRes;

    /**
     * One of four parallel view-id tables indexed by row 0 to 14; onCreate loops up to
     * ROW_IDS.length, so all four must keep the same length and the same order as the numbered
     * exercise fields.
     */
    private static final int[] TEXT_IDS = {R.id.text01, R.id.text02, R.id.text03, R.id.text04, R.id.text05,
            R.id.text06, R.id.text07, R.id.text08, R.id.text09, R.id.text10, R.id.text11, R.id.text12, R.id.text13,
            R.id.text14, R.id.text15};
    private static final int[] GIF_IDS = {R.id.gif01, R.id.gif02, R.id.gif03, R.id.gif04, R.id.gif05, R.id.gif06,
            R.id.gif07, R.id.gif08, R.id.gif09, R.id.gif10, R.id.gif11, R.id.gif12, R.id.gif13, R.id.gif14, R.id.gif15};
    private static final int[] SECS_IDS = {R.id.secs01, R.id.secs02, R.id.secs03, R.id.secs04, R.id.secs05,
            R.id.secs06, R.id.secs07, R.id.secs08, R.id.secs09, R.id.secs10, R.id.secs11, R.id.secs12, R.id.secs13,
            R.id.secs14, R.id.secs15};
    private static final int[] ROW_IDS = {R.id.layoutEjer01, R.id.layoutEjer02, R.id.layoutEjer03, R.id.layoutEjer04,
            R.id.layoutEjer05, R.id.layoutEjer06, R.id.layoutEjer07, R.id.layoutEjer08, R.id.layoutEjer09,
            R.id.layoutEjer10, R.id.layoutEjer11, R.id.layoutEjer12, R.id.layoutEjer13, R.id.layoutEjer14,
            R.id.layoutEjer15};

    private ProgressBar progressBar;
    private TextView timerText;
    private TextView timerSubText;
    private SharedPreferences prefs;
    /**
     * Created in onCreate before any button can use it; every speak call is gated on the voz
     * preference, which defaults to true.
     */
    private TtsSpeaker voice = null;
    /**
     * Set by a row tap, settings, info and pause; the timer's next tick then cancels it and
     * onFinish does nothing. Only startCountdown clears it.
     */
    private boolean interrupted = false;
    /**
     * Set by back and by row taps, with the same effect on the timer; like interrupted, it also
     * keeps onPause from scheduling a restart.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in ms, overwritten on every tick and used as the length of the next timer, so a
     * restart at 6300 ms runs 6.3 s rather than 10 s; this class never sets it back to 10000.
     */
    private long remainingMillis = 10000L;

    @Override
    public void onBackPressed() {
        // Set before finish so a running countdown's next tick cancels it instead of opening
        // ActFrags.
        leaving = true;
        finish();
        // Opens Plan5Est explicitly instead of relying on whatever lies below in the back stack.
        startActivity(new Intent(this, Plan5Est.class));
    }

    private void startCountdown() {
        // Both flags are cleared first; left set, the new timer's first tick would cancel it at
        // once.
        interrupted = false;
        leaving = false;
        // Cancels any earlier timer so two never run together and both reach onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms, starting from whatever remainingMillis holds.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // A finish that arrives after a row tap, pause or back does nothing, so ActFrags
                // never opens over another screen.
                if (interrupted || leaving) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the first row's title, exerciseTitle1.
                    voice.speak(exerciseTitle1);
                }
                progressBar.setProgress(0);
                startActivity(new Intent(Dia15.this, ActFrags.class));
                // Zero enter and exit animations make the switch to ActFrags immediate.
                overridePendingTransition(0, 0);
                // Closes this activity and those below it in the task that share its affinity, so
                // going back from the workout does not return here.
                finishAffinity();
            }

            @Override
            public void onTick(long ms) {
                if (interrupted || leaving) {
                    cancel();
                    return;
                }
                // Whole seconds, truncated: 9900 ms shows 9 and 950 ms shows 0.
                timerText.setText(String.valueOf(ms / 1000L));
                timerSubText.setText("");
                // Tenths of a second: a full 10000 ms gives 100 and 4550 ms gives 45, so the bar
                // falls toward 0 as time runs out.
                progressBar.setProgress((int) (ms / 100L));
                // Saved on each tick so a later stop and restart resume from this point.
                remainingMillis = ms;
            }
        }.start();
        if (prefs.getBoolean("voz", true)) {
            // Spoken after start(), so the prompt plays while the countdown is already running.
            voice.speak(getResources().getString(R.string.start2));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        // Header values for this day, kept in static fields so InfoDialog can read them back
        // later.
        dayNumber = "15";
        dayTitleRes = R.string.dia15;
        routineTitleRes = R.string.est_warm_09;
        coachTextRes = R.string.est_plans_05_desc;
        routineDescRes = R.string.Desc_estiramientob;
        planNameRes = R.string.est_plans_05;
        imageRes = R.drawable.est_plans_05;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);
        // Shown exactly as written; nothing in this class parses them as numbers.
        exerciseSeconds = "20";
        restSeconds = "15";

        // Each row takes its title and description from string resources and its GIF and video
        // from static tables; the exercise numbers are not consecutive, so the order here alone
        // sets the order on screen.
        exerciseTitle1 = getResources().getString(R.string.est_06);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_06);
        gifUrl1 = ExerciseGifUrls.gifEst06Url;
        videoUrl1 = OpaqueTokens.videoEst06;
        exerciseTitle2 = getResources().getString(R.string.est_07);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_07);
        gifUrl2 = ExerciseGifUrls.gifEst07Url;
        videoUrl2 = OpaqueTokens.videoEst07;
        exerciseTitle3 = getResources().getString(R.string.est_08);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_08);
        gifUrl3 = ExerciseGifUrls.gifEst08Url;
        videoUrl3 = OpaqueTokens.videoEst08;
        exerciseTitle4 = getResources().getString(R.string.est_09);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_09);
        gifUrl4 = ExerciseGifUrls.gifEst09Url;
        videoUrl4 = OpaqueTokens.videoEst09;
        exerciseTitle5 = getResources().getString(R.string.est_10);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_10);
        gifUrl5 = ExerciseGifUrls.gifEst10Url;
        videoUrl5 = OpaqueTokens.videoEst10;
        exerciseTitle6 = getResources().getString(R.string.est_11);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_11);
        gifUrl6 = ExerciseGifUrls.gifEst11Url;
        videoUrl6 = OpaqueTokens.videoEst11;
        exerciseTitle7 = getResources().getString(R.string.est_26);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_26);
        gifUrl7 = ExerciseGifUrls.gifEst26Url;
        videoUrl7 = OpaqueTokens.videoEst26;
        exerciseTitle8 = getResources().getString(R.string.est_27);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_27);
        gifUrl8 = ExerciseGifUrls.gifEst27Url;
        videoUrl8 = OpaqueTokens.videoEst27;
        exerciseTitle9 = getResources().getString(R.string.est_30);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_30);
        gifUrl9 = ExerciseGifUrls.gifEst30Url;
        videoUrl9 = OpaqueTokens.videoEst30;
        exerciseTitle10 = getResources().getString(R.string.est_31);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_31);
        gifUrl10 = ExerciseGifUrls.gifEst31Url;
        videoUrl10 = OpaqueTokens.videoEst31;
        exerciseTitle11 = getResources().getString(R.string.est_63);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_63);
        gifUrl11 = ExerciseGifUrls.gifEst63Url;
        videoUrl11 = OpaqueTokens.videoEst63;
        exerciseTitle12 = getResources().getString(R.string.est_70);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_70);
        gifUrl12 = ExerciseGifUrls.gifEst70Url;
        videoUrl12 = OpaqueTokens.videoEst70;
        exerciseTitle13 = getResources().getString(R.string.est_71);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_71);
        gifUrl13 = ExerciseGifUrls.gifEst71Url;
        videoUrl13 = OpaqueTokens.videoEst71;
        exerciseTitle14 = getResources().getString(R.string.est_72);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_72);
        gifUrl14 = ExerciseGifUrls.gifEst72Url;
        videoUrl14 = OpaqueTokens.videoEst72;
        exerciseTitle15 = getResources().getString(R.string.est_69);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_69);
        gifUrl15 = ExerciseGifUrls.gifEst69Url;
        videoUrl15 = OpaqueTokens.videoEst69;

        // Snapshots of the static fields as just assigned; the row listeners read these arrays, so
        // a later change to the statics does not change what a row opens.
        final String[] titles = {exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5,
                exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10,
                exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15};
        final String[] descs = {exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5,
                exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10,
                exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15};
        final String[] gifs = {gifUrl1, gifUrl2, gifUrl3, gifUrl4, gifUrl5,
                gifUrl6, gifUrl7, gifUrl8, gifUrl9, gifUrl10,
                gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15};
        final String[] videos = {videoUrl1, videoUrl2, videoUrl3, videoUrl4, videoUrl5,
                videoUrl6, videoUrl7, videoUrl8, videoUrl9, videoUrl10,
                videoUrl11, videoUrl12, videoUrl13, videoUrl14, videoUrl15};
        for (int i = 0; i < ROW_IDS.length; i++) {
            // An effectively final copy of i, which the anonymous listener needs in order to
            // capture it.
            final int row = i;
            ((TextView) findViewById(TEXT_IDS[row])).setText(titles[row]);
            // Loads the row's GIF from its URL into that row's GifImageView.
            ImageLoader.with(this).load(gifs[row]).into((GifImageView) findViewById(GIF_IDS[row]));
            ((TextView) findViewById(SECS_IDS[row])).setText(exerciseSeconds);
            findViewById(ROW_IDS[row]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both flags are set, so the countdown cancels on its next tick and onPause
                    // schedules no restart; after returning, only continuar starts it again.
                    interrupted = true;
                    leaving = true;
                    Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                    // DetailActCls receives the row's title, description, GIF and video under
                    // these four keys.
                    nextScreen.putExtra("titulo", titles[row]);
                    nextScreen.putExtra("desc", descs[row]);
                    nextScreen.putExtra("gif", gifs[row]);
                    nextScreen.putExtra("video", videos[row]);
                    startActivity(nextScreen);
                }
            });
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the falling progress value drains the bar from the opposite end.
        progressBar.setRotation(180.0F);
        timerText = (TextView) findViewById(R.id.timer);
        timerSubText = (TextView) findViewById(R.id.timer2);
        // This prompt stays until the first tick replaces it with an empty string.
        timerSubText.setText(R.string.start);
        voice = new TtsSpeaker();
        voice.init(this);
        // Holds the two switches read here: pito gates the alert sound and voz gates speech, and
        // both count as true when unset.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the system back key, setting leaving and opening
                // Plan5Est.
                onBackPressed();
            }
        });
        findViewById(R.id.buttonMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instance is not kept, and since no flag is set, a running countdown carries
                // on.
                new MenuDialog(Dia15.this);
            }
        });
        findViewById(R.id.buttonEditar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only interrupted is set, so the countdown stops at its next tick and onPause
                // schedules no restart; continuar resumes it from remainingMillis.
                interrupted = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        findViewById(R.id.buttonInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown while the info sheet is open; dismissing the sheet does not
                // restart it.
                interrupted = true;
                new InfoDialog(Dia15.this);
            }
        });
        findViewById(R.id.continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only way to begin the countdown, because onCreate never calls
                // startCountdown; later taps resume from remainingMillis.
                startCountdown();
            }
        });
        findViewById(R.id.pausa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    voice.speak(getResources().getString(R.string.sn_pause));
                }
                // The timer cancels on its next tick, within 100 ms, and remainingMillis keeps the
                // value of the last tick for continuar.
                interrupted = true;
            }
        });
    }

    /** The day's info sheet: day, plan, routine, description, times and coach text. */
    public class InfoDialog {
        /**
         * Builds and shows the sheet in one step, so callers only need to construct it.
         */
        InfoDialog(Context ctx) {
            Dialog dlg = new Dialog(ctx);
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setCancelable(true);
            // A transparent window background leaves only the layout's own background visible.
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dlg.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and the height of its content, placed at the bottom and animated with
            // DialogAnimation.
            dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dlg.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dlg.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dlg.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dlg.findViewById(R.id.textPlanes)).setText(planNameRes);
            ((TextView) dlg.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dlg.findViewById(R.id.textDesc)).setText(routineDescRes);
            ((TextView) dlg.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dlg.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dlg.findViewById(R.id.textCoach)).setText(coachTextRes);
            ((Button) dlg.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            dlg.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a second resume without another pause starts
        // nothing.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
