/*
 * Shows one day of a stretching plan: a header, fifteen exercise rows and a ten-second start
 * countdown that leads into ActFrags. onCreate writes the day's texts, GIF addresses and video
 * tokens into public static fields, binds them to the layout and wires every button. The rows open
 * DetailActCls, and the info button builds an InfoDialog from the same static fields. startTimer
 * runs the countdown: each tick updates the label and progress bar and stores timeRemaining, and
 * the shared isPaused and isExiting flags let other handlers stop it at its next tick. onPause and
 * onResume stop and restart a countdown that was running when the screen went away.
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
 * Countdown state lives in instance fields and the day's content in static fields, so the same
 * values feed the list, the info sheet and the spoken cue at the end of the countdown.
 */
public class Dia22 extends AppCompatActivity {

    /**
     * tvTimer shows the whole seconds left; tvTimerLabel holds the start prompt set in onCreate
     * and is emptied on every tick.
     */
    private TextView tvTimer, tvTimerLabel;
    /**
     * Assigned in onCreate; each tick sets it to millisUntilFinished / 100, and onFinish sets it
     * to 0.
     */
    private ProgressBar progressBar;
    /**
     * Default preferences; the "pito" key switches the alert sound and "voz" the spoken cues, and
     * each counts as on when the key has never been stored.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Null until onCreate creates and initialises it; startTimer, onFinish and the pause button
     * all speak through it, so none of them may run before that point.
     */
    private TtsSpeaker ttsHelper = null;
    /**
     * Set by the pause, info, edit and row handlers and cleared only by startTimer; while it is
     * true, the next tick cancels the countdown and onFinish does nothing.
     */
    private boolean isPaused = false;
    /**
     * Set by onBackPressed and the row handlers and cleared by startTimer; it stops the countdown
     * the same way isPaused does, and either flag keeps onPause from arranging a restart.
     */
    private boolean isExiting = false;
    /**
     * The single countdown this screen owns, kept so that startTimer can cancel a previous run and
     * onPause can stop the current one.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Milliseconds still to count, starting at 10000 (10 s). Each tick stores the latest value, so
     * after a stop the next startTimer continues from it: stopped at 6200, a restart counts 6200
     * down and the label starts at 6.
     */
    private long timeRemaining = 10000;
    
