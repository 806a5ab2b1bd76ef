/*
 * Shows one day of a stretching plan. It loads fifteen exercise slots (title, description, GIF
 * URL, video token) into public static fields and fills a list of rows from them, then runs a
 * short countdown before handing off to ActFrags. The start button calls startCountdown, whose
 * timer ticks every 100 ms, updates the text and progress bar and stores the remaining time in
 * tiempoRestante; when it finishes it plays the cues and opens ActFrags. Pause, info, settings,
 * row clicks and back never cancel the timer directly: they raise holding or leaving, and the
 * timer checks these on its next tick. onPause and onResume stop a running countdown while the
 * screen is away and start it again on return.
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
 * Apart from the flags and the timer, its state lives in static fields that onCreate overwrites
 * each time this screen is created, so they keep the most recent day's values after this instance
 * is gone.
 */
public class Dia03 extends AppCompatActivity {

    /**
     * Exercise slots numbered 1 to 15 are filled in onCreate, and slot n feeds row n's title, GIF
     * view and detail extras. Because they are public static, any class can read them once
     * onCreate has run, and they keep their values until another onCreate writes them again.
     * Before that the strings are null and the resource ids are 0.
     */
    public static String exerciseGif2;
    public static String exerciseGif3;
    public static String exerciseGif4;
    public static String exerciseGif5;
    public static String exerciseGif6;
    public static String exerciseGif7;
    public static String exerciseGif8;
    public static String exerciseGif9;
    public static String exerciseGif10;
    public static String exerciseGif11;
    public static String exerciseGif12;
    public static String exerciseGif13;
    public static String exerciseGif14;
    public static String exerciseGif15;
    public static String exerciseVideo1;
    public static String exerciseVideo2;
    public static String exerciseVideo3;
    public static String exerciseVideo4;
    public static String exerciseVideo5;
    public static String exerciseVideo6;
    public static String exerciseVideo7;
    public static String exerciseTitle1;
    public static String exerciseVideo8;
    public static String exerciseTitle2;
    public static String exerciseVideo9;
    public static String exerciseTitle3;
    public static String exerciseVideo10;
    public static String exerciseTitle4;
    public static String exerciseVideo11;
    public static String exerciseTitle5;
    public static String exerciseVideo12;
    public static String exerciseTitle6;
    public static String exerciseVideo13;
    public static String exerciseTitle7;
    public static String exerciseVideo14;
    public static String exerciseTitle8;
    public static String exerciseVideo15;
    public static String exerciseTitle9;
    public static String exerciseSeconds;
    public static String exerciseTitle10;
    public static String restSeconds;
    public static String exerciseTitle11;
    public static String dayNumber;
    public static String exerciseTitle12;
    public static int imageRes;
    public static String exerciseTitle13;
    public static int titleRes;
    public static String exerciseTitle14;
    public static int descRes;
    public static String exerciseTitle15;
    public static int coachDescRes;
    public static String exerciseDesc1;
    public static int dayRes;
    public static String exerciseDesc2;
    public static int planesRes;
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
    public static String exerciseGif1;
    /**
     * Bound in onCreate and written by onTick on every shown tick.
     */
    private TextView timerText;
    private TextView timerSubText;
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreate and used by startCountdown, onFinish and the pause
     * button, each time guarded by the "voz" preference.
     */
    private TtsSpeaker speech = null;
    /**
     * holding is raised by pause, info, settings and row clicks, and leaving by row clicks and
     * back. onTick, onFinish and onPause all read the two flags the same way, and only
     * startCountdown lowers them.
     */
    private boolean holding = false;
    private boolean leaving = false;
    /**
     * Null until the first start, and replaced on each startCountdown.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Default preferences. The keys "pito" (alert sound) and "voz" (spoken cues) are each read
     * with a default of true, so both cues stay on until a key is set to false.
     */
    private SharedPreferences prefs ;
    /**
     * Milliseconds the next countdown starts from. It starts at 10000, so the first run counts 10
     * s, and each shown tick stores the remaining time here. A later startCountdown therefore
     * resumes from, say, 6400 ms after a pause at 6.4 s. Nothing in this class sets it back to
     * 10000.
     */
    private long tiempoRestante = 10000;

