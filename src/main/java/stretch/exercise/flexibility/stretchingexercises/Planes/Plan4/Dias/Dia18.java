/*
 * Shows the plan-4 day-18 routine as fifteen exercise rows with a start countdown. When the
 * countdown reaches zero, it opens ActFrags and calls finishAffinity. onCreate writes the day's
 * metadata and each exercise's title, description, GIF link and video link into public static
 * fields, fills the rows from them and wires the buttons. Click handlers control the countdown
 * only through the paused and finishing flags, which the timer callbacks poll. startCountdown
 * clears both flags and starts again from remainingMillis, which every tick updates. onPause and
 * onResume use restartOnResume to stop and restart a countdown that was running when the screen
 * went away.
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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Activity whose countdown state lives in instance fields and whose day content lives in public
 * static fields that each onCreate overwrites.
 */
public class Dia18 extends AppCompatActivity {

    /**
     * The three countdown views are assigned in onCreate and used by the timer callbacks;
     * startCountdown only runs from a click or from onResume, so they are always set by then.
     */
    private TextView timerText;
    private TextView startLabel;
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read at each use for "pito" (alert sound) and "voz" (spoken
     * prompts), both treated as true when unset. The field is assigned late in onCreate, after the
     * listeners that read it, which works because those listeners cannot fire until onCreate has
     * returned.
     */
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate; speak is called only when "voz" is on.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause, info, edit and row clicks; onTick cancels the timer when it sees the flag,
     * and only startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * Set by back and by the row clicks; it stops the timer the same way as paused and also keeps
     * onFinish from navigating.
     */
    private boolean finishing = false;
    /**
     * Stays null until the first startCountdown; each start cancels the previous instance before
     * replacing it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at 10000 ms and is overwritten on every tick, so a restart continues from the last
     * tick rather than from 10 s. Example: paused while showing "6" with 6420 stored, Continue
     * starts a new timer at 6420.
     */
    private long remainingMillis = 10000;

    /**
     * Video link per row, filled in onCreate from ExerciseVideos and sent as the "video" extra
     * when that row is tapped.
     */
    public static String videoUrl01;
    public static String videoUrl02;
    public static String videoUrl03;
    public static String videoUrl04;
    public static String videoUrl05;
    public static String videoUrl06;
    public static String videoUrl07;
    public static String videoUrl08;
    public static String videoUrl09;
    public static String videoUrl10;
    public static String videoUrl11;
    public static String videoUrl12;
    public static String videoUrl13;
    public static String videoUrl14;
    public static String videoUrl15;

    /**
     * GIF link per row, loaded into the row's GifImageView and sent as the "gif" extra.
     */
    public static String gifUrl01;
    public static String gifUrl02;
    public static String gifUrl03;
    public static String gifUrl04;
    public static String gifUrl05;
    public static String gifUrl06;
    public static String gifUrl07;
    public static String gifUrl08;
    public static String gifUrl09;
    public static String gifUrl10;
    public static String gifUrl11;
    public static String gifUrl12;
    public static String gifUrl13;
    public static String gifUrl14;
    public static String gifUrl15;

    /**
     * Row titles taken from string resources; title01 is also spoken by onFinish.
     */
    public static String title01;
    public static String title02;
    public static String title03;
    public static String title04;
    public static String title05;
    public static String title06;
    public static String title07;
    public static String title08;
    public static String title09;
    public static String title10;
    public static String title11;
    public static String title12;
    public static String title13;
    public static String title14;
    public static String title15;

    /**
     * Row descriptions, sent only as the "desc" extra to DetailActCls.
     */
    public static String desc01;
    public static String desc02;
    public static String desc03;
    public static String desc04;
    public static String desc05;
    public static String desc06;
    public static String desc07;
    public static String desc08;
    public static String desc09;
    public static String desc10;
    public static String desc11;
    public static String desc12;
    public static String desc13;
    public static String desc14;
    public static String desc15;

