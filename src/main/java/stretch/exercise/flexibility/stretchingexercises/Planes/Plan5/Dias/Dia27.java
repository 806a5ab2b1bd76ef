/*
 * Runs the day-27 screen of a stretching plan: onCreate fills public static fields with the day's
 * labels and fifteen exercises, shows them as rows and wires every button, while startCountdown
 * drives a short get-ready countdown that ends by opening ActFrags. The countdown shares two
 * flags, interrupted and leaving, with the controls; the timer's own tick cancels it once either
 * flag is set. remainingMillis is rewritten on each tick, so pressing continue, or the restart
 * onResume makes after onPause stopped a running timer, resumes from the last shown time rather
 * than from ten seconds. prefs and voicePlayer are assigned in onCreate, before any click handler
 * that reads them can fire.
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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

public class Dia27 extends AppCompatActivity {

    private ProgressBar progressBar;
    /**
     * timerText receives the whole seconds left on each tick; timerLabel starts out showing the
     * start string and is emptied by the first tick.
     */
    private TextView timerText, timerLabel;
    /**
     * Created and initialised in onCreate; startCountdown, onFinish and the pause button speak
     * through it only while the "voz" preference is on.
     */
    private TtsSpeaker voicePlayer = null;
    private SharedPreferences prefs;
    /**
     * Set by pause, info, settings and each exercise row, and cleared only by startCountdown.
     * While it is true the next tick cancels the timer, onFinish returns at once and onPause
     * leaves restartOnResume unset, so the user has to press continue to go on.
     */
    private boolean interrupted = false;
    /**
     * Set by back and by the exercise rows. It has the same effect on the timer as interrupted and
     * is likewise cleared only by startCountdown.
     */
    private boolean leaving = false;
    /**
     * At most one timer is meant to run: startCountdown cancels the previous instance before it
     * builds a new one.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds still to count, 10,000 at first. Each tick overwrites it, so if the pause
     * button is pressed after a tick reported 6,300, the next startCountdown counts down from
     * 6,300.
     */
    private long remainingMillis = 10000;

    /**
     * Public static, so other classes can read this day's data without an instance of this
     * activity; onCreate overwrites them each time it runs. Slots 10 to 15 are filled with the
     * same resources as slots 1 to 6.
     */
    public static String dayNumber, exerciseSeconds, restSeconds, exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5, exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10, exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15, exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5, exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10, exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15, exerciseGif1, exerciseGif2, exerciseGif3, exerciseGif4, exerciseGif5, exerciseGif6, exerciseGif7, exerciseGif8, exerciseGif9, exerciseGif10, exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15, exerciseVideo1, exerciseVideo2, exerciseVideo3, exerciseVideo4, exerciseVideo5, exerciseVideo6, exerciseVideo7, exerciseVideo8, exerciseVideo9, exerciseVideo10, exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;
    /**
     * These hold resource ids, not text; onCreate and InfoDialog pass them to the int overloads of
     * setText and setImageResource, which resolve them.
     */
    public static int dayTitleResId, planesTitleResId, imageResId, routineTitleResId, routineDescResId, coachTextResId;

    /**
     * Starts or resumes the countdown from remainingMillis and announces the start; it is called
     * by the continue button and by onResume.
     */
    private void startCountdown() {

        // Both flags are cleared first, because a flag left over from an earlier pause would make
        // the first tick of the new timer cancel it at once.
        interrupted = false;
        leaving = false;

        // Without this cancel, pressing continue while a timer runs would leave two timers writing
        // the same views and remainingMillis.
        if (countdownTimer != null) countdownTimer.cancel();
        // The length is remainingMillis, not a fixed 10,000, which is what makes a resume
        // continue. The 100L step is the unit the progress calculation below depends on.
        countdownTimer = new CountdownTimer(remainingMillis, 100L) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!interrupted && !leaving) {

                    // Integer division truncates: 9,950 ms shows "9", and anything under 1,000 ms
                    // shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerLabel.setText("");

                    // One progress unit per 100 ms: 10,000 ms gives 100, and 4,250 ms gives 42.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);

                    // Saved on every tick so the next startCountdown resumes here; it can lag the
                    // true remaining time by up to one tick step.
                    remainingMillis = millisUntilFinished;

                } else {

                    // The pause, info, settings, detail and back actions only set a flag. The
                    // timer stops at its next tick, up to 100 ms later, and only here, in
                    // startCountdown and in onPause is it cancelled.
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // A flag set after the last tick but before the end still blocks the sound, the
                // speech and the screen change.
                if (interrupted || leaving) return;
                // getBoolean defaults to true, so a missing "pito" or "voz" preference counts as
                // switched on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if(prefs.getBoolean("voz", true)){
                    // Announces the first exercise by name, the one the list on this screen begins
                    // with.
                    String message = exerciseTitle1;
                    voicePlayer.speak(message);
                } progressBar.setProgress(0);
                // Opens ActFrags without a transition animation. finishAffinity then closes this
                // activity and the ones below it in the task that share its affinity, so back from
                // ActFrags does not return here.
                Intent intent = new Intent(Dia27.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // Spoken on every call, so each resume after a pause announces the start again.
        if(prefs.getBoolean("voz", true)){
            String message = getResources().getString(R.string.start2);
            voicePlayer.speak(message);
        }
    }

    /**
     * Building an InfoDialog creates, fills and shows the dialog in its constructor; callers keep
     * no reference to it. Its text comes from the static fields that onCreate set.
     */
    public class InfoDialog {
        InfoDialog(Context context) {


            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Being cancelable, the dialog closes on back or an outside tap as well as on OK. The
            // info button has already set interrupted, so closing it in any of these ways leaves
            // the countdown stopped.
            dialog.setCancelable(true);

            // The transparent window background lets the layout draw its own shape; the dialog
            // spans the full width, wraps its height and sits at the bottom with the
            // DialogAnimation style.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            textDia.setText(dayNumber);

            TextView textPlan = dialog.findViewById(R.id.textPlanes);
            // These setText calls pass resource ids, while textDia, textTimeEx and textTimeRest
            // receive plain strings.
            textPlan.setText(planesTitleResId);

            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineTitleResId);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(routineDescResId);

            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);

            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachTextResId);

            Button buttonOk = dialog.findViewById(R.id.buttonOk);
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
     * Does not call super. Setting leaving stops a running countdown at its next tick and keeps
     * onFinish from opening ActFrags while this screen closes; Plan5Est is then started in its
     * place. The close button calls this too, so both exits take the same path.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        startActivity(new Intent(this, Plan5Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the orientation fixed, rotating the device does not recreate the activity, which
        // would lose the running timer and remainingMillis, since they live only in fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // The static day data is set first, because the views below and InfoDialog read it from
        // these fields.
        dayNumber="27";
        dayTitleResId = R.string.dia27;
        routineTitleResId = R.string.est_warm_09;
        coachTextResId = R.string.est_plans_05_desc;
        routineDescResId = R.string.Desc_estiramientob;
        planesTitleResId = R.string.est_plans_05;
        imageResId = R.drawable.est_plans_05;

        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageResId);

        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(routineTitleResId);

        TextView desc = findViewById(R.id.desc);
        desc.setText(routineDescResId);

        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // Plain strings, not numbers: they are only displayed, in every row and in InfoDialog, and
        // are never used in the countdown.
        exerciseSeconds = "20";
        restSeconds = "15";

        // Each slot takes its title, description, gif URL and video token from the same numbered
        // source, so the four values stay matched when a slot's exercise is changed.
        exerciseTitle1 = getResources().getString(R.string.est_27);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_27);
        exerciseGif1 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo1= OpaqueTokens.videoEst27;

        exerciseTitle2 = getResources().getString(R.string.est_26);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_26);
        exerciseGif2 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo2= OpaqueTokens.videoEst26;

        exerciseTitle3 = getResources().getString(R.string.est_20);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_20);
        exerciseGif3 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo3= OpaqueTokens.videoEst20;

        exerciseTitle4 = getResources().getString(R.string.est_19);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_19);
        exerciseGif4 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo4= OpaqueTokens.videoEst19;

        exerciseTitle5 = getResources().getString(R.string.est_11);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_11);
        exerciseGif5 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo5= OpaqueTokens.videoEst11;

        exerciseTitle6 = getResources().getString(R.string.est_10);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_10);
        exerciseGif6 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo6= OpaqueTokens.videoEst10;

        exerciseTitle7 = getResources().getString(R.string.est_46);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_46);
        exerciseGif7 = ExerciseGifUrls.gifEst46Url;
        exerciseVideo7= OpaqueTokens.videoEst46;

        exerciseTitle8 = getResources().getString(R.string.est_45);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_45);
        exerciseGif8 = ExerciseGifUrls.gifEst45Url;
        exerciseVideo8= OpaqueTokens.videoEst45;

        exerciseTitle9 = getResources().getString(R.string.est_30);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_30);
        exerciseGif9 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo9= OpaqueTokens.videoEst30;

        exerciseTitle10 = getResources().getString(R.string.est_27);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_27);
        exerciseGif10 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo10= OpaqueTokens.videoEst27;

        exerciseTitle11 = getResources().getString(R.string.est_26);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_26);
        exerciseGif11 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo11= OpaqueTokens.videoEst26;

        exerciseTitle12 = getResources().getString(R.string.est_20);
        exerciseDesc12= getResources().getString(R.string.Desc_est_20);
        exerciseGif12 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo12= OpaqueTokens.videoEst20;

        exerciseTitle13 = getResources().getString(R.string.est_19);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_19);
        exerciseGif13 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo13= OpaqueTokens.videoEst19;

        exerciseTitle14 = getResources().getString(R.string.est_11);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_11);
        exerciseGif14 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo14= OpaqueTokens.videoEst11;

        exerciseTitle15 = getResources().getString(R.string.est_10);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_10);
        exerciseGif15 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo15= OpaqueTokens.videoEst10;

        // Row n shows exerciseTitle n; the row and field numbers have to match the detail
        // listeners below.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(exerciseTitle1);

        TextView text02 = findViewById(R.id.text02);
        text02.setText(exerciseTitle2);

        TextView text03 = findViewById(R.id.text03);
        text03.setText(exerciseTitle3);

        TextView text04 = findViewById(R.id.text04);
        text04.setText(exerciseTitle4);

        TextView text05 = findViewById(R.id.text05);
        text05.setText(exerciseTitle5);

        TextView text06 = findViewById(R.id.text06);
        text06.setText(exerciseTitle6);

        TextView text07 = findViewById(R.id.text07);
        text07.setText(exerciseTitle7);

        TextView text08 = findViewById(R.id.text08);
        text08.setText(exerciseTitle8);

        TextView text09 = findViewById(R.id.text09);
        text09.setText(exerciseTitle9);

        TextView text10 = findViewById(R.id.text10);
        text10.setText(exerciseTitle10);

        TextView text11 = findViewById(R.id.text11);
        text11.setText(exerciseTitle11);

        TextView text12 = findViewById(R.id.text12);
        text12.setText(exerciseTitle12);

        TextView text13 = findViewById(R.id.text13);
        text13.setText(exerciseTitle13);

        TextView text14 = findViewById(R.id.text14);
        text14.setText(exerciseTitle14);

        TextView text15 = findViewById(R.id.text15);
        text15.setText(exerciseTitle15);

        // Each row's animation is loaded from the URL stored in the matching exerciseGif field.
        GifImageView gif01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(exerciseGif1).into(gif01);

        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif2).into(gif02);

        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif3).into(gif03);

        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif4).into(gif04);

        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif5).into(gif05);

        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif6).into(gif06);

        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif7).into(gif07);

        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif8).into(gif08);

        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif9).into(gif09);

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

        // Every row shows the same duration, the value of exerciseSeconds.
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

        LinearLayout ejer01 = findViewById(R.id.layoutEjer01);
        LinearLayout ejer02 = findViewById(R.id.layoutEjer02);
        LinearLayout ejer03 = findViewById(R.id.layoutEjer03);
        LinearLayout ejer04 = findViewById(R.id.layoutEjer04);
        LinearLayout ejer05 = findViewById(R.id.layoutEjer05);
        LinearLayout ejer06 = findViewById(R.id.layoutEjer06);
        LinearLayout ejer07 = findViewById(R.id.layoutEjer07);
        LinearLayout ejer08 = findViewById(R.id.layoutEjer08);
        LinearLayout ejer09 = findViewById(R.id.layoutEjer09);
        LinearLayout ejer10 = findViewById(R.id.layoutEjer10);
        LinearLayout ejer11 = findViewById(R.id.layoutEjer11);
        LinearLayout ejer12 = findViewById(R.id.layoutEjer12);
        LinearLayout ejer13 = findViewById(R.id.layoutEjer13);
        LinearLayout ejer14 = findViewById(R.id.layoutEjer14);
        LinearLayout ejer15 = findViewById(R.id.layoutEjer15);

        // Each row sets both flags, so a running countdown stops at its next tick and onPause does
        // not schedule a restart; after returning from the detail screen the countdown stays
        // stopped until continue is pressed. The row's four values go as extras under the keys
        // "titulo", "desc", "gif" and "video".
        ejer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent item01 = new Intent(getApplicationContext(), DetailActCls.class);
                item01.putExtra("titulo", exerciseTitle1);
                item01.putExtra("desc", exerciseDesc1);
                item01.putExtra("gif", exerciseGif1);
                item01.putExtra("video", exerciseVideo1);
                startActivity(item01);
            }
        });

        ejer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent itme02 = new Intent(getApplicationContext(), DetailActCls.class);
                itme02.putExtra("titulo", exerciseTitle2);
                itme02.putExtra("desc", exerciseDesc2);
                itme02.putExtra("gif", exerciseGif2);
                itme02.putExtra("video", exerciseVideo2);
                startActivity(itme02);
            }
        });

        ejer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent itme03 = new Intent(getApplicationContext(), DetailActCls.class);
                itme03.putExtra("titulo", exerciseTitle3);
                itme03.putExtra("desc", exerciseDesc3);
                itme03.putExtra("gif", exerciseGif3);
                itme03.putExtra("video", exerciseVideo3);
                startActivity(itme03);
            }
        });

        ejer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent itme04 = new Intent(getApplicationContext(), DetailActCls.class);
                itme04.putExtra("titulo", exerciseTitle4);
                itme04.putExtra("desc", exerciseDesc4);
                itme04.putExtra("gif", exerciseGif4);
                itme04.putExtra("video", exerciseVideo4);
                startActivity(itme04);
            }
        });

        ejer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent item05 = new Intent(getApplicationContext(), DetailActCls.class);
                item05.putExtra("titulo", exerciseTitle5);
                item05.putExtra("desc", exerciseDesc5);
                item05.putExtra("gif", exerciseGif5);
                item05.putExtra("video", exerciseVideo5);
                startActivity(item05);
            }
        });

        ejer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent item06 = new Intent(getApplicationContext(), DetailActCls.class);
                item06.putExtra("titulo", exerciseTitle6);
                item06.putExtra("desc", exerciseDesc6);
                item06.putExtra("gif", exerciseGif6);
                item06.putExtra("video", exerciseVideo6);
                startActivity(item06);
            }
        });

        ejer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent item07 = new Intent(getApplicationContext(), DetailActCls.class);
                item07.putExtra("titulo", exerciseTitle7);
                item07.putExtra("desc", exerciseDesc7);
                item07.putExtra("gif", exerciseGif7);
                item07.putExtra("video", exerciseVideo7);
                startActivity(item07);
            }
        });

        ejer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent item08 = new Intent(getApplicationContext(), DetailActCls.class);
                item08.putExtra("titulo", exerciseTitle8);
                item08.putExtra("desc", exerciseDesc8);
                item08.putExtra("gif", exerciseGif8);
                item08.putExtra("video", exerciseVideo8);
                startActivity(item08);
            }
        });

        ejer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent itme09 = new Intent(getApplicationContext(), DetailActCls.class);
                itme09.putExtra("titulo", exerciseTitle9);
                itme09.putExtra("desc", exerciseDesc9);
                itme09.putExtra("gif", exerciseGif9);
                itme09.putExtra("video", exerciseVideo9);
                startActivity(itme09);
            }
        });

        ejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent item10 = new Intent(getApplicationContext(), DetailActCls.class);
                item10.putExtra("titulo", exerciseTitle10);
                item10.putExtra("desc", exerciseDesc10);
                item10.putExtra("gif", exerciseGif10);
                item10.putExtra("video", exerciseVideo10);
                startActivity(item10);
            }
        });

        ejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent itme11 = new Intent(getApplicationContext(), DetailActCls.class);
                itme11.putExtra("titulo", exerciseTitle11);
                itme11.putExtra("desc", exerciseDesc11);
                itme11.putExtra("gif", exerciseGif11);
                itme11.putExtra("video", exerciseVideo11);
                startActivity(itme11);
            }
        });

        ejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent item12 = new Intent(getApplicationContext(), DetailActCls.class);
                item12.putExtra("titulo", exerciseTitle12);
                item12.putExtra("desc", exerciseDesc12);
                item12.putExtra("gif", exerciseGif12);
                item12.putExtra("video", exerciseVideo12);
                startActivity(item12);
            }
        });

        ejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent item13 = new Intent(getApplicationContext(), DetailActCls.class);
                item13.putExtra("titulo", exerciseTitle13);
                item13.putExtra("desc", exerciseDesc13);
                item13.putExtra("gif", exerciseGif13);
                item13.putExtra("video", exerciseVideo13);
                startActivity(item13);
            }
        });

        ejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent item14 = new Intent(getApplicationContext(), DetailActCls.class);
                item14.putExtra("titulo", exerciseTitle14);
                item14.putExtra("desc", exerciseDesc14);
                item14.putExtra("gif", exerciseGif14);
                item14.putExtra("video", exerciseVideo14);
                startActivity(item14);
            }
        });

        // The last row follows the same pattern with slot 15, which repeats the data of slot 6.
        ejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent item15 = new Intent(getApplicationContext(), DetailActCls.class);
                item15.putExtra("titulo", exerciseTitle15);
                item15.putExtra("desc", exerciseDesc15);
                item15.putExtra("gif", exerciseGif15);
                item15.putExtra("video", exerciseVideo15);
                startActivity(item15);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotated by 180 degrees, the bar is drawn mirrored, so it empties toward the opposite end
        // as progress falls from 100.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer); // For updating text
        timerLabel = findViewById(R.id.timer2); // For displaying text
        // This label is cleared by the first tick, so it stays visible until the countdown
        // actually starts.
        timerLabel.setText(R.string.start);

        // Created and initialised here, before any handler that speaks can fire.
        voicePlayer = new TtsSpeaker();
        voicePlayer.init(this);


        ImageView close = findViewById(R.id.buttonClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu sets no flag, so a running countdown keeps going behind the menu
                // dialog.
                new MenuDialog(Dia27.this);
            }
        });

        ImageView editar = findViewById(R.id.buttonEditar);
        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only interrupted is set: the timer stops at its next tick and onPause does not
                // restart it, so after the settings screen the user presses continue. Preferences
                // are read again on each getBoolean call, so changes apply from then on.
                interrupted = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners that read it were attached; those listeners can only fire
        // once onCreate has returned, by which point it is set.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the dialog opens, so the countdown halts behind it and does not
                // resume when the dialog closes.
                interrupted = true;
                new InfoDialog(Dia27.this);
            }
        });

        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the countdown on first use and resumes it after any stop; calling it
                // while a timer runs restarts from the latest remainingMillis.
                startCountdown();
            }
        });

        ImageView pausa = findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the pause message only when "voz" is on, then sets interrupted; the timer
                // stops at its next tick and remainingMillis keeps the last value for continue.
                if(prefs.getBoolean("voz", true)){
                    String message = getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(message);
                } interrupted = true;
            }
        });

        Intent intent = getIntent();
        onNewIntent(intent);
    }

    /**
     * A timer that a control has already stopped is not flagged here, so it stays stopped on
     * return. A countdown that has never been started, or has already finished, also leaves
     * restartOnResume false, because only a cancel in this branch sets it.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    /**
     * The flag is cleared before restarting, so a later onResume without a matching onPause does
     * not start the timer again. On the first resume the flag is false, so nothing counts until
     * continue is pressed. A countdown cancelled in onPause at 7,400 ms resumes from 7,400 ms.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
