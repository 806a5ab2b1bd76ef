/*
 * Shows one day's routine screen: onCreate writes the day's data into public static fields (day
 * text, resource ids, a duration and a rest text, and for each of fifteen exercises a name,
 * description, GIF URL and video value), then fills the list rows from them. Tapping a row opens
 * DetailActCls with that exercise's data. A countdown started by the continuar button drives the
 * timer text and a progress bar; when it ends it may beep and speak the first exercise's name,
 * then opens ActFrags and closes this screen. The isPaused and isLeaving flags are shared by the
 * timer callbacks, the buttons, the row taps and the lifecycle methods, and stop the countdown.
 * Its remaining time is kept, so a later start resumes it.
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
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * Owns at most one countdown at a time; the buttons, row taps and lifecycle methods steer it only
 * through the two flags, restartOnResume and startCountdown.
 */
public class Dia19 extends AppCompatActivity {

    /**
     * Shows the whole seconds left, updated on each tick.
     */
    private TextView txtTimer;

    /**
     * Shows the R.string.start text set in onCreate until the first tick blanks it.
     */
    private TextView txtTimer2;

    /**
     * Set to the remaining milliseconds divided by 100 on each tick, and to 0 when the countdown
     * finishes; onCreate rotates it 180 degrees.
     */
    private ProgressBar progressBar;

    /**
     * Assigned near the end of onCreate; the "pito" and "voz" keys, both defaulting to true, are
     * read again at each use rather than cached, so a change to them takes effect at the next
     * read.
     */
    private SharedPreferences preferences;

    /**
     * Remaining countdown time. Each tick stores the latest value, so after a stop the next
     * startCountdown continues from there rather than from 10000; nothing in this class sets it
     * back.
     */
    private long mTimeLeftInMillis = 10000;

    /**
     * Public and static, so they belong to the class rather than to one screen and every onCreate
     * overwrites them; the row tap handlers and InfoDialog read them. Fifteen numbered sets of
     * name, description, GIF URL and video value, plus the duration, rest and day text.
     */
    public static String  duracion, tiempo_pausa, numday,
            nombreEjer01, descripcion01, gif01, video01,
            nombreEjer02, descripcion02, gif02, video02,
            nombreEjer03, descripcion03, gif03, video03,
            nombreEjer04, descripcion04, gif04, video04,
            nombreEjer05, descripcion05, gif05, video05,
            nombreEjer06, descripcion06, gif06, video06,
            nombreEjer07, descripcion07, gif07, video07,
            nombreEjer08, descripcion08, gif08, video08,
            nombreEjer09, descripcion09, gif09, video09,
            nombreEjer10, descripcion10, gif10, video10,
            nombreEjer11, descripcion11, gif11, video11,
            nombreEjer12, descripcion12, gif12, video12,
            nombreEjer13, descripcion13, gif13, video13,
            nombreEjer14, descripcion14, gif14, video14,
            nombreEjer15, descripcion15, gif15, video15;

    /**
     * These hold Android resource ids, not values to show; setText(int) and setImageResource
     * resolve them to a string or a drawable.
     */
    public static int dia_rutina, principal_rutina,
            desc_planes, imagen_rutina, descripcion, nombre_plan;
    
