/*
 * Shows one exercise day, numbered "13", as fifteen exercise rows and runs one countdown that
 * leads into the ActFrags screen. Each row has a title, an animated GIF and a seconds label.
 * onCreate writes the day's values into public static fields, fills the views from them and wires
 * every button; InfoDialog later reads the same statics. The countdown depends on the suspended
 * and stopped flags and on remainingMillis. startCountdown clears both flags and counts down from
 * remainingMillis; each tick either records the new remaining time or cancels the timer once a
 * flag is set, and onFinish moves on to ActFrags. onPause and onResume stop and restart a
 * countdown only if it was running with neither flag set.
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
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * All day data lives in static fields, so each new instance overwrites what the previous one
 * wrote, and every reader sees the values from the most recent onCreate.
 */
public class Dia13 extends AppCompatActivity {

    /**
     * Kept as strings because they are only shown as text: onCreate sets exerciseSeconds to "20"
     * and restSeconds to "15". Being public static, InfoDialog reads them without a reference to
     * the activity.
     */
    public static String dayNumber, restSeconds, exerciseSeconds;
    /**
     * Resource ids for strings, set once in onCreate and passed straight to TextView.setText(int)
     * here and in InfoDialog.
     */
    public static int planesTitleRes, routineTitleRes, descRes, coachDescRes, dayTitleRes;
    /**
     * One title, description, GIF URL and video token per row, paired by row in onCreate and in
     * the row listeners. For rows after the first the index of each kind is shifted. Row 2, for
     * example, uses exerciseTitle2, exerciseDesc3, exerciseTitle3 (which holds the GIF URL) and
     * exerciseVideo2. Row n's title is exerciseTitle1 for n = 1 and exerciseTitle(n-1)2 otherwise.
     * A change to one row must touch the matching field of every kind.
     */
    public static String   exerciseGif1, exerciseDesc1, exerciseVideo1, exerciseTitle1,
            exerciseDesc3, exerciseVideo2, exerciseTitle2, exerciseTitle3, exerciseVideo3, exerciseTitle32, exerciseDesc4,
            exerciseTitle4, exerciseVideo4, exerciseTitle42, exerciseDesc5,
            exerciseTitle5, exerciseVideo5, exerciseTitle52, exerciseDesc6,
            exerciseTitle6, exerciseVideo6, exerciseTitle62, exerciseDesc7,
            exerciseTitle7, exerciseVideo7, exerciseTitle72, exerciseDesc8,
            exerciseTitle8, exerciseVideo8, exerciseTitle82, exerciseDesc9,
            exerciseTitle9, exerciseVideo9, exerciseTitle92, exerciseDesc10,
            exerciseTitle10, exerciseVideo10, exerciseTitle102, exerciseDesc11,
            exerciseTitle11, exerciseVideo11, exerciseTitle112, exerciseDesc12,
            exerciseTitle12, exerciseVideo12, exerciseTitle122, exerciseDesc13,
            exerciseTitle13, exerciseVideo13, exerciseTitle132, exerciseDesc14,
            exerciseTitle14, exerciseVideo14, exerciseTitle142, exerciseDesc15,
            exerciseTitle15, exerciseVideo15, exerciseTitle152, exerciseDesc16,
            exerciseTitle16;
    /**
     * Drawable id for the header image, assigned and shown in onCreate.
     */
    public static int imageRes;

