/*
 * Shows day 27 of a stretching plan. onCreate fills the class's public static fields with the
 * day's labels and, for fifteen exercises, a title, description, GIF URL and video value, writes
 * them into the layout, and makes each exercise row open DetailActCls with that exercise's data.
 * startCountdown builds a CountdownTimer that runs for countdownMillis, updating the seconds text
 * and the progress bar on each 100 ms tick. When it finishes it can play a sound and speak, then
 * opens ActFrags and closes this task's stack. Every listener shares the paused and leaving flags:
 * setting either makes the next tick cancel the timer, and countdownMillis keeps the remaining
 * time so the continue button resumes from there.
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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * No countdown runs when the screen first opens, because restartOnResume starts false; the first
 * run always comes from the continue button.
 */
public class Dia27 extends AppCompatActivity {

    /**
     * Holds the remaining whole seconds, rewritten on every tick.
     */
    private TextView timerText;

    /**
     * Shows the start prompt set in onCreate until the first tick clears it.
     */
    private TextView statusText;
    /**
     * Set to the remaining milliseconds divided by 100 on each tick, and to 0 when the countdown
     * finishes normally.
     */
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read at each use: "pito" gates the alert sound and "voz" gates
     * speech, and both count as true when unset.
     */
    private SharedPreferences preferences;
    /**
     * Created and initialised in onCreate; it is only used from listeners and timer callbacks,
     * which run after that.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by the pause, edit and info buttons and by row taps, and cleared only by startCountdown.
     * While it is true, the next tick cancels the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set by row taps and the back path. Within this class it has the same effect on the timer as
     * paused, and onPause checks both flags.
     */
    private boolean leaving = false;
    /**
     * Replaced on each startCountdown; it stays non-null after cancel, so whether it is running is
     * judged by the flags.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Remaining countdown time in milliseconds, starting at 10000 (10 s). Each tick stores
     * millisUntilFinished here, so a restart continues from the last tick: pausing at 6240 ms
     * means the next run counts 6240 ms.
     */
    private long countdownMillis = 10000;



/**
 * Clears both flags, replaces any earlier timer with one that ticks every 100 ms over the
 * remaining countdownMillis, and then announces the start by voice if speech is on. The continue
 * button and onResume call it.
 */
private void startCountdown() {
    paused = false;
    leaving = false;

    // Cancelling the old timer first keeps two timers from ticking together and both writing
    // countdownMillis and the views.
    if (countdownTimer != null) countdownTimer.cancel();
    countdownTimer = new CountdownTimer(countdownMillis, 100) {

        @Override
        public void onFinish() {
            // A flag set after the last tick is only seen here, so this check keeps a stopped
            // countdown from opening the next screen.
            if (paused || leaving) return;
            // The alert sound plays only while "pito" is on or unset.
            if (preferences.getBoolean("pito", true))
                AlertSound.playAlert(getApplicationContext());
            // With speech on, the first exercise's title is read aloud as the countdown ends.
            if (preferences.getBoolean("voz", true)){
                // Leer el texto 1
                String speakTitl = title1;
                voiceHelper.speak(speakTitl);
            }
            // Progress is reset only on a normal finish; a stopped countdown keeps its last value.
            progressBar.setProgress(0);
            // Crear un Intent para iniciar la actividad
            Intent intent = new Intent(Dia27.this, ActFrags.class);
            // Iniciar la actividad con startActivity()
            Dia27.this.startActivity(intent);
            // Both transition animations are suppressed, so the switch to ActFrags shows no
            // animation.
            overridePendingTransition(0, 0);
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity, so back from ActFrags does not return here.
            finishAffinity();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The pause actions only set a flag. The timer stops at its next tick, about 100 ms
            // later at most, and that tick leaves the views and countdownMillis untouched.
            if (paused || leaving) {
                cancel();
                return;
            }

            // Convertir milisegundos a segundos
            long seconds = millisUntilFinished / 1000;
            // Integer division truncates: 4321 ms shows 4, and the last 999 ms show 0.
            timerText.setText(String.valueOf(seconds));
            // Clears the start prompt written in onCreate.
            statusText.setText("");

            // 4321 ms gives progress 43; a fresh 10000 ms run starts at 100 or just under.
            int progreso = (int) (millisUntilFinished / 100);
// Actualiza el ProgressBar
            progressBar.setProgress(progreso);
            // Saved so that the next startCountdown resumes from this point rather than from 10 s.
            countdownMillis = millisUntilFinished;
        }
    }.start();
    // The start phrase is spoken on every call, including a restart from onResume and a continue
    // press while the timer is running.
    if (preferences.getBoolean("voz", true)) {
        String speak = getResources().getString(R.string.start2);
        voiceHelper.speak(speak);
    }
}


