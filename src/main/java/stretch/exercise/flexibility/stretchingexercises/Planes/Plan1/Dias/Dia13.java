/*
 * Shows one day of a stretching plan: a list of fifteen exercise entries with names, animated
 * images and durations, a countdown before the routine begins, a bottom sheet with day details,
 * and an adaptive banner ad that is hidden for subscribers. onCreate writes the day's data into
 * public static fields, fills the views from them and wires every click handler. startCountdown
 * runs the timer from remainingMillis; the paused and leaving flags make a running ticker cancel
 * itself, and the last tick value stays in remainingMillis so play resumes from there. When the
 * countdown ends without interruption it opens ActFrags and closes this task's activities;
 * onPause, onResume and onDestroy manage the timer and the banner.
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

import java.util.Arrays;

import com.bumptech.glide.Glide;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Activity for day 13. Any of the exercise rows, the edit, info and pause buttons, back and the
 * close button stop the countdown through the shared flags. Only play, or onResume after onPause
 * cancelled a live ticker, starts it again.
 */
public class Dia13 extends AppCompatActivity {

    /**
     * Static, so the values set in onCreate stay at class level and can be read without an
     * instance; each onCreate overwrites all of them. Entry n of each group (title, description,
     * image source, video token) belongs to the same exercise row n.
     */
    public static String
            dayNumber,
            exerciseSeconds, restSeconds,
    // Ejercicios
    ex1Title, ex2Title, ex3Title, ex4Title, ex5Title,
            ex6Title, ex7Title, ex8Title, ex9Title, ex10Title,
            ex11Title, ex12Title, ex13Title, ex14Title, ex15Title,

    ex1Desc, ex2Desc, ex3Desc, ex4Desc, ex5Desc,
            ex6Desc, ex7Desc, ex8Desc, ex9Desc, ex10Desc,
            ex11Desc, ex12Desc, ex13Desc, ex14Desc, ex15Desc,

    ex1Gif, ex2Gif, ex3Gif, ex4Gif, ex5Gif,
            ex6Gif, ex7Gif, ex8Gif, ex9Gif, ex10Gif,
            ex11Gif, ex12Gif, ex13Gif, ex14Gif, ex15Gif,

    ex1Video, ex2Video, ex3Video, ex4Video, ex5Video,
            ex6Video, ex7Video, ex8Video, ex9Video, ex10Video,
            ex11Video, ex12Video, ex13Video, ex14Video, ex15Video;
    // Recursos de la rutina
    public static int dayNameRes, routineTitleRes, coachRes, routineDescRes, plansRes, dayImageRes;
    // Timer
    private TextView timerText, timerHintText;
    /**
     * Shows the remaining time in tenths of a second, set by onTick and zeroed by onFinish.
     */
    private ProgressBar progressBar;
    /**
     * Created in onCreate before any click can reach startCountdown or the pause handler, both of
     * which speak through it.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * paused is set by the pause, edit, info and exercise-row handlers; leaving is set by back and
     * the exercise rows. Either one makes onTick cancel the timer and makes onFinish return early;
     * startCountdown clears both.
     */
    private boolean paused = false, leaving = false;
    /**
     * Holds at most one live timer, because startCountdown cancels the previous one before
     * creating the next.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left on the countdown in milliseconds. It starts at ten seconds and is updated on every
     * tick that runs, so a paused countdown restarts from the last value shown rather than from
     * the beginning.
     */
    private long remainingMillis = 10000;
    /**
     * Default shared preferences holding the "pito" (alert sound) and "voz" (spoken prompts)
     * switches, both read with a default of true.
     */
    private SharedPreferences prefs;
    // Banner Ads
    private FrameLayout adContainer;
    /**
     * Null until loadBannerAd runs, hence the null checks in the lifecycle methods.
     */
    private AdView adView;