    /**
     * Clears both stop flags, replaces any running countdown with a new one over timeRemaining,
     * then announces the start; the preferences, views and speaker it uses are set only in
     * onCreate, so onCreate must have run first.
     */
    private void startTimer() {
        isPaused = false;
        isExiting = false;
        // The countdown length is timeRemaining at this moment, and 100 is passed as the tick
        // interval, which matches the division by 100 that turns the remaining time into progress.
        CountdownTimer timer = new CountdownTimer(timeRemaining, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                // The flags are checked on each tick instead of the timer being cancelled where
                // they are set, so a pause or exit takes effect at the next tick and timeRemaining
                // keeps the value of the last tick before the stop.
                if (!isPaused && !isExiting) {
                    // Integer division drops the fraction: 9950 ms shows 9, and 999 ms shows 0.
                    long secondsLeft = millisUntilFinished / 1000;
                    tvTimer.setText(String.valueOf(secondsLeft));
                    // Clearing it on every tick makes sure the start prompt is gone as soon as
                    // counting begins.
                    tvTimerLabel.setText("");

                    // One step per tenth of a second: 9950 ms gives 99, and 10000 gives 100.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saved so that a later startTimer resumes from here instead of from the full
                    // ten seconds.
                    timeRemaining = millisUntilFinished;

                } else {
                    // Cancels this countdown from inside its own tick, which leaves timeRemaining
                    // at the value from the previous tick.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A countdown that was stopped or is being left produces no sound, no speech and
                // no navigation.
                if (isPaused || isExiting) return;
                // The alert sound plays unless "pito" is stored as false.
                if (sharedPreferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (sharedPreferences.getBoolean("voz", true)) {
                    // The first exercise's title is spoken as the cue for what comes next.
                    String speakText = title01;
                    ttsHelper.speak(speakText);
                }

                // Empties the bar, because the last tick may have left it above zero.
                progressBar.setProgress(0);

                // ActFrags is started with no extras, so nothing about the day travels in the
                // intent; the public static fields keep the values written in onCreate.
                Intent intent = new Intent(Dia22.this, ActFrags.class);
                startActivity(intent);

                // Zero for both animations makes the switch to ActFrags happen without a
                // transition.
                overridePendingTransition(0, 0);

                // finishAffinity ends this activity and the activities below it in the task that
                // share its affinity, so going back from ActFrags does not return to this
                // countdown.
                finishAffinity();
            }
        };
        // Cancelling the previous countdown before replacing it keeps at most one countdown
        // writing to the timer views; without this, pressing start twice would leave two of them
        // running.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = timer;
        timer.start();

        // The spoken start cue follows timer.start, and like every cue here it is skipped when
        // "voz" is stored as false.
        if (sharedPreferences.getBoolean("voz", true)) {

            String speakText = getResources().getString(R.string.start2);
            ttsHelper.speak(speakText);
        }
    }

    @Override
    public void onBackPressed() {
        // Setting isExiting first makes a running countdown cancel at its next tick and turns
        // onFinish into a no-op, so the timer cannot open ActFrags after the user has left.
        isExiting = true;
        finish();
        // Plan5Est is started after finish; both calls take effect because finish only marks this
        // activity for removal.
        Intent intent = new Intent(this, Plan5Est.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the plan-day layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Header values go into public static fields so that InfoDialog, built later, can read
        // them without holding references to this screen's views.
        dayNumber = "22";
        dayTitleRes = R.string.dia22;
        routineTitleRes = R.string.est_warm_09;
        coachTipRes = R.string.est_plans_05_desc;
        descriptionRes = R.string.Desc_estiramientob;
        planesTitleRes = R.string.est_plans_05;

        // The image resource is stored in its static field as well as shown.
        imageRes = R.drawable.est_plans_05;
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        TextView titulo = findViewById(R.id.titulo);
        // setText with an int resource id looks the string up in the app resources; the
        // description below is set the same way.
        titulo.setText(routineTitleRes);

        TextView textDesc = findViewById(R.id.desc);
        textDesc.setText(descriptionRes);

        TextView dia = findViewById(R.id.textDia);
        // dayNumber is a String, so it is shown as written: "22".
        dia.setText(dayNumber);
//------------------------------------------Parametros-------------------------------------------------

        exerciseSeconds = "20";
        // Both durations are kept as text. exerciseSeconds fills every row's seconds label and the
        // info sheet; in this class restSeconds is read only by the info sheet.
        restSeconds = "15";

        // Each of the fifteen exercises gets four matching numbered fields: a localized title and
        // description, a GIF address from ExerciseGifUrls, and a token from OpaqueTokens that the
        // row passes on as the "video" extra. The number ties a row's text, GIF, seconds label and
        // click handler together, so changing an exercise means changing all four lines of its
        // group.
        title01 = getResources().getString(R.string.est_08);
        desc01 = getResources().getString(R.string.Desc_est_08);
        gifUrl01 = ExerciseGifUrls.est08;
        videoUrl01 = OpaqueTokens.est08;

        title02 = getResources().getString(R.string.est_09);
        desc02 = getResources().getString(R.string.Desc_est_09);
        gifUrl02 = ExerciseGifUrls.est09;
        videoUrl02 = OpaqueTokens.est09;

        title03 = getResources().getString(R.string.est_22);
        desc03 = getResources().getString(R.string.Desc_est_22);
        gifUrl03 = ExerciseGifUrls.est22;
        videoUrl03 = OpaqueTokens.est22;

        title04 = getResources().getString(R.string.est_26);
        desc04 = getResources().getString(R.string.Desc_est_26);
        gifUrl04 = ExerciseGifUrls.est26;
        videoUrl04 = OpaqueTokens.est26;

        title05 = getResources().getString(R.string.est_27);
        desc05 = getResources().getString(R.string.Desc_est_27);
        gifUrl05 = ExerciseGifUrls.est27;
        videoUrl05 = OpaqueTokens.est27;

        title06 = getResources().getString(R.string.est_28);
        desc06 = getResources().getString(R.string.Desc_est_28);
        gifUrl06 = ExerciseGifUrls.est28;
        videoUrl06 = OpaqueTokens.est28;

        title07 = getResources().getString(R.string.est_29);
        desc07 = getResources().getString(R.string.Desc_est_29);
        gifUrl07 = ExerciseGifUrls.est29;
        videoUrl07 = OpaqueTokens.est29;

        title08 = getResources().getString(R.string.est_30);
        desc08 = getResources().getString(R.string.Desc_est_30);
        gifUrl08 = ExerciseGifUrls.est30;
        videoUrl08 = OpaqueTokens.est30;

        title09 = getResources().getString(R.string.est_32);
        desc09 = getResources().getString(R.string.Desc_est_32);
        gifUrl09 = ExerciseGifUrls.est32;
        videoUrl09 = OpaqueTokens.est32;

        title10 = getResources().getString(R.string.est_52);
        desc10 = getResources().getString(R.string.Desc_est_52);
        gifUrl10 = ExerciseGifUrls.est52;
        videoUrl10 = OpaqueTokens.est52;

        title11 = getResources().getString(R.string.est_63);
        desc11 = getResources().getString(R.string.Desc_est_63);
        gifUrl11 = ExerciseGifUrls.est63;
        videoUrl11 = OpaqueTokens.est63;

        title12 = getResources().getString(R.string.est_70);
        desc12 = getResources().getString(R.string.Desc_est_70);
        gifUrl12 = ExerciseGifUrls.est70;
        videoUrl12 = OpaqueTokens.est70;

        title13 = getResources().getString(R.string.est_71);
        desc13 = getResources().getString(R.string.Desc_est_71);
        gifUrl13 = ExerciseGifUrls.est71;
        videoUrl13 = OpaqueTokens.est71;

        title14 = getResources().getString(R.string.est_72);
        desc14 = getResources().getString(R.string.Desc_est_72);
        gifUrl14 = ExerciseGifUrls.est72;
        videoUrl14 = OpaqueTokens.est72;

        // The fifteenth slot holds est_06, so the list order follows the numbered fields and not
        // the resource names.
        title15 = getResources().getString(R.string.est_06);
        desc15 = getResources().getString(R.string.Desc_est_06);
        gifUrl15 = ExerciseGifUrls.est06;
        videoUrl15 = OpaqueTokens.est06;



//----------------------------------------------------------------------------------------------------------------

        TextView textView01 = findViewById(R.id.text01);
        // Each title fills the text view with the same number; the layout must provide text01
        // through text15, because a missing id makes findViewById return null and setText throw.
        textView01.setText(title01);

        TextView textView02 = findViewById(R.id.text02);
        textView02.setText(title02);

        TextView textView03 = findViewById(R.id.text03);
        textView03.setText(title03);

        TextView textView04 = findViewById(R.id.text04);
        textView04.setText(title04);

        TextView textView05 = findViewById(R.id.text05);
        textView05.setText(title05);

        TextView textView06 = findViewById(R.id.text06);
        textView06.setText(title06);

        TextView textView07 = findViewById(R.id.text07);
        textView07.setText(title07);

        TextView textView08 = findViewById(R.id.text08);
        textView08.setText(title08);

        TextView textView09 = findViewById(R.id.text09);
        textView09.setText(title09);

        TextView textView10 = findViewById(R.id.text10);
        textView10.setText(title10);

        TextView textView11 = findViewById(R.id.text11);
        textView11.setText(title11);

        TextView textView12 = findViewById(R.id.text12);
        textView12.setText(title12);

        TextView textView13 = findViewById(R.id.text13);
        textView13.setText(title13);

        TextView textView14 = findViewById(R.id.text14);
        textView14.setText(title14);

        TextView textView15 = findViewById(R.id.text15);
        textView15.setText(title15);

//--------------------------------------------------------------------------------------------

        GifImageView gifImageView01 = findViewById(R.id.gif01);
        // Each row's GIF is requested by its address and loaded into the GifImageView with the
        // same number.
        ImageLoader.with(this).load(gifUrl01).into(gifImageView01);

        GifImageView gifImageView02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifUrl02).into(gifImageView02);

        GifImageView gifImageView03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifUrl03).into(gifImageView03);

        GifImageView gifImageView04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifUrl04).into(gifImageView04);