    /**
     * Stays null until onCreate creates and initialises it. Every speak call in this class
     * therefore relies on onCreate having reached that point first, which holds because those
     * calls only come from clicks and timer callbacks.
     */
    private TtsSpeaker voiceGuide = null;
    private SharedPreferences preferences;
    private TextView timerText, timerSubText;
    /**
     * Set by the pause, info and settings buttons and by row taps. A running countdown does not
     * stop at once: its next tick sees the flag and cancels itself, so remainingMillis keeps the
     * value of the last tick that ran.
     */
    private boolean suspended = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Set by back navigation and by row taps. Besides cancelling on the next tick like suspended,
     * it makes onFinish return early and keeps onPause from arranging a restart.
     */
    private boolean stopped = false;
    private ProgressBar progressBar;
    /**
     * Starts at 10000, so a first start counts 10 seconds. Each tick overwrites it with the value
     * passed to onTick, so a later startCountdown resumes where the last tick left off. For
     * example, a pause after a tick of 6400 restarts the count from 6.4 seconds.
     */
    private long remainingMillis = 10000;

    /**
     * Starts or resumes the countdown from remainingMillis. Both flags are cleared first, because
     * a tick that saw either one set would cancel the new timer straight away.
     */
    private void startCountdown() {
        suspended = false;
        stopped = false;
        // Cancels any earlier timer, so pressing the continue button twice does not leave two
        // timers writing to the same views and both reaching onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms, which matches the progress scale of one unit per 100 ms used below.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisFinished) {

                // Flags are checked on every tick rather than when they are set, so stopping takes
                // effect within one tick interval.
                if (!suspended) {
                	if (stopped) {
                        cancel();
                    } else {
                        // Whole seconds are shown by integer division, and the bar gets tenths of
                        // a second. For a tick of 7350 the text reads "7" and the bar gets 73; at
                        // the full 10000 it reads "10" with 100.
                        timerText.setText(String.valueOf(millisFinished / 1000));
                        // Clears the prompt that onCreate puts in the sub-text, so it disappears
                        // on the first tick.
                        timerSubText.setText("");
                        int progress = (int)(millisFinished / 100);
                        progressBar.setProgress(progress);
                        // Storing the value here is what lets a pause or a row tap resume later
                        // from the same point instead of from 10 seconds.
                        remainingMillis = millisFinished;
                    }
                } else {
                    // Stopping from inside the callback keeps the remaining time at the last
                    // recorded tick, which the continue button then resumes from.
                    cancel();
                }
            }


