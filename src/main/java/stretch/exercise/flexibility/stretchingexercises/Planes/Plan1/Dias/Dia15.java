/*
 * Shows day 15 of a stretching plan on one screen: fifteen exercise rows, a bottom banner ad that
 * is hidden when any of four stored purchase flags is true, and a countdown that opens ActFrags
 * when it runs out. onCreate fills the public static fields with the day's resource ids and each
 * exercise's title, description, gif URL and video token, then binds them to the rows and wires
 * the buttons; InfoDialog reads the same statics. The countdown shares state through
 * remainingMillis and the interrupted and finishing flags. startCountdown clears both flags and
 * starts from remainingMillis, each tick stores the time left, and any handler that sets a flag
 * makes the timer cancel itself on its next tick. onPause and onResume stop and restart a running
 * countdown through restartOnResume, and they also pause and resume the banner.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import java.util.List;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Activity for day 15. Its public static fields are written in onCreate, so they hold this day's
 * values only after this screen has been created; InfoDialog reads them when it is opened.
 */
public class Dia15 extends AppCompatActivity {
	private FrameLayout adContainer;
	private TextView timerText, timerLabel;
	private ProgressBar progressBar;
	/**
	 * Drawable id for the day's header image; it is assigned in onCreate and then set on
	 * R.id.image.
	 */
	public static int imageRes;
	
	// RESOURCE
	public static String exerciseTitle1, exerciseDesc1, exerciseGif1, exerciseVideo1, exerciseTitle2, exerciseDesc2, exerciseGif2,
			exerciseVideo2, exerciseTitle3, exerciseDesc3, exerciseGif3, exerciseVideo3, exerciseTitle4, exerciseDesc4, exerciseGif4,
			exerciseVideo4, exerciseTitle5, exerciseDesc5, exerciseGif5, exerciseVideo5, exerciseTitle6, exerciseDesc6, exerciseGif6,
			exerciseVideo6, exerciseTitle7, exerciseDesc7, exerciseGif7, exerciseVideo7, exerciseTitle8, exerciseDesc8, exerciseGif8,
			exerciseVideo8, exerciseTitle9, exerciseDesc9, exerciseGif9, exerciseVideo9, exerciseTitle10, exerciseDesc10, exerciseGif10,
			exerciseVideo10, exerciseTitle11, exerciseDesc11, exerciseGif11, exerciseVideo11, exerciseTitle12, exerciseDesc12, exerciseGif12,
			exerciseVideo12, exerciseTitle13, exerciseDesc13, exerciseGif13, exerciseVideo13, exerciseTitle14, exerciseDesc14, exerciseGif14,
			exerciseVideo14, exerciseTitle15, exerciseDesc15, exerciseGif15;
	/**
	 * Video token of the fifteenth exercise row; it is passed as the "video" extra when that row
	 * is clicked.
	 */
	public static String exerciseVideo15;
	/**
	 * Kept as a String because it is placed directly into TextViews. With setText(CharSequence) it
	 * shows as "30"; an int would be looked up as a resource id.
	 */
	public static String exerciseDurationSeconds;
	/**
	 * Rest length as text; it is shown only in InfoDialog's textTimeRest field.
	 */
	public static String restDurationSeconds;
	/**
	 * A String for the same reason as exerciseDurationSeconds: setText shows it literally instead
	 * of treating it as a resource id.
	 */
	public static String dayNumber;
	/**
	 * The int fields from here down are string resource ids, so setText(int) resolves them to
	 * localized text in both the header and InfoDialog.
	 */
	public static int titleRes;
	public static int coachRes;
	public static int descRes;
	public static int planesRes;
	public static int dayRes;
	
