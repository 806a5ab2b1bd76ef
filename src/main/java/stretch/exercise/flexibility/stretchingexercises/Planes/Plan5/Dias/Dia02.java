/*
 * Runs the screen for day 2 of a stretching plan: onCreate fills public static routine and
 * exercise fields from resources, shows fifteen exercise rows with title, animated image and
 * duration, and wires the buttons. The continuar button calls startCountdown, which counts down
 * from remainingMillis and, on reaching the end, sounds an alert, speaks the first exercise title
 * and switches to ActFrags. The paused and mStopHandler flags are shared by the buttons, the
 * exercise rows and the timer callbacks. Setting either flag stops the count at its next tick, and
 * the last ticked value is kept for a later resume. onPause stops a running count and onResume
 * restarts it, while a count the user paused stays paused. onCreate must assign preferences and
 * voice before any click or onResume can reach startCountdown.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias;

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
 * Countdown state lives in instance fields, while routine and exercise data live in public static
 * fields that every onCreate of this class overwrites with day 2's values.
 */
public class Dia02 extends AppCompatActivity {

    /**
     * Shows whole seconds left, remainingMillis / 1000 truncated; 7350 ms remaining shows 7.
     */
    private TextView timerText;
    /**
     * Shows the start prompt from onCreate until the first active tick replaces it with an empty
     * string.
     */
    private TextView statusText;
    /**
     * Its progress is the remaining time in units of 100 ms, set on each active tick and forced to
     * 0 at the end.
     */
    private ProgressBar progressBar;
    /**
     * Read for the "pito" and "voz" flags, both true when the key is absent; assigned in onCreate
     * before any click can read it.
     */
    private SharedPreferences preferences;

    /**
     * Stays null until onCreate creates and initialises it; every speak call happens after that.
     */
    private TtsSpeaker voice = null;

    /**
     * Set by the pause button, the exercise rows, the edit button and the info button; only
     * startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Set by the back path and the exercise rows and cleared only by startCountdown. Like paused,
     * it is checked on every tick and in onFinish rather than cancelling the timer at once.
     */
    private boolean mStopHandler = false;
    /**
     * At most one timer is kept here; startCountdown cancels the previous one before replacing it,
     * so two counts never update the views together.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Where the next startCountdown begins, starting at 10000 ms. Each active tick overwrites it,
     * so a restart continues from the last ticked value instead of from 10 s.
     */
    private long remainingMillis = 10000;

    /**
     * Sets mStopHandler before finishing so a running count cancels at its next tick and onFinish
     * cannot open ActFrags after this screen is gone; the flag also keeps onPause from scheduling
     * a restart. The close button routes here too.
     */
    @Override
    public void onBackPressed() {
        mStopHandler = true;
        finish();
        startActivity(new Intent(this, Plan5Est.class));
    }

    //tiempo rutina en segundos
    public static String exerciseSeconds;
    //descanso rutina en segundos
    public static String restSeconds;

    //valores de la rutina:
    public static int dayTitleRes, planesTitleRes, coachTextRes, imageRes, routineDescRes, routineTitleRes;
    /**
     * Kept as a String so setText shows "2" as text. The int fields on the line above are resource
     * ids and go through TextView.setText(int), which looks them up in the resources.
     */
    public static String dayNumber;

