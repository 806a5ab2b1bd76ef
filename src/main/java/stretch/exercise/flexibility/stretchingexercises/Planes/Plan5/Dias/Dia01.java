/*
 * Shows the first day of a stretching plan: fifteen exercise rows with GIFs and durations, a
 * ten-second start countdown, and buttons around it. onCreate fills public static fields with the
 * day's titles, descriptions, GIF URLs, video tokens, times and resource ids, then binds them to
 * the layout and wires every row and button. The countdown built in startCountdown shares the
 * paused and leaving flags with the click listeners, onBackPressed and onPause, and its own onTick
 * cancels the timer once either flag is set. countdownMillis carries the remaining time, so each
 * new timer continues where the last one stopped. When the countdown ends it may beep and speak
 * the first exercise title, then opens ActFrags and calls finishAffinity; onPause and onResume
 * stop and restart a running countdown through restartOnResume.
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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * One activity per plan day; its static fields are the day's data, written again each time
 * onCreate runs and read by InfoDialog and the row listeners.
 */
public class Dia01 extends AppCompatActivity {

    /**
     * Shows the whole seconds left, updated on every tick.
     */
    private TextView timerText;
    /**
     * Holds the start prompt set in onCreate until the first tick clears it.
     */
    private TextView statusText;
    /**
     * Holds the remaining time in tenths of a second, so ten seconds starts it at a value of about
     * 100.
     */
    private ProgressBar progressBar;
    /**
     * Read for the "pito" (alert sound) and "voz" (spoken cues) keys, both of which default to
     * true when unset.
     */
    private SharedPreferences preferences;
    /**
     * Created in onCreate. The speak calls in startCountdown and the pause listener can only run
     * after that, because they are reached from button clicks or onResume.
     */
    private TtsSpeaker voiceHelper = null;

    /**
     * Title and description for each of the fifteen slots; onCreate fills them from string
     * resources, the rows show the titles, and the row listeners pass both to DetailActCls.
     */
    public static String title01;
    public static String desc01;
    public static String title02;
    public static String desc02;
    public static String title03;
    public static String desc03;
    public static String title04;
    public static String desc04;
    public static String title05;
    public static String desc05;
    public static String title06;
    public static String desc06;
    public static String title07;
    public static String desc07;
    public static String title08;
    public static String desc08;
    public static String title09;
    public static String desc09;
    public static String title10;
    public static String desc10;
    public static String title11;
    public static String desc11;
    public static String title12;
    public static String desc12;
    public static String title13;
    public static String desc13;
    public static String title14;
    public static String desc14;
    public static String title15;
    public static String desc15;
    /**
     * GIF URL and video token per slot, copied from ExerciseGifUrls and OpaqueTokens; the GIF is
     * loaded into the row and both values go to DetailActCls as extras.
     */
    public static String gif01;
    public static String video01;
    public static String gif02;
    public static String video02;
    public static String gif03;
    public static String video03;
    public static String gif04;
    public static String video04;
    public static String gif05;
    public static String video05;
    public static String gif06;
    public static String video06;
    public static String gif07;
    public static String video07;
    public static String gif08;
    public static String video08;
    public static String gif09;
    public static String video09;
    public static String gif10;
    public static String video10;
    public static String gif11;
    public static String video11;
    public static String gif12;
    public static String video12;
    public static String gif13;
    public static String video13;
    public static String gif14;
    public static String video14;
    public static String gif15;
    public static String video15;
    /**
     * Seconds kept as text for setText: timeExercise appears beside every row and in InfoDialog,
     * timeRest only in InfoDialog.
     */
    public static String timeExercise;
    public static String timeRest;
    /**
     * dayNumber is the text for the day views; the int fields below are resource ids passed to
     * setText or setImageResource.
     */
    public static String dayNumber;
    public static int dayResId;
    public static int routineTitleResId;
    public static int coachTextResId;
    public static int descResId;
    public static int planesTitleResId;
    public static int imageResId;
    /**
     * Set by the pause, info, edit and row clicks and cleared only by startCountdown; while true
     * the next tick cancels the timer and onFinish does nothing.
     */
    private boolean paused;
    /**
     * Set by back and by row clicks; for the timer it acts like paused, and onPause also checks it
     * so a countdown left this way is not restarted.
     */
    private boolean leaving;
    /**
     * Replaced on each startCountdown and never reset to null, so a non-null value does not mean
     * it still runs; onPause uses the flags for that.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left; onTick overwrites it on each tick, so a pause at 6400 ms left makes the
     * next timer run 6400 ms instead of a fresh ten seconds.
     */
    private long countdownMillis;