    /**
     * Static, so the values belong to the class, not to one screen, and each onCreate overwrites
     * them. The int fields are string or drawable resource ids; InfoDialog reads several of these
     * fields.
     */
    public static int routineTitleRes,planNameRes, dayNameRes, descriptionRes, coachDescriptionRes;
    public static String dayNumber , exerciseSeconds, restSeconds;
    public static int imageRes;
    /**
     * Numbered 1 to 15 to match the views text01 to text15, gif01 to gif15 and layoutEjer01 to
     * layoutEjer15.
     */
    public static String title1, title2, title3,title4,title5, title6, title7, title8,title9, title10, title11, title12, title13, title14, title15;
    public static String  description1, description2,description3,description4,description5, description6, description7, description8, description9, description10, description11, description12, description13, description14, description15;
    public static String gifUrl1,gifUrl2, gifUrl3, gifUrl4, gifUrl5, gifUrl6, gifUrl7, gifUrl8,gifUrl9, gifUrl10,gifUrl11,gifUrl12,gifUrl13, gifUrl14, gifUrl15;
    /**
     * Filled from OpaqueTokens and sent unchanged as the "video" extra to DetailActCls.
     */
    public static String videoUrl1, videoUrl2, videoUrl3, videoUrl4, videoUrl5,  videoUrl6, videoUrl7, videoUrl8,videoUrl9, videoUrl10,videoUrl11,videoUrl12,videoUrl13, videoUrl14, videoUrl15;

