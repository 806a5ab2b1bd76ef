/*
 * Runs one day of a stretching plan as a screen. onCreate writes the day's header and fifteen
 * exercise slots into public static fields, then fills the list rows from them. It loads each
 * slot's GIF with Glide and makes each row open DetailActCls with that slot's title, description,
 * GIF and video values. A countdown from timeLeft milliseconds, started by the start button, shows
 * remaining seconds and a progress bar; when it finishes, it opens ActFrags and calls
 * finishAffinity. The interrupted and leaving flags are shared by the click handlers, the timer
 * callbacks and onPause, and decide whether the countdown stops and whether onResume starts it
 * again. A banner ad container is hidden when any purchase flag in the "MyPrf2023_1" preferences
 * is true, and voice and beep cues follow the "voz" and "pito" keys of the default preferences.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.bumptech.glide.Glide;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Per-screen state lives in the private fields. The public static fields hold the day's data, and
 * every run of onCreate overwrites them, whichever instance runs it.
 */
public class Dia12 extends AppCompatActivity {

    /**
     * Header values for the day, set in onCreate. InfoDialog reads plansRes, dayNumber, titleRes,
     * descRes and coachRes back, so they must be assigned before the info button can open it.
     */
    public static int plansRes;
    public static String dayNumber;
    public static int dayRes;
    public static int titleRes;
    public static int coachRes;
    public static int descRes;
    public static int imageRes;
    /**
     * Slot titles. Slot N always pairs titleNN with descNN, gifUrlNN and videoUrlNN. The same
     * titleNN is shown in row N and sent as the "titulo" extra when that row is tapped.
     */
    public static String title01;
    public static String title02;
    public static String title03;
    public static String title04;
    public static String title05;
    public static String title06;
    public static String title07;
    public static String title08;
    public static String title09;
    public static String title10;
    public static String title11;
    public static String title12;
    public static String title13;
    public static String title14;
    public static String title15;
    /**
     * Slot descriptions. They are not shown on this screen and are only passed on as the "desc"
     * extra.
     */
    public static String desc01;
    public static String desc02;
    public static String desc03;
    public static String desc04;
    public static String desc05;
    public static String desc06;
    public static String desc07;
    public static String desc08;
    public static String desc09;
    public static String desc10;
    public static String desc11;
    public static String desc12;
    public static String desc13;
    public static String desc14;
    public static String desc15;
    /**
     * Both times are kept as text and are only shown in labels and in InfoDialog. The countdown on
     * this screen runs from timeLeft, not from these values.
     */
    public static String exerciseTime;
    public static String restTime;
    /**
     * GIF sources, each loaded by Glide into its row and also passed on as the "gif" extra.
     */
    public static String gifUrl01;
    public static String gifUrl02;
    public static String gifUrl03;
    public static String gifUrl04;
    public static String gifUrl05;
    public static String gifUrl06;
    public static String gifUrl07;
    public static String gifUrl08;
    public static String gifUrl09;
    public static String gifUrl10;
    public static String gifUrl11;
    public static String gifUrl12;
    public static String gifUrl13;
    public static String gifUrl14;
    public static String gifUrl15;
    /**
     * Values taken from OpaqueTokens. Here they are only passed on as the "video" extra, never
     * read.
     */
    public static String videoUrl01;
    public static String videoUrl02;
    public static String videoUrl03;
    public static String videoUrl04;
    public static String videoUrl05;
    public static String videoUrl06;
    public static String videoUrl07;
    public static String videoUrl08;
    public static String videoUrl09;
    public static String videoUrl10;
    public static String videoUrl11;
    public static String videoUrl12;
    public static String videoUrl13;
    public static String videoUrl14;
    public static String videoUrl15;
    /**
     * Shows whole seconds left once the countdown ticks.
     */
    private TextView timerText;
    /**
     * Shows the start string until the first tick, which clears it.
     */
    private TextView timerSecondsText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate. Every speak call comes from a click or a timer
     * callback, so it runs after that initialisation.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * True once pause, edit, info or a row tap asks the countdown to stop. The next onTick then
     * cancels the timer, and onFinish does nothing. Only startCountdown clears it.
     */
    private boolean interrupted = false;
    /**
     * True when the screen is being left by the back path or a row tap. It stops the countdown the
     * same way as interrupted, and onPause then leaves restartOnResume false.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds left, starting at 10000. onTick updates it on each live tick, and
     * startCountdown uses it as the length of the next timer, so stopping and starting again
     * continues from where the count stopped.
     */
    private long timeLeft = 10000;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Returns an anchored adaptive banner size for the current orientation. The width is given in
     * dp, so the container's pixel width is divided by the screen density. For example, 1080 px at
     * density 2.625 gives 411 dp after the int cast truncates 411.43.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float containerWidth = adContainer.getWidth();
        // Fall back to the screen width while the container is not laid out yet
        if (containerWidth == 0f) {
            containerWidth = outMetrics.widthPixels;
        }
        int adWidth = (int) (containerWidth / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Purchase flags are read from this named file, which is separate from the default preferences
     * that hold "voz" and "pito".
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new AdView, places it as the container's only child and requests an ad sized by
     * buildAdSize. It depends on adContainer having been found in onCreate.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clears any earlier child, so a repeated call replaces the AdView instead of stacking a
        // second one.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is read after the view is attached, and loadBannerAd is posted from onCreate,
        // so by then the container has normally had a layout pass and a real width.
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty, so nothing here waits for initialisation before the
        // posted banner request.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }

        });
        // Test device IDs apply to every later ad request made through MobileAds, including the
        // one in loadBannerAd.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);
        adContainer = findViewById(R.id.ad_view_container);
        // Hide the banner when any purchase flag is set
        if (hasPrefFlagSet(SubsActivity.subsPrefA) || hasPrefFlagSet(SubsActivity.subsPrefB) || hasPrefFlagSet(SubsActivity.subsPrefC) || hasPrefFlag(SubsActivity.purchasePref)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Deferring the load until after layout lets buildAdSize read the container width. The
        // post runs whether or not the container was hidden above.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
        // Day header data. The same values feed both the screen header and InfoDialog.
        dayNumber = "12";
        dayRes = R.string.dia12;
        titleRes = R.string.est_warm_02;
        coachRes = R.string.est_flexibility;
        descRes = R.string.Desc_estiramientoa;
        plansRes = R.string.est_plans_01;
        imageRes = R.drawable.est_plans_01;
        ImageView img = findViewById(R.id.image);
        img.setImageResource(imageRes);
        TextView title = findViewById(R.id.titulo);
        title.setText(titleRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);
        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);
        // Every row shows exerciseTime. restTime appears only in InfoDialog.
        exerciseTime = "30";
        restTime = "15";
        // The slot number, not the resource number, sets each exercise's position: slot 01 uses
        // est_50 and slot 03 uses est_37.
        title01 = getResources().getString(R.string.est_50);
        desc01 = getResources().getString(R.string.Desc_est_50);
        gifUrl01 = ExerciseGifUrls.gifEst50Url;
        videoUrl01 = OpaqueTokens.videoEst50;
        title02 = getResources().getString(R.string.est_51);
        desc02 = getResources().getString(R.string.Desc_est_51);
        gifUrl02 = ExerciseGifUrls.gifEst51Url;
        videoUrl02 = OpaqueTokens.videoEst51;
        title03 = getResources().getString(R.string.est_37);
        desc03 = getResources().getString(R.string.Desc_est_37);
        gifUrl03 = ExerciseGifUrls.gifEst37Url;
        videoUrl03 = OpaqueTokens.videoEst37;
        title04 = getResources().getString(R.string.est_38);
        desc04 = getResources().getString(R.string.Desc_est_38);
        gifUrl04 = ExerciseGifUrls.gifEst38Url;
        videoUrl04 = OpaqueTokens.videoEst38;
        title05 = getResources().getString(R.string.est_75);
        desc05 = getResources().getString(R.string.Desc_est_75);
        gifUrl05 = ExerciseGifUrls.gifEst75Url;
        videoUrl05 = OpaqueTokens.videoEst75;
        title06 = getResources().getString(R.string.est_76);
        desc06 = getResources().getString(R.string.Desc_est_76);
        gifUrl06 = ExerciseGifUrls.gifEst76Url;
        videoUrl06 = OpaqueTokens.videoEst76;
        title07 = getResources().getString(R.string.est_06);
        desc07 = getResources().getString(R.string.Desc_est_06);
        gifUrl07 = ExerciseGifUrls.gifEst06Url;
        videoUrl07 = OpaqueTokens.videoEst06;
        title08 = getResources().getString(R.string.est_07);
        desc08 = getResources().getString(R.string.Desc_est_07);
        gifUrl08 = ExerciseGifUrls.gifEst07Url;
        videoUrl08 = OpaqueTokens.videoEst07;
        title09 = getResources().getString(R.string.est_35);
        desc09 = getResources().getString(R.string.Desc_est_35);
        gifUrl09 = ExerciseGifUrls.gifEst35Url;
        videoUrl09 = OpaqueTokens.videoEst35;
        title10 = getResources().getString(R.string.est_36);
        desc10 = getResources().getString(R.string.Desc_est_36);
        gifUrl10 = ExerciseGifUrls.gifEst36Url;
        videoUrl10 = OpaqueTokens.videoEst36;
        title11 = getResources().getString(R.string.est_40);
        desc11 = getResources().getString(R.string.Desc_est_40);
        gifUrl11 = ExerciseGifUrls.gifEst40Url;
        videoUrl11 = OpaqueTokens.videoEst40;
        title12 = getResources().getString(R.string.est_63);
        desc12 = getResources().getString(R.string.Desc_est_63);
        gifUrl12 = ExerciseGifUrls.gifEst63Url;
        videoUrl12 = OpaqueTokens.videoEst63;
        title13 = getResources().getString(R.string.est_39);
        desc13 = getResources().getString(R.string.Desc_est_39);
        gifUrl13 = ExerciseGifUrls.gifEst39Url;
        videoUrl13 = OpaqueTokens.videoEst39;
        title14 = getResources().getString(R.string.est_14);
        desc14 = getResources().getString(R.string.Desc_est_14);
        gifUrl14 = ExerciseGifUrls.gifEst14Url;
        videoUrl14 = OpaqueTokens.videoEst14;
        title15 = getResources().getString(R.string.est_30);
        desc15 = getResources().getString(R.string.Desc_est_30);
        gifUrl15 = ExerciseGifUrls.gifEst30Url;
        videoUrl15 = OpaqueTokens.videoEst30;
        // Each textNN view gets titleNN, so the on-screen order matches the slot order set above.
        TextView t1 = findViewById(R.id.text01);
        t1.setText(title01);
        TextView t2 = findViewById(R.id.text02);
        t2.setText(title02);
        TextView t3 = findViewById(R.id.text03);
        t3.setText(title03);
        TextView t4 = findViewById(R.id.text04);
        t4.setText(title04);
        TextView t5 = findViewById(R.id.text05);
        t5.setText(title05);
        TextView t6 = findViewById(R.id.text06);
        t6.setText(title06);
        TextView t7 = findViewById(R.id.text07);
        t7.setText(title07);
        TextView t8 = findViewById(R.id.text08);
        t8.setText(title08);
        TextView t9 = findViewById(R.id.text09);
        t9.setText(title09);
        TextView t10 = findViewById(R.id.text10);
        t10.setText(title10);
        TextView t11 = findViewById(R.id.text11);
        t11.setText(title11);
        TextView t12 = findViewById(R.id.text12);
        t12.setText(title12);
        TextView t13 = findViewById(R.id.text13);
        t13.setText(title13);
        TextView t14 = findViewById(R.id.text14);
        t14.setText(title14);
        TextView t15 = findViewById(R.id.text15);
        t15.setText(title15);
        // Glide.with(this) ties each load to this activity's lifecycle. Each gifNN view shows
        // gifUrlNN.
        GifImageView gif01 = findViewById(R.id.gif01);
        Glide.with(this)
                .load(gifUrl01)
                .into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        Glide.with(this)
                .load(gifUrl02)
                .into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        Glide.with(this)
                .load(gifUrl03)
                .into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        Glide.with(this)
                .load(gifUrl04)
                .into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        Glide.with(this)
                .load(gifUrl05)
                .into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        Glide.with(this)
                .load(gifUrl06)
                .into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        Glide.with(this)
                .load(gifUrl07)
                .into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        Glide.with(this)
                .load(gifUrl08)
                .into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        Glide.with(this)
                .load(gifUrl09)
                .into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        Glide.with(this)
                .load(gifUrl10)
                .into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        Glide.with(this)
                .load(gifUrl11)
                .into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        Glide.with(this)
                .load(gifUrl12)
                .into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        Glide.with(this)
                .load(gifUrl13)
                .into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        Glide.with(this)
                .load(gifUrl14)
                .into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        Glide.with(this)
                .load(gifUrl15)
                .into(gif15);
        // All fifteen seconds labels show the same exerciseTime text.
        TextView secs01 = findViewById(R.id.secs01);
        secs01.setText(exerciseTime);
        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(exerciseTime);
        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(exerciseTime);
        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(exerciseTime);
        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(exerciseTime);
        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(exerciseTime);
        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(exerciseTime);
        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(exerciseTime);
        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(exerciseTime);
        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(exerciseTime);
        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(exerciseTime);
        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(exerciseTime);
        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseTime);
        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseTime);
        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseTime);
        // Row NN opens the detail screen for slot NN. Its handler below must use the matching
        // titleNN, descNN, gifUrlNN and videoUrlNN.
        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
        LinearLayout layoutEjer02 = findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 = findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = findViewById(R.id.layoutEjer15);
        // Setting both flags before startActivity matters. The running countdown cancels itself on
        // its next tick, and when onPause follows it sees the flags and does not schedule a
        // restart. After coming back, the user taps start again and the count continues from
        // timeLeft.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent descripciones = new Intent(getApplicationContext(), DetailActCls.class);
                // The extra keys "titulo", "desc", "gif" and "video" are the same in every row
                // handler.
                descripciones.putExtra("titulo", title01);
                descripciones.putExtra("desc", desc01);
                descripciones.putExtra("gif", gifUrl01);
                descripciones.putExtra("video", videoUrl01);
                startActivity(descripciones);
            }
        });
        // Same flow as row 01, for slot 02.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video", videoUrl02);
                startActivity(intent);
            }
        });
        // Same flow, for slot 03. Rows 04 to 15 below repeat it with their own slot fields.
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video", videoUrl03);
                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video", videoUrl04);
                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video", videoUrl05);
                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video", videoUrl06);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video", videoUrl07);
                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video", videoUrl08);
                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video", videoUrl09);
                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);
                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);
                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12);
                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);
                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);
                startActivity(intent);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);
                startActivity(intent);
            }
        });
        // The bar's value falls as the countdown runs (see onTick). Rotating it 180 degrees flips
        // it, so it shrinks from the opposite edge.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerSecondsText = findViewById(R.id.timer2);
        timerSecondsText.setText(R.string.start);
        // Initialised with this activity as context before any button can call speak.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(Dia12.this);
        ImageView close = findViewById(R.id.buttonClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing takes the same route as the back button: set leaving, finish, then open
                // Plan1Est.
                onBackPressed();
            }
        });
        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu dialog is built only for its side effect. It does not touch the flags,
                // so a running countdown keeps going under it.
                new MenuDialog(Dia12.this);
            }
        });
        ImageView edit = findViewById(R.id.buttonEditar);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only interrupted is set, so the countdown stops on its next tick. Because
                // onPause then sees interrupted true, the count does not restart when the user
                // returns from settings.
                interrupted = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });
        // Default preferences, read for "voz" and "pito", each defaulting to true when unset. This
        // is assigned in onCreate, before any click handler that reads it can run.
        prefs = PreferenceManager.getDefaultSharedPreferences(Dia12.this);
        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the info dialog stops the countdown, and dismissing it does not restart
                // it. The user taps start again.
                interrupted = true;
                new InfoDialog(Dia12.this);
            }
        });
        ImageView start = findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start button always begins a fresh timer from timeLeft. A timer that is
                // already running is cancelled first inside startCountdown.
                startCountdown();
            }
        });
        ImageView pause = findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause phrase is spoken only when "voz" is true or unset.
                if (prefs.getBoolean("voz", true)) {
                    String textoBt = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(textoBt);
                }
                // The timer is not cancelled here: the next onTick sees the flag and cancels, and
                // timeLeft keeps the last ticked value for the next start.
                interrupted = true;
            }
        });
        onNewIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        // Setting leaving first makes any live timer stop on its next tick, and makes onPause skip
        // the restart.
        leaving = true;
        finish();
        // The plan screen is opened after finish, so this day screen does not stay on the back
        // stack behind it.
        startActivity(new Intent(this, Plan1Est.class));
    }

    /**
     * Clears both stop flags, replaces any existing timer with one running from timeLeft, and then
     * speaks the start phrase if voice is on.
     */
    private void startCountdown() {
        interrupted = false;
        leaving = false;
        // Cancelling first keeps a single timer alive, so repeated taps on start do not leave two
        // timers updating the same views.
        if (countdownTimer != null) countdownTimer.cancel();
        // The second argument, 100, is passed as the tick interval. A tick's remaining
        // milliseconds divided by 100 becomes the progress value below.
        countdownTimer = new CountdownTimer(timeLeft, 100) {
            @Override
            public void onFinish() {
                // A timer that finishes after a stop request or during leaving does nothing, so it
                // cannot open ActFrags.
                if (interrupted || leaving) return;
                // Beeps when "pito" is true or unset.
                if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getApplicationContext());
                if (prefs.getBoolean("voz", true)) {
                    // The spoken name is always title01, the first slot's exercise.
                    String nomEx1 = title01;
                    voiceHelper.speak(nomEx1);
                }
                // The bar is reset to 0 before the next screen opens.
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia12.this, ActFrags.class);
                startActivity(intent);
                // Disables the transition animation, so ActFrags replaces this screen without a
                // visible switch.
                overridePendingTransition(0, 0);
                // Finishes this activity together with the activities below it in the task that
                // share its affinity, so back from ActFrags does not return here.
                finishAffinity();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Cancelling here is how pause, edit, info, row taps and back actually stop the
                // count. timeLeft is not updated on this tick, so it keeps the previous tick's
                // value.
                if (interrupted || leaving) {
                    cancel();
                } else {
                    // Integer division shows whole seconds: 7300 ms shows "7", and any value under
                    // 1000 shows "0".
                    timerText.setText("" + millisUntilFinished / 1000);
                    timerSecondsText.setText("");
                    // 7300 ms gives progress 73. The starting 10000 ms gives 100.
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    timeLeft = millisUntilFinished;
                }
            }
        }.start();
        // Spoken after start() has been called, and only when "voz" is true or unset.
        if (prefs.getBoolean("voz", true)) {
            String textoBt = getResources().getString(R.string.start2);
            voiceHelper.speak(textoBt);
        }
    }

    /**
     * Shows the day's details in a dialog the moment it is constructed. Callers use new
     * InfoDialog(...) for this side effect alone. All its values come from the static day fields
     * set in onCreate.
     */
    public class InfoDialog {
        InfoDialog(Context c) {
            final Dialog dialog;
            dialog = new Dialog(c);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background be the visible
            // shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and content height, combined with bottom gravity below, places the dialog
            // as a panel along the bottom edge.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            TextView dia = dialog.findViewById(R.id.textDia);
            dia.setText(dayNumber);
            TextView planes = dialog.findViewById(R.id.textPlanes);
            // plansRes, titleRes, descRes and coachRes are string resource IDs, so setText(int)
            // looks them up. dayNumber, exerciseTime and restTime are plain text.
            planes.setText(plansRes);
            TextView rutina = dialog.findViewById(R.id.textRutina);
            rutina.setText(titleRes);
            TextView desc = dialog.findViewById(R.id.textDesc);
            desc.setText(descRes);
            TextView timex = dialog.findViewById(R.id.textTimeEx);
            timex.setText(exerciseTime);
            TextView timeRest = dialog.findViewById(R.id.textTimeRest);
            timeRest.setText(restTime);
            TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(coachRes);
            Button ok = dialog.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing does not change interrupted, so a countdown stopped by opening
                    // this dialog stays stopped.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Reads a boolean from the "MyPrf2023_1" file. A missing key returns false.
     */
    public boolean hasPrefFlag(final String pref) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(pref, false);
    }

    /**
     * Reads the same file in the same way as hasPrefFlag. Both return false for a key that has not
     * been stored.
     */
    public boolean hasPrefFlagSet(final String pref) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(pref, false);
    }

    /**
     * Starts the count again only when onPause stopped a running one. restartOnResume is cleared
     * first, so a later resume does not restart it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            // Continues from timeLeft, the last ticked remaining time, rather than from 10000.
            startCountdown();
        }
        if (adView != null) {
            // The banner's AdView is resumed whenever one exists, even when its container was
            // hidden.
            adView.resume();
        }
    }

    /**
     * A countdown stopped by a flag, or one never created, is left alone here. Only a count still
     * running when the screen goes away is cancelled and queued for restart.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Pausing the AdView matches the resume call in onResume. It is skipped when loadBannerAd
        // has not yet run.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The AdView is destroyed before super.onDestroy. adView is null if the posted
        // loadBannerAd never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