	/**
	 * Created and initialised in onCreate before any button can trigger speech; startCountdown,
	 * onFinish and the pause button all speak through it.
	 */
	private TtsSpeaker speechHelper = null;
	/**
	 * Set by the pause, info and edit buttons and by every exercise row. It is cleared only by
	 * startCountdown, so a stopped countdown stays stopped until continue is pressed or onResume
	 * restarts it.
	 */
	private boolean interrupted = false;
	/**
	 * Set by the exercise rows and onBackPressed. Every check in this class tests it together with
	 * interrupted, so either flag stops ticks, blocks onFinish and stops onPause from scheduling a
	 * restart.
	 */
	private boolean finishing = false;
	/**
	 * Holds the current timer so startCountdown can cancel it before creating a new one, and
	 * onPause can stop it.
	 */
	private CountdownTimer countdownTimer;
	/** Set when onPause stops the running countdown, so that onResume starts it again. */
	private boolean restartOnResume = false;
	/**
	 * Null until the posted loadAd has run, which is why onPause, onResume and onDestroy check it
	 * first.
	 */
	private AdView adView;
	/**
	 * The start value of 10000 gives a 10 second countdown. Each tick overwrites it and nothing
	 * resets it, so continue, or a restart from onResume, carries on from the last stored value
	 * instead of starting again at 10 seconds.
	 */
	private long remainingMillis = 10000;  // Variable para mantener el tiempo restante del countdown
	
	/**
	 * Works out an anchored adaptive banner size for the current orientation from the container
	 * width converted to density-independent pixels. Example: a 1080 px wide container at density
	 * 2.75 gives 1080 / 2.75 = 392.7, which is truncated to 392.
	 */
	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		
		float density = outMetrics.density;
		
		float adWidthPixels = adContainer.getWidth();
		
