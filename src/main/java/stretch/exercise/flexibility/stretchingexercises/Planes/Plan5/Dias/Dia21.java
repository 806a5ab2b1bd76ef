/*
 * Shows the day-21 screen of a stretching plan. onCreate stores fifteen exercise slots (title,
 * description, GIF URL, video token) and the day's labels and timings in public static fields,
 * then binds them to the layout. A ten-second start countdown, run by startCountdown, updates a
 * seconds readout and a progress bar. If it ends while neither stop flag is set, it can beep and
 * speak the first exercise's title, then opens ActFrags. The paused and leaving flags are set by
 * the row taps, the pause, edit and info buttons, and back; the timer checks them on every tick
 * and cancels itself.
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
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Portrait-only screen whose public static fields are shared by every instance and keep their
 * values after it closes, until the next onCreate writes them again.
 */
public class Dia21 extends AppCompatActivity {

    /**
     * title1 is also spoken aloud by the countdown's onFinish when the "voz" preference is on.
     */
    public static String title1, desc1, gif1;
    /**
     * Created and initialised in onCreate. startCountdown, onFinish and the pause button all speak
     * through it, so none of them may run before onCreate has finished.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by the pause, edit, info and row-tap handlers, and cleared only by startCountdown. While
     * it is true, the next tick cancels the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set by back and by the row taps, which leave for another screen. For the timer it acts like
     * paused, and either flag keeps onPause from scheduling a restart.
     */
    private boolean leaving = false;
    /**
     * startCountdown cancels the previous timer before it replaces this field with a new one.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * timerText shows whole seconds left. statusText shows the start prompt until the first tick
     * clears it.
     */
    private TextView timerText, statusText;
    private ProgressBar progressBar;
    /**
     * Remaining countdown time in milliseconds, starting at 10 000. Each tick that runs while
     * neither flag is set stores the latest value, so a new start resumes from there instead of
     * from ten seconds.
     */
    private long countdownMillis = 10000;
    /**
     * Default shared preferences. The "pito" key gates AlertSound and the "voz" key gates every
     * voiceHelper.speak call; both count as on when missing. They are read at each use, so a
     * changed setting applies to the next sound or speech.
     */
    private SharedPreferences preferences;

    /**
     * Slots 1 to 15 each hold a title, description, GIF URL and video token. workSeconds and
     * restSeconds are text, not numbers: onCreate sets them to "20" and "15" and they are shown
     * as-is.
     */
    public static String video1, title2, desc2, gif2, video2, title3, desc3, gif3, video3,
            title4, desc4, gif4, video4, title5, desc5, gif5, video5, title6, desc6, gif6,
            video6, title7, desc7, gif7, video7, title8, desc8, gif8, video8, title9,
            desc9, gif9, video9, title10, desc10, gif10, video10, title11, desc11, gif11,
            video11, title12, desc12, gif12, video12, title13, desc13, gif13, video13,
            title14, desc14, gif14, video14, title15, desc15, gif15, video15,
            workSeconds, restSeconds, dayText;

    /**
     * Resource IDs for the day's header and the info dialog, passed straight to setText or
     * setImageResource.
     */
    public static int titleRes, descRes, coachRes, dayRes, planName, imageRes;

