/*
 * Shows day 9 of a fifteen-exercise stretching plan and runs the countdown that leads into it.
 * onCreate fills the public static fields with the day's texts, GIF URLs and tokens, writes them
 * into the layout and wires the buttons. Each exercise row opens a detail screen with its slot's
 * values as extras. The countdown works on shared state: startCountdown builds a timer from
 * remainingMillis, each tick stores the time left, and the paused and exiting flags make the
 * ticking timer cancel itself. A countdown that ends without being stopped may beep or speak,
 * depending on the preferences, and then moves on to ActFrags.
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
import com.bumptech.glide.Glide;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

public class Dia09 extends AppCompatActivity {

    //tts variables
    private TtsSpeaker voiceHelper = null;

    //flags that stop the running countdown
    private boolean paused = false;
    /**
     * Set by the back path and by the exercise rows, as well as by startCountdown's reset. onPause
     * reads it together with paused, so a countdown stopped on purpose is not restarted by
     * onResume.
     */
    private boolean exiting = false;
    /**
     * Holds the most recent timer from startCountdown and is null until the first start.
     * startCountdown and onPause cancel the timer directly through this field.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    //variables for the text views

    public static String dayNumber;
    /**
     * These are resource IDs for the plan name, routine name, coach text and description. onCreate
     * sets them, and InfoDialog shows them through the int overload of setText.
     */
    public static int planNameRes;
    public static int routineNameRes;
    /**
     * These are shown as-is in TextViews: 20 in each row's seconds label and in the info dialog,
     * and restSeconds only in the info dialog. The countdown length does not come from them.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    public static int coachTextRes;
    public static int descriptionRes;
    public static int dayNameRes, imageRes;

    //variables for the first exercise
    public static String exerciseTitle01;
    /**
     * Each exercise slot holds four values that travel together when its row is tapped: a title
     * and a description from string resources, a GIF URL and a token. Because the fields are
     * static, they keep the values from the last time onCreate ran.
     */
    public static String exerciseDesc01;
    //video id
    public static String exerciseVideo01, exerciseGif01;


    //variables for the second exercise
    public static String exerciseTitle02;
    /**
     * This is slot 2's description. onCreate and the second row listener both use this exact name,
     * so a rename has to change both.
     */
    public static String exerciseDesc022;
    //video id
    public static String exerciseVideo02;
    public static String exerciseGif02;


    //variables for the third exercise
    public static String exerciseTitle03;
    /**
     * This is slot 3's description. onCreate and the third row listener both refer to this exact
     * name.
     */
    public static String exerciseDesc032;
    //video id
    public static String exerciseVideo03;
    public static String exerciseGif03;


    //variables for the fourth exercise
    public static String exerciseTitle04;
    public static String exerciseDesc04;
    //video id
    public static String exerciseVideo04;
    public static String exerciseGif04;

    //variables for the fifth exercise
    public static String exerciseTitle05;
    public static String exerciseDesc05;
    //video id
    public static String exerciseVideo05;
    public static String exerciseGif05;


    //variables for the sixth exercise
    public static String exerciseTitle06;
    public static String exerciseDesc06;
    //video id
    public static String exerciseVideo06;
    public static String exerciseGif06;


    //variables for the seventh exercise
    public static String exerciseTitle07;
    public static String exerciseDesc07;
    //video id
    public static String exerciseVideo07;
    public static String exerciseGif07;

    //variables for the eighth exercise
    public static String exerciseTitle08;
    public static String exerciseDesc08;
    //video id
    public static String exerciseVideo08;
    public static String exerciseGif08;

    //variables for the ninth exercise
    public static String exerciseTitle09;
    public static String exerciseDesc09;
    //video id
    public static String exerciseVideo09;
    public static String exerciseGif09;

    //variables for the tenth exercise
    public static String exerciseTitle10;
    public static String exerciseDesc10;
    //video id
    public static String exerciseVideo10;
    public static String exerciseGif10;


    //variables for the eleventh exercise
    public static String exerciseTitle11;
    public static String exerciseDesc11;
    //video id
    public static String exerciseVideo11;
    public static String exerciseGif11;


    //variables for the twelvth exercise
    public static String exerciseTitle12;
    /**
     * This is slot 12's description. onCreate and the twelfth row listener both refer to this
     * exact name.
     */
    public static String exerciseDesc122;
    //video id
    public static String exerciseVideo12;
    public static String exerciseGif12;


    //variables for the thirdteenth exercise
    public static String exerciseTitle13;
    public static String exerciseDesc13;
    //video id
    public static String exerciseVideo13;
    public static String exerciseGif13;

    //variables for the fourtheenth exercise
    public static String exerciseTitle14;
    public static String exerciseDesc14;
    //video id
    public static String exerciseVideo14;
    public static String exerciseGif14;

    //variables for the fiveheenth exercise
    public static String exerciseTitle15;
    public static String exerciseDesc15;
    //video id
    public static String exerciseVideo15;
    public static String exerciseGif15;


    //variables for the timer & progress
    private TextView timerText;
    /**
     * Shows the start prompt set in onCreate until the first tick clears it.
     */
    private TextView timerLabel;
    /**
     * Progress is set to millisUntilFinished / 100 on each tick and reset to 0 in onFinish.
     */
    private ProgressBar progressBar;
    /**
     * The default shared preferences, assigned in onCreate. They are read at each use for the
     * "pito" beep switch and the "voz" voice switch, and both default to on when the key is
     * missing.
     */
    private SharedPreferences prefs;
    /**
     * Time left for the next start. Each running tick overwrites it, so after a stop the countdown
     * resumes from the last value shown. It starts at 10000, which gives a progress of 100 on the
     * first tick.
     */
    private long remainingMillis = 10000;


    /**
     * Starts a countdown from remainingMillis with an interval argument of 100. If voice is on, it
     * speaks the start phrase right after the timer starts.
     */
    private void startCountdown() {

        // Clearing both flags here is what lets a paused or exited countdown run again. Every call
        // builds a new timer and cancels the one kept in countdownTimer; the buttons reach
        // whichever timer is ticking only through the flags.
        paused = false;
        exiting = false;

        if (countdownTimer != null) countdownTimer.cancel();
        // The interval of 100 matches the progress divisor below, so one progress step corresponds
        // to one tick.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {


                // Each tick re-checks the flags, so a stop from any button only takes effect when
                // the next tick arrives.
                if (!paused && !exiting) {

                    // Integer division truncates: 9950 shows 9, and values under 1000 show 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    timerLabel.setText("");

                    // The full 10000 gives progress 100, and 4550 gives 45.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // This is updated only on running ticks, so continuar later restarts from here
                    // rather than from the initial 10000.
                    remainingMillis = millisUntilFinished;

                } else {
                    // A stopped timer cancels itself on this tick without touching
                    // remainingMillis, which keeps the previous tick's value.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A flag set after the last tick but before the finish still suppresses the beep,
                // the speech and the navigation.
                if (paused || exiting) return;

                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                // With voice on, the title of exercise slot 1 is spoken just before the next
                // screen opens.
                if (prefs.getBoolean("voz", true)) {
                    String Sia = Dia09.exerciseTitle01;
                    voiceHelper.speak(Sia);
                }
                // The bar is emptied before leaving, because onTick may have stopped short of
                // zero.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia09.this, ActFrags.class);
                startActivity(intent);

                // overridePendingTransition(0, 0) turns off the transition animation.
                // finishAffinity then closes this activity and the activities below it in the task
                // that share its affinity, so back from ActFrags does not land here.
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // The start phrase is spoken on every call: the first start, each continuar press and the
        // automatic restart in onResume.
        if (prefs.getBoolean("voz", true)) {
            String Sia2 = getResources().getString(R.string.start2);
            voiceHelper.speak(Sia2);
        }
    }


    /**
     * The constructor builds and shows the info dialog in one step, so creating an instance is the
     * whole use, as the info button does. It reads the static day fields, so onCreate must have
     * set them first.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            Dialog dialog = new Dialog(context);
            // requestWindowFeature has to come before setContentView, or the dialog rejects the
            // title change.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own shape show. Combined with full
            // width, wrap height and bottom gravity, this gives a panel attached to the bottom
            // edge.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planNameRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineNameRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descriptionRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachTextRes);

            // OK only dismisses the dialog. Neither it nor a cancel clears paused, so a countdown
            // stopped by the info button stays stopped until continuar is pressed.
            Button okButton = dialog.findViewById(R.id.buttonOk);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Showing happens inside the constructor, so no reference to the dialog is kept after
            // it returns.
            dialog.show();
        }
    }


    /**
     * The hardware back key calls this, and so does the close button through its listener.
     */
    @Override
    public void onBackPressed() {

        // Setting exiting makes any running timer cancel on its next tick, and keeps onFinish from
        // opening ActFrags after this screen has gone.
        exiting = true;
        finish();
        // Plan5Est is started explicitly instead of relying on whatever lies below in the back
        // stack.
        startActivity(new Intent(this, Plan5Est.class));
    }


    /**
     * Fills the day's data, writes it into the layout, attaches every listener and sets up the
     * timer views and the voice helper. No countdown starts here; the first one begins with the
     * continuar button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // dayNumber is the only day field held as text; the rest are resource IDs.
        dayNumber = "9";
        dayNameRes = R.string.dia9;
        routineNameRes = R.string.est_warm_09;
        coachTextRes = R.string.est_plans_05_desc;
        descriptionRes = R.string.Desc_estiramientob;
        planNameRes = R.string.est_plans_05;
        imageRes = R.drawable.est_plans_05;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineNameRes);
        ((TextView) findViewById(R.id.desc)).setText(descriptionRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // These only label the rows and the info dialog; the countdown reads remainingMillis
        // instead.
        exerciseSeconds = "20";
        restSeconds = "15";

        // Slots 1 to 15 are filled in the same order as the views text01..text15, gif01..gif15,
        // secs01..secs15 and layoutEjer01..layoutEjer15, so reordering a slot means moving all
        // four of its values together.
        exerciseTitle01 = getResources().getString(R.string.est_06);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_06);
        exerciseGif01 = ExerciseGifUrls.gifEst06Url;
        // The video extra is a token taken from OpaqueTokens and passed unchanged to the detail
        // screen.
        exerciseVideo01 = OpaqueTokens.tokenEst06;

        exerciseTitle02 = getResources().getString(R.string.est_72);
        exerciseDesc022 = getResources().getString(R.string.Desc_est_72);
        exerciseGif02 = ExerciseGifUrls.gifEst72Url;
        exerciseVideo02 = OpaqueTokens.tokenEst72;


        exerciseTitle03 = getResources().getString(R.string.est_71);
        exerciseDesc032 = getResources().getString(R.string.Desc_est_71);
        exerciseGif03 = ExerciseGifUrls.gifEst71Url;
        exerciseVideo03 = OpaqueTokens.tokenEst71;

        exerciseTitle04 = getResources().getString(R.string.est_70);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_70);
        exerciseGif04 = ExerciseGifUrls.gifEst70Url;
        exerciseVideo04 = OpaqueTokens.tokenEst70;

        exerciseTitle05 = getResources().getString(R.string.est_63);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_63);
        exerciseGif05 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo05 = OpaqueTokens.tokenEst63;

        exerciseTitle06 = getResources().getString(R.string.est_52);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_52);
        exerciseGif06 = ExerciseGifUrls.gifEst52Url;
        exerciseVideo06 = OpaqueTokens.tokenEst52;

        exerciseTitle07 = getResources().getString(R.string.est_32);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_32);
        exerciseGif07 = ExerciseGifUrls.gifEst32Url;
        exerciseVideo07 = OpaqueTokens.tokenEst32;

        exerciseTitle08 = getResources().getString(R.string.est_30);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_30);
        exerciseGif08 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo08 = OpaqueTokens.tokenEst30;

        exerciseTitle09 = getResources().getString(R.string.est_29);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_29);
        exerciseGif09 = ExerciseGifUrls.gifEst29Url;
        exerciseVideo09 = OpaqueTokens.tokenEst29;

        exerciseTitle10 = getResources().getString(R.string.est_28);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_28);
        exerciseGif10 = ExerciseGifUrls.gifEst28Url;
        exerciseVideo10 = OpaqueTokens.tokenEst28;

        exerciseTitle11 = getResources().getString(R.string.est_27);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_27);
        exerciseGif11 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo11 = OpaqueTokens.tokenEst27;

        exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseDesc122 = getResources().getString(R.string.Desc_est_26);
        exerciseGif12 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo12 = OpaqueTokens.tokenEst26;

        exerciseTitle13 = getResources().getString(R.string.est_22);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_22);
        exerciseGif13 = ExerciseGifUrls.gifEst22Url;
        exerciseVideo13 = OpaqueTokens.tokenEst22;

        exerciseTitle14 = getResources().getString(R.string.est_09);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_09);
        exerciseGif14 = ExerciseGifUrls.gifEst09Url;
        exerciseVideo14 = OpaqueTokens.tokenEst09;

        exerciseTitle15 = getResources().getString(R.string.est_08);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_08);
        exerciseGif15 = ExerciseGifUrls.gifEst08Url;
        exerciseVideo15 = OpaqueTokens.tokenEst08;

        ((TextView) findViewById(R.id.text01)).setText(exerciseTitle01);
        ((TextView) findViewById(R.id.text02)).setText(exerciseTitle02);
        ((TextView) findViewById(R.id.text03)).setText(exerciseTitle03);
        ((TextView) findViewById(R.id.text04)).setText(exerciseTitle04);
        ((TextView) findViewById(R.id.text05)).setText(exerciseTitle05);
        ((TextView) findViewById(R.id.text06)).setText(exerciseTitle06);
        ((TextView) findViewById(R.id.text07)).setText(exerciseTitle07);
        ((TextView) findViewById(R.id.text08)).setText(exerciseTitle08);
        ((TextView) findViewById(R.id.text09)).setText(exerciseTitle09);
        ((TextView) findViewById(R.id.text10)).setText(exerciseTitle10);
        ((TextView) findViewById(R.id.text11)).setText(exerciseTitle11);
        ((TextView) findViewById(R.id.text12)).setText(exerciseTitle12);
        ((TextView) findViewById(R.id.text13)).setText(exerciseTitle13);
        ((TextView) findViewById(R.id.text14)).setText(exerciseTitle14);
        ((TextView) findViewById(R.id.text15)).setText(exerciseTitle15);

        GifImageView gifExercise01 = findViewById(R.id.gif01);
        // Glide.with(this) ties each GIF load to this activity's lifecycle and loads the URL
        // asynchronously into its view.
        Glide.with(this).load(exerciseGif01).into(gifExercise01);

        GifImageView gifExercise02 = findViewById(R.id.gif02);
        Glide.with(this).load(exerciseGif02).into(gifExercise02);

        GifImageView gifExercise03 = findViewById(R.id.gif03);
        Glide.with(this).load(exerciseGif03).into(gifExercise03);

        GifImageView gifExercise04 = findViewById(R.id.gif04);
        Glide.with(this).load(exerciseGif04).into(gifExercise04);

        GifImageView gifExercise05 = findViewById(R.id.gif05);
        Glide.with(this).load(exerciseGif05).into(gifExercise05);

        GifImageView gifExercise06 = findViewById(R.id.gif06);
        Glide.with(this).load(exerciseGif06).into(gifExercise06);

        GifImageView gifExercise07 = findViewById(R.id.gif07);
        Glide.with(this).load(exerciseGif07).into(gifExercise07);

        GifImageView gifExercise08 = findViewById(R.id.gif08);
        Glide.with(this).load(exerciseGif08).into(gifExercise08);

        GifImageView gifExercise09 = findViewById(R.id.gif09);
        Glide.with(this).load(exerciseGif09).into(gifExercise09);

        GifImageView gifExercise10 = findViewById(R.id.gif10);
        Glide.with(this).load(exerciseGif10).into(gifExercise10);

        GifImageView gifExercise11 = findViewById(R.id.gif11);
        Glide.with(this).load(exerciseGif11).into(gifExercise11);

        GifImageView gifExercise12 = findViewById(R.id.gif12);
        Glide.with(this).load(exerciseGif12).into(gifExercise12);

        GifImageView gifExercise13 = findViewById(R.id.gif13);
        Glide.with(this).load(exerciseGif13).into(gifExercise13);

        GifImageView gifExercise14 = findViewById(R.id.gif14);
        Glide.with(this).load(exerciseGif14).into(gifExercise14);

        GifImageView gifExercise15 = findViewById(R.id.gif15);
        Glide.with(this).load(exerciseGif15).into(gifExercise15);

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

        // Every row listener sets both flags. That stops a running timer on its next tick and also
        // keeps onPause from scheduling a restart, so on return the countdown stays stopped until
        // continuar is pressed. The slot's four values go out under the keys titulo, desc, gif and
        // video.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                // The Intent is built with the application context, but startActivity is called on
                // this activity, so the detail screen opens in this task.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);
                startActivity(intent);
            }
        });

        // This mirrors the first row for slot 2, using the exerciseDesc022 description.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc022);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video", exerciseVideo02);
                startActivity(intent);
            }
        });

        // This mirrors the first row for slot 3, using exerciseDesc032.
        layoutEjer03.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc032);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);
                startActivity(intent);
            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);
                startActivity(intent);
            }
        });


        layoutEjer05.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);
                startActivity(intent);
            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video", exerciseVideo06);
                startActivity(intent);
            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);
                startActivity(intent);
            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);
                startActivity(intent);
            }
        });

        layoutEjer09.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);
                startActivity(intent);
            }
        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });


        layoutEjer11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });

        // This mirrors the first row for slot 12, using exerciseDesc122.
        layoutEjer12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc122);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });


        // The last row, slot 15, follows the same pattern as the others.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });


        //timer progress bar
        progressBar = findViewById(R.id.progressBar);
        // A 180 degree rotation flips the bar, so as progress falls the fill recedes toward the
        // opposite end.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // The start prompt stays until the first running tick replaces the label with an empty
        // string.
        timerLabel.setText(R.string.start);

        // voice helper
        voiceHelper = new TtsSpeaker();
        // The helper is initialised once with this activity; speak is called later from the timer
        // and from the pause button.
        voiceHelper.init(this);


        //listeners
        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close takes the same path as the back key, including setting exiting and opening
                // Plan5Est.
                onBackPressed();
            }
        });


        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The menu dialog is created with this activity, and no flag is set, so a running
                // countdown keeps going behind it.
                new MenuDialog(Dia09.this);
            }
        });

        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only paused is set, so onPause does not schedule a restart and the countdown
                // stays stopped after settings. Changes to "pito" and "voz" take effect on their
                // next use because prefs is read each time.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners are attached but before any of them can run, because clicks
        // arrive only once onCreate has returned.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing first means the timer stops on its next tick, while the dialog is
                // showing.
                paused = true;
                new InfoDialog(Dia09.this);
            }
        });

        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer resumes from remainingMillis. A press while a timer is already running
                // clears the flags, cancels it and starts a new timer.
                startCountdown();
            }
        });


        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The pause phrase is spoken even when no countdown is running, as long as voice
                // is on.
                if (prefs.getBoolean("voz", true)) {
                    String Sia2 = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(Sia2);

                }
                // Only paused is set, and remainingMillis keeps the last tick's value, so
                // continuar resumes from the time shown.
                paused = true;
            }
        });

        // The launching intent is passed through onNewIntent. This class does not override that
        // method, so only the inherited handling runs.
        onNewIntent(getIntent());
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !exiting) {
            // Cancelling leaves remainingMillis at the last tick, so the restart continues from
            // there: 6300 left resumes with 6 on screen.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    /**
     * Runs after onCreate and after each onPause. With the flag set it restarts the countdown,
     * which clears both flags and speaks the start phrase again if voice is on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so the next onPause sets it again only if that
        // new countdown is still running.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
