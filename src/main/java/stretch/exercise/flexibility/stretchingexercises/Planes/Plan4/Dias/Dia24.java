/*
 * Shows the overview screen for day 24 of a stretching plan and runs a short start countdown
 * before the routine begins. onCreate fills public static fields with the day's labels and fifteen
 * exercises (title, description, GIF URL, video token), binds them to the list rows, and wires
 * each row to a detail screen. The countdown lives in startTimer: each tick updates the timer text
 * and progress bar and stores the time left; when it ends, the activity opens ActFrags and calls
 * finishAffinity. The paused and finishing flags are shared by the tick callback, the buttons and
 * the lifecycle methods. Those flags decide whether the countdown stops, is restarted on resume,
 * or may launch the routine.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias;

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
 * Countdown state lives in instance fields, but the day's content goes into static fields, so
 * every run of onCreate overwrites those values for all readers.
 */
public class Dia24 extends AppCompatActivity  {

    /**
     * GIF URLs for exercises 2 to 15, taken from ExerciseGifUrls in onCreate; exercise 1's URL is
     * declared with the single values further down. Being public and static, they stay set after
     * this activity finishes until another onCreate overwrites them.
     */
    public static String exercise2Gif, exercise3Gif, exercise4Gif, exercise5Gif, exercise6Gif,
            exercise7Gif, exercise8Gif, exercise9Gif, exercise10Gif, exercise11Gif, exercise12Gif, exercise13Gif, exercise14Gif, exercise15Gif;

    /**
     * Video tokens from OpaqueTokens, passed unchanged under the "video" extra when a row opens
     * DetailActCls.
     */
    public static String exercise1Video, exercise2Video, exercise3Video, exercise4Video, exercise5Video,
            exercise6Video, exercise7Video, exercise8Video, exercise9Video, exercise10Video, exercise11Video,
            exercise12Video, exercise13Video, exercise14Video, exercise15Video;

    /**
     * Titles resolved from string resources. Each one labels its row and goes out as the "titulo"
     * extra, and exercise1Title is also spoken when the countdown ends.
     */
    public static String exercise1Title, exercise2Title, exercise3Title, exercise4Title, exercise5Title,
            exercise6Title, exercise7Title, exercise8Title, exercise9Title, exercise10Title, exercise11Title, exercise12Title, exercise13Title,
            exercise14Title,exercise15Title;

    /**
     * Descriptions are sent only as the "desc" extra; this screen never displays them.
     */
    public static String exercise1Desc, exercise2Desc, exercise3Desc, exercise4Desc, exercise5Desc,
            exercise6Desc, exercise7Desc, exercise8Desc, exercise9Desc, exercise10Desc,
            exercise11Desc, exercise12Desc, exercise13Desc, exercise14Desc, exercise15Desc;

    /**
     * secondsPerExercise and secondsPerRest are text that is only displayed, in the rows and the
     * info dialog; the countdown here never reads them and runs on remainingMillis instead.
     */
    public static String exercise1Gif, secondsPerExercise, secondsPerRest, dayNumber;

    /**
     * Resource IDs, used through setText(int) and setImageResource, so they must hold generated R
     * identifiers rather than literal numbers.
     */
    public static int drawableRes, routineTitleRes, descriptionRes, coachDescriptionRes, dayNameRes, planesNameRes;

    private TextView timerText;
    private TextView statusText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * Created and initialised in onCreate. Every speak call comes from a click or lifecycle
     * callback that runs after that, so it is set by then.
     */
    private TtsSpeaker voice = null;
    /**
     * Set by the pause, info, edit and row buttons. While set, the next tick cancels the countdown
     * and onFinish returns early. Only startTimer clears it.
     */
    private boolean paused = false;
    /**
     * Set when leaving the screen through back, close or a row's detail view. Like paused, it
     * stops the countdown; it also keeps onPause from scheduling a restart.
     */
    private boolean finishing = false;
    /**
     * Only handle to the live countdown; startTimer cancels the old one before assigning a new
     * one.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in milliseconds. It starts at 10000 and each tick overwrites it, so a countdown
     * stopped by pause resumes from the last tick instead of from ten seconds; nothing in this
     * class sets it back to 10000.
     */
    private long remainingMillis = 10000;

