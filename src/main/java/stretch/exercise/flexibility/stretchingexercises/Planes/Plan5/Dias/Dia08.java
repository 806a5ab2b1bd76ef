/*
 * Shows day 8 of a stretching plan: onCreate fills a header and fifteen exercise rows (title, GIF,
 * seconds) from string and drawable resources, storing them in public static fields that the inner
 * InfoDialog reads back. The play button starts a 10-second countdown from remainingMillis. The
 * pause button, the exercise rows, the edit and info buttons and back stop it by setting the
 * paused and finishing flags, which the next tick checks before cancelling. onPause and onResume
 * stop and restart a countdown that is still running, linked by restartOnResume. When the
 * countdown reaches zero it may beep and speak the first exercise's name, then opens ActFrags and
 * closes this screen along with its affinity.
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
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * The timer and its two flags are per instance, while the exercise and header data are static.
 */
public class Dia08 extends AppCompatActivity {

    /**
     * Created and initialised in onCreate; startCountdown, onFinish and the pause button use it
     * only when the "voz" preference, default true, is set.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Default shared preferences, assigned late in onCreate; listeners created earlier read this
     * field only when clicked, which happens after onCreate has returned.
     */
    private SharedPreferences prefs;

    /**
     * Slot numbers 01 to 15 are display order; each slot's title, description, GIF address and
     * video are set together in onCreate and sent together to DetailActCls. Being static, they
     * keep the values from the latest onCreate of any instance.
     */
    public static String title01, title02, title03, title04, title05, title06, title07, title08, title09, title10, title11, title12, title13, title14, title15;
    public static String desc01, desc02, desc03, desc04, desc05, desc06, desc07, desc08, desc09, desc10, desc11, desc12, desc13, desc14, desc15;
    public static String gifUrl01, gifUrl02, gifUrl03, gifUrl04, gifUrl05, gifUrl06, gifUrl07, gifUrl08, gifUrl09, gifUrl10, gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15;
    public static String video01, video02, video03, video04, video05, video06, video07, video08, video09, video10, video11, video12, video13, video14, video15;
    /**
     * Shown as text in every row and in InfoDialog; the countdown length comes from
     * remainingMillis, not from these strings.
     */
    public static String secondsExercise, secondsRest;
    private ProgressBar progressBar;
    private TextView timerText;
    private TextView statusText;
    /**
     * Each tick and onFinish read paused and finishing; either one set stops the countdown at its
     * next tick and keeps onPause from arranging a restart. Only startCountdown clears them.
     */
    private boolean paused = false;
    private boolean finishing = false;
    /**
     * The current timer, replaced on each startCountdown and never set back to null.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in the countdown, 10000 ms at first; each tick overwrites it, so a timer built by
     * startCountdown continues from the last tick instead of from 10 s. At 100 ms per progress
     * unit, the starting value maps to progress 100.
     */
    private long remainingMillis = 1000 * 10;

    /**
     * Starts or resumes the countdown. Both flags must be cleared first, because a timer built
     * while either is set would cancel itself on its first tick. Cancelling the old timer keeps
     * two timers from ticking at once, for example after a double tap on play, or play followed by
     * onResume.
     */
    private void startCountdown() {
        paused = false;
        finishing = false;

        if (countdownTimer != null) countdownTimer.cancel();
        // The interval of 100 matches the progress scale below, one progress unit per 100 ms.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stop ticking once paused or leaving the screen; remainingMillis keeps the resume point
                if (paused || finishing) {
                    // Flags stop lazily. Setting paused or finishing has no effect until the next
                    // tick, up to 100 ms later, and remainingMillis keeps the value from the last
                    // tick that ran.
                    cancel();
                    return;
                }

                // Whole seconds, truncated: 7350 ms shows "7", and anything under 1000 ms shows
                // "0".
                int seconds = (int) (millisUntilFinished / 1000);
                timerText.setText(String.valueOf(seconds));
                // Clears the start label that onCreate put in the status text.
                statusText.setText("");
                // Progress in tenths of a second: 7350 ms gives 73. onCreate rotated the bar 180
                // degrees, so it shrinks toward the opposite end.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                // Stored after the views are updated, so the resume point is the value just shown.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A finish arriving after a pause, a row tap or a back press does nothing: no
                // sound plays and this screen stays open.
                if (paused || finishing) return;
                // The "pito" preference, default true, turns on the alert sound.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // Speaks the title in slot 01, the first exercise of the list.
                    String titulo = title01;
                    voiceHelper.speak(titulo);
                }