    /**
     * Starts every new instance with both flags clear and a ten-second countdown.
     */
    public Dia01() {
        this.voiceHelper = null;
        this.paused = false;
        this.leaving = false;
        this.countdownMillis = 10000L;
    }

    /**
     * Called by the continue button and by onResume. Both flags are cleared first, because
     * otherwise the first tick of the new timer would see them and cancel it at once.
     */
    private void startCountdown() {
        this.paused = false;
        this.leaving = false;
        // Drops the previous timer so two never tick together, as when continue is pressed twice
        // in a row.
        if (countdownTimer != null) countdownTimer.cancel();
        // Counts down from the stored remaining time and ticks every 100 ms.
        countdownTimer = new CountdownTimer(this.countdownMillis, 100L) {
            @Override
            public void onFinish() {
                // A pause or leave that arrives after the last tick still blocks the sound, the
                // speech and the hand-off.
                if (paused || leaving) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Speaks the title of the first slot as the routine begins.
                    String title = Dia01.title01;
                    voiceHelper.speak(title);
                }
                // Clears the bar, since the last tick may leave a small value behind.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia01.this, ActFrags.class);

                startActivity(intent);
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so going back from ActFrags does not come back to this screen.
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // This is the only way a pause or leave stops the timer; a restart or onPause
                // cancels it through countdownTimer.
                if (paused || leaving) {
                    this.cancel();
                    return;
                }
                // Integer division truncates: with 7450 ms left the text shows 7 and the bar is
                // set to 74.
                timerText.setText(String.valueOf(millisUntilFinished / 1000L));
                statusText.setText("");
                progressBar.setProgress((int) (millisUntilFinished / 100L));
                // Saves progress so a later startCountdown resumes from this value.
                countdownMillis = millisUntilFinished;
            }
        }.start();
        // The start cue is spoken after start(), so it plays on a first start, on continue after a
        // pause, and on the restart from onResume.
        if (preferences.getBoolean("voz", true)) {
            String transicion = this.getResources().getString(R.string.start2);
            this.voiceHelper.speak(transicion);
        }
    }

    /**
     * Also reached through the close button. leaving is set before finishing so a pending tick
     * cancels the timer and onFinish cannot open ActFrags; super is not called, and Plan5Est is
     * opened instead.
     */
    @Override
    public void onBackPressed() {
        this.leaving = true;
        this.finish();
        Intent intent = new Intent(this, Plan5Est.class);
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed to portrait before the layout is set.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_clase_est_planes);

        // Day details come first because the views just below and InfoDialog read these static
        // fields.
        dayNumber = "1";
        dayResId = R.string.dia1;
        routineTitleResId = R.string.est_warm_09;
        coachTextResId = R.string.est_plans_05_desc;
        descResId = R.string.Desc_estiramientob;
        planesTitleResId = R.string.est_plans_05;
        imageResId = R.drawable.est_plans_05;
        ((ImageView) this.findViewById(R.id.image)).setImageResource(imageResId);
        ((TextView) this.findViewById(R.id.titulo)).setText(routineTitleResId);
        ((TextView) this.findViewById(R.id.desc)).setText(descResId);
        ((TextView) this.findViewById(R.id.textDia)).setText(dayNumber);

        // Slots 10 to 15 use the same resources as slots 1 to 6, so the day has nine distinct
        // exercises, six of them listed twice.
        timeExercise = "20";
        timeRest = "15";
        title01 = getResources().getString(R.string.est_10);
        desc01 = getResources().getString(R.string.Desc_est_10);
        gif01 = ExerciseGifUrls.gifEst10;
        video01 = OpaqueTokens.videoEst10;
        title02 = getResources().getString(R.string.est_11);
        desc02 = getResources().getString(R.string.Desc_est_11);
        gif02 = ExerciseGifUrls.gifEst11;
        video02 = OpaqueTokens.videoEst11;
        title03 = getResources().getString(R.string.est_19);
        desc03 = getResources().getString(R.string.Desc_est_19);
        gif03 = ExerciseGifUrls.gifEst19;
        video03 = OpaqueTokens.videoEst19;
        title04 = getResources().getString(R.string.est_20);
        desc04 = getResources().getString(R.string.Desc_est_20);
        gif04 = ExerciseGifUrls.gifEst20;
        video04 = OpaqueTokens.videoEst20;
        title05 = getResources().getString(R.string.est_26);
        desc05 = getResources().getString(R.string.Desc_est_26);
        gif05 = ExerciseGifUrls.gifEst26;
        video05 = OpaqueTokens.videoEst26;
        title06 = getResources().getString(R.string.est_27);
        desc06 = getResources().getString(R.string.Desc_est_27);
        gif06 = ExerciseGifUrls.gifEst27;
        video06 = OpaqueTokens.videoEst27;
        title07 = getResources().getString(R.string.est_30);
        desc07 = getResources().getString(R.string.Desc_est_30);
        gif07 = ExerciseGifUrls.gifEst30;
        video07 = OpaqueTokens.videoEst30;
        title08 = getResources().getString(R.string.est_45);
        desc08 = getResources().getString(R.string.Desc_est_45);
        gif08 = ExerciseGifUrls.gifEst45;
        video08 = OpaqueTokens.videoEst45;
        title09 = getResources().getString(R.string.est_46);
        desc09 = getResources().getString(R.string.Desc_est_46);
        gif09 = ExerciseGifUrls.gifEst46;
        video09 = OpaqueTokens.videoEst46;
        title10 = getResources().getString(R.string.est_10);
        desc10 = getResources().getString(R.string.Desc_est_10);
        gif10 = ExerciseGifUrls.gifEst10;
        video10 = OpaqueTokens.videoEst10;
        title11 = getResources().getString(R.string.est_11);
        desc11 = getResources().getString(R.string.Desc_est_11);
        gif11 = ExerciseGifUrls.gifEst11;
        video11 = OpaqueTokens.videoEst11;
        title12 = getResources().getString(R.string.est_19);
        desc12 = getResources().getString(R.string.Desc_est_19);
        gif12 = ExerciseGifUrls.gifEst19;
        video12 = OpaqueTokens.videoEst19;
        title13 = getResources().getString(R.string.est_20);
        desc13 = getResources().getString(R.string.Desc_est_20);
        gif13 = ExerciseGifUrls.gifEst20;
        video13 = OpaqueTokens.videoEst20;
        title14 = getResources().getString(R.string.est_26);
        desc14 = getResources().getString(R.string.Desc_est_26);
        gif14 = ExerciseGifUrls.gifEst26;
        video14 = OpaqueTokens.videoEst26;
        title15 = getResources().getString(R.string.est_27);
        desc15 = getResources().getString(R.string.Desc_est_27);
        gif15 = ExerciseGifUrls.gifEst27;
        video15 = OpaqueTokens.videoEst27;

        ((TextView) this.findViewById(R.id.text01)).setText(title01);
        ((TextView) this.findViewById(R.id.text02)).setText(title02);
        ((TextView) this.findViewById(R.id.text03)).setText(title03);
        ((TextView) this.findViewById(R.id.text04)).setText(title04);
        ((TextView) this.findViewById(R.id.text05)).setText(title05);
        ((TextView) this.findViewById(R.id.text06)).setText(title06);
        ((TextView) this.findViewById(R.id.text07)).setText(title07);
        ((TextView) this.findViewById(R.id.text08)).setText(title08);
        ((TextView) this.findViewById(R.id.text09)).setText(title09);
        ((TextView) this.findViewById(R.id.text10)).setText(title10);
        ((TextView) this.findViewById(R.id.text11)).setText(title11);
        ((TextView) this.findViewById(R.id.text12)).setText(title12);
        ((TextView) this.findViewById(R.id.text13)).setText(title13);
        ((TextView) this.findViewById(R.id.text14)).setText(title14);
        ((TextView) this.findViewById(R.id.text15)).setText(title15);
        // Each local named gif01 to gif15 shadows the static URL field of the same name from here
        // on, which is why the URL is read as Dia01.gif01.
        GifImageView gif01 = this.findViewById(R.id.gif01);
        // ImageLoader fetches the URL for this slot and shows it in the matching row.
        ImageLoader.with(this).load(Dia01.gif01).into(gif01);
        GifImageView gif02 = this.findViewById(R.id.gif02);
        ImageLoader.with(this).load(Dia01.gif02).into(gif02);
        GifImageView gif03 = this.findViewById(R.id.gif03);
        ImageLoader.with(this).load(Dia01.gif03).into(gif03);
        GifImageView gif04 = this.findViewById(R.id.gif04);
        ImageLoader.with(this).load(Dia01.gif04).into(gif04);
        GifImageView gif05 = this.findViewById(R.id.gif05);
        ImageLoader.with(this).load(Dia01.gif05).into(gif05);
        GifImageView gif06 = this.findViewById(R.id.gif06);
        ImageLoader.with(this).load(Dia01.gif06).into(gif06);
        GifImageView gif07 = this.findViewById(R.id.gif07);
        ImageLoader.with(this).load(Dia01.gif07).into(gif07);
        GifImageView gif08 = this.findViewById(R.id.gif08);
        ImageLoader.with(this).load(Dia01.gif08).into(gif08);
        GifImageView gif09 = this.findViewById(R.id.gif09);
        ImageLoader.with(this).load(Dia01.gif09).into(gif09);
        GifImageView gif10 = this.findViewById(R.id.gif10);
        ImageLoader.with(this).load(Dia01.gif10).into(gif10);
        GifImageView gif11 = this.findViewById(R.id.gif11);
        ImageLoader.with(this).load(Dia01.gif11).into(gif11);
        GifImageView gif12 = this.findViewById(R.id.gif12);
        ImageLoader.with(this).load(Dia01.gif12).into(gif12);
        GifImageView gif13 = this.findViewById(R.id.gif13);
        ImageLoader.with(this).load(Dia01.gif13).into(gif13);
        GifImageView gif14 = this.findViewById(R.id.gif14);
        ImageLoader.with(this).load(Dia01.gif14).into(gif14);
        GifImageView gif15 = this.findViewById(R.id.gif15);
        ImageLoader.with(this).load(Dia01.gif15).into(gif15);
        ((TextView) this.findViewById(R.id.secs01)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs02)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs03)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs04)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs05)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs06)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs07)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs08)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs09)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs10)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs11)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs12)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs13)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs14)).setText(timeExercise);
        ((TextView) this.findViewById(R.id.secs15)).setText(timeExercise);

        // Each row wraps one slot and opens that slot's details when clicked.
        LinearLayout ll01 = this.findViewById(R.id.layoutEjer01);
        LinearLayout ll02 = this.findViewById(R.id.layoutEjer02);
        LinearLayout ll03 = this.findViewById(R.id.layoutEjer03);
        LinearLayout ll04 = this.findViewById(R.id.layoutEjer04);
        LinearLayout ll05 = this.findViewById(R.id.layoutEjer05);
        LinearLayout ll06 = this.findViewById(R.id.layoutEjer06);
        LinearLayout ll07 = this.findViewById(R.id.layoutEjer07);
        LinearLayout ll08 = this.findViewById(R.id.layoutEjer08);
        LinearLayout ll09 = this.findViewById(R.id.layoutEjer09);
        LinearLayout ll10 = this.findViewById(R.id.layoutEjer10);
        LinearLayout ll11 = this.findViewById(R.id.layoutEjer11);
        LinearLayout ll12 = this.findViewById(R.id.layoutEjer12);
        LinearLayout ll13 = this.findViewById(R.id.layoutEjer13);
        LinearLayout ll14 = this.findViewById(R.id.layoutEjer14);
        LinearLayout ll15 = this.findViewById(R.id.layoutEjer15);

        // Setting paused and leaving before startActivity stops a running countdown on its next
        // tick, and makes the onPause that follows skip restartOnResume, so the countdown stays
        // stopped after returning until continue is pressed.
        ll01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                // Qualified because the local GifImageView named gif01 is also in scope inside
                // this listener.
                intent.putExtra("gif", Dia01.gif01);
                intent.putExtra("video", video01);
                startActivity(intent);
            }
        });
        ll02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", Dia01.gif02);
                intent.putExtra("video", video02);
                startActivity(intent);
            }
        });
        ll03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", Dia01.gif03);
                intent.putExtra("video", video03);
                startActivity(intent);
            }
        });
        ll04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", Dia01.gif04);
                intent.putExtra("video", video04);
                startActivity(intent);
            }
        });
        ll05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", Dia01.gif05);
                intent.putExtra("video", video05);
                startActivity(intent);
            }
        });
        ll06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", Dia01.gif06);
                intent.putExtra("video", video06);
                startActivity(intent);
            }
        });
        ll07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", Dia01.gif07);
                intent.putExtra("video", video07);
                startActivity(intent);
            }
        });
        ll08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", Dia01.gif08);
                intent.putExtra("video", video08);
                startActivity(intent);
            }
        });
        ll09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", Dia01.gif09);
                intent.putExtra("video", video09);
                startActivity(intent);
            }
        });
        ll10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", Dia01.gif10);
                intent.putExtra("video", video10);
                startActivity(intent);
            }
        });
        ll11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", Dia01.gif11);
                intent.putExtra("video", video11);
                startActivity(intent);
            }
        });
        ll12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", Dia01.gif12);
                intent.putExtra("video", video12);
                startActivity(intent);
            }
        });
        ll13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", Dia01.gif13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }
        });
        ll14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", Dia01.gif14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });
        ll15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", Dia01.gif15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });

        // Turned 180 degrees, so the bar is drawn mirrored and empties from the other end as the
        // value falls.
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        progressBar.setRotation(180.0f);
        timerText = this.findViewById(R.id.timer);
        statusText = this.findViewById(R.id.timer2);
        // Shown until the first tick replaces it with empty text.
        statusText.setText(R.string.start);

        // Created after the views and before the listeners that make it speak.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);
        ((ImageView) this.findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close behaves exactly like back, returning to Plan5Est.
                onBackPressed();
            }
        });

        ((ImageView) this.findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(Dia01.this);
            }
        });
        ((ImageView) this.findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set: the countdown stops on its next tick, and because onPause
                // then sees paused it is not restarted on return from the settings screen.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }

        });
        // Read by startCountdown and the pause listener. Both run only from clicks or onResume,
        // which are delivered after onCreate returns, so the assignment is in place by then.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((ImageView) this.findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a running countdown while the dialog is shown; dismissing the dialog does
                // not resume it, so continue must be pressed.
                paused = true;
                new InfoDialog(Dia01.this);
            }
        });

        ((ImageView) this.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the countdown, or resumes it from countdownMillis after a pause.
                startCountdown();
            }
        });
        ((ImageView) this.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the pause cue only when spoken cues are enabled.
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);

                    voiceHelper.speak(pause);
                }
                // Only the flag is set; the timer is cancelled by its own next tick, within about
                // 100 ms, and countdownMillis keeps the time from the last tick.
                paused = true;
            }

        });
        // Hands the launching intent to onNewIntent, which this class does not override.
        this.onNewIntent(this.getIntent());
    }

    /**
     * Builds, fills and shows the dialog in its constructor, so creating an instance is all a
     * caller does. It reads only static fields of Dia01, and setText takes resource ids for the
     * int fields and plain text for the strings.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // No title bar, so only the layout's own views show.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background shape show through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Spans the full screen width and takes the height its content needs.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Uses the DialogAnimation style for showing and hiding.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Anchored to the bottom edge of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dialog.findViewById(R.id.textDia)).setText(Dia01.dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(Dia01.planesTitleResId);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(Dia01.routineTitleResId);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(Dia01.descResId);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(Dia01.timeExercise);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(Dia01.timeRest);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(Dia01.coachTextResId);
            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog; the countdown state is left as it was.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Cancelling ends the tick chain; the flag below records that the countdown is to be
            // started again.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before restarting so a second onResume without an onPause in between does not
        // start another timer; the restart continues from countdownMillis, e.g. from 4300 ms if
        // that was the last tick.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