    private void startTimer() {
        // Counts down the remaining time, then opens the routine.
        paused = false;
        finishing = false;
        // Cancels any earlier countdown before the reference is replaced, since after that it
        // could no longer be reached to stop it.
        if (countdownTimer != null) countdownTimer.cancel();
        // Counts from the stored remainingMillis, so a countdown that was paused or interrupted by
        // onPause continues where it stopped.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Stopping is lazy: the buttons only set flags, and the timer cancels itself here
                // on its next tick. It does so without touching the views or remainingMillis, so
                // the saved time stays at the previous tick.
                if (paused || finishing) {
                    cancel();
                } else {
                    // Integer division truncates: 9950 ms shows 9, and 999 ms already shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // One progress unit per 100 ms: 10000 ms gives 100 and 7350 ms gives 73, so
                    // the bar drains from 100 toward 0 as time runs out.
                    int progress = (int) (millisUntilFinished/100);
                    progressBar.setProgress(progress);
                    // Saving the value here is what lets startTimer resume after a pause or an
                    // onPause restart.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Guards against a finish that arrives after pause or exit, which would otherwise
                // open the routine from a screen the user has left.
                if (paused || finishing) return;
                // "pito" defaults to true, so the alert plays unless the setting is stored as
                // false.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                // "voz" also defaults to true; when it is on, the title of exercise 1, set in
                // onCreate, is spoken.
                if (preferences.getBoolean("voz", true)) {
                    final String text = exercise1Title;
                    voice.speak(text);
                }
                progressBar.setProgress(0);
                // The intent carries no extras.
                Intent intent = new Intent(Dia24.this, ActFrags.class);
                startActivity(intent);
                // Passing zero for both animations makes the switch instant.
                overridePendingTransition(0, 0);
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity, so back from the routine does not land on this countdown again.
                finishAffinity();
            }
        }.start();
        // The start prompt is spoken on every call, so resuming from pause, tapping continue again
        // and restarting from onResume each repeat it.
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            voice.speak(text);
        }
    }

    @Override
    public void onBackPressed() {
        // Setting finishing before leaving stops a running countdown on its next tick, keeps
        // onFinish from opening the routine, and keeps onPause from scheduling a restart.
        finishing = true;
        finish();
        // Starts Plan4Est as a new activity instead of relying on what lies below this one in the
        // back stack.
        startActivity(new Intent(this, Plan4Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locked to portrait, so turning the device does not recreate the activity and reset the
        // countdown kept in instance fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // These day descriptors are written to static fields that InfoDialog reads later, so they
        // must be set before the info button can be used.
        dayNumber = "24";
        dayNameRes = R.string.dia24;
        routineTitleRes = R.string.est_warm_02;
        coachDescriptionRes = R.string.est_plans_04_desc;
        descriptionRes = R.string.Desc_estiramientoa;
        planesNameRes = R.string.est_plans_04;
        drawableRes = R.drawable.est_plans_04;

        ImageView imageView = this.findViewById(R.id.image);
        imageView.setImageResource(drawableRes);

        TextView title = this.findViewById(R.id.titulo);
        title.setText(routineTitleRes);

        TextView desc = this.findViewById(R.id.desc);
        desc.setText(descriptionRes);

        TextView textDia = this.findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // Kept as strings so they can go straight into setText(CharSequence); an int here would
        // hit setText(int) and be treated as a resource ID.
        secondsPerExercise = "30";
        secondsPerRest = "15";

        // Each exercise is a set of four values (title, description, GIF URL, video token) that
        // share one resource suffix; changing one means changing all four together.
        exercise1Title = getResources().getString(R.string.est_04);
        exercise1Desc = getResources().getString(R.string.Desc_est_04);
        exercise1Gif = ExerciseGifUrls.gifEst04Url;
        exercise1Video = OpaqueTokens.tokenEst04;

        exercise2Title = getResources().getString(R.string.est_05);
        exercise2Desc = getResources().getString(R.string.Desc_est_05);
        exercise2Gif = ExerciseGifUrls.gifEst05Url;
        exercise2Video = OpaqueTokens.tokenEst05;

        exercise3Title = getResources().getString(R.string.est_30);
        exercise3Desc = getResources().getString(R.string.Desc_est_30);
        exercise3Gif = ExerciseGifUrls.gifEst30Url;
        exercise3Video = OpaqueTokens.tokenEst30;

        exercise4Title = getResources().getString(R.string.est_39);
        exercise4Desc = getResources().getString(R.string.Desc_est_39);
        exercise4Gif = ExerciseGifUrls.gifEst39Url;
        exercise4Video = OpaqueTokens.tokenEst39;

        exercise5Title = getResources().getString(R.string.est_40);
        exercise5Desc = getResources().getString(R.string.Desc_est_40);
        exercise5Gif = ExerciseGifUrls.gifEst40Url;
        exercise5Video = OpaqueTokens.tokenEst40;

        exercise6Title = getResources().getString(R.string.est_50);
        exercise6Desc = getResources().getString(R.string.Desc_est_50);
        exercise6Gif = ExerciseGifUrls.gifEst50Url;
        exercise6Video = OpaqueTokens.tokenEst50;

        exercise7Title = getResources().getString(R.string.est_51);
        exercise7Desc = getResources().getString(R.string.Desc_est_51);
        exercise7Gif = ExerciseGifUrls.gifEst51Url;
        exercise7Video = OpaqueTokens.tokenEst51;

        // Exercises 8 to 14 repeat exercises 1 to 7 in the same order, and exercise 15 repeats
        // exercise 1, so the list is the first seven twice followed by the first again.
        exercise8Title = getResources().getString(R.string.est_04);
        exercise8Desc = getResources().getString(R.string.Desc_est_04);
        exercise8Gif = ExerciseGifUrls.gifEst04Url;
        exercise8Video = OpaqueTokens.tokenEst04;

        exercise9Title = getResources().getString(R.string.est_05);
        exercise9Desc = getResources().getString(R.string.Desc_est_05);
        exercise9Gif = ExerciseGifUrls.gifEst05Url;
        exercise9Video = OpaqueTokens.tokenEst05;

        exercise10Title = getResources().getString(R.string.est_30);
        exercise10Desc = getResources().getString(R.string.Desc_est_30);
        exercise10Gif = ExerciseGifUrls.gifEst30Url;
        exercise10Video = OpaqueTokens.tokenEst30;

        exercise11Title = getResources().getString(R.string.est_39);
        exercise11Desc = getResources().getString(R.string.Desc_est_39);
        exercise11Gif = ExerciseGifUrls.gifEst39Url;
        exercise11Video = OpaqueTokens.tokenEst39;

        exercise12Title = getResources().getString(R.string.est_40);
        exercise12Desc = getResources().getString(R.string.Desc_est_40);
        exercise12Gif = ExerciseGifUrls.gifEst40Url;
        exercise12Video = OpaqueTokens.tokenEst40;

        exercise13Title = getResources().getString(R.string.est_50);
        exercise13Desc = getResources().getString(R.string.Desc_est_50);
        exercise13Gif = ExerciseGifUrls.gifEst50Url;
        exercise13Video = OpaqueTokens.tokenEst50;

        exercise14Title = getResources().getString(R.string.est_51);
        exercise14Desc = getResources().getString(R.string.Desc_est_51);
        exercise14Gif = ExerciseGifUrls.gifEst51Url;
        exercise14Video = OpaqueTokens.tokenEst51;

        exercise15Title = getResources().getString(R.string.est_04);
        exercise15Desc = getResources().getString(R.string.Desc_est_04);
        exercise15Gif = ExerciseGifUrls.gifEst04Url;
        exercise15Video = OpaqueTokens.tokenEst04;

        // Rows are reached through the fixed IDs text01 to text15 in activity_clase_est_planes;
        // the layout, not a list, decides how many rows exist.
        TextView ejer01 = findViewById(R.id.text01);
        ejer01.setText(exercise1Title);
        TextView ejer02 = findViewById(R.id.text02);
        ejer02.setText(exercise2Title);
        TextView ejer03 = findViewById(R.id.text03);
        ejer03.setText(exercise3Title);
        TextView ejer04 = findViewById(R.id.text04);
        ejer04.setText(exercise4Title);
        TextView ejer05 = findViewById(R.id.text05);
        ejer05.setText(exercise5Title);
        TextView ejer06 = findViewById(R.id.text06);
        ejer06.setText(exercise6Title);
        TextView ejer07 = findViewById(R.id.text07);
        ejer07.setText(exercise7Title);
        TextView ejer08 = findViewById(R.id.text08);
        ejer08.setText(exercise8Title);
        TextView ejer09 = findViewById(R.id.text09);
        ejer09.setText(exercise9Title);
        TextView ejer10 = findViewById(R.id.text10);
        ejer10.setText(exercise10Title);
        TextView ejer11 = findViewById(R.id.text11);
        ejer11.setText(exercise11Title);
        TextView ejer12 = findViewById(R.id.text12);
        ejer12.setText(exercise12Title);
        TextView ejer13 = findViewById(R.id.text13);
        ejer13.setText(exercise13Title);
        TextView ejer14 = findViewById(R.id.text14);
        ejer14.setText(exercise14Title);
        TextView ejer15 = findViewById(R.id.text15);
        ejer15.setText(exercise15Title);

        // ImageLoader loads each URL into its row's GifImageView. Because exercises repeat, the
        // same URL is requested more than once.
        GifImageView gif01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(exercise1Gif).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(exercise2Gif).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(exercise3Gif).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(exercise4Gif).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(exercise5Gif).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(exercise6Gif).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(exercise7Gif).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(exercise8Gif).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(exercise9Gif).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(exercise10Gif).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(exercise11Gif).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(exercise12Gif).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(exercise13Gif).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(exercise14Gif).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(exercise15Gif).into(gif15);

        // Every row shows the same secondsPerExercise value.
        TextView segundos01 = findViewById(R.id.secs01);
        segundos01.setText(secondsPerExercise);
        TextView segundos02 = findViewById(R.id.secs02);
        segundos02.setText(secondsPerExercise);
        TextView segundos03 = findViewById(R.id.secs03);
        segundos03.setText(secondsPerExercise);
        TextView segundos04 = findViewById(R.id.secs04);
        segundos04.setText(secondsPerExercise);
        TextView segundos05 = findViewById(R.id.secs05);
        segundos05.setText(secondsPerExercise);
        TextView segundos06 = findViewById(R.id.secs06);
        segundos06.setText(secondsPerExercise);
        TextView segundos07 = findViewById(R.id.secs07);
        segundos07.setText(secondsPerExercise);
        TextView segundos08 = findViewById(R.id.secs08);
        segundos08.setText(secondsPerExercise);
        TextView segundos09 = findViewById(R.id.secs09);
        segundos09.setText(secondsPerExercise);
        TextView segundos10 = findViewById(R.id.secs10);
        segundos10.setText(secondsPerExercise);
        TextView segundos11 = findViewById(R.id.secs11);
        segundos11.setText(secondsPerExercise);
        TextView segundos12 = findViewById(R.id.secs12);
        segundos12.setText(secondsPerExercise);
        TextView segundos13 = findViewById(R.id.secs13);
        segundos13.setText(secondsPerExercise);
        TextView segundos14 = findViewById(R.id.secs14);
        segundos14.setText(secondsPerExercise);
        TextView segundos15 = findViewById(R.id.secs15);
        segundos15.setText(secondsPerExercise);

        LinearLayout ejercicio01 = findViewById(R.id.layoutEjer01);
        LinearLayout ejercicio02 = findViewById(R.id.layoutEjer02);
        LinearLayout ejercicio03 = findViewById(R.id.layoutEjer03);
        LinearLayout ejercicio04 = findViewById(R.id.layoutEjer04);
        LinearLayout ejercicio05 = findViewById(R.id.layoutEjer05);
        LinearLayout ejercicio06 = findViewById(R.id.layoutEjer06);
        LinearLayout ejercicio07 = findViewById(R.id.layoutEjer07);
        LinearLayout ejercicio08 = findViewById(R.id.layoutEjer08);
        LinearLayout ejercicio09 = findViewById(R.id.layoutEjer09);
        LinearLayout ejercicio10 = findViewById(R.id.layoutEjer10);
        LinearLayout ejercicio11 = findViewById(R.id.layoutEjer11);
        LinearLayout ejercicio12 = findViewById(R.id.layoutEjer12);
        LinearLayout ejercicio13 = findViewById(R.id.layoutEjer13);
        LinearLayout ejercicio14 = findViewById(R.id.layoutEjer14);
        LinearLayout ejercicio15 = findViewById(R.id.layoutEjer15);

        // Each row handler sets both flags before leaving, so a running countdown cancels on its
        // next tick and onPause does not schedule a restart. After returning, the countdown stays
        // stopped until continue calls startTimer.
        ejercicio01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                // The extra keys "titulo", "desc", "gif" and "video" are the link with
                // DetailActCls; renaming a key here alone breaks that link.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise1Title);
                intent.putExtra("desc", exercise1Desc);
                intent.putExtra("gif", exercise1Gif);
                intent.putExtra("video", exercise1Video);
                startActivity(intent);
            }
        });

        ejercicio02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise2Title);
                intent.putExtra("desc", exercise2Desc);
                intent.putExtra("gif", exercise2Gif);
                intent.putExtra("video", exercise2Video);
                startActivity(intent);
            }
        });

        ejercicio03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise3Title);
                intent.putExtra("desc", exercise3Desc);
                intent.putExtra("gif", exercise3Gif);
                intent.putExtra("video", exercise3Video);
                startActivity(intent);
            }
        });

        ejercicio04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise4Title);
                intent.putExtra("desc", exercise4Desc);
                intent.putExtra("gif", exercise4Gif);
                intent.putExtra("video", exercise4Video);
                startActivity(intent);
            }
        });

        ejercicio05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise5Title);
                intent.putExtra("desc", exercise5Desc);
                intent.putExtra("gif", exercise5Gif);
                intent.putExtra("video", exercise5Video);
                startActivity(intent);
            }
        });

        ejercicio06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise6Title);
                intent.putExtra("desc", exercise6Desc);
                intent.putExtra("gif", exercise6Gif);
                intent.putExtra("video", exercise6Video);
                startActivity(intent);
            }
        });

        ejercicio07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise7Title);
                intent.putExtra("desc", exercise7Desc);
                intent.putExtra("gif", exercise7Gif);
                intent.putExtra("video", exercise7Video);
                startActivity(intent);
            }
        });

        ejercicio08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise8Title);
                intent.putExtra("desc", exercise8Desc);
                intent.putExtra("gif", exercise8Gif);
                intent.putExtra("video", exercise8Video);
                startActivity(intent);
            }
        });

        ejercicio09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise9Title);
                intent.putExtra("desc", exercise9Desc);
                intent.putExtra("gif", exercise9Gif);
                intent.putExtra("video", exercise9Video);
                startActivity(intent);
            }
        });

        ejercicio10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise10Title);
                intent.putExtra("desc", exercise10Desc);
                intent.putExtra("gif", exercise10Gif);
                intent.putExtra("video", exercise10Video);
                startActivity(intent);
            }
        });

        ejercicio11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise11Title);
                intent.putExtra("desc", exercise11Desc);
                intent.putExtra("gif", exercise11Gif);
                intent.putExtra("video", exercise11Video);
                startActivity(intent);
            }
        });

        ejercicio12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise12Title);
                intent.putExtra("desc", exercise12Desc);
                intent.putExtra("gif", exercise12Gif);
                intent.putExtra("video", exercise12Video);
                startActivity(intent);
            }
        });

        ejercicio13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise13Title);
                intent.putExtra("desc", exercise13Desc);
                intent.putExtra("gif", exercise13Gif);
                intent.putExtra("video", exercise13Video);
                startActivity(intent);
            }
        });

        ejercicio14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise14Title);
                intent.putExtra("desc", exercise14Desc);
                intent.putExtra("gif", exercise14Gif);
                intent.putExtra("video", exercise14Video);
                startActivity(intent);
            }
        });

        // The last row shows exercise 15, whose content is the same as exercise 1.
        ejercicio15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                finishing = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exercise15Title);
                intent.putExtra("desc", exercise15Desc);
                intent.putExtra("gif", exercise15Gif);
                intent.putExtra("video", exercise15Video);
                startActivity(intent);
            }
        });

        progressBar = this.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn mirrored and drains toward the opposite end.
        progressBar.setRotation(180);
        timerText = this.findViewById(R.id.timer);
        statusText = this.findViewById(R.id.timer2);
        // statusText starts with the start prompt; the first tick of a running countdown clears
        // it.
        statusText.setText(R.string.start);

        // Must be ready before any startTimer call, since startTimer speaks through it. That holds
        // because startTimer runs only from clicks and onResume.
        voice = new TtsSpeaker();
        voice.init(this);

        ImageView close = this.findViewById(R.id.buttonClose);
        // Close reuses onBackPressed, so it also sets finishing and returns to Plan4Est.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });

        ImageView menu = this.findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the menu leaves paused untouched, so the countdown keeps running while
                // it is shown.
                new MenuDialog(Dia24.this);
            }
        });

        ImageView editar = this.findViewById(R.id.buttonEditar);
        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, so the countdown stops. Because onPause checks !paused, no
                // restart is scheduled either, and the user resumes with continue after coming
                // back.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners are attached. That is fine because it is read only inside
        // clicks and timer callbacks, which cannot run before onCreate returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView informacion = this.findViewById(R.id.buttonInfo);
        informacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the dialog does not clear paused, so the countdown stays stopped
                // until continue is pressed.
                paused = true;
                new InfoDialog(Dia24.this);
            }
        });

        ImageView continuar = this.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // startTimer clears both flags and resumes from remainingMillis. Tapping continue
                // while a countdown runs cancels that one and starts over from the same time left,
                // speaking the start prompt again.
                startTimer();
            }
        });


        ImageView pausa = this.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The pause prompt is spoken even when no countdown is running.
                if (preferences.getBoolean("voz", true)) {
                    final String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
                // The running countdown cancels on its next tick, and remainingMillis keeps the
                // last tick's value for continue.
                paused = true;
            }
        });

        // Hands the launching intent to onNewIntent; this class does not override it, so the
        // inherited handling applies.
        onNewIntent(getIntent());
    }

    /**
     * Builds and shows the day's info sheet as soon as it is constructed. Callers keep no
     * reference to it; it closes from the OK button or, being cancelable, with back.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The window is sized after setContentView: full width, with height wrapping the
            // content; the next lines anchor it to the bottom and apply the DialogAnimation style.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView dia = dialog.findViewById(R.id.textDia);
            // Reads the static fields set in onCreate. The int fields go through setText(int) as
            // resource IDs; dayNumber and the seconds fields are plain text.
            dia.setText(dayNumber);

            TextView plan = dialog.findViewById(R.id.textPlanes);
            plan.setText(planesNameRes);

            TextView routineTitle = dialog.findViewById(R.id.textRutina);
            routineTitle.setText(routineTitleRes);

            TextView desc = dialog.findViewById(R.id.textDesc);
            desc.setText(descriptionRes);

            TextView exerciseTime = dialog.findViewById(R.id.textTimeEx);
            exerciseTime.setText(secondsPerExercise);

            TextView restTime = dialog.findViewById(R.id.textTimeRest);
            restTime.setText(secondsPerRest);

            TextView description = dialog.findViewById(R.id.textCoach);
            description.setText(coachDescriptionRes);

            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Shown straight from the constructor, so "new InfoDialog(...)" alone is enough to
            // display it.
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finishing) {
            countdownTimer.cancel();
            // The flag is set only for a countdown stopped here. A countdown the user had already
            // paused is not started on return.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            // Cleared before the restart, so a later pause and resume of the screen does not
            // trigger a second restart on its own.
            restartOnResume = false;
            // startTimer resumes from the remainingMillis saved before onPause and speaks the
            // start prompt again.
            startTimer();
        }
    }

}