    /**
     * The constructor alone builds and shows a dialog with this day's plan info, so creating an
     * instance is its whole use and nothing is kept. It reads the static fields, so it must be
     * built after onCreate has set them; that holds because only the info button creates it.
     */
    public class InfoDialog {
        InfoDialog(Context context){
            final Dialog dialog = new Dialog(context);
            // Must come before setContentView, since Android rejects requesting a window feature
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets only the layout's own drawing show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The dialog spans the full width with its height fitted to the content; together with
            // the bottom gravity below, it sits along the bottom edge of the screen.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            final TextView textDia = dialog.findViewById(R.id.textDia);
            final TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            final TextView textRutina = dialog.findViewById(R.id.textRutina);
            final TextView textDesc = dialog.findViewById(R.id.textDesc);
            final TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            final TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            final TextView textCoach = dialog.findViewById(R.id.textCoach);
            // dayNumber, exerciseSeconds and restSeconds are Strings and are shown as they are.
            // The int fields go through the setText(int) overload, which looks them up as string
            // resource ids.
            textDia.setText(dayNumber);
            textPlanes.setText(planesRes);
            textRutina.setText(titleRes);
            textDesc.setText(descRes);
            textTimeEx.setText(exerciseSeconds);
            textTimeRest.setText(restSeconds);
            textCoach.setText(coachDescRes);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            // OK only dismisses the dialog. The countdown held by the info button is not
            // restarted, so the user has to press start again.
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Starts or resumes the countdown from tiempoRestante. Both flags are lowered first; otherwise
     * a flag left by pause or a row click would make the new timer cancel itself on its first
     * tick. Any earlier timer is cancelled so it does not keep ticking into the same views. Called
     * by the start button and by onResume.
     */
    private void startCountdown(){
        holding=false;
        leaving=false;
        if (countdownTimer != null) countdownTimer.cancel();
        // Counts down the remaining milliseconds with a 100 ms tick step, which the divide-by-100
        // progress math relies on.
        countdownTimer = new CountdownTimer(tiempoRestante, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Stop ticking once paused or leaving the screen
                if (holding || leaving) {
                    // Only this, startCountdown and onPause cancel it. Pause, info, the exercise
                    // rows and back only raise flags, so the timer stops at its next tick, not at
                    // the click. tiempoRestante keeps the value of the last tick it showed.
                    this.cancel();
                } else {
                    // Seconds come from integer division, so 7350 ms shows "7" and anything under
                    // 1000 ms shows "0". Progress is in tenths of a second, so 7350 gives 73 and a
                    // fresh 10 s run starts near 100.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the sub-label, which onCreate set to the start prompt.
                    timerSubText.setText("");
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    tiempoRestante = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A flag raised during the last tick interval is never seen by onTick, so this
                // check stops a paused or departed screen from moving on.
                if (holding || leaving) return;
                // The sound and voice cues follow the "pito" and "voz" preferences; the voice
                // reads out exercise 1's title.
                if(prefs.getBoolean("pito", true)){ AlertSound.playAlert(getApplicationContext());}
                if(prefs.getBoolean("voz", true)) {speech.speak(exerciseTitle1);}
                progressBar.setProgress(0);
                // Opens ActFrags with no transition animation. finishAffinity then closes this
                // activity and the ones below it in the task that share its affinity, so back from
                // ActFrags does not return here.
                Intent i = new Intent(Dia03.this, ActFrags.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // The spoken start cue comes after start(). It relies on speech having been created in
        // onCreate, which is true for both callers, the start button and onResume.
        if(prefs.getBoolean("voz", true)){
            String empezar = getResources().getString(R.string.start2);
            speech.speak(empezar);
        }
    }

    @Override
    public void onBackPressed() {
        leaving=true;
        finish();
        startActivity(new Intent(this, Plan5Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes the screen in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Day-level values for this screen, read by the header views just below and by InfoDialog.
        dayNumber = "3";
        dayRes = R.string.dia3;
        titleRes = R.string.est_warm_09;
        coachDescRes = R.string.est_plans_05_desc;
        descRes = R.string.Desc_estiramientob;
        planesRes =R.string.est_plans_05;
        imageRes = R.drawable.est_plans_05;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // These are display strings: they label every row and the info dialog. The countdown
        // itself runs from tiempoRestante, not from these values.
        exerciseSeconds = "20";
        restSeconds = "15";

        // Each group of four fills one slot from a pair of string resources plus the matching GIF
        // URL and token constants. Slots 12 and 13 repeat the entries of 9 and 10, and slot 15
        // repeats slot 1, so those rows show the same content.
        exerciseTitle1 = this.getResources().getString(R.string.est_69);
        exerciseDesc1 = this.getResources().getString(R.string.Desc_est_69);
        exerciseGif1 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo1 = OpaqueTokens.tokenEst69;
        exerciseTitle2 = this.getResources().getString(R.string.est_63);
        exerciseDesc2 = this.getResources().getString(R.string.Desc_est_63);
        exerciseGif2 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo2 = OpaqueTokens.tokenEst63;
        exerciseTitle3 = this.getResources().getString(R.string.est_75);
        exerciseDesc3 = this.getResources().getString(R.string.Desc_est_75);
        exerciseGif3 = ExerciseGifUrls.gifEst75Url;
        exerciseVideo3 = OpaqueTokens.tokenEst75;
        exerciseTitle4 = this.getResources().getString(R.string.est_76);
        exerciseDesc4 = this.getResources().getString(R.string.Desc_est_76);
        exerciseGif4 = ExerciseGifUrls.gifEst76Url;
        exerciseVideo4 = OpaqueTokens.tokenEst76;
        exerciseTitle5 = this.getResources().getString(R.string.est_19);
        exerciseDesc5 = this.getResources().getString(R.string.Desc_est_19);
        exerciseGif5 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo5 = OpaqueTokens.tokenEst19;
        exerciseTitle6 = this.getResources().getString(R.string.est_20);
        exerciseDesc6 = this.getResources().getString(R.string.Desc_est_20);
        exerciseGif6 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo6 = OpaqueTokens.tokenEst20;
        exerciseTitle7 = this.getResources().getString(R.string.est_10);
        exerciseDesc7 = this.getResources().getString(R.string.Desc_est_10);
        exerciseGif7 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo7 = OpaqueTokens.tokenEst10;
        exerciseTitle8 = this.getResources().getString(R.string.est_11);
        exerciseDesc8 = this.getResources().getString(R.string.Desc_est_11);
        exerciseGif8 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo8 = OpaqueTokens.tokenEst11;
        exerciseTitle9 = this.getResources().getString(R.string.est_26);
        exerciseDesc9 = this.getResources().getString(R.string.Desc_est_26);
        exerciseGif9 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo9 = OpaqueTokens.tokenEst26;
        exerciseTitle10 = this.getResources().getString(R.string.est_27);
        exerciseDesc10 = this.getResources().getString(R.string.Desc_est_27);
        exerciseGif10 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo10 = OpaqueTokens.tokenEst27;
        exerciseTitle11 = this.getResources().getString(R.string.est_02);
        exerciseDesc11 = this.getResources().getString(R.string.Desc_est_02);
        exerciseGif11 = ExerciseGifUrls.gifEst02Url;
        exerciseVideo11 = OpaqueTokens.tokenEst02;
        exerciseTitle12 = this.getResources().getString(R.string.est_26);
        exerciseDesc12 = this.getResources().getString(R.string.Desc_est_26);
        exerciseGif12 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo12 = OpaqueTokens.tokenEst26;
        exerciseTitle13 = this.getResources().getString(R.string.est_27);
        exerciseDesc13 = this.getResources().getString(R.string.Desc_est_27);
        exerciseGif13 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo13 = OpaqueTokens.tokenEst27;
        exerciseTitle14 = this.getResources().getString(R.string.est_14);
        exerciseDesc14 = this.getResources().getString(R.string.Desc_est_14);
        exerciseGif14 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo14 = OpaqueTokens.tokenEst14;
        exerciseTitle15 = this.getResources().getString(R.string.est_69);
        exerciseDesc15 = this.getResources().getString(R.string.Desc_est_69);
        exerciseGif15 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo15 = OpaqueTokens.tokenEst69;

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

        // GIF view n is loaded with exerciseGifn through ImageLoader. The URLs are assigned above,
        // so they are set before these loads run.
        GifImageView gifImageView1 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(exerciseGif1).into(gifImageView1);
        GifImageView gifImageView2 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif2).into(gifImageView2);
        GifImageView gifImageView3 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif3).into(gifImageView3);
        GifImageView gifImageView4 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif4).into(gifImageView4);
        GifImageView gifImageView5 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif5).into(gifImageView5);
        GifImageView gifImageView6 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif6).into(gifImageView6);
        GifImageView gifImageView7 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif7).into(gifImageView7);
        GifImageView gifImageView8 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif8).into(gifImageView8);
        GifImageView gifImageView9 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif9).into(gifImageView9);
        GifImageView gifImageView10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gifImageView10);
        GifImageView gifImageView11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gifImageView11);
        GifImageView gifImageView12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gifImageView12);
        GifImageView gifImageView13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gifImageView13);
        GifImageView gifImageView14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gifImageView14);
        GifImageView gifImageView15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gifImageView15);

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

        // Row containers; each one gets a click handler below that opens the detail screen for its
        // slot.
        final LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
        final LinearLayout layoutEjer02 = findViewById(R.id.layoutEjer02);
        final LinearLayout layoutEjer03 = findViewById(R.id.layoutEjer03);
        final LinearLayout layoutEjer04 = findViewById(R.id.layoutEjer04);
        final LinearLayout layoutEjer05 = findViewById(R.id.layoutEjer05);
        final LinearLayout layoutEjer06 = findViewById(R.id.layoutEjer06);
        final LinearLayout layoutEjer07 = findViewById(R.id.layoutEjer07);
        final LinearLayout layoutEjer08 = findViewById(R.id.layoutEjer08);
        final LinearLayout layoutEjer09 = findViewById(R.id.layoutEjer09);
        final LinearLayout layoutEjer10 = findViewById(R.id.layoutEjer10);
        final LinearLayout layoutEjer11 = findViewById(R.id.layoutEjer11);
        final LinearLayout layoutEjer12 = findViewById(R.id.layoutEjer12);
        final LinearLayout layoutEjer13 = findViewById(R.id.layoutEjer13);
        final LinearLayout layoutEjer14 = findViewById(R.id.layoutEjer14);
        final LinearLayout layoutEjer15 = findViewById(R.id.layoutEjer15);

        // A row click raises both flags, so the running countdown cancels itself at its next tick
        // and onPause, finding the flags set, schedules no restart. After returning, only the
        // start button resumes it, from tiempoRestante.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            // The extras keys "titulo", "desc", "gif" and "video" carry the slot's four values;
            // each row below repeats this with its own slot number.
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle1);
            i.putExtra("desc", exerciseDesc1);
            i.putExtra("gif", exerciseGif1);
            i.putExtra("video", exerciseVideo1);
            startActivity(i);
            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle2);
            i.putExtra("desc", exerciseDesc2);
            i.putExtra("gif", exerciseGif2);
            i.putExtra("video", exerciseVideo2);
            startActivity(i);
            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle3);
            i.putExtra("desc", exerciseDesc3);
            i.putExtra("gif", exerciseGif3);
            i.putExtra("video", exerciseVideo3);
            startActivity(i);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle4);
            i.putExtra("desc", exerciseDesc4);
            i.putExtra("gif", exerciseGif4);
            i.putExtra("video", exerciseVideo4);
            startActivity(i);
            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle5);
            i.putExtra("desc", exerciseDesc5);
            i.putExtra("gif", exerciseGif5);
            i.putExtra("video", exerciseVideo5);
            startActivity(i);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle6);
            i.putExtra("desc", exerciseDesc6);
            i.putExtra("gif", exerciseGif6);
            i.putExtra("video", exerciseVideo6);
            startActivity(i);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle7);
            i.putExtra("desc", exerciseDesc7);
            i.putExtra("gif", exerciseGif7);
            i.putExtra("video", exerciseVideo7);
            startActivity(i);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle8);
            i.putExtra("desc", exerciseDesc8);
            i.putExtra("gif", exerciseGif8);
            i.putExtra("video", exerciseVideo8);
            startActivity(i);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle9);
            i.putExtra("desc", exerciseDesc9);
            i.putExtra("gif", exerciseGif9);
            i.putExtra("video", exerciseVideo9);
            startActivity(i);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle10);
            i.putExtra("desc", exerciseDesc10);
            i.putExtra("gif", exerciseGif10);
            i.putExtra("video", exerciseVideo10);
            startActivity(i);
            }
        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle11);
            i.putExtra("desc", exerciseDesc11);
            i.putExtra("gif", exerciseGif11);
            i.putExtra("video", exerciseVideo11);
            startActivity(i);
            }
        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle12);
            i.putExtra("desc", exerciseDesc12);
            i.putExtra("gif", exerciseGif12);
            i.putExtra("video", exerciseVideo12);
            startActivity(i);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle13);
            i.putExtra("desc", exerciseDesc13);
            i.putExtra("gif", exerciseGif13);
            i.putExtra("video", exerciseVideo13);
            startActivity(i);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle14);
            i.putExtra("desc", exerciseDesc14);
            i.putExtra("gif", exerciseGif14);
            i.putExtra("video", exerciseVideo14);
            startActivity(i);
            }
        });

        // The last row; its slot holds the same values as slot 1.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holding = true;
            leaving = true;
            Intent i = new Intent(getApplicationContext(), DetailActCls.class);
            i.putExtra("titulo", exerciseTitle15);
            i.putExtra("desc", exerciseDesc15);
            i.putExtra("gif", exerciseGif15);
            i.putExtra("video", exerciseVideo15);
            startActivity(i);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar mirrored, so its fill shrinks from the opposite
        // end.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        timerSubText = findViewById(R.id.timer2);
        // Starts with the start prompt, which the first tick clears.
        timerSubText.setText(R.string.start);

        speech = new TtsSpeaker();
        // Must be initialised here, before startCountdown or the pause button can speak through
        // it.
        speech.init(this);

        final ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing takes the same path as back: it raises leaving and returns to Plan5Est.
                onBackPressed();
            }
        });

        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu dialog builds itself in its constructor. No flag is raised, so the
                // countdown keeps running behind it.
                new MenuDialog(Dia03.this);
            }
        });

        ImageView buttonEditar =  findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only holding is raised, so onPause skips the restart and the timer stays stopped
                // after returning from settings until start is pressed.
                holding=true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Assigned after the listeners that read it. This works because the listeners, and
        // startCountdown which they call, run only after onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        final ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holds the countdown before building the dialog, so the timer stops at its next
                // tick while the dialog is showing.
                holding=true;
                new InfoDialog(Dia03.this);
            }
        });

        final ImageView start = findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press restarts the countdown from tiempoRestante. Pressing while it is
                // running replaces the timer and speaks the start cue again.
                startCountdown();
            }
        });

        final ImageView pause = findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice cue comes first, then holding is raised, so the timer stops at its
                // next tick with tiempoRestante at the last shown value.
                if(prefs.getBoolean("voz", true)){
                    String pausa = Dia03.this.getResources().getString(R.string.sn_pause);
                    speech.speak(pausa);
                }
                holding=true;
            }
        });

        // This class does not override onNewIntent, so the inherited handler receives the
        // launching intent.
        onNewIntent(getIntent());
    }

    /**
     * Only a countdown running with neither flag set is cancelled and marked for restart. A held
     * or departing one is already stopping itself and must stay stopped after resume. If no
     * countdown was ever started, the timer is null and nothing happens.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !holding && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The base class resumes first, and then any countdown stopped by onPause is started
        // again.
        super.onResume();
        if (restartOnResume) {
            // The mark is cleared before restarting, so a later resume without a pause in between
            // does not start the countdown a second time.
            restartOnResume = false;
            startCountdown();
        }
    }

}
