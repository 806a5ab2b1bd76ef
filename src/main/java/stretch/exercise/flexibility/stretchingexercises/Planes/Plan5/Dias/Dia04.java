/*
 * Shows one plan day, whose number is set to "4": fifteen stretching exercises, each with a name,
 * an animated GIF and a fixed 20-second duration, plus a lead-in countdown that hands over to
 * ActFrags when it runs out. onCreate fills the public static exercise fields from string
 * resources, ExerciseGifUrls and OpaqueTokens, binds them to the list rows and wires the buttons;
 * tapping a row opens DetailActCls with that exercise's data. The countdown does not start by
 * itself: the resume button calls startCountdown, which runs from countdownMillis and writes the
 * remaining time back on each tick, so a later start continues where the last one stopped. The
 * paused and leaving flags are shared by the buttons, the tick handler and onPause; setting either
 * makes the running countdown cancel on its next tick. onPause and onResume stop and restart only
 * a countdown that was neither paused nor left.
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
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

public class Dia04 extends AppCompatActivity {

    /**
     * Exercise names, read from string resources in onCreate. Being static, they are shared by
     * every instance and overwritten each time onCreate runs. The first one is also spoken when
     * the countdown finishes.
     */
    public static String exerciseTitle01, exerciseTitle02, exerciseTitle03, exerciseTitle04, exerciseTitle05,
            exerciseTitle06, exerciseTitle07, exerciseTitle08, exerciseTitle09, exerciseTitle10, exerciseTitle11,
            exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;
    /**
     * Exercise descriptions; each is sent to DetailActCls under the "desc" extra when its row is
     * tapped.
     */
    public static String exerciseDesc01, exerciseDesc02, exerciseDesc03, exerciseDesc04, exerciseDesc05,
            exerciseDesc06, exerciseDesc07, exerciseDesc08, exerciseDesc09, exerciseDesc10, exerciseDesc11,
            exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;
    /**
     * GIF addresses taken from ExerciseGifUrls; each is loaded into its row's GifImageView and
     * also sent to DetailActCls as "gif".
     */
    public static String exerciseGif01, exerciseGif02, exerciseGif03, exerciseGif04, exerciseGif05,
            exerciseGif06, exerciseGif07, exerciseGif08, exerciseGif09, exerciseGif10, exerciseGif11,
            exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15;
    /**
     * Values taken from OpaqueTokens; here they are only forwarded to DetailActCls under the
     * "video" extra.
     */
    public static String exerciseVideo01, exerciseVideo02, exerciseVideo03, exerciseVideo04, exerciseVideo05,
            exerciseVideo06, exerciseVideo07, exerciseVideo08, exerciseVideo09, exerciseVideo10, exerciseVideo11,
            exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15;
    /**
     * Kept as strings because they are set straight into TextViews, both in the rows and in
     * DayInfoDialog. The countdown never reads exerciseSeconds or restSeconds; its length comes
     * from countdownMillis.
     */
    public static String exerciseSeconds, restSeconds, dayNumber;
    /**
     * Resource ids set in onCreate; DayInfoDialog reads them from these static fields to fill its
     * text views.
     */
    public static int imageRes, routineRes, descRes, coachRes, dayNameRes, planesRes;

    /**
     * Shows the whole seconds left, refreshed on each tick.
     */
    private TextView timerText;
    /**
     * Holds the start prompt until the first tick blanks it.
     */
    private TextView statusText;

    /**
     * Set to remaining milliseconds / 100 on each tick, so a 10,000 ms countdown starts the bar at
     * 100.
     */
    private ProgressBar progressBar;
    /**
     * Read for the "pito" (alert sound) and "voz" (spoken text) switches; both count as on when
     * missing.
     */
    private SharedPreferences preferences;
    /**
     * Created and initialised in onCreate, before any button or tick can call speak on it.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by the pause, settings, info and exercise-row buttons; cleared only by startCountdown.
     * While it is true, ticks cancel the countdown and onPause arms no restart.
     */
    private boolean paused = false;
    /**
     * Set by back navigation and by exercise-row taps; besides stopping ticks, it makes onFinish
     * return without opening ActFrags.
     */
    private boolean leaving = false;
    /**
     * The most recently started countdown; startCountdown cancels it before replacing it, and
     * onPause cancels it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Remaining lead-in time in milliseconds. Each tick overwrites it, so after a pause at 6,300
     * ms the next startCountdown runs 6,300 ms, not 10 s.
     */
    private long countdownMillis = 10000; //10 segundos por defecto


    /**
     * Starts a fresh countdown from countdownMillis and clears both stop flags first. Without
     * clearing them, the first tick would cancel the new countdown at once. The previous countdown
     * is kept in countdownTimer and cancelled here or in onPause; otherwise the flags checked in
     * onTick stop it.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        CountdownTimer countDownTimer = new CountdownTimer(countdownMillis, 100) {

            @Override
            public void onTick(long remainingMillis) {
                // Any flag set since the last tick stops the countdown here. The pending tick is
                // not shown, so countdownMillis keeps the value from the tick before.
                if (paused || leaving) {
                    cancel();
                } else {
                    // Integer division truncates: 9,950 ms shows "9" and 950 ms shows "0".
                    timerText.setText(String.valueOf(remainingMillis / 1000));
                    statusText.setText("");
                    // Casting after dividing keeps the bar in step with the text: 9,950 ms gives
                    // progress 99.
                    progressBar.setProgress((int) (remainingMillis / 100));
                    // Saving the remaining time here is what lets a later startCountdown resume
                    // instead of starting over.
                    countdownMillis = remainingMillis;

                }
            }

            @Override
            public void onFinish() {
                // A countdown whose stop flag was set must not sound the alert or leave the
                // screen, even if it reaches its end.
                if (paused || leaving) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Announces the first exercise, since ActFrags is opened right after.
                    voiceHelper.speak(exerciseTitle01);
                }
                // Empties the bar, because the last tick usually leaves it a little above zero.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia04.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // Closes this activity and the ones below it in the same task affinity, so going
                // back from ActFrags does not return to this countdown.
                finishAffinity();
            }
        };
        // Replacing without cancelling would leave two countdowns writing countdownMillis and the
        // views; pressing resume twice ends with just the newer one.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = countDownTimer;
        countDownTimer.start();
        // The start phrase is spoken on every call, including resumes after a pause.
        if (preferences.getBoolean("voz", true)) {
            String start = getResources().getString(R.string.start2);
            voiceHelper.speak(start);
        }
    }


    // Pulsar tecla volver en el teléfono (barra navegacion)
    @Override
    public void onBackPressed() {
        // Stops the running countdown at its next tick and keeps onFinish from opening ActFrags;
        // onPause also skips arming a restart because of it.
        leaving = true;
        // finish() is called before startActivity, but both only take effect after this handler
        // returns, so this screen still closes and Plan5Est opens.
        finish();
        startActivity(new Intent(this, Plan5Est.class));
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locked to portrait so a rotation never recreates the activity and resets the static
        // fields and countdown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);


        //Necesario para guardarlo en los listener (Info dialog)
        dayNumber = "4";
        // Day header and info-dialog values; all are resource ids except dayNumber, which is
        // literal text.
        dayNameRes = R.string.dia4;
        routineRes = R.string.est_warm_09;
        coachRes = R.string.est_plans_05_desc;
        descRes = R.string.Desc_estiramientob;
        planesRes = R.string.est_plans_05;
        imageRes = R.drawable.est_plans_05;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        //Número de segundos por ejercicio y durante el descanso (Entrenador)
        exerciseSeconds = "20";
        // Only displayed: in each row and in the info dialog.
        restSeconds = "15";

        // Each block of four lines fills one exercise slot; the slot number, not the resource
        // number, sets its position in the list.
        exerciseTitle01 = getResources().getString(R.string.est_26);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_26);
        // Address passed to ImageLoader and to DetailActCls.
        exerciseGif01 = ExerciseGifUrls.gifEst26Url;
        // Forwarded unchanged as the "video" extra.
        exerciseVideo01 = OpaqueTokens.tokenEst26;

        exerciseTitle02 = getResources().getString(R.string.est_27);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_27);
        exerciseGif02 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo02 = OpaqueTokens.tokenEst27;

        exerciseTitle03 = getResources().getString(R.string.est_19);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_19);
        exerciseGif03 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo03 = OpaqueTokens.tokenEst19;

        exerciseTitle04 = getResources().getString(R.string.est_20);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_20);
        exerciseGif04 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo04 = OpaqueTokens.tokenEst20;

        exerciseTitle05 = getResources().getString(R.string.est_10);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_10);
        exerciseGif05 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo05 = OpaqueTokens.tokenEst10;

        exerciseTitle06 = getResources().getString(R.string.est_11);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_11);
        exerciseGif06 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo06 = OpaqueTokens.tokenEst11;

        exerciseTitle07 = getResources().getString(R.string.est_04);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_04);
        exerciseGif07 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo07 = OpaqueTokens.tokenEst04;

        exerciseTitle08 = getResources().getString(R.string.est_40);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_40);
        exerciseGif08 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo08 = OpaqueTokens.tokenEst40;

        exerciseTitle09 = getResources().getString(R.string.est_45);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_45);
        exerciseGif09 = ExerciseGifUrls.gifEst45Url;
        exerciseVideo09 = OpaqueTokens.tokenEst45;

        exerciseTitle10 = getResources().getString(R.string.est_46);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_46);
        exerciseGif10 = ExerciseGifUrls.gifEst46Url;
        exerciseVideo10 = OpaqueTokens.tokenEst46;

        exerciseTitle11 = getResources().getString(R.string.est_63);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_63);
        exerciseGif11 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo11 = OpaqueTokens.tokenEst63;

        exerciseTitle12 = getResources().getString(R.string.est_73);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_73);
        exerciseGif12 = ExerciseGifUrls.gifEst73Url;
        exerciseVideo12 = OpaqueTokens.tokenEst73;

        exerciseTitle13 = getResources().getString(R.string.est_74);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_74);
        exerciseGif13 = ExerciseGifUrls.gifEst74Url;
        exerciseVideo13 = OpaqueTokens.tokenEst74;

        exerciseTitle14 = getResources().getString(R.string.est_70);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_70);
        exerciseGif14 = ExerciseGifUrls.gifEst70Url;
        exerciseVideo14 = OpaqueTokens.tokenEst70;

        exerciseTitle15 = getResources().getString(R.string.est_71);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_71);
        exerciseGif15 = ExerciseGifUrls.gifEst71Url;
        exerciseVideo15 = OpaqueTokens.tokenEst71;

        //Nombre del ejercicio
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

        //GIF
        GifImageView imageView01 = findViewById(R.id.gif01);
        // Each GIF address is loaded into the view with the same index, so slot n's GIF appears in
        // row n.
        ImageLoader.with(this).load(exerciseGif01).into(imageView01);
        GifImageView imageView02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif02).into(imageView02);
        GifImageView imageView03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif03).into(imageView03);
        GifImageView imageView04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif04).into(imageView04);
        GifImageView imageView05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif05).into(imageView05);
        GifImageView imageView06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif06).into(imageView06);
        GifImageView imageView07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif07).into(imageView07);
        GifImageView imageView08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif08).into(imageView08);
        GifImageView imageView09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif09).into(imageView09);
        GifImageView imageView10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(imageView10);
        GifImageView imageView11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(imageView11);
        GifImageView imageView12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(imageView12);
        GifImageView imageView13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(imageView13);
        GifImageView imageView14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(imageView14);
        GifImageView imageView15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(imageView15);

        //Tiempo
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

        //Layout ejercicio
        LinearLayout Ejercicio01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        // Each row layout acts as the tap target for its exercise.
        LinearLayout Ejercicio02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout Ejercicio03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout Ejercicio04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout Ejercicio05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout Ejercicio06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout Ejercicio07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout Ejercicio08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout Ejercicio09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout Ejercicio10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout Ejercicio11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout Ejercicio12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout Ejercicio13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout Ejercicio14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout Ejercicio15 = (LinearLayout) findViewById(R.id.layoutEjer15);


        // Setting both flags stops the countdown at its next tick, and onPause arms no restart. On
        // return from DetailActCls the countdown stays stopped until resume is pressed, which
        // continues from countdownMillis. The four extras carry this slot's title, description,
        // GIF address and token.
        Ejercicio01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);
                startActivity(intent);
            }
        });
        // Same flow as row one, with slot 02's data; the remaining rows follow the same pattern
        // with their own slot.
        Ejercicio02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video", exerciseVideo02);
                startActivity(intent);
            }
        });
        Ejercicio03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);
                startActivity(intent);
            }
        });
        Ejercicio04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);
                startActivity(intent);
            }
        });
        Ejercicio05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);
                startActivity(intent);
            }
        });
        Ejercicio06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video", exerciseVideo06);
                startActivity(intent);
            }
        });
        Ejercicio07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);
                startActivity(intent);
            }
        });
        Ejercicio08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);
                startActivity(intent);
            }
        });
        Ejercicio09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);
                startActivity(intent);
            }
        });
        Ejercicio10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        Ejercicio11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        Ejercicio12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        Ejercicio13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        Ejercicio14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });
        // Last row; same flag setting and extras as the others, with slot 15's data.
        Ejercicio15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                final Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Turned half a circle, so the bar drains from the opposite end as the remaining time
        // drops.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Stays visible until the first tick clears it.
        statusText.setText(R.string.start);

        voiceHelper = new TtsSpeaker();
        // Initialised here because startCountdown and the pause button speak through it.
        voiceHelper.init(this);


        // Boton Cerrar
        findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same path as the system back key: the countdown stops and Plan5Est
                // opens.
                onBackPressed();
            }
        });

        // Boton Menú
        findViewById(R.id.buttonMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the menu leaves both flags alone, so a running countdown keeps ticking
                // behind it.
                new MenuDialog(Dia04.this);
            }
        });

        // Boton Settings
        findViewById(R.id.buttonEditar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set: the countdown stops at its next tick, onPause arms no
                // restart, and after returning the user must press resume.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // Directorio de información por defecto
        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        // Boton Información Plan
        findViewById(R.id.buttonInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown while the dialog is open; closing the dialog does not
                // restart it.
                paused = true;
                new DayInfoDialog(Dia04.this);
            }
        });

        // Boton Reanudar
        findViewById(R.id.continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only way a countdown begins: the first press runs the full 10 s, and later
                // presses continue from the saved remainder.
                startCountdown();
            }
        });

        // Boton Pausa
        findViewById(R.id.pausa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the pause phrase before stopping. The countdown ends at its next tick, up
                // to 100 ms later.
                if (preferences.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(sn_pause);
                }
                paused = true;
            }
        });

        //Se ejecuta onNewIntent
        onNewIntent(getIntent());
    }


    /**
     * Builds and shows the dialog in its constructor; callers create an instance and do not keep
     * it.
     */
    public class DayInfoDialog {
        DayInfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The window background is transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Stretches the dialog to full screen width, with height set by its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Anchors the dialog to the bottom of the screen; the DialogAnimation style animates
            // it in and out.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);
            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
            // A countdown already stopped by either flag needs nothing here; it cancels itself and
            // must not come back on resume.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Called after the check, so the countdown is cancelled before the activity finishes
        // pausing.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The restart runs from countdownMillis, the time from the last tick before the pause, and
        // the start phrase is spoken again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }

}