    /**
     * Both flags are read by the timer. Either one stops the current countdown, and only
     * startCountdown clears them.
     */
    private boolean isLeaving = false;
    private boolean isPaused = false;
    /**
     * The only live timer; startCountdown cancels it before replacing it, and onPause cancels it
     * while it runs.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    
    /**
     * Restarts from mTimeLeftInMillis with a 100 ms tick. The flags are cleared so the new timer
     * can run; the old timer is cancelled because the flags are shared, so once cleared an old
     * timer would keep ticking too, and two timers would both write mTimeLeftInMillis and could
     * both reach onFinish.
     */
    private void startCountdown() {
        isPaused = false;
        isLeaving = false;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(mTimeLeftInMillis,100) {

            @Override
            public void onFinish() {
                // A stop requested by the pause button, a row tap, the edit or info button, or
                // leaving the screen wins over the finish, so no navigation happens once the user
                // has stopped the countdown or gone.
                if (isPaused || isLeaving) return;

                // The beep plays unless the "pito" preference is false.
                boolean hasBeep = preferences.getBoolean("pito", true);

                if(hasBeep) {
                    AlertSound.playAlert(getApplicationContext());
                }

                //LECTURA
                //CODIGO DE VOZ
                boolean border = preferences.getBoolean("voz", true);
                // Announces nombreEjer01, the exercise in the first row of the list.
                if (border == true) {
                    //VOZ LO QUE SE VA A HACER!!
                    String preparese = nombreEjer01;
                    voice.speak(preparese);
                }

                // Empties the bar, since the last tick may have left a small value, for example 1
                // when that tick reported 150 ms.
                progressBar.setProgress(0);

                // Moves on to ActFrags with no transition animation.
                Intent intentracticas = new Intent(Dia19.this, stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags.class);

                startActivity(intentracticas);

                overridePendingTransition(0, 0);

                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so going back from ActFrags does not return to this countdown.
                finishAffinity();

            }

            @Override
            public void onTick(long millisUntilFinished) {

                // A flag set by another handler ends the timer here on its next tick;
                // mTimeLeftInMillis keeps the value from the tick before. Example: if the last
                // stored tick reported 6400 ms, the next startCountdown runs a 6400 ms countdown.
                if(isPaused || isLeaving) {
                    cancel();
                } else {
                    // Integer division truncates: 9950 ms shows "9" and 999 ms shows "0".
                    txtTimer.setText("" + millisUntilFinished / 1000);

                    txtTimer2.setText("");

                    // Tenths of a second left: 10000 ms gives 100, 6450 gives 64 and 99 gives 0.
                    // The round trip through String yields the same int.
                    String value = String.valueOf((int) (millisUntilFinished / 100));
                    progressBar.setProgress(Integer.parseInt(value));

                    mTimeLeftInMillis = millisUntilFinished;
                }

            }
        }.start();

        // Announces the start2 text on every start, including a restart from onResume or another
        // press of continuar; it runs after the timer has already begun.
        if (preferences.getBoolean("voz", true) == true) {
            //LECTURA
            //CODIGO DE VOZ
            String ViewId = Dia19.this.getResources().getString(R.string.start2);
            voice.speak(ViewId);
        }
    }

    @Override
    public void onBackPressed() {
        // isLeaving makes a running countdown cancel on its next tick. Without it, the timer could
        // reach onFinish and open ActFrags after the user has gone back. super.onBackPressed is
        // not called; finish plus an explicit start of Plan4Est replaces the default back step.
        isLeaving = true;
        finish();
        // Plan4Est opens as a new activity while this one finishes, so this screen is not left on
        // the stack.
        Intent intent = new Intent(this, Plan4Est.class);
        startActivity(intent);
    }

