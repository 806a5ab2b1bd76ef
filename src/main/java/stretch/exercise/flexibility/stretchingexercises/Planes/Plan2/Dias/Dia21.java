/*
 * Runs one fixed day of a stretching plan on a single portrait screen, with an optional ad banner.
 * onCreate fills public static fields with the day's labels and fifteen exercise slots, then binds
 * them to the list rows, the info dialog and the exercise detail screen. A single CountdownTimer,
 * rebuilt by startCountdown, drives the big timer and progress bar. The paused and leaving flags
 * shared by every click handler make that timer cancel itself on its next tick. When the countdown
 * ends, it opens ActFrags and finishes the whole task stack.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia21 extends AppCompatActivity {
    // Views de layout
    private TextView timerText;
    private TextView timer2Text;
    private ProgressBar progressBar;
    private SharedPreferences prefs;

    // TTS (voz)
    private TtsSpeaker speaker = null;

    /**
     * paused and leaving both stop the countdown at its next tick. startCountdown is the only
     * place that clears them, so once either is set the timer stays stopped until the continue
     * button is tapped or onResume restarts it.
     */
    private boolean paused = false;
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds the next startCountdown runs for. It starts at 10 seconds, and each live tick
     * overwrites it, so a paused countdown continues from the last tick value rather than from the
     * start.
     */
    private long remainingMillis = 10000;

    // AdMob container/banner
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Bottom sheet built and shown from inside its constructor. It reads the static day fields, so
     * it is only valid after onCreate has assigned them. setText gets string resource IDs for
     * planesRes, titleRes, descRes and coachRes, and plain strings for dayNumber and the two
     * second counts.
     */
    public class InfoDialog {
        InfoDialog(Context ctx) {
            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own shape show, and the width is
            // then stretched to the full screen with the height wrapped to content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView dia = dialog.findViewById(R.id.textDia);
            dia.setText(dayNumber);
            TextView plan = dialog.findViewById(R.id.textPlanes);
            plan.setText(planesRes);
            TextView rut = dialog.findViewById(R.id.textRutina);
            rut.setText(titleRes);
            TextView desc = dialog.findViewById(R.id.textDesc);
            desc.setText(descRes);
            TextView timeEx = dialog.findViewById(R.id.textTimeEx);
            timeEx.setText(exerciseSeconds);
            TextView timeRest = dialog.findViewById(R.id.textTimeRest);
            timeRest.setText(restSeconds);
            TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(coachRes);

            Button ok = dialog.findViewById(R.id.buttonOk);
            // Dismissing only closes the sheet. The caller has already set paused, so the
            // countdown does not resume until continue is tapped.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    // Publicas
    public static String desc01, desc02, desc03, desc04, desc05;
    public static String desc06, desc07, desc08, desc09, desc10;
    public static String desc11, desc12, desc13, desc14, desc15;
    public static String gif01, gif02, gif03, gif04, gif05;
    public static String gif06, gif07, gif08, gif09, gif10;
    public static String gif11, gif12, gif13, gif14, gif15;
    public static String video01, video02, video03, video04, video05;
    public static String video06, video07, video08, video09, video10;
    public static String video11, video12, video13, video14, video15;
    public static String title01, title02, title03, title04, title05;
    public static String title06, title07, title08, title09, title10;
    public static String title11, title12, title13, title14, title15;
    /**
     * Resource IDs and display strings for the current day, set in onCreate and read by
     * InfoDialog. The seconds values are text for display only; the countdown length comes from
     * remainingMillis.
     */
    public static int coachRes;
    public static int imageRes;
    public static String restSeconds;
    public static int planesRes;
    public static int titleRes;
    public static int descRes;
    public static String exerciseSeconds;
    public static int dayRes;
    public static String dayNumber;

    // --- Ads: helpers de tamaño de banner adaptativo ---
    private com.google.android.gms.ads.AdSize buildAdSize() {
        // Converts the usable width from pixels to dp for the adaptive banner. For example, 1080
        // px at density 2.75 gives 392 dp, because the cast truncates 392.7.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        // En el layout inicial el FrameLayout puede tener width=0 hasta medir, cubrimos ese caso:
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidthDp = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);
    }

    /**
     * A named private preferences file holding the purchase and subscription flags, separate from
     * the default preferences that hold the sound settings.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView each time and clears the container first, so only one banner ever sits
     * in it. The size must be set before loadAd.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        com.google.android.gms.ads.AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Forzar orientación retrato
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);

        // ==== Google Mobile Ads SDK initialization ====
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback does nothing, so banner loading does not wait for initialization
        // to finish.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                // No-op
            }
        });

        // Config allow-list (IDs de dispositivo de prueba)
        com.google.android.gms.ads.RequestConfiguration requestConfiguration = new com.google.android.gms.ads.RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        // Marks the listed device IDs as test devices for every later ad request made in this
        // process.
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Enlazar container y mostrar/ocultar según Ads Disable
        adContainer = findViewById(R.id.ad_view_container);
        // Any one of the three subscription flags or the purchase flag hides the banner. Each
        // lookup defaults to false, so a missing key leaves ads visible.
        boolean adFree = isPrefActive(SubsActivity.firstSubscriptionKey);
        if (adFree || isPrefActive(SubsActivity.secondSubscriptionKey) || isPrefActive(SubsActivity.thirdSubscriptionKey) || isPrefEnabled(SubsActivity.purchaseKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Cargar banner una vez que el view tenga tamaño (para adaptativo correcto)
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        // Day metadata is written into the static fields before any view or dialog reads it.
        dayNumber = "21"; //Aqui Modificar
        dayRes = R.string.dia21;
        titleRes = R.string.HeightIncrease;
        coachRes = R.string.est_plans_02_desc;
        descRes = R.string.Desc_estiramientoa;
        planesRes = R.string.est_plans_02;
        imageRes = R.drawable.est_plans_02;

        // Rellenar Views estaticos
        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);
        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(titleRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);
        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        // These labels fill every row's seconds text and the info dialog; changing them does not
        // change any timer.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Slots 10 to 15 repeat the exercises of slots 1 to 6 in the same order, so the day runs
        // nine distinct stretches, six of them twice. Each slot pairs a title and description
        // resource with a matching GIF URL and video token.
        title01 = getResources().getString(R.string.est_06);
        desc01 = getResources().getString(R.string.Desc_est_06);
        gif01 = ExerciseGifUrls.gifEst06Url;
        video01 = OpaqueTokens.tokenEst06;
        title02 = getResources().getString(R.string.est_30);
        desc02 = getResources().getString(R.string.Desc_est_30);
        gif02 = ExerciseGifUrls.gifEst30Url;
        video02 = OpaqueTokens.tokenEst30;
        title03 = getResources().getString(R.string.est_39);
        desc03 = getResources().getString(R.string.Desc_est_39);
        gif03 = ExerciseGifUrls.gifEst39Url;
        video03 = OpaqueTokens.tokenEst39;
        title04 = getResources().getString(R.string.est_40);
        desc04 = getResources().getString(R.string.Desc_est_40);
        gif04 = ExerciseGifUrls.gifEst40Url;
        video04 = OpaqueTokens.tokenEst40;
        title05 = getResources().getString(R.string.est_41);
        desc05 = getResources().getString(R.string.Desc_est_41);
        gif05 = ExerciseGifUrls.gifEst41Url;
        video05 = OpaqueTokens.tokenEst41;
        title06 = getResources().getString(R.string.est_42);
        desc06 = getResources().getString(R.string.Desc_est_42);
        gif06 = ExerciseGifUrls.gifEst42Url;
        video06 = OpaqueTokens.tokenEst42;
        title07 = getResources().getString(R.string.est_14);
        desc07 = getResources().getString(R.string.Desc_est_14);
        gif07 = ExerciseGifUrls.gifEst14Url;
        video07 = OpaqueTokens.tokenEst14;
        title08 = getResources().getString(R.string.est_65);
        desc08 = getResources().getString(R.string.Desc_est_65);
        gif08 = ExerciseGifUrls.gifEst65Url;
        video08 = OpaqueTokens.tokenEst65;
        title09 = getResources().getString(R.string.est_66);
        desc09 = getResources().getString(R.string.Desc_est_66);
        gif09 = ExerciseGifUrls.gifEst66Url;
        video09 = OpaqueTokens.tokenEst66;
        title10 = getResources().getString(R.string.est_06);
        desc10 = getResources().getString(R.string.Desc_est_06);
        gif10 = ExerciseGifUrls.gifEst06Url;
        video10 = OpaqueTokens.tokenEst06;
        title11 = getResources().getString(R.string.est_30);
        desc11 = getResources().getString(R.string.Desc_est_30);
        gif11 = ExerciseGifUrls.gifEst30Url;
        video11 = OpaqueTokens.tokenEst30;
        title12 = getResources().getString(R.string.est_39);
        desc12 = getResources().getString(R.string.Desc_est_39);
        gif12 = ExerciseGifUrls.gifEst39Url;
        video12 = OpaqueTokens.tokenEst39;
        title13 = getResources().getString(R.string.est_40);
        desc13 = getResources().getString(R.string.Desc_est_40);
        gif13 = ExerciseGifUrls.gifEst40Url;
        video13 = OpaqueTokens.tokenEst40;
        title14 = getResources().getString(R.string.est_41);
        desc14 = getResources().getString(R.string.Desc_est_41);
        gif14 = ExerciseGifUrls.gifEst41Url;
        video14 = OpaqueTokens.tokenEst41;
        title15 = getResources().getString(R.string.est_42);
        desc15 = getResources().getString(R.string.Desc_est_42);
        gif15 = ExerciseGifUrls.gifEst42Url;
        video15 = OpaqueTokens.tokenEst42;

        // Each list row shows the title of its slot; row n always reads slot n.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(title01);
        TextView text02 = findViewById(R.id.text02);
        text02.setText(title02);
        TextView text03 = findViewById(R.id.text03);
        text03.setText(title03);
        TextView text04 = findViewById(R.id.text04);
        text04.setText(title04);
        TextView text05 = findViewById(R.id.text05);
        text05.setText(title05);
        TextView text06 = findViewById(R.id.text06);
        text06.setText(title06);
        TextView text07 = findViewById(R.id.text07);
        text07.setText(title07);
        TextView text08 = findViewById(R.id.text08);
        text08.setText(title08);
        TextView text09 = findViewById(R.id.text09);
        text09.setText(title09);
        TextView text10 = findViewById(R.id.text10);
        text10.setText(title10);
        TextView text11 = findViewById(R.id.text11);
        text11.setText(title11);
        TextView text12 = findViewById(R.id.text12);
        text12.setText(title12);
        TextView text13 = findViewById(R.id.text13);
        text13.setText(title13);
        TextView text14 = findViewById(R.id.text14);
        text14.setText(title14);
        TextView text15 = findViewById(R.id.text15);
        text15.setText(title15);

        // Glide loads each remote GIF asynchronously into its row and ties the request to this
        // activity's lifecycle.
        GifImageView gifImage01 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(gif01).into(gifImage01);
        GifImageView gifImage02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(gif02).into(gifImage02);
        GifImageView gifImage03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(gif03).into(gifImage03);
        GifImageView gifImage04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(gif04).into(gifImage04);
        GifImageView gifImage05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(gif05).into(gifImage05);
        GifImageView gifImage06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(gif06).into(gifImage06);
        GifImageView gifImage07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(gif07).into(gifImage07);
        GifImageView gifImage08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(gif08).into(gifImage08);
        GifImageView gifImage09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(gif09).into(gifImage09);
        GifImageView gifImage10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(gif10).into(gifImage10);
        GifImageView gifImage11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(gif11).into(gifImage11);
        GifImageView gifImage12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(gif12).into(gifImage12);
        GifImageView gifImage13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(gif13).into(gifImage13);
        GifImageView gifImage14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(gif14).into(gifImage14);
        GifImageView gifImage15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(gif15).into(gifImage15);


        // Every row shows the same per-exercise duration.
        TextView s01 = findViewById(R.id.secs01);
        s01.setText(exerciseSeconds);
        TextView s02 = findViewById(R.id.secs02);
        s02.setText(exerciseSeconds);
        TextView s03 = findViewById(R.id.secs03);
        s03.setText(exerciseSeconds);
        TextView s04 = findViewById(R.id.secs04);
        s04.setText(exerciseSeconds);
        TextView s05 = findViewById(R.id.secs05);
        s05.setText(exerciseSeconds);
        TextView s06 = findViewById(R.id.secs06);
        s06.setText(exerciseSeconds);
        TextView s07 = findViewById(R.id.secs07);
        s07.setText(exerciseSeconds);
        TextView s08 = findViewById(R.id.secs08);
        s08.setText(exerciseSeconds);
        TextView s09 = findViewById(R.id.secs09);
        s09.setText(exerciseSeconds);
        TextView s10 = findViewById(R.id.secs10);
        s10.setText(exerciseSeconds);
        TextView s11 = findViewById(R.id.secs11);
        s11.setText(exerciseSeconds);
        TextView s12 = findViewById(R.id.secs12);
        s12.setText(exerciseSeconds);
        TextView s13 = findViewById(R.id.secs13);
        s13.setText(exerciseSeconds);
        TextView s14 = findViewById(R.id.secs14);
        s14.setText(exerciseSeconds);
        TextView s15 = findViewById(R.id.secs15);
        s15.setText(exerciseSeconds);

        LinearLayout t1 = findViewById(R.id.layoutEjer01);
        LinearLayout t2 = findViewById(R.id.layoutEjer02);
        LinearLayout t3 = findViewById(R.id.layoutEjer03);
        LinearLayout t4 = findViewById(R.id.layoutEjer04);
        LinearLayout t5 = findViewById(R.id.layoutEjer05);
        LinearLayout t6 = findViewById(R.id.layoutEjer06);
        LinearLayout t7 = findViewById(R.id.layoutEjer07);
        LinearLayout t8 = findViewById(R.id.layoutEjer08);
        LinearLayout t9 = findViewById(R.id.layoutEjer09);
        LinearLayout t10 = findViewById(R.id.layoutEjer10);
        LinearLayout t11 = findViewById(R.id.layoutEjer11);
        LinearLayout t12 = findViewById(R.id.layoutEjer12);
        LinearLayout t13 = findViewById(R.id.layoutEjer13);
        LinearLayout t14 = findViewById(R.id.layoutEjer14);
        LinearLayout t15 = findViewById(R.id.layoutEjer15);

        // Each row opens the detail screen for its own slot under the extra keys titulo, desc, gif
        // and video. Setting both flags stops a running countdown at its next tick. Because paused
        // is set before onPause runs, no automatic restart happens on return; the user must tap
        // continue.
        t1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title01);
                inte.putExtra("desc", desc01);
                inte.putExtra("gif", gif01);
                inte.putExtra("video", video01);
                startActivity(inte);
            }
        });
        t2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title02);
                inte.putExtra("desc", desc02);
                inte.putExtra("gif", gif02);
                inte.putExtra("video", video02);
                startActivity(inte);
            }
        });
        t3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title03);
                inte.putExtra("desc", desc03);
                inte.putExtra("gif", gif03);
                inte.putExtra("video", video03);
                startActivity(inte);
            }
        });
        t4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title04);
                inte.putExtra("desc", desc04);
                inte.putExtra("gif", gif04);
                inte.putExtra("video", video04);
                startActivity(inte);
            }
        });
        t5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title05);
                inte.putExtra("desc", desc05);
                inte.putExtra("gif", gif05);
                inte.putExtra("video", video05);
                startActivity(inte);
            }
        });
        t6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title06);
                inte.putExtra("desc", desc06);
                inte.putExtra("gif", gif06);
                inte.putExtra("video", video06);
                startActivity(inte);
            }
        });
        t7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title07);
                inte.putExtra("desc", desc07);
                inte.putExtra("gif", gif07);
                inte.putExtra("video", video07);
                startActivity(inte);
            }
        });
        t8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title08);
                inte.putExtra("desc", desc08);
                inte.putExtra("gif", gif08);
                inte.putExtra("video", video08);
                startActivity(inte);
            }
        });
        t9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title09);
                inte.putExtra("desc", desc09);
                inte.putExtra("gif", gif09);
                inte.putExtra("video", video09);
                startActivity(inte);
            }
        });
        t10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title10);
                inte.putExtra("desc", desc10);
                inte.putExtra("gif", gif10);
                inte.putExtra("video", video10);
                startActivity(inte);
            }
        });
        t11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title11);
                inte.putExtra("desc", desc11);
                inte.putExtra("gif", gif11);
                inte.putExtra("video", video11);
                startActivity(inte);
            }
        });
        t12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title12);
                inte.putExtra("desc", desc12);
                inte.putExtra("gif", gif12);
                inte.putExtra("video", video12);
                startActivity(inte);
            }
        });
        t13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title13);
                inte.putExtra("desc", desc13);
                inte.putExtra("gif", gif13);
                inte.putExtra("video", video13);
                startActivity(inte);
            }
        });
        t14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title14);
                inte.putExtra("desc", desc14);
                inte.putExtra("gif", gif14);
                inte.putExtra("video", video14);
                startActivity(inte);
            }
        });
        t15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent inte = new Intent(getApplicationContext(), DetailActCls.class);
                inte.putExtra("titulo", title15);
                inte.putExtra("desc", desc15);
                inte.putExtra("gif", gif15);
                inte.putExtra("video", video15);
                startActivity(inte);
            }
        });

        // --- Timer/TTS UI existentes ---
        progressBar = findViewById(R.id.progressBar);
        // The bar is drawn rotated 180 degrees, so as progress falls it shrinks from the opposite
        // side.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timer2Text = findViewById(R.id.timer2);
        timer2Text.setText(R.string.start);
        // The speaker is created once here and shared by the pause button, startCountdown and
        // onFinish.
        speaker = new TtsSpeaker();
        speaker.init(this);

        ImageView close = findViewById(R.id.buttonClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the overridden onBackPressed, so the close button also stops the
                // timer and returns to Plan2Est.
                onBackPressed();
            }
        });

        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the menu sets no flag, so a running countdown keeps ticking behind the
                // dialog.
                new MenuDialog(Dia21.this);
            }
        });

        ImageView edit = findViewById(R.id.buttonEditar);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, which stops the countdown. Returning from settings does not
                // restart it, because onPause skipped restartOnResume.
                paused = true;
                Intent inte = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(inte);
            }
        });

        // Default preferences hold the sound options. voz controls speech and pito the alert
        // sound, both default true, and they are read at each use, so changes made in settings
        // apply immediately.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                new InfoDialog(Dia21.this);
            }
        });

        ImageView cont = findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping continue while the timer runs cancels it inside startCountdown and
                // restarts from the last tick value, so two timers never run at once.
                startCountdown();
            }
        });

        ImageView pau = findViewById(R.id.pausa);
        pau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sonidos
                if (prefs.getBoolean("voz", true)) {
                    String erase = getResources().getString(R.string.sn_pause);
                    speaker.speak(erase);
                }
                // The timer itself keeps running until its next tick sees this flag and cancels,
                // leaving remainingMillis at that tick's value.
                paused = true;
            }
        });

        // Passes the launching intent to onNewIntent; this class does not override it, so the
        // AppCompatActivity handling applies.
        onNewIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        // Setting leaving stops any running countdown before the plan screen opens, and finish
        // removes this day from the back stack.
        leaving = true;
        finish();
        Intent inte = new Intent(this, Plan2Est.class);
        startActivity(inte);
    }

    /**
     * Clears both stop flags first, because a tick that saw either one would cancel the new timer
     * at once. The 100 ms interval drives the text, bar and saved-time updates.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pausing never stops the timer directly. It only sets a flag, and the timer
                // cancels itself on its next tick, up to 100 ms later. Apart from onPause, anything
                // that must stop the countdown has to set paused or leaving.
                if (paused || leaving) {
                    cancel();
                } else {
                    // Integer division floors the seconds. For example, 7,350 ms left shows 7 and
                    // sets progress 73, since 7350 / 100 = 73.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timer2Text.setText("");
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saving the time on every live tick is what lets a pause or onPause resume
                    // close to where it stopped.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A timer whose end arrives after a pause or navigation does nothing, so ActFrags
                // is never opened from a stopped countdown.
                if (paused || leaving) return;
                // Sonidos
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the first slot's title, because the screen that opens next starts
                    // with that exercise.
                    String erase = title01;
                    speaker.speak(erase);
                }
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia21.this, ActFrags.class);
                startActivity(intent);
                // Quitar transicion
                overridePendingTransition(0, 0);
                // finishAffinity finishes this activity and those below it in the task, so back
                // from ActFrags does not return here.
                finishAffinity();
            }
        }.start();
        // Sonidos
        if (prefs.getBoolean("voz", true)) {
            String erase = getResources().getString(R.string.start2);
            speaker.speak(erase);
        }
    }

    // El comprobar con un helper las Prefs
    public boolean isPrefEnabled(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    // El comprobar con un helper las Prefs
    public boolean isPrefActive(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    @Override
    public void onDestroy() {
        // The banner is created only in the posted runnable, so adView may still be null if the
        // activity is destroyed before layout.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before restarting ensures a later onResume does not start a second
        // run, since startCountdown also cancels any earlier timer.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
