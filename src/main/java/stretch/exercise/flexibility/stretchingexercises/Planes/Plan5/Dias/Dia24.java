/*
 * Shows day 24 of the fifth plan as a screen listing fifteen stretches, each with a title, a GIF
 * preview and a duration label, and runs a short countdown that leads into the exercise sequence.
 * onCreate fills static fields with the day's text resources and per-exercise data, binds them to
 * the views and wires the buttons. On each tick the countdown in startTimer reads the isPaused and
 * isLeaving flags, so clicks elsewhere stop it just by setting those flags. When the countdown
 * ends it can beep and speak, then opens ActFrags and closes this task's activities. onPause and
 * onResume share restartOnResume, so a countdown resumes after the screen returns only if no flag
 * had stopped it.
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

import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

public class Dia24 extends AppCompatActivity {
    /**
     * Holds the text "24" shown in the header and in InfoDialog; it is static, so it stays
     * readable by class name, and it is null until onCreate sets it.
     */
    public static String dayNumber;
    /**
     * These are resource ids, not text: setText(int) and setImageResource resolve them, and each
     * stays zero until onCreate assigns it.
     */
    public static int dayTitleRes, planesTitleRes, routineTitleRes, routineDescRes, coachTextRes, imageRes;
    /**
     * These are display strings only. The countdown length comes from totalTime, so changing these
     * alters the labels but not the timer.
     */
    public static String exerciseSeconds, restSeconds;
   /**
    * Slot n of this group and the three that follow describes one exercise: its localized title,
    * description, GIF source and video value. onCreate fills them, and tapping row n forwards them
    * together to DetailActCls.
    */
   public static String exerciseTitle01, exerciseTitle02, exerciseTitle03, exerciseTitle04, exerciseTitle05, exerciseTitle06,
            exerciseTitle07, exerciseTitle08, exerciseTitle09, exerciseTitle10, exerciseTitle11, exerciseTitle12,
            exerciseTitle13, exerciseTitle14, exerciseTitle15;

   public static String exerciseDesc01, exerciseDesc02, exerciseDesc03, exerciseDesc04, exerciseDesc05, exerciseDesc06,
            exerciseDesc07, exerciseDesc08, exerciseDesc09, exerciseDesc10, exerciseDesc11, exerciseDesc12,
            exerciseDesc13, exerciseDesc14, exerciseDesc15;

   /**
    * GIF sources come from ExerciseGifUrls; each goes to ImageLoader for its row preview and to
    * the detail screen under the extra key gif.
    */
   public static String exerciseGif01, exerciseGif02, exerciseGif03, exerciseGif04, exerciseGif05, exerciseGif06, exerciseGif07,
            exerciseGif08, exerciseGif09, exerciseGif10, exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14,
            exerciseGif15;

   /**
    * Video values are taken as they are from OpaqueTokens and only passed on as the video extra;
    * nothing in this class reads them.
    */
   public static String exerciseVideo01, exerciseVideo02, exerciseVideo03, exerciseVideo04, exerciseVideo05, exerciseVideo06,
            exerciseVideo07, exerciseVideo08, exerciseVideo09, exerciseVideo10, exerciseVideo11, exerciseVideo12,
            exerciseVideo13, exerciseVideo14, exerciseVideo15;

    /**
     * Read for the "voz" key, which gates speech, and the "pito" key, which gates the alert sound;
     * both default to true when unset.
     */
    private SharedPreferences preferences;
    /**
     * Null until onCreate creates and initialises it; speech calls happen only from listeners or
     * the timer, after that point.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * timerText shows whole seconds left; statusText shows the start prompt until the first tick
     * clears it.
     */
    private TextView timerText, statusText;
    private ProgressBar progressBar;

    /**
     * isPaused is set by the pause, edit and info buttons and by row taps; isLeaving by row taps
     * and back. Either one makes the running countdown cancel on its next tick and makes onFinish
     * do nothing, and onPause treats either as a deliberate stop.
     */
    private boolean isPaused = false;
    private boolean isLeaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left on the countdown, starting at 10000. Each tick overwrites it, so a later
     * startTimer continues from where the last countdown stopped: pausing with 6400 ms left makes
     * the next start run 6.4 s, not ten.
     */
    private long totalTime = 10000;



    /**
     * Starts a fresh countdown from totalTime with a 100 ms tick. Pausing only sets a flag, and
     * the timer cancels itself on its next tick, so a pause takes effect within about 100 ms. Must
     * only be called after onCreate has set preferences, voiceHelper and the views, which holds
     * because it is reached only from a click handler or onResume.
     */
    private void startTimer() {


        // Both flags are cleared before the new timer exists; otherwise its first tick would see a
        // stale pause or leave and cancel at once.
        isPaused = false;
        isLeaving = false;
        // Cancelling any earlier instance keeps two timers from ticking together, which repeated
        // Continue taps would otherwise cause.
        if (countdownTimer != null) countdownTimer.cancel();
        // The duration is whatever totalTime still holds, with a tick every 100 ms.
        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A pause or leave stops the timer here, via this check. Clearing this
                // check would keep the countdown ticking after the user
                // paused or left.
                if (isPaused || isLeaving) {
                    cancel();
                } else {
                    // Integer division floors to whole seconds: 9950 ms shows 9 and 999 ms shows
                    // 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // One progress unit per 100 ms, so 7300 ms left gives 73 and a full 10000 ms
                    // gives 100.
                    int ticksLeft = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(ticksLeft);
                    // Saving the time left here is what lets a later startTimer resume instead of
                    // beginning again.
                    totalTime = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A finish that arrives after a pause or leave must not start the workout, so it
                // returns before any sound, speech or navigation.
                if (isPaused || isLeaving) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Announces the first exercise's title as the sequence begins.
                    voiceHelper.speak(exerciseTitle01);
                }
                progressBar.setProgress(0);
                // Opens the exercise runner with no transition animation. finishAffinity then
                // closes this activity and those below it with the same affinity, so back from
                // ActFrags does not return to this list.
                Intent intent = new Intent(Dia24.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // Check if voice feedback is enabled and speak the text
        if (preferences.getBoolean("voz", true)) {
            // Spoken on each startTimer call, including the restart from onResume, not only on the
            // first start.
            String start = getResources().getString(R.string.start2);
            voiceHelper.speak(start);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before finishing, so a running countdown cancels on its next tick and its onFinish
        // cannot open ActFrags after the user has left.
        isLeaving = true;
        finish();
        // Back starts Plan5Est explicitly instead of relying on whatever sits below in the back
        // stack.
        Intent intent = new Intent(this, Plan5Est.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forzar la orientación vertical (portrait)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must supply each view id looked up below; a missing one gives null from
        // findViewById and a NullPointerException at its first use.
        setContentView(R.layout.activity_clase_est_planes);

        // The header and InfoDialog read these static values, so they are set before any view
        // binding.
        dayNumber = "24";
        dayTitleRes = R.string.dia24;
        routineTitleRes = R.string.est_warm_09;
        coachTextRes = R.string.est_plans_05_desc;
        routineDescRes = R.string.Desc_estiramientob;
        planesTitleRes = R.string.est_plans_05;
        imageRes = R.drawable.est_plans_05;

        ImageView imagen = findViewById(R.id.image);
        imagen.setImageResource(imageRes);


        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(routineTitleRes);

        TextView desc = findViewById(R.id.desc);
        desc.setText(routineDescRes);

        TextView dia = findViewById(R.id.textDia);
        dia.setText(dayNumber);

        // Each of the fifteen rows and InfoDialog show these same two strings.
        exerciseSeconds = "20";
        restSeconds = "15";

        // Slot 01's title is also the one spoken when the countdown finishes. Resource numbers do
        // not follow slot order (slot 03 uses est_19, slot 07 uses est_04), so the list order is
        // set by these assignments.
        exerciseTitle01 = getResources().getString(R.string.est_26);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_26);
        exerciseGif01 = ExerciseGifUrls.gifEst26;
        exerciseVideo01 = OpaqueTokens.videoEst26;

        exerciseTitle02 = getResources().getString(R.string.est_27);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_27);
        exerciseGif02 = ExerciseGifUrls.gifEst27;
        exerciseVideo02 = OpaqueTokens.videoEst27;

        exerciseTitle03 = getResources().getString(R.string.est_19);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_19);
        exerciseGif03 = ExerciseGifUrls.gifEst19;
        exerciseVideo03 = OpaqueTokens.videoEst19;

        exerciseTitle04 = getResources().getString(R.string.est_20);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_20);
        exerciseGif04 = ExerciseGifUrls.gifEst20;
        exerciseVideo04 = OpaqueTokens.videoEst20;

        exerciseTitle05 = getResources().getString(R.string.est_10);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_10);
        exerciseGif05 = ExerciseGifUrls.gifEst10;
        exerciseVideo05 = OpaqueTokens.videoEst10;

        exerciseTitle06 = getResources().getString(R.string.est_11);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_11);
        exerciseGif06 = ExerciseGifUrls.gifEst11;
        exerciseVideo06 = OpaqueTokens.videoEst11;

        exerciseTitle07 = getResources().getString(R.string.est_04);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_04);
        exerciseGif07 = ExerciseGifUrls.gifEst04;
        exerciseVideo07 = OpaqueTokens.videoEst04;

        exerciseTitle08 = getResources().getString(R.string.est_40);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_40);
        exerciseGif08 = ExerciseGifUrls.gifEst40;
        exerciseVideo08 = OpaqueTokens.videoEst40;

        exerciseTitle09 = getResources().getString(R.string.est_45);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_45);
        exerciseGif09 = ExerciseGifUrls.gifEst45;
        exerciseVideo09 = OpaqueTokens.videoEst45;

        exerciseTitle10 = getResources().getString(R.string.est_46);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_46);
        exerciseGif10 = ExerciseGifUrls.gifEst46;
        exerciseVideo10 = OpaqueTokens.videoEst46;

        exerciseTitle11 = getResources().getString(R.string.est_63);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_63);
        exerciseGif11 = ExerciseGifUrls.gifEst63;
        exerciseVideo11 = OpaqueTokens.videoEst63;

        exerciseTitle12 = getResources().getString(R.string.est_73);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_73);
        exerciseGif12 = ExerciseGifUrls.gifEst73;
        exerciseVideo12 = OpaqueTokens.videoEst73;

        exerciseTitle13 = getResources().getString(R.string.est_74);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_74);
        exerciseGif13 = ExerciseGifUrls.gifEst74;
        exerciseVideo13 = OpaqueTokens.videoEst74;

        exerciseTitle14 = getResources().getString(R.string.est_70);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_70);
        exerciseGif14 = ExerciseGifUrls.gifEst70;
        exerciseVideo14 = OpaqueTokens.videoEst70;

        exerciseTitle15 = getResources().getString(R.string.est_71);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_71);
        exerciseGif15 = ExerciseGifUrls.gifEst71;
        exerciseVideo15 = OpaqueTokens.videoEst71;



        // Row titles follow slot order, text01 through text15.
        TextView textView01 = findViewById(R.id.text01);
        textView01.setText(exerciseTitle01);
        TextView textView02 = findViewById(R.id.text02);
        textView02.setText(exerciseTitle02);
        TextView textView03 = findViewById(R.id.text03);
        textView03.setText(exerciseTitle03);
        TextView textView04 = findViewById(R.id.text04);
        textView04.setText(exerciseTitle04);
        TextView textView05 = findViewById(R.id.text05);
        textView05.setText(exerciseTitle05);
        TextView textView06 = findViewById(R.id.text06);
        textView06.setText(exerciseTitle06);
        TextView textView07 = findViewById(R.id.text07);
        textView07.setText(exerciseTitle07);
        TextView textView08 = findViewById(R.id.text08);
        textView08.setText(exerciseTitle08);
        TextView textView09 = findViewById(R.id.text09);
        textView09.setText(exerciseTitle09);
        TextView textView10 = findViewById(R.id.text10);
        textView10.setText(exerciseTitle10);
        TextView textView11 = findViewById(R.id.text11);
        textView11.setText(exerciseTitle11);
        TextView textView12 = findViewById(R.id.text12);
        textView12.setText(exerciseTitle12);
        TextView textView13 = findViewById(R.id.text13);
        textView13.setText(exerciseTitle13);
        TextView textView14 = findViewById(R.id.text14);
        textView14.setText(exerciseTitle14);
        TextView textView15 = findViewById(R.id.text15);
        textView15.setText(exerciseTitle15);

        //IMAGENES
        GifImageView gif01 = findViewById(R.id.gif01);
        // Each preview is handed to ImageLoader with this activity as context; the GIF source for
        // slot n goes into the view gif with the same number.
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


        // Each row shows exerciseSeconds, the same value for all of them.
        TextView secs01 = findViewById(R.id.secs01);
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

        // These row containers are the tap targets that open each exercise's details.
        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer02 = findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 = findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = findViewById(R.id.layoutEjer15);


        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps set both flags. The countdown cancels on its next tick, and because the
                // flags are already set when onPause runs, restartOnResume stays false, so
                // returning from the detail screen leaves the countdown stopped until Continue is
                // tapped.
                isPaused = true;
                isLeaving = true;

                // The extras titulo, desc, gif and video carry slot 01's data; each of the other
                // rows does the same with its own slot.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);
                startActivity(intent); }
        });
        // Same as row 01 with slot 02's data; each listener must use one slot number for all four
        // extras, or the detail screen would mix one exercise's text with another's media.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video", exerciseVideo02);
                startActivity(intent); }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);
                startActivity(intent); }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);
                startActivity(intent); }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);
                startActivity(intent); }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video", exerciseVideo06);
                startActivity(intent); }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);
                startActivity(intent); }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);
                startActivity(intent); }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);
                startActivity(intent); }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent); }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent); }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent); }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent); }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent); }
        });
        // Same pattern with slot 15's data, the last of the fifteen rows.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent); }
        });





        progressBar = findViewById(R.id.progressBar);
        // Rotating 180 degrees makes the bar fill and drain from the edge opposite its default.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);

        statusText = findViewById(R.id.timer2);
        // The start prompt stays until the first tick clears statusText.
        statusText.setText(R.string.start);

        // The speaker is ready before any button can call startTimer, which speaks through it.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        // Close reuses onBackPressed, so it also sets isLeaving and returns to Plan5Est.
        buttonClose.setOnClickListener(v -> {onBackPressed();});


        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(v -> {new MenuDialog(this); });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(v -> {
            // Edit only pauses; isLeaving stays false. Because isPaused is set, onPause does not
            // schedule a restart, so the countdown stays stopped after returning from settings.
            isPaused = true;
            Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
            startActivity(intent); });


        // Assigned here, after the listeners that read it. That works because none of them can run
        // before onCreate returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(v -> {
            // Opening info pauses the countdown; closing the dialog does not resume it, so
            // Continue must be tapped.
            isPaused = true;
            new InfoDialog(this); });

        ImageView buttonContinuar = findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(v -> {
            // Starts or resumes from totalTime. Since startTimer clears both flags, this also
            // overrides any earlier pause or row tap.
            startTimer(); });

        ImageView buttonPausa = findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(v -> {
            // The pause prompt is spoken before the flag is set; the timer stops on its next tick,
            // up to 100 ms later.
            if (preferences.getBoolean("voz", true)) {
                voiceHelper.speak(getResources().getString(R.string.sn_pause));
            }
            isPaused = true; });



        onNewIntent(getIntent());
    }


            /**
             * Creating an instance builds and shows a title-less, full-width dialog anchored to
             * the bottom, with the day's summary from the static fields; no other call is needed.
             */
            public class InfoDialog {
                InfoDialog(Context context) {
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    // A transparent window background means only the layout's own content is
                    // drawn.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_info_planes_rutina);
                    // Window sizing comes after setContentView: width fills the screen and height
                    // wraps the content.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setGravity(Gravity.BOTTOM);


                    TextView dia = dialog.findViewById(R.id.textDia);
                    // dayNumber is a String and shows as plain text, while the next three fields
                    // are resource ids that setText(int) resolves.
                    dia.setText(dayNumber);
                    TextView diab = dialog.findViewById(R.id.textPlanes);
                    diab.setText(planesTitleRes);
                    TextView diac = dialog.findViewById(R.id.textRutina);
                    diac.setText(routineTitleRes);
                    TextView day = dialog.findViewById(R.id.textDesc);
                    day.setText(routineDescRes);
                    TextView timeEx = dialog.findViewById(R.id.textTimeEx);
                    // Both time labels show the static strings, not the countdown's actual
                    // totalTime.
                    timeEx.setText(exerciseSeconds);
                    TextView timeRest = dialog.findViewById(R.id.textTimeRest);
                    timeRest.setText(restSeconds);
                    TextView mensaje = dialog.findViewById(R.id.textCoach);
                    mensaje.setText(coachTextRes);

                    Button buttonOk = dialog.findViewById(R.id.buttonOk);
                    // OK only dismisses; the countdown stays paused because the info button
                    // already set isPaused.
                    buttonOk.setOnClickListener(v -> dialog.dismiss());



                    dialog.show();

                }
            }

        
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !isPaused && !isLeaving) {
            countdownTimer.cancel();
            // cancel is called directly here, so totalTime keeps the value from the last tick, and
            // onResume's startTimer continues from it.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            // Clearing the flag first means a second onResume with no onPause in between does not
            // start another timer, and startTimer also cancels any earlier instance.
            restartOnResume = false;
            startTimer();
        }
    }
}