    //Valores del ejercicio 1:
    public static String exerciseTitle01, exerciseDesc01, exerciseGif01;
    /**
     * Each exercise is a group of four static strings: title, description, image URL and a video
     * value taken from OpaqueTokens. This class only passes the video value on as the "video"
     * extra.
     */
    public static String exerciseVideo01;
    //Valores del ejercicio 2:
    public static String exerciseTitle02, exerciseDesc02, exerciseGif02;
    public static String exerciseVideo02;
    //Valores del ejercicio 3:
    public static String exerciseTitle03, exerciseDesc03, exerciseGif03;
    public static String exerciseVideo03;
    //Valores del ejercicio 4:
    public static String exerciseTitle04, exerciseDesc04, exerciseGif04;
    public static String exerciseVideo04;
    //Valores del ejercicio 5:
    public static String exerciseTitle05, exerciseDesc05, exerciseGif05;
    public static String exerciseVideo05;
    //Valores del ejercicio 6:
    public static String exerciseTitle06, exerciseDesc06, exerciseGif06;
    public static String exerciseVideo06;
    //Valores del ejercicio 7:
    public static String exerciseTitle07, exerciseDesc07, exerciseGif07;
    public static String exerciseVideo07;
    //Valores del ejercicio 8:
    public static String exerciseTitle08, exerciseDesc08, exerciseGif08;
    public static String exerciseVideo08;
    //Valores del ejercicio 9:
    public static String exerciseTitle09, exerciseDesc09, exerciseGif09;
    public static String exerciseVideo09;
    //Valores del ejercicio 10:
    public static String exerciseTitle10, exerciseDesc10, exerciseGif10;
    public static String exerciseVideo10;
    //Valores del ejercicio 11:
    public static String exerciseTitle11, exerciseDesc11, exerciseGif11;
    public static String exerciseVideo11;
    //Valores del ejercicio 12:
    public static String exerciseTitle12, exerciseDesc12, exerciseGif12;
    public static String exerciseVideo12;
    //Valores del ejercicio 13:
    public static String exerciseTitle13, exerciseDesc13, exerciseGif13;
    public static String exerciseVideo13;
    //Valores del ejercicio 14:
    public static String exerciseTitle14, exerciseDesc14, exerciseGif14;
    public static String exerciseVideo14;
    //Valores del ejercicio 15:
    public static String exerciseTitle15, exerciseDesc15, exerciseGif15;
    /**
     * Exercise 15 ends the list. Adding another needs matching static fields plus textNN, gifNN,
     * secsNN and layoutEjerNN view ids and its own row listener in onCreate.
     */
    public static String exerciseVideo15;


