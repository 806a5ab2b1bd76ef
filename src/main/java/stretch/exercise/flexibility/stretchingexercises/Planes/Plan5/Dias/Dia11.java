/*
 * Runs the pre-start screen for day 11 of a stretching plan: onCreate writes the day's fifteen
 * exercises, timings and text resources into public static fields, copies them into the layout,
 * and wires the buttons. A countdown begins only when the continue button is tapped; it redraws
 * the timer text and progress bar from remainingMillis. When it ends, it opens ActFrags and closes
 * this task's stack. The paused and exiting flags are the one stop signal shared by the tick
 * callback, the finish callback, the click handlers and onPause. onPause and onResume use
 * restartOnResume to stop a running countdown while the screen is hidden and restart it afterward.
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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideoUrls;
import app.data.images.MenuDialog;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

public class Dia11
        extends AppCompatActivity
{

    /**
     * The fifteen title slots are static, so each onCreate overwrites them and any class can read
     * them without a reference to this activity; slot N pairs with exerciseDescN, gifUrlN and
     * videoUrlN.
     */
    public static String exerciseTitle1;

    public static String exerciseTitle2;

    public static String exerciseTitle3;

    public static String exerciseTitle4;

    public static String exerciseTitle5;

    public static String exerciseTitle6;

    public static String exerciseTitle7;

    public static String exerciseTitle8;

    public static String exerciseTitle9;

    public static String exerciseTitle10;

    public static String exerciseTitle11;

    public static String exerciseTitle12;

    public static String exerciseTitle13;

    public static String exerciseTitle14;

    public static String exerciseTitle15;
    /**
     * Both timings are kept as strings because they are only ever put into TextViews (the per-row
     * seconds and the info dialog), never used in arithmetic.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Descriptions are resolved once in onCreate from string resources and only travel out as the
     * "desc" extra when a row is tapped.
     */
    public static String exerciseDesc1;
    public static String exerciseDesc2;
    public static String exerciseDesc3;
    public static String exerciseDesc4;
    public static String exerciseDesc5;
    public static String exerciseDesc6;
    public static String exerciseDesc7;
    public static String exerciseDesc8;
    public static String exerciseDesc9;
    public static String exerciseDesc10;
    public static String exerciseDesc11;
    public static String exerciseDesc12;
    public static String exerciseDesc13;
    public static String exerciseDesc14;
    public static String exerciseDesc15;
    /**
     * Shown as text both on the screen and in InfoDialog, so it is a String rather than a number.
     */
    public static String dayNumber;
    /**
     * These hold resource ids, not text; setText(int) looks them up, so a value of 0 or an id of
     * the wrong type would fail when the view or dialog is filled.
     */
    public static int routineNameRes;
    public static int coachDescRes;
    /**
     * Each gif URL is used twice: it is loaded into the row's GifImageView and passed as the "gif"
     * extra to DetailActCls.
     */
    public static String gifUrl1;
    public static String gifUrl2;
    public static String gifUrl3;
    public static String gifUrl4;
    public static String gifUrl5;
    public static String gifUrl6;
    public static String gifUrl7;
    public static String gifUrl8;
    public static String gifUrl9;
    public static String gifUrl10;
    public static String gifUrl11;
    public static String gifUrl12;
    public static String gifUrl13;
    public static String gifUrl14;
    public static String gifUrl15;
    /**
     * Video URLs are never shown here; they only travel as the "video" extra of the detail screen.
     */
    public static String videoUrl1;
    public static String videoUrl2;
    public static String videoUrl3;
    public static String videoUrl4;
    public static String videoUrl5;
    public static String videoUrl6;
    public static String videoUrl7;
    public static String videoUrl8;
    public static String videoUrl9;
    public static String videoUrl10;
    public static String videoUrl11;
    public static String videoUrl12;
    public static String videoUrl13;
    public static String videoUrl14;
    public static String videoUrl15;
    /**
     * Resource ids shared by the screen header and InfoDialog, assigned at the top of onCreate
     * before either reads them.
     */
    public static int descRes;
    public static int imageRes;
    public static int dayRes;
    public static int planesRes;
    /**
     * timerText shows whole seconds left and statusText shows the start prompt until the first
     * tick clears it.
     */
    private TextView timerText, statusText;

    private ProgressBar progressBar;

    private SharedPreferences prefs;

    private TtsSpeaker speaker = null;

    /**
     * Set by the pause, edit, info and row buttons; the running countdown sees it on its next tick
     * and cancels itself, and onPause then leaves restartOnResume unset.
     */
    private boolean paused = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Marks that the screen is being left, so the countdown neither keeps ticking nor opens
     * ActFrags once the user has moved elsewhere.
     */
    private boolean exiting = false;

    /**
     * Time still to count, carried between runs: starts at 10000 ms, so a first tap on continue
     * counts ten seconds, and after a pause the next start resumes from the last value a tick
     * stored.
     */
    private long remainingMillis = 10000;

    /**
     * Clears both stop flags and starts a fresh countdown from remainingMillis; it is called from
     * the continue button and from onResume, and both run after onCreate has set prefs and
     * speaker, which it relies on.
     */
    private void startCountdown()
    {
        paused = false;
        exiting = false;

        // Stops any countdown already running, so tapping continue twice never leaves two timers
        // writing to the same views and both trying to open ActFrags.
        if (countdownTimer != null) countdownTimer.cancel();
        // remainingMillis is the length of this run and 100 is the step between ticks, matching
        // the tenths-of-a-second scale of the progress value below.
        countdownTimer = new CountdownTimer(remainingMillis, 100)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Stopping by flag happens here, at most one 100 ms interval after it is set. The
                // early return skips updating remainingMillis, so a resume repeats at most that
                // one interval. A cancelled timer never reaches onFinish.
                if (paused || exiting)
                {
                    cancel();
                    return;
                }
                // Integer division drops the fraction, so 9950 ms left shows as 9 and the last
                // second of the run shows as 0.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                statusText.setText("");
                // Progress is counted in tenths of a second: 10000 ms gives 100 and 9950 ms gives
                // 99, so the bar moves on every 100 ms tick.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                // Stored last, after the views update, so a later startCountdown picks up from the
                // time this tick reported.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish()
            {
                // A finish that arrives after a stop flag was set is ignored, so leaving the
                // screen or pausing never opens ActFrags.
                if (paused || exiting) return;
                // Both preference keys default to true, so the alert and the spoken title are on
                // until the user turns them off in settings.
                if (prefs.getBoolean("pito", true))
                {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true))
                {
                    // Hands the first exercise's title to the speaker as the run hands over to
                    // ActFrags.
                    speaker.speak(exerciseTitle1);
                }

                // Empties the bar, since the last tick usually leaves a small value above zero.
                progressBar.setProgress(0);

                Intent i2 = new Intent(Dia11.this, ActFrags.class);
                startActivity(i2);
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity together with the ones beneath it in the
                // task that share its affinity, so going back from ActFrags does not return to
                // this countdown.
                finishAffinity();
            }
        }.start();

        // Spoken each time a countdown starts, including restarts from onResume and repeated taps
        // on continue.
        if (prefs.getBoolean("voz", true))
        {
            speaker.speak(getResources().getString(R.string.start2));
        }
    }

    @Override
    public void onBackPressed()
    {
        exiting = true;
        finish();
        startActivity(new Intent(Dia11.this, Plan5Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fixed to portrait, so the activity is not rebuilt on rotation; a rebuild would reset
        // remainingMillis to 10000.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        //Parametro Dia
        dayNumber = "11";

        //Ajustar recursos de los textViews
        dayRes = R.string.dia11;
        // Every value assigned here is read again by InfoDialog, so these assignments must stay
        // ahead of any code that can open the dialog.
        routineNameRes = R.string.est_warm_09;
        coachDescRes = R.string.est_plans_05_desc;
        descRes = R.string.Desc_estiramientob;
        planesRes = R.string.est_plans_05;
        imageRes = R.drawable.est_plans_05;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineNameRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        //Ajustar tiempo de los ejercicios
        exerciseSeconds = "20";

        // The rest time appears only in InfoDialog; the per-row seconds views all show
        // exerciseSeconds.
        restSeconds = "15";

        //Ajustar nombres de los ejercicios
        exerciseTitle1 = getResources().getString(R.string.est_10);
        // Each slot is filled from four matching sources (title, description, gif and video) that
        // share one exercise number; keep the four in step when an exercise is swapped.
        exerciseDesc1 = getResources().getString(R.string.Desc_est_10);
        gifUrl1 = ExerciseGifUrls.gifEst10Url;
        videoUrl1 = ExerciseVideoUrls.videoEst10Url;

        exerciseTitle2 = getResources().getString(R.string.est_11);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_11);
        gifUrl2 = ExerciseGifUrls.gifEst11Url;
        videoUrl2 = ExerciseVideoUrls.videoEst11Url;

        exerciseTitle3 = getResources().getString(R.string.est_19);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_19);
        gifUrl3 = ExerciseGifUrls.gifEst19Url;
        videoUrl3 = ExerciseVideoUrls.videoEst19Url;

        exerciseTitle4 = getResources().getString(R.string.est_20);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_20);
        gifUrl4 = ExerciseGifUrls.gifEst20Url;
        videoUrl4 = ExerciseVideoUrls.videoEst20Url;

        exerciseTitle5 = getResources().getString(R.string.est_26);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_26);
        gifUrl5 = ExerciseGifUrls.gifEst26Url;
        videoUrl5 = ExerciseVideoUrls.videoEst26Url;

        exerciseTitle6 = getResources().getString(R.string.est_27);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_27);
        gifUrl6 = ExerciseGifUrls.gifEst27Url;
        videoUrl6 = ExerciseVideoUrls.videoEst27Url;

        exerciseTitle7 = getResources().getString(R.string.est_30);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_30);
        gifUrl7 = ExerciseGifUrls.gifEst30Url;
        videoUrl7 = ExerciseVideoUrls.videoEst30Url;

        exerciseTitle8 = getResources().getString(R.string.est_45);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_45);
        gifUrl8 = ExerciseGifUrls.gifEst45Url;
        videoUrl8 = ExerciseVideoUrls.videoEst45Url;

        exerciseTitle9 = getResources().getString(R.string.est_46);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_46);
        gifUrl9 = ExerciseGifUrls.gifEst46Url;
        videoUrl9 = ExerciseVideoUrls.videoEst46Url;

        // Slots 10 to 15 repeat the exercises of slots 1 to 6 in the same order (est_10, 11, 19,
        // 20, 26, 27), so the fifteen rows cover nine different exercises.
        exerciseTitle10 = getResources().getString(R.string.est_10);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_10);
        gifUrl10 = ExerciseGifUrls.gifEst10Url;
        videoUrl10 = ExerciseVideoUrls.videoEst10Url;

        exerciseTitle11 = getResources().getString(R.string.est_11);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_11);
        gifUrl11 = ExerciseGifUrls.gifEst11Url;
        videoUrl11 = ExerciseVideoUrls.videoEst11Url;

        exerciseTitle12 = getResources().getString(R.string.est_19);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_19);
        gifUrl12 = ExerciseGifUrls.gifEst19Url;
        videoUrl12 = ExerciseVideoUrls.videoEst19Url;

        exerciseTitle13 = getResources().getString(R.string.est_20);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_20);
        gifUrl13 = ExerciseGifUrls.gifEst20Url;
        videoUrl13 = ExerciseVideoUrls.videoEst20Url;

        exerciseTitle14 = getResources().getString(R.string.est_26);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_26);
        gifUrl14 = ExerciseGifUrls.gifEst26Url;
        videoUrl14 = ExerciseVideoUrls.videoEst26Url;

        exerciseTitle15 = getResources().getString(R.string.est_27);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_27);
        gifUrl15 = ExerciseGifUrls.gifEst27Url;
        videoUrl15 = ExerciseVideoUrls.videoEst27Url;

        //Titulo y gif segun lo asigando antes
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

        // ImageLoader takes this activity as its context and loads each gif URL into the matching
        // GifImageView, one per row.
        GifImageView gifImageView01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(gifUrl1).into(gifImageView01);

        GifImageView gifImageView02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifUrl2).into(gifImageView02);

        GifImageView gifImageView03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifUrl3).into(gifImageView03);

        GifImageView gifImageView04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifUrl4).into(gifImageView04);

        GifImageView gifImageView05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifUrl5).into(gifImageView05);

        GifImageView gifImageView06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifUrl6).into(gifImageView06);

        GifImageView gifImageView07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifUrl7).into(gifImageView07);

        GifImageView gifImageView08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifUrl8).into(gifImageView08);

        GifImageView gifImageView09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifUrl9).into(gifImageView09);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gifUrl10).into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gifUrl11).into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gifUrl12).into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gifUrl13).into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gifUrl14).into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gifUrl15).into(gifImageView15);

        //Segundos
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

        //Layout que abre cada ejercicio
        LinearLayout layoyEjer01 = findViewById(R.id.layoutEjer01);
        // Each row's layout is the tap target for that row's detail screen; the row number in the
        // id must match the slot number of the fields the listener reads.
        LinearLayout layoyEjer02 = findViewById(R.id.layoutEjer02);
        LinearLayout layoyEjer03 = findViewById(R.id.layoutEjer03);
        LinearLayout layoyEjer04 = findViewById(R.id.layoutEjer04);
        LinearLayout layoyEjer05 = findViewById(R.id.layoutEjer05);
        LinearLayout layoyEjer06 = findViewById(R.id.layoutEjer06);
        LinearLayout layoyEjer07 = findViewById(R.id.layoutEjer07);
        LinearLayout layoyEjer08 = findViewById(R.id.layoutEjer08);
        LinearLayout layoyEjer09 = findViewById(R.id.layoutEjer09);
        LinearLayout layoyEjer10 = findViewById(R.id.layoutEjer10);
        LinearLayout layoyEjer11 = findViewById(R.id.layoutEjer11);
        LinearLayout layoyEjer12 = findViewById(R.id.layoutEjer12);
        LinearLayout layoyEjer13 = findViewById(R.id.layoutEjer13);
        LinearLayout layoyEjer14 = findViewById(R.id.layoutEjer14);
        LinearLayout layoyEjer15 = findViewById(R.id.layoutEjer15);

        //Detalle al hacer click
        layoyEjer01.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Both flags are set before the detail screen opens, so onPause sees paused and
                // does not arm restartOnResume; after returning, the countdown stays stopped until
                // continue is tapped, and it resumes from remainingMillis.
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                // The extra keys "titulo", "desc", "gif" and "video" are the names DetailActCls is
                // handed; renaming any of them here changes what the detail screen receives.
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", gifUrl1);
                intent.putExtra("video", videoUrl1);
                startActivity(intent);
            }
        });
        layoyEjer02.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", gifUrl2);
                intent.putExtra("video", videoUrl2);
                startActivity(intent);
            }
        });
        layoyEjer03.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", gifUrl3);
                intent.putExtra("video", videoUrl3);
                startActivity(intent);
            }
        });
        layoyEjer04.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", gifUrl4);
                intent.putExtra("video", videoUrl4);
                startActivity(intent);
            }
        });
        layoyEjer05.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", gifUrl5);
                intent.putExtra("video", videoUrl5);
                startActivity(intent);
            }
        });
        layoyEjer06.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", gifUrl6);
                intent.putExtra("video", videoUrl6);
                startActivity(intent);
            }
        });
        layoyEjer07.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", gifUrl7);
                intent.putExtra("video", videoUrl7);
                startActivity(intent);
            }
        });
        layoyEjer08.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", gifUrl8);
                intent.putExtra("video", videoUrl8);
                startActivity(intent);
            }
        });
        layoyEjer09.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", gifUrl9);
                intent.putExtra("video", videoUrl9);
                startActivity(intent);
            }
        });
        layoyEjer10.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);
                startActivity(intent);
            }
        });
        layoyEjer11.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);
                startActivity(intent);
            }
        });
        layoyEjer12.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12);
                startActivity(intent);
            }
        });
        layoyEjer13.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);
                startActivity(intent);
            }
        });
        layoyEjer14.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);
                startActivity(intent);
            }
        });
        layoyEjer15.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);
                startActivity(intent);
            }
        });

        // The bar is turned half a turn, so as progress drops it empties from the opposite end to
        // an unrotated bar.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Shows the start prompt while no countdown has run; the first tick replaces it with empty
        // text.
        statusText.setText(R.string.start);
        // The speaker is created and initialised here, before any listener that calls speak can
        // fire.
        speaker = new TtsSpeaker();
        speaker.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Shares the back-button path, so closing also sets exiting and returns to the
                // plan overview.
                onBackPressed();
            }
        });

        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opening the menu leaves both flags unchanged, so a running countdown keeps going
                // behind it.
                new MenuDialog(Dia11.this);
            }
        });

        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only paused is set here; the settings screen can change the "pito" and "voz"
                // keys that the next countdown reads, and the countdown does not restart on return
                // until continue is tapped.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners that read prefs, which is safe only because none of them
        // can run before onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView infoButton = findViewById(R.id.buttonInfo);
        infoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Pausing before the dialog opens stops the countdown on its next tick while the
                // user reads the info, and continue starts it again.
                paused = true;
                new InfoDialog(Dia11.this);
            }
        });

        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Starts or restarts the countdown from the time last stored, clearing any pause.
                startCountdown();
            }
        });

        ImageView pause = findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The pause announcement is made even when no countdown is running, in which case
                // setting the flag has no visible effect until the next start clears it.
                if (prefs.getBoolean("voz", true))
                {
                    speaker.speak(getResources().getString(R.string.sn_pause));
                }
                paused = true;
            }
        });
        onNewIntent(this.getIntent());
    }

    /**
     * Builds and shows a bottom sheet-style dialog with the day's plan details as soon as it is
     * constructed, so callers create it and drop the reference; as an inner class it reads the
     * static fields filled in onCreate.
     */
    public class InfoDialog
    {
        InfoDialog(Context c)
        {
            final Dialog dialog = new Dialog(c);
            // The title bar is removed and the window background made transparent, so only the
            // dialog layout's own drawing is seen.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable
                    (Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full screen width with height from the content, anchored to the bottom edge and
            // animated with the DialogAnimation style.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textRutina = dialog.findViewById(R.id.textDia);
            // Filled from the same static values as the main screen, so the dialog always matches
            // the day that onCreate last set up.
            textRutina.setText(dayNumber);

            TextView bN = dialog.findViewById(R.id.textPlanes);
            bN.setText(planesRes);

            TextView rN = dialog.findViewById(R.id.textRutina);
            rN.setText(routineNameRes);

            TextView d = dialog.findViewById(R.id.textDesc);
            d.setText(descRes);

            TextView tE = dialog.findViewById(R.id.textTimeEx);
            // Both timing strings go in as text, unlike the resource-id fields above, which
            // setText looks up.
            tE.setText(exerciseSeconds);

            TextView tR = dialog.findViewById(R.id.textTimeRest);
            tR.setText(restSeconds);

            TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(coachDescRes);

            Button okButton = dialog.findViewById(R.id.buttonOk);
            okButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Dismissing the dialog does not clear paused; the countdown stays stopped
                    // until continue is tapped.
                    dialog.dismiss();
                }
            });
            // show() runs at the end of the constructor, after every view has been filled and the
            // OK button wired.
            dialog.show();
        }
    }

    @Override
    protected void onPause()
    {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !exiting)
        {
            // Only a countdown that is still live gets cancelled and marked; if either flag is
            // already set, the tick callback has stopped it or will on its next tick.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Called after the cancel, so the timer is stopped before the activity finishes pausing.
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // On the first resume after onCreate the flag is still false, so no countdown starts until
        // continue is tapped.
        super.onResume();
        if (restartOnResume)
        {
            // Cleared before restarting, so a later resume does not start a second run unless
            // onPause has marked it again.
            restartOnResume = false;
            startCountdown();
        }
    }
}