        GifImageView gifImageView05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifUrl05).into(gifImageView05);

        GifImageView gifImageView06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifUrl06).into(gifImageView06);

        GifImageView gifImageView07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifUrl07).into(gifImageView07);

        GifImageView gifImageView08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifUrl08).into(gifImageView08);

        GifImageView gifImageView09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifUrl09).into(gifImageView09);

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

//-------------------------------------------------------------------------------------------------

        TextView secs01 = findViewById(R.id.secs01);
        // Every row shows the same exerciseSeconds text, "20"; no row has a duration of its own.
        secs01.setText(exerciseSeconds);

        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(exerciseSeconds);

        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(exerciseSeconds);

        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(exerciseSeconds);

        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(exerciseSeconds);

        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(exerciseSeconds);

        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(exerciseSeconds);

        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(exerciseSeconds);

        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(exerciseSeconds);

        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(exerciseSeconds);

        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(exerciseSeconds);

        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(exerciseSeconds);

        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseSeconds);

        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseSeconds);

        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseSeconds);
//-------------------------------------------------------------------------------------

        LinearLayout linearLayout01 = findViewById(R.id.layoutEjer01);
        // All rows are looked up here so that each can be given its own click handler below.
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

        // Each row handler stops a running countdown and opens DetailActCls with the row's title,
        // description, GIF address and video token under the keys "titulo", "desc", "gif" and
        // "video". Both flags are set, so the next tick cancels the countdown.
        linearLayout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                // Because isExiting is set, onPause does not mark the countdown for restart. On
                // return it stays stopped until start is pressed, and then it continues from
                // timeRemaining.
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gifUrl01);
                intent.putExtra("video", videoUrl01);
                startActivity(intent);
            }
        });
        // Same steps as the first row, using the second exercise's fields; the handlers that
        // follow differ only in their number.
        linearLayout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting =true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video", videoUrl02);
                startActivity(intent);
            }
        });
        linearLayout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video", videoUrl03);
                startActivity(intent);
            }
        });
        linearLayout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video", videoUrl04);
                startActivity(intent);
            }
        });
        linearLayout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video", videoUrl05);
                startActivity(intent);
            }
        });
        linearLayout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video", videoUrl06);
                startActivity(intent);
            }
        });
        linearLayout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video", videoUrl07);
                startActivity(intent);
            }
        });
        linearLayout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video", videoUrl08);
                startActivity(intent);
            }
        });
        linearLayout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video", videoUrl09);
                startActivity(intent);
            }
        });
        linearLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);
                startActivity(intent);
            }
        });
        linearLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);
                startActivity(intent);
            }
        });
        linearLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12);
                startActivity(intent);
            }
        });
        linearLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);
                startActivity(intent);
            }
        });
        linearLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting =true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);
                startActivity(intent);
            }
        });
        // Last row; it reads the fifteenth set of fields, which onCreate assigned above.
        linearLayout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isExiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);
                startActivity(intent);
            }
        });
