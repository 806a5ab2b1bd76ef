/*
 * Runs one cool-down stretching session screen. It fills fifteen exercise rows from string
 * resources and GIF addresses, and shows a banner ad unless a subscription flag is set. It also
 * drives a countdown that, on expiry, may play an alert and speak the first exercise's name, then
 * replaces the task with ActivityFrags. The countdown starts only from the continue button; the
 * pause, info, profile, row and back actions stop it through the paused and leaving flags, which
 * each tick checks. remainingMillis carries the time left across stops, so continue and onResume
 * resume rather than restart. onCreate fills public static fields that InfoDialog and the row
 * handlers read later.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01;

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

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import image.ImageLoader;

import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.CoolDownAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Everything the timer, dialogs and buttons touch is assigned in onCreate, so none of those
 * callbacks may run before it; onPause and onResume then cancel and re-create the countdown around
 * visibility changes.
 */
public class CoolEnt01 extends AppCompatActivity {

    // Banner
    private FrameLayout adContainer;
    /**
     * Created anew by each loadBannerAd call and destroyed in onDestroy; it stays null until the
     * posted load runs, which is why the lifecycle methods check for null.
     */
    private AdView adView;

    // Timer controls
    private ProgressBar progressBar;
    /**
     * timerText shows whole seconds left; timerText2 holds the start prompt until the first tick
     * blanks it.
     */
    private TextView timerText, timerText2;
    /**
     * Default shared preferences, read for the "pito" alert and "voz" speech switches; this is a
     * different store from the one getPrefs opens.
     */
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate; each speak call in this class runs in a callback that
     * can only fire after that.
     */
    private TtsSpeaker voice = null;
    /**
     * Set by the pause, info, profile and row handlers and cleared only by startCountdown; while
     * true, the next tick cancels the timer, onFinish does nothing and onPause schedules no
     * restart.
     */
    private boolean paused = false;
    /**
     * Set by back, close and the row handlers, so a countdown still running after the screen is
     * left cannot launch ActivityFrags; cleared only by startCountdown.
     */
    private boolean leaving = false;
    /**
     * A single reference; startCountdown cancels the one held here before creating the next, so a
     * restart does not leave the old timer ticking.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Milliseconds left, starting at ten seconds; each tick overwrites it, so a later
     * startCountdown counts from where the last run stopped. For example, pausing at 6,200 ms and
     * tapping continue starts a 6.2 s countdown.
     */
    private long remainingMillis = 10_000;
    /**
     * Returns a banner size for the container width in dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidth = adContainer.getWidth();
        // Before layout, or while the container is GONE, its width is 0, so the full screen width
        // in pixels stands in.
        if (adWidth == 0) {
            adWidth = outMetrics.widthPixels;
        }
        // Pixels divided by density give dp, and the cast truncates: 1080 px at density 2.625 is
        // 411.43, which becomes 411 dp for the adaptive anchored banner in the current
        // orientation.
        int widthDp = (int) (adWidth / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp);
    }
    /**
     * Opens a private store under its own name, separate from the default preferences held in
     * prefs; the subscription flags tested in onCreate are read from here.
     */
    private SharedPreferences getPrefs() { return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE); }

    /**
     * Runs through adContainer.post, after the container has had a layout pass, so computeAdSize
     * can usually use its real width. It is still called when the container is hidden, in which
     * case the screen width is used.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first keeps a repeated call from stacking two banners in it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);}

    // Lectura de preferencias
    public boolean isPrefTrue(String key){ return getPrefs().getBoolean(key, false); }
    /**
     * Both this and isPrefTrue return the stored boolean, false when the key is missing, so an
     * unset subscription flag counts as not subscribed and leaves the banner visible.
     */
    public boolean isPrefSet(String key){ return getPrefs().getBoolean(key, false); }

    // Metodo timer
    private void startCountdown() {
        // Both flags must be cleared before the new timer starts, because a tick that saw either
        // still true would cancel the new timer at once.
        paused = false;
        leaving = false;
        if (countdownTimer != null) countdownTimer.cancel();
        // Ticks every 100 ms and starts from remainingMillis, not from a fixed length, so the same
        // call both starts and resumes the countdown.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Apart from a restart's or onPause's cancel, these two flags are the only way to
                // stop it. The stop happens on its next tick, up to 100 ms after a flag is set.
                if (paused || leaving) {
                    cancel();
                    return;
                }
                // Integer division floors the value: 7,450 ms shows "7", and the final second
                // shows "0".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                timerText2.setText("");
                // One progress step per 100 ms, so ten seconds map to 100 and 7,450 ms to 74.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(0 + progress);
                // Pause, onPause and continue all rely on this saved value to resume where the
                // timer stopped.
                remainingMillis = millisUntilFinished; // Guarda el tiempo restante
            }

            @Override
            public void onFinish() {
                // Guards the gap between a flag being set and the next tick's cancel, in case the
                // time runs out inside it.
                if (paused || leaving) return;
                // SonidoTemp
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                // Voz
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the first row's exercise name, taken from the static field set in
                    // onCreate.
                    String spokenText = title01;
                    voice.speak(spokenText);
                }

                progressBar.setProgress(0);
                // ActivityFrags is started before finishAffinity, so the new screen is already
                // requested when this activity and those below it in the task are finished;
                // overridePendingTransition(0, 0) removes the switch animation.
                Intent intent = new Intent(CoolEnt01.this, ActivityFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

        }.start();

        // Voz
        if (prefs.getBoolean("voz", true)) {
            // The start prompt is spoken each time startCountdown runs, including the automatic
            // restart from onResume.
            String spokenText = getResources().getString(R.string.start2);
            voice.speak(spokenText);
        }
    }

    // Clase dialog Info

    public class InfoDialog { // Info
        /**
         * Building an InfoDialog shows the dialog at once, and no instance is kept. As an inner
         * class it reads the outer static fields, which onCreate must already have filled.
         */
        InfoDialog (Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own shape show. Full width,
            // wrapped height and bottom gravity pin the panel to the lower edge, where it enters
            // with the style's animation.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Actualizar el TextView en el layout
            TextView textTitle = dialog.findViewById(R.id.textRutina);
            // titleRes is an int, so this call uses the resource-id overload of setText.
            textTitle.setText(titleRes);

            // Actualizar el TextView en el layout
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);

            // Actualizar el TextView en el layout
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            // exerciseSeconds is a String, so setText shows "30" as text; had it been stored as an
            // int, setText would treat it as a resource id.
            textTimeEx.setText(exerciseSeconds);

            // Actualizar el TextView en el layout
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);

            // Actualizar el TextView en el layout
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);

            final Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing does not restart the timer; the info button already set paused,
                    // so the user must tap continue to go on.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialization runs asynchronously and the empty callback ignores its result; the banner
        // load posted below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Applied globally before any banner request, so requests from the listed device are
        // served as test ads.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // ===== Banner =====
        adContainer = findViewById(R.id.ad_view_container);

        // Any one of the four subscription flags hides the banner; with none set, or all of them
        // missing, it stays visible.
        adContainer.setVisibility(isPrefSet(SubsActivity.subsPrefA) || isPrefSet(SubsActivity.subsPrefB) || isPrefSet(SubsActivity.subsPrefC) || isPrefTrue(SubsActivity.subsPrefG) ? View.GONE : View.VISIBLE);
        // Posting defers the load until after the first layout pass, so the container width is
        // known when the size is computed.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Referencias

        imageRes = R.drawable.est_plans_01;
        // These four ints are resource ids, used in the header below and again by InfoDialog.
        titleRes = R.string.est_posWorkout_01;
        descRes = R.string.Desc_estiramientoa;
        coachRes = R.string.est_plans_04_coach;

        // cargo la imagen
        ImageView imageView = (ImageView) findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        // cargo texto
        TextView textTitle = findViewById(R.id.titulo);
        textTitle.setText(titleRes);

        // cargo texto
        TextView textDesc = findViewById(R.id.desc);
        textDesc.setText(descRes);

        // Kept as text so setText can show them directly; the countdown does not read them and
        // runs from remainingMillis instead.
        exerciseSeconds = "30";
        restSeconds = "15";

        // texto gif
        title01 = getResources().getString(R.string.est_69);
        desc01 = getResources().getString(R.string.Desc_est_69);
        gifUrl01 = ExerciseGifUrls.gifEst69Url;
        videoUrl01 = OpaqueTokens.videoEst69;

        // Some rows reuse an exercise: rows 2 and 10, 3 and 11, and 1 and 15 load the same title,
        // description, GIF and video.
        title02 = getResources().getString(R.string.est_53);
        desc02 = getResources().getString(R.string.Desc_est_53);
        gifUrl02 = ExerciseGifUrls.gifEst53Url;
        videoUrl02 = OpaqueTokens.videoEst53;

        title03 = getResources().getString(R.string.est_54);
        desc03 = getResources().getString(R.string.Desc_est_54);
        gifUrl03 = ExerciseGifUrls.gifEst54Url;
        videoUrl03 = OpaqueTokens.videoEst54;

        title04 = getResources().getString(R.string.est_77);
        desc04 = getResources().getString(R.string.Desc_est_77);
        gifUrl04 = ExerciseGifUrls.gifEst77Url;
        videoUrl04 = OpaqueTokens.videoEst77;

        title05 = getResources().getString(R.string.est_78);
        desc05 = getResources().getString(R.string.Desc_est_78);
        gifUrl05 = ExerciseGifUrls.gifEst78Url;
        videoUrl05 = OpaqueTokens.videoEst78;

        title06 = getResources().getString(R.string.est_50);
        desc06 = getResources().getString(R.string.Desc_est_50);
        gifUrl06 = ExerciseGifUrls.gifEst50Url;
        videoUrl06 = OpaqueTokens.videoEst50;

        title07 = getResources().getString(R.string.est_51);
        desc07 = getResources().getString(R.string.Desc_est_51);
        gifUrl07 = ExerciseGifUrls.gifEst51Url;
        videoUrl07 = OpaqueTokens.videoEst51;

        title08 = getResources().getString(R.string.est_41);
        desc08 = getResources().getString(R.string.Desc_est_41);
        gifUrl08 = ExerciseGifUrls.gifEst41Url;
        videoUrl08 = OpaqueTokens.videoEst41;

        title09 = getResources().getString(R.string.est_42);
        desc09 = getResources().getString(R.string.Desc_est_42);
        gifUrl09 = ExerciseGifUrls.gifEst42Url;
        videoUrl09 = OpaqueTokens.videoEst42;

        title10 = getResources().getString(R.string.est_53);
        desc10 = getResources().getString(R.string.Desc_est_53);
        gifUrl10 = ExerciseGifUrls.gifEst53Url;
        videoUrl10 = OpaqueTokens.videoEst53;

        title11 = getResources().getString(R.string.est_54);
        desc11 = getResources().getString(R.string.Desc_est_54);
        gifUrl11 = ExerciseGifUrls.gifEst54Url;
        videoUrl11 = OpaqueTokens.videoEst54;

        title12 = getResources().getString(R.string.est_04);
        desc12 = getResources().getString(R.string.Desc_est_04);
        gifUrl12 = ExerciseGifUrls.gifEst04Url;
        videoUrl12 = OpaqueTokens.videoEst04;

        title13 = getResources().getString(R.string.est_63);
        desc13 = getResources().getString(R.string.Desc_est_63);
        gifUrl13 = ExerciseGifUrls.gifEst63Url;
        videoUrl13 = OpaqueTokens.videoEst63;

        title14 = getResources().getString(R.string.est_30);
        desc14 = getResources().getString(R.string.Desc_est_30);
        gifUrl14 = ExerciseGifUrls.gifEst30Url;
        videoUrl14 = OpaqueTokens.videoEst30;

        title15 = getResources().getString(R.string.est_69);
        desc15 = getResources().getString(R.string.Desc_est_69);
        gifUrl15 = ExerciseGifUrls.gifEst69Url;
        videoUrl15 = OpaqueTokens.videoEst69;

        // Actualizar los TextView en el layout
        TextView textView01 = findViewById(R.id.text01);
        // Row n's title, GIF and seconds views take the fields numbered n; the layout must hold
        // the ids text01 to text15, gif01 to gif15 and secs01 to secs15, or findViewById returns
        // null and the call fails.
        textView01.setText(title01);
        TextView textView02 = findViewById(R.id.text02);
        textView02.setText(title02);
        TextView textView03 = findViewById(R.id.text03);
        textView03.setText(title03);
        TextView textView04 = findViewById(R.id.text04);
        textView04.setText(title04);
        TextView textView05 = findViewById(R.id.text05);
        textView05.setText(title05);
        TextView textView06 = findViewById(R.id.text06);
        textView06.setText(title06);
        TextView textView07 = findViewById(R.id.text07);
        textView07.setText(title07);
        TextView textView08 = findViewById(R.id.text08);
        textView08.setText(title08);
        TextView textView09 = findViewById(R.id.text09);
        textView09.setText(title09);
        TextView textView10 = findViewById(R.id.text10);
        textView10.setText(title10);
        TextView textView11 = findViewById(R.id.text11);
        textView11.setText(title11);
        TextView textView12 = findViewById(R.id.text12);
        textView12.setText(title12);
        TextView textView13 = findViewById(R.id.text13);
        textView13.setText(title13);
        TextView textView14 = findViewById(R.id.text14);
        textView14.setText(title14);
        TextView textView15 = findViewById(R.id.text15);
        textView15.setText(title15);

        // imagen gif
        GifImageView imageViewGif01 = findViewById(R.id.gif01);
        // ImageLoader fetches each GIF from its address into its row's view; the fifteen loads are
        // started here, one per row.
        ImageLoader.with(this).load(gifUrl01).into(imageViewGif01);
        GifImageView imageViewGif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifUrl02).into(imageViewGif02);
        GifImageView imageViewGif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifUrl03).into(imageViewGif03);
        GifImageView imageViewGif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifUrl04).into(imageViewGif04);
        GifImageView imageViewGif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifUrl05).into(imageViewGif05);
        GifImageView imageViewGif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifUrl06).into(imageViewGif06);
        GifImageView imageViewGif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifUrl07).into(imageViewGif07);
        GifImageView imageViewGif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifUrl08).into(imageViewGif08);
        GifImageView imageViewGif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifUrl09).into(imageViewGif09);
        GifImageView imageViewGif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gifUrl10).into(imageViewGif10);
        GifImageView imageViewGif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gifUrl11).into(imageViewGif11);
        GifImageView imageViewGif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gifUrl12).into(imageViewGif12);
        GifImageView imageViewGif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gifUrl13).into(imageViewGif13);
        GifImageView imageViewGif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gifUrl14).into(imageViewGif14);
        GifImageView imageViewGif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gifUrl15).into(imageViewGif15);

        // Actualizar los TextView en el layout
        TextView textSec01 = findViewById(R.id.secs01);
        // Every row shows the same exerciseSeconds value.
        textSec01.setText(exerciseSeconds);
        TextView textSec02 = findViewById(R.id.secs02);
        textSec02.setText(exerciseSeconds);
        TextView textSec03 = findViewById(R.id.secs03);
        textSec03.setText(exerciseSeconds);
        TextView textSec04 = findViewById(R.id.secs04);
        textSec04.setText(exerciseSeconds);
        TextView textSec05 = findViewById(R.id.secs05);
        textSec05.setText(exerciseSeconds);
        TextView textSec06 = findViewById(R.id.secs06);
        textSec06.setText(exerciseSeconds);
        TextView textSec07 = findViewById(R.id.secs07);
        textSec07.setText(exerciseSeconds);
        TextView textSec08 = findViewById(R.id.secs08);
        textSec08.setText(exerciseSeconds);
        TextView textSec09 = findViewById(R.id.secs09);
        textSec09.setText(exerciseSeconds);
        TextView textSec10 = findViewById(R.id.secs10);
        textSec10.setText(exerciseSeconds);
        TextView textSec11 = findViewById(R.id.secs11);
        textSec11.setText(exerciseSeconds);
        TextView textSec12 = findViewById(R.id.secs12);
        textSec12.setText(exerciseSeconds);
        TextView textSec13 = findViewById(R.id.secs13);
        textSec13.setText(exerciseSeconds);
        TextView textSec14 = findViewById(R.id.secs14);
        textSec14.setText(exerciseSeconds);
        TextView textSec15 = findViewById(R.id.secs15);
        textSec15.setText(exerciseSeconds);

        // Referencias
        LinearLayout layoutI01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layoutI02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layoutI03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layoutI04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layoutI05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layoutI06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layoutI07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layoutI08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layoutI09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layoutI10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layoutI11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layoutI12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layoutI13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layoutI14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layoutI15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Each row handler repeats this shape with its own index. It sets both flags, so the timer
        // cancels on its next tick and onPause schedules no restart. It then opens DetailActCls
        // with the row's title, description, GIF and video under the keys "titulo", "desc", "gif"
        // and "video". Coming back leaves the timer stopped until continue is tapped.
        layoutI01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gifUrl01);
                intent.putExtra("video", videoUrl01);
                startActivity(intent);
            }
        });
        layoutI02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gifUrl02);
                intent.putExtra("video", videoUrl02);
                startActivity(intent);
            }
        });
        layoutI03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gifUrl03);
                intent.putExtra("video", videoUrl03);
                startActivity(intent);
            }
        });

        layoutI04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gifUrl04);
                intent.putExtra("video", videoUrl04);
                startActivity(intent);
            }
        });
        layoutI05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gifUrl05);
                intent.putExtra("video", videoUrl05);
                startActivity(intent);
            }
        });
        layoutI06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gifUrl06);
                intent.putExtra("video", videoUrl06);
                startActivity(intent);
            }
        });
        layoutI07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gifUrl07);
                intent.putExtra("video", videoUrl07);
                startActivity(intent);
            }
        });
        layoutI08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gifUrl08);
                intent.putExtra("video", videoUrl08);
                startActivity(intent);
            }
        });
        layoutI09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gifUrl09);
                intent.putExtra("video", videoUrl09);
                startActivity(intent);
            }
        });
        layoutI10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gifUrl10);
                intent.putExtra("video", videoUrl10);
                startActivity(intent);
            }
        });
        layoutI11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gifUrl11);
                intent.putExtra("video", videoUrl11);
                startActivity(intent);
            }
        });
        layoutI12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gifUrl12);
                intent.putExtra("video", videoUrl12);
                startActivity(intent);
            }
        });
        layoutI13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gifUrl13);
                intent.putExtra("video", videoUrl13);
                startActivity(intent);
            }
        });

        layoutI14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gifUrl14);
                intent.putExtra("video", videoUrl14);
                startActivity(intent);
            }
        });

        // Row 15 carries the same exercise as row 1, so both open identical details.
        layoutI15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gifUrl15);
                intent.putExtra("video", videoUrl15);
                startActivity(intent);
            }
        });

        // Timer
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Turning the bar by 180 degrees mirrors it on screen, so as the progress value falls it
        // drains from the opposite side.
        progressBar.setRotation(180);
        timerText = (TextView) findViewById(R.id.timer);
        timerText2 = (TextView) findViewById(R.id.timer2);
        // The countdown does not run until continue is tapped; until then this prompt is the only
        // timer text.
        timerText2.setText(R.string.start);

        // Must be initialised here, before any handler that speaks, such as pause or continue, can
        // run.
        voice = new TtsSpeaker();
        voice.init(this);

        // Cerrar activity
        ImageView bClose = (ImageView) findViewById(R.id.buttonClose);
        bClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the close icon through the same path as the system back action.
                onBackPressed();
            }
        });

        // Go to Menu
        ImageView bMenu = findViewById(R.id.buttonMenu);
        // Opening the menu leaves the timer and both flags untouched.
        bMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(CoolEnt01.this);
            }
        });

        // Perfil
        ImageView bEditar = (ImageView) findViewById(R.id.buttonEditar);
        bEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, which is enough to stop the timer on its next tick and to
                // keep onPause from scheduling a restart.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // prefs is only read inside click handlers, timer callbacks and onResume, which cannot run
        // before onCreate returns, so assigning it this late is enough.
        prefs = PreferenceManager.getDefaultSharedPreferences(CoolEnt01.this);

        // Info
        ImageView bInfo = (ImageView) findViewById(R.id.buttonInfo);
        bInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown while the info panel is up; it stays stopped after the panel
                // is dismissed.
                paused = true;
                new InfoDialog(CoolEnt01.this);
            }
        });

        // continuar
        ImageView bContinuar = (ImageView) findViewById(R.id.continuar);
        // The same call starts the first countdown and resumes after any stop, from
        // remainingMillis.
        bContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Volver a iniciar el timer
                startCountdown();
            }
        });

        // Pausa
        ImageView bPause = (ImageView) findViewById(R.id.pausa);
        bPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voz
                if (prefs.getBoolean("voz", true)) {
                    String spokenText = getResources().getString(R.string.sn_pause);
                    voice.speak(spokenText);
                }
                // The timer cancels on its next tick and remainingMillis keeps the last value, so
                // continue resumes from there; repeated taps only speak the prompt again.
                paused = true;
            }
        });

        // Hands the launch intent to onNewIntent, which this class does not override, so the base
        // class handles it.
        onNewIntent(getIntent());
    }

    /**
     * Public static, so the values outlive this instance and are shared by any other instance;
     * each onCreate overwrites them.
     */
    public static String exerciseSeconds, restSeconds;
    public static int imageRes, titleRes, descRes, coachRes;
    /**
     * Index n feeds row n on screen; the order in which the names are declared has no effect.
     */
    public static String desc15, desc01, desc02, desc03, desc04, desc05, desc06, desc07, desc08, desc09, desc10, desc11, desc12, desc13, desc14; // Descripciones del ejercicio
    public static String title01, title02, title03, title04, title05, title06, title07, title08, title09, title10, title11, title12, title13, title14, title15; // Titulo del ejercicio
    public static String gifUrl01, gifUrl02, gifUrl03, gifUrl04, gifUrl05, gifUrl06, gifUrl07, gifUrl08, gifUrl09, gifUrl10, gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15; // Gifs del ejercicio
    public static String videoUrl01, videoUrl02, videoUrl03, videoUrl04, videoUrl05, videoUrl06, videoUrl07, videoUrl08, videoUrl09, videoUrl10, videoUrl11, videoUrl12, videoUrl13, videoUrl14, videoUrl15; // videos del ejercicio

    /**
     * Does not call super, so the default back handling is skipped. Setting leaving stops any
     * running timer at its next tick, and CoolDownAct is started after finish has been requested.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent intent = new Intent(this, CoolDownAct.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) { adView.destroy(); }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // Pauses the banner while the screen is not visible.
        if (adView != null) { adView.pause(); }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The restart goes through startCountdown, which clears both flags, continues from
        // remainingMillis and speaks the start prompt again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // Resumes the banner that onPause paused.
        if (adView != null) { adView.resume(); }
    }
}