		// The container reports a width of 0 before it has been laid out, so the full screen width
		// in pixels is used instead.
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}
		
		// AdSize expects a width in density-independent pixels; the int cast drops the fraction.
		int adWidth = (int) (adWidthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
	
	/**
	 * A private preferences file separate from the default preferences used for "pito" and "voz".
	 * Both helpers below read a boolean from it, and a missing key reads as false.
	 */
	private SharedPreferences getPrefs() {
		return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
	}
	
	/**
	 * Reads from the same file and with the same false default as getBooleanPref; only the key
	 * passed in differs.
	 */
	public boolean hasSubscriptionPref(String key) {
		return getPrefs().getBoolean(key, false);
	}
	
	public boolean getBooleanPref(String key) {
		return getPrefs().getBoolean(key, false);
	}
	
	/**
	 * Builds a new AdView each time it is called. removeAllViews runs before addView, so the
	 * container never holds more than one banner. The size is taken from the container, which is
	 * why this method runs from a post callback once layout has happened.
	 */
	private void loadAd() {
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		adContainer.removeAllViews();
		adContainer.addView(adView);
		
		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	/**
	 * Starts or resumes the countdown from remainingMillis. Both flags are cleared first, because
	 * a flag left set would make the new timer cancel itself on its first tick. If a timer exists,
	 * it is cancelled before a new one is created, so pressing continue twice does not leave two
	 * timers updating the screen.
	 */
	private void startCountdown() {
		interrupted = false;
		finishing = false;
		
		// Iniciar el CountDownTimer con el tiempo restante
		if (countdownTimer != null) countdownTimer.cancel();
		// The timer is built with remainingMillis and 100. The tick code below turns the value it
		// receives into whole seconds and hundredths of the 10 second run.
		countdownTimer = new CountdownTimer(remainingMillis, 100) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				// A pause, dialog or navigation between two ticks is noticed here. The timer
				// cancels itself and does not overwrite remainingMillis, so the last stored value
				// becomes the resume point.
				if (!interrupted && !finishing) {
					// Integer division floors the value. Example: 7350 ms shows "7", and anything
					// below 1000 ms shows "0".
					timerText.setText(String.valueOf(millisUntilFinished / 1000));
					// Clears the label that onCreate set to R.string.start, so only the number is
					// shown while counting.
					timerLabel.setText("");
					
					// With a 10000 ms start this runs from 100 down to 0. Example: 7350 / 100 =
					// 73. The bar is rotated in onCreate, so it empties from the other end.
					progressBar.setProgress((int)(millisUntilFinished / 100));  // Actualizar el progreso
					
					// Guardar el tiempo restante
					remainingMillis = millisUntilFinished;
				} else {
					// The cancel comes from inside the tick, so a flag set elsewhere takes effect
					// on the next tick after it is set.
					cancel();  // Detener el temporizador si se interrumpe
				}
			}
			
			@Override
			public void onFinish() {
				// The same guard as in onTick. If the timer reaches its end after a flag was set,
				// it does not play sounds or leave this screen.
				if (interrupted || finishing) return;
				// "pito" and "voz" live in the default shared preferences and default to true, so
				// the beep and the speech are on unless they are stored as false.
				if (preferences.getBoolean("pito", true)) {
					AlertSound.playAlert(getApplicationContext());
				}
				if (preferences.getBoolean("voz", true)) {
					// The first exercise's title is spoken as the countdown ends, just before
					// ActFrags is opened.
					String  start1 = exerciseTitle1;
					speechHelper.speak(start1);
				}
				// Empties the bar, since the last tick may have left a small nonzero value.
				progressBar.setProgress(0);  // Progreso al terminar
				
				// Opens ActFrags without an animation, then finishAffinity closes this activity
				// and the activities below it in the task that share its affinity, so pressing
				// back in ActFrags does not return here.
				Intent intent = new Intent(Dia15.this, ActFrags.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finishAffinity();
			}
		}.start();
		
		// The start prompt is spoken right after the timer starts, not when it finishes. The
		// preferences field is read here, and it is always assigned by then because startCountdown
		// runs only from a click set up in onCreate or from onResume.
		if (preferences.getBoolean("voz", true)) {
			// This runs on every call, so onResume restarting the countdown also repeats the start
			// prompt when "voz" is true.
			String start2 = this.getResources().getString(R.string.start2);
			speechHelper.speak(start2);
		}
	}
	
	/**
	 * The default shared preferences, assigned in onCreate after the buttons are wired but before
	 * any click or onResume can read it.
	 */
	private SharedPreferences preferences;
	
	/**
	 * Sets finishing so a running countdown cancels itself and its onFinish does nothing, then
	 * closes this screen and opens Plan1Est. The close button uses this same path.
	 */
	@Override
	public void onBackPressed() {
		finishing = true;
		finish();
		Intent planes1 = new Intent(Dia15.this, Plan1Est.class);
		startActivity(planes1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the screen to portrait, which keeps the banner width and the row layout to one
		// orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_clase_est_planes);
		
		// Logs the Mobile Ads SDK version; this line has no effect on behaviour.
		Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
		
		// Initialisation is started here and the completion callback is empty, so nothing waits
		// for it before the posted ad request runs.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});
		
		// The test device list is applied through setRequestConfiguration below, which runs before
		// the ad request posted a few lines later.
		List<String> testDeviceIds = Arrays.asList(new String[]{"ABCDEF012345"});
		
		RequestConfiguration configuration =
				new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
		
		MobileAds.setRequestConfiguration(configuration);
		
		// The container is hidden when any of the three subscription flags or the purchase flag is
		// true. A missing key counts as false, so a new install shows the container.
		adContainer = findViewById(R.id.ad_view_container);
		adContainer.setVisibility(
				getBooleanPref(SubsActivity.subsKeyA) || getBooleanPref(SubsActivity.subsKeyB) || getBooleanPref(SubsActivity.subsKeyC) || hasSubscriptionPref(SubsActivity.purchaseKey) ? View.GONE : View.VISIBLE);
		
		// Posting defers loadAd until after the first layout pass, so getAdSize normally reads the
		// container's real width rather than 0.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadAd();
			}
		});
		
		// These statics must be set before InfoDialog can open, which they are, because its button
		// is wired later in this same method.
		dayNumber = "15";
		dayRes = R.string.dia15;
		titleRes = R.string.musculo_12;
		coachRes = R.string.est_flexibility;
		descRes = R.string.Desc_estiramientoa;
		planesRes = R.string.est_plans_01;
		
		imageRes = R.drawable.est_plans_01;
		
		ImageView image = findViewById(R.id.image);
		image.setImageResource(imageRes);  // Basta con setImageResource
		TextView titulo = findViewById(R.id.titulo);
		titulo.setText(titleRes);  // No necesitas getString()
		TextView desc = findViewById(R.id.desc);
		desc.setText(descRes);  // No necesitas getString()
		TextView dia = findViewById(R.id.textDia);
		// dayNumber is a String, so this shows "15" as written; titleRes and descRes above are
		// ints and are resolved as resources.
		dia.setText(dayNumber);
		
		// Both values are text. The duration appears in every row's secs field and in InfoDialog,
		// and the rest value appears only in InfoDialog.
		exerciseDurationSeconds = "30";
		restDurationSeconds = "15";
		
		// Row slots are numbered 1 to 15, but the resources behind them skip numbers. Example:
		// slot 3 takes est_08, Desc_est_08, gifEst08Url and tokenEst08. Each slot takes all four
		// values from the same resource number, so changing an exercise means changing all four
		// lines together.
		exerciseTitle1 = getResources().getString(R.string.est_01);
		exerciseDesc1 = getResources().getString(R.string.Desc_est_01);
		exerciseGif1 = ExerciseGifUrls.gifEst01Url;
		exerciseVideo1 = OpaqueTokens.tokenEst01;
		exerciseTitle2 = getResources().getString(R.string.est_02);
		exerciseDesc2 = getResources().getString(R.string.Desc_est_02);
		exerciseGif2 = ExerciseGifUrls.gifEst02Url;
		exerciseVideo2 = OpaqueTokens.tokenEst02;
		exerciseTitle3 = getResources().getString(R.string.est_08);
		exerciseDesc3 = getResources().getString(R.string.Desc_est_08);
		exerciseGif3 = ExerciseGifUrls.gifEst08Url;
		exerciseVideo3 = OpaqueTokens.tokenEst08;
		exerciseTitle4 = getResources().getString(R.string.est_09);
		exerciseDesc4 = getResources().getString(R.string.Desc_est_09);
		exerciseGif4 = ExerciseGifUrls.gifEst09Url;
		exerciseVideo4 = OpaqueTokens.tokenEst09;
		exerciseTitle5 = getResources().getString(R.string.est_12);
		exerciseDesc5 = getResources().getString(R.string.Desc_est_12);
		exerciseGif5 = ExerciseGifUrls.gifEst12Url;
		exerciseVideo5 = OpaqueTokens.tokenEst12;
		exerciseTitle6 = getResources().getString(R.string.est_13);
		exerciseDesc6 = getResources().getString(R.string.Desc_est_13);
		exerciseGif6 = ExerciseGifUrls.gifEst13Url;
		exerciseVideo6 = OpaqueTokens.tokenEst13;
		exerciseTitle7 = getResources().getString(R.string.est_15);
		exerciseDesc7 = getResources().getString(R.string.Desc_est_15);
		exerciseGif7 = ExerciseGifUrls.gifEst15Url;
		exerciseVideo7 = OpaqueTokens.tokenEst15;
		exerciseTitle8 = getResources().getString(R.string.est_16);
		exerciseDesc8 = getResources().getString(R.string.Desc_est_16);
		exerciseGif8 = ExerciseGifUrls.gifEst16Url;
		exerciseVideo8 = OpaqueTokens.tokenEst16;
		exerciseTitle9 = getResources().getString(R.string.est_17);
		exerciseDesc9 = getResources().getString(R.string.Desc_est_17);
		exerciseGif9 = ExerciseGifUrls.gifEst17Url;
		exerciseVideo9 = OpaqueTokens.tokenEst17;
		exerciseTitle10 = getResources().getString(R.string.est_18);
		exerciseDesc10 = getResources().getString(R.string.Desc_est_18);
		exerciseGif10 = ExerciseGifUrls.gifEst18Url;
		exerciseVideo10 = OpaqueTokens.tokenEst18;
		exerciseTitle11 = getResources().getString(R.string.est_19);
		exerciseDesc11 = getResources().getString(R.string.Desc_est_19);
		exerciseGif11 = ExerciseGifUrls.gifEst19Url;
		exerciseVideo11 = OpaqueTokens.tokenEst19;
		exerciseTitle12 = getResources().getString(R.string.est_20);
		exerciseDesc12 = getResources().getString(R.string.Desc_est_20);
		exerciseGif12 = ExerciseGifUrls.gifEst20Url;
		exerciseVideo12 = OpaqueTokens.tokenEst20;
		exerciseTitle13 = getResources().getString(R.string.est_21);
		exerciseDesc13 = getResources().getString(R.string.Desc_est_21);
		exerciseGif13 = ExerciseGifUrls.gifEst21Url;
		exerciseVideo13 = OpaqueTokens.tokenEst21;
		exerciseTitle14 = getResources().getString(R.string.est_22);
		exerciseDesc14 = getResources().getString(R.string.Desc_est_22);
		exerciseGif14 = ExerciseGifUrls.gifEst22Url;
		exerciseVideo14 = OpaqueTokens.tokenEst22;
		exerciseTitle15 = getResources().getString(R.string.est_23);
		exerciseDesc15 = getResources().getString(R.string.Desc_est_23);
		exerciseGif15 = ExerciseGifUrls.gifEst23Url;
		exerciseVideo15 = OpaqueTokens.tokenEst23;
		
		((TextView) findViewById(R.id.text01)).setText(exerciseTitle1);
		((TextView) findViewById(R.id.text02)).setText(exerciseTitle2);
		((TextView) findViewById(R.id.text03)).setText(exerciseTitle3);
		((TextView) findViewById(R.id.text04)).setText(exerciseTitle4);
		((TextView) findViewById(R.id.text05)).setText(exerciseTitle5);
		((TextView) findViewById(R.id.text06)).setText(exerciseTitle6);
		((TextView) findViewById(R.id.text07)).setText(exerciseTitle7);
		((TextView) findViewById(R.id.text08)).setText(exerciseTitle8);
		((TextView) findViewById(R.id.text09)).setText(exerciseTitle9);
		((TextView) findViewById(R.id.text10)).setText(exerciseTitle10);
		((TextView) findViewById(R.id.text11)).setText(exerciseTitle11);
		((TextView) findViewById(R.id.text12)).setText(exerciseTitle12);
		((TextView) findViewById(R.id.text13)).setText(exerciseTitle13);
		((TextView) findViewById(R.id.text14)).setText(exerciseTitle14);
		((TextView) findViewById(R.id.text15)).setText(exerciseTitle15);
		
		// Each GifImageView gets the gif URL for the matching slot through ImageLoader's with,
		// load and into chain.
		GifImageView gifImageView1 = findViewById(R.id.gif01);
		ImageLoader.with(this).load(exerciseGif1).into(gifImageView1);
		GifImageView gifImageView2 = findViewById(R.id.gif02);
		ImageLoader.with(this).load(exerciseGif2).into(gifImageView2);
		GifImageView gifImageView3 = findViewById(R.id.gif03);
		ImageLoader.with(this).load(exerciseGif3).into(gifImageView3);
		GifImageView gifImageView4 = findViewById(R.id.gif04);
		ImageLoader.with(this).load(exerciseGif4).into(gifImageView4);
		GifImageView gifImageView5 = findViewById(R.id.gif05);
		ImageLoader.with(this).load(exerciseGif5).into(gifImageView5);
		GifImageView gifImageView6 = findViewById(R.id.gif06);
		ImageLoader.with(this).load(exerciseGif6).into(gifImageView6);
		GifImageView gifImageView7 = findViewById(R.id.gif07);
		ImageLoader.with(this).load(exerciseGif7).into(gifImageView7);
		GifImageView gifImageView8 = findViewById(R.id.gif08);
		ImageLoader.with(this).load(exerciseGif8).into(gifImageView8);
		GifImageView gifImageView9 = findViewById(R.id.gif09);
		ImageLoader.with(this).load(exerciseGif9).into(gifImageView9);
		GifImageView gifImageView10 = findViewById(R.id.gif10);
		ImageLoader.with(this).load(exerciseGif10).into(gifImageView10);
		GifImageView gifImageView11 = findViewById(R.id.gif11);
		ImageLoader.with(this).load(exerciseGif11).into(gifImageView11);
		GifImageView gifImageView12 = findViewById(R.id.gif12);
		ImageLoader.with(this).load(exerciseGif12).into(gifImageView12);
		GifImageView gifImageView13 = findViewById(R.id.gif13);
		ImageLoader.with(this).load(exerciseGif13).into(gifImageView13);
		GifImageView gifImageView14 = findViewById(R.id.gif14);
		ImageLoader.with(this).load(exerciseGif14).into(gifImageView14);
		GifImageView gifImageView15 = findViewById(R.id.gif15);
		ImageLoader.with(this).load(exerciseGif15).into(gifImageView15);
		
		((TextView) findViewById(R.id.secs01)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs02)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs03)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs04)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs05)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs06)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs07)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs08)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs09)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs10)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs11)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs12)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs13)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs14)).setText(exerciseDurationSeconds);
		((TextView) findViewById(R.id.secs15)).setText(exerciseDurationSeconds);
		
		// The fifteen row containers looked up here receive the click handlers below; row N opens
		// the detail screen for slot N.
		LinearLayout ejer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
		LinearLayout ejer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
		LinearLayout ejer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
		LinearLayout ejer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
		LinearLayout ejer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
		LinearLayout ejer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
		LinearLayout ejer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
		LinearLayout ejer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
		LinearLayout ejer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
		LinearLayout ejer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
		LinearLayout ejer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
		LinearLayout ejer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
		LinearLayout ejer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
		LinearLayout ejer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
		LinearLayout ejer15 = (LinearLayout) findViewById(R.id.layoutEjer15);
		
		// Every row handler sets both flags, so a running countdown cancels itself on its next
		// tick and onPause does not schedule a restart. It then opens DetailActCls with the slot's
		// values under the keys "titulo", "desc", "gif" and "video". When the user comes back,
		// continue resumes from remainingMillis.
		ejer01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios1 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios1.putExtra("titulo", exerciseTitle1);
				ejercicios1.putExtra("desc", exerciseDesc1);
				ejercicios1.putExtra("gif", exerciseGif1);
				ejercicios1.putExtra("video", exerciseVideo1);
				startActivity(ejercicios1);
			}
		});
		ejer02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios2 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios2.putExtra("titulo", exerciseTitle2);
				ejercicios2.putExtra("desc", exerciseDesc2);
				ejercicios2.putExtra("gif", exerciseGif2);
				ejercicios2.putExtra("video", exerciseVideo2);
				startActivity(ejercicios2);
			}
		});
		ejer03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios3 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios3.putExtra("titulo", exerciseTitle3);
				ejercicios3.putExtra("desc", exerciseDesc3);
				ejercicios3.putExtra("gif", exerciseGif3);
				ejercicios3.putExtra("video", exerciseVideo3);
				startActivity(ejercicios3);
			}
		});
		ejer04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios4 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios4.putExtra("titulo", exerciseTitle4);
				ejercicios4.putExtra("desc", exerciseDesc4);
				ejercicios4.putExtra("gif", exerciseGif4);
				ejercicios4.putExtra("video", exerciseVideo4);
				startActivity(ejercicios4);
			}
		});
		ejer05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios5 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios5.putExtra("titulo", exerciseTitle5);
				ejercicios5.putExtra("desc", exerciseDesc5);
				ejercicios5.putExtra("gif", exerciseGif5);
				ejercicios5.putExtra("video", exerciseVideo5);
				startActivity(ejercicios5);
			}
		});
		ejer06.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios6 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios6.putExtra("titulo", exerciseTitle6);
				ejercicios6.putExtra("desc", exerciseDesc6);
				ejercicios6.putExtra("gif", exerciseGif6);
				ejercicios6.putExtra("video", exerciseVideo6);
				startActivity(ejercicios6);
			}
		});
		ejer07.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios7 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios7.putExtra("titulo", exerciseTitle7);
				ejercicios7.putExtra("desc", exerciseDesc7);
				ejercicios7.putExtra("gif", exerciseGif7);
				ejercicios7.putExtra("video", exerciseVideo7);
				startActivity(ejercicios7);
			}
		});
		ejer08.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios8 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios8.putExtra("titulo", exerciseTitle8);
				ejercicios8.putExtra("desc", exerciseDesc8);
				ejercicios8.putExtra("gif", exerciseGif8);
				ejercicios8.putExtra("video", exerciseVideo8);
				startActivity(ejercicios8);
			}
		});
		ejer09.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios9 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios9.putExtra("titulo", exerciseTitle9);
				ejercicios9.putExtra("desc", exerciseDesc9);
				ejercicios9.putExtra("gif", exerciseGif9);
				ejercicios9.putExtra("video", exerciseVideo9);
				startActivity(ejercicios9);
			}
		});
		ejer10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios10 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios10.putExtra("titulo", exerciseTitle10);
				ejercicios10.putExtra("desc", exerciseDesc10);
				ejercicios10.putExtra("gif", exerciseGif10);
				ejercicios10.putExtra("video", exerciseVideo10);
				startActivity(ejercicios10);
			}
		});
		ejer11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios11 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios11.putExtra("titulo", exerciseTitle11);
				ejercicios11.putExtra("desc", exerciseDesc11);
				ejercicios11.putExtra("gif", exerciseGif11);
				ejercicios11.putExtra("video", exerciseVideo11);
				startActivity(ejercicios11);
			}
		});
		ejer12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios12 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios12.putExtra("titulo", exerciseTitle12);
				ejercicios12.putExtra("desc", exerciseDesc12);
				ejercicios12.putExtra("gif", exerciseGif12);
				ejercicios12.putExtra("video", exerciseVideo12);
				startActivity(ejercicios12);
			}
		});
		ejer13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios13 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios13.putExtra("titulo", exerciseTitle13);
				ejercicios13.putExtra("desc", exerciseDesc13);
				ejercicios13.putExtra("gif", exerciseGif13);
				ejercicios13.putExtra("video", exerciseVideo13);
				startActivity(ejercicios13);
			}
		});
		ejer14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios14 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios14.putExtra("titulo", exerciseTitle14);
				ejercicios14.putExtra("desc", exerciseDesc14);
				ejercicios14.putExtra("gif", exerciseGif14);
				ejercicios14.putExtra("video", exerciseVideo14);
				startActivity(ejercicios14);
			}
		});
		// The last row follows the same pattern. Adding a sixteenth slot needs new static fields,
		// a row id and a handler like this one.
		ejer15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				finishing = true;
				Intent ejercicios15 = new Intent(getApplicationContext(), DetailActCls.class);
				ejercicios15.putExtra("titulo", exerciseTitle15);
				ejercicios15.putExtra("desc", exerciseDesc15);
				ejercicios15.putExtra("gif", exerciseGif15);
				ejercicios15.putExtra("video", exerciseVideo15);
				startActivity(ejercicios15);
			}
		});
		
		// The bar is rotated 180 degrees, so as onTick lowers the progress, the filled part
		// shrinks toward the opposite end.
		progressBar = findViewById(R.id.progressBar);
		progressBar.setRotation(180);
		
		timerText = findViewById(R.id.timer);
		timerLabel = findViewById(R.id.timer2);
		// This start text stays visible until the first tick of a countdown clears it.
		timerLabel.setText(R.string.start);
		// init runs before any button can call speak, and the pause button and startCountdown both
		// use this instance.
		speechHelper = new TtsSpeaker();
		speechHelper.init(this);
		
		// Cierre de la instancia
		ImageView cerrar01 = findViewById(R.id.buttonClose);
		cerrar01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// Menu
		ImageView menu01 = findViewById(R.id.buttonMenu);
		// Opens MenuDialog without setting interrupted, so a running countdown keeps going behind
		// the menu.
		menu01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new MenuDialog(Dia15.this);
			}
		});
		
		// Edit
		ImageView editar01 = findViewById(R.id.buttonEditar);
		// Only interrupted is set, so a running timer cancels itself on its next tick. After
		// returning from settings, the countdown waits for continue instead of restarting in
		// onResume.
		editar01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				startActivity(new Intent(getApplication(), UserSettingsActivity.class));
			}
		});
		// These default shared preferences hold the "pito" and "voz" toggles that startCountdown,
		// onFinish and the pause button read.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Info
		ImageView info01 = findViewById(R.id.buttonInfo);
		// Opening the info sheet stops a running countdown through interrupted; continue resumes
		// it from remainingMillis after the sheet is dismissed.
		info01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interrupted = true;
				new InfoDialog(Dia15.this);
			}
		});
		ImageView continuar = findViewById(R.id.continuar);
		// Used both for the first start and for resuming after a pause, a dialog or an exercise
		// detail, since startCountdown always starts from remainingMillis.
		continuar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startCountdown();
			}
		});
		ImageView pause = findViewById(R.id.pausa);
		// The pause prompt is spoken when "voz" is true, then interrupted is set; the timer stops
		// on its next tick and keeps its last stored remaining time.
		pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (preferences.getBoolean("voz", true)) {
					String soundPause = Dia15.this.getResources().getString(R.string.sn_pause);
					speechHelper.speak(soundPause);
				}
				interrupted = true;
			}
		});
		// Passes the launching intent to onNewIntent; this class does not override that method, so
		// the inherited handling applies.
		onNewIntent(getIntent());
	}
	
	// Info Dialog
	public class InfoDialog
	{
		/**
		 * Builds and shows a bottom sheet with the day, plan, title, description, exercise and
		 * rest times and coach, all read from this activity's static fields. Everything happens in
		 * this constructor and the dialog is not kept, so creating an instance is enough to show
		 * it. The background is transparent, the sheet fills the width with content height and
		 * uses the DialogAnimation style, and OK or a cancel dismisses it. The countdown is not
		 * restarted on dismiss; the caller has already set interrupted.
		 */
		InfoDialog(Context context) {
			//Dialog
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_info_planes_rutina);
			// The window size and placement are set after setContentView, on the window that holds
			// the inflated layout.
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			
			
			// Dia
			TextView dia01 = (TextView) dialog.findViewById(R.id.textDia);
			// As in the header, the String day number is shown literally, while the int ids below
			// are resolved with setText(int).
			dia01.setText(dayNumber);
			
			//Plan
			TextView plan01 = (TextView) dialog.findViewById(R.id.textPlanes);
			plan01.setText(planesRes);
			
			//Title
			TextView rutina01 = (TextView) dialog.findViewById(R.id.textRutina);
			rutina01.setText(titleRes);
			
			//Desc
			TextView desc01 = (TextView) dialog.findViewById(R.id.textDesc);
			desc01.setText(descRes);
			
			//Tiempo Ejercicios
			TextView time01 = (TextView) dialog.findViewById(R.id.textTimeEx);
			time01.setText(exerciseDurationSeconds);
			
			//Tiempo Pausas
			TextView time03 = (TextView) dialog.findViewById(R.id.textTimeRest);
			time03.setText(restDurationSeconds);
			
			//Coach
			TextView coach01 = (TextView) dialog.findViewById(R.id.textCoach);
			coach01.setText(coachRes);
			
			// Ok
			final Button ok = (Button) dialog.findViewById(R.id.buttonOk);
			ok.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * Destroys the banner if the posted loadAd created one, before the activity itself is torn
	 * down.
	 */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * A restart is scheduled only when the countdown is actually running; a paused or flagged
	 * countdown stays paused after returning. The banner is paused as well.
	 */
	@Override
	public void onPause() {
		// A running countdown stops while the screen is away; onResume starts it again.
		if (countdownTimer != null && !interrupted && !finishing) {
			countdownTimer.cancel();
			restartOnResume = true;
		}
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	/**
	 * A countdown that onPause stopped starts again from remainingMillis. The flag is cleared
	 * first so that a later resume does not restart it twice. The banner is resumed if it exists.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (restartOnResume) {
			restartOnResume = false;
			startCountdown();
		}
		if (adView != null) {
			adView.resume();
		}
	}
}
