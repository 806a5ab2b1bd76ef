/*
 * Shows day 15 of plan 4 as a screen listing fifteen stretching exercises, and runs a short start
 * countdown before moving on to ActFrags. onCreate writes the day's data into public static
 * fields, then fills the list from them and wires the buttons. That data is the day number,
 * resource ids, exercise and rest seconds, and a title, description, GIF URL and video token for
 * each exercise; InfoDialog reads the same fields. The countdown lives in startCountdown and is
 * steered by two flags, paused and stopped, which click handlers and onBackPressed set;
 * startCountdown clears both and resumes from the remaining time kept in millisegs. onPause and
 * onResume cancel and restart a countdown that is still running, and a countdown that ends
 * unstopped may beep and speak, then opens ActFrags and finishes the task's activities.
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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

public class Dia15 extends AppCompatActivity {

    /**
     * Plain strings, shown as they are in TextViews here and in InfoDialog; nothing in this class
     * parses them as numbers. Like every static field below, they belong to the class rather than
     * the instance, so each onCreate overwrites them and they keep the last written values while
     * the process lives.
     */
    public static String dayNumber, exerciseSeconds, restSeconds;


    /**
     * Video tokens, copied unchanged from OpaqueTokens in onCreate and sent as the "video" extra
     * when a row opens DetailActCls. Slot n here matches titleExercise, descExercise and
     * gifExercise with the same n, and the row views with that two-digit suffix.
     */
    public static String videoExercise01;
    public static String videoExercise02;
    public static String videoExercise03;
    public static String videoExercise04;
    public static String videoExercise05;
    public static String videoExercise06;
    public static String videoExercise07;
    public static String videoExercise08;
    public static String videoExercise09;
    public static String videoExercise10;
    public static String videoExercise11;
    public static String videoExercise12;
    public static String videoExercise13;
    public static String videoExercise14;
    public static String videoExercise15;


    /**
     * Exercise names resolved from string resources in onCreate; they label the rows and go out as
     * the "titulo" extra. titleExercise01 is also the text spoken when the countdown finishes with
     * voice enabled.
     */
    public static String titleExercise01;
    public static String titleExercise02;
    public static String titleExercise03;
    public static String titleExercise04;
    public static String titleExercise05;
    public static String titleExercise06;
    public static String titleExercise07;
    public static String titleExercise08;
    public static String titleExercise09;
    public static String titleExercise10;
    public static String titleExercise11;
    public static String titleExercise12;
    public static String titleExercise13;
    public static String titleExercise14;
    public static String titleExercise15;


    /**
     * Exercise descriptions from string resources; in this class they are only passed on as the
     * "desc" extra.
     */
    public static String descExercise01;
    public static String descExercise02;
    public static String descExercise03;
    public static String descExercise04;
    public static String descExercise05;
    public static String descExercise06;
    public static String descExercise07;
    public static String descExercise08;
    public static String descExercise09;
    public static String descExercise10;
    public static String descExercise11;
    public static String descExercise12;
    public static String descExercise13;
    public static String descExercise14;
    public static String descExercise15;


    /**
     * GIF URLs from ExerciseGifUrls; each is loaded into the matching row's GIF view in onCreate
     * and also passed as the "gif" extra.
     */
    public static String gifExercise01;
    public static String gifExercise02;
    public static String gifExercise03;
    public static String gifExercise04;
    public static String gifExercise05;
    public static String gifExercise06;
    public static String gifExercise07;
    public static String gifExercise08;
    public static String gifExercise09;
    public static String gifExercise10;
    public static String gifExercise11;
    public static String gifExercise12;
    public static String gifExercise13;
    public static String gifExercise14;
    public static String gifExercise15;

    /**
     * Resource ids rather than text, so TextView.setText(int) resolves them both in onCreate and
     * in InfoDialog. imageResId is a drawable id; the others are string ids.
     */
    public static int routineTitleResId;
    public static int routineDescResId;
    public static int coachTextResId;
    public static int imageResId;
    public static int dayResId;
    public static int planesResId;


    /**
     * Shows the whole seconds left; txtContador holds the start prompt until the first tick clears
     * it.
     */
    private TextView textChrono;
    private TextView txtContador;
    private ProgressBar progressBar;
    /**
     * Remaining countdown time in milliseconds, starting at 10 000 (10 s). Each tick that is not
     * paused or stopped stores the value it shows, so a later startCountdown resumes from where
     * the count was left instead of from 10 s. Only onTick assigns it, so nothing here sets it
     * back to 10 000.
     */
    private long millisegs = 1000 * 10;
    /**
     * Set by onBackPressed and by a tap on any exercise row. For the timer it acts the same as
     * paused; the two differ only in which handlers set them, and startCountdown clears both.
     */
    private boolean stopped;
    /**
     * The timer that updates the views; startCountdown cancels the previous one before replacing
     * it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Default shared preferences, read for the keys "pito" (gates the alert sound) and "voz"
     * (gates speech), both treated as true when unset. It is assigned late in onCreate, but the
     * handlers that read it only run after onCreate returns.
     */
    private SharedPreferences prefs;


    /**
     * Text-to-speech helper, created and initialised once in onCreate and used for the start
     * phrase, the pause phrase and the first exercise's name.
     */
    private TtsSpeaker voiceHelper;


    /**
     * Starts or resumes the countdown from millisegs with 100 ms ticks. Clearing both flags first
     * is what makes resuming work, since a timer that sees either flag set cancels itself. Called
     * from the continue button and from onResume, and each call also speaks the start phrase when
     * voice is on, including a restart after onPause.
     */
    private void startCountdown() {
        stopped = false;
        paused = false;
        // Needed when continue is tapped while a timer still runs: the flags were just cleared, so
        // the old timer would no longer stop itself and would keep ticking into the same views and
        // could reach onFinish too.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(millisegs, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Other than a restart or onPause, only the paused and stopped flags stop this
                // timer. Any handler that sets one of them makes the timer cancel itself on its
                // next tick, up to 100 ms later. millisegs then keeps the last value that was
                // shown.
                if (!paused && !stopped)
                {
                    // Integer division truncates: 6 999 ms left shows "6", and the last second,
                    // from 999 down to 0 ms, shows "0".
                    textChrono.setText(String.valueOf(millisUntilFinished / 1000));
                    txtContador.setText("");
                    // One progress unit per tenth of a second: 10 000 ms gives 100, and 4 250 ms
                    // gives 42.
                    long progress = millisUntilFinished / 100;
                    progressBar.setProgress((int) progress);
                    // Because a paused timer cancels on its next tick without storing, this holds
                    // the value from up to one tick earlier, so a resume counts that last tick of
                    // time again.
                    millisegs = millisUntilFinished;
                }
                else
                {
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                // Without this guard, a finish that comes with no tick after a flag was set would
                // still beep, speak and leave the screen.
                if (paused || stopped) return;
                // Alert sound plays unless the "pito" preference was set to false.
                if(prefs.getBoolean("pito", true)){
                    AlertSound.playAlert(getApplicationContext()); // Queremos reproducir el sonido
                }

                // With voice on, announces the first exercise by name just before ActFrags opens.
                if(prefs.getBoolean("voz", true)){
                    String cadena = titleExercise01;
                    voiceHelper.speak(cadena);
                }
                progressBar.setProgress(0);
                Intent i = new Intent(Dia15.this, ActFrags.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, so going back from ActFrags does not land on this countdown again.
                finishAffinity();
            }
        }.start();

        // Spoken right after the timer starts, so the phrase overlaps the first seconds of the
        // count.
        if (prefs.getBoolean("voz", true)) {
            String str = getResources().getString(R.string.start2);
            voiceHelper.speak(str);
        }
    }



    /**
     * Leads to Plan4Est instead of the previous screen; the close button calls this too.
     */
    @Override
    public void onBackPressed() {
        // Makes a running countdown cancel itself on its next tick. Without this the countdown
        // keeps going until onPause, and its onFinish could still open ActFrags after the user
        // has gone to Plan4Est.
        stopped = true;
        // finish only marks the activity to close and does not return early, so the startActivity
        // after it still runs and Plan4Est opens.
        finish();
        Intent intent = new Intent(this, Plan4Est.class);
        startActivity(intent);

    }

    /**
     * Fills the screen for day 15 and wires every control; the countdown is not started here and
     * waits for the continue button. The static fields are written before the views, listeners and
     * InfoDialog that read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Header data for day 15; InfoDialog shows these too and reads them from the static
        // fields, not from the views.
        dayNumber="15";
        dayResId=R.string.dia15;
        routineTitleResId = R.string.est_warm_02;
        coachTextResId =R.string.est_plans_04_desc;
        routineDescResId = R.string.Desc_estiramientoa;
        planesResId= R.string.est_plans_04;
        imageResId= R.drawable.est_plans_04;
        ImageView image2 = (ImageView)findViewById(R.id.image);
        image2.setImageResource(imageResId);
        TextView text0=findViewById(R.id.titulo);
        text0.setText(routineTitleResId );
        TextView text1=findViewById(R.id.desc);
        text1.setText(routineDescResId);
        TextView text2=findViewById(R.id.textDia);
        text2.setText(dayNumber);


        // Shown on each row and in InfoDialog only; the countdown's length comes from millisegs,
        // not from these.
        exerciseSeconds="20";
        restSeconds="15";


        // Slots 1 to 6 use the est_06 to est_11 resources in order. Each block resolves the title
        // and description strings and copies the GIF URL and video token for one slot.
        titleExercise01=getResources().getString(R.string.est_06);
        descExercise01=getResources().getString(R.string.Desc_est_06);
        gifExercise01 = ExerciseGifUrls.gifEst06Url;
        videoExercise01=OpaqueTokens.tokenEst06;

        titleExercise02=getResources().getString(R.string.est_07);
        descExercise02=getResources().getString(R.string.Desc_est_07);
        gifExercise02 = ExerciseGifUrls.gifEst07Url;
        videoExercise02=OpaqueTokens.tokenEst07;

        titleExercise03=getResources().getString(R.string.est_08);
        descExercise03=getResources().getString(R.string.Desc_est_08);
        gifExercise03 = ExerciseGifUrls.gifEst08Url;
        videoExercise03=OpaqueTokens.tokenEst08;

        titleExercise04=getResources().getString(R.string.est_09);
        descExercise04=getResources().getString(R.string.Desc_est_09);
        gifExercise04 = ExerciseGifUrls.gifEst09Url;
        videoExercise04=OpaqueTokens.tokenEst09;

        titleExercise05=getResources().getString(R.string.est_10);
        descExercise05=getResources().getString(R.string.Desc_est_10);
        gifExercise05 = ExerciseGifUrls.gifEst10Url;
        videoExercise05=OpaqueTokens.tokenEst10;

        titleExercise06=getResources().getString(R.string.est_11);
        descExercise06=getResources().getString(R.string.Desc_est_11);
        gifExercise06 = ExerciseGifUrls.gifEst11Url;
        videoExercise06=OpaqueTokens.tokenEst11;


        // Slots 7 to 15 use est_26, est_27, est_30, est_31, est_63, est_70, est_71, est_72 and
        // est_69 in that order, so the list follows slot order rather than resource number: slot
        // 15 is est_69, after est_72.
        titleExercise07=getResources().getString(R.string.est_26);
        descExercise07=getResources().getString(R.string.Desc_est_26);
        gifExercise07 = ExerciseGifUrls.gifEst26Url;
        videoExercise07=OpaqueTokens.tokenEst26;

        titleExercise08=getResources().getString(R.string.est_27);
        descExercise08=getResources().getString(R.string.Desc_est_27);
        gifExercise08 = ExerciseGifUrls.gifEst27Url;
        videoExercise08=OpaqueTokens.tokenEst27;

        titleExercise09=getResources().getString(R.string.est_30);
        descExercise09=getResources().getString(R.string.Desc_est_30);
        gifExercise09 = ExerciseGifUrls.gifEst30Url;
        videoExercise09=OpaqueTokens.tokenEst30;

        titleExercise10=getResources().getString(R.string.est_31);
        descExercise10=getResources().getString(R.string.Desc_est_31);
        gifExercise10 = ExerciseGifUrls.gifEst31Url;
        videoExercise10=OpaqueTokens.tokenEst31;

        titleExercise11=getResources().getString(R.string.est_63);
        descExercise11=getResources().getString(R.string.Desc_est_63);
        gifExercise11 = ExerciseGifUrls.gifEst63Url;
        videoExercise11=OpaqueTokens.tokenEst63;


        titleExercise12=getResources().getString(R.string.est_70);
        descExercise12=getResources().getString(R.string.Desc_est_70);
        gifExercise12 = ExerciseGifUrls.gifEst70Url;
        videoExercise12=OpaqueTokens.tokenEst70;

        titleExercise13=getResources().getString(R.string.est_71);
        descExercise13=getResources().getString(R.string.Desc_est_71);
        gifExercise13 = ExerciseGifUrls.gifEst71Url;
        videoExercise13=OpaqueTokens.tokenEst71;

        titleExercise14=getResources().getString(R.string.est_72);
        descExercise14=getResources().getString(R.string.Desc_est_72);
        gifExercise14 = ExerciseGifUrls.gifEst72Url;
        videoExercise14=OpaqueTokens.tokenEst72;

        titleExercise15=getResources().getString(R.string.est_69);
        descExercise15=getResources().getString(R.string.Desc_est_69);
        gifExercise15 = ExerciseGifUrls.gifEst69Url;
        videoExercise15=OpaqueTokens.tokenEst69;



        // Row labels text01 to text15 take the titles in slot order; a slot's label, GIF, seconds
        // and click target all share the same two-digit suffix.
        TextView label1 = findViewById(R.id.text01);
        label1.setText(titleExercise01);
        TextView label2 = findViewById(R.id.text02);
        label2.setText(titleExercise02);
        TextView label3 = findViewById(R.id.text03);
        label3.setText(titleExercise03);
        TextView label4 = findViewById(R.id.text04);
        label4.setText(titleExercise04);
        TextView label5 = findViewById(R.id.text05);
        label5.setText(titleExercise05);
        TextView label6 = findViewById(R.id.text06);
        label6.setText(titleExercise06);
        TextView label7 = findViewById(R.id.text07);
        label7.setText(titleExercise07);
        TextView label8 = findViewById(R.id.text08);
        label8.setText(titleExercise08);
        TextView label9 = findViewById(R.id.text09);
        label9.setText(titleExercise09);
        TextView label10 = findViewById(R.id.text10);
        label10.setText(titleExercise10);
        TextView label11 = findViewById(R.id.text11);
        label11.setText(titleExercise11);
        TextView label12 = findViewById(R.id.text12);
        label12.setText(titleExercise12);
        TextView label13 = findViewById(R.id.text13);
        label13.setText(titleExercise13);
        TextView label14 = findViewById(R.id.text14);
        label14.setText(titleExercise14);
        TextView label15 = findViewById(R.id.text15);
        label15.setText(titleExercise15);


        // Each row's GifImageView receives the GIF URL of the same slot through ImageLoader.
        GifImageView img01= findViewById(R.id.gif01);
        ImageLoader.with(this)
                .load(gifExercise01)
                .into(img01);
        GifImageView img02= findViewById(R.id.gif02);
        ImageLoader.with(this)
                .load(gifExercise02)
                .into(img02);
        GifImageView img03= findViewById(R.id.gif03);
        ImageLoader.with(this)
                .load(gifExercise03)
                .into(img03);
        GifImageView img04= findViewById(R.id.gif04);
        ImageLoader.with(this)
                .load(gifExercise04)
                .into(img04);
        GifImageView img05= findViewById(R.id.gif05);
        ImageLoader.with(this)
                .load(gifExercise05)
                .into(img05);
        GifImageView img06= findViewById(R.id.gif06);
        ImageLoader.with(this)
                .load(gifExercise06)
                .into(img06);
        GifImageView img07= findViewById(R.id.gif07);
        ImageLoader.with(this)
                .load(gifExercise07)
                .into(img07);
        GifImageView img08= findViewById(R.id.gif08);
        ImageLoader.with(this)
                .load(gifExercise08)
                .into(img08);
        GifImageView img09= findViewById(R.id.gif09);
        ImageLoader.with(this)
                .load(gifExercise09)
                .into(img09);
        GifImageView img10= findViewById(R.id.gif10);
        ImageLoader.with(this)
                .load(gifExercise10)
                .into(img10);
        GifImageView img11= findViewById(R.id.gif11);
        ImageLoader.with(this)
                .load(gifExercise11)
                .into(img11);
        GifImageView img12= findViewById(R.id.gif12);
        ImageLoader.with(this)
                .load(gifExercise12)
                .into(img12);
        GifImageView img13= findViewById(R.id.gif13);
        ImageLoader.with(this)
                .load(gifExercise13)
                .into(img13);
        GifImageView img14= findViewById(R.id.gif14);
        ImageLoader.with(this)
                .load(gifExercise14)
                .into(img14);
        GifImageView img15= findViewById(R.id.gif15);
        ImageLoader.with(this)
                .load(gifExercise15)
                .into(img15);


        // All fifteen rows show the same exerciseSeconds value, "20", so this day sets no duration
        // per exercise.
        TextView segundos01 = findViewById(R.id.secs01);
        segundos01.setText(exerciseSeconds);
        TextView segundos02 = findViewById(R.id.secs02);
        segundos02.setText(exerciseSeconds);
        TextView segundos03 = findViewById(R.id.secs03);
        segundos03.setText(exerciseSeconds);
        TextView segundos04 = findViewById(R.id.secs04);
        segundos04.setText(exerciseSeconds);
        TextView segundos05 = findViewById(R.id.secs05);
        segundos05.setText(exerciseSeconds);
        TextView segundos06 = findViewById(R.id.secs06);
        segundos06.setText(exerciseSeconds);
        TextView segundos07 = findViewById(R.id.secs07);
        segundos07.setText(exerciseSeconds);
        TextView segundos08 = findViewById(R.id.secs08);
        segundos08.setText(exerciseSeconds);
        TextView segundos09 = findViewById(R.id.secs09);
        segundos09.setText(exerciseSeconds);
        TextView segundos10 = findViewById(R.id.secs10);
        segundos10.setText(exerciseSeconds);
        TextView segundos11 = findViewById(R.id.secs11);
        segundos11.setText(exerciseSeconds);
        TextView segundos12 = findViewById(R.id.secs12);
        segundos12.setText(exerciseSeconds);
        TextView segundos13 = findViewById(R.id.secs13);
        segundos13.setText(exerciseSeconds);
        TextView segundos14 = findViewById(R.id.secs14);
        segundos14.setText(exerciseSeconds);
        TextView segundos15 = findViewById(R.id.secs15);
        segundos15.setText(exerciseSeconds);

        LinearLayout layout1 =  findViewById(R.id.layoutEjer01);
        LinearLayout layout2 =  findViewById(R.id.layoutEjer02);
        LinearLayout layout3 =  findViewById(R.id.layoutEjer03);
        LinearLayout layout4 =  findViewById(R.id.layoutEjer04);
        LinearLayout layout5 =  findViewById(R.id.layoutEjer05);
        LinearLayout layout6 =  findViewById(R.id.layoutEjer06);
        LinearLayout layout7 =  findViewById(R.id.layoutEjer07);
        LinearLayout layout8 =  findViewById(R.id.layoutEjer08);
        LinearLayout layout9 =  findViewById(R.id.layoutEjer09);
        LinearLayout layout10 =  findViewById(R.id.layoutEjer10);
        LinearLayout layout11 =  findViewById(R.id.layoutEjer11);
        LinearLayout layout12 =  findViewById(R.id.layoutEjer12);
        LinearLayout layout13 =  findViewById(R.id.layoutEjer13);
        LinearLayout layout14 =  findViewById(R.id.layoutEjer14);
        LinearLayout layout15 =  findViewById(R.id.layoutEjer15);

        // Each row opens DetailActCls for its own slot with four extras under the keys "titulo",
        // "desc", "gif" and "video". Setting both flags makes a running countdown cancel itself on
        // its next tick, and because the flags are set, onPause does not mark it for restart;
        // after coming back, the count stays where it was until continue is tapped.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise01);
                detalle.putExtra("desc",descExercise01);
                detalle.putExtra("gif",gifExercise01);
                detalle.putExtra("video",videoExercise01);
                startActivity(detalle);
            }
        });


        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise02);
                detalle.putExtra("desc",descExercise02);
                detalle.putExtra("gif",gifExercise02);
                detalle.putExtra("video",videoExercise02);
                startActivity(detalle);
            }
        });


        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise03);
                detalle.putExtra("desc",descExercise03);
                detalle.putExtra("gif",gifExercise03);
                detalle.putExtra("video",videoExercise03);
                startActivity(detalle);
            }
        });


        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise04);
                detalle.putExtra("desc",descExercise04);
                detalle.putExtra("gif",gifExercise04);
                detalle.putExtra("video",videoExercise04);
                startActivity(detalle);
            }
        });


        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise05);
                detalle.putExtra("desc",descExercise05);
                detalle.putExtra("gif",gifExercise05);
                detalle.putExtra("video",videoExercise05);
                startActivity(detalle);
            }
        });


        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise06);
                detalle.putExtra("desc",descExercise06);
                detalle.putExtra("gif",gifExercise06);
                detalle.putExtra("video",videoExercise06);
                startActivity(detalle);
            }
        });


        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise07);
                detalle.putExtra("desc",descExercise07);
                detalle.putExtra("gif",gifExercise07);
                detalle.putExtra("video",videoExercise07);
                startActivity(detalle);
            }
        });

        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise08);
                detalle.putExtra("desc",descExercise08);
                detalle.putExtra("gif",gifExercise08);
                detalle.putExtra("video",videoExercise08);
                startActivity(detalle);
            }
        });

        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise09);
                detalle.putExtra("desc",descExercise09);
                detalle.putExtra("gif",gifExercise09);
                detalle.putExtra("video",videoExercise09);
                startActivity(detalle);
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise10);
                detalle.putExtra("desc",descExercise10);
                detalle.putExtra("gif",gifExercise10);
                detalle.putExtra("video",videoExercise10);
                startActivity(detalle);
            }
        });


        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise11);
                detalle.putExtra("desc",descExercise11);
                detalle.putExtra("gif",gifExercise11);
                detalle.putExtra("video",videoExercise11);
                startActivity(detalle);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise12);
                detalle.putExtra("desc",descExercise12);
                detalle.putExtra("gif",gifExercise12);
                detalle.putExtra("video",videoExercise12);
                startActivity(detalle);
            }
        });

        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise13);
                detalle.putExtra("desc",descExercise13);
                detalle.putExtra("gif",gifExercise13);
                detalle.putExtra("video",videoExercise13);
                startActivity(detalle);
            }
        });

        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise14);
                detalle.putExtra("desc",descExercise14);
                detalle.putExtra("gif",gifExercise14);
                detalle.putExtra("video",videoExercise14);
                startActivity(detalle);
            }
        });


        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                Intent detalle = new Intent(getApplicationContext(), DetailActCls.class);
                detalle.putExtra("titulo",titleExercise15);
                detalle.putExtra("desc",descExercise15);
                detalle.putExtra("gif",gifExercise15);
                detalle.putExtra("video",videoExercise15);
                startActivity(detalle);
            }
        });






        // startCountdown uses these views, and it can only be reached after onCreate has assigned
        // them.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Rotated by 180 degrees, so the bar is drawn turned around and fills from the opposite
        // end to its default.
        progressBar.setRotation(180);
        textChrono = findViewById(R.id.timer);
        txtContador = findViewById(R.id.timer2);

        // Start prompt shown until the first tick clears this text.
        txtContador.setText(R.string.start);
        // Created here before any handler that speaks can run; init receives this activity as its
        // context.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);





        // The close button goes through onBackPressed, so it stops the timer and opens Plan4Est in
        // the same way.
        ImageView btnautobacks = findViewById(R.id.buttonClose);
        btnautobacks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        // Opens MenuDialog; unlike the info button it sets neither flag, so a running countdown
        // keeps going behind the menu.
        ImageView btnatras = findViewById(R.id.buttonMenu);
        btnatras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 new MenuDialog(Dia15.this);

            }
        });




        // Sets only paused before opening UserSettingsActivity. That stops the timer on its next
        // tick, and because paused is set, onPause does not schedule a restart; continue resumes
        // the count later.
        ImageView btnEditar = findViewById(R.id.buttonEditar);
        btnEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                Intent a = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(a);
            }
        });




        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        // Pauses the countdown and shows InfoDialog; dismissing the dialog does not resume the
        // count.
        ImageView btn5 = findViewById(R.id.buttonInfo);
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                new InfoDialog(Dia15.this) ;

            }
        });



        // Continue both starts the first countdown and resumes after any pause or stop, always
        // from millisegs.
        ImageView btn6 = findViewById(R.id.continuar);
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCountdown();

            }
        });


        // Pause speaks when voice is on, even before any countdown has started, and then only sets
        // paused; it cancels nothing directly, and a second tap does the same as the first.
        ImageView btn7 = findViewById(R.id.pausa);
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(str);
                }

                paused = true;
            }
        });



        // Hands the launch intent to onNewIntent; this class does not override it, so the
        // inherited implementation receives it.
        onNewIntent(getIntent());

    }



   /**
    * Set by the pause, edit, info and row handlers and cleared only by startCountdown. The timer
    * reads it on each tick and in onFinish, and onPause reads it to decide whether to restart
    * later.
    */
   private boolean paused;



/**
 * Builds and shows a dialog with the day's details as soon as it is constructed, and callers keep
 * no reference to it. Its text comes only from Dia15's static fields, so it shows whatever
 * onCreate last wrote there.
 */
public class InfoDialog {
    InfoDialog(Context context) {
            // requestWindowFeature has to come before setContentView, which is why the window
            // setup runs first.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so the back key also closes it besides the OK button.
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and as tall as its content, placed at the bottom with the DialogAnimation
            // style; the transparent background set above lets the layout's own shape show.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

        ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
        ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesResId );
        ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleResId );
        ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescResId );
        ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds );
        ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds );
        ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachTextResId );





        ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
            // Shown only after every field is filled and the OK button is wired.
            dialog.show();
    }
}

    /**
     * Only a timer that is actually running is cancelled and marked; one already halted by a flag
     * is left alone, so returning from the detail, settings or info screens does not restart it.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !stopped) {
            // Cancelling the timer object directly, instead of setting a flag, leaves both flags
            // clear, which lets onResume restart it through startCountdown.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mark is cleared before restarting, so a later resume that had no new onPause cancel
        // does nothing.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }

}
