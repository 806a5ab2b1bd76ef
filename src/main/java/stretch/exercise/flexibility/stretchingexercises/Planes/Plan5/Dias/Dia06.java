/*
 * Shows day six of a stretching plan and runs a countdown before the first exercise. onCreate
 * writes the day's labels and fifteen exercises (title, description, GIF URL, video token) into
 * static fields, fills the list from them and wires every button. The countdown starts only from
 * the Resume button or from onResume. It runs from remainingMillis in 100 ms ticks, updating the
 * timer text and the progress bar. When it ends it may beep and speak, then opens ActFrags and
 * calls finishAffinity. The flags suspended and leaving act as a shared stop signal that click
 * handlers set and the timer callbacks read.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias;

import android.annotation.SuppressLint;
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
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

public
class Dia06 extends AppCompatActivity
{

    /**
     * Stays null until onCreate calls init on a new instance. The Resume, Pause and timer
     * callbacks all speak through it, and none of them can run before onCreate returns.
     */
    private TtsSpeaker voiceGuide = null;
    /**
     * Shows whole seconds left. It is assigned late in onCreate, after the listeners are wired,
     * and onTick is the only code that writes it.
     */
    private TextView   timerText;
    /**
     * Starts with the start prompt from onCreate. The first tick of each countdown sets it to
     * empty text.
     */
    private TextView   timer2Text;
    /**
     * Receives the remaining time in tenths of a second on each tick and 0 when the countdown
     * finishes.
     */
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * Set by the Pause, Info, Edit and exercise-row handlers. A set flag makes the next tick
     * cancel the timer and makes onFinish do nothing. Only startCountdown clears it.
     */
    private boolean suspended = false;
    /**
     * Set by onBackPressed and the exercise-row handlers. Like suspended, it stops the timer on
     * its next tick and makes onPause skip arming a restart.
     */
    private boolean leaving = false;  //detiene la cuenta al salir a otra pantalla
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at ten seconds and is overwritten on every tick. A restart therefore continues from
     * the last tick rather than from the beginning. For example, a pause at 6 300 ms makes Resume
     * build a new 6 300 ms timer.
     */
    private long remainingMillis = 10_000;  //para la duracion de la cuenta


    /**
     * These are static, so every Dia06 instance sees the values from the most recent onCreate. The
     * info dialog reads them rather than instance state.
     */
    public static String dayNumber;
    /**
     * Holds a string resource id, as do the other *Res fields. They are passed to setText or
     * setImageResource as ids, not as text.
     */
    public static int dayTitleRes;

    public static int routineTitleRes;
    public static int routineDescRes;
    public static int coachDescRes;
    public static int planesTitleRes;
    public static int imageRes;

    /**
     * Display strings only. They fill each row's seconds label and the info dialog. The countdown
     * itself runs from remainingMillis and never reads them.
     */
    public static String exerciseSeconds;
    /**
     * Within this class, only the info dialog's rest-time label shows this value.
     */
    public static String restSeconds;

    /**
     * Each numbered group of four holds one exercise. The title and description come from string
     * resources, the GIF URL is loaded into the row's GifImageView, and the video token only
     * travels as an extra to the detail screen. Group N feeds the views and the listener that
     * carry the same number N.
     */
    public static String exerciseTitle01;
    public static String exerciseDesc01;
    public static String exerciseGif01;
    public static String exerciseVideo01;

    public static String exerciseTitle02;
    public static String exerciseDesc02;
    public static String exerciseGif02;
    public static String exerciseVideo02;

    public static String exerciseTitle03;
    public static String exerciseDesc03;
    public static String exerciseGif03;
    public static String exerciseVideo03;

    public static String exerciseTitle04;
    public static String exerciseDesc04;
    public static String exerciseGif04;
    public static String exerciseVideo04;

    public static String exerciseTitle05;
    public static String exerciseDesc05;
    public static String exerciseGif05;
    public static String exerciseVideo05;

    public static String exerciseTitle06;
    public static String exerciseDesc06;
    public static String exerciseGif06;
    public static String exerciseVideo06;

    public static String exerciseTitle07;
    public static String exerciseDesc07;
    public static String exerciseGif07;
    public static String exerciseVideo07;

    public static String exerciseTitle08;
    public static String exerciseDesc08;
    public static String exerciseGif08;
    public static String exerciseVideo08;

    public static String exerciseTitle09;
    public static String exerciseDesc09;
    public static String exerciseGif09;
    public static String exerciseVideo09;

    public static String exerciseTitle10;
    public static String exerciseDesc10;
    public static String exerciseGif10;
    public static String exerciseVideo10;

    public static String exerciseTitle11;
    public static String exerciseDesc11;
    public static String exerciseGif11;
    public static String exerciseVideo11;

    public static String exerciseTitle12;
    public static String exerciseDesc12;
    public static String exerciseGif12;
    public static String exerciseVideo12;

    public static String exerciseTitle13;
    public static String exerciseDesc13;
    public static String exerciseGif13;
    public static String exerciseVideo13;

    public static String exerciseTitle14;
    public static String exerciseDesc14;
    public static String exerciseGif14;
    public static String exerciseVideo14;

    public static String exerciseTitle15;
    public static String exerciseDesc15;
    public static String exerciseGif15;
    public static String exerciseVideo15;

    /**
     * Builds and starts a fresh timer, then announces the start. Only the Resume click and
     * onResume call it, so the user controls when the countdown begins.
     */
    @SuppressLint("SetTextI18n")
    private
    void startCountdown()
    {
        // Both flags must be cleared before the new timer's first tick. Otherwise that tick would
        // see a stale stop signal and cancel the timer at once.
        suspended = false;
        leaving = false;
        // Every call creates a new timer from remainingMillis. Calling this again first cancels
        // the timer kept in countdownTimer, so at most one runs. Both flags are cleared first.
        if (countdownTimer != null) countdownTimer.cancel();
        // Runs for remainingMillis with a tick every 100 ms. Each tick both draws the time and
        // saves it back, so a later restart picks up from the last drawn value.
        countdownTimer = new CountdownTimer(remainingMillis, 100)
        {
            @Override
            public
            void onTick(long millisUntilFinished)
            {
                // This is where Pause and leaving actually take effect: the timer stops on the
                // first tick after a flag is set, so up to about 100 ms may still pass. Returning
                // before the writes below keeps remainingMillis at the last value that was shown.
                if(suspended || leaving)
                {
                    cancel();
                    return;
                }
                // Integer division truncates. For example, 7 450 ms remaining shows 7.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                timer2Text.setText("");
                // Despite the variable's name, this is tenths of a second. For example, 7 450 ms
                // gives 74, and the initial 10 000 ms gives 100.
                int mins = (int) (millisUntilFinished / 100);
                progressBar.setProgress(mins);
                remainingMillis = millisUntilFinished;
            }
            @Override
            public
            void onFinish()
            {
                // A countdown that ends after a pause or a departure was requested must not beep,
                // speak or navigate.
                if (suspended || leaving) return;
                // The "pito" and "voz" preference keys both default to true, so the beep and the
                // voice are on until a setting turns them off.
                if(preferences.getBoolean("pito", true))
                {
                    AlertSound.playAlert(getApplicationContext());
                }
                if(preferences.getBoolean("voz", true))
                {
                    // Announces the first exercise of the list, by its title, just before moving
                    // on.
                    String txt = exerciseTitle01;
                    voiceGuide.speak(txt);
                }
                progressBar.setProgress(0);

                // The intent carries no extras.
                Intent intent = new Intent(Dia06.this, ActFrags.class);
                startActivity(intent);
                // Zero animations make the switch to the next screen happen without a transition.
                overridePendingTransition(0, 0);
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity, so Back from ActFrags does not return here.
                finishAffinity();

            }
        }.start();
        // This runs right after start(), so the start announcement follows the timer's launch. It
        // is also repeated on every Resume and on every restart from onResume.
        if(preferences.getBoolean("voz", true))
        {
            String txt = getResources().getString(R.string.start2);
            voiceGuide.speak(txt);
        }
    }
    @Override
    public
    void onBackPressed()
    {
        // Setting leaving makes any running timer cancel on its next tick and makes onPause skip
        // arming a restart. Without it, the countdown could still finish and open ActFrags after
        // this screen was left.
        leaving = true;
        finish();
        // The close button also ends up here, so both exits lead to the plan screen.
        startActivity(new Intent(this, Plan5Est.class));

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected
    void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Locks this screen to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        //START
        //IMPORTANTE: VERIFICAR RECURSOS
        dayNumber = "6";

        //IMPORTANTE: VERIFICAR RECURSOS
        dayTitleRes = R.string.dia6;

        // These ids feed both the header views below and the info dialog.
        routineTitleRes = R.string.est_warm_09;
        coachDescRes = R.string.est_plans_05_desc;
        imageRes = R.drawable.est_plans_05;
        routineDescRes = R.string.Desc_estiramientob;
        planesTitleRes = R.string.est_plans_05;

        ImageView mImage = findViewById(R.id.image);
        mImage.setImageResource(imageRes);

        TextView rutinaTitulo = findViewById(R.id.titulo);
        rutinaTitulo.setText(routineTitleRes);

        TextView mDesc = findViewById(R.id.desc);
        mDesc.setText(routineDescRes);

        TextView dia = findViewById(R.id.textDia);
        dia.setText(dayNumber);
        //END

        //EJERCICIOS START
        exerciseSeconds = "20";
        restSeconds = "15";
        //IMPORTANTE: VERIFICAR RECURSOS E URLS
        exerciseTitle01 = getResources().getString(R.string.est_70);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_70);
        exerciseGif01 = ExerciseGifUrls.gifEst70Url;
        exerciseVideo01 = OpaqueTokens.videoEst70;

        exerciseTitle02 = getResources().getString(R.string.est_71);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_71);
        exerciseGif02 = ExerciseGifUrls.gifEst71Url;
        exerciseVideo02 = OpaqueTokens.videoEst71;

        exerciseTitle03 = getResources().getString(R.string.est_72);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_72);
        exerciseGif03 = ExerciseGifUrls.gifEst72Url;
        exerciseVideo03 = OpaqueTokens.videoEst72;

        exerciseTitle04 = getResources().getString(R.string.est_73);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_73);
        exerciseGif04 = ExerciseGifUrls.gifEst73Url;
        exerciseVideo04 = OpaqueTokens.videoEst73;

        exerciseTitle05 = getResources().getString(R.string.est_74);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_74);
        exerciseGif05 = ExerciseGifUrls.gifEst74Url;
        exerciseVideo05 = OpaqueTokens.videoEst74;

        exerciseTitle06 = getResources().getString(R.string.est_45);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_45);
        exerciseGif06 = ExerciseGifUrls.gifEst45Url;
        exerciseVideo06 = OpaqueTokens.videoEst45;

        exerciseTitle07 = getResources().getString(R.string.est_46);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_46);
        exerciseGif07 = ExerciseGifUrls.gifEst46Url;
        exerciseVideo07 = OpaqueTokens.videoEst46;

        exerciseTitle08 = getResources().getString(R.string.est_40);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_40);
        exerciseGif08 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo08 = OpaqueTokens.videoEst40;

        exerciseTitle09 = getResources().getString(R.string.est_32);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_32);
        exerciseGif09 = ExerciseGifUrls.gifEst32Url;
        exerciseVideo09 = OpaqueTokens.videoEst32;

        exerciseTitle10 = getResources().getString(R.string.est_30);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_30);
        exerciseGif10 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo10 = OpaqueTokens.videoEst30;

        exerciseTitle11 = getResources().getString(R.string.est_27);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_27);
        exerciseGif11 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo11 = OpaqueTokens.videoEst27;

        exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_26);
        exerciseGif12 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo12 = OpaqueTokens.videoEst26;

        exerciseTitle13 = getResources().getString(R.string.est_20);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_20);
        exerciseGif13 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo13 = OpaqueTokens.videoEst20;

        exerciseTitle14 = getResources().getString(R.string.est_19);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_19);
        exerciseGif14 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo14 = OpaqueTokens.videoEst19;

        exerciseTitle15 = getResources().getString(R.string.est_06);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_06);
        exerciseGif15 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo15 = OpaqueTokens.videoEst06;

        // Each title view matches its exercise number, and the titles were resolved above.
        TextView nombre01 = findViewById(R.id.text01);
        nombre01.setText(exerciseTitle01);
        TextView nombre02 = findViewById(R.id.text02);
        nombre02.setText(exerciseTitle02);
        TextView nombre03 = findViewById(R.id.text03);
        nombre03.setText(exerciseTitle03);
        TextView nombre04 = findViewById(R.id.text04);
        nombre04.setText(exerciseTitle04);
        TextView nombre05 = findViewById(R.id.text05);
        nombre05.setText(exerciseTitle05);
        TextView nombre06 = findViewById(R.id.text06);
        nombre06.setText(exerciseTitle06);
        TextView nombre07 = findViewById(R.id.text07);
        nombre07.setText(exerciseTitle07);
        TextView nombre08 = findViewById(R.id.text08);
        nombre08.setText(exerciseTitle08);
        TextView nombre09 = findViewById(R.id.text09);
        nombre09.setText(exerciseTitle09);
        TextView nombre10 = findViewById(R.id.text10);
        nombre10.setText(exerciseTitle10);
        TextView nombre11 = findViewById(R.id.text11);
        nombre11.setText(exerciseTitle11);
        TextView nombre12 = findViewById(R.id.text12);
        nombre12.setText(exerciseTitle12);
        TextView nombre13 = findViewById(R.id.text13);
        nombre13.setText(exerciseTitle13);
        TextView nombre14 = findViewById(R.id.text14);
        nombre14.setText(exerciseTitle14);
        TextView nombre15 = findViewById(R.id.text15);
        nombre15.setText(exerciseTitle15);


        GifImageView gif01 = findViewById(R.id.gif01);
        // Loads the exercise's GIF URL into its row. The same chain is repeated for each of the
        // fifteen rows.
        ImageLoader.with(this).load(exerciseGif01).into(gif01);

        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif02).into(gif02);

        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif03).into(gif03);

        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif04).into(gif04);

        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif05).into(gif05);

        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif06).into(gif06);

        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif07).into(gif07);

        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif08).into(gif08);

        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif09).into(gif09);

        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gif10);

        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gif15);

        // Every row gets the same exerciseSeconds text.
        TextView seconds01 = findViewById(R.id.secs01);
        seconds01.setText(exerciseSeconds);
        TextView seconds02 = findViewById(R.id.secs02);
        seconds02.setText(exerciseSeconds);
        TextView seconds03 = findViewById(R.id.secs03);
        seconds03.setText(exerciseSeconds);
        TextView seconds04 = findViewById(R.id.secs04);
        seconds04.setText(exerciseSeconds);
        TextView seconds05 = findViewById(R.id.secs05);
        seconds05.setText(exerciseSeconds);
        TextView seconds06 = findViewById(R.id.secs06);
        seconds06.setText(exerciseSeconds);
        TextView seconds07 = findViewById(R.id.secs07);
        seconds07.setText(exerciseSeconds);
        TextView seconds08 = findViewById(R.id.secs08);
        seconds08.setText(exerciseSeconds);
        TextView seconds09 = findViewById(R.id.secs09);
        seconds09.setText(exerciseSeconds);
        TextView seconds10 = findViewById(R.id.secs10);
        seconds10.setText(exerciseSeconds);
        TextView seconds11 = findViewById(R.id.secs11);
        seconds11.setText(exerciseSeconds);
        TextView seconds12 = findViewById(R.id.secs12);
        seconds12.setText(exerciseSeconds);
        TextView seconds13 = findViewById(R.id.secs13);
        seconds13.setText(exerciseSeconds);
        TextView seconds14 = findViewById(R.id.secs14);
        seconds14.setText(exerciseSeconds);
        TextView seconds15 = findViewById(R.id.secs15);
        seconds15.setText(exerciseSeconds);

        // The whole row layout is the tap target that opens that exercise's detail screen.
        LinearLayout detail01 = findViewById(R.id.layoutEjer01);
        LinearLayout detail02 = findViewById(R.id.layoutEjer02);
        LinearLayout detail03 = findViewById(R.id.layoutEjer03);
        LinearLayout detail04= findViewById(R.id.layoutEjer04);
        LinearLayout detail05 = findViewById(R.id.layoutEjer05);
        LinearLayout detail06 = findViewById(R.id.layoutEjer06);
        LinearLayout detail07 = findViewById(R.id.layoutEjer07);
        LinearLayout detail08 = findViewById(R.id.layoutEjer08);
        LinearLayout detail09= findViewById(R.id.layoutEjer09);
        LinearLayout detail10 = findViewById(R.id.layoutEjer10);
        LinearLayout detail11 = findViewById(R.id.layoutEjer11);
        LinearLayout detail12 = findViewById(R.id.layoutEjer12);
        LinearLayout detail13= findViewById(R.id.layoutEjer13);
        LinearLayout detail14 = findViewById(R.id.layoutEjer14);
        LinearLayout detail15 = findViewById(R.id.layoutEjer15);

        detail01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags stops a running countdown on its next tick. Because leaving
                // is set, onPause does not arm a restart, so the countdown stays stopped after
                // returning until Resume is tapped.
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                // The extras are keyed "titulo", "desc", "gif" and "video". The other fourteen row
                // listeners send the same four keys for their own exercise.
                actDetail.putExtra("titulo", exerciseTitle01);
                actDetail.putExtra("desc", exerciseDesc01);
                actDetail.putExtra("gif", exerciseGif01);
                actDetail.putExtra("video", exerciseVideo01);
                startActivity(actDetail);
            }
        });

        detail02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle02);
                actDetail.putExtra("desc", exerciseDesc02);
                actDetail.putExtra("gif", exerciseGif02);
                actDetail.putExtra("video", exerciseVideo02);
                startActivity(actDetail);
            }
        });

        detail03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle03);
                actDetail.putExtra("desc", exerciseDesc03);
                actDetail.putExtra("gif", exerciseGif03);
                actDetail.putExtra("video", exerciseVideo03);
                startActivity(actDetail);
            }
        });

        detail04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle04);
                actDetail.putExtra("desc", exerciseDesc04);
                actDetail.putExtra("gif", exerciseGif04);
                actDetail.putExtra("video", exerciseVideo04);
                startActivity(actDetail);
            }
        });

        detail05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle05);
                actDetail.putExtra("desc", exerciseDesc05);
                actDetail.putExtra("gif", exerciseGif05);
                actDetail.putExtra("video", exerciseVideo05);
                startActivity(actDetail);
            }
        });

        detail06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle06);
                actDetail.putExtra("desc", exerciseDesc06);
                actDetail.putExtra("gif", exerciseGif06);
                actDetail.putExtra("video", exerciseVideo06);
                startActivity(actDetail);
            }
        });

        detail07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle07);
                actDetail.putExtra("desc", exerciseDesc07);
                actDetail.putExtra("gif", exerciseGif07);
                actDetail.putExtra("video", exerciseVideo07);
                startActivity(actDetail);
            }
        });

        detail08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle08);
                actDetail.putExtra("desc", exerciseDesc08);
                actDetail.putExtra("gif", exerciseGif08);
                actDetail.putExtra("video", exerciseVideo08);
                startActivity(actDetail);
            }
        });

        detail09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle09);
                actDetail.putExtra("desc", exerciseDesc09);
                actDetail.putExtra("gif", exerciseGif09);
                actDetail.putExtra("video", exerciseVideo09);
                startActivity(actDetail);
            }
        });
        detail10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle10);
                actDetail.putExtra("desc", exerciseDesc10);
                actDetail.putExtra("gif", exerciseGif10);
                actDetail.putExtra("video", exerciseVideo10);
                startActivity(actDetail);
            }
        });
        detail11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle11);
                actDetail.putExtra("desc", exerciseDesc11);
                actDetail.putExtra("gif", exerciseGif11);
                actDetail.putExtra("video", exerciseVideo11);
                startActivity(actDetail);
            }
        });
        detail12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle12);
                actDetail.putExtra("desc", exerciseDesc12);
                actDetail.putExtra("gif", exerciseGif12);
                actDetail.putExtra("video", exerciseVideo12);
                startActivity(actDetail);
            }
        });
        detail13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle13);
                actDetail.putExtra("desc", exerciseDesc13);
                actDetail.putExtra("gif", exerciseGif13);
                actDetail.putExtra("video", exerciseVideo13);
                startActivity(actDetail);
            }
        });
        detail14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle14);
                actDetail.putExtra("desc", exerciseDesc14);
                actDetail.putExtra("gif", exerciseGif14);
                actDetail.putExtra("video", exerciseVideo14);
                startActivity(actDetail);
            }
        });
        detail15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                leaving = true;
                Intent actDetail = new Intent(getApplicationContext(), DetailActCls.class);
                actDetail.putExtra("titulo", exerciseTitle15);
                actDetail.putExtra("desc", exerciseDesc15);
                actDetail.putExtra("gif", exerciseGif15);
                actDetail.putExtra("video", exerciseVideo15);
                startActivity(actDetail);
            }
        });
        //EJERCICIOS END


        progressBar = findViewById(R.id.progressBar);
        // The rotation flips the bar, so its fill is drawn from the opposite end of its usual
        // direction as progress counts down.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timer2Text = findViewById(R.id.timer2);
        // Stays visible until a countdown's first tick clears it.
        timer2Text.setText(R.string.start);

        voiceGuide = new TtsSpeaker();
        // init receives this activity as its Context.
        voiceGuide.init(this);

        ImageView buttonExit = findViewById(R.id.buttonClose);
        buttonExit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Takes the same path as the system Back key: it stops the countdown, finishes and
                // opens the plan screen.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The menu dialog leaves both flags alone, so a running countdown keeps going
                // while it is open.
                new MenuDialog(Dia06.this);
            }
        });

        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only suspended is set. onPause therefore sees a stopped countdown and does not
                // arm a restart, and Resume is needed after returning from settings.
                suspended = true;
                Intent settings = new Intent (getApplication(), UserSettingsActivity.class);
                startActivity(settings);
            }
        });

        // This must be assigned before the countdown can start, because startCountdown and
        // onFinish read it. The countdown only starts from a click or onResume, and both can only
        // arrive after onCreate returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This pauses the countdown before the dialog opens. Dismissing the dialog does
                // not restart it.
                suspended = true;
                new InfoDialog(Dia06.this);
            }
        });

        // Resume is the only way the countdown starts, besides onResume restarting it after the
        // screen was away. Nothing in onCreate calls startCountdown.
        ImageView   buttonResume = findViewById(R.id.continuar);
        buttonResume.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Calling startCountdown while a timer is already running restarts it from the
                // last saved tick.
                startCountdown();
            }
        });

        ImageView   buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The pause prompt is spoken before the flag is set. The running timer then
                // cancels itself on its next tick, keeping the last remainingMillis for Resume.
                if(preferences.getBoolean("voz", true))
                {
                    String txt = getResources().getString(R.string.sn_pause);
                    voiceGuide.speak(txt);
                }
                suspended = true;
            }
        });
        // Hands the launching intent to onNewIntent. This class does not override that method, so
        // the inherited handler receives it.
        onNewIntent(getIntent());
    }

    // ====================================================================== CLASE info dlg
    public
    class InfoDialog
    {
        /**
         * Builds, fills and shows the dialog in one step. Callers only construct it and keep no
         * reference, and the OK button or the Back key closes it.
         */
        InfoDialog(Context context)
        {
            final Dialog dialog = new Dialog(context);
            // requestWindowFeature must come before setContentView. The platform rejects window
            // features that are requested after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets only the layout's own drawing show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // This sizing is applied after setContentView: the dialog spans the full width and is
            // only as tall as its content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Each label reads the static fields set by the latest onCreate. The Res fields are
            // passed to setText as resource ids.
            TextView dia = dialog.findViewById(R.id.textDia);
            dia.setText(dayNumber);
            TextView plans = dialog.findViewById(R.id.textPlanes);
            plans.setText(planesTitleRes);
            TextView rutina = dialog.findViewById(R.id.textRutina);
            rutina.setText(routineTitleRes);
            TextView desc = dialog.findViewById(R.id.textDesc);
            desc.setText(routineDescRes);
            TextView time_ex = dialog.findViewById(R.id.textTimeEx);
            time_ex.setText(exerciseSeconds);
            TextView time_rest = dialog.findViewById(R.id.textTimeRest);
            time_rest.setText(restSeconds);
            TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(coachDescRes);

            Button btn_ok = dialog.findViewById(R.id.buttonOk);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only closes the dialog. suspended stays set, so the countdown
                    // does not resume by itself.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    @Override
    protected void onPause()
    {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !suspended && !leaving)
        {
            // This cancel is needed because the timer would otherwise keep ticking and could
            // finish in the background, opening ActFrags while the screen is away. Countdowns that
            // were paused or left are skipped, so they stay stopped.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // This stays false on first launch, so opening the screen never starts the countdown by
        // itself.
        if (restartOnResume)
        {
            // The flag is cleared before restarting, so a later onResume without a matching
            // onPause does not start a second time.
            restartOnResume = false;
            startCountdown();
        }
    }

}