    /**
     * Starts or resumes the count from remainingMillis. It clears both stop flags so the new
     * timer's ticks are honoured, cancels any earlier timer and builds a new one. The continuar
     * button calls it, and so does onResume after onPause stopped a running count.
     */
    private void startCountdown() {
        paused = false;
        mStopHandler = false;

        if (countdownTimer != null) countdownTimer.cancel();
        // The second argument, 100, is the same divisor onTick uses to turn the remaining millis
        // into progress units.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onFinish() {
                // Returns early when a pause, an exercise row or a back press set a flag after the
                // last tick, so the end then neither sounds, speaks nor navigates.
                if (paused || mStopHandler) return;
                // The alert plays unless the "pito" preference is stored as false.
                if (preferences.getBoolean("pito", true))
                    AlertSound.playAlert(getApplicationContext());
                if (preferences.getBoolean("voz", true)) {
                    // Announces the title of exercise 1, the first of the fifteen rows, just
                    // before switching screens.
                    final String text = exerciseTitle01;
                    voice.speak(text);
                }
                // Clears whatever value the last tick left, so the bar reads empty at the end.
                progressBar.setProgress(0);
                Intent clocintent = new Intent(Dia02.this, ActFrags.class);
                startActivity(clocintent);
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so backing out of ActFrags does not land on this finished
                // countdown.
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Flags are honoured here, so a pause takes effect at the next tick. The display
                // freezes at the last value, and remainingMillis keeps that value for the next
                // startCountdown.
                if (!paused && !mStopHandler) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Worked values: at 10000 ms the text reads 10 and progress is 100; at 7350 ms
                    // the text reads 7 and progress is 73.
                    int time_int = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(time_int);
                    remainingMillis = millisUntilFinished;
                } else {
                    // Stops this timer from inside its own callback. The flags stay set until
                    // startCountdown clears them, so onFinish also stays silent.
                    cancel();
                }
            }
        }.start();
        // Spoken right after start(), on every continuar press and on every onResume restart,
        // unless "voz" is stored as false.
        if (preferences.getBoolean("voz", true)) {
            final String text = getResources().getString(R.string.start2);
            voice.speak(text);
        }
    }

    /**
     * The order of steps matters: views and static data first, then listeners, then the progress
     * bar and texts, then voice and preferences. No count starts here, because the first one needs
     * the continuar button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        //DIA, RUTINA Y TEXTO ASESOR
        dayNumber = "2";
        // InfoDialog reads these ids again, so they must be set before the info button can be
        // clicked. Because they are static, any other reader sees the values of the last day whose
        // onCreate ran.
        dayTitleRes = R.string.dia2;
        routineTitleRes = R.string.est_warm_09;
        coachTextRes = R.string.est_plans_05_desc;
        routineDescRes = R.string.Desc_estiramientob;
        planesTitleRes = R.string.est_plans_05;
        imageRes = R.drawable.est_plans_05;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        //Valores de seteos
        exerciseSeconds = "20";
        // Both values are text only, shown in the fifteen secs views and in InfoDialog. The
        // countdown here runs from remainingMillis and does not read them.
        restSeconds = "15";

        //Valor de los ejercicios
        //Ejercicio01
        exerciseTitle01 = this.getResources().getString(R.string.est_08);
        // Title and description come from string resources, the image URL from ExerciseGifUrls and
        // the video value from OpaqueTokens. The same pattern repeats for all fifteen groups
        // below.
        exerciseDesc01 = this.getResources().getString(R.string.Desc_est_08);
        exerciseGif01 = ExerciseGifUrls.gifEst08Url;
        exerciseVideo01 = OpaqueTokens.videoEst08;

        //Ejercicio02
        exerciseTitle02 = this.getResources().getString(R.string.est_09);
        exerciseDesc02 = this.getResources().getString(R.string.Desc_est_09);
        exerciseGif02 = ExerciseGifUrls.gifEst09Url;
        exerciseVideo02 = OpaqueTokens.videoEst09;

        //Ejercicio03
        exerciseTitle03 = this.getResources().getString(R.string.est_22);
        exerciseDesc03 = this.getResources().getString(R.string.Desc_est_22);
        exerciseGif03 = ExerciseGifUrls.gifEst22Url;
        exerciseVideo03 = OpaqueTokens.videoEst22;

        //Ejercicio04
        exerciseTitle04 = this.getResources().getString(R.string.est_26);
        exerciseDesc04 = this.getResources().getString(R.string.Desc_est_26);
        exerciseGif04 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo04 = OpaqueTokens.videoEst26;

        //Ejercicio05
        exerciseTitle05 = this.getResources().getString(R.string.est_27);
        exerciseDesc05 = this.getResources().getString(R.string.Desc_est_27);
        exerciseGif05 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo05 = OpaqueTokens.videoEst27;

        //Ejercicio06
        exerciseTitle06 = this.getResources().getString(R.string.est_28);
        exerciseDesc06 = this.getResources().getString(R.string.Desc_est_28);
        exerciseGif06 = ExerciseGifUrls.gifEst28Url;
        exerciseVideo06 = OpaqueTokens.videoEst28;

        //Ejercicio07
        exerciseTitle07 = this.getResources().getString(R.string.est_29);
        exerciseDesc07 = this.getResources().getString(R.string.Desc_est_29);
        exerciseGif07 = ExerciseGifUrls.gifEst29Url;
        exerciseVideo07 = OpaqueTokens.videoEst29;

        //Ejercicio08
        exerciseTitle08 = this.getResources().getString(R.string.est_30);
        exerciseDesc08 = this.getResources().getString(R.string.Desc_est_30);
        exerciseGif08 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo08 = OpaqueTokens.videoEst30;

        //Ejercicio09
        exerciseTitle09 = this.getResources().getString(R.string.est_32);
        exerciseDesc09 = this.getResources().getString(R.string.Desc_est_32);
        exerciseGif09 = ExerciseGifUrls.gifEst32Url;
        exerciseVideo09 = OpaqueTokens.videoEst32;

        //Ejercicio10
        exerciseTitle10 = this.getResources().getString(R.string.est_52);
        exerciseDesc10 = this.getResources().getString(R.string.Desc_est_52);
        exerciseGif10 = ExerciseGifUrls.gifEst52Url;
        exerciseVideo10 = OpaqueTokens.videoEst52;

        //Ejercicio11
        exerciseTitle11 = this.getResources().getString(R.string.est_63);
        exerciseDesc11 = this.getResources().getString(R.string.Desc_est_63);
        exerciseGif11 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo11 = OpaqueTokens.videoEst63;

        //Ejercicio12
        exerciseTitle12 = this.getResources().getString(R.string.est_70);
        exerciseDesc12 = this.getResources().getString(R.string.Desc_est_70);
        exerciseGif12 = ExerciseGifUrls.gifEst70Url;
        exerciseVideo12 = OpaqueTokens.videoEst70;

        //Ejercicio13
        exerciseTitle13 = this.getResources().getString(R.string.est_71);
        exerciseDesc13 = this.getResources().getString(R.string.Desc_est_71);
        exerciseGif13 = ExerciseGifUrls.gifEst71Url;
        exerciseVideo13 = OpaqueTokens.videoEst71;

        //Ejercicio14
        exerciseTitle14 = this.getResources().getString(R.string.est_72);
        exerciseDesc14 = this.getResources().getString(R.string.Desc_est_72);
        exerciseGif14 = ExerciseGifUrls.gifEst72Url;
        exerciseVideo14 = OpaqueTokens.videoEst72;

        //Ejercicio15
        exerciseTitle15 = this.getResources().getString(R.string.est_06);
        exerciseDesc15 = this.getResources().getString(R.string.Desc_est_06);
        exerciseGif15 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo15 = OpaqueTokens.videoEst06;

        ((TextView) findViewById(R.id.text01)).setText(exerciseTitle01);
        ((TextView) findViewById(R.id.text02)).setText(exerciseTitle02);
        ((TextView) findViewById(R.id.text03)).setText(exerciseTitle03);
        ((TextView) findViewById(R.id.text04)).setText(exerciseTitle04);
        ((TextView) findViewById(R.id.text05)).setText(exerciseTitle05);
        ((TextView) findViewById(R.id.text06)).setText(exerciseTitle06);
        ((TextView) findViewById(R.id.text07)).setText(exerciseTitle07);
        ((TextView) findViewById(R.id.text08)).setText(exerciseTitle08);
        ((TextView) findViewById(R.id.text09)).setText(exerciseTitle09);
        ((TextView) findViewById(R.id.text10)).setText(exerciseTitle10);
        ((TextView) findViewById(R.id.text11)).setText(exerciseTitle11);
        ((TextView) findViewById(R.id.text12)).setText(exerciseTitle12);
        ((TextView) findViewById(R.id.text13)).setText(exerciseTitle13);
        ((TextView) findViewById(R.id.text14)).setText(exerciseTitle14);
        ((TextView) findViewById(R.id.text15)).setText(exerciseTitle15);

        // Each view loads the image at its matching exerciseGifNN URL through ImageLoader, bound
        // to this activity.
        GifImageView gif01 = (GifImageView) findViewById(R.id.gif01);
        ImageLoader.with(this).load(exerciseGif01).into(gif01);
        GifImageView gif02 = (GifImageView) findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif02).into(gif02);
        GifImageView gif03 = (GifImageView) findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif03).into(gif03);
        GifImageView gif04 = (GifImageView) findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif04).into(gif04);
        GifImageView gif05 = (GifImageView) findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif05).into(gif05);
        GifImageView gif06 = (GifImageView) findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif06).into(gif06);
        GifImageView gif07 = (GifImageView) findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif07).into(gif07);
        GifImageView gif08 = (GifImageView) findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif08).into(gif08);
        GifImageView gif09 = (GifImageView) findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif09).into(gif09);
        GifImageView gif10 = (GifImageView) findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gif10);
        GifImageView gif11 = (GifImageView) findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gif11);
        GifImageView gif12 = (GifImageView) findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gif12);
        GifImageView gif13 = (GifImageView) findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gif13);
        GifImageView gif14 = (GifImageView) findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gif14);
        GifImageView gif15 = (GifImageView) findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gif15);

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

        // Rows are looked up once, and each gets a listener below that reads the static fields of
        // its own number.
        LinearLayout layEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layEjer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layEjer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layEjer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layEjer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layEjer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layEjer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layEjer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layEjer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layEjer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layEjer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layEjer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layEjer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layEjer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layEjer15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Opening an exercise sets both flags, so a running count cancels at its next tick.
        // Because paused is now true, onPause schedules no restart, and on return the count stays
        // stopped until continuar.
        layEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                // The four extras use the keys "titulo", "desc", "gif" and "video". Their values
                // are read from the static fields at click time.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);
                startActivity(intent);
            }
        });
        // Same as row 1 but with exercise 2's fields; the rows differ only in their number.
        layEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video", exerciseVideo02);
                startActivity(intent);
            }
        });
        layEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);
                startActivity(intent);
            }
        });
        layEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);
                startActivity(intent);
            }
        });
        layEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);
                startActivity(intent);
            }
        });
        layEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video", exerciseVideo06);
                startActivity(intent);
            }
        });
        layEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);
                startActivity(intent);
            }
        });
        layEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);
                startActivity(intent);
            }
        });
        layEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);
                startActivity(intent);
            }
        });
        layEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        layEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        layEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        layEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        layEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });
        // Last row, wired the same way with exercise 15's fields.
        layEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                mStopHandler = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Turned by 180 degrees, so the filled part sits at the opposite end and shrinks toward it
        // as progress falls with the remaining time.
        progressBar.setRotation(180);

        // The "timer" view shows the seconds and the "timer2" view shows the status text.
        timerText = (TextView) findViewById(R.id.timer);
        statusText = (TextView) findViewById(R.id.timer2);

        // This prompt stays until the first active tick clears statusText.
        statusText.setText(R.string.start);

        // The speaker must exist before startCountdown or the pause button can call speak(). Both
        // are only reachable through clicks or onResume, which arrive after onCreate returns.
        voice = new TtsSpeaker();
        // Initialised with this activity as context.
        voice.init(this);

        // Closing shares the back path, including the flag that silences the timer.
        ImageView closeButton = (ImageView) findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageView menuButton = (ImageView) findViewById(R.id.buttonMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu leaves both flags untouched, so a running count keeps going while the
                // menu is open.
                new MenuDialog(Dia02.this);
            }
        });

        ImageView editarButton = (ImageView) findViewById(R.id.buttonEditar);
        editarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only paused is set here. The count stops at its next tick, onPause then
                // schedules no restart, and continuar later resumes from remainingMillis.
                paused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Assigned before any click can run, which matters because the pause listener and
        // startCountdown both read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView infoButton = (ImageView) findViewById(R.id.buttonInfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The info dialog pauses the count, and dismissing it does not clear the flag, so
                // the count resumes only through continuar.
                paused = true;
                new InfoDialog(Dia02.this);
            }
        });

        // Continuar always restarts from the last ticked value. Pressing it during a running count
        // therefore replaces the timer and loses at most the time since the last tick.
        ImageView restartButton = (ImageView) findViewById(R.id.continuar);
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCountdown();
            }
        });

        // The same local variable is reused for the pause button.
        restartButton = (ImageView) findViewById(R.id.pausa);
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause phrase is spoken before the flag is set. The timer itself stops only
                // at its next tick.
                if (preferences.getBoolean("voz", true)) {
                    final String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
                paused = true;
            }
        });

        // Passes the launching intent to the inherited onNewIntent, since this class does not
        // override it.
        onNewIntent(getIntent());
    }


    /**
     * Inner class whose constructor builds, fills and shows the dialog; callers discard the
     * instance. It reads the static routine fields, so it needs onCreate to have set them.
     */
    public class InfoDialog {

        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // A window feature must be requested before content is set on the dialog, which is why
            // this comes before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent background lets only the layout's own drawing show around its
            // content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Makes the dialog as wide as the screen and as tall as its content, and gravity below
            // docks it at the bottom.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesTitleRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachTextRes);

            // OK only dismisses the dialog; because it is cancelable, the back key dismisses it
            // too, and neither path changes paused.
            Button ok = (Button) dialog.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Acts only on a count that is running, meaning neither flag is set. For example, leaving at
     * 6400 ms cancels the timer and marks a restart, and onResume continues from the last ticked
     * value. A paused or stopped count is left as it is.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !mStopHandler) {
            // The timer is cancelled directly and no flag is set, so restartOnResume alone records
            // that the count was running.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The base onResume runs first, before the count may restart.
        super.onResume();
        if (restartOnResume) {
            // Cleared before restarting, so a later pause and resume cycle restarts only if the
            // count was running again at that point.
            restartOnResume = false;
            startCountdown();
        }
    }

}