    /**
     * Day metadata, static so InfoDialog and other classes can read it; the values are those
     * written by the latest onCreate.
     */
    public static String dayNumber;
    public static int dayTitleResId;
    public static int planNameResId;
    public static int imageResId;
    public static int routineTitleResId;
    public static int descResId;
    /**
     * These two durations are kept as strings because they go straight into TextViews.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    public static int coachDescResId;

    /**
     * Building and showing the dialog both happen in the constructor, so `new InfoDialog(context)`
     * is the whole call. As a non-static inner class, it needs a Dia18 instance and reads the
     * static metadata that onCreate set.
     */
    public class InfoDialog {
        InfoDialog(Context context) {

            // Final so the close listener below can capture it.
            final Dialog dialog = new Dialog(context);
            // The title feature has to be requested before setContentView; it is requested later
            // than that would throw.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // Replaces the default window background, so only what the inflated layout draws is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full screen width with height wrapped to content; together with bottom gravity, the
            // dialog sits as a panel along the bottom edge.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            // Applies the DialogAnimation style to how the window enters and leaves.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planNameResId);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleResId);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descResId);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachDescResId);

            // buttonOk dismisses the dialog; since it is cancelable, the back key also closes it.
            // Neither action restarts a countdown the info button paused.
            Button closeButton = (Button) dialog.findViewById(R.id.buttonOk);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Shown immediately, so each info click adds a new dialog.
            dialog.show();
        }
    }

    /**
     * Called by the Continue button and by onResume. It clears both flags, replaces any previous
     * timer with one starting at remainingMillis, and announces the start when "voz" is on.
     */
    private void startCountdown() {
        paused = false;
        finishing = false;

        // Cancelling first keeps two timers from both writing remainingMillis and both reaching
        // onFinish, which would open ActFrags twice.
        if (countdownTimer != null) countdownTimer.cancel();
        // Counts down remainingMillis with a 100 ms step, which is why the progress value below is
        // millisUntilFinished / 100.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stop ticking once the user paused or left the screen
                if (paused || finishing) {
                    // Apart from onPause, this check is the only way a pause or an exit stops the
                    // timer. The text and remainingMillis are left as they were on the last tick.
                    cancel();
                    return;
                }

                // Integer division shows whole seconds: 6420 shows "6", and anything under 1000
                // shows "0".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Clears the start prompt that onCreate put in this label, once the first tick
                // arrives.
                startLabel.setText("");

                // Scales milliseconds to the bar's units: 10000 gives 100 and 6420 gives 64.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);

                // Stored last, after the views are updated, so a later startCountdown resumes from
                // the value on screen.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A pause or exit that lands after the last tick still blocks the sound, the
                // speech and the navigation.
                if (paused || finishing) return;
                // Alert sound when "pito" is on or unset.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces title01, the first exercise of the list.
                    speaker.speak(title01);
                }
                // Empties the bar, because no tick reports a value below the last one it showed.
                progressBar.setProgress(0);