//----------------------------------------------------------------------------------------------------
        progressBar = findViewById(R.id.progressBar);
        // Half a turn reverses the side the filled part is drawn from; the progress values that
        // the ticks set are unchanged.
        progressBar.setRotation(180);

        tvTimer = findViewById(R.id.timer);
        tvTimerLabel = findViewById(R.id.timer2);
        // The start prompt stays visible until the first tick clears it.
        tvTimerLabel.setText(R.string.start);

        // Created here, before any button that speaks can be pressed.
        ttsHelper = new TtsSpeaker();
        ttsHelper.init(this);

        ImageView buttonclose = findViewById(R.id.buttonClose);
        buttonclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close icon takes the same path as the back key, including setting isExiting.
                onBackPressed();
            }
        });

        ImageView btnmenu = findViewById(R.id.buttonMenu);
        btnmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu dialog is built with this activity. This handler leaves both flags
                // alone, so a running countdown keeps going while the dialog is open.
                new MenuDialog(Dia22.this);
            }
        });

        ImageView btneditar = findViewById(R.id.buttonEditar);
        btneditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only isPaused is set, so the countdown cancels at its next tick. isPaused also
                // keeps onPause from arranging a restart, so after returning from the settings
                // screen the countdown stays stopped until start is pressed.
                isPaused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Assigned after the listeners are registered but still inside onCreate. Every read is
        // made from a click, a timer callback or onResume, which run only after onCreate returns.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView btninfo = findViewById(R.id.buttonInfo);
        btninfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses the countdown before the sheet appears; dismissing the sheet does not
                // restart it.
                isPaused = true;
                new InfoDialog(Dia22.this);
            }
        });

        ImageView btnStart = findViewById(R.id.continuar);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing start while a countdown is already running cancels it in startTimer
                // and starts a new one.
                startTimer();
            }
        });

        ImageView btnPause = findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pause cue is spoken before the flag is set, and only when "voz" is not
                // stored as false.
                if (sharedPreferences.getBoolean("voz", true)) {

                    String text = getResources().getString(R.string.sn_pause);
                    ttsHelper.speak(text);
                }
                // Stopping is left to the next tick, which sees the flag and cancels. Pressing
                // start afterwards clears the flag and continues from timeRemaining.
                isPaused = true;
            }
        });

        // Runs onNewIntent with the launching intent once every view and listener above is in
        // place.
        onNewIntent(getIntent());
    }

    /**
     * Day header fields, written in onCreate. Being static, they belong to the class and not to
     * one screen, so each onCreate of this class overwrites what an earlier one left.
     */
    public static int dayTitleRes;
    public static int routineTitleRes;
    public static int coachTipRes;
    public static String exerciseSeconds;
    public static String restSeconds;
    public static int descriptionRes;
    public static int planesTitleRes;
    public static String dayNumber;
    public static int imageRes;

    /**
     * Per-row GIF addresses, loaded into gif01 to gif15 and sent as the "gif" extra.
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
     * Per-row tokens from OpaqueTokens, passed on unchanged as the "video" extra; nothing in this
     * class reads their content.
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
     * Row titles, shown in text01 to text15 and sent as "titulo"; title01 is also the text spoken
     * when the countdown finishes.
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
     * Row descriptions; in this class they are read only when a row is clicked, as the "desc"
     * extra.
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
     * An inner class, so its constructor reads the day's static fields directly. Constructing one
     * shows the bottom sheet at once; the object has no fields, and the Dialog it creates stays
     * until it is dismissed.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
// Crear un nuevo diálogo con el contexto proporcionado

            final Dialog dialog = new Dialog(context);

            // Quitar el título del diálogo
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Permitir que el diálogo se pueda cancelar
            dialog.setCancelable(true);
            // Establecer el fondo del diálogo como transparente
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Establecer el diseño del diálogo desde el recurso de diseño
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Establecer el tamaño de la ventana del diálogo
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Establecer la animación de la ventana del diálogo
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Colocar el diálogo en la parte inferior
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Obtener y establecer los textos correspondientes en el diálogo
            TextView textDia = dialog.findViewById(R.id.textDia);
            // dayNumber and the two seconds values are Strings and are shown as written; the other
            // four are resource ids that setText(int) looks up.
            textDia.setText(dayNumber);
            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planesTitleRes);
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineTitleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descriptionRes);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachTipRes);
            // Obtener el botón de OK y establecer el listener para cerrar el diálogo al hacer clic en él
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            // OK dismisses the sheet; because setCancelable(true) is set above, the back key
            // closes it too.
            buttonOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Mostrar el diálogo
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !isPaused && !isExiting) {
            // Only a countdown that was really running is stopped here, meaning both flags are
            // false. timeRemaining keeps the last tick, so if the screen leaves with 4300 ms to
            // go, the restart counts down from 4300.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before startTimer, so one pause leads to exactly one restart; the
        // restart also speaks the start cue again.
        if (restartOnResume) {
            restartOnResume = false;
            startTimer();
        }
    }
}