    /**
     * Converts a pixel width to density-independent units, because the adaptive banner size call
     * takes its width in dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Example: a screen 1080 px wide at density 2.75 gives 1080 / 2.75 = 392.7, truncated to
        // 392 dp.
        int adWidth = (int) (widthPixels / density);

        // We are using the parent layout to calculate the ad width
        int layoutWidthPixels = adContainer.getWidth();
        // A container that has not been laid out yet, or is GONE, reports width 0; in that case
        // the full screen width from above is kept.
        if (layoutWidthPixels != 0) {
            adWidth = (int) (layoutWidthPixels / density);
        }

        // Returns a banner size for the current orientation with the computed width; the height is
        // chosen by the ads library.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Dia13.this, adWidth);
    }

    /**
     * A private, named preferences file that is separate from the default preferences stored in
     * prefs; the subscription and purchase flags are read from here.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new banner, puts it in the container and requests an ad. The size has to be set
     * before loadAd, and it is computed after the view is added, so the container's width can be
     * used.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clears the container first so a second call replaces the old banner instead of stacking
        // another view beside it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or resumes the countdown from remainingMillis, ticking every 100 ms, and announces
     * the start when voice is enabled. Both flags are cleared first, because a ticker that sees
     * either one set cancels itself.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;

        // Copies the current remaining time, because onTick overwrites remainingMillis while the
        // new timer runs.
        final long milis = remainingMillis;

        // Cancels any earlier timer so that two tickers never update the same views and fields.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(milis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are checked on every tick, which lets the click handlers stop the
                // countdown by setting a field instead of holding the timer.
                if (!paused && !leaving) {
                    // Whole seconds by integer division; for example 7450 ms shows "7", and
                    // anything under 1000 ms shows "0". The hint text is cleared once counting
                    // starts.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerHintText.setText("");

                    // Tenths of a second; 7450 ms gives 74, and the full default of 10000 ms gives
                    // 100.
                    int progress = (int)(millisUntilFinished / 100);
                    progressBar.setProgress(progress);

                    // Saved on every tick, so a later restart begins at most one tick interval
                    // after the point where it stopped.
                    remainingMillis = millisUntilFinished;
                } else {
                    // Cancels from inside the callback; remainingMillis keeps the value of the
                    // last tick that ran.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A countdown that was paused or left ends here without sound, voice or
                // navigation.
                if (paused || leaving) return;
                // Plays the alert unless the "pito" preference is stored as false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // Speaks the name of the first exercise in the list.
                    String name = ex1Title;
                    voiceSpeaker.speak(name);
                }

                progressBar.setProgress(0);

                // Opens the exercise screen with no transition animation, then finishAffinity
                // closes this activity and the ones below it that share its task affinity, so back
                // does not return to this list.
                Intent i = new Intent(Dia13.this, ActFrags.class);
                startActivity(i);
                Dia13.this.overridePendingTransition(0, 0);
                finishAffinity();
            }

        }.start();

        // The start prompt is spoken right after the timer is started, not when it ends.
        if (prefs.getBoolean("voz", true)) {
            String ready = getResources().getString(R.string.start2);
            voiceSpeaker.speak(ready);
        }
    }

    /**
     * Reads a boolean from the private file of getPrefs; a missing key counts as false.
     */
    public boolean isStoredFlagSet(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Reads exactly as isStoredFlagSet does; onCreate uses it for the three subscription keys.
     */
    public boolean isSubscribed(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Setting leaving first makes a running ticker cancel itself at its next tick and stops
     * onPause from scheduling a restart; the plan screen is then opened in place of this one.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        startActivity(new Intent(Dia13.this, Plan1Est.class));
    }

    /**
     * Setup runs in a fixed order: ads configuration, banner visibility, static day data, list
     * views, click handlers, timer views, voice, then the prefs field. Nothing here starts the
     * countdown; the user presses play to begin.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so the layout is never rebuilt by rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Ads initialisation starts here; the completion callback does nothing, and the banner
        // request is queued separately below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // trigger when done initializing.
            }
        });

        // Registers the listed device IDs as test devices for every ad request made after this
        // call.
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Banner Ads
        adContainer = findViewById(R.id.ad_view_container);

        // Any one of the three subscription flags or the purchase flag hides the banner area; all
        // four must be false for it to show.
        if (isSubscribed(SubsActivity.SUB_KEY_1) || isSubscribed(SubsActivity.SUB_KEY_2) || isSubscribed(SubsActivity.SUB_KEY_3) || isStoredFlagSet(SubsActivity.PURCHASE_KEY)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Queued on the container's message queue, so it runs after onCreate returns. The banner
        // is loaded whether the container is visible or GONE; a GONE container gives width 0, so
        // getAdSize uses the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Info de la rutina
        dayNumber = "13";
        // Resource IDs stored for InfoDialog, which reads them again when the info button is
        // pressed.
        dayNameRes = R.string.dia13;
        routineTitleRes = R.string.musculo_1;
        coachRes = R.string.est_flexibility;
        routineDescRes = R.string.Desc_estiramientoa;
        plansRes = R.string.est_plans_01;
        dayImageRes = R.drawable.est_plans_01;

        // Seteamos imagen del dia
        ImageView imageView = findViewById(R.id.image);
        // Header image, routine title, description and day number come from the fields just
        // assigned.
        imageView.setImageResource(dayImageRes);

        // Seteamos textos
        TextView title = findViewById(R.id.titulo); // Titulo de la rutina
        title.setText(routineTitleRes);
        TextView desc = findViewById(R.id.desc); // Descripcion de la rutina
        desc.setText(routineDescRes);
        TextView day = findViewById(R.id.textDia); // Numero de dia
        day.setText(dayNumber);

        // Sets timer para cada ejercicio y descanso
        exerciseSeconds = "30";
        // These strings are only displayed, in each row and in the info dialog; the countdown
        // length comes from remainingMillis, not from them.
        restSeconds = "15";

        /////////////////////////////////////////
        // Strings de cada ejercicio de la rutina //
        /////////////////////////////////////////
        ex1Title = getResources().getString(R.string.est_04);
        // Each entry takes its title and description from string resources, its animated image
        // from ExerciseGifUrls and its video token from OpaqueTokens.
        ex1Desc = getResources().getString(R.string.Desc_est_04);
        ex1Gif = ExerciseGifUrls.gifEst04Url;
        ex1Video = OpaqueTokens.videoEst04;

        ex2Title = getResources().getString(R.string.est_05);
        ex2Desc = getResources().getString(R.string.Desc_est_05);
        ex2Gif = ExerciseGifUrls.gifZ05Url;
        ex2Video = OpaqueTokens.videoEst05;

        ex3Title = getResources().getString(R.string.est_30);
        ex3Desc = getResources().getString(R.string.Desc_est_30);
        ex3Gif = ExerciseGifUrls.gifEst30Url;
        ex3Video = OpaqueTokens.videoEst30;

        ex4Title = getResources().getString(R.string.est_39);
        ex4Desc = getResources().getString(R.string.Desc_est_39);
        ex4Gif = ExerciseGifUrls.gifEst39Url;
        ex4Video = OpaqueTokens.videoEst39;

        ex5Title = getResources().getString(R.string.est_40);
        ex5Desc = getResources().getString(R.string.Desc_est_40);
        ex5Gif = ExerciseGifUrls.gifEst40Url;
        ex5Video = OpaqueTokens.videoEst40;

        ex6Title = getResources().getString(R.string.est_50);
        ex6Desc = getResources().getString(R.string.Desc_est_50);
        ex6Gif = ExerciseGifUrls.gifEst50Url;
        ex6Video = OpaqueTokens.videoEst50;

        ex7Title = getResources().getString(R.string.est_51);
        ex7Desc = getResources().getString(R.string.Desc_est_51);
        ex7Gif = ExerciseGifUrls.gifEst51Url;
        ex7Video = OpaqueTokens.videoEst51;

        // Entries 8 to 14 repeat entries 1 to 7 in the same order, and entry 15 repeats entry 1,
        // so the fifteen rows cover seven distinct exercises.
        ex8Title = getResources().getString(R.string.est_04);
        ex8Desc = getResources().getString(R.string.Desc_est_04);
        ex8Gif = ExerciseGifUrls.gifEst04Url;
        ex8Video = OpaqueTokens.videoEst04;

        ex9Title = getResources().getString(R.string.est_05);
        ex9Desc = getResources().getString(R.string.Desc_est_05);
        ex9Gif = ExerciseGifUrls.gifZ05Url;
        ex9Video = OpaqueTokens.videoEst05;

        ex10Title = getResources().getString(R.string.est_30);
        ex10Desc = getResources().getString(R.string.Desc_est_30);
        ex10Gif = ExerciseGifUrls.gifEst30Url;
        ex10Video = OpaqueTokens.videoEst30;

        ex11Title = getResources().getString(R.string.est_39);
        ex11Desc = getResources().getString(R.string.Desc_est_39);
        ex11Gif = ExerciseGifUrls.gifEst39Url;
        ex11Video = OpaqueTokens.videoEst39;

        ex12Title = getResources().getString(R.string.est_40);
        ex12Desc = getResources().getString(R.string.Desc_est_40);
        ex12Gif = ExerciseGifUrls.gifEst40Url;
        ex12Video = OpaqueTokens.videoEst40;

        ex13Title = getResources().getString(R.string.est_50);
        ex13Desc = getResources().getString(R.string.Desc_est_50);
        ex13Gif = ExerciseGifUrls.gifEst50Url;
        ex13Video = OpaqueTokens.videoEst50;

        ex14Title = getResources().getString(R.string.est_51);
        ex14Desc = getResources().getString(R.string.Desc_est_51);
        ex14Gif = ExerciseGifUrls.gifEst51Url;
        ex14Video = OpaqueTokens.videoEst51;

        ex15Title = getResources().getString(R.string.est_04);
        ex15Desc = getResources().getString(R.string.Desc_est_04);
        ex15Gif = ExerciseGifUrls.gifEst04Url;
        ex15Video = OpaqueTokens.videoEst04;


        // Asignamos el nombre de los ejercicios
        TextView text01 = findViewById(R.id.text01);
        // Each row's name view gets the title of the matching entry.
        text01.setText(ex1Title);
        TextView text02 = findViewById(R.id.text02);
        text02.setText(ex2Title);
        TextView text03 = findViewById(R.id.text03);
        text03.setText(ex3Title);
        TextView text04 = findViewById(R.id.text04);
        text04.setText(ex4Title);
        TextView text05 = findViewById(R.id.text05);
        text05.setText(ex5Title);
        TextView text06 = findViewById(R.id.text06);
        text06.setText(ex6Title);
        TextView text07 = findViewById(R.id.text07);
        text07.setText(ex7Title);
        TextView text08 = findViewById(R.id.text08);
        text08.setText(ex8Title);
        TextView text09 = findViewById(R.id.text09);
        text09.setText(ex9Title);
        TextView text10 = findViewById(R.id.text10);
        text10.setText(ex10Title);
        TextView text11 = findViewById(R.id.text11);
        text11.setText(ex11Title);
        TextView text12 = findViewById(R.id.text12);
        text12.setText(ex12Title);
        TextView text13 = findViewById(R.id.text13);
        text13.setText(ex13Title);
        TextView text14 = findViewById(R.id.text14);
        text14.setText(ex14Title);
        TextView text15 = findViewById(R.id.text15);
        text15.setText(ex15Title);


        // Setea el GIF de cada ejercicio
        GifImageView gif01 = findViewById(R.id.gif01);
        // Glide loads each image source into its row view; the loading happens asynchronously and
        // is tied to this activity's lifecycle through with(this).
        Glide.with(this).load(ex1Gif).into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        Glide.with(this).load(ex2Gif).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        Glide.with(this).load(ex3Gif).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        Glide.with(this).load(ex4Gif).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        Glide.with(this).load(ex5Gif).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        Glide.with(this).load(ex6Gif).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        Glide.with(this).load(ex7Gif).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        Glide.with(this).load(ex8Gif).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        Glide.with(this).load(ex9Gif).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        Glide.with(this).load(ex10Gif).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        Glide.with(this).load(ex11Gif).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        Glide.with(this).load(ex12Gif).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        Glide.with(this).load(ex13Gif).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        Glide.with(this).load(ex14Gif).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        Glide.with(this).load(ex15Gif).into(gif15);

        // Asignamos segundos a cada ejercicio
        TextView secs01 = findViewById(R.id.secs01);
        // Every row shows the same exercise duration.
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

        // Al clickear cada ejercicio abre DetailActCls
        LinearLayout ex1Button = findViewById(R.id.layoutEjer01);
        LinearLayout ex2Button = findViewById(R.id.layoutEjer02);
        LinearLayout ex3Button = findViewById(R.id.layoutEjer03);
        LinearLayout ex4Button = findViewById(R.id.layoutEjer04);
        LinearLayout ex5Button = findViewById(R.id.layoutEjer05);
        LinearLayout ex6Button = findViewById(R.id.layoutEjer06);
        LinearLayout ex7Button = findViewById(R.id.layoutEjer07);
        LinearLayout ex8Button = findViewById(R.id.layoutEjer08);
        LinearLayout ex9Button = findViewById(R.id.layoutEjer09);
        LinearLayout ex10Button = findViewById(R.id.layoutEjer10);
        LinearLayout ex11Button = findViewById(R.id.layoutEjer11);
        LinearLayout ex12Button = findViewById(R.id.layoutEjer12);
        LinearLayout ex13Button = findViewById(R.id.layoutEjer13);
        LinearLayout ex14Button = findViewById(R.id.layoutEjer14);
        LinearLayout ex15Button = findViewById(R.id.layoutEjer15);

        // Each of the fifteen row handlers stops the countdown and opens DetailActCls with the
        // row's title, description, image source and video token under the keys "titulo", "desc",
        // "gif" and "video".
        ex1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set, so the ticker cancels itself and onPause does not schedule a
                // restart; after returning, the countdown stays stopped until play is pressed, and
                // it then continues from remainingMillis.
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex1Title);
                intent.putExtra("desc", ex1Desc);
                intent.putExtra("gif", ex1Gif);
                intent.putExtra("video", ex1Video);

                startActivity(intent);
            }
        });

        ex2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex2Title);
                intent.putExtra("desc", ex2Desc);
                intent.putExtra("gif", ex2Gif);
                intent.putExtra("video", ex2Video);

                startActivity(intent);
            }
        });

        ex3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex3Title);
                intent.putExtra("desc", ex3Desc);
                intent.putExtra("gif", ex3Gif);
                intent.putExtra("video", ex3Video);

                startActivity(intent);
            }
        });

        ex4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex4Title);
                intent.putExtra("desc", ex4Desc);
                intent.putExtra("gif", ex4Gif);
                intent.putExtra("video", ex4Video);

                startActivity(intent);
            }
        });

        ex5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex5Title);
                intent.putExtra("desc", ex5Desc);
                intent.putExtra("gif", ex5Gif);
                intent.putExtra("video", ex5Video);

                startActivity(intent);
            }
        });

        ex6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex6Title);
                intent.putExtra("desc", ex6Desc);
                intent.putExtra("gif", ex6Gif);
                intent.putExtra("video", ex6Video);

                startActivity(intent);
            }
        });

        ex7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex7Title);
                intent.putExtra("desc", ex7Desc);
                intent.putExtra("gif", ex7Gif);
                intent.putExtra("video", ex7Video);

                startActivity(intent);
            }
        });

        ex8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex8Title);
                intent.putExtra("desc", ex8Desc);
                intent.putExtra("gif", ex8Gif);
                intent.putExtra("video", ex8Video);

                startActivity(intent);
            }
        });

        ex9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex9Title);
                intent.putExtra("desc", ex9Desc);
                intent.putExtra("gif", ex9Gif);
                intent.putExtra("video", ex9Video);

                startActivity(intent);
            }
        });

        ex10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex10Title);
                intent.putExtra("desc", ex10Desc);
                intent.putExtra("gif", ex10Gif);
                intent.putExtra("video", ex10Video);

                startActivity(intent);
            }
        });

        ex11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex11Title);
                intent.putExtra("desc", ex11Desc);
                intent.putExtra("gif", ex11Gif);
                intent.putExtra("video", ex11Video);

                startActivity(intent);
            }
        });

        ex12Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex12Title);
                intent.putExtra("desc", ex12Desc);
                intent.putExtra("gif", ex12Gif);
                intent.putExtra("video", ex12Video);

                startActivity(intent);
            }
        });

        ex13Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex13Title);
                intent.putExtra("desc", ex13Desc);
                intent.putExtra("gif", ex13Gif);
                intent.putExtra("video", ex13Video);

                startActivity(intent);
            }
        });

        ex14Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex14Title);
                intent.putExtra("desc", ex14Desc);
                intent.putExtra("gif", ex14Gif);
                intent.putExtra("video", ex14Video);

                startActivity(intent);
            }
        });

        ex15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);

                intent.putExtra("titulo", ex15Title);
                intent.putExtra("desc", ex15Desc);
                intent.putExtra("gif", ex15Gif);
                intent.putExtra("video", ex15Video);

                startActivity(intent);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar is drawn from the opposite side as its progress value
        // drops.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        timerHintText = findViewById(R.id.timer2);
        // Shows the start hint until the first tick clears it.
        timerHintText.setText(R.string.start);

        // Llamamos a la voz
        voiceSpeaker = new TtsSpeaker();
        // The speaker has to be set up here, before any handler that calls speak can run.
        voiceSpeaker.init(Dia13.this);

        // 'X' cierra la clase
        ImageView switcher = findViewById(R.id.buttonClose);
        // The close button goes through the same path as the back key, setting leaving and opening
        // the plan screen.
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Vuelve al menu: vuelve atrás por el metodo de la parte superior
                onBackPressed();
            }
        });

        // '...' Abre menu
        ImageView switcher2 = findViewById(R.id.buttonMenu);
        switcher2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // The menu dialog is created with this activity as its context; the countdown
                // flags are not changed.
                new MenuDialog(Dia13.this);
            }
        });

        // Al clickear 'lapiz' abre config
        ImageView edit = findViewById(R.id.buttonEditar);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Only paused is set, which is still enough for onTick to cancel the timer and for
                // onPause to skip the restart.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });


        // This is assigned after the listeners are attached, but before any of them can run.
        // startCountdown and the pause voice read prefs, and both are triggered only by clicks
        // or, for startCountdown, by onResume.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the countdown before the dialog opens; closing the dialog does not restart
                // it.
                paused = true;
                new InfoDialog(Dia13.this);
            }
        });

        // Seteamos iconos de continuar y pausar
        ImageView playButton = findViewById(R.id.continuar);
        // Play resumes from the stored remaining time, announces the start again when voice is on,
        // and also works after the countdown was stopped by any of the other handlers.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                startCountdown();
            }
        });

        ImageView pauseButton = findViewById(R.id.pausa);
        // Announces the pause when voice is on; the flag set below then makes the ticker cancel
        // itself at its next tick.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Voz
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(pause);
                }

                // Just this flag stops the countdown; remainingMillis keeps the last tick's value
                // for the next play.
                paused = true;
            }
        });

        Intent intent = getIntent();
        // Passes the launching intent to onNewIntent, which this class does not override, so the
        // base activity's handling applies.
        onNewIntent(intent);
    }

    /**
     * Inner class, so it reads the static day fields of the enclosing activity; the constructor
     * builds the dialog, fills it and shows it in one step.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // The title feature has to be removed before setContentView, or the request is
            // rejected.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A full-width, content-high sheet placed at the bottom over a transparent background,
            // with an animation style for showing and hiding.
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
            window.setGravity(Gravity.BOTTOM);

            // Numero de dia
            TextView dayTV = dialog.findViewById(R.id.textDia);
            // These values come from the fields set in onCreate, so the dialog shows this day's
            // data.
            dayTV.setText(dayNumber);

            // Nombre del Plan
            TextView planTV = dialog.findViewById(R.id.textPlanes);
            planTV.setText(plansRes);

            // Nombre de la rutina
            TextView dayNameTV = dialog.findViewById(R.id.textRutina);
            dayNameTV.setText(routineTitleRes);

            // Musculos a trabajar y/o descripcion
            TextView workingTV = dialog.findViewById(R.id.textDesc);
            workingTV.setText(routineDescRes);

            // Tiempos de ejercicio y descanso
            TextView activityTV = dialog.findViewById(R.id.textTimeEx);
            activityTV.setText(exerciseSeconds);
            TextView restTV = dialog.findViewById(R.id.textTimeRest);
            restTV.setText(restSeconds);

            // Coach instructor o tipo de entrenamiento
            TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(coachRes);

            // The OK button only dismisses the dialog; setCancelable(true) also lets the back key
            // close it.
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Shown straight from the constructor, so creating an InfoDialog is all that callers
            // need to do.
            dialog.show();
        }
    }

    /**
     * The banner is destroyed before super.onDestroy, while the activity is still valid.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only a countdown that is neither paused nor left is cancelled here and marked for restart;
     * one already stopped by a handler stays stopped.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Cancelling stops ticks while the activity is not in the foreground; remainingMillis
            // holds the last tick's value.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // Pauses the banner's refresh while the activity is not visible.
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Calls super first, then restarts a countdown that onPause had cancelled, and resumes the
     * banner.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before starting, so one pause leads to at most one restart.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