            @Override
            public void onFinish() {
                // A countdown that was paused or stopped must not move on to the next screen even
                // if its finish callback still arrives.
                if (suspended || stopped) return;

                // The "pito" preference defaults to true, so the alert plays unless it was
                // explicitly turned off.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                // Only the speak call depends on the "voz" preference. The progress reset, the
                // navigation and finishAffinity below always run. The spoken text is the first
                // exercise's title.
                if (preferences.getBoolean("voz", true))
                    voiceGuide.speak(exerciseTitle1);
                    // Clears the bar before leaving so it does not stay full or partly full during
                    // the transition.
                    progressBar.setProgress(0);
                    Intent intent = new Intent(Dia13.this, ActFrags.class);
                    startActivity(intent);
                    // Passing 0 for both animations makes the switch to ActFrags appear without a
                    // transition.
                    overridePendingTransition(0, 0);

                    // finishAffinity closes this activity and the ones below it in the task that
                    // share its affinity, so back navigation from ActFrags does not return here.
                    finishAffinity();
            }
        }.start();

        // Spoken on every start, including the automatic restart from onResume, and only when the
        // "voz" preference is true (its default).
        if (preferences.getBoolean("voz", true))
            voiceGuide.speak(getResources().getString(R.string.start2));
    }

    /**
     * Also reached from the close button. Setting stopped first makes any running timer cancel on
     * its next tick and makes onFinish ignore a late finish, so the app does not jump to ActFrags
     * after leaving. The plan screen Plan4Est is then opened in place of this one.
     */
    @Override
    public void onBackPressed() {
        stopped = true;
        finish();
        Intent intent = new Intent(this, Plan4Est.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this screen to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);


        // These statics are read later by InfoDialog, so they must be written before the info
        // button can be pressed; assigning them at the top of onCreate ensures that.
        dayNumber = "13";
        dayTitleRes = R.string.dia13;
        routineTitleRes = R.string.est_warm_02;
        coachDescRes = R.string.est_plans_04_desc;
        descRes = R.string.Desc_estiramientoa;
        planesTitleRes = R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);
        // Every row's seconds label shows exerciseSeconds. restSeconds appears only in InfoDialog.
        exerciseSeconds = "20";
        restSeconds = "15";


        // Each group of four assignments fills one row: a localised title and description, a GIF
        // URL from ExerciseGifUrls and a video token from OpaqueTokens. The GIF URL and the token
        // are passed on unchanged to Glide and to the detail screen.
        exerciseTitle1 = getResources().getString(R.string.est_69);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_69);
        exerciseGif1  = ExerciseGifUrls.gifEst69Url;
        exerciseVideo1  = OpaqueTokens.videoEst69;

        // From this row on, the GIF URL goes into the exerciseTitle field whose index is one
        // higher than the row number. Row 2 stores it in exerciseTitle3, and both the Glide call
        // and the row 2 listener read it from there.
        exerciseTitle2  = getResources().getString(R.string.est_63);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_63);
        exerciseTitle3  = ExerciseGifUrls.gifEst63Url;
        exerciseVideo2  = OpaqueTokens.videoEst63;

        exerciseTitle32  = getResources().getString(R.string.est_75);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_75);
        exerciseTitle4  = ExerciseGifUrls.gifEst75Url;
        exerciseVideo3  = OpaqueTokens.videoEst75;

        exerciseTitle42  = getResources().getString(R.string.est_76);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_76);
        exerciseTitle5  = ExerciseGifUrls.gifEst76Url;
        exerciseVideo4  = OpaqueTokens.videoEst76;

        exerciseTitle52  = getResources().getString(R.string.est_19);
        exerciseDesc6   = getResources().getString(R.string.Desc_est_19);
        exerciseTitle6  = ExerciseGifUrls.gifEst19Url;
        exerciseVideo5  = OpaqueTokens.videoEst19;

        exerciseTitle62  = getResources().getString(R.string.est_20);
        exerciseDesc7   = getResources().getString(R.string.Desc_est_20);
        exerciseTitle7  = ExerciseGifUrls.gifEst20Url;
        exerciseVideo6  = OpaqueTokens.videoEst20;

        exerciseTitle72  = getResources().getString(R.string.est_10);
        exerciseDesc8   = getResources().getString(R.string.Desc_est_10);
        exerciseTitle8  = ExerciseGifUrls.gifEst10Url;
        exerciseVideo7  = OpaqueTokens.videoEst10;

        exerciseTitle82  = getResources().getString(R.string.est_11);
        exerciseDesc9   = getResources().getString(R.string.Desc_est_11);
        exerciseTitle9  = ExerciseGifUrls.gifEst11Url;
        exerciseVideo8  = OpaqueTokens.videoEst11;

        exerciseTitle92  = getResources().getString(R.string.est_26);
        exerciseDesc10   = getResources().getString(R.string.Desc_est_26);
        exerciseTitle10  = ExerciseGifUrls.gifEst26Url;
        exerciseVideo9   = OpaqueTokens.videoEst26;

        exerciseTitle102  = getResources().getString(R.string.est_27);
        exerciseDesc11   = getResources().getString(R.string.Desc_est_27);
        exerciseTitle11  = ExerciseGifUrls.gifEst27Url;
        exerciseVideo10  = OpaqueTokens.videoEst27;

        exerciseTitle112  = getResources().getString(R.string.est_02);
        exerciseDesc12   = getResources().getString(R.string.Desc_est_02);
        exerciseTitle12  = ExerciseGifUrls.gifEst02Url;
        exerciseVideo11  = OpaqueTokens.videoEst02;

        // Rows 12 and 13 reuse the same resources and URLs as rows 9 and 10 (est_26 and est_27),
        // so these exercises appear twice in the list.
        exerciseTitle122  = getResources().getString(R.string.est_26);
        exerciseDesc13   = getResources().getString(R.string.Desc_est_26);
        exerciseTitle13  = ExerciseGifUrls.gifEst26Url;
        exerciseVideo12  = OpaqueTokens.videoEst26;

        exerciseTitle132  = getResources().getString(R.string.est_27);
        exerciseDesc14   = getResources().getString(R.string.Desc_est_27);
        exerciseTitle14  = ExerciseGifUrls.gifEst27Url;
        exerciseVideo13  = OpaqueTokens.videoEst27;

        exerciseTitle142  = getResources().getString(R.string.est_14);
        exerciseDesc15  = getResources().getString(R.string.Desc_est_14);
        exerciseTitle15  = ExerciseGifUrls.gifEst14Url;
        exerciseVideo14 = OpaqueTokens.videoEst14;

        // Row 15 repeats the exercise of row 1 (est_69).
        exerciseTitle152  = getResources().getString(R.string.est_69);
        exerciseDesc16   = getResources().getString(R.string.Desc_est_69);
        exerciseTitle16  = ExerciseGifUrls.gifEst69Url;
        exerciseVideo15 = OpaqueTokens.videoEst69;



        ((TextView) findViewById(R.id.text01)).setText(exerciseTitle1);
        ((TextView) findViewById(R.id.text02)).setText(exerciseTitle2);
        ((TextView) findViewById(R.id.text03)).setText(exerciseTitle32);
        ((TextView) findViewById(R.id.text04)).setText(exerciseTitle42);
        ((TextView) findViewById(R.id.text05)).setText(exerciseTitle52);
        ((TextView) findViewById(R.id.text06)).setText(exerciseTitle62);
        ((TextView) findViewById(R.id.text07)).setText(exerciseTitle72);
        ((TextView) findViewById(R.id.text08)).setText(exerciseTitle82);
        ((TextView) findViewById(R.id.text09)).setText(exerciseTitle92);
        ((TextView) findViewById(R.id.text10)).setText(exerciseTitle102);
        ((TextView) findViewById(R.id.text11)).setText(exerciseTitle112);
        ((TextView) findViewById(R.id.text12)).setText(exerciseTitle122);
        ((TextView) findViewById(R.id.text13)).setText(exerciseTitle132);
        ((TextView) findViewById(R.id.text14)).setText(exerciseTitle142);
        ((TextView) findViewById(R.id.text15)).setText(exerciseTitle152);





        // Glide.with(this) ties each load to this activity's lifecycle, so the requests run
        // asynchronously and are dropped if the activity is destroyed first. Each GifImageView
        // gets the GIF URL of its row.
        GifImageView gifImageView01 = (GifImageView) findViewById(R.id.gif01);
        		com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gifImageView01);

        		GifImageView gifImageView02 = (GifImageView) findViewById(R.id.gif02);
        		// Row 2's GIF URL is held in exerciseTitle3, as assigned above; the later rows
        		// follow the same one-higher index.
        		com.bumptech.glide.Glide.with(this).load(exerciseTitle3).into(gifImageView02);

        		GifImageView gifImageView03 = (GifImageView) findViewById(R.id.gif03);
        		com.bumptech.glide.Glide.with(this).load(exerciseTitle4).into(gifImageView03);

        		GifImageView gifImageView04 = (GifImageView) findViewById(R.id.gif04);
        		com.bumptech.glide.Glide.with(this).load(exerciseTitle5).into(gifImageView04);

        		GifImageView gifImageView05 = (GifImageView) findViewById(R.id.gif05);
        		com.bumptech.glide.Glide.with(this).load(exerciseTitle6).into(gifImageView05);

        		GifImageView gifImageView06 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseTitle7).into(gifImageView06);

        GifImageView gifImageView07 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseTitle8).into(gifImageView07);

        GifImageView gifImageView08 = (GifImageView) findViewById(R.id.gif08);
        		com.bumptech.glide.Glide.with(this).load(exerciseTitle9).into(gifImageView08);

        		GifImageView gifImageView09 = (GifImageView) findViewById(R.id.gif09);
        		com.bumptech.glide.Glide.with(this).load(exerciseTitle10).into(gifImageView09);

        		GifImageView gifImageView10 = (GifImageView) findViewById(R.id.gif10);
        		com.bumptech.glide.Glide.with(this).load(exerciseTitle11).into(gifImageView10);

        		GifImageView gifImageView11 = (GifImageView) findViewById(R.id.gif11);
        		com.bumptech.glide.Glide.with(this).load(exerciseTitle12).into(gifImageView11);

        		GifImageView gifImageView12 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseTitle13).into(gifImageView12);

        GifImageView gifImageView13 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseTitle14).into(gifImageView13);

        GifImageView gifImageView14 = (GifImageView) findViewById(R.id.gif14);
        		com.bumptech.glide.Glide.with(this).load(exerciseTitle15).into(gifImageView14);

        		GifImageView gifImageView15 = (GifImageView) findViewById(R.id.gif15);
        		com.bumptech.glide.Glide.with(this).load(exerciseTitle16).into(gifImageView15);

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




        // The fifteen rows are looked up once here and used only to attach the click listeners
        // below.
        LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout linearLayout4 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout linearLayout5 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout linearLayout6 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout linearLayout7 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout linearLayout8 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout linearLayout9 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout linearLayout10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout linearLayout11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout linearLayout12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout linearLayout13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout linearLayout14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout linearLayout15 = (LinearLayout) findViewById(R.id.layoutEjer15);
        // Every row listener follows the same steps: set suspended and stopped, then open
        // DetailActCls with the row's fields under the extras "titulo", "desc", "gif" and "video".
        // Because stopped is set, onPause will not arrange a restart. The countdown therefore
        // stays halted when the user comes back, until the continue button resumes it from
        // remainingMillis.
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                startActivity(intent);
            }
        });
                // Row 2 sends exerciseTitle2, exerciseDesc3, exerciseTitle3 (the GIF URL) and
                // exerciseVideo2, the same four fields filled for that row in onCreate.
                linearLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        suspended = true;
                        stopped = true;
                        Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                        intent.putExtra("titulo", exerciseTitle2);
                        intent.putExtra("desc", exerciseDesc3);
                        intent.putExtra("gif", exerciseTitle3);
                        intent.putExtra("video", exerciseVideo2);
                        startActivity(intent);
                    }
                });
                        // Row 3 sends exerciseTitle32, exerciseDesc4, exerciseTitle4 and
                        // exerciseVideo3, matching the est_75 assignments.
                        linearLayout3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                suspended = true;
                                stopped = true;
                                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                                intent.putExtra("titulo", exerciseTitle32);
                                intent.putExtra("desc", exerciseDesc4);
                                intent.putExtra("gif", exerciseTitle4);
                                intent.putExtra("video", exerciseVideo3);
                                startActivity(intent);
                            }
                        });
                                linearLayout4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        suspended = true;
                                        stopped = true;
                                        Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                                        intent.putExtra("titulo", exerciseTitle42);
                                        intent.putExtra("desc", exerciseDesc5);
                                        intent.putExtra("gif", exerciseTitle5);
                                        intent.putExtra("video", exerciseVideo4);
                                        startActivity(intent);
                                    }
                                });

                                linearLayout5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        suspended = true;
                                        stopped = true;
                                        Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                                        intent.putExtra("titulo", exerciseTitle52);
                                        intent.putExtra("desc", exerciseDesc6);
                                        intent.putExtra("gif", exerciseTitle6);
                                        intent.putExtra("video", exerciseVideo5);
                                        startActivity(intent);
                                    }
                                });

                                linearLayout6.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        suspended = true;
                                        stopped = true;
                                        Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                                        intent.putExtra("titulo", exerciseTitle62);
                                        intent.putExtra("desc", exerciseDesc7);
                                        intent.putExtra("gif", exerciseTitle7);
                                        intent.putExtra("video", exerciseVideo6);
                                        startActivity(intent);
                                    }
                                });

                                linearLayout7.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        suspended = true;
                                        stopped = true;
                                        Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                                        intent.putExtra("titulo", exerciseTitle72);
                                        intent.putExtra("desc", exerciseDesc8);
                                        intent.putExtra("gif", exerciseTitle8);
                                        intent.putExtra("video", exerciseVideo7);
                                        startActivity(intent);
                                    }
                                });

                                linearLayout8.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        suspended = true;
                                        stopped = true;
                                        Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                                        intent.putExtra("titulo", exerciseTitle82);
                                        intent.putExtra("desc", exerciseDesc9);
                                        intent.putExtra("gif", exerciseTitle9);
                                        intent.putExtra("video", exerciseVideo8);
                                        startActivity(intent);
                                    }
                                });

                                linearLayout9.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        suspended = true;
                                        stopped = true;
                                        Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                                        intent.putExtra("titulo", exerciseTitle92);
                                        intent.putExtra("desc", exerciseDesc10);
                                        intent.putExtra("gif", exerciseTitle10);
                                        intent.putExtra("video", exerciseVideo9);
                                        startActivity(intent);
                                    }
                                });


                                // Row 10 sends exerciseTitle102, exerciseDesc11, exerciseTitle11
                                // and exerciseVideo10, the fields filled from est_27.
                                linearLayout10.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        suspended = true;
                                        stopped = true;
                                        Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                                        intent.putExtra("titulo", exerciseTitle102);
                                        intent.putExtra("desc", exerciseDesc11);
                                        intent.putExtra("gif", exerciseTitle11);
                                        intent.putExtra("video", exerciseVideo10);
                                        startActivity(intent);
                                    }
                                });

                                linearLayout11.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        suspended = true;
                                        stopped = true;
                                        Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                                        intent.putExtra("titulo", exerciseTitle112);
                                        intent.putExtra("desc", exerciseDesc12);
                                        intent.putExtra("gif", exerciseTitle12);
                                        intent.putExtra("video", exerciseVideo11);
                                        startActivity(intent);
                                    }
                                });

                                linearLayout12.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        suspended = true;
                                        stopped = true;
                                        Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                                        intent.putExtra("titulo", exerciseTitle122);
                                        intent.putExtra("desc", exerciseDesc13);
                                        intent.putExtra("gif", exerciseTitle13);
                                        intent.putExtra("video", exerciseVideo12);
                                        startActivity(intent);
                                    }
                                });

                                linearLayout13.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        suspended = true;
                                        stopped = true;
                                        Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                                        intent.putExtra("titulo", exerciseTitle132);
                                        intent.putExtra("desc", exerciseDesc14);
                                        intent.putExtra("gif", exerciseTitle14);
                                        intent.putExtra("video", exerciseVideo13);
                                        startActivity(intent);
                                    }
                                });

                                linearLayout14.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        suspended = true;
                                        stopped = true;
                                        Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                                        intent.putExtra("titulo", exerciseTitle142);
                                        intent.putExtra("desc", exerciseDesc15);
                                        intent.putExtra("gif", exerciseTitle15);
                                        intent.putExtra("video", exerciseVideo14);
                                        startActivity(intent);
                                    }
                                });

                                // Row 15 sends exerciseTitle152, exerciseDesc16, exerciseTitle16
                                // and exerciseVideo15, which carry the same est_69 data as row 1.
                                linearLayout15.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        suspended = true;
                                        stopped = true;
                                        Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                                        intent.putExtra("titulo", exerciseTitle152);
                                        intent.putExtra("desc", exerciseDesc16);
                                        intent.putExtra("gif", exerciseTitle16);
                                        intent.putExtra("video", exerciseVideo15);
                                        startActivity(intent);
                                    }
                                });


		// These three views are cached in fields because startCountdown's tick callback updates
		// them every 100 ms.
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Turning the bar half a turn places its filled part at the opposite end from an unrotated
        // bar, so it shrinks from that side as the countdown falls.
        progressBar.setRotation(180);
        timerText = (TextView) findViewById(R.id.timer);
        timerSubText = (TextView) findViewById(R.id.timer2);
        // The sub-text shows the start prompt until the first tick clears it.
        timerSubText.setText(R.string.start);



        // Must be created and initialised before any click can call startCountdown or the pause
        // handler, since both use it without a null check.
        voiceGuide = new TtsSpeaker();
        voiceGuide.init(this);


        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            // The close button follows exactly the same path as system back navigation.
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the menu does not touch the flags, so a running countdown keeps going
                // behind the dialog.
                new MenuDialog(Dia13.this);
            }
        });

        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
		// Only suspended is set, so the countdown cancels on its next tick. When the settings
		// screen covers this one, onPause finds suspended set and does not arrange a restart, so
		// the user must press continue.
		suspended = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });


        // preferences is read by startCountdown, onFinish and the pause handler. Click callbacks
        // only run after onCreate returns, so assigning it here, after the listeners are attached,
        // is still in time.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
                ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // Pauses the countdown in the same way as the pause button, but without
                         // the spoken message, before showing the dialog.
                         suspended = true;
                          new InfoDialog(Dia13.this);
                      }
                  });



        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
		// Resumes from remainingMillis after a pause, a row tap or a settings visit, because
		// startCountdown clears both flags. On the very first press it counts from 10 seconds.
		startCountdown();
            }
        });

        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
          	// The pause message is spoken only when "voz" is true (its default). The flag set next
          	// stops the countdown within one 100 ms tick.
          	if (preferences.getBoolean("voz", true)) {
          		String voicePause = getResources().getString(R.string.sn_pause);
          		voiceGuide.speak(voicePause);
          	}
		suspended = true;
          }
          });


        Intent intent = getIntent();
        // Passes the intent that launched the activity to onNewIntent, which this class does not
        // override.
        onNewIntent(intent);

    }