    /**
     * Created and initialised in onCreate before any handler that speaks can run; each speak call
     * in this class comes from a click, the timer or onResume.
     */
    private TtsSpeaker voice = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);

        //NUMERO DE DIA
        numday = "19";
        // Resource ids for the routine's title, plan description, image, routine description and
        // plan name. The image, routine description and title appear now; InfoDialog later shows
        // the plan name, title, routine description and plan description.
        dia_rutina = R.string.dia19;
        principal_rutina = R.string.est_warm_02;
        desc_planes = R.string.est_plans_04_desc;
        imagen_rutina = R.drawable.est_plans_04;
        descripcion= R.string.Desc_estiramientoa;
        nombre_plan = R.string.est_plans_04;
        ImageView ima =  findViewById(R.id.image);
        ima.setImageResource(imagen_rutina);
        TextView DESCEST02 = (TextView) this.findViewById(R.id.desc);
        DESCEST02.setText(descripcion);
        TextView title = (TextView) this.findViewById(R.id.titulo);
        title.setText(principal_rutina);
        TextView textDia = (TextView) this.findViewById(R.id.textDia);
        // numday is a String, so this sets the literal text "19" instead of looking up a resource.
        textDia.setText(numday);

        // duracion appears beside every row and in InfoDialog, tiempo_pausa only in InfoDialog;
        // neither sets the length of the countdown, which comes from mTimeLeftInMillis.
        duracion ="20";
        tiempo_pausa = "15";




        // Fifteen slots, 01 to 15, each get a name and a description from string resources, a GIF
        // URL from ExerciseGifUrls and a video value from OpaqueTokens. The slot number ties the
        // data to the text, gif and layoutEjer views of the same number.
        nombreEjer01 = Dia19.this.getResources().getString(R.string.est_06);

        descripcion01 = Dia19.this.getResources().getString(R.string.Desc_est_06);

        gif01 = ExerciseGifUrls.gifEst06Url;

        video01 = OpaqueTokens.videoEst06;




        nombreEjer02 = Dia19.this.getResources().getString(R.string.est_72);

        descripcion02 = Dia19.this.getResources().getString(R.string.Desc_est_72);

        gif02 = ExerciseGifUrls.gifEst72Url;

        video02 = OpaqueTokens.videoEst72;




        nombreEjer03 = Dia19.this.getResources().getString(R.string.est_71);

        descripcion03 = Dia19.this.getResources().getString(R.string.Desc_est_71);

        gif03 = ExerciseGifUrls.gifEst71Url;

        video03 = OpaqueTokens.videoEst71;




        nombreEjer04 = Dia19.this.getResources().getString(R.string.est_70);

        descripcion04 = Dia19.this.getResources().getString(R.string.Desc_est_70);

        gif04 = ExerciseGifUrls.gifEst70Url;

        video04 = OpaqueTokens.videoEst70;




        nombreEjer05 = Dia19.this.getResources().getString(R.string.est_63);

        descripcion05 = Dia19.this.getResources().getString(R.string.Desc_est_63);

        gif05 = ExerciseGifUrls.gifEst63Url;

        video05 = OpaqueTokens.videoEst63;




        nombreEjer06 = Dia19.this.getResources().getString(R.string.est_52);

        descripcion06 = Dia19.this.getResources().getString(R.string.Desc_est_52);

        gif06 = ExerciseGifUrls.gifEst52Url;

        video06 = OpaqueTokens.videoEst52;




        nombreEjer07 = Dia19.this.getResources().getString(R.string.est_32);

        descripcion07 = Dia19.this.getResources().getString(R.string.Desc_est_32);

        gif07 = ExerciseGifUrls.gifEst32Url;

        video07= OpaqueTokens.videoEst32;




        nombreEjer08 = Dia19.this.getResources().getString(R.string.est_30);

        descripcion08 = Dia19.this.getResources().getString(R.string.Desc_est_30);

        gif08= ExerciseGifUrls.gifEst30Url;

        video08 = OpaqueTokens.videoEst30;




        nombreEjer09 = Dia19.this.getResources().getString(R.string.est_29);

        descripcion09 = Dia19.this.getResources().getString(R.string.Desc_est_29);

        gif09 = ExerciseGifUrls.gifEst29Url;

        video09 = OpaqueTokens.videoEst29;




        nombreEjer10 = Dia19.this.getResources().getString(R.string.est_28);

        descripcion10 = Dia19.this.getResources().getString(R.string.Desc_est_28);

        gif10 = ExerciseGifUrls.gifEst28Url;

        video10 = OpaqueTokens.videoEst28;




        nombreEjer11 = Dia19.this.getResources().getString(R.string.est_27);

        descripcion11 = Dia19.this.getResources().getString(R.string.Desc_est_27);

        gif11= ExerciseGifUrls.gifEst27Url;

        video11 = OpaqueTokens.videoEst27;




        nombreEjer12 = Dia19.this.getResources().getString(R.string.est_26);

        descripcion12 = Dia19.this.getResources().getString(R.string.Desc_est_26);

        gif12= ExerciseGifUrls.gifEst26Url;

        video12 = OpaqueTokens.videoEst26;




        nombreEjer13 = Dia19.this.getResources().getString(R.string.est_22);

        descripcion13 = Dia19.this.getResources().getString(R.string.Desc_est_22);

        gif13 = ExerciseGifUrls.gifEst22Url;

        video13 = OpaqueTokens.videoEst22;




        nombreEjer14 = Dia19.this.getResources().getString(R.string.est_09);

        descripcion14 = Dia19.this.getResources().getString(R.string.Desc_est_09);

        gif14= ExerciseGifUrls.gifEst09Url;

        video14 = OpaqueTokens.videoEst09;




        nombreEjer15 = Dia19.this.getResources().getString(R.string.est_08);

        descripcion15 = Dia19.this.getResources().getString(R.string.Desc_est_08);

        gif15= ExerciseGifUrls.gifEst08Url;

        video15 = OpaqueTokens.videoEst08;



        // The row labels text01 to text15 receive the names in slot order.
        TextView txtij01 = (TextView) this.findViewById(R.id.text01);

        txtij01.setText(nombreEjer01);

        TextView txtij02 = (TextView) this.findViewById(R.id.text02);

        txtij02.setText(nombreEjer02);

        TextView txtij03 = (TextView) this.findViewById(R.id.text03);

        txtij03.setText(nombreEjer03);

        TextView txtij04 = (TextView) this.findViewById(R.id.text04);

        txtij04.setText(nombreEjer04);

        TextView txtij05 = (TextView) this.findViewById(R.id.text05);

        txtij05.setText(nombreEjer05);

        TextView txtij06 = (TextView) this.findViewById(R.id.text06);

        txtij06.setText(nombreEjer06);

        TextView txtij07 = (TextView) this.findViewById(R.id.text07);

        txtij07.setText(nombreEjer07);

        TextView txtij08 = (TextView) this.findViewById(R.id.text08);

        txtij08.setText(nombreEjer08);

        TextView txtij09 = (TextView) this.findViewById(R.id.text09);

        txtij09.setText(nombreEjer09);

        TextView txtij10 = (TextView) this.findViewById(R.id.text10);

        txtij10.setText(nombreEjer10);

        TextView txtij11 = (TextView) this.findViewById(R.id.text11);

        txtij11.setText(nombreEjer11);

        TextView txtij12 = (TextView) this.findViewById(R.id.text12);

        txtij12.setText(nombreEjer12);

        TextView txtij13 = (TextView) this.findViewById(R.id.text13);

        txtij13.setText(nombreEjer13);

        TextView txtij14 = (TextView) this.findViewById(R.id.text14);

        txtij14.setText(nombreEjer14);

        TextView txtij15 = (TextView) this.findViewById(R.id.text15);

        txtij15.setText(nombreEjer15);

        // Each GIF URL is given to ImageLoader with this activity as context and the GifImageView
        // of the same number as target.
        GifImageView gifView01 = findViewById(R.id.gif01);

        ImageLoader.with(this).load(gif01).into(gifView01);

        GifImageView gifView02 = findViewById(R.id.gif02);

        ImageLoader.with(this).load(gif02).into(gifView02);

        GifImageView gifView03 = findViewById(R.id.gif03);

        ImageLoader.with(this).load(gif03).into(gifView03);

        GifImageView gifView04 = findViewById(R.id.gif04);

        ImageLoader.with(this).load(gif04).into(gifView04);

        GifImageView gifView05 = findViewById(R.id.gif05);

        ImageLoader.with(this).load(gif05).into(gifView05);

        GifImageView gifView06 = findViewById(R.id.gif06);

        ImageLoader.with(this).load(gif06).into(gifView06);

        GifImageView gifView07 = findViewById(R.id.gif07);

        ImageLoader.with(this).load(gif07).into(gifView07);

        GifImageView gifView08 = findViewById(R.id.gif08);

        ImageLoader.with(this).load(gif08).into(gifView08);

        GifImageView gifView09 = findViewById(R.id.gif09);

        ImageLoader.with(this).load(gif09).into(gifView09);

        GifImageView gifView10 = findViewById(R.id.gif10);

        ImageLoader.with(this).load(gif10).into(gifView10);

        GifImageView gifView11 = findViewById(R.id.gif11);

        ImageLoader.with(this).load(gif11).into(gifView11);

        GifImageView gifView12 = findViewById(R.id.gif12);

        ImageLoader.with(this).load(gif12).into(gifView12);

        GifImageView gifView13 = findViewById(R.id.gif13);

        ImageLoader.with(this).load(gif13).into(gifView13);

        GifImageView gifView14 = findViewById(R.id.gif14);

        ImageLoader.with(this).load(gif14).into(gifView14);

        GifImageView gifView15 = findViewById(R.id.gif15);

        ImageLoader.with(this).load(gif15).into(gifView15);

        // The same duracion text goes on all fifteen rows.
        TextView secs01 = (TextView) this.findViewById(R.id.secs01);

        secs01.setText(duracion);

        TextView secs02 = (TextView) this.findViewById(R.id.secs02);

        secs02.setText(duracion);

        TextView secs03 = (TextView) this.findViewById(R.id.secs03);

        secs03.setText(duracion);

        TextView secs04 = (TextView) this.findViewById(R.id.secs04);

        secs04.setText(duracion);

        TextView secs05 = (TextView) this.findViewById(R.id.secs05);

        secs05.setText(duracion);

        TextView secs06 = (TextView) this.findViewById(R.id.secs06);

        secs06.setText(duracion);

        TextView secs07 = (TextView) this.findViewById(R.id.secs07);

        secs07.setText(duracion);

        TextView secs08 = (TextView) this.findViewById(R.id.secs08);

        secs08.setText(duracion);

        TextView secs09 = (TextView) this.findViewById(R.id.secs09);

        secs09.setText(duracion);

        TextView secs10 = (TextView) this.findViewById(R.id.secs10);

        secs10.setText(duracion);

        TextView secs11 = (TextView) this.findViewById(R.id.secs11);

        secs11.setText(duracion);

        TextView secs12 = (TextView) this.findViewById(R.id.secs12);

        secs12.setText(duracion);

        TextView secs13 = (TextView) this.findViewById(R.id.secs13);

        secs13.setText(duracion);

        TextView secs14 = (TextView) this.findViewById(R.id.secs14);

        secs14.setText(duracion);

        TextView secs15 = (TextView) this.findViewById(R.id.secs15);

        secs15.setText(duracion);


        // Each layoutEjer container is the tap target for its whole row.
        LinearLayout layout01 = (LinearLayout) findViewById(R.id.layoutEjer01);

        LinearLayout layout02 = (LinearLayout) findViewById(R.id.layoutEjer02);

        LinearLayout layout03 = (LinearLayout) findViewById(R.id.layoutEjer03);

        LinearLayout layout04 = (LinearLayout) findViewById(R.id.layoutEjer04);

        LinearLayout layout05 = (LinearLayout) findViewById(R.id.layoutEjer05);

        LinearLayout layout06 = (LinearLayout) findViewById(R.id.layoutEjer06);

        LinearLayout layout07 = (LinearLayout) findViewById(R.id.layoutEjer07);

        LinearLayout layout08 = (LinearLayout) findViewById(R.id.layoutEjer08);

        LinearLayout layout09 = (LinearLayout) findViewById(R.id.layoutEjer09);

        LinearLayout layout10 = (LinearLayout) findViewById(R.id.layoutEjer10);

        LinearLayout layout11 = (LinearLayout) findViewById(R.id.layoutEjer11);

        LinearLayout layout12 = (LinearLayout) findViewById(R.id.layoutEjer12);

        LinearLayout layout13 = (LinearLayout) findViewById(R.id.layoutEjer13);

        LinearLayout layout14 = (LinearLayout) findViewById(R.id.layoutEjer14);

        LinearLayout layout15 = (LinearLayout) findViewById(R.id.layoutEjer15);



        // A row tap sets both flags, so a running countdown cancels on its next tick and onPause
        // does not schedule a restart; after returning from DetailActCls the timer stays stopped
        // until continuar is pressed. The extras "titulo", "desc", "gif" and "video" carry that
        // slot's values, and rows 02 to 15 repeat this with their own slot.
        layout01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer01);
                intent.putExtra("desc",descripcion01);
                intent.putExtra("gif",gif01);
                intent.putExtra("video", video01);
                startActivity(intent);


            }

        });

        layout02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer02);
                intent.putExtra("desc",descripcion02);
                intent.putExtra("gif",gif02);
                intent.putExtra("video", video02);
                startActivity(intent);

            }

        });

        layout03.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer03);
                intent.putExtra("desc",descripcion03);
                intent.putExtra("gif",gif03);
                intent.putExtra("video", video03);
                startActivity(intent);


            }

        });

        layout04.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer04);
                intent.putExtra("desc",descripcion04);
                intent.putExtra("gif",gif04);
                intent.putExtra("video", video04);
                startActivity(intent);


            }

        });

        layout05.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer05);
                intent.putExtra("desc",descripcion05);
                intent.putExtra("gif",gif05);
                intent.putExtra("video", video05);
                startActivity(intent);


            }

        });

        layout06.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer06);
                intent.putExtra("desc",descripcion06);
                intent.putExtra("gif",gif06);
                intent.putExtra("video", video06);
                startActivity(intent);


            }

        });

        layout07.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer07);
                intent.putExtra("desc",descripcion07);
                intent.putExtra("gif",gif07);
                intent.putExtra("video", video07);
                startActivity(intent);


            }

        });

        layout08.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer08);
                intent.putExtra("desc",descripcion08);
                intent.putExtra("gif",gif08);
                intent.putExtra("video", video08);
                startActivity(intent);


            }

        });

        layout09.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer09);
                intent.putExtra("desc",descripcion09);
                intent.putExtra("gif",gif09);
                intent.putExtra("video", video09);
                startActivity(intent);


            }

        });

        layout10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer10);
                intent.putExtra("desc",descripcion10);
                intent.putExtra("gif",gif10);
                intent.putExtra("video", video10);
                startActivity(intent);


            }

        });

        layout11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer11);
                intent.putExtra("desc",descripcion11);
                intent.putExtra("gif",gif11);
                intent.putExtra("video", video11);
                startActivity(intent);


            }

        });

        layout12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer12);
                intent.putExtra("desc",descripcion12);
                intent.putExtra("gif",gif12);
                intent.putExtra("video", video12);
                startActivity(intent);


            }

        });

        layout13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer13);
                intent.putExtra("desc",descripcion13);
                intent.putExtra("gif",gif13);
                intent.putExtra("video", video13);
                startActivity(intent);


            }

        });

        layout14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer14);
                intent.putExtra("desc",descripcion14);
                intent.putExtra("gif",gif14);
                intent.putExtra("video", video14);
                startActivity(intent);


            }

        });

        layout15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPaused = true;
                isLeaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class); //use getApplicationContext()
                intent.putExtra("titulo",nombreEjer15);
                intent.putExtra("desc",descripcion15);
                intent.putExtra("gif",gif15);
                intent.putExtra("video", video15);
                startActivity(intent);


            }

        });


        // The 180 degree rotation turns the bar around, so it drains toward the other end as the
        // progress falls toward 0.
        progressBar = findViewById(R.id.progressBar);

        progressBar.setRotation(180);

        txtTimer = findViewById(R.id.timer);

        txtTimer2 = findViewById(R.id.timer2);

        // Stays until the first tick replaces it with an empty string.
        txtTimer2.setText(R.string.start);


        //CODIGO DE VOZ
        voice = new TtsSpeaker();
        // Must run before any speak call; startCountdown, onFinish and the pause button all use
        // this speaker.
        voice.init(this);


        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        // The close button shares the back path, so it also sets isLeaving and returns to
        // Plan4Est.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        ImageView buttonM = (ImageView) findViewById(R.id.buttonMenu);
        buttonM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the menu does not touch the flags, so a running countdown keeps going
                // behind it.
                new MenuDialog(Dia19.this);

            }

        });

        ImageView buttonEditar = (ImageView) findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only isPaused is set: the timer stops on its next tick, and because the flag is
                // set onPause leaves restartOnResume false, so returning from the settings screen
                // does not resume the countdown.
                isPaused = true;

                startActivity(new Intent(getApplication(), UserSettingsActivity.class));

            }

        });

        // Assigned after the click handlers are registered but before any of them can fire, since
        // they and the timer only run after onCreate has returned.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);




        ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Stops the countdown on its next tick; dismissing the dialog does not restart it.
                isPaused = true;

                new InfoDialog(Dia19.this);

            }

        });

        ImageView buttonAnterior = (ImageView) findViewById(R.id.continuar);
        buttonAnterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the countdown, or resumes it from the last stored time. Pressing it while
                // a timer runs replaces that timer rather than adding a second one.
                startCountdown();

            }

        });

		ImageView buttonPlay = (ImageView) findViewById(R.id.pausa);
		buttonPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//CODIGO DE VOZ
				boolean border = preferences.getBoolean("voz", true);
				if (border == true) {
					String ViewId = Dia19.this.getResources().getString(R.string.sn_pause);
					voice.speak(ViewId);
				}
                // The timer stops on its next tick and mTimeLeftInMillis keeps the remaining time
                // for continuar. The announcement above is spoken even when no countdown is
                // running.
                isPaused = true;

			}

		});


        // Hands the launching intent to onNewIntent; this class does not override it, so the
        // inherited Activity behaviour runs.
        onNewIntent(getIntent());


    }


    /**
     * Creating an instance builds and shows the dialog; the object keeps no state after its
     * constructor returns. The info button sets isPaused before creating it.
     */
    public class InfoDialog {

        InfoDialog(Context context) {

            // Cancelable, with no title bar, a transparent background, full width and bottom
            // gravity, so it appears along the bottom edge of the screen.
            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.windowAnimations = R.style.DialogAnimation;
            window.setGravity(Gravity.BOTTOM);

            // numday, duracion and tiempo_pausa are plain strings; the int fields go through
            // setText(int) as string resource ids.
            TextView txtDia = (TextView) dialog.findViewById(R.id.textDia);
            txtDia.setText(numday);

            TextView txtPlane = (TextView) dialog.findViewById(R.id.textPlanes);
            txtPlane.setText(nombre_plan);

            TextView txtName = (TextView) dialog.findViewById(R.id.textRutina);
            txtName.setText(principal_rutina);

            TextView txtDesc = (TextView) dialog.findViewById(R.id.textDesc);
            txtDesc.setText(descripcion);

            TextView txtTimeEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            txtTimeEx.setText(duracion);

            TextView txtTimeRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            txtTimeRest.setText(tiempo_pausa);

            TextView txtCoach = (TextView) dialog.findViewById(R.id.textCoach);
            txtCoach.setText(desc_planes);

            Button ok = (Button) dialog.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only closes the dialog; isPaused stays set, so the countdown
                    // stays stopped.
                    dialog.dismiss();
                }
            });

            dialog.show();

        }

    }


    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !isPaused && !isLeaving) {
            countdownTimer.cancel();
            // Only a countdown stopped here is restarted; one halted by the pause button, a row
            // tap, or the edit or info button keeps its flags set, so onResume leaves it stopped.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            // Cleared before the restart so that one stop in onPause leads to one restart;
            // startCountdown then resumes from mTimeLeftInMillis and speaks the start2 text again.
            restartOnResume = false;
            startCountdown();
        }
    }

}
