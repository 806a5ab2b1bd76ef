/*
 * Shows one day's stretching routine: onCreate fills public static fields with the day's labels,
 * timings and fifteen exercises, writes them into the layout, and makes each exercise row open a
 * detail screen. Tapping the start arrow begins a short countdown. When it ends, it may call the
 * alert sound and voice, then opens ActFrags and finishes this activity together with those below
 * it that share its affinity. The click handlers, the timer callbacks and onPause share the
 * interrupted and leaving flags. remainingMillis carries the time left from one countdown to the
 * next, so stopping and starting again continues instead of starting over.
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
 * Countdown state lives in instance fields, while the day's content lives in public static fields;
 * as plain class variables the statics keep the last values onCreate wrote even after this
 * activity is finished.
 */
public class Dia25 extends AppCompatActivity {
    /**
     * Slots 01 to 15 each hold a title and description from string resources, a GIF address from
     * ExerciseGifUrls and a value from OpaqueTokens; the four values of a slot are passed
     * unchanged as extras when that slot's row is tapped.
     */
    public static String title01;
    public static String desc01;
    public static String gifUrl01;
    public static String video01;
    public static String title02;
    public static String desc02;
    public static String gifUrl02;
    public static String video02;
    public static String title03;
    public static String desc03;
    public static String gifUrl03;
    public static String video03;
    public static String title04;
    public static String desc04;
    public static String gifUrl04;
    public static String video04;
    public static String title05;
    public static String desc05;
    public static String gifUrl05;
    public static String video05;
    public static String title06;
    public static String desc06;
    public static String gifUrl06;
    public static String video06;
    public static String title07;
    public static String desc07;
    public static String gifUrl07;
    public static String video07;
    public static String title08;
    public static String desc08;
    public static String gifUrl08;
    public static String video08;
    public static String title09;
    public static String desc09;
    public static String gifUrl09;
    public static String video09;
    public static String title10;
    public static String desc10;
    public static String gifUrl10;
    public static String video10;
    public static String title11;
    public static String desc11;
    public static String gifUrl11;
    public static String video11;
    public static String title12;
    public static String desc12;
    public static String gifUrl12;
    public static String video12;
    public static String title13;
    public static String desc13;
    public static String gifUrl13;
    public static String video13;
    public static String title14;
    public static String desc14;
    public static String gifUrl14;
    public static String video14;
    public static String title15;
    public static String desc15;
    public static String gifUrl15;
    public static String video15;

    /**
     * Kept as strings because they go straight into TextViews: secondsPerExercise fills every
     * row's seconds label and the info dialog, secondsRest is shown only in the info dialog.
     */
    public static String secondsPerExercise;
    public static String secondsRest;
    public static String dayNumber;

    /**
     * Resource ids rather than text, so each view resolves them itself through setText(int) or
     * setImageResource.
     */
    public static int planImageRes;
    public static int routineTitleRes;
    public static int routineDescRes;
    public static int coachTextRes;
    public static int dayTitleRes;
    public static int planNameRes;

    private ProgressBar progressBar;
    private TextView timerText;
    private TextView timerSubText;
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate before any handler that passes text to it can run.
     */
    private TtsSpeaker voice = null;

    /**
     * Raised by the pause, info and edit buttons and by row taps; the next onTick then cancels the
     * timer and onFinish returns early. startCountdown clears it.
     */
    private boolean interrupted = false;
    /**
     * Raised by back and by row taps; it stops the timer the same way as interrupted, and onPause
     * also checks it before scheduling a restart.
     */
    private boolean leaving = false;
    /**
     * Latest countdown, kept so a new start or onPause can cancel it; null until the start arrow
     * is first tapped.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in milliseconds. 10000 gives a 10 s first countdown; each tick stores the value it
     * shows, so a countdown stopped after the 6400 tick resumes from 6400 on the next start.
     */
    private long remainingMillis = 10000L;

