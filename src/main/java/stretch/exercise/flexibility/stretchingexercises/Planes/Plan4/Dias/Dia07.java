/*
 * Drives the day 7 screen of plan 4. onCreate fills public static fields with fifteen exercises
 * (title, description, GIF URL and an OpaqueTokens value), shows them in fifteen rows, and makes
 * each row open DetailActCls with that row's data. A countdown, started by the continue button,
 * updates a seconds label and a progress bar every 100 ms. If nothing stopped it, its end may beep
 * and speak the first title, as the "pito" and "voz" preferences allow, then opens ActFrags and
 * finishes this task's affinity stack. The paused and leaving flags are shared by every handler:
 * either one makes the next tick cancel the timer, and startCountdown clears both.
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

public class Dia07 extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView timerText, statusText;
    /**
     * Stays null until onCreate creates and initializes it. startCountdown, onFinish and the pause
     * button call speak on it, and none of them can run before onCreate returns.
     */
    private TtsSpeaker voice = null;

    /**
     * Set by the pause, info and settings buttons. It stops the timer at its next tick but does
     * not cancel it directly. startCountdown is the only place that clears it.
     */
    private boolean paused = false;
    /**
     * Set by a row tap and by back. The timer treats it like paused, and onPause skips both flags
     * the same way. Its own meaning is that the screen is being left, not only held.
     */
    private boolean leaving = false;
    /**
     * Holds the one live timer, so startCountdown can cancel it before creating the next one, and
     * onPause can cancel it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Overwritten by every tick, so a later startCountdown continues from the last value shown
     * instead of the full ten seconds. onFinish does not reset it, so it keeps the final tick's
     * value.
     */
    private long remainingMillis = 10000; // duración total inicial del countdown

    private SharedPreferences preferences;

    /**
     * Public and static, so these values belong to the class rather than to one screen instance.
     * Each onCreate overwrites them. Index n in each group belongs to row n and to the layout
     * views with the same two-digit suffix.
     */
    public static String gifUrl01, gifUrl02, gifUrl03, gifUrl04, gifUrl05, gifUrl06, gifUrl07, gifUrl08, gifUrl09, gifUrl10, gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15;
    public static String videoUrl01, videoUrl02, videoUrl03, videoUrl04, videoUrl05, videoUrl06, videoUrl07, videoUrl08, videoUrl09, videoUrl10, videoUrl11, videoUrl12, videoUrl13, videoUrl14, videoUrl15;
    public static String desc01, desc02, desc03, desc04, desc05, desc06, desc07, desc08, desc09, desc10, desc11, desc12, desc13, desc14, desc15;
    public static String title01, title02, title03, title04, title05, title06, title07, title08, title09, title10, title11, title12, title13, title14, title15;
    /**
     * Display strings only. The countdown length comes from remainingMillis, not from
     * exerciseSeconds or restSeconds.
     */
    public static String dayNumber, exerciseSeconds, restSeconds;
    /**
     * Resource ids, not text. InfoDialog and onCreate pass them to setText(int), which looks up
     * the string resource, so each must name an existing string resource or the lookup throws.
     */
    public static int dayRes, planNameRes, routineTitleRes, routineDescRes, coachRes, planImageRes;

    /**
     * Starts or resumes the countdown from remainingMillis. It clears both stop flags first,
     * because a tick that saw either flag still set would cancel the new timer at once.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;

        // Without this cancel, tapping continue twice would leave two timers ticking, both writing
        // the labels and remainingMillis.
        if (countdownTimer != null) countdownTimer.cancel();
        // A 100 ms interval gives tenths of a second, the unit used for the progress value below.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Apart from onPause, pauses only take effect here: both flags are polled on each
                // tick, so a running timer stops up to 100 ms after either is set.
                if (paused || leaving) {
                    cancel();
                    return;
                }

                // Integer division truncates, so 9999 ms shows 9 and 999 ms shows 0; the label
                // reads 0 during the last second.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Clears the prompt that onCreate puts in the status label, once the first tick
                // arrives.
                statusText.setText("");
                // For example, 10000 ms gives 100
                // and 4530 ms gives 45, so the bar drains in 100 ms steps.
                int tenths = (int) (millisUntilFinished / 100);
                progressBar.setProgress(tenths);

                // Saved after the views are updated. A timer cancelled here, or by onPause,
                // restarts from this value.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A timer can still reach its end after a flag was set but before a tick saw it.
                // This guard stops that late finish from beeping or leaving the screen.
                if (paused || leaving) return;
                // Preferences are read at finish time, so changes made in the settings screen take
                // effect without restarting this activity. A missing key counts as on.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Speaks the first row's title, as the countdown leads into the exercises
                    // shown by ActFrags.
                    voice.speak(title01);
                }

                // Empties the bar, since the last tick can leave a few tenths showing.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia07.this, ActFrags.class);
                startActivity(intent);
                // Passing zero for both animations makes the switch to ActFrags happen without a
                // transition.
                overridePendingTransition(0, 0);
                // Finishes this activity and the activities below it in the task that share its
                // affinity. Back from ActFrags therefore does not return here.
                finishAffinity();
            }
        }.start();

        // Runs on every start, so a resume through continue or onResume announces the start phrase
        // again when "voz" is on.
        if (preferences.getBoolean("voz", true)) {
            String startPhrase = getResources().getString(R.string.start2);
            voice.speak(startPhrase);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before finishing, so a running timer cancels at its next tick. onPause, which
        // follows, sees the flag and does not schedule a restart.
        leaving = true;

        finish();

        // Opens the plan screen after this one is finished, so back acts as a move up to Plan4Est
        // rather than a plain return.
        Intent intent = new Intent(this, Plan4Est.class);
        startActivity(intent);
    }

    /**
     * Builds and shows the day's information dialog as soon as it is constructed; the object keeps
     * no reference to the dialog afterwards. Its text comes from the static fields set in
     * onCreate, so it must only be created after those assignments. The dialog sits at the bottom
     * of the screen at full width with a transparent window background, and OK or a tap outside
     * closes it.
     */
    public class InfoDialog {

        InfoDialog(Context context) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Width fills the screen and height follows the content. Together with bottom gravity,
            // this makes the dialog a panel along the lower edge.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planNameRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);

            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only closes the dialog. It does not clear paused, so a countdown stopped by
                    // opening the info dialog stays stopped until continue is tapped.
                    dialog.dismiss();
                }
            });

            // Shown from inside the constructor, so writing new InfoDialog(context) is all a
            // caller has to do.
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bloquea la orientación a vertical
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must come before any findViewById call, or every lookup returns null.
        setContentView(R.layout.activity_clase_est_planes);

        // dayNumber is plain text, while the other values are resource ids resolved later by
        // setText(int) and setImageResource.
        dayNumber = "7";
        dayRes = R.string.dia7;
        routineTitleRes = R.string.est_warm_02;
        coachRes = R.string.est_plans_04_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_04;
        planImageRes = R.drawable.est_plans_04;

        ((ImageView) findViewById(R.id.image)).setImageResource(planImageRes);

        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Shown next to every row and in the info dialog. Changing them does not change how long
        // any timer runs.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Each exercise takes four consecutive assignments: title and description from string
        // resources, a GIF URL from ExerciseGifUrls, and an OpaqueTokens value stored in the
        // videoUrl field of the same index.
        title01 = getResources().getString(R.string.est_07);
        desc01 = getResources().getString(R.string.Desc_est_07);
        gifUrl01 = ExerciseGifUrls.gifEst07Url;
        videoUrl01 = OpaqueTokens.tokenEst07;
        title02 = getResources().getString(R.string.est_28);
        desc02 = getResources().getString(R.string.Desc_est_28);
        gifUrl02 = ExerciseGifUrls.gifEst28Url;
        videoUrl02 = OpaqueTokens.tokenEst28;
        title03 = getResources().getString(R.string.est_29);
        desc03 = getResources().getString(R.string.Desc_est_29);
        gifUrl03 = ExerciseGifUrls.gifEst29Url;
        videoUrl03 = OpaqueTokens.tokenEst29;
        title04 = getResources().getString(R.string.est_33);
        desc04 = getResources().getString(R.string.Desc_est_33);
        gifUrl04 = ExerciseGifUrls.gifEst33Url;
        videoUrl04 = OpaqueTokens.tokenEst33;
        title05 = getResources().getString(R.string.est_34);
        desc05 = getResources().getString(R.string.Desc_est_34);
        gifUrl05 = ExerciseGifUrls.gifEst34Url;
        videoUrl05 = OpaqueTokens.tokenEst34;
        title06 = getResources().getString(R.string.est_35);
        desc06 = getResources().getString(R.string.Desc_est_35);
        gifUrl06 = ExerciseGifUrls.gifEst35Url;
        videoUrl06 = OpaqueTokens.tokenEst35;
        title07 = getResources().getString(R.string.est_36);
        desc07 = getResources().getString(R.string.Desc_est_36);
        gifUrl07 = ExerciseGifUrls.gifEst36Url;
        videoUrl07 = OpaqueTokens.tokenEst36;
        title08 = getResources().getString(R.string.est_37);
        desc08 = getResources().getString(R.string.Desc_est_37);
        gifUrl08 = ExerciseGifUrls.gifEst37Url;
        videoUrl08 = OpaqueTokens.tokenEst37;
        title09 = getResources().getString(R.string.est_38);
        desc09 = getResources().getString(R.string.Desc_est_38);
        gifUrl09 = ExerciseGifUrls.gifEst38Url;
        videoUrl09 = OpaqueTokens.tokenEst38;
        title10 = getResources().getString(R.string.est_43);
        desc10 = getResources().getString(R.string.Desc_est_43);
        gifUrl10 = ExerciseGifUrls.gifEst43Url;
        videoUrl10 = OpaqueTokens.tokenEst43;
        title11 = getResources().getString(R.string.est_44);
        desc11 = getResources().getString(R.string.Desc_est_44);
        gifUrl11 = ExerciseGifUrls.gifEst44Url;
        videoUrl11 = OpaqueTokens.tokenEst44;
        title12 = getResources().getString(R.string.est_56);
        desc12 = getResources().getString(R.string.Desc_est_56);
        gifUrl12 = ExerciseGifUrls.gifEst56Url;
        videoUrl12 = OpaqueTokens.tokenEst56;
        title13 = getResources().getString(R.string.est_57);
        desc13 = getResources().getString(R.string.Desc_est_57);
        gifUrl13 = ExerciseGifUrls.gifEst57Url;
        videoUrl13 = OpaqueTokens.tokenEst57;
        title14 = getResources().getString(R.string.est_63);
        desc14 = getResources().getString(R.string.Desc_est_63);
        gifUrl14 = ExerciseGifUrls.gifEst63Url;
        videoUrl14 = OpaqueTokens.tokenEst63;
        // The fifteenth entry uses the same four sources as the first.
        title15 = getResources().getString(R.string.est_07);
        desc15 = getResources().getString(R.string.Desc_est_07);
        gifUrl15 = ExerciseGifUrls.gifEst07Url;
        videoUrl15 = OpaqueTokens.tokenEst07;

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

        // Each GIF view is paired with the URL of the same index. ImageLoader is given this
        // activity as its context.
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

        // Each layout is the clickable container of one exercise row. They are final so the
        // anonymous listeners below could capture them.
        final LinearLayout layout01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        final LinearLayout layout02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        final LinearLayout layout03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        final LinearLayout layout04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        final LinearLayout layout05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        final LinearLayout layout06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        final LinearLayout layout07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        final LinearLayout layout08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        final LinearLayout layout09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        final LinearLayout layout10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        final LinearLayout layout11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        final LinearLayout layout12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        final LinearLayout layout13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        final LinearLayout layout14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        final LinearLayout layout15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // All fifteen row listeners follow one pattern. Both flags are set so that a running
        // countdown stops at its next tick, and onPause does not schedule a restart. Then
        // DetailActCls opens with the row's title, description, GIF URL and videoUrl value under
        // the keys "titulo", "desc", "gif" and "video".
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After returning from the detail screen, nothing restarts the timer
                // automatically. Continue resumes it from the remainingMillis saved at the last
                // tick.
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gifUrl01);
                intent.putExtra("video", videoUrl01);
                startActivity(intent);
            }
        });
        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video", videoUrl02);
                startActivity(intent);
            }
        });
        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video", videoUrl03);
                startActivity(intent);
            }
        });
        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video", videoUrl04);
                startActivity(intent);
            }
        });
        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video", videoUrl05);
                startActivity(intent);
            }
        });
        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video", videoUrl06);
                startActivity(intent);
            }
        });
        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video", videoUrl07);
                startActivity(intent);
            }
        });
        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video", videoUrl08);
                startActivity(intent);
            }
        });
        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video", videoUrl09);
                startActivity(intent);
            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);
                startActivity(intent);
            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);
                startActivity(intent);
            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12);
                startActivity(intent);
            }
        });
        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);
                startActivity(intent);
            }
        });
        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);
                startActivity(intent);
            }
        });
        // Same pattern as the first row, using the fifteenth values, which are the same as the
        // first row's.
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);
                startActivity(intent);
            }
        });

        // Progress is set in tenths of a second by each tick.
        progressBar = findViewById(R.id.progressBar);
        // Turning the bar by 180 degrees mirrors it, so it fills and drains from the opposite side
        // to the default.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // This prompt stays until the first tick clears the label.
        statusText.setText(R.string.start);

        voice = new TtsSpeaker();
        // Prepared here, before any listener can speak; init is given this activity as its
        // context.
        voice.init(this);

        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button follows the same path as the system back action: stop the
                // timer, finish, open Plan4Est.
                onBackPressed();
            }
        });
        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(Dia07.this);
            }
        });
        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets only paused, so the timer stops at its next tick and onPause does not
                // restart it. New "pito" and "voz" values are picked up on the next read, since
                // every check calls getBoolean again.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after some listeners are registered but before onCreate returns. Handlers and
        // timer callbacks that read it only run after that.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Holds the countdown while the dialog is open. Showing a dialog does not call
                // onPause, so this flag is the only thing that stops the timer.
                paused = true;
                new InfoDialog(Dia07.this);
            }
        });

        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resumes from the last saved tick. For example, a countdown paused with 4530 ms
                // left restarts at 4530 ms and shows 4. Tapping it while the timer runs starts a
                // fresh timer from the latest tick.
                startCountdown();
            }
        });

        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause phrase is spoken before the flag is set, so speech starts even though
                // the timer keeps running until its next tick.
                if (preferences.getBoolean("voz", true)) {
                    String pausePhrase = getResources().getString(R.string.sn_pause);
                    voice.speak(pausePhrase);
                }
                // Does not cancel the timer itself. The next tick, up to 100 ms later, sees the
                // flag and cancels.
                paused = true;
            }
        });

        onNewIntent(getIntent());
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Cancelling before super.onPause stops ticks from updating views once the activity is no
        // longer in the foreground.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later resume does not start a second time.
        // startCountdown then continues from remainingMillis and announces the start again when
        // "voz" is on.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