                // Opens ActFrags with no transition animation. finishAffinity then ends this
                // activity together with the activities beneath it in the task that share its
                // affinity, so back will not return here.
                Intent intent3 = new Intent(Dia18.this, ActFrags.class);
                startActivity(intent3);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // Spoken on every start, including each Continue tap and each restart from onResume.
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            speaker.speak(text);
        }
    }

    /**
     * Also reached through the close button. finishing is set first so that a running timer
     * cancels itself at its next tick, onFinish does nothing and onPause queues no restart. The
     * activity then finishes and Plan4Est is opened.
     */
    @Override
    public void onBackPressed() {
        finishing = true;
        finish();
        startActivity(new Intent(this, Plan4Est.class));
    }

    /**
     * Fills all views from the static fields it writes, then wires the buttons; the countdown does
     * not start until Continue is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

            // The metadata has to be written before the four views below read it, and before
            // InfoDialog can be opened.
            coachDescResId = R.string.est_plans_04_desc;
            dayNumber = "18";
            dayTitleResId = R.string.dia18;
            planNameResId = R.string.est_plans_04;
            imageResId = R.drawable.est_plans_04;
            routineTitleResId = R.string.est_warm_02;
            descResId = R.string.Desc_estiramientoa;
            exerciseSeconds = "20";
            restSeconds = "15";

        ((ImageView) findViewById(R.id.image)).setImageResource(imageResId);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleResId);
        ((TextView) findViewById(R.id.desc)).setText(descResId);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Each block of four fills one row's title, description, GIF link and video link; the
        // suffix number is the row number, 01 to 15, in display order.
        title01 = getResources().getString(R.string.est_74);
        desc01 = getResources().getString(R.string.Desc_est_74);
        gifUrl01 = ExerciseGifUrls.gifEst74Url;
        videoUrl01 = ExerciseVideos.videoEst74;

        title02 = getResources().getString(R.string.est_73);
        desc02 = getResources().getString(R.string.Desc_est_73);
        gifUrl02 = ExerciseGifUrls.gifEst73Url;
        videoUrl02 = ExerciseVideos.videoEst73;

        title03 = getResources().getString(R.string.est_72);
        desc03 = getResources().getString(R.string.Desc_est_72);
        gifUrl03 = ExerciseGifUrls.gifEst72Url;
        videoUrl03 = ExerciseVideos.videoEst72;

        title04 = getResources().getString(R.string.est_71);
        desc04 = getResources().getString(R.string.Desc_est_71);
        gifUrl04 = ExerciseGifUrls.gifEst71Url;
        videoUrl04 = ExerciseVideos.videoEst71;

        title05 = getResources().getString(R.string.est_70);
        desc05 = getResources().getString(R.string.Desc_est_70);
        gifUrl05 = ExerciseGifUrls.gifEst70Url;
        videoUrl05 = ExerciseVideos.videoEst70;

        title06 = getResources().getString(R.string.est_63);
        desc06 = getResources().getString(R.string.Desc_est_63);
        gifUrl06 =  ExerciseGifUrls.gifEst63Url;
        videoUrl06 = ExerciseVideos.videoEst63;

        title07 = getResources().getString(R.string.est_46);
        desc07 = getResources().getString(R.string.Desc_est_46);
        gifUrl07 = ExerciseGifUrls.gifEst46Url;
        videoUrl07 = ExerciseVideos.videoEst46;

        title08 = getResources().getString(R.string.est_45);
        desc08 = getResources().getString(R.string.Desc_est_45);
        gifUrl08 = ExerciseGifUrls.gifEst45Url;
        videoUrl08 = ExerciseVideos.videoEst45;

        title09 = getResources().getString(R.string.est_32);
        desc09 = getResources().getString(R.string.Desc_est_32);
        gifUrl09 = ExerciseGifUrls.gifEst32Url;
        videoUrl09 = ExerciseVideos.videoEst32;

        title10 = getResources().getString(R.string.est_30);
        desc10 = getResources().getString(R.string.Desc_est_30);
        gifUrl10 = ExerciseGifUrls.gifEst30Url;
        videoUrl10 = ExerciseVideos.videoEst30;

        title11 = getResources().getString(R.string.est_27);
        desc11 = getResources().getString(R.string.Desc_est_27);
        gifUrl11 = ExerciseGifUrls.gifEst27Url;
        videoUrl11 = ExerciseVideos.videoEst27;

        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gifUrl12 = ExerciseGifUrls.gifEst26Url;
        videoUrl12 = ExerciseVideos.videoEst26;

        title13 = getResources().getString(R.string.est_20);
        desc13 = getResources().getString(R.string.Desc_est_20);
        gifUrl13 = ExerciseGifUrls.gifEst20Url;
        videoUrl13 = ExerciseVideos.videoEst20;

        title14 = getResources().getString(R.string.est_19);
        desc14 = getResources().getString(R.string.Desc_est_19);
        gifUrl14 = ExerciseGifUrls.gifEst19Url;
        videoUrl14 = ExerciseVideos.videoEst19;

        title15 = getResources().getString(R.string.est_06);
        desc15 = getResources().getString(R.string.Desc_est_06);
        gifUrl15 = ExerciseGifUrls.gifEst06Url;
        videoUrl15 = ExerciseVideos.videoEst06;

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

        // Loads each row's GIF from its link into the matching GifImageView with ImageLoader, tied
        // to this activity.
        GifImageView gif01 = (GifImageView) findViewById(R.id.gif01);
        ImageLoader.with(this)
                .load(gifUrl01)
                .into(gif01);

        GifImageView gif02 = (GifImageView) findViewById(R.id.gif02);
        ImageLoader.with(this)
                .load(gifUrl02)
                .into(gif02);

        GifImageView gif03 = (GifImageView) findViewById(R.id.gif03);
        ImageLoader.with(this)
                .load(gifUrl03)
                .into(gif03);

        GifImageView gif04 = (GifImageView) findViewById(R.id.gif04);
        ImageLoader.with(this)
                .load(gifUrl04)
                .into(gif04);

        GifImageView gif05 = (GifImageView) findViewById(R.id.gif05);
        ImageLoader.with(this)
                .load(gifUrl05)
                .into(gif05);

        GifImageView gif06 = (GifImageView) findViewById(R.id.gif06);
        ImageLoader.with(this)
                .load(gifUrl06)
                .into(gif06);

        GifImageView gif07 = (GifImageView) findViewById(R.id.gif07);
        ImageLoader.with(this)
                .load(gifUrl07)
                .into(gif07);

        GifImageView gif08 = (GifImageView) findViewById(R.id.gif08);
        ImageLoader.with(this)
                .load(gifUrl08)
                .into(gif08);

        GifImageView gif09 = (GifImageView) findViewById(R.id.gif09);
        ImageLoader.with(this)
                .load(gifUrl09)
                .into(gif09);

        GifImageView gif10 = (GifImageView) findViewById(R.id.gif10);
        ImageLoader.with(this)
                .load(gifUrl10)
                .into(gif10);

        GifImageView gif11 = (GifImageView) findViewById(R.id.gif11);
        ImageLoader.with(this)
                .load(gifUrl11)
                .into(gif11);

        GifImageView gif12 = (GifImageView) findViewById(R.id.gif12);
        ImageLoader.with(this)
                .load(gifUrl12)
                .into(gif12);

        GifImageView gif13 = (GifImageView) findViewById(R.id.gif13);
        ImageLoader.with(this)
                .load(gifUrl13)
                .into(gif13);

        GifImageView gif14 = (GifImageView) findViewById(R.id.gif14);
        ImageLoader.with(this)
                .load(gifUrl14)
                .into(gif14);

        GifImageView gif15 = (GifImageView) findViewById(R.id.gif15);
        ImageLoader.with(this)
                .load(gifUrl15)
                .into(gif15);

        ((TextView) this.findViewById(R.id.secs01)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs02)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs03)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs04)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs05)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs06)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs07)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs08)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs09)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs10)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs11)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs12)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs13)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs14)).setText(exerciseSeconds);
        ((TextView) this.findViewById(R.id.secs15)).setText(exerciseSeconds);

        // The fifteen row containers; each one opens the detail screen for its own exercise.
        LinearLayout linearLayout01 = findViewById(R.id.layoutEjer01);
        LinearLayout linearLayout02 = findViewById(R.id.layoutEjer02);
        LinearLayout linearLayout03 = findViewById(R.id.layoutEjer03);
        LinearLayout linearLayout04 = findViewById(R.id.layoutEjer04);
        LinearLayout linearLayout05 = findViewById(R.id.layoutEjer05);
        LinearLayout linearLayout06 = findViewById(R.id.layoutEjer06);
        LinearLayout linearLayout07 = findViewById(R.id.layoutEjer07);
        LinearLayout linearLayout08 = findViewById(R.id.layoutEjer08);
        LinearLayout linearLayout09 = findViewById(R.id.layoutEjer09);
        LinearLayout linearLayout10 = findViewById(R.id.layoutEjer10);
        LinearLayout linearLayout11 = findViewById(R.id.layoutEjer11);
        LinearLayout linearLayout12 = findViewById(R.id.layoutEjer12);
        LinearLayout linearLayout13 = findViewById(R.id.layoutEjer13);
        LinearLayout linearLayout14 = findViewById(R.id.layoutEjer14);
        LinearLayout linearLayout15 = findViewById(R.id.layoutEjer15);

        // Sets both flags so the countdown stops at its next tick and onPause queues no restart.
        // When the user comes back, the countdown stays stopped until Continue, which resumes from
        // remainingMillis. The detail screen gets the row's data under the keys "titulo", "desc",
        // "gif" and "video".
        linearLayout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent04 = new Intent(getApplicationContext(), DetailActCls.class);
                intent04.putExtra("titulo", title01);
                intent04.putExtra("desc", desc01);
                intent04.putExtra("gif", gifUrl01);
                intent04.putExtra("video", videoUrl01);
                startActivity(intent04);
            }
        });

        // Same as row 1, using the second set of fields; each later listener follows this pattern
        // with its own suffix.
        linearLayout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent05 = new Intent(getApplicationContext(), DetailActCls.class);
                intent05.putExtra("titulo", title02);
                intent05.putExtra("desc", desc02);
                intent05.putExtra("gif", gifUrl02);
                intent05.putExtra("video", videoUrl02);
                startActivity(intent05);
            }
        });

        linearLayout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent06 = new Intent(getApplicationContext(), DetailActCls.class);
                intent06.putExtra("titulo", title03);
                intent06.putExtra("desc", desc03);
                intent06.putExtra("gif", gifUrl03);
                intent06.putExtra("video", videoUrl03);
                startActivity(intent06);
            }
        });

        linearLayout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent07 = new Intent(getApplicationContext(), DetailActCls.class);
                intent07.putExtra("titulo", title04);
                intent07.putExtra("desc", desc04);
                intent07.putExtra("gif", gifUrl04);
                intent07.putExtra("video", videoUrl04);
                startActivity(intent07);
            }
        });

        linearLayout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent08 = new Intent(getApplicationContext(), DetailActCls.class);
                intent08.putExtra("titulo", title05);
                intent08.putExtra("desc", desc05);
                intent08.putExtra("gif", gifUrl05);
                intent08.putExtra("video", videoUrl05);
                startActivity(intent08);
            }
        });

        linearLayout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent09 = new Intent(getApplicationContext(), DetailActCls.class);
                intent09.putExtra("titulo", title06);
                intent09.putExtra("desc", desc06);
                intent09.putExtra("gif", gifUrl06);
                intent09.putExtra("video", videoUrl06);
                startActivity(intent09);
            }
        });

        linearLayout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent10 = new Intent(getApplicationContext(), DetailActCls.class);
                intent10.putExtra("titulo", title07);
                intent10.putExtra("desc", desc07);
                intent10.putExtra("gif", gifUrl07);
                intent10.putExtra("video", videoUrl07);
                startActivity(intent10);
            }
        });

        linearLayout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent11 = new Intent(getApplicationContext(), DetailActCls.class);
                intent11.putExtra("titulo", title08);
                intent11.putExtra("desc", desc08);
                intent11.putExtra("gif", gifUrl08);
                intent11.putExtra("video", videoUrl08);
                startActivity(intent11);
            }
        });

        linearLayout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent12 = new Intent(getApplicationContext(), DetailActCls.class);
                intent12.putExtra("titulo", title09);
                intent12.putExtra("desc", desc09);
                intent12.putExtra("gif", gifUrl09);
                intent12.putExtra("video", videoUrl09);
                startActivity(intent12);
            }
        });

        linearLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent13 = new Intent(getApplicationContext(), DetailActCls.class);
                intent13.putExtra("titulo", title10);
                intent13.putExtra("desc", desc10);
                intent13.putExtra("gif", gifUrl10);
                intent13.putExtra("video", videoUrl10);
                startActivity(intent13);
            }
        });

        linearLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent14 = new Intent(getApplicationContext(), DetailActCls.class);
                intent14.putExtra("titulo", title11);
                intent14.putExtra("desc", desc11);
                intent14.putExtra("gif", gifUrl11);
                intent14.putExtra("video", videoUrl11);
                startActivity(intent14);
            }
        });

        linearLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent15 = new Intent(getApplicationContext(), DetailActCls.class);
                intent15.putExtra("titulo", title12);
                intent15.putExtra("desc", desc12);
                intent15.putExtra("gif", gifUrl12);
                intent15.putExtra("video", videoUrl12);
                startActivity(intent15);
            }
        });

        linearLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent16 = new Intent(getApplicationContext(), DetailActCls.class);
                intent16.putExtra("titulo", title13);
                intent16.putExtra("desc", desc13);
                intent16.putExtra("gif", gifUrl13);
                intent16.putExtra("video", videoUrl13);
                startActivity(intent16);
            }
        });

        linearLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent17 = new Intent(getApplicationContext(), DetailActCls.class);
                intent17.putExtra("titulo", title14);
                intent17.putExtra("desc", desc14);
                intent17.putExtra("gif", gifUrl14);
                intent17.putExtra("video", videoUrl14);
                startActivity(intent17);
            }
        });

        // The last row uses the fifteenth set of fields.
        linearLayout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent18 = new Intent(getApplicationContext(), DetailActCls.class);
                intent18.putExtra("titulo", title15);
                intent18.putExtra("desc", desc15);
                intent18.putExtra("gif", gifUrl15);
                intent18.putExtra("video", videoUrl15);
                startActivity(intent18);
            }
        });

        // The bar is rotated 180 degrees, so it is drawn flipped while its value falls toward 0
        // from remainingMillis / 100.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = (TextView) findViewById(R.id.timer);
        // Holds the start prompt until the first tick clears it.
        startLabel = (TextView) findViewById(R.id.timer2);
        startLabel.setText(R.string.start);

        // Initialised here, before any speak call, since speaking only happens from clicks or from
        // the timer.
        speaker = new TtsSpeaker();
        speaker.init(this);

        // Leaves the screen the same way as the back key.
        ImageView buttonClose = this.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Opens MenuDialog; the countdown is not paused for it.
        ImageView buttonMenu = this.findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(Dia18.this);
            }
        });

        // Sets only paused, so onPause leaves the stopped timer alone and the countdown stays
        // stopped after settings close, until Continue. Changed preferences take effect at once
        // because prefs is read at each use.
        ImageView buttonEditar = this.findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                Intent intent18 = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent18);
            }
        });

        // Assigned here, after the listeners above that read it; this is enough because none of
        // them can run before onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Sets paused; dismissing the dialog does not clear it, so the countdown stays stopped
        // until Continue.
        ImageView buttonInfo = this.findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                new InfoDialog(Dia18.this);
            }
        });

        // Starts the countdown the first time and resumes it after a pause. Tapping while it runs
        // cancels it and starts again from the last tick, and the start prompt is spoken again.
        ImageView buttonContinuar = this.findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCountdown();
            }
        });

        // Only sets the flag and announces the pause; the timer stops itself at its next tick,
        // within about 100 ms.
        ImageView buttonPausa = this.findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                paused = true;
            }
        });

        // Passes the launching intent to onNewIntent, which this class does not override.
        onNewIntent(getIntent());
    }

    /**
     * A non-null timer means Continue has run at least once; a timer already stopped by a pause or
     * an exit has one of the flags set and is left alone.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finishing) {
            countdownTimer.cancel();
            // Recorded so that only a countdown interrupted here restarts; a user pause survives
            // leaving and coming back.
            restartOnResume = true;
        }
        super.onPause();
    }

    /**
     * On first launch restartOnResume is false, so the countdown does not start by itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            // Cleared before restarting, so each interruption causes exactly one restart.
            restartOnResume = false;
            startCountdown();
        }
    }
}