    /**
     * Raising leaving before finishing makes any still pending countdown callback return early, so
     * it cannot open ActFrags after Plan5Est has been opened instead.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        startActivity(new Intent(this, Plan5Est.class));
    }

    /**
     * Builds and starts a fresh countdown from remainingMillis, called by the start arrow and by
     * onResume. Both flags are cleared first, since a flag left raised would make the first tick
     * cancel the new timer at once.
     */
    private void startCountdown() {
        interrupted = false;
        leaving = false;
        // Built once here and captured by onFinish.
        final Intent nextActivity = new Intent(this, ActFrags.class);
        // remainingMillis is the duration and 100 the tick interval, which matches onTick's
        // progress scale of one unit per 100 ms.
        CountdownTimer countdown = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // Covers a pause, dialog or exit that happened after the last tick, which would
                // otherwise still move on to the next screen.
                if (interrupted || leaving) return;
                // Both "pito" and "voz" default to true when never set, so sound and speech stay
                // on until turned off in the preferences.
                if (Dia25.this.prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(Dia25.this.getApplicationContext());
                }
                if (Dia25.this.prefs.getBoolean("voz", true)) {
                    // The title of slot 01 is the one announced as the countdown ends.
                    String text = title01;
                    voice.speak( text);
                }
                progressBar.setProgress(0);
                // Opened with no transition animation; finishAffinity then removes this activity
                // and those below it that share its affinity, so going back from ActFrags does not
                // land here.
                startActivity(nextActivity);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

            @Override
            public void onTick(long ms) {
                // The timer is cancelled on the first tick after a flag is raised, so it stops at
                // most one interval later and remainingMillis keeps the previous tick's value.
                if (interrupted || leaving) {
                    cancel();
                    return;
                }
                // Whole seconds, truncated: 6400 ms shows "6", and the last second shows "0".
                timerText.setText(String.valueOf(ms / 1000L));
                // Clears the start hint that onCreate put in timerSubText.
                timerSubText.setText("");
                // Progress in 100 ms steps: 10000 gives 100 and 6400 gives 64.
                progressBar.setProgress((int) (ms / 100L));
                remainingMillis = ms;
            }
        };
        // Cancelling the earlier timer before replacing the reference keeps a second tap on start
        // from leaving two timers updating the same views.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = countdown;
        countdown.start();
        // Runs on every start, including each restart from onResume, so the start phrase is
        // repeated after the screen returns.
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            voice.speak( text);
        }
    }

    /**
     * Order matters here: the layout must be set before any findViewById, and the static day
     * fields must be filled before the views and InfoDialog read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        // Day values shared by the header views and by InfoDialog.
        dayNumber = "25";
        dayTitleRes = R.string.dia25;
        routineTitleRes = R.string.est_warm_09;
        coachTextRes = R.string.est_plans_05_desc;
        routineDescRes = R.string.Desc_estiramientob;
        planNameRes = R.string.est_plans_05;
        planImageRes = R.drawable.est_plans_05;
        ((ImageView) findViewById(R.id.image)).setImageResource(planImageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);
        //Tiempo  descanso
        secondsPerExercise = "20";
        // Shown only in the info dialog; nothing here counts down a rest period.
        secondsRest = "15";
        //Ejercicios

        title01 = getResources().getString(R.string.est_06);
        desc01 = getResources().getString(R.string.Desc_est_06);
        gifUrl01 = ExerciseGifUrls.gifEst06Url;
        video01 = OpaqueTokens.videoEst06;

        title02 = getResources().getString(R.string.est_07);
        desc02 = getResources().getString(R.string.Desc_est_07);
        gifUrl02 = ExerciseGifUrls.gifEst07Url;
        video02 = OpaqueTokens.videoEst07;

        title03 = getResources().getString(R.string.est_08);
        desc03 = getResources().getString(R.string.Desc_est_08);
        gifUrl03 = ExerciseGifUrls.gifEst08Url;
        video03 = OpaqueTokens.videoEst08;

        title04 = getResources().getString(R.string.est_09);
        desc04 = getResources().getString(R.string.Desc_est_09);
        gifUrl04 = ExerciseGifUrls.gifEst09Url;
        video04 = OpaqueTokens.videoEst09;

        title05 = getResources().getString(R.string.est_10);
        desc05 = getResources().getString(R.string.Desc_est_10);
        gifUrl05 = ExerciseGifUrls.gifEst10Url;
        video05 = OpaqueTokens.videoEst10;

        title06 = getResources().getString(R.string.est_11);
        desc06 = getResources().getString(R.string.Desc_est_11);
        gifUrl06 = ExerciseGifUrls.gifEst11Url;
        video06 = OpaqueTokens.videoEst11;

        // Slot numbers, not resource numbers, decide which row shows an exercise, so from slot 07
        // on the resources jump to 26, 27, 30, 31, then 63, 70, 71, 72 and 69.
        title07 = getResources().getString(R.string.est_26);
        desc07 = getResources().getString(R.string.Desc_est_26);
        gifUrl07 = ExerciseGifUrls.gifEst26Url;
        video07 = OpaqueTokens.videoEst26;

        title08 = getResources().getString(R.string.est_27);
        desc08 = getResources().getString(R.string.Desc_est_27);
        gifUrl08 = ExerciseGifUrls.gifEst27Url;
        video08 =OpaqueTokens.videoEst27;

        title09 = getResources().getString(R.string.est_30);
        desc09 = getResources().getString(R.string.Desc_est_30);
        gifUrl09 = ExerciseGifUrls.gifEst30Url;
        video09 = OpaqueTokens.videoEst30;

        title10 = getResources().getString(R.string.est_31);
        desc10 = getResources().getString(R.string.Desc_est_31);
        gifUrl10 = ExerciseGifUrls.gifEst31Url;
        video10 = OpaqueTokens.videoEst31;

        title11 = getResources().getString(R.string.est_63);
        desc11 = getResources().getString(R.string.Desc_est_63);
        gifUrl11 = ExerciseGifUrls.gifEst63Url;
        video11 = OpaqueTokens.videoEst63;

        title12 = getResources().getString(R.string.est_70);
        desc12 = getResources().getString(R.string.Desc_est_70);
        gifUrl12 = ExerciseGifUrls.gifEst70Url;
        video12 = OpaqueTokens.videoEst70;

        title13 = getResources().getString(R.string.est_71);
        desc13 = getResources().getString(R.string.Desc_est_71);
        gifUrl13 = ExerciseGifUrls.gifEst71Url;
        video13 = OpaqueTokens.videoEst71;

        title14 = getResources().getString(R.string.est_72);
        desc14 = getResources().getString(R.string.Desc_est_72);
        gifUrl14 = ExerciseGifUrls.gifEst72Url;
        video14 = OpaqueTokens.videoEst72;

        title15 = getResources().getString(R.string.est_69);
        desc15 = getResources().getString(R.string.Desc_est_69);
        gifUrl15 = ExerciseGifUrls.gifEst69Url;
        video15 = OpaqueTokens.videoEst69;


        ((TextView) findViewById(R.id.text01)).setText(title01);
        ((TextView) findViewById(R.id.text02)).setText(title02);
        ((TextView) findViewById(R.id.text03)).setText(title03);
        ((TextView) findViewById(R.id.text04)).setText(title04);
        ((TextView) findViewById(R.id.text05)).setText(title05);
        ((TextView) findViewById(R.id.text06)).setText(title06);
        ((TextView) findViewById(R.id.text07)).setText(title07);
        ((TextView) findViewById(R.id.text08)).setText(title08);
        ((TextView) findViewById(R.id.text09)).setText(title09);
        ((TextView) findViewById(R.id.text10)).setText(title10);
        ((TextView) findViewById(R.id.text11)).setText(title11);
        ((TextView) findViewById(R.id.text12)).setText(title12);
        ((TextView) findViewById(R.id.text13)).setText(title13);
        ((TextView) findViewById(R.id.text14)).setText(title14);
        ((TextView) findViewById(R.id.text15)).setText(title15);

        // Each GIF view loads the address of the slot with the same number through ImageLoader
        // bound to this activity.
        GifImageView gif01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(gifUrl01).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifUrl02).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifUrl03).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifUrl04).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifUrl05).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifUrl06).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifUrl07).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifUrl08).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifUrl09).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gifUrl10).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gifUrl11).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gifUrl12).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gifUrl13).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gifUrl14).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gifUrl15).into(gif15);

        ((TextView) findViewById(R.id.secs01)).setText(secondsPerExercise);
        ((TextView) findViewById(R.id.secs02)).setText(secondsPerExercise);
        ((TextView) findViewById(R.id.secs03)).setText(secondsPerExercise);
        ((TextView) findViewById(R.id.secs04)).setText(secondsPerExercise);
        ((TextView) findViewById(R.id.secs05)).setText(secondsPerExercise);

        ((TextView) findViewById(R.id.secs06)).setText(secondsPerExercise);
        ((TextView) findViewById(R.id.secs07)).setText(secondsPerExercise);
        ((TextView) findViewById(R.id.secs08)).setText(secondsPerExercise);
        ((TextView) findViewById(R.id.secs09)).setText(secondsPerExercise);
        ((TextView) findViewById(R.id.secs10)).setText(secondsPerExercise);

        ((TextView) findViewById(R.id.secs11)).setText(secondsPerExercise);
        ((TextView) findViewById(R.id.secs12)).setText(secondsPerExercise);
        ((TextView) findViewById(R.id.secs13)).setText(secondsPerExercise);
        ((TextView) findViewById(R.id.secs14)).setText(secondsPerExercise);
        ((TextView) findViewById(R.id.secs15)).setText(secondsPerExercise);

        // The casts assume each layoutEjer id is a LinearLayout in activity_clase_est_planes.
        LinearLayout layout01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layout02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layout03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layout04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layout05 = (LinearLayout) findViewById(R.id.layoutEjer05);

        LinearLayout layout06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layout07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layout08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layout09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layout10 = (LinearLayout) findViewById(R.id.layoutEjer10);

        LinearLayout layout11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layout12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layout13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layout14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layout15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // All fifteen row listeners follow this pattern with their own slot: raise both flags so a
        // running countdown stops on its next tick and onPause skips a restart, then open
        // DetailActCls with the slot's values under titulo, desc, gif and video. On return, start
        // has to be tapped again and continues from remainingMillis.
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title01);
                nextScreen.putExtra("desc", desc01);
                nextScreen.putExtra("gif", gifUrl01);
                nextScreen.putExtra("video", video01);
                startActivity(nextScreen);
            }
        });
        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title02);
                nextScreen.putExtra("desc", desc02);
                nextScreen.putExtra("gif", gifUrl02);
                nextScreen.putExtra("video", video02);
                startActivity(nextScreen);
            }
        });
        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title03);
                nextScreen.putExtra("desc", desc03);
                nextScreen.putExtra("gif", gifUrl03);
                nextScreen.putExtra("video", video03);
                startActivity(nextScreen);
            }
        });
        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title04);
                nextScreen.putExtra("desc", desc04);
                nextScreen.putExtra("gif", gifUrl04);
                nextScreen.putExtra("video", video04);
                startActivity(nextScreen);
            }
        });
        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title05);
                nextScreen.putExtra("desc", desc05);
                nextScreen.putExtra("gif", gifUrl05);
                nextScreen.putExtra("video", video05);
                startActivity(nextScreen);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title06);
                nextScreen.putExtra("desc", desc06);
                nextScreen.putExtra("gif", gifUrl06);
                nextScreen.putExtra("video", video06);
                startActivity(nextScreen);
            }
        });
        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title07);
                nextScreen.putExtra("desc", desc07);
                nextScreen.putExtra("gif", gifUrl07);
                nextScreen.putExtra("video", video07);
                startActivity(nextScreen);
            }
        });
        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title08);
                nextScreen.putExtra("desc", desc08);
                nextScreen.putExtra("gif", gifUrl08);
                nextScreen.putExtra("video", video08);
                startActivity(nextScreen);
            }
        });
        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title09);
                nextScreen.putExtra("desc", desc09);
                nextScreen.putExtra("gif", gifUrl09);
                nextScreen.putExtra("video", video09);
                startActivity(nextScreen);
            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title10);
                nextScreen.putExtra("desc", desc10);
                nextScreen.putExtra("gif", gifUrl10);
                nextScreen.putExtra("video", video10);
                startActivity(nextScreen);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title11);
                nextScreen.putExtra("desc", desc11);
                nextScreen.putExtra("gif", gifUrl11);
                nextScreen.putExtra("video", video11);
                startActivity(nextScreen);
            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title12);
                nextScreen.putExtra("desc", desc12);
                nextScreen.putExtra("gif", gifUrl12);
                nextScreen.putExtra("video", video12);
                startActivity(nextScreen);
            }
        });
        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title13);
                nextScreen.putExtra("desc", desc13);
                nextScreen.putExtra("gif", gifUrl13);
                nextScreen.putExtra("video", video13);
                startActivity(nextScreen);
            }
        });
        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title14);
                nextScreen.putExtra("desc", desc14);
                nextScreen.putExtra("gif", gifUrl14);
                nextScreen.putExtra("video", video14);
                startActivity(nextScreen);
            }
        });
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent nextScreen = new Intent(getApplicationContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title15);
                nextScreen.putExtra("desc", desc15);
                nextScreen.putExtra("gif", gifUrl15);
                nextScreen.putExtra("video", video15);
                startActivity(nextScreen);
            }
        });

        // Rotating by 180 degrees draws the bar flipped, so it shrinks from the other side as
        // progress falls from 100 toward 0.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setRotation(180.0F);
        timerText = (TextView) findViewById(R.id.timer);
        timerSubText = (TextView) findViewById(R.id.timer2);
        // Start hint, shown until the first tick clears it.
        timerSubText.setText(R.string.start);
        //TTS
        voice = new TtsSpeaker();
        // Initialised before the start and pause listeners are registered, so voice is ready for
        // their first call.
        voice.init(this);
        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button goes through onBackPressed to get the same leaving flag and the
                // move to Plan5Est.
                onBackPressed();
            }
        });
        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the info, edit and row handlers, this one leaves both flags alone, so a
                // running countdown is not stopped by it.
                new MenuDialog(Dia25.this);
            }
        });
        ImageView buttonEditar = (ImageView) findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only interrupted is raised: the countdown stops on its next tick, and because
                // the flag is set onPause leaves restartOnResume false, so returning from
                // UserSettingsActivity does not restart it.
                interrupted = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // prefs is assigned after some listeners are registered but before any click can run. The
        // start, pause and timer callbacks read it only at click, tick or onResume time.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                // Stops a running countdown on its next tick; tapping start afterwards resumes
                // from the stored remaining time.
                new InfoDialog(Dia25.this);
            }
        });
        ImageView startArrow = (ImageView) findViewById(R.id.continuar);
        startArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts from remainingMillis; a timer already running is cancelled
                // inside startCountdown, so repeated taps do not stack.
                startCountdown();
            }
        });
        ImageView pauseBtn = (ImageView) findViewById(R.id.pausa);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the pause phrase to voice only when "voz" is on. The timer itself is not
                // cancelled here but by the next onTick once interrupted is set.
                if (prefs.getBoolean("voz", true)) {
                    String text = Dia25.this.getResources().getString(R.string.sn_pause);
                    voice.speak( text);
                }
                interrupted = true;
            }
        });
        // Dia25 does not override onNewIntent, so the launch intent goes to the inherited
        // implementation.
        onNewIntent(getIntent());
    }

    /**
     * Non-static inner class whose constructor builds, fills and shows a dialog describing the day
     * from the static fields; it keeps no reference to the dialog after showing it.
     */
    public class InfoDialog {
        InfoDialog(Context ctx) {
            // requestWindowFeature must come before setContentView, which is why the title is
            // removed before the layout is set.
            Dialog dlg = new Dialog(ctx);
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setCancelable(true);
            // A transparent window background lets the layout's own background show at the edges.
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dlg.setContentView(R.layout.dialog_info_planes_rutina);
            // Full screen width with height wrapping the content; with the gravity below, the
            // dialog sits at the bottom of the screen.
            dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dlg.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dlg.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dlg.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dlg.findViewById(R.id.textPlanes)).setText(planNameRes);
            ((TextView) dlg.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dlg.findViewById(R.id.textDesc)).setText(routineDescRes);
            ((TextView) dlg.findViewById(R.id.textTimeEx)).setText(secondsPerExercise);
            ((TextView) dlg.findViewById(R.id.textTimeRest)).setText(secondsRest);
            ((TextView) dlg.findViewById(R.id.textCoach)).setText(coachTextRes);
            ((Button) dlg.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dlg is a local that is never reassigned, so the listener can capture it and
                    // dismiss this same dialog.
                    dlg.dismiss();
                }
            });
            // Shown last, after every field has been filled.
            dlg.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            // cancel stops the timer without updating remainingMillis, so the restart in onResume
            // begins from the last tick's value.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting so a later resume without a new pause does not
        // start a second countdown; startCountdown also clears both flags and passes the start
        // phrase to voice again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