                progressBar.setProgress(0);

                // Opens ActFrags with no transition animation. finishAffinity then closes this
                // activity and the ones below it in the task that share its affinity, so back from
                // ActFrags does not return here.
                Intent intent = new Intent(Dia08.this, ActFrags.class);
                startActivity(intent);
                Dia08.this.overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // Runs after start() on every call, so a restart from onResume also speaks the start
        // phrase.
        if (prefs.getBoolean("voz", true)) {
            String startText = getResources()
                    .getString(R.string.start2);
            voiceHelper.speak(startText);
        }
    }
    /**
     * Setting finishing before leaving makes a running timer cancel on its next tick instead of
     * reaching onFinish and opening ActFrags. Plan5Est is opened in place of this screen.
     */
    @Override
    public void onBackPressed() {
        finishing = true;
        finish();
        startActivity(new Intent(this, Plan5Est.class));
    }

    /**
     * Header values for this day: dayNumber is display text and the ints are resource ids. They
     * are static, so InfoDialog reads them through the class name.
     */
    public static String dayNumber;
    public static int imageRes, routineTitleRes, descRes, coachDescRes, dayNameRes, planesNameRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Header resource ids used here and again in InfoDialog; dayNumber goes straight into a
        // TextView as text.
        dayNumber = "8";
        dayNameRes = R.string.dia8;
        routineTitleRes = R.string.est_warm_09;
        coachDescRes = R.string.est_plans_05_desc;
        descRes = R.string.Desc_estiramientob;
        planesNameRes = R.string.est_plans_05;
        imageRes = R.drawable.est_plans_05;

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        TextView routineTitle = findViewById(R.id.titulo);
        routineTitle.setText(routineTitleRes);

        TextView description = findViewById(R.id.desc);
        description.setText(descRes);

        TextView dayLabel = findViewById(R.id.textDia);
        dayLabel.setText(dayNumber);

        // Kept as strings because they are only ever placed into TextViews.
        secondsExercise = "20";
        secondsRest = "15";

        // Exercise data filled in display order; slot numbers and the est resource numbers differ,
        // with slot 01 taking est_74 and slot 15 taking est_06.
        title01 = getResources().getString(R.string.est_74);
        desc01 = getResources().getString(R.string.Desc_est_74);
        gifUrl01 = ExerciseGifUrls.gifEst74Url;
        video01 = ExerciseVideos.videoEst74;
        title02 = getResources().getString(R.string.est_73);
        desc02 = getResources().getString(R.string.Desc_est_73);
        gifUrl02 = ExerciseGifUrls.gifEst73Url;
        video02 = ExerciseVideos.videoEst73;
        title03 = getResources().getString(R.string.est_72);
        desc03 = getResources().getString(R.string.Desc_est_72);
        gifUrl03 = ExerciseGifUrls.gifEst72Url;
        video03 = ExerciseVideos.videoEst72;
        title04 = getResources().getString(R.string.est_71);
        desc04 = getResources().getString(R.string.Desc_est_71);
        gifUrl04 = ExerciseGifUrls.gifEst71Url;
        video04 = ExerciseVideos.videoEst71;
        title05 = getResources().getString(R.string.est_70);
        desc05 = getResources().getString(R.string.Desc_est_70);
        gifUrl05 = ExerciseGifUrls.gifEst70Url;
        video05 = ExerciseVideos.videoEst70;
        title06 = getResources().getString(R.string.est_63);
        desc06 = getResources().getString(R.string.Desc_est_63);
        gifUrl06 = ExerciseGifUrls.gifEst63Url;
        video06 = ExerciseVideos.videoEst63;
        title07 = getResources().getString(R.string.est_46);
        desc07 = getResources().getString(R.string.Desc_est_46);
        gifUrl07 = ExerciseGifUrls.gifEst46Url;
        video07 = ExerciseVideos.videoEst46;
        title08 = getResources().getString(R.string.est_45);
        desc08 = getResources().getString(R.string.Desc_est_45);
        gifUrl08 = ExerciseGifUrls.gifEst45Url;
        video08 = ExerciseVideos.videoEst45;
        title09 = getResources().getString(R.string.est_32);
        desc09 = getResources().getString(R.string.Desc_est_32);
        gifUrl09 = ExerciseGifUrls.gifEst32Url;
        video09 = ExerciseVideos.videoEst32;
        title10 = getResources().getString(R.string.est_30);
        desc10 = getResources().getString(R.string.Desc_est_30);
        gifUrl10 = ExerciseGifUrls.gifEst30Url;
        video10 = ExerciseVideos.videoEst30;
        title11 = getResources().getString(R.string.est_27);
        desc11 = getResources().getString(R.string.Desc_est_27);
        gifUrl11 = ExerciseGifUrls.gifEst27Url;
        video11 = ExerciseVideos.videoEst27;
        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gifUrl12 = ExerciseGifUrls.gifEst26Url;
        video12 = ExerciseVideos.videoEst26;
        title13 = getResources().getString(R.string.est_20);
        desc13 = getResources().getString(R.string.Desc_est_20);
        gifUrl13 = ExerciseGifUrls.gifEst20Url;
        video13 = ExerciseVideos.videoEst20;
        title14 = getResources().getString(R.string.est_19);
        desc14 = getResources().getString(R.string.Desc_est_19);
        gifUrl14 = ExerciseGifUrls.gifEst19Url;
        video14 = ExerciseVideos.videoEst19;
        title15 = getResources().getString(R.string.est_06);
        desc15 = getResources().getString(R.string.Desc_est_06);
        gifUrl15 = ExerciseGifUrls.gifEst06Url;
        video15 = ExerciseVideos.videoEst06;

        // Row titles; text01 to text15 in the layout map one to one onto slots 01 to 15.
        TextView exercise01Text = findViewById(R.id.text01);
        exercise01Text.setText(title01);
        TextView exercise02Text = findViewById(R.id.text02);
        exercise02Text.setText(title02);
        TextView exercise03Text = findViewById(R.id.text03);
        exercise03Text.setText(title03);
        TextView exercise04Text = findViewById(R.id.text04);
        exercise04Text.setText(title04);
        TextView exercise05Text = findViewById(R.id.text05);
        exercise05Text.setText(title05);
        TextView exercise06Text = findViewById(R.id.text06);
        exercise06Text.setText(title06);
        TextView exercise07Text = findViewById(R.id.text07);
        exercise07Text.setText(title07);
        TextView exercise08Text = findViewById(R.id.text08);
        exercise08Text.setText(title08);
        TextView exercise09Text = findViewById(R.id.text09);
        exercise09Text.setText(title09);
        TextView exercise10Text = findViewById(R.id.text10);
        exercise10Text.setText(title10);
        TextView exercise11Text = findViewById(R.id.text11);
        exercise11Text.setText(title11);
        TextView exercise12Text = findViewById(R.id.text12);
        exercise12Text.setText(title12);
        TextView exercise13Text = findViewById(R.id.text13);
        exercise13Text.setText(title13);
        TextView exercise14Text = findViewById(R.id.text14);
        exercise14Text.setText(title14);
        TextView exercise15Text = findViewById(R.id.text15);
        exercise15Text.setText(title15);

        // Loads each slot's GIF address into the GifImageView of its row through ImageLoader.
        GifImageView gifEjer01 = findViewById(R.id.gif01);
        ImageLoader.with(this)
                .load(gifUrl01)
                .into(gifEjer01);
        GifImageView gifEjer02 = findViewById(R.id.gif02);
        ImageLoader.with(this)
                .load(gifUrl02)
                .into(gifEjer02);
        GifImageView gifEjer03 = findViewById(R.id.gif03);
        ImageLoader.with(this)
                .load(gifUrl03)
                .into(gifEjer03);
        GifImageView gifEjer04 = findViewById(R.id.gif04);
        ImageLoader.with(this)
                .load(gifUrl04)
                .into(gifEjer04);
        GifImageView gifEjer05 = findViewById(R.id.gif05);
        ImageLoader.with(this)
                .load(gifUrl05)
                .into(gifEjer05);
        GifImageView gifEjer06 = findViewById(R.id.gif06);
        ImageLoader.with(this)
                .load(gifUrl06)
                .into(gifEjer06);
        GifImageView gifEjer07 = findViewById(R.id.gif07);
        ImageLoader.with(this)
                .load(gifUrl07)
                .into(gifEjer07);
        GifImageView gifEjer08 = findViewById(R.id.gif08);
        ImageLoader.with(this)
                .load(gifUrl08)
                .into(gifEjer08);
        GifImageView gifEjer09 = findViewById(R.id.gif09);
        ImageLoader.with(this)
                .load(gifUrl09)
                .into(gifEjer09);
        GifImageView gifEjer10 = findViewById(R.id.gif10);
        ImageLoader.with(this)
                .load(gifUrl10)
                .into(gifEjer10);
        GifImageView gifEjer11 = findViewById(R.id.gif11);
        ImageLoader.with(this)
                .load(gifUrl11)
                .into(gifEjer11);
        GifImageView gifEjer12 = findViewById(R.id.gif12);
        ImageLoader.with(this)
                .load(gifUrl12)
                .into(gifEjer12);
        GifImageView gifEjer13 = findViewById(R.id.gif13);
        ImageLoader.with(this)
                .load(gifUrl13)
                .into(gifEjer13);
        GifImageView gifEjer14 = findViewById(R.id.gif14);
        ImageLoader.with(this)
                .load(gifUrl14)
                .into(gifEjer14);
        GifImageView gifEjer15 = findViewById(R.id.gif15);
        ImageLoader.with(this)
                .load(gifUrl15)
                .into(gifEjer15);

        // Every row shows the same exercise time, secondsExercise.
        TextView exercise01Time = findViewById(R.id.secs01);
        exercise01Time.setText(secondsExercise);
        TextView exercise02Time = findViewById(R.id.secs02);
        exercise02Time.setText(secondsExercise);
        TextView exercise03Time = findViewById(R.id.secs03);
        exercise03Time.setText(secondsExercise);
        TextView exercise04Time = findViewById(R.id.secs04);
        exercise04Time.setText(secondsExercise);
        TextView exercise05Time = findViewById(R.id.secs05);
        exercise05Time.setText(secondsExercise);
        TextView exercise06Time = findViewById(R.id.secs06);
        exercise06Time.setText(secondsExercise);
        TextView exercise07Time = findViewById(R.id.secs07);
        exercise07Time.setText(secondsExercise);
        TextView exercise08Time = findViewById(R.id.secs08);
        exercise08Time.setText(secondsExercise);
        TextView exercise09Time = findViewById(R.id.secs09);
        exercise09Time.setText(secondsExercise);
        TextView exercise10Time = findViewById(R.id.secs10);
        exercise10Time.setText(secondsExercise);
        TextView exercise11Time = findViewById(R.id.secs11);
        exercise11Time.setText(secondsExercise);
        TextView exercise12Time = findViewById(R.id.secs12);
        exercise12Time.setText(secondsExercise);
        TextView exercise13Time = findViewById(R.id.secs13);
        exercise13Time.setText(secondsExercise);
        TextView exercise14Time = findViewById(R.id.secs14);
        exercise14Time.setText(secondsExercise);
        TextView exercise15Time = findViewById(R.id.secs15);
        exercise15Time.setText(secondsExercise);

        // Tappable rows; each listener below opens DetailActCls for its own slot.
        LinearLayout exercise01Row = findViewById(R.id.layoutEjer01);
        LinearLayout exercise02Row = findViewById(R.id.layoutEjer02);
        LinearLayout exercise03Row = findViewById(R.id.layoutEjer03);
        LinearLayout exercise04Row = findViewById(R.id.layoutEjer04);
        LinearLayout exercise05Row = findViewById(R.id.layoutEjer05);
        LinearLayout exercise06Row = findViewById(R.id.layoutEjer06);
        LinearLayout exercise07Row = findViewById(R.id.layoutEjer07);
        LinearLayout exercise08Row = findViewById(R.id.layoutEjer08);
        LinearLayout exercise09Row = findViewById(R.id.layoutEjer09);
        LinearLayout exercise10Row = findViewById(R.id.layoutEjer10);
        LinearLayout exercise11Row = findViewById(R.id.layoutEjer11);
        LinearLayout exercise12Row = findViewById(R.id.layoutEjer12);
        LinearLayout exercise13Row = findViewById(R.id.layoutEjer13);
        LinearLayout exercise14Row = findViewById(R.id.layoutEjer14);
        LinearLayout exercise15Row = findViewById(R.id.layoutEjer15);

        // All fifteen row listeners follow this pattern. Setting both flags stops the countdown at
        // its next tick. Since onPause only arranges a restart when neither flag is set, the
        // countdown stays stopped after returning from the detail screen until play resumes it
        // from remainingMillis. The receiving screen has to read the keys "titulo", "desc", "gif"
        // and "video".
        exercise01Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gifUrl01);
                intent.putExtra("video", video01);
                startActivity(intent);
            }
        });
        exercise02Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video", video02);
                startActivity(intent);
            }
        });
        exercise03Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video", video03);
                startActivity(intent);
            }
        });
        exercise04Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video", video04);
                startActivity(intent);
            }
        });
        exercise05Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video", video05);
                startActivity(intent);
            }
        });
        exercise06Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video", video06);
                startActivity(intent);
            }
        });
        exercise07Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video", video07);
                startActivity(intent);
            }
        });
        exercise08Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video", video08);
                startActivity(intent);
            }
        });
        exercise09Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video", video09);
                startActivity(intent);
            }
        });
        exercise10Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", video10);
                startActivity(intent);
            }
        });
        exercise11Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", video11);
                startActivity(intent);
            }
        });
        exercise12Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", video12);
                startActivity(intent);
            }
        });
        exercise13Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }
        });
        exercise14Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });
        exercise15Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });

        // These views are looked up before any click can run startCountdown, which writes to
        // progressBar, timerText and statusText.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180f);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        statusText.setText(R.string.start);
        // The speaker has to exist before the first startCountdown or pause click, since both call
        // speak on it.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The MenuDialog object is not kept; only its construction is used.
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(Dia08.this);
            }
        });
        // Only paused is set, so the countdown stops at its next tick and onPause arranges no
        // restart; after the settings screen the user presses play to continue.
        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                startActivity(new Intent(Dia08.this.getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after several listeners are created; those listeners read prefs only when
        // clicked.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Pausing before showing the dialog stops the countdown, and it stays stopped after the
        // dialog closes until play is pressed.
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                new InfoDialog(Dia08.this);
            }
        });

        // Play both starts the first countdown and resumes after any pause, continuing from
        // remainingMillis.
        ImageView buttonPlay = findViewById(R.id.continuar);
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountdown();
            }
        });

        // The spoken pause cue plays at once, but the countdown stops only at its next tick.
        // finishing stays false, so the next play resumes normally.
        ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources()
                            .getString(R.string.sn_pause);
                    voiceHelper.speak(pauseText);
                }
                paused = true;
            }
        });

        // Hands the launching intent to onNewIntent; this class has no override, so the inherited
        // behaviour runs.
        onNewIntent(getIntent());
    }

    /**
     * Used only for its constructor, which builds, fills and shows the dialog. No reference to the
     * Dialog is kept, so it closes through the OK button or, being cancelable, through back.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            Dialog infoDialog = new Dialog(context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infoDialog.setCancelable(true);
            // The transparent window background lets the layout's own shape show. The content view
            // is set right after, and it must be set before the findViewById calls below.
            infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            infoDialog.setContentView(R.layout.dialog_info_planes_rutina);

            Window window = infoDialog.getWindow();
            // Full width, content height, pinned to the bottom edge and animated with
            // DialogAnimation, so it shows as a bottom panel.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
            window.setGravity(Gravity.BOTTOM);

            TextView daneTextView = infoDialog.findViewById(R.id.textDia);
            daneTextView.setText(Dia08.dayNumber);

            TextView planesTextView = infoDialog.findViewById(R.id.textPlanes);
            // The int fields are resource ids and use the resource-id overload of setText;
            // dayNumber, secondsExercise and secondsRest are plain strings.
            planesTextView.setText(Dia08.planesNameRes);

            TextView routineTitleTextView = infoDialog.findViewById(R.id.textRutina);
            routineTitleTextView.setText(Dia08.routineTitleRes);

            TextView descTextView = infoDialog.findViewById(R.id.textDesc);
            descTextView.setText(Dia08.descRes);

            TextView exerciseTimeTextView = infoDialog.findViewById(R.id.textTimeEx);
            exerciseTimeTextView.setText(Dia08.secondsExercise);

            TextView restTimeTextView = infoDialog.findViewById(R.id.textTimeRest);
            restTimeTextView.setText(Dia08.secondsRest);

            TextView coachDescTextView = infoDialog.findViewById(R.id.textCoach);
            coachDescTextView.setText(Dia08.coachDescRes);

            Button okButton = infoDialog.findViewById(R.id.buttonOk);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    infoDialog.dismiss();
                }
            });
            infoDialog.show();
        }
    }

    /**
     * Stops only a countdown that is really running. If a pause, a row tap or back already set a
     * flag, no restart is arranged, so those screens return with the countdown stopped.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finishing) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag first means a later resume without a new pause will not start a second
        // timer; startCountdown then resumes from remainingMillis and speaks the start phrase.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