    /**
     * Setting leaving first makes a running countdown cancel at its next tick and keeps onPause
     * from scheduling a restart. This screen then closes and Plan4Est opens. The close button
     * takes this same path.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent intent = new Intent(this, Plan4Est.class);
        startActivity(intent);
    }


    /**
     * Building an instance is the whole action: the constructor creates, styles, fills and shows
     * the dialog. The int fields it passes to setText are resource ids, so onCreate must set them
     * first, and only the info button, wired in onCreate, builds it.
     */
    public class InfoDialog{
        InfoDialog(Context context){
            final Dialog dialog = new Dialog(context);
            // A window feature must be requested before setContentView, so this comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog can be closed with the back key as well as with the OK button.
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background and shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Sets full screen width and a height that wraps the content.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // The dialog sits at the bottom of the screen and opens with the DialogAnimation
            // style.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView)dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView)dialog.findViewById(R.id.textPlanes)).setText(planNameRes);
            ((TextView)dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView)dialog.findViewById(R.id.textDesc)).setText(descriptionRes);
            ((TextView)dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView)dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView)dialog.findViewById(R.id.textCoach)).setText(coachDescriptionRes);
            ((Button)dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // The dialog shows at once; no caller keeps a reference to it.
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fixes the screen to portrait whatever the device orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);



        // Values shown as they are stay strings, while labels that come from resources are stored
        // as ids.
        dayNumber= "27";
        dayNameRes= R.string.dia27;
        routineTitleRes= R.string.est_warm_02;
        coachDescriptionRes=R.string.est_plans_04_desc;
        descriptionRes=R.string.Desc_estiramientoa;
        planNameRes=R.string.est_plans_04;
        imageRes= R.drawable.est_plans_04;

        ((ImageView)findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView)findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView)findViewById(R.id.desc)).setText(descriptionRes);
        ((TextView)findViewById(R.id.textDia)).setText(dayNumber);

        // Shown as text in every row and in the info dialog only; the countdown uses
        // countdownMillis, not these values.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Each exercise takes its title and description from string resources, its GIF from
        // ExerciseGifUrls and its video value from OpaqueTokens.
        title1 = getResources().getString(R.string.est_07);
        description1 = getResources().getString(R.string.Desc_est_07);
        gifUrl1 = ExerciseGifUrls.gifEst07Url;
        videoUrl1 = OpaqueTokens.est07Token;

        title2 = getResources().getString(R.string.est_28);
        description2 = getResources().getString(R.string.Desc_est_28);
        gifUrl2 = ExerciseGifUrls.gifEst28Url;
        videoUrl2 = OpaqueTokens.est28Token;

        title3 = getResources().getString(R.string.est_29);
        description3 = getResources().getString(R.string.Desc_est_29);
        gifUrl3 = ExerciseGifUrls.gifEst29Url;
        videoUrl3 = OpaqueTokens.est29Token;

        title4 = getResources().getString(R.string.est_33);
        description4 = getResources().getString(R.string.Desc_est_33);
        gifUrl4 = ExerciseGifUrls.gifEst33Url;
        videoUrl4 = OpaqueTokens.est33Token;

        title5 = getResources().getString(R.string.est_34);
        description5 = getResources().getString(R.string.Desc_est_34);
        gifUrl5 = ExerciseGifUrls.gifEst34Url;
        videoUrl5 = OpaqueTokens.est34Token;

        title6 = getResources().getString(R.string.est_35);
        description6 = getResources().getString(R.string.Desc_est_35);
        gifUrl6 = ExerciseGifUrls.gifEst35Url;
        videoUrl6 = OpaqueTokens.est35Token;

        title7 = getResources().getString(R.string.est_36);
        description7 = getResources().getString(R.string.Desc_est_36);
        gifUrl7 = ExerciseGifUrls.gifEst36Url;
        videoUrl7 = OpaqueTokens.est36Token;

        title8 = getResources().getString(R.string.est_37);
        description8 = getResources().getString(R.string.Desc_est_37);
        gifUrl8 = ExerciseGifUrls.gifEst37Url;
        videoUrl8 = OpaqueTokens.est37Token;

        title9 = getResources().getString(R.string.est_38);
        description9 = getResources().getString(R.string.Desc_est_38);
        gifUrl9 = ExerciseGifUrls.gifEst38Url;
        videoUrl9 = OpaqueTokens.est38Token;

        title10 = getResources().getString(R.string.est_43);
        description10 = getResources().getString(R.string.Desc_est_43);
        gifUrl10 = ExerciseGifUrls.gifEst43Url;
        videoUrl10 = OpaqueTokens.est43Token;

        title11 = getResources().getString(R.string.est_44);
        description11 = getResources().getString(R.string.Desc_est_44);
        gifUrl11 = ExerciseGifUrls.gifEst44Url;
        videoUrl11 = OpaqueTokens.est44Token;

        title12 = getResources().getString(R.string.est_56);
        description12 = getResources().getString(R.string.Desc_est_56);
        gifUrl12 = ExerciseGifUrls.gifEst56Url;
        videoUrl12 = OpaqueTokens.est56Token;

        title13 = getResources().getString(R.string.est_57);
        description13 = getResources().getString(R.string.Desc_est_57);
        gifUrl13 = ExerciseGifUrls.gifEst57Url;
        videoUrl13 = OpaqueTokens.est57Token;

        title14 = getResources().getString(R.string.est_63);
        description14 = getResources().getString(R.string.Desc_est_63);
        gifUrl14 = ExerciseGifUrls.gifEst63Url;
        videoUrl14 = OpaqueTokens.est63Token;

        // Entry 15 uses the same resources and URLs as entry 1.
        title15 = getResources().getString(R.string.est_07);
        description15 = getResources().getString(R.string.Desc_est_07);
        gifUrl15 = ExerciseGifUrls.gifEst07Url;
        videoUrl15 = OpaqueTokens.est07Token;

        // Asignar títulos a los ejercicios
        ((TextView)findViewById(R.id.text01)).setText(title1);
        ((TextView)findViewById(R.id.text02)).setText(title2);
        ((TextView)findViewById(R.id.text03)).setText(title3);
        ((TextView)findViewById(R.id.text04)).setText(title4);
        ((TextView)findViewById(R.id.text05)).setText(title5);
        ((TextView)findViewById(R.id.text06)).setText(title6);
        ((TextView)findViewById(R.id.text07)).setText(title7);
        ((TextView)findViewById(R.id.text08)).setText(title8);
        ((TextView)findViewById(R.id.text09)).setText(title9);
        ((TextView)findViewById(R.id.text10)).setText(title10);
        ((TextView)findViewById(R.id.text11)).setText(title11);
        ((TextView)findViewById(R.id.text12)).setText(title12);
        ((TextView)findViewById(R.id.text13)).setText(title13);
        ((TextView)findViewById(R.id.text14)).setText(title14);
        ((TextView)findViewById(R.id.text15)).setText(title15);

        // Cargar GIFs
        GifImageView gif1 = findViewById(R.id.gif01);
        // Each GIF is requested from its URL through ImageLoader, bound to this activity, and
        // shown in the matching row's view.
        ImageLoader.with(this)
                .load(gifUrl1)

                .into(gif1);

        GifImageView gif2 = findViewById(R.id.gif02);
        ImageLoader.with(this)
                .load(gifUrl2)

                .into(gif2);

        GifImageView gif3 = findViewById(R.id.gif03);
        ImageLoader.with(this)
                .load(gifUrl3)

                .into(gif3);

        GifImageView gif4 = findViewById(R.id.gif04);
        ImageLoader.with(this)
                .load(gifUrl4)

                .into(gif4);

        GifImageView gif5 = findViewById(R.id.gif05);
        ImageLoader.with(this)
                .load(gifUrl5)

                .into(gif5);

        GifImageView gif6 = findViewById(R.id.gif06);
        ImageLoader.with(this)
                .load(gifUrl6)

                .into(gif6);

        GifImageView gif7 = findViewById(R.id.gif07);
        ImageLoader.with(this)
                .load(gifUrl7)

                .into(gif7);

        GifImageView gif8 = findViewById(R.id.gif08);
        ImageLoader.with(this)
                .load(gifUrl8)

                .into(gif8);

        GifImageView gif9 = findViewById(R.id.gif09);
        ImageLoader.with(this)
                .load(gifUrl9)

                .into(gif9);

        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this)
                .load(gifUrl10)

                .into(gif10);

        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this)
                .load(gifUrl11)

                .into(gif11);

        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this)
                .load(gifUrl12)

                .into(gif12);

        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this)
                .load(gifUrl13)

                .into(gif13);

        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this)
                .load(gifUrl14)

                .into(gif14);

        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this)
                .load(gifUrl15)

                .into(gif15);

        // Asignar tiempos de ejercicio
        ((TextView)findViewById(R.id.secs01)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs02)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs03)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs04)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs05)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs06)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs07)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs08)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs09)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs10)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs11)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs12)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs13)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs14)).setText(exerciseSeconds);
        ((TextView)findViewById(R.id.secs15)).setText(exerciseSeconds);

        // Configurar los listeners de los layouts
        LinearLayout layout01 = findViewById(R.id.layoutEjer01);
        LinearLayout layout02 = findViewById(R.id.layoutEjer02);
        LinearLayout layout03 = findViewById(R.id.layoutEjer03);
        LinearLayout layout04 = findViewById(R.id.layoutEjer04);
        LinearLayout layout05 = findViewById(R.id.layoutEjer05);
        LinearLayout layout06 = findViewById(R.id.layoutEjer06);
        LinearLayout layout07 = findViewById(R.id.layoutEjer07);
        LinearLayout layout08 = findViewById(R.id.layoutEjer08);
        LinearLayout layout09 = findViewById(R.id.layoutEjer09);
        LinearLayout layout10 = findViewById(R.id.layoutEjer10);
        LinearLayout layout11 = findViewById(R.id.layoutEjer11);
        LinearLayout layout12 = findViewById(R.id.layoutEjer12);
        LinearLayout layout13 = findViewById(R.id.layoutEjer13);
        LinearLayout layout14 = findViewById(R.id.layoutEjer14);
        LinearLayout layout15 = findViewById(R.id.layoutEjer15);

        // Each row listener sets both flags, so a running countdown stops at its next tick and is
        // not restarted on return. It then opens DetailActCls with that row's "titulo", "desc",
        // "gif" and "video" extras. Rows 2 to 15 repeat this with their own index.
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title1);
                intent.putExtra("desc", description1);
                intent.putExtra("gif", gifUrl1);
                intent.putExtra("video", videoUrl1);
                startActivity(intent);
            }
        });

        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title2);
                intent.putExtra("desc", description2);
                intent.putExtra("gif", gifUrl2);
                intent.putExtra("video", videoUrl2);
                startActivity(intent);
            }
        });

        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title3);
                intent.putExtra("desc", description3);
                intent.putExtra("gif", gifUrl3);
                intent.putExtra("video", videoUrl3);
                startActivity(intent);
            }
        });

        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title4);
                intent.putExtra("desc", description4);
                intent.putExtra("gif", gifUrl4);
                intent.putExtra("video", videoUrl4);
                startActivity(intent);
            }
        });

        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title5);
                intent.putExtra("desc", description5);
                intent.putExtra("gif", gifUrl5);
                intent.putExtra("video", videoUrl5);
                startActivity(intent);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title6);
                intent.putExtra("desc", description6);
                intent.putExtra("gif", gifUrl6);
                intent.putExtra("video", videoUrl6);
                startActivity(intent);
            }
        });

        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title7);
                intent.putExtra("desc", description7);
                intent.putExtra("gif", gifUrl7);
                intent.putExtra("video", videoUrl7);
                startActivity(intent);
            }
        });

        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title8);
                intent.putExtra("desc", description8);
                intent.putExtra("gif", gifUrl8);
                intent.putExtra("video", videoUrl8);
                startActivity(intent);
            }
        });

        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title9);
                intent.putExtra("desc", description9);
                intent.putExtra("gif", gifUrl9);
                intent.putExtra("video", videoUrl9);
                startActivity(intent);
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", description10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);
                startActivity(intent);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", description11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);
                startActivity(intent);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", description12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12);
                startActivity(intent);
            }
        });

        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", description13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);
                startActivity(intent);
            }
        });

        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", description14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);
                startActivity(intent);
            }
        });

        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", description15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);
                startActivity(intent);
            }
        });

        // The views the timer writes are found here. No countdown can start before this point,
        // because only the continue button and onResume start one.
        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees draws it from the opposite end.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Stays until the first tick clears it.
        statusText.setText(R.string.start);
        // Speech is set up once here and used by the timer callbacks and the pause button.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);
        ImageView buttonExit = (ImageView) findViewById(R.id.buttonClose);
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Closing goes through onBackPressed, so it also sets leaving and opens Plan4Est.
               onBackPressed();
            }
        });
        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Building MenuDialog is the whole action here; no flag is set, so a running
                // countdown keeps going.
                MenuDialog menuDialog = new MenuDialog(Dia27.this);
            }
        });
        ImageView buttonEdit = (ImageView) findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set. After settings, the countdown stays stopped until continue,
                // and changed "pito" or "voz" values take effect because they are read at each
                // use.
                paused = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });
        // Assigned after the listeners but still within onCreate, so it is set before any of them
        // or the timer can read it.
        preferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown stops at its next tick, and it stays stopped after the dialog
                // closes until continue is pressed.
                paused = true;
                InfoDialog infoDialog = new InfoDialog(Dia27.this);
            }

        });
        ImageView continueButton = (ImageView) findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resumes from countdownMillis. Pressed while a timer is running, it replaces that
                // timer with a new one from the last tick value.
                startCountdown();
            }
        });
        ImageView pauseButton = (ImageView) findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause phrase is spoken only while "voz" is on or unset.
                if (preferences.getBoolean("voz", true)){

                    String textToSpeak = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(textToSpeak);
                }
                // The timer stops at its next tick.
                paused = true;
            }
        });
        // Sends the launching intent to onNewIntent; this class does not override it, so only the
        // inherited handling runs.
        onNewIntent(getIntent());

    }

    /**
     * A timer counts as running only if neither flag stopped it. A countdown the user stopped
     * earlier does not set restartOnResume, so it stays stopped after onResume.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the restart so that each pause and resume cycle restarts the
        // timer once. startCountdown also clears paused and leaving.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