    // Runs (or resumes) the start countdown from the remaining time; a pause or leaving cancels it on the next tick.
    private void startCountdown() {
        // Both flags are cleared here because every stop path but onPause sets at least one of
        // them, and a flag left set would cancel the new timer on its first tick.
        paused = false;
        leaving = false;
        // Cancels a timer left from an earlier start, such as a second tap on continue while one
        // is running. Without this, the flags just cleared would let both timers tick and both
        // reach onFinish, opening ActFrags twice.
        if (countdownTimer != null) countdownTimer.cancel();
        // The total time is the saved countdownMillis and the tick interval is 100 ms.
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are read on each tick, not when they are set, so a stop takes effect
                // within one 100 ms interval, and the timer cancels itself from inside its own
                // callback.
                if (!paused && !leaving) {
                    // Integer division truncates: 9 950 ms shows "9", and anything under 1 000 ms
                    // shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // One progress step per 100 ms: 10 000 ms gives 100, and 4 560 ms gives 45.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saved so a later startCountdown resumes from here. For example, if the
                    // countdown is paused at 6 400 ms, the next start runs a 6 400 ms timer.
                    countdownMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // onFinish can still arrive if a flag is set between the last tick and the end.
                // This guard keeps a paused or departed screen from beeping, speaking or
                // navigating.
                if (paused || leaving) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                // The spoken text is title1, the first slot of the list.
                if (preferences.getBoolean("voz", true)) {
                    voiceHelper.speak(title1);
                }

                // Clears the bar in case the last tick left it above zero.
                progressBar.setProgress(0);

                Intent intent = new Intent(Dia21.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // ActFrags is started first, while this activity is still running.
                // overridePendingTransition(0, 0) removes the switch animation. finishAffinity
                // then finishes this activity and those below it in the task that share its
                // affinity, so back from ActFrags does not return here.
                finishAffinity();
            }
        }.start();

        // The start prompt is spoken on every call, right after the timer starts: on each tap on
        // continue and on the restart from onResume.
        if (preferences.getBoolean("voz", true)) {
            voiceHelper.speak(getResources().getString(R.string.start2));
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown at its next tick and keeps onPause from setting restartOnResume.
        leaving = true;
        finish();
        // Opens Plan5Est as a new screen instead of returning to whatever was below. Calling
        // startActivity after finish() still works because finish() only marks the activity as
        // finishing.
        startActivity(new Intent(this, Plan5Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Header values for day 21. These static fields are read again by InfoDialog.
        dayText = "21";
        dayRes = R.string.dia21;
        titleRes = R.string.est_warm_09;
        coachRes = R.string.est_plans_05_desc;
        descRes = R.string.Desc_estiramientob;
        planName = R.string.est_plans_05;
        imageRes = R.drawable.est_plans_05;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayText);

        // The same work time is shown on all fifteen rows; the rest time appears only in the info
        // dialog.
        workSeconds = "20";
        restSeconds = "15";

        // Each slot takes its title and description from string resources, and its GIF URL and
        // video token from ExerciseGifUrls and OpaqueTokens.
        title1 = getResources().getString(R.string.est_10);
        desc1 = getResources().getString(R.string.Desc_est_10);
        gif1 = ExerciseGifUrls.gifEst10Url;
        video1 = OpaqueTokens.videoEst10;
        title2 = getResources().getString(R.string.est_11);
        desc2 = getResources().getString(R.string.Desc_est_11);
        gif2 = ExerciseGifUrls.gifEst11Url;
        video2 = OpaqueTokens.videoEst11;
        title3 = getResources().getString(R.string.est_19);
        desc3 = getResources().getString(R.string.Desc_est_19);
        gif3 = ExerciseGifUrls.gifEst19Url;
        video3 = OpaqueTokens.videoEst19;
        title4 = getResources().getString(R.string.est_20);
        desc4 = getResources().getString(R.string.Desc_est_20);
        gif4 = ExerciseGifUrls.gifEst20Url;
        video4 = OpaqueTokens.videoEst20;
        title5 = getResources().getString(R.string.est_26);
        desc5 = getResources().getString(R.string.Desc_est_26);
        gif5 = ExerciseGifUrls.gifEst26Url;
        video5 = OpaqueTokens.videoEst26;
        title6 = getResources().getString(R.string.est_27);
        desc6 = getResources().getString(R.string.Desc_est_27);
        gif6 = ExerciseGifUrls.gifEst27Url;
        video6 = OpaqueTokens.videoEst27;
        title7 = getResources().getString(R.string.est_30);
        desc7 = getResources().getString(R.string.Desc_est_30);
        gif7 = ExerciseGifUrls.gifEst30Url;
        video7 = OpaqueTokens.videoEst30;
        title8 = getResources().getString(R.string.est_45);
        desc8 = getResources().getString(R.string.Desc_est_45);
        gif8 = ExerciseGifUrls.gifEst45Url;
        video8 = OpaqueTokens.videoEst45;
        title9 = getResources().getString(R.string.est_46);
        desc9 = getResources().getString(R.string.Desc_est_46);
        gif9 = ExerciseGifUrls.gifEst46Url;
        video9 = OpaqueTokens.videoEst46;
        // Slots 10 to 15 repeat slots 1 to 6 in the same order, so the list runs those six
        // exercises twice.
        title10 = getResources().getString(R.string.est_10);
        desc10 = getResources().getString(R.string.Desc_est_10);
        gif10 = ExerciseGifUrls.gifEst10Url;
        video10 = OpaqueTokens.videoEst10;
        title11 = getResources().getString(R.string.est_11);
        desc11 = getResources().getString(R.string.Desc_est_11);
        gif11 = ExerciseGifUrls.gifEst11Url;
        video11 = OpaqueTokens.videoEst11;
        title12 = getResources().getString(R.string.est_19);
        desc12 = getResources().getString(R.string.Desc_est_19);
        gif12 = ExerciseGifUrls.gifEst19Url;
        video12 = OpaqueTokens.videoEst19;
        title13 = getResources().getString(R.string.est_20);
        desc13 = getResources().getString(R.string.Desc_est_20);
        gif13 = ExerciseGifUrls.gifEst20Url;
        video13 = OpaqueTokens.videoEst20;
        title14 = getResources().getString(R.string.est_26);
        desc14 = getResources().getString(R.string.Desc_est_26);
        gif14 = ExerciseGifUrls.gifEst26Url;
        video14 = OpaqueTokens.videoEst26;
        title15 = getResources().getString(R.string.est_27);
        desc15 = getResources().getString(R.string.Desc_est_27);
        gif15 = ExerciseGifUrls.gifEst27Url;
        video15 = OpaqueTokens.videoEst27;

        ((TextView) findViewById(R.id.text01)).setText(title1);
        ((TextView) findViewById(R.id.text02)).setText(title2);
        ((TextView) findViewById(R.id.text03)).setText(title3);
        ((TextView) findViewById(R.id.text04)).setText(title4);
        ((TextView) findViewById(R.id.text05)).setText(title5);
        ((TextView) findViewById(R.id.text06)).setText(title6);
        ((TextView) findViewById(R.id.text07)).setText(title7);
        ((TextView) findViewById(R.id.text08)).setText(title8);
        ((TextView) findViewById(R.id.text09)).setText(title9);
        ((TextView) findViewById(R.id.text10)).setText(title10);
        ((TextView) findViewById(R.id.text11)).setText(title11);
        ((TextView) findViewById(R.id.text12)).setText(title12);
        ((TextView) findViewById(R.id.text13)).setText(title13);
        ((TextView) findViewById(R.id.text14)).setText(title14);
        ((TextView) findViewById(R.id.text15)).setText(title15);

        // The GIF view at position n gets gif n, loaded through ImageLoader with this activity as
        // the context.
        GifImageView gifView = findViewById(R.id.gif01);
        ImageLoader.with(this).load(gif1).into(gifView);
        GifImageView gifView1 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gif2).into(gifView1);
        GifImageView gifView2 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gif3).into(gifView2);
        GifImageView gifView3 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gif4).into(gifView3);
        GifImageView gifView4 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gif5).into(gifView4);
        GifImageView gifView5 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gif6).into(gifView5);
        GifImageView gifView6 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gif7).into(gifView6);
        GifImageView gifView7 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gif8).into(gifView7);
        GifImageView gifView8 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gif9).into(gifView8);
        GifImageView gifView9 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gif10).into(gifView9);
        GifImageView gifView10 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gif11).into(gifView10);
        GifImageView gifView11 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gif12).into(gifView11);
        GifImageView gifView12 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gif13).into(gifView12);
        GifImageView gifView13 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gif14).into(gifView13);
        GifImageView gifView14 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gif15).into(gifView14);

        ((TextView) findViewById(R.id.secs01)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs02)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs03)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs04)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs05)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs06)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs07)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs08)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs09)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs10)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs11)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs12)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs13)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs14)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs15)).setText(workSeconds);

        // Rows layoutEjer01 to layoutEjer15 map to slots 1 to 15 in order, and each opens the
        // detail screen for its own slot.
        LinearLayout linearLayout = findViewById(R.id.layoutEjer01);
        LinearLayout linearLayout1 = findViewById(R.id.layoutEjer02);
        LinearLayout linearLayout2 = findViewById(R.id.layoutEjer03);
        LinearLayout linearLayout3 = findViewById(R.id.layoutEjer04);
        LinearLayout linearLayout4 = findViewById(R.id.layoutEjer05);
        LinearLayout linearLayout5 = findViewById(R.id.layoutEjer06);
        LinearLayout linearLayout6 = findViewById(R.id.layoutEjer07);
        LinearLayout linearLayout7 = findViewById(R.id.layoutEjer08);
        LinearLayout linearLayout8 = findViewById(R.id.layoutEjer09);
        LinearLayout linearLayout9 = findViewById(R.id.layoutEjer10);
        LinearLayout linearLayout10 = findViewById(R.id.layoutEjer11);
        LinearLayout linearLayout11 = findViewById(R.id.layoutEjer12);
        LinearLayout linearLayout12 = findViewById(R.id.layoutEjer13);
        LinearLayout linearLayout13 = findViewById(R.id.layoutEjer14);
        LinearLayout linearLayout14 = findViewById(R.id.layoutEjer15);

        // A row tap sets both flags, so the countdown cancels at its next tick and onPause
        // schedules no restart. After coming back, the user must tap continue, which resumes from
        // the saved time.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                // The extras "titulo", "desc", "gif" and "video" carry the slot's four fields to
                // DetailActCls.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title1);
                intent.putExtra("desc", desc1);
                intent.putExtra("gif", gif1);
                intent.putExtra("video", video1);
                startActivity(intent);
            }
        });
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title2);
                intent.putExtra("desc", desc2);
                intent.putExtra("gif", gif2);
                intent.putExtra("video", video2);
                startActivity(intent);
            }
        });
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title3);
                intent.putExtra("desc", desc3);
                intent.putExtra("gif", gif3);
                intent.putExtra("video", video3);
                startActivity(intent);
            }
        });
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title4);
                intent.putExtra("desc", desc4);
                intent.putExtra("gif", gif4);
                intent.putExtra("video", video4);
                startActivity(intent);
            }
        });
        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title5);
                intent.putExtra("desc", desc5);
                intent.putExtra("gif", gif5);
                intent.putExtra("video", video5);
                startActivity(intent);
            }
        });
        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title6);
                intent.putExtra("desc", desc6);
                intent.putExtra("gif", gif6);
                intent.putExtra("video", video6);
                startActivity(intent);
            }
        });
        linearLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title7);
                intent.putExtra("desc", desc7);
                intent.putExtra("gif", gif7);
                intent.putExtra("video", video7);
                startActivity(intent);
            }
        });
        linearLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title8);
                intent.putExtra("desc", desc8);
                intent.putExtra("gif", gif8);
                intent.putExtra("video", video8);
                startActivity(intent);
            }
        });
        linearLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title9);
                intent.putExtra("desc", desc9);
                intent.putExtra("gif", gif9);
                intent.putExtra("video", video9);
                startActivity(intent);
            }
        });
        linearLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gif10);
                intent.putExtra("video", video10);
                startActivity(intent);
            }
        });
        linearLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gif11);
                intent.putExtra("video", video11);
                startActivity(intent);
            }
        });
        linearLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gif12);
                intent.putExtra("video", video12);
                startActivity(intent);
            }
        });
        linearLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gif13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }
        });
        linearLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });
        // Last row, slot 15, which holds the same exercise as slot 6.
        linearLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Turned half a turn, so the bar is drawn reversed as it counts down.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // The start prompt stays until the first tick of a running countdown replaces it with an
        // empty string.
        statusText.setText(R.string.start);

        // The speaker is ready before any handler that speaks can be triggered.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the info and edit buttons, this sets no flag, so a running countdown
                // keeps going while the menu is shown.
                new MenuDialog(Dia21.this);
            }
        });

        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set. onPause then sees a flag and schedules no restart, so the
                // countdown stays stopped after settings close until continue is tapped.
                paused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses first so the countdown stops within one tick while the dialog is open.
                paused = true;
                new InfoDialog(Dia21.this);
            }
        });

        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes from countdownMillis. This is the only control that clears both flags.
                startCountdown();
            }
        });

        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    voiceHelper.speak(getResources().getString(R.string.sn_pause));
                }
                // Speech comes first, then the flag. The timer stops at its next tick, so the
                // readout and bar keep their last values until continue is tapped.
                paused = true;
            }
        });

        onNewIntent(getIntent());
    }

    /**
     * Builds and shows the dialog entirely in its constructor; callers discard the object. The
     * dialog reads the static day fields, so it shows whatever onCreate last wrote.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so the back key dismisses it as well as the OK button.
            dialog.setCancelable(true);
            // A transparent window background leaves only the layout's own drawing visible. The
            // window then spans the full width, wraps its height and is anchored at the bottom
            // with DialogAnimation.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayText);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planName);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(workSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);

            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing does not clear paused, so the countdown stays stopped until
                    // continue is tapped.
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
            // This runs only for a countdown that neither flag has stopped. It cancels the timer
            // at once instead of waiting for the next tick, and countdownMillis keeps the last
            // ticked value for the restart.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set only by onPause, so a countdown the user stopped or left is never restarted here.
        if (restartOnResume) {
            // Cleared before restarting, so a later resume without a fresh onPause does not start
            // the countdown again.
            restartOnResume = false;
            // startCountdown clears both flags, builds a timer from the saved remaining time, and
            // speaks the start prompt again if voice is on.
            startCountdown();
        }
    }
}
