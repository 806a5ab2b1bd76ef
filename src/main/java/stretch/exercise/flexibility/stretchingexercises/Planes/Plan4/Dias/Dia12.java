/*
 * Shows one day's plan of fifteen stretching exercises and runs a short countdown that then opens
 * ActFrags. onCreate fills public static fields with the day's texts, resource ids and media
 * values, binds them to views, and wires the buttons. The continue button calls startTimer, which
 * builds a CountdownTimer from remainingMillis. The pause, info and settings buttons, back, close
 * and the exercise rows stop it only by raising paused or exitRequested, which the next tick or
 * onFinish reads. onPause and onResume cancel and restart a countdown that was running, and the
 * finish plays a sound and speaks according to the "pito" and "voz" preferences.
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
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

public class Dia12 extends AppCompatActivity {

    /**
     * Set by the pause, info and settings buttons and by the exercise rows. While it is true,
     * onTick cancels the timer and onFinish does nothing. Only startTimer clears it.
     */
    private boolean paused = false;
    /**
     * Raised by back, close and the exercise rows. The timer callbacks treat it like paused, and
     * it also stops onPause from scheduling a restart. Only startTimer clears it.
     */
    private boolean exitRequested = false;
    /**
     * The last timer built by startTimer, null until the first start. It is kept so that a new
     * start and onPause can cancel it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left to count. It starts at 10000, each live tick overwrites it, and it seeds
     * the next timer, so pausing after a tick at 6400 resumes with a 6400 ms timer.
     */
    private long remainingMillis = 10000;
    /**
     * Assigned in onCreate and read on every use, so a change made in settings applies at the next
     * read. "pito" and "voz" both default to true when they were never stored.
     */
    private SharedPreferences preferences;

    /**
     * Bound in onCreate and written only by the timer callbacks, so no timer may start before
     * onCreate has bound them.
     */
    private ProgressBar progressBar;
    private TextView timerText, statusText;
    /**
     * Created and initialised in onCreate. It speaks the start message, the pause message and the
     * first exercise's title.
     */
    private TtsSpeaker voiceGuide = null;

    // Inicio tiempo
    private void startTimer() {
        // Clearing both flags lets a countdown that was paused or left for a detail screen run
        // again. Without this, the new timer's first tick would cancel itself.
        paused = false;
        exitRequested = false;

        // Each call builds a fresh timer from remainingMillis, so a resume continues where the
        // last tick left off. The kept old timer is cancelled, and the new one stops when its own
        // next tick sees paused or exitRequested, at most 100 ms after the flag is set.
        if (countdownTimer != null) countdownTimer.cancel();
        // With a 100 ms interval, each tick moves the bar by one progress unit.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {

            @Override
            public void onTick(long millisRemaining) {
                // Stopping happens here, not where the flag is raised. Because of that, the
                // display and remainingMillis keep the last live tick, and that value is where the
                // next start resumes.
                if (paused || exitRequested) {
                    cancel();
                } else {
                    // Integer division truncates, so 9950 ms shows 9 and 999 ms shows 0, and the
                    // text reads 0 during the last second.
                    timerText.setText(String.valueOf(millisRemaining / 1000));
                    // Clears the start prompt that onCreate put in statusText.
                    statusText.setText("");
                    // One progress unit is 100 ms, so the starting 10000 ms gives 100 and 4300 ms
                    // gives 43.
                    progressBar.setProgress((int) (millisRemaining / 100));

                    // Saved only on live ticks, so after a pause this holds the time last shown
                    // rather than the moment the button was pressed.
                    remainingMillis = millisRemaining;
                }
            }

            @Override
            public void onFinish() {
                // A flag raised after the last tick but before the end would otherwise still fire
                // the sound and the next screen. This return keeps a pause or exit effective up to
                // the finish.
                if (paused || exitRequested) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    // Speaks the first exercise's title, which onCreate set before any timer could
                    // start.
                    voiceGuide.speak(title01);
                }
                // Empties the bar, because the last tick can leave it above zero, for example at 1
                // for a tick at 150 ms.
                progressBar.setProgress(0);

                // Ir a la página ActFrags
                Intent intent = new Intent(Dia12.this, ActFrags.class);
                // No extras are attached to this intent.
                startActivity(intent);
                // Passing zero for both animations makes the switch to ActFrags happen without a
                // transition.
                overridePendingTransition(0, 0);
                // finishAffinity closes this activity and the ones beneath it in the task that
                // share its affinity, so Back from ActFrags does not land on this day screen.
                finishAffinity();
            }
        }.start();
            // This runs after every start, including each continue press and the restart from
            // onResume, so the start message is spoken each time counting resumes.
            if (preferences.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.start2);
                voiceGuide.speak(msg);
            }
    }
    // Fin tiempo

    // Diálogo de información del plan
    public class InfoDialog {
        /**
         * The constructor builds and shows the dialog at once, and the caller keeps no reference.
         * The texts come from the statics set by the latest onCreate: String fields go to
         * setText(CharSequence) and int fields to setText(int), which looks up a resource id, so
         * changing a field's type changes which overload runs.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background leaves the drawing of the dialog's background to
            // its layout.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and wrap height, together with the bottom gravity below, place the panel
            // along the bottom edge. The animation style applies when it shows and hides.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(Dia12.dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(Dia12.planesTitleRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(Dia12.titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(Dia12.descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(Dia12.exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(Dia12.restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(Dia12.coachDescRes);

            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing does not clear paused, so a countdown stopped by the info button
                    // stays stopped until continue is pressed.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    // Secuencia tecla humano
    @Override
    public void onBackPressed(){
        // Raising exitRequested also keeps onPause from scheduling a restart while this activity
        // is being left.
        exitRequested = true;  // Detener cualquier ciclo activo
        finish();  // Cerrar la actividad actual
        // Opens Plan4Est rather than returning to the previous screen. The close button takes this
        // same path.
        Intent intent = new Intent(this, Plan4Est.class);
        startActivity(intent);
    }
    // Fin teclas

    // Título principal
    public static String dayNumber;
    /**
     * These statics hold the values of the most recently created Dia12 and stay set after it is
     * gone. InfoDialog reads them through the class name. dayNumber is text, while the int fields
     * are resource ids.
     */
    public static int dayTitleRes;
    public static int titleRes;
    public static int planesTitleRes;
    // Descripcion principal
    public static int descRes;
    public static int coachDescRes;
    // Tiempo de ejercicio
    public static String exerciseSeconds;
    /**
     * In this class only InfoDialog reads restSeconds. The countdown never uses either seconds
     * field.
     */
    public static String restSeconds;
    // Títulos ejercicios
    public static String title01, title02, title03, title04, title05, title06, title07,
            title08, title09, title10, title11, title12, title13, title14, title15;
    // Descripciones
    public static String desc01, desc02, desc03, desc04, desc05, desc06, desc07,
            desc08, desc09, desc10, desc11, desc12, desc13, desc14, desc15;
    // GIFs
    public static String gifUrl01, gifUrl02, gifUrl03, gifUrl04, gifUrl05, gifUrl06, gifUrl07,
            gifUrl08, gifUrl09, gifUrl10, gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15;
    // Videos
    public static String videoUrl01, videoUrl02, videoUrl03, videoUrl04, videoUrl05, videoUrl06, videoUrl07,
            videoUrl08, videoUrl09, videoUrl10, videoUrl11, videoUrl12, videoUrl13, videoUrl14, videoUrl15;
    // Imagen plan
    public static int imageRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Cambia esto a 1, 2, 3... dependiendo de la actividad actual
        dayNumber = "12";
        // Textos generales (ajusta los strings según tu archivo de recursos)
        dayTitleRes = R.string.dia12;
        // Resource ids: setText(int) resolves them in the views below and in InfoDialog, and
        // setImageResource resolves imageRes.
        titleRes = R.string.est_warm_02;
        coachDescRes = R.string.est_plans_04_desc;
        descRes = R.string.Desc_estiramientoa;
        planesTitleRes = R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;

        // Asignar datos comunes
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Stored as text and shown unchanged in every row and in the info dialog. They do not
        // drive the countdown, which runs from remainingMillis.
        exerciseSeconds = "20";
        restSeconds = "15";

        // Ejercicio 1
        title01 = getResources().getString(R.string.est_08);
        // Each exercise slot takes its title and description from string resources, its GIF from
        // ExerciseGifUrls and its video value from OpaqueTokens. The row's view and its click
        // listener both use the same slot number.
        desc01 = getResources().getString(R.string.Desc_est_08);
        gifUrl01 = ExerciseGifUrls.gifEst08Url;
        videoUrl01 = OpaqueTokens.tokenEst08;

        // Ejercicio 2
        title02 = getResources().getString(R.string.est_09);
        desc02 = getResources().getString(R.string.Desc_est_09);
        gifUrl02 = ExerciseGifUrls.gifEst09Url;
        videoUrl02 = OpaqueTokens.tokenEst09;

        // Ejercicio 3
        title03 = getResources().getString(R.string.est_22);
        desc03 = getResources().getString(R.string.Desc_est_22);
        gifUrl03 = ExerciseGifUrls.gifEst22Url;
        videoUrl03 = OpaqueTokens.tokenEst22;

        // Ejercicio 4
        title04 = getResources().getString(R.string.est_26);
        desc04 = getResources().getString(R.string.Desc_est_26);
        gifUrl04 = ExerciseGifUrls.gifEst26Url;
        videoUrl04 = OpaqueTokens.tokenEst26;

        // Ejercicio 5
        title05 = getResources().getString(R.string.est_27);
        desc05 = getResources().getString(R.string.Desc_est_27);
        gifUrl05 = ExerciseGifUrls.gifEst27Url;
        videoUrl05 = OpaqueTokens.tokenEst27;

        // Ejercicio 6
        title06 = getResources().getString(R.string.est_28);
        desc06 = getResources().getString(R.string.Desc_est_28);
        gifUrl06 = ExerciseGifUrls.gifEst28Url;
        videoUrl06 = OpaqueTokens.tokenEst28;

        // Ejercicio 7
        title07 = getResources().getString(R.string.est_29);
        desc07 = getResources().getString(R.string.Desc_est_29);
        gifUrl07 = ExerciseGifUrls.gifEst29Url;
        videoUrl07 = OpaqueTokens.tokenEst29;

        // Ejercicio 8
        title08 = getResources().getString(R.string.est_30);
        desc08 = getResources().getString(R.string.Desc_est_30);
        gifUrl08 = ExerciseGifUrls.gifEst30Url;
        videoUrl08 = OpaqueTokens.tokenEst30;

        // Ejercicio 9
        title09 = getResources().getString(R.string.est_32);
        desc09 = getResources().getString(R.string.Desc_est_32);
        gifUrl09 = ExerciseGifUrls.gifEst32Url;
        videoUrl09 = OpaqueTokens.tokenEst32;

        // Ejercicio 10
        title10 = getResources().getString(R.string.est_52);
        desc10 = getResources().getString(R.string.Desc_est_52);
        gifUrl10 = ExerciseGifUrls.gifEst52Url;
        videoUrl10 = OpaqueTokens.tokenEst52;

        // Ejercicio 11
        title11 = getResources().getString(R.string.est_63);
        desc11 = getResources().getString(R.string.Desc_est_63);
        gifUrl11 = ExerciseGifUrls.gifEst63Url;
        videoUrl11 = OpaqueTokens.tokenEst63;

        // Ejercicio 12
        title12 = getResources().getString(R.string.est_70);
        desc12 = getResources().getString(R.string.Desc_est_70);
        gifUrl12 = ExerciseGifUrls.gifEst70Url;
        videoUrl12 = OpaqueTokens.tokenEst70;

        // Ejercicio 13
        title13 = getResources().getString(R.string.est_71);
        desc13 = getResources().getString(R.string.Desc_est_71);
        gifUrl13 = ExerciseGifUrls.gifEst71Url;
        videoUrl13 = OpaqueTokens.tokenEst71;

        // Ejercicio 14
        title14 = getResources().getString(R.string.est_72);
        desc14 = getResources().getString(R.string.Desc_est_72);
        gifUrl14 = ExerciseGifUrls.gifEst72Url;
        videoUrl14 = OpaqueTokens.tokenEst72;

        // Ejercicio 15
        title15 = getResources().getString(R.string.est_06);
        desc15 = getResources().getString(R.string.Desc_est_06);
        gifUrl15 = ExerciseGifUrls.gifEst06Url;
        videoUrl15 = OpaqueTokens.tokenEst06;

        // Asignar todos los valores a los TextViews
        TextView task01 = findViewById(R.id.text01);
        // Row n shows titlen. If the layout lacks any of the ids text01 to text15, findViewById
        // returns null and setText throws.
        task01.setText(title01);
        TextView task02 = findViewById(R.id.text02);
        task02.setText(title02);
        TextView task03 = findViewById(R.id.text03);
        task03.setText(title03);
        TextView task04 = findViewById(R.id.text04);
        task04.setText(title04);
        TextView task05 = findViewById(R.id.text05);
        task05.setText(title05);
        TextView task06 = findViewById(R.id.text06);
        task06.setText(title06);
        TextView task07 = findViewById(R.id.text07);
        task07.setText(title07);
        TextView task08 = findViewById(R.id.text08);
        task08.setText(title08);
        TextView task09 = findViewById(R.id.text09);
        task09.setText(title09);
        TextView task10 = findViewById(R.id.text10);
        task10.setText(title10);
        TextView task11 = findViewById(R.id.text11);
        task11.setText(title11);
        TextView task12 = findViewById(R.id.text12);
        task12.setText(title12);
        TextView task13 = findViewById(R.id.text13);
        task13.setText(title13);
        TextView task14 = findViewById(R.id.text14);
        task14.setText(title14);
        TextView task15 = findViewById(R.id.text15);
        task15.setText(title15);

        // Cargar todos los GIFs con tu ImageLoader personalizado
        GifImageView imagen1 = findViewById(R.id.gif01);
        // Each GIF view receives the matching gifUrl through ImageLoader, which handles the
        // loading.
        ImageLoader.with(this)
                .load(gifUrl01)
                .into(imagen1);
        GifImageView imagen2 = findViewById(R.id.gif02);
        ImageLoader.with(this)
                .load(gifUrl02)
                .into(imagen2);
        GifImageView imagen3 = findViewById(R.id.gif03);
        ImageLoader.with(this)
                .load(gifUrl03)
                .into(imagen3);
        GifImageView imagen4 = findViewById(R.id.gif04);
        ImageLoader.with(this)
                .load(gifUrl04)
                .into(imagen4);
        GifImageView imagen5 = findViewById(R.id.gif05);
        ImageLoader.with(this)
                .load(gifUrl05)
                .into(imagen5);
        GifImageView imagen6 = findViewById(R.id.gif06);
        ImageLoader.with(this)
                .load(gifUrl06)
                .into(imagen6);
        GifImageView imagen7 = findViewById(R.id.gif07);
        ImageLoader.with(this)
                .load(gifUrl07)
                .into(imagen7);
        GifImageView imagen8 = findViewById(R.id.gif08);
        ImageLoader.with(this)
                .load(gifUrl08)
                .into(imagen8);
        GifImageView imagen9 = findViewById(R.id.gif09);
        ImageLoader.with(this)
                .load(gifUrl09)
                .into(imagen9);
        GifImageView imagen10 = findViewById(R.id.gif10);
        ImageLoader.with(this)
                .load(gifUrl10)
                .into(imagen10);
        GifImageView imagen11 = findViewById(R.id.gif11);
        ImageLoader.with(this)
                .load(gifUrl11)
                .into(imagen11);
        GifImageView imagen12 = findViewById(R.id.gif12);
        ImageLoader.with(this)
                .load(gifUrl12)
                .into(imagen12);
        GifImageView imagen13 = findViewById(R.id.gif13);
        ImageLoader.with(this)
                .load(gifUrl13)
                .into(imagen13);
        GifImageView imagen14 = findViewById(R.id.gif14);
        ImageLoader.with(this)
                .load(gifUrl14)
                .into(imagen14);
        GifImageView imagen15 = findViewById(R.id.gif15);
        ImageLoader.with(this)
                .load(gifUrl15)
                .into(imagen15);

        // Asignar valor del tiempo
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

        // Inicializar los LinearLayout
        LinearLayout ejer1 = findViewById(R.id.layoutEjer01);
        // Each whole row layout is clickable, and row n opens the detail screen for slot n.
        LinearLayout ejer2 = findViewById(R.id.layoutEjer02);
        LinearLayout ejer3 = findViewById(R.id.layoutEjer03);
        LinearLayout ejer4 = findViewById(R.id.layoutEjer04);
        LinearLayout ejer5 = findViewById(R.id.layoutEjer05);
        LinearLayout ejer6 = findViewById(R.id.layoutEjer06);
        LinearLayout ejer7 = findViewById(R.id.layoutEjer07);
        LinearLayout ejer8 = findViewById(R.id.layoutEjer08);
        LinearLayout ejer9 = findViewById(R.id.layoutEjer09);
        LinearLayout ejer10 = findViewById(R.id.layoutEjer10);
        LinearLayout ejer11 = findViewById(R.id.layoutEjer11);
        LinearLayout ejer12 = findViewById(R.id.layoutEjer12);
        LinearLayout ejer13 = findViewById(R.id.layoutEjer13);
        LinearLayout ejer14 = findViewById(R.id.layoutEjer14);
        LinearLayout ejer15 = findViewById(R.id.layoutEjer15);

        // Configurar listeners de click
        ejer1.setOnClickListener(new View.OnClickListener() {
            // All fifteen row listeners do the same thing. They raise both flags, so the countdown
            // stops at its next tick and onPause schedules no restart, then open DetailActCls with
            // the slot's values under "titulo", "desc", "gif" and "video". After returning,
            // counting stays stopped until continue is pressed.
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                // startActivity is called on this activity, so the application context here only
                // names the target class.
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title01);
                enviardato.putExtra("desc", desc01);
                enviardato.putExtra("gif", gifUrl01);
                enviardato.putExtra("video", videoUrl01);
                startActivity(enviardato);
            }
        });

        ejer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title02);
                enviardato.putExtra("desc", desc02);
                enviardato.putExtra("gif", gifUrl02);
                enviardato.putExtra("video", videoUrl02);
                startActivity(enviardato);
            }
        });

        ejer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title03);
                enviardato.putExtra("desc", desc03);
                enviardato.putExtra("gif", gifUrl03);
                enviardato.putExtra("video", videoUrl03);
                startActivity(enviardato);
            }
        });

        ejer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title04);
                enviardato.putExtra("desc", desc04);
                enviardato.putExtra("gif", gifUrl04);
                enviardato.putExtra("video", videoUrl04);
                startActivity(enviardato);
            }
        });

        ejer5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title05);
                enviardato.putExtra("desc", desc05);
                enviardato.putExtra("gif", gifUrl05);
                enviardato.putExtra("video", videoUrl05);
                startActivity(enviardato);
            }
        });

        ejer6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title06);
                enviardato.putExtra("desc", desc06);
                enviardato.putExtra("gif", gifUrl06);
                enviardato.putExtra("video", videoUrl06);
                startActivity(enviardato);
            }
        });

        ejer7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title07);
                enviardato.putExtra("desc", desc07);
                enviardato.putExtra("gif", gifUrl07);
                enviardato.putExtra("video", videoUrl07);
                startActivity(enviardato);
            }
        });

        ejer8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title08);
                enviardato.putExtra("desc", desc08);
                enviardato.putExtra("gif", gifUrl08);
                enviardato.putExtra("video", videoUrl08);
                startActivity(enviardato);
            }
        });

        ejer9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title09);
                enviardato.putExtra("desc", desc09);
                enviardato.putExtra("gif", gifUrl09);
                enviardato.putExtra("video", videoUrl09);
                startActivity(enviardato);
            }
        });

        ejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title10);
                enviardato.putExtra("desc", desc10);
                enviardato.putExtra("gif", gifUrl10);
                enviardato.putExtra("video", videoUrl10);
                startActivity(enviardato);
            }
        });

        ejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title11);
                enviardato.putExtra("desc", desc11);
                enviardato.putExtra("gif", gifUrl11);
                enviardato.putExtra("video", videoUrl11);
                startActivity(enviardato);
            }
        });

        ejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title12);
                enviardato.putExtra("desc", desc12);
                enviardato.putExtra("gif", gifUrl12);
                enviardato.putExtra("video", videoUrl12);
                startActivity(enviardato);
            }
        });

        ejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title13);
                enviardato.putExtra("desc", desc13);
                enviardato.putExtra("gif", gifUrl13);
                enviardato.putExtra("video", videoUrl13);
                startActivity(enviardato);
            }
        });

        ejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title14);
                enviardato.putExtra("desc", desc14);
                enviardato.putExtra("gif", gifUrl14);
                enviardato.putExtra("video", videoUrl14);
                startActivity(enviardato);
            }
        });

        // Row 15 is the last slot. Another exercise would need its own fields, text view, GIF
        // load, seconds text and listener, following the same pattern.
        ejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exitRequested = true;
                Intent enviardato = new Intent(getApplicationContext(), DetailActCls.class);
                enviardato.putExtra("titulo", title15);
                enviardato.putExtra("desc", desc15);
                enviardato.putExtra("gif", gifUrl15);
                enviardato.putExtra("video", videoUrl15);
                startActivity(enviardato);
            }
        });

        // Inicio contador
        progressBar = findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees mirrors it, so its fill is drawn from the opposite edge.
        progressBar.setRotation(180f);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // init must run before speak is called, and the timer and pause button call speak only
        // after onCreate has returned.
        voiceGuide = new TtsSpeaker();
        voiceGuide.init(this);
        // This prompt stays until the first live tick clears statusText.
        statusText.setText(R.string.start);
        // Fin contador

        // Botón de cerrar
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the back path: it raises exitRequested, finishes and opens Plan4Est.
                onBackPressed(); // Llama al método común
            }
        });

        // Botón de menú
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the info and settings buttons, the menu does not pause the countdown.
                new MenuDialog(Dia12.this);
            }
        });

        // Botón de ajustes
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only paused is raised, so onPause schedules no restart and the countdown stays
                // stopped after returning from settings until continue is pressed.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the listeners are set but before any of them can fire, because clicks and
        // onResume only come after onCreate returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Botón de información
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog opens right away, and the timer halts at its next tick.
                paused = true;  // Pausar el timer
                InfoDialog infoDialog = new InfoDialog(Dia12.this);
            }
        });

        // Inicio funcionamiento tiempo
         ImageView buttonContinue = findViewById(R.id.continuar);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Resumes from remainingMillis. Pressing it while the countdown is running
                 // cancels the current timer and starts a fresh one from the last tick, speaking
                 // the start message again.
                 startTimer();
            }
        });

        ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The pause message is spoken before the flag is raised, and the countdown really
                // stops at its next tick.
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_pause);
                    voiceGuide.speak(msg);
                }
                // If nothing is running, this only sets the flag, and continue clears it again.
                paused = true;
            }
        });
        // Fin funcionamiento tiempo

        onNewIntent(getIntent());
    }

    /**
     * The buttons that leave this screen raise paused or exitRequested first, so the branch below
     * covers only pauses that none of those buttons caused.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !exitRequested) {
            countdownTimer.cancel();
            // Cancelling leaves remainingMillis alone, so the restart resumes from the last tick.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before startTimer so that a later resume does not restart again.
        // startTimer also resets both flags and speaks the start message.
        if (restartOnResume) {
            restartOnResume = false;
            startTimer();
        }
    }
}