/**
 * Bottom sheet that summarises the day. It reads the statics set in onCreate and has no state of
 * its own; each construction builds and shows a new Dialog.
 */
public class InfoDialog {

    /**
     * Shows the dialog from inside the constructor, so creating the object is enough to display
     * it; callers keep no reference to it.
     */
    InfoDialog(Context con) {
        final Dialog dialog = new Dialog(con);
        // Removing the title must come before setContentView for the window feature to take
        // effect.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // The transparent background lets the layout's own shape and colour show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_info_planes_rutina);
        // Width matches the screen and height wraps the content. Together with bottom gravity,
        // this places the dialog along the lower edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The animation style is written straight into the window attributes before show(), so it
        // applies when the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
        ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesTitleRes);
        ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
        ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
        ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
        ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
        ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachDescRes);

        ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog. The countdown, paused when the info button was pressed,
                // stays paused until the continue button is used.
                dialog.dismiss();
            }
        });

        // setCancelable(true) above also lets the back key or a tap outside dismiss the dialog
        // without the OK button.
        dialog.show();
    }
}


    /**
     * A paused or stopped countdown is left alone here, because it already cancels on its next
     * tick and must not be restarted automatically. Only an active one is cancelled and flagged,
     * with remainingMillis keeping the last tick's value.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !suspended && !stopped) {
            countdownTimer.cancel();
            // Read in onResume, which is the only place that clears it.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later resume without a new pause does not
        // start a second countdown. The restart also repeats the spoken start message when "voz"
        // is true.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }

}
